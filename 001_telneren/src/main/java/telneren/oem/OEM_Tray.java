/*
 * Turns the trays reported by the connection's array object into rows of strings.
 * collectTrayInformation opens the connection and calls getTrayInformation, which builds one
 * OEM_Tray_ per entry of m_Array.getUniqueTrays(). It then passes each record's hash through
 * OEM_DataPopulator.populateData with the requested fields and closes the connection. getTray is a
 * separate static lookup of a tray in an ObjectBundle.
 */
package telneren.oem;

import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.Tray;
import zaltevo.versioned.symbol.TrayRef;

import telneren.oem.data.OEM_Tray_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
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

public class  OEM_Tray extends OEM_Connection
{
	public OEM_Tray(StorageConnection _connection)
	{
		super(_connection);
	}

	/**
	 * Returns m_ErrorResult when Open fails. An exception from getTrayInformation is swallowed and
	 * leaves zero rows, and Close still runs, so the caller gets an empty table rather than an
	 * error.
	 */
	public String[][] collectTrayInformation(String server,LinkedHashMap fields, Properties props)
	{
		String[][] trayInfoData = null;
		OEM_Tray_[] TrayData = null;
		try
		{
			if( !Open(server,props) )
				return m_ErrorResult;
			TrayData = getTrayInformation();
		}
		catch(Exception e) {}
		if(TrayData == null)
			TrayData = new OEM_Tray_[0];
		trayInfoData = new String[TrayData.length][];

		for(int i=0; i<TrayData.length; i++)
		{
			trayInfoData[i] = OEM_DataPopulator.populateData(server,TrayData[i].getHash(),fields,false);
		}
		//Dispose connections
		Close();

		return trayInfoData;
	}

	/**
	 * Linear search that returns the first tray whose ref token matches pTrayRef's under
	 * Utility.rawCompare, or null when none matches.
	 */
	protected static Tray getTray(ObjectBundle pBundle, TrayRef pTrayRef)
	{
		zaltevo.versioned.symbol.Tray[] tray = pBundle.getTray();
		for(int i=0; i<tray.length; i++)
		{
			if(Utility.rawCompare(tray[i].getTrayRef().getRefToken(),pTrayRef.getRefToken()))
				return tray[i];
		}
		return null;
	}

	/**
	 * Method to collect the tray information from the array
	 * @return  an array of OEM_Tray_ instances each instance corresponds to a tray in the array
	 */
	public OEM_Tray_[] getTrayInformation()
	{
		OEM_Tray_[] TrayInfo = null;
		//Collect tray information from all the connected arrays
		HashMap traytable = m_Array.getUniqueTrays();
		TrayInfo = new OEM_Tray_[traytable.size()];
		Iterator iter = traytable.keySet().iterator();
		String[] TrayId = null;
		int pos = 0;
		while(iter.hasNext())
		{
			String guid =(String)iter.next();
			zaltevo.versioned.symbol.Tray userdata  = (zaltevo.versioned.symbol.Tray)((ObjectInfo)traytable.get(guid)).m_UserObject;

			OEM_Tray_ TrayData = new OEM_Tray_();
			TrayInfo[pos++] = TrayData;

			// Each key is the array WWN and the tray ref joined by a colon; the first part also
			// looks up the array name.
			TrayId = guid.split(":");
			TrayData.ArrayWWN = Utility.removePeriod(TrayId[0]);
			TrayData.TrayRef = Utility.removePeriod(TrayId[1]);
			TrayData.ArrayName = m_Array.getArray(TrayId[0]).getName();
			TrayData.TrayId = userdata.getTrayId();
			TrayData.PartNumber = userdata.getPartNumber();
			TrayData.SerialNumber = userdata.getSerialNumber();
			TrayData.VendorName = userdata.getVendorName();
			// The value is in seconds, and the cast to long comes before multiplying by 1000. For
			// example, 1,000,000,000 s becomes 1,000,000,000,000 ms, which is beyond int range.
			TrayData.ManufacturerDate = Utility.ConvertDateToPDT(new Date((long)(userdata.getManufacturerDate()) * 1000));
			TrayData.fruType = userdata.getFruType();
			TrayData.TrayType = userdata.getType().getValue();
			TrayData.TrayOrientation = ConvertTrayOrientation(userdata.getOrientation().getValue());
			TrayData.ControllerSlots = userdata.getNumControllerSlots();
			TrayData.DriveSlots = userdata.getNumDriveSlots();
			// Inverted, so RedundantAccess is true when the tray does not report non-redundant
			// access.
			TrayData.RedundantAccess = !userdata.getNonRedundantAccess();
			TrayData.TrayIdMismatch = userdata.getTrayIDMismatch();
			TrayData.TrayIdConflict = userdata.getTrayIDConflict();
			TrayData.EsmVersionMismatch = userdata.getEsmVersionMismatch();
			TrayData.EsmMiswire = userdata.getEsmMiswire();
			TrayData.DriveMHSpeedMismatch = userdata.getDrvMHSpeedMismatch();
			TrayData.UnsupportedTray = userdata.getUnsupportedTray();
			TrayData.WorkingChannel = userdata.getWorkingChannel();

			// Found by reflection, so a tray class without these getters still works. When
			// getMethod returns null the field keeps its default, and an exception skips the
			// remaining getters without stopping the loop.
			try
			{
				Method method=null;
				Object associatedObject=null;

				method = OEM_Input.getMethod(userdata.getClass(),"getNumDriveCompartments");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					TrayData.NumDriveCompartments = (Integer)associatedObject;
				}

				method = OEM_Input.getMethod(userdata.getClass(),"getNumDriveSlotsPerCompartment");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					TrayData.DriveslotsPerCompartment = (Integer)associatedObject;
				}

			}
			catch(Exception e)
			{

			}

		}
		return TrayInfo;
	}

	/**
	 * Orientation code 1 gives HORIZONTAL and 2 gives VERTICAL; any other code gives an empty
	 * string.
	 */
	private String ConvertTrayOrientation(int value)
	{
		String str = "";
		switch(value)
		{
			case 1:
				str = "HORIZONTAL";
				break;
			case 2:
				str = "VERTICAL";
				break;
		}
		return str;
	}

}
