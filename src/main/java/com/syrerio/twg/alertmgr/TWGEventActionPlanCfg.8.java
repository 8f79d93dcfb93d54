package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TWGEventActionPlanCfg extends JPanel
implements ActionListener, CommandCompleteListener,
                   TWGEventDialogListener, WindowAttributeListener
{
    /**
     * dest_addr is static, so every instance of this panel sends GetPlan requests to the same
     * address.
     */
    private static String          dest_addr;
    private              MyUFTreeListView plantree;
    private              TWGEventTaskFrame    taskFrame;
    private              ServiceNode     conn;
    private              Locale          locale;
    private              Object          consoleClosingLock = new Object();
    private              int             ioPendingCnt = 0;
    private              boolean         consoleClosed = false;
    private              Vector          planUpdates;

    /** PlanUpdate is used to update plans without using a context **/
    /** object. This object lives on its own and disappears after  **/
    /** the plan is flushed.                       **/
    final class PlanUpdate implements CommandCompleteListener
    {
        private TWGEventActionPlan plan;
        private int cmdType;
        private DefaultMutableTreeNode planNode;
        private long planKey;
        private Vector filterNodes;
        private Vector actionNodes;
        private String oldName;
        private String newName;
        private boolean complete = false;

        /** Constructor **/
        public PlanUpdate(DefaultMutableTreeNode plannode,
                          DefaultMutableTreeNode filternode,
                          DefaultMutableTreeNode actionnode,
                          int cmdtype)
        {
            Vector filtervec;

            // Create filter vector
            if( filternode != null )
            {
                filtervec = new Vector();
                filtervec.addElement(filternode);
            }
            else
                filtervec = null;

            // Create action vector
            Vector actionvec;
            if( actionnode != null )
            {
                actionvec = new Vector();
                actionvec.addElement(actionnode);
            }
            else
                actionvec = null;

            // Go ahead
            proceedWithUpdate(plannode, filtervec, actionvec, cmdtype);
        }

        /** Constructor for plan renames **/
        public PlanUpdate(DefaultMutableTreeNode plannode,
                          String            newname,
                          int               cmdtype)
        {
            newName = newname;
            proceedWithUpdate(plannode, null, null, cmdtype);
        }

        /** Constructor **/
        public PlanUpdate(DefaultMutableTreeNode plannode,
                          Vector             filternodes,
                          Vector             actionnodes,
                          int                cmdtype)
        {
            proceedWithUpdate(plannode, filternodes,
                              actionnodes, cmdtype);
        }

        /** Constructor **/
        public PlanUpdate(DefaultMutableTreeNode plannode, int cmd)
        {
            proceedWithUpdate(plannode, null, null, cmd);
        }

        /** Common method for continuing with the update **/
        private void proceedWithUpdate(DefaultMutableTreeNode plannode,
                                       Vector           filternodes,
                                       Vector           actionnodes,
                                       int              cmdtype)
        {
            actionNodes = actionnodes;
            filterNodes = filternodes;
            cmdType = cmdtype;

            // Command types 2 (filter add) and 4 (rename) are given the plan node directly; any
            // other type derives it from the first node in the vectors, so at least one of
            // filternodes or actionnodes must be non-null and non-empty or this dereference fails.
            if( (cmdType == 2) ||
                (cmdType == 4) )
                planNode = plannode;
            else
                // Determine plan node (depends on whether
                // this was a filter or an action)
                if( filternodes == null )
                    planNode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)actionnodes.elementAt(0)).
                    getParent().getParent();
                else
                    planNode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)filternodes.elementAt(0)).
                    getParent();

            // The plan node's user object must still be a TWGEventActionPlanHandle here; the
            // completion handler later replaces it with the fetched plan.
            planKey  = ((TWGEventActionPlanHandle)planNode.getUserObject()).getKey();

            // Issue GetPlan command
            TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending GetPlanCommand");
            try
            {
                TWGGetEventActionPlanCommand cmd = new TWGGetEventActionPlanCommand(planKey,
                        locale);
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(dest_addr);

                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingPlan"));
                // If sending fails, the exception is only logged. No completion callback will
                // follow, so the indicator started just above stays on and this update never
                // finishes.
                conn.SendAsynchCommand(cmd);
            }
            catch(ServiceNodeException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate: exception!", ex);
            }
            catch(InterruptedException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate: exception!", ex);
            }
        }

        /** command complete **/
        public void CommandComplete(Command cmd)
        {
            final String cmdId = "CommandComplete() : ";

            // Make sure the GUI hasn't been closed yet and increase
            // command counter
            synchronized (consoleClosingLock) {
                if( consoleClosed )
                {
                    // We are not supposed to run commands anymore
                    cmd = null;
                    return;
                }
                ioPendingCnt++;
            }

            // The indicator is stopped before the result is examined, so every completion clears
            // the status shown by the matching startIndicator call.
            stopIndicator();

            // Get command code
            int cc = (int)cmd.CommandCode();

            // Debug code return code
            TWGEventGUIServiceNode.debug(cmdId + "cmd_code = " +
                Long.toHexString(cmd.CommandCode()) + ", rc = " +
                Long.toHexString(cmd.ReturnCode()));

            // Process command code
            switch( cc )
            {
                // Completion of the GetPlan request. The fetched plan is edited in memory, and a
                // ReplacePlan command is sent only if something actually changed.
                case 168428291:
                    TWGEventGUIServiceNode.debug("GetPlanCommand complete");

                    // If no error, try to add filter(s) or action(s) to plan
                    if( cmd.ReturnCode() == 0 )
                    {
                        boolean needReplace = false;
                        plan = ((TWGGetEventActionPlanCommand)cmd).getPlan();
                        Vector eventActions = plan.getEventActions();

                        // Rename
                        if( cmdType == 4 )
                        {
                            oldName = plan.getName();
                            plan.setName(newName);
                            // A rename is always sent with replace mode 1, even though nothing
                            // else in the plan changed.
                            sendReplacePlanCommand(1);
                        }
                        // Filter add
                        else if( cmdType == 2 )
                        {
                            for( int i=0; i<filterNodes.size(); i++ )
                            {
                                DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(i);
                                TWGEventFilterHandle filterhandle = (TWGEventFilterHandle)filternode.getUserObject();

                                // A return of zero means the filter was added. A filter the plan
                                // rejects is dropped from filterNodes so that the tree update
                                // after the replace adds only the accepted filters; i-- keeps the
                                // index on the element that slid into this slot.
                                if( plan.addEventAction(new TWGEventAction(filterhandle)) == 0 )
                                {
                                    planNode.setUserObject(plan);
                                    needReplace = true;
                                }
                                else
                                {
                                    filterNodes.removeElementAt(i);
                                    i--;
                                }
                            }
                        }
                        // Action add
                        else if( cmdType == 3 )
                        {
                            // Make a list of all the filter keys that
                            // we should put the action list on
                            Vector filterkeys = new Vector();
                            // Filter keys are boxed into Long so that indexOf, which compares with
                            // equals, can match them by value.
                            for( int i=0; i<filterNodes.size(); i++ )
                                filterkeys.addElement(new Long(((TWGEventFilterHandle)((DefaultMutableTreeNode)filterNodes.
                                    elementAt(i)).getUserObject()).
                                    getKey()));

                            // Walk through all the event actions of
                            // the plan and add action to the filters
                            // under our control.
                            for( int i=0; i<eventActions.size(); i++ )
                            {
                                TWGEventAction eventAction = (TWGEventAction)eventActions.elementAt(i);
                                if( filterkeys.indexOf(new Long(eventAction.getFilterHandle().getKey())) != -1 )
                                {
                                    // Add all selected actions to this action
                                    // list.
                                    for( int j=0; j<actionNodes.size(); j++ )
                                    {
                                        TWGActionHandle actionhandle = (TWGActionHandle)((DefaultMutableTreeNode)actionNodes.
                                        elementAt(j)).getUserObject();
                                        // needReplace is set only when at least one action handle
                                        // was actually added; if every action was already present,
                                        // no replace is sent.
                                        if( eventAction.addActionHandle(actionhandle) == 0 )
                                        {
                                            planNode.setUserObject(plan);
                                            needReplace = true;
                                        }
                                    }

                                    planNode.setUserObject(plan);
                                }
                            }
                        }
                        // Delete
                        else if( eventActions != null )
                        {
                            // Remove filters and actions from plan
                            for( int i=0; i<eventActions.size(); i++ )
                            {
                                boolean needNewEventAction = false;
                                TWGEventAction eventAction = (TWGEventAction)eventActions.elementAt(i);
                                long filterkey = eventAction.getFilterHandle().getKey();

                                // Filters
                                if( filterNodes != null )
                                {
                                    for( int j=0; j<filterNodes.size(); j++ )
                                    {
                                        DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(j);

                                        if( ((TWGEventFilterHandle)filternode.getUserObject()).getKey() == filterkey )
                                        {
                                            // Removing shifts later entries down, so i-- makes the
                                            // next pass look at the entry that moved into slot i.
                                            // needNewEventAction then skips the action check for
                                            // the filter just removed.
                                            eventActions.removeElementAt(i);
                                            i--;      // Adjust eventAction iterator
                                            needReplace = true;
                                            needNewEventAction = true;
                                            break;
                                        }
                                    }
                                }

                                // Actions
                                if( (!needNewEventAction) &&
                                    (actionNodes != null) )
                                {
                                    for( int j=0; j<actionNodes.size(); j++ )
                                    {
                                        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)((DefaultMutableTreeNode)actionNodes.elementAt(j)).getParent();

                                        // A selected action belongs to this event action only when
                                        // its parent filter node's key matches the event action's
                                        // filter key.
                                        if( ((TWGEventFilterHandle)parent.getUserObject()).getKey() == filterkey )
                                        {
                                            TWGActionHandle actionhandle = (TWGActionHandle)((DefaultMutableTreeNode)actionNodes.
                                            elementAt(j)).getUserObject();
                                            Vector actionhandles = eventAction.getActionHandles();
                                            for( int k=0; k<actionhandles.size(); k++ )
                                                if( actionhandle.getKey() == ((TWGActionHandle)actionhandles.
                                                    elementAt(k)).getKey() )
                                                {
                                                    actionhandles.removeElementAt(k);
                                                    needReplace = true;
                                                    break;
                                                }
                                        }
                                    }
                                }
                            }
                        }

                        // If do we need to put modified plan
                        if( needReplace )
                            sendReplacePlanCommand(0);
                    }
                    else
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                               "TWGEventActionPlanCfg",
                                                               taskFrame);

                    break;

                // Completion of the ReplacePlan request. The tree is changed only after the back
                // end accepts the replace, so the view never shows edits the server refused.
                case 168428293:
                    TWGEventGUIServiceNode.debug("ReplacePlanCommand complete");
                    // If no error, update the tree
                    if( cmd.ReturnCode() == 0 )
                    {
                        if( cmdType == 4 )
                        {
                            planNode.setUserObject(plan);
                            ((TreeObj)planNode).setCaption(plan.getName());
                            plantree.invalidate();
                            plantree.validate();
                            plantree.repaint();
                        }
                        // Adding filters
                        else if( cmdType == 2 )
                        {
                            // Walk through filters and add them to the
                            // selected plan
                            for( int i=0; i<filterNodes.size(); i++ )
                            {
                                DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(i);
                                // A clone of each filter node is added, so the node passed in is
                                // not itself moved into the plan tree.
                                plantree.addNode(planNode, (DefaultMutableTreeNode)filternode.clone());
                            }

                            reshowTree(plantree);
                            plantree.getTree().expandPath(new TreePath(planNode.getPath()));
                        }

                        // Adding actions
                        if( cmdType == 3 )
                        {
                            // Walk through actions and add them to the
                            // selected filters
                            for( int i=0; i<actionNodes.size(); i++ )
                            {
                                for( int j=0; j<filterNodes.size(); j++ )
                                {
                                    DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(j);
                                    DefaultMutableTreeNode actionnode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)actionNodes.
                                    elementAt(i)).clone();
                                    // Before an action is added under a filter, that filter's
                                    // children are scanned for the same key. This keeps a
                                    // duplicate action node out of the tree when the action was
                                    // already on the filter.
                                    long               key        = ((TWGActionHandle)actionnode. getUserObject()).getKey();
                                    boolean            needToAdd  = true;

                                    for( int k=0; k<filternode.getChildCount(); k++ )
                                    {
                                        DefaultMutableTreeNode childnode = (DefaultMutableTreeNode)filternode.getChildAt(k);

                                        if( key == ((TWGActionHandle)childnode.getUserObject()).getKey() )
                                        {
                                            needToAdd = false;
                                            break;
                                        }
                                    }

                                    if( needToAdd )
                                        plantree.addNode(filternode, actionnode);
                                }
                            }

                            reshowTree(plantree);
                            for( int j=0; j<filterNodes.size(); j++ )
                                plantree.getTree().
                                    expandPath(new TreePath(((DefaultMutableTreeNode)filterNodes.
                                    elementAt(j)).getPath()));
                        }
                        // If deleting
                        else
                        {
                            // If any action are to be deleted
                            if( actionNodes != null )
                            {
                                // Remove all actions from tree
                                for( int i = 0; i<actionNodes.size(); i++ )
                                {
                                    DefaultMutableTreeNode actionnode = (DefaultMutableTreeNode)actionNodes.elementAt(i);

                                    plantree.removeNode(((DefaultMutableTreeNode)actionnode.
                                        getParent()), actionnode);
                                }
                            }

                            // If any filter are to be deleted
                            if( filterNodes != null )
                            {
                                // Remove all filters from tree
                                for( int i=0; i<filterNodes.size(); i++ )
                                {
                                    DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(i);

                                    plantree.removeNode(((DefaultMutableTreeNode)filternode.
                                        getParent()), filternode);
                                }
                            }

                            reshowTree(plantree);
                        }

                        // Mark the update as complete in the planUpdates
                        // vector and remove object
                        complete = true;
                        // Only the first entry in planUpdates flagged complete is removed, which
                        // need not be this object if another completed update is still listed.
                        for( int i=0; i<planUpdates.size(); i++ )
                        {
                            PlanUpdate x = (PlanUpdate)planUpdates.elementAt(i);
                            if( x.complete )
                            {
                                x = null;
                                planUpdates.removeElementAt(i);
                                break;
                            }
                        }
                    }
                    else if( cmd.ReturnCode() == 257 )
                    {
                        // Plan naming conflict
                        TWGOptionPane.showMessageDialog(taskFrame,
                                                        TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicatePlanReplace"),
                                                        TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                                        JOptionPane.ERROR_MESSAGE);
                    }
                    else if( cmd.ReturnCode() == 261 )
                    {
                        // Ask if plan should be emptied
                        TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle)planNode.getUserObject();

                        if( JOptionPane.showConfirmDialog(taskFrame,
                                                          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplacePlan1") +
                                                      " " + handle.getName() + " " +
                                                          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplacePlan2"),
                                                          TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                                                          JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION )
                            // Empty the plan
                            sendReplacePlanCommand(1);
                    }
                    else
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                               "TWGEventActionPlanCfg",
                                                               taskFrame);

                    break;
            }

            // Querying is not pending anymore. If the console is being
            // closed and I/O pending reaches 0 then we need to notify
            // the calling thread that we're ready to close the console
            synchronized (consoleClosingLock) {
                // The decrement is clamped at zero, and the closing thread waiting on
                // consoleClosingLock is woken only when the count reaches zero after the console
                // has been marked closed.
                ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt - 1 : 0;
                if( (ioPendingCnt == 0) && consoleClosed )
                    consoleClosingLock.notifyAll();
            }
        }

        /** Send the plan to the back end and replace it. **/
        private void sendReplacePlanCommand(int mode)
        {
            TWGEventGUIServiceNode.debug("sending ReplacePlanCommand");

            // The destination here comes from TWGEventGUIServiceNode.getDestAddr(), while the
            // GetPlan request uses the dest_addr field.
            TWGReplaceEventActionPlanCommand cmd = new TWGReplaceEventActionPlanCommand(plan, locale, mode);
            try
            {
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusUpdatingPlan"));
                // The replace is sent asynchronously. If sending throws, the exception is only
                // logged, the indicator started above is not stopped, and no completion arrives
                // for this update.
                conn.SendAsynchCommand(cmd);
            }
            catch(ServiceNodeException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate.sendReplacePlanCommand: exception!", ex);
            }
            catch(InterruptedException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate.sendReplacePlanCommand: exception!", ex);
            }
        }
    }

    public class TreeListener implements UFTreeListViewListener, ActionListener
    {
        private UFTreeListView ivView = null;
        private TWGEventActionPlanCfg parent;

        public TreeListener(UFTreeListView view, TWGEventActionPlanCfg caller)
        {
            ivView = view;
            parent = caller;
        }

        public UFTreeListView getView()
        {
            return ivView;
        }
    }

} // EOF TWGEventActionPlanCfg
