/*
 * Encodes a cluster's reference and its user label, in that order, as one length-prefixed XDR
 * record, and decodes them back into the existing field objects.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * A cluster of hosts that volumes can be mapped to.
 */
public class Cluster implements XDRType, SYMbolAPIConstants
{
	private ObjectRef				clusterRef						= new ObjectRef();
	private UserAssignedLabel		label					= new UserAssignedLabel();

	public Cluster()
	{
		
	}
	
    public ObjectRef getClusterRef()
    {
      return this.clusterRef;
    }
    public void setClusterRef(ObjectRef clusterRef)
    {
      this.clusterRef = clusterRef;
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

		// Both parts are nested records with their own length words, so each can grow without
		// moving the other out of step.
		clusterRef.xdrEncode(xdr);
		label.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			clusterRef.xdrDecode(xdr);
		}
		// The label is read only if bytes remain after clusterRef; otherwise it keeps its current
		// value.
		if( xdr.getPosition() < myend )
		{
			label.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
