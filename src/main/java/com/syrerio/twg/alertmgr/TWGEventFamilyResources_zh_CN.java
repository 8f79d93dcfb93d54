/*
 * Supplies simplified Chinese display names for event family keys as Unicode escapes. It holds
 * eleven pairs, and Configuration_Manager is absent, so that key falls back through the parent
 * chain.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_zh_CN extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "\u7cfb\u7edf\u53ef\u7528\u6027"},
                 {"Active_PCI_Manager", "Active PCI \u7ba1\u7406\u5668"},
                 {"ASF", "PET"},
                 {"OS/400", "i5/OS"},
                 {"Windows_NT_Event_Log", "Windows \u4e8b\u4ef6\u65e5\u5fd7"},
                 {"BladeCenter_Assistant", "BladeCenter \u8f85\u52a9"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "\u5b58\u50a8\u5668"},
                 {"MassConfig", "\u5927\u578b\u914d\u7f6e"},
                 {"Software_Rejuvenation", "\u8f6f\u4ef6\u6062\u590d"},
                 {"Capacity_Manager", "\u5bb9\u91cf\u7ba1\u7406\u5668"}
             };

        /**
         * Returns the static array itself; ListResourceBundle reads it to build its key table.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
