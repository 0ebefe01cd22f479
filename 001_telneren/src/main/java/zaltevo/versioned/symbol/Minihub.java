/*
 * Wraps one minihub's component reference in a length-prefixed XDR record, decoding it into the
 * existing ComponentRef and skipping any bytes the record adds beyond it.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One minihub of a controller tray.
 */
public class Minihub implements XDRType, SYMbolAPIConstants
{
	private ComponentRef			minihubRef					= new ComponentRef();

	public Minihub()
	{
		
	}
	
    public ComponentRef getMinihubRef()
    {
      return this.minihubRef;
    }
    public void setMinihubRef(ComponentRef minihubRef)
    {
      this.minihubRef = minihubRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		minihubRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			// Skipped when the length word is 0, in which case minihubRef keeps its current
			// contents.
			minihubRef.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
