package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.MenuItemUI;
import javax.swing.plaf.PopupMenuUI;

/**
 * Menu whose popup holds only the items that fit the available height; the rest go into a chain of
 * nested "more" sub menus, each holding one further page.
 */
public class TWGScrollingMenu extends TWGMenu {

  // A helper class which unifies all scrolling logic
  private TWGScrollingHelper scrollingHelper;

  private String moreString;

  private TWGPopupMenu popupMenu;

  private PopupMenuListener popupMenuPML;

  /**
   * Guards the helper's item list and the popup contents together, so add, remove and rebuild
   * never see each other half done.
   */
  private Object LOCK = new Object();

  /**
   * Default Constructor
   */
  public TWGScrollingMenu() {
    this(null, -1);
  }

  /**
   * @param i
   *          at most show i sub menus at once
   */
  public TWGScrollingMenu(int i) {
    this(null, i);
  }

  /**
   * @param s
   *          the menu title
   */
  public TWGScrollingMenu(String s) {
    this(s, -1);
  }

  /**
   * @param s
   *          the menu title
   * @param i
   *          at most show i sub menus at once
   */
  public TWGScrollingMenu(String s, int i) {
    super(s);
    // The limit of -1 from the shorter constructors is passed on unchanged; no scroll arrow items
    // are given here, since overflow goes to "more" sub menus instead.
    scrollingHelper = new TWGScrollingHelper(i, null, null, 1);
    ResourceBundle resources = ResourceBundle.getBundle("com.syrerio.twg.guilibs.TWGGUILibsResources", Locale.getDefault());
    moreString = (resources.getString("more"));
    // Creates the popup now so popupMenu is never null once construction ends.
    getPopupMenu();
  }

  public void updateUI() {
    // Installs UIs for both this menu and its own popup, which is held in a field of this class
    // rather than in the parent's popup.
    setUI((MenuItemUI) UIManager.getUI(this));
    if (popupMenu != null) {
      popupMenu.setUI((PopupMenuUI) UIManager.getUI(popupMenu));
    }

  }

  /**
   * Set the popup menu location
   * 
   * @param x
   *          Upper left corner x value
   * @param y
   *          Upper left corner y value
   * 
   */
  public void setMenuLocation(int x, int y) {
    if (popupMenu != null) {
      popupMenu.setLocation(x, y);
    }
  }

  /**
   * Determines the contents of the popup menu, based on the input screen size. Items that do not fit are placed in
   * nested "more" sub menus.
   * 
   * @param screenHeight
   *          The available height for the menu
   * 
   */
  private void rebuildMenu(int screenHeight) {
    synchronized (LOCK) {
      // Created before the first page is laid out so it can be appended as the last entry of the
      // top level popup.
      TWGMenu lastMoreMenu = new TWGMenu(moreString);
      // The size is zeroed and pack is called below so the popup measures only the new first page,
      // not the previous contents.
      popupMenu.setSize(new Dimension(0, 0));
      popupMenu.removeAll();
      scrollingHelper.resetForNewScreenHeight(screenHeight);
      Enumeration visibleMenuItems = scrollingHelper.getVisibleMenuItems();
      while (visibleMenuItems.hasMoreElements()) {
        Component comp = (Component) visibleMenuItems.nextElement();
        popupMenu.add(comp);
      }
      if (scrollingHelper.hasMoreScrolls()) {
        popupMenu.add(lastMoreMenu);
      }

      // Fix the popup size so you can tell what fits on the first go.
      popupMenu.pack();
      popupMenu.invalidate();
      popupMenu.validate();
      // pack can leave a zero height before the popup has been shown; the preferred size is used
      // then.
      if (popupMenu.getHeight() == 0) {
        popupMenu.setSize(popupMenu.getPreferredSize());
      }

      // Each later page goes into the current "more" menu, and a new nested "more" menu is added
      // only while pages remain, so the last page ends without an empty sub menu.
      while (scrollingHelper.hasMoreScrolls()) {
        scrollingHelper.scrollDown();
        visibleMenuItems = scrollingHelper.getVisibleMenuItems();
        while (visibleMenuItems.hasMoreElements()) {
          Component comp = (Component) visibleMenuItems.nextElement();
          lastMoreMenu.add(comp);
        }
        if (scrollingHelper.hasMoreScrolls()) {
          TWGMenu nextMoreMenu = new TWGMenu(moreString);
          lastMoreMenu.add(nextMoreMenu);
          lastMoreMenu = nextMoreMenu;
        }
      }
    }
  }

