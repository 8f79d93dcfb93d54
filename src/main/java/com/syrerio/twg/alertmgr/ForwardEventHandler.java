package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;

import java.util.StringTokenizer;
import java.util.TimeZone;

	/** This class forwards the current event to one or more
	/* destinations, given as a primary address and a
	/* comma-separated list of secondary addresses.
	/**/

	
public class ForwardEventHandler implements TWGEventHandler
{
	/**
	 * Parameter indexes; ProcessEvent and ValidateParm look the parameters up by these values.
	 */
	private static final int PRI_DEST_ADDR 	= 0;
	private static final int SEC_DEST_ADDR 	= 1;
	private static final int TIME_TO_LIVE 	= 2;
	// TWGActionParmLongSpinner attributes
	private static final long TIME_TO_LIVE_LOW 		= 0;			// permitted low range
	/**
	 * One week when the unit is minutes (60 * 24 * 7 = 10080).
	 */
	private static final long TIME_TO_LIVE_HIGH 	= 60*24*7;		// permitted high range
	private static final long TIME_TO_LIVE_INC 		= 10;			// increment
	private static final long TIME_TO_LIVE_DEFAULT 	= 60; 	      	// default
	
	public static final String SERVICE_NODE_NAME 	= "ForwardEvent";
	private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

    	public boolean GetInfo( TWGActionInfo info)
    	{
    		// set title

		info.setTitle("FORWARD_EVENT_ACTION_TITLE",BUNDLE_NAME );

		//get parms as defined by message catalog, and add to actionInfo
	    		info.addParm(new TWGActionParmTextBox(
						PRI_DEST_ADDR, 
						"FORWARD_EVENT_ACTION_LABEL_DEST_ADDR",
						BUNDLE_NAME,
			    			"FORWARD_EVENT_ACTION_SUBLABEL_DEST_ADDR",
						BUNDLE_NAME,
			    			null));
	    		info.addParm(new TWGActionParmTextBox(
						SEC_DEST_ADDR, 
						"FORWARD_EVENT_ACTION_LABEL_SEC_DEST_ADDR",
						BUNDLE_NAME,
			    			"FORWARD_EVENT_ACTION_SUBLABEL_SEC_DEST_ADDR",
						BUNDLE_NAME,
			    			null));
	    		info.addParm(new TWGActionParmLongSpinner(
						TIME_TO_LIVE, 
						"FORWARD_EVENT_ACTION_LABEL_TIME_TO_LIVE",
						BUNDLE_NAME,
			    			"FORWARD_EVENT_ACTION_SUBLABEL_TIME_TO_LIVE",
						BUNDLE_NAME,
			    			TIME_TO_LIVE_LOW,TIME_TO_LIVE_HIGH,
			    			TIME_TO_LIVE_INC,TIME_TO_LIVE_DEFAULT));
		//indicate that task is persistent
	    		info.setPersistent();
	    		return true;
    	}

