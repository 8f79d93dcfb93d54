package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEventCommand;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGActiveConsoleListener;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGQueueElement;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.engine.TWGServerCommandHandler;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFormattedString;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGMessageFormat;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A live problem report. Creation and restore both register the instance in all_problems and count
 * it in num_active_problems when it is not resolved or cancelled. Any code that changes
 * problem_state or removes a report must keep that count in step, as Delete, the update handlers
 * and setAttributeValue do.
 */
public class TWGProblemReport extends TWGPersistentObject implements TWGConsoleSpecShadowedObject, TWGGetSetInterface {
	
	/**
	 * Dictionary key for the record written by saveData. restoreData looks up the same text as a
	 * literal string, so the two must change together.
	 */
	private final static String CLASSNAME = "com.syrerio.twg.prob_mgr.TWGProblemReport";
	
	/**
	 * Class name returned by GetConShadowClass for the console-side shadow of this object.
	 */
	private final static String SHADOWCLASS = "com.syrerio.twg.prob_mgr.TWGConProblemReport";

	private final static String NLSBUNDLE = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

	/**
	 * Message bundle used for the note summary text in accumNotesToDb and by getSeverityNLSString
	 * and getStateNLSString.
	 */
	private static MultiLocaleBundle nls_bundle = new MultiLocaleBundle(NLSBUNDLE);
	
	/**
	 * Event qualifier pairs chosen by sendProblemUpdateEvent for the CREATED, UPDATED and DELETED
	 * cases.
	 */
	public static final String[] REPORT_CREATED_EVENT_QUAL = { "ProblemReport", "Created" };
	public static final String[] REPORT_UPDATED_EVENT_QUAL = { "ProblemReport", "Updated" };
	public static final String[] REPORT_DELETED_EVENT_QUAL = { "ProblemReport", "Deleted" };
	/**
	 * Server default locale, captured once when the class loads; sendProblemUpdateEvent uses it
	 * for event text and slot detail labels.
	 */
	private static Locale LOCALE = Locale.getDefault();
	
	/**
	 * Fixed attribute IDs in the order getAttributeIDList returns them. attrib_types is parallel
	 * to this array index for index, and getAttributeType depends on that pairing.
	 */
	private final static String[] attrib_ids = {
		"ProbReport.ProblemID", 
		"ProbReport.ProblemTitle", 
		"ProbReport.ProblemType", 
		"ProbReport.ProblemTypeList", 
		"ProbReport.ProblemSev", 
		"ProbReport.ProblemState", 
		"ProbReport.ProblemOwner", 
		"ProbReport.ProblemCreated", 
		"ProbReport.ProblemUpdated", 
		"ProbReport.ProblemMOID", 
		"ProbReport.ProblemMOName"
	};
	/**
	 * Type codes for the fixed attributes, in the same positions as attrib_ids. They use the codes
	 * getDataValueType returns elsewhere in this class, where 4 is handled as TWGInteger and 12 as
	 * TWGDate, matching how getAttributeValue builds severity, state, MOID and the two timestamps.
	 */
	private final static int[] attrib_types = {
		0, 
		0,
		0,
		1,
		4,
		4,
		0,
		12,
		12,
		4,
		0
	};
	
	/**
	 * Offsets of the header fields in the saveData record. Each constant adds the width of the
	 * field before it: 4 bytes for ints and offsets, 8 for the two times. Tracing the sums gives
	 * title offset 4, title length 8, create time 12, update time 20, severity 28, state 32, owner
	 * offset 36, problem ID offset 40, MO ID 44, type offset 48, type length 52, type list offset
	 * 56 and count 60, and MO name offset 64.
	 */
	private final static int PREC_HDRLEN_OFF = 0x00;
	private final static int PREC_OFFTITLE_OFF = (PREC_HDRLEN_OFF + 4);
	private final static int PREC_LENTITLE_OFF = (PREC_OFFTITLE_OFF + 4);
	private final static int PREC_CREATETIME_OFF = (PREC_LENTITLE_OFF + 4);
	private final static int PREC_UPDATETIME_OFF = (PREC_CREATETIME_OFF + 8);
	private final static int PREC_SEVERITY_OFF = (PREC_UPDATETIME_OFF + 8);
	private final static int PREC_STATE_OFF = (PREC_SEVERITY_OFF + 4);
	private final static int PREC_OFFUSERID_OFF = (PREC_STATE_OFF + 4);
	private final static int PREC_OFFPROBID_OFF = (PREC_OFFUSERID_OFF + 4);
	private final static int PREC_MOID_OFF = (PREC_OFFPROBID_OFF + 4);
	private final static int PREC_OFFTYPE_OFF = (PREC_MOID_OFF + 4);
	private final static int PREC_LENTYPE_OFF = (PREC_OFFTYPE_OFF + 4);
	private final static int PREC_OFFTYPELIST_OFF = (PREC_LENTYPE_OFF + 4);
	private final static int PREC_CNTTYPELIST_OFF = (PREC_OFFTYPELIST_OFF + 4);
	private final static int PREC_OFFMONAME_OFF = (PREC_CNTTYPELIST_OFF + 4);
	private final static int PREC_NUMSLOTS_OFF = (PREC_OFFMONAME_OFF + 4);	//followed by slot ids, slot names, then slot values
	/**
	 * Slot section: the count at 68, then the offsets of the slot ID strings at 72, the slot names
	 * at 76 and the slot values at 80.
	 */
	private final static int PREC_OFFSLOTIDS_OFF = (PREC_NUMSLOTS_OFF + 4);
	private final static int PREC_OFFSLOTNAMES_OFF = (PREC_OFFSLOTIDS_OFF + 4);
	private final static int PREC_OFFSLOTVALS_OFF = (PREC_OFFSLOTNAMES_OFF + 4);
	/**
	 * Header length of records with no slot section, 68 bytes. restoreData treats any stored
	 * header length of 68 or less this way and gives the report empty slot arrays.
	 */
	private final static int PREC_HDRLEN_001 = (PREC_OFFMONAME_OFF + 4);	//1st version of header length
	/**
	 * Current header length, 84 bytes. saveData writes it at offset 0 and places the
	 * variable-length data right after it.
	 */
	private final static int PREC_HDRLEN = (PREC_OFFSLOTVALS_OFF + 4);
	
	/**
	 * Suffix of each report's note file in annotation_directory; the base name is the report's
	 * persistent ID in hexadecimal.
	 */
	private final static String PRB_FILE_EXTENSION = ".prb";
	
	/**
	 * Key of this report in all_problems. The constructor and restoreData both refuse an ID that
	 * is already present there.
	 */
	private String problem_id;
	
	/**
	 * Title and type are kept as DataValues rather than strings, so GetShadowRecord and
	 * getAttributeValue can render them per locale through toNLSString.
	 */
	private DataValue problem_title;
	private DataValue problem_type;
	/**
	 * Type path segments; typeListToString and getDottedProblemTypeList join them with dots.
	 */
	private String[] type_list;
	/**
	 * Times in milliseconds from System.currentTimeMillis. last_update_time drives both the
	 * retention checks in isDueForDeletion and the oldest-report choice in findProblemReportSlot.
	 */
	private long create_time;
	private long last_update_time;
	/**
	 * State and severity as TWGProblemReportConstants codes. For severity, the IF_HIGHER duplicate
	 * options treat a lower number as worse.
	 */
	private int problem_state;
	private int problem_severity;
	/**
	 * Managed object ID, 0 when none; also written as MANAGED_OBJ_ID in every database row for
	 * this report.
	 */
	private int obj_id;
	private String mo_name;
	/**
	 * Owner's user name, or an empty string when the report has no owner.
	 */
	private String assigned_user_id;
	/**
	 * Three parallel slot arrays: the entry at index i in each describes one slot. setSlotValue
	 * replaces all three together when a slot is added or removed, and restoreData, saveData and
	 * GetShadowRecord all walk them using slot_id.length.
	 */
	private String[] slot_id;
	private DataValue[] slot_name;
	private DataValue[] slot_value;
	
	/**
	 * Size in bytes of this report's note file. It is refreshed from the file at startup and after
	 * every appended note record, and sent to consoles in the shadow record.
	 */
	private long log_length;
	
    /**
     * Shadow version last drawn by UpdateShadowVersion and returned by GetShadowVersion.
     */
    private long state_version;
	
	//static vars
	private static HashTbl all_problems = new HashTbl();
	/**
	 * Contents of ProbMgr.prop. initializeParameters loads it, and Configuration.saveProperties
	 * writes every setting back into it before storing the whole file.
	 */
	private static CommentedProperties probmgr_prop = new CommentedProperties();
	/**
	 * Retention after the last update for cancelled and resolved reports, in milliseconds, as read
	 * by isDueForDeletion: 0 means delete at the next check, a negative value means never, and a
	 * positive value is the delay.
	 */
	private static long delete_cancelled_time = 0;
	private static long delete_resolved_time = 0;
	/**
	 * Limit on reports held in all_problems before findProblemReportSlot starts dropping or
	 * refusing reports.
	 */
	private static int max_problem_instances = 2000;
	
	//how we replace old problems
	private final static int REPLACE_DROPOLDEST = 0;
	/**
	 * findProblemReportSlot, initializeParameters and Configuration.saveProperties compare
	 * replace_problem_opt with the literals 0, 1 and 2 instead of these names, so the values must
	 * stay as they are.
	 */
	private final static int REPLACE_DROPLOWESTSEV = 1;
	private final static int REPLACE_BLOCKNEW = 2;
	private static int replace_problem_opt = REPLACE_BLOCKNEW;
	/**
	 * Number of reports in all_problems whose state is neither resolved nor cancelled.
	 * findProblemReportSlot compares it with max_problem_instances to decide whether an inactive
	 * report can be dropped.
	 */
	private static int num_active_problems = 0;
	
	/**
	 * Folder holding the per-report .prb note files. It is null until initializeAnnotationSupport
	 * runs, and Destroy skips the file deletion while it is null.
	 */
	private static File annotation_directory = null;
	
	/**
	 * A null update_log_filename turns the update log off: addUpdateMessage returns at once and
	 * isLoggingToFile reports false. update_log_filename_str keeps the text as configured, so
	 * saveProperties can write it back unchanged.
	 */
	private static File update_log_filename = null;
	private static String update_log_filename_str = null;
	/**
	 * Maximum update log size in bytes. logQueueElement rotates the file once it grows past half
	 * this value, so the current file and the .1 file together stay near it.
	 */
	private static long update_log_filesize = (512*1024);
	/**
	 * Append stream and writer for the update log. logQueueElement opens them lazily; they are
	 * closed when the file rotates or Configuration changes the filename.
	 */
	private static FileOutputStream update_log_fos = null;
	private static OutputStreamWriter update_log_osw = null;
	
	/**
	 * Behaviour switches loaded by initializeParameters and changeable through Configuration.
	 * Notes-to-database and keep-in-database only take effect while do_rpts_to_db is set.
	 */
	private static boolean full_updates_to_log = false;
	private static boolean supress_notes_to_log = false;
	private static boolean do_probmgr_events = false;
	private static boolean do_rpts_to_db = true;
	private static boolean do_rpt_notes_to_db = false;
	private static boolean keep_rpts_in_db = false;
	private static boolean hide_probmgr_task = false;
	
	/**
	 * Attribute object for run-time configuration, created by initializeParameters and dropped by
	 * terminateHandlers.
	 */
	private static Configuration config = null;
	
	/**
	 * Builds a report with default values only. Unlike the full constructor, it does not check the
	 * instance limit, register the report in all_problems or count it; restoreData does those
	 * things when it fills in the stored fields.
	 */
	public TWGProblemReport() {
		log_length = 0;
		problem_id = null;
		problem_title 	= null;
		problem_type 	= null;
		type_list 		= null;
		create_time = System.currentTimeMillis();
		last_update_time = System.currentTimeMillis();
		problem_state = TWGProblemReportConstants.PROBLEM_STATE_OPEN;
		problem_severity = TWGProblemReportConstants.PROBLEM_SEVERITY_UNKNOWN;
		obj_id = 0;
		assigned_user_id = "";
		mo_name = "";
		slot_id 	= new String[0];
		slot_name 	= new DataValue[0];
		slot_value 	= new DataValue[0];
	}
	
	/**
	 * Convenience form with no slots; everything else, including the exceptions, comes from the
	 * full constructor.
	 */
	public TWGProblemReport(DataValue title,DataValue type,String[] typelist,
							String id,int sev,int state,TWGUser owner,int moid,String m_o_name)
				throws TWGPersistentObjectSaveException,IllegalArgumentException
	{
		this(title,type,typelist,id,sev,state,owner,moid,m_o_name,null,null,null);
	}
	
	/**
	 * Create new problem report.
	 * @param title The title of the problem.
	 * @param type The problem type.
	 * @param typelist The list of problem types.
	 * @param id The problem ID.
	 * @param sev The severity.
	 * @param state The state.
	 * @param owner The current owner.
	 * @param moid The Object ID of the managed object involved (if any)
	 * @param m_o_name The name of the managed object involved (if any)
	 * @param slot_ids An array of slot IDs related to this report
	 * @param slot_names An array of data values containing the slot names
	 * @param slot_values An array of data values containing the slot values
	 */
	public TWGProblemReport(DataValue title,DataValue type,String[] typelist,
							String id,int sev,int state,TWGUser owner,int moid,String m_o_name,
							String[] slot_ids, DataValue[] slot_names, DataValue[] slot_values)
				throws TWGPersistentObjectSaveException,IllegalArgumentException {
		// The limit check comes first because it may destroy another report to make room. When no
		// room can be made, TWGPersistentObjectSaveException is thrown before any field is set or
		// anything is registered.
		super();

		//make sure we do not violate our replacement policy
		if(!findProblemReportSlot()) {
			//the slot is not available, we need to bail
			throw(new TWGPersistentObjectSaveException());
		}
		
		//If the ID is null, give a generic ID, else check for duplication
		if( (id == null) || (id.length() <= 0) ) {
			// Generated IDs take the form P: followed by the four-digit year and the month, day,
			// hour, minute and second, then a dot and a counter starting at 0. Every part after
			// the year is zero-padded to two digits.
			Calendar c = Calendar.getInstance();
			StringBuffer mb = new StringBuffer("P:");
			int v = c.get(Calendar.YEAR);
			mb.append(v);
			v = c.get(Calendar.MONTH);
			// Calendar.MONTH counts from 0, so the value is raised by one before padding; month
			// index 2 becomes 3 and is written as 03.
			v++;
			if(v < 10) mb.append("0");
			mb.append(v);
			v = c.get(Calendar.DAY_OF_MONTH);
			if(v < 10) mb.append("0");
			mb.append(v);
			v = c.get(Calendar.HOUR_OF_DAY);
			if(v < 10) mb.append("0");
			mb.append(v);
			v = c.get(Calendar.MINUTE);
			if(v < 10) mb.append("0");
			mb.append(v);
			v = c.get(Calendar.SECOND);
			if(v < 10) mb.append("0");
			mb.append(v);
			// Counter suffix that separates reports created within the same second.
			int i = 0;
			StringBuffer t = new StringBuffer();
			t.append(mb);
			t.append(".");
			t.append(i);
			id = t.toString();
			// Tries .1, .2 and so on until the ID is not in all_problems, so a second report in
			// the same second gets the .1 suffix.
			while(all_problems.get(id) != null) {
				i++;
				t = new StringBuffer();
				t.append(mb);
				t.append(".");
				t.append(i);
				id = t.toString();
			}
		} else {
			// An explicit ID that is already in use is rejected; handleCreateProblemCmd turns this
			// IllegalArgumentException into return code 100.
			if(all_problems.get(id) != null) {
				throw(new IllegalArgumentException("Problem ID already used"));
			}
		}
		
		//Initialize values
		problem_id = id;
		problem_title 	= title;
		problem_type 	= type;
		log_length = 0;
		// The type list is copied into a new array, so typelist must not be null. Later changes to
		// the caller's array do not reach the report.
		type_list = new String[typelist.length];
		System.arraycopy(typelist,0,type_list,0,typelist.length);
		problem_severity = sev;
		problem_state = state;
		create_time = System.currentTimeMillis();
		last_update_time = create_time;
		obj_id = moid;
		mo_name = m_o_name;
		// Slot arrays are copied, and null or empty input becomes a zero-length array, so every
		// later loop over slot_id.length works without null checks.
		if( (slot_ids != null) && (slot_ids.length > 0) ) {
			slot_id = new String[slot_ids.length];
			System.arraycopy(slot_ids,0,slot_id,0,slot_ids.length);
		} else {
			slot_id = new String[0];
		}
		if( (slot_names != null) && (slot_names.length > 0) ) {
			slot_name = new DataValue[slot_names.length];
			System.arraycopy(slot_names,0,slot_name,0,slot_names.length);
		} else {
			slot_name = new DataValue[0];
		}
		if( (slot_values != null) && (slot_values.length > 0) ) {
			slot_value = new DataValue[slot_values.length];
			System.arraycopy(slot_values,0,slot_value,0,slot_values.length);
		} else {
			slot_value = new DataValue[0];
		}
		
		//update known slots
		TWGProbMgrFilterCatalog.updateKnownSlots(slot_id,slot_name,0,slot_id.length);
		
		//record the assigned owner
		if(owner != null) {
			// The owner is stored by name only; a null owner leaves the report unowned with an
			// empty ID.
			assigned_user_id = owner.getName();
		} else {
			assigned_user_id = "";
		}
		
		// Saving comes before registration, so if save throws, the report is neither in
		// all_problems nor counted as active.
		save();
		all_problems.put(problem_id,this);
		// Only reports that are neither resolved nor cancelled count as active.
		if( (problem_state != TWGProblemReportConstants.PROBLEM_STATE_RESOLVED) && 
			(problem_state != TWGProblemReportConstants.PROBLEM_STATE_CANCELLED) )
				num_active_problems++;
		// A fresh shadow version is drawn before the report sets are signalled about the new
		// report.
		UpdateShadowVersion();
		TWGProblemReportSet.signalProblemReportUpdate(this);
	}
	
