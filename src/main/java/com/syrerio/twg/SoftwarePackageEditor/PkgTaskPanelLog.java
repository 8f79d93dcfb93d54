package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.log.TWGLogViewer;

import java.awt.Dimension;
import java.util.ResourceBundle;

/**
 * This class displays various log views.
 * 
 */
public class PkgTaskPanelLog extends TWGSwPkgTaskPanel {
    /** Resource bundle name for localized strings. */
    private static final String RESOURCE_BUNDLE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

    /**
     * Constructs a new PkgTaskPanelLog.
     * 
     * @param taskFrame
     *                a reference to the task frame which manages the package editor.
     */
    public PkgTaskPanelLog(TWGTaskFrame taskFrame) {
        super(taskFrame);
    }

    /**
     * Just launch the correct LogViewer dialogs.
     * 
     * @return false; no task panel is kept open.
     */
    public boolean pInit() {
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);

        // See if we can handle this task.
        if (getTaskActivator().getSubtask().getID().equals("auditLog")) {
            TWGLogViewer.showLog("SwPAudit", bundle.getString("auditLog"), getTaskActivator().getMainConsole(), PkgUtilities.getImageIcon(
                    "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_t.gif", bundle
                    .getString("image.desc.com.tivoli.twg.SoftwarePackageEditor.images.swdist_t.gif")), 0);
        }
        // Returning false means no panel is built and the viewer is the only window shown.
        return false;
    }

    /**
     * Null is returned because this task never shows a frame of its own.
     */
    public Dimension getFrameSize() {
        return null;
    }
}
