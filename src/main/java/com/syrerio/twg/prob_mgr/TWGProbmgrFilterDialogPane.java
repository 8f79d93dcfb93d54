package com.syrerio.twg.prob_mgr;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base for a single tab of the filter dialog; the dialog owns the panes and calls into each of
 * them.
 */
public abstract class TWGProbmgrFilterDialogPane extends JPanel
{
    protected TWGProbmgrFilterDialog dlg = null;
    
    public TWGProbmgrFilterDialogPane(TWGProbmgrFilterDialog dlg)
    {
        super();
        this.dlg = dlg;
    }
    
    public abstract boolean init();
    public abstract JComponent createPane();
    public abstract String getTabLabel();

    /**
     * validateFilter is called by the dialog when okay is pressed.  This allows each sub-panel a chance to validate it's settings.
     *
     * @return  An error message indicating what is wrong about the current settings, or null to indicate all is okay.
     * 
     */
    public abstract String validateFilter();
    
    /**
     * Drops listeners and references once the dialog is done with the pane.
     */
    public abstract void cleanup();

}
