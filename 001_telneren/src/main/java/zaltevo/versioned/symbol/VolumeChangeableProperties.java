/*
 * Carries no fields of its own. xdrEncode writes just the length frame with nothing inside, and
 * xdrDecode reads the length then skips the entire body, so whatever a peer sends in this record
 * is discarded.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Volume properties to change, as VolumePropertiesUpdateDescriptor carries them.
 */
public class VolumeChangeableProperties implements XDRType, SYMbolAPIConstants
{

	public VolumeChangeableProperties()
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
