package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out by a GridBagLayout, with a short way to add a component at a cell: the
 * constraints object is filled with the cell, span and insets and set on the layout for the
 * component. The other fields of the constraints (anchor, fill, weights) are taken as the caller
 * left them, so one constraints object serves a whole panel.
 */
public class QuickGridLayPanel extends JPanel
{
	public QuickGridLayPanel(GridBagLayout layout)
	{
		super(layout);
	}

	/**
	 * Adds a component at a cell with no insets.
	 *
	 * @param c the component
	 * @param grid the layout of this panel
	 * @param gbc the constraints to fill (anchor, fill and weights as set by the caller)
	 * @param x the column
	 * @param y the row
	 * @param w the number of columns spanned
	 * @param h the number of rows spanned
	 */
	public void add(Component c, GridBagLayout grid, GridBagConstraints gbc, int x, int y, int w, int h)
	{
		add(c, grid, gbc, x, y, w, h, 0, 0, 0, 0);
	}

	/**
	 * Adds a component at a cell with the given insets (in the order of java.awt.Insets).
	 */
	public void add(Component c, GridBagLayout grid, GridBagConstraints gbc, int x, int y, int w, int h,
			int top, int left, int bottom, int right)
	{
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.insets = new Insets(top, left, bottom, right);
		grid.setConstraints(c, gbc);
		add(c);
	}
}
