/*
 * Static plug-in functions, each chosen by name through JavaWrapper, taking the launcher's
 * Properties and returning rows as String[][]. Status, version, connection test, OS and support
 * answers are built without a collector. The collection functions parse the input properties with
 * OEM_Input.parseInput, create a collector with a null argument and pass it the "Server" property,
 * the parsed map and the Properties. testConnection reports failure through the Properties:
 * "Prefix" becomes "em_error" and "$_Terminate"/"$_TerminateCode" become "exit"/"1", which the
 * launcher reads after the call.
 */
package telneren.oem.plugin;

import telneren.oem.OEM_Battery;
import telneren.oem.OEM_Controller;
import telneren.oem.OEM_CriticalMEL;
import telneren.oem.OEM_Drive;
import telneren.oem.OEM_Drive_Statistics;
import telneren.oem.OEM_MEL;
import telneren.oem.OEM_Statistics;
import telneren.oem.OEM_Tray;
import telneren.oem.OEM_Volume;
import telneren.oem.OEM_VolumeGroup;
import telneren.oem.OEM_VolumeMap;
import telneren.oem.util.OEM_Input;
import telneren.oem.util.StorageConnection;

import java.util.LinkedHashMap;
import java.util.Properties;

public class LSIOEMPlugin {
	/**
	 * Answers one cell, "1" if a connection built from "Server" and the trimmed ArrayWWN reports
	 * isConnected, else "0"; a missing ArrayWWN counts as empty.
	 */
	public static String[][] getStatus(Properties props){

		String strSubSystemName = props.getProperty("ArrayWWN");
		if ( strSubSystemName == null )
			strSubSystemName = "";

		strSubSystemName = strSubSystemName.trim();
		StorageConnection client = new StorageConnection(props.getProperty("Server"),  strSubSystemName);

		String[][] res = new String[1][1];
		res[0][0] = "" + (client.isConnected ? 1 : 0);

		return res;
	}

	public static String[][] getVersion(Properties props){
		// A fixed row of three cells: name, version and release date strings.
		String[][] res = new String[1][3];
		res[0][0] = "LSI Storage Array Plug-in";
		res[0][1] = "2.0.0.9";
		res[0][2] = "May 29, 2009";

		return res;
	}

	public static String[][] testConnection(Properties props){
		String strSubSystemName = props.getProperty("ArrayWWN");		
		if ( strSubSystemName == null )
			strSubSystemName = "";		
		
		strSubSystemName = strSubSystemName.trim();
		
		// Built with no server or subsystem; testConnectivity then receives them and fills
		// connectionStatus.
		StorageConnection client = new StorageConnection(null, null);
		
		client.testConnectivity(props.getProperty("Server"),  strSubSystemName);
		
		String res[][] = new String[1][1];
		// With no in-band connection, fewer than two out-band connections and either a blank
		// status or no error, the result becomes an error asking for one address per controller.
		// For example, 0 in-band and 1 out-band with m_bError false becomes an error, while 2
		// out-band connections pass this check.
		if ( (client.connectionStatus.m_iInbandConnections == 0) && ( client.connectionStatus.m_iOutbandConnections < 2 ) && 
				( (client.connectionStatus.m_StrConnectionStatus.trim().length() == 0) || (client.connectionStatus.m_bError == false)) )
		{
			client.connectionStatus.m_StrConnectionStatus = "Please specify an IP address for each controller in the storage sub-system when using out-of-band connection. (i.e. \u201d203.0.113.40; 203.0.113.41\u201d).";
			client.connectionStatus.m_bError = true;
				
		}
		
		// Same marking as OEM_Connection.Fail: "em_error" prefix, exit code 1, and the status
		// message as the only cell.
		if ( client.connectionStatus.m_bError )
		{
			props.setProperty("Prefix", "em_error");
			
			res[0][0] = client.connectionStatus.m_StrConnectionStatus;
			props.setProperty("$_Terminate", "exit");
			props.setProperty("$_TerminateCode", "1");
		}
		else
			res[0][0] = "Successfully connected to the Host/Controller.";
		
		return res;
	}

	public static String[][] getOS(Properties props){
		String[][] res = new String[1][1];

		String os = System.getProperty("os.name");

		// Any os.name not starting with "Win", "SunOS" or "AIX" is reported as "Linux".
		if (os.startsWith("Win")){
			res[0][0] = "Win";
		}
		else if (os.startsWith("SunOS")){
			res[0][0] = "SunOS";
		}
		else if (os.startsWith("AIX")){
			res[0][0] = "AIX";
		}
		else{
			res[0][0] = "Linux";
		}

		return res;
	}
	
