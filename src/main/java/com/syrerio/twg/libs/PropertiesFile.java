package com.syrerio.twg.libs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A properties file on disk, read when its properties are asked for and read again only when
 * the file has changed since.
 */
public class PropertiesFile {

	private final File file;

	private Properties properties = null;

	private long last_modified = 0L;

	/**
	 * @param filename the path of the properties file
	 */
	public PropertiesFile(String filename) {
		this.file = new File(filename);
	}

	/**
	 * Returns the properties of the file.
	 *
	 * @throws IOException when the file can't be read
	 */
	public synchronized Properties getProperties() throws IOException {
		long modified = file.lastModified();
		if (properties == null || modified != last_modified) {
			Properties props = new Properties();
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				props.load(in);
			} finally {
				in.close();
			}
			properties = props;
			last_modified = modified;
		}
		return properties;
	}
}
