package zaltevo.versioned.jrpc;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Writes XDR data into a growing buffer: big-endian four-byte words, with opaque data and strings
 * padded with zeros to a multiple of four bytes.
 */
public class XDROutputStream
{
	private byte[]	buffer		= new byte[256];
	private int		position	= 0;

	public int getPosition()
	{
		return position;
	}

	public byte[] toByteArray()
	{
		return Arrays.copyOf(buffer, position);
	}

	private void ensure( int more )
	{
		if( position + more > buffer.length )
		{
			buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, position + more));
		}
	}

	public void putInt( int value )
	{
		ensure(4);
		buffer[position++] = (byte)(value >>> 24);
		buffer[position++] = (byte)(value >>> 16);
		buffer[position++] = (byte)(value >>> 8);
		buffer[position++] = (byte)value;
	}

	public void putLong( long value )
	{
		putInt((int)(value >>> 32));
		putInt((int)value);
	}

	public void putBoolean( boolean value )
	{
		putInt(value ? 1 : 0);
	}

	/**
	 * Writes exactly length bytes: a shorter or null array is filled out with zeros (the buffer is
	 * zero past the position), a longer one is cut.
	 */
	public void putFixedOpaque( byte[] data, int length )
	{
		ensure(length);
		if( data != null )
		{
			System.arraycopy(data, 0, buffer, position, Math.min(length, data.length));
		}
		position += length;
		pad(length);
	}

	/**
	 * Writes the byte count, then the bytes; null is written as empty.
	 */
	public void putVariableOpaque( byte[] data )
	{
		int length = data == null ? 0 : data.length;
		putInt(length);
		putFixedOpaque(data, length);
	}

	public void putString( String value )
	{
		putVariableOpaque(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	private void pad( int length )
	{
		int padding = (4 - (length % 4)) % 4;
		ensure(padding);
		for( int i = 0; i < padding; i++ )
		{
			buffer[position++] = 0;
		}
	}

	/**
	 * Reserves the length word of a record and returns where it stands.
	 */
	public int prepareLength()
	{
		int mypos = position;
		putInt(0);
		return mypos;
	}

	/**
	 * Fills the length word reserved at mypos with the number of bytes written after it.
	 */
	public void setLength( int mypos )
	{
		int length = position - mypos - 4;
		buffer[mypos] = (byte)(length >>> 24);
		buffer[mypos + 1] = (byte)(length >>> 16);
		buffer[mypos + 2] = (byte)(length >>> 8);
		buffer[mypos + 3] = (byte)length;
	}
}
