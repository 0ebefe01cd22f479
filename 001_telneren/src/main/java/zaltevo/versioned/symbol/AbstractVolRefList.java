/*
 * Wraps a counted list of volume references in a length-prefixed XDR record. Encode writes the
 * count and each reference; decode rebuilds the array as VolumeRef objects.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * The volumes that a performance request asks for.
 */
public class AbstractVolRefList implements XDRType, SYMbolAPIConstants
{
	private AbstractVolRef[]		abstractVolRef			= new AbstractVolRef[0];

	public AbstractVolRefList()
	{
		
	}
	
    public AbstractVolRef[] getAbstractVolRef()
    {
      return this.abstractVolRef;
    }
    public void setAbstractVolRef(AbstractVolRef[] abstractVolRef)
    {
      this.abstractVolRef = abstractVolRef;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putInt(abstractVolRef.length);
		for( int i = 0; i < abstractVolRef.length; i++ )
		{
			abstractVolRef[i].xdrEncode(xdr);
		}

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// getInt runs before getPosition, so myend is the byte just past this record's body.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			abstractVolRef = new AbstractVolRef[xdr.getInt()];
			for( int i = 0; i < abstractVolRef.length; i++ )
			{
				// Every element is decoded as a VolumeRef, whatever subtype was encoded.
				abstractVolRef[i] = new VolumeRef();
				abstractVolRef[i].xdrDecode(xdr);
			}
		}

		// Skips bytes a longer sender added; if decoding ran past myend, the negative count makes
		// skip throw RPCError.
		xdr.skip(myend-xdr.getPosition());
	}
}
