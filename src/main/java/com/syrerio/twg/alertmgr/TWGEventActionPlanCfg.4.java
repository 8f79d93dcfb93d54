package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTriSplitPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFBooleanPreference;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public final class TWGEventActionPlanCfg extends  JPanel
                      implements ActionListener,CommandCompleteListener,
                                 TWGEventDialogListener, WindowAttributeListener
{
    private static Dimension actionlogDim = null;
    private static Point actionlogPos = null;

    private boolean firsttime = true;

    private JMenu editMenu, viewmenu, helpMenu, newMenu;
    private UFToolBarButton refreshButton;
    private JPanel leftpanel, centerpanel, rightpanel, toolbarPanel, barpanel;
    private JMenuBar menubar;
    private UFToolbar toolbar;
    private Vector newFilterMenuItems = null;

    private TWGTriSplitPane triSplitter;
    private boolean triSplitPref = true;

    private TWGSplitPane bigSplitter = null;
    private TWGSplitPane lilSplitter = null;

    private JRadioButtonMenuItem hSplitMenuItem, vSplitMenuItem;
    private ImageLabel[] imageLabels;
    private JMenuItem deleteMenuItem, newPlanMenuItem, newDistPlanMenuItem;
    private JMenuItem closemenuitem, refreshmenuitem,
            hContents, helpIndexMenuItem, showsysvarmenuitem,
            importMenuItem, exportMenuItem, exportHTMLMenuItem,exportXMLMenuItem;
	private JMenu exportMenu = null;

    private UFToolBarButton deleteButton;

    private MyUFTreeListView plantree, filtertree, actiontree;
    private MyUFTreeListView treeViews[];
    private TreeObj[] filterParents = null;
    private TreeObj[] planParents = null;

    private JPopupMenu popup;
    private ActionListener popupListener;

    private Vector parentActionHandles, childActionHandles;
    private TreeListener planTreeListener, filterTreeListener, actionTreeListener;
    private UFPrefGroup taskPreferences;
    private Enumeration preOrderEnumeration;

    private Vector eventfilterdialogs = new Vector();
    private Vector eventactiondialogs = new Vector();
    private Vector importdialogs = new Vector();
    private PlanName planName;

    private TWGEventTaskFrame taskFrame;
    private ServiceNode conn, remoteTaskMgrSvcNode;
    private Locale locale;

    private boolean panelBuilt = false;
    private int panelBuiltIndex = 0;

    private Object consoleClosingLock = new Object();
    private int ioPendingCnt = 0;

    private boolean consoleClosed = false;

    private Vector getFilterListeners, getActionListeners, planUpdates;
    private TWGEventManageProperties[] eventFilterProps = null;
    private TWGEventManageProperties[] eventPlanProps = null;

    private boolean gotPlans = false;
    private boolean gotParentActions = false;
    private boolean gotChildActions = false;
    private boolean allCmdsBack = false;
    private boolean buildViewComplete = false;

    /**
     * Prompts for a plan name, re-asking while the entry is blank or all whitespace. Cancel, which
     * returns null, aborts without effect.
     */
    final class PlanName {
        public void setPlanName(TWGEventActionPlan plan,
        		String text, String title, boolean distributed) {
            String oldname = null;
            if (plan != null) oldname = plan.getName();
            String inputName = "";
            boolean gottaName = false;
            while (gottaName == false) {
                inputName =(String)JOptionPane.showInputDialog(taskFrame,
                	text, title, JOptionPane.QUESTION_MESSAGE, null, null, oldname);
                if (inputName == null)
                    break;
                if (inputName.trim().length() > 0)
                    gottaName = true;
            }
            // A result is posted only for a new plan or a changed trimmed name. The vector layout
            // is name, original plan (null means new), then the distributed flag; processResult
            // reads it back by these indices.
            if (gottaName == true &&
            	(plan == null || !inputName.trim().equals(plan.getName()))) {
            	Vector results = new Vector();
            	results.addElement(inputName.trim());
            	results.addElement(plan);
            	results.addElement(new Boolean(distributed));
            	processResult(new TWGEventDialogEvent(this, results));
            }
        }// end method setPlanName
    } //end class PlanName

    /**
     * Runs as each outstanding request completes; nothing happens until plans, parent actions and
     * child actions have all been received.
     */
    private void commandReturned() {
		if (gotPlans && gotPlans && gotParentActions && gotChildActions) {
			// The first completed round only clears firsttime. Later rounds turn off the busy
			// state, and re-enable the UI only once the view has been built.
			if( firsttime ) {
				firsttime = false;
			} else {
		    	taskFrame.setBusy(false);
		    	if( buildViewComplete ) enableUIs(true);

			}
			allCmdsBack = true;
			// panelBuilt becomes true only on the second full round of results, so verifyOnClose
			// refuses to close until then. Each later round increments the counter past 2 and
			// leaves panelBuilt set.
			panelBuiltIndex++;
			if (panelBuiltIndex == 2) {
				panelBuilt = true;
			}
		}
    }

    /**
     * Caches the plan tree root's children on first use. The new plan goes under the first parent
     * whose distributed flag matches. Returns null, and adds nothing, when no parent matches.
     */
    private TreeObj addPlanToTree(TWGEventActionPlan plan) {
        // add plan under the parent node with the same distribution type
        TreeObj plannode = null;
        if (planParents == null) {
        	planParents = new TreeObj[plantree.getRoot().getChildCount()];
        	for (int i = 0; i<plantree.getRoot().getChildCount(); i++) {
        		planParents[i] =
                    (TreeObj)plantree.getRoot().getChildAt(i);
        	}
        }
        for (int i = 0; i<planParents.length; i++) {
        	if (plan.isDistributed() == planParents[i].isDistributed()) {
                plannode = new TreeObj(plan);
		        plantree.addNode(planParents[i], plannode);
                break;
        	}
        }
        return plannode;
    }

    /**
     * Caches the filter tree root's children on first use. With exactly one parent, every filter
     * goes under it; otherwise the parent whose properties class name equals the handle's object
     * class is chosen. Returns null when none matches.
     */
    private TreeObj addFilterToTree(TWGEventFilterHandle handle) {
        // add filter under the parent node for its class
        TreeObj filternode = null;

        if (filterParents == null) {
        	filterParents = new TreeObj[filtertree.getRoot().getChildCount()];
        	for (int i = 0; i<filtertree.getRoot().getChildCount(); i++) {
        		filterParents[i] = (TreeObj)filtertree.getRoot().getChildAt(i);
        	}
        }
        String filterClassName = handle.getObjectClassName();
        for (int i = 0; i<filterParents.length; i++) {
            if (filterParents.length == 1 ||
                filterClassName.equals((
                ((TWGEventManageProperties)filterParents[i].getUserObject()).getClassName()))) {
                filternode = new TreeObj(handle);
		        filtertree.addNode(filterParents[i], filternode);
                break;
            }
        }
        return filternode;
    }

// event dialogs return here
    public void processResult(TWGEventDialogEvent evt) {
        Object source = evt.getSource();
        Object result = evt.getResult();
// add or rename an action plan
        if (source instanceof PlanName) {
        	Vector results = (Vector)result;
        	String newPlanName = (String)results.elementAt(0);
        	TWGEventActionPlan oldplan = (TWGEventActionPlan)results.elementAt(1);

        	if (oldplan == null) { //new plan
            	TWGEventActionPlan plan = new TWGEventActionPlan(newPlanName);
            	plan.setDistributedFlag(((Boolean)results.elementAt(2)).booleanValue());
                sendAddPlan(plan);
        	} else
            	// rename an old plan
            {
                // if the plan is in the tree, rename it through a plan update
                long key = oldplan.getKey();
                preOrderEnumeration=plantree.getRoot().preorderEnumeration();
                while (preOrderEnumeration.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                            preOrderEnumeration.nextElement();
                    if (node.getUserObject() instanceof TWGEventActionPlan &&
                        key == ((TWGEventActionPlan)node.getUserObject()).getKey()) {
                    	PlanUpdate x =
                            new PlanUpdate(node, newPlanName, 4);
                        planUpdates.addElement(x);
                        return;
                    }
                }
                // The distributed flag from the prompt is applied only on this path; a queued
                // update carries just the node and the new name.
                oldplan.setDistributedFlag(((Boolean)results.elementAt(2)).booleanValue());
                oldplan.setName(newPlanName);
                sendAddPlan(oldplan);
            }   //end else  rename an old plan
        } else
// add or modify an event filter
        if( (source instanceof TWGEventFilterDialog) ||
            (source instanceof GetFilterListener) ) {
            
            TWGEventFilter newFilter =(TWGEventFilter)result;

// something has changed, refresh the plan nodes that use this filter
            long key = newFilter.getKey();
// see if name changed. if it did, update it
            preOrderEnumeration=filtertree.getRoot().preorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    preOrderEnumeration.nextElement();
                if (node.getUserObject() instanceof TWGEventFilterHandle &&
                    key == ((TWGEventFilterHandle)node.getUserObject()).getKey()) {
                	TWGEventFilterHandle handle = (TWGEventFilterHandle)node.getUserObject();
                    if (handle.getName() != newFilter.getName()) {
                        handle.setName(newFilter.getName());
                        node.setUserObject(handle);
                        ((TreeObj)node).setCaption(handle.getName());
                    	filtertree.invalidate();
                		filtertree.validate();
                		filtertree.repaint();
                        refreshPlanTree(node.getUserObject(), false);
                    }
                    return;
                }
            }
            // have a new filter, add it under its class's parent node
            TWGEventFilterHandle newEventFilterHandle = (TWGEventFilterHandle)newFilter;
            TreeObj filternode = addFilterToTree(newEventFilterHandle);
            // The parent is expanded only if a parent class node was found.
            if (filternode != null) {
            	filtertree.refresh();
            	filtertree.getTree().expandPath(
                	new TreePath(
                		((DefaultMutableTreeNode)filternode.getParent()).getPath()));
            }
        }  else
// add or modify an event action
        if( (source instanceof TWGEventActionDialog) ||
            (source instanceof GetActionListener) ) {
            
            TWGAction newAction =(TWGAction)result;
            long key = newAction.getKey();
            long parentkey = newAction.getParentKey();
            DefaultMutableTreeNode parentnode = null;

            // One pass does two jobs: it records the level-1 node whose key equals the action's
            // parent key, and it renames the action if it already exists. Because the walk is
            // pre-order, the parent is normally recorded before its children are reached.
            preOrderEnumeration = actiontree.getRoot().preorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                        preOrderEnumeration.nextElement();
                // find the action's parent node
                if (node.getLevel() == 1 &&
                    ((TWGActionHandle)node.getUserObject()).getKey() == parentkey)
                    parentnode = node;
                // find action node and rename it
                if (node.getLevel() > 0 &&
                    key == ((TWGActionHandle)node.getUserObject()).getKey()) {
			        TWGActionHandle handle = (TWGActionHandle)node.getUserObject();
                    if (handle.getName() != newAction.getName()) {
                        handle.setName(newAction.getName());
                        node.setUserObject(handle);
                        ((TreeObj)node).setCaption(handle.getName());
			    		actiontree.invalidate();
	        			actiontree.validate();
                		actiontree.repaint();
                        refreshPlanTree(node.getUserObject(), false);
                    }
                    return;
                }
            }
// have a new event action, add it as a child of its parent node
            if (parentnode != null) {
			    TWGActionHandle newActionHandle = new TWGActionHandle(newAction);
			    actiontree.addNode(parentnode, new TreeObj(newActionHandle));
            	actiontree.refresh();
            	actiontree.getTree().expandPath(
                  new TreePath(parentnode.getPath()));
            }
        }
    }  // end processResult event dialog

    /**
     * Waits on consoleClosingLock while I/O is pending, then saves layout preferences, unregisters
     * listeners and help, dismantles the split panes, trees, menus, toolbar and popup, and drops
     * every reference. It is not written to run twice, because many fields are used before their
     * null checks.
     */
    public void cleanup() {
    	synchronized (consoleClosingLock) {
    		// Set under the lock before waiting so that I/O code which sees consoleClosed can
    		// decrement ioPendingCnt and notify instead of starting new work.
    		consoleClosed = true;
    		if (ioPendingCnt > 0) {
   				try {
    				// Blocks until the lock is notified. An interrupt ends the wait silently and
    				// teardown continues with I/O possibly still pending.
    				consoleClosingLock.wait();
				} catch (InterruptedException e) {}
			}
    	}

        try {
            // The remote task manager node is closed before any UI teardown. A
            // ServiceNodeException is only logged so that cleanup still completes.
            if (remoteTaskMgrSvcNode != null)
			    remoteTaskMgrSvcNode.Close();
        } catch (ServiceNodeException e) {
            TWGEventGUIServiceNode.debug(
                "TWGEventActionPlanCfg.cleanup: exception!", e);
        }

        // Preferences are written only if a preference group exists. The split positions are taken
        // from whichever splitters are still alive, so this must run before the splitters are
        // nulled below.
        if (taskPreferences != null) {
            UFBooleanPreference boolpref =
            	new UFBooleanPreference("EventmgrHSplitLayout",
           	new Boolean(triSplitPref));
            taskPreferences.addPreference(boolpref);
            if (triSplitter != null) {
                UFPreference pref =
                	new UFPreference("EventmgrSplit1",
                	new Float(triSplitter.getSplitBar1Position()));
			    taskPreferences.addPreference(pref);
                pref =
                    new UFPreference("EventmgrSplit2",
                    new Float(triSplitter.getSplitBar2Position()));
                taskPreferences.addPreference(pref);
            }
			if (bigSplitter != null) {
                UFPreference pref =
                    new UFPreference("EventmgrSplitB1",
                    new Float(bigSplitter.getSplitBarPosition()));
                taskPreferences.addPreference(pref);
			}
			if (lilSplitter != null) {
                UFPreference pref =
                    new UFPreference("EventmgrSplitB2",
                    new Float(lilSplitter.getSplitBarPosition()));
                taskPreferences.addPreference(pref);
			}
            UFPreference pref =
               	new UFPreference("EventmgrActionLogSize", actionlogDim);
            taskPreferences.addPreference(pref);
            pref = new UFPreference("EventmgrActionLogPos", actionlogPos);
            taskPreferences.addPreference(pref);
            taskFrame.getTaskActivator().getMainConsole().
            	saveUserPreferences("EventActionPlanCfg", taskPreferences);
        }
        taskFrame.getMainGUI().removeWindowAttributeChangeListener(this);

        if (hContents != null) {
            taskFrame.getHelpContext().removeHelp(hContents);
            hContents = null;
        }
        if (helpIndexMenuItem != null) {
            taskFrame.getHelpContext().removeHelp(helpIndexMenuItem);
            helpIndexMenuItem = null;
        }
        // The tri-splitter and the big/little splitter pair hold the same three panels. Each block
        // releases the panels from its own container before that container is dropped.
        if (triSplitter != null) {
            triSplitter.remove(leftpanel);
            triSplitter.remove(centerpanel);
            triSplitter.remove(rightpanel);
            remove(triSplitter);
            triSplitter = null;
        }
		if( bigSplitter != null ) {
			bigSplitter.remove(leftpanel);
			bigSplitter.remove(lilSplitter);
			remove(bigSplitter);
			bigSplitter = null;
	   	}
		if( lilSplitter != null ) {
			lilSplitter.remove(centerpanel);
			lilSplitter.remove(rightpanel);
			remove(lilSplitter);
			lilSplitter = null;
		}
        if (leftpanel != null) {
            if (plantree != null) leftpanel.remove(plantree);
            leftpanel = null;
        }
        if (centerpanel != null) {
            if (filtertree != null) centerpanel.remove(filtertree);
            centerpanel = null;
        }
        if (rightpanel != null) {
            if (actiontree != null) rightpanel.remove(actiontree);
            rightpanel = null;
        }
        // Nodes are cleared and the model is replaced with one over the bare root, so the tree
        // keeps no node references. planParents is reset because it caches the root's children.
        if (plantree != null) {
            plantree.removeAllNodes(plantree.getRoot());
            planParents = null;
            plantree.setModel(
                new DefaultTreeModel(plantree.getRoot()));
            // The plan tree listener is also registered on both "new plan" menu items, so it is
            // removed from each of them as well.
            if (planTreeListener != null) {
                plantree.removeTreeListViewListener(planTreeListener);
                if (newPlanMenuItem != null)
                    newPlanMenuItem.removeActionListener( planTreeListener );
                if (newDistPlanMenuItem != null)
                    newDistPlanMenuItem.removeActionListener( planTreeListener );
            }
            planTreeListener = null;
            plantree = null;
            newPlanMenuItem = null;
            newDistPlanMenuItem = null;
        }
        eventPlanProps = null;
        if (filtertree != null) {
            filtertree.removeAllNodes(filtertree.getRoot());
            filterParents = null;
            filtertree.setModel(
            	new DefaultTreeModel(filtertree.getRoot()));
            if (filterTreeListener != null) {
                filtertree.removeTreeListViewListener(filterTreeListener);
                // The filter tree listener was attached to every item in newFilterMenuItems, and
                // each item is detached individually.
                if (newFilterMenuItems != null && newFilterMenuItems.size() > 0) {
                    for (int i = 0; i<newFilterMenuItems.size(); i++) {
                        JMenuItem mi = (JMenuItem)newFilterMenuItems.elementAt(i);
                        mi.removeActionListener(filterTreeListener);
                    }
                }
            }
            filterTreeListener = null;
            filtertree = null;
            newFilterMenuItems = null;
        }
        eventFilterProps = null;
        if (actiontree != null) {
            actiontree.removeAllNodes(actiontree.getRoot());
            actiontree.setModel(
            	new DefaultTreeModel(actiontree.getRoot()));
            if (actionTreeListener != null) {
                actiontree.removeTreeListViewListener(actionTreeListener);
            }
            actionTreeListener = null;
            actiontree = null;
        }
        removeAllActionListeners();
        if( newMenu != null ) {
            newMenu.removeAll();
            newMenu = null;
        }
        if( editMenu != null ) {
            editMenu.removeAll();
            editMenu = null;
        }
        if( viewmenu != null ) {
            viewmenu.removeAll();
            viewmenu = null;
        }
        if( helpMenu != null ) {
            helpMenu.removeAll();
            helpMenu = null;
        }
	    if( exportMenu != null ) {
	        exportMenu.removeAll();
	        exportMenu = null;
	    }
        refreshButton = null;
        deleteButton = null;
        deleteMenuItem = null;
        closemenuitem = null;
        refreshmenuitem = null;
        showsysvarmenuitem = null;
        importMenuItem = null;
        exportMenuItem = null;
        exportHTMLMenuItem = null;
		exportXMLMenuItem = null;
        hSplitMenuItem = null;
        vSplitMenuItem = null;
        imageLabels = null;
        treeViews = null;
        parentActionHandles = null;
        childActionHandles = null;
        taskPreferences = null;
        preOrderEnumeration = null;
        if (eventfilterdialogs != null) {
            eventfilterdialogs.removeAllElements();
            eventfilterdialogs = null;
        }
        if (eventactiondialogs != null) {
            eventactiondialogs.removeAllElements();
            eventactiondialogs = null;
        }
        if (importdialogs != null) {
            importdialogs.removeAllElements();
            importdialogs = null;
        }
        planName = null;
        taskFrame = null;
        conn = null;
        remoteTaskMgrSvcNode = null;
        locale = null;
        getFilterListeners = null;
        getActionListeners = null;
        planUpdates = null;
        if (barpanel != null) {
            // Menus are removed from the last index down so that removals don't shift the indices
            // still to be visited.
            for (int i = menubar.getMenuCount() - 1; i >= 0; i--) {
                menubar.remove(i);
            }
            toolbarPanel.remove(toolbar);
            barpanel.remove(menubar);
            barpanel.remove(toolbarPanel);
           	menubar = null;
            toolbar = null;
            toolbarPanel = null;
            barpanel = null;
        }
        if (popup != null) {
            // Iterates backwards for the same reason, detaching popupListener from each menu item
            // before removing it.
            for (int i = popup.getComponentCount()-1; i >= 0; i--) {
			    Component comp = popup.getComponent(i);
                if (comp instanceof JMenuItem) {
                    ((JMenuItem)comp).removeActionListener(popupListener);
                }
                popup.remove(i);
            }
            popup = null;
            popupListener = null;
        }
        removeNotify();
    }

