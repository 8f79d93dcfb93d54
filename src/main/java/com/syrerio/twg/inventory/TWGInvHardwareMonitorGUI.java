/*
 * Builds and runs the Swing editor for a hardware monitor task. The editor has a name field and a
 * split pane with a tree of available criteria and a tree of chosen monitors, plus an add/remove
 * panel and OK, Cancel and Help buttons. pInit must run first: it creates the service node sn,
 * which the criteria tree, the task lookup and each save or delete call need. GetPanel then builds
 * the view and, for the HMEdit subtask, fills it from the stored task data. Add and remove
 * requests from buttons, popups and tree events all become Runnables queued on the Swing event
 * thread, and they change only monitorstree. On OK the monitors list is serialized through
 * TWGInvHMCommand and written to an existing or newly created task, and pCleanUp later detaches
 * listeners and empties both trees.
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

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the GUI for the hardware monitor task.
 */

public class TWGInvHardwareMonitorGUI extends TWGInvGuiBase implements ActionListener, TWGAddRemoveListener, WindowAttributeListener {
    /**
     * Service node created by nodeInit. If creation fails, pInit returns false before any view is
     * built; every remote task call below goes through this node.
     */
    private ServiceNode sn = null;
    /**
     * Three width/height pairs for the editor frame. getFrameSize passes all six values to the
     * inherited helper, which picks one pair.
     */
    private static final int INITIAL_WIDTH = 480;
    private static final int INITIAL_HEIGHT = 530;
    private static final int INITIAL_WIDTH_LARGE = 820;
    private static final int INITIAL_HEIGHT_LARGE = 680;
    private static final int INITIAL_WIDTH_XLARGE = 925;
    private static final int INITIAL_HEIGHT_XLARGE = 730;                                        
    /**
     * Classpath resource that InstantiateTask loads as the template for a new task. Its Title and
     * TaskID values are formatted with MessageFormat, with one argument each.
     */
    public static final String INVENTORY_HM_TASK_PROPERTIES = "com/syrerio/twg/inventory/HardwareMonitor.properties";
    
    /**
     * taskResources supplies this task's strings and generalResources the shared button and status
     * strings. Both are created in pInit, so buildEmptyView must not run before it.
     */
    private TWGInvSmartResource taskResources = null;
    private TWGInvSmartResource generalResources = null;
    
    /**
     * collcrittree lists the available criteria and supports dragging. monitorstree holds the
     * monitors chosen for the task and is the only tree whose contents are saved.
     */
    public DnDTWGInvUFTreeListView   collcrittree = null;
    public TWGInvHMUFTreeListView  monitorstree = null;
    
    /**
     * Kept as fields so pCleanUp can remove exactly these listeners from their trees.
     */
    private TWGInvTableTreeListener collcrittreelistener = null;
    private TWGInvHMListListener    tablelistener = null;
    /**
     * Stays true until CreatePopups builds the four popup menus. Both listeners test it, so the
     * menus are built once, on the first popup request.
     */
    private boolean popupsnull = true;
    
    private JPanel       returnPanel = null;
    private TWGPanel         toppane = null;
    private TWGPanel        namepanel = null;
    private TWGPanel			  topleveltree = null;      // holds the split pane and the add/remove panel
    private TWGPanel            criteriatreepanel = null; // Left side tree panel
    private TWGPanel            availtitlepanel = null;   // Panel to hold available criteria title
    private TWGPanel            titlepanel = null;        // Panel to hold the selected criteria title
    private TWGPanel            selectedcriteriapanel = null;  // panel on the right
    private TWGPanel            insettabpane = null;      // Panel to hold the criteria trees

    private ImageLabel			  availqlabel = null; // Available criteria title string
    private TWGPanel	      availqtitlepanel = null;  // holds available critera title as well as the available types
    private TWGButtonPanel               btnpnl = null;    // Button Panel along the bottom of the GUI
    // For name panel
    private JLabel          collnamelabel = null;
    private ImageLabel			  selectcriterialabel = null;
    /**
     * Set by startDrag to the tree that a drag began on.
     */
    public UFTreeListView		dragSource = null;         // Drag and drop source

    //popups
    JPopupMenu blankpopup = null;
    JPopupMenu addcontainpopup = null;
    JPopupMenu removeallpopup = null;
    JPopupMenu removepopup = null;
    /**
     * Name of the task being edited, or null in create mode. When it is null, SetFrameTitle uses
     * the new-name string; DoSave compares the entered name with it to tell an unchanged name from
     * a new one.
     */
    String taskname = null;

    MenuImageButton availcriterialabel = null;      // Drop-down button to choose the view of the available criteria

      TWGAddRemovePanel addRemovePnl = null;                      // Panel to add and remove criteria
	
    JCheckBox successfullinvCB = null;
    JCheckBox errorinvCB = null;
 	JCheckBox logresultsCB = null;
 	
 	/*We need something to keep track of whether the frame is open in "Edit" 
	 * mode or in "create" mode*/
	boolean isedit = false;
 	
    /**
     * Task name field. DoSave reads it, and GetPanel makes it read-only when editing an existing
     * task.
     */
    TWGTextField collname = null;

    public TWGInvHardwareMonitorGUI(TWGTaskActivator myta, TWGInvTaskFrame mytf){
        // Passes the activator and frame to the base class only. Every widget is created later by
        // buildEmptyView, so no field below is usable until GetPanel has run.
        super(myta, mytf);
    }
    
