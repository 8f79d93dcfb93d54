package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * The audit log of the program: one text line per record, in the file (or rotating set of
 * files) that the {@link TWGAuditSettings} name, for the categories they select. A line reads
 * <pre>
 * yyyy-MM-dd HH:mm:ss | CATEGORY | user | requesting system | text | requested systems
 * </pre>
 * with the record text taken from the audit resources (<code>TWGAuditResources</code>).
 */
public class TWGAuditLog
{
	private static final String BUNDLE = "com.syrerio.twg.log.TWGAuditResources";

	static final String[] CATEGORY_NAMES = {
		"USER_ADMIN", "SECURITY", "TASK_ACTIVATE_DEACTIVATE", "PROCESS_MANAGEMENT",
		"FILE_READ", "FILE_WRITE", "REMOTE_ACCESS", "REMOTE_COMMAND", "CONFIGURATION",
		"EXTENSIONS", "CIM", "CLI" };
	static final long[] CATEGORY_BITS = {
		0x1L, 0x2L, 0x4L, 0x8L, 0x10L, 0x20L, 0x40L, 0x80L, 0x100L, 0x200L, 0x400L, 0x1000L };

	private static final long SECURITY = 0x2L;
	private static final long TASK = 0x4L;
	private static final long REMOTE_ACCESS = 0x40L;
	private static final long REMOTE_COMMAND = 0x80L;
	private static final long CONFIGURATION = 0x100L;
	private static final long CLI = 0x1000L;

	/** Record types of the audit settings changes (TWGAuditManager). */
	static final int SETTINGS_CHANGED = 47;
	static final int LOGS_DELETED = 48;

	/**
	 * Returns the category of a record type, 0 for an unknown type.
	 */
	static long categoryOf(int recordType)
	{
		switch (recordType)
		{
			case 1: case 2: case 3:                  // logon, logoff, refused logon
			case 43: case 44: case 45: case 46:      // link security
			case 49: case 50: case 51:               // system access, user changes
				return SECURITY;
			case 6: case 7: case 58:                 // task activation, deactivation, schedule
				return TASK;
			case 20: case 21:                        // remote command
				return REMOTE_COMMAND;
			case 35: case 36: case 37:               // configuration profiles
			case SETTINGS_CHANGED: case LOGS_DELETED:
				return CONFIGURATION;
			case 52: case 53:                        // remote session
				return REMOTE_ACCESS;
			case 56:                                 // command line
				return CLI;
			default:
				return 0L;
		}
	}

	/**
	 * Returns the name of the category of the bit, "" for none.
	 */
	static String categoryName(long category)
	{
		for (int i = 0; i < CATEGORY_BITS.length; i++)
			if (CATEGORY_BITS[i] == category)
				return CATEGORY_NAMES[i];
		return "";
	}

	private final TWGAuditSettings settings;
	private FileHandler handler = null;
	private ResourceBundle bundle = null;

	/**
	 * Opens the log of the settings; the file is opened on the first record.
	 */
	TWGAuditLog(TWGAuditSettings settings)
	{
		this.settings = settings;
		try
		{
			bundle = ResourceBundle.getBundle(BUNDLE, Locale.getDefault());
		}
		catch (MissingResourceException e)
		{
			TWGRas.error(4194304L, "TWGAuditLog: audit resources missing", e);
		}
	}

	TWGAuditSettings getSettings()
	{
		return settings;
	}

	/**
	 * Tells if records of the categories of the mask are written.
	 */
	public boolean auditingEnabled(long categoryMask)
	{
		return settings.enabled && (settings.categoryMask & categoryMask) != 0L;
	}

	/**
	 * Tells if records of the type are written.
	 */
	public boolean auditingEnabled(int recordType)
	{
		return auditingEnabled(categoryOf(recordType));
	}

	/**
	 * Returns the audit resources' text of the key, the key itself when there is none.
	 */
	public String getTranslatedString(String key)
	{
		if (key == null)
			return null;
		try
		{
			if (bundle != null)
				return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			// no text for it
		}
		return key;
	}

