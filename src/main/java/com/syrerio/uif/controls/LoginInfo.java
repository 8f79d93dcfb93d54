/*
 * Holds the host, user name, password and SSL flag for one login; the values are set only in the
 * constructors and read through getters.
 */
package com.syrerio.uif.controls;

public class LoginInfo
{
    public LoginInfo(String host, String user, String passwd)
    {
        // Delegates to the four-argument form with SSL turned off.
        this(host, user, passwd, false);
    }

    public LoginInfo(String host, String user, String passwd, boolean useSSL)
    {
        this.host   = host;
        this.user   = user;
        this.passwd = passwd;
        this.useSSL = useSSL;
    }
    
    public String getHost()
    {
        return (host);
    }
    
    public String getUser()
    {
        return (user);
    }
    
    public String getPasswd()
    {
        return (passwd);
    }

    public boolean useSSL()
    {
        return (useSSL);
    }
    
    private String  host   = null;
    private String  user   = null;
    private String  passwd = null;
    private boolean useSSL = false;
}
