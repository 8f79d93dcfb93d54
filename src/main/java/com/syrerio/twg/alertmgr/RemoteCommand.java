/*
 * An alert action that runs a command line on a remote target. GetInfo declares three text boxes
 * (target address, command, working directory), ValidateParm checks each one, and ProcessEvent
 * builds an execute request for the target's process manager. The work runs as a chain of
 * asynchronous requests over one shared static service node. A start-service request goes to the
 * target's service manager, and only when it completes with code 0 is the execute request sent.
 * When the execute request completes, its result goes to the action log and a stop-service request
 * follows. Init creates the node, Term closes it, and ProcessEvent creates it lazily while it is
 * null.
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

import java.util.StringTokenizer;
import java.util.TimeZone;

public class RemoteCommand implements TWGEventHandler {
   /**
    * These parameter indexes are used by GetInfo, ProcessEvent and ValidateParm to find each text
    * box, so all three must keep the same values.
    */
   private static final int TARGET = 0;
   private static final int COMMAND = 1;
   private static final int WORKDIR = 2;

   private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
   public static final String SERVICE_NODE_NAME = "RmtCdAct";
   /**
    * This node is shared by every instance and by the nested command classes, whose completion
    * callbacks send their follow-up requests through it.
    */
   private static ServiceNode remoteCommandServiceNode = null;

   /**
    * Registers the title and the three text boxes, each with a label and sub-label key from
    * BUNDLE_NAME and a null initial value, and returns true.
    */
   public boolean GetInfo(TWGActionInfo info) {
      info.setTitle("REMOTE_COMMAND_ACTION_TITLE", BUNDLE_NAME);


      info.addParm(new TWGActionParmTextBox(TARGET,
                                            "REMOTE_COMMAND_ACTION_LABEL_TARGET", BUNDLE_NAME,
                                            "REMOTE_COMMAND_ACTION_SUBLABEL_TARGET", BUNDLE_NAME,
                                            null));

      info.addParm(new TWGActionParmTextBox(COMMAND,
                                            "REMOTE_COMMAND_ACTION_LABEL_COMMAND", BUNDLE_NAME,
                                            "REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND", BUNDLE_NAME,
                                            null));

      info.addParm(new TWGActionParmTextBox(WORKDIR,
                                            "REMOTE_COMMAND_ACTION_LABEL_WORKDIR", BUNDLE_NAME,
                                            "REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR", BUNDLE_NAME,
                                            null));

      info.setPersistent();
      info.setExtendedLogging();
      return(true);
   }

   /**
    * Returns true only when the start-service request was handed to the service node, so true does
    * not mean the command ran. The command's result arrives later through the completion
    * callbacks. Returns false when there is no service node, the target is null, the command parm
    * is missing, the command line cannot be built or sending fails.
    */
   public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
   {
      boolean b_result = false;
      String msg;
      TWGActionParmTextBox parmTB;

      // The target text box is read before any check, so it must be present in info.
      parmTB = (TWGActionParmTextBox) info.getParm(TARGET);
      String text = parmTB.getValue();


      // This covers the case where Init could not create the node; if creation fails again the
      // field stays null and the next check returns false.
      if (remoteCommandServiceNode == null) {
         createServiceNode();
      }

      try {
         if (remoteCommandServiceNode == null) {
            return(b_result);
         }

         String remoteDestination = null;
         remoteDestination = text;
         if (remoteDestination == null) {
            return(b_result);
         }

         /* First start the process manager */
         SubExecuteCommand execCmd = new SubExecuteCommand(info.getLogKey());
         execCmd.SetDestinationAddress(remoteDestination+ "::ProcMgr");

         String cmdLine = null;

         parmTB = (TWGActionParmTextBox) info.getParm(COMMAND);
         if (parmTB != null)
         {
            // The locale result is discarded; only the target's time zone is used when event
            // variables in the command text are expanded.
            info.getTargetLocale();
            TimeZone timeZone = info.getTargetTimeZone();
            cmdLine = event.expandString(parmTB.getValue(), timeZone);
         }
         else {
            return (b_result);
         }

         execCmd.setCommandLine(cmdLine);

         parmTB = (TWGActionParmTextBox) info.getParm(WORKDIR);
         String workDir = parmTB.getValue();
         // An empty working directory is treated like null, so no CWD is set on the request.
         if ((workDir != null) && (!workDir.equals("")))
         {
            execCmd.setCWD(workDir);
         }

         // If the command line cannot be built, nothing is sent and the method returns false.
         if (execCmd.buildCommandLine()) {
            StartProgramCommand startService = new StartProgramCommand(info.getLogKey(), execCmd);

            startService.SetDestinationAddress(remoteDestination + "::" + "SvcMgr");

            // The service to start is named by a zero-terminated ASCII string, in a buffer sized
            // by GetASCIIZLength for exactly that text.
            IntelByteBuffer buf = new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength("ProcMgr"));
            buf.WriteASCIIZ("ProcMgr");
            startService.AddInputParm(buf.GetBuffer());
            try {
               remoteCommandServiceNode.SendAsynchCommand(startService);
               b_result = true;
            } catch (InterruptedException ie) {
               msg = "Connection failed while sending command to process manager";
               System.out.println(msg);
               TWGRas.debug(128L, msg);
               System.out.println(ie.getMessage());
               TWGRas.debug(128L, ie.getMessage());
            }
         }
         else {
            msg = "Build command line failed; Execution terminated";
            TWGRas.debug(128L, msg);
            System.out.println(msg);
         }

      } catch (ServiceNodeClosedException snce) {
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

      return (b_result);
   }


   /**
    * Init and Term always return true; a failure to create or close the node is only logged.
    */
   public boolean Init() {
      createServiceNode();
      return (true);
   }

   public boolean Term() {
      closeServiceNode();
      return (true);
   }

   /**
    * Returns null to accept a value, or otherwise a message keyed in BUNDLE_NAME; each branch also
    * prints the label and value.
    */
   public TWGMessage ValidateParm(TWGActionParm ap) {
      int index = ap.getIndex();
      TWGActionParmTextBox parmTB;
      String value;

      switch (index) {
          case TARGET:
              parmTB = (TWGActionParmTextBox) ap;
              value = parmTB.getValue();
              System.out.println(ap.getLabel()
                  + " = "
                  + (parmTB.getValue()==null?"null":parmTB.getValue()));
              if (value == null || value.equals("")) {
                  return (new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME));
              }
              else {
                 // The target must contain "::". StringTokenizer treats each colon as a delimiter
                 // and merges runs of them, so "TCPIP::host" gives two tokens and passes, while
                 // "TCPIP::host::x" gives three and fails as an invalid address. Only the protocol
                 // token is checked further.
                 if (value.indexOf("::") == -1) {
                     return (new TWGMessage("VALIDATE_INVALID_PROTOCOL", BUNDLE_NAME));
                 }
                 StringTokenizer st = new StringTokenizer(value, "::");
                 if (st.countTokens() == 2) {
                    String protocol = st.nextToken();

                       // A lower-case "tcpip" prefix is rejected before the case-insensitive test,
                       // so "tcpip::host" is refused while "TCPIP::host" and "TcpIp::host" are
                       // accepted. NETBIOS, IPX and SNA_APPC pass in any letter case.
                       if (protocol.startsWith("tcpip"))
                       {
                           return (new TWGMessage("VALIDATE_INVALID_PROTOCOL", BUNDLE_NAME));
                       }
                       else if (protocol.equalsIgnoreCase("NETBIOS") ||
                                protocol.equalsIgnoreCase("IPX") ||
                                protocol.toUpperCase().startsWith("TCPIP") ||
                                protocol.equalsIgnoreCase("SNA_APPC"))
                       {
                           return (null);
                       }
                       else
                       {
                           return (new TWGMessage("VALIDATE_INVALID_PROTOCOL", BUNDLE_NAME));
                       }

                 }
                 else {
                     return (new TWGMessage("VALIDATE_INVALID_ADDRESS", BUNDLE_NAME));
                 }
              }
          case COMMAND:
              parmTB = (TWGActionParmTextBox) ap;
              value = parmTB.getValue();
              System.out.println(ap.getLabel()
                  + " = "
                  + (parmTB.getValue()==null?"null":parmTB.getValue()));
              if (value == null || value.equals("")) {
                  return (new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME));
              }
              else {
                 return (null);
              }
          // The working directory is optional, so every value is accepted, including null or
          // empty.
          case WORKDIR:
              parmTB = (TWGActionParmTextBox) ap;
              value = parmTB.getValue();
              System.out.println(ap.getLabel()
                  + " = "
                  + (parmTB.getValue()==null?"null":parmTB.getValue()));
              return (null);
      }
      // Indexes other than the three known ones are accepted.
      return (null);
   }

   /**
    * Loads the local factory class by name and installs it through SetServiceNodeFactory before
    * the node is constructed. The field is assigned only after those steps succeed. Each failure
    * is logged and caught, so the field keeps its old value, which is null on a first call.
    */
   private void createServiceNode() {
      try {
         Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory"); 
         ServiceNodeImplFactory fct = (ServiceNodeImplFactory)cls.newInstance();
         ServiceNode.SetServiceNodeFactory(fct);

         remoteCommandServiceNode = new ServiceNode(SERVICE_NODE_NAME);
         String msg;
         if (remoteCommandServiceNode != null) {
            msg = "Service node: " + SERVICE_NODE_NAME + " created successfully";
            TWGRas.debug(128L, msg);
            System.out.println(msg);
         }
         else {
            msg = "Service node: " + SERVICE_NODE_NAME + " was not created";
            TWGRas.debug(128L, msg);
            System.out.println(msg);
         }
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

   /**
    * The field keeps its reference after Close, so the lazy null check in ProcessEvent will not
    * make a new node after Term.
    */
   private void closeServiceNode() {
      if (remoteCommandServiceNode != null) {
         try {
            remoteCommandServiceNode.Close();
            String msg = "Service node: " + SERVICE_NODE_NAME + " closed successfully";
            TWGRas.debug(128L, msg);
            System.out.println(msg);
         } catch (ServiceNodeException sne) {
            String msg = "Service node: " + SERVICE_NODE_NAME + " could not be closed";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(sne.getMessage());
            TWGRas.debug(128L, sne.getMessage());
         }
      }
   }

   /**
    * The execute request sent to the process manager. It keeps the action's log key so that its
    * completion can report the outcome.
    */
   private static class SubExecuteCommand extends ExecuteCommand
   {
      private long logKey;

      public SubExecuteCommand(long logKey)
      {
         this.logKey = logKey;
      }

      /**
       * Checks run in order. A code at or above 0xFFFF0000 is reported as COMMUNICATION_ERROR with
       * the code in hex, for example X'ffff0001'. Any other nonzero code is mapped to a
       * ProcManResources key. A zero code with at least one output parm reports the program's own
       * exit code from getExecRC. A zero code with no output parms reports nothing, and a log key
       * of 0 skips reporting entirely.
       */
      public void CommandComplete()
      {
         String msg = "RemoteCommand.CommandComplete(), command return code = "
         + Long.toHexString(ReturnCode());
         TWGRas.debug(128L, msg);
         System.out.println(msg);

         if (logKey != 0)
         {
            if (ReturnCode() >= 0xFFFF0000L)
            {
               String[] parms = new String[1];
               parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
               TWGActionLogManager.actionComplete(
                  new TWGActionEndInfo(logKey,
                                       -2L,
                                       "COMMUNICATION_ERROR", BUNDLE_NAME, parms));
            }
            else if (ReturnCode() != 0)
            {
               // The code is narrowed to int before mapping; values at or above 0xFFFF0000 never
               // reach this branch.
               String rbName = ExecuteCommand.mapRCtoResource( (int) ReturnCode());
               TWGActionLogManager.actionComplete(
                  new TWGActionEndInfo(logKey,
                                       -2L,
                                       rbName, "com.syrerio.twg.procman.ProcManResources"));
            }
            else if (NumOutputParms() >= 1)
            {
               String[] parms = new String[1];
               parms[0] = "X'" + Long.toHexString(getExecRC()) + "'";
               TWGActionLogManager.actionComplete(
                  new TWGActionEndInfo(logKey,
                                       -1L,
                                       "APPLICATION_RETURN_CODE", BUNDLE_NAME, parms));
            }
         }

         // The stop request is sent whatever the outcome was. Cutting the destination at its last
         // "::" turns "TCPIP::host1::ProcMgr" back into "TCPIP::host1", which depends on the
         // "::ProcMgr" suffix that ProcessEvent appended.
         if (remoteCommandServiceNode != null) {
            String target = DestinationAddress();

            int index = target.lastIndexOf("::", target.length());

            target = target.substring(0, index);
            Command stopService = new Command(com.syrerio.twg.netipc.TWGSvcMgrServiceNode.SVCMGR_STOP_SERVICE);
            stopService.SetDestinationAddress(target + "::" + "SvcMgr");
            // This carries the same zero-terminated name as the start request, but it is written
            // with the static helper into a plain array and attached rather than added.
            byte buf[] = new byte[IntelByteBuffer.GetASCIIZLength("ProcMgr")];
            IntelByteBuffer.WriteASCIIZ(buf, "ProcMgr", 0);
            stopService.AttachInputParm(buf);
            try {
               remoteCommandServiceNode.SendAsynchCommand(stopService);
            } catch (InterruptedException e) {
               System.out.println(e.getMessage());
               TWGRas.debug(128L, e.getMessage());
            } catch (ServiceNodeClosedException e) {
               System.out.println(e.getMessage());
               TWGRas.debug(128L, e.getMessage());
            } catch (ServiceNodeException e) {
               System.out.println(e.getMessage());
               TWGRas.debug(128L, e.getMessage());
            }
         }
      }
   }

   /**
    * The start-service request. It holds the pending execute request and sends it from its own
    * completion, so the process manager is running before the command is asked for.
    */
   private static class StartProgramCommand extends Command {
      SubExecuteCommand exec_cmd;
      private long logKey;

      StartProgramCommand(long log_key, SubExecuteCommand exec) {
         super(com.syrerio.twg.netipc.TWGSvcMgrServiceNode.SVCMGR_START_SERVICE);
         exec_cmd = exec;
         logKey = log_key;
      }

      public void CommandComplete() {
         String msg = "Return code from start request = X'";
         msg = msg + Long.toHexString(ReturnCode()) + "'";
         TWGRas.debug(128L, msg);
         System.out.println(msg);
         // Only code 0 sends the execute request. If that send fails, the code in the logged
         // message is this request's own code, so the text reads X'0'. A nonzero start code
         // reports SOFTWARE_COMMUNICATION_ERROR with that code, and no execute or stop request is
         // sent.
         if (ReturnCode() == 0) {
            msg = "Sending execute command request to process manager. ";
            TWGRas.debug(128L, msg);
            System.out.println(msg);
            try {
               remoteCommandServiceNode.SendAsynchCommand(exec_cmd);
            } catch (InterruptedException ie) {
               msg = "Connection failed while sending command to process manager";
               System.out.println(msg);
               TWGRas.debug(128L, msg);
               System.out.println(ie.getMessage());
               TWGRas.debug(128L, ie.getMessage());

               String[] parms = new String[1];
               parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
               TWGActionLogManager.actionComplete(
                  new TWGActionEndInfo(logKey,
                                       -2L,
                                       "SOFTWARE_COMMUNICATION_ERROR", BUNDLE_NAME, parms));
            } catch (ServiceNodeException sne) {
               msg = "Connection failed while sending command to process manager";
               System.out.println(msg);
               TWGRas.debug(128L, msg);
               System.out.println(sne.getMessage());
               TWGRas.debug(128L, sne.getMessage());

               String[] parms = new String[1];
               parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
               TWGActionLogManager.actionComplete(
                  new TWGActionEndInfo(logKey,
                                       -2L,
                                       "SOFTWARE_COMMUNICATION_ERROR", BUNDLE_NAME, parms));
            }
         }
         else {
            msg = "Process manager could not be started";
            TWGRas.debug(128L, msg);
            System.out.println(msg);

            String[] parms = new String[1];
            parms[0] = "X'" + Long.toHexString(ReturnCode()) + "'";
            TWGActionLogManager.actionComplete(
               new TWGActionEndInfo(logKey,
                                    -2L,
                                    "SOFTWARE_COMMUNICATION_ERROR", BUNDLE_NAME, parms));
         }
      }
   }
}
