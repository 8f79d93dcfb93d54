/*
 * Holds the state shared by the package kinds: name, read-only and web-requestable flags, a type
 * code and a list of per-OS settings. The getOS, addOS and removeOS methods check each OS type
 * with PkgFactory.isValidOS before touching the list. load reads the flags and title from a
 * definition's keywords and rebuilds the OS list through PkgFactory.createOSes. save writes the
 * flags, type and title back, has each OS save its own keywords, and stores the combined platform
 * flags.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

import java.util.ArrayList;

/**
 * Base class for the packages.
 */
abstract class PkgBase implements PkgSupportsOS {

    protected boolean readOnly;
    protected boolean webRequestable;
    protected String name;
    protected int type;
    protected ArrayList oses;

    /**
     * Constructor.
     */
    public PkgBase() {
        readOnly = false;
        webRequestable = false;
        name = "";
        // Stays -1 unless a subclass assigns type or overrides getType.
        type = -1;
        oses = new ArrayList();
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#getType()
     */
    public int getType() {
    	return type;
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#setName(String)
     */
    public void setName(String n) {
    	// A null name is stored as an empty string, so getName does not return null after
    	// setName(null).
    	name = (n != null) ? n : "";
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#isReadOnly()
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#setReadOnly(boolean)
     */
    public void setReadOnly(boolean r) {
        readOnly = r;
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#isWebRequestable()
     */
    public boolean isWebRequestable() {
        return webRequestable;
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#setWebRequestable(boolean)
     */
    public void setWebRequestable(boolean w) {
        webRequestable = w;
    }

    //-------------------------------------------------------------------------
    // PkgSupportsOS interface
    //-------------------------------------------------------------------------
    
    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSupportsOS#getOS(int)
     */
    public PkgOS getOS(int type) {
    	// An invalid type throws before the search; a valid type that has not been added gives
    	// null at the end.
    	if (!PkgFactory.isValidOS(type))
            throw new IllegalArgumentException("Not a valid os: " + type);
        for (int i = 0; i < oses.size(); i++) {
            PkgOS os = (PkgOS)oses.get(i);
            if (os.getType() == type) return os;
        }
        return null;
    }

    public void addOS(PkgOS os) {
        if (!PkgFactory.isValidOS(os.getType()))
            throw new IllegalArgumentException("Not a valid os: " + os.getType());
        for (int i = 0; i < oses.size(); i++) {
            // The first element that equals the new OS is replaced in place rather than
            // duplicated; if none matches, the OS is appended at the end.
            if (oses.get(i).equals(os)) {
                oses.set(i, os);
                return;
            }
        }
        oses.add(os);
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSupportsOS#removeOS(int)
     */
    public boolean removeOS(int type) {
    	if (!PkgFactory.isValidOS(type))
            throw new IllegalArgumentException("Not a valid os: " + type);
        // Only the first OS with a matching type is removed; false means no OS had that type.
        for (int i = 0; i < oses.size(); i++) {
            if (((PkgOS)oses.get(i)).getType() == type) {
                oses.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSupportsOS#getOSes()
     */
    public ArrayList getOSes() {
    	// Returns the list itself, not a copy, so a caller's changes alter this package's OSes.
    	return oses;
    }

    /**
     * @see com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSupportsOS#clearOSes()
     */
    public void clearOSes() {
    	oses.clear();
    }

	//-------------------------------------------------------------------------
	// Pkg interface
	//-------------------------------------------------------------------------

	/**
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#load(TWGPackageDefinition)
	 */
	public void load(TWGPackageDefinition def) {
		setName(def.keywords.toString(Pkg.PACKAGE_TITLE));
		setReadOnly(def.keywords.toBoolean(Pkg.READ_ONLY));
		setWebRequestable(def.keywords.toBoolean(Pkg.WEB_REQUESTABLE));
		// Clearing first keeps OSes from an earlier load from surviving a reload.
		clearOSes();
		PkgOS os;
		ArrayList al = PkgFactory.createOSes(def.keywords);
		for (int i = 0; i < al.size(); ++i) {
			os = (PkgOS)al.get(i);
			// Goes through addOS, so each created OS is type-checked and may replace an equal one
			// already added.
			addOS(os);
		}
	}
	
	/**
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg#save(TWGPackageDefinition)
	 */
	public void save(TWGPackageDefinition def) throws PkgException {
		// Save the package base keywords.
		def.keywords.put(Pkg.READ_ONLY, isReadOnly());
		def.keywords.put(Pkg.WEB_REQUESTABLE, isWebRequestable());
		def.keywords.put(Pkg.PACKAGE_TYPE, getType());
		def.keywords.pute(Pkg.PACKAGE_TITLE, getName());

		// Now save the selected oses.
		int platformFlags = 0;
		// Each OS type is ORed into the platform flags; for example, OSes of type 2 and 64 give
		// 66.
		for (int i = 0; i < this.oses.size(); ++i) {
			PkgOS os = (PkgOS)this.oses.get(i);
			platformFlags |= os.getType();
			// Each OS writes its own keywords into the same definition.
			os.save(def.keywords);
		}
		// setup the platform flags.
		def.keywords.put(Pkg.PLATFORM_TYPE, platformFlags);
	}

	//-------------------------------------------------------------------------
	// Object interface
	//-------------------------------------------------------------------------

	/**
	 * @see Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(128);
		buf.append("            Name: ").append(getName()).append('\n');
		buf.append("       Read Only: ").append(isReadOnly()).append('\n');
		buf.append(" Web Requestable: ").append(isWebRequestable()).append('\n');
		// The type is shown as the name PkgFactory gives it, not as the raw number.
		buf.append("            Type: ").append(PkgFactory.getTypeString(getType()));
		return buf.toString();
	}
}
