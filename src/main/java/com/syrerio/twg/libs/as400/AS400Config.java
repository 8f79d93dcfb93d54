package com.syrerio.twg.libs.as400;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The OS/400 libraries of the installation: product, database and package libraries. They are
 * read from <code>&lt;data&gt;/AS400Config.prop</code> (keys prodlib, dblib, pkglib); a system
 * property twg.as400.&lt;key&gt; overrides the file, and each library has a default.
 */
public class AS400Config {

	private static final String FILENAME = "AS400Config.prop";

	private static Properties config = null;

	private static synchronized String get(String key, String def) {
		if (config == null) {
			Properties props = new Properties();
			File file = new File(TWGEnvironment.getDataDirectory(), FILENAME);
			if (file.isFile()) {
				InputStream in = null;
				try {
					in = new FileInputStream(file);
					props.load(in);
				} catch (IOException e) {
					// the defaults stand
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							// nothing left to do
						}
					}
				}
			}
			config = props;
		}
		return System.getProperty("twg.as400." + key, config.getProperty(key, def)).trim().toUpperCase();
	}

	/** Returns the product library. */
	public static String getProdLib() {
		return get("prodlib", "QTWG");
	}

	/** Returns the library of the database tables. */
	public static String getDbLib() {
		return get("dblib", "QTWGDB");
	}

	/** Returns the library that holds the software packages' save files. */
	public static String getPkgLib() {
		return get("pkglib", "QTWGPKG");
	}
}
