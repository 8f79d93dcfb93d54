package com.syrerio.twg.console;

import com.syrerio.console.TivoliConsole;
import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConAssociation;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGStartFullDiscoverCommand;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivationException;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonScrollObject;
import com.syrerio.twg.scheduler.SchedulerActivation;
import com.syrerio.twg.scheduler.SchedulerDialog;
import com.syrerio.twg.scheduler.SchedulerWizard;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.BeanContext;
import com.syrerio.uif.core.ChildVetoException;
import com.syrerio.uif.core.UFBeanLoader;
import com.syrerio.uif.core.UFLoaderException;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TWGMainGUI the main GUI object for the management console.
 */
public class TWGMainGUI extends TriPanelGUI 
 implements TWGConObjectListener, CommandCompleteListener, WindowAttributeListener, DirectorLookAndFeelChangeListener
 {
    /** The handler for the console. */
    private TivoliConsole ivConsole    = null;

    /** The viewer for popup events. */
    private TWGPopupEventWindow ivPopupViewer  = null;

    /** The name for the view resource bundle.*/
    private static String  ivViewResourcesBundleName   = "com.syrerio.twg.console.MainViewResources";

    /** The bundle of strings used in the console. */
    private ResourceBundle ivViewResources     = null;

    /** The handler for the group contents listener detects when an object has been selected. */
    private TWGObjectListener           ivObjectListener  = null;

    /** The toolbar handler for the console. */
    private TWGToolbarHandler  ivToolbarHandler  = null;

    /** The menu for associations. */
    private TWGSortedMenu      ivAssocMenu       = null;

    //
    // Administrator status information.
    //
    /** The host field displays the host and user id for the administrator. */
    private TWGHostAndUserField ivHostAndUserID   = null;

    /** The object count field shows the number of objects in scope. */
    private ObjectCountField   ivObjectCount     = null;

    //
    // GUI Attributes
    //
    /** The attributes object manages the GUI attributes of the console. */
    private TWGMainGUIAttributes         ivGUIAttribs         = null;

    // List of popup events (and the handler)
    /** The list of recent popup events. */
    private TWGPopupEventList   ivPopupEventList    = null;

    //
    // Data transfered from server
    //

    /** The ticker tape that shows alerts and scrolling monitors. */
    private TWGConsoleTickerTape mqs	= null;

    /** The object ID of the current association. */
    private long ivActiveAssociation          = 0;
    
    /** The object ID of the active console. */
    private long ivActiveConsole              = 0;

    /** The object ID of the active licenses. */
    private long ivAllLicenses                = 0;

    /** The object ID's of all the associations */
    private LongValueSet  ivAllAssociations        = null;

    /** The object ID's of all the managed nodes in the system  */
    private LongValueSet  ivAllManagedNodes        = null;

    /** The object ID of all of the configuration panels */
    private LongValueSet  ivAllConfigPanelBeans    = null;

    /** The object ID of all of the content information */
    private LongValueSet  ivAllContentInfo         = null;

    /** The object ID's of all the MOFs */
    private LongValueSet  ivAllMOFs                = null;

    /** The object ID's of all the pending popup events.*/
    private LongValueSet  ivPendingPopupEvents        = null;

    /** Total list of all supported categories across all Tasks. */
    private LongValueSet  ivTasksSupportingCategories = null;

    //
    // Changes to the administrator's scope
    //

    /** The object ID's of all the new configuration panels */
    private LongValueSet  ivCreatedConfigPanels    = null;

    /** Group ID's of all the newly created popup events */
    private LongValueSet  ivCreatedPopupEvents      = null;

    /** The object ID's all the new content information views */
    private LongValueSet  ivCreatedContentInfo     = null;

    /** IDs of MOFs created during this refresh. */
    private LongValueSet  ivCreatedMOFs            = null;

    /** IDs of deleted Tasks. */
    private LongValueSet  ivDeletedTasks           = null;

    /** IDs of deleted categories. */
    private LongValueSet  ivDeletedTaskCategories  = null;

    /** IDs of deleted popup event state. */
    private LongValueSet  ivDeletedPopupEvents     = null;

    /** IDs of modified Managed Objects. */
    private LongValueSet  ivModifiedMOs            = null;

    /** The status of each content information view, keyed by its object ID. */
    private LongKeyTable  ivContentInfoStatus      = null;

    /**
     * inner class for keeping track of the selection state and primary objects of a content info view.
     */
    class ContentInfoStatus
     {
        public long coid = 0;
        public boolean selected = false;
        public LongKeyTable primaryObjects = null; // list of moids - > arraylists of nodes

        /** constructor */
        public ContentInfoStatus(long oid)
         {
            coid = oid;
         }

        /**
         * keep track of an object that was picked as a primary in the group contents.
         * @param oid managed object id.
         */
        public void addPrimaryObject(long oid, TriPanelObject panel)
         {
            // A null panel is ignored. The table is created lazily, and a moid can map to several
            // panels because each new panel is appended to that moid's list.
            if (panel != null)
             {
                if (primaryObjects == null)
                 {
                    primaryObjects = new LongKeyTable();
                 }
                ArrayList al = (ArrayList)primaryObjects.FindObject(oid);
                if (al == null)
                 {
                    al = new ArrayList();
                    primaryObjects.InsertObject(oid, al);
                 }
                al.add(panel);
             }
         }

        /**
         * to string method.
         * @return String representation of object's state.
         */
        public String toString()
         {
            return getClass().getName()  + "[ coid=" + coid + ", sel=" + selected + " ]";
         }
     }

    /**
     * restore persistent scrolling monitors
     */
    private void restoreScrollingMonitors()
     {
        // Monitors that fail to deserialize are logged and skipped, so the remaining cached
        // monitors are still registered.
        if (ivGUIAttribs.areScrollingMonitorsRestartable())
         {
            int monCount = ivGUIAttribs.getCachedMonitorDataCount();
            for (int i = 0; i < monCount; i++)
             {
                IntelByteBuffer ibb = ivGUIAttribs.getCachedMonitorData(i);
                TWGMonScrollObject mso=null;
                try
                 {
                    mso = new TWGMonScrollObject(ibb);
                 }
                catch (TWGByteStreamException tbse)
                 {
                    if (TWGRas.isTraceCONSOLE)    TWGRas.debug(1L, "TWGMainGUI.restoreScrollingMonitors can't re-create the monitor scrolling object - " + tbse.toString());
                    System.out.println("TWGMainGUI.restoreScrollingMonitors can't re-create the monitor scrolling object - " +
                                       "exception: " + tbse.toString());
                 }
                if (mso != null)
                 {
                    getMarqueeScheduler().registerMonitor(mso);
                 }
             }
         }
     }

    /** Create the popup menu from the items passed in. */
    public JPopupMenu createPopup(int[] menuCount, String[][] menuActions, ActionListener al)
     {
        // The menuCount array is a layout script: 0 adds a separator, 1 adds one item, and n > 1
        // adds a cascade whose title uses the next row's label followed by n item rows.
        // menuActions rows are consumed in order, so a layout {1, 0, 2} needs 1 + 1 + 2 = 4 rows.
        // Each row holds the action command at index 0 and the resource key for its label at index
        // 1. Negative counts are skipped and consume no rows.
        TWGPopupMenu popup=null;
        popup  = new TWGPopupMenu();
        int j=0;
        JMenuItem mi = null;
        for (int i=0; i<menuCount.length; i++)
         {
            if (menuCount[i] == 0)
             {
                popup.add(new JSeparator());
             }
            else if (menuCount[i] == 1)
             {
                mi = new JMenuItem(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, menuActions[j][1]));
                mi.setActionCommand(menuActions[j++][0]);
                mi.addActionListener(al);
                popup.add(mi);
             }
            else if (menuCount[i] > 1)
             {
                // The cascade title consumes a row of its own, and only that row's label is used,
                // never its action command.
                TWGMenu cascade = new TWGMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, menuActions[j++][1]));
                for (int k=0; k<menuCount[i]; k++)
                 {
                    mi = new JMenuItem(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, menuActions[j][1]));
                    mi.setActionCommand(menuActions[j++][0]);
                    mi.addActionListener(al);
                    cascade.add(mi);
                 }
                popup.add(cascade);
             }
         }
        return popup;
     }

    /** Return the association menu. */
    public TWGSortedMenu getAssociationMenu()
     {
        return ivAssocMenu;
     }

    /** Update the label, icons and object count of the group contents. */
    public void updateContentsTitle()
     {
        long   oid = getCurrentFilter();
        TWGConObject selectedFilter = TWGConObject.FindObject(oid);
        if (selectedFilter == null)
         {
			return;	// no filter selected yet
         }
        String label = "";
        ImageIcon smallIcon = null;
        ImageIcon largeIcon = null;
        if (selectedFilter instanceof TWGConFilter)
         {
            label = ((TWGConFilter)selectedFilter).getName();

            // Check for an association.
            if (ivActiveAssociation != 0)
             {
                // The association is looked up by ID and not checked for null. Its name is
                // appended unless it is the "default.none" association. Filter icons are set only
                // when an association is active, so otherwise they stay null.
                TWGConAssociation assoc = (TWGConAssociation)TWGConObject.FindObject(ivActiveAssociation);
                if (!"default.none".equals(assoc.getIDString()))
                 label = label + " : " +  assoc.getName();
                smallIcon = ((TWGConFilter)selectedFilter).getCurrentImage(1);
                largeIcon = ((TWGConFilter)selectedFilter).getCurrentImage(0);
             }
         }
        else
         {
            label = ((TWGConGroupCategory)selectedFilter).getName();
            smallIcon = ((TWGConGroupCategory)selectedFilter).getCurrentImage(1);
            // Group categories take their large icon from image index 3, while filters use index
            // 0.
            largeIcon = ((TWGConGroupCategory)selectedFilter).getCurrentImage(3);
         }
        ((TriPanelView)getView()).setContentsLabel(label);
        ((TriPanelView)getMainConsole().getView()).getTriPanel().getGroupContentsLabel().setIcons(smallIcon, largeIcon);
        // The count covers the whole contents tree starting at the view's root, so it reflects
        // everything in scope rather than just the visible rows.
        long count = getObjectCount(((TriPanelView)getView()).getObjectsView().getRoot(), 0);
        ivObjectCount.updateObjectCount(count);
     }

    /**
     *  Get the number of objects in scope with a given node as root.
     *  @param parent the node for the subtree to be counted.
     *  @param count the running count of objects.
     *  @return the new object count.
     */
    private long getObjectCount(DefaultMutableTreeNode parent, long count)
     {
        // Only nodes that report isASource add to the count, but every node with children is
        // descended into. For example, a root with two source children, one of which has three
        // source children, gives 5.
        int childCount = parent.getChildCount();
        for (int i=0; i<childCount; i++)
         {
            TriPanelObject child = (TriPanelObject)parent.getChildAt(i);
            if (child.isASource())
                count++;
            if (child.getChildCount() > 0)
                count = getObjectCount(child, count);
         }
        return count;
     }

    public long getAssociationForCommand(String cmd)
     {
        // This is a linear scan comparing cmd with each association's ID string. It returns 0 when
        // nothing matches; an association missing from the object table would throw here.
        for (int i=0; i<ivAllAssociations.Length(); i++)
         {
            long assocID = ivAllAssociations.GetValue(i);
            TWGConAssociation assoc = (TWGConAssociation)TWGConObject.FindObject(assocID);
            if (cmd.equals(assoc.getIDString()))
             {
                return assocID;
             }
         }
        return 0;
     }

    /** Initiate a full discovery to get the state of all Managed Objects. */
    public void startManagedObjectDiscovery()
     {
        TWGStartFullDiscoverCommand cmd = new TWGStartFullDiscoverCommand();
        cmd.setCommandCompleteListener(this);
        try
         {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
         }
        catch (ServiceNodeException snx)
         {
            TWGRas.error(1L, "TWGStartFullDiscoverCommand error:", snx);
            showServiceNodeClosedDialog();
         }
        catch (InterruptedException ix)
         {
            TWGRas.error(1L, "TWGStartFullDiscoverCommand error:", ix);
         }
     }

    /** After an event list refresh call, update the managed node icons. */
    public void updateMOStates()
     {
        // Only modified objects that are also known managed nodes are updated. Each one is
        // refreshed and re-announced to the details model so its row is redrawn.
        LongValueSet nodes = LongValueSet.Intersect(ivAllManagedNodes, ivModifiedMOs);
        if (nodes.Length() > 0)
         {
            TWGGroupContentsView contentsView = ((TWGGroupContentsView)((TriPanelView)getView()).getObjectsView());
            DetailsTreeTableModel model = (DetailsTreeTableModel)contentsView.getModel();

            for (int i=0; i<nodes.Length(); i++)
             {
                updateObjectState(nodes.GetValue(i));
                model.moidAdded(nodes.GetValue(i), true);
             }
         }
     }

    /** After an event list refresh call, update the configuration panel beans. */
    public void updateConfigPanel()
     {
        // New configuration panels are merged into the full set. The created set itself is not
        // cleared here.
        int count = ivCreatedConfigPanels.Length();
        if (count > 0)
         {
            ivAllConfigPanelBeans.InsertSet(ivCreatedConfigPanels);
         }
     }

    /** After an event list refresh call, update the contnet info views. */
    private boolean updateContentInfo()
     {
        // Each new content info view gets a fresh status entry that starts unselected with no
        // primary objects. This returns true only when at least one view was added.
        int count = ivCreatedContentInfo.Length();
        if (count > 0)
         {
            for (int i=0; i<count; i++)
             {
                long ci = ivCreatedContentInfo.GetValue(i);
                ContentInfoStatus cis = new ContentInfoStatus(ci);
                ivContentInfoStatus.InsertObject(ci, cis);
             }
            ivAllContentInfo.InsertSet(ivCreatedContentInfo);
            return true;
         }
        return false;
     }

    /** After an event list refresh call, update the MOF list. */
    public void updateMOFs()
     {
        int count = ivCreatedMOFs.Length();
        if (count > 0)
         {
            ivAllMOFs.InsertSet(ivCreatedMOFs);
         }
     }

    /** Update the new popup events and open a viewer if necessary. */
    public void updatePopupEvents(boolean needPop)
     {
        if (ivConsole.isClosing())
            return;
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGUpdatingMessageInfo"));

        //
        // First process the deleted events.
        //
        int delCount = ivDeletedPopupEvents.Length();
        if (delCount > 0)
            ivPendingPopupEvents.DifferenceSet(ivDeletedPopupEvents);

        //
        // Now process the new events.
        //
        int addCount = ivCreatedPopupEvents.Length();
        if (addCount > 0)
            ivPendingPopupEvents.InsertSet(ivCreatedPopupEvents);
        if ((addCount > 0) || (delCount > 0))
         {
            // The event list, the ticker and the open viewer all receive the same created and
            // deleted sets, so they stay consistent with ivPendingPopupEvents.
            ivPopupEventList.updateEventList(ivCreatedPopupEvents, ivDeletedPopupEvents);
            mqs.updateAlertData(ivCreatedPopupEvents, ivDeletedPopupEvents);
            if (ivPopupViewer != null)
             {
                TWGPopupEventWindow pew = getPopupViewer();
                pew.updatePopupData(ivDeletedPopupEvents, false);
                if (addCount > 0)
                 {
                    Point popLocation   = pew.getLocation();
                    pew.getSize();
                    // Either coordinate above -2000 counts as on screen, so the viewer is only
                    // reopened when both x and y are at or below -2000.
                    if ((popLocation.x > -2000) || (popLocation.y > -2000))
                     {
                        pew.toFront();
                     }
                    else
                     {
                        // The viewer is parked off screen, so reopen it on the first new event.
                        pew.consoleCancel(0);
                        pew.show(ivCreatedPopupEvents.GetValue(0));
                     }
                 }
             }
            else if ((addCount > 0) && (needPop == true))
             {
                getPopupViewer().show(ivCreatedPopupEvents.GetValue(0));
             }
         }
     }

    /**
     *  After an event list refresh call, update information and warn the user about deleted objects if necessary.
     */
    private void updateCategoryEditors()
     {
        if (ivConsole.isClosing())
            return;
        TWGTaskCategoryEditor tce = TWGTaskCategoryEditor.getTaskCategoryEditor();
        if (tce != null)
         {
            // Check if the editor is for a category that is being deleted.
            long catid = tce.getCategoryID();
            // A category ID of -1 means the editor has no category, so it is never treated as
            // deleted.
            if ((catid != -1) && (ivDeletedTaskCategories.Find(catid) >= 0))
             {
                // Close the task editor because the category is being deleted.
                TWGConsoleUtilities.dragTaskError("TWGEditedCategoryWasDeleted", tce.getTitle());
                tce.removeFromMainConsole();
             }
            else
             {
                // Check if a Task or child category is being deleted.
                LongValueSet delObjs = new LongValueSet(ivDeletedTasks);
                delObjs.InsertSet(ivDeletedTaskCategories);

                if (delObjs.Length() > 0)
                    tce.objectsWereDeleted(delObjs);
             }
         }
     }

    /** Get the configuration panel beans. */
    public LongValueSet getConfigBeans()
     {
        return ivAllConfigPanelBeans;
     }

    /** Get the status of the content information beans. */
    public LongKeyTable getContentInfoStatus()
     {
        return ivContentInfoStatus;
     }

    /** Create a list of all the selected content information views. */
    public LongValueSet getSelectedTaskAssociationViews()
     {
        LongValueSet temp=new LongValueSet();
        // Only views marked selected are collected; the result is a new set on each call.
        Enumeration e = ivContentInfoStatus.GetObjects();
        while (e.hasMoreElements())
         {
            ContentInfoStatus cis = (ContentInfoStatus)e.nextElement();
            if (cis.selected)
                temp.InsertValue(cis.coid);
         }
        return temp;
     }

    /** Get the list of MOFs known to the console. */
    public LongValueSet getMOFs()
     {
        return ivAllMOFs;
     }

    /** Get the status of the licenses. */
    public TWGConLicenses getLicenses()
     {
        return (TWGConLicenses)TWGConObject.FindObject(ivAllLicenses);
     }

    public Object loadBean(String bean)
     {
        Object obj = null;
        // A null or empty name returns null without touching the loader.
        if ((bean == null) || (bean.equals("")))
            return null;
        // Load the bean, then detach it from the bean context.
        try
         {
            BeanContext bc = ivConsole.getBeanContext();
            UFBeanLoader loader = new UFBeanLoader(bc);
            obj = loader.loadBean(bean);
            Object temp[] = new Object[1];
            temp[0] = obj;

            // The loaded bean is removed from the bean context so the console context does not
            // keep it as a child. A load failure or a veto from that removal both yield null.
            if (bc != null)
               bc.removeChildren(temp);
         }
        catch (UFLoaderException ufle)
         {
            obj = null;
         }
        catch (ChildVetoException cve)
         {
            obj = null;
         }
        return obj;
     }

    public UFFrame getFrame()
     {
        return ivConsole.getFrame();
     }

    public String getObjectText(long oid)
     {
        String name="";
        // Objects of any other type, or IDs that are not found, give an empty string.
        TWGConObject object = TWGConObject.FindObject(oid);

        // Create the label from the contents type.
        if (object instanceof TWGConManagedObject)
         {
            name = ((TWGConManagedObject)object).getName();
         }
        else if (object instanceof TWGConFilter)
         {
            name = ((TWGConFilter)object).getName();
         }
        else if (object instanceof TWGConTask)
         {
            name = ((TWGConTask)object).getName();
         }
        return name;
     }

    /** Launch a task using the subtask and associations specified. */
    public void launchTask(TWGSubtask subTask, LongValueSet moid, LongValueSet foid, Object data)
     {
        launchTask(subTask, moid, foid, data, 0, null);
     }

    /** Launch a task using the subtask and associations specified. */
    public void launchTask(TWGSubtask subTask, LongValueSet moset, LongValueSet foset, Object data, int launchInfo)
     {
        launchTask(subTask, moset, foset, data, launchInfo, null);
     }

    /** Launch a task using the subtask and associations specified. */
    public void launchTask(TWGSubtask subTask, LongValueSet moset, LongValueSet foset, Object data, int launchInfo, byte[] actData)
     {
        LongValueSet moid = null;
        LongValueSet foid = null;
        // Both ID sets are copied so that later changes by the caller cannot alter what is
        // prompted for, scheduled or activated.
        if (moset != null)
         {
            moid = new LongValueSet(moset);
         }
        if (foset != null)
         {
            foid = new LongValueSet(foset);
         }
        if (subTask != null)
         {
            int selected_value = 2;
            // Going to execute subtask, so prompt for immediate or scheduled options
            // no prompting if stand-alone
            if (((launchInfo&1) == 0) && isStandAlone() == false)
             {
                // Non-interactive scheduled subtasks use dialog mode 7 when task scheduling is
                // set; all other subtasks use mode 3. Mode 3 is shown only when general prompting
                // is set, or when launchInfo is exactly 2 and dragged-task prompting is set.
                if (subTask.isInteractive() == false && subTask.isScheduled() == true && ivGUIAttribs.isTaskSchedulingSet())
                 {
                    selected_value = SchedulerDialog.showConfirmDialog(ivConsole.getFrame(), subTask, moid, foid, 7);
                 }
                else
                 {
                    if (ivGUIAttribs.isTaskPromptingSet())
                     {
                        // prompt for task
                        selected_value = SchedulerDialog.showConfirmDialog(ivConsole.getFrame(), subTask, moid, foid, 3);
                     }
                    else if (launchInfo == 2 && ivGUIAttribs.isDraggedTaskPromptingSet())
                     {
                        selected_value = SchedulerDialog.showConfirmDialog(ivConsole.getFrame(), subTask, moid, foid, 3);
                     }
                 }
                // A result of 4 opens the scheduler wizard. The frame stays busy until the wizard
                // is closed, and nothing runs now. Any result other than 2 or 4 launches nothing.
                if (selected_value == 4)
                 {
                    //
                    // Open the scheduler wizard.
                    //

                    ivConsole.getFrame().setBusy(true);

                    SchedulerWizard dlg = new SchedulerWizard(this, subTask, moid, foid, actData);
                    dlg.setVisible(true);

                    ivConsole.getFrame().setBusy(false);
                 }
             }

            if (selected_value == 2)
             {
                // Immediate execution
                if (subTask.isScheduled())
                 {
                    //
                    // make sure the remote job manager is initialized
                    //
                    if (TWGRemoteJobManager.initialize() == 0L)
                     {
                        // now execute
                        processRunnable (new doActivateNow(subTask, moid, foid, actData));
                     }
                 }
                else
                 {
                    // Put the status into the panel.
                    if (subTask.isInteractive() && (isStandAlone() == false))
                     {
                        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGStartingTaskInfo"));
                        startStatusIndicator();
                     }

                    // The activator is constructed only for its side effect of starting the task;
                    // the reference is not kept. On failure the status indicator is stopped even
                    // if it was never started.
                    try
                     {
                        new TWGTaskActivator(subTask, moid, foid, this, data, actData);
                     }
                    catch (TWGTaskActivationException e)
                     {
                        // Turn off the status indicator and log the failure.
                        stopStatusIndicator();
                        TWGRas.error(1L, "TWGMainGUI.Activation failed, subtask=" + subTask.getID());
                     }
                 }
             }
         }
     }

    /**
     * private helper class to schedule the scheduler execute now command
     */
    private class doSchedulerExecuteNow implements Runnable
     {
        private long joid    = 0;
        private int  jactoid = 0;

        // parameters passed in to set data for business logic
        doSchedulerExecuteNow(long jid, int jaid)
         {
            joid    = jid;
            jactoid = jaid;
         }

        // Implements abstract method defined in Runnable
        public void run()
         {
            TWGMainGUI gui = getMainConsole();
            gui.getFrame().setBusy(true);
            SchedulerActivation act = new SchedulerActivation(gui, joid, jactoid);
            act.setVisible(true);
            gui.getFrame().setBusy(false);
         }
     }

    /**
     * private helper class to hold data and execute activate
     */
    private class doActivateNow implements Runnable
     {
        TWGSubtask subTask = null;
        LongValueSet moid  = null;
        LongValueSet foid  = null;
        byte[] actData     = null;

        // parameters passed in to set data for business logic
        public doActivateNow(TWGSubtask s, LongValueSet m, LongValueSet f, byte[] ad)
         {
            subTask = s;
            moid    = m;
            foid    = f;
            actData = ad;
         }

        // Implements abstract method defined in Runnable
        public void run()
         {
            long jobID      = subTask.getJobID();
            int jactoid     = TWGRemoteJobManager.activateJob(jobID, moid, foid, actData);
            // A zero job ID or zero activation ID means the activation failed, so a failure
            // message is shown instead of the activation dialog.
            if (jobID == 0 || jactoid == 0)
             {
                // popup a failed message
                SchedulerActivation.showFailedMessage(ivConsole.getFrame(), subTask, moid, foid);
             }
            else
             {
                TWGMainGUI gui = getMainConsole();
                gui.getFrame().setBusy(true);
                SchedulerActivation act = new SchedulerActivation(gui, jobID, jactoid);
                act.setVisible(true);
                gui.getFrame().setBusy(false);
             }
         }
     }

    /** Load the GUI bean specified by className. The bean must implement TWGTaskFrameImplementor. */
    public TWGTaskFrameImplementor loadTaskGUI(String className)
     {
        // A bean that loads but does not implement TWGTaskFrameImplementor throws
        // ClassCastException here.
        return (TWGTaskFrameImplementor)loadBean(className);
     }

    /**
     * This method will return the operator id associated with the currently logged on User
     * of the Management Console.
     *
     * @return  String The operator id associated with the currently logged on User
     *                 of the Management Console.
     */
    public String getUserID()
     {
        // The active console object is not checked for null before use.
        TWGConActiveConsole ac = (TWGConActiveConsole)TWGConObject.FindObject(ivActiveConsole);
        return ac.getUserID();
     }

    /** Returns the object ID of the active console. */
    public long getActiveConsoleID()
     {
        return ivActiveConsole;
     }

    public TWGHostAndUserField getHostField()
     {
        return ivHostAndUserID;
     }

    public TWGObjectListener getGroupContentsListener()
     {
        return ivObjectListener;
     }

    public TWGToolbarHandler getToolbarHandler()
     {
        return ivToolbarHandler;
     }

    public LongValueSet getTasksSupportingCategories()
     {
        return ivTasksSupportingCategories;
     }

 }
