/*
 * Spanish bundle for the keys eventServerListener and eventServer, chosen for Spanish locales by
 * ResourceBundle lookup.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_es extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
	  {"eventServerListener", "Oyente de servidor de sucesos"},
	  {"eventServer", "Servidor de sucesos"}
   };
}
