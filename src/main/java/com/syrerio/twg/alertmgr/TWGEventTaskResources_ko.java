/*
 * Korean bundle supplying eventServerListener and eventServer, chosen for Korean locales by
 * ResourceBundle lookup.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_ko extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
	  {"eventServerListener", "이벤트 서버 리스너"},
	  {"eventServer", "이벤트 서버"}
   };
}
