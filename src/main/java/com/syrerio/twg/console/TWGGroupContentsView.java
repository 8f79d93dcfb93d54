/*
 * Shows the contents of the selected group either as a plain tree list or as a tree table with
 * extra details columns, and keeps nodes in order as they are inserted. Sorting state (current and
 * previous model column, direction, a stale-data flag and a re-entry guard) is shared by
 * compareNodes, the header mouse listener and popup, setSortColumn and the header renderer that
 * draws the sort arrow. Sort requests go through setSortColumn, which hands the new order to the
 * main console. When the group has no children, a one-shot timer later swaps the viewport's view
 * for a message panel, and the next non-empty update swaps the real view back. Dragging managed
 * objects out and accepting drops from the tasks view are also handled here.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGManagedObjectTransferable;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TreeTableListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Registers itself with its own DetailsTreeTableModel, created in makeModel, so column data
 * updates arrive through detailsColumnsUpdated.
 */
public class TWGGroupContentsView extends TreeTableListView implements DetailsTreeTableListener
{
    /**
     * Both icon cell widths are the same value, and the constructor applies them to the large and
     * small icon modes.
     */
    public static final int LARGE_OBJECT_ICON_CELL_WIDTH = 160;
    public static final int SMALL_OBJECT_ICON_CELL_WIDTH = 160;

    private static final String viewResourceBundleName = "com.syrerio.twg.console.MainViewResources";
    /**
     * Loaded in the constructor body and used for accessible names and the empty-view messages; it
     * is still null if an overridden method runs before that body.
     */
    ResourceBundle viewResourceBundle = null;

    private static final int CONTINUE_COMPARING = 0;
    private static final int FINISHED_COMPARING_TRUE = 1;
    private static final int FINISHED_COMPARING_FALSE = -1;

    /**
     * The view mode is passed unchanged to the base view; the empty-view timer already exists here
     * because field initializers run before the rest of the constructor body.
     */
    public TWGGroupContentsView(int view)
    {
        super(view);

        setLargeIconCellWidth(LARGE_OBJECT_ICON_CELL_WIDTH);
        setSmallIconCellWidth(SMALL_OBJECT_ICON_CELL_WIDTH);

        viewResourceBundle = ResourceBundle.getBundle(viewResourceBundleName);

        // A single-shot timer fires once per restart, so each empty period shows the message panel
        // once unless the listener restarts the timer itself.
        emptyTimer.setRepeats(false);
    }

