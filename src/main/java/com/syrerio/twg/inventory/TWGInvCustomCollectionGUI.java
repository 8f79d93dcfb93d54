/*
 * Builds and runs a Swing editor for a custom inventory collection task. The user moves entries
 * from a tree of available criteria into a list of chosen criteria and ticks two post-collection
 * event boxes; on OK the choices are serialized and stored as task data on a remote task. pInit
 * must run first: it loads resources and creates the service node `sn`, which the tree, the task
 * lookup, task creation, deletion and data writes all use, and for the delete subtask it deletes
 * and stops there. GetPanel then builds the view, fills it from the stored task in edit mode, and
 * applies the console colors. Add and remove requests from buttons, popups and the two view
 * listeners are queued with SwingUtilities.invokeLater and change `tablelist`. DoSave checks the
 * name and either rewrites the existing task's data or creates a new task through InstantiateTask
 * and setTaskData.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.guilibs.ImageButton;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGInvObjectTransferable;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTextField;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class TWGInvCustomCollectionGUI extends TWGInvGuiBase implements ActionListener, TWGAddRemoveListener, WindowAttributeListener {

   /**
    * Service node created in nodeInit and shared by every remote call in this class; it stays null
    * until pInit has run nodeInit.
    */
   private ServiceNode sn = null;

   /**
    * Three width/height pairs, passed in order to the inherited getFrameSize, which picks the
    * frame size from them.
    */
   private static final int INITIAL_WIDTH = 480;
   private static final int INITIAL_HEIGHT = 530;
   private static final int INITIAL_WIDTH_LARGE = 825;
   private static final int INITIAL_HEIGHT_LARGE = 680;
   private static final int INITIAL_WIDTH_XLARGE = 940;
   private static final int INITIAL_HEIGHT_XLARGE = 730;

   // Dynamic task information
   public static final String INVENTORY_DYNAMIC_TASK_PROPERTIES = "com/syrerio/twg/inventory/DynaCollection.properties";

   // Resources
   private TWGInvSmartResource taskResources = null;
   /**
    * General bundle used for the OK, Cancel and Help accessible descriptions and the ready status
    * text; task-specific strings come from taskResources.
    */
   private TWGInvSmartResource generalResources = null;
   private Font boldFont = null;
   // Main window components
   public DnDTWGInvUFTreeListView collcrittree = null;
   private TWGInvTableTreeListener collcrittreelistener = null;
   /**
    * Stays true until CreatePopups first runs; both view listeners check it, so the four popup
    * menus are built once, on first demand.
    */
   private boolean popupsnull = true;
   // the menu bar
   JMenuBar collcritmenu = null;
   // Add - Remove Panel
   TWGAddRemovePanel addRemovePnl = null;
   // the table list
   TWGInvListPane tablelist = null;
   TWGInvListListener tablelistener = null;
   // The panel that gets passed back
   JPanel returnPanel = null;
   // The InventoryObjectInfo that is being dragged
   private TWGInvObject dragObj = null;
   // Source of the drag
   public UFTreeListView dragSource = null;
   // The InventoryObject that is the drop target
   private TWGInvObject dropTarget = null;
   private TWGPanel toppane = null;
   private TWGPanel cbpanel = null;
   private TWGPanel postinventorypanel = null;

   private TWGPanel selectedcriteriapanel = null;
   private TWGPanel titlepanel = null;
   private ImageLabel selectcriterialabel = null;
   private TWGPanel criteriatreepanel = null;
   private TWGPanel topleveltree = null;
   private TWGPanel namepanel = null;
   private JLabel collnamelabel = null;
   private TWGPanel availtitlepanel = null;
   private TWGPanel insettabpane = null;
   private TWGButtonPanel btnpnl = null;
   private JTabbedPane customcollectiontabpane = null;
   private ImageLabel availqlabel = null;
   private TWGPanel availqtitlepanel = null;

   // Popup Menus

   JPopupMenu blankpopup = null;
   JPopupMenu addcontainpopup = null;
   JPopupMenu removeallpopup = null;
   JPopupMenu removepopup = null;

   /**
    * Name of the task being edited, or null for a new task; SetFrameTitle shows it, and SaveTask
    * updates it after a successful write.
    */
   String taskname = null;

   MenuImageButton availcriterialabel = null;

   JCheckBox successfullinvCB = null;
   JCheckBox errorinvCB = null;
   /**
    * Set by GetPanel for the CCEdit subtask; DoSave uses it to choose between updating an existing
    * task and creating a new one.
    */
   boolean isedit = false;
   UFToolBarButton saveButton = null;
   UFToolBarButton saveasButton = null;
   TWGTextField collname = null;

   public TWGInvCustomCollectionGUI(TWGTaskActivator myta, TWGInvTaskFrame mytf) {
      super(myta, mytf);
   }


   /**
    * Returns false both when the service node can't be created and for the delete subtask, so in
    * either case the caller gets no go-ahead to build a panel.
    */
   public boolean pInit() {

      System.out.println("TWGInvCustomCollectionGUI.pInit " + ta.getSubtask().getID());

      // Get the resource for this Subtask
      taskResources = new TWGInvSmartResource();

      // Get the general resources
      generalResources = new TWGInvSmartResource("com.syrerio.twg.guilibs.GeneralResources", Locale.getDefault());

      if (!nodeInit())
         return false;

      // The delete subtask needs no editor; it deletes (after an optional prompt) and then reports
      // false so nothing further is opened.
      if (ta.getSubtask().getID().equals("TaskDelete")) {
         DeleteTask();
         return false;
      }

      return true;
   }


   public void DeleteTask() {
      Object[] args = {ta.getTask().getName()};
      String msg = MessageFormat.format(taskResources.getString("deletetask"), args);
      boolean okToDelete = true;
      // When this console delete-prompting setting is off, okToDelete stays true and the task is
      // deleted without asking.
      boolean prompt = ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);

      if (prompt) {
         int option = TWGOptionPane.showConfirmDialog(ta.getMainConsole().getFrame(), msg,
               taskResources.getString("ExecConfirm"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

         // Any answer other than Yes, including closing the dialog, leaves okToDelete false and
         // nothing is deleted.
         if (option != JOptionPane.YES_OPTION)
            okToDelete = false;
      }

      if (okToDelete)
         TWGRemoteTaskManager.deleteTask(sn, ta.getTask().getID());
   }


   /**
    * Returns true only when the ServiceNode is built and Create() returns true; a false Create and
    * each of the three caught exceptions are logged and give false, which makes pInit fail.
    */
   private boolean nodeInit() {
      if (TWGRas.isDebugEnabled(16L))
         TWGRas.entry(16L, "TWGInvCustomCollectionGUI.nodeInit: Entry");

      boolean nodeInitialized = false;

      try {
         if (TWGRas.isDebugEnabled(16L))
            TWGRas.debug(32L, "TWGInvCustomCollectionGUI.nodeInit: Creating Service Node");

         sn = new ServiceNode();

         if (!sn.Create())
            TWGRas.error(16L, "TWGInvCustomCollectionGUI.nodeInit: Create failed");
         else
            nodeInitialized = true;
      } catch (BadServiceNodeImplException e) {
         TWGRas.error(16L, "TWGInvCustomCollection.nodeInit: BadServiceNodeImplException", e);
      } catch (ServiceNodeClosedException e) {
         TWGRas.error(16L, "TWGInvCustomCollection.nodeInit: ServiceNodeClosedException", e);
      } catch (ServiceNodeException e) {
         TWGRas.error(16L, "TWGInvCustomCollection.nodeInit: ServiceNodeException", e);
      }

      if (TWGRas.isDebugEnabled(16L))
         TWGRas.exit(16L, "TWGInvCustomCollection.nodeInit: Exit");

      return nodeInitialized;
   }


   /**
    * Returns the panel to the task frame and initializes the gui if necessary.
    *
    * @return the panel to the task frame
    */
   public JPanel GetPanel() {
      // The view must exist before PopulateView, which writes into tablelist, collname and both
      // check boxes created by buildEmptyView.
      returnPanel = buildEmptyView();

      // Populate view if is edit
      if (ta.getSubtask().getID().equals("CCEdit")) {
         PopulateView(ta);     // We need to populate the gui with the task data
         isedit = true;
         // In edit mode the user can't type into the name field.
         collname.setEditable(false);
      } else taskname = null;
      // Applies the console's current color attributes right away to the components just built;
      // the same method is also the listener callback for later attribute changes.
      windowAttributesChanged(new WindowAttributeEvent(this, TWGMainGUI.getMainConsole().getWindowAttributes()));

      return returnPanel;
   }


   /**
    * Initializes the gui to the view
    *
    * @param ta task activator for the task
    */
   public void PopulateView(TWGTaskActivator ta) {
      System.out.println("TWGInvCustomCollectionGUI.populateView: Populate View Entry");

      TWGConTask task = ta.getTask();

      // A null task leaves the blank view in place and only logs a line.
      if (task != null) {
         TWGInvCustomCollectionCommand cmd = new TWGInvCustomCollectionCommand();
         // Task data is decoded by the same command class whose Serialize output setTaskData
         // stores, so criteria and flags survive a save and reopen.
         cmd.Deserialize(task.getTaskData());

         // Loads the stored criteria into the chosen-criteria list before the name and flags are
         // restored.
         tablelist.add(cmd.GetCollectionArray(), false);

         taskname = task.getName();
         collname.setText(taskname);
         successfullinvCB.setSelected(cmd.IsEventOnSuccess());
         errorinvCB.setSelected(cmd.IsEventOnFailure());
         // The title is set again here because buildEmptyView set it earlier while taskname was
         // still null, with the new-task placeholder.
         SetFrameTitle();
      } else System.out.println("TWGInvCustomCollectionGUI.populateView: The task is null.");
   }


   /**
    * Sets up a blank view and the panels and trees inside of it
    *
    * @return the top level panel
    */
   public JPanel buildEmptyView() {
      // Layout: the name row is north in toppane, the tabbed pane is center and the OK/Cancel/Help
      // row is south. The criteria tab holds a split pane with the available tree west, the chosen
      // list east and the add/remove panel below; the actions tab holds the two event check boxes.
      boldFont = NLSUtilities.getBoldFont();

      collcrittree = new DnDTWGInvUFTreeListView();

      // Tree data is read through the service node, so nodeInit must already have succeeded.
      collcrittree.initializeTreeData(sn);

      // collcrittree and tablelist are the major controls on this page.
      collcrittree.setAccessibleName(taskResources.getString("QueryPickPanelTitle"));
      collcrittree.setAccessibleDescription(taskResources.getString("QueryPickPanelTitleAccessibleDesc"));

      // taskname is still null here for both new and edit runs, so the placeholder name is used
      // until PopulateView sets the real one.
      SetFrameTitle();

      // Create the topleve panel
      toppane = new TWGPanel(new BorderLayout());
      toppane.setBorder(new EtchedBorder());

      // Create the panel for the task name

      namepanel = new TWGPanel();
      namepanel.setClassToImitate(JMenu.class);
      namepanel.setLayout(GridFlowLayout.getUsefulGridFlowLayout(1, 2));
      namepanel.addToInsets();
      collnamelabel = new JLabel(taskResources.getString("CollName"));
      collnamelabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("CollNameAccessibleDesc"));

      collname = new TWGTextField();
      collname.getAccessibleContext().setAccessibleName(collnamelabel.getText());
      collname.getAccessibleContext().setAccessibleDescription(taskResources.getString("CollNameAccessibleDesc"));
      namepanel.add(collnamelabel);
      namepanel.add(collname);


      toppane.add(namepanel, "North");


      // Create the tabbedpane to hold the criteria and post-collection action tabs
      customcollectiontabpane = new JTabbedPane();
      customcollectiontabpane.setBorder(new EmptyBorder(0, 0, 0, 0));



      // Create the collection criteria panel

      topleveltree = new TWGPanel();

      // Create the split pane
      TWGSplitPane collcritsplit = new TWGSplitPane(0);
      // Build the criteriatree panel
      criteriatreepanel = new TWGPanel();
      criteriatreepanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
      criteriatreepanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

      // Build the category panel
      availtitlepanel = new TWGPanel();

      String availq = taskResources.getString("QueryPickPanelTitle");
      availq += ": ";

      // The label text is the resource title followed by ": ", so the category button to its right
      // reads as the value of that title.
      availqlabel = new ImageLabel(availq);
      availqlabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("QueryPickPanelTitleAccessibleDesc"));
      availqlabel.setFont(boldFont);

      String availtype = taskResources.getString("all");
      availcriterialabel = new MenuImageButton(availtype);
      availcriterialabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("QueryPickPanelBtnAccessibleDesc"));


      availqtitlepanel = new TWGPanel(new BorderLayout(0, 0));

      availqtitlepanel.add("West", availqlabel);
      availqtitlepanel.add("Center", availcriterialabel);

      availtitlepanel.add("Center", availqtitlepanel);

      availtitlepanel.add("South", new JSeparator());

      // buildDropPopup reads the view keys from collcrittree, so the tree must exist by this
      // point; each item's command is a view key that actionPerformed handles in its final branch.
      availcriterialabel.setPopupMenu(buildDropPopup());

      criteriatreepanel.add("North", availtitlepanel);

      availcriterialabel.setHorizontalAlignment(SwingConstants.CENTER);
      availcriterialabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      availcriterialabel.setFont(boldFont);

      // Set up the tree in the criteria panel
      collcrittree.setView("all", 2);
      collcrittree.setAsSorted(1);
      collcrittree.setTreeCellRenderer(new TWGTreeListCellRenderer());
      collcrittree.refresh();

      titlepanel = new TWGPanel();
      selectcriterialabel = new ImageLabel(taskResources.getString("YourQueryPanelTitle"));
      selectcriterialabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("YourQueryPanelTitleAccessibleDesc"));
      titlepanel.add("Center", selectcriterialabel);
      titlepanel.add("South", new JSeparator());
      criteriatreepanel.add(collcrittree, "Center");

      // Create the listener for the events from the collcrittree
      collcrittreelistener = new TWGInvTableTreeListener(collcrittree);
      collcrittree.addTreeListViewListener(collcrittreelistener);

      // Create the selected critieria tree panel
      selectedcriteriapanel = new TWGPanel(new BorderLayout());


      // Build the criteriatree panel
      criteriatreepanel.setAlignmentX(TWGPanel.LEFT_ALIGNMENT);
      criteriatreepanel.setAlignmentY(TWGPanel.TOP_ALIGNMENT);

      // Add title to panel
      selectedcriteriapanel.add("North", titlepanel);

      // Make sure this is centered
      selectcriterialabel.setHorizontalAlignment(SwingConstants.CENTER);
      selectcriterialabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      selectcriterialabel.setFont(boldFont);

      // Create the list of selected criteria
      tablelist = new TWGInvListPane(this);
      tablelist.setAsSorted(1);
      tablelist.setTreeCellRenderer(new TWGTreeListCellRenderer());
      tablelist.refresh();
      tablelist.setAccessibleDescription(taskResources.getString("YourQueryPanelTitleAccessibleDesc"));
      tablelist.setAccessibleName(taskResources.getString("YourQueryPanelTitle"));

      // Add the listview to this panel
      selectedcriteriapanel.add(tablelist, "Center");

      // Create a listener for the tablelist
      tablelistener = new TWGInvListListener(tablelist);
      tablelist.addTreeListViewListener(tablelistener);

      // Add the two panels to the split pane
      collcritsplit.add(criteriatreepanel, "West");
      collcritsplit.add(selectedcriteriapanel, "East");

      collcritsplit.setBorder(javax.swing.BorderFactory.createLineBorder(TWGConsoleColor.getBlackColor(), 1));

      topleveltree.add(collcritsplit, "Center");

      // Both buttons start disabled; only the two view listeners turn them on, each for its own
      // side.
      addRemovePnl = new TWGAddRemovePanel();
      addRemovePnl.addAddRemoveListener(this);
      addRemovePnl.setAddEnabled(false);
      addRemovePnl.setRemoveEnabled(false);
      addRemovePnl.setAddButtonAccessibleDescription(taskResources.getString("addCritBtnAccessibleDesc"));
      addRemovePnl.setRemoveButtonAccessibleDescription(taskResources.getString("removeCritBtnAccessibleDesc"));
      topleveltree.add(addRemovePnl, "South");


      postinventorypanel = new TWGPanel();
      postinventorypanel.setLayout(new BorderLayout());
      postinventorypanel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 10, 10)));

      cbpanel = new TWGPanel();

      successfullinvCB = new JCheckBox(taskResources.getString("eventonsuccess"));
      successfullinvCB.getAccessibleContext().setAccessibleDescription(taskResources.getString("eventonsuccessAccessibleDesc"));
      // Both boxes share the command "cbhit", which matches no named branch in actionPerformed;
      // their state is read only at save time by setTaskData.
      successfullinvCB.addActionListener(this);
      successfullinvCB.setActionCommand("cbhit");

      errorinvCB = new JCheckBox(taskResources.getString("eventonerror"));
      errorinvCB.getAccessibleContext().setAccessibleDescription(taskResources.getString("eventonerrorAccessibleDesc"));
      errorinvCB.addActionListener(this);
      errorinvCB.setActionCommand("cbhit");

      cbpanel.add(successfullinvCB, "North");
      cbpanel.add(errorinvCB, "Center");

      postinventorypanel.add(cbpanel, "North");
      // Add the two panels to the tabbedpane
      String colCriteriaTabName = taskResources.getString("collectioncriteria");
      String postColActionsTabName = taskResources.getString("postcollectionactions");


      customcollectiontabpane.add(colCriteriaTabName, topleveltree);
      customcollectiontabpane.add(postColActionsTabName, postinventorypanel);
      customcollectiontabpane.getAccessibleContext().setAccessibleName(taskResources.getString("customCollectionTabPaneAccessibleName"));
      customcollectiontabpane.getAccessibleContext().setAccessibleDescription(taskResources.getString("customCollectionTabPaneAccessibleDesc"));

      // Time to add this tabpane to the mix.
      insettabpane = new TWGPanel();
      insettabpane.setClassToImitate(JMenu.class);
      insettabpane.add("Center", customcollectiontabpane);
      insettabpane.addToInsets();
      toppane.add(insettabpane, "Center");

      //Create a panel for the buttons
      toppane.setClassToImitate(JMenu.class);
      // OK and Cancel are dispatched by action command in actionPerformed; the help button gets no
      // listener here and is wired only by the help-context registration below.
      JButton okbutton = new JButton(taskResources.getString("ok"));
      okbutton.getAccessibleContext().setAccessibleDescription(generalResources.getString("OKButtonAccessibleDesc"));
      okbutton.setActionCommand("ok");
      okbutton.addActionListener(this);

      JButton cancelbutton = new JButton(taskResources.getString("cancel"));
      cancelbutton.getAccessibleContext().setAccessibleDescription(generalResources.getString("CancelButtonAccessibleDesc"));
      cancelbutton.setActionCommand("cancel");
      cancelbutton.addActionListener(this);

      JButton helpbutton = new JButton(taskResources.getString("help"));
      helpbutton.getAccessibleContext().setAccessibleDescription(generalResources.getString("HelpButtonAccessibleDesc"));

      Owner.getHelpContext().addHelp(helpbutton, "TWGInventory.CollectCriteria");

      JButton[] buttons = {okbutton, cancelbutton, helpbutton};

      btnpnl = new TWGButtonPanel(buttons);
      btnpnl.setClassToImitate(JMenu.class);
      toppane.add(btnpnl, "South");

      // Sets the owner's status line to the ready text once the view has been built.
      Owner.setStatusText(generalResources.getString("ReadyText"));

      return toppane;
   }


   /**
    * Builds the popup menu of view categories for the criteria tree.
    *
    * @return TWGPopupMenu
    */

   private TWGPopupMenu buildDropPopup() {
      // Builds one item per view key, labelled from the resource of the same key; a null key array
      // gives a titled popup with no items.
      TWGPopupMenu temppopup = new TWGPopupMenu(taskResources.getString("QueryPickPanelTitle"));
      String[] menuitems = collcrittree.getViewMenu();
      String menuItemAccessibleDesc = taskResources.getString("QueryPickMenuItemAccessibleDesc");

      if (menuitems != null) {
         for (int cnt = 0; cnt < menuitems.length; cnt++) {
            JMenuItem menuItem = new JMenuItem(taskResources.getString(menuitems[cnt]));
            menuItem.getAccessibleContext().setAccessibleDescription(menuItemAccessibleDesc);
            menuItem.setActionCommand(menuitems[cnt]);
            menuItem.addActionListener(this);
            temppopup.add(menuItem);
         }
      }
      return temppopup;
   }


   /**
    * Called when the add or remove button is pressed.
    */
   public void addRemovePerformed(TWGAddRemoveEvent are) {
      // Type 1 adds the selected entries of the available tree to the list and type 2 removes the
      // selected list entries; any other type is ignored. The selection is captured now and the
      // change is queued to run later on the event thread.
      if (are.getTypeName() == 1) {
         //Add nodes
         ArrayList childlist = collcrittree.getAllSelectedChildren();

         SwingUtilities.invokeLater(new ThreadedAddtoList(childlist));
      } else if (are.getTypeName() == 2) {
         //Remove nodes
         ArrayList childlist = tablelist.getAllSelectedChildren();
         SwingUtilities.invokeLater(new ThreadedRemovefromList(childlist));
      }
   }

   /**
    * Listener
    *
    * @param evt ActionEvent
    */

   public void actionPerformed(ActionEvent evt) {
      Object source = evt.getSource();

      String command = evt.getActionCommand();
      System.out.println("TWGInvCustomCollectionGUI: actionPerformed The command is " + command);


      // Events without a command are ignored.
      if (command != null) {
         if (command.equals("add")) {
            ArrayList childlist = collcrittree.getAllSelectedChildren();
            SwingUtilities.invokeLater(new ThreadedAddtoList(childlist));
         }
         else if (command.equals("remove")) {
            ArrayList childlist = tablelist.getAllSelectedChildren();
            tablelist.remove(childlist);
            SwingUtilities.invokeLater(new ThreadedRemovefromList(childlist));
         }
         else if (command.equals("removeall")) {
            // Remove-all takes every child of the list, not just the selected ones.
            ArrayList childlist = tablelist.getAllChildren();
            SwingUtilities.invokeLater(new ThreadedRemovefromList(childlist));
         }
         else if (command.equals("cancel"))
            Owner.consoleCancel();  // Close the window
         else if (command.equals("ok"))
            DoSave();
         else {
            // Any other command is treated as a view key from the popups; when it equals one of
            // the tree's keys, the tree switches to that view and the category button shows its
            // resource text. Commands matching no key have no effect.
            String[] menuitems = collcrittree.getViewMenu();

            for (int cnt = 0; cnt < menuitems.length; cnt++) {
               if (command.equals(menuitems[cnt])) {
                  collcrittree.setView(command, 2);
                  String availq = taskResources.getString(menuitems[cnt]);
                  availcriterialabel.setText(availq);
               }
            }
         }
      }
   }


   /**
    * True when getTOID finds any custom collection task whose display name equals the given name.
    */
   public boolean TaskAlreadyExists(String name) {
      boolean rc = false;

      long OID = getTOID(name);
      if (OID != -1L)
         rc = true;     // Task already exists
      else
         rc = false;    // Task does not exist

      return rc;
   }


   public void DoSave() {

      // The name typed by the user decides both the duplicate check and the name a new task gets.
      String enteredname = collname.getText();

      if (isedit) {
         // ****  UPDATE TASK DATA *****

         // Did the user enter the same name
         if (enteredname.equals(taskname)) {
            // Save the task with exiting name
            if (!SaveTask(taskname)) {
               System.out.println("TWGInvCustomCollectionGUI: DoSave: Failed to save the task.");
               return;
            }
         } else {

            // Is there a task already with this name
            if (TaskAlreadyExists(enteredname)) {
               JOptionPane.showConfirmDialog(Owner, taskResources.getString("duplicatename"), taskResources.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
               return;
            }

            // Save with new name
            if (!InstantiateTask(enteredname)) {
               System.out.println("TWGInvCustomCollectionGUI.DoSave(): Save Failed");
               return;
            } else {
               // Delete old task
               TWGRemoteTaskManager.deleteTask(sn, ta.getTask().getID());
            }
         }
      } else {
         // A null name, an empty name and a taken name all show the same duplicate-name error and
         // keep the window open; the null test comes first so length() is never called on null.
         if ((enteredname == null) || ((enteredname != null) && (enteredname.length() <= 0)) || (TaskAlreadyExists(enteredname))) {
            TWGOptionPane.showConfirmDialog(Owner, taskResources.getString("duplicatename"), taskResources.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            System.out.println("TWGInvCustomCollectionGUI.DoSave(): You can't save this task as it already exists");
            return;
         } else {
            // If creation fails the window stays open, so the entered criteria are kept.
            if (!InstantiateTask(enteredname)) {
               System.out.println("TWGInvCustomCollectionGUI.DoSave(): Save Failed");
               return;
            }
         }
      }

      // Exit the Console
      Owner.consoleCancel();
   }


   /**
    * Looks up the object id by name and writes the current data to it; an unknown name (id -1) or
    * a failed write returns false, and only success records the name in taskname.
    */
   private boolean SaveTask(String nameOfTask) {
      boolean rc = false;

      // Get the task id for this name
      long OID = getTOID(nameOfTask);

      // If the object id was found then set the data
      if (OID != -1L) {
         if (setTaskData(OID)) {
            taskname = nameOfTask;
            rc = true;
         } else
            rc = false;
      }

      return rc;
   }


   /**
    * Sets the frame title from the task name.
    */
   private void SetFrameTitle() {
      // The format takes one argument: the task name, or the new-task placeholder text when no
      // name is set yet.
      Object[] args = new Object[1];
      String format;

      if (taskname != null)
         args[0] = taskname;
      else
         args[0] = taskResources.getString("lNewQueryName");

      format = taskResources.getString("TWGInvCustomCollectionTitleNamed");

      String title = MessageFormat.format(format, args);

      // Guards setTitle against a null title by using an empty string instead.
      if (title == null)
         title = "";

      Owner.setTitle(title);
   }


   /**
    * @param displayName name of the custom collection task to look for
    * @return long object id of the task, or -1 if not found
    */
   private long getTOID(String displayName) {
      // Walks the task-id enumeration with a running position count, taking the position of each
      // id to match the position of its object id in GetAllKeys. For example, a match on the third
      // id enumerated has count 2 and returns tableKeys[2].
      int count = 0;
      LongKeyTable key = TWGRemoteTaskManager.getTasks(sn);

      //  locate the tasks object id
      // Return the first one found
      for (Enumeration enumeration = key.GetObjects(); enumeration.hasMoreElements(); ) {
         String taskID = (String) enumeration.nextElement();

         TWGConTask task = TWGConTask.getTask(taskID);

         // Tasks without a parent are skipped, but count still increases for them below, which
         // keeps count aligned with the key array.
         TWGConTask parent = task.getParent();    // Get the parent task

         if (parent != null) {
            // Is this the CustomCollection task
            if (parent.getID().equals("Tivoli|TWGInventory|CustomCollection")) {
               // Does the name of this CustomCollection match what we are looking for ?
               if (task.getName().equals(displayName)) {
                  // return the object id
                  long[] tableKeys = key.GetAllKeys();

                  long toid;

                  if (count > tableKeys.length)
                     toid = -1L;
                  else
                     toid = tableKeys[count];

                  // The key table is emptied before returning, both on a match and after the loop.
                  key.EmptyTable();
                  key = null;
                  parent = null;
                  task = null;
                  enumeration = null;
                  taskID = null;
                  return toid;
               }
            }
         }

         parent = null;
         // count increases for every entry that doesn't return, matched or not, so that it tracks
         // the enumeration position.
         count++;
      }

      key.EmptyTable();
      key = null;
      String taskID = null;

      // -1 means that no custom collection task has this name; TaskAlreadyExists and SaveTask both
      // test for it.
      return -1L;
   }


   /**
    * @param displayName name of the task to create
    * @return true if task instantiated, else false
    */
   private boolean InstantiateTask(String displayName) {

      // Loads the task template properties, fills the Title and TaskID patterns, sets the parent,
      // creates the remote task and then writes the criteria into it; any failure returns false so
      // DoSave keeps the window open.
      Properties props = new Properties();
      Object[] args = {new String("")};

      // --- Task Instantiation ---

      System.out.println("TWGInvCustomCollectionGUI: Instantiating the TASK");

      try {
         // Get the input stream for the Dynamic Task Properties.
         InputStream stream = TWGEnvironment.getResourceAsStream(INVENTORY_DYNAMIC_TASK_PROPERTIES);

         // Load the properties..
         props.load(stream);
      } catch (java.io.IOException e) {
         TWGRas.error(16L, "TWGInvCustomCollectionGUI.instantiateTask() - Error, IOException", e);
         TWGOptionPane.showConfirmDialog(Owner, taskResources.getString("loadexp"), taskResources.getString("cnof"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
         // A failed template load shows an error and returns false before anything is created.
         return false;
      }

      // Create a task ID that is based on the current time
      String taskID = "InvCollection" + String.valueOf(System.currentTimeMillis());

      // Fill in the parameters that we have

      args[0] = displayName;
      // The template's Title pattern receives the display name as argument {0}; the args array is
      // reused for TaskID below.
      props.put("Title", MessageFormat.format(props.getProperty("Title"), args));

      args[0] = taskID;
      props.put("TaskID", MessageFormat.format(props.getProperty("TaskID"), args));

      // Fixes the parent to the custom collection task that getTOID filters on.
      props.put("ParentTaskID", "Tivoli|TWGInventory|CustomCollection");

      long taskOID = 0;
      boolean success = false;

      try {
         // Create the task and get the result
         taskOID = TWGRemoteTaskManager.createDefaultTask(sn, props, "com.syrerio.twg.inventory.TWGInvExtension");
      } catch (TWGTaskCreationException e) {
         TWGRas.error(16L, "TWGInvCuctomCollectionGUI.instantiateTask() - Error, TWGTaskCreationException", e);
         TWGOptionPane.showConfirmDialog(Owner, taskResources.getString("Task Error"), taskResources.getString("Could not create task"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
         // success is still false here, so a creation failure returns false after the error
         // dialog.
         return success;
      }

      // --- Send Command ---

      success = setTaskData(taskOID);       // put data in the task.

      return success;
   }


   /**
    * @param taskid
    * @return true if task data was set, else false.
    */
   private boolean setTaskData(long taskid) {

      // Packs both check-box states and the list's current criteria into one command, serializes
      // it to bytes and sends them; any exception from the send is logged and gives false.
      TWGInvCustomCollectionCommand cmd = new TWGInvCustomCollectionCommand();
      cmd.SetSuccessEventEnabled(successfullinvCB.isSelected());
      cmd.SetFailureEventEnabled(errorinvCB.isSelected());
      cmd.SetCollectionArray(tablelist.GetTableList());
      byte[] packet = cmd.Serialize();

      try {
         TWGRemoteTaskManager.setTaskData(sn, taskid, packet);
      } catch (Exception e) {
         TWGRas.error(16L, "TWGInvCustomCollectionGUI.setTaskData Exception - " + e);
         return false;
      }

      return true;
   }

   // This cleans up the popups

   public void cleanPopup(JPopupMenu jpop) {
      // Detaches this listener from each direct sub-element of the popup that is a JMenuItem; a
      // null popup, as happens before CreatePopups has run, is skipped.
      if (jpop != null) {
         MenuElement[] menuItems = jpop.getSubElements();
         for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i] instanceof JMenuItem)
               ((JMenuItem) menuItems[i]).removeActionListener(this);
         }
         menuItems = null;
         jpop = null;
      }
   }


   /**
    * Popups that were never created are null and skipped by cleanPopup. Both views lose their
    * listener, event tracker, renderer and nodes and are set to null, so nothing that uses
    * collcrittree or tablelist may run after this; base-class cleanup runs last.
    */
   public void pCleanUp() {
      System.out.println("TWGInvHardwareMonitorGUI.pCleanup()");

      cleanPopup(blankpopup);
      cleanPopup(addcontainpopup);
      cleanPopup(removeallpopup);
      cleanPopup(removepopup);

      collcrittree.removeTreeListViewListener(collcrittreelistener);
      collcrittree.getEventTracker().dispose();
      collcrittree.setTreeCellRenderer(null);
      collcrittree.removeAllNodes(collcrittree.getRoot());
      collcrittree = null;

      tablelist.removeTreeListViewListener(tablelistener);
      tablelist.getEventTracker().dispose();
      tablelist.setTreeCellRenderer(null);
      tablelist.removeAllNodes(tablelist.getRoot());
      tablelist = null;

      returnPanel = null;

      super.earlyCleanUp();
   }


   public void windowAttributesChanged(WindowAttributeEvent wae) {
      WindowAttributes wa = wae.getWindowAttributes();

      // Components are grouped by kind for applyColors: the top console panel, the two image
      // labels, the general panels and controls, and the one image button.
      JComponent[] consoles = {toppane};

      ImageLabel[] labels = {selectcriterialabel, availqlabel};

      JComponent[] panels = {
            availtitlepanel, criteriatreepanel, availqtitlepanel, selectedcriteriapanel, postinventorypanel,
            cbpanel, addRemovePnl, titlepanel, successfullinvCB, errorinvCB, collcrittree, tablelist, topleveltree,
            collnamelabel
      };

      ImageButton[] imageButtons = {availcriterialabel};

      Vector vecPanels = new Vector();

      // Only the general panel array is filtered for nulls; for example, if three of its fourteen
      // entries were unbuilt, an array of eleven would be passed.
      for (int i = 0; i < panels.length; i++)
         if (panels[i] != null)
            vecPanels.add(panels[i]);

      JComponent[] nonNullPanels = new JComponent[vecPanels.size()];

      vecPanels.copyInto(nonNullPanels);

      wa.applyColors(consoles, labels, nonNullPanels, imageButtons);
   }


   /**
    * Checks to see if this panel contains unsaved data.
    *
    * @return whether some data has not been saved
    */
   public boolean verifySaveBeforeClose() {
      // Returns true without checking the panel's contents.
      return true;
   }


   /**
    * Returns a Dimension that will set the frame's size
    *
    * @return frame's dimension
    */

   public static Dimension getFrameSize() {
      // Passes the normal, large and extra-large pairs in that order to the base-class overload.
      return getFrameSize(INITIAL_WIDTH, INITIAL_HEIGHT, INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE, INITIAL_WIDTH_XLARGE,
            INITIAL_HEIGHT_XLARGE);
   }


   /**
    * This can be used to update the components when the L&F changes.
    */
   public void updateUI() {
      // Resizes the owner only once the panel has been built by GetPanel.
      if (returnPanel != null)
         Owner.setSize(getFrameSize());
   }


   /**
    * Builds four popups once: a blank-area popup with a View submenu of view keys (added only when
    * the tree gives a key array), and add, remove and remove-all popups whose commands
    * actionPerformed handles.
    */
   public void CreatePopups() {

      if (popupsnull) {
         popupsnull = false;
         blankpopup = new JPopupMenu();

         JMenu popview = new JMenu(taskResources.getString("view"), true);

         String[] menuitems = collcrittree.getViewMenu();

         if (menuitems != null) {
            for (int cnt = 0; cnt < menuitems.length; cnt++) {
               JMenuItem menuItem = new JMenuItem(taskResources.getString(menuitems[cnt]));
               menuItem.setActionCommand(menuitems[cnt]);
               menuItem.addActionListener(this);
               popview.add(menuItem);
            }
            popview.setEnabled(true);
            blankpopup.add(popview);
         }

         // Tree with categories
         addcontainpopup = new JPopupMenu();
         // Let's add the items from here

         JMenuItem add = new JMenuItem(taskResources.getString("add"));
         add.getAccessibleContext().setAccessibleDescription(taskResources.getString("lAddAccessibleDesc"));
         add.setActionCommand("add");
         add.addActionListener(this);
         addcontainpopup.add(add);

         removepopup = new JPopupMenu();
         // Let's add the items from here

         JMenuItem remove = new JMenuItem(taskResources.getString("lRemove"));
         remove.getAccessibleContext().setAccessibleDescription(taskResources.getString("lRemoveAccessibleDesc"));

         remove.setActionCommand("remove");
         remove.addActionListener(this);
         removepopup.add(remove);

         removeallpopup = new JPopupMenu();
         // Let's add the items from here

         JMenuItem removeall = new JMenuItem(taskResources.getString("removeall"));
         removeall.getAccessibleContext().setAccessibleDescription(taskResources.getString("removeallAccessibleDesc"));
         removeall.setActionCommand("removeall");
         removeall.addActionListener(this);
         removeallpopup.add(removeall);
      }
   }


   /**
    * Tree view of available criteria that supports dragging a node out and accepts drops only on
    * the available tree.
    */
   public class DnDTWGInvUFTreeListView extends TWGInvUFTreeListView {

      /**
       * Starts the drag
       *
       * @param dragInfo the drag information
       * @return true if the drag could be initiated by this drag
       */
      protected boolean startDrag(com.syrerio.twg.guilibs.TWGDragInfo dragInfo) {
         boolean shallIDrag = false;

         if (TWGOutput.outputEnabled)
            System.out.println("TWGinvCustomCollectionGUI.startDrag: Drag event!");

         // get the node under the drag
         TWGInvObject dragIO = (TWGInvObject) overNode(dragInfo.dragOrigin, false);

         if (dragIO != null) {
            if (TWGOutput.outputEnabled)
               System.out.println("Drag started on " + dragIO.getCaption());

            dragInfo.dragImage = dragIO.getImage();
            // The drag image is drawn 16 pixels right of and 16 pixels below its anchor point.
            dragInfo.imageOffset = new java.awt.Point(16, 16);
            dragInfo.dataObject = dragIO;                // Make the object the node
            // Records this view in the outer class's dragSource field as well as in the drag info.
            TWGInvCustomCollectionGUI.this.dragSource = this;
            shallIDrag = true;
         }

         return shallIDrag;
      }

      /**
       * Gets the transferable for the node being dragged.
       *
       * @param comp the component the drag takes place on.
       * @return a Transferable
       */
      protected java.awt.datatransfer.Transferable getTransferableObject(Component comp) {
         // Get the node being dragged
         TWGInvObject node = (TWGInvObject) TWGDragInfo.dragInfo.dataObject;

         // Wraps the single dragged node, read from the shared drag info set during startDrag, in
         // a one-element array for the transferable.
         TWGInvObject[] nodes = new TWGInvObject[1];
         nodes[0] = node;

         return new TWGInvObjectTransferable(nodes);
      }


      /**
       * Checks to see if this is a valid drop
       *
       * @param comp the view under the mouse
       * @param obj  the node under the mouse
       * @return true if this can be a drop target
       */
      protected boolean isValidDropTarget(Component comp, Object obj) {
         boolean shallIDrop = false;

         // A drop is allowed only when the target component is the available tree and the drag
         // came from either the list or the tree itself; every other case returns false.
         if (comp == collcrittree)
            // If view is the collcrittree and the source was the tablelist or the collcrittree
            if ((TWGDragInfo.dragInfo.dragSource == tablelist) || (TWGDragInfo.dragInfo.dragSource == collcrittree))
               shallIDrop = true;

         return shallIDrop;
      }
   }


   /**
    * Handles events from the chosen-criteria list, keeping the add/remove buttons and popups tied
    * to that list.
    */
   public class TWGInvListListener implements UFTreeListViewListener {
      private UFTreeListView ivView = null;

      public TWGInvListListener(UFTreeListView view) {
         ivView = view;
      }


      public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
         Object evtObject = evt.getTopic();

         // Type 1 with a topic enables remove, disables add and clears the tree's selection, so
         // only one side is active at a time. Type 2 shows the remove popup, or the remove-all
         // popup when there is no topic. Type 8 adds the tree's selected entries, and type 10
         // disables remove.
         switch ((int) evt.getType()) {
            case 1:
               if (evtObject != null) {
                  addRemovePnl.setAddEnabled(false);
                  addRemovePnl.setRemoveEnabled(true);
                  collcrittree.getTree().clearSelection();
               }
               break;

            case 2:
               // The popups are built lazily here, before any of them is shown.
               if (TWGInvCustomCollectionGUI.this.popupsnull)
                  CreatePopups();


               if (evtObject != null) {
                  removepopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
               } else {
                  removeallpopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
               }

               break;

            case 8:
               ArrayList childlist = collcrittree.getAllSelectedChildren();
               SwingUtilities.invokeLater(new ThreadedAddtoList(childlist));
               break;

            case 10:
               addRemovePnl.setRemoveEnabled(false);
               break;

            default:
         }
      }
   }


   /**
    * Handles events from the available-criteria tree, the mirror of the list listener.
    */
   public class TWGInvTableTreeListener implements UFTreeListViewListener {
      private UFTreeListView ivView = null;

      public TWGInvTableTreeListener(UFTreeListView view) {
         ivView = view;
      }


      public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
         Object evtObject = evt.getTopic();

         // Type 1 with a topic enables add, disables remove and clears the list's selection. Type
         // 2 shows the add popup, or the view popup when there is no topic. Type 8 removes the
         // list's selected entries, and type 10 disables add.
         switch ((int) evt.getType()) {
            case 1:
               if (evtObject != null) {
                  addRemovePnl.setAddEnabled(true);
                  addRemovePnl.setRemoveEnabled(false);
                  tablelist.getTree().clearSelection();
               }
               break;

            case 2:
               if (TWGInvCustomCollectionGUI.this.popupsnull)
                  CreatePopups();

               if (evtObject != null) {
                  addcontainpopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
               } else {
                  blankpopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
               }
               break;

            case 8:
               ArrayList childlist = tablelist.getAllSelectedChildren();
               tablelist.remove(childlist);
               SwingUtilities.invokeLater(new ThreadedRemovefromList(childlist));
               break;

            case 10:
               addRemovePnl.setAddEnabled(false);
               break;

            default:
         }
      }
   }


   /**
    * Holds the entries chosen when the event fired, so the queued removal acts on those entries
    * and not on whatever is selected when it runs.
    */
   private class ThreadedRemovefromList implements Runnable {
      private ArrayList childlist;

      /**
       * Main constructor for the class.
       */
      public ThreadedRemovefromList(ArrayList list) {
         childlist = list;
      }

      /**
       * Runs later on the event thread, as queued by invokeLater.
       */
      public void run() {
         tablelist.remove(childlist);
      }
   }


   /**
    * Adds nodes to the criteria list when run on the event thread.
    */
   private class ThreadedAddtoList implements Runnable {
      /**
       * Holds the tree entries chosen when the event fired, so the queued add acts on those
       * entries even if the selection changes before it runs.
       */
      private ArrayList childlist;

      /**
       * Main constructor for the class.
       */
      public ThreadedAddtoList(ArrayList list) {
         childlist = list;
      }


      /**
       * add the items to the criteria list
       */
      public void run() {
         // Adds with true, unlike PopulateView, which loads stored criteria with false.
         tablelist.add(childlist, true);
      }
   }
}
