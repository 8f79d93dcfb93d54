/*
 * German variant of the device state bundle: ResourceBundle picks it for German locales by its _de
 * suffix, and its keys must match the base bundle's keys so that each state gets localized text.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * <code>monntdev_enums_PMDeviceState_de</code>
 */
public class
    monntdev_enums_PMDeviceState_de
    extends ListResourceBundle
{

    /**
     * Get lookup table
     */
    public Object[][]
    getContents()
    {
        // Returns the shared static table, which ListResourceBundle turns into its key lookup.
        return contents;
    }

    private static final Object[][] contents = {
        { "START_PENDING",    "Anstehende starten" },
        { "PAUSE_PENDING",    "Anstehende anhalten" },
        { "STOPPED",          "Gestoppt" },
        { "PAUSED",           "Angehalten" },
        { "CONTINUE_PENDING", "Anstehende fortsetzen" },
        { "STOP_PENDING",     "Anstehende stoppen" },
        { "RUNNING",          "Aktiv"}
    };
}
