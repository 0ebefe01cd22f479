/*
 * Runs the SDK client against one SymbolArray server that is started for the whole class from the
 * sample data file, reaching controller A of one array over loopback. Each test builds its own
 * SYMbolClient through controllerA, so the server is the only thing the tests share. The last test
 * stops the server and starts it again in its finally block, so later tests and stopArray still
 * find it listening. The numbers asserted here, such as generation 17, the serials, the battery
 * age and the NVSRAM version, are the values the tests expect from that array's data.
 */
package telneren.oem.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symbolarray.SymbolArray;
import telneren.oem.plugin.LSIOEMPluginTest;
import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.symbol.Battery;
import zaltevo.versioned.symbol.CompatibleFirmware;
import zaltevo.versioned.symbol.ComponentRef;
import zaltevo.versioned.symbol.ComponentType;
import zaltevo.versioned.symbol.ControllerRef;
import zaltevo.versioned.symbol.DriveRef;
import zaltevo.versioned.symbol.SAData;
import zaltevo.versioned.symbol.SAIdentifier;
import zaltevo.versioned.symbol.SYMbolAPIClientV1;
import zaltevo.versioned.symbol.SYMbolAPIConstants;
import zaltevo.versioned.symbol.VolumeRef;

/**
 * The SDK on a live connection to controller A of the stand-in's Harbor-01 array.
 */
class SdkTest
{
	/**
	 * Holds the running server, because start returns the same object, and stopArray closes it
	 * after all tests.
	 */
	static SymbolArray array;

	@BeforeAll
	static void startArray() throws Exception
	{
		array = new SymbolArray(new File(LSIOEMPluginTest.SAMPLE)).start();
	}

	@AfterAll
	static void stopArray()
	{
		array.stop();
	}

	/**
	 * The world-wide name picks the array and the ref token picks the controller. The server's
	 * bind compares both byte for byte against its sites, and a pair it does not reach gets
	 * BIND_UNREACHABLE instead of a bind.
	 */
	static SYMbolClient controllerA() throws Exception
	{
		SAIdentifier harbor = new SAIdentifier();
		harbor.setWorldWideName(SymbolArray.bytes("60a1b2c3d4e5f6070000000048f5a1b2"));
		ControllerRef a = new ControllerRef();
		a.setRefToken(SymbolArray.bytes("01000001"));
		return new SYMbolClient(new ManagementPath(InetAddress.getByName("127.0.0.1"), harbor, a));
	}

	@Test
	void storageArrayLinkFindsObjectsOfAFetchedGraph() throws Exception
	{
		SYMbolClient client = controllerA();
		assertTrue(client.connect());
		// The graph is fetched while connected, but every lookup below runs after close, which
		// shows the link needs no live connection.
		StorageArrayLink link = new StorageArrayLink(client.getRawClient().getObjectGraph());
		client.close();

		assertEquals(17, link.getConfigGenerationNumber());
		DriveRef drive = new DriveRef();
		drive.setRefToken(SymbolArray.bytes("02000003"));
		assertEquals("DRV-H-0003", link.getDriveFromRef(drive).getSerialNumber());
		VolumeRef volume = new VolumeRef();
		volume.setRefToken(SymbolArray.bytes("04000002"));
		assertSame(link.getVolumes()[1], link.getVolumeByRef(volume));
		volume.setRefToken(SymbolArray.bytes("04000009"));
		// A ref token with no volume in the graph gives null rather than an exception.
		assertNull(link.getVolumeByRef(volume));

		ComponentRef battery = new ComponentRef();
		battery.setRefToken(SymbolArray.bytes("09000002"));
		ComponentType type = new ComponentType();
		type.setValue(2);
		assertEquals(712, ((Battery)link.getComponentByTypeAndRef(type, battery)).getBatteryAge());
		// The same ref with another component type finds nothing, so the lookup matches on type as
		// well as ref.
		type.setValue(1);
		assertNull(link.getComponentByTypeAndRef(type, battery));

		CompatibleFirmware wildcard = new CompatibleFirmware();
		// These two entries differ only in their first two bytes and share the trailing -1 bytes.
		// The one with 7,15 is accepted and the one with 8,1 is refused.
		wildcard.setFwVersion(new byte[] { 7, 15, -1, -1 });
		wildcard.setCompatible(true);
		assertTrue(link.isVersionCompatible(new CompatibleFirmware[] { wildcard }, null));
		wildcard.setFwVersion(new byte[] { 8, 1, -1, -1 });
		assertFalse(link.isVersionCompatible(new CompatibleFirmware[] { wildcard }, null));
	}

	@Test
	void issueCommandConnectsWhenNeededAndDecodesTheReply() throws Exception
	{
		SYMbolClient client = controllerA();
		SAData saData = new SAData();
		// No connect call comes before this, so issueCommand opens the connection itself and
		// decodes the reply into saData.
		client.issueCommand(SYMbolAPIConstants.PROC_GET_SA_DATA, null, saData);
		assertEquals("NV1-715-R01", saData.getNvsramVersion());
		assertEquals("01000001", Utility.bytesToStringNoPeriod(client.getSelectedPath().getControllerDescriptor().getControllerRef().getRefToken()));
		client.close();
	}

	@Test
	void clientPasswordSignsLaterCallsAndAWrongOneIsRefused() throws Exception
	{
		SYMbolClient client = controllerA();
		assertTrue(client.connect());
		SYMbolAPIClientV1 raw = client.getRawClient();
		// Once a password is set, each call carries auth bytes that the server recomputes from the
		// array password, world-wide name, config generation, client address and procedure number.
		// When they match, getObjectGraph goes through.
		Utility.setClientPassword("harbor-secret", raw);
		assertEquals(17, raw.getObjectGraph().getConfigGeneration());
		Utility.setClientPassword("guess", raw);
		// With a wrong password the auth bytes differ, so the server replies with code 1 and its
		// text, which reaches the caller as this RPCError.
		RPCError refused = assertThrows(RPCError.class, () -> raw.getSAData());
		assertEquals("authentication failed", refused.getMessage());
		client.close();
	}

	@Test
	void issueCommandGivesUpWithAnRPCErrorWhenTheArrayIsGoneAndKeepsAnInterrupt() throws Exception
	{
		SYMbolClient client = controllerA();
		assertTrue(client.connect());
		// Stopping the server closes its listeners and open sessions, and closing the raw client
		// drops the connection, so issueCommand has nothing left to reach.
		array.stop();
		client.getRawClient().close();
		// The interrupt is set in advance to check that giving up still leaves the flag set for
		// the caller.
		Thread.currentThread().interrupt();
		try
		{
			assertThrows(RPCError.class, () -> client.issueCommand(SYMbolAPIConstants.PROC_GET_SA_DATA, null, new SAData()));
			assertTrue(Thread.interrupted());
		}
		finally
		{
			Thread.interrupted();
			array.start();
		}
	}
}
