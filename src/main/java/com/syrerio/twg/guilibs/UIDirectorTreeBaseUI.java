package com.syrerio.twg.guilibs;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

public class UIDirectorTreeBaseUI extends BasicTreeUI
{
  // constants
  private static final String CLASSNAME = "UIDirectorTreeBaseUI";

  public static ComponentUI createUI(JComponent c)
 {
    return new UIDirectorTreeBaseUI();
  }

  protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom)
  {
    // no clip this time, use whole drawing space here.
    g.setColor(UIDirectorLookAndFeel.getColor_F());

    // This draws a two-pixel line: color F one column left of x, then color C at x. Both start one
    // pixel above top. For x = 20 it fills columns 19 and 20.
    g.drawLine(x - 1, top - 1, x - 1, bottom);

    g.setColor(UIDirectorLookAndFeel.getColor_C());

    g.drawLine(x, top - 1, x, bottom);
  }

  protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right)
  {
    g.setColor(UIDirectorLookAndFeel.getColor_C());

    // Color C goes at y and color F on the row below, starting one pixel in. For y = 10 it fills
    // rows 10 and 11.
    g.drawLine(left, y, right, y);

    g.setColor(UIDirectorLookAndFeel.getColor_F());

    g.drawLine(left + 1, y + 1, right, y + 1);
  }

  protected MouseListener createMouseListener()
  {
     return new UIDirectorTreeBaseUI.TWGMouseHandler();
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
      // The flag is reset on every press so that an earlier press can never suppress this release.
      selectedOnPress = false;
      if (!e.isConsumed())
      {
        handleSelection(e, true);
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

			// A press acts only on a path that is not yet selected. A release acts on any path
			// under the pointer, so clicks on a selected node are handled on release.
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

          // getClosestPathForLocation also returns the last row for points below it, so the y test
          // rejects clicks in the empty space. selectedOnPress is already set at this point, so
          // the release is skipped as well.
          Rectangle bounds = getPathBounds(tree, path);
          // make sure the user clicked on a real row, not some empty space below
          if (e.getY() > bounds.y + bounds.height)
          {
            return; //User clicked outside of the tree
          }
			    //if left click  &  and clicked on the expansion handle
			    if (SwingUtilities.isLeftMouseButton(e))
			    {
		        // The expand control is checked only for the left button, and before any
		        // selection.
		        checkForClickInExpandControl(path, e.getX(), e.getY());
			    }
      	    //if clicked within the node's bounds
       	    int x = e.getX();
       	    // The left edge is excluded. For bounds.x = 40 and width = 60, x from 41 to 100 is
       	    // accepted.
       	    if (x > bounds.x && x <= bounds.x + bounds.width)
       	    {
				      // Selection happens only when no editor was started by this click.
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
        handleSelection(e, false);
      }
    }
  } // End of TWGMouseHandler

}
