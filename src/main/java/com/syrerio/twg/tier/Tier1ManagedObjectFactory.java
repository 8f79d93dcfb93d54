/*
 * Adds managed objects for network hosts: each address is resolved, probed over several protocols
 * at once, and turned into either native managed objects or a tiered managed object. The
 * constructor fills the static protocol module array and the static factory reference, so it must
 * run before any discovery or add request uses them. StartDiscoveryPass runs a DiscoveryThread
 * that gets agent records from SLP and removes duplicate first IP addresses. It then spreads those
 * addresses over QueueBatch elements, and each element calls addNewObject once per address.
 * serverCommandReceived reaches the same addNewObject for single addresses sent by command and
 * returns its status byte to the sender.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.CIMModule;
import com.syrerio.twg.engine.ManagedObjectFactoryDiscoverException;
import com.syrerio.twg.engine.NativeManagedObjectAddObject;
import com.syrerio.twg.engine.ProtocolModule;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Tier 1 managed object factory
 * <p>
 *
 * The most recently constructed factory is kept as the factory instance.
 * It discovers agents through SLP and adds managed objects for addresses
 * it is given.
 * <p>
 *
 * @see com.syrerio.twg.tier.Tier0ManagedObjectFactory
 *
 */
public class Tier1ManagedObjectFactory extends TWGManagedObjectFactory {

    // Properties for the managed object created
    // by this factory.
    /**
     * The class of the managed object created by this factory.
     */
    public static final String MO_CLASS =
        "com.syrerio.twg.tier.DummyTieredManagedObject";
    private static final String CLASSNAME =
        "com.syrerio.twg.tier.Tier1ManagedObjectFactory";
    private static final int CLASS_VERSION = 1;

    /**
     * The class used to marshal addresses to the client.
     */
    private static final String ADDRESSSHADOWCLASS =
        "com.syrerio.twg.tier.TieredManagedObjectAddressEntryShadow";

    /**
     * The resource class used for NLS purposes.
     */
    private static final String ADDRESSNLSCLASS =
        "com.syrerio.twg.tier.TieredResources";

    // NLS Properties
    private static final String MONAME = "tier1mof.name";

    /** A reference to the factory instance */
    static private Tier1ManagedObjectFactory factory;

    /**
     * The protocol modules used by this managed object factory.
     */
    private static ProtocolModule[] protocolModules;

    private static final int UNICODE_TEXT_DATA = 0x0001;

    /**
     * The maximum number of threads used to perform a discovery.
     * This number of threads will be created to perform a discovery
     * only if there are at least as many ip addresses as there are
     * threads.
     */
    private static final int MAX_THREADS_PER_DISCOVERY = 5;

    /**
     * The discovery thread most recently started by StartDiscoveryPass; it stays set after the
     * thread ends, so stopDiscovery can still reach it.
     */
    private DiscoveryThread discoveryThread;

    /**
     * Create a Tier1ManagedObjectFactory. Calls the one parm constructor
     * with "com.syrerio.twg.tier.DummyTieredManagedObject" for the class
     * name of the MO that is created here.
     * <p>
     *
     */
    public Tier1ManagedObjectFactory() throws java.lang.ClassNotFoundException {
        // Delegates so that both constructors do the same setup with the default managed object
        // class.
        this(MO_CLASS);
    }


    /**
     * Create a Tier1ManagedObjectFactory.
     * <p>
     *
     * @param mo_cname String, the name of the class of the class
     * of MO to be created.
     *
     */
    public Tier1ManagedObjectFactory(String mo_cname) throws java.lang.ClassNotFoundException {
        // The superclass gets the managed object class name first; the steps below then set up
        // this factory.
        super(mo_cname);

        // Let's create a timer that checks for certificate expiration after 60 seconds.
        Tier1CertificateExpirationManager t1cem = new Tier1CertificateExpirationManager();
        // Schedules one certificate expiration check 60 * 1000 = 60000 milliseconds after
        // construction.
        TWGQueueTimer.enqueue(t1cem, 60 * 1000L, false);

        Tier1CertificateExpirationManager.publishTypes();
        // Each construction replaces the shared reference, so getFactory returns the latest
        // instance, or null before any construction.
        factory = this;
        // Marks discovery as supported so that StartDiscoveryPass can be used; create filters are
        // turned off and the ping type is set to 0 for this factory.
        SetDiscoverySupported(true);
        this.setCreateFilterEnabled(false);
        this.setPingType(0);
        this.setAddObjectClassname("add.object.title", null);
        this.setName(MONAME, ADDRESSNLSCLASS);

        // Create and cache the protocol modules
        protocolModules = new ProtocolModule[3];
        // The array is static, so a later construction replaces the modules used by every
        // instance; addNewObject probes each of these three modules for every address.
        protocolModules[0] = new TierModuleWindows();
        protocolModules[1] = new TierModuleSSH();
        protocolModules[2] = new CIMModule();
    }

