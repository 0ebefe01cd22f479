/*
 * Runs SMdevices' main on sample devices that are copied into a fresh temporary folder before each
 * test, and checks the lines it prints. The tests cover which disks are listed, the path form used
 * with -f, extra devices named in an HP properties file, and what -t and -d write to the trace
 * file.
 */
package zaltevo.versioned.agent;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SVMDeviceIdentifierTest
{
	/**
	 * SDC has no device name in front because tests add either sdc or /dev/sdc, depending on how
	 * the device was named.
	 */
	static final String SDB = "sdb:3:0:0:ZALTEVO:784:600a0b800029ee7a000000004c0a1b2c:00a0b8ee7a01:600a0b800029ee7a00000d4a4c0a1b30:Data_1";
	static final String SDC = ":3:0:1:ZALTEVO:784:600a0b800029ee7a000000004c0a1b2c:00a0b8ee7a01:600a0b800029ee7a00000d4b4c0a1b31:Logs";

	@TempDir
	Path dir;

	@BeforeEach
	void devices() throws IOException
	{
		// copyTo also sets smagent.devices to this copy, so each test starts from unchanged
		// devices.
		SampleDevices.copyTo(dir.resolve("devices"));
	}

	@Test
	void listsArrayLunsAndSkipsOtherDisks()
	{
		String out = SampleDevices.run();
		assertTrue(out.startsWith("SMdevices, version 80.00.00.00_builder"), out);
		assertTrue(out.contains("\n" + SDB + "\n"), out);
		assertTrue(out.contains("\nsdc" + SDC + "\n"), out);
		assertTrue(out.contains("\nsdd:3:0:31:ZALTEVO:784:600a0b800029ee7a000000004c0a1b2c:00a0b8ee7a01:600a0b800029ee7a00000d4c4c0a1b32:Access\n"), out);
		// No sda line, so disks that are not array LUNs are left out.
		assertFalse(out.contains("\nsda:"), out);
	}

	@Test
	void listsOneDeviceGivenByPath()
	{
		String out = SampleDevices.run("-f", "/dev/sdc");
		// A device given by path is printed under that same path, as the last line.
		assertTrue(out.endsWith("\n/dev/sdc" + SDC + "\n"), out);
		assertFalse(out.contains("sdb"), out);
	}

	@Test
	void listsHPDevicesNamedInPropertiesFile()
	{
		String out = SampleDevices.run("-p", SampleDevices.STUBS.resolve("hp.properties").toString());
		assertTrue(out.contains("\nsde:4:0:1:HP:HSVX700:50001fe150012345:50001fe150012340:600508b4000b1c2d0000a00000a10000\n"), out);
		assertTrue(out.contains("\n" + SDB + "\n"), out);
	}

	@Test
	void debugTraceDumpsBuffersAndPlainTraceDoesNot() throws IOException
	{
		Path plain = dir.resolve("t.log");
		Path debug = dir.resolve("d.log");
		// -t writes progress lines only, while -d also writes raw buffers as the offset-led hex
		// lines of Trace.printBuffer.
		String out = SampleDevices.run("-t", plain.toString(), "-f", "sdb");
		String plainText = new String(Files.readAllBytes(plain));
		SampleDevices.run("-d", debug.toString(), "-f", "sdb");
		String debugText = new String(Files.readAllBytes(debug));

		assertTrue(out.contains(SDB), out);
		assertTrue(plainText.contains("Performing Inquiry on Single Device..."), plainText);
		// "0000: " is the offset column of a buffer dump, so its absence shows that no buffer was
		// written.
		assertFalse(plainText.contains("0000: "), plainText);
		assertTrue(debugText.contains("Performing Inquiry on Single Device..."), debugText);
		assertTrue(debugText.contains("DeviceIdentifier: 0000: 00 00 05 02 1f 00 00 00 5a 41 4c 54 45 56 4f 20\n"), debugText);
	}
}
