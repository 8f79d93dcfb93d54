package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Service tracing (RAS) of a program.
 * <p>
 * Every call names the component it traces with a bit of a <code>long</code> mask (1 console,
 * 2 database, 4 engine, 0x10 inventory, 0x20 process management, 0x40 netipc, 0x80 alerts,
 * 0x100 file transfer, 0x200 monitors, 0x400 remote control, 0x800 scheduler, 0x1000 SNMP,
 * 0x2000 tasks, 0x20000 SDK, 0x40000 software distribution, 0x400000 logs, 0x2000000 agent,
 * 0x4000000 CIM, 0x20000000 remote session, 0x2000000000 object API, 0x4000000000 power API,
 * 0x100000000000 SLP, 0x80000000000000 software health, 0x100000000000000 tier). The
 * <code>isTraceXXX</code> flags tell the callers which of them are on, so that the text of a
 * trace line is only built when it is written.
 * <p>
 * <code>entry</code>, <code>exit</code>, <code>debug</code> and <code>dump</code> write a line only
 * when the component is on; their <code>H</code> forms (high detail) also need the high detail
 * level. <code>error</code> lines are always written.
 * <p>
 * The components traced are those named by the <code>initialize(int)</code> argument, or by the
 * system property <code>twg.ras.mask</code> (decimal or <code>0x</code> hex) which takes
 * precedence; <code>twg.ras.high=true</code> turns the high detail level on. The lines go to
 * the file <var>name</var>.log in the log directory (the previous one kept as
 * <var>name</var>.bak once the file grows past its limit), and also to the standard output when
 * the system property <code>twg.log.output</code> is 1. Before <code>initialize</code>, only
 * errors are written, to the standard error.
 */
public class TWGRas {

	/** Trace mask of the network IPC component. */
	public static final long NETIPC = 0x40L;

	private static final long CONSOLE = 0x1L;
	private static final long DATABASE = 0x2L;
	private static final long ENGINE = 0x4L;
	private static final long INVENTORY = 0x10L;
	private static final long PROCESS_MGR = 0x20L;
	private static final long ALERTS = 0x80L;
	private static final long FILE_XFER = 0x100L;
	private static final long MONITORS = 0x200L;
	private static final long REMOTE_CTL = 0x400L;
	private static final long SCHEDULER = 0x800L;
	private static final long SNMP = 0x1000L;
	private static final long TASK = 0x2000L;
	private static final long SDK = 0x20000L;
	private static final long SW_DIST = 0x40000L;
	private static final long LOG = 0x400000L;
	private static final long AGENT = 0x2000000L;
	private static final long CIM = 0x4000000L;
	private static final long RSESSION = 0x20000000L;
	private static final long OBJECT_API = 0x2000000000L;
	private static final long POWER_API = 0x4000000000L;
	private static final long SLP = 0x100000000000L;
	private static final long SW_HEALTH = 0x80000000000000L;
	private static final long TIER = 0x100000000000000L;

	public static boolean isTraceCONSOLE = false;
	public static boolean isTraceDATABASE = false;
	public static boolean isTraceENGINE = false;
	public static boolean isTraceINVENTORY = false;
	public static boolean isTracePROCESS_MGR = false;
	public static boolean isTraceNETIPC = false;
	public static boolean isTraceALERTS = false;
	public static boolean isTraceFILE_XFER = false;
	public static boolean isTraceMONITORS = false;
	public static boolean isTraceREMOTE_CTL = false;
	public static boolean isTraceSCHEDULER = false;
	public static boolean isTraceSNMP = false;
	public static boolean isTraceTASK = false;
	public static boolean isTraceSDK = false;
	public static boolean isTraceSW_DIST = false;
	public static boolean isTraceLOG = false;
	public static boolean isTraceAGENT = false;
	public static boolean isTraceCIM = false;
	public static boolean isTraceRSESSION = false;
	public static boolean isTraceOBJECT_API = false;
	public static boolean isTracePOWER_API = false;
	public static boolean isTraceSLP = false;
	public static boolean isTraceSW_HEALTH = false;
	public static boolean isTraceTIER = false;

	/** True when the high detail level (the <code>H</code> calls) is on. */
	public static boolean isTraceHigh = false;

	/** Trace file name used when the program names none. */
	private static final String DEFAULT_NAME = "TWGRas";

	/** Size past which the trace file is moved to the .bak file and started again. */
	private static final long MAX_FILE_SIZE = 4L * 1024L * 1024L;

	private static final Object lock = new Object();
	private static long mask = 0L;
	private static boolean initialized = false;
	private static boolean toStdout = false;
	private static File traceFile = null;
	private static File bakFile = null;
	private static PrintStream out = null;
	private static long written = 0L;
	private static String nodeName = null;
	private static final SimpleDateFormat stampFormat =
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	private TWGRas()
	{
	}

	/**
	 * Starts tracing to the default trace file, with the components named by the settings.
	 */
	public static void initialize()
	{
		initialize(DEFAULT_NAME, 0);
	}

