package com.syrerio.twg.console;

import javax.swing.JRadioButtonMenuItem;

/**
 * TWGSortedRBMenuItem class.
 * A wrapper for a menu item so that it implements
 * TWGWeightedMenuItem.
 *
 */
public class TWGSortedRBMenuItem extends JRadioButtonMenuItem
  implements TWGWeightedMenuItem
{
    /**
     * Sorting weight for the parent weighted menu or toolbar.
     */
    private int ivSortingWeight;

    //===========================================================================
    // Constructs TWGSortedRBMenuItem element.
    //===========================================================================
    public TWGSortedRBMenuItem(String text, int weight)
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
        // Label and weight are shown so ordering problems can be traced.
        return getClass().getName() + "[ label=" + getText() +
          ", wt=" + ivSortingWeight + " ]";
    }
}
