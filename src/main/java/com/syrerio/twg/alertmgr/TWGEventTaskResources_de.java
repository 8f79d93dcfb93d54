/*
 * German bundle with the same two keys, chosen by ResourceBundle lookup for German locales.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_de extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
	  {"eventServerListener", "Ereignisserver-Listener"},
	  {"eventServer", "Ereignisserver"}
   };
}