	public static String[][] getSupport(Properties props)
	{		
		// One row: the "Phone_NO" property, null when absent, then a fixed assistance text.
		String[][] result = new String[1][2];	
	
		String phone = null;
                String assistance="For issues with the DS4000 storage hardware or the Enterprise Manager Plug-in, choose the option to select Assistance with hardware" +
                                " .You will also need to enter the 4-digit machine type of the DS4000 product. " ;
		
                phone = props.getProperty("Phone_NO");
		
		result[0][0] = phone;			
                result[0][1] = assistance;
		
		return result;
	}

	public static String[][] getArrayStatistics(Properties props){
		// Array statistics come from the controller collector's array performance method, not from
		// a separate collector.
		LinkedHashMap mapInput = OEM_Input.parseInput(props);

		OEM_Controller arrayInfo = new OEM_Controller(null);
		return arrayInfo.collectArrayPerformanceData(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getDriveStatistics(Properties props){
		LinkedHashMap mapInput = OEM_Input.parseInput(props);

		OEM_Drive_Statistics driveInfo = new OEM_Drive_Statistics(null);
		return driveInfo.collectDriveStatisticsInformation(props.getProperty("Server"), mapInput, props);
	}
	
	public static String[][] getControllers(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		// Each call creates a fresh collector object, so no collector state is shared between
		// functions.
		OEM_Controller controller = new OEM_Controller(null);
		return controller.collectControllerInfo(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getControllerStatistics(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		OEM_Controller controller = new OEM_Controller(null);
		return controller.collectControllerPerformanceData(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getVolumeGroups(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		OEM_VolumeGroup volgroup = new OEM_VolumeGroup(null);
		return volgroup.collectVolumeGroups(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getVolumes(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		OEM_Volume volume = new OEM_Volume(null);
		return volume.collectVolumes(props.getProperty("Server"), mapInput, props);
	}
	
	public static String[][] getVolumeStatistics(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		OEM_Volume volume = new OEM_Volume(null);
		return volume.collectVolumePerformance(props.getProperty("Server"), mapInput, props);
	}
	
	public static String[][] getVolumeMaps(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		OEM_VolumeMap volumeMap = new OEM_VolumeMap(null);
		return volumeMap.collectVolumeMaps(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getDrives(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		OEM_Drive drive = new OEM_Drive(null);
		return drive.collectDrives(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getMELs(Properties props)
	{
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		OEM_MEL mel = new OEM_MEL(null);
		String arg = props.getProperty("LastMEL");
		// A missing or non-numeric LastMEL leaves 0, since parseLong's NumberFormatException is
		// swallowed; "1200" gives 1200, passed to collectMELs as lastSeq.
		long lastSeq = 0;
		try
		{
			lastSeq = Long.parseLong(arg);
		}
		catch(Exception e)
		{
		}
		
		return mel.collectMELs(props.getProperty("Server"), lastSeq, mapInput, props);
	}

	public static String[][] getCriticalMELs(Properties props)
	{
		String arg = props.getProperty("LastMEL");
		OEM_CriticalMEL criticalmel = new OEM_CriticalMEL(null);
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		
		// Parsed the same way as in getMELs: anything unparseable gives 0.
		long lastSeq = 0;
		try
		{
			lastSeq = Long.parseLong(arg);
		}
		catch(Exception e)
		{
		}
		
		return criticalmel.collectCriticalMELs(props.getProperty("Server"), lastSeq,mapInput, props);
	}
	
	public static String[][] getBatteries(Properties props)
	{
		OEM_Battery battery = new OEM_Battery(null);
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		return battery.collectBatteryInformation(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getTrays(Properties props)
	{
		OEM_Tray trays = new OEM_Tray(null);
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		return trays.collectTrayInformation(props.getProperty("Server"), mapInput, props);
	}

	public static String[][] getStatistics(Properties props)
	{
		// Same pattern as the other collectors: parse the input, then collect with the "Server"
		// property.
		OEM_Statistics statistics = new OEM_Statistics(null);
		LinkedHashMap mapInput = OEM_Input.parseInput(props);
		return statistics.collectStatistics(props.getProperty("Server"), mapInput, props);
	}
}
