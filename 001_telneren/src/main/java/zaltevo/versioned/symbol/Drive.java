/*
 * Holds the state of one disk drive and converts it to and from a length-prefixed XDR record.
 * xdrEncode writes each field in a fixed order, with nested reference, location and enum objects
 * written by their own xdrEncode, and then closes the record with setLength. xdrDecode reads the
 * leading length word. It then decodes fields in the same order for as long as the stream position
 * is still inside the record, and skips whatever is left, so a shorter or longer record still
 * leaves the stream at the record's end. Getters and setters hand out and replace the field
 * objects directly, with no copying.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One drive of the array.
 */
public class Drive implements XDRType, SYMbolAPIConstants
{
	/**
	 * Nested field objects are created here because xdrDecode calls their own xdrDecode without a
	 * null check and needs an instance to fill. The fields are declared in the exact order in
	 * which the two xdr methods write and read them.
	 */
	private DriveRef				driveRef						= new DriveRef();
	/**
	 * Unlike the nested objects, worldWideName starts as null. xdrDecode replaces it rather than
	 * filling it when it reads a variable-length opaque.
	 */
	private byte[]					worldWideName;
	private Location				physicalLocation				= new Location();
	private EnumValue				status							= new EnumValue();
	private EnumValue				cause							= new EnumValue();
	private EnumValue				currentSpeed					= new EnumValue();
	private EnumValue				maxSpeed						= new EnumValue();
	private EnumValue				phyDriveType					= new EnumValue();
	/**
	 * The seven flags travel as separate XDR booleans, available first and uncertified last.
	 */
	private boolean					available;
	private boolean					hotSpare;
	private boolean					invalidDriveData;
	private boolean					nonRedundantAccess;
	private boolean					offline;
	private boolean					pfa;
	private boolean					uncertified;
	/**
	 * blkSize through workingChannel are plain ints and longs. A record that ends before one of
	 * them leaves its current value, which is zero on a fresh Drive.
	 */
	private int						blkSize;
	private long					rawCapacity;
	private long					usableCapacity;
	private int						spindleSpeed;
	private int						volumeGroupIndex;
	private int						workingChannel;
	/**
	 * The four strings and manufacturerDate are the last fields on the wire, with manufacturerDate
	 * between manufacturer and productID. Like worldWideName, the strings start null.
	 */
	private String					manufacturer;
	private long					manufacturerDate;
	private String					productID;
	private String					serialNumber;
	private String					softwareVersion;

	public Drive()
	{
		
	}
	
    /**
     * Returns the live reference, not a copy, so a later xdrDecode on this Drive changes the
     * object the caller holds.
     */
    public DriveRef getDriveRef()
    {
      return this.driveRef;
    }
    /**
     * The object set here is the one xdrEncode and xdrDecode call into, so it must not be null.
     */
    public void setDriveRef(DriveRef driveRef)
    {
      this.driveRef = driveRef;
    }

