package com.syrerio.twg.guilibs;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager2;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A panel which can contain two children with adjustable bounds.
 * <p>
 * The child components are shown at adjustable different sizes and locations in the
 * panel, separated by a <code>TWGSplitBar</code>.
 * <p>
 * The <code>TWGSplitBar</code> catches drag events which adjust the bar and
 * returns the adjustments back to <code>TWGSplitPane</code>
 * which processes them as if they had occured itself.  This way, the code which
 * positions and manages the request is shared between the graphical element, and
 * the keyboard actions of the <code>TWGSplitPane</code>.
 * <p>
 * Other items of interest here:
 * <p>
 * <b>Keyboard Facilities:</b>
 * <p>
 * This panel sets up a series of key actions to allow splitbar positioning
 * to occur through the use of just the keyboard.  The keys are mapped as follows:
 * <br><li>HOME - Selects the maximum top/left location of the split bar
 * <br><li>END - Selects the maximum bottom/right location of the split bar
 * <br><li>LEFT, UP - Moves the split bar in the left or top direction
 * <br><li>RIGHT, DOWN - Moves the split bar in the right or bottom direction
 * <br><li>F8 - Starts key operations on the split bar adjusted with HOME, END, LEFT, RIGHT, UP, DOWN
 * <br><li>F6 - Toggle the current focus from the visible component to another component.
 *              This component may be one specified by a prior F6 implementation in a child
 *              TWGSplitPane
 * <p>
 * <b>Layout management:</b>
 * <p>
 * The panel uses its own layout manager to allow different <code>Component</code>
 * objects to be set into the panel's two sides with the panel's split bar between them.
 *
 */
public class TWGSplitPane extends JPanel {
  /**
   * Indicates use of the "North" constraint for this panel. This
   * is the left side of the panel when used in horizontal mode, and the top
   * side when used in vertical mode.
   */
  public static final String NORTH = "North";
  /**
   * Indicates use of the "West" constraint for this panel. This
   * is the same side as "North".
   */
  public static final String WEST = "West";
  /**
   * Indicates use of the "East" constraint for this panel. This
   * is the right side of the panel when used in horizontal mode, and the bottom
   * side when used in vertical mode.
   */
  public static final String EAST = "East";
  /**
   * Indicates use of the "South" constraint for this panel. This
   * is the same side as "East".
   */
  public static final String SOUTH = "South";
  /**
   * Indicates a "Horizontal" <code>setOrientation()</code> setting on a SplitPane.
   * <p>
   * This looks like  | <br>
   *                  | <br>
   * And has a vertical split bar dividing the panel into left and right sides.
   */
  public static final int SPLIT_HORIZONTAL = 0;
  /**
   * Indicates a "Vertical" <code>setOrientation()</code> setting on a SplitPane.
   * <p>
   * This looks like  - - --- <br>
   *                        <br>
   * And has a horizontal split bar dividing the panel into top and bottom sides.
   */
  public static final int SPLIT_VERTICAL = 1;
  /**
   * Indicates the number of pixels the split bar is moved during a keyboard move action.
   */
  protected static final int KEYBOARD_SPLIT_MOVE_OFFSET = 3;
  /**
   * Constraint name under which the constructor registers the split bar with the layout.
   * addLayoutComponent accepts it, but getLayoutComponent rejects it.
   */
  private static final String SPLITBAR = "SplitBar";
  private TWGSplitBar split; // This is display element which controls the split bar.
  private TWGSplitLayout layout; // This is the layout manager for this class.
  private int ivSplitBarWidth = 4; // This is the width of the split bar, default is 4px.
  private int ivOrientation = SPLIT_HORIZONTAL; // The current orientation of the split.
  /**
   * Held as a fraction from 0.0 to 1.0, not 0 to 100. layoutContainer multiplies it by the breadth
   * left after the insets and the bar width.
   */
  private float ivSplitPosition = 0.5f; // This defines the split position in pct.
  /**
   * Recomputed from ivSplitPosition on every layoutContainer call. It is the bar's leading edge in
   * pane coordinates, insets included, so writing it directly is overwritten at the next layout.
   */
  public int exactpos = 0; // This defines the split position in exact pixels.
  /**
   * Set only by F8 and cleared when the split bar loses focus. The arrow, HOME and END actions do
   * nothing while it is false.
   */
  private boolean splitKeyboardResize = false; // Whether the keyboard is currently adjusting the split bar.

  /**
   * Class constructor for <code>TWGSplitPane</code>
   * <p>
   * Creates a basic horizontal <code>TWGSplitPane</code> with no components visible on panel.
   */
  public TWGSplitPane() {
    this(SPLIT_HORIZONTAL, 4);
  }

