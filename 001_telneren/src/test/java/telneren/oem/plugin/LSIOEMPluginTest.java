/*
 * Runs each plug-in function through JavaWrapper.Invoke, as OSLineToken would, and compares the
 * rows, joined with '|', against the sample data. One array server is started from SAMPLE before
 * the tests and stopped after them. variant starts a second, altered copy on other loopback
 * addresses when a test needs odd data. assertRow matches expected rows by substring, so most
 * checks pin a few columns and leave the rest free.
 */
package telneren.oem.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symbolarray.SymbolArray;
import telneren.oem.javawrapper.JavaWrapper;
import telneren.oem.util.OEM_Input;
import telneren.oem.util.StorageConnection;

/**
 * Every plug-in function, run as the monitoring host runs it, against the stand-in array and its
 * sample data: Harbor-01 behind controllers 127.0.0.1 and 127.0.0.2, Quarry-02 behind
 * 127.0.0.4 and 127.0.0.5, and a host agent on 127.0.0.3 that sees both.
 */
public class LSIOEMPluginTest
{
	/**
	 * Resolved against the working directory, whose parent must hold the stubs folder;
	 * OSLineTokenTest starts its array from this same file.
	 */
	public static final String	SAMPLE		= "../stubs/symbol-array/sample-arrays.json";
	/**
	 * The array's id and label columns as they appear together in most rows; the trailing '|' lets
	 * the next column follow directly.
	 */
	static final String			HARBOR		= "60a1b2c3d4e5f6070000000048f5a1b2|Harbor-01|";
	/**
	 * Both controller addresses of the first array, for out-of-band calls.
	 */
	static final String			BOTH		= "Server=127.0.0.1,127.0.0.2";

	static SymbolArray			array;

	@BeforeAll
	static void startArray() throws IOException
	{
		array = new SymbolArray(new File(SAMPLE)).start();
	}

	@AfterAll
	static void stopArray()
	{
		array.stop();
	}

	/**
	 * Starts the sample data with each pair of texts replaced, on 127.0.1.x in place of 127.0.0.x.
	 */
	static SymbolArray variant( String... replacements ) throws IOException
	{
		// Moving every address to 127.0.1.x first lets the variant run beside the class's array
		// without address clashes. Replacement pairs must therefore name 127.0.1.x addresses, not
		// 127.0.0.x.
		String data = new String(Files.readAllBytes(new File(SAMPLE).toPath()), StandardCharsets.UTF_8).replace("127.0.0.", "127.0.1.");
		// Pairs apply in order, each to the whole text, so a later pair sees earlier results; an
		// odd count fails on the missing partner.
		for( int i = 0; i < replacements.length; i += 2 )
			data = data.replace(replacements[i], replacements[i + 1]);
		File file = File.createTempFile("arrays", ".json");
		// The file lasts until the JVM exits; the caller must stop the returned server itself.
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		return new SymbolArray(file).start();
	}

	/** Calls the function through JavaWrapper.Invoke and gives each row as OSLineToken prints it. */
	static List<String> rows( Properties props )
	{
		// Class is set on the caller's own Properties, so a caller that holds them can read back
		// what Invoke left there, such as Prefix.
		props.setProperty("Class", "telneren.oem.plugin.LSIOEMPlugin");
		List<String> rows = new ArrayList<String>();
		for( String[] row : JavaWrapper.Invoke(props) )
		{
			StringBuilder line = new StringBuilder();
			for( int n = 0; n < row.length; n++ )
				line.append(n > 0 ? "|" : "").append(row[n] == null ? "" : row[n].trim());
			rows.add(line.toString());
		}
		return rows;
	}

	static List<String> rows( String... args )
	{
		return rows(OEM_Input.buildProperties(args));
	}

	static void assertRow( List<String> rows, String expected )
	{
		// Any row that contains the text passes; the failure message lists every row, to show what
		// came back.
		for( String row : rows )
			if( row.startsWith(expected) || row.contains(expected) )
				return;
		throw new AssertionError("no row holds " + expected + " in " + rows);
	}

	@Test
	void getStatusIsOneWhenBothControllersAnswerAndZeroWhenNoneDoes()
	{
		assertEquals(Arrays.asList("1"), rows("Function=getStatus", BOTH));
		// Neither address is in the sample data, so no controller answers and the status is 0.
		assertEquals(Arrays.asList("0"), rows("Function=getStatus", "Server=127.0.0.9,127.0.0.10"));
	}

	@Test
	void fixedAnswersOfVersionOsAndSupport()
	{
		assertEquals(Arrays.asList("LSI Storage Array Plug-in|2.0.0.9|May 29, 2009"), rows("Function=getVersion"));
		assertEquals(Arrays.asList("Linux"), rows("Function=getOS"));
		// The phone number given comes back as the first column.
		assertTrue(rows("Function=getSupport", "Phone_NO=555-0100").get(0).startsWith("555-0100|For issues with the DS4000"));
	}

