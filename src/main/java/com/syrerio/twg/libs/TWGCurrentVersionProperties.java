package com.syrerio.twg.libs;

import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The values of the registry key "CurrentVersion" on systems without a native registry: the
 * installation records them in the file <code>&lt;data&gt;/CurrentVersion.prop</code>
 * (name=value), and {@link #initialize} puts them into the registry. A whole-number value is
 * set as an integer, any other as a string.
 */
public class TWGCurrentVersionProperties {

	/** The registry key filled from the file. */
	private static final String REGISTRY_KEY = "CurrentVersion";

	/** The file name, in the data folder. */
	private static final String FILENAME = "CurrentVersion.prop";

	/**
	 * Puts the values of the file into the registry key; without the file the key is only
	 * created.
	 *
	 * @throws IOException when the file can't be read or the registry refuses a value
	 */
	public static void initialize() throws IOException {
		Properties props = new Properties();
		File file = new File(TWGEnvironment.getDataDirectory(), FILENAME);
		if (file.isFile()) {
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				props.load(in);
			} finally {
				in.close();
			}
		}
		try {
			Registry.createKey((String) null, REGISTRY_KEY);
			for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				String value = props.getProperty(name).trim();
				Integer number = null;
				try {
					number = Integer.valueOf(value);
				} catch (NumberFormatException nfe) {
					number = null;
				}
				if (number != null) {
					Registry.setInt(REGISTRY_KEY, name, number.intValue());
				} else {
					Registry.setString(REGISTRY_KEY, name, value);
				}
			}
		} catch (RegistryException e) {
			IOException iox = new IOException("Error setting " + REGISTRY_KEY + " values: " + e);
			iox.initCause(e);
			throw iox;
		}
	}
}