    /**
     * Get the factory instance
     */
    public static Tier1ManagedObjectFactory getFactory() {
        // May return null if no factory has been constructed yet.
        return factory;
    }

    /**
     * Keeps at most one tracked discovery thread. A live earlier thread is told to stop but is not
     * joined, so its queued elements may still be finishing while the new pass starts.
     */
    public void StartDiscoveryPass()
        throws ManagedObjectFactoryDiscoverException {
        if (discoveryThread != null && discoveryThread.isAlive()) {
            if (TWGRas.isTraceTIER)
                TWGRas.debugH(72057594037927936L,
                        "Aborting last Tier 1 discovery");
            // Sets the old thread's stop flag and interrupts it, so its elements stop taking
            // further addresses.
            stopDiscovery();
            discoveryThread = null;
        }
        else if (TWGRas.isTraceTIER)
            TWGRas.debugH(72057594037927936L, "Creating new Tier 1 discovery");
        // A fresh thread is created on every pass, because a Java Thread can be started only once.
        discoveryThread = new DiscoveryThread(this);
        discoveryThread.startThread();
    }

    public void stopDiscovery() {
        // Uses the thread from the last StartDiscoveryPass; the flag it sets is read by every
        // DiscoveryElement of that pass.
        discoveryThread.stopThread();
    }

    /**
     * Runs one SLP discovery pass off the caller's thread. stopThread is shared with the
     * DiscoveryElements of the pass and tells them to stop between addresses.
     */
    private static class DiscoveryThread extends Thread {
        private Tier1ManagedObjectFactory tierMof;
        private boolean stopThread;

        public DiscoveryThread(Tier1ManagedObjectFactory tierMof) {
            super("Tier1 Discovery");
            this.tierMof = tierMof;
        }

        /**
         * The flag is cleared before start so that elements queued by run never see a stale true
         * value.
         */
        public void startThread() {
            this.stopThread = false;
            super.start();
        }

        public void stopThread() {
            this.stopThread = true;
            // The interrupt wakes the thread if it is blocked in an interruptible wait, such as
            // waiting for its batch.
            interrupt();
        }

