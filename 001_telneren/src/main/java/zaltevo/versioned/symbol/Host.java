/*
 * Pairs a host's object reference with its user-assigned label and moves both through one
 * length-prefixed XDR record, reference first.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * A host that volumes can be mapped to.
 */
public class Host implements XDRType, SYMbolAPIConstants
{
	private ObjectRef				hostRef						= new ObjectRef();
	/**
	 * Decoded in place, so the label returned by getLabel changes when xdrDecode reads a new
	 * record.
	 */
	private UserAssignedLabel		label					= new UserAssignedLabel();

	public Host()
	{
		
	}
	
    public ObjectRef getHostRef()
    {
      return this.hostRef;
    }
    public void setHostRef(ObjectRef hostRef)
    {
      this.hostRef = hostRef;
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

		hostRef.xdrEncode(xdr);
		label.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			hostRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			// An empty record, where the length word is 0, decodes neither field and leaves
			// hostRef and label as they were.
			label.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
