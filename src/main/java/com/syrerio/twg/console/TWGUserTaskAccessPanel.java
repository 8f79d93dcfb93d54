/*
 * Shows a panel for choosing which console tasks a user account may use, from the authority info
 * it is given. The panel holds a limit check box, two sorted tree views in a split pane
 * (unassigned tasks and allowed tasks), and an add/remove button bar. Two LongValueSet fields hold
 * task object IDs and shadow the trees. The add/remove buttons, opening an item, and drag and drop
 * between the trees each move IDs from one set to the other and move the nodes to match.
 * applyChanges writes the check box state and the allowed set back to the authority info, but only
 * once the panel has been shown. pCleanUp releases listeners and references one time only, and
 * removeNotify also calls it.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTaskTransferable;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The panel is its own listener for its check box, both trees, the console's window attributes,
 * the add/remove bar and its own component events, so each handler below tells its sources apart
 * by action command or event source.
 */
public class TWGUserTaskAccessPanel extends JPanel
                                    implements ActionListener,
                                               UFTreeListViewListener,
                                               WindowAttributeListener,
                                               TWGAddRemoveListener,
                                               TWGUserInfoCheck,
                                               ComponentListener
{
    /**
     * Steps run in a set order: the labels, trees and add/remove bar must exist before
     * populatePanelWithInfo, because it reaches enableTreePanels, which uses the labels and both
     * trees. Window attributes are applied last, because updateWithNewAttributes colors every
     * panel built here.
     */
    public TWGUserTaskAccessPanel(TWGAuthorityInfo tui,
                                  TWGUserEditWindow parent)
    {
        super();
        main_console = TWGMainGUI.getMainConsole();

        Font boldFont = NLSUtilities.getBoldFont();


        setLayout(new BorderLayout());
        setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                                     new EmptyBorder(10, 10, 3, 10)));
        optionsPanel = new JPanel();
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
        // An X alignment of 0.0 left-aligns the options panel and its check box within the
        // BoxLayout column.
        optionsPanel.setAlignmentX((float)0.0);

        // save off user information
        ivUserInfo = tui;

        // save off original frame
        ivEditFrame = parent;

        // ivShown stays false until componentShown runs, and until then applyChanges leaves the
        // user info untouched.
        ivShown = false;
        ivViewResources =
            ResourceBundle.getBundle(ivViewResourcesBundleName);

        // create the option checkbox
        limitTaskChkBox = new JCheckBox(NLSUtilities.getNLSString(ivViewResourcesBundleName,
        		ivViewResources,
        		"LimitTaskAccessChkBox")); //$NON-NLS-1$
        limitTaskChkBox.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(ivViewResourcesBundleName,
                		ivViewResources,
                		"LimitTaskAccessChkBoxAccessibleDesc")); //$NON-NLS-1$
        // actionPerformed matches this command string exactly, so the two must stay the same.
        limitTaskChkBox.setActionCommand("LimitTaskAccess"); //$NON-NLS-1$
        limitTaskChkBox.addActionListener(this);
        optionsPanel.add(limitTaskChkBox);
        optionsPanel.add(Box.createVerticalStrut(10));
        add(optionsPanel, BorderLayout.NORTH);

        // create a splitpane
        ivSplitter = new TWGSplitPane();
        ivSplitter.setBorder(new LineBorder(
                TWGConsoleColor.getBlackColor()));


        // create the available task panel
        unassignedPanel = new JPanel();
        unassignedPanel.setLayout(new BorderLayout());
        unassignedPanel.setAlignmentX((float)0.0);
        unassignedPanel.setAlignmentY((float)0.0);
        ivUnassignedLabel = new ImageLabel(
        		NLSUtilities.getNLSString(ivViewResourcesBundleName,
    				ivViewResources,
        			"UnassignedTasksPanel"), null); //$NON-NLS-1$
        ivUnassignedLabel.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(ivViewResourcesBundleName,
                		ivViewResources,
                		"UnassignedTasksPanelAccessibleDesc")); //$NON-NLS-1$
        ivUnassignedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivUnassignedLabel.setAlignmentX((float)0.5);
        ivUnassignedLabel.setFont(boldFont);
        unassignedPanel.add(ivUnassignedLabel, BorderLayout.NORTH);
        ivUnassignedTasks = new UnassignedTasksTree();
        ivUnassignedTasks.setAccessibleName(ivUnassignedLabel.getText());
        ivUnassignedTasks.setAccessibleDescription(
                NLSUtilities.getNLSString(ivViewResourcesBundleName,
                		ivViewResources,
                		"UnassignedTasksTreeAccessibleDesc")); //$NON-NLS-1$
        ivUnassignedTasks.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // One renderer instance is shared by both trees.
        TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
        ivUnassignedTasks.setTreeCellRenderer(trRenderer);
        ivUnassignedTasks.setLargeModel(true);
        // Both trees sort their nodes in ascending order, so nodes added later take their sorted
        // place rather than going to the end.
        ivUnassignedTasks.setAsSorted(UFTreeListView.SORT_ASCENDING);
        unassignedPanel.add(ivUnassignedTasks, BorderLayout.CENTER);
        ivSplitter.add(unassignedPanel, "West");


        // create the assigned task panel
        allowedPanel = new JPanel();
        allowedPanel.setLayout(new BorderLayout());
        allowedPanel.setAlignmentX((float)0.0);
        allowedPanel.setAlignmentY((float)0.0);
        ivAllowedLabel = new ImageLabel(
				NLSUtilities.getNLSString(ivViewResourcesBundleName,
					ivViewResources,
        			"AllowedTasksPanel"), null); //$NON-NLS-1$
        ivAllowedLabel.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(ivViewResourcesBundleName,
                		ivViewResources,
                		"AllowedTasksPanelAccessibleDesc")); //$NON-NLS-1$
        ivAllowedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivAllowedLabel.setAlignmentX((float)0.5);
        ivAllowedLabel.setFont(boldFont);
        allowedPanel.add(ivAllowedLabel, BorderLayout.NORTH);
        ivAllowedTasks = new AllowedTasksTree();
        ivAllowedTasks.setAccessibleName(ivAllowedLabel.getText());
        ivAllowedTasks.setAccessibleDescription(
                NLSUtilities.getNLSString(ivViewResourcesBundleName,
                		ivViewResources,
                		"AllowedTasksTreeAccessibleDesc")); //$NON-NLS-1$
        ivAllowedTasks.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        ivAllowedTasks.setTreeCellRenderer(trRenderer);
        ivAllowedTasks.setLargeModel(true);
        ivAllowedTasks.setAsSorted(UFTreeListView.SORT_ASCENDING);
        allowedPanel.add(ivAllowedTasks, BorderLayout.CENTER);
        ivSplitter.add(allowedPanel, "East");

        add(ivSplitter, BorderLayout.CENTER);
        // Both trees report to the same handler, and ufTreeListViewEvent compares evt.getSource
        // with each tree field to decide which side acted.
        ivUnassignedTasks.addTreeListViewListener(this);
        ivAllowedTasks.addTreeListViewListener(this);

        // create the add/remove panel
        ivAddRemove = new TWGAddRemovePanel();
        ivAddRemove.setAddButtonAccessibleDescription(
                NLSUtilities.getNLSString(ivViewResourcesBundleName,
                		ivViewResources,
                		"UserTasksAddBtnAccessibleDesc")); //$NON-NLS-1$
        ivAddRemove.setRemoveButtonAccessibleDescription(
                NLSUtilities.getNLSString(ivViewResourcesBundleName,
                		ivViewResources,
                		"UserTasksRemoveBtnAccessibleDesc")); //$NON-NLS-1$
        ivAddRemove.addAddRemoveListener(this);
        // Both buttons start disabled; a select event on a tree enables the matching button, and a
        // no-items-selected event disables it again.
        ivAddRemove.setAddEnabled(false);
        ivAddRemove.setRemoveEnabled(false);
        add(ivAddRemove, BorderLayout.SOUTH);

        // add the component listener
        addComponentListener(this);

        // fill the input panel information and the trees
        populatePanelWithInfo();

        // set this panel's attributes
        updateWithNewAttributes(main_console.getWindowAttributes());
        // This registration is undone in pCleanUp; without that, the console would keep calling a
        // panel that has been torn down.
        main_console.addWindowAttributeChangeListener(this);
    }



    // private method to fill in the lists from the user information
    private void populatePanelWithInfo()
    {
        // fill in the allowed list
        allowedList = new LongValueSet(ivUserInfo.taskList);

        // tell the set whether or not restrictions are on
        limitTaskChkBox.setSelected(ivUserInfo.limitTasks);

        // now put in anything not in the above set
        unassignedTaskList = new LongValueSet();
        // Every TWGConTask known to the console whose ID is not already allowed goes into the
        // unassigned set. For example, with tasks 5, 7 and 9 and a stored task list of {7}, the
        // unassigned set becomes {5, 9}. Objects of other types are skipped.
        Enumeration moEnumeration = TWGConObject.AllObjects();
        while(moEnumeration.hasMoreElements())
        {
            Object obj = moEnumeration.nextElement();
            if(obj instanceof TWGConTask)
            {
                if(!allowedList.containsValue(((TWGConObject)obj).ObjectID()))
                {
                    unassignedTaskList.InsertValue(((TWGConObject)obj).ObjectID());
                }
            }
        }

        // Only the two sets are built above; the trees get nodes only when limiting is on, through
        // enableTreePanels and populateTrees.
        enableTreePanels(ivUserInfo.limitTasks);
    }

    // private method that fills the trees from the auto-created lists
    private void populateTrees(boolean populate)
    {
        // With true, both trees are filled from the current sets; with false, both trees are
        // emptied. Either way both are refreshed at the end. Emptying leaves the sets as they are,
        // so checking the box again rebuilds the trees including any moves made before it was
        // unchecked.
        if(populate)
        {
            // fill in the unassigned list
            if(unassignedTaskList != null)
            {
                if(unassignedTaskList.Length() > 0)
                {
                    int count = unassignedTaskList.Length();
                    // One CurrentTO is recorded per unassigned ID, holding the task and its
                    // parent's ID. ptoid stays 0 when the task has no parent.
                    cto = new CurrentTO[count];
                    long toid;
                    TWGConTask task, parent;
                    for(int i = 0; i < count; i++)
                    {
                        toid = unassignedTaskList.GetValue(i);
                        cto[i] = new CurrentTO(toid);

                        task = (TWGConTask)TWGConObject.FindObject(toid);
                        parent = task.getParent();
                        if(parent != null)
                        {
                            cto[i].ptoid = parent.ObjectID();
                        }
                    }

                    // The unassigned tree is filled with the hierarchy flag true and the allowed
                    // tree with false. The same node filters in addTaskNodes apply to both.
                    addTaskNodes(ivUnassignedTasks,
                                 unassignedTaskList,
                                 true);
                }
            }


            // fill in the allowed tasks list
            if(allowedList != null)
            {
                if(allowedList.Length() > 0)
                {
                    addTaskNodes(ivAllowedTasks, allowedList, false);
                }
            }
        }
        else
        {
            // Only the tree nodes are removed here; unassignedTaskList and allowedList keep their
            // contents.
            ivUnassignedTasks.removeAllNodes(ivUnassignedTasks.getRoot());
            ivAllowedTasks.removeAllNodes(ivAllowedTasks.getRoot());
        }

        ivUnassignedTasks.refresh();
        ivAllowedTasks.refresh();
    }



    // cleanup method
    public void pCleanUp()
    {
        // The closed flag makes teardown run once, even though removeNotify and outside callers
        // can both reach it. Listeners are detached before the components are emptied and nulled,
        // so no event arrives during teardown. Afterwards the trees, panels and user info are
        // null, so no other method of this panel may be called.
        if (!closed)
        {
            closed = true;
            
            // clean up the listeners
            main_console.removeWindowAttributeChangeListener(this);
            ivAddRemove.removeAddRemoveListener(this);
            removeComponentListener(this);
            ivUnassignedTasks.removeTreeListViewListener(this);
            ivAllowedTasks.removeTreeListViewListener(this);
            limitTaskChkBox.removeActionListener(this);
            
            removeAll();
            optionsPanel.removeAll();
            optionsPanel = null;
            unassignedPanel.removeAll();
            unassignedPanel = null;
            allowedPanel.removeAll();
            allowedPanel = null;
            ivUnassignedTasks.removeAllNodes(ivUnassignedTasks.getRoot());
            ivUnassignedTasks.pCleanUp();
            ivUnassignedTasks = null;
            ivAllowedTasks.removeAllNodes(ivAllowedTasks.getRoot());
            ivAllowedTasks.pCleanUp();
            ivAllowedTasks = null;
            ivAddRemove.pCleanUp();
            ivAddRemove = null;
            ivUserInfo = null;
            ivEditFrame = null;
            cto = null;
        }

    }



    // window attribute change handler
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        updateWithNewAttributes(event.getWindowAttributes());
    }



    // update this panel with the new attributes
    public void updateWithNewAttributes(WindowAttributes wa)
    {
        // apply the window colors to the labels and panels
        JComponent[] panels = new JComponent[0];
        // No panels are passed, only the two header labels and the components to recolor. Every
        // one of them must already exist, which is why the constructor calls this last.
        ImageLabel[] labels = { ivUnassignedLabel, ivAllowedLabel };
        JComponent[] components = { this, optionsPanel, unassignedPanel, allowedPanel, limitTaskChkBox, ivAddRemove };

        wa.applyColors(panels, labels, components);
        // Invalidate, validate and repaint make the new attributes show at once rather than at the
        // next layout pass.
        this.invalidate();
        this.validate();
        this.repaint();
    }



    // ActionHandler
    public void actionPerformed(ActionEvent evt)
    {
        String actionCommand = evt.getActionCommand();
        // Only the limit check box sends an action here. Its new state fills the trees when
        // checked and empties them when unchecked.
        if(actionCommand.equals("LimitTaskAccess"))
        {
            enableTreePanels(limitTaskChkBox.isSelected());
        }
    }



    // private function to enable / disable trees
    private void enableTreePanels(boolean enable)
    {
        // Labels are greyed out along with clearing the trees, so the unused side looks disabled
        // while limiting is off.
        ivUnassignedLabel.setEnabled(enable);
        ivAllowedLabel.setEnabled(enable);
        populateTrees(enable);
        ivSplitter.repaint();
    }



    // AddRemove panel handler
    public void addRemovePerformed(TWGAddRemoveEvent evt)
    {
        DefaultMutableTreeNode[] newOIDs;
        LongValueSet newSet;

        // Type 1 moves the selected unassigned tasks to the allowed side, and type 2 moves the
        // selected allowed tasks back. Only TriPanelObject nodes are counted. For example, with
        // tasks 5 and 9 selected on the unassigned side, newSet is {5, 9}: both IDs leave
        // unassignedTaskList and their nodes leave that tree, then the whole set joins allowedList
        // and gets nodes in the allowed tree.
        if(evt.getTypeName() == 1)
        {
            newOIDs = ivUnassignedTasks.getSelectedNodes();
            newSet = new LongValueSet();
            long foid;
            for(int i = 0; i < newOIDs.length; i++)
            {
                if(newOIDs[i] instanceof TriPanelObject)
                {
                    foid = ((TriPanelObject)newOIDs[i]).getObjectID();
                    newSet.InsertValue(foid);
                    unassignedTaskList.RemoveValue(foid);

                    ivUnassignedTasks.removeNode(ivUnassignedTasks.getRoot(), newOIDs[i]);
                }
            }
            // Collecting the IDs first and adding them in one pass keeps the set and tree updates
            // together after the selection loop has finished.
            allowedList.InsertSet(newSet);
            addTaskNodes(ivAllowedTasks, newSet, false);
            ivUnassignedTasks.refresh();
            ivAllowedTasks.refresh();
        }
        else if(evt.getTypeName() == 2)
        {
            newOIDs = ivAllowedTasks.getSelectedNodes();
            newSet = new LongValueSet();
            long foid;
            for(int i = 0; i < newOIDs.length; i++)
            {
                if(newOIDs[i] instanceof TriPanelObject)
                {
                    foid = ((TriPanelObject)newOIDs[i]).getObjectID();
                    newSet.InsertValue(foid);
                    allowedList.RemoveValue(foid);

                    ivAllowedTasks.removeNode(ivAllowedTasks.getRoot(), newOIDs[i]);
                }
            }
            unassignedTaskList.InsertSet(newSet);
            addTaskNodes(ivUnassignedTasks, newSet, true);
            ivUnassignedTasks.refresh();
            ivAllowedTasks.refresh();
        }
    }



    // tree listener handler
    public void ufTreeListViewEvent(UFTreeListViewEvent evt)
    {
        Object evtObject = evt.getTopic();

        // Four event types are handled: select, open, drop and no-items-selected. Any other type
        // is ignored.
        switch((int)evt.getType())
        {
        // Selecting in one tree clears the other tree's selection, so the add and remove buttons
        // act on one side at a time. Only the button for the side just selected is enabled here.
        case UFTreeListViewEvent.TLVE_SELECT_ITEM:
            if(evtObject != null)
            {
                if(evt.getSource() == ivUnassignedTasks)
                {
                    ivAllowedTasks.clearSelection();
                    ivAddRemove.setAddEnabled(true);
                }
                else
                {
                    ivUnassignedTasks.clearSelection();
                    ivAddRemove.setRemoveEnabled(true);
                }
            }
            break;

        // Opening an item moves the current selection to the other tree, just as the add/remove
        // buttons do. The set is filled before the nodes are added, so the order of the two final
        // calls does not change the result.
        case UFTreeListViewEvent.TLVE_OPEN_ITEM:
            if(evt.getSource() == ivUnassignedTasks)
            {
                DefaultMutableTreeNode[] nodes = ivUnassignedTasks.getSelectedNodes();
                if(nodes != null)
                {
                    LongValueSet newSet = new LongValueSet();
                    long foid;
                    for(int i = 0; i < nodes.length; i++)
                    {
                        if(nodes[i] instanceof TriPanelObject)
                        {
                            foid = ((TriPanelObject)nodes[i]).getObjectID();
                            newSet.InsertValue(foid);
                            unassignedTaskList.RemoveValue(foid);
                            ivUnassignedTasks.removeNode(ivUnassignedTasks.getRoot(), nodes[i]);
                        }
                    }

                    addTaskNodes(ivAllowedTasks, newSet, false);
                    allowedList.InsertSet(newSet);
                }

            }
            else if(evt.getSource() == ivAllowedTasks)
            {
                DefaultMutableTreeNode[] nodes = ivAllowedTasks.getSelectedNodes();
                if(nodes != null)
                {
                    LongValueSet newSet = new LongValueSet();
                    long foid;
                    for(int i = 0; i < nodes.length; i++)
                    {
                        if(nodes[i] instanceof TriPanelObject)
                        {
                            foid = ((TriPanelObject)nodes[i]).getObjectID();
                            newSet.InsertValue(foid);
                            allowedList.RemoveValue(foid);
                            ivAllowedTasks.removeNode(ivAllowedTasks.getRoot(), nodes[i]);
                        }
                    }
                    addTaskNodes(ivUnassignedTasks, newSet, true);
                    unassignedTaskList.InsertSet(newSet);
                }
            }
            ivUnassignedTasks.refresh();
            ivAllowedTasks.refresh();
            break;

        // The event source is the tree that received the drop. The ID set was stored in the drag
        // info by the other tree's startDrag, and each tree's isValidDropTarget accepts only drops
        // from the other tree.
        case UFTreeListViewEvent.TLVE_DROP_OCCURRED:
            if(evt.getSource() == ivAllowedTasks)
            {
                // This drop came from the unassigned tree
                if(TWGRas.isTraceCONSOLE)
                {
                    TWGRas.debug(1L, "AllowedTask: Drop event!");
                }
                if(evtObject != null)
                {
                    // The cast relies on startDrag always storing a LongValueSet as the
                    // dataObject.
                    LongValueSet sourceIDs = (LongValueSet)((TWGDragInfo)evtObject).dataObject;
                    allowedList.InsertSet(sourceIDs);

                    addTaskNodes(ivAllowedTasks, sourceIDs, false);
                    // Nodes are removed from the source tree by label search in removeTaskNodes,
                    // because the drop carries IDs rather than node references.
                    removeTaskNodes(ivUnassignedTasks, sourceIDs);

                    // remove from other list
                    for(int i = 0; i < sourceIDs.Length(); i++)
                    {
                        unassignedTaskList.RemoveValue(sourceIDs.GetValue(i));
                    }
                    
                    
                    ivUnassignedTasks.refresh();
                    ivAllowedTasks.refresh();
                }
            }
            else if(evt.getSource() == ivUnassignedTasks)
            {
                if(TWGRas.isTraceCONSOLE)
                {
                    TWGRas.debug(1L, "UnassignedTask: Drop event!");
                }
                // This drop came from the allowed tree
                if(evtObject != null)
                {
                    LongValueSet sourceIDs = (LongValueSet)((TWGDragInfo)evtObject).dataObject;
                    unassignedTaskList.InsertSet(sourceIDs);

                    addTaskNodes(ivUnassignedTasks, sourceIDs, true);
                    removeTaskNodes(ivAllowedTasks, sourceIDs);

                    // remove from other list
                    for(int i = 0; i < sourceIDs.Length(); i++)
                    {
                        allowedList.RemoveValue(sourceIDs.GetValue(i));
                    }

                    ivAllowedTasks.refresh();
                    ivUnassignedTasks.refresh();
                }
            }
            break;

        // When a tree loses its selection, only the button for that side is disabled.
        case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED:
            if(evt.getSource() == ivUnassignedTasks)
            {
                ivAddRemove.setAddEnabled(false);
            }
            else
            {
                ivAddRemove.setRemoveEnabled(false);
            }
            break;
        }
    }


    // verify method
    public boolean verifyOnClose()
    {
        // There is no check to fail, so closing is always allowed.
        boolean verified = true;

        return verified;
    }


    // handler for disposal
    public void removeNotify()
    {
        // The superclass step runs first, then cleanup, so removing the panel from its parent also
        // detaches its listeners and frees its trees.
        super.removeNotify();
        pCleanUp();
    }



    // method to apply changes to the user's task access list
    public void applyChanges()
    {
        // If the tab was never shown, the user info keeps its original values. Otherwise it
        // receives the check box state and the allowedList object itself, so any later change to
        // allowedList also shows in ivUserInfo.taskList.
        if(ivShown == true)
        {
            ivUserInfo.limitTasks = limitTaskChkBox.isSelected();
            ivUserInfo.taskList = allowedList;
        }
    }



    // calls to get the trees filled and ordered
    private void addTaskNodes(UFTreeListView tlv,
                              LongValueSet toids,
                              boolean addWithHierarchy)
    {
    	// An ID is skipped when no task matches it, and also when the task is unrestricted, hidden
    	// or has an empty name. A node is added at the root only for a task with no parent; a task
    	// that has a parent gets no node in this method.
    	long toid = -1;
        for(int i = 0; i < toids.Length(); i++)
        {
            toid = toids.GetValue(i);
            TWGConTask task = (TWGConTask)TWGConObject.FindObject(toid);
            if(task != null)
            {
            	// skip unrestricted, hidden and unnamed tasks
            	if(!task.isUnrestricted() && !task.isHidden() && task.getName().length() > 0)
            	{
            		ImageIcon taskImageS =
            			task.getImage(2, (!task.isDisabled()));
            		TriPanelObject tpo = new TriPanelObject(toid, task.getName(), taskImageS);

            		TWGConTask parent = task.getParent();
            		if(parent == null)
            		{
            			tlv.addNode(tlv.getRoot(), tpo);
            		}
            	}
            }
        }
    }

    /**
     * Each ID's node is found by a case-sensitive search for the task's name. It is removed only
     * if the found node also has that ID, so a different task with the same name is left in place;
     * only the first match is checked.
     */
    private void removeTaskNodes(UFTreeListView tlv, LongValueSet toids)
    {
        TWGConTask task = null;
        TWGFindParameters findParms = null;
        long toid = -1;

        for(int i = 0; i < toids.Length(); i++)
        {
            toid = toids.GetValue(i);
            task = (TWGConTask)TWGConObject.FindObject(toid);
            if(task != null)
            {
                findParms = new TWGFindParameters();
                findParms.setCaseSensitiveSearch(true);
                findParms.addChoice(task.getName());
                TriPanelObject obj =
                    (TriPanelObject)tlv.searchForNodeLabel(tlv.getRoot(), findParms);
                if(obj != null)
                {
                    if(obj.getObjectID() == toid)
                    {
                        tlv.removeNode(tlv.getRoot(), obj);
                    }
                }
            }
        }
    }



    // internal class to record task relationships
    static class CurrentTO
    {
        /**
         * Both IDs default to 0, which remains the parent value for tasks without a parent.
         */
        public long toid = 0;
        public long ptoid = 0;

        public CurrentTO(long oid)
        {
            toid = oid;
        }

        public String toString()
        {
            // Produces text such as "com.syrerio.twg.console.TWGUserTaskAccessPanel$CurrentTO[
            // toid=5, parent=0 ]".
            return(new StringBuffer(getClass().getName())
                   .append("[ toid=").append(toid)
                   .append(", parent=").append(ptoid)
                   .append(" ]").toString());
        }
    }

    /**
     * Handler for move events - Not needed
     */
    public void componentMoved(ComponentEvent e)
    {
    }



    /**
     * Handler for hide events - Not needed
     */
    public void componentHidden(ComponentEvent e)
    {
    }

    /**
     * Handler for resize events - Not needed
     */
    public void componentResized(ComponentEvent e)
    {
    }



    /**
     * Handler for make visible events - needed to update the task access list
     */
    public void componentShown(ComponentEvent e)
    {
        // set ivShown to TRUE to flag as being here
        ivShown = true;
    }



    // Internal class to define our unassigned task tree properties
    class UnassignedTasksTree extends UFTreeListView
    {
        // constructor
        public UnassignedTasksTree()
        {
            super(1, 2);
        }



        // start drag handler
        protected boolean startDrag(TWGDragInfo dragInfo)
        {
            // Returns false, so no drag starts, when the press was not over a node. Otherwise the
            // drag info gets the node's image, the task data format and an ID set built by
            // TWGConsoleUtilities.getOIDSet from this tree and the pressed node. The drop handler
            // later reads that set back.
            boolean brc = false;

            if(TWGRas.isTraceCONSOLE)
            {
                TWGRas.debug(1L, "TWGUserTaskAccessPanel: Drag started");
            }

            TriPanelObject dragTPO =
                (TriPanelObject)overNode(dragInfo.dragOrigin, false);
            if(dragTPO != null)
            {
                LongValueSet taskIDs =
                	TWGConsoleUtilities.getOIDSet(ivUnassignedTasks, dragTPO);
                dragInfo.dragImage = dragTPO.getImage();
                dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_TASK;
                dragInfo.dataObject = taskIDs;
                // The drag image is drawn 8 pixels left of and above the pointer.
                dragInfo.imageOffset = new Point(8, 8);
                brc = true;
            }
            return(brc);
        }



        // get transferable object
        protected Transferable getTransferableObject(Component comp)
        {
            // Reads the shared static drag info, so this is only meaningful while a drag started
            // by startDrag is in progress.
            LongValueSet taskIDs =
                (LongValueSet)TWGDragInfo.dragInfo.dataObject;
            return(new TWGTaskTransferable(taskIDs));
        }



        // isValidDropTarget
        protected boolean isValidDropTarget(Component comp,
                                            Object obj)
        {
            boolean brc = false;

            // A drop is accepted only onto this tree itself, and only when the drag began in the
            // allowed tree. Drags within this tree or from other components are refused.
            if(comp == this)
            {
                if(TWGDragInfo.dragInfo.dragSource instanceof AllowedTasksTree)
                {
                    brc = true;
                }
            }

            return(brc);
        }
    }



    // Internal class to define our allowed task tree properties
    class AllowedTasksTree extends UFTreeListView
    {
        // constructor
        public AllowedTasksTree()
        {
            super(1, 2);
        }



        // start drag handler
        protected boolean startDrag(TWGDragInfo dragInfo)
        {
            boolean brc = false;

            if(TWGRas.isTraceCONSOLE)
            {
                TWGRas.debug(1L, "TWGUserTaskAccessPanel: Drag started");
            }

            TriPanelObject dragTPO =
                (TriPanelObject)overNode(dragInfo.dragOrigin, false);
            if(dragTPO != null)
            {
                // The ID set is built from this same tree, which is the allowed tree, and the
                // pressed node. The drop handler then moves those IDs into the unassigned set.
                LongValueSet taskIDs =
                	TWGConsoleUtilities.getOIDSet(ivAllowedTasks, dragTPO);
                dragInfo.dragImage = dragTPO.getImage();
                dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_TASK;
                dragInfo.dataObject = taskIDs;
                dragInfo.imageOffset = new Point(8, 8);
                brc = true;
            }
            return(brc);
        }



        // get transferable object
        protected Transferable getTransferableObject(Component comp)
        {
            LongValueSet taskIDs =
                (LongValueSet)TWGDragInfo.dragInfo.dataObject;
            return(new TWGTaskTransferable(taskIDs));
        }



        // isValidDropTarget
        protected boolean isValidDropTarget(Component comp,
                                            Object obj)
        {
            boolean brc = false;

            // This mirrors the unassigned tree: only drags that began in the unassigned tree may
            // drop here.
            if(comp == this)
            {
                if(TWGDragInfo.dragInfo.dragSource instanceof UnassignedTasksTree)
                {
                    brc = true;
                }
            }

            return(brc);
        }
    }    

    // visual class vars
    private JPanel optionsPanel = null;
    private JPanel unassignedPanel = null;
    private JPanel allowedPanel = null;
    /**
     * Every label, check box and accessibility string in the panel is looked up by key in this
     * bundle.
     */
    private static String ivViewResourcesBundleName =
        "com.syrerio.twg.console.MainViewResources"; //$NON-NLS-1$
    private ResourceBundle ivViewResources = null;
    private JCheckBox limitTaskChkBox = null;
    private ImageLabel ivUnassignedLabel = null;
    private UnassignedTasksTree ivUnassignedTasks = null;
    private ImageLabel ivAllowedLabel = null;
    private AllowedTasksTree ivAllowedTasks = null;
    private TWGSplitPane ivSplitter = null;

    // class vars
    private LongValueSet unassignedTaskList = null;
    /**
     * Holds the IDs of allowed tasks and shadows the allowed tree. applyChanges hands this set
     * over as the user's task list.
     */
    private LongValueSet allowedList = null;
    private TWGAddRemovePanel ivAddRemove = null;
    /**
     * Filled by populateTrees for each unassigned task and released in pCleanUp.
     */
    private CurrentTO[] cto = null;
    private TWGAuthorityInfo ivUserInfo = null;
    private TWGUserEditWindow ivEditFrame = null;
    /**
     * Set by componentShown and checked by applyChanges.
     */
    private boolean ivShown = false;
	private TWGMainGUI main_console = null;	
	/**
	 * Guards pCleanUp so it runs only once.
	 */
	private boolean closed = false;	
}
