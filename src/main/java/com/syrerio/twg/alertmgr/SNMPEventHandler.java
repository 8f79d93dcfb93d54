package com.syrerio.twg.alertmgr;

import com.syrerio.twg.alertmgr.snmp.Destination;
import com.syrerio.twg.alertmgr.snmp.Destinations;
import com.syrerio.twg.alertmgr.snmp.Mapper;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPContext;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPDevice;
import com.syrerio.twg.snmp.TWGSNMPException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

/**
 * This class is used to send SNMP traps.
 */
public class SNMPEventHandler implements TWGEventHandler {

	// destination addresses to send traps
	private Destinations destinationList = new Destinations();

    // the most recent mapping
    private Mapper theMap;

    private static SNMPEventHandler theHandler;
	// bundle name space for the translated property files.
	private final static String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle"; //$NON-NLS-1$

	private String tempIpAddress;

	private String tempCommunity;

	private final static int DESTINATION_IP_ADDRESS = 0;

	private final static int DESTINATION_COMMUNITY = 1;

	private final static int TRAP_TYPE = 2;
    /**
     * The constructor
     */
    public SNMPEventHandler() {
        destinationList = new Destinations();
        // The constructor records this instance in the static theHandler, so each new handler
        // replaces the previous one there.
        theHandler = this;
    }

    public boolean GetInfo(TWGActionInfo info) {
		info.setTitle("SEND_SNMP_ACTION_TITLE", BUNDLE_NAME);  //$NON-NLS-1$

		String parmValue = "public"; //$NON-NLS-1$

		info.addParm(new TWGActionParmTextBox(
		    DESTINATION_IP_ADDRESS,"SEND_SNMP_ACTION_LABEL_IP_ADDRESS",  //$NON-NLS-1$
		    BUNDLE_NAME,null,null,null));
		info.addParm(new TWGActionParmTextBox(
		    DESTINATION_COMMUNITY,"SEND_SNMP_ACTION_LABEL_COMMUNITY",
		    BUNDLE_NAME,null,null,parmValue));


		// getVersionValues always returns a set, so the false return does not trigger from the
		// code shown.
		StringSortSet tbl = getVersionValues(info.getConsoleLocale());
		if (tbl == null)
			return false;

		// The keys and labels come back as parallel arrays, and index i of one pairs with index i
		// of the other.
		String keys[] = tbl.GetValues();
		Object lbls[] = tbl.GetObjects();
        TWGKeyedNlsString[] lst = new TWGKeyedNlsString[keys.length];

        for(int i = 0; i < keys.length; ++i)
           lst[i] = new TWGKeyedNlsString(keys[i],(String)lbls[i]);
        info.addParm(new TWGActionParmKeyedDropDown(TRAP_TYPE,
                "snmpTrapVersionLabel",
                BUNDLE_NAME,null,
                BUNDLE_NAME,
                lst,
                keys[0]));

        // The action instances should live forever
        info.setPersistent();
        info.setExtendedLogging();

        return true;
    }

	private void buildDestinations(TWGActionInfo info){
		TWGRas.entry(128L,"SNMPEventHandler.buildDestinations started.");
		boolean theError= false;
		// The list is rebuilt on every call, so destinations from an earlier event are never
		// reused.
		destinationList = new Destinations();
		TWGActionParmTextBox parmTB =
			(TWGActionParmTextBox) info.getParm(DESTINATION_IP_ADDRESS);
		String destAddr= parmTB.getValue();
	    parmTB =
			(TWGActionParmTextBox) info.getParm(DESTINATION_COMMUNITY);
		String commName= parmTB.getValue();

		// Only the case where both values are null returns early; if just one is null, the
		// StringTokenizer constructor throws NullPointerException.
		if (destAddr==null && commName==null)
			return;

		StringTokenizer ipAddresses = new StringTokenizer(destAddr,", ");
		// Addresses and communities pair up by position. When there are fewer communities than
		// addresses, the last community is reused, so "a,b,c" with "x,y" gives a/x, b/y, c/y.
		StringTokenizer ipContexts = new StringTokenizer(commName,", ");
		// If the community list is empty, every destination gets an empty community string.
		String aContext = new String();
		while (ipAddresses.hasMoreTokens()) {
		    // Use the next community string, if there is one
		    if (ipContexts.hasMoreTokens()) {
		    	aContext = ipContexts.nextToken();
		    }
		    // aContext will drift in with the last seen token
	        String ipAddr = ipAddresses.nextToken();
	        try{
	          // Host names are resolved to dotted addresses here, so each Destination holds a
	          // numeric address.
	          String anAddress = InetAddress.getByName(ipAddr).getHostAddress();
		      destinationList.addElement(new Destination(anAddress,aContext));
	        }
		    catch (UnknownHostException e) {
			  TWGRas.error(128L,"SNMPEventHandler.buildDestinations: a bad IP address = "+ipAddr);
			  // A bad address is logged and skipped, and the remaining addresses are still added.
			  theError = true;
		    }
		}
        if (theError)
   	        TWGRas.exit(128L,"SNMPEventHandler.buildDestinations ended with errors.");
	}

