/*
 * Builds rows of controller details, per-controller performance and per-array performance for a
 * storage server, each flattened by OEM_DataPopulator against the requested fields. Each public
 * collect method calls Open first, reads the arrays and controllers held in the inherited m_Array,
 * and calls Close before returning. If Open fails, it returns m_ErrorResult at once and Close is
 * not called. Array performance is assembled here: the static method adds up volume counters per
 * controller, and MergeDatas combines the controllers of one array. Controller performance and
 * controller details come from the unique-controller maps that m_Array keeps.
 */
package telneren.oem;

import zaltevo.versioned.symbol.AbstractVolRef;
import zaltevo.versioned.symbol.AbstractVolRefList;
import zaltevo.versioned.symbol.Controller;
import zaltevo.versioned.symbol.ControllerRef;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.Volume;
import zaltevo.versioned.symbol.VolumePerformance;
import zaltevo.versioned.symbol.VolumePerformanceList;
import zaltevo.versioned.symbol.VolumeRef;

import telneren.oem.data.OEM_Array_Performance_;
import telneren.oem.data.OEM_Controller_;
import telneren.oem.data.OEM_Controller_Performance_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
import telneren.oem.util.LSIArrayConnection;
import telneren.oem.util.LSIControllerConnection;
import telneren.oem.util.OEM_Data;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.OEM_Input;
import telneren.oem.util.ObjectInfo;
import telneren.oem.util.StorageConnection;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

public class OEM_Controller extends OEM_Connection
{
	public OEM_Controller(StorageConnection storage)
	{
		super(storage);
	}


	/**
	 * Sums the performance counters of every volume whose current manager is controllerRef.
	 * Volumes are queried one at a time. A query that throws is printed and skipped, and is not
	 * counted.
	 */
	public static OEM_Controller_Performance_ getControllerPerformanceData(ControllerRef controllerRef, LSIControllerConnection conn) {
		VolumePerformanceList perf_list = null;
		Volume[] volumes= null;
		int count = 0;		
		volumes = conn.getObjectBundle().getVolume();		 
		AbstractVolRefList volRefList = null;

		OEM_Controller_Performance_ controller = new OEM_Controller_Performance_();
		// The name comes from the connection's own controller, not from controllerRef, so callers
		// pass a ref and a connection for the same controller.
		controller.m_ControllerName = conn.getControllerName(conn.GetController());
		
		volRefList = new AbstractVolRefList();
		// single-entry list, refilled for each volume queried
		volRefList.setAbstractVolRef(new VolumeRef[1]);
		for(int i=0; i<volumes.length; i++) {
			// A volume belongs to this controller when the ref-token bytes of its current manager
			// match those of controllerRef; other volumes are skipped.
			if(Utility.rawCompare(volumes[i].getCurrentManager().getRefToken(), controllerRef.getRefToken())) {
				AbstractVolRef[] volRefs = volRefList.getAbstractVolRef();
				volRefs[0] = volumes[i].getVolumeRef();
				try {
					// The query uses the volume's current manager and the single-entry list, so
					// each call returns counters for only the volume in volRefs[0].
					perf_list = conn.getParent().getPerfData(volumes[i].getCurrentManager(), volRefList, conn);

					for(int j=0; j<perf_list.getVolumePerf().length; j++) {
						VolumePerformance perf_data = perf_list.getVolumePerf()[j];
						// Each counter is widened to long as an unsigned value before it is added,
						// so a raw int such as -1 adds 4294967295 and not -1.
						controller.AverageBlocks += (OEM_Data.intToLong(perf_data.getAverageBlocksRequested()));
						controller.PercentReadRequests += (OEM_Data.intToLong(perf_data.getPercentReadRequests()));
						controller.TotalBlocksRequested += (OEM_Data.intToLong(perf_data.getTotalBlocksRequested()));
						controller.TotalCacheReadCheckHits += (OEM_Data.intToLong(perf_data.getTotalCacheReadCheckHits()));
						controller.TotalCacheReadChecks += (OEM_Data.intToLong(perf_data.getTotalCacheReadChecks()));
						controller.TotalCacheWriteRequests += (OEM_Data.intToLong(perf_data.getTotalCacheWriteRequests()));
						controller.TotalLargeReadBlocksRequested += (OEM_Data.intToLong(perf_data.getTotalLargeReadBlocksRequested()));
						controller.TotalLargeReads += (OEM_Data.intToLong(perf_data.getTotalLargeReads()));
						controller.TotalLargeWriteBlocksRequested += (OEM_Data.intToLong(perf_data.getTotalLargeWriteBlocksRequested()));
						controller.TotalLargeWrites += (OEM_Data.intToLong(perf_data.getTotalLargeWrites()));
						controller.TotalReadBlocksRequested += (OEM_Data.intToLong(perf_data.getTotalReadBlocksRequested()));
						controller.TotalReadRequests += (OEM_Data.intToLong(perf_data.getTotalReadRequests()));
						controller.TotalRequestsServiced += (OEM_Data.intToLong(perf_data.getTotalRequestsServiced()));
						controller.TotalWriteBlocksRequested += (OEM_Data.intToLong(perf_data.getTotalWriteBlocksRequested()));
						controller.TotalWriteRequests += (OEM_Data.intToLong(perf_data.getTotalWriteRequests()));
					}				
					// Only a query that completes adds to count, so a failed volume neither adds
					// counters nor lowers the average below.
					count++;
				} catch(Exception e) {
					System.out.println("exception is  : " + e);
				}
			}			
		}
		
		// Only PercentReadRequests is averaged, over the volumes queried: 3 volumes at 90, 60 and
		// 30 give 60. With no matches it stays 0 and no division happens.
		if(count > 0) {
			controller.PercentReadRequests /= count;
		}
		return controller;
	}

