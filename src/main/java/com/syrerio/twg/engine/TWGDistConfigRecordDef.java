/*
 * Defines a kind of distributed configuration record and registers each definition by its ID
 * string in a shared static table. Each definition stores per-object record data in a BagFile
 * named for it. It also keeps an in-memory table of 16-byte hashcodes keyed by object ID, which is
 * loaded lazily from record 0 of that file and written back after each change. Records belong
 * either to a managed object or to a filter (a group); filter use is counted and subscribed, so
 * membership changes queue agent resyncs. A single static queue serializes agent synchronization,
 * handled one managed object at a time by ProcessAgentSynchronize, which is called back through
 * DistConfigAgentResult.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BagFile;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The persistent form is one byte buffer stored under CLASSNAME in the object dictionary; the
 * static fields below are shared by every definition.
 */
public class TWGDistConfigRecordDef  extends TWGPersistentObject {

    private static final String CLASSNAME = "com.syrerio.twg.engine.TWGDistConfigRecordDef";

    /**
     * Byte offsets of the 32-bit fields in the persisted header; each string offset points past
     * the header into the same buffer, and an NLS bundle offset of 0 marks no bundle.
     */
    private static final int RECDEF_PERS_HDRLEN_OFF = 0;
    private static final int RECDEF_PERS_NAMEOFF_OFF = 4;
    private static final int RECDEF_PERS_NLSRESOFF_OFF = 8;
    private static final int RECDEF_PERS_IDSTRINGOFF_OFF = 12;
	private static final int RECDEF_PERS_FLAGS_OFF = 16;
    private static final int RECDEF_PERS_FNAMEOFF_OFF = 20;
    private static final int RECDEF_PERS_MOCLASSCNT_OFF = 24;
    private static final int RECDEF_PERS_MOCLASSOFF_OFF = 28;
    /**
     * Header length, and also the fixed offset where the name string begins.
     */
    private static final int RECDEF_PERS_HDRLEN = 32;

	private String name;
	private String nlsbundle;
	private String id_string;
	private String fname;
    private File store_file;
	private String[] mo_classnames;
	private int flags;

    /**
     * Bits combined in flags; the full constructor sets FLAGS_AGENT_OWNED_RECORDS together with
     * FLAGS_REFLECT_DATA_TO_AGENTS and clears FLAGS_GROUP_RECORDS_ALLOWED.
     */
    public static final int FLAGS_REFLECT_DATA_TO_AGENTS = 1;
    public static final int FLAGS_PUBLIC_UPDATE_ALLOWED = 2;
    public static final int FLAGS_GROUP_RECORDS_ALLOWED = 4;
	public static final int FLAGS_AGENT_OWNED_RECORDS = 8;

    /**
     * recs maps each object ID (cast to int) that has a stored record to its DCF_records hashcode;
     * rec_mo_ids and rec_grp_ids split those IDs into managed objects and filters.
     */
    private IntKeyTable recs = new IntKeyTable();
    private IntValueSet rec_mo_ids = new IntValueSet();
    private IntValueSet rec_grp_ids = new IntValueSet();
    /**
     * Created by the first openBagFile call and reused after that.
     */
    private BagFile datafile = null;
    /**
     * Set before the table is read, so after the first call readHashcodeTable does not read the
     * file again, even if that first read threw.
     */
    private boolean hashtable_loaded;

    /**
     * Definitions keyed by ID string, filled by SetObjectID and restoreData and read by every
     * static lookup.
     */
    private static Hashtable recdef_list = new Hashtable();

    private static MOListener molistener = new MOListener();

    /**
     * sync_queue holds the persist IDs of managed objects waiting while a synchronization runs;
     * its monitor also guards sync_in_progress and unsup_sync_queue.
     */
    private static IntValueSet sync_queue = new IntValueSet();
    private static IntValueSet unsup_sync_queue = new IntValueSet();
    private static boolean sync_in_progress = false;
    /**
     * filter_activate_sem guards active_filters and the pending activate/deactivate handshake; a
     * pending ID of -1 means nothing is pending.
     */
    private static Object filter_activate_sem = new Object();
    private static boolean filter_activate_done = false;
    private static long pending_activate_filter_id = -1;
    private static boolean filter_deactivate_done = false;
    private static long pending_deactivate_filter_id = -1;
    /**
     * Per-filter use count keyed by filter object ID.
     */
    private static LongKeyTable active_filters = new LongKeyTable();

    /**
     * Change listeners called by distConfigAgentRecordUpdated and distConfigAgentRecordDeleted in
     * the order they were registered.
     */
    private Vect listeners = new Vect();


    /**
     * Leaves mo_classnames and fname null, so restoreData has to fill them before saveData or
     * getRecordStorageFile can work.
     */
    public TWGDistConfigRecordDef() {
		name = "";
		nlsbundle = null;
		id_string = null;
		fname = null;
		mo_classnames = null;
		flags = 0;
		store_file = null;
		hashtable_loaded = false;
    }

    /**
     * Same as the full constructor with agent_owned_records false.
     */
    public TWGDistConfigRecordDef(String id, String[] mo_classes,
				  boolean copy_to_agents, boolean public_record,
				  boolean group_records_allowed,
				  String store_fname)
		throws TWGPersistentObjectSaveException,
		DuplicateObjectIDException
    {
        this(id, mo_classes, copy_to_agents, public_record, group_records_allowed, store_fname, false);
    }

    /**
     * Builds a definition that is not yet registered; it enters recdef_list only once SetObjectID
     * makes it valid. The duplicate-ID check runs last, after all fields are set. Example of the
     * flags: copy_to_agents false, public_record true, group true and agent_owned true give 2|4 =
     * 6, then |(1|8) = 15, then &~4 = 11.
     */
    public TWGDistConfigRecordDef(String id, String[] mo_classes,
				  boolean copy_to_agents, boolean public_record,
				  boolean group_records_allowed,
				  String store_fname,
				  boolean agent_owned_records)
		throws TWGPersistentObjectSaveException,
		DuplicateObjectIDException
    {
	name = "";
	nlsbundle = null;
	id_string = id;

	hashtable_loaded = false;

	// A null class list defaults to TWGManagedObject alone; a non-null list is copied into a new
	// array, so later changes to the caller's array do not reach this object.
	if (mo_classes == null) {
	    mo_classnames = new String[1];
	    mo_classnames[0] = TWGManagedObject.class.getName();
	} else {
            mo_classnames = new String[mo_classes.length];
	    System.arraycopy(mo_classes, 0, mo_classnames, 0, mo_classes.length);
	}
	store_file = null;
	flags = 0;
	if (copy_to_agents) flags |= FLAGS_REFLECT_DATA_TO_AGENTS;
	if (public_record) flags |= FLAGS_PUBLIC_UPDATE_ALLOWED;
	if (group_records_allowed) flags |= FLAGS_GROUP_RECORDS_ALLOWED;
	if (agent_owned_records) {
	    flags |= (FLAGS_REFLECT_DATA_TO_AGENTS | FLAGS_AGENT_OWNED_RECORDS);
	    flags &= ~FLAGS_GROUP_RECORDS_ALLOWED;
	}
	
	// The default store name is the ID plus ".dcf", so "abc" gives "abc.dcf"; getRecordStorageFile
	// resolves it under the data directory.
	if (store_fname == null) {
	    fname = id + ".dcf";
	} else {
	    fname = store_fname;
	}

	if (recdef_list.get(id) != null) {
	    throw new DuplicateObjectIDException("Duplicate config record ID=" + id);
	}
    }


    
    /**
     * Removes the old registry entry while the object is still valid, lets the superclass assign
     * the ID, then registers again if the object is valid. This keeps recdef_list in step with
     * validity. The catch rethrows the exception unchanged.
     */
    public void SetObjectID(long oid)
		throws DuplicateObjectIDException
    {
		if (isValid()  &&  id_string != null) recdef_list.remove(id_string);
		try {
		    super.SetObjectID(oid);
		    if (isValid()  && id_string != null) recdef_list.put(id_string, this);
		} catch (DuplicateObjectIDException doidx) {
		    throw doidx;
		}
    }	



