/*
 * Replacement (stubs/) for the WBEM client security types the code imports, written from its
 * callers: plain holders of the user and the credentials a CIM client logs on with.
 */
package com.sun.wbem.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * The user a CIM client logs on as.
 */
public class UserPrincipal implements Principal, Serializable
{
    private static final long serialVersionUID = 1L;

    private String userName;

    public UserPrincipal()
    {
    }

    public UserPrincipal(String userName)
    {
        this.userName = userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getName()
    {
        return userName;
    }

    public String toString()
    {
        return "UserPrincipal[" + userName + "]";
    }
}
