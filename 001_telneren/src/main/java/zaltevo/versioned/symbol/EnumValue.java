package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * One enumerated code, such as a drive status or speed, a tray type or a MEL priority.
 */
public class EnumValue implements XDRType, SYMbolAPIConstants
{
	private int						value;

	public EnumValue()
	{
		
	}
	
    public int getValue()
    {
      return this.value;
    }
    public void setValue(int value)
    {
      this.value = value;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putInt(value);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			value = xdr.getInt();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
