/*
 * Keeps one group of managed objects, called a filter, and saves it as a little-endian byte record
 * with a fixed header of offset slots. A filter has one of four kinds: a stored ID list, a task
 * list, a managed-object class, or a set of functional constraints that can run as SQL. Static
 * tables map ID strings, object IDs and active filters to filter instances. Consoles and remote
 * IPC subscribers subscribe to a filter. The first subscriber creates the member set.
 * processNewChangedManagedObjectsForAllFilters then works out, for each active filter, which
 * objects were added, changed or removed, and pushes those three sets to every subscriber.
 * initDefaultImages sets the default image IDs that the constructors read, and initBuiltInFilters
 * creates the "all" and "none" filters only when restore has not already supplied them.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

public class TWGFilter extends TWGPersistentObject implements TWGConsoleSpecShadowedObject, TWGGetSetInterface {
	/**
	 * Dictionary key for the saved record in saveData and restoreData; restoreData throws when no
	 * record is stored under this key.
	 */
	private static final String CLASSNAME = "com.syrerio.twg.engine.TWGFilter";
    /**
     * Class name returned by GetConShadowClass for the console-side copy of this object.
     */
    private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConFilter";
    /**
     * Bundle attached to every image set created here and used for the deleted-filter popup texts.
     */
    private static final String engineBundleName = "com.syrerio.twg.engine.EngineNLS";

	/**
	 * Either literal display text, or a key looked up in name_rb when that bundle name is
	 * non-null.
	 */
	private String name;
    private String name_rb;
    /**
     * Optional argument that getName substitutes into the name through MessageFormat.
     */
    private String subname;
    /**
     * Holds the kind in the low byte plus independent flag bits; e.g. the built-in default filter
     * is 0x0 | 0x100 | 0x200 = 0x300.
     */
    private int type;
    /**
     * Masks the kind out of type; every flag bit below lies above this byte, so changing the kind
     * never clears a flag.
     */
    private static final int FILTER_TYPE_MASK = 0xff;
    private static final int FILTER_TYPE_READONLY_BIT = 0x100;
    private static final int FILTER_TYPE_DEFAULT_BIT =  0x200;
    private static final int FILTER_TYPE_NON_DELETE_BIT = 0x400;
    private static final int FILTER_TYPE_HIDDEN_BIT =   0x800;
    private static final int FILTER_TYPE_NONE_BIT =  0x1000;
    /**
     * Kind values kept in the low byte of type and returned by getType.
     */
    public static final int FILTER_TYPE_FUNCTIONAL = 0x0;
    public static final int FILTER_TYPE_STATIC = 0x1;
    public static final int FILTER_TYPE_MOCLASS = 0x2;
    public static final int FILTER_TYPE_TASK = 0x3;
    /**
     * ID string of the built-in filter that matches every object; it is registered in filter_list
     * like any public ID.
     */
    public static final String DEFAULT_ALL_ID = "default.all";
    private static final String DEFAULT_ALL_NAME_ID = "filter.all.name";
    private static final String DEFAULT_NONE_NAME_ID = "filter.none.name";
    private static final String DEFAULT_ALL_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
    /**
     * Prefix joined to a managed-object class name to form the ID string of that class's built-in
     * filter.
     */
    private static final String DEFAULT_MOCLASS_ID_PREFIX = "default.moclass.";
    public static final String DEFAULT_NONE_ID = "default.none";
    /**
     * Index into each two-entry image path array below.
     */
    private static final int IMGSET_DETAILVIEW = 0x0;
    private static final int IMGSET_ICONVIEW = 0x1;

    /**
     * Each array is a pair of image resource paths passed to TWGImageSet.FindImageSet together
     * with the engine bundle.
     */
    private static final String DEF_FILTER_IMGS[] = {"/com/syrerio/twg/engine/images/ggdy16.gif",
                                                     "/com/syrerio/twg/engine/images/ggdy32.gif"};
    private static final String DEF_STATIC_FILTER_IMGS[] = {"/com/syrerio/twg/engine/images/ggst16.gif",
                                                         "/com/syrerio/twg/engine/images/ggst32.gif"};
    private static final String DEF_DYNAMIC_FILTER_IMGS[] = {"/com/syrerio/twg/engine/images/ggdy16.gif",
                                                             "/com/syrerio/twg/engine/images/ggdy32.gif"};
    private static final String ALLGRP_FILTER_IMGS[] = {"/com/syrerio/twg/engine/images/allgrp16.gif",
                                                        "/com/syrerio/twg/engine/images/allgrp32.gif"};
    private static final String DEF_MOF_FILTER_IMGS[] = {"/com/syrerio/twg/engine/images/MissingImage16.gif",
                                                         "/com/syrerio/twg/engine/images/MissingImage32.gif"};
    private static final String DEF_TASK_FILTER_IMGS[] = {"/com/syrerio/twg/engine/images/task_group_t.gif",
                                                          "/com/syrerio/twg/engine/images/task_group_m.gif"};
    /**
     * Filled by initDefaultImages; until that runs they stay 0, and the constructors and
     * handleAddRemoveMOIDsFromStaticGroup copy whatever value is present.
     */
    private static int default_static_img_set_id = 0;
    private static int default_dynamic_img_set_id = 0;
    private static int default_task_img_set_id = 0;

    /**
     * Version stamp from TWGActiveConsole.nextShadowVersion, refreshed on every console-visible
     * change so consoles can tell that their copy is stale.
     */
    private long state_version;
    private String id_string;
    /**
     * Set to ID_LOAD_RC_DUPLICATE when restoring found the stored ID string already held by
     * another filter.
     */
    private int id_stringLoadRC = 0; 
    private static final int ID_LOAD_RC_OKAY = 0;
    private static final int ID_LOAD_RC_DUPLICATE = 1;
    private java.util.Date dateCreated;
    private java.util.Date dateLastUpdated;
    private boolean userCustomized = false;
    /**
     * The constructor and setGUID(null) both generate a fresh value, so these paths leave it
     * non-null.
     */
    private GlobalUniqueID guid = null;  
    /**
     * Persist ID of the image set; -1 means none is assigned.
     */
    private int imageSetOid;
    /**
     * Maps a public ID string to its filter; only setIDString with makePublic true adds entries,
     * and Delete removes them.
     */
    private static Map filter_list = Collections.synchronizedMap(new HashMap());

    
    /**
     * Member IDs of a static filter; functional filters also cache their last SQL result here so
     * it can be reused while the database is inactive.
     */
    private IntValueSet static_mo_ids;
    private String moclass_name;
    /**
     * Resolved from moclass_name through the TWGExtension registry and used for the isInstance
     * test in processForMOClassFilter.
     */
    private Class moclass;
    
    private StringValueSet task_ids;
    /**
     * Either TASK_FILTER_MUST_HAVE_ALL or TASK_FILTER_CAN_HAVE_ANY, compared in
     * processForTaskFilter.
     */
    private int task_combo_code;
    
    /**
     * Cached table names from the constraints; reset to null wherever the kind or the constraints
     * may change, and rebuilt lazily by getDBTableTokens.
     */
    private StringValueSet db_tokens = null; 

    /**
     * Written to the saved record only when getSaveDataBuffer is called with forPersist true.
     */
    private String ext_class_name;		

    /**
     * Filters with at least one subscriber; processNewChangedManagedObjectsForAllFilters walks
     * only these.
     */
    private static Set active_filters = Collections.synchronizedSet(new HashSet());
    /**
     * Every filter keyed by object ID, kept current by SetObjectID; the name, GUID and verify
     * scans walk it.
     */
    private static LongKeyTable all_filters = new LongKeyTable();

    /**
     * -1 means unset; in that case the saved record stores no 8-byte value and its slot holds 0.
     */
    private long defaultAssociation = -1L;  


    /**
     * Saved header layout: each slot is 4 bytes unless noted, and holds either a value or the
     * offset of variable data placed after the header, with 0 meaning absent; offsets run 0, 4, 8
     * ... up to 80.
     */
    private static final int FILTER_PREC_HDRLEN_OFF = 0;			
    private static final int FILTER_PREC_TYPE_OFF = FILTER_PREC_HDRLEN_OFF+4;	
    private static final int FILTER_PREC_NAMEOFF_OFF = FILTER_PREC_TYPE_OFF+4;	
    private static final int FILTER_PREC_NAMERBOFF_OFF = FILTER_PREC_NAMEOFF_OFF+4;	
    private static final int FILTER_PREC_IDSTRINGOFF_OFF = FILTER_PREC_NAMERBOFF_OFF+4;		
    private static final int FILTER_PREC_STATICLISTOFF_OFF = FILTER_PREC_IDSTRINGOFF_OFF+4;	
    private static final int FILTER_PREC_MOCLASSNAMEOFF_OFF = FILTER_PREC_STATICLISTOFF_OFF+4;	
    private static final int FILTER_PREC_CONSTRAINTS_LENGTH = FILTER_PREC_MOCLASSNAMEOFF_OFF+4; 
    private static final int FILTER_PREC_CONSTRAINTSOFF_OFF = FILTER_PREC_CONSTRAINTS_LENGTH+4; 
    private static final int FILTER_PREC_IMGSET_OFF = FILTER_PREC_CONSTRAINTSOFF_OFF+4;		
    private static final int FILTER_PREC_SUBNAME_OFF = FILTER_PREC_IMGSET_OFF+4;		
    private static final int FILTER_PREC_TASK_IDS_OFF = FILTER_PREC_SUBNAME_OFF+4;		
    private static final int FILTER_PREC_TASK_COMBO_CODE_OFF = FILTER_PREC_TASK_IDS_OFF+4;	
    /**
     * The two date slots hold 8-byte millisecond values, so the slots after them move by 8 instead
     * of 4.
     */
    private static final int FILTER_PREC_DATE_CREATED_OFF = FILTER_PREC_TASK_COMBO_CODE_OFF+4;	
    private static final int FILTER_PREC_DATE_LAST_UPDATED_OFF = FILTER_PREC_DATE_CREATED_OFF+8;	
    private static final int FILTER_PREC_GUID_OFF = FILTER_PREC_DATE_LAST_UPDATED_OFF+8;	
    private static final int FILTER_PREC_USER_CUST = FILTER_PREC_GUID_OFF+4;	
    private static final int FILTER_PREC_EXT_CLASS_NAME_OFF_OFF = FILTER_PREC_USER_CUST+4;		
    private static final int FILTER_PREC_DEF_ASSOCIATION_OFF = FILTER_PREC_EXT_CLASS_NAME_OFF_OFF+4; 
    /**
     * Header lengths written by older formats, here 40, 44, 52, 76 and 80 bytes;
     * restoreDataFromBuffer reads a slot only when the stored header length exceeds the matching
     * level.
     */
    private static final int FILTER_PREC_HDRLEN_001 = FILTER_PREC_SUBNAME_OFF;		
    private static final int FILTER_PREC_HDRLEN_002 = FILTER_PREC_TASK_IDS_OFF;	
    private static final int FILTER_PREC_HDRLEN_003 = FILTER_PREC_DATE_CREATED_OFF;	
    private static final int FILTER_PREC_HDRLEN_004 = FILTER_PREC_EXT_CLASS_NAME_OFF_OFF;	
    private static final int FILTER_PREC_HDRLEN_005 = FILTER_PREC_DEF_ASSOCIATION_OFF;	
    /**
     * Current header size, 84 bytes; the name always starts here.
     */
    private static final int FILTER_PREC_HDRLEN = FILTER_PREC_DEF_ASSOCIATION_OFF+4;	
    /**
     * Console shadow record layout: length 0, type 4, name offset 8, ID offset 12, image set 16,
     * and an 8-byte default association at 20, for a 28-byte header.
     */
    private static final int FILTER_SHAD_HDRLEN_OFF = 0;
    private static final int FILTER_SHAD_TYPE_OFF = FILTER_SHAD_HDRLEN_OFF+4;
    private static final int FILTER_SHAD_NAMEOFF_OFF = FILTER_SHAD_TYPE_OFF+4;
    private static final int FILTER_SHAD_IDSTRINGOFF_OFF = FILTER_SHAD_NAMEOFF_OFF+4; 
    private static final int FILTER_SHAD_IMGSET_OFF = FILTER_SHAD_IDSTRINGOFF_OFF+4;
    private static final int FILTER_SHAD_DEF_ASSOC_OFF = FILTER_SHAD_IMGSET_OFF+4;
    private static final int FILTER_SHAD_HDRLEN = FILTER_SHAD_DEF_ASSOC_OFF+8;

    /**
     * Set by initBuiltInFilters, or by restoreDataFromBuffer when a restored record carries the
     * default or none flag bit.
     */
    private static TWGFilter default_filter;	
    private static TWGFilter none_filter; 


    /**
     * Exists only while the filter has subscribers; the last unsubscribe deletes it and sets it to
     * null.
     */
    private TWGManagedObjectSet mos;	        
    /**
     * Becomes true after processNewChangedManagedObjectsForAllFilters first fills the set, and
     * false again whenever the set is dropped or created anew.
     */
    private boolean is_valid_mos;		

    
    /**
     * Synchronized set of subscribers; whether it is empty is what isActive reports.
     */
    private Set sub_list;
    /**
     * Maps an IPC destination address to its remote subscriber, so a second subscribe from the
     * same address replaces the first one.
     */
    private Map ext_sub_list;

    
    private TWGFilterConstraints constraints; // only used by dynamic filters
    /**
     * Carried only through copyFrom.
     */
    private int constraintsLoadRC = 0;

    
    /**
     * Parallel to attrib_types by index; getAttributeValue and setAttributeValue address entries
     * by the fixed indices 0 to 6.
     */
    private static final String[] attrib_ids = {TWGFilterConstants.ATTRIB_FILTER_NAME,
                                                TWGFilterConstants.ATTRIB_FILTER_ID,
                                                TWGFilterConstants.ATTRIB_FILTER_TYPE,
                                                TWGFilterConstants.ATTRIB_FILTER_READONLY,
                                                TWGFilterConstants.ATTRIB_FILTER_ISDEFAULT,
                                                TWGFilterConstants.ATTRIB_FILTER_ISDELETABLE,
                                                TWGFilterConstants.ATTRIB_FILTER_ISHIDDEN};
    /**
     * Type codes returned by getAttributeType, the same codes that setAttributeValue compares with
     * getDataValueType.
     */
    private static final int[]     attrib_types = {0,
                                                   0,
                                                   4,
                                                   10,
                                                   10,
                                                   10,
                                                   10};

    /**
     * Created by initImportExporter.
     */
    private static TWGFilterImportExport filterImportExporter = null;

    
    /**
     * Forwards filter changes to a remote address as FilterNotifyCommand messages and, as the
     * completion listener, drops itself when the remote reports a nonzero return code.
     */
    private static class ExternalFilterSubscriber implements TWGFilterSubscriber, CommandCompleteListener {
        private String ipc_path;
        private boolean do_chg_notifies;
        private boolean include_address;
        private int notify_cc;
        /**
         * When true, filterSubscribeEnded sends no delete message; it is set when the subscriber
         * is removed after a failure or because it was replaced.
         */
        private boolean no_delete;

        ExternalFilterSubscriber(String ipcpath, boolean chg_notify, boolean inc_addr, int notify_cmd_code) {
            ipc_path = ipcpath;
            include_address = inc_addr;
            notify_cc = notify_cmd_code;
            do_chg_notifies = chg_notify;
            no_delete = false;
        }

        /**
         * Builds one command with the base record, then the added, changed and removed lists; the
         * add methods skip empty lists, so only non-empty ones go out.
         */
        public void filterMOSChangeNotify(TWGFilter filt, TWGManagedObjectSet mos, IntValueSet add_mo_ids,
                                                          IntValueSet chg_mo_ids, IntValueSet del_mo_ids) {
            if (do_chg_notifies) {
		FilterNotifyCommand cmd = new FilterNotifyCommand(filt, notify_cc, this);
		cmd.SetDestinationAddress(ipc_path);
		cmd.addBaseRecord(filt);
		cmd.addNewManagedObjects(add_mo_ids);
		cmd.addChangedManagedObjects(chg_mo_ids);
		cmd.addRemovedManagedObjects(del_mo_ids);

		try {
		    // Sent asynchronously; the outcome arrives later through CommandComplete.
		    TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
		} catch (ServiceNodeException snx) {
		    TWGRas.error(4L,
				 "TWGFilter.ExternalFilterSubscriber.filterMOSChangeNotify: send to "+ipc_path+" failed", snx);
		    // Set before unsubscribing, because unsubscribeFromFilter calls filterSubscribeEnded,
		    // which would otherwise try to send to the address that just failed.
		    no_delete = true;
		    filt.unsubscribeFromFilter(this);
		} catch (InterruptedException ix) { }
            }
        }

        /**
         * Tells the remote side the subscription ended by sending the base record followed by a
         * delete record for the filter.
         */
        public void filterSubscribeEnded(TWGFilter filt) {
            if (no_delete)
                return;

	    FilterNotifyCommand cmd = new FilterNotifyCommand(filt, notify_cc, this);
	    cmd.SetDestinationAddress(ipc_path);
	    cmd.addBaseRecord(filt);
	    cmd.addFilterDelete(filt);

            try {
		TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
	    } catch (ServiceNodeException snx) {
		TWGRas.error(4L,
                             "TWGFilter.ExternalFilterSubscriber.filterSubscribeEnded: send to "+ipc_path+" failed", snx);
	    } catch (InterruptedException ix) { }
        }

        public void CommandComplete(Command cmd) {
            FilterNotifyCommand fnc = (FilterNotifyCommand)cmd;
            if (TWGRas.isTraceENGINE)
                TWGRas.debug(4L,
                             "TWGFilter.ExternalFilterSubscriber.CommandComplete: ipc_path = " + ipc_path +
                             ", return code = " + fnc.ReturnCode());
            // Any nonzero return code from the remote makes it drop this subscriber without
            // sending a delete message.
            if (fnc.ReturnCode() != 0L) {
                no_delete = true;
                fnc.getFilter().unsubscribeFromFilter(this);
            }
        }

        /**
         * Called by the subscribe and unsubscribe handlers before they remove this subscriber
         * explicitly.
         */
        public void setNoDelete() {
            no_delete = true;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(this.getClass().getName());
            sb.append("[ipc_path=");
            sb.append(ipc_path);
            sb.append(", notify_cc=");
            sb.append(notify_cc);
            sb.append("]");
            return sb.toString();
        }
    }

    
    /**
     * Each attached parameter starts with a 4-byte value that marks its kind (0 base record, 1
     * delete, 2 new, 3 changed, 4 removed), followed by an object ID or an ID set.
     */
    private static class FilterNotifyCommand extends Command {
        private TWGFilter filt;

        FilterNotifyCommand(TWGFilter flt, long cc, CommandCompleteListener listener) {
            super(cc, listener);
            filt = flt;
            // Timeout of 60*2*1000 = 120000 ms.
            SetTimeOut(60*2*1000);
        }

        TWGFilter getFilter() {
            return filt;
        }

        void addBaseRecord(TWGFilter f) {
            try {
                // When the filter has no valid persist ID, the exception is swallowed and no
                // parameter is attached.
                int oid = f.PersistID();
                final int len = 4 + 4;
                byte prm[] = new byte[len];
                IntelByteBuffer.WriteLONG(prm, 0, 0);
                IntelByteBuffer.WriteLONG(prm, oid, 4);
                AttachInputParm(prm);
            } catch (InvalidObjectIDException ioidx) { }
        }

        void addFilterDelete(TWGFilter f) {
            try {
                int oid = f.PersistID();
                final int len = 4 + 4;
                byte prm[] = new byte[len];
                IntelByteBuffer.WriteLONG(prm, 1, 0);
                IntelByteBuffer.WriteLONG(prm, oid, 4);
                AttachInputParm(prm);
            } catch (InvalidObjectIDException ioidx) { }
        }

        /**
         * A null or empty set attaches nothing; otherwise the parameter is 4 bytes of kind plus
         * the encoded set length.
         */
        void addNewManagedObjects(IntValueSet new_oids) {
            if ((new_oids == null) || (new_oids.Length() == 0))
                return;
            final int len = 4 + IntelByteBuffer.GetIntValueSetLength(new_oids);
            byte prm[] = new byte[len];
            IntelByteBuffer.WriteLONG(prm, 2, 0);
            IntelByteBuffer.WriteIntValueSet(prm, new_oids, 4);
            AttachInputParm(prm);
        }

        void addChangedManagedObjects(IntValueSet chg_oids) {
            if ((chg_oids == null) || (chg_oids.Length() == 0))
                return;
            final int len = 4 + IntelByteBuffer.GetIntValueSetLength(chg_oids);
            byte prm[] = new byte[len];
            IntelByteBuffer.WriteLONG(prm, 3, 0);
            IntelByteBuffer.WriteIntValueSet(prm, chg_oids, 4);
            AttachInputParm(prm);
        }

        void addRemovedManagedObjects(IntValueSet rem_oids) {
            if ((rem_oids == null) || (rem_oids.Length() == 0))
                return;
            final int len = 4 + IntelByteBuffer.GetIntValueSetLength(rem_oids);
            byte prm[] = new byte[len];
            IntelByteBuffer.WriteLONG(prm, 4, 0);
            IntelByteBuffer.WriteIntValueSet(prm, rem_oids, 4);
            AttachInputParm(prm);
        }
    }

    
    /**
     * Builds a functional filter with an empty name, no ID string, fresh dates and a new GUID; it
     * is not put in filter_list until setIDString is called.
     */
    public TWGFilter() {
        name = "";
        name_rb = null;
        type = FILTER_TYPE_FUNCTIONAL;
        id_string = null;
        mos = null;
        is_valid_mos = false;
        sub_list = Collections.synchronizedSet(new HashSet());
        static_mo_ids = null;
        moclass_name = (String)null;
        moclass = null;
        ext_sub_list = Collections.synchronizedMap(new HashMap());
        imageSetOid = -1;		
        dateCreated = new java.util.Date();
        dateLastUpdated = new java.util.Date();
        guid = getNewGlobalUniqueID();
        userCustomized = false;
        db_tokens = null;
    }

    public TWGFilter(TWGFilterParms parms) throws TWGFilterException {
   	// Tags the filter with the extension that is active at construction time.
   	this(parms, TWGExtension.getActiveExtensionName());	
    }
    
    
    /**
     * Applies the name, ID and flags first, then the kind; a kind other than static or task means
     * functional, which needs non-null constraints because createSQL is called on them.
     */
    public TWGFilter(TWGFilterParms parms, String extensionClassName) throws TWGFilterException {
	this();

        if (parms == null)
            throw new NullPointerException("filter parms is null");

        if (TWGRas.isTraceENGINE)
            TWGRas.entry(4L,
                         "TWGFilter.<init>: id = " + parms.getIDString() +
                         ", extensionClassName = " + extensionClassName);

        db_tokens = null;

        String rb = parms.getBundleName();
        // With no bundle the name is stored as literal text.
        if (rb == null)
            setName(parms.getName());
        else
            setName(parms.getName(), rb);
        // If another filter already holds this ID in filter_list, setIDString returns false and
        // registers nothing; the result is not checked here.
        setIDString(parms.getIDString());
        setReadOnly(parms.isReadOnly());
        setConsoleDeletable(parms.isConsoleDeletable());
        setConsoleHidden(parms.isConsoleHidden());

        if (parms.isStatic()) {
            // Replaces only the kind byte and keeps the flag bits; e.g. 0x500 with the static kind
            // becomes 0x501.
            type = (type & ~FILTER_TYPE_MASK) | FILTER_TYPE_STATIC;
            setImageSet(default_static_img_set_id);
            static_mo_ids = parms.getManagedObjectIds();
        } else if (parms.isTaskFilter()) {
            type = (type & ~FILTER_TYPE_MASK) | FILTER_TYPE_TASK;
            setImageSet(default_task_img_set_id);
            task_ids = parms.getTaskIDs();
            task_combo_code = parms.getTaskComboCode();
        } else {
            constraints = parms.getConstraints();
            setImageSet(default_dynamic_img_set_id);
            createSQL();
        }
        
        setExtensionClassName(extensionClassName);

        if (TWGRas.isTraceENGINE)
            TWGRas.exit(4L, "TWGFilter.<init>");
    }

    
    /**
     * Rewrites the definition in place; the default, none and MO-class filters refuse, and the
     * parameters must be of the same kind as the filter.
     */
    public void changeParms(TWGFilterParms parms) throws TWGFilterException {
	if (isDefault()) {
            final String err = "TWGFilter.changeParms: change parms for default filter not allowed";
            TWGRas.error(4L, err);
	    throw new TWGFilterException(err);
        }

	if (isNone()) {
            final String err = "TWGFilter.changeParms: change parms for none filter not allowed";
            TWGRas.error(4L, err);
	    throw new TWGFilterException(err);
        }

	if (isMOClass()) {
            final String err = "TWGFilter.changeParms: change parms for MOClass filter not allowed";
            TWGRas.error(4L, err);
	    throw new TWGFilterException(err);
        }

        db_tokens = null;

        setName(parms.getName(), parms.getBundleName());
	if (isStatic()) {
	    if (!parms.isStatic()) {
                final String err = "TWGFilter.changeParms: Cannot change static filter with parameters for a functional or task filter";
                TWGRas.error(4L, err);
		throw new TWGFilterException(err);
            }
	    // Disposition 2 merges into the existing list, e.g. {1,2} plus {3} gives {1,2,3}; any
	    // other value replaces the list.
	    if ((parms.getManagedObjectIdsDisp() == 2) && (static_mo_ids != null))
		static_mo_ids.InsertSet(parms.getManagedObjectIds());
	    else
		static_mo_ids = parms.getManagedObjectIds();
	    // Reporting activation again makes consoles refresh the membership of a filter that is
	    // already in use.
	    if (isActive())
		TWGActiveConsole.filterActivated(this);
	} else if (isTaskFilter()) {
	    if (!parms.isTaskFilter()) {
                final String err = "TWGFilter.changeParms: Cannot change task filter with parameters for a static or functional filter";
                TWGRas.error(4L, err);
                throw new TWGFilterException(err);
            }
	    // Keeps only the task IDs that TWGTask.getTask currently resolves; IDs it cannot resolve
	    // are dropped.
	    task_ids = new StringValueSet();
            StringValueSet ids = parms.getTaskIDs();
            for (int i = 0; i < ids.Length(); i++) {
                String id = ids.GetValue(i);
                if (TWGTask.getTask(id) != null)
                    task_ids.InsertValue(id);
            }
	    task_combo_code = parms.getTaskComboCode();
	    // Empties the existing member set and reports activation again, so membership is rebuilt
	    // from the new definition.
	    if (mos != null) {
	        mos.emptySet();
		TWGActiveConsole.filterActivated(this);
	    }
	} else {
	    if (!parms.isFunctional()) {
                final String err = "TWGFilter.changeParms: Cannot change functional filter with parameters for a static or task filter";
                TWGRas.error(4L, err);
                throw new TWGFilterException(err);
            }
	    // New constraints need createSQL before the filter is evaluated; db_tokens was already
	    // cleared above so the table list is rebuilt.
	    constraints = parms.getConstraints();
	    createSQL();
	    if (mos != null) {
	        mos.emptySet();
		TWGActiveConsole.filterActivated(this);
	    }
	}
	// Every successful change bumps the shadow version, the update date and the save flag, and
	// notifies consoles while the filter is active.
	UpdateShadowVersion();
        touchDateLastUpdated();
	setSaveRequired();
	if (isActive())
	    TWGActiveConsole.objectUpdated(this);
    }

    
    public final String getExtensionClassName() {
    	return ext_class_name;
    }

    
    /**
     * Marks the object for saving even when the value is unchanged.
     */
    public final void setExtensionClassName(String extensionClassName) {
    	ext_class_name = extensionClassName;
    	setSaveRequired();
    }

    
    /**
     * Removes the public ID registration and ends every subscription before the superclass deletes
     * the object.
     */
    public void Delete() {
        if (id_string != null)
            filter_list.remove(id_string);
        unsubscribeAllFilterSubscribers();
        super.Delete();
    }

    /**
     * Removes the filter from consoles, user filter lists and distribution config records before
     * the superclass destroys it.
     */
    public void Destroy() throws TWGObjectDestroyException {
        TWGActiveConsole.dropFilter(this);
        TWGUser.removeFilterID(this);
        TWGDistConfigRecordDef.filterDestroyedNotification(this);
        super.Destroy();
    }

    protected void saveData(TWGPersistentObjectDictionary dict) throws TWGPersistentObjectSaveException {
        // The persisted form includes the extension class name.
        dict.put(CLASSNAME, getSaveDataBuffer(true));
        super.saveData(dict);
    }

    /**
     * Builds the record without the extension class name, since forPersist is false.
     */
    protected byte[] getSaveDataBuffer() throws TWGPersistentObjectSaveException {
        return getSaveDataBuffer(false);
    }

    /**
     * Writes the 84-byte header, then the variable data in order: name, bundle, ID, static list,
     * class name, constraints, subname, task IDs, GUID, extension class and default association;
     * each present item has its offset in its slot.
     */
    protected byte[] getSaveDataBuffer(boolean forPersist) throws TWGPersistentObjectSaveException {
        long defaultAssociation = getDefaultAssociation();

        // Calculate size of buffer to hold filter attributes
        int len = FILTER_PREC_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(name);
        if (name_rb != null)
            len += IntelByteBuffer.GetCompUnicodeLength(name_rb);
        if (id_string != null)
            len += IntelByteBuffer.GetCompUnicodeLength(id_string);
        if (static_mo_ids != null)
            len += IntelByteBuffer.GetIntValueSetLength(static_mo_ids);
        if (moclass_name != null)
            len += IntelByteBuffer.GetCompUnicodeLength(moclass_name);
        if (task_ids != null)
            len += IntelByteBuffer.GetStringValueSetLength(task_ids);
        if (defaultAssociation != -1)
            len += 8;

        // Constraints are flattened first because their size is only known after flattening.
        TWGByteArrayOutputStream conbytes = new TWGByteArrayOutputStream();
        if (constraints != null) {
            constraints.flatten(conbytes);
            len += conbytes.size();
        }

        if (  subname != null) 
            len += IntelByteBuffer.GetCompUnicodeLength(subname);
        if ( guid != null)
            len += guid.getIntelByteBufferSize();

        len += 4;  // For user customized field
        if ( forPersist && ext_class_name != null )
            len += IntelByteBuffer.GetUTF8Length(ext_class_name);
        
        // Make buffer of this length
        byte[] buf = new byte[len];

        // Write out easy part
        IntelByteBuffer.WriteLONG(buf,FILTER_PREC_HDRLEN,FILTER_PREC_HDRLEN_OFF);
        IntelByteBuffer.WriteLONG(buf,type,FILTER_PREC_TYPE_OFF);
        // The name always directly follows the header, so its offset equals the header length.
        IntelByteBuffer.WriteLONG(buf,FILTER_PREC_HDRLEN,FILTER_PREC_NAMEOFF_OFF);
        // Each Write call returns the offset just past what it wrote, and that offset becomes the
        // slot value of the next variable item.
        int off = IntelByteBuffer.WriteCompUnicode(buf,name,FILTER_PREC_HDRLEN);
        if (name_rb != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_NAMERBOFF_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf,name_rb,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_NAMERBOFF_OFF);
        if (id_string != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_IDSTRINGOFF_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf,id_string,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_IDSTRINGOFF_OFF);
        if (static_mo_ids != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_STATICLISTOFF_OFF);
            off = IntelByteBuffer.WriteIntValueSet(buf,static_mo_ids,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_STATICLISTOFF_OFF);
        if (moclass_name != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_MOCLASSNAMEOFF_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf,moclass_name,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_MOCLASSNAMEOFF_OFF);

        if (constraints != null) {
            // The flattened bytes carry no length of their own, so it is stored in its own slot; 0
            // tells restore there are no constraints.
            IntelByteBuffer.WriteLONG(buf,conbytes.size(),FILTER_PREC_CONSTRAINTS_LENGTH);
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_CONSTRAINTSOFF_OFF);
            off = IntelByteBuffer.WriteCHARArray(buf,conbytes.toByteArray(),0,conbytes.size(),off);
        } else {
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_CONSTRAINTS_LENGTH);
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_CONSTRAINTSOFF_OFF);
        }
        if (subname != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_SUBNAME_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf,subname,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_SUBNAME_OFF);

        // Fixed-size values go straight into their header slots rather than the variable area.
        IntelByteBuffer.WriteLONG(buf,imageSetOid,FILTER_PREC_IMGSET_OFF);
        IntelByteBuffer.WriteLONG(buf,task_combo_code,FILTER_PREC_TASK_COMBO_CODE_OFF);
        if (task_ids != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_TASK_IDS_OFF);
            off = IntelByteBuffer.WriteStringValueSet(buf,task_ids,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_TASK_IDS_OFF);

        // A null date is stored as 0, which restore treats as missing and replaces with the
        // current time.
        IntelByteBuffer.WriteLong64(buf,(dateCreated!=null)?dateCreated.getTime():0,FILTER_PREC_DATE_CREATED_OFF);
        IntelByteBuffer.WriteLong64(buf,(dateLastUpdated!=null)?dateLastUpdated.getTime():0,FILTER_PREC_DATE_LAST_UPDATED_OFF);
        if (guid != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_GUID_OFF);
            off = IntelByteBuffer.WriteCHARArray(buf,guid.getIntelByteBuffer().GetBuffer(),off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_GUID_OFF);

        IntelByteBuffer.WriteLONG(buf,userCustomized?1:0,FILTER_PREC_USER_CUST);
        // The extension class name is kept only in the persisted form; other buffers leave its
        // slot 0.
        if ( forPersist && ext_class_name != null ) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_EXT_CLASS_NAME_OFF_OFF);
            off = IntelByteBuffer.WriteUTF8(buf,ext_class_name,off);
        } else {
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_EXT_CLASS_NAME_OFF_OFF);
        }
      
        // The default association is written only when set, so -1 leaves slot 0.
        if (defaultAssociation != -1) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_PREC_DEF_ASSOCIATION_OFF);
            off = IntelByteBuffer.WriteLong64(buf,defaultAssociation,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_PREC_DEF_ASSOCIATION_OFF);

        return buf;
    }

    /**
     * The first pass decodes the record; the resolve pass only reads the stored header length and
     * sets the save flag when it exceeds FILTER_PREC_HDRLEN_003, which is true for a current
     * 84-byte record.
     */
    protected void restoreData(TWGPersistentObjectDictionary dict, boolean do_resolve) throws TWGPersistentObjectRestoreException {
        super.restoreData(dict, do_resolve);
        if (!do_resolve) {
            byte buf[] = dict.get(CLASSNAME);
            if (buf == null)
		throw new TWGPersistentObjectRestoreException("missing record in TWGFilter.restoreData()");

            // Registers the ID publicly and turns missing classes, undefined extensions or
            // duplicate IDs into exceptions.
            restoreDataFromBuffer(buf, true, true, false);

            UpdateShadowVersion();
        }else {
            byte buf[] = dict.get(CLASSNAME);
            if (buf != null ) { 
                int hdrlen = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_HDRLEN_OFF);
                if ( (hdrlen > FILTER_PREC_HDRLEN_003) || (hdrlen > FILTER_PREC_HDRLEN_004) )
		    setSaveRequired();
            }
        }
    }

    /**
     * makePublic puts the ID in filter_list, reportErrors throws on unknown classes, undefined
     * extensions or duplicate IDs, and makeIDStringUnique adds a numbered suffix to a taken ID.
     */
    protected void restoreDataFromBuffer(byte[] buf, boolean makePublic, boolean reportErrors, boolean makeIDStringUnique) 
	throws TWGPersistentObjectRestoreException {
        int hdrlen = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_HDRLEN_OFF);
        type = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_TYPE_OFF);
        int nameoff = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_NAMEOFF_OFF);
        // E.g. a header length of 84 stored together with a name offset of 40 is treated as a
        // 40-byte header, so slots from 40 onward are read as absent.
        if (hdrlen > nameoff)
            hdrlen = nameoff;  // cover back level saved buffers lacking trailing data
        name = IntelByteBuffer.ReadCompUnicode(buf,nameoff);

        int off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_NAMERBOFF_OFF);
        if (off != 0)
            name_rb = IntelByteBuffer.ReadCompUnicode(buf,off);
        else
            name_rb = null;

        // The ID is read now but applied last, after all other fields, so the duplicate check runs
        // on a fully restored filter.
        String id = null;
        off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_IDSTRINGOFF_OFF);
        if (off != 0)
            id = IntelByteBuffer.ReadCompUnicode(buf,off);
        off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_STATICLISTOFF_OFF);
        if (off != 0)
            static_mo_ids = IntelByteBuffer.ReadIntValueSet(buf,off);
        else
            static_mo_ids = null;

        off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_MOCLASSNAMEOFF_OFF);
        if (off != 0) {
            moclass_name = IntelByteBuffer.ReadCompUnicode(buf,off);
            // The class must be registered; without reportErrors moclass stays null and
            // processForMOClassFilter later logs an error and matches nothing.
            moclass = TWGExtension.GetRegisteredClass(moclass_name);
            if ((moclass == null) && reportErrors)
                throw new TWGPersistentObjectRestoreException("MO class "+moclass_name+" not loaded");
        } else {
            moclass_name = (String)null;
            moclass = null;
        }

        int conLength = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_CONSTRAINTS_LENGTH);
        // With length 0 the constraints field is left as it was, which is null for a newly
        // constructed filter.
        if (conLength != 0) {
            off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_CONSTRAINTSOFF_OFF);
            byte bytes[] = IntelByteBuffer.ReadCHARArray(buf,off,conLength);
            TWGByteArrayInputStream inBytes = new TWGByteArrayInputStream(bytes);
            constraints = new TWGFilterConstraints();
            constraints.unflatten(inBytes);
        }

        db_tokens = null;

        // The image set slot sits at offset 36, so only headers longer than that contain it.
        if (hdrlen > FILTER_PREC_IMGSET_OFF)
            imageSetOid = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_IMGSET_OFF);
        else
            imageSetOid = -1;	// no image set stored

        subname = null;
	if (hdrlen > FILTER_PREC_HDRLEN_001) {	
	    off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_SUBNAME_OFF);
	    // The offset must fall inside the buffer and be positive before the subname is read.
	    if ((off < buf.length) && (off > 0))
		subname = IntelByteBuffer.ReadCompUnicode(buf,off);
        }

        task_ids = null;
        task_combo_code = 0;
        // Task fields exist only in headers longer than 44 bytes; otherwise the task list is null
        // and the combo code 0.
        if (hdrlen > FILTER_PREC_HDRLEN_002) {
            task_combo_code = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_TASK_COMBO_CODE_OFF);
            int task_off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_TASK_IDS_OFF);
            if (task_off != 0)
                task_ids = IntelByteBuffer.ReadStringValueSet(buf,task_off);
        }

        // Headers longer than 52 bytes carry dates, GUID and the customized flag; a missing value
        // is regenerated and the save flag set, so the record is rewritten in the current format.
        if (hdrlen > FILTER_PREC_HDRLEN_003) {
            long tod = 0;
            tod = IntelByteBuffer.ReadLong64(buf,FILTER_PREC_DATE_CREATED_OFF);
            if (tod != 0)
                dateCreated = new java.util.Date(tod);
            else {
                dateCreated = new java.util.Date();
                setSaveRequired();
            }
            tod = IntelByteBuffer.ReadLong64(buf,FILTER_PREC_DATE_LAST_UPDATED_OFF);
            if (tod != 0)
                dateLastUpdated = new java.util.Date(tod);
            else
                touchDateLastUpdated();
            off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_GUID_OFF);
            if ((off < buf.length) && (off > 0))
                guid = new GlobalUniqueID(new IntelByteBuffer(buf,off));
            else {
                guid = getNewGlobalUniqueID();
                setSaveRequired();
            }
            int value = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_USER_CUST);
            // Only the stored value 1 counts as customized.
            userCustomized = (value == 1)?true:false;
            // The extension class appears in headers longer than 76 bytes; when reportErrors is
            // set, the extension must be defined.
            if (hdrlen > FILTER_PREC_HDRLEN_004) {
                off = IntelByteBuffer.ReadLONG(buf, FILTER_PREC_EXT_CLASS_NAME_OFF_OFF);
                if ((off < buf.length) && (off > 0)) {
                    ext_class_name = IntelByteBuffer.ReadUTF8(buf, off);
                    if ( reportErrors && !TWGExtension.isExtensionClassDefined(ext_class_name) )
		       throw new TWGPersistentObjectRestoreException("extension "+ext_class_name+" not defined");
                }
            } else {
                ext_class_name = null;
                setSaveRequired();
            }

            // Headers longer than 80 bytes may carry a default association; an out-of-range or
            // zero offset leaves the current value unchanged.
            if (hdrlen > FILTER_PREC_HDRLEN_005) {
                off = IntelByteBuffer.ReadLONG(buf,FILTER_PREC_DEF_ASSOCIATION_OFF);
                if ((off < buf.length) && (off > 0))
                    defaultAssociation = IntelByteBuffer.ReadLong64(buf,off);
	    } else {
                defaultAssociation = -1;
                setSaveRequired();
            }
        } else {
            // Records from before the date fields get a new creation date, a new GUID and the
            // customized flag cleared, and are marked for saving.
            dateCreated = new java.util.Date();
            guid = getNewGlobalUniqueID();
            touchDateLastUpdated();
            clearUserCustomized();
            setSaveRequired();
        }
        if (id != null) {
            // A taken ID makes setIDString return false; with makePublic false the ID is still
            // stored on this filter, though it stays unregistered.
            if (!setIDString(id, makePublic, makeIDStringUnique)) {
                id_stringLoadRC = ID_LOAD_RC_DUPLICATE;
                if (reportErrors)
                    throw new TWGPersistentObjectRestoreException("duplicate filter ID string "+id);
            }
        } else
            setIDString((String)null);
        
        // Restoring a record with the default or none flag bit sets the matching static reference,
        // which makes initBuiltInFilters skip creating that filter.
        if (isDefault())
            default_filter = this;
        if (isNone())
	    none_filter = this;
    }

    /*** TWGConsoleSpecShadowedObject implementation ***/

    public void UpdateShadowVersion() {
        // Takes the next version from the global console counter, so each change gets a number
        // that no earlier change used.
        state_version = TWGActiveConsole.nextShadowVersion();
    }

    public long GetShadowVersion() {
        return state_version;
    }

    public String GetConShadowClass() {
        return SHADOWCLASS;
    }

    /**
     * Builds the console record with the name resolved for the given locale and the full type,
     * flag bits included.
     */
    public byte[] GetShadowRecord(java.util.Locale locale) {
        String n = getName(locale);
        int len = FILTER_SHAD_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(n);
        if (id_string != null)
            len += IntelByteBuffer.GetCompUnicodeLength(id_string);
        byte buf[] = new byte[len];

        // Write out easy part
        IntelByteBuffer.WriteLONG(buf,FILTER_SHAD_HDRLEN,FILTER_SHAD_HDRLEN_OFF);

        int shad_type = type;

        IntelByteBuffer.WriteLONG(buf,shad_type,FILTER_SHAD_TYPE_OFF);
        IntelByteBuffer.WriteLONG(buf,FILTER_SHAD_HDRLEN,FILTER_SHAD_NAMEOFF_OFF);
        int off = IntelByteBuffer.WriteCompUnicode(buf,n,FILTER_SHAD_HDRLEN);
        if (id_string != null) {
            IntelByteBuffer.WriteLONG(buf,off,FILTER_SHAD_IDSTRINGOFF_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf,id_string,off);
        } else
            IntelByteBuffer.WriteLONG(buf,0,FILTER_SHAD_IDSTRINGOFF_OFF);

        IntelByteBuffer.WriteLONG(buf,imageSetOid,FILTER_SHAD_IMGSET_OFF);
        // The default association is always written, as -1 when unset.
        IntelByteBuffer.WriteLong64(buf,defaultAssociation,FILTER_SHAD_DEF_ASSOC_OFF);

       return buf;
    }

    /*** End of TWGConsoleSpecShadowedObject implementation ***/



    /*** start of instance methods ***/

    public String getName() {
        return getName(java.util.Locale.getDefault());
    }

    /**
     * With a bundle, name is a key looked up for the locale, and a missing key falls back to the
     * key text; then a subname fills {0}, e.g. "Servers in {0}" with "Lab" gives "Servers in Lab".
     */
    public String getName(java.util.Locale loc) {
        String n = name;
        if (name_rb != null) {
            try {
                MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(name_rb);
                n = mlb.getString(loc, name);
	    } catch (MissingResourceException mrx) {
	    }
        }
	if (subname != null) {
	    Object fmtArgs[] = { subname };
	    n = MessageFormat.format(n, fmtArgs);
        }
        return n;
    }

    public void setName(String n) {
        // Nothing happens only when the text is the same and no bundle is set; a non-null bundle
        // is cleared even if the text is equal.
        if (n.equals(name) && (name_rb == null))
	    return;
        name = n;
        name_rb = null;
        UpdateShadowVersion();
        touchDateLastUpdated();
        setSaveRequired();
        if (isActive())
            TWGActiveConsole.objectUpdated(this);
    }
    
    /**
     * Sets only the bundle; the name argument is not stored, and the shadow version, date and save
     * flag are left unchanged.
     */
    void setNameNonPublic(String name, String nameRB) {
        name_rb = nameRB;
    }
    

    public void setSubName(String n) {
	// Passing the same subname leaves everything untouched.
	if (n.equals(subname))
	    return;
        subname = n;
        UpdateShadowVersion();
        touchDateLastUpdated();
        setSaveRequired();
        if (isActive())
            TWGActiveConsole.objectUpdated(this);
    }

    public void setName(String nameid, String namerb) {
	// Nothing happens only when both the key and a non-null bundle are unchanged.
	if (name.equals(nameid) && (name_rb != null) && name_rb.equals(namerb))
	    return;
	name = nameid;
	name_rb = namerb;
        UpdateShadowVersion();
        touchDateLastUpdated(); 
        setSaveRequired();
        if (isActive())
            TWGActiveConsole.objectUpdated(this);
    }
    
    public java.util.Date getDateCreated() {        
        return dateCreated;
    }
    
    public java.util.Date getDateLastUpdated() {
        return dateLastUpdated;
    }
    
    public GlobalUniqueID getGUID() {
       return guid;	
    }

    public int getType() {
        // Strips the flag bits, e.g. 0x301 gives 1.
        return type & FILTER_TYPE_MASK;
    }

    /**
     * Replaces only the kind byte and drops the cached table list, since the kind decides how the
     * filter is evaluated.
     */
    public void setType(int new_t) {
        if ((type & FILTER_TYPE_MASK) == new_t)
            return;
        type = (type & ~FILTER_TYPE_MASK) | new_t;
        db_tokens = null;
        UpdateShadowVersion();
        touchDateLastUpdated();
        setSaveRequired();
        if (isActive())
            TWGActiveConsole.objectUpdated(this);
    }

    public boolean isReadOnly() {
        return (type & FILTER_TYPE_READONLY_BIT) != 0;
    }

    public boolean isDefault() {
        return (type & FILTER_TYPE_DEFAULT_BIT) != 0;
    }
    
     public boolean isNone() {
        return (type & FILTER_TYPE_NONE_BIT) != 0;
    }
    
    public boolean isStatic() {
        return (type & FILTER_TYPE_MASK) == FILTER_TYPE_STATIC;
    }

    public boolean isTaskFilter() {
        return (type & FILTER_TYPE_MASK) == FILTER_TYPE_TASK;
    }

    public boolean isMOClass() {
        return (type & FILTER_TYPE_MASK) == FILTER_TYPE_MOCLASS;
    }

    public boolean isFunctional() {
        return (type & FILTER_TYPE_MASK) == FILTER_TYPE_FUNCTIONAL;
    }

    public static boolean isAnyTaskFilterActive() {
        // Iterating a synchronized set needs its own lock held to avoid concurrent modification.
        synchronized (active_filters) {
            Iterator iterator = active_filters.iterator();
            while (iterator.hasNext()) {
                TWGFilter filter = (TWGFilter)iterator.next();
                if (filter.isTaskFilter())
                    return true;
	    }
	}
        return false;
    }

    public static TWGFilter getDefault() {
        return default_filter;
    }
    
     public static TWGFilter getNone() {
        return none_filter;
    }

    public String getIDString() {
        return id_string;
    }

    /**
     * Returns true when the ID is unchanged or was set, and false when the ID, after any
     * suffixing, already maps to a filter in filter_list; only a public change bumps the version,
     * date and save flag.
     */
    private boolean setIDString(String new_id, boolean makePublic, boolean makeUnique) {
        if (TWGRas.isTraceENGINE)
            TWGRas.debug(4L,
                         "TWGFilter.setIDString: new_id = '" + new_id + "', makePublic = " + makePublic +
                         ", makeUnique = " + makeUnique);

        // Both null or both equal means nothing changes and the call succeeds.
        if (    ((id_string == null) && (new_id == null))
             || ((id_string != null) && (new_id != null) && id_string.equals(new_id))
           )
            return true;
        String newID = new_id;
        if (makeUnique)
            newID = makeIDStringUnique(newID);
        if ((newID != null) && (filter_list.get(newID) != null)) {
            if (!makePublic)
                id_string = newID;
            return false;
        }
	// The old public key is removed before the new one is added, so one filter never holds two
	// entries.
	if ((id_string != null) && makePublic)
            filter_list.remove(id_string);
        id_string = newID;
	if (makePublic) {
            if (id_string != null)
                filter_list.put(id_string, this);
            UpdateShadowVersion();
            touchDateLastUpdated();
            setSaveRequired();
            if (isActive())
                TWGActiveConsole.objectUpdated(this);
	}
        return true;
    }

    public boolean setIDString(String new_id) {
        return setIDString(new_id, true, false);
    }

    public void setGUID(GlobalUniqueID newID) {
        // Compares references; a null argument produces a fresh GUID instead of clearing it.
        if (this.guid != newID){
            // If newID is null, automatically generate a new GUID for the filter
            this.guid = (newID != null)?newID:getNewGlobalUniqueID();
            setSaveRequired();
        }
    }

    public void setUserCustomized() {
        if (!this.userCustomized) {
            this.userCustomized = true;
            setSaveRequired();
	}
    }

    public void clearUserCustomized() {
        if (this.userCustomized) {
            this.userCustomized = false;
	    setSaveRequired();
        }
    }

    public boolean getUserCustomized() {
        return this.userCustomized;
    }

    /**
     * Fails with ClassNotFoundException and leaves both fields unchanged when the class is not
     * registered; the shadow version is not bumped.
     */
    public void setMOClassName(String new_mo) throws ClassNotFoundException {
        if ((moclass_name != null) && moclass_name.equals(new_mo))
            return;
        Class newmoclass = TWGExtension.GetRegisteredClass(new_mo);
        if (newmoclass == null)
            throw new ClassNotFoundException(new_mo);
        moclass_name = new_mo;
        moclass = newmoclass;
        touchDateLastUpdated();
        setSaveRequired();
    }

    public String getMOClassName() {
        return moclass_name;
    }

    public TWGFilterConstraints getConstraints() {
        return constraints;
    }

    public StringValueSet getTaskIDs() {
        return task_ids;
    }

    public static TWGFilter findByIDString(String id) {
        // Finds only IDs registered publicly through setIDString.
        return (TWGFilter) filter_list.get(id);
    }
    
    /**
     * Compares the fully localized name, subname applied, for exact equality across all filters
     * except filterToSkip; returns an empty array when nothing matches.
     */
    public static TWGFilter[] findByName(String name, java.util.Locale locale, TWGFilter filterToSkip) {
        if (TWGRas.isTraceENGINE)
            TWGRas.entry(4L, "TWGFilter.findByName: searching for name '" + name + "'");
        
        Set finalFilterSet = new HashSet();
        
        Enumeration eFilterSet = all_filters.GetObjects();
        
        while (eFilterSet.hasMoreElements()) {
            try {
                TWGFilter filter = (TWGFilter) eFilterSet.nextElement();
                if (filterToSkip == filter)
                    continue;
                if (filter.getName(locale).equals(name))
                    finalFilterSet.add(filter);          
            } catch (NoSuchElementException exception) {
            }
        }
        TWGFilter[] filterSet = (TWGFilter[]) finalFilterSet.toArray(new TWGFilter[finalFilterSet.size()]);     
            
        if (TWGRas.isTraceENGINE)
            TWGRas.exit(4L, "TWGFilter.findByName: total filters found = " + filterSet.length);
        
        return filterSet;
    }

    /**
     * Linear scan of all filters that returns the first GUID match, or null.
     */
    public static TWGFilter findByGUID(GlobalUniqueID guid) {

        Enumeration eFilterSet = all_filters.GetObjects();

        while (eFilterSet.hasMoreElements()) {
            try {
                TWGFilter filter = (TWGFilter) eFilterSet.nextElement();
                if ( filter.getGUID().equals(guid))
                    return filter;
            } catch (NoSuchElementException exception) {
            }
        }

        return null;
    }


    /*** Start of static methods ***/

    public static void initBuiltInFilters() throws TWGPersistentObjectSaveException {
	// Makes sure the three image sets exist with the engine bundle attached, then creates the
	// default and none filters unless restore already set them.
	TWGImageSet allgrp_img_set = TWGImageSet.FindImageSet(ALLGRP_FILTER_IMGS, engineBundleName);
        String rb = allgrp_img_set.getResourceBundle();
        if(rb == null) {
            allgrp_img_set.setResourceBundle(engineBundleName);
            allgrp_img_set.save();
        }
	// Stays 0 when the image set has no valid persist ID.
	int allgrp_img_set_id = 0;
        try {
            allgrp_img_set_id = allgrp_img_set.PersistID();
        } catch (InvalidObjectIDException ioidx) {
        } 

        TWGImageSet def_img_set = TWGImageSet.FindImageSet(DEF_FILTER_IMGS, engineBundleName);
        rb = def_img_set.getResourceBundle();
        if(rb == null) {
            def_img_set.setResourceBundle(engineBundleName);
            def_img_set.save();
        } 
        int def_img_set_id = 0;
        try {
            def_img_set_id = def_img_set.PersistID();
        } catch (InvalidObjectIDException ioidx) {
        } 
        
        TWGImageSet def_mof_img_set = TWGImageSet.FindImageSet(DEF_MOF_FILTER_IMGS, engineBundleName);
        rb = def_mof_img_set.getResourceBundle();
        if(rb == null) {
            def_mof_img_set.setResourceBundle(engineBundleName);
            def_mof_img_set.save();
        } 
        int def_mof_img_set_id = 0;
        try {
            def_mof_img_set_id = def_mof_img_set.PersistID();
        } catch (InvalidObjectIDException ioidx) {
        } 
        
		if (default_filter == null) {
            default_filter = new TWGFilter();
            // The kind and flags are assigned directly: 0x0 | 0x100 | 0x200 = 0x300.
            default_filter.type = FILTER_TYPE_FUNCTIONAL | FILTER_TYPE_READONLY_BIT | FILTER_TYPE_DEFAULT_BIT;
            default_filter.setName(DEFAULT_ALL_NAME_ID, DEFAULT_ALL_NLS_BUNDLE);
            default_filter.setIDString(DEFAULT_ALL_ID);
            default_filter.setConsoleDeletable(false);
            default_filter.setImageSet(allgrp_img_set_id);
            // The default filter is hidden from consoles when the license disables its ID.
            if (License.isFilterDisabled(DEFAULT_ALL_ID))
                default_filter.setConsoleHidden(true);
            default_filter.save();
        }
        
        if (none_filter == null) {
            none_filter = new TWGFilter();
            // Gives 0x100 | 0x800 | 0x1000 = 0x1900: read-only, hidden and marked as the none
            // filter.
            none_filter.type = FILTER_TYPE_FUNCTIONAL | FILTER_TYPE_READONLY_BIT | FILTER_TYPE_HIDDEN_BIT | FILTER_TYPE_NONE_BIT;
            none_filter.setName(DEFAULT_NONE_NAME_ID, DEFAULT_ALL_NLS_BUNDLE);
            none_filter.setIDString(DEFAULT_NONE_ID);
            none_filter.setConsoleDeletable(false);
            none_filter.setImageSet(def_mof_img_set_id);
            none_filter.save();
        }
    }

    /**
     * Walks from the given factory up its parent chain, stopping before the root, and makes sure
     * each class has a filter with ID "default.moclass." plus the class name; existing filters
     * only get their name refreshed and saved.
     */
    public static void makeDefaultMOFFilter(TWGManagedObjectFactory mof) {
	TWGImageSet def_img_set = null;
        int def_img_set_id = 0;

        while ((mof != null) && !mof.isRootMOF()) {
            String mof_filter_id = DEFAULT_MOCLASS_ID_PREFIX + mof.getManagedObjectClassname();
            TWGFilter moc_filter = (TWGFilter)filter_list.get(mof_filter_id);
            if (moc_filter == null) {
            	// The default image set is looked up at most once per call, and only when some
            	// filter has to be created.
            	if (def_img_set == null) {
            	   try {
                       def_img_set = TWGImageSet.FindImageSet(DEF_MOF_FILTER_IMGS, engineBundleName);
                       String rb = def_img_set.getResourceBundle();
                       if (rb == null) {
                            def_img_set.setResourceBundle(engineBundleName);
                            def_img_set.save();
                        }
            	       def_img_set_id = def_img_set.PersistID();
           	   } catch (InvalidObjectIDException ioidx) {
           	   } catch (TWGPersistentObjectSaveException posx) {
           	   }
            	}

                moc_filter = new TWGFilter();
                moc_filter.type = FILTER_TYPE_MOCLASS | FILTER_TYPE_READONLY_BIT;
                moc_filter.setName(mof.getNameKey(), mof.getResourceBundle());
                moc_filter.setIDString(mof_filter_id);
                moc_filter.setConsoleDeletable(false);
                moc_filter.setDefaultAssociation(mof.getDefaultAssociation());
		// The factory's own image set, if not -1, is converted with toPersistID; otherwise the
		// default image set is used.
		long flt_img_set = mof.getFilterImageSet();
                if (flt_img_set != -1)
		    moc_filter.setImageSet(TWGPersistentObject.toPersistID(flt_img_set));
		else
		    moc_filter.setImageSet(def_img_set_id);
                try {
                    // If the class is not registered, the filter is not saved, but its ID string
                    // was already registered in filter_list above.
                    moc_filter.setMOClassName(mof.getManagedObjectClassname());
                    moc_filter.save();
                } catch (ClassNotFoundException cnfx) {
                    TWGRas.error(4L,
                                 "Error loading class for MOClass filter " + mof.getManagedObjectClassname());
                } catch (TWGPersistentObjectSaveException posx) {
                    TWGRas.error(4L,
                                 "Error save MOF filter for " + mof.getManagedObjectClassname());
                }

            } else {
                moc_filter.setName(mof.getNameKey(), mof.getResourceBundle());

                try {
                    moc_filter.save();
                } catch (TWGPersistentObjectSaveException posx) {
                    TWGRas.error(4L,
                                 "Error save MOF filter for " + mof.getManagedObjectClassname());
                }
            }

            // Moving to the parent gives every superclass in the chain its own filter too.
            mof = mof.getParentMOF();
        }

    }

    /*** End of static methods ***/


    /*** Start of instance filter methods ***/

    public boolean isActive() {
        return sub_list.size() != 0;
    }

    /**
     * A duplicate subscriber is ignored. The first subscriber creates an empty, not-yet-valid set
     * and activates the filter; a later one is sent the current members at once as additions.
     */
    public void subscribeToFilter(TWGFilterSubscriber sub) {
        if (sub_list.add(sub)) {
            if (mos == null) {
                mos = new TWGManagedObjectSet();
                is_valid_mos = false;
                active_filters.add(this);
                TWGActiveConsole.filterActivated(this);
            } else {
                long timestamp = System.currentTimeMillis();
                // The current members are reported as added, with empty changed and removed sets.
                sub.filterMOSChangeNotify(this, getManagedObjectSet(), getManagedObjectSet().getValueSet(),
                                          new IntValueSet(), new IntValueSet());
                long time = System.currentTimeMillis() - timestamp;
                if (TWGRas.isTraceENGINE)
                    TWGRas.debug(4L,
                                 "TWGFilter.subscribeToFilter: " + time + " msec(s) in subscriber " + sub);
            }
        }
    }

    /**
     * Besides subscribing, attaches the filter itself (unless it is the none filter) and its
     * member set to the console.
     */
    public void subscribeConsoleToFilter(TWGActiveConsole con) {
        subscribeToFilter(con);
        if (!isNone()) 
            con.objectAddToConsole(this);
        con.objectAddToConsole(mos);
    }

    /**
     * Calls the subscriber's end callback; when the last subscriber leaves, the filter is
     * deactivated and its member set deleted.
     */
    public void unsubscribeFromFilter(TWGFilterSubscriber sub) {
        if (sub_list.remove(sub)) {
            long timestamp = System.currentTimeMillis();
            sub.filterSubscribeEnded(this);
            long time = System.currentTimeMillis() - timestamp;
            if (TWGRas.isTraceENGINE)
                TWGRas.debug(4L,
                             "TWGFilter.unsubscribeFromFilter: " + time + " msec(s) in subscriber " + sub);
            if (sub_list.size() == 0) {
                active_filters.remove(this);
                TWGActiveConsole.filterDeactivated(this);
                if (mos != null) {
                    mos.Delete();
                    is_valid_mos = false;
                    mos = null;
                
                }
            }
        }
    }

    public void unsubscribeConsoleFromFilter(TWGActiveConsole con) {
        unsubscribeFromFilter(con);
        // After the last subscriber leaves, mos is already null, so the set is detached here only
        // while other subscribers remain.
        if (mos != null)
            con.objectRemoveFromConsole(mos);
    }

    /**
     * Ends every subscription. The subscriber array is copied under the lock because callbacks
     * such as ExternalFilterSubscriber may call unsubscribeFromFilter and change sub_list during
     * the loop.
     */
    public void unsubscribeAllFilterSubscribers() {
        active_filters.remove(this);
        synchronized (sub_list) {
            int size = sub_list.size();
            TWGFilterSubscriber sub[] = (TWGFilterSubscriber[])sub_list.toArray(new TWGFilterSubscriber[size]);
            for(int i = 0; i < size; i++) {
                long timestamp = System.currentTimeMillis();
                sub[i].filterSubscribeEnded(this);
                long time = System.currentTimeMillis() - timestamp;
                if (TWGRas.isTraceENGINE)
                    TWGRas.debug(4L,
                        "TWGFilter.unsubscribeAllFilterSubscribers: " + time + " msec(s) in subscriber " + sub[i]);
            }
            sub_list.clear();
        }
        TWGActiveConsole.filterDeactivated(this);
        if (mos != null) {
            mos.Delete();
            is_valid_mos = false;
            mos = null;
        }
    }

    /**
     * Passes the same three sets to every subscriber, working on a copied array so that
     * subscribers may unsubscribe from inside the callback.
     */
    public void notifySubscribersOfChange(IntValueSet add_set, IntValueSet chg_set, IntValueSet del_set) {
        synchronized (sub_list) {
            int size = sub_list.size();
            TWGFilterSubscriber sub[] = (TWGFilterSubscriber[])sub_list.toArray(new TWGFilterSubscriber[size]);
            for(int i = 0; i < size; i++){
                long timestamp = System.currentTimeMillis();
                sub[i].filterMOSChangeNotify(this, mos, add_set, chg_set, del_set);
                long time = System.currentTimeMillis() - timestamp;
                if (TWGRas.isTraceENGINE)
                    TWGRas.debug(4L,
                                 "TWGFilter.notifySubscribersOfChange: " + time + " msec(s) in subscriber " + sub[i]);
            }
        }
    }

    public TWGManagedObjectSet getManagedObjectSet() {
        return mos;
    }

    public boolean isManagedObjectSetValid() {
        return is_valid_mos;
    }
    
    public long getDefaultAssociation() {
	return defaultAssociation;
    }
    
    public void setDefaultAssociation(long defaultAssociation) {      
	if (this.defaultAssociation != defaultAssociation) {
	    this.defaultAssociation = defaultAssociation;
	    UpdateShadowVersion();
	    touchDateLastUpdated();
	    setSaveRequired();
	    if (isActive())
		TWGActiveConsole.objectUpdated(this);
	} 
    }

    public void processNewChangedManagedObjects(IntValueSet obj_ids, IntValueSet ids_to_include) {
        processNewChangedManagedObjects(obj_ids,ids_to_include,(StringValueSet)null);
    }

    /**
     * Adds to ids_to_include the part of obj_ids that this filter matches, and callers reset it
     * first; e.g. a static list {2,3,9} with obj_ids {1,2,3} gives {2,3}, while the default filter
     * takes all and the none filter takes nothing.
     */
    public void processNewChangedManagedObjects(IntValueSet obj_ids, IntValueSet ids_to_include, StringValueSet db_tables) {
        if (isDefault())
            ids_to_include.setEqual(obj_ids);
        else if (isNone())
            ;			// default NONE matches nothing
        else if (isStatic()) {
            if (static_mo_ids != null) {
                ids_to_include.setEqual(obj_ids);
                ids_to_include.IntersectSet(static_mo_ids);
            } else
                TWGRas.error(4L,
                             "ids_to_include not defined in processNewChangedManagedObjects()");
        } else if (isTaskFilter())
            processForTaskFilter(obj_ids, ids_to_include);
        else if (isMOClass())
            processForMOClassFilter(obj_ids, ids_to_include);
        else if (isFunctional())
            processForFunctionalFilter(obj_ids, ids_to_include, db_tables);
        else
            TWGRas.error(4L,
                         "Unsupported filter type in processNewChangedManagedObjects()");
    }

    /**
     * Keeps the objects that exist and are instances of moclass or one of its subclasses.
     */
    private void processForMOClassFilter(IntValueSet obj_ids, IntValueSet ids_to_include) {
        if (moclass == null) {
            TWGRas.error(4L,
                         "moclass not defined in processForMOClassFilter()");
            return;
        }
        int len = obj_ids.Length();
        int ids[] = obj_ids.AccessValues();
        int add_cnt = 0;
        int add_matches[] = new int[len];
        for (int i = 0; i < len; i++) {
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(ids[i]);
            if ((mo != null) && moclass.isInstance(mo))
                add_matches[add_cnt++] = ids[i];
        }
        ids_to_include.InsertArray(add_matches, 0, add_cnt);
    }

    /**
     * Resolves task IDs to persist IDs, where an unknown task under must-have-all means no
     * matches. Each object's tasks are then intersected: with tasks {10,11} and an object holding
     * {10,12}, must-have-all rejects it (1 of 2) and can-have-any accepts it.
     */
    private void processForTaskFilter(IntValueSet obj_ids, IntValueSet ids_to_include) {
        IntValueSet tsks = new IntValueSet();
        for (int i = 0; i < task_ids.Length(); i++) {
            TWGTask tsk = TWGTask.getTask(task_ids.GetValue(i));
            if (tsk != null) {
                try {
                    tsks.InsertValue(tsk.PersistID());
                } catch (InvalidObjectIDException ioidx) { }
            } else {
                if (task_combo_code == TWGFilterConstants.TASK_FILTER_MUST_HAVE_ALL)
                    return;
            }
        }
        if (tsks.Length() == 0)
            return;
        int len = obj_ids.Length();
        int ids[] = obj_ids.AccessValues();
        int add_cnt = 0;
        int add_matches[] = new int[len];
        for (int i = 0; i < len; i++) {
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(ids[i]);
            if (mo != null) {
                IntValueSet motasks = mo.getTaskListAsIds();
                motasks.IntersectSet(tsks);
                if ((task_combo_code == TWGFilterConstants.TASK_FILTER_MUST_HAVE_ALL) && (motasks.Length() == tsks.Length()))
                    add_matches[add_cnt++] = ids[i];
                else
                if ((task_combo_code == TWGFilterConstants.TASK_FILTER_CAN_HAVE_ANY) && (motasks.Length() > 0))
                    add_matches[add_cnt++] = ids[i];
            }
        }
        ids_to_include.InsertArray(add_matches, 0, add_cnt);
    }

    /**
     * Needs constraints with at least two entries. When an update names tables and none of them
     * are used by this filter, the result is the tested IDs that are already members, so
     * membership stays unchanged.
     */
    private void processForFunctionalFilter(IntValueSet obj_ids, IntValueSet ids_to_include, StringValueSet db_tables) {
        if (TWGRas.isTraceENGINE)
            TWGRas.entry(4L,
                         "TWGFilter.processForFunctionalFilter");

        if (constraints == null) {
            TWGRas.error(4L,
                         "TWGFilter.processForFunctionalFilter: no constraints defined");
            return;
        }

        if (constraints.size() < 2) {
            TWGRas.error(4L,
                         "TWGFilter.processForFunctionalFilter: insufficient constraints; size = " + constraints.size());
            return;
        }

        if (db_tables != null) {
            StringValueSet common = StringValueSet.Intersect(db_tables, getDBTableTokens());
            if (common.Length() == 0) {
                if (TWGRas.isTraceENGINE)
                    TWGRas.debug(4L,
                       "TWGFilter.processForFunctionalFilter: No common tables in update and filter, so no updates");
                ids_to_include.reset();
		if( (mos != null) && (mos.getValueSet() != null)){
                    ids_to_include.InsertSet(obj_ids);
                    ids_to_include.IntersectSet(mos.getValueSet());
		}
                return;
            }
            
        }

        try {
	    // With the database active, the SQL runs against just obj_ids and its result is cached in
	    // static_mo_ids and saved when it differs; otherwise the cached set stands in for the
	    // query.
	    if (TWGDatabase.isActive()) {
		IntValueSet matches = constraints.runSQL(obj_ids);
		ids_to_include.reset();
		ids_to_include.InsertSet(obj_ids);
		ids_to_include.IntersectSet(matches);

		if (TWGRas.isTraceENGINE) {
		    TWGRas.debug(4L,
			"TWGFilter.processForFunctionalFilter: matches = " + matches);
		    TWGRas.debug(4L,
			"TWGFilter.processForFunctionalFilter: ids_to_include = " + ids_to_include);
		    TWGRas.debug(4L,
			"TWGFilter.processForFunctionalFilter: static_mo_ids = " + static_mo_ids);
                }

		if ((static_mo_ids == null) || !matches.equals(static_mo_ids)) {
		    static_mo_ids = matches;

		    try {
			save();
		    } catch (TWGPersistentObjectSaveException posx) {
			TWGRas.error(4L,
			    "TWGFilter.processForFunctionalFilter: Error saving result set update for filter "+getName(), posx);
		    }
		}
            } else {
		if (static_mo_ids != null) {
		    // Without a cached set, ids_to_include keeps the contents the caller passed in.
		    ids_to_include.reset();
		    ids_to_include.InsertSet(obj_ids);
		    ids_to_include.IntersectSet(static_mo_ids);
                }
            }
        } catch (TWGFilterException e) {
            TWGRas.error(4L,
                         "TWGFilter.processForFunctionalFilter: exception running SQL for filter "+getName(), e);
        }
        if (TWGRas.isTraceENGINE)
            TWGRas.exit(4L, "TWGFilter.processForFunctionalFilter");
    }
    
    /**
     * Delegates to the constraints, which must be non-null.
     */
    void createSQL() throws TWGFilterException {
	constraints.createSQL();
    }
    
    public IntValueSet runSQL() throws TWGFilterException {
	return constraints.runSQL();
    }    

    /*** End of instance filter methods ***/


    /*** Start of static filter methods ***/

    public static void processNewChangedManagedObjectsForAllFilters(IntValueSet new_set, IntValueSet chg_set, IntValueSet activated_flt) {
        processNewChangedManagedObjectsForAllFilters(new_set, chg_set, activated_flt, (StringValueSet)null);
    }

    /**
     * Re-evaluates each active filter, against all objects if it was just activated and against
     * the new plus changed objects otherwise. E.g. tested {1,2,3}, matches {1,2} and members {2,3}
     * give added {1}, changed {2} and removed {3}.
     */
    public static void processNewChangedManagedObjectsForAllFilters(IntValueSet new_set, IntValueSet chg_set, IntValueSet activated_flt, StringValueSet db_tables) {
        IntValueSet add_test_set = new IntValueSet(new_set.Length()+chg_set.Length());
        IntValueSet ids_to_include = new IntValueSet();
        IntValueSet ids_to_change = new IntValueSet();
        IntValueSet ids_to_exclude = new IntValueSet();

        IntValueSet full_mo_set = null;
        // The full object list is built only when some filter in this batch was just activated.
        if (activated_flt.Length() > 0) {
            int objs[] = TWGManagedObject.getAllManagedObjectIDs();
            full_mo_set = new IntValueSet(objs.length);
            full_mo_set.InsertArray(objs, 0, objs.length);
        }
        add_test_set.setEqual(new_set);
        add_test_set.InsertSet(chg_set);

        // Holding the lock for the whole loop makes concurrent subscribe and unsubscribe calls
        // wait until every filter has been updated.
        synchronized (active_filters) {
            int size = active_filters.size();
            TWGFilter flt[] = (TWGFilter[])active_filters.toArray(new TWGFilter[size]);
            for(int i = 0; i < size; i++){
	        // mos is read once; a filter unsubscribed after the snapshot has null here and is
	        // skipped.
	        TWGManagedObjectSet fltmos = flt[i].mos;

                // Skip filters that no longer have a managed object set.
		if (fltmos == null)
		    continue;

                  try {
                      int flt_id = flt[i].PersistID();
                      // Find returns -1 when the filter's ID is not in the activated set.
                      boolean is_new_flt = activated_flt.Find(flt_id) != -1;

                      ids_to_include.reset();
                      ids_to_change.reset();
                      if (is_new_flt)
                          flt[i].processNewChangedManagedObjects(full_mo_set, ids_to_include);
                      else
                          flt[i].processNewChangedManagedObjects(add_test_set, ids_to_include, db_tables);
                      // The exclude candidates are all tested IDs; those that matched are removed,
                      // and the rest count only if they are currently members.
                      if (is_new_flt)
                          ids_to_exclude.setEqual(full_mo_set);
                      else
                          ids_to_exclude.setEqual(add_test_set);
                      if (ids_to_include.Length() != 0)
                          ids_to_exclude.DifferenceSet(ids_to_include);
                      if (ids_to_exclude.Length() > 0)
                          ids_to_exclude.IntersectSet(fltmos.getValueSet());
                      if (ids_to_include.Length() > 0) {
                          // Matches that are already members become changes; the rest are real
                          // additions.
                          ids_to_change.setEqual(ids_to_include);
                          ids_to_include.DifferenceSet(fltmos.getValueSet());
                          ids_to_change.DifferenceSet(ids_to_include);
                      }

                      if (ids_to_exclude.Length() > 0)
			  fltmos.RemoveManagedObjectIDSet(ids_to_exclude);
                      if (ids_to_include.Length() > 0)
			  fltmos.InsertManagedObjectIDSet(ids_to_include);

                      // The set counts as valid once it has been evaluated at least once.
                      flt[i].is_valid_mos = true;
                      flt[i].notifySubscribersOfChange(ids_to_include, ids_to_change, ids_to_exclude);
                  } catch (InvalidObjectIDException ioidx) { }
            }
        }
    }

   
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getName());
        sb.append("[oid=");
        try {
            // Prints "none" when the filter has no valid object ID yet.
            sb.append(ObjectID());
        } catch (InvalidObjectIDException iodx) {
            sb.append("none");
        }
        sb.append(", name=");
        sb.append(name);
        sb.append(", type=");
        sb.append(type);
        sb.append(", id_string=");
        sb.append(id_string);
        sb.append(", ext_class_name="); 
        sb.append(ext_class_name);
        sb.append(", moclass_name=");
        sb.append(moclass_name);
        sb.append("]");
        return sb.toString();
    }

    /*** End of static filter methods ***/


    /*** Start of command handling entrypoints ***/

    // Parameter definition:
    //   name, len     comptype                          desc
    //    0,     4     ENIAC_LONG                        filter oid to subscribe to
    //    4,     4     ENIAC_LONG                        flgs
    //    8,     4     ENIAC_LONG                        NotifyOnChange command code
    public static void handleFilterSubscribe(Command cmd) {
        // The parameter needs three 4-byte values (filter ID, flags, notify command code); shorter
        // input gets return code 2.
        if (cmd.InputParmLength(0) < 3*4) {
            cmd.SetReturnCode(2L);
            return;
        }

        byte parm[] = cmd.InputParm(0);
        int flt_id = IntelByteBuffer.ReadLONG(parm, 0);
        int flgs = IntelByteBuffer.ReadLONG(parm, 4);
        int notify_cc = IntelByteBuffer.ReadLONG(parm, 8);

        // An unknown object ID, or one that is not a filter, gets return code 2.
        TWGObject o = TWGObject.FindObject(flt_id);
        if ((o != null) && (o instanceof TWGFilter)) {
            TWGFilter flt = (TWGFilter)o;
            // An existing subscriber for the same address is removed silently, without a delete
            // message, before the new one replaces it.
            ExternalFilterSubscriber old_sub = (ExternalFilterSubscriber)flt.ext_sub_list.remove(cmd.DestinationAddress());
            if (old_sub != null) {
                old_sub.setNoDelete();
                flt.unsubscribeFromFilter(old_sub);
            }
            // Flag bit 0 turns on change notifications and bit 1 turns on address inclusion; e.g.
            // flags 3 sets both.
            ExternalFilterSubscriber new_sub = new ExternalFilterSubscriber(cmd.DestinationAddress(),
                                                                            (flgs & 1) != 0,
                                                                            (flgs & 2) != 0,
                                                                            notify_cc);
            // Subscribing first either activates the filter or sends its current members straight
            // away to the new address.
            flt.subscribeToFilter(new_sub);
            flt.ext_sub_list.put(cmd.DestinationAddress(), new_sub);
            cmd.SetReturnCode(0L);
        } else
            cmd.SetReturnCode(2L);
    }

    // Parameter definition:
    //    0,     4     ENIAC_LONG                filter oid
    public static void handleFilterUnsubscribe(Command cmd) {
        // Removes the subscriber registered for the sender's address; return code 0 only when one
        // existed, otherwise 2.
        if (cmd.InputParmLength(0) < 4) {
            cmd.SetReturnCode(2L);
            return;
        }

        byte parm[] = cmd.InputParm(0);
        int flt_id = IntelByteBuffer.ReadLONG(parm, 0);

        TWGObject o = TWGObject.FindObject(flt_id);
        if ((o != null) && (o instanceof TWGFilter)) {
            TWGFilter flt = (TWGFilter)o;
            ExternalFilterSubscriber old_sub = (ExternalFilterSubscriber)flt.ext_sub_list.remove(cmd.DestinationAddress());
            if (old_sub != null) {
                old_sub.setNoDelete();
                flt.unsubscribeFromFilter(old_sub);
                cmd.SetReturnCode(0L);
            } else
                cmd.SetReturnCode(2L);
        } else
            cmd.SetReturnCode(2L);
    }

    public boolean isConsoleDeletable() {
        // Deletable unless the non-delete bit is set.
        return (type & FILTER_TYPE_NON_DELETE_BIT) == 0;
    }

    /**
     * Unlike setConsoleHidden, this does not update the date or set the save flag.
     */
    public void setConsoleDeletable(boolean flg) {
        if (!flg)
            type |= FILTER_TYPE_NON_DELETE_BIT;
        else
            type &= ~FILTER_TYPE_NON_DELETE_BIT;
        UpdateShadowVersion();
        if (isActive())
            TWGActiveConsole.objectUpdated(this);
    }

    public boolean isConsoleHidden() {
        return (type & FILTER_TYPE_HIDDEN_BIT) != 0;
    }

    public void setConsoleHidden(boolean flg) {
        if (!flg)
            type &= ~FILTER_TYPE_HIDDEN_BIT;
        else
            type |= FILTER_TYPE_HIDDEN_BIT;

        UpdateShadowVersion();
        touchDateLastUpdated();
        setSaveRequired();
        if (isActive())
            TWGActiveConsole.objectUpdated(this);
    }

    

    public void setImageSet(int oid) {
        // Assigning the image set already in place is a no-op.
        if (oid != imageSetOid) {
            imageSetOid = oid;
            UpdateShadowVersion();
            touchDateLastUpdated();    
            setSaveRequired();

            if (isActive())
                TWGActiveConsole.objectUpdated(this);

        }
    }

    public int getImageSet() {
        return imageSetOid;
    }

    public void setReadOnly(boolean flg) {
        if (!flg)
            type &= ~FILTER_TYPE_READONLY_BIT;
        else
            type |= FILTER_TYPE_READONLY_BIT;
        UpdateShadowVersion();
        touchDateLastUpdated();
        setSaveRequired();
        if (isActive())
            TWGActiveConsole.objectUpdated(this);
    }
    
    /**
     * Ensures the static, dynamic and task image sets exist with a bundle and records their
     * persist IDs; filters built before this runs get image set 0.
     */
    public static void initDefaultImages() throws TWGPersistentObjectSaveException {
        TWGImageSet def_static_img_set = TWGImageSet.FindImageSet(DEF_STATIC_FILTER_IMGS, engineBundleName);
        String rb = def_static_img_set.getResourceBundle();
        if (rb == null) {
            def_static_img_set.setResourceBundle(engineBundleName);
            def_static_img_set.save();
        } 
        try {
            default_static_img_set_id = def_static_img_set.PersistID();
        } catch (InvalidObjectIDException ioidx) {
        } 
        TWGImageSet def_dynamic_img_set = TWGImageSet.FindImageSet(DEF_DYNAMIC_FILTER_IMGS, engineBundleName);
        rb = def_dynamic_img_set.getResourceBundle();
        if (rb == null) {
            def_dynamic_img_set.setResourceBundle(engineBundleName);
            def_dynamic_img_set.save();
        } 
        try {
            default_dynamic_img_set_id = def_dynamic_img_set.PersistID();
        } catch (InvalidObjectIDException ioidx) {
        }
        TWGImageSet def_task_img_set = TWGImageSet.FindImageSet(DEF_TASK_FILTER_IMGS, engineBundleName);
        rb = def_task_img_set.getResourceBundle();
        if (rb == null) {
            def_task_img_set.setResourceBundle(engineBundleName);
            def_task_img_set.save();
        } 
        try {
            default_task_img_set_id = def_task_img_set.PersistID();
        } catch (InvalidObjectIDException ioidx) {
        }
    }

	
	//Iterates through all filters to ensure that each is valid, deleting those 
	//that are not.
	protected static void verifyAll() {
        // A filter that fails verify is destroyed and a popup event is built from its localized
        // name for the "*" account list; a destroy exception ends the whole scan.
        try {
            Enumeration all_filt = all_filters.GetObjects();
            TWGPopupEvent popEvent = null;
            String titl = "filter.deleted.Title";
            String txt = "filter.deleted.Text";
            Object parms[] = new Object[1];
            StringValueSet accounts = new StringValueSet(1);
            accounts.InsertValue("*");

            while (all_filt.hasMoreElements()) {
                try {
                    TWGFilter filt = (TWGFilter) all_filt.nextElement();
                    if (!filt.verify()) {
                        // The name is taken before Destroy so the event can still show it.
                        parms[0] = filt.getNameNLSString();                  
                        filt.Destroy();    
                        popEvent = new TWGPopupEvent(null, engineBundleName, titl, txt, parms, null, accounts,
                                                     0L);                       
                        
                                        
                        if (TWGRas.isTraceENGINE)
                         TWGRas.debug(4L,
                         "Filter " + filt.getName() + " did not verify.  Filter deleted");
                    }    
                       
                } catch (NoSuchElementException exception) {
                }
            }
        } catch (TWGObjectDestroyException ex) {
            TWGRas.error(4L, "Error destroying filter object. ", ex);
        }
	}
	
	//Checks whether the filter's constraints are still valid.
	boolean verify() {
        // A filter without constraints always passes.
        boolean verify = true;
        if (this.constraints != null)
            verify = this.constraints.verify();
        return verify;
	}
	
	//Get the filter's name in its NLS format. If no NLS resource bundle exists then get the string.
	//This allows the name to be localized, so the filter will appear in the proper language
	//in the console.
	public Object getNameNLSString() {
		// Returns a bundle key pair when a bundle is set, otherwise the raw name; the subname is
		// not applied here.
		Object nlsString;
		if (name_rb != null) {
            nlsString = new TWGNLSString(name, name_rb);
        } else {
            nlsString = name;
        }
		return nlsString;
	}
    
    public  String[] getAttributeIDList() { return attrib_ids; }

    /**
     * Dispatches on the fixed attribute order; the ID attribute is null when no ID is set, and an
     * unknown ID returns null.
     */
    public DataValue getAttributeValue(String id, java.util.Locale loc) {
        if (id.equals(attrib_ids[0]))
            return new TWGString(getName(loc));
        if (id.equals(attrib_ids[1])) {
            String idval = getIDString();
            if (idval != null)
                return new TWGString(idval);
            return null;
        }
        if (id.equals(attrib_ids[2]))
            return new TWGLong(getType());
        if (id.equals(attrib_ids[3]))
            return new TWGBoolean(isReadOnly());
        if (id.equals(attrib_ids[4]))
            return new TWGBoolean(isDefault());
        if (id.equals(attrib_ids[5]))
            return new TWGBoolean(isConsoleDeletable());
        if (id.equals(attrib_ids[6]))
            return new TWGBoolean(isConsoleHidden());
        return null;
    }


    /**
     * Only the name (type 0) and hidden (type 10) attributes are writable; any other ID or a
     * mismatched value type returns false.
     */
    public boolean setAttributeValue(String id, DataValue val) {
        boolean done = false;
        if (id.equals(attrib_ids[0])) {
            if (val.getDataValueType() == 0) {
                setName(((TWGString)val).getValue());
                done = true;
            }
        } else if (id.equals(attrib_ids[6])) {
            if (val.getDataValueType() == 10) {
                setConsoleHidden(((TWGBoolean)val).getValue());
                done = true;
            }
        }
        return done;
    }

    public int getAttributeType(String id) {
        for(int i = 0; i < attrib_types.length; i++) {
            if (id.equals(attrib_ids[i]))
                return attrib_types[i];
        }
        // 255 is returned for IDs not in attrib_ids.
        return 255;
    }

    public void AttachObjectToConsole(TWGActiveConsole act_con) {
	// The none filter is never attached to a console.
	if (!isNone())
            act_con.objectAddToConsole(this);
    }

    public void DetachObjectFromConsole(TWGActiveConsole act_con) {
        try {
            act_con.objectRemoveFromConsole(ObjectID());
        } catch (InvalidObjectIDException ioidx) { }
    }

    public void DetachObjectFromAllConsoles() {
        try {
            TWGActiveConsole.objectRemoveFromAllConsoles(ObjectID());
        } catch (InvalidObjectIDException ioidx) { }
    }

    /**
     * Attaches each filter the console's user may access, skipping the none filter.
     */
    public static void attachAllAllowedFilters(TWGActiveConsole con) {
        TWGUser usr = con.getUser();
        Enumeration enumeration = all_filters.GetObjects();
        while (enumeration.hasMoreElements()) {
            try {
                TWGFilter flt = (TWGFilter)enumeration.nextElement();
                if (usr.isFilterAccessable(flt) && !flt.isNone())
                    flt.AttachObjectToConsole(con);
            } catch (NoSuchElementException exception) { }
        }
    }

    /**
     * Detaches every filter the console's user may no longer access.
     */
    public static void detachAllDisallowedFilters(TWGActiveConsole con) {
        TWGUser usr = con.getUser();
        Enumeration enumeration = all_filters.GetObjects();
        while (enumeration.hasMoreElements()) {
            try {
                TWGFilter flt = (TWGFilter)enumeration.nextElement();
                if (!usr.isFilterAccessable(flt))
                    flt.DetachObjectFromConsole(con);
            } catch (NoSuchElementException exception) { }
        }
    }

    /**
     * Re-keys the filter in all_filters. The finally block re-inserts and re-attaches even when
     * the superclass throws DuplicateObjectIDException, as long as the object remains valid.
     */
    public void SetObjectID(long oid) throws DuplicateObjectIDException {
        try {
            if (isValid()) {
                try {
                    all_filters.RemoveObject(ObjectID());
                } catch (InvalidObjectIDException ioidx) { }
            }
            super.SetObjectID(oid);
        } finally {
            if (isValid()) {
                TWGActiveConsole.attachFilterToAllAllowedConsoles(this);
                try {
                    all_filters.InsertObject(ObjectID(), this);
                } catch (InvalidObjectIDException ioidx) { }
                TWGActiveConsole.objectUpdated(this);
            }
        }
    }
    
    /**
     * Returns the first filter whose default-locale name matches exactly, or null.
     */
    public static TWGFilter findFilterByName(String n) {
        Object flts[] = all_filters.GetAllObjects();
        TWGFilter flt = null;
        TWGFilter flt_found = null;
        for(int i = 0; (flt_found == null) && (i < flts.length); i++) {
            flt = (TWGFilter)flts[i];
            if (flt.getName().equals(n))
                flt_found = flt;
        }
        return flt_found;
    }


    /**
     * Flags 1 adds, 2 removes and 3 clears, e.g. {1,2} minus {2,5} gives {1}. An unknown name
     * creates a static group, a non-static name returns RC_NON_STATIC_GROUPNAME, and 0 means
     * success.
     */
    static int handleAddRemoveMOIDsFromStaticGroup(String grp_name, IntValueSet moids, int flags) {
        int rc = 0;
        TWGFilter flt = findFilterByName(grp_name);
        if ((flt != null) && !flt.isStatic())
            return AddRemoveMOIDsFromStaticGroupCmd.RC_NON_STATIC_GROUPNAME;
        if (flt == null) {
            flt = new TWGFilter();
            flt.type = FILTER_TYPE_STATIC;
            flt.setName(grp_name);
            flt.setImageSet(default_static_img_set_id);
            // A new group with flags 1 takes moids itself as its member list; any other flag
            // starts it empty.
            if (flags == 1)
                flt.static_mo_ids = moids;
            else
                flt.static_mo_ids = new IntValueSet();
            flt.UpdateShadowVersion();
            flt.setSaveRequired();
            try {
                flt.save();
            } catch (TWGPersistentObjectSaveException posx) {
	        TWGRas.error(4L, "Error saving new static filter in handleAddRemoveMOIDsFromStaticGroup - " + posx);
                return AddRemoveMOIDsFromStaticGroupCmd.RC_FILTER_CREATE_FAILED;
            }
        } else {
            boolean did_update = false;
            if (flags == 1)
                did_update = flt.static_mo_ids.InsertSet(moids);
            else
            if (flags == 2)
                did_update = flt.static_mo_ids.DifferenceSet(moids);
            else
            if (flags == 3)
                if (flt.static_mo_ids.Length() > 0) {
                    flt.static_mo_ids.reset();
                    did_update = true;
                }

            if (did_update) {
                flt.UpdateShadowVersion();
                flt.setSaveRequired();
                try {
                    flt.save();
                } catch (TWGPersistentObjectSaveException posx) {
                    TWGRas.error(4L, "Error saving updated static filter in handleAddRemoveMOIDsFromStaticGroup - " + posx);
                    return AddRemoveMOIDsFromStaticGroupCmd.RC_FILTER_CREATE_FAILED;
                }
                // An active group is reported as activated again so consoles reload its
                // membership.
                if (flt.isActive())
                    TWGActiveConsole.filterActivated(flt);
            }
        }
        return rc;
    }
    
    
    private static GlobalUniqueID getNewGlobalUniqueID() {
	return new GlobalUniqueID(1);
    }


    /**
     * Reads a 64-bit value from the service node's unique ID bytes; on failure it logs and returns
     * the fixed fallback 7777.
     */
    public static long getLocalUniqueID() {
        long serverUID = 7777L;
        try {
            IntelByteBuffer iBB = new IntelByteBuffer(ServiceNode.LocalUniqueID());
            serverUID = iBB.ReadLong64();
        }
        catch (ServiceNodeException snx) {
            TWGRas.error(4L, "TWGFilter.getLocalUniqueID: Cannot determine server's unique ID.  '" +
                    serverUID + "' has been substituted.", snx);
        }

        return serverUID;
    }

    public static String getLocalSystemName() {
        // Falls back to the empty string when the name cannot be read.
        String systemName = "";
        try {
            systemName = ServiceNode.LocalSystemName();
        }
        catch (ServiceNodeException snx) {
            TWGRas.error(4L, "TWGFilter.getLocalSystemName: Cannot determine server's name.  '" +
                    systemName + "' has been substituted.", snx);
        }

        return systemName;
    }

    /**
     * Assigns the source's field references, so sets, constraints, dates and the member set are
     * shared with the source. GUID, customized flag, extension class, default association and
     * subscribers are not taken, and filter_list is not updated.
     */
    public TWGFilter copyFrom(TWGFilter sourceFilter) {
	//General attributes (name, type, etc)
	name = sourceFilter.name;
	name_rb = sourceFilter.name_rb;
	subname = sourceFilter.subname;
	type = sourceFilter.type;
	id_string = sourceFilter.id_string;
	id_stringLoadRC = sourceFilter.id_stringLoadRC;
	dateCreated = sourceFilter.dateCreated;
	dateLastUpdated = sourceFilter.dateLastUpdated;	
	imageSetOid = sourceFilter.imageSetOid;
	//Static properties
	static_mo_ids = sourceFilter.static_mo_ids;
	//MOClass properties
	moclass_name = sourceFilter.moclass_name;
	moclass = sourceFilter.moclass;
	//Task list properties
	task_ids = sourceFilter.task_ids;
	task_combo_code = sourceFilter.task_combo_code;
	//Functional properties
	mos = sourceFilter.mos;
	is_valid_mos = sourceFilter.is_valid_mos;
	constraints = sourceFilter.constraints;
	constraintsLoadRC = sourceFilter.constraintsLoadRC;
	//Clean up
	UpdateShadowVersion();
	setSaveRequired();
	if (isActive())
	    TWGActiveConsole.objectUpdated(this);
	
	return this;
    }
	
    /**
     * When another filter shows the same localized name, tries "name(2)" up to "name(10001)" and
     * applies the first free one through setName, which turns a bundle name into literal text;
     * returns false when there is no duplicate or every suffix is taken.
     */
    public boolean makeTitleUnique(java.util.Locale locale) {
		String newTitle = null;
		if(TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGFilter.makeTitleUnique: Filter title: '" + getName(locale) + "'");
		
		TWGFilter[] dupSet = findByName(getName(locale), locale, this);
		if (dupSet.length > 0) {
			final int MAX_TRIES = 10000;
			for(int nameSuffix = 2; nameSuffix <= MAX_TRIES + 1; nameSuffix++) {
				newTitle = getName(locale) + "(" + nameSuffix + ")";
				dupSet = findByName(newTitle, locale, this);
				if (dupSet.length == 0) {
					setName(newTitle);
					if(TWGRas.isTraceENGINE)
						TWGRas.exit(4L, "TWGFilter.makeTitleUnique: Filter title: '" + getName(locale)+ "'");
					return true;
				}
			}
		}
		
		if(TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGFilter.makeTitleUnique: Filter title: '" + getName(locale)+ "'");
		return false;
	}
    
    
    public static void initImportExporter() {
    	if(TWGRas.isTraceENGINE)
    		TWGRas.entry(4L, "TWGFilter.initImportExporter");
    	
    	// Replaces any earlier importer with a new one.
    	filterImportExporter = new TWGFilterImportExport();
    	
    	if(TWGRas.isTraceENGINE)
    		TWGRas.exit(4L, "TWGFilter.initImportExporter");
    }
    
    /**
     * Sets the update date to now and marks the object for saving.
     */
    public void touchDateLastUpdated() {
    	this.dateLastUpdated = new java.util.Date();
    	
    	if(TWGRas.isTraceENGINE)
    		TWGRas.debug(4L, "TWGFilter.touchDateLastUpdated: New date: " + this.dateLastUpdated);
    	setSaveRequired();
    }
    
    /**
     * Collects the table names of every constraint that has a column filter and caches them; a
     * filter without constraints yields an empty set, so an update that names tables finds nothing
     * in common with it.
     */
    public StringValueSet getDBTableTokens() {
       if (db_tokens == null) {  // Calculate if needed
	   StringValueSet dbset = new StringValueSet();
	   if (constraints != null) {
	       Vector v = constraints.getConstraints();
	   	   for(int i = 0; (v != null) && (i < v.size()); i++) {
	   	       TWGFilterConstraint fc = (TWGFilterConstraint)v.elementAt(i);
	   	       if((fc.getColumnFilter() != null)&&((fc.getColumnFilter().getTableName()) != null))
	   	       	   dbset.InsertValue(fc.getColumnFilter().getTableName());
	   	   }
           }
           db_tokens = dbset;
        }	
       
       if(TWGRas.isTraceENGINE)
    	   TWGRas.debug(4L, "TWGFilter.getDBTableTokens: db_tokens=" + db_tokens);
       
	   return(db_tokens);
    }
    
    public static boolean idStringExists(String id) {
	   // A null ID never exists.
	   return (id != null) && (filter_list.get(id) != null);
    }
    
    /**
     * Check if this id_string exists. If so add a counter. EX: mymox(2).
     * @param id
     * @return String A new unique ID String
     */
    public static String makeIDStringUnique(String id) {
	   if (TWGRas.isTraceENGINE)
           TWGRas.entry(4L, "TWGFilter.makeIDStringUnique: id: '" + id + "'");
           
       String returnID = null;
       if (id == null || !idStringExists(id)) {
	   returnID = id;
       } else {
    	   // Tries suffixes 2 through 10000, e.g. if "grp" and "grp(2)" are taken the result is
    	   // "grp(3)"; if every one is taken, a new GUID in parentheses is appended instead, and a
    	   // null or unused ID is returned unchanged.
    	   final int MAX_TRIES = 10000;
    	   //Check each possible id string
    	   for(int idSuffix = 2; idSuffix <= MAX_TRIES; idSuffix++) {
    	       StringBuffer newID = new StringBuffer();
    	       newID.append(id).append("(").append(idSuffix).append(")");
    	       
    	       if(!idStringExists(newID.toString())) {
    	       	   returnID = newID.toString();   
    	       	   break;
    	       }
    	   }
    	   //none are unique, use the GUID
    	   if (returnID == null) {
	       StringBuffer  newID = new StringBuffer(100);
	       newID.append(id).append("(").append(new GlobalUniqueID(1)).append(")");
	       returnID = newID.toString();
    	   }
       }
       
       if (TWGRas.isTraceENGINE)
           TWGRas.exit(4L, "TWGFilter.makeIDStringUnique: Corrected id: '" + returnID + "'");
           
       return returnID;
    }
    
}
