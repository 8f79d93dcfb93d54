/*
 * Builds the "Group by Task" filter editor: a split pane with a tree of available tasks and task
 * categories, a tree of selected tasks, and add/remove buttons, all driven through the owning
 * TWGFilterConsole for toolbar, status and saved state. Call order matters: the constructor only
 * loads resources, buildPanel creates every component, and update fills the trees; when the
 * console is editing an existing filter, populateSelectedFiltersTree later loads its saved task
 * IDs and clears the busy state. Buttons, double-actions and drag-and-drop all move tasks into
 * selectedList and the selected tree together, accepting only tasks with at least one targeted
 * subtask. getFilterParms turns the selected tree's top-level nodes into task IDs.
 */
package com.syrerio.twg.filters;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGConsoleUtilities;
import com.syrerio.twg.console.TriPanelObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGDbColumnFilter;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGFilterConstants;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterInfo;
import com.syrerio.twg.engine.TWGFilterInitException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTaskTransferable;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the "Group by Task" panel for the filter console.
 */
public class TWGTaskFilterPanel extends JPanel implements UFDialogListener, ActionListener, UFTreeListViewListener, TWGAddRemoveListener, TWGFilterView
{
  /**
   * Bundle name passed with the loaded bundle to NLSUtilities.getNLSString for every label and
   * accessibility string.
   */
  private String filterResourcesBundleName = ("com.syrerio.twg.filters.TWGFilterResources");
  private ResourceBundle filterResources = (null);

  private JCheckBox limitTaskChkBox;

  private JPanel ivMainPanel;

  private JPanel ivAvailablePanel;

  private JPanel ivSupportedPanel;

  private ImageLabel ivAvailLabel;

  private UFTreeListView ivAvailTasks;

  private ImageLabel ivSupportedLabel;

  private UFTreeListView ivSupportedTasks;

  private TWGSplitPane ivSplitter;

  /**
   * Object IDs of every TWGConTask found in the console's object list, rebuilt on each
   * populatePanelWithInfo.
   */
  private LongValueSet availTaskList;

  /**
   * Object IDs of every TWGConTaskCategory found in the same scan, used to nest category nodes
   * under their base task.
   */
  private LongValueSet availTaskCatList;

  /**
   * Object IDs of tasks shown in the selected tree; the add, remove and drop paths update it
   * alongside the tree so duplicates can be rejected by lookup.
   */
  private LongValueSet selectedList;

  private TWGAddRemovePanel ivAddRemove;

  /**
   * Background colour of the available tree as first built, recorded in buildPanel.
   */
  private Color cacheColor;


  /**
   * Provides the toolbar, frame, status indicator, editing flag and saved flag used throughout
   * this panel.
   */
  private TWGFilterConsole ivEditFrame; // Indicates to us

  // which frame created us

  /**
   * TWGTaskFilterPanel
   * Constructor for TWGTaskFilterPanel
   */
  public TWGTaskFilterPanel(TWGFilterConsole parent)
  {
    // The console must already have a frame, since its icon is set here.
    ivEditFrame = parent;
    ivEditFrame.getFrame().setIconImage(UFImageLoader
        .getImage("/com/syrerio/twg/engine/images/task_group_t.gif"));
    // Only resources are loaded here; no components exist until buildPanel runs, so other methods
    // cannot be called before it.
    filterResources = ResourceBundle.getBundle(filterResourcesBundleName);
  }


  /**
   * Contributes no menu items or toolbar buttons; callers receive null rather than an empty array.
   */
  public TWGFilterMenuItem [] getMenuItems()
  {
    return null;
  }


  public JButton [] getToolbarButtons()
  {
    return null;
  }


  /**
   * Delegates to the split pane, so buildPanel must have run first.
   */
  public float getSplitBarPosition()
  {
    return (ivSplitter.getSplitBarPosition());
  }


  public void setSplitBarPosition(float pos)
  {
    // Invalidating and then validating relays out the split pane at once instead of waiting for
    // the next layout pass.
    ivSplitter.setSplitBarPosition(pos);
    ivSplitter.invalidate();
    ivSplitter.validate();
  }


