/*
 * Connects to one or more storage arrays from a comma-separated address list and gathers their
 * inventory and performance data into maps. Each map is keyed by array world-wide name plus an
 * object identifier. establishConnection trims the addresses, rejects more than two, and turns
 * them into management paths. It groups those paths into one array connection per distinct array
 * WWN, connects each controller, and names the array from the first controller that connects. The
 * shared state is m_Connections, connectionStatus (replaced on each real attempt) and isConnected.
 * The query methods read m_Connections, and closeConnection empties it so a later
 * establishConnection connects again instead of returning early.
 */
package telneren.oem.util;

import zaltevo.versioned.symbol.Battery;
import zaltevo.versioned.symbol.Drive;
import zaltevo.versioned.symbol.LUNMapping;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.SAIdentifier;
import zaltevo.versioned.symbol.Tray;
import zaltevo.versioned.symbol.UnicodeTranslator;
import zaltevo.versioned.symbol.UserAssignedLabel;
import zaltevo.versioned.symbol.Volume;
import zaltevo.versioned.symbol.VolumeGroup;

import telneren.oem.OEM_Controller;
import telneren.oem.OEM_Drive_Statistics;
import telneren.oem.OEM_Volume;
import telneren.oem.sdk.ManagementPath;
import telneren.oem.sdk.StorageConnectionStatus;
import telneren.oem.sdk.Utility;

import java.util.HashMap;
import java.util.Vector;

public class StorageConnection {

	/**
	 * Set from the last controller that connected in establishConnection, so it mirrors that one
	 * controller rather than all of them; closeConnection resets it to false.
	 */
	public boolean 						isConnected = false;
	
	/**
	 * Filled both by ManagementPath.parseAddresses and by the checks in this class; each connect
	 * or test attempt assigns a fresh instance, so callers should read this field after the call
	 * rather than keep an earlier reference.
	 */
	public StorageConnectionStatus		connectionStatus = new StorageConnectionStatus();
	/**
	 * Holds one array connection per distinct array WWN, in the order each array first appeared
	 * among the parsed paths; while non-empty, further connect or test calls return true without
	 * doing anything.
	 */
	Vector                              m_Connections = new Vector();

	/**
	 * Connects only when an address is given; a null or empty address leaves the object
	 * unconnected with a default status.
	 */
	public StorageConnection(String strAddress, String strPassword) {

		if (strAddress != null && strAddress.length() > 0) {
			establishConnection (strAddress, strPassword);
		}
	}

	public StorageConnection () {
	}

	
	/**
	 * Counts arrays, not controllers.
	 */
	public int getStorageArraySize() {
		return m_Connections.size();
	}
	
	/**
	 * getObjectBundles sizes its result with this total.
	 */
	public int getControllerCount() {

		int controllerCount = 0;

		for (int i = 0; i < m_Connections.size(); i++) {
			
			LSIArrayConnection array = getArray(i);
			
			if (array != null) {
				controllerCount += array.GetControllerSize();
			}
		}
		
		return controllerCount;
	}

	public LSIArrayConnection getArray(int idx) {

		// An out-of-range index yields null instead of throwing, which is why callers test the
		// result for null.
		if (idx >= m_Connections.size() || idx < 0) {
			return null;
		}
		
		return (LSIArrayConnection) m_Connections.get(idx);

	}
	
	/**
	 * Linear search comparing each array's WWN, as produced by Utility.bytesToString, with the
	 * given string by exact compareTo; returns the first match or null.
	 */
	public LSIArrayConnection getArray(String strWWName) {

		LSIArrayConnection array = null;

		for (int nArray = 0; nArray < m_Connections.size(); nArray++)
		{
			LSIArrayConnection tmpArray = getArray(nArray);
			if (tmpArray != null)
			{
				String tmpWWN = Utility.bytesToString (tmpArray.GetWWN().getWorldWideName());
				
				if (tmpWWN.compareTo(strWWName) == 0) {
					array = tmpArray;
					break;
				}
			}
		}

		return array;
	}

	
	/**
	 * Uses the same address parsing as establishConnection, but only parses management paths; it
	 * creates no controller connections and adds nothing to m_Connections.
	 */
	public boolean testConnectivity(String strAddress, String strPassword) {

		Vector addresses = new Vector ();

		String [] address = strAddress.split(",");
		
		// Collect the non-empty addresses
		for (int i = 0; i < address.length; i++)
		{
			// Whitespace-only entries become empty here so the length check below skips them;
			// "hostA, ,hostB" yields two addresses.
			if (address[i] == null || address[i].trim().length() == 0) {
				address[i] = "";
			}

			String ipAddress = address[i].trim();
			if (ipAddress.length() > 0) {
				addresses.addElement(ipAddress);
			}
			
			// Checked after each entry, so "a,b,c" fails as soon as "c" is added, while "a,,b,"
			// passes because blank entries never count.
			if (addresses.size() > 2) {
				this.connectionStatus.m_bError = true;
				this.connectionStatus.m_StrConnectionStatus = "You cannot specify more than 2 IP addresses.";
				return false;
			}
			
		}

		return testConnectivity (addresses, strPassword);
		
	}

