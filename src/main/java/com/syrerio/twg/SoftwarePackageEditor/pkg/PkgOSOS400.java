package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

import java.util.ArrayList;

/**
 * Class representing the OS/400 operating system.
 */
public class PkgOSOS400 extends PkgOSUnix
{
	/** manifest field name for after script password */
	public static final String AFTER_PASSWORD_FIELD = "AFTER_PASSWORD";
	/** manifest field name for after script type */
	public static final String AFTER_PROG_TYPE_FIELD = "AFTER_PROG_TYPE";
	/** manifest field name for after removal script password */
	public static final String AFTER_REMOVAL_PASSWORD_FIELD =
		"AFTER_REMOVAL_PASSWORD";
	/** manifest field name for after removal script type */
	public static final String AFTER_REMOVAL_PROG_TYPE_FIELD =
		"AFTER_REMOVAL_PROG_TYPE";
	/** manifest field name for before script password */
	public static final String BEFORE_PASSWORD_FIELD = "BEFORE_PASSWORD";
	/** manifest field name for before script type */
	public static final String BEFORE_PROG_TYPE_FIELD = "BEFORE_PROG_TYPE";
	/** manifest field name for removal script password */
	public static final String REMOVAL_PASSWORD_FIELD = "REMOVAL_PASSWORD";
	/** manifest field name for removal script type */
	public static final String REMOVAL_PROG_TYPE_FIELD = "REMOVAL_PROG_TYPE";

	/** OS/400-prefixed platform string */
	public static final String PLATFORM_PREFIX = "os400_platform_prefix";
	/** after install/removal script command line */
	public static final String AFTER_CMD_LINE = "os400_after_cmd_line";
	/** after install/removal script from source flag */
	public static final String AFTER_PROG_FROM_SRC =
		"os400_after_prog_from_src";
	/** after install/removal script program path */
	public static final String AFTER_PROG_PATH = "os400_after_prog_path";
	/** after install/removal script program type */
	public static final String AFTER_PROG_TYPE = "os400_after_prog_type";
	/** before install/removal script command line */
	public static final String BEFORE_CMD_LINE = "os400_before_cmd_line";
	/** before install/removal script from source */
	public static final String BEFORE_PROG_FROM_SRC =
		"os400_before_prog_from_src";
	/** before install/removal script program path */
	public static final String BEFORE_PROG_PATH = "os400_before_prog_path";
	/** before install/removal script program type */
	public static final String BEFORE_PROG_TYPE = "os400_before_prog_type";

	/** after removal script command line */
	public static final String AFTER_REMOVAL_CMD_LINE =
		"os400_after_removal_cmd_line";
	/** after removal script from source flag */
	public static final String AFTER_REMOVAL_PROG_FROM_SRC =
		"os400_after_removal_prog_from_src";
	/** after removal script program path */
	public static final String AFTER_REMOVAL_PROG_PATH =
		"os400_after_removal_prog_path";
	/** after removal script program type */
	public static final String AFTER_REMOVAL_PROG_TYPE =
		"os400_after_removal_prog_type";
	/** removal script command line */
	public static final String REMOVAL_CMD_LINE = "os400_removal_cmd_line";
	/** removal script from source flag */
	public static final String REMOVAL_PROG_FROM_SRC =
		"os400_removal_prog_from_src";
	/** removal script program path */
	public static final String REMOVAL_PROG_PATH = "os400_removal_prog_path";
	/** removal script program type */
	public static final String REMOVAL_PROG_TYPE = "os400_removal_prog_type";
	/** after installation programs UID */
	public static final String AFTER_AS_UID = "os400_after_as_uid";
	/** before installation programs UID */
	public static final String BEFORE_AS_UID = "os400_before_as_uid";
	/** removal programs UID */
	public static final String REMOVAL_AS_UID = "os400_removal_as_uid";
	/** after removal programs UID */
	public static final String AFTER_REMOVAL_AS_UID = "os400_after_removal_as_uid";
	/** default install directory group ID */
	public static final String DEFAULT_DIR_GID = "os400_default_dir_gid";
	/** default install directory user ID */
	public static final String DEFAULT_DIR_UID = "os400_default_dir_uid";
	/** default install directory permissions */
	public static final String DEFAULT_DIR_MODE = "os400_default_dir_mode";
	/** default install file group ID */
	public static final String DEFAULT_FILE_GID = "os400_default_file_gid";
	/** default install file user ID */
	public static final String DEFAULT_FILE_UID = "os400_default_file_uid";
	/** default install file permissions */
	public static final String DEFAULT_FILE_MODE = "os400_default_file_mode";
	/** after install/removal script password */
	public static final String AFTER_PASSWORD = "os400_after_password";
	/** before install/removal script password */
	public static final String BEFORE_PASSWORD = "os400_before_password";
	/** removal script password */
	public static final String REMOVAL_PASSWORD = "os400_removal_password";
	/** after removal script password */
	public static final String AFTER_REMOVAL_PASSWORD =
		"os400_after_removal_password";

