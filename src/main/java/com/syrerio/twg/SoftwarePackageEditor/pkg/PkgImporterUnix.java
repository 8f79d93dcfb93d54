package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

import java.util.ArrayList;

/**
 * This is a base class used by automatic Unix installers to implement common
 * functionality.
 *
 * Since this implements most of the TWGPackageDefinition properties, one
 * should be able to invoke load() and save() on the instance they got from
 * calling the appropriate PkgFactory method. And only "type"-specific methods
 * have to be invoked.
 */
public abstract class PkgImporterUnix extends PkgImporter {

	private PkgOS _os = null;
	/**
	 * Holds no duplicates; addNativePkg checks with equals before adding.
	 */
	private ArrayList _nativePkgs = new ArrayList();
	private boolean _install = true;

	public PkgImporterUnix() {
		super();
	}
	
	public PkgImporterUnix(boolean install) {
		this();
		_install = install;
	}
	
	/**
	 * load() runs from the constructor, so _os is set here even though subclass fields are not yet
	 * initialised.
	 */
	public PkgImporterUnix(TWGPackageDefinition def) {
		this();
		
		load(def);
	}
	
	public boolean isInstall() {
		return _install;
	}
	
	/**
	 * Switching between install and removal discards the native package list; setting the same
	 * value keeps it.
	 */
	public void setInstall(boolean install) {
		if (_install != install) {
			_install = install;
			this.clearNativePkgs();
		}
	}
	
	public void addNativePkg(Object pkg) {
		if (_nativePkgs.indexOf(pkg) == -1)
			_nativePkgs.add(pkg);
	}
	
	public boolean removeNativePkg(Object pkg) {
		return _nativePkgs.remove(pkg);
	}
	
	public void clearNativePkgs() {
		_nativePkgs.clear();
	}
	
	public ArrayList getNativePkgs() {
		return _nativePkgs;
	}
	
	public void load(TWGPackageDefinition def) {
		super.load(def);
		
		_os = getPkg().getOS(getOSType());
	}

        protected abstract int getOSType();

	protected PkgOS getOS() {
	    return _os;
	}

	public void save(TWGPackageDefinition def) throws PkgException {
	    // The agent temp directory is used as the platform prefix only when there are files to
	    // ship.
	    if (getPkg().getFiles().size() > 0) {
		_os.setPlatformPrefix(PkgLibs.getAgentTempDirectory());
	    } else {
		_os.setPlatformPrefix(null);
	    }

	    super.save(def);
	}

	/**
	 * Subclasses call this at the start of save(), before adding files and post-programs, so each
	 * save starts empty.
	 */
	protected void initializeForSave() {
		// 1. Clear the list of files
		getPkg().clearFiles();
		
		// 2. If it is a removal, then it's server-created
		if (!_install)
			setServerCreated(true);
		
		// 3. If this is the first save, create the OS
		if (_os == null) {
			// The new OS is both kept here and registered with the package, so later saves reuse
			// it.
			_os = PkgFactory.createOS(getOSType(), true);
			getPkg().addOS(_os);
		} else {
			_os.clearPostPrograms();
		}
	}

	/**
	 * Drops any OS whose type differs from targetPlatform, then falls through to the ordinary
	 * initialisation.
	 */
	protected void initializeForSave(int targetPlatform) {
		// 1. If there's an OS, check whether it's with a different
		// platform from that of the target; if not same, remove the _os.
		if (_os != null) {
			int pkgPlatform = _os.getType();
			if (pkgPlatform != targetPlatform) {
				_os.clearPostPrograms();
				 _os = null;
			}
		}

		// 2. Check if we have any OS which is linked with the package
		// and if it has a different platform with that of the targetPlatform,
		// remove that OS.
		ArrayList al = getPkg().getOSes();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				PkgOS os = (PkgOS)al.get(i);
				if ((os != null) && (targetPlatform != os.getType())) {
					// Remove it from the package
					al.remove(i);
					// Steps back after removal so the element shifted into slot i is still
					// checked.
					i--;
				}
			}		
		}

		// Clear files and post-programs, creating the OS if needed
		initializeForSave();
	}
}
