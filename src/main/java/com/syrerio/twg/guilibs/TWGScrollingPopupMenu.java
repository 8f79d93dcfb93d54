package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * This class displays a popup menu whose items can be scrolled with up and down arrow items when they do not fit on
 * the screen.
 *  
 */
public class TWGScrollingPopupMenu extends TWGPopupMenu implements ActionListener {

  private JMenuItem topScrollItem = null;
  private JMenuItem bottomScrollItem = null;
  /**
   * isShowing picks whether lookups work on the visible page (true) or on the full list (false).
   */
  private boolean isShowing = false;
  /**
   * Set by scrollDown and scrollUp so the next fixPopupSize keeps the scrolled position instead of
   * going back to the first page.
   */
  private boolean isScrolling = false;

  private TWGScrollingHelper scrollingHelper = null;

  private Point lastScreenLoc = null;
  private Component lastInvoker = null;

  private Object LOCK = new Object();

  private static ImageIcon upImage;
  private static ImageIcon downImage;
  static {
    // Either icon may fail to load; the constructor then uses the localized "up" and "down" text
    // labels.
    Image upImg = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/Menu-up-arrows.gif");
    Image downImg = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/Menu-down-arrows.gif");

    if (upImg != null) {
      upImage = new ImageIcon(upImg);
    }
    if (downImg != null) {
      downImage = new ImageIcon(downImg);
    }
  }

  /**
   * Construct a Popup Menu
   */
  public TWGScrollingPopupMenu() {
    this(null, -1);
  } //- TWGScrollingPopupMenu

  /**
   * @param max
   *          int maximum number of items shown at once
   */
  public TWGScrollingPopupMenu(int max) {
    this(null, max);
  } //- TWGScrollingPopupMenu(int)

  /**
   * Construct a Popup Menu
   * 
   * @param label
   *          java.lang.String label
   * @param max
   *          int maximum number of items shown at once
   */
  public TWGScrollingPopupMenu(String label, int max) {
    super(label);
    isShowing = false;
    ResourceBundle resources = ResourceBundle.getBundle("com.syrerio.twg.guilibs.TWGGUILibsResources", Locale.getDefault());

    if (upImage != null) {
      topScrollItem = new JMenuItem(upImage);
    } else {
      topScrollItem = new JMenuItem(resources.getString("up"));
    }
    topScrollItem.addActionListener(this);

    if (downImage != null) {
      bottomScrollItem = new JMenuItem(downImage);
    } else {
      bottomScrollItem = new JMenuItem(resources.getString("down"));
    }
    bottomScrollItem.addActionListener(this);

    // The helper gets both arrow items so it can place them around the visible page.
    scrollingHelper = new TWGScrollingHelper(max, topScrollItem, bottomScrollItem, 2);
  } //- TWGScrollingPopupMenu(String, int)

  public void addSeparator() {
    add(new JSeparator());
  }

  /**
   * @param invoker
   *          java.awt.Component - component that invokes the popup menu
   * @param x
   *          int x axis coordinate
   * @param y
   *          int y axis coordinate
   */
  public void show(Component invoker, int x, int y) {
    isShowing = true;
    if (getHeight() == 0) {
      setSize(getPreferredSize());
    }
    // The origin and invoker are saved because a click on an arrow shows the popup again at the
    // same spot.
    lastScreenLoc = new Point(x, y);
    lastInvoker = invoker;
    fixPopupSize(invoker, x, y);
    super.show(invoker, x, y);
  }

  /**
   * Rescale the popup menu if needed
   */
  private void fixPopupSize(Component invoker, int x, int y) {
    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
    Point screenLoc = new Point(x, y);
    SwingUtilities.convertPointToScreen(screenLoc, invoker);

    int aboveHeight = screenRect.y - screenLoc.y;
    int belowHeight = (screenRect.y + screenRect.height) - screenLoc.y;
    if (aboveHeight < 0) {
      aboveHeight = -aboveHeight;
    }
    if (belowHeight < 0) {
      belowHeight = -belowHeight;
    }

    // Paging starts only when the popup is taller than both the space above and below its origin;
    // otherwise the full list stays.
    if (getHeight() > aboveHeight && getHeight() > belowHeight) {
      int screenHeight = 0;
      if (aboveHeight > belowHeight) {
        screenHeight = aboveHeight;
      } else {
        screenHeight = belowHeight;
      }
      scrollingHelper.setMaxFit(screenHeight);
      if (!isScrolling) {
        scrollingHelper.doFirstScroll();
      } else {
        // Consumed here, so only the show call right after a scroll keeps its position.
        isScrolling = false;
      }
      scrollingHelper.reDetermineVisibleMenu();
      rebuildMenu();

    }
  }

