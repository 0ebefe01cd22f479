/*
 * Lists the controllers an address reaches, then the agent flag, all inside one outer
 * length-prefixed XDR record. The list goes as a count followed by one length-prefixed
 * AccessibleController record for each controller.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * The controllers that an address reaches, and whether a host agent answered rather than a controller.
 */
public class DiscoveryResponse implements XDRType, SYMbolAPIConstants
{
	private AccessibleController[]	controllers			= new AccessibleController[0];
	private boolean					responseFromAgent;

	public DiscoveryResponse()
	{
		
	}
	
    public AccessibleController[] getControllers()
    {
      return this.controllers;
    }
    public void setControllers(AccessibleController[] controllers)
    {
      this.controllers = controllers;
    }

    public boolean getResponseFromAgent()
    {
      return this.responseFromAgent;
    }
    public void setResponseFromAgent(boolean responseFromAgent)
    {
      this.responseFromAgent = responseFromAgent;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// An empty array, the default, encodes as a zero count, so with the flag the body is 8
		// bytes.
		xdr.putInt(controllers.length);
		for( int i = 0; i < controllers.length; i++ )
		{
			controllers[i].xdrEncode(xdr);
		}
		xdr.putBoolean(responseFromAgent);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			// The array is replaced by a new one of the decoded size, and each element is freshly
			// constructed before it is decoded.
			controllers = new AccessibleController[xdr.getInt()];
			for( int i = 0; i < controllers.length; i++ )
			{
				controllers[i] = new AccessibleController();
				// Each nested record skips its own unknown trailing bytes, so the next element
				// starts at the right offset.
				controllers[i].xdrDecode(xdr);
			}
		}
		// The flag is read only if bytes remain after the controller list; otherwise it keeps its
		// current value.
		if( xdr.getPosition() < myend )
		{
			responseFromAgent = xdr.getBoolean();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
