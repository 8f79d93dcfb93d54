package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

/**
 * This class extends TWGPackageDefinition.FileEntry with a comparison of the
 * source and destination of a software package file.
 */

public class PkgFileEntry extends TWGPackageDefinition.FileEntry {

	/**
	 * Constructor
	 *
	 * @param src source path
	 * @param dst destination path
	 */
	public PkgFileEntry(String src, String dst) {
		super(src, dst);
	}

	/**
	 * This method compares this object to another
	 *
	 * @param e PkgFileEntry to compare against
	 * @return true if both source and destination are the same
	 */
	public boolean equals(PkgFileEntry e) {
		// This overloads equals rather than overriding equals(Object), so collections and
		// equals(Object) calls do not use it. It throws when e, e.source or e.dest is null.
		return e.source.equals(source) && e.dest.equals(dest);
	}
}
