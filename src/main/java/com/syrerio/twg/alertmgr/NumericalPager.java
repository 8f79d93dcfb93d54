/*
 * Implements a numeric pager alert action. GetInfo declares four user parameters: a COM port
 * drop-down, dial digits, a numeric message and a modem init string. ValidateParm checks each
 * value as it is entered. ProcessEvent asks the service manager to start the SerialBase service,
 * packs the digits and message into a PagerPacket, and enqueues a SubCommand on a shared batch
 * queue. The queue later calls SubCommand.process, which sends the command over the shared static
 * ServiceNode, and CommandComplete records the audit outcome and asks the service manager to stop
 * SerialBase. Init creates the node, Term closes it, and ProcessEvent recreates it if it is null.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.log.TWGRas;

import java.io.UnsupportedEncodingException;

public class NumericalPager implements TWGEventHandler
{
   /**
    * Parameter indexes. The same value is passed to addParm, read back with getParm in
    * ProcessEvent and switched on in ValidateParm, so all three places must agree.
    */
   private static final int COM_PORT         = 0;
   private static final int DIAL_DIGITS      = 1;
   private static final int NUM_MESSAGE      = 2;
   private static final int MODEM_INIT       = 3;
   
   private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
   
   public static final String  SERVICE_NODE_NAME = "TWGNumericalPager";
   
   public static final long    SERBASE_FORWARD_ALERT = 0x000000D3L;
   public static final long    SERIAL_GENERALALERTFAIL = 0x0000FF00L;
      
   /**
    * Static, so every handler instance shares it, and the nested SubCommand reads it directly in
    * process and CommandComplete.
    */
   private static ServiceNode node;
    
   /**
    * Created lazily on the first ProcessEvent and never reset by Term, so later events keep using
    * the same queue.
    */
   private static QueueBatch queue = null;                    // Command queue

  
   public boolean GetInfo(TWGActionInfo info)
   {
      // Provide descriptive information about the action.
      // This information controls how this action appears
      // to the user.
      info.setTitle("NUMERICAL_PAGER_ACTION_TITLE",BUNDLE_NAME);
      
      // Prepare pick list for COM port
      String [] portChoices = new String[4];
      // Builds the labels COM_PORT1 to COM_PORT4. The selected index is 0-based, and ProcessEvent
      // adds 1 to turn it into a port number.
      for (int i= 0; i < portChoices.length; i++)
         portChoices[i] = "COM_PORT" +  (i+1);
      

      // Prepare parms to capture from user
      //                     (index,label,Title,      sub-label,sub-title,default,choices,            lists,                focus)
      info.addParm(new TWGActionParmDropDown(COM_PORT, "NUMERICAL_PAGER_ACTION_LABEL_COM_PORT", BUNDLE_NAME, null, null, portChoices,  BUNDLE_NAME, COM_PORT));      
      info.addParm(new TWGActionParmTextBox (DIAL_DIGITS, "NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS", BUNDLE_NAME, null, null, null));
      info.addParm(new TWGActionParmTextBox (NUM_MESSAGE, "NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE", BUNDLE_NAME, null, null, null));      
      info.addParm(new TWGActionParmTextBox (MODEM_INIT, "NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT", BUNDLE_NAME,"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT", BUNDLE_NAME, null));
      
      info.setPersistent();
      info.setExtendedLogging();
      
      return true;
   }
   
   

   /**
    * Returns true only once the pager command has been queued. It returns false when the node is
    * missing, SerialBase did not start, or a service node exception was caught; delivery is
    * reported later by CommandComplete.
    */
   public boolean ProcessEvent(TWGEvent event,TWGActionInfo info)
   {
      boolean result = false;
      
      // Covers the case where Init was never called, or Term or a failed creation left the node
      // null. If creation fails again, the node != null guard below skips all work.
      if (node == null)
         createServiceNode();

      // Make sure we have a queue to use
      if (queue == null)
         queue = new QueueBatch("NumericPager", 1, true, 15000);
      
	  try
  	  {
		 if (node != null) 
		 {
			String destination = "SerialBase";
	  	    Command startService = new Command(com.syrerio.twg.netipc.TWGSvcMgrServiceNode.SVCMGR_START_SERVICE);
			startService.SetDestinationAddress("SvcMgr");
			// GetASCIIZLength sizes the buffer to hold the name plus its terminator, so
			// WriteASCIIZ fills it exactly.
			IntelByteBuffer buf = new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength(destination));
			buf.WriteASCIIZ(destination);
			startService.AddInputParm(buf.GetBuffer());
			startService.SetTimeOut(1000);
			
			String msg = "Sending start request to service manager";
            TWGRas.debug(128L, msg);
			System.out.println(msg);
				
			// InterruptedException is caught here rather than in the outer handler, so execution
			// still falls through to the return code check below.
			try {
				node.SendCommand(startService);
			}
			catch (InterruptedException ie) {
                msg = "Connection failed while sending command to Service Manager";
				System.out.println(msg);
                TWGRas.debug(128L, msg);
				System.out.println(ie.getMessage());
                TWGRas.debug(128L, ie.getMessage());
			}
			
			// Any nonzero return from the service manager means SerialBase is not available, so no
			// packet is built and the result stays false.
			if (startService.ReturnCode() == 0) {
		        /*
		         * Create the command
		         */
			
			    PagerPacket packet;
		
			    /* allocate space for the packet */
			    packet = new PagerPacket(PagerPacket.NUMERIC_ALERT);
			
			    /* get COM port */
				TWGActionParmDropDown parmDD = (TWGActionParmDropDown)info.getParm(COM_PORT);
				// Drop-down index 2 becomes port 3. An index of -1 would give port 0, which
				// ValidateParm rejects by requiring a selection.
				short port = (short)(parmDD.getSelected()+1);    
			    packet.setComPort(port);
		        	
			    /* get dial digits */
			    TWGActionParmTextBox parmTB = (TWGActionParmTextBox)info.getParm(DIAL_DIGITS);
			    String dialDigits = AlphaNumericPager.removeSpecialChars(parmTB.getValue());

				// The phone number field carries the dial digits, then PAUSECHARS, then the
				// numeric message. Each append happens only if the string built so far is still
				// below MAX_PACKET_SIZE.
				if (dialDigits.length() < PagerPacket.MAX_PACKET_SIZE)
					dialDigits = dialDigits + PagerPacket.PAUSECHARS;
				if (dialDigits.length() < PagerPacket.MAX_PACKET_SIZE) {
			    	parmTB = (TWGActionParmTextBox)info.getParm(NUM_MESSAGE);
			    	dialDigits = dialDigits + AlphaNumericPager.removeSpecialChars(parmTB.getValue());
			    }
			    
			    packet.setPhoneNumber(dialDigits);
			    
			    // Reuses buf, this time for the serialized packet, which becomes the first input
			    // parameter of the forward command.
			    buf = packet.toIntelByteBuffer();
			
			    // The log key travels with the command so CommandComplete can close the audit
			    // entry opened for this action.
			    SubCommand pagerCmd = new SubCommand(SERBASE_FORWARD_ALERT, info.getLogKey());
			    pagerCmd.AddInputParm(buf.GetBuffer());

			    /* get modem init string */
				parmTB = (TWGActionParmTextBox)info.getParm(MODEM_INIT);
			    String modemInit = parmTB.getValue();
			    // The modem init string is an optional second input parameter, added only when
			    // non-empty. It is encoded as UTF8, falling back to the platform default encoding.
			    if ((modemInit != null) && (!modemInit.equals(""))) {
				    byte[] modemInitBytes = null;
	 			    try {
	 			    	modemInitBytes = modemInit.getBytes("UTF8");
	 			    } catch (UnsupportedEncodingException uee) {
	 			    	modemInitBytes = modemInit.getBytes();
	 			    }
					pagerCmd.AddInputParm(modemInitBytes);
				}
			    
		        pagerCmd.SetDestinationAddress("SerialBase");
                pagerCmd.SetTimeOut(240000); // 4 Minutes

		        // The command implements QueueElement; the queue calls its
		        // process method, which calls ServiceNode.SendCommand to send
		        // it to the serial port manager
		        queue.enqueue(pagerCmd);
			    // Set once the command is queued; the actual send happens later when the queue
			    // calls process.
			    result = true;
			} else {
                msg = "Requested service " + destination + " could not be started";
                TWGRas.debug(128L, msg);
            	System.out.println(msg);
			}
		 }
  	  }
	  catch (ServiceNodeClosedException snce)
      {
         String msg = "Service Node: " + SERVICE_NODE_NAME + " closed";
         System.out.println(msg);
         TWGRas.debug(128L, msg);
         System.out.println(snce.getMessage());
         TWGRas.debug(128L, snce.getMessage());
      }
      catch (ServiceNodeException sne)
      {
         String msg = "Service Node: " + SERVICE_NODE_NAME + " exception";
         System.out.println(msg);
         TWGRas.debug(128L, msg);
         System.out.println(sne.getMessage());
         TWGRas.debug(128L, sne.getMessage());
      }	
	  
      return result;
   }
   

   /**
    * Always builds a new node, replacing any node created earlier without closing it.
    */
   public boolean Init()
   {
      createServiceNode();
      return true;
   }
   

   public boolean Term()
   {
      closeServiceNode();
      return true;
   }
   

   /**
    * Returns null when the value is acceptable and a message key from the bundle otherwise.
    * Indexes outside the four known ones are accepted unchecked.
    */
   public TWGMessage ValidateParm(TWGActionParm parm)
   {
      int index = parm.getIndex();
     
      switch (index)
      {
         case COM_PORT :
         {
            TWGActionParmDropDown parmDD = (TWGActionParmDropDown)parm;
            int portIndex = parmDD.getSelected();
            // -1 means nothing is selected, and a port is required.
            if (portIndex == -1)
            {
               System.out.println(parm.getLabel() + " = " + "<nothing selected>");
               return new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);
            }
            else
               System.out.println(parm.getLabel() + " = " + parmDD.getItem(portIndex));
            return null;
         }

         case DIAL_DIGITS :
         {
            TWGActionParmTextBox parmTB = (TWGActionParmTextBox)parm;
            String value = parmTB.getValue();
            System.out.println(parm.getLabel() +
                 " = " + (parmTB.getValue() == null ? "null" : parmTB.getValue()));
            if ((value == null) || (value.equals("")))
               return new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);
            // Trims the value and strips special characters before measuring. Input made only of
            // removable characters therefore ends up empty and is rejected as missing.
            String phoneNumber = new String(value.trim());
            phoneNumber = AlphaNumericPager.removeSpecialChars(phoneNumber);
            if (phoneNumber.length() == 0)
                return new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);
            // The limit leaves room in the SIZEOF_NUMBER field for the PAUSECHARS that
            // ProcessEvent appends after the digits.
            if (phoneNumber.length() > PagerPacket.SIZEOF_NUMBER - PagerPacket.PAUSECHARS.length())
                return new TWGMessage("VALIDATE_INVALID_LENGTH",BUNDLE_NAME);
            else
               return null;
         }
         
         case NUM_MESSAGE :
         {
            TWGActionParmTextBox parmTB = (TWGActionParmTextBox)parm;
            String value = parmTB.getValue();
            System.out.println(parm.getLabel() +
                 " = " + (parmTB.getValue() == null ? "null" : parmTB.getValue()));
            if ((value == null) || (value.equals("")))
               return new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);
            String digitalDisplay = value.trim();
            digitalDisplay = AlphaNumericPager.removeSpecialChars(digitalDisplay);
            // Only digits, '#' and ',' are allowed. For example, "555#12" passes, "55A" fails with
            // VALIDATE_INVALID_CHAR, and anything longer than 64 characters fails on length.
            if (isDigital(digitalDisplay))
            {
               int lenDigitalDisplay = digitalDisplay.length();
               // isDigital returns true for an empty string, so this check is what rejects a value
               // that becomes empty after trimming and stripping.
               if (lenDigitalDisplay == 0)
                  return new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);
               if (lenDigitalDisplay > 64)
                  return new TWGMessage("VALIDATE_INVALID_LENGTH",BUNDLE_NAME);
               // ok
               return null;
            }
            else {
               return new TWGMessage("VALIDATE_INVALID_CHAR",BUNDLE_NAME);
            }
         }

         case MODEM_INIT :
         {
            TWGActionParmTextBox parmTB = (TWGActionParmTextBox)parm;
            String value = parmTB.getValue();
            System.out.println(parm.getLabel() + " = " + (parmTB.getValue() == null ? "null" : parmTB.getValue()));
            // The modem init string is optional: null or empty passes, and only values longer than
            // 40 characters are rejected.
            if ((value != null) && (!value.equals("")) && (value.length() > 40))
               return new TWGMessage("VALIDATE_INVALID_LENGTH",BUNDLE_NAME);
            else
               return null;
         }
         
         default:
            return null;
      }
   }
   
   // isDigital tests if string is digital.
   public static boolean isDigital(String digits)
   {
      // A null string returns false. An empty string skips the loop and returns true, so callers
      // must check length separately.
      boolean digital=false;
      char c;
      if (digits!=null){
         int lenDigits = digits.length();
         for (int i=0;i<lenDigits;i++){
            c=digits.charAt(i);
            if (!Character.isDigit(c) && c!='#' && c!=',')
               return false;
         }
         digital=true;
      }
      return digital;
   }
   
   /**
    * Installs the local factory as the global ServiceNode factory before constructing the node. If
    * any caught exception occurs, node keeps its previous value.
    */
   private void createServiceNode()
   {
      try {
			// The factory class is loaded by name, so a missing class or failed instantiation
			// shows up only at run time, through the catch blocks below.
			Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
			ServiceNodeImplFactory fct = (ServiceNodeImplFactory)cls.newInstance();
			ServiceNode.SetServiceNodeFactory(fct);

			node = new ServiceNode(SERVICE_NODE_NAME);
			
			if (node != null) {
                String msg = "Service node: " + SERVICE_NODE_NAME + " created successfully";
                TWGRas.debug(128L, msg);
        		System.out.println(msg);
			}
			else {
                String msg = "Service node: " + SERVICE_NODE_NAME + " was not created";
                TWGRas.debug(128L, msg);
				System.out.println(msg);
			}
		}
		catch (ServiceNodeException sne) {
            String msg = "Service node: " + SERVICE_NODE_NAME + " could not be created";
			System.out.println(msg);
            TWGRas.debug(128L, msg);
			System.out.println(sne.getMessage());
            TWGRas.debug(128L, sne.getMessage());
		}
		catch (ClassNotFoundException cnfe) {
            String msg = "Service node factory class: " + "com.syrerio.twg.libs.ServiceNodeLocalImplFactory" + " could not be found";
			System.out.println(msg);
            TWGRas.debug(128L, msg);
			System.out.println(cnfe.getMessage());
            TWGRas.debug(128L, cnfe.getMessage());
		}
		catch (IllegalAccessException iae) {
            String msg = "Service node implementation factory: " + "com.syrerio.twg.libs.ServiceNodeLocalImplFactory" + " could not be accessed";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(iae.getMessage());
            TWGRas.debug(128L, iae.getMessage());
		}
		catch (InstantiationException ie) {
            String msg = "Service node implementation factory: " + "com.syrerio.twg.libs.ServiceNodeLocalImplFactory" + " could not be instantiated";
			System.out.println(msg);
            TWGRas.debug(128L, msg);
			System.out.println(ie.getMessage());
            TWGRas.debug(128L, ie.getMessage());
		}
   }
   
   /**
    * Does nothing when the node is already null.
    */
   private void closeServiceNode()
   {
	   if (node != null) {
   	   try {
	   	   node.Close();
           String msg = "Service node: " + SERVICE_NODE_NAME + " closed successfully";
           TWGRas.debug(128L, msg);
           System.out.println(msg);
       }
       catch (ServiceNodeException sne) {
           String msg = "Service node: " + SERVICE_NODE_NAME + " could not be closed";
           System.out.println(msg);
           TWGRas.debug(128L, msg);
           System.out.println(sne.getMessage());
           TWGRas.debug(128L, sne.getMessage());
       }
       // Cleared even if Close threw, so the next ProcessEvent builds a new node instead of
       // reusing one that may be broken.
       node = null;
	   }
   }

   /**
    * A forward command that is also a queue element. The queue calls process to send it, and
    * CommandComplete reports the outcome and stops SerialBase.
    */
   private static class SubCommand extends Command implements QueueElement
   {
      /**
       * A log key of 0 means no audit end record is written.
       */
      private long logKey;  // The TWGActionStartInfo log key obtained when
                            //  action start logging occurred before the
                            //  command was queued

      public SubCommand(long cmdCode, long logKey)
      {
         super(cmdCode);
         this.logKey = logKey;
      }

      /**
       * A nonzero command return code produces SOFTWARE_COMMUNICATION_ERROR, shown in hex: a code
       * of 0x1F appears as X'1f'. Otherwise the remote return code decides between PAGING_FAILED
       * and a success end record.
       */
      public void CommandComplete()
      {
         String msg = "NumericalPager.CommandComplete(), command return code = " +
                       Long.toHexString(ReturnCode());
         TWGRas.debug(128L, msg);
         System.out.println(msg);

         // Log the action end for TWG audit support
         if (logKey != 0L)
         {
            if (ReturnCode() != 0L)
            {
               String parms[] = {"X'" + Long.toHexString(ReturnCode()) + "'"};
               TWGActionLogManager.actionComplete(
                  new TWGActionEndInfo(logKey,
                                       -2L,
                                       "SOFTWARE_COMMUNICATION_ERROR",
                                       BUNDLE_NAME,
                                       parms));
            }
            else
            {
               // The forward command returns the remote system
               // command return code as the first return value
               // parameter.
               if (NumOutputParms() >= 1)
               {
                  // Reads the first output parameter at offset 0 as an unsigned short. If there
                  // are no output parameters, no end record is logged at all.
                  long   rc = IntelByteBuffer.ReadUSHORT(OutputParm(0), 0);
                  if (rc != 0L)
                  {
                     String parms[] = {"X'" + Long.toHexString(rc) + "'"};
                     TWGActionLogManager.actionComplete(
                        new TWGActionEndInfo(logKey,
                                             -2L,
                                             "PAGING_FAILED",
                                             BUNDLE_NAME,
                                             parms));
                  }
                  else
                     TWGActionLogManager.actionComplete(
                        new TWGActionEndInfo(logKey,
                                             -1L));
               }
            }
         }
         
         // Send 'Stop Service' command to SvcMgr.
         if (node != null) {
         	// Pairs with the start request in ProcessEvent. It is sent asynchronously, whereas the
         	// start request uses SendCommand.
         	Command stopService = new Command(com.syrerio.twg.netipc.TWGSvcMgrServiceNode.SVCMGR_STOP_SERVICE);
			stopService.SetDestinationAddress("SvcMgr");

            // Sizes the buffer for the ASCIIZ form of the name, including its terminator, and
            // writes it from offset 0.
            byte[] buf = new byte[IntelByteBuffer.GetASCIIZLength("SerialBase")];
            IntelByteBuffer.WriteASCIIZ(buf, "SerialBase", 0);
			stopService.AttachInputParm(buf);
			try {
                node.SendAsynchCommand(stopService);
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
      
      // process() is implemented from QueueElement interface
      public void process(int qType)
      {
         // The queue calls process() when the command should be sent.
         // We just send the command to the ServiceNode.

	      try {
	          // qType is not used; the current queue length is logged before sending this command
	          // synchronously over the shared node.
	          TWGRas.debug(128L, "Numerical Pager command sent to serial port manager queue length=" + queue.elements());
	     	   
              node.SendCommand(this);
			}
			catch (InterruptedException ie) {
				String msg = "Connection failed while sending command to serial port manager";
                System.out.println(msg);
                TWGRas.debug(128L, msg);
				System.out.println(ie.getMessage());
                TWGRas.debug(128L, ie.getMessage());
			}
	      catch (ServiceNodeClosedException snce)
	      {
	         String msg = "Service Node: " + SERVICE_NODE_NAME + " closed";
	         System.out.println(msg);
                TWGRas.debug(128L, msg);
	         System.out.println(snce.getMessage());
                TWGRas.debug(128L, snce.getMessage());
	      }
	      catch (ServiceNodeException sne)
	      {
	         String msg = "Service Node: " + SERVICE_NODE_NAME + " exception";
	         System.out.println(msg);
                TWGRas.debug(128L, msg);
	         System.out.println(sne.getMessage());
                TWGRas.debug(128L, sne.getMessage());
	      }
      }

   }

}
