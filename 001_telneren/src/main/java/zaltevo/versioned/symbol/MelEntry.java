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
	private ComponentType			componentType				= new ComponentType();
	private ComponentLocation		componentLocation		= new ComponentLocation();
	private boolean					locationValid;
	private int						senseKey;
	private int						ASC;
	private int						ASCQ;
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
		int mystart = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < mystart )
		{
			sequenceNumber = xdr.getLong();
		}
		if( xdr.getPosition() < mystart )
		{
			eventType = xdr.getInt();
		}
		if( xdr.getPosition() < mystart )
		{
			timeStamp = xdr.getInt();
		}
		if( xdr.getPosition() < mystart )
		{
			category.xdrDecode(xdr);
		}
		if( xdr.getPosition() < mystart )
		{
			priority.xdrDecode(xdr);
		}
		if( xdr.getPosition() < mystart )
		{
			componentType.xdrDecode(xdr);
		}
		if( xdr.getPosition() < mystart )
		{
			componentLocation.xdrDecode(xdr);
		}
		if( xdr.getPosition() < mystart )
		{
			locationValid = xdr.getBoolean();
		}
		if( xdr.getPosition() < mystart )
		{
			senseKey = xdr.getInt();
		}
		if( xdr.getPosition() < mystart )
		{
			ASC = xdr.getInt();
		}
		if( xdr.getPosition() < mystart )
		{
			ASCQ = xdr.getInt();
		}
		if( xdr.getPosition() < mystart )
		{
			rawData = xdr.getVariableOpaque();
		}

		xdr.skip((int)(mystart-xdr.getPosition()));
	}
}
