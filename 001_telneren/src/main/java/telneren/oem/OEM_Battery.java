/*
 * Turns batteries from one storage server into rows of text fields. collectBatteryInformation
 * opens the inherited connection, calls getBatteryInformation, passes each record's hash to
 * OEM_DataPopulator.populateData, and then closes the connection. getBatteryInformation reads the
 * unique batteries that m_Array tracks and fills one OEM_Battery_ record per map entry. It takes
 * the array, battery and tray details from each entry's user object and bundle.
 */
package telneren.oem;

import zaltevo.versioned.symbol.Battery;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.Tray;

import telneren.oem.data.OEM_Battery_;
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

public class OEM_Battery extends OEM_Connection
{

	public OEM_Battery(StorageConnection p_StorageConnection)
	{
		super(p_StorageConnection);
	}

	/**
	 * Returns m_ErrorResult if Open reports failure. Otherwise it returns one row per battery,
	 * each built from the requested fields.
	 */
	public String[][] collectBatteryInformation(String server,LinkedHashMap fields,Properties props)
	{		
		OEM_Battery_[] pBatteryInformation = null;
		try
		{
			// Open must succeed before getBatteryInformation runs, because that method reads
			// m_Array.
			if (!Open(server,props))
			{
				return m_ErrorResult;
			}
			
			pBatteryInformation = getBatteryInformation();
		}
		catch(Exception e)
		{
			
		}
		
		// An exception while opening or gathering leaves the array null. The result is then empty
		// rather than an error.
		if(pBatteryInformation == null)
		{
			pBatteryInformation = new OEM_Battery_[0];
		}
		
		String [][] pData = new String[pBatteryInformation.length][];
		
		for (int i = 0; i < pBatteryInformation.length; i++)
		{
			pData[i] = OEM_DataPopulator.populateData(server, pBatteryInformation[i].getHash(), fields, false);
		}
		
		
		// Close runs after the rows are built, on every path except an Open that returns false.
		Close();
		
		return pData;
		
		
	}

	/**
	 * Map entries are keyed as "arrayWWN:batteryRef". The array has one slot per entry, and m
	 * tracks the next slot to fill.
	 */
	public OEM_Battery_[] getBatteryInformation()
	{
		HashMap pUniqueBatteries = m_Array.getUniqueBatteries();
		Iterator pItr = pUniqueBatteries.keySet().iterator();
		
		OEM_Battery_[] pDetails = null;

		int m = 0;
		System.out.println("----------------- Size is ------------------ :" + pUniqueBatteries.size());
		pDetails = new OEM_Battery_[pUniqueBatteries.size()];
		
		while(pItr.hasNext())
		{
			String key = (String) pItr.next();
			ObjectInfo pObject = (ObjectInfo) pUniqueBatteries.get(key);
			
			Battery pTarget = (Battery)pObject.m_UserObject;
			ObjectBundle pBundle = (ObjectBundle)pObject.m_pBundle;
			
			OEM_Battery_ pDetail = new OEM_Battery_();
			pDetails[m] = pDetail;
			m++;
			
			// Part 0 names the array and part 1 names the battery. Part 0, before its periods are
			// removed, is also the lookup key for the array name.
			String[] keyParts = key.split(":");
			pDetail.ArrayWWN = Utility.removePeriod(keyParts[0]);
			pDetail.BatRef = Utility.removePeriod(keyParts[1]);
			pDetail.ArrayName = m_Array.getArray(keyParts[0]).getName();
			
			pDetail.Status = pTarget.getStatus().getValue();
			
			// The location is written as "trayId/slot". The tray is found through the battery's
			// tray reference inside the same bundle.
			Tray pTray = OEM_Tray.getTray(pBundle, pTarget.getPhysicalLocation().getTrayRef());
			pDetail.Location = pTray.getTrayId() +"/"+ pTarget.getPhysicalLocation().getSlot();
			
			pDetail.Age = pTarget.getBatteryAge();
			pDetail.RemainingLife = pTarget.getBatteryLifeRemaining();
			
			// Optional attributes are read through reflection; missing getters are skipped
			try
			{
				
				Method pMethod = null;
				Object [] params = null;
				
				// The manufacturer date comes back in seconds. It is multiplied by 1000 to give
				// the milliseconds that Date expects, so 1,000,000 s becomes 1,000,000,000 ms.
				pMethod = OEM_Input.getMethod(pTarget.getClass(), "getManufacturerDate"); 
				if(pMethod != null)
					pDetail.ManufacturerDate = Utility.ConvertDateToPDT(new Date((((Long)pMethod.invoke(pTarget, params)).longValue()) * 1000));
				
				
				pMethod = OEM_Input.getMethod(pTarget.getClass(), "getFruType"); 
				if(pMethod != null)
					pDetail.FruType = (String)pMethod.invoke(pTarget, params);
				
				pMethod = OEM_Input.getMethod(pTarget.getClass(), "getVendorName"); 
				if(pMethod != null)
					pDetail.Vendor = (String)pMethod.invoke(pTarget, params);				
		 						
				pMethod = OEM_Input.getMethod(pTarget.getClass(), "getVendorPN");
				if(pMethod != null)
					pDetail.VendorPN = (String)pMethod.invoke(pTarget, params);
				
				pMethod = OEM_Input.getMethod(pTarget.getClass(), "getVendorSN");
				if(pMethod != null)
					pDetail.VendorSN = (String)pMethod.invoke(pTarget, params);
			}
			catch(Exception e)
			{
				
			}
		}
		
		return pDetails;
	}
	
}
