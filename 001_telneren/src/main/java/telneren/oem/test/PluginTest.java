/*
 * Hand-run checks for the plugin layer that print the String[][] results to standard output. main
 * calls a plugin function through JavaWrapper.Invoke, naming it with the Function and Class
 * properties. The other entry points call LSIOEMPlugin's static methods directly, or build a
 * StorageConnection shared by the OEM_Controller, OEM_Volume and OEM_VolumeGroup collectors. Each
 * call gets a Properties object whose Server key selects the target, plus field keys for some
 * calls.
 */
package telneren.oem.test;

import telneren.oem.OEM_Controller;
import telneren.oem.OEM_MEL;
import telneren.oem.OEM_Volume;
import telneren.oem.OEM_VolumeGroup;
import telneren.oem.data.OEM_MEL_Entry_;
import telneren.oem.data.util.MEL_Info;
import telneren.oem.javawrapper.JavaWrapper;
import telneren.oem.plugin.LSIOEMPlugin;
import telneren.oem.util.OEM_Input;
import telneren.oem.util.StorageConnection;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Properties;

/**
 * Hand-run harness that prints plugin results to standard output; main takes its addresses from
 * the system property Server.
 */
public class PluginTest {

	 /**
	  * Prints each row's strings one per line, with two star lines between rows but none before
	  * the first row. An empty result prints nothing.
	  */
	 private static void PrintResult(String[][] strResult)
	    {

			    for ( int j = 0; j < strResult.length;j++ )
			    {
					if ( j != 0 )
					{
						System.out.println("**********************************");
						System.out.println("**********************************");
					}


					for ( int k = 0; k < strResult[j].length; k++ )
				    {
						 System.out.println (strResult[j][k]);
				    }

			   }
	 }

	 /**
	  * Frames all rows with a single star line before and after, and puts no separators between
	  * rows.
	  */
	 private static void PrintResultEx(String[][] strResult)
	    {

		 System.out.println("**********************************");
		 for ( int j = 0; j < strResult.length;j++ )
		    {


			  for ( int k = 0; k < strResult[j].length; k++ )
			    {
				  System.out.println(strResult[j][k]);
			    }

		    }
		 System.out.println("**********************************");
	 }

	 /**
	  * Prints the entry set on one line through its toString. Any AbstractMap is accepted, not
	  * only tree maps.
	  */
	 public static void printTreeMap(AbstractMap inTreemap)
	    {
			 java.util.Set MapKeys = inTreemap.entrySet();
			  System.out.println("--------" + MapKeys);
	    }

	 private boolean testDataConversion()
	    {



			String[][] strResult = null;
			Properties paramInfo = new Properties();
			// The parsed input is kept, and only Server is overwritten for each host, so every
			// other key carries over between hosts and between the two calls.
			OEM_Input.parseInput(paramInfo);
			String[] strHosts = { "172.22.194.22" };

		    for ( int i = 0; i < strHosts.length; i++ )
		    {


				 paramInfo.put("Server", strHosts[i]);
				 strResult = LSIOEMPlugin.getVolumeMaps(paramInfo);
				 PrintResult(strResult);
				 strResult = LSIOEMPlugin.getVolumeGroups(paramInfo);
				 PrintResult(strResult);

		    }
			return true;

	    }


	 public void printMels(MEL_Info melInfo) {
	 		// Indexes run from 0 to getSize()-1, and priority, component type and location are
	 		// printed separated by two spaces.
	 		for(int i = 0; i<melInfo.getSize(); i++) {
	 			OEM_MEL_Entry_ entry = melInfo.getMELEntry(i);
	 			System.out.println(entry.m_Priority + "  " + entry.m_ComponentType + "  " + entry.m_ComponentLocation);
	 		}
	 	}



	    public static void mainex(String[] args) {


	    	System.out.println("start");
	    	String[][] strResult = null;

	    	Properties paramInfo = new Properties();

	    	// A field count of 1 with FIELD_0 passes exactly one field name to getControllers.
	    	paramInfo.put("Server", "172.24.198.161");
	    	paramInfo.put("FIELD_COUNT", "1");
	    	paramInfo.put("FIELD_0", "Host_Board_ID");

	    	strResult = LSIOEMPlugin.getControllers(paramInfo);
			 PrintResultEx(strResult);
			 System.out.println("end");

	    }



