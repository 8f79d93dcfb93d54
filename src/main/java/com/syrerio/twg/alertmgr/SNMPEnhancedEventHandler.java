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
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

/**
 * The SNMPEnhancedEventHandler class is responsible for implementing the
 * TWGEventHandler interface and responding to the Action Manager's
 * calls for sending an enhanced TWG SNMP trap.
 */
public class SNMPEnhancedEventHandler implements TWGEventHandler, Observer {
	/**
	 * Holds the destinations for the event being processed. buildDestinations replaces it on each
	 * call, so concurrent calls on one instance overwrite each other.
	 */
	private Destinations destinationList = new Destinations();
	private Mapper       theMap			 = null;
	private static SNMPEnhancedEventHandler theHandler = null;

	private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
	private String    tempIpAddress;
	private String    tempCommunity;
	private static final int DESTINATION_IP_ADDRESS = 0;
	private static final int DESTINATION_COMMUNITY = 1;
	// Action log key of each PDU still in flight, looked up by update().
	private final Map pduLogKeys = Collections.synchronizedMap(new WeakHashMap());

	public SNMPEnhancedEventHandler() {
		destinationList = new Destinations();
		// Keeps the newest instance in a static field, so each construction replaces the earlier
		// one.
		theHandler	= this;
	}
	/**
	 * Returns a GUI descriptor for the TWGEventHandler. The GUI descriptor
	 * maybe used by a TWGEventHandler's owner to retrieve configuration
	 * information from the user.
	 * @param info The information required by the TWGEventHandler.
	 * @return boolean The result of the information request.
	 */
	public boolean GetInfo(TWGActionInfo info) {

		/*
		 * First, set the title.
		 */
		info.setTitle("SEND_SNMP_ENHANCED_ACTION_TITLE", BUNDLE_NAME);

		// Sets the default community offered in the community text box.
		String parmValue = new String();
		parmValue = "public";

		/*
		 * Now, add the destination parms.
		 */
		info.addParm(
			new TWGActionParmTextBox(
				SNMPEnhancedEventHandler.DESTINATION_IP_ADDRESS,
				"SEND_SNMP_ACTION_LABEL_IP_ADDRESS",
				BUNDLE_NAME,
				null,
				null,
				null));
		info.addParm(
			new TWGActionParmTextBox(
				SNMPEnhancedEventHandler.DESTINATION_COMMUNITY,
				"SEND_SNMP_ACTION_LABEL_COMMUNITY",
				BUNDLE_NAME,
				null,
				null,
				parmValue));

		/*
		 * Set the persistent flag.
		 */
		info.setPersistent();
		info.setExtendedLogging();
		return true;
	}



	/**
	 * Builds the list of destinations from the action parameters.
	 * @param info The destinations and communities as passed to the TWGEventHandler for processing.
	 */
	private void buildDestinations(TWGActionInfo info) {
		TWGRas.entry(128L, "SNMPEventHandler.buildDestinations started.");

		boolean theError = false;

		/*
		 * Now build destination list.
		 */
		destinationList = new Destinations();

		/*
		 * First, extract the IP Address and community parm.
		 */
		TWGActionParmTextBox parmTB = (TWGActionParmTextBox) info.getParm(0);
		// Index 0 is the address list and index 1 the community list, matching the order used in
		// GetInfo.
		String destAddr	 = parmTB.getValue();
		parmTB = (TWGActionParmTextBox) info.getParm(1);
		String aCommunity= parmTB.getValue();

		/*
		 * Make sure we have something to work with....
		 */
		if ((destAddr != null) || (aCommunity != null)) {
			StringTokenizer ipAddresses    = new StringTokenizer(destAddr, ", ");
			StringTokenizer communityNames = new StringTokenizer(aCommunity, ", ");
			String aContext = new String();

			while (ipAddresses.hasMoreTokens()) {

				/*
				 * Extract out the community for this IP Address, if there is one.  If there
				 * is none left, the previous community (or an empty one) is used.
				 */
				if (communityNames.hasMoreTokens()) {
					// Communities pair with addresses in order. Extra addresses reuse the last
					// community, and the first address gets "" when none were given. So "a,b,c"
					// with "x,y" gives a/x, b/y, c/y.
					aContext = communityNames.nextToken();
				}

				/*
				 * Get the IP address.
				 */
				String ipAddr = ipAddresses.nextToken();

				/*
				 * Make sure we got a valid address.
				 * If the address is invalid, however, we want to keep scanning for others.
				 */
				try {
					// A host name is resolved to its numeric address before use.
					String anAddress = InetAddress.getByName(ipAddr).getHostAddress();
					destinationList.addElement(new Destination(anAddress, aContext));
				} catch(UnknownHostException e) {

					/*
					 * The IP address is invalid.  Report it, but continue on for other
					 * addresses.  If at least one address if valid, we will continue with
					 * the requested processing.  Otherwise, we will return back a failure.
					 */
					TWGRas.error(128L, new StringBuffer().append(
							"SNMPEventHandler.buildDestinations: a bad IP address = ").
									append(ipAddr).toString());

					/*
					 * Flag that we have an address error.  We will report on this when we leave.
					 */
					theError = true;
				}
			} //while
		} //if
		// The exit trace is logged only when errors occur; a clean run logs entry but no exit.
		if (theError) {
			TWGRas.exit(128L, "SNMPEventHandler.buildDestinations ended with errors.");
		}
	}


