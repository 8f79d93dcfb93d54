/*
 * Supplies German display names for event family keys. Only nine of the base bundle's twelve keys
 * are present; OS/400, Windows_NT_Event_Log and Configuration_Manager are not, so those lookups
 * fall back through the parent chain.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_de extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "Systemverf\u00fcgbarkeit"},
                 {"Active_PCI_Manager", "Active PCI Manager"},
                 {"ASF", "PET"},
                 {"BladeCenter_Assistant", "BladeCenter-Assistent"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "Speicher"},
                 {"MassConfig", "Massenkonfiguration"},
                 {"Software_Rejuvenation", "Erneute Softwaregenerierung"},
                 {"Capacity_Manager", "Capacity Manager"}
             };

        /**
         * Returns the static array without copying it.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
