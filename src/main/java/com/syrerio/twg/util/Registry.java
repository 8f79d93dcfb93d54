package com.syrerio.twg.util;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The product's registry: keys named by a path whose parts are joined with ".", each holding
 * named values of type string, integer or byte array. Key and value names are matched without
 * regard to case. A value can only be set in a key that exists ({@link #createKey}).
 * <p>
 * The registry of this build is not native: the keys and values are kept in the file
 * <code>TWGRegistry.prop</code> in the data folder, written again on each change. On systems
 * without a native registry the values of the key <code>CurrentVersion</code> come from
 * <code>TWGCurrentVersionProperties</code>, which sets them after {@link #initialize()}.
 */
public class Registry
{
	/** The file of the keys and values, in the data folder. */
	private static final String FILENAME = "TWGRegistry.prop";

	private static final String KEY_PREFIX = "K:";
	private static final String VALUE_PREFIX = "V:";
	private static final char TYPE_STRING = 'S';
	private static final char TYPE_INT = 'I';
	private static final char TYPE_BYTES = 'B';

	/** The user preference values live in the subkeys of this key, one per user. */
	private static final String USER_KEY = "user";

	private static Properties values = null;
	private static File file = null;

	private Registry()
	{
	}

	/**
	 * Reads the registry; later calls keep what was read.
	 *
	 * @exception RegistryException the registry file can't be read
	 */
	public static synchronized void initialize() throws RegistryException
	{
		if (values != null)
			return;
		File f = new File(TWGEnvironment.getDataDirectory(), FILENAME);
		Properties p = new Properties();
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
				throw new RegistryException("Registry file " + f + " can't be read", e);
			}
		}
		file = f;
		values = p;
	}

	/**
	 * Tells if the registry is the operating system's. It isn't in this build (no native
	 * registry access is part of it), so the CurrentVersion values come from
	 * <code>TWGCurrentVersionProperties</code>.
	 */
	public static boolean isNative()
	{
		return false;
	}

	private static String keyPath(String parent, String name)
	{
		if (parent == null || parent.length() == 0)
			return name.toLowerCase(Locale.ENGLISH);
		return (parent + "." + name).toLowerCase(Locale.ENGLISH);
	}

	private static String valueProperty(String key, String valueName)
	{
		return VALUE_PREFIX + key.toLowerCase(Locale.ENGLISH) + "/"
			+ valueName.toLowerCase(Locale.ENGLISH);
	}

	private static void checkInitialized() throws RegistryException
	{
		if (values == null)
			initialize();
	}

	private static void checkKey(String key) throws RegistryException
	{
		if (values.getProperty(KEY_PREFIX + key.toLowerCase(Locale.ENGLISH)) == null)
			throw new RegistryException("Registry key not found: " + key);
	}

	/**
	 * Writes the registry file again, through a new file that takes the place of the old one.
	 */
	private static void save() throws RegistryException
	{
		File tmp = new File(file.getPath() + ".tmp");
		try
		{
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null)
				dir.mkdirs();
			OutputStream out = new FileOutputStream(tmp);
			try
			{
				values.store(out, "TWG registry");
			}
			finally
			{
				out.close();
			}
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new RegistryException("Registry file " + file + " can't be written", e);
		}
	}

	/**
	 * Creates the key <var>name</var> below <var>parent</var> (null: at the top); nothing
	 * happens if it exists.
	 *
	 * @exception RegistryException the parent key doesn't exist, or the registry can't be written
	 */
	public static synchronized void createKey(String parent, String name) throws RegistryException
	{
		checkInitialized();
		if (parent != null && parent.length() > 0)
			checkKey(parent);
		String key = KEY_PREFIX + keyPath(parent, name);
		if (values.getProperty(key) == null)
		{
			values.setProperty(key, "");
			save();
		}
	}

	/**
	 * Deletes the key <var>name</var> below <var>parent</var> with its values and subkeys.
	 *
	 * @exception RegistryException the key doesn't exist, or the registry can't be written
	 */
	public static synchronized void deleteKey(String parent, String name) throws RegistryException
	{
		checkInitialized();
		String path = keyPath(parent, name);
		checkKey(path);
		Vector doomed = new Vector();
		for (Enumeration e = values.propertyNames(); e.hasMoreElements(); )
		{
			String p = (String) e.nextElement();
			String keyOf;
			if (p.startsWith(KEY_PREFIX))
				keyOf = p.substring(KEY_PREFIX.length());
			else
				keyOf = p.substring(VALUE_PREFIX.length(), p.indexOf('/', VALUE_PREFIX.length()));
			if (keyOf.equals(path) || keyOf.startsWith(path + "."))
				doomed.addElement(p);
		}
		for (int i = 0; i < doomed.size(); i++)
			values.remove(doomed.elementAt(i));
		save();
	}

	private static String get(String key, String valueName, char type) throws RegistryException
	{
		checkInitialized();
		checkKey(key);
		String v = values.getProperty(valueProperty(key, valueName));
		if (v == null)
			throw new RegistryException("Registry value not found: " + key + " " + valueName);
		if (v.length() < 2 || v.charAt(0) != type)
			throw new RegistryException("Registry value " + key + " " + valueName
				+ " is not of the type asked for");
		return v.substring(2);
	}

	private static void set(String key, String valueName, char type, String data) throws RegistryException
	{
		checkInitialized();
		checkKey(key);
		values.setProperty(valueProperty(key, valueName), type + ":" + data);
		save();
		if (TWGRas.isDebugEnabledH(4L))
			TWGRas.debugH(4L, "Registry.set: " + key + " " + valueName + " = " + data);
	}

	public static synchronized String getString(String key, String valueName) throws RegistryException
	{
		return get(key, valueName, TYPE_STRING);
	}

	public static synchronized void setString(String key, String valueName, String value)
		throws RegistryException
	{
		set(key, valueName, TYPE_STRING, value);
	}

	public static synchronized int getInt(String key, String valueName) throws RegistryException
	{
		String v = get(key, valueName, TYPE_INT);
		try
		{
			return Integer.parseInt(v);
		}
		catch (NumberFormatException e)
		{
			throw new RegistryException("Registry value " + key + " " + valueName + " is not an integer", e);
		}
	}

	public static synchronized void setInt(String key, String valueName, int value) throws RegistryException
	{
		set(key, valueName, TYPE_INT, Integer.toString(value));
	}

	public static synchronized byte[] getBytes(String key, String valueName) throws RegistryException
	{
		String v = get(key, valueName, TYPE_BYTES);
		byte[] data = new byte[v.length() / 2];
		for (int i = 0; i < data.length; i++)
		{
			int hi = Character.digit(v.charAt(2 * i), 16);
			int lo = Character.digit(v.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new RegistryException("Registry value " + key + " " + valueName + " is damaged");
			data[i] = (byte) ((hi << 4) | lo);
		}
		return data;
	}

	public static synchronized void setBytes(String key, String valueName, byte[] value)
		throws RegistryException
	{
		StringBuffer hex = new StringBuffer(value.length * 2);
		for (int i = 0; i < value.length; i++)
		{
			hex.append(Character.forDigit((value[i] >> 4) & 0xf, 16));
			hex.append(Character.forDigit(value[i] & 0xf, 16));
		}
		set(key, valueName, TYPE_BYTES, hex.toString());
	}

	/**
	 * Deletes a value.
	 *
	 * @exception RegistryException the key or the value doesn't exist, or the registry can't be written
	 */
	public static synchronized void deleteValue(String key, String valueName) throws RegistryException
	{
		checkInitialized();
		checkKey(key);
		if (values.remove(valueProperty(key, valueName)) == null)
			throw new RegistryException("Registry value not found: " + key + " " + valueName);
		save();
	}

	/**
	 * Deletes the preferences of a task from every user's key: the values whose names start
	 * with the task ID and a dot, the names the console gives to the preferences of its task
	 * windows.
	 */
	public static synchronized void deleteTaskPreferences(String taskID) throws RegistryException
	{
		checkInitialized();
		String users = VALUE_PREFIX + USER_KEY + ".";
		String prefix = "/" + (taskID + ".").toLowerCase(Locale.ENGLISH);
		Vector doomed = new Vector();
		for (Enumeration e = values.propertyNames(); e.hasMoreElements(); )
		{
			String p = (String) e.nextElement();
			int slash = p.indexOf('/', VALUE_PREFIX.length());
			// only the values of the direct subkeys of the user key
			if (p.startsWith(users) && slash > 0
				&& p.substring(users.length(), slash).indexOf('.') < 0
				&& p.startsWith(prefix, slash))
				doomed.addElement(p);
		}
		if (doomed.size() > 0)
		{
			for (int i = 0; i < doomed.size(); i++)
				values.remove(doomed.elementAt(i));
			save();
		}
	}
}
