package telneren.oem.sdk;

/**
 * Filled in by ManagementPath.discover. Its counters accumulate, so each discovery needs a new
 * instance.
 */
public class StorageConnectionStatus
{
  //Inband & Out band management path
  public int m_iInbandConnections = 0;
  public int m_iOutbandConnections = 0;
  //detailed error string to show
  public String m_StrConnectionStatus = "";
  //number of devices
  public int m_iNumDevices = 0;
  //number of devices connected
  public int m_iNumDevicesConnected = 0;

  public boolean m_bError = false;

  public StorageConnectionStatus(){}
}
