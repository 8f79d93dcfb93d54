/*
 * Replacement (stubs/) for the external-task library the code imports, written from its callers.
 * Another program on this machine asks the console to launch a task: it reads the port from the
 * receiver's contact file, connects on loopback, sends the task's properties as "key=value"
 * lines ended by an empty line, and reads the reply to its end: "OK", or "ERROR" and the reason.
 */
package com.ibm.eserver.ve.console.lic;

import java.io.File;

/**
 * Places the external-task files use.
 */
public class LicUtils
{
    private LicUtils()
    {
    }

    /**
     * @return the folder the contact files are kept in (the user's home
     *         folder), ending with a separator
     */
    public static String getHomeDir()
    {
        String home = System.getProperty("user.home");
        return home.endsWith(File.separator) ? home : home + File.separator;
    }
}
