/*
 * Acts on an incoming event by editing a copy of it with the text, severity and slot values set in
 * this task's parameters, then sending that copy asynchronously when anything actually changed.
 * GetInfo declares the three parameters at the indexes TEXT, SEVERITY and SLOT_SETTINGS.
 * ProcessEvent reads them back by the same indexes, and ValidateParm checks them when the GUI
 * submits them. ProcessEvent does nothing for an event already flagged as resent, and flags each
 * copy it sends. When the action info carries a nonzero log key, the outcome is reported to the
 * action log.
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
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Event action that resends a copy of the event with modified text,
 * severity and slot values.
 *
 */
public class ResendModifiedEventHandler extends TimedAlarmBase
	implements TWGEventHandler
{
    /**
     * Parameter indexes shared by GetInfo, ProcessEvent and ValidateParm; info.getParm and
     * ap.getIndex look parameters up by these values, so they must stay in step.
     */
    public static final int TEXT          = 0;
    public static final int SEVERITY      = 1;
    public static final int SLOT_SETTINGS = 2;

    /**
     * Positions in the severity drop-down, in the same order as sevChoices in GetInfo;
     * ProcessEvent maps the selected position to a severity number.
     */
    private static final int SEV_OPT_USE_EVENT = 0;
    private static final int SEV_OPT_FATAL     = 1;
    private static final int SEV_OPT_CRITICAL  = 2;
    private static final int SEV_OPT_MINOR     = 3;
    private static final int SEV_OPT_WARNING   = 4;
    private static final int SEV_OPT_HARMLESS  = 5;
    private static final int SEV_OPT_UNKNOWN   = 6;

    private static final String BUNDLE_NAME ="com.syrerio.twg.prob_mgr.ProbMgrNLS";


    /**
     * Copy of the triggering event that ProcessEvent edits and sends in place of the original.
     */
    private static class MyBaseEvent
	    extends TWGBaseEvent
    {
	MyBaseEvent(
	            TWGBaseEvent be)
	{
	    super(be);
	}

	/**
	 * Keyword and bundle name are cleared along with setting the template, so only the literal new
	 * text remains on the copy.
	 */
	void replaceText(
	                 String new_txt)
	{
	    setTextTemplate(new_txt);
	    setTextKeyword(null);
	    setTextBundleName(null);
	}
    }


    /**
     * Obtain information to build UI for creating this task.
     *
     *
     * @param info
     * @return true if sucessful in building the parm
     */
    public boolean GetInfo(
            TWGActionInfo info)
    {
        info.setTitle("ResendModifiedEventTitle", BUNDLE_NAME);

        // text
        info.addParm(
                new TWGActionParmTextBox(
                TEXT,
                "EventTextLabel",
                BUNDLE_NAME,
                "EventTextSubLabel",
                BUNDLE_NAME,
                "&text"));

        // severity
        String[] sevChoices = new String[] {
            "ProblemSevUseEventSev",
            "ProblemSevFatal",
            "ProblemSevCritical",
            "ProblemSevMinor",
            "ProblemSevWarning",
            "ProblemSevHarmless",
            "ProblemSevUnknown"
        };

        // Default selection 0 is SEV_OPT_USE_EVENT, so the copy keeps the event's own severity
        // unless another choice is made.
        info.addParm(
                new TWGActionParmDropDown(
                SEVERITY,
                "EventSeverityFieldLabel",
                BUNDLE_NAME,
                "EventSeverityFieldSubLabel",
                BUNDLE_NAME,
                sevChoices,
                BUNDLE_NAME,
                0));

        // slot settings
        info.addParm(
                new TWGActionParmTextBox(
                SLOT_SETTINGS,
                "SlotSettingsLabel",
                BUNDLE_NAME,
                "SlotSettingsSubLabel",
                BUNDLE_NAME,
                null));

        info.setPersistent();
        return true;
    }


    /**
     * Process the event.
     *
     * @param event the event
     * @param info the action information
     * @return true if a modified event was sent
     */
    public boolean ProcessEvent(
                                TWGEvent event,
                                TWGActionInfo info)
    {
	boolean result = false;
	boolean is_modified = false;
	MyBaseEvent evt = new MyBaseEvent(event);

	// Returns false without writing to the action log when the event is already flagged as resent;
	// the copies sent below get that flag from setResent.
	if (evt.isResent())
	    return false;

	// Re-send this event under a different text message.
	info.getTargetLocale();
	// The target time zone is used when expanding placeholders in both the text and the slot
	// settings strings.
	TimeZone timeZone = info.getTargetTimeZone();


	// Create a new event derived from the original
	// and a copy of the old event is sent to the
	// normal event processing mechanisms.


	// The following code uses the values of the parameters
	// from this task to set various fields in the event.
	// (For example, setting the text of the event.)


	TWGActionParmTextBox parmTB;
	TWGActionParmDropDown parmDD;


	// text


	parmTB = (TWGActionParmTextBox)info.getParm(TEXT);
	String old_txt = event.getText();
	// Expansion uses the original event; the copy's text changes only when the result is non-null
	// and differs from the current text.
	String new_txt = event.expandString(parmTB.getValue(), timeZone);
	if (new_txt != null && !new_txt.equals(old_txt))
	{
	    evt.replaceText(new_txt);
	    is_modified = true;
	}


	// severity


	parmDD = (TWGActionParmDropDown)info.getParm(SEVERITY);
	// Every switch branch overwrites this value. The default branch covers SEV_OPT_UNKNOWN and any
	// other position; for example, selection 3 (Minor) gives 2.
	short newsev = 5;
	int sevopt = parmDD.getSelected();
	switch (sevopt)
	{
	    case SEV_OPT_USE_EVENT:
		newsev = event.getSeverity();
		break;
	    case SEV_OPT_FATAL:
		newsev = 0;
		break;
	    case SEV_OPT_CRITICAL:
		newsev = 1;
		break;
	    case SEV_OPT_MINOR:
		newsev = 2;
		break;
	    case SEV_OPT_WARNING:
		newsev = 3;
		break;
	    case SEV_OPT_HARMLESS:
		newsev = 4;
		break;
	    default:
		newsev = 5;
		break;
	}
	// Compared against the copy, so choosing the event's own severity leaves is_modified
	// untouched.
	if (newsev != evt.getSeverity())
	{
	    evt.setSeverity(newsev);
	    is_modified = true;
	}


	// slot settings


	parmTB = (TWGActionParmTextBox)info.getParm(SLOT_SETTINGS);
	// Expected form is attr=value pairs separated by whitespace, with a value optionally in double
	// quotes to hold spaces; for example a=1 b="x y" yields a with value 1 and b with value x y.
	String slot_set = event.expandString(parmTB.getValue(), timeZone);
	if (slot_set != null && slot_set.length() > 0)
	{
	    Vect ids = new Vect();
	    Vect vals = new Vect();
	    for (int off = 0; off < slot_set.length(); )
	    {
		char c = slot_set.charAt(off);
		if (Character.isWhitespace(c))
		{
		    off++; continue;
		}
		// Trailing text with no '=' is dropped. The id runs from the current offset to the next
		// '=', so x y=1 gives the id x y.
		int eqoff = slot_set.indexOf('=', off);
		if (eqoff < 0)
		{
		    off = slot_set.length();
		    continue;
		}
		String attr = slot_set.substring(off, eqoff);
		String val = "";
		off = eqoff + 1;
		// An '=' at the very end gives an empty value, and an opening quote with no closing quote
		// takes the rest of the string.
		if (off < slot_set.length())
		{
		    c = slot_set.charAt(off);
		    if (c == '"')
		    {
			off++;
			if (off < slot_set.length())
			{
			    int endoff = slot_set.indexOf('"', off);
			    if (endoff >= 0)
			    {
				val = slot_set.substring(off, endoff);
				off = endoff + 1;
			    }
			    else
			    {
				val = slot_set.substring(off);
				off = slot_set.length();
			    }
			}
		    }
		    else
		    {
			// An unquoted value runs up to the next whitespace character, which the outer loop
			// then skips.
			int endoff = off;
			while (endoff < slot_set.length()
				&& !Character.isWhitespace(slot_set.charAt(endoff)))
			    endoff++;
			if (endoff < slot_set.length())
			{
			    val = slot_set.substring(off, endoff);
			    off = endoff;
			}
			else
			{
			    val = slot_set.substring(off);
			    off = slot_set.length();
			}
		    }
		}
		ids.addElement(attr);
		vals.addElement(val);

		System.out.println(attr + "=" + "'" + val + "'");
	    }
	    for (int i = 0; i < ids.size(); i++)
	    {
		String slot_id = (String)ids.elementAt(i);
		String slot_val = (String)vals.elementAt(i);
		Object v = (Object)slot_val;
		try
		{
		    // A cast prefix picks the numeric type, so (int) 42 becomes Integer 42. If parsing
		    // fails, as for (int)abc, the whole string is kept as text, prefix included.
		    if (slot_val.startsWith("(float)"))
		    {
			v = new Float(slot_val.substring(7).trim());
		    }
		    else if (slot_val.startsWith("(double)"))
		    {
			v = new Double(slot_val.substring(8).trim());
		    }
		    else if (slot_val.startsWith("(int)"))
		    {
			v = new Integer(slot_val.substring(5).trim());
		    }
		    else if (slot_val.startsWith("(long)"))
		    {
			v = new Long(slot_val.substring(6).trim());
		    }
		    else if (slot_val.startsWith("(short)"))
		    {
			v = new Short(slot_val.substring(7).trim());
		    }
		}
		catch (NumberFormatException nfx)
		{
		    v = slot_val;
		}
		// Linear search of the copy's details for the first one whose id matches the slot id.
		Vector det = evt.getDetails();
		TWGEventDetail det_slot = null;
		if (det != null)
		{
		    for (int j = 0; det_slot == null && j < det.size(); j++)
		    {
			det_slot = (TWGEventDetail)det.elementAt(j);
			if (!det_slot.getId().equals(slot_id))
			    det_slot = null;
		    }
		}
		if (det_slot == null)
		{
		    // A missing slot is added using the id for three of its fields, the default locale and
		    // an empty string, and counts as a modification on its own.
		    det_slot = new 	TWGEventDetail(
                                                slot_id,
                                                slot_id,
                                                Locale.getDefault(),
                                                slot_id,
						"");
		    evt.addEventDetail(det_slot);
		    is_modified = true;
		}
		Object oldval = det_slot.getData();
		// The new value is written when no value is present yet or when it differs from the
		// current one.
		if (oldval == null || !oldval.equals(v))
		{
		    // Numeric values are stored through the primitive setData overloads; anything else is
		    // stored as its string form.
		    if (v instanceof Float)
			det_slot.setData(((Float)v).floatValue());
		    else if (v instanceof Double)
			det_slot.setData(((Double)v).doubleValue());
		    else if (v instanceof Integer)
			det_slot.setData(((Integer)v).intValue());
		    else if (v instanceof Long)
			det_slot.setData(((Long)v).longValue());
		    else if (v instanceof Short)
			det_slot.setData(((Short)v).shortValue());
		    else
			det_slot.setData(v.toString());
		    is_modified = true;
		}
	    }
	}


	if (is_modified)
	{
	    // Send the modified event
	    try
	    {
                // The flag is set before the command is built, so the copy that is sent carries
                // it.
                evt.setResent();
                TWGEventCommand eventCommand = new TWGEventCommand(evt);
		// If sending throws either exception, it is logged under code 128 and result stays false.
		TWGEventServer.getServiceNode().SendAsynchCommand(eventCommand);
		result = true;
	    }
	    catch (ServiceNodeException snx)
	    {
		TWGRas.error(128L,
			     "Error sending event in ResendModifiedEvent - " + snx);
	    }
            catch (InterruptedException ix)
            {
		TWGRas.error(128L,
			     "Error sending event in ResendModifiedEvent - " + ix);
            }
	}
	else
	{
	    result = false;
	}


	// A log key of 0 skips reporting. Completion code -1L is sent when the copy was sent, and -3L
	// otherwise, including when nothing changed.
	if (info.getLogKey() != 0)
	{
	    if (result)
	    {
		TWGActionLogManager.actionComplete(
						   new TWGActionEndInfo( info.getLogKey(),
									 -1L));
	    }
	    else
	    {
		TWGActionLogManager.actionComplete(
						   new TWGActionEndInfo( info.getLogKey(),
									 -3L));
	    }
	}
	return result;
    }


    /**
     * Initialize this service.
     *
     * @return true if successfully initialized
     */
    public boolean Init()
    {
        return true;
    }


    /**
     * Terminate this service.
     *
     * @return true if successfully terminated
     */
    public boolean Term()
    {
        return true;
    }


    /**
     * Validate the task parameters when the parameter values are
     * submitted by the GUI.
     *
     * @param ap parameter to validate
     * @return message indicating success or error in validation
     */
    public TWGMessage ValidateParm(
                                   TWGActionParm ap)
    {
        // Only TEXT is checked: a null or empty value returns an InputRequired message, while a
        // null return means the parameter is accepted. Severity and slot settings are always
        // accepted.
        int index = ap.getIndex();
        TWGMessage msg = null;
        switch (index)
        {
            case TEXT:
                TWGActionParmTextBox parmTB = (TWGActionParmTextBox)ap;
                String value = parmTB.getValue();
                if (value == null || value.length() == 0)
                    msg = new TWGMessage(
                            "InputRequired", BUNDLE_NAME);
                break;

        // NOP validation:

            case SEVERITY:
            case SLOT_SETTINGS:
            default:
                break;
        }
        return msg;
    }
}
