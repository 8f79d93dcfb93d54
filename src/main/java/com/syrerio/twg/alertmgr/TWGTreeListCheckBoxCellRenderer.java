/*
 * Draws each event-type tree row as a check box with the node's caption, icon, colours and check
 * state. One instance serves every row: getTreeCellRendererComponent copies the node's state into
 * the fields, and paint then applies those fields. So paint only shows the right row if it runs
 * right after that row's call, before the next call overwrites them. Nodes that are not
 * TWGEventTypeTreeObj leave the previous row's values in place.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGConManagedObjectStatusGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class TWGTreeListCheckBoxCellRenderer extends JCheckBox
  implements TreeCellRenderer
{
  /**
   * Per-row state, rewritten on each renderer call and read by paint.
   */
  protected boolean focus;
  protected boolean checked;
  protected boolean targeted;
  protected boolean enabled;
  protected static final Color unSelectedBgndColor =
    TWGConsoleColor.getWhiteColor();
  protected static final Color selectedBgndColor =
    TWGConsoleColor.getTextHighlightColor();
  protected static final Color unSelectedFgndColor =
    TWGConsoleColor.getTextTextColor();
  protected static final Color selectedFgndColor =
    TWGConsoleColor.getTextHighlightTextColor();
  protected static final Color disabledFgndColor =
    TWGConsoleColor.getTextInactiveTextColor();
  protected Color textColor = unSelectedFgndColor;
  protected Color textBkgnd = unSelectedBgndColor;
  protected Color selTextColor = selectedFgndColor;
  protected Color selTextBkgnd = selectedBgndColor;
  protected Color disTextColor = disabledFgndColor;
  protected Color bordSelColor = UIManager.getColor("Tree.selectionBorderColor");
  protected Font textFont = null;
  protected TWGConManagedObjectStatusGroup.StatusDefinition[] defs;
  protected boolean paintLock;

  public TWGTreeListCheckBoxCellRenderer()
  {
  }

  public Component getTreeCellRendererComponent(
    JTree tree, Object value, boolean selected,
    boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    if (value instanceof TWGEventTypeTreeObj)
    {
      String caption = ((TWGEventTypeTreeObj) value).getCaption();
      this.getAccessibleContext().setAccessibleName(caption);
      this.getAccessibleContext().setAccessibleDescription(tree.getAccessibleContext().getAccessibleDescription());
      this.setText(caption);
      // The expanded image is used only when the node is expanded and it asks for it. Otherwise
      // the plain image is used.
      if (expanded && ((TWGEventTypeTreeObj) value).useExpandImage())
        this.setIcon(((TWGEventTypeTreeObj) value).getExpandedImage());
      else
        this.setIcon(((TWGEventTypeTreeObj) value).getImage());
      if (selected)
      {
        textBkgnd = selectedBgndColor;
        textColor = selectedFgndColor;
      }
      else
      {
        // Each colour falls back from the node's own value, to the tree's, to the fixed default.
        // The background lookup runs whatever the foreground outcome was.
        if ((textColor = ((TWGEventTypeTreeObj) value).getCaptionForegroundColor())==null)
          if ((textColor = tree.getForeground())==null) 
            textColor = unSelectedFgndColor;
          if ((textBkgnd = ((TWGEventTypeTreeObj) value).getCaptionBackgroundColor())==null)
            if ((textBkgnd = tree.getBackground())==null) 
              textBkgnd = unSelectedBgndColor;
      }
      if ((textFont = ((TWGEventTypeTreeObj) value).getCaptionFont())==null)
        textFont = tree.getFont();

      // A disabled tree shows every box unchecked, whatever the node's selection.
      if (!tree.isEnabled())
        checked = false;
      else
        checked = ((TWGEventTypeTreeObj) value).isSelected();
      focus = hasFocus;
      targeted = ((TWGEventTypeTreeObj) value).isATarget();
      enabled = ((TWGEventTypeTreeObj) value).isEnabled();
    }
    return this;
  }

  public void paint(Graphics g)
  {
    Icon icon = getIcon();
    // The check state is applied here, not in the renderer call, so the check box shows the last
    // value stored for the row.
    setSelected(checked);
    if (enabled)
      setForeground(textColor);
    else
      setForeground(disTextColor);
    setBackground(textBkgnd);
    g.setColor(textBkgnd);

    if (icon != null && getText() != null)
    {
      // Try to fill only the area around the text
      int offset = icon.getIconWidth();
      // Filling starts at the icon's width, so the icon area keeps its default look. The -1 keeps
      // the right and bottom edges of drawRect inside the component.
      Rectangle r = new Rectangle(offset, 0,
                                  getWidth() - 1 - offset,
                                  getHeight() - 1);
      if (targeted)
      {
          // Targeted rows get a raised fill that contrasts with the background. For example,
          // (60,60,60) counts as dark and is brightened twice to (121,121,121), while white
          // (255,255,255) is darkened once to (178,178,178).
          if ((g.getColor().getRed()<80) && 
              (g.getColor().getGreen()<80) && 
              (g.getColor().getBlue()<80))
          {
              g.setColor(g.getColor().brighter().brighter());
          }
          else
          {
              g.setColor(g.getColor().darker());
          }
          g.fill3DRect(r.x, r.y, r.width, r.height, true);
      }
      else
      {
          g.fillRect(r.x, r.y, r.width, r.height);
      }
      if (focus) 
      {
          g.setColor(bordSelColor);
          g.drawRect(r.x, r.y, r.width, r.height);
      }

    }
    else
    {
      // Try to fill the entire area
      g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    // The superclass paints the check box, icon and text over the background filled above.
    super.paint(g);
  }

  public Dimension getPreferredSize()
  {
	  Dimension dim = super.getPreferredSize();
	  if (dim != null)
	  {
	      // Adds 3 pixels to the default width. Without it, the row is laid out at the width the
	      // check box reports for its content.
	      dim.width += 3;
	  }
	  return dim;	  
  }

}
