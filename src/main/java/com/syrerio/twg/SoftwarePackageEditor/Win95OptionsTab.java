package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSWin9X;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Class used to customize Windows 95/98 package options.
 * 
 */
class Win95OptionsTab extends OsOptionsTab
{
    /**
     * Constructor.
     * @param parent : Frame that owns this dialog.
     * @param mode : Install or remove mode.
     */
    public Win95OptionsTab(UFFrame parent, int mode)
    {
        super(parent, mode, bundle.getString("distribWin95"), bundle.getString("distribWin95AccessibleDesc"), true);
    }

    public String getHelpTopicID()
    {
    	// Install mode and uninstall mode map to separate help topics, so each dialog opens its
    	// own page.
    	return os.isInstall() ? "TWGSwDistMgr.Custom.Win9x" : "TWGSwDistMgr.Uninstall.Win9x";
    }

    /**
     * Get the os type.

     * @return Windows 9X type, 2.
     */
    protected int getType()
    {
        // Os type code for Windows 9X, matching the value stated in the javadoc above.
        return 2;
    }

    /**
     * Get the tab title.
     * 
     * @return Title
     */
    public String getTitle()
    {
        return bundle.getString("win95");
    }

    /**
     * Get the error message to display if the source file doesn't exist.
     * 
     * @return String containing the error message.
     */
    protected String getSourceErrorMsg()
    {
        if (os.isInstall())
        {    return bundle.getString("win95BadPreDist");
        }
        return bundle.getString("win95BadPostRemoval");
    }

    /**
     * Get the error message to display if the verify path is not valid. This will only be called
     * if verification is required.
     * 
     * @return String containing the error.
     */
    protected String getVerifyErrorMsg()
    {
        return bundle.getString("win95BadInput");
    }

    /**
     * Get the text to display on the "advanced options" button.
     * 
     * @return Text to display.
     */
    protected String getConfigButtonText()
    {
        return bundle.getString("win95AdvancedOptions");
    }

    /**
     * Get the text description for the button.
     * <p>
     * The text description help's people figure out what the button does.
     * 
     * @return : Description to display.
     */
    protected String getConfigButtonAccessibleDesc()
    {
        return bundle.getString("win95AdvancedOptionsAccessibleDesc");
    }

    /**
     * Get the configuration dialog.
     * 
     * @return Dialog used to configure this scripts advanced options
     */
    protected SPEDialog newConfigDialog()
    {
        // The cast assumes this tab's os object is always a PkgOSWin9X, so building this tab on
        // any other os fails with ClassCastException.
        return new AdvancedOpsEditor(parentFrame, (PkgOSWin9X) os);
    }

    /**
     * Dialog used to configure advanced options.
     * <p>
     * This little editor allows the user to edit files like autoexec.bat, config.sys, win.ini,
     * etc.
     */
    private static class AdvancedOpsEditor extends SPEDialog
    {
        private SPEiniEditor ini; // INI editor
        private SPERegEditor reg; // Registry editor
        private SPESysFileEditor sys;// System file editor
        private JPanel clientPanel;
        private PkgOSWin9X _os;

        /**
         * Constructor.
         * 
         * @param frame : Frame to be this dialogs owner.
         * @param os : Windows 9X OS object that owns the data to edit.
         */
        AdvancedOpsEditor(UFFrame frame, PkgOSWin9X os)
        {
            super(frame, OsOptionsTab.bundle.getString("win95AdvancedTitle"), false, 0);
            _os = os;
            addClient(buildView());
            this.setSize(500,300);
            this.setLocationRelativeTo(frame);
        }

        protected JPanel buildView()
        {
            ArrayList entries;
            entries = _os.getINIEntries();
            // Where nothing has been saved yet, the INI editor starts with win.ini and system.ini
            // listed so the user has the usual files to edit.
            if (entries.size() > 0)
            {
                ini = new SPEiniEditor(entries);
            }
            else
            {
                String[] defaults =
                    { FSTObject.toDisplay("c:/windows/win.ini"), FSTObject.toDisplay("c:/windows/system.ini") };
                ini = new SPEiniEditor(defaults);
            }
            reg = new SPERegEditor(_os.getRegistryEntries());
            entries = _os.getSystemEntries();
            // An empty system-file list falls back to autoexec.bat and config.sys, in the same way
            // as the INI defaults above.
            if (entries.size() > 0)
            {
                sys = new SPESysFileEditor(entries);
            }
            else
            {
                String[] defaults = { FSTObject.toDisplay("c:/autoexec.bat"), FSTObject.toDisplay("c:/config.sys") };
                sys = new SPESysFileEditor(defaults);
            }
            JTabbedPane editorTabs = new JTabbedPane();
            editorTabs.addTab(OsOptionsTab.bundle.getString("sysTabTitle"), sys);
            editorTabs.addTab(OsOptionsTab.bundle.getString("iniTabTitle"), ini);
            editorTabs.addTab(OsOptionsTab.bundle.getString("regTabTitle"), reg);
            // The system-file tab was added first, so index 0 opens the dialog on it.
            editorTabs.setSelectedIndex(0);
            clientPanel = new JPanel(new BorderLayout());
            clientPanel.add(editorTabs, BorderLayout.CENTER);
            return clientPanel;
        }

        public void onOK()
        {
           // Editor contents are copied back into the os object only on OK, so a cancelled dialog
           // leaves the package unchanged.
           _os.setINIEntries(ini.getEntries());
           _os.setRegistryEntries(reg.getEntries());
           _os.setSystemEntries(sys.getEntries());
            super.onOK(); // always leave this last in the block
        }

        public void pCleanUP()
        {
			// Cleanup assumes buildView already ran; ini, reg and sys are created only there and
			// would be null otherwise.
			clientPanel.removeAll();
			clientPanel = null;
        	ini.pCleanUp();
        	reg.pCleanUp();
        	sys.pCleanUp();
        	super.pCleanUp();
        }

        public void setVisible(boolean value)
        {
            // Each show reloads the editors from the os object, so edits dropped by an earlier
            // cancel do not come back.
            if (value)
            {
                ini.setEntries(_os.getINIEntries());
                reg.setEntries(_os.getRegistryEntries());
                sys.setEntries(_os.getSystemEntries());
            }
            super.setVisible(value);
        }

        public void setWindowAttributes(WindowAttributes wa)
        {
            // Only the three editors get the attributes; the dialog itself is not passed them
            // here.
            ini.setWindowAttributes(wa);
            reg.setWindowAttributes(wa);
            sys.setWindowAttributes(wa);
        }
    }

}
