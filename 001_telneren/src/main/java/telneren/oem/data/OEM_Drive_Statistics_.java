/*
 * Records a single performance figure for one drive channel on one controller and exposes it as an
 * OEM_Hash keyed by channel, controller name and ArrayWWN.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Drive_Statistics_ implements OEM_DataStructure
{
	//Data Structure ( Next 1 value )
	public long m_iPerformanceData;

	//Key
    public String m_ControllerName;
	/**
	 * The channel is an int, and it becomes the first key entry in the hash.
	 */
	public int m_iChannel;	

	//Keys
	public String ArrayWWN = "";
	public String ArrayName = "";

    static
    public int getKeyFieldCount_s()
    {
        return 3;
    }

    static
    public int getFieldCount_s()
    {
        return 3;
    }
	
	public OEM_Hash getHash()
	{
		OEM_Hash _h = new OEM_Hash();
		
		// The three key entries come before ArrayName and the performance value, in this order:
		// channel, controller name, ArrayWWN.
		_h.addKeyValue("Drive_Channel", false, m_iChannel );
		_h.addKeyValue("Controller_Name", false, m_ControllerName );
		_h.addKeyValue("ArrayWWN", false, ArrayWWN );
		_h.addValue("ArrayName", false, ArrayName );
		_h.addValue("Channel_Performance", false, m_iPerformanceData );
		
		return _h;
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
		return "getDriveStatistics";
	}

	public String getMetricName()
    {
        return "DriveStatistics";
    }
}
