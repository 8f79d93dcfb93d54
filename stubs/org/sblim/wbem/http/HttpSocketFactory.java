/*
 * Plain stand-in (stubs/) for the second WBEM client library's socket factory, written from its
 * callers: it keeps the SSL socket factory the program sets for HTTPS connections to CIMOMs; the
 * stand-in client opens none (see org.sblim.wbem.client.CIMClient).
 */
package org.sblim.wbem.http;

import javax.net.ssl.SSLSocketFactory;

/**
 * The one socket factory of the client library.
 */
public class HttpSocketFactory
{
    private static final HttpSocketFactory INSTANCE = new HttpSocketFactory();

    private SSLSocketFactory sslSocketFactory;

    private HttpSocketFactory()
    {
    }

    public static HttpSocketFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param sslSocketFactory the factory HTTPS connections are made with
     */
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        this.sslSocketFactory = sslSocketFactory;
    }
}
