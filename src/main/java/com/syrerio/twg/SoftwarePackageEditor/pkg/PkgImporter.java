package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

/**
 * This is a base class used by automatic installers to implement common
 * functionality.
 *
 * Since this implements most of the TWGPackageDefinition properties, one
 * should be able to invoke load() and save() on the instance they got from
 * calling the appropriate PkgFactory method. And only "type"-specific methods
 * have to be invoked.
 */
abstract class PkgImporter implements PkgInstall {
	/**
	 * Every property is delegated to this one PkgCustom, which holds the stored package.
	 */
	private PkgCustom _pkg;

	public PkgImporter() {
		// getType() is virtual and runs before subclass fields are initialised, so overrides must
		// not depend on their own fields.
		_pkg = new PkgCustom(getType());
	}
	
	/**
	 * load() dispatches to the subclass override during construction, before that subclass's own
	 * field initialisers run.
	 */
	public PkgImporter(TWGPackageDefinition def) {
		this();
		
		load(def);
	}

	public String getName() {
		return _pkg.getName();
	}

	public void setName(String n) {
		_pkg.setName(n);
	}

	public boolean isReadOnly() {
		return _pkg.isReadOnly();
	}

	public void setReadOnly(boolean r) {
		_pkg.setReadOnly(r);
	}

	public boolean isWebRequestable() {
		return _pkg.isWebRequestable();
	}

	public void setWebRequestable(boolean w) {
		_pkg.setWebRequestable(w);
	}

	public boolean isFollowLinks() {
		return _pkg.isFollowLinks();
	}

	public void setFollowLinks(boolean f) {
		_pkg.setFollowLinks(f);
	}

	public boolean isForcedStreaming() {
		return _pkg.isForcedStreaming();
	}

	public void setForcedStreaming(boolean f) {
		_pkg.setForcedStreaming(f);
	}

	public int getRequiredDiskSpace() {
		return _pkg.getRequiredDiskSpace();
	}

	public void setRequiredDiskSpace(int s) {
		_pkg.setRequiredDiskSpace(s);
	}
	
	public String getRequiredDiskSpaceDrive() {
		return _pkg.getRequiredDiskSpaceDrive();
	}
	
	public void setRequiredDiskSpaceDrive(String drive) {
		_pkg.setRequiredDiskSpaceDrive(drive);
	}

	public int getRequiredMemory() {
		return _pkg.getRequiredMemory();
	}

	public void setRequiredMemory(int m) {
		_pkg.setRequiredMemory(m);
	}

	public int getRequiredSwapSpace() {
		return _pkg.getRequiredSwapSpace();
	}

	public void setRequiredSwapSpace(int s) {
		_pkg.setRequiredSwapSpace(s);
	}

	public boolean isServerCreated() {
		return _pkg.isServerCreated();
	}

	public void setServerCreated(boolean s) {
		_pkg.setServerCreated(s);
	}

	public void load(TWGPackageDefinition def) {
		_pkg.load(def);
	}

	public void save(TWGPackageDefinition def) throws PkgException {
		// The type is refreshed on each save because subclasses may change it, as PkgHPUXDepot
		// does with isInstall().
		_pkg.setType(getType());
		_pkg.save(def);
	}
	
	public String toString() {
		return _pkg.toString();
	}
	
	protected PkgCustom getPkg() {
		return _pkg;
	}
	
	public boolean validate() {
		return true;
	}
}
