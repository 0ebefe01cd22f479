/*
 * Reads the MEL entries of every connected array and turns them into rows of strings. collectMELs
 * opens the connection and calls getMELs once per array to fetch entries newer than a given
 * sequence number. It sorts each array's MEL_Info and hands the set to ProcessMelCollection, which
 * merges them into one row array. processMEL converts each raw MelEntry into an OEM_MEL_Entry_,
 * using getCategory, getComponentInfo and getEventDescription to turn codes into text, and
 * hex-encodes the sense data. The description table is created on first use and kept for later
 * calls.
 */
package telneren.oem;

import zaltevo.versioned.symbol.MelEntry;
import zaltevo.versioned.symbol.UnicodeTranslator;

import telneren.oem.data.OEM_MEL_Entry_;
import telneren.oem.data.util.MEL_HasMap;
import telneren.oem.data.util.MEL_Info;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
import telneren.oem.util.LSIArrayConnection;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.StorageConnection;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Properties;

/**
 * 	Class for retrieving the MEL events from all objects
 * 	
 */
public class OEM_MEL extends OEM_Connection 
{
	private MEL_HasMap m_MelHash = null; // to retrieve the event discription

	/**
	 * Constructor
	 */
	public OEM_MEL(StorageConnection conn) 
	{
		super(conn);
	}

	// MEL related Functions

	protected String[][] ProcessMelInfo(String server, LinkedHashMap fields, MEL_Info mel_info) 
	{
		String[][] valuesArray = null;
		try
		{
			// Fills the rows from the last index down, stopping when getMELEntry returns null; any
			// exception discards all rows and gives an empty array.
			valuesArray = new String[mel_info.getSize()][];
	        int entry = mel_info.getSize() - 1;
	
			OEM_MEL_Entry_ mel = mel_info.getMELEntry(entry);
	
			// Process MEL entries...
			while (mel != null) {
				valuesArray[entry] = OEM_DataPopulator.populateData(server, mel.getHash(), fields, false);
	            entry--;
	            mel = mel_info.getMELEntry(entry);
	        }
		} catch (Exception exc) {
			valuesArray = new String[0][0];
		}

		return valuesArray;
	}
	
	protected String[][] ProcessMelCollection(String server, LinkedHashMap fields, MEL_Info[] mel_info)
	{
		String[][] valuesArray = null; 
		int collectionSize = 0;
		int melIndex = 0;
		
		try
	    {
	        // Two passes: the first sums every info's size to allocate the result, and the second
	        // fills it from the end backward. With sizes 3 and 2 the total is 5; the first info's
	        // entries 2, 1, 0 go to rows 4, 3, 2 and the second's entries 1, 0 go to rows 1, 0, so
	        // rows of later arrays come first.
	        for (int index = 0; index < mel_info.length; index++)
	        {
	            // Retrieve the mel entries
	            collectionSize += mel_info[index].getSize();
	        }
	
	        valuesArray = new String[collectionSize][];
	        melIndex = collectionSize - 1;
	        
	        for (int i = 0; i < mel_info.length; i++)
	        {
	            int entry = mel_info[i].getSize() - 1;
	
	            OEM_MEL_Entry_ mel = mel_info[i].getMELEntry(entry);
	
	            // Process MEL entries...
	            while (mel != null)
	        	{
	            	valuesArray[melIndex] = OEM_DataPopulator.populateData(server, mel.getHash(), fields, false);
	            	entry--;
	            	melIndex--;
	                mel = mel_info[i].getMELEntry(entry);
	            }
	        }
	    }
		catch(Exception exc)
		{
			// Any exception in either pass replaces the whole result with an empty array.
			valuesArray = new String[0][0];
		}

		return valuesArray;
	}
	
	/**
	 * A melSequenceNumber of -1 asks each array for its recent entries, as handled in getMELs; if
	 * Open fails, m_ErrorResult is returned without Close.
	 */
	public String[][] collectMELs(String server, long melSequenceNumber, LinkedHashMap fields, Properties props)
	{		
		String[][] valuesArray = null;
		
		try
		{
			if (!Open(server, props))
	    		return m_ErrorResult;

	        MEL_Info[] mel_info = new MEL_Info[m_Array.getStorageArraySize()];
	
	        for (int i = 0; i < m_Array.getStorageArraySize(); i++)
	        {
	            mel_info[i] = getMELs(m_Array.getArray(i), melSequenceNumber);
	            // Each array's entries are sorted before merging, and the merge keeps that
	            // per-array order.
	            mel_info[i].Sort();
	        }

	        valuesArray = ProcessMelCollection(server, fields, mel_info);
		}
		catch(Exception e)
		{
			// Any failure is reported through Fail, and Close below still runs.
			valuesArray = Fail(props, e.toString());
		}
        
        Close(); 
    	return valuesArray;
	}
	
