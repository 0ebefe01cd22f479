/*
 * Turns user-supplied controller or host addresses into management paths for the controllers of
 * one storage array. parseAddresses resolves the strings and passes the ones that resolve to
 * discover. For each address, discover opens a client, runs controller discovery and classifies
 * the answer as in-band (a host agent replied) or out-of-band. It enforces the addressing rules
 * and, for in-band, filters controllers by array name. Counters and messages go into the caller's
 * StorageConnectionStatus, which is read back during the same run, so a fresh object is expected.
 * filterPaths later narrows a path list to the array of its first entry.
 */
package telneren.oem.sdk;

import zaltevo.versioned.symbol.AccessibleController;
import zaltevo.versioned.symbol.ControllerDescriptor;
import zaltevo.versioned.symbol.ControllerRef;
import zaltevo.versioned.symbol.DiscoveryResponse;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.SAIdentifier;
import zaltevo.versioned.symbol.SYMbolAPIClientV1;
import zaltevo.versioned.symbol.UnicodeTranslator;
import zaltevo.versioned.symbol.UserAssignedLabel;

import telneren.oem.util.LSIControllerConnection;

import java.net.InetAddress;
import java.util.Vector;

public class ManagementPath
{
  /**
   * User-facing messages appended to or assigned into
   * StorageConnectionStatus.m_StrConnectionStatus; each ends with spaces so that several appended
   * messages stay separated.
   */
  public static final String MPATH_SAME_IP = "You have specified the same IP address twice. Please " +
    "specify an IP address for each controller in the storage sub-system when using " +
    "out-of-band connection. (i.e. \u201D144.144.40.404; 144.144.40.405\u201D).  ";
  public static final String MPATH_INBAND_MOREIP = "Please specify only one host IP address when " +
    "using in-band connections.  ";
  public static final String MPATH_ARRAY_MISMATCH = "The IP addresses you have entered do not " +
    "belong to the same storage sub-system. ";
  public static final String MPATH_OUTBAND_ONLY_ONE_IP = "Please specify an IP " +
    "address for each controller in the storage sub-system when using out-of-band connection. " +
    "(i.e. \u201D144.144.40.404; 144.144.40.405\u201D).";
  public static final String MPATH_INVALID_WWN = "You have specified an invalid Array WWN " +
    "/Array Name for the host entered.";
  public static final String MPATH_MORETHAN_2_IP = "You cannot specify more than 2 IP addresses.";
  public static final String MPATH_WARNING_NOIP = "Please specify either the host IP address " +
    "when using in-band connection, or an IP address for each controller in the storage array when " +
    "using out-of-band connection (i.e. \u201D144.144.40.404; 144.144.40.405\u201D).   ";
  public static final String MPATH_INBAND_OUTBAND_MISMATCH = "You cannot specify Controller and " +
    "host IP address at the same time.";
  public static final String MPATH_CONNECT_ERROR = "Unable to connect to the host/controller";

  private InetAddress m_IPAddress;
  private ControllerDescriptor m_ControllerDescriptor;
  /**
   * 0 for an out-of-band path, 1 for in-band through an address that is not the local host's, 2
   * for in-band through a local address; discover sets it through setInband.
   */
  private int m_iInband = 0;

  /**
   * The address is where a client will connect, and the descriptor built from the array identifier
   * and controller reference is what a client binds to.
   */
  public ManagementPath(InetAddress adr, SAIdentifier sysIdentifier, ControllerRef controllerRef)
  {
    m_IPAddress = adr;

    m_ControllerDescriptor = new ControllerDescriptor();
    m_ControllerDescriptor.setSaId(sysIdentifier);
    m_ControllerDescriptor.setControllerRef(controllerRef);
  }

  public InetAddress getIPAddress()
  {
    return m_IPAddress;
  }

  public ControllerDescriptor getControllerDescriptor()
  {
    return m_ControllerDescriptor;
  }

