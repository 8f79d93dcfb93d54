package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

import java.util.ArrayList;

/**
 * Installp package for AIX machines.
*/
public class PkgAIXInstallP extends PkgImporterUnix {

	/**
	 * The agent temp directory directly follows -d with no space, and the distributed filesets are
	 * taken from there.
	 */
	private static final String I_INSTALLP = "installp -d" + PkgLibs.getAgentTempDirectory() + " ";
	private static final String U_INSTALLP = "installp -u ";
	
	/** On install, if True, commit software after installing it. */
	private boolean _commit = true;
	
	/** On install, if True, save the replaced files in a known location. */
	private boolean _save = false;

	/** On uninstall, if True, deletes dependent software. */
	private boolean _auto = true;

	/** On install, if True, allows file systems to be automatically extended. */
	private boolean _extend = true;

	/** On install, if True, allows a software update to overwrite a newer one. */
	private boolean _overwrite = false;

	/** If true, verifies the operation was successful. */
	private boolean _verify = false;

    /**
     * Constructor.
     */
    public PkgAIXInstallP() {
    }

    /**
     * Constructor.
	 * @param install : True to create an Install package, false creates an
     * uninstall packages.
     */
    public PkgAIXInstallP(boolean install) {
        super(install);
    }

    /**
     * Constructor.
     * <br>Constructs an AIX installp package from the package definition.
     * @param def : A previously validated definition from which to init the package.
     */
    public PkgAIXInstallP(TWGPackageDefinition def) {
        super(def);
    }

	/**
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#getType()
	 */
	public int getType() {
    	// 13 is the install package type and 17 the uninstall type; load uses 13 to tell them
    	// apart again.
    	return isInstall()? 13 : 17;
    }

    /**
     * Is the installation automatically committed (install only).
	 * <br>If set, then after successful execution of the installp utility, the installed
     * software is also committed against the system.
     * @return True if automatically committed; otherwise false.
     */
    public boolean isCommit() {
        return _commit;
    }

    /**
     * Set if the installation is automatically committed (install only).
	 * <br>If set, then after successful execution of the installp utility, the installed
     * software is also committed against the system.
     * @param c : True to commit the installation; otherwise false.
     */
    public void setCommit(boolean c) {
        _commit = c;
    }

    /**
     * Should the files being replaced by the installation be saved (install only).
     * <p>If true, the files being replaced will be saved to facilitate uninstall/reject.
     * @return True if the replaced files will be saved; otherwise false.
     */
    public boolean isSaveReplacedFiles() {
        return _save;
    }

    /**
     * Set if the files being replaced by the installation should be saved (install only).
     *
     * @param s : True to save the files being replaced; otherwise false.
     */
    public void setSaveReplacedFiles(boolean s) {
        _save = s;
    }

    /**
     * Should dependent software also be removed (uninstall only).
     * @return True if dependent software should be removed; otherwise false.
     */
    public boolean isRemoveDependents() {
        return _auto;
    }

    /**
     * Set if dependent software should also be removed (uninstall only).
     * @param auto : True to auto remove dependents; otherwise false (default true) .
     * @exception IllegalStateException thrown if this is an install option.
     */
    public void setRemoveDependents(boolean auto) {
        // This is the only setter that checks the mode, so load must call setInstall before it.
        if (isInstall())
        	throw new IllegalStateException("Method valid only for uninstall package");
        _auto = auto;
    }

    /**
     * Should the file systems be automatically extended to make room for software being
     * installed (install only).
     * @return True if the file systems should automatically extended; otherwise false.
     */
    public boolean isExtendFileSystems() {
        return _extend;
    }

    /**
     * Set if the file systems be should be automatically extended.
     * @param e : True to allow automutatic file system extension; otherwise false  (default true).
     */
    public void setExtendFileSystems(boolean e) {
        _extend = e;
    }

    /**
     * Should the software be overwritten if its already on the target machine?
     * @return True if the software should be forced installed; otherwise false.
     */
    public boolean isForcedInstallation() {
        return _overwrite;
    }

    /**
     * Set if the software should be overwritten if its already on target machine.
     * @param f : True to force the installation; otherwise false (default False).
     */
    public void setForcedInstallation(boolean f) {
        _overwrite = f;
    }

