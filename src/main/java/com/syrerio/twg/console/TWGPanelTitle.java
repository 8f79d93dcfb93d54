package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGOneTouchTriSplitPane;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.datatransfer.StringSelection;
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
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JLabel;

/***********************************************************
 * This class extends the ImageLabel class by adding
 * drag and drop support.
 */
public class TWGPanelTitle extends ImageLabel
   implements ComponentListener
{
   // cleanup flag
   private boolean cleanup = false;

   // drag components
   private DragGestureRecognizer recognizer = null;
   private DragSource dragsource = null;
   private DropTarget droptarget = null;

   // listeners
   private TWGPanelTitleDragGestureListener ptdraggesturelistener = null;
   private TWGPanelTitleDragSourceListener ptdragsourcelistener = null;
   private TWGPanelTitleDropTargetListener ptdroptargetlistener = null;


   /** Construct a non-user selection String title. */
   public TWGPanelTitle(String label)
   {
      super(label);

      // Add a component listener to receive when
      // the container is resized
      addComponentListener(this);

      // create the listeners
      ptdraggesturelistener = new TWGPanelTitleDragGestureListener();
      ptdragsourcelistener = new TWGPanelTitleDragSourceListener();
      ptdroptargetlistener = new TWGPanelTitleDropTargetListener();

      // create internal drag and drop components
      dragsource = new DragSource();
      droptarget = new DropTarget(this,DnDConstants.ACTION_MOVE,
                                  ptdroptargetlistener);
      recognizer = dragsource.createDefaultDragGestureRecognizer( this,
                                           DnDConstants.ACTION_MOVE,
                                           ptdraggesturelistener);
   }

   /** Check if the drop site make sense.
        If TRUE, dragExit action will not be given.
        If FALSE, dragExit action will be given.
   */
   private boolean isValidDropTarget(Component comp)
   {
      boolean brc = false;

      // Only a title other than this one, of a kind that takes part in the panel swap, counts;
      // dragging a title onto itself is rejected. The comp argument is not consulted.
      if( (TWGDragInfo.dragInfo != null) &&
          ((TWGDragInfo.dragInfo.dragSource instanceof TWGPanelTitle) ||
           (TWGDragInfo.dragInfo.dragSource instanceof MenuImageButtonPanelTitle)) &&
          (TWGDragInfo.dragInfo.dragSource != this) )
      {
         brc = true;
      }

      return brc;
   }

   /** Check if the drop action make sense.
        If TRUE, drop action will be allowed.
        If FALSE, drop action will be rejected.
   */
   private boolean isValidDropAction(int action)
   {
      boolean brc = false;

      if( action == DnDConstants.ACTION_MOVE )
         brc = true;

      return brc;
   }

   public void setText(String label)
   {
      super.setText(label);
      updateToolTips();
   }


   /** This method detroys references needed in
   *   cleanup of Java GC.  It should be called
   *   when the component is destoyed.
   */
   public void pCleanUp()
   {
      // The flag makes repeated calls harmless; after the first call recognizer and droptarget are
      // null, so the unguarded removals would throw.
      if (!cleanup)
      {
         cleanup = true;

         // remove the listeners
         recognizer.removeDragGestureListener( ptdraggesturelistener );
         recognizer = null;
         droptarget.removeDropTargetListener(ptdroptargetlistener);
         droptarget = null;

         // remove listeners
         ptdraggesturelistener = null;
         ptdragsourcelistener = null;
         ptdroptargetlistener = null;
      }
   }


   /** The following methods are from the ComponentListener
       interface. */
   public void componentMoved(ComponentEvent e) {}
   public void componentHidden(ComponentEvent e) {}
   public void componentResized(ComponentEvent e)
   {
      updateToolTips();
   }
   public void componentShown(ComponentEvent e) {}


   /** Private method to show tool tips if necessary.
    */
   private void updateToolTips()
   {
      Dimension dim = getSize();
      Font fnt = getFont();

      if (fnt != null)
      {
         FontMetrics fm = getFontMetrics(fnt);
         // The tooltip shows the full title only when the text is wider than the label, i.e. when
         // it may be clipped; it is recomputed both on text change and on resize.
         if (dim.width < fm.stringWidth(getText()) )
            setToolTipText(getText());
         else
             setToolTipText(null);
      }
   }


   /** Inner class to handle the drag gesture listener events.
    */
   class TWGPanelTitleDragGestureListener implements DragGestureListener
   {
      /* drag gesture listener methods */
      public void dragGestureRecognized( DragGestureEvent e )
      {
         Component dragComp = e.getComponent();
         // The shared static drag info is how the drop side learns which title started the drag;
         // drop() clears it again after every drop, accepted or rejected.
         TWGDragInfo.dragInfo = new TWGDragInfo(TWGPanelTitle.this);

         // A null cursor leaves the choice of drag cursor to the platform; the transferable
         // carries the label text, but drop() reads only the shared drag info.
         e.startDrag( null,
                      new StringSelection(
                              ((JLabel)dragComp).getText() ),
                      ptdragsourcelistener);
      }
   }


   /** Inner class to handle the drag source listener events.
    */
   class TWGPanelTitleDragSourceListener implements DragSourceListener
   {
      /* drag source listener methods */
      public void dragDropEnd(DragSourceDropEvent e) {}
      public void dragEnter(DragSourceDragEvent e) {}
      public void dragExit(DragSourceEvent e) {}
      public void dragOver(DragSourceDragEvent e) {}
      public void dropActionChanged(DragSourceDragEvent e) {}
   }


   /** Inner class to handle the drop target listener events.
    */
   class TWGPanelTitleDropTargetListener implements DropTargetListener {

      /* drop target listener methods */
      public void dragEnter(DropTargetDragEvent e)
      {
         Component comp = ((DropTarget)e.getSource()).getComponent();
         if( isValidDropTarget(comp) &&
             isValidDropAction(e.getDropAction()))
               e.acceptDrag(DnDConstants.ACTION_MOVE);
         else
            e.rejectDrag();
      }
      public void dragOver(DropTargetDragEvent e)
      {
         Component comp = ((DropTarget)e.getSource()).getComponent();
         if( isValidDropTarget(comp) &&
            isValidDropAction(e.getDropAction()))
               e.acceptDrag(DnDConstants.ACTION_MOVE);
         else
            e.rejectDrag();
      }
      public void dragExit(DropTargetEvent e) {}
      public void drop(DropTargetDropEvent e)
      {
         Component comp = ((DropTarget)e.getSource()).getComponent();

         // The drag info is checked again because a drop may arrive without a drag having started
         // from one of these titles.
         if( TWGDragInfo.dragInfo != null &&
             isValidDropTarget(comp) &&
             isValidDropAction(e.getDropAction()))
         {
            e.acceptDrop(DnDConstants.ACTION_MOVE);

            if (TWGRas.isTraceCONSOLE == true)
               TWGRas.debug(1L, "TWGPanelTitle: drop - swapping panels "+TWGDragInfo.dragInfo.dragSource+", "+comp);

            // Find the enclosing TWGOneTouchTriSplitPane.
            Component parent = comp.getParent();
            // Walks up until a tri split pane is found; if none encloses the title, getParent()
            // eventually returns null and the next getParent() call throws, so titles are expected
            // to sit inside one.
            while( parent instanceof TWGOneTouchTriSplitPane == false )
               parent = parent.getParent();

            // Swap the component panels.
            if( parent instanceof TWGOneTouchTriSplitPane )
            {
               TWGOneTouchTriSplitPane trispl = (TWGOneTouchTriSplitPane)parent;
               // The panels swapped are the parents of the two titles, not the titles themselves.
               trispl.swap(TWGDragInfo.dragInfo.dragSource.getParent(), comp.getParent());
            }

            e.dropComplete(true);
         }
         else
            e.rejectDrop();

         // Cleared on both paths so a later drag never sees a stale source.
         TWGDragInfo.dragInfo = null;
      }
      public void dropActionChanged(DropTargetDragEvent e)
      {
         Component comp = ((DropTarget)e.getSource()).getComponent();
         if( isValidDropTarget(comp) &&
             isValidDropAction(e.getDropAction()))
               e.acceptDrag(DnDConstants.ACTION_MOVE);
         else
            e.rejectDrag();
      }
   }
}
