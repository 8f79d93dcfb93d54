package com.syrerio.twg.console;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Simple implementation of the MarqueeReadyComponent interface.
 * Can be used by general marquee classes for scheduling text based
 * marquee displays.
 */

public class TWGMarqueeTextComponent extends JComponent implements MarqueeReadyComponent
{
	private String compText; // Actual String data
	private Color compColor; // Text Color to use
	private String accessibleString; //accessibility string
	public TWGMarqueeTextComponent(String text, Color textColor)
	{
		// A missing accessible string becomes empty, so getAccessibleText never returns null.
		this(text,textColor,"");
	}

	public TWGMarqueeTextComponent(String text, Color textColor, String acString)
	{
		compText = text; // Actual String data
		compColor = textColor; // Text Color to use
		if (acString == null)
			accessibleString = new String("");
		else
			accessibleString = acString;
		// Tabs and newlines are replaced with spaces because drawString renders only a single
		// line.
		compText = compText.replace('\t',' ');	
		compText = compText.replace('\n',' ');	
	}

	public int getWidth()
	{
		// The width is measured with the component's own font. TWGMarqueePanel sets that same font
		// on the graphics before painting, so the measurement and the drawing agree.
		FontMetrics fm = getFontMetrics(getFont()); // Always use Component font
		return fm.stringWidth(compText);
	}

	/**
	 * Paint the text component in the supplied space using the text color
	 * assigned to this component.
		* @param g the Graphics object to paint into
		* @param size the size of the space available for the component
	 */
	public void paint(Graphics g, Dimension size)
	{
		FontMetrics fm = g.getFontMetrics();
		// The baseline is placed so the text line is vertically centered. For example, a 20 px
		// area with a 16 px line and ascent 12 gives cy = 12 + 2 = 14.
		int cy = fm.getAscent() + (size.height - fm.getHeight())/2;
		// A null color leaves the graphics color as set by the caller, which is the component's
		// foreground.
		if (compColor != null)
			g.setColor(compColor);
		g.drawString( compText, 0, cy);
	}

	/**
	 * Paint the text component in the supplied space using the text color
	 * supplied as a parameter.
	 * @param g the Graphics object to paint into
	 * @param size the size of the space available for the component
	 * @param textColor the color to paint the text in
	 */
	public void paint(Graphics g, Dimension size, Color textColor)
	{
		FontMetrics fm = g.getFontMetrics();
		int cy = fm.getAscent() + (size.height - fm.getHeight())/2;
		g.setColor(textColor);
		g.drawString( compText, 0, cy);
	}

	public String getAccessibleText()
	{
		return accessibleString;
	}

	/**
	* Returns the class name, text and color of this component.
	*/
	public String toString()
	{
		return (getClass().getName() + "[" + compText + ", color=" + compColor + "]" );
	}
}