	OEM_Controller_ getControllerInformation(String refKey, LSIControllerConnection conn, ObjectBundle bundle)
	{
		Controller controller = conn.GetController(conn.GetControllerRef());

		OEM_Controller_ oem_controller = new OEM_Controller_();
		// refKey must have at least three colon-separated parts, in the order array WWN,
		// controller ref and array name; with fewer, the indexing throws.
		String[] sarray = refKey.split(":");
		oem_controller.ArrayWWN = Utility.removePeriod(sarray[0]);
		oem_controller.ControllerRef = Utility.removePeriod(sarray[1]);
		oem_controller.ArrayName = sarray[2];
		
		oem_controller.m_Inband = conn.getInbandStatus();
		oem_controller.m_NVSRM = conn.getNVSRAM();
		oem_controller.m_FirmwareVersion = conn.getFW_Version();
		oem_controller.m_ControllerName = conn.getControllerName(controller);

		oem_controller.m_SerialNumber = controller.getSerialNumber();
		oem_controller.m_Manufacturer = controller.getManufacturer();
		long dateValue = controller.getManufacturerDate();
		// The manufacturer date is in seconds and is multiplied by 1000 for Date; for example 1000
		// becomes 1000000 ms.
		Date date = new Date( dateValue*1000 );
		oem_controller.m_ManufactureDate = Utility.ConvertDateToPDT(date);
		oem_controller.m_BoardId = controller.getBoardID();
		oem_controller.m_ProcessorMemorySize = controller.getProcessorMemorySize();
		oem_controller.m_CacheMemorySize = controller.getCacheMemorySize(); 

		// Boot time is read from the bundle's storage-array data, also in seconds, so every
		// controller in the same bundle reports the same boot time.
		oem_controller.m_LastBootTime = new Date(bundle.getSa().getSaData().getBootTime() * (long)1000).toString();		
		
		oem_controller.m_ProductID = controller.getProductID();
		oem_controller.m_ProductRevisionLevel = controller.getProductRevLevel();		
		try {
			Method method = null; 
			// These getters are looked up by reflection and read only when getMethod finds them; a
			// null method leaves the field at its default.
			method = OEM_Input.getMethod(controller.getClass(), "getOemPartNumber"); 
			if(method != null){	oem_controller.m_OemPartNumber = (String)(method.invoke(controller, null)); }
			method = OEM_Input.getMethod(controller.getClass(), "getPartNumber"); 
			if(method != null) { oem_controller.m_PartNumber = (String)(method.invoke(controller, null)); }
			method = OEM_Input.getMethod(controller.getClass(), "getHostBoardID");
			if(method != null) { oem_controller.m_HostBoardID = (String)(method.invoke(controller, null)); }
			method = OEM_Input.getMethod(controller.getClass(), "getBoardSubmodelID"); 
			if(method != null) { oem_controller.m_BoardSubModelID = (String)(method.invoke(controller, null)); }
			method = OEM_Input.getMethod(controller.getClass(), "getPhysicalCacheMemorySize"); 
			if(method != null) { oem_controller.m_PhysicalCacheMemorySize = (Integer)(method.invoke(controller, null)); }			
		}
		catch(Exception e){}


		return oem_controller;		
	}

