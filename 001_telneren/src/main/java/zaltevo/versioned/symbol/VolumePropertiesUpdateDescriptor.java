/*
 * Pairs a volume reference with its changeable settings and codes them as one length-prefixed XDR
 * record, the reference first. Decoding takes each part only while the position is still before
 * the record's end, and then skips the rest. A sender with fewer or more trailing fields can still
 * be read.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

public class VolumePropertiesUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
	private VolumeRef					volumeRef		= new VolumeRef();
	private VolumeChangeableProperties	settings		= new VolumeChangeableProperties();

	public VolumePropertiesUpdateDescriptor()
	{
		
	}
	
	/**
	 * The volume ref and settings objects are shared with other, not duplicated.
	 */
	public VolumePropertiesUpdateDescriptor( VolumePropertiesUpdateDescriptor other )
	{
        this.volumeRef       	= other.volumeRef;
        this.settings          	= other.settings;
	}

    public VolumeRef getVolumeRef()
    {
      return this.volumeRef;
    }
    public void setVolumeRef(VolumeRef volumeRef)
    {
      this.volumeRef = volumeRef;
    }

    public VolumeChangeableProperties getSettings()
    {
      return this.settings;
    }
    public void setSettings(VolumeChangeableProperties settings)
    {
      this.settings = settings;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		volumeRef.xdrEncode(xdr);
		settings.xdrEncode(xdr);

		xdr.setLength(mypos);

	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// The end offset is the length word plus the position after reading it. Every guard below
		// and the final skip depend on this offset.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			volumeRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			settings.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
