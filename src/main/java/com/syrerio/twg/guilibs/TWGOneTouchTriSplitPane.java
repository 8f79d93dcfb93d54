package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

/**
 * <P><B>Description:</B>
 *    <BR>The TWGOneTouchTriSplitPane class provides a Tri Split panel
 *       but with added benefit of the ability to quickly collapse
 *       the panel to the right / left in addition to allowing
 *       the user to drag the split bar.
 * <P><B>Usage:</B>
 *    <BR>The TWGOneTouchTriSplitPanel can be instantiated like any other
 *        component and placed within a JPanel.
 */
public class TWGOneTouchTriSplitPane extends TWGTriSplitPane
{

  // By default, this is the width of the draggable divider between two
  //  components in this split pane
  protected int ivSplitBarWidth = 10;
  // Position of the last left bar location
  private float lastLeftBarLocation = super.getSplitBar1Position();
  // Position of the last right bar location
  private float lastRightBarLocation = super.getSplitBar2Position();

  /**
   * Indicates whether or not the split bar was just snapped
   */
  private boolean snapped = false;

  /**
   * This bar collapses or restores its side of the pane on a mouse click; the arrow direction
   * shows which of those a click will do.
   */
  protected class TWGOneTouchSplitBar extends TWGSplitBar
  {

    private boolean paintRightArrow = false;
    private TWGOneTouchTriSplitPane ivPane;

