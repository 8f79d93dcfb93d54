/*
 * Runs a command-line check of the SLP user agent. It parses an address, a service type, an
 * optional filter and optional attribute tags, starts service location, and then asks one agent
 * for services, attributes, service types and scopes, first by unicast to the given address and
 * then by multicast, printing each result. Every query follows the same pattern: build a fresh
 * listener, pass it to a locate call, then block in that listener's getter until its callback has
 * stored a result. Each listener keeps its result in a field whose waits and notifies share one
 * per-listener lock object, so the callback thread and the main thread meet only there.
 * ServiceLocation is initialized before the agent is fetched, and it is terminated only when every
 * query finishes without an exception.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The TestUserAgent class is a program for testing the UserAgent class.
 */

public final class TestUserAgent
{

    /**
     * The main method is the test program entry point.
     *
     * @param	args	the command line arguments
     */

    public static void main(String[] args)
    {
        // Tracing is set up first; the entry record here pairs with the exit record written just
        // before System.exit, which carries the return code.
        TWGRas.initialize();
        TWGRas.entry(8388608L, "TestUserAgent.main");

        // Exit status. It stays 0 on the normal path and also when a query throws, since the catch
        // below leaves it alone; only a usage error sets it to -1.
        int rc = 0;

        // At least two arguments are required, the address and the service type; with fewer, the
        // usage text is printed instead. Example: "host1 typeX" leaves filter and tags null,
        // "host1 typeX f" sets only the filter, and "host1 typeX f t1 t2" also builds the tag list
        // [t1, t2].
        if (args.length > 1)
        {
            // Declared outside the try only for scope; each one is assigned inside it before it is
            // used.
            InetAddress address = null;
            String type = null;
            String filter = null;
            List tags = null;

            try
            {
                // Accepts a host name or a literal address; a name that cannot be resolved throws
                // here, so the catch at the bottom reports it before any SLP call is made.
                address = InetAddress.getByName(args[0]);
                type = args[1];

                if (args.length > 2)
                {
                    filter = args[2];
                }

                // Tags start at index 3, so a filter argument must be given whenever tags are.
                // With no tags the list stays null rather than empty, and null is what both
                // attribute queries then receive.
                if (args.length > 3)
                {
                    tags = new ArrayList();
                    for (int i = 3; i < args.length; ++i)
                    {
                        tags.add(args[i]);
                    }
                }

                // Initialize the SLP service location.

                ServiceLocation.initialize(false);
                // The agent is fetched only after initialize above, and this one agent serves
                // every unicast and multicast query that follows.
                UserAgent userAgent = ServiceLocation.getUserAgent();

                // Unicast services.

                System.out.println("Unicast " + address + ":\n");

                // Each query gets a new listener because a listener keeps the first result it is
                // handed; once its field is non-null the getter returns at once, so a reused
                // listener would give back the previous answer.
                ServicesListener servicesListener = new ServicesListener();
                userAgent.locateServices(address, type, filter, servicesListener);
                // Blocks until the listener has been handed a result, even if the callback ran
                // before this call.
                List services = servicesListener.getServices();
                System.out.println("  Services:");
                // Each service prints its URL and lifetime, then its attributes one level deeper,
                // or "no attributes" when that list is empty; an empty overall result prints
                // "none".
                if (! services.isEmpty())
                {
                    Iterator servicesIterator = services.iterator();
                    while (servicesIterator.hasNext())
                    {
                        Service service = (Service)servicesIterator.next();
                        String serviceUrl = service.getUrl();
                        // The lifetime is printed as returned, with a seconds suffix added only in
                        // the text.
                        System.out.println("    " + serviceUrl + " (" + service.getLifetime() + " seconds)");
                        List serviceAttributes = service.getAttributes();
                        if (! serviceAttributes.isEmpty())
                        {
                            Iterator attributesIterator = serviceAttributes.iterator();
                            while (attributesIterator.hasNext())
                            {
                                Attribute attribute = (Attribute)attributesIterator.next();
                                System.out.println("      " + attribute.toString());
                            }
                        }
                        else
                        {
                            System.out.println("      no attributes");
                        }
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                // Uses the same address and type as the service lookup, but takes the tag list in
                // place of the filter; the tags may be null here.
                AttributesListener attributesListener = new AttributesListener();
                userAgent.locateAttributes(address, type, tags, attributesListener);
                // Blocks like getServices above until this listener's callback has stored a list.
                List attributes = attributesListener.getAttributes();
                System.out.println("  Attributes:");
                if (! attributes.isEmpty())
                {
                    Iterator attributesIterator = attributes.iterator();
                    while (attributesIterator.hasNext())
                    {
                        Attribute attribute = (Attribute)attributesIterator.next();
                        System.out.println("    " + attribute.toString());
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                // The three service type queries differ only in their second argument, null, an
                // empty string and a fixed string, and each result is printed under the heading
                // that follows its call.
                ServiceTypesListener serviceTypesListener = new ServiceTypesListener();
                userAgent.locateServiceTypes(address, null, serviceTypesListener);
                Set serviceTypes = serviceTypesListener.getServiceTypes();
                System.out.println("  All Service Types:");
                if (! serviceTypes.isEmpty())
                {
                    Iterator typesIterator = serviceTypes.iterator();
                    while (typesIterator.hasNext())
                    {
                        String serviceType = (String)typesIterator.next();
                        System.out.println("    " + serviceType);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                // A fresh listener again, since the previous one already holds the first set and
                // would return it immediately.
                serviceTypesListener = new ServiceTypesListener();
                userAgent.locateServiceTypes(address, "", serviceTypesListener);
                serviceTypes = serviceTypesListener.getServiceTypes();
                System.out.println("  IANA Service Types:");
                if (! serviceTypes.isEmpty())
                {
                    Iterator typesIterator = serviceTypes.iterator();
                    while (typesIterator.hasNext())
                    {
                        String serviceType = (String)typesIterator.next();
                        System.out.println("    " + serviceType);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                serviceTypesListener = new ServiceTypesListener();
                userAgent.locateServiceTypes(address, "IBM", serviceTypesListener);
                serviceTypes = serviceTypesListener.getServiceTypes();
                System.out.println("  IBM Service Types:");
                if (! serviceTypes.isEmpty())
                {
                    Iterator typesIterator = serviceTypes.iterator();
                    while (typesIterator.hasNext())
                    {
                        String serviceType = (String)typesIterator.next();
                        System.out.println("    " + serviceType);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                // Scope lookup takes no type, filter or tags; only the address narrows it.
                ScopesListener scopesListener = new ScopesListener();
                userAgent.locateScopes(address, scopesListener);
                Set scopes = scopesListener.getScopes();
                System.out.println("  Scopes:");
                if (! scopes.isEmpty())
                {
                    Iterator scopesIterator = scopes.iterator();
                    while (scopesIterator.hasNext())
                    {
                        String scope = (String)scopesIterator.next();
                        System.out.println("    " + scope);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                // Multicast services.

                System.out.println("\nMulticast:\n");

                // The multicast block repeats the unicast sequence with the same type, filter and
                // tags, using the locate overloads that take no address; the result variables from
                // the unicast part are reassigned with new listeners.
                servicesListener = new ServicesListener();
                userAgent.locateServices(type, filter, servicesListener);
                services = servicesListener.getServices();
                System.out.println("  Services:");
                if (! services.isEmpty())
                {
                    Iterator servicesIterator = services.iterator();
                    while (servicesIterator.hasNext())
                    {
                        Service service = (Service)servicesIterator.next();
                        String serviceUrl = service.getUrl();
                        System.out.println("    " + serviceUrl + " (" + service.getLifetime() + " seconds)");
                        List serviceAttributes = service.getAttributes();
                        if (! serviceAttributes.isEmpty())
                        {
                            Iterator attributesIterator = serviceAttributes.iterator();
                            while (attributesIterator.hasNext())
                            {
                                Attribute attribute = (Attribute)attributesIterator.next();
                                System.out.println("      " + attribute.toString());
                            }
                        }
                        else
                        {
                            System.out.println("      no attributes");
                        }
                    }
                }
                else
                {
                    System.out.println("    none");
                }


                attributesListener = new AttributesListener();
                // Same tag list as the unicast attribute query, null when no tags were given.
                userAgent.locateAttributes(type, tags, attributesListener);
                attributes = attributesListener.getAttributes();
                System.out.println("  Attributes:");
                if (! attributes.isEmpty())
                {
                    Iterator attributesIterator = attributes.iterator();
                    while (attributesIterator.hasNext())
                    {
                        Attribute attribute = (Attribute)attributesIterator.next();
                        System.out.println("    " + attribute.toString());
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                serviceTypesListener = new ServiceTypesListener();
                // As in the unicast part, null, an empty string and the fixed string select the
                // three groups printed below.
                userAgent.locateServiceTypes(null, serviceTypesListener);
                serviceTypes = serviceTypesListener.getServiceTypes();
                System.out.println("  All Service Types:");
                if (! serviceTypes.isEmpty())
                {
                    Iterator typesIterator = serviceTypes.iterator();
                    while (typesIterator.hasNext())
                    {
                        String serviceType = (String)typesIterator.next();
                        System.out.println("    " + serviceType);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                serviceTypesListener = new ServiceTypesListener();
                userAgent.locateServiceTypes("", serviceTypesListener);
                serviceTypes = serviceTypesListener.getServiceTypes();
                System.out.println("  IANA Service Types:");
                if (! serviceTypes.isEmpty())
                {
                    Iterator typesIterator = serviceTypes.iterator();
                    while (typesIterator.hasNext())
                    {
                        String serviceType = (String)typesIterator.next();
                        System.out.println("    " + serviceType);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                serviceTypesListener = new ServiceTypesListener();
                userAgent.locateServiceTypes("IBM", serviceTypesListener);
                serviceTypes = serviceTypesListener.getServiceTypes();
                System.out.println("  IBM Service Types:");
                if (! serviceTypes.isEmpty())
                {
                    Iterator typesIterator = serviceTypes.iterator();
                    while (typesIterator.hasNext())
                    {
                        String serviceType = (String)typesIterator.next();
                        System.out.println("    " + serviceType);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                scopesListener = new ScopesListener();
                // Multicast scope lookup takes only the listener, so nothing but the listener's
                // result shapes this output.
                userAgent.locateScopes(scopesListener);
                scopes = scopesListener.getScopes();
                System.out.println("  Scopes:");
                if (! scopes.isEmpty())
                {
                    Iterator scopesIterator = scopes.iterator();
                    while (scopesIterator.hasNext())
                    {
                        String scope = (String)scopesIterator.next();
                        System.out.println("    " + scope);
                    }
                }
                else
                {
                    System.out.println("    none");
                }

                // Terminate the SLP service location discovery.

                ServiceLocation.terminate();
            }
            catch (Exception ex)
            {
                // Any failure, from resolving the address to using a listener result, lands here.
                // The remaining queries and ServiceLocation.terminate are skipped, and rc is left
                // at 0.
                ex.printStackTrace();
            }
        }
        else
        {
            // Usage goes to standard error, and the status becomes -1.
            System.err.println("syntax:");
            System.err.println("  TestUserAgent address serviceType [searchFilter] [attributeTags...]");
            rc = -1;
        }


        // The exit trace carries the status; System.exit then ends the process with it, stopping
        // the JVM even if other threads are still running.
        TWGRas.exit(8388608L, "TestUserAgent.main: return ( " + rc + " )");
        System.exit(rc);
    }

    // Private constructor to avoid instantiation.

    private TestUserAgent()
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
        // Unconditional, so every clone attempt on this class fails.
        throw new CloneNotSupportedException("object is not cloneable");
    }

    private final void readObject(ObjectInputStream in)
        throws IOException
    {
        // Any deserialization that reaches this hook fails with an IOException.
        throw new IOException("object cannot be deserialized");
    }

    private final void writeObject(ObjectOutputStream out)
        throws IOException
    {
        // Any serialization that reaches this hook fails with an IOException.
        throw new IOException("object cannot be serialized");
    }

    // Private static nested classes.

    private static class ServicesListener
        implements LocateServicesListener
    {

        /**
         * Only writes a trace record; both fields keep their initial values, so the result starts
         * as null.
         */
        ServicesListener()
        {
            TWGRas.entryExit(8388608L, "TestUserAgent.ServicesListener.<init>");
        }

        // LocateServicesListener methods.

        public void servicesLocated(List services)
        {
            TWGRas.entry(8388608L, "TestUserAgent.ServicesListener.servicesLocated: services = " + services);

            // The result is stored before notifyAll, so the getter, on waking, finds the field set
            // and leaves its loop. A callback that hands over null leaves the getter waiting.
            this.services	= services;
            synchronized (semaphore)
            {
                semaphore.notifyAll();
            }

            TWGRas.exit(8388608L, "TestUserAgent.ServicesListener.servicesLocated");
        }

        public List getServices()
        {
            TWGRas.entry(8388608L, "TestUserAgent.ServicesListener.getServices");

            // Waits until a result has been stored, so an early notify or a spurious wakeup does
            // not return null.
            synchronized (semaphore)
            {
                try
                {
                    // Looping on null covers both orders. If the callback already ran, the loop is
                    // skipped; if not, wait releases the lock until notifyAll. An interrupt ends
                    // the wait early and the field is returned as it stands, possibly null, which
                    // would make the caller's isEmpty call throw.
                    while (services == null)
                    {
                        semaphore.wait();
                    }
                }
                catch (InterruptedException ex)
                {
                }
            }

            TWGRas.exit(8388608L, "TestUserAgent.ServicesListener.getServices");
            return services;
        }

        // Private instance variables.

        private Object	semaphore	= new Object();
        /**
         * Null means no result yet; the getter uses that as its wait condition, so one listener
         * holds at most one answer.
         */
        private List	services	= null;

    }

    /**
     * Same handshake as ServicesListener, holding the attribute list delivered by
     * attributesLocated.
     */
    private static class AttributesListener
        implements LocateAttributesListener
    {

        AttributesListener()
        {
            TWGRas.entryExit(8388608L, "TestUserAgent.AttributesListener.<init>");
        }

        // LocateAttributesListener methods.

        public void attributesLocated(List attributes)
        {
            TWGRas.entry(8388608L, "TestUserAgent.AttributesListener.attributesLocated: attributes = " + attributes);

            // Stored before notifying, as in the services listener, so the woken getter sees a
            // non-null list and returns.
            this.attributes	= attributes;
            synchronized (semaphore)
            {
                semaphore.notifyAll();
            }

            TWGRas.exit(8388608L, "TestUserAgent.AttributesListener.attributesLocated");
        }

        public List getAttributes()
        {
            TWGRas.entry(8388608L, "TestUserAgent.AttributesListener.getAttributes");

            synchronized (semaphore)
            {
                try
                {
                    // Skips the wait when the callback has already stored a result; an interrupt
                    // ends the wait and may return null.
                    while (attributes == null)
                    {
                        semaphore.wait();
                    }
                }
                catch (InterruptedException ex)
                {
                }
            }

            TWGRas.exit(8388608L, "TestUserAgent.AttributesListener.getAttributes");
            return attributes;
        }

        // Private instance variables.

        private Object	semaphore	= new Object();
        /**
         * Null until attributesLocated runs; the getter waits on this condition.
         */
        private List	attributes	= null;

    }

    /**
     * Same handshake, but the result is a Set; the main method casts each element to String when
     * printing.
     */
    private static class ServiceTypesListener
        implements LocateServiceTypesListener
    {

        ServiceTypesListener()
        {
            TWGRas.entryExit(8388608L, "TestUserAgent.ServiceTypesListener.<init>");
        }

        // LocateServiceTypesListener methods.

        public void serviceTypesLocated(Set serviceTypes)
        {
            TWGRas.entry(8388608L, "TestUserAgent.ServiceTypesListener.serviceTypesLocated: serviceTypes = " + serviceTypes);

            // Stored before the lock is taken for notifyAll, so the getter leaves its loop once
            // woken.
            this.serviceTypes	= serviceTypes;
            synchronized (semaphore)
            {
                semaphore.notifyAll();
            }

            TWGRas.exit(8388608L, "TestUserAgent.ServiceTypesListener.serviceTypesLocated");
        }

        public Set getServiceTypes()
        {
            TWGRas.entry(8388608L, "TestUserAgent.ServiceTypesListener.getServiceTypes");

            synchronized (semaphore)
            {
                try
                {
                    // Waits until the callback has stored a set; an interrupt ends the wait with
                    // the field as it is.
                    while (serviceTypes == null)
                    {
                        semaphore.wait();
                    }
                }
                catch (InterruptedException ex)
                {
                }
            }

            TWGRas.exit(8388608L, "TestUserAgent.ServiceTypesListener.getServiceTypes");
            return serviceTypes;
        }

        // Private instance variables.

        private Object	semaphore	= new Object();
        /**
         * Null until serviceTypesLocated runs; one listener is used per service type query.
         */
        private Set		serviceTypes	= null;

    }

    /**
     * Same handshake again, holding the scope set whose elements the main method prints as
     * strings.
     */
    private static class ScopesListener
        implements LocateScopesListener
    {

        ScopesListener()
        {
            TWGRas.entryExit(8388608L, "TestUserAgent.ScopesListener.<init>");
        }

        // LocateScopesListener methods.

        public void scopesLocated(Set scopes)
        {
            TWGRas.entry(8388608L, "TestUserAgent.ScopesListener.scopesLocated: scopes = " + scopes);

            // Stored before notifyAll, so the woken getter finds a non-null set.
            this.scopes	= scopes;
            synchronized (semaphore)
            {
                semaphore.notifyAll();
            }

            TWGRas.exit(8388608L, "TestUserAgent.ScopesListener.scopesLocated");
        }

        public Set getScopes()
        {
            TWGRas.entry(8388608L, "TestUserAgent.ScopesListener.getScopes");

            synchronized (semaphore)
            {
                try
                {
                    // Skips the wait if scopesLocated already ran; otherwise waits for its notify,
                    // and an interrupt ends the wait early.
                    while (scopes == null)
                    {
                        semaphore.wait();
                    }
                }
                catch (InterruptedException ex)
                {
                }
            }

            TWGRas.exit(8388608L, "TestUserAgent.ScopesListener.getScopes");
            return scopes;
        }

        // Private instance variables.

        private Object	semaphore	= new Object();
        /**
         * Null until scopesLocated runs; the getter's wait loop tests exactly this field.
         */
        private Set		scopes		= null;

    }

}