  /**
   * Class constructor for <code>TWGSplitPane</code>
   * <p>
   * Create a basic <code>TWGSplitPane</code> with no components visible on panel
   * at the specified orientation and using the default split bar width of 4px.
   *
   * @param orientation The orientation the pane as one of {@link #SPLIT_HORIZONTAL} or {@link #SPLIT_VERTICAL}
   */
  public TWGSplitPane(int orientation) {
    this(orientation, 4);
  }

  /**
   * Class constructor for <code>TWGSplitPane</code>
   * <p>
   * Create a basic <code>TWGSplitPane</code> with no child components visible on panel
   * at the specified orientation and using the specified split bar width.
   *
   * @param orientation The orientation the pane as one of {@link #SPLIT_HORIZONTAL} or {@link #SPLIT_VERTICAL}.
   * @param splitWidth Split bar width.
   */
  public TWGSplitPane(int orientation, int splitWidth) {
    super();
    ivOrientation = orientation;
    ivSplitBarWidth = splitWidth;
    // The layout must be installed before the bar is added so that add() hands it the "SplitBar"
    // constraint, since layoutContainer uses the bar without a null check. ivOrientation must also
    // be set first, because the TWGSplitBar constructor reads it to choose its cursor.
    layout = new TWGSplitLayout(this);
    setLayout(layout);
    split = new TWGSplitBar(this);
    add(SPLITBAR, split);
    setupKeyActions();
  }

  /**
   * Sets up the key bindings for this splitpane.
   *
   */
  private void setupKeyActions() {
    // These bindings fire while focus is anywhere inside this pane. The focused component's own
    // bindings are processed before ancestor bindings, and with nested panes the innermost pane's
    // bindings are reached first.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F8"), "startResize");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F6"), "toggleFocus");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("HOME"), "selectMin");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("END"), "selectMax");
    // UP and LEFT both move toward side1 and DOWN and RIGHT toward side2, whatever the
    // orientation, so either key pair works in both modes.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("UP"), "negativeIncrement");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("DOWN"), "positiveIncrement");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("LEFT"), "negativeIncrement");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("RIGHT"), "positiveIncrement");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("KP_UP"), "negativeIncrement");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("KP_DOWN"), "positiveIncrement");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("KP_LEFT"), "negativeIncrement");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("KP_RIGHT"), "positiveIncrement");
    getActionMap().put("startResize", new KeyboardResizeToggleAction());
    getActionMap().put("toggleFocus", new ToggleSideFocusAction());
    getActionMap().put("selectMin", new KeyboardHomeAction());
    getActionMap().put("selectMax", new KeyboardEndAction());
    getActionMap().put("negativeIncrement", new KeyboardUpLeftAction());
    getActionMap().put("positiveIncrement", new KeyboardDownRightAction());
  }

  /**
   * Gets the width of the split bar.
   *
   * @return Width of split bar in pixels.
   */
  public int getSplitBarWidth() {
    return ivSplitBarWidth;
  }

  /**
   * Sets the width of the split bar.
   *
   * @param splitWidth Width of split bar in pixels.
   */
  public void setSplitBarWidth(int splitWidth) {
    // No revalidate is issued here, so the new width shows at the next layout pass.
    ivSplitBarWidth = splitWidth;
  }

  /**
   * Gets the orientation of the pane now.
   *
   * @return Current orientation of pane which will be one of the constants {@link #SPLIT_HORIZONTAL} or {@link #SPLIT_VERTICAL}
   */
  public int getOrientation() {
    return ivOrientation;
  }

  /**
   * Allows you to set the orientation of the pane after class instantiation.
   *
   * @param orient New orientation for pane. One of {@link #SPLIT_HORIZONTAL} or {@link #SPLIT_VERTICAL}.
   */
  public void setOrientation(int orient) {
    // The null check covers a call made before the constructor has created the bar. Only the
    // cursor is updated here; the layout picks up the new orientation at its next pass.
    ivOrientation = orient;
    if (split != null) {
      split.updateCursor();
    }
  }

  /**
   * Gets the current position of the split bar in percent of total size
   * of the <code>TWGSplitPane</code>.
   *
   * @return Position of split bar in percent.
   */
  public float getSplitBarPosition() {
    return ivSplitPosition;
  }

  /**
   * Allows you to set the position of the split bar in percent of total size
   * of the <code>TWGSplitPane</code>.
   *
   * @param pos Position to place split bar.
   */
  public void setSplitBarPosition(float pos) {
    // Not clamped here, unlike moveDeltaUpdate. layoutContainer uses the value unchanged.
    ivSplitPosition = pos;
  }

