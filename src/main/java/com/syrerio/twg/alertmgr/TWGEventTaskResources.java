/*
 * Default resource bundle mapping the keys eventServerListener and eventServer to English display
 * strings.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources extends ListResourceBundle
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
