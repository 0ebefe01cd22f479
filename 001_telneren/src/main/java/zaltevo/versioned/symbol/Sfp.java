/*
 * Carries one SFP's ComponentRef as a length-prefixed XDR record, decoding into the existing ref
 * object.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One SFP transceiver.
 */
public class Sfp implements XDRType, SYMbolAPIConstants
{
	private ComponentRef			sfpRef						= new ComponentRef();

	public Sfp()
	{
		
	}
	
    public ComponentRef getSfpRef()
    {
      return this.sfpRef;
    }
    public void setSfpRef(ComponentRef sfpRef)
    {
      this.sfpRef = sfpRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		sfpRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// A field is read only while the position is short of myend, and then the rest is skipped,
		// so a longer record still leaves the stream at the next record.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			sfpRef.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