	/**
	 * Callback for an attribute query. It sends using the first address of MO.IPaddrs for oid as
	 * the source, falls back to the local host and then to loopback, and delivers to destlist.
	 */
	private class sendEventHandler implements CommandCompleteListener {
		SNMPPDU pdu = null;
		Destinations destlist;
		String ipa = null;
		long oid;
		long logKey;

		public void CommandComplete(Command command) {
			DataValue val = ((TWGGetAttributeCommand) command).getAttributeValue(oid,
					"MO.IPaddrs");
			if (val != null && val instanceof TWGStringArray) {
				TWGStringArray ipaddrs = (TWGStringArray) val;
				String iplist[] = ipaddrs.getValue();
				if (iplist.length > 0)
					ipa = iplist[0];
			}

			// if discovery attribute not returned, guess!
			if (ipa == null) {
				try {
					ipa = InetAddress.getLocalHost().getHostAddress();
				} catch(UnknownHostException uhx) {
					TWGRas.error(128L,"Error getting local host");
					ipa = "127.0.0.1";
				}
			}
			doSend(logKey, ipa, pdu, destlist);
		}
	}

	/**
	 * Processes events.
	 * @param alert The event to be processed.
	 * @param info The necessary information for processing.
	 * @return boolean false if no valid destination was found, true otherwise.
	 */
	public boolean ProcessEvent(TWGEvent alert, TWGActionInfo info) {

		/*
		 * Build the list of destinations.
		 */
		String sourceIP = null;
		buildDestinations(info);
		// With no resolvable destination, nothing is sent and false is returned.
		if (destinationList.isEmpty() == true) {
			return false;
		}
		long logKey = info.getLogKey();
		// update() reports results against the key recorded for the PDU of this event.

		int traptype = 166;
		// Trap type 166 is passed with the enhanced flag set. This handler is the PDU observer, so
		// replies arrive in update().
		SNMPPDU pdu = theMap.buildSNMPPDU(true, traptype, alert,this);//enhanced trap
		pduLogKeys.put(pdu, Long.valueOf(logKey));

		try {
			sourceIP = InetAddress.getLocalHost().getHostAddress();
			doSend(logKey, sourceIP, pdu, destinationList);
		} catch(UnknownHostException uhx) {
			TWGRas.error(128L, "SNMPEventHandler.ProcessEvent(): Problem with localhost-" +
					uhx.getMessage());
			// Key 0 means no action log entry exists, so nothing is reported.
			if (logKey != 0) {
				TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L,
												uhx.toString()));
			}
		}
		// Returns true even if sending failed, because send failures are reported through the
		// action log.
		return true;
	}

	private void doSend(long logKey, String source, SNMPPDU pdu, Destinations destlist) {
		try {

			java.util.Enumeration myDestinations = destlist.elements();
			while (myDestinations.hasMoreElements()) {
				Destination dest = (Destination) myDestinations.nextElement();

				/*
				 * Set up the SNMP objects that we need to send the trap.
				 */
				try {
					// Fails the whole send when the local host cannot be resolved, even though the
					// source address is already known.
					InetAddress.getLocalHost();
				} catch(UnknownHostException exception) {
					throw new TWGSNMPException("Unable to acquire local IP Address");
				}
				SNMPEntity sourceEntity = new SNMPEntity(source);
				SNMPEntity destEntity = new SNMPEntity(dest.getIpAddress());
				SNMPContext context = new SNMPContext(dest.getCommunity());
				SNMP stack = TWGSNMPDevice.GetSNMPStack();
				// A failure for one destination drops into the outer catch, so remaining
				// destinations are skipped.
				stack.SubmitPDU(sourceEntity, destEntity, context, pdu);
			}
		} catch(Exception e) {
			TWGRas.error(128L, new StringBuffer().append(
					"SNMPEventHandler.ProcessEvent(): Problem with SNMP trap.  ").append(
							e.getMessage()).toString());

			if (logKey != 0) {
				TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L,"SOFTWARE_ERROR"));
			}

		}
	}



	/**
	 * Validates a filled in parameter.
	 * @param actionParm The parameter to be validated.
	 * @return TWGMessage The result of the validation.
	 */
	public TWGMessage ValidateParm(TWGActionParm actionParm) {

		actionParm.getLabel();

		int parmIndex = actionParm.getIndex();
		String parmValue;
		InetAddress anAddress	  = null;

		/*
		 * Based upon what parameter we have to validate, perform the appropriate checks.
		 */
		switch (parmIndex) {

				/*
				 * First, this is the IP Address.  If this value is blank, we will return a validation error.
				 */
			case SNMPEnhancedEventHandler.DESTINATION_IP_ADDRESS: {
				parmValue = ((TWGActionParmTextBox) actionParm).getValue();

				/*
				 * Check if the values are right.
				 */
				if ((parmValue == null) || (parmValue.equals(""))) {
					return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
				}
			}
			break;

				/*
				 * This is the community.  If this value is blank, we will return a validation error.
				 */
			case SNMPEnhancedEventHandler.DESTINATION_COMMUNITY: {
				parmValue = ((TWGActionParmTextBox) actionParm).getValue();

				/*
				 * Check if the values are right.
				 */
				if ((parmValue == null) || (parmValue.equals(""))) {
					return new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
				}
			}
			break;
		}
		return null;
	}

	/**
	 * Initializes the handler.
	 * @return boolean If the handler was initialized without problem.
	 */
	public boolean Init() {
		// theMap is set only here, so ProcessEvent needs Init to have run first.
		theMap = new Mapper();

		return true;
	}

	/**
	 * Terminates the handler.
	 * @return boolean If the handler was terminated without problem.
	 */
	public boolean Term() {
		return true;
	}



	/* Builds a table mapping the inform wait option keys to their translated labels.
	**/

	private static StringSortSet getInformValues( Locale loc)
	{
		StringSortSet tbl = null;
		tbl = new StringSortSet();
		String key = null;
		String str = null;
		key = "waitForInform";
		str = toNLSString(key, loc);
		tbl.InsertValue(key,str);
		key = "donotwaitForInform";
		String nlsstr = toNLSString(key,loc);
		tbl.InsertValue(key,nlsstr);
		return tbl;

	}


	/**
	 * Returns null when the bundle or the key is missing. Those failures are logged at debug level
	 * only.
	 */
	private static String toNLSString( String key,Locale loc) {
		// get locale translation context
		String nlsLabel = null;
		try {
			MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(BUNDLE_NAME);
			try {
			nlsLabel = bundle.getString(loc, key);
			} catch (MissingResourceException mre)
			{
			String err = "String keyword " + key + " was not found in " + BUNDLE_NAME;
			TWGRas.debug(128L, err);
			}
		} catch (MissingResourceException mre) {
			String err = "Bundle " + BUNDLE_NAME + " was not found ";
			TWGRas.debug(128L, err);
		}

		return(nlsLabel);
	}

