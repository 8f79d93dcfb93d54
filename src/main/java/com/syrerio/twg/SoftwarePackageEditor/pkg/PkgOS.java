package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

import java.util.ArrayList;

/**
 * Abstract class that defines the attributes common to all operating systems
 * supported by software packages.
 */
public abstract class PkgOS implements PkgObject
{
	/** manifest field name for platform prefix */
	public static final String PLATFORM_PREFIX_FIELD = "PLATFORM_PREFIX";
	/** manifest field name for after script command line */
	public static final String AFTER_CMD_LINE_FIELD = "AFTER_CMD_LINE";
	/** manifest field name for after script path */
	public static final String AFTER_PROG_PATH_FIELD = "AFTER_PROG_PATH";
	/** manifest field name for after script from source flag */
	public static final String AFTER_PROG_FROM_SRC_FIELD =
		"AFTER_PROG_FROM_SRC";
	/** manifest field name for before script command line */
	public static final String BEFORE_CMD_LINE_FIELD = "BEFORE_CMD_LINE";
	/** manifest field name for before script path */
	public static final String BEFORE_PROG_PATH_FIELD = "BEFORE_PROG_PATH";
	/** manifest field name for before script from source flag */
	public static final String BEFORE_PROG_FROM_SRC_FIELD =
		"BEFORE_PROG_FROM_SRC";
	/** manifest field name for after removal script command line */
	public static final String AFTER_REMOVAL_CMD_LINE_FIELD =
		"AFTER_REMOVAL_CMD_LINE";
	/** manifest field name for after removal script path */
	public static final String AFTER_REMOVAL_PROG_PATH_FIELD =
		"AFTER_REMOVAL_PROG_PATH";
	/** manifest field name for after removal script from source flag */
	public static final String AFTER_REMOVAL_PROG_FROM_SRC_FIELD =
		"AFTER_REMOVAL_PROG_FROM_SRC";
	/** manifest field name for removal script command line */
	public static final String REMOVAL_CMD_LINE_FIELD = "REMOVAL_CMD_LINE";
	/** manifest field name for removal script path */
	public static final String REMOVAL_PROG_PATH_FIELD = "REMOVAL_PROG_PATH";
	/** manifest field name for removal script from source flag */
	public static final String REMOVAL_PROG_FROM_SRC_FIELD =
		"REMOVAL_PROG_FROM_SRC";

	/** whether software package is for installation */
	protected boolean               install = true;
	/** platform specification prefix */
	protected String                platformPrefix = "";
	/** list of PkgProgram objects of programs run before software is
	    installed/removed */
	protected ArrayList             preProgs = new ArrayList();
	/** whether pre-install/uninstall script is fetched from package target or
	    source directory */
	protected boolean               preProgFromSrc = false;
	/** whether after-install/uninstall script is fetched from package target or
	    source directory */
	protected boolean               postProgFromSrc = false;
	/** list of PkgProgram objects of programs run after software is
	    installed/removed */
	protected ArrayList             postProgs = new ArrayList();

	/**
	 * Returns the operating system type.
	 * @return the operating system type
	 */
	abstract public int getType();

	/**
	 * Returns the platform prefix separator used by the operating system.
	 * @return platform prefix separator used by the operating system
	 */
	abstract public char getSeparator();

	/**
	 * Constructor.
	 */
	public PkgOS()
	{
		// Nothing to do
	}

	/**
	 * Constructor.
	 * @param	install	whether software package is for installation
	 */
	public PkgOS(boolean install)
	{
		this.install = install;
	}

	/**
	 * Constructor.<br>
	 * Requires a TWGPkgCfg object that corresponds to the
	 * operating system represented by the PkgOS-derived object.
	 * @param cfg TWGPkgCfg object corresponding to type of PkgOS-derived object
	 */
	public PkgOS(TWGPkgCfg cfg)
	{
		load(cfg);
	}

