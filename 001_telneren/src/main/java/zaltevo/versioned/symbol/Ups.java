/*
 * Carries one component reference over XDR. Encoding writes upsRef inside a length-prefixed
 * record. Decoding reads that length and decodes upsRef only if the record has room left, then
 * skips whatever remains, so a longer record from a newer peer still lines up.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One uninterruptible power supply.
 */
public class Ups implements XDRType, SYMbolAPIConstants
{
	private ComponentRef			upsRef						= new ComponentRef();

	public Ups()
	{
		
	}
	
    public ComponentRef getUpsRef()
    {
      return this.upsRef;
    }
    public void setUpsRef(ComponentRef upsRef)
    {
      this.upsRef = upsRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		upsRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			upsRef.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
