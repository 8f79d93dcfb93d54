package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class TWGProblemReport extends TWGPersistentObject implements TWGConsoleSpecShadowedObject, TWGGetSetInterface {

/**
 * Per-attribute type codes for the report object itself, separate from the configuration table
 * below.
 */
private static final int[] attrib_types = {0, 0, 0, 1, 4, 4, 0, 12, 12, 4, 0};
private static CommentedProperties probmgr_prop = new CommentedProperties();
/**
 * A value of 0 means reports in this state are never deleted.
 */
private static long delete_cancelled_time = 0;  // in ms; default is 0 or never delete
private static long delete_resolved_time  = 0;  // in ms; default is never delete
private static int max_problem_instances = 2000; // default value
private static int replace_problem_opt = 2;  // default behavior is block-new
private static File update_log_filename = null;
private static String update_log_filename_str = null;
private static long update_log_filesize = 512*1024;
private static FileOutputStream update_log_fos = null;
private static OutputStreamWriter update_log_osw = null;
private static boolean full_updates_to_log = false;
private static boolean supress_notes_to_log = false;
private static boolean do_probmgr_events = false;
private static boolean do_rpts_to_db = true;
private static boolean do_rpt_notes_to_db = false;
private static boolean keep_rpts_in_db = false;
private static boolean hide_probmgr_task = false;

/**
 * Exposes the problem-manager settings as get/set attributes. Every accepted change is persisted
 * to ProbMgr.prop.
 */
private static class Configuration extends TWGObject implements TWGGetSetInterface {
	private static final String[] attrib_ids = {
		"ProbMgrCfg.delCancelledTime",
		"ProbMgrCfg.delResolvedTime",
		"ProbMgrCfg.maxReports",
		"ProbMgrCfg.probReplaceOpt",
		"ProbMgrCfg.updateLogFilename",
		"ProbMgrCfg.updateLogFilesize",
		"ProbMgrCfg.fullUpdateToLog",
		"ProbMgrCfg.supressNotesToLog",
		"ProbMgrCfg.doProbMgrEvents",
		"ProbMgrCfg.hideProbMgrTask",
		"ProbMgrCfg.problemsToDb",
		"ProbMgrCfg.problemNotesToDb",
		"ProbMgrCfg.leaveDeletedProbsInDB"
	};
	private static final int[] attrib_types = {
		2,
		2,
		4,
		4,
		0,
		2,
		10,
		10,
		10,
		10,
		10,
		10,
		10
	};

	public String[] getAttributeIDList() {
		return attrib_ids;
	}

	/**
	 * Returns null for an id that is not in attrib_ids.
	 */
	public DataValue getAttributeValue(String id, Locale loc) {
		DataValue rslt = null;
		if (id.equals("ProbMgrCfg.delCancelledTime")) {
			rslt = new TWGLong(delete_cancelled_time);
		} else if (id.equals("ProbMgrCfg.delResolvedTime")) {
			rslt = new TWGLong(delete_resolved_time);
		} else if (id.equals("ProbMgrCfg.maxReports")) {
			rslt = new TWGInteger(max_problem_instances);
		} else if (id.equals("ProbMgrCfg.probReplaceOpt")) {
			rslt = new TWGInteger(replace_problem_opt);
		} else if (id.equals("ProbMgrCfg.updateLogFilename")) {
			if (update_log_filename_str == null) {
				rslt = new TWGString("");
			} else {
				rslt = new TWGString(update_log_filename_str);
			}
		} else if (id.equals("ProbMgrCfg.updateLogFilesize")) {
			rslt = new TWGLong(update_log_filesize);
		} else if (id.equals("ProbMgrCfg.fullUpdateToLog")) {
			rslt = new TWGBoolean(full_updates_to_log);
		} else if (id.equals("ProbMgrCfg.supressNotesToLog")) {
			rslt = new TWGBoolean(supress_notes_to_log);
		} else if (id.equals("ProbMgrCfg.doProbMgrEvents")) {
			rslt = new TWGBoolean(do_probmgr_events);
		} else if (id.equals("ProbMgrCfg.hideProbMgrTask")) {
			rslt = new TWGBoolean(hide_probmgr_task);
		} else if (id.equals("ProbMgrCfg.problemsToDb")) {
			rslt = new TWGBoolean(do_rpts_to_db);
		} else if (id.equals("ProbMgrCfg.problemNotesToDb")) {
			rslt = new TWGBoolean(do_rpt_notes_to_db);
		} else if (id.equals("ProbMgrCfg.leaveDeletedProbsInDB")) {
			rslt = new TWGBoolean(keep_rpts_in_db);
		}
		return rslt;
	}

	public boolean setAttributeValue(String id, DataValue val) {
		boolean done = false;
		if (id.equals("ProbMgrCfg.delCancelledTime")) {
			// Each setter accepts only the exact DataValue subclass for its attribute. Anything
			// else is rejected and the method returns false.
			if (val instanceof TWGLong) {
				delete_cancelled_time = ((TWGLong) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.delResolvedTime")) {
			if (val instanceof TWGLong) {
				delete_resolved_time = ((TWGLong) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.maxReports")) {
			if (val instanceof TWGInteger) {
				max_problem_instances = ((TWGInteger) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.probReplaceOpt")) {
			if (val instanceof TWGInteger) {
				replace_problem_opt = ((TWGInteger) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.updateLogFilename")) {
			if (val instanceof TWGString) {
				String s = val.toString();
				// A blank or whitespace-only name turns the update log off by clearing both the
				// string and the File.
				if (s.trim().length() == 0) {
					update_log_filename = null;
					update_log_filename_str = null;
				} else {
					// Only the trimmed string as given is stored and saved. A relative name is
					// resolved against the log directory just for the File, so the property file
					// keeps the relative form.
					update_log_filename_str = s.trim();
					update_log_filename = new File(update_log_filename_str);
					if (!update_log_filename.isAbsolute()) {
						// must be relative to the log directory
						update_log_filename = new File(TWGEnvironment.getLogDirectory()+File.separator+update_log_filename_str);
					}
				}
				// if we had an existing log update file, we need to close it so we change over to the new one
				try {
					// Each field is set to null before its close() call. If close throws, the
					// field is already cleared, so the old stream is never reused and the next
					// write has to open the new file.
					if (update_log_fos != null) {
						FileOutputStream fos = update_log_fos;
						update_log_fos = null;
						fos.close();
					}
					if (update_log_osw != null) {
						OutputStreamWriter osw = update_log_osw;
						update_log_osw = null;
						osw.close();
					}
				} catch (IOException iox) {
					TWGRas.error(4L, "Error closing problem update log - "+iox);
				}
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.updateLogFilesize")) {
			if (val instanceof TWGLong) {
				update_log_filesize = ((TWGLong) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.fullUpdateToLog")) {
			if (val instanceof TWGBoolean) {
				full_updates_to_log = ((TWGBoolean) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.supressNotesToLog")) {
			if (val instanceof TWGBoolean) {
				supress_notes_to_log = ((TWGBoolean) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.doProbMgrEvents")) {
			if (val instanceof TWGBoolean) {
				do_probmgr_events = ((TWGBoolean) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.hideProbMgrTask")) {
			if (val instanceof TWGBoolean) {
				// The rest of the server is told about the new hidden state on every accepted set,
				// even when the value did not change.
				hide_probmgr_task = ((TWGBoolean) val).getValue();
			
				//
				// Notify the rest of the Server.
				//
				ProbMgrExtension.setTaskHidden(hide_probmgr_task);
	
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.problemsToDb")) {
			if (val instanceof TWGBoolean) {
				do_rpts_to_db = ((TWGBoolean) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.problemNotesToDb")) {
			if (val instanceof TWGBoolean) {
				do_rpt_notes_to_db = ((TWGBoolean) val).getValue();
				done = true;
			}
		} else if (id.equals("ProbMgrCfg.leaveDeletedProbsInDB")) {
			if (val instanceof TWGBoolean) {
				keep_rpts_in_db = ((TWGBoolean) val).getValue();
				done = true;
			}
		}
		// Settings are written back to ProbMgr.prop only when an attribute was actually changed.
		// An unknown id or a value of the wrong type leaves both memory and the file untouched.
		if (done) saveProperties();
		return done;
	}

	/**
	 * attrib_ids and attrib_types are parallel arrays, so an entry added to one needs a matching
	 * entry in the other. 255 is returned for an unknown id.
	 */
	public int getAttributeType(String id) {
		for (int x=0; x<attrib_types.length; x++) {
			if (id.equals(attrib_ids[x])) return attrib_types[x];
		}
		return 255;
	}

	private void saveProperties() {
		probmgr_prop.put("DeleteCancelledProblemsPeriod", millisToString(delete_cancelled_time));
		probmgr_prop.put("DeleteResolvedProblemsPeriod", millisToString(delete_resolved_time));
		probmgr_prop.put("MaxProblemInstances", Integer.toString(max_problem_instances));
		// Only 2 and 0 have their own names. Any other value, including ones outside the known
		// range, is saved as DROPLOWESTSEV.
		if (replace_problem_opt == 2) {
			probmgr_prop.put("ReplaceOnMaxProblemsOption", "BLOCKNEW");
		} else if (replace_problem_opt == 0) {
			probmgr_prop.put("ReplaceOnMaxProblemsOption", "DROPOLDEST");
		} else {
			probmgr_prop.put("ReplaceOnMaxProblemsOption", "DROPLOWESTSEV");
		}
		if (update_log_filename_str == null) {
			probmgr_prop.put("UpdateLogFilename", "");
		} else {
			probmgr_prop.put("UpdateLogFilename", update_log_filename_str);
		}
		// The size is saved in whole kilobytes with integer division. The default 524288 bytes is
		// written as "512k", and 1500 bytes would be written as "1k".
		probmgr_prop.put("UpdateLogMaxSize", Long.toString(update_log_filesize/(long)1024)+"k");
		probmgr_prop.put("FullUpdatesToLog", String.valueOf(full_updates_to_log));
		probmgr_prop.put("ExcludeNotesFromLog", String.valueOf(supress_notes_to_log));
		probmgr_prop.put("SendProblemUpdateEvents", String.valueOf(do_probmgr_events));
		probmgr_prop.put("HideProbMgrTask", String.valueOf(hide_probmgr_task));
		probmgr_prop.put("LogProblemsToDatabase", String.valueOf(do_rpts_to_db));
		probmgr_prop.put("IncludeNotesToDatabase", String.valueOf(do_rpt_notes_to_db));
		probmgr_prop.put("LeaveProblemsInDatabaseAfterDelete", String.valueOf(keep_rpts_in_db));
		// The whole property set is rewritten each time. On an IOException the new values still
		// stay in effect in memory but are lost at restart, and the failure goes only to the debug
		// trace.
		File f = new File(TWGEnvironment.getDataDirectory()+File.separator, "ProbMgr.prop");
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(f);
			probmgr_prop.store(os, "");
		} catch (IOException iox) {
			TWGRas.debug(4L, "Error saving "+f.toString()+" - "+iox);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException iox) {
					// nothing to do
				}
			}
		}
	}
}

private static void enqueueRowUpdate(Vect rows) {
	// Rows are dropped without notice when database logging is off or the database is not active.
	if (!do_rpts_to_db) return; // nothing to do
	if (!TWGDatabase.isActive()) return;
	TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
	cmd.setAutoInventoryUpdateSignal(true);
	for (int i=0; i<rows.size(); i++) {
		cmd.addRow((TWGDbStoreRow) rows.elementAt(i));
	}
	try {
		// The command is sent asynchronously, and any failure to queue it is swallowed, so these
		// rows are not written and the caller is not told.
		UpdateCmd c1 = new UpdateCmd(65537);
		c1.AddObjectAsInputParm(cmd);
		ServiceNode sn = new ServiceNode();
		sn.SendAsynchCommand(c1);
	} catch (NotSerializableException nse1) {
		// ignored
	} catch (BadServiceNodeImplException bsnie1) {
		// ignored
	} catch (ServiceNodeClosedException snce1) {
		// ignored
	} catch (ServiceNodeException sne1) {
		// ignored
	} catch (InterruptedException ie) {
		// ignored
	}
}

private static class UpdateCmd extends Command {
	/**
	 * The timeout is in milliseconds: 1800000 ms is 30 minutes.
	 */
	public UpdateCmd(int cc) { super(cc); SetDestinationAddress("TWGDbUpdate"); SetTimeOut(1800000); }
	public void CommandComplete() {
		TWGRas.debug(4L, "TWGClusterMemberObject:AddClusterMemberCmd: Added cluster member with return code : "+this.ReturnCode());
		System.out.println("CommandComplete() : RC = "+this.ReturnCode());
	}
}

}
