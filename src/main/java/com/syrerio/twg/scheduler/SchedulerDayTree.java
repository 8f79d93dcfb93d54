/*
 * A single-select tree list of scheduler events whose node order comes from the Date held as each
 * node's user data. The constructor sets sorting, selection, renderers and view before the tree is
 * used.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.guilibs.IconViewCellRenderer;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Displays events ordered by their date and time
 */
public class SchedulerDayTree extends UFTreeListView {
    
    private IconViewCellRenderer renderer;
    private TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();


    public SchedulerDayTree() {
        renderer = new IconViewCellRenderer();
        
        setAsSorted(3);
        setAsSingleSelect();
        setIconCellRenderer( renderer);
        setTreeCellRenderer(trRenderer);

        setHorizontalScrollBarPolicy(31); 
        setView(2);
        
        setPreferredSize(new Dimension(1, 1));
    }

    /**
     * compare the two nodes by the Date held as their user data
     */
    public boolean compareNodes(DefaultMutableTreeNode nodeToAdd, DefaultMutableTreeNode nodeAt) {
        // The method returns false only when both nodes are SchedulerData holding Dates and the
        // new one is earlier. For example, adding 09:00 against 10:00 returns false, while equal
        // times or a non-Date user data return true.
        if (nodeToAdd instanceof SchedulerData && nodeAt instanceof SchedulerData) {
            Object objectToAdd = ((SchedulerData)nodeToAdd).getUserData();
            Object objectAt = ((SchedulerData)nodeAt).getUserData();
            if (objectToAdd != null && objectAt != null && objectToAdd instanceof Date && objectAt instanceof Date) {
                if (((Date)objectToAdd).before((Date)objectAt))
                    return false;
                else return true;
            }
        }
        
        return true;
    }

    public void cleanup() {
        // Only the icon renderer reference is dropped; the tree renderer is kept.
        renderer = null;
     }
}