	    private boolean testPerformance(String[] args)  {

	    	String[] strHosts = new String[] { "172.24.198.235" };
			// The same fields and properties are passed to every collect call for every host.
			LinkedHashMap fields = new LinkedHashMap();
			int i = 0;
			Properties props = new Properties();

			for ( i = 0; i < strHosts.length;i++  )
			{
				// One connection per host is shared by all the collector objects built from it.
				StorageConnection connection = new StorageConnection(strHosts[i], "");
				OEM_Controller oem_Controller = new OEM_Controller(connection);
				OEM_Volume oem_Volume = new OEM_Volume(connection);
				OEM_VolumeGroup oem_VolumeGroup = new OEM_VolumeGroup(connection);
				String strResult[][] = null;

					//Test Controller
				    System.out.println("**********************************");
				    System.out.println("Controller Info");
				    System.out.println("**********************************");
					strResult = oem_Controller.collectControllerInfo(strHosts[i] ,  fields, props);
					// An empty result array means the collection failed, and continue skips the
					// remaining steps for this host.
					if ( strResult.length == 0 )
					{
						System.out.println("Failed: Linking NEXT");
						continue;
					}
					 PrintResult(strResult);
				OEM_MEL oem_MEL = new OEM_MEL(connection);
					//Test Controller Statistics
				    System.out.println("**********************************");
				    System.out.println("Controller Statistics");
				    System.out.println("**********************************");
				    strResult = oem_Controller.collectControllerPerformanceData(strHosts[i], fields, props);
				    if ( strResult.length == 0 )
					{
						System.out.println("Failed: Linking NEXT");
						continue;
					}
					 PrintResult(strResult);

					//Test collectVolumeGroups
				    System.out.println("**********************************");
				    System.out.println("ALL Volume Groups");
				    System.out.println("**********************************");
				    // The volume-group result is printed without the empty-result check used for
				    // the controller calls.
				    strResult = oem_VolumeGroup.collectVolumeGroups(strHosts[i], fields, props);
					PrintResult(strResult);

			}

			return true;
	    }

	    private static boolean testMapping(String[] args)  {
	    	try {
	    		LinkedHashMap fields = new LinkedHashMap();

	    		String[] strHosts = new String[] { "172.22.194.20", "172.22.194.21", "172.24.198.151", "172.24.198.152", "172.24.198.153", "172.24.198.154", "172.24.198.155", "172.24.198.156", "172.24.198.235", "172.24.198.236", "172.24.198.161", "172.24.198.162", "172.24.198.163", "172.24.198.164", "172.24.198.165", "172.24.198.166" };

   				for (int i = 0; i < strHosts.length; i++) {
   					try {
   						// Only opening the connection is exercised. Any exception is printed and
   						// the loop moves on, and the end marker prints for every host.
   						StorageConnection conn = new StorageConnection(strHosts[i], null);
   						System.out.println("********************" + strHosts[i] + "******************** Starts");
   					}catch(Exception e) {
   						System.out.println("excpetion " + e);
   					}
   						System.out.println("********************" + strHosts[i] + "******************** Ends");
   						System.out.println();
				}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
   			return true;
	    }

	    public static String[][] invokeJavaWrapper( String inFunction, Properties inParams  )
		{

			// The caller's Properties object is changed in place, so if it is reused it still
			// carries Function and Class from the last call.
			inParams.setProperty("Function", inFunction	);
			inParams.setProperty("Class", "telneren.oem.plugin.LSIOEMPlugin");
			return JavaWrapper.Invoke(inParams);
		}


	    public static void main(String[] args) {

	    	System.out.println("start");
	    	Properties paramInfo = new Properties();
	    	// The system property Server overrides the default. A comma-separated host list is
	    	// passed as one string value.
	    	paramInfo.put("Server", System.getProperty("Server", "172.24.198.161,172.24.198.162"));

	    	PrintResult( invokeJavaWrapper( "getVolumeStatistics",  paramInfo ));
			 System.out.println("end");
	    }

	    public static void testmain() {

	        PluginTest    pTest  = new PluginTest();
	        LSIOEMPlugin plugin = new LSIOEMPlugin();

	    	Properties paramInfo = new Properties();

	    	paramInfo.put("Server", "172.24.198.236");

	    	System.out.println("------------------");
	    	System.out.println("Printing **   ");

	    	// This calls the same function as main, but directly rather than through JavaWrapper.
	    	String[][] strResult = LSIOEMPlugin.getVolumeStatistics(paramInfo);
			PrintResult(strResult);
	    }

}
