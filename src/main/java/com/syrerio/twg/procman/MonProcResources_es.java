/*
 * Spanish variant of MonProcResources, chosen by ResourceBundle for Spanish locales; it translates
 * the default bundle's single enumeration key.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class MonProcResources_es extends ListResourceBundle 
{
   //---------------------
   // Public methods
   //---------------------
   public Object[][] getContents()
   {
     return contents;
   }
   
   //---------------------
   // Local constants
   //---------------------
   static private final Object[][] contents = {
      { "ENUM.7EEADEE9.NONE", "Desconocido" }
   };
}