	@Test
	void testConnectionSucceedsOutOfBandAndInBand()
	{
		assertEquals(Arrays.asList("Successfully connected to the Host/Controller."), rows("Function=testConnection", BOTH));
		// In-band: the host agent's single address, with the array picked by its label written in
		// lower case.
		assertEquals(Arrays.asList("Successfully connected to the Host/Controller."),
				rows("Function=testConnection", "Server=127.0.0.3", "ArrayWWN=quarry-02"));

		StorageConnection discoveredOnly = new StorageConnection();
		// Connectivity passes with an empty WWN, yet no array is kept, so the size reads 0.
		assertTrue(discoveredOnly.testConnectivity("127.0.0.1,127.0.0.2", ""));
		assertEquals(0, discoveredOnly.getStorageArraySize());
	}

	@Test
	void testConnectionNamesWhatIsWrongWithTheAddresses()
	{
		String[][] cases = {
			{ "Server=127.0.0.1", "Please specify an IP address for each controller" },
			{ "Server=127.0.0.1,127.0.0.2,127.0.0.4", "You cannot specify more than 2 IP addresses." },
			{ "Server=127.0.0.1,127.0.0.9", "Please specify an IP address for each controller" },
			{ "Server=127.0.0.1,127.0.0.4", "do not belong to the same storage sub-system" },
			{ "Server=127.0.0.1,127.0.0.3", "cannot specify Controller and host IP address at the same time" },
			{ "Server=127.0.0.3 ArrayWWN=nosuch", "invalid Array WWN /Array Name for the host entered.  (nosuch)" } };
		for( String[] c : cases )
		{
			// Splitting on spaces turns the last case into two arguments, the address and
			// ArrayWWN.
			Properties props = OEM_Input.buildProperties(("Function=testConnection " + c[0]).split(" "));
			// The Properties are built here, not inside rows(String...), so the test can read back
			// the Prefix and $_TerminateCode that the error sets in them.
			List<String> result = rows(props);
			assertEquals(1, result.size(), c[0]);
			assertTrue(result.get(0).contains(c[1]), c[0] + ": " + result);
			assertEquals("em_error", props.getProperty("Prefix"), c[0]);
			assertEquals("1", props.getProperty("$_TerminateCode"), c[0]);
		}
	}

	@Test
	void getControllersListsBothControllers()
	{
		List<String> rows = rows("Function=getControllers", BOTH);
		assertEquals(2, rows.size());
		// Each controller gives one row; only the name and serial number columns tell the two
		// apart.
		assertRow(rows, "Controller A|" + HARBOR + "0|NV1-715-R01|NORVALE|January 01, 2015|07.15.10.00|RDX-4600|0715|SN1A00417|");
		assertRow(rows, "Controller B|" + HARBOR + "0|NV1-715-R01|NORVALE|January 01, 2015|07.15.10.00|RDX-4600|0715|SN1A00418|");
	}

	@Test
	void manufactureDatesAreShownInTheLocalTimeZone()
	{
		TimeZone local = TimeZone.getDefault();
		// With the zone moved west, the manufacture date falls one day earlier than
		// getControllersListsBothControllers expects; finally restores the JVM default so later
		// tests keep the original zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
		try
		{
			assertRow(rows("Function=getControllers", BOTH), "Controller A|" + HARBOR + "0|NV1-715-R01|NORVALE|December 31, 2014|");
		}
		finally
		{
			TimeZone.setDefault(local);
		}
	}

	@Test
	void fieldsPickedAndMappedByFieldCount()
	{
		// FIELD_0 names the picked column and, after #INT$, the labels for its int values. The
		// rows keep the controller name and array id but drop the label, then give the serial and
		// the mapped Inband value, here 0, shown as Out-of-band.
		List<String> rows = rows("Function=getControllers", BOTH, "FIELD_COUNT=1",
				"FIELD_0=Serial_Number,Inband#INT$0=Out-of-band:1=In-band");
		assertRow(rows, "Controller A|60a1b2c3d4e5f6070000000048f5a1b2|SN1A00417|Out-of-band");
		assertRow(rows, "Controller B|60a1b2c3d4e5f6070000000048f5a1b2|SN1A00418|Out-of-band");
	}

	@Test
	void controllerStatisticsSumTheVolumesEachControllerOwns()
	{
		// A owns db01; B owns db02 and logs01, whose read percentages 50 and 5 average to 27
		List<String> rows = rows("Function=getControllerStatistics", BOTH);
		assertEquals(2, rows.size());
		assertRow(rows, "Controller A|" + HARBOR + "16|75|12800000|");
		assertRow(rows, "Controller B|" + HARBOR + "24|27|8000000|");
	}

