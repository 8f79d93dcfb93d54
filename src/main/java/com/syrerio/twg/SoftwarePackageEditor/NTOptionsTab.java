package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSWinNT;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Windows NT specific package edit options tab.
 */
class NTOptionsTab extends OsOptionsTab 
{
	
	// constructor
	public NTOptionsTab(UFFrame progFrame, int osType)
	{
		super(progFrame, osType,
			bundle.getString("distribNT"),
			bundle.getString("distribNTAccessibleDesc"),
			true);
	}

	/**
	* returns the help topic ID to be used for invoking help from this tab
	*/
	public String getHelpTopicID()
	{
		// Install packages use the custom help topic; any other mode falls back to the uninstall
		// topic.
		return (os.isInstall() ? "TWGSwDistMgr.Custom.WinNT" : "TWGSwDistMgr.Uninstall.WinNT");
	}

	/**
	 * Returns the program run type for this tab.
	 */
	protected int getType()
	{
		// The value 4 selects this tab's program run type in the base class.
		return(4);
	}
	
	/**
	 * Returns the label for this notebook tab.
	 */
	public String getTitle()
	{
		return(bundle.getString("winNT"));
	}
	
	/**
	 * Returns the text for the error message which signals
	 * an empty source in the Program Run.
	 */
	protected String getSourceErrorMsg()
	{
		if(os.isInstall())
			return(bundle.getString("winNTBadPreDist"));
		else
			return(bundle.getString("winNTBadPostRemoval"));
	}
	
	/**
	 * Returns the text message for verify error.
	 */
	public String getVerifyErrorMsg()
	{
		return(bundle.getString("winNTBadInput"));
	}
	
	/**
	 * The ProgramDialog has something to report. 
	 */
	public void dialogClosed(SPEDialog.Event e) 
	{
		super.dialogClosed(e);

		// Only an event of type 1 carries uid and password back into the package; any other event
		// type leaves the stored credentials untouched.
		if(e.getType() == 1L)
		{
			// The cast assumes this tab is only ever built for a Windows NT package.
			PkgOSWinNT osWinNT = (PkgOSWinNT)os;
			// A dialog type of 0 means the pre program; any other value is treated as the post
			// program, so a new type value would overwrite the post credentials.
			if(progDialog.getType_2() == 0)
			{
				osWinNT.setPreUser(progDialog.getUid());
				osWinNT.setPrePassword(progDialog.getPassword());
			}
			else
			{
				osWinNT.setPostUser(progDialog.getUid());
				osWinNT.setPostPassword(progDialog.getPassword());
			}
		}
	}

	/**
	 * Returns the text to be used on the "Advanced Options" button.
	 */
	protected String getConfigButtonText()
	{
		return(bundle.getString("winNTAdvancedOptions"));
	}

	protected String getConfigButtonAccessibleDesc()
	{
		return(bundle.getString("winNTAdvancedOptionsAccessibleDesc"));
	}

	/**
	 * Create the Advanced Options Dialog.
	 */
	protected SPEDialog newConfigDialog()
	{
		AdvancedOpsEditor retVal = new AdvancedOpsEditor(parentFrame, (PkgOSWinNT)os);
		// This call relies on the editors already being created, which the constructor does
		// through buildView.
		retVal.setWindowAttributes(wa);
		return(retVal);
	}

	/**
	 * Create the ProgramDialog for Win NT.
	 * Return a ProgramDialog with (Pre/Post)(PreInstall/PostInstall/Uninstall)
	 * configuration types. Must be supplied by subclass, because only the 
	 * subclass will know!
	 */
	protected ProgramDialog newProgramDialog()
	{
		return(new ProgramDialog(parentFrame, "", true, true));
	}

	/**
	 * Initialize the ProgramDialog for Win NT.
	 * Extended to set user id and password if Win NT.
	 * @param title Title of dialog.
	 * @param pre True for the pre program, false for the post program.
	 */
	protected void initProgramDialog(String title, boolean pre)
	{
		// The superclass sets up the shared dialog fields first; the credentials are filled in
		// afterwards so the base setup cannot overwrite them.
		super.initProgramDialog(title, pre);
		
		PkgOSWinNT osWinNT = (PkgOSWinNT)os;
		if(pre)
		{
			progDialog.setUid(osWinNT.getPreUser());
			progDialog.setPassword(osWinNT.getPrePassword());
			// The confirm field is primed with the stored password so that reopening the dialog
			// unchanged still passes the match check.
			progDialog.setConfirmPassword(osWinNT.getPrePassword());
		}
		else
		{
			progDialog.setUid(osWinNT.getPostUser());
			progDialog.setPassword(osWinNT.getPostPassword());
			progDialog.setConfirmPassword(osWinNT.getPostPassword());
		}
	}

// ========================================================================

// Constants
	private final static Dimension DEFAULT_SIZE = new Dimension(620,420);
	private final static Dimension LARGE_SIZE = new Dimension(820,485);
	private final static Dimension XLARGE_SIZE = new Dimension(1000,635);

// -----------------------------------------------------------------------------------------------