	private class sendEventHandler implements CommandCompleteListener {
	   SNMPPDU pdu=null;
	   Destinations destlist;
	   String ipa=null;
	   long oid;
	   long logKey;

	   public void CommandComplete(Command cmd) {
	     // The managed object's first listed IP address, if it has one, becomes the trap source.
	     DataValue val = ((TWGGetAttributeCommand) cmd).getAttributeValue(oid, "MO.IPaddrs");
	     if (val != null && val instanceof TWGStringArray) {

	        TWGStringArray ipaddrs = (TWGStringArray) val;
            String[] iplist = ipaddrs.getValue();

            if (iplist.length > 0) {
               ipa = iplist[0];
            }
         }

	     if (ipa == null) {
	        try {
                ipa = InetAddress.getLocalHost().getHostAddress();
	        } catch (UnknownHostException uhx) {
	        	TWGRas.error(128L, "Error getting local host");
	        	ipa = "127.0.0.1";
	        }
	     }

         // Sends to the outer destinationList rather than to destlist.
         doSend(logKey, ipa, pdu, destinationList);
	   }
	}



    /**
     * The event notifier calls this method to process events.
     * The event handler for an event type is called when event notifier finds
     * an event that matches.
     * @param alert the event instance being processed
     * @param info information about the action, as set up by GetInfo
     */
    public boolean ProcessEvent(TWGEvent alert, TWGActionInfo info) {
    	String sourceIP = null;

    	// This must run before the emptiness check, because it replaces destinationList from the
    	// action parameters.
    	buildDestinations(info);
    	if (destinationList.isEmpty()) {
    		return false;
    	}

        // Log the fact that we are performing this action
        long logKey = info.getLogKey();

        TWGActionParmKeyedDropDown tapkdd = (TWGActionParmKeyedDropDown) info.getParm(TRAP_TYPE);
        // Version 1 maps to 164 and any other selected key maps to 167; 164 is also the value when
        // there is no drop-down.
        int traptype = 164;

        if (tapkdd != null) {
           String key = tapkdd.getSelectedKey();
           if (key.equals("snmpVersion1")) {
              traptype = 164;
           }
           else {
              traptype = 167;
           }
        }

        // build the actual trap
        SNMPPDU pdu = theMap.buildSNMPPDU(false,traptype,alert,null);

    	try {
    		sourceIP = InetAddress.getLocalHost().getHostAddress();
            // The local host address is used as the trap source for every destination.
            doSend(logKey, sourceIP, pdu, destinationList);
    	} catch(UnknownHostException uhx) {
    		TWGRas.error(128L,"SNMPEventHandler.ProcessEvent(): Problem with localhost-"+uhx.getMessage());
        	// A log key of 0 means no action log entry, so completion is not reported.
        	if (logKey != 0)
                TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey,-2L,uhx.toString()));
    	}

        // The event handler was started correctly
        return true;
    }

    private void doSend(long logKey, String source, SNMPPDU pdu, Destinations destlist) {
    	try {
            Enumeration myDestinations;
            myDestinations = destlist.elements();
       		// The first failure exits the loop, and any destinations after it are not sent.
       		while(myDestinations.hasMoreElements()) {
    			Destination dest = (Destination)myDestinations.nextElement();

				// make sure the local host address can be resolved
				try {
					InetAddress.getLocalHost();
				} catch (UnknownHostException exception) {
					throw new TWGSNMPException("Unable to acquire local IP Address");
				}

    			// need a SNMPEntity for the source
    			SNMPEntity sourceEntity = new SNMPEntity(source);

    			// need a SNMPEntity for the destination
    			SNMPEntity destEntity = new SNMPEntity(dest.getIpAddress());

    			// we need a SNMPContext
    			SNMPContext context = new SNMPContext(dest.getCommunity());

    			// get the SNMP stack
    			SNMP stack = TWGSNMPDevice.GetSNMPStack();

    			// we use the SNMP stack to submit PDUs
    			stack.SubmitPDU(sourceEntity,destEntity,context,pdu);
       		}   // while loop

       		if (logKey != 0)
    			TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -1L));
    	}
    	catch(Exception e){
    		TWGRas.error(128L,"SNMPEventHandler.ProcessEvent(): Problem with SNMP trap.  "
    					 +e.getMessage());
        	if (logKey != 0)
    		    TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey,-2L, "SOFTWARE_ERROR")); //$NON-NLS-1$
    	}
    }

    /**
     * Validates an action parameter that is a text box.
     * @param ap the parm to validate.  It will be TWGActionParmTextBox
     * @return a TWGMessage describing the problem, or null if the parameter is okay.
     */
    public TWGMessage ValidateParm(TWGActionParm ap) {
		TWGMessage result = null;
		String labelName = ap.getLabel();
		int parmIndex = ap.getIndex();
		String parm1,parm2 ;
		InetAddress anAddress=null;

		// Only the two text-box indexes are checked; any other parameter is always accepted.
		switch (parmIndex){
          // IP address(es)
          case DESTINATION_IP_ADDRESS:
            parm1 =  ((TWGActionParmTextBox) ap).getValue();
            // Only emptiness is checked here; addresses are resolved later, in buildDestinations.
            if (parm1==null || parm1.equals(""))
     	      result = new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);//$NON-NLS-1$
            break;

          // Community String(s)
          case DESTINATION_COMMUNITY:
     	    parm2 = ((TWGActionParmTextBox) ap).getValue();
     	    if (parm2==null || parm2.equals(""))
     	      result = new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
     	  break;

          default:
            result = null;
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
    public boolean Init() {
        theMap = new Mapper();
        return true;
    }

    /**
     * this method is called by the event handler manager when the program
     * is being shutdown.  Subclasses should not assume that ProcessEvent
     * won't be called after this method is called.
     * @return success or failure used by the framework to decide if the
     * shutdown might be canceled.
     */
    public boolean Term() {
        return true;
    }

	/**
	 * Returns the two version keys, each mapped to its localized label. A label is null when its
	 * key or the bundle is missing.
	 */
	private static StringSortSet getVersionValues(Locale loc) {
		StringSortSet tbl= null;

        tbl = new StringSortSet();
		String key = null;

 		key = "snmpVersion1"; //$NON-NLS-1$
		String str = toNLSString(key,loc);
		tbl.InsertValue(key,str);
		key = "snmpVersion2"; //$NON-NLS-1$
		String nlsstr = toNLSString(key,loc);
		tbl.InsertValue(key,nlsstr);

		return tbl;
	}

	/**
	 * Helper function to look up the translated string for a key in the given locale
	 */
	private static String toNLSString(String key, Locale loc) {
		String nlsLabel = null;
		try {
			MultiLocaleBundle bundle =
				MultiLocaleBundle.getSharedBundle(BUNDLE_NAME);
			try {
				nlsLabel = bundle.getString(loc, key);
			} catch (MissingResourceException mre) {
				String err = "String keyword " + key + " was not found in " //$NON-NLS-2$ //$NON-NLS-1$
						+ BUNDLE_NAME;
				TWGRas.debug(128L, err);
			}
		} catch (MissingResourceException mre) {
			String err =
				"Bundle " //$NON-NLS-1$
					+ BUNDLE_NAME
					+ " was not found "; //$NON-NLS-1$
			TWGRas.debug(128L, err);
		}
		// null is returned when either the bundle or the key lookup fails, and either failure is
		// logged only at debug level.
		return nlsLabel;
	}
}
