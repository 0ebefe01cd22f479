/*
 * Carries a list of VolumePerformance records over XDR. Inside the list's own length frame comes
 * an element count, then each element as its own length-prefixed record.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Performance counters of the volumes asked for, in the order asked.
 */
public class VolumePerformanceList implements XDRType, SYMbolAPIConstants
{
	private VolumePerformance[]		volumePerf				= new VolumePerformance[0];

	public VolumePerformanceList()
	{
		
	}
	
    public VolumePerformance[] getVolumePerf()
    {
      return this.volumePerf;
    }
    public void setVolumePerf(VolumePerformance[] volumePerf)
    {
      this.volumePerf = volumePerf;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// The count precedes the elements so the decoder can size its array; encoding needs a
		// non-null array with no null element.
		xdr.putInt(volumePerf.length);
		for( int i = 0; i < volumePerf.length; i++ )
		{
			volumePerf[i].xdrEncode(xdr);
		}

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			// A fresh array replaces the old one, and each slot gets a new object before decoding,
			// so no counters carry over from a previous list.
			volumePerf = new VolumePerformance[xdr.getInt()];
			for( int i = 0; i < volumePerf.length; i++ )
			{
				volumePerf[i] = new VolumePerformance();
				volumePerf[i].xdrDecode(xdr);
			}
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
