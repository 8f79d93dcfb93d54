/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: plain holders of the user and password a client logs on with.
 */
package org.sblim.wbem.client;

import java.security.Principal;

/**
 * The user a client logs on as.
 */
public class UserPrincipal implements Principal
{
    private String userName;

    public UserPrincipal(String userName)
    {
        this.userName = userName;
    }

    public String getName()
    {
        return userName;
    }
}
