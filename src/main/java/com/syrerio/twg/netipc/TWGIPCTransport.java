/*
 * Loads the network protocols named by .NETExt extension files and keeps them in a table keyed by
 * connection name. Each file's net.name is matched against the numbered entries of the driver
 * configuration. Static methods manage one shared transport per JVM along with the SecMgr, SvcMgr
 * and NetMgr service nodes and the acker. StartSharedIPC creates these in a fixed order and
 * TerminateSharedIPC closes them in roughly reverse order. Names of the form "protocol::address"
 * are resolved through the table, and the broadcast and listener methods repeat their work over
 * every protocol.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.agent.TWGAgent;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.SuffixFilenameFilter;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Shared IPC transport holding the network protocols loaded from the .NETExt extension files
 */
public class TWGIPCTransport extends ServiceThread 
{
    /**
     * Keys used in the .NETExt files and, with a ".N" suffix, in the driver configuration;
     * net.name appears in both and links a driver entry to an extension file.
     */
    public static final String PROP_NAME = "net.name";
    public static final String PROP_CLASSNAME = "net.datagram.classname";
    public static final String PROP_INITSTRING = "net.datagram.initstring";
    public static final String PROP_SESSION_CLASSNAME = "net.session.classname";
    public static final String PROP_SESSION_INITSTRING = "net.session.initstring";

    /**
     * Read from the data directory; the constructor fails if this file cannot be loaded.
     */
    public static final String  NETWORK_DRIVER_CONFIG_FILENAME = "NetDrvrCfg.prop";
    public static final String PROP_CONN_NAME = "net.connection.name";

    /**
     * Static state for the single shared transport in this JVM, set by StartSharedIPC and released
     * by TerminateSharedIPC.
     */
    private static boolean is_manager;
    /**
     * Set when termination begins and never cleared, so any later TerminateSharedIPC call returns
     * at once.
     */
    private static boolean is_terminating;
    private static TWGIPCTransport shared_ipc;
    private static TWGSecMgrServiceNode secmgr;
    private static TWGSvcMgrServiceNode svcmgr;
    private static TWGNetMgrServiceNode netmgr;
    private static TWGIPCTransportAcker acker;
    /**
     * Monitor that InitAcker notifies to wake threads blocked in waitForAcker.
     */
    private static Object ackerWait = new Object();

    /**
     * Protocols keyed by connection name; the constructor rejects a repeated key, so each
     * connection name maps to exactly one protocol.
     */
    private Hashtable protocols = new Hashtable();

    /**
     * initialize the ACKs
     */
    static void InitAcker()
    {
        // Creates the acker only once. The acker constructor reads shared_ipc, so shared_ipc must
        // be set first, and StartSharedIPC calls this as its last step.
        if (acker == null) {
            acker = new TWGIPCTransportAcker(shared_ipc);
            synchronized (ackerWait) {
                ackerWait.notifyAll();
            }

        }
    }

    /**
     * Blocks for up to timeout milliseconds until InitAcker has run; a timeout of 0 waits until
     * notified, and if the acker already exists it returns true without waiting.
     */
    public static boolean waitForAcker(long timeout)
        throws InterruptedException
    {
        synchronized (ackerWait) {
            if (acker == null) {
                ackerWait.wait(timeout);
            }
        }

        return (acker != null);
    }

    static void TermAcker()
    {
        // The acker deregisters its listeners and sends its final acks before the reference is
        // dropped, so a later InitAcker can create a fresh one.
        if (acker != null) {
            acker.terminate();
            acker = null;
        }

    }

    /**
     * Order is: agent (manager only), NetMgr, SvcMgr, acker, protocols, and SecMgr last. A
     * ServiceNodeException from closing a node is ignored so the remaining steps still run.
     */
    public static void TerminateSharedIPC()
    {
        if ((shared_ipc == null) || is_terminating)
            return;
        is_terminating = true;
        if (is_manager)
            TWGAgent.terminate();
        try
        {
            if (netmgr != null)
            {
                netmgr.Close();
                netmgr = null;
            }
        }
        catch (ServiceNodeException snex)
        {
        }
        if (svcmgr != null)
        {
            svcmgr.Close();
            svcmgr = null;
        }
        TermAcker();
        shared_ipc.terminate();
        try
        {
            if (secmgr != null)
            {
                secmgr.Close();
                secmgr = null;
            }
        }
        catch (ServiceNodeException snex)
        {
        }
    }