  /**
   * Collects the task IDs of the selected tree's direct children only; nested nodes are not
   * visited. Each node's object ID is looked up and cast to TWGConTask, and IDs with no object are
   * skipped. The resulting parms require all tasks. If TWGFilterParms construction throws
   * TWGFilterException, the error is logged and null is returned.
   */
  public TWGFilterParms getFilterParms(String groupName)
  {
    TWGFilterParms filterParms = null;

    try
    {
      StringValueSet taskIDs = (new StringValueSet());
      Enumeration children = ivSupportedTasks.getRoot().children();

      while (children.hasMoreElements())
      {
        TriPanelObject node = (TriPanelObject) children.nextElement();
        long foid = node.getObjectID();
        TWGConTask conTask = (TWGConTask) TWGConObject.FindObject(foid);

        if (conTask != null)
        {
          taskIDs.InsertValue(conTask.getID());
        }
      }

      int combo_code = TWGFilterConstants.TASK_FILTER_MUST_HAVE_ALL;
      filterParms = new TWGFilterParms(groupName, taskIDs, combo_code);
    }
    catch (TWGFilterException fe)
    {
      TWGRas.error(1L, "TWGFilterConsole.saveFilter: Unable to save filter: " + fe);
    }

    return filterParms;
  }


  /*
   * getDynamicTree (non-Javadoc)
   * @see com.syrerio.twg.filters.TWGFilterView#getDynamicTree()
   */
  public UFTreeListView getDynamicTree()
  {
    return ivSupportedTasks;
  }


  public TWGMenu [] buildMenus()
  {
    return null;
  }


  /**
   * Recolours only the two trees and their labels; panels is null so no panel colours are applied.
   */
  public void updateWithNewAttributes(WindowAttributes windowAttributes)
  {
    JComponent [] consoles =
    { ivSupportedTasks, ivAvailTasks };
    ImageLabel [] labels =
    { ivSupportedLabel, ivAvailLabel };
    JComponent [] panels = null;
    windowAttributes.applyColors(consoles, labels, panels);
    invalidate();
    repaint();
  }


  /**
   * Creates every component and wires listeners; it must run once before update, getFilterParms or
   * any event handling.
   */
  public void buildPanel()
  {
    Font boldFont = NLSUtilities.getBoldFont();

    setLayout(new java.awt.BorderLayout());

    // The toolbar comes from the owning console rather than being built here.
    add(ivEditFrame.getToolbar(), BorderLayout.NORTH);

    ivMainPanel = new JPanel(new java.awt.BorderLayout());

    ivSplitter = new TWGSplitPane();
    ivSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

    // AVAILABLE
    ivAvailablePanel = new JPanel();
    ivAvailablePanel.setLayout(new java.awt.BorderLayout());
    ivAvailablePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    ivAvailablePanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

    ivAvailLabel = new ImageLabel(
        NLSUtilities.getNLSString(filterResourcesBundleName, filterResources, "label.avlbltask"),
        null);
    ivAvailLabel.getAccessibleContext().setAccessibleName(ivAvailLabel.getText());
    ivAvailLabel.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(filterResourcesBundleName, filterResources, "label.avlbltaskAccessibleDesc"));
    ivAvailLabel.setHorizontalAlignment(SwingConstants.CENTER);
    ivAvailLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
    ivAvailLabel.setFont(boldFont);
    ivAvailablePanel.add(ivAvailLabel, BorderLayout.NORTH);

    ivAvailTasks = new AvailableTasksTree();
    ivAvailTasks.setAccessibleName(ivAvailLabel.getText());
    ivAvailTasks.setAccessibleDescription(NLSUtilities.getNLSString(filterResourcesBundleName, filterResources,
        "tree.avlbltaskAccessibleDesc"));
    // One renderer instance is shared by both trees so tasks look the same in each.
    TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
    ivAvailTasks.setTreeCellRenderer(trRenderer);
    ivAvailTasks.setLargeModel(true);
    ivAvailTasks.setAsSorted(1);
    ivAvailablePanel.add(ivAvailTasks, BorderLayout.CENTER);

    // Available tasks go on the left of the splitter and selected tasks on the right.
    ivSplitter.add(ivAvailablePanel, BorderLayout.WEST);

    // SELECTED
    ivSupportedPanel = new JPanel();
    ivSupportedPanel.setLayout(new java.awt.BorderLayout());
    ivSupportedPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    ivSupportedPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