	@Test
	void arrayStatisticsMergeTheControllers()
	{
		// The first figures match the controller rows: 20 is the mean of 16 and 24, 51 the mean of
		// 75 and 27, and 20800000 the sum of 12800000 and 8000000.
		assertEquals(Arrays.asList(HARBOR + "20|51|20800000|525000|770000|700000|1638400|1600|2867200|2800|12160000|770000|1500000|8640000|730000"),
				rows("Function=getArrayStatistics", BOTH));
		// getStatistics starts with the address list as given, in place of the array id and label.
		assertEquals(Arrays.asList("127.0.0.1,127.0.0.2|12160000|8640000|1500000|525000|770000|730000|0|0|0|0"),
				rows("Function=getStatistics", BOTH));
		// the read and write blocks and the I/O count are always sent, whichever fields are picked
		assertEquals(Arrays.asList("127.0.0.1,127.0.0.2|12160000|8640000|1500000|525000"),
				rows("Function=getStatistics", BOTH, "FIELD_COUNT=1", "FIELD_0=Cache_Hits"));
	}

	@Test
	void getVolumeGroupsAddsFreeExtentsToVolumeCapacity()
	{
		List<String> rows = rows("Function=getVolumeGroups", BOTH);
		assertEquals(2, rows.size());
		// vg-data's two capacities differ by 153,600.000, the sum of db01's and db02's mapped
		// sizes; vg-logs' differ by 20,480.000, logs01's size.
		assertRow(rows, "1|" + HARBOR + "vg-data|562,702.344|409,102.344|5|Online|FALSE|1|TRUE|15000|TRUE");
		assertRow(rows, "2|" + HARBOR + "vg-logs|285,568.516|265,088.516|1|Online|");
	}

	@Test
	void getVolumesListsEachVolumeOnceWithItsOwner()
	{
		List<String> rows = rows("Function=getVolumes", BOTH);
		// Three rows, one per volume, although two controllers were queried.
		assertEquals(3, rows.size());
		assertRow(rows, "60a1b2c3d4e5f60700000400000b0001|" + HARBOR + "db01|Controller A|");
		// Matching from '|' leaves the first column of db02 and logs01 unchecked.
		assertRow(rows, "|" + HARBOR + "db02|Controller B|");
		assertRow(rows, "|" + HARBOR + "logs01|Controller B|");
	}

	@Test
	void getVolumeStatisticsGivesTheCountersOfEachVolume()
	{
		List<String> rows = rows("Function=getVolumeStatistics", BOTH);
		assertEquals(3, rows.size());
		assertRow(rows, "|Harbor-01|Controller A|db01|16|75|12800000|");
		assertRow(rows, "|Harbor-01|Controller B|logs01|8|5|3200000|");
	}

	@Test
	void getVolumeMapsGivesEveryMappedVolume()
	{
		List<String> rows = rows("Function=getVolumeMaps", BOTH);
		assertEquals(3, rows.size());
		assertRow(rows, "db01|" + HARBOR + "app-host-1|102,400.000|0|1|");
		assertRow(rows, "db02|" + HARBOR + "db-cluster|51,200.000|1|2|");
		assertRow(rows, "logs01|" + HARBOR + "Default Group|20,480.000|2|3|");
	}

	@Test
	void getDrivesGivesEveryDriveWithASerialNumber()
	{
		List<String> rows = rows("Function=getDrives", BOTH);
		assertEquals(4, rows.size());
		assertRow(rows, "DRV-H-0001|" + HARBOR + "NV-SAS300-15K|");
		assertRow(rows, "|OPTIMAL|0|0|85/3|");
		assertRow(rows, "DRV-H-0004|");
	}

	@Test
	void getDriveStatisticsGivesEachChannelPerController()
	{
		List<String> rows = rows("Function=getDriveStatistics", BOTH);
		// Four rows, one for each channel and controller.
		assertEquals(4, rows.size());
		assertRow(rows, "1|A|" + HARBOR + "1843200");
		assertRow(rows, "2|B|" + HARBOR + "1658880");
	}

	@Test
	void getMELsGivesTheLatestEntriesOrThoseAfterLastMEL()
	{
		// LastMEL=-1 returns all twelve entries, newest first, from 1012 down to 1001.
		List<String> all = rows("Function=getMELs", BOTH, "LastMEL=-1");
		assertEquals(12, all.size());
		assertTrue(all.get(0).startsWith("1012|" + HARBOR + "8745|Drive failed by controller|"), all.get(0));
		assertTrue(all.get(11).startsWith("1001|"), all.get(11));

		List<String> after = rows("Function=getMELs", BOTH, "LastMEL=1008");
		// Only the entries above 1008 come back, 1012, 1011, 1010 and 1009, still newest first.
		assertEquals(4, after.size());
		assertTrue(after.get(0).startsWith("1012|") && after.get(3).startsWith("1009|"), after.toString());
	}

