package com.syrerio.twg.guilibs;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

public class UIDirectorUFTreeBaseUI extends BasicTreeUI
{
  // constants
  private static final String CLASSNAME = "UIDirectorUFTreeBaseUI";

  public static ComponentUI createUI(JComponent c)
  {
    return new UIDirectorUFTreeBaseUI();
  }

  /**
   * Configures the receiver to render in it's associated
   * <code>JTree</code> using the <code>UIManager</code> defaults.
   */
  protected void installDefaults()
  {
    // Only the keys read here are installed. The background, hash color and font are replaced only
    // when they are null or look-and-feel supplied.
    if (tree.getBackground() == null || tree.getBackground() instanceof UIResource)
    {
      tree.setBackground(UIManager.getColor("Tree.background"));
    }

    if (getHashColor() == null || getHashColor() instanceof UIResource)
    {
      setHashColor(UIManager.getColor("Tree.hash"));
    }

    if (tree.getFont() == null || tree.getFont() instanceof UIResource)
    {
      tree.setFont(UIManager.getFont("Tree.font"));
    }

    // Icons and indents are always overwritten. "Tree.leftChildIndent" and "Tree.rightChildIndent"
    // must be Integer values, or install fails.
    setExpandedIcon((Icon) UIManager.get("Tree.expandedIcon"));
    setCollapsedIcon((Icon) UIManager.get("Tree.collapsedIcon"));
    setLeftChildIndent(((Integer) UIManager.get("Tree.leftChildIndent")).intValue());
    setRightChildIndent(((Integer) UIManager.get("Tree.rightChildIndent")).intValue());
  }

  protected FocusListener createFocusListener()
  {
    return new UIDirectorUFTreeBaseUI.UFFocusHandler();
  }

  public class UFFocusHandler implements FocusListener
  {
    /**
     * Invoked when a component gains the keyboard focus.
     */
    public void focusGained(FocusEvent e)
    {
      //repaint the current lead path
      if (tree != null)
      {
        // Only the lead row is repainted, so its focus indication is redrawn. If there are no
        // bounds, nothing is repainted.
        Rectangle pBounds = getPathBounds(tree, tree.getLeadSelectionPath());

        if (pBounds != null)
        {
          tree.repaint(pBounds);
        }
      }
    }

    /**
     * Invoked when a component loses the keyboard focus.
     */
    public void focusLost(FocusEvent e)
    {
      // Losing focus does the same repaint as gaining it.
      focusGained(e);
    }
  }  // End of UFFocusHandler.


  protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom)
  {
    // no clip this time, use whole drawing space here.
    g.setColor(UIDirectorLookAndFeel.getColor_F());

    // This draws a two-pixel line: color F one column left of x, then color C at x. For x = 20 it
    // fills columns 19 and 20.
    g.drawLine(x - 1, top - 1, x - 1, bottom);

    g.setColor(UIDirectorLookAndFeel.getColor_C());

    g.drawLine(x, top - 1, x, bottom);
  }

  protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right)
  {
    g.setColor(UIDirectorLookAndFeel.getColor_C());

    // Color C goes at y and color F one row below, so y = 10 fills rows 10 and 11.
    g.drawLine(left, y, right, y);

    g.setColor(UIDirectorLookAndFeel.getColor_F());

    g.drawLine(left + 1, y + 1, right, y + 1);
  }

  protected MouseListener createMouseListener()
  {
    return new UIDirectorUFTreeBaseUI.TWGMouseHandler();
  }

  /**
   * Iterates over events posted to the <code>JTree</code>.
   * <br>
   * A press selects a path that is not yet selected; otherwise the
   * selection is handled on release.
   */
  public class TWGMouseHandler extends MouseAdapter implements MouseMotionListener
  {
    boolean selectedOnPress;

    public void mousePressed(MouseEvent e)
    {
      selectedOnPress = false;
      if (!e.isConsumed())
      {
        // The lock is the model root, so it excludes only code that locks the same root object.
        // The model and its root must be non-null.
        synchronized (tree.getModel().getRoot())
        {
          //Don't serve mouse events while view is being transformed.
          if (tree instanceof UFTreeListView.TWGTree)
          {
            UFTreeListView.TWGTree twgtree = (UFTreeListView.TWGTree) tree;
            // While the view is updating, the press is dropped, not queued. selectedOnPress stays
            // false, so the release can still be handled.
            if (!twgtree.isUpdating())
            {
              handleSelection(e, true);
            }
          }
          else
          {
            handleSelection(e, true);
          }
        }
      }
    }

    private void handleSelection(MouseEvent e, boolean mousePressed)
    {
      if (tree != null && tree.isEnabled())
      {
        // If an edit is running and cannot be stopped, the click is dropped without focusing or
        // selecting.
        if (isEditing(tree) && tree.getInvokesStopCellEditing() && !stopEditing(tree))
        {
          return;
        }
        if (tree.isRequestFocusEnabled())
        {
          tree.requestFocus();
        }

        TreePath path = getClosestPathForLocation(tree, e.getX(), e.getY());

        boolean doit = false;

        // A press acts only on a path that is not yet selected. A release acts on any path under
        // the pointer.
        if (mousePressed)
        {
          //Repeated clicks on an already selected node are ignored
          //on press.
          doit = (path != null) && !tree.isPathSelected(path);
        }
        else
        {
          doit = (path != null);
        }


        if (doit)
        {
          if (mousePressed)
          {
            selectedOnPress = true;
          }

          // The closest path can be the last row even for points below it. selectedOnPress is
          // already set here, so such a click is also ignored on release.
          Rectangle bounds = getPathBounds(tree, path);

          // make sure the user clicked on a real row, not some empty space below
          if (e.getY() > bounds.y + bounds.height)
          {
            return; //User clicked outside of the tree
          }

          //if left click  &  and clicked on the expansion handle
          if (SwingUtilities.isLeftMouseButton(e))
          {
            checkForClickInExpandControl(path, e.getX(), e.getY());
          }

          //if clicked within the node's bounds
          int x = e.getX();
          // The left edge is excluded. For bounds.x = 40 and width = 60, x from 41 to 100 is
          // accepted.
          if (x > bounds.x && x <= bounds.x + bounds.width)
          {
            if (!startEditing(path, e))
            {
              //select the node for any mouse button
              selectPathForEvent(path, e);
            }
          }
        }
      }
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
      if (!e.isConsumed() && !selectedOnPress)
      {
        // The release takes the same lock and update check as the press.
        synchronized (tree.getModel().getRoot())
        {
          //Don't serve mouse events while view is being transformed.
          if (tree instanceof UFTreeListView.TWGTree)
          {
            UFTreeListView.TWGTree twgtree = (UFTreeListView.TWGTree) tree;
            if (!twgtree.isUpdating())
            {
              handleSelection(e, false);
            }
          }
          else
          {
            handleSelection(e, false);
          }
        }
      }
    }
  }  // End of TWGMouseHandler
}
