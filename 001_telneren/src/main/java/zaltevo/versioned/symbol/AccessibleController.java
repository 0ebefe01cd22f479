/*
 * Encodes a controller reference followed by an array identifier as one length-prefixed XDR
 * record, and decodes them back in the same order into the existing field objects.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One controller that an address reaches, as discovery reports it.
 */
public class AccessibleController implements XDRType, SYMbolAPIConstants
{
	private ControllerRef			thisController				= new ControllerRef();
	private SAIdentifier			saId							= new SAIdentifier();

	public AccessibleController()
	{
		
	}
	
    public ControllerRef getThisController()
    {
      return this.thisController;
    }
    public void setThisController(ControllerRef thisController)
    {
      this.thisController = thisController;
    }

    public SAIdentifier getSaId()
    {
      return this.saId;
    }
    public void setSaId(SAIdentifier saId)
    {
      this.saId = saId;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		// prepareLength reserves a zero word here; setLength later overwrites it with the byte
		// count of both nested records.
		int mypos = xdr.prepareLength();

		thisController.xdrEncode(xdr);
		saId.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// Each field is read only while bytes remain, so a shorter record leaves saId as it was,
		// for example its freshly constructed default.
		if( xdr.getPosition() < myend )
		{
			thisController.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			saId.xdrDecode(xdr);
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