  /**
   * Updates the split bar position in relation to the distance it has been moved
   * from its current position.  This distance is specified as number of pixels from current location.
   * <p>
   * The pixel distance is converted to a fraction of the pane size and the
   * resulting position is kept between 0 and 1.
   *
   * @param deltaPos The number of pixels to move the split bar.
   */
  private void moveDeltaUpdate(int deltaPos) {
    int paneBreadth;
    // Get split pane breadth at the specific orientation it is at.
    if (ivOrientation == SPLIT_HORIZONTAL) {
      paneBreadth = this.getSize().width;
    } else {
      paneBreadth = this.getSize().height;
    }
    // The delta is divided by the full pane breadth, while layoutContainer scales the fraction by
    // the breadth minus insets and bar width. Example: width 304, no insets, bar 4, delta 3 gives
    // 3/304 ≈ 0.00987, which lays out as about 2.96 pixels before the int cast truncates. With a
    // breadth of 0, a nonzero delta becomes infinite and is clamped to 0 or 1.
    float deltaPosPercentage = (float) (deltaPos) / paneBreadth;
    float newOffset = this.getSplitBarPosition() + deltaPosPercentage;
    // Clamping keeps the bar inside the pane: 0 leaves side1 zero breadth, and 1 leaves side2 zero
    // breadth.
    if (newOffset < 0.0F) {
      newOffset = 0.0F;
    } else if (newOffset > 1.0F) {
      newOffset = 1.0F;
    }
    this.setSplitBarPosition(newOffset);
    // Assure any component changes are taken into account
    // before we return from this action.
    this.revalidate();
  }

  // Hack required to properly set focus on a
  // composite component (like ourselves).

  /**
   * Main purpose of this is to allow focus setting to occur properly for the composite
   * components.
   * <p>
   * If the component is a container, focus is placed on the default component of its
   * focus cycle, or on the next component of its focus cycle root ancestor that lies
   * inside it.  Otherwise the component itself is asked to take the focus.
   *
   * @param component The component which is to have focus placed upon it.
   */
  static void compositeRequestFocus(Component component) {
    if (component instanceof Container) {
      Container container = (Container) component;

      // A focus cycle root manages its own traversal, so its policy's default component is the
      // first target.
      if (container.isFocusCycleRoot()) {
        FocusTraversalPolicy policy = container.getFocusTraversalPolicy();
        Component comp = policy.getDefaultComponent(container);

        if (comp != null) {
          comp.requestFocus();
          return;
        }
      }

      Container rootAncestor = container.getFocusCycleRootAncestor();

      if (rootAncestor != null) {
        FocusTraversalPolicy policy = rootAncestor.getFocusTraversalPolicy();
        // Ask the enclosing cycle which component follows this container, and accept it only if it
        // lies inside the container; otherwise focus would leave the component being targeted.
        Component comp = policy.getComponentAfter(rootAncestor, container);

        if (comp != null && SwingUtilities.isDescendingFrom(comp, container)) {
          comp.requestFocus();
          return;
        }
      }
    }

    // Fallback for non-containers and for containers where no inner target was found. A null
    // component fails here.
    component.requestFocus();
  }

  /**
   * Layout manager which places the two sides of a <code>TWGSplitPane</code>
   * and the split bar between them.
   *
   */
  static class TWGSplitLayout implements LayoutManager2, Serializable {
    private Component side1;
    private Component side2;
    private Component splitBar;
    private TWGSplitPane ivPane;

    /**
     * Constuctor for <code>TWGSplitLayout</code>
     * <p>
     * Create an associated <code>TWGSplitPane</code> to this
     * layout manager.
     *
     * @param pane The pane which this layout manager is to maintain.
     */
    public TWGSplitLayout(TWGSplitPane pane) {
      super();
      ivPane = pane;
    }

    /**
     * This method adds a new layout component to the panel.  Only string (or null)
     * constraints are allowed to be specified in this method.  If the
     * constraint specified is null, then it is assumed to be "NORTH".
     *
     * @param comp The component to add to the layout.
     * @param constraints The constraint it belongs in (NORTH, EAST, WEST, SOUTH, or "SplitBar" as defined in this class).
     */
    public void addLayoutComponent(Component comp, Object constraints) {
      // Non-String constraints are rejected. null is allowed and defaults to NORTH below.
      if (constraints != null && !(constraints instanceof String)) {
        throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
      }
      addLayoutComponent((String) constraints, comp);
    }

