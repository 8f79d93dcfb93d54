/*
 * Defines an alert action that pops up a message, carrying the event that triggered it, for a list
 * of users. GetInfo declares three parameters: a message text box, a user list text box, and a
 * delivery drop-down with immediate-only and next-logon choices. ValidateParm checks each
 * parameter as it is entered, and ProcessEvent reads them back by the same indices. ProcessEvent
 * installs a local service node factory by reflection, opens a node, and builds a
 * CreatePopupEventCmd with the expanded message and the serialized event. It then sends the
 * command, maps the return code to a log key and status, completes the action log entry and closes
 * the node. Init, Term and PeriodicNote do no work and report success.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.CreatePopupEventCmd;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.log.TWGRas;

import java.util.TimeZone;

public class PopupEvent implements TWGEventHandler
{
    // Parameters
	private static final int MESSAGE       = 0;
	/**
	 * These indices are both the ids given to the parameters in GetInfo and the keys that
	 * ProcessEvent passes to getParm and ValidateParm switches on, so all three places must agree.
	 */
	private static final int USER_ACCTS    = 1;
	private static final int DELIVERY      = 2;

	/**
	 * Resource bundle that resolves every key used here: the action title and labels, the delivery
	 * choices, validation messages and the action log messages.
	 */
	private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle"; 

	/**
	 * Name of the service node that ProcessEvent opens for each event it handles.
	 */
	public static final String SERVICE_NODE_NAME = "PopupEvent";

	public boolean GetInfo( TWGActionInfo info )
	{
		info.setTitle("POPUP_EVENT_ACTION_TITLE", BUNDLE_NAME);
		info.addParm(new TWGActionParmTextBox(MESSAGE, "POPUP_EVENT_ACTION_LABEL_MESSAGE",	BUNDLE_NAME, null, null, null));  
		info.addParm(new TWGActionParmTextBox(USER_ACCTS, "POPUP_EVENT_ACTION_LABEL_USER", 
                        BUNDLE_NAME, "POPUP_EVENT_ACTION_SUBLABEL_USER",    BUNDLE_NAME, null));
    // Drop-down item order matters: ProcessEvent treats index 1 (POPUP_NEXT_LOGON) as deferred
    // delivery and any other index as immediate only.
    String[] delivery = {"POPUP_IMMED_ONLY", "POPUP_NEXT_LOGON"};	    	
		info.addParm(new TWGActionParmDropDown(DELIVERY, "POPUP_EVENT_ACTION_LABEL_DELIVERY",
                                                      BUNDLE_NAME, null, null,
                                                      delivery, BUNDLE_NAME, 0));
    // Set extended logging
    info.setExtendedLogging();
    
		return true;
	}

	public boolean ProcessEvent( TWGEvent event, TWGActionInfo info )
	{
	  boolean result = false;
    try
    {
      // The factory is loaded by name and installed through SetServiceNodeFactory before the node
      // is constructed, so the node is built by the local implementation. If the class is missing,
      // inaccessible or cannot be instantiated, control goes to the matching catch below and the
      // method returns false.
      Class c = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
      ServiceNodeImplFactory Fct = (ServiceNodeImplFactory) c.newInstance();
      ServiceNode.SetServiceNodeFactory(Fct);
      ServiceNode Node = new ServiceNode(PopupEvent.SERVICE_NODE_NAME);
      if ( Node != null )
      {  
        String msg = "Service node: " + PopupEvent.SERVICE_NODE_NAME + " created successfully";
        TWGRas.debug(128L, msg);
        System.out.println(msg);        
        // Retrieve the parameters 
        StringValueSet UserAccts = null;
      
        // Retrieve the list of assignees.  
        TWGActionParmTextBox PrimaryParm = (TWGActionParmTextBox) info.getParm(USER_ACCTS);
        // The raw text of the user parameter is parsed into a set of user ids, which becomes the
        // recipient set of the popup command.
        UserIdListString sl = new UserIdListString( PrimaryParm.getValue());
        UserAccts = sl.getSetOfUserIDs();
      
        // Get the delivery option 
        boolean immedOnly = true;
        TWGActionParmDropDown DeliveryParm = (TWGActionParmDropDown) info.getParm(DELIVERY);  
        int dlvryIndex = DeliveryParm.getSelected();
        // For example, index 1 sets immedOnly to false, while index 0 leaves it true.
        if (dlvryIndex == 1)
          immedOnly = false;

        // Set-up the title of the popup        
        String Title = "POPUP_WINDOW_TITLE";
        // The title is passed as a bundle key together with this key path, so the receiver
        // resolves it. PopupText instead passes the user's literal title text and a null key path.
        String TitleKeyPath = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
      
        // Set-up the message to display in the popup
        PrimaryParm = (TWGActionParmTextBox) info.getParm(MESSAGE);
        info.getTargetLocale();
        TimeZone timeZone  = info.getTargetTimeZone();
        // The message parameter is a template that the event expands, and time values are rendered
        // in the action target's time zone.
        String messageString = event.expandString( PrimaryParm.getValue(), timeZone );

        // Set-up the data handler   
        String DataHandlerName = null;
        DataValue[] DataHandlerParms = null;
        DataHandlerName = "com.syrerio.twg.alertmgr.TWGEventPopupPanel";
        DataHandlerParms = new DataValue[1];
        // The whole event is serialized into an IntelByteBuffer and wrapped as the single data
        // handler parameter. This lets the TWGEventPopupPanel handler named above receive the
        // event along with the popup text.
        IntelByteBuffer buffer = event.toIntelByteBuffer();
        DataHandlerParms[0] = new TWGByteArray(buffer.GetBuffer(), 0, buffer.GetBuffer().length);
      
        // Create the command and send it.
        CreatePopupEventCmd popupEvt = null;
        popupEvt = new CreatePopupEventCmd(Title,   messageString,   TitleKeyPath, 
                                          null, DataHandlerName, DataHandlerParms,
                                          UserAccts, immedOnly, true);
          
        String logMessage = null;
        msg = "Sending popup request to server for : " + UserAccts;
        TWGRas.debug(128L, msg);
        System.out.println(msg);
        try
        {
          // Only InterruptedException is caught here. It sets the connection-died log key and then
          // falls through to the return code handling below.
          Node.SendCommand( popupEvt );
        }
        catch(InterruptedException ie)
        {
          logMessage = "POPUP_FAILED_CONN_DIED";
          msg = "Connection failed while sending command to TWGServer";
          System.out.println(msg);
          TWGRas.debug(128L, msg);
          System.out.println(ie.getMessage());
          TWGRas.debug(128L, ie.getMessage());
        }

        // retrieve the return code
        TWGActionEndInfo endInfo;
        // The return code is read after the send attempt. Code 0 is success, 3 means a user was
        // not found, 2 means invalid parameters, and anything else is unknown.
        long RC = popupEvt.ReturnCode();
        // Every failure keeps status at -2. Only return code 0 switches it to -1 and sets result
        // to true.
        long status = -2L; // default	
        switch((int) RC)
        {
          case 0:
            result = true;
            logMessage = "POPUP_SUCCESSFUL";   
            long eventObjID = popupEvt.getEventObjectID();     
            status = -1L;  // return value if no errors      
            msg = "Event has been sent; EventId = " + eventObjID;
            TWGRas.debug(128L, msg);
            break;
           
          case 3:
            logMessage = "POPUP_FAILED_USER_LIST";
            msg = "Popup Event failed; user not found";
            TWGRas.debug(128L, msg);
            break;

          case 2:
            logMessage = "POPUP_FAILED_INVALID_PARMS";
            msg = "Popup Event failed; invalid parameters";
            TWGRas.debug(128L, msg);
            break;

          default:
            logMessage = "POPUP_FAILED_UNKNOWN";
            msg = "Popup Event failed; reason unknown";
            TWGRas.debug(128L, msg);
            break;
        }

        // Write a message to the action log
        long logEntryKey = info.getLogKey();    
        // A log key of 0 means there is no action log entry to complete, so the end info is
        // written only for a nonzero key.
        if (logEntryKey != 0) 
        {
          endInfo = new TWGActionEndInfo(logEntryKey, status, logMessage, BUNDLE_NAME);
          TWGActionLogManager.actionComplete( endInfo );
        }           
        Node.Close();
        String infoMsg = "Service node: " + PopupEvent.SERVICE_NODE_NAME + " closed successfully";
        TWGRas.debug( 128L, infoMsg);
      } // end if node was valid    
    }
    catch(ServiceNodeException sne)
    {        
      // Each catch writes its message and the exception text both to standard output and to the
      // debug trace. result is still false at that point, so the method returns false.
      String errMsg = "Service node: " + PopupEvent.SERVICE_NODE_NAME + " could not be created";
      System.out.println( errMsg );
      TWGRas.debug( 128L, errMsg );
      System.out.println( sne.getMessage() );
      TWGRas.debug( 128L, sne.getMessage() );
    }
    catch(ClassNotFoundException cnfe)
    {
      String errMsg = "Service node factory class: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be found";
      System.out.println( errMsg );
      TWGRas.debug( 128L, errMsg );
      System.out.println( cnfe.getMessage() );
      TWGRas.debug( 128L, cnfe.getMessage() );
    }    
    catch(IllegalAccessException iae)
    {
      String errMsg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be accessed";
      System.out.println( errMsg );
      TWGRas.debug( 128L, errMsg );
      System.out.println( iae.getMessage() );
      TWGRas.debug( 128L, iae.getMessage() );
    }        
    catch(InstantiationException ie)
    {
      String errMsg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be instantiated";
      System.out.println( errMsg );
      TWGRas.debug( 128L, errMsg );
      System.out.println( ie.getMessage() );
      TWGRas.debug( 128L, ie.getMessage() );
    }       
    
    return result;           
  }
	
	/**
	 * No periodic work is needed, so this just reports success.
	 */
	public boolean PeriodicNote(int subtimer)
	{
		return true;
	}

	public boolean Init()
	{
		return true;
	}
  
	public boolean Term()
	{
		return true;
	}

	/**
	 * Returns null when the parameter is acceptable, or a VALIDATE_INPUT_REQUIRED message when it
	 * is not. The parameter index decides which cast and which check apply.
	 */
	public TWGMessage ValidateParm ( TWGActionParm parm)
	{       
        int id = parm.getIndex();
        String label = parm.getLabel();
        
        switch (id)
        {
            case MESSAGE:  // Popup Event Message
                // Both text boxes reject a null value and an empty string. A value of only spaces
                // still passes.
                TWGActionParmTextBox tbParm = (TWGActionParmTextBox) parm;
                String value = tbParm.getValue();
                System.out.println(label + " = " + (tbParm.getValue() == null ? "null" : tbParm.getValue()));
                // verify the data
                if ((value == null) || (value.equals("")))      
                    return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
                break;
                
            case USER_ACCTS:  // Users
                tbParm = (TWGActionParmTextBox) parm;
                value = tbParm.getValue();
                System.out.println(label + " = " + (tbParm.getValue() == null ? "null" : tbParm.getValue()));
                // verify the data
                if ((value == null) || (value.equals("")))   
                    return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
               
                break;

            case DELIVERY:  // Immed Delivery only
                TWGActionParmDropDown ddParm = (TWGActionParmDropDown) parm;
                // A selection of -1 means no drop-down item is chosen, and it is rejected before
                // getItem would be called with it.
                int nSelectItem = ddParm.getSelected();
                // verify the data
                if (nSelectItem == -1)  {
                    System.out.println(label + " = " + "<nothing selected>");
                    return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
                }

                System.out.println(label + " = " + ddParm.getItem(nSelectItem));
                break;
                
            // Any index outside the three declared parameters is accepted without checks.
            default:
               break;
        }
	    return null;
	}
}
