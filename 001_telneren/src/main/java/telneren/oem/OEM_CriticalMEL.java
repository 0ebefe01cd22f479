/*
 * Gathers critical MEL entries from each storage array, beginning at the array's latest MEL start
 * sequence. Each array is read in at most two fetches up to its latest sequence. Each array's
 * collection is sorted and passed to ProcessMelCollection from OEM_MEL. FetchMels records the
 * highest sequence it has seen in the MEL_Info, and getCriticalMELsByCount starts each following
 * fetch after that value.
 */
package telneren.oem;

import zaltevo.versioned.symbol.MelEntry;

import telneren.oem.data.OEM_MEL_Entry_;
import telneren.oem.data.util.MEL_Info;
import telneren.oem.sdk.Utility;
import telneren.oem.util.LSIArrayConnection;
import telneren.oem.util.StorageConnection;

import java.util.LinkedHashMap;
import java.util.Properties;

public class OEM_CriticalMEL extends OEM_MEL
{
	public OEM_CriticalMEL(StorageConnection storage)
	{
		super(storage);
	}

	/**
	 * Each array's entries are sorted before the combined processing. Any exception is reported
	 * through Fail.
	 */
	public String[][] collectCriticalMELs(String server, long melSequenceNumber, LinkedHashMap fields, Properties props)
	{
		String[][] data = null;
		try
		{
			if(false == Open(server, props))		{		return m_ErrorResult;			}
			MEL_Info[] array_mels = null;
			array_mels = new MEL_Info[m_Array.getStorageArraySize()];
			for(int i = 0; i < m_Array.getStorageArraySize(); i++)
			{
				// Each array is read from its own latest start sequence; the melSequenceNumber
				// argument does not change where reading starts.
				array_mels[i] = getCriticalMELsByCount(m_Array.getArray(i), melSequenceNumber);
				array_mels[i].Sort();
			}			
			data = ProcessMelCollection(server, fields, array_mels);
		}
		catch(Exception e)
		{
			data = Fail(props, e.toString());
		}
		Close(); return data;			
	}


	public boolean FetchMels(LSIArrayConnection array, MEL_Info mel, long latest, long start, long end)
	{
		// The marker is set to start before the fetch, and each returned entry that is higher
		// raises it, so it ends on the highest sequence received.
		mel.m_LatestMELSequence = start;
		OEM_MEL_Entry_  melEntries [] =null;		
		long a1 = System.currentTimeMillis();
		try
		{
			MelEntry[] events = array.getCriticalMELs(start, end).getEvents();
			
			// An empty result adds nothing and returns false, which ends the fetch loop for this
			// array.
			if(events.length == 0) { return false;}
			long a2 = System.currentTimeMillis();
			System.out.println("Array Get Critical MEL Entries = "+(a2 - a1));

			melEntries  = new OEM_MEL_Entry_[events.length]; 
			for(int  i = 0; i < melEntries.length; i++)
			{
				melEntries[i] = processMEL(events[i]);
				melEntries[i].ArrayWWN = Utility.removePeriod(array.GetWWNString());
				melEntries[i].ArrayName = array.getName();
				if(events[i].getSequenceNumber() > mel.m_LatestMELSequence)
				{
					mel.m_LatestMELSequence = events[i].getSequenceNumber();
				}
			}
			mel.addMelEntries(melEntries);
			return true;
		}
		catch(Exception e)
		{
			// A failed fetch is not the end of the data: the error goes up to collectCriticalMELs.
			throw e;
		}		
	}	


	public MEL_Info getCriticalMELsByCount(LSIArrayConnection array,  long melSequenceNumber)
	{		
		
		long  startSequence = array.getLatestMELStartSequence();  
		long latest = array.getLatestMELSequence();

		MEL_Info  mel = new MEL_Info();
		// The marker is set one below the start sequence, so the first fetch begins exactly at
		// startSequence.
		mel.m_LatestMELSequence = startSequence - 1;
		
		
		
		int count = 2;
		long  max_length = 64;
		long a1 = System.currentTimeMillis(); 
		for(int i = 0; i < count ; i++)
		{		
			if(false == FetchMels(array, mel, 0, mel.m_LatestMELSequence + 1 , latest))
			{
				break;
			}

			// stop once a fetch returns fewer entries than a full batch
			if(mel.getSize() < (i+1)*max_length ) break;


			long a2 = System.currentTimeMillis(); 
			System.out.println("Get Critical MEL Entries Loop "+i+" = "+(a2 - a1));
			a1 = a2;

		}

		return mel;
	}

}
