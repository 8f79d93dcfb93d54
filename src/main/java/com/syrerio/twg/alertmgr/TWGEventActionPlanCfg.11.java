package com.syrerio.twg.alertmgr;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TWGEventActionPlanCfg extends JPanel
        implements ActionListener, CommandCompleteListener, TWGEventDialogListener, WindowAttributeListener {

  private MyUFTreeListView plantree;
  private MyUFTreeListView filtertree;
  private MyUFTreeListView actiontree;
  private TWGEventTaskFrame taskFrame;
  private Vector planUpdates;

  /**
   * Listens to a tree list view and keeps the plan tree in step with it
   */
  public class TreeListener implements UFTreeListViewListener, ActionListener {
    private TWGEventActionPlanCfg parent;
    private UFTreeListView ivView = null;

    /**
     * Selects nodes in the plantree tree
     * @param isFilter true to match filters, false to match actions
     */
    private void selectNode(boolean isFilter) {
      TWGEventActionPlanCfg.this.plantree.clearSelection();
      DefaultMutableTreeNode selectedNode = null;
      DefaultMutableTreeNode[] treenodes = ivView.getSelectedNodes();

      for (int i = 0; i < treenodes.length; i++) {
        // Source nodes holding neither handle type, such as category folders, are ignored.
        if (treenodes[i].getUserObject() instanceof TWGEventFilterHandle || treenodes[i].getUserObject() instanceof TWGActionHandle) {
          long key;

          if (isFilter) {
            key = ((TWGEventFilterHandle) treenodes[i].getUserObject()).getKey();
          } else {
            key = ((TWGActionHandle) treenodes[i].getUserObject()).getKey();
          }

          // now go through the whole tree looking for the object with matching key
          Vector pathsVec = new Vector();
          Enumeration enumeration = TWGEventActionPlanCfg.this.plantree.getRoot().preorderEnumeration();
          while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
            // Only nodes of the same kind as the source are compared, because filter and action
            // keys are separate. The same key can appear under several plans, so every match is
            // collected.
            if ((isFilter && node.getUserObject() instanceof TWGEventFilterHandle) || (!isFilter && node.getUserObject() instanceof TWGActionHandle)) {
              long matchkey;
              if (isFilter) {
                matchkey = ((TWGEventFilterHandle) node.getUserObject()).getKey();
              } else {
                matchkey = ((TWGActionHandle) node.getUserObject()).getKey();
              }

              // we have a match.. remember its path
              if (key == matchkey) {
                pathsVec.addElement(new TreePath(node.getPath()));
                // The first match in preorder is kept so the view can scroll to it after all
                // source nodes are processed.
                if (selectedNode == null) {
                  selectedNode = node;
                }
              }
            }
          }

          // expand each path in the tree
          if (pathsVec.size() > 0) {
            TreePath[] paths = new TreePath[pathsVec.size()];
            JTree tree = TWGEventActionPlanCfg.this.plantree.getTree();
            for (int j = 0; j < pathsVec.size(); j++) {
              paths[j] = (TreePath) pathsVec.elementAt(j);
              tree.expandPath(paths[j]);
            }
            // select the paths
            tree.addSelectionPaths(paths);
          }
        }
      }

      // scroll the tree
      if (selectedNode != null) {
        TWGEventActionPlanCfg.this.plantree.scrollNodeToVisible(selectedNode);
      }
    }

    /**
     * filter to plan drag and drop operation
     * @param plannodes selected plan nodes
     * @param filternodes filter nodes
     */
    private void filterToPlan(DefaultMutableTreeNode[] plannodes, DefaultMutableTreeNode[] filternodes) {

      if (plannodes != null) {
        for (int i = 0; i < plannodes.length; i++) {
          // check for read only and make sure plan is selected
          if (!(plannodes[i].getUserObject() instanceof TWGEventActionPlan) || ((TWGEventActionPlan) plannodes[i].getUserObject()).isReadOnly()) {
            TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrFilterNotSelected"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
            return;
          }

          // create the plan update object
          Vector filterVec = new Vector();
          for (int j = 0; j < filternodes.length; j++) {
            // must be an event filter
            if (filternodes[j].getUserObject() instanceof TWGEventFilterHandle) {
              // add filter to plan
              filterVec.addElement(filternodes[j].clone());
            }
          }
          // Each plan gets its own filter vector, and this update carries no actions.
          PlanUpdate x = new PlanUpdate(plannodes[i], filterVec, null, 2);
          TWGEventActionPlanCfg.this.planUpdates.addElement(x);
        }
        // clear selection
        TWGEventActionPlanCfg.this.filtertree.clearSelection();
      }
    }

    /**
     * action to plan drag and drop operation
     * @param plannodes selected plan nodes
     * @param actionnodes action nodes
     */
    private void actionToPlan(DefaultMutableTreeNode[] plannodes, DefaultMutableTreeNode[] actionnodes) {

      // create a vector of action nodes that we attempt to add to the plan
      Vector action_nodes = new Vector();
      for (int i = 0; i < actionnodes.length; i++) {
        // uncustomizable actions
        if (actionnodes[i].getLevel() == 1) {
          if (!((TWGActionHandle) actionnodes[i].getUserObject()).isCustomizable()) {
            // customizable nodes are filtered out
            action_nodes.addElement(actionnodes[i].clone());
          }
        } else if (actionnodes[i].getLevel() == 2) {
          // rules are fair game
          action_nodes.addElement(actionnodes[i].clone());
        }
      }

      if (action_nodes.size() == 0) {
        // no actions left in list
        TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorCustomizableActionSelected"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
        return;
      }

      // go through the plan nodes that are selected and make sure they are filters in a modifyable plan
      Vector nodesVec = new Vector();
      if (plannodes != null) {
        for (int i = 0; i < plannodes.length; i++) {
          // check for filter under an alterable plan
          if (plannodes[i].getUserObject() instanceof TWGEventFilterHandle) {
            // This relies on a filter node in the plan tree always having a plan node as its
            // parent.
            if (!((TWGEventActionPlan) ((DefaultMutableTreeNode) plannodes[i].getParent()).getUserObject()).isReadOnly()) {
              nodesVec.addElement(plannodes[i]);
            }
          }
        }
      }
      if (nodesVec.size() == 0) {
        // we have no filters under modifyable plans
        TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrActionNotSelected"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
        return;
      }

      // now group the filter nodes by plan.. the rules we will assign to every group
      for (int i = 0; i < nodesVec.size();) {
        // get the filter node
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodesVec.elementAt(i);
        Vector filter_nodes = new Vector();
        filter_nodes.addElement(node);
        nodesVec.removeElementAt(i);

        // something left?
        if (nodesVec.size() > 0) {
          // find all matching plans and remove them from the list
          DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
          long key = ((TWGEventActionPlan) parent.getUserObject()).getKey();

          // go through the rest of the nodes
          for (int j = 0; j < nodesVec.size();) {
            node = (DefaultMutableTreeNode) nodesVec.elementAt(j);
            parent = (DefaultMutableTreeNode) node.getParent();

            // have a match?
            if (key == ((TWGEventActionPlan) parent.getUserObject()).getKey()) {
              // add filter & remove from list. do not increment the loop var
              filter_nodes.addElement(node);
              nodesVec.removeElementAt(j);
            } else {
              // increment
              j++;
            }
          }
        }

        // add the plan update
        PlanUpdate x = new PlanUpdate(null, filter_nodes, action_nodes, 3);
        TWGEventActionPlanCfg.this.planUpdates.addElement(x);
      }

      // clear selection
      TWGEventActionPlanCfg.this.actiontree.clearSelection();
    }
  }

  /**
   * Sets the enable/disable state of the export menu
   * @param menu menu to enable/disable
   */
  private void enableDisableExport(JMenu menu) {
    // get nodes from the plan tree
    DefaultMutableTreeNode[] nodes = TWGEventActionPlanCfg.this.plantree.getSelectedNodes();
    boolean enable = false;
    // if any of the selections is a plan, we enable
    if (nodes != null) {
      for (int i = 0; i < nodes.length; i++) {
        // One plan anywhere in the selection is enough, even if filters or actions are selected
        // with it.
        if (nodes[i].getUserObject() instanceof TWGEventActionPlan) {
          enable = true;
          break;
        }
      }
    }
    menu.setEnabled(enable);
  }

  /**
   * Shows a message dialog when run, so it can be run on a separate thread.
   */
  class myLocalThread implements Runnable {
    TWGEventTaskFrame taskFrame = null;
    String text = null;
    String title = null;
    int flag = 0;

    public myLocalThread(TWGEventTaskFrame taskFrame, String text, String title, int flag) {
      this.taskFrame = taskFrame;
      this.text = text;
      this.title = title;
      this.flag = flag;
    }

    /**
     * The dialog is modal, so run blocks until the user closes it.
     */
    public void run() {
      TWGOptionPane.showMessageDialog(this.taskFrame, this.text, this.title, this.flag);
    }
  }

}
