/*
 * Turns the array's unique LUN mappings into string rows, one for each mapping whose volume can be
 * found. collectVolumeMaps opens the connection inherited from OEM_Connection and calls
 * getVolumeMaps. It hands each OEM_VolumeMap_ hash to OEM_DataPopulator, then closes the
 * connection before returning. getVolumeMaps finds each mapping's volume with getVolume, names its
 * target with getMapInformation, which uses getHost or getCluster, and builds a readable capacity.
 * Open must succeed before m_Array is read, and every exit after a successful Open passes through
 * Close.
 */
package telneren.oem;

import zaltevo.versioned.symbol.AbstractVolRef;
import zaltevo.versioned.symbol.Cluster;
import zaltevo.versioned.symbol.Host;
import zaltevo.versioned.symbol.LUNMapping;
import zaltevo.versioned.symbol.LUNMappingType;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.StoragePoolBundle;
import zaltevo.versioned.symbol.UnicodeTranslator;
import zaltevo.versioned.symbol.Volume;

import telneren.oem.data.OEM_VolumeMap_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.ObjectInfo;
import telneren.oem.util.StorageConnection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

public class OEM_VolumeMap extends OEM_Connection
{
    public OEM_VolumeMap( StorageConnection _Array )
	{
		super(_Array);
    }

    /**
     * Scans the bundle's volumes in order for one whose ref token matches VolumeRef under
     * Utility.rawCompare. It returns the first match, or null when nothing matches; getVolumeMaps
     * treats null as a mapping to drop.
     */
    Volume getVolume(ObjectBundle pBundle, AbstractVolRef VolumeRef)
    {
        Volume[] volumes = pBundle.getVolume();
        for(int i = 0 ; i < volumes.length; i++ )
            {
                if( Utility.rawCompare( volumes[i].getVolumeRef().getRefToken(), VolumeRef.getRefToken() ) )
                    return volumes[i];        
            }        
            return null;
    }
    
    /**
     * getCluster and getHost both match against the mapping's single map ref token, and
     * getMapInformation picks which to call from the mapping type; null means no entry matched.
     */
    Cluster getCluster(Cluster[] clusters, LUNMapping MapInfo)
    {
        for(int i = 0 ; i < clusters.length; i++ )
            {
                if( Utility.rawCompare( clusters[i].getClusterRef().getRefToken(), MapInfo.getMapRef().getRefToken() ) )
                    return clusters[i];        
            }        
            return null;
    }

    Host getHost(Host[] hosts, LUNMapping MapInfo)
    {
        for(int i = 0 ; i < hosts.length; i++ )
            {
                if( Utility.rawCompare( hosts[i].getHostRef().getRefToken(), MapInfo.getMapRef().getRefToken() ) )
                    return hosts[i];        
            }        
            return null;
    }

    /**
     * Returns the label of the host or cluster the mapping points at, "Default Group" for type 8,
     * and "Unknown" for any other type or for a host or cluster that is not in the bundle.
     */
    String getMapInformation( ObjectBundle pBundle, LUNMapping MapInfo )
    {
        LUNMappingType mapType = MapInfo.getType();
        StoragePoolBundle pStoragePoolBundle = pBundle.getStoragePoolBundle();
        
        String sMap = "Unknown";
        
        switch( mapType.getValue() )
        {
            // host mapping
            case 3:
            {
                // Hosts and clusters are looked up in the bundle's storage pool bundle, not in the
                // ObjectBundle itself.
                Host pHost = getHost( pStoragePoolBundle.getHost() , MapInfo );
                if( pHost != null )
                    sMap = UnicodeTranslator.getString(pHost.getLabel().getValue());
            }
            break;
            
            // cluster mapping
            case 4:
            {
                Cluster pCluster = getCluster( pStoragePoolBundle.getCluster(), MapInfo );
                if( pCluster != null )
                    sMap = UnicodeTranslator.getString(pCluster.getLabel().getValue());
            }
            break;
            
            case 8:
                sMap = "Default Group";
            break;
        }
        return sMap;
    }
    
    
    
