/*
 * Supplies Korean display names for event family keys, mostly as Unicode escapes. It holds eleven
 * pairs; Configuration_Manager is absent and falls back through the parent chain. MassConfig maps
 * to its own key text.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_ko extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "\uc2dc\uc2a4\ud15c \uac00\uc6a9\uc131"},
                 {"Active_PCI_Manager", "Active PCI \uad00\ub9ac\uc790"},
                 {"ASF", "PET"},
                 {"OS/400", "i5/OS"},
                 {"Windows_NT_Event_Log", "Windows \uc774\ubca4\ud2b8 \ub85c\uadf8"},
                 {"BladeCenter_Assistant", "BladeCenter \uc9c0\uc6d0"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "\uc2a4\ud1a0\ub9ac\uc9c0"},
                 {"MassConfig", "MassConfig"},
                 {"Software_Rejuvenation", "\uc18c\ud504\ud2b8\uc6e8\uc5b4 \ub9ac\uc8fc\ube0c\ub124\uc774\uc158"},
                 {"Capacity_Manager", "\uc6a9\ub7c9 \uad00\ub9ac\uc790"}
             };

        /**
         * Returns the shared static array unchanged.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
