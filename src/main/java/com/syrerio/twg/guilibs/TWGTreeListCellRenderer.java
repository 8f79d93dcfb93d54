package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The cell renderer of console trees. A UFTreeListViewObject is shown with its caption, its icon
 * (the expanded icon while it is open), its caption colours and font, greyed when disabled, and
 * raised when it is a drop target. The selection of a tree that is not the menu target (the pane
 * the menus act on) is drawn in the unfocused colours. The accessible name and description of the
 * cell come from the object.
 */
public class TWGTreeListCellRenderer extends DefaultTreeCellRenderer
{
	/** Colours of the cell being rendered; subclasses may change them before painting. */
	protected Color textColor = null;
	protected Color textBkgnd = null;
	protected Font textFont = null;
	protected boolean selected = false;
	protected boolean targeted = false;
	protected boolean menuTarget = true;

	public TWGTreeListCellRenderer()
	{
		super();
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		selected = sel;
		targeted = false;
		textColor = tree.getForeground();
		textBkgnd = tree.getBackground();
		textFont = tree.getFont();

		if (value instanceof UFTreeListViewObject)
		{
			UFTreeListViewObject obj = (UFTreeListViewObject) value;
			setText(obj.getCaption());
			ImageIcon icon = obj.getImage();
			if (expanded && obj.useExpandImage() && obj.getExpandedImage() != null)
				icon = obj.getExpandedImage();
			setIcon(icon);
			if (obj.getCaptionForegroundColor() != null)
				textColor = obj.getCaptionForegroundColor();
			if (obj.getCaptionBackgroundColor() != null)
				textBkgnd = obj.getCaptionBackgroundColor();
			if (obj.getCaptionFont() != null)
				textFont = obj.getCaptionFont();
			targeted = obj.isATarget();
			setEnabled(tree.isEnabled() && obj.isEnabled());
			getAccessibleContext().setAccessibleName(obj.getCaption());
			String desc = obj.getObjectDescription(expanded);
			if (desc != null)
				getAccessibleContext().setAccessibleDescription(desc);
		}
		else
		{
			setEnabled(tree.isEnabled());
		}
		if (textFont != null)
			setFont(textFont);

		if (sel)
		{
			Color fg = menuTarget ? UIManager.getColor("Tree.selectionForeground")
					: UIManager.getColor("unfocusedMenuTargetText");
			Color bg = menuTarget ? UIManager.getColor("Tree.selectionBackground")
					: UIManager.getColor("unfocusedMenuTargetBackground");
			setForeground(fg != null ? fg : TWGConsoleColor.getTextHighlightTextColor());
			setBackgroundSelectionColor(bg != null ? bg : TWGConsoleColor.getTextHighlightColor());
		}
		else
		{
			setForeground(textColor);
		}
		setBackgroundNonSelectionColor(textBkgnd);
		return this;
	}

	/**
	 * Paints the cell; a drop target is drawn as a raised box behind its text.
	 */
	public void paint(Graphics g)
	{
		if (targeted && !selected && getText() != null)
		{
			Color bg = (textBkgnd != null) ? textBkgnd : getBackground();
			g.setColor(bg != null ? bg.darker() : Color.lightGray);
			int x = (getIcon() != null) ? getIcon().getIconWidth() + getIconTextGap() : 0;
			g.fill3DRect(x, 0, getWidth() - x, getHeight(), true);
		}
		super.paint(g);
	}

	/**
	 * Sets whether the tree of this renderer is the menu target, which decides the selection
	 * colours.
	 */
	public void setMenuTarget(boolean menuTarget)
	{
		this.menuTarget = menuTarget;
	}
}
