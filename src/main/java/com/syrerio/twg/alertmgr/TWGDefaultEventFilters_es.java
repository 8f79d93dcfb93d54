/*
 * Spanish labels for the default event filter keys, loaded by ResourceBundle.getBundle when the
 * requested language is Spanish.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGDefaultEventFilters_es extends ListResourceBundle {

    /**
     * Keeping all seven keys here stops lookups from falling back to the base bundle's text.
     */
    private static final Object[][] contents =
    {
        {"memorykey", "Uso de memoria"},
        {"storagefilterkey", "Sucesos de almacenamiento"},
        {"systemofflinekey", "Agente de IBM Director fuera de línea"},
        {"envfilterkey", "Sucesos de sensor ambiental"},
        {"cpukey", "Utilización de CPU"},
        {"securityfilterkey", "Sucesos de seguridad"},
        {"hardwarefilterkey", "Sucesos de alerta de anomalía predictiva de hardware"}
    };

    public Object [][] getContents()
    {
        return contents;
    }
}
