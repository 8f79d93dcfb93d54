/*
 * Keeps a process-wide registry of named status groups, each holding a table of status definitions
 * (label, hover text, flags, task and subtask ids, image set, severity, sort weight) keyed by
 * status id. A group is persisted by saveData and restoreData as one byte record with a 72-byte
 * header of offsets and values, and is sent to consoles by GetShadowRecord in a separate layout
 * with a 68-byte header and localized strings. The static all_status_groups table maps group id to
 * instance: the constructor and restoreData add to it, Delete removes from it, and the static
 * lookups read it. initializeStatusGroups creates the two built-in groups when they are absent,
 * registers a lifecycle listener and a server command handler that sets, clears and lists
 * statuses, and terminateStatusGroups undoes those registrations. Mutators mark the object for
 * save, take a new shadow version and notify the active console.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class TWGManagedObjectStatusGroup extends TWGPersistentObject 
    implements TWGShadowedObject, TWGGetSetDescInterface {

    //-------------------- Private Classes -------------------------------

    private static class StatusDefinition {
        /**
         * One entry of a group's defs table; status_id is also its key there. In the persistent
         * record, label and hover_string each carry a one-byte type tag, and severity is written
         * as a single unsigned byte.
         */
        private String status_id;
        private DataValue label;
        private DataValue hover_string;
        private int flags;
        private String task_id;
        private String subtask_id;
        /**
         * Persist ID of the definition's image set, 0 when it has none; getStatusImageSet resolves
         * it to an object on each call.
         */
        private int image_set_id;
        private int severity;
        private int sortweight;
    }

    /**
     * Registered by initializeStatusGroups; only destruction needs handling, so the other two
     * callbacks are empty.
     */
    private static class Listener implements TWGManagedObjectLifeCycleListener {
        public void managedObjectCreated(TWGManagedObject twgmo) { }

        /* A ManagedObject that is being deleted must also be removed as
         * a possible entry in the status sets.
         */
        public void managedObjectDestroyed(TWGManagedObject twgmo) {
            TWGManagedObjectStatusSet.removeManagedObjectFromAllSets(twgmo);
        }

        public void managedObjectChanged(TWGManagedObject twgmo, int reason) { }
    }

    //------------------- Private Member Variables -------------------------------

    private static final String CLASSNAME = "com.syrerio.twg.engine.TWGManagedObjectStatusGroup";
    /**
     * Name returned by GetConShadowClass for the console-side class that reads GetShadowRecord's
     * layout.
     */
    private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConManagedObjectStatusGroup";
    /**
     * Bundle used by the TWGNLSString labels of the built-in groups and by getAttributeDescription
     * through nls_bundle.
     */
    private static final String NLSBUNDLE = "com.syrerio.twg.engine.EngineNLS";

    /**
     * Status id to StatusDefinition. Its enumeration order is the table's own, so each array built
     * from it has no defined order; methods that write several parallel sections take one snapshot
     * so index i means the same definition in every section.
     */
    private HashTbl defs;
    /**
     * Null only on an instance made by the no-argument constructor and not yet restored; saveData,
     * GetShadowRecord and the attribute getters dereference this and set_hover_string without a
     * check.
     */
    private DataValue set_label;
    private DataValue set_hover_string;
    private String group_id;
    /**
     * Class name of the owning extension, or "" for none; restoreData rejects a record whose
     * non-empty name is no longer a defined extension class.
     */
    private String extension_class;
    /**
     * Group flag bits; handleListStatusDefsCmd compares them against a caller's mask.
     */
    private int flags;
    /**
     * Persist ID of the group's image set, 0 for none.
     */
    private int group_image_set;
    private int group_sortweight;
    /**
     * Last value from TWGActiveConsole.nextShadowVersion, replaced by each UpdateShadowVersion
     * call.
     */
    private long state_version;
    /**
     * Every constructed or restored group by id until Delete; the constructor and restoreData
     * refuse an id already present.
     */
    private static Hashtable all_status_groups = new Hashtable();
    /**
     * Set by initializeStatusGroups and cleared by terminateStatusGroups.
     */
    private static Listener mo_listener;

    //------------------- Static Member Variables --------------------------------

    private static MultiLocaleBundle nls_bundle = MultiLocaleBundle.getSharedBundle(NLSBUNDLE);

    /**
     * 16- and 32-pixel images shared by both built-in access-denied definitions.
     */
    private static String ACCESS_DENIED_GIFS[] = { "/com/syrerio/twg/console/images/accden16.gif",
                                                   "/com/syrerio/twg/console/images/accden32.gif" };

    /**
     * Parallel by index with generic_sevs and generic_def_image_ids; initializeStatusGroups loops
     * over this array and indexes the other two, so all three must stay the same length (21 now).
     */
    private static String generic_def_ids[] = {
	"Disk.error", "Disk.warn", "Disk.info", "System.error", "System.warn",
	"System.info", "App.error", "App.warn", "App.info", "OS.error", "OS.warn", "OS.info",
	"Net.error", "Net.warn", "Net.info", "User.error", "User.warn", "User.info",
	"Security.error", "Security.warn", "Security.info"
    };

    /**
     * Severity per generic id: 1 for each ".error" id, 3 for ".warn", 4 for ".info", repeating
     * across the seven categories.
     */
    private static int generic_sevs[] = {
	1, 3, 4, 1, 3, 4, 1, 3, 4, 1, 3, 4, 1, 3, 4, 1, 3, 4, 1, 3, 4
    };

    // Image base names; "16.gif" and "32.gif" are appended for the two sizes
    private static String generic_def_image_ids[] = {
	"/com/syrerio/twg/engine/images/dsse", "/com/syrerio/twg/engine/images/dssw",
	"/com/syrerio/twg/engine/images/dssi", "/com/syrerio/twg/engine/images/sse",
	"/com/syrerio/twg/engine/images/ssw", "/com/syrerio/twg/engine/images/ssi",
	"/com/syrerio/twg/engine/images/apse", "/com/syrerio/twg/engine/images/apsw",
	"/com/syrerio/twg/engine/images/apsi", "/com/syrerio/twg/engine/images/osse",
	"/com/syrerio/twg/engine/images/ossw", "/com/syrerio/twg/engine/images/ossi",
	"/com/syrerio/twg/engine/images/nwse", "/com/syrerio/twg/engine/images/nwsw",
	"/com/syrerio/twg/engine/images/nwsi", "/com/syrerio/twg/engine/images/use",
	"/com/syrerio/twg/engine/images/usw", "/com/syrerio/twg/engine/images/usi",
	"/com/syrerio/twg/engine/images/scse", "/com/syrerio/twg/engine/images/scsw",
	"/com/syrerio/twg/engine/images/scsi"
    };

    //------------------- Persistence Data Offsets and Length --------------------

    private static final int PREC_HDRLEN_OFF = 0;
    /**
     * Each constant is the byte position of a 4-byte header slot. Most slots hold the start offset
     * of a variable section; PREC_NUMDEFS_OFF, PREC_FLAGS_OFF, PREC_GROUPIMAGESETID_OFF and
     * PREC_GROUPSORT_OFF hold the value itself.
     */
    private static final int PREC_OFFGROUPID_OFF = 4;
    private static final int PREC_OFFLABEL_OFF = 8;
    private static final int PREC_OFFHOVERSTR_OFF = 12;
    private static final int PREC_OFFEXTCLASS_OFF = 16;
    private static final int PREC_NUMDEFS_OFF = 20;
    private static final int PREC_OFFSTATUSIDS_OFF = 24;
    private static final int PREC_OFFDEFLABELS_OFF = 28;
    private static final int PREC_OFFDEFHOVERS_OFF = 32;
    private static final int PREC_OFFFLAGS_OFF = 36;
    private static final int PREC_OFFTASKIDS_OFF = 40;
    private static final int PREC_OFFSUBTASKIDS_OFF = 44;
    private static final int PREC_FLAGS_OFF = 48;
    private static final int PREC_OFFIMAGESETIDS_OFF = 52;
    private static final int PREC_GROUPIMAGESETID_OFF = 56;
    private static final int PREC_OFFDEFSEV_OFF = 60;
    private static final int PREC_OFFDEFSORT_OFF = 64;
    private static final int PREC_GROUPSORT_OFF = 68;
    /**
     * 18 slots of 4 bytes; variable data starts right after the header, and slot 0 records this
     * length.
     */
    private static final int PREC_HDRLEN = 72;

    //-------------------------- Member Functions -------------------------------

    public TWGManagedObjectStatusGroup() {
	// Used for restore: group_id stays null and the instance is not registered until restoreData
	// succeeds.
	defs = new HashTbl();
	set_label = null;
	set_hover_string = null;
	group_id = null;
	extension_class = "";
	flags = 0;
	group_image_set = 0;
	group_sortweight = Integer.MAX_VALUE;
    }

    /**
     * Registers the new group under id; a null hover string falls back to the label, and a null
     * extension is stored as "".
     */
    public TWGManagedObjectStatusGroup(String id, DataValue lab, DataValue hover_str,
				       TWGExtension extension)
	throws DuplicateObjectIDException {
	// Checked before any field is set, so a duplicate id leaves both this object and the registry
	// untouched.
	if (all_status_groups.get(id) != null) {
	    TWGOutput.println("Error: TWGManagedObjectStatusGroup with id="+id+" already exists");
	    throw(new DuplicateObjectIDException("Error: TWGManagedObjectStatusGroup with id="+id+
						 " already exists"));
	}
	set_label = lab;
	if (hover_str != null) { set_hover_string = hover_str; } else { set_hover_string = lab; }
	group_id = id;
	defs = new HashTbl();
	if (extension != null) { extension_class = extension.getClass().getName(); } 
	else { extension_class = ""; }
	flags = 0;
	group_image_set = 0;
	group_sortweight = Integer.MAX_VALUE;
	// Registration comes last, after every field is set.
	all_status_groups.put(id, this);
    }

    /* Make sure we remove ourselves from the hashtable when we are deleted
     */
    public void Delete() {
	// A no-argument instance never restored has a null group_id, and Hashtable.remove(null)
	// throws, hence the guard.
	if (group_id != null) { all_status_groups.remove(group_id); }
	super.Delete();
    }

    /**
     * Builds the record in two passes: the exact byte length is summed first, then every field is
     * written into an array of that size.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary)
        throws TWGPersistentObjectSaveException {
	super.saveData(dictionary);
	// Fixed part: header, group id, type byte plus label, type byte plus hover string, extension
	// class name. The loop adds the per-definition sizes, e.g. with 2 definitions the flags
	// section is 8 bytes, image ids 8, severities 2 and sort weights 8.
	int len = PREC_HDRLEN +
	    IntelByteBuffer.GetCompUnicodeLength(group_id) + 1 + set_label.writeDataValueLength() +
	    1 + set_hover_string.writeDataValueLength() +
	    IntelByteBuffer.GetCompUnicodeLength(extension_class);
	// A single snapshot of the definitions; every section below walks sd[] in the same order, and
	// restoreData relies on index i naming the same definition in each section.
	Enumeration k = defs.keys();
	StatusDefinition sd[] = new StatusDefinition[defs.size()];
	int i;
	for (i=0; i<sd.length; i++) {
	    sd[i] = (StatusDefinition)defs.get(k.nextElement());
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].status_id);
	    len += 1 + sd[i].label.writeDataValueLength();
	    len += 1 + sd[i].hover_string.writeDataValueLength();
	    len += 4; // flags
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].task_id);
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].subtask_id);
	    len += 4; // id
	    len += 1; // status_severity
	    len += 4; // sortweight
	}
	// Length must equal the bytes written below exactly; a new field needs both a length term
	// above and a matching write.
	byte[] rec = new byte[len];
	int off = PREC_HDRLEN;
	// Argument order is (buffer, value, offset): header slot 0 receives 72, then slot
	// PREC_OFFGROUPID_OFF receives the offset where the group id starts.
	IntelByteBuffer.WriteLONG(rec, PREC_HDRLEN, PREC_HDRLEN_OFF);
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFGROUPID_OFF);
	// WriteCompUnicode returns the offset just past what it wrote, which becomes the start of the
	// next field.
	off = IntelByteBuffer.WriteCompUnicode(rec, group_id, off);
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFLABEL_OFF);
	// Type tag at off and value at off+1; writeDataValue returns the offset after the value.
	IntelByteBuffer.WriteUCHAR(rec, set_label.getDataValueType(), off);
	off = set_label.writeDataValue(rec, off+1);
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFHOVERSTR_OFF);
	IntelByteBuffer.WriteUCHAR(rec, set_hover_string.getDataValueType(), off);
	off = set_hover_string.writeDataValue(rec, off+1);
	// A direct value rather than an offset, so its place among these writes does not matter.
	IntelByteBuffer.WriteLONG(rec, flags, PREC_FLAGS_OFF);
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFEXTCLASS_OFF);
	off = IntelByteBuffer.WriteCompUnicode(rec, extension_class, off);
	// Number of definitions; restoreData sizes its arrays from this slot.
	IntelByteBuffer.WriteLONG(rec, sd.length, PREC_NUMDEFS_OFF);
	// Per-definition sections follow in fixed order, each located by its own header slot.
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFSTATUSIDS_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].status_id, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFDEFLABELS_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteUCHAR(rec, sd[i].label.getDataValueType(), off);
	    off = sd[i].label.writeDataValue(rec,off);
	}
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFDEFHOVERS_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteUCHAR(rec, sd[i].hover_string.getDataValueType(), off);
	    off = sd[i].hover_string.writeDataValue(rec, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFFLAGS_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteLONG(rec, sd[i].flags, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFTASKIDS_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].task_id, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFSUBTASKIDS_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].subtask_id, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFIMAGESETIDS_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteLONG(rec, sd[i].image_set_id, off);
	}
	// Group-level value stored directly in its header slot.
	IntelByteBuffer.WriteLONG(rec, group_image_set, PREC_GROUPIMAGESETID_OFF);
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFDEFSEV_OFF);
	for (i=0; i<sd.length; i++) {
	    // Each severity takes one byte, unlike the 4-byte flags, image ids and sort weights.
	    off = IntelByteBuffer.WriteUCHAR(rec, sd[i].severity, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, PREC_OFFDEFSORT_OFF);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteLONG(rec, sd[i].sortweight, off);
	}
	IntelByteBuffer.WriteLONG(rec, group_sortweight, PREC_GROUPSORT_OFF);
	// Stored under this class's name, apart from whatever super.saveData put in the dictionary.
	dictionary.put(CLASSNAME,rec);
    }

    /**
     * Only the pass with resolveObjectReferences false reads this class's record; the other pass
     * only forwards to the superclass.
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary,
			       boolean resolveObjectReferences)
      throws TWGPersistentObjectRestoreException {
	super.restoreData(dictionary, resolveObjectReferences);
	if (resolveObjectReferences == false) {
	    // A missing entry makes the restore fail rather than leave an empty group.
	    byte buf[] = dictionary.get(CLASSNAME);
	    if (buf == null) {
		throw(new TWGPersistentObjectRestoreException("no data"));
	    }
	    // Each field is found through its header slot rather than by reading the record in
	    // sequence.
	    int off = IntelByteBuffer.ReadLONG(buf, PREC_OFFGROUPID_OFF);
	    String grp_tok_id = IntelByteBuffer.ReadCompUnicode(buf, off);
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFLABEL_OFF);
	    set_label = TWGDataValue.makeAndInitInstanceByType(buf[off], buf, off+1);
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFHOVERSTR_OFF);
	    set_hover_string = TWGDataValue.makeAndInitInstanceByType(buf[off], buf, off+1);
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFEXTCLASS_OFF);
	    extension_class = IntelByteBuffer.ReadCompUnicode(buf, off);
	    // An empty name means no extension, so only a non-empty name has to be a defined extension
	    // class.
	    if ((extension_class.length() > 0) && 
		(TWGExtension.isExtensionClassDefined(extension_class) == false)) {
		throw(new TWGPersistentObjectRestoreException(
                    "TWGManagedObjectStatusGroup - obsolete extension"));
	    }
	    // Checked before definitions are parsed and before registration, so a rejected record
	    // leaves the registry unchanged.
	    if (all_status_groups.get(grp_tok_id) != null) {
		throw(new TWGPersistentObjectRestoreException(
                    "TWGManagedObjectStatusGroup - duplicate ID - "+grp_tok_id));
	    }
	    int num_defs = IntelByteBuffer.ReadLONG(buf, PREC_NUMDEFS_OFF);
	    StatusDefinition sd[] = new StatusDefinition[num_defs];
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFSTATUSIDS_OFF);
	    int i;
	    for (i=0; i<num_defs; i++) {
		sd[i] = new StatusDefinition();
		sd[i].status_id = IntelByteBuffer.ReadCompUnicode(buf, off);
		// ReadCompUnicode returns only the string, so the offset is advanced by its encoded
		// length.
		off += IntelByteBuffer.GetCompUnicodeLength(sd[i].status_id);
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFDEFLABELS_OFF);
	    for (i=0; i<num_defs; i++) {
		sd[i].label = TWGDataValue.makeAndInitInstanceByType(buf[off], buf, off+1);
		// Steps past the type byte plus the value's serialized length, so a value must
		// re-serialize to exactly the bytes it was read from.
		off += sd[i].label.writeDataValueLength()+1;
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFDEFHOVERS_OFF);
	    for (i=0; i<num_defs; i++) {
		sd[i].hover_string = TWGDataValue.makeAndInitInstanceByType(buf[off], buf, off+1);
		off += sd[i].hover_string.writeDataValueLength()+1;
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFFLAGS_OFF);
	    for (i=0; i<num_defs; i++) {
		sd[i].flags = IntelByteBuffer.ReadLONG(buf, off);
		off += 4;
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFTASKIDS_OFF);
	    for (i=0; i<num_defs; i++) {
		sd[i].task_id = IntelByteBuffer.ReadCompUnicode(buf, off);
		off += IntelByteBuffer.GetCompUnicodeLength(sd[i].task_id);
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFSUBTASKIDS_OFF);
	    for (i=0; i<num_defs; i++) {
		sd[i].subtask_id = IntelByteBuffer.ReadCompUnicode(buf, off);
		off += IntelByteBuffer.GetCompUnicodeLength(sd[i].subtask_id);
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFIMAGESETIDS_OFF);
	    for (i=0; i<num_defs; i++) {
		sd[i].image_set_id = IntelByteBuffer.ReadLONG(buf, off);
		off += 4;
	    }
	    group_image_set = IntelByteBuffer.ReadLONG(buf, PREC_GROUPIMAGESETID_OFF);
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFDEFSEV_OFF);
	    // sd.length equals num_defs here, so these loops cover the same definitions as the ones
	    // above.
	    for (i=0; i<sd.length; i++) {
		sd[i].severity = IntelByteBuffer.ReadUCHAR(buf, off);
		off++;
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFDEFSORT_OFF);
	    for (i=0; i<sd.length; i++) {
		sd[i].sortweight = IntelByteBuffer.ReadLONG(buf, off);
		off += 4;
	    }
	    group_sortweight = IntelByteBuffer.ReadLONG(buf, PREC_GROUPSORT_OFF);
	    // defs is filled only after every section has been read, so an exception while parsing
	    // adds no definition.
	    for (i=0; i<num_defs; i++) { defs.put(sd[i].status_id, sd[i ]); }
	    // The group id is assigned and registered only after the whole record has been read.
	    group_id = grp_tok_id;
	    all_status_groups.put(group_id, this);
	}
    }

    //-------------------------- Static Class Methods ----------------------------

    public static boolean isValidStatusDefinition(String grp_id, String stat_id) {
	// False when the group is unknown or when it has no definition with stat_id.
	TWGManagedObjectStatusGroup d = (TWGManagedObjectStatusGroup)all_status_groups.get(grp_id);
	if (d == null) { return false; }
	if (d.defs.get(stat_id) != null) { return true; }
	return false;
    }

    public static TWGManagedObjectStatusGroup findStatusGroup(String id) {
	// Null when no group is registered under id.
	return (TWGManagedObjectStatusGroup)all_status_groups.get(id);
    }

    public static TWGManagedObjectStatusGroup[] getAllStatusGroups() {
	// A snapshot sized from the registry at call time, in the table's enumeration order.
	TWGManagedObjectStatusGroup sg[] = new TWGManagedObjectStatusGroup[all_status_groups.size()];
	Enumeration e = all_status_groups.elements();
	int i = 0;
	while (e.hasMoreElements()) {
	    sg[i++] = (TWGManagedObjectStatusGroup)e.nextElement();
	}
	return sg;
    }

    public String[] getAllStatusIDs() {
	// Ids in the defs table's enumeration order.
	String ids[] = new String[defs.size()];
	Enumeration e = defs.elements();
	int i = 0;
	while (e.hasMoreElements()) {
	    StatusDefinition sd = (StatusDefinition)e.nextElement();
	    ids[i++] = sd.status_id;
	}
	return ids;
    }

    /**
     * Null for an unknown status id.
     */
    public DataValue getStatusLabel(String id) {
	StatusDefinition sd = (StatusDefinition)defs.get(id);
	if (sd != null) { return sd.label; }
	return null;
    }

    public TWGImageSet getStatusImageSet(String id) {
	StatusDefinition sd = (StatusDefinition)defs.get(id);
	// An id of 0 means no image set; null is also returned when the id resolves to nothing or to
	// an object that is not a TWGImageSet.
	if ((sd != null) && (sd.image_set_id != 0)) {
	    TWGObject o = TWGObject.FindObject(TWGPersistentObject.fromPersistID(sd.image_set_id));
	    if ((o != null) && (o instanceof TWGImageSet)) { return (TWGImageSet)o; }
	}
	return null;
    }

    //--------------------------------------------------------------------------------------

    public void UpdateShadowVersion() { state_version = TWGActiveConsole.nextShadowVersion(); }

    public long GetShadowVersion() { return state_version; }

    public String GetConShadowClass() { return SHADOWCLASS; }

    /* The shadow record has its own layout: a 68 byte header with
     * localized strings instead of data values and no extension class.
     */
    public byte[] GetShadowRecord(Locale locale) {
	// Group strings are localized once; definition strings are localized twice, once for the
	// length and once for the write, and both calls must give the same text.
	String lbl = set_label.toNLSString(locale);
	String hov = set_hover_string.toNLSString(locale);
	// Slots: 0 header length, 4 group id, 8 label, 12 hover, 16 count, 20 status ids, 24 labels,
	// 28 hovers, 32 flags, 36 task ids, 40 subtask ids, 44 group flags, 48 image ids, 52 group
	// image set, 56 severities, 60 sort weights, 64 group sort weight. Strings carry no type byte
	// here.
	int len = 68 +
	    IntelByteBuffer.GetCompUnicodeLength(group_id) +
	    IntelByteBuffer.GetCompUnicodeLength(lbl) +
	    IntelByteBuffer.GetCompUnicodeLength(hov);
	Enumeration k = defs.keys();
	StatusDefinition sd[] = new StatusDefinition[defs.size()];
	int i;
	for (i=0; i<sd.length; i++) {
	    sd[i] = (StatusDefinition)defs.get(k.nextElement());
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].status_id);
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].label.toNLSString(locale));
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].hover_string.toNLSString(locale));
	    len += 4; // flags
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].task_id);
	    len += IntelByteBuffer.GetCompUnicodeLength(sd[i].subtask_id);
	    len += 4; // id.
	    len += 1; // status_severity;
	    len += 4; // sortweight.
	}
	byte rec[] = new byte[len];
	int off = 68;
	// Same (buffer, value, offset) order as in saveData: slot 0 receives 68.
	IntelByteBuffer.WriteLONG(rec, 68, 0);
	IntelByteBuffer.WriteLONG(rec, off, 4);
	off = IntelByteBuffer.WriteCompUnicode(rec, group_id, off);
	IntelByteBuffer.WriteLONG(rec, off, 8);
	off = IntelByteBuffer.WriteCompUnicode(rec, lbl, off);
	IntelByteBuffer.WriteLONG(rec, off, 12);
	off = IntelByteBuffer.WriteCompUnicode(rec, hov, off);
	// Group flags go in slot 44, where the persistent header has the task-id offset.
	IntelByteBuffer.WriteLONG(rec, flags, 44);
	IntelByteBuffer.WriteLONG(rec, sd.length, 16);
	IntelByteBuffer.WriteLONG(rec, off, 20);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].status_id, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, 24);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].label.toNLSString(locale), off);
	}
	IntelByteBuffer.WriteLONG(rec, off, 28);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].hover_string.toNLSString(locale), off);
	}
	IntelByteBuffer.WriteLONG(rec, off, 32);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteLONG(rec, sd[i].flags, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, 36);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].task_id, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, 40);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(rec, sd[i].subtask_id, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, 48);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteLONG(rec, sd[i].image_set_id, off);
	}
	IntelByteBuffer.WriteLONG(rec, group_image_set, 52);
	IntelByteBuffer.WriteLONG(rec, off, 56);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteUCHAR(rec, sd[i].severity, off);
	}
	IntelByteBuffer.WriteLONG(rec, off, 60);
	for (i=0; i<sd.length; i++) {
	    off = IntelByteBuffer.WriteLONG(rec, sd[i].sortweight, off);
	}
	IntelByteBuffer.WriteLONG(rec, group_sortweight, 64);
	return rec;
    }

    //--------------------------------------------------------------------------------------

    public DataValue getGroupLabel() { return set_label; }

    /**
     * Null when the group has no label, as with an unrestored no-argument instance.
     */
    public String getGroupLabel(Locale loc) {
	if (set_label != null) { return set_label.toNLSString(loc); }
	return null;
    }

    /**
     * Unlike the flag and sort-weight setters this updates with no equality check; it marks the
     * object for save, takes a new shadow version, then notifies the active console.
     */
    public void setGroupLabel(DataValue lab) { 
	set_label = lab;
	setSaveRequired();
	UpdateShadowVersion();
	TWGActiveConsole.objectUpdated(this);
    }

    public DataValue getGroupHoverHelp() { return set_hover_string; }

    public String getGroupHoverHelp(Locale loc) {
	if (set_hover_string != null) { return set_hover_string.toNLSString(loc); }
	return null;
    }

    public void setGroupHoverHelp(DataValue lab) {
	set_hover_string = lab;
	setSaveRequired();
	UpdateShadowVersion();
	TWGActiveConsole.objectUpdated(this);
    }	

    public String getGroupID() { return group_id; }

    public String getExtensionClassname() { return extension_class; }

    /**
     * Null is stored as "". Only a save is requested because the shadow record does not carry the
     * extension class.
     */
    public void setExtensionClassname(String ext) { 
	if (ext == null) { ext = ""; }
	if (ext.equals(extension_class) == false) { extension_class = ext; setSaveRequired(); }
    }

    public int getGroupFlags() { return flags; }

    /**
     * Nothing happens when the value is unchanged, so no save or console update follows.
     */
    public void setGroupFlags(int f) {
	if (f != flags) {
	    flags = f;
	    setSaveRequired();
	    UpdateShadowVersion();
	    TWGActiveConsole.objectUpdated(this);
	}
    }

    public int getGroupSortWeight() { return group_sortweight; }

    public void setGroupSortWeight(int sw) {
	if (sw != group_sortweight) {
	    group_sortweight = sw;
	    setSaveRequired();
	    UpdateShadowVersion();
	    TWGActiveConsole.objectUpdated(this);
	}
    }

    public TWGImageSet getGroupImageSet() {
	// Returns null unless the stored persist ID resolves to a TWGImageSet object.
	TWGObject o = TWGObject.FindObject(TWGPersistentObject.fromPersistID(group_image_set));
	if ((o != null) && (o instanceof TWGImageSet)) { return (TWGImageSet)o; }
	return null;
    }

    /**
     * Null clears the image set. If PersistID throws, new_id stays 0 and the group's image set is
     * cleared after the error is logged.
     */
    public void setGroupImageSet(TWGImageSet img) {
	int new_id = 0;
	try { if (img != null) { new_id = img.PersistID(); } }
        catch (InvalidObjectIDException ioidx) { 
	    TWGRas.error(4L, "Invalid Object ID for TWGImageSet in setGroupImageSet");
	}
	if (group_image_set != new_id) {
	    group_image_set = new_id;
	    setSaveRequired();
	    UpdateShadowVersion();
	    TWGActiveConsole.objectUpdated(this);
	}
    }

    /**
     * Throws before any change when id already exists in this group. A null hover falls back to
     * the label, and an image set whose PersistID fails is logged and leaves image_set_id at 0.
     */
    public void addStatusDefinition(String id, DataValue lab, DataValue hover, int flgs,
				    String task_id, String subtask_id, TWGImageSet img_set,
				    int sev, int sortwt) throws DuplicateObjectIDException {
	if (defs.get(id) != null) {
	    throw(new DuplicateObjectIDException(
                "Status Definition already exists - group id="+group_id+", definition id="+id));
	}
	StatusDefinition sd = new StatusDefinition();
	sd.status_id = id;
	sd.label = lab;
	sd.hover_string = hover;
	if (sd.hover_string == null) { sd.hover_string = lab; }
	sd.flags = flgs;
	sd.task_id = task_id;
	sd.subtask_id = subtask_id;
	sd.image_set_id = 0;
	sd.sortweight = sortwt;
	sd.severity = sev;
	if (img_set != null) {
	    try { sd.image_set_id = img_set.PersistID(); }
            catch (InvalidObjectIDException ioidx) { 
		TWGRas.error(4L,
			     "Invalid Object ID for TWGImageSet in addStatusDefinition"); 
	    }
	}
	defs.put(id, sd);
	setSaveRequired();
	UpdateShadowVersion();
	TWGActiveConsole.objectUpdated(this);
    }

    public void addStatusDefinition(String id, DataValue lab, DataValue hover, int flgs,
				    String task_id, String subtask_id, TWGImageSet img_set) 
	throws DuplicateObjectIDException {
	// Defaults: severity 5 and sort weight Integer.MAX_VALUE.
	addStatusDefinition(id, lab, hover, flgs, task_id, subtask_id, img_set,
			    5, Integer.MAX_VALUE);
    }

    /**
     * Destroys the status set for this group and status id first, even if no such definition
     * exists; a failed destroy is logged and the definition is still removed. Returns true only
     * when a definition was removed.
     */
    public boolean deleteStatusDefinition(String id) {
	boolean deleted = false;
	TWGManagedObjectStatusSet ss =
            TWGManagedObjectStatusSet.findStatusSet(group_id, id);
	if (ss != null) {
	    try { ss.Destroy(); } 
            catch (TWGObjectDestroyException odx) {
		TWGRas.error(4L, 
			     "Error destroying StatusSet for "+group_id+"/"+id+
			     " - "+odx);
	    }
	}
	StatusDefinition sd = (StatusDefinition)defs.remove(id);
	if (sd != null) {
	    setSaveRequired();
	    UpdateShadowVersion();
	    TWGActiveConsole.objectUpdated(this);
	    deleted = true;
	}
	return deleted;
    }

    /**
     * Each built-in group is built only when no group with its id is registered yet, such as after
     * restore from persistence, and is saved once its definitions are in.
     */
    static void initializeStatusGroups() {
	if (findStatusGroup("TWGManagedObject") == null) {
	    try {
		// Looked up before the group is built so both definitions can share the same image set.
		TWGImageSet accessden_imgset = TWGImageSet.FindImageSet(ACCESS_DENIED_GIFS);
		TWGManagedObjectStatusGroup sg = new TWGManagedObjectStatusGroup("TWGManagedObject",
	            new TWGNLSString("statgrp.mo.name", NLSBUNDLE),
   		    new TWGNLSString("statgrp.mo.hover", NLSBUNDLE), null);
		// Both definitions have flags 2 and severity 3; only the second carries task and subtask
		// ids, and sort weights 0 and 1 put them in this order.
		sg.addStatusDefinition("AccessDeniedNoReq",
		    new TWGNLSString("statdef.mo.accessdeniednoreq.name", NLSBUNDLE),
		    new TWGNLSString("statdef.mo.accessdeniednoreq.hover", NLSBUNDLE),
		    2, null, null,
		    accessden_imgset, 3, 0);
		sg.addStatusDefinition("AccessDenied",
		    new TWGNLSString("statdef.mo.accessdenied.name", NLSBUNDLE),
		    new TWGNLSString("statdef.mo.accessdenied.hover", NLSBUNDLE),
                    2,
                    "Tivoli|MainGUIConsole", "TWGAccessRequestMObject", accessden_imgset,
		    3, 1);
		sg.save();
	    } catch (TWGPersistentObjectSaveException posx) {
		TWGRas.error(4L, "Error saving status group - "+posx);
	    } catch (DuplicateObjectIDException doix) {
		TWGRas.error(4L, "Error creating status group - "+doix);
	    }
	}
	if (findStatusGroup("Generic") == null) {
	    try {
		TWGImageSet imgset;
		// Filled on each pass with the 16- and 32-pixel names built from the base name at index i.
		String imglst[] = new String[2];
		TWGManagedObjectStatusGroup sg = new TWGManagedObjectStatusGroup("Generic",
		    new TWGNLSString("statgrp.generic.name", NLSBUNDLE),
		    new TWGNLSString("statgrp.generic.hover", NLSBUNDLE), null);
		for (int i=0; i<generic_def_ids.length; i++) {
		    imglst[0] = generic_def_image_ids[i]+"16.gif";
		    imglst[1] = generic_def_image_ids[i]+"32.gif";
		    imgset = TWGImageSet.FindImageSet(imglst);
		    // Flags 1 and the same task and subtask ids for every generic definition; sort weight
		    // i keeps them in array order.
		    sg.addStatusDefinition(generic_def_ids[i],
		        new TWGNLSString("statdef."+generic_def_ids[i]+".name", NLSBUNDLE),
		        new TWGNLSString("statdef."+generic_def_ids[i]+".name", NLSBUNDLE),
                        1,
                        "Tivoli|Eventmgr|TWGEventLog",
                        "TWGEventLogSubtask", imgset, generic_sevs[i], i);
		}
		sg.save();
	    } catch (TWGPersistentObjectSaveException posx) {
		TWGRas.error(4L, "Error saving status group - "+posx);
	    } catch (DuplicateObjectIDException doix) {
		TWGRas.error(4L, "Error creating status group - "+doix);
	    }
	}
	// The listener is created and registered on each call, while the command handler is registered
	// only when none is present.
	mo_listener = new Listener();
	TWGManagedObject.RegisterLifeCycleListener(mo_listener);
	// All three command names go to one handler, which dispatches on the name.
	if (cmd_handler == null) {
	    cmd_handler = new CommandHandler();
	    TWGServerServiceNode.RegisterServerCommandHandler("engine.MOStatus.set_clear", cmd_handler);
	    TWGServerServiceNode.RegisterServerCommandHandler("engine.MOStatus.set_clearmulti", cmd_handler);
	    TWGServerServiceNode.RegisterServerCommandHandler("engine.MOStatus.list_defs", cmd_handler);
	}
    }

    /**
     * Unregisters in reverse order of registration and nulls the fields, so a later
     * initializeStatusGroups registers everything again.
     */
    static void terminateStatusGroups() {
	if (cmd_handler != null) {
	    TWGServerServiceNode.UnregisterServerCommandHandler("engine.MOStatus.list_defs");
	    TWGServerServiceNode.UnregisterServerCommandHandler("engine.MOStatus.set_clearmulti");
	    TWGServerServiceNode.UnregisterServerCommandHandler("engine.MOStatus.set_clear");
	    cmd_handler = null;
	}
	if (mo_listener != null) {
	    TWGManagedObject.UnregisterLifeCycleListener(mo_listener);
	    mo_listener = null;
	}
    }

    //------------------- implementing the TWGGetSetDescInterface -----------------

    private static final String attrib_ids[] = {
	"status.group_id", "statgrp.status_ids", "statgrp.status_keys", "status.group_name",
        "status.group_desc", "statgrp.status_names", "statgrp.status_descs",
        "statgrp.status_sevs", "statgrp.sortwt", "statgrp.status_sortwts", "statgrp.status_taskids",
        "statgrp.status_subtaskids"
    };

    /**
     * Parallel to attrib_ids by index; getAttributeType returns the entry at the matching index.
     */
    private static final int attrib_types[] = {
	0, 1, 1, 0, 0, 1, 1, 5, 4, 5, 1, 1
    };

    /**
     * Bundle keys parallel to attrib_ids; each key is also the fallback text when the bundle lacks
     * it.
     */
    private static final String attrib_labels[] = {
	"attrib.lbl.statgrpid", "attrib.lbl.status_ids", "attrib.lbl.status_keys",
	"attrib.lbl.status_group_name", "attrib.lbl.status_group_desc",
	"attrib.lbl.status_names", "attrib.lbl.status_descs", "attrib.lbl.status_sevs",
	"attrib.lbl.status_group_sortweight", "attrib.lbl.status_sortweights",
	"attrib.lbl.status_taskids", "attrib.lbl.status_subtaskids"
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public String[] getAttributeIDList() { return attrib_ids; }

    /**
     * Each multi-valued attribute is built from its own pass over defs. loc is not used: names and
     * descriptions come from toString, not toNLSString. An unknown id gives null.
     */
    public DataValue getAttributeValue(String id, Locale loc) {
	if (id.equals("status.group_id")) {
	    return new TWGString(group_id);
	} else if (id.equals("statgrp.status_ids")) {
	    Vect v = new Vect();
	    Enumeration e = defs.elements();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		v.addElement(sd.status_id);
	    }
	    return new TWGStringArray(v);
	} else if (id.equals("statgrp.status_keys")) {
	    Vect v = new Vect();
	    Enumeration e = defs.elements();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		// Key format group/status, the same form handleListStatusDefsCmd returns, e.g.
		// "Generic/Disk.error".
		v.addElement(group_id+'/'+sd.status_id);
	    }
	    return new TWGStringArray(v);
	} else if (id.equals("status.group_name")) {
	    return new TWGString(set_label.toString());
	} else if (id.equals("status.group_desc")) {
	    return new TWGString(set_hover_string.toString());
	} else if (id.equals("statgrp.status_names")) {
	    Vect v = new Vect();
	    Enumeration e = defs.elements();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		v.addElement(sd.label.toString());
	    }
	    return new TWGStringArray(v);
	} else if (id.equals("statgrp.status_descs")) {
	    Vect v = new Vect();
	    Enumeration e = defs.elements();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		v.addElement(sd.hover_string.toString());
	    }
	    return new TWGStringArray(v);
	} else if (id.equals("statgrp.status_sevs")) {
	    // Sized to defs.size(), so every slot is filled by the pass over the table.
	    int iv[] = new int[defs.size()];
	    Enumeration e = defs.elements();
	    int cnt = 0;
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		iv[cnt++] = sd.severity;
	    }
	    return new TWGIntegerArray(iv);
	} else if (id.equals("statgrp.sortwt")) {
	    return new TWGInteger(group_sortweight);
	} else if (id.equals("statgrp.status_sortwts")) {
	    int iv[] = new int[defs.size()];
	    Enumeration e = defs.elements();
	    int cnt = 0;
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		iv[cnt++] = sd.sortweight;
	    }
	    return new TWGIntegerArray(iv);
	} else if (id.equals("statgrp.status_taskids")) {
	    Vect v = new Vect();
	    Enumeration e = defs.elements();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		v.addElement(sd.task_id);
	    }
	    return new TWGStringArray(v);
	} else if (id.equals("statgrp.status_subtaskids")) {
	    Vect v = new Vect();
	    Enumeration e = defs.elements();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		v.addElement(sd.subtask_id);
	    }
	    return new TWGStringArray(v);
	}
	return null;
    }

    /**
     * Every attribute here is read-only: the method changes nothing and returns false.
     */
    public boolean setAttributeValue(String id, DataValue val) {
	boolean done = false;
	return done;
    }

    /**
     * 255 for an id not in attrib_ids.
     */
    public int getAttributeType(String id) {
	for (int i=0; i<attrib_types.length; i++) {
	    if (id.equals(attrib_ids[i])) { return attrib_types[i]; }
	}
	return 255;
    }

    public String getAttributeDescription(String id, Locale loc) {
	for (int i=0; i<attrib_types.length; i++) {
	    if (id.equals(attrib_ids[i])) {
		// Same index search as getAttributeType; an unknown id gives null.
		return nls_bundle.getString(loc, attrib_labels[i], attrib_labels[i]);
	    }
	}
	return null;
    }

    /**
     * Only these four attributes have a localized string form; all others give null. Each name is
     * quoted and followed by a space, e.g. labels Up and Down give "'Up' 'Down' ".
     */
    public String getAttributeValueString(String id, Locale loc) {
	if (id.equals("status.group_name")) {
	    return set_label.toNLSString(loc);
	} else if (id.equals("status.group_desc")) {
	    return set_hover_string.toNLSString(loc);
	} else if (id.equals("statgrp.status_names")) {
	    Enumeration e = defs.elements();
	    StringBuffer sb = new StringBuffer();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		sb.append('\'');
		sb.append(sd.label.toNLSString(loc));
		sb.append("' ");
	    }
	    return sb.toString();
	} else if (id.equals("statgrp.status_descs")) {
	    Enumeration e = defs.elements();
	    StringBuffer sb = new StringBuffer();
	    while (e.hasMoreElements()) {
		StatusDefinition sd = (StatusDefinition)e.nextElement();
		sb.append('\'');
		sb.append(sd.hover_string.toNLSString(loc));
		sb.append("' ");
	    }
	    return sb.toString();
	}
	return null;
    }

    //------------------- Server Command Handler for Status Commands -------------

    private static class CommandHandler extends Object implements TWGServerCommandHandler {
 
	protected CommandHandler() { }

	/**
	 * An unrecognized command name gets return code 1.
	 */
	public void ServerCommandReceived(String cmdname, Command cmd) {
	    if (cmdname.equals("engine.MOStatus.set_clear")) {
		handleSetClearStatusCmd(cmd);
	    } else if (cmdname.equals("engine.MOStatus.set_clearmulti")) {
		handleSetClearStatusMultiCmd(cmd);
	    } else if (cmdname.equals("engine.MOStatus.list_defs")) {
		handleListStatusDefsCmd(cmd);
	    } else {
		cmd.SetReturnCode(1);
	    }
	}
    }

    /**
     * Null whenever the commands are not registered; initializeStatusGroups and
     * terminateStatusGroups test it.
     */
    private static CommandHandler cmd_handler = null;

    /**
     * Input parameter 1 holds a 4-byte flags word, the group id, the status id, then a set of
     * managed-object ids. Codes: 2 for a parse error, 400 for an invalid object id, 401 for a save
     * failure, 0 for success.
     */
    private static void handleSetClearStatusCmd(Command cmd) {
	byte p1[] = cmd.InputParm(1);
	int off = 0;
	String grp_id;
	String stat_id;
	LongValueSet moids;
	boolean set_persist, set_nonpersist, do_set;
	// All parsing is in one try, so any exception from a malformed buffer gives code 2 before any
	// status changes. Flags 3 give do_set true, set_persist true and set_nonpersist false.
	try {
	    int flags = IntelByteBuffer.ReadLONG(p1, off); off += 4;
	    grp_id = IntelByteBuffer.ReadCompUnicode(p1, off);
	    off += IntelByteBuffer.GetCompUnicodeLength(grp_id);
	    stat_id = IntelByteBuffer.ReadCompUnicode(p1, off);
	    off += IntelByteBuffer.GetCompUnicodeLength(stat_id);
	    moids = IntelByteBuffer.ReadLongValueSet(p1, off);
	    off += IntelByteBuffer.GetLongValueSetLength(moids);
	    // flag bits: 1 = set (else clear), 2 = persistent, 4 = non-persistent
	    set_persist = ((flags & 2) != 0);
	    set_nonpersist = ((flags & 4) != 0);
	    do_set = ((flags & 1) != 0);
	} catch (Exception x) {
	    String msg = "Error processing handleSetClearStatusCmd - "+x.toString();
	    TWGRas.error(4L, msg);
	    TWGOutput.println(msg);
	    cmd.SetReturnCode(2);
	    return;
	}
	try {
	    if (do_set) {
		TWGManagedObjectStatusSet.setManagedObjectStatus(moids, grp_id, stat_id,
								 set_persist, set_nonpersist);
	    } else {
		TWGManagedObjectStatusSet.clearManagedObjectStatus(moids, grp_id, stat_id,
								   set_persist, set_nonpersist);
	    }
	    cmd.SetReturnCode(0);
	} catch (InvalidObjectIDException ioidx) {
	    cmd.SetReturnCode(400);
	} catch (TWGPersistentObjectSaveException posx) {
	    cmd.SetReturnCode(401);
	}
    }

    /**
     * Same as handleSetClearStatusCmd, but a 4-byte count followed by that many status ids
     * replaces the single status id.
     */
    private static void handleSetClearStatusMultiCmd(Command cmd) {
	byte p1[] = cmd.InputParm(1);
	int off = 0;
	String grp_id;
	int num_ids;
	String stat_id[];
	LongValueSet moids;
	boolean set_persist, set_nonpersist, do_set;
	try {
	    int flags = IntelByteBuffer.ReadLONG(p1, off); off += 4;
	    grp_id = IntelByteBuffer.ReadCompUnicode(p1, off);
	    off += IntelByteBuffer.GetCompUnicodeLength(grp_id);
	    num_ids = IntelByteBuffer.ReadLONG(p1, off); off += 4;
	    // Rejects negative counts and counts above the bytes left, which keeps the array size
	    // within the buffer length; with 40 bytes and off 20, counts up to 20 pass.
	    if ((num_ids < 0) || (num_ids > p1.length - off)) {
		throw new IllegalArgumentException("invalid status id count " + num_ids);
	    }
	    stat_id = new String[num_ids];
	    for (int i=0; i<num_ids; i++) {
		stat_id[i] = IntelByteBuffer.ReadCompUnicode(p1, off);
		off += IntelByteBuffer.GetCompUnicodeLength(stat_id[i]);
	    }
	    moids = IntelByteBuffer.ReadLongValueSet(p1, off);
	    off += IntelByteBuffer.GetLongValueSetLength(moids);
	    // flag bits: 1 = set (else clear), 2 = persistent, 4 = non-persistent
	    set_persist = ((flags & 2) != 0);
	    set_nonpersist = ((flags & 4) != 0);
	    do_set = ((flags & 1) != 0);
	} catch (Exception x) {
	    String msg = "Error processing handleSetClearStatusCmd - "+x.toString();
	    TWGRas.error(4L, msg);
	    TWGOutput.println(msg);
	    cmd.SetReturnCode(2);
	    return;
	}
	try {
	    // Ids are applied in order; an exception stops at that id and leaves the earlier ones
	    // applied, with code 400 or 401.
	    for (int i=0; i<num_ids; i++) {
		if (do_set) {
		    TWGManagedObjectStatusSet.setManagedObjectStatus(moids, grp_id, stat_id[i],
							     set_persist, set_nonpersist);
		} else {
		    TWGManagedObjectStatusSet.clearManagedObjectStatus(moids, grp_id, stat_id[i],
							       set_persist, set_nonpersist);
		}
	    }
	    cmd.SetReturnCode(0);
	} catch (InvalidObjectIDException ioidx) {
	    cmd.SetReturnCode(400);
	} catch (TWGPersistentObjectSaveException posx) {
	    cmd.SetReturnCode(401);
	}
    }

    /**
     * Input parameter 1 holds group flags, group mask, definition flags and definition mask at
     * offsets 0, 4, 8 and 12. A mask of 0 matches everything; with definition flags and mask both
     * 1, the generic definitions (flags 1) match, but the access-denied ones (flags 2, and 2&1 is
     * 0) do not.
     */
    private static void handleListStatusDefsCmd(Command cmd) {
	int grp_flags, grp_mask, def_flags, def_mask;
	try {
	    byte p1[] = cmd.InputParm(1);
	    grp_flags = IntelByteBuffer.ReadLONG(p1, 0);
	    grp_mask = IntelByteBuffer.ReadLONG(p1, 4);
	    def_flags = IntelByteBuffer.ReadLONG(p1, 8);
	    def_mask = IntelByteBuffer.ReadLONG(p1, 12);
	} catch (Exception x) {
	    String msg = "Error processing handleListStatusDefsCmd - "+x.toString();
	    TWGRas.error(4L, msg);
	    TWGOutput.println(msg);
	    cmd.SetReturnCode(2);
	    return;
	}
	Enumeration e = all_status_groups.elements();
	while (e.hasMoreElements()) {
	    TWGManagedObjectStatusGroup sg = (TWGManagedObjectStatusGroup)e.nextElement();
	    if ((sg.flags & grp_mask) == (grp_flags & grp_mask)) {
		Enumeration e2 = sg.defs.elements();
		while (e2.hasMoreElements()) {
		    StatusDefinition sd = (StatusDefinition)e2.nextElement();
		    if ((sd.flags & def_mask) == (def_flags & def_mask)) {
			String key = sg.group_id+'/'+sd.status_id;
			// One output parameter per matching definition: the group/status key, then the group
			// label and the definition label, each preceded by its type byte.
			int len = IntelByteBuffer.GetCompUnicodeLength(key) +
			    1+sg.set_label.writeDataValueLength()+
			    1+sd.label.writeDataValueLength();
			byte rec[] = new byte[len];
			int off = IntelByteBuffer.WriteCompUnicode(rec, key, 0);
			// The type tag is stored directly as one byte, the same layout the persistent record
			// uses.
			rec[off++] = (byte)sg.set_label.getDataValueType();
			off = sg.set_label.writeDataValue(rec, off);
			rec[off++] = (byte)sd.label.getDataValueType();
			off = sd.label.writeDataValue(rec, off);
			cmd.AttachOutputParm(rec);
		    }
		}
	    }
	}
	// Code 0 even when nothing matched, in which case no output parameter is attached.
	cmd.SetReturnCode(0);
    }
}
