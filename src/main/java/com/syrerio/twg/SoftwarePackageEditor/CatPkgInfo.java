package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * A package of a package category: the package id, its name as shown, and its reboot option.
 * Reboot options: 0 no reboot, 1 reboot after the category (set by the user), 2 and 3 reboot
 * required by the package itself (not changeable in the category editor).
 */
public class CatPkgInfo {
	private String pkgID;
	private String name;
	private int rebootOption;

	/**
	 * @param pkgID the package id
	 */
	public CatPkgInfo(String pkgID) {
		this(pkgID, 0);
	}

	/**
	 * @param pkgID the package id
	 * @param rebootOption the reboot option
	 */
	public CatPkgInfo(String pkgID, int rebootOption) {
		this.pkgID = pkgID;
		this.rebootOption = rebootOption;
		this.name = "";
	}

	public String getPkgID() {
		return pkgID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRebootOption() {
		return rebootOption;
	}

	public void setRebootOption(int rebootOption) {
		this.rebootOption = rebootOption;
	}

	/**
	 * The package as the package task server reads it in a category command: the package task
	 * id (compressed Unicode) followed by the reboot option (USHORT).
	 *
	 * @return the package record
	 */
	public byte[] getPkgInfoByte() {
		String taskID = PkgUtilities.pkgIdToTaskId(pkgID);
		IntelByteBuffer buf = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(taskID) + 2);
		buf.WriteCompUnicode(taskID);
		buf.WriteUSHORT(rebootOption);
		return buf.GetBuffer();
	}
}
