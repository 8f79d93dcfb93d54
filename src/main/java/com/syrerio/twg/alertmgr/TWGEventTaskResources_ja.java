/*
 * Japanese bundle for the keys eventServerListener and eventServer; its values are written wholly
 * as Java Unicode escapes, which the compiler turns into characters.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventTaskResources_ja extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   private static final Object[][] contents =
   {
	  {"eventServerListener", "\u30a4\u30d9\u30f3\u30c8\u30fb\u30b5\u30fc\u30d0\u30fc\u30fb\u30ea\u30b9\u30ca\u30fc"},
	  {"eventServer", "\u30a4\u30d9\u30f3\u30c8\u30fb\u30b5\u30fc\u30d0\u30fc"}
   };
}
