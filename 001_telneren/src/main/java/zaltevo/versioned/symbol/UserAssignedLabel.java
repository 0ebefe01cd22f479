/*
 * Holds a label's raw bytes and moves them over XDR as one variable-length opaque inside a
 * length-prefixed record. The bytes stay undecoded here; UnicodeTranslator turns them into text.
 * On decode, an empty record leaves value as it was, which is null on a new object.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * A label as the array stores it: text encoded as UnicodeTranslator reads it.
 */
public class UserAssignedLabel implements XDRType, SYMbolAPIConstants
{
	private byte[]					value;

	public UserAssignedLabel()
	{
		
	}
	
    public byte[] getValue()
    {
      return this.value;
    }
    public void setValue(byte[] value)
    {
      this.value = value;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putVariableOpaque(value);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			value = xdr.getVariableOpaque();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
