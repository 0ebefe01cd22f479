/*
 * Carries every possible location field of a MEL entry's component as one length-prefixed XDR
 * record. Encoding writes all eleven fields in declaration order, whatever the component type;
 * decoding reads them in that order up to the record's declared end. Nested TraySlot and label
 * records carry their own length words, while the tray numbers go as single four-byte words.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Where the component of a MEL entry sits; which fields count depends on the entry's component type.
 */
public class ComponentLocation implements XDRType, SYMbolAPIConstants
{
	/**
	 * The three TraySlot fields and the label are created up front, so decoding fills them in
	 * place and encoding a fresh object does not meet null.
	 */
	private TraySlot				driveLoc						= new TraySlot();
	private int						powerSupplyTray;
	private int						fanTray;
	private int						esmTray;
	private TraySlot				controllerLoc					= new TraySlot();
	private int						batteryTray;
	private int						enclosureTray;
	private TraySlot				chipLoc							= new TraySlot();
	private UserAssignedLabel		label					= new UserAssignedLabel();
	private int						groupNumber;
	private int						portCruTray;

	public ComponentLocation()
	{
		
	}
	
    public TraySlot getDriveLoc()
    {
      return this.driveLoc;
    }
    public void setDriveLoc(TraySlot driveLoc)
    {
      this.driveLoc = driveLoc;
    }

    public int getPowerSupplyTray()
    {
      return this.powerSupplyTray;
    }
    public void setPowerSupplyTray(int powerSupplyTray)
    {
      this.powerSupplyTray = powerSupplyTray;
    }

    public int getFanTray()
    {
      return this.fanTray;
    }
    public void setFanTray(int fanTray)
    {
      this.fanTray = fanTray;
    }

    public int getEsmTray()
    {
      return this.esmTray;
    }
    public void setEsmTray(int esmTray)
    {
      this.esmTray = esmTray;
    }

    public TraySlot getControllerLoc()
    {
      return this.controllerLoc;
    }
    public void setControllerLoc(TraySlot controllerLoc)
    {
      this.controllerLoc = controllerLoc;
    }

    public int getBatteryTray()
    {
      return this.batteryTray;
    }
    public void setBatteryTray(int batteryTray)
    {
      this.batteryTray = batteryTray;
    }

    public int getEnclosureTray()
    {
      return this.enclosureTray;
    }
    public void setEnclosureTray(int enclosureTray)
    {
      this.enclosureTray = enclosureTray;
    }

    public TraySlot getChipLoc()
    {
      return this.chipLoc;
    }
    public void setChipLoc(TraySlot chipLoc)
    {
      this.chipLoc = chipLoc;
    }

    public UserAssignedLabel getLabel()
    {
      return this.label;
    }
    public void setLabel(UserAssignedLabel label)
    {
      this.label = label;
    }

    public int getGroupNumber()
    {
      return this.groupNumber;
    }
    public void setGroupNumber(int groupNumber)
    {
      this.groupNumber = groupNumber;
    }

    public int getPortCruTray()
    {
      return this.portCruTray;
    }
    public void setPortCruTray(int portCruTray)
    {
      this.portCruTray = portCruTray;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// The order of these calls is the wire layout; swapping two lines changes which value the
		// receiver puts in which field.
		driveLoc.xdrEncode(xdr);
		xdr.putInt(powerSupplyTray);
		xdr.putInt(fanTray);
		xdr.putInt(esmTray);
		controllerLoc.xdrEncode(xdr);
		xdr.putInt(batteryTray);
		xdr.putInt(enclosureTray);
		chipLoc.xdrEncode(xdr);
		label.xdrEncode(xdr);
		xdr.putInt(groupNumber);
		xdr.putInt(portCruTray);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// Reading stops field by field at myend: a record that ends after esmTray leaves
		// controllerLoc through portCruTray at their current values.
		if( xdr.getPosition() < myend )
		{
			driveLoc.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			powerSupplyTray = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			fanTray = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			esmTray = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			// TraySlot decoding is delegated, and that record consumes its own length word and
			// body before the next int is read.
			controllerLoc.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			batteryTray = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			enclosureTray = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			chipLoc.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			label.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			groupNumber = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			portCruTray = xdr.getInt();
		}

		// Trailing fields from a longer record are skipped; a body that ends inside its last
		// started field makes skip throw RPCError.
		xdr.skip(myend-xdr.getPosition());
	}
}
