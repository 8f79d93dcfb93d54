/*
 * Replacement (stubs/) for the WBEM client security types the code imports, written from its
 * callers: plain holders of the user and the credentials a CIM client logs on with.
 */
package com.sun.wbem.security;

/**
 * The credential of the local user: the local system vouches for the user,
 * so it holds no password.
 */
public class LocalPasswordCredential extends PasswordCredential
{
    public LocalPasswordCredential()
    {
    }
}