    public boolean pInit() {
    	// Resources are created before nodeInit and before any view is built, because DeleteTask
    	// and buildEmptyView read strings from taskResources.
    	System.out.println("TWGInvCustomCollectionGUI.pInit "+ta.getSubtask().getID());
    	taskResources = new TWGInvSmartResource();
    	generalResources = new TWGInvSmartResource("com.syrerio.twg.guilibs.GeneralResources", Locale.getDefault());
    	
    	// Without a service node nothing can be loaded or saved, so initialization stops here and
    	// returns false.
    	if (nodeInit() == false)
    		return false;

    	// The MonTaskDelete subtask only runs the delete flow and then returns false, as a node
    	// failure does. Any other subtask returns true.
    	if (ta.getSubtask().getID().equals("MonTaskDelete")) {
    		DeleteTask();
    		return false;
    	} else {  
    		return true;
    	}
    }
     
    /**
     * This method deletes the task of this GUI.
     */
    public void DeleteTask() {
        // Fills the hmdeletetask pattern with the task name. For a task named Rack2 the message
        // shows Rack2 in place of the first argument.
        Object[] args = { ta.getTask().getName() };
        String msg = MessageFormat.format  (taskResources.getString("hmdeletetask"), args);
        boolean okToDelete = true;
        // Asks for confirmation only when isDeletePromptingSet(2) is true. Any answer other than
        // Yes, including closing the dialog, leaves okToDelete false, and nothing is deleted.
        boolean prompt = ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);
        if (prompt) {
            int option = TWGOptionPane.showConfirmDialog(ta.getMainConsole().getFrame(),
                    msg, taskResources.getString("ExecConfirm"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option != JOptionPane.YES_OPTION)
                okToDelete = false;
        }

        // Deletes by task ID through sn, which pInit has already created.
        if (okToDelete)
            TWGRemoteTaskManager.deleteTask(sn, ta.getTask().getID());  
    }      
    
    /**
     * This method initializes the service node object.
     */
    private boolean nodeInit() {
        // Returns true only when Create succeeds. A false return or any of the three service node
        // exceptions is logged and leaves the result false, but sn still refers to the new object
        // in those cases.
        if (TWGRas.isDebugEnabled(16L))
            TWGRas.entry(16L, "TWGInvHardwareMonitorGUI.nodeInit: Entry");
        boolean nodeInitialized = false;
        try {
            if (TWGRas.isDebugEnabled(16L))
                TWGRas.debug(16L, "TWGInvHardwareMonitorGUI.nodeInit: Creating Service Node");
            sn = new ServiceNode();
            if (!sn.Create()) {
            	TWGRas.error(16L, "TWGInvHardwareMonitorGUI.nodeInit: Create failed");
            }
            else {
                nodeInitialized = true;
            }
        } catch (BadServiceNodeImplException e) {
        	TWGRas.error(16L, "TWGInvHardwareMonitorGUI.nodeInit: BadServiceNodeImplException", e);
        } catch (ServiceNodeClosedException e) {
        	TWGRas.error(16L, "TWGInvHardwareMonitorGUI.nodeInit: ServiceNodeClosedException", e);
        } catch (ServiceNodeException e) {
        	TWGRas.error(16L, "TWGInvHardwareMonitorGUI.nodeInit: ServiceNodeException", e);
        }

        if (TWGRas.isDebugEnabled(16L))
        	TWGRas.exit(16L, "TWGInvHardwareMonitorGUI.nodeInit: Exit");
        return nodeInitialized;
    }

    public JPanel GetPanel() {
        // Builds the empty editor first, because PopulateView writes into monitorstree and
        // collname, which buildEmptyView creates.
        returnPanel = buildEmptyView();
        
        // HMEdit opens an existing task: its monitors and name are loaded, and the name field
        // becomes read-only. Every other subtask starts a new task with taskname cleared.
        if (ta.getSubtask().getID().equals("HMEdit")) {
        	PopulateView(ta);
        	isedit = true;
        	collname.setEditable(false);
        } else {  // it's just an empty view, creating a new task
        	taskname = null;
        }
        // Applies the console's current window colors once, after all components exist, so the new
        // view matches the rest of the console.
        windowAttributesChanged(new WindowAttributeEvent(this, TWGMainGUI.getMainConsole().getWindowAttributes()));
        return returnPanel;
    }
    
    //=======================================================================================
    // PUBLIC METHODS USED BY OTHER CLASSES
    //=======================================================================================

    /**
     * This method fills the view with the monitors of the existing task.
     */
    public void PopulateView(TWGTaskActivator ta) {
        // We have an existing task, show the criteria that is currently in it.
        TWGConTask task = ta.getTask();
        // Decodes the stored task data with TWGInvHMCommand, rebuilds monitorstree from its base
        // array, then records the name, shows it in the field and retitles the frame. A null task
        // only logs a line and leaves the view empty. The byte format is the one setTaskData
        // writes through Serialize.
        if (task != null) {
	    	TWGInvHMCommand cmd = new TWGInvHMCommand();
	        cmd.Deserialize(task.getTaskData());
	       	ArrayList monview = cmd.GetBaseArray();
	        monitorstree.ReconstituteGUI(monview);
	        taskname = task.getName();
	        collname.setText(taskname);
	        // The title is set again here because buildEmptyView set it while taskname was still
	        // null.
	        SetFrameTitle();
        } else {
        	System.out.println("TWGInvHardwareMonitorGUI.populateView: The task is null.");
        }
    }

    public void addRemovePerformed(TWGAddRemoveEvent are) {
        // The add/remove panel sends type 1 for Add and type 2 for Remove; any other type is
        // ignored. Add copies the selected criteria into monitorstree, and Remove takes the
        // selected monitors out of it.
        if (are.getTypeName() == 1) {
            //add criterion
            DefaultMutableTreeNode[] nodelist = collcrittree.getSelectedNodes();
            // The change is queued with invokeLater instead of being made inside the event
            // handler. The Runnable keeps its own copy of the array it was given.
            SwingUtilities.invokeLater(new ThreadedAddtoList(nodelist));
        } else if (are.getTypeName() == 2) {
            DefaultMutableTreeNode[] nodelist = monitorstree.getSelectedNodes();
            SwingUtilities.invokeLater(new ThreadedRemovefromList(nodelist));
        }
    }


