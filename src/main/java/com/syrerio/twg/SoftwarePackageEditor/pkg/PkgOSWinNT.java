package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

/**
 * Represents data unique to the Windows NT platform.
 * 
 * @see PkgOS
 */
public class PkgOSWinNT extends
		com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSWin32 {
	/**
	 * Field Name: AFTER_AS_UID Package: install
	 */
	public static final String AFTER_AS_UID_FIELD = "AFTER_AS_UID";

	/**
	 * Field Name: BEFORE_AS_UID Package: install
	 */
	public static final String BEFORE_AS_UID_FIELD = "BEFORE_AS_UID";

	/**
	 * Field Name: REMOVAL_AS_UID Package: removal
	 */
	public static final String REMOVAL_AS_UID_FIELD = "REMOVAL_AS_UID";

	/**
	 * Field Name: AFTER_REMOVAL_AS_UID Package: removal
	 */
	public static final String AFTER_REMOVAL_AS_UID_FIELD = "AFTER_REMOVAL_AS_UID";

	/**
	 * Field Name: AFTER_PASSWORD Package: install
	 */
	public static final String AFTER_PASSWORD_FIELD = "AFTER_PASSWORD";

	/**
	 * Field Name: BEFORE_PASSWORD Package: install
	 */
	public static final String BEFORE_PASSWORD_FIELD = "BEFORE_PASSWORD";

	/**
	 * Field Name: REMOVAL_PASSWORD Package: removal
	 */
	public static final String REMOVAL_PASSWORD_FIELD = "REMOVAL_PASSWORD";

	/**
	 * Field Name: AFTER_REMOVAL_PASSWORD Package: removal
	 */
	public static final String AFTER_REMOVAL_PASSWORD_FIELD = "AFTER_REMOVAL_PASSWORD";

	/**
	 * Program Pre- and Postamble Prefix. Constant equal "nt_platform_prefix".
	 */
	public static final String PLATFORM_PREFIX = "nt_platform_prefix";

	/**
	 * Installed operating system postamble command lines array key. Constant
	 * equal "nt_after_cmd_line".
	 */
	public static final String AFTER_CMD_LINE = "nt_after_cmd_line";

	/**
	 * Installed operating system postamble from source program path array key.
	 * Constant equal "nt_after_prog_path".
	 */
	public static final String AFTER_PROG_PATH = "nt_after_prog_path";

	/**
	 * Installed operating system postamble lines from source array key. Constant
	 * equal "nt_after_prog_from_src".
	 */
	public static final String AFTER_PROG_FROM_SRC = "nt_after_prog_from_src";

	/**
	 * Installed operating system preamble command lines array key. Constant
	 * equal "nt_before_cmd_line".
	 */
	public static final String BEFORE_CMD_LINE = "nt_before_cmd_line";

	/**
	 * Installed operating system preamble from source program path array key.
	 * Constant equal "nt_before_prog_path".
	 */
	public static final String BEFORE_PROG_PATH = "nt_before_prog_path";

	/**
	 * Installed operating system preamble lines from source array key. Constant
	 * equal "nt_before_prog_from_src".
	 */
	public static final String BEFORE_PROG_FROM_SRC = "nt_before_prog_from_src";

	/**
	 * Removed operating system postamble command lines array key. Constant equal
	 * "nt_after_removal_cmd_line".
	 */
	public static final String AFTER_REMOVAL_CMD_LINE = "nt_after_removal_cmd_line";

	/**
	 * Removed operating system postamble from source program path array key.
	 * Constant equal "nt_after_removal_prog_path".
	 */
	public static final String AFTER_REMOVAL_PROG_PATH = "nt_after_removal_prog_path";

	/**
	 * Removed operating system postamble lines from source array key. Constant
	 * equal "nt_after_removal_prog_from_src".
	 */
	public static final String AFTER_REMOVAL_PROG_FROM_SRC = "nt_after_removal_prog_from_src";

	/**
	 * Removed operating system preamble command lines array key. Constant equal
	 * "nt_removal_cmd_line".
	 */
	public static final String REMOVAL_CMD_LINE = "nt_removal_cmd_line";

	/**
	 * Removed operating system preamble from source program path array key.
	 * Constant equal "nt_removal_prog_path".
	 */
	public static final String REMOVAL_PROG_PATH = "nt_removal_prog_path";

	/**
	 * Removed operating system preamble lines from source array key. Constant
	 * equal "nt_removal_prog_from_src".
	 */
	public static final String REMOVAL_PROG_FROM_SRC = "nt_removal_prog_from_src";

	/**
	 * Installed operating system system options array key. Constant equal
	 * "nt_after_option".
	 */
	public static final String AFTER_OPTION = "nt_after_option";

	/**
	 * Removed operating system system options array key. Constant equal
	 * "nt_removal_option".
	 */
	public static final String REMOVAL_OPTION = "nt_removal_option";

	/**
	 * Installed operating system initialization file entries array key. Constant
	 * equal "nt_ini_entry".
	 */
	public static final String INI_ENTRY = "nt_ini_entry";

	/**
	 * Installed operating system registry entries array key. Constant equal
	 * "nt_registry_entry".
	 */
	public static final String REGISTRY_ENTRY = "nt_registry_entry";

	/**
	 * Installed operating system system files array key. Constant equal
	 * "nt_system_file".
	 */
	public static final String SYSTEM_FILE = "nt_system_file";

	/**
	 * Installed operating system postamble as program user. Constant equal
	 * "nt_after_as_uid".
	 */
	public static final String AFTER_AS_UID = "nt_after_as_uid";

	/**
	 * Installed operating system preamble as program user. Constant equal
	 * "nt_before_as_uid".
	 */
	public static final String BEFORE_AS_UID = "nt_before_as_uid";

	/**
	 * Removed operating system preamble as program user. Constant equal
	 * "nt_removal_as_uid".
	 */
	public static final String REMOVAL_AS_UID = "nt_removal_as_uid";

	/**
	 * Removed operating system postamble as program user. Constant equal
	 * "nt_after_removal_as_uid".
	 */
	public static final String AFTER_REMOVAL_AS_UID = "nt_after_removal_as_uid";

	/**
	 * Installed operating system postamble as program user password. Constant
	 * equal "nt_after_password".
	 */
	public static final String AFTER_PASSWORD = "nt_after_password";

	/**
	 * Installed operating system preamble as program user password. Constant
	 * equal "nt_before_password".
	 */
	public static final String BEFORE_PASSWORD = "nt_before_password";

	/**
	 * Removed operating system preamble as program user password. Constant equal
	 * "nt_removal_password".
	 */
	public static final String REMOVAL_PASSWORD = "nt_removal_password";

	/**
	 * Removed operating system postamble as program user password. Constant
	 * equal "nt_after_removal_password".
	 */
	public static final String AFTER_REMOVAL_PASSWORD = "nt_after_removal_password";

	/**
	 * The system uid before a sequence is run.
	 * 
	 * @see #getPreUser()
	 * @see #setPreUser(String)
	 */
	protected String preUid = "";

	/**
	 * The system uid after a sequence is run.
	 * 
	 * @see #getPostUser()
	 * @see #setPostUser(String)
	 */
	protected String postUid = "";

	/**
	 * The system password of the uid before a sequence is run.
	 * 
	 * @see #getPrePassword()
	 * @see #setPrePassword(String)
	 */
	protected String prePasswd = null;

	/**
	 * The system password of the uid after a sequence is run.
	 * 
	 * @see #getPostPassword()
	 * @see #setPostPassword(String)
	 */
	protected String postPasswd = null;

	/**
	 * Creates a specialized Pkg object with all default attributes.
	 */
	public PkgOSWinNT() {
	}

	/**
	 * Creates a specialized Pkg object with all default attributes.
	 * 
	 * @param install
	 *          whether or not the operating system actions are for install or removal.
	 */
	public PkgOSWinNT(boolean install) {
		// Only the install flag is passed upward; the uid fields keep their empty defaults and
		// both passwords stay null until load or a setter fills them.
		super(install);
	}

	/**
	 * Creates a specialized Pkg object loaded with the contents of the given TWG
	 * package configuration.
	 * 
	 * @param cfg
	 *          the TWG package configuration
	 */
	public PkgOSWinNT(TWGPkgCfg cfg) {
		// The no-argument constructor runs first so the field defaults are in place before load
		// overwrites them from the configuration.
		this();
		load(cfg);
	}

	/**
	 * Gets the system uid before a sequence is run.
	 * 
	 * @return the system uid before a sequence is run
	 * @see #setPreUser(String)
	 */
	public String getPreUser() {
		return preUid;
	}

	/**
	 * Sets the system uid before a sequence is run.
	 * 
	 * @param u
	 *          the system user ID
	 * @see #getPreUser()
	 */
	public void setPreUser(String u) {
		// Null becomes an empty string, so getPreUser never returns null and save can always write
		// the uid.
		preUid = (u != null ? u : "");
	}

	/**
	 * Gets the system uid after a sequence is run.
	 * 
	 * @return the system uid after a sequence is run
	 * @see #setPostUser(String)
	 */
	public String getPostUser() {
		return postUid;
	}

	/**
	 * Sets the system uid after a sequence is run.
	 * 
	 * @param u
	 *          the system user ID
	 * @see #getPostUser()
	 */
	public void setPostUser(String u) {
		// As with the pre uid, null is stored as an empty string so getPostUser is never null.
		postUid = (u != null ? u : "");
	}

	/**
	 * Gets the system password of the uid before a sequence is run.
	 * 
	 * @return the system password of the uid before a sequence is run
	 * @see #setPrePassword(String)
	 */
	public String getPrePassword() {
		return prePasswd;
	}

	/**
	 * Sets the system password of the uid before a sequence is run.
	 * 
	 * @param p
	 *          the system password
	 * @see #getPrePassword()
	 */
	public void setPrePassword(String p) {
		// Unlike the uid setters, null is kept as null here; save reads null as "no password" and
		// writes no field for it.
		prePasswd = p;
	}

	/**
	 * Gets the system password of the uid after a sequence is run.
	 * 
	 * @return the system password of the uid after a sequence is run
	 * @see #setPostPassword(String)
	 */
	public String getPostPassword() {
		return postPasswd;
	}

	/**
	 * Sets the system password of the uid after a sequence is run.
	 * 
	 * @param p
	 *          the system password
	 * @see #getPostPassword()
	 */
	public void setPostPassword(String p) {
		// Null is kept, and save then leaves the after-password field out of the configuration.
		postPasswd = p;
	}

	/**
	 * Gets the type of operating system represented.
	 * 
	 * @return the type of operating system represented
	 */
	public int getType() {
		// Fixed platform code for this class; it does not depend on the install or removal mode.
		return 4;
	}

	/**
	 * Loads the member values from the given TWG package configuration object.
	 * 
	 * @param cfg
	 *          the TWG package configuration
	 */
	public void load(TWGPkgCfg cfg) {
		// The superclass loads its own fields first; the NT user and password fields are read on
		// top of that.
		super.load(cfg);
		try {
			// The install flag picks which set of field names is read: BEFORE/AFTER for install,
			// REMOVAL/AFTER_REMOVAL for removal. save uses the same split, so both must change
			// together.
			if (install) {
				setPreUser(cfg.toString(getFieldValue(PkgOSWinNT.BEFORE_AS_UID_FIELD)));
				setPostUser(cfg.toString(getFieldValue(PkgOSWinNT.AFTER_AS_UID_FIELD)));
				// Passwords are stored encrypted and are decrypted on load. If the field is
				// absent, the toString call on the cfg.get result throws; the catch below then
				// stops the remaining assignments in this branch.
				setPrePassword(PkgLibs.decrypt(cfg.get(
						getFieldValue(PkgOSWinNT.BEFORE_PASSWORD_FIELD)).toString()));
				setPostPassword(PkgLibs.decrypt(cfg.get(
						getFieldValue(PkgOSWinNT.AFTER_PASSWORD_FIELD)).toString()));
			} else {
				setPreUser(cfg.toString(getFieldValue(PkgOSWinNT.REMOVAL_AS_UID_FIELD)));
				setPostUser(cfg.toString(getFieldValue(PkgOSWinNT.AFTER_REMOVAL_AS_UID_FIELD)));
				setPrePassword(PkgLibs.decrypt(cfg.get(
						getFieldValue(PkgOSWinNT.REMOVAL_PASSWORD_FIELD)).toString()));
				setPostPassword(PkgLibs.decrypt(cfg.get(
						getFieldValue(PkgOSWinNT.AFTER_REMOVAL_PASSWORD_FIELD)).toString()));
			}
		} catch (Exception e) {
			// Any failure is only printed. Fields set before the failure keep their new values,
			// and the rest keep whatever they held before.
			e.printStackTrace();
		}
	}

	/**
	 * Saves the member values to the given TWG package configuration object.
	 * 
	 * @param cfg
	 *          the TWG package configuration
	 */
	public void save(TWGPkgCfg cfg) {
		// The superclass writes its fields first; the NT fields are then added to the same
		// configuration.
		super.save(cfg);
		try {
			// Output every user id, regardless of if they are empty
			if (install) {
				// pute is used for the uids, which the comment above says are written even when
				// empty. Passwords instead use put and are skipped when null.
				cfg.pute(getFieldValue(PkgOSWinNT.BEFORE_AS_UID_FIELD), getPreUser());
				cfg.pute(getFieldValue(PkgOSWinNT.AFTER_AS_UID_FIELD), getPostUser());
				// A null password writes no field at all. Loading such a configuration makes
				// decrypt's input fail, and the load catch handles that.
				if (getPrePassword() != null)
					cfg.put(getFieldValue(PkgOSWinNT.BEFORE_PASSWORD_FIELD), PkgLibs
							.encrypt(new String(getPrePassword())));
				if (getPostPassword() != null)
					cfg.put(getFieldValue(PkgOSWinNT.AFTER_PASSWORD_FIELD), PkgLibs
							.encrypt(new String(getPostPassword())));
			} else {
				// The removal field names here must match the ones load reads in its removal
				// branch.
				cfg.pute(getFieldValue(PkgOSWinNT.REMOVAL_AS_UID_FIELD), getPreUser());
				cfg.pute(getFieldValue(PkgOSWinNT.AFTER_REMOVAL_AS_UID_FIELD), getPostUser());
				if (getPrePassword() != null)
					cfg.put(getFieldValue(PkgOSWinNT.REMOVAL_PASSWORD_FIELD), PkgLibs
							.encrypt(new String(getPrePassword())));
				if (getPostPassword() != null)
					cfg.put(getFieldValue(PkgOSWinNT.AFTER_REMOVAL_PASSWORD_FIELD), PkgLibs
							.encrypt(new String(getPostPassword())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
