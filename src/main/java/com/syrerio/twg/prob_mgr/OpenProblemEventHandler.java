/*
 * Turns an incoming event into an asynchronous request to create or update a problem report.
 * GetInfo declares five action parameters under the index constants: title, severity choice,
 * owner, problem ID and duplicate-ID policy. ValidateParm checks those parameters, and
 * ProcessEvent reads them back by the same indices. ProcessEvent expands the text fields against
 * the event, maps the drop-down choices to numeric codes, copies event details into parallel slot
 * arrays and builds ten localized notes, then sends a CreateProblemReportCmd through the service
 * node. The outcome is written to the action log later by CCHandler; ProcessEvent writes a log
 * entry itself only when the send cannot be made.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmDropDown;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFormattedString;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Stateless apart from constants, so one instance can serve any number of events; per-event state
 * lives only in locals and in the CCHandler created for each send.
 */
public class OpenProblemEventHandler implements TWGEventHandler
{
	/**
	 * Parameter indices shared by GetInfo, ProcessEvent and ValidateParm; a parameter registered
	 * under one index and fetched under another would be cast to the wrong parameter type.
	 */
	private static final int TITLE = 0;
	private static final int SEVERITY = 1;
	private static final int OWNER = 2;
	private static final int PROBLEM_ID = 3;
    private static final int DUP_PROBLEM_ID = 4;

	/**
	 * Positions in the severity drop-down. Position 0 defers to the event's own severity, and
	 * positions 1 to 6 become problem severity codes 0 to 5 in ProcessEvent, one less than the
	 * position.
	 */
	private static final int SEV_OPT_USE_EVENT = 0;
	private static final int SEV_OPT_FATAL = 1;
	private static final int SEV_OPT_CRITICAL = 2;
	private static final int SEV_OPT_MINOR = 3;
	private static final int SEV_OPT_WARNING = 4;
	private static final int SEV_OPT_HARMLESS = 5;
	private static final int SEV_OPT_UNKNOWN = 6;

    /**
     * Positions in the duplicate-ID drop-down. ProcessEvent forwards the selected position as the
     * same number, so reordering these changes the code sent with the command.
     */
    private static final int CREATE_PROB_DUP_ID_OPT_DO_NOTHING = 0;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_SEV = 1;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_HIGHER = 2;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_ALL = 3;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_HIGHER = 4;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_CLOSED = 5;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_CLOSED = 6;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_IF_CLOSED = 7;
    private static final int CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_SEV_IF_CLOSED = 8;

	/**
	 * Bundle used for every NLS key here except the return-code-104 message in CCHandler, which
	 * comes from the event server bundle.
	 */
	private static final String BUNDLE_NAME = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

	/**
	 * Indexed directly by the event's severity when the severity note is built, so an event
	 * severity of 2 is labelled "ProblemSevMinor".
	 */
	private static final String sev_ids[] = 
	{
		"ProblemSevFatal",
		"ProblemSevCritical",
		"ProblemSevMinor",
		"ProblemSevWarning",
		"ProblemSevHarmless",
		"ProblemSevUnknown",
	};

	/**
	 * Indexed directly by the event's category for the category note: 0 gives the alert label and
	 * 1 the resolve label.
	 */
	private static final String cat_ids[] = 
	{
		"ProblemCatAlert",
		"ProblemCatResolve",
	};


