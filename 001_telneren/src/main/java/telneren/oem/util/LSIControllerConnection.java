/*
 * Manages one management path to one controller. connect builds a SYMbolClient on that path and,
 * if it succeeds, loads and caches the array's object graph. The controller, firmware and NVSRAM
 * getters read from that cached bundle, and refreshAndGetObjectBundle discards the cache and
 * fetches again. The methods that use the client need a successful connect first. Without a
 * client, the bundle fetch throws a NullPointerException that its generic catch turns into null.
 */
package telneren.oem.util;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.symbol.Controller;
import zaltevo.versioned.symbol.ControllerRef;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.ProcedureTimeout;
import zaltevo.versioned.symbol.SAIdentifier;
import zaltevo.versioned.symbol.SYMbolAPIConstants;

import telneren.oem.sdk.ManagementPath;
import telneren.oem.sdk.SYMbolClient;
import telneren.oem.sdk.Utility;

public class LSIControllerConnection
{
   private SYMbolClient m_Client = null;
   private ManagementPath m_path = null;
   /**
    * Set to true only after a successful connect, and to false by closeConnection.
    */
   public  boolean        isConnected = false;
   ObjectBundle    m_objectBundle = null;
   LSIArrayConnection m_Parent = null;

//   constructor
   public LSIControllerConnection(LSIArrayConnection parent , ManagementPath path)
   {
      m_path = path;
      m_Parent = parent;
   }

   public SYMbolClient getClient()
   {
      return m_Client;
   }

   public LSIArrayConnection getParent()
   {
      return m_Parent;
   }

   /**
    * Joins the array world-wide name and the controller reference token, each as dot-separated
    * hex, with a colon. Returns "" when there is no path.
    */
   public String GetWWN()
   {
      if ( m_path == null )
      {
         return "";
      }
      return (Utility.bytesToString(m_path.getControllerDescriptor().getSaId().getWorldWideName())+":"+
                      Utility.bytesToString(GetControllerRef().getRefToken()));
   }

   public SAIdentifier GetArrayWWN()
   {
      if ( m_path == null )
      {
         return null;
      }
      return m_path.getControllerDescriptor().getSaId();
   }

   /**
    * m_path is not checked here, unlike in GetWWN.
    */
   public ControllerRef GetControllerRef()
   {
      return m_path.getControllerDescriptor().getControllerRef();
   }

   public Controller GetController()
   {
      return GetController(m_path.getControllerDescriptor().getControllerRef());
   }

   /**
    * Returns the first controller whose reference token matches. It returns null when none match
    * or on any exception, including a null object bundle.
    */
   public Controller GetController(ControllerRef ref)
   {
      try {
      ObjectBundle objectBundle = this.getObjectBundle();
      Controller controllers[] = objectBundle.getController();
      Controller controller = null;
      Controller tmpController = null;

      for (int i=0;i<controllers.length;i++)  {
         tmpController = controllers[i];
         if (Utility.rawCompare(tmpController.getControllerRef().getRefToken(), ref.getRefToken())) {
            controller = tmpController;
            break;
         }
      }
      return controller;
      } catch (Exception e ) {
         return null;
      }

   }

   /**
    * On failure, closeConnection resets the client to null and the flag to false. The object
    * bundle is loaded right away, but a failed load does not change the true result.
    */
   public boolean connect()
   {
      m_Client = new SYMbolClient(m_path);
	  m_Client.setVerboseMode(true);
      if ( !m_Client.connect() )
      {
         closeConnection();
         return false;
      }
	  getObjectBundle();
      isConnected = true;
      return true;
   }

   /**
    * The cached object bundle is not cleared, so after a reconnect the old graph is used until
    * refreshAndGetObjectBundle is called.
    */
   public void closeConnection()
   {
      if ( m_Client != null )
      {
         m_Client.close();
      }
      m_Client = null;
      isConnected = false;
   }

   /**
    * Slot 1 maps to "Controller A", slot 2 to "Controller B", and any other slot to "Controller
    * N/A".
    */
   public String getControllerName(Controller controller)
   {
      String controllerName = "";
      if (controller.getPhysicalLocation().getSlot() == 1) {
         controllerName = "Controller A";
      } else if (controller.getPhysicalLocation().getSlot() == 2) {
         controllerName = "Controller B";
      } else {
         controllerName = "Controller N/A";
      }
      return controllerName;
   }

   /**
    * Returns "" when no controller in the array has the given reference token.
    */
   public String getControllerName(Controller[] Controllers, ControllerRef controllerRef)
   {
      String controllerName = "";
      for (int i=0; i<Controllers.length; i++)
      {
         if (Utility.rawCompare(Controllers[i].getControllerRef().getRefToken(), controllerRef.getRefToken()))
         {
            controllerName = getControllerName(Controllers[i]);
            break;
         }
      }
      return controllerName;
   }



   /**
    * Loads the bundle on first use. A null result is not cached, so each later call tries the
    * fetch again.
    */
   public ObjectBundle getObjectBundle() {
      if (m_objectBundle == null) {
         m_objectBundle = getObjectBundleInternal();
      }
      return m_objectBundle;
   }

   public ObjectBundle refreshAndGetObjectBundle() {
      m_objectBundle = null;
      return getObjectBundle();
   }

   private ObjectBundle getObjectBundleInternal() {
      ObjectBundle objectGraph = null;
      try
      {
         // The object-graph timeout is set on the raw client before the fetch and stays set
         // afterwards.
         m_Client.getRawClient().setTimeout(new ProcedureTimeout().getProcTimeout(SYMbolAPIConstants.PROC_GET_OBJECT_GRAPH));
         objectGraph = m_Client.getRawClient().getObjectGraph();
         if (objectGraph != null)
         {
            return (objectGraph);
         } else {
            System.out.println("Object bundle is null - the program cannot continue.");
            return (null);
         }
      }
      catch (RPCError soe)
      {
         System.out.println("Attempting to retrieve the object graph caused RPC Error " + soe);
         soe.printStackTrace();
         return null;
      } catch (Exception ex) {
         System.out.println("Exception occurred while trying to retrieve the object graph.");
         ex.printStackTrace();
         return null;
      }
   }

   public String getFW_Version()
   {
      String fw_version = "";
      try
      {
         ObjectBundle graph = getObjectBundle();
         fw_version = Utility.bytesToIntString(graph.getSa().getSaData().getFwVersion());
      }
      catch (Exception e )
      {
		  System.out.println("exception is :" + e);
      }
      return fw_version;
   }

   public String getNVSRAM()
   {
      String nvsram = "";
      try
      {
         // Returns "" when the bundle or its array data cannot be read.
         nvsram = getObjectBundle().getSa().getSaData().getNvsramVersion();
      }
      catch (Exception e )
      {
        System.out.println("exception is :" + e);
      }
      return nvsram;
   }

   /**
    * m_path is not checked here, so the path given to the constructor must be non-null.
    */
   public int getInbandStatus()
   {
      return m_path.getInband();
   }

}
