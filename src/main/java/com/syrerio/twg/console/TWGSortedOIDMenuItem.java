package com.syrerio.twg.console;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * TWGSortedOIDMenuItem class.
 * A wrapper for a menu item with an associated OID so that it implements
 * TWGWeightedMenuItem.
 *
 */
public class TWGSortedOIDMenuItem extends JMenuItem
  implements TWGWeightedMenuItem
{
    private int ivSortingWeight;
    /**
     * Zero until setItemOID is called.
     */
    private long ivOID;


    //===========================================================================
    // Constructs TWGSortedOIDMenuItem element.
    //===========================================================================
    public TWGSortedOIDMenuItem(String text, int weight)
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
    // Get OID.
    //===========================================================================
    public long	getItemOID()
    {
        return ivOID;
    }

    //===========================================================================
    // Set OID.
    //===========================================================================
    public void setItemOID(long oid)
    {
        ivOID = oid;
    }

    //===========================================================================
    // Get String representation of the object.
    //===========================================================================
    public String toString()
    {
        return getClass().getName() + "[ label=" + getText() + ", wt=" + ivSortingWeight + " ]";
    }
    /**
     * Same cached-class lookup of action listeners as in TWGSortedMenuItem.
     */
    public ActionListener[] getActionListeners() {
        return (ActionListener[])(listenerList.getListeners(
          (actionListenerClass == null ?
            (actionListenerClass = classForName("java.awt.event.ActionListener")):actionListenerClass)));
    }
    // This method returns a Class Object for the specified className
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrown as NoClassDefFoundError with the cause attached.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
    static Class actionListenerClass;
}
