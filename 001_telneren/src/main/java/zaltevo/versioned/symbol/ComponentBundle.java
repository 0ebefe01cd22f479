/*
 * Groups nine arrays of tray components, fans through SFPs, into one length-prefixed XDR record.
 * Encoding writes each array as a count word followed by that many element records, always in the
 * same fixed order. Decoding walks the same order, replacing each array with a new one built from
 * the stream, and stops at the record's declared end. Arrays the record does not reach keep their
 * current contents, at first empty arrays, and bytes past the last array are skipped.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * The tray components of the array, by kind.
 */
public class ComponentBundle implements XDRType, SYMbolAPIConstants
{
	/**
	 * All arrays start empty rather than null, so a fresh bundle encodes as nine zero counts, a
	 * body of 36 bytes.
	 */
	private Fan[]					fan								= new Fan[0];
	private Battery[]				battery						= new Battery[0];
	private PowerSupply[]			powerSupply					= new PowerSupply[0];
	private ThermalSensor[]			thermalSensor				= new ThermalSensor[0];
	private Esm[]					esm								= new Esm[0];
	private Ups[]					ups								= new Ups[0];
	private Minihub[]				minihub						= new Minihub[0];
	private Gbic[]					gbic								= new Gbic[0];
	private Sfp[]					sfp								= new Sfp[0];

	public ComponentBundle()
	{
		
	}
	
    /**
     * Getters return the stored arrays themselves, so changes made to their elements show in the
     * next encode.
     */
    public Fan[] getFan()
    {
      return this.fan;
    }
    public void setFan(Fan[] fan)
    {
      this.fan = fan;
    }

    public Battery[] getBattery()
    {
      return this.battery;
    }
    public void setBattery(Battery[] battery)
    {
      this.battery = battery;
    }

    public PowerSupply[] getPowerSupply()
    {
      return this.powerSupply;
    }
    public void setPowerSupply(PowerSupply[] powerSupply)
    {
      this.powerSupply = powerSupply;
    }

    public ThermalSensor[] getThermalSensor()
    {
      return this.thermalSensor;
    }
    public void setThermalSensor(ThermalSensor[] thermalSensor)
    {
      this.thermalSensor = thermalSensor;
    }

    public Esm[] getEsm()
    {
      return this.esm;
    }
    public void setEsm(Esm[] esm)
    {
      this.esm = esm;
    }

    public Ups[] getUps()
    {
      return this.ups;
    }
    public void setUps(Ups[] ups)
    {
      this.ups = ups;
    }

    public Minihub[] getMinihub()
    {
      return this.minihub;
    }
    public void setMinihub(Minihub[] minihub)
    {
      this.minihub = minihub;
    }

    public Gbic[] getGbic()
    {
      return this.gbic;
    }
    public void setGbic(Gbic[] gbic)
    {
      this.gbic = gbic;
    }

    public Sfp[] getSfp()
    {
      return this.sfp;
    }
    public void setSfp(Sfp[] sfp)
    {
      this.sfp = sfp;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// The count comes from the array length, so every element must be non-null or xdrEncode
		// throws NullPointerException.
		xdr.putInt(fan.length);
		for( int i = 0; i < fan.length; i++ )
		{
			fan[i].xdrEncode(xdr);
		}
		xdr.putInt(battery.length);
		for( int i = 0; i < battery.length; i++ )
		{
			battery[i].xdrEncode(xdr);
		}
		xdr.putInt(powerSupply.length);
		for( int i = 0; i < powerSupply.length; i++ )
		{
			powerSupply[i].xdrEncode(xdr);
		}
		xdr.putInt(thermalSensor.length);
		for( int i = 0; i < thermalSensor.length; i++ )
		{
			thermalSensor[i].xdrEncode(xdr);
		}
		xdr.putInt(esm.length);
		for( int i = 0; i < esm.length; i++ )
		{
			esm[i].xdrEncode(xdr);
		}
		xdr.putInt(ups.length);
		for( int i = 0; i < ups.length; i++ )
		{
			ups[i].xdrEncode(xdr);
		}
		xdr.putInt(minihub.length);
		for( int i = 0; i < minihub.length; i++ )
		{
			minihub[i].xdrEncode(xdr);
		}
		xdr.putInt(gbic.length);
		for( int i = 0; i < gbic.length; i++ )
		{
			gbic[i].xdrEncode(xdr);
		}
		xdr.putInt(sfp.length);
		for( int i = 0; i < sfp.length; i++ )
		{
			sfp[i].xdrEncode(xdr);
		}

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// Each array is guarded only at its start. Once the count is read, all of its elements are
		// decoded even if that runs past myend, and the final skip then throws RPCError.
		if( xdr.getPosition() < myend )
		{
			// The count sizes the array directly; a negative count throws
			// NegativeArraySizeException before any element is read.
			fan = new Fan[xdr.getInt()];
			for( int i = 0; i < fan.length; i++ )
			{
				// A fresh element goes in each slot, so decoded objects never share state with the
				// previous array.
				fan[i] = new Fan();
				fan[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			battery = new Battery[xdr.getInt()];
			for( int i = 0; i < battery.length; i++ )
			{
				battery[i] = new Battery();
				battery[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			powerSupply = new PowerSupply[xdr.getInt()];
			for( int i = 0; i < powerSupply.length; i++ )
			{
				powerSupply[i] = new PowerSupply();
				powerSupply[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			thermalSensor = new ThermalSensor[xdr.getInt()];
			for( int i = 0; i < thermalSensor.length; i++ )
			{
				thermalSensor[i] = new ThermalSensor();
				thermalSensor[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			esm = new Esm[xdr.getInt()];
			for( int i = 0; i < esm.length; i++ )
			{
				esm[i] = new Esm();
				esm[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			ups = new Ups[xdr.getInt()];
			for( int i = 0; i < ups.length; i++ )
			{
				ups[i] = new Ups();
				ups[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			minihub = new Minihub[xdr.getInt()];
			for( int i = 0; i < minihub.length; i++ )
			{
				minihub[i] = new Minihub();
				minihub[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			gbic = new Gbic[xdr.getInt()];
			for( int i = 0; i < gbic.length; i++ )
			{
				gbic[i] = new Gbic();
				gbic[i].xdrDecode(xdr);
			}
		}
		// For example, a body holding only the fan through gbic arrays leaves sfp unchanged.
		if( xdr.getPosition() < myend )
		{
			sfp = new Sfp[xdr.getInt()];
			for( int i = 0; i < sfp.length; i++ )
			{
				sfp[i] = new Sfp();
				sfp[i].xdrDecode(xdr);
			}
		}

		// Extra arrays from a longer record are passed over here.
		xdr.skip(myend-xdr.getPosition());
	}
}