    public TWGOneTouchSplitBar(TWGOneTouchTriSplitPane pane, int splitId)
    {
      super(pane, splitId);
      ivPane = pane;
      // Bar 2 starts with its right arrow showing, so its first click collapses to the right; bar
      // 1 starts pointing left.
      if (getID() == 2)
        showRightArrow(true);
      // We want to grab all of the events that happen on this split
      //  bar
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Instructs the split bar to paint the right arrow
     * @param toShow boolean indicating which arrow to show
     */
    public void showRightArrow(boolean toShow)
    {
      paintRightArrow = toShow;
    }

    /**
     * @return boolean true if the right arrow is showing,
     *   and false otherwise
     */
    public boolean isRightArrowShowing()
    {
      return paintRightArrow;
    }

    /**
     * Paints the bar with arrows
     * @param g the Graphics object
     */
    public void paint(Graphics g)
    {
      Dimension sbSize = this.getSize();
      int wd = sbSize.width - 1;
      int ht = sbSize.height;
      g.setColor(TWGConsoleColor.getToolbarColor());
      g.fill3DRect(0, 0, wd, ht, true);
      boolean directionLeft = true;

      if (isRightArrowShowing())
      {
        directionLeft = false;
      }

      // The arrow is drawn 1 pixel from the left edge, vertically centred, with a size of 7.
      paintArrow(g, 1, this.getHeight() / 2, 7, directionLeft);

    }

    /**
     * Paints arrow used in One Touch functionality
     * @param g the Graphics
     * @param x int x coordinate
     * @param y int y coordinate
     * @param size size of the arrow
     * @param left boolean indicating if left-pointing or not
     */
    private void paintArrow(Graphics g, int x, int y, int size, boolean left)
    {
      g.setColor(UIManager.getColor("Button.foreground"));
      int j=0;

      // The size is at least 2. With size 7, mid = 2, and column i spans from mid-i to mid+i, so
      // the widest column sits at the tip for a left arrow and at x=0 for a right arrow.
      size = Math.max(size, 2);
      int mid = (size / 2) - 1;
      g.translate(x, y);

      if (left) {
        for (int i = 0; i < size; i++) {
          g.drawLine(i, mid-i, i, mid+i);
        }
      }
      else {
        j = 0;
        for (int i = size-1; i >= 0; i--) {
          g.drawLine(j, mid-i, j, mid+i);
          j++;
        }
      }

      g.translate(-x, -y);
    }

    /**
     * Processes mouse events
     * @param e MouseEvent
     */
    public void processMouseEvent(MouseEvent e)
    {
      // Only clicks are handled here; other mouse events are not passed to super, so the base
      // bar's own handling of them does not run.
      switch(e.getID())
      {
        case MouseEvent.MOUSE_CLICKED:
          handleOneTouch();
          break;
      }

    }


    /**
     * Handles one touch slider.
     */
    public void handleOneTouch()
    {

        /**
         * If split bar 1 is being operated on...
         */
        if (getID() == 1)
        {

          /**
           * If the right arrow is showing...
           */
          if (isRightArrowShowing())
          {
            // Have it so when the right arrow is showing the last LEFT
            //  bar location is stuck to the last RIGHT bar location
            if (ivPane.getLastLeftBarLocation() < ivPane.getSplitBar2Position())
            {
              // Restore the saved left position only if it leaves room for a bar width before bar
              // 2; otherwise move bar 1 by delta, and deltaUpdate clamps it against bar 2.
              if (ivPane.getLastLeftBarLocationInt() + ivPane.ivSplitBarWidth <
                  TWGOneTouchTriSplitPane.this.exactpos2)
              {

                ivPane.setSplitBar1Position(ivPane.getLastLeftBarLocation());
              }
              else
              {
                // We need to delta update here
                int deltaPos = ivPane.exactpos2 - (ivPane.exactpos1 +
                   ivPane.ivSplitBarWidth);
                TWGOneTouchTriSplitPane.this.deltaUpdate(deltaPos, 1);
              }
            }
            else
            {
              // We need to delta update here
              int deltaPos = ivPane.exactpos2 -
                ivPane.exactpos1 + ivPane.ivSplitBarWidth;
              TWGOneTouchTriSplitPane.this.deltaUpdate(deltaPos, 1);
            }

            // The arrow is chosen from the resulting position, because deltaUpdate may snap the
            // bar to 0.
            if (ivPane.getSplitBar1Position() == 0.0f)
              showRightArrow(true);
            else
              showRightArrow(false);
          }

          /*
           * Otherwise, the right arrow is not showing, so the first component
           *  has to be moved all the way to the left.
           */
          else
          {
            // Collapse fully to the left; setSplitBar1Position records the previous position as
            // the last left location first.
            ivPane.setSplitBar1Position(0.0f);
            showRightArrow(true);
          }

        }

        /**
         * Otherwise, split bar 2 was operated on
         */
        else
        {

          /**
           * If the right arrow is showing...
           */
          if (isRightArrowShowing())
          {
            // Collapse to the right; the maximum keeps the bar's own width visible.
            ivPane.setSplitBar2Position(ivPane.getMaxSplitBar2Position());
            showRightArrow(false);
          }

          /**
           * Otherwise, the last right location was snapped all
           *  the way to the right, so we need to snap it back to the last right position
           *  or move all of the components back within view if the last
           *  right position is off screen (this occurs if the last left bar
           *  was expanded enough to cover the last right bar position)
           */
          else
          {

            // If the last right position is after the first bar then we
            //  can reposition the last right position since it will not have been
            //  covered up
            if (ivPane.getLastRightBarLocation() > ivPane.getSplitBar1Position())
            {
              // Check to see if we'll be going off screen on the left
              if (ivPane.getLastRightBarLocationInt() >= TWGOneTouchTriSplitPane.this.exactpos1 + ivPane.ivSplitBarWidth)
              {
                // The saved location is right of bar 1 and at least a bar width past it, so it can
                // be restored directly.
                ivPane.setSplitBar2Position(ivPane.getLastRightBarLocation());
              }
              else
              {
                int deltaPos = ivPane.exactpos1 + ivPane.ivSplitBarWidth -
                  TWGOneTouchTriSplitPane.this.exactpos2;
                TWGOneTouchTriSplitPane.this.deltaUpdate(deltaPos, 2);
              }
            }
            // Otherwise the last right bar position is in line with the
            //   first (now covered up) bar, so we need to have both split
            //   bars move back into view, with the left bar back on screen
            //   there should be no need to worry about whether or not the
            //   right bar pushes everything off screen.
            else
            {
              // This places bar 2 one bar width to the right of bar 1.
              int deltaPos = ivPane.exactpos1 - ivPane.exactpos2 + ivPane.ivSplitBarWidth;
              TWGOneTouchTriSplitPane.this.deltaUpdate(deltaPos, 2);
            }

            if (ivPane.getSplitBar2Position() == ivPane.getMaxSplitBar2Position())
              showRightArrow(false);
            else
              showRightArrow(true);
          }
        }

        // Relayout is needed so the components follow the new bar positions before the arrow
        // repaints.
        ivPane.invalidate();
        ivPane.validate();
        this.repaint();
    }

  }

