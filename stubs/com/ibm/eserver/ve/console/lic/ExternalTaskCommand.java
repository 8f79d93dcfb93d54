/*
 * Replacement (stubs/) for the external-task library the code imports, written from its callers.
 * Another program on this machine asks the console to launch a task: it reads the port from the
 * receiver's contact file, connects on loopback, sends the task's properties as "key=value"
 * lines ended by an empty line, and reads the reply to its end: "OK", or "ERROR" and the reason.
 */
package com.ibm.eserver.ve.console.lic;

import java.util.Properties;

/**
 * A request to launch a task: the properties the other program sent
 * (e.g. taskId, subtaskId, systemId, groupId).
 */
public class ExternalTaskCommand
{
    private final Properties properties;

    ExternalTaskCommand(Properties properties)
    {
        this.properties = properties;
    }

    /**
     * @param key the property's name
     * @return its value, or null if it was not sent
     */
    public String getProperty(String key)
    {
        return properties.getProperty(key);
    }
}
