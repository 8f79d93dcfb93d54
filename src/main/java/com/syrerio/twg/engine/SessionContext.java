package com.syrerio.twg.engine;

import java.net.InetAddress;

/**
 * SessionContext is the interface that encapsulates the context in which an
 * administrative session executes. <br>
 * 
 */

public interface SessionContext
{

     /**
     *
     * Use this method to obtain the InetAddress of the connection over which
     * this administrative session is executing.
     * 
     * @return An InetAddress object for the connection over which
     *         this administrative session is executing.
     *
     */
    public InetAddress getInetAddress();

    /**
     *
     * Use this method to obtain the username of a console user.
     * 
     * @return A String that is the console user's username.
     *
     */
    public String getUsername();

    /**
     *
     * Use this method to obtain the password of a console user.
     * 
     * @return A char[] that is the console user's password.
     *
     */
    public char[] getPassword();

}
