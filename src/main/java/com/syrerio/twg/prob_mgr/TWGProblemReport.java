package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.Vect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Locale;

/**
 * Persistent problem report. Every live instance is kept in all_problems under its problem ID, and
 * the static num_active_problems counts those whose state is not 2 or 3. The console sees a report
 * through the shadow record built by GetShadowRecord.
 */
public class TWGProblemReport extends TWGPersistentObject implements TWGConsoleSpecShadowedObject, TWGGetSetInterface {
	
	private final static String CLASSNAME = "com.syrerio.twg.prob_mgr.TWGProblemReport";
	
	private final static String SHADOWCLASS = "com.syrerio.twg.prob_mgr.TWGConProblemReport";

	private final static String NLSBUNDLE = "com.syrerio.twg.prob_mgr.ProbMgrNLS";
	private static MultiLocaleBundle nls_bundle = new MultiLocaleBundle(NLSBUNDLE);
	
	public static final String[] REPORT_CREATED_EVENT_QUAL = { "ProblemReport", "Created" };
	public static final String[] REPORT_UPDATED_EVENT_QUAL = { "ProblemReport", "Updated" };
	public static final String[] REPORT_DELETED_EVENT_QUAL = { "ProblemReport", "Deleted" };
	private static Locale LOCALE = Locale.getDefault();
	
	/**
	 * Parallel to attrib_types. Index i of each array describes the same attribute, so both arrays
	 * must be reordered or extended together.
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
	 * Layout of the persisted record header. Each field is 4 bytes except the two 8-byte times.
	 * This gives CREATETIME=12, UPDATETIME=20, SEVERITY=28, STATE=32, MOID=44, NUMSLOTS=68,
	 * SLOTVALS=80, and a full header length of 84.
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
	private final static int PREC_OFFSLOTIDS_OFF = (PREC_NUMSLOTS_OFF + 4);
	private final static int PREC_OFFSLOTNAMES_OFF = (PREC_OFFSLOTIDS_OFF + 4);
	private final static int PREC_OFFSLOTVALS_OFF = (PREC_OFFSLOTNAMES_OFF + 4);
	/**
	 * Header length of the first record layout, which ends after the MO name offset (68 bytes).
	 * Records of that length carry no slot fields.
	 */
	private final static int PREC_HDRLEN_001 = (PREC_OFFMONAME_OFF + 4);	//1st version of header length
	/**
	 * Current header length (84). saveData writes this value at offset 0, and the variable-length
	 * data starts right after it.
	 */
	private final static int PREC_HDRLEN = (PREC_OFFSLOTVALS_OFF + 4);
	
	private final static String PRB_FILE_EXTENSION = ".prb";
	
	private String problem_id;
	
	private DataValue problem_title;
	private DataValue problem_type;
	private String[] type_list;
	private long create_time;
	private long last_update_time;
	private int problem_state;
	private int problem_severity;
	private int obj_id;
	private String mo_name;
	private String assigned_user_id;
	private String[] slot_id;
	private DataValue[] slot_name;
	private DataValue[] slot_value;
	
	private long log_length;
	
    private long state_version;
	
	//static vars
	private static HashTbl all_problems = new HashTbl();
	private static CommentedProperties probmgr_prop = new CommentedProperties();
	private static long delete_cancelled_time = 0;
	private static long delete_resolved_time = 0;
	/**
	 * Cap on the number of reports, checked through findProblemReportSlot before a new report is
	 * built.
	 */
	private static int max_problem_instances = 2000;
	
	//how we replace old problems
	private final static int REPLACE_DROPOLDEST = 0;
	private final static int REPLACE_DROPLOWESTSEV = 1;
	private final static int REPLACE_BLOCKNEW = 2;
	/**
	 * Defaults to refusing new reports when no slot is free, rather than evicting an existing one.
	 */
	private static int replace_problem_opt = REPLACE_BLOCKNEW;
	private static int num_active_problems = 0;
	
	private static File annotation_directory = null;
	
	private static File update_log_filename = null;
	private static String update_log_filename_str = null;
	private static long update_log_filesize = (512*1024);
	private static FileOutputStream update_log_fos = null;
	private static OutputStreamWriter update_log_osw = null;
	
	private static boolean full_updates_to_log = false;
	private static boolean supress_notes_to_log = false;
	private static boolean do_probmgr_events = false;
	private static boolean do_rpts_to_db = true;
	private static boolean do_rpt_notes_to_db = false;
	private static boolean keep_rpts_in_db = false;
	private static boolean hide_probmgr_task = false;
	
