/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.security.KeyPair;

import org.apache.sshd.client.session.ClientSession;

/**
 * Logs on with a key pair whose public key the server holds among the user's
 * authorized keys. A null key pair offers nothing, so the server rejects the
 * log-on.
 */
public class AuthPublicKey extends AuthMethod
{
    private final KeyPair keyPair;

    /**
     * @param userName the user to log on as
     * @param keyPair the user's key pair
     */
    public AuthPublicKey(String userName, KeyPair keyPair)
    {
        super(userName);
        this.keyPair = keyPair;
    }

    void addIdentity(ClientSession session)
    {
        if (keyPair != null)
        {
            session.addPublicKeyIdentity(keyPair);
        }
    }
}
