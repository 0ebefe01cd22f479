/*
 * Holds one array's performance counters and lays them out as an OEM_Hash for building rows.
 * getHash puts ArrayWWN first as the key entry, then ArrayName and the fifteen counters in a fixed
 * order. The static counts give the key and counter totals without needing an instance.
 * OEM_Controller_Performance_ extends this class and reuses its counter fields.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Array_Performance_ implements OEM_DataStructure
{
	//Data Structure ( Next 15 values )	
	public long AverageBlocks = 0;
	public long PercentReadRequests = 0;
	public long TotalBlocksRequested = 0;
	public long TotalCacheReadCheckHits = 0;
	public long TotalCacheReadChecks = 0;
	public long TotalCacheWriteRequests = 0;
	public long TotalLargeReadBlocksRequested = 0;	
	public long TotalLargeReads = 0;
	public long TotalLargeWriteBlocksRequested = 0;
	public long TotalLargeWrites = 0;
	public long TotalReadBlocksRequested = 0;
	public long TotalReadRequests = 0;	
	public long TotalRequestsServiced = 0;
	public long TotalWriteBlocksRequested = 0;
	public long TotalWriteRequests = 0;

	//Key
	public String ArrayWWN = "";
	public String ArrayName = "";

	//ReferenceKey
	public String RefKey = "";

    /**
     * These counts are static so tables can be sized before any instance exists; the instance
     * getters below only delegate to them.
     */
    static
    public int getKeyFieldCount_s()
    {
        return 1;
    }
    
    static
    public int getFieldCount_s()
    {
        // This is the number of counter fields; it leaves out ArrayWWN and ArrayName.
        return 15;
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
		return "getArrayStatistics";
	}

	/**
	 * The order of the add calls sets the order of the entries. A trailing true is passed for nine
	 * counters and left off for the six plain request, read, write and cache-check counts.
	 */
	public OEM_Hash getHash()
	{
		OEM_Hash _h = new OEM_Hash();
		
		_h.addKeyValue("ArrayWWN", false, ArrayWWN );
		_h.addValue("ArrayName", false, ArrayName );
		_h.addValue("Average_Blocks", false, AverageBlocks, true );
		_h.addValue("Percent_Read_Requests", false, PercentReadRequests, true );
		_h.addValue("Total_Blocks_Requested", false, TotalBlocksRequested, true );
		_h.addValue("Total_Cache_Read_Check_Hits", false, TotalCacheReadCheckHits, true );
		_h.addValue("Total_Cache_Read_Checks", false, TotalCacheReadChecks );
		_h.addValue("Total_Cache_Write_Requests", false, TotalCacheWriteRequests );
		_h.addValue("Total_Large_Read_Blocks_Requested", false, TotalLargeReadBlocksRequested, true );
		_h.addValue("Total_Large_Reads", false, TotalLargeReads );
		_h.addValue("Total_Large_Write_Blocks_Requested", false, TotalLargeWriteBlocksRequested, true );
		_h.addValue("Total_Large_Writes", false, TotalLargeWrites );
		_h.addValue("Total_Read_Blocks_Requested", false, TotalReadBlocksRequested, true );
		_h.addValue("Total_Read_Requests", false, TotalReadRequests );
		_h.addValue("Total_Requests_Serviced", false, TotalRequestsServiced, true );
		_h.addValue("Total_Write_Blocks_Requested", false, TotalWriteBlocksRequested, true );
		_h.addValue("Total_Write_Requests", false, TotalWriteRequests );
		
		return _h;
	}
    
    public String getMetricName()
    {
        return "Performance Monitor";
    }

}
