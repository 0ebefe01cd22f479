/*
 * Sends one I/O counter as a length-prefixed XDR record with a four-byte body.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * I/O counters of one drive channel as seen by one controller.
 */
public class ChannelCounters implements XDRType, SYMbolAPIConstants
{
	private int						totalIoCount;

	public ChannelCounters()
	{
		
	}
	
    public int getTotalIoCount()
    {
      return this.totalIoCount;
    }
    public void setTotalIoCount(int totalIoCount)
    {
      this.totalIoCount = totalIoCount;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putInt(totalIoCount);

		// With the single int written, setLength stores 4 here.
		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// A zero-length body leaves totalIoCount untouched; a longer one has its extra bytes
		// skipped below.
		if( xdr.getPosition() < myend )
		{
			totalIoCount = xdr.getInt();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
