/*
 * Shows file system objects as rows of a tree table inside a scroll pane, under a hidden root.
 * Tree expansion, selection, keys, mouse clicks, a Shift+F10 popup and drag and drop are all
 * re-sent as UFTreeListViewEvent through one UFEventTracker. Each public mutator runs its private
 * do method directly on the event dispatch thread. From any other thread it packs the arguments
 * into a Vector and queues a RunUpdateTree tagged with an operation code; adding an object and
 * removing all nodes wait for that to finish. Dragging stores a TWGDragInfo in the static
 * TWGDragInfo.dragInfo, which the drop listener reads to accept or refuse a drop and clears once
 * the drop has been broadcast.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGDropTargetListener;
import com.syrerio.twg.guilibs.TWGFSTObjectTransferable;
import com.syrerio.twg.guilibs.TWGTableCellStripedBackgroundRenderer;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.TWGTreeTable;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * FileSystemTreeTable
 * 
 * This component provides the basic functionality to display File System Objects
 * in a tree table.
 */
public class FileSystemTreeTable extends JScrollPane implements UFEventSource,
                                                                FileSystemTreeViewListener,
                                                                TreeExpansionListener,
                                                                TreeSelectionListener
{

  /**
   * The same component is the viewport content and the component that the drag gesture recognizer
   * and drop target attach to.
   */
  protected TWGTreeTable                treeTable;
  /**
   * Nodes are changed directly on the DefaultMutableTreeNode objects, and each change is then
   * reported to this model so the table redraws.
   */
  protected FileSystemTreeTableModel    treeTableModel;
  /**
   * Every UFTreeListViewEvent made here is broadcast through this tracker. Listeners join and
   * leave it under the event class name.
   */
  private   UFEventTracker              eventTracker;
  /**
   * Set to true by every expansion; only setExpanded sets it back.
   */
  private   boolean                     isExpanded = false;
  /**
   * The one node now drawn as the drop target, or null. Only the drop listener's setAsTarget and
   * cleanup change it, and both clear the highlight on the old node before moving on.
   */
  private FSTObject nodeToDropOn = null;

  /**
   * Built on first use by getValidDropActions and kept for the life of the component.
   */
  private   IntValueSet                 ivDropActions = null;
  private   DragGestureRecognizer       recognizer = null;
  private   DragSource                  dragsource = null;
  private   DropTarget                  tabledroptarget = null;
  private FSTTDragSourceListener        fsttdragsourcelistener = null;
  private FSTTDropTargetListener        fsttdroptargetlistener = null;
  private FSTTDragGestureListener       fsttdraggesturelistener = null;
  private static final String           RESOURCE_BUNDLE_NAME = "com.syrerio.twg.filetransfer.console.filetransferNLS";
  /**
   * Loaded for the default locale from RESOURCE_BUNDLE_NAME, or null if the bundle is missing. It
   * is separate from the bundle passed to the constructor, which goes to the model and the
   * header's accessible name.
   */
  private       ResourceBundle          taskResources = null;
  

  /**
   * Returns null if the tree table has not been built yet.
   */
  public AccessibleContext getTableAccessibleContext()
  {
    if (treeTable == null)
    {
      return null;
    }
    return treeTable.getAccessibleContext();
  }

  /**
   * Reports the node that was just expanded, taken from the end of the event's path, as an
   * item-expanded event.
   */
  public void treeExpanded ( TreeExpansionEvent event )
  {
    isExpanded = true;
    UFTreeListViewEvent viewEvent = new UFTreeListViewEvent(this);
    viewEvent.initItemExpanded(event.getPath().getLastPathComponent());
    getEventTracker().broadcast(viewEvent);
  }

  public void setExpanded(boolean value)
  {
    isExpanded = value;
  }

  public void treeCollapsed ( TreeExpansionEvent event )
  {
    //Just listening for collapses
  }

  /**
   * The event tracker must exist before setupTreeTable registers this object as a tree listener.
   * The table must exist before the drag recognizer and drop target can be attached to it.
   */
  public FileSystemTreeTable(ResourceBundle taskResources)
  {
    initResourceBundle();
    eventTracker = new UFEventTracker(this);
    setupTreeTable(taskResources);
    
    fsttdragsourcelistener = new FSTTDragSourceListener();
    fsttdroptargetlistener = new FSTTDropTargetListener();
    fsttdraggesturelistener = new FSTTDragGestureListener();
    
    dragsource = new DragSource();
    // The source only offers copy, while the drop side accepts copy, move or both (see
    // getValidDropActions).
    recognizer = dragsource.createDefaultDragGestureRecognizer(
        treeTable, DnDConstants.ACTION_COPY, fsttdraggesturelistener);
    // Drag-over and drop events on the table go to the drop listener, which decides acceptance in
    // isDropAllowed.
    tabledroptarget = new DropTarget(treeTable, fsttdroptargetlistener);
  }
  
  public TWGTreeTable getTreeTable()
  {
    return treeTable;
  }

  // Operation codes for RunUpdateTree
  private final int ADD_SELECTION_PATH = 1;
  private final int EXPAND_PATH = 2;
  private final int ADD_FILE_SYSTEM_OBJECT = 3;
  private final int REMOVE_FILE_SYSTEM_OBJECT = 4;
  private final int REMOVE_ALL_NODES = 5;
  private final int FILE_SYSTEM_OBJECTS_ADDED = 6;
  private final int HIDE_DETAILS = 7;
  private final int SHOW_DETAILS = 8;
  private final int RESTORE_EXPANSION_INFO = 9;
  private final int UPDATE_WINDOW_ATTRIBUTES = 10;
  private final int SET_PANEL_BACKGROUND = 11;
  private final int SET_PANEL_FOREGROUND = 12;

  /**
   * Builds the model on an empty root and wraps it in a TWGTreeTable. It then sets the renderers,
   * listeners and key binding, and the table becomes the viewport view.
   */
  private void setupTreeTable(ResourceBundle taskResources)
  {
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
    treeTableModel = new FileSystemTreeTableModel(rootNode, taskResources);

    treeTableModel.setAsksAllowsChildren(true);

    treeTable = new TWGTreeTable(treeTableModel);
    treeTable.setIncludeHeaderInResize(true);
    TreeTableTreeCellRenderer renderer = new TreeTableTreeCellRenderer();
    treeTable.getTree().setCellRenderer(renderer);
    
    // Row 0 is the root while it is still visible. It is expanded before being hidden so its
    // children show as top-level rows.
    treeTable.getTree().expandRow(0);
    treeTable.getTree().setRootVisible(false);
    treeTable.getTree().setShowsRootHandles(true);
    treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

    treeTable.getTree().addTreeExpansionListener(this);
    treeTable.getTree().addTreeSelectionListener(this);
    treeTable.addMouseListener(new TreeMouseAdapter());
    treeTable.addKeyListener(new TreeKeyAdapter());
    AbstractAction popupAction = new ShowPopupAction();
    // Uses the table's default input map, so Shift+F10 opens the popup only while the table has
    // focus.
    treeTable.getInputMap().put(KeyStroke.getKeyStroke("shift F10"), "showPopupMenu");
    treeTable.getActionMap().put("showPopupMenu", popupAction);

    // Starts at index 1, leaving the first column, which draws the tree, to
    // TreeTableTreeCellRenderer. Each later column gets the right-aligned striped renderer.
    int columnCount = treeTable.getColumnCount();
    for(int i=1 ; i<columnCount ; i++)
    {
      TableColumn tableColumn = treeTable.getColumnModel().getColumn(i);
      if (i == 0)
      {
        tableColumn.setCellRenderer(new LeftAlignedCellRenderer());
      }
      else
      {
        tableColumn.setCellRenderer(new RightAlignedCellRenderer());
      }
    }

    setViewportView(treeTable);
    // Gives the empty area below the last row the same colour as the rows.
    getViewport().setBackground(treeTable.getBackground());

    // Takes the header's accessible name from the bundle passed to the constructor, not from the
    // taskResources field.
    treeTable.getTableHeader().getAccessibleContext().setAccessibleName(
           NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "table.header_accessible_name"));
  }

  /**
   * On a missing bundle the field stays null, and setTableHeaderDesc tries again later.
   */
  private void initResourceBundle()
  {
    try
    {
      taskResources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
    }
    catch (MissingResourceException mrx)
    {
      taskResources = null;
    }
  }

  public void updateWithNewAttributes(WindowAttributes wa)
  {
    // Same pattern as the other public mutators: run directly on the event dispatch thread,
    // otherwise queue it without waiting.
    if (SwingUtilities.isEventDispatchThread())
    {
      doUpdateWithNewAttributes(wa);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(wa);
      SwingUtilities.invokeLater(new RunUpdateTree(UPDATE_WINDOW_ATTRIBUTES, v));
    }
  }
  
  private void doUpdateWithNewAttributes(WindowAttributes wa)
  {
    // Foreground is applied before background. Both calls do nothing if the table is missing.
    doSetPanelForeground(wa.getAppearanceColor(3));
    doSetPanelBackground(wa.getAppearanceColor(2));
  }
  
  public void setPanelBackground(Color c)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      doSetPanelBackground(c);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(c);
      SwingUtilities.invokeLater(new RunUpdateTree(SET_PANEL_BACKGROUND, v));
    }
  }
  
  /**
   * Does nothing until the table exists. The viewport is recoloured too so the space below the
   * rows matches.
   */
  private void doSetPanelBackground(Color c)
  {
    if (treeTable != null)
    {
      treeTable.setBackground(c);
      getViewport().setBackground(c);
    }
  }
  
  public void setPanelForeground(Color c)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      doSetPanelForeground(c);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(c);
      SwingUtilities.invokeLater(new RunUpdateTree(SET_PANEL_FOREGROUND, v));
    }
  }

  private void doSetPanelForeground(Color c)
  {
    if (treeTable != null)
    {
      treeTable.setForeground(c);
    }
  }

  protected JTree getTree()
  {
      return treeTable.getTree();
  }

  protected FileSystemTreeTableModel getModel()
  {
      return treeTableModel;
  }

  /**
  * Add a child node as a displayed node
  *
  * @param child The node to be added to the display
  * @return The FSTObject that was added -- lets the caller know if the object
  * is unique since if it's not unique, notification will be in order
  * @see removeFileSystemObject
  */
  public FSTObject addFileSystemObject(FSTObject child)
  {
    return addFileSystemObject(getRoot(), child);
  }

  public DefaultMutableTreeNode getRoot()
  {
    // The root is the hidden empty node made in setupTreeTable, so top-level objects are its
    // children.
    return (DefaultMutableTreeNode)treeTableModel.getRoot();
  }

  public DefaultMutableTreeNode getLastSelectedNode()
  {
    // Null when nothing is selected. If more than one node is selected, this is the node at the
    // end of the lead path.
    return ((DefaultMutableTreeNode)getTree().getLastSelectedPathComponent());
  }

  public void expandPath(TreePath treePath)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      doExpandPath(treePath);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(treePath);
      SwingUtilities.invokeLater(new RunUpdateTree(EXPAND_PATH, v));
    }
  }

  private void doExpandPath(TreePath treePath)
  {
    // Only expands a path that is collapsed, so repeat calls for an open path do nothing.
    if (getTree().isExpanded(treePath) == false)
    {
      getTree().expandPath(treePath);
    }
  }
  
  public void addSelectionPath(TreePath treePath)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      doAddSelectionPath(treePath);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(treePath);
      SwingUtilities.invokeLater(new RunUpdateTree(ADD_SELECTION_PATH, v));
    }
  }

  private void doAddSelectionPath(TreePath treePath)
  {
    if (getTree().isPathSelected(treePath) == false)
    {
      getTree().addSelectionPath(treePath);
    }
  }

  /**
  * Return an enumeration of all expanded nodes starting from the root node.
  */
  public Enumeration getAllExpandedPaths()
  {
    // The root's path has one element. JTree gives null instead of an enumeration when that path
    // is not expanded, so callers must check for null.
    TreePath rootPath = new TreePath(getRoot().getPath());
    return getTree().getExpandedDescendants(rootPath);
  }

  /**
  * Add a child node as a displayed node
  *
  * @param parent The node that the child is being inserted under
  * @param child The node to be added to the display
  * @return The FSTObject that was added -- lets the caller know if the object
  * is unique since if it's not unique, notification will be in order
  * @see removeFileSystemObject
  */
  public FSTObject addFileSystemObject(DefaultMutableTreeNode parent,
      FSTObject child)
  {
    // On the event dispatch thread this returns at once. From any other thread it blocks until the
    // queued insert has run, so the added object can still be returned.
    FSTObject returnObject = null;
    if (SwingUtilities.isEventDispatchThread())
    {
      returnObject = doAddFileSystemObject(parent, child);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(parent);
      v.addElement(child);
      RunUpdateTree addFSObject = new RunUpdateTree(ADD_FILE_SYSTEM_OBJECT, v);
      try
      {
        SwingUtilities.invokeAndWait(addFSObject);
      }
      catch(InterruptedException ix)
      {
        returnObject = null;
      }
      catch(InvocationTargetException itx)
      {
        returnObject = null;
      }
      // Read after the wait ends. If the runnable never ran, or failed before setting its result,
      // the value is still null.
      returnObject = (FSTObject)addFSObject.getReturnObject();
    }
    return returnObject;
  }

  /**
   * Inserts a clone of child under parent, unless a child equal to it is already there. In that
   * case nothing is inserted and the argument comes back as it was. Every existing child must be
   * an FSTObject for the cast in the scan.
   */
  private FSTObject doAddFileSystemObject(DefaultMutableTreeNode parent,
      FSTObject child)
  {
    boolean nodeExists = false;

    // A linear scan using equals that stops at the first match. Its cost grows with the number of
    // children.
    for (int i = 0; i < parent.getChildCount(); i++)
    {
      nodeExists = ((FSTObject)parent.getChildAt(i)).equals(child);
      if (nodeExists)
      {
        break;
      }
    }
    FSTObject addedChild = child;
    if (!nodeExists)
    {
      // A clone is inserted, not the caller's object, so later changes the caller makes to child
      // do not reach the displayed node.
      addedChild = (FSTObject)(child.clone());
      parent.add(addedChild);
      int[] addArray = new int[1];
      // Appended nodes take the last index. With three existing children the model is told about
      // index 3.
      addArray[0] = parent.getIndex(addedChild);
      treeTableModel.nodesWereInserted(parent, addArray);
    }
    return addedChild;
  }

  /*
  * Report back to the event listener that
  * Objects have been added to the container for the tree
  */
  public void fileSystemObjectsAdded(DefaultMutableTreeNode parent,
      FileNameFilter filter)
  {
    // Call this after children have been added straight to parent without model notification. It
    // first filters them, then tells the model about them.
    if (SwingUtilities.isEventDispatchThread())
    {
      doFileSystemObjectsAdded(parent, filter);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(parent);
      v.addElement(filter);
      SwingUtilities.invokeLater(new RunUpdateTree(FILE_SYSTEM_OBJECTS_ADDED, v));
    }
  }
  
  public void sizeAllColumnsToFitContent()
  {
    treeTable.sizeAllColumnsToFitContent();
  }

  /**
   * Drops plain files that the filter rejects, then reports every remaining child as inserted at
   * once. For example, 5 children with 2 rejected gives indices 0, 1, 2. With no children left, no
   * event is fired.
   */
  private void doFileSystemObjectsAdded(DefaultMutableTreeNode parent,
      FileNameFilter filter)
  {
    removeChildrenForFilter(parent, filter);
    int count = parent.getChildCount();
    int[] ind = new int[count];
    for (int i = 0; i < count; i++)
    {
      ind[i] = i;
    }
    if (count > 0)
    {
      treeTableModel.nodesWereInserted(parent, ind);
    }
  }

  /**
   * Every child must be an FSTObject. Filter may be null only if parent has no child of type 0,
   * because match is called on those children alone.
   */
  private void removeChildrenForFilter(DefaultMutableTreeNode parent, FileNameFilter filter)
  {
    int count = parent.getChildCount();
    for (int i = 0; i < count; i++)
    {
      FSTObject  child = (FSTObject)parent.getChildAt(i);
      // only plain files (type 0) are subject to the filter
      boolean matchesFilter = ((child.getType() != 0) || (filter.match(child.getName())));
      if (!matchesFilter)
      {
        parent.remove(child);
        count--;
        // A removal moves the next child into slot i, so i and count both go back by one to check
        // that slot again. For example, with children A and B, removing A at i=0 makes B the child
        // at index 0, and it is checked next.
        i--;
      }
    }
  }

  /*
  * Remove a node from its displayed parent
  *
  * @param parent The parent node to remove from
  * @param childNode The child node to remove
  * @see addFileSystemObject
  */
  public void removeFileSystemObject(DefaultMutableTreeNode parent,
      DefaultMutableTreeNode childNode)
  {
    // Queued without waiting, so the node can still be in the tree when this returns from another
    // thread.
    if (SwingUtilities.isEventDispatchThread())
    {
      doRemoveFileSystemObject(parent, childNode);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(parent);
      v.addElement(childNode);
      SwingUtilities.invokeLater(new RunUpdateTree(REMOVE_FILE_SYSTEM_OBJECT, v));
    }
  }

  private void doRemoveFileSystemObject(DefaultMutableTreeNode parent,
      DefaultMutableTreeNode childNode)
  {
    // Removal and notification are left to the model. The parent argument is not needed for this.
    treeTableModel.removeNodeFromParent(childNode);
  }

  /*
  * Remove all nodes -- removes all child nodes from parent but keeps parent.
  *
  * @param parent The parent node to remove from
  */
  public void removeAllNodes(DefaultMutableTreeNode parent)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      doRemoveAllNodes(parent);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(parent);
      try
      {
        // Waits, so the parent is empty when this returns. cleanup relies on that before it
        // detaches the drag and drop listeners. An interruption or failure is logged, not thrown.
        SwingUtilities.invokeAndWait(new RunUpdateTree(REMOVE_ALL_NODES, v));
      }
      catch (InterruptedException ix)
      {
        TWGRas.error(256L, "Error in FileSystemTreeTable.removeAllNodes()", ix);
      }
      catch (InvocationTargetException itx)
      {
        TWGRas.error(256L, "Error in FileSystemTreeTable.removeAllNodes()", itx);
      }
    }
  }

  /**
   * Does nothing for a null parent or one with no children.
   */
  private void doRemoveAllNodes(DefaultMutableTreeNode parent)
  {
    if (parent != null)
    {
      int count = parent.getChildCount();
      int[] ind = new int[count];
      // Indices and nodes are saved before removeAllChildren, because the model's removal event
      // needs both and they cannot be read afterwards. For 3 children: indices 0, 1, 2 and the
      // three nodes.
      TreeNode[] removedNodes = new TreeNode[count];
      for (int i = 0; i < count; i++)
      {
        ind[i] = i;
        removedNodes[i] = parent.getChildAt(i);
      }
      if (count > 0)
      {
        parent.removeAllChildren();
        treeTableModel.nodesWereRemoved(parent, ind, removedNodes);
      }
    }
  }

  /**
  * Set the columns to only display the name.
  */
  public void hideDetails()
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      doHideDetails();
    }
    else
    {
      SwingUtilities.invokeLater(new RunUpdateTree(HIDE_DETAILS, null));
    }
  }

  /**
   * Switches back to resizing the later columns and hides every column from index 1 on, leaving
   * the first column. It then rebuilds the header's accessible description.
   */
  private void doHideDetails()
  {
    treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

    int columnCount = treeTable.getColumnCount();

    for(int i = 1; i < columnCount; i++)
    {
      treeTable.hideColumn(i);
    }

    setTableHeaderDesc();
  }

  /**
   * Builds the header description as the bundle's prefix followed by the column names joined with
   * " | ". For columns Name, Size, Date this gives prefix + "Name | Size | Date". With a single
   * column the loop is skipped and only that name is appended.
   */
  private void setTableHeaderDesc()
  {
     // Tries to load the bundle again, because the constructor's load may have left it null.
     if(taskResources == null)
     {
       initResourceBundle();
     }
     String headerAccessibleDesc = NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "table.header_accessible_desc");
     int i;
     for (i = 0; i < treeTable.getColumnCount()-1; i++)
     {
       headerAccessibleDesc = headerAccessibleDesc + treeTable.getColumnName(i) + " | ";
     }
     headerAccessibleDesc = headerAccessibleDesc + treeTable.getColumnName(i);
     treeTable.getTableHeader().getAccessibleContext().setAccessibleDescription(headerAccessibleDesc);
  }

  public void showDetails()
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      doShowDetails();
    }
    else
    {
      SwingUtilities.invokeLater(new RunUpdateTree(SHOW_DETAILS, null));
    }
  }

  /**
   * Turns auto-resize off so the shown columns keep their widths and the scroll pane can scroll
   * across, unlike the hidden-details mode.
   */
  private void doShowDetails()
  {
    treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Uses the TWGTreeTable count with the true argument, which differs from the plain count used
    // when hiding.
    int columnCount = treeTable.getColumnCount(true);
    for(int i = 1; i < columnCount; i++)
    {
      treeTable.showColumn(i);
    }

    setTableHeaderDesc();
  }

  /**
  * Return an ArrayList of the expanded paths under the root node.
  *
  * @return  ArrayList containing the TreePaths
  */
  public ArrayList getExpansionInfo()
  {
    ArrayList expaths = new ArrayList();

    // The enumeration is null when the root is not expanded, and then an empty list is returned.
    // The list is a copy that can be kept and passed to restoreExpansionInfo later.
    Enumeration e = treeTable.getTree().getExpandedDescendants(new TreePath(getRoot()));
    if (e != null)
    {
      while (e.hasMoreElements())
      {
        TreePath path = (TreePath)e.nextElement();
        expaths.add(path);
      }
    }

    return expaths;
  }


  /**
  * Expand visited nodes
  *
  * @param expaths   The TreePaths to expand
  */
  public void restoreExpansionInfo(ArrayList expaths)
  {
    // When queued, the list is read later on the event dispatch thread, so the caller should not
    // change it after this call.
    if (SwingUtilities.isEventDispatchThread())
    {
      doRestoreExpansionInfo(expaths);
    }
    else
    {
      Vector v = new Vector();
      v.addElement(expaths);
      SwingUtilities.invokeLater(new RunUpdateTree(RESTORE_EXPANSION_INFO, v));
    }
  }

  /**
   * Null or empty input does nothing. Each path has its ancestors opened first, so the order of
   * the list does not matter.
   */
  private void doRestoreExpansionInfo(ArrayList expaths)
  {
    if (expaths != null && !expaths.isEmpty())
    {
      ListIterator li = expaths.listIterator();
      while (li.hasNext())
      {
        TreePath treePath = (TreePath)li.next();
        expandParents(treePath);
        getTree().expandPath(treePath);
      }
    }
  }

  /**
   * Recurses up to the nearest expanded ancestor, then expands on the way back down, outermost
   * first. For root/a/b/c with only root open: root/a is expanded, then root/a/b, and the caller
   * then expands c.
   */
  private void expandParents(TreePath treePath)
  {
    // first make sure that our parent is expanded
    TreePath parentPath = treePath.getParentPath();
    if (parentPath != null && !getTree().isExpanded(parentPath))
    {
      expandParents(parentPath);
      getTree().expandPath(parentPath);
    }
  }


  public DefaultMutableTreeNode[] getSelectedNodes()
  {
    TreePath[] selectedPaths = getTree().getSelectionPaths();

    // Returns null, not an empty array, when nothing is selected, because that is what
    // getSelectionPaths gives.
    if (selectedPaths == null)
    {
      return null;
    }

    DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[selectedPaths.length];

    for (int i = 0; i < selectedPaths.length; i++)
    {
      nodes [i] = (DefaultMutableTreeNode)selectedPaths[i].getLastPathComponent();
    }

    return nodes;
  }

  /**
  * Get number of selected tree items
  */
  public int getSelectionCount()
  {
    return getTree().getSelectionCount();
  }

  public UFEventTracker getEventTracker()
  {
    return eventTracker;
  }

  /**
   * Empties the tree first, waiting when called from another thread. It then detaches the gesture
   * and drop listeners and drops the listener references, so no drag or drop events are handled
   * afterwards.
   */
  public void cleanup()
  {
    removeAllNodes(getRoot());
    recognizer.removeDragGestureListener(fsttdraggesturelistener);
    tabledroptarget.removeDropTargetListener(fsttdroptargetlistener);
    fsttdragsourcelistener = null;
    fsttdroptargetlistener = null;
    fsttdraggesturelistener = null;
  }
  
  public void FileSystemTreeViewEvent(FileSystemTreeViewEvent evt)
  {
    if (evt.getType() == 6L)
    {
      // Selection is saved as row numbers before the full table refresh and set again after it. It
      // comes back correctly only if the rows keep their order.
      int[] selectedRows = getTree().getSelectionRows();
      ((AbstractTableModel)treeTable.getModel()).fireTableDataChanged();
      getTree().setSelectionRows(selectedRows);
    }
  }

  /**
   * Uses the table's rowAtPoint, so a point below the last row gives null. Mouse handlers use this
   * so clicks on empty space act on nothing. It assumes table row n shows tree row n.
   */
  private DefaultMutableTreeNode rowNodeForPoint(Point pos)
  {
    DefaultMutableTreeNode node = null;
    int row = treeTable.rowAtPoint(pos);
    if (row != -1)
    {
       TreePath treePath = getTree().getPathForRow(row);
       node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
    }
    return node;
  }


  /**
   * Picks the nearest row, so any point, even one below the last row, maps to a node whenever the
   * tree has rows. Drag and drop use this, so dropping below the rows targets the last row.
   */
  public DefaultMutableTreeNode nodeForPoint(Point pos)
  {
    DefaultMutableTreeNode node = null;
    int row = getTree().getClosestRowForLocation(pos.x, pos.y);
    if (row != -1)
    {
       TreePath treePath = getTree().getPathForRow(row);
       node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
    }
    return node;
  }

  /**
   * Like nodeForPoint, but returns a node only if the point lies inside that row's bounds as the
   * tree reports them.
   */
  public DefaultMutableTreeNode overNode(Point pos)
  {
    DefaultMutableTreeNode node = null;
    int row = getTree().getClosestRowForLocation(pos.x, pos.y);
    if (row != -1)
    {
      Rectangle selectedBounds = getTree().getRowBounds(row);
      if (selectedBounds != null && selectedBounds.contains(pos.x, pos.y))
      {
        TreePath treePath = getTree().getPathForRow(row);
        node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
      }
    }
    return node;
  }

  /**
   * The screen point is made relative to this scroll pane's viewport and then shifted by the
   * viewport's scroll position. The row lookup then works in the tree's full view coordinates. The result is
   * true only when the point lies inside an actual row.
   */
  public boolean contained(Point mousePoint)
  {
    // Returns false at once when the pane is not showing, since getLocationOnScreen needs a
    // showing component.
    if (isShowing() == true)
    {
      Rectangle rect = getBounds();
      rect.setLocation(getLocationOnScreen());
      if (rect.contains(mousePoint.x, mousePoint.y) == true)
      {
        Point treePoint = getRelativePosition(mousePoint);

        // translate into view coordinates before looking up the closest row
        Point p = getViewport().getViewPosition();
        // For example, a pane at screen (100,200) with its viewport at (0,20) below the header,
        // scrolled to (0,300): mouse (150,260) becomes (50,60) relative, then view point (0+50-0,
        // 300+60-20) = (50,340).
        p.translate(treePoint.x - getViewport().getX(), treePoint.y - getViewport().getY());

        int row = getTree().getClosestRowForLocation(p.x, p.y);
        if (row != -1)
        {
          Rectangle bounds = getTree().getRowBounds(row);
          return bounds.contains(p.x, p.y);
        }
      }
    }
    return false;
  }

  public Point getRelativePosition(Point mousePos)
  {
    // The result is relative to this scroll pane's top-left corner, not to the tree. Header height
    // and scroll position still have to be allowed for, as contained does.
    return translateScreenPointToTree(mousePos);
  }

  public void addTreeListViewListener(UFTreeListViewListener listener)
  {
    // The string names the class of every event broadcast here.
    getEventTracker().register(listener,  "com.syrerio.twg.guilibs.UFTreeListViewEvent");
  }

  public void removeTreeListViewListener(UFTreeListViewListener listener)
  {
    getEventTracker().unregister(listener,  "com.syrerio.twg.guilibs.UFTreeListViewEvent");
  }

  protected boolean startDrag(TWGDragInfo dragInfo)
  {
    // A hook checked when a drag gesture starts: returning false stops the drag before it begins.
    // Here it always allows the drag.
    return true;
  }

  protected boolean isValidDropTarget(TWGDragInfo draginfo, Component comp, Object obj)
  {
    return true;
  }


  protected boolean isValidDropAction(int action)
  {
    // Checks the action against the set from getValidDropActions.
    return getValidDropActions().containsValue(action);
  }

  protected IntValueSet getValidDropActions()
  {
    // Copy, move and copy-or-move are all accepted for drops.
    if(ivDropActions == null)
    {
      ivDropActions = new IntValueSet();
      ivDropActions.InsertValue(DnDConstants.ACTION_COPY);
      ivDropActions.InsertValue(DnDConstants.ACTION_MOVE);
      ivDropActions.InsertValue(DnDConstants.ACTION_COPY_OR_MOVE);
    }
    return ivDropActions;
  }

  protected void handleDrop(TWGDragInfo draginfo, DropTargetDropEvent dtde)
  {}

  /**
   * Draws first-column cells with striped backgrounds. When the name does not fit the space left
   * after the tree indentation, it shortens the text and puts the full name in the tooltip.
   */
  private class TreeTableTreeCellRenderer extends TWGTreeListCellRenderer
  {
    public TreeTableTreeCellRenderer()
    {
      super();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
              boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
      Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

      // Odd rows use the table's alternate background and even rows the normal one, matching the
      // striping of the other columns.
      if (row % 2 == 1)
      {
        textBkgnd = UIManager.getColor("Table.alternateBackground");
      }
      else
      {
        textBkgnd = UIManager.getColor("Table.background");
      }

      TWGTreeTable.TWGTreeTableCellRenderer t = (TWGTreeTable.TWGTreeTableCellRenderer)treeTable.getTree();
      TreePath tp = treeTable.getTree().getPathForRow(row);
      if(tp != null)
      {
        // The root is hidden, so every row's path has a parent to measure depth from.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)tp.getParentPath().getLastPathComponent();
        int depth = parent.getLevel();

        if(parent.getChildCount() > 0)
        {
          depth++;
        }

        // horizontal space taken by the tree indentation for this row
        int width = (((BasicTreeUI)treeTable.getTree().getUI()).getLeftChildIndent()+
                     ((BasicTreeUI)treeTable.getTree().getUI()).getRightChildIndent())*depth;

        // For example, depth 2 with a left indent of 7 and right indent of 13 takes (7+13)*2 = 40
        // pixels off the first column's cell width.
        Rectangle clipBounds = treeTable.getCellRect(row, treeTable.convertColumnIndexToView(0), false);
        clipBounds.width -= width;

        // layoutCompoundLabel returns the text shortened to fit the clip bounds, so a shorter
        // result means the name was clipped.
        String text = SwingUtilities.layoutCompoundLabel(
                  this,
                  getFontMetrics(getFont()),
                  getText(),
                  getIcon(),
                  getVerticalAlignment(),
                  getHorizontalAlignment(),
                  getVerticalTextPosition(),
                  getHorizontalTextPosition(),
                  clipBounds,
                  new Rectangle(),
                  new Rectangle(),
                  getIconTextGap()
                  );

        // The full name goes into the tooltip before the shortened text replaces it, because
        // setText changes what getText returns.
        if(text.equals(getText()))
        {
          setToolTipText(null);
        }
        else
        {
          setToolTipText(getText());
          setText(text);
        }
      }
      return c;
    }
  }

  /**
   * Keeps the parent's striping and clipped-text tooltip, then only changes the label's alignment
   * to the right.
   */
  private class RightAlignedCellRenderer extends LeftAlignedCellRenderer
  {
    public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
    {
      Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if(c instanceof JLabel)
      {
        ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
      }
      return c;
    }
  }

  private class LeftAlignedCellRenderer extends TWGTableCellStripedBackgroundRenderer
  {
    public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
    {
      // Always passes false for selection, so these cells never draw the selection highlight and
      // show only the striped background.
      Component c = super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
      if(c instanceof JLabel && getViewport() != null)
      {
        JLabel label = (JLabel)c;

        // Includes the cell spacing, so the clipping test uses the full cell width.
        Rectangle cellRect = table.getCellRect(row, column, true);
        Rectangle textRect = new Rectangle();
        String text = SwingUtilities.layoutCompoundLabel(
              label,
              label.getFontMetrics(label.getFont()),
              label.getText(),
              label.getIcon(),
              label.getVerticalAlignment(),
              label.getHorizontalAlignment(),
              label.getVerticalTextPosition(),
              label.getHorizontalTextPosition(),
              cellRect,
              new Rectangle(),
              textRect,
              label.getIconTextGap()
              );

        // show the full text as a tooltip only when it is clipped
        if(text.equals(label.getText()))
        {
          label.setToolTipText(null);
        }
        else
        {
          label.setToolTipText(label.getText());
        }
      }
      return c;
    }
  }

  /**
   * Delete and Enter become delete-item and open-item events for the first selected node. Other
   * keys and an empty selection produce nothing. The event's source is the component that got the
   * key.
   */
  private class TreeKeyAdapter extends KeyAdapter
  {
    @Override
    public void keyPressed(KeyEvent e)
    {
      if(e.getKeyCode() == KeyEvent.VK_DELETE)
      {
        // With more than one node selected, only the first selected path is reported.
        TreePath selectedPath = getTree().getSelectionPath();

        if(selectedPath != null)
        {
          Object objectClicked = selectedPath.getLastPathComponent();
          UFTreeListViewEvent treeEvent = new UFTreeListViewEvent(e.getComponent());
          treeEvent.initDeleteItem(objectClicked);
          getEventTracker().broadcast(treeEvent);
        }
      }
      else if(e.getKeyCode() == KeyEvent.VK_ENTER)
      {
        TreePath selectedPath = getTree().getSelectionPath();

        if(selectedPath != null)
        {
          Object objectClicked = selectedPath.getLastPathComponent();
          UFTreeListViewEvent treeEvent = new UFTreeListViewEvent(e.getComponent());
          treeEvent.initOpenItem(objectClicked);
          getEventTracker().broadcast(treeEvent);
        }
      }
    }
  }

  /**
   * Fires on every selection change, deselection too, when the item sent is null.
   */
  public void valueChanged(TreeSelectionEvent e)
  {
    DefaultMutableTreeNode nodeClicked = getLastSelectedNode();

    UFTreeListViewEvent treeEvent = new UFTreeListViewEvent(e.getSource());
    treeEvent.initSelectItem(nodeClicked);
    getEventTracker().broadcast(treeEvent);
  }


  /**
   * A right-button release raises a popup event for the row under the pointer. A double click on
   * an expanded node or a leaf raises an open event. Clicks below the last row are ignored.
   */
  private class TreeMouseAdapter extends MouseAdapter
  {
    @Override
    public void mouseReleased(MouseEvent e)
    {
      if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
        DefaultMutableTreeNode nodeClicked = rowNodeForPoint(e.getPoint());
        if (nodeClicked != null)
        {
          TreePath treePath = new TreePath(nodeClicked.getPath());
          boolean selected = getTree().isPathSelected(treePath);

          if(selected == false)
          {
            // Replaces the selection only when the clicked row is outside it, so right-clicking
            // inside a multiple selection keeps all of it.
            getTree().setSelectionPath(treePath);
          }

          UFTreeListViewEvent treeEvent = new UFTreeListViewEvent(e.getComponent());
          treeEvent.initPopupItem(nodeClicked);
          treeEvent.setPoint(e.getPoint());
          getEventTracker().broadcast(treeEvent);
        }

      }
      else if((e.getClickCount() ==2))
      {
      DefaultMutableTreeNode nodeClicked = rowNodeForPoint(e.getPoint());
      if (nodeClicked != null)
      {
      TreePath  path = new TreePath(nodeClicked.getPath());
      // DefaultMutableTreeNode.isLeaf means having no children, so an empty directory also opens.
      // A collapsed node with children produces no event.
      if((treeTable.getTree().isExpanded(path))||
          ((DefaultMutableTreeNode)path.getLastPathComponent()).isLeaf())
      {
           UFTreeListViewEvent treeEvent = new UFTreeListViewEvent(e.getComponent());
           treeEvent.initOpenItem(nodeClicked);
           getEventTracker().broadcast(treeEvent);
      }
      }
      }
    }
  }

  private Point translateTreePointToScreen(DragGestureEvent event, Point point)
  {
     Point compOrg = event.getComponent().getLocationOnScreen();
     Point pointOnScreen = new Point(point);
     pointOnScreen.translate(compOrg.x, compOrg.y);
     // get the scrollpane location.
     Point componentPoint = getLocationOnScreen();
     Point viewPortPoint = getViewport().getLocationOnScreen();
     pointOnScreen.translate(0, -(viewPortPoint.y - componentPoint.y));
     return pointOnScreen;
  }

  private Point translateScreenPointToTree(Point point)
  {
     // Needs the component to be showing, since getLocationOnScreen throws otherwise.
     Point componentPos = getLocationOnScreen();
     Point treePoint = new Point(point);
     treePoint.translate(-componentPos.x, -componentPos.y);
     return treePoint;
  }

  /**
   * Passed to startDrag in the gesture listener. All its callbacks do nothing.
   */
  class FSTTDragSourceListener implements DragSourceListener
  {
    public void dragDropEnd(DragSourceDropEvent dsde)
    {
      // no handling for now.
    }

    public void dragEnter(DragSourceDragEvent dsde)
    {}

    public void dragExit(DragSourceEvent dse)
    {
      // no handling for now.
    }

    public void dragOver(DragSourceDragEvent dsde)
    {}

    public void dropActionChanged(DragSourceDragEvent dsde)
    {}
  }

  class FSTTDropTargetListener extends TWGDropTargetListener
  {
    /**
     * Removes any drop highlight and repaints that row, then hands over to the base class.
     */
    protected void cleanup()
    {
      if(nodeToDropOn != null)
      {
        nodeToDropOn.setAsTarget(false);
        treeTableModel.nodeChanged(nodeToDropOn);
        nodeToDropOn = null;
      }
      super.cleanup();
    }

    // highlight the directory or file system node under the mouse as the drop target
    private void setAsTarget(Point mousePos)
    {
        // A node of type 1 or 2 becomes the highlighted target, and any other node or null clears
        // the highlight. Each change calls nodeChanged so the affected rows redraw.
        FSTObject overNode = (FSTObject)nodeForPoint(mousePos);
        if(overNode != null && (overNode.getType() == 1 ||
                                overNode.getType() == 2))
        {
          if (nodeToDropOn == null)
          {
            nodeToDropOn = overNode;
            nodeToDropOn.setAsTarget(true);
            treeTableModel.nodeChanged(nodeToDropOn);
          }
          else if (nodeToDropOn.equals(overNode) == false)
          {
            nodeToDropOn.setAsTarget(false);
            treeTableModel.nodeChanged(nodeToDropOn);
            nodeToDropOn = overNode;
            nodeToDropOn.setAsTarget(true);
            treeTableModel.nodeChanged(nodeToDropOn);
          }
        }
        else
        {
          if(nodeToDropOn != null)
          {
            nodeToDropOn.setAsTarget(false);
            treeTableModel.nodeChanged(nodeToDropOn);
            nodeToDropOn = null;
          }
        }
    }

    /**
     * Updates the highlight on every call, before deciding, so the highlight follows the pointer
     * even over places where a drop is refused.
     */
    protected boolean isDropAllowed(DropTargetDragEvent e)
    {
       Point p = e.getLocation();
       setAsTarget(e.getLocation());
       boolean brc = false;

       // Accepts only when drag info is present with format 4369, the node under the pointer
       // allows children, and the payload is an FSTObject array. No dragged object may be the
       // target or already sit directly under it. For example, dragging file f out of folder D
       // onto D is refused, while onto a sibling folder E it is accepted.
       if(TWGDragInfo.dragInfo != null && TWGDragInfo.dragInfo.dataFormatID == 4369L)
       {
          FSTObject node = (FSTObject)nodeForPoint(p);
          FSTObject dropFO = null;
          if (node != null)
          {
            dropFO = node;
            if (TWGDragInfo.dragInfo.dataObject instanceof FSTObject[])
            {
              FSTObject[] selected = (FSTObject[])TWGDragInfo.dragInfo.dataObject;
              if(dropFO.getAllowsChildren())
              {
                for(int i=0;i<selected.length;i++)
                {
                  FSTObject dropObject = selected[i];
                  // Compares by identity (==), not equals.
                  if (dropFO == selected[i] ||
                      dropFO == dropObject.getParent())
                  {
                    return false;
                  }
                }
                brc = true;
              }
            }
          }
       }
       return brc;
    }

    protected IntValueSet getDndActions()
    {
      // Uses the same set that the outer isValidDropAction checks against.
      return getValidDropActions();
    }

    /**
     * Always reports success. The drop itself is left to listeners, which get the drop location
     * and drag info through the broadcast event, with this listener as its source.
     */
    public boolean handleDrop(DropTargetDropEvent dtde)
    {
      boolean brc = true;
      Point mousePos = dtde.getLocation();
      Object dropObject = nodeForPoint(mousePos);
      UFTreeListViewObject ufobj = (UFTreeListViewObject)dropObject;

      // Needs TWGDragInfo.dragInfo to be set. It is a static field, shared with any other code
      // that uses TWGDragInfo.
      TWGDragInfo.dragInfo.dropLocation = dtde.getLocation();
      UFTreeListViewEvent treeEvent = new UFTreeListViewEvent(this);
      treeEvent.setPoint(mousePos);
      treeEvent.initDropOccurred(TWGDragInfo.dragInfo);
      getEventTracker().broadcast(treeEvent);
      // Cleared after the broadcast, so later drag-over checks refuse drops until a new gesture
      // sets it again.
      TWGDragInfo.dragInfo = null;
      return brc;
    }
  }

  class FSTTDragGestureListener implements DragGestureListener
  {
    /**
     * Starts a copy drag of the single node nearest the drag origin, even when more rows are
     * selected. Nothing happens if no node is found.
     */
    public void dragGestureRecognized(DragGestureEvent dge)
    {
      FSTObject[] ufobjs;

      Object dragObject;

      dragObject = nodeForPoint(dge.getDragOrigin());

      if(dragObject != null)
      {
        if(dragObject instanceof UFTreeListViewObject)
        {
          FSTObject ufobj = (FSTObject)dragObject;
          ufobjs = new FSTObject[1];
          ufobjs[0] = ufobj;
          // create the Drag information,
          TWGDragInfo.dragInfo = new TWGDragInfo(FileSystemTreeTable.this);
          TWGDragInfo.dragInfo.dragOrigin = dge.getDragOrigin();
          if(startDrag(TWGDragInfo.dragInfo) == true)
          {
            // before we drag, grab an image of the object -- if any.
            Image image = null;
            if(((FSTObject)dragObject).getImage() != null)
            {
              image = ((FSTObject)dragObject).getImage().getImage();
            }

            // A null cursor lets the drag source use its default drag cursors. The node's image,
            // if any, is shown while dragging.
            dge.startDrag(null, image, dge.getDragOrigin(), new TWGFSTObjectTransferable(ufobjs), fsttdragsourcelistener);
          }
        }
      }
    }
  }




  // Carries out a tree update on the event dispatch thread
  private class RunUpdateTree implements Runnable
  {
    /**
     * Arguments in the order the public method added them. It is null for operations that take
     * none, such as hiding or showing details.
     */
    private Vector  vect = null;
    /**
     * One of the operation codes above. An unknown code makes run do nothing.
     */
    private int     option = -1;
    /**
     * Set only by the add operation. The waiting caller reads it through getReturnObject.
     */
    private Object  returnObject = null;

    RunUpdateTree(int opt, Vector v)
    {
      option = opt;
      vect = v;
      returnObject = null;
    }

    public void run()
    {
      switch (option)
      {
        case ADD_SELECTION_PATH :
          {
            doAddSelectionPath((TreePath)vect.elementAt(0));
            break;
          }
        case EXPAND_PATH :
          {
            doExpandPath((TreePath)vect.elementAt(0));
            break;
          }
        case ADD_FILE_SYSTEM_OBJECT :
          {
            returnObject = doAddFileSystemObject((DefaultMutableTreeNode)vect.elementAt(0),
                (FSTObject)vect.elementAt(1));
            break;
          }
        case REMOVE_FILE_SYSTEM_OBJECT :
          {
            // This cast makes queued removals need an FSTObject child, while calls on the event
            // dispatch thread take any DefaultMutableTreeNode.
            doRemoveFileSystemObject((DefaultMutableTreeNode)vect.elementAt(0),
                (FSTObject)vect.elementAt(1));
            break;
          }
        case REMOVE_ALL_NODES :
          {
            doRemoveAllNodes((DefaultMutableTreeNode)vect.elementAt(0));
            break;
          }
        case FILE_SYSTEM_OBJECTS_ADDED :
          {
            doFileSystemObjectsAdded((DefaultMutableTreeNode)vect.elementAt(0),
                (FileNameFilter)vect.elementAt(1));
            break;
          }
        case HIDE_DETAILS :
          {
            doHideDetails();
            break;
          }
        case SHOW_DETAILS :
          {
            doShowDetails();
            break;
          }
        case RESTORE_EXPANSION_INFO :
          {
            doRestoreExpansionInfo((ArrayList)vect.elementAt(0));
            break;
          }
        case UPDATE_WINDOW_ATTRIBUTES :
          {
            doUpdateWithNewAttributes((WindowAttributes)vect.elementAt(0));
            break;
          }
        case SET_PANEL_BACKGROUND :
          {
            doSetPanelBackground((Color)vect.elementAt(0));
            break;
          }
        case SET_PANEL_FOREGROUND :
          {
            doSetPanelForeground((Color)vect.elementAt(0));
            break;
          }
        default :
          {
            break;
          }
      }
    }

    public Object getReturnObject()
    {
      // Only meaningful after run has finished, which is why the add path waits with
      // invokeAndWait.
      return returnObject;
    }
  }

  /**
   * Raises a popup event for the first selected node, placed at the centre of its row in viewport
   * coordinates, or at (10,10) with a null item when nothing is selected. The pane is the event's
   * source.
   */
  class ShowPopupAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent e)
    {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)getTree().getModel().getRoot();
      // Holds the root node's lock while the position is worked out and the event is broadcast, so
      // listeners run inside that lock.
      synchronized(root)
      {
        // The popup is placed at the center of the selected row, relative to
        // the visible area; without a selection it goes to (10, 10).
        TreePath selectedPath = getTree().getSelectionPath();

        Object objectClicked = null;

        Point temp1 = new Point(10, 10);
        Point temp = new Point(0, 0);

        if (selectedPath != null)
        {
          objectClicked = selectedPath.getLastPathComponent();

          int row = getTree().getRowForPath(selectedPath);
          Rectangle rect = getTree().getRowBounds(row);
          temp1.x = rect.x + rect.width / 2;
          temp1.y = rect.y + rect.height / 2;
          // get the view's position.
          temp = getViewport().getViewPosition();
        }

        UFTreeListViewEvent tlve = new UFTreeListViewEvent(FileSystemTreeTable.this);
        tlve.initPopupItem(objectClicked);
        // For example, a row with bounds (20,160,100,16) has centre (70,168). With the view
        // scrolled to y=100 the popup point becomes (70,68). With no selection the offset is
        // (0,0), so (10,10) is kept.
        temp1.y -= temp.y;
        temp1.x -= temp.x;
        tlve.setPoint(temp1);
        getEventTracker().broadcast(tlve);

      }
    }
  }
}
