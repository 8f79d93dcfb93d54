package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGIPCServerLink;
import com.syrerio.twg.libs.TWGLogonCountExceededException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGUserIDCountExceededException;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Active console object.  Contains information about an active user of
 * the Engine.  Each instance of this class maintains a connection to a
 * user, along with its filter, association and relationships.
 */
public class TWGActiveConsole extends TWGObject
                              implements TWGShadowedObject, TWGFilterSubscriber, TWGGetSetInterface {
    /************************************************************************/
    /************************* Instance Variables ***************************/
    /************************************************************************/

    // Shadowing information
    private static final String SHADOWCLASS =
        "com.syrerio.twg.engine.TWGConActiveConsole";

    /**
     * These are byte offsets in the console shadow header. The user id and host name strings
     * follow the 32-byte header.
     */
    private static final int AC_SHAD_HDRLEN_OFF  = 0;
    private static final int AC_SHAD_OFFUID_OFF  = 4;
    private static final int AC_SHAD_OFFHOST_OFF = 8;
    private static final int AC_SHAD_FILTERID_OFF= 12;
    private static final int AC_SHAD_ASSOCID_OFF = 16;
    private static final int AC_SHAD_FLAGS_OFF   = 20;
    private static final int AC_SHAD_LOGON_TIME_OFF = 24;
    /**
     * This header length is defined but not used in this class. GetShadowRecord always writes the
     * 32-byte header.
     */
    private static final int AC_SHAD_HDRLEN_V1   = 20;
    private static final int AC_SHAD_HDRLEN      = 32;

    /**
     * These flag bits go out in the shadow record. The current bit is set only while this
     * console's own update reply is built.
     */
    private static final int AC_FLAGS_ISCURRENT      = 0x00000001;
    private static final int AC_FLAGS_DB_ISDISABLED = 0x00000002;
    private static final int AC_FLAGS_DB_ISINACTIVE = 0x00000004;

    /**
     * This is a global counter used for every shadow and removal version. It only increases,
     * through nextShadowVersion.
     */
    private static long global_state_ver = 0;
    private static LongKeyTable shadowed_obj = new LongKeyTable();
    private static Map pending_updates =
        Collections.synchronizedMap(new HashMap());
    private static Set listeners = Collections.synchronizedSet(new HashSet());
    private static Set con_and_task_listeners = Collections.synchronizedSet(new HashSet());

    private final static int DELETE_FIFO_LEN      = 32;
    /**
     * These are rings of the last 32 deleted ids and the versions at which they were deleted. Once
     * more than 32 deletes occur after a client's version, that client gets a full resync.
     */
    private static long[] deleted_ids =
        new long[DELETE_FIFO_LEN];
    private static long[] deleted_id_vers =
        new long[DELETE_FIFO_LEN];
    private static int next_deleted_id_index = 0;

    /** Console opened event. */
    public static final int  CONSOLE_OPENED = 1;
    /** Console closed event. */
    public static final int  CONSOLE_CLOSED = 2;

    // Task logging
    private static TaskAndConsoleLogging t_and_c_log = new TaskAndConsoleLogging();
    
    // constants for attributes
    private static final String[] attrib_ids = {
        "AConsole.userid",
        "AConsole.host",
        "AConsole.filter",
        "AConsole.assoc"
        };
    /**
     * These entries are parallel to attrib_ids. Type 0 is paired with string values and type 2
     * with long values.
     */
    private static final int[] attrib_types = {
        0,
        0,
        2,
        2
        };

    private static LongKeyTable active_con = new LongKeyTable();

    private static final IntValueSet EMPTY_INT_VALUE_SET =
        new com.syrerio.twg.libs.IntValueSet();
    private static final LongValueSet EMPTY_LONG_VALUE_SET =
        new com.syrerio.twg.libs.LongValueSet();
    private static final StringValueSet EMPTY_STRING_VALUE_SET =
        new com.syrerio.twg.libs.StringValueSet();
    
    private TWGIPCServerLink link = null;
    private TWGAssociation association = null;
    private TWGFilter filter = null;
    private TWGUser user = null;
    private TWGRelationshipSet relationships;
    private long logon_time = System.currentTimeMillis();
    private int flags = 0;
    private boolean all_users_shadowed = false;    // Shadow all users
    private LongKeyTable con_shadowed_obj = new LongKeyTable();

    private final static int REMOVE_FIFO_LEN      = 32;
    /**
     * This is a per-console ring of the last 32 ids detached from this console, with their
     * versions. It works the same way as the global deleted-id ring.
     */
    private long[] removed_ids =
        new long[REMOVE_FIFO_LEN];
    private long[] removed_id_vers =
        new long[REMOVE_FIFO_LEN];
    private int next_removed_id_index = 0;
    private long state_version = 0;

    private boolean delete_started = false;  // true if Delete() called

    private static IntValueSet added_mo_ids = new IntValueSet();
    private static IntValueSet changed_mo_ids = new IntValueSet();
    private static StringValueSet changed_mo_tables = new StringValueSet();
    private static boolean changed_all_mo_tables = false;
    private static IntValueSet deleted_mo_ids = new IntValueSet();
    private static IntValueSet activated_filters = new IntValueSet();
    private static LongValueSet activated_rs_by_ac = new LongValueSet();
    /**
     * This is true while an UpdateProcessingEvent is queued and not yet started, so at most one is
     * queued at a time. It is guarded by mo_process_sem.
     */
    private static boolean update_pending = false;
    private static Object mo_process_sem = new Object();

    // Relationship processing event
    private static class UpdateProcessingEvent implements TWGQueueElement {

        protected UpdateProcessingEvent() {
        }

        public void process(int qType) {
            processAddChangeManagedObjectNotification();
        }
    }
    
    private boolean updateGroupAssociationMap = true;
    
    /************************************************************************/
    /****************** Console-specific Shadow-entry Class *****************/
    /************************************************************************/
    private static class ConsoleShadowRec {
        private long add_vers;
        private TWGConsoleSpecShadowedObject obj;

        /**
         * The version at which the object was attached to this console. It lets a newly attached
         * object be sent in full even if the object itself has not changed.
         */
        protected ConsoleShadowRec(long av,
                         TWGConsoleSpecShadowedObject o) {
            this.add_vers = av;
            this.obj = o;
        }
    }

    /**
     * Create an active console for the given IPC server link.
     */
    public TWGActiveConsole(TWGIPCServerLink lnk) {
        super(false);
        link = lnk;

        // Set up initial flags reflecting database state
        if (!TWGDatabase.isActive()) {
            flags |= AC_FLAGS_DB_ISINACTIVE;
        }
        if (!TWGDatabase.isEnabled()) {
            flags |= AC_FLAGS_DB_ISDISABLED;
        }

        // Get user attached to this connection
        user = TWGUser.find(link.UserID());
        // The first logon for a user id creates and saves a user record.
        if (user == null) {
            user = new TWGUser(link.UserID(), null);
            try {
                user.save();
            } 
            catch (TWGPersistentObjectSaveException posx) {
                TWGRas.error(4L,
                             "TWGActiveConsole.<init>: error saving user " +
                             user.getName(), posx);
            }
        } else {
            // refresh the user info for the associated user
            user.refreshUserInfo();
        }
        if (lnk.getLogon().isSuperUser()) {
            user.setToSuperUser();
        }

        // The user is saved again so that the superuser setting and refreshed info are persisted.
        try {
            user.save();
        } 
        catch (TWGPersistentObjectSaveException posx) {
            TWGRas.error(4L,
                         "TWGActiveConsole.<init>: error saving user " +
                         user.getName(), posx);
        }   
        
        // set up to default filter
        filter = TWGFilter.getDefault();
        // The default filter is used only if the user may access it. Otherwise the none filter is
        // used.
        if (!user.isFilterAccessable(filter)) {
            filter = TWGFilter.getNone();
        }
        filter.subscribeConsoleToFilter(this);
        
        // set up to default association
        association = TWGAssociation.findByIDString("default.none");
        
        relationships = new TWGRelationshipSet(this);
        
        // The id must be set before the relationship request is queued, because the queue is keyed
        // by ObjectID.
        setDistinctObjectID();
        this.enqueueRelationshipInit();
        UpdateShadowVersion();
        
        // Notify listeners about opened console
        fireStateChange(CONSOLE_OPENED);
        
        TWGRas.debug(4L, 
        			"TWGActiveConsole.<init>: created: user-id="+link.UserID()+", host="+link.getHostName());
        
        fireConsoleLogon(user, this);
        TWGAuditLog al = TWGAuditManager.getAuditLog();
        if (al.auditingEnabled(1)) {
        	al.audit(1, getUserString(user), link.getHostName(), null, null);
        }
        
        // Attach standard objects to this new console.
        TWGPopupEvent.attachEventsToConsole(this);
        user.AttachObjectToConsole(this);
        TWGFilter.attachAllAllowedFilters(this);
        TWGTask.attachAllAllowedTasks(this);
        TWGGroupCategory.attachAllAllowedCategories(this);
        TWGTaskCategory.attachAllAllowedCategories(this);

        // Add console to console table if valid.
        if (isValid()) {
            try {
                active_con.InsertObject(ObjectID(),this);
            } catch (InvalidObjectIDException ioidx) {}
        }
    }
    
    private String getUserString(TWGUser theUser) {
    	String retVal = null;
    	if (theUser != null) {
    		retVal = theUser.getName() + " (" + theUser.getFullName() + ")";
    	}
    	return retVal;
    }
    /**
     * Set object ID.  Used to change a temporary object ID to a valid
     * one.  Passes through to superclass method after removing from
     * console list.
     *
     * @throws DuplicateObjectIDException if that objectID is already
     *         used.
     */
    public void SetObjectID(long oid)
            throws DuplicateObjectIDException {
        // Remove from console list, but only if valid.
        boolean insert = false;
        // The console is taken out of the table under its old id and put back under the new one.
        // If the id change fails, it is put back under the old id.
        if (isValid()) {
            try {
                active_con.RemoveObject(ObjectID());
                insert = true;
            } catch (InvalidObjectIDException ioidx) {}
        }

        // Call superclass method.
        try {
            super.SetObjectID(oid);
        } catch (Throwable e) {
            // Re-add console to list since it failed.
            if (isValid()) {
                try {
                    if (insert) {
                        active_con.InsertObject(ObjectID(),this);
                    }
                } catch (InvalidObjectIDException ioidx) {}
            }
            throw e;
        }

        // Re-add console to list.
        if (isValid() && insert) {
            try {
                active_con.InsertObject(ObjectID(),this);
            } catch (InvalidObjectIDException ioidx) {}
        }
    }

    /**
     * Delete this instance.  Notifies listeners, then removes the
     * link, filter subscription, relationships and shadows.
     */
    public synchronized void Delete() {
        // This lets a queued relationship pass skip a console whose fields are about to be nulled.
        delete_started = true;    // Note that delete has started
        TWGRas.debug(4L, 
         "TWGActiveConsole.Delete: user-id="+link.UserID()+", host="+link.getHostName());
       
        // Logon time is taken when the object is built. The duration is in milliseconds, and the
        // audit entry records it in whole seconds.
        fireConsoleLogoff(user, this,  (System.currentTimeMillis() - logon_time));
        TWGAuditLog al = TWGAuditManager.getAuditLog();
        if (al.auditingEnabled(2)) {
        	al.audit(2, getUserString(user), link.getHostName(), null,
        			 new String[] {Long.toString( (System.currentTimeMillis() - logon_time) / 1000)});
        }
        
        // Listeners are told about the close before the link and filter are released, so they can
        // still read them.
        fireStateChange(CONSOLE_CLOSED);
        // Remove console from table, but only if it was put there earlier.
        if (isValid()) {
            try {
                active_con.RemoveObject(ObjectID());
            } catch (InvalidObjectIDException ioidx) {}
        }

        // Remove console from filter....
        if (filter != null) {
            filter.unsubscribeConsoleFromFilter(this);
            filter = null;
        }

        // Delete all of the console's relationships....
        if (relationships != null) {
            relationships.Delete();
            relationships = null;
        }
        
        // Throw out all attached information.
        link = null;
        association = null;

        // Throw out console shadows....
        con_shadowed_obj.EmptyTable();
        // Nulling the table makes later attach and remove calls no-ops, through their null checks.
        con_shadowed_obj = null;

        removed_ids = null;
        removed_id_vers = null;

        // Call superclass delete for super cleanup and remove from system
        // tree.
        super.Delete();
    }

    /**
     * Get the user attached to this connection.
     *
     * @return User attached to this connection.
     */
    public synchronized TWGUser getUser() {
        return user;
    }

    /**
     * Get the default association for this connection, if one exists.
     * Returns null if none.
     *
     * @return The active console's current association.  May be null.
     */
    public synchronized TWGAssociation getAssociation() {
        return association;
    }

    /**
     * Get the filter for this connection.
     *
     * @return The filter for this active console.
     */
    public synchronized TWGFilter getFilter() {
        return filter;
    }

    public synchronized void setUser(TWGUser new_user) {
    	if (new_user == null) {
    		throw new NullPointerException("user is null");
    	}
    	user = new_user;
    }
    
    /**
     * Set the default association for this connection, if it changes.
     */
    public synchronized void setAssociation(TWGAssociation new_association) {
        // Nothin'?  Done!
        if (new_association != association) {
            // Change old association with new....
            association = new_association;

            // Clean up and create new relationships as needed....
            relationships.Delete();
            relationships = new TWGRelationshipSet(this);
            this.enqueueRelationshipInit();

            // Udate for new association....
            if (updateGroupAssociationMap) {
                // The group-to-association map is not updated when this is called from setFilter,
                // so restoring a stored association does not rewrite it.
                try {
                    user.setAssociationForGroup(filter.ObjectID(), new_association.ObjectID());
                } catch (InvalidObjectIDException idx) {}
            }
            UpdateShadowVersion();
        }
    }

    /**
     * The console id set removes duplicates, so a console already waiting for relationship setup
     * does not enqueue another event.
     */
    private void enqueueRelationshipInit() {
        // Queue up relationship processing for this console.
        synchronized (mo_process_sem) {
            try {
                // InsertValue returns true only for a new id. A repeat request just waits for the
                // already-scheduled pass.
                if (activated_rs_by_ac.InsertValue(ObjectID())) {
                    if (!update_pending) {
                        update_pending = true;
                        UpdateProcessingEvent upe = new
                             UpdateProcessingEvent();
                        TWGQueueBatch.enqueue(upe);
                    }    // !update_pending
                }    // activated_rs_by_ac.InsertValue(ObjectID())
            } catch (InvalidObjectIDException ioidx) {}
        }    // mo_process_sem

    }

    /**
     * Set the filter for this connection.
     *
     * @param   new_filter  new filter for this active console.
     */
    public synchronized void setFilter(TWGFilter new_filter) {
    	if (new_filter == null) {
    		throw new NullPointerException("filter is null");
    	}
        // An inaccessible filter is silently ignored, and the console keeps its current filter.
        if (user.isFilterAccessable(new_filter)) {
            filter.unsubscribeConsoleFromFilter(this);
            filter = new_filter;
            relationships.reset();
            this.enqueueRelationshipInit();
            filter.subscribeConsoleToFilter(this);
            long assocId = -1;
            try {
                assocId = user.getAssociationForGroup(filter.ObjectID());
            } catch (InvalidObjectIDException idx) {
         	   TWGRas.debug(4L,
         	               	"Invalid Object ID when attempting to lookup association.   Ignoring");         	   
            }
            // -1 means no association is stored for the group, so the filter's default association
            // is used. If that is also -1, the none association is used.
            if (assocId == -1) {
                assocId = filter.getDefaultAssociation();
            }
            // The flag is cleared around this call so that setAssociation does not store the
            // association it has just read back.
            updateGroupAssociationMap = false;
            setAssociation(assocId);
            updateGroupAssociationMap = true;

            UpdateShadowVersion();
        }
    }

    /**
     * Close an IPC server connection link and the console associated with
     * it.
     *
     * @param lnk Link to close
     */
    public static void CloseLink(TWGIPCServerLink lnk) {
        Object[] objs = active_con.GetAllObjects();
        for (int i=0;i<objs.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)objs[i];
            // Only the first console on the link is deleted.
            if (ac.link == lnk) {
                ac.Delete();
                return;
            }
        }
    }

    /**
     * Return a string containing an English version of this object (for
     * debug).
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append("[oid=");
        try {
            sb.append(ObjectID());
        } 
        catch (InvalidObjectIDException iodx) {
            sb.append("none");
        }

        sb.append(", link=");
        sb.append(link);

        sb.append(", association=");
        sb.append(association);

        sb.append(", filter=");
        sb.append(filter);

        sb.append(", user=");
        sb.append(user);

        sb.append(", logon_time=");
        sb.append(logon_time);

        sb.append(", flags=0x");
        sb.append(Integer.toHexString(flags));

        sb.append("]");

        return sb.toString();
    }

    /**
     * Search all console structures, looking for one with a matching
     * service node name.  Return null if not found.
     *
     * @return Reference to active console structure if found, null if
     *         not found.
     */
    public static TWGActiveConsole FindConsoleForServiceNode(String sn_name) {
        // If no link matches, lnk is null. In that case a console whose link was nulled could
        // match.
        TWGIPCServerLink lnk = TWGIPCServerLink.FindIPCServerLinkForServiceNode(sn_name);
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.link == lnk) {
                return ac;
            }
        }
        return null;
    }

    /**
     * Get active console for a given command.
     *
     * @return The associated console.  Null if none.
     */
    public static TWGActiveConsole getConsole(Command cmd) {
        return FindConsoleForServiceNode(cmd.DestinationAddress());
    }

    /************************************************************************/
    /******************** Console-specific Shadow Objects *******************/
    /************************************************************************/

    /**
     * Add a shadowed object to this console.
     *
     * @param   obj Object to add to this console.  Must be TWGObject.
     */
    public synchronized void objectAddToConsole(TWGConsoleSpecShadowedObject obj) {
        // If not a TWGObject, don't worry about it.
        if (!(obj instanceof TWGObject)) {
            Exception exception = new Exception(obj.getClass().getName()); 
            TWGRas.error(4L, 
                         "TWGActiveConsole.objectAddToConsole: invalid object class", 
                         exception);
            return;
        }

        // Get object ID
        long obj_id = 0;
        TWGObject twobj = (TWGObject)obj;
        try {
            obj_id = twobj.ObjectID();
        } catch (InvalidObjectIDException ioidx) {
            TWGRas.error(4L, 
                         "TWGActiveConsole.objectAddToConsole: invalid object id",
                         ioidx);
            return;
        }

        // Check for existence of object.  If not a member, add it.
        if (con_shadowed_obj != null) {
            // An object that is already attached keeps its original attach version.
            if (con_shadowed_obj.FindObject(obj_id) != null) {
                return;
            }
            ConsoleShadowRec csr = new ConsoleShadowRec(nextShadowVersion(),obj);
            con_shadowed_obj.InsertObject(obj_id, csr);
        } else {
            TWGRas.debug(4L, "TWGActiveConsole.objectAddToConsole: console deleted");
        }
    }

    /**
     * Remove object from console if it is there.
     */
    public synchronized void objectRemoveFromConsole(long obj_id) {
        // If it wasn't a member, ignore.
        if (con_shadowed_obj != null) {
            if (con_shadowed_obj.RemoveObject(obj_id) == null) {
                return;
            }

            // It was a member, so remove and maintain structure.
            removed_ids[next_removed_id_index] = obj_id;
            removed_id_vers[next_removed_id_index] = nextShadowVersion();
            next_removed_id_index = (next_removed_id_index + 1) % REMOVE_FIFO_LEN;
        }
    }

    /**
     * Remove object from console if it is there.
     */
    public synchronized void objectRemoveFromConsole(TWGConsoleSpecShadowedObject obj) {
        try {
            TWGObject o = (TWGObject)obj;
            objectRemoveFromConsole(o.ObjectID());
        } catch (InvalidObjectIDException ioidx) {}
    }

    // Queued item for removing an object from an active console.
    private static class RemoveObjectFromConsole implements
    TWGQueueElement {
private long oid;
private TWGActiveConsole ac;

public RemoveObjectFromConsole( TWGActiveConsole con,
                              long obj_id) {
  ac = con;
  oid = obj_id;
}

// Do the actual processing for this queued item.
public void process(int qType) {
  ac.objectRemoveFromConsole(this.oid);
}
}

    /**
     * Remove object from all consoles if it is there.
     */
    public static void objectRemoveFromAllConsoles(long obj_id) {
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            RemoveObjectFromConsole r = new RemoveObjectFromConsole( ac, obj_id);
            // The removal runs on the batch queue rather than directly here.
            TWGQueueBatch.enqueue( r);
        }

        // Mark consoles for update.
        enqueueUpdateRequest();
    }

    /**
     * Remove object from all consoles of a specific userid, if it is there.
     */
    public static void objectRemoveFromAllUserConsoles(String uid, TWGConsoleSpecShadowedObject obj) {
        Object[] consoles = active_con.GetAllObjects();
        // User ids are compared without regard to case.
        String id = uid.toLowerCase();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user.getName().toLowerCase().equals(id)) {
                ac.objectRemoveFromConsole(obj);
            }
        }

        // Mark consoles for update.
        enqueueUpdateRequest();
    }

    public static synchronized long nextShadowVersion() {
        ++global_state_ver;
        return global_state_ver;
    }

    /**
     * Get current global shadow version.
     */
    public static long GetGlobalShadowVersion() {
        return global_state_ver;
    }

    /**
     * Notify of object updates.  Enqueues an update request.
     */
    public static synchronized void objectUpdated(TWGBaseShadowedObject obj) {
        if (obj instanceof TWGObject) {
            enqueueUpdateRequest();
        } else {
            TWGRas.error(4L,
                         "TWGActiveConsole.objectUpdated: "+
                         "called for non-TWGObject class");
        }
    }

    /**
     * Notify of object deletion.
     */
    public static synchronized void objectDeleted(long obj_id) {
        TWGShadowedObject o = (TWGShadowedObject)shadowed_obj.RemoveObject(obj_id);
        if (o != null) {
            // A slot is recorded only if the object was tracked as shadowed.
            deleted_ids[next_deleted_id_index] = obj_id;
            deleted_id_vers[next_deleted_id_index] = nextShadowVersion();
            next_deleted_id_index = (next_deleted_id_index + 1) % DELETE_FIFO_LEN;
            enqueueUpdateRequest();
        }
    }

    /**
     * Notify of object creation.
     */
    public static synchronized void objectCreated(long oid,
                                                  TWGShadowedObject obj) {
        shadowed_obj.InsertObject(oid, obj);
        // A recreated id is cleared from the deleted ring so clients are not told to drop it.
        for (int i=0;i<DELETE_FIFO_LEN;i++) {
            if (deleted_ids[i] == oid) {
                deleted_ids[i] = 0;
                deleted_id_vers[i] = 0;
            }
        }
        obj.UpdateShadowVersion(); // Handles shadow requests.
        enqueueUpdateRequest();
    }

    /**
     * Handle incoming GET_UPDATES request.  Enqueue it as a
     * pending request for this console, and request update processing
     * if it is outdated.  'cmd' is the update command.
     */
    public static void HandleUpdateRequest(Command cmd) {
        // Parse out requestor's timestamp and locale.
        byte[] ts_bytes = cmd.InputParm(0);
        byte[] locale_bytes = cmd.InputParm(1);

        // Make sure they're long enough.
        if ((ts_bytes.length < 8) || (locale_bytes.length < 5) ||
            (IntelByteBuffer.ReadASCIIZ(locale_bytes, 0).length() < 4)) {
            cmd.SetReturnCode(2L);
            return;
        }

        // Decode timestamp, and postpone this command for
        // eventual processing.
        long req_ts = IntelByteBuffer.ReadLong64(ts_bytes,0);
        cmd.PostponeReply();
        // Requests are keyed by destination address, so a newer request from the same console
        // replaces an older one that is still pending.
        pending_updates.put(cmd.DestinationAddress(), cmd);

        // See if it's current.  If not, requeue update request so
        // it'll get processed.
        if (req_ts < GetGlobalShadowVersion()) {
            enqueueUpdateRequest();
        }
    }

    /**
     * Process GET_WIZARD_PROPERTIES command.
     */
    public static void ProcessWizardGetPropertiesRequest(Command cmd) {
        TWGWizardServerUtilities.loadAllWizardProperties(cmd);
    }

    /**
     * Process PUT_WIZARD_PROPERTIES command.
     */
    public static void ProcessWizardPutPropertiesRequest(Command cmd) {
        TWGWizardServerUtilities.putWizardProperties(cmd);
    }

    // ProcessPendingUpdates walks through the list of pending
    // update requests, sends the updates for each and removes it.
    // This processing routine is called from the request queue
    // processor.
    private static void ProcessPendingUpdates() {
        // The iterator walks the synchronized map's values, so it has to hold the map's own lock
        // to avoid concurrent modification.
        synchronized(pending_updates) {
            if (pending_updates.size() == 0) {
                return;
            }

            // Process pending requests.
            Iterator i = pending_updates.values().iterator();
            while(i.hasNext()) {
                // Get request....
                Command cmd = (Command)i.next();

                // Get timestamp....
                long req_ts = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);

                // Process it....
                ProcessUpdateCommand(cmd, req_ts);
                i.remove();
            }
        }    // synchronized(pending_updates)
    }

    // ProcessUpdateCommand prepares and posts any update replies
    // required for the given timestamp.
    private static void ProcessUpdateCommand(Command cmd, long req_ts) {
        // Decode requestor's locale.
        String locale = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(1), 0);
        // Expects at least 4 characters, language then country. HandleUpdateRequest rejects
        // requests whose string before the terminator is shorter.
        Locale loc = new Locale(locale.substring(0,2),
                 locale.substring(2,4));
        TWGUser usr = null;

        // Get current state version.
        long cur_ts = GetGlobalShadowVersion();

        // Get active console record.
        TWGActiveConsole act_con = FindConsoleForServiceNode(
                                           cmd.DestinationAddress());
        if (act_con != null) {
            usr = act_con.user;
        }

        // Keep the user's locale in step with the requestor's.
        if ((usr != null) &&
            (!usr.getLocale().equals(locale))) {
            usr.setLocale(locale);
            try {
                usr.save();
            } 
            catch (TWGPersistentObjectSaveException posx) {
                TWGRas.error(4L,
                             "TWGActiveConsole.ProcessUpdateCommand.<init>: error updating user object");
            }
        }

        // Get all shadowed objects and check timestamps on 'em.
        Object[] shadows = shadowed_obj.GetAllObjects();

        LongValueSet delobjs = new LongValueSet();
        LongValueSet conremobjs = new LongValueSet();

        int del_cnt = 0;

        for (int i=0;i<DELETE_FIFO_LEN;i++) {
            // Zeroed slots (version 0) never pass this test, because callers send a version of at
            // least 0. A recreated id cleared by objectCreated is therefore not reported as
            // deleted.
            if (deleted_id_vers[i] > req_ts) {
                del_cnt++;
                delobjs.unsortedInsertValue(deleted_ids[i]);
            }
        }

        int con_rem_cnt = 0;
        LongKeyTable con_shad = null;
        if (act_con != null) {
            con_shad = act_con.con_shadowed_obj;
        }

        Object[] con_shadows;
        if (con_shad != null) {
            con_shadows = con_shad.GetAllObjects();
            for (int i=0;i<REMOVE_FIFO_LEN;i++) {
                // Removals are compared against the requester's version in the same way as global
                // deletes. Only removals made after that version count.
                if (act_con.removed_id_vers[i] > req_ts) {
                    con_rem_cnt++;
                    conremobjs.unsortedInsertValue(act_con.removed_ids[i]);
                }
            }
        } else {
            con_shadows = new Object[0];
        }

        // See if the request version indicates that we need to send the
        // entire state, or just part of it.  If delete override FIFO
        // filled, send the entire thing, else send part.
        byte[] outbuf;
        int off;

        if ((del_cnt >= DELETE_FIFO_LEN) || (con_rem_cnt >= REMOVE_FIFO_LEN)) {
            // A full resync is sent when either removal ring has no room left to show what was
            // missed: all 32 deleted-id slots or all 32 removed-id slots are newer than the
            // requester's version. In that case the reply lists every current shadow id instead of
            // the removals.
            byte[] shadow_outbuf = new byte[4+(8*(shadows.length+con_shadows.length))];
            // Leading code 1 marks an all-shadows id list. The buffer size is 4 header bytes plus
            // 8 bytes per id, so 10 global and 3 console shadows take 4 + 8*13 = 108 bytes.
            IntelByteBuffer.WriteLONG(shadow_outbuf,1,0); // ALL Shadows.

            int shadow_off = 4;

            for (int i=0;i<shadows.length;i++) {
                long oid;
                try {
                    oid = ((TWGObject)shadows[i]).ObjectID();
                } catch (InvalidObjectIDException ioidx) {
                    // An object with no valid id is still written, as id 0, so that the buffer
                    // size computed above is filled exactly.
                    oid = 0;
                }
                IntelByteBuffer.WriteLong64(shadow_outbuf,oid,shadow_off);
                shadow_off += 8;
            }

            for (int i=0;i<con_shadows.length;i++) {
                long oid;
                try {
                    ConsoleShadowRec csr = (ConsoleShadowRec)con_shadows[i];
                    oid = ((TWGObject)csr.obj).ObjectID();
                } catch (InvalidObjectIDException ioidx) {
                    oid = 0;
                }
                IntelByteBuffer.WriteLong64(shadow_outbuf,oid,shadow_off);
                shadow_off += 8;
            }

            cmd.AttachOutputParm(shadow_outbuf);
        } else if ((del_cnt > 0) || (con_rem_cnt > 0)) {
            // Leading code 2 marks a removal list. The buffer size is 4 + 8*(del_cnt +
            // con_rem_cnt), so 2 deletes and 1 console removal give 28 bytes.
            outbuf = new byte[4+(8*(del_cnt+con_rem_cnt))];
            IntelByteBuffer.WriteLONG(outbuf, 2, 0); // OBJECT_DELETE

            int i=0;
            off = 4;
            for (;i<delobjs.Length();i++) {
                IntelByteBuffer.WriteLong64(
                                            outbuf,delobjs.GetValue(i),
                                            off
                                            );
                off += 8;        // next ID and offset.
            }

            // If a console, send removals from console datablock too....
            if (act_con != null) {
                for (i=0;i<conremobjs.Length();i++) {
                    IntelByteBuffer.WriteLong64(
                                                outbuf,conremobjs.GetValue(i),
                                                off
                                                );
                    off += 8;        // next ID and offset.
                }
            }

            cmd.AttachOutputParm(outbuf);
        }

        // Build class name table.
        Map namelist = new HashMap();
        int next_class_index = 0;

        // Note that we're updating.
        if (act_con != null) {
        	// The current flag is set only while this reply is built. That way this console's own
        	// shadow record reports itself as the requester.
        	act_con.flags |= AC_FLAGS_ISCURRENT;
        }

        // Process the PERSISTENT shadows (i.e., global shadows), but only
        // if the object is valid....
        for (int i=0;i<shadows.length;i++) {

            TWGShadowedObject sobj = (TWGShadowedObject)shadows[i];

            // Note that there's no ObjectID for pre-create shadows.  Prevent
            // it from being returned at the client until it's created.
            long oid;
            try {
                oid = ((TWGObject)shadows[i]).ObjectID();
            } catch (InvalidObjectIDException ioidx) {
                oid = 0;
            }

            // Fill output shadow information.
            if ((sobj.GetShadowVersion() > req_ts) &&
                (oid != 0)) {

                // Check for existence of class name in response.  If not
                // found, create it.
                String cname = sobj.getClass().getName();
                Integer index = (Integer)namelist.get(cname);
                if (index == null) {
                    // Name isn't in there, create table entry.
                    String shadname = sobj.GetConShadowClass();
                    // A class name entry is sent once per reply, the first time that class
                    // appears. Later records refer to it by index, and indexes are numbered from 0
                    // in the order they are sent.
                    outbuf = new byte[4+IntelByteBuffer.GetASCIIZLength(cname)+
                                      IntelByteBuffer.GetASCIIZLength(shadname)];
                    IntelByteBuffer.WriteLONG(outbuf, 3, 0); // NAME_TABLE.
                    off = 4;
                    off = IntelByteBuffer.WriteASCIIZ(outbuf, cname, off);
                    off = IntelByteBuffer.WriteASCIIZ(outbuf, shadname, off);
                    cmd.AttachOutputParm(outbuf);
                    index = new Integer(next_class_index);
                    namelist.put(cname, index);
                    next_class_index++;
                }

                byte[] shad_rec;
                if (sobj instanceof TWGUserSpecShadow) {
                    shad_rec = ((TWGUserSpecShadow)sobj).GetUserSpecShadowRecord(loc,usr);
                } else if (sobj instanceof TWGDeltaShadow) {
                    shad_rec = ((TWGDeltaShadow)sobj).GetDeltaShadowRecord(loc,req_ts);
                } else {
                    shad_rec = sobj.GetShadowRecord(loc);
                }

                // The record layout is: 4-byte code 4, 4-byte class index, 8-byte id, 4-byte
                // length, then the data. That is a 20-byte header, so a 30-byte shadow record
                // takes 50 bytes.
                outbuf = new byte[20+shad_rec.length];
                IntelByteBuffer.WriteLONG(outbuf, 4, 0); // SHADOW_RECORD.
                off = 4;

                IntelByteBuffer.WriteLONG(outbuf, index.intValue(), off);
                off += 4;
                IntelByteBuffer.WriteLong64(outbuf, oid, off);

                off += 8;
                IntelByteBuffer.WriteLONG(outbuf, shad_rec.length, off);
                off += 4;
                IntelByteBuffer.WriteCHARArray(outbuf, shad_rec,
                                               off);

                cmd.AttachOutputParm(outbuf);
                
            } // /oid != 0/

        } // loop through global shadows


        // Process console shadows, but only new ones or updated ones.
        for (int i=0;i<con_shadows.length;i++) {
            ConsoleShadowRec csr = (ConsoleShadowRec)con_shadows[i];
            TWGConsoleSpecShadowedObject cssobj = csr.obj;

            // Note that there's no ObjectID for pre-create shadows.  Prevent
            // it from being returned at the client until it's created.
            long oid;
            try {
                oid = ((TWGObject)cssobj).ObjectID();
            } catch (InvalidObjectIDException ioidx) {
                oid = 0;
            }

            // Fill output shadow information.
            if ((cssobj.GetShadowVersion() > req_ts) ||
                (csr.add_vers > req_ts)) {
                if (oid!=0) {
                    // Check for existence of class name in response.  If not
                    // found, create it.
                    String cname = cssobj.getClass().getName();
                    Integer index = (Integer)namelist.get(cname);
                    if (index == null) {
                        // Name isn't in there, create table entry.
                        String shadname = cssobj.GetConShadowClass();
                        outbuf = new byte[4+IntelByteBuffer.GetASCIIZLength(cname)+
                                          IntelByteBuffer.GetASCIIZLength(shadname)];
                        IntelByteBuffer.WriteLONG(outbuf, 3, 0); // NAME_TABLE.
                        off = 4;
                        off = IntelByteBuffer.WriteASCIIZ(outbuf, cname, off);
                        off = IntelByteBuffer.WriteASCIIZ(outbuf, shadname, off);
                        cmd.AttachOutputParm(outbuf);
                        index = new Integer(next_class_index);
                        namelist.put(cname, index);
                        next_class_index++;
                    }
                    
                    byte[] shad_rec;
                    if (cssobj instanceof TWGUserSpecShadow) {
                        shad_rec = ((TWGUserSpecShadow)cssobj).GetUserSpecShadowRecord(loc,usr);
                    } else if (cssobj instanceof TWGDeltaShadow) {
                    	// A delta record would only carry changes since the requester's version.
                    	// If the object was attached after that version, the client has never had
                    	// it, so the full record is sent.
                    	if (csr.add_vers > req_ts) {
                    		shad_rec = cssobj.GetShadowRecord(loc);
                    	} else {
                    		shad_rec = ((TWGDeltaShadow)cssobj).GetDeltaShadowRecord(loc,req_ts);
                    	}
                    } else {
                        shad_rec = cssobj.GetShadowRecord(loc);
                    }


                    outbuf = new byte[20+shad_rec.length];
                    IntelByteBuffer.WriteLONG(outbuf, 4, 0); // SHADOW_RECORD.
                    off = 4;

                    IntelByteBuffer.WriteLONG(outbuf, index.intValue(), off);
                    off += 4;
                    IntelByteBuffer.WriteLong64(outbuf, oid, off);
                    off += 8;
                    IntelByteBuffer.WriteLONG(outbuf, shad_rec.length, off);
                    off += 4;
                    IntelByteBuffer.WriteCHARArray(outbuf, shad_rec, off);
                    cmd.AttachOutputParm(outbuf);
                } // /oid != 0/
            } // timestamp test
        } // loop through console shadows

        // Send current version in current command.
        outbuf = new byte[12];
        IntelByteBuffer.WriteLONG(outbuf, 5, 0); // SERVER_STATE_VERSION
        IntelByteBuffer.WriteLong64(outbuf, cur_ts, 4);
        cmd.AttachOutputParm(outbuf);

        cmd.SetReturnCode(0L);    // Success.

        if (act_con != null) {
            act_con.flags &= ~AC_FLAGS_ISCURRENT;
        }

        // Post the reply.
        try {
            TWGServerServiceNode.GetServiceNode().SendPostponedReply(cmd);
        } 
        catch (ServiceNodeException snx) {
        }

    }

    /************************************************************************/
    /******************* TWGShadowedObject Implementation *******************/
    /************************************************************************/

    /**
     * Update shadow version.  Use for transient objects not otherwise
     * maintained, like a console.
     */
    public void UpdateShadowVersion() {
        state_version = nextShadowVersion();
    }

    /**
     * Get shadow version.  Use for transient objects not otherwise
     * maintained, like a console.
     */
    public long GetShadowVersion() {
        return state_version;
    }

    /**
     * Get console shadow class name for this object.
     */
    public String GetConShadowClass() {
        return SHADOWCLASS;
    }

    /**
     * Get shadow record for this object.  Used to refresh the GUI
     * when an object changes.
     */
    public byte[] GetShadowRecord(Locale locale) {

        // After Delete the link is null, so an empty user id and host name are sent instead of
        // failing.
        String userID = "";
        String hostname = "";
        try {
            userID = link.UserID();
            hostname = link.getHostName();
        } catch (NullPointerException npx) {}

        int len = AC_SHAD_HDRLEN+
                  IntelByteBuffer.GetCompUnicodeLength(userID)+
                  IntelByteBuffer.GetCompUnicodeLength(hostname);

        byte[]    buf;
        long        id;
        int            off;

        // Allocate and init record.
        buf = new byte[len];
        // The header length is written first so the reader can find where the strings begin.
        IntelByteBuffer.WriteLONG(buf, AC_SHAD_HDRLEN, AC_SHAD_HDRLEN_OFF);

        // offset to user-Id
        off = AC_SHAD_HDRLEN;
        IntelByteBuffer.WriteLONG(buf, off, AC_SHAD_OFFUID_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, userID, off);    // User-Id

        // offset to hostname
        IntelByteBuffer.WriteLONG(buf, off, AC_SHAD_OFFHOST_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, hostname, off);    // hostname

        // Filter object ID
        id = 0;
        try {
            id = this.filter.ObjectID();
        } catch (InvalidObjectIDException ioidx) {
        } catch (NullPointerException npx) {}
        off = IntelByteBuffer.WriteULONG(buf, id, AC_SHAD_FILTERID_OFF);

        // association object ID
        id = 0;
        try {
            if (this.association != null) {
                id = association.ObjectID();
            }
        } catch (InvalidObjectIDException ioidx) {
        } catch (NullPointerException npx) {}
        off = IntelByteBuffer.WriteULONG(buf, id, AC_SHAD_ASSOCID_OFF);

        // Flags
        off = IntelByteBuffer.WriteLONG(buf, this.flags, AC_SHAD_FLAGS_OFF);
        
        // Logon Time
        off = IntelByteBuffer.WriteLong64(buf, this.logon_time, AC_SHAD_LOGON_TIME_OFF);

        return buf;
    } 

    /************************************************************************/
    /********************* Active Console Listener Stuff ********************/
    /************************************************************************/

    /**
     * Add an ActiveConsoleListener
     *
     * @param listener  new TWGActiveConsoleListener event listener
     */
    public static void addListener(TWGActiveConsoleListener listener) {
    	listeners.add(listener);
    }

    /**
     * Remove an ActiveConsoleListener
     *
     * @param listener  TWGActiveConsoleListener event listener to remove
     */
    public static void removeListener(TWGActiveConsoleListener listener) {
    	listeners.remove(listener);
    }

    /**
     * Fire standard state change to listeners
     *
     * @param state  console state that changed
     */
    private void fireStateChange(int state) {
        // Notify the listeners....
    	synchronized (listeners) {
    		int size = listeners.size();
    		// Listeners are called on a snapshot array while the set's lock is held, so
    		// registrations wait until notification is finished.
    		TWGActiveConsoleListener[] acls = (TWGActiveConsoleListener[])listeners.toArray(new TWGActiveConsoleListener[size]);
    		for (int i=0; i<size; i++) {
    			if (acls[i] != null) {
                    acls[i].activeConsoleChanged(this, state);
    			}
    		}
    	}
    }
    
    /**
     * Add an ConsoleAndSubtaskListener
     *
     * @param listener  new TWGConsoleAndSubtaskListener event listener
     */
    public static void addConsoleAndSubtaskListener(TWGConsoleAndSubtaskListener listener) {
    	con_and_task_listeners.add(listener);
    }

    /**
     * Remove an ConsoleAndSubtaskListener
     *
     * @param listener  TWGConsoleAndSubtaskListener event listener to remove
     */
    public static void removeConsoleAndSubtaskListener(TWGConsoleAndSubtaskListener listener) {
    	con_and_task_listeners.remove(listener);
    }


    /**
     * Fire console logon to listeners
     *
     * @param user the user that logged on
     * @param con the console logged on
     */
    static void fireConsoleLogon(TWGUser user, TWGActiveConsole con) {
        // Notify the listeners....
    	synchronized (con_and_task_listeners) {
    		int size = con_and_task_listeners.size();
    		TWGConsoleAndSubtaskListener[] csls = (TWGConsoleAndSubtaskListener[])con_and_task_listeners.toArray(new TWGConsoleAndSubtaskListener[size]);
    		for (int i=0; i<size; i++) {
    			if (csls[i] != null) {
                    csls[i].consoleLogon(user, con);
    			}
    		}
    	}
    }
    
    /**
     * Fire console logoff to listeners
     *
     * @param user the user that logged off
     * @param con the console logged off
     * @param time_active the amount of time active in msecs
     */
    static void fireConsoleLogoff(TWGUser user, TWGActiveConsole con, long time_active) {
        // Notify the listeners....
    	synchronized (con_and_task_listeners) {
    		int size = con_and_task_listeners.size();
    		TWGConsoleAndSubtaskListener[] csls = (TWGConsoleAndSubtaskListener[])con_and_task_listeners.toArray(new TWGConsoleAndSubtaskListener[size]);
    		for (int i=0; i<size; i++) {
    			if (csls[i] != null) {
                    csls[i].consoleLogoff(user, con, time_active);
    			}
    		}
    	}
    }
    
   /**
     * Fire subtask activation to listeners
     *
     * @param task task that has been activated
     * @param subtask subtask of the task
     * @param user user that activated the task
     * @param con console that activated the task
     * @param moids managed objects targeted
     * @param foids groups targeted
     */
    static void fireSubtaskActivation(TWGTask task, TWGSubtask subtask, TWGUser user, TWGActiveConsole con, 
    					  LongValueSet moids, LongValueSet foids) {
        // Notify the listeners....
    	synchronized (con_and_task_listeners) {
    		int size = con_and_task_listeners.size();
    		TWGConsoleAndSubtaskListener[] csls = (TWGConsoleAndSubtaskListener[])con_and_task_listeners.toArray(new TWGConsoleAndSubtaskListener[size]);
    		for (int i=0; i<size; i++) {
    			if (csls[i] != null) {
                    csls[i].subtaskActivation(task, subtask, user, con, moids, foids);
    			}
    		}
    	}
    }
    
    /**
     * Fire subtask deactivation to listeners
     *
     * @param task task that has been deactivated
     * @param subtask subtask of the task
     * @param user user that activated the task
     * @param con console that activated the task
     * @param moids managed objects targeted
     * @param foids groups targeted
     * @param time_active the amount of time active in msecs
     */
    static void fireSubtaskDeactivation(TWGTask task, TWGSubtask subtask, TWGUser user, TWGActiveConsole con, 
    					LongValueSet moids, LongValueSet foids, long time_active) {
        // Notify the listeners....
    	synchronized (con_and_task_listeners) {
    		int size = con_and_task_listeners.size();
    		TWGConsoleAndSubtaskListener[] csls = (TWGConsoleAndSubtaskListener[])con_and_task_listeners.toArray(new TWGConsoleAndSubtaskListener[size]);
    		for (int i=0; i<size; i++) {
    			if (csls[i] != null) {
                    csls[i].subtaskDeactivation(task, subtask, user, con, moids, foids, time_active);
    			}
    		}
    	}
    }

    /************************************************************************/
    /************ Managed Object and Filter Change Notification *************/
    /************************************************************************/

    public static void managedObjectCreated(long new_mo_id) {
        int id = TWGPersistentObject.toPersistID(new_mo_id);
        synchronized (mo_process_sem) {
            // Note that object was added.
            added_mo_ids.InsertValue(id);

            // Can't be both added and changed.  Prevent this.
            changed_mo_ids.RemoveValue(id);
            changed_all_mo_tables = true;

            // Can't be added and deleted.  Prevent this.
            deleted_mo_ids.RemoveValue(id);

            // Enqueue update request if not pending.
            if (!update_pending) {
                update_pending = true;
                UpdateProcessingEvent event = new UpdateProcessingEvent();
                TWGQueueBatch.enqueue(event);
            }
        }
    } // managedObjectCreated



    public static void managedObjectChanged(long chg_mo_id, int reason_code) {
        int id = TWGPersistentObject.toPersistID(chg_mo_id);
        synchronized (mo_process_sem) {
            // Note that object was changed.
            if (added_mo_ids.Find(id) == -1) {
                // An id already pending as added stays only in the added set.
                changed_mo_ids.InsertValue(id);
            }

            changed_all_mo_tables = true;

            // Can't be changed and deleted.  Prevent this.
            deleted_mo_ids.RemoveValue(id);

            // Enqueue update request if not pending.
            if (!update_pending) {
                update_pending = true;
                UpdateProcessingEvent event = new UpdateProcessingEvent();
                TWGQueueBatch.enqueue(event);
            }
        }
    } // managedObjectChanged

    public static void managedObjectsChanged(
                                             IntValueSet chg_mo_ids,
                                             StringValueSet db_classnames) {
        boolean do_all = false;
        // A null class list or a "*" entry means every table is treated as changed.
        if (
            (db_classnames == null) ||
            ((db_classnames != null) && (db_classnames.Find("*") >= 0))
            ) {
            do_all = true;
        }

        synchronized (mo_process_sem) {

            if (do_all) {
                changed_all_mo_tables = true;
            }
            
            // Individual table names are kept only while no change to all tables is pending. Once
            // a change to all tables is pending, the names are redundant.
            if (!changed_all_mo_tables) {
            	changed_mo_tables.InsertSet(db_classnames);
            }

            // Note that these objects have changed.
            chg_mo_ids.DifferenceSet(added_mo_ids);
            changed_mo_ids.InsertSet(chg_mo_ids);

            // Can't be changed and deleted.  Prevent this.
            deleted_mo_ids.DifferenceSet(chg_mo_ids);

            // Enqueue update request if not pending.
            if (!update_pending) {
                update_pending = true;
                UpdateProcessingEvent event = new UpdateProcessingEvent();
                TWGQueueBatch.enqueue(event);
            }
        }
    } // managedObjectsChanged

    public static void managedObjectsChanged(IntValueSet chg_mo_ids) {
        managedObjectsChanged(chg_mo_ids, null);
    } // /managedObjectsChanged/

    public static void managedObjectDeleted(long del_mo_id) {
        int id = TWGPersistentObject.toPersistID(del_mo_id);
        synchronized (mo_process_sem) {
            // Can't be deleted and other stuff.  Prevent this.
            added_mo_ids.RemoveValue(id);
            changed_mo_ids.RemoveValue(id);

            // Note that object was deleted.
            deleted_mo_ids.InsertValue(id);

            // Enqueue update request if not pending.
            if (!update_pending) {
                update_pending = true;
                UpdateProcessingEvent event = new UpdateProcessingEvent();
                TWGQueueBatch.enqueue(event);
            }
        }
    } // managedObjectDeleted

    /**
     * This runs on the batch queue. It takes and resets every pending change set under the
     * semaphore, then works without the lock, so new notifications go into fresh sets and schedule
     * another pass.
     */
    private static void processAddChangeManagedObjectNotification() {
        // Clone all change sets and clear 'em.
        IntValueSet new_set;
        IntValueSet change_set;
        StringValueSet changed_db_set;
        IntValueSet del_set;
        IntValueSet activated_flt;
        LongValueSet activated_rs_ac;

        boolean do_add_chg = false;
        synchronized (mo_process_sem) {

            if (added_mo_ids.Length() > 0) {
                new_set = added_mo_ids;
                added_mo_ids = new IntValueSet();
                do_add_chg = true;
            } else {
                new_set = EMPTY_INT_VALUE_SET;
            }

            if (changed_mo_ids.Length() > 0) {
                change_set = changed_mo_ids;
                changed_mo_ids = new IntValueSet();
                do_add_chg =  true;
            } else {
                change_set = EMPTY_INT_VALUE_SET;
            }

            if (changed_mo_tables.Length() > 0) {
            	changed_db_set = changed_mo_tables;
            	changed_mo_tables = new StringValueSet();
            } else {
            	changed_db_set = EMPTY_STRING_VALUE_SET;
            }

            // Null means every table changed, and it replaces any list of individual table names.
            boolean changed_all_db = changed_all_mo_tables;
            if (changed_all_db) {
                changed_db_set = null;
            }
            changed_all_mo_tables = false;

            if (deleted_mo_ids.Length() > 0) {
                del_set = deleted_mo_ids;
                deleted_mo_ids = new IntValueSet();
            } else {
                del_set = EMPTY_INT_VALUE_SET;
            }

            if (activated_filters.Length() > 0) {
                activated_flt = activated_filters;
                activated_filters = new IntValueSet();
                do_add_chg = true;
            } else {
                activated_flt = EMPTY_INT_VALUE_SET;
            }

            if (activated_rs_by_ac.Length() > 0) {
                activated_rs_ac = activated_rs_by_ac;
                activated_rs_by_ac = new LongValueSet();
            } else {
                activated_rs_ac = EMPTY_LONG_VALUE_SET;
            }

            // This is cleared inside the lock after the sets are taken. A change arriving after
            // this point enqueues a new event rather than being lost.
            update_pending = false;
        }

        // If empty do nothing.
        // If delete, remove the managed objects.
        // If add/change, process them.
        if (del_set.Length() > 0) {
            TWGManagedObjectSet.removeManagedObjectsFromAllSets(del_set);

            // All console-relationship sets that include the managed
            // objects need to be updated
            TWGRelationshipSet.removeManagedObjectListFromAllSets(del_set);
        }


        if (do_add_chg) {

            // Call filter check as needed....
            TWGFilter.processNewChangedManagedObjectsForAllFilters(
                                                                new_set, change_set, activated_flt, changed_db_set
                                                                );
        }

        // We've processed the deletes and update the filters, now fire up
        // the relationships for those that were "waiting".
        for (int i = 0; i < activated_rs_ac.Length(); i++) {
            TWGActiveConsole ac =
                (TWGActiveConsole)active_con.FindObject(
                                                activated_rs_ac.GetValue(i)
                                                );
            if (ac != null) {
                synchronized (ac) {
                    // The console may have been deleted between being queued and this pass. Its
                    // fields are nulled by Delete, so it is skipped.
                    if (!ac.delete_started) {
                        IntValueSet chgset = new IntValueSet();
                        TWGManagedObjectSet mos = ac.filter.getManagedObjectSet();
                        if (mos != null) {
                        	if (!ac.association.isDatabaseDependent() || TWGDatabase.isActive()) {
                        		ac.association.evaluateNewAndChangedObjects(ac.relationships,
                                                                    mos.getValueSet(),
                                                                    chgset,
                                                                    mos
                                                                    );
                        	} else {
                         	   TWGRas.debug(4L,
                          	                "TWGActiveConsole.processAddChangeManagedObjectNotification: Cancelled processing of database-dependent association - inactive database");
                            }
                        }
                    }    // !delete_started
                }    // synchronized ac
            }    // ac != null
        }    // activated relationship sets

        // Pending GET_UPDATES replies are sent last, after all relationship changes above have
        // bumped versions.
        ProcessPendingUpdates();
    }

    private static void enqueueUpdateRequest(){
        synchronized (mo_process_sem) {
            // Enqueue update request if not pending.
            if (!update_pending) {
                update_pending = true;
                UpdateProcessingEvent event = new UpdateProcessingEvent();
                TWGQueueBatch.enqueue(event);
            }
        }
    } // enqueueUpdateRequest

    public void filterMOSChangeNotify(
                          TWGFilter filt,
                          TWGManagedObjectSet mos,
                          IntValueSet add_mo_ids,
                          IntValueSet chg_mo_ids,
                          IntValueSet del_mo_ids) {

        // Remove console-specific links to deleted objects.
        if (relationships != null) {
            if (del_mo_ids.Length() > 0) {
                // Persist ids are converted back to object ids, because relationships are keyed by
                // object id.
                long[] v = new long[del_mo_ids.Length()];
                for (int i=0;i<del_mo_ids.Length();i++) {
                    v[i] = TWGPersistentObject.fromPersistID(del_mo_ids.GetValue(i));
                }
                LongValueSet del_ids = new LongValueSet(v, 0, v.length);
                relationships.removeAllLinksToManagedObjectList(del_ids);
            }
        }

        // Let the association object handle the adds and changes.  Note that
        // it may not exist due to out-of-sync settings along the way.
        if (association != null) {
            if (relationships != null) {
                if ((add_mo_ids.Length() > 0) ||
                    (chg_mo_ids.Length() > 0)) {
                    // A database-dependent association is skipped while the database is inactive.
                    if (!association.isDatabaseDependent() || TWGDatabase.isActive()) {
                        association.evaluateNewAndChangedObjects(
                                                                 relationships,
                                                                 add_mo_ids,
                                                                 chg_mo_ids,
                                                                 mos
                                                                 );
                    }
                }
            }
        }
    }

    public void filterSubscribeEnded(
                         TWGFilter filt) {
        // The filter has stopped sending notifications, so the relationships are rebuilt and
        // re-evaluated on the next pass.
        relationships.Delete();

        relationships = new TWGRelationshipSet(this);
        this.enqueueRelationshipInit();

    }

    /**
    * TWGFilter notification that it has been activated.  Add to
    * set good for this update batch.
    */
    public static void filterActivated(TWGFilter flt) {
        int id = 0;
        try {
            id = flt.PersistID();
        } catch (InvalidObjectIDException ioidx) {
            return;
        }
        synchronized (mo_process_sem) {
            // A filter is queued only once per pass. Deactivating it before the pass runs removes
            // it again.
            if (activated_filters.InsertValue(id)) {
                // Enqueue update request if not pending.
                if (!update_pending) {
                    update_pending = true;
                    UpdateProcessingEvent event = new UpdateProcessingEvent();
                    TWGQueueBatch.enqueue(event);
                }
            } // if not already in there
        } // synchronized(sem)
    }

    /**
    * TWGFilter notification that it has been deactiviated.  Remove from
    * set good for this update batch.
    */
    public static void filterDeactivated(TWGFilter flt) {
        int id = 0;
        try {
            id = flt.PersistID();
        } catch (InvalidObjectIDException ioidx) {
            return;
        }
        synchronized (mo_process_sem) {
            // Remove filter from activated list.
            activated_filters.RemoveValue(id);
        }
    }

    /************************************************************************/
    /****************** TWGGetSet Implementation (part of it) ***************/
    /************************************************************************/

    /**
    * Get list of attributes for this active console object, as
    * defined for externalized interfaces.
    *
    * @return Array of strings containing the names of the active console's
    *         attributes
    */
    public String[] getAttributeIDList() {
        return attrib_ids;
    }

    /**
    * get the value of active console object attribute.  Returns a
    * DataValue subobject, depending upon the type.
    *
    * @param  id   ID to return.  Must be one of the getAttributeIDList values.
    *
    * @return The return value.  DataValue and subobject depends upon the
    *         attribute type.  Null returned for errors.
    */
    public DataValue getAttributeValue(String id, Locale loc) {
        DataValue dv = null;
        try {
            if (id.equals(attrib_ids[0])) {
                dv = new TWGString(link.UserID());
            } else if (id.equals(attrib_ids[1])) {
                dv = new TWGString (link.getHostName());
            } else if (id.equals(attrib_ids[2])) {
                dv = new TWGLong(filter.ObjectID());
            } else if (id.equals(attrib_ids[3])) {
                dv = new TWGLong(association.ObjectID());
            }
        } catch (InvalidObjectIDException ioidx) {
        } catch (NullPointerException npx) {}
        // Returns null for an unknown id, for a missing link, filter or association, or for an
        // invalid object id.
        return dv;
    } // getAttributeValue

    /**
    * Update an active console attribute value.  'val' must match the
    * return value for the given attribute and the attribute must be
    * writable (not just returned as a readwrite structure).
    *
    * @param  id    ID of attribute.  Defined by getAttributeIDList.
    * @param  val   New value for the attribute.
    *
    * @return true  if the attribute was updated, false if not
    */
    public boolean setAttributeValue(String id, DataValue val) {
        boolean done = false;
        if (id.equals(attrib_ids[2])) {
            // Set the filter.
            if (val.getDataValueType() == 2) {
                long flt_id = ((TWGLong)val).getValue();
                TWGObject flt = TWGObject.FindObject(flt_id);
                if ((flt != null) &&
                    (flt instanceof TWGFilter) &&
                    (user.isFilterAccessable((TWGFilter)flt))) {
                    setFilter((TWGFilter)flt);
                    done = true;
                }
            }
        } else if (id.equals(attrib_ids[3])) {
            // Set the association.
            if (val.getDataValueType() == 2) {
                long ass_id = ((TWGLong)val).getValue();
                done = setAssociation(ass_id);
            }
        }

        return done;
    } // setAttributeValue
    
    private boolean setAssociation(long assocId) {
         boolean done = false;
         // -1 selects the "default.none" association.
         if (assocId == -1) {
             TWGAssociation noneAssoc =
                 TWGAssociation.findByIDString("default.none");
             if (noneAssoc != null) {
                 setAssociation(noneAssoc);
                 done = true;
             }
         } else {
             TWGObject assoc = TWGObject.FindObject(assocId);
             if ((assoc != null) && ((assoc instanceof TWGAssociation))) {
                 setAssociation((TWGAssociation)assoc);
                 done = true;
             }
         }
         return done;
    } // setAssociation

    /**
    * get the type of an active console object attribute.
    *
    * @param  id   ID to return.  Must be one of the getAttributeIDList values.
    *
    * @return Integer constant signifying the attribute type.  One of the
    *         TWGDataValue values.
    */
    public int getAttributeType(String id) {
        for (int i=0;i<attrib_types.length;i++) {
            if (id.equals(attrib_ids[i])) {
                return attrib_types[i];
            }
        }
        // 255 is returned for an unknown attribute id.
        return 255;
    }

    /************************************************************************/
    /************************** User-specific stuff *************************/
    /************************************************************************/

    /**
     * Update filter on active console if contained filter
     * is deleted.
     */
    public static void dropFilter(TWGFilter flt) {
        Object[] objs = active_con.GetAllObjects();
        for (int i=0;i<objs.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)objs[i];
            if (ac.filter == flt) {
                if (ac.user.isFilterAccessable(TWGFilter.getDefault())) {
                    ac.setFilter(TWGFilter.getDefault());
                } else {
                    ac.setFilter(TWGFilter.getNone());
                }
            }
        }
    }

    /**
     * Find the consoles for the given userIDs.  This is a slow search.
     * Not guaranteed to return just one.
     */
    public static TWGActiveConsole [] findConsolesForUserIDs(String [] uid) {
        // Search active consoles, forcing all userids to lowercase.
        String [] ids = new String[uid.length];
        for (int i=0;i<uid.length;i++) {
            ids[i] = uid[i].toLowerCase();
        }
        List rslt = new ArrayList();
        Object[] objs = active_con.GetAllObjects();
        for (int i=0;i<objs.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)objs[i];
            String ac_uid = ac.user.getName().toLowerCase();
            boolean found = false;
            for (int j=0;j<ids.length && !found;j++) {
                if (ids[j].equals(ac_uid)) {
                    rslt.add(ac);
                    found=true;
                }
            }
        }
        return (TWGActiveConsole[])rslt.toArray(new TWGActiveConsole[rslt.size()]);
    }

    /**
     * Get All Active UserIDs
     */
    public static StringValueSet getAllActiveUserIDs() {
        StringValueSet active = null;
        Object[] objs = active_con.GetAllObjects();
        for (int i=0;i<objs.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)objs[i];
            String uid = ac.user.getName().toLowerCase();
            if (active == null) {
                active = new StringValueSet();
            }
            active.InsertValue(uid);
        }
        // Returns null, not an empty set, when no consoles are active.
        return active;
    }

    /**
     * Attach a filter to all consoles whose user may access it.
     */
    public static void attachFilterToAllAllowedConsoles(TWGFilter flt) {
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user.isFilterAccessable(flt)) {
                flt.AttachObjectToConsole(ac);
            }
        }
    }

    /**
     * Attach a task to all consoles whose user may access it.
     */
    public static void attachTaskToAllAllowedConsoles(TWGTask tsk) {
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user.isTaskAccessable(tsk)) {
                tsk.AttachObjectToConsole(ac);
            }
        }
    }

    /**
     * Attach a category to all consoles of users it applies to.
     */
    public static void attachCategoryToAllAllowedConsoles(TWGGroupCategory gcat) {
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            String uid = ac.user.getName();
            if (gcat.appliesToUser(uid)) {
                gcat.AttachObjectToConsole(ac);
            }
        }
    }

    /**
     * Attach a category to all consoles of users it applies to.
     */
    public static void attachCategoryToAllAllowedConsoles(TWGTaskCategory tcat) {
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            String uid = ac.user.getName();
            if (tcat.appliesToUser(uid)) {
                tcat.AttachObjectToConsole(ac);
            }
        }
    }

    /**
     * Attach objects to active consoles for a given user.
     */
    public static void attachObjectsToUserConsoles(LongValueSet oids, TWGUser uid) {
        // Find the consoles....
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user == uid) {
                // Attach all object to this console.
                for (int j=0;j<oids.Length();j++) {
                    TWGObject o = TWGObject.FindObject(oids.GetValue(j));
                    if (o != null) {
                        if (o instanceof TWGConsoleSpecShadowedObject) {
                            TWGConsoleSpecShadowedObject so = (TWGConsoleSpecShadowedObject)o;
                            so.AttachObjectToConsole(ac);
                        }
                    }
                }
            }
        }
    }

    /**
     * Detach objects from active consoles for a given user.
     */
    public static void detachObjectsFromUserConsoles(LongValueSet oids, TWGUser uid) {
        // Find the consoles....
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user == uid) {
                // Detach all objects from this console.
                for (int j=0;j<oids.Length();j++) {
                    TWGObject o = TWGObject.FindObject(oids.GetValue(j));
                    if (o != null) {
                        if (o instanceof TWGConsoleSpecShadowedObject) {
                            TWGConsoleSpecShadowedObject so = (TWGConsoleSpecShadowedObject)o;
                            so.DetachObjectFromConsole(ac);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attach objects to all active consoles except those of the given users.
     */
    public static void attachObjectsToAlmostAllConsoles(LongValueSet oids, StringValueSet uids) {
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            String uid = ac.user.getName().toLowerCase();
            if (uids.Find(uid) == -1) {
                // Attach all object to this console.
                for (int j=0;j<oids.Length();j++) {
                    TWGObject o = TWGObject.FindObject(oids.GetValue(j));
                    if (o != null) {
                        if (o instanceof TWGConsoleSpecShadowedObject) {
                            TWGConsoleSpecShadowedObject so = (TWGConsoleSpecShadowedObject)o;
                            so.AttachObjectToConsole(ac);
                        }
                    }
                }
            }
        }
    }

    /**
     * Detach objects from all active consoles except those of the given users.
     */
    public static void detachObjectsFromAlmostAllConsoles(
                                              LongValueSet oids, StringValueSet uids
                                              ) {
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            String uid = ac.user.getName().toLowerCase();
            if (uids.Find(uid) == -1) {
                // Detach all objects from this console.
                for (int j=0;j<oids.Length();j++) {
                    TWGObject o = TWGObject.FindObject(oids.GetValue(j));
                    if (o != null) {
                        if (o instanceof TWGConsoleSpecShadowedObject) {
                            TWGConsoleSpecShadowedObject so = (TWGConsoleSpecShadowedObject)o;
                            so.DetachObjectFromConsole(ac);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attach all allowed filters to consoles for a given user.
     */
    public static void attachAllFiltersToUserConsoles(TWGUser uid) {
        // Find the consoles....
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user == uid) {
                TWGFilter.attachAllAllowedFilters(ac);
            }
        }
    }

    /**
     * Detach all disallowed filters from consoles for a given user.
     */
    public static void detachAllDisallowedFiltersFromUserConsoles(TWGUser uid) {
        // Find the consoles....
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user == uid) {
                TWGFilter.detachAllDisallowedFilters(ac);
            }
        }
    }

    /**
     * Attach all allowed tasks to consoles for a given user.
     */
    public static void attachAllTasksToUserConsoles(TWGUser uid) {
        // Find the consoles....
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user == uid) {
                TWGTask.attachAllAllowedTasks(ac);
            }
        }
    }

    /**
     * Detach all disallowed tasks from consoles for a given user.
     */
    public static void detachAllDisallowedTasksFromUserConsoles(TWGUser uid) {
        // Find the consoles....
        Object[] consoles = active_con.GetAllObjects();
        for (int i=0;i<consoles.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)consoles[i];
            if (ac.user == uid) {
                TWGTask.detachAllDisallowedTasks(ac);
            }
        }
    }

    /**
     * Set this console for all userids, including updates....
     */
    public void setAllUsersShadowed(boolean enab) {
        if (enab && !this.all_users_shadowed) {
            this.all_users_shadowed = true; // Shadow all userids....
            TWGUser[] usrs = TWGUser.getAllUsers();
            for (int i=0;i<usrs.length;i++) {
                usrs[i].AttachObjectToConsole(this);
            }
            TWGUserGroup[] grps = TWGUserGroup.getAllGroups();
            for (int i=0;i<grps.length;i++) {
                grps[i].AttachObjectToConsole(this);
            }
            enqueueUpdateRequest();
        } else if (!enab && this.all_users_shadowed) {
            this.all_users_shadowed = false;    // No longer shadowing all userids....
            // Detach all other users and groups from this console.
            TWGUser[] usrs = TWGUser.getAllUsers();
            for (int i=0;i<usrs.length;i++) {
                // The console's own user stays attached because its logon needs it.
                if (usrs[i] != this.user) {    // Attached for logon....
                    usrs[i].DetachObjectFromConsole(this);
                }
            }
            TWGUserGroup[] grps = TWGUserGroup.getAllGroups();
            for (int i=0;i<grps.length;i++) {
                grps[i].DetachObjectFromConsole(this);
            }
            enqueueUpdateRequest();
        }
    }

    /**
     * Notify that a user has been created.
     */
    public static void newUserCreatedNotify(TWGUser usr) {
        // Force new user to all shadowing consoles
        Object[] cons = active_con.GetAllObjects();
        for (int i=0;i<cons.length;i++) {
            TWGActiveConsole ac = (TWGActiveConsole)cons[i];
            if (ac.all_users_shadowed) {
                usr.AttachObjectToConsole(ac);
                enqueueUpdateRequest();
            }
        }
    }

    /**
     * Check for excessive userid and logon counts.  We might be over userid
     * and logon limits (if so configured).  If so, throw an exception.
     */
    public static void checkUserLogon(String uid)
            throws TWGUserIDCountExceededException,
            TWGLogonCountExceededException {

        String uid_limit = License.getProductFunctionalityAttribute(
                                               "console.userid.limit"
                                               );
        String logon_limit = License.getProductFunctionalityAttribute(
                                                 "console.logon.limit"
                                                 );

        Object[] active_consoles = null;
        if (uid_limit != null) {
            try {
                int cnt = Integer.parseInt(uid_limit);

                // See if we're going over.  Build a StringValueSet of all UserIDs and
                // see if adding this userid pushes us over.  Have to uppercase it to
                // be nice from the StringValueSet perspective.
                //
                StringValueSet uids = new StringValueSet();
                // Ids are compared in upper case, so the same user in a different case counts
                // once. The new id is counted before it is compared with the limit.
                uids.InsertValue(uid.toUpperCase());
                active_consoles = active_con.GetAllObjects();
                for (int i=0;i<active_consoles.length;i++) {
                    uids.InsertValue(
                                     ((TWGActiveConsole)active_consoles[i]).user.getName().toUpperCase()
                                     );
                }

                // Test against current limit.
                if (uids.Length() > cnt) {
                    throw new TWGUserIDCountExceededException(
                                                  "Too many active user-IDs"
                                                  );
                }
            } catch (NumberFormatException nfx) {
                // A limit that is not a number is treated as exceeded, which refuses the logon.
                throw new TWGUserIDCountExceededException("Bad ID limit - assume too "+
                                               "many active user-IDs", nfx
                                               );
            }
        }

        // We're OK so far, now check the number of allowed logons....
        if (logon_limit != null) {
            try {
                int cnt = Integer.parseInt(logon_limit);

                // Walk until we match logons
                if (active_consoles == null) {
                    active_consoles = active_con.GetAllObjects();
                }
                // The +1 counts the logon being checked. With a limit of 5, a sixth console is
                // refused.
                if ((active_consoles.length+1) > cnt) {
                    throw new TWGLogonCountExceededException(
                                                 "Too many active logons"
                                                 );
                }
            } catch (NumberFormatException nfx) {
                throw new TWGLogonCountExceededException("Bad logon limit - assume too "+
                                              "many active logons", nfx
                                              );
            }
        }
    }

    /**
     * Get the hostname of this active console's associated host.
     * If unknown, return a zero-length string.
     */
    public String getHostName() {
        String hostName = "";
        try {
            hostName = link.getHostName();
        } catch (NullPointerException npx) {}
        return hostName;
    }

    /************************************************************************/
    /************************** Inner Class Stuff ***************************/
    /************************************************************************/

    /**
     * Inner class that handles task and console logging to the configured
     * task log file.
     */
    private static class TaskAndConsoleLogging implements TWGConsoleAndSubtaskListener {

    	String actlog;
    	String backuplog;
    	int maxLogLength;
    	boolean isActiveLogSupported;
    	boolean isBackupLogSupported;
    	       	
        TaskAndConsoleLogging() {
        	
        	actlog = TWGConfigProperties.get("twg.task.log");
        	
        	if (actlog != null && actlog.length() > 0) {
                   TWGRas.debug(4L, "TWGActiveConsole.TaskAndConsoleLogging.<init>: active log="+actlog);
                   TWGActiveConsole.addConsoleAndSubtaskListener(this); // Register to activity
                   isActiveLogSupported = true;
                   isBackupLogSupported = false;
                   backuplog = TWGConfigProperties.get("twg.task.logback");
                   // The size threshold is in bytes and defaults to 5000.
                   maxLogLength = TWGConfigProperties.getAsInt("twg.task.logsize", 5000);
                
                   if (backuplog != null && backuplog.length() > 0) {
                  	 TWGRas.debug(4L, "TWGActiveConsole.TaskAndConsoleLogging.<init>: backup log="+backuplog+", wrap="+maxLogLength+" bytes");
                  	 isBackupLogSupported = true;
                   }    	
        	} else {
        		 isActiveLogSupported = false;
                 isBackupLogSupported = false;
        		
        	}
        }
           
        void checkLogAndBackup() {
        	if (isActiveLogSupported) {
        		if (isBackupLogSupported) {  
                  try {
		              File f = new File(actlog);
		              if (f != null) {
		            	  // When the file grows past the threshold it is moved to the backup name,
		            	  // and any previous backup is deleted.
		            	  if (f.length() > maxLogLength) {
		            		  	TWGRas.debug(4L, "TWGActiveConsole.checkLogAndBackup: renaming task log "+actlog+" to "+backuplog);
		            		  	File backupFile = new File(backuplog);
		            		  	if (backupFile.exists()) {
		            		  		backupFile.delete();
		            		  	}
		            		  	if (!f.renameTo(backupFile)) {
		            		  		TWGRas.error(4L, "TWGActiveConsole.checkLogAndBackup: rename of task log file '"+actlog+"' to '"+backuplog+"' failed");
		            		  		// If the rename fails, the threshold is doubled so that the
		            		  		// rename is not retried on every write.
		            		  		maxLogLength = maxLogLength * 2; // don't try to backup every time!
		            		  	}
		            	  }
		              } else {
		            	  	TWGRas.error(4L, "TWGActiveConsole.checkLogAndBackup: failure checking the task log file");      
		              }
                  }    catch (Exception e) {
                	  TWGRas.error(4L, "TWGActiveConsole.checkLogAndBackup: exception", e);  
                  }

        		}
        	}
        }
                     
        public void consoleLogon(TWGUser user, TWGActiveConsole con) {
            if (isActiveLogSupported) {    
              OutputStream os = null;
              try {
            	// Be sure the file isn't to big
            	checkLogAndBackup();
  
                // Append-only
                os = new FileOutputStream(actlog, true);
                OutputStreamWriter outstr = new OutputStreamWriter(os);
                
                StringBuffer logmsg = new StringBuffer();
                logmsg.append(new Date());
                logmsg.append(": User Logon: "); 
                logmsg.append("user ID="); 
                logmsg.append(user.getName());
                logmsg.append("(");
                logmsg.append(user.getFullName()); 
                logmsg.append("), hostname=");
                logmsg.append(con.getHostName());
                logmsg.append("\n");
                String msg = logmsg.toString();
                
                outstr.write(msg);
                outstr.flush();
                // Closing here and again in finally is harmless. The finally close covers a write
                // that fails.
                outstr.close();


              } catch (IOException iox) {
                  TWGRas.error(4L, "TWGActiveConsole.TaskAndConsoleLogging.consoleLogon: exception", iox);
              } finally {
                if (os != null) 
                  try { os.close(); os = null; } 
                  catch (IOException iox) {}
              }    
            }
        }  // consoleLogon

        public void consoleLogoff(TWGUser user, TWGActiveConsole con, long time_active) {
            if (isActiveLogSupported) {    
              OutputStream os = null;
              try {
            	// Be sure the file isn't to big
            	checkLogAndBackup();

                // Append-only
                os = new FileOutputStream(actlog, true);
                OutputStreamWriter outstr = new OutputStreamWriter(os);
                
                StringBuffer logmsg = new StringBuffer();
                logmsg.append(new Date());
                logmsg.append(": User Logoff: "); 
                logmsg.append("user ID="); 
                logmsg.append(user.getName());
                logmsg.append("(");
                logmsg.append(user.getFullName()); 
                logmsg.append("), hostname=");
                logmsg.append(con.getHostName());
                logmsg.append(", time_active=");
                logmsg.append(time_active/1000);
                logmsg.append("secs ");
                logmsg.append("\n");
                String msg = logmsg.toString();
                
                outstr.write(msg);
                outstr.flush();
                outstr.close();

              } catch (IOException iox) {
                  TWGRas.error(4L, "TWGActiveConsole.TaskAndConsoleLogging.consoleLogoff: exception", iox);
              } finally {
                if (os != null) 
                  try { os.close(); os = null; } 
                  catch (IOException iox) {}
              }    
            }
        }  // consoleLogoff    
        

        public void subtaskActivation(TWGTask task, TWGSubtask subtask, TWGUser user, TWGActiveConsole con, 
                LongValueSet moids, LongValueSet foids) {
            if (isActiveLogSupported) {    
              OutputStream os = null;
              try {
            	// Be sure the file isn't to big
            	checkLogAndBackup();

                // Append-only
                os = new FileOutputStream(actlog, true);
                OutputStreamWriter outstr = new OutputStreamWriter(os);
                
                StringBuffer logmsg = new StringBuffer();
                logmsg.append(new Date());
                logmsg.append(": Task Activation: "); 
                logmsg.append("task ID="); 
                logmsg.append(task.getID());
                logmsg.append(", task name='");
                logmsg.append(task.getTitle(Locale.getDefault())); 
                logmsg.append("', subtask ID=");
                logmsg.append(subtask.getID());
                if (con != null) {
                	logmsg.append(", user ID=");
                	logmsg.append(user.getName());
                	if (user.getFullName() != null) {
                		logmsg.append("(");
                		logmsg.append(user.getFullName()); 
                		logmsg.append(")");
                	}
                	logmsg.append(", hostname=");
                	logmsg.append(con.getHostName());
                }
                if (moids != null) {
                    logmsg.append(", targets="); 
                	logmsg.append(moids); 
                    logmsg.append(", targetnames={ "); 
                    for (int i=0; i < moids.Length(); i++) {
                        // Target ids are narrowed to int for the managed-object lookup. Names that
                        // cannot be found are written as "?".
                        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int)moids.GetValue(i));
                        if (mo != null) {
                            logmsg.append("'");
                        	logmsg.append(mo.getName());
                            logmsg.append("' ");
                        } else {
                            logmsg.append("? ");
                        }
                    }
                    logmsg.append("}");
                }
                if (foids != null) {
                    logmsg.append(", target_groups="); 
                	logmsg.append(foids); 
                }
                logmsg.append("\n");
                String msg = logmsg.toString();
                
                outstr.write(msg);
                outstr.flush();
                outstr.close();
              } catch (IOException iox) {
                  TWGRas.error(4L, "TWGActiveConsole.TaskAndConsoleLogging.subtaskActivation: exception", iox);
              } catch (Exception e) {
            	  TWGRas.error(4L, "TWGActiveConsole.TaskAndConsoleLogging.subtaskActivation: exception", e);

              } finally {
                if (os != null) 
                  try { os.close(); os = null; } 
                  catch (IOException iox) {}
              }    
            }
        }  // subtaskActivation    
        
           
        
        public void subtaskDeactivation(TWGTask task, TWGSubtask subtask, TWGUser user, TWGActiveConsole con, 
                LongValueSet moids, LongValueSet foids, long time_active) {
            if (isActiveLogSupported) {    
              OutputStream os = null;
              try {
            	// Be sure the file isn't to big
            	checkLogAndBackup();

                // Append-only
                os = new FileOutputStream(actlog, true);
                OutputStreamWriter outstr = new OutputStreamWriter(os);
                
                StringBuffer logmsg = new StringBuffer();
                logmsg.append(new Date());
                logmsg.append(": Task Deactivation: "); 
                logmsg.append("task ID="); 
                logmsg.append(task.getID());
                logmsg.append(", task name='");
                logmsg.append(task.getTitle(Locale.getDefault()));
                logmsg.append("', subtask ID=");
                logmsg.append(subtask.getID());
                if (con != null) {
                	logmsg.append(", user ID=");
                	TWGUser usr = con.getUser();
                	if (usr != null) {
                		logmsg.append(usr.getName());
                    	if (usr.getFullName() != null) {
                    		logmsg.append("(");
                    		logmsg.append(usr.getFullName());
                    		logmsg.append(")");
                    	}
                	}
                	logmsg.append(", hostname=");
                	logmsg.append(con.getHostName());
                }
                logmsg.append(", time active=");
                logmsg.append(time_active/1000); 
                logmsg.append(" sec");
                if (moids != null) {
                    logmsg.append(", targets="); 
                	logmsg.append(moids); 
                    logmsg.append(", targetnames={ "); 
                    for (int i=0; i < moids.Length(); i++) {
                        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int)moids.GetValue(i));
                        if (mo != null) {
                            logmsg.append("'");
                        	logmsg.append(mo.getName());
                            logmsg.append("' ");
                        } else {
                            logmsg.append("? ");
                        }
                    }
                    logmsg.append("}");
                }
                if (foids != null) {
                    logmsg.append(", target_groups="); 
                	logmsg.append(foids); 
                }
                logmsg.append("\n");
                String msg = logmsg.toString();
                
                outstr.write(msg);
                outstr.flush();
                outstr.close();
              } catch (IOException iox) {
                  TWGRas.error(4L, "TWGActiveConsole.TaskAndConsoleLogging.subtaskDeactivation: exception", iox);
              } catch (Exception e) {
            	  TWGRas.error(4L, "TWGActiveConsole.TaskAndConsoleLogging.subtaskDeactivation: exception", e);
              } finally {
                if (os != null) 
                  try { os.close(); os = null; } 
                  catch (IOException iox) {}
              }    
            }
        }  // subtaskDeactivation    
    }    
}