	private String getCategory(int eventCategory)
	{
		String category = "";
		
		// Codes 1 to 7 map to a category name; anything else gives an explicit unknown label
		// rather than an empty string.
		switch(eventCategory)
		{
		case 1:
			category = "Error";
			break;
		case 2:
			category = "Failure";
			break;
		case 3:
			category = "Command";
			break;
		case 4:
			category = "Notification";
			break;
		case 5:
			category = "Change";
			break;
		case 6:
			category = "Host entry";
			break;
		case 7:
			category = "General";
			break;
		default:
			category = "Error - unknown EventCategory";
			break;
		} 
		
		return category;
	}

	private void getComponentInfo(OEM_MEL_Entry_ item, MelEntry event)
	{
		// Sets both type and location; codes 4, 5 and 6 are not listed and fall to the unknown
		// default with location N/A.
		switch (event.getComponentType().getValue())
		{
		case 0:
			item.m_ComponentType = "Controller Firmware";
			item.m_ComponentLocation = "N/A";
			break;
		case 1:
			item.m_ComponentType = "Drive";
			item.m_ComponentLocation = 
				"Drive tray " + event.getComponentLocation().getDriveLoc().getTray() + 
				", Slot " + event.getComponentLocation().getDriveLoc().getSlot(); 
			break;
		case 2:
			item.m_ComponentType = "Power supply";
			item.m_ComponentLocation = "Power supply Tray " + event.getComponentLocation().getPowerSupplyTray();
			break;
		case 3:
			item.m_ComponentType = "Fan";
			item.m_ComponentLocation = "Fan Tray " + event.getComponentLocation().getFanTray();
			break;
		case 7:
			item.m_ComponentType = "ESM";
			item.m_ComponentLocation = "ESM Tray " + event.getComponentLocation().getEsmTray();
			break;
		case 8:
			item.m_ComponentType = "Controller";
			item.m_ComponentLocation = 
				"Controller tray, slot "+ event.getComponentLocation().getControllerLoc().getSlot();
			break;
		case 9:
			item.m_ComponentType = "Battery";
			item.m_ComponentLocation = "Battery Tray " + event.getComponentLocation().getBatteryTray();
			break;
		case 10:
			item.m_ComponentType = "Enclosure";
			item.m_ComponentLocation = "Enclosure Tray " + event.getComponentLocation().getEnclosureTray(); 
			break;
		case 11:
			item.m_ComponentType = "UPS";
			item.m_ComponentLocation = "N/A";
			break;
		case 12:
			item.m_ComponentType = "Chip";
			item.m_ComponentLocation = 
				"Chip tray " + event.getComponentLocation().getChipLoc().getTray() + 
				", slot " + event.getComponentLocation().getChipLoc().getSlot();
			break;
		case 13:
			item.m_ComponentType = "Volume";
			item.m_ComponentLocation = 
				"Volume user assigned label " + 
				UnicodeTranslator.getString(
					event.getComponentLocation().getLabel().getValue());
			break;
		case 14:
			item.m_ComponentType = "Volume GRP";
			item.m_ComponentLocation = 
				"Volume GRP group number " + event.getComponentLocation().getGroupNumber();
			break;
		case 15:
			item.m_ComponentType = "Port CRU";
			item.m_ComponentLocation = 
				"Port CRU Tray " + event.getComponentLocation().getPortCruTray();
			break;
		default:
			item.m_ComponentType = "Error - unknown EventComponentType";
			item.m_ComponentLocation = "N/A";
			break;
		} 
	}
	
	String getEventDescription(int eventType)
	{
		String description = "";
		
		// The description table is built on the first call only and reused by every later call on
		// this object.
		if (m_MelHash == null) 
			m_MelHash = new MEL_HasMap();

		description = m_MelHash.getMelsDescription(eventType);
		
		return description;
	}
	