	public boolean establishConnection(String strAddress, String strPassword) {

		Vector addresses = new Vector ();

		String [] address = strAddress.split(",");
		
		// Collect the non-empty addresses
		for (int i = 0; i < address.length; i++)
		{
			if (address[i] == null || address[i].trim().length() == 0) {
				address[i] = "";
			}

			String ipAddress = address[i].trim();
			if (ipAddress.length() > 0) {
				addresses.addElement(ipAddress);
			}
			
			if (addresses.size() > 2) {
				this.connectionStatus.m_bError = true;
				this.connectionStatus.m_StrConnectionStatus = "You cannot specify more than 2 IP addresses.";
				return false;
			}
		}

		return establishConnection (addresses, strPassword);
	}

	/**
	 * Returns true immediately when arrays are already held, keeping the existing status and
	 * connections.
	 */
	private boolean establishConnection(Vector strAddress, String strPassword) {
		
		// if the connection has already been made, don't bother making the same one again 
		if (m_Connections.size() > 0)
		{
			return true;
		}

		// Each attempt starts from a new status, so an earlier failed attempt leaves no error
		// behind.
		this.connectionStatus = new StorageConnectionStatus();

		// Reached when every entry was blank, for example ",,", or when the input was an empty
		// string; parseAddresses is never called.
		if (strAddress.size () == 0)  {
			this.connectionStatus.m_bError = true;
			this.connectionStatus.m_StrConnectionStatus = "Please specify either the host IP address when using in-band connection, or an IP address for each controller in the storage array when using out-of-band connection (i.e. ”144.144.40.404; 144.144.40.405”).   ";
			return false;
		}

		String [] addresses = toArray (strAddress);

		// parseAddresses may set error fields and device counts in connectionStatus; the checks
		// after the loop read m_iNumDevices and m_iOutbandConnections from it.
		ManagementPath [] paths = ManagementPath.parseAddresses(addresses, strPassword, this.connectionStatus);

		// Local map from array WWN string to array connection, so several paths to the same array,
		// such as one per controller, end up under a single array connection.
		HashMap tmpConnections = new HashMap();

		for (int idx = 0; idx < paths.length; idx++) 	{
			
			SAIdentifier id = paths [idx].getControllerDescriptor().getSaId();
			String key = Utility.bytesToString(id.getWorldWideName());

			LSIArrayConnection arrayConn = (LSIArrayConnection) tmpConnections.get(key);

			if (arrayConn == null) {

				// The array is added to m_Connections before any of its controllers connects, so
				// it stays listed even if none does; getActiveObjectBundles then leaves its slot
				// null.
				arrayConn = new LSIArrayConnection();

				arrayConn.setArrayID(id);

				tmpConnections.put(key, arrayConn);

				m_Connections.add(arrayConn);
			}
			
			LSIControllerConnection	lsiControllerConnection = new LSIControllerConnection(arrayConn, paths[idx]);
			
			// Only controllers that connect are attached to their array; a controller that fails
			// to connect is dropped.
			if (lsiControllerConnection.connect()) {

				// The name comes from the first controller of this array to connect; later
				// controllers leave it unchanged, and an empty or missing label becomes "Unknown".
				if (arrayConn.getName().length() == 0)
				{
					UserAssignedLabel label = lsiControllerConnection.getObjectBundle().getSa().getSaData().getStorageArrayLabel();
					
					String strName = "";
					
					if (label != null) 
					{
						strName = UnicodeTranslator.getString(label.getValue());
					}
					
					if (strName.length() == 0) 
					{
						strName = "Unknown";
					}
					
					arrayConn.setName(strName);
				}
				
				
				arrayConn.setController(lsiControllerConnection);
				
				isConnected = lsiControllerConnection.isConnected;
			}
		}

		// When parsing reported exactly one device reached over one out-of-band connection and no
		// error yet, the attempt is marked failed with the generic message whatever the controller
		// loop did.
		if (this.connectionStatus.m_bError == false && this.connectionStatus.m_iNumDevices == 1 && this.connectionStatus.m_iOutbandConnections == 1) {
			this.connectionStatus.m_bError = true;
			this.connectionStatus.m_StrConnectionStatus = "Unable to connect to the host/controller";
		}
		
		// No distinct array WWN was found; the generic message is used only when no more specific
		// error was already recorded.
		if (tmpConnections.size() == 0 &&
			this.connectionStatus.m_bError == false) {
			this.connectionStatus.m_bError = true;
			this.connectionStatus.m_StrConnectionStatus = "Unable to connect to the host/controller";
		}
		
		// The result comes from the status flag, not from isConnected, so a controller that fails
		// to connect does not make this false unless one of the checks above set the error.
		return this.connectionStatus.m_bError == false;
		
	}

