/*
 * Holds one volume group record and reads and writes it as a length-prefixed XDR structure.
 * xdrEncode writes the fields in a fixed order between prepareLength and setLength. xdrDecode
 * reads the length word first and then the same fields in the same order. It stops early when the
 * record is shorter and skips any bytes that remain when it is longer.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

public class VolumeGroup implements XDRType, SYMbolAPIConstants
{
	private int						sequenceNum;
	private boolean					offline;
	/**
	 * Nested values start as empty objects so that xdrDecode can call their own decoders directly.
	 * The byte arrays stay null until they are set or decoded.
	 */
	private RAIDLevel 				raidLevel			= new RAIDLevel();
	private byte[]					worldWideName;
	private VolumeGroupRef			volumeGroupRef		= new VolumeGroupRef();
	private byte[]					reserved1;
	private byte[]					reserved2;
	private boolean					trayLossProtection;
	private UserAssignedLabel		label				= new UserAssignedLabel();
	private VolumeGroupState		state				= new VolumeGroupState();
	private boolean					spindleSpeedMatch;
	private int						spindleSpeed;
	private boolean					isInaccessible;

	public VolumeGroup()
	{
		
	}
	
	/**
	 * Only references are copied. This copy and other share the same RAIDLevel, ref, label, state
	 * and byte arrays, so changing one through a getter changes the other.
	 */
	public VolumeGroup( VolumeGroup other )
	{
        this.sequenceNum       		= other.sequenceNum;
        this.offline          		= other.offline;
        this.raidLevel           	= other.raidLevel;
        this.worldWideName          = other.worldWideName;
        this.volumeGroupRef         = other.volumeGroupRef;
        this.reserved1           	= other.reserved1;
        this.reserved2              = other.reserved2;
        this.trayLossProtection     = other.trayLossProtection;
        this.label              	= other.label;
        this.state            		= other.state;
        this.spindleSpeedMatch     	= other.spindleSpeedMatch;
        this.spindleSpeed         	= other.spindleSpeed;
        this.isInaccessible         = other.isInaccessible;
	}

    public int getSequenceNum()
    {
      return this.sequenceNum;
    }
    public void setSequenceNum(int sequenceNum)
    {
      this.sequenceNum = sequenceNum;
    }

    public boolean getOffline()
    {
      return this.offline;
    }
    public void setOffline(boolean offline)
    {
      this.offline = offline;
    }

    public RAIDLevel getRaidLevel()
    {
      return this.raidLevel;
    }
    public void setRaidLevel(RAIDLevel raidLevel)
    {
      this.raidLevel = raidLevel;
    }

    public byte[] getWorldWideName()
    {
      return this.worldWideName;
    }
    public void setWorldWideName(byte[] worldWideName)
    {
      this.worldWideName = worldWideName;
    }

    public VolumeGroupRef getVolumeGroupRef()
    {
      return this.volumeGroupRef;
    }
    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef)
    {
      this.volumeGroupRef = volumeGroupRef;
    }

    public byte[] getReserved1()
    {
      return this.reserved1;
    }
    public void setReserved1(byte[] reserved1)
    {
      this.reserved1 = reserved1;
    }

    public byte[] getReserved2()
    {
      return this.reserved2;
    }
    public void setReserved2(byte[] reserved2)
    {
      this.reserved2 = reserved2;
    }

    public boolean getTrayLossProtection()
    {
      return this.trayLossProtection;
    }
    public void setTrayLossProtection(boolean trayLossProtection)
    {
      this.trayLossProtection = trayLossProtection;
    }

    public UserAssignedLabel getLabel()
    {
      return this.label;
    }
    public void setLabel(UserAssignedLabel label)
    {
      this.label = label;
    }

    public VolumeGroupState getState()
    {
      return this.state;
    }
    public void setState(VolumeGroupState state)
    {
      this.state = state;
    }

    public boolean getSpindleSpeedMatch()
    {
      return this.spindleSpeedMatch;
    }
    public void setSpindleSpeedMatch(boolean spindleSpeedMatch)
    {
      this.spindleSpeedMatch = spindleSpeedMatch;
    }

    public int getSpindleSpeed()
    {
      return this.spindleSpeed;
    }
    public void setSpindleSpeed(int spindleSpeed)
    {
      this.spindleSpeed = spindleSpeed;
    }

    public boolean getIsInaccessible()
    {
      return this.isInaccessible;
    }
    public void setIsInaccessible(boolean isInaccessible)
    {
      this.isInaccessible = isInaccessible;
    }

	/**
	 * The field order here must match xdrDecode exactly. Adding a field means appending it in both
	 * methods at the same position.
	 */
	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putInt(sequenceNum);
		xdr.putBoolean(offline);
		raidLevel.xdrEncode(xdr);
		xdr.putVariableOpaque(worldWideName);
		volumeGroupRef.xdrEncode(xdr);
		// reserved1 is written as a fixed 12 bytes with no length, unlike the two variable-length
		// opaques around it.
		xdr.putFixedOpaque(reserved1, 12);
		xdr.putVariableOpaque(reserved2);
		xdr.putBoolean(trayLossProtection);
		label.xdrEncode(xdr);
		state.xdrEncode(xdr);
		xdr.putBoolean(spindleSpeedMatch);
		xdr.putInt(spindleSpeed);
		xdr.putBoolean(isInaccessible);

		// Closes the span that prepareLength opened, so that the length word xdrDecode reads first
		// covers all the fields above.
		xdr.setLength(mypos);

	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// This is the end offset: the length word plus the position just after it. A length of 40
		// read with the position then at 8 gives 48.
		int myend = xdr.getInt()+xdr.getPosition();

		// Each field is read only while the position is before the end. A sender that writes fewer
		// fields therefore leaves the later fields here at their current values, and no read goes
		// past this record.
		if( xdr.getPosition() < myend )
		{
			sequenceNum = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			offline = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			raidLevel.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			worldWideName = xdr.getVariableOpaque();
		}
		if( xdr.getPosition() < myend )
		{
			volumeGroupRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			reserved1 = xdr.getFixedOpaque(12);
		}
		if( xdr.getPosition() < myend )
		{
			reserved2 = xdr.getVariableOpaque();
		}
		if( xdr.getPosition() < myend )
		{
			trayLossProtection = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			label.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			state.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			spindleSpeedMatch = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			spindleSpeed = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			isInaccessible = xdr.getBoolean();
		}

		// Moves to the end of the record even if the fields above consumed less. For example, an
		// end of 48 with the position at 44 skips 4 bytes, which passes over fields this class
		// does not know.
		xdr.skip(myend-xdr.getPosition());
	}
}
