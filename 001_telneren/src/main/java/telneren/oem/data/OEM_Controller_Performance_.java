/*
 * Adds a controller name key to the array performance counters so that each controller's
 * statistics become one OEM_Hash. The counter fields, ArrayWWN and ArrayName are inherited from
 * OEM_Array_Performance_. getHash rebuilds the whole layout with Controller_Name placed ahead of
 * ArrayWWN.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Controller_Performance_ extends OEM_Array_Performance_ implements OEM_DataStructure
{
	//Key
	public String m_ControllerName;

	
	/**
	 * Returns the parent's counter count plus one for the controller name: 15 + 1 = 16.
	 * getFieldCount and getKeyFieldCount are not overridden, so they still return the parent's 15
	 * and 1.
	 */
	static
	public int getElementSize()	
	{
		return OEM_Array_Performance_.getFieldCount_s() + 1;	
	}

	public int getSize()	
	{
		return getElementSize();	
	}
	
	public String getInvokedFunctionName()
	{
		return "getControllerStatistics";
	}


	/**
	 * This replaces the parent's hash instead of extending it, so a counter added to the parent
	 * must also be added here to appear in controller rows.
	 */
	public OEM_Hash getHash()
	{
		
		OEM_Hash _h = new OEM_Hash();
		
		_h.addKeyValue("Controller_Name", false, m_ControllerName );
		_h.addKeyValue("ArrayWWN", false, ArrayWWN );
		_h.addValue("ArrayName", false, ArrayName );
		_h.addValue("Average_Blocks", false, AverageBlocks, true );
		_h.addValue("Percent_Read_Requests", false, PercentReadRequests, true );
		_h.addValue("Total_Blocks_Requested", false, TotalBlocksRequested, true );
		_h.addValue("Total_Cache_Read_CheckHits", false, TotalCacheReadCheckHits, true );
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
        return "Controller Performance";
    }
}