  /**
   * Determines the contents of the popup menu, using the larger of the space above and below this menu on the work
   * area.
   * 
   * @param screenSize
   *          The current screen height.
   * 
   */
  private void updateMenu(int screenSize) {
    // screenSize is not read; the height comes from the work area and this menu's screen position.
    int screenHeight = 0;
    int aboveHeight = 0;
    int belowHeight = 0;
    Container parent = this.getParent();

    // Needs this menu on screen; it is only reached when showing or refreshing.
    Point screenLoc = this.getLocationOnScreen();

    int popupHeight = popupMenu.getHeight();
    if (popupHeight == 0) {
      popupMenu.setSize(popupMenu.getPreferredSize());
    }

    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
    // Under a menu bar the popup opens below the bar, so the space below is measured from the
    // bar's bottom edge rather than from this item's top.
    if (parent instanceof JMenuBar) {
      aboveHeight = screenRect.y - screenLoc.y;
      belowHeight = (screenRect.y + screenRect.height) - (screenLoc.y + parent.getHeight());
    } else {
      aboveHeight = screenRect.y - screenLoc.y;
      belowHeight = (screenRect.y + screenRect.height) - screenLoc.y;
    }
    // make sure we deal with positive numbers here
    if (aboveHeight < 0) {
      aboveHeight = -aboveHeight;
    }

    if (belowHeight < 0) {
      belowHeight = -belowHeight;
    }

    // The larger side wins. Example: work area 0..1000, menu at y=300 under a 25 px bar gives
    // above 300 and below 675, so 675 is used.
    screenHeight = belowHeight;
    if (aboveHeight > belowHeight) {
      screenHeight = aboveHeight;
    }

    rebuildMenu(screenHeight);
  }

  /**
   * @param flag
   *          true or false
   */
  public void setPopupMenuVisible(boolean flag) {
    if (isEnabled()) {
      boolean isVisible = isPopupMenuVisible();
      if (isVisible != flag) {
        if (flag) {
          // Validated first so this menu's own location and size are current when the popup's
          // screen origin is computed.
          this.invalidate();
          this.validate();

          // Make sure the popup has a size before building the menu
          int popupHeight = popupMenu.getHeight();
          if (popupHeight == 0) {
            popupMenu.setSize(popupMenu.getPreferredSize());
          }

          // Build the menu
          updateMenu(TWGSystemInformation.getWorkAreaRect().height);
          Point p = getPopupMenuOrigin();
          popupMenu.show(this, p.x, p.y);

        } else {
          popupMenu.setVisible(false);
        }
      }
    }
  }

  /**
   * Refresh the menu contents
   */
  public void refreshMenu() {
    if (isShowing()) {
      // Hide, rebuild, then show, so the popup comes back with its contents laid out again.
      setPopupMenuVisible(false);
      updateMenu(TWGSystemInformation.getWorkAreaRect().height);
      setPopupMenuVisible(true);
      this.invalidate();
      this.validate();
      this.repaint();
    }
  }

  /**
   * @param menuItem
   *          menu item
   */
  public JMenuItem add(JMenuItem menuItem) {
    return (JMenuItem) add((Component) menuItem);
  }

  /**
   * @param component
   *          Add component to this menu
   * 
   * @return java.awt.Component - Returns component
   */
  public Component add(Component component) {
    // The helper keeps the full item list that rebuildMenu pages from; the Swing container is
    // updated too, so both hold every item.
    synchronized (LOCK) {
      scrollingHelper.addMenuComponent(component);
      // Paging goes back to the first page after every change to the item list.
      scrollingHelper.doFirstScroll();
      super.add(component);
    }
    return component;
  } //- add(Component)

  /**
   * @param component
   *          Add component to this menu
   * @param index
   *          Component index
   */
  public Component add(Component component, int index) {
    synchronized (LOCK) {
      scrollingHelper.addMenuComponent(component, index);
      scrollingHelper.doFirstScroll();
      super.add(component, index);
    }
    return component;

  } //- add( component, index)

  /**
   * @param text
   *          String text
   */
  public JMenuItem add(String text) {
    return add(new JMenuItem(text));
  }

  /**
   * @param action
   *          Action action
   */
  public JMenuItem add(Action action) {
    JMenuItem mi = createActionComponent(action);
    mi.setAction(action);
    add(mi);
    return mi;
  }