    /**
     * Returns true only when this call started the Java transport. It returns false if a shared
     * transport already exists here, if the factory is native, or if a SecMgr connection is
     * already active. Startup order is transport, SecMgr, SvcMgr, then NetMgr and the agent for a
     * manager, and finally the acker. Any service node that fails to start raises
     * TWGIPCTransportException.
     */
    public static boolean StartSharedIPC(boolean is_mgr)
            throws TWGIPCTransportException
    {
        if (shared_ipc != null)
        {
            if(TWGRas.isTraceNETIPC)
                TWGRas.debug(TWGRas.NETIPC, "Using shared IPC already active in this JVM");
            return false;
        }
        boolean started = false;
        // Reuses an installed factory; a new one is created only when none exists, and the
        // external-access switch is set before it is constructed.
        ServiceNodeLocalImplFactory snlif =
            (ServiceNodeLocalImplFactory)ServiceNode.GetServiceNodeFactory();
        if(snlif == null) {
            // inter-JVM access is disabled unless this is the manager
            // or the agent environment allows it
            if(!is_mgr && !TWGEnvironment.isAgentIPCExternalVMAccessible()) {
                ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
                if(TWGRas.isTraceNETIPC) {
                    TWGRas.debug(TWGRas.NETIPC, "Disabled local inter-JVM IPC");
                }
            }
            if(TWGRas.isTraceNETIPC) {
                TWGRas.debug(TWGRas.NETIPC, "Creating local service node impl factory");
            }
            snlif = new ServiceNodeLocalImplFactory();
            ServiceNode.SetServiceNodeFactory(snlif);
        }
        if(!snlif.isNative()) {
            if(TWGRas.isTraceNETIPC) {
                TWGRas.debug(TWGRas.NETIPC, "Starting Java-based transport");
            }
        
           // Recorded before the acker is built because the acker reads isManager to choose its
           // agent type.
           is_manager = is_mgr;
            boolean startit = true;
            // An active SecMgr connection means the shared IPC is already running elsewhere, so
            // nothing is started here.
            if(snlif.ConnectionActive("SecMgr")) {
                TWGRas.debug(TWGRas.NETIPC, "Using shared IPC already active");
                startit = false;
            }

            if(startit) {
                shared_ipc = new TWGIPCTransport();
                TWGRas.debug(TWGRas.NETIPC, "Shared IPC transport instantiated");

                try
                {
                    secmgr = new TWGSecMgrServiceNode();
                    TWGRas.debug(TWGRas.NETIPC, "SecMgr service node started");
                }
                catch (ServiceNodeException ex)
                {
                    String exString = "Exception starting SecMgr service node: " + ex;
                    TWGRas.error(TWGRas.NETIPC, exString);
                    throw new TWGIPCTransportException(exString, ex);
                }
      
                try
                {
                    svcmgr = new TWGSvcMgrServiceNode();
                    TWGRas.debug(TWGRas.NETIPC, "SvcMgr service node started");
                }
                catch (ServiceNodeException ex)
                {
                    String exString = "Exception starting SvcMgr service node: " + ex;
                    TWGRas.error(TWGRas.NETIPC, exString);
                    throw new TWGIPCTransportException(exString, ex);
                }
    
                if (is_manager)
                {
                    try
                    {
                        netmgr = new TWGNetMgrServiceNode();
                        TWGRas.debug(TWGRas.NETIPC, "NetMgr service node started");
                    }
                    catch (ServiceNodeException ex)
                    {
                        String exString = "Exception starting NetMgr service node: " + ex;
                        TWGRas.error(TWGRas.NETIPC, exString);
                        throw new TWGIPCTransportException(exString, ex);
                    }
                    TWGAgent.startAgent();
                }
                // Created after the transport constructor has loaded every protocol, so the
                // acker's listener registration reaches all of them.
                InitAcker();
                started = true;
            }
        }
        return started;
    }

    public static TWGIPCTransport getSharedTransport()
    {
        return shared_ipc;
    }

    public static boolean isManager()
    {
        return is_manager;
    }

    /**
     * Resolves a "protocol::address" name through the shared transport; fails if StartSharedIPC
     * has not created one in this JVM.
     */
    public static TWGNetAddress getAddress(String name) throws TWGNetAddressException
    {
        if(shared_ipc == null) {
            throw new TWGNetAddressException("Shared IPC not instantiated");
        }
        return shared_ipc.GetAddressFromName(name);
    }