  /**
   * Compares raw address bytes, first against InetAddress.getLocalHost() and then against every
   * address its host name resolves to. Any exception, such as a failed lookup, is swallowed and
   * leaves the result at 1.
   */
  public static int findInBandType(InetAddress mgmtPathAddr)
  {
    int inBandType = 1; // 1 => inband, address is not one of the local host's
    InetAddress localAddress = null;
    try
    {
      localAddress = InetAddress.getLocalHost();
      if (Utility.rawCompare(localAddress.getAddress(), mgmtPathAddr.getAddress()))
      {
        inBandType = 2; // 2 => inband, address is a local one
      }
      else
      {
        InetAddress inetAddresses[] = InetAddress.getAllByName(localAddress.getHostName());
        int sizeAdds = inetAddresses.length;
        for (int i = 0; i < sizeAdds; i++)
        {
          InetAddress add = inetAddresses[i];
          if (Utility.rawCompare(add.getAddress(), mgmtPathAddr.getAddress()))
          {
            //Check whether the address is one of the local host's addresses
            inBandType = 2; // 2 => inband, address is a local one
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    return inBandType;
  }

  /**
   * Processing stops at the first rule violation, which sets m_bError. A connection failure only
   * appends MPATH_CONNECT_ERROR with the address and moves on to the next address. Paths come back
   * in address order, then in controller order within each address.
   */
  public static ManagementPath[] discover(InetAddress[] ipAddresses, String arrayName, StorageConnectionStatus statusDetails)
  {
    // Only the message is reset here; the counters are added to, which is why a fresh status
    // object is needed.
    statusDetails.m_StrConnectionStatus = "";
    boolean bInband = false;
    InetAddress discoverIp = null;
    String WWNTemp = "";
    SYMbolAPIClientV1 rawClient = null;
    Vector mgmtPaths = new Vector();
    ManagementPath[] rCode = null;

    for (int i = 0; i < ipAddresses.length; i++)
    {
      // Counts every address tried, including ones that fail to connect. The in-band check and the
      // single out-of-band check below depend on this count.
      statusDetails.m_iNumDevices++;
      try
      {

        //Reject the same IP address given twice in a row.

        if ((i > 0) &&(ipAddresses[i - 1].equals(ipAddresses[i])))
        {
          // A repeated address counts as connected only if something has already connected, before
          // the run is ended with MPATH_SAME_IP.
          if (statusDetails.m_iNumDevicesConnected > 0)
          {
            statusDetails.m_iNumDevicesConnected++;
          }
          
          if(statusDetails.m_iInbandConnections>0)
          {
            statusDetails.m_StrConnectionStatus = statusDetails.m_StrConnectionStatus + MPATH_SAME_IP;
          }
          else
          {
            statusDetails.m_StrConnectionStatus = statusDetails.m_StrConnectionStatus + MPATH_SAME_IP;
          }
          statusDetails.m_bError = true;
          break;
        }

        // Make a connection to an LSI controller
        discoverIp = ipAddresses[i];
        // Cleared before construction so that, if the constructor throws, the finally block does
        // not close the previous address's client a second time.
        rawClient = null;
        rawClient = new SYMbolAPIClientV1(discoverIp, 2463, true);

        // The response carries the reachable controllers and whether a host agent, rather than a
        // controller, answered.
        DiscoveryResponse discoverResponse = rawClient.discoverControllers();
        AccessibleController[] accessibleControllers = discoverResponse.getControllers();

        // bInband records whether an earlier address answered through a host agent. Once any device
        // has connected, every later address must answer the same way, so in-band and out-of-band
        // addresses cannot be mixed.
        if ((statusDetails.m_iNumDevicesConnected > 0) && (discoverResponse.getResponseFromAgent()!=bInband))
        {
          statusDetails.m_StrConnectionStatus = statusDetails.m_StrConnectionStatus + MPATH_INBAND_OUTBAND_MISMATCH;
          statusDetails.m_bError = true;
          break;
        }

        //count this device as connected if it reports any controllers.
        if(accessibleControllers.length>0)
        {
          // An address that reports no controllers is not counted, so it does not fix the in-band
          // or out-of-band mode that the mismatch check above enforces.
          statusDetails.m_iNumDevicesConnected++;
        }

        if(discoverResponse.getResponseFromAgent())
        {
          // In-band is accepted only as the first address tried and only once. For example, with
          // addresses A and B where A reports no controllers and B is answered by an agent,
          // m_iNumDevices is 2 and MPATH_INBAND_MOREIP results.
          if((statusDetails.m_iInbandConnections > 0)||(statusDetails.m_iNumDevices>1))
          {
            statusDetails.m_StrConnectionStatus = statusDetails.m_StrConnectionStatus + MPATH_INBAND_MOREIP;
            statusDetails.m_bError = true;
            break;
          }
          bInband = true;
          statusDetails.m_iInbandConnections++;
        }
        else
        {
          statusDetails.m_iOutbandConnections++;
        }

        // Loop over all the controllers on this port

        for (int j = 0; j < accessibleControllers.length; j++)
        {

          // Build info object
          ControllerRef controllerRef = accessibleControllers[j].getThisController();
          SAIdentifier sysIdentifier = accessibleControllers[j].getSaId();
          
          
          //work with name or WWN
          String WWN = Utility.bytesToString(sysIdentifier.getWorldWideName());
          // The world-wide name is kept in both text forms, with and without periods, so a
          // user-typed array name can match either form.
          String WWNWithoutDot = Utility.bytesToStringNoPeriod(sysIdentifier.getWorldWideName());
          String arrayLabel = "";
          
          // This connection is used only to read the array label for name matching, and is closed
          // after. If it fails, arrayLabel stays empty and the controller can still match by WWN.
          LSIControllerConnection conn = null;
          try
          {
            // A temporary path used only to read the label; the path actually returned is built
            // again below.
            ManagementPath currMgmtPath = new ManagementPath(discoverIp, sysIdentifier, controllerRef);
            conn = new LSIControllerConnection(null, currMgmtPath);
            conn.connect();

            ObjectBundle ob = conn.getObjectBundle();
            UserAssignedLabel obName = null;
            if (ob != null) obName = ob.getSa().getSaData().getStorageArrayLabel();
            
            if (obName != null)
            {
              arrayLabel = UnicodeTranslator.getString(obName.getValue());
            }
          }
          catch (Exception e)
          {
            // A failed label read is reported on standard output and is not recorded in the
            // status.
            System.out.println("---------------- exception in allControllers ------------ :: \n" + e);
          }
          finally
          {
            if (conn != null) conn.closeConnection();
          }
          
          if (bInband)
          {
            // In-band: an empty arrayName keeps every controller. Otherwise a controller is
            // skipped unless the name equals, ignoring case, its dotted WWN, its undotted WWN or
            // its label.
            if ((arrayName.length() > 0) &&  
                (!arrayName.equalsIgnoreCase(WWN)) && 
                (!arrayName.equalsIgnoreCase(WWNWithoutDot))&&
                (!arrayName.equalsIgnoreCase(arrayLabel)))
                continue;
          }
          else
          {

            // Out-of-band: the first controller seen from any address fixes the expected WWN, and
            // every later controller, from any address, must carry exactly the same one.
            if (WWNTemp.length() == 0)
            {
              WWNTemp = WWN; // set WWN to what came back
            }

            if (WWNTemp.compareTo(WWN) != 0)
            {
              statusDetails.m_StrConnectionStatus = statusDetails.m_StrConnectionStatus + MPATH_ARRAY_MISMATCH;
              statusDetails.m_bError = true;
              // Marks the error and stops adding controllers from this address.
              break;
            }
          }

          ManagementPath currMgmtPath = new ManagementPath(discoverIp, sysIdentifier, controllerRef);
          int inBandType = 0;
          if (bInband)
          {
            // Only in-band paths get a nonzero type; out-of-band paths keep 0.
            inBandType = findInBandType(discoverIp);
          }
          currMgmtPath.setInband(inBandType);
          mgmtPaths.addElement(currMgmtPath);
        }
      }
      catch (Exception e)
      {
        // Appends the message with the address that failed and leaves m_bError unset, so later
        // addresses are still tried.
        statusDetails.m_StrConnectionStatus = statusDetails.m_StrConnectionStatus + MPATH_CONNECT_ERROR + discoverIp + ".   ";
      }
      finally
      {
        // Each address's discovery client is closed after its controllers are processed, whether
        // or not an error occurred.
        if (rawClient != null)
        {
          try
          {
            rawClient.close();
          }
          catch (Exception e)
          {
            // Never mind this error.
          }
        }
      }      
    }

    try
    {

      if(!statusDetails.m_bError)
      {
        // A single out-of-band address cannot reach every controller, so the message replaces
        // everything gathered so far.
        if ((statusDetails.m_iNumDevices==1)&&(statusDetails.m_iOutbandConnections==1))
        {
          statusDetails.m_bError = true;
         statusDetails.m_StrConnectionStatus = MPATH_OUTBAND_ONLY_ONE_IP;
        }
        else
        {
          if(arrayName.length()>0)
          {
            // A named in-band array where the agent reported controllers but none matched the name
            // replaces the message with MPATH_INVALID_WWN, showing the name given.
            if((statusDetails.m_iInbandConnections >0)&&
              (statusDetails.m_iOutbandConnections==0)&&
              (statusDetails.m_iNumDevicesConnected > 0)&& (mgmtPaths.size()==0))
              {
                statusDetails.m_bError=true;
                statusDetails.m_StrConnectionStatus = MPATH_INVALID_WWN+"  (" + arrayName + ")";
              }
          }
        }
      }
    }
    catch(Exception e)
    {

    }

    try
    {
      rCode = new ManagementPath[mgmtPaths.size()];
      mgmtPaths.copyInto(rCode);
    }
    catch (Exception e)
    {

    }

    return rCode;
  }

  //
  // Filters out any management paths that do not point to the same array.
  // The desired array is the first one in the provided array.
  //
  public static ManagementPath[] filterPaths(ManagementPath[] paths)
  {
    // Paths are compared by raw WWN bytes against those of the first path, and their input order
    // is kept; an empty input gives an empty array.
    byte[] uuid = null;

    Vector outputPaths = new Vector();

    // Loop over the paths and pick the paths pointing to the first array we
    // encounter.
    for (int iPath = 0; iPath < paths.length; iPath++)
    {
      ControllerDescriptor controller = paths[iPath].getControllerDescriptor();
      if (iPath == 0)
      {
        uuid = controller.getSaId().getWorldWideName();
      }

      if (Utility.rawCompare(uuid, controller.getSaId().getWorldWideName()))
      {
        outputPaths.addElement(paths[iPath]);
      }
    }

    ManagementPath[] filteredPaths = new ManagementPath[outputPaths.size()];
    outputPaths.copyInto(filteredPaths);
    return filteredPaths;
  }

  //
  // Parses a list of IP addresses and attempts to contact each one.
  public static ManagementPath[] parseAddresses(String[] addresses, String arrayName, StorageConnectionStatus statusDetails)
  {
    // Addresses that fail to resolve are dropped without any status message. A list where none
    // resolve reaches discover as an empty array and yields no paths. Dropping can also make a
    // repeat adjacent, so "a; bad; a" triggers MPATH_SAME_IP.
    Vector convertedAddresses = new Vector();
    for (int i = 0; i < addresses.length; i++)
    {
      InetAddress nextReformattedAddress = null;
      try
      {
        // If the next address cannot be resolved, an exception is thrown
        nextReformattedAddress = InetAddress.getByName(addresses[i]);
        convertedAddresses.addElement(nextReformattedAddress);
      // If any errors occurred here, do nothing as this address is unusable
      }
      catch (Exception e)
      {
      }
    }

    InetAddress[] reformattedAddresses = new InetAddress[convertedAddresses.size()];
    convertedAddresses.copyInto(reformattedAddresses);

    return discover(reformattedAddresses, arrayName, statusDetails);
  }public int getInband(){    return m_iInband;}public void setInband(int m_iInband) {    this.m_iInband = m_iInband;  }}
