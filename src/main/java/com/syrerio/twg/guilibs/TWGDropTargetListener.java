/*
 * Decides whether to accept a drag by combining an overridable permission check with an
 * overridable set of allowed actions, shows drop or no-drop cursors to match, and scrolls the
 * target while the pointer rests near its edges. dragEnter records the component, its cursor and
 * the starting point, computes the scroll regions and creates the Swing timer once. dragOver and
 * dropActionChanged re-check acceptance and run the timer only while the pointer stays within the
 * hysteresis distance between events. Each timer tick scrolls one unit step when the last position
 * lies between the outer and inner rectangles. drop and dragExit both restore the cursor and clear
 * the shared state, and with the default hooks every drag is rejected.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.IntValueSet;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A DropTargetListener that uses a Timer to scroll the target component
 * automatically while dragging, when the mouse rests inside the visible
 * (outer) rectangle but outside the inner rectangle.
 */
public class TWGDropTargetListener implements DropTargetListener, ActionListener
{
    /**
     * Created on the first dragEnter and reused by later drags; cleanup stops it but keeps it.
     */
    private Timer timer;
    /**
     * Last pointer location in component coordinates; autoscroll shifts it with the scrolled
     * content, and it is null outside a drag.
     */
    private Point lastPosition;

    protected TWGDropTargetListener()
	{
	}

    /**
     * The outer rectangle is the visible area, and the inner one is inset by each unit increment,
     * at least 8 horizontally and 10 vertically. For example, a visible area of 0,0,200,100 with
     * increments 16 and 5 gives an inner rectangle of 16,10,168,80; a non-Scrollable component
     * keeps zero insets, so the two rectangles match and no scroll band exists.
     */
    public void updateAutoscrollRegion(JComponent c) {
        // Compute outerRect.
        Rectangle visible = c.getVisibleRect();
        outerRect.setBounds(visible.x, visible.y, visible.width, visible.height);

        // Compute innerRect
        Insets i = new Insets(0, 0, 0, 0);                
        if (c instanceof Scrollable) {
            Scrollable s = (Scrollable)c;
            i.left = s.getScrollableUnitIncrement(visible, SwingConstants.HORIZONTAL, 1);
            if (i.left < 8) i.left = 8;
            i.top = s.getScrollableUnitIncrement(visible, SwingConstants.VERTICAL, -1);
            if (i.top < 10) i.top = 10;
            i.right = s.getScrollableUnitIncrement(visible, SwingConstants.HORIZONTAL, -1);
            if (i.right < 8) i.right = 8;
            i.bottom = s.getScrollableUnitIncrement(visible, SwingConstants.VERTICAL, 1);
            if (i.bottom < 10) i.bottom = 10;
        }
        innerRect.setBounds(visible.x + i.left, visible.y + i.top,
                            visible.width - (i.left + i.right),
                            visible.height- (i.top + i.bottom));
    }

    /**
     * Vertical and horizontal edges are checked separately, so a corner position scrolls both ways
     * in one tick.
     */
    void autoscroll(JComponent c, Point pos) {
        if (c instanceof Scrollable) {
            Scrollable s = (Scrollable)c;
            // Asks the component to reveal a strip dy tall just above the visible area, which
            // scrolls up by one unit.
            if (pos.y < innerRect.y) {
                int dy = s.getScrollableUnitIncrement(outerRect, SwingConstants.VERTICAL, -1);
                Rectangle r = new Rectangle(innerRect.x, outerRect.y-dy,
                                            innerRect.width, dy);
                c.scrollRectToVisible(r);
	            // The view moved up by dy, so moving the point with it keeps it in the band and
	            // the next tick scrolls again.
	            lastPosition.y -= dy;
            }
            else if (pos.y > innerRect.y + innerRect.height) {
                int dy = s.getScrollableUnitIncrement(outerRect, SwingConstants.VERTICAL, 1);
                Rectangle r = new Rectangle(innerRect.x, outerRect.y + outerRect.height,
                                            innerRect.width, dy);
                c.scrollRectToVisible(r);
	            lastPosition.y += dy;
            }
            if (pos.x < innerRect.x) {
                int dx = s.getScrollableUnitIncrement(outerRect, SwingConstants.HORIZONTAL, 1);
                Rectangle r = new Rectangle(outerRect.x-dx,innerRect.y,
                                            dx, innerRect.height);
                c.scrollRectToVisible(r);
	            lastPosition.x -= dx;
            }
            else if (pos.x > innerRect.x + innerRect.width) {
                int dx = s.getScrollableUnitIncrement(outerRect, SwingConstants.HORIZONTAL, -1);
                Rectangle r = new Rectangle(outerRect.x+outerRect.width, innerRect.y,
                                            dx, innerRect.height);
                c.scrollRectToVisible(r);
	            lastPosition.x += dx;
            }
        }
    }

