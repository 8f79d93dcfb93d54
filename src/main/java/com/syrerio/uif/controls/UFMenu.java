/*
 * Creates a menu with the console's menu color and adds two ways to place items, either right
 * after a given existing item or at an index.
 */
package com.syrerio.uif.controls;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class UFMenu extends JMenu
{
    public UFMenu(String label)
    {
        super(label);
        setName("UFMenu");
        setBackground(TWGConsoleColor.getMenuColor());
    }

    public synchronized JMenuItem add(JMenuItem compToAdd, JMenuItem afterThis)
    {
        // Rebuilds the whole menu so the new item lands right after afterThis.
        Vector vect = new Vector();


        int index;
        for (index = 0; index < getMenuComponentCount(); index++)
        {
            Component mit = getMenuComponent(index);
            vect.addElement(mit);
        }
        for (index = 0; index < vect.size(); index++)
        {
            // Removing index 0 once per saved component empties the menu, since each removal
            // shifts the rest down.
            remove(0);
        }
        for (index = 0; index < vect.size(); index++)
        {
             Component mit = (Component)(vect.elementAt(index));
             add(mit);
             // If afterThis is not in the menu, compToAdd is never added but is still returned.
             if (mit == afterThis)
                add(compToAdd);
        }
        return compToAdd;
    }

    public synchronized void add(JMenuItem compToAdd, int insertAt)
    {
        // A null item is ignored.
        if (compToAdd != null)
            insert(compToAdd, insertAt);        
    }
}