  /**
   * Constructor
   */
  public TWGOneTouchTriSplitPane()
  {
    // The default split bar width is 10 pixels.
    super(SPLIT_HORIZONTAL, 10);
  }

  /**
   * Constructor that allows ability to set the orientation
   * @param orientation mask for indicating orientation
   */
  public TWGOneTouchTriSplitPane(int orientation)
  {
    super(orientation, 10);
  }

  /**
   * Constructor that allows for specifying both the orientation
   * as well as the width of the split bar
   * @param orientation mask for indicating orientation
   * @param splitWidth int width of the split bar
   */
  public TWGOneTouchTriSplitPane(int orientation, int splitWidth)
  {
    super(orientation, splitWidth);
    ivSplitBarWidth = splitWidth;
  }

  /**
   * Builds the user interface of the split pane.
   * Creates the one touch split bars and adds them to the split pane
   */
   protected void buildView() {
     // These override the base bars so that both carry one-touch arrows; the casts to
     // TWGOneTouchSplitBar elsewhere depend on this.
     split1 = new TWGOneTouchSplitBar(this, 1);
     this.add("SplitBar1", split1);

     split2 = new TWGOneTouchSplitBar(this, 2);
     this.add("SplitBar2", split2);
   }

   /**
    * Sets the percentage the first split bar is from the top.
    *
    * @param pos value between 0.0 and 1.0 inclusive
    * @see #setSplitBar2Position
    */
   public void setSplitBar1Position(float pos)
   {
      // Positions at or below 1% count as collapsed, so the bar shows its right arrow to offer a
      // restore.
      if (pos <= 0.01f)
      {
        ((TWGOneTouchSplitBar)split1).showRightArrow(true);
      } else
      {
        ((TWGOneTouchSplitBar)split1).showRightArrow(false);
      }

      // The current position is saved before it changes; this is the value a one-touch restore
      // returns to.
      setLastLeftBarLocation(getSplitBar1Position());
      super.setSplitBar1Position(pos);
   }

   /**
    * Sets the percentage of the second split bar is from the top.
    * @param pos value between 0.0 and 1.0 inclusive
    * @see #setSplitBar1Position
    */
   public void setSplitBar2Position(float pos)
   {
      // Positions at or above 97% count as collapsed to the right, matching the snap threshold in
      // deltaUpdate.
      if (pos >= .97f)
      {
        ((TWGOneTouchSplitBar)split2).showRightArrow(false);
      } else
      {
        ((TWGOneTouchSplitBar)split2).showRightArrow(true);
      }

      setLastRightBarLocation(getSplitBar2Position());
      super.setSplitBar2Position(pos);
   }

   /**
    * Sets the last left bar location, used for one touch functionality
    * should be called everytime setSplitBar1Position is called
    * @param loc float  position of the last left bar
    */
   public void setLastLeftBarLocation(float loc)
   {
     lastLeftBarLocation = loc;
   }

   /**
    * Sets the last right bar location, used for one touch functionality
    * should be called everytime setSplitBar2Position is called
    * @param loc float  position of the last right bar
    */
   public void setLastRightBarLocation(float loc)
   {
     lastRightBarLocation = loc;
   }

   /**
    * Gets the last left bar location
    * @return float, offset of the last left bar position
    */
   public float getLastLeftBarLocation()
   {
     return lastLeftBarLocation;
   }

   /**
    * Gets the last right bar location
    * @return float, offset of the last right bar position
    */
   public float getLastRightBarLocation()
   {
     return lastRightBarLocation;
   }

   /**
    * Gets the last left bar location as an int
    * @return int  the x-value for the last expanded position
    */
   public int getLastLeftBarLocationInt()
   {
     // The fraction is converted using the width even when the pane is vertical.
     return (int)(lastLeftBarLocation * getSize().width);
   }