        /**
         * Queries SLP, collects the distinct first IP address of each record, splits them into
         * queue elements, and blocks until the batch is idle.
         */
        public void run() {
            if (TWGRas.isTraceTIER)
                TWGRas.debug(72057594037927936L,
                        "Tier1ManagedObjectFactory:DiscoveryThread: Tier 1 discovery thread started");
            // attrIds, attrTypes and hintStrings are parallel arrays with 15 entries each; entry i
            // of each describes the same attribute, so all three must change together.
            String[] attrIds = {
                "MO.OpSys",
                "MO.SSHVersion",
                "MO.SSHFingerprint",
                "MO.IPaddrs",
                "NativeMO.path",
                "slp-service-type",
                "slp-url",
                "NativeMO.uniqueid",
                "MO.UUID",
                "MO.MachineTypeModel",
                "MO.SerialNumber",
                "MO.LparID",
                "MO.URL",
                "MO.WBEMPort",
                "slp-mo"};
            int[] attrTypes = {
                0,
                0,
                0,
                1,
                0,
                0,
                0,
                2,
                9,
                0,
                0,
                0,
                0,
                4,
                0};
            String hintStrings[] = {"",
                "",
                "",
                "slp:ip-address",
                "",
                "service:management-software.IBM:director-agent",
                "",
                "slp:uid",
                "slp:uuid",
                "slp:machinetype-model",
                "slp:serial-number",
                "slp:lparid",
                "slp:web-url",
                "slp:wbem-port",
                "com.syrerio.twg.tier.TieredManagedObject"};

            // The hint list tells SLP discovery which attributes to fill in for each agent it
            // finds.
            AttributeHintList attributeHintList = new AttributeHintList(
                    attrIds,
                    attrTypes,
                    hintStrings);
            // One hint list comes back per discovered agent; a null result skips all processing,
            // and the thread just marks itself finished.
            AttributeHintList[] ahintlists =
                ProtocolModule.slpDiscovery(attributeHintList);
            QueueBatch discQueueBatch = null;
            if (ahintlists != null) {
                if (TWGRas.isTraceTIER)
                    TWGRas
                            .debug(72057594037927936L,
                                    "Tier1ManagedObjectFactory:DiscoveryThread: Processing results of slpDiscovery "
                                            + ahintlists);
                // A list is used so that subList ranges can be handed to queue elements; insertion
                // order follows the SLP results.
                ArrayList addresses = new ArrayList(0x100);
                for (int i = 0; i < ahintlists.length; i++) {
                    AttributeHintList ahl = ahintlists[i];
                    // Only the first value of MO.IPaddrs is used for each record; any further
                    // addresses of the agent are ignored here.
                    TWGStringArray ips = (TWGStringArray) ahl
                            .getAttributeValue("MO.IPaddrs");
                    String ipaddr = null;
                    if (ips != null && ips.getLength() > 0) {
                        ipaddr = ips.getValueAt(0);
                    }
                    // Records with no address are only traced and skipped.
                    if (ipaddr == null) {
                        if (TWGRas.isTraceTIER)
                            TWGRas
                                    .debug(72057594037927936L,
                                            "Tier1ManagedObjectFactory:DiscoveryThread: Invalid ip address received : "
                                                    + ipaddr);
                    }
                    else if (ipaddr.trim().length() == 0) {
                        // Blank addresses are skipped as well, so only non-empty strings reach
                        // addNewObject.
                        if (TWGRas.isTraceTIER)
                            TWGRas
                                    .debug(72057594037927936L,
                                            "Tier1ManagedObjectFactory:DiscoveryThread: Zero length ip address : "
                                                    + ipaddr);
                    }
                    else {
                        // A linear contains check drops duplicates and keeps the first occurrence,
                        // so an agent seen twice is probed once.
                        if (!addresses.contains(ipaddr))
                            addresses.add(ipaddr);
                    }
                }
                // Integer division; for example 12 addresses give 12 / 5 = 2 per element, and 4
                // addresses give 0, which selects the one-address-per-element path below.
                int addrPerThread = addresses.size() / MAX_THREADS_PER_DISCOVERY;
                if (TWGRas.isTraceTIER) {
                    TWGRas.debugH(72057594037927936L,
                            "Tier 1 addrPerThread = " + addrPerThread);
                }
                // With at least MAX_THREADS_PER_DISCOVERY addresses, exactly five elements are
                // queued into a batch of that size.
                if (addrPerThread > 0) {
                    discQueueBatch = new QueueBatch("Tier1 Discovery",
                            MAX_THREADS_PER_DISCOVERY,
                            false,
                            0);
                    for (int i = 0; i < MAX_THREADS_PER_DISCOVERY; i++) {
                        QueueElement discoveryElement;
                        // The last element takes every address from its start to the end, so the
                        // remainder of the division is not lost; with 12 addresses the ranges are
                        // 0-2, 2-4, 4-6, 6-8 and 8-12.
                        if (i == MAX_THREADS_PER_DISCOVERY - 1) {
                            // The last element takes the remaining addresses
                            if (TWGRas.isTraceTIER) {
                                TWGRas.debugH(72057594037927936L, "Tier 1 Discovery element from "
                                        + i
                                        * addrPerThread
                                        + " to " + addresses.size
                                        ());
                            }
                            // subList returns a view of addresses; the list is not changed after
                            // this point, so the views stay valid while elements run.
                            discoveryElement = new DiscoveryElement(this, addresses
                                    .subList(i * addrPerThread, addresses
                                            .size()));
                        }
                        else {
                            if (TWGRas.isTraceTIER) {
                                TWGRas.debugH(72057594037927936L, "Tier 1 Discovery element from "
                                        + i
                                        * addrPerThread
                                        + " to "
                                        + (i + 1)
                                        * addrPerThread
                                        );
                            }
                            // Each earlier element gets exactly addrPerThread addresses, from i *
                            // addrPerThread up to but not including (i + 1) * addrPerThread.
                            discoveryElement = new DiscoveryElement(this, addresses
                                    .subList(i * addrPerThread, (i + 1)
                                            * addrPerThread));
                        }
                        discQueueBatch.enqueue(discoveryElement);
                    }
                }
                else if (addresses.size() > 0) {
                    discQueueBatch = new QueueBatch("Tier1 Discovery",
                            addresses.size(),
                            true);
                    for (int i = 0; i < addresses.size(); i++) {
                        if (TWGRas.isTraceTIER)
                            TWGRas.debugH(
                                    72057594037927936L,
                                    "Tier 1 Discovery element from " + i
                                            + " to " + (i + 1));
                        QueueElement discoveryElement = new DiscoveryElement(
                                this,
                                addresses.subList(i, i + 1));
                        discQueueBatch.enqueue(discoveryElement);
                    }
                }
                // The batch is null when no valid address was found, so the wait happens only when
                // work was queued.
                if (discQueueBatch != null)
                    discQueueBatch.waitForIdle();
            }
            // Set only after the batch is idle (or no batch was made), so the flag also marks the
            // pass as done.
            stopThread = true;
            if (TWGRas.isTraceTIER)
                TWGRas
                        .debug(72057594037927936L,
                                "Tier1ManagedObjectFactory:DiscoveryThread: Tier 1 discovery thread finished");
        }
    }

