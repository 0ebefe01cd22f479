/*
 * Packs the last known change state and a wait value into one length-prefixed XDR record: the
 * change state as its own nested record, followed by maxWait as one word.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Asks for the array's change state: the state last known to the caller and how long to wait for a change.
 */
public class ChangeQueryDescriptor implements XDRType, SYMbolAPIConstants
{
	private ChangeState				lastKnown					= new ChangeState();
	private int						maxWait;

	public ChangeQueryDescriptor()
	{
		
	}
	
    public ChangeState getLastKnown()
    {
      return this.lastKnown;
    }
    public void setLastKnown(ChangeState lastKnown)
    {
      this.lastKnown = lastKnown;
    }

    public int getMaxWait()
    {
      return this.maxWait;
    }
    public void setMaxWait(int maxWait)
    {
      this.maxWait = maxWait;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		lastKnown.xdrEncode(xdr);
		xdr.putInt(maxWait);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// getInt first consumes the length word, so myend counts from just after it.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			lastKnown.xdrDecode(xdr);
		}
		// If the record ends after lastKnown, maxWait keeps its previous value, zero on a new
		// object.
		if( xdr.getPosition() < myend )
		{
			maxWait = xdr.getInt();
		}

		// Passes over any bytes beyond maxWait.
		xdr.skip(myend-xdr.getPosition());
	}
}
