package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGSubtask;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * TWGSortedMenuItem class.
 * A wrapper for a menu item so that it implements
 * TWGWeightedMenuItem and TWGSubtaskMenuItem.
 *
 */
public class TWGSortedMenuItem extends JMenuItem
  implements TWGWeightedMenuItem, TWGSubtaskMenuItem
{
    private int ivSortingWeight;
    /**
     * The subtask this item launches; null until it is set.
     */
    private TWGSubtask ivSubtask;

    //===========================================================================
    // Constructs TWGSortedMenuItem element.
    //===========================================================================
    public TWGSortedMenuItem(String text, int weight)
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
    // Get subtask.
    //===========================================================================
    public TWGSubtask	getItemSubtask()
    {
        return ivSubtask;
    }

    //===========================================================================
    // Set subtask.
    //===========================================================================
    public void setItemSubtask(TWGSubtask subtask)
    {
        ivSubtask = subtask;
    }

    //===========================================================================
    // Get String representation of the object.
    //===========================================================================
    public String toString()
    {
        return getClass().getName() + "[ label=" + getText() + ", wt=" + ivSortingWeight + " ]";
    }
    /**
     * Gives the registered action listeners through the listener list, resolving the class once
     * and caching it in a static field.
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
            // A missing core class is rethrown as an Error that keeps the original cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
    static Class actionListenerClass;
}