	/*
	 * Process MEL Entries
	 */
	protected OEM_MEL_Entry_ processMEL(MelEntry theMEL)
	{
		// Parse entry, and add to display list
		OEM_MEL_Entry_ item = new OEM_MEL_Entry_();

		// Add the MEL entry
		item.m_SequenceNumber = theMEL.getSequenceNumber();
		item.m_EventType = theMEL.getEventType();
		item.m_Description = getEventDescription(theMEL.getEventType());
		// Date.toString formats the instant in the JVM's default time zone.
		item.m_TimeStamp = new Date((long) theMEL.getTimeStamp() * 1000).toString(); // Yes, 1000 for msec
		item.m_Category = getCategory(theMEL.getCategory().getValue());
		
		getComponentInfo(item, theMEL);
		
		item.m_LocationValid = theMEL.getLocationValid() ? "Yes" : "No";
		
		// Priority values other than 0 and 1 leave m_Priority as the entry object initialised it.
		if (theMEL.getPriority().getValue() == 0)
			item.m_Priority = "Critical";
		else if (theMEL.getPriority().getValue() == 1)
			item.m_Priority = "Info";
		
		// toHexString adds no padding, so a sense key of 5 yields "5" and 0x2A yields "2a".
		item.m_SenseKey = Integer.toHexString(theMEL.getSenseKey());
		item.m_AddlSenseCode = Integer.toHexString(theMEL.getASC());
		item.m_ASCQualifier = Integer.toHexString(theMEL.getASCQ());

		byte[] rawData = theMEL.getRawData();
		byte nibble = 0;

		for (int loop = 0; loop < rawData.length; loop++)
		{
			// translate byte[] (of unknown pagecode) into a hexadecimal string (msn then lsn)
			nibble = (byte)((rawData[loop] & 0xF0) >> 4);
			item.m_RawData = item.m_RawData + Integer.toString(nibble, 16); 
			nibble = (byte)(rawData[loop] & 0x0F);
			item.m_RawData = item.m_RawData + Integer.toString(nibble, 16);
		}
		
		return item;
	}
	
	public MEL_Info getMELs(LSIArrayConnection arrayConnection, long sequenceNum) 
	{
		MEL_Info mel_info = new MEL_Info();
		
		// If the sequence number is -1, get the last 100 mels
		long fetch_sequence = sequenceNum;
		long latestSequence = arrayConnection.getLatestMELSequence();

		// With -1, the start becomes 100 below the latest sequence, clamped at zero: latest 250
		// gives 150, and latest 40 gives 0.
		if (fetch_sequence == -1) {
			// The Mel Info class will sort them...
			fetch_sequence = latestSequence - 100;
			if (fetch_sequence < 0)
				fetch_sequence = 0;
		}

		// Store the requested sequence in the info
		mel_info.m_LatestMELSequence = sequenceNum;

		try 
		{
			// The request adds one, so the first fetch begins just after fetch_sequence. For
			// example, 150 gives a request that starts at 151; zero starts at zero.
			long startSequence = fetch_sequence;

			// Each pass requests the range up to the latest sequence; the loop ends once the
			// highest number seen reaches latestSequence or a batch comes back empty.
			while (startSequence < latestSequence) 
			{
				// Record must be > fetch_sequence
				// Process returned records
				MelEntry[] melEntries = arrayConnection.getMELs(
						 		(startSequence > 0) ? (startSequence + 1) : startSequence, 
						 		latestSequence).getEvents();
	            
				if (melEntries.length == 0)
					break;

				OEM_MEL_Entry_[] result = new OEM_MEL_Entry_[melEntries.length];
				
				// Parse results, and add...
				for (int i = 0; i < melEntries.length; i++) 
				{
					MelEntry entry = melEntries[i];
					result[i] = this.processMEL(entry);
					String arrayWWN = arrayConnection.GetWWNString();
					
					result[i].ArrayWWN = Utility.removePeriod(arrayWWN);
					result[i].ArrayName = arrayConnection.getName();
					
					// Insure we scan only new items next time
					if (entry.getSequenceNumber() > startSequence)
						startSequence = entry.getSequenceNumber();
				}

				// Each batch is added as fetched; ordering is left to the caller's Sort.
				mel_info.addMelEntries(result);
	        }
			
			// On return the field holds the last sequence covered: the highest entry number seen,
			// or the starting point if nothing was fetched.
			mel_info.m_LatestMELSequence = startSequence;
		} catch (Exception e) {
			// The error reaches collectMELs, which reports it instead of the batches fetched so far.
			throw e;
		}
		
		return mel_info; 
	}
}
