package com.syrerio.twg.guilibs;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.text.View;

/**
 * A label of several lines: a read-only text area that wraps its text at word boundaries and
 * looks like a JLabel (label font and colours, no border, not opaque). With a maximum width the
 * text wraps within that width and the label is as high as the wrapped lines need.
 */
public class TWGTextAreaLabel extends JTextArea
{
	private int ivMaxWidth = 0;

	public TWGTextAreaLabel()
	{
		this(null, 0, 0);
	}

	public TWGTextAreaLabel(String text)
	{
		this(text, 0, 0);
	}

	/**
	 * @param text the text shown
	 * @param rows the number of rows of the preferred size (0: as many as the text needs)
	 * @param columns the number of columns of the preferred size (0: as wide as the text)
	 */
	public TWGTextAreaLabel(String text, int rows, int columns)
	{
		super(text, rows, columns);
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setBorder(null);
		installLabelLook();
	}

	public void updateUI()
	{
		super.updateUI();
		installLabelLook();
	}

	/**
	 * Gives the area the font and colours of a JLabel.
	 */
	protected void installLabelLook()
	{
		LookAndFeel.installColorsAndFont(this, "Label.background", "Label.foreground", "Label.font");
	}

	/**
	 * Sets the width the text wraps at; 0 or less lets the label be as wide as the layout gives.
	 */
	public void setMaxWidth(int maxWidth)
	{
		ivMaxWidth = maxWidth;
		invalidate();
	}

	public Dimension getPreferredSize()
	{
		if (ivMaxWidth <= 0 || getUI() == null)
			return super.getPreferredSize();
		// Lay the text out at the maximum width and take the height the wrapped lines need.
		Insets insets = getInsets();
		int textWidth = Math.max(1, ivMaxWidth - insets.left - insets.right);
		View view = getUI().getRootView(this);
		view.setSize(textWidth, Integer.MAX_VALUE);
		int width = (int) Math.ceil(Math.min(view.getPreferredSpan(View.X_AXIS), textWidth));
		int height = (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS));
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}
}