  /**
   * @param menuItem
   *          menu item
   * @param index
   *          menu item index
   */
  public JMenuItem insert(JMenuItem menuItem, int index) {
    synchronized (LOCK) {
      scrollingHelper.addMenuComponent(menuItem, index);
      scrollingHelper.doFirstScroll();
      super.insert(menuItem, index);
    }
    return menuItem;
  }

  /**
   * @param action
   *          Action action
   * @param index
   *          int index
   */
  public JMenuItem insert(Action action, int index) {
    JMenuItem mi = createActionComponent(action);
    mi.setAction(action);
    insert(mi, index);
    return mi;
  }

  /**
   * @param label
   *          menu item label
   * @param index
   *          menu item index
   */
  public void insert(String label, int index) {
    JMenuItem mi = new JMenuItem(label);
    insert(mi, index);
  }

  /**
   * Removes the menu item at the specified index
   * 
   * @param index
   *          Remove component index
   */
  public void remove(int index) {
    synchronized (LOCK) {
      // The index is read from the helper's full item list; it is looked up under the lock so
      // the item cannot change before it is removed.
      Component component = getMenuComponent(index);
      this.remove(component);
    }
  }

  /**
   * Removes a menu item from this menu
   * 
   * @param component
   *          Remove component from menu item
   */
  public void remove(Component component) {
    synchronized (LOCK) {
      scrollingHelper.removeMenuComponent(component);
      scrollingHelper.doFirstScroll();
      super.remove(component);
    }
  }

  /**
   * @param menuItem
   *          menu item
   */
  public void remove(JMenuItem menuItem) {
    remove((Component) menuItem);
  }

  /**
   * Clears everything in this menu
   */
  public void removeAll() {
    synchronized (LOCK) {
      scrollingHelper.removeAllMenuComponents();
      scrollingHelper.doFirstScroll();
      super.removeAll();
    }
  }

  public void insertSeparator(int index) {
    add(new JSeparator(), index);
  }

  public void addSeparator() {
    add(new JSeparator());
  }

  /**
   * @param i
   *          int
   */
  public Component getMenuComponent(int i) {
    // false asks the helper about its full list, so callers see every item, not only the page now
    // shown.
    return scrollingHelper.getComponent(i, false);
  }

  public Component[] getMenuComponents() {
    Component[] carray = null;
    int numComponents = scrollingHelper.getComponentCount(false);
    carray = new Component[numComponents];
    for (int i = 0; i < numComponents; i++) {
      carray[i] = scrollingHelper.getComponent(i, false);
    }
    return carray;
  }

  public int getMenuComponentCount() {
    return scrollingHelper.getComponentCount(false);
  }

  /**
   * @param i
   *          int index
   */
  public JMenuItem getItem(int i) {
    Component comp = scrollingHelper.getComponent(i, false);
    JMenuItem jmi = null;
    if (comp instanceof JMenuItem) {
      jmi = (JMenuItem) comp;
    }
    return jmi;
  }

  public int getItemCount() {
    return getMenuComponentCount();
  }

  /**
   * Overrides TWGMenu.addPopupListeners, to better handle cancel methods on the popupmenu.
   */
  protected void addPopupListeners() {
    // createWinListener and popupListener come from the parent menu class.
    popupListener = createWinListener(popupMenu);

    popupMenuPML = new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      // Only cancel is passed on; becoming visible or hidden needs no action here.
      public void popupMenuCanceled(PopupMenuEvent e) {
        fireMenuCanceled();
      }
    };
    popupMenu.addPopupMenuListener(popupMenuPML);

  }

  /**
   * Overrides TWGMenu.removePopupListeners method to better handle removing the popup menu listeners.
   */
  protected void removePopupListeners() {
    // popupListener is cleared without being removed from the popup.
    if (popupMenu != null) {
      popupMenu.removePopupMenuListener(popupMenuPML);
      popupListener = null;
    }
  }

  /**
   * Returns whether popup menu is visible
   */
  public boolean isPopupMenuVisible() {
    boolean bv = false;
    if (popupMenu != null) {
      // Reads through getPopupMenu, which cannot create a new popup here because the null check
      // has already passed.
      bv = getPopupMenu().isVisible();
    }
    return bv;
  }

  /**
   * @return javax.swing.JPopupMenu - Returns popup menu
   */
  public JPopupMenu getPopupMenu() {
    if (popupMenu == null) {
      popupMenu = new TWGPopupMenu();
      // The invoker is set before the listeners are added so the popup is tied to this menu from
      // the start.
      popupMenu.setInvoker(this);
      addPopupListeners();
    }
    return popupMenu;
  } //- getPopupMenu

}