  private void rebuildMenu() {
    // Zeroing the size makes pack measure the new page only.
    this.setSize(new Dimension(0, 0));
    super.removeAll();
    Enumeration visibleMenuItems = scrollingHelper.getVisibleMenuItems();
    while (visibleMenuItems.hasMoreElements()) {
      Component comp = (Component) visibleMenuItems.nextElement();
      super.add(comp);
    }

    // The selection is cleared because the item it pointed to may no longer be on the page.
    this.getSelectionModel().clearSelection();
    pack();
    invalidate();
    validate();
    if (getHeight() == 0) {
      setSize(getPreferredSize());
    }
  }

  /**
   * @param b
   *          java.lang.boolean true or false
   */
  public void setVisible(boolean b) {
    isShowing = b;
    super.setVisible(b);
  }

  /**
   * Refresh the menu contents
   */
  public void refreshMenu() {
    if (isVisible()) {
      setVisible(false);
      pack();
      setVisible(true);
      invalidate();
      validate();
      repaint();
    } else {
      pack();
      invalidate();
      validate();
    }
  }

  /**
   * @param menuItem
   *          javax.swing.JMenuItem Add menuitem to this menu
   * 
   * @return javax.swing.JMenuItem - Returns menuItem
   */
  public JMenuItem add(JMenuItem menuItem) {
    // Always appends at the end of the helper's full list, not at the end of the visible page.
    insert(menuItem, scrollingHelper.getComponentCount(false));
    return menuItem;
  } //- add(JMenuItem)

  /**
   * @param comp
   *          Add component to this menu
   * 
   * @return java.awt.Component - Returns component
   */
  public Component add(Component comp) {
    insert(comp, scrollingHelper.getComponentCount(false));
    return comp;
  } //- add(Component)

  /**
   * @param comp
   *          Add component to this menu
   * @param index
   *          Component index
   */
  public Component add(Component comp, int index) {
    insert(comp, index);
    return comp;
  } //- add( component, index)

  //
  // Action actions
  //

  /**
   * @param text
   *          String text
   */
  public JMenuItem add(String text) {
    return add(new JMenuItem(text));
  } //- add(String text)

  /**
   * @param action
   *          Action action
   */
  public JMenuItem add(Action action) {
    JMenuItem mi = createActionComponent(action);
    mi.setAction(action);
    add(mi);
    return mi;
  } //- add(Action)

  /**
   * @param component
   *          component
   * @param index
   *          component index
   */
  public synchronized void insert(Component component, int index) {
    synchronized (LOCK) {
      // The container is emptied and filled again from the helper after every insert, so it only
      // ever holds the current page.
      internalRemoveAll();
      scrollingHelper.addMenuComponent(component, index);
      scrollingHelper.doFirstScroll();
      Enumeration visibleMenuItems = scrollingHelper.getVisibleMenuItems();
      while (visibleMenuItems.hasMoreElements()) {
        Component comp = (Component) visibleMenuItems.nextElement();
        super.add(comp);
      }
      if (isVisible()) {
        scrollingHelper.reDetermineVisibleMenu();
      }
      refreshMenu();
    }
  } //- insert(Component, index)

  /**
   * Scrolls the visible menu items down and shows the menu again.
   */
  public void scrollDown() {
    synchronized (LOCK) {
      scrollingHelper.scrollPopupDown();
      rebuildMenu();
    }
    isShowing = true;
    isScrolling = true;
    // The popup is shown again, so the page fits the space at the saved origin.
    show(lastInvoker, lastScreenLoc.x, lastScreenLoc.y);
  }

