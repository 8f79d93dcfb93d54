/*
 * Defines an alert action that pops up a plain text message with a user-supplied window title for
 * a list of users. GetInfo declares four parameters: window title, message, user list and delivery
 * option. ValidateParm checks them, and ProcessEvent reads them back by the same indices.
 * ProcessEvent installs a local service node factory by reflection, opens a node, and sends a
 * CreatePopupEventCmd without any data handler. It then maps the return code to a log message key,
 * completes the action log entry when a log key exists, and closes the node. Init and Term do no
 * work and report success.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.CreatePopupEventCmd;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.TimeZone;

public class PopupText implements TWGEventHandler
{
    // Parameters
	private static final int WINDOW_TITLE  = 0;
	/**
	 * Indices shared by GetInfo, getParm in ProcessEvent and the ValidateParm switch. The window
	 * title takes index 0, so each other parameter sits one position later than in PopupEvent.
	 */
	private static final int MESSAGE       = 1;
	private static final int USER_ACCTS    = 2;
	private static final int DELIVERY      = 3;
	
	/**
	 * Bundle that resolves the title, label, delivery choice, validation and action log keys used
	 * here.
	 */
	private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";   

	/**
	 * Name of the service node that ProcessEvent opens for each event it handles.
	 */
	public static final String SERVICE_NODE_NAME = "PopupText";
 
	public boolean GetInfo( TWGActionInfo info )
	{
		info.setTitle("POPUP_TEXT_ACTION_TITLE", BUNDLE_NAME);
		info.addParm(new TWGActionParmTextBox(WINDOW_TITLE, "POPUP_TEXT_ACTION_LABEL_WINDOW",
		                  BUNDLE_NAME, null, null, null));
		info.addParm(new TWGActionParmTextBox(MESSAGE,	"POPUP_TEXT_ACTION_LABEL_MESSAGE",
		                  BUNDLE_NAME, null, null, null));  
		info.addParm(new TWGActionParmTextBox(USER_ACCTS,"POPUP_TEXT_ACTION_LABEL_USER", 
                        BUNDLE_NAME,"POPUP_TEXT_ACTION_SUBLABEL_USER", BUNDLE_NAME, null));
    // ProcessEvent reads index 1 (POPUP_NEXT_LOGON) as deferred delivery and any other index as
    // immediate only.
    String[] delivery = {"POPUP_IMMED_ONLY", "POPUP_NEXT_LOGON"};	    	
		info.addParm(new TWGActionParmDropDown(DELIVERY, "POPUP_TEXT_ACTION_LABEL_DELIVERY",
                                                      BUNDLE_NAME, null, null,
                                                      delivery, BUNDLE_NAME, 0));

		return true;
	}

	public boolean ProcessEvent( TWGEvent event, TWGActionInfo info )
    {
  	  boolean result = false;
      try
      {
        // The factory must be installed through SetServiceNodeFactory before the node is
        // constructed. Loading or instantiation failures go to the catch blocks at the end.
        Class c = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
        ServiceNodeImplFactory Fct = (ServiceNodeImplFactory) c.newInstance();
        ServiceNode.SetServiceNodeFactory(Fct);
        ServiceNode Node = new ServiceNode(PopupText.SERVICE_NODE_NAME);
        if ( Node != null )
        {
          String infoMsg = "Service node: " + PopupText.SERVICE_NODE_NAME + " created successfully";
          TWGRas.debug(128L, infoMsg);          
          System.out.println(infoMsg);
        
          // Set-up the parameters
          StringValueSet UserAccts = null;
          // The data handler name and its parameters stay null, so this popup carries only text.
          // PopupEvent, by contrast, attaches the serialized event.
          DataValue[] DataHandlerParms = null;
          String DataHandlerName = null;
       
          // Retrieve the list of assignees.  
          TWGActionParmTextBox PrimaryParm = (TWGActionParmTextBox) info.getParm(USER_ACCTS);
          // The raw user text is parsed into the set of user ids that receive the popup.
          UserIdListString sl = new UserIdListString( PrimaryParm.getValue());
          UserAccts = sl.getSetOfUserIDs();

          // Set-up the title of the popup
          PrimaryParm = (TWGActionParmTextBox) info.getParm(WINDOW_TITLE);
          // The title is sent as literal text, which is why the key path argument of the command
          // is null below.
          String Title = PrimaryParm.getValue();
         
          // Get the delivery option 
          TWGActionParmDropDown DeliveryParm = (TWGActionParmDropDown) info.getParm(DELIVERY);  
          int dlvryIndex = DeliveryParm.getSelected();
          DeliveryParm.getItem(dlvryIndex);
          boolean immedOnly = true;
         
          // For example, index 1 sets immedOnly to false, while index 0 keeps immediate delivery.
          if (dlvryIndex == 1)
            immedOnly = false;
          
          // Set-up the message to display in the popup
          PrimaryParm = (TWGActionParmTextBox) info.getParm(MESSAGE);
          info.getTargetLocale();
          TimeZone timeZone  = info.getTargetTimeZone();
          // The message template is expanded from the event, with times shown in the target's time
          // zone.
          String messageString = event.expandString( PrimaryParm.getValue(), timeZone );
               
          // Create the command and send it.
          CreatePopupEventCmd popupEvt = null;
          popupEvt = new CreatePopupEventCmd( Title, messageString, null,
                                              null, DataHandlerName, DataHandlerParms, 
                                              UserAccts, immedOnly, true);
          infoMsg = "Sending popup request to server for : " + UserAccts;
          TWGRas.debug(128L, infoMsg);
          System.out.println(infoMsg);        
        
          // retrieve the return code
          long RC = -1;
          String logMessage = null;     
          // RC starts at -1. Because the return code is read inside the try, an interrupted send
          // skips the switch and leaves the connection-died log key.
          try
          {
            Node.SendCommand( popupEvt );  
            RC = popupEvt.ReturnCode();
            // Code 0 is success, 3 means a user was not found, 2 means invalid parameters, and any
            // other code is logged as unknown.
            switch((int) RC)
            {
              case 0:
                logMessage = "POPUP_SUCCESSFUL";   
                long eventObjID = popupEvt.getEventObjectID();
                infoMsg = "Event has been sent; EventId = " + eventObjID;
                TWGRas.debug(128L, infoMsg);
                break;          

              case 3:
                logMessage = "POPUP_FAILED_USER_LIST";
                infoMsg = "Popup Event failed; user not found";
                TWGRas.debug(128L, infoMsg);
                break;

              case 2:
                logMessage = "POPUP_FAILED_INVALID_PARMS";
                infoMsg = "Popup Event failed; invalid parameters";
                TWGRas.debug(128L, infoMsg);
                break;

              default:
                logMessage = "POPUP_FAILED_UNKNOWN";
                infoMsg = "Popup Event failed; reason unknown";
                TWGRas.debug(128L, infoMsg);
                break;
            }

          }
          catch(InterruptedException ie)
          {
            logMessage = "POPUP_FAILED_CONN_DIED";
            infoMsg = "Connection failed while sending command to TWGServer";
            System.out.println(infoMsg);
            TWGRas.debug(128L, infoMsg);
            System.out.println(ie.getMessage());
            TWGRas.debug(128L, ie.getMessage());
          }

          // Write a message to the action log
          long logEntryKey = info.getLogKey();    
          // A log key of 0 means there is no action log entry, so completion is recorded only for
          // a nonzero key.
          if (logEntryKey != 0) 
          {
            // The status passed here is -1 in every outcome. The outcome is told apart only by the
            // log message key chosen above.
            TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey, -1L, logMessage, BUNDLE_NAME);
            TWGActionLogManager.actionComplete( endInfo );
          }           
          Node.Close();
          infoMsg = "Service node: " + PopupText.SERVICE_NODE_NAME + " closed successfully";
          TWGRas.debug( 128L, infoMsg);
        } // end if node was valid    
      }
      catch(ServiceNodeException sne)
      {        
        // Each catch reports the failure and the exception text to standard output and to the
        // debug trace, then falls through to return result.
        String errMsg = "Service node: " + PopupText.SERVICE_NODE_NAME + " could not be created";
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
  
	public boolean Init()
	{
		return true;
	}
  
	public boolean Term()
	{
		return true;
	}

	/**
	 * Returns null for an acceptable parameter, or a VALIDATE_INPUT_REQUIRED message otherwise.
	 * The three text boxes share a single null-or-empty check through case fall-through.
	 */
	public TWGMessage ValidateParm ( TWGActionParm parm)
	{
        int id = parm.getIndex();
        String value = null;
        String label = parm.getLabel();
        
        switch (id)
        {
            case WINDOW_TITLE:  // Popup window title
            case MESSAGE:       // Popup Event Message
            case USER_ACCTS:    // Users  
                value = ((TWGActionParmTextBox) parm).getValue();   
                System.out.println("Validating parm " + id + ": Label = " + label + " Value = " + value);
                // verify the data
                if ((value == null) || (value.equals("")))     
                    return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
                break;
                
            case DELIVERY:  // Immed Delivery only
                TWGActionParmDropDown ddParm = (TWGActionParmDropDown) parm;
                int nSelectItem = ddParm.getSelected();
                // verify the data
                if (nSelectItem == -1)  {
                    System.out.println(label + " = " + "<nothing selected>");
                    return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
                }

                System.out.println(label + " = " + ddParm.getItem(nSelectItem));
                break;
                             
            // Indices outside the four declared parameters pass without checks.
            default:
                break;
        }  
	    return null;
	}
}
