/*
 * Holds the cumulative request, block and cache counters for one volume and flattens them into an
 * OEM_Hash keyed by volume WWN and ArrayWWN. The name fields come first, then the fifteen counters
 * in the order they are declared. Some counters are added with a trailing true argument and the
 * rest without it, so the overload each counter uses is fixed per entry in getHash. The field and
 * key counts are constants, read statically or through the instance methods.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Volume_Performance_ implements OEM_DataStructure {

	
	/**
	 * m_ControllerName has no initializer, so it starts as null, while every other String field
	 * here starts empty.
	 */
	public String m_ControllerName;  
	public String m_VolumeName = ""; 
	/**
	 * All fifteen counters start at 0, so a partly filled record still passes a number for every
	 * counter entry.
	 */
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
	
	public String ArrayWWN = "";
	public String ArrayName = "";
	public String WWN = "";
	
	public static int getKeyFieldCount_s(){
		return 4;
	}
	
	public static int getFieldCount_s(){
		return 17;
	}
	
	public int getFieldCount() {
		return getFieldCount_s();
	}
	
	public int getKeyFieldCount() {
		return getKeyFieldCount_s();
	}

	public OEM_Hash getHash() {
		
		OEM_Hash hsh = new OEM_Hash();
		hsh.addKeyValue("WWN", false, WWN);
		hsh.addKeyValue("ArrayWWN", false, ArrayWWN);
		hsh.addValue("ArrayName", false, ArrayName);
		hsh.addValue("Controller_Name", false, m_ControllerName);  
		hsh.addValue("Volume_Name", false, m_VolumeName);  
		
		// The trailing true is passed for Average_Blocks, Percent_Read_Requests,
		// Total_Cache_Read_Check_Hits, Total_Requests_Serviced and the five block totals; the
		// plain request and cache-check counts use the three-argument form.
		hsh.addValue("Average_Blocks", false,AverageBlocks, true);  
		hsh.addValue("Percent_Read_Requests", false,PercentReadRequests, true);  
		hsh.addValue("Total_Blocks_Requested", false,TotalBlocksRequested, true);  
		hsh.addValue("Total_Cache_Read_Check_Hits", false,TotalCacheReadCheckHits, true);  
		hsh.addValue("Total_Cache_Read_Checks", false,TotalCacheReadChecks);  
		hsh.addValue("Total_Cache_Write_Requests", false,TotalCacheWriteRequests);
		hsh.addValue("Total_Large_Read_Blocks_Requested", false,TotalLargeReadBlocksRequested, true);  
		hsh.addValue("Total_Large_Reads", false,TotalLargeReads);  
		hsh.addValue("Total_Large_Write_Blocks_Requested", false,TotalLargeWriteBlocksRequested, true);  
		hsh.addValue("Total_Large_Writes", false,TotalLargeWrites);  
		hsh.addValue("Total_Read_Blocks_Requested", false,TotalReadBlocksRequested, true);  
		hsh.addValue("Total_Read_Requests", false,TotalReadRequests);  
		hsh.addValue("Total_Requests_Serviced", false,TotalRequestsServiced, true);  
		hsh.addValue("Total_Write_Blocks_Requested", false,TotalWriteBlocksRequested, true);  
		hsh.addValue("Total_Write_Requests", false,TotalWriteRequests);  
		
		return hsh;
	}

	public String getInvokedFunctionName() 
	{
		return "getVolumeStatistics";
	}

	public String getMetricName() 
	{
		return "Volume Performance";
	}


}