    /**
     * Event method called when a new <code>Component</code> is added to our
     * container.
     *
     * @param name The name of the containment hierarchy (, or SplitBar if it is proper to do so.)
     * @param comp The <code>Component</code> which we are forcefully notified of our association to.
     */
    public void addLayoutComponent(String name, Component comp) {
      // Defaulting will take this input and properly
      // default it first, then we'll add it to the hierarchy
      // if it is accurately covered.
      if (name == null) {
        // A plain add(comp) therefore lands on side1.
        name = NORTH;
      }
      if (TWGSplitPane.NORTH.equals(name) || TWGSplitPane.WEST.equals(name)) {
        // A second add to the same side replaces the reference. The earlier component stays a
        // child of the pane but is no longer laid out.
        side1 = comp;
        return;
      }
      if (TWGSplitPane.SOUTH.equals(name) || TWGSplitPane.EAST.equals(name)) {
        side2 = comp;
        return;
      }
      // Any other name throws, since the comparisons are case-sensitive.
      if (TWGSplitPane.SPLITBAR.equals(name)) {
        splitBar = comp;
        return;
      }
      throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + name);
    }

    /**
     * This method returns the left component for the <code>TWGSplitPane</code>
     * if there is one currently assigned.
     *
     * @return The component associated as the left side of the <code>TWGSplitPane</code>, or <code>null</code> if non exists.
     */
    public Component getLeftComponent() {
      // WEST and NORTH both mean side1, so in vertical mode this returns the top component.
      return getLayoutComponent(TWGSplitPane.WEST);
    }

    /**
     * This method returns the right component for the <code>TWGSplitPane</code>
     * if there is one currently assigned.
     *
     * @return The component associated as the right side of the <code>TWGSplitPane</code>, or <code>null</code> if non exists.
     */
    public Component getRightComponent() {
      return getLayoutComponent(TWGSplitPane.EAST);
    }

    /**
     * This method chooses the appropriate component to reurn, depending on what the
     * caller asked for.  The following constants are acceptable input:
     * <br><li>NORTH
     * <br><li>EAST
     * <br><li>WEST
     * <br><li>SOUTH
     *
     * @params constraints An <code>Object</code> which should be a <code>String</code> (of the values listed above).
     *
     * @return A component corresponding to the constraints supplied, or <code>null</code> if the supplied constraint is <b><i>valid</b></i> but nothing exists in the layout for that constraint.
     */
    public Component getLayoutComponent(Object constraints) {
      Component comp = null;

      // A non-String constraint skips this block and returns null instead of throwing. "SplitBar"
      // throws, because the bar is not reachable through this method.
      if (constraints == null || constraints instanceof String) {
        String name = (String) constraints;

        if (name == null) {
          name = TWGSplitPane.NORTH;
        }
        if (TWGSplitPane.NORTH.equals(name) || TWGSplitPane.WEST.equals(name)) {
          comp = side1;
        } else if (TWGSplitPane.SOUTH.equals(name) || TWGSplitPane.EAST.equals(name)) {
          comp = side2;
        } else {
          throw new IllegalArgumentException("cannot get item from layout: unknown constraint: " + name);
        }
      }
      return comp;
    }

    /**
     * Notification to the TWGSplitLayout that a component has been deleted from its
     * containment.
     *
     * @param comp The component which has been deleted.
     */
    public void removeLayoutComponent(Component comp) {
      // Be sure we find it, so it really was a member of our layout.
      if (comp == side1) {
        side1 = null;
      } else if (comp == side2) {
        side2 = null;
      }
    }

