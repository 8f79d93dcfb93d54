/*
 * German labels for the default event filter keys, chosen by ResourceBundle.getBundle for German
 * locales, with the base bundle as parent for any absent key.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGDefaultEventFilters_de extends ListResourceBundle {

    /**
     * Keys must match the base bundle exactly, or lookups return its text instead.
     */
    private static final Object[][] contents =
    {
        {"memorykey", "Hauptspeicher - Verwendung"},
        {"storagefilterkey", "Speicher - Ereignisse"},
        {"systemofflinekey", "IBM Director-Agent - offline"},
        {"envfilterkey", "Umgebungssensor-Ereignisse"},
        {"cpukey", "CPU-Auslastung"},
        {"securityfilterkey", "Sicherheit - Ereignisse"},
        {"hardwarefilterkey", "Vorhergesehene Hardwarefehler - Ereignisse"}
    };

    public Object [][] getContents()
    {
        return contents;
    }
}
