package com.syrerio.twg.prob_mgr;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.TWGFormattedString;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

public class TWGProblemReport extends TWGPersistentObject implements
        TWGConsoleSpecShadowedObject, TWGGetSetInterface {

	// the textual problem identifier
	private String problem_id;

	// the current problem title
	private DataValue problem_title;

	// the problem type
	private DataValue problem_type;

	// the problem's program/feature type list
	private String[] type_list;

	// the time (as a long integer) of the last update made to the problem
	private long last_update_time;

	// the current state of the problem
	private int problem_state;

	// the severity of the problem
	private int problem_severity;

	// the object id of the managed object the problem refers to
	private int obj_id;

	// the name of the managed object in which/on which the problem originated
	private String mo_name;

	// the user id that has been assigned to repair the problem
	private String assigned_user_id;

	// a count of the number of problems that are currently active, or in
	// non-finished states
	private static int num_active_problems = 0;

	// indicates whether full update records, rather than summaries, are
	// written to the update log
	private static boolean full_updates_to_log = false;

	// indicates whether the ATTRIB_PROBLEM_ANNOTE text is be written to the
	// log
	private static boolean supress_notes_to_log = false;

	// indicates whether problems are to be written to the TWG_PROB_RPT
	// database table
	private static boolean do_rpts_to_db = true;

	// handles the problem report UpdateProblemReportCmd
	private static void handleUpdateProblemCmd(Command cmd) {
		int i = 0, parm_base = 2, p_ind = 0;
		String prob_id = null;
		TWGProblemReport[] rpts = null;
		String[] ids = null;
		DataValue[] vals = null;
		int[] offs = null;
		int note_type = 5;
		DataValue context = null;
		TWGUser usr = null;
		String usr_id = null;
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);

		if (ac != null) {
			usr = ac.getUser();
			if (usr != null) {
				usr_id = usr.getName();
				if (!usr.hasPrivilege("ProbMgr.ModifyProblem")) {
					cmd.SetReturnCode(4);
					logUpdateError(cmd.ReturnCode(), null,
							"User priv not enough: " + usr_id, "");
					return;
				}
			}
		}
		// check the first parameter, the target problem report's unique
		// identifier
		try {
			prob_id = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(1), 0);

			if (prob_id.length() == 0) {
				int cnt = cmd.InputParmLength(2) / 8;

				rpts = new TWGProblemReport[cnt];

				// Check if it is a valid problem id.
				for (int ii = 0; ii < cnt; ii++) {

					long pid = IntelByteBuffer.ReadLong64(cmd.InputParm(2),
							ii * 8);
					TWGObject o = TWGObject.FindObject(pid);

					if (o == null || !(o instanceof TWGProblemReport)) {
						cmd.SetReturnCode(100);
						logUpdateError(cmd.ReturnCode(), null,
								"Bad problem ID 1", Long.toString(pid));
						return;
					}

					rpts[ii] = (TWGProblemReport) o;
				}

				// The "real" parameters begin with parameter # 3
				parm_base = 3;
			} else {
				rpts = findProblemReports(prob_id);

				// check to see if the problem id exists in the console
				if (rpts == null) {
					cmd.SetReturnCode(100);
					logUpdateError(cmd.ReturnCode(), null, "Bad problem ID 2",
							prob_id);
					return;
				}
			}

			// If a note type is supplied, then extract it.
			int prob_len = IntelByteBuffer.GetCompUnicodeLength(prob_id);
			if (cmd.InputParmLength(1) >= prob_len + 4)
				note_type = IntelByteBuffer.ReadLONG(cmd.InputParm(1), prob_len);

			// process the remaining parameters, storing the slot data values
			// in a slot-name and slot-value array
			ids = new String[cmd.NumInputParms() - parm_base];
			vals = new DataValue[cmd.NumInputParms() - parm_base];
			offs = new int[cmd.NumInputParms() - parm_base];

			for (i = parm_base; i < cmd.NumInputParms(); i++) {

				byte[] p = cmd.InputParm(i);
				int type;

				p_ind = i - parm_base;
				ids[p_ind] = IntelByteBuffer.ReadCompUnicode(p, 0);
				int off = IntelByteBuffer.GetCompUnicodeLength(ids[p_ind]);

				type = IntelByteBuffer.ReadUCHAR(p, off);
				vals[p_ind] = TWGDataValue.makeAndInitInstanceByType(type, p,
						off + 1);
				if (vals[p_ind] == null) {
					cmd.SetReturnCode(2);
					logUpdateError(cmd.ReturnCode(), null,
							"Invalid type - " + type, ids[p_ind]);
					return;
				}
				offs[p_ind] = off + 1 + vals[p_ind].writeDataValueLength();

				if (ids[p_ind].equals("ProbReport.ProblemTypeList")) {
					if (!(vals[p_ind] instanceof TWGStringArray)) {
						cmd.SetReturnCode(2);
						logUpdateError(cmd.ReturnCode(), null,
								"Invalid ATTRIB_PROBLEM_TYPE_LIST type - "
										+ type, ids[p_ind]);
						return;
					}
				} else if (ids[p_ind].equals("ProbReport.ProblemSev")) {
					if (!(vals[p_ind] instanceof TWGInteger)) {
						cmd.SetReturnCode(2);
						logUpdateError(cmd.ReturnCode(), null,
								"Invalid ATTRIB_PROBLEM_SEV type - " + type,
								ids[p_ind]);
						return;
					} else {
						int sev2 = ((TWGInteger) vals[p_ind]).getValue();
						if (sev2 < TWGProblemReportConstants.PROBLEM_SEVERITY_MINIMUM
								|| sev2 > TWGProblemReportConstants.PROBLEM_SEVERITY_MAXIMUM) {
							cmd.SetReturnCode(2);
							logUpdateError(cmd.ReturnCode(), null,
									"Invalid ATTRIB_PROBLEM_SEV value - "
											+ sev2, ids[p_ind]);
							return;
						}
					}
				} else if (ids[p_ind].equals("ProbReport.ProblemState")) {
					if (!(vals[p_ind] instanceof TWGInteger)) {
						cmd.SetReturnCode(2);
						logUpdateError(cmd.ReturnCode(), null,
								"Invalid ATTRIB_PROBLEM_STATE type - " + type,
								ids[p_ind]);
						return;
					} else {
						int state2 = ((TWGInteger) vals[p_ind]).getValue();
						if (state2 < TWGProblemReportConstants.PROBLEM_STATE_MINIMUM
								|| state2 > TWGProblemReportConstants.PROBLEM_STATE_MAXIMUM) {
							cmd.SetReturnCode(2);
							logUpdateError(cmd.ReturnCode(), null,
									"Invalid ATTRIB_PROBLEM_STATE value - "
											+ state2, ids[p_ind]);
							return;
						}
					}
				} else if (ids[p_ind].equals("ProbReport.ProblemOwner")) {
					if (!(vals[p_ind] instanceof TWGString)) {
						cmd.SetReturnCode(2);
						logUpdateError(cmd.ReturnCode(), null,
								"Invalid ATTRIB_PROBLEM_OWNER type - " + type,
								ids[p_ind]);
						return;
					} else {
						String uid2 = ((TWGString) vals[p_ind]).getValue();
						if (TWGUser.find(uid2) == null) {
							cmd.SetReturnCode(104);
							logUpdateError(cmd.ReturnCode(), null,
									"Invalid ATTRIB_PROBLEM_OWNER value - "
											+ uid2, ids[p_ind]);
							return;
						}
					}

				} else if (ids[p_ind].equals("ProbReport.ProblemMOID")) {
					if (!(vals[p_ind] instanceof TWGInteger)) {
						cmd.SetReturnCode(2);
						logUpdateError(cmd.ReturnCode(), null,
								"Invalid ATTRIB_PROBLEM_MOID type - " + type,
								ids[p_ind]);
						return;
					} else {
						int moid2 = ((TWGInteger) vals[p_ind]).getValue();
						TWGObject o2 = TWGObject.FindObject(moid2);

						if (moid2 != 0
								&& (o2 == null || !(o2 instanceof TWGManagedObject))) {
							cmd.SetReturnCode(2);
							logUpdateError(cmd.ReturnCode(), null,
									"Invalid ATTRIB_PROBLEM_MOID value - "
											+ moid2, ids[p_ind]);
							return;
						}
					}
				} else if (ids[p_ind].equals("ProbReport.ProblemMOName")) {
					if (!(vals[p_ind] instanceof TWGString)) {
						cmd.SetReturnCode(2);
						logUpdateError(cmd.ReturnCode(), null,
								"Invalid ATTRIB_PROBLEM_MONAME type - " + type,
								ids[p_ind]);
						return;
					}
				}
			}
		} catch (Exception x) {
			String msg;
			msg = "Error processing UpdateReportCmd - " + x.toString();
			TWGRas.error(4L, msg);
			TWGOutput.println(msg);
			cmd.SetReturnCode(2);
			logUpdateError(cmd.ReturnCode(), x, "Parameter exception - i=" + i,
					ids != null ? ids[p_ind] : "");
			return;
		}

		TWGDbStoreRow row = null;
		Vect row_accum = null;
		if (do_rpts_to_db)
			row_accum = new Vect();

		// process the problem report updates

		for (int ii = 0; ii < rpts.length; ii++) {
			int prev_state = -1;
			boolean updated = false;
			byte[] rslts = new byte[ids.length];
			StringBuffer logmsg = new StringBuffer();
			Vect notes = new Vect();

			if (do_rpts_to_db) {
				row = new TWGDbStoreRow("TWG_PROB_RPT");
				row.setUpdateOnly(true);
				row_accum.addElement(row);
			}

			if (usr_id != null) {
				logmsg.append("USER:");
				logmsg.append(usr_id);
				logmsg.append(' ');
			}

			for (i = 0; i < ids.length; i++) {
				if (ids[i].equals("ProbReport.ProblemTitle")) {
					rpts[ii].problem_title = vals[i];
					rslts[i] = 0;

					TWGFormattedString fmts = new TWGFormattedString();
					fmts.setFormatStringValue(new TWGNLSString(
							"ProbMgrUpdatedTitle",
							"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
					fmts.setFormatParameterValue(0, vals[i]);
					notes.addElement(fmts);

					logmsg.append("TEXT:'");
					logmsg.append(vals[i]);
					logmsg.append("' ");

					if (row != null)
						row.addColumnValue("PROB_TEXT", vals[i].toString());

					updated = true;
				} else if (ids[i].equals("ProbReport.ProblemType")) {
					rpts[ii].problem_type = vals[i];
					rslts[i] = 0;

					TWGFormattedString fmts = new TWGFormattedString();
					fmts.setFormatStringValue(new TWGNLSString(
							"ProbMgrUpdatedType",
							"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
					fmts.setFormatParameterValue(0, vals[i]);
					notes.addElement(fmts);

					logmsg.append("TYPE:'");
					logmsg.append(vals[i]);
					logmsg.append("' ");

					if (row != null)
						row.addColumnValue("PROB_TYPE",
								rpts[ii].problem_type.toString());

					updated = true;
				} else if (ids[i]
						.equals("ProbReport.ProblemTypeList")) {
					if (vals[i] instanceof TWGStringArray) {
						rpts[ii].type_list = ((TWGStringArray) vals[i])
								.getValue();

						TWGFormattedString fmts = new TWGFormattedString();
						fmts.setFormatStringValue(new TWGNLSString(
								"ProbMgrUpdatedIntType",
								"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
						fmts.setFormatParameterValue(0, vals[i]);
						notes.addElement(fmts);

						logmsg.append("TYPELIST:'");
						logmsg.append(vals[i]);
						logmsg.append("' ");

						if (row != null)
							row.addColumnValue("PROB_PGM_TYPE",
									typeListToString(rpts[ii].type_list));

						rslts[i] = 0;
						updated = true;
					} else {
						rslts[i] = 2;
					}
				} else if (ids[i].equals("ProbReport.ProblemSev")) {
					if (vals[i] instanceof TWGInteger) {
						int sev = ((TWGInteger) vals[i]).getValue();
						if (sev < TWGProblemReportConstants.PROBLEM_SEVERITY_MINIMUM
								|| sev > TWGProblemReportConstants.PROBLEM_SEVERITY_MAXIMUM) {
							rslts[i] = 2;
						} else {
							rpts[ii].problem_severity = sev;

							TWGFormattedString fmts = new TWGFormattedString();
							fmts.setFormatStringValue(new TWGNLSString(
									"ProbMgrUpdatedSeverity",
									"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
							String sevid = "ProblemSevUnknown";
							String logsev = "UNKNOWN";
							switch (sev) {
							case 0:
								sevid = "ProblemSevFatal";
								logsev = "FATAL";
								break;
							case 1:
								sevid = "ProblemSevCritical";
								logsev = "CRITICAL";
								break;
							case 2:
								sevid = "ProblemSevMinor";
								logsev = "MINOR";
								break;
							case 3:
								sevid = "ProblemSevWarning";
								logsev = "WARNING";
								break;
							case 4:
								sevid = "ProblemSevHarmless";
								logsev = "HARMLESS";
								break;
							}
							fmts
									.setFormatParameterValue(0,
											(new TWGNLSString(sevid,
													"com.syrerio.twg.prob_mgr.ProbMgrNLS")));
							notes.addElement(fmts);

							logmsg.append("SEVERITY:");
							logmsg.append(logsev);
							logmsg.append(" ");

							if (row != null)
								row.addColumnValue("PROB_SEV", logsev);

							rslts[i] = 0;
							updated = true;
						}
					} else {
						rslts[i] = 2;
					}
				} else if (ids[i].equals("ProbReport.ProblemState")) {
					if (vals[i] instanceof TWGInteger) {
						int state = ((TWGInteger) vals[i]).getValue();
						if (state < TWGProblemReportConstants.PROBLEM_STATE_MINIMUM
								|| state > TWGProblemReportConstants.PROBLEM_STATE_MAXIMUM) {
							rslts[i] = 3;
						} else {

							logmsg.append("PREVSTATE:");
							logmsg.append(stateToToken(rpts[ii].problem_state));
							logmsg.append(" ");

							// resolved (2) and cancelled (3) problems are not active
							if (rpts[ii].problem_state != 2
									&& rpts[ii].problem_state != 3)
								num_active_problems--;

							prev_state = rpts[ii].problem_state;

							rpts[ii].problem_state = state;

							if (rpts[ii].problem_state != 2
									&& rpts[ii].problem_state != 3)
								num_active_problems++;

							TWGFormattedString fmts = new TWGFormattedString();
							fmts.setFormatStringValue(new TWGNLSString(
									"ProbMgrUpdatedState",
									"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
							String stateid = "ProblemStateOpen";
							String logstate = "OPEN";
							switch (state) {
							case 0:
								stateid = "ProblemStateOpen";
								logstate = "OPEN";
								break;
							case 2:
								stateid = "ProblemStateResolved";
								logstate = "RESOLVED";
								break;
							case 1:
								stateid = "ProblemStateAck";
								logstate = "ACK";
								break;
							case 3:
								stateid = "ProblemStateCancelled";
								logstate = "CANCELLED";
								break;
							}
							fmts
									.setFormatParameterValue(0,
											(new TWGNLSString(stateid,
													"com.syrerio.twg.prob_mgr.ProbMgrNLS")));
							notes.addElement(fmts);

							logmsg.append("STATE:");
							logmsg.append(logstate);
							logmsg.append(" ");

							if (row != null)
								row.addColumnValue("PROB_STATUS", logstate);

							rslts[i] = 0;
							updated = true;
						}
					} else {
						rslts[i] = 2;
					}
				} else if (ids[i].equals("ProbReport.ProblemOwner")) {
					if (vals[i] instanceof TWGString) {
						String uid = ((TWGString) vals[i]).getValue();
						if (TWGUser.find(uid) != null) {

							rpts[ii].assigned_user_id = ((TWGString) vals[i])
									.getValue();

							TWGFormattedString fmts = new TWGFormattedString();
							fmts.setFormatStringValue(new TWGNLSString(
									"ProbMgrUpdatedOwner",
									"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
							fmts.setFormatParameterValue(0, vals[i]);
							notes.addElement(fmts);

							logmsg.append("OWNER:");
							logmsg.append(vals[i]);
							logmsg.append(" ");

							if (row != null)
								row.addColumnValue("PROB_OWNER",
										rpts[ii].assigned_user_id);

							rslts[i] = 0;
							updated = true;
						} else {
							rslts[i] = 3;
						}
					} else {
						rslts[i] = 2;
					}
				} else if (ids[i].equals("ProbReport.ProblemMOID")) {
					if (vals[i] instanceof TWGInteger) {
						int moid = ((TWGInteger) vals[i]).getValue();
						TWGObject o = TWGObject.FindObject(moid);

						if (moid != 0
								&& (o == null || !(o instanceof TWGManagedObject))) {
							rslts[i] = 3;
						} else {
							rpts[ii].obj_id = moid;

							TWGFormattedString fmts = new TWGFormattedString();
							fmts.setFormatStringValue(new TWGNLSString(
									"ProbMgrUpdatedMOID",
									"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
							fmts.setFormatParameterValue(0, vals[i]);
							notes.addElement(fmts);

							logmsg.append("MOID:");
							logmsg.append(vals[i]);
							logmsg.append(" ");

							rslts[i] = 0;
							updated = true;
						}
					} else {
						rslts[i] = 2;
					}
				} else if (ids[i].equals("ProbReport.ProblemMOName")) {
					if (vals[i] instanceof TWGString) {
						rpts[ii].mo_name = ((TWGString) vals[i]).getValue();

						TWGFormattedString fmts = new TWGFormattedString();
						fmts.setFormatStringValue(new TWGNLSString(
								"ProbMgrUpdatedMOName",
								"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
						fmts.setFormatParameterValue(0, vals[i]);
						notes.addElement(fmts);

						logmsg.append("MONAME:");
						logmsg.append(vals[i]);
						logmsg.append(" ");

						if (row != null)
							row.addColumnValue("PROB_MO_NAME", rpts[ii].mo_name);

						rslts[i] = 0;
						updated = true;
					} else {
						rslts[i] = 2;
					}

				} else if (ids[i]
						.startsWith("ProbReport.Slot.")) {
					String slt_id = ids[i]
							.substring("ProbReport.Slot."
									.length());
					DataValue slt_name;
					DataValue oldval;
					byte[] p = cmd.InputParm(i + parm_base);

					// an optional slot display name may follow the value
					if (p.length > offs[i]) {
						int type = IntelByteBuffer.ReadUCHAR(p, offs[i]);
						slt_name = TWGDataValue.makeAndInitInstanceByType(type,
								p, offs[i] + 1);
					} else
						slt_name = new TWGString(slt_id);

					oldval = rpts[ii].setSlotValue(slt_id, slt_name, vals[i]);

					rpts[ii].accumDBSlotUpdates(row_accum, slt_id, oldval,
							vals[i]);

					TWGFormattedString fmts = new TWGFormattedString();
					fmts.setFormatStringValue(new TWGNLSString(
							"ProbMgrUpdatedSlot",
							"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
					fmts.setFormatParameterValue(0, slt_name);
					fmts.setFormatParameterValue(1, vals[i]);
					notes.addElement(fmts);

					logmsg.append("SLOT.");
					logmsg.append(slt_id);
					logmsg.append(":");
					logmsg.append(vals[i]);
					logmsg.append(" ");

					String[] slt_ids = new String[2];
					slt_ids[0] = slt_id;
					DataValue[] slt_names = new DataValue[1];
					slt_names[0] = slt_name;
					TWGProbMgrFilterCatalog.updateKnownSlots(slt_ids, slt_names,
							0, 1);

					updated = true;
				} else if (ids[i]
						.equals("ProbReport.Annote")) {
					notes.addElement(vals[i]);

					if (!supress_notes_to_log) {
						logmsg.append("NOTE:'");
						logmsg.append(vals[i]);
						logmsg.append("' ");
					}

					updated = true;

				} else if (ids[i]
						.equals("ProbReport.UpdateContext"))
					context = vals[i];
				else {
					rslts[i] = 1;
				}
			}

			cmd.AttachOutputParm(rslts);
			cmd.SetReturnCode(0);

			if (updated) {
				rpts[ii].last_update_time = System.currentTimeMillis();
				// fill in the key columns of the database row record
				if (row != null) {
					row.addColumnValue("LAST_UPDATE",
							rpts[ii].last_update_time);
					row.addColumnValue("PROB_RPT_ID", rpts[ii].problem_id);
					row.addColumnValue("MANAGED_OBJ_ID", rpts[ii].obj_id);

				}
				rpts[ii].setSaveRequired();

				// update the timestamp on the shadow versions of the object
				rpts[ii].UpdateShadowVersion();

				// alert the subject configured for the object and the defined
				// set of listeners
				TWGActiveConsole.objectUpdated(rpts[ii]);
				TWGProblemReportSet.signalProblemReportUpdate(rpts[ii]);

				// try to save it, reporting a failure in the return code
				try {
					rpts[ii].save();
				} catch (TWGPersistentObjectSaveException posx) {
					String msg = "Error processing UpdateProblemReportCmd - error saving object";
					TWGRas.error(4L, msg);
					TWGOutput.println(msg);
					cmd.SetReturnCode(101);
					logUpdateError(cmd.ReturnCode(), posx,
							"Error saving object", rpts[ii].problem_id);
				}

				// add the update to the problem notes and problem update logs
				DataValue[] not = new DataValue[notes.size()];

				for (i = 0; i < notes.size(); i++)
					not[i] = (DataValue) notes.elementAt(i);

				rpts[ii].appendNote(note_type, rpts[ii].last_update_time,
						usr_id, not);
				if (row_accum != null)
					rpts[ii].accumNotesToDb(row_accum, note_type,
							rpts[ii].last_update_time, usr_id, not);

				// if full updates are required, then add the unaltered
				// parameters
				// for records, else produce a summary record for the update

				if (full_updates_to_log)
					addFullUpdateMessage("UPDATE", usr_id, rpts[ii], not,
							prev_state);
				else
					addUpdateMessage("UPDATE", rpts[ii].problem_id, logmsg
							.toString());

				// send a problem update event
				rpts[ii].sendProblemUpdateEvent("UPDATED");
				// notify all listeners that need to be told about this
				// problem's update
				TWGProblemReportUpdate.notifyListeners("UPDATE", rpts[ii],
						context);

				// delete the problem if it is due for deletion
				rpts[ii].deleteProblemIfDueForDeletion();

			}

		}

		// Write accumulated database updates to the db server queue entry, if
		// any were generated.

		if (row_accum != null && row_accum.size() > 0)
			enqueueRowUpdate(row_accum);
	}

}
