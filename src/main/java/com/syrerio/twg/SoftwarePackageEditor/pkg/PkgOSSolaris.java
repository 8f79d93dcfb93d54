package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

/**
 * Encapsulates the some operating systems specific data for a TECMD SWDEP
 * 
 */
public class PkgOSSolaris extends PkgOSUnix
{
    // Identifier tags used in reading and writing from a TECMD file
    public static final String PLATFORM_PREFIX                 = "solaris_platform_prefix";
    /**
     * Each of these hides the same-named unix_ constant in PkgOSUnix. Which value a caller gets
     * depends on the static type it names, so PkgOSUnix.AFTER_CMD_LINE still yields the unix_
     * string.
     */
    public static final String AFTER_CMD_LINE                  = "solaris_after_cmd_line";
    public static final String AFTER_PROG_PATH                 = "solaris_after_prog_path";
    public static final String AFTER_PROG_FROM_SRC             = "solaris_after_prog_from_src";
    public static final String BEFORE_CMD_LINE                 = "solaris_before_cmd_line";
    public static final String BEFORE_PROG_PATH                = "solaris_before_prog_path";
    public static final String BEFORE_PROG_FROM_SRC            = "solaris_before_prog_from_src";
    public static final String AFTER_REMOVAL_CMD_LINE          = "solaris_after_removal_cmd_line";
    public static final String AFTER_REMOVAL_PROG_PATH         = "solaris_after_removal_prog_path";
    public static final String AFTER_REMOVAL_PROG_FROM_SRC     = "solaris_after_removal_prog_from_src";
    public static final String REMOVAL_CMD_LINE                = "solaris_removal_cmd_line";
    public static final String REMOVAL_PROG_PATH               = "solaris_removal_prog_path";
    public static final String REMOVAL_PROG_FROM_SRC           = "solaris_removal_prog_from_src";
    public static final String AFTER_AS_UID                    = "solaris_after_as_uid";
    public static final String BEFORE_AS_UID                   = "solaris_before_as_uid";
    public static final String REMOVAL_AS_UID                  = "solaris_removal_as_uid";
    public static final String AFTER_REMOVAL_AS_UID            = "solaris_after_removal_as_uid";
    public static final String DEFAULT_DIR_GID                 = "solaris_default_dir_gid";
    public static final String DEFAULT_DIR_UID                 = "solaris_default_dir_uid";
    public static final String DEFAULT_DIR_MODE                = "solaris_default_dir_mode";
    public static final String DEFAULT_FILE_GID                = "solaris_default_file_gid";
    public static final String DEFAULT_FILE_UID                = "solaris_default_file_uid";
    public static final String DEFAULT_FILE_MODE               = "solaris_default_file_mode";
    public static final String AFTER_PASSWORD                  = "solaris_after_password";
    public static final String BEFORE_PASSWORD                 = "solaris_before_password";
    public static final String REMOVAL_PASSWORD                = "solaris_removal_password";
    public static final String AFTER_REMOVAL_PASSWORD          = "solaris_after_removal_password";

    /**
	 * Default constructor. Calls <i>PkgOSUnix()</i>.
	 */
    public PkgOSSolaris()
    { super(); }

    /**
	 * Constructor
	 * 
	 * @param install
	 *            true if this object represents the install section of a TECMD SWDEP, false otherwise
	 */
    public PkgOSSolaris(boolean install)
    { super(install); }

    /**
	 * Constructor that initializes the object from a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg containing the data to populate this object with
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public PkgOSSolaris(TWGPkgCfg t)
    {
        // this() finishes every field initializer before load runs, so loaded values are not reset
        // afterwards. load is virtual, so the most-derived override runs.
        this();
        load(t);
    }

    /**
	 * Returns a bit field that indicates the platform to which this object applies.
	 * 
	 * @return the integer representation of the bit field
	 */
    public int getType()
    { return 512; }
}
