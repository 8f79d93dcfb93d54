package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConConfigPanelBeans;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGDynamicHelpButton;
import com.syrerio.twg.guilibs.TWGPrefsDialog;
import com.syrerio.twg.libs.IntSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Description: Dialog for Server Preferences.  The class extends
 * <code>TWGPrefsDialog</code> in order to take advantage of preference
 * dialog layout facilities.
 *
 */
public class TWGServerPreferences extends TWGPrefsDialog
{
	//--------------------------------------------------------------------
	// Instance variables
	//--------------------------------------------------------------------
	private TWGMainGUI ivMainConsole = null;
	private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle viewResources;
	private TWGDynamicHelpButton helpButton;
	private Thread popThd = null;
	private boolean ivDiscovery;
	private boolean stopRequested;


	private static final String TASK_ID = "MainGUIConsole.ServerPreferencesDlg";
	private static final String DISC_ID = "MainGUIConsole.DiscoveryPreferencesDlg";

	private TWGTaskFrameGUIAttributes tfga = null;

	//--------------------------------------------------------------------
	// Constructor Method
	// Parameters: parent - Frame of which this dialog is a child.
	//             gui - the owning main GUI panel
	//             discovery - boolean indicating if this dialog is for
	//                         discovery preferences or server preferences
	//--------------------------------------------------------------------
	public TWGServerPreferences(UFFrame parent, TWGMainGUI gui, boolean discovery)
	{
		super(parent);
		// The component listener is detached until the tabs are in place; RepaintHandler attaches
		// it again once population ends.
		removeComponentListener(this);
		ivDiscovery = discovery;
		stopRequested = false;

		ivMainConsole = gui;
		// Called before the title is set so the task attributes exist for this dialog's discovery
		// or server mode.
		getTaskAttributes();
		ResourceBundle generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
		viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
		
		String title = "ServerPreferencesTitle";
		String accDesc = "ServerPreferencesAccessibleDesc";
		if (ivDiscovery) {
			title = "DiscoveryPreferencesTitle";
			accDesc = "DiscoveryPreferencesAccessibleDesc";
		}
		TWGProductInfo pi = TWGMainGUI.getProductInfo();
		setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, title));
		setIconImage(UFImageLoader.getImage(pi.getConsoleFrameIcon()));
		setTabbedPaneAccessibleName(getTitle());
		setTabbedPaneAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, accDesc));
		helpButton = new TWGDynamicHelpButton(NLSUtilities.getNLSString( generalResourcesBundleName,
											generalResources, "HelpButton"), true, (TWGDynamicHelp)getClientPanel());
		helpButton.getAccessibleContext().setAccessibleDescription(
											NLSUtilities.getNLSString( generalResourcesBundleName,
											generalResources, "HelpButtonAccessibleDesc"));
		addButton(helpButton);

		gui.getHelpContext().addHelp(getClientPanel(), null);
		gui.getHelpContext().addHelp(helpButton, null);

		update();
		setVisible(true);
		// The dialog is shown busy at once and filled on a background thread so loading panel
		// beans does not block the event thread.
		setBusy(true);
		popThd = new Thread(new PopulatePreferences());
		popThd.setName("TWGServerPreferences.PopulatePreferencesThread");
		popThd.setPriority(Thread.NORM_PRIORITY);
		popThd.start();

	}

	public void populateWithConfigPanelBeans() {

		LongValueSet allCfgBeans = ivMainConsole.getConfigBeans();
		int count = allCfgBeans.Length();

		if (count > 0) {
			IntSortSet sortedBeans = new IntSortSet();
			//
			// Runs the list of available config panel beans accessible from
			// this console, stripping off the MSB to give the beans' actual
			// weight, and sorts them in ascending order in 'sortedBeans'.
			// We then run the sorted list and add tabs to server preferences
			// accordingly.  The MSB marks a discovery panel; 'ivDiscovery'
			// decides whether discovery panels or the other panels are added.
			//
			for (int j = 0; j < count; j++) {
				TWGConConfigPanelBeans cfgPnlBean = (TWGConConfigPanelBeans)
				  TWGConObject.FindObject(allCfgBeans.GetValue(j));
				int weight = cfgPnlBean.getSortingWeight();

				// Keep panels with the MSB set for discovery preferences,
				// the others for server preferences
				int newWeight = weight & 0x7FFFFFFF;
				// Discovery mode keeps only beans whose top bit was set; server mode keeps only
				// those without it.
				if ((ivDiscovery && weight != newWeight)
				  || (!ivDiscovery && weight == newWeight))
					sortedBeans.InsertValue(newWeight, cfgPnlBean);
			}
			for (int i = 0; i < sortedBeans.Length(); i++) {
				TWGConConfigPanelBeans cfgPnlBean = (TWGConConfigPanelBeans)(sortedBeans.GetObject(i));
				int numTabs = cfgPnlBean.getTabCount();
				String label;
				String classPanel;
				JPanel pane;
				for (int j = 0; j < numTabs; j++) {
					label = cfgPnlBean.getTabLabel(j);
					classPanel = cfgPnlBean.getPanelBean(j);
					pane = null;
					try {
						pane = (JPanel) ivMainConsole.loadBean(classPanel);
					} catch (Exception e) {
						System.out.println("Exception in loadBean(" + classPanel + ") - " + e);
					} catch(Error err) {
						System.out.println("Error in loadBean(" + classPanel + ") - " + err);
					}

					// A bean whose panel class fails to load is dropped from the set and the index
					// stepped back, so the next bean, now shifted into this slot, is not skipped.
					if (pane == null) {
						//
						// Don't display if class file not exist
						// ie. could happen with panels for products not installed
						//
						sortedBeans.RemoveValue(sortedBeans.GetValue(i), cfgPnlBean);
						System.out.println("Unable to load class " + classPanel);
						i--;
						break;
					}
					else if (label != null && pane != null && !stopRequested) {
						AddTabHandler ah = new AddTabHandler();
						ah.label = label;
						ah.pane = pane;
						SwingUtilities.invokeLater(ah);
					}
				}
			} //for
		} //count
		// Queued after every AddTabHandler, so on the event thread it runs after all tabs are
		// added, even when no bean was found.
		RepaintHandler rh = new RepaintHandler();
		SwingUtilities.invokeLater(rh);
	}


	/**
	 * Runs on the background thread started by the constructor.
	 */
	class PopulatePreferences implements Runnable {
		public void run() {
			populateWithConfigPanelBeans();
		}
	}

	/**
	 * Fields are set before the handler is queued; the icon stays null.
	 */
	class AddTabHandler implements Runnable {
		String label;
		JPanel pane;
		ImageIcon icon = null;

		public void run() {
			addTab(label, icon, new JScrollPane(pane));
		}
	}

	class RepaintHandler implements Runnable {
		public void run() {
			setBusy(false);
			setPreviousTopPage();
			invalidate();
			repaint();
			JComponent temp = (JComponent)(getSelectedTab());
			if(temp != null)
				temp.requestDefaultFocus();
			// Reattaches the listener the constructor removed, now that the tab layout is final.
			addComponentListener(TWGServerPreferences.this);
		}
	}


	/**
	 * Returns the TWGTaskFrameGUIAttributes for this Preferences dialog,
	 * creating them on first use.
	 *
	 * @return the TWGTaskFrameGUIAttributes for this Preferences dialog.
	 */
	public TWGTaskFrameGUIAttributes getTaskAttributes() {
		// Created once and reused; the task id depends on discovery mode, so ivDiscovery must be
		// set before the first call.
		if (tfga == null) {
			Dimension initSize = new Dimension(750, 500);
			String taskId = TASK_ID;
			if (ivDiscovery)
				taskId = DISC_ID;
			tfga = new TWGTaskFrameGUIAttributes(taskId, initSize, 0.0F, 0L);
			tfga.pInit();
		}
		return(tfga);
	}
	public void pCleanUp() {
		// Tells the main console this dialog is gone so that a new one can be created later.
		if(ivDiscovery)
			ivMainConsole.resetDiscoveryPrefDlg();
		else
			ivMainConsole.resetServerPrefDlg();

		// Remove help registered for the main panel and the help button
		ivMainConsole.getHelpContext().removeHelp(getClientPanel());

		ivMainConsole.getHelpContext().removeHelp(helpButton);
		helpButton = null;
		super.pCleanUp();
	}

	public void windowClosing(WindowEvent evt) {

		// Checked by the populating thread so that tabs are no longer queued after closing starts.
		stopRequested = true;
		super.windowClosing(evt);
	}

}
