/*
 * Replacement (stubs/) for the WBEM client security types the code imports, written from its
 * callers: plain holders of the user and the credentials a CIM client logs on with.
 */
package com.sun.wbem.security;

/**
 * A password a CIM client logs on with.
 */
public class PasswordCredential
{
    private String userPassword;

    public PasswordCredential()
    {
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

    public String getUserPassword()
    {
        return userPassword;
    }

    /**
     * @return the type only: a password is never shown
     */
    public String toString()
    {
        return getClass().getName() + "[" + ((userPassword == null) ? "no password" : "password set") + "]";
    }
}