    //=======================================================================================
    // PRIVATE METHODS USED TO BUILD FRAME
    //=======================================================================================
    /**
     * This method initializes the empty observing view.
     * @return JPanel
     */
    public JPanel buildEmptyView() {
    	
        // Assembles the editor: the name row in the north of toppane, the split pane with both
        // trees and the add/remove panel in the centre, and the button row in the south. It uses
        // sn, taskResources and Owner, so pInit must have succeeded first. It returns toppane,
        // which GetPanel stores as returnPanel.
        Font boldFont = NLSUtilities.getBoldFont();
        //		 Top most panel
        //		    Panel to hold name of the monitor task
        // 		    TWGPanel to hold the two sets of criterias visually
        //		           TWGPanel on left to hold available criteria visually
        //		           TWGPanel on right to hold selected criteria visually
        //		    TWGPanel to hold the button panel which encompasses, ok, cancel and help
        //		    
        collcrittree = new DnDTWGInvUFTreeListView();
        // Loads the available criteria through the service node. This must happen before
        // buildDropPopup, which reads the tree's view menu.
        collcrittree.initializeTreeData(sn);
        collcrittree.setAccessibleName(taskResources.getString("QueryPickPanelTitle"));
        collcrittree.setAccessibleDescription(taskResources.getString("QueryPickPanelTitleAccessibleDesc"));
        // In create mode taskname is null here, so the title uses the lNewQueryName string. In
        // edit mode PopulateView replaces the title later.
        SetFrameTitle();

//		 Create the top panel.
        toppane = new TWGPanel(new BorderLayout());
        toppane.setBorder(new EtchedBorder());

//			 Add task name to top most panel
        namepanel = new TWGPanel();
        // jMenuClass is looked up through classForName only while the static field is null. The
        // panels and the button row all reuse the one cached Class object.
        namepanel.setClassToImitate(jMenuClass != null ? jMenuClass : (jMenuClass = classForName("javax.swing.JMenu")));
        namepanel.setLayout(GridFlowLayout.getUsefulGridFlowLayout(1, 2));
	    namepanel.addToInsets(); 
        collnamelabel = new JLabel(taskResources.getString("HMonName"));
        collnamelabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("HMonNameAccessibleDesc"));
        collname = new TWGTextField();
	    collname.getAccessibleContext().setAccessibleName(collnamelabel.getText());
        collname.getAccessibleContext().setAccessibleDescription(taskResources.getString("HMonNameAccessibleDesc"));
        namepanel.add(collnamelabel);
        namepanel.add(collname);
        toppane.add(namepanel, BorderLayout.NORTH);
//			
        // TWGPanel to visually group criteria
        topleveltree = new TWGPanel();		
        TWGSplitPane collcritsplit = new TWGSplitPane(JSplitPane.VERTICAL_SPLIT);
        collcritsplit.setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getBlackColor(), 1));
        criteriatreepanel = new TWGPanel();
        criteriatreepanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        criteriatreepanel.setAlignmentY(Component.TOP_ALIGNMENT);
        availtitlepanel = new TWGPanel();
        String availq = taskResources.getString("QueryPickPanelTitle"); 
        // The title label is the resource text followed by a colon and a space. A resource value
        // of Available gives the label Available: .
        availq = availq + ": ";
        availqlabel = new ImageLabel(availq);
        availqlabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("QueryPickPanelTitleAccessibleDesc"));
        availqlabel.setFont(boldFont);
        String availtype = taskResources.getString("all");
        // The drop-down starts with the text for the all view, which matches the setView("all", 3)
        // call below; actionPerformed later changes both together.
        availcriterialabel = new MenuImageButton(availtype);
        availcriterialabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("QueryPickPanelBtnAccessibleDesc"));
        availqtitlepanel = new TWGPanel(new BorderLayout(0,0));
        availqtitlepanel.add(BorderLayout.WEST, availqlabel);
        availqtitlepanel.add(BorderLayout.CENTER, availcriterialabel);
        availtitlepanel.add(BorderLayout.CENTER, availqtitlepanel);
        availtitlepanel.add(BorderLayout.SOUTH, new JSeparator());
        // The drop-down's popup holds one item per view name, and its items send their commands to
        // actionPerformed.
        availcriterialabel.setPopupMenu(buildDropPopup());
        criteriatreepanel.add(BorderLayout.NORTH, availtitlepanel);
        availcriterialabel.setHorizontalAlignment(SwingConstants.CENTER);
        availcriterialabel.setAlignmentX(0.5f);
        availcriterialabel.setFont(boldFont);
        collcrittree.setView("all", 3);
        collcrittree.setAsSorted(1);
        collcrittree.setTreeCellRenderer(new TWGTreeListCellRenderer());
        // Refreshes so the tree shows the all view that setView just selected.
        collcrittree.refresh();    // set the tree by default to certain catergory

        titlepanel = new TWGPanel();
        selectcriterialabel = new ImageLabel(taskResources.getString("YourQueryPanelTitle"));
        selectcriterialabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("YourHWMonAccessibleDesc"));
        titlepanel.add(BorderLayout.CENTER, selectcriterialabel);
        titlepanel.add(BorderLayout.SOUTH, new JSeparator());
//	         TWGPanel to hold available criteria visually
        criteriatreepanel.add(collcrittree, BorderLayout.CENTER);
        // This listener switches the add/remove buttons and shows popups for events on the
        // available tree.
        collcrittreelistener = new TWGInvTableTreeListener(collcrittree);
        collcrittree.addTreeListViewListener(collcrittreelistener);
        selectedcriteriapanel = new TWGPanel(new BorderLayout());
        criteriatreepanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        criteriatreepanel.setAlignmentY(Component.TOP_ALIGNMENT);
        selectedcriteriapanel.add(BorderLayout.NORTH, titlepanel);
        selectcriterialabel.setHorizontalAlignment(SwingConstants.CENTER);
        selectcriterialabel.setAlignmentX(0.5f);
        selectcriterialabel.setFont(boldFont);
