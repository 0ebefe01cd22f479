/*
 * Tests UTMDevice through the agent library, which is loaded once per class, with the sample
 * devices copied into a fresh folder for each test. The tests cover finding the single UTM LUN by
 * its signature block, sharing one handle between devices opened on the same name, and passing
 * diagnostic requests through.
 */
package zaltevo.versioned.agent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UTMDeviceTest
{
	@TempDir
	Path dir;

	@BeforeAll
	static void library()
	{
		// copyTo points the library at each test's copy through a system property, so loading once
		// is enough.
		SampleDevices.loadLibrary();
	}

	@BeforeEach
	void devices() throws IOException
	{
		SampleDevices.copyTo(dir);
	}

	@Test
	void findsUTMLunBySignatureBlock() throws IOException
	{
		HashMap utmDevices = UTMDevice.getAllUTMDevices();
		assertEquals(1, utmDevices.size());
		UTMDeviceDescriptor sdd = (UTMDeviceDescriptor)utmDevices.get("sdd");
		assertEquals(2, sdd.getTokenAccessLBA());
		assertEquals(256, sdd.getMaxIOBlocks());
	}

	@Test
	void devicesOnOneNameShareAHandleUntilTheLastCloseAndADiagnosticOneKeepsItsOwn() throws IOException
	{
		// first and second open the same name, so they share one handle until the last of them
		// closes. The diagnostic device keeps its own handle, so closing it leaves theirs open.
		UTMDeviceDescriptor sdd = new UTMDeviceDescriptor("sdd", 2, 256);
		UTMDevice first = new UTMDevice(sdd);
		UTMDevice second = new UTMDevice("sdd");
		UTMDevice diagnostic = new UTMDevice("sdd", true);
		diagnostic.close();
		assertThrows(IOException.class, () -> diagnostic.getSCSIDeviceAddress());
		byte[] data = new byte[700];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte)(i * 7);
		// At 512 bytes a block, as the read below uses, 700 bytes at LBA 2 fill block 2 and 188
		// bytes of block 3, which the file check below expects.
		first.write(data.length, data, 2);
		first.close();

		byte[] back = new byte[data.length];
		// Reading through second works after first closed, because second still holds the shared
		// handle.
		second.read(back.length, back, 2);
		assertArrayEquals(data, back);
		assertTrue(Files.exists(dir.resolve("sdd/block_3")));
		second.close();
		// After the last close the handle is gone, so reads fail with IOException.
		assertThrows(IOException.class, () -> second.read(512, back, 2));
	}

	@Test
	void passesDiagnosticsThroughAndNamesTheHost() throws Exception
	{
		UTMDevice device = new UTMDevice("sdb", true);
		byte[] request = { 0x1d, 0x10, 0x00, 0x00, 0x08, 0x00, 0x42 };
		byte[] response = new byte[4];
		// The request is sent and then read back. The 4-byte response holds the request's first
		// four bytes.
		device.doSendDiag(request, new byte[0], 0);
		device.doRecvDiag(new byte[0], response, 0);
		device.close();

		assertArrayEquals(new byte[] { 0x1d, 0x10, 0x00, 0x00 }, response);
		// The host name is compared with the Linux kernel's own file, so this test expects a Linux
		// host.
		assertEquals(new String(Files.readAllBytes(Paths.get("/proc/sys/kernel/hostname"))).trim(), device.getHostName());
		assertEquals(System.getProperty("os.name"), device.getHostType());
	}
}
