package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.uif.controls.UFFrame;

/**
 * Options tab for AIX distributions.
 */
class AIXOptionsTab extends UnixOptionsTab {
    public AIXOptionsTab(UFFrame parent, int mode) {
        super(parent, mode, bundle.getString("distribAIX"), bundle.getString("distribAIXAccessibleDesc"), false);
    }

    public String getHelpTopicID() {
        return os.isInstall() ? "TWGSwDistMgr.Custom.AIX" : "TWGSwDistMgr.Uninstall.AIX";
    }

    public String getTitle() {
        return bundle.getString("aix");
    }

    protected int getType() {
        // The type code of AIX (PkgFactory.OS_AIX).
        return 64;
    }

    protected String getSourceErrorMsg() {
        return os.isInstall() ? bundle.getString("aixBadPreDist") : bundle.getString("aixBadPostRemoval");
    }

    protected String getVerifyErrorMsg() {
        return bundle.getString("aixBadInput");
    }
}
