/*
 * Japanese variant of MonProcResources; its single key's translated text is written as Unicode
 * escapes, which the compiler turns into characters.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class MonProcResources_ja extends ListResourceBundle 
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
      { "ENUM.7EEADEE9.NONE", "\u4e0d\u660e" }
   };
}
