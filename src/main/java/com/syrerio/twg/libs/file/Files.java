package com.syrerio.twg.libs.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * File helpers.
 */
public class Files {

	/**
	 * Returns the names of the files in a folder that end with an extension (any case), sorted;
	 * empty when the folder can't be read.
	 */
	public static List getFileNames(String dir, String extension) {
		List result = new ArrayList();
		String[] names = new File(dir).list();
		if (names != null) {
			java.util.Arrays.sort(names);
			String ext = extension.toLowerCase();
			for (int i = 0; i < names.length; i++) {
				if (names[i].toLowerCase().endsWith(ext) && new File(dir, names[i]).isFile()) {
					result.add(names[i]);
				}
			}
		}
		return result;
	}

	/** Returns the names without their extension (from the last '.'). */
	public static List removeExtension(Collection names) {
		List result = new ArrayList(names.size());
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String) it.next();
			int dot = name.lastIndexOf('.');
			result.add(dot > 0 ? name.substring(0, dot) : name);
		}
		return result;
	}

	/**
	 * Copies a file, replacing the target.
	 *
	 * @throws IOException when the file can't be copied
	 */
	public static void copy(String source, String target) throws IOException {
		java.nio.file.Files.copy(new File(source).toPath(), new File(target).toPath(),
				StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
	}

	/**
	 * Renames a file, replacing the target.
	 *
	 * @return true when the file was renamed
	 */
	public static boolean rename(String source, String target) {
		try {
			java.nio.file.Files.move(new File(source).toPath(), new File(target).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
