/*
 * Describes one LUN mapping (a volume reference, the reference of the object it maps to, the
 * mapping type, the lun and an ssid) and converts it to and from a length-prefixed XDR record.
 * Both xdr methods use the field order volumeRef, mapRef, type, lun, ssid. The decoder keeps any
 * field that the record is too short to carry.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Maps one volume, at one LUN, to a host, a cluster or the default group.
 */
public class LUNMapping implements XDRType, SYMbolAPIConstants
{
	/**
	 * Declared as AbstractVolRef but started as a VolumeRef. xdrDecode decodes into whatever
	 * instance is present, so the concrete class comes from the constructor or setVolumeRef, not
	 * from the record.
	 */
	private AbstractVolRef			volumeRef					= new VolumeRef();
	private ObjectRef				mapRef							= new ObjectRef();
	private LUNMappingType			type						= new LUNMappingType();
	private int						lun;
	private int						ssid;

	public LUNMapping()
	{
		
	}
	
    public AbstractVolRef getVolumeRef()
    {
      return this.volumeRef;
    }
    public void setVolumeRef(AbstractVolRef volumeRef)
    {
      this.volumeRef = volumeRef;
    }

    public ObjectRef getMapRef()
    {
      return this.mapRef;
    }
    public void setMapRef(ObjectRef mapRef)
    {
      this.mapRef = mapRef;
    }

    public LUNMappingType getType()
    {
      return this.type;
    }
    public void setType(LUNMappingType type)
    {
      this.type = type;
    }

    public int getLun()
    {
      return this.lun;
    }
    public void setLun(int lun)
    {
      this.lun = lun;
    }

    public int getSsid()
    {
      return this.ssid;
    }
    public void setSsid(int ssid)
    {
      this.ssid = ssid;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		volumeRef.xdrEncode(xdr);
		mapRef.xdrEncode(xdr);
		type.xdrEncode(xdr);
		xdr.putInt(lun);
		xdr.putInt(ssid);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		if( xdr.getPosition() < myend )
		{
			volumeRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			mapRef.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			type.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			// lun is read as a plain int, with no range check here.
			lun = xdr.getInt();
		}
		if( xdr.getPosition() < myend )
		{
			ssid = xdr.getInt();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
