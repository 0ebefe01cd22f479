/*
 * Checks that StorageConnection, given two loopback addresses, keeps reporting the array it
 * reaches when an extra connection with an empty array identifier is added by hand. Both the
 * performance and the battery collectors then leave out that entry instead of failing or adding a
 * row.
 */
package telneren.oem.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import symbolarray.SymbolArray;
import telneren.oem.OEM_Battery;
import telneren.oem.OEM_Controller;
import telneren.oem.plugin.LSIOEMPluginTest;
import zaltevo.versioned.symbol.SAIdentifier;

/**
 * An array that stays listed although none of its controllers connected.
 */
class StorageConnectionTest
{
	@Test
	void anArrayWithoutAConnectedControllerLeavesTheOtherArraysRows() throws Exception
	{
		SymbolArray array = new SymbolArray(new File(LSIOEMPluginTest.SAMPLE)).start();
		try
		{
			StorageConnection connection = new StorageConnection("127.0.0.1,127.0.0.2", "");
			LSIArrayConnection unreached = new LSIArrayConnection();
			unreached.setArrayID(new SAIdentifier());
			// Added straight into the list that the collectors walk, with no connect step.
			connection.m_Connections.add(unreached);

			String[][] arrays = new OEM_Controller(connection).collectArrayPerformanceData("s", new LinkedHashMap(), new Properties());
			assertEquals(1, arrays.length);
			assertEquals("Harbor-01", arrays[0][1]);
			// Both battery rows come from the one array that was reached.
			assertEquals(2, new OEM_Battery(connection).collectBatteryInformation("s", new LinkedHashMap(), new Properties()).length);
			connection.closeConnection();
		}
		finally
		{
			array.stop();
		}
	}
}
