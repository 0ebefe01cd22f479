package telneren.oem;

import telneren.oem.data.OEM_Array_Performance_;
import telneren.oem.data.OEM_Controller_Performance_;
import telneren.oem.data.OEM_Performance_Statistics_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.StorageConnection;

import java.util.LinkedHashMap;
import java.util.Properties;

public class OEM_Statistics extends OEM_Connection
{
	public OEM_Statistics(StorageConnection _connection)
	{
		super(_connection);
	}

	/**
	 * Returns m_ErrorResult if the connection cannot be opened; otherwise returns exactly one row
	 * built from the array-wide performance totals.
	 */
	public String[][] collectStatistics(String server,LinkedHashMap fields, Properties props)
	{
		if( !Open(server, props) )
			return m_ErrorResult;
		String[][] statsDatas = new String[1][1];

		// getPerfData opens its own connection and calls Close before returning, so no Close
		// follows in this method.
		OEM_Array_Performance_ PerfData = getPerfData(server,props);
		//Collect the statistics
		OEM_Performance_Statistics_ stats = new OEM_Performance_Statistics_();

		// Total I/O count is reads plus writes, e.g. 120 reads and 80 writes give 200.
		long nIOs = PerfData.TotalReadRequests + PerfData.TotalWriteRequests;
		stats.m_IOs = nIOs;
		if(nIOs > 0)
		{
			stats.m_ReadRequest = PerfData.TotalReadRequests;
			stats.m_WriteRequest = PerfData.TotalWriteRequests;
		}
		else
		{
			stats.m_ReadRequest = 0;
			stats.m_WriteRequest = 0;
		}
		stats.m_IOPerSec = 0;
		if(stats.m_IOPerSec > stats.m_MaxIOPerSec)
			stats.m_MaxIOPerSec = stats.m_IOPerSec;
		stats.m_ReadBlocks = PerfData.TotalReadBlocksRequested;
		stats.m_WriteBlocks = PerfData.TotalWriteBlocksRequested;
		stats.m_MBPerSec = 0;
		if(stats.m_MBPerSec > stats.m_MaxMBPerSec)
			stats.m_MaxMBPerSec = stats.m_MBPerSec;
		stats.m_CacheHits  = PerfData.TotalCacheReadCheckHits;
		// Both per-second rates and their maxima always reach the row as zero.
		stats.m_MaxMBPerSec = 0;
		stats.m_MBPerSec = 0;
		stats.m_MaxIOPerSec = 0;
		stats.m_IOPerSec = 0;

		statsDatas[0] = OEM_DataPopulator.populateData(server,stats.getHash(),fields,true);
		return statsDatas;
	}

	/**
	 * This method collects the performance data of the array and returns an instance of
	 * OEM_Array_Performance_
	 * @param server
	 * @return      the OEM_Array_Performance_ instance which contains the perfomance data of the array, an empty instance if no data could be collected
	 */
	public OEM_Array_Performance_ getPerfData(String server,Properties props)
	{
		OEM_Controller_Performance_[] ControllerPerf = null;
		OEM_Array_Performance_ performanceData = null;
		OEM_Controller controller = null;
		try
		{
			if( Open(server,props) )
			{
				controller = new OEM_Controller(getClient());
				//Collect the controller performance
				ControllerPerf = controller.getControllerPerformanceData();

			}//end if(Open(server))
		}//end try
		catch(Exception e) {  }

		// A failed Open or any exception leaves no controller data. With no controller the result
		// is an empty OEM_Array_Performance_ rather than null.
		if(ControllerPerf == null)
			ControllerPerf = new OEM_Controller_Performance_[0];
		//Merge the datas
		if( controller != null )
			performanceData = controller.MergeDatas(ControllerPerf);
		else
			performanceData = new OEM_Array_Performance_();

		//Dispose connections
		Close();

		return performanceData;
	}

}
