/*
 * Stores one drive's identity, capacity, state and location, and turns them into an OEM_Hash keyed
 * by serial number and ArrayWWN. getHash writes the two keys first, then ArrayName and the
 * remaining values in a fixed order. The two capacities go through addCapacityValue and every
 * other value through addValue. The static counts let callers size tables without an instance.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Drive_ implements OEM_DataStructure
{
	//Data Structure ( Next 25 values )
	public String m_SerialNumber = "";
	public String m_ProductID = "";
	public long m_iUsableCapacity = 0;
	public long m_iBlockSize = 0;
	public long m_iRawCapacity = 0;
	public String m_Manufacturer = "";
	public String m_ManufacturerDate = "";
	public String m_SoftwareVersion = "";
	public boolean m_bOffline = false;
	public boolean m_bHostspare = false;
	public boolean m_bInvalidDriveData = false;
	/**
	 * Available starts as true, while every other flag starts as false.
	 */
	public boolean m_bAvailable = true;
	public boolean m_bPfa = false;
	public String m_DriveStatus = "";
	public int	m_iDriveStatusCause = 0;
	public long m_iDriveInterfaceType = 0;
	public String m_PhysicalLocation = "";
	public boolean m_bNonReduntantAccess = false;
	public long m_iWorkingChannel = 0;
	public long m_iVolumeGroupIndex = 0;
	public String m_CurrentSpeed = "";
	public String m_MaxSpeed = "";

	
	public boolean m_bUncertified = false;
	public String m_PhysicalDriveType = "";
	public long m_iSpindlespeed = 0;

	//Keys
	public String ArrayWWN = "";
	public String ArrayName = "";

	//Reference Key
	public String DriveWWN = "";

	public String getInvokedFunctionName()
	{
		return "getDrives";
	}

	public OEM_Hash getHash()
	{
		OEM_Hash _h = new OEM_Hash();

		_h.addKeyValue("Serial_Number", false, m_SerialNumber );
		_h.addKeyValue("ArrayWWN", false, ArrayWWN  );
		_h.addValue("ArrayName", false, ArrayName );
		_h.addValue("Product_ID", false, m_ProductID  );
		// Only the usable and raw capacities use addCapacityValue; Block_Size goes through
		// addValue as a plain number.
		_h.addCapacityValue("Usable_Capacity", false, m_iUsableCapacity  );
		_h.addValue("Block_Size", false, m_iBlockSize  );
		_h.addCapacityValue("Raw_Capacity", false, m_iRawCapacity  );
		_h.addValue("Manufacturer", false, m_Manufacturer  );
		_h.addValue("Date_of_Manufacture", false, m_ManufacturerDate  );	
		_h.addValue("Software_Version", false, m_SoftwareVersion  );
		_h.addValue("Offline", false, m_bOffline  );
		_h.addValue("Hostspare", false, m_bHostspare  );
		_h.addValue("Invalid_Drive_Data", false, m_bInvalidDriveData  );
		_h.addValue("Available", false, m_bAvailable  );
		_h.addValue("Pfa", false, m_bPfa  );
		_h.addValue("Status", false, m_DriveStatus  );
		_h.addValue("Drive_Status_Cause", false, m_iDriveStatusCause  );
		_h.addValue("Drive_Interface_Type", false, m_iDriveInterfaceType  );
		_h.addValue("Physical_Location", false, m_PhysicalLocation );
		_h.addValue("Non_Reduntant_Access", false, m_bNonReduntantAccess );
		_h.addValue("Working_Channel", false, m_iWorkingChannel  );
		_h.addValue("Volume_Group_Index", false, m_iVolumeGroupIndex  );
		_h.addValue("Speed", false, m_CurrentSpeed );
		_h.addValue("Max_Speed", false, m_MaxSpeed );
		_h.addValue("Uncertified", false, m_bUncertified  );
		_h.addValue("Drive_Type", false, m_PhysicalDriveType  );
		_h.addValue("Spindle_Speed", false, m_iSpindlespeed  );
			
		return _h;
	}

	public static int getKeyFieldCount_s()
	{
		return 3;
	}

	public static int getFieldCount_s()
	{
		return 25;
	}

	/**
	 * The instance getters delegate to the static counts, so both give the same numbers.
	 */
	public int getFieldCount()	{
		return getFieldCount_s();
	}

	public int getKeyFieldCount()
	{
		return getKeyFieldCount_s();
	}
    
    public String getMetricName()
    {
        return "Drive Information";
    }
}
