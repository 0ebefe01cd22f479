/*
 * Holds fifteen int counters for one volume and carries them over XDR as a length-prefixed record.
 * Encoding writes them in field order, and decoding reads them back in that same order. Each read
 * is guarded by the record end, so a peer that sends fewer counters leaves the rest untouched, and
 * one that sends more has its extras skipped. The getters and setters only store and return
 * values: no counter is computed here, and nothing checks ranges.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Performance counters of one volume.
 */
public class VolumePerformance implements XDRType, SYMbolAPIConstants
{
	/**
	 * Each counter is a Java int, so its range is that of a signed 32-bit value, up to 2147483647.
	 */
	private int						averageBlocksRequested;
	private int						percentReadRequests;
	private int						totalBlocksRequested;
	private int						totalCacheReadCheckHits;
	private int						totalCacheReadChecks;
	private int						totalCacheWriteRequests;
	private int						totalLargeReadBlocksRequested;
	private int						totalLargeReads;
	private int						totalLargeWriteBlocksRequested;
	private int						totalLargeWrites;
	private int						totalReadBlocksRequested;
	private int						totalReadRequests;
	private int						totalRequestsServiced;
	private int						totalWriteBlocksRequested;
	private int						totalWriteRequests;

	public VolumePerformance()
	{
		
	}
	
    public int getAverageBlocksRequested()
    {
      return this.averageBlocksRequested;
    }
    public void setAverageBlocksRequested(int averageBlocksRequested)
    {
      this.averageBlocksRequested = averageBlocksRequested;
    }

    public int getPercentReadRequests()
    {
      return this.percentReadRequests;
    }
    public void setPercentReadRequests(int percentReadRequests)
    {
      this.percentReadRequests = percentReadRequests;
    }

    public int getTotalBlocksRequested()
    {
      return this.totalBlocksRequested;
    }
    public void setTotalBlocksRequested(int totalBlocksRequested)
    {
      this.totalBlocksRequested = totalBlocksRequested;
    }

    public int getTotalCacheReadCheckHits()
    {
      return this.totalCacheReadCheckHits;
    }
    public void setTotalCacheReadCheckHits(int totalCacheReadCheckHits)
    {
      this.totalCacheReadCheckHits = totalCacheReadCheckHits;
    }

    public int getTotalCacheReadChecks()
    {
      return this.totalCacheReadChecks;
    }
    public void setTotalCacheReadChecks(int totalCacheReadChecks)
    {
      this.totalCacheReadChecks = totalCacheReadChecks;
    }

    public int getTotalCacheWriteRequests()
    {
      return this.totalCacheWriteRequests;
    }
    public void setTotalCacheWriteRequests(int totalCacheWriteRequests)
    {
      this.totalCacheWriteRequests = totalCacheWriteRequests;
    }

    public int getTotalLargeReadBlocksRequested()
    {
      return this.totalLargeReadBlocksRequested;
    }
    public void setTotalLargeReadBlocksRequested(int totalLargeReadBlocksRequested)
    {
      this.totalLargeReadBlocksRequested = totalLargeReadBlocksRequested;
    }

    public int getTotalLargeReads()
    {
      return this.totalLargeReads;
    }
    public void setTotalLargeReads(int totalLargeReads)
    {
      this.totalLargeReads = totalLargeReads;
    }

    public int getTotalLargeWriteBlocksRequested()
    {
      return this.totalLargeWriteBlocksRequested;
    }
    public void setTotalLargeWriteBlocksRequested(int totalLargeWriteBlocksRequested)
    {
      this.totalLargeWriteBlocksRequested = totalLargeWriteBlocksRequested;
    }

    public int getTotalLargeWrites()
    {
      return this.totalLargeWrites;
    }
    public void setTotalLargeWrites(int totalLargeWrites)
    {
      this.totalLargeWrites = totalLargeWrites;
    }

    public int getTotalReadBlocksRequested()
    {
      return this.totalReadBlocksRequested;
    }
    public void setTotalReadBlocksRequested(int totalReadBlocksRequested)
    {
      this.totalReadBlocksRequested = totalReadBlocksRequested;
    }

    public int getTotalReadRequests()
    {
      return this.totalReadRequests;
    }
    public void setTotalReadRequests(int totalReadRequests)
    {
      this.totalReadRequests = totalReadRequests;
    }

    public int getTotalRequestsServiced()
    {
      return this.totalRequestsServiced;
    }
    public void setTotalRequestsServiced(int totalRequestsServiced)
    {
      this.totalRequestsServiced = totalRequestsServiced;
    }

    public int getTotalWriteBlocksRequested()
    {
      return this.totalWriteBlocksRequested;
    }
    public void setTotalWriteBlocksRequested(int totalWriteBlocksRequested)
    {
      this.totalWriteBlocksRequested = totalWriteBlocksRequested;
    }

    public int getTotalWriteRequests()
    {
      return this.totalWriteRequests;
    }
    public void setTotalWriteRequests(int totalWriteRequests)
    {
      this.totalWriteRequests = totalWriteRequests;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		// mypos goes back to setLength after the fifteenth putInt, so the length frame spans all
		// the counters and nothing else.
		int mypos = xdr.prepareLength();

		// This is the wire order, and it must stay identical to the read order in xdrDecode; a new
		// counter goes after totalWriteRequests in both methods.
		xdr.putInt(averageBlocksRequested);
		xdr.putInt(percentReadRequests);
		xdr.putInt(totalBlocksRequested);
		xdr.putInt(totalCacheReadCheckHits);
		xdr.putInt(totalCacheReadChecks);
		xdr.putInt(totalCacheWriteRequests);
		xdr.putInt(totalLargeReadBlocksRequested);
		xdr.putInt(totalLargeReads);
		xdr.putInt(totalLargeWriteBlocksRequested);
		xdr.putInt(totalLargeWrites);
		xdr.putInt(totalReadBlocksRequested);
		xdr.putInt(totalReadRequests);
		xdr.putInt(totalRequestsServiced);
		xdr.putInt(totalWriteBlocksRequested);
		xdr.putInt(totalWriteRequests);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// getInt() runs before getPosition(), so myend counts from just after the length: a length
		// of 60 read with the position then at 120 gives myend 180, room for fifteen four-byte XDR
		// ints.
		int myend = xdr.getInt()+xdr.getPosition();

		// Each guard compares the position before its read, so with a length of 8 only
		// averageBlocksRequested and percentReadRequests are read, and the other thirteen keep
		// their current values.
		if( xdr.getPosition() < myend )
		{
			averageBlocksRequested = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			percentReadRequests = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalBlocksRequested = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalCacheReadCheckHits = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalCacheReadChecks = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalCacheWriteRequests = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalLargeReadBlocksRequested = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalLargeReads = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalLargeWriteBlocksRequested = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalLargeWrites = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalReadBlocksRequested = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalReadRequests = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalRequestsServiced = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			totalWriteBlocksRequested = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			// This is the last known counter; anything a peer appends after it is left for the
			// skip below.
			totalWriteRequests = xdr.getInt();
		}

		// Skips the unread tail; with a length of 60 and all fifteen counters read, the distance
		// is zero.
		xdr.skip(myend-xdr.getPosition());
	}
}