	/**
	 * Determines whether package is for installation or removal.
	 * @return <code>true</code> if package is an installation package;
	 *         <code>false</code> if package is a removal package
	 */
	public boolean isInstall()
	{
		return(install);
	}

	/**
	 * Returns the platform prefix of the operating system.
	 * @return platform prefix
	 */
	public String getPlatformPrefix()
	{
		return(platformPrefix);
	}

	/**
	 * Sets the platform prefix of the operating system.
	 * @param	platformPrefix	the platform prefix; may be null
	 */
	public void setPlatformPrefix(String platformPrefix)
	{
		this.platformPrefix = (platformPrefix != null) ? platformPrefix : "";
	}

	/**
	 * Adds a program that is run before the software for the operating system
	 * is installed/removed.
	 * @param	pre	PkgProgram containing program information
	 */
	public void addPreProgram(PkgProgram pre)
	{
		addProgram(preProgs,pre);
	}

	/**
	 * Removes a program from the list of programs that are run before
	 * the software for the operating system is installed/removed.
	 * @param pre	PkgProgram object to remove
	 * @return <code>true</code> if PkgProgram object is removed;
	 *         <code>false</code> if it does not exist
	 */
	public boolean removePreProgram(PkgProgram pre)
	{
		return(preProgs.remove(pre));
	}

	/**
	 * Returns the list of programs which are run before the software for the
	 * operating system is installed/removed.
	 * @return list of PkgProgram objects
	 */
	public ArrayList getPrePrograms()
	{
		return(preProgs);
	}

	/**
	 * Removes all programs which are run before the software for the operating
	 * system is installed/removed.
	 */
	public void clearPrePrograms()
	{
		preProgs.clear();
	}

	/**
	 * Determines whether programs which are run before the software for the
	 * operating system is installed/removed are obtained from the package
	 * target directory.
	 * @return <code>true</code> if programs are obtained from the package
	 *		   target directory;
	 *         <code>false</code> if the programs should be copied from the
	 *		   package source directory into the target directory
	 */
	public boolean isPreProgramOnTarget()
	{
		return(!preProgFromSrc);
	}

	/**
	 * Sets whether programs which are run before the software for the operating
	 * system is installed/removed should be obtained from the target
	 * directory.
	 * @param onTarget	If <code>true</code> programs are assumed to be on the
	 *					 package target directory; if <code>false</code>
	 *					 programs are assumed to be on the package source
	 *					 directory and will be copied to the package target
	 *					 directory
	 */
	public void setPreProgramOnTarget(boolean onTarget)
	{
		preProgFromSrc = !onTarget;
	}

	/**
	 * Adds a program that is run after the software for the operating system
	 * is installed/removed.
	 * @param	post	PkgProgram containing program information
	 */
	public void addPostProgram(PkgProgram post)
	{
		addProgram(postProgs,post);
	}

	/**
	 * Removes a program from the list of programs that are run after
	 * the software for the operating system is installed/removed.
	 * @param post	PkgProgram object to remove
	 * @return <code>true</code> if PkgProgram object is removed;
	 *         <code>false</code> if it does not exist
	 */
	public boolean removePostProgram(PkgProgram post)
	{
		return(postProgs.remove(post));
	}

	/**
	 * Returns the list of programs which are run after the software for the
	 * operating system is installed/removed.
	 * @return list of PkgProgram objects
	 */
	public ArrayList getPostPrograms()
	{
		return(postProgs);
	}

	/**
	 * Removes all programs which are run after the software for the operating
	 * system is installed/removed.
	 */
	public void clearPostPrograms()
	{
		postProgs.clear();
	}

	/**
	 * Determines whether programs which are run after the software for the
	 * operating system is installed/removed are obtained from the package
	 * target directory.
	 * @return <code>true</code> if programs are obtained from the package
	 *		   target directory;
	 *         <code>false</code> if the programs should be copied from the
	 *		   package source directory into the target directory
	 */
	public boolean isPostProgramOnTarget()
	{
		return(!postProgFromSrc);
	}

