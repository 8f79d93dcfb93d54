/*
 * Adds the command line parameters, executable name and response file of an InstallShield import
 * to a PkgCustom, and round-trips them through three keywords. load and save call the base first,
 * then read or write these keywords.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

/**
 * All Installshield Packages are of a type 1 regardless of platform.
 */
public class PkgInstallShield extends PkgCustom {

	public static final String COMMAND_LINE_PARMS = "command_line_parms";
	public static final String IMPORTED_EXE_NAME = "imported_exe_name";
	public static final String IMPORTED_RESP_FILE = "imported_resp_file";
	
	protected String cmdLineParms = "", exeName = "", respFile = "";

	public PkgInstallShield() {
		super();
		// Assigned after super(), so it replaces any type the base constructor set.
		type = 1; // InstallShield packages are same for all platforms
	}
	
	public PkgInstallShield(TWGPackageDefinition def) {
		this();

		load(def);
	}

	public String getCommandLineParms() {
		return cmdLineParms;
	}
	
	/**
	 * Unlike PkgMSI's setters, these setters store null as given.
	 */
	public void setCommandLineParms(String c) {
		cmdLineParms = c;
	}
	
	public String getExecutable() {
		return exeName;
	}
	
	public void setExecutable(String e) {
		exeName = e;
	}
	
	public String getResponseFile() {
		return respFile;
	}
	
	public void setResponseFile(String f) {
		respFile = f;
	}
	
	public void load(TWGPackageDefinition def) {
		super.load(def);
		
		setCommandLineParms(def.keywords.get(COMMAND_LINE_PARMS).toString());
		setExecutable(def.keywords.get(IMPORTED_EXE_NAME).toString());
		setResponseFile(def.keywords.get(IMPORTED_RESP_FILE).toString());
	}

	public void save(TWGPackageDefinition def) throws PkgException {
		super.save(def);
		
		def.keywords.put(COMMAND_LINE_PARMS, getCommandLineParms());
		def.keywords.put(IMPORTED_EXE_NAME, getExecutable());
		def.keywords.put(IMPORTED_RESP_FILE, getResponseFile());
	}
}