  /**
   * Scrolls the visible menu items up and shows the menu again.
   */
  public void scrollUp() {

    synchronized (LOCK) {
      scrollingHelper.scrollPopupUp();
      rebuildMenu();
    }
    isShowing = true;
    isScrolling = true;
    show(lastInvoker, lastScreenLoc.x, lastScreenLoc.y);
  }

  /**
   * Removes the menu item at the specified index
   * 
   * @param index
   *          Remove component index
   */
  public void remove(int index) {
    // Out of range indexes are ignored with no error.
    if (index >= 0 && index < scrollingHelper.getComponentCount(false)) {
      try {
        Component comp = scrollingHelper.getComponent(index, false);
        remove(comp);
      } catch (ArrayIndexOutOfBoundsException aix) {
      }
    }
  } //- remove(int index)  

  /**
   * Removes a menu item from this menu
   * 
   * @param comp
   *          Remove component from menu item
   */

  public void remove(Component comp) {
    synchronized (LOCK) {
      scrollingHelper.removeMenuComponent(comp);
      scrollingHelper.doFirstScroll();
      for (int i = super.getComponentCount() - 1; i >= 0; i--) {
        if (super.getComponent(i) == comp) {
          super.remove(i);
        }
      }
      if (isVisible()) {
        scrollingHelper.reDetermineVisibleMenu();
      }
      refreshMenu();
    }
  }

  private void internalRemoveAll() {
    // Removal runs from last to first so the indexes still to be removed stay valid.
    int totalItemCount = super.getComponentCount();
    for (int index = totalItemCount - 1; index >= 0; index--) {
      super.remove(index);
    }
  }

  /**
   * Clears everything in this menu
   */
  public void removeAll() {
    synchronized (LOCK) {
      scrollingHelper.removeAllMenuComponents();
      scrollingHelper.doFirstScroll();
      super.removeAll();
      if (isVisible()) {
        scrollingHelper.reDetermineVisibleMenu();
      }
      refreshMenu();
    }
  }

  /**
   * @param action
   *          Action action
   * @param index
   *          int index
   */

  public void insert(Action action, int index) {
    JMenuItem mi = createActionComponent(action);
    mi.setAction(action);
    insert(mi, index);
  }

  /**
   * @param index
   *          int index
   */
  public Component getComponent(int index) {

    Component comp = null;
    synchronized (LOCK) {
      // The answer depends on isShowing: the visible page while open, the full list while hidden.
      comp = scrollingHelper.getComponent(index, isShowing);
    }
    return comp;
  } //- getComponent

  /**
   * @param index
   *          int index
   */
  public Component getComponentAtIndex(int index) {

    Component comp = null;

    synchronized (LOCK) {
      comp = getComponent(index);
    }
    return comp;

  }

  /**
   * @param c
   *          java.awt.Component component
   */
  public int getComponentIndex(Component c) {

    int index = -1;

    synchronized (LOCK) {
      index = scrollingHelper.getComponentIndex(c, isShowing);
    }
    return index;
  }

  /**
   * Returns the number of components on this menu.
   * 
   * @return int
   */
  public int getComponentCount() {
    int count = 0;
    synchronized (LOCK) {
      count = scrollingHelper.getComponentCount(isShowing);
    }
    return count;
  }

  //--------------------------------------------------------------------------------------------
  // ActionListener (used for scrolling arrows)
  //----------------------------------------------------------------------------------------------

  /**
   * Called each time one of the scroll arrow items is selected.
   * 
   * @param ae
   *          ActionEvent
   */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();

    // Only the two arrow items route here; any other source is ignored.
    if (src.equals(bottomScrollItem)) {
      this.scrollDown();
    } else if (src.equals(topScrollItem)) {
      this.scrollUp();
    }
  }

  private void debugPrintMenuContents(String dir) {
    System.out.println(dir + " Menu Items are: ");
    for (int i = 0; i < (super.getComponentCount()); i++) {
      if (super.getComponent(i) instanceof JMenuItem) {
        System.out.println("     " + ((JMenuItem) super.getComponent(i)).getText());
      } else {
        System.out.println("     " + super.getComponent(i).getClass().getName());
      }
    }
  }
}
