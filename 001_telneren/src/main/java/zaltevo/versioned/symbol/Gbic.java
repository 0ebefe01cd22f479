/*
 * Serialises a GBIC as an XDR record whose only field is its component reference, framed by a
 * length word that the decoder uses to find the record's end.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One GBIC transceiver.
 */
public class Gbic implements XDRType, SYMbolAPIConstants
{
	/**
	 * Created at construction because xdrDecode fills this object rather than replacing it.
	 */
	private ComponentRef			gbicRef						= new ComponentRef();

	public Gbic()
	{
		
	}
	
    public ComponentRef getGbicRef()
    {
      return this.gbicRef;
    }
    public void setGbicRef(ComponentRef gbicRef)
    {
      this.gbicRef = gbicRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		gbicRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			gbicRef.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
