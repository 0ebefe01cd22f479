/*
 * Groups up to two controller connections for one storage array, together with its identifier and
 * name. The first registered controller acts as the active one: the MEL, extent and drive-channel
 * queries go through its client's raw client. These queries turn exceptions into defaults such as
 * 0, empty objects or null. getPerfData uses a controller connection supplied by the caller
 * instead. closeConnection closes and forgets every controller, so setController must be called
 * again before the queries return real data.
 */
package telneren.oem.util;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.symbol.AbstractVolRefList;
import zaltevo.versioned.symbol.ControllerRef;
import zaltevo.versioned.symbol.DriveChannelList;
import zaltevo.versioned.symbol.MelEntryList;
import zaltevo.versioned.symbol.MelExtent;
import zaltevo.versioned.symbol.ProcedureTimeout;
import zaltevo.versioned.symbol.SAIdentifier;
import zaltevo.versioned.symbol.SYMbolAPIConstants;
import zaltevo.versioned.symbol.VolumePerformanceList;

import telneren.oem.sdk.Utility;

public class LSIArrayConnection
{
	/**
	 * Capacity is fixed at two slots. Slots below m_iControllerCount hold the registered
	 * connections.
	 */
	private LSIControllerConnection[] Controllers = new LSIControllerConnection [2];
	int							  m_iControllerCount = 0;
	private SAIdentifier WWN = null;
	private String Name = "";

	public LSIArrayConnection()
	{

	}

	public int GetControllerSize()
	{
		return m_iControllerCount;
	}

	/**
	 * Always slot 0, or null before any setController call.
	 */
	public LSIControllerConnection GetActiveController()
	{
		LSIControllerConnection con = null;
		if(m_iControllerCount > 0)
			con = Controllers[0];
		return con;
	}

	public String getName()
	{
		return Name;
	}

    public void setName(String name)
	{
		Name = name;
	}


    /**
     * An index outside 0 to count-1 returns null instead of throwing.
     */
    public LSIControllerConnection GetController(int index)
	{
		LSIControllerConnection con = null;
		if(index >= 0 && m_iControllerCount > 0 && index < m_iControllerCount)
			con = Controllers[index];
		return con;
	}

    public SAIdentifier GetWWN()
    {
		return WWN;
    }

    /**
     * setArrayID must have been called with a non-null identifier first, or this throws
     * NullPointerException.
     */
    public String GetWWNString()
    {
		return  Utility.bytesToString(WWN.getWorldWideName());
    }

    public void setArrayID(SAIdentifier id)
    {
		WWN = id;
    }

    /**
     * Connections fill the slots in call order, and the first call becomes the active controller.
     * Calls after both slots are full are ignored.
     */
    public void setController(LSIControllerConnection con)
    {
		if(m_iControllerCount < Controllers.length) {
			Controllers[m_iControllerCount] = con;
			m_iControllerCount++;
		}
    }

    /**
     * Returns 0 when there is no controller, no client or any exception, so a failure looks the
     * same as a real ending sequence number of 0.
     */
    public long getLatestMELSequence()
    {
		LSIControllerConnection con = GetActiveController();
		if(con != null && con.getClient() != null )
		{
			try
			{
				return con.getClient().getRawClient().getMelExtent().getEndingSeqNum();
			}
			catch(Exception e)
			{
			}
		}
		return 0;
    }
    
    /**
     * Same fallback to 0 as getLatestMELSequence, but this reads the starting sequence number.
     */
    public long getLatestMELStartSequence()
    {
		LSIControllerConnection con = GetActiveController();
		if(con != null && con.getClient() != null )
		{
			try
			{
				return con.getClient().getRawClient().getMelExtent().getStartingSeqNum();
			}
			catch(Exception e)
			{
			}
		}
		return 0;
    }
    
