/*
 * Paints a tree inside a tree-table so that its rows look like table rows. At install time the
 * tree takes the table background unless the application set its own color. The layout cache the
 * superclass creates is kept, so painting can walk the visible paths starting at the top of the
 * clip. Odd rows are filled with the alternate color and selected rows with the selection color,
 * across the full tree width. The superclass then paints the tree content over these fills.
 */
package com.syrerio.twg.guilibs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.TreePath;

public class UIDirectorTreeTableTreeBaseUI extends UIDirectorTreeBaseUI
{
    // constants
  private static final String CLASSNAME = "UIDirectorTreeTableTreeBaseUI";

    // instance variables

    private Color background = UIManager.getColor("Table.background");
	/**
	 * Stripe color for odd-numbered rows.
	 */
	private Color altBackground = UIManager.getColor("Table.alternateBackground");
	/**
	 * Fill color for selected rows.
	 */
	private Color selBackground = UIManager.getColor("Table.selectionBackground");


    /**
     * The layout cache created by the superclass, kept for painting
     * the row backgrounds.
     */
    private AbstractLayoutCache treeState = null;



  /**
   * The component argument is not used, and each call builds a new UI.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new UIDirectorTreeTableTreeBaseUI();
  }

   public UIDirectorTreeTableTreeBaseUI() {
        super();
        // If the alternate key is missing, the alternate color falls back to the plain table
        // background, so odd rows are filled invisibly.
        if(background == null)
        {
            background = UIManager.getColor("Table.background");
        }
		if(altBackground == null)
		{
      	  altBackground = UIManager.getColor("Table.background");
		}

   }

   /**
    * Installs the defaults and the table background color.
    */
   protected void installDefaults() {
       super.installDefaults();
	// A color the application set itself is kept; only a null or UIResource background is
	// replaced.
	if(tree.getBackground() == null || tree.getBackground() instanceof UIResource)
        {
            	tree.setBackground(background);
        }
   }

    /**
     * Creates the layout cache through the superclass and keeps a
     * reference to it.
     */
    protected AbstractLayoutCache createLayoutCache()
    {
      // paint reads this reference to enumerate paths and to get row bounds.
      treeState = super.createLayoutCache();
      return treeState;
    }

  public void paint(Graphics g, JComponent c)
 {
  if (tree == c)
  {
      // Striping happens only while the tree still uses the table background, so a custom
      // background turns it off.
      if (background.getRGB() == tree.getBackground().getRGB())
    {
        int width = tree.getWidth();

		Rectangle paintBounds =g.getClipBounds();
        Insets    insets      = tree.getInsets();
        if(insets == null)
            insets = new Insets(0, 0, 0, 0);
        // Find the item at 0, paintBounds[1].
        TreePath initialPath = getClosestPathForLocation(tree, 0,
                                       paintBounds.y);
        // Row numbering starts at the first path touching the clip top, so stripe parity matches
        // the absolute row index.
        Enumeration      paintingEnumerator = treeState.
                           getVisiblePathsFrom(initialPath);
        int              row = treeState.getRowForPath(initialPath);
        int              endY = paintBounds.y + paintBounds.height;

        g.setColor(altBackground);
        if(initialPath != null && paintingEnumerator != null) {
            boolean done = false;
            Rectangle boundsBuffer = new Rectangle();

			int i =0;
            // Paint the selected and alternating row backgrounds.
            while(!done && paintingEnumerator.hasMoreElements()) {
                TreePath path = (TreePath)paintingEnumerator.nextElement();

                if(path != null) {
                    Rectangle bounds = treeState.getBounds(path,boundsBuffer);

                    if(bounds != null) {
                        // Layout-cache bounds exclude the border, so they are shifted by the
                        // insets.
                        bounds.x += insets.left;
                        bounds.y += insets.top;
					    // A selected row is filled across the tree width, and the color is then
					    // reset to the stripe color.
					    if(tree.isRowSelected(row))
						 {
						 g.setColor(selBackground);
				  		   g.fillRect(insets.left, bounds.y, width, bounds.height);
						   g.setColor(altBackground);
						   	}

					else if((row%2)==1)
            	   			g.fillRect(insets.left, bounds.y, width, bounds.height);

				// With clip y=40 and height 60, endY is 100, so a 20-pixel row at y=80 ends the
				// loop.
				if((bounds.y + bounds.height)>=endY)
                            done = true;
					}
                    else
                        done = true;
                // The row index advances for every enumerated path, keeping the parity in step.
                row++;
					}
			}
		}
   }
   }
   // This runs after the fills, so tree content is drawn over the row backgrounds.
   super.paint(g,c);
  }

}
