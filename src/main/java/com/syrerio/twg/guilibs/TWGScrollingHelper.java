package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/*
 * Description:  Class to handle the scrolling aspects of the hybrid TWGScrollingMenu
 */
class TWGScrollingHelper {

    //Variables related to scrolling
    private int         totalUsableItemCount;
    /**
     * A value of zero or less means the fit has not been computed yet; getMaxFit computes it on
     * first use.
     */
    private int         maxFit;
    private int         topIndex;
    /**
     * topIndex and bottomIndex are inclusive indexes into menuItemVect and bound the window
     * currently shown.
     */
    private int         bottomIndex;
    /**
     * Rebuilt from menuItemVect on every scroll. The scroll arrow items exist only here, never in
     * menuItemVect.
     */
    private Vector      visibleMenuItems = null;
    private Vector      menuItemVect = null;
    private JMenuItem   topScrollItem = null;
    private JMenuItem   bottomScrollItem = null;
    private boolean     hasBeenScrolled = false;
    /**
     * The number of arrow items reserved whenever scrolling is active. It is subtracted when
     * fitting items and added back when projecting height.
     */
    private int           numScrollItems;

    public TWGScrollingHelper(int maxFit, JMenuItem topScrollItem, JMenuItem bottomScrollItem, int numScrollItems) {
        this.maxFit = maxFit;
        this.topScrollItem = topScrollItem;
        this.bottomScrollItem = bottomScrollItem;
        this.numScrollItems   = numScrollItems;
        topIndex = 0;
        bottomIndex = 0;
        totalUsableItemCount = 0;
        visibleMenuItems = new Vector();
        menuItemVect = new Vector();
    }

    // Returns the MaxFit, if it is 0
    // then it determines the optimum
    // scroll size
    private int getMaxFit() {
        int retValue = maxFit;

        // This just prevents it from ever trying
        // to determine it more then once, just cache it
        if (retValue <= 0) {
            retValue = determineOptimumScrollSize();
            // A result of zero or less is stored too, so such a result is computed again on the
            // next call.
            maxFit = retValue;
         }
        return retValue;
    }

    /**
     * Adds a new menu item to the Menu
     *
     * @param c  The item to be added
     * @param where The position to insert at
     */
    public void addMenuComponent(Component c, int where) {
        // A position past the end appends instead of throwing.
        if (where <= menuItemVect.size())
            menuItemVect.insertElementAt(c, where);
        else
            menuItemVect.add(c);
        // Separators are kept in the list but never counted as usable items. This count is what
        // decides whether scroll arrows appear.
        if (! (c instanceof JSeparator)) {
            totalUsableItemCount++;
        }
    }

    public void addMenuComponent(Component c) {
        addMenuComponent(c, menuItemVect.size());
    }

    /**
     * Removes the passed item from the Menu's Tracking Vector
     *
     * @param c  The Menu Item to be removed
     */
    public void removeMenuComponent(Component c) {
        // The count is lowered even if c was not in the list, so only components that were added
        // should be passed here.
        menuItemVect.removeElement(c);
        if (! (c instanceof JSeparator)) {
            totalUsableItemCount--;
        }
    }

    /**
     * This removes all of the elements from the Master List
     * Menu Item collection
     */
    public void removeAllMenuComponents() {
        menuItemVect.removeAllElements();
        totalUsableItemCount = 0;
    }

    /**
     * Depending on if we are told to user the visible
     * element collection or the menuItem collection
     * it will return the size. Note that if no scrolling
     * happens, then both will return the same number
     *
     * @param countVisible Indicates if we should return the visible or all items count
     * @return The number of items in the collection
     */
    public int getComponentCount(boolean countVisible) {
        if (countVisible)
            return visibleMenuItems.size();
        else
            return menuItemVect.size();
    }

    /**
     * Returns the index of the passed in Component in the collection vector. Unless told
     * otherwise the Total Collection will be used instead of the visible part
     *
     * @param c  The component to look for
     * @param useVisible Indicates if to use the visible or all items
     * @return The index of where in the collection the component is
     */
    public int getComponentIndex(Component c, boolean useVisible) {
        int retIndex = -1;
        Vector menuVect = null;

        if (useVisible)
            menuVect = visibleMenuItems;
        else
            menuVect = menuItemVect;

        int nComponents = menuVect.size();

        for (int i=0; i<nComponents; i++) {
            Component comp = (Component)menuVect.elementAt(i);
            if (comp == c) {
                retIndex = i;
                break;
            }
        }
        return retIndex;
    }