/**
 * Receives the PDU outcome. -1 records success. -2 records failure for a timeout, a missing
 * response, or a response with an error status.
 */
public void update(Observable o, Object args) {
			SNMPPDU pdu = (SNMPPDU) o;
			Long key = (Long) pduLogKeys.get(o);
			long globlogKey = (key != null) ? key.longValue() : 0L;
			if (!pdu.IsTimedOut()) {
				SNMPPDU rsp = pdu.GetResponsePDU();
				if (rsp == null)
				{
					if (globlogKey != 0)
					TWGActionLogManager.actionComplete(new TWGActionEndInfo(globlogKey, -2L,
										"NULL_RESPONSE_ERROR"));
					return;
				}
				if ( rsp.GetError() != 0)
				{
					TWGRas.debug(4096L,"!!!!!!!!!!!!!!!!!!!!!!!! Error : "+ rsp.GetError());
					String parms[] = { "'" + rsp.GetError() + "'" };

					if (globlogKey != 0)
					TWGActionLogManager.actionComplete(new TWGActionEndInfo(globlogKey, -2L,
								"SOFTWARE_COMMUNICATION_ERROR", BUNDLE_NAME, parms));
					return;
				}
				pdu = null;
				if (globlogKey != 0)
				TWGActionLogManager.actionComplete(new TWGActionEndInfo(globlogKey, -1L ));
				return;
            }
            else
            {
				TWGRas.debug(4096L,"!!!!!!!!!!!!!!!!!!!!!!!! Timeout");
				if (globlogKey != 0)
				TWGActionLogManager.actionComplete(new TWGActionEndInfo(globlogKey, -2L,
																		"TIMEOUT_ERROR", BUNDLE_NAME));
            }
}
}