	/**
	 * Describes the action's parameters. The title defaults to "&text", which ProcessEvent passes
	 * through event.expandString. The severity default takes the event's severity, and the
	 * duplicate-ID default keeps the existing problem.
	 */
	public boolean GetInfo(TWGActionInfo info)
	{
		info.setTitle("OpenProblemReportHandler", BUNDLE_NAME);
		info.addParm(new TWGActionParmTextBox(TITLE, "ProblemTitleFieldLabel", BUNDLE_NAME, null, null, "&text"));
		// Filled by constant index, so each option's drop-down position equals its constant.
		String sevChoices[] = new String[7];
		sevChoices[SEV_OPT_USE_EVENT] = "ProblemSevUseEventSev";
		sevChoices[SEV_OPT_FATAL] = "ProblemSevFatal";
		sevChoices[SEV_OPT_CRITICAL] = "ProblemSevCritical";
		sevChoices[SEV_OPT_MINOR] = "ProblemSevMinor";
		sevChoices[SEV_OPT_WARNING] = "ProblemSevWarning";
		sevChoices[SEV_OPT_HARMLESS] = "ProblemSevHarmless";
		sevChoices[SEV_OPT_UNKNOWN] = "ProblemSevUnknown";
		info.addParm(new TWGActionParmDropDown(SEVERITY, "ProblemSeverityFieldLabel", BUNDLE_NAME, null, null, sevChoices, BUNDLE_NAME, SEV_OPT_USE_EVENT));
		info.addParm(new TWGActionParmTextBox(OWNER, "ProblemOwnerFieldLabel", BUNDLE_NAME, null, null, ""));
		info.addParm(new TWGActionParmTextBox(PROBLEM_ID, "ProblemIDFieldLabel", BUNDLE_NAME, null, null, ""));
        // Nine entries, one for each duplicate-ID constant from 0 to 8.
        String dupidChoices[] = new String[9];
        dupidChoices[CREATE_PROB_DUP_ID_OPT_DO_NOTHING] = "ProblemDupIDKeepExisting";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_SEV] = "ProblemDupIDUpdateSev";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_HIGHER] = "ProblemDupIDUpdateSevIfHigherSev";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_ALL] = "ProblemDupIDUpdateAll";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_HIGHER] = "ProblemDupIDUpdateAllIfHigherSev";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_CLOSED] = "ProblemDupIDUpdateAllIfClosed";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_CLOSED] = "ProblemDupIDUpdateSevIfClosed";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_IF_CLOSED] = "ProblemDupIDUpdateTextIfClosed";
        dupidChoices[CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_SEV_IF_CLOSED] = "ProblemDupIDUpdateTextSevIfClosed";
        info.addParm(new TWGActionParmDropDown(DUP_PROBLEM_ID, "ProblemDupIDFieldLabel", BUNDLE_NAME, null, null, dupidChoices, BUNDLE_NAME, CREATE_PROB_DUP_ID_OPT_DO_NOTHING));
		return true;
	}

	/**
	 * Returns true once the command has been handed to the service node, not when the report
	 * exists. Returns false when there is no service node or when the send throws. Those failures
	 * close the action log entry here; every other outcome is logged by CCHandler.
	 */
	public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{
		boolean result = false;
		// error status reported to the action log when sending fails
		long status = -2L;
		String msg = null;
		String logMsg = null;
		try
		{
			// A null service node takes the else branch, which sets logMsg so the action log entry
			// is closed with status -2.
			ServiceNode sn = TWGEventServer.getServiceNode();
			if (sn != null)
			{
				TWGActionParmTextBox parmTB;
				parmTB = (TWGActionParmTextBox) info.getParm(TITLE);
				info.getTargetLocale();
				TimeZone timeZone = info.getTargetTimeZone();
				// Title, owner and problem ID are all expanded against the event in the action's
				// target time zone.
				TWGString title = new TWGString(event.expandString(parmTB.getValue(), timeZone));
				TWGString type = new TWGString(event.getType());
				String[] typelist = event.getTypeArray();
				TWGActionParmDropDown parmDD;
				parmDD = (TWGActionParmDropDown) info.getParm(SEVERITY);
				// problem severity levels: 0 fatal .. 4 harmless, 5 unknown
				int sev = 5;
				// The chosen option decides sev. With the use-event option, event severities 0 to
				// 4 are copied through and any other value leaves the default 5. For example, an
				// event severity of 2 gives 2, and choosing the warning option (position 4) gives
				// 3.
				int sevopt = parmDD.getSelected();
				switch (sevopt)
				{
					case SEV_OPT_USE_EVENT:
						switch (event.getSeverity())
						{
							case 0:
								sev = 0;
								break;
							case 1:
								sev = 1;
								break;
							case 2:
								sev = 2;
								break;
							case 3:
								sev = 3;
								break;
							case 4:
								sev = 4;
								break;
						}
						break;
					case SEV_OPT_FATAL:
						sev = 0;
						break;
					case SEV_OPT_CRITICAL:
						sev = 1;
						break;
					case SEV_OPT_MINOR:
						sev = 2;
						break;
					case SEV_OPT_WARNING:
						sev = 3;
						break;
					case SEV_OPT_HARMLESS:
						sev = 4;
						break;
					case SEV_OPT_UNKNOWN:
					default:
						sev = 5;
						break;
				}

				// Owner and problem ID have empty defaults in GetInfo, so their expansions may be
				// empty strings.
				parmTB = (TWGActionParmTextBox) info.getParm(OWNER);
				String owner = event.expandString(parmTB.getValue(), timeZone);

				parmTB = (TWGActionParmTextBox) info.getParm(PROBLEM_ID);
				String prb_id = event.expandString(parmTB.getValue(), timeZone);

                int moid = (int) event.getManagedObjectId();
                String mo_name = event.getManagedObjectName();

                // Stays 0 (keep existing) when the parameter is absent or when its selection is
                // outside 0 to 8, for example -1.
                int dup_id_opt = 0;
                parmDD = (TWGActionParmDropDown) info.getParm(DUP_PROBLEM_ID);
                if (parmDD != null)
                {
                    switch (parmDD.getSelected())
                    {
                        case CREATE_PROB_DUP_ID_OPT_DO_NOTHING:
                            dup_id_opt = 0;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_SEV:
                            dup_id_opt = 1;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_HIGHER:
                            dup_id_opt = 2;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_ALL:
                            dup_id_opt = 3;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_HIGHER:
                            dup_id_opt = 4;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_CLOSED:
                            dup_id_opt = 5;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_CLOSED:
                            dup_id_opt = 6;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_IF_CLOSED:
                            dup_id_opt = 7;
                            break;
                        case CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_SEV_IF_CLOSED:
                            dup_id_opt = 8;
                            break;
                    }
                }

                // Left null when the event has no details, and passed to the command as null in
                // that case.
                String[] slot_ids = null;
                DataValue[] slot_names = null;
                DataValue[] slot_values = null;

                // fill in extra info from event details, if available
                if (event.getNumDetails() > 0)
                {
                    // Three parallel arrays: entry i of each comes from detail i, with the
                    // detail's id, its display name and its converted value.
                    Vector det = event.getDetails();
                    slot_ids = new String[det.size()];
                    slot_names = new DataValue[det.size()];
                    slot_values = new DataValue[det.size()];
                    for (int i = 0; i < det.size(); i++)
                    {
                        TWGEventDetail detail = (TWGEventDetail) det.elementAt(i);
                        slot_ids[i] = detail.getId();
                        // A detail without a label is shown under its id.
                        String label = detail.getLabel();
                        if (label == null)
                            label = slot_ids[i];

                        slot_names[i] = new TWGString(label);
                        Object data = detail.getData();
                        int dataType = detail.getDataType();
                        // type 8 is a byte array, which may be null
                        if (data == null && dataType != 8)
                            data = "";

                        // Each case casts data to the wrapper type that its code expects and wraps
                        // it in the matching DataValue. Codes 1 and 11 become one-character
                        // strings, and an unrecognised code becomes "?".
                        switch (dataType)
                        {
                            case 1:
                                // The byte is masked with 0xff before becoming a char, so a byte
                                // of -1 gives char 255 rather than a negative value.
                                slot_values[i] = new TWGString(String.valueOf((char)(0xff & ((Byte)data).intValue())));
                                break;
                            case 2:
                                slot_values[i] = new TWGShort(((Short)data).shortValue());
                                break;
                            case 3:
                                slot_values[i] = new TWGInteger(((Integer)data).intValue());
                                break;
                            case 4:
                                slot_values[i] = new TWGLong(((Long)data).longValue());
                                break;
                            case 5:
                                slot_values[i] = new TWGBoolean(((Boolean)data).booleanValue());
                                break;
                            case 6:
                                slot_values[i] = new TWGFloat(((Float)data).floatValue());
                                break;
                            case 7:
                                slot_values[i] = new TWGDouble(((Double)data).doubleValue());
                                break;
                            case 8:
                                if (data != null)
                                {
                                    // The boxed Byte array is unboxed element by element, because
                                    // TWGByteArray is built from a primitive byte array; null data
                                    // yields an empty TWGByteArray.
                                    Byte bdata[] = (Byte[]) data;
                                    byte bytes[] = new byte[bdata.length];
                                    for (int j = 0; j < bytes.length; j++)
                                        bytes[j] = bdata[j].byteValue();
                                    slot_values[i] = new TWGByteArray(bytes, 0, bytes.length);
                                }
                                else
                                    slot_values[i] = new TWGByteArray();
                                break;
                            case 9:
                                slot_values[i] = new TWGString((String)data);
                                break;
                            case 10:
                                slot_values[i] = new TWGDate((Date)data);
                                break;
                            case 11:
                                slot_values[i] = new TWGString(String.valueOf(((Character)data).charValue()));
                                break;
                            case 12:
                                slot_values[i] = new TWGByte(((Byte)data).byteValue());
                                break;
                            default:
                                slot_values[i] = new TWGString("?");
                                break;
                        }
                    }
                }

                // Exactly ten notes are added below, which fills this array. A further note would
                // need a larger array.
                DataValue notes[] = new DataValue[10];
                TWGFormattedString fs = new TWGFormattedString();
                int index = 0;
                // Only this first note is a plain NLS string. Each later note is a format string
                // with a single parameter at position 0.
                notes[index++] = new TWGNLSString("NoteEventUsedToOpen", this.BUNDLE_NAME);
                fs.setFormatStringValue(new TWGNLSString("NoteStringActionName", this.BUNDLE_NAME));
                // The action name is localized through its own bundle when it has one, used as raw
                // text when there is no bundle, and empty when there is no title.
                if (info.getTitleBundle() != null)
                    fs.setFormatParameterValue(0, new TWGNLSString(info.getTitle(), info.getTitleBundle()));
                else if (info.getTitle() != null)
                    fs.setFormatParameterValue(0, new TWGString(info.getTitle()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringEventTime", this.BUNDLE_NAME));
                // The event time goes in as a TWGDate rather than preformatted text.
                fs.setFormatParameterValue(0, new TWGDate(event.getDate()));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringEventType", this.BUNDLE_NAME));
                String tmp = event.getType();
                // Null event fields are replaced with empty strings here and in the notes below,
                // so every note parameter is non-null.
                if (tmp == null) tmp = "";
                fs.setFormatParameterValue(0, new TWGString(tmp));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringEventTitle", this.BUNDLE_NAME));
                if (event.getText() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getText()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSystemName", this.BUNDLE_NAME));
                if (event.getManagedObjectName() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getManagedObjectName()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSeverity", this.BUNDLE_NAME));
                // Uses the event's raw severity, not the problem severity chosen above, so the
                // note always reports the event's own level.
                fs.setFormatParameterValue(0, new TWGNLSString(sev_ids[event.getSeverity()], this.BUNDLE_NAME));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringCategory", this.BUNDLE_NAME));
                fs.setFormatParameterValue(0, new TWGNLSString(cat_ids[event.getCategory()], this.BUNDLE_NAME));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringGroupName", this.BUNDLE_NAME));
                if (event.getGroupName() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getGroupName()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                notes[index++] = fs;

                fs = new TWGFormattedString();
                fs.setFormatStringValue(new TWGNLSString("NoteStringSenderName", this.BUNDLE_NAME));
                if (event.getSenderName() != null)
                    fs.setFormatParameterValue(0, new TWGString(event.getSenderName()));
                else
                    fs.setFormatParameterValue(0, new TWGString(""));
                notes[index++] = fs;

                // The slot arrays may be null, while notes is always the full array of ten.
                CreateProblemReportCmd cmd = new CreateProblemReportCmd(title, type, typelist,
                                                                        prb_id, sev,
                                                                        0,
                                                                        owner, moid, mo_name, dup_id_opt,
                                                                        slot_ids, slot_names, slot_values, notes);

                // The listener receives the log key before sending, so the completion callback can
                // close the same action log entry.
                cmd.setCommandCompleteListener(new CCHandler(info.getLogKey()));
                sn.SendAsynchCommand(cmd);
                // Reached only when SendAsynchCommand returns without throwing.
                result = true;
            }
            else
            {
                msg = "Error: OpenProblemHandler cannot find service node";
                logMsg = "OpenProblemSendMsgErr";
                TWGRas.error(128L, msg);
            }
        }
        catch (InterruptedException ix)
        {
            msg = "Error sending CreateProblemReportCmd: " + ix;
            logMsg = "OpenProblemSendMsgErr";
            TWGRas.debug(128L, msg);
        }
        catch (ServiceNodeException snx)
        {
            msg = "Error sending CreateProblemReportCmd: " + snx;
            logMsg = "OpenProblemSendMsgErr";
            TWGRas.debug(128L, msg);
        }

        // logMsg is set only on the three failure paths. A log key of 0 means there is no log
        // entry, so nothing is written.
        if (logMsg != null)
        {
            long logEntryKey = info.getLogKey();
            if (logEntryKey != 0)
            {
                TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey, status, logMsg, BUNDLE_NAME);
                TWGActionLogManager.actionComplete(endInfo);
            }
        }

		return result;
	}

	public boolean PeriodicNote(int index) {return true;}

	public boolean Init() {return true;}

	public boolean Term() {return true;}

	/**
	 * Returns null when the parameter is acceptable, otherwise a message naming the problem. The
	 * title must contain non-whitespace text, and both drop-downs need a selection, where -1 means
	 * none. Owner and problem ID accept any value, including empty.
	 */
	public TWGMessage ValidateParm(TWGActionParm parm)
	{
		int index = parm.getIndex();
		TWGMessage msg = null;
		switch (index)
		{
			case TITLE:
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) parm;
				String value = parmTB.getValue();
				if ((value != null) && (value.trim().length() != 0))
					break;
                msg = new TWGMessage("InputRequired", BUNDLE_NAME);
				break;
			case SEVERITY:
				TWGActionParmDropDown parmDD = (TWGActionParmDropDown) parm;
				int sel_opt = parmDD.getSelected();
				if (sel_opt == -1)
                    msg = new TWGMessage("SelectionRequired", BUNDLE_NAME);
				break;
			case OWNER:
				break;
			case PROBLEM_ID :
				break;
            case DUP_PROBLEM_ID:
				parmDD = (TWGActionParmDropDown) parm;
				sel_opt = parmDD.getSelected();
				if (sel_opt == -1)
                    msg = new TWGMessage("SelectionRequired", BUNDLE_NAME);
				break;
		}
		return msg;
	}


    /**
     * Holds one action's log key from ProcessEvent and records the command's outcome against it
     * once the service node completes the command.
     */
    private static class CCHandler implements CommandCompleteListener
    {
        private long logEntryKey;
        private CCHandler(long logkey)
        {
            logEntryKey = logkey;
        }

        /**
         * The checks run in order: success first, split into updated and created, then a duplicate
         * problem ID, then return code 104, which takes its message from the event server bundle,
         * then any other failure. Status becomes -1 only on success; every failure keeps -2.
         */
        public void CommandComplete(Command cmd)
        {
            CreateProblemReportCmd c = (CreateProblemReportCmd) cmd;
            // -2 marks failure, -1 success
            long status = -2L;
            String logMsg = null;
            String bundle_id = BUNDLE_NAME;

            if (c.wasSuccessful())
            {
                if (c.updatedExisting())
                {
                    TWGRas.debug(128L, "Problem report successfully updated, id="+c.getAssignedProblemID()+", obj_id="+c.getAssignedProblemObjectID());
                    logMsg = "OpenProblemSuccessfulUpdate";
                }
                else
                {
                    TWGRas.debug(128L, "Problem report successfully created, id="+c.getAssignedProblemID()+", obj_id="+c.getAssignedProblemObjectID());
                    logMsg = "OpenProblemSuccessful";
                }
                status = -1L;
            }
            else if (c.failedInvalidProblemID())
            {
                TWGRas.debug(128L, "Problem report create failed : problem with ID " + "'" + c.getProblemID() + "' already exists");
                logMsg = "OpenProblemDupIDError";
            }
            else if (c.ReturnCode() == 104L)
            {
                TWGRas.debug(128L, "Problem report create failed, rc=" + c.ReturnCode());
                logMsg = "POPUP_FAILED_USER_LIST";
                bundle_id = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
            }
            else
            {
                TWGRas.debug(128L, "Problem report create failed, rc=" + c.ReturnCode());
                logMsg = "OpenProblemSendMsgErr";
            }
            // Same rule as in ProcessEvent: a key of 0 means there is no action log entry to
            // close.
            if (logEntryKey != 0)
            {
                TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKey, status, logMsg, bundle_id);
                TWGActionLogManager.actionComplete(endInfo);
            }
        }
    }
}
