/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * Makes key pairs for public-key log-on.
 */
public class SSHKeyGenerator
{
    /** Bits of a generated RSA key. */
    private static final int RSA_KEY_SIZE = 2048;

    private SSHKeyGenerator()
    {
    }

    /**
     * @return a new RSA key pair
     */
    public static KeyPair generateRSAKeyPair()
    {
        try
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(RSA_KEY_SIZE);
            return generator.generateKeyPair();
        }
        catch (NoSuchAlgorithmException e)
        {
            // every Java runtime has RSA
            throw new IllegalStateException(e);
        }
    }
}
