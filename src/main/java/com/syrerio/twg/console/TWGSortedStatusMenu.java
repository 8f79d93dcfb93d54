package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGMenu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * TWGSortedStatusMenu class.
 * A wrapper for a menu object so that it implements TWGWeightedMenu.
 *
 */
public class TWGSortedStatusMenu extends TWGMenu
  implements TWGWeightedMenu, TWGWeightedMenuItem
{
    private int ivSortingWeight;
    private boolean ivExcludeSeparatorCascade;

    //===========================================================================
    // Constructs TWGSortedStatusMenu object.
    //	@param	text		--> menu text label
    //	@param	weight		--> menu item weight
    //===========================================================================
    public TWGSortedStatusMenu(String text, int weight)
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
        // Layout: the sorted items, then one separator, then the sinkers operator items. With 8
        // components and 2 sinkers, sorted items take indexes 0 to 5.
        int sortcount = this.getMenuComponentCount();

        // determine the end of the "sorted section"
        if (sinkers > 0)
            sortcount -= (sinkers + 1);

        if(mi instanceof TWGWeightedMenuItem) {
            int currWeight = ((TWGWeightedMenuItem)mi).getSortingWeight();
            for( int i = 0; (i < sortcount ) && !inserted; i++) {
                JMenuItem mitem = getItem(i);
                if( mitem instanceof TWGWeightedMenuItem ) {
                    if(((TWGWeightedMenuItem)mitem).getSortingWeight() > currWeight ) {
                        insert(mi, i);
                        inserted = true;
                    }
                    else if ((((TWGWeightedMenuItem)mitem).getSortingWeight() == currWeight)
                      && (mitem.getText().compareTo(mi.getText()) > 0)){
                        insert(mi, i);
                        inserted = true;
                    }
                }
            }
        }
        if(!inserted) {
            // Items are never appended after the operator section; unplaced items go at the end of
            // the sorted part, just before the separator.
            insert(mi, sortcount);
        }
        return mi;
    }

    //===========================================================================
    // Add operator to the unsorted section of the end of the menu.
    //===========================================================================
    public JMenuItem addOperator(JMenuItem mi)
    {
        boolean inserted = false;
        int sortcount = this.getMenuComponentCount();

        // determine the start of the "unsorted section"
        if (sinkers == 0)
        {
            insertSeparator(sortcount);
        }
        else
            sortcount -= sinkers;

        // Operators are kept in label order by themselves; weights are ignored here.
        for( int i = sortcount; (i < getMenuComponentCount()) && !inserted; i++) {
            JMenuItem mitem = getItem(i);
            if( mitem instanceof TWGWeightedMenuItem ) {
                if ((mitem.getText().compareTo(mi.getText()) > 0)){
                    insert(mi, i);
                    inserted = true;
                }
                else if ((mitem.getText().compareTo(mi.getText()) == 0)){
                    insert(mi, i);
                    inserted = true;
                }
            }
        }

        if(!inserted)
            super.add(mi);

        // Must count every operator added, since add and separateMenuItems rely on it to find the
        // end of the sorted part.
        sinkers++;
        return mi;
    }

    //===========================================================================
    // Get menu given menu text label.
    //	@param	menuText	--> menu text label
    //===========================================================================
    public JMenu getMenu(String menuText)
    {
        JMenu menuFound = null;

        for( int i = 0; (i < this.getMenuComponentCount()) && (menuFound == null); i++ ) {
            Component currMenu = getMenuComponent(i);
            if(currMenu instanceof JMenu &&
              menuText.compareTo(((JMenu)(currMenu)).getText()) == 0)
                menuFound = (JMenu)currMenu;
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
        int sortcount = this.getMenuComponentCount();

        // find end of "sorted Section"
        if (sinkers > 0)
            sortcount -= (sinkers + 1);

        // Only the sorted section is grouped; a separator inserted here moves the operator
        // section, so sortcount grows with each separator to keep the final sorted items checked.
        for( int i = 0; (i < sortcount ) && (wInterval > 0); i++) {
            Component mi = getMenuComponent(i);
            if(mi instanceof TWGWeightedMenuItem) {
                int currWeight = ((TWGWeightedMenuItem)mi).getSortingWeight();
                if((i > 0) && (previousWeight / wInterval != currWeight / wInterval)) {
                    insertSeparator(i);
                    sortcount++;
                    i++;
                }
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

    // number of operator items in the unsorted section at the end of the menu
    private int sinkers = 0;

}
