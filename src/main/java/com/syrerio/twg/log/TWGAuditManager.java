package com.syrerio.twg.log;

import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Keeps the audit log of the program and its settings.
 * <p>
 * The settings are kept in <code>TWGAudit.prop</code> in the data folder (keys
 * <code>enabled</code>, <code>fileName</code>, <code>auditLogSize</code>,
 * <code>numberOfFiles</code> and <code>categories</code>, the names of the categories audited,
 * separated by blanks). Without the file, auditing is on for every category, to
 * <code>TWGAudit.log</code> in the log folder, 1 MB a file, 2 files.
 * <p>
 * Categories: USER_ADMIN 0x1, SECURITY 0x2, TASK_ACTIVATE_DEACTIVATE 0x4, PROCESS_MANAGEMENT 0x8,
 * FILE_READ 0x10, FILE_WRITE 0x20, REMOTE_ACCESS 0x40, REMOTE_COMMAND 0x80, CONFIGURATION 0x100,
 * EXTENSIONS 0x200, CIM 0x400, CLI 0x1000.
 */
public class TWGAuditManager
{
	private static final String LOG_KEY = "TWG_AUDIT_LOG";
	private static final String SETTINGS_FILE = "TWGAudit.prop";

	private static TWGAuditLog auditLog = null;

	private TWGAuditManager()
	{
	}

	/**
	 * Reads the audit settings and opens the audit log.
	 */
	public static synchronized void initializeAuditLog()
	{
		if (auditLog != null)
			auditLog.close();
		auditLog = new TWGAuditLog(loadSettings());
	}

	/**
	 * Returns the audit log, opened with the settings read now if
	 * {@link #initializeAuditLog()} hasn't run.
	 */
	public static synchronized TWGAuditLog getAuditLog()
	{
		if (auditLog == null)
			initializeAuditLog();
		return auditLog;
	}

	/**
	 * Returns a copy of the settings of the audit log.
	 */
	public static synchronized TWGAuditSettings getAuditSettings()
	{
		TWGAuditSettings s = getAuditLog().getSettings();
		return new TWGAuditSettings(s.key, s.enabled, s.fileName, s.auditLogSize, s.numberOfFiles,
			s.categoryMask, s.agents);
	}

	/**
	 * Makes the settings those of the audit log and keeps them; the change is audited.
	 *
	 * @param settings the new settings
	 * @param deleteAuditLogs delete the files of the old settings
	 * @param user the user who changed them, or null
	 * @param hostname the system the change came from, or null
	 */
	public static synchronized void changeAuditLogSettings(TWGAuditSettings settings,
		boolean deleteAuditLogs, String user, String hostname) throws IOException
	{
		TWGAuditLog old = getAuditLog();
		// the change is audited under the old settings too (when auditing is switched off)
		old.audit(TWGAuditLog.SETTINGS_CHANGED, user, hostname, null, settingsParms(old, settings));
		if (deleteAuditLogs)
			old.deleteFiles();
		else
			old.close();
		if (settings.key == null)
			settings.key = LOG_KEY;
		saveSettings(settings);
		auditLog = new TWGAuditLog(settings);
		auditLog.audit(TWGAuditLog.SETTINGS_CHANGED, user, hostname, null, settingsParms(auditLog, settings));
	}

	private static String[] settingsParms(TWGAuditLog log, TWGAuditSettings s)
	{
		return new String[] {
			log.getTranslatedString(s.enabled ? "ENABLED" : "DISABLED"), s.fileName,
			Integer.toString(s.auditLogSize), Integer.toString(s.numberOfFiles),
			maskToString(s.categoryMask) };
	}

	/**
	 * Deletes the files of the audit log of the key; the log goes on in new files.
	 */
	public static synchronized void deleteAuditLogs(String logKey)
	{
		TWGAuditLog log = getAuditLog();
		if (logKey == null || logKey.equals(log.getSettings().key))
		{
			log.deleteFiles();
			log.audit(TWGAuditLog.LOGS_DELETED, null, null, null, null);
		}
	}

	/**
	 * Turns category names, separated by blanks, into a category mask.
	 *
	 * @param categories the names
	 * @param mask bits to set besides those of the names
	 */
	public static long convertMask(String categories, long mask)
	{
		StringTokenizer st = new StringTokenizer(categories == null ? "" : categories, " ,");
		while (st.hasMoreTokens())
		{
			String name = st.nextToken();
			for (int i = 0; i < TWGAuditLog.CATEGORY_NAMES.length; i++)
				if (TWGAuditLog.CATEGORY_NAMES[i].equalsIgnoreCase(name))
					mask |= TWGAuditLog.CATEGORY_BITS[i];
		}
		return mask;
	}