    /**
     * Returns m_ErrorResult when the array cannot be opened, and the error through Fail when
     * fetching the maps or building the rows throws.
     */
    public String[][] collectVolumeMaps(String server, LinkedHashMap fields, Properties props )
    {
		String mapData[][] = null;	//Return variable
        OEM_VolumeMap_[] Maps = null;
        
		try 
        {
            // When Open fails, the prepared m_ErrorResult is returned as is and Close is not
            // called.
            if( Open(server, props) == false )
                return m_ErrorResult;

			Maps = getVolumeMaps();
            
            // A null result becomes an empty array, so the caller gets a table with zero rows
            // rather than null.
            if( Maps == null )
                Maps = new OEM_VolumeMap_[0];
        }
        
        catch(Exception e)
        {
            System.out.println("Exception is ::::::::::" + e);
            // Close comes before Fail so the connection is released on this path as well.
            Close();
            return Fail(props, e.toString());
        }
        
        int length = Maps.length;
        // One row is allocated for each map, and populateData fills each row from that map's hash
        // and the requested fields.
        mapData = new String[length][];
                
        try 
        {
        
            for(int i = 0; i < length; ++i )
        	{
                mapData[i] = OEM_DataPopulator.populateData( server, Maps[i].getHash(), fields, false );
        	}
            // Close runs only after every row is built; a failure partway discards the rows made
            // so far and returns the Fail result instead.
            Close();
        }
        
        catch(Exception e){ Close(); return Fail(props, e.toString()); }
        
        return mapData;
    }

    OEM_VolumeMap_[] getVolumeMaps()
    {
        OEM_VolumeMap_[] Maps = null;
        int size = 0;
        try
        {
            // Each ObjectInfo value carries the LUNMapping as m_UserObject and the ObjectBundle it
            // came from as m_pBundle.
            HashMap lunMaps = m_Array.getUniqueVolumeMaps();
            Iterator it = lunMaps.keySet().iterator();
            // The array is sized for every mapping, and size counts the mappings whose volume is
            // missing so the array can be trimmed at the end.
            Maps = new OEM_VolumeMap_[lunMaps.size()];
            
            int i = 0;
            while( it.hasNext() )
            {
                String sKey = (String)it.next();
                ObjectInfo info = (ObjectInfo)lunMaps.get(sKey);
                
                LUNMapping pLunMapping = (LUNMapping)info.m_UserObject;
                ObjectBundle pBundle = (ObjectBundle)info.m_pBundle;
                
                Maps[i] = new OEM_VolumeMap_();

                Volume vol = getVolume( pBundle, pLunMapping.getVolumeRef() );
                
                // i is not advanced here, so the next found mapping overwrites this placeholder
                // and the found entries stay packed at the front. Example: with 3 mappings and the
                // middle volume missing, slots 0 and 1 are filled, size becomes 1, and the trimmed
                // copy keeps 2.
                if( vol == null )
                {
                    Maps[i].m_Name = "default_" + i;
                    ++size;
                    continue;
                }
                
                //Key starts with array wwn and volume ref
                String[] sRefs = sKey.split(":");
                // removePeriod is applied only to the stored WWN and ref; the array lookup below
                // uses the raw sRefs[0] as split from the key.
                Maps[i].ArrayWWN = Utility.removePeriod(sRefs[0]);
                Maps[i].VolumeRef = Utility.removePeriod(sRefs[1]);
                Maps[i].ArrayName = m_Array.getArray(sRefs[0]).getName();
                Maps[i].m_Name = UnicodeTranslator.getString(vol.getLabel().getValue());
                // A null or empty volume label falls back to default_ followed by the slot index.
                if( Maps[i].m_Name == null || Maps[i].m_Name.length() == 0 )
                    Maps[i].m_Name = "default_" + i;
                Maps[i].m_Map = getMapInformation(pBundle, pLunMapping );
                Maps[i].m_Capacity = vol.getCapacity();
                
                double capacity = Maps[i].m_Capacity;
                int index = 0;
                String units[] = {"Bytes", "KB", "MB", "GB", "TB"};
                
                // Divides by 1024 until the value drops below 1024 and counts the steps to pick
                // the unit. Example: 3221225472 bytes becomes 3145728, then 3072, then 3.0, so
                // index is 3 and m_StrCapacity is "3.0 GB". No rounding is done, so 1536 bytes
                // gives "1.5 KB".
                while( true )
                {
                    if( capacity < 1024.0 )
                    {
                        break;
                    }
                    else
                    {
                        capacity /= 1024.0;
                        ++index;
                    }
                }
                
                Maps[i].m_StrCapacity = "" + capacity + " " + units[index];
                Maps[i].m_Lun = pLunMapping.getLun();
                Maps[i].m_Ssid = pLunMapping.getSsid();
                ++i;
            }
            // Drops the slots of mappings whose volume was not found.
            Maps = java.util.Arrays.copyOf(Maps, Maps.length - size);
        }
        
        catch( Exception e ){
            // The exception is printed and rethrown, so the catch in collectVolumeMaps closes the
            // connection and reports it through Fail.
            System.out.println("Exception :" + e );
            throw e;
        }
        
        return Maps;
    }
}
