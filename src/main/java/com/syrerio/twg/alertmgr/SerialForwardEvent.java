package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.log.TWGRas;

/**
 * This class is used to send events to the serial port manager to
 * be forwarded over a serial port.
 *
 */
public class SerialForwardEvent implements TWGEventHandler
{
    /**
     * index of the connection name parameter
     */
    private final static int CONNECTION_NAME = 0;
    
    /** 
     * The bundle to use for strings in this dialog. 
     */
    private final static String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle"; //$NON-NLS-1$
    
    /**
     * This event handler's service node name
     */
    public static final String SERVICE_NODE_NAME = "TWGForwardEvent";
    
    /**
     * the command sent to the serial port manager to forward an event.
     */
    public static final long SERBASE_FORWARD_ALERT = 211;
    
    /**
     * Only used when validating the connection name, this is a command
     * (sent to the serial port manager) to which the serial port manager will respond 
     * with data containing the connection names that are defined to it.
     */
    public static final long SERBASE_RETURNCALLINFO = 11;
    
    /**
     * This function returns information for the event server to display
     * in the event server console.
     */
    public boolean GetInfo(TWGActionInfo info) 
    {
        info.setTitle("SERIAL_FORWARD_EVENT_ACTION_TITLE", BUNDLE_NAME);
        info.addParm(
            new TWGActionParmTextBox(
                SerialForwardEvent.CONNECTION_NAME,
                "SERIAL_FORWARD_EVENT_ACTION_LABEL_CONN_NAME",
                BUNDLE_NAME,
                null,
                null,
                null));
        
        return true;
    }
    
    /**
     * The event notifier calls this method to process events.
     * The event handler for an event type is called when event notifier finds
     * an event that matches.
     * @param event the event instance being processed
     * @param info information about the action, as set up by GetInfo
     */
    public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
    {
    	// result is never set to true, so this handler always reports false to its caller.
    	boolean result = false;
        
        try
        {
            // The implementation factory must be set before the service name is created
            Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
            ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();
            ServiceNode.SetServiceNodeFactory(fct);
        
            // Now create the service node
            ServiceNode node = new ServiceNode(SERVICE_NODE_NAME);
            if (node != null)
            {
                String msg = "Service node: " + SERVICE_NODE_NAME
                    + " created successfully";
                TWGRas.debug(128L, msg);
                System.out.println(msg);
                
                String destination = "SerialBase";

                // If Serial Base is not started yet, start it.
                Command startService = new Command(com.syrerio.twg.netipc.TWGSvcMgrServiceNode.SVCMGR_START_SERVICE);
                startService.SetDestinationAddress("SvcMgr");
                IntelByteBuffer buf = new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength(destination));
                buf.WriteASCIIZ(destination);
                startService.AddInputParm(buf.GetBuffer());
                // Waits at most 1000 for the service manager to answer the start request.
                startService.SetTimeOut(1000);

                msg = "Sending start request to service manager";
                TWGRas.debug(128L, msg);
                System.out.println(msg);
                try
                {
                    // An interrupted send is only logged. The return code check below then decides
                    // whether forwarding happens.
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
                
                // Forwarding happens only when SerialBase was started or was already running, as
                // reported by the service manager.
                if (startService.ReturnCode() == 0) 
                {
                    // Send the event to the Serial Port Manager 

                    // Create the ForwardEvent command and send it to the Serial Port Manager
                    // The command will contain a call record and a twgevent.
                    PagerPacket packet = new PagerPacket(131);
                                        
                    // Get connection name user entered into the twgalertmgr GUI 
                    TWGActionParmTextBox parmTB = (TWGActionParmTextBox) info.getParm(CONNECTION_NAME);
                    packet.setName(parmTB.getValue());
                    
                    // Write out the callrecord in an intel byte buffer
                    Command pageCmd = new Command(SerialForwardEvent.SERBASE_FORWARD_ALERT);
                    buf = packet.toIntelByteBuffer();                    
                    // Input parameter order matters: the call record comes first, followed by the
                    // event.
                    pageCmd.AddInputParm(buf.GetBuffer());
                    
                    // Write out the event in an intel byte buffer
                    TWGBaseEvent baseEvent = new TWGBaseEvent(event);
                    pageCmd.AddInputParm(baseEvent.toIntelByteBuffer().GetBuffer());
                    
                    // Send the command to Serial Base
                    pageCmd.SetDestinationAddress("SerialBase");
			        try
			        {
			            node.SendCommand(pageCmd);
                        System.out.println(
                             "Event forwarded to serial port manager via connection '"
                             + parmTB.getValue() + "'");		            
			        }
			        catch (InterruptedException ie)
			        {
                        msg = "Connection failed while sending command to serial port manager";
			            System.out.println(msg);
			            TWGRas.debug(128L, msg);
			            System.out.println(ie.getMessage());
			            TWGRas.debug(128L, ie.getMessage());
			        }                   
                }
                else
                {
                    msg = "Requested service " + destination + " could not be started";
                    TWGRas.debug(128L, msg);
                    System.out.println(msg);
                }
                        
                // The node is closed on both the success and the failure path, but not when an
                // exception is thrown after it was created.
                node.Close();
                msg = "Service node: " + SERVICE_NODE_NAME + " closed successfully";
                TWGRas.debug(128L, msg);
                System.out.println(msg);
            }
        }
        catch (ServiceNodeException sne)
        {
            // This message names LocalAct even though the node is created as TWGConnectionTest or
            // TWGForwardEvent.
            String msg = "Service node: LocalAct could not be created";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(sne.getMessage());
            TWGRas.debug(128L, sne.getMessage());            
        }
        catch (java.lang.ClassNotFoundException cnfe)
        {
            String msg = "Service node factory class: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be found";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(cnfe.getMessage());
            TWGRas.debug(128L, cnfe.getMessage());            
        }
        catch (java.lang.IllegalAccessException iae)
        {
            String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be accessed";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(iae.getMessage());
            TWGRas.debug(128L, iae.getMessage());            
        }
        catch (java.lang.InstantiationException ie)
        {
            String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be instantiated";
            System.out.println(msg);
            TWGRas.debug(128L, msg);
            System.out.println(ie.getMessage());
            TWGRas.debug(128L, ie.getMessage());            
        }
        
        return result;
    }
    