    /**
     * One unit of queued discovery work: a slice of the pass's address list, checked against the
     * owning thread's stop flag.
     */
    private static class DiscoveryElement implements QueueElement {
        private DiscoveryThread discoveryThread;
        private List addresses;

        public DiscoveryElement(
                DiscoveryThread discoveryThread,
                List addresses) {
            this.discoveryThread = discoveryThread;
            this.addresses = addresses;
        }

        /**
         * The stop flag is checked before each address, so a stop request ends the element after
         * the address in progress; addresses already handled are not undone.
         */
        public void process(int qType) {
            if (TWGRas.isTraceTIER)
                TWGRas.debugH(72057594037927936L, "Tier 1 discovery element started");
            for (int i = 0; i < addresses.size() && !discoveryThread.stopThread; i++) {
                // Discovery adds carry no name or protocol, and the status byte from addNewObject
                // is discarded here.
                discoveryThread.tierMof.addNewObject(null, null, (String) addresses
                        .get(i));
            }
            if (TWGRas.isTraceTIER)
                TWGRas.debugH(72057594037927936L, "Tier 1 discovery element finished");
        }
    }

    /**
     * Report whether the managed object is a tiered managed object
     * handled by this factory.
     */

    public byte instanceOf(TWGMofInstanceOf mofInstanceOf, TWGManagedObject mo) {
        // Returns 2 for any TieredManagedObject and 3 for every other managed object.
        if (mo instanceof TieredManagedObject) {
            return (2);
        }
        return (3);
    }

    ProtocolModule[] getModules() {
        // Package-level access to the static module array filled by the constructor; it is shared
        // by all instances.
        return protocolModules;
    }

    /**
     * Handle a command received for this factory. Command code 1 adds a
     * new managed object; the add status is returned as an output parameter.
     * <p>
     *
     * @param command the received command
     */
    void serverCommandReceived(Command command) {
        // Only CREATE_MO_TIER1 is handled; every other command code falls through to the default
        // branch and gets no output parameter.
        switch ((int) command.CommandCode()) {

        // Add a new managed object to the management server
        case TierTaskServer.CREATE_MO_TIER1: {

                // Unpack the two string parameters
                byte result = 3;
                try {
                    // Input parameter 0 is the name and 1 is the host name or address; the name
                    // may be null, and addNewObject handles that.
                    String name = (String) command.GetObjectFromInputParm(0);
                    String address = (String) command.GetObjectFromInputParm(1);
                    result = addNewObject(name, null, address);
                }
                catch (ObjectStreamException exception) {
                }
                catch (ClassNotFoundException exception) {
                }

                // Pack the result
                try {
                    // The status is packed as an output parameter even when unpacking failed, so
                    // the sender always gets a reply byte unless boxing it cannot be serialized.
                    command.AddObjectAsOutputParm(new Byte(result));
                } catch (NotSerializableException exception) {
                }
            }

            // Ends the create case so it does not fall into the default branch.
            break;
        default:

            // Unknown command -- ignore it
            break;
        }
    }

