/*
 * Supplies the default display text for each device state key through Java's ResourceBundle
 * lookup; locale variants such as the _de class override these entries, and any key they lack
 * falls back to this table.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * <code>monntdev_enums_PMDeviceState</code>
 */
public class
    monntdev_enums_PMDeviceState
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
        { "START_PENDING",    "Start Pending" },
        { "PAUSE_PENDING",    "Pause Pending" },
        { "STOPPED",          "Stopped" },
        { "PAUSED",           "Paused" },
        { "CONTINUE_PENDING", "Continue Pending" },
        { "STOP_PENDING",     "Stop Pending" },
        { "RUNNING",          "Running"}
    };
}
