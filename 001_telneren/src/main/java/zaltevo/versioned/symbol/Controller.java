/*
 * Describes one controller as one length-prefixed XDR record: its reference, its location, several
 * identification strings, a long and two memory sizes. Encoding writes the ten fields in a fixed
 * order; decoding reads them in that order into this object until the declared end, then skips
 * what remains. Strings travel as a UTF-8 byte count plus padded bytes, and the long as two words.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One controller of the array.
 */
public class Controller implements XDRType, SYMbolAPIConstants
{
	private ControllerRef			controllerRef				= new ControllerRef();
	private Location				physicalLocation				= new Location();
	/**
	 * The string fields start as null. Encoding writes a null string as an empty one, so after a
	 * round trip they read back as "" rather than null.
	 */
	private String					manufacturer;
	private long					manufacturerDate;
	private String					serialNumber;
	private String					boardID;
	private String					productID;
	private String					productRevLevel;
	private int						cacheMemorySize;
	private int						processorMemorySize;

	public Controller()
	{
		
	}
	
    public ControllerRef getControllerRef()
    {
      return this.controllerRef;
    }
    public void setControllerRef(ControllerRef controllerRef)
    {
      this.controllerRef = controllerRef;
    }

    public Location getPhysicalLocation()
    {
      return this.physicalLocation;
    }
    public void setPhysicalLocation(Location physicalLocation)
    {
      this.physicalLocation = physicalLocation;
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

    public String getSerialNumber()
    {
      return this.serialNumber;
    }
    public void setSerialNumber(String serialNumber)
    {
      this.serialNumber = serialNumber;
    }

    public String getBoardID()
    {
      return this.boardID;
    }
    public void setBoardID(String boardID)
    {
      this.boardID = boardID;
    }

    public String getProductID()
    {
      return this.productID;
    }
    public void setProductID(String productID)
    {
      this.productID = productID;
    }

    public String getProductRevLevel()
    {
      return this.productRevLevel;
    }
    public void setProductRevLevel(String productRevLevel)
    {
      this.productRevLevel = productRevLevel;
    }

    public int getCacheMemorySize()
    {
      return this.cacheMemorySize;
    }
    public void setCacheMemorySize(int cacheMemorySize)
    {
      this.cacheMemorySize = cacheMemorySize;
    }

    public int getProcessorMemorySize()
    {
      return this.processorMemorySize;
    }
    public void setProcessorMemorySize(int processorMemorySize)
    {
      this.processorMemorySize = processorMemorySize;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		controllerRef.xdrEncode(xdr);
		physicalLocation.xdrEncode(xdr);
		// A 7-byte UTF-8 string takes a 4-byte count, the 7 bytes and 1 padding byte, 12 bytes in
		// all.
		xdr.putString(manufacturer);
		// Written as the high word then the low word, matching getLong on the reading side.
		xdr.putLong(manufacturerDate);
		xdr.putString(serialNumber);
		xdr.putString(boardID);
		xdr.putString(productID);
		xdr.putString(productRevLevel);
		xdr.putInt(cacheMemorySize);
		xdr.putInt(processorMemorySize);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// Every later field is tested against myend separately, so a shorter record leaves the
		// trailing strings and ints unchanged.
		if( xdr.getPosition() < myend )
		{
			controllerRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			physicalLocation.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			// getString decodes the bytes as UTF-8, so a multi-byte character counts as several
			// bytes toward the padding.
			manufacturer = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			manufacturerDate = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			serialNumber = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			boardID = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			productID = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			productRevLevel = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			cacheMemorySize = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			processorMemorySize = xdr.getInt();
		}

		// A string whose declared length reaches past myend is still read in full; skip then sees
		// a negative count and throws RPCError.
		xdr.skip(myend-xdr.getPosition());
	}
}
