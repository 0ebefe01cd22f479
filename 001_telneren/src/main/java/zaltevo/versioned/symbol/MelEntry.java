/*
 * Holds one major event log entry and turns it into, and back from, a length-prefixed XDR record.
 * xdrEncode writes the fields in declaration order. It uses putLong for sequenceNumber and putInt
 * for the int codes, and the nested category, priority, component type and location objects write
 * themselves through their own encoders. locationValid goes out through putBoolean and rawData as
 * a variable-length opaque. xdrDecode reads the fields back in that order, stops taking fields
 * once the position reaches the record end, and skips anything left over.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One entry of the major event log.
 */
public class MelEntry implements XDRType, SYMbolAPIConstants
{
	private long					sequenceNumber;
	private int						eventType;
	private int						timeStamp;
	private EnumValue				category						= new EnumValue();
	private EnumValue				priority						= new EnumValue();
	/**
	 * The four nested objects are built here because xdrDecode decodes into them and does not
	 * replace them, so a setter that installs null breaks both xdr methods.
	 */
	private ComponentType			componentType				= new ComponentType();
	private ComponentLocation		componentLocation		= new ComponentLocation();
	private boolean					locationValid;
	private int						senseKey;
	/**
	 * ASC and ASCQ are carried as two separate ints after senseKey, in that order.
	 */
	private int						ASC;
	private int						ASCQ;
	/**
	 * Starts null and is replaced wholesale by xdrDecode with the opaque bytes read from the
	 * record.
	 */
	private byte[]					rawData;

	public MelEntry()
	{
		
	}
	
    public long getSequenceNumber()
    {
      return this.sequenceNumber;
    }
    public void setSequenceNumber(long sequenceNumber)
    {
      this.sequenceNumber = sequenceNumber;
    }

    public int getEventType()
    {
      return this.eventType;
    }
    public void setEventType(int eventType)
    {
      this.eventType = eventType;
    }

    public int getTimeStamp()
    {
      return this.timeStamp;
    }
    public void setTimeStamp(int timeStamp)
    {
      this.timeStamp = timeStamp;
    }

    public EnumValue getCategory()
    {
      return this.category;
    }
    public void setCategory(EnumValue category)
    {
      this.category = category;
    }

    public EnumValue getPriority()
    {
      return this.priority;
    }
    public void setPriority(EnumValue priority)
    {
      this.priority = priority;
    }

    public ComponentType getComponentType()
    {
      return this.componentType;
    }
    public void setComponentType(ComponentType componentType)
    {
      this.componentType = componentType;
    }

    public ComponentLocation getComponentLocation()
    {
      return this.componentLocation;
    }
    public void setComponentLocation(ComponentLocation componentLocation)
    {
      this.componentLocation = componentLocation;
    }

    public boolean getLocationValid()
    {
      return this.locationValid;
    }
    public void setLocationValid(boolean locationValid)
    {
      this.locationValid = locationValid;
    }

    public int getSenseKey()
    {
      return this.senseKey;
    }
    public void setSenseKey(int senseKey)
    {
      this.senseKey = senseKey;
    }

    public int getASC()
    {
      return this.ASC;
    }
    public void setASC(int ASC)
    {
      this.ASC = ASC;
    }

    public int getASCQ()
    {
      return this.ASCQ;
    }
    public void setASCQ(int ASCQ)
    {
      this.ASCQ = ASCQ;
    }

    public byte[] getRawData()
    {
      return this.rawData;
    }
    public void setRawData(byte[] rawData)
    {
      this.rawData = rawData;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putLong(sequenceNumber);
		xdr.putInt(eventType);
		xdr.putInt(timeStamp);
		category.xdrEncode(xdr);
		priority.xdrEncode(xdr);
		componentType.xdrEncode(xdr);
		componentLocation.xdrEncode(xdr);
		xdr.putBoolean(locationValid);
		xdr.putInt(senseKey);
		xdr.putInt(ASC);
		xdr.putInt(ASCQ);
		xdr.putVariableOpaque(rawData);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// Java reads the length word before calling getPosition, so myend is the position just
		// after the length plus the body size.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			sequenceNumber = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			eventType = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			timeStamp = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			category.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			priority.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			componentType.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			componentLocation.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			locationValid = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			senseKey = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			ASC = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			ASCQ = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			// rawData is the last field read. If the record ends before it, any bytes already held
			// in rawData stay, which matters when one MelEntry is decoded twice.
			rawData = xdr.getVariableOpaque();
		}

		// Bytes after rawData that this class does not read are skipped, leaving the stream at the
		// start of the next entry when MelEntryList decodes entries back to back.
		xdr.skip(myend-xdr.getPosition());
	}
}
