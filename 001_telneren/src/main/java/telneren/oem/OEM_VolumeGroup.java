/*
 * Builds one row of strings per volume group known to the connection's array object.
 * collectVolumeGroups opens the connection and calls getVolumeGroups, then formats each
 * OEM_VolumeGroup_ hash through OEM_DataPopulator.populateData and closes the connection.
 * getVolumeGroups fills each record from the symbol VolumeGroup, partly through reflective
 * getters, and then calls getCapacity. getCapacity first sums the group's free extents through
 * getFreeExtent and then adds the capacities of the group's volumes from the same bundle.
 */
package telneren.oem;

import zaltevo.versioned.symbol.FreeExtent;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.UnicodeTranslator;
import zaltevo.versioned.symbol.UserAssignedLabel;
import zaltevo.versioned.symbol.VolumeGroup;
import zaltevo.versioned.symbol.VolumeGroupState;

import telneren.oem.data.OEM_VolumeGroup_;
import telneren.oem.data.util.OEM_Connection;
import telneren.oem.sdk.Utility;
import telneren.oem.util.OEM_DataPopulator;
import telneren.oem.util.OEM_Input;
import telneren.oem.util.ObjectInfo;
import telneren.oem.util.StorageConnection;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

public class OEM_VolumeGroup extends OEM_Connection
{
	public OEM_VolumeGroup(StorageConnection _connection)
	{
		super(_connection);
	}

	/**
	 * Yields an empty string when the label or its value is null, so callers test for empty
	 * instead of null.
	 */
	static String getLabel(UserAssignedLabel input)
	{
		String label = "";
		if((input == null) || (input.getValue() == null))
		{
			return label;
		}
		label = UnicodeTranslator.getString(input.getValue());
 		return label;
	}

	 /**
	 * This method collects the volumegroup information from all the currently connected arrays
	 * @return An array of OEM_VolumeGroup_ instances each instance corresponds to
	 * a volumeGroup information
	 */
	public OEM_VolumeGroup_[] getVolumeGroups()
	{
		OEM_VolumeGroup_[] volumeGroups = null;

		HashMap table = m_Array.getUniqueVolumeGroups();
		Iterator iter = table.keySet().iterator();
		volumeGroups = new OEM_VolumeGroup_[table.size()];
		int pos = 0;
		String[] VolId = null;
		while(iter.hasNext())
		{
			String guid =(String)iter.next();
			ObjectInfo info= (ObjectInfo)table.get(guid);
			VolumeGroup userdata = (VolumeGroup)info.m_UserObject;
			ObjectBundle bundle = (ObjectBundle)info.m_pBundle;

			OEM_VolumeGroup_ volgroup = new OEM_VolumeGroup_();
			volumeGroups[pos++] = volgroup;

			// Keys are the array WWN and the group WWN joined by a colon; the result array has one
			// slot per key.
			VolId = guid.split(":");
			volgroup.ArrayWWN = Utility.removePeriod(VolId[0]);
			volgroup.WWN = Utility.removePeriod(VolId[1]);
			volgroup.ArrayName = m_Array.getArray(VolId[0]).getName();
			// The offline flag is stored as the text Offline or Online.
			volgroup.m_OfflineStatus = userdata.getOffline() ? "Offline" : "Online";
			volgroup.m_RaidLevel = ""+userdata.getRaidLevel().getValue();
			volgroup.m_SequenceNumber = userdata.getSequenceNum();
			volgroup.m_TrayLossProtection = userdata.getTrayLossProtection();

			// The optional getters are resolved by reflection. A getter that fails, or gives null
			// where a value is needed, fails the whole collection.
			try
			{
				Method method=null;
				Object associatedObject=null;

				method = OEM_Input.getMethod(userdata.getClass(),"getIsInaccessible");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					volgroup.m_IsInaccessible = ((Boolean)associatedObject).booleanValue();
				}

				method = OEM_Input.getMethod(userdata.getClass(),"getSpindleSpeed");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					volgroup.m_Spindlespeed = ((Integer)associatedObject).intValue();
				}

				method = OEM_Input.getMethod(userdata.getClass(),"getSpindleSpeedMatch");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					volgroup.m_SpindleSpeedMatch = ((Boolean)associatedObject).booleanValue();
				}

