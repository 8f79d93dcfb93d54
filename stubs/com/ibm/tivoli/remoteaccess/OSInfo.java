/*
 * Plain stand-in (stubs/) for the Windows remote-access library the code imports, written from its
 * callers. Remote access to Windows hosts cannot be had here: no host is ever reached, every log-on
 * is refused with RemoteAccessAuthException, and every remote request fails with ConnectException.
 */
package com.ibm.tivoli.remoteaccess;

/**
 * The operating system of a host, as the host reports it.
 */
public class OSInfo
{
    private final OSResourceType type;
    private final long version;
    private final long release;
    private final boolean is64Bit;

    /**
     * @param type the kind of system
     * @param version its major version
     * @param release its minor version
     * @param is64Bit whether it is a 64-bit system
     */
    public OSInfo(OSResourceType type, long version, long release, boolean is64Bit)
    {
        this.type = type;
        this.version = version;
        this.release = release;
        this.is64Bit = is64Bit;
    }

    public OSResourceType getOSResourceType()
    {
        return type;
    }

    public long getVerVersion()
    {
        return version;
    }

    public long getVerRelease()
    {
        return release;
    }

    public boolean isWindows()
    {
        return type == OSResourceType.MicrosoftWindowsNT || type == OSResourceType.MicrosoftWindows;
    }

    public boolean isAS400()
    {
        return type == OSResourceType.OS400;
    }

    public boolean isLinux()
    {
        return type == OSResourceType.Linux;
    }

    public boolean is64Bit()
    {
        return is64Bit;
    }

    public String toString()
    {
        return type + " " + version + "." + release + (is64Bit ? " 64-bit" : "");
    }
}
