/*
 * A FilenameFilter for File.list or listFiles; it ignores dir and matches the suffix
 * case-sensitively.
 */
package com.syrerio.twg.inventory;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts file names ending in ".TWGInventory". **/
public class TWGInvTicFileFilter implements FilenameFilter {
	public TWGInvTicFileFilter() {
		return;
	}

	public boolean accept(File dir, String name)
	{
		return (name.endsWith(".TWGInventory"));
	}
}
