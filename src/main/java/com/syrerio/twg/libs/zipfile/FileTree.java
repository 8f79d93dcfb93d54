package com.syrerio.twg.libs.zipfile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder with all the files and folders below it, as a zip archive holds them.
 */
public class FileTree {

	private final File iRoot;

	/**
	 * @param dir the top folder
	 * @throws IOException when the path is a file, not a folder (a folder not there is an empty tree)
	 */
	public FileTree(String dir) throws IOException {
		iRoot = new File(dir);
		if (iRoot.exists() && !iRoot.isDirectory()) {
			throw new IOException("Not a directory: " + dir);
		}
	}

	/**
	 * Returns the paths of all files below the top folder (folders not included), each as the
	 * top folder's path followed by the names below it.
	 */
	public String[] getAllFileNames() {
		List names = new ArrayList();
		collect(iRoot, names);
		return (String[]) names.toArray(new String[names.size()]);
	}

	private static void collect(File dir, List names) {
		File[] entries = dir.listFiles();
		if (entries == null) {
			return;
		}
		java.util.Arrays.sort(entries);
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].isDirectory()) {
				collect(entries[i], names);
			} else {
				names.add(entries[i].getPath());
			}
		}
	}

	/**
	 * Deletes everything below the top folder, and the top folder itself when asked.
	 *
	 * @return true when all of it was deleted
	 */
	public boolean deleteTree(boolean include_root) {
		if (!iRoot.exists()) {
			return true;
		}
		boolean ok = deleteContents(iRoot);
		if (include_root) {
			ok = iRoot.delete() && ok;
		}
		return ok;
	}

	private static boolean deleteContents(File dir) {
		boolean ok = true;
		File[] entries = dir.listFiles();
		if (entries == null) {
			return false;
		}
		for (int i = 0; i < entries.length; i++) {
			// a link to a folder is removed, not followed
			if (entries[i].isDirectory() && !java.nio.file.Files.isSymbolicLink(entries[i].toPath())) {
				ok = deleteContents(entries[i]) && ok;
			}
			ok = entries[i].delete() && ok;
		}
		return ok;
	}
}