    /**
     * Creates the autoscroll timer from the desktop properties on first use.
     */   
    private void initPropertiesIfNecessary() {
        // Runs only once; later drags reuse the timer, delays and hysteresis read here.
        if (timer == null) {
            Toolkit t = Toolkit.getDefaultToolkit();
            // The 100 ms defaults apply when a lookup throws or a desktop property is absent.
            Integer initial = new Integer(100);
            Integer interval = new Integer(100);
            try {
                Integer v = (Integer)t.getDesktopProperty("DnD.Autoscroll.initialDelay");
                if (v != null) initial = v;
            }
            catch (Exception e) {
            }
            try {
                Integer v = (Integer)t.getDesktopProperty("DnD.Autoscroll.interval");
                if (v != null) interval = v;
            }
            catch (Exception e) {
            }
            timer = new Timer(interval.intValue(), this);
            // Coalescing merges ticks that pile up while the event thread is busy.
            timer.setCoalesce(true);
            timer.setInitialDelay(initial.intValue());
            try {
                // An absent property unboxes null and throws, which is caught, so hysteresis keeps
                // its default of 10.
                hysteresis = ((Integer)t.getDesktopProperty("DnD.Autoscroll.cursorHysteresis")).intValue();
            }
            catch (Exception e) {
            }
        }
    }
    
    protected JComponent getComponent(DropTargetEvent e)
	{
        DropTargetContext context = e.getDropTargetContext();
        // The cast throws ClassCastException if the drop target sits on a component that is not a
        // JComponent.
        return (JComponent)(context.getComponent());
    }
    
    /**
     * component and lastPosition come from dragEnter; cleanup stops the timer before clearing
     * them.
     */
    public synchronized void actionPerformed(ActionEvent e)
	{
        autoexpand(component, lastPosition);
        updateAutoscrollRegion(component);
        if (outerRect.contains(lastPosition)  &&
            !innerRect.contains(lastPosition)) {
            autoscroll(component, lastPosition);
        }
    }

    /**
     * Hook called on every tick before the regions are recomputed; the default does nothing.
     */
    protected void autoexpand(JComponent c, Point pos) {
    }    
    
    /**
     * The default refuses every drag.
     */
    protected boolean isDropAllowed(DropTargetDragEvent e)
    {
    	return false;
    }
    
    /**
     * The default set holds only ACTION_NONE, so no real action passes the check in dragEnter or
     * handleDragOver.
     */
    protected IntValueSet getDndActions()
    {
        IntValueSet iset = new IntValueSet();
        iset.InsertValue(DnDConstants.ACTION_NONE);
    	return iset;
    }
    
    /**
     * No cursor is set here; the cursor changes only from dragOver onward.
     */
    public void dragEnter(DropTargetDragEvent e)
	{
        component = getComponent(e);
        // Saved so cleanup can undo the cursors set during the drag.
        originalCursor = component.getCursor();
    	int action = DnDConstants.ACTION_NONE;
        
        if(isDropAllowed(e))
        {
        	action = e.getDropAction();
        	IntValueSet iset = getDndActions();
        	if(iset.containsValue(action))
        	{
        		e.acceptDrag(action);
        	}
        	else e.rejectDrag();
        }
        else e.rejectDrag();
        
        // Must be set before the timer can start, since actionPerformed reads it.
        lastPosition = e.getLocation();
        updateAutoscrollRegion(component);
        initPropertiesIfNecessary();
    }

