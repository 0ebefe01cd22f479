/*
 * Carries one controller's identity and hardware details and turns them into an OEM_Hash keyed by
 * controller name and ArrayWWN. getHash adds the two key entries first, then ArrayName, the Inband
 * and NVSRM values, and the board, memory and part values in a fixed order. The static counts
 * report the key and field totals without needing an instance.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Controller_ implements OEM_DataStructure 
{
		//Data Structure ( Next 19 values )
		public String m_ControllerName;
		public String m_Manufacturer;
		public String m_ManufactureDate;
		/**
		 * m_AppVersion, m_BootVersion and ControllerRef are never put into the hash; the firmware
		 * is reported through m_FirmwareVersion.
		 */
		public String m_AppVersion;
		public String m_BootVersion;
		public String m_ProductID;
		public String m_ProductRevisionLevel;
		public String m_SerialNumber;
		public String m_BoardId;
		public int m_CacheMemorySize = 0;
		public int m_ProcessorMemorySize = 0;
		public String m_HostBoardID;
		public int m_PhysicalCacheMemorySize = 0;
		public String m_BoardSubModelID;
		public String m_OemPartNumber;
		public String m_PartNumber;
		public String m_LastBootTime;
		
		//Keys
		public String ArrayWWN = "";
		public String ArrayName = "";
		
		//Reference Key
		public String ControllerRef = "";

		public int m_Inband = 0;
		public String m_NVSRM = "";
		public String m_FirmwareVersion = "";
		
		/**
		 * Only m_LastBootTime is set here, so Last_Boot_Time shows as an empty string when it is
		 * never filled. Other unset String fields, such as m_ControllerName, stay null.
		 */
		public OEM_Controller_()
		{
			m_LastBootTime = "";
		}
    static
    public int getKeyFieldCount_s()
    {
        return 2;
    }

    static
    public int getFieldCount_s()
    {
        return 19;
    }
	
	public int getFieldCount()	
	{
		return getFieldCount_s();
	}
	
	public int getKeyFieldCount()
	{
		return getKeyFieldCount_s();
	}

	public String getInvokedFunctionName()
	{
		return "getControllers";
	}

	public OEM_Hash getHash()
	{
		OEM_Hash _h = new OEM_Hash();
		
		_h.addKeyValue("Controller_Name", false, m_ControllerName );
		_h.addKeyValue("ArrayWWN", false, ArrayWWN );
		_h.addValue("ArrayName", false, ArrayName );
		_h.addValue("Inband", false, m_Inband );
		_h.addValue("NVSRM", false, m_NVSRM );
		_h.addValue("Manufacturer", false, m_Manufacturer );
		_h.addValue("Date", false, m_ManufactureDate  );
		// The label is the literal string m_FirmwareVersion, so anything reading the hash by label
		// must use that exact text.
		_h.addValue("m_FirmwareVersion", false, m_FirmwareVersion );
		_h.addValue("Product_ID", false, m_ProductID );
		_h.addValue("Product_Revision", false, m_ProductRevisionLevel );
		_h.addValue("Serial_Number", false, m_SerialNumber );
		_h.addValue("Board_ID", false, m_BoardId );
		_h.addValue("Cache_Memory_Size", false, m_CacheMemorySize );
		_h.addValue("Processor_Memory_Size", false, m_ProcessorMemorySize );
		_h.addValue("Host_Board_ID", false, m_HostBoardID );
		_h.addValue("Physical_Cache_Memory_Size", false, m_PhysicalCacheMemorySize );
		_h.addValue("Board_SubModel_ID", false, m_BoardSubModelID );
		_h.addValue("OEM_Part_Number", false, m_OemPartNumber );
		_h.addValue("Part_Number", false, m_PartNumber );
		_h.addValue("Last_Boot_Time", false, m_LastBootTime);

		return _h;
	}
	
	public String getMetricName()
	{
		return "Controller Information";	
	}
}
