/*
 * Registers console logon, logoff and logon-failure event types and their detail fields with the
 * alert manager. It then turns console state changes and failed logons into events, which it sends
 * to the server service node. initialize must run first: it sends one command with the eleven
 * event types and a second with the detail fields, then registers a listener instance with
 * TWGActiveConsole, which terminate removes. ConsoleLogonFailed is called directly for each failed
 * logon, while activeConsoleChanged is the listener callback. Localized text templates are loaded
 * lazily into static fields shared by all calls, and send errors are logged rather than thrown.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventCommand;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGIPCServerLink;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

/**
 * Instances carry no state of their own; the one instance made by initialize is only a listener
 * object, and all shared data lives in static fields.
 */
public class UserLogonEventSender implements TWGActiveConsoleListener {

	/**
	 * Each qualifier array names one event type under CONSOLE_EVENT_FAMILY; every failure subtype
	 * repeats the two elements of LOGON_FAILURE_EVENT_QUAL and adds a third, so a subtype sits
	 * beneath the generic failure type.
	 */
	public static final String		LOGON_EVENT_QUAL[] = { "Console", "Logon" };
	public static final String		LOGOFF_EVENT_QUAL[] = { "Console", "Logoff" };
	public static final String		LOGON_FAILURE_EVENT_QUAL[] = { "Console", "LogonFailure" };	
	public static final String		LOGON_FAILURE_BAD_UID_EVENT_QUAL[] = { "Console", "LogonFailure", "BadUID" };
	public static final String		LOGON_FAILURE_BAD_PWD_EVENT_QUAL[] = { "Console", "LogonFailure", "BadPWD" };
	public static final String		LOGON_FAILURE_TOO_MANY_ACTIVE_IDS_EVENT_QUAL[] = { "Console", "LogonFailure", "TooManyActiveIDs" };	
	public static final String		LOGON_FAILURE_TOO_MANY_ACTIVE_LOGONS_EVENT_QUAL[] = { "Console", "LogonFailure", "TooManyActiveLogons" };		
	public static final String		LOGON_FAILURE_EXPIRED_PWD_EVENT_QUAL[] = { "Console", "LogonFailure", "ExpiredPWD" };	
	public static final String		LOGON_FAILURE_DISABLED_UID_EVENT_QUAL[] = { "Console", "LogonFailure", "DisabledUID" };	
	public static final String		LOGON_FAILURE_DOWNLEVEL_CONSOLE_EVENT_QUAL[] = { "Console", "LogonFailure", "DownlevelConsole" };	
	public static final String		LOGON_FAILURE_UPLEVEL_CONSOLE_EVENT_QUAL[] = { "Console", "LogonFailure", "UplevelConsole" };
	
	/**
	 * The same family string is used for every type registration, detail publication and event, so
	 * all of them must stay in step if it changes.
	 */
	public static final String		CONSOLE_EVENT_FAMILY = "Director";
	
	private static final String		NLSBUNDLE = "com.syrerio.twg.engine.EngineNLS";
	/**
	 * Captured once when the class loads and used both to look up detail labels and to stamp every
	 * event.
	 */
	private static Locale			LOCALE = Locale.getDefault();
	/**
	 * These stay null until first needed; once created they are kept for the life of the class and
	 * reused by every later event.
	 */
	private static TWGNLSString		logon_text = null;
	private static TWGNLSString		logoff_text = null;
	private static TWGNLSString		logon_failure_text = null;
	private static TWGNLSString		logon_failure_extra_text = null;
	/**
	 * Set by initialize and cleared by terminate; terminate can only remove the instance held
	 * here.
	 */
	private static UserLogonEventSender listener = null;
	
	public static void initialize() {

		try {
			// register event types with the Alert Manager library
			
			// Logon
			String logon_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonEvent" };
			// Each type pairs a qualifier array with a keyword array that runs from general to
			// specific. For example, the bad-password type carries "ConsoleEvent", then
			// "ConsoleLogonFailureEvent", then its own keyword.
			TWGPublishEventType plogon=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_EVENT_QUAL, 1, 
													logon_keyword_qual, NLSBUNDLE, 0);
			// The first type creates the command and the other ten are appended to it, so a single
			// send registers all eleven types.
			TWGPublishCommand type_pub_cmd = new TWGPublishCommand(plogon);
			
			// Logoff
			String logoff_keyword_qual[] = { "ConsoleEvent", "ConsoleLogoffEvent" };
			TWGPublishEventType plogoff=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGOFF_EVENT_QUAL, 1, 
													logoff_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogoff);

