package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTriSplitPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TWGEventActionPlanCfg extends JPanel
    implements ActionListener, CommandCompleteListener, TWGEventDialogListener, WindowAttributeListener {

  private static String dest_addr;

  private TWGTriSplitPane triSplitter;
  private float hSplitBar1Pos;
  private float vSplitBar1Pos;
  private float hSplitBar2Pos;
  private float vSplitBar2Pos;
  private boolean triSplitPref = true;
  private TWGSplitPane bigSplitter = null;
  private TWGSplitPane lilSplitter = null;

  private MyUFTreeListView plantree;
  private MyUFTreeListView filtertree;
  private MyUFTreeListView actiontree;

  private Vector eventfilterdialogs = new Vector();
  private TWGEventTaskFrame taskFrame;
  private ServiceNode conn;
  private Locale locale;

  private Vector getFilterListeners;
  private Vector planUpdates;

  /**
   * Commands are compared with ==, so they match only when the source passes the same interned
   * string literal. An equal string built at run time falls through every branch.
   */
  public void actionPerformed(ActionEvent e) {
    TWGEventGUIServiceNode.debug("ActionCmd="+e.getActionCommand());
    if (e.getActionCommand() == "Refresh")
       refresh();
    else if (e.getActionCommand() == "ShowSysVars") {
      TWGViewSysVarsDialog dlg = new TWGViewSysVarsDialog(taskFrame, conn);
      dlg.show();
    } else if (e.getActionCommand() == "Close")
      taskFrame.consoleCancel();
    else if (e.getActionCommand() == "EAPWizard" && !(e.getSource() instanceof UFToolBarButton))
           editPlanWithEAPWizard();
    else if(e.getActionCommand() == "EAPWizard_NEW" && e.getSource() instanceof UFToolBarButton){
       TWGTaskActivator ta = taskFrame.getTaskActivator();
       String subName="EAPWizardLauncher";
       //Set the actual Config Task and inform the Activator that we are going to launch it
       TWGConTask wizardTask = TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
       TWGSubtask wizardSubtask = wizardTask.getSubtask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
       ta.getMainConsole().launchTask(wizardSubtask,null,null,subName);
    }
    else if (e.getActionCommand() == "DeleteAction") {
      deletePlan();
      deleteFilter();
      deleteAction();
    }
    else if (e.getActionCommand() == "Import")
      importEAPs();
    else if (e.getActionCommand() == "Export")
      exportEAPs();
    else if (e.getActionCommand() == "ExportHTML")
      exportHTML();
    else if (e.getActionCommand() == "ExportXML")
      exportXML();
    else if (e.getActionCommand() == "HorizontalSplit") {
      if (triSplitPref==false) {
        vSplitBar1Pos = bigSplitter.getSplitBarPosition();
        vSplitBar2Pos = lilSplitter.getSplitBarPosition();
        triSplitPref = true;
        fillSplitter();
        remove(bigSplitter);
        add(triSplitter,BorderLayout.CENTER);
        invalidate();
        validate();
        repaint();
      }
    }
    else if (e.getActionCommand() == "VerticalSplit") {
      if (triSplitPref==true) {
        hSplitBar1Pos = triSplitter.getSplitBar1Position();
        hSplitBar2Pos = triSplitter.getSplitBar2Position();
        triSplitPref = false;
        fillSplitter();
        remove(triSplitter);
        add(bigSplitter,BorderLayout.CENTER);
        invalidate();
        validate();
        repaint();
      }
    }
  }

/**
 * Needs exactly one selected node, and it must be a plan handle. The node's key is embedded in the
 * subtask name between tildes so the wizard can tell which plan to edit.
 */
public void editPlanWithEAPWizard() {
          //Test if a plan is selected in the tree
          DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
          // A null selection means nothing is selected; an empty array is not expected here.
          if (nodes == null) {
            TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.select.plan"));
            return;
          } else {
              if (nodes.length > 1) {
                  TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit.only.one"));
                  return;
              }
            }

            long key=0;
            //Check if one of the selected items is a plan
            if(nodes[0].getUserObject() instanceof TWGEventActionPlanHandle){
                   key=((TWGEventActionPlanHandle)nodes[0].getUserObject()).getKey();
                   TWGTaskActivator ta = taskFrame.getTaskActivator();
                   String subName="~"+key+"~EAP_WIZARD";
                   //Set the actual Config Task and inform the Activator that we are going to launch it
                   TWGConTask wizardTask = TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
                   TWGSubtask wizardSubtask = wizardTask.getSubtask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
    	        ta.getMainConsole().launchTask(wizardSubtask,null,null,subName);

            } else {
              TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.select.plan"));
              return;
          }
  }
  /**
   * Handles the plan tree selection. Plan nodes are sent delete commands at once. Selected filters
   * (under a plan) and actions (under a filter under a plan) are grouped per plan and queued as
   * PlanUpdate entries. Nodes of other types are deselected and skipped.
   */
  private void deletePlan() {
    DefaultMutableTreeNode nodes[] = plantree.getSelectedNodes();
    if (nodes == null)
      return;
    Vector tempnodes = new Vector();
    int i;
    for (i=0; i<nodes.length; i++) {
      boolean added = false;
      // Nodes that are not added are taken out of the tree selection at the bottom of this loop.
      if (nodes[i].getUserObject() instanceof String) {
        // plain labels are only dropped from the selection
      } else if (nodes[i].getUserObject() instanceof TWGEventActionPlan) {
         tempnodes.addElement(nodes[i]);
         added = true;
      } else if (nodes[i].getUserObject() instanceof TWGEventFilterHandle) {
        DefaultMutableTreeNode plannode;
        plannode = (DefaultMutableTreeNode)nodes[i].getParent();
        tempnodes.addElement(nodes[i]);
        added = true;
      } else if (nodes[i].getUserObject() instanceof TWGActionHandle) {
        DefaultMutableTreeNode plannode;
        // Action nodes sit two levels under their plan node; the grouping below relies on that
        // depth.
        plannode = (DefaultMutableTreeNode)nodes[i].getParent().getParent();
        tempnodes.addElement(nodes[i]);
        added = true;
      }
      if (added==false) {
        TreePath path = new TreePath(nodes[i].getPath());
        plantree.getTree().removeSelectionPath(path);
      }
    }
   

    nodes = new DefaultMutableTreeNode[tempnodes.size()];
    for (i=0; i<tempnodes.size(); i++) {
      nodes[i] = (DefaultMutableTreeNode)tempnodes.elementAt(i);
    }
    
    // The confirm prompt appears only when delete prompting is on. With prompting off an empty
    // selection does not return early, but the loops below then do nothing.
    if (taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(2)) {
      int count = nodes.length;
      if (count == 0) return;
      String message;
      if (count == 1) {
        message = TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingle1e" )
	   + " " +TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingle2e");

      } else {
        Object[] parms = new Object[1];
        parms[0] = new Integer(count);
        message = MessageFormat.format (
                    TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiItem"), parms);
      }
      if (JOptionPane.showConfirmDialog(  //ok to delete?
          taskFrame, message, TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        return;
    }
    Vector action2Node = new Vector();
    Vector filter2Node = new Vector();
    Vector plan2Node = new Vector();

    // Splits the kept nodes by handle type. Node types that match none of the three are dropped
    // here.
    for (i=0; i<nodes.length; i++) {
      if (nodes[i].getUserObject() instanceof TWGEventActionPlanHandle)
        plan2Node.addElement(nodes[i]);
      else if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
        filter2Node.addElement(nodes[i]);
      else if (nodes[i].getUserObject() instanceof TWGActionHandle)
        action2Node.addElement(nodes[i]);
    }

    // Drops children whose plan is itself selected, because deleting the plan covers them. Each
    // inner loop removes at most one match per plan before breaking, so a second selected filter
    // or action under the same plan stays in the list.
    for (i=0; i<plan2Node.size(); i++) {
      DefaultMutableTreeNode plannode = (DefaultMutableTreeNode)plan2Node.elementAt(i);
      for (int j=0; j<filter2Node.size(); j++) {
        DefaultMutableTreeNode filternode;
        filternode = (DefaultMutableTreeNode)filter2Node.elementAt(j);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)filternode.getParent();
        if (plannode.equals(node)==true) {
          filter2Node.removeElementAt(j);
          break;
        }
      }
      for (int j=0; j<action2Node.size(); j++) {
        DefaultMutableTreeNode actionnode;
        actionnode = (DefaultMutableTreeNode)action2Node.elementAt(j);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)actionnode.getParent().getParent();
        if (plannode.equals(node)==true) {
          action2Node.removeElementAt(j);
          break;
        }
      }
    }
    // Same pruning one level down: an action whose parent filter is selected is left to that
    // filter's update. Only the first match per filter is removed.
    for (i=0; i<filter2Node.size(); i++) {
      DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filter2Node.elementAt(i);
      for (int j=0; j<action2Node.size(); j++) {
        DefaultMutableTreeNode actionnode;
        actionnode = (DefaultMutableTreeNode)action2Node.elementAt(j);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)actionnode.getParent();
        if (filternode.equals(node)==true) {
          action2Node.removeElementAt(j);
          break;
        }
      }
    }

    // Plans are deleted one command each, before the filter and action updates are queued.
    for (i=0; i<plan2Node.size(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)plan2Node.elementAt(i);
      long key = ((TWGEventActionPlanHandle)node.getUserObject()).getKey();
      // delete-plan command type
      sendDeleteCommand(168428294, key, 0);
    }

    // Drains filter2Node from the front, so i stays 0. Each pass takes the first filter and every
    // other selected filter under the same plan key, plus every action whose grandparent plan has
    // that key, so one PlanUpdate is queued per plan. For example, filters F1 and F3 under plan 7
    // and F2 under plan 9 give two updates: {F1,F3} and {F2}.
    for (i=0; i<filter2Node.size(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)filter2Node.elementAt(i);
      Vector filter_nodes = new Vector();
      Vector action_nodes = new Vector();
      filter_nodes.addElement(node);
      filter2Node.removeElementAt(i);
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
      long key = ((TWGEventActionPlan)parent.getUserObject()).getKey();

      if (filter2Node.size() > 0) {
        int j=0;
        while (j<filter2Node.size()) {
          node = (DefaultMutableTreeNode)filter2Node.elementAt(j);
          parent = (DefaultMutableTreeNode)node.getParent();
          if (key == ((TWGEventActionPlan)parent.getUserObject()).getKey()) {
            filter_nodes.addElement(node);
            filter2Node.removeElementAt(j);
          } else
            j++;
        }
      }

      int j=0;
      while (j<action2Node.size()) {
        node = (DefaultMutableTreeNode)action2Node.elementAt(j);
          parent = (DefaultMutableTreeNode)node.getParent().getParent();
          if (key == ((TWGEventActionPlan)parent.getUserObject()).getKey()) {
            action_nodes.addElement(node);
            action2Node.removeElementAt(j);
          } else
            j++;
      }

      // Queued only, not sent here; planUpdates is never processed in this class.
      PlanUpdate x = new PlanUpdate(null, filter_nodes, action_nodes, 0);
      planUpdates.addElement(x);
    }
    // Runs after the filter grouping, so only actions whose plan had no selected filter are left.
    // They are grouped by grandparent plan key in the same drain-from-front way, and each group is
    // queued with mode 1 and no filters.
    for (i=0; i<action2Node.size(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)action2Node.elementAt(i);
      Vector action_nodes = new Vector();
      action_nodes.addElement(node);
      action2Node.removeElementAt(i);
      DefaultMutableTreeNode grandparent = (DefaultMutableTreeNode)node.getParent().getParent();
      long key = ((TWGEventActionPlan)grandparent.getUserObject()).getKey();

      if (action2Node.size() > 0) {
        int j=0;
        while (j<action2Node.size()) {
          node = (DefaultMutableTreeNode)action2Node.elementAt(j);
          grandparent = (DefaultMutableTreeNode)node.getParent().getParent();
          if (key == ((TWGEventActionPlan)grandparent.getUserObject()).getKey()) {
            action_nodes.addElement(node);
            action2Node.removeElementAt(j);
          } else
            j++;
        }
      }
      
      PlanUpdate x = new PlanUpdate(null, null, action_nodes, 1);
      planUpdates.addElement(x);
    }
  }

  /**
   * Only filter-handle nodes can be deleted from the filter tree. Each one gets its own delete
   * command.
   */
  private void deleteFilter() {
    DefaultMutableTreeNode nodes[] = filtertree.getSelectedNodes();
    if (nodes == null)
      return;
    Vector tempnodes = new Vector();
    int i;
    for (i=0; i<nodes.length; i++) {
      if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
        tempnodes.addElement(nodes[i]);
      else {
        TreePath path = new TreePath(nodes[i].getPath());
        filtertree.getTree().removeSelectionPath(path);
      }
    }

    nodes = new DefaultMutableTreeNode[tempnodes.size()];
    for (i=0; i<tempnodes.size(); i++) {
      nodes[i] = (DefaultMutableTreeNode)tempnodes.elementAt(i);
    }
    
    if (taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(2)) {
      String message;
      if (nodes.length == 0) return;
      if (nodes.length == 1) {
        Object[] parms = new Object[1];
        parms[0] = ((TWGEventFilterHandle)nodes[0].getUserObject()).getName();
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingleFilter"), parms);
      } else {
        Object[] parms = new Object[1];
        parms[0] = Integer.valueOf(nodes.length);
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiFilter"), parms); 
      }
      if (JOptionPane.showConfirmDialog(  //ok to delete?
          taskFrame, message,
          TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        return;
    }
    for (i=0; i<nodes.length; i++) {
      long key = ((TWGEventFilterHandle)nodes[i].getUserObject()).getKey();
      // delete-filter command type
      sendDeleteCommand(168427781, key, 0);
    }
  }

  /**
   * In the action tree, only level-2 nodes (two steps below the root) are deletable action
   * handles. Other nodes are deselected.
   */
  private void deleteAction() {
    DefaultMutableTreeNode nodes[] = actiontree.getSelectedNodes();
    if (nodes == null)
      return;
    Vector tempnodes = new Vector();
    int i;
    for (i=0; i<nodes.length; i++) {
      if (nodes[i].getLevel() == 2)
        tempnodes.addElement(nodes[i]);
      else {
        TreePath path = new TreePath(nodes[i].getPath());
        actiontree.getTree().removeSelectionPath(path);
      }
    }

    nodes = new DefaultMutableTreeNode[tempnodes.size()];
    for (i=0; i<tempnodes.size(); i++) {
      nodes[i] = (DefaultMutableTreeNode)tempnodes.elementAt(i);
    }
    
    if (taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(2)) {
      if (nodes.length == 0) return;
      String message;
      if (nodes.length == 1) {
        Object[] parms = new Object[1];
        parms[0] = ((TWGActionHandle)nodes[0].getUserObject()).getName();
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingleAction"), parms);
      } else {
        Object[] parms = new Object[1];
        parms[0] = Integer.valueOf(nodes.length);
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiAction"), parms); 
      }
      if (JOptionPane.showConfirmDialog(  //ok to delete?
          taskFrame, message,
          TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        return;
    }
    // The level check repeats the filter above and is always true for these nodes.
    for (i=0; i<nodes.length; i++) {
      if (nodes[i].getLevel() == 2) {
        long key = ((TWGActionHandle)nodes[i].getUserObject()).getKey();
        // delete-action command type
        sendDeleteCommand(168428038, key, 0);
      }
    }
  }

  /**
   * A dialog is kept in eventfilterdialogs only when a GUI was returned; this panel listens for
   * its dialog events.
   */
  private void createFilter(TWGEventManageProperties props) {
    TWGEventFilterGUI gui =  TWGEventFilterGUI.getEventFilterGUI(props);
    if (gui != null) {
      gui.process(taskFrame);
      gui.addTWGEventDialogListener(this);
      gui.show();
      eventfilterdialogs.addElement(gui);
    }
  }

  /**
   * Unlike the other senders, this one addresses the command to
   * TWGEventGUIServiceNode.getDestAddr() rather than the static dest_addr.
   */
  private void sendAddPlan(TWGEventActionPlan plan) {
    // handle possible exceptions
    try {
      TWGEventGUIServiceNode.debug("sending AddPlanCommand");
      TWGAddEventActionPlanCommand cmd = new TWGAddEventActionPlanCommand(plan, locale);
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr()); 
      startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusCreatingPlans"));
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException ex) {
      TWGRas.debug(128L,
        "TWGEventActionPlanCfg.sendAddPlan: exception!", ex);
    } catch (InterruptedException ex) {
      TWGRas.debug(128L,
        "TWGEventActionPlanCfg.sendAddPlan: exception!", ex);
    }
  }

  private void sendGetActionHandles(int mode) {
    // handle possible exceptions
    try {
      TWGGetActionHandlesCommand cmd = new TWGGetActionHandlesCommand(locale, mode);
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(dest_addr);
      startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingActions"));
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException e) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetActionHandles: exception!", e);
    } catch (InterruptedException e) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetActionHandles: exception!", e);
    }
  }

  /**
   * Every request gets its own GetFilterListener, kept in getFilterListeners, so replies are
   * handled per request and not by this panel.
   */
  private void sendGetFilterCommand(long fk, int mode) {
    TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending GetFilterCommand for key "+fk);
    // handle possible exceptions
    try {
      GetFilterListener x = new GetFilterListener(this, mode);
      getFilterListeners.addElement(x);
      TWGGetEventFilterCommand cmd = new TWGGetEventFilterCommand(fk, locale);
      cmd.setCommandCompleteListener(x);
      cmd.SetDestinationAddress(dest_addr);
      startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingFilter"));
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetFilterCommand: exception!", ex);
    } catch (InterruptedException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetFilterCommand: exception!", ex);
    }
  }
  
  /**
   * type picks the command by the same constants the delete callers pass. Any other value deletes
   * an action. Send failures are only logged; the busy indicator is already started when the send
   * throws.
   */
  private void sendDeleteCommand(int type, long key, int mode) {
    try {
      TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending Delete Command, key="+key);
      Command cmd;
      if (type == 168428294) {
        // plan
        cmd = new TWGDeleteEventActionPlanCommand(key, mode);
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingPlan"));
      } else if (type == 168427781) {
        // filter
        cmd = new TWGDeleteEventFilterCommand(key, mode);
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingFilter"));
      } else {
        cmd = new TWGDeleteActionCommand(key, mode);
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingAction"));
      }
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(dest_addr);
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendDeleteCommand: exception!", ex);
    } catch (InterruptedException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendDeleteCommand: exception!", ex);
    }
  }
}
