/*
 * Carries a counted array of MelEntry records inside one length-prefixed XDR record. It writes the
 * count before the entries and reads them back into a freshly sized array.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * MEL entries, as one request returns them.
 */
public class MelEntryList implements XDRType, SYMbolAPIConstants
{
	private MelEntry[]				events						= new MelEntry[0];

	public MelEntryList()
	{
		
	}
	
    public MelEntry[] getEvents()
    {
      return this.events;
    }
    public void setEvents(MelEntry[] events)
    {
      this.events = events;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putInt(events.length);
		for( int i = 0; i < events.length; i++ )
		{
			events[i].xdrEncode(xdr);
		}

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			// If the record has no body, the old events array is kept. Otherwise the count read
			// here fixes the new array's size, and every entry is decoded in turn.
			events = new MelEntry[xdr.getInt()];
			for( int i = 0; i < events.length; i++ )
			{
				events[i] = new MelEntry();
				events[i].xdrDecode(xdr);
			}
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
