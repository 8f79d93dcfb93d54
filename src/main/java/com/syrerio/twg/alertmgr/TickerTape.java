/*
 * Implements an event action that sends a scrolling text message to a list of user accounts
 * through a service node. GetInfo declares two text-box parameters under the MESSAGE and
 * USER_ACCTS indexes, and ValidateParm rejects either one when it is null or empty. ProcessEvent
 * opens a node with createServiceNode, fills the message template with data from the event in the
 * target time zone, and sends a CreatePopupEventCmd. It then maps the command's return code to an
 * action-log result and closes the node with closeServiceNode. Init and Term do no work and report
 * success.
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

public class TickerTape implements TWGEventHandler {
    /**
     * Parameter indexes. GetInfo registers the text boxes under these values, and ProcessEvent and
     * ValidateParm look them up by the same index, so the values must stay distinct and match in
     * all three places.
     */
    private final static int MESSAGE = 0;
    private final static int USER_ACCTS = 1;

    /**
     * Name passed to the ServiceNode constructor and repeated in every node log message.
     */
    public final static String SERVICE_NODE_NAME = "TickerTape";
    /**
     * Resource bundle that holds the keys passed to setTitle and addParm.
     */
    public final static String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

    //************************************************************************************************
    // Method Name: GetInfo
    //
    public boolean GetInfo(TWGActionInfo info) {
        // Set the title of the Drop Target
    	info.setTitle("TICKER_TAPE_ACTION_TITLE",BUNDLE_NAME);
        // Set the parameters of the Drop target
    	info.addParm(new TWGActionParmTextBox(MESSAGE,"TICKER_TAPE_ACTION_LABEL_MESSAGE",BUNDLE_NAME,null,null,null));
        // The user-accounts box also carries a sublabel key, which the message box does not have.
        info.addParm(new TWGActionParmTextBox(USER_ACCTS,"TICKER_TAPE_ACTION_LABEL_USER",BUNDLE_NAME,"TICKER_TAPE_ACTION_SUBLABEL_USER", BUNDLE_NAME, null));
        info.setExtendedLogging();

        // Always returns true, so the caller gets no failure signal from this method.
        return true;
    }

    //************************************************************************************************
    // Method Name: ProcessEvent
    //
    public boolean ProcessEvent(TWGEvent event,
                                TWGActionInfo info) {

        // Stays false unless the command returns code 0, and it also stays false when no service
        // node could be created.
        boolean result=false;			//set the return value to false
        
        ServiceNode node = createServiceNode();
        
        // When createServiceNode returned null, the send and the action-log write are both skipped
        // and false is returned.
        if (node != null) {

        StringValueSet userAccts = null;
        
        // First get the User Accounts
        
        TWGActionParmTextBox parmTB =
        	(TWGActionParmTextBox) info.getParm(USER_ACCTS);

        // create a UserIdList
        
	        UserIdListString sl = new UserIdListString(parmTB.getValue());
	        // UserIdListString parses the raw text-box value into the set of user IDs that is
	        // placed on the command.
	        userAccts = sl.getSetOfUserIDs();
        
        // Fixed flags, passed in this order to the CreatePopupEventCmd constructor.
        boolean immedOnly = true;
        boolean persistent = true;
        boolean first_ack = false;
        boolean marque = true;
        // Bundle key for the popup title, resolved with the bundle named on the next line.
        String title = "TICKER_MESSAGE_TITLE";
        String bundle = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
        String[] msgArgs = null;
        DataValue[] dataHandlerParms = null;
        
        // Get the target time zone used to expand the message text.
        
        info.getTargetLocale();
        // Time zone used by expandString when it inserts event values into the message text.
        TimeZone timeZone = info.getTargetTimeZone();
        
        parmTB = (TWGActionParmTextBox) info.getParm(MESSAGE);
        // The stored message is a template, which expandString fills with data from this event
        // before it is sent.
        String tickerText = event.expandString(parmTB.getValue(), timeZone);
        
        String dataHandler = null;
        // build the CreatePopupEventCmd 
        
        CreatePopupEventCmd ticker = new CreatePopupEventCmd(title, tickerText, bundle, msgArgs,
        													dataHandler, dataHandlerParms, userAccts, immedOnly, persistent, first_ack, marque);

		String logMsg = null;
		String msg = "Sending ticker message '" + tickerText + "' to server for accounts: "
				+ userAccts;
		// Logs at debug level 128 and also echoes to standard output; this class uses the same
		// pair throughout.
		TWGRas.debug(128, msg);
		System.out.println(msg);
		
		try {
		    // A failure here is logged but not rethrown, so control still reaches the return-code
		    // check below.
		    node.SendCommand(ticker);
		} catch (InterruptedException ie) {
		    logMsg = "TICKER_TAPE_ACTION_FAILED_CONN_DIED";
		    msg = "Connection failed while sending command to TWGServer";
		    System.out.println(msg);
		    TWGRas.debug(128, msg);
		    System.out.println(ie.getMessage());
		    TWGRas.debug(128, ie.getMessage());
		} catch (ServiceNodeException sne) {
		    logMsg = "TICKER_TAPE_ACTION_FAILED_CONN_DIED";
		    msg = "Ticker Event failed; service node exception";
		    TWGRas.debug(128, msg);
		    System.out.println(sne.getMessage());
		    TWGRas.debug(128, sne.getMessage());
		}
		
		// In either case, we need to examine the return code from the command
		long RC = ticker.ReturnCode();
		// Action-log status. The value -2 stays for every non-zero return code, and only code 0
		// changes it to -1.
		long status = -2;

		// Maps the return code as follows: 0 means success, 2 means invalid parameters, 3 means
		// user not found, and anything else is unknown. For example, code 3 leaves status at -2
		// and selects the FAILED_USER_LIST key.
		switch ((int) RC) {
		case 0 :
		    result = true;
		    logMsg = "TICKER_TAPE_ACTION_SUCCESSFUL";
		    // The event object ID from the command is only written to the debug log.
		    long eventId = ticker.getEventObjectID();
		    status = -1;
		    msg = "Ticker Event has been sent; EventId = " + eventId;
		    TWGRas.debug(128, msg);
		    break;
		case 2 :
		    logMsg = "TICKER_TAPE_ACTION_FAILED_INVALID_PARMS";
		    msg = "Ticker Event failed; invalid parameters";
		    TWGRas.debug(128, msg);
		    break;
		case 3 :
		    logMsg = "TICKER_TAPE_ACTION_FAILED_USER_LIST";
		    msg = "Ticker Event failed; user not found";
		    TWGRas.debug(128, msg);
		    break;
		default :
		    logMsg = "TICKER_TAPE_ACTION_FAILED_UNKNOWN";
		    msg = "Ticker Event failed; reason unknown";
		    TWGRas.debug(128, msg);
		    break;
		}

		// Write to the Action Log

		long logEntryKey = info.getLogKey();
		// A log key of 0 means there is no action-log entry to close, so no end record is written.
		if (logEntryKey != 0) {
		    TWGActionEndInfo endInfo =
			new TWGActionEndInfo(
					     logEntryKey,
					     status,
					     logMsg,
					     "com.syrerio.twg.alertmgr.TWGEventServerBundle");
		    // Records the final status and the bundle message key against the log entry.
		    TWGActionLogManager.actionComplete(endInfo);
		}
		
		// Close the service node on the server
		closeServiceNode(node);
        }
        
        return result;  //return the result value
    }

    //************************************************************************************************
    // Method Name: Init
    //
    public boolean Init() {

        // No setup is needed, because each ProcessEvent call creates and closes its own service
        // node.
        return true;
    }

    //************************************************************************************************
    // Method Name: Term
    //
    public boolean Term() {

        return true;

    }

    /***********************************************************************************************
    * This method will validate the specified parameter. The following parameters will be validated
    *  <UL>
    *  <LI>MESSAGE
    *  <LI>USER_ACCTS
    *  </UL>
    *
    * @param ap The action parameter to be validated.
    *
    * @return TWGMessage Will be null if the parameter is valid. A TWGMessage indicating the error
    *                    and the associated bundle.
    ************************************************************************************************/
    public TWGMessage ValidateParm(
    		TWGActionParm ap) {

    	// Dispatches on the index that GetInfo assigned, and any other index is accepted as valid.
    	int index = ap.getIndex();
    	switch (index) {
    	case MESSAGE:
    		TWGActionParmTextBox parmTB =
    			(TWGActionParmTextBox) ap;
    		String value = parmTB.getValue();
    		System.out.println(ap.getLabel() + " = " +
    				(parmTB.getValue() == null ? "null" : parmTB.getValue()));
    		// Null or empty text fails with the VALIDATE_INPUT_REQUIRED key, while text made only
    		// of spaces passes.
    		if (value == null || value.equals("")) {
    			return new TWGMessage("VALIDATE_INPUT_REQUIRED",
                "com.syrerio.twg.alertmgr.TWGEventServerBundle");
    		}
    		return null;
    	case USER_ACCTS:
    		parmTB = (TWGActionParmTextBox) ap;
    		value = parmTB.getValue();
    		System.out.println(ap.getLabel() + " = " +
    				(parmTB.getValue() == null ? "null" : parmTB.getValue()));
    		if (value == null || value.equals("")) {
    			return new TWGMessage("VALIDATE_INPUT_REQUIRED",
                "com.syrerio.twg.alertmgr.TWGEventServerBundle");
    		}   		
    		return null;
    	default:
    		return null;
    	}
    }
    
    // create a ServiceNode
    private ServiceNode createServiceNode() {
	ServiceNode node = null;
	try {
	    // The factory class is loaded by name, so if it is missing the failure appears only at run
	    // time as the ClassNotFoundException caught below.
	    Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
	    ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();
	    // The factory is installed through a static call on every invocation, before the node is
	    // constructed.
	    ServiceNode.SetServiceNodeFactory(fct);
	    node = new ServiceNode(SERVICE_NODE_NAME);
	    if (node != null) {
		String msg = "Service node: " + SERVICE_NODE_NAME + " created successfully";
		TWGRas.debug(128, msg);
		System.out.println(msg);
	    }
	    else {
		String msg = "Service node: " + SERVICE_NODE_NAME + " was not created";
		TWGRas.debug(128, msg);
		System.out.println(msg);
	    }
	}
	catch (ServiceNodeException sne) {
	    String msg = "Service node: " + SERVICE_NODE_NAME + " could not be created";
	    System.out.println(msg);
	    TWGRas.debug(128, msg);
	    System.out.println(sne.getMessage());
	    TWGRas.debug(128, sne.getMessage());
	} catch (ClassNotFoundException cnfe) {
	    String msg = "Service node factory class: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be found";
	    System.out.println(msg);
	    TWGRas.debug(128, msg);
	    System.out.println(cnfe.getMessage());
	    TWGRas.debug(128, cnfe.getMessage());
	} catch (IllegalAccessException iae) {
	    String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be accessed";
	    System.out.println(msg);
	    TWGRas.debug(128, msg);
	    System.out.println(iae.getMessage());
	    TWGRas.debug(128, iae.getMessage());
	} catch (InstantiationException ie) {
	    String msg = "Service node implementation factory: com.syrerio.twg.libs.ServiceNodeLocalImplFactory could not be instantiated";
	    System.out.println(msg);
	    TWGRas.debug(128, msg);
	    System.out.println(ie.getMessage());
	    TWGRas.debug(128, ie.getMessage());
	}
	// Returns null when any of the caught exceptions occurred, and ProcessEvent checks for that.
	return node;
    }

    //***************************************************************************************
    // Method Name: closeServiceNode
    //
    /** 
     * This method will close down  the specified <code>ServiceNode</code>
     * 
     * @param node The <code>ServiceNode</code> representing the connection to the 
     * TWGServer for this action.
     * 
     */
    private void closeServiceNode(ServiceNode node) {
	// A null node is ignored, and a close failure is logged and swallowed so ProcessEvent still
	// returns its result.
	if (node != null) {
	    try {
		node.Close();
		String msg = "Service node: " + SERVICE_NODE_NAME + " closed successfully";
		TWGRas.debug(128, msg);
		System.out.println(msg);
	    }
	    catch (ServiceNodeException sne) {
		String msg = "Service node: " + SERVICE_NODE_NAME + " could not be closed";
		System.out.println(msg);
		TWGRas.debug(128, msg);
		System.out.println(sne.getMessage());
		TWGRas.debug(128, sne.getMessage());
	    }
	}
    }

}