	/**
	 * Sets whether programs which are run after the software for the operating
	 * system is installed/removed should be obtained from the target
	 * directory.
	 * @param onTarget	If <code>true</code> programs are assumed to be on the
	 *					 package target directory; if <code>false</code>
	 *					 programs are assumed to be on the package source
	 *					 directory and will be copied to the package target
	 *					 directory
	 */
	public void setPostProgramOnTarget(boolean onTarget)
	{
		postProgFromSrc = !onTarget;
	}

	/**
	 * Updates the list of programs.
	 * @param	progs	ArrayList to add PkgProgram object
	 * @param	program	PkgProgram object to add. If this object already
	 *					exists in <code>progs</code> it is ignored.
	 */
	protected void addProgram(ArrayList progs,PkgProgram program)
	{
		for(int i = 0; i < progs.size(); i++)
		{
			if(progs.get(i).equals(program))
			{
				return;
			}
		}
		progs.add(program);
	}

	/**
	 * Determines if two software operating system objects are identical.
	 * @param	obj	Object to compare
	 * @return <code>true</code> if operating systems are of the same type;
     *		   <code>false</code> otherwise
	 * @see	#getType()
	 */
	public boolean equals(Object obj)
	{
		if(obj != null)
		{
			if(obj.getClass().equals(getClass()))
				return(((PkgOS)obj).getType() == getType());
		}
		return(false);
	}

	/**
	 * Obtains the value of a manifest attribute.<br>
	 * Obtains the value of a manifest attribute through reflection.
	 * @param	key Manifest attribute name
	 * @return value of manifest attribute
	 */
	protected String getFieldValue(String key)
	{
		Exception excp = null;
		try
		{
			return(getClass().getField(key).get(null).toString());
		}
		catch(IllegalAccessException e)
		{
			excp = e;
		}
		catch(NoSuchFieldException e) {excp = e;}
		if(excp != null)
		{
			throw(new IllegalArgumentException("Not a valid key: " + key));
		}
		return(null);
	}

	/**
	 * Loads the operating system attributes from the software package
	 * manifest.
	 * @param	cfg	Software package manifest file
	 */
	public void load(TWGPkgCfg cfg)
	{
		// package type 5 denotes a removal package
		install = (cfg.toInt("package_type") != 5);
		setPlatformPrefix(PkgFile.toDisplay(
			cfg.toString(getFieldValue(PLATFORM_PREFIX_FIELD)),
			getSeparator()));
		if(install)	// Installation package
		{
			setPreProgramOnTarget(
				!cfg.toBoolean(getFieldValue(BEFORE_PROG_FROM_SRC_FIELD)));
			setPostProgramOnTarget(
				!cfg.toBoolean(getFieldValue(AFTER_PROG_FROM_SRC_FIELD)));
		}
		else	// Removal package
		{
			setPreProgramOnTarget(
				!cfg.toBoolean(getFieldValue(REMOVAL_PROG_FROM_SRC_FIELD)));
			setPostProgramOnTarget(
				!cfg.toBoolean(getFieldValue(AFTER_REMOVAL_PROG_FROM_SRC_FIELD)));
		}
		loadPrograms(cfg);
	}