	/**
	 * Starts tracing to the default trace file.
	 *
	 * @param components mask of the components traced unless <code>twg.ras.mask</code> names others
	 */
	public static void initialize(int components)
	{
		initialize(DEFAULT_NAME, components);
	}

	/**
	 * Starts tracing to the named trace file, with the components named by the settings.
	 *
	 * @param name trace file name (".log" is added unless it has it)
	 */
	public static void initialize(String name)
	{
		initialize(name, 0);
	}

	/**
	 * Starts tracing to the named trace file. A second call switches to the new file and
	 * settings.
	 *
	 * @param name trace file name (".log" is added unless it has it)
	 * @param components mask of the components traced unless <code>twg.ras.mask</code> names others
	 */
	public static void initialize(String name, int components)
	{
		long newMask = components;
		String setting = System.getProperty("twg.ras.mask");
		if (setting != null)
		{
			newMask = parseMask(setting.trim(), newMask);
		}
		boolean high = "true".equalsIgnoreCase(System.getProperty("twg.ras.high"));
		String output = System.getProperty("twg.log.output");

		String base = (name == null || name.length() == 0) ? DEFAULT_NAME : name;
		if (base.toLowerCase().endsWith(".log"))
		{
			base = base.substring(0, base.length() - 4);
		}

		synchronized (lock)
		{
			closeFile();
			File dir = new File(TWGEnvironment.getLogDirectory());
			traceFile = new File(dir, base + ".log");
			bakFile = new File(dir, base + ".bak");
			toStdout = output != null && output.equals("1");
			initialized = true;
			setMask(newMask);
			isTraceHigh = high;
		}
	}

	/**
	 * Ends tracing: the trace file is closed, later errors go to the standard error.
	 */
	public static void terminate()
	{
		synchronized (lock)
		{
			closeFile();
			initialized = false;
			setMask(0L);
			isTraceHigh = false;
		}
	}

	/**
	 * Sets the service node name of this program that each trace line carries, once the
	 * IPC transport is up.
	 */
	public static void initServiceNode()
	{
		String name;
		try
		{
			name = InetAddress.getLocalHost().getHostName();
		}
		catch (IOException e)
		{
			name = "localhost";
		}
		synchronized (lock)
		{
			nodeName = name;
		}
	}

	/**
	 * Turns tracing of the components of the mask on, besides those already on.
	 */
	public static void enableComponent(long components)
	{
		synchronized (lock)
		{
			setMask(mask | components);
		}
	}

	/**
	 * Turns the high detail level on.
	 */
	public static void enableDebug()
	{
		isTraceHigh = true;
	}

	/**
	 * Tells if trace lines of the component are written.
	 */
	public static boolean isDebugEnabled(long component)
	{
		return (mask & component) != 0L;
	}

	/**
	 * Tells if high detail trace lines of the component are written.
	 */
	public static boolean isDebugEnabledH(long component)
	{
		return isTraceHigh && (mask & component) != 0L;
	}

	public static void entry(long component, Object text)
	{
		if (isDebugEnabled(component))
			write("ENTRY", text, null);
	}

	public static void exit(long component, Object text)
	{
		if (isDebugEnabled(component))
			write("EXIT ", text, null);
	}

	/**
	 * Traces a method that is entered and left at once (or one line standing for both).
	 */
	public static void entryExit(long component, Object text)
	{
		if (isDebugEnabled(component))
			write("E/E  ", text, null);
	}

	public static void debug(long component, Object text)
	{
		if (isDebugEnabled(component))
			write("DEBUG", text, null);
	}

	public static void debug(long component, Object text, Throwable e)
	{
		if (isDebugEnabled(component))
			write("DEBUG", text, e);
	}

	public static void entryH(long component, Object text)
	{
		if (isDebugEnabledH(component))
			write("ENTRY", text, null);
	}

	public static void exitH(long component, Object text)
	{
		if (isDebugEnabledH(component))
			write("EXIT ", text, null);
	}

	public static void entryExitH(long component, Object text)
	{
		if (isDebugEnabledH(component))
			write("E/E  ", text, null);
	}

	public static void debugH(long component, Object text)
	{
		if (isDebugEnabledH(component))
			write("DEBUG", text, null);
	}

	public static void debugH(long component, Object text, Throwable e)
	{
		if (isDebugEnabledH(component))
			write("DEBUG", text, e);
	}

	/**
	 * Writes an error line, whatever components are on.
	 */
	public static void error(long component, Object text)
	{
		write("ERROR", text, null);
	}

	/**
	 * Writes an error line and the stack trace of the exception, whatever components are on.
	 */
	public static void error(long component, Object text, Throwable e)
	{
		write("ERROR", text, e);
	}

	/**
	 * Writes the first <var>length</var> bytes of the buffer in hex and as characters.
	 */
	public static void dump(long component, String title, byte[] data, int length)
	{
		if (isDebugEnabled(component))
			write("DUMP ", title + hexDump(data, length), null);
	}

	public static void dumpH(long component, String title, byte[] data, int length)
	{
		if (isDebugEnabledH(component))
			write("DUMP ", title + hexDump(data, length), null);
	}

