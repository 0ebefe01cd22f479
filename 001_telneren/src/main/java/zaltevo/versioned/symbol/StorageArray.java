/*
 * Encodes the storage array entry of an object graph: one SAData followed by a counted list of
 * CompatibleFirmware records, all inside one length-prefixed XDR record. Decoding reads the SAData
 * into the existing object but builds a new compatibility array. So two instances linked by the
 * copy constructor still share SAData contents after one of them decodes, while the decoding one
 * gets its own array.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * The storage array object of an object graph.
 */
public class StorageArray implements XDRType, SYMbolAPIConstants
{
	private SAData					saData							= new SAData();
	private CompatibleFirmware[]	compatibility			= new CompatibleFirmware[0];

	public StorageArray()
	{
		
	}
	
	/**
	 * Copies references, not contents: the arrays and nested objects are shared with other.
	 */
	public StorageArray( StorageArray other )
	{
        this.saData = other.saData;
        this.compatibility = other.compatibility;
	}

    public SAData getSaData()
    {
      return this.saData;
    }
    public void setSaData(SAData saData)
    {
      this.saData = saData;
    }

    public CompatibleFirmware[] getCompatibility()
    {
      return this.compatibility;
    }
    public void setCompatibility(CompatibleFirmware[] compatibility)
    {
      this.compatibility = compatibility;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		saData.xdrEncode(xdr);
		// The count goes first so the decoder can size the array, and each element must be
		// non-null.
		xdr.putInt(compatibility.length);
		for( int i = 0; i < compatibility.length; i++ )
		{
			compatibility[i].xdrEncode(xdr);
		}

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			saData.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			// A count of 2 builds two new CompatibleFirmware objects, each reading its own
			// length-prefixed record. If the record ends after saData, compatibility keeps its
			// previous value.
			compatibility = new CompatibleFirmware[xdr.getInt()];
			for( int i = 0; i < compatibility.length; i++ )
			{
				compatibility[i] = new CompatibleFirmware();
				compatibility[i].xdrDecode(xdr);
			}
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
