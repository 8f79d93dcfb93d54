/*
 * A BasicColorChooserUI that keeps references to the JColorChooser it is installed on and to that
 * chooser's preview panel, and captures each one before the inherited installation runs.
 */
package com.syrerio.twg.guilibs;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicColorChooserUI;

public class UIDirectorColorChooserUI extends BasicColorChooserUI
{
    JColorChooser chooser;
    JComponent previewPanel;
    
    public static ComponentUI createUI(JComponent c) {
        return new UIDirectorColorChooserUI();
    }

    public void installUI (JComponent c) {
        chooser = (JColorChooser)c;
        super.installUI(c);
    }

    protected void installPreviewPanel ()
    {
        previewPanel = chooser.getPreviewPanel();
        super.installPreviewPanel();
    }
}
