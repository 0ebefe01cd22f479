package zaltevo.versioned.agent;

/**
 * Describes one UTM LUN found by its signature block: its device name, the LBA of its token
 * block and the most blocks it takes in one I/O.
 */
public class UTMDeviceDescriptor
{
	private String m_UTMDeviceName;
	private int m_TokenAccessLBA;
	private int m_MaxIOBlocks;

	public UTMDeviceDescriptor(String name, int tokenAccessLBA, int maxIOBlocks)
	{
		m_UTMDeviceName = name;
		m_TokenAccessLBA = tokenAccessLBA;
		m_MaxIOBlocks = maxIOBlocks;
	}

	public String getUTMDeviceName()
	{
		return m_UTMDeviceName;
	}

	public int getTokenAccessLBA()
	{
		return m_TokenAccessLBA;
	}

	public int getMaxIOBlocks()
	{
		return m_MaxIOBlocks;
	}
}
