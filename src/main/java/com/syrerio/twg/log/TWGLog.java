package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A message log of the program (the log of a job or task activation, for instance), read back
 * by the log viewer through {@link TWGLogTracker}.
 * <p>
 * The messages ({@link TWGLogMsg}) go to <var>name</var>.log in the data folder. When that file
 * grows past its limit it becomes <var>name</var>.bak (the one before is dropped) and a new
 * .log file is started. The definitions of the log (<code>define</code>) go to
 * <var>name</var>.def, one <code>name = value</code> line each, in UTF-8.
 * <p>
 * Each write opens and closes the file, so that logs of the same name in several places (or
 * programs) append to the same file, and a wrap or clear by one is seen by the others.
 */
public class TWGLog
{
	/** Size past which the .log file is moved to the .bak file. */
	private static final long MAX_LOG_SIZE = 256L * 1024L;

	/** One lock per log name, for the writers of this program. */
	private static final Hashtable locks = new Hashtable();

	/** The logs open in this program, closed by terminate(). */
	private static final Map openLogs = Collections.synchronizedMap(new WeakHashMap());

	private static boolean terminated = false;

	private final String name;
	private final File logFile;
	private final File bakFile;
	private final File defFile;
	private final Object lock;
	private boolean closed = false;
	private Map defines = null;

	/**
	 * Opens the log of the name; nothing is written yet.
	 */
	public TWGLog(String name)
	{
		this.name = name;
		File dir = new File(TWGEnvironment.getDataDirectory());
		logFile = new File(dir, name + ".log");
		bakFile = new File(dir, name + ".bak");
		defFile = new File(dir, name + ".def");
		synchronized (locks)
		{
			Object l = locks.get(name);
			if (l == null)
			{
				l = new Object();
				locks.put(name, l);
			}
			lock = l;
		}
		openLogs.put(this, this);
	}

	/**
	 * Opens the log of the name.
	 *
	 * @param clear start with no messages (those of a log of the same name are deleted)
	 */
	public TWGLog(String name, boolean clear)
	{
		this(name);
		if (clear)
			clearAllMessages();
	}

	/**
	 * Lets the logs of the program write (again, after {@link #terminate()}).
	 */
	public static void initialize()
	{
		terminated = false;
	}

	/**
	 * Closes every log open in the program; later writes are dropped until
	 * {@link #initialize()}.
	 */
	public static void terminate()
	{
		terminated = true;
		Object[] logs;
		synchronized (openLogs)
		{
			logs = openLogs.keySet().toArray();
		}
		for (int i = 0; i < logs.length; i++)
			((TWGLog) logs[i]).close();
	}

	/**
	 * Deletes the files of the log of the name.
	 */
	public static void delete(String name)
	{
		TWGLog log = new TWGLog(name);
		synchronized (log.lock)
		{
			log.logFile.delete();
			log.bakFile.delete();
			log.defFile.delete();
		}
		log.close();
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Closes the log; later writes through it are dropped.
	 */
	public void close()
	{
		closed = true;
		openLogs.remove(this);
	}

	/**
	 * Writes a message.
	 *
	 * @param message the text, or a bundle message as <code>#bundle:key|arg...</code>
	 * @param category the trace component the message belongs to
	 * @param level the detail level: 1 the least detail, higher numbers more
	 * @param correlator the ID of the system the message is about, or 0
	 */
	public void write(String message, long category, int level, int correlator)
	{
		if (closed || terminated)
			return;
		byte[] data = new TWGLogMsg(message, category, level, correlator).toByteArray();
		synchronized (lock)
		{
			try
			{
				if (logFile.length() + data.length > MAX_LOG_SIZE && logFile.length() > 0)
				{
					bakFile.delete();
					if (!logFile.renameTo(bakFile))
						TWGRas.error(4194304L, "TWGLog.write: " + logFile + " not moved to " + bakFile);
				}
				File dir = logFile.getParentFile();
				if (dir != null)
					dir.mkdirs();
				OutputStream out = new FileOutputStream(logFile, true);
				try
				{
					out.write(data);
				}
				finally
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				TWGRas.error(4194304L, "TWGLog.write: " + logFile, e);
			}
		}
	}

	/**
	 * Writes a message of a resource bundle, put together in the reader's locale.
	 *
	 * @param bundleName the bundle, null for the log's own (<code>TWGLogResources</code>)
	 * @param messageKey the key, followed by the message arguments, each after a "|"
	 */
	public void writeNLS(String bundleName, String messageKey, int level, int correlator)
	{
		write("#" + (bundleName == null ? "" : bundleName) + ":" + messageKey, 1L, level, correlator);
	}

	/**
	 * Writes a message to the log and to the service trace (as an error).
	 */
	public void writeAll(String message, long category, int level, int correlator)
	{
		write(message, category, level, correlator);
		TWGRas.error(category, "TWGLog " + name + ": " + message);
	}

	/**
	 * Deletes the messages of the log; its definitions stay.
	 */
	public void clearAllMessages()
	{
		synchronized (lock)
		{
			bakFile.delete();
			logFile.delete();
		}
	}

	/**
	 * Returns a number that changes with each message written (the size of the .log file).
	 */
	public long lastServiced()
	{
		return logFile.length();
	}

	/**
	 * Returns a number that changes with each wrap of the log (the time, in seconds, the .bak
	 * file was written), 0 without a .bak file.
	 */
	public long lastWrapped()
	{
		return bakFile.lastModified() / 1000L;
	}

	/**
	 * Starts a change of the definitions; those there are kept unless defined again.
	 */
	public void openDefine()
	{
		Map defs = new LinkedHashMap();
		synchronized (lock)
		{
			try
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(defFile), "UTF-8"));
				try
				{
					String line;
					while ((line = in.readLine()) != null)
					{
						int eq = line.indexOf(" = ");
						if (eq >= 0)
							defs.put(line.substring(0, eq), line.substring(eq + 3));
					}
				}
				finally
				{
					in.close();
				}
			}
			catch (FileNotFoundException e)
			{
				// no definitions yet
			}
			catch (IOException e)
			{
				TWGRas.error(4194304L, "TWGLog.openDefine: " + defFile, e);
			}
		}
		defines = defs;
	}

	/**
	 * Sets a definition; the value may not hold a line break.
	 */
	public void define(String defName, String value)
	{
		if (defines == null)
			openDefine();
		defines.put(defName, value.replace('\n', ' ').replace('\r', ' '));
	}

	/**
	 * Writes the definitions.
	 */
	public void closeDefine()
	{
		if (defines == null)
			return;
		synchronized (lock)
		{
			try
			{
				File dir = defFile.getParentFile();
				if (dir != null)
					dir.mkdirs();
				Writer out = new OutputStreamWriter(new FileOutputStream(defFile), "UTF-8");
				try
				{
					for (Iterator it = defines.entrySet().iterator(); it.hasNext(); )
					{
						Map.Entry e = (Map.Entry) it.next();
						out.write(e.getKey() + " = " + e.getValue() + "\n");
					}
				}
				finally
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				TWGRas.error(4194304L, "TWGLog.closeDefine: " + defFile, e);
			}
		}
		defines = null;
	}
}
