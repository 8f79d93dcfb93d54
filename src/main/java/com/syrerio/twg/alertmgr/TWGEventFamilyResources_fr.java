/*
 * Supplies French display names for event family keys. It holds eleven pairs without
 * Configuration_Manager, which falls back through the parent chain. MassConfig maps to its own key
 * text, and accented letters are written as Unicode escapes.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_fr extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "Disponibilit\u00e9 du syst\u00e8me"},
                 {"Active_PCI_Manager", "Active PCI Manager"},
                 {"ASF", "PET"},
                 {"OS/400", "i5/OS"},
                 {"Windows_NT_Event_Log", "Journal d'\u00e9v\u00e9nements Windows"},
                 {"BladeCenter_Assistant", "Assistant BladeCenter"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "Stockage"},
                 {"MassConfig", "MassConfig"},
                 {"Software_Rejuvenation", "R\u00e9g\u00e9n\u00e9ration du logiciel"},
                 {"Capacity_Manager", "Gestionnaire de capacit\u00e9s"}
             };

        /**
         * Returns the shared static array unchanged.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
