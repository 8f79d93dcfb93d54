/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: plain holders of the user and password a client logs on with.
 */
package org.sblim.wbem.client;

/**
 * The password a client logs on with.
 */
public class PasswordCredential
{
    private char[] userPassword;

    public PasswordCredential()
    {
    }

    public void setUserPassword(char[] userPassword)
    {
        this.userPassword = (userPassword == null) ? null : userPassword.clone();
    }
}
