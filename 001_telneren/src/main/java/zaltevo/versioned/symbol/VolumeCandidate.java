/*
 * An XDR record with no fields. Encoding writes only the record's length frame, and decoding reads
 * the length and skips the whole body, so any fields a peer sends are passed over and dropped.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Candidate for a new volume group, as VolumeGroupCreationDescriptor carries it.
 */
public class VolumeCandidate implements XDRType, SYMbolAPIConstants
{

	public VolumeCandidate()
	{
		
	}
	
	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();


		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();


		xdr.skip(myend-xdr.getPosition());
	}
}
