/*
 * Groups LUN mappings, hosts and clusters as three counted lists in one length-prefixed XDR
 * record, written and read in that fixed order. Each list starts empty, so an untouched bundle
 * encodes as three zero counts.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * LUN mappings with the hosts and clusters they point at.
 */
public class StoragePoolBundle implements XDRType, SYMbolAPIConstants
{
	private LUNMapping[]			lunMapping					= new LUNMapping[0];
	private Host[]					host								= new Host[0];
	private Cluster[]				cluster						= new Cluster[0];

	public StoragePoolBundle()
	{
		
	}
	
    public LUNMapping[] getLunMapping()
    {
      return this.lunMapping;
    }
    public void setLunMapping(LUNMapping[] lunMapping)
    {
      this.lunMapping = lunMapping;
    }

    public Host[] getHost()
    {
      return this.host;
    }
    public void setHost(Host[] host)
    {
      this.host = host;
    }

    public Cluster[] getCluster()
    {
      return this.cluster;
    }
    public void setCluster(Cluster[] cluster)
    {
      this.cluster = cluster;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// Each list is a count word followed by that many element records, and the mapping, host,
		// cluster order must match xdrDecode.
		xdr.putInt(lunMapping.length);
		for( int i = 0; i < lunMapping.length; i++ )
		{
			lunMapping[i].xdrEncode(xdr);
		}
		xdr.putInt(host.length);
		for( int i = 0; i < host.length; i++ )
		{
			host[i].xdrEncode(xdr);
		}
		xdr.putInt(cluster.length);
		for( int i = 0; i < cluster.length; i++ )
		{
			cluster[i].xdrEncode(xdr);
		}

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// Each list replaces its array only when it starts before myend. A record that ends after
		// the mappings leaves host and cluster at their current arrays, which are empty on a fresh
		// bundle.
		if( xdr.getPosition() < myend )
		{
			// Each slot gets a new LUNMapping before decoding, because a freshly allocated array
			// holds only nulls. A negative count makes this allocation throw
			// NegativeArraySizeException.
			lunMapping = new LUNMapping[xdr.getInt()];
			for( int i = 0; i < lunMapping.length; i++ )
			{
				lunMapping[i] = new LUNMapping();
				lunMapping[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			host = new Host[xdr.getInt()];
			for( int i = 0; i < host.length; i++ )
			{
				host[i] = new Host();
				host[i].xdrDecode(xdr);
			}
		}
		if( xdr.getPosition() < myend )
		{
			cluster = new Cluster[xdr.getInt()];
			for( int i = 0; i < cluster.length; i++ )
			{
				cluster[i] = new Cluster();
				cluster[i].xdrDecode(xdr);
			}
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
