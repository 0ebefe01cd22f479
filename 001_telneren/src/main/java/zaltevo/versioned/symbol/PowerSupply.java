/*
 * Wraps one ComponentRef in a length-prefixed XDR record so that a power supply is written and
 * read as one unit. Decoding fills the existing ref object in place rather than replacing it.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One power supply of a tray.
 */
public class PowerSupply implements XDRType, SYMbolAPIConstants
{
	private ComponentRef			powerSupplyRef				= new ComponentRef();

	public PowerSupply()
	{
		
	}
	
    public ComponentRef getPowerSupplyRef()
    {
      return this.powerSupplyRef;
    }
    public void setPowerSupplyRef(ComponentRef powerSupplyRef)
    {
      this.powerSupplyRef = powerSupplyRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		powerSupplyRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// The length word counts the bytes after itself, so myend marks where this record stops,
		// and a length of 0 leaves powerSupplyRef as it was.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			powerSupplyRef.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