    /**
     * Add a new managed object.
     *
     * @param name the name of the managed object
     *
     * @param protocol the protocol of the managed object (not used)
     *
     * @param address the host name or address of the managed object
     *
     * @return the add status
     */
    private byte addNewObject(
            String name,
            String protocol,
            String address) {

        // Stays 3 when the host resolves but no IPC or tier protocol flag comes back; 1 is set for
        // an unresolvable host, 2 when the object already exists, and 0 after a successful add.
        byte result = 3;
        if (TWGRas.isTraceTIER)
            TWGRas.debug(72057594037927936L, "Tier1: addNewObject name = " + name
                    + ", protocol = " + protocol
                    + ", address = " + address);

        // Compute the ip address from the name
        InetAddress destAddress = null;
        try {
            // Accepts a host name or a literal address; a failed lookup leaves destAddress null,
            // which skips all probing and returns 1.
            destAddress = InetAddress.getByName(address);
        }
        catch (UnknownHostException exception) {
            if (TWGRas.isTraceTIER)
                TWGRas.debug(
                        72057594037927936L,
                        "Tier1: Can't resolve IP address for host \""
                                + address + "\"");
            result = 1;
        }
        if (destAddress != null) {
            // These 16 attribute ids and the 16-entry attrTypes and hintStrings arrays are
            // parallel, and the same three arrays seed every probe's hint list below.
            String[] attrIds = {
                "MO.IPaddrs",
                "MO.IPhosts",
                "MO.OpSys",
                "MO.OpSysMajVer",
                "MO.OpSysMinVer",
                "NativeMO.path",
                "NativeMO.uniqueid",
                "MO.UUID",
                "MO.MachineTypeModel",
                "MO.SerialNumber",
                "MO.SSHVersion",
                "MO.SSHFingerprint",
                "MO.LparID",
                "MO.URL",
                "MO.WBEMPort",
                "slp-service-type"};
            int[] attrTypes = {
                1,
                1,
                0,
                2,
                2,
                0,
                2,
                9,
                0,
                0,
                0,
                0,
                0,
                0,
                4,
                0};
            String hintStrings[] = {"slp:ip-address",
                "",
                "",
                "",
                "",
                "",
                "slp:uid",
                "slp:uuid",
                "slp:machinetype-model",
                "slp:serial-number",
                "",
                "",
                "slp:lparid",
                "slp:web-url",
                "slp:wbem-port",
                "service:management-software.IBM:director-agent"};
            AttributeHintList attributeHintList = new AttributeHintList(
                    attrIds,
                    attrTypes,
                    hintStrings);

            // Prime the Attribute Hint List with the ip address and hostname
            TWGStringArray ipAddresses = new TWGStringArray();
            // The resolved numeric address becomes the first and only IP address in the shared
            // list, before any probe result is merged.
            ipAddresses.appendValue(destAddress.getHostAddress());
            attributeHintList.setAttributeValue(
                    "MO.IPaddrs",
                    ipAddresses);
            // A host name is stored only when reverse lookup returns something other than the
            // numeric address itself.
            if (!destAddress.getHostAddress().equals(
                    destAddress.getCanonicalHostName())) {
                TWGStringArray hostnames = new TWGStringArray();
                hostnames.appendValue(destAddress.getCanonicalHostName());
                attributeHintList.setAttributeValue(
                        "MO.IPhosts",
                        hostnames);
            }

            // Send a message to the netmgr to get the interface information.
            int num_interfaces = 0;
            Vector interfaces = new Vector();
            try {
                // Command 17 is sent to NetMgr with a four-byte input parameter holding 1 at
                // offset 0; the reply lists the IPC interfaces to probe.
                Command cmd = new Command(17L);
                cmd.SetDestinationAddress("NetMgr");
                byte[] inputParm = new byte[4];
                IntelByteBuffer.WriteLONG(inputParm, 1, 0);
                cmd.AttachInputParm(inputParm);
                TWGServerServiceNode.GetServiceNode().SendCommand(cmd);
                // On a non-zero return code the interface list stays empty, so only the protocol
                // modules are probed.
                if (cmd.ReturnCode() == 0L) {
                    // Output parameter 0 holds the interface count as an unsigned short, and the
                    // interface names follow in output parameters 1 to count.
                    num_interfaces = IntelByteBuffer.ReadUSHORT(cmd.OutputParm(0), 0);
                    for (int interfaceIndex = 0; interfaceIndex < num_interfaces; interfaceIndex++) {
                        String intname = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(1
                                + interfaceIndex), 0);
                        interfaces.add(intname);
                    }
                }
            }
            catch (ServiceNodeException snx) {
                if (TWGRas.isTraceTIER)
                    TWGRas.debug(72057594037927936L,
                            "Tier1: addNewObject: ServiceNodeException : " + snx);
            }
            catch (java.lang.InterruptedException ix) {
                if (TWGRas.isTraceTIER)
                    TWGRas.debug(72057594037927936L,
                            "Tier1: addNewObject: InterruptedException : " + ix);
            }

            /*
             * initiate the following connections in parallel: one for each
             * supported protocol, and an ipc connection for each interface.
             * the connection listener will count up responses and will
             * stop waiting when all of them have arrived.
             */
            Object semaphore = new Object();
            // The listener waits for one response per interface plus one per protocol module; for
            // example 2 interfaces and 3 modules give 5 expected responses.
            TierConnectionListener connectionListener = new TierConnectionListener(
                    interfaces.size()
                            + protocolModules.length,
                    semaphore,
                    attributeHintList);

            // Make an ipc connection for each interface.
            for (int i = 0; i < interfaces.size(); i++) {
                String iface = (String) interfaces.elementAt(i);
                if (TWGRas.isTraceTIER)
                    TWGRas
                            .debug(72057594037927936L,
                                    "Tier1: addNewObject: Special case IPC check with protocol : "
                                            + iface
                                            + " Address  : " + address);
                // Each probe gets its own hint list, so parallel probes do not write into each
                // other's lists; the values read after the wait come from attributeHintList, the
                // list the listener was given.
                AttributeHintList tempAttributeHintList = new AttributeHintList(attrIds,
                        attrTypes,
                        hintStrings);
                TWGStringArray tempIpAddresses = new TWGStringArray();
                tempIpAddresses.appendValue(destAddress.getHostAddress());
                tempAttributeHintList.setAttributeValue(
                        "MO.IPaddrs",
                        tempIpAddresses);
                // The native path is the trimmed interface name, two colons, then the address
                // exactly as the caller passed it, not the resolved one.
                tempAttributeHintList
                        .setAttributeValue(
                                "NativeMO.path",
                                new TWGString(iface.trim() + "::" + address));
                // A new IPC module is created for each interface and connects to its default port
                // on the resolved host.
                TierModuleIPC tierModuleIPC = new TierModuleIPC();
                tierModuleIPC.manualCreateCheck(
                        new InetSocketAddress(destAddress, tierModuleIPC
                                .getDefaultPort()),
                        tempAttributeHintList,
                        connectionListener);

            }

            // Now check each supported protocol.
            for (int i = 0; i < protocolModules.length; i++) {
                AttributeHintList tempAttributeHintListCim = new AttributeHintList(
                        attrIds,
                        attrTypes,
                        hintStrings);
                // Each cached protocol module is probed on its own default port with a fresh hint
                // list, and reports to the same listener.
                protocolModules[i].manualCreateCheck(new InetSocketAddress(
                        destAddress,
                        protocolModules[i].getDefaultPort()),
                        tempAttributeHintListCim,
                        connectionListener);
            }

            // wait for all responses to come in
            connectionListener.waitForAllResponses();

            // Find out whether any of the protocols responded
            // positively to the connection request.
            byte protoFlags = connectionListener.getProtocols();
            // The IPC bit is tested before the tier bit, so a host that answers both ways is added
            // as native managed objects.
            if ((protoFlags & 8) != 0) {
                TWGRas.debug(72057594037927936L,
                        "Tier1: IPC found : " + address);
                DataValue uidDataValue = attributeHintList
                        .getAttributeValue("NativeMO.uniqueid");
                // With no unique id in the merged results nothing is added, and the result stays
                // 3.
                if (uidDataValue != null) {
                    long uniqueId = ((TWGLong) uidDataValue).getValue();
                    // An existing native object with the same unique id gives 2 and stops the add.
                    if (TWGNativeManagedObject.FindByUniqueID(uniqueId) != null) {
                        if (TWGRas.isTraceTIER)
                            TWGRas.debug(72057594037927936L,
                                    "Tier1: IPC Found : NMO Already exist. " + address);
                        result = 2;

                    }
                    else {
                        // Now add each address.
                        TWGStringArray addresses = (TWGStringArray) attributeHintList
                                .getAttributeValue("MO.IPaddrs");
                        if (TWGRas.isTraceTIER)
                            TWGRas.debug(72057594037927936L,
                                    "Tier1: IPC Found : NMO does not exist. adding " + address);
                        // One add command is sent for each interface and IP address pair, for
                        // example 2 interfaces and 1 address give 2 commands.
                        for (int i = 0; i < interfaces.size(); i++) {
                            for (int j = 0; j < addresses.getLength(); j++) {
                                NativeManagedObjectAddObject addcmd;
                                // A null name is sent as an empty string.
                                if (name != null) {
                                    addcmd = new NativeManagedObjectAddObject(
                                            name,
                                            (String) interfaces.get(i),
                                            addresses.getValueAt(j),
                                            0L);
                                }
                                else {
                                    addcmd = new NativeManagedObjectAddObject(
                                            "",
                                            (String) interfaces.get(i),
                                            addresses.getValueAt(j),
                                            0L);
                                }
                                try {
                                    TWGServerServiceNode.GetServiceNode().SendCommand(addcmd);
                                    // The result reflects only the last command that returned: if
                                    // the first pair returns 0 and the second 1, the method
                                    // returns 1.
                                    if (addcmd.ReturnCode() == 0L) {
                                        if (TWGRas.isTraceTIER)
                                            TWGRas.debug(72057594037927936L,
                                                    "Tier1: IPC found : add success. "
                                                            + address);
                                        result = 0;
                                    }
                                    else if (addcmd.ReturnCode() == 1L) {
                                        result = 1;
                                        if (TWGRas.isTraceTIER)
                                            TWGRas.debug(
                                                    72057594037927936L,
                                                    "Tier1: IPC found : invalid address. "
                                                            + address);
                                    }
                                    else {
                                        if (TWGRas.isTraceTIER)
                                            TWGRas.debug(72057594037927936L,
                                                    "Tier1: IPC found : no protocols "
                                                            + address);
                                        result = 3;
                                    }
                                }
                                catch (ServiceNodeException sne) {
                                    TWGRas.error(
                                            72057594037927936L,
                                            "Tier1: ServiceNodeException sending NativeManagedObjectAddObject",
                                            sne);
                                }
                                catch (java.lang.InterruptedException ie) {
                                    TWGRas.error(
                                            72057594037927936L,
                                            "Tier1: InterruptedException sending NativeManagedObjectAddObject",
                                            ie);
                                }
                            }

                        }
                    }
                }
            }
            else if ((protoFlags & 4) != 0) {
                // A return of 0 means no known tiered object matches the merged attributes, so a
                // new one is built.
                long moid = Tier0ManagedObjectFactory.findByAttributeHintList(attributeHintList);
                if (moid == 0) {
                    // Build the new TieredManagedObject.
                    new TieredManagedObject(name,
                            destAddress,
                            protoFlags,
                            attributeHintList);
                    // Inside this branch the tier bit is set, so the Tier 1 filter is requested.
                    if ((protoFlags & 4) != 0)
                        TierFilterGenerator.makeTier1FilterIfNeeded();
                    else
                        TierFilterGenerator.makeTier0FilterIfNeeded();
                    result = 0;
                }

                else {
                    // An existing object is loaded by its persistent id, and its address list is
                    // refreshed instead of a second object being made.
                    TWGManagedObject mo = TWGManagedObject
                            .getManagedObjectByID(TWGPersistentObject
                                    .toPersistID(moid));
                    if (mo != null) {
                        // Put the new address first, followed by the other known addresses
                        TWGStringArray newIpAddresses = new TWGStringArray();
                        newIpAddresses.appendValue(destAddress
                                .getHostAddress());
                        TWGStringArray oldAddresses = 
                           (TWGStringArray) mo.getAttributeValue(
                                "MO.IPaddrs", null);
                        for (int i = 0; i < oldAddresses.getLength(); i++) {
                            if (!oldAddresses.getValueAt(i).equals(
                                    destAddress.getHostAddress())) {
                                newIpAddresses.appendValue(oldAddresses
                                        .getValueAt(i));
                            }
                        }
                        mo.setAttributeValue(
                                "MO.IPaddrs",
                                newIpAddresses);
                        // Pinging the existing object is restarted after its addresses change.
                        mo.startPing();
                    }
                    // 2 is returned when a match was found, even if the object itself could not be
                    // loaded.
                    result = 2;
                }
            }
        }

        // The status goes back to serverCommandReceived, or is discarded by discovery elements.
        return result;
    }
}
