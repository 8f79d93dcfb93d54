package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class is the default CellRenderer for TWGIconView
 *
 */
public class IconViewCellRenderer extends JLabel {

	protected boolean selected; // The item is selected
	protected boolean targeted; // This item can be a target for DnD

	// Normal background and foreground colors
	protected static final Color unSelectedBgndColor = TWGConsoleColor.getWhiteColor();
	protected static final Color selectedBgndColor = TWGConsoleColor.getTextHighlightColor();

	protected static final Color unSelectedFgndColor = TWGConsoleColor.getTextTextColor();
	protected static final Color selectedFgndColor = TWGConsoleColor.getTextHighlightTextColor();

	/**
	 * These are per-cell values that getIconViewCellRendererComponent sets again for every value
	 * it renders. For a value that is not a UFTreeListViewObject, the previous cell's state stays
	 * in place.
	 */
	protected Color textColor = unSelectedFgndColor;
	protected Color textBkgnd = unSelectedBgndColor;

	protected Color selTextColor = selectedFgndColor;
	protected Color selTextBkgnd = selectedBgndColor;

	protected Font textFont = null;
	protected boolean menuTarget = true;

	/**
	 * Implement the getIconViewCellRendererComponent to return a component which will be drawn
	 * to represent a cell in the iconView.
	 * @param iconv The iconView
	 * @param value the UFTreeListViewObject to render
	 * @param selected true if this cell is selected or not
	 * @param index index of the cell (not used)
	 * @return component to be drawn
	 */
	public Component getIconViewCellRendererComponent(TWGIconView iconv, Object value, boolean selected, int index)
	{

		if (value instanceof UFTreeListViewObject)
		{

			// Set the text and the font
			setText(((UFTreeListViewObject)value).getCaption());
			setFont(iconv.getFont());
            getAccessibleContext().setAccessibleName(getText());
            getAccessibleContext().setAccessibleDescription(iconv.getAccessibleContext().getAccessibleDescription());

			// Set the icon according to the view type
			if(iconv.areLargeIconsSet())
				setIcon(((UFTreeListViewObject)value).getLargeImage());
			else
				setIcon(((UFTreeListViewObject)value).getImage());

			if(iconv.isListViewSet()) {
				setVerticalTextPosition(JLabel.CENTER);
				setHorizontalTextPosition(JLabel.RIGHT);
				setHorizontalAlignment(LEFT);
			} else {
				setVerticalTextPosition(JLabel.BOTTOM);
				setHorizontalTextPosition(JLabel.CENTER);
				setHorizontalAlignment(CENTER);
			}

			// Set the caption color first
			if((textColor = ((UFTreeListViewObject)value).getCaptionForegroundColor()) == null) {
				if((textColor = iconv.getForeground()) == null)
					textColor = unSelectedFgndColor;
			}

			// Now get the background color
			if((textBkgnd = ((UFTreeListViewObject)value).getCaptionBackgroundColor()) == null) {
				if((textBkgnd = iconv.getBackground()) == null)
					textBkgnd = unSelectedBgndColor;
			}

			// Now the Caption font
			if((textFont = ((UFTreeListViewObject)value).getCaptionFont()) == null)
				textFont = iconv.getFont();
			setFont(textFont);

			// Other data
			this.selected = selected;
			targeted = ((UFTreeListViewObject)value).isATarget();
		}

		// Return the default
		return this;
	} // End getIconViewCellRendererComponent

	public void paint (Graphics g)
	{
		Icon icon = getIcon();

		// Paint the background
		if (this.selected)
		{
			// Selection colors depend on whether this is the menu target
			if (menuTarget) {
               	   setForeground(UIManager.getColor("Tree.selectionForeground"));
               	   g.setColor(UIManager.getColor("Tree.selectionBackground"));
			}
			else {
               	   setForeground(UIManager.getColor("unfocusedMenuTargetText"));
               	   g.setColor(UIManager.getColor("unfocusedMenuTargetBackground"));
			}
		}

		else
		{
			setForeground(textColor);
			g.setColor(textBkgnd);
		}

		// Paint the label
		if(icon != null && getText() != null)
		{
            //
            // Find the entire region that will be painted for the button
            //
            int gap = getIconTextGap();
            FontMetrics fm = g.getFontMetrics();

            // Figure out where the text and image will be painted
            Rectangle iconR = new Rectangle();
            Rectangle textR = new Rectangle();
            Rectangle viewR = new Rectangle (getSize());
            SwingUtilities.layoutCompoundLabel (
               fm,
               getText(),
               getIcon(),
               getVerticalAlignment(),
               getHorizontalAlignment(),
               getVerticalTextPosition(),
               getHorizontalTextPosition(),
               viewR,
               iconR,
               textR,
               gap);

            // Now paint it
			if(targeted)
			{
				// paint raised vs. flat rectangle
				g.setColor(g.getColor().darker());
 	            g.fill3DRect(textR.x,textR.y,textR.width,textR.height,true);
			}
			else
			{
				// paint the background
	            g.fillRect(textR.x,textR.y,textR.width,textR.height);
			}
		}
		else
		{
            g.fillRect(0, 0, getWidth() -1, getHeight()-1);
		}

 		// let UI draw the text and the icon
		super.paint(g);
	} // end paint


   public void setMenuTarget (boolean menuTarget) {
      this.menuTarget = menuTarget;
   }

   public boolean isMenuTarget () {
      return menuTarget;
   }
}
