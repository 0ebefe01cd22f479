/*
 * Gathers per-drive data from the connected arrays and turns it into rows of strings.
 * collectDrives opens the connection for the given server, calls getDrives, passes each drive
 * object's hash through OEM_DataPopulator with the requested fields, and then closes the
 * connection. getDrives walks the map of unique drives held by the inherited m_Array and skips
 * drives without a serial number. It fills one OEM_Drive_ per remaining drive, using the convert
 * methods to turn numeric status, speed and type codes into text, and getTray to resolve the tray
 * number. getDrives reads m_Array, which collectDrives only reaches after Open has succeeded.
 */
package telneren.oem;

import zaltevo.versioned.symbol.Drive;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.Tray;

import telneren.oem.data.OEM_Drive_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.ObjectInfo;
import telneren.oem.util.StorageConnection;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;

/**
 * 	All of the operations are getters, that is, they gather data
 * 	about the drives of the connected arrays.
 */
public class OEM_Drive extends OEM_Connection 
{
	public OEM_Drive(StorageConnection conn) 
	{
		super(conn);
	}

	/**
	 * Returns one row per valid drive, each built from the fields map; if Open fails, the
	 * inherited m_ErrorResult is returned at once and Close is not called.
	 */
	public String[][] collectDrives(String server, LinkedHashMap fields, Properties props) 
	{
		String[][] valuesArray = null;
        OEM_Drive_[] drv = null;
        
         
        try 
        {
        	if (!Open(server, props))
        		return m_ErrorResult;
        	
            drv = getDrives();
        }
        catch(Exception e)
        {
        	System.out.println("----------in the exception  :---------------------" + e);
        }
        
        try 
        {
            // A null drv, left by an exception in the block above, becomes an empty array, so that
            // failure produces zero rows rather than a null result.
            if(drv == null)
                drv = new OEM_Drive_[0];

            valuesArray = new String[drv.length][];

            
            for(int i = 0; i < drv.length; i++)
            {
            	valuesArray[i] = OEM_DataPopulator.populateData(server, drv[i].getHash(), fields, false);
            }
            
            
        }
        catch(Exception e)
        {
        	System.out.println("exception after get drives :" + e);
        }
                
        // Close runs on every path that got past Open, including after either caught exception.
        Close();
        
    	return valuesArray;
	}
	
