package com.syrerio.twg.libs;

import com.syrerio.twg.netipc.TWGIPCSecurityModuleManager;

import java.io.File;

/**
 * Accepts the file names that end with a suffix, whatever their case. The filter is the one of
 * the security module manager; this adds the look-up by folder name.
 */
public class SuffixFilenameFilter extends TWGIPCSecurityModuleManager.SuffixFilenameFilter {

	public SuffixFilenameFilter(String suffix) {
		super(suffix);
	}

	/**
	 * Returns the names of the files in a folder that end with the suffix; null when the folder
	 * can't be read.
	 */
	public static String[] findFilenamesWithSuffix(String dir, String suffix) {
		return listFilesWithSuffix(new File(dir), suffix);
	}
}
