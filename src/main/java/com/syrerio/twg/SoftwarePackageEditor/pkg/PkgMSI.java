/*
 * Holds the settings of an MSI import: extra parameters, executable, MSI and transform files,
 * run-as user, password and an install flag. load reads each one from the definition's keywords
 * after the base load, and save writes them back after the base save. The password is passed
 * through PkgLibs.decrypt on load and through PkgLibs.encrypt on save.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

/**
 * MSI packages are of type 16.
 */
public class PkgMSI extends PkgCustom {

	public static final String COMMAND_LINE_PARMS = "command_line_parms";
	public static final String IMPORTED_AS_UID = "imported_as_uid";
	public static final String IMPORTED_EXE_NAME = "imported_exe_name";
	public static final String IMPORTED_MSI_FILE = "imported_msi_file";
	public static final String IMPORTED_MST_FILE = "imported_mst_file";
	public static final String IMPORTED_PASSWORD = "imported_password";
	public static final String IMPORTED_INSTALL = "imported_install";
	
	protected String additionalParms = "", exeName = "", msiFile = "", mstFile = "";
	protected String user = "", passwd = "";
	protected boolean install = true;

	public PkgMSI() {
		super();
		type = 16;
	}
	
	/**
	 * Calls this() first, so type is 16 before the flag is set.
	 */
	public PkgMSI(boolean install) {
		this();
		this.install = install;
	}
	
	/**
	 * Here the install flag comes from the IMPORTED_INSTALL keyword, not from a constructor
	 * argument.
	 */
	public PkgMSI(TWGPackageDefinition def) {
		this();

		load(def);
	}

	public String getAdditionalParms() {
		return additionalParms;
	}
	
	public void setAdditionalParms(String c) {
		additionalParms = c != null ? c : "";
	}
	
	public String getExecutable() {
		return exeName;
	}
	
	public void setExecutable(String e) {
		exeName = e != null ? e : "";
	}
	
	public String getPassword() {
		return passwd;
	}

	public void setPassword(String p) {
		passwd = p != null ? p : "";
	}

	public String getProgramFile() {
		return msiFile;
	}
	
	public void setProgramFile(String p) {
		msiFile = p != null ? p : "";
	}
	
	public String getTransformFile() {
		return mstFile;
	}
	
	public void setTransformFile(String p) {
		mstFile = p != null ? p : "";
	}
	
	public String getUsername() {
		return user;
	}
	
	public void setUsername(String u) {
		user = u != null ? u : "";
	}
	
	public boolean isInstall() {
		return install;
	}
	
	public void setInstall(boolean install) {
		this.install = install;
	}
	
	public void load(TWGPackageDefinition def) {
		super.load(def);
		
		setAdditionalParms(def.keywords.toString(COMMAND_LINE_PARMS));
		setExecutable(def.keywords.toString(IMPORTED_EXE_NAME));
		setProgramFile(def.keywords.toString(IMPORTED_MSI_FILE));
		setTransformFile(def.keywords.toString(IMPORTED_MST_FILE));
		setInstall(def.keywords.toBoolean(IMPORTED_INSTALL));
		setUsername(def.keywords.toString(IMPORTED_AS_UID));

		// The password keyword is read with get().toString() rather than keywords.toString, and it
		// is decrypted before the setter stores it.
		String tmp = def.keywords.get(IMPORTED_PASSWORD).toString();
		setPassword(PkgLibs.decrypt(tmp));
	}

	public void save(TWGPackageDefinition def) throws PkgException {
		super.save(def);
		
		// Type is set on PkgMSI() constructor
		def.keywords.pute(COMMAND_LINE_PARMS, getAdditionalParms());
		def.keywords.pute(IMPORTED_EXE_NAME, getExecutable());
		def.keywords.pute(IMPORTED_MSI_FILE, getProgramFile());
		def.keywords.pute(IMPORTED_MST_FILE, getTransformFile());
		def.keywords.pute(IMPORTED_AS_UID, getUsername());

		// Only the password and the install flag use put instead of pute. The password is
		// encrypted with PkgLibs.encrypt before it is stored.
		if (getPassword() != null)
			def.keywords.put(IMPORTED_PASSWORD, PkgLibs.encrypt(new String(getPassword())));
		
		// Stores the boolean itself, which load reads back with toBoolean.
		def.keywords.put(IMPORTED_INSTALL, isInstall());
	}

}
