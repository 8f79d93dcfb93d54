package com.syrerio.twg.guilibs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel of three children side by side (or one above the other), separated by two split bars
 * the user drags. The children are added with the constraints BorderLayout.WEST, CENTER and
 * EAST (top, middle, bottom when vertical). The bar positions are fractions (0.0 to 1.0) of the
 * pane's breadth; bar 1 stays before bar 2. It is no TWGSplitPane: callers tell a two-pane
 * split from this one by its class.
 */
public class TWGTriSplitPane extends JPanel
{
	public static final int SPLIT_HORIZONTAL = TWGSplitPane.SPLIT_HORIZONTAL;

	private int ivOrientation;
	protected int ivSplitBarWidth;

	/** Constraint of the first split bar. */
	public static final String SPLITBAR1 = "SplitBar1";
	/** Constraint of the second split bar. */
	public static final String SPLITBAR2 = "SplitBar2";

	protected TWGSplitBar split1 = null;
	protected TWGSplitBar split2 = null;

	/** Leading edges of the bars in pixels, recomputed at each layout. */
	public int exactpos1 = 0;
	public int exactpos2 = 0;

	private float ivSplitBar1Position = 0.33f;
	private float ivSplitBar2Position = 0.67f;

	private Component ivLeft = null;
	private Component ivCenter = null;
	private Component ivRight = null;

	public TWGTriSplitPane()
	{
		this(SPLIT_HORIZONTAL, 4);
	}

	public TWGTriSplitPane(int orientation, int splitWidth)
	{
		ivOrientation = orientation;
		ivSplitBarWidth = splitWidth;
		setLayout(new TriSplitLayout());
		buildView();
	}

	/**
	 * Creates the two split bars and adds them.
	 */
	protected void buildView()
	{
		split1 = new TWGSplitBar(this, 1);
		add(SPLITBAR1, split1);
		split2 = new TWGSplitBar(this, 2);
		add(SPLITBAR2, split2);
	}

	public int getOrientation()
	{
		return ivOrientation;
	}

	public int getSplitBarWidth()
	{
		return ivSplitBarWidth;
	}

	public float getSplitBar1Position()
	{
		return ivSplitBar1Position;
	}

	public float getSplitBar2Position()
	{
		return ivSplitBar2Position;
	}

	/**
	 * Sets the position of the first bar as a fraction of the breadth (0.0 to 1.0).
	 */
	public void setSplitBar1Position(float pos)
	{
		ivSplitBar1Position = Math.max(0.0f, Math.min(1.0f, pos));
		if (ivSplitBar2Position < ivSplitBar1Position)
			ivSplitBar2Position = ivSplitBar1Position;
		revalidate();
	}

	/**
	 * Sets the position of the second bar as a fraction of the breadth (0.0 to 1.0).
	 */
	public void setSplitBar2Position(float pos)
	{
		ivSplitBar2Position = Math.max(0.0f, Math.min(1.0f, pos));
		if (ivSplitBar1Position > ivSplitBar2Position)
			ivSplitBar1Position = ivSplitBar2Position;
		revalidate();
	}

	/**
	 * Moves a bar by a number of pixels (a drag of the bar).
	 *
	 * @param deltaPos the move in pixels, negative toward the start
	 * @param splitId 1 or 2
	 */
	protected void deltaUpdate(int deltaPos, int splitId)
	{
		int breadth = getBreadth();
		if (breadth <= 0)
			return;
		if (splitId == 1)
		{
			int newPos = Math.max(0, Math.min(exactpos1 + deltaPos, exactpos2 - getSplitBarWidth()));
			setSplitBar1Position((float) newPos / breadth);
		}
		else
		{
			int newPos = Math.max(exactpos1 + getSplitBarWidth(), Math.min(exactpos2 + deltaPos, breadth - getSplitBarWidth()));
			setSplitBar2Position((float) newPos / breadth);
		}
		invalidate();
		validate();
	}

	/**
	 * Exchanges the places of two of the three children.
	 */
	public void swap(Component c1, Component c2)
	{
		String loc1 = getComponentLocation(c1);
		String loc2 = getComponentLocation(c2);
		if (loc1 == null || loc2 == null || c1 == c2)
			return;
		setComponentAt(loc1, c2);
		setComponentAt(loc2, c1);
		revalidate();
		repaint();
	}

	/**
	 * @return the constraint (BorderLayout.WEST, CENTER or EAST) of a child, null when it is none
	 *         of the three
	 */
	public String getComponentLocation(Component c)
	{
		if (c == null)
			return null;
		if (c == ivLeft)
			return BorderLayout.WEST;
		if (c == ivCenter)
			return BorderLayout.CENTER;
		if (c == ivRight)
			return BorderLayout.EAST;
		return null;
	}

	/**
	 * Removes the children when the window closes.
	 */
	public void pCleanUp()
	{
		removeAll();
		ivLeft = ivCenter = ivRight = null;
		split1 = split2 = null;
	}

	private void setComponentAt(String location, Component c)
	{
		if (BorderLayout.WEST.equals(location))
			ivLeft = c;
		else if (BorderLayout.CENTER.equals(location))
			ivCenter = c;
		else if (BorderLayout.EAST.equals(location))
			ivRight = c;
	}

