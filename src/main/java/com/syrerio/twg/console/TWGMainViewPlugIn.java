/*
 * Runs the main console's login and then builds and drives its menu bar and toolbar. On first
 * activation, activate calls buildView, which logs on through doBossmanLogin (command line
 * arguments or up to three login dialogs). If that succeeds, it creates the TWGMainGUI controller
 * that most other methods reach through ivController, restores the saved window geometry and
 * starts the server refresh. customizeView creates the File menu disabled, addViewMenus fills it
 * and appends the other menus (also disabled), and restore enables them all. Menu and button
 * clicks come back through actionPerformed, and menuSelected rebuilds the File and View menus'
 * dynamic parts each time they open. prepForClosing and updateGUIAttributes save window and login
 * state for the next session.
 */
package com.syrerio.twg.console;

import com.syrerio.console.ConsoleLauncher;
import com.syrerio.console.TivoliConsoleView;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConRelationship;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGatewayInitException;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGOneTouchTriSplitPane;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.TWGWindowMenu;
import com.syrerio.twg.guilibs.TreeTableListView;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGDisabledUserIDException;
import com.syrerio.twg.libs.TWGDownlevelConsoleException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGExpiredPasswordException;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.libs.TWGLogonCountExceededException;
import com.syrerio.twg.libs.TWGUplevelConsoleException;
import com.syrerio.twg.libs.TWGUserIDCountExceededException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonScrollObject;
import com.syrerio.uif.controls.LoginInfo;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFFrameManager;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFBooleanPreference;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFPlugInComponent;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;
import com.syrerio.uif.core.UFStringPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
****  <b>Description</b>
****
****		The Bossman login/logon dialog and the code to build the
****		main GUI's menubar and toolbar(s).
****
**/
public class TWGMainViewPlugIn extends TWGViewPlugIn
														implements ActionListener, ComponentListener, MenuListener
{
	// Authentication User Preferences
	public static final String LAST_HOST = "LastHost";
	/**
	 * Keys of the entries in the login preference group; loadLoginPrefs reads them and
	 * saveLoginPrefs writes them.
	 */
	public static final String LAST_USER = "LastUser";
	public static final String LAST_SSL = "LastSSL";
	public static final String LAST_PROD = "LastProductInfo";
	/**
	 * Relative path of the serialized login preferences, built with the platform separator, so it
	 * reads "console\LoginPrefs.ser" on Windows and "console/LoginPrefs.ser" elsewhere.
	 */
	public static final String LOGINPREFS = "console"+File.separator+"LoginPrefs.ser";

	// Used to disable Encryption Admin menu option
	private static final String ENCRYPTION_ENABLED="Application.Encryption.Enabled"; 

	// Operation codes for the RunRequest inner class, telling it which
	// GUI element to show.

	private static final int SHOW_ABOUT_DIALOG = 0;
	/**
	 * Each code is given to a RunRequest, whose switch in run() opens the matching dialog; a value
	 * with no case there does nothing.
	 */
	private static final int SHOW_DISCPREFS_DIALOG = 1;
	private static final int SHOW_ENCRYPTION_DIALOG = 2;
	private static final int SHOW_LICENSEADMIN_DIALOG = 3;
	private static final int SHOW_MSGBROWSER_DIALOG = 4;
	private static final int SHOW_PRODINFO_DIALOG = 5;
	private static final int SHOW_SEARCH_DIALOG = 6;
	private static final int SHOW_SERVERPREFS_DIALOG = 7;
	private static final int SHOW_USERPREFS_DIALOG = 8;
	

	/**
	 * Caps how many selected names the File menu's object submenu lists before it switches to a
	 * count; menuSelected traces the effect.
	 */
	public static final int MAX_TARGETS_TO_LIST = 3;

	//*******************************************************************************
	//** Event handling
	//*******************************************************************************

	//*************************************************************************************
	//** Handle Action events coming from the main GUI's buttons and menu items.
	//** Dialogs are shown through the controller's processRunnable.
	//*************************************************************************************  
	public void actionPerformed(ActionEvent evt)
	{
		// Buttons are matched by identity. Most menu items are matched by comparing their text
		// with the same localized string used to build them, so a menu's text and the key looked
		// up here must stay in step. If two items had the same text, the first matching branch
		// would win. Dialogs are not opened directly but wrapped in a RunRequest and handed to the
		// controller's processRunnable.
		Object src = evt.getSource();

		// Handle buttons hitting
		if (src instanceof JButton) {
			// Only the message browser and discover buttons are handled; any other JButton that
			// reports to this listener just returns.
			if (src == ivMsgBrowser)
			{
			  ivController.processRunnable(new RunRequest(ivController, SHOW_MSGBROWSER_DIALOG));
			}
			else if (src == ivDiscoverBtn)
			{
				ivController.startManagedObjectDiscovery();
			}

			return;
		}

		// Handle menu item selections
		if (src instanceof JMenuItem) {
			JMenuItem item = (JMenuItem) src;
			// Exit closes with false, so the console does not ask for confirmation a second time.
			if (item.getText().equals(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ExitMenuItem"))) {
				// Don't verify, as verify already called before menu is invoked
				getConsole().closeConsole(false);
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"MessageBrowserTitle")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_MSGBROWSER_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"UserPreferencesMenuItem")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_USERPREFS_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ServerPreferencesMenuItem")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_SERVERPREFS_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"DiscoveryPreferencesMenuItem")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_DISCPREFS_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"LicenseAdminMenuItem")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_LICENSEADMIN_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"encrypt.menuitem.label")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_ENCRYPTION_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"HTileMenuItem")))
			{
				// shiftConsoleFrame first moves the main frame to the work area's top-left corner
				// and brings it to the top. Its return value, one tenth of the work area width
				// capped at 200, becomes the tile spacing.
				int tileSpacing =  shiftConsoleFrame();
				UFFrameManager.tileWindowsHorizontal(tileSpacing);
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"VTileMenuItem")))
			{
				int tileSpacing =  shiftConsoleFrame();
				UFFrameManager.tileWindowsVertical(tileSpacing);
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"CascadeMenuItem")))
			{
				// Cascade needs the main frame moved into place too, but ignores the spacing
				// value.
				shiftConsoleFrame();
				UFFrameManager.cascadeWindows();
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"SearchMenuItem")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_SEARCH_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ProdInfoMenuItem")))
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_PRODINFO_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"StaticGroupMenuItem")))
			{
				TWGMainGUI.getFilterListener().openStaticGroupConsole(0);
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"DynamicGroupMenuItem")))
			{
				TWGMainGUI.getFilterListener().openFilterConsole(0);
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"TaskGroupMenuItem")))
			{
				TWGMainGUI.getFilterListener().openTaskGroupConsole(0);
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"GroupCategoryMenuItem")))
			{
				TWGGroupCategoryEditor gce = new TWGGroupCategoryEditor(ivController);
				gce.setVisible(true);
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "FindMenuItem")))
			{
				// Find works on whichever of the three panes is currently the menu target, and
				// reuses the find parameters held in the main console's GUI attributes.
				UFTreeListView menuTargetView = getMenuTargetView();
				menuTargetView.findLabeledObject(TWGMainGUI.getMainConsole().getFrame(), NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"FindDialogTitle"), TWGMainGUI.getMainConsole().getGUIAttributes().getFindParameters());
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGImport")))
			{
				// The import dialog is fetched from the main console and run only if it is new;
				// export, by contrast, is just made visible.
				TWGFilterImportDialog dlg = TWGMainGUI.getMainConsole().getFilterImportDialog();
				dlg.runDialogIfNew();
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGExport")))
			{
				TWGFilterExportDialog dlg = TWGMainGUI.getMainConsole().getFilterExportDialog();
				dlg.setVisible(true); 
			}
			else if (item == ivExportDetailsCSV)
			{
				// The argument is the only difference between the CSV item and the HTML item
				// below.
				DetailsExporter.export(0);
			}
			else if (item == ivExportDetailsHTML)
			{
				DetailsExporter.export(1);
			}
			else if (item == ivGroupsPaneMenuItem)
			{
				// Checked puts the first split bar at 0.3, unchecked moves it to 0.0. The
				// invalidate and validate pair re-lays out the splitter so the change shows at
				// once rather than on the next layout pass.
				TWGOneTouchTriSplitPane splitPane = ((TriPanelView) ivController.getView()).getTriPanel().getTriSplitter();
				if (ivGroupsPaneMenuItem.getState())
					splitPane.setSplitBar1Position(0.3f);
				else
					splitPane.setSplitBar1Position(0.0f);
				splitPane.invalidate();
				splitPane.validate();
			}
			else if (item == ivTasksPaneMenuItem)
			{
				// Checked puts the second bar at 0.7; unchecked pushes it to the splitter's own
				// maximum position.
				TWGOneTouchTriSplitPane splitPane = ((TriPanelView) ivController.getView()).getTriPanel().getTriSplitter();
				if (ivTasksPaneMenuItem.getState())
				{
					splitPane.setSplitBar2Position(0.7f);
				}
				else
				{
					splitPane.setSplitBar2Position(splitPane.getMaxSplitBar2Position());
				}
				splitPane.invalidate();
				splitPane.validate();
			}
			else if (item == ivLargeIconsMenuItem || item == ivSmallIconsMenuItem || item == ivListMenuItem || item == ivTreeMenuItem || item == ivDetailsMenuItem || item == ivExpandAllMenuItem || item == ivCollapseAllMenuItem || item == ivAutosizeDetailsMenuItem || item == ivRefreshDetailsMenuItem)
			{

				// When the objects pane is the target, the five view choices go through the
				// controller and return at once. Tree and Details both pass the same value, so the
				// tree-table flag set just before is what tells them apart. Any other pane has its
				// view set directly below. Refresh and Autosize cast to TWGGroupContentsView;
				// menuSelected enables them only while the target is a TreeTableListView in
				// tree-table mode. Details on a non-objects pane matches no branch below, and
				// menuSelected disables it there.
				UFTreeListView menuTargetView = getMenuTargetView();
				if (menuTargetView == ((TriPanelView) ivController.getView()).getObjectsView())
				{
					if (item == ivLargeIconsMenuItem)
					{
						ivController.updateGroupContentsView(4);
						return;
					}
					else if (item == ivSmallIconsMenuItem)
					{
						ivController.updateGroupContentsView(3);
						return;
					}
					else if (item == ivListMenuItem)
					{
						ivController.updateGroupContentsView(2);
						return;
					}
					else if (item == ivTreeMenuItem)
					{
						((TreeTableListView) menuTargetView).setUseTreeTable(false);
						ivController.updateGroupContentsView(1);
						return;
					}
					else if (item == ivDetailsMenuItem)
					{
						((TreeTableListView) menuTargetView).setUseTreeTable(true);
						ivController.updateGroupContentsView(1);
						return;
					}
				}

				if (item == ivLargeIconsMenuItem)
					menuTargetView.setView(UFTreeListView.LARGEICON_VIEW);
				else if (item == ivSmallIconsMenuItem)
					menuTargetView.setView(UFTreeListView.SMALLICON_VIEW);
				else if (item == ivListMenuItem)
					menuTargetView.setView(UFTreeListView.LIST_VIEW);
				else if (item == ivTreeMenuItem)
					menuTargetView.setView(UFTreeListView.TREE_VIEW);
				else if (item == ivRefreshDetailsMenuItem)
					((TWGGroupContentsView) menuTargetView).refreshColumns();
				else if (item == ivAutosizeDetailsMenuItem)
					((TWGGroupContentsView) menuTargetView).sizeAllColumnsToFitContent();
				else if (item == ivExpandAllMenuItem)
					menuTargetView.expandAll();
				else if (item == ivCollapseAllMenuItem)
					menuTargetView.collapseAll();
			}
			else if (item == ivHelpAbout)
			{
				ivController.processRunnable(new RunRequest(ivController, SHOW_ABOUT_DIALOG));
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"NewConsoleMenuItem")))
			{
				// Starts a second console as a separate operating-system process with the command
				// supplied by TWGEnvironment. If it cannot start, the IOException is only printed,
				// and this console carries on.
				String commandToRun[] = { TWGEnvironment.getStartConsoleCommand() };
				try
				{
					Runtime.getRuntime().exec(commandToRun);
				}
				catch (IOException e)
				{
					System.out.println("Exception starting console task in new JVM");
					e.printStackTrace();
				}
			}

			return;
		}
	} 

	/**
	 * Runnable that processRunnable runs to show one dialog chosen by an op code. Most dialogs
	 * come from the GUI given to the constructor. The license browser, encryption admin and
	 * message browser cases use the outer ivController; actionPerformed always passes that same
	 * controller in.
	 */
	private class RunRequest implements Runnable
	{
		TWGMainGUI mainGUI = null;
		/**
		 * -1 matches no case, so a RunRequest built without a real op code does nothing.
		 */
		int op = -1;
		public RunRequest(TWGMainGUI gui, int opCode)
		{
			mainGUI = gui;
			op = opCode;
		}
		public void run()
		{
			switch (op)
			{
			case SHOW_ABOUT_DIALOG: 			mainGUI.getAboutDialog().setVisible(true); break;
			case SHOW_SERVERPREFS_DIALOG: mainGUI.getServerPrefDlg().setVisible(true); break;
			case SHOW_USERPREFS_DIALOG: 			mainGUI.getUserPrefDlg().setVisible(true); break;
			case SHOW_DISCPREFS_DIALOG: 		mainGUI.getDiscoveryPrefDlg().setVisible(true); break;
			case SHOW_LICENSEADMIN_DIALOG: ivController.getLicenseBrowser().setVisible(true); break;
			case SHOW_ENCRYPTION_DIALOG: ivController.getEncryptionAdmin().setVisible(true); break;
			case SHOW_MSGBROWSER_DIALOG: ivController.getPopupViewer().show(0); break;
			case SHOW_PRODINFO_DIALOG: mainGUI.getProdInfoDialog().setVisible(true); break;
			case SHOW_SEARCH_DIALOG: mainGUI.getHelpSearchDialog().setVisible(true); break;

			default:
				// Ignore
			}
		}
	}

	//*************************************************************************************
	//** Dynamic Menu Item Updating
	//*************************************************************************************  
	public void menuSelected(MenuEvent e)
	{
		// Rebuild the File menu's group and object context items
		if (e.getSource() == fileMenu)
		{
			// Export Details is usable only while the objects pane is in tree-table (details)
			// mode.
			ivExportDetailsMenu.setEnabled(((TWGGroupContentsView) ((TriPanelView) ivController.getView()).getObjectsView()).isUseTreeTable());
			// The group submenu is rebuilt from scratch on every opening, so it always reflects
			// the group selected at that moment.
			createGroupContextMenu(ivGroupContextMenu);

			// Create Object popup menu options
			ivObjectContextMenu.removeAll();
			// The recursive task listener from the last opening is detached before a new one may
			// be attached, so listeners do not pile up across openings.
			if (ivObjectContextMenuListener != null)
			{
				ivObjectContextMenu.removeMenuListener(ivObjectContextMenuListener);
				ivObjectContextMenuListener = null;
			}
			UFTreeListView menuTargetView = getMenuTargetView();

			// The Open, Delete and Rename items lose their delegates on every opening, which
			// disables them. Only a matching item found in this pass, or a double-click subtask,
			// enables them again.
			ivOpenMenuItem.clearDelegates();
			ivDeleteMenuItem.clearDelegates();
			ivRenameMenuItem.clearDelegates();

			DefaultMutableTreeNode[] selectedNodes = menuTargetView.getSelectedNodes();
			if (selectedNodes != null && selectedNodes.length != 0)
			{
				// The object submenu is hidden when the groups pane is the menu target, and it is
				// enabled exactly when it is visible.
				ivObjectContextMenu.setVisible(menuTargetView != ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getGroupsView());
				ivObjectContextMenu.setEnabled(ivObjectContextMenu.isVisible());
				// An icon is shown only for a single selection; with several nodes selected the
				// icon is cleared.
				if (selectedNodes.length == 1)
					ivObjectContextMenu.setIcon(((TriPanelObject) selectedNodes[0]).getImage());
				else
					ivObjectContextMenu.setIcon(null);

				// Builds the submenu title from the selection. With the cap of 3 and five nodes A
				// to E, nodes 0 and 1 add "A" and ", B". Node 2 meets the first test, since 2 ==
				// 3-1 and 5 > 3, so it appends "... (5 targets)" and stops, giving "A, B... (5
				// targets)". With exactly three nodes, node 2 passes neither test, so the text is
				// "A, B". A node whose object is not found, or is of a type not listed below, adds
				// nothing except a separating comma.
				StringBuffer menuText = new StringBuffer();
				for (int node = 0; node < selectedNodes.length; node++)
				{
					long oid = ((TriPanelObject) selectedNodes[node]).getObjectID();
					TWGConObject obj = TWGConObject.FindObject(oid);
					if (node == MAX_TARGETS_TO_LIST-1 && selectedNodes.length > MAX_TARGETS_TO_LIST)
					{
						menuText.append("... (");
						menuText.append(selectedNodes.length);
						menuText.append(" targets)");
						break;
					}
					else if (node < MAX_TARGETS_TO_LIST-1)
					{
						if (node > 0)
							menuText.append(", ");

						if (obj instanceof TWGConManagedObject) 
							menuText.append(((TWGConManagedObject) obj).getName());
						else if (obj instanceof TWGConFilter) 
							menuText.append(((TWGConFilter) obj).getName());
						else if (obj instanceof TWGConGroupCategory) 
							menuText.append(((TWGConGroupCategory) obj).getName());
						else if (obj instanceof TWGConContentInfoObject) 
							menuText.append(((TWGConContentInfoObject) obj).getName());
						else if (obj instanceof TWGConTask) 
							menuText.append(((TWGConTask) obj).getName());
						else if (obj instanceof TWGConRelationship) 
							menuText.append(((TWGConRelationship) obj).getName());
					}
				}

				ivObjectContextMenu.setText(menuText.toString());
				ivObjectContextMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"objectContextMenuAccessibleDesc"), new String[] { ivObjectContextMenu.getText() }));

				// If the first selected node is a task, the submenu becomes a recursive task menu.
				// Its listener is kept so the next opening can detach it, and Open is tied to the
				// task's double-click subtask when one exists. The early return skips the
				// popup-based items below.
				long firstOid = ((TriPanelObject) selectedNodes[0]).getObjectID();
				if (TWGConObject.FindObject(firstOid) instanceof TWGConTask) // recursive task menu
				{
					TWGConTask conTask = (TWGConTask) TWGConObject.FindObject(firstOid);
					ivObjectContextMenuListener = RecursiveTaskUtilities.attachRecursiveTaskMenu(ivObjectContextMenu, conTask);

					TWGSubtask doubleClickSubtask = conTask.getDoubleClickSubtask();
					if (doubleClickSubtask != null)
						ivOpenMenuItem.setDelegateSubtask(doubleClickSubtask);

					return;
				}

				// Only the first selected node is used to ask the object listener for its popup,
				// with the submenu as the event source; the false argument is passed through
				// unchanged.
				UFTreeListViewEvent event = new UFTreeListViewEvent(ivObjectContextMenu);
				event.initPopupItem(selectedNodes[0]);
				JPopupMenu popupMenu = TWGMainGUI.getObjectListener().handlePopupItem(event, false);
				// A missing or empty popup gets a single placeholder item, so the submenu never
				// opens empty.
				if (popupMenu == null)
					popupMenu = new JPopupMenu();
				if (popupMenu.getComponentCount() == 0)
				{
					JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"noOptionsAvailableMenuItem"));
					mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"noOptionsAvailableMenuItemAccessibleDesc"));
					popupMenu.add(mi);
				}
				// The components are copied into an array first. Adding a Swing component to
				// another container removes it from its old parent, so moving items while walking
				// the popup directly would skip entries.
				Component[] objectComponents = popupMenu.getComponents();
				for (int item = 0; item < objectComponents.length; item++)
				{
					if (objectComponents[item] instanceof JMenuItem)
					{
						JMenuItem menuItem = (JMenuItem) objectComponents[item];
						String text = menuItem.getText();
						// Items whose text matches Open, Delete or Rename are not moved. Instead
						// they become the delegates of the File menu's own Open, Delete and Rename
						// items, which click them when chosen. Every other menu item moves into
						// the object submenu.
						if (viewResources.getString("TWGOpenObject").equals(text))
						{
							ivOpenMenuItem.setDelegateMenuItem(menuItem);
						}
						else if (NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGDeleteObject").equals(text))
						{
							ivDeleteMenuItem.setDelegateMenuItem(menuItem);
						}
						else if (NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGRenameObject").equals(text))
						{
							ivRenameMenuItem.setDelegateMenuItem(menuItem);
						}
						else
						{
							ivObjectContextMenu.add(menuItem);
						}
					}
					else if (objectComponents[item] instanceof JSeparator)
					{
						// A separator is copied only after at least one item, so the submenu does
						// not start with a separator.
						if (ivObjectContextMenu.getItemCount() > 0)
							ivObjectContextMenu.add((JSeparator) objectComponents[item]);
					}
				}
				// The separateMenuItems call here uses the same argument as every other call in
				// this class.
				ivObjectContextMenu.separateMenuItems(200);
				return;
			}

			// With nothing selected, the submenu remains as a disabled placeholder with no icon.
			ivObjectContextMenu.setText(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"noObjectsSelectedMenuItem"));
			ivObjectContextMenu.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"noObjectsSelectedMenuItemAccessibleDesc"));
			ivObjectContextMenu.setIcon(null);
			ivObjectContextMenu.setEnabled(false);
		}
		else if (e.getSource() == viewMenu)
		{
			// Enable/disable appropriate view options
			UFTriPanel triPanel = ((TriPanelView) ivController.getView()).getTriPanel();
			UFTreeListView groupsView = triPanel.getGroupsView();
			UFTreeListView tasksView = triPanel.getTasksView();
			TWGGroupContentsView objectsView = (TWGGroupContentsView) triPanel.getObjectsView();
			TWGOneTouchTriSplitPane splitPane = triPanel.getTriSplitter();
			// The pane check boxes mirror the splitter arrows. Groups is checked when arrow 0 is
			// not showing, and Tasks is checked when arrow 1 is showing.
			ivGroupsPaneMenuItem.setSelected(!splitPane.isRightArrowShowing(0));
			ivTasksPaneMenuItem.setSelected(splitPane.isRightArrowShowing(1));
			// Each check box can be used only while its pane sits on its usual side of the
			// splitter: groups on "West", tasks on "East".
			ivGroupsPaneMenuItem.setEnabled("West".equals(splitPane.getComponentLocation(groupsView.getParent())));
			ivTasksPaneMenuItem.setEnabled("East".equals(splitPane.getComponentLocation(tasksView.getParent())));

			// Enable/disable appropriate icon view options
			UFTreeListView menuTargetView = getMenuTargetView();
			ivDetailsMenuItem.setEnabled(menuTargetView == ((TriPanelView) ivController.getView()).getObjectsView());
			// Details takes precedence when the target uses its tree table. Otherwise the radio
			// item for the current view is selected, and a view value not covered by the switch
			// leaves the selection as it was.
			if (menuTargetView instanceof TreeTableListView && ((TreeTableListView) menuTargetView).isUseTreeTable())
				ivDetailsMenuItem.setSelected(true);
			else
			{
				switch (menuTargetView.getView())
				{
					case UFTreeListView.TREE_VIEW: ivTreeMenuItem.setSelected(true); break;
					case UFTreeListView.LIST_VIEW: ivListMenuItem.setSelected(true); break;
					case UFTreeListView.SMALLICON_VIEW: ivSmallIconsMenuItem.setSelected(true); break;
					case UFTreeListView.LARGEICON_VIEW: ivLargeIconsMenuItem.setSelected(true); break;
				}
			}

			// Refresh and Autosize need details mode, and Expand All and Collapse All need tree
			// view; these rules match the casts and calls in actionPerformed.
			ivRefreshDetailsMenuItem.setEnabled(menuTargetView instanceof TreeTableListView && ((TreeTableListView) menuTargetView).isUseTreeTable());
			ivAutosizeDetailsMenuItem.setEnabled(ivRefreshDetailsMenuItem.isEnabled());
			ivExpandAllMenuItem.setEnabled(menuTargetView.getView() == UFTreeListView.TREE_VIEW);
			ivCollapseAllMenuItem.setEnabled(menuTargetView.getView() == UFTreeListView.TREE_VIEW);

			// Recreate the dynamic Window Arrange menu
			if (ivArrangeMenu != null)
				viewMenu.remove(ivArrangeMenu);
			TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();
			
			// The pane's subtask list is cloned because the loop below removes entries through an
			// iterator. Working on the list from TWGConTask directly would strip those subtasks
			// for all other users of it.
			Vector vst = null;
			ActionListener arrangeListener = null;
			if (groupsView.isMenuTarget())
			{
				vst = (Vector) TWGConTask.getFilterPaneSubtasks().clone();
				arrangeListener = TWGMainGUI.getFilterListener();
			}
			else if (tasksView.isMenuTarget())
			{
				vst = (Vector) TWGConTask.getTaskPaneSubtasks().clone();
				arrangeListener = TWGMainGUI.getTaskListener();
			}
			else
			{
				vst = (Vector) TWGConTask.getObjectPaneSubtasks().clone();
				arrangeListener = TWGMainGUI.getObjectListener();
			}

			//remove all subtasks except Arrange Cascade
			String arrangeText = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGArrangeCascade"); 
			// Keeps only the subtasks whose first menu key equals the localized Arrange text. Each
			// remaining subtask must have a menu with at least one key.
			for (Iterator it = vst.iterator(); it.hasNext(); )
			{
				TWGSubtask subtask = (TWGSubtask) it.next();			  
				TWGTaskMenuList tml = subtask.getMenu();
				if (!tml.getKeyAt(0).equals(arrangeText))
					it.remove(); 
			}

			TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, "Tivoli|MainGUIConsole", 0, arrangeListener);
			// Details mode adds extra entries, but only when neither the groups pane nor the tasks
			// pane is the target, which means the objects pane is.
			if (objectsView.isUseTreeTable() && !groupsView.isMenuTarget() && !tasksView.isMenuTarget())
			{
				TWGMainGUI.getObjectListener().modifyContainerPopupForDetailsView(sPop, objectsView);
			}

			//** One popup menu is generated by the method; we want only the first menu
			ivArrangeMenu = (TWGSortedMenu)sPop.getComponent(0);
			viewMenu.add(ivArrangeMenu, ivArrangeMenuPosition);
		}
	}
	
	public void menuDeselected(MenuEvent e)
	{
	}

	public void menuCanceled(MenuEvent e)
	{
	}
						
	/**
	 * Builds the File menu's submenu for the console's current group. It is static, so it loads
	 * the view bundle itself instead of using the instance fields. If the current id finds no
	 * object, the submenu is hidden. An object that is not a TWGConFilter is cast to
	 * TWGConGroupCategory, so the current id must name one of those two types. The items come from
	 * the filter listener's popup for that id.
	 */
	public static void createGroupContextMenu(TWGSortedMenu groupContextMenu)
	{
		String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
		ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName);
		boolean useLargeImages = false;
		// A menu font at least 32 pixels high selects the larger image variant for the submenu
		// icon.
		if (groupContextMenu.getFontMetrics(groupContextMenu.getFont()).getHeight() >= 32)
			useLargeImages = true;

		groupContextMenu.removeAll();
		long filterID = TWGMainGUI.getMainConsole().getCurrentFilter();
		TWGConObject conObject = TWGConObject.FindObject(filterID);
		if (conObject == null)
		{
			groupContextMenu.setVisible(false);
			return;
		}

		groupContextMenu.setVisible(true);
		if (conObject instanceof TWGConFilter)
		{
			groupContextMenu.setText(((TWGConFilter) conObject).getName());
			groupContextMenu.setIcon(((TWGConFilter) conObject).getCurrentImage(useLargeImages ? 0 : 1));
		}
		else
		{
			groupContextMenu.setText(((TWGConGroupCategory) conObject).getName());
			groupContextMenu.setIcon(((TWGConGroupCategory) conObject).getCurrentImage(useLargeImages ? 2 : 0));
		}
		groupContextMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"groupContextMenuAccessibleDesc"), new String[] { groupContextMenu.getText() }));

		UFTreeListViewEvent event = new UFTreeListViewEvent(groupContextMenu);
		// A TriPanelObject carrying only the current filter id stands for the group when asking
		// the filter listener for its popup.
		event.initPopupItem(new TriPanelObject(filterID, null, null));
		JPopupMenu popupMenu = TWGMainGUI.getFilterListener().handlePopupItem(event, false);
		if (popupMenu == null)
			popupMenu = new JPopupMenu();
		if (popupMenu.getComponentCount() == 0)
		{
			JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"noOptionsAvailableMenuItem"));
			mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"noOptionsAvailableMenuItemAccessibleDesc"));
			popupMenu.add(mi);
		}

		// Works from an array copy for the same reason as the object submenu: adding each item
		// takes it out of the popup. Every component is cast to JMenuItem, so the filter
		// listener's popup must contain only menu items.
		Component[] groupComponents = popupMenu.getComponents();
		for (int item = 0; item < groupComponents.length; item++)
			groupContextMenu.add((JMenuItem) groupComponents[item]);
		groupContextMenu.separateMenuItems(200);
	}

	private int shiftConsoleFrame()
	{
		// Moves the main frame to the work area's origin and to the top of the frame manager's
		// order, then returns one tenth of the work area width, capped at 200. For example, a
		// width of 1280 gives 128, while 2560 gives 256, which is capped to 200.
		Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
		UFFrame f = getConsole().getFrame();
		f.setLocation( new Point(screenRect.x, screenRect.y));
		UFFrameManager.getManager().moveToTopIndex(f);
		int tile = screenRect.width/10;
		if (tile > 200) tile = 200;
		return tile;
	}

	//*******************************************************************************
	//** Track the last on-screen location of the main frame
	//*******************************************************************************

	public void componentMoved(ComponentEvent e)				
	{
		// Records the new location only when both coordinates are above -2000, so a frame moved
		// far off-screen does not become the saved position. updateGUIAttributes stores ivLastLoc,
		// not the frame's current location.
		Point newLocation = getConsole().getFrame().getLocation();
		if (newLocation.x > -2000 && newLocation.y > -2000)
			ivLastLoc = newLocation;
		}
	public void componentHidden(ComponentEvent e) {}
	public void componentResized(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}

	//*******************************************************************************
	//** Management view stuff
	//*******************************************************************************
	protected void activate()
	{
		// The view is built only on the first activation. If login fails, buildView leaves
		// ivController null and closes the console, so ivController.view() throws a
		// NullPointerException. consoleExit is already true at that point, which keeps that
		// expected exception out of the error log.
		if(ivController == null){
			buildView();	    
	    	}	    

		try {
			getConsole().setCurrentManagementView(this,ivController.view());
			ivController.startListeningForEvents();
			}
		catch (NullPointerException npex) {
			if (consoleExit != true)
				TWGRas.error(1L,"TWGMainViewPlugIn.activate: caught Exception!", npex );
			}
	}

   	/**
   	 * Logs on first; nothing else is created unless doBossmanLogin succeeds. On success it creates
   	 * the controller and sets up tracing from the GUI attributes. It then restores the window
   	 * size, position and splitter bars, registers the controller for object events and asks the
   	 * service node for a refresh, which prompts the server for its information. On failure it sets
   	 * consoleExit before closing the console, and activate relies on that flag.
   	 */
   	protected void buildView() {		
		// build the view first
		if( doBossmanLogin() == true ) {
			ivController = new TWGMainGUI (getConsole(), this);
			TWGMainGUIAttributes ivg = ivController.getGUIAttributes();
			if (ivg.isRAStoTWGRas())
				TWGRas.initialize();
			else if (ivg.isRAStoTWGConRas())
			    TWGRas.initialize("TWGConRas");
			else
				TWGRas.initialize(1);

	  		// Exit prompting is taken from the saved attributes before the user can reach Exit.
	  		getConsole().setVerifyOnClose(ivg.isExitPromptingSet());
	  		// The host and user fields show the values that doBossmanLogin stored after a
	  		// successful logon.
	  		TWGHostAndUserField hostPanel = ivController.getHostField();
	  		hostPanel.setHostname(ivHostname);
	  		hostPanel.setUsername(ivUsername);
	  
			UFFrame f = getConsole().getFrame();
			f.addComponentListener(this);
			Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
			Dimension lastSize = ivg.getLastSize();
			Point lastLoc = ivg.getLastLocation();

			// Clamps the saved bounds to the current work area; it is applied only when both size
			// and location were saved. For example, with a work area at x=0 that is 1280 wide, a
			// saved width of 800 at x=700 overruns by 700+800-1280=220, so x becomes 480.
			// Vertically, with a height of 1024, a saved height of 600 at y=700 becomes
			// y=1024-600=424. A saved size larger than the area is cut to the area's size and
			// pinned to its edge.
			if (lastSize != null && lastLoc !=null)
			{
				if (lastSize.width > screenRect.width)
				{
					lastSize.width = screenRect.width;
					lastLoc.x = screenRect.x;
				}
				else if (lastLoc.x < screenRect.x)
					lastLoc.x = screenRect.x;
				else if (lastLoc.x - screenRect.x + lastSize.width > screenRect.width)
					lastLoc.x -= (lastSize.width + lastLoc.x) - screenRect.width;
					

				if (lastSize.height > screenRect.height)
				{
					lastSize.height = screenRect.height;
					lastLoc.y = screenRect.y;
				}
				else if (lastLoc.y < screenRect.y)
					lastLoc.y = screenRect.y;
				else if (lastLoc.y + lastSize.height > screenRect.y + screenRect.height)
					lastLoc.y = screenRect.y + screenRect.height - lastSize.height;

				f.setSize(lastSize);
				f.setLocation(lastLoc);	
			}

			// Seeds ivLastLoc with the actual location, so closing before any move still saves a
			// valid position.
			ivLastLoc = f.getLocation();
			f.invalidate();
			f.validate();			
			f.setBusy(true);

			UFTriPanel tripane = ((TriPanelView) ivController.getView()).getTriPanel();
			TWGOneTouchTriSplitPane trispl = tripane.getTriSplitter();
			// The split bars are restored after the frame has its final size, followed by a fresh
			// layout of the splitter.
			trispl.setSplitBar1Position(ivg.getLastSplitBar1Position());
			trispl.setSplitBar2Position(ivg.getLastSplitBar2Position());
			trispl.invalidate();
			trispl.validate();
			
			ivController.setWindowAttributes( ivg.getWindowAttributes() );
			ivController.getHelpContext().addHelp(tripane, "GUIConsole.main");	
		
			// register for the events our m.o. and such are firing
			TWGConObject.RegisterListener(ivController);

			// here we go...
			getConsole().addStatus(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGRequestingServerInfo"));
			// The status indicator starts before the refresh request, so the user sees activity
			// while the server answers.
			ivController.startStatusIndicator();

			if (TWGRas.isTraceCONSOLE)
			{
				TWGRas.debug(1,"Requesting shadow refresh...");
			}
			try {
				// A failed refresh only shows the matching login error dialog; the view that was
				// already built stays in place.
				TWGConsoleServiceNode.startShadowRefresh();
			} 
			catch(ServiceNodeException snx)	{
				loginError("TWGErrorServiceNode");
			} 
			catch (InterruptedException iex) {
			    loginError("TWGErrorInterrupted");
			}
		}
		else
		{
			consoleExit = true;
			getConsole().closeConsole(true);
		}
	}


	/**
	 * Given product information, updates the console title, frame icon and
	 * the menu texts that contain the product name.
	 * @param pi  The TWGProductInfo object to use.
	 */
    public void updateConsoleWithProductInfo(TWGProductInfo pi) {
        // Builds the window title from the product's title text, adding the evaluation suffix or
        // else the not-for-resale suffix. Evaluation is checked first, so if both modes were
        // reported only the evaluation text is added. Nothing happens without a frame. The Help
        // contents item is retitled only once addViewMenus has created it, which setProductInfo
        // relies on for later product changes.
        StringBuffer sb = new StringBuffer(pi.getConsoleTitleText());
        String adder = null;
        
        if (TWGConLicenses.isPrimaryProductEvalMode()) {
            adder = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ConsoleTitleTextEvaluation");
        } else if (TWGConLicenses.isPrimaryProductNotForResaleMode()) {
            adder = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ConsoleTitleTextNotForResale");
        }
        
        if (adder != null) {
            sb.append(" " + adder);
        }
        
        UFFrame f = getConsole().getFrame();
        if (f != null) {
            f.setTitle(sb.toString());
            // The frame icon is replaced only when the product's icon image loads; otherwise the
            // previous icon stays.
            Image image= UFImageLoader.getImage(pi.getConsoleFrameIcon());
            if (image != null) 
            {			
                f.setIconImage(image);
            }
		
            if(fileMenu != null){
			    fileMenu.setText(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"consoleMenu"));
                String[] tmparray={fileMenu.getText()};
                String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"MenuAccessibleDesc");
                fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));
            }

            if(ivHelpReq != null) {
                String tmpHelpStr = NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpTOC");
                String[] tmpStrArray = new String[1];
                tmpStrArray[0] = pi.getFullProductName();
                ivHelpReq.setText(MessageFormat.format(tmpHelpStr,tmpStrArray));
            }
            
            if (f.getJMenuBar() != null) 
            {
    		    f.getJMenuBar().repaint();
            }
        }
	}
	/**
	 * Clears the gap around the console view and empties the menu bar. It then creates the File
	 * menu disabled and applies the current product information. addViewMenus adds items to
	 * fileMenu, so it depends on this method having run first.
	 */
	protected void customizeView()
	{
		UFFrame f = getConsole().getFrame();

		// Remove the gaps around the console view
		((TivoliConsoleView) getConsole().getView()).setBackground(TWGConsoleColor.getWindowColor());
		((TivoliConsoleView) getConsole().getView()).setBorder(new EmptyBorder(0, 0, 0, 0));
		((BorderLayout) ((Container) ((TivoliConsoleView) getConsole().getView()).getComponent(0)).getLayout()).setVgap(0);

        JMenuBar bar = f.getJMenuBar();		
        // Any menus already on the bar are dropped, so the File menu added next is the first menu
        // on the bar.
        bar.removeAll(); // remove all items
		fileMenu = new TWGSortedMenu(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"consoleMenu"),0);
        
        // The File menu stays disabled until restore() is called
        fileMenu.setEnabled(false);
        bar.add(fileMenu);
     
        // Build the console information
        updateConsoleWithProductInfo(TWGMainGUI.getProductInfo());
	}

	/**
	 * Closes the Tasks popup if open, detaches and removes every existing item, then rebuilds the
	 * menu and the recursive task buttons on the toolbar. The Tasks menu calls this from its
	 * updateUI override.
	 */
	public void updateTasksMenu()
	{
		tasksMenu.setPopupMenuVisible(false);
		removeSubMenus(tasksMenu);
		rebuildTasksMenu();
		RecursiveTaskMenuButton.addTasksToToolbar(true);
	}

	/**
	 * Shows or hides the three fixed toolbar buttons from the saved flags. A non-empty flag array
	 * must have at least three entries. setUserAdminBtn must have supplied the user admin button
	 * before this runs.
	 */
	public void updateViewToolbars()
	{
	    TWGMainGUIAttributes ivg = ivController.getGUIAttributes();
		boolean[] toolbarNonTasks = ivg.getToolbarNonTasks();
		if (toolbarNonTasks.length > 0)
		{
			ivDiscoverBtn.setVisible(toolbarNonTasks[0]);
			ivMsgBrowser.setVisible(toolbarNonTasks[1]);
			ivUserAdminBtn.setVisible(toolbarNonTasks[2]);
		}
	}

	/**
	 * Removes from last to first, so deleting an entry never shifts the index of one not yet
	 * visited. Action listeners are detached from sorted items before removal. Nested menus are
	 * emptied recursively before they are removed themselves. Setting array slots to null affects
	 * only the local copy returned by getActionListeners.
	 */
	private void removeSubMenus(JMenu menu)
	{
		if( menu != null ) {
			int startindex = menu.getMenuComponentCount() - 1;

			// remove every item, detaching the action listeners first
			for( int m = startindex ; m  >= 0; m-- )
			{
				Component comp = menu.getMenuComponent(m);
				if( comp instanceof TWGSortedMenuItem )
				{
					TWGSortedMenuItem menuItem = (TWGSortedMenuItem) comp;
					ActionListener[] actionListeners = menuItem.getActionListeners();
					if( actionListeners != null )
					{
						for( int i=0; i< actionListeners.length; i++)
						{
							menuItem.removeActionListener(actionListeners[i]);
							actionListeners[i] = null;
						}
					}
				}
				else if (comp instanceof TWGSortedOIDMenuItem)
				{
					TWGSortedOIDMenuItem menuItem = (TWGSortedOIDMenuItem) comp;
					ActionListener[] actionListeners = menuItem.getActionListeners();
					if( actionListeners != null )
					{
						for( int i=0; i< actionListeners.length; i++)
						{
							menuItem.removeActionListener(actionListeners[i]);
							actionListeners[i] = null;
						}
					}

				}
				else if( comp instanceof JMenu )
				{
					removeSubMenus((JMenu) comp);
				}

				menu.remove(comp);
			}
		}
	}

	/**
	 * Fills the Tasks menu: the discover cascade, a fixed Message Browser launcher, then every
	 * main-menu subtask. User administration and audit subtasks go to the Options menu instead.
	 * Their menu items are created at most once and afterwards only have their privilege state
	 * refreshed. During addViewMenus, addingViewMenus stops the audit item from being created
	 * here; the subtask is kept in auditAdminSubtask so addViewMenus can add the item after the
	 * license and encryption items.
	 */
	private void rebuildTasksMenu()
	{
		UFFrame f = getConsole().getFrame();
		if (f != null) {			
			String taskAccessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"TaskAccessibleDesc");
			String[] tmparray = new String[1];		
			boolean useLargeImages = false;
			
			// A menu font at least 32 pixels high selects the larger image files and image
			// variants for this menu.
			if (tasksMenu.getFontMetrics(tasksMenu.getFont()).getHeight() >= 32)
				useLargeImages = true;
			JMenuBar bar = f.getJMenuBar();
			JMenuItem item = null;			
			
			// add "Discover Managed Objects" to the tasks menu
			ivDiscoverMenu = ivController.getGroupContentsListener().createDiscoverMOsCascade();
			ivDiscoverMenu.setSortingWeight(1);
			ImageIcon discoverIcon = new ImageIcon(UFImageLoader.getImage(useLargeImages ? "/com/syrerio/twg/console/images/strtsy32.gif" : "/com/syrerio/twg/console/images/strtsy16.gif"));
			discoverIcon.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"discoverIcon"));
			ivDiscoverMenu.setIcon(discoverIcon);
			// The discover cascade is enabled only for users holding the discovery privilege;
			// processPrivilegeChange updates it later.
			boolean discoverPriv = TWGConUser.currentHasPrivilege( "engine.discoverreq" );
			ivDiscoverMenu.setEnabled(discoverPriv);
			tasksMenu.add(ivDiscoverMenu);
				
			// Always show a launcher for the 'Message Browser' task
			TWGSortedMenuItem sitem = new TWGSortedMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"MessageBrowserTitle"),1002);
			ImageIcon msgBrIcon= new ImageIcon(UFImageLoader.getImage(useLargeImages ? "/com/syrerio/twg/console/images/msgbrw32.gif" : "/com/syrerio/twg/console/images/msgbrw16.gif"));
		    msgBrIcon.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "messageBrowserIcon"));
			sitem.setIcon(msgBrIcon);
			
			tmparray[0]=sitem.getText();
			sitem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(taskAccessibleDescTemplate ,tmparray));
			// The launcher reports to actionPerformed, which recognises it by its localized
			// MessageBrowserTitle text.
			sitem.addActionListener(this);
			tasksMenu.add(sitem);
	
			TWGSubtask subtask;
			// Both found flags are reset and both existing items disabled before the scan, so an
			// item whose subtask is no longer offered stays disabled.
			ivUserAdminTaskFound = false;
			if( ivUserAdminMenuItem != null ) {
				ivUserAdminMenuItem.setEnabled(false);
			}
			
			ivAuditAdminTaskFound = false;
			if (ivAuditAdminMenuItem != null) {
				ivAuditAdminMenuItem.setEnabled(false);
			}
			
			Vector vst = TWGConTask.getMainMenuSubtasks(); 
			for (int k = 0; k < vst.size(); k++)
			{
				subtask = (TWGSubtask) vst.elementAt(k);
				if (subtask.getConTask().getID().equals("Tivoli|TWGUserAdministration") )
				{
					ivUserAdminTaskFound = true;
					if (ivUserAdminMenuItem == null)
					{
						// Created only on the first scan that finds the subtask; later rebuilds
						// reuse it, so it is not added to Options twice.
						ivUserAdminMenuItem = TWGConsoleUtilities.addSubtaskMenuList(subtask, optionsMenu, ivController.getToolbarHandler());
						tmparray[0]=ivUserAdminMenuItem.getText();
						ivUserAdminMenuItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(taskAccessibleDescTemplate ,tmparray));
					}
					boolean userAdminPriv = TWGConUser.currentHasPrivilege( "engine.useradmin" );
					ivUserAdminMenuItem.setEnabled(userAdminPriv);
				}
				else if( subtask.getConTask().getID().equals("AuditProperties") ) {
					ivAuditAdminTaskFound = true;
					auditAdminSubtask = subtask;
					// While addViewMenus is running, no item is created here; the subtask alone is
					// remembered.
					if( ivAuditAdminMenuItem == null && !addingViewMenus  ) {
						ivAuditAdminMenuItem = TWGConsoleUtilities.addSubtaskMenuList(subtask, optionsMenu, ivController.getToolbarHandler());
						tmparray[0]=ivAuditAdminMenuItem.getText();
						ivAuditAdminMenuItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(taskAccessibleDescTemplate ,tmparray));
					}
					if( ivAuditAdminMenuItem != null ) {
						boolean auditAdminPriv = TWGConUser.currentHasPrivilege( "engine.auditAdmin" );
						ivAuditAdminMenuItem.setEnabled(auditAdminPriv);
					}
				}
				else
				{
					// addSubtaskMenuList can return null, in which case no icon is set.
					TWGSortedMenuItem smi = TWGConsoleUtilities.addSubtaskMenuList(subtask, tasksMenu, ivController.getToolbarHandler());
					if (smi != null)
					{
						smi.setIcon(subtask.getConTask().getImage(useLargeImages ? 0 : 2));
					}
				}
			}	
			RecursiveTaskUtilities.addRecursiveTasksToMenu(tasksMenu);
			tasksMenu.separateMenuItems(200);
	
			// The bar is revalidated and repainted so the rebuilt menu shows without waiting for
			// another layout pass.
			bar.invalidate();
			bar.validate();
			bar.repaint();
		}
	}

	/**
	 * Builds every menu after File, and the File menu's items, with all menus disabled until
	 * restore enables them. fileMenu must already exist from customizeView and ivController from
	 * buildView. The bar order is File first, then Tasks, Associations, View, Options, Window and
	 * Help.
	 */
	public void addViewMenus()
	{
		UFFrame f = getConsole().getFrame();
		String accessibleDescTemplate = null;
		String taskAccessibleDescTemplate = null;
		String[] tmparray = new String[1];

		if (f != null)
		{
			accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"MenuAccessibleDesc");
			taskAccessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"TaskAccessibleDesc");
			JMenuBar bar = f.getJMenuBar();

			// The Tasks menu rebuilds itself when its look and feel is updated, but only once it
			// holds more than three components. That guard keeps the rebuild from running while
			// the menu is still empty, such as during construction.
			tasksMenu = new TWGSortedMenu(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TasksMenu"),1)
			{
				public void updateUI()
				{
					super.updateUI();
					if (getMenuComponentCount() > 3)
						TWGMainViewPlugIn.this.updateTasksMenu();
				}
			};
			tmparray[0]=tasksMenu.getText();
			tasksMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			assocsMenu = new TWGSortedMenu(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"AssociationsMenu"),2);
			tmparray[0]=assocsMenu.getText();
			assocsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			optionsMenu = new TWGSortedMenu(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"OptionsMenu"),4);
			tmparray[0]=optionsMenu.getText();
			optionsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			viewMenu = new TWGSortedMenu(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"ViewMenu"),3);
			tmparray[0]=viewMenu.getText();
			viewMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			windowMenu = new TWGWindowMenu(f, NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"WindowsMenu"));
			tmparray[0]=windowMenu.getText();
			windowMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			helpMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"HelpMenu"));
			tmparray[0]=helpMenu.getText();
			helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));
			
			// Kept disabled until restore, so the menus cannot be used before the console is
			// ready.
			tasksMenu.setEnabled(false);
			assocsMenu.setEnabled(false);
			optionsMenu.setEnabled(false);
			viewMenu.setEnabled(false);
			windowMenu.setEnabled(false);
			helpMenu.setEnabled(false);

			JMenuItem item = null;
			
			// ******************************************************************************
			// *** File menu
			// ******************************************************************************
			ivNewMenu = new TWGSortedMenu(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"NewMenuItem"),-202);
			tmparray[0]=ivNewMenu.getText();
			ivNewMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			ivNewSystemMenu = ivController.getGroupContentsListener().createNewMOsCascade();
			tmparray[0]=ivNewSystemMenu.getText();
			ivNewSystemMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			ivNewSystemMenu.setSortingWeight(1);
			ivNewMenu.add(ivNewSystemMenu);

			ivNewGroupMenu = new TWGSortedMenu(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"GroupMenuItem"),2);
			tmparray[0]=ivNewGroupMenu.getText();
			ivNewGroupMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));

			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"StaticGroupMenuItem"));
			// The accessible description is given the item text both as shown and with any
			// trailing "..." removed by removeEllipsis.
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"newMenuItemAccessibleDescTemplate"), new String[] { item.getText(), removeEllipsis(item.getText()) }));
			item.addActionListener(this);
			ivNewGroupMenu.add(item);

			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"DynamicGroupMenuItem"));
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"newMenuItemAccessibleDescTemplate"), new String[] { item.getText(), removeEllipsis(item.getText()) }));
			item.addActionListener(this);
			ivNewGroupMenu.add(item);

			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TaskGroupMenuItem"));
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"newMenuItemAccessibleDescTemplate"), new String[] { item.getText(), removeEllipsis(item.getText()) }));
			item.addActionListener(this);
			ivNewGroupMenu.add(item);

			ivNewMenu.add(ivNewGroupMenu);

			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"GroupCategoryMenuItem"));
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"newMenuItemAccessibleDescTemplate"), new String[] { item.getText(), removeEllipsis(item.getText()) }));
			item.addActionListener(this);
			ivNewMenu.add(item);

			fileMenu.add(ivNewMenu);
			
			// actionPerformed recognises Find by the general bundle's FindMenuItem text, while
			// this item takes its text from the view bundle's TWGFindObject. The two strings must
			// match for the item to work.
			item = new TWGSortedMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGFindObject"),-201);
			item.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"FindMenuItemAccessibleDesc"));
			item.addActionListener(this);
			fileMenu.add(item);
			
			// These three start disabled. menuSelected enables them only when it finds a matching
			// item in the selected object's popup or, for Open, a double-click subtask.
			ivOpenMenuItem = new DelegatorMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGOpenObject"), 50);
			ivOpenMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"OpenMenuItemAccessibleDesc"));
			fileMenu.add(ivOpenMenuItem);
			
			ivDeleteMenuItem = new DelegatorMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGDeleteObject"), 70);
			ivDeleteMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"DeleteMenuItemAccessibleDesc"));
			fileMenu.add(ivDeleteMenuItem);
			
			ivRenameMenuItem = new DelegatorMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGRenameObject"), 80);
			ivRenameMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"RenameMenuItemAccessibleDesc"));
			fileMenu.add(ivRenameMenuItem);

			// The object and group submenus start with empty text; menuSelected fills them each
			// time the File menu opens.
			ivObjectContextMenu = new TWGSortedMenu("", 90);
			fileMenu.add(ivObjectContextMenu);
			
			item = new TWGSortedMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGImport"),420);
			String prodName[] = new String[]{ TWGMainGUI.getProductInfo().getFullProductName() };
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"ImportGroupsMenuItemAccessibleDesc"),prodName));
			item.addActionListener(this);
			fileMenu.add(item);

			item = new TWGSortedMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGExport"),430);
			item.addActionListener(this);
			fileMenu.add(item);
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"ExportGroupsMenuItemAccessibleDesc"),prodName));

			ivExportDetailsMenu = new TWGSortedMenu(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGExportDetails"),435);
			fileMenu.add(ivExportDetailsMenu);
			tmparray[0]=ivExportDetailsMenu.getText();
			ivExportDetailsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate ,tmparray));
			
			ivExportDetailsCSV = new TWGSortedMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"miCSV"),110);
			ivExportDetailsCSV.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"miCSVAccessibleDesc"));
			ivExportDetailsCSV.addActionListener(this);
			ivExportDetailsMenu.add(ivExportDetailsCSV);

			ivExportDetailsHTML = new TWGSortedMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"miHTML"),120);
			ivExportDetailsHTML.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"miHTMLAccessibleDesc"));
			ivExportDetailsHTML.addActionListener(this);
			ivExportDetailsMenu.add(ivExportDetailsHTML);
			
			ivGroupContextMenu = new TWGSortedMenu("", 440);
			fileMenu.add(ivGroupContextMenu);
			
			item = new TWGSortedMenuItem(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"ExitMenuItem"),700);
			item.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"ExitMenuItemAccessibleDesc"));
			item.addActionListener(this);
			// Alt+F4 anywhere in the focused window triggers InvokeClose, which closes without
			// prompting, the same as choosing Exit.
			item.registerKeyboardAction(new InvokeClose(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
			fileMenu.add(item);

			//Separate menu item into functional groups
			fileMenu.separateMenuItems(200);
			// The File menu listener is what makes menuSelected rebuild the object and group
			// submenus on opening.
			fileMenu.addMenuListener(this);

			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"UserPreferencesMenuItem"));
			item.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"UserPreferencesMenuItemAccessibleDesc"));
			item.addActionListener(this);
			optionsMenu.add(item);

			ivServerPrefMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"ServerPreferencesMenuItem"));
			ivServerPrefMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"ServerPreferencesMenuItemAccessibleDesc"));
			ivServerPrefMenuItem.addActionListener(this);
			optionsMenu.add(ivServerPrefMenuItem);

			ivDiscoveryPrefMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"DiscoveryPreferencesMenuItem"));
			ivDiscoveryPrefMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"DiscoveryPreferencesMenuItemAccessibleDesc"));
			ivDiscoveryPrefMenuItem.addActionListener(this);
			// Discovery preferences are disabled for older servers
			if (TWGConVersion.getServerVersion() / 100000 < 2000)
				ivDiscoveryPrefMenuItem.setEnabled(false);
			optionsMenu.add(ivDiscoveryPrefMenuItem);

			optionsMenu.add(new JSeparator());

			//Build the Tasks menu
			addingViewMenus = true;
			rebuildTasksMenu();
			addingViewMenus = false;
			
			ivLicenseMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"LicenseAdminMenuItem"));
			tmparray[0]=ivLicenseMenuItem.getText();
			ivLicenseMenuItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(taskAccessibleDescTemplate ,tmparray));
			ivLicenseMenuItem.addActionListener(this);
			optionsMenu.add(ivLicenseMenuItem);
			
			// The encryption item is created only when the product attribute is absent or "1" (the
			// default passed is "1"). Otherwise ivEncryptionMenuItem stays null, and
			// processPrivilegeChange skips it.
			String attributeEncryption = TWGConLicenses.getProductFunctionalityAttribute(ENCRYPTION_ENABLED,"1");
			if (attributeEncryption == null || attributeEncryption.trim().equals("1"))
			{
				ivEncryptionMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"encrypt.menuitem.label"));
				tmparray[0]=ivEncryptionMenuItem.getText();
				ivEncryptionMenuItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(taskAccessibleDescTemplate ,tmparray));
				ivEncryptionMenuItem.addActionListener(this);
				optionsMenu.add(ivEncryptionMenuItem);
			}
			
			// Adds the audit item that rebuildTasksMenu deferred, placing it after the license and
			// encryption items.
			if (auditAdminSubtask != null) {
				ivAuditAdminMenuItem = TWGConsoleUtilities.addSubtaskMenuList(auditAdminSubtask, optionsMenu, ivController.getToolbarHandler());

				tmparray[0]=ivAuditAdminMenuItem.getText();
				ivAuditAdminMenuItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(taskAccessibleDescTemplate ,tmparray));
					
				boolean auditAdminPriv = TWGConUser.currentHasPrivilege( "engine.auditAdmin" );
				ivAuditAdminMenuItem.setEnabled(auditAdminPriv);
			}

			String[] tmpStrArray=new String[1]; //used in here to put the product info in place of holder
			tmpStrArray[0] = TWGMainGUI.getProductInfo().getFullProductName();

			// Standard view options
			viewMenu.addMenuListener(this);
			ivGroupsPaneMenuItem = new JCheckBoxMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "GroupsPaneMenuItem"));
			ivGroupsPaneMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "GroupsPaneMenuItemAccessibleDesc"));
			ivGroupsPaneMenuItem.addActionListener(this);
			viewMenu.add(ivGroupsPaneMenuItem);
			ivTasksPaneMenuItem = new JCheckBoxMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TasksPaneMenuItem"));
			ivTasksPaneMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TasksPaneMenuItemAccessibleDesc"));
			ivTasksPaneMenuItem.addActionListener(this);
			viewMenu.add(ivTasksPaneMenuItem);
			viewMenu.addSeparator();

			// The button group keeps exactly one of the five view choices selected at a time.
			ivViewButtonGroup = new ButtonGroup();
			ivLargeIconsMenuItem = new JRadioButtonMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGViewLargeIcons"));
			ivLargeIconsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "LargeIconsMenuItemAccessibleDesc"));
			ivLargeIconsMenuItem.addActionListener(this);
			viewMenu.add(ivLargeIconsMenuItem);
			ivViewButtonGroup.add(ivLargeIconsMenuItem);
			ivSmallIconsMenuItem = new JRadioButtonMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGViewSmallIcons"));
			ivSmallIconsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "SmallIconsMenuItemAccessibleDesc"));
			ivSmallIconsMenuItem.addActionListener(this);
			viewMenu.add(ivSmallIconsMenuItem);
			ivViewButtonGroup.add(ivSmallIconsMenuItem);
			ivListMenuItem = new JRadioButtonMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGViewList"));
			ivListMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "ListMenuItemAccessibleDesc"));
			ivListMenuItem.addActionListener(this);
			viewMenu.add(ivListMenuItem);
			ivViewButtonGroup.add(ivListMenuItem);
			ivTreeMenuItem = new JRadioButtonMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGViewTree"));
			ivTreeMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TreeMenuItemAccessibleDesc"));
			ivTreeMenuItem.addActionListener(this);
			viewMenu.add(ivTreeMenuItem);
			ivViewButtonGroup.add(ivTreeMenuItem);
			ivDetailsMenuItem = new JRadioButtonMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGViewDetails"));
			ivDetailsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "DetailsMenuItemAccessibleDesc"));
			ivDetailsMenuItem.addActionListener(this);
			viewMenu.add(ivDetailsMenuItem);
			ivViewButtonGroup.add(ivDetailsMenuItem);
			
			viewMenu.addSeparator();

			// Remember the position of the Arrange menu in the viewMenu
			ivArrangeMenuPosition = viewMenu.getMenuComponentCount();
			viewMenu.addSeparator();

			// Tree view options that need activation
			ivExpandAllMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGViewExpandAll"));
			ivExpandAllMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "ExpandAllMenuItemAccessibleDesc"));
			ivExpandAllMenuItem.addActionListener(this);
			viewMenu.add(ivExpandAllMenuItem);
			ivCollapseAllMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGViewCollapseAll"));
			ivCollapseAllMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "CollapseAllMenuItemAccessibleDesc"));
			ivCollapseAllMenuItem.addActionListener(this);
			viewMenu.add(ivCollapseAllMenuItem);
			viewMenu.addSeparator();

			// Details view options
			ivRefreshDetailsMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "refreshDetailsMenuItem"));
			ivRefreshDetailsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "refreshDetailsMenuItemAccessibleDesc"));
			ivRefreshDetailsMenuItem.addActionListener(this);
			viewMenu.add(ivRefreshDetailsMenuItem);
			ivAutosizeDetailsMenuItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "autosizeDetailsMenuItem"));
			ivAutosizeDetailsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "autosizeDetailsMenuItemAccessibleDesc"));
			ivAutosizeDetailsMenuItem.addActionListener(this);
			viewMenu.add(ivAutosizeDetailsMenuItem);

			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"CascadeMenuItem"));
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"CascadeMenuItemAccessibleDesc"),tmpStrArray));
			// Each window item also gets its text as its component name.
			item.setName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "CascadeMenuItem"));
			item.addActionListener(this);
			windowMenu.add(item);
		
			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"HTileMenuItem"));
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"HTileMenuItemAccessibleDesc"),tmpStrArray));
			item.setName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HTileMenuItem"));
			item.addActionListener(this);
			windowMenu.add(item);
	
			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"VTileMenuItem"));
			item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"VTileMenuItemAccessibleDesc"),tmpStrArray));
			item.setName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "VTileMenuItem"));
			item.addActionListener(this);
			windowMenu.add(item);

			windowMenu.updateWindowMenu(); //make sure the selected item is indeed selected


			// Help menu
			String tmpHelpStr=NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpWhatsNew");
       	    tmpStrArray[0] = TWGMainGUI.getProductInfo().getFullProductName();
			ivHelpNew = new JMenuItem (MessageFormat.format(tmpHelpStr,tmpStrArray));

			// Add accessible description
			tmparray[0]=ivHelpNew.getText();
			ivHelpNew.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpWhatsNewAccessibleDesc"),tmparray));
			// These help items have no action listener here; each is tied to a help topic through
			// the controller's help context instead.
			ivController.getHelpContext().addHelp(ivHelpNew, "GUIConsole.new");
			helpMenu.add(ivHelpNew);
			
			tmpHelpStr=NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpTOC");
			ivHelpReq = new JMenuItem (MessageFormat.format(tmpHelpStr,tmpStrArray));
			// Add accessible description
			tmparray[0]=ivHelpReq.getText();
			ivHelpReq.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpTOCAccessibleDesc"),tmparray));
			ivController.getHelpContext().addHelp(ivHelpReq,"GUIConsole.main");
			helpMenu.add(ivHelpReq);

			item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"SearchMenuItem"));
		  	item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"SearchMenuItemAccessibleDesc"),tmpStrArray));
		   item.addActionListener(this);
			helpMenu.add(item);

			ivHelpIdx = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpIndex"));
			// Add accessible description
		  	ivHelpIdx.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,generalResources,"HelpIndexAccessibleDesc"));
		
			ivController.getHelpContext().addHelp(ivHelpIdx,"Director.index");
			helpMenu.add(ivHelpIdx);

			helpMenu.add(new JSeparator());
			
			ivHelpPub = new JMenuItem (NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpPublications"));
			ivHelpPub.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpPublicationsAccessibleDesc"));
			ivController.getHelpContext().addHelp(ivHelpPub,"GUIConsole.pubs");

			helpMenu.add(ivHelpPub);

	
			ivHelpSupport = new JMenuItem (NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpOnlineSupport"));
			ivHelpSupport.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGHelpOnlineSupportAccessibleDesc"));
			ivController.getHelpContext().addHelp(ivHelpSupport,"GUIConsole.support");
			helpMenu.add(ivHelpSupport);
	
			helpMenu.add(new JSeparator());
			
			// Allow for hiding of prod and about dialogs using the license
	        // functionality
			boolean aboutEnabled = true;
			boolean prodInfoEnabled = true;
            TWGConLicenses cl=null;

            // If the licenses cannot be read, the failure is logged and both the
            // product-information and About items stay enabled.
            try {    
                cl=ivController.getLicenses(); 
            } catch (Exception e) {
                cl=null;
			    TWGRas.error(1L,"TWGMainViewPlugIn.addViewMenus - unable to locate licenses: caught Exception!", e);
            }
            
            if (cl != null) {
                TWGConLicenses licenses=cl;
                
                // An attribute value of "1" hides the product-information item; the default "0"
                // keeps it.
                String prop = TWGConLicenses.getProductFunctionalityAttribute
                          ("Application.ConsoleProdInfoDialog.Disabled",
                           "0");
                          
                if ( prop != null && prop.trim().equals("1") ) { prodInfoEnabled = false; }
            }
            
            if( prodInfoEnabled ) {
				item = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "ProdInfoMenuItem"));
				tmpStrArray[0] = TWGMainGUI.getProductInfo().getFullProductName();
	        	item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"ProdInfoMenuItemAccessibleDesc"),tmpStrArray));
				item.addActionListener(this);
				helpMenu.add(item);
            }
            
            if (cl != null) {
                TWGConLicenses licenses=cl;

                
                String prop = TWGConLicenses.getProductFunctionalityAttribute
                              ("Application.ConsoleAboutDialog.Disabled",
                               "0");
                              
                if ( prop != null && prop.trim().equals("1") ) { aboutEnabled = false; }
            }
            
            if( aboutEnabled ) {
			  	String aboutStr=NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"AboutMenuItem");
			  	tmpStrArray[0] = TWGMainGUI.getProductInfo().getFullProductName();
		    	// The About item is kept in a field because actionPerformed matches it by identity
		    	// rather than by text. When the license disables it, the field stays null and that
		    	// branch never matches.
		    	ivHelpAbout = new JMenuItem (MessageFormat.format(aboutStr,tmpStrArray));

				// Add accessible description
			    String[] tmparray2 = new String[2];
			    tmparray2[0]=ivHelpAbout.getText();
			    tmparray2[1]=TWGMainGUI.getProductInfo().getFullProductName();
				ivHelpAbout.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"AboutMenuItemAccessibleDesc"),tmparray2));
				ivHelpAbout.addActionListener(this);
				helpMenu.add(ivHelpAbout);
	    	}

			// File is already on the bar from customizeView, so these follow it in this order.
			bar.add(tasksMenu);
			bar.add(assocsMenu);
			bar.add(viewMenu);
			bar.add(optionsMenu);
			bar.add(windowMenu);
			bar.add(helpMenu);

			bar.invalidate();
			bar.validate();
			bar.repaint();
		}
	}

    public void addViewToolbars()
    {
	    // Adds the discover and message browser buttons to the toolbar handler, then puts the
	    // handler's first console toolbar into the console. That happens only once, tracked by the
	    // toolbar's inserted flag.
	    TWGToolbarHandler ivt = ivController.getToolbarHandler();

	    // Discover button
	    ivDiscoverBtn = new TaskMenuButton(ivController.getGroupContentsListener().createDiscoverMOsCascade(), "/com/syrerio/twg/console/images/strtsy24.gif", 51); 
		ivt.addToolbarButton(ivDiscoverBtn);

		ImageIcon imageIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/msgbrw24.gif"));
	    imageIcon.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"messageBrowserIcon"));
		ImageIcon imageIcon2 = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/msgbr24r.gif"));
	    imageIcon2.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"messageBrowserIcon"));

		ivMsgBrowser = new TWGSubtaskButton(imageIcon, 60);
		ivMsgBrowser.setRolloverIcon(imageIcon2);
		ivMsgBrowser.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"MessageBrowserTitle"));
		ivMsgBrowser.addActionListener(this);
		MouseAdapter ma = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only a right-button click opens the customize popup; an ordinary click still
				// reaches actionPerformed through the action listener.
				if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
					TaskMenuButton.getCustomizePopup().show(e.getComponent(),e.getX(),e.getY());
			}
		};
		ivMsgBrowser.addMouseListener(ma);
		AbstractAction popupAction = new TaskMenuButton.ShowCustomizeToolbarAction();
		// Shift+F10 opens the same customize popup from the keyboard.
		ivMsgBrowser.getInputMap().put(KeyStroke.getKeyStroke("shift F10"), "showCustomizeToolbarMenu");
		ivMsgBrowser.getActionMap().put("showCustomizeToolbarMenu", popupAction);
		ivt.addToolbarButton(ivMsgBrowser);       
		
        // install the JToolBar into the main menu frame...
        TWGSortedToolbar stb = ivt.getConsoleToolbar(0,false);
        
        // The inserted flag stops the same toolbar from being added to the console twice when this
        // runs again.
        if(stb != null && stb.isInserted() == false){
            stb.validate();
            getConsole().addCustomToolbar(stb);
            stb.setInserted(true); // flag as inserted
            }
	}
	
	
   	public void processPrivilegeChange()
    {      
		// Re-applies the current user's privileges to every privilege-controlled button and menu
		// item. Each one is checked for null because it may not have been built yet, or at all, as
		// with the encryption item.
		boolean discoverPriv = TWGConUser.currentHasPrivilege("engine.discoverreq");
		if( ivDiscoverBtn != null ) {
			ivDiscoverBtn.setEnabled(discoverPriv);
		}
		if (ivDiscoverMenu != null)
		{
			ivDiscoverMenu.setEnabled(discoverPriv);
		}

		boolean newPriv = TWGConUser.currentHasPrivilege("engine.modifyMOs");
		if (ivNewSystemMenu != null)
			ivNewSystemMenu.setEnabled(newPriv);

		boolean licensePriv=TWGConUser.currentHasPrivilege( "engine.modifyLicenses" );
		if( ivLicenseMenuItem != null ) {
			ivLicenseMenuItem.setEnabled(licensePriv);
		}		
		
		boolean encryptionPriv=TWGConUser.currentHasPrivilege( "engine.encryptAdmin" );		
		if( ivEncryptionMenuItem != null ) {
			ivEncryptionMenuItem.setEnabled(encryptionPriv);
		}	
		        
		boolean userAdminPriv = TWGConUser.currentHasPrivilege( "engine.useradmin" );
		if( ivUserAdminBtn != null ) {
			ivUserAdminBtn.setEnabled(userAdminPriv);
		}
		if( ivUserAdminMenuItem != null ) {
			// User administration needs both the privilege and the subtask having been found by
			// the last Tasks menu build.
			ivUserAdminMenuItem.setEnabled( ivUserAdminTaskFound && userAdminPriv );
		}

		boolean serverPrefPriv = TWGConUser.currentHasPrivilege("engine.serverprops");
		if (ivServerPrefMenuItem != null)
			ivServerPrefMenuItem.setEnabled(serverPrefPriv);

		boolean discPrefPriv = TWGConUser.currentHasPrivilege("engine.discoveryprops");
		if (ivDiscoveryPrefMenuItem != null)
		{
			// Consider the level of the server and adjust this value accordingly
			if (TWGConVersion.getServerVersion() / 100000 < 2000)
				discPrefPriv = false;
			ivDiscoveryPrefMenuItem.setEnabled(discPrefPriv);
		}
		if( ivAuditAdminMenuItem != null ) {
			boolean auditPriv = TWGConUser.currentHasPrivilege( "engine.auditAdmin" );
			ivAuditAdminMenuItem.setEnabled(auditPriv);						
		}
		    }		    
		    
	protected void deactivate()
	{
		// Removes whichever of the handler's toolbars 0 to 3 exist; the false argument is passed
		// the same way as elsewhere in this class.
		for (int i = 0; i < 4; i++)
		{
			TWGSortedToolbar ivtb = ivController.getToolbarHandler().getConsoleToolbar(i,false);
			if (ivtb != null) {
				getConsole().removeCustomToolbar(ivtb);		
			    }
		    }			
	}
	protected void prepForClosing()
	{
		// Saves the column widths and window state, and sets consoleExit before the controller is
		// cleaned up. It then asks every open task console to cancel with the same code each time.
		if (ivController.getExternalTaskReceiver() != null)
			ivController.getExternalTaskReceiver().close();
			
		// Save the details view column widths in the preferences.
		((TWGGroupContentsView) ((TriPanelView) ivController.getView()).getObjectsView()).saveDetailsColumnList();
		    
		consoleExit = true;

		TWGTaskCategoryEditor tce = TWGTaskCategoryEditor.getTaskCategoryEditor();
		if( tce != null ) {
			tce.consoleCancel( 4 );
		}	
		
		// Called before pCleanUp, since it reads the controller's current filter, views and window
		// attributes.
		updateGUIAttributes();
		
		ivController.pCleanUp();
		Vector v = UFFrameManager.getWindowList();
		Vector v2 = TWGTaskActivator.getRunningGUIs();
		
		// Walks the window list from the end. Task frames that are cancelled here are also removed
		// from the running-GUI list, so the second loop cancels only task consoles not found among
		// the windows. The empty catch blocks let the loop continue if a list changes size while
		// frames are being cancelled.
		for (int i = v.size()-1; i >= 0 ; i--)
		{
			try {
				UFFrame f = (UFFrame)v.elementAt(i); // get it from bottom up
				if( f != null && (f instanceof TWGTaskFrameImplementor) ) {
					((TWGTaskFrameImplementor)f).consoleCancel(4);
					v2.removeElement(f);
					}
				else if( f != null && (f instanceof CancellableConsole) ) {
					((CancellableConsole)f).consoleCancel(4);
					}
				}
			catch (NoSuchElementException nsee) {}
			catch (ArrayIndexOutOfBoundsException ae) {}
			}

		for (int i = 0; i < v2.size() ; i++)
		{
			try {
				TWGTaskFrameImplementor f = (TWGTaskFrameImplementor)v2.elementAt(i);
				// Plain TWGTaskFrame instances are skipped in this second pass; only other
				// implementors are cancelled.
				if( f != null && !(f instanceof TWGTaskFrame) ) {
					f.consoleCancel(4);
					}
				}
			catch (NoSuchElementException nsee) {}
			}
		
  }

    /**
     * updateGUIAttributes
     * 
     * Update Bossman preferences file with current settings.
     */
	public void updateGUIAttributes()
	{
		TWGMainGUIAttributes ivg = ivController.getGUIAttributes();
		
		// Force updating the Bossman preferences file with these items 
		// whether they've changed or not by resetting setVerifyOnClose 
		getConsole().setVerifyOnClose( ivg.isExitPromptingSet() );

		Vector v = UFFrameManager.getWindowList();

		// Clears the cached consoles and monitors before caching them again, so closed windows and
		// monitors do not carry over. Then it records size, location, group state, split bars and
		// window attributes. cacheAttributes is the final step and works from the values set here.
		ivg.clearCachedConsoles();
		if( ivg.areConsoleTasksRestartable() ) {
			for( int i=0; i < v.size(); i++ ) {
				UFFrame f = (UFFrame)v.elementAt(i);
				if( f instanceof TWGTaskFrameImplementor ) {
					TWGTaskActivator ta = ((TWGTaskFrameImplementor)f).getTaskActivator();
					// Each restartable task console is cached by task id, subtask id, the two
					// object ids and its parameters.
					ivg.cacheCurrentTaskConsole(ta.getTask().ObjectID(), ta.getSubtask().getID(), ta.getMoid(), ta.getFoid(), ta.getTAParameters() );
				}
			}
		}

		ivg.clearCachedMonitorData();
		if( ivg.areScrollingMonitorsRestartable() ) {
			TWGMonScrollObject[] regmon = ivController.getMarqueeScheduler().getRegisteredMonitors();
			if( regmon != null ) {
				for( int j=0; j < regmon.length; j++ ) {
					int bufsiz = regmon[j].getIntelByteBufferSize();
					// Each monitor reports its buffer size, then writes itself into a buffer of
					// that size, which is cached.
					IntelByteBuffer ibb = regmon[j].writeIntelByteBuffer( new IntelByteBuffer(bufsiz) );
					ivg.cacheCurrentMonitorScroll(ibb);
				}
			}
		}
		
		UFFrame f = getConsole().getFrame();
		// The size is copied into a new Dimension. The location comes from ivLastLoc, so a
		// position outside the tracked range is not saved.
		ivg.setLastSize(new Dimension(f.getSize()));
		ivg.setLastLocation(ivLastLoc);

		ivg.setLastGroup(ivController.getCurrentFilter());
		ivg.setLastAssociation(ivController.getCurrentAssociation());
		ivg.setLastGroupCategory(ivController.getCurrentGroupCategory());
		ivg.setLastTaskAssociations(ivController.getSelectedTaskAssociationViews());		

		UFTriPanel tripnl = ((TriPanelView) ivController.getView()).getTriPanel();		
		TWGOneTouchTriSplitPane trispl = tripnl.getTriSplitter(); 
		ivg.setViewAndOrderFlags(tripnl.getOrderAndView());
		ivg.setLastSplitBar1Position(trispl.getSplitBar1Position());
		ivg.setLastSplitBar2Position(trispl.getSplitBar2Position());

		// Attribute set to help us retain the category selection
		ivg.setCategorySelectedLast(ivController.isCategorySelected());
		
		// Set the new console column and sorting values for each window
		ivg.setWindowAttributes( ivController.getWindowAttributes() );

		ivg.cacheAttributes();
	}

	protected void cleanUp()
	{
		// Releases the window menu and the base class's resources, stops the service node and
		// removes the listener that buildView registered.
		if( windowMenu != null ) {
			windowMenu.pCleanUp();
		}
		super.cleanUp();

		TWGConsoleServiceNode.terminate();
		TWGConObject.DeregisterListener(ivController);
    	}
    protected String getViewResourcesBundleName()
	{
		// The same bundle name is written out again in createGroupContextMenu, which cannot call
		// this instance method.
		return "com.syrerio.twg.console.MainViewResources";
	}

	protected ResourceBundle getViewResources()
	{
		return ResourceBundle.getBundle(this.getViewResourcesBundleName()); 
	}

	protected void restore() 
	{   
		// Enables the seven menus that customizeView and addViewMenus left disabled; both must
		// have run first.
		fileMenu.setEnabled(true);
		tasksMenu.setEnabled(true);
		assocsMenu.setEnabled(true);
		viewMenu.setEnabled(true);
		optionsMenu.setEnabled(true);
		windowMenu.setEnabled(true);
		helpMenu.setEnabled(true);
		}

    /**
     * Logs on to the server, using the command line arguments or the login
     * dialog. Gives up after three failed attempts or when the dialog is
     * cancelled.
     */
	private boolean doBossmanLogin()
	{
		// Seeds host, user and SSL from the saved login preferences. Command line arguments, when
		// present, override them and reset SSL to false. A "-s" in any position (trimmed, any
		// case) turns SSL on, and the remaining arguments are taken in order as host, user and
		// password. For example, "-s host1 user1 pw1" gives SSL, all three values and no dialog on
		// the first attempt. One argument sets only the host and clears the user; arguments beyond
		// the third are ignored. Up to three attempts are made. Cancelling the dialog or failing
		// all three returns false.
		loadLoginPrefs(); // populates Bossman members with last option data

		String hostname = ivHostname;
		String uid = ivUsername;
		String pwd = "";
		int loginCount = 1;
		boolean loggedIn = false;
		boolean skipPmt = false;
		Exception except = null;
		
		// Process any command line arguments 
		String[] parms = ConsoleLauncher.getInitialParms();
		if( parms != null && parms.length > 0 ) {
			ivUseSSL = false;
			
			ArrayList host_uid_pwd_parms = new ArrayList(parms.length);
			for( int j=0; j < parms.length; j++ ) {
			  if( parms[j].trim().toLowerCase().equals("-s") ) {
					ivUseSSL = true;
				}
				else {
					host_uid_pwd_parms.add(parms[j]);
				}
			}

			if( host_uid_pwd_parms.size() == 1 ) {
			  hostname = (String)host_uid_pwd_parms.get(0);

			  // prompt for UID/PWD in the login dialog
			  uid = "";
			}
			else if( host_uid_pwd_parms.size() == 2 ) {
			  hostname = (String)host_uid_pwd_parms.get(0);
			  uid = (String)host_uid_pwd_parms.get(1);
			}
			else if( host_uid_pwd_parms.size() > 2 ) {
			  hostname = (String)host_uid_pwd_parms.get(0);
			  uid = (String)host_uid_pwd_parms.get(1);
			  pwd = (String)host_uid_pwd_parms.get(2);

			  skipPmt = true;				
			}
		}
		
        // Show the login dialog until:
		// 1. the logon succeeds
		// 2. the user cancels the login dialog
		// 3. three attempts have failed
		while( loginCount <= 3 ) {

			// if hide prompt and this is the first time through - use the command line
			// args
			if( loginCount != 1 || skipPmt != true ) {
				// The dialog is pre-filled with the current host, user and SSL choice. A null
				// result means the user cancelled, which ends the login immediately.
				LoginInfo loginInfo = TWGLoginDialog.getLoginInfo(getConsole().getFrame(), hostname, uid, ivUseSSL);
				if (loginInfo == null)
					return false;

				hostname = loginInfo.getHost();
				uid = loginInfo.getUser();
				pwd = loginInfo.getPasswd(); 
				ivUseSSL = loginInfo.useSSL();
		
				if( TWGRas.isTraceCONSOLE ) {
					System.out.println("Login request - Host: " + hostname + ", User: " + uid);
				}
			}

			try
			{
				getConsole().addStatus(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGLoginAttemptInfo"));
				// The service node is initialized again on every attempt, and the link driver is
				// picked according to the SSL choice.
				TWGConsoleServiceNode.initialize();
				int index = TWGConsoleServiceNode.getAvailableLinkDriverIndex(ivUseSSL);
				TWGConsoleServiceNode.logonToServer(hostname, uid, pwd, index);
				loggedIn = true;
				break;
			}
			catch (TWGGatewayInitException gix)
			{ 
				except = gix;
				loginError("TWGErrorGatewayInit");
			}
			catch (TWGInitParmException ipx)
			{ 
				except = ipx;
				loginError("TWGErrorInitParm");
			}
			catch (TWGDownlevelConsoleException dcx)
			{
				except = dcx;
				loginError("TWGDownlevelConsoleException");
			}
			catch (TWGUplevelConsoleException ucx)
			{
				except = ucx;
				loginError("TWGUplevelConsoleException");
			}
			catch (TWGLinkNotSupportedException lnsx)
			{ 
				except = lnsx;
				loginError("TWGErrorLinkNotSupported");
			}
			catch (TWGUserIDCountExceededException uidcxx)
			{
				except = uidcxx;
				loginError("TWGErrorTooManyUsers");
			}
			catch (TWGLogonCountExceededException lcxx)
			{
				except = lcxx;
				loginError("TWGErrorTooManyLogons");
			}
			catch (TWGExpiredPasswordException xpx) {
				except = xpx;
				loginError("TWGErrorExpiredPwd");
			}
			catch (TWGDisabledUserIDException dux) {
				except = dux;
				loginError("TWGErrorDisabledUserID");
			}
			catch (TWGBadUserIDException buix) {
				except = buix;
				// A bad user id and a bad password show the same message.
				loginError("TWGErrorBadUserIDPwd");
			}
			catch (TWGBadPasswordException bpx)
			{
				except = bpx;
				loginError("TWGErrorBadUserIDPwd");
			}
			catch (UnknownHostException uhx)
			{ 
				except = uhx;
				loginError("TWGErrorUnknownHost");
			}
			catch (IOException iox)
			{  
				except = iox;
				loginError("TWGErrorIO");
			}
			catch (ServiceNodeException snx)
			{
				except = snx;
				loginError("TWGErrorServiceNode");
			}
			catch (InterruptedException ie) {
				except = ie;
				loginError("InterruptedException");
			}

			// Reached only after a caught failure, since success breaks out before this point; the
			// count ends the loop after the third failure.
			loginCount++;
			
			if( loggedIn == false ) {
				if( TWGRas.isTraceCONSOLE ) {
					System.out.println("Error initializing communications" + except);
				}
			}
			else {
				break;
			}
		}

		if( loggedIn == false ) {
			return false;
		}

		getConsole().addStatus(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGLoginSuccessInfo"));

		// save off the user and host name for later access
		ivHostname = hostname;
		// The saved user name is the one reported by the service node factory after logon, not
		// necessarily what was typed.
		ivUsername =((ServiceNodeRemoteImplFactory) TWGConsoleServiceNode.GetServiceNodeFactory()).getUserId();
		// The password is kept in memory for getLogonInfo(false). saveLoginPrefs writes host,
		// user, SSL and product information only.
		ivData=pwd;

		// add to Bossman prefs
		saveLoginPrefs();

		if( TWGRas.isTraceCONSOLE ) {
			System.out.println("Communications initialized");
		}

		return true;
	}
    
    private void loginError( String sid ) 
	{
		// Looks up the message for the given key, formats it through TWGProductInfo with the fixed
		// argument 67, and notes the failure on the status line. It then shows a warning dialog
		// titled with the product's login title. It does not stop the caller's retry loop.
		String msg = TWGProductInfo.formatMessage(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, sid), 67);
   		TWGProductInfo pi=TWGMainGUI.getProductInfo();
		getConsole().addStatus(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGLoginFailedInfo"));
   		TWGOptionPane.showMessageDialog(getConsole().getFrame(),
										msg,
									    pi.getLoginTitleText(),
                                        JOptionPane.WARNING_MESSAGE);
	}

	private void loadLoginPrefs() 
	{
		// With a saved group, each entry that exists overwrites its field, and a missing product
		// entry falls back to the default product information. With no saved group, the local host
		// name and the operating-system user name are used. If either lookup fails, that field
		// keeps its earlier value.
		UFPrefGroup grp = UFPlugInComponent.loadPreferences(LOGINPREFS);
		if (grp != null) {
			UFPreference pref = grp.getPreference(LAST_HOST);
			if (pref != null)
				ivHostname = (String)((UFStringPreference)pref).getPref("");
			pref = grp.getPreference(LAST_USER);
			if (pref != null)
				ivUsername = (String)((UFStringPreference)pref).getPref("");

			// get SSL login preference
			pref = grp.getPreference(LAST_SSL);
			if (pref != null)
				ivUseSSL = ((Boolean)((UFBooleanPreference)pref).getPref("")).booleanValue();

			// get last product information
			pref = grp.getPreference(LAST_PROD);
			if (pref != null)
				ivProdInfo = (String)((UFStringPreference)pref).getPref("");
			else
				ivProdInfo = "prodinfo.ITDDefaultProductInfo"; 
			}
		else {
			// this is the first time through...populate the last hostname
			try {
				ivHostname = InetAddress.getLocalHost().getHostName();
				} 
			catch( UnknownHostException uhex ) 
			{}

			// populate the last username with the user logged onto the client
			try {
	    		ivUsername = System.getProperty("user.name");
	    		}
			catch( java.lang.SecurityException sex) {
				if( TWGRas.isTraceCONSOLE ) 
					TWGRas.error(1L,"TWGMainViewPlugIn.loadLoginPrefs: caught SecurityException!", sex );
				System.err.println("TWGMainViewPlugIn.loadLoginPrefs - SecurityException caught " + sex);
				}

			// default product information
			ivProdInfo = "prodinfo.ITDDefaultProductInfo";
			}
		}

	private void saveLoginPrefs() 
	{
		// Host, user and product information are written only when not null; the SSL flag is
		// written every time. The group is marked dirty so savePreferences writes it out. A write
		// failure is reported only when console tracing is on.
		UFPrefGroup grp = new UFPrefGroup("BossmanLoginPrefs");

		if( ivHostname != null ) {
			UFStringPreference lastHost = new UFStringPreference(LAST_HOST, ivHostname);
			grp.addPreference(lastHost);
		}

		if (ivUsername != null) {
			UFStringPreference lastUser = new UFStringPreference(LAST_USER,ivUsername);
			grp.addPreference(lastUser);		
		}

		UFBooleanPreference lastSSL = new UFBooleanPreference(LAST_SSL,ivUseSSL);
		grp.addPreference(lastSSL);		

		if (ivProdInfo != null) {
			UFStringPreference lastProd = new UFStringPreference(LAST_PROD,ivProdInfo);
			grp.addPreference(lastProd);
		}

		grp.setDirty(true);
		try {
			UFPlugInComponent.savePreferences(grp, LOGINPREFS);
			}
		catch (IOException ioe) {
			if( TWGRas.isTraceCONSOLE ) {
				System.out.println("Login Console: error saving login preferences" + ioe);
				}
			}
		}

	public void setProductInfo( String newProdInfo )
	{
		// The preferences are saved only when the product information actually changes. The call
		// relies on ivProdInfo having been set by loadLoginPrefs during login. The console title
		// and menus are refreshed in either case.
		if (!ivProdInfo.equals(newProdInfo))
		{
			ivProdInfo = newProdInfo;
			saveLoginPrefs();
		}

		// force a re-evaluation of the product information resources
		updateConsoleWithProductInfo(TWGMainGUI.getProductInfo());
		}

	public void setUserAdminBtn( TWGSubtaskButton btn )
	{
		// processPrivilegeChange and updateViewToolbars act on this button; until it is set, it is
		// null.
		ivUserAdminBtn = btn;
		}

	public TWGSubtaskButton getUserAdminBtn()
	{
		return( ivUserAdminBtn );
		}

	public TWGSubtaskButton getMsgBrowserBtn()
	{
		return( ivMsgBrowser );
		}

	public TWGSubtaskButton getDiscoverBtn() {
		return( ivDiscoverBtn );
		}

	public String getLogonInfo(boolean uname) {
		// true returns the user name saved at logon; false returns the password kept in ivData.
		if( uname == true ) {
			return ivUsername;
			}
		else {
			return ivData;
			}
		}

	public String getHostname()
	{
		return ivHostname;
	}

	public String getUsername()
	{
		return ivUsername;
	}

	class InvokeClose extends AbstractAction {
        public void actionPerformed(ActionEvent e) 
        {                	
		// Bound to Alt+F4 in addViewMenus.
		getConsole().closeConsole( false ); // do not prompt when they explicitly pick menu item
        }
    }		

	//*******************************************************************************
	//** Private fields
	//*******************************************************************************

	// owns us
	private TWGMainGUI ivController = null;
	/**
	 * Last frame location that componentMoved accepted; updateGUIAttributes saves it.
	 */
	private Point ivLastLoc = new Point(0,0);		// tracks user set position

	// Bossman authentication/login variables
	private String ivHostname = null;
	private String ivUsername = null;
	private boolean ivUseSSL = false;
	private String ivProdInfo = null;
	private String ivData = null; // the password used to log on
	
	// Toolbar root and children
	private UFToolbar ivToolbar = null;
	private TWGSubtaskButton ivDiscoverBtn = null;
	private TWGSubtaskButton ivMsgBrowser = null;
	private TWGSubtaskButton ivUserAdminBtn = null;
	private TWGSortedMenuItem ivUserAdminMenuItem = null;
	/**
	 * Set by rebuildTasksMenu when the user administration subtask is offered;
	 * processPrivilegeChange requires it before enabling that item.
	 */
	private boolean ivUserAdminTaskFound = false;
	private TWGSortedMenuItem ivAuditAdminMenuItem = null;
	private TWGSubtask  auditAdminSubtask = null;
	private boolean     ivAuditAdminTaskFound = false;
    /**
     * True only while addViewMenus calls rebuildTasksMenu; it defers creating the audit item.
     */
    private boolean addingViewMenus = false;
  
	// Menu bar elements
	private TWGSortedMenu fileMenu = null;
	private TWGSortedMenu tasksMenu = null;
	private TWGSortedMenu ivDiscoverMenu = null;
	private TWGSortedMenu ivNewMenu = null;
	private TWGSortedMenu ivNewSystemMenu = null;
	private TWGSortedMenu ivNewGroupMenu = null;
	private JMenu ivExportDetailsMenu = null;
	private JMenuItem ivExportDetailsCSV = null;
	private JMenuItem ivExportDetailsHTML = null;
	private TWGSortedMenu assocsMenu = null;
	private TWGSortedMenu ivArrangeMenu = null;
	/**
	 * Index in the View menu where the Arrange submenu is inserted; set once in addViewMenus.
	 */
	private int ivArrangeMenuPosition = 0;
	private TWGSortedMenu optionsMenu = null;
	private TWGSortedMenu viewMenu = null;
	private TWGWindowMenu windowMenu = null;
	private TWGMenu helpMenu = null;
	private JMenuItem ivHelpReq = null;
	private JMenuItem ivHelpIdx = null;
	private JMenuItem ivHelpPub = null;
	private JMenuItem ivHelpSupport = null;
	private JMenuItem ivHelpNew = null;
	private JMenuItem ivHelpAbout = null;

	private JMenuItem ivServerPrefMenuItem = null;
	private JMenuItem ivDiscoveryPrefMenuItem = null;
	private JMenuItem ivLicenseMenuItem = null;
	private JMenuItem ivEncryptionMenuItem = null;
	
	private JCheckBoxMenuItem ivGroupsPaneMenuItem = null;
	private JCheckBoxMenuItem ivTasksPaneMenuItem = null;
	private JRadioButtonMenuItem ivLargeIconsMenuItem = null;
	private JRadioButtonMenuItem ivSmallIconsMenuItem = null;
	private JRadioButtonMenuItem ivListMenuItem = null;
	private JRadioButtonMenuItem ivTreeMenuItem = null;
	private JRadioButtonMenuItem ivDetailsMenuItem = null;
	private ButtonGroup ivViewButtonGroup = null;
	private JMenuItem ivExpandAllMenuItem = null;
	private JMenuItem ivCollapseAllMenuItem = null;
	private JMenuItem ivRefreshDetailsMenuItem = null;
	private JMenuItem ivAutosizeDetailsMenuItem = null;

	private TWGSortedMenu ivObjectContextMenu = null;
	/**
	 * Listener attached by the recursive task menu for a selected task; menuSelected detaches it
	 * on the next opening.
	 */
	private MenuListener ivObjectContextMenuListener = null;
	
	private TWGSortedMenu ivGroupContextMenu = null;

	private DelegatorMenuItem ivOpenMenuItem = null;
	private DelegatorMenuItem ivRenameMenuItem = null;
	private DelegatorMenuItem ivDeleteMenuItem = null;
	
	/**
	 * Becomes true when login fails or closing begins; activate uses it to stay quiet about the
	 * expected exception.
	 */
	private boolean consoleExit = false;
	//*******************************************************************************
	//** Some helper methods
	//*******************************************************************************

	private UFTreeListView getMenuTargetView()
	{
		// The groups pane wins when it is the menu target, then the tasks pane; otherwise the
		// objects pane is returned as the default.
		UFTreeListView menuTargetView = null;
		if (((TriPanelView) ivController.getView()).getGroupsView().isMenuTarget())
			menuTargetView = ((TriPanelView) ivController.getView()).getGroupsView();
		else if (((TriPanelView) ivController.getView()).getTasksView().isMenuTarget())
			menuTargetView = ((TriPanelView) ivController.getView()).getTasksView();
		else
			menuTargetView = ((TriPanelView) ivController.getView()).getObjectsView();

		return menuTargetView;
	}
	
    /*
     * A menu item that delegates to an item of an object's pop-up menu
     * (open, rename or delete) or to a double-click subtask. It is
     * disabled while there is no delegate.
     */
	private class DelegatorMenuItem extends TWGSortedMenuItem implements ActionListener
	{
		/**
		 * The item listens to its own clicks and starts disabled; only the setters below enable
		 * it.
		 */
		DelegatorMenuItem(String text, int weight)
		{
			super(text, weight);
			addActionListener(this);
			setEnabled(false); // this menu item is disabled until a delegate is associated
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// A delegate menu item takes precedence over a subtask. With neither set, a click does
			// nothing, though the item is disabled in that state anyway.
			if (delegateMenuItem != null)
				delegateMenuItem.doClick();
			else if (delegateSubtask != null)
				TWGMainGUI.getMainConsole().launchTask(delegateSubtask, null, null, null);
		}

		private JMenuItem delegateMenuItem = null;
		private TWGSubtask delegateSubtask = null;

		/**
		 * Setting either delegate enables the item; clearDelegates removes both and disables it
		 * again.
		 */
		public void setDelegateMenuItem(JMenuItem delegateMenuItem)
		{
			this.delegateMenuItem = delegateMenuItem;
			setEnabled(true);
		}
		
		public void setDelegateSubtask(TWGSubtask delegateSubtask)
		{
			this.delegateSubtask = delegateSubtask;
			setEnabled(true);
		}

		public void clearDelegates()
		{
			delegateMenuItem = null;
			delegateSubtask = null;
			setEnabled(false);
		}
	}

	/**
	* Remove an ellipsis string from the end of a menu item
	* if there is one.
	*
	* @param in        the String to be processed
	*
	* @return the processed String
	*
	*/

	private String removeEllipsis(String in)	{
        // Only three trailing periods are removed; for example "Group..." becomes "Group", and
        // text without them is returned unchanged.
        if (in.endsWith("...")) {
            in=in.substring(0,in.length()-3);
        } 

		return in;
	}    	
}