	/**
	 * Delete this problem report
	 */
	public void Delete() {
		//remove from our lists
		if(problem_id != null)
			all_problems.remove(problem_id);
		// Mirrors the count taken at creation: only a report that is neither resolved nor
		// cancelled was counted as active.
		if( (problem_state != TWGProblemReportConstants.PROBLEM_STATE_RESOLVED) && 
			(problem_state != TWGProblemReportConstants.PROBLEM_STATE_CANCELLED) ) 
			num_active_problems--;
			
		//notify the report sets
		TWGProblemReportSet.signalProblemReportDelete(this);
		
		// Unless configured to keep deleted reports, queues delete-only rows keyed by this problem
		// ID and managed object ID for the report table and all four slot tables, sent together as
		// one batch.
		if(do_rpts_to_db && !keep_rpts_in_db && (problem_id != null)) {
			Vect row_accum = new Vect();
			TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
			row.setDeleteOnly(true);
			row.addColumnValue("PROB_RPT_ID",problem_id);
			row.addColumnValue("MANAGED_OBJ_ID",obj_id);
			row_accum.addElement(row);
			
			row = new TWGDbStoreRow("TWG_PROB_STRSLOTS");
			row.setDeleteOnly(true);
			row.addColumnValue("PROB_RPT_ID",problem_id);
			row.addColumnValue("MANAGED_OBJ_ID",obj_id);
			row_accum.addElement(row);
			
			row = new TWGDbStoreRow("TWG_PROB_INTSLOTS");
			row.setDeleteOnly(true);
			row.addColumnValue("PROB_RPT_ID",problem_id);
			row.addColumnValue("MANAGED_OBJ_ID",obj_id);
			row_accum.addElement(row);
			
			row = new TWGDbStoreRow("TWG_PROB_FLTSLOTS");
			row.setDeleteOnly(true);
			row.addColumnValue("PROB_RPT_ID",problem_id);
			row.addColumnValue("MANAGED_OBJ_ID",obj_id);
			row_accum.addElement(row);
			
			row = new TWGDbStoreRow("TWG_PROB_TS_SLOTS");
			row.setDeleteOnly(true);
			row.addColumnValue("PROB_RPT_ID",problem_id);
			row.addColumnValue("MANAGED_OBJ_ID",obj_id);
			row_accum.addElement(row);
			
			enqueueRowUpdate(row_accum);
		}
		
		// The superclass Delete runs last, after the report has left all_problems and the sets and
		// database have been told.
		super.Delete();
	}
	
	/**
	 * Removes the report's note file first. Its name is the persistent ID in hexadecimal plus
	 * .prb, so persistent ID 26 maps to 1a.prb, the same name appendNoteQueueElement writes to.
	 * When the ID is invalid, the file is left in place and the superclass Destroy still runs.
	 */
	public void Destroy() throws TWGObjectDestroyException {
		try {
			if(annotation_directory != null) {
				File f = new File(annotation_directory, 
					Integer.toHexString(PersistID()) + PRB_FILE_EXTENSION);
				f.delete();
			}
		} catch(InvalidObjectIDException ioidx) {
		}
		super.Destroy();
	}
	
	/**
	 * Hands the console this object to add to its view.
	 */
	public void AttachObjectToConsole( TWGActiveConsole act_con) {
		act_con.objectAddToConsole(this);
	}
	
	public void DetachObjectFromConsole( TWGActiveConsole act_con) {
		try {
			act_con.objectRemoveFromConsole(ObjectID());
		} catch(InvalidObjectIDException ioidx) {
			//do nothing; the object is not valid
		}
	}
	
	public void DetachObjectFromAllConsoles() {
		try {
			TWGActiveConsole.objectRemoveFromAllConsoles(ObjectID());
		} catch(InvalidObjectIDException ioidx) {
			//do nothing; the object is not valid
		}
	}
    
	/**
	 * Draws the next value from the shared TWGActiveConsole counter. Every change path in this
	 * class calls it before notifying consoles or report sets.
	 */
	public void UpdateShadowVersion() {
		state_version = TWGActiveConsole.nextShadowVersion();
	}
	
	public long GetShadowVersion() {
		return(state_version);
	}
	
	public String GetConShadowClass() {
		return(SHADOWCLASS);
	}
	
	/**
	 * Builds the console shadow record in the given locale. Its layout differs from the saveData
	 * record: a 76-byte header with title offset at 4, create time at 8, update time at 16,
	 * severity at 24, state at 28, owner offset at 32, problem ID offset at 36, MO ID at 40, type
	 * offset at 44, MO name offset at 48, dotted type list offset at 52, slot count at 56, slot
	 * ID, name and value offsets at 60, 64 and 68, and the note file length at 72.
	 */
	public byte[] GetShadowRecord(Locale locale) {
        String titl = problem_title.toNLSString(locale);
		String type = problem_type.toNLSString(locale);
		String ptype = getDottedProblemTypeList();
		String prb_id = problem_id;
		String usr_id = assigned_user_id;
		String mo_nm = mo_name;
		// Total size is the 76-byte header plus each string in compressed Unicode. Title and type
		// are localized strings here, not typed data values as in saveData.
		int len = 76 + IntelByteBuffer.GetCompUnicodeLength(titl) + IntelByteBuffer.GetCompUnicodeLength(type) + 
			IntelByteBuffer.GetCompUnicodeLength(prb_id) + IntelByteBuffer.GetCompUnicodeLength(usr_id) + 
			IntelByteBuffer.GetCompUnicodeLength(mo_nm) + IntelByteBuffer.GetCompUnicodeLength(ptype);
		
		String[] slt_id = slot_id;
		DataValue[] sn = slot_name;
		DataValue[] slt_n = new DataValue[sn.length]; 
		System.arraycopy(sn,0,slt_n,0,sn.length);
		String[] slot_n = new String[slot_id.length];
		DataValue[] sv = slot_value;
		DataValue[] slot_v = new DataValue[sv.length]; 
		System.arraycopy(sv,0,slot_v,0,sv.length);
		
		// Each slot adds its ID string, one type byte, the encoded value and its name rendered as
		// a localized string, matching the three loops that write them below.
		for(int i=0;i<slot_id.length;i++) {
			slot_n[i] = slt_n[i].toNLSString(locale);
			len += IntelByteBuffer.GetCompUnicodeLength(slt_id[i]) + 1 + slot_v[i].writeDataValueLength() + IntelByteBuffer.GetCompUnicodeLength(slot_n[i]);
		}
		
		byte[] buf = new byte[len];
		
		// The header length goes at offset 0, and the variable part starts right after the header.
		// Each offset field is written just before the data it points to.
		IntelByteBuffer.WriteLONG(buf,76,0);
		int off = 76;
		IntelByteBuffer.WriteLONG(buf,off,4);
		off = IntelByteBuffer.WriteCompUnicode(buf,titl,off);
		IntelByteBuffer.WriteLONG(buf,off,44);
		off = IntelByteBuffer.WriteCompUnicode(buf,type,off);
		
		// Fixed-width fields are written by position and do not move the running offset.
		IntelByteBuffer.WriteLong64(buf,create_time,8);
		IntelByteBuffer.WriteLong64(buf,last_update_time,16);
		IntelByteBuffer.WriteLONG(buf,problem_severity,24);
		IntelByteBuffer.WriteLONG(buf,problem_state,28);
		IntelByteBuffer.WriteLONG(buf,off,32);
		off = IntelByteBuffer.WriteCompUnicode(buf,usr_id,off);
		IntelByteBuffer.WriteLONG(buf,off,36);
		off = IntelByteBuffer.WriteCompUnicode(buf,prb_id,off);
		IntelByteBuffer.WriteLONG(buf,obj_id,40);
		IntelByteBuffer.WriteLONG(buf,off,48);
		off = IntelByteBuffer.WriteCompUnicode(buf,mo_nm,off);
		// The type list is sent as one dotted string, so a list of a and b arrives as a.b.
		IntelByteBuffer.WriteLONG(buf,off,52);
		off = IntelByteBuffer.WriteCompUnicode(buf,ptype,off);
		
		// Slot count, then the start of the ID strings, the localized names and the values. Each
		// value is preceded by its type byte so the reader can decode it.
		IntelByteBuffer.WriteLONG(buf,slot_id.length,56);
		IntelByteBuffer.WriteLONG(buf,off,60);
		for(int i=0;i<slt_id.length;i++) {
			off = IntelByteBuffer.WriteCompUnicode(buf,slt_id[i],off);
		}
		IntelByteBuffer.WriteLONG(buf,off,64);
		for(int i=0;i<slt_id.length;i++) {
			off = IntelByteBuffer.WriteCompUnicode(buf,slot_n[i],off);
		}
		IntelByteBuffer.WriteLONG(buf,off,68);
		for(int i=0;i<slt_id.length;i++) {
			off = IntelByteBuffer.WriteUCHAR(buf,slot_v[i].getDataValueType(),off);
			off = slot_v[i].writeDataValue(buf,off);
		}
		
		// Note file length, written as an unsigned field filling the last 4 header bytes.
		IntelByteBuffer.WriteULONG(buf,log_length,72);
		
        return(buf);
	}
	
	/**
	 * Appends this report's binary record to the dictionary after the superclass data. The record
	 * is an 84-byte header of fixed fields and offsets, followed by the title and type as typed
	 * values, the owner, the problem ID, the type list strings, the MO name and the three slot
	 * sections. restoreData reads it back through the same offsets.
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary) 
		throws TWGPersistentObjectSaveException
	{
		super.saveData(dictionary);
		
		// Each typed value costs one type byte plus its encoded length; the header records this
		// full length for title and type.
		int title_len = 1 + problem_title.writeDataValueLength();
		int type_len = 1 + problem_type.writeDataValueLength();
		int typelist_len = 0;
		for(int i=0;i<type_list.length;i++) {
			typelist_len += IntelByteBuffer.GetCompUnicodeLength(type_list[i]);
		}
		
		// Total size is the header plus every variable-length part. Each slot adds its ID string,
		// a type byte and value for its name, and a type byte and value for its content. The
		// buffer must hold everything the writes below place by running offset.
		int len = PREC_HDRLEN + title_len + type_len + typelist_len + 
			IntelByteBuffer.GetCompUnicodeLength(problem_id) + 
			IntelByteBuffer.GetCompUnicodeLength(assigned_user_id) + 
			IntelByteBuffer.GetCompUnicodeLength(mo_name);
		for(int i=0;i<slot_id.length;i++) {
			len += IntelByteBuffer.GetCompUnicodeLength(slot_id[i]) + 1 + 
				slot_name[i].writeDataValueLength() + 1 + 
				slot_value[i].writeDataValueLength();
		}
		
		byte[] buf = new byte[len];
		
		// Each offset field is written with the current running offset just before the data it
		// describes, so a reader can jump straight to any part.
		IntelByteBuffer.WriteLONG(buf,PREC_HDRLEN,PREC_HDRLEN_OFF);
		int off = PREC_HDRLEN;
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFTITLE_OFF);
		IntelByteBuffer.WriteLONG(buf,title_len,PREC_LENTITLE_OFF);
		off = IntelByteBuffer.WriteUCHAR(buf,problem_title.getDataValueType(),off);
		off = problem_title.writeDataValue(buf,off);
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFTYPE_OFF);
		IntelByteBuffer.WriteLONG(buf,type_len,PREC_LENTYPE_OFF);
		off = IntelByteBuffer.WriteUCHAR(buf,problem_type.getDataValueType(),off);
		off = problem_type.writeDataValue(buf,off);
		// Fixed-width fields go to their header positions without moving the running offset.
		IntelByteBuffer.WriteLong64(buf,create_time,PREC_CREATETIME_OFF);
		IntelByteBuffer.WriteLong64(buf,last_update_time,PREC_UPDATETIME_OFF);
		IntelByteBuffer.WriteLONG(buf,problem_severity,PREC_SEVERITY_OFF);
		IntelByteBuffer.WriteLONG(buf,problem_state,PREC_STATE_OFF);
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFUSERID_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf,assigned_user_id,off);
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFPROBID_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf,problem_id,off);
		IntelByteBuffer.WriteLONG(buf,obj_id,PREC_MOID_OFF);
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFTYPELIST_OFF);
		// Type list count and start offset, then the strings back to back; restoreData walks them
		// by adding each string's encoded length.
		IntelByteBuffer.WriteLONG(buf,type_list.length,PREC_CNTTYPELIST_OFF);
		for(int i=0;i<type_list.length;i++) {
			off = IntelByteBuffer.WriteCompUnicode(buf,type_list[i],off);
		}
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFMONAME_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf,mo_name,off);
		// Slot count and section offsets. Names and values are each stored as a type byte followed
		// by the value, while the IDs are plain strings.
		IntelByteBuffer.WriteLONG(buf,slot_id.length,PREC_NUMSLOTS_OFF);
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFSLOTIDS_OFF);
		for(int i=0;i<slot_id.length;i++) {
			off = IntelByteBuffer.WriteCompUnicode(buf,slot_id[i],off);
		}
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFSLOTNAMES_OFF);
		for(int i=0;i<slot_id.length;i++) {
			off = IntelByteBuffer.WriteUCHAR(buf,slot_name[i].getDataValueType(),off);
			off = slot_name[i].writeDataValue(buf,off);
		}
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFSLOTVALS_OFF);
		for(int i=0;i<slot_id.length;i++) {
			off = IntelByteBuffer.WriteUCHAR(buf,slot_value[i].getDataValueType(),off);
			off = slot_value[i].writeDataValue(buf,off);
		}
		
		// Stored under CLASSNAME, which is also the key restoreData reads.
		dictionary.put(CLASSNAME,buf);
	}

  /** a timer event that periodically deletes the problems due for deletion */
  private static class PeriodicHandler implements TWGQueueElement {
    PeriodicHandler() { }

    /**
     * Runs one purge pass and then puts itself back on the timer. Purges therefore repeat every
     * 900,000 ms, fifteen minutes, after the first run, which initializeHandlers schedules one
     * minute out.
     */
    public void process(int qType) {
      deleteProblemsDueForDeletion();
      TWGQueueTimer.enqueue(this, 15*60*1000L, false);
    }
  }

