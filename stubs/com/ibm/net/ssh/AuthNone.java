/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import org.apache.sshd.client.session.ClientSession;

/**
 * Logs on with the "none" method and no credential: the server only lets the
 * user in if it needs no authentication, and otherwise rejects the log-on
 * (connect status 5), which still shows that an SSH server answers.
 */
public class AuthNone extends AuthMethod
{
    /**
     * @param userName the user to log on as
     */
    public AuthNone(String userName)
    {
        super(userName);
    }

    void addIdentity(ClientSession session)
    {
        // no credential is offered
    }
}