    /**
     * Deletes the record storage file first, then lets the superclass destroy the object.
     */
    public void Destroy()
		throws TWGObjectDestroyException
    {
		File f = getRecordStorageFile();
		if (f != null) {
		    if (f.exists()) {
			f.delete();
		    }
		}

		super.Destroy();
    }

    public void Delete()
    {
		super.Delete();
    }




    /**
     * Serializes into one buffer: the 32-byte header, then the name, the optional NLS bundle, the
     * ID string, the file name, and last every MO class name back to back. The total length is
     * summed first so that one exactly sized array holds every string. Each WriteCompUnicode
     * returns the next free offset, which goes into the header before the following string is
     * written.
     */
    protected void saveData(TWGPersistentObjectDictionary dict)
		throws TWGPersistentObjectSaveException
    {
		int off;
		int len;

		// Example: with no bundle, the buffer length is 32 plus the encoded lengths of name,
		// id_string, each class name and fname.
		len = RECDEF_PERS_HDRLEN;
		len += IntelByteBuffer.GetCompUnicodeLength(name);
		if (nlsbundle != null) len += IntelByteBuffer.GetCompUnicodeLength(nlsbundle);
		if (id_string != null) len += IntelByteBuffer.GetCompUnicodeLength(id_string);
		for (int i = 0; i < mo_classnames.length; i++) {
		    len += IntelByteBuffer.GetCompUnicodeLength(mo_classnames[i]);
		}
		len += IntelByteBuffer.GetCompUnicodeLength(fname);

		byte[] buf = new byte[len];

		IntelByteBuffer.WriteLONG(buf, RECDEF_PERS_HDRLEN, RECDEF_PERS_HDRLEN_OFF);
		// The name starts right after the header, so its offset is 32.
		IntelByteBuffer.WriteLONG(buf, RECDEF_PERS_HDRLEN, RECDEF_PERS_NAMEOFF_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, name, RECDEF_PERS_HDRLEN);
		if (nlsbundle != null) {
		    IntelByteBuffer.WriteLONG(buf, off, RECDEF_PERS_NLSRESOFF_OFF);
		    off = IntelByteBuffer.WriteCompUnicode(buf, nlsbundle, off);
		} else {
		    // No real string can start at 0, because strings begin at 32, so 0 marks a missing
		    // bundle.
		    IntelByteBuffer.WriteLONG(buf, 0, RECDEF_PERS_NLSRESOFF_OFF);
		}
		IntelByteBuffer.WriteLONG(buf, off, RECDEF_PERS_IDSTRINGOFF_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, id_string, off);
		IntelByteBuffer.WriteLONG(buf, off, RECDEF_PERS_FNAMEOFF_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, fname, off);
		IntelByteBuffer.WriteLONG(buf, flags, RECDEF_PERS_FLAGS_OFF);
		IntelByteBuffer.WriteLONG(buf, mo_classnames.length, RECDEF_PERS_MOCLASSCNT_OFF);
		// Class names are written one after another with no per-name offsets; restoreData walks
		// them by adding each encoded length.
		IntelByteBuffer.WriteLONG(buf, off, RECDEF_PERS_MOCLASSOFF_OFF);

		for (int i = 0; i < mo_classnames.length; i++) {
		    off = IntelByteBuffer.WriteCompUnicode(buf, mo_classnames[i], off);
		}
		
		// This class's buffer goes under CLASSNAME, and the superclass then saves its own part
		// into the same dictionary.
		dict.put(CLASSNAME, buf);

		super.saveData(dict);
    }
    
