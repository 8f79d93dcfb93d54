/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import org.apache.sshd.client.session.ClientSession;

/**
 * Logs on with a password: the password answers the server's
 * keyboard-interactive prompt, or is sent with the "password" method where the
 * server offers that one.
 */
public class AuthKeyInteractive extends AuthMethod
{
    private final char[] password;

    /**
     * @param userName the user to log on as
     * @param password the user's password
     */
    public AuthKeyInteractive(String userName, char[] password)
    {
        super(userName);
        this.password = (password == null) ? null : password.clone();
    }

    void addIdentity(ClientSession session)
    {
        if (password != null)
        {
            session.addPasswordIdentity(new String(password));
        }
    }
}
