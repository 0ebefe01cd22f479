package zaltevo.versioned.agent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Copies the stand-in agent's sample devices into a test folder and runs SMdevices on them.
 */
class SampleDevices
{
	static final Path STUBS = Paths.get("..", "stubs", "smagent");

	/**
	 * Copies the sample devices into dir and points the stand-in agent library at the copy.
	 */
	static void copyTo(Path dir) throws IOException
	{
		Path from = STUBS.resolve("devices");
		try (Stream<Path> files = Files.walk(from))
		{
			for (Path p : (Iterable<Path>)files::iterator)
			{
				Path to = dir.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to);
			}
		}
		System.setProperty("smagent.devices", dir.toString());
	}

	/**
	 * Loads the agent library under the name that SVMDeviceIdentifier gives it.
	 */
	static void loadLibrary()
	{
		String arch = System.getProperty("os.arch");
		if (arch.matches(".*(x86|i386|i686|ia32|x64|amd64).*"))
			arch = "x86";
		UTMDevice.loadAgentLibrary("SMagent_" + arch + "_LIN");
	}

	/**
	 * @return what SMdevices prints with these arguments
	 */
	static String run(String... args)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			SVMDeviceIdentifier.main(args);
		}
		finally
		{
			System.setOut(old);
		}
		return out.toString();
	}
}
