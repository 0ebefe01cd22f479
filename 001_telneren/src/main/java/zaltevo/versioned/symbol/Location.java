/*
 * Pairs a tray reference with a slot number and encodes both, tray first, as one length-prefixed
 * XDR record.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Where a component sits: its tray and slot.
 */
public class Location implements XDRType, SYMbolAPIConstants
{
	/**
	 * Eagerly created because xdrDecode fills it in place.
	 */
	private TrayRef					trayRef							= new TrayRef();
	private int						slot;

	public Location()
	{
		
	}
	
    public TrayRef getTrayRef()
    {
      return this.trayRef;
    }
    public void setTrayRef(TrayRef trayRef)
    {
      this.trayRef = trayRef;
    }

    public int getSlot()
    {
      return this.slot;
    }
    public void setSlot(int slot)
    {
      this.slot = slot;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		trayRef.xdrEncode(xdr);
		xdr.putInt(slot);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			trayRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			// If a record's length covers only the tray reference, the guard fails here and slot
			// keeps its prior value, which is 0 for a new Location.
			slot = xdr.getInt();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
