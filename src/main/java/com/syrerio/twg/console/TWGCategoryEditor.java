/*
 * Provides an editing panel for a named category: member objects appear as a sorted tree, new
 * members arrive by drag-and-drop, members are removed from a popup menu, and the set is saved on
 * request. The constructor builds the label, tree and Save/Done buttons, applies the current
 * window colours and subscribes to colour changes. addToMainConsole then places the panel under
 * the groups or tasks view in the main tri-panel, and removeFromMainConsole puts the original view
 * back. The member IDs live in editMembers and the tree nodes mirror them, while categoryModified
 * and the Save button's enabled state track unsaved edits. Closing through consoleCancel restores
 * the layout and then cleanUp clears every reference, so the editor cannot be reused afterwards.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGOneTouchTriSplitPane;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Handles four kinds of callback: ActionListener for the buttons and popup item,
 * WindowAttributeListener for colour changes, the tree-list listener for drop and popup events,
 * and CancellableConsole so the host can close it through consoleCancel.
 */
public class TWGCategoryEditor
    extends JPanel
    implements ActionListener, WindowAttributeListener,
               UFTreeListViewListener, CancellableConsole
{
  // Constants for editor types
  public static final int GROUPS_EDITOR = 1;
  /**
   * These values go to addToMainConsole and into the tree's location. Any value other than
   * GROUPS_EDITOR replaces the tasks view, but drops are accepted only when the location is
   * exactly 1 or 2.
   */
  public static final int TASKS_EDITOR = 2;

  /**
   * Passes empty strings for the three accessibility texts, so the titles and tree name carry no
   * description.
   */
  public TWGCategoryEditor(TWGMainGUI inMainGUI, String inEditorTitle)
  {
    this(inMainGUI, inEditorTitle, "", "", "");
  }

  public TWGCategoryEditor(TWGMainGUI inMainGUI,
                           String     inEditorTitle,
                           String     inAccessibleDesc,
                           String     inTreeAccName,
                           String     inTreeAccDesc)
  {
    super();
    ivMainGUI = inMainGUI;
    editorTitle = inEditorTitle;
    editorLabelAccessibleDesc = inAccessibleDesc;
    // A null text becomes "" so that updateTitle never hands MessageFormat.format a null pattern.
    if ( editorLabelAccessibleDesc == null )
    {
      editorLabelAccessibleDesc = "";
    }
    editorTreeAccessibleName = inTreeAccName;
    if ( editorTreeAccessibleName == null )
    {
      editorTreeAccessibleName = "";
    }
    editorTreeAccessibleDesc = inTreeAccDesc;
    if ( editorTreeAccessibleDesc == null )
    {
      editorTreeAccessibleDesc = "";
    }
    // Load the general resources
    generalResources =
      ResourceBundle.getBundle(generalResourcesBundleName,
                               Locale.getDefault());
    boldFont = NLSUtilities.getBoldFont();
    // buildView must come before updateWithNewAttributes, which colours editTree and editorLabel;
    // both are still null before this call.
    buildView();
    WindowAttributes wa = inMainGUI.getWindowAttributes();
    updateWithNewAttributes(wa);
    // This registration lasts until cleanUp removes it, so every editor must be closed through
    // consoleCancel or cleanUp.
    inMainGUI.addWindowAttributeChangeListener(this);
  }

  /**
   * Loads an existing category: inCategoryMembers seeds editMembers and adds one tree node per
   * recognised object, and Save starts disabled because nothing is unsaved yet.
   */
  public void loadCategoryContents(String                      inCategoryName,
                                   com.syrerio.twg.libs.IntValueSet inCategoryMembers)
  {
    categoryName = inCategoryName;
    newCategory = false;
    editMembers = new IntValueSet(inCategoryMembers);
    addCategoryMembers(inCategoryMembers);
    editTree.refresh();
    saveButton.setEnabled(false);
  }

  /**
   * Asks for a name only while categoryName is null. A null or empty answer skips the save and
   * leaves categoryModified and the Save button as they were.
   */
  public void doSaveContents()
  {
    if ( categoryName == null )
    {
      categoryName = saveCategoryAs();
    }
    if ( categoryName != null && !categoryName.equals("") )
    {
      saveCategoryContents(categoryName, editMembers);
      categoryModified = false;
      saveButton.setEnabled(false);
      updateTitle(categoryName);
    }
  }

  /**
   * The body is empty here, so a save through this class stores nothing unless a subclass
   * overrides it.
   */
  public void saveCategoryContents(String          inName,
                                   IntValueSet inMembers)
  {
  }

  /**
   * The null returned here becomes the message of the Save As input dialog.
   */
  public String getSaveAsPrompt()
  {
    return null;
  }

  public String getTitle()
  {
    return editorLabel.getText();
  }

  /**
   * editorTitle is used as a MessageFormat pattern with the category name as argument {0}. For
   * example, the pattern "Edit {0}" and the name "Servers" give "Edit Servers". The same argument
   * fills the label description and the tree's accessible name; single quotes in a pattern are
   * treated as MessageFormat quoting.
   */
  public void updateTitle(String   inCategoryName)
  {
    String parms[] = new String[1];
    parms[0] = inCategoryName;
    editorLabel.setText(MessageFormat.format(editorTitle, parms));
    editorLabel.getAccessibleContext().setAccessibleName(editorLabel.getText());
    editorLabel.getAccessibleContext().
                setAccessibleDescription(MessageFormat.format(editorLabelAccessibleDesc,
                                         parms));

    editTree.setAccessibleName(MessageFormat.format(editorTreeAccessibleName,
                               parms));
    // The layout runs again because the new label text may change the label's width.
    invalidate();
    validate();
    repaint();
  }

  /**
   * Unregisters both listeners before dropping references. After this, any call that touches
   * editTree, saveButton or triSplit throws NullPointerException, which is why consoleCancel calls
   * removeFromMainConsole first.
   */
  public void cleanUp()
  {
    ivMainGUI.removeWindowAttributeChangeListener(this);
    editTree.removeTreeListViewListener(this);
    boldFont = null;
    editorTitle = null;
    editorLabel = null;
    editTree = null;
    ivMainGUI = null;
    originalPanel = null;
    buttonGroup = null;
    saveButton = null;
    closeButton = null;
    triSplit = null;
    ivSplitter = null;
    replacedLocation = null;
    editMembers = null;
    ivPopTarget = null;
  }

  public String getHelpTopic()
  {
    return null;
  }

  /**
   * Always returns true here, so any close mode goes ahead whether or not the category was
   * changed.
   */
  public boolean verifyOnClose(boolean inChangesMade)
  {
    return true;
  }

  /**
   * Accepts every drop here; the drop handler merges the IDs only when this returns true.
   */
  public boolean validateDroppedObjects(LongValueSet inObjs)
  {
    return true;
  }

  /**
   * Dispatches on the command strings set on the Save and Done buttons in buildView and on the
   * popup item in ufTreeListViewEvent.
   */
  public void actionPerformed(ActionEvent evt)
  {
    String actionCommand = evt.getActionCommand();
    if ( actionCommand.equals("saveCategory")  )
    {
      doSaveContents();
    }
    else if ( actionCommand.equals("removeMember") )
    {
      // Acts on every selected node, not only the node the popup opened on. Nodes that are not
      // TriPanelObject are skipped, and each object ID is narrowed to int because editMembers
      // holds ints.
      DefaultMutableTreeNode [] selNodes = editTree.getSelectedNodes();
      for ( int i = 0; i < selNodes.length; i++ )
      {
        if ( selNodes[i] instanceof TriPanelObject )
        {
          TriPanelObject tpo = (TriPanelObject)selNodes[i];
          long oid = tpo.getObjectID();
          editMembers.RemoveValue((int)oid);
          editTree.removeNode(editTree.getRoot(), selNodes[i]);
          categoryModified = true;
          saveButton.setEnabled(true);
        }
      }
      // The tree refreshes once after all removals, even when nothing was removed.
      editTree.refresh();
    }
    else if ( actionCommand.equals("closeEditor") )
    {
      // Mode 1 goes through verifyOnClose, unlike mode 4.
      consoleCancel(1);
    }
  }

  /**
   * removeFromMainConsole must run before cleanUp, because cleanUp sets triSplit and ivSplitter to
   * null.
   */
  public void consoleCancel(int mode)
  {
    // Mode 4 closes without asking for verification
    if (mode == 4 || verifyOnClose(categoryModified))
    {
      removeFromMainConsole();
      cleanUp();
    }
  }

  /**
   * Lays out the title at the top, the member tree in the centre and the button bar at the bottom.
   * It reads editorTitle, boldFont and generalResources, so the constructor sets these first.
   */
  public void buildView()
  {
    setLayout(new BorderLayout());
    setBorder(new EtchedBorder());
    // Editor Label
    editorLabel = new ImageLabel(editorTitle);
    editorLabel.getAccessibleContext().setAccessibleName(editorTitle);
    editorLabel.getAccessibleContext().
                setAccessibleDescription(editorLabelAccessibleDesc);
    editorLabel.setHorizontalAlignment(SwingConstants.CENTER);
    editorLabel.setAlignmentX(0.5F);
    editorLabel.setFont(boldFont);
    add(editorLabel, BorderLayout.NORTH);
    // Editor Tree
    editTree = new TWGCategoryEditorTree();
    editTree.setAccessibleName(editorTreeAccessibleName);
    editTree.setAccessibleDescription(editorTreeAccessibleDesc);
    TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
    editTree.setTreeCellRenderer(trRenderer);
    editTree.setLargeModel(true);
    editTree.addTreeListViewListener(this);
    // The tree keeps members in ascending order, so the order in which addCategoryMembers inserts
    // nodes does not matter.
    editTree.setAsSorted(UFTreeListView.SORT_ASCENDING);
    add(editTree, BorderLayout.CENTER);
    // Button group
    buttonGroup = new TWGDialogButtonGroup(0);
    Border etched = new EtchedBorder();
    Border empty = new EmptyBorder(10,10,10,10);
    buttonGroup.setBorder(new CompoundBorder(etched, empty));
    buttonGroup.add(Box.createHorizontalGlue());
    // Save button
    saveButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                        generalResources,
                                                        "SaveButton"),
                              true);
    saveButton.getAccessibleContext().
               setAccessibleName(saveButton.getText());
    saveButton.getAccessibleContext().
               setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                  generalResources,
                                                                  "SaveButtonAccessibleDesc"));
    saveButton.setActionCommand("saveCategory");
    saveButton.addActionListener(this);
    // Save stays disabled until a drop adds a new member or a removal takes one out.
    saveButton.setEnabled(false);
    buttonGroup.add(saveButton);
    buttonGroup.add(Box.createHorizontalStrut(10));
    // Close button
    closeButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                         generalResources,
                                                         "DoneButton"),
                               true);
    closeButton.getAccessibleContext().
                setAccessibleName(closeButton.getText());
    closeButton.getAccessibleContext().
                setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                         generalResources,
                                         "DoneButtonAccessibleDesc"));
    closeButton.setActionCommand("closeEditor");
    closeButton.addActionListener(this);
    buttonGroup.add(closeButton);
    buttonGroup.add(Box.createHorizontalGlue());
    add(buttonGroup, BorderLayout.SOUTH);
  }

  public void windowAttributesChanged(WindowAttributeEvent evt)
  {
    WindowAttributes wa = evt.getWindowAttributes();
    updateWithNewAttributes(wa);
  }

  /**
   * Only the tree and the title label are recoloured; the buttons keep their own colours.
   */
  public void updateWithNewAttributes(WindowAttributes inWa)
  {
    JComponent consoles[] = new JComponent[1];
    ImageLabel labels[] = new ImageLabel[1];
    consoles[0] = editTree;
    labels[0] = editorLabel;
    inWa.applyColors(consoles, labels, null);
    invalidate();
    repaint();
  }

  /**
   * Requires ivMainGUI.getView() to be a TriPanelView and the replaced tree's parent to be a
   * JPanel, or the casts throw ClassCastException. The slot key saved in replacedLocation is what
   * removeFromMainConsole later uses to put the panel back.
   */
  public void addToMainConsole(int inLocation)
  {
    ivSplitter = new TWGSplitPane(1);
    // Get a reference to the tree that we're replacing
    TriPanelView view = (TriPanelView)ivMainGUI.getView();
    UFTreeListView origTree = null;
    // The location also decides which drag source isValidDropTarget accepts.
    editTree.setLocation(inLocation);
    if (inLocation == TWGCategoryEditor.GROUPS_EDITOR)
      origTree = view.getGroupsView();
    else
      origTree = view.getTasksView();
    originalPanel = (JPanel)origTree.getParent();
    // Split pane nested in tri-panel
    triSplit = view.getTriPanel().getTriSplitter();
    // Save the orig location....split them up
    replacedLocation = triSplit.getComponentLocation(originalPanel);
    // The original panel leaves the tri-splitter so that the new split pane can take its slot,
    // holding the panel on top and this editor below.
    triSplit.remove(originalPanel);
    // Add this editor to the new console.
    ivSplitter.add(originalPanel, "North");
    ivSplitter.add(this, "South");
    // Paste the split pane back into the tri-panel.
    triSplit.add(replacedLocation, ivSplitter);
    // Redraw everything.
    triSplit.invalidate();
    triSplit.validate();
    triSplit.repaint();
    origTree.invalidate();
    origTree.validate();
  }

  /**
   * Works only after addToMainConsole has set triSplit, ivSplitter and originalPanel; otherwise
   * triSplit is null and the call throws.
   */
  public void removeFromMainConsole()
  {
    // Remove this console and the stored orig panel from the split pane.
    triSplit.remove(ivSplitter);
    ivSplitter.remove(originalPanel);
    // Paste the original panel back into the tri-panel
    triSplit.add(replacedLocation, originalPanel);
    // Redraw everything.
    triSplit.invalidate();
    triSplit.validate();
  }

  /**
   * The event topic is a TWGDragInfo for drops and the node under the pointer for popups; other
   * event types are ignored.
   */
  public void ufTreeListViewEvent(UFTreeListViewEvent inEvent)
  {
    Object evtObject = inEvent.getTopic();
    switch ((int)inEvent.getType())
    {
      case 8: // drop
          if ( TWGRas.isTraceCONSOLE )
          {
            TWGRas.debug(1L, "TWGCategoryEditor: Drop event!");
          }
          // A drop is taken only when its payload is a LongValueSet of object IDs; any other
          // payload is ignored without a message.
          if ( evtObject != null &&
               ((TWGDragInfo)evtObject).dataObject instanceof LongValueSet )
          {
            LongValueSet sourceIDs = (LongValueSet)((TWGDragInfo)evtObject).dataObject;
            TWGConObject.FindObject(sourceIDs.GetValue(0));
            if ( validateDroppedObjects(sourceIDs) )
            {
              // newSet holds the IDs that editMembers lacked before the merge, so only those get
              // nodes. For example, members {5,7} plus a drop of {7,9} give totalSet {5,7,9} and
              // newSet {9}. A drop of existing members only leaves newSet empty and does not mark
              // the category modified.
              IntValueSet totalSet = new IntValueSet(editMembers);
              totalSet.InsertSet(new IntValueSet(sourceIDs));
              IntValueSet newSet = IntValueSet.Difference(totalSet, editMembers);
              editMembers = totalSet;
              if ( newSet.Length() > 0 )
              {
                addCategoryMembers(newSet);
                editTree.refresh();
                categoryModified = true;
                saveButton.setEnabled(true);
              }
            }
          }
        break;

      case 2: // popup
          if ( TWGRas.isTraceCONSOLE )
          {
            TWGRas.debug(1L, "TWGCategoryEditor: Popup event!");
          }
          // The target is stored before the null check, and the menu appears only when the pointer
          // is over a node.
          ivPopTarget = (TriPanelObject)evtObject;
          if ( evtObject != null )
          {
            TWGPopupMenu popup = new TWGPopupMenu();
            JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                   generalResources,
                                                                   "RemoveButton"));
            mi.setActionCommand("removeMember");
            mi.addActionListener(this);
            popup.add( mi );
            popup.show(editTree, inEvent.getPoint().x, inEvent.getPoint().y);
          }
        break;

      default:
        break;
    }
  }

  /**
   * Resolves each ID to its console object and reads a name and an icon; the four object types use
   * different image calls and arguments. An ID that resolves to another type or to null is
   * skipped, because instanceof is false for null.
   */
  private void addCategoryMembers(IntValueSet inObjectIds)
  {
    for (int i = 0; i < inObjectIds.Length(); i++)
    {
      long oid = inObjectIds.GetValue(i);
      TWGConObject obj = TWGConObject.FindObject(oid);
      String name;
      ImageIcon image;
      if ( obj instanceof TWGConTask )
      {
        name = ((TWGConTask)obj).getName();
        image = ((TWGConTask)obj).getImage(2);
      }
      else if ( obj instanceof TWGConFilter )
      {
        name = ((TWGConFilter)obj).getName();
        image = ((TWGConFilter)obj).getCurrentImage(1);
      }
      else if ( obj instanceof TWGConTaskCategory )
      {
        name = ((TWGConTaskCategory)obj).getName();
        image = ((TWGConTaskCategory)obj).getCurrentImage(0);
      }
      else if ( obj instanceof TWGConGroupCategory )
      {
        name = ((TWGConGroupCategory)obj).getName();
        image = ((TWGConGroupCategory)obj).getCurrentImage(0);
      }
      else
      {
        continue;
      }
      TriPanelObject tpo = new TriPanelObject(oid, name, image);
      editTree.addNode(editTree.getRoot(), tpo);
    }
  }

  /**
   * Removes deleted IDs from both editMembers and the tree; IDs that are not members are ignored.
   * This does not set categoryModified or enable Save.
   */
  public void objectsWereDeleted(LongValueSet inObjectIDs)
  {
    boolean catUpdated = false;
    for (int i = 0; i < inObjectIDs.Length(); i++)
    {
      if ( editMembers.RemoveValue((int)inObjectIDs.GetValue(i)) )
      {
        DefaultMutableTreeNode root = editTree.getRoot();
        // The node is found by its full long ID under the tree root, while editMembers was
        // searched with the int-narrowed value.
        TriPanelObject tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(root, inObjectIDs.GetValue(i));
        editTree.removeNode(root, tpo);
        catUpdated = true;
      }
      if ( catUpdated )
      {
        editTree.refresh();
      }
    }
  }

  /**
   * Shows an input dialog over the main frame and returns its answer as is; doSaveContents handles
   * a null or empty name.
   */
  private String saveCategoryAs()
  {
    String catName = TWGOptionPane.showInputDialog(ivMainGUI.getFrame(),
                                                   getSaveAsPrompt(),
                                                   NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                             generalResources,
                                                                             "SaveAsMenuItem"),
                                                   1);
    return catName;
  }

  /**
   * location stays -1 until addToMainConsole sets it, so the tree rejects every drop until the
   * editor is placed in the console.
   */
  class TWGCategoryEditorTree extends UFTreeListView
  {
    private int location = -1;

    public TWGCategoryEditorTree()
    {
      super(1);
    }

    public void setLocation(int inLocation)
    {
      location = inLocation;
    }

    /**
     * Accepts a drop only onto this tree and only from the view that matches the editor's
     * location. It reads the drag source from the shared static TWGDragInfo.dragInfo, not from
     * inDragInfo.
     */
    protected boolean isValidDropTarget(Component inDroppedOn, Object inDragInfo)
    {
      boolean brc = false;
      // We only allow a drop from the group view into our tree if we are in the groups editor...
      // We only allow a drop from the task view into our tree if we are in the tasks editor...
      if ( inDroppedOn == this &&
           ( ( location == GROUPS_EDITOR && TWGDragInfo.dragInfo.dragSource instanceof TWGGroupsView ) ||
             ( location == TASKS_EDITOR && TWGDragInfo.dragInfo.dragSource instanceof TWGTasksView ) ) )
      {
        brc = true;
      }
      return brc;
    }
  }

  // Constants and class data
  private Font           boldFont = null;
  private String         editorTitle = null;
  private ImageLabel     editorLabel = null;
  private String         editorTreeAccessibleName = null;
  private String         editorTreeAccessibleDesc = null;
  private String         editorLabelAccessibleDesc = null;
  private String         categoryName = null;
  private TWGCategoryEditorTree    editTree = null;
  private TWGMainGUI     ivMainGUI = null;
  private JPanel         originalPanel = null;
  private TWGDialogButtonGroup buttonGroup = null;
  private UFButton         saveButton = null;
  private UFButton         closeButton = null;
  private TWGOneTouchTriSplitPane triSplit = null;
  private TWGSplitPane     ivSplitter = null;
  /**
   * Holds the slot key from getComponentLocation, which is reused to put the original panel back
   * in the same place.
   */
  private String         replacedLocation = null;
  /**
   * Starts empty; loadCategoryContents replaces it and a drop replaces it with the merged set.
   */
  private IntValueSet         editMembers = new IntValueSet();
  /**
   * Set by drops and removals, cleared only by a completed save, and passed to verifyOnClose.
   */
  private boolean        categoryModified = false;
  private boolean        newCategory = true;
  /**
   * Set on each popup event, including to null when there is no node under the pointer.
   */
  private TriPanelObject ivPopTarget = null;

  // General resources
  private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = null;
}
