package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Reference token that names one object of the array's configuration, such as a host or cluster that a LUN mapping points at.
 */
public class ObjectRef implements XDRType, SYMbolAPIConstants
{
	private byte[]					refToken;

	public ObjectRef()
	{
		
	}
	
    public byte[] getRefToken()
    {
      return this.refToken;
    }
    public void setRefToken(byte[] refToken)
    {
      this.refToken = refToken;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putVariableOpaque(refToken);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			refToken = xdr.getVariableOpaque();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
