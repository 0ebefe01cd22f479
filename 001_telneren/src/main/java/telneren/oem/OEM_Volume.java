package telneren.oem;

import zaltevo.versioned.symbol.AbstractVolRefList;
import zaltevo.versioned.symbol.UnicodeTranslator;
import zaltevo.versioned.symbol.Volume;
import zaltevo.versioned.symbol.VolumePerformance;
import zaltevo.versioned.symbol.VolumePerformanceList;
import zaltevo.versioned.symbol.VolumeRef;

import telneren.oem.data.OEM_Volume_;
import telneren.oem.data.OEM_Volume_Performance_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
import telneren.oem.util.LSIControllerConnection;
import telneren.oem.util.OEM_Data;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.OEM_Input;
import telneren.oem.util.ObjectInfo;
import telneren.oem.util.StorageConnection;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

public class OEM_Volume extends OEM_Connection
{
	public OEM_Volume(StorageConnection _connection)
	{
		super(_connection);
	}

	/**
		 * This function will get all the volume performance data from the connected array
		 * and populates it into rows of strings
		 * @return String[][] the populated volume performance rows, or the error result if the connection cannot be opened
		 */
	 public String[][] collectVolumePerformance(String server,LinkedHashMap fields, Properties props)
	 {
		// Returns m_ErrorResult when Open fails and the error through Fail when collecting throws.
		// A null result gives zero rows. Close runs after a successful Open.
		String[][] volumePerfData = null;
		OEM_Volume_Performance_[] VolumeData = null;
		try
		{
			if( !Open(server,props) )
				return m_ErrorResult;
			VolumeData = getVolumePerformanceData();
			if(VolumeData == null)
				VolumeData = new OEM_Volume_Performance_[0];
		}
		catch(Exception e) { Close(); return Fail(props, e.toString()); }

		volumePerfData = new String[VolumeData.length][];
		for(int i=0; i<VolumeData.length; i++)
		{
			volumePerfData[i] = OEM_DataPopulator.populateData(server,VolumeData[i].getHash(),fields,false);
		}
		//Dispose connections
		Close();
		return volumePerfData;
	}

		/**
		 * This function will get all the Volume information from the connected array
		 * and populates it into rows of strings
		 * @return String[][] the populated volume rows, or the error result if the connection cannot be opened
		 */

	public String[][] collectVolumes(String server,LinkedHashMap fields, Properties props)
	{
		// Same contract as collectVolumePerformance: m_ErrorResult on a failed Open, Fail on an
		// exception, zero rows on null, Close always reached after Open succeeds.
		String[][] volumeData = null;
		OEM_Volume_[] VolumeData = null;
		try
		{
			if( !Open(server,props) )
				return m_ErrorResult;
			VolumeData = getVolumes();
			if(VolumeData == null)
				VolumeData = new OEM_Volume_[0];
		}
		catch(Exception e) { Close(); return Fail(props, e.toString()); }

		volumeData = new String[VolumeData.length][];
		for(int i=0; i<VolumeData.length; i++)
		{
			volumeData[i] = OEM_DataPopulator.populateData(server,VolumeData[i].getHash(),fields,false);
		}
		//Dispose connections
		Close();
		return volumeData;
	}

