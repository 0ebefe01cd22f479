/*
 * Describes one enclosure as nineteen fields sent in a fixed order inside one length-prefixed XDR
 * record: a reference, two enum codes, four strings, four ints, seven status flags and a working
 * channel. Encoding writes every field. Decoding takes each field only if the record has bytes
 * left before its end, keeps the prior value otherwise, and then skips any unread tail. The nested
 * trayRef, type and orientation objects are decoded in place rather than replaced.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One tray (enclosure) of the array.
 */
public class Tray implements XDRType, SYMbolAPIConstants
{
	/**
	 * trayRef, type and orientation start as fresh objects and must stay non-null, because both
	 * xdr methods call into them without a check.
	 */
	private TrayRef					trayRef							= new TrayRef();
	private int						trayId;
	private EnumValue				type							= new EnumValue();
	private EnumValue				orientation					= new EnumValue();
	private String					partNumber;
	private String					serialNumber;
	private String					vendorName;
	private int						manufacturerDate;
	private String					fruType;
	private int						numControllerSlots;
	private int						numDriveSlots;
	/**
	 * Each of the seven flags is one XDR boolean, and its place in xdrEncode and xdrDecode fixes
	 * its wire position, so a new flag must go at the same spot in both.
	 */
	private boolean					nonRedundantAccess;
	private boolean					trayIDMismatch;
	private boolean					trayIDConflict;
	private boolean					esmVersionMismatch;
	private boolean					esmMiswire;
	private boolean					drvMHSpeedMismatch;
	private boolean					unsupportedTray;
	private int						workingChannel;

	/**
	 * A new Tray has null strings, zero ints and false flags until xdrDecode or the setters fill
	 * them.
	 */
	public Tray()
	{
		
	}
	
    public TrayRef getTrayRef()
    {
      return this.trayRef;
    }
    public void setTrayRef(TrayRef trayRef)
    {
      this.trayRef = trayRef;
    }

    public int getTrayId()
    {
      return this.trayId;
    }
    public void setTrayId(int trayId)
    {
      this.trayId = trayId;
    }

    public EnumValue getType()
    {
      return this.type;
    }
    public void setType(EnumValue type)
    {
      this.type = type;
    }

    public EnumValue getOrientation()
    {
      return this.orientation;
    }
    public void setOrientation(EnumValue orientation)
    {
      this.orientation = orientation;
    }

    public String getPartNumber()
    {
      return this.partNumber;
    }
    public void setPartNumber(String partNumber)
    {
      this.partNumber = partNumber;
    }

    public String getSerialNumber()
    {
      return this.serialNumber;
    }
    public void setSerialNumber(String serialNumber)
    {
      this.serialNumber = serialNumber;
    }

    public String getVendorName()
    {
      return this.vendorName;
    }
    public void setVendorName(String vendorName)
    {
      this.vendorName = vendorName;
    }

    public int getManufacturerDate()
    {
      return this.manufacturerDate;
    }
    public void setManufacturerDate(int manufacturerDate)
    {
      this.manufacturerDate = manufacturerDate;
    }

    public String getFruType()
    {
      return this.fruType;
    }
    public void setFruType(String fruType)
    {
      this.fruType = fruType;
    }

    public int getNumControllerSlots()
    {
      return this.numControllerSlots;
    }
    public void setNumControllerSlots(int numControllerSlots)
    {
      this.numControllerSlots = numControllerSlots;
    }

    public int getNumDriveSlots()
    {
      return this.numDriveSlots;
    }
    public void setNumDriveSlots(int numDriveSlots)
    {
      this.numDriveSlots = numDriveSlots;
    }

    public boolean getNonRedundantAccess()
    {
      return this.nonRedundantAccess;
    }
    public void setNonRedundantAccess(boolean nonRedundantAccess)
    {
      this.nonRedundantAccess = nonRedundantAccess;
    }

    public boolean getTrayIDMismatch()
    {
      return this.trayIDMismatch;
    }
    public void setTrayIDMismatch(boolean trayIDMismatch)
    {
      this.trayIDMismatch = trayIDMismatch;
    }

    public boolean getTrayIDConflict()
    {
      return this.trayIDConflict;
    }
    public void setTrayIDConflict(boolean trayIDConflict)
    {
      this.trayIDConflict = trayIDConflict;
    }

    public boolean getEsmVersionMismatch()
    {
      return this.esmVersionMismatch;
    }
    public void setEsmVersionMismatch(boolean esmVersionMismatch)
    {
      this.esmVersionMismatch = esmVersionMismatch;
    }

    public boolean getEsmMiswire()
    {
      return this.esmMiswire;
    }
    public void setEsmMiswire(boolean esmMiswire)
    {
      this.esmMiswire = esmMiswire;
    }

    public boolean getDrvMHSpeedMismatch()
    {
      return this.drvMHSpeedMismatch;
    }
    public void setDrvMHSpeedMismatch(boolean drvMHSpeedMismatch)
    {
      this.drvMHSpeedMismatch = drvMHSpeedMismatch;
    }

    public boolean getUnsupportedTray()
    {
      return this.unsupportedTray;
    }
    public void setUnsupportedTray(boolean unsupportedTray)
    {
      this.unsupportedTray = unsupportedTray;
    }

    public int getWorkingChannel()
    {
      return this.workingChannel;
    }
    public void setWorkingChannel(int workingChannel)
    {
      this.workingChannel = workingChannel;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// This order is the wire format. The decoder has no tags, so swapping two lines would, for
		// example, put serialNumber into partNumber on the reading side.
		trayRef.xdrEncode(xdr);
		xdr.putInt(trayId);
		type.xdrEncode(xdr);
		orientation.xdrEncode(xdr);
		xdr.putString(partNumber);
		xdr.putString(serialNumber);
		xdr.putString(vendorName);
		xdr.putInt(manufacturerDate);
		xdr.putString(fruType);
		xdr.putInt(numControllerSlots);
		xdr.putInt(numDriveSlots);
		// Reordering these seven putBoolean calls would silently swap flags when read back, since
		// they all have the same type.
		xdr.putBoolean(nonRedundantAccess);
		xdr.putBoolean(trayIDMismatch);
		xdr.putBoolean(trayIDConflict);
		xdr.putBoolean(esmVersionMismatch);
		xdr.putBoolean(esmMiswire);
		xdr.putBoolean(drvMHSpeedMismatch);
		xdr.putBoolean(unsupportedTray);
		xdr.putInt(workingChannel);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// The length word counts the bytes after itself. For example, a record that ends after
		// numDriveSlots leaves all seven flags and workingChannel at their prior values (false and
		// 0 on a new Tray).
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			trayRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			trayId = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			type.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			orientation.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			// Each getString advances the position by that string's encoded size, so the next
			// check sees where the following field starts.
			partNumber = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			serialNumber = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			vendorName = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			manufacturerDate = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			fruType = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			numControllerSlots = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			numDriveSlots = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			nonRedundantAccess = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			trayIDMismatch = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			trayIDConflict = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			esmVersionMismatch = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			esmMiswire = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			drvMHSpeedMismatch = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			unsupportedTray = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			// workingChannel is the last field this class knows, and anything a longer record
			// carries after it is passed over by the skip below.
			workingChannel = xdr.getInt();
		}

		// skip consumes whatever is left before myend, which is zero when the fields filled the
		// record exactly, so the caller's stream stays aligned on the next record.
		xdr.skip(myend-xdr.getPosition());
	}
}
