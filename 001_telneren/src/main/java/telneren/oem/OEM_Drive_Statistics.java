/*
 * Collects per-channel I/O totals for each array's drive channels and turns them into rows of
 * strings. The static getDriveStatisticsForTheController fills a shared map with drive-channel
 * objects keyed by array WWN, degrading-controller token and channel number. getDriveStatistics
 * reads the drive-channel map from m_Array, whose keys begin with the array WWN. For each channel
 * it builds one entry per controller named "Controller A" or "Controller B", taking that
 * controller's total I/O count. collectDriveStatisticsInformation opens the connection, calls
 * getDriveStatistics, passes each entry's hash through OEM_DataPopulator, and closes the
 * connection.
 */
package telneren.oem;

import zaltevo.versioned.symbol.DriveChannel;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.SAIdentifier;

import telneren.oem.data.OEM_Drive_Statistics_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
import telneren.oem.util.LSIArrayConnection;
import telneren.oem.util.LSIControllerConnection;
import telneren.oem.util.OEM_Data;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.ObjectInfo;
import telneren.oem.util.StorageConnection;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * There are no set and only get methods in this class
 * 
 */
public class OEM_Drive_Statistics extends OEM_Connection 
{
	/**
	 * Constructor
	 */
	public OEM_Drive_Statistics(StorageConnection conn) 
	{
		super(conn);
	}

	/**
	 * If Open fails, m_ErrorResult is returned without Close; an exception while gathering closes
	 * the connection and returns the result of Fail instead of rows.
	 */
	public String[][] collectDriveStatisticsInformation(String server, LinkedHashMap fields, Properties props)
	{
		String[][] valuesArray = null;
		OEM_Drive_Statistics_[] arrayStats = null;

		try 
		{
			if (!Open(server, props))
	    		return m_ErrorResult;

			// An exception from gathering statistics is reported through Fail.
			arrayStats = getDriveStatistics();
		}
		catch (Exception e) 
		{
			Close();
			return Fail(props, e.toString());
        }
        
        // Make the Drive_Statistics object, if it does not already exist
        //
        if (arrayStats == null)
            arrayStats = new OEM_Drive_Statistics_[0];
        
        // One row per statistics entry, each built from the requested fields.
        valuesArray = new String[arrayStats.length][];
        for (int i = 0; i < arrayStats.length; i++)
        	valuesArray[i] = OEM_DataPopulator.populateData(server, arrayStats[i].getHash(), fields, false);
        
        
        Close(); 
    	return valuesArray;
	}

	/**
	 * Adds the drive channels of the controller's array to the map,
	 * keyed by array WWN, degrading controller and channel.
	 */
	public static void getDriveStatisticsForTheController(LSIControllerConnection controllerConnection,
									             		  HashMap hashMap) 
	{
		controllerConnection.GetControllerRef();
		
		// Get the ArrayWWN
		//
		SAIdentifier arrayWWN = controllerConnection.GetArrayWWN();
		// Without an array WWN no key can be formed, so the map is left unchanged.
		if (arrayWWN == null) return;

		// Get the ObjectBundle (global state)
		//
		ObjectBundle objectBundle = controllerConnection.getObjectBundle();

		// Get the DriveChannelStats
		//
		DriveChannel[] driveChannelStats = 
			controllerConnection.getParent().getDriveChannelStatisticsList().getDriveChannels();
		
		// Each channel gets its own key, for example WWN:token:2 for channel 2; a later channel
		// with the same three parts replaces the earlier entry in the map.
		for (int nChannel = 0; nChannel < driveChannelStats.length; nChannel++)
		{
			String arrayWWNString = Utility.bytesToString(arrayWWN.getWorldWideName());
			String controllerToken = Utility.bytesToString(driveChannelStats[nChannel].getDegradingController().getRefToken());
			hashMap.put(arrayWWNString + ":" + controllerToken + ":" + driveChannelStats[nChannel].getChannel(),
						new ObjectInfo(objectBundle, driveChannelStats[nChannel]));
		}
	}

	public OEM_Drive_Statistics_[] getDriveStatistics()
	{
		HashMap driveChannelStats = m_Array.getUniqueDriveChannelStatistics();

		OEM_Drive_Statistics_ ret[] = null;
		Vector drvVect = new Vector();
        int nSize = 0;

        Set<String> keyList = driveChannelStats.keySet();
        for(String key : keyList)
		{
            ObjectInfo info = (ObjectInfo) driveChannelStats.get(key);
            DriveChannel driveChannel = (DriveChannel) info.m_UserObject;

	        // The first key part is the array WWN, used both for the connection lookup and, with
	        // periods removed, as the entry's ArrayWWN.
	        String[] IDs = key.split(":");
			LSIArrayConnection arrayConnection = m_Array.getArray(IDs[0]);
    	    for (int i = 0; i < arrayConnection.GetControllerSize(); i++)
        	{
	            LSIControllerConnection controllerConnection = arrayConnection.GetController(i);
	            String controllerName = controllerConnection.getControllerName(controllerConnection.GetController());
	        
	            // Only controllers named exactly "Controller A" or "Controller B" produce an
	            // entry, and any other name adds nothing for this channel. An array with both
	            // controllers yields two entries per channel, each reading the counter kept for
	            // that controller.
	            if (controllerName.compareTo("Controller A") == 0)
	            {
	                OEM_Drive_Statistics_ drvStats = new OEM_Drive_Statistics_();
	            	drvStats.ArrayWWN = Utility.removePeriod(IDs[0]);
	                drvStats.ArrayName = arrayConnection.getName();
					
	                drvStats.m_ControllerName = "A";
	                drvStats.m_iChannel = driveChannel.getChannel();
	                drvStats.m_iPerformanceData = 
	                	OEM_Data.intToLong(driveChannel.getStatsControllerA().getTotalIoCount());
	
	                drvVect.addElement(drvStats);
	                nSize++;
	            }
	            else if(controllerName.compareTo("Controller B") == 0)
	            {
	                OEM_Drive_Statistics_ drvStats = new OEM_Drive_Statistics_();
	            	drvStats.ArrayWWN = Utility.removePeriod(IDs[0]);
	                drvStats.ArrayName = arrayConnection.getName();
					
	                drvStats.m_ControllerName = "B";
	                drvStats.m_iChannel = driveChannel.getChannel();
	                drvStats.m_iPerformanceData = 
	                	OEM_Data.intToLong(driveChannel.getStatsControllerB().getTotalIoCount());
	
	                drvVect.addElement(drvStats);
	                nSize++;
	            }
	        }
		}
        
        // nSize equals the number of elements added to drvVect, so the copy fills every slot; the
        // order follows the map's key iteration.
        ret = new OEM_Drive_Statistics_[nSize];
        for(int j = 0; j < drvVect.size(); j++)
            ret[j] = (OEM_Drive_Statistics_)drvVect.elementAt(j);

        return ret;
	}
}
