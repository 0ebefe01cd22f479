/*
 * Pairs a volume candidate with a user label and codes them as one length-prefixed XDR record,
 * candidate first and then label. Decoding reads each part only while the record's length allows,
 * and then skips any remaining bytes. A shorter or longer record is therefore read without reading
 * past its end.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

public class VolumeGroupCreationDescriptor implements XDRType, SYMbolAPIConstants
{
	private VolumeCandidate 	candidate		= new VolumeCandidate();
	private UserAssignedLabel	label			= new UserAssignedLabel();

	public VolumeGroupCreationDescriptor()
	{
		
	}
	
	/**
	 * Shares the candidate and label objects with other instead of duplicating them.
	 */
	public VolumeGroupCreationDescriptor( VolumeGroupCreationDescriptor other )
	{
        this.candidate       	= other.candidate;
        this.label          		= other.label;
	}

    public VolumeCandidate getCandidate()
    {
      return this.candidate;
    }
    public void setCandidate(VolumeCandidate candidate)
    {
      this.candidate = candidate;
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

		candidate.xdrEncode(xdr);
		label.xdrEncode(xdr);

		xdr.setLength(mypos);

	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// The end of the record is its length word plus the position just after that word.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			candidate.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			label.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
