package com.syrerio.twg.console;

import com.syrerio.twg.monitor.TWGMonScrollObject;

import javax.swing.JMenuItem;

/**
 * This class provides a menu item that carries its associated monitor object.
 */

public class TWGRegMonMenuItem extends JMenuItem {
   /**
    * The monitor object of the menu item
    */
   private TWGMonScrollObject ivMonObject;

   /**
    * Constructor for a menu item for the regmon menu.
    * 
    * @param tmso
    *            : The monitor object; its name is used as the label of the
    *            menu item
    */
   public TWGRegMonMenuItem(TWGMonScrollObject tmso) {
      // The label comes from the monitor object's name at construction time and does not follow
      // later renames; tmso must not be null.
      super(tmso.getName());
      ivMonObject = tmso;
   }

   /**
    * Get the monitor object
    * 
    * @return the monitor object of the menu item
    */
   public TWGMonScrollObject getMonitorObject() {
      return ivMonObject;
   }
}