    ivSupportedLabel = new ImageLabel(
        NLSUtilities.getNLSString(filterResourcesBundleName, filterResources, "label.slctdtask"),
        null);
    ivSupportedLabel.getAccessibleContext().setAccessibleName(ivSupportedLabel.getText());
    ivSupportedLabel.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(filterResourcesBundleName, filterResources, "label.slctdtaskAccessibleDesc"));
    ivSupportedLabel.setHorizontalAlignment(SwingConstants.CENTER);
    ivSupportedLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
    ivSupportedLabel.setFont(boldFont);
    ivSupportedPanel.add(ivSupportedLabel, BorderLayout.NORTH);

    ivSupportedTasks = new SelectedTasksTree();
    ivSupportedTasks.setAccessibleName(ivSupportedLabel.getText());
    ivSupportedTasks.setAccessibleDescription(NLSUtilities.getNLSString(filterResourcesBundleName, filterResources,
        "tree.slctdtaskAccessibleDesc"));
    ivSupportedTasks.setTreeCellRenderer(trRenderer);
    ivSupportedTasks.setLargeModel(true);
    ivSupportedTasks.setAsSorted(1);
    ivSupportedPanel.add(ivSupportedTasks, BorderLayout.CENTER);

    ivSplitter.add(ivSupportedPanel, BorderLayout.EAST);

    ivMainPanel.add(ivSplitter, BorderLayout.CENTER);

    // This panel listens to both trees so it can toggle add/remove buttons and react to
    // double-actions and drops.
    ivAvailTasks.addTreeListViewListener(this);
    ivSupportedTasks.addTreeListViewListener(this);

    ivEditFrame.getFrame();
    ivAddRemove = new TWGAddRemovePanel();
    ivAddRemove.setAddButtonAccessibleDescription(NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources, "TWGTaskFilterAddButtonAccessibleDesc"));
    ivAddRemove.setRemoveButtonAccessibleDescription(NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources, "TWGTaskFilterRemoveButtonAccessibleDesc"));
    ivAddRemove.addAddRemoveListener(this);
    // Both buttons start disabled; tree events enable them only when a suitable selection exists.
    ivAddRemove.setAddEnabled(false);
    ivAddRemove.setRemoveEnabled(false);
    ivMainPanel.add(ivAddRemove, BorderLayout.SOUTH);

    cacheColor = ivAvailTasks.getTree().getBackground();

    add(ivMainPanel, BorderLayout.CENTER);
  }


  /**
   * Rebuilds both lists from the console's current objects and refills the available tree.
   */
  public void update()
  {
    populatePanelWithInfo();
  }


  // Remove all listeners and release references
  public void pCleanUp()
  {
    // Listeners are detached before references are dropped so no event reaches a half-cleared
    // panel; afterwards every field is null and the panel must not be used again.
    ivAddRemove.removeAddRemoveListener(this);
    ivAvailTasks.removeTreeListViewListener(this);
    ivSupportedTasks.removeTreeListViewListener(this);

    removeAll();
    ivMainPanel.removeAll();
    ivMainPanel = null;
    ivAvailablePanel.removeAll();
    ivAvailablePanel = null;
    ivSupportedPanel.removeAll();
    ivSupportedPanel = null;

    filterResources = null;
    limitTaskChkBox = null;
    ivAvailLabel = null;
    ivAvailTasks = null;
    ivSupportedLabel = null;
    ivSupportedTasks = null;
    ivSplitter = null;
    availTaskList = null;
    availTaskCatList = null;
    selectedList = null;
    ivAddRemove = null;
    cacheColor = null;

    ivEditFrame = null;
  }


  /**
   * Walks the direct children of parent, giving each a dotted level suffix by position: with level
   * "1", children become "1.1", "1.2" and so on. Column filter nodes add a constraint with their
   * factory ID and filter after copying their operator into the filter; operator nodes add an
   * operator constraint and then recurse through addFilterConstraints so their children get levels
   * such as "1.2.1". Any other node type is logged. Every failure is logged and the walk
   * continues.
   */
  private void addFilterConstraintsRec(TWGFilterParms filterParms, DefaultMutableTreeNode parent, String level)
  {
    Enumeration children = parent.children();
    int i = 1;

    while (children.hasMoreElements())
    {
      String tempLevel = "." + i;
      TWGFilterObject node = (TWGFilterObject) children.nextElement();

      if (node instanceof TWGColumnFilterObject)
      {
        // this is a constraint
        TWGDbColumnFilter columnFilter = ((TWGColumnFilterObject) node).getColumnFilter();

        try
        {
          // The operator is copied into the column filter before it is wrapped, so the constraint
          // carries the node's current operator; a failure here is logged and the constraint is
          // still added.
          columnFilter.setOperator(((TWGColumnFilterObject) node).getOperator());
        }
        catch (TWGDbException dbe)
        {
          TWGRas.error(1L,
              "TWGFilterConsole.addFilterConstraint: Set Operator failed: " + dbe);
        }

        try
        {
          filterParms.addConstraint(new TWGFilterConstraint(level + tempLevel, ((TWGColumnFilterObject) node)
              .getFactoryId(), columnFilter));
        }
        catch (TWGFilterInitException fie)
        {
          TWGRas.error(1L,
              "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fie);
        }
        catch (TWGFilterException fe)
        {
          TWGRas.error(1L,
              "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fe);
        }
      }

      // Element is an operator node so add the operators to the list
      else if (node instanceof TWGOpFilterObject)
      {
        try
        {
          filterParms.addConstraint(new TWGFilterConstraint(level + tempLevel, ((TWGOpFilterObject) node)
              .getOpType()));
        }
        catch (TWGFilterInitException fie)
        {
          TWGRas.error(1L,
              "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fie);
        }
        catch (TWGFilterException fe)
        {
          TWGRas.error(1L,
              "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fe);
        }

        // Recursing through addFilterConstraints adds a further constraint with value 1 at this
        // same level before the children are visited.
        addFilterConstraints(filterParms, node, level + tempLevel);
      }

      else
      {
        TWGRas.error(1L,
            "TWGFilterConsole.addFilterConstraints: Add Constraint failed: unknown node type");
      }

      i++;
    }
  }


  /**
   * Adds a constraint with value 1 for this level first, then the constraints for each child of
   * parent.
   */
  private void addFilterConstraints(TWGFilterParms filterParms, DefaultMutableTreeNode parent, String level)
  {
    // Add the operator node for this level first
    try
    {
      filterParms.addConstraint(new TWGFilterConstraint(level, 1));
    }
    catch (TWGFilterInitException fie)
    {
      TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: "
          + fie);
    }
    catch (TWGFilterException fe)
    {
      TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: "
          + fe);
    }

    addFilterConstraintsRec(filterParms, parent, level);
  }


  /**
   * Resets the selected set, starts the busy display and asks the console for the edited filter's
   * saved info when editing, then scans all console objects into task and category ID sets and
   * fills the available tree.
   */
  private void populatePanelWithInfo()
  {
    selectedList = new LongValueSet(); // start off with an empty set

    if (ivEditFrame.isEditing())
    {
      // The busy indicator and wait cursors set here stay until populateSelectedFiltersTree
      // restores them.
      ivEditFrame.startStatusIndicator();
      ivAvailTasks.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      ivSupportedTasks.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      ivEditFrame.setStatusText(NLSUtilities.getNLSString(filterResourcesBundleName, filterResources, "Loading"));

      // Request the INIT info for the filter being edited
      ivEditFrame.sendGetInitInfoCmd(ivEditFrame.getFilterOID());
    }

    availTaskList = new LongValueSet();
    availTaskCatList = new LongValueSet();

    for (Enumeration e = TWGConObject.AllObjects(); e.hasMoreElements();)
    {
      Object obj = e.nextElement();

      if (obj instanceof TWGConTask)
      {
        availTaskList.InsertValue(((TWGConObject) obj).ObjectID());
      }
      else if (obj instanceof TWGConTaskCategory)
      {
        availTaskCatList.InsertValue(((TWGConObject) obj).ObjectID());
      }
    }

    populateTrees();
  }


  /**
   * Pairs an object ID with a parent object ID; the parent starts at 0 and only toid is set by the
   * constructor.
   */
  static class CurrentTO
  {
    public long toid = 0;

    public long ptoid = 0;


    public CurrentTO(long oid)
    {
      toid = oid;
    }


    public String toString()
    {
      return getClass().getName() + "[ toid=" + toid + ", parent=" + ptoid + " ]";
    }
  }

  private CurrentTO [] cto;
    

  /**
   * The available tree is filled only when both task and category lists are non-empty. Tasks are
   * added before categories because category nodes are placed by finding their base task's node
   * already in the tree. Both trees are refreshed either way.
   */
  private void populateTrees()
  {
    if ((availTaskList != null) && (availTaskList.Length() > 0))
    {
      if ((availTaskCatList != null) && (availTaskCatList.Length() > 0))
      {
        addTaskNodes(ivAvailTasks, availTaskList, true);
        addTaskCategoryNodes(ivAvailTasks, availTaskCatList, availTaskList, true);
      } 

    }
    ivAvailTasks.refresh();
    ivSupportedTasks.refresh();
  }


  /**
   * Rebuilds selectedList from the filter info's task ID strings, skipping IDs that resolve to no
   * task; a null info or null ID set leaves the selected set empty. Nodes are added flat under the
   * root without the targeted-subtask check. It then marks the filter saved, stops the status
   * indicator and restores normal cursors set by populatePanelWithInfo.
   */
  public void populateSelectedFiltersTree(TWGFilterInfo info)
  {
    selectedList = new LongValueSet(); // start off with an empty set

    if (info != null)
    {
      StringValueSet ids = info.getTaskIDs();

      if (ids != null)
      {
        for (int i = 0; i < ids.Length(); i++)
        {
          TWGConTask newTask = TWGConTask.getTask(ids.GetValue(i));

          if (newTask != null)
          {
            selectedList.InsertValue(newTask.ObjectID());
          }
        }
      }
    }

    if ((selectedList != null) && (selectedList.Length() > 0))
    {
      addTaskNodes(ivSupportedTasks, selectedList, false);
    }

    ivSupportedTasks.refresh();
    ivEditFrame.setSaved(true);
    ivEditFrame.stopStatusIndicator();
    ivEditFrame.setStatusTextToReady();
    ivAvailTasks.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    ivSupportedTasks.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }


  /**
   * Handles various command actions
   */
  public void actionPerformed(ActionEvent evt)
  {

    evt.getActionCommand();
  }


  /**
   * Type 1 copies the available tree's selected nodes into the selected tree; type 2 removes the
   * selected tree's chosen nodes. Either way the filter is marked unsaved.
   */
  public void addRemovePerformed(TWGAddRemoveEvent evt)
  {

    if (evt.getTypeName() == 1)
    {
      DefaultMutableTreeNode [] nodes = ivAvailTasks.getSelectedNodes(); // get
                                                                         // selected
                                                                         // nodes
      LongValueSet newSet = new LongValueSet();
      
      for (int i = 0; i < nodes.length; i++) // for each node...
      {
        if (nodes[i] instanceof TriPanelObject)
        {
          long foid = ((TriPanelObject) nodes[i]).getObjectID();

          // A node already in selectedList is skipped, and so is any object that is not a task
          // with at least one targeted subtask; only what passes lands in newSet.
          if (selectedList.Find(foid) == -1)
          {
            TWGConObject task = TWGConObject.FindObject(foid);
           
            if ((task != null) && (task instanceof TWGConTask))
            {
              // Check that at least one subtask is targeted
              for (Enumeration e = ((TWGConTask)task).getAllSubtasks(); e.hasMoreElements();)
              {
                if (((TWGSubtask) e.nextElement()).isTargeted())
                {
                  newSet.InsertValue(foid);
                  break;
                }
              }
            }           
          }
        }
      }
      selectedList.InsertSet(newSet);
      // New nodes are added flat under the root, without hierarchy, so a child task appears beside
      // its parent rather than under it.
      addTaskNodes(ivSupportedTasks, newSet, false);
      ivEditFrame.setSaved(false);
      ivSupportedTasks.refresh();
    }

    else if (evt.getTypeName() == 2)
    {
      // first, get the selected nodes
      DefaultMutableTreeNode [] nodes = ivSupportedTasks.getSelectedNodes();

      for (int i = 0; i < nodes.length; i++) // for each node...
      {
        // Nodes that are not TriPanelObject instances are ignored; each other node is dropped from
        // both the set and the tree.
        if (nodes[i] instanceof TriPanelObject)
        {
          long foid = ((TriPanelObject) nodes[i]).getObjectID();
          selectedList.RemoveValue(foid);
          ivSupportedTasks.removeNode(ivSupportedTasks.getRoot(), nodes[i]);
        }
      }
      ivEditFrame.setSaved(false);
      ivSupportedTasks.refresh();
    }
  }


  /**
   * Dispatches tree events by numeric type and by which tree sent them; the add and remove buttons
   * are kept in step with the current selection.
   */
  public void ufTreeListViewEvent(UFTreeListViewEvent evt)
  {
    Object evtObject = evt.getTopic();

    switch ((int) evt.getType())
    {
      case 1:
      {
        if (evtObject != null)
        {
          // Selecting in one tree clears the other tree's selection so only one button can apply.
          // Add becomes enabled only if at least one selected available node is a task with a
          // targeted subtask; every selected node is cast to TriPanelObject.
          if (evt.getSource() == ivAvailTasks)
          {
            ivSupportedTasks.clearSelection();
            ivAddRemove.setRemoveEnabled(false);
            ivAddRemove.setAddEnabled(false);
            DefaultMutableTreeNode [] nodes = ivAvailTasks.getSelectedNodes();

            for (int i = 0; i < nodes.length; i++)
            {
              TriPanelObject data = (TriPanelObject) nodes[i];
              long foid = data.getObjectID();
              TWGConObject task = TWGConObject.FindObject(foid);
              if ((task != null) && (task instanceof TWGConTask))
              {
                // Check that at least one subtask is targeted
                for (Enumeration e = ((TWGConTask)task).getAllSubtasks(); e.hasMoreElements();)
                {
                  if (((TWGSubtask) e.nextElement()).isTargeted())
                  {
                    ivAddRemove.setAddEnabled(true);
                    break;
                  }
                }                 
              }
            }
          }
          else
          {
            ivAvailTasks.clearSelection();
            ivAddRemove.setRemoveEnabled(true);
            ivAddRemove.setAddEnabled(false);
          }
        }
        break;
      }
      case 3:
      {
        if (evtObject != null)
        {
          // Type 3 runs add_systems for the available tree and remove_systems for the selected
          // tree, then marks the filter unsaved.
          Component window = (Component) evt.getSource();

          if (window == ivAvailTasks)
          {
            add_systems();
          }

          if (window == ivSupportedTasks)
          {
            remove_systems();
          }
          ivEditFrame.setSaved(false);
        }
        break;
      }
      // Only drops onto the selected tree are handled. Example: selectedList {10, 20} and dropped
      // {20, 30} give totalSet {10, 20, 30} and newSet {30}, so only 30 gets a node; selectedList
      // becomes the merged set. Nodes are added with targetedonly set, so tasks lacking a targeted
      // subtask get no node.
      case 8:
      {
        if (evt.getSource() == ivSupportedTasks)
        {
          if (evtObject != null)
          {
            // Merge the dropped task IDs into the selected list and add only the new ones
            LongValueSet sourceIDs = (LongValueSet) ((TWGDragInfo) evtObject).dataObject;
            LongValueSet totalSet = new LongValueSet(selectedList);
            totalSet.InsertSet(sourceIDs);
            LongValueSet newSet = LongValueSet.Difference(totalSet, selectedList);
            selectedList = totalSet;
            addTaskNodes(ivSupportedTasks, newSet, false, true);
            ivEditFrame.setSaved(false);
            ivSupportedTasks.refresh();
          }
        }
        break;
      }
      case 10:
      {
        // Type 10 disables whichever button belongs to the tree that sent the event.
        if (evt.getSource() == ivAvailTasks)
        {
          ivAddRemove.setAddEnabled(false);
        }
        else
        {
          ivAddRemove.setRemoveEnabled(false);
        }
        break;
      }
      default:
        break;
    }
  }


  /**
   * Adds one available node to the selected tree if its ID is not already selected and its object
   * is a task with at least one targeted subtask. A new TriPanelObject with the same ID, caption
   * and image is created so the available tree keeps its own node.
   */
  protected void selectSystem(TriPanelObject data)
  {
    if (selectedList.containsValue(data.getObjectID()))
    {
      data = null;
    }

    if (data != null)
    {
      long foid = data.getObjectID();

      if (selectedList.Find(foid) == -1)
      {
        TWGConObject task = TWGConObject.FindObject(foid);
                
        if ((task != null) && (task instanceof TWGConTask))
        {
          // Check that at least one subtask is targeted
          for (Enumeration e = ((TWGConTask)task).getAllSubtasks(); e.hasMoreElements();)
          {
            if (((TWGSubtask) e.nextElement()).isTargeted())
            {
              TriPanelObject new_data = new TriPanelObject(data.getObjectID(), data.getCaption(),
                  data.getImage());
              ivSupportedTasks.addNode(ivSupportedTasks.getRoot(), new_data);
              selectedList.InsertValue(new_data.getObjectID());
              break;
            }
          }                 
        }       
      }
    }

  }


  /**
   * Runs selectSystem on each selected available node, casting each to TriPanelObject, refreshes
   * once, and disables the add button whether or not anything was selected.
   */
  public void add_systems()
  {
    if (!ivAvailTasks.getTree().isSelectionEmpty())
    {
      DefaultMutableTreeNode [] nodes = ivAvailTasks.getSelectedNodes();

      for (int i = 0; i < nodes.length; i++)
      {
        TriPanelObject data = (TriPanelObject) nodes[i];
        selectSystem(data);
      }
      ivSupportedTasks.refresh();
    }

    ivAddRemove.setAddEnabled(false);
  }


  /**
   * Removes the selected nodes from the tree first, then their IDs from selectedList, and disables
   * the remove button in all cases.
   */
  public void remove_systems()
  {
    if (!ivSupportedTasks.getTree().isSelectionEmpty())
    {
      DefaultMutableTreeNode [] nodes = ivSupportedTasks.getSelectedNodes();
      ivSupportedTasks.removeNodes(ivSupportedTasks.getRoot(), nodes);

      for (int i = 0; i < nodes.length; i++)
      {
        selectedList.RemoveValue(((TriPanelObject) nodes[i]).getObjectID());
      }
      ivSupportedTasks.refresh();
    }
    ivAddRemove.setRemoveEnabled(false);
  }


  /**
   * This panel never blocks closing.
   */
  public boolean verifyOnClose()
  {
    return true;
  }


  public void dialogEvent(UFDialogEvent evt)
  {
    if (evt.getType() == 1L)
    {
    }
  }


  /**
   * Adds without the targeted-subtask check.
   */
  private void addTaskNodes(UFTreeListView tlv, LongValueSet toids, boolean addWithHierarchy)
  {
    addTaskNodes(tlv, toids, addWithHierarchy, false);
  }


  /**
   * For each ID, the object is cast to TWGConTask; a non-task logs the ClassCastException and the
   * loop continues. Tasks whose showTaskIcon is false, or whose name is null or empty, get no
   * node, and with targetedonly set so do tasks lacking a targeted subtask. With addWithHierarchy,
   * a node goes under its parent task's node if that node is already in the tree; otherwise,
   * including when the parent has not been added yet, it goes under the root.
   */
  private void addTaskNodes(UFTreeListView tlv, LongValueSet toids, boolean addWithHierarchy,
            boolean targetedonly)
  {
    for (int i = 0; i < toids.Length(); i++)
    {
      long toid = toids.GetValue(i);

      try
      {
        TWGConTask task = (TWGConTask) TWGConObject.FindObject(toid);

        if (task.showTaskIcon())
        {

          boolean targeted = false;
          if (targetedonly)
          {
            // Make sure this task has at least one targeted subtask 
            for (Enumeration e = task.getAllSubtasks(); e.hasMoreElements() && !targeted;)
            {
              if (((TWGSubtask) e.nextElement()).isTargeted()) targeted = true;
            }
          }
          else targeted = true;
        
          // The null check comes before equals so a nameless task cannot throw here.
          if (((task.getName() != null) && targeted) && (!task.getName().equals("")))
          { 
            // only allow nodes that have a name filled in
            ImageIcon taskImageS = task.getImage(2, !task.isDisabled());

            TriPanelObject tpo = new TriPanelObject(toid, task.getName(), taskImageS);

            boolean added = false;

            if (addWithHierarchy)
            {
              // Find the parent of this node (if any)
              TWGConTask parent = task.getParent();

              if (parent != null)
              {
                long ptoid = parent.ObjectID();
                TriPanelObject tpoParent = (TriPanelObject) TWGConsoleUtilities.findTreeNode(tlv
                    .getRoot(), ptoid);

                if (tpoParent != null)
                {
                  tlv.addNode(tpoParent, tpo);
                  added = true;
                }
              }
            }

            if (!added)
            {
              tlv.addNode(tlv.getRoot(), tpo);
            }
          }
          
        }

      }
      catch (ClassCastException clExc)
      {
        TWGRas.error(1L,
            "TWGTaskFilterPanel.addTaskNodes: ClassCastException (maybe a category): " + clExc);
      }
    }
  }


  /**
   * Builds category nodes under the tree node of their base task ID when that node exists. A
   * default category collects the existing nodes of tasks whose parent is the base task; any other
   * category lists its own contents, adding a clone of each found task node so one task can appear
   * under several categories. Categories with a null or empty name are skipped, and nothing is
   * nested when addWithHierarchy is false.
   */
  private void addTaskCategoryNodes(UFTreeListView tlv, LongValueSet coids, LongValueSet toids,
      boolean addWithHierarchy)
  {
      for (int i = 0; i < coids.Length(); i++)
      {
        long coid = coids.GetValue(i);
        // The object is cast to TWGConTaskCategory without a catch, unlike the task path in
        // addTaskNodes.
        TWGConTaskCategory catTask = (TWGConTaskCategory)TWGConObject.FindObject(coid);
        if ((catTask.getName() != null) && (!catTask.getName().equals("")))
        { // only allow nodes that have a name filled in
          ImageIcon catTaskImageS = catTask.getCurrentImage(1);

          TriPanelObject tpo = new TriPanelObject(coid, catTask.getName(), catTaskImageS);

          if (addWithHierarchy)
          {
            int baseID = catTask.getBaseTaskID();
            TriPanelObject tpoParent = (TriPanelObject)TWGConsoleUtilities
            .findTreeNode(tlv.getRoot(), baseID);

            if (tpoParent != null)
            {
             tlv.addNode(tpoParent, tpo);
            }
            
            if (catTask.isDefault())
            {
              for (int k=0; k<toids.Length(); k++)
              {
                long toid = toids.GetValue(k);
                TWGConTask task = (TWGConTask)TWGConObject.FindObject(toid);
                if (task!=null)
                {
                  TWGConTask parent = task.getParent();
                  if ((parent!=null)&&(parent.ObjectID()==baseID))
                  {                             
                    TriPanelObject tpoTask = (TriPanelObject)TWGConsoleUtilities
                        .findTreeNode(tlv.getRoot(), toid);
                    // The found node itself is passed, not a copy, in contrast to the clone used
                    // for non-default categories.
                    if (tpoTask != null)
                    tlv.addNode(tpo, tpoTask);
                  }
                }
              }
            }
            else
            {
              IntValueSet ivs = catTask.getCategoryContents();
              for (int j = 0; j < ivs.Length(); j++)
              {
                int oid = ivs.GetValue(j);                            
                TriPanelObject tpoTask = (TriPanelObject)TWGConsoleUtilities
                  .findTreeNode(tlv.getRoot(), oid);
                if (tpoTask!=null) tlv.addNode(tpo, (TriPanelObject)tpoTask.clone()); // add clone.
              }
            }
          }
      }
    }
  }

  /**
   * Available-side tree that starts drags carrying task object IDs.
   */
  class AvailableTasksTree extends UFTreeListView
  {
    public AvailableTasksTree()
    {
      super(1);
    }


    /**
     * A drag starts only when the origin point is over a node. The drag data is the OID set built
     * by TWGConsoleUtilities.getOIDSet for that node, tagged as task data, with the node's image
     * offset by 8 pixels each way.
     */
    protected boolean startDrag(TWGDragInfo dragInfo)
    {
      boolean brc = false;

      // Verify whether or not we overnode one of our nodes
      TriPanelObject dragTPO = (TriPanelObject) overNode(dragInfo.dragOrigin, false);

      if (dragTPO != null)
      {
        LongValueSet taskIDs = TWGConsoleUtilities.getOIDSet(ivAvailTasks, dragTPO);
        dragInfo.dragImage = dragTPO.getImage();
        dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_TASK;
        dragInfo.dataObject = taskIDs;
        dragInfo.imageOffset = new Point(8, 8);
        brc = true;
      }

      return brc;
    }


    /**
     * Reads the shared static drag info, so it depends on startDrag having filled it for the
     * current drag.
     */
    protected Transferable getTransferableObject(Component comp)
    {
      LongValueSet taskIDs = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
      return new TWGTaskTransferable(taskIDs);
    }
  }

  /**
   * Selected-side tree that accepts task drops.
   */
  class SelectedTasksTree extends UFTreeListView
  {
    public SelectedTasksTree()
    {
      super(1);
    }


    /**
     * Accepts only drops onto this tree carrying task data. Each dragged ID is checked: tasks
     * shown with an icon but lacking a targeted subtask or a non-empty name are set aside, while
     * non-tasks are logged and tasks with showTaskIcon false are kept. The drop is valid if any ID
     * remains; the reduced set is used only for this decision.
     */
    protected boolean isValidDropTarget(Component comp, Object obj)
    {
      boolean brc = false;
      if ((comp == this)
          && (TWGDragInfo.dragInfo.dataFormatID == TWGDragInfo.DDF_TWG_TASK))
      {
        LongValueSet toids = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
        LongValueSet deleteToids = new LongValueSet();
        for (int i = 0; i < toids.Length(); i++)
        {
          long toid = toids.GetValue(i);

          try
          {
            TWGConTask task = (TWGConTask) TWGConObject.FindObject(toid);

            if (task.showTaskIcon())
            {
              boolean targeted = false;
              // Make sure this task has at least one targeted subtask 
              for (Enumeration e = task.getAllSubtasks(); e.hasMoreElements() && !targeted;)
              {
                if (((TWGSubtask) e.nextElement()).isTargeted()) targeted = true;
              }

              if (!((targeted) && (task.getName()!=null) 
                     && (!task.getName().equals("")))) deleteToids.InsertValue(toid);
            }

          }
          catch (ClassCastException clExc)
          {
            TWGRas.error(1L,
                "TWGTaskFilterPanel.isValidDropTarget: ClassCastException (maybe a category): " + clExc);
          }
        }

        if (deleteToids.Length() > 0)
        {
          LongValueSet set = toids;
          toids = LongValueSet.Difference(toids, deleteToids);
        }

        if (toids.Length() > 0)
        {
          brc = true;
        }
      }

      return brc;
    }
  }


}
