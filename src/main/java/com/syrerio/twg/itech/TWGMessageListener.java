/*
 * Receives a delivery status code; negative constants mark I/O failure and timeout.
 */
package com.syrerio.twg.itech;

public interface TWGMessageListener 
{
    public void postStatus(int statusCode);
    public static int IO_EXCEPTION = -2;
    public static int TIMEOUT = -3;
}
