package zaltevo.trace;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Trace writes messages of the enabled levels to one trace file. Level 2 carries progress
 * messages, level 3 raw buffers and stack traces. With no level enabled nothing is written.
 */
public class Trace
{
	private static final Trace m_Trace = new Trace();

	private static HashSet<Integer> m_Levels = new HashSet<Integer>();
	private static PrintWriter m_Writer = null;

	// Held by one thread from startGroup to endGroup, so a group's lines stay together.
	private static final ReentrantLock m_Lock = new ReentrantLock();

	private static final String[] m_HexTable = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private Trace()
	{
	}

	/**
	 * @return the one trace object of the program
	 */
	public static Trace getTrace()
	{
		return m_Trace;
	}

	/**
	 * Opens the trace file, replacing any earlier one, and enables only the given levels.
	 * 
	 * @param levels the levels to write
	 * @param fileName the trace file
	 * @throws IOException if the file cannot be opened
	 */
	public void enableComponents(int[] levels, String fileName) throws IOException
	{
		PrintWriter writer = new PrintWriter(new FileWriter(fileName));
		m_Lock.lock();
		try
		{
			if (m_Writer != null)
				m_Writer.close();
			m_Writer = writer;
			m_Levels = new HashSet<Integer>();
			for (int i = 0; i < levels.length; i++)
				m_Levels.add(levels[i]);
		}
		finally
		{
			m_Lock.unlock();
		}
	}

	public static boolean isTracing(int level)
	{
		return m_Writer != null && m_Levels.contains(level);
	}

	public static void println(int level, String message)
	{
		if (!isTracing(level))
			return;
		m_Lock.lock();
		try
		{
			m_Writer.println(message);
			m_Writer.flush();
		}
		finally
		{
			m_Lock.unlock();
		}
	}

	public static void printf(int level, String format, Object... args)
	{
		if (isTracing(level))
			println(level, String.format(format, args));
	}

	public static void printStackTrace(int level, Throwable t)
	{
		if (!isTracing(level))
			return;
		m_Lock.lock();
		try
		{
			t.printStackTrace(m_Writer);
			m_Writer.flush();
		}
		finally
		{
			m_Lock.unlock();
		}
	}

	public static void printBuffer(int level, String prefix, byte[] buffer)
	{
		printBuffer(level, prefix, buffer, 0, buffer.length);
	}

	/**
	 * Writes length bytes from offset as hex, sixteen to a line, each line led by the prefix and
	 * the offset of its first byte.
	 */
	public static void printBuffer(int level, String prefix, byte[] buffer, int offset, int length)
	{
		if (!isTracing(level))
			return;
		int end = Math.min(buffer.length, offset + length);
		m_Lock.lock();
		try
		{
			for (int i = offset; i < end; i += 16)
			{
				byte[] line = new byte[Math.min(16, end - i)];
				System.arraycopy(buffer, i, line, 0, line.length);
				m_Writer.println(prefix + String.format("%04x: ", i) + bytesToString(line));
			}
			m_Writer.flush();
		}
		finally
		{
			m_Lock.unlock();
		}
	}

	/**
	 * @return the bytes as two-digit lowercase hex values separated by spaces
	 */
	public static String bytesToString(byte[] bytes)
	{
		StringBuffer stringBuf = new StringBuffer(3 * bytes.length);
		for (int i = 0; i < bytes.length; i++)
		{
			if (i > 0)
				stringBuf.append(' ');
			stringBuf.append(m_HexTable[(bytes[i] >> 4) & 0x0F]).append(m_HexTable[bytes[i] & 0x0F]);
		}
		return stringBuf.toString();
	}

	/**
	 * Keeps the lines written until endGroup from being mixed with other threads' lines.
	 */
	public static void startGroup(int level)
	{
		if (isTracing(level))
			m_Lock.lock();
	}

	public static void endGroup(int level)
	{
		if (m_Lock.isHeldByCurrentThread())
			m_Lock.unlock();
	}
}
