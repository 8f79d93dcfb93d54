/*
 * English labels for the default event filter keys, identical to the base bundle, and picked for
 * English locales before the base is consulted.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGDefaultEventFilters_en extends ListResourceBundle {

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

    /**
     * Returns the shared static array, which ListResourceBundle reads to build its key lookup.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
