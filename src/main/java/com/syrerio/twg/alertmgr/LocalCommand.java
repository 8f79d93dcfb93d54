/*
 * Runs a configured command line on the local system when an event arrives, by asking a process
 * manager to execute it through a service node. GetInfo declares two text parameters, the command
 * and an optional working directory, and ValidateParm requires the command. ProcessEvent expands
 * the command with event data into a SubExecuteCommand and wraps it in a StartProgramCommand sent
 * to the service manager. When that start completes with return code 0, the execute command goes
 * to the process manager, and SubExecuteCommand reports the result to the action log. The static
 * service node, active_run and last_run are shared by all instances; the node's periodic callback
 * stops the process manager after five idle minutes.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.ExecuteCommand;

import java.util.TimeZone;

public class LocalCommand implements TWGEventHandler {

    // Field identifiers
    private static final int COMMAND = 0;

    /**
     * Parameter index of the working directory; together with COMMAND (0) it selects the parms
     * built in GetInfo and read back in ProcessEvent and ValidateParm.
     */
    private static final int WORKDIR = 1;

    /**
     * Name the service node registers under, also used in every service node log message.
     */
    public static final String SERVICE_NODE_NAME = "LocalAct";

    private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

    /**
     * Shared by all handler instances and by the static inner commands; it is null until
     * createServiceNode succeeds and becomes null again after a successful closeServiceNode.
     */
    private static OurServiceNode localCommandServiceNode;

    /**
     * Set once a start request for the process manager has been sent, so later events skip the
     * start step. It is cleared by the idle timeout, by a failed send, or by a start that returns
     * a nonzero code.
     */
    private static boolean active_run = false;

    /**
     * Time in milliseconds of the latest ProcessEvent send attempt; PeriodicCallback measures
     * idleness from it.
     */
    private static long last_run = 0;

    public LocalCommand() {
    }

    /**
     * Service node whose periodic callback shuts down the process manager once commands stop
     * arriving.
     */
    private static class OurServiceNode extends ServiceNode {

        OurServiceNode() throws ServiceNodeException {
            super(SERVICE_NODE_NAME);
            // Checked every 60000 ms, so the stop happens between five and six minutes after the
            // last run, e.g. last_run at 0 and callbacks at 5:30 and 6:30 stop it at 6:30.
            SetPeriodicCallback(60000); // do a periodic attention once a minute
        }

        public boolean PeriodicCallback() {
            // Stop the process manager after five minutes without a run
            if (active_run && (last_run + (5 * 60 * 1000)) < System.currentTimeMillis()) {
                // Cleared before the stop is sent, so the next event sends a fresh start request
                // even if this stop fails.
                active_run = false;
                if (localCommandServiceNode != null) {
                    // Stop procmgr
                    Command stopService = new Command(com.syrerio.twg.netipc.TWGSvcMgrServiceNode.SVCMGR_STOP_SERVICE);
                    stopService.SetDestinationAddress("SvcMgr");
                    // The input parm is the NUL-terminated name of the service to stop, sized with
                    // GetASCIIZLength so the terminator fits.
                    byte buf[] = new byte[IntelByteBuffer.GetASCIIZLength("ProcMgr")];
                    IntelByteBuffer.WriteASCIIZ(buf, "ProcMgr", 0);
                    stopService.AttachInputParm(buf);
                    try {
                        // Failures here are only logged; active_run is already false, so the next
                        // event restarts the process manager.
                        localCommandServiceNode.SendAsynchCommand(stopService);
                    } catch (InterruptedException ie) {
                        System.out.println(ie.getMessage());
                        TWGRas.debug(128L, ie.getMessage());
                    } catch (ServiceNodeClosedException snce) {
                        System.out.println(snce.getMessage());
                        TWGRas.debug(128L, snce.getMessage());
                    } catch (ServiceNodeException sne) {
                        System.out.println(sne.getMessage());
                        TWGRas.debug(128L, sne.getMessage());
                    }
                }
            }
            return true;
        }
    }

    /**
     * Method to return static information regarding the TWGEventHandler
     * 
     * @param info TWGActionInfo object
     */
    public boolean GetInfo(TWGActionInfo info) {
        // Set up title of this function
        info.setTitle("LOCAL_COMMAND_ACTION_TITLE", BUNDLE_NAME);

        // Define the fields required to define this EventHandler
        // command - long string
        info.addParm(new TWGActionParmTextBox(COMMAND, "LOCAL_COMMAND_ACTION_LABEL_COMMAND",
                BUNDLE_NAME, "LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND", BUNDLE_NAME, null));

        // workdir - optional long string
        info.addParm(new TWGActionParmTextBox(WORKDIR, "LOCAL_COMMAND_ACTION_LABEL_WORKDIR",
                BUNDLE_NAME, "LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR", BUNDLE_NAME, null));

        info.setPersistent();
        info.setExtendedLogging();

        // Return true for success
        return true;
    }

    /**
     * Method to process events
     * 
     * @param event TWGEvent object
     * @param info TWGActionInfo object
     */
    public boolean ProcessEvent(TWGEvent event, TWGActionInfo info) {
        String msg; // Tracing / output

        boolean result = false; // failure until the command has been sent

        // Re-creates the node if Init failed to make one or Term closed it; if creation fails
        // again, the null check below skips the work and false is returned.
        if (localCommandServiceNode == null)
            createServiceNode();
        try {
            if (localCommandServiceNode != null) {
                String destination = "ProcMgr";
                // The action log key travels with the command so its completion can report the
                // outcome for this alert.
                SubExecuteCommand execCmd = new SubExecuteCommand(info.getLogKey());
                execCmd.SetDestinationAddress(destination);

                // Get information regarding this alert
                info.getTargetLocale();
                // Time zone used when event values such as timestamps are substituted into the
                // command text.
                TimeZone timeZone = info.getTargetTimeZone();

                // Construct the command line string
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox) info.getParm(COMMAND);
                String cmdLine = parmTB.getValue();

                // Replaces event-data references in the configured command with values from this
                // event.
                cmdLine = event.expandString(cmdLine, timeZone);

                execCmd.setCommandLine(cmdLine);

                // Get the working directory option, if provided
                parmTB = (TWGActionParmTextBox) info.getParm(WORKDIR);
                String workDir = parmTB.getValue();
                // A null or empty working directory leaves the execute command's default in place.
                if (workDir != null && !workDir.equals("")) {
                    execCmd.setCWD(workDir);
                }

                // When the command line cannot be built, nothing is sent and the method returns
                // false.
                if (execCmd.buildCommandLine()) {
                    StartProgramCommand startService = new StartProgramCommand(info.getLogKey(),
                            execCmd);

                    startService.SetDestinationAddress("SvcMgr");
                    // Input parm naming the service to start, written as an ASCIIZ string of the
                    // destination "ProcMgr".
                    IntelByteBuffer buf = new IntelByteBuffer(
                            IntelByteBuffer.GetASCIIZLength(destination));
                    buf.WriteASCIIZ(destination);
                    startService.AddInputParm(buf.GetBuffer());
                    try {
                        // Updated before either branch, so every event restarts the idle timer,
                        // even when the start step is skipped.
                        last_run = System.currentTimeMillis();
                        if (!active_run) {
                            active_run = true;
                            // The sent flag and the finally block reset active_run when
                            // SendAsynchCommand throws, so the next event retries the start; the
                            // exception still reaches the catches below.
                            boolean sent = false;
                            try {
                                localCommandServiceNode.SendAsynchCommand(startService);
                                sent = true;
                            } finally {
                                if (!sent)
                                    active_run = false;
                            }
                        } else {
                            // The process manager is taken to be running already, so the start is
                            // completed locally with code 0; CommandComplete then sends the
                            // execute command at once.
                            startService.SetReturnCode(0);
                            startService.CommandComplete();
                        }
                        // True means the request was dispatched, not that the program ran; the
                        // real outcome is reported later to the action log by the completion
                        // callbacks.
                        result = true;
                    } catch (InterruptedException ie) {
                        msg = "Connection failed while sending command to process manager";
                        System.out.println(msg);
                        TWGRas.debug(128L, msg);
                        System.out.println(ie.getMessage());
                        TWGRas.debug(128L, ie.getMessage());
                    }
                } else {
                    msg = "Build command line failed; Execution terminated";
                    TWGRas.debug(128L, msg);
                    System.out.println(msg);
                }
            }
        } catch (ServiceNodeClosedException snce) { // handle the not connected to a server case
            msg = "Service Node: " + SERVICE_NODE_NAME + " closed";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(snce.getMessage());
            TWGRas.debug(128L, snce.getMessage());
        } catch (ServiceNodeException sne) {
            msg = "Service Node: " + SERVICE_NODE_NAME + " exception";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(sne.getMessage());
            TWGRas.debug(128L, sne.getMessage());
        }

        // Return success or failure
        return result;
    }

    /**
     * Method called to perform required initialization
     * 
     * @return true, if operation is successful; false otherwise.
     */
    public boolean Init() {
        createServiceNode();
        return true;
    }

    /**
     * Method called to perform any required termination.
     * 
     * @return true, if operation is successful; false otherwise.
     */
    public boolean Term() {
        closeServiceNode();
        return true;
    }

    /**
     * Method to validate parameter input. Each parameter is given to this method, where it is
     * checked for validity and a message returned if required. This can be null if everything is
     * acceptable.
     * 
     * @param ap TWGActionParm object
     * @return message, if any.
     */
    public TWGMessage ValidateParm(TWGActionParm ap) {
        String value;

        // Only the COMMAND parm can fail validation; WORKDIR is only echoed and unknown indexes
        // pass with null.
        int index = ap.getIndex();
        switch (index) {
            case COMMAND:
                // get and check the command
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
                value = parmTB.getValue();
                System.out.println(ap.getLabel() + " = "
                        + (parmTB.getValue() == null ? "null" : parmTB.getValue()));
                // Both a null and an empty command produce the required-input message.
                if (value == null || value.equals(""))
                    return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
                break;
            case WORKDIR:
                // get the working directory
                parmTB = (TWGActionParmTextBox) ap;
                value = parmTB.getValue();
                System.out.println(ap.getLabel() + " = "
                        + (parmTB.getValue() == null ? "null" : parmTB.getValue()));
                break;
        }
        return null;
    }

    // Create the service node
    private void createServiceNode() {
        try {
            // The local factory is installed only when no factory has been set, so a factory set
            // elsewhere is kept.
            if (ServiceNode.GetServiceNodeFactory() == null) {
                Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
                ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();
                ServiceNode.SetServiceNodeFactory(fct);
            }
            // On any caught failure the field keeps its previous value, which is null on first
            // use, and the error is only logged.
            localCommandServiceNode = new OurServiceNode();
        } catch (ServiceNodeException sne) {
            String msg = "Service node: " + SERVICE_NODE_NAME + " could not be created";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(sne.getMessage());
            TWGRas.debug(128L, sne.getMessage());
        } catch (ClassNotFoundException cnfe) {
            String msg = "Service node factory class: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be found";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(cnfe.getMessage());
            TWGRas.debug(128L, cnfe.getMessage());
        } catch (IllegalAccessException iae) {
            String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be accessed";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(iae.getMessage());
            TWGRas.debug(128L, iae.getMessage());
        } catch (InstantiationException ie) {
            String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be instantiated";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(ie.getMessage());
            TWGRas.debug(128L, ie.getMessage());
        }
    }

    // Close the service node if it exists
    private void closeServiceNode() {
        // The reference is cleared only after Close succeeds, so a failed close leaves the old
        // node in place.
        if (localCommandServiceNode != null) {
            try {
                localCommandServiceNode.Close();
                localCommandServiceNode = null;
            } catch (ServiceNodeException sne) {
                String msg = "Service node: " + SERVICE_NODE_NAME + " could not be closed";
                System.out.println(msg);
                TWGRas.debug(128L, msg);
                System.out.println(sne.getMessage());
                TWGRas.debug(128L, sne.getMessage());
            }
        }
    }

    // Starts the process manager service, then sends the execute command
    private static class StartProgramCommand extends com.syrerio.twg.libs.Command {

        /**
         * Execute command held until the service manager reports the start result.
         */
        SubExecuteCommand exec_cmd;

        private long logKey;

        StartProgramCommand(long log_key, SubExecuteCommand exec) {
            super(com.syrerio.twg.netipc.TWGSvcMgrServiceNode.SVCMGR_START_SERVICE);
            exec_cmd = exec;
            logKey = log_key;
        }

        public void CommandComplete() {
            // A return code of 0 means the process manager started or, on the local path, is
            // assumed to be running.
            if (ReturnCode() == 0) {
                // Completion successful - send the execute command
                try {
                    // Sent through the shared static node, so it relies on that node still being
                    // open when the start completes.
                    localCommandServiceNode.SendAsynchCommand(exec_cmd);
                } catch (InterruptedException ie) {
                    String msg = "Connection failed while sending command to process manager";
                    System.out.println(msg);
                    TWGRas.debug(128L, msg);
                    System.out.println(ie.getMessage());
                    TWGRas.debug(128L, ie.getMessage());
                    String[] parms = new String[1]; // Set up resource parm for message
                    parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
                    // Send failures end the action with status -2 and the communication error
                    // message, with the return code formatted as X'hex'.
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2,
                            "SOFTWARE_COMMUNICATION_ERROR",
                            "com.syrerio.twg.alertmgr.TWGEventServerBundle", parms));
                } catch (ServiceNodeException sne) {
                    String msg = "Connection failed while sending command to process manager";
                    System.out.println(msg);
                    TWGRas.debug(128L, msg);
                    System.out.println(sne.getMessage());
                    TWGRas.debug(128L, sne.getMessage());
                    String[] parms = new String[1]; // Set up resource parm for message
                    parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2,
                            "SOFTWARE_COMMUNICATION_ERROR",
                            "com.syrerio.twg.alertmgr.TWGEventServerBundle", parms));
                }
            } else {
                String msg = "Process manager could not be started";
                TWGRas.debug(128L, msg);
                System.out.println(msg);
                String[] parms = new String[1]; // Set up resource parm for message
                parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
                TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2,
                        "SOFTWARE_COMMUNICATION_ERROR",
                        "com.syrerio.twg.alertmgr.TWGEventServerBundle", parms));

                // Clearing the flag makes the next event send a new start request rather than
                // assume the process manager is up.
                active_run = false;
            }
        }
    }

    // Inner class to manage execution of sub programs
    private static class SubExecuteCommand extends ExecuteCommand {

        private long logKey;

        public SubExecuteCommand(long logKey) {
            this.logKey = logKey;
        }

        public void CommandComplete() {
            // A log key of 0 means no action-log entry is kept, so no outcome is reported.
            if (logKey != 0) {
                // Codes at or above 0xffff0000 are reported as communication errors, e.g.
                // 0xffff0001 gives the parm "X'ffff0001'" with status -2.
                if (ReturnCode() >= 0xffff0000L) {
                    String[] parms = new String[1]; // Set up resource parm for message
                    parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2,
                            "SOFTWARE_COMMUNICATION_ERROR",
                            "com.syrerio.twg.alertmgr.TWGEventServerBundle", parms));
                } else if (ReturnCode() != 0) {
                    // Other nonzero codes are converted by mapRCtoResource into a message key from
                    // the process manager resources.
                    String str = ExecuteCommand.mapRCtoResource((int) ReturnCode());
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2, str,
                            "com.syrerio.twg.procman.ProcManResources"));
                } else // command has run - but what was the application return code?
                if (NumOutputParms() >= 1) // output parm holds the application return code
                {
                    String[] parms = new String[1]; // Set up resource parm for message
                    parms[0] = "X'" + Long.toHexString(this.getExecRC()) + "'";
                    TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -1,
                            "APPLICATION_RETURN_CODE",
                            "com.syrerio.twg.alertmgr.TWGEventServerBundle", parms));
                }
            }
        }
    }
}
