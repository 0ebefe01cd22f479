/*
 * Checks the command-line entry points end to end against an array server started once for the
 * class from the plug-in tests' sample file. osLineToken launches OSLineToken as a separate JVM
 * and returns its exit code and merged output. captured runs a main in this JVM and returns what
 * it printed.
 */
package telneren.oem.oslinetoken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Scanner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symbolarray.SymbolArray;
import telneren.oem.javawrapper.JavaWrapper;
import telneren.oem.plugin.LSIOEMPluginTest;
import telneren.oem.test.PluginTest;
import telneren.oem.test.testDate;

/**
 * The command lines: OSLineToken as the monitoring host starts it, JavaWrapper.main, and the
 * hand-run PluginTest and testDate.
 */
class OSLineTokenTest
{
	/**
	 * Shared by every test in the class; it is started once before them and stopped once after.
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

	/** Runs OSLineToken in its own process, as the host does; gives the exit code, then the output. */
	static String[] osLineToken( String... args ) throws Exception
	{
		// Four slots go ahead of the arguments: the java binary of the running JVM, -cp, this
		// test's class path and the main class, so the child sees the same classes as the test.
		String[] command = new String[args.length + 4];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = OSLineToken.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The \A delimiter makes next() return the whole stream as one token; reading it before
		// waitFor keeps the child from blocking on a full output pipe.
		String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
		// The exit code goes first, as a string, so both results fit in one String array.
		return new String[] { "" + process.waitFor(), out };
	}

	static String captured( Runnable main )
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches the buffer before toString reads it.
		System.setOut(new PrintStream(out, true));
		try
		{
			main.run();
		}
		finally
		{
			// Restored in finally so that a main that throws does not leave later tests printing
			// into this buffer.
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	void printsTokenLinesOrAnErrorLineWithExitCodeOne() throws Exception
	{
		String[] ok = osLineToken("Class=telneren.oem.plugin.LSIOEMPlugin", "Function=getVolumeMaps", "Server=127.0.0.1,127.0.0.2");
		// The output is passed as the assertion message, so a failure shows what the child
		// printed.
		assertEquals("0", ok[0], ok[1]);
		assertTrue(ok[1].contains("Token=db01|60a1b2c3d4e5f6070000000048f5a1b2|Harbor-01|app-host-1|"), ok[1]);

		String[] failed = osLineToken("Class=telneren.oem.plugin.LSIOEMPlugin", "Function=getVolumes", "Server=127.0.0.1");
		assertEquals("1", failed[0], failed[1]);
		assertTrue(failed[1].endsWith("em_error=Please specify an IP address for each controller in the storage sub-system when using out-of-band connection. (i.e. \u201D144.144.40.404; 144.144.40.405\u201D).\n"), failed[1]);
	}

	@Test
	void javaWrapperPrintsTheSameWithoutExiting()
	{
		String out = captured(() -> JavaWrapper.main(new String[] { "Class=telneren.oem.plugin.LSIOEMPlugin",
				"Function=testConnection", "Server=127.0.0.1,127.0.0.4" }));
		assertTrue(out.endsWith("em_error=The IP addresses you have entered do not belong to the same storage sub-system.\n"), out);
	}

	@Test
	void pluginTestTakesItsServerFromTheSetting()
	{
		// Set for this run only and cleared right after, so other tests in this JVM do not see it.
		System.setProperty("Server", "127.0.0.1,127.0.0.2");
		String out = captured(() -> PluginTest.main(new String[0]));
		System.clearProperty("Server");
		assertTrue(out.startsWith("start\n") && out.endsWith("end\n"), out);
		// These are the same 16, 75 and 12800000 that the plug-in tests expect for db01 and
		// Controller A.
		assertTrue(out.contains("\nController A\ndb01\n16\n75\n12800000\n"), out);
	}

	@Test
	void testDatePrintsTheSampleDate()
	{
		String out = captured(() -> testDate.main(new String[0]));
		// The expected prefix comes from Date.toString in the JVM's default zone, so this first
		// check matches whatever zone the run uses.
		assertTrue(out.startsWith("DATE :" + new java.util.Date(1242737180000L)), out);
		// Pacific daylight time: 12:46 GMT is 5:46 in the morning
		assertTrue(out.contains("5/19/09") && out.contains(" 5:46"), out);
	}
}
