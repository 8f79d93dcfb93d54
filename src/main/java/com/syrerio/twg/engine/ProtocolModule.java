/*
 * Defines the shared base for protocol modules. Subclasses supply the protocol type, the default
 * port and the synchronous ping variants, and this class builds asynchronous pings, access
 * requests and SLP discovery on top of them. An asynchronous ping starts a PingThread, which runs
 * the matching synchronous ping and hands its state code to a ConnectionListener. slpDiscovery can
 * read SLP settings from a managed object named by an attribute hint, then asks the SLP user agent
 * for services and blocks on a listener until the answer arrives. It fills one AttributeHintList
 * per service from SLP attributes whose hint strings carry the "slp:" prefix. getDefaultTimeout
 * combines a global timeout with a platform offset that the static initializer sets once.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.engine.slp.Attribute;
import com.syrerio.twg.engine.slp.LocateAttributesListener;
import com.syrerio.twg.engine.slp.LocateServicesListener;
import com.syrerio.twg.engine.slp.Service;
import com.syrerio.twg.engine.slp.ServiceLocation;
import com.syrerio.twg.engine.slp.ServiceLocationException;
import com.syrerio.twg.engine.slp.UserAgent;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This abstract class defines the methods that all protocol modules should
 * support.
 */
public abstract class ProtocolModule
{
    /**
     * Attribute id whose value is set to the located service's URL, but only when the hint list
     * already contains this id.
     */
    public static final String ATTRIB_SLP_URL = "slp-url";
    /**
     * Attribute id that slpDiscovery reads to learn which SLP service type to locate; discovery
     * returns null when it is absent.
     */
    public static final String ATTRIB_SLP_SERVICETYPE = "slp-service-type";
    public static final String ATTRIB_SEPARATOR = ":";
    /**
     * Hint strings that start with this prefix, "slp:", map an attribute to the SLP attribute
     * whose tag is the rest of the hint; for example the hint "slp:foo" matches the tag "foo".
     */
    public static final String ATTRIB_SLP_PREFIX = "slp" + ATTRIB_SEPARATOR;
    /**
     * Attribute id naming the managed object whose factory supplies SLP settings; slpDiscovery
     * reads the same literal "slp-mo".
     */
    public static final String ATTRIB_SLP_MO = "slp-mo";
    public final static String DEFAULT_USERNAME = "Administrator";
    public final static String DEFAULT_PASSWORD = "password";
    /**
     * Fallback timeout passed to the global timeout lookup, in the same unit as timeoutOffset,
     * which the static initializer treats as milliseconds.
     */
    public final static int    DEFAULT_TIMEOUT = 15000;
        
    /**
     * Get the default timeout value
     *
     * @return value of the default timeout
     */
    public static int getDefaultTimeout()
    {
        // The timeout offset is added on both paths, so the platform adjustment applies whether or
        // not the factory lookup succeeds.
        try
        {
            // The factory is asked for the global timeout with an empty first argument and
            // DEFAULT_TIMEOUT as its fallback, and the offset is then added; on hosts where the
            // offset is 0 the factory value is returned unchanged.
            return ServiceNode.GetServiceNodeFactory().GetGlobalTimeout("", DEFAULT_TIMEOUT) + timeoutOffset;
        }
        catch (ServiceNodeException snException)
        {
            // Any ServiceNodeException from getting the factory or reading the timeout falls back
            // to the constant, still plus the offset.
            return DEFAULT_TIMEOUT + timeoutOffset;
        }
    }

    /**
     * Bounce action -- to shutdown the system
     */
    public final static byte SHUTDOWN_ACTION  = 0;

    /**
     * Bounce action -- to powerdown the system
     */
    public final static byte POWERDOWN_ACTION = 1;

    /**
     * Bounce action -- to restart the system
     */
    public final static byte RESTART_ACTION   = 2;

    /**
     * OS type code: unknown
     */
    public final static int OS_TYPE_UNKNOWN = 0;

    /**
     * OS type code: OS/2
     */
    public final static int OS_TYPE_OS2 = 0x00000001;

    /**
     * OS type code: Windows
     */
    public final static int OS_TYPE_WINDOWS = 0x00000002;

    /**
     * OS type code: NetWare
     */
    public final static int OS_TYPE_NETWARE = 0x00000003;

    /**
     * OS type code: Windows NT
     */
    public final static int OS_TYPE_WINDOWS_NT = 0x00000004;

    /**
     * OS type code: AIX
     */
    public final static int OS_TYPE_AIX = 0x00000005;

    /**
     * OS type code: Banyan
     */
    public final static int OS_TYPE_BANYAN = 0x00000006;

    /**
     * OS type code: DOS
     */
    public final static int OS_TYPE_DOS = 0x00000007;

