package telneren.oem.data.iface;

import telneren.oem.util.OEM_Hash;

/**
 * OEM_DataStructure interface.    This interface specifies the
 *  behavior that all data structures must support.
 */ 
public interface OEM_DataStructure {

    /************************************************************************/

   /**
     * @return                      the hash table within the data structure
    */
	OEM_Hash
		getHash(
		);

   /************************************************************************/
	
   /**
     * @return                      the number of entries in the data structure
    */
	int
		getFieldCount(
		);

   /**
    * @return                      the number of key (header) entries in the data structure
    *                              (these entries do not correspond to data, but rather define the data)
    */
	int
		getKeyFieldCount(
		);
	
   /************************************************************************/

   /**
    * @return                      the original function name used to construct the data structure
    */
	String
		getInvokedFunctionName(
		);

   /**
     * @return                      the metric name that passed to the input parser.  Some
     *                              util data structures are generically used by multiple metrics.
     */
	String
		getMetricName(
		);
}
