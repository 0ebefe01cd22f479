/*
 * Pairs a tray number and a slot number in a length-prefixed XDR record of two ints.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Tray and slot numbers of a component named in a MEL entry.
 */
public class TraySlot implements XDRType, SYMbolAPIConstants
{
	private int						tray;
	private int						slot;

	public TraySlot()
	{
		
	}
	
    public int getTray()
    {
      return this.tray;
    }
    public void setTray(int tray)
    {
      this.tray = tray;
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

		xdr.putInt(tray);
		xdr.putInt(slot);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// Example: a length of 8 reads tray and slot and skips 0; a length of 4 reads only tray
		// and leaves slot unchanged; a length of 12 reads both and skips the 4 unknown bytes.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			tray = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			slot = xdr.getInt();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
