/*
 * Describes one volume and carries it over XDR as a length-prefixed record of thirteen fields.
 * xdrEncode and xdrDecode must walk the fields in the same order: a field moved or inserted in one
 * but not the other misreads every later field. Decoding guards each field with a check against
 * the record end, so a shorter record from an older peer leaves later fields at their current
 * values. The final skip passes over trailing fields this class does not know, so new fields
 * belong at the end of both methods.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One standard volume of the array.
 */
public class Volume implements XDRType, SYMbolAPIConstants
{
	/**
	 * The nested objects start as fresh instances so xdrDecode can fill them in place;
	 * worldWideName starts null and is only set by its setter or by decoding.
	 */
	private VolumeRef				volumeRef						= new VolumeRef();
	private byte[]					worldWideName;
	private VolumeGroupRef			volumeGroupRef				= new VolumeGroupRef();
	private ControllerRef			currentManager				= new ControllerRef();
	private UserAssignedLabel		label					= new UserAssignedLabel();
	private RAIDLevel				raidLevel						= new RAIDLevel();
	private long					capacity;
	private int						blkSize;
	private long					sectorOffset;
	private int						segmentSize;
	private int						reconPriority;
	private boolean					offline;
	private boolean					extremeProtection;

	public Volume()
	{
		
	}
	
    public VolumeRef getVolumeRef()
    {
      return this.volumeRef;
    }
    public void setVolumeRef(VolumeRef volumeRef)
    {
      this.volumeRef = volumeRef;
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

    public ControllerRef getCurrentManager()
    {
      return this.currentManager;
    }
    public void setCurrentManager(ControllerRef currentManager)
    {
      this.currentManager = currentManager;
    }

    public UserAssignedLabel getLabel()
    {
      return this.label;
    }
    public void setLabel(UserAssignedLabel label)
    {
      this.label = label;
    }

    public RAIDLevel getRaidLevel()
    {
      return this.raidLevel;
    }
    public void setRaidLevel(RAIDLevel raidLevel)
    {
      this.raidLevel = raidLevel;
    }

    public long getCapacity()
    {
      return this.capacity;
    }
    public void setCapacity(long capacity)
    {
      this.capacity = capacity;
    }

    public int getBlkSize()
    {
      return this.blkSize;
    }
    public void setBlkSize(int blkSize)
    {
      this.blkSize = blkSize;
    }

    public long getSectorOffset()
    {
      return this.sectorOffset;
    }
    public void setSectorOffset(long sectorOffset)
    {
      this.sectorOffset = sectorOffset;
    }

    public int getSegmentSize()
    {
      return this.segmentSize;
    }
    public void setSegmentSize(int segmentSize)
    {
      this.segmentSize = segmentSize;
    }

    public int getReconPriority()
    {
      return this.reconPriority;
    }
    public void setReconPriority(int reconPriority)
    {
      this.reconPriority = reconPriority;
    }

    public boolean getOffline()
    {
      return this.offline;
    }
    public void setOffline(boolean offline)
    {
      this.offline = offline;
    }

    public boolean getExtremeProtection()
    {
      return this.extremeProtection;
    }
    public void setExtremeProtection(boolean extremeProtection)
    {
      this.extremeProtection = extremeProtection;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		// mypos is handed back to setLength only after the last field is written, so the length
		// recorded there covers every field in between.
		int mypos = xdr.prepareLength();

		volumeRef.xdrEncode(xdr);
		xdr.putVariableOpaque(worldWideName);
		volumeGroupRef.xdrEncode(xdr);
		currentManager.xdrEncode(xdr);
		label.xdrEncode(xdr);
		raidLevel.xdrEncode(xdr);
		xdr.putLong(capacity);
		xdr.putInt(blkSize);
		xdr.putLong(sectorOffset);
		xdr.putInt(segmentSize);
		xdr.putInt(reconPriority);
		xdr.putBoolean(offline);
		xdr.putBoolean(extremeProtection);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// Java evaluates getInt() before getPosition(), so the end counts from just after the
		// length itself: a length of 64 read with the position then at 200 gives myend 264.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			volumeRef.xdrDecode(xdr);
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
			currentManager.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			label.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			raidLevel.xdrDecode(xdr);
		}
		// A record that ends after raidLevel leaves capacity and every later primitive at its
		// previous value, which is zero or false on a new object.
		if( xdr.getPosition() < myend )
		{
			capacity = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			blkSize = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			sectorOffset = xdr.getLong();
		}
		if( xdr.getPosition() < myend )
		{
			segmentSize = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			reconPriority = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			offline = xdr.getBoolean();
		}
		if( xdr.getPosition() < myend )
		{
			extremeProtection = xdr.getBoolean();
		}

		// Skips the bytes between the last field read and myend, such as a newer peer's trailing
		// fields; when every field was read and the record held nothing more, the distance is
		// zero.
		xdr.skip(myend-xdr.getPosition());
	}
}