    /**
     * This method is called by the event handler manager when the event
     * handler is registered.  Your implementation should perform any
     * initialization that is necessary for the event handler.
     * @return true if the registration was successful.  false indicates
     * that the registration failed, and serious problems will occur when
     * any ProcessEvent calls are made.
     */
    public boolean Init()
    {
        return true;
    }
    
    /**
     * this method is called by the event handler manager when the program
     * is being shutdown.  Subclasses should not assume that ProcessEvent
     * won't be called after this method is called.
     * @return success or failure used by the framework to decide if the
     * shutdown might be canceled.
     */
    public boolean Term()
    {
        return true;
    }
    
    /**
     * Validates the connection name parameter of the event action.
     * Use the callinfo command to get the list of valid connection names and
     * look for a connection name that matches the one that was passed
     */
    public TWGMessage ValidateParm(TWGActionParm ap)
    {
        TWGMessage result = null;
        ServiceNode node = null;
        int parmIndex = ap.getIndex();
        String ConnectionName = null;
        IntelByteBuffer buf;
        CallRecord connection;
        // Connection entries start at output parameter 4, and parameter 3 holds their count.
        int LENGTH_OFFSET = 4;
        String connectionName;
        boolean MatchFound = false;
        
        // Connection name
        TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
        ConnectionName = parmTB.getValue();

        // Returning here skips all contact with the serial port manager.
        if ((ConnectionName == null) || (ConnectionName.equals(""))) 
        {
            result = new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
            
            return result;
        }        

        try
        {
            // The implementation factory must be set before the service name is created
            Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
            ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();
        	ServiceNode.SetServiceNodeFactory(fct);           
            node = new ServiceNode("TWGConnectionTest");
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            System.out.println("ERROR: Exception creating ServiceNode\n");
            // If the service node cannot be set up, result is still null, so the name is accepted
            // without being checked.
            return result;
        }
        
        if (!node.Create())
        {
            System.out.println("ERROR: Can't initialize connection\n");
            // A failed Create also accepts the name unchecked.
            return result;
        }

        
        // Create the RETURNCALLINFO command, send it to the Serial Port Manager.
        // The SPM will reply with a list.
        Command callinfoCmd = new Command(SerialForwardEvent.SERBASE_RETURNCALLINFO);
        
        callinfoCmd.SetDestinationAddress("SerialBase");
        try
        {
            node.SendCommand(callinfoCmd);
            System.out.println("Sending Return Callinfo command to Serial Base...");
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            System.out.println("ERROR: Exception sending RETURNCALLINFO Command\n");
        }
        
        // If SerialBase does not answer, MatchFound stays false and the name is reported as
        // invalid.
        if (callinfoCmd.ReturnCode() == 0)
        {            
            //  Read the number of connection entries from outputparm 3 of return probe and
            //  create an IntelByteBuffer with it.  This is used to break out each 
            //  connection individually.
            buf = new IntelByteBuffer(callinfoCmd.OutputParm(3));
            // The count is read as a LONG at the start of output parameter 3.
            int numCallEntries = buf.ReadLONG();
            
            // If we have at least one entry then read the entries
            if (numCallEntries > 0)
            {
                // Look for a connection with the entered name
                for (int EntryCounter = 0; EntryCounter < numCallEntries; ++EntryCounter)
                {
                    // Read individual connection entries into an
                    // IntelByteBuffer and create a callrecord from it.
                    buf = new IntelByteBuffer(callinfoCmd.OutputParm(EntryCounter + LENGTH_OFFSET));
                    connection  = new CallRecord(buf);
                    
                    // If the connection name matches, its a valid connection name
                    connectionName = connection.getNameAsString();
                    // The comparison is exact and case-sensitive, and the first match ends the
                    // search.
                    if(connectionName.equals(ConnectionName))
                    {
                        MatchFound = true;
                        break;
                    }
                }            
            }
        }
        else  
        {
            System.out.println("No good response from Serial Base");
        }
        
        // Close the service node
        try
        {
            // The node is closed before the result is built, so a close failure is only logged.
            node.Close();
            System.out.println("Service node closed successfully\n");
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            System.out.println("ERROR: Exception closing service node\n");
        }
               
        if (!MatchFound)
        {
            result = new TWGMessage("VALIDATE_INVALID_CONN_NAME", BUNDLE_NAME);
        }
        
        return result;
    }   
}
