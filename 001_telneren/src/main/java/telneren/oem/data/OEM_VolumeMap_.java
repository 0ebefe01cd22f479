/*
 * Holds a volume's name, its map text, its capacity as both a number and a string, and its LUN and
 * SSID. getHash builds an OEM_Hash from these, keyed by volume name and ArrayWWN.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_VolumeMap_ implements OEM_DataStructure
{	
	public String m_Name = ""; // the user-assigned volume name
	public String m_Map = ""; // the representation of the map
	public long m_Capacity = 0;
	public String m_StrCapacity = "";
	/**
	 * Starts at -1 rather than 0, so an entry whose LUN was never set can be told apart from LUN
	 * 0.
	 */
	public long m_Lun = -1;
	public long m_Ssid = 0;
	
	public String ArrayWWN = "";

	/**
	 * VolumeRef is held on the object but not added to the hash.
	 */
	public String VolumeRef = "";
	public String ArrayName = "";
	
	public static int getKeyFieldCount_s(){
		return 1;
	}
	
	public static int getFieldCount_s(){
		return 6;
	}
	
	public int getFieldCount() {
		return getFieldCount_s();
	}
	
	public int getKeyFieldCount() {
		return getKeyFieldCount_s();
	}


	public String getInvokedFunctionName() 
	{
		return "getVolumeMaps";
	}

	public OEM_Hash getHash() {
		
		OEM_Hash hsh = new OEM_Hash();
		hsh.addKeyValue("Volume_Name", false ,m_Name);
		hsh.addKeyValue("ArrayWWN", false,ArrayWWN);
		hsh.addValue("ArrayName", false,ArrayName);
		hsh.addValue("Map", false, m_Map);
		hsh.addCapacityValue("Capacity", false,m_Capacity);
		// StrCapacity is the only entry here added with true as the second argument; the numeric
		// capacity on the line before goes through addCapacityValue instead.
		hsh.addValue("StrCapacity", true,m_StrCapacity,true);
		hsh.addValue("Lun", false,m_Lun);
		hsh.addValue("Ssid", false,m_Ssid, true);
		return hsh;
	}

	public String getMetricName() 
	{
		return "Volume Map Information";
	}
}
