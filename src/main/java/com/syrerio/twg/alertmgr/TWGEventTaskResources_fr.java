/*
 * French resource bundle that supplies two localized strings through
 * ListResourceBundle.getContents, keyed eventServerListener and eventServer.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_fr extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
	  {"eventServerListener", "Programme d'\u00e9coute du serveur d'\u00e9v\u00e9nements"},
	  {"eventServer", "Serveur d'\u00e9v\u00e9nements"}
   };
}