    /**
     * Returns null when there is no client or connect fails. If the selected path leads to a
     * controller other than controllerRef, it switches first; if that switch fails, an empty list
     * is returned after the message. Any exception from the performance call reaches the caller
     * as an RPCError.
     */
    public VolumePerformanceList getPerfData(ControllerRef controllerRef, AbstractVolRefList volumeList, LSIControllerConnection controllerConnection) throws RPCError
	{
		// This empty list is returned when switching to the other controller fails.
		VolumePerformanceList list = new VolumePerformanceList();
		boolean bReturn = true;

		if (controllerConnection != null && controllerConnection.getClient() != null)
		{
			/* If the client does not successfully get a controller, we can't get performance data. */
			bReturn = controllerConnection.getClient().connect();

			if (!bReturn)
			{
				System.out.println("Error connecting to storage array - performance data could not be obtained.");
				return null;
			}

			/* Check to make sure we're talking to the correct controller.  If not, switch communications. */
			if (!Utility.rawCompare(controllerRef.getRefToken(), controllerConnection.getClient().getSelectedPath().getControllerDescriptor().getControllerRef().getRefToken()))
				bReturn = controllerConnection.getClient().connectToOtherController();

			// bReturn is true here when the selected path already reached controllerRef or the
			// switch succeeded.
			if (bReturn)
			{
				try
				{
					controllerConnection.getClient().getRawClient();
					list = controllerConnection.getClient().getRawClient().getVolumePerformance(volumeList);
				}
				catch (Exception e)	{
					System.out.println("IOException occurred while trying to get performance data.");
					e.printStackTrace();
					throw new RPCError(e.toString());
				}
			}
			else
			{
				System.out.println("Error occurred while trying to connect to the alternate controller - statistics may not be valid.");
			}

		}
		else
		{
			return null;
		}

		return list;
	}

	/**
	 * Closes the connection to this LSIArrayConnection and all of its controllers.
	 */
    public void closeConnection()
    {
		// Each slot is cleared and the count is reset, so later setController calls fill again
		// from slot 0.
		for(int ii = 0; ii < m_iControllerCount; ++ii)
		{
			Controllers[ii].closeConnection();
			Controllers[ii] = null;
		}
		m_iControllerCount = 0;
    }

    /**
     * Returns MelExtent.
	 */
	public MelExtent getMELExtent()
	{
		// A newly built MelExtent is returned when there is no client or the call throws, so a
		// failure cannot be told apart from a default extent.
		LSIControllerConnection con = GetActiveController();
		if(con != null && con.getClient() != null )
		{
			try
			{
				return con.getClient().getRawClient().getMelExtent();
			}
			catch(Exception e)
			{
			}
		}
		return new MelExtent();
	}

    /**
     * The requested range is built from the two arguments. The MEL-entries timeout is set on the
     * raw client before the call and stays set afterwards. Exceptions are printed and become an
     * empty list.
     */
    public MelEntryList getMELs(long startingSeq , long endingSeq)
	{
		MelExtent extent = new MelExtent();
		extent.setStartingSeqNum(startingSeq);
		extent.setEndingSeqNum(endingSeq);

		//get the mel entries
		LSIControllerConnection con = GetActiveController();
		if(con != null && con.getClient() != null )
		{
			try
			{
				   con.getClient().getRawClient().setTimeout(new ProcedureTimeout().getProcTimeout(SYMbolAPIConstants.PROC_GET_MEL_ENTRIES));

				return con.getClient().getRawClient().getMelEntries(extent);
			}
			catch(Exception e)
			{
				System.out.println("Exception in getMELS" + e.toString());
				return new MelEntryList();
			}
		}
		return new MelEntryList();

	}

    /**
     * Works like getMELs with the critical-MEL timeout and call, but exceptions become an empty
     * list without any message.
     */
    public MelEntryList getCriticalMELs(long startingSeq, long endingSeq)
	{
		MelExtent extent = new MelExtent();
		extent.setStartingSeqNum(startingSeq);
		extent.setEndingSeqNum(endingSeq);

		//get the critical mel entries
		LSIControllerConnection con = GetActiveController();
		if(con != null && con.getClient() != null )
		{
			try
			{
					con.getClient().getRawClient().setTimeout(new ProcedureTimeout().getProcTimeout(SYMbolAPIConstants.PROC_GET_CRITICAL_MEL_ENTRIES));

				return con.getClient().getRawClient().getCriticalMelEntries(extent);
			}
			catch(Exception e)
			{
				return new MelEntryList();
			}
		}
		return new MelEntryList();
	}

    /**
     * Unlike the MEL methods, this returns null rather than an empty object when there is no
     * client or the call fails.
     */
    public DriveChannelList getDriveChannelStatisticsList() {
		LSIControllerConnection con = GetActiveController();
		
	  
		if(con != null && con.getClient() != null )
		{
			try
			{
				return con.getClient().getRawClient().getDriveChannelStatistics();
			
			}
			catch(Exception e) {
				return null;
			}
		}
		return null;
    }
}