	/**
	 * Dry run: success means only that the addresses parsed into management paths without an
	 * error.
	 */
	private boolean testConnectivity(Vector strAddress, String strPassword) {

		// if the connection has already been made, don't bother making the same one again 
		if (m_Connections.size() > 0)
		{
			return true;
		}

		// Each attempt starts from a new status, so an earlier failed attempt leaves no error
		// behind.
		this.connectionStatus = new StorageConnectionStatus();

		if (strAddress.size () == 0)  {
			this.connectionStatus.m_bError = true;
			this.connectionStatus.m_StrConnectionStatus = "Please specify either the host IP address when using in-band connection, or an IP address for each controller in the storage array when using out-of-band connection (i.e. ”144.144.40.404; 144.144.40.405”).   ";
			return false;
		}

		String [] addresses = toArray (strAddress);

		ManagementPath [] paths = ManagementPath.parseAddresses(addresses, strPassword, this.connectionStatus);

		// Zero paths with no recorded error still counts as a failure, with the generic message.
		if (paths.length == 0 && this.connectionStatus.m_bError == false) {
			this.connectionStatus.m_bError = true;
			this.connectionStatus.m_StrConnectionStatus = "Unable to connect to the host/controller";
		}
			 
		return this.connectionStatus.m_bError == false;
		
	}

	
	/**
	 * One slot per array, in m_Connections order; unlike getObjectBundles, only the controller the
	 * array reports as active is used.
	 */
	public ObjectBundle[] getActiveObjectBundles() {
	
		// each array contributes the bundle of its active controller
		ObjectBundle [] bundles = new ObjectBundle [this.getStorageArraySize()];
		
		for (int idx = 0; idx < this.getStorageArraySize(); idx++)
		{
			// An array whose controllers all failed to connect has no active controller; its slot
			// stays null, and callers skip it.
			LSIControllerConnection active = getArray(idx).GetActiveController();
			if (active != null) {
				bundles [idx] = active.getObjectBundle();
			}
		}

		
		return bundles;
		
	}


	/**
	 * Array sized by getControllerCount; with two arrays of two controllers each, index runs 0 to
	 * 3 across both arrays.
	 */
	public ObjectBundle[] getObjectBundles() {
	
		// one bundle per controller of every array
		ObjectBundle [] bundles = new ObjectBundle [getControllerCount()];

		int index = 0;		
		
		for (int idx = 0; idx < getStorageArraySize(); idx++)
		{
			LSIArrayConnection array = getArray(idx);
			
 			if (array != null) {
 
 				for (int controller = 0; controller < array.GetControllerSize(); controller++) 
 				{
 					LSIControllerConnection conn = array.GetController(controller);
 					
 					// Stops at the first null controller, leaving the remaining slots null; the
 					// getUnique methods skip null bundles.
 					if (conn == null) {
 						break;
 					}
 					
 					bundles [index++] = conn.getObjectBundle();
 				}
 			}
		}
		
		return bundles;
		
	}