	private static String maskToString(long mask)
	{
		StringBuffer sb = new StringBuffer();
		Vector names = getSelectedCategories(mask);
		for (int i = 0; i < names.size(); i++)
		{
			if (i > 0)
				sb.append(' ');
			sb.append(names.elementAt(i));
		}
		return sb.toString();
	}

	/**
	 * Returns the names of the categories of the mask.
	 */
	public static Vector getSelectedCategories(long mask)
	{
		Vector v = new Vector();
		for (int i = 0; i < TWGAuditLog.CATEGORY_NAMES.length; i++)
			if ((mask & TWGAuditLog.CATEGORY_BITS[i]) != 0L)
				v.addElement(TWGAuditLog.CATEGORY_NAMES[i]);
		return v;
	}

	/**
	 * Returns the names of the categories not in the mask.
	 */
	public static Vector getOtherCategories(long mask)
	{
		Vector v = new Vector();
		for (int i = 0; i < TWGAuditLog.CATEGORY_NAMES.length; i++)
			if ((mask & TWGAuditLog.CATEGORY_BITS[i]) == 0L)
				v.addElement(TWGAuditLog.CATEGORY_NAMES[i]);
		return v;
	}

	/**
	 * Returns the user (element 0) and host name (element 1) of the console that sent the
	 * command; an element is null when it isn't known.
	 */
	public static Vector getUserHostname(Command cmd)
	{
		return getUserHostname(cmd.DestinationAddress());
	}

	/**
	 * Returns the user (element 0) and host name (element 1) of the console at an IPC address
	 * (the sender address of the commands it sends); an element is null when it isn't known.
	 */
	public static Vector getUserHostname(String consoleAddress)
	{
		String user = null;
		String hostname = null;
		TWGActiveConsole con = TWGActiveConsole.FindConsoleForServiceNode(consoleAddress);
		if (con != null)
		{
			if (con.getUser() != null)
				user = con.getUser().getName();
			hostname = con.getHostName();
		}
		Vector v = new Vector(2);
		v.addElement(user);
		v.addElement(hostname);
		return v;
	}

	/**
	 * Returns how an agent (its IPC address) is shown in audit records.
	 */
	public static String getAgentString(String agent)
	{
		return (agent == null) ? "" : agent;
	}

	private static File settingsFile()
	{
		return new File(TWGEnvironment.getDataDirectory(), SETTINGS_FILE);
	}

	private static TWGAuditSettings loadSettings()
	{
		Properties p = new Properties();
		File f = settingsFile();
		if (f.isFile())
		{
			try
			{
				InputStream in = new FileInputStream(f);
				try
				{
					p.load(in);
				}
				finally
				{
					in.close();
				}
			}
			catch (IOException e)
			{
				TWGRas.error(4194304L, "TWGAuditManager: " + f + " can't be read; defaults used", e);
				p.clear();
			}
		}
		long allCategories = 0L;
		for (int i = 0; i < TWGAuditLog.CATEGORY_BITS.length; i++)
			allCategories |= TWGAuditLog.CATEGORY_BITS[i];
		String categories = p.getProperty("categories");
		return new TWGAuditSettings(LOG_KEY,
			!"false".equalsIgnoreCase(p.getProperty("enabled", "true").trim()),
			p.getProperty("fileName", "TWGAudit.log").trim(),
			intSetting(p, "auditLogSize", 1),
			intSetting(p, "numberOfFiles", 2),
			categories == null ? allCategories : convertMask(categories, 0L),
			null);
	}

	private static int intSetting(Properties p, String key, int defaultValue)
	{
		try
		{
			return Integer.parseInt(p.getProperty(key, Integer.toString(defaultValue)).trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	private static void saveSettings(TWGAuditSettings s) throws IOException
	{
		Properties p = new Properties();
		p.setProperty("enabled", Boolean.toString(s.enabled));
		p.setProperty("fileName", s.fileName == null ? "" : s.fileName);
		p.setProperty("auditLogSize", Integer.toString(s.auditLogSize));
		p.setProperty("numberOfFiles", Integer.toString(s.numberOfFiles));
		p.setProperty("categories", maskToString(s.categoryMask));
		File f = settingsFile();
		File dir = f.getParentFile();
		if (dir != null)
			dir.mkdirs();
		OutputStream out = new FileOutputStream(f);
		try
		{
			p.store(out, "Audit log settings");
		}
		finally
		{
			out.close();
		}
	}
}
