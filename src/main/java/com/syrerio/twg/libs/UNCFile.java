package com.syrerio.twg.libs;

import java.io.File;

/**
 * A file named by a UNC path (\\server\share\path) or a local path. The name is kept with the
 * separator of this platform, so that a share mounted here under the same path is reached
 * directly; on Windows the UNC name itself is the local path.
 */
public class UNCFile extends File {

	private static final long serialVersionUID = 1L;

	/**
	 * @param path the UNC or local path
	 */
	public UNCFile(String path) {
		super(toLocal(path));
	}

	/**
	 * @param parent the UNC or local path of the folder
	 * @param child the name within it
	 */
	public UNCFile(String parent, String child) {
		super(toLocal(parent), toLocal(child));
	}

	/**
	 * Returns the path with this platform's separator.
	 */
	static String toLocal(String path) {
		if (path == null) {
			return null;
		}
		char sep = separatorChar;
		return path.replace(sep == '/' ? '\\' : '/', sep);
	}

	/**
	 * Returns the path under which this platform opens the file.
	 */
	public String getLocalPath() {
		return getPath();
	}
}
