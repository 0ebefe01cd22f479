/*
 * Holds one client connection bound to a single controller chosen from a list of management paths.
 * connect tries the paths in order until one binds, and connectToOtherController moves to the
 * first path with a different controller reference. issueCommand connects lazily and retries
 * failed RPC calls, reconnecting between tries. m_RawClient is the shared state; the call and the
 * reconnect are serialised on m_LockRefresh.
 */
package telneren.oem.sdk;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRType;
import zaltevo.versioned.symbol.ReturnCode;
import zaltevo.versioned.symbol.SYMbolAPIClientV1;

import java.io.IOException;

public class SYMbolClient
{
  public static final int REBOOT_TIMEOUT_1            = 15*60; // in seconds
  public static final int REBOOT_TIMEOUT_2            = 15*60; // in seconds
  public static final int ACTIVATE_STAGED_FW_TIMEOUT  = 8*60; // in seconds
  private static final int RETRY_WAIT = 500; // msecs
  /**
   * Total tries per command, counting the first, so a command failing every time reconnects 19
   * times and sleeps at least 19 × 500 ms = 9.5 s.
   */
  private static int MAX_RETRIES = 20;

  private ManagementPath[] m_PathList;
  private ManagementPath m_SelectedPath = null;
  private boolean m_VerboseMode = false;

  private SYMbolAPIClientV1 m_RawClient;
  private Object m_LockRefresh = new Object();

  public SYMbolClient(ManagementPath paths[])
  {
    m_PathList = paths;
  }

  public SYMbolClient(ManagementPath path)
  {
    m_PathList = new ManagementPath[1];
    m_PathList[0] = path;
  }

  /**
   * Closes any current client first. A bind is accepted only when the return code is 0 or 1, and
   * the loop stops at the first path whose bind is accepted.
   */
  public boolean connect()
  {
    ManagementPath currentPath = null;
    close();

    for (int i = 0; i < m_PathList.length && m_RawClient == null; i++)
    {
      currentPath = m_PathList[i];
      try
      {
        if (m_VerboseMode) Utility.showInfo("Connecting to " + currentPath.getIPAddress().toString());
        m_RawClient = new SYMbolAPIClientV1(currentPath.getIPAddress(), 2463, true);
        if (m_VerboseMode) Utility.showInfo("Attempting to bind to controller...");

        ReturnCode returnCode = m_RawClient.bindToController(currentPath.getControllerDescriptor());
        if ((returnCode.getValue() == 1) || (returnCode.getValue() == 0))
        {
          if (m_VerboseMode)
          {
            Utility.showInfo("Bind Retcode = " + returnCode.getValue() + "("+1+")");
          }
        }
        else
        {
          throw new Exception("bindToController failed");
        }
      }
      catch (Exception e)
      {
        // close clears m_RawClient, which lets the loop go on to the next path.
        if (m_RawClient != null) close();

        if (m_VerboseMode)
        {
          System.out.println(getClass().getName() + ": " + "Unable to connect to controller at " + currentPath.getIPAddress().toString() + "; ");
          e.printStackTrace();
        }
      }
    }

    // Set even when every bind failed, in which case it is the last path in the list, or null for
    // an empty list.
    m_SelectedPath = currentPath;
    return (m_RawClient != null);
  }

  /**
   * Requires a selected path from an earlier connect, because its reference token is read. If
   * every path shares that token, the loop ends on the last path, so the same controller is
   * retried. currentPath is null only for an empty path list.
   */
  public boolean connectToOtherController()
  {
    ManagementPath currentPath = null;
    close();

    for (int i = 0; i < m_PathList.length; i++)
    {
      currentPath = m_PathList[i];
      if (!Utility.rawCompare(currentPath.getControllerDescriptor().getControllerRef().getRefToken(),
                              m_SelectedPath.getControllerDescriptor().getControllerRef().getRefToken()))
      {
        break;
      }
    }

    if (currentPath != null)
    {
      try
      {
        if (m_VerboseMode) Utility.showInfo("Connecting to " + currentPath.getIPAddress().toString());
        m_RawClient = new SYMbolAPIClientV1(currentPath.getIPAddress(), 2463, true);
        if (m_VerboseMode) Utility.showInfo("Attempting to bind to controller...");

        ReturnCode returnCode = m_RawClient.bindToController(currentPath.getControllerDescriptor());
        if ((returnCode.getValue() == 1) || (returnCode.getValue() == 0))
        {
          // Everything is okay
        }
        else
        {
          throw new Exception("bindToController failed");
        }
      }
      catch (Exception e)
      {
        if (m_RawClient != null) close();

        if (m_VerboseMode)
        {
          System.out.println(getClass().getName() + ": " + "Unable to connect to controller at " + currentPath.getIPAddress().toString() + "; ");
          e.printStackTrace();
        }
      }
    }
    else
    {
      System.out.println("Error connecting to alternate controller.");
    }

    // Updated even when the bind failed.
    m_SelectedPath = currentPath;
    return (m_RawClient != null);
  }

  public void setVerboseMode(boolean verboseMode)
  {
    m_VerboseMode = verboseMode;
  }

  public boolean getVerboseMode()
  {
    return m_VerboseMode;
  }

  public void close()
  {
    // Callable repeatedly; the client reference is cleared even when closing throws.
    if (m_RawClient != null)
    {
      try
      {
        m_RawClient.close();
      }
      catch (Exception e)
      {
        // Discard this exception
      }
      finally
      {
        m_RawClient = null;
      }
    }
  }

  public SYMbolAPIClientV1 getRawClient()
  {
    return m_RawClient;
  }

  public ManagementPath getSelectedPath()
  {
    return m_SelectedPath;
  }

  public int getPathCount()
  {
    return m_PathList.length;
  }

  public void issueCommand(int opcode, XDRType input, XDRType output) throws RPCError, IOException
  {
    int numOfTries = 0;
    // A missing client triggers connect, which tries the paths from the first one again.
    if (m_RawClient == null)
    {
      if (!connect())
      {
        throw new RPCError("SYSTEM_ERROR");
      }
    }
    // RPCError and IOException lead to a reconnect and another try until the last try, which
    // rethrows. Any other exception propagates at once.
    while (numOfTries < MAX_RETRIES)
    {
      numOfTries++;
      try
      {
        // Calls and the reconnect in prepareToRetry are serialised on m_LockRefresh. A reconnect
        // that failed left no client, which counts as a failed try.
        synchronized (m_LockRefresh)
        {
          if (m_RawClient == null) throw new RPCError("SYSTEM_ERROR");
          m_RawClient.call(opcode, input, output);
        }
        break;
      }
      catch (RPCError rpce)
      {
        // Send an exception back to terminate this request.
        if (numOfTries == MAX_RETRIES) throw rpce;
        prepareToRetry();
      }
      catch (IOException ioe)
      {
        // Send an exception back to terminate this request.
        if (numOfTries == MAX_RETRIES) throw ioe;
        prepareToRetry();
      }
    }
  }


  // Resets the connection to the controller and waits a bit before retrying.
  private void prepareToRetry()
  {
    // connect closes and rebuilds m_RawClient, so it runs under the same lock as the calls. It
    // starts again from the first path in the list.
    synchronized (m_LockRefresh)
    {
      if (!connect())
      {
        System.out.println(" No connection to the storage array.");
      }
    }

    try
    {
      // The wait happens outside the lock so that other threads are not blocked during it.
      Thread.sleep(RETRY_WAIT);
    }
    catch (InterruptedException ie)
    {
      // Keep the interrupt for the caller to see.
      Thread.currentThread().interrupt();
    }
  }
}
