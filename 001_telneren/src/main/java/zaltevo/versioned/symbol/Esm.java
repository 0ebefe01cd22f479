/*
 * Wraps one environmental services module's component reference in a length-prefixed XDR record.
 * The record decodes the reference in place and skips any extra trailing bytes.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One environmental services module of a tray.
 */
public class Esm implements XDRType, SYMbolAPIConstants
{
	private ComponentRef			esmRef						= new ComponentRef();

	public Esm()
	{
		
	}
	
    public ComponentRef getEsmRef()
    {
      return this.esmRef;
    }
    public void setEsmRef(ComponentRef esmRef)
    {
      this.esmRef = esmRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		esmRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			// Decoded into the existing esmRef, so a reference installed by setEsmRef is the one
			// overwritten.
			esmRef.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
