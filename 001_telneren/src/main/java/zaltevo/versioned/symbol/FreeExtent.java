/*
 * Holds one volume group's unused space and carries it over XDR as a length-prefixed record.
 * Encoding reserves a length word, writes the reference and then the capacity as two words, and
 * backfills the length. Decoding reads each field only while still inside that length, then skips
 * the rest.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Unused space of a volume group.
 */
public class FreeExtent implements XDRType, SYMbolAPIConstants
{
	private VolumeGroupRef			volumeGroupRef				= new VolumeGroupRef();
	private long					rawCapacity;

	public FreeExtent()
	{
		
	}
	
    public VolumeGroupRef getVolumeGroupRef()
    {
      return this.volumeGroupRef;
    }
    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef)
    {
      this.volumeGroupRef = volumeGroupRef;
    }

    public long getRawCapacity()
    {
      return this.rawCapacity;
    }
    public void setRawCapacity(long rawCapacity)
    {
      this.rawCapacity = rawCapacity;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		volumeGroupRef.xdrEncode(xdr);
		xdr.putLong(rawCapacity);

		// With a four-byte token the reference takes 12 bytes (length word, count, token) and the
		// capacity 8, so the length word reads 20.
		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// The end position is absolute, so a shorter record leaves later fields unchanged and any
		// unknown trailing fields are skipped.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			volumeGroupRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			rawCapacity = xdr.getLong();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