	long intToLong( int v )
	{
		// The mask keeps the low 32 bits, so a negative int reads as unsigned: -1 gives
		// 4294967295.
		return 0x00000000FFFFFFFFL & (long)v;
	}

	
	
	OEM_Controller_[] getControllerInformation()
	{	
		// Each key is a refKey of the form expected by the three-argument overload, and each value
		// holds that controller's connection and object bundle; rows follow HashMap iteration
		// order.
		HashMap u_Controllers = m_Array.getUniqueControllers();
		Iterator it = u_Controllers.keySet().iterator();
		int i = 0;	
		OEM_Controller_[] data_result = new OEM_Controller_[u_Controllers.size()];
		
		while(it.hasNext())
		{
			String key = (String)(it.next());
			ObjectInfo info = (ObjectInfo)u_Controllers.get(key);
			data_result[i] = getControllerInformation(key, (LSIControllerConnection)(info.m_UserObject), (ObjectBundle)(info.m_pBundle));
			i++;
		}

		return data_result;
	}

	OEM_Controller_Performance_[] getControllerPerformanceData()
	{
		HashMap u_ControllerPerfs = m_Array.getUniqueControllerPerformance();
		Iterator it = u_ControllerPerfs.keySet().iterator();
		int i = 0;	
		OEM_Controller_Performance_[] data_result = new OEM_Controller_Performance_[u_ControllerPerfs.size()];
		
		while(it.hasNext())
		{
			String key = (String)(it.next());
			// The map's own performance objects are updated in place and returned, so the identity
			// fields set below are also visible through m_Array.
			OEM_Controller_Performance_ perf = (OEM_Controller_Performance_)u_ControllerPerfs.get(key);

			String[] sarray = key.split(":");
			perf.ArrayWWN = Utility.removePeriod(sarray[0]);
			perf.RefKey = Utility.removePeriod(sarray[1]);
			// The array lookup uses the WWN part as it appears in the key, while the stored
			// ArrayWWN has its periods removed.
			perf.ArrayName = m_Array.getArray(sarray[0]).getName();
			data_result[i] = perf;
			i++;
		}

		return data_result;
	}

	OEM_Array_Performance_ MergeDatas(OEM_Controller_Performance_[] datas)
	{
		// datas must hold at least one element, because the WWN and name are copied from datas[0]
		// before the length check; collectArrayPerformanceData skips empty arrays for this reason.
		OEM_Array_Performance_ perf = new OEM_Array_Performance_();

		perf.ArrayWWN = datas[0].ArrayWWN;
		perf.ArrayName = datas[0].ArrayName;
		for(int i = 0; i < datas.length; i++)
		{
			perf.AverageBlocks += datas[i].AverageBlocks;
			perf.PercentReadRequests += datas[i].PercentReadRequests; 
			perf.TotalBlocksRequested += datas[i].TotalBlocksRequested;
			perf.TotalCacheReadCheckHits += datas[i].TotalCacheReadCheckHits;
			perf.TotalCacheReadChecks += datas[i].TotalCacheReadChecks;
			perf.TotalCacheWriteRequests += datas[i].TotalCacheWriteRequests;
			perf.TotalLargeReadBlocksRequested += datas[i].TotalLargeReadBlocksRequested;
			perf.TotalLargeReads += datas[i].TotalLargeReads;
			perf.TotalLargeWriteBlocksRequested += datas[i].TotalLargeWriteBlocksRequested;
			perf.TotalLargeWrites += datas[i].TotalLargeWrites;
			perf.TotalReadBlocksRequested += datas[i].TotalReadBlocksRequested;
			perf.TotalReadRequests += datas[i].TotalReadRequests;
			perf.TotalRequestsServiced += datas[i].TotalRequestsServiced;
			perf.TotalWriteBlocksRequested += datas[i].TotalWriteBlocksRequested;
			perf.TotalWriteRequests += datas[i].TotalWriteRequests;
		}

		if(datas.length > 0)
		{
			// The counters from all controllers are added together, but these two fields are
			// averaged; for example, two controllers with PercentReadRequests 80 and 40 give 60.
			perf.AverageBlocks /= datas.length;
			perf.PercentReadRequests /= datas.length; 
		}

		return perf;
	} 
		
