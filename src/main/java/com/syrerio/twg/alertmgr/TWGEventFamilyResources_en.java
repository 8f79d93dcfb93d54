/*
 * Supplies English display names for the event family keys. It holds the same twelve pairs as the
 * base bundle, so an English locale resolves every key here without falling back.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_en extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "System Availability"},
                 {"Active_PCI_Manager", "Active PCI Manager"},
                 {"ASF", "PET"},
                 {"OS/400", "i5/OS"},
                 {"Windows_NT_Event_Log", "Windows Event Log"},
                 {"BladeCenter_Assistant", "BladeCenter Assistant"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "Storage"},
                 {"MassConfig", "Mass Configuration"},
                 {"Configuration_Manager", "Configuration Manager"},
                 {"Software_Rejuvenation", "Software Rejuvenation"},
                 {"Capacity_Manager", "Capacity Manager"}
             };

        /**
         * Returns the static array itself; ListResourceBundle builds its lookup table from these
         * rows.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
