/*
 * Replacement (stubs/) for the TLS provider the code imports, written from its callers.
 * It hands the work on to the JDK's own TLS implementation (the provider "SunJSSE").
 */
package com.ibm.jsse2;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The security provider "IBMJSSE2": key manager factory "IbmX509" and SSL
 * contexts "SSL" and "TLS", each handing on to the JDK's own ("SunX509" and
 * the JDK's SSL context of the same name).
 */
public final class IBMJSSEProvider2 extends Provider
{
    private static final long serialVersionUID = 1L;

    /** The provider name callers ask for. */
    private static final String NAME = "IBMJSSE2";
    /** The JDK's TLS provider everything is handed on to. */
    private static final String JDK_PROVIDER = "SunJSSE";

    public IBMJSSEProvider2()
    {
        super(NAME, "1.0", "TLS provider handing on to the JDK's own TLS");
        putService(new DelegatingService(this, "KeyManagerFactory", "IbmX509", "SunX509"));
        putService(new DelegatingService(this, "SSLContext", "SSL", "SSL"));
        putService(new DelegatingService(this, "SSLContext", "TLS", "TLS"));
    }

    /**
     * A service whose engine is the JDK's engine of the given algorithm.
     */
    private static final class DelegatingService extends Service
    {
        private final String jdkAlgorithm;

        DelegatingService(Provider provider, String type, String algorithm, String jdkAlgorithm)
        {
            super(provider, type, algorithm, DelegatingService.class.getName(), null, null);
            this.jdkAlgorithm = jdkAlgorithm;
        }

        public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException
        {
            try
            {
                if ("KeyManagerFactory".equals(getType()))
                {
                    return new KeyManagerFactoryEngine(KeyManagerFactory.getInstance(jdkAlgorithm, JDK_PROVIDER));
                }
                return new SSLContextEngine(SSLContext.getInstance(jdkAlgorithm, JDK_PROVIDER));
            }
            catch (java.security.NoSuchProviderException e)
            {
                throw new NoSuchAlgorithmException(e.getMessage(), e);
            }
        }
    }

    /**
     * Key manager factory engine over the JDK's factory.
     */
    private static final class KeyManagerFactoryEngine extends KeyManagerFactorySpi
    {
        private final KeyManagerFactory jdk;

        KeyManagerFactoryEngine(KeyManagerFactory jdk)
        {
            this.jdk = jdk;
        }

        protected void engineInit(KeyStore keyStore, char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
        {
            jdk.init(keyStore, password);
        }

        protected void engineInit(ManagerFactoryParameters parameters) throws InvalidAlgorithmParameterException
        {
            jdk.init(parameters);
        }

        protected KeyManager[] engineGetKeyManagers()
        {
            return jdk.getKeyManagers();
        }
    }

    /**
     * SSL context engine over the JDK's context.
     */
    private static final class SSLContextEngine extends SSLContextSpi
    {
        private final SSLContext jdk;

        SSLContextEngine(SSLContext jdk)
        {
            this.jdk = jdk;
        }

        protected void engineInit(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom random)
            throws KeyManagementException
        {
            jdk.init(keyManagers, trustManagers, random);
        }

        protected SSLSocketFactory engineGetSocketFactory()
        {
            return jdk.getSocketFactory();
        }

        protected SSLServerSocketFactory engineGetServerSocketFactory()
        {
            return jdk.getServerSocketFactory();
        }

        protected SSLEngine engineCreateSSLEngine()
        {
            return jdk.createSSLEngine();
        }

        protected SSLEngine engineCreateSSLEngine(String host, int port)
        {
            return jdk.createSSLEngine(host, port);
        }

        protected SSLSessionContext engineGetServerSessionContext()
        {
            return jdk.getServerSessionContext();
        }

        protected SSLSessionContext engineGetClientSessionContext()
        {
            return jdk.getClientSessionContext();
        }
    }
}
