/*
 * Holds one event-log record as public fields and turns it into an OEM_Hash in getHash, where the
 * sequence number and ArrayWWN are added through addKeyValue and every other field through
 * addValue, in a fixed order. The static count methods return constants that do not depend on any
 * instance. The instance versions forward to them, so the counts can be read either through the
 * interface or from the class. Every field starts as zero or an empty string, except
 * m_LocationValid, so getHash gets no null string unless a caller assigns one.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_MEL_Entry_ implements OEM_DataStructure {

	public long m_SequenceNumber = 0;
	public long m_EventType = 0;
	public String m_Description = "";
	public String m_TimeStamp = "";
	public String m_Category = "";
	public String m_ComponentType = "";
	public String m_ComponentLocation = "";
	/**
	 * Defaults to "No" rather than empty, so a record whose location was never set reports it as
	 * not valid.
	 */
	public String m_LocationValid = "No";
	public String m_Priority = "";
	public String m_SenseKey = "";
	public String m_AddlSenseCode = "";
	public String m_ASCQualifier = "";
	public String m_RawData = "";
	
	
	public String ArrayWWN = "";
	public String ArrayName = "";
	
	/**
	 * The static form lets the counts be read without an instance; getFieldCount and
	 * getKeyFieldCount below just return these same constants.
	 */
	public static int getKeyFieldCount_s(){
		return 1;
	}
	
	public static int getFieldCount_s(){
		return 13;
	}
	
	public int getFieldCount() {
		return getFieldCount_s();
	}

	public int getKeyFieldCount() {
		return getKeyFieldCount_s();
	}

	@Override
	public OEM_Hash getHash() {
		
		// A new hash is built on each call, so later changes to the fields show up in the next
		// call and no hash is shared between calls.
		OEM_Hash hsh = new OEM_Hash();
		// add all the fields
		hsh.addKeyValue("Sequence_Number", false,m_SequenceNumber);
		hsh.addKeyValue("ArrayWWN", false,ArrayWWN);
		hsh.addValue("ArrayName", false,ArrayName);
		hsh.addValue("Event_Type", false,m_EventType);
		hsh.addValue("Description", false,m_Description);
		hsh.addValue("Time", false,m_TimeStamp);
		hsh.addValue("Event_Category", false,m_Category);
		hsh.addValue("Component_Type", false,m_ComponentType);
		hsh.addValue("Component_Location", false,m_ComponentLocation);
		hsh.addValue("Location_Valid", false,m_LocationValid );
		hsh.addValue("Priority", false,m_Priority);
		hsh.addValue("Sense_Key", false,m_SenseKey);
		hsh.addValue("Additional_Sense_Code", false,m_AddlSenseCode);
		hsh.addValue("ASC_Qualifier", false,m_ASCQualifier);
		hsh.addValue("Raw_Data", false,m_RawData);
			
		return hsh;
	}

	public String getInvokedFunctionName() 
	{	
		return "getMELs";
	}

	public String getMetricName() 
	{	
		return "MELs";	
	}
}
