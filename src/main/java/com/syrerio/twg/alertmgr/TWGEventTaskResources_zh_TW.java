/*
 * Bundle for the zh_TW locale supplying eventServerListener and eventServer, found before the
 * language-only and base bundles.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_zh_TW extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
      {"eventServerListener", "事件伺服器接聽程式"},
      {"eventServer", "事件伺服器"}
   };
}
