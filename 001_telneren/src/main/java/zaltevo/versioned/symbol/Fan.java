/*
 * Encodes a fan as a length-prefixed XDR record holding only its component reference, and decodes
 * it back into the same ComponentRef instance.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One fan of a tray.
 */
public class Fan implements XDRType, SYMbolAPIConstants
{
	private ComponentRef			fanRef						= new ComponentRef();

	public Fan()
	{
		
	}
	
    public ComponentRef getFanRef()
    {
      return this.fanRef;
    }
    public void setFanRef(ComponentRef fanRef)
    {
      this.fanRef = fanRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		fanRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			fanRef.xdrDecode(xdr);
		}

		// Skips bytes beyond the reference, so a record that carries more than fanRef still leaves
		// the stream at its end.
		xdr.skip(myend-xdr.getPosition());
	}
}
