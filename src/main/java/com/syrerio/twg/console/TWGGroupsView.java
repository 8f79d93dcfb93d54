/*
 * Shows console groups (filters) in a tree/list view, orders filter nodes, starts drags and
 * decides which drops a group accepts. Nodes are matched to console objects by object ID through
 * TWGConObject.FindObject. For ordering, compareNodes ranks two filters by a weight that
 * calcGroupSortValue builds from three flags, and breaks ties by upper-cased caption. A drag packs
 * the one group under the pointer as a filter ID set. getTransferableObject later reads that set
 * back from the shared static TWGDragInfo.dragInfo, so it relies on startDrag having run first.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFilterTransferable;
import com.syrerio.twg.guilibs.TWGManagedObjectTransferable;
import com.syrerio.twg.guilibs.TWGTaskTransferable;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.DefaultMutableTreeNode;

public class TWGGroupsView extends UFTreeListView {

    /**
     * The constructor passes the literal 180 rather than these constants, so changing a constant
     * alone does not change the cell widths.
     */
    public static final int LARGE_FILTER_ICON_CELL_WIDTH = 180;
    public static final int SMALL_FILTER_ICON_CELL_WIDTH = 180;

    public TWGGroupsView(int displayType)
    {
        super(displayType);

        // Override cell widths for the large and small icon views.

        setLargeIconCellWidth(180);
        setSmallIconCellWidth(180);
    }

    /**
     * Returns false when nodeToAdd has a higher weight than nodexAt, or the same weight and a
     * caption that sorts at or before the other. Otherwise it returns true, including for any pair
     * that is not two filters. Example: adding a plain filter (weight 0) against a default static
     * filter (weight 6) gives true.
     */
    public boolean compareNodes(DefaultMutableTreeNode nodeToAdd, DefaultMutableTreeNode nodexAt)
    {
        if(nodeToAdd instanceof TriPanelObject && nodexAt instanceof TriPanelObject)
        {
            TWGConObject objToAdd = TWGConObject.FindObject(((TriPanelObject)nodeToAdd).getObjectID());
            TWGConObject objAt = TWGConObject.FindObject(((TriPanelObject)nodexAt).getObjectID());

            if(objToAdd instanceof TWGConFilter && objAt instanceof TWGConFilter)
            {
                int objToAddValue = calcGroupSortValue((TWGConFilter)objToAdd);
                int objAtValue = calcGroupSortValue((TWGConFilter)objAt);

                if(objToAddValue > objAtValue)
                    return false;
                else if(objToAddValue == objAtValue)
                {
                    String label1 = ((UFTreeListViewObject)nodeToAdd).getCaption().toUpperCase();
                    String label2 = ((UFTreeListViewObject)nodexAt).getCaption().toUpperCase();

                    // On equal weights, true is returned only when nodeToAdd's upper-cased caption
                    // is strictly greater than nodexAt's.
                    if(label2.compareTo(label1) >= 0)
                        return false;
                }
            }
        }

        return true;
    }

    /**
     * Nodes count as equal only when both are TriPanelObjects with the same object ID, whatever
     * their captions.
     */
    public boolean nodesEqual(DefaultMutableTreeNode treenode1, DefaultMutableTreeNode treenode2)
    {
        boolean brc = false;

        if(treenode1 instanceof TriPanelObject && treenode2 instanceof TriPanelObject)
        {
            if(((TriPanelObject)treenode1).getObjectID() == ((TriPanelObject)treenode2).getObjectID())
                brc = true;
        }

        return brc;
    }

    /**
     * Adds default 4, static 2 and read-only 1, giving a value from 0 to 7. A static read-only
     * filter scores 3.
     */
    private int calcGroupSortValue(TWGConFilter fo) {
        int value = 0;

        if(fo.isDefault())
            value = value + 4;

        if(fo.isStatic())
            value = value + 2;

        if(fo.isReadOnly())
            value = value + 1;

        return value;
    }

    protected boolean startDrag(TWGDragInfo dragInfo)	{
        boolean brc = false;
        // Returns false and starts no drag when no node lies under the drag origin.
        TriPanelObject dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);

        if (dragTPO!= null)	{
            LongValueSet grpIDs = new LongValueSet();
            grpIDs.InsertValue(dragTPO.getObjectID());
            if (TWGRas.isTraceCONSOLE) TWGRas.debug( 1L, "Drag started for " + dragTPO.getCaption() );

            dragInfo.dragImage = dragTPO.getImage();
            dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_FILTER;
            dragInfo.dataObject = grpIDs;
            dragInfo.imageOffset = new Point(8,8 );
            brc = true;
        }
        return brc;
    }

    protected Transferable getTransferableObject(Component comp)	{
        LongValueSet grpIDs = (LongValueSet)TWGDragInfo.dragInfo.dataObject;
        return new TWGFilterTransferable(grpIDs);
    }

    protected DataFlavor getPreferredDataFlavor( Component comp, Object dest, DataFlavor[] flavorList)	{

        DataFlavor flavor = null;
        int i=0;

        // Returns the first entry in flavorList that is a task ID set or managed-object ID set, or
        // null if neither appears.
        for(i=0; i < flavorList.length && flavor == null; i++) {
            if(flavorList[i].equals(TWGTaskTransferable.TOIDSetFlavor)) flavor = flavorList[i];
            else
            if(flavorList[i].equals(TWGManagedObjectTransferable.MOIDSetFlavor)) flavor = flavorList[i];
        }
        return flavor;
    }

    protected boolean isValidDropFlavor(Component comp, Object dest, DataFlavor[] flavorList) {
        boolean brc = false;
        DataFlavor df = getPreferredDataFlavor( comp, dest, flavorList);
        // Task ID sets may drop on any filter. Managed-object ID sets may drop only on filters
        // that are static and not read-only.
        if (df != null && dest != null && dest instanceof TriPanelObject) {
            long targetID = ((TriPanelObject)dest).getObjectID();
            TWGConObject tObj = TWGConObject.FindObject(targetID);
            if (tObj instanceof TWGConFilter) {
                if (df.equals(TWGTaskTransferable.TOIDSetFlavor)) {
                    brc = true;
                }
                else
                if (df.equals(TWGManagedObjectTransferable.MOIDSetFlavor)
                    && ((TWGConFilter)tObj).isStatic()
                    && !((TWGConFilter)tObj).isReadOnly()) {
                    brc = true;
                }
            }
        }
        return brc;
    }


    public DefaultMutableTreeNode[] getSelectedNodes() {
        // When the view type is not 1 and the icon pane reports one selection but no selected
        // rows, the root node is returned as the selection.
        if (getView() != 1
            && ivIconPane.getSelectionCount() == 1
            &&	ivIconPane.getSelectionRows().length == 0) {
            return new DefaultMutableTreeNode[] {getRoot()};
        }
        else
            return super.getSelectedNodes();


    }

    public void clearSelection() {
        // intentionally does nothing

    }


}
