package com.syrerio.twg.guilibs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Borders of the UIDirectorLookAndFeel.
 */
public class UIDirectorBorders
{
	private UIDirectorBorders()
	{
	}

	/**
	 * A dashed line around a component, marking keyboard focus on components that draw their
	 * own content (a marquee, a calendar day).
	 */
	public static class DashedBorder extends AbstractBorder
	{
		private Color ivColor;
		private final int ivThickness;
		private final int ivGap;

		/**
		 * @param color the colour of the dashes; null uses the component's foreground
		 * @param thickness the width of the line in pixels
		 * @param gap the length of the dashes and of the gaps between them, in pixels
		 */
		public DashedBorder(Color color, int thickness, int gap)
		{
			ivColor = color;
			ivThickness = Math.max(1, thickness);
			ivGap = Math.max(1, gap);
		}

		/** @param color the colour of the dashes from now on; null uses the component's foreground */
		public void setColor(Color color)
		{
			ivColor = color;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			Graphics2D g2 = (Graphics2D) g.create();
			try
			{
				g2.setColor(ivColor != null ? ivColor : c.getForeground());
				g2.setStroke(new BasicStroke(ivThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
						new float[] { ivGap, ivGap }, 0f));
				int half = ivThickness / 2;
				g2.drawRect(x + half, y + half, width - ivThickness, height - ivThickness);
			}
			finally
			{
				g2.dispose();
			}
		}

		public Insets getBorderInsets(Component c)
		{
			return new Insets(ivThickness, ivThickness, ivThickness, ivThickness);
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.top = insets.left = insets.bottom = insets.right = ivThickness;
			return insets;
		}
	}
}