	/**
	 * Convenient function to deal with Arrays
	 */
	private String[] toArray(Vector vAdd) {

		// Copies the Vector into a String array in the same order, as parseAddresses takes an
		// array.
		String [] arrayAddresses = new String [vAdd.size()];
		for (int idx = 0; idx < vAdd.size(); idx++) {
			arrayAddresses [idx] = (String)vAdd.get(idx);
		}

		return arrayAddresses;
	}

	/**
	 * Close connection for each array and controllers in the array
	 */
	public void closeConnection()
	{
		// Each array closes its own controllers; the list is then cleared and the flag reset so a
		// later establishConnection actually reconnects.
		for (int idx = 0; idx < m_Connections.size(); idx++) {
			((LSIArrayConnection)m_Connections.get(idx)).closeConnection();
		}

		m_Connections.clear();
		isConnected = false;
	}
	
	/**
	 * Reads drives from every controller's bundle; the key "arrayWWN:driveWWN" makes a drive
	 * reported by both controllers collapse to one entry, and the later bundle's ObjectInfo wins.
	 */
	public HashMap getUniqueDrives () {
		ObjectBundle [] bundles = getObjectBundles();

		HashMap drives = new HashMap ();
			
		for (int i = 0; i < bundles.length; i++) {
			if (bundles [i] == null) {
				continue;
			}
			
			Drive [] tmpDrives = bundles [i].getDrive();
			
			if (tmpDrives == null) {
				continue;
			}
			
			for (int j = 0; j < tmpDrives.length; j++) {
				String sa = Utility.bytesToString(bundles[i].getSa().getSaData().getSaId().getWorldWideName());
				
				String key = Utility.bytesToString(tmpDrives[j].getWorldWideName());
				
				key = sa + ":" + key;
				
				drives.put(key, new ObjectInfo (bundles [i], tmpDrives [j]));
			}
		}
		
		return drives;
	}
	
	/**
	 * Uses only active-controller bundles, so each array's batteries come from one controller; the
	 * key joins array WWN and battery ref token.
	 */
	public HashMap getUniqueBatteries () {
		ObjectBundle [] bundles = getActiveObjectBundles();

		HashMap batteries = new HashMap ();
			
		for (int i = 0; i < bundles.length; i++) {
			if (bundles [i] == null) {
				continue;
			}
			
			Battery [] tmpbatteries = bundles [i].getComponentBundle().getBattery();
			
			if (tmpbatteries == null) {
				continue;
			}
			
			for (int j = 0; j < tmpbatteries.length; j++) {
				String sa = Utility.bytesToString(bundles[i].getSa().getSaData().getSaId().getWorldWideName());
				
				String key = Utility.bytesToString(tmpbatteries[j].getBatteryRef().getRefToken());
				
				key = sa + ":" + key;
				
				batteries.put(key, new ObjectInfo (bundles [i], tmpbatteries [j]));
			}
		}
		
		return batteries;
	}

	/**
	 * Same pattern as getUniqueBatteries, keyed by array WWN and tray ref token.
	 */
	public HashMap getUniqueTrays () {
		ObjectBundle [] bundles = getActiveObjectBundles();

		HashMap trays = new HashMap ();
			
		for (int i = 0; i < bundles.length; i++) {
			if (bundles [i] == null) {
				continue;
			}
			
			Tray [] tmpTrays = bundles [i].getTray();
			
			if (tmpTrays == null) {
				continue;
			}
			
			for (int j = 0; j < tmpTrays.length; j++) {
				String sa = Utility.bytesToString(bundles[i].getSa().getSaData().getSaId().getWorldWideName());
				
				String key = Utility.bytesToString(tmpTrays[j].getTrayRef().getRefToken());
				
				key = sa + ":" + key;
				
				trays.put(key, new ObjectInfo (bundles [i], tmpTrays [j]));
			}
		}
		
		return trays;
	}
	
