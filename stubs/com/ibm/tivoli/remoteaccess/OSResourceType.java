/*
 * Plain stand-in (stubs/) for the Windows remote-access library the code imports, written from its
 * callers. Remote access to Windows hosts cannot be had here: no host is ever reached, every log-on
 * is refused with RemoteAccessAuthException, and every remote request fails with ConnectException.
 */
package com.ibm.tivoli.remoteaccess;

/**
 * Kinds of operating system a host can run.
 */
public enum OSResourceType
{
    MicrosoftWindowsNT,
    MicrosoftWindows,
    OS400,
    Linux
}