//	         TWGPanel to hold selected criteria visually
        monitorstree = new TWGInvHMUFTreeListView(this);
        monitorstree.setAccessibleDescription(taskResources.getString("YourHWMonAccessibleDesc"));
	    monitorstree.setAccessibleName(taskResources.getString("YourQueryPanelTitle"));
        monitorstree.setAsSorted(1);
        monitorstree.setTreeCellRenderer(new TWGTreeListCellRenderer());
        monitorstree.refresh();
        selectedcriteriapanel.add(monitorstree, BorderLayout.CENTER);
        // This listener handles monitors tree events the same way, with the roles of the two trees
        // and the two buttons reversed.
        tablelistener = new TWGInvHMListListener(monitorstree);
        monitorstree.addTreeListViewListener(tablelistener);
        collcritsplit.add(criteriatreepanel, BorderLayout.WEST);
        collcritsplit.add(selectedcriteriapanel, BorderLayout.EAST);
        topleveltree.add(collcritsplit, BorderLayout.CENTER);
        addRemovePnl = new TWGAddRemovePanel();
        addRemovePnl.setAddButtonAccessibleDescription(taskResources.getString("addHWCritBtnAccessibleDesc"));
        addRemovePnl.setRemoveButtonAccessibleDescription(taskResources.getString("removeCritBtnAccessibleDesc"));
        addRemovePnl.addAddRemoveListener(this);
        // Both buttons start disabled. Only the two tree listeners enable them, when a node is
        // selected in one tree.
        addRemovePnl.setAddEnabled(false);
        addRemovePnl.setRemoveEnabled(false);
        topleveltree.add(addRemovePnl, BorderLayout.SOUTH);
        topleveltree.setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getBlackColor(), 1));
        insettabpane = new TWGPanel();
        insettabpane.setClassToImitate(jMenuClass != null ? jMenuClass : (jMenuClass = classForName("javax.swing.JMenu")));
        insettabpane.add(BorderLayout.CENTER, topleveltree);
        insettabpane.addToInsets();
        toppane.add(insettabpane, BorderLayout.CENTER);

        toppane.setClassToImitate(jMenuClass != null ? jMenuClass : (jMenuClass = classForName("javax.swing.JMenu")));

//		 Create button panel to hold the ok, cancel and help buttons
        JButton okbutton = new JButton (taskResources.getString("ok"));
        okbutton.getAccessibleContext().setAccessibleDescription(generalResources.getString("OKButtonAccessibleDesc"));
        okbutton.setActionCommand("ok");
        okbutton.addActionListener(this);
        
        JButton cancelbutton = new JButton (taskResources.getString("cancel"));
        cancelbutton.getAccessibleContext().setAccessibleDescription(generalResources.getString("CancelButtonAccessibleDesc"));
        cancelbutton.setActionCommand("cancel");
        cancelbutton.addActionListener(this);
        

        JButton helpbutton = new JButton (taskResources.getString("help"));
        helpbutton.getAccessibleContext().setAccessibleDescription(generalResources.getString("HelpButtonAccessibleDesc"));
     	Owner.getHelpContext().addHelp(helpbutton, "TWGInventory.MonitorNew");
        
        JButton[] buttons = {	okbutton,
							    cancelbutton,
							    helpbutton
							};
        
        btnpnl = new TWGButtonPanel(buttons);
        btnpnl.setClassToImitate(jMenuClass != null ? jMenuClass : (jMenuClass = classForName("javax.swing.JMenu")));
        toppane.add(btnpnl, BorderLayout.SOUTH);
        
        // Shows the ready text in the owner's status line once the view is complete.
        Owner.setStatusText(generalResources.getString("ReadyText"));

        return toppane;
    }
    
