/*
 * Maps event family keys to English display names as a ListResourceBundle. This base bundle holds
 * twelve pairs and is the root of the parent chain, so it answers any key that a locale bundle
 * lacks.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources extends ListResourceBundle
{

    /**
     * Each row is a key and value pair; lookups match only when the key text is identical in every
     * locale bundle.
     */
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
         * Returns the shared static array itself; ListResourceBundle reads it to build its key
         * table.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