	private static Configuration config = null;
	
	/**
	 * No-argument form with neutral defaults. It registers nothing in all_problems and does not
	 * change the active count.
	 */
	public TWGProblemReport() {
		log_length = 0;
		problem_id = null;
		problem_title 	= null;
		problem_type 	= null;
		type_list 		= null;
		create_time = System.currentTimeMillis();
		last_update_time = System.currentTimeMillis();
		problem_state = 0;
		problem_severity = 5;
		obj_id = 0;
		assigned_user_id = "";
		mo_name = "";
		slot_id 	= new String[0];
		slot_name 	= new DataValue[0];
		slot_value 	= new DataValue[0];
	}
	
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
		super();

		//make sure we do not violate our replacement policy
		if(!findProblemReportSlot()) {
			//the slot is not available, we need to bail
			throw(new TWGPersistentObjectSaveException());
		}
		
		//If the ID is null, give a generic ID, else check for duplication
		if( (id == null) || (id.length() <= 0) ) {
			Calendar c = Calendar.getInstance();
			StringBuffer mb = new StringBuffer("P:");
			int v = c.get(Calendar.YEAR);
			mb.append(v);
			// Calendar months are zero-based, so add one to get 01-12.
			v = c.get(Calendar.MONTH);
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
			int i = 0;
			StringBuffer t = new StringBuffer();
			t.append(mb);
			t.append(".");
			t.append(i);
			id = t.toString();
			while(all_problems.get(id) != null) {
				i++;
				t = new StringBuffer();
				t.append(mb);
				t.append(".");
				t.append(i);
				id = t.toString();
			}
		} else {
			// A caller-supplied ID must be unique. Unlike a generated ID, it is never adjusted.
			if(all_problems.get(id) != null) {
				throw(new IllegalArgumentException("Problem ID already used"));
			}
		}
		
