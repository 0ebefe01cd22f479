/*
 * Describes one volume's configuration, and getHash turns it into an OEM_Hash whose key entries,
 * the volume WWN and ArrayWWN, are added first. Capacity goes through addCapacityValue.
 * Extreme_Protection, Modification_Priority and DSS_PreAllocation use the four-argument addValue
 * with true, and all other fields use the three-argument form. The field and key counts are fixed
 * constants, read statically or through the instance methods.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Volume_ implements OEM_DataStructure{
	/**
	 * m_Label, m_RaidLevel, m_ControllerName, ArrayWWN and WWN have no initializer and start as
	 * null; the numeric and boolean fields start at 0 or false.
	 */
	public String m_Label;
	public boolean m_bOffline = false;
	public boolean m_bExtremeProtection = false;
	public String m_RaidLevel;
	public long m_SectorOffset = 0;
	public long m_BlkSize = 0;
	public long m_Capacity = 0;
	public long m_SegmentSize = 0;
	public int m_ReconPriority = 0;
	public long m_DSSMaxSegmentSize = 0;
	public String m_ControllerName;
	public boolean m_bDSSPreAllocEnabled = false;
	public String ArrayWWN;   // part of the composite key
	public String ArrayName = "";
	public String WWN;    // part of the composite key
	
	public static int getKeyFieldCount_s(){
		return 1;
	}
	
	public static int getFieldCount_s(){
		return 14;
	}
	
	public int getFieldCount() {
		return getFieldCount_s();
	}
	
	public int getKeyFieldCount() {
		return getKeyFieldCount_s();
	}

	public String getInvokedFunctionName() 
	{
		return "getVolumes" ;
	}

	public OEM_Hash getHash(){
		OEM_Hash hsh = new OEM_Hash();
		hsh.addKeyValue("WWN", false,WWN);
		hsh.addKeyValue("ArrayWWN", false,ArrayWWN);  
		hsh.addValue("ArrayName", false,ArrayName); 
		hsh.addValue("Label", false,m_Label);  
		hsh.addValue("Controller_Name", false,m_ControllerName);  
		// Status is filled from the boolean m_bOffline, so a true value here means the volume is
		// offline; with the default false it reads false.
		hsh.addValue("Status", false,m_bOffline);  
		hsh.addValue("Extreme_Protection", false,m_bExtremeProtection,true);  
		hsh.addValue("Raid_Level", false,m_RaidLevel);  
		hsh.addValue("Sector_Offset", false,m_SectorOffset);  
		hsh.addValue("Block_Size", false,m_BlkSize);
		hsh.addCapacityValue("Capacity", false,m_Capacity);
		hsh.addValue("Segment_Size", false,m_SegmentSize);  
		hsh.addValue("Modification_Priority", false,m_ReconPriority,true);  
		hsh.addValue("DSS_Max_Segment_Size", false,m_DSSMaxSegmentSize);  
		hsh.addValue("DSS_PreAllocation", false,m_bDSSPreAllocEnabled,true);  
		
		return hsh;
	}
	public String getMetricName() 
	{
		return "Volume Information";
	}
}
