package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A popup menu that shows the available group categories.
 */
public class ContentsTitlePopupMenu extends TWGPopupMenu implements PopupMenuListener, ActionListener {

    /**
     * Constructs a popup menu.
     *
     * @param showCategoriesVal If <code>false</code>, no category 
     * names are included in the popup menu.
     */
    public ContentsTitlePopupMenu(boolean showCategoriesVal) {
        super();
        this.addPopupMenuListener(this);
        resourceBundle = ResourceBundle.getBundle(resourceBundleName);
        showCategories = showCategoriesVal;
    }

    private boolean showCategories = true;

    private ResourceBundle resourceBundle = null;
    private String resourceBundleName = "com.syrerio.twg.console.MainViewResources";

    /**
     * Builds the content of the menu with items describing all of the 
     * "leaf" group categories below the top level of the device groups view.
     * Top level group categories are treated as menus containing the leaf
     * level groups within the category. Leaf level group categories (and all
     * group categories if <code>false</code> used with the constructor)
     * are items that display the contents of the group.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        String accessibleDescTemplate = null;

        // The menu is rebuilt from the current groups tree every time it opens, so it reflects
        // groups added or removed since the last display.
        removeAll();

        addSeparator();

        // insert new points at top of menu
        int position = 0;

        final UFTreeListView groupsView = ((TriPanelView)TWGMainGUI.getMainConsole().getView()).getGroupsView();

        // iterate through top level categories
        for (Enumeration enum1 = groupsView.getRoot().children(); enum1.hasMoreElements();) {
            final TriPanelObject parentNode = (TriPanelObject)enum1.nextElement();
            final TWGConObject co = TWGConObject.FindObject(parentNode.getObjectID());
            JMenu menu = null;

            // we want to show popup menus for all but the default category
            if (showCategories && (!(co instanceof TWGConGroupCategory) || !((TWGConGroupCategory)co).isDefault())) {
                // add a menu to the popup menu for the parent
                menu = new JMenu(parentNode.getCaption());
                menu.setIcon(parentNode.getImage());
                add(menu, position++);

                addCategoryOpener(menu);
            }
            else if (co instanceof TWGConGroupCategory && ((TWGConGroupCategory)co).isDefault()) {
                // add a menu item representing this default group category
                final JMenuItem item = new JMenuItem(parentNode.getCaption());
                item.setName(item.getText());
                item.addActionListener(this);
                add(item, position++);
            }

            // the groups of the default category are added directly to the main menu
            final boolean appendToMainMenu =
                co instanceof TWGConGroupCategory && ((TWGConGroupCategory)co).isDefault();

            // iterate through each of the group categories at the top level
            for (Enumeration enum2 = parentNode.children(); enum2.hasMoreElements();) {
                final TriPanelObject childNode = (TriPanelObject)enum2.nextElement();

                // menu is null when categories are hidden or for the default category, so children
                // are then not nested.
                if (menu != null) {
                    addNodeToMenu(childNode, menu);
                }

                if (appendToMainMenu) {
                    final JMenuItem groupItem = createPathMenuItem(childNode);
                    add(groupItem);
                }
            }
        }

        // add a menu item for all categories
        if (showCategories) {
            final JMenuItem item =
                new JMenuItem(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "AllCategories"));
            item.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "AllCategoriesAccessibleDesc"));

            item.setName(item.getText());
            item.addActionListener(this);
            // Added last at index 0 so "all categories" stays first, above the categories inserted
            // earlier.
            add(item, 0);
        }
    }

    // adds a group category menu item
    private void addNodeToMenu(TriPanelObject node, JMenu menu) {
        JMenuItem item = null;

        // this recurses through all levels of the groups tree

        // check to see if it's a menu or a menu item
        if (node.getChildCount() > 0) {
            // It's a menu
            item = new JMenu(node.getCaption());
            item.setIcon(node.getImage());

            addCategoryOpener((JMenu)item);

            // add it to the parent menu
            menu.add(item);

            // recurse for this menu's children
            for (Enumeration enum1 = node.children(); enum1.hasMoreElements();) {
                addNodeToMenu((TriPanelObject)enum1.nextElement(), (JMenu)item);
            }
        }

        item = createPathMenuItem(node);

        // add it to the parent menu
        menu.add(item);
    }

    // each menu item is really a path so that we can figure out which category 
    // name it belongs to when we select it...use a special menu item for the
    // purpose
    private JMenuItem createPathMenuItem(TriPanelObject node) {
        TreeNode nodeList[] = node.getPath();
        List pathList = new ArrayList(nodeList.length);

        // The path is stored leaf first, up to the root, matching the order actionPerformed walks
        // parents from the matched node.
        for (int i = nodeList.length - 1; i >= 0; i--) {
            if (nodeList[i] != null && nodeList[i] instanceof TriPanelObject) {
                pathList.add(((TriPanelObject)nodeList[i]).getCaption());
            }
        }

        JMenuItem item = new PathMenuItem(node.getCaption(), node.getImage(), pathList);
        item.setName(node.getCaption());
        item.addActionListener(this);

        return item;
    }

    // needs to contain menu text and path info
    private class PathMenuItem extends JMenuItem {
        private List pathList;

        public PathMenuItem(String text, Icon icon, List pathList) {
            super(text, icon);
            this.pathList = pathList;
        }

        public Iterator iterator() {
            return pathList.iterator();
        }
    }

    private void addCategoryOpener(JMenu menu) {
        String text =
            MessageFormat.format(
                NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "OpenCategory"),
                new Object[] { menu.getText()});

        JMenuItem item = new JMenuItem(text, menu.getIcon());
        item.setName(menu.getText());
        item.addActionListener(this);
        // The opener goes at index 0 so it sits above the child entries added later.
        menu.add(item, 0);
    }

    /**
     * Invoked when the menu is no longer displayed. Has no action.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

    /**
     * Invoked when the menu is no longer displayed because of a mouse 
     * event or loss of focus. Has no action. 
     */
    public void popupMenuCanceled(PopupMenuEvent e) {}

