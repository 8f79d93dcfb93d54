package com.ibm.sysmgt.powerapiserver;

import com.syrerio.twg.engine.TWGManagedObject;

/**
 * Interface between Power Subsystem and additional Power Subsystems
 * and Providers
 */
public interface PowerTask {
    /**
     * Return the TWGManagedObject that the Task is running against
     */
    public TWGManagedObject getTWGManagedObject();
    /**
     * Return the Task ID
     */
    public String getTaskID();
    /**
     * Notify subscribers of the PowerProvider's results
     *     0 - SUCCESSFULL
     *     1 - NOT SUPPORTED
     *     2 - MO OFFLINE
     *     3 - MO NOT ACCESSABLE
     *     4 - NOT AUTHORIZED
     *     5 - FAILED
     */
    public void notifyResults(int results);
    /**
     * Forwarded to the task activation, if any, with the given resource bundle and message key.
     */
    public void logMessage(String nlsBundle, String key, int level,
        TWGManagedObject mo);
}