	/**
	 * OEM_Drive_Statistics fills the shared map in place, once per array, using that array's
	 * active controller.
	 */
	public HashMap getUniqueDriveChannelStatistics () {
		HashMap driveChannels = new HashMap ();
		
		for (int idx = 0; idx < getStorageArraySize(); idx++) {
			
			LSIArrayConnection arrayConn = getArray (idx);
			
			if (arrayConn != null) {
				OEM_Drive_Statistics.getDriveStatisticsForTheController(arrayConn.GetActiveController(), driveChannels);
			}
		}
		return driveChannels;
	}
	
	
	/**
	 * Key is controller WWN joined with the array name from establishConnection; each value pairs
	 * the controller's bundle with its connection.
	 */
	public HashMap getUniqueControllers() {
		HashMap uniqueControllers = new HashMap ();

		for (int idx = 0; idx < getStorageArraySize(); idx++) {
			
			LSIArrayConnection arrayConn = getArray (idx);
			
			if (arrayConn != null) {
				for (int controller = 0; controller < arrayConn.GetControllerSize(); controller++) {
					LSIControllerConnection conn = arrayConn.GetController(controller);
					
					if (conn == null) {
						break;
					}
					
					String wwn = conn.GetWWN();
					
					uniqueControllers.put(wwn + ":" + arrayConn.getName(), new ObjectInfo (conn.getObjectBundle(), conn));
				}
			}
		}

		return uniqueControllers;
	}
	
	
	/**
	 * Keyed by controller WWN alone, unlike getUniqueControllers.
	 */
	public HashMap getUniqueControllerPerformance() {
		// A later controller with the same WWN replaces an earlier entry.
		HashMap uniqueControllerPerformance = new HashMap ();

		for (int idx = 0; idx < getStorageArraySize(); idx++) {
			
			LSIArrayConnection arrayConn = getArray (idx);
			
			if (arrayConn != null) {
				for (int controller = 0; controller < arrayConn.GetControllerSize(); controller++) {
					LSIControllerConnection conn = arrayConn.GetController(controller);
					
					if (conn == null) {
						break;
					}
					
					String wwn = conn.GetWWN();
					
					uniqueControllerPerformance.put(wwn, OEM_Controller.getControllerPerformanceData(conn.GetControllerRef(), conn));
				}
			}
		}

		return uniqueControllerPerformance;
	}

	/**
	 * Visits every controller, but getVolumesForTheController keeps only the volumes that
	 * controller currently manages, so each volume is listed once, under its owner.
	 */
	public HashMap getUniqueVolumes() {
		HashMap uniqueVolumes = new HashMap ();

		for (int idx = 0; idx < getStorageArraySize(); idx++) {
			
			LSIArrayConnection arrayConn = getArray (idx);
			
			if (arrayConn != null) {
				for (int controller = 0; controller < arrayConn.GetControllerSize(); controller++) {
					LSIControllerConnection conn = arrayConn.GetController(controller);
					
					if (conn == null) {
						break;
					}
					
					getVolumesForTheController (conn, uniqueVolumes);
				}
			}
		}

		return uniqueVolumes;
	}
	
	private void getVolumesForTheController(LSIControllerConnection conn, HashMap uniqueVolumes) {

		SAIdentifier arraySAId = conn.GetArrayWWN();
		// A controller whose array identity is unknown contributes nothing.
		if (arraySAId == null) return;

		Volume [] volumes = conn.getObjectBundle().getVolume();
			
			for (int nVolume = 0; nVolume < volumes.length; nVolume++) {
				
				// Keeps the volume only when its current-manager ref token matches this
				// controller's ref token under Utility.rawCompare; the key is arrayWWN:volumeWWN.
				if (Utility.rawCompare(volumes[nVolume].getCurrentManager().getRefToken(), conn.GetControllerRef().getRefToken())) {
					String strVolumeWwn = Utility.bytesToString(volumes[nVolume].getWorldWideName());
					uniqueVolumes.put(Utility.bytesToString(arraySAId.getWorldWideName())+ ":" + strVolumeWwn, new ObjectInfo (conn, volumes [nVolume]));
				}
			}
	}

	/**
	 * Same ownership filter and key as getVolumesForTheController, but the value is the volume's
	 * performance data.
	 */
	private void getVolumesPerformanceForTheController(LSIControllerConnection conn, HashMap uniqueVolumePerformance) {

		SAIdentifier arraySAId = conn.GetArrayWWN();
		if (arraySAId == null) return;

		Volume [] volumes = conn.getObjectBundle().getVolume();
			
			for (int nVolume = 0; nVolume < volumes.length; nVolume++) {
				
				if (Utility.rawCompare(volumes[nVolume].getCurrentManager().getRefToken(), conn.GetControllerRef().getRefToken())) {
					String strVolumeWwn = Utility.bytesToString(volumes[nVolume].getWorldWideName());
					uniqueVolumePerformance.put(Utility.bytesToString(arraySAId.getWorldWideName())+ ":" + strVolumeWwn, OEM_Volume.getVolumePerformanceData(conn, volumes [nVolume]));
				}
			}
	}
	