    /**
     * OS type code: SCO Xenix
     */
    public final static int OS_TYPE_SCO_XENIX = 0x00000008;

    /**
     * OS type code: UNIX System V
     */
    public final static int OS_TYPE_UNIX_SYS_V = 0x00000009;

    /**
     * OS type code: WorkPlace OS
     */
    public final static int OS_TYPE_WORKPLACE_OS = 0x0000000A;

    /**
     * OS type code: Windows 9x/me
     */
    public final static int OS_TYPE_WINDOWS_9X = 0x0000000B;

    /**
     * OS type code: OS/400
     */
    public final static int OS_TYPE_OS400 = 0x0000000C;

    /**
     * OS type code: Linux
     */
    public final static int OS_TYPE_LINUX = 0x0000000D;

    /**
     * OS type code: HP-UX
     */
    public final static int OS_TYPE_HPUX = 0x0000000E;

    /**
     * OS type code: Solaris
     */
    public final static int OS_TYPE_SOLARIS = 0x0000000F;

    /**
     * OS type code: UnixWare
     */
    public final static int OS_TYPE_UNIXWARE = 0x00000010;

    /**
     * OS type code: DYNIX
     */
    public final static int OS_TYPE_DYNIX = 0x00000011;

    /**
     * OS type code: OS/390
     */
    public final static int OS_TYPE_OS_390 = 0x00000012;

    /**
     * OS code descriptions
     */
    public static final String[] osTypeCodes = {
        "", //unknown
        "OS2", //os2
        "WINDOWS", //windows
        "NETWARE", //netware
        "WINDOWS_NT", //winnt
        "AIX", // AIX
        "VINES", //vines
        "DOS", // DOS
        "SCOUNIX", // SCO Xenix
        "UNIX_SYS_V", //unix system V
        "",
        "WINDOWS_9X",
        "OS400",
        "LINUX",
        "HPUX",
        "SOLARIS",
        "UNIXWARE",
        "DYNIX",
        "OS390"
    };

    /**
     * Get the protocol type.
     *
     * @return the protocol type.
     */
    public abstract byte getProtocolType();

    /**
     * Get the default port for this protocol.
     *
     * @return the default port.
     */
    public abstract int getDefaultPort();

    /**
     * Check a manually created object by pinging it.
     *
     * @param inetSocketAddress the address of the object to be pinged.
     * @param attributeHintList list of attributes to set based on ping.
     *
     * @return the ping results.
     */
    public int manualCreateCheck(InetSocketAddress inetSocketAddress,
        AttributeHintList attributeHintList)
    {
        // The default behavior reuses the synchronous ping without credentials; subclasses can
        // override it to check manually created objects differently.
        return ping(inetSocketAddress, attributeHintList);
    }

    /**
     * Ping the server using the specified InetSocketAddress
     *
     * @param inetSocketAddress the address of the object to be pinged.
     * @param attributeHintList list of attributes to set based on ping.
     * @param connectionListener listener for connection results
     *
     */
    public void manualCreateCheck(InetSocketAddress inetSocketAddress,
        AttributeHintList attributeHintList,
        ConnectionListener connectionListener)
    {
        // Returns at once; the result reaches connectionListener later, from a separate thread.
        ping(inetSocketAddress, attributeHintList, connectionListener);
    }

    /**
     * Ping the server using the specified InetSocketAddress
     *
     * @param inetSocketAddress the address of the object to be pinged.
     * @param attributeHintList list of attributes to set based on ping.
     *
     * @return the ping results.
     */
    public abstract int ping(InetSocketAddress inetSocketAddress,
        AttributeHintList attributeHintList);

    /**
     * Ping the server using the specified InetSocketAddress.
     *
     * @param inetSocketAddress the address of the object to be pinged.
     * @param attributeHintList list of attributes to set based on ping.
     * @param connectionListener listener for connection results
     *
     */
    public void ping(InetSocketAddress inetSocketAddress,
        AttributeHintList attributeHintList,
        ConnectionListener connectionListener)
    {
        // Passing a null username makes PingThread.run choose the ping overload without
        // credentials.
        PingThread pingThread = new PingThread(this, inetSocketAddress, null,
                                               null, null,
                                               attributeHintList,
                                               connectionListener);
        // The thread is started but not kept, so callers have no handle to join or cancel it, and
        // the listener is the only way to learn the outcome.
        pingThread.start();
    }

    /**
     * Ping the server using the specified InetSocketAddress, username,
     * password, and optional secObject.
     *
     * @param inetSocketAddress the address of the object to be pinged.
     * @param username the user name to log in as.
     * @param password the password to use.
     * @param secObject a secure token, if needed.
     * @param attributeHintList list of attributes to set based on ping.
     *
     * @return the ping results.
     */
    public abstract int ping(InetSocketAddress inetSocketAddress,
        String username, char[] password, Object secObject,
        AttributeHintList attributeHintList);