    /**
     * Runs in two passes: with do_references true only the superclass work is done, and the field
     * data is decoded on the other pass. Decoding follows the header offsets written by saveData,
     * and the definition is registered by its ID string.
     */
    protected void restoreData(TWGPersistentObjectDictionary dict, boolean do_references)
		throws TWGPersistentObjectRestoreException
    {
		super.restoreData(dict, do_references);
		
		if (do_references) {
		    return;
		}

		byte[] buf;
		int off;

		buf = dict.get(CLASSNAME);
		if (buf == null) {
		    throw new TWGPersistentObjectRestoreException("Data missing in TWGAssociation.restoreData()");
		}

		name = IntelByteBuffer.ReadCompUnicode(buf, IntelByteBuffer.ReadLONG(buf, RECDEF_PERS_NAMEOFF_OFF));
		off = IntelByteBuffer.ReadLONG(buf, RECDEF_PERS_NLSRESOFF_OFF);
		if (off != 0) {
		    nlsbundle = IntelByteBuffer.ReadCompUnicode(buf, off);
		} else {
		    nlsbundle = null;
		}

		off = IntelByteBuffer.ReadLONG(buf, RECDEF_PERS_IDSTRINGOFF_OFF);
		id_string = IntelByteBuffer.ReadCompUnicode(buf, off);
		// The check comes before the put, so a second definition with the same ID fails to restore
		// and the first one stays registered.
		if (findByIDString(id_string) != null) {
		    throw new TWGPersistentObjectRestoreException("ID string duplicate in TWGDistConfigRecordDef.restoreData");
		}
		recdef_list.put(id_string, this);
		
		off = IntelByteBuffer.ReadLONG(buf, RECDEF_PERS_FNAMEOFF_OFF);
		fname = IntelByteBuffer.ReadCompUnicode(buf, off);

		flags = IntelByteBuffer.ReadLONG(buf, RECDEF_PERS_FLAGS_OFF);

		// The count and the start offset come from the header; each following name begins where
		// the encoded length of the one before it ends.
		mo_classnames = new String[IntelByteBuffer.ReadLONG(buf, RECDEF_PERS_MOCLASSCNT_OFF)];
		off = IntelByteBuffer.ReadLONG(buf, RECDEF_PERS_MOCLASSOFF_OFF);
		for (int i = 0; i < mo_classnames.length; i++) {
		    mo_classnames[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
		    off += IntelByteBuffer.GetCompUnicodeLength(mo_classnames[i]);
		}

    }

    public String getName()
    {
		return getName(Locale.getDefault());
    }

    /**
     * With a bundle set, name serves as the resource key in the shared MultiLocaleBundle for the
     * given locale; if that resource is missing, the raw stored name is returned.
     */
    public String getName(Locale loc)
    {
		if (nlsbundle != null) {
		    try {
				MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(nlsbundle);
				return mlb.getString(loc, name);
			} catch (MissingResourceException mrx) {
		    	// return raw name stored in object
			}
		}
		return name;
    }

    /**
     * Sets a literal name and drops any bundle; setSaveRequired is skipped when the name is
     * unchanged and already literal.
     */
    public void setName(String n)
    {
		if (n.equals(name) && nlsbundle == null) {
		    return;
		}
		name = n;
		nlsbundle = null;
		setSaveRequired();
    }

    /**
     * Returns early only when both the key and the bundle name match; a current null bundle always
     * counts as a change.
     */
    public void setName(String nameid, String namerb)
	// Set name containing ID of string in resources and name of a MultiLocaleBundle containing localized version of string
    {
		if (name.equals(nameid)  &&  nlsbundle != null  &&  nlsbundle.equals(namerb)) {
		    return;
		}
		name = nameid;
		nlsbundle = namerb;
		setSaveRequired();
    }		

	public String getIDString()
	{
		return(id_string);
	}

	public boolean isAgentSyncRecord()
	{
		return ((flags & FLAGS_REFLECT_DATA_TO_AGENTS) != 0);
	}

	public boolean isAgentOwned()
	{
		return ((flags & FLAGS_AGENT_OWNED_RECORDS) != 0);
	}

    public boolean isGroupRecordAllowed()
    {
		return ((flags & FLAGS_GROUP_RECORDS_ALLOWED) != 0);
	}

	/**
	 * Returns null for an unknown ID, which includes a definition that has been built but has no
	 * valid object ID yet.
	 */
	public static TWGDistConfigRecordDef findByIDString(String id)
	{
		return((TWGDistConfigRecordDef)recdef_list.get(id));
	}
	
	/**
	 * Cached after the first call, so a later change of data directory does not move the file.
	 */
	public File getRecordStorageFile()
	{
		if (store_file == null) {
			String pth = TWGEnvironment.getDataDirectory() + File.separator;
			store_file = new File(pth, fname);
		}
		return(store_file);
	}

	/**
	 * Each call requests an open of the shared BagFile and has to be paired with closeBagFile; the
	 * callers in this class do that in finally blocks.
	 */
	public BagFile openBagFile()
		throws IOException
	{
		if (datafile == null) {
			datafile = new BagFile(getRecordStorageFile().getAbsolutePath(), 0, 0x1619ea23, 20, Integer.MAX_VALUE, false, false);			
		}
    	datafile.RequestFileOpen();
    	return(datafile);
	}

	/**
	 * Releases one open request; does nothing when the file was never opened.
	 */
	public void closeBagFile()
		throws IOException
	{
		if (datafile != null) {
	    	datafile.ReleaseFileOpen();
		}
	}

	/**
	 * Default handling for agents without config sync support: reports result 1 straight away,
	 * which makes ProcessAgentSynchronize move on to the next definition.
	 */
	public void handleUnsupportedDistConfigAgent(TWGManagedObject mo,
												 TWGDistConfigRecordHashcode[] recs,
												 DistConfigAgentResult result_listener)
	{
		result_listener.reportDistConfigAgentResult(mo, 1);
	}

	/**
	 * Returns null unless the object has a hashcode entry, still exists and has data in the
	 * BagFile; the record is marked as a group record when the object is a TWGFilter.
	 */
	public TWGDistConfigRecord getRecordForObject(long obj_id)
		throws IOException
	{
		readHashcodeTable();
		DCF_records rec = (DCF_records)recs.FindObject((int)obj_id);
		if (rec == null) return(null);
		TWGObject obj = TWGObject.FindObject(obj_id);
		if (obj == null) return(null);
		BagFile bf = openBagFile();
		try {
			byte[] buf = bf.ReadRecord((int)obj_id);
			if (buf == null) return(null);
			TWGDistConfigRecord dcr = new TWGDistConfigRecord(getIDString(),
															  obj_id,
															  (obj instanceof TWGFilter),
															  buf);
			return(dcr);
		} finally {
			closeBagFile();
		}
	}

	/**
	 * Finds the definition by the hashcode record's ID and reads the raw bytes keyed by its object
	 * ID; an unknown definition or any I/O error, which is logged, gives null.
	 */
	public static byte[] getRecordDataForHashcodeRecord(TWGDistConfigRecordHashcode hcr)
	{
		TWGDistConfigRecordDef def = findByIDString(hcr.getRecordID());
		if (def == null) return(null);
		long obj_id = hcr.getObjectID();
		byte[] recdata;
		recdata = null;
		try {
			BagFile bf;
			bf = def.openBagFile();
			try {
				recdata = bf.ReadRecord((int)obj_id);
			} catch (IOException iox) {
				TWGRas.error(4L,
							 "Error loading record " + obj_id + " for " + hcr.getRecordID());
			} finally {
				def.closeBagFile();
			}
		} catch (IOException iox) {
			TWGRas.error(4L,
						 "Error accessing file for " + hcr.getRecordID());
		}
		return(recdata);
	}

	/**
	 * Checks every ID before touching storage, so one bad ID leaves the file and the table
	 * unchanged. A null rec deletes each object's record. Otherwise the same bytes are stored for
	 * each object, with a hashcode computed per object, because the object ID is one of the hash
	 * inputs.
	 */
	public void setRecordForObjects(long[] obj_ids,
									byte[] rec)
		throws IOException, 
			   InvalidObjectIDException
	{
		TWGObject[] objs;
		objs = new TWGObject[obj_ids.length];
		for (int i = 0; i < obj_ids.length; i++) {
		    objs[i] = TWGObject.FindObject(obj_ids[i]);
		    if (objs[i] == null) {
			throw new InvalidObjectIDException("Bad object ID : " + obj_ids[i]);
		    }
		    if (!(objs[i] instanceof TWGFilter) && !(objs[i] instanceof TWGManagedObject)) {
			throw new InvalidObjectIDException("Bad object ID : " + obj_ids[i]);
		    }
		    // Filters are accepted only when the definition allows group records.
		    if (objs[i] instanceof TWGFilter && !isGroupRecordAllowed()) {
			throw new InvalidObjectIDException("Group object ID not allowed : " + obj_ids[i]);
		    }
		}

		BagFile bf;
		bf = openBagFile();
		readHashcodeTable();
		try {
		    if (rec == null) {
			for (int i = 0; i < obj_ids.length; i++) {
			    recs.RemoveObject((int)obj_ids[i]);
			    bf.DeleteRecord((int)obj_ids[i]);
			    if (objs[i] instanceof TWGFilter) {
				// A resync is queued only for agent-sync definitions whose records are not
				// agent-owned; for a filter this queues every current member.
				if (this.isAgentSyncRecord()  &&  ! this.isAgentOwned()) {
				    TWGDistConfigRecordDef.enqueueGroupRecordSynchronize((TWGFilter)objs[i]);
				}
				// Ends this definition's use of the filter, which can drop its subscription.
				endFilterUse((TWGFilter)objs[i]);
			    } else {
				if (this.isAgentSyncRecord()  &&  ! this.isAgentOwned()) {
				    TWGDistConfigRecordDef.enqueueAgentRecordSynchronize((TWGManagedObject)objs[i]);
				}
				rec_mo_ids.RemoveValue((int)obj_ids[i]);
			    }
			}
		    } else {
				for (int i = 0; i < obj_ids.length; i++) {
				    byte[] hash = TWGDistConfigRecordHashcode.computeHashcode(getIDString(),
																			  rec, 0, rec.length,
																			  obj_ids[i],
																			  this.isAgentOwned());
				    bf.InsertRecord((int)obj_ids[i], rec, rec.length);
				    DCF_records r = new DCF_records(hash);
				    recs.InsertObject((int)obj_ids[i], r);
				    if (objs[i] instanceof TWGFilter) {
				    	// Filter use starts before the resync is queued; startFilterUse can block
				    	// until the filter's membership set is reported.
				    	startFilterUse((TWGFilter)objs[i]);
						if (this.isAgentSyncRecord()  &&  ! this.isAgentOwned()) {
				    		TWGDistConfigRecordDef.enqueueGroupRecordSynchronize((TWGFilter)objs[i]);
						}
				    } else {
						rec_mo_ids.InsertValue((int)obj_ids[i]);
						if (this.isAgentSyncRecord()  &&  ! this.isAgentOwned()) {
				    		TWGDistConfigRecordDef.enqueueAgentRecordSynchronize((TWGManagedObject)objs[i]);
						}
				    }
				}
		    }
		} finally {
			// The table is written even when the loop threw part way, so record 0 matches the
			// records already changed; the nested finally closes the file even if that write
			// fails.
			try {
				writeHashcodeTable();
			} finally {
		    	closeBagFile();
			}
		}

		return;
    }

	/**
	 * Applies one received TWGDistConfigRecord: null data deletes the record, and otherwise the
	 * data and its supplied hashcode are stored as they are. Checks, filter tracking and resync
	 * rules are the same as in setRecordForObjects.
	 */
	public static void setRecord(TWGDistConfigRecord rec)
		throws IOException, 
			   InvalidObjectIDException
	{
		if (TWGRas.isTraceENGINE) TWGRas.entryH(4L, "TWGDistConfigRecordDef.setRecord:  record id=" + rec.getRecordID());
		TWGDistConfigRecordDef def;
		def = (TWGDistConfigRecordDef)recdef_list.get(rec.getRecordID());
		if (def == null) {
			throw new InvalidObjectIDException("Bad record ID : " + rec.getRecordID());
		}
		def.readHashcodeTable();
		TWGObject obj;
		obj = TWGObject.FindObject(rec.getObjectID());
		if (obj == null) {
		    throw new InvalidObjectIDException("Bad object ID : " + rec.getObjectID());
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Bad object ID : " + rec.getObjectID());
		}
		if (obj instanceof TWGFilter && !def.isGroupRecordAllowed()) {
		    throw new InvalidObjectIDException("Group object ID not allowed : " + rec.getObjectID());
		}

		byte[] buf = rec.getRecordData();
		byte[] hash = rec.getHashcode();

		BagFile bf = def.openBagFile();
		try {
		    int id = (int) rec.getObjectID();
		    if (buf == null) {
				if (TWGRas.isTraceENGINE) TWGRas.debugH(4L, "TWGDistConfigRecordDef.setRecord:  handling delete case");
				def.recs.RemoveObject(id);
				bf.DeleteRecord(id);
				if (obj instanceof TWGFilter) {
				   	if (def.isAgentSyncRecord()  &&  ! def.isAgentOwned()) {
				    	TWGDistConfigRecordDef.enqueueGroupRecordSynchronize((TWGFilter) obj);
		    		}
					def.endFilterUse((TWGFilter) obj);
				} else {
				    if (def.isAgentSyncRecord()  &&  ! def.isAgentOwned()) {
				    	TWGDistConfigRecordDef.enqueueAgentRecordSynchronize((TWGManagedObject) obj);
				    }
				    def.rec_mo_ids.RemoveValue(id);
				}
		    } else {
				if (TWGRas.isTraceENGINE) TWGRas.debugH(4L, "TWGDistConfigRecordDef.setRecord:  handling update case");
				bf.InsertRecord(id, buf, buf.length);
				DCF_records r = new DCF_records(hash);
				def.recs.InsertObject(id, r);
				if (obj instanceof TWGFilter) {
					def.startFilterUse((TWGFilter) obj);
					if (def.isAgentSyncRecord()  &&  ! def.isAgentOwned()) {
						TWGDistConfigRecordDef.enqueueGroupRecordSynchronize((TWGFilter) obj);
				    }
				} else {
				    def.rec_mo_ids.InsertValue(id);
				    if (def.isAgentSyncRecord()  &&  ! def.isAgentOwned()) {
						TWGDistConfigRecordDef.enqueueAgentRecordSynchronize((TWGManagedObject) obj);
				    }
				}
		    }
		} finally {
			try {
				def.writeHashcodeTable();
			} finally {
				def.closeBagFile();
			}
		}
		return;		
    }
	
	/**
	 * Returns null when the table cannot be loaded, but throws when the object has no entry or no
	 * longer exists.
	 */
	public TWGDistConfigRecordHashcode getRecordHashcodeForObject(long obj_id)
		throws InvalidObjectIDException
	{
		try {
			readHashcodeTable();
		} catch (IOException iox) {
			TWGRas.error(4L, "Error loadding hashcode table");
			return(null);
		}
		DCF_records r = (DCF_records)recs.FindObject((int)obj_id);
		if (r == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		TWGObject obj = TWGObject.FindObject(obj_id);
		if (obj == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Invalid object ID : " + obj_id);
		}
		TWGDistConfigRecordHashcode rhash;
		rhash = new TWGDistConfigRecordHashcode(getIDString(),
												obj_id,
												(obj instanceof TWGFilter),
												isAgentOwned());
		rhash.setHashcode(r.hashcode);
		return(rhash);
	}

	/**
	 * XORs the 16-byte hashcodes of the object's own record and of every group record whose filter
	 * now contains the object, across all definitions (only agent-sync ones when only_agt_recs is
	 * set). Because of XOR, the result does not depend on enumeration order. Example: hashes whose
	 * first bytes are 0x0F and 0x3C give 0x33 in byte 0.
	 */
	static public byte[] getCompositeHashcodeForObject(long obj_id, boolean only_agt_recs)
		throws InvalidObjectIDException
	{
		TWGObject obj = TWGObject.FindObject(obj_id);
		if (obj == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Bad object ID : " + obj_id);
		}
		byte[] val = new byte[16];
		Enumeration enumeration = recdef_list.elements();
		while (enumeration.hasMoreElements()) {
			TWGDistConfigRecordDef def = (TWGDistConfigRecordDef)enumeration.nextElement();
			// A definition whose table fails to load is logged and skipped, so it does not fail
			// the whole composite.
			if (only_agt_recs && !def.isAgentSyncRecord()) continue;
			try {
				def.readHashcodeTable();
			} catch (IOException iox) {
				TWGRas.error(4L, "Error initializing hashcode table");
				continue;
			}
			DCF_records r = (DCF_records)def.recs.FindObject((int)obj_id);
			if (r != null) {
				for (int i = 0; i < 16; i++) {
					val[i] = (byte)(val[i] ^ r.hashcode[i]);
				}
			}

			// Need to examine which group records this object is in for any changes.
			for (int ii = 0; ii < def.rec_grp_ids.Length(); ii++) {
				int grp_id = def.rec_grp_ids.GetValue(ii);
				TWGObject o = TWGObject.FindObject(grp_id);
				if (o == null) continue;
				if (o instanceof TWGFilter) {
					TWGManagedObjectSet mos = ((TWGFilter)o).getManagedObjectSet();
					if (mos != null) {
						if (mos.getValueSet().Find((int)obj_id) != -1) {
							r = (DCF_records)def.recs.FindObject(grp_id);
							if (r != null) {
								for (int i = 0; i < 16; i++) {
									val[i] = (byte)(val[i] ^ r.hashcode[i]);
								}
							}
						}
					}
				}
			}
		}
		return(val);
	}

	/**
	 * Covers only agent-sync definitions.
	 */
	static public byte[] getCompositeHashcodeForObject(long obj_id)
		throws InvalidObjectIDException
	{
		return(getCompositeHashcodeForObject(obj_id, true));
	}

	/**
	 * Gathers getHashcodesForObject from each definition in turn; a definition whose table fails
	 * to load is logged and skipped.
	 */
	static public TWGDistConfigRecordHashcode[] getAllHashcodesForObject(long obj_id, boolean only_agt_sync)
		throws InvalidObjectIDException
	{
		TWGObject obj = TWGObject.FindObject(obj_id);
		if (obj == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Bad object ID : " + obj_id);
		}
		Vect result = new Vect();
		Enumeration enumeration = recdef_list.elements();
		while (enumeration.hasMoreElements()) {
			TWGDistConfigRecordDef def = (TWGDistConfigRecordDef)enumeration.nextElement();
			if (only_agt_sync && !def.isAgentSyncRecord()) continue;
			try {
				def.readHashcodeTable();
			} catch (IOException iox) {
				TWGRas.error(4L, "Error initializing hashcode table");
				continue;
			}
			TWGDistConfigRecordHashcode[] r;
			r = def.getHashcodesForObject(obj_id);
			if (r != null) {
				for (int i = 0; i < r.length; i++) {
					result.addElement(r[i]);
				}
			}
		}
		TWGDistConfigRecordHashcode[] rslt;
		rslt = new TWGDistConfigRecordHashcode[result.size()];
		for (int i = 0; i < result.size(); i++) {
			rslt[i] = (TWGDistConfigRecordHashcode)result.elementAt(i);
		}
		return(rslt);
    }

	static public TWGDistConfigRecordHashcode[] getAllHashcodesForObject(long obj_id)
		throws InvalidObjectIDException
	{
		return(getAllHashcodesForObject(obj_id, true));
	}
	
	/**
	 * Returns the object's own hashcode, if it has one, then one group hashcode for each filter in
	 * rec_grp_ids whose membership set contains the object. Group entries carry the filter ID, not
	 * obj_id. A table load failure gives an empty array.
	 */
	public TWGDistConfigRecordHashcode[] getHashcodesForObject(long obj_id)
		throws InvalidObjectIDException
	{
		TWGObject obj;
		obj = TWGObject.FindObject(obj_id);
		if (obj == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Bad object ID : " + obj_id);
		}
		Vect result = new Vect();

		try {
			readHashcodeTable();
		} catch (IOException iox) {
			TWGRas.error(4L, "Error initializing hashcode table");
			return(new TWGDistConfigRecordHashcode[0]);
		}

		DCF_records r;
		r = (DCF_records)recs.FindObject((int)obj_id);
		if (r != null) {
			TWGDistConfigRecordHashcode rhash;
			rhash = new TWGDistConfigRecordHashcode(getIDString(),
													obj_id,
													(obj instanceof TWGFilter),
													isAgentOwned());
			rhash.setHashcode(r.hashcode);
			result.addElement(rhash);
		}

		// Filters that no longer exist or are not TWGFilter are skipped.
		for (int ii = 0; ii < this.rec_grp_ids.Length(); ii++) {
			int grp_id = this.rec_grp_ids.GetValue(ii);
			TWGObject o = TWGObject.FindObject(grp_id);
			if (o == null) continue;
			if (o instanceof TWGFilter) {
				TWGManagedObjectSet mos = ((TWGFilter)o).getManagedObjectSet();
					if (mos != null) {
						if (mos.getValueSet().Find((int)obj_id) != -1) {
							r = (DCF_records)recs.FindObject(grp_id);
							if (r != null) {
								TWGDistConfigRecordHashcode rhash;
								rhash = new TWGDistConfigRecordHashcode(getIDString(),
																		grp_id,
																		true,
																		isAgentOwned());
								rhash.setHashcode(r.hashcode);
								result.addElement(rhash);
							}
						}
					}
				}
			}
		TWGDistConfigRecordHashcode[] rslt;
		rslt = new TWGDistConfigRecordHashcode[result.size()];
		for (int i = 0; i < result.size(); i++) {
			rslt[i] = (TWGDistConfigRecordHashcode)result.elementAt(i);
		}
		return(rslt);
    }

	/**
	 * Unlike getAllHashcodesForObject, an IOException from any definition propagates and ends the
	 * whole call.
	 */
	static public TWGDistConfigRecord[] getAllRecordsForObject(long obj_id, boolean only_agt_sync)
		throws InvalidObjectIDException, IOException
	{
		TWGObject obj = TWGObject.FindObject(obj_id);
		if (obj == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Bad object ID : " + obj_id);
		}
		Vect result = new Vect();
		Enumeration enumeration = recdef_list.elements();
		while (enumeration.hasMoreElements()) {
			TWGDistConfigRecordDef def = (TWGDistConfigRecordDef)enumeration.nextElement();
			if (only_agt_sync && !def.isAgentSyncRecord()) continue;
			TWGDistConfigRecord[] r;
			r = def.getRecordsForObject(obj_id);
			for (int i = 0; i < r.length; i++) {
				result.addElement(r[i]);
			}
		}
		TWGDistConfigRecord[] rslt;
		rslt = new TWGDistConfigRecord[result.size()];
		for (int i = 0; i < result.size(); i++) {
			rslt[i] = (TWGDistConfigRecord)result.elementAt(i);
		}
		return(rslt);
    }

	static public TWGDistConfigRecord[] getAllRecordsForObject(long obj_id)
		throws InvalidObjectIDException, IOException
	{
		return(getAllRecordsForObject(obj_id, true));
	}
	
	/**
	 * Picks records the same way as getHashcodesForObject but reads each record's bytes; an entry
	 * whose BagFile record is null is left out.
	 */
	public TWGDistConfigRecord[] getRecordsForObject(long obj_id)
		throws InvalidObjectIDException, IOException
	{
		TWGObject obj;
		obj = TWGObject.FindObject(obj_id);
		if (obj == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Bad object ID : " + obj_id);
		}
		readHashcodeTable();

		DCF_records r;
		r = (DCF_records)recs.FindObject((int)obj_id);
		// The file is opened only when there is something to read, so an object with no records
		// never touches it, and the finally block closes it only if it was opened.
		BagFile bf = null;
		Vect result = new Vect();
		try {
			if (r != null) {
				bf = openBagFile();
				byte[] val = bf.ReadRecord((int)obj_id);
				if (val != null) {
					TWGDistConfigRecord rrec;
					rrec = new TWGDistConfigRecord(getIDString(),
												   obj_id,
												   (obj instanceof TWGFilter),
												   val);
					result.addElement(rrec);
				}
			}

			for (int ii = 0; ii < this.rec_grp_ids.Length(); ii++) {
				int grp_id = this.rec_grp_ids.GetValue(ii);
				TWGObject o = TWGObject.FindObject(grp_id);
				if (o == null) continue;
				if (o instanceof TWGFilter) {
					TWGManagedObjectSet mos = ((TWGFilter)o).getManagedObjectSet();
					if (mos != null) {
						if (mos.getValueSet().Find((int)obj_id) != -1) {
							r = (DCF_records)recs.FindObject(grp_id);
							if (r != null) {
								if (bf == null) bf = openBagFile();
								byte[] val = bf.ReadRecord(grp_id);
								if (val != null) {
									TWGDistConfigRecord rrec;
									rrec = new TWGDistConfigRecord(getIDString(),
											grp_id,
											true,
											val);
									result.addElement(rrec);
								}
							}
						}
					}
				}
			}
		} finally {
			if (bf != null) {
				closeBagFile();
				bf = null;
			}
		}

		TWGDistConfigRecord[] rslt;
		rslt = new TWGDistConfigRecord[result.size()];
		for (int i = 0; i < result.size(); i++) {
			rslt[i] = (TWGDistConfigRecord)result.elementAt(i);
		}
		return(rslt);
    }

	/**
	 * Removes the object's record from every definition, not only agent-sync ones, and writes each
	 * table back. The resync and the filter or managed-object tracking change run for each
	 * definition whether or not it held a record for this object.
	 */
	static public void deleteAllRecordsForObject(long obj_id)
		throws IOException, InvalidObjectIDException
	{
		TWGObject obj = TWGObject.FindObject(obj_id);
		if (obj == null) {
			throw new InvalidObjectIDException("Invalid object ID: " + obj_id);
		}
		if (!(obj instanceof TWGFilter) && !(obj instanceof TWGManagedObject)) {
		    throw new InvalidObjectIDException("Bad object ID : " + obj_id);
		}
		Vect result = new Vect();
		Enumeration enumeration = recdef_list.elements();
		while (enumeration.hasMoreElements()) {
			TWGDistConfigRecordDef def = (TWGDistConfigRecordDef)enumeration.nextElement();
			def.readHashcodeTable();
			def.recs.RemoveObject((int)obj_id);
			if (obj instanceof TWGFilter) {
				if (def.isAgentSyncRecord()  &&  ! def.isAgentOwned()) {
			    	TWGDistConfigRecordDef.enqueueGroupRecordSynchronize((TWGFilter)obj);
			    }
				def.endFilterUse((TWGFilter)obj);
			} else {
				if (def.isAgentSyncRecord()  &&  ! def.isAgentOwned()) {
			    	TWGDistConfigRecordDef.enqueueAgentRecordSynchronize((TWGManagedObject)obj);
				}
				def.rec_mo_ids.RemoveValue((int)obj_id);
			}
			BagFile bf = def.openBagFile();
			try {
				bf.DeleteRecord((int)obj_id);
				def.writeHashcodeTable();
			} finally {
				def.closeBagFile();
			}
		}
	}

	/**
	 * Record 0 of the BagFile holds the table: a 4-byte count, then 20-byte entries, each a 4-byte
	 * object ID and a 16-byte hashcode. Entries for objects that are gone or of another type are
	 * dropped and their data records deleted. Live filters are activated again through
	 * startFilterUse.
	 */
	private void readHashcodeTable()
		throws IOException
	{
		if (this.hashtable_loaded) return;
		hashtable_loaded = true;
		BagFile bf = openBagFile();
		recs.EmptyTable();
		try {
			// The first call, with a null buffer, gets the length that sizes the second read; a
			// negative value returns with the table left empty.
			int len = bf.ReadRecord(0L, null, 0);
			if (len < 0) return;
			byte[] buf = new byte[len];
			bf.ReadRecord(0L, buf, len);
			int cnt = IntelByteBuffer.ReadLONG(buf, 0);
			// The count is capped at the number of entries the record can hold. Example: len 50
			// allows (50 - 4) / 20 = 2 entries even when the stored count is 5.
			if (cnt > ((len - 4) / 20)) cnt = (len - 4) / 20;
			for (int ii = 0; ii < cnt; ii++) {
				// Entry ii has its key at 4 + 20*ii and its hashcode at 8 + 20*ii, so entry 2 sits
				// at 44 and 48.
				int k = IntelByteBuffer.ReadLONG(buf, 4 + 20 * ii);
				TWGObject obj = TWGObject.FindObject(k);
				boolean is_valid = false;
				boolean do_filter_start = false;

				if (obj != null) {
					if (obj instanceof TWGFilter) {
						do_filter_start = true;
						is_valid = true;
					} else  if (obj instanceof TWGManagedObject) {
						rec_mo_ids.InsertValue(k);
						is_valid = true;
					}
				}

				if (is_valid) {
					DCF_records r = new DCF_records(IntelByteBuffer.ReadCHARArray(buf, 8 + 20 * ii, 16));
					recs.InsertObject(k, r);
					if (do_filter_start) {
						startFilterUse((TWGFilter) obj);
					}
				} else {
					// The stale data record is deleted here, while the table in record 0 changes
					// only on the next writeHashcodeTable.
					bf.DeleteRecord(k);
				}
			}

		} finally {
			closeBagFile();
		}
    }

	/**
	 * Writes the whole in-memory table back to record 0 in the layout readHashcodeTable expects.
	 * Example: 3 entries take 4 + 20*3 = 64 bytes.
	 */
	private void writeHashcodeTable()
		throws IOException
	{
		BagFile bf = openBagFile();
		try {
			int[] keys = recs.GetAllKeys();
			int cnt = keys.length;
			int len = 4 + 20*cnt;
			byte[] buf = new byte[len];
			IntelByteBuffer.WriteLONG(buf, cnt, 0);
			for (int ii = 0; ii < cnt; ii++) {
				IntelByteBuffer.WriteLONG(buf, keys[ii], 4 + 20 * ii);
				DCF_records r = (DCF_records)recs.FindObject(keys[ii]);
				IntelByteBuffer.WriteCHARArray(buf, r.hashcode, 8 + 20 * ii);
			}
			bf.InsertRecord(0L, buf, len);
		} finally {
			closeBagFile();
		}		
	}
	
	/**
	 * Creates three test definitions when they are missing, swallowing save and duplicate errors.
	 * Every registered definition then loads its table, which also activates filters that have
	 * group records. Last, the lifecycle listener is registered so that destroyed managed objects
	 * lose their records.
	 */
	static void initializeDistConfigManager()
	{
		TWGDistConfigRecordDef rec;
		rec = TWGDistConfigRecordDef.findByIDString("test.block.id");
		if (rec == null) {
			try {
				// The three differ in flags: this one is copied to agents and allows group
				// records, the next stays on the server, and the third is agent-owned, which
				// forces agent sync and turns off group records.
				rec = new TWGDistConfigRecordDef("test.block.id", null, true, false, true, "testblock.dcf");
				rec.save();
			} catch (TWGPersistentObjectSaveException posx) {
			} catch (DuplicateObjectIDException doidx) {
			}

		}
		rec = TWGDistConfigRecordDef.findByIDString("test.block.id.server");
		if (rec == null) {
			try {
				rec = new TWGDistConfigRecordDef("test.block.id.server", null, false, false, true, "testblocksrv.dcf");
				rec.save();
			} catch (TWGPersistentObjectSaveException posx) {
			} catch (DuplicateObjectIDException doidx) {
			}

		}
		rec = TWGDistConfigRecordDef.findByIDString("test.block.id.agent");
		if (rec == null) {
			try {
				rec = new TWGDistConfigRecordDef("test.block.id.agent", null, true, false, false, "testblockagt.dcf", true);
				rec.save();
			} catch (TWGPersistentObjectSaveException posx) {
			} catch (DuplicateObjectIDException doidx) {
			}

		}
		Enumeration enumeration = recdef_list.elements();
		while (enumeration.hasMoreElements()) {
			TWGDistConfigRecordDef def = (TWGDistConfigRecordDef) enumeration.nextElement();
			try {
				def.readHashcodeTable();
			} catch (IOException iox) {
				TWGRas.error(4L, "Error loading hash table for " + def.getIDString());
			}
		}

		TWGManagedObject.RegisterLifeCycleListener(molistener);
		
		return;
	}

	/**
	 * Only unregisters the lifecycle listener; filter subscriptions and the sync queues stay as
	 * they are.
	 */
	static void terminateDistConfigManager()
	{
		TWGManagedObject.UnregisterLifeCycleListener(molistener);
		return;
	}

	/**
	 * Starts a synchronization at once when none is running; otherwise the persist ID waits in
	 * sync_queue for synchronizeDone. The start runs outside the monitor, so the queue lock is not
	 * held while the synchronization calls out.
	 */
	public static void enqueueAgentRecordSynchronize(TWGManagedObject mo)
	{
		boolean do_start = false;
		int moid = 0;
		try {
			moid = mo.PersistID();
		} catch (InvalidObjectIDException ioidx) {
			TWGRas.error(4L, "Invalid object ID");
			return;
		}

		if (TWGRas.isTraceENGINE) TWGRas.debugH(4L, "TWGDistConfigRecordDef.enqueueAgentRecordSynchronize:  moid name=" + mo.getName());
		synchronized (sync_queue) {
			if (sync_in_progress) {
				if (TWGRas.isTraceENGINE) TWGRas.debugH(4L, "TWGDistConfigRecordDef.enqueueAgentRecordSynchronize:  sync already in progress");
				sync_queue.InsertValue(moid);
			} else {
				if (TWGRas.isTraceENGINE) TWGRas.debugH(4L, "TWGDistConfigRecordDef.enqueueAgentRecordSynchronize:  need a new sync");
				sync_in_progress = true;
				do_start = true;
			}
		    
		}
		if (do_start) {
		    ProcessAgentSynchronize sync;
		    sync = new ProcessAgentSynchronize(moid);
		    sync.startSynchronize();
		}
		return;
	}

	/**
	 * Queues a resync for each current member of the filter's membership set; a filter with an
	 * invalid ID or no set queues nothing.
	 */
	public static void enqueueGroupRecordSynchronize(TWGFilter flt)
	{
		long flt_id = 0;
		try {
			flt_id = flt.ObjectID();
		} catch (InvalidObjectIDException ioidx) {
			return;
		}

		TWGManagedObjectSet mos = flt.getManagedObjectSet();
		if (mos != null) {
		    if (TWGRas.isTraceENGINE) TWGRas.debugH(4L, "TWGDistConfigRecordDef.enqueueGroupRecordSynchronize:  found group moids");
			IntValueSet obj_ids = mos.getValueSet();
			if (obj_ids != null) {
				for (int i = 0; i < obj_ids.Length(); i++) {
					int moid = obj_ids.GetValue(i);
					TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moid);
					if (mo != null) TWGDistConfigRecordDef.enqueueAgentRecordSynchronize(mo);
				}
			}
		}

		return;
	}

	/**
	 * Works like enqueueAgentRecordSynchronize but goes straight to the per-definition unsupported
	 * path; waiting IDs go to unsup_sync_queue, which is served only once sync_queue is empty.
	 */
	public static void enqueueUnsupportedAgentRecordSynchronize(TWGManagedObject mo)
	{
		boolean do_start = false;
		int moid = 0;
		try {
			moid = mo.PersistID();
		} catch (InvalidObjectIDException ioidx) {
			TWGRas.error(4L, "Invalid object ID");
			return;
		}

		synchronized (sync_queue) {
		    if (sync_in_progress) {
				unsup_sync_queue.InsertValue(moid);
		    } else {
				sync_in_progress = true;
				do_start = true;
		    }
		}
		if (do_start) {
		    ProcessAgentSynchronize sync;
		    sync = new ProcessAgentSynchronize(moid);
		    sync.startUnsupportedSynchronize();
		}
		return;
	}

	/**
	 * Removes the destroyed filter's group records from every definition and logs failures instead
	 * of throwing them.
	 */
	static void filterDestroyedNotification(TWGFilter flt)
	{
        try {
            TWGDistConfigRecordDef.deleteAllRecordsForObject(flt.ObjectID());
    	} catch (IOException iox) {
    	    TWGRas.error(4L, "Error cleaning up filter data - " + iox);
        } catch (InvalidObjectIDException ioidx) {
    	    TWGRas.error(4L, "Error cleaning up filter data - " + ioidx);
        }
        return;
	}

    /**
     * The first use subscribes the listener and, if the membership set is not valid yet, blocks
     * until filterMOSChangeNotify reports completion. When the set is already valid, its members
     * are synced directly. Only one activation can be pending at a time; a later first use waits
     * until the pending one has completed.
     */
    private static void doFilterActivate(TWGFilter flt)
    {
		long flt_id = 0;
		try {
			flt_id = flt.ObjectID();
		} catch (InvalidObjectIDException ioidx) {
			TWGRas.error(4L, "Invalid object ID in " + flt.getName());
			return;
		}

		// The count changes under the monitor; only a filter's first use subscribes.
		synchronized (filter_activate_sem) {
			Integer cnt = (Integer)active_filters.FindObject(flt_id);
			if (cnt != null) {
				active_filters.InsertObject(flt_id, new Integer(cnt.intValue() + 1));
			} else {
				active_filters.InsertObject(flt_id, new Integer(1));
				// Waiting releases the monitor, which lets completeFilterActivate clear another
				// filter's pending activation.
				try {
					while (pending_activate_filter_id != -1) filter_activate_sem.wait();
				} catch (InterruptedException ix) {
				}
				filter_activate_done = false;
				pending_activate_filter_id = flt_id;
				// When the completing notification arrives during subscribeToFilter,
				// filter_activate_done is already true and no wait happens.
				flt.subscribeToFilter(molistener);
				if (!filter_activate_done && !flt.isManagedObjectSetValid()) {
					try {
						while (pending_activate_filter_id == flt_id) filter_activate_sem.wait();
					} catch (InterruptedException ix) {
					}
				} else {
					// Direct path: queues a resync for each current member.
					TWGManagedObjectSet mos = flt.getManagedObjectSet();
					if (mos != null) {
						IntValueSet set = mos.getValueSet();
						for (int ii = 0; ii < set.Length(); ii++) {
							TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(set.GetValue(ii));
							if (mo != null) TWGDistConfigRecordDef.enqueueAgentRecordSynchronize(mo);
						}
					}
				}
			}
		}
    }

    /**
     * Called on each membership notification; returns true only for the filter whose activation is
     * pending, clearing it and waking waiters, so that notification is taken as the activation
     * result.
     */
    private static boolean completeFilterActivate(TWGFilter flt)
    {
    	long flt_id = 0;
    	boolean completed = false;
    	try {
    		flt_id = flt.ObjectID();
    	} catch (InvalidObjectIDException ioidx) {
    		TWGRas.error(4L, "Invalid object ID in " + flt.getName());
    		return(false);
    	}

		synchronized (filter_activate_sem) {
			if (flt_id == pending_activate_filter_id) {
		    	pending_activate_filter_id = -1;
		    	filter_activate_done = true;
		    	filter_activate_sem.notifyAll();
		    	completed = true;
			}		    
		}
		return(completed);
    }

    /**
     * Lowers the use count; a call that finds the count at 0 or below removes the entry,
     * unsubscribes and waits until filterSubscribeEnded confirms. Example: after one activation
     * the count is 1, the next deactivation stores 0, and a further one unsubscribes.
     */
    private static void doFilterDeactivate(TWGFilter flt)
    {
		long flt_id = 0;
		try {
			flt_id = flt.ObjectID();
		} catch (InvalidObjectIDException ioidx) {
			TWGRas.error(4L, "Invalid object ID in " + flt.getName());
			return;
		}

		synchronized (filter_activate_sem) {
			Integer cnt = (Integer)active_filters.FindObject(flt_id);
			if (cnt != null) {
				if (cnt.intValue() <= 0) {
					active_filters.RemoveObject(flt_id);
					filter_deactivate_done = false;
					pending_deactivate_filter_id = flt_id;
					flt.unsubscribeFromFilter(molistener);
					if (!filter_deactivate_done) {
						try {
							while (!filter_deactivate_done) filter_activate_sem.wait();
						} catch (InterruptedException ix) {
						}
					}
				} else {
					active_filters.InsertObject(flt_id, new Integer(cnt.intValue() - 1));
				}	    
			}		    
		}
    }
	
    /**
     * Matches the pending deactivation by filter ID, sets the done flag and wakes the waiter;
     * returns false for any other filter.
     */
    private static boolean completeFilterDeactivate(TWGFilter flt)
    {
		long flt_id = 0;
		boolean completed = false;
		try {
			flt_id = flt.ObjectID();
		} catch (InvalidObjectIDException ioidx) {
			TWGRas.error(4L, "Invalid object ID in " + flt.getName());
			return(completed);
		}
		synchronized (filter_activate_sem) {
			if (flt_id == pending_deactivate_filter_id) {
		    	pending_deactivate_filter_id = -1;
		    	filter_deactivate_done = true;
				filter_activate_sem.notifyAll();
		    	completed = true;
			}		    
		}
		return(completed);
    }

    /**
     * Calls doFilterActivate only when InsertValue on rec_grp_ids returns true; an invalid persist
     * ID is logged and nothing changes.
     */
    private void startFilterUse(TWGFilter flt)
    {
	try {
	    int flt_id = flt.PersistID();
	    if (rec_grp_ids.InsertValue(flt_id)) {
		doFilterActivate(flt);
	    }
	} catch (InvalidObjectIDException ioidx) {
	    TWGRas.error(4L, "Invalid filter object ID");
	}
    }

    /**
     * Calls doFilterDeactivate only when RemoveValue on rec_grp_ids returns true.
     */
    private void endFilterUse(TWGFilter flt)
    {
	try {
	    int flt_id = flt.PersistID();
	    if (rec_grp_ids.RemoveValue(flt_id)) {
		doFilterDeactivate(flt);
	    }
	} catch (InvalidObjectIDException ioidx) {
	    TWGRas.error(4L, "Invalid filter object ID");
	}
    }

	/**
	 * Passes an update reported by an agent to each registered listener in order.
	 */
	public void distConfigAgentRecordUpdated(TWGManagedObject mo, long obj_id) {
		for (int i = 0; i < this.listeners.size(); i++) {
			TWGDistConfigRecordChangeListener list = (TWGDistConfigRecordChangeListener)this.listeners.elementAt(i);
			list.distConfigAgentRecordUpdated(mo, obj_id);
		}
    }

	/**
	 * Passes a deletion reported by an agent to each registered listener in order.
	 */
	public void distConfigAgentRecordDeleted(TWGManagedObject mo, long obj_id) {
		for (int i = 0; i < this.listeners.size(); i++) {
			TWGDistConfigRecordChangeListener list = (TWGDistConfigRecordChangeListener)this.listeners.elementAt(i);
			list.distConfigAgentRecordDeleted(mo, obj_id);
		}
    }

    public void registerChangeListener(TWGDistConfigRecordChangeListener list) {
		this.listeners.addElement(list);
    }

    public void deregisterChangeListener(TWGDistConfigRecordChangeListener list) {
		this.listeners.removeElement(list);
    }


	/**
	 * Runs one managed object's synchronization. If the object implements TWGDistConfigAgentUpdate
	 * it is asked first; otherwise, or when it reports result 1, each registered definition's
	 * handleUnsupportedDistConfigAgent is called in turn. When the run ends, the same instance is
	 * reused for the next queued ID.
	 */
	private static class ProcessAgentSynchronize
		implements DistConfigAgentResult
	{
		TWGManagedObject mo;
		TWGDistConfigRecordHashcode[] recs = null;

		/**
		 * state records which callback is expected, so reportDistConfigAgentResult can tell
		 * whether a result came from the object or from a definition.
		 */
		final static int INIT_STATE = 0;
		final static int CALLING_MO_STATE = 1;
		final static int CALLING_UNSUP_STATE = 2;
		final static int DONE_STATE = 3;
			
		int state = INIT_STATE;
		Vect unsup_def_to_do = null;

		/**
		 * A missing object leaves mo null, and startSynchronize then finishes at once with code 4.
		 */
		ProcessAgentSynchronize(int obj_id)
		{
	    	mo = TWGManagedObject.getManagedObjectByID(obj_id);
		}

		void startSynchronize()
		{
		    if (TWGRas.isTraceENGINE) TWGRas.entryH(4L, "TWGDistConfigRecordDef.ProcessAgentSynchronize.startSynchronize for " + (mo == null ? null : mo.getName()));
		    if (mo == null) {
			synchronizeDone(4);
		    } else {
			try {
			    // The one-argument overload gathers hashcodes from agent-sync definitions only,
			    // and these are handed to the agent.
			    recs = TWGDistConfigRecordDef.getAllHashcodesForObject(mo.ObjectID());
			} catch (InvalidObjectIDException ioidx) {
			    TWGRas.error(4L, "TWGDistConfigRecordDef.ProcessAgentSynchronize.startSynchronize:  Invalid object ID, returning");
			    synchronizeDone(4);
			    return;
			}

			if (mo instanceof TWGDistConfigAgentUpdate) {
			    TWGDistConfigAgentUpdate updtmo = (TWGDistConfigAgentUpdate)mo;
			    state = CALLING_MO_STATE;
			    updtmo.issueConfigRecordSynchronize(recs, this);
			} else {
			    startUnsupportedSynchronize();
			}
		    }
		    if (TWGRas.isTraceENGINE) TWGRas.exitH(4L, "TWGDistConfigRecordDef.ProcessAgentSynchronize.startSynchronize");
		}

		/**
		 * Copies all registered definitions into a work list, which doNextUnsupported takes from
		 * the end.
		 */
		void startUnsupportedSynchronize()
		{
		    state = CALLING_UNSUP_STATE;
		    unsup_def_to_do = new Vect();
		    Enumeration enumeration = TWGDistConfigRecordDef.recdef_list.elements();
		    while (enumeration.hasMoreElements()) {
			unsup_def_to_do.addElement(enumeration.nextElement());
		    }
		    doNextUnsupported();
		}

		/**
		 * Removes the last pending definition before calling it, so a callback made during that
		 * call goes on to the next one; an empty list ends the run with code 1. Example: with A,
		 * B, C listed, C is handled first, then B, then A.
		 */
		void doNextUnsupported()
		{
		    int len = unsup_def_to_do.size();
		    if (len == 0) {
			synchronizeDone(1);
		    } else {
			TWGDistConfigRecordDef def = (TWGDistConfigRecordDef)unsup_def_to_do.elementAt(len - 1);
			unsup_def_to_do.setSize(len - 1);
			def.handleUnsupportedDistConfigAgent(mo, recs, this);
		    }
		}

		/**
		 * Clears this run, then under the queue lock takes the last queued ID whose object still
		 * exists, from sync_queue first and then unsup_sync_queue; IDs whose object is gone are
		 * dropped. The chosen run starts outside the lock.
		 */
		void synchronizeDone(int rc)
		{
		    state = DONE_STATE;
		    unsup_def_to_do = null;
		    recs = null;
		    if (TWGRas.isTraceENGINE) TWGRas.debugH(4L,
							    "TWGDistConfigRecordDef.ProcessAgentSynchronize.synchronizeDone: managed object = " + (mo == null ? null : mo.getName()) + ", rc = " + rc);
		    mo = null;
		    boolean do_start = false;
		    boolean do_unsup_start = false;

		    synchronized (sync_queue) {
			sync_in_progress = false;
			int moid;
			// The loop stops once a live object is found, because sync_in_progress is then true.
			while (sync_queue.Length() > 0 &&  !sync_in_progress) {
			    moid = sync_queue.GetValue(sync_queue.Length() - 1);
			    sync_queue.RemoveValue(moid);
			    mo = TWGManagedObject.getManagedObjectByID(moid);
			    if (mo != null) {
				sync_in_progress = true;
				state = INIT_STATE;
				do_start = true;
			    }
			}
			while (unsup_sync_queue.Length() > 0 &&  !sync_in_progress) {
			    moid = unsup_sync_queue.GetValue(unsup_sync_queue.Length() - 1);
			    unsup_sync_queue.RemoveValue(moid);
			    mo = TWGManagedObject.getManagedObjectByID(moid);
			    if (mo != null) {
				sync_in_progress = true;
				state = INIT_STATE;
				do_unsup_start = true;
			    }
			}
		    }

		    if (do_start) startSynchronize();
		    if (do_unsup_start) startUnsupportedSynchronize();
		}

		/**
		 * Result 1 from the object means falling back to the definitions, and any other code ends
		 * the run. In the unsupported state every result moves to the next definition; results in
		 * other states are ignored.
		 */
		public void reportDistConfigAgentResult(TWGManagedObject mo, int result_code)
		{
		    if (state == CALLING_MO_STATE) {
			if (result_code == 1) {
			    startUnsupportedSynchronize();
			} else {
			    synchronizeDone(result_code);
			}
		    } else if (state == CALLING_UNSUP_STATE) {
			doNextUnsupported();
		    }
		    return;
		}

		/**
		 * Sends an agent-reported change to the definition named by rec_id; unknown IDs are
		 * ignored.
		 */
		public void reportDistConfigAgentRecordUpdated(TWGManagedObject mo,
													   String rec_id,
													   long obj_id)
		{
		    TWGDistConfigRecordDef def = findByIDString(rec_id);
		    if (def != null) {
				def.distConfigAgentRecordUpdated(mo, obj_id);
			}
		    return;
		}

		public void reportDistConfigAgentRecordDeleted(TWGManagedObject mo,
													   String rec_id,
													   long obj_id)
		{
		    TWGDistConfigRecordDef def = findByIDString(rec_id);
		    if (def != null) {
				def.distConfigAgentRecordDeleted(mo, obj_id);
			}
		    return;
		}
    }

    /**
     * One shared listener, registered for managed-object lifecycle events and subscribed to active
     * filters; only destruction, membership changes and subscription end do any work.
     */
    private static class MOListener
		implements TWGManagedObjectLifeCycleListener,
				   TWGFilterSubscriber
    {

	MOListener()
	{
	    return;
	}

	public void managedObjectCreated(TWGManagedObject twgmo)
	{
	    return;
	}

	/**
	 * Removes every record the destroyed managed object had, logging failures.
	 */
	public void managedObjectDestroyed(TWGManagedObject twgmo)
	{
	    try {
		TWGDistConfigRecordDef.deleteAllRecordsForObject(twgmo.ObjectID());
	    } catch (InvalidObjectIDException ioidx) {
		TWGRas.error(4L, "Error deleting records for managed object - " + ioidx);
	    } catch (IOException iox) {
		TWGRas.error(4L, "Error deleting records for managed object - " + iox);
	    }
	    return;
	}

	public void managedObjectChanged(TWGManagedObject twgmo, int reason)
	{
	    return;
	}

	
	/**
	 * A notification that completes a pending activation is used up there. Later ones queue
	 * resyncs for added and removed members, while changed members get no resync.
	 */
	public void filterMOSChangeNotify(TWGFilter filt,
					  TWGManagedObjectSet mos,
					  IntValueSet add_mo_ids,
					  IntValueSet chg_mo_ids,
					  IntValueSet del_mo_ids)
	{
	    if (TWGDistConfigRecordDef.completeFilterActivate(filt)) {
		return;
	    }
	    
	    int flt_id;
	    try {
		flt_id = filt.PersistID();
	    } catch (InvalidObjectIDException ioidx) {
		TWGRas.error(4L, "Invalid object ID for filter");
		return;
	    }

	    for (int i = 0; i < add_mo_ids.Length(); i++) {
		TWGManagedObject mo;
		mo = TWGManagedObject.getManagedObjectByID(add_mo_ids.GetValue(i));
		if (mo != null) TWGDistConfigRecordDef.enqueueAgentRecordSynchronize(mo);
	    }

	    for (int i = 0; i < del_mo_ids.Length(); i++) {
		TWGManagedObject mo;
		mo = TWGManagedObject.getManagedObjectByID(del_mo_ids.GetValue(i));
		if (mo != null) TWGDistConfigRecordDef.enqueueAgentRecordSynchronize(mo);
	    }
		
	    return;
	}

	/**
	 * Confirms a pending deactivation for this filter.
	 */
	public void filterSubscribeEnded(TWGFilter filt)
	{
	    TWGDistConfigRecordDef.completeFilterDeactivate(filt);
	    return;
	}
    }

    /**
     * In-memory table entry holding the 16-byte hashcode of one stored record.
     */
    private static class DCF_records
    {
		byte[] hashcode;

		DCF_records(byte[] hash)
		{
	    	hashcode = hash;
		}
    }

}