//  Builds Drop button popup menu
    private TWGPopupMenu buildDropPopup() {
        // Builds one menu item per view name from collcrittree.getViewMenu. Each item is labelled
        // through taskResources but uses the raw view name as its action command, so the last
        // branch of actionPerformed can pass it to setView. A null view menu gives an empty popup.
        TWGPopupMenu temppopup = new TWGPopupMenu(taskResources.getString("QueryPickPanelTitle"));
        String[] menuitems = collcrittree.getViewMenu();
        String menuItemAccessibleDesc = taskResources.getString("QueryPickMenuItemAccessibleDesc");
        if (menuitems != null) {
            for (int cnt=0; cnt < menuitems.length; cnt++) {
                JMenuItem menuItem = new JMenuItem(taskResources.getString(menuitems[cnt]));
                menuItem.getAccessibleContext().setAccessibleDescription(menuItemAccessibleDesc);
                menuItem.setActionCommand(menuitems[cnt]);
                menuItem.addActionListener(this);
                temppopup.add(menuItem);
            }
        }
        return temppopup;
    }
    
    public void actionPerformed(ActionEvent evt) {
    	System.out.println("TWGInvCustomCollectionGUI: actionPerformed"+evt.toString());
    	evt.getSource();
        // Handles the button, popup and drop-down commands. A null command is ignored. Each tree
        // change goes through invokeLater, as in addRemovePerformed.
        String command = evt.getActionCommand();
        if (command != null) {
        	System.out.println("TWGInvCustomCollectionGUI: actionPerformed The command is " + command);
	        if (command.equals("add")) {
	        	DefaultMutableTreeNode[] nodelist = collcrittree.getSelectedNodes();
	        	SwingUtilities.invokeLater(new ThreadedAddtoList(nodelist));
	        } else if (command.equals("remove")) {
	        	DefaultMutableTreeNode[] nodelist = monitorstree.getSelectedNodes();
	        	SwingUtilities.invokeLater(new ThreadedRemovefromList(nodelist));
	        } else if (command.equals("removeall")) {
	            // Remove-all copies every node of monitorstree into a DefaultMutableTreeNode
	            // array, the same form as a selection. If GetNodeList returns null, a null array
	            // is passed on.
	            ArrayList remlist = monitorstree.GetNodeList();
	            DefaultMutableTreeNode[] nodelist = null;
	            if (remlist != null) {
	                Object[] myarr = remlist.toArray();
	                nodelist = new DefaultMutableTreeNode[myarr.length];
	                for (int i = 0; i < myarr.length; i++) {
	                    nodelist[i] = (DefaultMutableTreeNode)myarr[i];
	                }
	            }
	        	SwingUtilities.invokeLater(new ThreadedRemovefromList(nodelist));
	        	
	        } else if (command.equals("cancel")) {
	        	// Cancel closes the editor through the owner without saving.
	        	Owner.consoleCancel();
	        } else if (command.equals("ok")) {
	        	DoSave();
	        } else {
	            // This is for view menu items
		        String[] menuitems = collcrittree.getViewMenu();
		        for (int cnt=0; cnt < menuitems.length; cnt++) {
		            if (command.equals(menuitems[cnt])) {
		                collcrittree.setView(command, 3);
		                String availq = taskResources.getString(menuitems[cnt]);
		                availcriterialabel.setText(availq);
		            }
	            }	
	        }
        }
    }

    public boolean TaskAlreadyExists(String name) {
    	// True when getTOID finds a hardware monitor child task with exactly this display name,
    	// that is, when it returns anything but -1.
    	boolean rc = false;
        long OID = getTOID(name);
        if (OID != -1)
        	rc = true;
        else
        	rc = false;
        return rc;
    }
    
    
    /**
     * This method either saves the current task if the user is editing, otherwise it simply
     * instantiates the task.
     */
    public void DoSave() {
    	// Saves only if monitorstree has at least one node. With an unchanged name in edit mode
    	// the existing task's data is rewritten. With a new name a task is created first, and the
    	// old one is deleted only after that succeeds. The editor closes through consoleCancel
    	// only when the steps before it finish without returning early.
    	String enteredname = collname.getText();
    	ArrayList nodelist = monitorstree.GetNodeList();
    	if (nodelist == null || nodelist.size() == 0) {
    		JOptionPane.showConfirmDialog(Owner, taskResources.getString("nocritselected"), taskResources.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	if (isedit) {
	    	// Compares the field with the name loaded by PopulateView. The comparison is
	    	// case-sensitive, so Rack2 and rack2 count as different names.
	    	if (enteredname.equals(taskname)) { 			//If the user hasn't changed the task name, then save
	    		if (SaveTask(taskname) == false) {
	    			System.out.println("TWGInvCustomCollectionGUI: DoSave: Failed to save the task.");
	            	return;
	            }
	    	} else {
	        	// A new name that belongs to another hardware monitor task is rejected before
	        	// anything is created, so no duplicate is made.
	        	if (TaskAlreadyExists(enteredname)) {
	        		JOptionPane.showConfirmDialog(Owner, taskResources.getString("duplicatename"), taskResources.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	        		return;
	        	} 
	        	if (InstantiateTask(enteredname) == false) {		//If they changed the task name, create a new task with the new name
	        		System.out.println("TWGInvCustomCollectionGUI.DoSave(): Save Failed");
	        		return;
	        	}
	        	// The old task is deleted only after the new one has been created and filled, so a
	        	// failure above leaves the original task in place.
	        	TWGRemoteTaskManager.deleteTask(sn, ta.getTask().getID());
	    	}
    	} else {  // was in create mode so lets insantiate a NEW TASK
    		// In create mode an empty name and an existing name both show the duplicatename
    		// message and leave the editor open.
    		if (enteredname == null || enteredname.length() <= 0 || TaskAlreadyExists(enteredname)) {
            	JOptionPane.showConfirmDialog(Owner, taskResources.getString("duplicatename"), taskResources.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            	System.out.println("TWGInvCustomCollectionGUI.DoSave(): You can't save this task as it already exists");
           		return;	
    		}
    		InstantiateTask(enteredname);
    	} 
    	// Closes the editor after a save, through the same call that Cancel uses.
    	Owner.consoleCancel();
    }
    
    private boolean SaveTask(String nameOfTask) {
    	// Looks up the task's object ID by display name and rewrites its data if the task is
    	// found. It returns false when no task has the name or when the write fails, and it
    	// updates taskname only on success.
    	boolean rc = false;
        long OID = getTOID(nameOfTask);
        System.out.println("SaveTask: OID is " + OID);
        System.out.println("SaveTask: The name of the task is " + nameOfTask);
        if (OID != -1) {
            if (setTaskData(OID, nameOfTask) == true) {
            	taskname = nameOfTask;
            	rc = true;
            } else {
            	rc = false;
            }
        }
        return rc;
    }
    
    private void SetFrameTitle() {
    	// Fills the TWGInvHardwareMonitorTitleNamed pattern with the task name, or with the
    	// lNewQueryName string when no name is set, and puts the result on the owner frame. For a
    	// task named Rack2 the title is the pattern with Rack2 as its first argument.
    	Object[] args = new Object[1];
    	if (taskname != null) {
    		args[0] = taskname;
    	} else {
    		args[0] = taskResources.getString("lNewQueryName");
    	}
    	String format = taskResources.getString("TWGInvHardwareMonitorTitleNamed");
        String title = MessageFormat.format(format, args);
        if (title == null)
            title = "";
        Owner.setTitle(title);
    }
    
    private long getTOID(String displayName) {
        // Walks the task table for sn and counts the entries. For the first task whose parent ID
        // is the hardware monitor parent and whose name equals displayName, it returns the key at
        // the same position in GetAllKeys. This depends on GetObjects and GetAllKeys listing
        // entries in the same order: the third task enumerated, at count 2, maps to tableKeys[2].
        // The table is emptied before either return, and -1 means no match.
        int count = 0;
        LongKeyTable key = TWGRemoteTaskManager.getTasks(sn);
        for (Enumeration enumeration = key.GetObjects(); enumeration.hasMoreElements(); ) {
            String taskID = (String)enumeration.nextElement();
            TWGConTask task = TWGConTask.getTask(taskID);
            TWGConTask parent = task.getParent();
            // Only tasks under the same parent that InstantiateTask sets are matched, so a
            // same-named task elsewhere does not count as a duplicate.
            if (parent != null && parent.getID().equals("Tivoli|TWGInventory|HardwareMonitor")) {
                if (task.getName().equals(displayName)) {
                    long[] tableKeys = key.GetAllKeys();
                    long toid = 0;
                    if (count > tableKeys.length)
                        toid = -1;
                    else
                        toid = tableKeys[count];
                    key.EmptyTable();
                    key = null;
                    parent = null;
                    task = null;
                    enumeration = null;
                    taskID = null;
                    return toid;
                }
            }
            parent = null;
            // count increases for every entry, matching or not, so it stays aligned with the key
            // positions.
            count++;
        }
        key.EmptyTable();
        key = null;
        String taskID = null;
        return -1;
    }
    
    private boolean InstantiateTask(String displayName) {
        // Loads the template properties, fills Title with the display name and TaskID with a
        // generated ID, and sets the parent task. It then creates the task through sn and writes
        // the current monitors list into it. A load failure or a creation exception shows an error
        // dialog and returns false.
        Properties props = new Properties();
        Object[] args = { new String("")};
        System.out.println("TWGInvCustomCollectionGUI: Instantiating the TASK");
        try {
            InputStream stream = TWGEnvironment.getResourceAsStream(INVENTORY_HM_TASK_PROPERTIES);
            props.load(stream);
        } catch (IOException e) {
        	TWGRas.error(16L, "TWGInvCustomCollectionGUI.instantiateTask() - Error, IOException", e);
            TWGOptionPane.showConfirmDialog(Owner, taskResources.getString("loadexp"), taskResources.getString("cnof"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE); 
            return false;
        }
        
        // The generated ID is InvCollection followed by the current time in milliseconds, for
        // example InvCollection123456 when the clock reads 123456.
        String taskID = "InvCollection" + String.valueOf(System.currentTimeMillis());
        args[0] = displayName;
        // args is reused: first it fills the Title pattern with the display name, then the TaskID
        // pattern with the generated ID.
        props.put("Title", MessageFormat.format(props.getProperty("Title"), args));
        args[0] = taskID;
        props.put("TaskID", MessageFormat.format(props.getProperty("TaskID"), args));
        // getTOID matches on this parent ID, so a task created here can be found again by name.
        props.put("ParentTaskID", "Tivoli|TWGInventory|HardwareMonitor");

        long taskOID = 0;
        boolean success = false;
        try {
            // Creation returns the object ID of the new task, which setTaskData needs in order to
            // store the monitors list.
            taskOID = TWGRemoteTaskManager.createDefaultTask(sn, props, "com.syrerio.twg.inventory.TWGInvExtension");
        } catch (TWGTaskCreationException e) {
        	TWGRas.error(16L, "TWGInvCuctomCollectionGUI.instantiateTask() - Error, TWGTaskCreationException", e);
            TWGOptionPane.showConfirmDialog(Owner, taskResources.getString("Task Error"), taskResources.getString("Could not create task"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE); 
            return success;
        }
        
        // The return value reflects only whether the data was written, since a creation failure
        // has already returned false.
        success = setTaskData(taskOID, displayName);
        return success;
    }
    
	private boolean setTaskData(long taskid, String displayName) {
		// Serializes the monitors now in monitorstree, together with the display name and task
		// object ID, into one byte packet and stores it as the task's data. Any exception is
		// printed, logged and turned into false. PopulateView reads this format back through
		// Deserialize and GetBaseArray.
		TWGInvHMCommand cmd = new TWGInvHMCommand();
        cmd.SetCollectionArray(monitorstree.GetNodeList());
        System.out.println("TWGInvCustomCollectionGUI.setTaskData taskname is " + displayName);
        cmd.SetTaskName(displayName);
        cmd.SetToid(taskid);
        byte[] packet = cmd.Serialize();
        
        try {
            TWGRemoteTaskManager.setTaskData(sn, taskid, packet);
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
        	TWGRas.error(16L, "TWGInvCustomCollectionGUI.setTaskData Exception - " + e);
            return false;
        }
	}
	    
    public void cleanPopup(JPopupMenu jpop) {
        // Removes this GUI as action listener from each JMenuItem found directly in the popup. A
        // null popup is skipped, which is the case for all four when CreatePopups never ran.
        if (jpop != null) {
            MenuElement[] menuItems = jpop.getSubElements();

            for (int i=0; i<menuItems.length; i++) {
                if (menuItems[i] instanceof JMenuItem) {
                    ((JMenuItem)menuItems[i]).removeActionListener(this);
                }
            }
            menuItems = null;
            jpop =  null;
        }
    }

    public void pCleanUp(){
    	// Releases the popups and both trees: it removes each tree's listener, disposes its event
    	// tracker, clears its renderer and nodes, and then drops the reference. Afterwards
    	// collcrittree and monitorstree are null, so this must be the last call that touches the
    	// GUI, after any queued add or remove Runnable has run.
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
		monitorstree.removeTreeListViewListener(tablelistener);
		monitorstree.getEventTracker().dispose();
		monitorstree.setTreeCellRenderer(null);
		monitorstree.removeAllNodes(monitorstree.getRoot());
		monitorstree = null;
		returnPanel = null;
		
        // The base class's early clean-up runs only after this class has released its own
        // listeners and trees.
        super.earlyCleanUp();
        
    }


    
    public void windowAttributesChanged(WindowAttributeEvent wae) {
        // Hands the console's color settings to applyColors, grouping the components by kind.
        // GetPanel also calls it directly once the view is built.
        WindowAttributes wa = wae.getWindowAttributes();
        
        // Apply the window colors to the components; null panels are skipped.
        JComponent[] consoles = { toppane };
        ImageLabel [] labels = { selectcriterialabel, availqlabel };
        JComponent[] panels = { availtitlepanel, criteriatreepanel, availqtitlepanel, selectedcriteriapanel, addRemovePnl, titlepanel, collcrittree, monitorstree, topleveltree, collnamelabel };
        ImageButton [] imageButtons = { availcriterialabel };
											  
         // Only non-null components are passed on. If two of the ten panel entries are null, an
         // eight-element array goes to applyColors.
         Vector vecPanels = new Vector();
        for (int i=0; i < panels.length; i++) {
        	if (panels[i] != null)
        		vecPanels.add(panels[i]);
        }
        
        JComponent [] nonNullPanels = new JComponent [vecPanels.size()];
        vecPanels.copyInto(nonNullPanels);
  	        
        wa.applyColors(consoles, labels, nonNullPanels, imageButtons);
	}           
    
    
	/**
	 * Method verifySaveBeforeClose.
	 * This panel does not need to prompt the user for saving when the user
	 * tries to cancel or is closing the console.
	 */
    public boolean verifySaveBeforeClose() {
        return true;
    }
	
	/**
	 * This method returns the size of the GUI
	 * @return Dimension
	 */
	public static Dimension getFrameSize() {
		// Delegates to the inherited static helper with all three size pairs, so updateUI and the
		// owner get one consistent size.
		return getFrameSize(INITIAL_WIDTH, INITIAL_HEIGHT, INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE, INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
	}
	
	
    public void updateUI(){
        // Resizes the owner only after GetPanel has built the view; before that returnPanel is
        // null and nothing happens.
        if(returnPanel != null) {
            Owner.setSize(getFrameSize());
        }
    }
    
    public void CreatePopups() {
        // Builds the four popups once, guarded by popupsnull. blankpopup gets a View submenu with
        // the same view names as the drop-down, left out when the tree has no view menu. The other
        // three popups each hold one Add, Remove or Remove All item, and their commands go to
        // actionPerformed. It reads collcrittree, so it must run after buildEmptyView.
        if (popupsnull) {
        	popupsnull = false;
        	blankpopup = new JPopupMenu();
            JMenu popview = new JMenu(taskResources.getString("view"), true);
            String[] menuitems = collcrittree.getViewMenu(); 
            if (menuitems != null) {
                for (int cnt=0; cnt < menuitems.length; cnt++) {
                    JMenuItem menuItem = new JMenuItem(taskResources.getString(menuitems[cnt]));
                    menuItem.setActionCommand(menuitems[cnt]);
                    menuItem.addActionListener(this);
                    popview.add(menuItem);
                }
                popview.setEnabled(true);
                blankpopup.add(popview);
            } 
            addcontainpopup = new JPopupMenu();
            JMenuItem add = new JMenuItem(taskResources.getString("add"));
            add.getAccessibleContext().setAccessibleDescription(taskResources.getString("lAddAccessibleDesc"));
            add.setActionCommand("add");
            add.addActionListener(this);
            addcontainpopup.add(add);
    
            removepopup = new JPopupMenu();
            JMenuItem remove = new JMenuItem(taskResources.getString("lRemove"));
            remove.getAccessibleContext().setAccessibleDescription(taskResources.getString("lRemoveAccessibleDesc"));
            remove.setActionCommand("remove");
            remove.addActionListener(this);
            removepopup.add(remove);
            
            removeallpopup = new JPopupMenu();
            JMenuItem removeall = new JMenuItem(taskResources.getString("removeall"));
            removeall.getAccessibleContext().setAccessibleDescription(taskResources.getString("removeallAccessibleDesc"));
            removeall.setActionCommand("removeall");
            removeall.addActionListener(this);
            removeallpopup.add(removeall);
        }
    }
    
    
    /**
     * Handles events from the available-criteria tree and keeps the add/remove buttons in step
     * with its selection.
     */
    public class TWGInvTableTreeListener implements UFTreeListViewListener {
        private UFTreeListView ivView = null;

        public TWGInvTableTreeListener(UFTreeListView view) {
                ivView = view;
        }

        public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
                Object evtObject = evt.getTopic();
                // Type 1 with a topic enables Add, disables Remove and clears the monitors
                // selection, so only this tree's selection drives the buttons. Type 2 shows a
                // popup at the event point, the add popup over a node or the view popup over empty
                // space. Type 8 queues removal of the nodes selected in monitorstree. Type 10
                // disables Add, and other types are ignored.
                switch ((int)evt.getType()) {
                    case 1:
                    	if (evtObject != null) {
                    		addRemovePnl.setAddEnabled(true);
                    		addRemovePnl.setRemoveEnabled(false);
                    		monitorstree.getTree().clearSelection();
                    	}
                    	break;
                    case 2:
                       // popup 
                    	if (popupsnull)
                			CreatePopups();
                        if (evtObject != null) {
                        	addcontainpopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
                        } else {
                        	blankpopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
                        }
                    	break;
                    case 8:
                    	DefaultMutableTreeNode[] nodelist = monitorstree.getSelectedNodes();
                    	SwingUtilities.invokeLater(new ThreadedRemovefromList(nodelist));
                    	break;
                    case 10:
                    	addRemovePnl.setAddEnabled(false);

                    	break;
                    default :
                            break;
                }
        }
    }
   
    /**
     * Handles events from the monitors tree, mirroring the criteria tree listener.
     */
    public class TWGInvHMListListener implements UFTreeListViewListener {
        private UFTreeListView ivView = null;

        public TWGInvHMListListener(UFTreeListView view) {
            ivView = view;
        }

        public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
                Object evtObject = evt.getTopic();
                // Type 1 with a topic enables Remove, disables Add and clears the criteria
                // selection. Type 2 shows the remove popup over a node or the remove-all popup
                // over empty space. Type 8 queues adding the nodes selected in collcrittree to
                // monitorstree. Type 10 disables Remove.
                switch ((int)evt.getType()) {
                    case 1:
                    	if (evtObject != null) {
                    		addRemovePnl.setAddEnabled(false);
                    		addRemovePnl.setRemoveEnabled(true);
                    		collcrittree.getTree().clearSelection();
                    	}
                    	break;
                    case 2:
                        if (popupsnull)
                			CreatePopups();
                		// popup
                		if (evtObject != null) {
                			removepopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
                		} else {
                			removeallpopup.show(ivView, evt.getPoint().x, evt.getPoint().y); 
                		}
                        break;
                    case 8:
                    	DefaultMutableTreeNode[] nodelist = collcrittree.getSelectedNodes();
                    	SwingUtilities.invokeLater(new ThreadedAddtoList(nodelist));
                    	break;
                    case 10:
                    	addRemovePnl.setRemoveEnabled(false);
                
                    	break;
                    default :
                        break;
                }
        }
    }
    
    /**
     * Tree of available criteria with drag support. A drag starts only over a node and carries
     * that single node.
     */
    public class DnDTWGInvUFTreeListView extends TWGInvUFTreeListView {

        /**
         * Starts dragging a selected node.
         *
         * @param dragInfo - the drag information to fill in
         */
        protected boolean startDrag(TWGDragInfo dragInfo) {
            // Starts a drag only when overNode finds a node at the drag origin. It fills the drag
            // image, offset and data object, records this tree as the outer GUI's dragSource, and
            // returns true. Over empty space it returns false and dragInfo is left unchanged.
            boolean shallIDrag = false;
            if (TWGOutput.outputEnabled)
                System.out.println("TWGinvCustomCollectionGUI.startDrag: Drag event!");
            TWGInvObject dragIO;
            dragIO = (TWGInvObject)overNode(dragInfo.dragOrigin, false);
            if (dragIO != null) {
                if (TWGOutput.outputEnabled)
                    System.out.println("Drag started on " + dragIO.getCaption());
                dragInfo.dragImage = dragIO.getImage();
                dragInfo.imageOffset = new Point(16, 16);
                dragInfo.dataObject = dragIO;
                TWGInvHardwareMonitorGUI.this.dragSource = this;
                shallIDrag = true;
            }
            return shallIDrag;
        }

        /**
         * Return a transferable object for a drop.
         */
        protected Transferable getTransferableObject(Component comp) {
            // Reads the node from the static TWGDragInfo.dragInfo, so it depends on startDrag
            // having filled dataObject for the current drag. It wraps that one node in a
            // one-element array.
            TWGInvObject node = (TWGInvObject)TWGDragInfo.dragInfo.dataObject;
            TWGInvObject[] nodes = new TWGInvObject[1];
            nodes[0] = node;
            return new TWGInvObjectTransferable(nodes);
        }

        /**
         * Determines if a component is a valid drop target for the current drag.
         *
         * @param comp the drop target to be tested.
         * @param o the object being dragged.
         */
        protected boolean isValidDropTarget(Component comp, Object o) {
            // Accepts a drop only onto collcrittree, and only when the drag came from monitorstree
            // or from collcrittree. Any other target or source gives false.
            boolean shallIDrop = false;
            if (comp == collcrittree && (TWGDragInfo.dragInfo.dragSource == monitorstree
            	 || TWGDragInfo.dragInfo.dragSource == collcrittree))
                    shallIDrop = true;
            return shallIDrop;
        }
    }

    /**
     * Adds the given nodes to monitorstree when run, which is on the event thread because every
     * caller queues it with invokeLater.
     */
    private class ThreadedAddtoList implements Runnable {
        private DefaultMutableTreeNode[] nodes = null;

        public ThreadedAddtoList(DefaultMutableTreeNode[] nodelist) {
            // The array is cloned at construction time, so later changes to the caller's array do
            // not affect what is added. A null list leaves nodes null, and that null is passed to
            // monitorstree.add.
            if (nodelist != null)
                nodes = nodelist.clone();
        }

        public void run() {
            monitorstree.add(nodes);
        }
    }

    /**
     * Removes the given nodes from monitorstree on the event thread. It is built from a selection
     * or from the full node list for remove-all.
     */
    private class ThreadedRemovefromList implements Runnable {
        private DefaultMutableTreeNode[] nodes = null;

        public ThreadedRemovefromList(DefaultMutableTreeNode[] nodelist) {
            // Clones the array as ThreadedAddtoList does, and a null list is likewise passed on as
            // null.
            if (nodelist != null)
                nodes = nodelist.clone();
        }

        public void run() {
            monitorstree.remove(nodes);
        }
    }

    // Cached JMenu class, looked up by name on first use
    static Class jMenuClass;

    /**
     * Wraps Class.forName and rethrows a ClassNotFoundException as a NoClassDefFoundError with the
     * original exception as its cause, so callers such as the jMenuClass lookups need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