    /**
     * This method provides the minimum layout size of the <code>Container</code>
     * being controlled by the <code>TWGSplitPane</code> layout manager.
     *
     * @return The minimum layout size.
     */
    public Dimension minimumLayoutSize(Container target) {
      // First create this as the minimum size, so we can reject
      // non-visible components.
      Dimension dim;
      // Along the split axis the sizes add, and across it the larger one wins. Example, horizontal
      // with bar 4 and visible sides of minimum 100x50 and 80x70: width 4+100+80 = 184 and height
      // 70, then the insets are added. Hidden or absent sides add nothing.
      if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
        dim = new Dimension(ivPane.getSplitBarWidth(), 0);
      } else {
        dim = new Dimension(0, ivPane.getSplitBarWidth());
      }
      if (side1 != null && side1.isVisible()) {
        Dimension d = side1.getMinimumSize();

        if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
          dim.width += d.width;
          dim.height = Math.max(d.height, dim.height);
        } else {
          dim.height += d.height;
          dim.width = Math.max(d.width, dim.width);
        }
      }
      if (side2 != null && side2.isVisible()) {
        Dimension d = side2.getMinimumSize();

        if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
          dim.width += d.width;
          dim.height = Math.max(d.height, dim.height);
        } else {
          dim.height += d.height;
          dim.width = Math.max(d.width, dim.width);
        }
      }
      Insets insets = target.getInsets();

      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;
      return dim;
    }

    /**
     * This method provides the preferred layout size of the <code>Container</code>
     * being controlled by the <code>TWGSplitPane</code> layout manager.  This helps
     * the entity which has asked for the calculation of the preferred layout size know what the
     * actual intended positioning is.
     *
     * @return The preferred layout size.
     */
    public Dimension preferredLayoutSize(Container target) {
      // First create this as the minimum size, so we can reject
      // non-visible components.
      Dimension dim;
      // Same sums as minimumLayoutSize, using preferred sizes.
      if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
        dim = new Dimension(ivPane.getSplitBarWidth(), 0);
      } else {
        dim = new Dimension(0, ivPane.getSplitBarWidth());
      }
      if (side1 != null && side1.isVisible()) {
        Dimension d = side1.getPreferredSize();

        if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
          dim.width += d.width;
          dim.height = Math.max(d.height, dim.height);
        } else {
          dim.height += d.height;
          dim.width = Math.max(d.width, dim.width);
        }
      }
      if (side2 != null && side2.isVisible()) {
        Dimension d = side2.getPreferredSize();

        if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
          dim.width += d.width;
          dim.height = Math.max(d.height, dim.height);
        } else {
          dim.height += d.height;
          dim.width = Math.max(d.width, dim.width);
        }
      }
      Insets insets = target.getInsets();

      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;
      return dim;
    }

    /**
     * This method provides the maximum layout size of the <code>Container</code>
     * being controlled by the <code>TWGSplitPane</code> layout manager.
     *
     * @return The maximum layout size.
     */
    public Dimension maximumLayoutSize(Container target) {
      // No upper bound, so the pane takes whatever its parent gives it.
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
      return 0.5F;
    }

    public float getLayoutAlignmentY(Container parent) {
      return 0.5F;
    }

    /**
     * Nothing is cached, so there is nothing to discard.
     */
    public void invalidateLayout(Container target) {
    }

    /**
     * Lays out the container in the specified panel.  This method makes positioning
     * adjustments on all of the <code>Component</code> items known to the layout
     * manager by:
     * <br><li>Getting the component
     * <br><li>Determining if we are to display this component.  (ie. non-null and visible())
     * <br><li>Using setBounds to correctly position the component in its new location.
     * <p>
     * This is how layout occurs for the entire container.
     *
     * @param target The container which we must lay out.
     */
    public void layoutContainer(Container target) {
      Insets insets = target.getInsets();
      Dimension tsize = target.getSize();
      int top = insets.top;
      int bottom = tsize.height - insets.bottom;
      int left = insets.left;
      int right = tsize.width - insets.right;

      // Position TWG Split Bar based on view side.
      if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
        // The bar's leading edge divides the free breadth by the fraction. Example: width 404, no
        // insets, bar 4, position 0.5 gives (404 - 0 - 4) * 0.5 + 0 = 200, so side1 covers 0–200,
        // the bar 200–204 and side2 204–404. The int cast truncates toward zero.
        ivPane.exactpos = (int) ((right - left - ivPane.getSplitBarWidth()) * ivPane.getSplitBarPosition()) + left;
      } else {
        ivPane.exactpos = (int) ((bottom - top - ivPane.getSplitBarWidth()) * ivPane.getSplitBarPosition()) + top;
      }
      // Adjust left/north side.
      if (side1 != null && side1.isVisible()) {
        if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
          // side1 runs from the leading inset up to the bar. At position 0 its breadth is 0.
          side1.setBounds(left, top, ivPane.exactpos - left, bottom - top);
        } else {
          side1.setBounds(left, top, right - left, ivPane.exactpos - top);
        }
      }
      // Adjust right/south side.
      if (side2 != null && side2.isVisible()) {
        // side2 starts just past the bar and runs to the trailing inset.
        int paneStart = ivPane.exactpos + ivPane.getSplitBarWidth();

        if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
          side2.setBounds(paneStart, top, right - paneStart, bottom - top);
        } else {
          side2.setBounds(left, paneStart, right - left, bottom - paneStart);
        }
      }
      // Position TWG Split Bar fixed width.
      if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
        // The bar is placed even when a side is hidden or absent. The hidden side's area is left
        // empty rather than given to the other side.
        splitBar.setBounds(ivPane.exactpos, top, ivPane.getSplitBarWidth(), bottom - top);
      } else {
        splitBar.setBounds(left, ivPane.exactpos, right - left, ivPane.getSplitBarWidth());
      }
    }

    /**
     * This overloads the conversion of this object entity to a <code>String</code> into a
     * simple way to display the essential layout information.
     * <br><li><b>Example:</b> <i>TWGSplitLayout[sbwdth=x,sbpos=y,orient=z]</i>
     * <br><li><b>Where:</b> x = pane split bar size
     * <br><li>y = is the distance in percent that the split bar value currently is.
     * <br><li>z = the orientation of the pane.
     *
     * @return TWGSplitBar Layout as a string
     */
    public String toString() {
      return getClass().getName() + "[sbwdth=" + ivPane.getSplitBarWidth() + ",sbpos=" + ivPane.getSplitBarPosition() + ",orient=" + ivPane.getOrientation() + "]";
    }
  }

  /**
   * Interior inner class which provides a means to display the TWGSplitBar through the
   * use of a JComponent, and allow the user to "drag" this split bar around on the screen to
   * resize the left/right sides of the pane component.
   * <p>
   * The <code>processMouseMotionEvent()</code> method performs the movement of the TWGSplitBar
   * through update of the owning TWGSplitPane position.
   *
   */
  static class TWGSplitBar extends JComponent implements FocusListener {
    private TWGSplitPane ivPane;

    /**
     * Constructor which uses a reference to a <code>TWGSplitPane</code> so that
     * it can properly catch dimensioning changes which occur and represent them adjusted
     * by the developer.
     *
     * @param pane Reference to the parent <code>TWGSplitPane</code>
     */
    public TWGSplitBar(TWGSplitPane pane) {
      super();
      ivPane = pane;
      // No MouseMotionListener is added, so this mask is what makes processMouseMotionEvent
      // receive drag events.
      enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
      updateCursor();
      addFocusListener(this);
    }

    /**
     * This notifies this component that it now has the input focus.
     *
     * @param e Focus event notification.
     */
    public void focusGained(FocusEvent e) {
    }

    /**
     * This notifies this component that it has lost the input focus,
     * which ends keyboard resizing.
     *
     * @param e Focus event notification.
     */
    public void focusLost(FocusEvent e) {
      // Leaving the bar ends keyboard resize mode, so the arrow keys stop moving it and F8 is
      // needed again.
      ivPane.splitKeyboardResize = false;
    }

    /**
     * This is the token to remove this panel from the containment of its owner
     * <code>TWGSplitPane</code>.
     *
     */
    public void removeNotify() {
      super.removeNotify();
    }

    /**
     * This method allows the <code>TWGSplitBar</code> to be displayed when it needs.
     * <br>By:
     * <br><li>Filling a box in
     * <br><li>Drawing a '------------' looking 3D rectangle into it.
     * <p>
     * The effect is of a single 3D-looking bar that is manipulatable on the display screen.
     *
     * @param g Graphical Elements where the <code>TWGSplitBar</code> is to occupy space.
     */
    public void paint(Graphics g) {
      Dimension sbSize = getSize();

      // One pixel smaller than the bar, so the right and bottom 3D edges fall inside its bounds.
      int wd = sbSize.width - 1;
      int ht = sbSize.height - 1;

      // Draw the bar with a darkened background colored 3-D effect.
      g.setColor(getBackground().darker());
      g.fill3DRect(0, 0, wd, ht, true);
    }

    /*
     * @return The preferred size of this split bar.
     */
    public Dimension getPreferredSize() {
      // Along the split axis the size is the pane's bar width, and across it the current size is
      // kept. layoutContainer sets the bounds itself and does not consult this.
      if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
        return new Dimension(ivPane.getSplitBarWidth(), getSize().height);
      }
      return new Dimension(getSize().width, ivPane.getSplitBarWidth());
    }

    /*
     * @return The minimum size of this split bar.
     */
    public Dimension getMinimumSize() {
      if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
        return new Dimension(ivPane.getSplitBarWidth(), getSize().height);
      }
      return new Dimension(getSize().width, ivPane.getSplitBarWidth());
    }

    /**
     * This allows action of the mouse movement on a <code>TWGSplitBar</code> to
     * occur.
     * <p>
     * When the user drags the split bar, the mouse position relative to the bar is
     * passed to the owning pane, which moves the split bar by that many pixels by
     * altering the percentage location of the splitbar between the containers.
     * <p>
     * The processing to move the splitpane mimics the keyboard
     * processing by adjusting the split bar position percentage.
     *
     * @param e The mouse event which just arrived, and gives us our x,y values to move around.
     */
    public void processMouseMotionEvent(MouseEvent e) {
      switch (e.getID()) {
        case MouseEvent.MOUSE_DRAGGED:
          int mousedelta;
          if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
            // The coordinate is relative to the bar's current origin, so it is the distance from
            // the bar's leading edge, not the change since the last event. Example: bar at x=200
            // and pointer at pane x=210 give getX() 10 and a move of about 10 pixels.
            // moveDeltaUpdate only revalidates, so events arriving before the next layout still
            // measure from the old position.
            mousedelta = e.getX();
          } else {
            mousedelta = e.getY();
          }
          ivPane.moveDeltaUpdate(mousedelta);
          break;
      }
      // Passed on so that any registered mouse motion listeners still receive every event.
      super.processMouseMotionEvent(e);
    }

    /**
     * This allows you to adjust the cursor to the <i>new-appropriate</i> cursor of the
     * <code>TWGSplitBar</code> for the current orientation of the pane.
     *
     */
    public void updateCursor() {
      if (ivPane.getOrientation() == SPLIT_HORIZONTAL) {
        // East-west resize cursor for a vertical bar, north-south for a horizontal one.
        setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
      } else {
        setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
      }
    }
  }

  /**
   * Action used for switching focus from one component to another.  This is used to process
   * the F6 key action stroke.
   * <p>
   * The focus moves to the other side of the <code>TWGSplitPane</code>, descending into
   * nested <code>TWGSplitPane</code>s and climbing to enclosing ones as needed.
   *
   */
  static class ToggleSideFocusAction extends AbstractAction {
    /**
     * Event processor which will focus on the next control in the <code>TWGSplitPane</code>
     * which may or may not be the one that currently exists.
     *
     * @param ae The current action performed.
     */
    public void actionPerformed(ActionEvent ae) {
      // The source is the pane whose input map held the F6 binding. With nested panes, that is the
      // innermost pane containing the focus.
      TWGSplitPane splitPane = (TWGSplitPane) ae.getSource();
      Component left = splitPane.layout.getLeftComponent();
      Component right = splitPane.layout.getRightComponent();
      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      Component focus = manager.getFocusOwner();
      Component focusOn = getNextSide(splitPane, focus);

      if (focusOn != null) {
        // Skip the request when focus is already on the target's side, for example after wrapping
        // back to the same side.
        if (focus != null && ((SwingUtilities.isDescendingFrom(focus, left) && SwingUtilities.isDescendingFrom(focusOn, left)) || (SwingUtilities.isDescendingFrom(focus, right) && SwingUtilities.isDescendingFrom(focusOn, right)))) {
          // The focus is already on the side that would be chosen.
          return;
        }
        TWGSplitPane.compositeRequestFocus(focusOn);
      }
    }

    /**
     * Internal method used for traversing the the <code>TWGSplitPane</code> list to
     * locate the next focus-able entity.
     *
     * @param splitPane The next split pane list to traverse.
     * @param focus The current focus component.
     * @return Focus Component for next item in list.
     */
    private Component getNextSide(TWGSplitPane splitPane, Component focus) {
      Component left = splitPane.layout.getLeftComponent();
      Component right = splitPane.layout.getRightComponent();
      Component next = null;

      // From side1, F6 goes into side2. Otherwise the search climbs to the enclosing pane, and at
      // the outermost pane it wraps to side1, or to side2 if side1 is empty.
      if (focus != null && SwingUtilities.isDescendingFrom(focus, left) && right != null) {
        next = getFirstAvailableComponent(right);
        if (next != null) {
          return next;
        }
      }
      // getAncestorOfClass starts at the parent, so this finds an enclosing pane, never splitPane
      // itself.
      TWGSplitPane parentSplitPane = (TWGSplitPane) SwingUtilities.getAncestorOfClass(TWGSplitPane.class, splitPane);

      if (parentSplitPane != null) {
        next = getNextSide(parentSplitPane, focus);
      } else {
        next = getFirstAvailableComponent(left);
        if (next == null) {
          next = getFirstAvailableComponent(right);
        }
      }
      return next;
    }

    /**
     * Internal method used to extract any <code>TWGSplitPane</code> that is straddling the
     * location indicated as the focus component.
     *
     * @param c The component in which a focus-able component is to be located.
     * @return Focus Component for the item indicated by the parameter.
     */
    private Component getFirstAvailableComponent(Component c) {
      // Descends through nested panes, preferring side1 at each level. Any other component is
      // returned as is, with no focusability check, and null returns null.
      if (c != null && c instanceof TWGSplitPane) {
        TWGSplitPane sp = (TWGSplitPane) c;
        Component left = getFirstAvailableComponent(sp.layout.getLeftComponent());
        if (left != null) {
          c = left;
        } else {
          c = getFirstAvailableComponent(sp.layout.getRightComponent());
        }
      }
      return c;
    }
  }

  /**
   * Action used for moving the splitter a fixed distance (in pixels) to the left or up.
   *
   */
  static class KeyboardUpLeftAction extends AbstractAction {
    /**
     * Event processor which will move the split bar position left in a horizontal system
     * or up in a vertical system by a fixed number of pixels.
     *
     * @param ev The current action performed.
     */
    public void actionPerformed(ActionEvent ev) {
      TWGSplitPane splitPane = (TWGSplitPane) ev.getSource();
      // Arrow keys move the bar only after F8. Example: on a 304-pixel-wide horizontal pane, each
      // press changes the fraction by 3/304.
      if (splitPane.splitKeyboardResize) {
        splitPane.moveDeltaUpdate(-KEYBOARD_SPLIT_MOVE_OFFSET);
      }
    }
  }

  /**
   * Action used for moving the splitbar to the bottom of the component if in a vertical
   * orientation organization, or the right of the component if in a horizontal orientation.
   * If you are not using keyboard acceleration to move the split bar (i.e. using the mouse
   * to adjust the split bar) this method has no effect.
   *
   */
  static class KeyboardEndAction extends AbstractAction {
    /**
     * Moves the splitPane to the position where it is furthest right (horizontal state)
     * or to the bottom dependent upon how the splitbar was orientated.
     * <p>
     * If you are not using keyboard acceleration to move the split bar (i.e. using the mouse
     * to adjust the split bar) this method has no effect.
     *
     * @param ev The current action performed.
     */
    public void actionPerformed(ActionEvent ev) {
      TWGSplitPane splitPane = (TWGSplitPane) ev.getSource();
      if (splitPane.splitKeyboardResize) {
        // The bar moves to the trailing edge, leaving side2 zero breadth.
        splitPane.setSplitBarPosition(1.0F);
        splitPane.revalidate();
      }
    }
  }

  /**
   * Action used for toggling the splitbar to the top or left of the component
   * dependent upon how the splitbar was orientated.
   * If you are not using keyboard acceleration to move the split bar (i.e. using the mouse
   * to adjust the split bar) this method has no effect.
   *
   */
  static class KeyboardHomeAction extends AbstractAction {
    /**
     * Moves the splitPane to the position of the top (vertical state) or to the left
     * (horizontal state) dependent upon how the splitbar was orientated.
     * <p>
     * If you are not using keyboard acceleration to move the split bar (i.e. using the mouse
     * to adjust the split bar) this method has no effect.
     *
     * @param ev The current action performed.
     */
    public void actionPerformed(ActionEvent ev) {
      TWGSplitPane splitPane = (TWGSplitPane) ev.getSource();
      if (splitPane.splitKeyboardResize) {
        // The bar moves to the leading edge, leaving side1 zero breadth.
        splitPane.setSplitBarPosition(0.0F);
        splitPane.revalidate();
      }
    }
  }

  /**
   * Action used for moving the splitter a fixed distance (in pixels) to the right or down.
   * If you are not using keyboard acceleration to move the split bar (i.e. using the mouse
   * to adjust the split bar) this method has no effect.
   *
   */
  static class KeyboardDownRightAction extends AbstractAction {
    /**
     * Event processor which will move the split bar position right in a horizontal system
     * or down in a vertical system by a fixed number of pixels.
     * <p>
     * If you are not using keyboard acceleration to move the split bar (i.e. using the mouse
     * to adjust the split bar) this method has no effect.
     *
     * @param ev The current action performed.
     */
    public void actionPerformed(ActionEvent ev) {
      TWGSplitPane splitPane = (TWGSplitPane) ev.getSource();
      if (splitPane.splitKeyboardResize == true) {
        splitPane.moveDeltaUpdate(KEYBOARD_SPLIT_MOVE_OFFSET);
      }
    }
  }

  /**
   *
   * Action used for toggling ON resizing the splitliner using the keyboard (F8).
   *
   */
  static class KeyboardResizeToggleAction extends AbstractAction {
    /**
     * Action that moves the focus to the split bar and switches to keyboard
     * resizer mode which allows the user to adjust the location of the splitbar.
     *
     * @param ev The current action performed.
     */
    public void actionPerformed(ActionEvent ev) {
      TWGSplitPane splitPane = (TWGSplitPane) ev.getSource();
      // F8 only switches the mode on, and pressing it again has no effect. The mode ends when the
      // bar loses focus.
      if (!splitPane.splitKeyboardResize) {
        // Focus goes to the bar so that its focusLost handler can later end the mode.
        splitPane.split.requestFocus();
        splitPane.splitKeyboardResize = true;
        splitPane.revalidate();
      }
    }
  }
}
