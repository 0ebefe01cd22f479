/*
 * Stores two sequence numbers, start and end, and moves them through one length-prefixed XDR
 * record as two longs, start first.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * A range of MEL sequence numbers, both ends included.
 */
public class MelExtent implements XDRType, SYMbolAPIConstants
{
	/**
	 * Both ends start at 0 on a new MelExtent.
	 */
	private long					startingSeqNum;
	private long					endingSeqNum;

	public MelExtent()
	{
		
	}
	
    public long getStartingSeqNum()
    {
      return this.startingSeqNum;
    }
    public void setStartingSeqNum(long startingSeqNum)
    {
      this.startingSeqNum = startingSeqNum;
    }

    public long getEndingSeqNum()
    {
      return this.endingSeqNum;
    }
    public void setEndingSeqNum(long endingSeqNum)
    {
      this.endingSeqNum = endingSeqNum;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putLong(startingSeqNum);
		xdr.putLong(endingSeqNum);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			startingSeqNum = xdr.getLong();
		}
		// If the length word is 8 and getLong takes 8 bytes, only startingSeqNum is read. The
		// position then equals myend, so endingSeqNum keeps its prior value.
		if( xdr.getPosition() < myend )
		{
			endingSeqNum = xdr.getLong();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