    private void setComponentCursorDrop(Component comp, int action)
    {
    	// Link and any other action leave the cursor as it is.
    	switch (action)
    	{
    	case DnDConstants.ACTION_COPY:
    		comp.setCursor(DragSource.DefaultCopyDrop);
    		break;
    	case DnDConstants.ACTION_MOVE:
    	case DnDConstants.ACTION_COPY_OR_MOVE:
    		comp.setCursor(DragSource.DefaultMoveDrop);
    		break;
    	default:
    	}
    }
    
    private void setComponentCursorNoDrop(Component comp, int action)
    {
    	switch (action)
    	{
    	case DnDConstants.ACTION_COPY:
    		comp.setCursor(DragSource.DefaultCopyNoDrop);
    		break;
    	case DnDConstants.ACTION_MOVE:
    	case DnDConstants.ACTION_COPY_OR_MOVE:
    		comp.setCursor(DragSource.DefaultMoveNoDrop);
    		break;
    	default:
    	}
    }

    private void handleDragOver(DropTargetDragEvent e)
	{
        Point p = e.getLocation();
        Component comp = getComponent(e);
    	int action = DnDConstants.ACTION_NONE;
        
        action = e.getDropAction();
        if(isDropAllowed(e))
        {
        	IntValueSet iset = getDndActions();
        	if(iset.containsValue(action))
        	{
        		e.acceptDrag(action);
        		setComponentCursorDrop(comp, action);
        	}
        	else
        	{
        		e.rejectDrag();
        		setComponentCursorNoDrop(comp, action);
        	}
        }
        else
        {
    		e.rejectDrag();
    		setComponentCursorNoDrop(comp, action);
        }
        
        // With hysteresis 10, moving from (50,50) to (55,58) starts the timer, while a move to
        // (50,62) stops it, so scrolling happens only while the pointer rests.
        if (Math.abs(p.x-lastPosition.x) > hysteresis ||
            Math.abs(p.y-lastPosition.y) > hysteresis)
        {
            if (timer.isRunning()) timer.stop();
        } else
        {
            if (!timer.isRunning()) timer.start();
        }
        lastPosition = p;
    }
    
    public void dragOver(DropTargetDragEvent e)
    {
        handleDragOver(e);
    }

    public void dragExit(DropTargetEvent e)
	{
        cleanup();
    }

    /**
     * The default reports every drop as handled.
     */
    protected boolean handleDrop(DropTargetDropEvent e) {
    	return true;
    }
    
    public void drop(DropTargetDropEvent e)
	{
    	boolean dropped = handleDrop(e);
    	if(dropped)
    	{
    		// Accepts whatever action the user chose, without checking getDndActions again.
    		e.acceptDrop(e.getDropAction());
    	}
    	else e.rejectDrop();
    	// Reports the outcome to the drag source; the timer and cursor are reset afterwards.
    	e.dropComplete(dropped);
        cleanup();
    }

    public void dropActionChanged(DropTargetDragEvent e)
	{
        handleDragOver(e);
    }

    /**
     * Its null checks allow calls before dragEnter or repeated calls, as when dragExit follows a
     * drop.
     */
    protected void cleanup()
    {
        if (timer != null) timer.stop();
        if (component != null)
		{
			component.setCursor(originalCursor);
			component = null;
		}
        lastPosition = null;
    }
    
    /**
     * Recomputed on dragEnter and on each timer tick, since scrolling changes the visible area.
     */
    private Rectangle outerRect = new Rectangle();
    private Rectangle innerRect = new Rectangle();
    private int hysteresis = 10;
    private Cursor originalCursor = null;
    private JComponent component;
}