		//Initialize values
		problem_id = id;
		problem_title 	= title;
		problem_type 	= type;
		log_length = 0;
		// Copied so later changes to the caller's array do not reach this report. A null typelist
		// throws NullPointerException here.
		type_list = new String[typelist.length];
		System.arraycopy(typelist,0,type_list,0,typelist.length);
		problem_severity = sev;
		problem_state = state;
		create_time = System.currentTimeMillis();
		last_update_time = create_time;
		obj_id = moid;
		mo_name = m_o_name;
		// Null or empty slot arrays become empty arrays. Later code indexes slot_name and
		// slot_value by slot_id.length, so all three arrays are expected to have the same length.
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
			assigned_user_id = owner.getName();
		} else {
			assigned_user_id = "";
		}
		
		// Saved before registering, so a save failure leaves the report out of all_problems and
		// out of the active count.
		save();
		all_problems.put(problem_id,this);
		// States 2 and 3 are not counted as active. Delete applies the same test, so the count
		// stays balanced only if problem_state does not move into or out of those states between
		// these points.
		if( (problem_state != 2) && 
			(problem_state != 3) )
				num_active_problems++;
		// A fresh shadow version lets consoles see the new state before the report sets are
		// signalled.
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
		// Mirrors the increment in the constructor.
		if( (problem_state != 2) && 
			(problem_state != 3) ) 
			num_active_problems--;
			
		//notify the report sets
		TWGProblemReportSet.signalProblemReportDelete(this);
		
		// Rows are removed only when reports go to the database and are not meant to be kept
		// there. One delete-only row per table is keyed by report ID and managed object ID, and
		// all five go out in a single queued update.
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
		
		// Called last, after the registry, the report sets and the database have been told.
		super.Delete();
	}
	
	public void Destroy() throws TWGObjectDestroyException {
		try {
			// The annotation file is named after the persistent ID in hex plus ".prb". If the ID
			// is invalid there is no file name, so the step is skipped and destruction continues.
			if(annotation_directory != null) {
				File f = new File(annotation_directory, 
					Integer.toHexString(PersistID()) + PRB_FILE_EXTENSION);
				f.delete();
			}
		} catch(InvalidObjectIDException ioidx) {
		}
		super.Destroy();
	}
	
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
	 * Console record with a fixed 76-byte header. It holds the title offset at 4, create and
	 * update times at 8 and 16, and severity and state at 24 and 28. It holds offsets for user ID
	 * 32, problem ID 36, type 44, MO name 48 and type list 52, with the object ID at 40. Slot
	 * count is at 56, slot ID, name and value offsets at 60, 64 and 68, and log length at 72. Text
	 * is localized to the given locale.
	 */
	public byte[] GetShadowRecord(Locale locale) {
        String titl = problem_title.toNLSString(locale);
		String type = problem_type.toNLSString(locale);
		String ptype = getDottedProblemTypeList();
		String prb_id = problem_id;
		String usr_id = assigned_user_id;
		String mo_nm = mo_name;
		// Each string's compressed Unicode length is counted here. Every string written below must
		// be included, or the writes run past buf.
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
		
		// Each slot adds its ID, its localized name, and one type byte plus the encoded value.
		for(int i=0;i<slot_id.length;i++) {
			slot_n[i] = slt_n[i].toNLSString(locale);
			len += IntelByteBuffer.GetCompUnicodeLength(slt_id[i]) + 1 + slot_v[i].writeDataValueLength() + IntelByteBuffer.GetCompUnicodeLength(slot_n[i]);
		}
		
		byte[] buf = new byte[len];
		
		// The header length is stored at offset 0.
		IntelByteBuffer.WriteLONG(buf,76,0);
		int off = 76;
		IntelByteBuffer.WriteLONG(buf,off,4);
		// Each offset is written before the string it points at, because off then moves past that
		// string.
		off = IntelByteBuffer.WriteCompUnicode(buf,titl,off);
		IntelByteBuffer.WriteLONG(buf,off,44);
		off = IntelByteBuffer.WriteCompUnicode(buf,type,off);
		
		// Fixed-position fields can be written in any order, since they never move off.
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
		IntelByteBuffer.WriteLONG(buf,off,52);
		off = IntelByteBuffer.WriteCompUnicode(buf,ptype,off);
		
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
		// Each value is preceded by a one-byte type tag so the reader can decode it.
		for(int i=0;i<slt_id.length;i++) {
			off = IntelByteBuffer.WriteUCHAR(buf,slot_v[i].getDataValueType(),off);
			off = slot_v[i].writeDataValue(buf,off);
		}
		
		IntelByteBuffer.WriteULONG(buf,log_length,72);
		
        return(buf);
	}
	
	/**
	 * Writes the persisted form under CLASSNAME, after the superclass data. Title, type and slot
	 * names are stored as type-tagged DataValues, not localized text.
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary) 
		throws TWGPersistentObjectSaveException
	{
		super.saveData(dictionary);
		
		// One extra byte is added for the type tag written before the value.
		int title_len = 1 + problem_title.writeDataValueLength();
		int type_len = 1 + problem_type.writeDataValueLength();
		int typelist_len = 0;
		for(int i=0;i<type_list.length;i++) {
			typelist_len += IntelByteBuffer.GetCompUnicodeLength(type_list[i]);
		}
		
		// The buffer size must cover every variable field written below, or the writes overflow
		// buf.
		int len = PREC_HDRLEN + title_len + type_len + typelist_len + 
			IntelByteBuffer.GetCompUnicodeLength(problem_id) + 
			IntelByteBuffer.GetCompUnicodeLength(assigned_user_id);
		for(int i=0;i<slot_id.length;i++) {
			len += IntelByteBuffer.GetCompUnicodeLength(slot_id[i]) + 1 + 
				slot_name[i].writeDataValueLength() + 1 + 
				slot_value[i].writeDataValueLength();
		}
		
		byte[] buf = new byte[len];
		
		IntelByteBuffer.WriteLONG(buf,PREC_HDRLEN,PREC_HDRLEN_OFF);
		int off = PREC_HDRLEN;
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFTITLE_OFF);
		// The stored title length includes the type byte, matching title_len.
		IntelByteBuffer.WriteLONG(buf,title_len,PREC_LENTITLE_OFF);
		off = IntelByteBuffer.WriteUCHAR(buf,problem_title.getDataValueType(),off);
		off = problem_title.writeDataValue(buf,off);
		IntelByteBuffer.WriteLONG(buf,off,PREC_OFFTYPE_OFF);
		IntelByteBuffer.WriteLONG(buf,type_len,PREC_LENTYPE_OFF);
		off = IntelByteBuffer.WriteUCHAR(buf,problem_type.getDataValueType(),off);
		off = problem_type.writeDataValue(buf,off);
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
		IntelByteBuffer.WriteLONG(buf,type_list.length,PREC_CNTTYPELIST_OFF);
		for(int i=0;i<type_list.length;i++) {
			off = IntelByteBuffer.WriteCompUnicode(buf,type_list[i],off);
		}
		// The slot count is stored once, and the ID, name and value sections each hold that many
		// entries in the same order.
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
		
		dictionary.put(CLASSNAME,buf);
	}
	
}
