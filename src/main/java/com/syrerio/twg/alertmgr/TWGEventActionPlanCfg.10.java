package com.syrerio.twg.alertmgr;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Configuration panel that manages event action plans, filters and actions.
 * Toolbar and menu commands for the plan, filter and action trees are routed
 * through the tree listener.
 */
public final class TWGEventActionPlanCfg extends JPanel implements ActionListener,
        CommandCompleteListener, TWGEventDialogListener, WindowAttributeListener
{
    // ------------------------------------------------------------------------
    // Class data
    // ------------------------------------------------------------------------
    private static Dimension actionlogDim = null;
    private static Point actionlogPos = null;
    // ------------------------------------------------------------------------
    // Instance variables
    // ------------------------------------------------------------------------
    private MyUFTreeListView plantree;
    private MyUFTreeListView filtertree;
    private MyUFTreeListView actiontree;
    private Enumeration preOrderEnumeration;
    private PlanName planName;
    private TWGEventTaskFrame taskFrame;
    private ServiceNode conn;       // this is the connection to event server
    private ServiceNode remoteTaskMgrSvcNode; // This is the connection to tasklibrarymgr
    private Locale locale;

    private TWGEventManageProperties[] eventFilterProps = null;

    /**
     * Listener for actions selected from action buttons or popup menus.
     */
    public class TreeListener implements UFTreeListViewListener, ActionListener
    {
        private TWGEventActionPlanCfg parent;

        private UFTreeListView ivView = null;

        public void actionPerformed(ActionEvent e)
        {
            TWGEventGUIServiceNode.debug("ActionCmd=" + e.getActionCommand());
            // Commands are compared with == rather than equals, so only the same String instance
            // matches; this relies on the sender passing interned literals such as "PlanCreate",
            // and a command string built at run time would fall through every branch.
            if (e.getActionCommand() == "PlanCreate") // Create New EAP
            {
                planName.setPlanName(null
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrCreatePlanTitle")
                    , false);
            }
            else if (e.getActionCommand() == "DistPlanCreate") // Create new distributed EAP
            {
                planName.setPlanName(null
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrCreate") + " "
                    + TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " "
                    + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")
                    , true);
            }
            else if (e.getActionCommand() == "Import") // Import EAPs
            {
                importEAPs();
            }
            else if (e.getActionCommand() == "Export") // Export EAPs
            {
                exportEAPs();
            }
            else if (e.getActionCommand() == "ExportHTML") // Export EAPs
            {
                exportHTML();
            }
            else if (e.getActionCommand() == "ExportXML") // Export EAPs
            {
                exportXML();
            }
            else if (e.getActionCommand() == "PlanRename") // Rename EAP
            {
                int i;
                DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        // Plans are skipped when they are not plans or are read-only. Every
                        // remaining selected plan opens its own rename dialog, one after another.
                        if (! (nodes[i].getUserObject() instanceof TWGEventActionPlan)
                            || ( (TWGEventActionPlan) nodes[i].getUserObject()).isReadOnly())
                        {
                            continue;
                        }
                        TWGEventActionPlan plan = (TWGEventActionPlan) nodes[i].getUserObject();
                        planName.setPlanName(plan
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrRename") + ": "
                            + plan.getName()
                            , plan.isDistributed());
                    }
                }
            }
            else if (e.getActionCommand() == "PlanClone") // Create New EAP
            {
                int i;
                DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventActionPlan)
                        {
                            TWGEventActionPlan plan = (TWGEventActionPlan) nodes[i].getUserObject();

                            //  Set the event actions so that
                            //  they will be known to both plans
                            TWGEventActionPlan newplan = new TWGEventActionPlan(0, "",
                                false);
                            newplan
                                .setEventActions(plan.getEventActions());
                            planName.setPlanName(newplan
                                , TWGEventGUIServiceNode.getFromBundle(
                                    "EventmgrSavePlanText")
                                , TWGEventGUIServiceNode.getFromBundle(
                                    "EventmgrCreatePlanTitle")
                                , false);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "DistPlanClone") // Create new distributed EAP
            {
                int i;
                DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventActionPlan)
                        {
                            TWGEventActionPlan plan = (TWGEventActionPlan) nodes[i].getUserObject();

                            //  Set the event actions so that
                            //  they will be known to both plans
                            TWGEventActionPlan newplan = new TWGEventActionPlan(0, "",
                                false);
                            // The source plan's event actions are passed on as they are, so the
                            // new plan refers to the same actions, as the comment above says. The
                            // clone is built with its last argument false even though the dialog
                            // marks it distributed.
                            newplan
                                .setEventActions(plan.getEventActions());
                            planName.setPlanName(newplan
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrCreate") + " "
                                + TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " "
                                + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")
                                , true);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "PlanDelete") // Delete Plan
            {
                deletePlan();
            }
            else if (e.getActionCommand().startsWith("FilterCreate"))
            {
                // The simple filter properties are the default; they are replaced only when a
                // registered entry's class name ends the command string, and the first such match
                // wins. A null or empty eventFilterProps keeps the default.
                TWGEventManageProperties props = TWGEventGUIServiceNode
                    .getSimpleProps();
                if (eventFilterProps != null && eventFilterProps.length > 0)
                {
                    for (int i = 0; i < eventFilterProps.length; i++)
                    {
                        if (e.getActionCommand().endsWith(eventFilterProps[i]
                            .getClassName()))
                        {
                            props = eventFilterProps[i];
                            break;
                        }
                    }
                }
                createFilter(props);
            }
            else if (e.getActionCommand() == "FilterRename") // Rename Filter
            {
                int i;
                DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        // Read-only filters are skipped for rename but not for update. The 4 and 6
                        // passed on select rename and update on the same fetch command.
                        if ( (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
                            && ! ( (TWGEventFilterHandle) nodes[i].getUserObject()).isReadOnly())
                        {
                            sendGetFilterCommand( ( (TWGEventFilterHandle) nodes[i].getUserObject()).getKey(), 4);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "FilterUpdate") // Update Filter
            {
                int i;
                DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
                        {
                            sendGetFilterCommand( ( (TWGEventFilterHandle) nodes[i].getUserObject()).getKey(), 6);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "FilterToPlan") // Link Filter to Plan
            {
                if (plantree.getSelectedNodes() == null
                    || filtertree.getSelectedNodes() == null)
                {
                    TWGOptionPane
                        .showMessageDialog(taskFrame
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrFilterNotSelected")
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrError")
                            , 0);
                    return;
                }
                filterToPlan(plantree.getSelectedNodes(), filtertree.getSelectedNodes());
            }
            else if (e.getActionCommand() == "FilterDelete") // Delete Filter
            {
                deleteFilter();
            }
            else if (e.getActionCommand() == "FilterTaskList") // Create Task
            {
                int i;
                DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
                        {
                            TWGEventFilterHandle filter = (TWGEventFilterHandle) nodes[i]
                                .getUserObject();
                            // The task is keyed by the filter key. When a task is already
                            // registered under this key, the command removes it; otherwise the
                            // command creates one, so it acts as a toggle.
                            String taskstring = "Tivoli|Eventmgr|TWGEventLog|"
                                + String.valueOf(filter.getKey());
                            long toid = TWGRemoteTaskManager.getToid(
                                remoteTaskMgrSvcNode, taskstring);
                            if (toid != (long) -1)
                            {
                                TWGRemoteTaskManager.deleteTask(
                                    remoteTaskMgrSvcNode, taskstring);
                            }
                            else
                            {
                                try
                                {
                                    TWGEventCreateTaskCommand cmd = new TWGEventCreateTaskCommand(
                                        1,
                                        filter.getKey());
                                    conn.SendCommand(cmd);
                                    // The task is created locally only when the server replies
                                    // with return code 4099. Any other reply leaves no task and
                                    // shows no message.
                                    if (cmd.ReturnCode() == 4099L)
                                    {
                                        TWGEventFilterManager.createTask(
                                            filter.getKey(), filter.getName(),
                                            null, remoteTaskMgrSvcNode);
                                    }
                                }
                                catch (ServiceNodeException ex)
                                {
                                    TWGRas.debug(128L,
                                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                                 ex);
                                }
                                catch (InterruptedException ex)
                                {
                                    TWGRas.debug(128L,
                                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                                 ex);
                                }
                            }
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionUpdate" || e.getActionCommand() == "ActionCustomize")
            {
                // Every selected node's user object is cast to TWGActionHandle without a check, so
                // the action tree must hold only action handles, or a ClassCastException is
                // thrown.
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        // A level 1 node sits directly under the root. Such a node is sent for
                        // editing only when its handle is customizable; nodes at any deeper level
                        // are always sent.
                        if (nodes[i].getLevel() == 1) //  top-level node
                        {
                            //  only customizable top-level actions are edited
                            if (actionhandle.isCustomizable())
                            {
                                sendGetActionCommand(actionhandle, 6, parent);
                            }
                        }
                        //  child nodes are always edited
                        else
                        {
                            sendGetActionCommand(actionhandle, 6, parent);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionRename") // Rename Action
            {
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        //  if the node is a set then skip it
                        if (nodes[i].getLevel() == 2
                            && !( (TWGActionHandle) nodes[i].getUserObject())
                            .isReadOnly())
                        {
                            sendGetActionCommand( ( (TWGActionHandle) nodes[i].getUserObject()), 4, parent);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionTest") // Test Action
            {
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        // Only actions that are both runnable and testable are sent. Each test
                        // runs asynchronously and reports back to parent through the completion
                        // listener.
                        if (actionhandle.isRunnable() && actionhandle.isTestable())
                        {
                            TWGTestActionCommand cmd = new TWGTestActionCommand(
                                actionhandle.getKey(),
                                locale);
                            cmd.setCommandCompleteListener(parent);
                            cmd.SetDestinationAddress(TWGEventGUIServiceNode.
                                getDestAddr());
                            try
                            {
                                conn.SendAsynchCommand(cmd);
                                startIndicator(
                                    TWGEventGUIServiceNode.getFromBundle(
                                        "EventmgrStatusTestingAction"));
                            }
                            catch (ServiceNodeException ex)
                            {
                                TWGRas.debug(128L,
                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                 ex);
                            }
                            catch (InterruptedException ex)
                            {
                                TWGRas.debug(128L,
                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                 ex);
                            }
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionLogDisable" || e.getActionCommand() ==
                "ActionLogEnable")
            {
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        try
                        {
                            TWGEventGUIServiceNode.debug(
                                "sending Log Disable/Enable");
                            TWGModifyActionCommand cmd = null;
                            // The 1 passed to the command selects the logging attribute, and the
                            // boolean sets its new state.
                            if (e.getActionCommand() == "ActionLogDisable")
                            {
                                cmd = new TWGModifyActionCommand(actionhandle.
                                    getKey(), 1,
                                    false);
                            }
                            else
                            {
                                cmd = new TWGModifyActionCommand(actionhandle.
                                    getKey(), 1,
                                    true);
                            }
                            cmd.SetDestinationAddress(TWGEventGUIServiceNode.
                                getDestAddr());
                            conn.SendAsynchCommand(cmd);
                            // The local handle is updated right after the asynchronous send,
                            // without waiting for the server's reply. If the send throws, the
                            // handle is left unchanged.
                            if (e.getActionCommand() == "ActionLogDisable")
                                actionhandle.disableLogging();
                            else
                                actionhandle.enableLogging();
                            nodes[i].setUserObject(actionhandle);
                        }
                        catch (ServiceNodeException ex)
                        {
                            TWGRas.debug(128L,
                                         "TWGEventActionPlanCfg.TreeListener.actionPerformed(): exception!",
                                         ex);
                        }
                        catch (InterruptedException ex)
                        {
                            TWGRas.debug(128L,
                                         "TWGEventActionPlanCfg.TreeListener.actionPerformed(): exception!",
                                         ex);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionLogShow")
            {
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    //---------------------------------------------------------------
                    //  consruct an array of action handles to be passed to the
                    //  log view.
                    //---------------------------------------------------------------
                    LongValueSet actions = new LongValueSet();
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        if (nodes[i].getLevel() == 1) //  top-level node
                        {
                            //  add the child actions to the selection
                            if (actionhandle.isCustomizable())
                            {
                                // For a customizable top-level node, only its direct children are
                                // added, not the node itself; deeper descendants are not visited.
                                // The shared preOrderEnumeration field is reused here, so it holds
                                // no state between commands.
                                preOrderEnumeration = nodes[i].children();
                                while (preOrderEnumeration.hasMoreElements())
                                {
                                    DefaultMutableTreeNode node = (
                                        DefaultMutableTreeNode)
                                        preOrderEnumeration.nextElement();
                                    actionhandle = (TWGActionHandle) node.
                                        getUserObject();
                                    actions.InsertValue(actionhandle.getKey());
                                }
                            }
                            //  add this action to the selection
                            else
                            {
                                actions.InsertValue(actionhandle.getKey());
                            }
                        }
                        //  add this child action to the selection
                        else
                        {
                            actions.InsertValue(actionhandle.getKey());
                        }
                    }
                    // An empty set means every selected node was customizable and had no children;
                    // in that case an information dialog is shown instead of an empty log view.
                    if (actions.Length() > 0)
                    {
                        long[] actionkeys = new long[actions.Length()];
                        for (i = 0; i < actions.Length(); i++)
                        {
                            actionkeys[i] = actions.GetValue(i);
                        }
                        String actionname = null;
                        // The single action's name is used as the title only when exactly one node
                        // was selected; with several nodes the name stays null.
                        if (nodes.length == 1)
                        {
                            actionname = ( (TWGActionHandle) nodes[0].getUserObject())
                                .getName();
                        }
                        TWGActionLogView actionLogView = new TWGActionLogView(actionkeys,
                            taskFrame.getHelpContext(),
                            actionname);
                        // The log window size is kept in a static field, so it is shared by every
                        // instance of this panel. It is taken from the first log view created and
                        // then reused for all later views.
                        if (actionlogDim == null)
                        {
                            actionlogDim = actionLogView.getFrameSize();
                        }
                        actionLogView.setSize(actionlogDim);
                        // The position is only applied once it has been set; until then the view
                        // keeps its default placement.
                        if (actionlogPos != null)
                        {
                            actionLogView.setLocation(actionlogPos);
                        }
                        actionLogView.show();
                    }
                    else
                    {
                        TWGOptionPane
                            .showMessageDialog(taskFrame
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrInfoNoCustomActionsForLog")
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrInfo")
                                , 1);
                    }
                }
            }
            else if (e.getActionCommand() == "ActionLogShowAll") // Show the log of all actions
            {
                TWGActionLogView actionLogView = new TWGActionLogView(null,
                    taskFrame.getHelpContext(), null);
                if (actionlogDim == null)
                {
                    actionlogDim = actionLogView.getFrameSize();
                }
                actionLogView.setSize(actionlogDim);
                if (actionlogPos != null)
                {
                    actionLogView.setLocation(actionlogPos);
                }
                actionLogView.show();
            }
            else if (e.getActionCommand() == "ActionToPlan") // Link Action to Plan
            {
                // This check uses the tree's isSelectionEmpty, while FilterToPlan tests
                // getSelectedNodes for null. Both paths must reject an empty selection before the
                // link call runs.
                if (plantree.getTree().isSelectionEmpty()
                    || actiontree.getTree().isSelectionEmpty())
                {
                    TWGOptionPane
                        .showMessageDialog(taskFrame
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrActionNotSelected")
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrError")
                            , 0);
                    return;
                }
                actionToPlan(plantree.getSelectedNodes(), actiontree.getSelectedNodes());
            }
            else if (e.getActionCommand() == "ActionDelete") // Delete Action
            {
                deleteAction();
            }
            else if (e.getActionCommand() == "ExpandAll") // Expand all nodes in the tree
            {
                // ivView is the tree the listener is bound to, so ExpandAll, CollapseAll and
                // TreeFind act only on that one tree. Only nodes that have children are expanded,
                // because expanding a leaf path does nothing useful.
                preOrderEnumeration = ivView.getRoot().preorderEnumeration();
                while (preOrderEnumeration.hasMoreElements())
                {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) preOrderEnumeration.
                        nextElement();
                    if (node.getChildCount() > 0)
                    {
                        ivView.getTree().expandPath(new TreePath(node.getPath()));
                    }
                }
            }
            else if (e.getActionCommand() == "CollapseAll") // Collapse all nodes in the tree
            {
                // Rows are collapsed from last to first, because collapsing a row removes the rows
                // below it and would shift the indexes of any rows not yet visited.
                int rows = ivView.getTree().getRowCount();
                for (int i = rows - 1; i >= 0; i--)
                {
                    if (ivView.getTree().isExpanded(i))
                    {
                        ivView.getTree().collapseRow(i);
                    }
                }
            }
            else if (e.getActionCommand() == "TreeFind")
            {
                ivView.findLabeledObject(taskFrame, TWGEventGUIServiceNode.
                    getFromBundle("EventmgrFind"), taskFrame.getMainGUI().getGUIAttributes()
                    .getFindParameters());
            }
            else if (e.getActionCommand() == "SelectFilters")
            {
                if (! (filtertree.getTree().isSelectionEmpty()))
                    selectNode(true);
            }
            else if (e.getActionCommand() == "SelectActions")
            {
                if (! (actiontree.getTree().isSelectionEmpty()))
                    selectNode(false);
            }
            else if (e.getActionCommand() == "EAPWizard_NEW")
            {
                // The wizard is reached through the task activator by its task and subtask id,
                // which are both the same string here; a null from getTask or getSubtask would
                // throw here.
                TWGTaskActivator ta = parent.taskFrame.getTaskActivator();
                String subName = "EAPWizardLauncher";
                TWGConTask wizardTask = TWGConTask
                    .getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
                TWGSubtask wizardSubtask = wizardTask.getSubtask(
                    "Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
                ta.getMainConsole().launchTask(wizardSubtask, null, null, subName);
            }
            else if (e.getActionCommand() == "EAPWizard") // Edit plan with the EAP wizard
            {
                editPlanWithEAPWizard();
            }
        }
    }


}
