/*
 * Supplies traditional Chinese display names for event family keys as Unicode escapes. It holds
 * eleven pairs, and Configuration_Manager falls back through the parent chain. MassConfig maps to
 * its own key text.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_zh_TW extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "\u7cfb\u7d71\u53ef\u7528\u6027"},
                 {"Active_PCI_Manager", "Active PCI \u7ba1\u7406\u7a0b\u5f0f"},
                 {"ASF", "PET"},
                 {"OS/400", "i5/OS"},
                 {"Windows_NT_Event_Log", "Windows \u4e8b\u4ef6\u65e5\u8a8c"},
                 {"BladeCenter_Assistant", "BladeCenter \u52a9\u7406"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "\u5132\u5b58\u88dd\u7f6e"},
                 {"MassConfig", "MassConfig"},
                 {"Software_Rejuvenation", "\u8edf\u9ad4\u5fa9\u65b0"},
                 {"Capacity_Manager", "\u5bb9\u91cf\u7ba1\u7406\u7a0b\u5f0f"}
             };

        /**
         * Returns the static array itself; ListResourceBundle reads it to build its key table.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
