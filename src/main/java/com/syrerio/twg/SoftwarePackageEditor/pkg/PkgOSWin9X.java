package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

/**
 * Encapsulates the some operating systems specific data for a TECMD SWDEP
 * 
 */
public class PkgOSWin9X extends PkgOSWin32
{
    // Identifier tags used in reading and writing from a TECMD file
    public static final String PLATFORM_PREFIX               = "win95_platform_prefix";
    /**
     * These win95_ keys hide the win32_ constants of the same name. A reference through PkgOSWin32
     * still yields the win32_ string.
     */
    public static final String AFTER_CMD_LINE                = "win95_after_cmd_line";
    public static final String AFTER_PROG_PATH               = "win95_after_prog_path";
    public static final String AFTER_PROG_FROM_SRC           = "win95_after_prog_from_src";
    public static final String BEFORE_CMD_LINE               = "win95_before_cmd_line";
    public static final String BEFORE_PROG_PATH              = "win95_before_prog_path";
    public static final String BEFORE_PROG_FROM_SRC          = "win95_before_prog_from_src";
    public static final String AFTER_REMOVAL_CMD_LINE        = "win95_after_removal_cmd_line";
    public static final String AFTER_REMOVAL_PROG_PATH       = "win95_after_removal_prog_path";
    public static final String AFTER_REMOVAL_PROG_FROM_SRC   = "win95_after_removal_prog_from_src";
    public static final String REMOVAL_CMD_LINE              = "win95_removal_cmd_line";
    public static final String REMOVAL_PROG_PATH             = "win95_removal_prog_path";
    public static final String REMOVAL_PROG_FROM_SRC         = "win95_removal_prog_from_src";
    public static final String AFTER_OPTION                  = "win95_after_option";
    public static final String REMOVAL_OPTION                = "win95_removal_option";
    public static final String INI_ENTRY                     = "win95_ini_entry";
    public static final String REGISTRY_ENTRY                = "win95_registry_entry";
    public static final String SYSTEM_FILE                   = "win95_system_file";

    /**
     * Default constructor. All of the Win32 list and reboot state is inherited unchanged.
     */
    public PkgOSWin9X()
    { super(); }

    /**
	 * Constructor
	 * 
	 * @param install
	 *            true if this object represents the install section of a TECMD SWDEP, false otherwise
	 */
    public PkgOSWin9X(boolean install)
    { super(install); }

    /**
	 * Constructor that initializes the object from a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg containing the data to populate this object with
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public PkgOSWin9X(TWGPkgCfg t)
    {
        // The load that runs here is the inherited PkgOSWin32 load, because this class does not
        // override it.
        this();
        load(t);
    }

    /**
	 * Returns a bit field that indicates the platform to which this object applies.
	 * 
	 * @return the integer representation of the bit field
	 */
    public int getType()
    { return 2; }
}