	/**
	 * The Dialog which implements and wraps up the
	 * otherstuff inside the "Advanced Options" button
	 * on the options tab.
	 */
	private static class AdvancedOpsEditor extends SPEDialog
	{
		private TWGPanel _mainPanel;
		
		private SPEiniEditor ini;
		private SPERegEditor reg;
		private SPESysFileEditor sys;

		private PkgOSWinNT _os;

		private String[] iniDefaults = new String[] {
			FSTObject.toDisplay("win.ini"), FSTObject.toDisplay("system.ini") };
		private String[] systemFileDefaults = new String[] {
			FSTObject.toDisplay("c:/autoexec.bat"), FSTObject.toDisplay("c:/config.sys") };

		/**
		 * Create.
		 */
		AdvancedOpsEditor(UFFrame parentWindow, PkgOSWinNT os)
		{
			super(parentWindow, bundle.getString("winNTAdvancedTitle"), 
				false, 0);
			_os = os;
			JPanel top = buildView();
			addClient(top);

			setLocationRelativeTo(parentWindow);
		}

		public Dimension getPreferredSize()
		{
			JLabel lab = new JLabel();
			Font f = NLSUtilities.getPlainFont();
			FontMetrics fm = lab.getFontMetrics(f);
			Dimension dim = null;
			dim = DEFAULT_SIZE;
			// The larger threshold is tested first; a plain font 25 pixels high gives LARGE_SIZE,
			// and one 32 pixels high gives XLARGE_SIZE.
			if(fm.getHeight() > 30)
				dim = XLARGE_SIZE;
			else if(fm.getHeight() > 20)
				dim = LARGE_SIZE;
			return(dim);
		}

		/**
		 * Builds the panel holding the system file, ini and registry editor tabs.
		 */
		protected JPanel buildView()
		{
			_mainPanel = new TWGPanel();
			_mainPanel.setClassToImitate(JMenu.class);

			// Create components and add into panel.
			ArrayList entries = _os.getINIEntries();
			// An empty entry list falls back to the defaults-only editor, so a package with no
			// saved entries starts from the default file names alone.
			if(entries.size() > 0)
				ini = new SPEiniEditor(iniDefaults, entries);
			else
				ini = new SPEiniEditor(iniDefaults);
			
			reg = new SPERegEditor(_os.getRegistryEntries());
			
			entries = _os.getSystemEntries();
			if(entries.size() > 0)
				sys = new SPESysFileEditor(systemFileDefaults, entries);
			else
				sys = new SPESysFileEditor(systemFileDefaults);
			
			JTabbedPane editorTabs = new JTabbedPane();
			// Add accessible name and description for a11y.
			editorTabs.getAccessibleContext().setAccessibleName(bundle.getString("editorTabsAccessibleName"));
			editorTabs.getAccessibleContext().setAccessibleDescription(bundle.getString("editorTabsAccessibleDesc"));
			editorTabs.addTab(bundle.getString("sysTabTitle"), sys);
			editorTabs.addTab(bundle.getString("iniTabTitle"), ini);
			editorTabs.addTab(bundle.getString("regTabTitle"), reg);
			// The system file tab opens first because it is the one added at index 0.
			editorTabs.setSelectedIndex(0);
	
			_mainPanel.add(editorTabs, BorderLayout.CENTER);

			// Done.
			return(_mainPanel);
		}

		/**
		 * OK button pressed. Data set back in os.
		 */
		public void onOK()
		{
			System.out.println("OK");
			// Entries are copied into the package before the editors are cleaned up, because
			// cleanup may discard what getEntries would return.
			_os.setINIEntries(ini.getEntries());
			_os.setRegistryEntries(reg.getEntries());
			_os.setSystemEntries(sys.getEntries());

			ini.pCleanUp();
			reg.pCleanUp();
			sys.pCleanUp();
			
			// The base handling runs last, after the package already holds the edited entries.
			super.onOK();
		}

		/**
		 * Overridden. Data is set from os.
		 */
		public void setVisible(boolean b)
		{
			if(b)
			{
				// Transfer data to GUI.
				ini.setEntries(_os.getINIEntries());
				reg.setEntries(_os.getRegistryEntries());
				sys.setEntries(_os.getSystemEntries());
			}

			super.setVisible(b);
		}

		/**
		 * Used to transfer window attributes in from spe. 
		 */
		public void setWindowAttributes(WindowAttributes wa)
		{
			// A null attribute set leaves every editor on its current settings.
			if(wa != null)
			{
				ini.setWindowAttributes(wa);
				reg.setWindowAttributes(wa);
				sys.setWindowAttributes(wa);
			}
		}
	}
}