    /**
     * Returns the base view's insertion test for nodeToAdd against nodeAt. If a details column is
     * sorted, true means the column comparison ranks nodeToAdd greater in the chosen direction.
     * Ties fall to the previous sort column, then to captions. With no details sort, object states
     * decide. Nodes that are not both managed objects always give true.
     */
    public boolean compareNodes(DefaultMutableTreeNode nodeToAdd, DefaultMutableTreeNode nodeAt)
    {
        if (nodeToAdd instanceof TriPanelObject && nodeAt instanceof TriPanelObject)
        {
            // The comparison needs the engine objects behind the nodes, found by object ID, to
            // tell whether both are managed objects.
            TWGConObject objToAdd = TWGConObject.FindObject(((TriPanelObject)nodeToAdd).getObjectID());
            TWGConObject objAt = TWGConObject.FindObject(((TriPanelObject)nodeAt).getObjectID());

            if (objToAdd instanceof TWGConManagedObject && objAt instanceof TWGConManagedObject)
            {
                // sortColumn is a model index, and 0 is the tree column, so this branch runs only
                // when a details column is the sort key.
                if (sortColumn > 0)
                {
                    int comparison = compareNodesUsingColumns(
                        nodeToAdd, nodeAt, sortColumn, sortAscending);

                    if (comparison > 0)
                    {
                        return true;
                    }
                    else if (comparison < 0)
                    {
                        return false;
                    }

                    // The previous sort column breaks ties only when it differs from the current
                    // one, so re-sorting the same column never uses itself as the secondary key.
                    if (previousSortColumn != sortColumn)
                    {
                        // When the previous sort was the name column, captions decide in the
                        // previous direction: if nodeAt's caption compares at or above
                        // nodeToAdd's, the result is !previousSortAscending, so a descending
                        // previous sort flips the caption order.
                        if (previousSortColumn == 0)
                        {
                            if (((UFTreeListViewObject)nodeAt).compareCaption((UFTreeListViewObject)nodeToAdd) >= 0)
                            {
                                return !previousSortAscending;
                            }

                            return previousSortAscending;
                        }

                        comparison = compareNodesUsingColumns(
                            nodeToAdd, nodeAt, previousSortColumn, previousSortAscending);

                        if (comparison > 0)
                        {
                            return true;
                        }
                        else if (comparison < 0)
                        {
                            return false;
                        }
                    }

                    // Final tie-break by caption, ignoring every sort direction: true only when
                    // nodeAt's caption compares below nodeToAdd's.
                    if (((UFTreeListViewObject)nodeAt).compareCaption((UFTreeListViewObject)nodeToAdd) >= 0)
                    {
                        return false;
                    }

                    return true;
                }

                // Without a details sort, objects are ranked by their numeric state, and captions
                // settle equal states.
                int toAddState = ((TWGConManagedObject)objToAdd).getState();
                int objAtState = ((TWGConManagedObject)objAt).getState();

                // Push access denied objects (and those in state 6) behind all others.
                if (((TWGConManagedObject)objToAdd).isAccessDenied() || toAddState == 6)
                {
                    // Adding 0x8000 lifts the state above every ordinary value below 0x8000; for
                    // example state 2 becomes 0x8002 (32770) and compares greater than any
                    // unmarked object.
                    toAddState += 0x8000;
                }

                if (((TWGConManagedObject)objAt).isAccessDenied() || objAtState == 6)
                {
                    objAtState += 0x8000;
                }

                // A higher state on nodeToAdd gives false, equal states with nodeAt's caption not
                // below nodeToAdd's give false, and a lower state falls through to true.
                if (toAddState > objAtState)
                {
                    return false;
                }
                else if (toAddState == objAtState)
                {
                    if (((UFTreeListViewObject)nodeAt).compareCaption((UFTreeListViewObject)nodeToAdd) >= 0)
                    {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns 1, -1 or 0 for nodeToAdd against nodeAt in the given model column, with the sign
     * already flipped for a descending sort.
     */
    private int compareNodesUsingColumns(DefaultMutableTreeNode nodeToAdd,
        DefaultMutableTreeNode nodeAt, int column, boolean ascending)
    {
        DetailsTreeTableModel model = (DetailsTreeTableModel)getModel();

        Object cellToAdd = model.getValueAt(nodeToAdd, column);
        Object cellAt = model.getValueAt(nodeAt, column);

        // Empty cells are checked before the direction is applied, so they rank the same way in
        // both directions. When both cells are empty, the first test wins and the result is -1.
        if (DetailsColumnMap.isEmptyCell(cellAt)) return -1;
        if (DetailsColumnMap.isEmptyCell(cellToAdd)) return 1;

        // Values are compared by their string forms, and the model chooses how to interpret them
        // for the column's sort type.
        int comparison = model.compareUsingSortType(cellToAdd.toString(), cellAt.toString(), column);

        if (comparison > 0)
        {
            return ascending ? 1 : -1;
        }
        else if (comparison < 0)
        {
            return ascending ? -1 : 1;
        }

        // Equal cells return 0, which makes compareNodes move on to its tie-breaks.
        return 0;
    }

    /**
     * Two nodes count as equal when they refer to the same object ID, even if they are different
     * node instances. Any non-TriPanelObject node is never equal to anything.
     */
    public boolean nodesEqual(DefaultMutableTreeNode treenode1,
                        DefaultMutableTreeNode treenode2)
    {
        boolean brc = false;
        if ((treenode1 instanceof TriPanelObject) &&
            (treenode2 instanceof TriPanelObject))
        {
            if (((TriPanelObject)treenode1).getObjectID() ==
                ((TriPanelObject)treenode2).getObjectID())
            {
                brc = true;
            }
        }
        return brc;
    }

    /**
     * Starts a drag only over a non-special TriPanelObject. It fills the supplied drag info with
     * the node's image and a LongValueSet of object IDs built by TWGConsoleUtilities from this
     * view and the node. Returns false, leaving the drag info untouched, when the origin is empty
     * or special.
     */
    protected boolean startDrag(TWGDragInfo dragInfo)
    {
        boolean brc = false;
        TriPanelObject dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);
        if (dragTPO != null && !dragTPO.isSpecial())
        {
            LongValueSet objIDs = TWGConsoleUtilities.getOIDSet(this, dragTPO);
            if (TWGRas.isTraceCONSOLE)
            {
                TWGRas.debug(1L,"Drag started for "+
                    dragTPO.getCaption());
            }
            dragInfo.dragImage = dragTPO.getImage();
            dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_MANAGED_OBJ;
            dragInfo.dataObject = objIDs;
            dragInfo.imageOffset = new Point(8, 8);
            brc = true;
        }
        return brc;
    }
    /**
     * Get the transferable object
     */
    protected Transferable getTransferableObject(Component comp)
    {
        LongValueSet objIDs = (LongValueSet)TWGDragInfo.dragInfo.dataObject;

        return new TWGManagedObjectTransferable(objIDs);
    }
    /**
     * Accepts a drop only on a non-special node of this component, and only while the current drag
     * comes from a TWGTasksView; obj is cast to TriPanelObject without a type check.
     */
    protected boolean isValidDropTarget(Component comp, Object obj)
    {
        boolean brc = false;
        if (comp == this && obj != null)
        {
            TriPanelObject tpo = (TriPanelObject)obj;
            if (!tpo.isSpecial() && TWGDragInfo.dragInfo != null)
            {
                if (TWGDragInfo.dragInfo.dragSource instanceof TWGTasksView)
                {
                    brc = true;
                }
            }
        }

        return brc;
    }

    /**
     * Overides TreeTableListView's
     */
    protected DefaultTreeModel makeModel(DefaultMutableTreeNode rootNode)
    {
        DetailsTreeTableModel model = new DetailsTreeTableModel(rootNode);
        model.addDetailsTreeTableListener(this);
        return model;
    }

    /**
     * Detaches the model listener and drops the header and empty-view listeners before the base
     * class cleans up.
     */
    public void pCleanUp()
    {
        ((DetailsTreeTableModel)getModel()).removeDetailsTreeTableListener(this);
        headerPopup = null;
        headerMouseListener = null;
        headerActionListener = null;
        emptyViewMouseListener = null;
        super.pCleanUp();

    }

    /**
     * Runs the refresh later on the Swing event thread. Column updates can arrive before the tree
     * table exists, which the first check covers.
     */
    public void detailsColumnsUpdated(DetailsTreeTableEvent e)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The JTreeTable may not be initialized at the moment.
                if (getTreeTable() == null) return;

                // The tree's selected rows are captured before the full table refresh and set back
                // afterwards, so a column data update does not lose the selection.
                int[] selectedRows = getTree().getSelectionRows();
                ((AbstractTableModel)(getTreeTable().getModel())).fireTableDataChanged();
                getTree().setSelectionRows(selectedRows);

                // getSortColumn returns -1 when the sorted model column is not in view. In that
                // case any update marks the sort stale.
                int sortColumnIndex = getSortColumn();

                if (sortColumnIndex != -1)
                {
                    Object sortColumnIdentifier = getTreeTable().getColumnAtIndex(sortColumnIndex).getIdentifier();

                    // Only changes to the column being sorted mark the sort stale. Updates to
                    // other columns, or a sort column whose identifier is not a DetailsColumn,
                    // leave it current.
                    if (sortColumnIdentifier instanceof DetailsColumn &&
                        e.getColumnIdList().contains(((DetailsColumn)sortColumnIdentifier).getId()))
                    {
                        // The data in the sort column changed, so the current sort is stale.
                        dataChangedSinceLastSort = true;

                        if (getTreeTable().getTableHeader() != null)
                        {
                            getTreeTable().getTableHeader().repaint();
                        }
                    }
                }
                else
                {
                    // Column data changed, so the current sort is stale.
                    dataChangedSinceLastSort = true;

                    if (getTreeTable().getTableHeader() != null)
                    {
                        getTreeTable().getTableHeader().repaint();
                    }
                }
            }
        });
    }