    /**
     * Returns the appropriate component from the vector that the caller
     * specifies (visible or all) at the position requested
     */
    public Component getComponent(int pos, boolean useVisible) {
        Vector menuVect = null;
        if (useVisible)
            menuVect = visibleMenuItems;
        else
            menuVect = menuItemVect;

        // Both ends are checked so the caller gets a message naming the bad index.
        if (pos > menuVect.size()-1) {
            throw new ArrayIndexOutOfBoundsException("index " + pos + " greater than the number of items: " + menuVect.size());
        }
        if (pos < 0) {
            throw new ArrayIndexOutOfBoundsException("index " + pos + " is out of range");
        }

        return (Component)menuVect.elementAt(pos);
    }

    public Enumeration getVisibleMenuItems() {
        return visibleMenuItems.elements();
    }

    //=========================================================================================
    //The following methods deal with resetting and determining our optimum menu size
    //=========================================================================================

    /**
     * Forces the MaxFit to get recalculated given the new MaxHeight.
     *
     * @param maxHeight The new MaxHeight value
     */
    public void setMaxFit(int maxHeight) {
        maxFit = determineOptimumScrollSize(maxHeight);
    }
    /**
     * Recalculates the MaxFit for the new screen height and
     * shows the first page of items again.
     */
    public void resetForNewScreenHeight(int maxHeight) {
        // The new fit is stored first, because doFirstScroll lays out the first page from it.
        setMaxFit(maxHeight);
        doFirstScroll();
    }

    /**
     * Determines the optimum menu item size given the current screen resolution and
     * the number of elements to fit at a given instant
     *
     * @return integer representing the number of elements that fit at the current resolution
     */
    public int determineOptimumScrollSize() {
        // Uses the work area, so a taskbar at the bottom or top is accounted for
        Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
        return determineOptimumScrollSize(screenRect.height);
    }

    public int determineOptimumScrollSize(int maxHeight) {
        //Get the height of one menu item
        //  check for any seperators and records it's height
        JMenuItem testItemSize = new JMenuItem("WWyy");
        JSeparator separator = new JSeparator();

        // See how many separators we have, because we
        // want to subtract out their height before dividing
        int numSeparators = separatorCount();
        int separatorHeight = separator.getPreferredSize().height * numSeparators;
        Dimension menuItemSize = testItemSize.getPreferredSize();
        int menuItemHeight = menuItemSize.height;

        // Worked example: height 600, two separators of 4 px, items of 20 px. That gives
        // (600-8)/20 = 29, and 27 after two scroll items.
        int maxFitNumber = (maxHeight - separatorHeight) / menuItemHeight;

        // Subtract the scroll menu items we will need when
        // we are scrolling.
        maxFitNumber -= numScrollItems;

        // Leave one more item out unless the items
        // fill the height exactly
        if ((maxFitNumber+numScrollItems)*menuItemHeight+separatorHeight != maxHeight) {
            // Continuing the example, 29*20+8 = 588, not 600, so the leftover pixels cost one more
            // item and the result is 26.
            maxFitNumber--;
        }

        return maxFitNumber;
    }

    /**
     * Given the number of Menu Items that will fit on the screen, adds
     * however many Separators we have and the scroll items to get
     * the actual height of the window. This is used to tell the popup menu
     * the complete size of the window.
     *
     * @return The height (in pixels) that the popup window is expected to be
     */
    public int getProjectedHeight(int maxHeight) {
        JSeparator testSep = new JSeparator();
        int sepHeight = testSep.getPreferredSize().height;
        JMenuItem testMenuItem = new JMenuItem("WWyy");
        int miHeight = testMenuItem.getPreferredSize().height;

        // This overwrites the cached fit and resets the view to the first page as a side effect.
        maxFit = determineOptimumScrollSize(maxHeight);
        doFirstScroll();

        Enumeration visibleMenuItems = getVisibleMenuItems();
        int projectedHeight = 0;
        Component comp;

        while (visibleMenuItems.hasMoreElements()) {
            comp = (Component)visibleMenuItems.nextElement();
            if (comp instanceof JSeparator) {
                projectedHeight += sepHeight;
            }
            else {
                projectedHeight += miHeight;
            }
        }
        // Arrows are added only when more items lie below the first page.
        if (hasMoreScrolls()) {
            projectedHeight += miHeight*numScrollItems;
        }


        return projectedHeight;
    }

    private int separatorCount() {
        int sepCount = 0;
        for(int i=0; i<menuItemVect.size(); i++) {
            if ( menuItemVect.elementAt(i) instanceof JSeparator ) {
                sepCount++;
            }
        }
        return sepCount;
    }


