/*
 * Runs a window that edits one problem-manager report filter and saves it through service-node
 * commands. For an existing filter, process(long) first loads all its attributes synchronously
 * into filterSettings. process() then builds twelve tab panes, and setupGUI shows the window once
 * every pane has finished initializing, either at once or later through paneReady. On Save, Save
 * As or a confirmed close, validateFilter asks each pane for errors, setValue gathers pending
 * values into filterAttrib_ids and filterVals, and saveFilter sends either a create command for a
 * new filter or a set-attribute command with the changes. CommandComplete disposes the window
 * through cleanup once the server reports success.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGEventGUIServiceNode;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGGetAllAttributesCommand;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Implements ActionListener for the menu and toolbar commands, WindowAttributeListener to follow
 * console color changes, and CommandCompleteListener to receive the results of asynchronous saves.
 */
public class TWGProbmgrFilterDialog
    extends UFFrame
    implements ActionListener, WindowAttributeListener, CommandCompleteListener
{
    /**
     * Set at the end of setupGUI; until then consoleClose refuses to close and cleanup skips the
     * GUI teardown.
     */
    private boolean panelBuilt = false;
    /**
     * Makes cleanup run only once; set right after dispose.
     */
    private boolean disposed = false;
    /**
     * Set by setModified and never cleared; consoleClose offers to save only when it is true.
     */
    private boolean modified = false;
    /**
     * True when no attributes were loaded, or after Save As picks a different name; decides
     * whether setValue records every value and whether saveFilter creates rather than updates.
     */
    private boolean newFilter = true;
    /**
     * Source of localized strings, the help context and the window position; cleanup sets it to
     * null.
     */
    private TWGProbMgrTaskFrame parentFrame = null;
    private JPanel barpanel = null;
    private UFToolBarPanel toolbarPanel = null;
    private JPanel mainpanel = null;
    /**
     * Holds only mainpanel, so console color changes reach just that panel in
     * windowAttributesChanged.
     */
    private JComponent[] panels;
    private JTabbedPane filtercards;
    private JMenuBar menubar = null;
    private JMenuItem closeMenuItem = null;
    private JMenuItem hContents = null;
    private JMenuItem helpIndexMenuItem = null;
    private JMenuItem renameMenuItem = null;
    private JMenuItem saveMenuItem = null;
    private JMenuItem saveasMenuItem = null;
    private UFToolbar toolbar = null;
    private UFToolBarButton saveButton = null;
    private UFToolBarButton saveasButton = null;
    /**
     * All filter panes in tab order; the same order is used for the tabs, for validation and for
     * cleanup.
     */
    private java.util.Vector tabs = new java.util.Vector();
    /**
     * Classes of panes whose init() returned false and are still pending; it holds one entry per
     * such pane, so the same class may appear more than once.
     */
    private java.util.Vector initTabs = new java.util.Vector();
    /**
     * Set only by process(long); for a new filter it keeps its default 0, and the commands that
     * use it run only for an existing filter.
     */
    private long objectID;
    private static final String SAVE_ACTION = "SAVE";
    private static final String SAVEAS_ACTION = "SAVEAS";
    /**
     * Passed as the file name argument of every filter created by saveFilter.
     */
    private static final String DEFAULT_FILTER_FILE_NAME = "GuiCreated";
    /**
     * Attribute IDs queued by setValue in the order received; saveFilter pairs them with
     * filterVals, and they are emptied whenever validation or a save prompt is abandoned.
     */
    private java.util.Vector filterAttrib_ids = new java.util.Vector();

    /**
     * Hash table of values to save.
     */
    private com.syrerio.twg.libs.HashTbl filterVals = new com.syrerio.twg.libs.HashTbl();

    /**
     * Hash table holding all attribute/value settings for this filter.
     * After created, updated as modifications are done.
     */
    private com.syrerio.twg.libs.HashTbl filterSettings = new com.syrerio.twg.libs.HashTbl();
    /**
     * Display name of the filter; empty for a new filter, and offered as the default text in the
     * rename and save-as prompts.
     */
    private String name = "";
    /**
     * Created on first use by sendCmd or sendAsynchCmd and shared by both; closed in cleanup.
     */
    private ServiceNode sn = null;
    /**
     * Reset to false at the start of validateFilter and set by cancelSave; when set during
     * validation, the filter is reported invalid.
     */
    private boolean cancelSave = false;

    /**
     * Constructs a Probmgr filter dialog box.
     */
    public TWGProbmgrFilterDialog(TWGProbMgrTaskFrame parentframe)
    {
        // Only stores the parent; nothing is built until process is called.
        parentFrame = parentframe;
    }

    /**
     * Processes the filter dialog for an existing filter.
     * @param    oid java.lang.long filter MOID
     */
    public void process(long oid)
    {
        // The ID is stored before the lookup because later updates and renames address this
        // object.
        objectID = oid;
        // Fills filterSettings first so that process() sees a non-empty table and treats the
        // filter as existing; if the lookup fails the table stays empty and the dialog opens as a
        // new filter.
        findFilter(objectID);
        process();
    }

    /**
     * Initializes and sets up the filter dialog.
     */
    public void process()
    {
        Image img = UFImageLoader.getImage("/com/syrerio/twg/prob_mgr/images/prbm16.gif");
        // Waits for the icon to finish loading before handing it to the frame.
        imageLoadWait(img);
        this.setIconImage(img);
        // Needed so that processWindowEvent receives the window-closing event.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setTitle(fetchNLSString("ProbMgrFilterDlgTitleWithSeparator"));
        setSize(680, 480);
        // The frame stays busy until setupGUI finishes building the panes.
        setBusy(true);
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getRootPane().setBackground(TWGConsoleColor.getWindowColor());
        getContentPane().setBackground(TWGConsoleColor.getWindowColor());
        getLayeredPane().setBackground(TWGConsoleColor.getWindowColor());
        // Get name of the filter.
        DataValue val;
        // An empty table means findFilter was not called or returned nothing, so the dialog edits
        // a new filter.
        if (filterSettings.size() == 0)
        {
            // We have no attribs so this must be a new filter.
            newFilter = true;
        }
        else
        {
            newFilter = false;
            // The stored name may be an NLS key with a bundle or a plain string; any other type
            // leaves name empty.
            val = (DataValue) filterSettings.get("RptFilter.Name");
            if (val instanceof TWGNLSString)
            {
                // The string ID is kept as the name when there is no bundle or the key is missing
                // from it.
                name = ((TWGNLSString) val).getStringID();
                String filter_nls = null;
                filter_nls = ((TWGNLSString) val).getNLSBundle();
                if (null != filter_nls)
                {
                    try
                    {
                        com.syrerio.twg.libs.MultiLocaleBundle mlb =
                            com.syrerio.twg.libs.MultiLocaleBundle.getSharedBundle(filter_nls);
                        // When the key is found in the shared bundle for the default locale, name
                        // is replaced by its translated text.
                        name = mlb.getString(java.util.Locale.getDefault(), name);
                    }
                    catch (java.util.MissingResourceException mrx)
                    {
                        // Oh well, use nls key for now.
                    }
                }
            }
            else if (val instanceof TWGString)
            {
                name = ((TWGString) val).toString();
            }
        }
        // The title becomes the base title plus the localized word for new, or plus the filter
        // name.
        if (null == name || name.length() == 0)
        {
            // Must be new filter.
            setTitle(getTitle() + " " + fetchNLSString("ProbNew"));
        }
        else
        {
            // Append filter name to title.
            setTitle(getTitle() + " " + name);
        }
        getContentPane().setBackground(TWGConsoleColor.getWindowColor());
        // Create filter's tabbed panes.
        TWGProbmgrFilterDialogPane pane = new TWGProbmgrFilterStatePane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterSevPane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterOwnerIdPane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterTypePane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterExcludedTypePane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterSystemPane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterSlotPane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        // The three subfilter panes differ only by the index passed in, so they share one class in
        // initTabs.
        pane = new TWGProbmgrFilterSubfilterPane(this, 0);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterSubfilterPane(this, 1);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterSubfilterPane(this, 2);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterAccessListPane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        pane = new TWGProbmgrFilterSettingPane(this);
        tabs.addElement(pane);
        if (!pane.init())
        {
            initTabs.addElement(pane.getClass());
        }
        // The frame stays hidden here; setupGUI makes it visible.
        setVisible(false);
        // Only setup gui if no pane still needs initializing, otherwise
        // paneReady() sets up the gui when the last pane is ready.
        if (initTabs.size() == 0)
        {
            setupGUI();
        }
    }

    /**
     * Sets up the GUI.
     */
    private void setupGUI()
    {
        // Checked once; decides which save and rename controls are enabled or created.
        boolean userCanModifyFilters = false;
        if (com.syrerio.twg.engine.TWGConUser.currentHasPrivilege("ProbMgr.ModifyProbMgrFilter"))
        {
            userCanModifyFilters = true;
        }
        // 1. Create the menubar
        menubar = new JMenuBar();
        // Build file menu
        JMenu fileMenu = menubar.add(new JMenu(fetchNLSString("ProbMgrFileMenu")));
        renameMenuItem = new JMenuItem(fetchNLSString("ProbMgrRename"));
        renameMenuItem.setActionCommand("Rename");
        renameMenuItem.addActionListener(this);
        fileMenu.add(renameMenuItem);
        saveMenuItem = new JMenuItem(fetchNLSString("ProbMgrSaveMenuItem"));
        saveMenuItem.setActionCommand(SAVE_ACTION);
        saveMenuItem.addActionListener(this);
        fileMenu.add(saveMenuItem);
        // Rename and Save need an existing filter object to update, so both are off for a new
        // filter as well as for users without the modify privilege.
        if (newFilter || !userCanModifyFilters)
        {
            renameMenuItem.setEnabled(false);
            saveMenuItem.setEnabled(false);
        }
        saveasMenuItem = new JMenuItem(fetchNLSString("ProbMgrSaveAsMenuItem"));
        saveasMenuItem.setActionCommand(SAVEAS_ACTION);
        saveasMenuItem.addActionListener(this);
        if (!userCanModifyFilters)
        {
            // Display disabled.
            saveasMenuItem.setEnabled(false);
        }
        fileMenu.add(saveasMenuItem);
        fileMenu.addSeparator();
        closeMenuItem = new JMenuItem(fetchNLSString("ProbMgrCloseMenuItem"));
        closeMenuItem.setActionCommand("Close");
        closeMenuItem.addActionListener(this);
        fileMenu.add(closeMenuItem);
        // Build Help menu
        JMenu helpMenu = menubar.add(new JMenu(fetchNLSString("ProbMgrHelpMenu")));
        hContents = new JMenuItem(fetchNLSString("ProbMgrFilterDlgTitle"));
        helpMenu.add(hContents);
        // Help items are registered with the parent's help context and removed again in cleanup.
        parentFrame.getHelpContext().addHelp(hContents, "TWGProbMgrFilterGUI");
        helpIndexMenuItem = new JMenuItem(fetchNLSString("ProbMgrHelpIndexMenu"));
        helpMenu.add(helpIndexMenuItem);
        parentFrame.getHelpContext().addHelp(helpIndexMenuItem, "Director.index");
        // 2. Create the toolbar
        toolbar = new UFToolbar();
        toolbar.setFloatable(false);
        // Without the privilege the toolbar is left empty rather than showing disabled buttons.
        if (userCanModifyFilters)
        {
            // The Save button appears only when the filter has a name, that is for an existing
            // named filter.
            if (name != null && name.length() > 0)
            {
                saveButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveToolbar24Icon()));
                saveButton.setToolTipText(fetchNLSString("ProbMgrSaveMenuItem"));
                saveButton.setActionCommand(SAVE_ACTION);
                saveButton.addActionListener(this);
                saveButton.setRolloverIcon(TWGImages.getFileSaveToolbarRollover24Icon());
            }
            saveasButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveAsToolbar24Icon()));
            saveasButton.setToolTipText(fetchNLSString("ProbMgrSaveAsMenuItem"));
            saveasButton.setActionCommand(SAVEAS_ACTION);
            saveasButton.addActionListener(this);
            saveasButton.setRolloverIcon(TWGImages.getFileSaveAsToolbarRollover24Icon());
        }
        // 3. Then create the main panel
        mainpanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        mainpanel.setBorder(new EmptyBorder(15, 15, 15, 15));
        mainpanel.setLayout(gridbag);
        // All content sits in one grid cell; with weights of 1.0 and fill BOTH below, the tabbed
        // pane takes all of the panel's space.
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        // Tell the console we are watching for window color changes.
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
        panels = new JComponent[1];
        panels[0] = mainpanel;
        TWGMainGUI.getMainConsole().getWindowAttributes().applyColors(panels, null);
        filtercards = new JTabbedPane();
        // Tabs are added in the order of the tabs vector, and each pane builds its component
        // through createPane at this point.
        for (int i = 0; i < tabs.size(); i++)
        {
            filtercards.addTab(
                ((TWGProbmgrFilterDialogPane) tabs.elementAt(i)).getTabLabel(),
                null,
                ((TWGProbmgrFilterDialogPane) tabs.elementAt(i)).createPane());
            if (i == 0)
            {
                filtercards.setSelectedIndex(0);
            }
        }
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(filtercards, gbc);
        mainpanel.add(filtercards);
        toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        toolbarPanel.add(toolbar);
        barpanel = new JPanel(new BorderLayout());
        barpanel.add(menubar, BorderLayout.NORTH);
        barpanel.add(toolbarPanel, BorderLayout.SOUTH);
        this.getContentPane().add(barpanel, BorderLayout.NORTH);
        getContentPane().add(mainpanel, BorderLayout.CENTER);
        // The window is shown only after all tabs and bars are in place.
        setBusy(false);
        this.setVisible(true);
        // The window can now be closed and cleaned up.
        panelBuilt = true;
    }

    /**
     * Resets the display size of the container.
     * @param int w
     * @param int h
     */
    public void setSize(int w, int h)
    {
        // Sizes first so that getSize below returns the new dimensions used in the screen checks.
        super.setSize(w, h);
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Point parentLocation = parentFrame.getLocation();
        // Places the top-left corner a quarter of the parent's width and height in from the
        // parent's corner. Example: a parent at (100, 50) sized 800 by 600 gives (300, 200).
        int loc_x = parentLocation.x + parentFrame.getSize().width / 4;
        int loc_y = parentLocation.y + parentFrame.getSize().height / 4;
        // Ensure the new location doesn't push the windows off the screen.
        if (loc_x + getSize().width > screenSize.width)
        {
            int temploc = screenSize.width - getSize().width;
            if (temploc > 0)
            {
                loc_x = temploc;
            }
        }
        if (loc_y + getSize().height > screenSize.height)
        {
            int temploc = screenSize.height - getSize().height;
            if (temploc > 0)
            {
                loc_y = temploc;
            }
        }
        this.setLocation(loc_x, loc_y);
    }

    /**
     * Populates the hashtable with existing filter attribute settings
     * for that particular filter MOID.
     * param long objectID - probmgr filter MOID.
     */
    private void findFilter(long objectID)
    {
        // Runs synchronously so that filterSettings is complete before process() reads it.
        TWGGetAllAttributesCommand cmd = new TWGGetAllAttributesCommand(objectID, java.util.Locale.getDefault());
        // Both a successful send and a zero return code are needed; otherwise the error is
        // reported against the parent frame and filterSettings stays as it was.
        if (sendCmd(cmd) && cmd.ReturnCode() == 0L)
        {
            int index = cmd.getNumAttribsReturned();
            for (int i = 0; i < index; i++)
            {
                String id = cmd.getAttributeID(i);
                DataValue val = cmd.getAttributeValue(i);
                // Save for later when we're ready to setup the GUI...
                filterSettings.put(id, val);
            }
        }
        else
        {
            TWGEventGUIServiceNode.commandComplete(
                cmd.ReturnCode(),
                "TWGProbmgrFilterDialog.findFilter()",
                parentFrame);
        }
    }

    /**
     * Handles action performed events.
     * @param java.awt.event.ActionEvent - A user generated menu or toolbar button event.
     */
    public void actionPerformed(ActionEvent e)
    {
        String a_cmd = e.getActionCommand();
        debug("TWGProbmgrFilterDialog.actionPerformed(): ActionCommand=" + a_cmd);
        // Close follows the same path as the window's close box: the window closes only if
        // consoleClose allows it.
        if (a_cmd.equals("Close"))
        {
            if (consoleClose())
            {
                cleanup();
            }
        }
        else if (a_cmd.equals("Rename"))
        {
            String inputName = "";
            boolean gottaName = false;
            // Prompts until a non-blank name is entered; Cancel returns null and leaves the loop
            // with gottaName false.
            while (!gottaName)
            {
                inputName =
                    (String) JOptionPane.showInputDialog(
                        this,
                        fetchNLSString("ProbmgrSaveFilterText"),
                        fetchNLSString("ProbMgrRename") + ": " + name,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        null,
                        name);
                if (inputName == null)
                {
                    // User decided not to rename right now.
                    break;
                }
                if (inputName.trim().length() > 0)
                {
                    gottaName = true;
                }
            }
            // Nothing happens when the prompt was cancelled or the trimmed name equals the current
            // one.
            if (gottaName && !(inputName.trim()).equals(name))
            {
                // Check to see if filter name is currently being used.
                for (int i = 0; i < com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog.numDefFilters(); i++)
                {
                    String defFilterName =
                        com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog.getDefFilterName(i);
                    if ((inputName.trim()).equals(defFilterName))
                    {
                        // A confirmation is asked only when this console prompting setting is on;
                        // declining ends the rename with nothing changed.
                        if (com
                            .syrerio
                            .twg
                            .console
                            .TWGMainGUI
                            .getMainConsole()
                            .getGUIAttributes()
                            .isDeletePromptingSet(2))
                        {
                            int question_result =
                                JOptionPane.showConfirmDialog(
                                    this,
                                    fetchNLSString("ProbmgrOverwriteFilter"),
                                    fetchNLSString("ProbmgrConfirm"),
                                    JOptionPane.YES_NO_OPTION);
                            if (question_result != JOptionPane.YES_OPTION)
                            {
                                return;
                            }
                        }
                        // Delete existing filter.
                        long[] ids = new long[1];
                        // The filter that already holds the name is deleted before this one takes
                        // it over.
                        ids[0] = com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog.getDefFilterObjectID(i);
                        sendCmd(new DeleteSimpleFilterCmd(ids));
                        break;
                    }
                }
                // The new name is stored as an NLS string with no bundle, so process() would show
                // it as written.
                DataValue val = new TWGNLSString(inputName.trim(), null);
                String aid = "RptFilter.Name";
                TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(objectID, aid, val);
                // The name, the cached setting and the title change only when the server confirms
                // the attribute was set.
                if (sendCmd(cmd) && cmd.getAttributeSetSuccess(objectID, aid))
                {
                    name = inputName;
                    filterSettings.put(aid, val);
                    setTitle(fetchNLSString("ProbMgrFilterDlgTitleWithSeparator") + " " + name);
                }
            }
        }
        else if ((a_cmd.equals(SAVE_ACTION)) || (a_cmd.equals(SAVEAS_ACTION)))
        {
            // Both Save and Save As validate first; on failure validateFilter has already shown
            // the errors and cleared the pending values.
            if (validateFilter())
            {
                if (a_cmd.equals(SAVEAS_ACTION))
                {
                    String inputName = "";
                    boolean gottaName = false;
                    // Same prompting loop as for rename, with the current name offered as the
                    // default.
                    while (!gottaName)
                    {
                        inputName =
                            (String) JOptionPane.showInputDialog(
                                this,
                                fetchNLSString("ProbmgrSaveFilterText"),
                                fetchNLSString("ProbmgrSaveFilterTitle"),
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                null,
                                name);
                        if (inputName == null)
                        {
                            // They cancelled the save.
                            break;
                        }
                        if (inputName.trim().length() > 0)
                        {
                            gottaName = true;
                        }
                    }
                    // A cancelled prompt discards the values gathered during validation so the
                    // next attempt starts empty.
                    if (!gottaName)
                    {
                        filterAttrib_ids.removeAllElements();
                        filterVals.clear();
                        return;
                    }
                    // Check to see if filter name is currently being used.
                    for (int i = 0;
                        i < com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog.numDefFilters();
                        i++)
                    {
                        String defFilterName =
                            com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog.getDefFilterName(i);
                        if ((inputName.trim()).equals(defFilterName))
                        {
                            if (com
                                .syrerio
                                .twg
                                .console
                                .TWGMainGUI
                                .getMainConsole()
                                .getGUIAttributes()
                                .isDeletePromptingSet(2))
                            {
                                int result =
                                    JOptionPane.showConfirmDialog(
                                        this,
                                        fetchNLSString("ProbmgrOverwriteFilter"),
                                        fetchNLSString("ProbmgrConfirm"),
                                        JOptionPane.YES_NO_OPTION);
                                // Declining the overwrite also discards the pending values.
                                if (result != JOptionPane.YES_OPTION)
                                {
                                    filterAttrib_ids.removeAllElements();
                                    filterVals.clear();
                                    return;
                                }
                            }
                            // When the matching filter is this filter under its own name, it is
                            // not deleted; the save then updates it in place.
                            if (!(inputName.trim()).equals(name))
                            {
                                // Delete the existing filter that has this name.
                                long[] ids = new long[1];
                                ids[0] = com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog.getDefFilterObjectID(i);
                                DeleteSimpleFilterCmd cmd =
                                    new DeleteSimpleFilterCmd(ids);
                                sendCmd(cmd);
                            }
                            break;
                        }
                    }
                    // A different name saves as a new filter.
                    if (!(inputName.trim()).equals(name))
                    {
                        // Validation runs again with newFilter set, so any values it records
                        // through setValue are taken whole rather than only those that differ from
                        // the loaded settings.
                        newFilter = true;
                        validateFilter();
                    }
                    // The chosen name goes into filterSettings because saveFilter reads a created
                    // filter's name from there.
                    filterSettings.put("RptFilter.Name", new TWGNLSString(inputName.trim(), null));
                }
                // Now, save the filter...
                saveFilter();
            }
        }
    }

    /**
     * Closes the Filter window.  If the filter has unsaved changes,
     *  asks the user if they want to save the filter.
     * Returns true if the window may be closed, or false if it stays open.
     */
    public boolean consoleClose()
    {
        return (consoleClose(JOptionPane.NO_OPTION));
    }

    /**
     * Closes the Filter window.  If the filter has unsaved changes,
     *  asks the user if they want to save the filter.
     * Returns true if the window may be closed, or false if it stays open.
     * @param  int cancelType not used.
     */
    public boolean consoleClose(int cancelType)
    {
        // Before setupGUI has finished, closing is refused.
        if (!panelBuilt)
        {
            return false;
        }
        // A hidden window has nothing to save, so it may close at once.
        if (isVisible() == false)
        {
            // Filter window isn't visible, ok to go ahead and
            //  close the console window.
            return true;
        }
        // Only users who may modify filters are asked about unsaved changes; for others the
        // changes are dropped and the window closes.
        if (modified
            && com.syrerio.twg.engine.TWGConUser.currentHasPrivilege("ProbMgr.ModifyProbMgrFilter"))
        {
            String message = fetchNLSString("ProbmgrConfirmChangesMade");
            int rc =
                JOptionPane.showConfirmDialog(
                    this,
                    message,
                    fetchNLSString("ProbmgrConfirm"),
                    JOptionPane.YES_NO_OPTION);
            // Any answer other than No keeps the window open: Yes with a valid filter starts a
            // save, while a dismissed dialog or a failed validation simply returns false. Example:
            // closing the confirm box returns CLOSED_OPTION, which is not NO_OPTION, so the window
            // stays.
            if (rc != JOptionPane.NO_OPTION)
            {
                if (rc == JOptionPane.YES_OPTION
                    && // Only save if valid filter.
                    validateFilter())
                {
                    // A new filter needs a name before it can be created; a blank or cancelled
                    // name drops the pending values and keeps the window open.
                    if (newFilter)
                    {
                        // Have the user provide a name for this saved filter.
                        String inputName =
                            (String) JOptionPane.showInputDialog(
                                this,
                                fetchNLSString("ProbmgrSaveFilterText"),
                                fetchNLSString("ProbmgrSaveFilterTitle"),
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                null,
                                "");
                        if (inputName == null || inputName.trim().length() == 0)
                        {
                            filterAttrib_ids.removeAllElements();
                            filterVals.clear();
                            return false;
                        }
                        filterSettings.put(
                            "RptFilter.Name",
                            new com.syrerio.twg.libs.TWGNLSString(inputName, null));
                    }
                    saveFilter();
                }
                // Returns false even after a save; the window closes later, from CommandComplete
                // or from saveFilter when there is nothing to send.
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the entire filter is validated, else false.
     * Outputs any validation error messages.
     */
    private boolean validateFilter()
    {
        boolean ret = true;
        // Class variable used to stop filter saving.
        cancelSave = false;
        // The parms message, if any, to be printed at the end.
        String parmsmsg = "";
        // Each pane returns an error message or null/empty; messages are joined without
        // separators. Example: panes returning "A" and "B" produce one dialog whose text ends in
        // "AB".
        for (int i = 0; i < tabs.size(); i++)
        {
            String msg = ((TWGProbmgrFilterDialogPane) tabs.elementAt(i)).validateFilter();
            if (null != msg && msg.length() > 0)
            {
                parmsmsg += msg;
            }
        }
        // A pane can call cancelSave during its validation to fail the whole check without giving
        // a message.
        if (cancelSave)
            ret = false;
        // Show all validation errors collected from the panes.
        if (parmsmsg.length() > 0)
        {
            JOptionPane.showMessageDialog(
                this,
                fetchNLSString("ProbmgrErrorInvalidFilterParms") + parmsmsg,
                fetchNLSString("ProbmgrError"),
                JOptionPane.ERROR_MESSAGE);
            ret = false;
        }
        // On failure the pending values are cleared so a later save does not reuse a partial set.
        if (!ret)
        {
            filterAttrib_ids.removeAllElements();
            filterVals.clear();
        }
        return ret;
    }

    /**
     * Sets a flag that stops the saving of the filter and gets out
     * as soon as possible without saving.
     */
    public void cancelSave()
    {
        // Only has effect while validateFilter runs, since validateFilter resets the flag before
        // asking the panes.
        cancelSave = true;
    }

    /**
     * Sets the filter attribute state and value in a vector
     * to be saved later.
     * @param String - attribute name.
     * @param DataValue - filter value.
     */
    protected void setValue(String aid, DataValue val)
    {
        // For an existing filter, saves the setting only if it has changed from the original.
        debug(
            "TWGProbmgrFilterDialog.setValue(): aid=" + aid + ", val=" + val);
        // A new filter keeps every value, since all of them must go into the create command.
        if (newFilter)
        {
            filterAttrib_ids.addElement(aid);
            filterVals.put(aid, val);
        }
        else
        {
            Locale loc = Locale.getDefault();
            // Compared with the value loaded by findFilter, or as later updated by a rename or
            // Save As.
            DataValue filterval = (DataValue) filterSettings.get(aid);
            if (filterval != null)
            {
                // Are the new and old values the same?
                if (!val.toNLSString(loc).equals(filterval.toNLSString(loc)))
                {
                    // Repeated calls for the same attribute add the ID again, while the map keeps
                    // only the latest value.
                    filterAttrib_ids.addElement(aid);
                    filterVals.put(aid, val);
                }
            }
            else if (
                val instanceof TWGIntegerArray && ((TWGIntegerArray) val).getLength() > 0)
            {
                // Updating with new non-null/non-empty filter value.
                filterAttrib_ids.addElement(aid);
                // Without a loaded value, only a non-empty integer or string array is queued, here
                // or in the next branch; empty arrays and other types are dropped.
                filterVals.put(aid, val);
            }
            else if (val instanceof TWGStringArray && ((TWGStringArray) val).getLength() > 0)
            {
                filterAttrib_ids.addElement(aid);
                filterVals.put(aid, val);
            }
            // Otherwise do nothing
        }
    }

    /**
     * Save the (new or modified) filter.
     */
    private void saveFilter()
    {
        // A new filter is created in one command built from the queued values; an existing one is
        // updated with only the queued changes.
        if (newFilter)
        {
            // This is a new rpt filter so create a new one.
            // Get the filter values and send the command.
            int[] sevs = null;
            // Each attribute is optional: a missing entry leaves its argument null, or 0 for the
            // timeouts. Each cast assumes the value under that key has the matching type.
            DataValue val = (DataValue) filterVals.get("RptFilter.Severity");
            if (val != null)
            {
                sevs = ((TWGIntegerArray) val).getValue();
            }
            int[] states = null;
            val = (DataValue) filterVals.get("RptFilter.State");
            if (val != null)
            {
                states = ((TWGIntegerArray) val).getValue();
            }
            String[] owners = null;
            val = (DataValue) filterVals.get("RptFilter.UserID");
            if (val != null)
            {
                owners = ((TWGStringArray) val).getValue();
            }
            com.syrerio.twg.libs.IntValueSet moids = null;
            val = (DataValue) filterVals.get("RptFilter.MOID");
            if (val != null)
            {
                int[] ints = ((TWGIntegerArray) val).getValue();
                // Only a non-empty MOID list becomes a value set; an empty one is sent as null.
                if (ints != null && ints.length > 0)
                {
                    moids = new com.syrerio.twg.libs.IntValueSet(ints, 0, ints.length);
                }
            }
            String[] types = null;
            val = (DataValue) filterVals.get("RptFilter.Type");
            if (val != null)
            {
                types = ((TWGStringArray) val).getValue();
            }
            String[] excluded_types = null;
            val = (DataValue) filterVals.get("RptFilter.ExcludedType");
            if (val != null)
            {
                excluded_types = ((TWGStringArray) val).getValue();
            }
            //  Get all the subfilters
            String[] subfilterIDs = null;
            val = (DataValue) filterVals.get("RptFilter.SubfilterIDs");
            if (val != null)
            {
                subfilterIDs = ((TWGStringArray) val).getValue();
            }
            String[] reqsubfilterIDs = null;
            val = (DataValue) filterVals.get("RptFilter.ReqSubfilterIDs");
            if (val != null)
            {
                reqsubfilterIDs = ((TWGStringArray) val).getValue();
            }
            String[] excsubfilterIDs = null;
            val = (DataValue) filterVals.get("RptFilter.ExcSubfilterIDs");
            if (val != null)
            {
                excsubfilterIDs = ((TWGStringArray) val).getValue();
            }
            //  Get the access list:
            String[] accesslist = null;
            val = (DataValue) filterVals.get("RptFilter.ACL");
            if (val != null)
            {
                accesslist = ((TWGStringArray) val).getValue();
            }
            // Get Slot values
            String[] slotIDs = null;
            val = (DataValue) filterVals.get("RptFilter.SlotIDList");
            if (val != null)
            {
                slotIDs = ((TWGStringArray) val).getValue();
            }
            StringValueSet[] slotVals = null;
            // Slot values are keyed by slot ID, so each ID gets a set from the entry named with
            // that ID appended. Example: slot IDs a and b look up "RptFilter.SlotValues.a" and
            // "RptFilter.SlotValues.b"; a missing entry gives an empty set so both arrays keep the
            // same length.
            if (slotIDs != null)
            {
                // Each slot ID needs a StringValueset.
                slotVals = new StringValueSet[slotIDs.length];
                for (int i = 0; i < slotIDs.length; i++)
                {
                    val =
                        (DataValue) filterVals.get("RptFilter.SlotValues." + slotIDs[i]);
                    if (val == null)
                    {
                        // Instantiate one with 0 values.
                        slotVals[i] = new StringValueSet();
                    }
                    else
                    {
                        String[] stringvals = ((TWGStringArray) val).getValue();
                        slotVals[i] = new StringValueSet(stringvals, 0, stringvals.length);
                    }
                }
            }
            long esc_init_timeout = 0;
            val = (DataValue) filterVals.get("RptFilter.EscalateInitTimeout");
            if (val != null)
            {
                esc_init_timeout = ((com.syrerio.twg.libs.TWGLong) val).getValue();
            }
            long esc_repeat_timeout = 0;
            val = (DataValue) filterVals.get("RptFilter.EscalateRepeatTimeout");
            if (val != null)
            {
                esc_repeat_timeout = ((com.syrerio.twg.libs.TWGLong) val).getValue();
            }
            String status_def_id = null;
            val = (DataValue) filterVals.get("RptFilter.StatusID");
            if (val != null)
            {
                status_def_id = ((com.syrerio.twg.libs.TWGString) val).getValue();
            }
            // The filter ID is the current time in milliseconds written in decimal.
            String filter_id = Long.toString(System.currentTimeMillis());
            // Sent asynchronously, and CommandComplete closes the window on success; the name
            // comes from filterSettings and must be a TWGNLSString.
            sendAsynchCmd(
                new CreateSimpleFilterCmd(
                    (TWGNLSString) filterSettings.get("RptFilter.Name"),
                    DEFAULT_FILTER_FILE_NAME,
                    filter_id,
                    0L,
                    sevs,
                    states,
                    owners,
                    moids,
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    types,
                    excluded_types,
                    subfilterIDs,
                    accesslist,
                    slotIDs,
                    slotVals,
                    esc_init_timeout,
                    esc_repeat_timeout,
                    status_def_id,
                    reqsubfilterIDs,
                    excsubfilterIDs));
        }
        else if (filterAttrib_ids.size() == 0)
        {
            // An existing filter with no changes has nothing to send, so the window closes right
            // away.
            cleanup();
        }
        else
        {
            // Builds parallel arrays in queue order; a duplicated ID appears twice, each time with
            // the latest value from filterVals.
            String[] attrib_ids = new String[filterAttrib_ids.size()];
            com.syrerio.twg.libs.DataValue[] vals =
                new com.syrerio.twg.libs.DataValue[filterAttrib_ids.size()];
            for (int i = 0; i < attrib_ids.length; i++)
            {
                attrib_ids[i] = (String) filterAttrib_ids.elementAt(i);
                vals[i] = (com.syrerio.twg.libs.DataValue) filterVals.get(attrib_ids[i]);
            }
            // All changes go in one asynchronous set-attribute command whose result
            // CommandComplete handles.
            sendAsynchCmd(new TWGSetAttributeCommand(objectID, attrib_ids, vals));
        }
    }

    /**
     * Sends a command synchronously.
     * Returns true if cmd was sent, false if error.
     * @param com.syrerio.twg.libs.Command cmd
     * @return boolean
     */
    private boolean sendCmd(Command cmd)
    {
        // True means only that the command was sent without an exception; callers check the return
        // code themselves, as findFilter does.
        boolean ret = false;
        try
        {
            // The service node is opened once and reused until cleanup closes it.
            if (sn == null)
            {
                sn = new ServiceNode();
                sn.Create();
            }
            debug(
                "TWGProbmgrFilterDialog.sendCmd() sending cmd=" + cmd);
            sn.SendCommand(cmd);
            ret = true;
            debug(
                "TWGProbmgrFilterDialog.sendCmd() cmd rc=" + cmd.ReturnCode());
        }
        catch (com.syrerio.twg.libs.ServiceNodeException ex)
        {
            // Errors are only logged; the caller sees false.
            debug("TWGProbmgrFilterDialog.sendCmd(): exception!", ex);
        }
        catch (java.lang.InterruptedException ex)
        {
            debug("TWGProbmgrFilterDialog.sendCmd(): exception!", ex);
        }
        return ret;
    }

    /**
     * Sends a command asynchronously; CommandComplete() handles the result.
     * @param cmd The command to send.
     */
    private void sendAsynchCmd(Command cmd)
    {
        try
        {
            if (sn == null)
            {
                sn = new ServiceNode();
                sn.Create();
            }
            // The listener is set before sending so that the result reaches CommandComplete.
            cmd.setCommandCompleteListener(this);
            debug(
                "TWGProbmgrFilterDialog.sendAsynchCmd() sending cmd=" + cmd);
            sn.SendAsynchCommand(cmd);
            // Note that cmd.ReturnCode() may be wrong since it will be
            // the asynch return value, or 0 if no error yet.
            debug(
                "TWGProbmgrFilterDialog.sendAsynchCmd() cmd rc=" + cmd.ReturnCode());
        }
        catch (com.syrerio.twg.libs.ServiceNodeException ex)
        {
            // A failed send is only logged, so the window stays open and no completion arrives.
            debug("TWGProbmgrFilterDialog.sendAsynchCmd(): exception!", ex);
        }
        catch (java.lang.InterruptedException ex)
        {
            debug("TWGProbmgrFilterDialog.sendAsynchCmd(): exception!", ex);
        }
    }

    /**
     * Processes completed commands for this window.
     * @param cmd Command just completed execution.
     */
    public void CommandComplete(Command cmd)
    {
        debug(
            "CommandComplete() : cmd_code = "
                + cmd.CommandCode()
                + ", rc = "
                + cmd.ReturnCode());
        // Only create and set-attribute results are acted on; success closes the window, while
        // failure is reported against the parent and leaves the window open for another try.
        if (cmd instanceof CreateSimpleFilterCmd)
        {
            if (((CreateSimpleFilterCmd) cmd).wasSuccessful())
            {
                // Done with this window.
                cleanup();
            }
            else
            {
                TWGEventGUIServiceNode.commandComplete(
                    cmd.ReturnCode(),
                    "TWGProbmgrFilterDialog create ",
                    parentFrame);
            }
        }
        else if (cmd instanceof TWGSetAttributeCommand)
        {
            // A zero return code counts as success for an update.
            if (cmd.ReturnCode() == 0L)
            {
                // Done with this window.
                cleanup();
            }
            else
            {
                TWGEventGUIServiceNode.commandComplete(
                    cmd.ReturnCode(),
                    "TWGProbmgrFilterDialog update ",
                    parentFrame);
            }
        }
        cmd = null;
    }

    /**
     * Cleans up the window.
     */
    public void cleanup()
    {
        debug("TWGProbmgrFilterDialog.cleanup()");
        // Repeated calls return here once the frame is disposed.
        if (disposed)
        {
            return;
        }
        // The GUI teardown runs only for a built, visible window; in the other cases only the
        // service node, the parent reference and the frame are released.
        if (isVisible() && panelBuilt)
        {
            setVisible(false);
            // Undoes the registration made in setupGUI.
            com.syrerio.twg.console.TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(
                this);
            if (saveMenuItem != null)
            {
                saveMenuItem.removeActionListener(this);
            }
            if (saveasMenuItem != null)
            {
                saveasMenuItem.removeActionListener(this);
            }
            if (renameMenuItem != null)
            {
                renameMenuItem.removeActionListener(this);
            }
            if (closeMenuItem != null)
            {
                closeMenuItem.removeActionListener(this);
            }
            if (saveButton != null)
            {
                saveButton.removeActionListener(this);
            }
            if (saveasButton != null)
            {
                saveasButton.removeActionListener(this);
            }
            if (hContents != null)
            {
                parentFrame.getHelpContext().removeHelp(hContents);
            }
            if (helpIndexMenuItem != null)
            {
                parentFrame.getHelpContext().removeHelp(helpIndexMenuItem);
                helpIndexMenuItem = null;
            }
            // Each pane gets its own cleanup before the lists are dropped.
            if (tabs != null)
            {
                for (int i = 0; i < tabs.size(); i++)
                {
                    ((TWGProbmgrFilterDialogPane) tabs.elementAt(i)).cleanup();
                }
                tabs = null;
                initTabs = null;
            }
            menubar = null;
            toolbar = null;
            barpanel = null;
            toolbarPanel = null;
            mainpanel = null;
            panels = null;
            closeMenuItem = null;
            hContents = null;
            helpIndexMenuItem = null;
            renameMenuItem = null;
            saveMenuItem = null;
            saveasMenuItem = null;
            saveButton = null;
            saveasButton = null;
            filtercards = null;
            filterAttrib_ids = null;
            if (null != filterVals)
            {
                filterVals.clear();
                filterVals = null;
            }
            if (null != filterSettings)
            {
                filterSettings.clear();
                filterSettings = null;
            }
        }
        // Closed even when the GUI teardown was skipped; if Close throws, sn stays set and the
        // error is only logged.
        if (sn != null)
        {
            try
            {
                sn.Close();
                sn = null;
            }
            catch (ServiceNodeException ex)
            {
                debug("TWGProbmgrFilterDialog.cleanup(): exception!", ex);
            }
        }
        // After this the dialog can no longer fetch strings or position itself, so it cannot be
        // reused.
        parentFrame = null;
        if (!disposed)
        {
            dispose();
            disposed = true;
        }
    }

    /**
     * Called by filter panes to indicate they are done with
     * initialization and ready to be displayed.
     * @param TWGProbmgrFilterDialogPane - pane that is ready.
     */
    protected synchronized void paneReady(TWGProbmgrFilterDialogPane pane)
    {
        // Synchronized so that ready calls from several panes update initTabs one at a time.
        debug("TWGProbmgrFilterDialog.paneReady(): pane=" + pane);
        // Removes one entry matching the pane's class. Example: if all three subfilter panes
        // deferred, initTabs holds their class three times and each call removes one, so that
        // class stops blocking only after the third call.
        for (int i = 0; i < initTabs.size(); i++)
        {
            if (initTabs.elementAt(i).equals(pane.getClass()))
            {
                initTabs.removeElementAt(i);
                // setupGUI runs on the call that empties the list; a pane whose class is not
                // listed changes nothing.
                if (initTabs.size() == 0)
                {
                    // Finally we're ready to setup the Probmgr filter GUI.
                    setupGUI();
                }
                break;
            }
        }
    }

    /**
     * Returns the Hashtable containing the probmgr filter settings.
     * @return com.syrerio.twg.libs.HashTbl
     */
    protected com.syrerio.twg.libs.HashTbl getFilterSettings()
    {
        // Returns the live table itself, so changes made through it affect setValue's comparisons
        // and the saved name.
        return (filterSettings);
    }

    /**
     * Sets the modified flag to indicate that at least one attribute of the
     * filter settings has been changed..
     */
    protected void setModified()
    {
        // Once set, every later close by a user with the modify privilege asks about saving.
        modified = true;
    }

    /**
     * Returns the localized string for the given key.
     * @param key resource key
     */
    protected String fetchNLSString(String key)
    {
        // Depends on parentFrame, so it is usable only before cleanup.
        return (parentFrame.fetchNLSString(key));
    }

    /**
     * Processes a window event that occurred.
     * @param WindowEvent
     */
    public void processWindowEvent(WindowEvent e)
    {
        // Only WINDOW_CLOSING is handled, by the same check as the Close menu item; the superclass
        // handler is not called, so other window events get no processing here.
        switch (e.getID())
        {
            case WindowEvent.WINDOW_CLOSING :
                if (consoleClose())
                {
                    cleanup();
                }
                break;
            default :
                break;
        }
    }

    /**
     * windowAttributesChanged
     * @param windowAttributeEvent  This gives the new attribute values.
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {
        // The event source is taken to be the main console; colors are reapplied to mainpanel,
        // then each panel and the frame are laid out again and repainted.
        TWGMainGUI twgMainGUI = (TWGMainGUI) windowAttributeEvent.getSource();
        twgMainGUI.getWindowAttributes().applyColors(panels, null);
        for (int i = 0; i < panels.length; i++)
        {
            panels[i].invalidate();
            panels[i].validate();
        }
        invalidate();
        repaint();
    }

    /**
     * Wait until image is loaded.
     * @param The image to be waited for.
     */
    protected void imageLoadWait(Image image)
    {
        // Uses tracker ID 0 for the single image; waitForAll blocks the calling thread until the
        // image loads or fails.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try
        {
            tracker.waitForAll();
        }
        catch (InterruptedException e)
        {
            // Go on without waiting for the image.
        }
    }

    /**
     * Debug messages
     */
    protected static void debug(String msg)
    {
        // Both debug overloads forward to the debug output of TWGEventGUIServiceNode.
        TWGEventGUIServiceNode.debug(msg);
    }

    /**
     * Debug messages
     */
    protected static void debug(String msg, Exception e)
    {
        TWGEventGUIServiceNode.debug(msg, e);
    }
}