    /**
     * Ping the server using the specified InetSocketAddress, username,
     * password, and optional secObject.
     *
     * @param inetSocketAddress the address of the object to be pinged.
     * @param username the user name to log in as.
     * @param password the password to use.
     * @param secObject a secure token, if needed.
     * @param attributeHintList list of attributes to set based on ping.
     * @param connectionListener listener for connection results
     *
     */
    public void ping(InetSocketAddress inetSocketAddress, String username,
        char[] password, Object secObject, AttributeHintList attributeHintList,
        ConnectionListener connectionListener)
    {
        // If username is null here as well, the thread falls back to the overload without
        // credentials, and password and secObject are not passed on.
        PingThread pingThread = new PingThread(this, inetSocketAddress,
                                               username, password, secObject,
                                               attributeHintList,
                                               connectionListener);
        pingThread.start();
    }

    /**
     * Requests access to another module using this protocol
     *
     * @param inetSocketAddress the address of the object to be accessed.
     * @param username the user name to log in as.
     * @param password the password to use.
     * @param secObject a secure token, if needed.
     * @param attributeHintList list of attributes to set based on ping.
     *
     * @return the access results.
     */
    public int requestAccess(InetSocketAddress inetSocketAddress,
        String username, char[] password, Object secObject,
        AttributeHintList attributeHintList)
    {
        // The state code from the subclass's credentialed ping is remapped below into the codes
        // used for access requests.
        int returnCode = ping(inetSocketAddress, username, password,
                              secObject, attributeHintList);

        // Now translate return code into that used by the protocol
        switch (returnCode)
        {
        // Ping code 5 becomes 0, -1 becomes 3, and 0 to 4 or 6 become 5; any other value falls
        // through the switch unchanged, so a ping code of 7 is returned as 7.
        case 5:
            returnCode = 0;
            break;

        case -1:
            returnCode = 3;
            break;

        case 0:
        case 1:
        case 2:
        case 3:
        case 6:
        case 4:
            returnCode = 5;
            break;
        }

        return returnCode;
    }

    /**
     * Request a power action (Shutdown, Powerdown, Restart) the target or
     * this module.
     *
     * @param inetSocketAddress the address of the object to send the command
     * to.
     * @param username the user name to log in as.
     * @param password the password to use.
     * @param secObject a secure token, if needed.
     * @param action the action to be performed.
     * @param osTypeId the OS type code of the module on which the action is
     * being performed.
     *
     * @return the results of the request.
     *
     * @see #SHUTDOWN_ACTION
     * @see #RESTART_ACTION
     * @see #POWERDOWN_ACTION
     */
    public int requestPowerAction(InetSocketAddress inetSocketAddress,
        String username, char[] password, Object secObject, int action,
        int osTypeId)
    {
        // The default implementation performs no action and returns 1 for every request;
        // subclasses that support power actions override it.
        return 1;
    }

    /**
     * Turns the asynchronous locateServices callback into a blocking call: the SLP user agent
     * calls servicesLocated, and the discovering thread blocks in getServices until then. Each
     * instance serves one request, because dontWait is never reset to false.
     */
    private static class ServicesListener implements LocateServicesListener
    {
        /**
         * Monitor that guards dontWait and carries wait/notifyAll between the callback and the
         * waiting thread.
         */
        private Object         semaphore = new Object();
        /**
         * Becomes true once results arrive; getServices then returns without waiting, so a
         * callback that fires before getServices is called is not lost.
         */
        private boolean        dontWait  = false;
        private List           services  = null;

        ServicesListener()
        {
            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServicesListener.<init>");
            }
        }

