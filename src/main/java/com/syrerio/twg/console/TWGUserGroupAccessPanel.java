/*
 * Lets the user edit which group filters (TWGConFilter objects) an authority record may access,
 * and whether group access is limited or read-only. The constructor builds two check boxes, two
 * sorted tree views in a split pane and an add/remove button bar. It then loads the record's group
 * IDs into allowedList and every other known filter ID into unassignedGroupList. Groups move
 * between the trees through the buttons, by opening an item, or by drag and drop, and each path
 * updates both ID sets and both trees together. The trees hold nodes only while the limit box is
 * checked; applyChanges writes the state back only after the panel has been shown, and pCleanUp
 * tears everything down once.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFilterTransferable;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGSplitPane;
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
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class TWGUserGroupAccessPanel extends JPanel implements ActionListener, UFTreeListViewListener, WindowAttributeListener, TWGAddRemoveListener, TWGUserInfoCheck, ComponentListener
{

    /**
     * Right-hand tree of groups the record may access; drags from it carry group IDs, and it
     * accepts drops only from the unassigned tree.
     */
    class AllowedGroupsTree extends UFTreeListView
    {

        public AllowedGroupsTree()
        {
            super(1, 2);
        }

        protected boolean startDrag(TWGDragInfo dragInfo)
        {
            // Returns true only when the drag starts over a node; the ID set placed in dataObject
            // is what getTransferableObject and the drop handler later cast back to LongValueSet.
            boolean brc = false;
            if(TWGRas.isTraceCONSOLE)
                TWGRas.debug(1L, "TWGUserGroupAccessPanel: Drag Started");
            TriPanelObject dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);
            if(dragTPO != null)
            {
                LongValueSet groupIDs = TWGConsoleUtilities.getOIDSet(ivAllowedGroups, dragTPO);
                dragInfo.dragImage = dragTPO.getImage();
                dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_FILTER;
                dragInfo.dataObject = groupIDs;
                dragInfo.imageOffset = new Point(8, 8);
                brc = true;
            }
            return brc;
        }

        protected Transferable getTransferableObject(Component comp)
        {
            // Reads the shared static TWGDragInfo.dragInfo rather than a parameter, so it relies
            // on startDrag having stored a LongValueSet there for the current drag.
            LongValueSet grpIDs = (LongValueSet)TWGDragInfo.dragInfo.dataObject;
            return new TWGFilterTransferable(grpIDs);
        }

        protected boolean isValidDropTarget(Component comp, Object obj)
        {
            // Accepts a drop only onto this tree itself and only when the drag began in an
            // UnassignedGroupsTree, so dragging within the allowed tree is refused.
            boolean brc = false;
            if(comp == this)
                if(TWGDragInfo.dragInfo.dragSource instanceof UnassignedGroupsTree)
                    brc = true;
            return brc;
        }
    }

    /**
     * Left-hand tree of groups not granted to the record; mirrors AllowedGroupsTree, with drags
     * collecting IDs from ivUnassignedGroups and drops accepted only from an AllowedGroupsTree.
     */
    class UnassignedGroupsTree extends UFTreeListView
    {

        public UnassignedGroupsTree()
        {
            super(1, 2);
        }

        protected boolean startDrag(TWGDragInfo dragInfo)
        {
            boolean brc = false;
            if(TWGRas.isTraceCONSOLE)
                TWGRas.debug(1L, "TWGUserGroupAccessPanel: Drag started");
            TriPanelObject dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);
            if(dragTPO != null)
            {
                LongValueSet groupIDs = TWGConsoleUtilities.getOIDSet(ivUnassignedGroups, dragTPO);
                dragInfo.dragImage = dragTPO.getImage();
                dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_FILTER;
                dragInfo.dataObject = groupIDs;
                dragInfo.imageOffset = new Point(8, 8);
                brc = true;
            }
            return brc;
        }

        protected Transferable getTransferableObject(Component comp)
        {
            LongValueSet grpIDs = (LongValueSet)TWGDragInfo.dragInfo.dataObject;
            return new TWGFilterTransferable(grpIDs);
        }

        protected boolean isValidDropTarget(Component comp, Object obj)
        {
            // Same rule reversed: a drop here counts only when the source is the allowed tree.
            boolean brc = false;
            if(comp == this)
                if(TWGDragInfo.dragInfo.dragSource instanceof AllowedGroupsTree)
                    brc = true;
            return brc;
        }
    }


    /**
     * Build order matters: both trees, both check boxes and ivAddRemove must exist before
     * populatePanelWithInfo fills the trees and before updateWithNewAttributes colors the button
     * bar and panels. The add and remove buttons start disabled and are switched on only by
     * selection events from the trees.
     */
    public TWGUserGroupAccessPanel(TWGAuthorityInfo tui, TWGUserEditWindow parent)
    {
        Font boldFont = NLSUtilities.getBoldFont();
        main_console = TWGMainGUI.getMainConsole();
        setLayout(new BorderLayout());
        setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 3, 10)));
        optionsPanel = new JPanel();
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
        optionsPanel.setAlignmentX(0.0F);
        ivUserInfo = tui;
        ivEditFrame = parent;
        ivShown = false;
        // Every label and accessible description is resolved from this bundle for the default
        // locale through NLSUtilities.
        ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
        limitGrpChkBox = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LimitGrpAccessChkBox"));
        limitGrpChkBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LimitGrpAccessChkBoxAccessibleDesc"));
        // actionPerformed tests this command; the read-only box gets no listener, and its state is
        // only read in applyChanges.
        limitGrpChkBox.setActionCommand("LimitGroupAccess");
        limitGrpChkBox.addActionListener(this);
        optionsPanel.add(limitGrpChkBox);
        optionsPanel.add(Box.createVerticalStrut(5));
        roGrpChkBox = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ReadOnlyGrpAccessChkBox"));
        roGrpChkBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ReadOnlyGrpAccessChkBoxAccessibleDesc"));
        optionsPanel.add(roGrpChkBox);
        optionsPanel.add(Box.createVerticalStrut(10));
        add(optionsPanel, "North");
        ivSplitter = new TWGSplitPane();
        ivSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
        unassignedPanel = new JPanel();
        unassignedPanel.setLayout(new BorderLayout());
        unassignedPanel.setAlignmentX(0.0F);
        unassignedPanel.setAlignmentY(0.0F);
        ivUnassignedLabel = new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UnassignedGroupsPanel"), null);
        ivUnassignedLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UnassignedGroupsPanelAccessibleDesc"));
        ivUnassignedLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ivUnassignedLabel.setAlignmentX(0.5F);
        ivUnassignedLabel.setFont(boldFont);
        unassignedPanel.add(ivUnassignedLabel, "North");
        ivUnassignedGroups = new UnassignedGroupsTree();
        ivUnassignedGroups.setAccessibleName(ivUnassignedLabel.getText());
        ivUnassignedGroups.setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UnassignedGroupsTreeAccessibleDesc"));
        ivUnassignedGroups.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // One renderer instance is shared by both trees.
        TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
        ivUnassignedGroups.setTreeCellRenderer(trRenderer);
        ivUnassignedGroups.setLargeModel(true);
        ivUnassignedGroups.setAsSorted(UFTreeListView.SORT_ASCENDING);
        unassignedPanel.add(ivUnassignedGroups, "Center");
        ivSplitter.add(unassignedPanel, "West");
        allowedPanel = new JPanel();
        allowedPanel.setLayout(new BorderLayout());
        allowedPanel.setAlignmentX(0.0F);
        allowedPanel.setAlignmentY(0.0F);
        ivAllowedLabel = new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AllowedGroupsPanel"), null);
        ivAllowedLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AllowedGroupsPanelAccessibleDesc"));
        ivAllowedLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ivAllowedLabel.setAlignmentX(0.5F);
        ivAllowedLabel.setFont(boldFont);
        allowedPanel.add(ivAllowedLabel, "North");
        ivAllowedGroups = new AllowedGroupsTree();
        ivAllowedGroups.setAccessibleName(ivAllowedLabel.getText());
        ivAllowedGroups.setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AllowedGroupsTreeAccessibleDesc"));
        ivAllowedGroups.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        ivAllowedGroups.setTreeCellRenderer(trRenderer);
        ivAllowedGroups.setLargeModel(true);
        ivAllowedGroups.setAsSorted(UFTreeListView.SORT_ASCENDING);
        allowedPanel.add(ivAllowedGroups, "Center");
        ivSplitter.add(allowedPanel, "East");
        add(ivSplitter, "Center");
        // This panel listens to both trees, so ufTreeListViewEvent tells them apart by event
        // source.
        ivUnassignedGroups.addTreeListViewListener(this);
        ivAllowedGroups.addTreeListViewListener(this);
        ivAddRemove = new TWGAddRemovePanel();
        ivAddRemove.setAddButtonAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserGroupsAddBtnAccessibleDesc"));
        ivAddRemove.setRemoveButtonAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserGroupsRemoveBtnAccessibleDesc"));
        ivAddRemove.addAddRemoveListener(this);
        ivAddRemove.setAddEnabled(false);
        ivAddRemove.setRemoveEnabled(false);
        add(ivAddRemove, "South");
        addComponentListener(this);
        populatePanelWithInfo();
        updateWithNewAttributes(main_console.getWindowAttributes());
        // Registered last, so attribute changes reach the panel only once it is fully built;
        // pCleanUp removes this registration.
        main_console.addWindowAttributeChangeListener(this);
    }

    /**
     * Splits every known filter into two ID sets: allowedList is built from the record's
     * groupList, and unassignedGroupList gets each TWGConFilter ID from TWGConObject.AllObjects
     * that allowedList lacks; other object types are skipped. For example, filters 3, 7 and 9 with
     * a record list of {7} give allowedList {7} and unassignedGroupList {3, 9}. Trees get nodes
     * only if the record's limitGroups flag is set.
     */
    private void populatePanelWithInfo()
    {
        allowedList = new LongValueSet(ivUserInfo.groupList);
        roGrpChkBox.setSelected(ivUserInfo.onlyReadGroups);
        limitGrpChkBox.setSelected(ivUserInfo.limitGroups);
        unassignedGroupList = new LongValueSet();
        Enumeration moEnumeration = TWGConObject.AllObjects();
        // The loop runs until the enumeration is exhausted; the break is its only exit.
        do
        {
            if(!moEnumeration.hasMoreElements())
                break;
            Object obj = moEnumeration.nextElement();
            if((obj instanceof TWGConFilter) && !allowedList.containsValue(((TWGConObject)obj).ObjectID()))
                unassignedGroupList.InsertValue(((TWGConObject)obj).ObjectID());
        } while(true);
        enableTreePanels(ivUserInfo.limitGroups);
    }

    /**
     * With populate true, adds one node per ID to each tree, and the cross-checks skip any ID
     * found in both sets, so such an ID appears in neither tree. With populate false, empties both
     * trees but keeps the ID sets, so unchecking and rechecking the limit box rebuilds the trees
     * with earlier moves intact. Both trees are refreshed on either path.
     */
    private void populateTrees(boolean populate)
    {
        if(populate)
        {
            // The null and length checks skip empty sets; the second loop reads
            // unassignedGroupList without a null check and relies on populatePanelWithInfo having
            // created it.
            if(unassignedGroupList != null && unassignedGroupList.Length() > 0)
            {
                int count = unassignedGroupList.Length();
                for(int i = 0; i < count; i++)
                    if(!allowedList.containsValue(unassignedGroupList.GetValue(i)))
                        addGroupNode(ivUnassignedGroups, unassignedGroupList.GetValue(i));

            }
            if(allowedList != null && allowedList.Length() > 0)
            {
                int count = allowedList.Length();
                for(int i = 0; i < count; i++)
                    if(!unassignedGroupList.containsValue(allowedList.GetValue(i)))
                        addGroupNode(ivAllowedGroups, allowedList.GetValue(i));

            }
        } else
        {
            ivUnassignedGroups.removeAllNodes(ivUnassignedGroups.getRoot());
            ivAllowedGroups.removeAllNodes(ivAllowedGroups.getRoot());
        }
        ivUnassignedGroups.refresh();
        ivAllowedGroups.refresh();
    }

    /**
     * The closed flag makes every call after the first do nothing, including the one from
     * removeNotify. Listener registrations on the console, button bar, trees and the panel itself
     * are dropped first, then components are removed, trees emptied and fields nulled, so the
     * panel cannot be reused afterwards.
     */
    public void pCleanUp()
    {
        if(!closed)
        {
            closed = true;
            main_console.removeWindowAttributeChangeListener(this);
            ivAddRemove.removeAddRemoveListener(this);
            ivUnassignedGroups.removeTreeListViewListener(this);
            ivAllowedGroups.removeTreeListViewListener(this);
            removeComponentListener(this);
            removeAll();
            optionsPanel.removeAll();
            optionsPanel = null;
            unassignedPanel.removeAll();
            unassignedPanel = null;
            allowedPanel.removeAll();
            allowedPanel = null;
            ivAddRemove.pCleanUp();
            ivAddRemove = null;
            ivUnassignedGroups.removeAllNodes(ivUnassignedGroups.getRoot());
            ivUnassignedGroups.pCleanUp();
            ivAllowedGroups.removeAllNodes(ivAllowedGroups.getRoot());
            ivAllowedGroups.pCleanUp();
            ivUserInfo = null;
            ivEditFrame = null;
            ivUnassignedGroups = null;
            ivAllowedGroups = null;
        }
    }

    /**
     * Reapplies colors whenever the main console's window attributes change.
     */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    /**
     * Passes no console components, the two header labels, and the panels, button bar and check
     * boxes to applyColors, then invalidates, validates and repaints so the new look shows at
     * once. Called from the constructor with the console's current attributes and later from
     * windowAttributesChanged.
     */
    public void updateWithNewAttributes(WindowAttributes wa)
    {
        JComponent consoles[] = new JComponent[0];
        ImageLabel labels[] = {
            ivUnassignedLabel, ivAllowedLabel
        };
        JComponent panels[] = {
            this, optionsPanel, unassignedPanel, allowedPanel, ivAddRemove, limitGrpChkBox, roGrpChkBox
        };
        wa.applyColors(consoles, labels, panels);
        invalidate();
        validate();
        repaint();
    }

    /**
     * Only the limit check box sets an action command here; checking it fills the trees and
     * unchecking empties them.
     */
    public void actionPerformed(ActionEvent evt)
    {
        String actionCommand = evt.getActionCommand();
        if(actionCommand.equals("LimitGroupAccess"))
            enableTreePanels(limitGrpChkBox.isSelected());
    }

    /**
     * Turning limits on enables the labels, fills the trees and disables the read-only box, since
     * applyChanges forces read-only access whenever limits are on; turning them off disables the
     * labels, re-enables the box and empties the trees. The split pane is repainted so the change
     * shows.
     */
    private void enableTreePanels(boolean enable)
    {
        ivUnassignedLabel.setEnabled(enable);
        ivAllowedLabel.setEnabled(enable);
        roGrpChkBox.setEnabled(!enable);
        populateTrees(enable);
        ivSplitter.repaint();
    }

    /**
     * Type 1 moves the selected unassigned nodes into the allowed tree and type 2 moves the
     * selected allowed nodes back; other types are ignored. Nodes that are not TriPanelObject are
     * skipped, and both trees refresh once after the loop. Example: a type 1 event with groups 3
     * and 9 selected inserts 3 and 9 into allowedList, removes them from unassignedGroupList and
     * swaps their nodes across.
     */
    public void addRemovePerformed(TWGAddRemoveEvent evt)
    {
        if(evt.getTypeName() == 1)
        {
            DefaultMutableTreeNode nodes[] = ivUnassignedGroups.getSelectedNodes();
            for(int i = 0; i < nodes.length; i++)
                if(nodes[i] instanceof TriPanelObject)
                {
                    long foid = ((TriPanelObject)nodes[i]).getObjectID();
                    allowedList.InsertValue(foid);
                    // If the group's filter no longer exists, addGroupNode adds no node, yet the
                    // ID still enters allowedList.
                    addGroupNode(ivAllowedGroups, foid);
                    unassignedGroupList.RemoveValue(foid);
                    ivUnassignedGroups.removeNode(ivUnassignedGroups.getRoot(), nodes[i]);
                }

            ivAllowedGroups.refresh();
            ivUnassignedGroups.refresh();
        } else
        if(evt.getTypeName() == 2)
        {
            DefaultMutableTreeNode nodes[] = ivAllowedGroups.getSelectedNodes();
            for(int i = 0; i < nodes.length; i++)
                if(nodes[i] instanceof TriPanelObject)
                {
                    long foid = ((TriPanelObject)nodes[i]).getObjectID();
                    allowedList.RemoveValue(foid);
                    ivAllowedGroups.removeNode(ivAllowedGroups.getRoot(), nodes[i]);
                    unassignedGroupList.InsertValue(foid);
                    addGroupNode(ivUnassignedGroups, foid);
                }

            ivAllowedGroups.refresh();
            ivUnassignedGroups.refresh();
        }
    }

    /**
     * Selecting in one tree clears the other's selection and enables the button for the selected
     * tree, while NO_ITEMS_SELECTED disables it again. Opening an item moves all selected nodes of
     * that tree across, as addRemovePerformed does. A drop moves the dragged ID set into the tree
     * it landed on.
     */
    public void ufTreeListViewEvent(UFTreeListViewEvent evt)
    {
        Object evtObject = evt.getTopic();
        switch((int)evt.getType())
        {
        case UFTreeListViewEvent.TLVE_SELECT_ITEM:
            // A null topic leaves buttons and selections unchanged.
            if(evtObject != null)
                if(evt.getSource() == ivUnassignedGroups)
                {
                    ivAllowedGroups.clearSelection();
                    ivAddRemove.setAddEnabled(true);
                    break;
                } else
                {
                    ivUnassignedGroups.clearSelection();
                    ivAddRemove.setRemoveEnabled(true);
                }
            break;

        case UFTreeListViewEvent.TLVE_OPEN_ITEM:
            if(evt.getSource() == ivUnassignedGroups)
            {
                DefaultMutableTreeNode nodes[] = ivUnassignedGroups.getSelectedNodes();
                // Moves every selected node, not only the opened one, updating the ID sets in the
                // same way as an add.
                if(nodes != null)
                {
                    for(int i = 0; i < nodes.length; i++)
                        if(nodes[i] instanceof TriPanelObject)
                        {
                            long foid = ((TriPanelObject)nodes[i]).getObjectID();
                            addGroupNode(ivAllowedGroups, foid);
                            allowedList.InsertValue(foid);
                            unassignedGroupList.RemoveValue(foid);
                            ivUnassignedGroups.removeNode(ivUnassignedGroups.getRoot(), nodes[i]);
                        }

                }
            } else
            if(evt.getSource() == ivAllowedGroups)
            {
                DefaultMutableTreeNode nodes[] = ivAllowedGroups.getSelectedNodes();
                if(nodes != null)
                {
                    for(int i = 0; i < nodes.length; i++)
                        if(nodes[i] instanceof TriPanelObject)
                        {
                            long foid = ((TriPanelObject)nodes[i]).getObjectID();
                            addGroupNode(ivUnassignedGroups, foid);
                            unassignedGroupList.InsertValue(foid);
                            allowedList.RemoveValue(foid);
                            ivAllowedGroups.removeNode(ivAllowedGroups.getRoot(), nodes[i]);
                        }

                }
            }
            ivUnassignedGroups.refresh();
            ivAllowedGroups.refresh();
            break;

        // The topic is the TWGDragInfo whose dataObject startDrag filled, so the IDs are whatever
        // the source tree collected. The whole set is merged into the target list with InsertSet,
        // then for each ID a node is added to the target tree and the matching node in the source
        // tree is removed.
        case UFTreeListViewEvent.TLVE_DROP_OCCURRED:
            if(evt.getSource() == ivAllowedGroups)
            {
                if(TWGRas.isTraceCONSOLE)
                    TWGRas.debug(1L, "AllowedGroup: Drop event!");
                if(evtObject != null)
                {
                    LongValueSet sourceIDs = (LongValueSet)((TWGDragInfo)evtObject).dataObject;
                    allowedList.InsertSet(sourceIDs);
                    for(int i = 0; i < sourceIDs.Length(); i++)
                    {
                        addGroupNode(ivAllowedGroups, sourceIDs.GetValue(i));
                        // removeGroupNode finds the node by the filter's display name, not by ID.
                        removeGroupNode(ivUnassignedGroups, sourceIDs.GetValue(i));
                        unassignedGroupList.RemoveValue(sourceIDs.GetValue(i));
                    }

                    ivAllowedGroups.refresh();
                    ivUnassignedGroups.refresh();
                }
                // Ends the case here so the unassigned-tree check never runs for a drop on the
                // allowed tree.
                break;
            }
            if(evt.getSource() == ivUnassignedGroups)
            {
                if(TWGRas.isTraceCONSOLE)
                    TWGRas.debug(1L, "UnassignedPrivilege: Drop event!");
                if(evtObject != null)
                {
                    LongValueSet sourceIDs = (LongValueSet)((TWGDragInfo)evtObject).dataObject;
                    unassignedGroupList.InsertSet(sourceIDs);
                    for(int i = 0; i < sourceIDs.Length(); i++)
                    {
                        addGroupNode(ivUnassignedGroups, sourceIDs.GetValue(i));
                        removeGroupNode(ivAllowedGroups, sourceIDs.GetValue(i));
                        allowedList.RemoveValue(sourceIDs.GetValue(i));
                    }

                    ivAllowedGroups.refresh();
                    ivUnassignedGroups.refresh();
                }
            }
            break;

        // Any source other than the unassigned tree is taken to be the allowed tree, so its remove
        // button is disabled.
        case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED:
            if(evt.getSource() == ivUnassignedGroups)
                ivAddRemove.setAddEnabled(false);
            else
                ivAddRemove.setRemoveEnabled(false);
            break;
        }
    }

    /**
     * Nothing on this panel blocks closing, so the check always passes.
     */
    public boolean verifyOnClose()
    {
        return true;
    }

    /**
     * Removing the panel from its container runs pCleanUp, so it is torn down at that point.
     */
    public void removeNotify()
    {
        super.removeNotify();
        pCleanUp();
    }

    /**
     * Writes back only after componentShown has fired once; until then the record keeps its
     * values. groupList is set to the allowedList object itself, so later moves in this panel also
     * change the record's set.
     */
    public void applyChanges()
    {
        if(ivShown)
        {
            ivUserInfo.onlyReadGroups = roGrpChkBox.isSelected();
            ivUserInfo.limitGroups = limitGrpChkBox.isSelected();
            // Limiting group access always implies read-only group access
            if(ivUserInfo.limitGroups)
                ivUserInfo.onlyReadGroups = true;
            ivUserInfo.groupList = allowedList;
        }
    }

    /**
     * Looks up the filter by ID and adds a root-level node carrying the ID, the filter's name and
     * its image; an ID with no matching object is skipped silently.
     */
    private void addGroupNode(UFTreeListView tlv, long foid)
    {
        ImageIcon groupImageS = null;
        TWGConFilter filter = (TWGConFilter)TWGConObject.FindObject(foid);
        if(filter != null)
        {
            groupImageS = filter.getCurrentImage(1);
            TriPanelObject obj = new TriPanelObject(foid, filter.getName(), groupImageS);
            tlv.addNode(tlv.getRoot(), obj);
        }
    }

    /**
     * Removes the root-level node whose label exactly matches the filter's name, case included; if
     * the filter is gone or no label matches, nothing changes.
     */
    private void removeGroupNode(UFTreeListView tlv, long foid)
    {
        TWGConFilter filter = (TWGConFilter)TWGConObject.FindObject(foid);
        if(filter != null)
        {
            TWGFindParameters findParms = new TWGFindParameters();
            findParms.addChoice(filter.getName());
            findParms.setCaseSensitiveSearch(true);
            TriPanelObject obj = (TriPanelObject)tlv.searchForNodeLabel(tlv.getRoot(), findParms);
            if(obj != null)
                tlv.removeNode(tlv.getRoot(), obj);
        }
    }

    public void componentMoved(ComponentEvent componentevent)
    {
    }

    public void componentHidden(ComponentEvent componentevent)
    {
    }

    public void componentResized(ComponentEvent componentevent)
    {
    }

    /**
     * The flag is never cleared, so one showing is enough for applyChanges to write back.
     */
    public void componentShown(ComponentEvent componentevent)
    {
        ivShown = true;
    }

    private JPanel optionsPanel;
    private JPanel unassignedPanel;
    private JPanel allowedPanel;
    private JCheckBox roGrpChkBox;
    private JCheckBox limitGrpChkBox;
    private ImageLabel ivUnassignedLabel;
    private UFTreeListView ivUnassignedGroups;
    private ImageLabel ivAllowedLabel;
    private UFTreeListView ivAllowedGroups;
    private TWGSplitPane ivSplitter;
    /**
     * IDs on the unassigned side; updated together with ivUnassignedGroups by every move path.
     */
    private LongValueSet unassignedGroupList;
    /**
     * IDs the record may access; becomes the record's groupList in applyChanges.
     */
    private LongValueSet allowedList;
    private TWGAddRemovePanel ivAddRemove;
    private TWGAuthorityInfo ivUserInfo;
    private TWGUserEditWindow ivEditFrame;
    /**
     * Set by componentShown; gates applyChanges.
     */
    private boolean ivShown;
    private TWGMainGUI main_console;
    /**
     * Set by pCleanUp so teardown runs only once.
     */
    private boolean closed;
    private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
}
