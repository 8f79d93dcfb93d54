/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import org.apache.sshd.client.session.ClientSession;

/**
 * A way to log on to an SSH server: the user name and the credential that
 * {@link SecureSession#connect} offers the server.
 */
public abstract class AuthMethod
{
    private final String userName;

    /**
     * @param userName the user to log on as
     */
    protected AuthMethod(String userName)
    {
        this.userName = userName;
    }

    /**
     * @return the user to log on as
     */
    String getUserName()
    {
        return userName;
    }

    /**
     * Hands this method's credential to the session before authentication starts.
     *
     * @param session the connected, not yet authenticated session
     */
    abstract void addIdentity(ClientSession session);
}