	private int getBreadth()
	{
		Insets in = getInsets();
		if (getOrientation() == SPLIT_HORIZONTAL)
			return getWidth() - in.left - in.right;
		return getHeight() - in.top - in.bottom;
	}

	/**
	 * Lays the three children and the two bars out along the orientation.
	 */
	private class TriSplitLayout implements LayoutManager2
	{
		public void addLayoutComponent(Component comp, Object constraints)
		{
			if (constraints == null || constraints instanceof String)
				addLayoutComponent((String) constraints, comp);
		}

		public void addLayoutComponent(String name, Component comp)
		{
			if (name == null || BorderLayout.CENTER.equals(name))
				ivCenter = comp;
			else if (BorderLayout.WEST.equals(name) || BorderLayout.NORTH.equals(name))
				ivLeft = comp;
			else if (BorderLayout.EAST.equals(name) || BorderLayout.SOUTH.equals(name))
				ivRight = comp;
		}

		public void removeLayoutComponent(Component comp)
		{
			if (comp == ivLeft)
				ivLeft = null;
			else if (comp == ivCenter)
				ivCenter = null;
			else if (comp == ivRight)
				ivRight = null;
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			return size(parent, true);
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return size(parent, false);
		}

		public Dimension maximumLayoutSize(Container target)
		{
			return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
		}

		public float getLayoutAlignmentX(Container target)
		{
			return 0.5f;
		}

		public float getLayoutAlignmentY(Container target)
		{
			return 0.5f;
		}

		public void invalidateLayout(Container target)
		{
		}

		private Dimension size(Container parent, boolean preferred)
		{
			boolean horizontal = (getOrientation() == SPLIT_HORIZONTAL);
			int along = 2 * getSplitBarWidth();
			int across = 0;
			Component[] panes = { ivLeft, ivCenter, ivRight };
			for (int i = 0; i < panes.length; i++)
			{
				if (panes[i] == null || !panes[i].isVisible())
					continue;
				Dimension d = preferred ? panes[i].getPreferredSize() : panes[i].getMinimumSize();
				along += horizontal ? d.width : d.height;
				across = Math.max(across, horizontal ? d.height : d.width);
			}
			Insets in = parent.getInsets();
			return horizontal ? new Dimension(along + in.left + in.right, across + in.top + in.bottom)
					: new Dimension(across + in.left + in.right, along + in.top + in.bottom);
		}

		public void layoutContainer(Container parent)
		{
			Insets in = parent.getInsets();
			boolean horizontal = (getOrientation() == SPLIT_HORIZONTAL);
			int breadth = getBreadth();
			int depth = horizontal ? parent.getHeight() - in.top - in.bottom : parent.getWidth() - in.left - in.right;
			int bar = getSplitBarWidth();
			int start = horizontal ? in.left : in.top;

			int p1 = Math.max(0, Math.min((int) (ivSplitBar1Position * breadth), breadth - 2 * bar));
			int p2 = Math.max(p1 + bar, Math.min((int) (ivSplitBar2Position * breadth), breadth - bar));
			exactpos1 = p1;
			exactpos2 = p2;

			place(ivLeft, start, p1, depth, in, horizontal);
			place(split1, start + p1, bar, depth, in, horizontal);
			place(ivCenter, start + p1 + bar, p2 - p1 - bar, depth, in, horizontal);
			place(split2, start + p2, bar, depth, in, horizontal);
			place(ivRight, start + p2 + bar, breadth - p2 - bar, depth, in, horizontal);
		}

		private void place(Component c, int pos, int length, int depth, Insets in, boolean horizontal)
		{
			if (c == null)
				return;
			length = Math.max(0, length);
			if (horizontal)
				c.setBounds(pos, in.top, length, depth);
			else
				c.setBounds(in.left, pos, depth, length);
		}
	}

	/**
	 * A split bar of the tri split pane: dragging it moves bar 1 or bar 2.
	 */
	protected class TWGSplitBar extends JComponent
	{
		private final int ivID;
		private final TWGTriSplitPane ivTriPane;

		public TWGSplitBar(TWGTriSplitPane pane, int splitId)
		{
			ivTriPane = pane;
			ivID = splitId;
			enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
			setCursor(new Cursor(pane.getOrientation() == SPLIT_HORIZONTAL ? Cursor.E_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR));
		}

		/**
		 * A raised bar in a darker shade of the background.
		 */
		public void paint(Graphics g)
		{
			g.setColor(getBackground().darker());
			g.fill3DRect(0, 0, getWidth() - 1, getHeight() - 1, true);
		}

		/**
		 * @return 1 for the first bar, 2 for the second
		 */
		public int getID()
		{
			return ivID;
		}

		/**
		 * A drag moves this bar.
		 */
		public void processMouseMotionEvent(MouseEvent e)
		{
			if (e.getID() == MouseEvent.MOUSE_DRAGGED)
			{
				int delta = (ivTriPane.getOrientation() == SPLIT_HORIZONTAL) ? e.getX() : e.getY();
				ivTriPane.deltaUpdate(delta, ivID);
			}
		}
	}
}