    //  ***********************************************************
    //  Methods related to the actual scrolling take place here   *
    //  ***********************************************************
    public boolean hasMoreScrolls() {
        // True while the bottom of the window is not the last item.
        return (bottomIndex < menuItemVect.size()-1);
    }

    /**
     * This method updates the visible menu item vector as well as controlling
     * whether or not the scroll menu items need to be added or not.
     *
     * @param topIndex The item to treat as the top
     * @param bottomIndex The index to treat as the bottom
     */
    private void updateScrollOptions(int topIndex, int bottomIndex) {
    // OK now if we need to put in the scroll options do so
    //check for if we are at bottom, top or in middle

        if( totalUsableItemCount > getMaxFit() ) { // otherwise for sure we don't need it



            // At the top, only the down arrow is shown. At the bottom, only the up arrow. In
            // between, both are shown. The up arrow is always placed first and the down arrow
            // last.
            if ( topIndex == 0 ) {      //put UpScrollArrow Off and let the other on
                if (topScrollItem != null) {
                    if (visibleMenuItems.indexOf(topScrollItem) != -1) {
                        visibleMenuItems.removeElement(topScrollItem);
                    }
                }
                if (bottomScrollItem != null) {
                    if (visibleMenuItems.indexOf(bottomScrollItem) == -1) {
                        visibleMenuItems.addElement(bottomScrollItem);
                    }
                }
            } else {
                // bottomIndex is compared with the last index of the full list, not with the count
                // of usable items.
                if ( bottomIndex == menuItemVect.size()-1 ) { //put the DownScroll Menu off
                    if (bottomScrollItem != null) {
                        if (visibleMenuItems.indexOf(bottomScrollItem) != -1) {
                            visibleMenuItems.removeElement(bottomScrollItem);
                        }
                    }
                    if (topScrollItem != null) {
                        if (visibleMenuItems.indexOf(topScrollItem) == -1) {
                            visibleMenuItems.insertElementAt(topScrollItem, 0);
                        }
                    }
                } else { //Ugh, we must be in the middle, just add them appropriately
                    if (topScrollItem != null) {
                        if  (visibleMenuItems.indexOf(topScrollItem) == -1) {
                            visibleMenuItems.insertElementAt(topScrollItem, 0);
                        }
                    }
                    if (bottomScrollItem != null) {
                        if  (visibleMenuItems.indexOf(bottomScrollItem) == -1) {
                            visibleMenuItems.addElement(bottomScrollItem);
                        }
                    }
                }
            }
        } else {
            //Remove any scroll menus that could be left over from a previous menu
            //with a lot more items.
            if (topScrollItem != null) {
                if  (visibleMenuItems.indexOf(topScrollItem) != -1) {
                    visibleMenuItems.removeElement(topScrollItem);
                }
            }
            if (bottomScrollItem != null) {
                if  (visibleMenuItems.indexOf(bottomScrollItem) != -1) {
                    visibleMenuItems.removeElement(bottomScrollItem);
                }
            }
        }

    }

    /**
     * Builds the vector of visible menu items from the given
     * top and bottom indices
     *
     * @param topIndex The top visible item
     * @param bottomIndex The bottom visible item
     */
    private void determineVisibleMenu(int topIndex, int bottomIndex) {
        // The visible list is cleared first, so the indexOf checks in updateScrollOptions see only
        // this window.
        visibleMenuItems.removeAllElements();
        Component itemToAdd;

        //Now build the needed section
        for (int i=topIndex; menuItemVect.size()>0 && i<=bottomIndex; i++) {
            itemToAdd = (Component)menuItemVect.elementAt(i);
            visibleMenuItems.addElement(itemToAdd);
        }

        updateScrollOptions(topIndex, bottomIndex);
    }

    /**
     * Recalculates the visible menu items position. Just reuses the
     * determineVisibleMenu call with the current indices.
     *
     */
    public void reDetermineVisibleMenu() {
        determineVisibleMenu(topIndex, bottomIndex);
    }

    public boolean hasDoneFirstScroll() {
        return hasBeenScrolled;
    }

    public void doFirstScroll() {
        bottomIndex = getFirstBottomIndex();
        topIndex = 0;
        determineVisibleMenu(topIndex, bottomIndex);
        // The flag is set only after the first window exists, so the scroll methods build it once
        // before moving.
        hasBeenScrolled = true;
    }

    /**
     * Scrolls the menu up one view, skipping separators at the new bottom.
     *
     */
    public void scrollUp() {
        if ( !hasBeenScrolled ) {
            doFirstScroll();
        }
        int oldBottomIndex = bottomIndex;
        int oldTopIndex = topIndex;

        //Determine the new bottom indice
        bottomIndex = getPreviousBottomIndex(oldBottomIndex, oldTopIndex);
        //Determine the new topIndice
        topIndex = getPreviousTopIndex(oldBottomIndex, oldTopIndex);

        //Now regenerate the visible portion
        determineVisibleMenu(topIndex, bottomIndex);
    }

