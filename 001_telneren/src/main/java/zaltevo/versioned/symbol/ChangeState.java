/*
 * Holds two 64-bit counters and moves them as one length-prefixed XDR record, each long as two
 * big-endian words, high word first.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Configuration generation and the last critical MEL sequence number of an array.
 */
public class ChangeState implements XDRType, SYMbolAPIConstants
{
	private long					configGeneration;
	private long					lastCriticalMelSeqNumber;

	public ChangeState()
	{
		
	}
	
    public long getConfigGeneration()
    {
      return this.configGeneration;
    }
    public void setConfigGeneration(long configGeneration)
    {
      this.configGeneration = configGeneration;
    }

    public long getLastCriticalMelSeqNumber()
    {
      return this.lastCriticalMelSeqNumber;
    }
    public void setLastCriticalMelSeqNumber(long lastCriticalMelSeqNumber)
    {
      this.lastCriticalMelSeqNumber = lastCriticalMelSeqNumber;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putLong(configGeneration);
		xdr.putLong(lastCriticalMelSeqNumber);

		// With both longs written the body is 16 bytes, so setLength stores 16 into the word
		// reserved at mypos.
		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// A body of 8 bytes fills only configGeneration; lastCriticalMelSeqNumber then keeps its
		// previous value.
		if( xdr.getPosition() < myend )
		{
			configGeneration = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			lastCriticalMelSeqNumber = xdr.getLong();
		}

		// Skip throws RPCError if a long ran past myend, for example with a declared body of 4
		// bytes, where getLong reads 8 and skip gets -4.
		xdr.skip(myend-xdr.getPosition());
	}
}
