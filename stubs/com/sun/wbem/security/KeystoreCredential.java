/*
 * Replacement (stubs/) for the WBEM client security types the code imports, written from its
 * callers: plain holders of the user and the credentials a CIM client logs on with.
 */
package com.sun.wbem.security;

/**
 * A key store holding the client certificate a CIM client logs on with, and
 * the password that opens it.
 */
public class KeystoreCredential
{
    private final String keystoreFilepath;
    private final PasswordCredential keystorePassword;

    public KeystoreCredential(String keystoreFilepath, PasswordCredential keystorePassword)
    {
        this.keystoreFilepath = keystoreFilepath;
        this.keystorePassword = keystorePassword;
    }

    public String getKeystoreFilepath()
    {
        return keystoreFilepath;
    }

    public PasswordCredential getKeystorePassword()
    {
        return keystorePassword;
    }
}
