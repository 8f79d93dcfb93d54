package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Japanese translations for the same console keys as the French bundle, found by getBundle through
 * the "_ja" suffix. The key set should stay in step with the other language bundles. A key dropped
 * here does not fail at compile time: Japanese users see the fallback text from the parent bundle
 * instead, or hit a MissingResourceException if no bundle defines it. The class name and package
 * must stay as they are for the locale lookup to reach this class.
 */
public class EngineConsoleNLS_ja extends ListResourceBundle {
   
   /**
    * Returns the static array directly rather than a copy. The bundle builds its key table from it
    * once, on first use, so the rows should not be edited at run time. A later change to the array
    * would not be picked up by a bundle that has already loaded.
    */
   public Object[][] getContents() { return contents; }
   private static final Object[][] contents  = {
      
	  /* accessibility label for the auto discovery period combo */
	  {"mofconfig.label.autodiscperiod.accessibleDesc",
	      "\u7ba1\u7406\u3092\u76ee\u7684\u3068\u3057\u3066 SNMP \u30c7\u30d0\u30a4\u30b9\u306e\u81ea\u52d5" +
	      "\u691c\u51fa\u3092\u8a66\u884c\u3059\u308b\u9593\u9694\u306e\u6642\u9593\u6570\u3002"},
      
      /* title text for import panel when adding an object succeeded */
      {"addobject.goodrslt.title",
       "\u8ffd\u52a0\u3055\u308c\u307e\u3057\u305f"},
      
          /* label to denote required fields in window */
      {"addpanel.label.note",
       "* \u306f\u5fc5\u9808\u30d5\u30a3\u30fc\u30eb\u30c9\u3092\u793a\u3057\u307e\u3059"},
      
   /* label for auto secure clients */
   {"mofconfig.label.autoclientsecure",
    "\u975e\u30bb\u30ad\u30e5\u30a2\u30fb\u30b7\u30b9\u30c6\u30e0\u3092\u81ea\u52d5\u7684\u306b\u30bb\u30ad\u30e5\u30a2\u306b\u3059\u308b"},
   
   /* label for auto add clients */
   {"mofconfig.label.autoadd",
    "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3059\u308b\u672a\u77e5\u306e\u30a8\u30fc\u30b8\u30a7\u30f3\u30c8\u3092\u81ea\u52d5\u7684\u306b\u8ffd\u52a0\u3059\u308b"},
   
   /* accessibility description for the protocol combo box */
   { "addpanel.combo.protocol.AccDesc",
    "\u3053\u306e\u30b3\u30f3\u30dc\u30fb\u30dc\u30c3\u30af\u30b9\u304b\u3089\u30cd\u30c3\u30c8" +
   	"\u30ef\u30fc\u30af\u30fb\u30d7\u30ed\u30c8\u30b3\u30eb\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },

   /* accessibility description for the auto discovery period combo */
   { "mofconfig.accessibleDesc.autodiscperiod",
    "\u3053\u306e\u30b3\u30f3\u30dc\u30fb\u30dc\u30c3\u30af\u30b9\u304b\u3089\u3001\u30b5\u30fc\u30d0\u30fc\u304c" +
    "\u7ba1\u7406\u306e\u305f\u3081\u306b\u4ed6\u306e {0} \u3092\u81ea\u52d5\u7684\u306b\u691c\u51fa\u3057\u3088" +
    "\u3046\u3068\u3059\u308b\u983b\u5ea6\u3092\u9078\u629e\u3057\u307e\u3059\u3002" }, 
   
   { "addpanel.indicator.searching",
     "\u691c\u7d22\u3057\u3066\u3044\u307e\u3059..." }, 
   
   /* Label for the Service-Link Control Prefs panel */
       { "servlinkprefs.title.border",
       "\u30b3\u30f3\u30bd\u30fc\u30eb\u63a5\u7d9a" },
   
   /* accessibilty text for auto add clients checkbox */
   { "mofconfig.accessibleDesc.autoadd",
    "\u3053\u306e\u30dc\u30c3\u30af\u30b9\u306b\u30c1\u30a7\u30c3\u30af\u30fb\u30de\u30fc\u30af\u3092\u4ed8\u3051\u3066\u3001\u30b5\u30fc\u30d0\u30fc\u306b" +
    "\u63a5\u7d9a\u3057\u3066\u3044\u308b\u4e0d\u660e\u306a {0} \u3092\u300c\u30b0\u30eb\u30fc\u30d7" +
    "\u30fb\u30b3\u30f3\u30c6\u30f3\u30c4\u300d\u30da\u30a4\u30f3\u306b\u81ea\u52d5\u7684\u306b\u8ffd\u52a0" +
    "\u3059\u308b\u3088\u3046\u30b5\u30fc\u30d0\u30fc\u306b\u6307\u793a\u3057\u307e\u3059\u3002"},
      
   /* accessibility description for the network address field */
   { "addpanel.field.address.AccDesc",
    "\u3053\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u306b\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb" +
    "\u30a2\u30c9\u30ec\u30b9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
   
   /* error message for auto detection of protocols */
   { "addpanel.err.msg",
    "\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u308b\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb" +
   	"\u30d7\u30ed\u30c8\u30b3\u30eb\u306b\u30a2\u30af\u30bb\u30b9\n\u3057\u3088\u3046\u3068\u3057\u305f" + 
   	"\u3068\u304d\u306b\u3001\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" }, 
   
      /* used by mofconfig panel and others as label for disabled */
      { "mofconfig.label.disabled",
        "\u7121\u52b9" },
      
      /* indicator text for ready state */
      { "addpanel.indicator.ready",
        "\u4f5c\u52d5\u53ef\u80fd" },
    
    { "servlinkprefs.label.tabtooltip", 
      "\u3053\u306e\u30bf\u30d6\u3092\u4f7f\u7528\u3057\u3066\u30b3\u30f3\u30bd" + 
      "\u30fc\u30eb\u63a5\u7d9a\u3092\u69cb\u6210\u3067\u304d\u307e\u3059\u3002"
    },
      
   /* accessibility text for auto secure clients checkbox */
   { "mofconfig.accessibleDesc.autoclientsecure",
   "\u3053\u306e\u30dc\u30c3\u30af\u30b9\u306b\u30c1\u30a7\u30c3\u30af\u30fb\u30de\u30fc\u30af\u3092\u4ed8\u3051\u3066\u3001\u30b5\u30fc\u30d0" +
   "\u30fc\u304c\u691c\u51fa\u3057\u305f\u3001\u7ba1\u7406\u53ef\u80fd\u306a\u975e\u30bb\u30ad\u30e5" + 
   "\u30a2 {0} \u3092\u81ea\u52d5\u7684\u306b\u30bb\u30ad\u30e5\u30a2\u306b\u3059\u308b\u3053\u3068" +
   "\u3092\u30b5\u30fc\u30d0\u30fc\u306b\u6307\u793a\u3057\u307e\u3059\u3002"},
   
   /* accessibility description for selector for auto-ping period */
   { "mofconfig.accessibleDesc.autopingperiod",
    "\u3053\u306e\u30b3\u30f3\u30dc\u30fb\u30dc\u30c3\u30af\u30b9\u304b\u3089\u3001\u30b5\u30fc\u30d0\u30fc" +
    "\u304c\u7ba1\u7406\u53ef\u80fd\u306a {0} \u306e\u72b6\u6cc1\u3092\u691c\u67fb\u3059\u308b\u983b\u5ea6" +
    "\u3092\u9078\u629e\u3057\u307e\u3059\u3002" },
   
      /* title text for import panel when adding an object failed */
      {"addobject.badothrrslt.title",
    	"\u30b7\u30b9\u30c6\u30e0\u30fb\u30a8\u30e9\u30fc\u306e\u8ffd\u52a0"},
      
    { "servlinkprefs.label.sslcon", 
      "\u30bb\u30ad\u30e5\u30a2 SSL \u30b3\u30f3\u30bd\u30fc\u30eb\u63a5\u7d9a\u3092\u8a31\u53ef\u3057\u307e\u3059\u3002"
    },
    /* message for Restart required dialog */
    { "servprefs.message.restart", 
      "\u30b3\u30f3\u30bd\u30fc\u30eb\u63a5\u7d9a\u8a2d\u5b9a\u306b\u884c\u3063\u305f\u5909\u66f4\u306f\u3001"
      + "\n\u30b5\u30fc\u30d0\u30fc\u3092\u518d\u8d77\u52d5\u3059\u308b\u307e\u3067\u53cd\u6620\u3055\u308c\u307e\u305b" + "\u3093\u3002" },

      /* message text for import panel when adding an object failed */
      {"addobject.badaddrrslt.msg",
       "\u65b0\u3057\u3044\u30b7\u30b9\u30c6\u30e0\u7528\u3068\u3057\u3066\u6307\u5b9a\u3055\u308c\u305f" + 
       "\u30a2\u30c9\u30ec\u30b9\u306f\u7121\u52b9\u3067\u3059\u3002"},
      
   /* error dialog title for an error during auto detection of protocols */
   { "addpanel.err.title",
    "\u30b5\u30fc\u30d0\u30fc\u901a\u4fe1\u30a8\u30e9\u30fc" },

   /* label for auto discovery period field */
   {"mofconfig.label.autodiscperiod",
    "\u81ea\u52d5\u691c\u51fa\u5468\u671f (\u6642)"},
   
   
   { "addpanel.indicator.protocols",
     "\u30d7\u30ed\u30c8\u30b3\u30eb\u3092\u5224\u5225\u3057\u3066\u3044\u307e\u3059..." }, 
   
   /* label for protocol combo box */
   { "addpanel.label.protocol",
    "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30d7\u30ed\u30c8\u30b3\u30eb *" },
      
      /* label for system name field */
      { "addpanel.label.sysname",
        "\u30b7\u30b9\u30c6\u30e0\u540d" },
      
   /* label for auto ping period field */
   { "mofconfig.label.autopingperiod",
    "\u5b58\u5728\u691c\u67fb\u671f\u9593 (\u5206)"},

    /* Label for the Service-Link Connection panel */
    { "servlinkprefs.title.panel",
    "\u63a5\u7d9a" },
      
      /* title for required restart dialog */
      { "servprefs.title.restart", 
        "\u518d\u8d77\u52d5\u304c\u5fc5\u8981" },

      /* message text for import panel when adding an object succeeded */
      {"addobject.goodrslt.msg",
       "\u65b0\u3057\u3044\u30b7\u30b9\u30c6\u30e0\u306e\u8ffd\u52a0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002"
       + "\n\u65b0\u3057\u3044\u30b7\u30b9\u30c6\u30e0\u304c\u73fe\u5728\u30aa\u30f3\u30e9\u30a4\u30f3\u3067\u306a\u304f\u3001"
       + "\n{0} \u30a8\u30fc\u30b8\u30a7\u30f3\u30c8\u304c\u5b9f\u884c\u3055\u308c\u3066\u3044\u306a" + 
       "\u3044\u5834\u5408\u3059\u3050\u306b\u8868\u793a\u3055\u308c\u306a\u3044\u53ef\u80fd\u6027" + 
       "\u304c\u3042\u308a\u307e\u3059\u3002"},
      
   /* accessibility text for client manage panel */
   { "mofconfig.accessibleDesc.clientpanel",
   "\u3053\u306e\u30d1\u30cd\u30eb\u3067\u306f\u3001{0} \u306e\u30c7\u30a3\u30b9\u30ab\u30d0\u30ea\u30fc\u3001" +
   "\u5b58\u5728\u691c\u67fb\u3001\u304a\u3088\u3073\u81ea\u52d5\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc" + 
   "\u30fb\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9\u3092\u6307\u5b9a\u3067\u304d\u307e\u3059\u3002"},

      /* title text for Add Objects panel when address to add not valid */
      { "addobject.badaddrrslt.title",
        "\u7121\u52b9\u306a\u30a2\u30c9\u30ec\u30b9\u30fb\u30a8\u30e9\u30fc" },
      
   /* message text for import panel when adding an object failed */
   {"addobject.badothrrslt.msg",
    "\u65b0\u3057\u3044\u30b7\u30b9\u30c6\u30e0\u306e\u8ffd\u52a0\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a" +
    "\u751f\u3057\u307e\u3057\u305f\u3002" +
    "\n\u30b7\u30b9\u30c6\u30e0\u306f\u8ffd\u52a0\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002"},

      /* label for network address field */
      { "addpanel.label.address",
        "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a2\u30c9\u30ec\u30b9 *" },
      
      { "servlinkprefs.label.tcpcon", 
    "\u975e\u30bb\u30ad\u30e5\u30a2 TCP \u30b3\u30f3\u30bd\u30fc\u30eb\u63a5\u7d9a\u3092\u8a31\u53ef\u3057\u307e\u3059\u3002"
      },
   
   /* accessibility text for the auto ping period field */
   {"mofconfig.label.autopingperiod.accessibleDesc",
    "\u7ba1\u7406\u5bfe\u8c61\u306e\u5404 SNMP \u30c7\u30d0\u30a4\u30b9\u306e\u72b6\u6cc1\u306e\u691c\u67fb\u3092"
    + "\u8a66\u884c\u3059\u308b\u9593\u9694\u306e\u5206\u6570\u3002"},
      
      /* accessibility description for the system name field */
      { "addpanel.field.sysname.AccDesc",
        "\u3053\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u306b\u30b7\u30b9\u30c6\u30e0\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060" + 
        "\u3055\u3044\u3002" }             
};
}
