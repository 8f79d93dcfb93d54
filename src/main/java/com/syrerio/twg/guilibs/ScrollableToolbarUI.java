/*
 * Wraps the toolbar of a ScrollableToolbar in a JViewport between two arrow buttons, which are
 * built lazily on the first size query or layout. ToolbarLayout hides the arrows when the
 * toolbar's preferred length fits and otherwise places them at the ends. An arrow press moves the
 * view position by SCROLL_STEP within the scrollable range, then updateArrows enables each arrow
 * only while there is room to move that way. uninstallUI detaches and drops the children so a
 * later install builds them again.
 */
package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The UI of a ScrollableToolbar: the toolbar is shown in a viewport, and when it is longer than
 * the space it has, arrow buttons at both ends scroll it.
 */
public class ScrollableToolbarUI extends ComponentUI implements ActionListener
{
	/** Pixels scrolled by one press of an arrow. */
	private static final int SCROLL_STEP = 24;

	/**
	 * All four stay null until installUI and ensureChildren run; a non-null ivViewport marks that
	 * the children exist.
	 */
	private ScrollableToolbar ivBar;
	private JViewport ivViewport;
	private BasicArrowButton ivBack;
	private BasicArrowButton ivForward;

	/**
	 * A new instance for each component, since the fields hold state for one toolbar.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new ScrollableToolbarUI();
	}

	public void installUI(JComponent c)
	{
		ivBar = (ScrollableToolbar) c;
		c.setLayout(new ToolbarLayout());
	}

	public void uninstallUI(JComponent c)
	{
		if (ivBack != null)
			ivBack.removeActionListener(this);
		if (ivForward != null)
			ivForward.removeActionListener(this);
		// Clearing the children and nulling ivViewport lets ensureChildren rebuild them after a
		// reinstall.
		c.removeAll();
		c.setLayout(null);
		ivViewport = null;
		ivBack = ivForward = null;
	}

	/**
	 * Puts the toolbar into a viewport between two arrows, once the toolbar is known (the
	 * ScrollableToolbar installs its UI before it has its toolbar).
	 */
	private void ensureChildren()
	{
		if (ivViewport != null || ivBar == null || ivBar.getComponent() == null)
			return;
		boolean horizontal = ivBar.isHorizontal();
		ivViewport = new JViewport();
		ivViewport.setView(ivBar.getComponent());
		ivBack = new BasicArrowButton(horizontal ? SwingConstants.WEST : SwingConstants.NORTH);
		ivForward = new BasicArrowButton(horizontal ? SwingConstants.EAST : SwingConstants.SOUTH);
		ivBack.addActionListener(this);
		ivForward.addActionListener(this);
		ivBar.add(ivBack);
		ivBar.add(ivViewport);
		ivBar.add(ivForward);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (ivViewport == null)
			return;
		// Example, horizontal: view width 300, extent 200, p.x 90, forward gives min(114, 100) =
		// 100; back from 10 gives max(0, -14) = 0. When the view is smaller than the extent, the
		// outer max keeps the position at 0.
		int step = (e.getSource() == ivBack) ? -SCROLL_STEP : SCROLL_STEP;
		Point p = ivViewport.getViewPosition();
		Dimension view = ivViewport.getViewSize();
		Dimension extent = ivViewport.getExtentSize();
		if (ivBar.isHorizontal())
			p.x = Math.max(0, Math.min(p.x + step, view.width - extent.width));
		else
			p.y = Math.max(0, Math.min(p.y + step, view.height - extent.height));
		ivViewport.setViewPosition(p);
		updateArrows();
	}

	private void updateArrows()
	{
		Point p = ivViewport.getViewPosition();
		Dimension view = ivViewport.getViewSize();
		Dimension extent = ivViewport.getExtentSize();
		int pos = ivBar.isHorizontal() ? p.x : p.y;
		// max is negative or zero when the toolbar fits, so pos < max is then false and the
		// forward arrow is disabled.
		int max = ivBar.isHorizontal() ? view.width - extent.width : view.height - extent.height;
		ivBack.setEnabled(pos > 0);
		ivForward.setEnabled(pos < max);
	}

	public Dimension getPreferredSize(JComponent c)
	{
		ensureChildren();
		// The toolbar's own size, without the arrows, so the bar asks for room to show it whole.
		return (ivBar != null && ivBar.getComponent() != null) ? ivBar.getComponent().getPreferredSize() : new Dimension(0, 0);
	}

	public Dimension getMinimumSize(JComponent c)
	{
		ensureChildren();
		if (ivBack == null)
			return new Dimension(0, 0);
		Dimension a = ivBack.getPreferredSize();
		// Two arrows plus one scroll step of viewport, for example 2 * 16 + 24 = 56 pixels for
		// arrows 16 wide.
		return ivBar.isHorizontal() ? new Dimension(2 * a.width + SCROLL_STEP, a.height)
				: new Dimension(a.width, 2 * a.height + SCROLL_STEP);
	}

	/**
	 * Gives the viewport all the room when the toolbar fits, else shows the arrows at the ends.
	 */
	private class ToolbarLayout implements LayoutManager
	{
		public void addLayoutComponent(String name, Component comp)
		{
		}

		public void removeLayoutComponent(Component comp)
		{
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			return getPreferredSize((JComponent) parent);
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return getMinimumSize((JComponent) parent);
		}

		public void layoutContainer(Container parent)
		{
			ensureChildren();
			if (ivViewport == null)
				return;
			int w = parent.getWidth();
			int h = parent.getHeight();
			Dimension pref = ivBar.getComponent().getPreferredSize();
			boolean horizontal = ivBar.isHorizontal();
			boolean fits = horizontal ? pref.width <= w : pref.height <= h;
			ivBack.setVisible(!fits);
			ivForward.setVisible(!fits);
			if (fits)
			{
				ivViewport.setBounds(0, 0, w, h);
				// Resets the view so a toolbar scrolled earlier is not left shifted once it fits.
				ivViewport.setViewPosition(new Point(0, 0));
				return;
			}
			Dimension a = ivBack.getPreferredSize();
			if (horizontal)
			{
				ivBack.setBounds(0, 0, a.width, h);
				// Math.max keeps the viewport size from going negative when the bar is shorter
				// than two arrows.
				ivViewport.setBounds(a.width, 0, Math.max(0, w - 2 * a.width), h);
				ivForward.setBounds(w - a.width, 0, a.width, h);
			}
			else
			{
				ivBack.setBounds(0, 0, w, a.height);
				ivViewport.setBounds(0, a.height, w, Math.max(0, h - 2 * a.height));
				ivForward.setBounds(0, h - a.height, w, a.height);
			}
			updateArrows();
		}
	}
}