// return true if we get to close
    public boolean verifyOnClose(
    	int cancelType) {

        if( !panelBuilt ) return false;

		// For cancel type 1, empty plan or filter nodes are selected and shown one at a time.
		// Answering yes to the first warning stops the scan and allows closing; answering no
		// cancels the close.
		if( cancelType == 1 ) {
            preOrderEnumeration=plantree.getRoot().preorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                        preOrderEnumeration.nextElement();
                // if this node is empty, show it to the user and ask before closing
                if( node.getUserObject() instanceof TWGEventActionPlan ||
                    node.getUserObject() instanceof TWGEventFilterHandle ) {
                    if( node.getChildCount() == 0) {
                        plantree.scrollNodeToVisible(node);
                        plantree.clearSelection();
                        TreePath path = new TreePath(node.getPath());
                        plantree.getTree().expandPath(path);
                        plantree.getTree().addSelectionPath(path);
                        if (TWGOptionPane.showConfirmDialog(taskFrame,
                	        TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDangling"),
                	        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                	        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                		    break;
                        } else
                            return false;
                    }
                }
            }
		    
	    }

        // Any open filter or action dialog can veto the close. Dialogs earlier in the list have
        // already been cleaned up by the time a later one vetoes.
        if( eventfilterdialogs.size() > 0 ) {
    	    for(int i = 0; i < eventfilterdialogs.size(); i++) {
        	    TWGEventFilterGUI gui = (TWGEventFilterGUI)eventfilterdialogs.elementAt(i);
        	    if( !gui.consoleClose() ) return false;	// can't close
  	    	  gui.cleanup();
        	}
        }
        if( eventactiondialogs.size() > 0 ) {
    	    for(int i = 0; i < eventactiondialogs.size(); i++) {
        	    TWGEventActionDialog eventactiondialog = (TWGEventActionDialog)eventactiondialogs.elementAt(i);
        	    if( !eventactiondialog.consoleClose() ) return false;	// can't close
	    	    eventactiondialog.cleanup();
        	}
        }
        // Import dialogs cannot veto; they are always cleaned up.
        if( importdialogs.size() > 0 ) {
    	    for(int i = 0; i < importdialogs.size(); i++) {
        	    TWGImportDialog importDialog = (TWGImportDialog)importdialogs.elementAt(i);
      	    	  importDialog.cleanup();
        	}
        }

		return true;

    }
    
}
