/*
 * An event for the file system tree view that carries one of the action codes below, a description
 * and the affected object, plus a mouse position. Each init method sets the code and text through
 * the inherited setInfo. deliver hands the event to a FileSystemTreeViewListener by calling its
 * FileSystemTreeViewEvent method.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

import java.awt.Point;

public class FileSystemTreeViewEvent extends UFEvent
{
   /**
    * Codes 1 to 10 identify the action. ALLOW_DROP has no init method in this class.
    */
   public static final int SELECT_ITEM = 1;
   public static final int POPUP_ITEM = 2;
   public static final int OPEN_ITEM = 3;
   public static final int DELETE_ITEM = 4;
   public static final int ITEM_COLLAPSED = 5;
   public static final int ITEM_EXPANDED = 6;
   public static final int DRAG_STARTED = 7;
   public static final int DROP_OCCURRED = 8;
   public static final int ALLOW_DROP = 9;
   public static final int NO_ITEMS_SELECTED = 10;

   /**
    * The position is (0, 0) until setPoint is called. setPoint stores the given Point itself, so
    * later changes to that object show through getPoint.
    */
   private Point ivMousePos = new Point(0, 0);

   public FileSystemTreeViewEvent(Object source)
   {
      super(source);
   }

   public void initSelectItem(Object object)
   {
      setInfo(SELECT_ITEM, "Table item selected", object);
   }

   public void initPopupItem(Object object)
   {
      setInfo(POPUP_ITEM, "Table popup request", object);
   }

   public void initOpenItem(Object object)
   {
      setInfo(OPEN_ITEM, "Table object open request", object);
   }

   public void initDeleteItem(Object object)
   {
      setInfo(DELETE_ITEM, "Node delete request", object);
   }

   public void initDragStarted(Object object)
   {
      setInfo(DRAG_STARTED, "Tree node dragged", object);
   }

   public void initDropOccurred(Object object)
   {
      setInfo(DROP_OCCURRED, "Dropped on tree node", object);
   }

   public void initItemCollapsed(Object object)
   {
      setInfo(ITEM_COLLAPSED, "Tree node collapsed", object);
   }

   public void initItemExpanded(Object object)
   {
      setInfo(ITEM_EXPANDED, "Tree node expanded", object);
   }

   public void initNoSelectionItem(Object object)
   {
      setInfo(NO_ITEMS_SELECTED, "All nodes deselected", object);
   }

   public void setPoint(Point p)
   {
      ivMousePos = p;
   }

   public Point getPoint()
   {
      return ivMousePos;
   }

   /**
    * Deliver the event to the listener.
    * @param listener the listener that receives the event
    */

   public void deliver(UFEventListener listener)
   {
      ((FileSystemTreeViewListener)listener).FileSystemTreeViewEvent(this);
   }
}
