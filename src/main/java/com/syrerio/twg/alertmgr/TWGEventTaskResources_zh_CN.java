/*
 * Bundle for the zh_CN locale supplying eventServerListener and eventServer, found before the
 * language-only and base bundles.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_zh_CN extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
      {"eventServerListener", "事件服务器侦听器"},
      {"eventServer", "事件服务器"}
   };
}
