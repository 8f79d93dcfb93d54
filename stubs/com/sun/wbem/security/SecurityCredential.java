/*
 * Replacement (stubs/) for the WBEM client security types the code imports, written from its
 * callers: plain holders of the user and the credentials a CIM client logs on with.
 */
package com.sun.wbem.security;

/**
 * The credential a CIM client logs on with: a password or a key store.
 */
public class SecurityCredential
{
    private final PasswordCredential passwordCredential;
    private final KeystoreCredential keystoreCredential;

    public SecurityCredential(PasswordCredential passwordCredential)
    {
        this.passwordCredential = passwordCredential;
        this.keystoreCredential = null;
    }

    public SecurityCredential(KeystoreCredential keystoreCredential)
    {
        this.passwordCredential = null;
        this.keystoreCredential = keystoreCredential;
    }
}
