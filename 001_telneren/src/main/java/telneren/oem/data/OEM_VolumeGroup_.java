/*
 * Holds one volume group's settings and sizes, and getHash builds an OEM_Hash from them keyed by
 * sequence number and ArrayWWN. Capacity and free capacity go through addCapacityValue rather than
 * addValue. The inaccessibility flag is inverted before it is stored.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_VolumeGroup_ implements OEM_DataStructure 
{
	public int m_SequenceNumber = 0;
	/**
	 * String fields with no initializer, including ArrayWWN and WWN, start as null, while
	 * ArrayName starts empty.
	 */
	public String m_OfflineStatus;
	public String m_RaidLevel;
	public boolean m_TrayLossProtection = false;
	public String m_UserLabel;
	public String m_State;
	public boolean m_SpindleSpeedMatch = false;
	public int m_Spindlespeed = 0;
	public boolean m_IsInaccessible = false;
	public long m_Capacity = 0;
	public long m_FreeCapacity = 0;
	public String ArrayWWN;
	public String WWN;
	
	public String ArrayName = "";

	public static int getKeyFieldCount_s(){
		return 3;
	}
	
	public static int getFieldCount_s(){
		return 11;
	}
	
	public int getFieldCount() {
		return getFieldCount_s();
	}
	
	public int getKeyFieldCount() {
		return getKeyFieldCount_s();
	}

	public String getInvokedFunctionName() 
	{
		return "getVolumeGroups";
	}

	public OEM_Hash getHash(){
		OEM_Hash hsh = new OEM_Hash();
		
		hsh.addKeyValue("Sequence_Number", false,m_SequenceNumber); 
		hsh.addKeyValue("ArrayWWN", false,ArrayWWN);
		hsh.addValue("ArrayName", false,ArrayName);
		hsh.addValue("User_Label", false,m_UserLabel); 
		hsh.addCapacityValue("Capacity", false,m_Capacity); 
		hsh.addCapacityValue("Free_Capacity", false,m_FreeCapacity);		
		hsh.addValue("Raid_Level", false,m_RaidLevel);
		// Status is filled from m_OfflineStatus; this entry and Accessible are the only ones here
		// using the four-argument addValue form.
		hsh.addValue("Status", false,m_OfflineStatus,true);
		hsh.addValue("Tray_Loss_Protection", false,m_TrayLossProtection);
		hsh.addValue("State", false,m_State);
		hsh.addValue("Spindle_Speed_Match", false,m_SpindleSpeedMatch);
		hsh.addValue("Spindle_Speed", false,m_Spindlespeed);
		// The field records inaccessibility, so it is negated here: with its default of false, the
		// hash gets Accessible as true.
		hsh.addValue("Accessible", false,!m_IsInaccessible,true);

		return hsh;
	}

	public String getMetricName() 
	{
		return "Volume Group Information";
	}
}