	/**
	 * OS/400 operating system constructor.
	 */
	public PkgOSOS400()
	{
		// Nothing to do
	}
	/**
	 * OS/400 operating system constructor.
	 * @param	install	whether software package is for installation
	 */
	public PkgOSOS400(boolean install)
	{
		// Passes the flag up to PkgOS so that the before/after programs and their types are read
		// and written under the install keys or the removal keys. No manifest is read here.
		super(install);
	}

	/**
	 * Constructor.
	 * @param cfg TWGPkgCfg object corresponding to the installation/removal
     */
	public PkgOSOS400(TWGPkgCfg cfg)
	{
		// This chains to the no-argument constructor rather than to PkgOS(TWGPkgCfg). That way
		// load, and with it the overridden loadPrograms, runs only after all superclass
		// construction has completed.
		this();
		// Keys such as BEFORE_PROG_TYPE resolve by reflection to this class's constants, for
		// example "os400_before_prog_type". A constant missing here makes load throw
		// IllegalArgumentException.
		load(cfg);
	}

	/**
	 * Returns the operating system type for this class.
	 * @return OS/400 operating system type
	 */
	public int getType()
	{
		// PkgOS.equals compares both the class and this value. The other operating system classes
		// use 64, 128 and 256.
		return(32);
	}

	/**
	 * Loads the before/after software installation/removal from the software
	 * package manifest.
	 * @param cfg TWGPkgCfg object that represents the on-disk software
	 *			  package manifest
	 */
	protected void loadPrograms(TWGPkgCfg cfg)
	{
		// Clearing first means a repeated load replaces both program lists instead of appending to
		// them.
		clearPrePrograms();
		clearPostPrograms();
		// This branch selects which key set is read, and it has to stay in step with the same
		// choice in save.
		if(install)
		{
			// Unlike PkgOS.loadPrograms, this passes the program type list instead of the path
			// separator. The lists therefore hold PkgProgramOS400 objects, which saveProgramTypes
			// later casts to.
			PkgProgramOS400.parse(preProgs,
				cfg.toString(getFieldValue(BEFORE_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(BEFORE_CMD_LINE_FIELD)),
				cfg.toString(getFieldValue(BEFORE_PROG_TYPE_FIELD)));
			PkgProgramOS400.parse(postProgs,
				cfg.toString(getFieldValue(AFTER_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(AFTER_CMD_LINE_FIELD)),
				cfg.toString(getFieldValue(AFTER_PROG_TYPE_FIELD)));
		}
		else
		{
			PkgProgramOS400.parse(preProgs,
				cfg.toString(getFieldValue(REMOVAL_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(REMOVAL_CMD_LINE_FIELD)),
				cfg.toString(getFieldValue(REMOVAL_PROG_TYPE_FIELD)));
			PkgProgramOS400.parse(postProgs,
				cfg.toString(getFieldValue(AFTER_REMOVAL_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(AFTER_REMOVAL_CMD_LINE_FIELD)),
				cfg.toString(getFieldValue(AFTER_REMOVAL_PROG_TYPE_FIELD)));
		}
	}

	/**
	 * Stores the operating system attributes to the software package
	 * manifest.
	 * @param cfg TWGPkgCfg object that represents the on-disk software
	 *			  package manifest
	 */
	public void save(TWGPkgCfg cfg)
	{
		// The superclass writes the prefix, the from-source flags and the paths/arguments first.
		// The type list written below must line up with that path list index for index.
		super.save(cfg);
		if(install)
		{
			// The install flag is the same one used in loadPrograms, so types are saved under the
			// keys that will later be read back.
			saveProgramTypes(cfg,preProgs,BEFORE_PROG_TYPE_FIELD);
			saveProgramTypes(cfg,postProgs,AFTER_PROG_TYPE_FIELD);
		}
		else
		{
			saveProgramTypes(cfg,preProgs,REMOVAL_PROG_TYPE_FIELD);
			saveProgramTypes(cfg,postProgs,AFTER_REMOVAL_PROG_TYPE_FIELD);
		}
	}

	/**
	 * Stores the before/after software installation/removal program types to
	 * the software package manifest.
	 * @param cfg TWGPkgCfg object that represents the on-disk software
	 *			  package manifest
	 * @param progs list of PkgProgramOS400 objects
	 * @param typeKey program types field name
	 */
	protected void saveProgramTypes(TWGPkgCfg cfg, ArrayList progs,
		String typeKey)
	{
		// An empty list writes nothing, so any type value already in cfg under this key is left as
		// it was. The paths in savePrograms behave the same way.
		if(progs.size() == 0)
		{
			return;
		}
		StringBuffer buf = new StringBuffer();
		// Every entry must be a PkgProgramOS400. A plain PkgProgram added through addPreProgram or
		// addPostProgram would throw ClassCastException here.
		PkgProgramOS400 p = (PkgProgramOS400)progs.get(0);
		buf.append(p.toStoreType());
		for(int i = 1; i < progs.size(); i++)
		{
			p = (PkgProgramOS400)progs.get(i);
			buf.append(',');
			buf.append(p.toStoreType());
		}

		// The key is resolved by reflection, for example REMOVAL_PROG_TYPE_FIELD gives
		// "os400_removal_prog_type".
		cfg.put(getFieldValue(typeKey),buf.toString());
	}
}
