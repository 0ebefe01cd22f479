/*
 * Holds one drive's performance counters as seen from one controller and lays them out as an
 * OEM_Hash keyed by controller name and drive ID. The fields have package access, so only classes
 * in telneren.oem.data can fill them. getHash adds all fifteen counters with no trailing flag
 * argument.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Drive_Performance_ implements OEM_DataStructure
{
	//Data Structure ( Next 15 values )

	long AverageBlocks = 0;
	long PercentReadRequests = 0;
	long TotalBlocksRequested = 0;
	long TotalCacheReadCheckHits = 0;
	long TotalCacheReadChecks = 0;
	long TotalCacheWriteRequests = 0;
	long TotalLargeReadBlocksRequested = 0;	
	long TotalLargeReads = 0;
	long TotalLargeWriteBlocksRequested = 0;
	long TotalLargeWrites = 0;
	long TotalReadBlocksRequested = 0;
	long TotalReadRequests = 0;	
	long TotalRequestsServiced = 0;
	long TotalWriteBlocksRequested = 0;
	long TotalWriteRequests = 0;

		//Key
    String m_ControllerName;
	String m_DriveID;

	public String getInvokedFunctionName()
	{
		return "getDrivePerformance";	
	}

	public OEM_Hash getHash()
	{
		OEM_Hash _h = new OEM_Hash();

		_h.addKeyValue("Controller_Name", false, m_ControllerName );
		_h.addKeyValue("Drive_ID", false, m_DriveID );
		_h.addValue("Average_Blocks", false, AverageBlocks );
		_h.addValue("Percent_Read_Requests", false, PercentReadRequests );
		_h.addValue("Total_Blocks_Requested", false, TotalBlocksRequested );
		_h.addValue("Total_Cache_Read_Check_Hits", false, TotalCacheReadCheckHits );
		_h.addValue("Total_Cache_Read_Checks", false, TotalCacheReadChecks );
		_h.addValue("Total_Cache_Write_Requests", false, TotalCacheWriteRequests );
		_h.addValue("Total_Large_Read_Blocks_Requested", false, TotalLargeReadBlocksRequested );
		_h.addValue("Total_Large_Reads", false, TotalLargeReads );
		_h.addValue("Total_Large_Write_Blocks_Requested", false, TotalLargeWriteBlocksRequested );
		_h.addValue("Total_Large_Writes", false, TotalLargeWrites );
		_h.addValue("Total_Read_Blocks_Requested", false, TotalReadBlocksRequested );
		_h.addValue("Total_Read_Requests", false, TotalReadRequests );
		_h.addValue("Total_Requests_Serviced", false, TotalRequestsServiced );
		_h.addValue("Total_Write_Blocks_Requested", false, TotalWriteBlocksRequested );
		_h.addValue("Total_Write_Requests", false, TotalWriteRequests );

		return _h;
	}

    static
    public int getKeyFieldCount_s()
    {
        return 2;
    }

    static
    public int getFieldCount_s()
    {
        // 17 is the fifteen counters plus the two key entries, which is exactly the number of
        // entries getHash adds.
        return 17;
    }
	
	public int getFieldCount()	
	{
		return getFieldCount_s();
	}

	public int getKeyFieldCount()
	{
		return getKeyFieldCount_s();
	}
    
    public String getMetricName()
    {
        return "Drive Performance";
    }
}
