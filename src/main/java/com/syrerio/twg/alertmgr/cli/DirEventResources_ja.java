/*
 * Supplies the Japanese text for the DirEvent command-line tool through a ListResourceBundle that
 * ResourceBundle.getBundle picks by its _ja suffix for Japanese locales. Nearly every value is
 * written entirely as Java Unicode escapes, which the compiler turns into the actual characters,
 * so the strings arrive fully formed at runtime while the source file stays ASCII. The first
 * lookup loads the table through getContents into the bundle's map, and all later lookups read
 * from there. The key set matches the other DirEventResources_ bundles.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

public class DirEventResources_ja extends ListResourceBundle {

        /**
         * Called by ListResourceBundle to build its key-to-value map; each row must be a key
         * string followed by its value, and a null in either position makes that load throw
         * NullPointerException.
         */
        public Object[][] getContents() {
                // Returns the shared static array rather than a new one, so all instances of this
                // bundle draw on the same rows.
                return contents;
        }

      // The contents for Japanese
      private static final Object[][] contents = {
        // Command-line args and messages...
        {"name", "\u30E6\u30FC\u30B6\u30FC:" },
        {"password","\u30D1\u30B9\u30EF\u30FC\u30C9:"},
        {"server", "\u30B5\u30FC\u30D0\u30FC:"},
        {"event_rtv_err","\u30A4\u30D9\u30F3\u30C8\u30FB\u30BF\u30A4\u30D7\u691C\u7D22\u306B\u5931\u6557\u3057\u307E\u3057\u305F"},
      	{"title_help", "\nDirector \u30A4\u30D9\u30F3\u30C8\u30FB\u30E6\u30FC\u30C6\u30A3\u30EA\u30C6\u30A3\u30FC" },
      	{"usage_help_1","\u4F7F\u7528\u6CD5:\n DirEvent [-s serverName] [-u user] [-p password] [-pe [EventsOutputFile]]\n"},
      	{"usage_help_2", "\u9078\u629E\u3067\u304D\u308B\u64CD\u4F5C\u306F\u6B21\u306E\u3068\u304A\u308A\u3067\u3059:"},
      	{"usage_help_3","\t -pe\t\u767A\u884C\u3055\u308C\u305F\u30A4\u30D9\u30F3\u30C8\u3092\u691C\u7D22\u3057\u307E\u3059"},
      	{"usage_help_4","\t -? \t\u3053\u306E\u30D8\u30EB\u30D7\u30FB\u30E1\u30C3\u30BB\u30FC\u30B8\u3092\u8868\u793A\u3057\u307E\u3059\n"},
      	{"short_help","DirEvent: '-pe' \u30AA\u30D7\u30B7\u30E7\u30F3\u306E\u3044\u305A\u308C\u304B\u3092\u6307\u5B9A\u3057\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002\n\u8A73\u3057\u304F\u306F\u3001'DirEvent -?' \u3068\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"},
      	{"connect_err", "{0} \u30B5\u30FC\u30D0\u30FC\u306B\u63A5\u7D9A\u3067\u304D\u307E\u305B\u3093\u3002 \u7D42\u4E86\u3057\u307E\u3059\u3002"},
      	{"input_err_help", "\u8A8D\u8B58\u3067\u304D\u306A\u3044\u5165\u529B\u3001\u307E\u305F\u306F\u5024\u304C\u6B20\u843D\u3057\u305F\u30AA\u30D7\u30B7\u30E7\u30F3: "},
      	{"genericEvents.1", "Director.Director Agent.CIM \u30E2\u30CB\u30BF\u30FC" },
      	{"genericEvents.2", "Director.Director Agent.CPU \u30E2\u30CB\u30BF\u30FC.CPU \u4F7F\u7528\u7387" },
      	{"genericEvents.3", "Director.Director Agent.CPU \u30E2\u30CB\u30BF\u30FC.\u30D7\u30ED\u30BB\u30B9\u30FB\u30AB\u30A6\u30F3\u30C8" },
      	{"genericEvents.4", "Director.Director Agent.\u30C7\u30A3\u30B9\u30AF\u30FB\u30E2\u30CB\u30BF\u30FC.\u30C9\u30E9\u30A4\u30D6\u30FB\u30EF\u30FC\u30AF\u30ED\u30FC\u30C9" },
      	{"genericEvents.5", "Director.Director Agent.\u30C7\u30A3\u30B9\u30AF\u30FB\u30E2\u30CB\u30BF\u30FC.\u4F7F\u7528\u30C9\u30E9\u30A4\u30D6\u30FB\u30B9\u30DA\u30FC\u30B9 %" },
      	{"genericEvents.6", "Director.Director Agent.\u30C7\u30A3\u30B9\u30AF\u30FB\u30E2\u30CB\u30BF\u30FC.\u6B8B\u308A\u306E\u30C9\u30E9\u30A4\u30D6\u30FB\u30B9\u30DA\u30FC\u30B9" },
      	{"genericEvents.7", "Director.Director Agent.\u30C7\u30A3\u30B9\u30AF\u30FB\u30E2\u30CB\u30BF\u30FC.\u4F7F\u7528\u30C9\u30E9\u30A4\u30D6\u30FB\u30B9\u30DA\u30FC\u30B9" },
      	{"genericEvents.8", "Director.Director Agent.\u30D5\u30A1\u30A4\u30EB\u30FB\u30E2\u30CB\u30BF\u30FC.\u30D5\u30A1\u30A4\u30EB\u30FB\u30C1\u30A7\u30C3\u30AF\u30B5\u30E0"},
        {"genericEvents.9", "Director.Director Agent.\u30D5\u30A1\u30A4\u30EB\u30FB\u30E2\u30CB\u30BF\u30FC.\u30D5\u30A1\u30A4\u30EB\u306E\u5B58\u5728" },
        {"genericEvents.10", "Director.Director Agent.\u30D5\u30A1\u30A4\u30EB\u30FB\u30E2\u30CB\u30BF\u30FC.\u30D5\u30A1\u30A4\u30EB\u30FB\u30B5\u30A4\u30BA" },
        {"genericEvents.11", "Director.Director Agent.\u30D5\u30A1\u30A4\u30EB\u30FB\u30E2\u30CB\u30BF\u30FC.\u6700\u7D42\u5909\u66F4\u65E5\u6642" },
        {"genericEvents.12", "Director.Director Agent.MIB \u30C6\u30FC\u30D6\u30EB\u5909\u66F4" },
        {"genericEvents.13", "Director.Director Agent.\u30E1\u30E2\u30EA\u30FC\u30FB\u30E2\u30CB\u30BF\u30FC.\u30ED\u30C3\u30AF\u6E08\u307F\u30E1\u30E2\u30EA\u30FC" },
        {"genericEvents.14", "Director.Director Agent.\u30E1\u30E2\u30EA\u30FC\u30FB\u30E2\u30CB\u30BF\u30FC.\u30E1\u30E2\u30EA\u30FC\u4F7F\u7528\u7387"},
        {"genericEvents.15", "Director.Director Agent.NT \u30C7\u30D0\u30A4\u30B9\u30FB\u30E2\u30CB\u30BF\u30FC.\u30C7\u30D0\u30A4\u30B9\u72B6\u614B" },
        {"genericEvents.16", "Director.Director Agent.NT \u30D1\u30D5\u30A9\u30FC\u30DE\u30F3\u30B9\u30FB\u30E2\u30CB\u30BF\u30FC" },
        {"genericEvents.17", "Director.Director Agent.NT \u30B5\u30FC\u30D3\u30B9\u30FB\u30E2\u30CB\u30BF\u30FC.\u30B5\u30FC\u30D3\u30B9\u72B6\u614B" },
        {"genericEvents.18", "Director.Director Agent.\u30D7\u30ED\u30BB\u30B9\u30FB\u30E2\u30CB\u30BF\u30FC.\u30D7\u30ED\u30BB\u30B9\u958B\u59CB\u306E\u5931\u6557" },
        {"genericEvents.19", "Director.Director Agent.\u30D7\u30ED\u30BB\u30B9\u30FB\u30E2\u30CB\u30BF\u30FC.\u30D7\u30ED\u30BB\u30B9\u958B\u59CB" },
        {"genericEvents.20", "Director.Director Agent.\u30D7\u30ED\u30BB\u30B9\u30FB\u30E2\u30CB\u30BF\u30FC.\u30D7\u30ED\u30BB\u30B9\u7D42\u4E86" },
      	{"genericEvents.21", "Director.Director Agent.\u30EC\u30B8\u30B9\u30C8\u30EA\u30FC\u5024\u5909\u66F4.\u30EC\u30B8\u30B9\u30C8\u30EA\u30FC\u5024" },
        {"genericEvents.22", "Director.Director Agent.TCP/IP \u30E2\u30CB\u30BF\u30FC" },
     	{"event_count","\u30A4\u30D9\u30F3\u30C8\u30FB\u30BF\u30A4\u30D7\u30FB\u30AB\u30A6\u30F3\u30C8: "},

};

}
