/*
 * Tracks SLP directory agents and keeps the local service agent's services registered with each
 * discovered one. A static initializer builds a fixed list of predefined agents from configuration
 * and copies the service agent's services once. startDiscovery runs a daemon timer that multicasts
 * directory-agent requests. processAdvertisement turns each advertisement into an entry in a
 * synchronized map keyed by address: it creates the entry, updates it or removes it, and starts or
 * stops that agent's own registration timer. locate forwards a request to the predefined agents if
 * any exist, otherwise to discovered agents covering all request scopes, dropping any that fail;
 * shutdown deregisters everything from discovered agents.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Class to represent a SLP service type of service:directory-agent.
 *
 */
final class DirectoryAgent
{
    /**
     * The configuration is read once at class load, so the static final flags and intervals below
     * stay fixed for the life of the class.
     */
    private static final Configuration CONFIGURATION = Configuration.getInstance();

    private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

    /**
     * Used both as the required prefix for predefined URLs and as the service type of the
     * discovery request.
     */
    public static final String SERVICE_TYPE = "service:directory-agent";

    /**
     * In seconds. startRegistration multiplies it by 1000 for the timer period and register
     * doubles it for the lifetime; for example 3600 gives a period of 3,600,000 ms and a lifetime
     * of 7200.
     */
    private static final int DEFAULT_REFRESH_INTERVAL = 3600; // one hour

    public static final String ATTRIBUTE_MIN_REFRESH_INTERVAL = "min-refresh-interval";

    /**
     * In seconds; a value of zero or less makes startDiscovery schedule nothing.
     */
    private static final int ACTIVE_DISCOVERY_INTERVAL =
        CONFIGURATION.getActiveDirectoryAgentDiscoveryInterval();

    /**
     * Gates only processUnsolicitedAdvertisement; replies to active discovery reach
     * processAdvertisement directly whatever this flag says.
     */
    private static final boolean PROCESS_UNSOLICITED_ADVERTISEMENTS =
        CONFIGURATION.isPassiveDirectoryAgentDiscoveryEnabled();

    /**
     * Non-null exactly while discovery is scheduled; read and written only under the class lock
     * held by startDiscovery and stopDiscovery.
     */
    private static Timer activeDiscovery = null;

    /**
     * Keyed by url.getAddress(), so a second advertisement from the same address updates the
     * existing entry instead of adding another. Single calls are synchronized by the wrapper, but
     * iteration must hold the map's monitor, as shutdown and locate do.
     */
    private static Map directoryAgents =
        Collections.synchronizedMap(new HashMap());

    /**
     * Filled only in the static initializer. When it is non-empty, locate uses these agents alone
     * and never consults the discovered map.
     */
    private static List predefinedDirectoryAgents = new ArrayList();

    /**
     * Services copied once at class load; if it is empty, no agent gets a registration timer and
     * deregister sends nothing.
     */
    private static List services = new ArrayList();

    private static Network network = Network.getInstance();

    /**
     * Supplies the random startup delay of 0 to 2999 ms before the first discovery multicast or
     * registration.
     */
    private static Random random = new Random();

    /* Directory Agent attributes.
     */
    private List attributes = new ArrayList();

    /* Directory Agent authentication blocks.
     */
    private List authenticationBlocks = new ArrayList();

    /* Boot timestamp of the Directory Agent.
     */
    private long bootTimestamp = 0;

    /* Scopes supported by the Directory Agent.
     */
    private List scopeList = new ArrayList();

    /* Security parameter index.
     */
    private String securityParameterIndex = "";

    /* URL for the Directory Agent.
     */
    private ServiceUrl url = null;

    /* Refresh interval in seconds.
     */
    private int refreshInterval = DEFAULT_REFRESH_INTERVAL;

    /**
     * The daemon timer running RegisterServices for this agent; it is created by startRegistration
     * and cancelled by stopRegistration.
     */
    private Timer registerServices = null;

    static {
        // Every trace call is guarded by isTraceSLP, so the message strings are built only when
        // SLP tracing is on.
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.<clinit>");
        }