				method = OEM_Input.getMethod(userdata.getClass(),"getState");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					volgroup.m_State = ""+((VolumeGroupState)associatedObject).getValue();
				}

				method = OEM_Input.getMethod(userdata.getClass(),"getLabel");
				if(method!=null)
				{
					associatedObject = method.invoke(userdata,null);
					volgroup.m_UserLabel = getLabel((UserAssignedLabel)associatedObject);
					// A group without a user label is named from its sequence number; for example,
					// sequence 3 gives Voulme Group 3.
					if((volgroup.m_UserLabel == null) || (volgroup.m_UserLabel.equals("")))
					{
						volgroup.m_UserLabel ="Voulme Group "+volgroup.m_SequenceNumber;
					}
				}

			}
			catch(Exception e)
			{
				// Rethrowing with the sequence number lets collectVolumeGroups close the
				// connection and report which group failed through Fail.
				throw new IllegalStateException("volume group " + volgroup.m_SequenceNumber + ": " + e, e);
			}

			// Runs outside the try, so an exception from it reaches collectVolumeGroups without
			// the sequence number.
			getCapacity(bundle,userdata,volgroup);
		}
		return volumeGroups;
	}

	public void getCapacity(ObjectBundle pBundle, VolumeGroup pVolumeGroup,OEM_VolumeGroup_ volgroup)
	{
		zaltevo.versioned.symbol.Volume[] volume = pBundle.getVolume();
		FreeExtent[] freeExtent = pBundle.getFreeExtent();

		// Free extents must be summed into m_FreeCapacity before it becomes the starting capacity.
		// On a fresh record with m_FreeCapacity 0, extents of 100 and 50 plus one volume of 200
		// give m_FreeCapacity 150 and m_Capacity 350.
		getFreeExtent(freeExtent,pVolumeGroup,volgroup);

		volgroup.m_Capacity = volgroup.m_FreeCapacity;

		for(int i=0; i<volume.length; i++)
		{
			zaltevo.versioned.symbol.Volume vol = volume[i];
			// Every volume in the bundle is checked, and it counts when its group ref token
			// matches this group's under Utility.rawCompare.
			if(Utility.rawCompare(pVolumeGroup.getVolumeGroupRef().getRefToken(),vol.getVolumeGroupRef().getRefToken()))
			{
				volgroup.m_Capacity += vol.getCapacity();
			}
		}
	}

	  // This method loops through the FreeExtent objects and sums all the free extents that belong to this volume group
	  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void getFreeExtent(FreeExtent[] FreeExtent, VolumeGroup pVolumeGroup,OEM_VolumeGroup_ volgroup)
	{
		for(int i = 0; i < FreeExtent.length; i++)
		{
			// Accumulates onto whatever m_FreeCapacity already holds; getCapacity calls this once
			// per newly created record.
			if(Utility.rawCompare(pVolumeGroup.getVolumeGroupRef().getRefToken(),FreeExtent[i].getVolumeGroupRef().getRefToken()))
			{
				volgroup.m_FreeCapacity += FreeExtent[i].getRawCapacity();
			}
		}
	}

	/**
	 * Collects the volume group information from the array
	 */
	public String[][] collectVolumeGroups(String server,LinkedHashMap fields, Properties props)
	{
		// Returns m_ErrorResult if Open fails, and the error through Fail if collecting throws;
		// Close runs in that case too.
		String[][] volumeGroupData = null;

		OEM_VolumeGroup_[] VolumeGroupData = null;
		try
		{
			if( !Open(server,props) )
			{
				return m_ErrorResult;
			}
			VolumeGroupData = getVolumeGroups();
		}
		catch(Exception e) { Close(); return Fail(props, e.toString()); }

		if(VolumeGroupData == null)
			VolumeGroupData = new OEM_VolumeGroup_[0];

		volumeGroupData = new String[VolumeGroupData.length][];
		for(int i=0; i<VolumeGroupData.length; i++)
		{
			volumeGroupData[i] = OEM_DataPopulator.populateData(server,VolumeGroupData[i].getHash(),fields,false);
		}

		//Dispose connections
		Close();

		return volumeGroupData;
	}
}//end