	public String[][] collectArrayPerformanceData(String server, LinkedHashMap fields, Properties props)
	{
		OEM_Array_Performance_[] data_arrays = null;
		try
		{
			if(false == Open(server, props))		{		return m_ErrorResult;			}

			OEM_Controller_Performance_[] data_perfs = null;
			// The array is sized for every storage array, then filled only for arrays that produce
			// a row; arrays counts those rows, and the array is cut to that length after the loop.
			data_arrays = new OEM_Array_Performance_[m_Array.getStorageArraySize()];
			int arrays = 0;
			for(int i = 0; i < m_Array.getStorageArraySize(); i++)
			{
				LSIArrayConnection array = m_Array.getArray(i);
				if(array == null)	{continue;}

				int controllers = array.GetControllerSize();
				data_perfs = new OEM_Controller_Performance_[controllers];

				for(int j = 0; j < controllers; j++)
				{
					LSIControllerConnection connection = array.GetController(j);
					// A null connection ends the controller loop for this array, which keeps the
					// controllers before it.
					if(connection == null)	{data_perfs = java.util.Arrays.copyOf(data_perfs, j); break;}
					// Counters are gathered per controller and then labelled with the array's WWN
					// bytes as a string with periods removed, and the array's name.
					data_perfs[j] = getControllerPerformanceData(connection.GetControllerRef(), connection);
					data_perfs[j].ArrayWWN = Utility.removePeriod(Utility.bytesToString( array.GetWWN().getWorldWideName() ));
					data_perfs[j].ArrayName = array.getName();
				}

				// An array without a connected controller has no counters and gives no row.
				if(data_perfs.length == 0)	{continue;}
				data_arrays[arrays++] = MergeDatas(data_perfs);
			}
			data_arrays = java.util.Arrays.copyOf(data_arrays, arrays);

		}
		catch(Exception e)
		{
			// Any exception during collection discards the rows already built for every array.
			data_arrays = new OEM_Array_Performance_[0];
		}

		// When no array produced a row, the result still has one slot, and that slot is left
		// without a row.
		String[][] data_result = new String[data_arrays.length > 0 ? data_arrays.length : 1][];
		for(int i = 0; i < data_arrays.length; i++)
		{
			data_result[i] = OEM_DataPopulator.populateData(server, data_arrays[i].getHash(), fields, false);
		}

		Close(); return data_result;
	}

	public String[][] collectControllerPerformanceData(String server, LinkedHashMap fields, Properties props)
	{
		OEM_Controller_Performance_[] data_controllers = null;

		try
		{
			if(false == Open(server, props))		{		return m_ErrorResult;			}
			data_controllers = getControllerPerformanceData();

			if(data_controllers == null)
			{
				data_controllers = new OEM_Controller_Performance_[0];
			}
		}
		catch(Exception e)
		{
			// An exception is handled as an empty result, so it leads to the placeholder row
			// below.
			data_controllers = new OEM_Controller_Performance_[0];
		}



		String[][] data_result = null;
		if(data_controllers.length > 0)
		{
			data_result = new String[data_controllers.length][];
			for(int i = 0; i < data_result.length; i++)
			{
				data_result[i] = OEM_DataPopulator.populateData(server, data_controllers[i].getHash(), fields, false);
			}
		}
		else 
		{
			// With no data, a single placeholder row of the server addresses and "N/A" is returned.
			data_result = new String[1][2];
			data_result[0][0] = server;
			data_result[0][1] = "N/A";
		}

		Close(); return data_result;
	}

	public String[][] collectControllerInfo(String server, LinkedHashMap fields, Properties props)
	{
		OEM_Controller_[] data_controllers = null;

		try
		{
			if(false == Open(server, props))		{		return m_ErrorResult;			}
			data_controllers = getControllerInformation();
			if(data_controllers == null)
			{
				data_controllers = new OEM_Controller_[0];
			}
		}
		catch(Exception e)
		{
			data_controllers = new OEM_Controller_[0];
		}


		// Unlike the performance collector, an empty result here gives a zero-row array and no
		// placeholder.
		String[][] data_result = new String[data_controllers.length][];
		for(int i = 0; i < data_controllers.length; i++)
		{
			data_result[i] = OEM_DataPopulator.populateData(server, data_controllers[i].getHash(), fields, false);
		}

		Close(); return data_result;
	}

}
