package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGDynamicHelpButton;
import com.syrerio.twg.guilibs.TWGPrefsDialog;
import com.syrerio.twg.monitor.MonitorAttributesPanel;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

/**
 * Preferences dialog with one tab per console settings panel; the monitor tab appears only when
 * monitor tasks are supported.
 */
public class TWGUserPreferences extends TWGPrefsDialog
{
	/**
	 * Constructor lays out the User Preferences dialog.
	 *
	 * @param parent The parent UFFrame
	 * @param gui The parent main GUI
	 */
	public TWGUserPreferences(UFFrame parent, TWGMainGUI gui)
	{
		super(parent);

		String generalResourcesBundleName =
			"com.syrerio.twg.guilibs.GeneralResources";

		ResourceBundle generalResources =
			ResourceBundle.getBundle(
				generalResourcesBundleName,
				Locale.getDefault());


		String viewResourcesBundleName =
			"com.syrerio.twg.console.MainViewResources";

		ResourceBundle viewResources = ResourceBundle.getBundle(
												viewResourcesBundleName,
												Locale.getDefault());

		String monitorResourcesBundleName =
			"com.syrerio.twg.monitor.TWGMonitorResources";

		ResourceBundle monitorResources = ResourceBundle.getBundle(
												monitorResourcesBundleName,
												Locale.getDefault());

		ivMainGUI = gui;
		// Use the main gui's help context for the context sensitive help.
		ivHelpContext = gui.getHelpContext();

		TWGProductInfo pi = TWGMainGUI.getProductInfo();

		setTitle(NLSUtilities.getNLSString(
					viewResourcesBundleName,
					viewResources,
					"UserPreferencesTitle"));

		setIconImage(
			UFImageLoader.getImage(pi.getConsoleFrameIcon()));

		setTabbedPaneAccessibleName(getTitle());

		setTabbedPaneAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName,
				viewResources,
				"UserPrefsAccessibleDesc"));


		//----
		AccessibilityPanel accessibility = new AccessibilityPanel(gui);

		// All tabs are added without an icon.
		ImageIcon icon = null;

		addTab(
			NLSUtilities.getNLSString(
				viewResourcesBundleName,
				viewResources,
				"AccessibilityPrefTabLabel"),
			icon,
			new JScrollPane(accessibility));

		//----
		WindowAttributesPanel windowAttrs = new WindowAttributesPanel(gui);

		addTab(
			NLSUtilities.getNLSString(
				viewResourcesBundleName,
				viewResources, "AppearancePrefTabLabel"),
			icon,
			new JScrollPane(windowAttrs));

		//----
		PromptingAttributesPanel promptingAttrs =
												new PromptingAttributesPanel(gui);

		addTab(
			NLSUtilities.getNLSString(
				viewResourcesBundleName,
				viewResources, "PromptingPrefTabLabel"),
			icon,
			new JScrollPane(promptingAttrs));

		//----
		GeneralAttributesPanel generalAttrs =
												new GeneralAttributesPanel(gui);

		addTab(
			NLSUtilities.getNLSString(
				viewResourcesBundleName,
				viewResources, "GeneralPrefTabLabel"),
			icon,
			new JScrollPane(generalAttrs));

		//----
     		if(TWGConsoleUtilities.checkForTaskSupport("Tivoli|TWGMonitors"))
     		{
     			MonitorAttributesPanel monitorAttrs =
     												new MonitorAttributesPanel(gui);

     			addTab(
     				NLSUtilities.getNLSString(
     					monitorResourcesBundleName,
     					monitorResources,
     					"MonitorPref.TabLabel"),
     				icon,
     				new JScrollPane(monitorAttrs));
     		}

		//----
		ToolbarAttributesPanel toolbarAttrs = new ToolbarAttributesPanel(gui);

		addTab(
			NLSUtilities.getNLSString(
				viewResourcesBundleName,
				viewResources, "ToolbarPrefTabLabel"),
			icon,
			new JScrollPane(toolbarAttrs));

		//----
		TableDataAttributesPanel tableAttrs =
										new TableDataAttributesPanel(gui);

		addTab(
			NLSUtilities.getNLSString(
				viewResourcesBundleName,
				viewResources, "DetailsPrefTabLabel"),
			icon,
			new JScrollPane(tableAttrs));

		helpButton = new TWGDynamicHelpButton(
							NLSUtilities.getNLSString(
								generalResourcesBundleName,
								generalResources,
								"HelpButton"),
							true,
							(TWGDynamicHelp) getClientPanel());

		// Set the accessible description for the Help button.
		helpButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				generalResourcesBundleName,
				generalResources,
				"HelpButtonAccessibleDesc"));

		addButton(helpButton);

		// Set up the help for this dialog.
		gui.getHelpContext().addHelp(getClientPanel(), null);

		// Set up the context help for this button.
		gui.getHelpContext().addHelp(helpButton, null);

		// Set the sizes and locations of the components.
		update();
		// Restore the previously shown top page.
		setPreviousTopPage();
	}

	/** Force console dialogs to use the same size each time */
	protected void updateComponentPaneUI()
	{
		// Setting the size before the superclass update keeps the dialog at the stored frame size
		// each time instead of its preferred size.
		setSize( getFrameSize() );
		super.updateComponentPaneUI();
	}

	/**
	 *  Overrides the getTaskAttributes method of the super class.
	 *
	 */
	public TWGTaskFrameGUIAttributes getTaskAttributes()
	{
		// Create a temp GUI task attribute holder.
		TWGTaskFrameGUIAttributes temp =
			new TWGTaskFrameGUIAttributes(
				TASK_ID,
				getFrameSize(),
				0.0F,
				0L);

		temp.pInit();

		return temp;
	}

	/**
	 *  Disassociates this frame from all other objects.
	 */
	public void pCleanUp()
	{
		// Settings are applied to the main GUI only on OK; the dialog reference is reset either
		// way.
		if (wasOkPressed())
		{
			ivMainGUI.updateGUIAttributes();
		}

		ivMainGUI.resetUserPrefDlg();

		// Remove the help.
		ivHelpContext.removeHelp(getClientPanel());

		ivHelpContext.removeHelp(helpButton);
		ivHelpContext = null;
		helpButton = null;
		super.pCleanUp();
	}

	// Save a reference to the main GUI.
	private TWGMainGUI ivMainGUI;

	// Need this to get the context information.
	private TWGHelpContext  ivHelpContext;

	// Used to set the Help button accessible description.
	private TWGDynamicHelpButton helpButton;


	// *************************************************************************
	// Private class constants.
	// *************************************************************************
	private static final String TASK_ID = "MainGUIConsole.UserPreferencesDlg";
}
