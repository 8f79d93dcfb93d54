/*
 * Plain stand-in (stubs/) for the Windows remote-access library the code imports, written from its
 * callers. Remote access to Windows hosts cannot be had here: no host is ever reached, every log-on
 * is refused with RemoteAccessAuthException, and every remote request fails with ConnectException.
 */
package com.ibm.tivoli.remoteaccess;

import java.io.IOException;
import java.net.ConnectException;

/**
 * A remote-access session to a Windows host. Here no host can be reached: the
 * log-on is always refused and each request fails as a lost connection would.
 */
public class WindowsProtocol
{
    private static final String NOT_AVAILABLE = "Windows remote access is not available on this system";

    private final String userName;
    private String host;
    private int timeout;

    /**
     * @param userName the user to log on as
     * @param password the user's password
     */
    public WindowsProtocol(String userName, byte[] password)
    {
        this.userName = userName;
    }

    /**
     * @param userName the user to log on as
     * @param password the user's password
     * @param host the host the requests that need no log-on go to
     */
    public WindowsProtocol(String userName, byte[] password, String host)
    {
        this(userName, password);
        this.host = host;
    }

    /**
     * @param timeout milliseconds to wait for the host
     */
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Logs on to the host: always refused here.
     *
     * @param host the host
     * @throws ConnectException never here
     * @throws RemoteAccessAuthException always
     */
    public void beginSession(String host) throws ConnectException, RemoteAccessAuthException
    {
        this.host = host;
        throw new RemoteAccessAuthException(NOT_AVAILABLE + ": log-on of " + userName + " at " + host + " refused");
    }

    /**
     * Ends the session; there is nothing open to close.
     */
    public void endSession()
    {
        host = null;
    }

    private ConnectException notConnected()
    {
        return new ConnectException(NOT_AVAILABLE + ((host == null) ? "" : ": " + host));
    }

    public OSInfo getOS() throws ConnectException
    {
        throw notConnected();
    }

    public boolean isPrivilegedLogin(String userName) throws ConnectException
    {
        throw notConnected();
    }

    public ProcessorArchEnum getProcessorFamily() throws ConnectException
    {
        throw notConnected();
    }

    public String getNodeName() throws ConnectException
    {
        throw notConnected();
    }

    public String getTempDir() throws ConnectException
    {
        throw notConnected();
    }

    public String getCurrentDirectory() throws ConnectException
    {
        throw notConnected();
    }

    public long getRegistryKeyDWORD(String key) throws ConnectException
    {
        throw notConnected();
    }

    public byte[] getRegistryKeyBin(String key) throws ConnectException
    {
        throw notConnected();
    }

    public String getRegistryKeyString(String key) throws ConnectException
    {
        throw notConnected();
    }

    public void setRegistryValue(String key, byte[] value) throws ConnectException
    {
        throw notConnected();
    }

    public boolean exists(String path) throws ConnectException
    {
        throw notConnected();
    }

    public void mkDir(String path) throws ConnectException
    {
        throw notConnected();
    }

    public void putFile(String localFile, String remotePath) throws IOException
    {
        throw notConnected();
    }

    public void rm(String path, boolean recursive, boolean force) throws IOException
    {
        throw notConnected();
    }

    public ProgramOutput run(String command) throws IOException
    {
        throw notConnected();
    }

    public ProgramOutput run(String command, String workingDirectory, int timeout, boolean interactive)
        throws IOException
    {
        throw notConnected();
    }

    public void shutdown(boolean reboot, String message, int delay) throws IOException, RemoteAccessAuthException
    {
        throw notConnected();
    }
}