	/**
	 * Check that the drive reports a serial number
	 * 
	 * @param	Drive Reference
	 * 
	 * @return	true for valid
	 */
	private boolean isValidDrive(Drive drive)
	{
		try
		{
			// Any exception from the serial-number getter, such as a null result, counts as an
			// invalid drive.
			if (drive.getSerialNumber().length() != 0)
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Get the first tray that has the drive.
	 * 
	 * @param ObjectBundle
	 * 
	 * @return Tray ID, or 0 if no tray matches
	 */
	private int getTray(ObjectBundle objectBundle, Drive drive)
	{
		Tray[] tray = objectBundle.getTray();
		
		// Matches by comparing the raw ref token of each tray with the tray ref in the drive's
		// physical location; the first match wins.
		for(int x = 0; x < tray.length; x++) {
			if (Utility.rawCompare(tray[x].getTrayRef().getRefToken(), 
							       drive.getPhysicalLocation().getTrayRef().getRefToken()))
				return tray[x].getTrayId();
		}
		
		return 0;
	}

	
	public String convertDriveStatus(int statusDrive)
	{
		String strDrivestatus = "";
		// Codes 1 to 7 map to a label; any other value yields the empty string.
		switch(statusDrive)
		{
		case 7:
			strDrivestatus = "INCOMPATIABLE";
			break;
		case 6:
			strDrivestatus = "REMOVED";
			break;
		case 5:
			strDrivestatus = "UNRESPONSIVE";
			break;
		case 4:
			strDrivestatus = "BYPASSED";
			break;
		case 3:
			strDrivestatus = "REPLACED";
			break;
		case 2:
			strDrivestatus = "FAILED";
			break;
		case 1:
			strDrivestatus = "OPTIMAL";
			break;
		default:
			break;
			
		}
		return strDrivestatus;
	}
	
	public String convertDriveSpeed(int driveSpeed)
	{
		String strDriveSpeed = "";
		// Codes 1 to 9 map to a speed label; any other value yields the empty string, so 4 gives
		// "4GIG" and 0 gives "".
		switch(driveSpeed)
		{
		case 9:
			strDriveSpeed = "100MEG";
			break;
		case 8:
			strDriveSpeed = "10MEG";
			break;
		case 7:
			strDriveSpeed = "3GIG";
			break;
		case 6:
			strDriveSpeed = "5GIG";
			break;
		case 5:
			strDriveSpeed = "10GIG";
			break;
		case 4:
			strDriveSpeed = "4GIG";
			break;
		case 3:
			strDriveSpeed = "2GIG";
			break;
		case 2:
			strDriveSpeed = "1GIG";
			break;
		case 1:
			strDriveSpeed = "UNKNOWN";
			break;
		default:
			break;
		}
		return strDriveSpeed;
	}
	
	public OEM_Drive_[] getDrives() 
	{
		OEM_Drive_[] drives = null;

		try
		{
			HashMap map = m_Array.getUniqueDrives();
			// The array is sized for every unique drive, including ones that later fail
			// validation; it is cut to the valid drives at the end.
			drives = new OEM_Drive_[map.size()];
			int x = 0;
			
			 Set<String>  keyList= map.keySet();
	        
	        for(String key : keyList)
	        {
	            ObjectInfo info = (ObjectInfo) map.get(key);            
	            Drive drive = (Drive) info.m_UserObject;
	            OEM_Drive_ drvData = new OEM_Drive_();
	            
	            
	            // The slot is filled before validation; for an invalid drive x is not advanced, so
	            // the next drive overwrites this slot, and a trailing invalid one is cut off by
	            // the copyOf below.
	            drives[x] = drvData;     
	            
	            if (!isValidDrive(drive))
	            	continue;
	            else {
					// Map keys have the form arrayWWN:driveWWN; the first part also looks up the
					// array connection for its name.
					String IDs[] = key.split(":");
					drvData.ArrayWWN = Utility.removePeriod(IDs[0]);
					drvData.DriveWWN = Utility.removePeriod(IDs[1]);
					drvData.ArrayName = m_Array.getArray(IDs[0]).getName();
				
					
					drvData.m_bAvailable = drive.getAvailable(); 
					drvData.m_bHostspare = drive.getHotSpare(); 
					drvData.m_bInvalidDriveData = drive.getInvalidDriveData(); 
					drvData.m_bNonReduntantAccess = drive.getNonRedundantAccess(); 
					drvData.m_bOffline = drive.getOffline(); 
					drvData.m_bPfa = drive.getPfa();  
					drvData.m_bUncertified = drive.getUncertified(); 
					drvData.m_iBlockSize = drive.getBlkSize(); 
					drvData.m_CurrentSpeed = convertDriveSpeed(drive.getCurrentSpeed().getValue()); 
					drvData.m_DriveStatus = convertDriveStatus(drive.getStatus().getValue()); 
					drvData.m_MaxSpeed = convertDriveSpeed(drive.getMaxSpeed().getValue()); 
					drvData.m_iDriveStatusCause = drive.getCause().getValue();
					drvData.m_PhysicalDriveType = convertDriveType(drive.getPhyDriveType().getValue());
					drvData.m_iRawCapacity = drive.getRawCapacity();
					drvData.m_iSpindlespeed = drive.getSpindleSpeed(); 
					drvData.m_iUsableCapacity = drive.getUsableCapacity(); 
					drvData.m_iVolumeGroupIndex = drive.getVolumeGroupIndex(); 
					drvData.m_iWorkingChannel = drive.getWorkingChannel();
					
					drvData.m_Manufacturer = drive.getManufacturer();
					// The drive reports its manufacture date in seconds, so it is multiplied by
					// 1000 for the millisecond Date constructor; 1000L keeps the product in long
					// arithmetic.
					drvData.m_ManufacturerDate = Utility.ConvertDateToPDT(new Date(drive.getManufacturerDate() * 1000L));
					// Location reads tray/slot, for example "2/5"; the tray part is 0 when no tray
					// in the bundle matches.
					drvData.m_PhysicalLocation = "" + this.getTray((ObjectBundle) info.m_pBundle, drive) + 
								  "/" + drive.getPhysicalLocation().getSlot();
					drvData.m_ProductID = drive.getProductID();
					drvData.m_SerialNumber = drive.getSerialNumber();
					drvData.m_SoftwareVersion = drive.getSoftwareVersion();
				}
				// x counts only valid drives and is always the next free slot.
				x = x + 1;
			}
			// Trims to the valid drives: with 5 unique drives of which 3 are valid, the result has
			// length 3.
			drives = java.util.Arrays.copyOf(drives, x);
		}
		catch(Exception ex)
		{
			System.out.println("in the LSI OEM DRIVE GET DRIVE  exception :" + ex);
		}
		
		// Exceptions above are only printed; a null array is replaced here, so the method does not
		// return null.
		if(drives == null)
			drives = new OEM_Drive_[0];

		return drives;
	}

	private String convertDriveType(int physical)
	{
		String phyDrive = "";
		// Codes 0 to 7 map to an interface label; other values give the empty string.
		switch(physical)
		{
		case 7:
			phyDrive = "UNKNOWN";
			break;
		case 6:
			phyDrive = "SAS";
			break;
		case 5:
			phyDrive = "FIBRE20B";
			break;
		case 4:
			phyDrive = "PATA";
			break;
		case 3:
			phyDrive = "SATA";
			break;
		case 2:
			phyDrive = "FIBRE";
			break;
		case 1:
			phyDrive = "SCSI";
			break;
		case 0:
			phyDrive = "ALL";
			break;
		default :
			break;
			
		}
		return phyDrive;
	}
}
