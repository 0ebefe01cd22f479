/*
 * Wraps one thermal sensor's ComponentRef in a length-prefixed XDR record, which is decoded into
 * the ref object already held.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One thermal sensor of a tray.
 */
public class ThermalSensor implements XDRType, SYMbolAPIConstants
{
	/**
	 * This field must stay non-null because both xdr methods call into it without a check; after
	 * setThermalSensorRef(null) they throw NullPointerException.
	 */
	private ComponentRef			thermalSensorRef				= new ComponentRef();

	public ThermalSensor()
	{
		
	}
	
    public ComponentRef getThermalSensorRef()
    {
      return this.thermalSensorRef;
    }
    public void setThermalSensorRef(ComponentRef thermalSensorRef)
    {
      this.thermalSensorRef = thermalSensorRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		thermalSensorRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			thermalSensorRef.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
