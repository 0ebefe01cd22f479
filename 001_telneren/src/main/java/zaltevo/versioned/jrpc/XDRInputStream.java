/*
 * Decodes XDR from a byte array by moving one read position forward. getInt assembles big-endian
 * words, and getLong, getBoolean, the opaque readers and getString are built from it, so every
 * read consumes whole four-byte words. Each read first calls need, so running short throws
 * RPCError and leaves the position unchanged.
 */
package zaltevo.versioned.jrpc;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the XDR data that XDROutputStream writes. Reading past the end is an RPCError.
 */
public class XDRInputStream
{
	private final byte[]	buffer;
	private int				position	= 0;

	public XDRInputStream( byte[] data )
	{
		buffer = data;
	}

	public int getPosition()
	{
		return position;
	}

	private void need( int count ) throws RPCError
	{
		// A negative count also fails, which is how a record decoder learns it read past its
		// declared end.
		if( count < 0 || position + count > buffer.length )
		{
			throw new RPCError("XDR data ends at " + buffer.length + ", " + count + " bytes asked at " + position);
		}
	}

	public int getInt() throws RPCError
	{
		need(4);
		// Masking each byte with 0xff stops sign extension; bytes 0x00 0x00 0x01 0x02 give 258.
		int value = ((buffer[position] & 0xff) << 24) | ((buffer[position + 1] & 0xff) << 16)
				| ((buffer[position + 2] & 0xff) << 8) | (buffer[position + 3] & 0xff);
		position += 4;
		return value;
	}

	public long getLong() throws RPCError
	{
		long high = getInt();
		return (high << 32) | (getInt() & 0xffffffffL);
	}

	public boolean getBoolean() throws RPCError
	{
		return getInt() != 0;
	}

	public byte[] getFixedOpaque( int length ) throws RPCError
	{
		// Padding rounds up to a multiple of four: length 5 consumes 8 bytes and length 8 consumes
		// 8, but only the first length bytes are returned.
		need(length + (4 - (length % 4)) % 4);
		byte[] data = Arrays.copyOfRange(buffer, position, position + length);
		position += length + (4 - (length % 4)) % 4;
		return data;
	}

	public byte[] getVariableOpaque() throws RPCError
	{
		return getFixedOpaque(getInt());
	}

	public String getString() throws RPCError
	{
		return new String(getVariableOpaque(), StandardCharsets.UTF_8);
	}

	public void skip( int count ) throws RPCError
	{
		need(count);
		position += count;
	}
}