    /**
     * After the base class inserts the node, the empty view is cleared and the model is asked to
     * load details data for the new object if it is a managed object.
     */
    public void addNode(DefaultMutableTreeNode parent, DefaultMutableTreeNode node, int skip)
    {
        super.addNode(parent, node, skip);

        setEmptyView(false);

        long oid = ((TriPanelObject)node).getObjectID();
        if (TWGConObject.FindObject(oid) instanceof TWGConManagedObject)
        {
            ((DetailsTreeTableModel)getModel()).moidAdded(oid, false);
        }
    }

    /**
     * Switches between the plain list and the tree table and records the choice in the console's
     * GUI attributes. The model is told about columns before the base class rebuilds the view, so
     * the new tree table is created with the right column set.
     */
    public void setUseTreeTable(boolean useTreeTable)
    {
        ((DetailsTreeTableModel)getModel()).setShowColumns(useTreeTable);

        super.setUseTreeTable(useTreeTable);

        TWGMainGUI.getMainConsole().getGUIAttributes().setShowDetails(useTreeTable);

        if (useTreeTable)
        {
            // Saved column lists begin with the entry that saveDetailsColumnList prepends for the
            // tree column. The copy keeps remove(0) from altering the stored vector, and a saved
            // width of 0 or less is ignored.
            Vector dc = TWGMainGUI.getMainConsole().getGUIAttributes().getDetailsColumns();
            if (dc != null)
            {
                dc = new Vector(dc);
                int treeColumnWidth = ((DetailsColumn)dc.remove(0)).getWidth();
                if (treeColumnWidth > 0)
                {
                    ((DetailsTreeTableModel)getModel()).setTreeColumnWidth(treeColumnWidth);
                }
                setDetailsColumnList(dc);
            }
            else
            {
                setDetailsColumnList(TableDataAttributesPanel.getDefaultDetailsColumns());
            }

            // Sorted-as values 1 and 2 map onto the name column ascending and descending; any
            // other value leaves the current details sort fields as they were.
            if (getSortedAs() == 1)
            {
                sortColumn = 0;
                sortAscending = true;
            }
            else if (getSortedAs() == 2)
            {
                sortColumn = 0;
                sortAscending = false;
            }
        }
        else
        {
            // Leaving the tree table resets both the current and the previous sort to the name
            // column ascending, so compareNodes uses only states and captions.
            sortColumn = 0;
            sortAscending = true;
            previousSortColumn = 0;
            previousSortAscending = true;
        }

        // The first call puts back the real view and stops a pending timer, since the view was
        // just rebuilt; the second rechecks emptiness, which restarts the timer if the root still
        // has no children.
        setEmptyView(false);
        setEmptyView();
    }

    /**
     * One header renderer is shared by every column. Widths come from the model, which is indexed
     * by model column, so each view index is converted first.
     */
    private void initColumnAppearance()
    {
        DetailsHeaderRenderer detailsHeaderRenderer = new DetailsHeaderRenderer();

        for (int viewColumn = 0; viewColumn < getTreeTable().getColumnCount(); viewColumn++)
        {
            getTreeTable().getColumnModel().getColumn(viewColumn).setHeaderRenderer(detailsHeaderRenderer);

            int modelColumn = getTreeTable().convertColumnIndexToModel(viewColumn);

            int width = ((DetailsTreeTableModel)getModel()).getColumnWidth(
                modelColumn, detailsHeaderRenderer.getFontMetrics(detailsHeaderRenderer.getFont()));

            getTreeTable().getColumnModel().getColumn(viewColumn).setPreferredWidth(width);
        }
    }