	/**
	 * Sets the mask and the component flags that follow from it. Called with the lock held.
	 */
	private static void setMask(long newMask)
	{
		mask = newMask;
		isTraceCONSOLE = (newMask & CONSOLE) != 0L;
		isTraceDATABASE = (newMask & DATABASE) != 0L;
		isTraceENGINE = (newMask & ENGINE) != 0L;
		isTraceINVENTORY = (newMask & INVENTORY) != 0L;
		isTracePROCESS_MGR = (newMask & PROCESS_MGR) != 0L;
		isTraceNETIPC = (newMask & NETIPC) != 0L;
		isTraceALERTS = (newMask & ALERTS) != 0L;
		isTraceFILE_XFER = (newMask & FILE_XFER) != 0L;
		isTraceMONITORS = (newMask & MONITORS) != 0L;
		isTraceREMOTE_CTL = (newMask & REMOTE_CTL) != 0L;
		isTraceSCHEDULER = (newMask & SCHEDULER) != 0L;
		isTraceSNMP = (newMask & SNMP) != 0L;
		isTraceTASK = (newMask & TASK) != 0L;
		isTraceSDK = (newMask & SDK) != 0L;
		isTraceSW_DIST = (newMask & SW_DIST) != 0L;
		isTraceLOG = (newMask & LOG) != 0L;
		isTraceAGENT = (newMask & AGENT) != 0L;
		isTraceCIM = (newMask & CIM) != 0L;
		isTraceRSESSION = (newMask & RSESSION) != 0L;
		isTraceOBJECT_API = (newMask & OBJECT_API) != 0L;
		isTracePOWER_API = (newMask & POWER_API) != 0L;
		isTraceSLP = (newMask & SLP) != 0L;
		isTraceSW_HEALTH = (newMask & SW_HEALTH) != 0L;
		isTraceTIER = (newMask & TIER) != 0L;
	}

	private static long parseMask(String value, long fallback)
	{
		try
		{
			if (value.startsWith("0x") || value.startsWith("0X"))
				return Long.parseUnsignedLong(value.substring(2), 16);
			return Long.parseLong(value);
		}
		catch (NumberFormatException e)
		{
			return fallback;
		}
	}

	private static String hexDump(byte[] data, int length)
	{
		StringBuffer buf = new StringBuffer();
		int n = (data == null) ? 0 : Math.min(length, data.length);
		buf.append(" (").append(n).append(" bytes)");
		for (int line = 0; line < n; line += 16)
		{
			buf.append('\n');
			String offset = Integer.toHexString(line);
			for (int i = offset.length(); i < 8; i++)
				buf.append('0');
			buf.append(offset).append("  ");
			StringBuffer chars = new StringBuffer();
			for (int i = line; i < line + 16; i++)
			{
				if (i < n)
				{
					int b = data[i] & 0xff;
					buf.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16)).append(' ');
					chars.append((b >= 0x20 && b < 0x7f) ? (char) b : '.');
				}
				else
					buf.append("   ");
			}
			buf.append(' ').append(chars);
		}
		return buf.toString();
	}

	/**
	 * Writes one trace line: time stamp, service node name, thread name, kind and text, then the
	 * stack trace of the exception if any.
	 */
	private static void write(String kind, Object text, Throwable e)
	{
		StringBuffer line = new StringBuffer(128);
		synchronized (lock)
		{
			line.append(stampFormat.format(new Date())).append(' ');
			if (nodeName != null)
				line.append(nodeName).append(' ');
			line.append('[').append(Thread.currentThread().getName()).append("] ");
			line.append(kind).append(' ').append(text);
			if (e != null)
			{
				line.append("\n\t").append(e);
				StackTraceElement[] stack = e.getStackTrace();
				for (int i = 0; i < stack.length; i++)
					line.append("\n\tat ").append(stack[i]);
			}
			String s = line.toString();

			if (!initialized)
			{
				System.err.println(s);
				return;
			}
			if (toStdout)
				System.out.println(s);
			PrintStream ps = openFile();
			if (ps != null)
			{
				ps.println(s);
				ps.flush();
				written += s.length() + 1;
			}
		}
	}

	/**
	 * Returns the open trace file, opening it first, or moving a full one to the .bak file and
	 * starting a new one. Null when it can't be written. Called with the lock held.
	 */
	private static PrintStream openFile()
	{
		if (out != null && written > MAX_FILE_SIZE)
		{
			closeFile();
			bakFile.delete();
			traceFile.renameTo(bakFile);
		}
		if (out == null && traceFile != null)
		{
			try
			{
				File dir = traceFile.getParentFile();
				if (dir != null)
					dir.mkdirs();
				written = traceFile.length();
				out = new PrintStream(new FileOutputStream(traceFile, true), false, "UTF-8");
			}
			catch (IOException e)
			{
				System.err.println("TWGRas: cannot write " + traceFile + ": " + e);
				traceFile = null;
			}
		}
		return out;
	}

	private static void closeFile()
	{
		if (out != null)
		{
			out.close();
			out = null;
		}
	}
}
