/*
 * Carries array performance counters and rates as long fields, all zero by default, and flattens
 * them into an OEM_Hash in getHash. The three raw counters (read blocks, write blocks, current
 * IOs) go in first, and each OEM_Data entry they return is marked not renderable but mandatory.
 * The remaining seven values are added plainly. Field counts are fixed constants, exposed both
 * statically and per instance.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Data;
import telneren.oem.util.OEM_Hash;

public class OEM_Performance_Statistics_ implements OEM_DataStructure {

	public long m_IOs = 0;
	public long m_ReadBlocks = 0;
	public long m_WriteBlocks = 0;
	public long m_CacheHits = 0;
	public long m_ReadRequest = 0;
	public long m_WriteRequest = 0;
	public long m_IOPerSec = 0;
	public long m_MBPerSec = 0;	
	
	public long m_MaxIOPerSec = 0;
	public long m_MaxMBPerSec = 0;
	
	OEM_Array_Performance_ m_Performance;
	
	public static int getKeyFieldCount_s(){
		return 4;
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

	@Override
	public OEM_Hash getHash() {
		
		OEM_Hash hsh = new OEM_Hash();
		
		// val keeps the entry returned by each addValue so its flags can be set right after adding
		// it; the flags must be set before the next addValue call replaces val.
		OEM_Data val = null;
		
		// raw block and IO counters are always sent but not rendered
		val = hsh.addValue("Read_Blocks", false,m_ReadBlocks);
		val.setRenderable(false);
		val.setMandatory(true);
		
		val = hsh.addValue("Write_Blocks", false,m_WriteBlocks);
		val.setRenderable(false);
		val.setMandatory(true);
		
		val = hsh.addValue("CurIOS", false,m_IOs);  
		val.setRenderable(false);
		val.setMandatory(true);
		
		hsh.addValue("Cache_Hits", false,m_CacheHits);
		hsh.addValue("ReadRequest", false,m_ReadRequest);
		hsh.addValue("WriteRequest", false,m_WriteRequest);
		hsh.addValue("IOPerSec", false,m_IOPerSec);
		hsh.addValue("MBPerSec", false,m_MBPerSec);
		hsh.addValue("Max_IOPerSec", false,m_MaxIOPerSec);
		hsh.addValue("MaxMBPerSec", false,m_MaxMBPerSec);
		
		return hsh;
	}

	public String getInvokedFunctionName() 
	{	
		return "getStatistics";
	}
	public String getMetricName() 
	{	
		return "Statistics";
	}
}
