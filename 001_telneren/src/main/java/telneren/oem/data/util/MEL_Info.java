package telneren.oem.data.util;

import telneren.oem.data.OEM_MEL_Entry_;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Holds the collected MEL entries and gives access to them.
 */
public class MEL_Info
{

	public long m_LatestMELSequence = -1;
	
	private Vector m_Mels = new Vector();

	private int m_MelIndex = 0;
	

	public MEL_Info()
	{

	}

	/**
	 * Appends in the given order without checking for repeated entries, and always returns true.
	 */
	public boolean addMelEntries(OEM_MEL_Entry_[] entries)
	{
		for ( int index = 0; index < entries.length; index ++)
		{
			m_Mels.addElement(entries[index]);
		}
		return true;
	}

	/**
	 * Returns the first entry, or null if there are none, and resets the cursor so that
	 * getNextMELEntry continues from the second entry.
	 */
	OEM_MEL_Entry_
	getFirstMELEntry()
	{
		// The cursor is set to 1 even when the list is empty, so getNextMELEntry then returns null
		// until entries exist beyond index 0.
		m_MelIndex = 1;
		if ( m_Mels.size() > 0 )
			return (OEM_MEL_Entry_)m_Mels.elementAt(0);
		else
			return null;

	}

	/**
	 * Orders the entries by sequence number, highest first. Entries that share a sequence number
	 * are one event, kept once.
	 */
	public boolean Sort()
	{
		System.out.println("********************start");
		try
		{
			// This array is used only for its length, which is the entry count.
			long[] seq = new long[m_Mels.size()];
			TreeMap melSeqMap = new TreeMap();
			OEM_MEL_Entry_ mel;
			for ( int index = 0;index < seq.length; index ++) {
				mel = (OEM_MEL_Entry_) m_Mels.elementAt(index);
				melSeqMap.put(new Long(mel.m_SequenceNumber),mel);
			}
			Set melset = melSeqMap.keySet();
			
			Iterator it = melset.iterator();
			OEM_MEL_Entry_ vmel;
			Object key;
			// The TreeMap yields keys in ascending order and they are written from the last slot
			// backwards, so the highest sequence number ends up nearest index 0.
			int count = melSeqMap.size()-1;
			while(it.hasNext()) {
				key = it.next();
				vmel =(OEM_MEL_Entry_)melSeqMap.get(key);
				m_Mels.setElementAt(vmel,count);
				count--;
			}
			m_Mels.setSize(melSeqMap.size());
		}
		catch ( Exception e1)
		{
			System.out.println("exception is " + e1);
		}

		return true;
	}

	/**
	 * Returns the entry at the cursor and then advances it. At the end it returns null and leaves
	 * the cursor where it is.
	 */
	OEM_MEL_Entry_
	getNextMELEntry()
	{
		int melIndex = m_MelIndex;
		if ( m_Mels.size() > m_MelIndex )
		{
			m_MelIndex++;
			return (OEM_MEL_Entry_)m_Mels.elementAt(melIndex);
		}
		else
			return null;
	}

	/**
	 * Get the mel entry from the list
	 *
	 * @param index
	 * @return		the entry, or null if the index is out of range
	 */
	protected OEM_MEL_Entry_
	get(
		int				index
	)
	{
		// Negative or too-large indexes give null instead of throwing.
		if ( (m_Mels.size() > index) && (index >= 0) )
			return (OEM_MEL_Entry_)m_Mels.elementAt(index);
		else
		{
			return null;
		}
	}

	/**
	 * Never throws. Any exception from get is turned into null.
	 */
	public OEM_MEL_Entry_
	getMELEntry(
		int				index
	)
	{
		OEM_MEL_Entry_		melEntry;
		try
		{
			melEntry = get(index);
		}
		catch (Exception e)
		{
			melEntry = null;
		}
		
		return melEntry;
	}

	public int
	getSize(){
		return m_Mels.size();
	}


}
