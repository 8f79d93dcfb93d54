/*
 * Fills the generic UNIX options tab with HP-UX strings, a help topic and a type code; the help
 * topic and the source error message change with whether os is in install mode.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.uif.controls.UFFrame;

class HPUXOptionsTab extends UnixOptionsTab {
    public HPUXOptionsTab(UFFrame parent, int mode) {
        super(
            parent, mode,
            bundle.getString("distribHPUX"),
            bundle.getString("distribHPUXAccessibleDesc"),
            false);
    }

    public String getHelpTopicID() {
        return os.isInstall() ?
            "TWGSwDistMgr.Custom.HPUX" :
            "TWGSwDistMgr.Uninstall.HPUX";
    }

    public String getTitle() {
        return bundle.getString("hpux");
    }

    protected int getType() {
        return 128;
    }

    /**
     * In install mode the message concerns the pre-distribution source; otherwise it concerns
     * post-removal.
     */
    protected String getSourceErrorMsg() {
        if(os.isInstall()) {
            return bundle.getString("hpuxBadPreDist");
        } else {
            return bundle.getString("hpuxBadPostRemoval");
        }
    }
    protected String getVerifyErrorMsg() {
        return bundle.getString("hpuxBadInput");
    }
}
