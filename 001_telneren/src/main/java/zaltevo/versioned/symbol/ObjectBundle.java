/*
 * Gathers a storage array's configuration into one length-prefixed XDR record: the storage array
 * object, a config generation number, arrays of controllers, drives, trays, volume groups, volumes
 * and free extents, and the component and storage pool bundles. xdrEncode writes each array as a
 * count followed by each element's own record, and the single objects and bundles are framed by
 * their own encoders. xdrDecode reads the same sequence, rebuilding each array from its count, and
 * stops taking sections once the position reaches the record end. Element records with extra
 * trailing fields still decode, since each element skips to its own end.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * The object graph of one array: its configuration as one controller reports it.
 */
public class ObjectBundle implements XDRType, SYMbolAPIConstants
{
	/**
	 * sa and the two bundles are single objects decoded in place, so they are created here. The
	 * arrays start empty instead of null.
	 */
	private StorageArray			sa							= new StorageArray();
	private long					configGeneration;
	private Controller[]			controller					= new Controller[0];
	private Drive[]					drive							= new Drive[0];
	private Tray[]					tray								= new Tray[0];
	private VolumeGroup[]			volumeGroup					= new VolumeGroup[0];
	private Volume[]				volume							= new Volume[0];
	private FreeExtent[]			freeExtent					= new FreeExtent[0];
	private ComponentBundle			componentBundle			= new ComponentBundle();
	private StoragePoolBundle		storagePoolBundle		= new StoragePoolBundle();

	public ObjectBundle()
	{
		
	}
	
    public StorageArray getSa()
    {
      return this.sa;
    }
    public void setSa(StorageArray sa)
    {
      this.sa = sa;
    }

    public long getConfigGeneration()
    {
      return this.configGeneration;
    }
    public void setConfigGeneration(long configGeneration)
    {
      this.configGeneration = configGeneration;
    }

    public Controller[] getController()
    {
      return this.controller;
    }
    public void setController(Controller[] controller)
    {
      this.controller = controller;
    }

    public Drive[] getDrive()
    {
      return this.drive;
    }
    public void setDrive(Drive[] drive)
    {
      this.drive = drive;
    }

    public Tray[] getTray()
    {
      return this.tray;
    }
    public void setTray(Tray[] tray)
    {
      this.tray = tray;
    }

    public VolumeGroup[] getVolumeGroup()
    {
      return this.volumeGroup;
    }
    public void setVolumeGroup(VolumeGroup[] volumeGroup)
    {
      this.volumeGroup = volumeGroup;
    }

    public Volume[] getVolume()
    {
      return this.volume;
    }
    public void setVolume(Volume[] volume)
    {
      this.volume = volume;
    }

    public FreeExtent[] getFreeExtent()
    {
      return this.freeExtent;
    }
    public void setFreeExtent(FreeExtent[] freeExtent)
    {
      this.freeExtent = freeExtent;
    }

    public ComponentBundle getComponentBundle()
    {
      return this.componentBundle;
    }
    public void setComponentBundle(ComponentBundle componentBundle)
    {
      this.componentBundle = componentBundle;
    }

    public StoragePoolBundle getStoragePoolBundle()
    {
      return this.storagePoolBundle;
    }
    public void setStoragePoolBundle(StoragePoolBundle storagePoolBundle)
    {
      this.storagePoolBundle = storagePoolBundle;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		sa.xdrEncode(xdr);
		xdr.putLong(configGeneration);
		// Each array section is its length as an int, followed by its elements. Every element must
		// be non-null, because each is encoded directly.
		xdr.putInt(controller.length);
		for( int i = 0; i < controller.length; i++ )
		{
			controller[i].xdrEncode(xdr);
		}
		xdr.putInt(drive.length);
		for( int i = 0; i < drive.length; i++ )
		{
			drive[i].xdrEncode(xdr);
		}
		xdr.putInt(tray.length);
		for( int i = 0; i < tray.length; i++ )
		{
			tray[i].xdrEncode(xdr);
		}
		xdr.putInt(volumeGroup.length);
		for( int i = 0; i < volumeGroup.length; i++ )
		{
			volumeGroup[i].xdrEncode(xdr);
		}
		xdr.putInt(volume.length);
		for( int i = 0; i < volume.length; i++ )
		{
			volume[i].xdrEncode(xdr);
		}
		xdr.putInt(freeExtent.length);
		for( int i = 0; i < freeExtent.length; i++ )
		{
			freeExtent[i].xdrEncode(xdr);
		}
		componentBundle.xdrEncode(xdr);
		storagePoolBundle.xdrEncode(xdr);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		// The length word is consumed before getPosition runs, so a length of 1000 that finishes
		// reading at position 4 gives myend 1004.
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			sa.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			configGeneration = xdr.getLong();
		}
		// myend is tested once per section, before the count is read. The loop then decodes every
		// counted element, and each Controller finds its own end from its own length word.
		if( xdr.getPosition() < myend )
		{
			// A fresh array is allocated, so arrays from a previous decode are not reused, unlike
			// sa and the bundles.
			controller = new Controller[xdr.getInt()];
			for( int i = 0; i < controller.length; i++ )
			{
				controller[i] = new Controller();
				controller[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			drive = new Drive[xdr.getInt()];
			for( int i = 0; i < drive.length; i++ )
			{
				drive[i] = new Drive();
				drive[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			tray = new Tray[xdr.getInt()];
			for( int i = 0; i < tray.length; i++ )
			{
				tray[i] = new Tray();
				tray[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			volumeGroup = new VolumeGroup[xdr.getInt()];
			for( int i = 0; i < volumeGroup.length; i++ )
			{
				volumeGroup[i] = new VolumeGroup();
				volumeGroup[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			volume = new Volume[xdr.getInt()];
			for( int i = 0; i < volume.length; i++ )
			{
				volume[i] = new Volume();
				volume[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			freeExtent = new FreeExtent[xdr.getInt()];
			for( int i = 0; i < freeExtent.length; i++ )
			{
				freeExtent[i] = new FreeExtent();
				freeExtent[i].xdrDecode(xdr);
			}
		}
		// componentBundle and storagePoolBundle come after all six arrays. A record that stops
		// before them leaves both bundles as they were.
		if( xdr.getPosition() < myend )
		{
			componentBundle.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			storagePoolBundle.xdrDecode(xdr);
		}

		// Skips any sections after storagePoolBundle, so a longer bundle record still leaves the
		// stream at its end.
		xdr.skip(myend-xdr.getPosition());
	}
}
