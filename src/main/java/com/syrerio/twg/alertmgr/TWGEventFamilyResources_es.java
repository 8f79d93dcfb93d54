/*
 * Supplies Spanish display names for event family keys. It holds eleven pairs, and
 * Configuration_Manager is absent, so that key falls back through the parent chain. Accented
 * letters are written as Unicode escapes so the source stays ASCII.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventFamilyResources_es extends ListResourceBundle
{

    static final private Object[][] contents =
             {
                 // keys for the various element of twg
                 {"System_Availability", "Disponibilidad del sistema"},
                 {"Active_PCI_Manager", "Active PCI Manager"},
                 {"ASF", "PET"},
                 {"OS/400", "i5/OS"},
                 {"Windows_NT_Event_Log", "Registro de sucesos de Windows"},
                 {"BladeCenter_Assistant", "Asistente de BladeCenter"},
                 {"Netfinity_System", "MPA"},
                 {"Netfinity_Storage", "Almacenamiento"},
                 {"MassConfig", "Configuraci\u00f3n masiva"},
                 {"Software_Rejuvenation", "Renovaci\u00f3n de software"},
                 {"Capacity_Manager", "Gestor de capacidad"}
             };

        /**
         * Returns the shared static array unchanged.
         */
        public Object[][] getContents()
        {
            return contents;
        }

}
