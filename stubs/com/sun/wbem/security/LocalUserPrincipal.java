/*
 * Replacement (stubs/) for the WBEM client security types the code imports, written from its
 * callers: plain holders of the user and the credentials a CIM client logs on with.
 */
package com.sun.wbem.security;

/**
 * The user this program runs as, for a CIM client on the local system.
 */
public class LocalUserPrincipal extends UserPrincipal
{
    private static final long serialVersionUID = 1L;

    public LocalUserPrincipal()
    {
        super(System.getProperty("user.name"));
    }
}
