package com.syrerio.twg.guilibs;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A check mark drawn in the foreground colour of the label it stands on, marking a step or an
 * item that is done.
 */
public class CheckMarkLabelIcon implements Icon
{
	private static final int SIZE = 12;

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(c != null ? c.getForeground() : java.awt.Color.black);
			g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.drawLine(x + 2, y + SIZE / 2, x + SIZE / 2 - 1, y + SIZE - 3);
			g2.drawLine(x + SIZE / 2 - 1, y + SIZE - 3, x + SIZE - 2, y + 2);
		}
		finally
		{
			g2.dispose();
		}
	}

	public int getIconWidth()
	{
		return SIZE;
	}

	public int getIconHeight()
	{
		return SIZE;
	}
}
