/*
 * Default ListResourceBundle for MonProcResources, used when no locale variant matches; it maps
 * its single enumeration key to "Unknown".
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class MonProcResources extends ListResourceBundle 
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
      { "ENUM.7EEADEE9.NONE", "Unknown" }
   };
}