    /**
     * This just scrolls the entire popup menu up the full window (including scrolling
     * arrows). It does not behave like the menubar, and doesn't scroll a single item
     *
     */
    public void scrollPopupUp() {
        if ( !hasBeenScrolled ) {
            doFirstScroll();
        }
        int usableElements = 0;
        int nMax = getMaxFit();
        // The new window ends just above the old top and is filled upward with up to nMax usable
        // items.
        bottomIndex = topIndex-1;

        //This will take into account any scroll items
        if (bottomIndex < menuItemVect.size()-1) {
            // One slot is given to an arrow whenever items remain below the window.
            nMax--;
        }

        int tmpIndex = bottomIndex;
        while (usableElements < nMax && tmpIndex >= 0) {
            Component comp =(Component)menuItemVect.elementAt(tmpIndex);
            if (! (comp instanceof JSeparator) ) {
                usableElements++;
            }
            if (usableElements < nMax) {
                tmpIndex--;
            }
        }
        // Stepping past index 0 means the list ran out. The top snaps back to 0.
        if (tmpIndex < 0) { //If we overshoot the top, snap in
            tmpIndex++;
        }
        topIndex = tmpIndex;

        // When too few items lie above, the window is extended downward past the old top to use
        // the spare slots.
        if (usableElements < nMax) {
            //Now just out of curiosity lets make sure that this didn't fill up the rest of the
            //visible portion
            for (tmpIndex=bottomIndex+1; usableElements < nMax && tmpIndex < menuItemVect.size()-1; tmpIndex++) {
                Component comp =(Component)menuItemVect.elementAt(tmpIndex);
                if (! (comp instanceof JSeparator) ) {
                    usableElements++;
                }
            }

            if (tmpIndex > menuItemVect.size()-1) { //If we overshoot the bottom, snap in
                tmpIndex--;
            }
            bottomIndex = tmpIndex;
        }

        //Now we have all the optimum indices, regen the visible collection
        determineVisibleMenu(topIndex, bottomIndex);
    }

    /**
     * Scrolls the menu down one view, skipping separators at the new top.
     *
     */
    public void scrollDown() {
        if ( !hasBeenScrolled ) {
            doFirstScroll();
        }
        int oldBottomIndex = bottomIndex;
        int oldTopIndex = topIndex;

        //Determine the new bottom indice
        bottomIndex = getNextBottomIndex(oldBottomIndex, oldTopIndex);
        //Determine the new topIndice
        topIndex = getNextTopIndex(oldBottomIndex, oldTopIndex);

        //Now regenerate the visible portion
        determineVisibleMenu(topIndex, bottomIndex);
    }

    /**
     * Scrolls the entire popup menu down the full window, accounts for all the scroll
     * items.
     *
     */
    public void scrollPopupDown() {
        if ( !hasBeenScrolled ) {
            doFirstScroll();
        }
        int nMax = getMaxFit();
        topIndex = bottomIndex+1;

        //This will take into account any scroll items
        if (topIndex > 0) {
            // Any page after the first reserves a slot for the up arrow.
            nMax--;
        }

        int usableElements = 0;
        int tmpIndex = topIndex;
        while (usableElements < nMax && tmpIndex < menuItemVect.size()-1) {
            Component comp =(Component)menuItemVect.elementAt(tmpIndex);
            if (! (comp instanceof JSeparator) ) {
                usableElements++;
            }
            if (usableElements < nMax) {
                tmpIndex++;
            }
        }
        if (tmpIndex < menuItemVect.size()-1) {
            tmpIndex--;
        }
        bottomIndex = tmpIndex;
        // When too few items remain below, the window is filled upward so the last page stays
        // full.
        if (usableElements < nMax) {
            tmpIndex = topIndex-1;
            while (usableElements < nMax && tmpIndex >= 0) {
                Component comp =(Component)menuItemVect.elementAt(tmpIndex);
                if (! (comp instanceof JSeparator) ) {
                    usableElements++;
                }
                if (usableElements < nMax) {
                    tmpIndex--;
                }
            }
            if (tmpIndex < 0) {
                tmpIndex++;
            }
            topIndex = tmpIndex;
        }

        //Now regenerate the visible portion
        determineVisibleMenu(topIndex, bottomIndex);
    }