   /**
    * Gets the last right bar location as an int
    * @return int  the x-value for the last expanded position
    */
   public int getLastRightBarLocationInt()
   {
     return (int)(lastRightBarLocation * getSize().width);
   }

   /**
    * Does a delta update of the split bar
    */
   protected void deltaUpdate(int deltaPos, int splitId)
   {

     int newPos;
     int paneBreadth;


     if (getOrientation() == SPLIT_HORIZONTAL)
       paneBreadth = getSize().width;
     else
       paneBreadth = getSize().height;


     // Split bar 1 is being dragged
     if (splitId == 1)
     {
       newPos = exactpos1 + deltaPos;
     }
     // Split bar 2 is being dragged
     else
     {
       newPos = exactpos2 + deltaPos;
     }

     if (splitId == 1)
     {
        // Bar 1 may not pass bar 2 less its width plus 1, and bar 2 may not come closer than one
        // bar width after bar 1.
        if (newPos > exactpos2 - ivSplitBarWidth + 1)
        {
          newPos = exactpos2 - ivSplitBarWidth + 1;
        }
     }
     else
     {
        if (newPos < exactpos1 + ivSplitBarWidth)
        {
          newPos = exactpos1 + ivSplitBarWidth;
        }
     }


     // Within 2% of the start, bar 1 snaps to 0; from 97% on, bar 2 snaps flush to the end. For
     // example, a breadth of 500 snaps bar 1 at 10 or less and bar 2 at 485 or more, to 500 minus
     // the bar width.
     if ((splitId == 1) && (newPos <= .02 * paneBreadth))
     {
       newPos = 0;
       snapped = true;
     }
     else if ((splitId == 2) && (newPos >= .97 * paneBreadth))
     {
       newPos = paneBreadth - getSplitBarWidth();
       snapped = true;
     }


     // If paneBreadth is 0, as before layout, this gives NaN or infinity.
     float newOffset = (float)newPos / (float)paneBreadth;


     if (splitId == 1)
     {
       setSplitBar1Position(newOffset);
       // Update the appropriate last location
       if (snapped)
       {
         // After a snap, the restore target is overwritten with a fixed default (33% or 70%),
         // because the saved value would be the collapsed position.
         setLastLeftBarLocation(.33f);
         snapped = false;
       }

       split1.repaint();
     }
     else
     {
       setSplitBar2Position(newOffset);
       // Update the appropriate last location
       if (snapped)
       {
         setLastRightBarLocation(.70f);
         snapped = false;
       }

       split2.repaint();
     }

     invalidate();
     validate();

   }

   /**
    * Gets the maximum position allowed for the second split bar
    * @return float  between 0.0f and 1.0f indicating the offset for where the
    *   second split bar can be
    */
   public float getMaxSplitBar2Position()
   {
     // This uses the width or the height, following the orientation. A zero breadth
     // gives NaN or infinity.
     int breadth = (getOrientation() == SPLIT_HORIZONTAL) ? getSize().width : getSize().height;
     return (float)(breadth - getSplitBarWidth()) / breadth;
   }

   /**
    * Tells whether or not the right arrow is being shown for
    *  the desired split bar
    * @param splitBar 0 for the first split bar, 1 for the second
    */
   public boolean isRightArrowShowing(int splitBar)
   {
     // The indexes are 0-based here, unlike the bar IDs 1 and 2.
     if (splitBar == 0)
     {
       if ( ((TWGOneTouchSplitBar)split1).isRightArrowShowing() )
         return true;
     }
     else if (splitBar == 1)
     {
       if ( ((TWGOneTouchSplitBar)split2).isRightArrowShowing() )
         return true;
     }

     return false;
   }

   /**
    * Refreshes the user interface for all the panels of the split pane
    */
   public void updateUI(){
      super.updateUI();
      // The bars are null when updateUI runs during super construction, before buildView has
      // created them.
      if(split1 != null && split2 != null){
         split1.invalidate();
         split1.validate();
         split1.repaint();

         split2.invalidate();
         split2.validate();
         split2.repaint();
      }
   }
}
