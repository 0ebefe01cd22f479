/*
 * Describes one drive tray of an array: identity strings, slot and compartment counts, and a set
 * of boolean fault flags. getHash turns all of these into an OEM_Hash, entering Tray_ID and
 * ArrayWWN as key values and every other field as a plain value, in the order written in the
 * method. The field and key counts are fixed constants, reachable statically or through the
 * instance methods.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Tray_ implements OEM_DataStructure
{
	/**
	 * TrayId, WorkingChannel and NumDriveCompartments have no initializer, so as int fields they
	 * start at 0, the same as the fields zeroed explicitly.
	 */
	public int TrayId;
	public String PartNumber = "";
	public String SerialNumber = "";
	public String VendorName = "";
	public String ManufacturerDate = "";
	public String fruType = "";
	public int TrayType = 0;
	public String TrayOrientation = "";
	public int ControllerSlots = 0;
	public int DriveSlots = 0;
	/**
	 * Each flag starts false, so a tray on which nothing is set reports no redundant access and no
	 * mismatch, conflict, miswire or unsupported state.
	 */
	public boolean RedundantAccess = false;
	public boolean TrayIdMismatch = false;
	public boolean TrayIdConflict = false;
	public boolean EsmVersionMismatch = false;
	public boolean EsmMiswire = false;
	public boolean DriveMHSpeedMismatch = false;
	public boolean UnsupportedTray = false;
	public int WorkingChannel;
	public int NumDriveCompartments;
	public int DriveslotsPerCompartment = 0;
	
	public String ArrayWWN = "";
	public String ArrayName = "";
	/**
	 * TrayRef is held on the object, but getHash does not add it, so it never appears in the hash.
	 */
	public String TrayRef = "";
	
	public static int getKeyFieldCount_s(){
		return 3;
	}
	
	public static int getFieldCount_s(){
		return 20;
	}
	
	public int getFieldCount() {
		return getFieldCount_s();
	}
	
	public int getKeyFieldCount() {
		return getKeyFieldCount_s();
	}

	public OEM_Hash getHash() {
		
		OEM_Hash hsh = new OEM_Hash();
		
		hsh.addKeyValue("Tray_ID", false,TrayId);
		hsh.addKeyValue("ArrayWWN", false, ArrayWWN);
		hsh.addValue("ArrayName", false, ArrayName);
		hsh.addValue("Part_Number", false,PartNumber);
		hsh.addValue("Serial_Number", false,SerialNumber); 
		hsh.addValue("Vendor", false,VendorName);
		hsh.addValue("Date_of_Manufacture", false,ManufacturerDate);
		hsh.addValue("Fru_Type", false,fruType);
		// TrayType is passed on as a raw int; nothing here maps it to a name.
		hsh.addValue("Tray_Type", false,TrayType);
		hsh.addValue("Tray_Orientation", false,TrayOrientation);
		hsh.addValue("Controller_Slots", false,ControllerSlots);
		hsh.addValue("Drive_Slots", false,DriveSlots);
		hsh.addValue("Redundant_Access", false,RedundantAccess);
		hsh.addValue("Tray_ID_Mismatch", false,TrayIdMismatch);
		hsh.addValue("Tray_ID_Conflict", false,TrayIdConflict);
		hsh.addValue("ESM_Version_Mismatch", false,EsmVersionMismatch);
		hsh.addValue("ESM_Miswire", false,EsmMiswire);
		hsh.addValue("Drive_MH_Speed_Mismatch", false,DriveMHSpeedMismatch);
		hsh.addValue("Unsupported_Tray", false,UnsupportedTray);
		hsh.addValue("Working_Channel", false,WorkingChannel);
		hsh.addValue("Number_Of_Drive_Compartments", false,NumDriveCompartments);
		hsh.addValue("Drive_Slots_Per_Compartment", false,DriveslotsPerCompartment);
		
		return hsh;
	}

	public String getInvokedFunctionName() 
	{	
		return "getTrays";
	}

	public String getMetricName() 
	{	
		return "Tray Information";
	}
}