	/**
     * Should the software installation or removal be verified?
     * @return True if verification enabled; otherwise false.
     */
    public boolean isVerify() {
		return _verify;
	}

	/**
     * Set if the software installation or removal should be verified.
     * @param v : True to verify; otherwise false (default).
     */
	public void setVerify(boolean v) {
		_verify = v;
	}

	//-------------------------------------------------------------------------
	// Pkg interface
	//-------------------------------------------------------------------------

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#load(TWGPackageDefinition)
     */
    public void load(TWGPackageDefinition def) {
    	super.load(def);
    	// Install mode is worked out again from the stored type, which undoes the constructor
    	// setting.
    	setInstall(getPkg().getType() == 13);
    	// This assumes a post program exists, because save always writes one. With none, get(0)
    	// throws.
    	String path = getOS().getPostPrograms().get(0).toString();
    	if (isInstall()) {
    		// Process the filesets to add to our collection of filesets to install
        	PkgFile file;
        	ArrayList files = getPkg().getFiles();
        	for (int i=0; i < files.size(); ++i) {
        		file = (PkgFile)files.get(i);
        		addNativePkg(file.getSrc());
        	}
        	// Flags are recovered by substring search on the whole command. A fileset name that
        	// contains "-v" or "-X" would set those flags by mistake.
        	setCommit(path.indexOf("-ac") != -1);
        	// -N means do not save, so the flag being absent means replaced files are saved.
        	setSaveReplacedFiles(path.indexOf("-N") == -1);
            setExtendFileSystems(path.indexOf("-X") != -1);
            setForcedInstallation(path.indexOf("-F") != -1);
        } else {
        	// Process the filesets to remove
        	int index = path.indexOf("  ");  // double space before start of list
			String[] tokens = PkgUtilities.getTokens(path.substring(index+2), ' ');
			for (int i=0; i < tokens.length; ++i) {
				addNativePkg(tokens[i]);
			}
			setRemoveDependents(path.indexOf("-g") != -1);
    	}
		setVerify(path.indexOf("-v") != -1);
    }

	/**
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#save(TWGPackageDefinition)
	 */
	public void save(TWGPackageDefinition def) throws PkgException {
        // Clears earlier state so that repeated saves do not add duplicate files or post programs.
        initializeForSave();
        StringBuffer buf = new StringBuffer(128);
		ArrayList filesets = getNativePkgs();
		if (isInstall()) {
	        // Create the post-distribution script for the install.
        	PkgFile file = null;
			buf.append(I_INSTALLP);        
			// -ac applies and commits; -a only applies.
			if (isCommit()) buf.append("-ac "); else buf.append("-a ");
			if (!isSaveReplacedFiles()) buf.append("-N ");
	        if (isExtendFileSystems()) buf.append("-X ");
			if (isForcedInstallation()) buf.append("-F ");
			if (isVerify()) buf.append("-v ");
	        // The leading space makes a double space before "all"; install load finds its filesets
	        // from the file list, not from this text.
	        buf.append(" all");
			// Now setup all the filesets to be installed			
	        for (int i=0; i < filesets.size(); ++i) {
	            // Each fileset becomes a package file, so it is sent to the agent temp directory
	            // named by -d.
	            file = new PkgFile(filesets.get(i).toString(), false);
	            getPkg().addFile(file);
	        }
		} else {
	        // Create the post distribution script for the uninstall
	        buf.append(U_INSTALLP);
	        if (isRemoveDependents()) buf.append("-g ");
	    	if (isVerify()) buf.append("-v ");
	        // Adds the second space that load searches for. It must stay, or the fileset list
	        // cannot be parsed back.
	        buf.append(" ");
			for (int i=0; i < filesets.size(); ++i) {
				buf.append(filesets.get(i).toString()).append(' ');
			}
        }
        // Set the script to run after the distribution
        getOS().addPostProgram(new PkgProgram(buf.toString(), ""));
		super.save(def);
	}

	/**
	 * Get the os type of this package.
	 * @return AIX os type, 64.
	 */
	protected int getOSType() {
		// AIX os type bit; PkgBase.save ORs os types together into the platform flags.
		return 64;
	}
	
}