        public void servicesLocated(List services)
        {
            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServicesListener." + 
                             "servicesLocated: services = " + services);
            }

            // The list is stored before the flag is raised under the lock, so a waiter woken by
            // notifyAll finds it.
            this.services = services;

            synchronized (semaphore)
            {
                dontWait = true;

                // notifyAll wakes every thread waiting in getServices, not just one.
                semaphore.notifyAll();
            }

            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServicesListener." + 
                             "servicesLocated");
            }
        }

        public List getServices()
        {
            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServicesListener.getServices");
            }

            synchronized (semaphore)
            {
                // An interrupt ends the wait early; the exception is swallowed, and whatever
                // services holds at that moment, possibly null, is returned.
                try
                {
                    while (!dontWait)
                    {
                        // wait releases the semaphore monitor while blocked, which lets
                        // servicesLocated acquire it to raise the flag and notify.
                        semaphore.wait();
                        dontWait = true;
                    }
                }
                catch (InterruptedException exception)
                {
                }
            }

            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServiceListener.getServices: " +
                             "returning results");
            }

            // Returns the list delivered by the callback, or null if an interrupt ended the wait
            // before any callback.
            return services;
        }
    }

    /**
     * Applies the same blocking pattern as ServicesListener to locateAttributes: attributesLocated
     * stores the list and releases the threads waiting in getAttributes.
     */
    private static class ServiceAttributesListener
        implements LocateAttributesListener
    {
        private Object         semaphore = new Object();
        private boolean        dontWait  = false;
        private List           attributes  = null;

        ServiceAttributesListener()
        {
            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServiceAttributesListener" +
                             ".<init>");
            }
        }

        public void attributesLocated(List attributes)
        {
            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServiceAttributesListener." + 
                             "attributesLocated: attributes = " + attributes);
            }

            // Stored before signalling, as in ServicesListener.servicesLocated.
            this.attributes = attributes;

            synchronized (semaphore)
            {
                dontWait = true;

                semaphore.notifyAll();
            }

            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServiceAttributesListener." +
                             "attributesLocated");
            }
        }

        public List getAttributes()
        {
            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServicesListener.getAttributes");
            }

            // Blocks until attributesLocated has run; an interrupt returns early, with attributes
            // possibly still null.
            synchronized (semaphore)
            {
                try
                {
                    while (!dontWait)
                    {
                        semaphore.wait();
                        dontWait = true;
                    }
                }
                catch (InterruptedException exception)
                {
                }
            }

            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "ProtocolModule.ServiceListener.getAttributes: " +
                             "returning results");
            }

            return attributes;
        }
    }

    /**
     * Runs one ping on its own thread and reports the state code to the listener, so callers of
     * the asynchronous ping methods are not blocked.
     */
    private static class PingThread extends Thread
    {
        private ProtocolModule protocolModule;
        private InetSocketAddress inetSocketAddress;
        private String           username;
        private char[]           password;
        private Object           secObject;
        private AttributeHintList attributeHintList;
        private ConnectionListener connectionListener;

        private PingThread(ProtocolModule protocolModule,
            InetSocketAddress inetSocketAddress, String username,
            char[] password, Object secObject,
            AttributeHintList attributeHintList,
            ConnectionListener connectionListener)
        {
            // The thread name identifies these ping threads in thread dumps.
            super("ProtocolModule.PingThread");

            this.protocolModule = protocolModule;
            this.inetSocketAddress = inetSocketAddress;
            this.username = username;
            this.password = password;
            this.secObject = secObject;
            this.attributeHintList = attributeHintList;
            this.connectionListener = connectionListener;
        }

        public void run()
        {
            int moState;

            // A non-null username selects the credentialed ping; the asynchronous ping that takes
            // only an address always passes null here.
            if (username != null)
            {
                moState = protocolModule.ping(inetSocketAddress, username,
                    password, secObject, attributeHintList);
            }
            else
            {
                moState = protocolModule.ping(inetSocketAddress,
                    attributeHintList);
            }

            // The listener receives the protocol type, the ping state and the same hint list
            // instance the ping was given, so it sees any attributes the ping set.
            connectionListener.connectionEvent(protocolModule.getProtocolType(),
                moState, attributeHintList);
        }
    }

    /**
     * Discovers services of the SLP type named by the ATTRIB_SLP_SERVICETYPE hint and returns one
     * new AttributeHintList per service, built from the attribute ids, types and hint strings of
     * ahl. Returns null when no user agent is available, when no service type is given, when no
     * service is found, or when any exception escapes the steps below.
     */
    public static AttributeHintList[] slpDiscovery (AttributeHintList ahl)
    {
        if (TWGRas.isTraceENGINE)
        {
            TWGRas.entry(4L,
                         "ProtocolModule:slpDiscovery");
        }

        try
        {
            //Default:s for the discovery
            TWGStringArray predefinedDAs = null;
            // These stay null unless the managed object settings are read successfully; a null
            // selects the default applied further down.
            TWGStringArray scopes = null;
            TWGLong maxWaitTime = null;
            TWGBoolean broadcast = null;
            TWGBoolean multicast = null;

            // try to get values for the slp configuration from the mof.

            String mo = ahl.getHintString("slp-mo");

            // Without an slp-mo hint, discovery uses the defaults: no predefined DAs, no scopes, a
            // maximum wait of 0, and both broadcast and multicast enabled.
            if (mo!=null)
            {
                // found the mo
                TWGManagedObjectFactory mof = TWGManagedObjectFactory.findFactoryForManagedObject (mo);

                if (mof!=null)
                {
                    //send a get attribute command to mo

                    try
                    {
                        // Requests all five SLP settings in one get-attribute command against the
                        // factory's object id.
                        TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(mof.ObjectID(), SLP_MOF_ATTRIB_IDS);
                        ServiceNode sn = new ServiceNode();

                        // Settings are read only when SendCommand reports success; otherwise the
                        // nulls stay and the defaults apply.
                        if (sn.SendCommand(cmd))
                        {
                            // Each cast assumes the attribute holds the expected TWG type. A
                            // mismatched type throws ClassCastException, which is not caught here,
                            // so discovery ends through the outer catch with null.
                            predefinedDAs = (TWGStringArray) cmd.getAttributeValue(mof.ObjectID(), SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_DAS]);
                            scopes        = (TWGStringArray) cmd.getAttributeValue(mof.ObjectID(), SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_SCOPE]);
                            maxWaitTime   = (TWGLong)        cmd.getAttributeValue(mof.ObjectID(), SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_WAIT]);
                            broadcast     = (TWGBoolean)     cmd.getAttributeValue(mof.ObjectID(), SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_BCAST]);
                            multicast     = (TWGBoolean)     cmd.getAttributeValue(mof.ObjectID(), SLP_MOF_ATTRIB_IDS[ATTRIB_INDEX_MCAST]);
                        }

                        sn.Close();

                    }
                    catch (BadServiceNodeImplException snie)
                    {
                        // Service node failures are only logged; discovery goes on with the
                        // default for every setting still null.
                        TWGRas.error(4L, snie);
                    }
                    catch (ServiceNodeClosedException snce)
                    {
                        TWGRas.error(4L, snce);
                    }
                    catch (ServiceNodeException snce)
                    {
                        TWGRas.error(4L, snce);
                    }
                    catch (InterruptedException ie)
                    {
                        TWGRas.error(4L, ie);
                    }
                }
                else
                {
                    if (TWGRas.isTraceENGINE)
                        TWGRas.debug(4L, "ProtocolModule:slpDiscovery: mof not found for : "+mo);
                }
            }
            else
            {
                if (TWGRas.isTraceENGINE)
                    TWGRas.debug(4L, "ProtocolModule:slpDiscovery: mo not passed");
            }

            // The user agent is needed for every SLP call below; without it the method returns
            // null before any lookup.
            UserAgent useragent = ServiceLocation.getUserAgent();

            if (useragent==null)
            {
                if (TWGRas.isTraceENGINE)
                {
                    TWGRas.debug(4L,
                        "ProtocolModule:slpDiscovery: useragent null");
                }

                return null;
            }

            // One listener serves exactly one locateServices call.
            ServicesListener servicesListener = new ServicesListener();

            // the service type from the attribute hint list
            String service_type = ahl.getHintString(ATTRIB_SLP_SERVICETYPE);

            // A missing service type is logged as an error rather than only traced, and discovery
            // ends with null.
            if (service_type == null)
            {
                TWGRas.error(4L,
                    "ProtocolModule:slpDiscovery: No requested service type in the list "+ATTRIB_SLP_SERVICETYPE);

                return null;
            }
            else
            {
                if (TWGRas.isTraceENGINE)
                {
                    TWGRas.debug(4L,
                    "ProtocolModule:slpDiscovery: Locating services based on "+
                    service_type );
                }
            }

            InetAddress [] ias = null;
            int numberofdas = 0;

            // The first pass counts the non-blank names so that the address array is sized
            // exactly. For example {"a", "  ", "b"} gives numberofdas 2 and an array of length 2,
            // holding the addresses of "a" and "b" at indexes 0 and 1.
            if (predefinedDAs!=null)
            {
                //the attribute for predefined da:s is set ->
                //lets use them in the locate services call

                String [] das = predefinedDAs.getValue();

                //first get the length

                for (int ii=0;ii<das.length;ii++)
                {
                    if (das.length>0 && das[ii].trim().length()>0)
                    {
                        numberofdas++;
                    }
                }

                // When every entry is blank, ias stays null, so locateServices gets no DA list
                // instead of an empty array.
                if (numberofdas>0)
                {
                    ias = new InetAddress[numberofdas];
                }

                // blank entries are skipped, so the address array is filled compactly
                int iaIndex = 0;

                for (int ii=0;ii<das.length;ii++)
                {
                    if (das[ii].trim().length()>0)
                    {
                        // Each name is resolved with InetAddress.getByName. A name that cannot be
                        // resolved throws UnknownHostException, which ends discovery through the
                        // outer catch.
                        java.net.InetAddress ia = InetAddress.getByName(das[ii]);

                        ias[iaIndex++]=ia;

                        if (TWGRas.isTraceENGINE)
                        {
                            TWGRas.debug(4L,
                            "ProtocolModule:slpDiscovery: Locating services based on da : "+
                            ia);
                        }
                    }
                }
            }

            Vector vscs = null;

            // Scopes are copied into a Vector in their original order; an empty scope array leaves
            // vscs null, and the loop body does not run.
            if (scopes!=null)
            {
                String [] scs = scopes.getValue();

                if (scs.length>0)
                {
                    vscs = new Vector();
                }

                for (int ii=0;ii<scs.length;ii++)
                {
                    vscs.addElement(scs[ii]);

                    if (TWGRas.isTraceENGINE)
                    {
                        TWGRas.debug(4L,
                        "ProtocolModule:slpDiscovery: Locating services based on scope : "+
                        scs[ii]);
                    }
                }
            }

            // The maximum wait defaults to 0 when it is not configured; the trace text treats the
            // value as seconds.
            long maxwait = 0;

            if (maxWaitTime!=null)
            {
                maxwait = maxWaitTime.getValue();
            }

            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                "ProtocolModule:slpDiscovery: Locating services based on maxwait in seconds : "+
                maxwait);
            }

            // Broadcast and multicast both default to true, and only an explicit false setting
            // turns them off.
            boolean bbroadcast = true;

            if (broadcast!=null)
            {
                bbroadcast = broadcast.getValue();
            }

            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                "ProtocolModule:slpDiscovery: Locating services based on broadcast flag : "+
                bbroadcast);
            }

            boolean bmulticast = true;

            if (multicast!=null)
            {
                bmulticast = multicast.getValue();
            }

            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                "ProtocolModule:slpDiscovery: Locating services based on multicast flag : "+
                bmulticast);
            }

            // locateServices gets the service type, the listener, the optional DAs and scopes, the
            // wait and the two flags. The blocking wait that follows means the results are
            // processed on this thread.
            useragent.locateServices(service_type.toString(), null,
                servicesListener, ias, vscs,
                maxwait, bmulticast, bbroadcast);

            // Blocks until the user agent calls servicesLocated.
            List services = servicesListener.getServices();

            AttributeHintList[] ahlresults =
                new AttributeHintList[services.size()];

            int iCount = 0;
            
            // An empty service list yields null, not an empty array.
            if (services == null || services.isEmpty())
            {
                return null;
            }
            else
            {
                Iterator servicesIterator = services.iterator();

                while (servicesIterator.hasNext())
                {
                    Service service = (Service)servicesIterator.next();

                    // The attribute id set is read once for its size and again for iteration; each
                    // id is stored with its type and hint at the same index of the three arrays.
                    int size = ahl.getAttributeIdSet().size();

                    String[] attrIds = new String[size];
                    int[]    attrTypes = new int[size];
                    String[] hintStrings = new String[size];

                    int intCount = 0;
                    Iterator iterator = ahl.getAttributeIdSet().iterator();

                    while (iterator.hasNext())
                    {
                        String key = (String)iterator.next();

                        attrIds[intCount] = key;
                        attrTypes[intCount] =
                            ahl.getAttributeType(key);
                        hintStrings[intCount] = ahl.getHintString(key);

                        intCount++;
                    }

                    // Create a new AHL
                    AttributeHintList newAHL =
                        new AttributeHintList(attrIds, attrTypes, hintStrings);

                    // The URL is written only if the caller's template includes ATTRIB_SLP_URL.
                    if (newAHL.contains(ATTRIB_SLP_URL))
                    {
                        newAHL.setAttributeValue(ATTRIB_SLP_URL,
                            new TWGString(service.getUrl()));
                    }

                    // Attributes delivered with the service are used directly. Otherwise a second,
                    // blocking locateAttributes call by URL fetches them, using the same DAs,
                    // scopes, wait and flags.
                    List attributes = service.getAttributes();

                    if (attributes == null || attributes.isEmpty())
                    {
                        ServiceAttributesListener attributeListener =
                            new ServiceAttributesListener();

                        useragent.locateAttributes(service.getUrl(), null,
                            attributeListener, ias, vscs, maxwait, bmulticast,
                            bbroadcast);

                        attributes = attributeListener.getAttributes();
                    }

                    // Copies the matching SLP attribute values into the new list according to each
                    // attribute's type code.
                    getAttributeHintListForServiceAttributes(attributes,
                        newAHL);

                    // Results keep the order in which the services iterator returned the services.
                    ahlresults[iCount] = newAHL;
                    iCount++;
                }
            }

            return ahlresults;
        }
        catch (Exception e)
        {
            // Any exception, including name resolution and cast failures, is logged and turned
            // into a null result.
            TWGRas.error(4L, "ProtocolModule:slpDiscovery: Exception ", e);
        return null;
        }
    }

    /**
     * Fills ahl in place for one service: it sets ATTRIB_SLP_URL if that id is present, fetches
     * the attributes when the service carries none, and maps them through
     * getAttributeHintListForServiceAttributes.
     */
    public static void getAttributeHintListForService (Service service,
        AttributeHintList ahl)
    {
        if (ahl.contains(ATTRIB_SLP_URL))
        {
            ahl.setAttributeValue(ATTRIB_SLP_URL,
                new TWGString(service.getUrl()));
        }

        java.util.List attributes = service.getAttributes();

        if (attributes == null || attributes.isEmpty())
        {
            try
            {
                ServiceAttributesListener attributeListener
                    = new ServiceAttributesListener();

                UserAgent useragent = ServiceLocation.getUserAgent();

                if (useragent==null)
                {
                    if (TWGRas.isTraceENGINE)
                    {
                        TWGRas.debug(4L,
                            "ProtocolModule:getAttributeHintListForService: useragent null");
                    }

                    return;
                }

                // Unlike slpDiscovery, this lookup uses no DAs or scopes, a fixed maximum wait of
                // 15, and both multicast and broadcast enabled.
                useragent.locateAttributes(service.getUrl(), null,
                    attributeListener, null, null, 15, true, true);

                attributes = attributeListener.getAttributes();

            }
            catch (ServiceLocationException sle)
            {
                // A ServiceLocationException is traced at debug level only, and attributes keeps
                // the value the service returned.
                TWGRas.debug(4L,
                    "ProtocolModule:getAttributeHintListForService: servicelocationexception : "+
                    sle);
            }
        }

        getAttributeHintListForServiceAttributes (attributes, ahl);
    }

    /**
     * Matches each hint of the form "slp:tag" in ahl against the attribute tags and stores the
     * value, converted to the attribute's type code, in ahl in place. The code comments name the
     * handled types: 0 string, 1 string array, 2 long, 4 integer, 9 byte array; attributes with
     * any other type code are left unset.
     */
    public static void getAttributeHintListForServiceAttributes (List attributes,
        AttributeHintList ahl)
    {
        if (!attributes.isEmpty())
        {
            Set aset = ahl.getAttributeIdSet();
            Iterator iterator = aset.iterator();

            while (iterator.hasNext())
            {
                String akey = (String) iterator.next();
                String ahint = ahl.getHintString(akey);

                // Null hints and hints without the prefix are skipped, so only attributes mapped
                // to SLP change.
                if ((ahint!=null) && (ahint.startsWith(ATTRIB_SLP_PREFIX)))
                {
                    if (ahint.length()!=0)
                    {
                        // For example "slp:cpu" becomes "cpu", which is then compared with each
                        // attribute tag as an exact, case-sensitive match.
                        ahint= ahint.substring(ATTRIB_SLP_PREFIX.length());

                        int atype = ahl.getAttributeType (akey);

                        Iterator attributesIterator = attributes.iterator();

                        while (attributesIterator.hasNext())
                        {
                            Attribute attribute = (Attribute) attributesIterator.next();
                            String tag = attribute.getTag();
                            Object value = attribute.getValue();

                            if (tag.equals(ahint))
                            {
                                // match found

                                if (atype==1)
                                {
                                    // string array: values of all matching attributes are collected
                                    if (value instanceof java.lang.String)
                                    {
                                        // A single string adds one element, either to the
                                        // TWGStringArray already stored for the key or to a new
                                        // one when the stored value is missing or of another type.
                                        String str = (String) value;
                                        TWGStringArray tsa = null;

                                        DataValue dv =
                                            ahl.getAttributeValue (akey);

                                        if (dv!=null && dv instanceof
                                            TWGStringArray)
                                        {
                                            tsa = (TWGStringArray)dv;
                                        }
                                        else
                                        {
                                            tsa = new TWGStringArray();
                                        }

                                        tsa.appendValue(str);

                                        ahl.setAttributeValue (akey, tsa);
                                    }
                                    else if (value instanceof java.lang.String[])
                                    {
                                        String [] str = (String[]) value;
                                        TWGStringArray tsa = null;

                                        DataValue dv =
                                            ahl.getAttributeValue (akey);

                                        if (dv!=null &&
                                            dv instanceof TWGStringArray)
                                        {
                                            tsa = (TWGStringArray)dv;

                                            // A String[] value appends all of its elements to an
                                            // existing array; otherwise the value becomes the new
                                            // array as it is.
                                            for (int ii=0;ii<str.length;ii++)
                                            {
                                                tsa.appendValue(str[ii]);
                                            }
                                        }
                                        else
                                        {
                                            tsa = new TWGStringArray(str);
                                        }

                                        ahl.setAttributeValue(akey, tsa);
                                    }
                                }
                                else if (atype == 2)
                                {
                                    // long
                                    if (value instanceof java.lang.String)
                                    {
                                        String str = (String) value;

                                        // String values for type 2 are parsed as hexadecimal, so
                                        // "ff" yields 255 and "100" yields 256. longValue keeps
                                        // only the low 64 bits of larger numbers, and a string
                                        // that is not hexadecimal throws NumberFormatException.
                                        long l = new BigInteger(str, 16).
                                            longValue();

                                        ahl.setAttributeValue (akey,
                                            new TWGLong(l));
                                    }
                                    else if (value instanceof java.lang.Integer)
                                    {
                                        Integer i = (Integer) value;

                                        ahl.setAttributeValue (akey,
                                            new TWGLong (i.longValue()));
                                    }
                                    else if (value instanceof java.lang.Long)
                                    {
                                        Long l = (Long) value;

                                        ahl.setAttributeValue (akey,
                                            new TWGLong (l.longValue()));
                                    }

                                    // For type 2 the first attribute with a matching tag wins,
                                    // even when its value had an unhandled type and nothing was
                                    // stored.
                                    break;
                                }
                                else if (atype==9)
                                {
                                    // byte array
                                    if (value instanceof java.lang.String)
                                    {
                                        String str = (String) value;

                                        // A string value for type 9 is parsed as a GUID and stored
                                        // as the GUID's byte array.
                                        GUID guid = new GUID(str);
                                        ahl.setAttributeValue (akey,
                                            new TWGByteArray(guid.getByteArray()));
                                    }
                                    else if (value instanceof java.lang.Integer)
                                    {
                                        Integer i = (Integer) value;
                                        // Numeric values are stored as BigInteger's minimal
                                        // two's-complement bytes: 300 gives {0x01, 0x2C}, and 128
                                        // gives {0x00, 0x80}, where the leading zero keeps the
                                        // sign positive.
                                        BigInteger bi = new BigInteger(i.toString());
                                        byte [] bytearray = bi.toByteArray();

                                        ahl.setAttributeValue (akey,
                                            new TWGByteArray(bytearray));
                                    }
                                    else if (value instanceof java.lang.Long)
                                    {
                                        Long l = (Long) value;
                                        BigInteger bi = new BigInteger(l.toString());
                                        byte [] bytearray = bi.toByteArray();

                                        ahl.setAttributeValue (akey,
                                            new TWGByteArray(bytearray));
                                    }

                                    break;
                                }
                                else if (atype==0)
                                {
                                    // string
                                    ahl.setAttributeValue (akey,
                                        new TWGString(value == null ? null : value.toString()));

                                    // For type 0 any value is stored through toString, and a null
                                    // value stores a TWGString holding null.
                                    break;
                                }
                                else if (atype==4)
                                {
                                    // integer
                                    if (value instanceof java.lang.Integer)
                                    {
                                        Integer i = (Integer) value;

                                        ahl.setAttributeValue (akey,
                                            new TWGInteger(i.intValue()));

                                        // For type 4 the loop stops only after a value is stored.
                                        // An attribute with another value type is skipped, and
                                        // later attributes with the same tag are tried.
                                        break;
                                    }
                                    else if (value instanceof java.lang.String)
                                    {
                                        String str = (String) value;
                                        // A string is parsed as a decimal number; a string that is
                                        // not numeric throws NumberFormatException out of this
                                        // method.
                                        Integer i = new Integer (str);

                                        ahl.setAttributeValue (akey,
                                            new TWGInteger(i.intValue()));

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Reached when the attribute list is empty, in which case ahl is left unchanged.
            if (TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                             "CIMModule.getServiceUnicast: No attributes found at all");
            }
        }
    }

    /**
     * Managed object attribute ids for the SLP settings; their positions must match the
     * ATTRIB_INDEX constants below, which slpDiscovery uses to pick each value out of the command
     * result.
     */
    private final static String SLP_MOF_ATTRIB_IDS[] =
    {
        "MOF.slp.predefinedDAs",
        "MOF.slp.scopes",
        "MOF.slp.maxWait",
        "MOF.slp.broadcast",
        "MOF.slp.multicast"
    };

    /**
     * Equals the length of SLP_MOF_ATTRIB_IDS.
     */
    private final static int SLP_MOF_ATTRIB_ID_COUNT = 5;

    private final static int ATTRIB_INDEX_DAS    = 0;
    private final static int ATTRIB_INDEX_SCOPE  = 1;
    private final static int ATTRIB_INDEX_WAIT   = 2;
    private final static int ATTRIB_INDEX_BCAST  = 3;
    private final static int ATTRIB_INDEX_MCAST  = 4;
    
    /**
     * Extra time that getDefaultTimeout adds on every path; it is set once, during class
     * initialization.
     */
    private static int timeoutOffset;
    
    /*
     *  For s/390 Linux add extra time to the timeout
     */
    static 
    {
    	timeoutOffset = 0;
        String arch = System.getProperty("os.arch");
        
    	// Only Linux hosts whose os.arch contains "s390" get the extra 5000, which gives 15000 +
    	// 5000 = 20000 when the global timeout is the default.
    	if (TWGEnvironment.isLinux() && (arch.indexOf("s390") >= 0)) {
    		timeoutOffset = 1000*5; // +5 seconds
    	}
    }
}
