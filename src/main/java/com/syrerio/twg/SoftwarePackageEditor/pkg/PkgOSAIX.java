package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

/**
 * Class representing the AIX operating system.
 */
public class PkgOSAIX extends PkgOSUnix
{
	/** AIX-prefixed platform string */
	public static final String PLATFORM_PREFIX = "aix_platform_prefix";
	/** after install/removal script command line */
	public static final String AFTER_CMD_LINE = "aix_after_cmd_line";
	/** after install/removal script program path */
	public static final String AFTER_PROG_PATH = "aix_after_prog_path";
	/** after install/removal script from source flag */
	public static final String AFTER_PROG_FROM_SRC =
		"aix_after_prog_from_src";
	/** before install/removal script command line */
	public static final String BEFORE_CMD_LINE = "aix_before_cmd_line";
	/** before install/removal script program path */
	public static final String BEFORE_PROG_PATH = "aix_before_prog_path";
	/** before install/removal script from source */
	public static final String BEFORE_PROG_FROM_SRC =
		"aix_before_prog_from_src";

	/** after removal script command line */
	public static final String AFTER_REMOVAL_CMD_LINE =
		"aix_after_removal_cmd_line";
	/** after removal script program path */
	public static final String AFTER_REMOVAL_PROG_PATH =
		"aix_after_removal_prog_path";
	/** after removal script from source flag */
	public static final String AFTER_REMOVAL_PROG_FROM_SRC =
		"aix_after_removal_prog_from_src";
	/** removal script command line */
	public static final String REMOVAL_CMD_LINE = "aix_removal_cmd_line";
	/** removal script program path */
	public static final String REMOVAL_PROG_PATH = "aix_removal_prog_path";
	/** removal script from source flag */
	public static final String REMOVAL_PROG_FROM_SRC =
		"aix_removal_prog_from_src";
	/** after installation programs UID */
	public static final String AFTER_AS_UID = "aix_after_as_uid";
	/** before installation programs UID */
	public static final String BEFORE_AS_UID = "aix_before_as_uid";
	/** removal programs UID */
	public static final String REMOVAL_AS_UID = "aix_removal_as_uid";
	/** after removal programs UID */
	public static final String AFTER_REMOVAL_AS_UID = "aix_after_removal_as_uid";
	/** default install directory group ID */
	public static final String DEFAULT_DIR_GID = "aix_default_dir_gid";
	/** default install directory user ID */
	public static final String DEFAULT_DIR_UID = "aix_default_dir_uid";
	/** default install directory permissions */
	public static final String DEFAULT_DIR_MODE = "aix_default_dir_mode";
	/** default install file group ID */
	public static final String DEFAULT_FILE_GID = "aix_default_file_gid";
	/** default install file user ID */
	public static final String DEFAULT_FILE_UID = "aix_default_file_uid";
	/** default install file permissions */
	public static final String DEFAULT_FILE_MODE = "aix_default_file_mode";
	/** after install/removal script password */
	public static final String AFTER_PASSWORD = "aix_after_password";
	/** before install/removal script password */
	public static final String BEFORE_PASSWORD = "aix_before_password";
	/** removal script password */
	public static final String REMOVAL_PASSWORD = "aix_removal_password";
	/** after removal script password */
	public static final String AFTER_REMOVAL_PASSWORD = "aix_after_removal_password";

	/**
	 * AIX operating system constructor.
	 */
	public PkgOSAIX()
	{
		// Nothing to do
	}
	/**
	 * AIX operating system constructor.
	 * @param	install	whether software package is for installation
	 */
	public PkgOSAIX(boolean install)
	{
		// Passes the flag up to PkgOS so that the before/after programs are read and written under
		// the install keys or the removal keys. No manifest is read here, so both program lists
		// start out empty.
		super(install);
	}

	/**
	 * Constructor.
	 * @param cfg TWGPkgCfg object corresponding to the installation/removal
     */
	public PkgOSAIX(TWGPkgCfg cfg)
	{
		// This chains to the no-argument constructor rather than to PkgOS(TWGPkgCfg). That way
		// load runs only after every superclass constructor and field initializer, including those
		// of PkgOSUnix, has finished. Loading from the superclass constructor would let a later
		// initializer overwrite the loaded values.
		this();
		// getFieldValue looks up this class's public static constants by reflection, for example
		// PLATFORM_PREFIX gives "aix_platform_prefix". Renaming or removing any constant used as a
		// key makes load throw IllegalArgumentException.
		load(cfg);
	}

	/**
	 * Returns the operating system type for this class.
	 * @return AIX operating system type
	 */
	public int getType()
	{
		// PkgOS.equals compares both the class and this value, so each operating system class
		// returns its own distinct single-bit value.
		return(64);
	}
}
