/*
 * Holds one battery's details and exposes them as an OEM_Hash, with Location and ArrayWWN as the
 * two key entries, followed by ArrayName and the descriptive values in a fixed order.
 */
package telneren.oem.data;

import telneren.oem.data.iface.OEM_DataStructure;
import telneren.oem.util.OEM_Hash;

public class OEM_Battery_ implements OEM_DataStructure
{
	//Data Structure (next 10 values)
	public int Age;
	public String ArrayName = "";
	/**
	 * ArrayWWN and the other String fields start as null, unlike ArrayName, so any field left
	 * unset reaches the hash as null.
	 */
	public String ArrayWWN;
	/**
	 * BatRef is never added to the hash.
	 */
	public String BatRef;
	public String FruType;
	public String Location;
	public String ManufacturerDate;
	public int RemainingLife;
	public int Status;
	public String Vendor;
	public String VendorPN;
	public String VendorSN;
		
	//Key
	static
    public int getKeyFieldCount_s()
    {
        return 2;
    }

    static
    public int getFieldCount_s()
    {
        return 10;
    }
	
	public OEM_Hash getHash()
	{
		OEM_Hash _h = new OEM_Hash();
		
		_h.addKeyValue("Location", false, Location);
		_h.addKeyValue("ArrayWWN", false, ArrayWWN );
		_h.addValue("ArrayName", false, ArrayName );
		_h.addValue("Status", false, Status );
		_h.addValue("Age", false, Age );
		_h.addValue("Remaining_Life", false, RemainingLife );
		_h.addValue("Manufacturer_Date", false, ManufacturerDate );
		_h.addValue("Vendor", false, Vendor );
		_h.addValue("Vendor_PN", false, VendorPN );
		_h.addValue("Vendor_SN", false, VendorSN );
		_h.addValue("Fru_Type", false, FruType );
	
		return _h;
	}

	/**
	 * The instance getters delegate to the static counts, so both give the same numbers.
	 */
	public int getFieldCount()	
	{
		return getFieldCount_s();
	}

	public int getKeyFieldCount()
	{
		return getKeyFieldCount_s();
	}

	public String getInvokedFunctionName()
	{
		return "getBatteries";
	}

	public String getMetricName()
    {
        return "Battery";
    }
}
