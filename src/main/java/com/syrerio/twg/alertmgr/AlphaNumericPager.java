/*
 * Carries out an alphanumeric-pager alert action as a TWGEventHandler. GetInfo declares five panel
 * parameters, ValidateParm checks each one, and ProcessEvent asks the service manager to start the
 * "SerialBase" service. When that succeeds, ProcessEvent builds a pager command from the
 * parameters and the expanded event text and puts it on a queue. SubCommand.process later sends it
 * through the service node, and CommandComplete reports the result to the action log and stops
 * "SerialBase". The static node and queue are shared by every instance and by the queued commands.
 * Init and ProcessEvent create the node, and Term closes it.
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
import java.util.TimeZone;

public class AlphaNumericPager implements TWGEventHandler
{
  /**
   * The parameter indexes 0 to 4 serve two purposes: GetInfo registers each parameter under its
   * index, and ProcessEvent and ValidateParm look parameters up by that index. For example,
   * MODEM_INIT is 4.
   */
  public static final int COM_PORT          = 0;
  public static final int DIAL_DIGITS       = COM_PORT+1;
  public static final int PIN_NUMBER        = DIAL_DIGITS+1;
  public static final int TEXT_MSG          = PIN_NUMBER+1;
  public static final int MODEM_INIT        = TEXT_MSG+1;
  
  private static final String BUNDLE_NAME   = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

  public static final String SERVICE_NODE_NAME = "TWGAlphaNumericPager";
  
  /**
   * This is the command code of the SubCommand that ProcessEvent queues for "SerialBase".
   */
  public static final long SERBASE_FORWARD_ALERT = 0x000000D3L;
  public static final long SERIAL_GENERALALERTFAIL = 0x0000FF00;
  
  /**
   * The node is static, so Init, Term, ProcessEvent and every queued SubCommand use the same one.
   * It is null before creation, after a failed creation and after Term.
   */
  private static ServiceNode node;
  /**
   * The queue is created lazily on the first ProcessEvent call, and Term does not reset it.
   */
  private static QueueBatch queue = null;

  /*****************************************************************************
   * Returns information definition for the action
   * @param info TWGActionInfo for the rule sub
   * @return true if successful, false otherwise
   *****************************************************************************/
  public boolean GetInfo(TWGActionInfo info)
  {
    info.setTitle("ALPHA_PAGER_ACTION_TITLE", "com.syrerio.twg.alertmgr.TWGEventServerBundle");

    // Build up list of COMM port selections.
    String[] portChoices = new String[4];
    // This builds the resource keys "COM_PORT1" through "COM_PORT4". A zero-based selection i
    // therefore stands for port i+1, which ProcessEvent relies on when it sets the packet's port.
    for (int i = 0; i < portChoices.length; i++)
    {
      portChoices[i] = new StringBuffer().append("COM_PORT").
                       append(i+1).toString();
    }

    info.addParm(new TWGActionParmDropDown(COM_PORT,
                                           "ALPHA_PAGER_ACTION_LABEL_COM_PORT",
                                           "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                                         null, null, portChoices,
                                         "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                                         COM_PORT));

    info.addParm(new TWGActionParmTextBox(DIAL_DIGITS,
                                          "ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS",
                                          "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                                        null, null, null));  

    info.addParm(new TWGActionParmTextBox(PIN_NUMBER,
                                          "ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER",
                                          "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                                        null, null, null));  

    info.addParm(new TWGActionParmTextBox(TEXT_MSG,
                                          "ALPHA_PAGER_ACTION_LABEL_TEXT_MSG",
                                          "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                                        null, null, null));  

    // Only the modem init field has a sublabel, and ValidateParm treats it as the one optional
    // text field.
    info.addParm(new TWGActionParmTextBox(MODEM_INIT,
                                        "ALPHA_PAGER_ACTION_LABEL_MODEM_INIT",
                                        "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                                        "ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT",
                                        "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                                        null));  
    
    info.setPersistent();
    info.setExtendedLogging();
    
    return true;
  }

  /*****************************************************************************
   * Processes an event for this action
   * @param event the event to process
   * @param info TWGActionInfo for the rule sub
   * @return true if successful, false otherwise
   *****************************************************************************/
  public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
  {
    // The result stays false on every path except the one that enqueues the pager command.
    boolean result = false;
    
    // Creation is retried here so that a failed Init or an earlier Term does not disable the
    // action. createServiceNode can still leave node null, which the check below guards against.
    if (node == null)
      createServiceNode();
      
    if (queue == null)
      queue = new QueueBatch("AlphaNumericPager", 1, true, 15000);
    
    try
    {
      if (node != null)
      {
        // First start the SerialBase service
        String destination = "SerialBase";
        
        // Command code 0x0101 goes to "SvcMgr" to start a service. The matching 0x0102 stop is
        // sent from SubCommand.CommandComplete after the pager command finishes.
        Command startService = new Command(0x0101L);
        startService.SetDestinationAddress("SvcMgr");
        // The buffer is sized for the null-terminated service name, which is written as the single
        // input parameter.
        IntelByteBuffer buf =
        		new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength(destination));
        buf.WriteASCIIZ(destination);
        startService.AddInputParm(buf.GetBuffer());
        startService.SetTimeOut(1000);
        
        String msg = "Sending start request to service manager";
        TWGRas.debug(128L, msg);
        System.out.println(msg);
        
        // An interruption is only logged and not rethrown. The decision below therefore rests on
        // whatever return code the command holds.
        try
        {
          node.SendCommand(startService);
        }
        catch (InterruptedException ie)
        {
          msg = "Connection failed while sending command to Service Manager";
          System.out.println(msg);
          TWGRas.debug(128L, msg);
          System.out.println(ie.getMessage());
          TWGRas.debug(128L, ie.getMessage());
        }
        
        // Only a zero return code from the start request leads to the pager command being built.
        if (startService.ReturnCode() == 0L)
        {
          PagerPacket packet = new PagerPacket(132);
          
          TWGActionParmDropDown parmDD =
            (TWGActionParmDropDown)info.getParm(COM_PORT);
          
          // getSelected is zero-based, so selection 2 becomes port 3. ValidateParm rejects a
          // selection of -1, which would otherwise give port 0.
          short port = (short)(parmDD.getSelected()+1);
          packet.setComPort(port);
          
          TWGActionParmTextBox parmTB =
            (TWGActionParmTextBox)info.getParm(DIAL_DIGITS);
          // Separator characters are stripped before dialing, so "(12) 345-67" becomes "1234567".
          String dialDigits = removeSpecialChars(parmTB.getValue());
          packet.setPhoneNumber(dialDigits);
          
          parmTB = (TWGActionParmTextBox)info.getParm(PIN_NUMBER);
          // The PIN goes into the packet as typed and untrimmed. ValidateParm trims it only to
          // check its length.
          String pagerId = parmTB.getValue();
          packet.setName(pagerId);
          
          buf = packet.toIntelByteBuffer();

          // The command carries the action's log key so that CommandComplete can close the
          // matching log entry once the paging outcome is known.
          SubCommand pagerCmd = new SubCommand(SERBASE_FORWARD_ALERT, info.getLogKey());
          pagerCmd.AddInputParm(buf.GetBuffer());
          
          parmTB = (TWGActionParmTextBox)info.getParm(TEXT_MSG);
          
          info.getTargetLocale();
          TimeZone timeZone = info.getTargetTimeZone();
          
          // The message template is expanded against the event using the target's time zone. This
          // happens at send time, so the 256-character check in ValidateParm applies only to the
          // template.
          String message = event.expandString(parmTB.getValue(), timeZone);
                    
          byte[] messageBytes = null;
          try
          {
            // The input parameters are added in a fixed order: packet, message, then the optional
            // modem init. If the "UTF8" charset is unavailable, the platform default encoding is
            // used instead.
            messageBytes = message.getBytes("UTF8");
          }
          catch (UnsupportedEncodingException uee)
          {
            messageBytes = message.getBytes();
          }
          pagerCmd.AddInputParm(messageBytes);
          
          //  Send modem init string if in panel;
          parmTB = (TWGActionParmTextBox)info.getParm(MODEM_INIT);
          String modemInit = parmTB.getValue();
          // A null or empty init string is left out, so the command carries only two input
          // parameters.
          if (modemInit != null && !modemInit.equals(""))
          {
            byte[] modemInitBytes = null;
            
            try
            {
              modemInitBytes = modemInit.getBytes("UTF8");
            }
            catch (UnsupportedEncodingException uee)
            {
              modemInitBytes = modemInit.getBytes();
            }
          
            pagerCmd.AddInputParm(modemInitBytes);
          }
          
          pagerCmd.SetDestinationAddress("SerialBase");
          // The timeout is 240000 ms, which is four minutes. This is much longer than the 1000 ms
          // allowed for the start request.
          pagerCmd.SetTimeOut(240000);

          // The queue sends the command to the node when it processes it.
          queue.enqueue(pagerCmd);          
         
          // True means only that the command was queued. Whether the page succeeded is reported
          // later through the action log in CommandComplete.
          result = true;                
        }
        else
        {
          // A non-zero start return code is logged and nothing is queued, so the method returns
          // false.
          msg = new StringBuffer().append("Requested service ").
                                   append(destination).
                                   append(" could not be started").toString();
          TWGRas.debug(128L, msg);
          System.out.println(msg);
        }
      }
    }
    catch (ServiceNodeClosedException snce)
    {
      String msg = "Service Node: TWGAlphaNumericPager closed";
      System.out.println(msg);
      TWGRas.debug(128L, msg);
      System.out.println(snce.getMessage());
      TWGRas.debug(128L, snce.getMessage());
    }
    catch (ServiceNodeException sne)
    {
      String msg = "Service Node: TWGAlphaNumericPager exception";
      System.out.println(msg);
      TWGRas.debug(128L, msg);
      System.out.println(sne.getMessage());
      TWGRas.debug(128L, sne.getMessage());
    }
    
    return result; 
  }

  /*****************************************************************************
   * Initializes the action
   * @return true if successful, false otherwise
   *****************************************************************************/
  public boolean Init()
  {
    // This always returns true, even if node creation failed, because ProcessEvent retries the
    // creation.
    createServiceNode();
    
    return true;
  }

  /*****************************************************************************
   * Terminates the action
   * @return true if successful, false otherwise
   *****************************************************************************/
  public boolean Term()
  {
    // This closes and clears the shared node but leaves the queue in place.
    closeServiceNode();
    
    return true;
  }

  /*****************************************************************************
   * Validates a parameter to the action
   * @param ap The parameter to be validated
   * @return Error message if not successful, null otherwise
   *****************************************************************************/
  public TWGMessage ValidateParm(TWGActionParm ap)
  {
    // ValidateParm returns the first failing message for the parameter's index, or null when the
    // value is acceptable. Indexes outside 0 to 4 always pass.
    int index = ap.getIndex();

    switch (index)
    {
      case COM_PORT:
        TWGActionParmDropDown parmDD = (TWGActionParmDropDown)ap;
        int portIndex = parmDD.getSelected();
        // A selection of -1 means no port was selected, which is reported as a required-input
        // error.
        if (portIndex == -1)
        {
	  System.out.println(new StringBuffer().append(ap.getLabel()).
                                                append(" = ").
	                                        append("<nothing selected>").toString());
	  // Add error message
          return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
        }
	else
	  System.out.println(new StringBuffer().append(ap.getLabel()).
                                                append(" = ").
	                                        append(parmDD.getItem(portIndex)).toString());
        break;
	
      case DIAL_DIGITS:
	{
	  TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
	  String value = parmTB.getValue();
	  System.out.println(new StringBuffer().append(ap.getLabel()).
                                                append(" = ").
	                         append((parmTB.getValue()!=null)?parmTB.getValue():"null").toString());
	  
	   // The raw value is checked first, then trimmed and stripped of separators. For example, "
	   // ( ) " strips to "" and is rejected as required. A stripped length of 35 is accepted and
	   // 36 is rejected.
	   if ((value == null) || (value.equals("")))
             return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
           else
           {
	     String tapAccessNumber = value.trim();
             tapAccessNumber = removeSpecialChars(tapAccessNumber);

             if (tapAccessNumber.length() == 0)
               return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);

             if (tapAccessNumber.length() > 35)
               return new TWGMessage("VALIDATE_INVALID_LENGTH", BUNDLE_NAME);
           }
         }
	 break;

      case PIN_NUMBER:
	{
	  TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
	  String value = parmTB.getValue();
	  System.out.println(new StringBuffer().append(ap.getLabel()).
                                                append(" = ").
	                         append((parmTB.getValue()!=null)?parmTB.getValue():"null").toString());
	  
	  if ((value == null) || (value.equals("")))
            return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
          else
          {
	    // The PIN is trimmed, so a value of only spaces counts as missing. Up to 39 characters are
	    // allowed.
	    String PIN = value.trim();

            if (PIN.length() == 0)
	     return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
            
            if (PIN.length() > 39)
              return new TWGMessage("VALIDATE_INVALID_LENGTH", BUNDLE_NAME);
	  }
        }  	
        break;

      case TEXT_MSG:
        {
	  TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
	  String value = parmTB.getValue();
	  System.out.println(new StringBuffer().append(ap.getLabel()).
                                                append(" = ").
	                         append((parmTB.getValue()!=null)?parmTB.getValue():"null").toString());

          if ((value == null) || (value.equals("")))
            return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
          else
          {
	    // The message is trimmed only to check its length, up to 256 characters. There is no
	    // zero-length check after trimming, so a message of only spaces passes.
	    String text = value.trim();

            if (text.length() > 256)
              return new TWGMessage("VALIDATE_INVALID_LENGTH", BUNDLE_NAME);
          }
        }  	
        break;


      case MODEM_INIT:
      {
        TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
	String value = parmTB.getValue();
	System.out.println(new StringBuffer().append(ap.getLabel()).
                                                append(" = ").
	                         append((parmTB.getValue()!=null)?parmTB.getValue():"null").toString());

        // A null or empty init string passes. The length is not trimmed, so spaces count toward
        // the 40-character limit.
        if (value != null && (!value.equals("")) && value.length() > 40)
          return new TWGMessage("VALIDATE_INVALID_LENGTH", BUNDLE_NAME);
      }

    }
    
    return null;
  }
  
  /**
   * Removes any non-legal characters from dialable phone number.
   */
  public static String removeSpecialChars(String phoneNumber)
  {
    // The default list of characters removed is space, '[', ']', '(', ')' and '-'.
    return removeSpecialChars(phoneNumber, " []()-");
  }
  
  /**
   * Removes any non-legal characters from dialable phone number.
   */
  public static String removeSpecialChars(String phoneNumber, String hitList)
  {
    // A null input is returned unchanged. Otherwise each character is kept only if it does not
    // appear in hitList, so "1-800 (555)" becomes "1800555", and an empty hitList keeps
    // everything.
    if (phoneNumber != null)
    {
      int lenPhoneNumber = phoneNumber.length();
      StringBuffer dialDigits = new StringBuffer(lenPhoneNumber);

      // Remove unnecessary characters.
      for (int index = 0; index < lenPhoneNumber; index++)
      {
        char hit = phoneNumber.charAt(index);
        if (-1 == hitList.indexOf(hit))
          dialDigits.append(hit);
      }
      return dialDigits.toString();
    }
    else
      return phoneNumber;
  }
  
  /**
   * The service node factory is loaded by class name and installed globally before the node is
   * built. On any of the four caught failures the failure is logged, node is left as it was, and
   * the caller sees no exception.
   */
  private void createServiceNode()
  {
    try
    {
      // Create a node to communicate with and start the serial base service
      Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
      ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();
      
      ServiceNode.SetServiceNodeFactory(fct);

      node = new ServiceNode(SERVICE_NODE_NAME);
      if (node != null)
      {
        String msg = "Service node: " + SERVICE_NODE_NAME + " created successfully";
        TWGRas.debug(128L, msg);
        System.out.println(msg);
      }
      else
      {
        String msg = "Service node: " + SERVICE_NODE_NAME + " was not created";
        TWGRas.debug(128L, msg);
        System.out.println(msg);
      }
    }
    catch (ServiceNodeException sne)
    {
      String msg = "Service node: " + SERVICE_NODE_NAME + " could not be created";
      System.out.println(msg);
      TWGRas.debug(128L, msg);
      System.out.println(sne.getMessage());
      TWGRas.debug(128L, sne.getMessage());
    }
    catch (ClassNotFoundException cnfe)
    {
      String msg = "Service node factory class: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be found";
      System.out.println(msg);
      TWGRas.debug(128L, msg);
      System.out.println(cnfe.getMessage());
      TWGRas.debug(128L, cnfe.getMessage());
    }
    catch (IllegalAccessException iae)
    {
      String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be accessed";
      System.out.println(msg);
      TWGRas.debug(128L, msg);
      System.out.println(iae.getMessage());
      TWGRas.debug(128L, iae.getMessage());
    }
    catch (InstantiationException ie)
    {
      String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be instantiated";
      System.out.println(msg);
      TWGRas.debug(128L, msg);
      System.out.println(ie.getMessage());
      TWGRas.debug(128L, ie.getMessage());
    }    
  }
  
  /**
   * node is cleared even if Close throws, so the next ProcessEvent builds a fresh node.
   */
  private void closeServiceNode()
  {
    if (node != null)
    {
      try
      {
        // Close service node
        node.Close();
        String msg = "Service node: " + SERVICE_NODE_NAME + " closed successfully";
        TWGRas.debug(128L, msg);
        System.out.println(msg);
      }
      catch (ServiceNodeException sne)
      {
        String msg = "Service node: " + SERVICE_NODE_NAME + " could not be closed";
        System.out.println(msg);
        TWGRas.debug(128L, msg);
        System.out.println(sne.getMessage());
        TWGRas.debug(128L, sne.getMessage());
      }
      node = null;
    }
  }
  
  /**
   * SubCommand is a Command that can also sit on the queue. It keeps the action's log key so that
   * completion can be recorded against the right log entry.
   */
  private static class SubCommand extends Command implements QueueElement
  {
    private long logKey;
    
    public SubCommand(long cmdCode, long logKey)
    {
      super(cmdCode);
      this.logKey = logKey;
    }
    
    /**
     * A log key of zero means no action-log entry exists, so no outcome is reported, but the
     * SerialBase stop request is still sent.
     */
    public void CommandComplete()
    {
      String msg = new StringBuffer().append("AlphaNumericPager.CommandComplete(), command return code = ").
                                      append(Long.toHexString(ReturnCode())).toString();
      TWGRas.debug(128L, msg);
      System.out.println(msg);
      
      if (logKey!= 0)
      {
        // A non-zero transport return code is reported as SOFTWARE_COMMUNICATION_ERROR, with the
        // code in lowercase hex. For example, 31 becomes "X'1f'".
        if (ReturnCode() != 0L)
        {
          String[] parms = {new StringBuffer().append("X'").
                                               append(Long.toHexString(ReturnCode())).
                                               append("'").toString()};
          TWGActionLogManager.actionComplete(
            new TWGActionEndInfo(logKey,
                                 -2L,
                                 "SOFTWARE_COMMUNICATION_ERROR",
                                 BUNDLE_NAME,
                                 parms));
        }
        else
        {
          // When there are no output parameters, nothing is logged. Otherwise output parameter 0,
          // read as an unsigned short at offset 0, is the paging status. A non-zero status gives
          // PAGING_FAILED with status -2L, and zero closes the entry with -1L.
          if (NumOutputParms() >= 1)
          {
            // First parmameter should always be the paging return status code.
            long rc = IntelByteBuffer.ReadUSHORT(OutputParm(0), 0);
            
            if (rc != 0L)
            {
              String[] parms = {new StringBuffer().append("X'").
                                                   append(Long.toHexString(rc)).
                                                   append("'").toString()};
              TWGActionLogManager.actionComplete(
                new TWGActionEndInfo(logKey,
                                     -2L,
                                     "PAGING_FAILED",
                                     BUNDLE_NAME,
                                     parms));
            }
            else
            {
  	      TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey,
                                                                     -1L));
            }
        }
      }
      }

      // The stop request is sent asynchronously whatever the outcome, to balance the start request
      // made in ProcessEvent. Its service name is written into a null-terminated buffer at offset
      // 0.
      if (node != null)
      {
        // Stop the SerialBase service
        Command stopService = new Command(0x0102L);
        stopService.SetDestinationAddress("SvcMgr");
        byte[] buf = new byte[IntelByteBuffer.GetASCIIZLength("SerialBase")];
        IntelByteBuffer.WriteASCIIZ(buf, "SerialBase", 0);
        stopService.AttachInputParm(buf);
        
        try
        {
          node.SendAsynchCommand(stopService);
        }
        catch(InterruptedException e)
        {
          System.out.println(e.getMessage());
          TWGRas.debug(128L, e.getMessage());
        }
        catch(ServiceNodeClosedException e)
        {
          System.out.println(e.getMessage());
          TWGRas.debug(128L, e.getMessage());
        }
        catch(ServiceNodeException e)
        {
          System.out.println(e.getMessage());
          TWGRas.debug(128L, e.getMessage());
        }
      }
    }
    
    /**
     * process sends the command synchronously over the shared node, logging the current queue
     * length first. Send failures are only logged and are not passed back to the queue.
     */
    public void process(int qType)
    {
      try
      {
        TWGRas.debug(128L, 
                     new StringBuffer().
                     append("AlphaNumeric Pager command sent to serial port manager queue length=").
                     append(queue.elements()).toString());
        
        node.SendCommand(this);
      }
      catch (InterruptedException ie)
      {
        String msg = "Connection failed while sending command to serial port manager";
        System.out.println(msg);
        TWGRas.debug(128L, msg);
        System.out.println(ie.getMessage());
        TWGRas.debug(128L, ie.getMessage());
      }
      catch (ServiceNodeClosedException snce)
      {
        String msg = "Service Node: TWGAlphaNumericPager closed";
        System.out.println(msg);
        TWGRas.debug(128L, msg);
        System.out.println(snce.getMessage());
        TWGRas.debug(128L, snce.getMessage());
      }
      catch (ServiceNodeException sne)
      {
        String msg = "Service Node: TWGAlphaNumericPager exception";
        System.out.println(msg);
        TWGRas.debug(128L, msg);
        System.out.println(sne.getMessage());
        TWGRas.debug(128L, sne.getMessage());
      }
    }
  }
}