    public byte[] getWorldWideName()
    {
      return this.worldWideName;
    }
    public void setWorldWideName(byte[] worldWideName)
    {
      this.worldWideName = worldWideName;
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

    public EnumValue getCause()
    {
      return this.cause;
    }
    public void setCause(EnumValue cause)
    {
      this.cause = cause;
    }

    public EnumValue getCurrentSpeed()
    {
      return this.currentSpeed;
    }
    public void setCurrentSpeed(EnumValue currentSpeed)
    {
      this.currentSpeed = currentSpeed;
    }

    public EnumValue getMaxSpeed()
    {
      return this.maxSpeed;
    }
    public void setMaxSpeed(EnumValue maxSpeed)
    {
      this.maxSpeed = maxSpeed;
    }

    public EnumValue getPhyDriveType()
    {
      return this.phyDriveType;
    }
    public void setPhyDriveType(EnumValue phyDriveType)
    {
      this.phyDriveType = phyDriveType;
    }

    public boolean getAvailable()
    {
      return this.available;
    }
    public void setAvailable(boolean available)
    {
      this.available = available;
    }

    public boolean getHotSpare()
    {
      return this.hotSpare;
    }
    public void setHotSpare(boolean hotSpare)
    {
      this.hotSpare = hotSpare;
    }

    public boolean getInvalidDriveData()
    {
      return this.invalidDriveData;
    }
    public void setInvalidDriveData(boolean invalidDriveData)
    {
      this.invalidDriveData = invalidDriveData;
    }

    public boolean getNonRedundantAccess()
    {
      return this.nonRedundantAccess;
    }
    public void setNonRedundantAccess(boolean nonRedundantAccess)
    {
      this.nonRedundantAccess = nonRedundantAccess;
    }

    public boolean getOffline()
    {
      return this.offline;
    }
    public void setOffline(boolean offline)
    {
      this.offline = offline;
    }

    public boolean getPfa()
    {
      return this.pfa;
    }
    public void setPfa(boolean pfa)
    {
      this.pfa = pfa;
    }

    public boolean getUncertified()
    {
      return this.uncertified;
    }
    public void setUncertified(boolean uncertified)
    {
      this.uncertified = uncertified;
    }

    public int getBlkSize()
    {
      return this.blkSize;
    }
    public void setBlkSize(int blkSize)
    {
      this.blkSize = blkSize;
    }

    public long getRawCapacity()
    {
      return this.rawCapacity;
    }
    public void setRawCapacity(long rawCapacity)
    {
      this.rawCapacity = rawCapacity;
    }

    public long getUsableCapacity()
    {
      return this.usableCapacity;
    }
    public void setUsableCapacity(long usableCapacity)
    {
      this.usableCapacity = usableCapacity;
    }

    public int getSpindleSpeed()
    {
      return this.spindleSpeed;
    }
    public void setSpindleSpeed(int spindleSpeed)
    {
      this.spindleSpeed = spindleSpeed;
    }

    public int getVolumeGroupIndex()
    {
      return this.volumeGroupIndex;
    }
    public void setVolumeGroupIndex(int volumeGroupIndex)
    {
      this.volumeGroupIndex = volumeGroupIndex;
    }

    public int getWorkingChannel()
    {
      return this.workingChannel;
    }
    public void setWorkingChannel(int workingChannel)
    {
      this.workingChannel = workingChannel;
    }

    public String getManufacturer()
    {
      return this.manufacturer;
    }
    public void setManufacturer(String manufacturer)
    {
      this.manufacturer = manufacturer;
    }

    public long getManufacturerDate()
    {
      return this.manufacturerDate;
    }
    public void setManufacturerDate(long manufacturerDate)
    {
      this.manufacturerDate = manufacturerDate;
    }

    public String getProductID()
    {
      return this.productID;
    }
    public void setProductID(String productID)
    {
      this.productID = productID;
    }

    public String getSerialNumber()
    {
      return this.serialNumber;
    }
    public void setSerialNumber(String serialNumber)
    {
      this.serialNumber = serialNumber;
    }

    public String getSoftwareVersion()
    {
      return this.softwareVersion;
    }
    public void setSoftwareVersion(String softwareVersion)
    {
      this.softwareVersion = softwareVersion;
    }

	/**
	 * Writes the record body between prepareLength and setLength. Each nested object adds its own
	 * length-prefixed record inside this one.
	 */
	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		// Keep the position returned here, because setLength needs it to record the length once
		// the body size is known.
		int mypos = xdr.prepareLength();

		driveRef.xdrEncode(xdr);
		xdr.putVariableOpaque(worldWideName);
		physicalLocation.xdrEncode(xdr);
		status.xdrEncode(xdr);
		cause.xdrEncode(xdr);
		currentSpeed.xdrEncode(xdr);
		maxSpeed.xdrEncode(xdr);
		phyDriveType.xdrEncode(xdr);
		xdr.putBoolean(available);
		xdr.putBoolean(hotSpare);
		xdr.putBoolean(invalidDriveData);
		xdr.putBoolean(nonRedundantAccess);
		xdr.putBoolean(offline);
		xdr.putBoolean(pfa);
		xdr.putBoolean(uncertified);
		xdr.putInt(blkSize);
		xdr.putLong(rawCapacity);
		xdr.putLong(usableCapacity);
		xdr.putInt(spindleSpeed);
		xdr.putInt(volumeGroupIndex);
		xdr.putInt(workingChannel);
		xdr.putString(manufacturer);
		xdr.putLong(manufacturerDate);
		xdr.putString(productID);
		xdr.putString(serialNumber);
		xdr.putString(softwareVersion);

		// Must stay after the last put, or fields written later would fall outside the length that
		// xdrDecode reads back.
		xdr.setLength(mypos);
	}

	/**
	 * Reads the same field order that xdrEncode writes. Every field after the length word is
	 * optional and is read only while the position is still inside the record.
	 */
	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// Java evaluates getInt before getPosition, so the end counts from just after the length
		// word. A length of 12, with the position landing at 200, gives myend 212.
		int myend = xdr.getInt()+xdr.getPosition();

		// When a record ends early, each field not reached keeps whatever value it had, so
		// decoding into a reused Drive can leave values from an earlier record.
		if( xdr.getPosition() < myend )
		{
			driveRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			worldWideName = xdr.getVariableOpaque();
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
			cause.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			currentSpeed.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			maxSpeed.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			phyDriveType.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			available = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			hotSpare = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			invalidDriveData = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			nonRedundantAccess = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			offline = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			pfa = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			uncertified = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			blkSize = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			rawCapacity = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			usableCapacity = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			spindleSpeed = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			volumeGroupIndex = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			workingChannel = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			manufacturer = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			manufacturerDate = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			productID = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			serialNumber = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			softwareVersion = xdr.getString();
		}

		// Moves past trailing bytes this class does not read, so the next record starts at the
		// right place. With a length of 40 and 32 bytes consumed, this skips 8.
		xdr.skip(myend-xdr.getPosition());
	}
}
