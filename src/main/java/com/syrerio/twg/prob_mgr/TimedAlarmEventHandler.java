/*
 * Turns an incoming event into a delayed, re-armable alarm. ProcessEvent reads the configured id,
 * period in seconds, text, subtype and severity. It then either cancels the alarm with that id
 * (period zero or less), or stores or refreshes an EventAlarmRec in the shared table and requeues
 * it for the period in milliseconds. When process runs on the record, it drops the record from the
 * table and sends a new event qualified by "TimedAlarmTriggered" and the subtype. Create and
 * Destroy track which customization keys use each subtype, publishing the event type when a
 * subtype gains its first key and unpublishing it when the last key goes.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmDropDown;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventCommand;
import com.syrerio.twg.alertmgr.TWGEventCorrelator;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGExtendedEventHandler;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.alertmgr.TWGUnpublishCommand;
import com.syrerio.twg.alertmgr.TWGUnpublishEventType;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.TimeZone;

public class TimedAlarmEventHandler extends TimedAlarmBase 
	implements TWGExtendedEventHandler
{
	/**
	 * Parameter indexes shared by GetInfo, ValidateParm and ProcessEvent, so a value must not
	 * change in one place only.
	 */
	public static final int TIMED_ALARM_ID = 0;
	public static final int ALARM_PERIOD = 1;
	public static final int TEXT = 2;
	public static final int SUBTYPE = 3;
	public static final int SEVERITY = 4;
	/**
	 * Positions in the sevChoices drop-down built in GetInfo. ProcessEvent maps options 1 to 5
	 * onto severities 0 to 4, and maps 6 or any other value to 5.
	 */
	private static final int SEV_OPT_USE_EVENT = 0;
	private static final int SEV_OPT_FATAL = 1;
	private static final int SEV_OPT_CRITICAL = 2;
	private static final int SEV_OPT_MINOR = 3;
	private static final int SEV_OPT_WARNING = 4;
	private static final int SEV_OPT_HARMLESS = 5;
	private static final int SEV_OPT_UNKNOWN = 6;

	/**
	 * First qualifier of both the published event type and every event an alarm sends; the subtype
	 * is the second qualifier.
	 */
	private static final String QUAL_0_ID = "TimedAlarmTriggered";

	/**
	 * Subtype string to the set of customization keys using it, with key_to_subtype as the reverse
	 * map. addSubtype and dropSubtype update both together.
	 */
	private HashTbl subtypes = new HashTbl();
	private LongKeyTable key_to_subtype = new LongKeyTable();

	private static final String BUNDLE_NAME = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

	public TimedAlarmEventHandler()
	{
	}

	public boolean GetInfo(TWGActionInfo info)
	{
		info.setTitle("TimedAlarmEventTitle", BUNDLE_NAME);
		// Defaults such as "&system &pgmtype" and "&text" are expanded against the triggering
		// event when ProcessEvent calls expandString. The subtype is never expanded.
		info.addParm(new TWGActionParmTextBox(
			TimedAlarmEventHandler.TIMED_ALARM_ID,
			"TimedAlarmIDLabel", BUNDLE_NAME,
			"TimedAlarmIDSubLabel", BUNDLE_NAME,
			"&system &pgmtype"));
		info.addParm(new TWGActionParmTextBox(
			TimedAlarmEventHandler.ALARM_PERIOD,
			"TimedAlarmPeriodLabel", BUNDLE_NAME,
			"TimedAlarmPeriodSubLabel", BUNDLE_NAME, null));
		info.addParm(new TWGActionParmTextBox(
			TimedAlarmEventHandler.TEXT,
			"TimedAlarmTextLabel", BUNDLE_NAME,
			"TimedAlarmTextSubLabel", BUNDLE_NAME, "&text"));
		info.addParm(new TWGActionParmTextBox(
			TimedAlarmEventHandler.SUBTYPE,
			"TimedAlarmEventSubtypeLabel", BUNDLE_NAME,
			"TimedAlarmEventSubtypeSubLabel", BUNDLE_NAME, null));

		String[] sevChoices = { "ProblemSevUseEventSev", "ProblemSevFatal",
					"ProblemSevCritical", "ProblemSevMinor",
					"ProblemSevWarning", "ProblemSevHarmless",
					"ProblemSevUnknown" };
		info.addParm(new TWGActionParmDropDown(
			TimedAlarmEventHandler.SEVERITY,
			"ProblemSeverityFieldLabel", BUNDLE_NAME,
			"ProblemSeverityFieldSubLabel", BUNDLE_NAME,
			sevChoices, BUNDLE_NAME, 0));

		info.setExtendedLogging();
		info.setPersistent();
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
	 * Returns null when the value is acceptable; SEVERITY has no case, so a drop-down choice
	 * always passes.
	 */
	public TWGMessage ValidateParm(TWGActionParm ap)
	{
		int index = ap.getIndex();
		TWGMessage msg = null;

		switch (index)
		{
			case TIMED_ALARM_ID:
			{
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
				String value = parmTB.getValue();
				if ((value == null) || (value.length() == 0))
				{
					msg = new TWGMessage("InputRequired", BUNDLE_NAME);
				}
				break;
			}
			case ALARM_PERIOD:
			{
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
				String value = parmTB.getValue();
				// The empty check runs before trimming, so a period of "  " passes it but trims to
				// "" and gets NumberRequired from the parse.
				if ((value == null) || (value.length() == 0))
				{
					msg = new TWGMessage("InputRequired", BUNDLE_NAME);
					break;
				}

				try
				{
					Long l = Long.valueOf(value.trim());
					// Zero is accepted because a period of 0 means "cancel this alarm" in
					// ProcessEvent. For example, "-5" gives PositiveNumberRequired and "abc" gives
					// NumberRequired.
					if (l < 0)
					{
						msg = new TWGMessage("PositiveNumberRequired", 
							BUNDLE_NAME);
					}
				}
				catch (NumberFormatException nfx)
				{
					msg = new TWGMessage("NumberRequired", BUNDLE_NAME);
				}
				break;
			}
			case TEXT:
			{
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
				String value = parmTB.getValue();
				if ((value == null) || (value.length() == 0))
				{
					msg = new TWGMessage("InputRequired", BUNDLE_NAME);
				}
				break;
			}
			case SUBTYPE:
			{
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
				String value = parmTB.getValue();
				if ((value == null) || (value.length() == 0))
				{
					msg = new TWGMessage("InputRequired", BUNDLE_NAME);
				}
				break;
			}
		}

		return (msg);
	}

	public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{
		boolean result = false;
		Locale locale = info.getTargetLocale();
		TimeZone timezone = info.getTargetTimeZone();

		TWGActionParmTextBox parmTB = (TWGActionParmTextBox)
			info.getParm(TIMED_ALARM_ID);
		String alarm_id = event.expandString(parmTB.getValue(), timezone);
		// A null expansion ends the action with false and writes nothing to the action log.
		if (alarm_id == null)
		{
			return false;
		}

		parmTB = (TWGActionParmTextBox) info.getParm(ALARM_PERIOD);
		String alarm_period = event.expandString(parmTB.getValue(), timezone);
		if (alarm_period == null)
		{
			return false;
		}
		long alarm_per = 0;
		try
		{
			// The period is configured in seconds and queued in milliseconds, so "30" becomes
			// 30000. Validation saw the unexpanded text, so a failure here reports
			// InvalidAlarmPeriodErr with code -2.
			alarm_per = 1000L * Long.valueOf(alarm_period.trim()).longValue();
		}
		catch (NumberFormatException nfx)
		{
			TWGActionLogManager.actionComplete(
				new TWGActionEndInfo(info.getLogKey(), -2,
				"InvalidAlarmPeriodErr", BUNDLE_NAME, null));
			return false;
		}

		parmTB = (TWGActionParmTextBox) info.getParm(TEXT);
		String event_text = event.expandString(parmTB.getValue(), timezone);

		parmTB = (TWGActionParmTextBox) info.getParm(SUBTYPE);
		// Taken raw, without expansion or trimming, unlike the trimmed value Create registers.
		String subtype = parmTB.getValue();

		TWGActionParmDropDown parmDD = (TWGActionParmDropDown)
			info.getParm(SEVERITY);
		short sev = 5;

		int sevopt = parmDD.getSelected();

		switch (sevopt)
		{
			case SEV_OPT_USE_EVENT:
			{
				sev = event.getSeverity();
				break;
			}
			case SEV_OPT_FATAL:
			{
				sev = 0;
				break;
			}
			case SEV_OPT_CRITICAL:
			{
				sev = 1;
				break;
			}
			case SEV_OPT_MINOR:
			{
				sev = 2;
				break;
			}
			case SEV_OPT_WARNING:
			{
				sev = 3;
				break;
			}
			case SEV_OPT_HARMLESS:
			{
				sev = 4;
				break;
			}
			default:
			{
				sev = 5;
				break;
			}
		}

		// Message inserts for the action log, in order: id, subtype, period as entered in seconds,
		// and numeric severity.
		String[] prm = new String[4];
		prm[0] = alarm_id;
		prm[1] = subtype;
		prm[2] = alarm_period;
		prm[3] = Integer.toString((int)sev);

		// Cancel path: if no record exists for the id, nothing is logged and false is returned.
		if (alarm_per <= 0)
		{
			AlarmRec alarm_rec = removeAlarmRec(alarm_id);
			if (alarm_rec != null)
			{
				removeFromAlarmQueue(alarm_rec);
				TWGActionLogManager.actionComplete(
					new TWGActionEndInfo(info.getLogKey(), -1,
					"AlarmDroppedMsg", BUNDLE_NAME, prm));
				result = true;
			}
		}
		else
		{
			AlarmRec alarm_rec = getAlarmRec(alarm_id);
			if (alarm_rec != null)
			{
				// Take the pending entry off the queue before it is rescheduled.
				TimedAlarmLocalCommandEventHandler.removeFromAlarmQueue(alarm_rec);
				// The replacement overwrites the old record under the same id in the shared table,
				// so only the EventAlarmRec is rescheduled below.
				if (!(alarm_rec instanceof EventAlarmRec))
				// The corresponding command alarm_rec was there,
				// but not an event one - we must have this being
				// used twice - change it to be an event one.
				{
					alarm_rec = new EventAlarmRec();
					alarm_rec.alarm_id = alarm_id;
					putAlarmRec(alarm_id, alarm_rec);
				}
				TWGActionLogManager.actionComplete(
					new TWGActionEndInfo(info.getLogKey(), -1,
					"ResetEventAlarmMsg", BUNDLE_NAME, prm));
			}
			else
			{
				// Create a new event alarm
				alarm_rec = new EventAlarmRec();
				putAlarmRec(alarm_id, alarm_rec);
				alarm_rec.alarm_id = alarm_id;
				TWGActionLogManager.actionComplete(
					new TWGActionEndInfo(info.getLogKey(), -1,
					"NewEventAlarmAddedMsg", BUNDLE_NAME, prm));
			}

			// All fields are overwritten on every call, so a reset alarm fires with the data of
			// the most recent triggering event, not the first one.
			EventAlarmRec e_alarm_rec = (EventAlarmRec) alarm_rec;
			e_alarm_rec.subtype = subtype;
			e_alarm_rec.sev = sev;
			e_alarm_rec.moid = event.getManagedObjectId();
			e_alarm_rec.mo_uid = event.getManagedObjectUniqueId();
			e_alarm_rec.goid = event.getGroupId();
			e_alarm_rec.snd_uid = event.getSenderUniqueId();
			e_alarm_rec.text = event_text;
			e_alarm_rec.loc = locale;
			e_alarm_rec.type = event.getType();
			TWGEventCorrelator corr = event.getCorrelator();
			if (corr != null)
			{
				// A new correlator is built from the event's own, so the record does not hold the
				// event's instance.
				e_alarm_rec.corr = new TWGEventCorrelator(corr);
			}
			else
			{
				e_alarm_rec.corr = null;
			}

			// Each qualifying event restarts the countdown: if events with id "A" and period 30
			// arrive every 20 seconds, the alarm never fires.
			TimedAlarmLocalCommandEventHandler.enqueueToAlarmQueue(e_alarm_rec, alarm_per);
			result = true;
		}
		return (result);
	}

	/*
	 * @see TWGExtendedEventHandler#Create(TWGActionInfo)
	 */
	public boolean Create(TWGActionInfo info)
	{
		// Returns false in every case. Case trace: if key 7 had "Disk" and now has "Net", the code
		// drops (7, "Disk"), which unpublishes Disk if 7 was its only key, then adds (7, "Net"),
		// which publishes Net if it is new. An unchanged subtype does nothing, and a missing new
		// subtype only drops the old one.
		long cust_key = info.getCustomizationKey();
		String old_subtype = (String) key_to_subtype.FindObject(cust_key);

		TWGActionParmTextBox tbparm = (TWGActionParmTextBox)
			info.getParm(TimedAlarmEventHandler.SUBTYPE);

		String new_subtype = null;
		if (tbparm != null)
		{
			new_subtype = tbparm.getValue();
		}
		if (new_subtype != null)
		{
			new_subtype = new_subtype.trim();
		}

		if (old_subtype != null)
		{
			if (!old_subtype.equals(new_subtype))
			{
				dropSubtype(cust_key, old_subtype);
				if (new_subtype != null)
				{
					addSubtype(cust_key, new_subtype);
				}
			}
		}
		else if (new_subtype != null)
		{
			addSubtype(cust_key, new_subtype);
		}
		return false;
	}

	/*
	 * @see TWGExtendedEventHandler#Destroy(TWGActionInfo)
	 */
	public void Destroy(TWGActionInfo info)
	{
		long cust_key = info.getCustomizationKey();
		String old_subtype = (String) key_to_subtype.FindObject(cust_key);

		// Only keys registered through Create have an entry; other keys are ignored.
		if (old_subtype != null)
		{
			dropSubtype(cust_key, old_subtype);
		}
	}

	private void addSubtype(long key, String st)
	{
		boolean do_add = false;
		LongValueSet lvs = (LongValueSet) subtypes.get(st);
		if (lvs == null)
		{
			lvs = new LongValueSet();
			subtypes.put(st, lvs);
			do_add = true;
		}
		lvs.InsertValue(key);
		key_to_subtype.InsertObject(key, st);

		// Publishing happens only when the subtype's key set is first created. If it fails, the
		// error is logged but the subtype stays in the tables, so later adds do not try again.
		if (do_add)
		{
			try
			{
				String[] qual = new String[2];
				qual[0] = QUAL_0_ID;
				qual[1] = st;
				String[] keys = new String[2];
				keys[0] = "QUAL_0_ID";
				keys[1] = st;

				TWGPublishEventType pet = new TWGPublishEventType(
					"Director", qual,
					1, keys, BUNDLE_NAME,
					2);
				TWGPublishCommand pubCommand = new TWGPublishCommand(pet);
				TWGEventServer.getServiceNode().SendAsynchCommand(pubCommand);
			}
			catch (ServiceNodeException snx)
			{
				TWGRas.error(128L,
					"Error publishing event in TimedAlarmEvent - " + snx);
			}
			catch (InterruptedException ix)
			{
				TWGRas.error(128L,
					"Error publishing event in TimedAlarmEvent - " + ix);
			}
			catch (TWGPublishException tpx)
			{
				TWGRas.error(128L,
					"Error publishing event in TimedAlarmEvent - " + tpx);
			}
		}
	}

	private void dropSubtype(long key, String st)
	{
		boolean do_del = false;
		LongValueSet lvs = (LongValueSet) subtypes.get(st);
		// An unknown subtype returns before key_to_subtype is touched, leaving any mapping for
		// that key in place.
		if (lvs == null)
		{
			return;
		}
		lvs.RemoveValue(key);
		if (lvs.Length() == 0)
		{
			subtypes.remove(st);
			do_del = true;
		}
		key_to_subtype.RemoveObject(key);

		// Unpublishing happens only when the last key for the subtype is removed.
		if (do_del)
		{
			try
			{
				String[] qual = new String[2];
				qual[0] = QUAL_0_ID;
				qual[1] = st;

				TWGUnpublishEventType upet = new TWGUnpublishEventType(
					"Director", qual);
				TWGUnpublishCommand unpubCommand = new TWGUnpublishCommand(upet);
				TWGEventServer.getServiceNode().SendAsynchCommand(unpubCommand);
			}
			catch (ServiceNodeException snx)
			{
				TWGRas.error(128L,
					"Error unpublishing event in TimedAlarmEvent - " + snx);
			}
			catch (InterruptedException ix)
			{
				TWGRas.error(128L,
					"Error unpublishing event in TimedAlarmEvent - " + ix);
			}
		}
	}

	/**
	 * Snapshot of the triggering event's data, refreshed by each ProcessEvent for the same alarm
	 * id and turned into a new event by process.
	 */
	private static class EventAlarmRec extends AlarmRec implements QueueElement,
		CommandCompleteListener
	{
		String subtype;
		short sev;
		long moid;
		long goid;
		byte[] snd_uid;
		byte[] mo_uid;
		String text;
		Locale loc;
		String type;
		TWGEventCorrelator corr;

		EventAlarmRec()
		{
		}

		public void process(int qType)
		{
			// Removing the table entry first means a later event with the same id creates a fresh
			// record instead of resetting this one.
			removeAlarmRec(alarm_id);

			String[] qualifiers = new String[2];
			qualifiers[0] = QUAL_0_ID;
			qualifiers[1] = subtype;

			TWGBaseEvent event = new TWGBaseEvent("Director", qualifiers,
				sev, goid, moid, snd_uid, text, loc, new Object[0], corr,
				0);

			event.setManagedObjectUniqueId(mo_uid);

			try
			{
				TWGEventCommand eventCommand = new TWGEventCommand(event);
				eventCommand.setCommandCompleteListener(this);
				// Sent asynchronously with this record as listener, so the outcome only appears
				// later through CommandComplete. Send failures are logged and the alarm is not
				// re-queued.
				TWGEventServer.getServiceNode().SendAsynchCommand(eventCommand);
			}
			catch (ServiceNodeException snx)
			{
				TWGRas.error(128L,
					"Error sending event in TimedAlarmEvent - " + snx);
			}
			catch (InterruptedException ix)
			{
				TWGRas.error(128L,
					"Error sending event in TimedAlarmEvent - " + ix);
			}
		}

		public void CommandComplete(Command cmd)
		{
			// Logs the command return code in hexadecimal at debug level; nothing else depends on
			// it.
			TWGRas.debug(128L, "Event sent, rc=" + 
				Long.toHexString(cmd.ReturnCode()));
		}
	}
}
