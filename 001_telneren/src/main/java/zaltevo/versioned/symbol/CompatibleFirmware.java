/*
 * Pairs a variable-length firmware version with a compatibility flag in one length-prefixed XDR
 * record.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * A firmware version and whether it is compatible.
 */
public class CompatibleFirmware implements XDRType, SYMbolAPIConstants
{
	private byte[]					fwVersion;
	private boolean					compatible;

	public CompatibleFirmware()
	{
		
	}
	
    public byte[] getFwVersion()
    {
      return this.fwVersion;
    }
    public void setFwVersion(byte[] fwVersion)
    {
      this.fwVersion = fwVersion;
    }

    public boolean getCompatible()
    {
      return this.compatible;
    }
    public void setCompatible(boolean compatible)
    {
      this.compatible = compatible;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// A null fwVersion goes out as a zero-length opaque and comes back as an empty array. A
		// 5-byte version takes 4 + 5 + 3 padding = 12 bytes, so the body is 16 bytes with the
		// flag.
		xdr.putVariableOpaque(fwVersion);
		xdr.putBoolean(compatible);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			fwVersion = xdr.getVariableOpaque();
		}
		if( xdr.getPosition() < myend )
		{
			// Any nonzero word reads as true.
			compatible = xdr.getBoolean();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