        /* Get all predefined directory agents.
         */
        String predefined = CONFIGURATION.getPredefinedDirectoryAgents();
        if (predefined != null) {

            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "DirectoryAgent.<clinit>: predefined = " +
                    predefined);
            }

            StringTokenizer stringTokenizer = new StringTokenizer(predefined, ", \t\n\r\f");
            while (stringTokenizer.hasMoreTokens()) {

                String url = stringTokenizer.nextToken();
                try {

                    // Case-insensitive prefix check. A non-matching entry is logged and skipped
                    // instead of failing class initialization.
                    if (url.toLowerCase().startsWith(DirectoryAgent.SERVICE_TYPE)) {

                        ServiceUrl serviceUrl = new ServiceUrl(url);
                        // Predefined agents take their attributes from the URL itself. A null
                        // scope list gives them the single scope DEFAULT through the constructor,
                        // and a null SPI leaves it empty.
                        DirectoryAgent directoryAgent = new DirectoryAgent(Long.MIN_VALUE,
                            serviceUrl,
                            null,
                            serviceUrl.getAttributes(),
                            null,
                            null);

                        // No registration timer is started here; only discovered agents added by
                        // processAdvertisement get one.
                        predefinedDirectoryAgents.add(directoryAgent);

                    } else {

                        TWGRas.error(17592186044416L, "DirectoryAgent.<clinit>: directory agent " +
                            "url \"" + url +
                            "\" must start with \"" + DirectoryAgent.SERVICE_TYPE + "\"");
                    }

                } catch (MalformedURLException exception) {

                    // Errors are caught per token, so one malformed entry does not prevent the
                    // remaining entries from loading.
                    TWGRas.error(17592186044416L, "DirectoryAgent.<clinit>: exception = " +
                        exception, exception);

                } catch (ServiceLocationException exception) {

                    TWGRas.error(17592186044416L, "DirectoryAgent.<clinit>: exception = " +
                        exception, exception);
                }
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.debug(17592186044416L, "DirectoryAgent.<clinit>: predefined " +
                "directory agents = " + predefinedDirectoryAgents);
        }

        // With no service agent the services list stays empty, so registration and deregistration
        // have nothing to send.
        ServiceAgent serviceAgent = ServiceLocation.getServiceAgent();
        if (serviceAgent != null) {

            services.addAll(serviceAgent.getServices(null, null, null));

        } else {

            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "DirectoryAgent.<clinit>: service agent disabled");
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.<clinit>");
        }
    }

    /**
     * Starts active discovery of directory agents.
     *
     */
    static synchronized void startDiscovery()
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.startDiscovery");
        }

        // Zero or a negative interval disables active discovery entirely.
        if (ACTIVE_DISCOVERY_INTERVAL > 0) {

            // Calling again while discovery is running does nothing; stopDiscovery resets the
            // field so a later call can start it again.
            if (activeDiscovery == null) {

                // The multiplication uses a long, so a very large interval such as 3,000,000
                // seconds does not overflow int. For example, 900 seconds gives a period of
                // 900,000 ms.
                long delay = random.nextInt(3000);
                long period = ACTIVE_DISCOVERY_INTERVAL * 1000L;

                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "DirectoryAgent.startDiscovery: delay = " + delay +
                        " msecs, period = " + period + " msecs");
                }

                // A daemon timer does not keep the JVM running on its own.
                activeDiscovery = new Timer(true);
                activeDiscovery.schedule(new ActiveDiscovery(network), delay, period);
            }

        } else {

            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "DirectoryAgent.startDiscovery: active " +
                    "discovery disabled");
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.startDiscovery");
        }
    }

    /**
     * Stops active discovery of directory agents.
     *
     */
    static synchronized void stopDiscovery()
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.stopDiscovery");
        }

        if (activeDiscovery != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared to let
            // startDiscovery create a fresh one. A run already in progress is allowed to finish.
            activeDiscovery.cancel();
            activeDiscovery = null;
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.stopDiscovery");
        }
    }

    /**
     * Cancels the registration of all services and stops all active registrations.
     *
     */
    static synchronized void shutdown()
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.shutdown");
        }

        // The map's monitor is held for the whole iteration, so a concurrent processAdvertisement
        // put waits until the loop ends. Each agent's timer is cancelled before its deregistration
        // is sent. The agents stay in the map afterwards.
        synchronized (directoryAgents) {
            Iterator iterator = directoryAgents.values().iterator();
            while (iterator.hasNext()) {
                DirectoryAgent directoryAgent = (DirectoryAgent)iterator.next();
                directoryAgent.stopRegistration();
                directoryAgent.deregister();
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.shutdown");
        }
    }

    /**
     * Locates a directory agent that can respond to the message if one exists.
     *
     *
     *
     * @return A reply message or null if there was not one.
     */
    static Message locate(
        Message request)
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.locate (xid = " +
                request.getTransactionId() + "): request = " +
                request.getName());
        }

        // When predefined agents are configured, they are the only candidates; otherwise
        // discovered agents are filtered by scope.
        Message reply = null;
        if (predefinedDirectoryAgents.isEmpty()) {

            /* Get the scope list for the request.
             */
            List scopeList = null;
            // Only Request messages carry scopes. Any other message leaves scopeList null, so no
            // discovered agent is tried and the method returns null.
            if (request instanceof Request) {
                scopeList = ((Request)request).getScopeList();
            }

            /* Get the directory agents that support all of the scopes in the request.
             */
            List possibleDirectoryAgents = new ArrayList();
            if (scopeList != null) {

                synchronized (directoryAgents) {
                    Iterator iterator = directoryAgents.values().iterator();
                    while (iterator.hasNext()) {

                        DirectoryAgent directoryAgent = (DirectoryAgent)iterator.next();
                        // Copying into a TreeSet with ServiceLocation.COMPARATOR makes containsAll
                        // compare scopes with that comparator instead of equals. For example, an
                        // agent with [DEFAULT, lab] matches a request for [lab] but not one for
                        // [lab, ops].
                        Set directoryAgentScopeList = new TreeSet(ServiceLocation.COMPARATOR);
                        directoryAgentScopeList.addAll(directoryAgent.getScopeList());
                        // An empty request scope list is contained in every agent's set, so every
                        // discovered agent becomes a candidate.
                        if (directoryAgentScopeList.containsAll(scopeList)) {

                            possibleDirectoryAgents.add(directoryAgent);
                        }
                    }
                }
            }

            /* Send the request to each possible Directory Agent until one responds properly.
             */
            Iterator iterator = possibleDirectoryAgents.iterator();
            // Stops at the first non-null reply. Candidates are tried in the map's iteration
            // order, which HashMap does not define.
            while (reply == null && iterator.hasNext()) {

                DirectoryAgent directoryAgent = (DirectoryAgent)iterator.next();
                reply = directoryAgent.send(request);
                // A null reply counts as failure. The agent is removed and its timer cancelled,
                // and it returns only if it advertises again.
                if (reply == null) {

                    directoryAgents.remove(directoryAgent.getUrl().getAddress());
                    directoryAgent.stopRegistration();
                }
            }

        } else {

            // Failing predefined agents are kept and retried on the next call.
            Iterator iterator = predefinedDirectoryAgents.iterator();
            while (reply == null && iterator.hasNext()) {
                DirectoryAgent directoryAgent = (DirectoryAgent)iterator.next();
                reply = directoryAgent.send(request);
            }
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.locate (xid = " +
                request.getTransactionId() + "): return ( " +
                reply + " )");
        }

        return reply;
    }

    /**
     * Processes an unsolicited directory agent advertisement.
     *
     *
     *
     * @exception ServiceLocationException if an error occurs.
     */
    static void processUnsolicitedAdvertisement(
        DirectoryAgentAdvertisement directoryAgentAdvertisement)
        throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.processUnsolicitedAdvertisement");
        }

        // Only unsolicited advertisements are filtered by the passive discovery setting.
        if (PROCESS_UNSOLICITED_ADVERTISEMENTS) {
            processAdvertisement(directoryAgentAdvertisement);
        } else {
            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "DirectoryAgent.processUnsolicitedAdvertisement: " +
                    "discard advertisement; passive discovery disabled");
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.processUnsolicitedAdvertisement");
        }
    }

    /**
     * Processes a directory agent advertisement.
     *
     *
     *
     * @exception ServiceLocationException if an error occurs.
     */
    private static void processAdvertisement(
        DirectoryAgentAdvertisement directoryAgentAdvertisement)
        throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.processAdvertisement (xid = " +
                directoryAgentAdvertisement.getTransactionId() + ")");
        }

        // A null URL leads to the exception at the end; the trace exit is then not written.
        ServiceUrl url = directoryAgentAdvertisement.getUrl();
        if (url != null) {

            /* A zero boot timestamp indicates the directory agent is
             * passing away.
             */
            if (directoryAgentAdvertisement.getBootTimestamp() != 0) {

                /* See if this directory agent is already known.
                 */
                DirectoryAgent directoryAgent =
                    (DirectoryAgent)directoryAgents.get(url.getAddress());
                // The first advertisement from an address stores a new agent and starts
                // registration within 3 seconds, provided any services exist.
                if (directoryAgent == null) {

                    /* Create a new directory agent.
                     */
                    directoryAgent = new DirectoryAgent(
                        directoryAgentAdvertisement.getBootTimestamp(),
                        url,
                        directoryAgentAdvertisement.getScopeList(),
                        directoryAgentAdvertisement.getAttributes(),
                        directoryAgentAdvertisement.getSPI(),
                        directoryAgentAdvertisement.getAuthenticationBlocks());

                    directoryAgents.put(url.getAddress(), directoryAgent);

                    directoryAgent.startRegistration();

                } else {

                    // Computed before the stored timestamp is overwritten. For example, stored
                    // 1000 and advertised 2000 restarts registration, while an equal or lower
                    // value only refreshes the fields.
                    boolean restart = (directoryAgentAdvertisement.getBootTimestamp() >
                        directoryAgent.getBootTimestamp());

                    /* Update the existing directory agent.
                     */
                    directoryAgent.bootTimestamp =
                        directoryAgentAdvertisement.getBootTimestamp();

                    // Each list is replaced wholesale. The null handling matches the constructor:
                    // no attributes gives an empty list, no scopes gives DEFAULT, and no SPI gives
                    // "".
                    directoryAgent.attributes.clear();
                    List attributes = directoryAgentAdvertisement.getAttributes();
                    if (attributes != null) {
                        directoryAgent.attributes.addAll(attributes);
                    }

                    directoryAgent.scopeList.clear();
                    List scopeList = directoryAgentAdvertisement.getScopeList();
                    if (scopeList != null) {
                        directoryAgent.scopeList.addAll(scopeList);
                    } else {
                        directoryAgent.scopeList.add("DEFAULT");
                    }

                    String securityParameterIndex = directoryAgentAdvertisement.getSPI();
                    if (securityParameterIndex != null) {
                        directoryAgent.securityParameterIndex = securityParameterIndex;
                    } else {
                        directoryAgent.securityParameterIndex = "";
                    }

                    directoryAgent.authenticationBlocks.clear();
                    List authenticationBlocks =
                        directoryAgentAdvertisement.getAuthenticationBlocks();
                    if (authenticationBlocks != null) {
                        directoryAgent.authenticationBlocks.addAll(authenticationBlocks);
                    }

                    /* Restart the registrations if the new boottimestamp
                     * is greater than the existing one
                     */
                    if (restart) {
                        // The old timer is cancelled before a new one is made, so the agent keeps
                        // only one timer. The new timer registers every service again within 3
                        // seconds.
                        directoryAgent.stopRegistration();
                        directoryAgent.startRegistration();
                    }
                }
            } else {

                /* Remove the directory agent.
                 */
                DirectoryAgent directoryAgent =
                    (DirectoryAgent)directoryAgents.remove(url.getAddress());
                // A zero-timestamp advertisement for an unknown address is ignored.
                if (directoryAgent != null) {
                    directoryAgent.stopRegistration();
                }
            }

            if (TWGRas.isTraceSLP) {
                TWGRas.exit(17592186044416L, "DirectoryAgent.processAdvertisement (xid = " +
                    directoryAgentAdvertisement.getTransactionId() + ")");
            }

        } else {

            // Advertisements without a URL cannot be keyed, so they are rejected.
            throw new ServiceLocationException("url is null");
        }
    }

    /**
     * Creates a new directory agent object.
     *
     *
     * @param bootTimestamp The directory agent boot timestamp.
     * @param url           The directory agent URL.
     * @param scopes        The directory agent scope list.
     * @param attributes    The directory agent attributes.
     * @param spi           The directory agent security parameter index.
     * @param authenticationBlocks
     *                      The directory agent authentication blocks.
     *
     * @exception ServiceLocationException
     *              if an error occurs.
     */
    private DirectoryAgent(long bootTimestamp,
        ServiceUrl url,
        List scopes,
        List attributes,
        String spi,
        List authenticationBlocks) throws ServiceLocationException
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.<init>: bootTimestamp = " +
                bootTimestamp +
                ", url = " + url +
                ", scopes = " + scopes +
                ", attributes = " + attributes +
                ", spi = " + spi);
        }

        // The constructor only stores state; callers decide whether to start registration.
        this.bootTimestamp = bootTimestamp;
        this.url = url;

        if (attributes != null) {
            this.attributes.addAll(attributes);
        }

        // An absent scope list falls back to the single scope DEFAULT, which locate then matches
        // against request scopes.
        if (scopes != null) {
            this.scopeList.addAll(scopes);
        } else {
            this.scopeList.add("DEFAULT");
        }

        // A null SPI keeps the initial empty string, so getSPI never returns null.
        if (spi != null) {
            this.securityParameterIndex = spi;
        }

        if (authenticationBlocks != null) {
            this.authenticationBlocks.addAll(authenticationBlocks);
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.<init>");
        }
    }

    /**
     * Sends a SLP message to the directory agent and gets a reply for the specified transaction id.
     *
     *
     *
     * @return A Message object representing the reply, or null if sending failed.
     */
    private synchronized Message send(
        Message request)
    {
        // Sends are synchronized per agent, so the registration timer thread and locate callers do
        // not interleave on one agent.
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.send (xid = " +
                request.getTransactionId() +
                "): request = " +
                request);
        }

        Message reply = null;
        try {

            // The message goes to the host and port taken from the agent's URL.
            reply = network.send(request, url.getAddress(), url.getPort());

        } catch (ServiceLocationException exception) {

            // Network failures are logged and reported as a null reply, which locate treats as a
            // dead agent.
            TWGRas.error(17592186044416L, "DirectoryAgent.send (xid = " +
                request.getTransactionId() +
                "): exception = " + exception, exception);
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.send (xid = " +
                request.getTransactionId() +
                "): return ( " +
                reply + " ) ");
        }

        return reply;
    }

    /**
     * Starts periodic registration of all services with the Directory Agent.
     *
     */
    private void startRegistration()
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.startRegistration");
        }

        /* Register services within 3 seconds
         * and every refresh interval
         */
        if (!services.isEmpty()) {

            // Same jitter as discovery. The period follows refreshInterval, for example 3600 s →
            // 3,600,000 ms.
            long delay = random.nextInt(3000);
            long period = refreshInterval * 1000L;

            if (TWGRas.isTraceSLP) {
                TWGRas.debug(17592186044416L, "DirectoryAgent.<init>: delay = " + delay +
                    " msecs, period = " + period + " msecs");
            }

            // Each call creates a new daemon timer, which is why processAdvertisement stops the
            // old one first.
            registerServices = new Timer(true);
            registerServices.schedule(new RegisterServices(network), delay, period);
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.startRegistration");
        }
    }

    /**
     * Stops periodic registration of all services with the Directory Agent.
     *
     */
    private void stopRegistration()
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.stopRegistration");
        }

        // The field is still null if registration was never started, for example when there are no
        // services.
        if (registerServices != null) {
            registerServices.cancel();
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.stopRegistration");
        }
    }

    /**
     * Registers all services with the Directory Agent given a refresh interval.
     *
     */
    private void register()
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.register");
        }

        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {

            try {
                Service service = (Service)iterator.next();

                // The lifetime is twice the refresh interval, capped at 65535, the largest
                // unsigned 16-bit value. For example, 3600 gives 7200 and 40000 gives 65535.
                UrlEntry urlEntry = new UrlEntry(Math.min(refreshInterval * 2, 65535),
                    service.getUrl(),
                    service.getAuthenticationBlocks());

                // Parsing the URL yields the service type for the registration. A malformed URL is
                // caught below and skips only that service.
                ServiceUrl serviceUrl = new ServiceUrl(service.getUrl());

                Message request = new ServiceRegistration(urlEntry,
                    serviceUrl.getServiceType(),
                    CONFIGURATION.getScopes(),
                    service.getAttributes(),
                    null);

                request.setFresh(true);
                // The reply is ignored; send logs any failure, and the loop goes on with the next
                // service.
                send(request);

            } catch (MalformedURLException exception) {

                TWGRas.error(17592186044416L, "DirectoryAgent.register: exception = " +
                    exception,
                    exception);

            } catch (ServiceLocationException exception) {

                TWGRas.error(17592186044416L, "DirectoryAgent.register: exception = " +
                    exception,
                    exception);
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.register");
        }
    }

    /**
     * Deregisters all services with the Directory Agent.
     *
     */
    private void deregister()
    {
        if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L, "DirectoryAgent.deregister");
        }

        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {

            try {
                Service service = (Service)iterator.next();

                // Deregistration entries carry a lifetime of zero.
                UrlEntry urlEntry = new UrlEntry(0,
                    service.getUrl(),
                    service.getAuthenticationBlocks());

                Message request = new ServiceDeregister(
                    CONFIGURATION.getScopes(),
                    urlEntry,
                    null);

                // As with registration, the reply is ignored and failures are only logged by send.
                send(request);

            } catch (ServiceLocationException exception) {

                TWGRas.error(17592186044416L, "DirectoryAgent.deregister: exception = " +
                    exception,
                    exception);
            }
        }

        if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L, "DirectoryAgent.deregister");
        }
    }

    /**
     * Gets the directory agent attributes.
     *
     *
     * @return A list of Attribute objects.
     */
    List getAttributes()
    {
        // The unmodifiable view wraps the live list, so callers see later updates made by
        // processAdvertisement but cannot change it.
        return Collections.unmodifiableList(attributes);
    }

    /**
     * Gets the authentication blocks of this directory agent.
     *
     *
     * @return A list of AuthenticationBlock objects.
     */
    List getAuthenticationBlocks()
    {
        // Also a live read-only view of the list, which processAdvertisement clears and refills.
        return Collections.unmodifiableList(authenticationBlocks);
    }

    /**
     * Gets the boot timestamp of this directory agent.
     *
     *
     * @return The boot timestamp
     */
    long getBootTimestamp()
    {
        return bootTimestamp;
    }

    /**
     * Gets the scope list of this directory agent.
     *
     *
     * @return A list of String objects.
     */
    List getScopeList()
    {
        // Read-only view of the live scope list; locate copies it into a sorted set before
        // matching.
        return Collections.unmodifiableList(scopeList);
    }

    /**
     * Gets the security parameter index of this directory agent.
     *
     *
     * @return The security parameter index.
     */
    String getSPI()
    {
        // Never null: the constructor and processAdvertisement both substitute "" for a missing
        // SPI.
        return securityParameterIndex;
    }

    /**
     * Gets the URL of this directory agent.
     *
     *
     * @return The URL.
     */
    ServiceUrl getUrl()
    {
        return url;
    }

    /**
     * Prevents this class from being cloned.
     *
     *
     *
     * @exception java.lang.CloneNotSupportedException
     *              indicating this class cannot be cloned.
     */
    public final Object clone()
        throws CloneNotSupportedException
    {
        // Always throws, so no copy of an agent can exist outside the map and the predefined list.
        throw new CloneNotSupportedException("object is not cloneable");
    }

    /**
     * Prevents this class from being deserialized.
     *
     *
     * @param objectInputStream
     *              An ObjectInputStream.
     *
     * @exception java.io.IOException
     *              indicating this class cannot be deserialized.
     */
    private final void readObject(
        ObjectInputStream objectInputStream)
        throws IOException
    {
        // Always throws, so no agent can be rebuilt from a stream.
        throw new IOException("object cannot be deserialized");
    }

    /**
     * Prevents this class from being serialized.
     *
     *
     * @param objectOutputStream
     *              An ObjectOutputStream.
     *
     * @exception java.io.IOException
     *              indicating this class cannot be serialized.
     */
    private final void writeObject(
        ObjectOutputStream objectOutputStream)
        throws IOException
    {
        // Always throws, so agent state is never written to a stream.
        throw new IOException("object cannot be serialized");
    }

    /**
     * Gets the string form of this directory agent.
     *
     *
     * @return A readable multi-line description.
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("\nDirectory Agent:");
        stringBuffer.append("\n  url ............................... ");
        stringBuffer.append(url);
        stringBuffer.append("\n  boot timestamp .................... 0x");
        // The boot timestamp is printed in hexadecimal, for example 255 as 0xff.
        stringBuffer.append(Long.toHexString(bootTimestamp));

        stringBuffer.append("\n  scope list ........................ ");
        stringBuffer.append(scopeList);

        stringBuffer.append("\n  attribute list .................... ");
        // Attributes are printed one per line, with continuation lines padded to line up under the
        // first value.
        Iterator iterator = attributes.iterator();
        while (iterator.hasNext()) {
            Attribute attribute = (Attribute)iterator.next();
            stringBuffer.append(attribute.toString());
            if (iterator.hasNext()) {
                stringBuffer.append("\n");
                stringBuffer.append("                                      ");
            }
        }

        stringBuffer.append("\n  security parameter index .......... ");
        stringBuffer.append(securityParameterIndex);

        stringBuffer.append("\n  refresh interval .................. ");
        stringBuffer.append(refreshInterval);

        stringBuffer.append("\n  authentication blocks ............. ");
        // The block count is printed first, then each block's own string form.
        stringBuffer.append(authenticationBlocks.size());
        stringBuffer.append("\n");

        iterator = authenticationBlocks.iterator();
        while (iterator.hasNext()) {
            AuthenticationBlock authenticationBlock = (AuthenticationBlock)iterator.next();
            stringBuffer.append(authenticationBlock.toString());
        }

        return stringBuffer.toString();
    }

    /**
     * Inner class that implements a task to actively discover directory agents.
     *
     */
    private static class ActiveDiscovery extends TimerTask
    {
        private Network network = null;

        /**
         * Creates a new ActiveDiscovery object.
         *
         *
         * @param network The network object.
         */
        ActiveDiscovery(Network network)
        {
            if (TWGRas.isTraceSLP) {
                TWGRas.entryExit(17592186044416L, "DirectoryAgent.ActiveDiscovery.<init>");
            }

            this.network = network;
        }

        /**
         * Multicasts a directory agent request and processes all advertisements.
         *
         */
        public void run()
        {
            if (TWGRas.isTraceSLP) {
                TWGRas.entry(17592186044416L, "DirectoryAgent.ActiveDiscovery.run");
            }

            try {

                // Asks for directory agents in the configured scopes; after multicast, the request
                // holds the gathered replies, keyed in a map.
                ServiceRequest request = new ServiceRequest(DirectoryAgent.SERVICE_TYPE,
                    CONFIGURATION.getScopes(),
                    null,
                    null);

                if (TWGRas.isTraceSLP) {
                    TWGRas.debug(17592186044416L, "DirectoryAgent.ActiveDiscovery.run: xid = " +
                        request.getTransactionId());
                }

                network.multicast(request);
                Map replies = request.getReplies();

                Iterator iterator = replies.values().iterator();
                while (iterator.hasNext()) {

                    Message reply = (Message)iterator.next();
                    // Every reply must be an advertisement. Any other reply raises an exception
                    // that abandons the remaining replies of this round.
                    if (reply instanceof DirectoryAgentAdvertisement) {

                        DirectoryAgentAdvertisement directoryAgentAdvertisement =
                            (DirectoryAgentAdvertisement)reply;
                        // The same path as unsolicited advertisements, but without the
                        // passive-discovery check.
                        processAdvertisement(directoryAgentAdvertisement);

                    } else {

                        throw new ServiceLocationException(
                            "unexpected message: " + reply.getName());
                    }
                }

            } catch (ServiceLocationException exception) {

                // Catching here keeps the timer alive, because an exception escaping a TimerTask
                // ends its Timer and later rounds would never run.
                TWGRas.error(17592186044416L, "DirectoryAgent.ActiveDiscovery.run", exception);
            }

            if (TWGRas.isTraceSLP) {
                TWGRas.exit(17592186044416L, "DirectoryAgent.ActiveDiscovery.run");
            }
        }
    }

    /**
     * Inner class that implements a timer task for registering all services with a
     * directory agent.
     *
     */
    private class RegisterServices extends TimerTask
    {
        private Network network = null;

        /**
         * Creates a new RegisterServices object.
         *
         *
         * @param network The network object.
         */
        RegisterServices(Network network)
        {
            if (TWGRas.isTraceSLP) {
                TWGRas.entryExit(17592186044416L, "DirectoryAgent.RegisterServices.<init>");
            }

            this.network = network;
        }

        /**
         * Registers all services with the Directory Agent.
         *
         */
        public void run()
        {
            if (TWGRas.isTraceSLP) {
                TWGRas.entry(17592186044416L, "DirectoryAgent.RegisterServices.run");
            }

            // RegisterServices is an inner class, so this calls register on the DirectoryAgent
            // that created the timer, using that agent's refresh interval and address.
            register();

            if (TWGRas.isTraceSLP) {
                TWGRas.exit(17592186044416L, "DirectoryAgent.RegisterServices.run");
            }
        }
    }
}