    // Heading Popup menu
    private TWGPopupMenu headerPopup = null;
    private JRadioButtonMenuItem headerAscendingItem = null;
    private JRadioButtonMenuItem headerDescendingItem = null;
    private JRadioButtonMenuItem headerStatusItem = null;
    private MouseListener headerMouseListener = null;
    private ActionListener headerActionListener = null;
    /**
     * After the base class builds the tree or tree table, adds header sorting and accessible names
     * in tree table mode, or names the plain tree otherwise.
     */
    protected void instantiateTree()
    {
        super.instantiateTree();

        if (isUseTreeTable())
        {
            // Must run before the next line, because it creates the header mouse listener that is
            // added there.
            initHeaderPopUp();

            getTreeTable().getTableHeader().addMouseListener(headerMouseListener);


            getTreeTable().getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle,"DetailsAccessibleName"));
            getTreeTable().getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle,"DetailsAccessibleDescription"));
            getTreeTable().getTableHeader().getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle,"DetailsAccessibleName"));
            getTreeTable().getTableHeader().getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle,"DetailsHeaderAccessibleDescription"));

        }
        else if (viewResourceBundle != null)
        {
            setAccessibleName(NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle,"TitlePanel2"));

            setAccessibleDescription(NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle,"TitlePanel2TreeAccessibleDesc"));
        }
    }
    /**
     * Builds the header popup and the header mouse listener once; later calls return at the first
     * check. Menu actions are routed by component name, and the sort items act on
     * selectedSortColumn, which the click handler sets before showing the popup.
     */
    private void initHeaderPopUp()
    {
        if (headerPopup != null) return;

        headerPopup = new TWGPopupMenu();
        headerActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String name = ((JMenuItem)e.getSource()).getName();
                if ("customize".equals(name))
                {
                    // Open the preferences dialog on its last tab.
                    TWGMainGUI.getMainConsole().getUserPrefDlg().setSelectedIndex(
                        TWGMainGUI.getMainConsole().getUserPrefDlg().getTabCount() -1);
                    TWGMainGUI.getMainConsole().getUserPrefDlg().setVisible(true);
                }
                else if ("refresh".equals(name))
                {
                    refreshColumns();
                }
                else if ("resize".equals(name))
                {
                    sizeAllColumnsToFitContent();
                }
                else if ("ascending".equals(name))
                {
                    // Orders 1, 2 and 3 are what the ascending, descending and status items pass,
                    // and SORT_TOGGLE is used for plain clicks.
                    setSortColumn(selectedSortColumn, 1);
                }
                else if ("descending".equals(name))
                {
                    setSortColumn(selectedSortColumn, 2);
                }
                else if ("status".equals(name))
                {
                    setSortColumn(selectedSortColumn, 3);
                }
            }
        };

        // These locals shadow the fields of the same name, so the menu texts come from a freshly
        // loaded bundle.
        String viewResourceBundleName = "com.syrerio.twg.console.MainViewResources";
        ResourceBundle viewResourceBundle = ResourceBundle.getBundle(viewResourceBundleName);

        headerAscendingItem = new JRadioButtonMenuItem(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "SortAscendingOrder"));
        headerAscendingItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "ArrangeByColumnHeaderAscAccessibleDesc"));
        headerAscendingItem.setName("ascending");
        headerAscendingItem.addActionListener(headerActionListener);
        headerPopup.add(headerAscendingItem);

        headerDescendingItem = new JRadioButtonMenuItem(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "SortDescendingOrder"));
        headerDescendingItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "ArrangeByColumnHeaderDescAccessibleDesc"));
        headerDescendingItem.setName("descending");
        headerDescendingItem.addActionListener(headerActionListener);
        headerPopup.add(headerDescendingItem);

        headerStatusItem = new JRadioButtonMenuItem(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "ArrangeByStatus"));
        headerStatusItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "ArrangeByStatusAccessibleDesc"));
        headerStatusItem.setName("status");
        headerStatusItem.addActionListener(headerActionListener);
        headerPopup.add(headerStatusItem);

        headerPopup.addSeparator();

        JMenuItem menuItem = new JMenuItem(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "CustomizeDetailsPopupMenu"));
        menuItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "CustomizeDetailsPopupMenuAccessibleDesc"));
        menuItem.setName("customize");
        menuItem.addActionListener(headerActionListener);
        headerPopup.add(menuItem);

        menuItem = new JMenuItem(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "refreshDetailsMenuItem"));
        menuItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "refreshDetailsMenuItemAccessibleDesc"));
        menuItem.setName("refresh");
        menuItem.addActionListener(headerActionListener);
        headerPopup.add(menuItem);

        menuItem = new JMenuItem(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "autosizeDetailsMenuItem"));
        menuItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "autosizeDetailsMenuItemAccessibleDesc"));
        menuItem.setName("resize");
        menuItem.addActionListener(headerActionListener);
        headerPopup.add(menuItem);

        headerMouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Double-clicks are ignored, so only the first click of a pair sorts.
                if (e.getClickCount() > 1) return;

                // The header shows a non-default cursor over a column border, so a click there is
                // taken as resizing rather than sorting.
                if (getTreeTable().getTableHeader().getCursor().getType() != Cursor.DEFAULT_CURSOR) return;

                // A view column index; -1 past the last column, which ends the handler.
                selectedSortColumn = getTreeTable().getColumnModel().getColumnIndexAtX(e.getX());

                if (selectedSortColumn < 0) return;

                // In AWT the right mouse button sets META_MASK in getModifiers, so this branch
                // opens the popup.
                if ((e.getModifiers() & MouseEvent.META_MASK) != 0)
                {
                    // Ascending is ticked only for the column that is sorted now, and only when
                    // that sort is current or is on the name column. For example, after a data
                    // change on sorted column 2, right-clicking column 2 ticks neither direction.
                    headerAscendingItem.setSelected((selectedSortColumn == getSortColumn() &&
                        (!dataChangedSinceLastSort || selectedSortColumn == 0) && sortAscending));

                    // Arranged by status on the name column, neither direction is ticked. Status
                    // sorting sets sortAscending to true, so the descending item stays clear as
                    // well.
                    if (getSortColumn() == 0 && getSortedAs() == 3)
                    {
                        headerAscendingItem.setSelected(false);
                    }

                    headerDescendingItem.setSelected((selectedSortColumn == getSortColumn() &&
                        (!dataChangedSinceLastSort || selectedSortColumn == 0) && !sortAscending));

                    // Status arrangement is offered only on the name column; its tick reflects the
                    // current sort whichever column was clicked.
                    headerStatusItem.setVisible((selectedSortColumn == 0));
                    headerStatusItem.setSelected((getSortColumn() == 0 &&
                        getSortedAs() == 3));

                    headerPopup.show(getTreeTable().getTableHeader(), e.getX(), e.getY());
                }
                // Any other single click toggles the sort, deferred to the event queue.
                else
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            setSortColumn(selectedSortColumn, SORT_TOGGLE);
                        }
                    });
                }
            }

            // Remember the tree column width after a possible resize.
            public void mouseReleased(MouseEvent e)
            {
                ((DetailsTreeTableModel)getModel()).setTreeColumnWidth(
                    getTreeTable().getColumnAtIndex(0).getWidth());
            }
        };
    }

    private int selectedSortColumn = 0;
    public static final int SORT_TOGGLE = 4;
    /**
     * Applies a new sort from a view column and an order (1, 2, 3 or SORT_TOGGLE) and passes the
     * resulting sorted-as value to the main console. sortInProgress makes nested calls return at
     * once, and setAsSorted leaves the sort fields alone while it is set, so a call back into it
     * during the update keeps the column chosen here.
     */
    public synchronized void setSortColumn(int viewSortColumn, int order)
    {
        if (sortInProgress) return;

        // Sort fields hold model indexes, so column moves by the user do not change which data is
        // sorted.
        int newSortColumn = getTreeTable().convertColumnIndexToModel(viewSortColumn);

        // Toggling a stale non-name sort column only redoes the current sort.
        boolean wasDataChanged = dataChangedSinceLastSort;
        // Cleared on every path, because any sort request refreshes the order.
        dataChangedSinceLastSort = false;
        if (wasDataChanged && newSortColumn == sortColumn && newSortColumn != 0 && order == SORT_TOGGLE)
        {
            sortInProgress = true;
            TWGMainGUI.getMainConsole().updateGroupContentsSortOrder(getSortedAs());
            sortInProgress = false;
            return;
        }

        // Details-column sorts always pass 3 to the console; only the name column uses 1 and 2.
        int sortAs = 3;

        if (newSortColumn == 0)
        {
            // Leaving a details column for the name column keeps that column as the previous key;
            // repeated name sorts keep the older previous key.
            if (sortColumn != 0)
            {
                previousSortColumn = sortColumn;
                previousSortAscending = sortAscending;
            }

            sortColumn = 0;

            if (order == SORT_TOGGLE)
            {
                // Toggling the name column cycles 1 → 2 → 3 → 1, and any other value goes to 1.
                // For example, from 2 it becomes status arrangement with sortAscending true.
                switch (getSortedAs())
                {
                case 1:
                    sortAs = 2;
                    sortAscending = false;
                    break;

                case 2:
                    sortAs = 3;
                    sortAscending = true;
                    break;

                default:
                    sortAs = 1;
                    sortAscending = true;
                    break;
                }
            }
            else
            {
                sortAs = order;
                sortAscending = (order != 2);
            }
        }
        else
        {
            // For the same details column an explicit order is ascending only when it is 1, while
            // a newly chosen column is ascending for any order except 2.
            if (sortColumn == newSortColumn)
            {
                if (order == SORT_TOGGLE)
                {
                    sortAscending = !sortAscending;
                }
                else
                {
                    sortAscending = (order == 1);
                }
            }
            else
            {
                // The column left behind becomes the tie-break key in compareNodes.
                previousSortColumn = sortColumn;
                previousSortAscending = sortAscending;
                sortColumn = newSortColumn;
                sortAscending = (order != 2);
            }
        }

        sortInProgress = true;
        TWGMainGUI.getMainConsole().updateGroupContentsSortOrder(sortAs);
        sortInProgress = false;
    }

    /**
     * Returns the sort column as a view index: 0 before the tree table exists, and -1 when the
     * sorted model column is not shown.
     */
    public int getSortColumn()
    {
        if (getTreeTable() == null)
        {
            return 0;
        }

        return getTreeTable().convertColumnIndexToView(sortColumn);
    }

    public boolean isSortAscending()
    {
        return sortAscending;
    }

    private int sortColumn = 0;
    private boolean sortAscending = true;

    private int previousSortColumn = 0;
    private boolean previousSortAscending = true;

    private boolean sortInProgress = false;

    /**
     * A sort applied from outside setSortColumn moves the sort back to the name column, ascending
     * unless the factor is 2.
     */
    public void setAsSorted(int sortingFactor)
    {
        super.setAsSorted(sortingFactor);

        if (!sortInProgress)
        {
            sortColumn  = 0;
            sortAscending = (sortingFactor != 2);
        }
    }

    /**
     * Set by detailsColumnsUpdated and cleared by setSortColumn. While set, the header renderer
     * and the popup do not mark a details sort column as sorted.
     */
    private boolean dataChangedSinceLastSort = false;

    /**
     * Drops all cached column data in the model, then refills it for every managed object in the
     * tree.
     */
    public void refreshColumns()
    {
        DetailsTreeTableModel model = (DetailsTreeTableModel)getModel();
        model.clearColumns();

        reloadColumnData();
    }

    private void reloadColumnData()
    {
        // Preorder walks the root and every descendant, so nested nodes are reloaded too.
        Enumeration e = getRoot().preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)e.nextElement();
            if (childNode instanceof TriPanelObject)
            {
                 TriPanelObject tpo = (TriPanelObject)childNode;
                long oid = tpo.getObjectID();
                if (TWGConObject.FindObject(oid) instanceof TWGConManagedObject)
                {
                    ((DetailsTreeTableModel)getModel()).moidAdded(oid, false);
                }
            }
        }

        repaint();
    }

    /**
     * Installs a new set of details columns in the given order. The model takes them grouped by
     * type (type 1, then type 2, then the rest), so identifiers are first assigned in that model
     * order from column 1. Columns are then moved into the requested view order. Nothing happens
     * before the tree table exists.
     */
    public synchronized void setDetailsColumnList(List detailsColumnList)
    {
        if (getTreeTable() == null)
        {
            return;
        }

        List attributeDetailsColumnList = new ArrayList();
        List slowAttrDetailsColumnList = new ArrayList();
        List inventoryDetailsColumnList = new ArrayList();

        Iterator it = detailsColumnList.iterator();
        while (it.hasNext())
        {
            DetailsColumn detailsColumn = (DetailsColumn)it.next();

            if (detailsColumn.getType() == 1)
            {
                attributeDetailsColumnList.add(detailsColumn);
            }
            else if (detailsColumn.getType() == 2)
            {
                slowAttrDetailsColumnList.add(detailsColumn);
            }
            else // All other columns.
            {
                inventoryDetailsColumnList.add(detailsColumn);
            }
        }

        DetailsTreeTableModel model = (DetailsTreeTableModel)getModel();
        model.setDetailsColumnLists(attributeDetailsColumnList, slowAttrDetailsColumnList, inventoryDetailsColumnList);

        // Right after the columns are recreated, view order equals model order: column 0 is the
        // tree, followed by one column per entry in the grouped lists. The identifier loop below
        // depends on this.
        getTreeTable().createDefaultColumnsFromModel();

        int columnIndex = 1;
        List lists[] =
        {
            attributeDetailsColumnList, slowAttrDetailsColumnList, inventoryDetailsColumnList
        };

        for (int listIndex = 0; listIndex < lists.length; listIndex++)
        {
            it = lists[listIndex].iterator();
            while (it.hasNext())
            {
                DetailsColumn detailsColumn = (DetailsColumn)it.next();
                getTreeTable().getColumnAtIndex(columnIndex++).setIdentifier(detailsColumn);
            }
        }

        // Each entry is moved to view position index+1. Example: requested [inventory A, type-1 B]
        // gives model order B at 1 and A at 2; at viewPos 1, A is found at 2 and moved to 1,
        // leaving B at 2.
        for (int viewPos = 1; viewPos < detailsColumnList.size() + 1; viewPos++)
        {
            DetailsColumn detailsColumn = (DetailsColumn)detailsColumnList.get(viewPos -1);
            int currentPos = getTreeTable().getColumnModel().getColumnIndex(detailsColumn);

            if (currentPos != viewPos)
            {
                getTreeTable().moveColumn(currentPos, viewPos);
            }
        }

        // Renderers and widths are set after the moves, and the data is reloaded last so the new
        // columns are filled.
        getTreeTable().initColumnModelSettings();
        initColumnAppearance();

        reloadColumnData();
    }

    /**
     * Returns the details columns in current view order, skipping the tree column. Before the tree
     * table exists it returns the defaults.
     */
    public List getDetailsColumnList()
    {
        if (getTreeTable() == null)
        {
            return TableDataAttributesPanel.getDefaultDetailsColumns();
        }

        List detailsColumnList = new ArrayList(getTreeTable().getColumnCount());

        for (int col = 1; col < getTreeTable().getColumnCount(); col++)
        {
            TableColumn tableColumn = getTreeTable().getColumnAtIndex(col);
            DetailsColumn detailsColumn = (DetailsColumn)tableColumn.getIdentifier();
            // Stores the live width into the DetailsColumn identifier itself, so the returned
            // objects carry the widths.
            detailsColumn.setWidth(tableColumn.getWidth());
            detailsColumnList.add(detailsColumn);
        }

        return detailsColumnList;
    }

    public void saveDetailsColumnList()
    {
        Vector v = new Vector(getDetailsColumnList());

        int treeColumnWidth = 0;
        if (getTreeTable() != null)
        {
            treeColumnWidth = ((DetailsTreeTableModel)getModel()).getTreeColumnWidth();
        }
        // The leading entry with id -1 carries the tree column width; setUseTreeTable removes it
        // again with remove(0). It is 0 when no tree table exists, and a 0 width is ignored on
        // restore.
        v.insertElementAt(new DetailsColumn(-1, null, null, treeColumnWidth), 0);

        TWGMainGUI.getMainConsole().getGUIAttributes().setDetailsColumns(v);
    }

    public void refresh()
    {
        super.refresh();

        // Repaint the header so the sort indicator is current.
        if (isUseTreeTable() && getTreeTable() != null && getTreeTable().getTableHeader() != null)
        {
            getTreeTable().getTableHeader().repaint();
        }
    }

    /**
     * Recomputes the empty view after clearing, which starts the timer when the root has no
     * children left.
     */
    public void removeAllNodes(DefaultMutableTreeNode parent)
    {
        super.removeAllNodes(parent);

        setEmptyView();
    }

    private void setEmptyView()
    {
        // Empty means the root has no direct children.
        setEmptyView(0 == ((DefaultMutableTreeNode)getModel().getRoot()).getChildCount());
    }

    /**
     * Tracks whether the view is empty and manages the placeholder panel, which is recognised by
     * the name "empty". Leaving a previously empty state always stops the timer and puts the real
     * view back. Calling it with true while the placeholder is shown therefore restores the real
     * view and restarts the timer, and the panel is rebuilt after the delay.
     */
    private void setEmptyView(boolean emptyView)
    {
        boolean showingEmptyView = "empty".equals(getViewport().getView().getName());

        if (!showingEmptyView)
        {
            // realView is refreshed whenever the viewport shows something other than the
            // placeholder, so restoring uses the latest tree or tree table.
            realView = getViewport().getView();
        }

        if (this.emptyView)
        {
            emptyTimer.stop();

            if (showingEmptyView)
            {
                getViewport().setView(realView);

                showingEmptyView = false;
            }
        }

        this.emptyView = emptyView;

        // The timer is not restarted while it is already running, so repeated empty updates do not
        // push the placeholder further back.
        if (emptyView && !showingEmptyView && !emptyTimer.isRunning())
        {
            emptyTimer.restart();
        }
    }

    /**
     * Runs when the empty-view timer fires. It builds the placeholder message for the current
     * group and puts it in the viewport, unless the view has become non-empty in the meantime.
     */
    private ActionListener emptyTimerActionListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            if (!emptyView) return;

            String currentGroupTitle = ((TriPanelView)TWGMainGUI.getMainConsole().getView()).getTriPanel().
                getGroupContentsLabel().getText();

            String unsetTitle = NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle, "TitlePanel2");

            // No group title set yet; try again later.
            if (currentGroupTitle.equals(unsetTitle))
            {
                emptyTimer.restart();
                return;
            }

            String viewResourceBundleName = "com.syrerio.twg.console.MainViewResources";
            ResourceBundle viewResourceBundle = ResourceBundle.getBundle(viewResourceBundleName);


            if (!"empty".equals(getViewport().getView().getName()))
            {
                realView = getViewport().getView();
            }

            String addSystemMsg = null;
            String changeGroupMsg = null;

            // Static, writable filters and group categories get their own second or third line;
            // other groups fall back to the default choose-group and discover lines.
            TWGConObject groupObject = TWGConFilter.
                FindObject(TWGMainGUI.getMainConsole().getCurrentFilter());

            String groupName = null;

            if (groupObject instanceof TWGConFilter)
            {
                groupName = ((TWGConFilter)groupObject).getName();

                if (((TWGConFilter)groupObject).isStatic() && !((TWGConFilter)groupObject).isReadOnly())
                {
                    addSystemMsg = MessageFormat.format(NLSUtilities.getNLSString(
                        viewResourceBundleName, viewResourceBundle, "emptyStatic"),
                        groupName);
                }
            }
            else if (groupObject instanceof TWGConGroupCategory)
            {
                groupName = ((TWGConGroupCategory)groupObject).getName();

                if (((TWGConGroupCategory)groupObject).isDefault())
                {
                    changeGroupMsg = MessageFormat.format(NLSUtilities.getNLSString(
                        viewResourceBundleName, viewResourceBundle, "emptyDefaultCategory1"),
                        TWGMainGUI.getMainConsole().getUserID());

                    addSystemMsg = MessageFormat.format(NLSUtilities.getNLSString(
                        viewResourceBundleName, viewResourceBundle, "emptyDefaultCategory2"),
                        TWGMainGUI.getMainConsole().getUserID());
                }
                else
                {
                    addSystemMsg = MessageFormat.format(NLSUtilities.getNLSString(
                        viewResourceBundleName, viewResourceBundle, "emptyCategory"), groupName);
                }
            }

            String emptyMsg = MessageFormat.format(NLSUtilities.getNLSString(
                viewResourceBundleName, viewResourceBundle, "emptyGroup"), groupName);

            if (changeGroupMsg == null)
            {
                changeGroupMsg = NLSUtilities.getNLSString(viewResourceBundleName,
                    viewResourceBundle, "emptyChooseGroup");
            }

            if (addSystemMsg == null)
            {
                addSystemMsg = NLSUtilities.getNLSString(viewResourceBundleName,
                    viewResourceBundle, "emptyDiscover");
            }

            // The message has three paragraphs, separated by blank lines: empty group, change
            // group, add systems.
            JTextArea textArea = new JTextArea(emptyMsg + "\n\n" + changeGroupMsg + "\n\n" + addSystemMsg)
            {
                public void updateUI()
                {
                    // set default font
                    boolean resetFont = false;
                    // A font that came from the look and feel is noted before the UI update; if
                    // the update switches the area to a monospaced family, the old name and style
                    // are put back at the new size.
                    int style = 0;
                    String name = null;

                    if ((getFont() != null) && (getFont() instanceof FontUIResource))
                    {
                        resetFont = true;
                        style = getFont().getStyle();
                        name = getFont().getName();
                    }

                    super.updateUI();

                    // Undo a switch to the 'monospaced' font by the look and feel.
                    if ((resetFont) && (getFont() != null) &&
                        ("monospaced".equalsIgnoreCase(getFont().getFamily())))
                    {
                        setFont(new FontUIResource(name, style, getFont().getSize()));
                    }

                    setBackground(TWGConsoleColor.getPanelColor());
                }
            };
            textArea.setEditable(false);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            // Non-opaque, so the panel's background shows through the text.
            textArea.setOpaque(false);
            textArea.setFont(getFont());
            textArea.setForeground(getPanelForeground());
            textArea.setBorder(new EmptyBorder(12, 0, 12, 12));

            GridBagLayout gbl = new GridBagLayout();

            JPanel panel = new JPanel(gbl)
            {
                public void updateUI()
                {
                    super.updateUI();
                    setBackground(TWGConsoleColor.getPanelColor());
                }
            };

            GridBagConstraints gbc = new GridBagConstraints();

            // Column 0 holds the icon with no horizontal weight; column 1 (set below) takes all
            // extra width. Both fill vertically and are anchored at the top.
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 0.0;
            gbc.weighty = 1.0;
            gbc.fill = GridBagConstraints.VERTICAL;
            JButton button = new JButton(new ImageIcon(UFImageLoader.getImage(
                "/com/syrerio/twg/prob_mgr/images/stunknw32.gif")))
                {
                    public AccessibleContext getAccessibleContext()
                    {
                        // The context is created lazily and reports the icon role, so assistive
                        // tools treat the borderless button as an image.
                        if (accessibleContext == null)
                        {
                            accessibleContext = new AccessibleIconButton();

                        if ((super.getAccessibleContext().getAccessibleDescription()) != "")
                        {
                            accessibleContext.setAccessibleDescription(super.
                                getAccessibleContext().getAccessibleDescription());
                        }
                        }

                        return accessibleContext;
                    }

                    class AccessibleIconButton extends AccessibleJButton
                    {
                        AccessibleIconButton()
                        {
                            super();
                        }

                        public AccessibleRole getAccessibleRole()
                        {
                            return AccessibleRole.ICON;
                        }
                    }
                };
            button.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle, "emptyIconAccessibleDescription"));
            button.getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle, "emptyIconAccessibleName"));
            button.setBorderPainted(false);
            button.setContentAreaFilled(false);
            button.setFocusPainted(false);
            button.setVerticalAlignment(SwingConstants.TOP);
            button.setBorder(new EmptyBorder(12, 12, 12, 12));
            gbl.setConstraints(button, gbc);
            panel.add(button);

            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.BOTH;
            gbl.setConstraints(textArea, gbc);
            panel.add(textArea);

            panel.setName("empty");

            // Clicks on the message panel are forwarded so the view behaves as if the click landed
            // on it.
            textArea.addMouseListener(emptyViewMouseListener);
            button.addMouseListener(emptyViewMouseListener);

            getViewport().setView(panel);

            // Focus is moved only when neither the groups view nor the group contents label owns
            // it. The discover button is preferred when it is visible and enabled, and otherwise
            // the text area takes focus.
            if (!((TriPanelView)TWGMainGUI.getMainConsole().getView()).getGroupsView().getViewport().getView().isFocusOwner() &&
                !((TriPanelView)TWGMainGUI.getMainConsole().getView()).getTriPanel().getGroupContentsLabel().isFocusOwner())
            {
                if (TWGMainGUI.getMainConsole().getMainViewPlugIn().getDiscoverBtn().isVisible() &&
                    TWGMainGUI.getMainConsole().getMainViewPlugIn().getDiscoverBtn().isEnabled())
                {
                    TWGMainGUI.getMainConsole().getMainViewPlugIn().getDiscoverBtn().requestFocusInWindow();
                }
                else
                {
                    textArea.requestFocusInWindow();
                }
            }

        }
    };

    /**
     * Makes clicks on the placeholder act on this view: a click sets the menu target, and a
     * release is re-sent to the view's own mouseReleased.
     */
    private MouseListener emptyViewMouseListener = new MouseAdapter()
    {
        public void mouseClicked(MouseEvent e)
        {
            setMenuTarget(true);
        }

        public void mouseReleased(MouseEvent e)
        {
            // Converts from the child component's coordinates to the panel's by adding the child's
            // position. In tree table mode it also moves up by the header height, to match the
            // coordinates the view expects.
            e.translatePoint(((JComponent)e.getSource()).getX(), ((JComponent)e.getSource()).getY());

            if (isUseTreeTable())
            {
                e.translatePoint(0, -getTreeTable().getTableHeader().getHeight());
            }

            TWGGroupContentsView.this.mouseReleased(e);
        }
    };
    /**
     * True while the view is known to be empty; the timer listener checks it so a late tick does
     * nothing once nodes arrive.
     */
    private boolean emptyView = false;
    /**
     * Declared after the listener, so field initialization order gives the Timer a non-null
     * listener; each restart waits 2000 ms.
     */
    private Timer emptyTimer = new Timer(2000, emptyTimerActionListener);
    /**
     * The tree or tree table to put back when the placeholder is removed.
     */
    private Component realView = null;

    /**
     * Also recolours the viewport's view when that view is a JTextArea.
     */
    public void setPanelForeground(Color c)
    {
        super.setPanelForeground(c);

        if (getViewport().getView() instanceof JTextArea)
        {
            ((JTextArea)getViewport().getView()).setForeground(c);
        }
    }

    /**
     * Header renderer that marks the current sort column. getTableCellRendererComponent reserves a
     * blank icon there, and paint draws an arrow over that icon's area.
     */
    private class DetailsHeaderRenderer extends DefaultTableCellRenderer
    {

        public DetailsHeaderRenderer()
        {
            super();
        }

        /**
         * The table header renderer; marks the current sort column.
        */
        public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column)
        {
            // One instance renders every header cell and returns itself, so each call resets
            // colours, text and icon.
            if (table != null)
            {
                JTableHeader header = table.getTableHeader();
                if (header != null)
                {
                    setForeground(header.getForeground());
                    setBackground(TWGConsoleColor.getPanelColor());
                    setFont(header.getFont());
                    setHorizontalAlignment(SwingConstants.LEFT);
                }
            }

            // A leading space pads the caption away from the cell border.
            setText((value == null) ? "" : " " + value.toString());

            // Use the look and feel's header cell border.
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));

            // Current sort column: reserve room for the arrow; the name column
            // gets its own caption when arranged by status.
            if (column == table.convertColumnIndexToView(sortColumn) &&
                (!dataChangedSinceLastSort || column == 0))
            {
                if (column == 0 && TWGGroupContentsView.this.getSortedAs() == 3)
                {
                    setText(" "+ NLSUtilities.getNLSString(
                    "com.syrerio.twg.console.MainViewResources",
                    viewResourceBundle, "nameColumnArrangedByStatus"));
                }

                setHorizontalTextPosition(SwingConstants.LEFT);
                // The blank icon, small or large depending on whether the font height is under 32
                // pixels, keeps the arrow roughly in proportion to the text.
                if (getFontMetrics(getFont()).getHeight() < 32)
                {
                    setIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/transp16.gif")));
                }
                else
                {
                    setIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/transp32.gif")));
                }
            }
            else
            {
                // Other columns get no icon, which also tells paint to skip the arrow.
                setIcon(null);
            }
           return this;
        }

        /**
         * Draw an arrow on the label, if it happens to be the current sort column.
         */
        public void paint(Graphics g)
        {
            super.paint(g);

            // No icon means this cell is not the sort column.
            if (getIcon() == null) return;

            FontMetrics fm = getFontMetrics(getFont());
            Rectangle textRectangle = new Rectangle();
            Rectangle iconRectangle = new Rectangle();

            // Lays the label out within getBounds(), which is in parent coordinates. The icon x
            // therefore has the label's own x position subtracted below.
            SwingUtilities.layoutCompoundLabel(this, fm,
                getText(), getIcon(),
                getVerticalAlignment(), getHorizontalAlignment(),
                getVerticalTextPosition(), getHorizontalTextPosition(),
                getBounds(), iconRectangle, textRectangle, getIconTextGap());

            // The arrow starts a quarter of the way into the icon. Example: icon at x 100, width
            // 16, label at x 80 gives 100 + 4 - 80 = 24.
            int x = iconRectangle.x + iconRectangle.width / 4 - getLocation().x;

            if (getHorizontalTextPosition() == SwingConstants.RIGHT)
            {
                x += 3 * getIcon().getIconWidth() / 4;
            }

            // Centred vertically, with a size of a third of the icon height; the direction comes
            // from sortAscending.
            MenuImageButton.paintArrow(g, x, iconRectangle.height / 2,
                iconRectangle.height / 3, sortAscending);
        }
    }
}