    /**
     * Sends a config update to every server IPC path; a path that fails to resolve or send is
     * logged, and the loop goes on to the next.
     */
    static void ReportConfigChangeToServers(int flags)
    {
        String ipc_paths[] = TWGSvcMgrServiceNode.getServerIPCPaths();
        TWGNetAddress addr = null;

        for (int i = 0; i < ipc_paths.length; i++)
        {
            try
            {
                addr = getAddress(ipc_paths[i]);
                TWGDatagram.SendConfigUpdate(addr, flags);
            }
            catch (TWGNetAddressException nae)
            {
                TWGRas.debug(TWGRas.NETIPC, 
                    "Error reporting config change to server("+addr+"): "+nae);
            }
            catch (IOException ioe)
            {
                TWGRas.debug(TWGRas.NETIPC, 
                    "Error reporting config change to server: "+ioe);
            }
        }
    }

    /**
     * Builds one protocol for each driver configuration entry whose net.name matches an extension
     * file's net.name. Any failure for a file, such as a missing required property or a duplicate
     * connection name, is rethrown with that file's name and stops construction.
     */
    public TWGIPCTransport() throws TWGIPCTransportException
    {
        // create the net transports
        super("TWGIPC");
        // iterate through all extension files and register their protocols
        String netfiles[] = SuffixFilenameFilter.findFilenamesWithSuffix(TWGEnvironment.getExtensionsDirectory(), ".NETExt");
        // With no extension files there is nothing to register, so startup fails here.
        if ((netfiles == null) || (netfiles.length == 0)){
            String err = "Failed to initialize IPC transport - no protocols (.NETExt files) found";
            TWGRas.error(TWGRas.NETIPC, err);
            throw new TWGIPCTransportException(err);
        }
        Properties netDrvrProps = new Properties();
        try  {
            File netDrvrFile = new File(TWGEnvironment.getDataDirectory(), NETWORK_DRIVER_CONFIG_FILENAME);
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(netDrvrFile));
            netDrvrProps.load(bis);
        }catch (IOException ioe){
            TWGRas.error(TWGRas.NETIPC, "Unable to load network driver configuration file.", ioe);
            throw new TWGIPCTransportException("Unable to load network driver configuration file", ioe);
        }
        for(int i = 0; i < netfiles.length; i++) {
                    
            Exception ex = null;
            try  {   
                File propfile = new File(TWGEnvironment.getExtensionsDirectory(), netfiles[i]);
                BufferedInputStream fis = new BufferedInputStream(new FileInputStream(propfile));
                Properties props = new Properties();
                props.load(fis);
                fis.close();
                //read the net name from prop
                String netname = props.getProperty(PROP_NAME);
                if(netname==null){
                    throw new TWGIPCTransportException("Required property "+PROP_NAME+" not defined in file "+propfile.getName());
                }
                String classname = props.getProperty(PROP_CLASSNAME);
                if(classname==null){
                    throw new TWGIPCTransportException("Required property "+PROP_CLASSNAME+" not defined in file "+propfile.getName());
                }
                // Optional; may be null and is passed on unchanged.
                String session_classname = props.getProperty(PROP_SESSION_CLASSNAME);  
                // iterate through net config props foreach instance net.name 
                int index = 1;
                String driver_name = netDrvrProps.getProperty(PROP_NAME+"."+index);
                while (driver_name != null){
                    // Example: net.name.1=A, and net.name.2=A with net.connection.name.2=A2, give
                    // two protocols keyed A and A2 from the same extension file.
                    if (driver_name.equals(netname)){//found a matching net, start it
                        String connect_name = netDrvrProps.getProperty(PROP_CONN_NAME+"."+index);
                        // Without a connection name the net name becomes the key, so two unnamed
                        // entries for one net collide as duplicates.
                        if (connect_name==null)
                            connect_name = netname;
                        // ensure connection name is unique
                        if (protocols.containsKey(connect_name))                        
                            throw new TWGIPCTransportException(
                                "Duplicate connection name.  Connection not started: "+connect_name);
                        String initstring = netDrvrProps.getProperty(PROP_INITSTRING+"."+index);
                        String session_initstring = netDrvrProps.getProperty(PROP_SESSION_INITSTRING+"."+index);
                        TWGIPCTransportProtocol protocol = new TWGIPCTransportProtocol(connect_name, classname, initstring, session_classname, session_initstring);
                        protocols.put(connect_name, protocol);
                    
                        TWGRas.debug(TWGRas.NETIPC, "Protocol "+netname+" started successfully");
                    }
                    index++;
                    driver_name = netDrvrProps.getProperty(PROP_NAME+"."+index);
                }
            }
            catch (TWGIPCTransportException e) { ex = e; }
            catch (ServiceNodeException ex2) { ex = ex2; }
            catch (IOException e2) { ex = e2; }
            
        
            // Checked after each file so that the exception message names the extension file that
            // failed.
            if(ex != null){
                throw new TWGIPCTransportException("Exception starting transport extension "+netfiles[i]+": "+ex, ex);
            }
        }
    }

    /**
     * Terminates every registered protocol; the table itself is left as is.
     */
    public void terminate()
    {
        Enumeration protos = protocols.elements();
        while(protos.hasMoreElements()) {
            TWGIPCTransportProtocol protocol = (TWGIPCTransportProtocol)protos.nextElement();
            TWGRas.debug(TWGRas.NETIPC, "Terminating transport protocol "+protocol.getName());
            protocol.terminate();
        }
    }

    public TWGNetAddress GetAddressFromProtocolName(String protocol_name, String address_name)
            throws TWGNetAddressException
    {
        TWGIPCTransportProtocol protocol = (TWGIPCTransportProtocol) protocols.get(protocol_name);
        if(protocol == null) throw new TWGNetAddressException("Invalid protocol name "+protocol_name);
        return protocol.GetAddressFromName(address_name);
    }    
    
    /**
     * Splits at the first "::", so "P::host" gives protocol P and address host. An index below 1
     * means there is no separator or the protocol part is empty, and the name is rejected.
     */
    public TWGNetAddress GetAddressFromName(String name) throws TWGNetAddressException
    {
        int colonIndex = name.indexOf("::");
        if(colonIndex < 1) throw new TWGNetAddressException("Invalid address name format");
        String protocol_name = name.substring(0, colonIndex);
        String address_name = name.substring(colonIndex + 2);
        return GetAddressFromProtocolName(protocol_name, address_name);
    }

    public Enumeration getProtocols()
    {
        return protocols.elements();
    }
    
    /**
     * Names come from the protocol objects rather than the table keys, in the table's enumeration
     * order.
     */
    public String[] getProtocolNames()
    {
        int num = protocols.size();
        String[] protocolNames = new String[num];
        Enumeration enumeration = protocols.elements();
        
        for (int i = 0; i < num; i++)
        {
            protocolNames[i] = ((TWGIPCTransportProtocol)enumeration.nextElement()).getName();
        }
        
        return protocolNames;
    }

    /**
     * Starts discovery on each protocol in turn; an exception from one protocol ends the loop for
     * the rest.
     */
    public void BroadcastDiscovery()
            throws TWGIPCTransportException
    {
        Enumeration protos = protocols.elements();
        while(protos.hasMoreElements()) {
            TWGIPCTransportProtocol protocol = (TWGIPCTransportProtocol)protos.nextElement();
            TWGRas.debug(TWGRas.NETIPC, "Initiating discovery for "+protocol.getName());
            protocol.BroadcastDiscovery();
        }
    }
    
    /**
     * Unlike discovery, an IOException on one protocol is logged and the loop continues with the
     * next.
     */
    public void BroadcastLicenseCheck(long[] hashcodes)
    		throws TWGIPCTransportException
    {
    	Enumeration protos = protocols.elements();
    	while(protos.hasMoreElements()) {
    		TWGIPCTransportProtocol protocol = (TWGIPCTransportProtocol)protos.nextElement();
       	   	try {
       	   		TWGDatagram.BroadcastLicenseCheck(protocol.getDatagramSocket(), hashcodes);
       	   	} catch (IOException e) {
       	   		TWGRas.error(64L, "Error broadcasting license check", e);
       	   	}
    	}
    }
    
    public void InvalidateInbound()
    {
    	Enumeration protos = protocols.elements();
    	while(protos.hasMoreElements()) {
    		TWGIPCTransportProtocol protocol = (TWGIPCTransportProtocol)protos.nextElement();
       		protocol.invalidateInbound();
    	}
    }
    /**
     * Registers the listener on the protocols present now; all protocols are added in the
     * constructor, so a registration made after construction covers every one of them.
     */
    public void registerDatagramListener(byte dg_type, TWGDatagramListener dl)
    {
        Enumeration protos = protocols.elements();
        while(protos.hasMoreElements()) {
            TWGIPCTransportProtocol protocol = (TWGIPCTransportProtocol)protos.nextElement();
            protocol.registerDatagramListener(dg_type, dl);
        }
    }    
    
    public void deregisterDatagramListener(byte dg_type)
    {
        Enumeration protos = protocols.elements();
        while(protos.hasMoreElements()) {
            TWGIPCTransportProtocol protocol = (TWGIPCTransportProtocol)protos.nextElement();
            protocol.deregisterDatagramListener(dg_type);
        }
    } 
    
}
