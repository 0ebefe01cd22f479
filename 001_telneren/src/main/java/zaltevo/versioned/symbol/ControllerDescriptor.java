/*
 * Names a controller by array identifier and then controller reference, written and read in that
 * order as one length-prefixed XDR record.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Names one controller of one array, as bindToController takes it.
 */
public class ControllerDescriptor implements XDRType, SYMbolAPIConstants
{
	private SAIdentifier			saId							= new SAIdentifier();
	private ControllerRef			controllerRef				= new ControllerRef();

	public ControllerDescriptor()
	{
		
	}
	
    public SAIdentifier getSaId()
    {
      return this.saId;
    }
    public void setSaId(SAIdentifier saId)
    {
      this.saId = saId;
    }

    public ControllerRef getControllerRef()
    {
      return this.controllerRef;
    }
    public void setControllerRef(ControllerRef controllerRef)
    {
      this.controllerRef = controllerRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// saId comes before controllerRef here, the reverse of AccessibleController, so the two
		// records are not interchangeable on the wire.
		saId.xdrEncode(xdr);
		controllerRef.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			saId.xdrDecode(xdr);
		}
		// If the record holds only saId, controllerRef keeps its current value.
		if( xdr.getPosition() < myend )
		{
			controllerRef.xdrDecode(xdr);
		}

		// Any bytes past controllerRef are skipped.
		xdr.skip(myend-xdr.getPosition());
	}
}
