/*
 * Runs the agent process: main silences the standard streams unless a property asks for output,
 * then sets up the runtime context, registry, tracing, shared IPC and audit log. It then starts
 * the agent thread and keeps a marker file present while that thread runs. The agent thread
 * listens for external events, opens its own service node, starts the subagents and sends SvcMgr
 * the list of services held in the static nodes table. It then blocks on a work queue until a null
 * entry arrives, which the end-agent command, the end-agent external event or terminate() can each
 * enqueue. After the null it deregisters the services, stops the subagents and closes its node,
 * while the ServiceRecord entries in the shared table track each service class and a use count so
 * start and stop commands can open and close nodes on demand.
 */
package com.syrerio.twg.agent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.NullPrintStream;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ProtectedThreadGroup;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeUninstalledOptionException;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGCurrentVersionProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.libs.TWGRuntimeContext;
import com.syrerio.twg.libs.UncaughtExceptionListener;
import com.syrerio.twg.libs.extevent.ExternalEvent;
import com.syrerio.twg.libs.extevent.ExternalEventListener;
import com.syrerio.twg.libs.extevent.ExternalEventWaiterException;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.TWGIPCTransport;
import com.syrerio.twg.netipc.TWGIPCTransportException;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains the main section of the agent
 */
public class TWGAgent implements Runnable, ExternalEventListener,
        UncaughtExceptionListener, TWGAgentConstants {
    /**
     * Thread group created by startAgent that owns the agent's main thread; its uncaught-exception
     * listener is the agent itself, so unhandled throwables in that group reach uncaughtException.
     */
    private static ProtectedThreadGroup agentTG;

    /**
     * Set only by the run loop when it dequeues null; volatile so the loop test always reads the
     * current value.
     */
    private volatile boolean ending = false;

    /**
     * True only once initSubagents returned without an exception; run checks it to decide whether
     * termSubagents is called at shutdown.
     */
    private boolean subagentsStarted = false;

    /**
     * The agent's own node, created at the start of run; registerServices and deregisterServices
     * send their commands through it.
     */
    private ServiceNode svcnode;

    /**
     * Hands work from event and command callbacks to the run loop; a null entry means shut down,
     * and any other entry is an ExternalEvent that is only traced.
     */
    private ObjectQueue workQueue = new ObjectQueue();

    /**
     * Receives commands for TWGEndagent
     */
    public class TWGAgentServiceNode extends ServiceNode {
        /**
         * Constructor for TWGAgentServiceNode
         * 
         * @exception com.syrerio.twg.libs.ServiceNodeException
         *            Thrown on errors with the service node
         */
        public TWGAgentServiceNode() throws ServiceNodeException {
            // Creates the node under the fixed agent node name taken from TWGAgentConstants.
            super(AGENT_SVCNODE_NAME);
            if (TWGRas.isTraceAGENT)
                TWGRas.debug(33554432L,
                        "TWGAgentServiceNode ctor()");
        }

        /**
         * Overridden by the child objects to process received commands
         * 
         * @param cmd
         *            The command received
         * @return boolean Whether the command was responded to
         */
        public boolean CommandReceived(Command cmd) {
            // Preset to 1, the same code the default branch gives an unknown command; each known
            // branch overwrites it.
            cmd.SetReturnCode(1L);
            switch ((int) cmd.CommandCode()) {
            // Return codes are 2 when no parameter is given, 3 when the name is not in nodes, 4
            // when opening the node throws, and 0 otherwise. A prestarted record is left alone and
            // still reports 0, and a known on-demand service that is already running only has its
            // use count raised.
            case AGENTCMD_START_SVC:
                // internal command to start a service
                // Parm 0 - service name
                //
                {
                    int rc = 0;
                    String startsvc = "";
                    if (cmd.NumInputParms() < 1) {
                        rc = 2;
                    } else {
                        // The service name is read as a null-terminated ASCII string from offset 0
                        // of the first input parameter.
                        startsvc = IntelByteBuffer.ReadASCIIZ(cmd
                                .InputParm(0), 0);
                        ServiceRecord sr = (ServiceRecord) nodes
                                .get(startsvc);
                        if (sr == null) {
                            rc = 3;
                        } else {
                            // Prestarted nodes were already started by the ServiceRecord
                            // constructor and stay up, so start requests do not count uses on
                            // them.
                            if (!sr.prestart) {
                                try {
                                    sr.open();
                                } catch (ServiceNodeUninstalledOptionException e) {
                                    rc = 4;
                                } catch (TWGAgentException e) {
                                    rc = 4;
                                }
                            }
                        }
                    }
                    if (TWGRas.isTraceAGENT)
                        TWGRas.debug(33554432L,
                                "AGENTCMD_START_SVC " + startsvc
                                        + " rc=" + rc);
                    cmd.SetReturnCode(rc);
                }
                break;
            // Uses the same codes as the start command except 4, because close swallows node
            // errors; on a record whose use_count is already 0 this does nothing and still returns
            // 0.
            case AGENTCMD_STOP_SVC:
                // internal command to stop a service
                // Parm 0 - service name
                //
                {
                    int rc = 0;
                    String stopsvc = "";
                    if (cmd.NumInputParms() < 1) {
                        rc = 2;
                    } else {
                        stopsvc = IntelByteBuffer.ReadASCIIZ(cmd
                                .InputParm(0), 0);
                        ServiceRecord sr = (ServiceRecord) nodes
                                .get(stopsvc);
                        if (sr == null) {
                            rc = 3;
                        } else {
                            if (!sr.prestart) {
                                // Drops one use; the node itself is closed only when the count
                                // reaches zero.
                                sr.close();
                            }
                        }
                    }
                    if (TWGRas.isTraceAGENT)
                        TWGRas.debug(33554432L,
                                "AGENTCMD_STOP_SVC " + stopsvc
                                        + " rc=" + rc);
                    cmd.SetReturnCode(rc);
                }
                break;
            // Re-sends the full service list and any force-disable messages; send errors are only
            // logged, and the command still returns 0.
            case AGENTCMD_SVCMGR_ACTIVE:
                // SvcMgr has started, register our services
                if (TWGRas.isTraceAGENT)
                    TWGRas.debug(33554432L,
                            "Received AGENTCMD_SVCMGR_ACTIVE");
                try {
                    registerServices();
                } catch (ServiceNodeException e) {
                    TWGRas.error(33554432L,"Error sending command: " + e);
                } catch (InterruptedException e) {
                    TWGRas.error(33554432L,"Error sending command: " + e);
                }
                cmd.SetReturnCode(0L);
                break;
            // Ends the agent by queuing the null sentinel the run loop waits for; the reply of 0
            // is set before the shutdown actually takes place.
            case AGENTCMD_END_AGENT:
                workQueue.enqueue(null);
                cmd.SetReturnCode(0L);
                break;
            default:
                if (TWGRas.isTraceAGENT)
                    TWGRas.debug(33554432L,
                            "received unknown agent command cmdCode="
                                    + cmd.CommandCode());
                cmd.SetReturnCode(1L);
                break;
            }
            // Always true, so every command, including an unknown one, counts as answered.
            return true;
        }

    }

    /**
     * Static and replaced by each TWGAgent constructor, so registerService and deregisterService
     * act on the table of the agent built last; each ServiceRecord constructor adds itself here.
     */
    private static Hashtable nodes; // maps a String (ServiceNode name) to a
                                    // ServiceRecord

    private static Vector failedNodes; // Services that we were not able to
                                        // start

    public static class ServiceRecord {
        ServiceNode sn;

        String nodeName; // This is the service node name

        String publishName; // This is the service publish name

        String classname;

        boolean prestart;

        /**
         * Number of outstanding start requests for an on-demand node; open sets it to 1 on first
         * start, and close closes the node when it falls back to 0.
         */
        int use_count = 0;

        /**
         * A prestarted record starts its node before it is put in nodes, so if start throws the
         * record is never registered and the exception reaches the caller.
         */
        ServiceRecord(String nodeName, String publishName, String classname,
                boolean prestart) throws TWGAgentException,
                ServiceNodeUninstalledOptionException {
            this.nodeName = nodeName;
            this.publishName = publishName;
            this.classname = classname;
            this.prestart = prestart;
            if (prestart) {
                start();
            }
            nodes.put(nodeName, this);
            if (TWGRas.isTraceAGENT) {
                String msg = "Registered";
                if (prestart)
                    msg = "Prestarted";
                msg += " service node " + nodeName;
                msg += " published as " + publishName;
                TWGRas.debug(33554432L,msg);
            }
        }

        /**
         * Loads classname by reflection and needs a public no-argument constructor; a mismatch
         * between nodeName and the node's own Name() is only logged. Any load or instantiation
         * failure adds nodeName to failedNodes and is rethrown, with the uninstalled-option case
         * kept as its own exception type so callers can tell it apart.
         */
        private void start() throws TWGAgentException,
                ServiceNodeUninstalledOptionException {
            try {
                Class cls = Class.forName(classname);
                sn = (ServiceNode) cls.newInstance();
                if (!nodeName.equals(sn.Name())) {
                    TWGRas.error(33554432L,"service node name:" + nodeName
                            + " does not match the service node name defined in "
                            + classname + ":" + sn.Name());
                }
            } catch (Exception e) {
                failedNodes.add(nodeName);
                if(e instanceof ServiceNodeUninstalledOptionException) {
                    TWGRas.debugH(33554432L,"Exception loading subagent class -- option is not installed for " + classname);
                    throw new ServiceNodeUninstalledOptionException(e
                            .toString(), e);
                } else {
                    TWGRas.error(33554432L,"Exception loading subagent class " + classname, e);
                    throw new TWGAgentException(e.toString(), e);
                }
            }
            // Reached only after instantiation succeeded; a false result throws but does not add
            // the name to failedNodes.
            if (!sn.Create()) {
                throw new TWGAgentException(
                        "Failed to create service node " + nodeName);
            }
        }

        /**
         * If a connection to the node is already active, only the count is raised. Otherwise an
         * on-demand node is started and its count set to 1, while a prestarted node that is not
         * connected is left as it is.
         */
        void open() throws TWGAgentException, ServiceNodeUninstalledOptionException {
            if (isStarted()) {
                use_count++;
                TWGRas.debugH(33554432L,"TWGAgent.ServiceRecord.open Service:"
                        + nodeName + ", use_count:" + use_count );                
            } else {
                if (!isStarted() || use_count == 0) {
                    if (!prestart) {
                        // Set after start, so a start that throws leaves nothing for close to
                        // drop.
                        start();
                        use_count = 1;
                    }
                }
            }
        }

        /**
         * Never takes the count below zero; the node is closed only when an on-demand record's
         * count reaches 0, and errors from Close are ignored.
         */
        void close() {
            TWGRas.debugH(33554432L,"TWGAgent.ServiceRecord.close Stopping Service:"
                    + nodeName + ", use_count=" + use_count);
            if (use_count > 0) {
                use_count--;
                if (use_count == 0 && !prestart) {
                    try {
                        sn.Close();
                    } catch (ServiceNodeException e) {}
                }
            }
        }

        /**
         * Unlike close, ignores both the count and the prestart flag: closes the node outright and
         * clears sn, so a second call does nothing. deregisterService calls it after removing the
         * record from nodes.
         */
        void term() {
            TWGRas.debugH(33554432L,"ServiceRecord.term Service:"
                    + nodeName + ", use_count=" + use_count);
            if (sn != null) {
                use_count = 0;
                try {
                    sn.Close();
                } catch (ServiceNodeException e) {}
                sn = null;
            }
        }

        /**
         * Asks the service node layer whether a connection with nodeName is active instead of
         * checking sn; an error there is logged and treated as not started.
         */
        private boolean isStarted() {
            boolean started = false;
            try {
                started = ServiceNode.ConnectionActive(nodeName);
            } catch (ServiceNodeException sne) {
                TWGRas.error(33554432L,"TWGAgent.ServiceRecord.isStarted ServiceNodeException for " +
                        nodeName + ", exception:" + sne);
            }
            return started;
        }
    }

    /**
     * Set once the register command has been sent and cleared by deregisterServices; run
     * deregisters only while it is true.
     */
    private boolean servicesRegistered;

    /**
     * Constructor for the TWGAgent object
     */
    public TWGAgent() {
        // Each construction replaces both static tables and the static agent reference, discarding
        // any records registered before it.
        nodes = new Hashtable();
        failedNodes = new Vector();
        agent = this;
    }

    /**
     * The running agent, used by terminate; terminate clears it, so a second terminate call queues
     * nothing.
     */
    private static TWGAgent agent;

    /**
     * nodes must already exist, so a TWGAgent has to be constructed first. Creating the record
     * registers it and, for prestart, starts it; for on-demand services the returned sn stays null
     * until the first open. Registering the same nodeName again replaces the earlier record in
     * nodes without closing its node.
     */
    public static ServiceNode registerService(String nodeName,
            String publishName, String classname, boolean prestart)
            throws TWGAgentException, ServiceNodeUninstalledOptionException {
        ServiceRecord sr = new TWGAgent.ServiceRecord(nodeName, publishName,
                classname, prestart);
        return sr.sn;
    }

    /**
     * Returns false for an unknown name; otherwise removes and closes the record. SvcMgr is not
     * told here, only by the next full register or deregister message.
     */
    public static boolean deregisterService(String nodeName) {
        ServiceRecord sr = (ServiceRecord) nodes.remove(nodeName);
        if (sr == null)
            return false;
        sr.term();
        return true;
    }

    /**
     * Called when an external event is received
     * 
     * @param event
     *            the received event
     */
    public synchronized void receiveExternalEvent(ExternalEvent event) {

        // Synchronized so concurrent deliveries enqueue one at a time; an end-agent event becomes
        // the null sentinel, and every other event is queued as is.
        if (event.getSource().equals(EVENT_TYPE_ENDAGENT)) {
            // Received an event: End the agent
            if (TWGRas.isTraceAGENT)
                TWGRas.debug(33554432L,"External ENDAGENT event received");
            workQueue.enqueue(null);

        } else {
            workQueue.enqueue(event);
        }
    }

    /**
     * If an exception occurs that is not handled, then this function logs is as
     * an operating system event.
     * 
     * @param thrd
     *            - The thread where the exception occurred
     * @param excp
     *            - The throwable (Error or Exception)
     */
    public void uncaughtException(Thread thrd, Throwable excp) {
        // Output goes to a null stream unless twg.log.output was "1", so by default the operating
        // system event below is the only record kept.
        System.err.println("Uncaught exception in thread " + thrd);
        
        excp.printStackTrace(System.err);
        
        TWGOpSysEvent
                .logUnhandledException("TWGAgent", thrd, excp);
    }

    /**
     * Terminates the agent and any subagent startups.
     */
    public static void terminate() {
        // Only queues the sentinel, so run finishes the shutdown on its own thread and this
        // returns at once.
        if (TWGRas.isTraceAGENT)
            TWGRas.entryExit(33554432L,"TWGAgent.terminate");
        
        if (agent != null) {
            // The field is cleared before enqueueing, so later calls see null and do nothing.
            TWGAgent tempAgent = agent;
            agent = null;
            tempAgent.workQueue.enqueue(null);
        }
    }

    /**
     * This is the main loop of the agent.
     */
    public void run() {
        try {
            // A failure to register the listener or start the event system is ignored and startup
            // goes on; the agent can still be stopped by the end command or terminate.
            ExternalEvent.addListener(EVENT_TYPE_ENDAGENT, this);
            
            ExternalEvent.start(null);

        } catch (ExternalEventWaiterException ex) {
        }

        try {
            // If the agent node cannot be created, control jumps to the outer handler and skips
            // the subagents, registration and the loop.
            svcnode = new TWGAgentServiceNode();

            try {
                // A subagent failure is logged and startup continues with subagentsStarted left
                // false, so termSubagents is skipped at the end.
                TWGAgentExtensionRunner.initSubagents();
                subagentsStarted = true;
            } catch (TWGAgentExtensionException eptmoe) {
                TWGRas.error(33554432L,"caught TWGAgentExtensionException",eptmoe);
            }
            
            // register our available services with SvcMgr
            registerServices();            
            
            dumpThreads();

            // Blocks in dequeue until an entry arrives; non-null events are only traced and the
            // first null ends the loop. An interrupt while waiting is logged and the wait resumes.
            while (!ending) {
                try {
                    final ExternalEvent event = (ExternalEvent) workQueue
                            .dequeue();

                    if (event != null) {
                        // ...handle external events...
                        if (TWGRas.isTraceAGENT)
                            TWGRas.debug(33554432L,
                                    "TWGAgent: Unknown External event received, eventType = "
                                            + event.getSource());
                    } else {
                        ending = true;
                    }

                } catch (InterruptedException e) {
                    TWGRas.debug(33554432L,"Exception",e);
                }
            }
                    
            // Shutdown order: deregister with SvcMgr while the agent node is still open, then stop
            // the subagents, then close the agent node last, since both sends need it.
            if (servicesRegistered) {
                if (TWGRas.isTraceAGENT)
                    TWGRas.debug(33554432L,
                            "TWGAgent.run deregistering services");
                try {
                    // Errors while deregistering are dropped so that subagent termination and the
                    // node close still run.
                    deregisterServices();
                } catch (ServiceNodeException e1) {} catch (InterruptedException e1) {}
            } else {
                if (TWGRas.isTraceAGENT)
                    TWGRas.debug(33554432L,
                            "TWGAgent.run - no services to deregister");
            }
            
            if (subagentsStarted) {
                if (TWGRas.isTraceAGENT)
                    TWGRas.debug(33554432L,
                            "TWGAgent.run terminating all subagents");
                try {
                    TWGAgentExtensionRunner.termSubagents();
                } catch (TWGAgentExtensionException jxe) {
                    TWGRas.error(33554432L,"Exception terminating subagents",jxe);
                }
            } else {
                if (TWGRas.isTraceAGENT)
                    TWGRas.debug(33554432L,
                            "TWGAgent.run - no subagents to terminate");                
            }
            
            if (TWGRas.isTraceAGENT)
                TWGRas.debug(33554432L,"TWGAgent.run close service node");
            try {
                svcnode.Close();
            } catch (ServiceNodeException e) {}
            dumpThreads();
        } catch (ServiceNodeException e) {
            // Reached when creating the agent node or the first registration fails; the shutdown
            // steps above are then skipped, but the event system is still stopped below.
            TWGRas.error(33554432L, "TWGAgent.run terminating with exception: "
                    + e.toString(), e);
        } catch (InterruptedException e) {
            TWGRas.error(33554432L, "TWGAgent.run terminating with exception: "
                    + e.toString(), e);
        }

        // Runs on every path out of run; afterwards the main thread ends and the join in main
        // returns.
        ExternalEvent.terminate();
    }

    /**
     * Send AGENTCMD_SVCMGR_REGISTER_SERVICES command to Svcmgr. Data format is
     * 
     * Input Parms: Parm 1 - Integer count number of services Parm 2 - Buffer
     * service name Parm 3 - Buffer service function
     * 
     * @exception ServiceNodeException
     *                when an service node exception occurred
     * @exception InterruptedException
     *                when an interrupted exception occurred
     */
    private void registerServices() throws ServiceNodeException,
            java.lang.InterruptedException {
        // Per the method doc this is the register-services command: parameter 0 is the service
        // count written by WriteLONG into 4 bytes, followed by one parameter for each record in
        // nodes.
        Command cmd = new Command(513L);
        // add in the # of services offered
        int cnt = nodes.size();

        byte[] countBytes = new byte[4];
        IntelByteBuffer.WriteLONG(countBytes, cnt, 0);
        cmd.AttachInputParm(countBytes);

        Enumeration enumeration = nodes.elements();
        while (enumeration.hasMoreElements()) {
            final ServiceRecord svcrec = (ServiceRecord) enumeration
                    .nextElement();
            // Each parameter holds two null-terminated strings back to back, so its size is both
            // lengths plus one terminator each; node "Foo" published as "Bar" gives 3+1+3+1 = 8
            // bytes.
            IntelByteBuffer buf = new IntelByteBuffer(svcrec.nodeName
                    .length()
                    + 1 + svcrec.publishName.length() + 1);
            buf.WriteASCIIZ(svcrec.nodeName);
            buf.WriteASCIIZ(svcrec.publishName);
            cmd.AttachInputParm(buf.GetBuffer());
        }

        cmd.SetDestinationAddress("SvcMgr");
        // The send is asynchronous, so servicesRegistered is set once the send returns, not when
        // SvcMgr confirms.
        svcnode.SendAsynchCommand(cmd);
        servicesRegistered = true;
        TWGRas.debug(33554432L,"Sent SVCMGR_REGISTER_SERVICES");

        // now tell Svcmgr that any services that we couldn't start
        // should be disabled
        // An additional data format of each input parm is:
        //
        // Input Parms: Parm 1 - Buffer service name

        if (TWGEnvironment.getOSType() != 2 
                && !TWGEnvironment.isUNIX()) {
            // Runs only when the operating system check above passes. Each failed node gets its
            // own command 268 with one parameter holding its null-terminated name, and because
            // failedNodes is not cleared here, every re-registration sends all earlier failures
            // again.
            Enumeration failedEnumeration = failedNodes.elements();
            while (failedEnumeration.hasMoreElements()) {
                cmd = new Command(268L);
                String nodeName = (String) failedEnumeration.nextElement();
                IntelByteBuffer buf = new IntelByteBuffer(nodeName
                        .length()
                        + 1);
                buf.WriteASCIIZ(nodeName);
                cmd.AttachInputParm(buf.GetBuffer());
                cmd.SetDestinationAddress("SvcMgr");
                svcnode.SendAsynchCommand(cmd);
                TWGRas.debug(33554432L,"Sent SVCMGR_FORCE_DISABLE for service "
                        + nodeName);
            }
        }
    }

    /**
     * Send AGENTCMD_SVCMGR_DEREGISTER_SERVICES command to Svcmgr. Data format
     * is
     * 
     * Input Parms: Parm 1 - Integer count number of services Parm 2 - Buffer
     * service name
     * 
     * @exception ServiceNodeException
     *                when an service node exception occurred
     * @exception InterruptedException
     *                when an interrupted exception occurred
     */
    private void deregisterServices() throws ServiceNodeException,
            java.lang.InterruptedException {
        // Mirror of registerServices with code 514: the 4-byte count, then one parameter per node
        // holding only its null-terminated node name, so "Foo" gives 4 bytes.
        Command cmd = new Command(514L);
        // add in the # of services offered
        int cnt = nodes.size();

        byte[] countBytes = new byte[4];
        IntelByteBuffer.WriteLONG(countBytes, cnt, 0);
        cmd.AttachInputParm(countBytes);

        Enumeration enumeration = nodes.elements();
        while (enumeration.hasMoreElements()) {
            final ServiceRecord svcrec = (ServiceRecord) enumeration
                    .nextElement();
            IntelByteBuffer buf = new IntelByteBuffer(svcrec.nodeName
                    .length()
                    + 1);
            buf.WriteASCIIZ(svcrec.nodeName);
            cmd.AttachInputParm(buf.GetBuffer());
        }

        cmd.SetDestinationAddress("SvcMgr");
        svcnode.SendAsynchCommand(cmd);
        servicesRegistered = false;
        TWGRas.debug(33554432L,"Sent SVCMGR_DEREGISTER_SERVICES");
    }

    /**
     * Main method
     * 
     * @param argv
     *            arguments
     */
    public static void main(String[] argv) {
        // Unless the system property twg.log.output is exactly "1", standard output and error are
        // replaced by null streams, which also silences every printStackTrace call below.
        String logOutput=System.getProperty("twg.log.output");
        if (logOutput==null || !logOutput.equals("1")) {
            System.setOut(new NullPrintStream());
            System.setErr(new NullPrintStream());
        }
        try {
            ServiceThread.setApplicationName("TWGAgent");

            // setup classes
            String className = TWGEnvironment.getRuntimeContextClassName();
            // Optional runtime context class, created by reflection; a load or instantiation
            // failure is printed and startup continues without it.
            if (className!=null) {
                try {
			        Class classObject = Class.forName(className);
			        TWGRuntimeContext context = (TWGRuntimeContext)classObject.newInstance();
			        context.setRuntimeContext(1);
                } catch (ClassNotFoundException cnf) {
                    System.err.println("TWGAgent.main: Error setting runtime context");
                    cnf.printStackTrace();
                } catch (IllegalAccessException iae) {
                    System.err.println("TWGAgent.main: Error setting runtime context");
                    iae.printStackTrace();
                } catch (InstantiationException ie) {
                    System.err.println("TWGAgent.main: Error setting runtime context");
                    ie.printStackTrace();
                }
            }

            // Initialization order: the registry first, version properties only when the registry
            // is not native, then tracing, the shared IPC transport, the trace service node and
            // the audit log, all before the agent thread starts.
            Registry.initialize();
            if (!Registry.isNative()) {
                try {
                    TWGCurrentVersionProperties.initialize();
                } catch (IOException e) {
                    System.err.println("TWGAgent.main: Error initializing current version properties: " + e);
                }
            }
            TWGRas.initialize(-2);


            TWGIPCTransport.StartSharedIPC(false);
            TWGRas.initServiceNode();

            // initialize Audit Log
            TWGAuditManager.initializeAuditLog();

            // Creates the agent, which resets the static tables, and starts its thread; the ready
            // marker below is written right after, possibly before run has registered any
            // services.
            Thread mainthread = startAgent();

            setAgentReady(true);

            try {
                // main waits here until run returns, which needs a null on the work queue; an
                // interrupt is only logged, and logging is then terminated.
                mainthread.join();
            } catch (InterruptedException ix) {
                TWGRas.debug(33554432L,"TWGAgent.main: Exception", ix);
            }
            
            TWGLog.terminate();

        } catch (RegistryException e) {
            // Registry and transport failures are printed and logged as application errors, told
            // apart by the codes 1 and 2.
            System.err.println("TWGAgent.main: Error initializing registry: "
                    + e);
            e.printStackTrace(System.err);
            TWGOpSysEvent.logApplicationError("TWGAgent", 1,
                    e.toString(), e);
        } catch (TWGIPCTransportException e) {
            System.err.println("TWGAgent.main: Error starting transport: "
                    + e);
            e.printStackTrace(System.err);
            TWGOpSysEvent.logApplicationError("TWGAgent", 2,
                    e.toString(), e);
        } finally {
            // In a finally block, so the marker file is removed on every exit from the try,
            // including unchecked exceptions, before System.exit.
            setAgentReady(false);
        }

        // Exits the virtual machine even if other non-daemon threads are still running.
        System.exit(0);
    }

    /**
     * Starts the Agent and subagents
     * 
     * @return Thread The agents main thread
     */
    public static Thread startAgent() {
        // The static group field is replaced on each call.
        agentTG = new ProtectedThreadGroup("TWGAgent");

        TWGAgent agent = new TWGAgent();
        agentTG.SetUncaughtExceptionListener(agent);

        final Thread mainthread = new Thread(agentTG, agent, "TWGAgent");
        mainthread.start();

        return mainthread;
    }

    /**
     * Dumps all threads to the trace log
     */
    public static void dumpThreads() {

        if (TWGRas.isTraceAGENT) {
            Thread[] t;
            // The array gets ten spare slots because activeCount is only an estimate; enumerate
            // fills at most the array length, and only the first num slots are printed, skipping
            // nulls.
            int num = Thread.activeCount();
            t = new Thread[num + 10];
            Thread.enumerate(t);
    
            TWGRas.debug(33554432L,"<< dump threads >>");
            try {
                for (int i = 0; i < num; i++) {
                    if (t[i] != null) {
                        TWGRas.debug(33554432L, t[i].toString());                    
                    }
                }
            } catch (NullPointerException npe) {
                TWGRas.debug(33554432L,"Exception while dumping threads: " + npe);
            }
            TWGRas.debug(33554432L,"<< dump threads - done >>");
        }
    }

    /**
     * Creates or deletes the marker file that shows the daemon is active.
     */
    private static void setAgentReady(boolean ready) {

        // The marker file sits in the temp data directory and exists only while
        // setAgentReady(true) has run without a later setAgentReady(false).
        final String FILENAME_ACTIVE = "daemonactive";
        File file = new File(TWGEnvironment.getTempDataDirectory(),
                FILENAME_ACTIVE);

        if (ready) {
            // An existing file is left as is. Otherwise the parent directory is created first
            // because a fresh root may not have it yet.
            if (!file.exists()) {
                // a fresh root has no temp folder yet
                file.getParentFile().mkdirs();
                try {
                    FileWriter writer = new FileWriter(file);
                    // Writer.write(int) writes one character with value 1, not the digit "1".
                    writer.write(1);
                    writer.close();
                } catch (IOException e) {
                    TWGRas.error(33554432L,"Error creating file", e);
                }
            }
        } else {
            // The result of delete is ignored, so a file that cannot be removed stays without any
            // report.
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
