package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGMenu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * TWGSortedMenu class.
 * A wrapper for a menu object so that it implements TWGWeightedMenu.
 */
public class TWGSortedMenu extends TWGMenu
  implements TWGWeightedMenu, TWGWeightedMenuItem
{
    /**
     * Used when this menu is itself placed inside another weighted menu.
     */
    private int ivSortingWeight;
    /**
     * When true, a parent popup does not add separators inside this cascade.
     */
    private boolean ivExcludeSeparatorCascade;

    //===========================================================================
    // Constructs TWGSortedMenu object.
    //	@param	text		--> menu text label
    //	@param	weight		--> menu item weight
    //===========================================================================
    public TWGSortedMenu(String text, int weight)
    {
        super(text);
        ivSortingWeight = weight;
        ivExcludeSeparatorCascade = false;
    }

    //===========================================================================
    // Add menu item to a menu wrapper. The weights of menu items are used to
    // determined the position in the menu.
    //===========================================================================
    public JMenuItem add(JMenuItem mi)
    {
        boolean inserted = false;

        // Items without a weight are always appended at the end.
        if(mi instanceof TWGWeightedMenuItem) {
            int currWeight = ((TWGWeightedMenuItem)mi).getSortingWeight();

            for( int i = 0; (i < getMenuComponentCount()) && !inserted; i++) {
                JMenuItem mitem = getItem(i);
                if( mitem instanceof TWGWeightedMenuItem ) {
                    // Inserted before the first weighted item with a higher weight, so that items
                    // of equal weight stay in label order.
                    if( ((TWGWeightedMenuItem)mitem).getSortingWeight() > currWeight ) {
                        insert(mi, i);
                        inserted = true;
                    }
                    else if((((TWGWeightedMenuItem)mitem).getSortingWeight() == currWeight)
                      && (mitem.getText().compareTo(mi.getText()) > 0)){
                        insert(mi, i);
                        inserted = true;
                    }					
                }
            }
        }
        // Also reached when every existing weight is lower or equal and earlier in label order.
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

        for( int i = 0; (i < getMenuComponentCount()) && (menuFound == null); i++ ) {
            Component currMenu = getMenuComponent(i);
            if(currMenu instanceof JMenu &&
              menuText.compareTo(((JMenu)(currMenu)).getText()) == 0) {
                menuFound = (JMenu)currMenu;
            }
        }
        return menuFound;
    }

    //===========================================================================
    // Get weight used to sort menu item in menu.
    //===========================================================================
    public int		getSortingWeight(){
        return ivSortingWeight;
    }

    //===========================================================================
    // Set weight used to sort menu item in menu.
    //	@param	weight			--> sorting wegiht
    //===========================================================================
    public void		setSortingWeight(int weight) {
        ivSortingWeight = weight;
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
        // A wInterval of zero or less adds no separators, which also avoids division by zero.
        for( int i = 0; (i < getMenuComponentCount()) && (wInterval > 0); i++) {
            Component mi = getMenuComponent(i);
            if(mi instanceof TWGWeightedMenuItem) {

                int currWeight = ((TWGWeightedMenuItem)mi).getSortingWeight();

                // Items fall into groups of weight/wInterval; with an interval of 100, weights 150
                // and 230 fall in groups 1 and 2, so a separator goes between them. A separator is
                // not doubled.
                if((i > 0) && (previousWeight / wInterval != currWeight / wInterval)
                  && !(getMenuComponent(i - 1) instanceof JSeparator))
                    insertSeparator(i);
                previousWeight = currWeight;
            }
        }

    }

    //===========================================================================
    // Set whether or not it is OK to separate cascading menu.
    //	@param	exclude		--> boolean
    //===========================================================================
    public final void setExcludeSeparatorCascade(boolean exclude)
    {
        ivExcludeSeparatorCascade = exclude;
    }

    //===========================================================================
    // Whether it is OK to separate cascading menu.
    //===========================================================================
    public final boolean isOKToSeparateCascade()
    {
        return !ivExcludeSeparatorCascade;
    }

    //===========================================================================
    // Get String representation of the object.
    //===========================================================================
    public String toString()
    {
        return getClass().getName() + "[ count=" + getMenuComponentCount() +
          ", label=" + getText() + ", wt=" + ivSortingWeight + " ]";
    }
}
