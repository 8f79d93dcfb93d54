package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGPopupMenu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * TWGSortedPopupMenu class.
 * A wrapper for a popup menu object so that it implements TWGWeightedMenu.
 *
 */
public class TWGSortedPopupMenu extends TWGPopupMenu
  implements TWGWeightedMenu
{

    //===========================================================================
    // Add menu item to a menu wrapper. The weights of menu items are used to
    // determined the position in the menu.
    //===========================================================================
    public JMenuItem add(JMenuItem mi)
    {
        boolean inserted = false;
        int currWeight;
        int menuCount;

        if(mi instanceof TWGWeightedMenuItem) {
            currWeight = ((TWGWeightedMenuItem)mi).getSortingWeight();
            // Counted once: the loop ends after the first insert, so growth of the menu does not
            // matter.
            menuCount = this.getComponentCount();

            for( int i = 0; (i < menuCount) && !inserted; i++) {
                Component mitem = getComponent(i);

                // The else binds to the inner if, so equal-weight ordering by label applies only
                // to weighted items.
                if(mitem instanceof TWGWeightedMenuItem )
                    if(((TWGWeightedMenuItem)mitem).getSortingWeight() > currWeight ) {
                        insert(mi, i);
                        inserted = true;
                    }
                    else if ((((TWGWeightedMenuItem)mitem).getSortingWeight() == currWeight)
                      && (((JMenuItem)mitem).getText().compareTo(mi.getText()) > 0)) {
                        insert(mi, i);
                        inserted = true;
						
                }
            }
        }
        if(!inserted)
            super.add(mi);
        return mi;
    }

    //===========================================================================
    // Get menu given menu text label.
    //	@param	menuText	--> menu text label
    //===========================================================================
    public JMenu getMenu(String menuText)
    {
        JMenu menuFound = null;

        for( int i = 0; (i < this.getComponentCount()) && (menuFound == null); i++ ) {
            Component currMenu = getComponent(i);
            if(currMenu instanceof JMenu &&
              menuText.compareTo(((JMenu)(currMenu)).getText()) == 0)
                menuFound = (JMenu)currMenu;
        }
        return menuFound;
    }

    //===========================================================================
    // Put separator bars in menus to group menu items of same types.
    // The weight of each menu item is used to determine menu items that are
    // in the same group.
    //	@param	wInterval		--> weightInterval, to determin group boundry
    //===========================================================================
    public void separateMenuItems(int wInterval)
    {
        int previousWeight = 0;
        for( int i = 0; (i < this.getComponentCount()) && (wInterval > 0); i++) {
            Component mi = getComponent(i);
            if(mi instanceof TWGWeightedMenuItem) {

                int currWeight = ((TWGWeightedMenuItem)mi).getSortingWeight();

                // Unlike TWGSortedMenu, no check for an existing separator before this one, so
                // repeated calls can stack separators.
                if((i > 0) && (previousWeight / wInterval != currWeight / wInterval))
                    insert(new JSeparator(), i);
                previousWeight = currWeight;
            }
            // Cascading sorted menus are grouped with the same interval unless they have opted
            // out.
            if(mi instanceof TWGSortedMenu)
                if(((TWGSortedMenu)mi).isOKToSeparateCascade())
                    ((TWGSortedMenu)mi).separateMenuItems(wInterval);
        }
    }

    //===========================================================================
    // Get String representation of the object.
    //===========================================================================
    public String toString()
    {
        return getClass().getName() + "[ count=" + getComponentCount() + " ]";
    }
}
