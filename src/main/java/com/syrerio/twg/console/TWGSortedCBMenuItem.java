package com.syrerio.twg.console;

import javax.swing.JCheckBoxMenuItem;

/**
 * TWGSortedCBMenuItem class.
 * A wrapper for a menu item so that it implements
 * TWGWeightedMenuItem.
 *
 */
public class TWGSortedCBMenuItem extends JCheckBoxMenuItem
  implements TWGWeightedMenuItem
{
    /**
     * Lower weights sort earlier in a weighted menu, toolbar or popup.
     */
    private int ivSortingWeight;

    //===========================================================================
    // Constructs TWGSortedCBMenuItem element.
    //===========================================================================
    public TWGSortedCBMenuItem(String text, int weight)
    {
        super(text);
        ivSortingWeight = weight;
    }

    //===========================================================================
    // Get weight used to sort menu item in menu.
    //===========================================================================
    public int getSortingWeight()
    {
        return ivSortingWeight;
    }

    //===========================================================================
    // Get String representation of the object.
    //===========================================================================
    public String toString()
    {
        // Label and weight are shown to make sorting order easy to check in logs.
        return getClass().getName() + "[ label=" + getText() +
          ", wt=" + ivSortingWeight + " ]";
    }
}
