/*
 * Korean variant of MonProcResources; its single key's translated text is written as Unicode
 * escapes, which the compiler turns into characters.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class MonProcResources_ko extends ListResourceBundle 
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
      { "ENUM.7EEADEE9.NONE", "\uc54c \uc218 \uc5c6\uc74c" }
   };
}