    /**
     * Returns the bottom index, taking into account separators and such
     *
     * @param currentBottomIndex The current bottomIndex
     * @param currentTopIndex The current topIndex
     * @return The new bottom index
     */
    private int getPreviousBottomIndex(int currentBottomIndex, int currentTopIndex) {
        //Determine the new bottom indice
        int newBottom = currentTopIndex-1;

        //Skip back over any separators
        Component comp = (Component)menuItemVect.elementAt(newBottom);
        while (comp instanceof JSeparator) {
            newBottom--;
            comp = (Component)menuItemVect.elementAt(newBottom);
        }
        return newBottom;
    }

    /**
     * Returns the previous top, taking into account the usual pre determined scroll
     * length as well as any separators encountered in the menu item collection
     *
     * @param currentBottomIndex The current bottomIndex
     * @param currentTopIndex The current topIndex
     * @return The new top index
     */
    private int getPreviousTopIndex(int currentBottomIndex, int currentTopIndex) {
        //Determine the new topIndice
        int usableElements = 0;
        int index = currentTopIndex;

        // Counts only non-separators toward the fit. The walk stops at index 0.
        while (usableElements < getMaxFit() && index>0) {
            index--;
            Component comp = (Component)menuItemVect.elementAt(index);
            if (! (comp instanceof JSeparator) ) {
                usableElements++;
            }
        }
        return index;
    }

    /**
     * Determines the bottom index, see if it can go below
     * the maxFit, if so, it takes separators into account
     *
     * @return The first bottom index
     */
    private int getFirstBottomIndex() {
        int usableElements = 0;
        int nMax = getMaxFit();
        int index = -1;

        // Returns the last index that still fits. For example, a fit of 3 over [item, sep, item,
        // item, item] gives 3. An empty list gives -1.
        while (usableElements < nMax && index < menuItemVect.size()-1) {
            index++;
            Component comp =(Component)menuItemVect.elementAt(index);
            if (! (comp instanceof JSeparator) ) {
                usableElements++;
            }
        }
        return index;
    }

    /**
     * Determines the next bottom indice that is visible
     *
     * @param currentBottomIndex The current bottomIndex
     * @param currentTopIndex The current topIndex
     * @return The new bottom index
     */
    private int getNextBottomIndex(int currentBottomIndex, int currentTopIndex) {
        int usableElements = 0;
        int nMax = getMaxFit();
        int index = currentBottomIndex;

        // Takes up to one fit's worth of usable items past the old bottom, stopping at the last
        // index.
        while (usableElements < nMax && index < menuItemVect.size()-1) {
            index++;
            Component comp =(Component)menuItemVect.elementAt(index);
            if (! (comp instanceof JSeparator) ) {
                usableElements++;
            }
        }
        return index;
    }
    /**
     * Determines what the next top indice should be, given
     * the current top and bottom indices, and if we can scroll any
     * further, also makes sure to account for separators. Should
     * never call this when you cannot scroll any deeper
     * @param currentBottomIndex The current bottomIndex
     * @param currentTopIndex The current topIndex
     * @return The new top index
     */
    private int getNextTopIndex(int currentBottomIndex, int currentTopIndex) {
        //Determine the new topIndice
        int newTop = currentBottomIndex+1;
        // Skips forward so a window never starts on a separator.
        Component comp = (Component)menuItemVect.elementAt(newTop);

        //Skip forward over any separators
        while (comp instanceof JSeparator) {
            newTop++;
            comp = (Component)menuItemVect.elementAt(newTop);
        }

        return newTop;
    }


    //***************************
    //Utility methods for debugging
    //***************************
    private void debugPrintMenuItemVect(String prefix) {
            System.out.println(prefix + " topIndex is: " + topIndex);
            System.out.println(prefix + " bottomIndex is: " + bottomIndex);
            System.out.println(prefix + " menuItemVect is: ");

        for(int i=0; i<menuItemVect.size(); i++) {
            if ( menuItemVect.elementAt(i) instanceof JMenuItem ) {
                System.out.println("     " + ((JMenuItem)menuItemVect.elementAt(i)).getText());
            } else {
                System.out.println("     " + menuItemVect.elementAt(i).getClass().getName());
            }
        }
    }
    private void debugPrintVisibleMenuItemVect(String prefix) {
        System.out.println(prefix + " visibleMenuItems is: ");
        for(int i=0; i<visibleMenuItems.size(); i++) {
            if ( visibleMenuItems.elementAt(i) instanceof JMenuItem ) {
                System.out.println("     " + ((JMenuItem)visibleMenuItems.elementAt(i)).getText());
            } else {
                System.out.println("     " + visibleMenuItems.elementAt(i).getClass().getName());
            }
        }

    }
}
