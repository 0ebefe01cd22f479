/*
 * Carries one battery's reference, location, status and two counters as a length-prefixed XDR
 * record. Encoding always writes all five fields in a fixed order. Decoding reads them in that
 * order but stops at the record's declared end, so fields a shorter record lacks keep their
 * current values, and any trailing bytes are skipped.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One battery of a tray.
 */
public class Battery implements XDRType, SYMbolAPIConstants
{
	/**
	 * Nested objects are created up front so decode can fill them in place, and encode never meets
	 * null unless a setter stored one.
	 */
	private ComponentRef			batteryRef					= new ComponentRef();
	private Location				physicalLocation				= new Location();
	private EnumValue				status							= new EnumValue();
	private int						batteryAge;
	private int						batteryLifeRemaining;

	public Battery()
	{
		
	}
	
    public ComponentRef getBatteryRef()
    {
      return this.batteryRef;
    }
    public void setBatteryRef(ComponentRef batteryRef)
    {
      this.batteryRef = batteryRef;
    }

    public Location getPhysicalLocation()
    {
      return this.physicalLocation;
    }
    public void setPhysicalLocation(Location physicalLocation)
    {
      this.physicalLocation = physicalLocation;
    }

    public EnumValue getStatus()
    {
      return this.status;
    }
    public void setStatus(EnumValue status)
    {
      this.status = status;
    }

    public int getBatteryAge()
    {
      return this.batteryAge;
    }
    public void setBatteryAge(int batteryAge)
    {
      this.batteryAge = batteryAge;
    }

    public int getBatteryLifeRemaining()
    {
      return this.batteryLifeRemaining;
    }
    public void setBatteryLifeRemaining(int batteryLifeRemaining)
    {
      this.batteryLifeRemaining = batteryLifeRemaining;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		batteryRef.xdrEncode(xdr);
		physicalLocation.xdrEncode(xdr);
		status.xdrEncode(xdr);
		// The two ints go out as plain four-byte big-endian words, after the three nested records.
		xdr.putInt(batteryAge);
		xdr.putInt(batteryLifeRemaining);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			batteryRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			physicalLocation.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			status.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			batteryAge = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			batteryLifeRemaining = xdr.getInt();
		}

		// For example, a body that the fields use up entirely gives skip(0); extra bytes from a
		// longer record are passed over.
		xdr.skip(myend-xdr.getPosition());
	}
}