	public HashMap getUniqueVolumePerformances() {
		HashMap uniqueVolumePerformance = new HashMap ();

		for (int idx = 0; idx < getStorageArraySize(); idx++) {
			
			LSIArrayConnection arrayConn = getArray (idx);
			
			if (arrayConn != null) {
				for (int controller = 0; controller < arrayConn.GetControllerSize(); controller++) {
					LSIControllerConnection conn = arrayConn.GetController(controller);
					
					if (conn == null) {
						break;
					}
					
					getVolumesPerformanceForTheController (conn, uniqueVolumePerformance);
				}
			}
		}

		return uniqueVolumePerformance;
	}
	
	
	/**
	 * Every controller adds all of its mappings with no ownership filter, so an entry from one
	 * controller can be overwritten by another's.
	 */
	public HashMap getUniqueVolumeMaps() {
		HashMap uniqueVolumeMaps = new HashMap ();

		for (int idx = 0; idx < getStorageArraySize(); idx++) {
			
			LSIArrayConnection arrayConn = getArray (idx);
			
			if (arrayConn != null) {
				for (int controller = 0; controller < arrayConn.GetControllerSize(); controller++) {
					LSIControllerConnection conn = arrayConn.GetController(controller);
					
					if (conn == null) {
						break;
					}
					
					getVolumesMapForTheController (conn, uniqueVolumeMaps);
				}
			}
		}

		return uniqueVolumeMaps;
	}
	
	private void getVolumesMapForTheController(LSIControllerConnection conn, HashMap uniqueVolumeMaps) {

		SAIdentifier arraySAId = conn.GetArrayWWN();
		if (arraySAId == null) return;

		ObjectBundle objectBundle = conn.getObjectBundle();

		LUNMapping [] maps = objectBundle.getStoragePoolBundle().getLunMapping();
			
			for (int nMap = 0; nMap < maps.length; nMap++) {
				
				// The key uses the mapping's volume ref token, not a volume WWN, so a volume with
				// several mappings keeps only the last one put.
				String strVolumeWwn = Utility.bytesToString(maps[nMap].getVolumeRef().getRefToken());
				uniqueVolumeMaps.put(Utility.bytesToString(arraySAId.getWorldWideName())+ ":" + strVolumeWwn, new ObjectInfo (objectBundle, maps [nMap]));
			}
		}

	/**
	 * As with the mappings, volume groups are taken from every controller without filtering;
	 * groups sharing a WWN within one array collapse to one entry.
	 */
	public HashMap getUniqueVolumeGroups() {
		HashMap uniqueVolumeGroups = new HashMap ();

		for (int idx = 0; idx < getStorageArraySize(); idx++) {
			
			LSIArrayConnection arrayConn = getArray (idx);
			
			if (arrayConn != null) {
				for (int controller = 0; controller < arrayConn.GetControllerSize(); controller++) {
					LSIControllerConnection conn = arrayConn.GetController(controller);
					
					if (conn == null) {
						break;
					}
					
					getVolumesGroupForTheController (conn, uniqueVolumeGroups);
				}
			}
		}

		return uniqueVolumeGroups;
	}
	
	private void getVolumesGroupForTheController(LSIControllerConnection conn, HashMap uniqueVolumeGroups) {

		SAIdentifier arraySAId = conn.GetArrayWWN();
		if (arraySAId == null) return;

		ObjectBundle objectBundle = conn.getObjectBundle();

		VolumeGroup[] groups = objectBundle.getVolumeGroup();
			
			for (int nGroup = 0; nGroup < groups.length; nGroup++) {
				
				// Key is arrayWWN:groupWWN; the value pairs the controller's bundle with the
				// group.
				String strGroupWwn = Utility.bytesToString(groups[nGroup].getWorldWideName());
				uniqueVolumeGroups.put(Utility.bytesToString(arraySAId.getWorldWideName())+ ":" + strGroupWwn, new ObjectInfo (objectBundle, groups [nGroup]));
			}
		}
	
}