  /**
   * Rebuilds a report from the record saveData wrote. The first pass reads every field, applies
   * the duplicate and instance-limit checks, counts the report if active and registers it. The
   * object-reference pass only draws a new shadow version and signals the report sets. The numeric
   * offsets read here are the PREC_* positions written as literals.
   */
  protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean objref_phase)
      throws TWGPersistentObjectRestoreException
  {
    super.restoreData(dictionary, objref_phase);

    if (objref_phase == false) {
      byte[] data = dictionary.get("com.syrerio.twg.prob_mgr.TWGProblemReport");
      if (data == null)
        throw new TWGPersistentObjectRestoreException("no data");

      // Stored header length, checked below to tell records with a slot section from older ones.
      int hdrlen = IntelByteBuffer.ReadLONG(data, 0);

      // The problem ID, at the offset stored at position 40, is read first so a duplicate is
      // rejected before anything else is decoded.
      int offset = IntelByteBuffer.ReadLONG(data, 40);
      problem_id = IntelByteBuffer.ReadCompUnicode(data, offset);

      // A second report with the same ID is refused with TWGPersistentObjectRestoreException and
      // is never registered or counted.
      if (all_problems.get(problem_id) != null)
        throw new TWGPersistentObjectRestoreException("duplicate problem");

      create_time = IntelByteBuffer.ReadLong64(data, 12);
      last_update_time = IntelByteBuffer.ReadLong64(data, 20);
      problem_severity = IntelByteBuffer.ReadLONG(data, 28);
      problem_state = IntelByteBuffer.ReadLONG(data, 32);

      // Title: a type byte followed by the value. If the type code yields no DataValue, the title
      // falls back to an empty TWGString; the type below does the same.
      offset = IntelByteBuffer.ReadLONG(data, 4);
      int type_code = IntelByteBuffer.ReadUCHAR(data, offset);
      problem_title = TWGDataValue.makeInstanceByType(type_code);
      if (problem_title != null) {
        problem_title.readDataValue(data, offset+1);
      } else
        problem_title = new TWGString("");

      offset = IntelByteBuffer.ReadLONG(data, 48);
      type_code = IntelByteBuffer.ReadUCHAR(data, offset);
      problem_type = TWGDataValue.makeInstanceByType(type_code);
      if (problem_type != null) {
        problem_type.readDataValue(data, offset+1);
      } else
        problem_type = new TWGString("");

      offset = IntelByteBuffer.ReadLONG(data, 36);
      assigned_user_id = IntelByteBuffer.ReadCompUnicode(data, offset);

      obj_id = IntelByteBuffer.ReadLONG(data, 44);

      // An MO name offset of 0 means no name was stored, giving an empty string.
      offset = IntelByteBuffer.ReadLONG(data, 64);
      if (offset != 0)
        mo_name = IntelByteBuffer.ReadCompUnicode(data, offset);
      else
        mo_name = "";

      // Type list count at 60 and start offset at 56. The strings are read back to back, each step
      // advancing by that string's encoded length.
      int nb_types = IntelByteBuffer.ReadLONG(data, 60);
      offset = IntelByteBuffer.ReadLONG(data, 56);
      type_list = new String[nb_types];
      int i;
      for (i=0; i<nb_types; ++i) {
        type_list[i] = IntelByteBuffer.ReadCompUnicode(data, offset);
        offset += IntelByteBuffer.GetCompUnicodeLength(type_list[i]);
      }

      // Only headers longer than 68 bytes carry the slot section (count at 68, section offsets at
      // 72, 76 and 80). Shorter ones get empty slot arrays, so later code can rely on non-null
      // arrays.
      if (hdrlen > 68) {
        nb_types = IntelByteBuffer.ReadLONG(data, 68);
        slot_id = new String[nb_types];
        offset = IntelByteBuffer.ReadLONG(data, 72);
        for (i=0; i<nb_types; ++i) {
          slot_id[i] = IntelByteBuffer.ReadCompUnicode(data, offset);
          offset += IntelByteBuffer.GetCompUnicodeLength(slot_id[i]);
        }

        offset = IntelByteBuffer.ReadLONG(data, 76);
        slot_name = new DataValue[nb_types];
        for (i=0; i<nb_types; ++i) {
          slot_name[i] = TWGDataValue.makeInstanceByType(IntelByteBuffer.ReadUCHAR(data, offset));
          // readDataValue returns the offset just past the value, which is where the next type
          // byte starts.
          offset = slot_name[i].readDataValue(data, offset+1);
        }
        offset = IntelByteBuffer.ReadLONG(data, 80);
        slot_value = new DataValue[nb_types];
        for (i=0; i<nb_types; ++i) {
          slot_value[i] = TWGDataValue.makeInstanceByType(IntelByteBuffer.ReadUCHAR(data, offset));
          offset = slot_value[i].readDataValue(data, offset+1);
        }
      } else {
        slot_id = new String[0];
        slot_name = new DataValue[0];
        slot_value = new DataValue[0];
      }

      // Restored reports are also subject to the instance limit, so restoring may destroy another
      // report or fail the restore.
      if (findProblemReportSlot() == false)
        throw new TWGPersistentObjectRestoreException();

      if (problem_state != TWGProblemReportConstants.PROBLEM_STATE_RESOLVED &&
          problem_state != TWGProblemReportConstants.PROBLEM_STATE_CANCELLED)
        ++num_active_problems;

      // Registration happens last, after every check has passed.
      all_problems.put(problem_id, this);
    } else {
      // Second pass: only the shadow version and the report-set signal.
      UpdateShadowVersion();
      TWGProblemReportSet.signalProblemReportUpdate(this);
    }
  }

  /**
   * Exact lookup by problem ID; returns null when no report has that ID.
   */
  public static TWGProblemReport findProblemReport(String prob_id)
  {
    return (TWGProblemReport)all_problems.get(prob_id);
  }

  /** return a snapshot copy of all defined problem reports */
  public static TWGProblemReport[] getAllProblemReports()
  {
	  // Copies the values into a Vect first and then into an array, so the caller's array is
	  // unaffected by later additions to or removals from all_problems.
	  Enumeration e = all_problems.elements();
	  Vect rslt = new Vect();
	  while (e.hasMoreElements())
		  rslt.addElement(e.nextElement());

	  TWGProblemReport[] pr_list = new TWGProblemReport[rslt.size()];
	  for (int i = 0; i < rslt.size(); ++i)
		  pr_list[i] = (TWGProblemReport)rslt.elementAt(i);
	  return pr_list;
  }

  /**
   * Finds reports by problem ID, where '*' matches any run of characters, including none. Without
   * a '*' it is an exact lookup. Returns null, not an empty array, when nothing matches.
   */
  public static TWGProblemReport[] findProblemReports(String id)
  {
    TWGProblemReport[] pr_list = null;
    if (id.indexOf('*') >= 0) {
      int o;
      // Collapses doubled asterisks found after the first character, so a**b becomes a*b; the loop
      // repeats until none are left there.
      while ((o = id.indexOf("**")) > 0) {
        String new_id = id.substring(0, o)+"*";
        if (id.length() > o+2)
          new_id += id.substring(o+2);
        id = new_id;
      }

      int len = id.length();
      Vect v = new Vect();
      int last_i = 0;
      // Splits the pattern at each '*' into literal segments: P:*.1 gives P: and .1, *x gives an
      // empty first segment and x, and a pattern ending in '*' gives a final empty segment.
      for (int i = 0; i < len; ++i) {
        if (id.charAt(i) == '*') {
          String s = id.substring(last_i, i);
          v.addElement(s);
          last_i = i+1;
        }
      }
      if (last_i < len)
        v.addElement(id.substring(last_i));
      else if (last_i == len)
        v.addElement("");

      String[] v_lst = new String[v.size()];
      for (int i = 0; i < v.size(); ++i)
        v_lst[i] = (String)v.elementAt(i);

      // Every key in all_problems is tested against the segments with checkForMatch, starting at
      // the first segment.
      Enumeration e = all_problems.keys();
      Vect rslt = new Vect();
      while (e.hasMoreElements()) {
        String k = (String)e.nextElement();
        if (checkForMatch(k, 0, v_lst, 0))
          rslt.addElement(all_problems.get(k));
      }

      if (rslt.size() > 0) {
        pr_list = new TWGProblemReport[rslt.size()];
        for (int i = 0; i < rslt.size(); ++i)
          pr_list[i] = (TWGProblemReport)rslt.elementAt(i);
      }
    } else {
      TWGProblemReport pr = findProblemReport(id);
      if (pr != null) {
        pr_list = new TWGProblemReport[1];
        pr_list[0] = pr;
      }
    }

    return pr_list;
  }

  /**
   * Matches str against the literal segments lst, starting at position off with segment lst_ind.
   * The first segment must be a prefix and the last a suffix that does not overlap text already
   * consumed. Each middle segment is searched for from off, retrying at later positions when the
   * rest fails. Trace: P:20.1 against P:, 0 and 1 matches the prefix, finds 0 at index 3, then
   * checks the suffix 1 with off 4.
   */
  private final static boolean checkForMatch(String str, int off, String[] lst, int lst_ind)
  {
    boolean rslt = false;
    if (lst_ind == 0) {
      if (str.startsWith(lst[0])) {
        if (lst.length == 1)
          rslt = true;
        else
          rslt = checkForMatch(str, lst[0].length(), lst, 1);
      }
    } else if (lst_ind == lst.length-1) {
      // An empty last segment, from a trailing '*', accepts whatever remains.
      if (lst[lst_ind].length() == 0)
        rslt = true;
      else if (str.endsWith(lst[lst_ind])) {
        // The suffix must start at or after off. For ab with segments a and b, 1 plus 1 does not
        // exceed 2, so it matches; a against segments a and a fails because the suffix would reuse
        // the prefix character.
        if (lst[lst_ind].length()+off <= str.length())
          rslt = true;
      }
    } else {
      // Middle segment: take each occurrence at or after off1 and try the remaining segments after
      // it. On failure, resume the search one character later, and stop when there are no more
      // occurrences.
      int off1 = off;
      do {
        int off2 = str.indexOf(lst[lst_ind], off1);
        if (off2 >= 0) {
          if (checkForMatch(str, off2+lst[lst_ind].length(), lst, lst_ind+1))
            rslt = true;
          else
            off1 = off2+1;
        } else
          off1 = str.length();
      } while (rslt == false && off1 < str.length());
    }
    return rslt;
  }

  /**
   * checks the ID for uniqueness
   *
   * @return true if the problem report ID is already defined; false otherwise
   */
  public static boolean isProblemIDDefined(String id)
  {
    return all_problems.get(id) != null;
  }

  /**
   * Dispatches the eight registered ProbMgr command names to their handlers; any other name gets
   * return code 1.
   */
  private static class CommandHandler implements TWGServerCommandHandler
  {
    public void ServerCommandReceived(String cmdname, Command cmd) {
      if (cmdname.equals("ProbMgr.CreateProblem")) {
        handleCreateProblemCmd(cmd);
      } else if (cmdname.equals("ProbMgr.UpdateProblem")) {
        handleUpdateProblemCmd(cmd);
      } else if (cmdname.equals("ProbMgr.CreateSimpleFilter")) {
        handleCreateSimpleFilterCmd(cmd);
      } else if (cmdname.equals("ProbMgr.CreateProblemSet")) {
        handleCreateProblemReportSet(cmd);
      } else if (cmdname.equals("ProbMgr.DeleteProblem")) {
        handleDeleteProblemCmd(cmd);
      } else if (cmdname.equals("ProbMgr.DeleteSimpleFilter")) {
        handleDeleteSimpleFilterCmd(cmd);
      } else if (cmdname.equals("ProbMgr.DeleteProblemSet")) {
        handleDeleteProblemReportSet(cmd);
      } else if (cmdname.equals("ProbMgr.GetNotes")) {
        handleGetAnnotationRecs(cmd);
      } else
        cmd.SetReturnCode(1L);
    }
  }

  /**
   * Non-null while the command names are registered; initializeHandlers and terminateHandlers use
   * it to register and unregister only once.
   */
  private static CommandHandler cmd_handler = null;

  /**
   * Listens for console changes. When a console reports state 2, it tells the report sets and
   * deletes the unnamed filters that console created, as recorded in ac_flt_list.
   */
  private static class ActiveConsoleHandler implements TWGActiveConsoleListener
  {
    public void activeConsoleChanged(TWGActiveConsole console, int state)
    {
      if (state == 2) {
        try {
          TWGProblemReportSet.processDeletedActiveConsole(console.ObjectID());
          // Filter IDs stored for this console by handleCreateSimpleFilterCmd. IDs that no longer
          // resolve to a TWGProblemReportFilter are skipped.
          LongValueSet lvs = (LongValueSet)ac_flt_list.FindObject(console.ObjectID());
          if (lvs != null) {
            for (int i = 0; i < lvs.Length(); ++i) {
              long flt_id = lvs.GetValue(i);
              TWGObject o = TWGObject.FindObject(flt_id);
              if (o != null) {
                if (o instanceof TWGProblemReportFilter) {
                  o.Delete();
                }
              }
            }
          }
        } catch (InvalidObjectIDException ioidx) {
          /* ignore */
        }
      }
    }
  }

  /**
   * Loads ProbMgr.prop from the data directory into probmgr_prop and copies each setting into the
   * static fields, using the stated default when a key is absent. When the file cannot be read,
   * the bundled defaults resource is loaded instead and written out as a new ProbMgr.prop.
   */
  static void initializeParameters()
  {
    File f = new File(TWGEnvironment.getDataDirectory()+File.separator, "ProbMgr.prop");
    FileInputStream is = null;
    try {
      is = new FileInputStream(f);
      probmgr_prop.load(is);
    } catch (IOException iox) {
      TWGRas.debug(4L, "Error loading "+f.toString()+" - "+iox);
      // Defaults come from the class path. If that resource is missing, every setting keeps the
      // default given in its getProperty call below.
      InputStream def_is = TWGEnvironment.getResourceAsStream("com/syrerio/twg/prob_mgr/ProbMgrDefaults.prop");
      if (def_is != null) {
        FileOutputStream os = null;
        try {
          probmgr_prop.load(def_is);
          os = new FileOutputStream(f);
          probmgr_prop.store(os, "");
        } catch (IOException iox1) {
          TWGRas.error(4L, "Error loading defaults for ProdMgr.prop", iox1);
        } finally {
          if (os != null) {
		    try {
			  os.close();
			} catch (IOException iox2) {
              TWGRas.error(4L, "Error closing ProdMgr.prop", iox2);
			}
		  }
        }
      }
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException iox1) { }
      }
    }

    // Periods go through stringToMillis, so the default 1d is 86,400,000 ms and 7d is 604,800,000
    // ms.
    String p = probmgr_prop.getProperty("DeleteCancelledProblemsPeriod", "1d").trim();
    delete_cancelled_time = stringToMillis(p);

    p = probmgr_prop.getProperty("DeleteResolvedProblemsPeriod", "7d").trim();
    delete_resolved_time = stringToMillis(p);

    try {
      // A value that is not an integer leaves max_problem_instances unchanged.
      p = probmgr_prop.getProperty("MaxProblemInstances", "2000").trim();
      max_problem_instances = Integer.parseInt(p);
    } catch (NumberFormatException nfx) {
	}

    // Names are matched ignoring case; an unrecognized name leaves replace_problem_opt unchanged.
    p = probmgr_prop.getProperty("ReplaceOnMaxProblemsOption", "BLOCKNEW").trim();
    if (p.equalsIgnoreCase("BLOCKNEW"))
      replace_problem_opt = 2;
    else if (p.equalsIgnoreCase("DROPOLDEST"))
      replace_problem_opt = 0;
    else if (p.equalsIgnoreCase("DROPLOWESTSEV"))
      replace_problem_opt = 1;

    // An empty filename leaves the update log off.
    p = probmgr_prop.getProperty("UpdateLogFilename", "").trim();
    if (p.length() == 0) {
      p = null;
      update_log_filename_str = null;
    } else {
      // Both slash kinds become the platform separator, so the same setting works on any system. A
      // relative name is then placed under the log directory.
      p = p.replace('/', File.separatorChar);
      p = p.replace('\\', File.separatorChar);
      update_log_filename_str = p;
      update_log_filename = new File(update_log_filename_str);
      if (update_log_filename.isAbsolute() == false) {
        update_log_filename = new File(TWGEnvironment.getLogDirectory()+File.separator+update_log_filename_str);
      }
    }

    // The size accepts a K, M or G suffix in either case, so 512k is 512 times 1024, 524,288
    // bytes, and 2M is 2,097,152. With no suffix the number is bytes. A bad number is logged and
    // the previous size is kept.
    p = probmgr_prop.getProperty("UpdateLogMaxSize", "512k").trim();
    p = p.toUpperCase();
    try {
      // indexOf greater than 0 requires at least one character before the suffix letter, so a bare
      // K falls through to Long.valueOf and fails.
      if (p.indexOf('K') > 0) {
        update_log_filesize = 1024L*Long.valueOf(p.substring(0, p.indexOf('K')));
      } else if (p.indexOf('M') > 0) {
        update_log_filesize = 1024L*1024L*Long.valueOf(p.substring(0, p.indexOf('M')));
      } else if (p.indexOf('G') > 0) {
        update_log_filesize = 1024L*1024L*1024L*Long.valueOf(p.substring(0, p.indexOf('G')));
      } else {
        update_log_filesize = Long.valueOf(p);
      }
    } catch (NumberFormatException nfx) {
      TWGRas.error(4L, "Invalid UpdateLogMaxSize value : "+p);
    }

    // Boolean settings are on only when the value is exactly the lower-case text true.
    if (probmgr_prop.getProperty("FullUpdatesToLog", "false").equals("true"))
      full_updates_to_log = true;
    else
      full_updates_to_log = false;

    if (probmgr_prop.getProperty("ExcludeNotesFromLog", "false").equals("true"))
      supress_notes_to_log = true;
    else
      supress_notes_to_log = false;

    if (probmgr_prop.getProperty("SendProblemUpdateEvents", "false").equals("true"))
      do_probmgr_events = true;
    else
      do_probmgr_events = false;

    hide_probmgr_task = false;
    // The task is hidden only when the license attribute and the HideProbMgrTask property both say
    // true.
    if (License.getProductFunctionalityAttribute("probmgr.hide", "false").equals("true") &&
        probmgr_prop.getProperty("HideProbMgrTask", "true").equals("true")) {
      hide_probmgr_task = true;
    }

    if (probmgr_prop.getProperty("LogProblemsToDatabase", "true").equals("true"))
      do_rpts_to_db = true;
    else
      do_rpts_to_db = false;
    // Notes to the database and keeping deleted reports there are forced off whenever database
    // logging is off.
    if (probmgr_prop.getProperty("IncludeNotesToDatabase", "false").equals("true") && do_rpts_to_db)
      do_rpt_notes_to_db = true;
    else
      do_rpt_notes_to_db = false;
    if (probmgr_prop.getProperty("LeaveProblemsInDatabaseAfterDelete", "false").equals("true") && do_rpts_to_db)
      keep_rpts_in_db = true;
    else
      keep_rpts_in_db = false;

	// A new Configuration is built on each call.
	config = new Configuration();
  }

  /**
   * Creates the note file folder if needed and matches each .prb file in it to a report, setting
   * that report's log_length from the file size. Files whose hexadecimal name does not parse, or
   * that do not belong to a report, are deleted. Then applies the hide-task setting.
   */
  static void initializeAnnotationSupport()
  {
    annotation_directory = new File(TWGEnvironment.getDataDirectory()+File.separator, "probrpts");
    if (annotation_directory.exists() == false)
      annotation_directory.mkdir();

    String files[] = annotation_directory.list();
    for (int i = 0; i < files.length; ++i) {
      int prb_id = 0;
      boolean is_ok = false;
      if (files[i].endsWith(".prb") == true) {
        try {
          // The base name before the first dot is read as hexadecimal, so 1a.prb gives persistent
          // ID 26.
          String id = files[i].substring(0, files[i].indexOf('.'));
          prb_id = Integer.valueOf(id, 16/* radix */).intValue();
          TWGObject o = TWGObject.FindObject(prb_id);
          // A file is kept only when TWGObject.FindObject returns a TWGProblemReport for its ID at
          // the time this runs.
          if (o != null && o instanceof TWGProblemReport) {
            TWGProblemReport pr = (TWGProblemReport)o;
            File prf = new File(annotation_directory, files[i]);
            pr.log_length = prf.length();
            is_ok = true;
          }
        } catch (NumberFormatException nfx) { /* ignore - filename bad */ }
        if (is_ok == false) {
          File oldprf = new File(annotation_directory, files[i]);
          oldprf.delete();
        }
      }
    }

    // set hide task
    ProbMgrExtension.setTaskHidden(hide_probmgr_task);
  }

  private static ActiveConsoleHandler ac_handler = null;

  /**
   * Maps a console's object ID to the LongValueSet of filter object IDs created through that
   * console without a filter ID. ActiveConsoleHandler deletes those filters when the console
   * reports state 2.
   */
  private static LongKeyTable ac_flt_list = new LongKeyTable();

  /**
   * Registers the command names and the console listener only when they are not already
   * registered. Every call, however, schedules a new purge timer one minute out and initializes
   * the escalation daemon.
   */
  static void initializeHandlers()
  {
    if (cmd_handler == null) {
      cmd_handler = new CommandHandler();

      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.CreateProblem", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.UpdateProblem", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.CreateSimpleFilter", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.CreateProblemSet", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.DeleteProblem", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.DeleteSimpleFilter", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.DeleteProblemSet", cmd_handler);
      TWGServerServiceNode.RegisterServerCommandHandler("ProbMgr.GetNotes", cmd_handler);
    }

    if (ac_handler == null) {
      ac_handler = new ActiveConsoleHandler();
      TWGActiveConsole.addListener(ac_handler);
    }

    TWGQueueTimer.enqueue(new PeriodicHandler(), 60*1000L, false);

    TWGProblemReportSet.initializeEscalationDaemon();
  }

  /**
   * Removes the console listener and unregisters all eight command names, then drops the
   * Configuration object.
   */
  static void terminateHandlers()
  {
    if (ac_handler != null) {
      TWGActiveConsole.removeListener(ac_handler);
      ac_handler = null;
    }

    if (cmd_handler != null) {
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.GetNotes");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.DeleteProblemSet");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.DeleteProblem");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.DeleteSimpleFilter");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.CreateProblemSet");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.CreateProblem");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.UpdateProblem");
      TWGServerServiceNode.UnregisterServerCommandHandler("ProbMgr.CreateSimpleFilter");

      cmd_handler = null;
	  config = null;
    }
  }


	/**
	 *	Reads the element count at the start of a list parm and checks it
	 *	against the number of bytes that follow it.
	 */
	private static int readListCount( byte[] p )
	{
		// Rejects a negative count or one larger than the bytes after the 4-byte count, so a
		// 10-byte parm allows at most 6 entries. This bounds array sizes before any element is
		// read.
		int cnt = IntelByteBuffer.ReadLONG( p, 0 );
		if( cnt < 0 || cnt > p.length - 4 )
			throw new IllegalArgumentException( "Bad list count - " + cnt );
		return cnt;
	}


	/**
	 *	Handler for CreateProblemReport() command.
	 */
	private static void handleCreateProblemCmd( Command cmd )
	{
		//	Local variables to hold incoming parm values.
		DataValue title = null;
		DataValue type = null;
		String[] typelist = null;
		String prb_id = null;
		String owner_id = null;
		TWGUser owner = null;
		int sev = 5;
		int state = 0;
		int moid = 0;
		// Stays 0 unless parm 6 carries an extra 4-byte value after the MO name.
		int dup_id_opt = 0;
		String mo_name = null;
		String[] slot_ids = new String[0];
		DataValue[] slot_names = new DataValue[0];
		DataValue[] slot_values = new DataValue[0];
		DataValue[]	note_recs = new DataValue[0];
		// The OpenProblem privilege is only checked when the command comes from a console with a
		// user; return code 4 means it is missing.
		TWGActiveConsole ac = TWGActiveConsole.getConsole( cmd );
		TWGUser usr = null;
		String usr_id = null;
		if( ac != null ) {
			usr = ac.getUser();
			if( usr != null ) {
				usr_id = usr.getName();
				if( !usr.hasPrivilege("ProbMgr.OpenProblem") ) {
					cmd.SetReturnCode( 4L );
					return;
				}
			}
		}
		//	Extract and store parm values.
		long cmd_rc = 0L;
		// Phase one decodes all parms. Any exception here ends the command with return code 2,
		// except an unknown owner, which sets 104 first so the catch keeps it.
		try {
			// Parm 1 is the title as a type byte followed by the value; parm 2 is the type in the
			// same form.
			byte[] p = cmd.InputParm(1);
			int ttype = IntelByteBuffer.ReadUCHAR( p, 0 );
			title = TWGDataValue.makeAndInitInstanceByType( ttype, p, 1 );
			if( title == null )
				throw new IllegalArgumentException( "Bad Title object" );

			p = cmd.InputParm(2);
			ttype = IntelByteBuffer.ReadUCHAR( p, 0 );
			type = TWGDataValue.makeAndInitInstanceByType( ttype, p, 1 );
			if( type == null )
				throw new IllegalArgumentException( "Bad type object" );

			// Parm 3 is a 4-byte count followed by that many compressed Unicode strings, read back
			// to back.
			p = cmd.InputParm(3);
			int cnt = readListCount( p );
			typelist = new String[ cnt ];
			int i=0;
			int off = 4;
			for(; i < cnt; i++ ) {
				typelist[i] = IntelByteBuffer.ReadCompUnicode( p, off );
				off += IntelByteBuffer.GetCompUnicodeLength( typelist[i] );
			}

			// Parm 4 is the problem ID; an empty ID asks the constructor to generate one.
			p = cmd.InputParm(4);
			prb_id = IntelByteBuffer.ReadCompUnicode( p, 0 );

			// Parm 5 is the owner's user name. Empty means no owner; otherwise the user must
			// exist.
			p = cmd.InputParm(5);
			owner_id = IntelByteBuffer.ReadCompUnicode( p, 0 );
			if( owner_id.length() != 0 ) {
				owner = TWGUser.find( owner_id );
				if( owner == null ) {
					cmd_rc = 104L;
					throw new IllegalArgumentException( "Invalid user ID - " + owner_id );
				}
			}

			// Parm 6 holds the severity at 0, the state at 4, the MO ID at 8 and the MO name
			// string at 12, optionally followed by the duplicate-ID option. With an MO name taking
			// 10 bytes, the option sits at 22 and is read only when the parm is at least 26 bytes
			// long.
			p = cmd.InputParm(6);
			sev = IntelByteBuffer.ReadLONG( p, 0 ); //	Initial problem sev
			state = IntelByteBuffer.ReadLONG( p, 4 ); //	Initial problem state
			moid = IntelByteBuffer.ReadLONG( p, 8 ); //	Initial associated MOID
			// A nonzero MO ID must name an existing managed object.
			if( moid != 0 ) {
				TWGManagedObject mo = TWGManagedObject.getManagedObjectByID( moid );
				if( mo == null )
					throw new IllegalArgumentException( "Invalid MOID - " + moid );
			}
			mo_name = IntelByteBuffer.ReadCompUnicode( p, 12 ); //	Optional MO name
			off = 12 + IntelByteBuffer.GetCompUnicodeLength( mo_name );
			if( p.length >= (off+4) ) dup_id_opt = IntelByteBuffer.ReadLONG( p, off );

			// When present, the slot parm is a count, then all slot IDs as strings, then all names
			// and all values as a type byte plus value. Each readDataValue returns the offset of
			// the next item.
			if( cmd.NumInputParms() >= 8 ) {
				p = cmd.InputParm(7);
				cnt = readListCount( p );
				slot_ids = new String[ cnt ];
				slot_names = new DataValue[ cnt ];
				slot_values = new DataValue[ cnt ];
				off = 4;
				for( i=0; i < cnt; i++ ) {
					slot_ids[i] = IntelByteBuffer.ReadCompUnicode( p, off );
					off += IntelByteBuffer.GetCompUnicodeLength( slot_ids[i] );
				}
				for( i=0; i < cnt; i++ ) {
					slot_names[i] = TWGDataValue.makeInstanceByType( IntelByteBuffer.ReadUCHAR( p, off) );
					off = slot_names[i].readDataValue( p, off+1 );
				}
				for( i=0; i < cnt; i++ ) {
					slot_values[i] = TWGDataValue.makeInstanceByType( IntelByteBuffer.ReadUCHAR( p, off ) );
					off = slot_values[i].readDataValue( p, off+1 );
				}
			}

			// When present, the notes parm is a count followed by the notes, each as a type byte
			// plus value.
			if( cmd.NumInputParms() >= 9 ) {
				p = cmd.InputParm(8);
				cnt = readListCount( p );
				note_recs = new DataValue[ cnt ];
				off = 4;
				for( i=0; i < cnt; i++ ) {
					note_recs[i] = TWGDataValue.makeInstanceByType( IntelByteBuffer.ReadUCHAR( p, off) );
					off = note_recs[i].readDataValue( p, off+1 );
				}
			}

		}catch( Exception x ) {
			//	Something went wrong reading the parms.
			String msg = "Error processing CreateProblemReportCmd - " + x.toString();
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			if( cmd_rc == 0L ) cmd_rc = 2L;
			cmd.SetReturnCode( cmd_rc );
			return;
		}

		//	See if we need to find/create a problem report.
		try {
			//	TWGProblemReport instance - the real "return value".
			TWGProblemReport rpt = null;
			// Set when an existing report is changed; it selects return code 102 instead of 0.
			boolean updated = false;

			//
			//	Create a StringBuffer as the basis for the log message
			//	that we will issue if anything is indeed added here.
			//
			StringBuffer sb = null;
			// The summary text is built whenever an update log file is configured or full updates
			// are off; addUpdateMessage still drops it when no file is set.
			if( isLoggingToFile() || !full_updates_to_log ) sb = new StringBuffer();

			//
			//	Now create a DB row to hold the problem if needed.
			//	Create set of row updates to add ALL new notes.
			//
			TWGDbStoreRow row = null;
			Vect row_accum = null;
			//	If NOT configured to put updates in DB then skip all database processing.
			if( do_rpts_to_db ) {
				// When database logging is on, one TWG_PROB_RPT row is started and placed first in
				// row_accum. row_accum also collects the slot and note rows, so everything reaches
				// the database in one batch.
				row = new TWGDbStoreRow( "TWG_PROB_RPT" );
				row_accum = new Vect();
				row_accum.addElement( row );
			}
			//	Now start making the rounds and build update strings as we go.
			if( usr_id != null && sb != null ) { sb.append( "USER:" ); sb.append( usr_id ); sb.append( ' ' ); }


			//	See if we can find a problem report instance with the incoming problem ID.
			if( prb_id != null && prb_id.length() > 0 ) {
				//	Set DB row based on incoming ID in order to do an UPDATE there.
				rpt = findProblemReport( prb_id );
				// The row is keyed by the incoming ID before it is known whether the report
				// exists.
				if( row != null ) row.addColumnValue( "PROB_RPT_ID", prb_id );
				// An existing report is handled according to dup_id_opt; each option below records
				// what it changed in sb and in the row.
				if( rpt != null ) {
					//	A report with this ID already exists - handle it according to the
					//	duplicate ID option.
					switch( dup_id_opt ) {
						// Dropping the match sends control to the create path with the same ID.
						// Unless making room destroyed that report, the constructor then finds the
						// ID still in use and throws IllegalArgumentException, which ends in
						// return code 100.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_DO_NOTHING:
							rpt = null;	// Force create new prb report from scratch
							break;

						// Stores the incoming severity whenever it differs. updated stays false
						// when the severity is the same, though the reopen step below can still
						// set it.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_SEV:
							//	Store new severity value regardless of current value
							if( rpt.problem_severity != sev ) {
								rpt.problem_severity = sev; updated = true;
								if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
								if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
							}
							break;

						// Lower severity numbers count as worse: with a current severity of 3, an
						// incoming 1 replaces it, while an incoming 4 leaves it.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_HIGHER:
							//	Store new severity value only if new value is "worse" (lower severity value)
							if( sev < rpt.problem_severity ) {
								rpt.problem_severity = sev; updated = true;
								if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
								if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
							}
							break;

						// Replaces every attribute that differs and merges the incoming slots;
						// updated is set even when nothing differed.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_ALL:
							//	Changing ALL problem attributes including severity
							if( rpt.problem_severity != sev ) {
								rpt.problem_severity = sev;
								if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
								if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
							}
							if( !rpt.problem_title.equals(title) )
							{
								if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
								rpt.problem_title = title;
								if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
							}
							if( !rpt.problem_type.equals(type) )
							{
								rpt.problem_type = type;
								if( sb != null ){
									sb.append( "TYPE:'" ); sb.append( type );
									sb.append( "' TYPELIST:'" ); sb.append( typeListToString(typelist) );
									sb.append( "' " );
								}
								if( row != null ) {
									row.addColumnValue( "PROB_TYPE", type.toString() );
									row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
								}
							}
							// The type list is always replaced, even when the type itself matched
							// and no log or row entry was made.
							rpt.type_list = typelist;
							//	Change problem owner to incoming ID if has a valid incoming owner value and
							//		it is different than current one.
							if( owner_id != null && owner_id.length() > 0 &&
								!owner_id.equals(rpt.assigned_user_id) )
							{
								rpt.assigned_user_id = owner_id;
								if( sb != null ) { sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " ); }
								if( row != null ) row.addColumnValue( "PROB_OWNER", owner_id );
							}
							//	Change managed object ID and name if needed.
							if( rpt.obj_id != moid ) {
								// The MO ID change has no column of its own here; MANAGED_OBJ_ID
								// is added to the row when the update is committed.
								rpt.obj_id = moid;
								if( sb != null ) { sb.append( "MOID:" ); sb.append( moid ); sb.append( " " ); }
							}
							if( !rpt.mo_name.equals(mo_name) ) {
								rpt.mo_name = mo_name;
								if( sb != null ) { sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " ); }
								if( row != null ) row.addColumnValue( "PROB_MO_NAME", mo_name );
							}
							// Each incoming slot is merged by setSlotValue, which returns the
							// previous value so accumDBSlotUpdates can decide between insert,
							// update and delete rows.
							for( int xx=0; xx < slot_ids.length; xx++ ) {
								DataValue oldval = rpt.setSlotValue( slot_ids[xx], slot_names[xx], slot_values[xx] );
								rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], oldval, slot_values[xx] );
								if( sb != null ) {
									sb.append( "SLOT." ); sb.append( slot_ids[xx] );
									sb.append( ':' ); sb.append( slot_values[xx] );
									sb.append( " " );
								}
							}
							updated = true;
							break;

						// Same as UPDATE_ALL, but only when the incoming severity is worse, that
						// is a lower number, than the current one; the inner difference check is
						// then always true.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_HIGHER:
							//	Changing ALL problem attributes including severity ONLY if incoming sev is worse.
							if( sev < rpt.problem_severity ) {
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								if( !rpt.problem_type.equals(type) )
								{
									rpt.problem_type = type;
									if( sb != null ){
										sb.append( "TYPE:'" ); sb.append( type );
										sb.append( "' TYPELIST:'" ); sb.append( typeListToString(typelist) );
										sb.append( "' " );
									}
									if( row != null ) {
										row.addColumnValue( "PROB_TYPE", type.toString() );
										row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
									}
								}
								rpt.type_list = typelist;
								//	Change problem owner to incoming ID if has a valid incoming owner value and
								//		it is different than current one.
								if( owner_id != null && owner_id.length() > 0 &&
									!owner_id.equals(rpt.assigned_user_id) )
								{
									rpt.assigned_user_id = owner_id;
									if( sb != null ) { sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_OWNER", owner_id );
								}
								//	Change managed object ID and name if needed.
								if( rpt.obj_id != moid ) {
									rpt.obj_id = moid;
									if( sb != null ) { sb.append( "MOID:" ); sb.append( moid ); sb.append( " " ); }
								}
								if( !rpt.mo_name.equals(mo_name) ) {
									rpt.mo_name = mo_name;
									if( sb != null ) { sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_MO_NAME", mo_name );
								}
								for( int xx=0; xx < slot_ids.length; xx++ ) {
									DataValue oldval = rpt.setSlotValue( slot_ids[xx], slot_names[xx], slot_values[xx] );
									rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], oldval, slot_values[xx] );
									if( sb != null ) {
										sb.append( "SLOT." ); sb.append( slot_ids[xx] );
										sb.append( ':' ); sb.append( slot_values[xx] );
										sb.append( " " );
									}
								}
								updated = true;
							}
							break;

						// Applies the UPDATE_ALL changes only to a report that is neither open nor
						// acknowledged.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_CLOSED:
							if( rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_OPEN &&
								rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED )
							{
								//	Changing ALL problem attributes including severity
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								if( !rpt.problem_type.equals(type) )
								{
									rpt.problem_type = type;
									if( sb != null ){
										sb.append( "TYPE:'" ); sb.append( type );
										sb.append( "' TYPELIST:'" ); sb.append( typeListToString(typelist) );
										sb.append( "' " );
									}
									if( row != null ) {
										row.addColumnValue( "PROB_TYPE", type.toString() );
										row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
									}
								}
								rpt.type_list = typelist;
								//	Change problem owner to incoming ID if has a valid incoming owner value and
								//		it is different than current one.
								if( owner_id != null && owner_id.length() > 0 &&
									!owner_id.equals(rpt.assigned_user_id) )
								{
									rpt.assigned_user_id = owner_id;
									if( sb != null ) { sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_OWNER", owner_id );
								}
								//	Change managed object ID and name if needed.
								if( rpt.obj_id != moid ) {
									rpt.obj_id = moid;
									if( sb != null ) { sb.append( "MOID:" ); sb.append( moid ); sb.append( " " ); }
								}
								if( !rpt.mo_name.equals(mo_name) ) {
									rpt.mo_name = mo_name;
									if( sb != null ) { sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_MO_NAME", mo_name );
								}
								for( int xx=0; xx < slot_ids.length; xx++ ) {
									DataValue oldval = rpt.setSlotValue( slot_ids[xx], slot_names[xx], slot_values[xx] );
									rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], oldval, slot_values[xx] );
									if( sb != null ) {
										sb.append( "SLOT." ); sb.append( slot_ids[xx] );
										sb.append( ':' ); sb.append( slot_values[xx] );
										sb.append( " " );
									}
								}
								updated = true;
							}
							break;

						// Only the severity changes, and only for a report that is neither open
						// nor acknowledged.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_CLOSED:
							if( rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_OPEN &&
								rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED )
							{
								//	Changing ONLY problem sev.
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								updated = true;
							}
							break;

						// Only the title changes, under the same not-open, not-acknowledged
						// condition.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_IF_CLOSED:
							if( rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_OPEN &&
								rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED )
							{
								//	Changing ONLY problem title.
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								updated = true;
							}
							break;

						// Title and severity change, under the same not-open, not-acknowledged
						// condition.
						case TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_SEV_IF_CLOSED:
							if( rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_OPEN &&
								rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED )
							{
								//	Changing ONLY problem title AND sev.
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								updated = true;
							}
							break;

						default:
							//	Unknown option - no update.
							break;
					}
					//	If the problem is neither open (0) nor in state 1, reset its state to open.
					int prev_state = -1;
					// Whatever option was used, a matched report that is neither open nor
					// acknowledged is reopened and counted as active again. prev_state keeps the
					// old state for the full log message.
					if( rpt != null &&
						rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_OPEN &&
						rpt.problem_state != TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED )
					{
						if( sb != null ) { sb.append( "PREVSTATE:" ); sb.append( stateToToken(rpt.problem_state) ); sb.append( " STATE:OPEN " ); }
						prev_state = rpt.problem_state;
						rpt.problem_state = TWGProblemReportConstants.PROBLEM_STATE_OPEN;
						num_active_problems++;
						if( row != null ) row.addColumnValue( "PROB_STATUS", "OPEN" );
						updated = true;
					}
					//	If anything was updated, save the report, log the message and notify listeners.
					if( updated )
					{
						// Commit sequence: new update time, save flag and shadow version, console
						// and set notification, save, note record, log line, event, listener
						// notice and finally the database batch. The batch is sent as update-only
						// because the report row already exists.
						rpt.last_update_time = System.currentTimeMillis();
						if( row != null ) {
							row.addColumnValue( "LAST_UPDATE", rpt.last_update_time );
							row.addColumnValue( "MANAGED_OBJ_ID", rpt.obj_id );
						}

						//	Mark it dirty so it gets written to disk.
						rpt.setSaveRequired();
						//	Update the object's shadow version.
						rpt.UpdateShadowVersion();
						//	Notify the consoles that the object changed.
						TWGActiveConsole.objectUpdated( rpt );
						//	Signal the problem report update.
						TWGProblemReportSet.signalProblemReportUpdate( rpt );
						//	Save the report.
						rpt.save();
						//	Append any incoming notes to this problem.
						rpt.appendNote( TWGProblemReportConstants.NOTE_TYPE_UPDATED, rpt.last_update_time, usr_id, note_recs );
						// Note rows join the same batch as the report row.
						if( row_accum != null ) rpt.accumNotesToDb( row_accum, TWGProblemReportConstants.NOTE_TYPE_UPDATED, rpt.last_update_time, usr_id, note_recs );
						// Notes are added to the summary unless notes are excluded from the log.
						if( sb != null ) for( int xx=0; !supress_notes_to_log && xx < note_recs.length; xx++ ) { sb.append("NOTE:'"); sb.append(note_recs[xx]); sb.append("' " ); }
						//	Generate log updates.
						if( full_updates_to_log ) addFullUpdateMessage( "UPDATE", usr_id, rpt, note_recs, prev_state );
						else if( sb != null ) addUpdateMessage( "UPDATE", rpt.problem_id, sb.toString() );
						//	Send the problem update event.
						rpt.sendProblemUpdateEvent( "UPDATED" );
						//	Notify the update listeners.
						TWGProblemReportUpdate.notifyListeners( "UPDATE", rpt, null );
						//	Enqueue DB row update
						if( row != null ) {
							row.setUpdateOnly(true);
							enqueueRowUpdate( row_accum );
						}
					}
				}
			}

			//	No existing report to use - create a new one.
			if( rpt == null ) {
				//	Make sure there is room for another problem report.
				if( !findProblemReportSlot() ) {
					//	No room - fail the request.
					cmd.SetReturnCode( 103L );
					return;
				}
				//	Construct the new report.
				rpt = new TWGProblemReport( title, type, typelist, prb_id, sev, state, owner, moid, mo_name, slot_ids, slot_names, slot_values );
				// New slots have no previous value, so each one yields an insert row.
				for( int xx=0; xx < slot_ids.length; xx++ )
					  rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], null, slot_values[xx] );
				// The opening note uses the creation time as its timestamp, since last_update_time
				// equals create_time for a new report.
				rpt.appendNote( TWGProblemReportConstants.NOTE_TYPE_OPENED, rpt.last_update_time, usr_id, note_recs );
				if( row != null ) {
					row.addColumnValue( "PROB_STATUS", "OPEN" );
					row.addColumnValue( "LAST_UPDATE", rpt.last_update_time );
					row.addColumnValue( "CREATED", rpt.create_time );
					// A generated ID is only known after construction, so the key column is filled
					// in here; an incoming ID was set before the lookup.
					if( prb_id == null || prb_id.length() == 0 )
						row.addColumnValue( "PROB_RPT_ID", rpt.problem_id );
					row.addColumnValue( "PROB_SEV", sevToToken(sev) );
					row.addColumnValue( "PROB_TEXT", title.toString() );
					row.addColumnValue( "PROB_TYPE", type.toString() );
					row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
					row.addColumnValue( "PROB_OWNER", owner_id );
					row.addColumnValue( "MANAGED_OBJ_ID", moid );
					row.addColumnValue( "PROB_MO_NAME", mo_name );
					rpt.accumNotesToDb( row_accum, TWGProblemReportConstants.NOTE_TYPE_OPENED, rpt.last_update_time, usr_id, note_recs );
				}
				if( sb != null ){
					sb.append( "SEVERITY:" ); sb.append(sevToToken(sev)); sb.append( ' ' );
					sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " );
					sb.append( "TYPE:'" ); sb.append( type ); sb.append( "' " );
					sb.append( "TYPELIST:'" ); sb.append( typeListToString(typelist) ); sb.append( "' " );
					sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " );
					sb.append( "MOID:" ); sb.append( moid ); sb.append( " " );
					sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " );
					for( int xx=0; xx < slot_ids.length; xx++ ) {
						sb.append( "SLOT." ); sb.append( slot_ids[xx] );
						sb.append( ':' ); sb.append( slot_values[xx] );
						sb.append( " " );
					}
					for( int xx=0; !supress_notes_to_log && xx < note_recs.length; xx++ ) { sb.append("NOTE:'"); sb.append(note_recs[xx]); sb.append("' " ); }
				}
				//	Generate log updates.
				if( full_updates_to_log ) addFullUpdateMessage( "CREATE", usr_id, rpt, note_recs, -1 );
				else if( sb != null ) addUpdateMessage( "CREATE", rpt.problem_id, sb.toString() );
				//	Send the problem update event.
				rpt.sendProblemUpdateEvent( "CREATED" );
				//	Notify the update listeners.
				TWGProblemReportUpdate.notifyListeners( "CREATE", rpt, null );
				//	Enqueue DB row update for the new problem case
				enqueueRowUpdate( row_accum );
			}

			//	Return the persistent ID and problem ID to the caller.
			prb_id = rpt.problem_id;
			// Output parm: the persistent ID as 4 bytes followed by the problem ID string. For a
			// generated ID, this is how the caller learns it.
			byte[] op = new byte[ 4 + IntelByteBuffer.GetCompUnicodeLength( prb_id ) ];
			IntelByteBuffer.WriteLONG( op, rpt.PersistID(), 0 );
			IntelByteBuffer.WriteCompUnicode( op, prb_id, 4 );
			cmd.AttachOutputParm( op );
			// 102 means an existing report was updated; 0 means a new one was created or an
			// existing one was left unchanged.
			if( updated )
				cmd.SetReturnCode( 102L );
			else
				cmd.SetReturnCode( 0L );

		}catch( IllegalArgumentException iax ) {
			//	Duplicate problem ID.
			String msg = "Error processing CreateProblemReportCmd - duplicate problem ID - " + prb_id;
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			// Any IllegalArgumentException in this phase, chiefly the constructor's duplicate-ID
			// check, gives return code 100.
			cmd.SetReturnCode( 100L );
		}catch( TWGPersistentObjectSaveException posx ) {
			//	Choked trying to save requested object.
			String msg = "Error processing CreateProblemReportCmd - error saving object";
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			cmd.SetReturnCode( 101L );
		}catch( InvalidObjectIDException ioidx ) {
			//	Invalid object ID.
			String msg = "Error processing CreateProblemReportCmd - invalid object ID";
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			cmd.SetReturnCode( 101L );
		}
	}

  /**
   * Appends a timestamped line to prob_updt_err.log in the log directory, plus the exception and
   * its stack trace when one is given. I/O failures are ignored so they do not change the command
   * result.
   */
  private static void logUpdateError(long rc, Exception x, String msg,
                                     String pid) {
    try {
      File log_file = new File(TWGEnvironment.getLogDirectory() + File.separator, "prob_updt_err.log");
      FileOutputStream fos = new FileOutputStream(log_file.getAbsolutePath(), true);
      PrintWriter fw = new PrintWriter(fos);
      fw.println(System.currentTimeMillis() + ": " + "(" + pid + ")" + " update error: rc=" + rc + ", msg=" + msg);
      if (x != null) {
        fw.println("  Exception: " + x);
        x.printStackTrace(fw);
      }
      fw.close();
      fos.close();
    } catch (IOException iox) {
    }
  }

  /**
   * Adds database rows that bring one slot's stored value from old_val to new_val. Integer-like
   * values go to TWG_PROB_INTSLOTS, floating values to TWG_PROB_FLTSLOTS, dates to
   * TWG_PROB_TS_SLOTS, and everything else goes to TWG_PROB_STRSLOTS as its toString text. A null
   * old_val means the slot is new; a null new_val means it was removed. Does nothing when database
   * logging is off, so accum may be null then.
   */
  private void accumDBSlotUpdates(Vect accum, String slot_id,
                                  DataValue old_val, DataValue new_val) {
    if (!do_rpts_to_db) return;
    String old_table = "";
    String old_val_str = null;
    int old_val_int = 0;
    double old_val_float = 0;
    long old_val_ts = 0;

    String new_table = "";
    String new_val_str = null;
    int new_val_int = 0;
    double new_val_float = 0;
    long new_val_ts = 0;

    // The type code picks the table and the Java value. Codes 2, 4, 6 and 8 are read through
    // TWGLong, TWGInteger, TWGShort and TWGByte and narrowed to int; 13 and 15 through TWGDouble
    // and TWGFloat; and 12 through TWGDate as epoch milliseconds.
    if (old_val != null) {
      switch (old_val.getDataValueType()) {
        case 2:
          old_val_int = (int) (((TWGLong) old_val).getValue());
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 4:
          old_val_int = ((TWGInteger) old_val).getValue();
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 6:
          old_val_int = (int) (((TWGShort) old_val).getValue());
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 8:
          old_val_int = (int) (((TWGByte) old_val).getValue());
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 13:
          old_val_float = ((TWGDouble) old_val).getValue();
          old_table = "TWG_PROB_FLTSLOTS";
          break;
        case 15:
          old_val_float = (double) (((TWGFloat) old_val).getValue());
          old_table = "TWG_PROB_FLTSLOTS";
          break;
        case 12:
          old_val_ts = (((TWGDate) old_val).getValue()).getTime();
          old_table = "TWG_PROB_TS_SLOTS";
          break;
        default:
          old_val_str = old_val.toString();
          old_table = "TWG_PROB_STRSLOTS";
      }
    }

    if (new_val != null) {
      switch (new_val.getDataValueType()) {
        case 2:
          new_val_int = (int) (((TWGLong) new_val).getValue());
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 4:
          new_val_int = ((TWGInteger) new_val).getValue();
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 6:
          new_val_int = (int) (((TWGShort) new_val).getValue());
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 8:
          new_val_int = (int) (((TWGByte) new_val).getValue());
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 13:
          new_val_float = ((TWGDouble) new_val).getValue();
          new_table = "TWG_PROB_FLTSLOTS";
          break;
        case 15:
          new_val_float = (double) (((TWGFloat) new_val).getValue());
          new_table = "TWG_PROB_FLTSLOTS";
          break;
        case 12:
          new_val_ts = (((TWGDate) new_val).getValue()).getTime();
          new_table = "TWG_PROB_TS_SLOTS";
          break;
        default:
          new_val_str = new_val.toString();
          new_table = "TWG_PROB_STRSLOTS";
      }
    }

    // The value moved to another slot table: delete its old row there
    if (!old_table.equals(new_table) && (old_table.length() > 0)) {
      TWGDbStoreRow newrow = new TWGDbStoreRow(old_table);
      newrow.setDeleteOnly(true);
      newrow.addColumnValue("MANAGED_OBJ_ID", obj_id);
      newrow.addColumnValue("PROB_RPT_ID", problem_id);
      newrow.addColumnValue("PROB_SLOT_ID", slot_id);
      accum.addElement(newrow);
    }
    // A row is written unless the value stayed in the same table with the same text. For example,
    // old TWGInteger 5 and new TWGString x give a delete in the integer table and an insert in the
    // string table, while old 5 and new 7, both integers, give one update-only row.
    if (!(old_table.equals(new_table) &&
          (old_val != null) && (new_val != null) &&
          (old_val.toString().equals(new_val.toString())))) {
      // A removed slot needs no new row; the delete above, if any, is all that is written.
      if (new_val == null) return;
      TWGDbStoreRow newrow = new TWGDbStoreRow(new_table);
      // Update-only when a row already exists in this table; otherwise it is left as a plain row,
      // as for a new slot.
      if (old_table.equals(new_table) && (old_val != null))
        newrow.setUpdateOnly(true);
      newrow.addColumnValue("MANAGED_OBJ_ID", obj_id);
      newrow.addColumnValue("PROB_RPT_ID", problem_id);
      newrow.addColumnValue("PROB_SLOT_ID", slot_id);
      if (new_table.equals("TWG_PROB_STRSLOTS"))
        newrow.addColumnValue("PROB_SLOT_VAL", new_val_str);
      else if (new_table.equals("TWG_PROB_INTSLOTS"))
        newrow.addColumnValue("PROB_SLOT_VAL", new_val_int);
      else if (new_table.equals("TWG_PROB_FLTSLOTS")) {
        // Floating values are stored narrowed to float.
        float val = (float) new_val_float;
        newrow.addColumnValue("PROB_SLOT_VAL", val);
      } else if (new_table.equals("TWG_PROB_TS_SLOTS"))
        newrow.addColumnValue("PROB_SLOT_VAL", new_val_ts);
      accum.addElement(newrow);
    }
  }

	// handles the problem report UpdateProblemReportCmd
	private static void handleUpdateProblemCmd(Command cmd) {
		// Applies attribute changes to one or more reports. Parm 1 is a problem ID, possibly with
		// '*' wildcards, optionally followed by a 4-byte note type. When that ID is empty, parm 2
		// lists 8-byte object IDs and the attribute parms start at 3; otherwise they start at 2.
		// Every attribute parm is validated before any report is changed, and each report then
		// gets its own result array as an output parm.
		int i = 0, parm_base = 2, p_ind = 0;
		String prob_id = null;
		TWGProblemReport[] rpts = null;
		String[] ids = null;
		DataValue[] vals = null;
		int[] offs = null;
		int note_type = TWGProblemReportConstants.NOTE_TYPE_UPDATED;
		DataValue context = null;
		TWGUser usr = null;
		String usr_id = null;
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);

		// Requires ModifyProblem when a console user is present; a missing privilege gives return
		// code 4 and an entry in the error log.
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
				// Each object ID is 8 bytes, so a 24-byte parm names three reports. Any ID that is
				// not a problem report fails the whole command with 100.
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
				// Wildcard lookup; no match at all gives return code 100.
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
			// The note type follows the ID string when the parm has room for it; otherwise the
			// note is recorded as an update.
			if (cmd.InputParmLength(1) >= prob_len + 4)
				note_type = IntelByteBuffer.ReadLONG(cmd.InputParm(1), prob_len);

			// process the remaining parameters, storing the slot data values
			// in a slot-name and slot-value array
			ids = new String[cmd.NumInputParms() - parm_base];
			vals = new DataValue[cmd.NumInputParms() - parm_base];
			offs = new int[cmd.NumInputParms() - parm_base];

			// First pass over the attribute parms: decode each one and check the fixed attributes'
			// types and ranges. A bad value fails the command with 2, or 104 for an unknown owner,
			// before any report is touched.
			for (i = parm_base; i < cmd.NumInputParms(); i++) {

				byte[] p = cmd.InputParm(i);
				int type;

				p_ind = i - parm_base;
				// Each attribute parm is the attribute ID string, a type byte and the value,
				// optionally followed by a slot display name as another type byte and value.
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
				// Offset just past the value, where the optional slot name starts; the second pass
				// uses it.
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
						// An MO ID of 0 clears the link; any other value must name a managed
						// object.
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
			// Names the attribute being decoded when the failure came, or an empty string if ids
			// had not been allocated yet.
			logUpdateError(cmd.ReturnCode(), x, "Parameter exception - i=" + i,
					ids != null ? ids[p_ind] : "");
			return;
		}

		TWGDbStoreRow row = null;
		Vect row_accum = null;
		// One accumulator collects the database rows for every report, so they are sent in one
		// batch at the end.
		if (do_rpts_to_db)
			row_accum = new Vect();

		// process the problem report updates

		for (int ii = 0; ii < rpts.length; ii++) {
			// Second pass, per report: apply each attribute, collect a note entry and a log
			// fragment for each change, then commit if anything changed.
			int prev_state = -1;
			boolean updated = false;
			// Per-attribute result codes for this report: 0 applied or accepted, 1 unknown
			// attribute, 2 wrong value type, 3 value out of range or not found. The array starts
			// as zeros, so UpdateContext entries report 0.
			byte[] rslts = new byte[ids.length];
			StringBuffer logmsg = new StringBuffer();
			Vect notes = new Vect();

			// Each report gets its own update-only report row in the shared batch.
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
					// Each applied change also adds a formatted note naming the change, built from
					// an NLS message ID with the new value as its parameter.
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
							case TWGProblemReportConstants.PROBLEM_SEVERITY_FATAL:
								sevid = "ProblemSevFatal";
								logsev = "FATAL";
								break;
							case TWGProblemReportConstants.PROBLEM_SEVERITY_CRITICAL:
								sevid = "ProblemSevCritical";
								logsev = "CRITICAL";
								break;
							case TWGProblemReportConstants.PROBLEM_SEVERITY_MINOR:
								sevid = "ProblemSevMinor";
								logsev = "MINOR";
								break;
							case TWGProblemReportConstants.PROBLEM_SEVERITY_WARNING:
								sevid = "ProblemSevWarning";
								logsev = "WARNING";
								break;
							case TWGProblemReportConstants.PROBLEM_SEVERITY_HARMLESS:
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
							if (rpts[ii].problem_state != TWGProblemReportConstants.PROBLEM_STATE_RESOLVED
									&& rpts[ii].problem_state != TWGProblemReportConstants.PROBLEM_STATE_CANCELLED)
								num_active_problems--;

							// prev_state feeds the PREVSTATE part of a full log message.
							prev_state = rpts[ii].problem_state;

							rpts[ii].problem_state = state;

							if (rpts[ii].problem_state != TWGProblemReportConstants.PROBLEM_STATE_RESOLVED
									&& rpts[ii].problem_state != TWGProblemReportConstants.PROBLEM_STATE_CANCELLED)
								num_active_problems++;

							TWGFormattedString fmts = new TWGFormattedString();
							fmts.setFormatStringValue(new TWGNLSString(
									"ProbMgrUpdatedState",
									"com.syrerio.twg.prob_mgr.ProbMgrNLS"));
							String stateid = "ProblemStateOpen";
							String logstate = "OPEN";
							switch (state) {
							case TWGProblemReportConstants.PROBLEM_STATE_OPEN:
								stateid = "ProblemStateOpen";
								logstate = "OPEN";
								break;
							case TWGProblemReportConstants.PROBLEM_STATE_RESOLVED:
								stateid = "ProblemStateResolved";
								logstate = "RESOLVED";
								break;
							case TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED:
								stateid = "ProblemStateAck";
								logstate = "ACK";
								break;
							case TWGProblemReportConstants.PROBLEM_STATE_CANCELLED:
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
					// For an attribute such as ProbReport.Slot.abc, the slot ID is abc.
					String slt_id = ids[i]
							.substring("ProbReport.Slot."
									.length());
					DataValue slt_name;
					DataValue oldval;
					byte[] p = cmd.InputParm(i + parm_base);

					// an optional slot display name may follow the value
					if (p.length > offs[i]) {
						// A trailing type byte and value give the slot's display name; without
						// them, the slot ID itself is used as the name.
						int type = IntelByteBuffer.ReadUCHAR(p, offs[i]);
						slt_name = TWGDataValue.makeAndInitInstanceByType(type,
								p, offs[i] + 1);
					} else
						slt_name = new TWGString(slt_id);

					// setSlotValue adds or replaces the slot and returns the previous value, which
					// accumDBSlotUpdates compares with the new one.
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

					// Registers just this one slot (count 1, starting at index 0) with the filter
					// catalog.
					String[] slt_ids = new String[2];
					slt_ids[0] = slt_id;
					DataValue[] slt_names = new DataValue[1];
					slt_names[0] = slt_name;
					TWGProbMgrFilterCatalog.updateKnownSlots(slt_ids, slt_names,
							0, 1);

					updated = true;
				} else if (ids[i]
						.equals("ProbReport.Annote")) {
					// A ProbReport.Annote value is added as a free-text note; it changes no field
					// but still counts as an update.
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
					// Unrecognized attribute IDs are reported with code 1 and otherwise ignored.
					rslts[i] = 1;
				}
			}

			// One result array is attached per report, in the order of rpts.
			cmd.AttachOutputParm(rslts);
			cmd.SetReturnCode(0);

			// Commit: refresh the update time, key the report row, mark for saving, draw a new
			// shadow version, notify consoles and sets, and save (a failure sets 101, but the
			// remaining steps still run). Then write the notes, log line and event, notify
			// listeners, and finally destroy the report if the new state makes it due for
			// deletion.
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

				// The collected change notes are written as one note record with the note type
				// from parm 1, and mirrored to the database when enabled.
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

   

   /**
    * Maps a severity code to the token used in log lines and the PROB_SEV column; unknown codes
    * give UNKNOWN.
    */
   private static String sevToToken(int sev)
   {
      String logsev = "UNKNOWN";
      switch (sev)
      {
         case TWGProblemReportConstants.PROBLEM_SEVERITY_FATAL:
           logsev = "FATAL";
           break;
         case TWGProblemReportConstants.PROBLEM_SEVERITY_CRITICAL:
           logsev = "CRITICAL";
           break;
         case TWGProblemReportConstants.PROBLEM_SEVERITY_MINOR:
           logsev = "MINOR";
           break;
         case TWGProblemReportConstants.PROBLEM_SEVERITY_WARNING:
           logsev = "WARNING";
           break;
         case TWGProblemReportConstants.PROBLEM_SEVERITY_HARMLESS:
           logsev = "HARMLESS";
           break;
      }
      return logsev;
   }

   
   /**
    * Maps a state code to its log and PROB_STATUS token; unknown codes give OPEN.
    */
   private static String stateToToken(int state)
   {
      String logstate = "OPEN";
      switch (state)
      {
         case TWGProblemReportConstants.PROBLEM_STATE_OPEN:
           logstate = "OPEN";
           break;
         case TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED:
           logstate = "ACK";
           break;
         case TWGProblemReportConstants.PROBLEM_STATE_RESOLVED:
           logstate = "RESOLVED";
           break;
         case TWGProblemReportConstants.PROBLEM_STATE_CANCELLED:
           logstate = "CANCELLED";
           break;
      }
      return logstate;
   }

   
   /**
    * Joins the segments with dots: a, b and c give a.b.c, and an empty list gives an empty string.
    */
   private static String typeListToString(String[] typelist)
   {
      StringBuffer sb = new StringBuffer();
      for (int i=0; i < typelist.length; i++)
      {
         if (i > 0) sb.append('.');
         sb.append(typelist[i]);
      }
      return sb.toString();
   }

   
   /**
    * Destroys the problem reports named by object ID. Parm 1 is a 4-byte count followed by 8-byte
    * object IDs. Each report is logged, announced by event and to listeners, then destroyed; IDs
    * that are not problem reports are skipped.
    */
   private static void handleDeleteProblemCmd(Command cmd)
   {
      String logmsg = "";
      TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
      TWGUser usr = null;
      String usr_id = null;
      if (ac != null)
      {
         usr = ac.getUser();
         if (usr != null)
         {
            usr_id = usr.getName();
            if (!usr.hasPrivilege("ProbMgr.DelProblem"))
            {
               cmd.SetReturnCode(4L);
               return;
            }
         }
      }
        
      // The short log form carries only the requesting user.
      if (usr_id != null)
         logmsg = "USER=" + usr_id;
      long[] ids;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
      }
      catch (Exception x)
      {
         String msg = "Error processing DeleteProblemCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      // The return code starts at 0 and becomes 101 if any destroy fails; the loop still continues
      // with the remaining IDs.
      cmd.SetReturnCode((long) 0);
      for (int i=0; i < ids.length; i++)
         try
         {
             TWGObject o = TWGObject.FindObject(ids[i]);
                  if ((o != null) && (o instanceof TWGProblemReport))
                  {
                     String prb_id = ((TWGProblemReport) o).problem_id;
                     TWGProblemReport pr = (TWGProblemReport) o;
                     // Full mode logs a snapshot of the report with no notes; short mode logs only
                     // the user.
                     if (full_updates_to_log)
                        addFullUpdateMessage("DELETE", usr_id, pr, new DataValue[0], -1);
                     else
                        addUpdateMessage("DELETE", prb_id, logmsg);
                     pr.sendProblemUpdateEvent("DELETED");
                     TWGProblemReportUpdate.notifyListeners("DELETE", (TWGProblemReport) o, null);
                     o.Destroy();
                  }
         }
         catch (TWGObjectDestroyException odx)
         {
                        cmd.SetReturnCode(101L);

         }
   }

   
   
   /**
    * Builds a SimpleProblemReportFilter from up to fifteen parms: time ranges, severities, states,
    * MO IDs, user IDs, MO names, and accepted and rejected types, then optional naming,
    * subfilters, access list, slot constraints, escalation settings, and required and excluded
    * subfilters. A named filter is saved to the filter catalog; an unnamed one is recorded under
    * the creating console. The new filter's object ID is returned as one 8-byte output parm.
    */
   private static void handleCreateSimpleFilterCmd(Command cmd)
   {
      TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
      String flt_name = null;
      String flt_nls = null;
      String flt_fname = null;
      String flt_id = null;
      long sort_wt = 0L;
      StringValueSet flt_acl = null;
      SimpleProblemReportFilter[] subflts = null;
      SimpleProblemReportFilter[] req_subflts = null;
      SimpleProblemReportFilter[] exc_subflts = null;
      HashTbl slot_constraints = null;
      long esc_init_timeout = 0L;
      long esc_repeat_timeout = 0L;
      String status_id = "";
         
      long lower_create_time, upper_create_time,
         lower_update_time, upper_update_time;
      int[] sevs;
      int[] states;
      IntValueSet moids;
      String[] user_ids;
      String[] mo_names;
      String[] valid_types;
      String[] invalid_types;
      
      
      try
      {
         // Parm 1: lower and upper create time, then lower and upper update time, 8 bytes each.
         byte[] p = cmd.InputParm(1);
         lower_create_time = IntelByteBuffer.ReadLong64(p, 0);
         upper_create_time = IntelByteBuffer.ReadLong64(p, 8);
         lower_update_time = IntelByteBuffer.ReadLong64(p, 16);
         upper_update_time = IntelByteBuffer.ReadLong64(p, 24);

         // Parms 2 and 3: a 4-byte count followed by that many 4-byte severity or state codes.
         p = cmd.InputParm(2);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         sevs = IntelByteBuffer.ReadLONGArray(p, 4, cnt);
         
         p = cmd.InputParm(3);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         states = IntelByteBuffer.ReadLONGArray(p, 4, cnt);
         
         p = cmd.InputParm(4);
         moids = IntelByteBuffer.ReadIntValueSet(p, 0);
         
         // Parms 5 to 8 share one layout: a 4-byte count followed by that many strings back to
         // back.
         p = cmd.InputParm(5);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         user_ids = new String[cnt];
         int off=4;
         int i;
         for (i=0; i < cnt; i++)
         {
            user_ids[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(user_ids[i]);
         }
         
         p = cmd.InputParm(6);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         mo_names = new String[cnt];
         off=4;
         for (i=0; i < cnt; i++)
         {
            mo_names[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(mo_names[i]);
         }
         
         p = cmd.InputParm(7);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         valid_types = new String[cnt];
         off=4;
         for (i=0; i < cnt; i++)
         {
            valid_types[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(valid_types[i]);
         }
         
         p = cmd.InputParm(8);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         invalid_types = new String[cnt];
         off=4;
         for (i=0; i < cnt; i++)
         {
            invalid_types[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(invalid_types[i]);
         }
         
         // Optional parms from 9 on are skipped when InputParm returns null. Parm 9 holds an
         // 8-byte sort weight, the filter file name, the filter ID and an NLS name; empty name
         // strings become null.
         p = cmd.InputParm(9);
         if (p != null)
         {
            sort_wt = IntelByteBuffer.ReadLong64(p, 0);
            off=8;
            flt_fname = IntelByteBuffer.ReadCompUnicode(p, off);
            if (flt_fname.length() == 0) flt_fname = null;
            off += IntelByteBuffer.GetCompUnicodeLength(flt_fname);
            flt_id = IntelByteBuffer.ReadCompUnicode(p, off);
            if (flt_id.length() == 0) flt_id = null;
            off += IntelByteBuffer.GetCompUnicodeLength(flt_id);
            TWGNLSString flt_nlsname = new TWGNLSString();
            off = flt_nlsname.readDataValue(p, off);
            flt_name = flt_nlsname.getStringID();
            flt_nls = flt_nlsname.getNLSBundle();
         }
         
         // Parm 10: subfilter references as strings. A reference of the form file/id names a
         // filter in another file, while a plain ID, or one that starts with a slash, is looked up
         // whole in this filter's file. Any unknown reference fails the command with 2.
         p = cmd.InputParm(10);
         if (p != null)
         {
           cnt = IntelByteBuffer.ReadLONG(p, 0);
           if (cnt > 0)
           {
              subflts = new SimpleProblemReportFilter[cnt];
              off = 4;
              for (i=0; i < cnt; i++)
              {
                 String subflt_id = IntelByteBuffer.ReadCompUnicode(p, off);
                 off += IntelByteBuffer.GetCompUnicodeLength(subflt_id);
                 int split = subflt_id.indexOf('/');
                 if (split > 0)
                   subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(subflt_id.substring(0, split), subflt_id.substring(split+1));
                 else
                   subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(flt_fname, subflt_id);
                 if (subflts[i] == null)
                 {
                    String msg = "Error: cannot find subfilter '" + subflt_id + "' in filter '"
                       + flt_fname + "/" + flt_id + "'";
                    TWGRas.error(4L, msg);
                    TWGOutput.println(msg);
                    throw new IllegalArgumentException(msg);
                 }
              }
           }
         }
         
         // Parm 11: access list of strings; a count of 0 leaves the filter without an access list.
         p = cmd.InputParm(11);
         if (p != null)
         {
            cnt = IntelByteBuffer.ReadLONG(p, 0);
            if (cnt > 0)
            {
               flt_acl = new StringValueSet();
               off = 4;
               for (i=0; i < cnt; i++)
               {
                  String f = IntelByteBuffer.ReadCompUnicode(p, off);
                  flt_acl.InsertValue(f);
                  off += IntelByteBuffer.GetCompUnicodeLength(f);
               }
            }
         }
         
         // Parm 12: all slot IDs first, then one StringValueSet of allowed values per slot, in the
         // same order. Each set becomes a Vect in slot_constraints keyed by slot ID.
         p = cmd.InputParm(12);
         if (p != null)
         {
            cnt = IntelByteBuffer.ReadLONG(p, 0);
            if (cnt > 0)
            {
               slot_constraints = new HashTbl();
               off = 4;
               String[] slt_ids = new String[cnt];
               for (i=0; i < cnt; i++)
               {
                  slt_ids[i] = IntelByteBuffer.ReadCompUnicode(p, off);
                  off += IntelByteBuffer.GetCompUnicodeLength(slt_ids[i]);
               }
               for (i=0; i < cnt; i++)
               {
                  StringValueSet constraints = IntelByteBuffer.ReadStringValueSet(p, off);
                  off += IntelByteBuffer.GetStringValueSetLength(constraints);
                  Vect v_const = new Vect(constraints.Length());
                  for (int j=0; j < constraints.Length(); j++)
                     v_const.addElement(constraints.GetValue(j));
                  slot_constraints.put(slt_ids[i], v_const);
               }
            }
         }
         
         // Parm 13: initial and repeat escalation timeouts, 8 bytes each, then a status ID string.
         p = cmd.InputParm(13);
         if (p != null)
         {
            esc_init_timeout = IntelByteBuffer.ReadLong64(p, 0);
            esc_repeat_timeout = IntelByteBuffer.ReadLong64(p, 8);
            status_id = IntelByteBuffer.ReadCompUnicode(p, 16);
         }
         
         // Parms 14 and 15 list required and excluded subfilters in the same format as parm 10.
         p = cmd.InputParm(14);
         if (p != null)
         {
           cnt = IntelByteBuffer.ReadLONG(p, 0);
           if (cnt > 0)
           {
              req_subflts = new SimpleProblemReportFilter[cnt];
              off = 4;
              for (i=0; i < cnt; i++)
              {
                 String subflt_id = IntelByteBuffer.ReadCompUnicode(p, off);
                 off += IntelByteBuffer.GetCompUnicodeLength(subflt_id);
                 int split = subflt_id.indexOf('/');
                 if (split > 0)
                   req_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(subflt_id.substring(0, split), subflt_id.substring(split+1));
                 else
                   req_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(flt_fname, subflt_id);
                 if (req_subflts[i] == null)
                 {
                    String msg = "Error: cannot find subfilter '" + subflt_id + "' in filter '"
                       + flt_fname + "/" + flt_id + "'";
                    TWGRas.error(4L, msg);
                    TWGOutput.println(msg);
                    throw new IllegalArgumentException(msg);
                 }
              }
           }
         }
         
         p = cmd.InputParm(15);
         if (p != null)
         {
           cnt = IntelByteBuffer.ReadLONG(p, 0);
           if (cnt > 0)
           {
              exc_subflts = new SimpleProblemReportFilter[cnt];
              off = 4;
              for (i=0; i < cnt; i++)
              {
                 String subflt_id = IntelByteBuffer.ReadCompUnicode(p, off);
                 off += IntelByteBuffer.GetCompUnicodeLength(subflt_id);
                 int split = subflt_id.indexOf('/');
                 if (split > 0)
                   exc_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(subflt_id.substring(0, split), subflt_id.substring(split+1));
                 else
                   exc_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(flt_fname, subflt_id);
                 if (exc_subflts[i] == null)
                 {
                    String msg = "Error: cannot find subfilter '" + subflt_id + "' in filter '"
                       + flt_fname + "/" + flt_id + "'";
                    TWGRas.error(4L, msg);
                    TWGOutput.println(msg);
                    throw new IllegalArgumentException(msg);
                 }
              }
           }
         }
      }
      catch (Exception x)
      {
         String msg = "Error processing CreateSimpleReportFilterCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      try
      {
         SimpleProblemReportFilter sprf = new SimpleProblemReportFilter(
                                          flt_name, flt_nls, flt_id, flt_fname, sort_wt,
                                          sevs, states,
                                          user_ids, moids, mo_names,
                                          lower_create_time, upper_create_time,
                                          lower_update_time, upper_update_time,
                                          valid_types, invalid_types,
                                          slot_constraints, subflts, flt_acl,
                                          status_id, esc_init_timeout, esc_repeat_timeout,
                                          req_subflts, exc_subflts);
         long id = sprf.ObjectID();
         // A filter with an ID is saved to the catalog; an IOException while saving gives return
         // code 101.
         if ((flt_id != null) && (flt_id.length() != 0))
         {
            //
            // Save the attributes of a named filter
            TWGProbMgrFilterCatalog.saveFilterProperties(sprf, false);
         }
         else if (ac != null)
         {
            //
            // Remember that this filter object is owned by this console
            LongValueSet lvs = (LongValueSet) ac_flt_list.FindObject(ac.ObjectID());
            // First unnamed filter from this console: create its ID set in ac_flt_list.
            if (lvs == null)
            {
               lvs = new LongValueSet();
               ac_flt_list.InsertObject(ac.ObjectID(), lvs);
            }
            lvs.InsertValue(id);
         }
         byte[] op = new byte[8];   // one long64
         IntelByteBuffer.WriteLong64(op, id, 0);
         cmd.AttachOutputParm(op);
         cmd.SetReturnCode((long) 0);
      }
      catch (InvalidObjectIDException ioidx)
      {
         String msg = "Error processing CreateSimpleReportFilterCmd - invalid object ID";
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(101L);
      }
      catch (IOException iox)
      {
         String msg = "Error processing CreateSimpleReportFilterCmd - error saving filter - "
            + iox;
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(101L);
      }
   }

   
   
   /**
    * Deletes the simple filters named by object ID. The parm is a 4-byte count and 8-byte IDs, and
    * IDs that are not simple filters are skipped.
    */
   private static void handleDeleteSimpleFilterCmd(Command cmd)
   {
      long[] ids;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
      }
      catch (Exception x)
      {
         String msg = "Error processing DeleteSimpleFilterCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      cmd.SetReturnCode((long) 0);
      for (int i=0; i < ids.length; i++)
      {
         TWGObject o = TWGObject.FindObject(ids[i]);
         if ((o != null) && (o instanceof SimpleProblemReportFilter))
            o.Delete();
      }
   }

   
   
   /**
    * Creates a report set for the requesting console from filter object IDs, given as a 4-byte
    * count and 8-byte IDs. Every ID must be a TWGProblemReportFilter or the command fails with 2.
    * The set's object ID is returned as one 8-byte output parm.
    */
   private static void handleCreateProblemReportSet(Command cmd)
   {
      TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
      TWGProblemReportFilter[] flts = null;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         long[] ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
         flts = new TWGProblemReportFilter[cnt];
         for (int i = 0; i < cnt; i++)
         {
           TWGObject o = TWGObject.FindObject(ids[i]);
           if ((o != null) && (o instanceof TWGProblemReportFilter))
           {
             flts[i] = (TWGProblemReportFilter) o;
           }
           else
           {
             throw new IllegalArgumentException("Unknown filter object ID");
           }
         }
      }
      catch (Exception x)
      {
         String msg = "Error processing CreateProblemReportSetCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      
      try
      {
         TWGProblemReportSet set = new TWGProblemReportSet(ac, flts);
         long id = set.ObjectID();
         byte[] op = new byte[8];   // one long64
         IntelByteBuffer.WriteLong64(op, id, 0);
         cmd.AttachOutputParm(op);
         cmd.SetReturnCode((long) 0);
      }
      catch (InvalidObjectIDException ioidx)
      {
         String msg = "Error processing CreateProblemReportSetCmd - invalid object ID";
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(101L);
      }
   }

   
   
   /**
    * Deletes the report sets named by object ID, skipping IDs that are not report sets.
    */
   private static void handleDeleteProblemReportSet(Command cmd)
   {
      long[] ids;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
      }
      catch (Exception x)
      {
         String msg = "Error processing DeleteProblemReportSetCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      cmd.SetReturnCode((long) 0);
      for (int i=0; i < ids.length; i++)
      {
         TWGObject o = TWGObject.FindObject(ids[i]);
         if ((o != null) && (o instanceof TWGProblemReportSet))
            o.Delete();
      }
   }

        // Find space before accepting the new problem...
        // Do this by deleting an old problem if the replacement policy allows it.
        //
        // @return true if a new problem can be added according to the available policies.
        //
        public static boolean findProblemReportSlot()
        {
            // Decides whether one more report may be added, destroying at most one existing report
            // to make room. Below max_problem_instances there is room. At the limit with at least
            // one inactive report, the least recently updated cancelled report is dropped, or else
            // the least recently updated resolved one. When every report is active,
            // replace_problem_opt decides: 2 refuses, 0 drops the least recently updated report,
            // and 1 drops the least severe. Listeners hear DELETE before each destroy, and a
            // failed destroy returns false.
            boolean rslt = true;
            if (all_problems.size() < max_problem_instances)
            {
                // OK - already got open slot...
                rslt = true;
            }
            else if (num_active_problems < max_problem_instances)
            {
                // OK-ish.  Some reports are resolved or cancelled, so delete the oldest of them now...
                Vect v = getAllProblems();
                // Oldest here means the smallest last_update_time, not the earliest creation.
                TWGProblemReport oldest_cancelled = null;
                TWGProblemReport oldest_resolved = null;
                for (int i = 0; i < v.size(); i++)
                {
                    TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                    if (pr.problem_state == TWGProblemReportConstants.PROBLEM_STATE_RESOLVED)
                    {
                        if (oldest_resolved == null)
                            oldest_resolved = pr;
                        else if (oldest_resolved.last_update_time > pr.last_update_time)
                            oldest_resolved = pr;
                    }
                    else if (pr.problem_state == TWGProblemReportConstants.PROBLEM_STATE_CANCELLED)
                    {
                        if (oldest_cancelled == null)
                            oldest_cancelled = pr;
                        else if (oldest_cancelled.last_update_time > pr.last_update_time)
                            oldest_cancelled = pr;
                    }
                }

                if (oldest_cancelled != null)
                {
                    try
                    {
                        TWGProblemReportUpdate.notifyListeners("DELETE", oldest_cancelled, null);
                        oldest_cancelled.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        rslt = false;
                    }
                }
                else if (oldest_resolved != null)
                {
                    try
                    {
                        TWGProblemReportUpdate.notifyListeners("DELETE", oldest_resolved, null);
                        oldest_resolved.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        rslt = false;
                    }
                }
                else
                {
                    // give up...
                    rslt = false;
                }
            }
            else if (replace_problem_opt == 2)
            {
                // We're out of room.  All the problem reports are ACTIVE, and the option
                // says to keep the current ones...
                rslt = false;
            }
            else if (replace_problem_opt == 0)
            {
                // oldest...
                Vect v = getAllProblems();
                TWGProblemReport oldest = null;
                for (int i = 0; i < v.size(); i++)
                {
                    TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                    if (oldest == null)
                        oldest = pr;
                    else if (oldest.last_update_time > pr.last_update_time)
                        oldest = pr;
                }

                if (oldest != null)
                {
                    try
                    {
                        TWGProblemReportUpdate.notifyListeners("DELETE", oldest, null);
                        oldest.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        rslt = false;
                    }
                }
                else
                    rslt = false;
            }
            else if (replace_problem_opt == 1)
            {
                // lowest sev and, if tie, then oldest
                Vect v = getAllProblems();
                // Least severe means the highest severity number, with ties going to the older
                // last update. Trace with severities 1, 5 and 5 updated at 300, 200 and 100: the
                // second replaces the first because 5 is higher, then the third wins the tie with
                // the earlier time 100.
                TWGProblemReport lowest = null;
                for (int i = 0; i < v.size(); i++)
                {
                    TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                    if (lowest == null)
                        lowest = pr;
                    else if (lowest.problem_severity < pr.problem_severity)
                        lowest = pr;
                    else if (lowest.problem_severity <= pr.problem_severity)
                    {
                        if (lowest.last_update_time > pr.last_update_time)
                            lowest = pr;
                    }
                }

                if (lowest != null)
                {
                    try
                    {
                        TWGProblemReportUpdate.notifyListeners("DELETE", lowest, null);
                        lowest.Destroy();
                        rslt = true;
                    }
                    catch (com.syrerio.twg.engine.TWGObjectDestroyException dodx)
                    {
                        TWGRas.error(4L, "Error destroying problem report");
                        rslt = false;
                    }
                }
                else
                    rslt = false;
            }

            return rslt;
        }


  // Handler for the client command returning the note records of a problem report.
  private static void handleGetAnnotationRecs(com.syrerio.twg.libs.Command cmd)
  {
    // Streams the stored note records of one report back to a console. Parm 1 holds the report's
    // 8-byte object ID, the byte offset to start reading from and the maximum number of bytes to
    // return. Output parm 0 is a 28-byte summary, and each complete record follows as its own
    // output parm.
    long obj_id = 0;
    long start_off = 0;
    long max_size = 0;
    try
    {
      byte[] p = cmd.InputParm(1);
      obj_id = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(p, 0);
      TWGObject o = TWGObject.FindObject(obj_id);
      if (o == null || !(o instanceof TWGProblemReport))
      {
        // Return code 1 when the ID is not a problem report.
        cmd.SetReturnCode(1L);
        return;
      }
      start_off = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(p, 8);
      max_size = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(p, 16);
    }
    catch (Exception x)
    {
      String msg = "Error processing GetProblemReportNoteRecsCmd - " + x.toString();
      TWGRas.error(4L, msg);
      TWGOutput.println(msg);
      cmd.SetReturnCode(2L);
      return;
    }

    // Summary fields default to -1, so the caller can tell when no record was returned or the file
    // could not be opened.
    int num_recs = 0;
    long off_first = -1;
    long off_last = -1;
    long off_end = -1;

    // create & initialize the results parm we use to return array information
    byte[] out_parm = new byte[28];
    // The summary is attached before any record so it is always output parm 0; its fields are
    // written after the loop.
    cmd.AttachOutputParm(out_parm);

    java.io.FileInputStream fis = null;
    try
    {
      // The file name is the object ID in hexadecimal plus .prb, matching the name
      // appendNoteQueueElement writes.
      java.io.File f = new java.io.File(TWGProblemReport.annotation_directory,
                                        Long.toHexString(obj_id) +
                                        ".prb");
      fis = new java.io.FileInputStream(f);
      // off_end reports the file length, so the caller knows how far the notes extend.
      off_end = f.length();

      /* skip to start offset */
      fis.skip(start_off);
      // off tracks the absolute file position as bytes are consumed.
      long off = start_off;

      // Algorithm: For each loop, read until we have matched the magic number.
      byte[] lenbuf = new byte[4];
      // Loops until a record would exceed the size budget or the file ends. The end is signalled
      // by an IOException, caught below, which keeps whatever records were already attached.
      boolean done = false;
      while (!done)
      {
        // match advances only on a byte equal to the next magic byte; other bytes are passed over
        // without resetting it.
        int match = 0;
        while (match < 4)
        {
          int c = fis.read();
          ++off;
          if (c == -1)
            throw new java.io.IOException("end of file");
          if ((byte)c == TWGProblemReportConstants.NREC_MAGICNUM[match])
            ++match;
        }

        // Start of the record, four bytes back from the end of the magic number.
        long off_rec_start = off - 4;

        /* Read the length of this instance record */
        if (fis.read(lenbuf, 0, lenbuf.length) < lenbuf.length)
          throw new java.io.IOException("end of file");
        off += lenbuf.length;
        // Record length as written by appendNote, covering the magic number and the length field
        // themselves.
        int len = com.syrerio.twg.libs.IntelByteBuffer.ReadLONG(lenbuf, 0);

        /* check if we have exceeded max size */
        if (off_first != -1 && len + off > start_off + max_size)
        {
          // we are done filling the return buffer...
          done = true;
          // The budget check is skipped for the first record, so one record always goes out even
          // if it is larger than max_size. Example with start 0, max 100 and 60-byte records: the
          // first is sent and off is 60. For the second, off is 68 after its length field, and 60
          // plus 68 passes 100, so reading stops and off_last is 60, where the next request can
          // start.
          off_last = off_rec_start;
        }
        else
        {
          /* create/initialize buffer to hold instance record */
          byte[] buf = new byte[len];
          // The magic number and length are already consumed, so the buffer is rebuilt with them
          // before reading the remaining len minus 8 bytes.
          System.arraycopy(TWGProblemReportConstants.NREC_MAGICNUM, 0, buf, 0, 4);
          System.arraycopy(lenbuf, 0, buf, 4, lenbuf.length);

          /* read the remainder of the instance */
          if (fis.read(buf, lenbuf.length * 2, len - lenbuf.length * 2) < len - lenbuf.length * 2)
            throw new java.io.IOException("end of file");
          off += len - lenbuf.length * 2;

          /* add the note record to the response message */
          cmd.AttachOutputParm(buf);
          num_recs++;
          // off_first is where the first returned record begins; off_last moves to the end of each
          // returned record.
          if (off_first == -1)
            off_first = off_rec_start;
          off_last = off;
        }
      }
    }
    catch (java.io.IOException iox)
    {
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (java.io.IOException iox)
        {
        }
        fis = null;
      }
    }

    // Fill in the output parameter with the reponse values...
    com.syrerio.twg.libs.IntelByteBuffer.WriteLONG(out_parm, num_recs, 0);
    // Summary layout: record count at 0, then the first record offset, the next start offset and
    // the file length as 8-byte values at 4, 12 and 20.
    com.syrerio.twg.libs.IntelByteBuffer.WriteLong64(out_parm, off_first, 4);
    com.syrerio.twg.libs.IntelByteBuffer.WriteLong64(out_parm, off_last, 12);
    com.syrerio.twg.libs.IntelByteBuffer.WriteLong64(out_parm, off_end, 20);

    // return success to viewer and send the output parm.
    cmd.SetReturnCode(0L);
  }

  /**
   * Return a complete list of all available AttributeIDs for this object.
   */
  public String[] getAttributeIDList()
  {
      // append the slot attributes to the fixed attribute list
      if (slot_id.length > 0)
      {
          // Slot attributes follow the fixed IDs as ProbReport.Slot. plus the slot ID; with no
          // slots, the shared fixed array itself is returned.
          String[] ids = new String[attrib_ids.length + slot_id.length];
          System.arraycopy(attrib_ids, 0, ids, 0, attrib_ids.length);
          for (int i = 0; i < slot_id.length; ++i)
              ids[attrib_ids.length + i] = "ProbReport.Slot." + slot_id[i];
          return ids;
      }
      return attrib_ids;
  }

  /**
   * Return the value of the given attribute.
   */
  public com.syrerio.twg.libs.DataValue getAttributeValue(String id, java.util.Locale loc)
  {
    // Returns slot values directly and builds new DataValues for the fixed attributes, with title
    // and type rendered in loc; an unknown ID gives null.
    com.syrerio.twg.libs.DataValue rslt = null;

        if (id.startsWith("ProbReport.Slot."))
        {
                String slt_id = id.substring("ProbReport.Slot.".length());
                boolean match = false;
                for (int i = 0; !match && i < slot_id.length; ++i)
                {
                        if (slot_id[i].equals(slt_id))
                        {
                                rslt = slot_value[i];
                                match = true;
                        }
                }
        }
        else
        {
                if (id.equals("ProbReport.ProblemID"))
                        rslt = new TWGString(problem_id);
                else if (id.equals("ProbReport.ProblemTitle"))
                        rslt = new TWGString(problem_title.toNLSString(loc));
                else if (id.equals("ProbReport.ProblemType"))
			rslt = new TWGString(problem_type.toNLSString(loc));
                else if (id.equals("ProbReport.ProblemTypeList"))
                        rslt = new TWGStringArray(type_list);
                else if (id.equals("ProbReport.ProblemSev"))
                        rslt = new TWGInteger(problem_severity);
                else if (id.equals("ProbReport.ProblemState"))
                        rslt = new TWGInteger(problem_state);
                else if (id.equals("ProbReport.ProblemOwner"))
                        rslt = new TWGString(assigned_user_id);
                else if (id.equals("ProbReport.ProblemCreated"))
                        rslt = new TWGDate(new java.util.Date(create_time));
                else if (id.equals("ProbReport.ProblemUpdated"))
                        rslt = new TWGDate(new java.util.Date(last_update_time));
                else if (id.equals("ProbReport.ProblemMOID"))
                        rslt = new TWGInteger(obj_id);
                else if (id.equals("ProbReport.ProblemMOName"))
                        rslt = new TWGString(mo_name);
        }

     return rslt;
  }


  /**
   * Set the value of the given attribute.
   */
  public boolean setAttributeValue(String id, com.syrerio.twg.libs.DataValue val)
  {
        boolean done = false;

    // Only slots, severity, state and owner can be set through this interface; any other ID, or a
    // value of the wrong type, returns false. Each accepted change queues its own database rows
    // and notifies consoles and report sets.
    if (id.startsWith("ProbReport.Slot."))
    {
                String slt_id = id.substring("ProbReport.Slot.".length());
     Vect row_accum = new Vect();
     // The slot label is the slot ID itself; setSlotValue also marks the report for saving.
     com.syrerio.twg.libs.DataValue oldval = setSlotValue(slt_id, new TWGString(slt_id), val);
     accumDBSlotUpdates(row_accum, slt_id, oldval, val);
     done = true;

     last_update_time = System.currentTimeMillis();

     TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
     row.setUpdateOnly(true);
     row.addColumnValue("PROB_RPT_ID", problem_id);
     row.addColumnValue("LAST_UPDATE", last_update_time);
     row.addColumnValue("MANAGED_OBJ_ID", obj_id);
     // The report row carrying the new update time joins the slot rows in one batch.
     row_accum.addElement(row);

     enqueueRowUpdate(row_accum);
              UpdateShadowVersion();
    TWGActiveConsole.objectUpdated(this);

                // Notify about the problem update.
                TWGProblemReportSet.signalProblemReportUpdate(this);
    }
                else if (id.equals("ProbReport.ProblemSev"))
                {
                        if (val instanceof TWGInteger)
                        {
                                // Severity is stored as given, and the PROB_SEV column gets its
                                // token.
                                problem_severity = ((TWGInteger)val).getValue();
       last_update_time = System.currentTimeMillis();

       Vect row_accum = new Vect();

                                TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
       row.setUpdateOnly(true);
                                row.addColumnValue("PROB_RPT_ID", problem_id);
       row.addColumnValue("PROB_SEV", sevToToken(problem_severity));
       row.addColumnValue("LAST_UPDATE", last_update_time);
       row.addColumnValue("MANAGED_OBJ_ID", obj_id);

       row_accum.addElement(row);

       enqueueRowUpdate(row_accum);
                                setSaveRequired();
                                UpdateShadowVersion();
                                TWGActiveConsole.objectUpdated(this);

                                // Notify about the problem update.
                                TWGProblemReportSet.signalProblemReportUpdate(this);

       done = true;
                        }
                }
                else if (id.equals("ProbReport.ProblemState"))
                {
      if (val instanceof TWGInteger)
      {
        // Keep the count of active (not resolved or cancelled) problems up to date.
                                if (problem_state != TWGProblemReportConstants.PROBLEM_STATE_RESOLVED
                                 && problem_state != TWGProblemReportConstants.PROBLEM_STATE_CANCELLED)
                                   --num_active_problems;

        problem_state = ((TWGInteger)val).getValue();

                                if (problem_state != TWGProblemReportConstants.PROBLEM_STATE_RESOLVED
                                 && problem_state != TWGProblemReportConstants.PROBLEM_STATE_CANCELLED)
                                   ++num_active_problems;

        last_update_time = System.currentTimeMillis();

                                TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
        Vect row_accum = new Vect();
        row_accum.addElement(row);
        row.setUpdateOnly(true);

        row.addColumnValue("PROB_RPT_ID", problem_id);
        row.addColumnValue("PROB_STATUS", stateToToken(problem_state));
        row.addColumnValue("LAST_UPDATE", last_update_time);
        row.addColumnValue("MANAGED_OBJ_ID", obj_id);

        enqueueRowUpdate(row_accum);
        setSaveRequired();
        UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(this);

                                // Notify about the problem update.
                                TWGProblemReportSet.signalProblemReportUpdate(this);

        done = true;

                                // A change to resolved or cancelled may make the report due for
                                // immediate destruction.
                                deleteProblemIfDueForDeletion();
      }
                }
                else if (id.equals("ProbReport.ProblemOwner"))
                {
                        if (val instanceof TWGString)
                        {
                    // The owner must be a known user; an unknown name leaves everything unchanged
                    // and returns false.
                    String uid = ((TWGString)val).toString();
                    // only a known user can be set as the owner of a problem report.
                    if (TWGUser.find(uid) != null)
                    {
                        assigned_user_id = ((TWGString)val).toString();
           last_update_time = System.currentTimeMillis();

                                        TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROB_RPT");
           Vect row_accum = new Vect();
           row_accum.addElement(row);
           row.setUpdateOnly(true);

                                        row.addColumnValue("PROB_RPT_ID", problem_id);
                                        row.addColumnValue("PROB_OWNER", assigned_user_id);
           row.addColumnValue("LAST_UPDATE", last_update_time);
           row.addColumnValue("MANAGED_OBJ_ID", obj_id);

           enqueueRowUpdate(row_accum);
                                        setSaveRequired();
                                        UpdateShadowVersion();
                                        TWGActiveConsole.objectUpdated(this);

                                        // Notify about the problem update.
                                        TWGProblemReportSet.signalProblemReportUpdate(this);

           done = true;
                        }
                    }
                }

                return done;
  }

  /**
   * Return the type of the given attribute.
   */
  public int getAttributeType(String id)
  {
    // Fixed attributes use attrib_types, and a slot attribute reports its current value's type
    // code; anything else gives 255.
    int i;
        for (i = 0; i < attrib_types.length; ++i)
        {
                if (id.equals(attrib_ids[i]))
                        return attrib_types[i];
        }
        if (id.startsWith("ProbReport.Slot."))
        {
                String slt_id = id.substring("ProbReport.Slot.".length());
                for (i = 0; i < slot_id.length; ++i)
                {
                        if (slt_id.equals(slot_id[i]))
                                return slot_value[i].getDataValueType();
                }
        }
    return 255;
  }

        public static Vect getAllProblems()
        {
                // Snapshot of all live reports; findProblemReportSlot and the purge walk this copy
                // rather than the table itself.
                Vect v = new Vect(all_problems.size());
                for (Enumeration e = all_problems.elements(); e.hasMoreElements(); )
                        v.addElement(e.nextElement());
                return v;
        }


        // public read-only access to properties
        public String getProblemID()
        {
                return problem_id;
        }

        public com.syrerio.twg.libs.DataValue getProblemTitle()
        {
                return problem_title;
        }

        public com.syrerio.twg.libs.DataValue getProblemType()
        {
                return problem_type;
        }

        public String[] getProblemTypeList()
        {
                // Returns the internal array itself, so callers must not modify it; the slot
                // getters below hand out copies instead.
                return type_list;
        }

        public long getProblemCreateTime()
        {
                return create_time;
        }

        public long getProblemUpdateTime()
        {
                return last_update_time;
        }

        public int getProblemState()
        {
                return problem_state;
        }

        public String getProblemStateToken()
        {
                return stateToToken(problem_state);
        }

        public int getProblemSeverity()
        {
                return problem_severity;
        }

        public String getProblemSeverityToken()
        {
                return sevToToken(problem_severity);
        }

        public int getProblemMOID()
        {
                return obj_id;
        }

        public String getProblemManagedObjectName()
        {
                return mo_name;
        }

        public String getProblemOwner()
        {
                return assigned_user_id;
        }

        public String getDottedProblemTypeList()
        {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < type_list.length; ++i)
                {
                        if (i > 0)
                                sb.append(".");
                        sb.append(type_list[i]);
                }
                return sb.toString();
        }

        public String[] getProblemSlotIDs()
        {
                // Copies of the slot arrays; the DataValue elements themselves are shared with the
                // report.
                String[] ids = new String[slot_id.length];
                for (int i = 0; i < slot_id.length; ++i)
                        ids[i] = slot_id[i];
                return ids;
        }

        public com.syrerio.twg.libs.DataValue[] getProblemSlotNames()
        {
                com.syrerio.twg.libs.DataValue[] names = new com.syrerio.twg.libs.DataValue[slot_name.length];
                for (int i = 0; i < slot_name.length; ++i)
                        names[i] = slot_name[i];
                return names;
        }

        public com.syrerio.twg.libs.DataValue[] getProblemSlotValues()
        {
                com.syrerio.twg.libs.DataValue[] values = new com.syrerio.twg.libs.DataValue[slot_value.length];
                for (int i = 0; i < slot_value.length; ++i)
                        values[i] = slot_value[i];
                return values;
        }


        private static long stringToMillis(String p)
        {
                // Parses a retention period: digits followed by an optional unit d, h, m or s in
                // either case, with m meaning minutes. The first non-digit ends parsing; an
                // unknown unit or no unit means seconds. For example, 2h gives 7,200,000, 90 gives
                // 90,000, and 1.5d stops at the dot and gives 1,000. Empty text gives 0, delete at
                // once, and a leading minus gives -1, never delete.
                long val = 0;
                if (p.length() == 0)
                        return 0;
                if (p.charAt(0) == '-')
                        return -1;
                for (int i = 0; i < p.length(); ++i)
                {
                        char c = p.charAt(i);
                        if (Character.isDigit(c))
                                val = val * 10 + (c - '0');
                        else if (c == 'd' || c == 'D')
                                return val * 24 * 60 * 60 * 1000;
                        else if (c == 'h' || c == 'H')
                                return val * 60 * 60 * 1000;
                        else if (c == 'm' || c == 'M')
                                return val * 60 * 1000;
                        else if (c == 's' || c == 'S')
                                return val * 1000;
                        else
                                return val * 1000;
                }
                return val * 1000;
        }

        /**
         * This is the reverse of stringToMillis, using the largest unit that divides evenly. For
         * example, 7200000 gives "2h" and 90000 gives "90", since 90 seconds is not a whole number
         * of minutes. A negative value gives "-1" (never delete), and values under one second
         * give "0".
         */
        private static String millisToString(long p)
        {
                if (p < 0)
                        return "-1";
                p /= 1000;
                if (p <= 0)
                        return Long.toString(p);
                if ((p % (24 * 60 * 60)) == 0)
                        return Long.toString(p / (24 * 60 * 60)) + "d";
                if ((p % (60 * 60)) == 0)
                        return Long.toString(p / (60 * 60)) + "h";
                if ((p % 60) == 0)
                        return Long.toString(p / 60) + "m";
                return Long.toString(p);
        }

 
  // ////////////////////////////////////////////////////////////////
  //   Automatic problem deletion rules
  // ////////////////////////////////////////////////////////////////

        /**
         * If this problem is marked for deletion then return TRUE if it's time
         * to actually delete it, or FALSE if it's not quite time yet.
         */
        public boolean isDueForDeletion()
        {
                // Due only when resolved or cancelled: a period of 0 means at once, a negative one
                // means never, and otherwise it is due strictly after last_update_time plus the
                // period. With the default 7d for resolved reports, a report resolved at time T
                // becomes due after T plus 604,800,000 ms.
                if (problem_state == TWGProblemReportConstants.PROBLEM_STATE_RESOLVED)
                {
                        if (delete_resolved_time == 0)
                                return true;
                        if (delete_resolved_time < 0)
                                return false;
                        if (System.currentTimeMillis() > delete_resolved_time + last_update_time)
                                return true;
                        return false;
                }
                else if (problem_state == TWGProblemReportConstants.PROBLEM_STATE_CANCELLED)
                {
                        if (delete_cancelled_time == 0)
                                return true;
                        if (delete_cancelled_time < 0)
                                return false;
                        if (System.currentTimeMillis() > delete_cancelled_time + last_update_time)
                                return true;
                        return false;
                }

                return false;
        }

         /**
         * Automatically delete this report, if it's due for deletion.  Otherwise, leave alone.
         */
        private void deleteProblemIfDueForDeletion()
        {
            // A failed destroy is only logged; the report stays and is checked again on the next
            // purge.
            if (isDueForDeletion())
            {
                try
                {
                    this.Destroy();
                }
                catch (com.syrerio.twg.engine.TWGObjectDestroyException podx)
                {
                    TWGRas.error(4L, "ERROR destroying problem report");
                }
            }
        }

        private static void deleteProblemsDueForDeletion()
        {
            // Iterates a snapshot Vect rather than the live table while reports are destroyed.
            Vect v = getAllProblems();
            for (int i = 0; i < v.size(); ++i)
            {
                TWGProblemReport pr = (TWGProblemReport)v.elementAt(i);
                pr.deleteProblemIfDueForDeletion();
            }
        }


  // ////////////////////////////////////////////////////////////////
  //   Annotation file (notes, log) update Queue
  // ////////////////////////////////////////////////////////////////

  /*
   * Separate queues used to write notes and log messages
   * regarding problem reports to the appropriate file.
   */
  private static QueueBatch note_queue = new QueueBatch(
                                                        "Problem Note Queue",
                                                        1,
                                                        true,
                                                        10000);

  private static QueueBatch log_queue = new QueueBatch(
                                                       "Problem Log Queue",
                                                       1,
                                                       true,
                                                       10000);

  // Appends a note record to the annotation file of the given report and
  //   tells the consoles about the new file length.
  private static class appendNoteQueueElement implements com.syrerio.twg.libs.QueueElement
  {
    /**
     * The complete note record built by appendNote.
     */
    byte[] buf; // append this to the given file
    TWGProblemReport rpt;

    public void process(int qType)
    {
      try
      {
        // Appends to the file named by the persistent ID in hexadecimal, then refreshes log_length
        // from the file and draws a new shadow version before telling consoles the object changed.
        int obj_id = rpt.PersistID();
        java.io.File f = new java.io.File(TWGProblemReport.annotation_directory,
                                          Integer.toHexString(obj_id) + ".prb");
        java.io.FileOutputStream fos = new java.io.FileOutputStream(f.getAbsolutePath(), true);
        fos.write(buf, 0, buf.length);
        fos.close();
        rpt.log_length = f.length();
        rpt.UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(rpt);
      }
      catch (com.syrerio.twg.engine.InvalidObjectIDException ioidx)
      {
      }
      catch (java.io.IOException iox)
      {
        TWGRas.error(4L, "Error appending not to log - " + iox);
      }

    }
  }

	/**
	 * Writes one update log line, first rotating the log when it has grown past half
	 * update_log_filesize: the open streams are closed, any .1 file is deleted and the current
	 * file becomes the .1 file. With the default 512k, rotation happens once the file exceeds
	 * 262,144 bytes.
	 */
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
			// The stream and writer are opened lazily and kept open across messages; the flush
			// after each write pushes the line through to the file stream right away.
			try {
				if (update_log_fos == null) {
				  // open file, append to end of file
        		  update_log_fos = new FileOutputStream(update_log_filename.getAbsolutePath(),true);
				}
        		OutputStreamWriter osw = update_log_osw;
				if (osw == null) {
				  osw = new OutputStreamWriter(update_log_fos);
				  update_log_osw = osw;
				}
			    osw.write(msg);
			    osw.flush();				
			} catch (java.io.IOException iox) {
   			}			
		}
	}

	
	/**
	 * Builds one binary note record and queues it for appending to this report's note file.
	 * Layout: magic number, total length, header length 36, the update time at 12, note type at
	 * 20, owner offset at 24, note count at 28 and notes offset at 32. Then come the user ID
	 * string and each note as a 4-byte length, a type byte and the value. handleGetAnnotationRecs
	 * reads these records back.
	 */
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
		// Each note costs 5 bytes of length and type plus its value, so two notes with 10- and
		// 20-byte values add 15 and 25 to the 36-byte header and the user ID.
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
        IntelByteBuffer.WriteLONG(buf, off, 24);
		off = IntelByteBuffer.WriteCompUnicode(buf, user_id, off);
        IntelByteBuffer.WriteLONG(buf, notes.length, 28);
        IntelByteBuffer.WriteLONG(buf, off, 32);	
        for (i=0; i<notes.length; i++) {
		  // The per-note length counts its own 4-byte length field and the type byte.
		  off = IntelByteBuffer.WriteLONG(buf, 5+notes[i].writeDataValueLength(), off);
		  off = IntelByteBuffer.WriteUCHAR(buf, notes[i].getDataValueType(), off);
		  off = notes[i].writeDataValue(buf, off);
		}
		
		// Writing happens through note_queue, so the file and log_length change after this method
		// returns.
		appendNoteQueueElement nqe = new appendNoteQueueElement();
		nqe.buf = buf;
		nqe.rpt = this;
		note_queue.enqueue(nqe);
	}

    /**
     * Message IDs indexed directly by the note type code, so their order must follow the
     * NOTE_TYPE_* numbering. The NoUser list below is used when there is no user ID.
     */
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

	/**
	 * Adds one TWG_PROB_NOTES row per note plus a summary row, only when both database logging and
	 * notes-to-database are on. Row index 0 carries the summary message built from the NLS bundle
	 * with the update time and user; rows 1 to n carry the notes. Two notes therefore produce rows
	 * 0, 1 and 2, which share the same timestamp and type.
	 */
	private void accumNotesToDb(Vect accum, int annote_type, long update_time, String user_id, DataValue[] notes) {
		if (!do_rpts_to_db || !do_rpt_notes_to_db) return;
		
		if (user_id == null) user_id = "";

		// Maps the note type to the PROB_NOTES_TYPE token, UPDATED for unknown codes.
		String annote_str = "UPDATED";
		switch (annote_type) {
			case TWGProblemReportConstants.NOTE_TYPE_OPENED: annote_str = "OPENED"; break;
			case TWGProblemReportConstants.NOTE_TYPE_ACKED: annote_str = "ACKED"; break;
			case TWGProblemReportConstants.NOTE_TYPE_RESOLVED: annote_str = "RESOLVED"; break;
			case TWGProblemReportConstants.NOTE_TYPE_CANCELLED: annote_str = "CANCELLED"; break;
			case TWGProblemReportConstants.NOTE_TYPE_REOPENED: annote_str = "REOPENED"; break;
			case TWGProblemReportConstants.NOTE_TYPE_UPDATED: annote_str = "UPDATED"; break;
			case TWGProblemReportConstants.NOTE_TYPE_NOTE_ADDED: annote_str = "ADDNOTE"; break;
			case TWGProblemReportConstants.NOTE_TYPE_OWNER_ASSIGNED: annote_str = "ASSIGNOWNER"; break;
			default: break;
	    }
		String msg_id;
		if (user_id.length() > 0) {
			msg_id = note_msg_id[annote_type];
		} else {
			msg_id = note_msg_id_no_user[annote_type];
		}

		Object[] parms = {new java.util.Date(update_time), user_id};
		String msg = nls_bundle.getString(Locale.getDefault(), msg_id, msg_id);
		String fmtmsg = TWGMessageFormat.format(msg, parms);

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
	 * Builds a line with every current field of the report, plus the previous state when
	 * prev_state is not -1 and the notes unless they are excluded, and passes it to
	 * addUpdateMessage. Like addUpdateMessage, it is synchronized on the class.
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
		for (xx=0; xx<rpt.slot_id.length; xx++) {
			sb.append("SLOT.");
			sb.append(rpt.slot_id[xx]);
			sb.append(':');
			sb.append(rpt.slot_value[xx]);
			sb.append(" ");
		}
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

	
	/**
	 * Formats one update log line as the current time in milliseconds, a colon, the verb, the
	 * problem ID in parentheses and the message, ending in a newline, and queues it on log_queue.
	 * Nothing is queued when no log file is set.
	 */
	private static synchronized void addUpdateMessage(String verb, String id, String msg) {
		if (update_log_filename == null) return;

		StringBuffer sb = new StringBuffer();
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
		// Linear search by slot ID; returns null when the report has no such slot.
		for (int i=0; i<slot_id.length; i++)
			if (slt_id.equals(slot_id[i])) {
				return (slot_value[i]);
			}
		return (null);
	}

	/**
	 * Localized severity name. Unknown codes give an empty string, and a missing bundle entry
	 * surfaces as MissingResourceException.
	 */
	public static String getSeverityNLSString(Locale loc, int sev)
	  throws MissingResourceException {
		MultiLocaleBundle nls = nls_bundle;
		String NLSsev = "";	
  	
		// Get NLS token for severity
	   	switch (sev) {
	   		case TWGProblemReportConstants.PROBLEM_SEVERITY_FATAL:
	   			NLSsev=nls.getString(loc, "ProblemSevFatal");
	   			break;
		  	case TWGProblemReportConstants.PROBLEM_SEVERITY_CRITICAL:
	   			NLSsev=nls.getString(loc, "ProblemSevCritical");
	   			break;
			case TWGProblemReportConstants.PROBLEM_SEVERITY_MINOR:
	   			NLSsev=nls.getString(loc, "ProblemSevMinor");
	   			break;
			case TWGProblemReportConstants.PROBLEM_SEVERITY_WARNING:
	   			NLSsev=nls.getString(loc, "ProblemSevWarning");
	   			break;
			case TWGProblemReportConstants.PROBLEM_SEVERITY_HARMLESS:
	   			NLSsev=nls.getString(loc, "ProblemSevHarmless");
	   			break;
			case TWGProblemReportConstants.PROBLEM_SEVERITY_UNKNOWN:
	   			NLSsev=nls.getString(loc, "ProblemSevUnknown");
	   			break;
		}
		return NLSsev;  	  			
  	}

  	
		/**
		 * Localized state name, with the same empty-string and exception behaviour as
		 * getSeverityNLSString.
		 */
		public static String getStateNLSString(Locale loc, int state)
		  throws MissingResourceException {
			MultiLocaleBundle nls = nls_bundle;
			String NLSState = "";
	  	
			// Get NLS token for state
		   	switch (state) {
				case TWGProblemReportConstants.PROBLEM_STATE_OPEN:
		   			NLSState=nls.getString(loc, "ProblemStateOpen");
		   			break;
				case TWGProblemReportConstants.PROBLEM_STATE_ACKNOWLEDGED:
		   			NLSState=nls.getString(loc, "ProblemStateAck");
		   			break;
				case TWGProblemReportConstants.PROBLEM_STATE_RESOLVED:
		   			NLSState=nls.getString(loc, "ProblemStateResolved");
		   			break;
				case TWGProblemReportConstants.PROBLEM_STATE_CANCELLED:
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
		// Updates, adds or removes one slot and returns the previous value, or null if the slot
		// was new. A null value removes an existing slot by building shorter copies of all three
		// arrays. An existing slot otherwise keeps its label and only takes the new value, and an
		// unknown slot is appended at the end with the given label. Every call marks the report
		// for saving.
		DataValue old_val = null;	
		boolean match = false;
		for (int i = 0; !match && i < slot_id.length; i++) {
			if (slot_id[i].equals(slt_id)) {
				old_val = slot_value[i]; 
				if (slt_val == null) {
					// delete the slot
  				    String [] s_id = new String[slot_id.length-1];
					DataValue [] s_name = new DataValue[slot_id.length-1];
					DataValue [] s_val = new DataValue[slot_id.length-1];
					// Copies the entries before and after index i, so removing b from a, b, c
					// leaves a, c.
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

		setSaveRequired();
		return old_val;
	}

	/**
	 * Event text templates built on first use by sendProblemUpdateEvent and then reused.
	 */
	private static TWGNLSString create_text = null;

	private static TWGNLSString update_text = null;

	private static TWGNLSString deleted_text = null;

	// send a problem report update event 	
	private void sendProblemUpdateEvent(String update_type) {
		// Sends nothing unless SendProblemUpdateEvents is on.
		if (!do_probmgr_events) return;
		
		TWGEventCommand eventCommand;
		
		try {
	    	if (create_text==null) create_text = new TWGNLSString("ProbRptCreatedTextTemplate","com.syrerio.twg.prob_mgr.ProbMgrNLS");
	    	if (update_text==null) update_text = new TWGNLSString("ProbRptUpdatedTextTemplate","com.syrerio.twg.prob_mgr.ProbMgrNLS");
	    	if (deleted_text==null) deleted_text = new TWGNLSString("ProbRptDeletedTextTemplate","com.syrerio.twg.prob_mgr.ProbMgrNLS");
			// The title and problem ID are the two substitution values for the event text
			// template.
			DataValue [] substitute_vars = new DataValue[2];
			substitute_vars[0] = getProblemTitle();
			substitute_vars[1] = new TWGString(getProblemID());
			
			// UPDATED is the default. CREATED and DELETED switch the qualifier, template and
			// keyword, and any other text is sent as an update.
			String [] qual = REPORT_UPDATED_EVENT_QUAL;
			DataValue txt = update_text;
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
						
			// Severity is narrowed to a short for the event.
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
			// Each slot becomes a typed event detail so events can be filtered by slot. The type
			// code selects the matching value class, and unlisted codes fall back to the value's
			// text.
			for (int i=0;i < slt_ids.length;i++) {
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
			// Sent asynchronously; a send failure or interruption is only logged.
			TWGServerServiceNode node = TWGServerServiceNode.GetServiceNode();
			node.SendAsynchCommand(eventCommand);		
		} catch (ServiceNodeException snx) {
      		TWGRas.error(4L, "Error sending problem update events - "+snx);
		} catch (InterruptedException ix) {
      		TWGRas.error(4L, "Error sending problem update events - "+ix);
		}
	}

/**
 * Exposes the manager settings as thirteen ProbMgrCfg.* attributes. Reads return the current
 * static values. A write with the matching DataValue class updates the static field and then
 * rewrites ProbMgr.prop through saveProperties, so initializeParameters picks the change up on its
 * next load.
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
	/**
	 * Type codes parallel to attrib_ids: 2 for the TWGLong periods and size, 4 for the TWGInteger
	 * limit and option, 0 for the filename string, and 10 for the TWGBoolean flags, matching the
	 * classes getAttributeValue returns.
	 */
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
			// An unset log filename is reported as an empty string.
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

	/**
	 * Each ID accepts only its own DataValue class; a mismatch leaves the setting alone and
	 * returns false without saving.
	 */
	public boolean setAttributeValue(String id, DataValue val) {
		boolean done = false;
		if (id.equals("ProbMgrCfg.delCancelledTime")) {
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
				// A blank name turns the update log off; a relative one is placed under the log
				// directory, as in initializeParameters.
				String s = val.toString();
				if (s.trim().length() == 0) {
					update_log_filename = null;
					update_log_filename_str = null;
				} else {
					update_log_filename_str = s.trim();
					update_log_filename = new File(update_log_filename_str);
					if (!update_log_filename.isAbsolute()) {
						// must be relative to the log directory
						update_log_filename = new File(TWGEnvironment.getLogDirectory()+File.separator+update_log_filename_str);
					}
				}
				// if we had an existing log update file, we need to close it so we change over to the new one
				try {
					// Each stream field is cleared before closing, so the log writer opens the new
					// file on its next message.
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
				// Hiding also takes effect at once through ProbMgrExtension.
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
		// Any accepted change rewrites the whole property file.
		if (done) saveProperties();
		return done;
	}

	public int getAttributeType(String id) {
		for (int x=0; x<attrib_types.length; x++) {
			if (id.equals(attrib_ids[x])) return attrib_types[x];
		}
		return 255;
	}

	/**
	 * Writes every setting back into probmgr_prop in the formats initializeParameters reads, then
	 * stores the whole file; a store failure is only logged at debug level.
	 */
	private void saveProperties() {
		probmgr_prop.put("DeleteCancelledProblemsPeriod", millisToString(delete_cancelled_time));
		probmgr_prop.put("DeleteResolvedProblemsPeriod", millisToString(delete_resolved_time));
		probmgr_prop.put("MaxProblemInstances", Integer.toString(max_problem_instances));
		// Any option other than 2 and 0 is written as DROPLOWESTSEV.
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
		// The size is written in whole kilobytes, so 524,288 bytes becomes 512k and any remainder
		// under 1024 is dropped.
		probmgr_prop.put("UpdateLogMaxSize", Long.toString(update_log_filesize/(long)1024)+"k");
		probmgr_prop.put("FullUpdatesToLog", String.valueOf(full_updates_to_log));
		probmgr_prop.put("ExcludeNotesFromLog", String.valueOf(supress_notes_to_log));
		probmgr_prop.put("SendProblemUpdateEvents", String.valueOf(do_probmgr_events));
		probmgr_prop.put("HideProbMgrTask", String.valueOf(hide_probmgr_task));
		probmgr_prop.put("LogProblemsToDatabase", String.valueOf(do_rpts_to_db));
		probmgr_prop.put("IncludeNotesToDatabase", String.valueOf(do_rpt_notes_to_db));
		probmgr_prop.put("LeaveProblemsInDatabaseAfterDelete", String.valueOf(keep_rpts_in_db));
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

/**
 * Sends the collected rows to the database updater as one asynchronous command. Does nothing when
 * database logging is off or the database is not active, so callers may pass a null list while
 * logging is off. Every send failure is ignored.
 */
private static void enqueueRowUpdate(Vect rows) {
	if (!do_rpts_to_db) return; // nothing to do
	if (!TWGDatabase.isActive()) return;
	TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
	cmd.setAutoInventoryUpdateSignal(true);
	for (int i=0; i<rows.size(); i++) {
		cmd.addRow((TWGDbStoreRow) rows.elementAt(i));
	}
	try {
		// The store command travels as the single input parm of an UpdateCmd addressed to
		// TWGDbUpdate.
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

/**
 * Command addressed to TWGDbUpdate with a 1,800,000 ms (thirty-minute) timeout; on completion it
 * only records the return code in the debug log and on standard output.
 */
private static class UpdateCmd extends Command {
	public UpdateCmd(int cc) { super(cc); SetDestinationAddress("TWGDbUpdate"); SetTimeOut(1800000); }
	public void CommandComplete() {
		TWGRas.debug(4L, "TWGClusterMemberObject:AddClusterMemberCmd: Added cluster member with return code : "+this.ReturnCode());
		System.out.println("CommandComplete() : RC = "+this.ReturnCode());
	}
}

  /***************************************************************************/
	
}
