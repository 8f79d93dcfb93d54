package com.syrerio.twg.guilibs;

import com.syrerio.twg.engine.TWGConManagedObjectStatusGroup;
import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

import java.awt.Point;

/**
 *  A UFEvent from UFTreeListView to UFTreeListViewListener.
 *
 */
public class UFTreeListViewEvent extends UFEvent
{

    public UFTreeListViewEvent(Object src)
    {
	super(src);
    }

    /**
     *  Selected a tree item
     */
    public static final int TLVE_SELECT_ITEM = 1;

    /**
     *  A popup menu was requested for a tree item
     */
    public static final int TLVE_POPUP_ITEM = 2;

    /**
     *  Open a tree item
     */
    public static final int TLVE_OPEN_ITEM = 3;
    /**
     *  Delete a tree item
     */
    public static final int TLVE_DELETE_ITEM = 4;
    /**
     *  A tree node has been collapsed
     */
    public static final int TLVE_ITEM_COLLAPSED = 5;
    /**
     *  A tree node has been expanded
     */
    public static final int TLVE_ITEM_EXPANDED = 6;
    /**
     *  A tree item has been selected so a drag can begin
     */
    public static final int TLVE_DRAG_STARTED = 7;
    /**
     *  A drag in progress is dropping here
     */
    public static final int TLVE_DROP_OCCURRED = 8;

    /**
     * Event type code for a drop permission check; none of the init methods in this class uses it.
     */
    public static final int TLVE_ALLOW_DROP = 9;

    /**
     *  When all nodes are deselected
     */
    public static final int TLVE_NO_ITEMS_SELECTED = 10;

    /**
     *  When a node is being deselected
     */
    public static final int TLVE_DESELECT_ITEM = 11;

    public void initSelectItem(Object src){
	setInfo(TLVE_SELECT_ITEM,"Tree node selected",src);
    }	

    public void initPopupItem(Object src){
	setInfo(TLVE_POPUP_ITEM,"Node popup request",src);
    }

    public void initOpenItem(Object src){
	setInfo(TLVE_OPEN_ITEM,"Node open request",src);
    }

    public void initDeleteItem(Object src){
	setInfo(TLVE_DELETE_ITEM, "Node delete request", src);
    }

    public void initDragStarted(Object src)
    {
	setInfo(TLVE_DRAG_STARTED, "Tree node dragged", src);
    }

    public void initDropOccurred(Object src)
    {
	setInfo(TLVE_DROP_OCCURRED, "Dropped on tree node", src);
    }

    public void initItemCollapsed(Object src){
	setInfo(TLVE_ITEM_COLLAPSED, "Tree node collapsed", src);
    }	

    public void initItemExpanded(Object src){
	setInfo(TLVE_ITEM_EXPANDED, "Tree node expanded", src);
    }
    public void initNoSelectionItem(Object src){
	setInfo(TLVE_NO_ITEMS_SELECTED, "All nodes deselected", src);
    }    
    public void initDeselectItem(Object src){
	setInfo(TLVE_DESELECT_ITEM, "Tree node deselected", src);
    }		
	

    /**
     * Mouse position for the event; it starts at (0, 0) if it is never set.
     */
    public void setPoint(Point p)
    {
	ivMousePos = p;
    }

    public Point getPoint()
    {
	return ivMousePos;
    }


    public void setStatusOver(
                                     TWGConManagedObjectStatusGroup.StatusDefinition lso)
    { 
	ivStatusOver = lso;
    }
 
    public TWGConManagedObjectStatusGroup.StatusDefinition getStatusOver()
    { 
	return ivStatusOver;
    }

    /**
     * The listener must be a UFTreeListViewListener, otherwise the cast throws ClassCastException.
     */
    public void deliver(UFEventListener l)
    {
	((UFTreeListViewListener)l).ufTreeListViewEvent(this);
    }

    private Point ivMousePos = new Point(0, 0);
    private TWGConManagedObjectStatusGroup.StatusDefinition ivStatusOver = null;
}
