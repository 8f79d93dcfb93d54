package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.DOMTreeBuilder;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

////////////
// PUBLIC //
////////////

public final class TWGEventActionPlanCfg extends JPanel
                                         implements ActionListener, CommandCompleteListener,
                                                    TWGEventDialogListener, WindowAttributeListener
{

    private static String dest_addr;

    private MyUFTreeListView plantree;
    private MyUFTreeListView filtertree;
    private MyUFTreeListView actiontree;

    private Vector parentActionHandles;
    private Vector childActionHandles;

    private Enumeration preOrderEnumeration;
    private Vector importdialogs = new Vector();
    private TWGEventTaskFrame taskFrame;

    private ServiceNode conn;
    private Locale locale;

    private Object consoleClosingLock = new Object();
    private int
    ioPendingCnt = 0;
    private boolean
    consoleClosed = false;

    ///////////////////////////
    // ActionHandles request //
    ///////////////////////////
    private boolean gotPlans = false;
    private boolean gotFilters = false;
    private boolean gotParentActions = false;
    private boolean gotChildActions = false;
    private int testAction = 0;

    /////////////////////
    // PUBLIC METHODS //
    /////////////////////

    // Command complete
    public void CommandComplete(Command cmd)
    {
        // Closing is checked and the pending count raised in one locked step, so a closer waiting
        // on consoleClosingLock cannot see a zero count while this callback is still running. Once
        // the console is closed, completions are dropped without touching the trees.
        synchronized(consoleClosingLock) {
            if (consoleClosed) {
                cmd = null;
                return;
            } else {
                ++ioPendingCnt;
            }
        }

        // The command code picks the result type, and each case below casts cmd to the command
        // class that produced it; a case must only see commands of its own class or the cast
        // throws ClassCastException.
        int	cmd_code = (int)cmd.CommandCode();
        TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));

        switch(cmd_code)
        {
            case 168427777 :
            case 168428290 :
            {
                TWGEventGUIServiceNode.debug("GetPlan/FilterHandlesCommand complete");
                
                // Plans and filters arrive as two separate completions in either order. Action
                // handles are requested only after both have come back, whatever their return
                // codes, so the parent and child requests are each sent once per pair of answers.
                if( cmd_code == 168428290 ) gotPlans = true;
                else gotFilters = true;
                if( gotPlans && gotFilters )
                {
                    sendGetActionHandles(1); // parent
                    sendGetActionHandles(2); // child
                }

                if( cmd.ReturnCode() == 0L)
                {
                    if( cmd_code == 168428290 )
                    {
                        TWGEventGUIServiceNode.debug("GET_ALL_PLANS returned ");
                        Vector plans = ( (TWGGetEventActionPlansCommand)cmd).getPlans();
                        if (plans != null){
                            TWGEventActionPlan plan = null;
                            Vector eventActions = null;
                            TWGEventAction eventAction = null;
                            Vector actions = null;
                            TWGActionHandle action = null;
                            TreeObj planNode = null;
                            TreeObj filterNode = null;
                            for( int i=0; i < plans.size(); i++ )
                            {
                                plan = (TWGEventActionPlan)plans.elementAt(i);
                                planNode = addPlanToTree(plan);
                                eventActions = plan.getEventActions();
                                for( int j=0; j < eventActions.size(); j++ )
                                {
                                    eventAction = (TWGEventAction)eventActions.elementAt(j);
                                    filterNode = new TreeObj(eventAction.getFilterHandle());
                                    plantree.addNode(planNode, filterNode);
                                    actions = eventAction.getActionHandles();
                                    for( int k=0; k < actions.size(); k++ )
                                    {
                                        action = (TWGActionHandle)actions.elementAt(k);
                                        plantree.addNode(filterNode, (new TreeObj(action)));
                                    }
                                }
                            }
                            plantree.refresh();
                        }
                    }
                    else
                    {
                        Vector filterHandles = ( (TWGGetEventFilterHandlesCommand)cmd).getHandles();
                        if( filterHandles != null )
                        {
                            for( int i=0; i < filterHandles.size(); i++ )
                                addFilterToTree( (TWGEventFilterHandle)filterHandles.elementAt(i) );
                            filtertree.refresh();
                        }
                    }
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

                commandReturned();
                break;
            } // case GET_ALL...

            case 168427781 :
            {
                TWGEventGUIServiceNode.debug("DeleteFilterCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    long key = ( (TWGDeleteEventFilterCommand)cmd).getKey();
                    DefaultMutableTreeNode n = null;
                    // Only the first node whose filter key matches is removed. Nodes that hold
                    // other kinds of user objects are skipped by the instanceof test.
                    preOrderEnumeration = (Enumeration)filtertree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
                        if( (n.getUserObject() instanceof TWGEventFilterHandle) &&
                            (key == ( (TWGEventFilterHandle)n.getUserObject()).getKey()) )
                        {
                            ( (TWGEventFilterHandle)n.getUserObject() ).getName();

                            filtertree.removeNode((DefaultMutableTreeNode)n.getParent(), n);
                            reshowTree(filtertree);
                            reshowTree(plantree);
                            // The deleted filter is passed on so the plan tree can drop its
                            // references to it. The node's user object is still readable after it
                            // is removed from the tree.
                            refreshPlanTree(n.getUserObject(), true);
                            break;
                        }
                    }
                    disableOrEnableDelete();
                }
                else if( cmd.ReturnCode() == 259L )
                {
                    long filterkey = TWGEventManagerServiceNode.bytesToLong(cmd.InputParm(0));
                    DefaultMutableTreeNode n = null;
                    TWGEventFilterHandle f = null;
                    preOrderEnumeration = (Enumeration)filtertree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
                        if( (n.getUserObject() instanceof TWGEventFilterHandle) &&
                            (filterkey == ( (TWGEventFilterHandle)n.getUserObject()).getKey()) )
                        {
                            f = (TWGEventFilterHandle)n.getUserObject();
                            break;
                        }
                    }
                    // The break leaves the switch while the filter is no longer in the tree, so no
                    // dialog is shown. Control still reaches stopIndicator and the count decrement
                    // below.
                    if( f == null ) break;

                    if( JOptionPane.showConfirmDialog(taskFrame,
                            TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteFilter1") + " " +
                                f.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteFilter2"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){
                        sendDeleteCommand(168427781, filterkey, 1 );
                        }
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            break;
            } // case DELETE_FILTER

            case 168428033 :
            {
                TWGEventGUIServiceNode.debug("GetActionHandlesCommand complete");
                // The mask echoes the usage the request was sent with: 1 means parent actions and
                // anything else means child actions. The flag is set before the return code is
                // checked, so a failed request still counts as answered.
                int planUsage = ( (TWGGetActionHandlesCommand)cmd).getMask();
                if (planUsage == 1)
                    gotParentActions = true;
                else
                    gotChildActions = true;

                if(cmd.ReturnCode() == 0L)
                {
                    if (planUsage == 1)
                        parentActionHandles = ( (TWGGetActionHandlesCommand)cmd).getHandles();
                    else
                    {
                        childActionHandles = ( (TWGGetActionHandlesCommand)cmd).getHandles();
                        // A null child list is turned into an empty Vector, so parents can still
                        // be shown when no child actions exist. A null parent list keeps the
                        // action tree empty.
                        if( childActionHandles == null)
                            childActionHandles = new Vector();
                    }

                    // The tree is built only once both lists are present, which happens when the
                    // second of the two completions arrives, in either order.
                    if(( parentActionHandles != null ) && (childActionHandles != null))
                    {
                        TreeObj node = null;

                        for( int i=0; i < parentActionHandles.size(); i++ )
                        {
                            node = new TreeObj( (TWGActionHandle)parentActionHandles.elementAt(i) );
                            actiontree.addNode(actiontree.getRoot(), node);

                            for( int j=0; j < childActionHandles.size(); j++ )
                            {
                                // A child goes under the parent whose key equals its parent key.
                                // Each matched child is removed and j is stepped back so the
                                // element that shifts into slot j is not skipped. Removing matched
                                // children also shrinks the inner scans for later parents. For
                                // example, with 3 parents and 6 children, the later parents see
                                // fewer entries. Children with no matching parent are never shown.
                                if( ( (TWGActionHandle)parentActionHandles.elementAt(i)).getKey() ==
                                    ( (TWGActionHandle)childActionHandles.elementAt(j)).getParentKey() )
                                {
                                    actiontree.addNode(node, new TreeObj( (TWGActionHandle)childActionHandles.elementAt(j)) );
                                    childActionHandles.removeElementAt(j);
                                    j--;
                                }
                            }
                        }
                        actiontree.refresh();
                    }
                }
                else
                   TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg",taskFrame);

                commandReturned();
                break;
            } // case GET_ACTION_HANDLES

            case 168428038 :
            {
                TWGEventGUIServiceNode.debug("DeleteActionCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    long key = ( (TWGDeleteActionCommand)cmd).getKey();
                    DefaultMutableTreeNode n = null;
                    preOrderEnumeration = (Enumeration)actiontree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();

                        // Only level-2 nodes are compared. The cast assumes every node at that
                        // depth holds a TWGActionHandle, which is how the action tree is built
                        // above: root, then parent, then child.
                        if( n.getLevel() == 2 && key == ( (TWGActionHandle)n.getUserObject()).getKey() )
                        {
                            actiontree.removeNode((DefaultMutableTreeNode)n.getParent(), n);
                            reshowTree(actiontree);
                            refreshPlanTree(n.getUserObject(), true);
                            break;
                        }
                    }
                    disableOrEnableDelete();
                }
                else if( cmd.ReturnCode() == 260L )
                {
                    long actionkey = TWGEventManagerServiceNode.bytesToLong(cmd.InputParm(0));
                    DefaultMutableTreeNode n = null;
                    TWGActionHandle f = null;
                    preOrderEnumeration = (Enumeration)actiontree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();

                        if( n.getLevel() == 2 && (actionkey == ( (TWGActionHandle)n.getUserObject()).getKey()) )
                        {
                            f = (TWGActionHandle)n.getUserObject();
                            break;
                        }
                    }
                    if( f == null ) break;

                    if( TWGOptionPane.showConfirmDialog(taskFrame,
                            TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteAction1") + " " +
                                f.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteAction2"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){

                        sendDeleteCommand(168428038, actionkey, 1);
                    }
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            break;
            } // case DELETE_ACTION

            case 168428039 :
            {
                TWGEventGUIServiceNode.debug("TestActionCommand complete " + cmd.ReturnCode());
                // testAction records the outcome for code outside this method: 1 for success, 2
                // for return code 263. Other codes leave it unchanged and report the error.
                if(cmd.ReturnCode() == 0L)
                    testAction=1;
                else if(cmd.ReturnCode() == 263L )
                    testAction=2;
                else
                   TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg",taskFrame);
            break;
            } // case TEST_ACTION

            case 168428292 :
            {
                TWGEventGUIServiceNode.debug("AddPlanCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    TWGEventActionPlan newplan = ( (TWGAddEventActionPlanCommand)cmd).getPlan();
                    // A successful add with no plan attached is only logged. The break still runs
                    // the shared cleanup after the switch.
                    if( newplan == null )
                    {
                        TWGRas.debug(128L, "TWGEventActionPlanCfg.CommandComplete: Plan not added");
                        break;
                    }

                    TreeObj planNode = addPlanToTree(newplan);
                    Vector eventActions = newplan.getEventActions();
                    TWGEventAction eventAction = null;
                    Vector actions = null;
                    TWGActionHandle action = null;
                    TreeObj filterNode = null;

                    for( int j=0; j < eventActions.size(); j++ )
                    {
                        eventAction = (TWGEventAction)eventActions.elementAt(j);
                        filterNode = new TreeObj(eventAction.getFilterHandle());
                        plantree.addNode(planNode, filterNode);
                        actions = eventAction.getActionHandles();
                        for( int k=0; k < actions.size(); k++ )
                        {
                            action = (TWGActionHandle)actions.elementAt(k);
                            plantree.addNode(filterNode, (new TreeObj(action)));
                        }
                    }

                    plantree.refresh();
                    // The path expanded is that of the new plan's parent, so the new plan node
                    // becomes visible under it.
                    plantree.getTree().expandPath( new TreePath( ( (DefaultMutableTreeNode)planNode.getParent()).getPath() ) );
                    // This break only skips the else branches. The success path and the failure
                    // paths both reach the shared cleanup after the switch.
                    break;
                }
                else if( cmd.ReturnCode() == 257L )
                {
                    TWGOptionPane.showMessageDialog(taskFrame,
                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicatePlanAdd"),
                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            break;
            } // case ADD_PLAN

            case 168428294 :
            {
                TWGEventGUIServiceNode.debug("DeletePlanCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    long key = ( (TWGDeleteEventActionPlanCommand)cmd).getKey();
                    DefaultMutableTreeNode n = null;
                    preOrderEnumeration = (Enumeration)plantree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
                        if( (n.getUserObject() instanceof TWGEventActionPlanHandle) &&
                            (key == ( (TWGEventActionPlanHandle)n.getUserObject()).getKey()) )
                        {
                            ( (TWGEventActionPlanHandle)n.getUserObject() ).getName();
                            // pos and obj are filled but never passed on.
                            int[] pos = new int[1];
                            Object[] obj = new Object[1];

                            pos[0] = n.getRoot().getIndex(n);
                            obj[0] = n;
                            plantree.removeNode((DefaultMutableTreeNode)n.getParent(), n);
                            reshowTree(plantree);
                            break;
                        }
                    }
                    disableOrEnableDelete();
                }
                else if( cmd.ReturnCode() == 261L )
                {
                    long plankey = TWGEventManagerServiceNode.bytesToLong(cmd.InputParm(0));
                    DefaultMutableTreeNode n = null;
                    TWGEventActionPlanHandle f = null;
                    preOrderEnumeration = (Enumeration)plantree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();

                        if( (n.getUserObject() instanceof TWGEventActionPlanHandle) &&
                            (plankey == ( (TWGEventActionPlanHandle)n.getUserObject()).getKey()) )
                        {
                            f = (TWGEventActionPlanHandle)n.getUserObject();
                            break;
                        }
                    }
                    if( f == null ) break;

                    if( TWGOptionPane.showConfirmDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeletePlan1") + " " +
                                    f.getName() + " " + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeletePlan2"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){

                        sendDeleteCommand(168428294, plankey, 1 );
                        }
                    }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            break;
            } // case DELETE_PLAN

            case 168428301:
            {
                TWGEventGUIServiceNode.debug("ExportCommand complete");
                if (cmd.ReturnCode() == 0L)
                {
                    // For a local write the server returns the file contents, and this client
                    // writes them to the named path. Write failures are only logged, and the
                    // success message below is shown anyway.
                    if ( ((TWGExportEventActionPlanCommand)cmd).isThisLocalWrite() ) {
                        byte[] bytes = ( (TWGExportEventActionPlanCommand)cmd).getFile();
                        if (bytes != null && bytes.length > 0) {
                            BufferedOutputStream fos = null;
                            try {
                                fos = new BufferedOutputStream
                                            (new FileOutputStream( ((TWGExportEventActionPlanCommand)cmd).getFileName() ));
                                fos.write(bytes);
                                // close is skipped when write throws, so the stream stays open on
                                // that path.
                                fos.close();
                            } catch (FileNotFoundException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                            } catch (IOException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                            }
                        }
                    }
                    TWGOptionPane.showMessageDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfoExportSuccess"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"), JOptionPane.INFORMATION_MESSAGE);
                }
                else if (cmd.ReturnCode() == 265L)
                {
                    if (TWGOptionPane.showConfirmDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarningExportPlan"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
                    {
                        try {
                            TWGExportEventActionPlanCommand cmd2 = new TWGExportEventActionPlanCommand(
                                    ((TWGExportEventActionPlanCommand)cmd).getFileName(),
                                    ((TWGExportEventActionPlanCommand)cmd).getPlanKeys()
                                    );
                            cmd2.setCommandCompleteListener(this);
                            cmd2.SetDestinationAddress(dest_addr);
                            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                            conn.SendAsynchCommand(cmd2);
                            TWGEventGUIServiceNode.debug("sending ExportEAP command");
                        } catch (ServiceNodeException e) {
                            TWGRas.debug(128L, "TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                        } catch (InterruptedException e) {
                            TWGRas.debug(128L, "TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                        }
                    }
                } else {
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);
                }
            break;
            } // case EXPORT_PLAN

            case 168428302:
            {
                TWGEventGUIServiceNode.debug("ImportCommand " +
                        ((((TWGImportEventActionPlanCommand)cmd).isFirstPass())? "(1st pass)" : "(2nd pass)") + " complete");
                // Import takes two passes. On the first pass, a file with at least one plan opens
                // a selection dialog that is kept in importdialogs. The second pass reloads
                // everything through refresh() on success.
                if ( ((TWGImportEventActionPlanCommand)cmd).isFirstPass() ) {
                    if(cmd.ReturnCode() == 0L)
                    {
                        if ( ((TWGImportEventActionPlanCommand)cmd).getNumPlans() > 0 ) {
                            TWGImportDialog importDialog = new TWGImportDialog(taskFrame, this, (TWGImportEventActionPlanCommand)cmd);
                            importdialogs.addElement(importDialog);
                            importDialog.setVisible(true);
                        }
                    }
                    else
                    {
                        // Return code 267 shows an invalid-file message and then also goes through
                        // the generic error report.
                        if (cmd.ReturnCode() == 267L) {
                            TWGOptionPane.showMessageDialog(taskFrame,
                                TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidPlanFile"),
                                TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
                        }
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);
                    }
                } else {
                    if(cmd.ReturnCode() == 0L)
                    {
                        refresh();
                    }
                    else
                    {
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);
                    }
                }
            break;
            } // case IMPORT_PLANS

            case 168428303:
            {
                TWGEventGUIServiceNode.debug("ExportPlansHTML Command complete");
                if (cmd.ReturnCode() == 0L) {
                    if ( ((TWGGetEAPInHTMLFormatCmd)cmd).isThisLocalWrite() ) {
                        byte[] bytes = ( (TWGGetEAPInHTMLFormatCmd)cmd).getFile();
                        if (bytes != null && bytes.length > 0) {
                            BufferedOutputStream fos = null;
                            try {
                                fos = new BufferedOutputStream
                                            (new FileOutputStream( ((TWGGetEAPInHTMLFormatCmd)cmd).getFileName() ));
                                fos.write(bytes);
                                fos.close();
                            } catch (FileNotFoundException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                            } catch (IOException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                            }
                        }
                    }
                    TWGOptionPane.showMessageDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfoExportSuccess"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);;
                }

            break;
            } // case EXPORT_PLANS_HTML

            case 168428304:
            {
                TWGEventGUIServiceNode.debug("ExportPlansXML Command complete");
                if (cmd.ReturnCode() == 0L) {
                    // The XML export writes a DOM Document, formatted using this panel's locale,
                    // instead of raw bytes. Any exception is only logged, and success is still
                    // reported.
                    if ( ((TWGGetEAPInXMLFormatCmd)cmd).isThisLocalWrite() ) {
                        Document doc = ( (TWGGetEAPInXMLFormatCmd)cmd).getDocument();
                        if ( doc != null ) {
                            try {
                                String xmlFile = ( (TWGGetEAPInXMLFormatCmd)cmd).getFileName();
                                DOMTreeBuilder db = new DOMTreeBuilder();
                                db.printDOMTreeFile(doc, xmlFile, locale);
                            } catch( Exception ex ) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete() IOException thrown", ex);
                            }
                    }
                    }
                    TWGOptionPane.showMessageDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfoExportSuccess"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);;
                }
            break;
            } // case EXPORT_PLANS_XML

        } //switch

        // The progress indicator is stopped after every handled command and also for unknown
        // codes, which fall through the switch.
        stopIndicator();

        // Every completion that got past the closed check ends here and lowers the count, clamped
        // at zero. The last one out after a close wakes the waiter. A case that returns instead of
        // breaking would leave the count raised and the waiter blocked.
        synchronized(consoleClosingLock) {
            ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt-1 : 0;
            if (ioPendingCnt == 0 && consoleClosed) {
                consoleClosingLock.notifyAll();
            }
    }
    }

}
