/*
 * Carries a storage array's world wide name as raw bytes in a length-prefixed XDR record.
 * SYMbolAuthGenerator keeps a reference to an SAIdentifier and reads the name on every generate
 * call, so setting a new name on that same object changes the later digests.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Identity of a storage array: its world wide name.
 */
public class SAIdentifier implements XDRType, SYMbolAPIConstants
{
	private byte[]					worldWideName;

	public SAIdentifier()
	{
		
	}
	
    public byte[] getWorldWideName()
    {
      return this.worldWideName;
    }
    public void setWorldWideName(byte[] worldWideName)
    {
      this.worldWideName = worldWideName;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putVariableOpaque(worldWideName);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// A zero length leaves worldWideName null on a fresh object, and extra trailing bytes are
		// skipped.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			worldWideName = xdr.getVariableOpaque();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
