/*
 * French bundle for the keys eventServerListener and eventServer; its values are written partly
 * with Java Unicode escapes.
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
	  {"eventServerListener", "Programme d'\u00dacoute du serveur d'\u00dav\u00danements"},
	  {"eventServer", "Serveur d'\u00dav\u00danements"}
   };
}
