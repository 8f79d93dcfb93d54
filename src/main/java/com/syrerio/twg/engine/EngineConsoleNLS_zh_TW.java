package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix follows ResourceBundle naming. ResourceBundle.getBundle with base name
 * com.syrerio.twg.engine.EngineConsoleNLS and locale zh_TW picks this class. A key missing here is
 * then looked up in the parent bundles, such as the one without a locale suffix.
 */
public class EngineConsoleNLS_zh_TW extends ListResourceBundle
{
  /**
   * The table is not built per call: every call returns the same static array. So a caller that
   * changed an element would change it for all later callers and lookups.
   */
  public Object[][] getContents()
  {
    // Hands back the shared array as is, with no defensive copy.
    return contents;
  }
  /**
   * Each row is a {key, value} pair with a String key, and every key appears once. Some texts in
   * java.text.MessageFormat style carry a {0} placeholder, for example addobject.goodrslt.msg and
   * each mofconfig.accessibleDesc row except autopingperiod's label row; the caller must fill it,
   * or a literal {0} is shown. Several messages, such as servprefs.message.restart and
   * addpanel.err.msg, contain \n to split a dialog text over two or three lines. Both
   * label.X.accessibleDesc and accessibleDesc.X forms exist for autopingperiod and autodiscperiod
   * as distinct keys.
   */
  private static final Object[][] contents = { 
  { "servprefs.title.restart" , 
  "\u9700\u8981\u91cd\u65b0\u555f\u52d5"  } , 
  { "servprefs.message.restart" , 
  "\u76f4\u5230\u4f3a\u670d\u5668\u91cd\u65b0\u555f\u52d5\u5f8c\uff0c\u5c0d\u300c\u4e3b\u63a7\u53f0\u9023\u7dda\u300d\u8a2d\u5b9a\n\u6240\u505a\u7684\u8b8a\u66f4\u624d\u6703\u751f\u6548\u3002"
  } , 
  { "servlinkprefs.title.border" , 
  "\u4e3b\u63a7\u53f0\u9023\u7dda"  } , 
  { "servlinkprefs.label.tabtooltip" , 
  "\u6b64\u6a19\u7c64\u53ef\u8b93\u60a8\u914d\u7f6e\u4e3b\u63a7\u53f0\u9023\u7dda\u3002"  } , 
  { "servlinkprefs.label.tcpcon" , 
  "\u5bb9\u8a31\u4e0d\u5b89\u5168 TCP \u4e3b\u63a7\u53f0\u9023\u7dda\u3002"  } , 
  { "servlinkprefs.label.sslcon" , 
  "\u5bb9\u8a31\u5b89\u5168 SSL \u4e3b\u63a7\u53f0\u9023\u7dda\u3002"  } , 
  { "servlinkprefs.title.panel" , 
  "\u9023\u7dda"  } , 
  { "addpanel.label.protocol" , 
  "\u7db2\u8def\u901a\u8a0a\u5354\u5b9a *"
  } , 
  { "addpanel.label.address" , 
  "\u7db2\u8def\u4f4d\u5740 *"
  } , 
  { "addpanel.label.note" , 
  "* \u8868\u793a\u5fc5\u8981\u6b04\u4f4d"
  } , 
  { "addpanel.label.sysname" , 
  "\u7cfb\u7d71\u540d\u7a31"
  } , 
  { "addpanel.combo.protocol.AccDesc" , 
  "\u5f9e\u6b64\u7d44\u5408\u6846\u4e2d\u9078\u53d6\u7db2\u8def\u901a\u8a0a\u5354\u5b9a\u3002"
  } , 
  { "addpanel.field.address.AccDesc" , 
  "\u5728\u6b64\u6b04\u4f4d\u4e2d\u8f38\u5165\u7db2\u8def\u4f4d\u5740\u3002"
  } , 
  { "addpanel.field.sysname.AccDesc" , 
  "\u5728\u6b64\u6b04\u4f4d\u4e2d\u8f38\u5165\u7cfb\u7d71\u540d\u7a31\u3002"
  } , 
  { "addpanel.indicator.ready" , 
  "\u5c31\u7dd2"   } , 
  { "addpanel.indicator.protocols" , 
  "\u6b63\u5728\u6c7a\u5b9a\u901a\u8a0a\u5354\u5b9a..."  } , 
  { "addpanel.indicator.searching" , 
  "\u6b63\u5728\u641c\u5c0b..."   } , 
  { "addpanel.err.title" , 
  "\u4f3a\u670d\u5668\u901a\u8a0a\u932f\u8aa4"  } , 
  { "addpanel.err.msg" , 
  "\u7576\u5617\u8a66\u5b58\u53d6\u652f\u63f4\u7684\u7db2\u8def\u901a\u8a0a\u5354\u5b9a\u6642\uff0c\n\u767c\u751f\u901a\u8a0a\u932f\u8aa4\u3002"
  } , 
  { "addobject.badaddrrslt.title" , 
  "\u7121\u6548\u4f4d\u5740\u932f\u8aa4"  } , 
  { "addobject.badaddrrslt.msg" , 
  "\u63d0\u4f9b\u7d66\u65b0\u7cfb\u7d71\u7684\u4f4d\u5740\u7121\u6548\u3002"
  } , 
  { "addobject.badothrrslt.title" , 
  "\u65b0\u589e\u7cfb\u7d71\u932f\u8aa4"  } , 
  { "addobject.badothrrslt.msg" , 
  "\u7576\u5617\u8a66\u65b0\u589e\u7cfb\u7d71\u6642\u767c\u751f\u932f\u8aa4\u3002\n\u672a\u65b0\u589e\u7cfb\u7d71\u3002"
  } , 
  { "addobject.goodrslt.title" , 
  "\u5df2\u9806\u5229\u5b8c\u6210\u65b0\u589e"  } , 
  { "addobject.goodrslt.msg" , 
  "\u5df2\u5b8c\u6210\u65b0\u589e\u7cfb\u7d71\u7684\u8981\u6c42\u3002\n\u5982\u679c\u65b0\u7684\u7cfb\u7d71\u76ee\u524d\u4e0d\u5728\u7dda\u4e0a\u4e14\u672a\u57f7\u884c {0} \u4ee3\u7406\u7ad9\uff0c\n\u53ef\u80fd\u4e0d\u6703\u7acb\u5373\u51fa\u73fe\u3002"
  } , 
  { "mofconfig.label.disabled" , 
  "\u505c\u7528"   } , 
  { "mofconfig.label.autopingperiod" , 
  "\u5b58\u5728\u6aa2\u67e5\u671f (\u5206\u9418)"  } , 
  { "mofconfig.label.autopingperiod.accessibleDesc" , 
  "\u5728\u5617\u8a66\u6aa2\u67e5\u6bcf\u4e00\u500b\u53d7\u7ba1\u7406 SNMP \u88dd\u7f6e\u72c0\u614b\u4e4b\u9593\u7684\u5206\u9418\u6578\u3002"
  } , 
  { "mofconfig.accessibleDesc.autopingperiod" , 
  "\u5f9e\u6b64\u7d44\u5408\u6846\u4e2d\u9078\u53d6\u4f3a\u670d\u5668\u591a\u4e45\u6aa2\u67e5\u5b83\u53ef\u4ee5\u7ba1\u7406\u7684 {0} \u72c0\u614b\u3002"
  } , 
  { "mofconfig.label.autodiscperiod" , 
  "\u81ea\u52d5\u63a2\u67e5\u983b\u7387 (\u5c0f\u6642)"  } , 
  { "mofconfig.label.autodiscperiod.accessibleDesc" , 
  "\u5728\u5617\u8a66\u81ea\u52d5\u63a2\u67e5\u7528\u65bc\u7ba1\u7406\u7684 SNMP \u88dd\u7f6e\u4e4b\u9593\u7684\u5c0f\u6642\u6578\u3002"
  } , 
  { "mofconfig.accessibleDesc.autodiscperiod" , 
  "\u5f9e\u6b64\u7d44\u5408\u6846\u4e2d\u9078\u53d6\u4f3a\u670d\u5668\u591a\u4e45\u5617\u8a66\u81ea\u52d5\u63a2\u67e5\u7528\u65bc\u7ba1\u7406\u7684\u5176\u4ed6 {0}\u3002"
  } , 
  { "mofconfig.label.autoadd" , 
  "\u81ea\u52d5\u65b0\u589e\u53ef\u806f\u7d61\u4f3a\u670d\u5668\u7684\u4e0d\u660e\u4ee3\u7406\u7ad9"
  } , 
  { "mofconfig.accessibleDesc.autoadd" , 
  "\u52fe\u9078\u6b64\u6846\uff0c\u8b93\u4f3a\u670d\u5668\u81ea\u52d5\u65b0\u589e\u53ef\u806f\u7d61\u4f3a\u670d\u5668\u7684\u4e0d\u660e {0} \u81f3\u300c\u7fa4\u7d44\u5167\u5bb9\u300d\u7a97\u683c\u4e2d\u3002"
  } , 
  { "mofconfig.label.autoclientsecure" , 
  "\u81ea\u52d5\u4fdd\u8b77\u4e0d\u5b89\u5168\u7684\u7cfb\u7d71"  } , 
  { "mofconfig.accessibleDesc.autoclientsecure" , 
  "\u52fe\u9078\u6b64\u6846\u4ee5\u6307\u793a\u4f3a\u670d\u5668\u81ea\u52d5\u4fdd\u8b77\u4efb\u4f55\u5b83\u627e\u5230\u4e14\u53ef\u4ee5\u7ba1\u7406\u7684\u4e0d\u5b89\u5168 {0}\u3002"
  } , 
  { "mofconfig.accessibleDesc.clientpanel" , 
  "\u6b64\u756b\u9762\u53ef\u8b93\u60a8\u6307\u5b9a {0} \u7684\u63a2\u67e5\u3001\u5b58\u5728\u6aa2\u67e5\u53ca\u81ea\u52d5\u5b89\u5168\u559c\u597d\u8a2d\u5b9a\u3002"
  } 
  };
}
