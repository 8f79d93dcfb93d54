package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEventCommand;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGMessageFormat;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.MissingResourceException;

public class TWGProblemReport
	extends TWGPersistentObject
	implements TWGConsoleSpecShadowedObject, TWGGetSetInterface
{
	private static MultiLocaleBundle nls_bundle = new MultiLocaleBundle("com.syrerio.twg.prob_mgr.ProbMgrNLS");

	/**
	 * Event qualifier strings for use in the Problem Management event stream
	 */
	public static final String[] REPORT_CREATED_EVENT_QUAL = {"ProblemReport","Created"};
	public static final String[] REPORT_UPDATED_EVENT_QUAL = {"ProblemReport","Updated"};
	public static final String[] REPORT_DELETED_EVENT_QUAL = {"ProblemReport","Deleted"};
	
	private static Locale LOCALE = Locale.getDefault();
	
	private String problem_id;
	private DataValue problem_title;
	private DataValue problem_type;
	private String[] type_list;
	private int problem_state;
	private int problem_severity;
	private int obj_id;
	private String mo_name;
	private String assigned_user_id;
	private String[] slot_id; 
	private DataValue[] slot_name; 
	private DataValue[] slot_value; 
	
	private static File update_log_filename = null;
	private static long update_log_filesize = 512 * 1024; // 1/2MB
	private static FileOutputStream update_log_fos = null;
	private static OutputStreamWriter update_log_osw = null;

	private static boolean supress_notes_to_log = false;
	private static boolean do_probmgr_events = false;
	private static boolean do_rpts_to_db = true;
	private static boolean do_rpt_notes_to_db = false;

	// job queue for notes
	private static QueueBatch note_queue = new QueueBatch("Problem Note Queue", 1, true, 10000);
	private static class appendNoteQueueElement implements QueueElement {
		byte[] buf;
        TWGProblemReport rpt;

		public void process(int qType) {
           try {
              // open file, append to end of file
		      int obj_id = rpt.PersistID();
			  // Each report has its own annotation file named by its persistent id in hex, e.g. id
			  // 255 gives "ff.prb"; records are only ever appended.
			  File f = new File(annotation_directory, Integer.toHexString(obj_id)+".prb");
              FileOutputStream fos = new FileOutputStream(f.getAbsolutePath(),true);
			  fos.write(buf, 0, buf.length);
              fos.close();
			  // log_length is taken from the file after the append so the console sees the full
			  // size, then the shadow version is bumped so consoles refresh.
			  rpt.log_length = f.length(); 
			  rpt.UpdateShadowVersion();
		      TWGActiveConsole.objectUpdated(rpt);
			} catch (InvalidObjectIDException ioidx) {
			} catch (java.io.IOException iox) {
			  TWGRas.error(4L,  "Error appending not to log - "+iox);
		    }
		}
	}
	private static QueueBatch log_queue = new QueueBatch("Problem Log Queue", 1, true, 10000);
	private static class logQueueElement implements QueueElement {
		String msg;

		public void process(int qType) {
			File f = new File(update_log_filename.getAbsolutePath());
			// check to see if the file has grown too big
			if (f.length() > update_log_filesize/2) {
				// need to close the handles if they are open
				try {
				  if (update_log_fos != null) {
					update_log_fos.close();
					update_log_fos = null;
				  }
			      if (update_log_osw != null) {
				    update_log_osw.close();
					update_log_osw = null;
				  }
                } catch (java.io.IOException iox) {
                }				

				// age the files
				File f1 = new File(f.getAbsolutePath()+".1");
				// this one can be deleted
				f1.delete();
				File f0 = new File(f.getAbsolutePath());
				// rename it
				f0.renameTo(f1);
			}
			try {
				if (update_log_fos == null) {
				  // open file, append to end of file
        		  update_log_fos = new FileOutputStream(update_log_filename.getAbsolutePath(),true);
				}
        		// The writer wraps update_log_fos, so it is rebuilt whenever the stream was closed
        		// on rollover.
        		OutputStreamWriter osw = update_log_osw;
				if (osw == null) {
				  osw = new OutputStreamWriter(update_log_fos);
				  update_log_osw = osw;
				}
			    osw.write(msg);
			    // Flushed per message so each line reaches the file even though the handles stay
			    // open between messages.
			    osw.flush();				
			} catch (java.io.IOException iox) {
   			}			
		}
	}
	
	public void appendNote(int annote_type, long update_time, String user_id, DataValue[] notes) {
		// annotation structure
		//  4 magic number
		//  4 record length
		//  4 header length (user id offset)
		//  8 update_time
		//  4 annote_type
		//  4 user id offset
		//  4 number of notes
		//  4 notes offset
        //    user id
		//    notes (each: length, type, data value)
		
		if (user_id == null) user_id = "";
		// Size of the record: 36 fixed header bytes plus the compressed Unicode user id, plus for
		// each note 5 bytes (4 length + 1 type) and its value. With an empty user id and no notes,
		// len is 36 plus whatever GetCompUnicodeLength returns for "".
		int len = 36+IntelByteBuffer.GetCompUnicodeLength(user_id);
		int i;
		for (i=0; i<notes.length; i++) {
			len += 5+notes[i].writeDataValueLength();
		}
		
		// generate buffer to append to log
		byte[] buf = new byte[len];
		int off = 36;
		System.arraycopy(TWGProblemReportConstants.NREC_MAGICNUM, 0, buf, 0, 4);
		IntelByteBuffer.WriteLONG(buf, len, 4);
		IntelByteBuffer.WriteLONG(buf, off, 8);
		IntelByteBuffer.WriteLong64(buf, update_time, 12);
        IntelByteBuffer.WriteLONG(buf, annote_type, 20);
        // The user id starts right after the 36-byte header, so the header-length field at offset
        // 8 and the user-id offset at 24 hold the same value.
        IntelByteBuffer.WriteLONG(buf, off, 24);
		off = IntelByteBuffer.WriteCompUnicode(buf, user_id, off);
        // Written after the user id so that off, now just past the user id, can be stored as the
        // notes offset at byte 32.
        IntelByteBuffer.WriteLONG(buf, notes.length, 28);
        IntelByteBuffer.WriteLONG(buf, off, 32);	
        for (i=0; i<notes.length; i++) {
		  // Per-note length counts its own 4-byte length and 1-byte type as well as the value,
		  // matching the 5+ added when len was sized.
		  off = IntelByteBuffer.WriteLONG(buf, 5+notes[i].writeDataValueLength(), off);
		  off = IntelByteBuffer.WriteUCHAR(buf, notes[i].getDataValueType(), off);
		  off = notes[i].writeDataValue(buf, off);
		}
		
		appendNoteQueueElement nqe = new appendNoteQueueElement();
		nqe.buf = buf;
		nqe.rpt = this;
		// The record is written to disk on the note queue's thread, so the file and log_length
		// change after this method returns.
		note_queue.enqueue(nqe);
	}

    private static String[] note_msg_id = {
		  "ProbMgrNoteOpened",
		  "ProbMgrNoteAcked",
		  "ProbMgrNoteResolved",
		  "ProbMgrNoteCancelled",
		  "ProbMgrNoteReopened",
		  "ProbMgrNoteUpdated",
		  "ProbMgrNoteNoteAdded",
		  "ProbMgrNoteAssignedOwner"};
    private static String[] note_msg_id_no_user = {
		  "ProbMgrNoteOpenedNoUser",
		  "ProbMgrNoteAckedNoUser",
		  "ProbMgrNoteResolvedNoUser",
		  "ProbMgrNoteCancelledNoUser",
		  "ProbMgrNoteReopenedNoUser",
		  "ProbMgrNoteUpdatedNoUser",
		  "ProbMgrNoteNoteAddedNoUser",
		  "ProbMgrNoteAssignedOwnerNoUser"};
	private void accumNotesToDb(Vect accum, int annote_type, long update_time, String user_id, DataValue[] notes) {
		// Note rows are built only when both report and note storage to the database are enabled;
		// otherwise accum is left unchanged.
		if (!do_rpts_to_db || !do_rpt_notes_to_db) return;
		
		if (user_id == null) user_id = "";

		String annote_str = "UPDATED";
		switch (annote_type) {
			case 0: annote_str = "OPENED"; break;
			case 1: annote_str = "ACKED"; break;
			case 2: annote_str = "RESOLVED"; break;
			case 3: annote_str = "CANCELLED"; break;
			case 4: annote_str = "REOPENED"; break;
			case 5: annote_str = "UPDATED"; break;
			case 6: annote_str = "ADDNOTE"; break;
			case 7: annote_str = "ASSIGNOWNER"; break;
			default: break;
	    }
		String msg_id;
		if (user_id.length() > 0) {
			// annote_type indexes both message-id arrays directly, so only 0..7 is valid; the
			// switch above falls back to "UPDATED" for other values, but this lookup throws
			// ArrayIndexOutOfBoundsException for them.
			msg_id = note_msg_id[annote_type];
		} else {
			msg_id = note_msg_id_no_user[annote_type];
		}

		Object[] parms = {new java.util.Date(update_time), user_id};
		String msg = nls_bundle.getString(Locale.getDefault(), msg_id, msg_id);
		String fmtmsg = TWGMessageFormat.format(msg, parms);

		// Runs notes.length+1 times: index 0 holds the localized summary line and indexes 1..n
		// hold the notes, so PROB_NOTES_INDEX i maps to notes[i-1].
		for(int i=0;i<=notes.length;i++) {
			TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_NOTES");
			
			row.addColumnValue("MANAGED_OBJ_ID", obj_id);
			row.addColumnValue("PROB_RPT_ID", problem_id);
			row.addColumnValue("PROB_NOTES_TS", update_time);
			row.addColumnValue("PROB_NOTES_TYPE", annote_str);
			row.addColumnValue("PROB_NOTES_INDEX", i);
			row.addColumnValue("PROB_NOTES_USRID", user_id);
			if (i != 0) {
				row.addColumnValue("PROB_NOTES_TEXT", notes[i-1].toString());
			} else { 
				row.addColumnValue("PROB_NOTES_TEXT", fmtmsg);
			}
			 
		    accum.addElement(row);
		}
	}

	/**
	 * Synchronized with addUpdateMessage so a full update line is assembled and enqueued as one
	 * unit; prev_state of -1 leaves out PREVSTATE.
	 */
	private static synchronized void addFullUpdateMessage(String verb, String usr_id, TWGProblemReport rpt, DataValue[] notes, int prev_state) {
		StringBuffer sb = new StringBuffer();
		if (usr_id != null) {
			sb.append("USER:");
			sb.append(usr_id);
			sb.append(' ');
		}
		sb.append("SEVERITY:");
		sb.append(sevToToken(rpt.problem_severity));
		if (prev_state != -1) {
			sb.append(" PREVSTATE:");
			sb.append(stateToToken(prev_state));
		}
		sb.append(" STATE:");
		sb.append(stateToToken(rpt.problem_state));
		sb.append(" TEXT:'");
		sb.append(rpt.problem_title.toString());
		sb.append("' TYPE:'");
		sb.append(rpt.problem_type.toString());
		sb.append("' TYPELIST:'");
		sb.append(typeListToString(rpt.type_list));
		sb.append("' ");
		sb.append("OWNER:");
		sb.append(rpt.assigned_user_id);
		sb.append(" ");
		sb.append("MOID:");
		sb.append(rpt.obj_id);
		sb.append(" ");
		sb.append("MONAME:");
		sb.append(rpt.mo_name);
		sb.append(" ");
		
		int xx;
		// slot_id and slot_value are parallel arrays and must be the same length.
		for (xx=0; xx<rpt.slot_id.length; xx++) {
			sb.append("SLOT.");
			sb.append(rpt.slot_id[xx]);
			sb.append(':');
			sb.append(rpt.slot_value[xx]);
			sb.append(" ");
		}
		// Notes are left out of the file log when supress_notes_to_log is set; slots are always
		// logged.
		for (xx=0; !supress_notes_to_log && xx<notes.length; xx++) {
			sb.append("NOTE:'");
			sb.append(notes[xx]);
			sb.append("' ");
		}
		addUpdateMessage(verb, rpt.problem_id, sb.toString());
	}

	/** 
	 * true if logging updates to a file
	 */
	public static boolean isLoggingToFile() {
		return (update_log_filename != null);
	}
	
	private static synchronized void addUpdateMessage(String verb, String id, String msg) {
		// With no log file configured, update messages are dropped and nothing is queued.
		if (update_log_filename == null) return;

		StringBuffer sb = new StringBuffer();
		// Each line starts with the epoch milliseconds, e.g. "1000: VERB(id) text\n".
		sb.append(System.currentTimeMillis());
		sb.append(": ");
		sb.append(verb);
		sb.append('(');
		sb.append(id);
		sb.append(") ");
		sb.append(msg);
		sb.append('\n');

		logQueueElement lqe = new logQueueElement();
		lqe.msg = sb.toString();
		log_queue.enqueue(lqe);
    }

	/** 
	 * Get the value of a specified slot
	 *
	 * @param slt_id slot identifier for the desired slot
	 */
	public DataValue getSlotValue(String slt_id) {
		// The first slot with a matching id wins; null means no such slot. slt_id must not be
		// null.
		for (int i=0; i<slot_id.length; i++)
			if (slt_id.equals(slot_id[i])) {
				return (slot_value[i]);
			}
		return (null);
	}

	public static String getSeverityNLSString(Locale loc, int sev)
	  throws MissingResourceException {
		MultiLocaleBundle nls = nls_bundle;
		String NLSsev = "";	
  	
		// Get NLS token for severity
	   	switch (sev) {
	   		// Severities run 0 (fatal) to 5 (unknown); any other value returns an empty string.
	   		case 0:
	   			NLSsev=nls.getString(loc, "ProblemSevFatal");
	   			break;
		  	case 1:
	   			NLSsev=nls.getString(loc, "ProblemSevCritical");
	   			break;
			case 2:
	   			NLSsev=nls.getString(loc, "ProblemSevMinor");
	   			break;
			case 3:
	   			NLSsev=nls.getString(loc, "ProblemSevWarning");
	   			break;
			case 4:
	   			NLSsev=nls.getString(loc, "ProblemSevHarmless");
	   			break;
			case 5:
	   			NLSsev=nls.getString(loc, "ProblemSevUnknown");
	   			break;
		}
		return NLSsev;  	  			
  	}
  	
		public static String getStateNLSString(Locale loc, int state)
		  throws MissingResourceException {
			MultiLocaleBundle nls = nls_bundle;
			String NLSState = "";
	  	
			// Get NLS token for state
		   	switch (state) {
				// States 0 to 3 only; any other value returns an empty string.
				case 0:
		   			NLSState=nls.getString(loc, "ProblemStateOpen");
		   			break;
				case 1:
		   			NLSState=nls.getString(loc, "ProblemStateAck");
		   			break;
				case 2:
		   			NLSState=nls.getString(loc, "ProblemStateResolved");
		   			break;
				case 3:
		   			NLSState=nls.getString(loc, "ProblemStateCancelled");		  		
			}	   			
		   	return NLSState;
	  	}
	  	
  	
  	
	/**
	 * Set the value of a specified slot, this will add it if necessary
	 *
	 * @param slt_id slot identifier for the desired slot
	 * @param slt_lbl slot label for the desired slot
	 * @param slt_val slot value for the desired slot
	 */
	public DataValue setSlotValue(String slt_id, DataValue slt_lbl, DataValue slt_val) {
		DataValue old_val = null;	
		boolean match = false;
		// The loop stops on the first match, so a slot id is updated or removed at most once.
		for (int i = 0; !match && i < slot_id.length; i++) {
			if (slot_id[i].equals(slt_id)) {
				old_val = slot_value[i]; 
				// A null value deletes the slot: all three parallel arrays are rebuilt one
				// shorter, copying the entries before and after i.
				if (slt_val == null) {
					// delete the slot
  				    String [] s_id = new String[slot_id.length-1];
					DataValue [] s_name = new DataValue[slot_id.length-1];
					DataValue [] s_val = new DataValue[slot_id.length-1];
					if (i>0) {
 				       System.arraycopy(slot_id, 0, s_id, 0, i);
	    			   System.arraycopy(slot_name, 0, s_name, 0, i);
		      		   System.arraycopy(slot_value, 0, s_val, 0, i);
	     			}
					if (slot_id.length > i+1) {
 				       System.arraycopy(slot_id,  i+1, s_id,  i, 
					                               slot_id.length-i-1);
	    			   System.arraycopy(slot_name, i+1, s_name, i,
					                               slot_name.length-i-1);
		      		   System.arraycopy(slot_value, i+1, s_val,  i, 
					                               slot_value.length-i-1);
 				    }
					slot_id = s_id;
					slot_name = s_name;
					slot_value = s_val;	
                } else {
					// update the slot value
					slot_value[i] = slt_val;
				}
				match = true;
			}
		}
		// An unknown id is appended at the end with its label, even when slt_val is null, so a
		// null value can be stored for a new slot.
		if (!match) {
			// add the slot to the end
			String [] s_id = new String[slot_id.length+1];
			DataValue [] s_name = new DataValue[slot_id.length+1];
			DataValue [] s_val = new DataValue[slot_id.length+1];
 			System.arraycopy(slot_id, 0, s_id, 0, slot_id.length);
            System.arraycopy(slot_name, 0, s_name, 0, slot_name.length);
            System.arraycopy(slot_value, 0, s_val, 0, slot_value.length);
			s_id[slot_id.length] = slt_id;
			s_name[slot_id.length] = slt_lbl;
			s_val[slot_id.length] = slt_val;
			slot_id = s_id;
			slot_name = s_name;
			slot_value = s_val;	
		}

		// Marked for saving even when nothing changed, such as deleting an id that is not present.
		setSaveRequired();
		return old_val;
	}

	private static TWGNLSString create_text = null;
	private static TWGNLSString update_text = null;
	private static TWGNLSString deleted_text = null;
	// send a problem report update event 	
	private void sendProblemUpdateEvent(String update_type) {
		// Events go out only when problem manager events are enabled.
		if (!do_probmgr_events) return;
		
		TWGEventCommand eventCommand;
		
		try {
	    	// The templates are created lazily on first use and then kept in static fields shared
	    	// by every report.
	    	if (create_text==null) create_text = new TWGNLSString("ProbRptCreatedTextTemplate","com.syrerio.twg.prob_mgr.ProbMgrNLS");
	    	if (update_text==null) update_text = new TWGNLSString("ProbRptUpdatedTextTemplate","com.syrerio.twg.prob_mgr.ProbMgrNLS");
	    	if (deleted_text==null) deleted_text = new TWGNLSString("ProbRptDeletedTextTemplate","com.syrerio.twg.prob_mgr.ProbMgrNLS");
			DataValue [] substitute_vars = new DataValue[2];
			substitute_vars[0] = getProblemTitle();
			substitute_vars[1] = new TWGString(getProblemID());
			
			String [] qual = REPORT_UPDATED_EVENT_QUAL;
			DataValue txt = update_text;
			// The keyword given to the event must name the same template as txt so the text can be
			// localized again later.
			String temp = "ProbRptUpdatedTextTemplate";
			
			if (update_type.equals("CREATED")) {
				qual = REPORT_CREATED_EVENT_QUAL;
				txt = create_text;
				temp = "ProbRptCreatedTextTemplate";
			} else if (update_type.equals("DELETED")) {
				qual = REPORT_DELETED_EVENT_QUAL;
				txt = deleted_text;
				temp = "ProbRptDeletedTextTemplate";				
			}
						
			TWGBaseEvent event = new TWGBaseEvent("Director",qual, 
				  (short) getProblemSeverity(),getProblemMOID(),
				  TWGServerServiceNode.LocalUniqueID(),
				  txt.toString(), LOCALE,
				  substitute_vars, null,0);
			event.setTextKeywordAndBundleName(temp,"com.syrerio.twg.prob_mgr.ProbMgrNLS");
			event.addEventDetail(new TWGEventDetail("ProblemID",getProblemID()));
			event.addEventDetail(new TWGEventDetail("ProblemTitle",getProblemTitle().toString()));
			event.addEventDetail(new TWGEventDetail("ProblemType",getProblemType().toString()));
			event.addEventDetail(new TWGEventDetail("ProblemPgmType",getDottedProblemTypeList()));
			event.addEventDetail(new TWGEventDetail("ProblemCreateTime",new java.util.Date(getProblemCreateTime())));
			event.addEventDetail(new TWGEventDetail("ProblemLastUpdateTime",new java.util.Date(getProblemUpdateTime())));
			event.addEventDetail(new TWGEventDetail("ProblemState",getProblemStateToken()));
			event.addEventDetail(new TWGEventDetail("ProblemSev",getProblemSeverityToken()));
			event.addEventDetail(new TWGEventDetail("ProblemSysName",getProblemManagedObjectName()));
			event.addEventDetail(new TWGEventDetail("ProblemOwner",getProblemOwner()));

	// For all slots in slots list create a event detail for use in filtering the event
			String[] slt_ids=getProblemSlotIDs();
			DataValue[] slt_names=getProblemSlotNames();
			DataValue[] slt_vals=getProblemSlotValues();
			for (int i=0;i < slt_ids.length;i++) {
				// Each slot becomes a typed event detail so filters can match on its value; the
				// cast depends on the value's type code, and unlisted types are sent as strings.
				int slt_type = slt_vals[i].getDataValueType();
				switch (slt_type) {
					case 4:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGInteger)slt_vals[i]).getValue()));
						break;
					case 6:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGShort)slt_vals[i]).getValue()));
						break;
					case 2:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGLong)slt_vals[i]).getValue()));
						break;
					case 8:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGByte)slt_vals[i]).getValue()));
						break;
					case 9:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGByteArray)slt_vals[i]).getValue()));
						break;
					case 10:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGBoolean)slt_vals[i]).getValue()));
						break;
					case 12:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGDate)slt_vals[i]).getValue()));
						break;
					case 13:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGDouble)slt_vals[i]).getValue()));
						break;
					case 15:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
						slt_names[i].toString(), LOCALE, slt_ids[i],
						((TWGFloat)slt_vals[i]).getValue()));
						break;
					default:
 					event.addEventDetail(new TWGEventDetail(slt_ids[i], 
						slt_names[i].toString(), LOCALE, slt_ids[i],
						slt_vals[i].toString()));
						break;
	    
				}
	    
			}

			// send an asynchronous event
			eventCommand = new TWGEventCommand(event);
			TWGServerServiceNode node = TWGServerServiceNode.GetServiceNode();
			node.SendAsynchCommand(eventCommand);		
		} catch (ServiceNodeException snx) {
      		TWGRas.error(4L, "Error sending problem update events - "+snx);
		} catch (InterruptedException ix) {
      		TWGRas.error(4L, "Error sending problem update events - "+ix);
		}
	}
	
}
