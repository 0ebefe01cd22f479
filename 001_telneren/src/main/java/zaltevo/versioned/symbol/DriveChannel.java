/*
 * Carries one drive channel's number, a controller reference and a ChannelCounters set for each of
 * two controllers, and encodes them as one length-prefixed XDR record. The decoder reads the same
 * four fields in order, each only while the position is still within the record, then skips any
 * remaining bytes.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Statistics of one drive channel, per controller.
 */
public class DriveChannel implements XDRType, SYMbolAPIConstants
{
	private int						channel;
	/**
	 * The three nested objects exist from construction because xdrDecode decodes into them in
	 * place rather than replacing them.
	 */
	private ControllerRef			degradingController			= new ControllerRef();
	private ChannelCounters			statsControllerA			= new ChannelCounters();
	private ChannelCounters			statsControllerB			= new ChannelCounters();

	public DriveChannel()
	{
		
	}
	
    public int getChannel()
    {
      return this.channel;
    }
    public void setChannel(int channel)
    {
      this.channel = channel;
    }

    public ControllerRef getDegradingController()
    {
      return this.degradingController;
    }
    public void setDegradingController(ControllerRef degradingController)
    {
      this.degradingController = degradingController;
    }

    public ChannelCounters getStatsControllerA()
    {
      return this.statsControllerA;
    }
    public void setStatsControllerA(ChannelCounters statsControllerA)
    {
      this.statsControllerA = statsControllerA;
    }

    public ChannelCounters getStatsControllerB()
    {
      return this.statsControllerB;
    }
    public void setStatsControllerB(ChannelCounters statsControllerB)
    {
      this.statsControllerB = statsControllerB;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putInt(channel);
		degradingController.xdrEncode(xdr);
		statsControllerA.xdrEncode(xdr);
		statsControllerB.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// getInt runs before getPosition, so myend counts from just after the length word. A
		// record that holds only channel leaves the three nested objects untouched.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			channel = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			degradingController.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			statsControllerA.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			statsControllerB.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
