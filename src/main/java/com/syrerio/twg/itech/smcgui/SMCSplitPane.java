/*
 * A Swing panel that splits its area into two sides separated by a draggable bar, laid out side by
 * side or stacked. The inner layout manager stores the first side, the second side and the bar,
 * and on each layout pass turns the stored proportion into a pixel offset, writes it to exactpos,
 * and places all three components around it. The inner bar component turns mouse drags into a
 * pixel delta and passes it to the pane, which clamps the new position, converts it back to a
 * proportion and revalidates, so the layout runs again. Orientation and bar width are read from
 * the pane on each size or layout calculation.
 */
package com.syrerio.twg.itech.smcgui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SMCSplitPane extends JPanel {
    /**
     * Constraint names for add(); North and West both select the first side and South and East the
     * second, so the orientation, not the name, decides where a side goes.
     */
    public final static String NORTH = "North";
    public final static String WEST  = "West";
    public final static String EAST  = "East";
    public final static String SOUTH = "South";

    // these should be used with the ivOrientation field 
    public static int SPLIT_HORIZONTAL = 0; 
    public static int SPLIT_VERTICAL = 1; 
    
    /**
     * Private constraint under which the constructor registers the bar with the layout.
     */
    private static final String SPLITBAR = "SplitBar";

    private TWGSplitBar split;        // The split divider
    private TWGSplitLayout layout;

    // user set fields:
    private int ivSplitBarWidth = 4;  // width, in pixels, of the splitbar 
    /**
     * Fraction of the space left after the bar that goes to the first side; the layout multiplies
     * it by that length.
     */
    private float ivSplitPosition = 0.5f; // initial proportion (50%) of split position
    private int ivOrientation = 0;    // set to one of the fields above 

    /**
     * Written by layoutContainer and read by moveDeltaUpdate as the base a drag delta is added to.
     */
    public int exactpos = 0;	    // position of the splitter in container co-ordinates
    private Image splitterImage = null;
    private Color splitterColor = null;

    class TWGSplitBar extends JComponent {
	private SMCSplitPane ivPane;
    
	public TWGSplitBar(SMCSplitPane pane) {
	    ivPane = pane;
	    // Mouse motion events are delivered to processMouseMotionEvent only when enabled here or
	    // when a listener is registered.
	    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
	    updateCursor();
	}


	public void paint(Graphics g){
	    if (splitterImage != null) {
	       // Image.getWidth and getHeight return -1 while the size is still unknown, which the
	       // check below catches.
	       int imgWidth = splitterImage.getWidth(this);
	       int imgHeight = splitterImage.getHeight(this);
	       System.out.println("imgWidth="+imgWidth);
	       System.out.println("imgHeight="+imgHeight);
	       // size not known yet (image still loading); tiling would never advance
	       if (imgWidth <= 0 || imgHeight <= 0) {
		   return;
	       }
	       // Tiling starts at the bar's origin, one column per image width, filling each column
	       // down to the clip height; a 4x8 image over a clip 4 wide and 20 high is drawn at y =
	       // 0, 8 and 16.
	       Rectangle r = g.getClip().getBounds();
   	       int gWidth = r.width;
	       int gHeight = r.height;
	       int curY = 0;
	       for (int curX = 0; curX < gWidth; curX = curX + imgWidth) {
	       	  for (curY = 0; curY < gHeight; curY = curY + imgHeight) {
	       	      System.out.println("y loop: x="+curX+",y="+curY); 
		      g.drawImage(splitterImage, curX, curY, this);
	          }
	  	  System.out.println("x loop: x="+curX+",y="+curY);
		  g.drawImage(splitterImage, curX, curY, this);
	       }
	   }
	}

	/**
	 * The thickness along the split axis is the bar width; the other dimension is simply the
	 * current size, which layoutContainer sets anyway.
	 */
	public Dimension getPreferredSize() {
	    if (ivPane.getOrientation() == SPLIT_HORIZONTAL)
		return new Dimension(ivPane.getSplitBarWidth(), getSize().height);
	    else
		return new Dimension(getSize().width, ivPane.getSplitBarWidth());
	}

	public Dimension getMinimumSize() {
	    if (ivPane.getOrientation() == SPLIT_HORIZONTAL)
		return new Dimension(ivPane.getSplitBarWidth(), getSize().height);
	    else
		return new Dimension(getSize().width, ivPane.getSplitBarWidth());
	}

	/**
	 * Drag coordinates are relative to the bar itself, so the x or y offset from its origin is the
	 * distance moved; with the bar at 200, a drag 15 pixels to the right gives a delta of 15.
	 */
	public void processMouseMotionEvent(MouseEvent e) {
	    int mousedelta;

	    switch (e.getID()) {
		case MouseEvent.MOUSE_DRAGGED:
		    // left is negative, rightwards is positive
		    if (ivPane.getOrientation() == SPLIT_HORIZONTAL) 
			mousedelta = e.getX();
		    else
		        mousedelta = e.getY();
		    ivPane.moveDeltaUpdate(mousedelta);
		    break;
	    }
	    // Calling super keeps any registered mouse motion listeners notified.
	    super.processMouseMotionEvent(e);
	}

	// change the pointer when user moves into the divider
	public void updateCursor() {
	    if (ivPane.getOrientation() == SPLIT_HORIZONTAL)
		setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
	    else
		setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
	}

    } // End of class TWGSplitBar


    class TWGSplitLayout implements LayoutManager2, Serializable {
	private Component side1;
	private Component side2;
	private Component splitBar;
	private SMCSplitPane ivPane;

	public TWGSplitLayout(SMCSplitPane pane) {
	    ivPane = pane;
	} // Constructor

	/**
	 * Reached through Container.add(comp, constraints); anything other than a String or null is
	 * rejected before being forwarded.
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
	    if (constraints != null && !(constraints instanceof String)) {
		throw new IllegalArgumentException("cannot add to layout: "
					    + "constraint must be a string "
					    + "(or null)");
	    }
	    addLayoutComponent((String)constraints,comp);
	} // addLayoutComponent

	public void addLayoutComponent(String name, Component comp) {
	    // A null constraint places the component as the first side; a later add for the same side
	    // overwrites the stored reference.
	    if (name==null) {
		name = NORTH;
	    }
	    if (NORTH.equals(name) || WEST.equals(name)) {
		side1 = comp;
	    } else if (SOUTH.equals(name) || EAST.equals(name)) {
		side2 = comp;
	    } else if (SPLITBAR.equals(name)) {
	        splitBar = comp;
	    } else {
		throw new IllegalArgumentException("cannot add to layout: "
					    + "unknown constraint: " + name);
	    }
	} // addLayoutComponent()


	// called by container.remove(component)
	public void removeLayoutComponent(Component comp) {
	    if (comp == side1) {
		side1 = null;
	    } else if (comp == side2) {
		side2 = null;
	    }
	} // removeLayoutComponent()

	// called by container.getMinimumSize()
	public Dimension minimumLayoutSize(Container target) {
	    // Starts from the bar thickness along the axis, then sums each visible side's size along
	    // the axis and takes the largest size across it; with bar 4 and sides 100x50 and 80x70,
	    // horizontal, no insets, the result is 184x70.
	    Dimension dim = null;
	    if (ivPane.getOrientation() == SPLIT_HORIZONTAL)
		dim = new Dimension(ivPane.getSplitBarWidth(), 0);
	    else
		dim = new Dimension(0, ivPane.getSplitBarWidth());

	    if (side1 != null && side1.isVisible()) {
		Dimension d = side1.getMinimumSize();
		if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
		    dim.width += d.width;
		    dim.height = Math.max(d.height, dim.height); 
		} else {
                    dim.height += d.height;
		    dim.width = Math.max(d.width, dim.width);
		}
	    } // side1

	    if (side2 != null && side2.isVisible()) {
		Dimension d = side2.getMinimumSize();
		if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
		    dim.width += d.width;
		    dim.height = Math.max(d.height, dim.height); 
		} else {
                    dim.height += d.height;
		    dim.width = Math.max(d.width, dim.width);
		}
	    } // side2

	    Insets insets = target.getInsets();
	    dim.width += insets.left + insets.right;
	    dim.height += insets.top + insets.bottom;

	    return dim;
	} // minimumLayoutSize()

	// called by container.getPreferredSize()
	public Dimension preferredLayoutSize(Container target) {
	    Dimension dim = null;
	    if (ivPane.getOrientation() == SPLIT_HORIZONTAL)
		dim = new Dimension(ivPane.getSplitBarWidth(), 0);
	    else
		dim = new Dimension(0, ivPane.getSplitBarWidth());

	    if (side1 != null && side1.isVisible()) {
		Dimension d = side1.getPreferredSize();
		if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
		    dim.width += d.width;
		    dim.height = Math.max(d.height, dim.height); 
		} else {
                    dim.height += d.height;
		    dim.width = Math.max(d.width, dim.width);
		}
	    } // side1

	    if (side2 != null && side2.isVisible()) {
		Dimension d = side2.getPreferredSize();
		if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
		    dim.width += d.width;
		    dim.height = Math.max(d.height, dim.height); 
		} else {
                    dim.height += d.height;
		    dim.width = Math.max(d.width, dim.width);
		}
	    } // side2

	    Insets insets = target.getInsets();
	    dim.width += insets.left + insets.right;
	    dim.height += insets.top + insets.bottom;

	    return dim;
	} // preferredLayoutSize()


	/**
	 * The pane sets no upper bound on its size.
	 */
	public Dimension maximumLayoutSize(Container target) {
	    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
	    return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
	    return 0.5f;
	}

	/**
	 * The layout caches nothing, so there is nothing to discard.
	 */
	public void invalidateLayout(Container target) {}


	/**
	 * exactpos must be computed first, because both sides and the bar are placed relative to it.
	 */
	public void layoutContainer(Container target) {
	    Insets insets = target.getInsets();
	    Dimension tsize = target.getSize();

	    int top = insets.top;
	    int bottom = (tsize.height - insets.bottom);
	    int left = insets.left;
	    int right = (tsize.width - insets.right);

	    // compute the splitter position from the proportional offset
             if (ivPane.getOrientation() == SPLIT_HORIZONTAL) 
		ivPane.exactpos = (int)((right-left-ivPane.getSplitBarWidth())
			        * ivPane.getSplitBarPosition()) + left;
	     else
		ivPane.exactpos = (int)((bottom-top-ivPane.getSplitBarWidth())
			        * ivPane.getSplitBarPosition()) + top;

	    if (side1!=null && side1.isVisible()) {
		if (ivPane.getOrientation() == SPLIT_HORIZONTAL) 
		    side1.setBounds(left, top,
					 ivPane.exactpos-left,
					 bottom-top);
		else
		    side1.setBounds(left, top,
					 right-left,
					 ivPane.exactpos-top);
	    }

	    if (side2!=null && side2.isVisible()) {
		// The second side begins just past the bar and runs to the far edge.
		int paneStart = ivPane.exactpos + ivPane.getSplitBarWidth();
		if (ivPane.getOrientation() == SPLIT_HORIZONTAL) 
		    side2.setBounds(paneStart, top, right-paneStart,
					 bottom-top);
		else 
		    side2.setBounds(left, paneStart, right-left,
					 bottom-paneStart);
	    }

	    // splitBar is used without a null check; the constructor always registers the bar, so it
	    // is set.
	    if (ivPane.getOrientation() == SPLIT_HORIZONTAL) 
		splitBar.setBounds(ivPane.exactpos, top, ivPane.getSplitBarWidth(), bottom-top);
	    else
		splitBar.setBounds(left, ivPane.exactpos, right-left, ivPane.getSplitBarWidth());

        } // layoutContainer

	public String toString() {
	    return getClass().getName()
		+ "[sbwdth=" + ivPane.getSplitBarWidth()
		+ ",sbpos=" + ivPane.getSplitBarPosition()
		+ ",orient=" + ivPane.getOrientation()
		+ "]";
	} // toString

    } // End of class TWGSplitLayout

    public SMCSplitPane() {
	// have sensible defaults
	this(SPLIT_HORIZONTAL, 4);
    } // Constructor

    public SMCSplitPane(int orientation) {
	this(orientation, 4);
    }

    /**
     * The layout must be installed before add(), so the SPLITBAR constraint reaches TWGSplitLayout
     * rather than the panel's default layout.
     */
    public SMCSplitPane(int orientation, int splitWidth) {
	ivOrientation = orientation;
	ivSplitBarWidth = splitWidth;
	layout = new TWGSplitLayout(this);
	setLayout(layout);

	// The bar's constructor reads the orientation to pick its cursor, so ivOrientation has to be
	// assigned first.
	split = new TWGSplitBar(this);
	add(SPLITBAR, split);
    } // Constructor

    public int getSplitBarWidth() {
	return ivSplitBarWidth;
    }
    
    /**
     * The setters only store values; they take effect at the next layout pass.
     */
    public void setSplitBarWidth(int splitWidth) {
	ivSplitBarWidth = splitWidth;
    }

    public int getOrientation() {
	return ivOrientation;
    }
    
    public void setOrientation(int orient) { 
	ivOrientation = orient;
    }

    public float getSplitBarPosition() {
	return ivSplitPosition;
    }

    public void setSplitBarPosition(float pos) {
	ivSplitPosition = pos;
    }

    /**
     * The bar tiles this image over itself; with null the bar draws nothing itself.
     */
    public void setSplitterImage(Image splitterImage) { 
	this.splitterImage = splitterImage;
    }

    // every time the splitbar is moved, this gets called ...
    private void moveDeltaUpdate(int deltaPos) {
	int paneBreadth;

	if (ivOrientation == SPLIT_HORIZONTAL)
	    paneBreadth = getSize().width;
	else
	    paneBreadth = getSize().height;

	int newPos = (exactpos + deltaPos);
	// clamp value to the extent of the pane
	if (newPos < 0)
	    newPos = 0;
	else if (newPos > paneBreadth)
	    newPos = paneBreadth;

	// recompute the proportional offset
	float newOffset = (float)newPos / paneBreadth;

	setSplitBarPosition(newOffset);

	// redo layout
	invalidate(); validate();
    }

} // End of class SMCSplitPane
