/*
 * Exercises ServiceUrl by building three URLs from fixed parts around the local host address, then
 * one for each command-line argument, and printing the fields each one exposes. The first host
 * lookup or URL parse that fails prints a stack trace and skips every URL after it.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * The <code>TestServiceUrl</code> class is for testing the
 * <code>ServiceUrl</code> class.
 */

public final class TestServiceUrl
{

    /**
     * Executes the test program.
     */

    public static void main(String[] args)
    {
        // Initialize the trace logger.

        TWGRas.initialize();

        // Test service URL construction and parsing.

        ServiceUrl url = null;

        try
        {
            // Resolved once and shared by all three fixed URLs, so a lookup failure here skips all
            // of them and the arguments too.
            InetAddress localHost = InetAddress.getLocalHost();

            // Builds from separate abstract type, naming authority and concrete type parts, with
            // null for the last two arguments.
            url = new ServiceUrl("management-hardware", "IBM", "management-module", localHost, null, null);
            print(url);
            url = new ServiceUrl("directory-agent", "IANA", localHost, new Integer(427), null);
            print(url);
            // Passes a complete type string instead of separate parts, so print shows how
            // ServiceUrl splits it.
            url = new ServiceUrl("service:management-hardware.IBM:management-module", localHost, new Integer(2427), null);
            print(url);

            for (int i = 0; i < args.length; ++i)
            {
                // Each argument is parsed as a whole URL; a malformed one ends the loop at that
                // argument.
                url = new ServiceUrl(args[i]);
                print(url);
            }

        }
        catch (UnknownHostException uhex)
        {
            uhex.printStackTrace();
        }
        catch (MalformedURLException murlex)
        {
            murlex.printStackTrace();
        }

        // Runs after either catch as well, so the exit status is 0 even when a URL failed.
        System.exit(0);

    }

    /**
     * Calls each getter in a fixed order, so one URL gives one block of nine lines.
     */
    private static void print(ServiceUrl url)
    {
        System.out.println("Service URL:");
        System.out.println("  url ................ " + url.getUrl());
        System.out.println("  service type ....... " + url.getServiceType());
        System.out.println("  abstract type ...... " + url.getAbstractType());
        System.out.println("  url scheme ......... " + url.getUrlScheme());
        System.out.println("  concrete type ...... " + url.getConcreteType());
        System.out.println("  naming authority ... " + url.getNamingAuthority());
        System.out.println("  address ............ " + url.getAddress());
        System.out.println("  port ............... " + url.getPort());
        System.out.println("  attributes ......... " + url.getAttributes());
    }

    // Private constructor to avoid instantiation.

    private TestServiceUrl()
    {
    }

    /**
     * Throws a <code>CloneNotSupportedException</code>
     * since this object cannot be cloned.
     *
     * @exception CloneNotSupportedException
     */

    public final Object clone()
        throws CloneNotSupportedException
    {
        // Keeps this holder of main from being copied through clone.
        throw new CloneNotSupportedException("object is not cloneable");
    }

    private final void readObject(ObjectInputStream in)
        throws IOException
    {
        throw new IOException("object cannot be deserialized");
    }

    private final void writeObject(ObjectOutputStream out)
        throws IOException
    {
        throw new IOException("object cannot be serialized");
    }

}