	/**
	 * Loads the before/after software installation/removal programs from the
	 * software package manifest.
	 * @param	cfg	Software package manifest file
	 */
	protected void loadPrograms(TWGPkgCfg cfg)
	{
		clearPrePrograms();
		clearPostPrograms();
		if(install)
		{
			PkgProgram.parse(preProgs,
				cfg.toString(getFieldValue(BEFORE_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(BEFORE_CMD_LINE_FIELD)),
				getSeparator());
			PkgProgram.parse(postProgs,
				cfg.toString(getFieldValue(AFTER_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(AFTER_CMD_LINE_FIELD)),
				getSeparator());
		}
		else
		{
			PkgProgram.parse(preProgs,
				cfg.toString(getFieldValue(REMOVAL_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(REMOVAL_CMD_LINE_FIELD)),
				getSeparator());
			PkgProgram.parse(postProgs,
				cfg.toString(getFieldValue(AFTER_REMOVAL_PROG_PATH_FIELD)),
				cfg.toString(getFieldValue(AFTER_REMOVAL_CMD_LINE_FIELD)),
				getSeparator());
		}
	}

	/**
	 * Stores the operating system attributes to the software package
	 * manifest.
	 * @param	cfg	Software package manifest file
	 */
	public void save(TWGPkgCfg cfg)
	{
		cfg.pute(getFieldValue(PLATFORM_PREFIX_FIELD),
			PkgFile.toStore(getPlatformPrefix().replace('\\','/')));
		if(install)
		{
			cfg.put(getFieldValue(BEFORE_PROG_FROM_SRC_FIELD),
				!isPreProgramOnTarget());
			cfg.put(getFieldValue(AFTER_PROG_FROM_SRC_FIELD),
				!isPostProgramOnTarget());
		}
		else
		{
			cfg.put(getFieldValue(REMOVAL_PROG_FROM_SRC_FIELD),
				!isPreProgramOnTarget());
			cfg.put(getFieldValue(AFTER_REMOVAL_PROG_FROM_SRC_FIELD),
				!isPostProgramOnTarget());
		}
		savePrograms(cfg);
	}

	/**
	 * Stores the before/after software installation/removal programs to the
	 * software package manifest.
	 * @param	cfg	Software package manifest file
	 */
	protected void savePrograms(TWGPkgCfg cfg)
	{
		if(install)
		{
			savePrograms(cfg,preProgs,
				BEFORE_PROG_PATH_FIELD,BEFORE_CMD_LINE_FIELD);
			savePrograms(cfg,postProgs,
				AFTER_PROG_PATH_FIELD,AFTER_CMD_LINE_FIELD);
		}
		else
		{
			savePrograms(cfg,preProgs,
				REMOVAL_PROG_PATH_FIELD,REMOVAL_CMD_LINE_FIELD);
			savePrograms(cfg,postProgs,
				AFTER_REMOVAL_PROG_PATH_FIELD,AFTER_REMOVAL_CMD_LINE_FIELD);
		}
	}

	/**
	 * Stores before/after program information.<br>
	 * Stores an ordered set of program and command line arguments.<br>
	 * When more than one program is listed, the program list and command
	 * line list must share a specific order.  That is, the command line
	 * at index <code>i</code> must belong to the program at index
	 * <code>i</code>.
	 * @param	cfg			TWGPkgCfg object to store program contents
	 * @param	progs		List of PkgProgram objects
	 * @param	pathKey		Name used to store path components in
	 *						<code>cfg</code>
	 * @param	argsKey		Name used to store argument components in
	 *						<code>cfg</code>
	 */
	protected void savePrograms(TWGPkgCfg cfg, ArrayList progs,
		String pathKey, String argsKey)
	{
		if(progs.size() == 0)
		{
			return;
		}
		StringBuffer path = new StringBuffer();
		StringBuffer args = new StringBuffer();
		PkgProgram p;
		if(progs.size() > 0)
		{
			p = (PkgProgram)progs.get(0);
			path.append(p.toStorePath());
			args.append(p.toStoreArgs());
		}
		for(int i = 1; i < progs.size(); i++)
		{
			p = (PkgProgram)progs.get(i);
			path.append('\u0006').append(p.toStorePath());
			args.append('\u0006').append(p.toStoreArgs());
		}
		cfg.put(getFieldValue(pathKey),path.toString());
		cfg.put(getFieldValue(argsKey), PkgUtilities.quotes(args.toString()));
	}
}
