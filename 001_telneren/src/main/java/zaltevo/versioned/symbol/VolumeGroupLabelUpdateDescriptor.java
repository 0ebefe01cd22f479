/*
 * Carries a volume group reference and a new label, coded as one length-prefixed XDR record in
 * that order. xdrDecode reads the length, decodes each part only while it is still inside the
 * record, and then skips whatever is left. Records with fewer or extra trailing fields are
 * therefore accepted.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

public class VolumeGroupLabelUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
	private VolumeGroupRef		volumeGroupRef		= new VolumeGroupRef();
	private UserAssignedLabel	label				= new UserAssignedLabel();

	public VolumeGroupLabelUpdateDescriptor()
	{
		
	}
	
	/**
	 * The new object holds the same reference and label objects as other, so later changes through
	 * either one show in both.
	 */
	public VolumeGroupLabelUpdateDescriptor( VolumeGroupLabelUpdateDescriptor other )
	{
        this.volumeGroupRef       	= other.volumeGroupRef;
        this.label              	= other.label;
	}

    public VolumeGroupRef getVolumeGroupRef()
    {
      return this.volumeGroupRef;
    }
    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef)
    {
      this.volumeGroupRef = volumeGroupRef;
    }

    public UserAssignedLabel getLabel()
    {
      return this.label;
    }
    public void setLabel(UserAssignedLabel label)
    {
      this.label = label;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		volumeGroupRef.xdrEncode(xdr);
		label.xdrEncode(xdr);

		xdr.setLength(mypos);

	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			volumeGroupRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			label.xdrDecode(xdr);
		}

		// Brings the stream to the record's end so that the next record starts at the right
		// offset.
		xdr.skip(myend-xdr.getPosition());
	}
}
