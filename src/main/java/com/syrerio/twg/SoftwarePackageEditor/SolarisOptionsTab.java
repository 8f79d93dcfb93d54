/*
 * Supplies the Solaris parts of a Unix distribution options tab. It passes a localized name and
 * accessible description to UnixOptionsTab, and returns a fixed type code and a verify error
 * message. Its help topic and source error message depend on whether os reports an install or an
 * uninstall.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.uif.controls.UFFrame;

/**
 * Options tab for Solaris distributions.
 */
class SolarisOptionsTab extends UnixOptionsTab {

    //----- CONSTRUCTORS -----

    public SolarisOptionsTab(UFFrame progHandle, int provOrAddUpgrade) {
        super(progHandle, provOrAddUpgrade, bundle.getString("distribSolaris"),
            bundle.getString("distribSolarisAccessibleDesc"), false);
    }

    //----- PUBLIC METHODS -----

    public String getHelpTopicID() {
        // Install mode gets the Custom help topic, and every other mode gets the Uninstall topic.
        return os.isInstall() ? "TWGSwDistMgr.Custom.Solaris" : "TWGSwDistMgr.Uninstall.Solaris";
    }

    public String getTitle() {
    	return bundle.getString("solaris");
    }

    //----- PROTECTED METHODS -----

    // Distribution type code for Solaris
    protected int getType() {
    	return 512;
    }

    /**
     * The source error message describes the pre-distribution step when installing and the
     * post-removal step otherwise.
     */
    protected String getSourceErrorMsg() {
        return os.isInstall() ?
          bundle.getString("solarisBadPreDist") : bundle.getString("solarisBadPostRemoval");
    }

    protected String getVerifyErrorMsg() {
        return bundle.getString("solarisBadInput");
    }
}