    /**
     * Invoked when the user selects a category name from the popup menu.
     * If a category menu item is selected then the child nodes of that
     * group are displayed/replace the current display.
     * Otherwise the selected group is displayed/replaces the current display.
     */
    public void actionPerformed(ActionEvent e) {
        final JMenuItem selectedItem = (JMenuItem)e.getSource();

        // Selection is by caption, so the first node in preorder whose caption matches wins for
        // plain items.
        final UFTreeListView groupsView = ((TriPanelView)TWGMainGUI.getMainConsole().getView()).getGroupsView();

        // there isn't a selectNode(name) so we have to search
        // for the node in the model and then search for the object acting as
        // the node

        // use a preorder enumeration to look through the tree
        for (Enumeration enum1 =
            ((DefaultMutableTreeNode)groupsView.getModel().getRoot()).preorderEnumeration();
            enum1.hasMoreElements();
            ) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)enum1.nextElement();

            if (node instanceof UFTreeListViewObject) {
                UFTreeListViewObject tlvo = (UFTreeListViewObject)node;

                // check to see if the name matches and see if its a pathMenuItem we
                // need to check the path
                if (selectedItem.getName().equals(tlvo.getCaption())) {
                    if (selectedItem instanceof PathMenuItem) {
                        boolean pathMatched = true;
                        for (Iterator it = ((PathMenuItem)selectedItem).iterator(); it.hasNext();) {
                            String menuText = (String)it.next();

                            if (!tlvo.getCaption().equals(menuText)) {
                                // there's more than 1 selection with the same name
                                // and we just got the wrong one
                                pathMatched = false;
                                break;
                            }

                            final TreeNode treeNode = tlvo.getParent();

                            // Fails when the tree runs out before the stored path does, or when a
                            // parent is not a tree list view object.
                            if ((treeNode == null && it.hasNext())
                                || (treeNode != null && !(treeNode instanceof UFTreeListViewObject))) {
                                // paths must not match
                                pathMatched = false;
                                break;
                            }

                            tlvo = (UFTreeListViewObject)tlvo.getParent();
                        }

                        if (!pathMatched) {
                            continue;
                        }
                    }

                    // select the proper node and we're done
                    groupsView.selectNode(node);
                    return;
                }
            }
        }

        // go to the root if we can't find the desired node
        groupsView.selectNode(groupsView.getRoot());
    }
}
