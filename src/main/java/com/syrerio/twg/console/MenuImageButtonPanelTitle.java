/*
 * A menu image button used as a panel title that can be dragged onto another panel title to swap
 * the two panels inside their enclosing tri split pane. The constructor wires a drag source, a
 * gesture recognizer and a drop target, all for move actions only. Starting a drag stores this
 * button in the static TWGDragInfo.dragInfo, which every drop target reads to decide acceptance
 * and which drop clears afterwards. A tool tip with the full label appears only while the text is
 * wider than the button, rechecked on setText and on resize, and pCleanUp detaches the listeners
 * once.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGOneTouchTriSplitPane;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.datatransfer.StringSelection;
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

import javax.swing.JButton;

public class MenuImageButtonPanelTitle extends MenuImageButton
  implements ComponentListener
{
  /**
   * Set by the first pCleanUp call, so later calls do nothing.
   */
  private boolean cleanup = false;

  private DragGestureRecognizer recognizer = null;
  private DragSource dragsource = null;
  private DropTarget droptarget = null;

  private TWGPanelTitleDragGestureListener ptdraggesturelistener = null;
  private TWGPanelTitleDragSourceListener ptdragsourcelistener = null;
  private TWGPanelTitleDropTargetListener ptdroptargetlistener = null;

  public MenuImageButtonPanelTitle(String label) {
    super(label);
    addComponentListener(this);

    this.ptdraggesturelistener = new TWGPanelTitleDragGestureListener();
    this.ptdragsourcelistener = new TWGPanelTitleDragSourceListener();
    this.ptdroptargetlistener = new TWGPanelTitleDropTargetListener();
    this.dragsource = new DragSource();
    // Makes this button a drop target for move actions, handled by the inner drop-target listener.
    this.droptarget = new DropTarget(this, 2, this.ptdroptargetlistener);

    // Starts drags from this button for move actions and reports them to the gesture listener.
    this.recognizer = this.dragsource.createDefaultDragGestureRecognizer(this, 2, this.ptdraggesturelistener);
  }

  // Only another panel title (not this one) may be dropped here.
  private boolean isValidDropTarget(Component comp)
  {
    boolean brc = false;
    // The decision rests on the shared TWGDragInfo.dragInfo rather than on comp: the drag source
    // must be a panel title of either kind and must not be this button, so a title dropped on
    // itself is rejected.
    if ((TWGDragInfo.dragInfo != null) && (((TWGDragInfo.dragInfo.dragSource instanceof TWGPanelTitle)) || ((TWGDragInfo.dragInfo.dragSource instanceof MenuImageButtonPanelTitle))) && (TWGDragInfo.dragInfo.dragSource != this))
    {
      brc = true;
    }

    return brc;
  }

  // Only move actions are accepted.
  private boolean isValidDropAction(int action)
  {
    boolean brc = false;
    if (action == 2) brc = true;

    return brc;
  }

  public void setText(String label)
  {
    super.setText(label);
    updateToolTips();
  }

  /**
   * Removes the gesture and drop listeners and clears the references to them and to the recognizer
   * and drop target; the cleanup flag makes any later call a no-op.
   */
  public void pCleanUp()
  {
    if (!this.cleanup) {
      this.cleanup = true;

      this.recognizer.removeDragGestureListener(this.ptdraggesturelistener);
      this.recognizer = null;

      this.droptarget.removeDropTargetListener(this.ptdroptargetlistener);
      this.droptarget = null;

      this.ptdraggesturelistener = null;
      this.ptdragsourcelistener = null;
      this.ptdroptargetlistener = null;
    }
  }

  public void componentMoved(ComponentEvent e) {  }

  public void componentHidden(ComponentEvent e) {  }

  /**
   * A resize changes the available width, so the tool tip is rechecked.
   */
  public void componentResized(ComponentEvent e) {
    updateToolTips();
  }

  public void componentShown(ComponentEvent e) {  }

  // Shows the full text as a tool tip when it does not fit the button.
  private void updateToolTips() {
    Dimension dim = getSize();
    Font fnt = getFont();

    // With no font yet, the existing tool tip is left as it is.
    if (fnt != null) {
      FontMetrics fm = getFontMetrics(fnt);
      // For example, a button 80 pixels wide with text measuring 120 gets the full text as its
      // tool tip; widened to 150, the tip is removed.
      if (dim.width < fm.stringWidth(getText()))
      {
        setToolTipText(getText());
      }
      else setToolTipText(null);
    }
  }

  /**
   * Drag source listener with empty handlers, passed to startDrag.
   */
  class TWGPanelTitleDragSourceListener
    implements DragSourceListener
  {
    TWGPanelTitleDragSourceListener()
    {
    }

    public void dragDropEnd(DragSourceDropEvent e)
    {
    }

    public void dragEnter(DragSourceDragEvent e)
    {
    }

    public void dragExit(DragSourceEvent e)
    {
    }

    public void dragOver(DragSourceDragEvent e)
    {
    }

    public void dropActionChanged(DragSourceDragEvent e)
    {
    }
  }

  class TWGPanelTitleDropTargetListener
    implements DropTargetListener
  {
    TWGPanelTitleDropTargetListener()
    {
    }

    /**
     * Accepts as a move only when both checks pass; otherwise rejects the drag.
     */
    public void dragEnter(DropTargetDragEvent e)
    {
      Component comp = ((DropTarget)e.getSource()).getComponent();
      if ((MenuImageButtonPanelTitle.this.isValidDropTarget(comp)) && (MenuImageButtonPanelTitle.this.isValidDropAction(e.getDropAction())))
        e.acceptDrag(2);
      else
        e.rejectDrag();
    }

    public void dragExit(DropTargetEvent e)
    {
    }

    public void dragOver(DropTargetDragEvent e) {
      Component comp = ((DropTarget)e.getSource()).getComponent();

      if ((MenuImageButtonPanelTitle.this.isValidDropTarget(comp)) && (MenuImageButtonPanelTitle.this.isValidDropAction(e.getDropAction())))
        e.acceptDrag(2);
      else
        e.rejectDrag();
    }

    public void drop(DropTargetDropEvent e)
    {
      Component comp = ((DropTarget)e.getSource()).getComponent();
      // dragInfo is checked again here before it is dereferenced in the trace and swap below.
      if ((TWGDragInfo.dragInfo != null) && (MenuImageButtonPanelTitle.this.isValidDropTarget(comp)) && (MenuImageButtonPanelTitle.this.isValidDropAction(e.getDropAction()))) {
        e.acceptDrop(2);

        if (TWGRas.isTraceCONSOLE) TWGRas.debug(1L, new StringBuffer().append("TWGPanelTitle: drop - swapping panels ").append(TWGDragInfo.dragInfo.dragSource).append(", ").append(comp).toString());

        // Walk up to the enclosing split pane that owns both panels.
        Component parent = comp.getParent();
        // Requires the title to sit inside a TWGOneTouchTriSplitPane; the loop climbs ancestors
        // until it reaches one.
        while (!(parent instanceof TWGOneTouchTriSplitPane)) {
          parent = parent.getParent();
        }

        if ((parent instanceof TWGOneTouchTriSplitPane)) {
          TWGOneTouchTriSplitPane trispl = (TWGOneTouchTriSplitPane)parent;

          // Swaps the parents of the two titles, that is, the panels they head, not the buttons
          // themselves.
          trispl.swap(TWGDragInfo.dragInfo.dragSource.getParent(), comp.getParent());
        }

        e.dropComplete(true);
      }
      else e.rejectDrop();

      // Cleared after both an accepted and a rejected drop, so the next drag starts without stale
      // source information.
      TWGDragInfo.dragInfo = null;
    }

    /**
     * Rechecks acceptance when the user changes the drop action during the drag.
     */
    public void dropActionChanged(DropTargetDragEvent e)
    {
      Component comp = ((DropTarget)e.getSource()).getComponent();

      if ((MenuImageButtonPanelTitle.this.isValidDropTarget(comp)) && (MenuImageButtonPanelTitle.this.isValidDropAction(e.getDropAction())))
        e.acceptDrag(2);
      else
        e.rejectDrag();
    }
  }

  class TWGPanelTitleDragGestureListener
    implements DragGestureListener
  {
    TWGPanelTitleDragGestureListener()
    {
    }

    public void dragGestureRecognized(DragGestureEvent e)
    {
      Component dragComp = e.getComponent();
      // Records this button as the drag source before the drag starts, so isValidDropTarget on the
      // targets can see it.
      TWGDragInfo.dragInfo = new TWGDragInfo(MenuImageButtonPanelTitle.this);
      // The transfer carries the label text, but the drop targets here decide from dragInfo, not
      // from the transferred data.
      e.startDrag(null, new StringSelection(((JButton)dragComp).getText()), MenuImageButtonPanelTitle.this.ptdragsourcelistener);
    }
  }
}
