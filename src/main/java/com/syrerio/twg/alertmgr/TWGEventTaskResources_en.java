/*
 * English bundle with the base bundle's entries, found for English locales before the base bundle.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_en extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
      {"eventServerListener", "Event Server Listener"},
      {"eventServer", "Event Server"}
   };
}