	@Test
	void getCriticalMELsGivesOnlyCriticalEntries()
	{
		List<String> rows = rows("Function=getCriticalMELs", BOTH);
		// Five of the twelve entries carry the Critical column.
		assertEquals(5, rows.size());
		for( String row : rows )
			assertTrue(row.contains("|Critical|"), row);
		assertRow(rows, "1003|" + HARBOR + "8780|Wrong drive removed/replaced|");
		assertRow(rows, "|Failure|Drive|Drive tray 85, Slot 3|Yes|Critical|6|3f|e|");
	}

	@Test
	void getBatteriesAndTraysGiveTheirLocationsAndParts()
	{
		List<String> batteries = rows("Function=getBatteries", BOTH);
		assertEquals(2, batteries.size());
		assertRow(batteries, "85/1|" + HARBOR + "1|320|410|");
		List<String> trays = rows("Function=getTrays", BOTH);
		assertEquals(2, trays.size());
		assertRow(trays, "85|" + HARBOR + "PN-CT4600|TRY85H0001|NORVALE|");
		assertRow(trays, "|CTRL-TRAY|1|HORIZONTAL|2|16|TRUE|");
	}

	@Test
	void inBandArrayWWNPicksOneArrayByLabelOrWorldWideName()
	{
		List<String> byLabel = rows("Function=getVolumes", "Server=127.0.0.3", "ArrayWWN=Quarry-02");
		assertEquals(3, byLabel.size());
		for( String row : byLabel )
			assertTrue(row.contains("|60a1b2c3d4e5f6080000000052c3e9f0|Quarry-02|"), row);
		// The dotted form is HARBOR's hexadecimal id with a dot after every two digits; Harbor's
		// two controllers come back, not Quarry's.
		List<String> byWwn = rows("Function=getControllers", "Server=127.0.0.3", "ArrayWWN=60.a1.b2.c3.d4.e5.f6.07.00.00.00.00.48.f5.a1.b2");
		assertEquals(2, byWwn.size());
		assertRow(byWwn, "Controller A|" + HARBOR);
	}

	@Test
	void dataThatIsMissingOrRepeatedStillGivesTheOtherRows() throws IOException
	{
		// db02 has no counters, host app-host-1 is gone, a group label holds a '$', and two
		// entries share sequence number 1010
		SymbolArray odd = variant("\"04000002\": {", "\"04000099\": {", "\"hostRef\":\"05000001\"", "\"hostRef\":\"05000009\"",
				"\"vg-logs\"", "\"vg-$logs\"", "\"sequenceNumber\":1011", "\"sequenceNumber\":1010");
		try
		{
			// variant moved every address, so this pair is the first array's controllers on
			// 127.0.1.x.
			String both = "Server=127.0.1.1,127.0.1.2";
			// Without db02's counters, B's row equals logs01's own row in getVolumeStatistics: 8,
			// 5 and 3200000.
			assertRow(rows("Function=getControllerStatistics", both), "Controller B|" + HARBOR + "8|5|3200000|");
			// The mapping keeps its row, with Unknown in place of the missing host's name.
			assertRow(rows("Function=getVolumeMaps", both), "db01|" + HARBOR + "Unknown|102,400.000|0|1|");
			// The '$' in the label passes through the %s format unchanged.
			assertRow(rows("Function=getVolumeGroups", both, "FIELD_COUNT=1", "FIELD_0=User_Label#FMT$0=Group %s"), "|Group vg-$logs");
			List<String> mels = rows("Function=getMELs", both, "LastMEL=-1");
			// The old 1011 is now a second 1010, so one entry is dropped, leaving 11 of 12, and
			// 1010 follows 1012 directly.
			assertEquals(11, mels.size());
			assertTrue(mels.get(0).startsWith("1012|") && mels.get(1).startsWith("1010|") && mels.get(2).startsWith("1009|"), mels.toString());
		}
		finally
		{
			// Stopped in finally so that a failed assertion does not leave the second server
			// running.
			odd.stop();
		}
	}

	@Test
	void aConnectionCanBeMadeAfterAFailedAttemptAndIsDownAfterClose()
	{
		StorageConnection reused = new StorageConnection();
		// Three addresses are refused, as in testConnection's error cases, and the same object
		// then connects with a valid pair.
		assertFalse(reused.establishConnection("127.0.0.1,127.0.0.2,127.0.0.4", ""));
		assertTrue(reused.establishConnection("127.0.0.1,127.0.0.2", ""));
		reused.closeConnection();
		// closeConnection clears the public isConnected flag.
		assertFalse(reused.isConnected);
	}
}
