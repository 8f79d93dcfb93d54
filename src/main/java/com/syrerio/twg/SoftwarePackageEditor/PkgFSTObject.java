package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.filetransfer.FSTObject;

/**
 * Extension to FSTObject class required for the SoftwarePackageEditor.  This
 * class adds the source and destination of a file to be included in the package.
 */

public class PkgFSTObject extends FSTObject {
	/**
	 * Used to detect a drive letter prefix such as "C:".
	 */
	private static final char COLON = ':';
	private String _src = "";
	private String _dst = "";
	private boolean _created = false;

	/**
	 * Constructor for a virtual file object
	 * 
	 * @param name name to display
	 * @param type type of object
	 */
	public PkgFSTObject(String name, int type) {
		// Virtual objects have an empty file system path and are flagged as created so that they
		// can be told apart from real files.
		this(name, "", type);
		_created = true;
	}
	
	/**
	 * Constructor for actual file object
	 * 
	 * @param name name to display
	 * @param path actual path in file system
	 * @param type type of object
	 */
	public PkgFSTObject(String name, String path, int type) {
		super(name, path, type);
		this.setCaption(name);
	}
	
	/**
	 * Constructor to create object from FSTObject, copying its children
	 * 
	 * @param fst FSTObject to expand
	 */
	public PkgFSTObject(FSTObject fst) {
		// The copy starts with an empty path; the adjusted path is set below, after the drive
		// letter is stripped.
		super(fst.getName(), "", fst.getType());
		// The source keeps the original object's string form, with the drive letter still in
		// place.
		_src = fst.toString();
		this.setCaption(fst.getName());
		String path = fst.getFileSystemPath();
		// strip a drive letter prefix
		if ((path.length() > 1) && (path.charAt(1) == COLON))
			path = path.substring(2);
		this.setFileSystemPath(path);
		int num = fst.getChildCount();
		// Children are wrapped recursively at the same index, so the whole subtree keeps its
		// order.
		for (int i = 0; i < num; i++) {
			this.insert(new PkgFSTObject((FSTObject)fst.getChildAt(i)), i);
		}
	}

	/**
	 * Return the source of the object
	 * 
	 * @return source of the object
	 */
	public String getSrc() {
		return _src;
	}
	
	/**
	 * Set the source of the object
	 * 
	 * @param src source of the object
	 */
	public void setSrc(String src) {
		_src = src;
	}
	
	/**
	 * Return the destination of the object
	 * @return destination of the object
	 */
	public String getDst() {
		return _dst;
	}
	
	/**
	 * Set the destination of the object
	 * 
	 * @param dst destination of the object
	 */
	public void setDst(String dst) {
		_dst = dst;
	}
	
	/**
	 * Returns true if this is a manually created object.
	 * @return true if this is a manually created object
	 */
	public boolean isCreated() {
		return _created;
	}
}