			// Logon failure
			String logon_failure_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent" };
			TWGPublishEventType plogonfail=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_EVENT_QUAL, 1, 
													logon_failure_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail);
			
			// Logon failure -Bad user ID		
			String bad_uid_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureBadUIDEvent" };
			TWGPublishEventType plogonfail_baduid=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_BAD_UID_EVENT_QUAL, 1, 
													bad_uid_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_baduid);
			
			// Logon failure - Bad password
			String bad_pwd_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureBadPWDEvent" };
			TWGPublishEventType plogonfail_badpwd=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_BAD_PWD_EVENT_QUAL, 1, 
													bad_pwd_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_badpwd);
			
			// Logon failure - Too many active IDs
			String active_ids_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureActiveIDsEvent" };
			TWGPublishEventType plogonfail_active_ids=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_TOO_MANY_ACTIVE_IDS_EVENT_QUAL, 1, 
													active_ids_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_active_ids);
			
			// Logon failure - Too many active logons
			String active_logons_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureActiveLogonsEvent" };
			TWGPublishEventType plogonfail_active_logons=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_TOO_MANY_ACTIVE_LOGONS_EVENT_QUAL, 1, 
													active_logons_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_active_logons);
			
			// Logon failure - Expired password
			String expired_pwd_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureExpiredPWDEvent" };
			TWGPublishEventType plogonfail_expired_pwd=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_EXPIRED_PWD_EVENT_QUAL, 1, 
													expired_pwd_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_expired_pwd);
			
			// Logon failure - Disabled user ID
			String disabled_uid_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureDiabledUIDEvent" };
			TWGPublishEventType plogonfail_disabled_uid=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_DISABLED_UID_EVENT_QUAL, 1, 
													disabled_uid_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_disabled_uid);
			
			// Logon failure - Downlevel console
			String downlevel_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureDownlevelEvent" };
			TWGPublishEventType plogonfail_downlevel=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_DOWNLEVEL_CONSOLE_EVENT_QUAL, 1, 
													downlevel_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_downlevel);
			
			// Logon failure - Uplevel console
			String uplevel_keyword_qual[] = { "ConsoleEvent", "ConsoleLogonFailureEvent", "ConsoleLogonFailureUplevelEvent" };
			TWGPublishEventType plogonfail_uplevel=new TWGPublishEventType( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_UPLEVEL_CONSOLE_EVENT_QUAL, 1, 
													uplevel_keyword_qual, NLSBUNDLE, 0);
			type_pub_cmd.addPublish(plogonfail_uplevel);			
			
			// The type command is sent before the detail command built below, which names the same
			// families and qualifiers.
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(type_pub_cmd);

			// publish logon and logoff details
			MultiLocaleBundle bundle = new MultiLocaleBundle(NLSBUNDLE);
			// Logon	
			TWGPublishDetail		pd = new TWGPublishDetail( CONSOLE_EVENT_FAMILY, LOGON_EVENT_QUAL, LOCALE);
			// These five detail names are the same names activeConsoleChanged attaches to logon
			// and logoff events, so a rename here must be matched there.
			pd.addDetail(new TWGDetail("UserID", bundle.getString(LOCALE,"UserID","<UserID>"), "UserID",9));									
			pd.addDetail(new TWGDetail("Address", bundle.getString(LOCALE,"Address","<Address>"), "Address",9));
			pd.addDetail(new TWGDetail("UserName", bundle.getString(LOCALE,"UserName","<UserName>"), "UserName",9));
			pd.addDetail(new TWGDetail("UserDesc", bundle.getString(LOCALE,"UserDesc","<UserDesc>"), "UserDesc",9));
			pd.addDetail(new TWGDetail("UserLocale", bundle.getString(LOCALE,"UserLocale","<UserLocale>"), "UserLocale",9));
			// The variable is reused for a new command, so the detail publications travel
			// separately from the type registrations already sent.
			type_pub_cmd = new TWGPublishCommand(pd);
			// Logoff
			TWGPublishDetail		pd2 = new TWGPublishDetail( CONSOLE_EVENT_FAMILY, LOGOFF_EVENT_QUAL, LOCALE);
			pd2.addDetail(new TWGDetail("UserID", bundle.getString(LOCALE,"UserID","<UserID>"), "UserID",9));									
			pd2.addDetail(new TWGDetail("Address", bundle.getString(LOCALE,"Address","<Address>"), "Address",9));
			pd2.addDetail(new TWGDetail("UserName", bundle.getString(LOCALE,"UserName","<UserName>"), "UserName",9));
			pd2.addDetail(new TWGDetail("UserDesc", bundle.getString(LOCALE,"UserDesc","<UserDesc>"), "UserDesc",9));
			pd2.addDetail(new TWGDetail("UserLocale", bundle.getString(LOCALE,"UserLocale","<UserLocale>"), "UserLocale",9));
			type_pub_cmd.addPublish(pd2);
			// Logon Failure
			TWGPublishDetail		pd3 = new TWGPublishDetail( CONSOLE_EVENT_FAMILY, LOGON_FAILURE_EVENT_QUAL, LOCALE);
			pd3.addDetail(new TWGDetail("UserID", bundle.getString(LOCALE,"UserID","<UserID>"), "UserID",9));									
			pd3.addDetail(new TWGDetail("Address", bundle.getString(LOCALE,"Address","<Address>"), "Address",9));
			type_pub_cmd.addPublish(pd3);
			
			// send publish command with logon and logoff details
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(type_pub_cmd);

		} catch (ServiceNodeException snx) {
			// Any of the three exceptions ends the try block early, so later publications in it
			// are skipped; the error is logged and the method carries on.
			TWGRas.error(4L,"Error sending publish command for console events - "+snx);
		} catch (InterruptedException ix) {
			TWGRas.error(4L,"Error sending publish command for console events - "+ix);
		} catch (TWGPublishException px) {
			TWGRas.error(4L,"Error sending publish command for console events - "+px);
		}
		// The listener is registered even when the publish commands above failed, because these
		// lines sit outside the try block.
		listener = new UserLogonEventSender();
		TWGActiveConsole.addListener(listener);
	}
	
	/**
	 * Does nothing when no listener is held, so calling it before initialize or a second time has
	 * no effect.
	 */
	public static void terminate() {
		if (listener!=null) {
			TWGActiveConsole.removeListener(listener);
			listener = null;
		}
	}
	
	/**
	 * The reason byte selects the event qualifier and the extra text. For example, reason 2 gives
	 * the BadPWD qualifier and text of the form "template (bad-password text)". Any value other
	 * than 1 through 8, including 0 or a negative byte, falls to the generic failure qualifier.
	 */
	public static void ConsoleLogonFailed(TWGIPCServerLink link, String user, byte reason)
	{
		try {
			// The template is created on the first failure and reused by later ones.
			if (logon_failure_text==null)
				logon_failure_text=new TWGNLSString("ConsoleLogonFailureTextTemplate", NLSBUNDLE);
			String				event_qual[] = null;
			// the extra text depends on the reason, so it is chosen anew for each failure
			logon_failure_extra_text = null;
			// In every case the extra-text key is the last keyword registered for that type in
			// initialize, for example "ConsoleLogonFailureExpiredPWDEvent" for reason 5.
			switch (reason) {
					case 1:
						event_qual=LOGON_FAILURE_BAD_UID_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureBadUIDEvent", NLSBUNDLE);
						break;
					case 2:
						event_qual=LOGON_FAILURE_BAD_PWD_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureBadPWDEvent", NLSBUNDLE);
						break;
					case 3:
						event_qual=LOGON_FAILURE_TOO_MANY_ACTIVE_IDS_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureActiveIDsEvent", NLSBUNDLE);
						break;
					case 4:
						event_qual=LOGON_FAILURE_TOO_MANY_ACTIVE_LOGONS_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureActiveLogonsEvent", NLSBUNDLE);
						break;
					case 5:
						event_qual=LOGON_FAILURE_EXPIRED_PWD_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureExpiredPWDEvent", NLSBUNDLE);
						break;
					case 6:
						event_qual=LOGON_FAILURE_DISABLED_UID_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureDiabledUIDEvent", NLSBUNDLE);
						break;
					case 7:
						event_qual=LOGON_FAILURE_DOWNLEVEL_CONSOLE_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureDownlevelEvent", NLSBUNDLE);
						break;
					case 8:
						event_qual=LOGON_FAILURE_UPLEVEL_CONSOLE_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureUplevelEvent", NLSBUNDLE);
						break;						
					default:
						event_qual=LOGON_FAILURE_EVENT_QUAL;
						if (logon_failure_extra_text==null)
							logon_failure_extra_text=new TWGNLSString("ConsoleLogonFailureEvent",NLSBUNDLE);
			}
			// The substitution values are ordered user, then host name, and are passed to the
			// event together with the template text.
			DataValue substitute_vars[] = new DataValue[2];
			substitute_vars[0] = new TWGString(user);
			// link must be non-null; its host name is read here and again for the Address detail.
			substitute_vars[1] = new TWGString(link.getHostName());
			// The text is the template followed by the reason's extra text in parentheses. Both
			// fields are non-null at this point, because every switch branch assigns the extra
			// text.
			TWGBaseEvent 	event=new TWGBaseEvent(
												CONSOLE_EVENT_FAMILY,
												event_qual,
												(short) 3,
												ServiceNode.LocalUniqueID(),
												ServiceNode.LocalUniqueID(),
												logon_failure_text.toString()+" ("+logon_failure_extra_text.toString()+")",
												LOCALE,
												substitute_vars,
												null,
												0);
			// Records the template key and bundle with the event; the extra-text key is not
			// recorded here.
			event.setTextKeywordAndBundleName("ConsoleLogonFailureTextTemplate",NLSBUNDLE);							
			// These two detail names match those published for the generic failure qualifier in
			// initialize.
			event.addEventDetail(new TWGEventDetail("UserID",user));						
			event.addEventDetail(new TWGEventDetail("Address",link.getHostName()));										
			TWGEventCommand eventCommand = new TWGEventCommand(event);
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(eventCommand);

		} catch (ServiceNodeException snx) {
			TWGRas.error(4L,"Error sending console events - "+snx);
		} catch (InterruptedException ix) {
			TWGRas.error(4L,"Error sending console events - "+ix);
		}
	}

	/**
	 * State 1 produces a logon event and state 2 a logoff event; every other state is ignored.
	 * Both templates are loaded on the first logon or logoff, whichever state triggered it.
	 */
	public void activeConsoleChanged(TWGActiveConsole console, int state) {
		if (state==1 || state==2)
			try {
				if (logon_text==null)
					logon_text=new TWGNLSString("ConsoleLogonTextTemplate",NLSBUNDLE);
				if (logoff_text==null)
					logoff_text=new TWGNLSString("ConsoleLogoffTextTemplate",NLSBUNDLE);
				// Logon and logoff events share the same three values: user name, full name and
				// console host name, in that order.
				DataValue substitute_vars[] = new DataValue[3];
				// console.getUser() must return non-null, because it is called again for each of
				// the user details below.
				substitute_vars[0] = new TWGString(console.getUser().getName());
				substitute_vars[1] = new TWGString(console.getUser().getFullName());
				substitute_vars[2] = new TWGString(console.getHostName());
				TWGBaseEvent 	event;
				// The two branches differ only in qualifier, template text and keyword; everything
				// else, including the details added after them, is shared.
				if (state==1) {
					event=new TWGBaseEvent(
													CONSOLE_EVENT_FAMILY,
													LOGON_EVENT_QUAL,
													(short) 4,
													ServiceNode.LocalUniqueID(),
													ServiceNode.LocalUniqueID(),
													logon_text.toString(),
													LOCALE,
													substitute_vars,
													null,
													0);
					event.setTextKeywordAndBundleName("ConsoleLogonTextTemplate",NLSBUNDLE);
				} else {
					event=new TWGBaseEvent(
													CONSOLE_EVENT_FAMILY,
													LOGOFF_EVENT_QUAL,
													(short) 4,
													ServiceNode.LocalUniqueID(),
													ServiceNode.LocalUniqueID(),
													logoff_text.toString(),
													LOCALE,
													substitute_vars,
													null,
													0);
					event.setTextKeywordAndBundleName("ConsoleLogoffTextTemplate",NLSBUNDLE);
				}
				// These five details use the same names that initialize published for the logon
				// and logoff qualifiers.
				event.addEventDetail(new TWGEventDetail("UserID",console.getUser().getName()));						
				event.addEventDetail(new TWGEventDetail("Address",console.getHostName()));										
				event.addEventDetail(new TWGEventDetail("UserName",console.getUser().getFullName()));
				event.addEventDetail(new TWGEventDetail("UserDesc",console.getUser().getDescription()));
				event.addEventDetail(new TWGEventDetail("UserLocale",console.getUser().getLocale()));											
				TWGEventCommand eventCommand = new TWGEventCommand(event);
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(eventCommand);
				
			} catch (ServiceNodeException snx) {
				TWGRas.error(4L,"Error sending console events - "+snx);
			} catch (InterruptedException ix) {
				TWGRas.error(4L,"Error sending console events - "+ix);
			}
	}

}
