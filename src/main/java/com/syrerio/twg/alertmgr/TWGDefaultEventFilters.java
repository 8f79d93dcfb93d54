/*
 * Supplies display labels for seven default event filter keys as the base bundle, which
 * ResourceBundle.getBundle falls back to when no locale-suffixed variant matches.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGDefaultEventFilters extends ListResourceBundle {

    /**
     * Each row pairs a lookup key with its label, and every locale bundle must use these same
     * keys.
     */
    private static final Object[][] contents =
    {
        {"memorykey", "Memory use"},
        {"storagefilterkey", "Storage events"},
        {"systemofflinekey", "IBM Director Agent offline"},
        {"envfilterkey", "Environmental sensor events"},
        {"cpukey", "CPU Utilization"},
        {"securityfilterkey", "Security events"},
        {"hardwarefilterkey", "Hardware Predictive Failure Alert events"}
    };

    public Object [][] getContents()
    {
        return contents;
    }
}