	/**
	 * Writes a record, if its category is audited.
	 */
	public void audit(int recordType, String user, String requestingSystem, String[] requestedSystems,
		String[] parms)
	{
		audit(new TWGAuditRecord(recordType, user, requestingSystem, requestedSystems, parms));
	}

	/**
	 * Writes a record, if its category is audited.
	 */
	public synchronized void audit(TWGAuditRecord record)
	{
		if (record == null || !auditingEnabled(record.getType()))
			return;
		FileHandler h = openHandler();
		if (h != null)
		{
			h.publish(new LogRecord(Level.INFO, format(record)));
			h.flush();
		}
	}

	/**
	 * Writes the records, as {@link #audit(TWGAuditRecord)} does each.
	 */
	public void audit(TWGAuditRecord[] records)
	{
		for (int i = 0; i < records.length; i++)
			audit(records[i]);
	}

	/**
	 * Returns the line of the record.
	 */
	String format(TWGAuditRecord record)
	{
		String[] parms = record.getParms();
		String text = getTranslatedString("AUDIT_" + record.getType());
		if (text.startsWith("AUDIT_"))
			text = text + " " + join(parms, " ");
		else if (text.indexOf("{*}") >= 0)
			text = text.replace("{*}", join(parms, " "));
		else if (parms != null && parms.length > 0)
		{
			try
			{
				text = MessageFormat.format(text, (Object[]) parms);
			}
			catch (IllegalArgumentException e)
			{
				text = text + " " + join(parms, " ");
			}
		}
		StringBuffer line = new StringBuffer(128);
		line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(record.getTime()));
		line.append(" | ").append(categoryName(categoryOf(record.getType())));
		line.append(" | ").append(record.getUser() == null ? "" : record.getUser());
		line.append(" | ").append(record.getRequestingSystem() == null ? "" : record.getRequestingSystem());
		line.append(" | ").append(text);
		line.append(" | ").append(join(record.getRequestedSystems(), ", "));
		return line.toString();
	}

	private static String join(String[] items, String separator)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; items != null && i < items.length; i++)
		{
			if (i > 0)
				sb.append(separator);
			sb.append(items[i]);
		}
		return sb.toString();
	}

	/**
	 * Returns the path pattern of the log files: a bare name lies in the log folder.
	 */
	String filePattern()
	{
		String name = settings.fileName;
		if (name.indexOf(File.separatorChar) < 0 && name.indexOf('/') < 0)
			name = TWGEnvironment.getLogDirectory() + File.separator + name;
		return name;
	}

	private FileHandler openHandler()
	{
		if (handler == null && settings.fileName != null && settings.fileName.length() > 0)
		{
			try
			{
				File dir = new File(filePattern()).getAbsoluteFile().getParentFile();
				if (dir != null)
					dir.mkdirs();
				int limit = (int) Math.min(Integer.MAX_VALUE, Math.max(1, settings.auditLogSize) * 1024L * 1024L);
				handler = new FileHandler(filePattern(), limit, Math.max(1, settings.numberOfFiles), true);
				handler.setEncoding("UTF-8");
				handler.setFormatter(new LineFormatter());
			}
			catch (IOException e)
			{
				TWGRas.error(4194304L, "TWGAuditLog: audit log " + settings.fileName + " can't be opened", e);
				handler = null;
			}
		}
		return handler;
	}

	/**
	 * Closes the log files.
	 */
	synchronized void close()
	{
		if (handler != null)
		{
			handler.close();
			handler = null;
		}
	}

	/**
	 * Closes and deletes the log files.
	 */
	synchronized void deleteFiles()
	{
		close();
		String pattern = filePattern();
		int count = Math.max(1, settings.numberOfFiles);
		for (int i = 0; i < count; i++)
		{
			String name;
			if (pattern.indexOf("%g") >= 0)
				name = pattern.replace("%g", Integer.toString(i));
			else if (count > 1)
				name = pattern + "." + i;
			else
				name = pattern;
			new File(name).delete();
		}
	}

	/**
	 * Writes a record's line as is.
	 */
	private static class LineFormatter extends Formatter
	{
		public String format(LogRecord record)
		{
			return record.getMessage() + System.lineSeparator();
		}
	}
}