    	public boolean ProcessEvent( TWGEvent evt, TWGActionInfo info)
	{
		boolean    result = false;
	        
		// Use ActionInfo to get locale and time zone
		info.getTargetLocale();
		TimeZone   timeZone = info.getTargetTimeZone();

		// Parse ActionInfo parms for TWGActionParmTextBox
		TWGActionParmTextBox parmTB1 = (TWGActionParmTextBox)info.getParm(PRI_DEST_ADDR);
		// A null primary destination leads to a NullPointerException at the trim calls below.
		String  priDestination  = evt.expandString(parmTB1.getValue(), timeZone);
		TWGActionParmTextBox parmTB2 = (TWGActionParmTextBox)info.getParm(SEC_DEST_ADDR);
		String  secDestinationList  = evt.expandString(parmTB2.getValue(), timeZone);

		// Convert address lists into array of Strings
		String[] destinations = null;
		int     numDest = 0;
		if (priDestination != null)
			numDest++;
		if (secDestinationList != null)
		{
			StringTokenizer st = new StringTokenizer(secDestinationList, ",");
			numDest += st.countTokens();
			// Slot 0 is always the primary destination and the comma-separated tokens fill the
			// rest.
			destinations = new String[numDest];
			destinations[0] = priDestination.trim();
			for (int i = 1; i < numDest; i++)
				destinations[i] = st.nextToken().trim();
		}
		else
		{
			destinations = new String[numDest];
			destinations[0] = priDestination.trim();
		}
			
		TWGActionParmLongSpinner parmLS = (TWGActionParmLongSpinner)info.getParm(TIME_TO_LIVE);;
		long   timeToLive = parmLS.getValue();

		if (destinations != null)
		{
			// Create a new event to forward, flagged as a forwarded event
			TWGEvent newEvent = new TWGEvent(evt);
			newEvent.setForwardedEvent();

			// Create event forwarder object
			ForwardEventObject forwardEventObj = new ForwardEventObject(newEvent, 
										     destinations, 
										     timeToLive);

			// Install listener for action completion
			forwardEventObj.setListener(new ActionCompleteListener(info.getLogKey()));
	            
			if (TWGRas.isTraceALERTS)
			{
				String msg = "Forwarding event to "+priDestination+" "+secDestinationList+" via Event Forwarder";
				TWGRas.debug(128L, msg);
			}

			TWGEventForwarder eventForwarder = TWGEventServer.getEventForwarder();
			if (eventForwarder != null)
			{
				eventForwarder.forwardEvent(forwardEventObj);
				// True only means the event was queued; the outcome comes later through
				// ActionCompleteListener.
				result = true;			
		        	}
			else
			{
				String msg = "Unable to forward event, TWGEventServer.getEventForwarder() returned null";
				TWGRas.error(128L, msg);
		        	}

			// NOTE: actionComplete to log occurs in ActionCompleteListener, below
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

    	public TWGMessage ValidateParm(TWGActionParm ap)
    	{	
		int index=ap.getIndex();
		switch (index) {
		case PRI_DEST_ADDR:
		case SEC_DEST_ADDR: 
		{
			TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
			
			//handle case that there is no input
			String value = parmTB.getValue();
			System.out.println (ap.getLabel() + " = " + ((parmTB.getValue() == null)?"null":parmTB.getValue()));
			if((value == null) || (value.equals("")))
			{

			    	return new TWGMessage("VALIDATE_INPUT_REQUIRED", 
					      BUNDLE_NAME);

			}
			// The delimiter string is taken as a set of characters, so any run of colons splits
			// the value; exactly two tokens, protocol and address, are required.
			// Secondary addresses are a comma-separated list, and each entry is checked in turn.
			StringTokenizer addrs = new StringTokenizer(value, (index == SEC_DEST_ADDR) ? "," : "");
			while (addrs.hasMoreTokens())
			{
				StringTokenizer st = new StringTokenizer(addrs.nextToken().trim(), "::");
				if (st.countTokens() != 2)
				{
					return new TWGMessage("VALIDATE_INVALID_ADDRESS", BUNDLE_NAME);
				}
				else
				{
					String protocol = st.nextToken();
					if (protocol.equalsIgnoreCase("NETBIOS") ||
					    protocol.equalsIgnoreCase("IPX") ||
					    protocol.toUpperCase().startsWith("TCPIP") || // TCPIP and its variants
					    protocol.equalsIgnoreCase("SNA_APPC"))
					{
						continue;
					}
					else
					{
						return new TWGMessage("VALIDATE_INVALID_PROTOCOL", BUNDLE_NAME);
					}
				}
			}
			return null;
		}
		// Other parameters, such as time to live, are not checked here.
		default:
			break;

		}
	
		return null;
   	}

	private class ActionCompleteListener implements TWGActionCompleteListener
	{
		long	logKey;

		ActionCompleteListener(long logKey)
		{
			this.logKey = logKey;
		}

		/*********************/
			/* Call back method for Event Forwarder
		/*
		**********************/

		/**
		 * @param 	rc = return code from the event forwarder
		*/
		public void actionComplete(long rc)
		{
			if (TWGRas.isTraceALERTS)
			{
				TWGRas.debug(128L, 
					"ForwardEventHandler.actionComplete, return code = " + rc);
			}

		        /* Convert forwarder return codes to action log codes*/
			if (logKey != 0)
			{
				// Return code 0 is logged as success (-1). 1001 means the event was buffered and
				// is logged as -2 with an explanatory message; any other code is logged as -2.
				if (rc == 0L)	// complete send
					TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, 
						-1L));
				else
					if (rc == 1001L) // buffered
						TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, 
							-2L, 
							"FORWARD_EVENT_BUFFERED", BUNDLE_NAME));
					else	// other errors
						TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, 
							-2L));
			}
		}
	}
}
