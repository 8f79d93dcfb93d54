/*
 * Supplies Japanese display names for event family keys as Unicode escapes. It holds eleven pairs,
 * and Configuration_Manager is absent, so it falls back through the parent chain. Product terms
 * such as PET, i5/OS and MPA keep the same values as in the other bundles.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_ja extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "\u30b7\u30b9\u30c6\u30e0\u7a3c\u50cd\u72b6\u6cc1"},
                 {"Active_PCI_Manager", "\u30a2\u30af\u30c6\u30a3\u30d6 PCI \u30de\u30cd\u30fc\u30b8\u30e3\u30fc"},
                 {"ASF", "PET"},
                 {"OS/400", "i5/OS"},
                 {"Windows_NT_Event_Log", "Windows \u30a4\u30d9\u30f3\u30c8\u30fb\u30ed\u30b0"},
                 {"BladeCenter_Assistant", "BladeCenter \u30a2\u30b7\u30b9\u30bf\u30f3\u30c8"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "\u30b9\u30c8\u30ec\u30fc\u30b8"},
                 {"MassConfig", "\u5927\u91cf\u69cb\u6210\u30d8\u30eb\u30d7"},
                 {"Software_Rejuvenation", "\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u30fb\u30ec\u30b8\u30e5\u30d9\u30cd\u30fc\u30b7\u30e7\u30f3"},
                 {"Capacity_Manager", "\u30ad\u30e3\u30d1\u30b7\u30c6\u30a3\u30fc\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc"}

             };

        /**
         * Returns the static array itself; ListResourceBundle reads these rows to answer lookups.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
