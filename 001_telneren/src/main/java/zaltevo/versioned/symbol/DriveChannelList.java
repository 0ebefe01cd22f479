/*
 * Wraps an array of DriveChannel records as one XDR record: a count followed by each channel's own
 * length-prefixed record.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Statistics of every drive channel of the array.
 */
public class DriveChannelList implements XDRType, SYMbolAPIConstants
{
	/**
	 * Starts as an empty array, so encoding a fresh list writes a count of 0 and no elements.
	 */
	private DriveChannel[]			driveChannels				= new DriveChannel[0];

	public DriveChannelList()
	{
		
	}
	
    public DriveChannel[] getDriveChannels()
    {
      return this.driveChannels;
    }
    public void setDriveChannels(DriveChannel[] driveChannels)
    {
      this.driveChannels = driveChannels;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		xdr.putInt(driveChannels.length);
		for( int i = 0; i < driveChannels.length; i++ )
		{
			// Every slot must hold a DriveChannel, since each is dereferenced directly.
			driveChannels[i].xdrEncode(xdr);
		}

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			// The array is replaced with one sized by the count read here, and the loop decodes
			// that many elements without checking myend again.
			driveChannels = new DriveChannel[xdr.getInt()];
			for( int i = 0; i < driveChannels.length; i++ )
			{
				driveChannels[i] = new DriveChannel();
				driveChannels[i].xdrDecode(xdr);
			}
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
