/*
 * French variant of MonProcResources, chosen by ResourceBundle for French locales; it translates
 * the default bundle's single enumeration key.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class MonProcResources_fr extends ListResourceBundle 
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
      { "ENUM.7EEADEE9.NONE", "Inconnu" }
   };
}