	/**
	 * Builds one entry per unique volume. For volumes the ObjectInfo bundle holds the
	 * LSIControllerConnection that reported the volume, and that connection supplies the
	 * controller name.
	 */
	public OEM_Volume_[] getVolumes()
	{
		OEM_Volume_[] volumes = null;
		//Collect volume information from all the array
		HashMap table = m_Array.getUniqueVolumes();
		Iterator iter = table.keySet().iterator();
		volumes = new OEM_Volume_[table.size()];
		int pos = 0;
		String[] VolumeId = null;
		while(iter.hasNext())
		{
			String guid =(String)iter.next();

			ObjectInfo info = (ObjectInfo)table.get(guid);
			Volume userdata = (Volume)info.m_UserObject;
			LSIControllerConnection conn = (LSIControllerConnection)info.m_pBundle;

			OEM_Volume_ OEMvolume = new OEM_Volume_();
			volumes[pos++] = OEMvolume;

			// The key splits at the colon into array id and volume WWN, with periods removed from
			// both.
			VolumeId = guid.split(":");
			OEMvolume.ArrayWWN = Utility.removePeriod(VolumeId[0]);
			OEMvolume.WWN = Utility.removePeriod(VolumeId[1]);
			OEMvolume.ArrayName = m_Array.getArray(VolumeId[0]).getName();
			OEMvolume.m_ControllerName = conn.getControllerName(conn.GetController());

			OEMvolume.m_bExtremeProtection = userdata.getExtremeProtection();
			OEMvolume.m_BlkSize = userdata.getBlkSize();
			OEMvolume.m_bOffline = userdata.getOffline();
			OEMvolume.m_Capacity = userdata.getCapacity();
			OEMvolume.m_Label = UnicodeTranslator.getString(userdata.getLabel().getValue());
			OEMvolume.m_RaidLevel = ""+userdata.getRaidLevel().getValue();
			OEMvolume.m_ReconPriority = userdata.getReconPriority();
			OEMvolume.m_SectorOffset = userdata.getSectorOffset();
			OEMvolume.m_SegmentSize = userdata.getSegmentSize();


			try
			{
				Method method=null;
				Object associatedObject=null;

				// These DSS getters are optional and resolved by reflection. If the first getter
				// throws, the second is skipped and both fields keep whatever they held.
				method = OEM_Input.getMethod(userdata.getClass(),"getDssPreallocEnabled");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					OEMvolume.m_bDSSPreAllocEnabled = ((Boolean)associatedObject).booleanValue();
				}

				method = OEM_Input.getMethod(userdata.getClass(),"getDssMaxSegmentSize");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					OEMvolume.m_DSSMaxSegmentSize = ((Integer)associatedObject).intValue();
				}

			}
			catch(Exception e)
			{
                System.out.println("In the exception*************"+e);
			}

		}

		return volumes;
	}

	/**
	 * Entries in the performance table are updated in place and returned. Unlike getVolumes, the
	 * ids from the key are stored without removePeriod.
	 */
	public OEM_Volume_Performance_[] getVolumePerformanceData()
	{
		HashMap volPerfTable = m_Array.getUniqueVolumePerformances();
		Iterator iter = volPerfTable.keySet().iterator();
		int pos = 0;
		String[] VolumeId = null;

		OEM_Volume_Performance_[] performances = new OEM_Volume_Performance_[volPerfTable.size()];

		while(iter.hasNext())
		{
			String guid = (String)iter.next();
			OEM_Volume_Performance_  data = (OEM_Volume_Performance_)volPerfTable.get(guid);

			VolumeId = guid.split(":");
			data.ArrayWWN = VolumeId[0];
			data.WWN = VolumeId[1];
			data.ArrayName = m_Array.getArray(VolumeId[0]).getName();
			performances[pos++] = data;
		}
		return performances;
	}

	/**
		 * Returns the performance data of a Volume from a perticular controller
		 * @param conn      The LSIControllerConnection of the array to which the Volume belongs
		 * @param vol       The zaltevo.versioned.symbol.Volume instance
		 * @return  OEM_Volume_Performance_ the performance information of the Volume, partially filled if there is an exception
		 */
	public static OEM_Volume_Performance_ getVolumePerformanceData(LSIControllerConnection conn,Volume vol)
	{
		// Queries one volume through its current manager and sums every counter across all
		// returned VolumePerformance entries. Each counter is passed through OEM_Data.intToLong
		// before adding. On exception the partly filled result is returned rather than null.

		OEM_Volume_Performance_  data = new OEM_Volume_Performance_();
		AbstractVolRefList list = new AbstractVolRefList();
		// The ref list has a single slot, so the request covers only this volume.
		list.setAbstractVolRef(new VolumeRef[1]);

		VolumePerformanceList perfData=null;
		try
		{
			data.m_VolumeName = UnicodeTranslator.getString(vol.getLabel().getValue());
			data.m_ControllerName = conn.getControllerName(conn.GetController());
			list.getAbstractVolRef()[0] = vol.getVolumeRef();
			perfData = conn.getParent().getPerfData(vol.getCurrentManager(),list,conn);

			for(int j=0; j<perfData.getVolumePerf().length; j++)
			{
				VolumePerformance vp = perfData.getVolumePerf()[j];

				data.AverageBlocks += OEM_Data.intToLong(vp.getAverageBlocksRequested());
				data.PercentReadRequests += OEM_Data.intToLong(vp.getPercentReadRequests());
				data.TotalBlocksRequested += OEM_Data.intToLong(vp.getTotalBlocksRequested());
				data.TotalCacheReadCheckHits += OEM_Data.intToLong(vp.getTotalCacheReadCheckHits());
				data.TotalCacheReadChecks += OEM_Data.intToLong(vp.getTotalCacheReadChecks());
				data.TotalCacheWriteRequests += OEM_Data.intToLong(vp.getTotalCacheWriteRequests());
				data.TotalLargeReadBlocksRequested += OEM_Data.intToLong(vp.getTotalLargeReadBlocksRequested());
				data.TotalLargeReads += OEM_Data.intToLong(vp.getTotalLargeReads());
				data.TotalLargeWriteBlocksRequested += OEM_Data.intToLong(vp.getTotalLargeWriteBlocksRequested());
				data.TotalLargeWrites += OEM_Data.intToLong(vp.getTotalLargeWrites());
				data.TotalReadBlocksRequested += OEM_Data.intToLong(vp.getTotalReadBlocksRequested());
				data.TotalReadRequests += OEM_Data.intToLong(vp.getTotalReadRequests());
				data.TotalRequestsServiced += OEM_Data.intToLong(vp.getTotalRequestsServiced());
				data.TotalWriteBlocksRequested += OEM_Data.intToLong(vp.getTotalWriteBlocksRequested());
				data.TotalWriteRequests += OEM_Data.intToLong(vp.getTotalWriteRequests());
			}//end for j

			// PercentReadRequests is averaged rather than summed, e.g. entries of 60 and 40 give
			// 100 / 2 = 50. The guard avoids dividing by zero when no entries come back.
			if(perfData.getVolumePerf().length > 0)
				data.PercentReadRequests = data.PercentReadRequests / perfData.getVolumePerf().length;

		}//end try
		catch(Exception ex)
		{
			System.out.println("exception :" + ex);
		}

		return data;
	}// end getVolumePerformanceData(LSIControllerConnection conn,Volume vol)
}//end
