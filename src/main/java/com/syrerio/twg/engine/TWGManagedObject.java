package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.NotSerializableException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 *  Base class for all managed objects.
 */
public class TWGManagedObject
    extends TWGPersistentObject
    implements TWGShadowedObject, TWGGetSetDescInterface,
               TWGPersistentObjectSubclassRestorable
{
    public static final String CLASSNAME =
        "com.syrerio.twg.engine.TWGManagedObject";
    public static final String SHADOWCLASSNAME =
        "com.syrerio.twg.engine.TWGConManagedObject";

    // managed object shadow class layout
    protected static final int MO_SHADOW_HDRLEN_001      = 28;
    protected static final int MO_SHADOW_HDRLEN          = 36;
    protected static final int MO_SHADOW_HDRLEN_OFF      = 0;
    protected static final int MO_SHADOW_OFFNAME_OFF     = 4;
    protected static final int MO_SHADOW_OFFTASK_OFF     = 8;
    protected static final int MO_SHADOW_CNTTASK_OFF     = 12;
    protected static final int MO_SHADOW_STATE_OFF       = 16;
    protected static final int MO_SHADOW_IMGSET_OFF      = 20;
    protected static final int MO_SHADOW_ATTRIB_FLAGS_OFF = 24;
    protected static final int MO_SHADOW_PINGINT_OFF      = 28;


    // managed object persistent class layout
    // header length field
    private static final int PREC_HDRLEN_OFF    = 0;
    // name offset
    private static final int PREC_NAMEOFF_OFF   = 4;
    // task list offset
    private static final int PREC_TASKOFF_OFF   = 8;
    // imageset offset
    private static final int PREC_IMGSET_OFF    = 12;
    // client services offset
    private static final int PREC_CLIENTOFF_OFF = 16;
    // attrib flags
    private static final int PREC_FLAGS_OFF     = 20;
    // header length of version 1
    private static final int PREC_HDRLEN_V1    = 24;
    // ping interval
    private static final int PREC_PINGINT_OFF  = 24;
    // header length of version 2
    private static final int PREC_HDRLEN_V2 = PREC_HDRLEN_V1 + 8;
    // oem id offset
    private static final int PREC_OEM_ID_OFF =  PREC_PINGINT_OFF + 8;
    // header length of version 3
    private static final int PREC_HDRLEN_V3 = PREC_OEM_ID_OFF + 1;
    // tz offset
    private static final int PREC_TZ_OFF_OFF = PREC_OEM_ID_OFF + 1;
    // header length of version 4
    private static final int PREC_HDRLEN_V4 = PREC_TZ_OFF_OFF + 2;


    // header length of current object version
    private static final int PREC_HDRLEN  = PREC_HDRLEN_V4;

    private static final int VERSION = 1;

    // Static Members
    // object status values
    /**
     * The managed object state is invalid
     */
    public static final int MOSTATE_INVALID_OBJECT = -1;

    // object status values
    /**
     * Status of the managed object is unknown
     */
    public static final int MOSTATE_UNKNOWN            = 0;
    /**
     * Status of this managed object is not determined
     */
    public static final int MOSTATE_INDETERMINATE      = 1;
    /**
     * This managed object could not be reached by the server and is offline
     */
    public static final int MOSTATE_ERROR_OFFLINE      = 2;
    /**
     * This managed object is offline
     */
    public static final int MOSTATE_NORMAL_OFFLINE     = 3;
    /**
     * This managed object is online, but an error has occurred
     */
    public static final int MOSTATE_ERROR_ONLINE       = 4;
    /**
     * This managed object is online
     */
    public static final int MOSTATE_NORMAL_ONLINE      = 5;
    /**
     * This managed object is unlicensed
     */
    public static final int MOSTATE_UNLICENSED         = 6;

    // return codes for starting/stopping client services
    /**
     * Return code from start client service calls indicating that the requested
     * service was successfully started
     */
    public static final int CLIENT_SERVICE_START_SUCCEEDED = 0;
    /**
     * Return code from stop client service calls indicating that the requested
     * service was successfully shut down
     */
    public static final int CLIENT_SERVICE_STOP_SUCCEEDED  = 1;
    /**
     * Return code from start/stop client service calls indicating that the
     * requested service either does not exist or is not supported on this
     * managed object
     */
    public static final int CLIENT_SERVICE_NOT_SUPPORTED   = 2;
    /**
     * Return code from start client service calls indicating that there was an
     * error that prevented the start operation from occuring (and it's likely
     * not going to ever work)
     */
    public static final int CLIENT_SERVICE_START_FAILED    = 3;
    /**
     * Return code from stop client service calls indicating that there was an
     * error that prevented the stop operation from occuring (and it's likely
     * not going to ever work)
     */
    public static final int CLIENT_SERVICE_STOP_FAILED     = 4;

    private static final String attrib_ids[] = { "MO.name",
                                                 "MO.task",
                                                 "MO.MOFID",
                                                 "MO.state",
                                                 "MO.ping",
                                                 "MO.clientsvc",
                                                 "MO.imageset",
                                                 "MO.addressEntry",
                                                 "MO.hasLicense",
                                                 "MO.secunsecsupport",
                                                 "MO.unsecureclient",
                                                 "MO.accessdenied",
                                                 "MO.encryptionenabled",
                                                 "MO.tmadetectable",
                                                 "MO.tmadetected",
                                                 "MO.agenttimezoneoff"};
    private static final int attrib_types[] = {
      0,
      5,
      2,
      4,
      2,
      1,
      4,
      9,
      10,
      10,
      10,
      10,
      10,
      10,
      10,
      4 };

    private static final String attrib_labels[] = {
        "attrib.lbl.mo_name",
        "attrib.lbl.task_ids",
        "attrib.lbl.factor_id",
        "attrib.lbl.state",
        "attrib.lbl.pingtime",
        "attrib.lbl.client_svcs",
        "attrib.lbl.imageset",
        "attrib.lbl.address_entry",
        "attrib.lbl.has_license",
        "attrib.lbl.secunsecsupport",
        "attrib.lbl.unsecureclient",
        "attrib.lbl.accessdenied",
        "attrib.lbl.encryptenabled",
        "" /* handled as internal attributes - do not display */,
        "" /* handled as internal attributes - do not display */,
        "attrib.lbl.agenttimezoneoff"
    };

    private static String state_ids[] = { "state.lbl.unknown",
                                          "state.lbl.indeterminate",
                                          "state.lbl.err_offline",
                                          "state.lbl.offline",
                                          "state.lbl.err_online",
                                          "state.lbl.online",
                                          "state.lbl.unlicensed" };


    // Static Variables
    private static Vect twgobj_state_listeners = new Vect();
    private static Vect twgobj_life_cycle_listeners = new Vect();
    private static IntKeyTable all_mo = new IntKeyTable();
    private static Vect client_svc_listeners = new Vect();
    private static Vect twgobj_IP_address_change_listeners = new Vect();

    private static MultiLocaleBundle nls_bundle =
        MultiLocaleBundle.getSharedBundle(
            "com.syrerio.twg.engine.EngineNLS");

    private static class ClientServiceListenerElement {
        private TWGClientServiceListener listener;
        private String svcname;
        protected ClientServiceListenerElement(String svc,
                                               TWGClientServiceListener listen)
        {
            svcname = svc;
            listener = listen;
        }
    };
    // Instance Variables
    private String objName;
    private TWGManagedObjectFactory mof;
    private IntValueSet taskList;
    private long shadowVersion;
    private int state = MOSTATE_UNKNOWN;
    private int attrib_flags;
    private long pingInterval;
    private long eventCorrelator;
    private StringValueSet client_services;
    private int imageSetOid;
    private short oem_id;

    private TWGPing pinger;

    private boolean is_restored;

    private int[] license_ver_granted;

    private int agent_timezone_off = -1;
    private TWGAttributeExt attributes = new TWGAttributeExt();
    private Hashtable attribute_ext =
        new Hashtable();

    /**
     *  Creates a TWGManagedObject.
     */
    public TWGManagedObject() {
        super();
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L, "TWGManagedObject.TWGManagedObject");
        }
        taskList = new IntValueSet();
        state = MOSTATE_UNKNOWN;
        client_services = new StringValueSet();
        mof = null;
        pinger = null;
        oem_id = 0;
        agent_timezone_off = -1;
        pingInterval = -1;
        attrib_flags = 0;
        is_restored = false;
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L, "TWGManagedObject.TWGManagedObject");
        }
    }

    /**
     *  Returns a string representation of the object.  The string
     *  contains the fully-qualified class name, the oid, the name, the
     *  state, the attribute flags, and the ping interval.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append("[oid=");
        try {
            sb.append(ObjectID());
        } catch (InvalidObjectIDException iodx) {
            sb.append("none");
        }
        sb.append(", " + "objName=");
        sb.append(objName);
        sb.append(", " + "state=");
        sb.append(state);
        sb.append(", " + "attrib_flags=0x");
        sb.append(Integer.toHexString(attrib_flags));
        sb.append(", " + "pingInterval=");
        sb.append(pingInterval);
        sb.append("]");
        return sb.toString();
    }

    /**
     *  Copies the data from this object to another object. NOTE: The
     *  other object does not take the place of this object. This
     *  object is still registered with the system under its original
     *  ID.
     *
     *  @param copy The object that will contain the data from this
     *                object.
     */
    protected void copyTo(TWGManagedObject copy)
    {
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L, "TWGManagedObject.copyTo");
        }
        // The factory is cleared rather than shared, so the copy looks up its own factory on first
        // use.
        copy.objName = objName;
        copy.mof = null;
        copy.taskList.setEqual(taskList);
        copy.state = state;
        copy.attrib_flags = attrib_flags;
        copy.pingInterval = pingInterval;
        copy.eventCorrelator = eventCorrelator;
        copy.client_services.setEqual(client_services);
        copy.imageSetOid = imageSetOid;
        copy.pinger = pinger;
        copy.oem_id = oem_id;
        copy.agent_timezone_off = agent_timezone_off;

        // We have to set the flag saying that this object shouldn't
        // register with anything because the copied object is already
        // registered in MO lists, Ping mechanisms, etc.
        copy.is_restored = true;
        copy.initializeLicenses();
        if (license_ver_granted != null) {
            copy.license_ver_granted = new int[license_ver_granted.length];
            java.lang.System.arraycopy(license_ver_granted, 0,
                                       copy.license_ver_granted, 0,
                                       license_ver_granted.length);
        } else {
            copy.license_ver_granted = null;
        }

        copy.UpdateShadowVersion();
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L, "TWGManagedObject.copyTo");
        }
    }

    /**
     *  Saves the data fields of the managed object.
     *  @param dict Reference to the persistent object dictionary that
     *                the field data should be added to.
     *  @exception TWGPersistentObjectSaveException
     */
    protected void saveData(TWGPersistentObjectDictionary dict)
        throws TWGPersistentObjectSaveException
    {
        // A license is obtained before saving if the object has no valid id yet, so the license
        // flags written into PREC_FLAGS_OFF reflect the current factory.
        if (!this.isValid())
            initializeLicenses();

        String objName_l = objName;
        // Copies of the name and sets are taken first so that the computed length and the bytes
        // written come from the same values.
        IntValueSet taskList_l = new IntValueSet(taskList);
        StringValueSet client_services_l = new StringValueSet(client_services);

        // The variable part starts right after the fixed header, so the stored header length and
        // the name offset are both PREC_HDRLEN, which is 35 for the V4 layout.
        int init_offset = PREC_HDRLEN;
        int len = init_offset +
                IntelByteBuffer.GetCompUnicodeLength(objName_l) +
                IntelByteBuffer.GetIntValueSetLength(taskList_l) +
                IntelByteBuffer.GetStringValueSetLength(client_services_l);

        byte[] buf = new byte[len];
        // Body order is name, task set, client service set. Each offset slot in the header is
        // written just before its part, so this order fixes the offsets that restoreData reads
        // back.
        int off = init_offset;

        // write out header
        IntelByteBuffer.WriteLONG(buf, off, PREC_HDRLEN_OFF);
        IntelByteBuffer.WriteLONG(buf, off, PREC_NAMEOFF_OFF);

        // write out object name
        off = IntelByteBuffer.WriteCompUnicode(buf, objName_l, off);

        // write out int value set
        IntelByteBuffer.WriteLONG(buf, off, PREC_TASKOFF_OFF);
        off = IntelByteBuffer.WriteIntValueSet(buf, taskList_l, off);

        IntelByteBuffer.WriteLONG(buf, imageSetOid, PREC_IMGSET_OFF);
        IntelByteBuffer.WriteLONG(buf, off, PREC_CLIENTOFF_OFF);
        off = IntelByteBuffer.WriteStringValueSet(buf,
                                                  client_services_l, off);
        IntelByteBuffer.WriteLONG(buf, attrib_flags, PREC_FLAGS_OFF);
        IntelByteBuffer.WriteLong64(buf, pingInterval, PREC_PINGINT_OFF);
        IntelByteBuffer.WriteUCHAR(buf, oem_id, PREC_OEM_ID_OFF);
        IntelByteBuffer.WriteSHORT(buf, agent_timezone_off, PREC_TZ_OFF_OFF);

        // write any dynamic attributes out
        try {
            if (this.isValid())
                attributes.saveData(this.ObjectID());
        }
        catch (InvalidObjectIDException ex) {
            TWGRas.error(4L, "TWGManagedObject.saveData." +
                 "Invalid object id. Attribute extension can not be saved!");
        }
        catch (IOException iox) {
            TWGRas.error(4L, "TWGManagedObject.saveData." +
                 "Error accessing file." +
                 "Attribute extension can not be saved!");
        }

        // put the data record into the dictionary
        dict.put(CLASSNAME, buf);

        // Call the super class's save
        super.saveData(dict);
    }


    /**
     *  Restores the data fields of the managed object.
     *
     *  @param dict Reference to the persistent object dictionary that
     *  holds the field data
     *  @param resolveObjectReferences If set to true towards the end
     *  of a construction, the classes physical references get resolved
     *  for persistent fields, thus referencing other persistent objects.
     *
     *  @exception TWGPersistentObjectRestoreException
     */
    protected void restoreData(TWGPersistentObjectDictionary dict,
                       boolean resolveObjectReferences)
        throws TWGPersistentObjectRestoreException
    {
        // This is set before anything else so that a SetObjectID call made during restore does not
        // create a pinger, a database row or creation notifications for an object that already
        // existed.
        is_restored = true;
        String rcn = dict.getRestoreClassName();
        if (rcn != null && rcn.equals(CLASSNAME))
            throw new TWGPersistentObjectRestoreException("Class not restorable: " + CLASSNAME);

        super.restoreData(dict, resolveObjectReferences);

        // Restore runs in two passes. The first pass (false) only decodes this record. The second
        // pass (true) runs after all objects exist, so listeners can be told about this object's
        // client services.
        if (resolveObjectReferences == false) {
            // Restores only persistent data without physical linking to
            // other objects

            // Get record from dictionary
            byte[] buf = dict.get(CLASSNAME);
            if (buf == null) {
                throw new TWGPersistentObjectRestoreException("no data");
            }
            int off;

            // Check header
            int hdrlen = IntelByteBuffer.ReadLONG(buf, PREC_HDRLEN_OFF);
            // Records shorter than the V1 header cannot hold the name, task, image set, client and
            // flag fields, so they are rejected. Anything from V1 up is accepted, and missing
            // later fields fall back to their constructor defaults.
            if (hdrlen < PREC_HDRLEN_V1)
                throw new TWGPersistentObjectRestoreException("too short");

            // Read data from record
            off = IntelByteBuffer.ReadLONG(buf, PREC_NAMEOFF_OFF);
            objName = IntelByteBuffer.ReadCompUnicode(buf, off);

            off = IntelByteBuffer.ReadLONG(buf, PREC_TASKOFF_OFF);
            IntValueSet tl = IntelByteBuffer.ReadIntValueSet(buf, off);
            // taskList is merged rather than replaced. Tasks already in the set before the restore
            // are kept.
            taskList.InsertSet(tl);

            imageSetOid = IntelByteBuffer.ReadLONG(buf, PREC_IMGSET_OFF);

            off = IntelByteBuffer.ReadLONG(buf, PREC_CLIENTOFF_OFF);
            StringValueSet cl =
                IntelByteBuffer.ReadStringValueSet(buf, off);
            // The client service set is cleared first, so after restore it holds exactly the
            // stored services.
            client_services.reset();
            client_services.InsertSet(cl);

            attrib_flags = IntelByteBuffer.ReadLONG(buf, PREC_FLAGS_OFF);
            // Ping interval -1 means "use the factory's interval"; see getPingInterval(boolean).
            if (hdrlen >= PREC_HDRLEN_V2)
              pingInterval = IntelByteBuffer.ReadLong64(buf, PREC_PINGINT_OFF);
            else
              pingInterval = -1;

            if (hdrlen >= PREC_HDRLEN_V3)
              oem_id = IntelByteBuffer.ReadUCHAR(buf, PREC_OEM_ID_OFF);
            else
              oem_id = 0;

            if (hdrlen >= PREC_HDRLEN_V4)
              agent_timezone_off =
                  IntelByteBuffer.ReadSHORT(buf, PREC_TZ_OFF_OFF);
            else
              agent_timezone_off = -1;


        }
        else {
            // In case the shared objects are resolved towards the
            // end of the reconstruction process, you can do all the
            // necessary processing with the restored persistent fields
            // ( e.g. notifying other objects )

            // Subscribe entities to client service
            for (int i = 0; i < client_svc_listeners.size(); i++) {
                ClientServiceListenerElement csle =
                    (ClientServiceListenerElement)
                        client_svc_listeners.elementAt(i);
                if (client_services.Find(csle.svcname) != -1)
                    csle.listener.clientServiceAdded(csle.svcname, this);
            }
        }
        //restore any dynamic attributes
        try {
            if (this.isValid())
                attributes.restoreData(this.ObjectID());
        }
        catch (InvalidObjectIDException ex) {
            TWGRas.error(4L, "TWGManagedObject.restoreData." +
            "Invalid object id. Attribute extension can not be restored!");
        }
        catch (IOException iox) {
            TWGRas.error(4L, "TWGManagedObject.restoreData." +
                       "Error accessing file." +
                       "Attribute extension can not be restored!");
        }
        // Every id held by the attribute extension is routed back to it. Without this,
        // getAttributeValue and the other attribute lookups would not find restored dynamic
        // attributes.
        this.createAttributes(attributes.getAttributeIDList(), attributes);
    }

    /**
     *  Overrides TWGPersistentObject.SetObjectID to do managed object
     *  specific work.
     *
     *  @param oid ObjectID to be assigned.
     *  @exception DuplicateObjectIDException
     */
    public void SetObjectID(long oid)
        throws DuplicateObjectIDException
    {
        // -1 marks "no previous id", so the catch block below only re-registers an id that was
        // actually removed.
        long old_oid = -1;

        // If we are already registered, remove oid and persistent id
        // registrations.
        if (this.isValid()) {
            try {
                old_oid = ObjectID();
                // Old registrations are dropped before the base class assigns the new id. If the
                // new id turns out to be a duplicate, the catch block restores them so the object
                // stays findable under its old id.
                TWGManagedObjectFactory.removeMoClassAssociation(
                    getClass().getName(), (int) old_oid);
                all_mo.RemoveObject(TWGPersistentObject.toPersistID(old_oid));
            } catch (InvalidObjectIDException ioidx) {
            }
        }

        try {
            // Proper ID assignment.  An exception may be thrown here
            // if the oid has already been assigned.
            super.SetObjectID( oid );

            // Register under the new ID.
            if (this.isValid()) {
                TWGManagedObjectFactory.addMoClassAssociation(
                    getClass().getName(), (int) oid);
                all_mo.InsertObject(toPersistID(oid), this);
                // Restored or copied objects skip this block. They already have a pinger, a
                // database row and listeners that know about them, and repeating those steps would
                // duplicate them.
                if (! is_restored) {
                    // Create the pinger for this MO.
                    TWGPing.createPinger(this);

                    // Record the MO in the database and signal object
                    // creation to all life cycle listeners
                    addDatabaseRecord();
                    ObjectCreateNotify();

                    // Notify any active console of the new MO
                    TWGActiveConsole.managedObjectCreated(oid);
                }
            }
        } catch ( DuplicateObjectIDException doidx ) {
            // Re-establish original oid and persistid registrations.
            if (this.isValid() && (old_oid != -1)) {
                TWGManagedObjectFactory.addMoClassAssociation(
                    getClass().getName(), (int) old_oid);
                all_mo.InsertObject(toPersistID(old_oid), this);
            }
            throw( doidx );
        }
    }

    /**
     *  Overrides TWGPersistentObject.Destroy to do managed object
     *  specific cleanup.
     *
     *  @exception TWGObjectDestroyException
     */
    public void Destroy()
        throws TWGObjectDestroyException
    {
        // Remove the pinger.
        TWGPing.destroyPinger(this);

        // Unsubscribe ourselves from any client service
        for (int i = 0; i < client_svc_listeners.size(); i++) {
            ClientServiceListenerElement csle =
                (ClientServiceListenerElement)
                    client_svc_listeners.elementAt(i);
            if (client_services.Find(csle.svcname) != -1)
                csle.listener.clientServiceRemoved(csle.svcname, this);
        }

        // Remove this MO from relationship sets and managed object sets.
        TWGRelationshipSet.removeManagedObjectFromAllSets(this);
        TWGManagedObjectSet.removeManagedObjectFromAllSets(this);

        // Signal deletion of our object.
        ObjectDestroyNotify();
        if (this.isValid()) {
            try {
                if (TWGDatabase.isActive())
                    TWGDatabase.DbDeleteManagedObject(PersistID());
                TWGActiveConsole.managedObjectDeleted(ObjectID());
            }
            catch (InvalidObjectIDException ioidx) {
            }
        }

        if (licenseRequired() && licenseGranted()) {
            getMof().freeLicense(this);
            // clear the license granted and license required flags
            attrib_flags = (attrib_flags & ~0x180);
        }
        // Remove the oid and persistent id now.
        super.Destroy();
    }

    /**
     *  Overrides TWGPersistentObject.Delete to do managed object
     *  specific work.
     */
    public void Delete() {
        TWGRelationshipSet.removeManagedObjectFromAllSets(this);
        TWGManagedObjectSet.removeManagedObjectFromAllSets(this);
        super.Delete();
    }

    /**
     *  Set managed object name.  Calls TWGManagedObject.UpdateShadowVersion. 
     *  Calls TWGManagedObject.ObjectChangedNotify.
     *  
     *  @param  name  New name of managed object.
     *
     *  @see java.lang.String
     */
    public void setName(String name) {
        // name must not be null. The database is updated only for objects with an id, since
        // unregistered objects have no row.
        if (! name.equals(objName)) {
            objName = name;
            UpdateShadowVersion();
            setSaveRequired();
            ObjectChangedNotify(3);
            if (isValid()) {
                updateNameInDatabaseRecord();
            }
        }
    }

    /**
     *  Gets managed object name.
     *
     *  @see java.lang.String
     */
    public String getName() {
        return objName;
    }

    /**
     *  Gets the task list as ids.
     *
     *  @return A IntValueSet containing the ids of all of the
     *  relevant TWGTask objects for this TWGManagedObject.
     */
    public IntValueSet getTaskListAsIds() {
        // The factory's tasks are combined with this object's own tasks. This relies on the
        // factory returning a set that can be changed.
        IntValueSet taskSet = getMof().getTaskListAsIds();
        taskSet.InsertSet(taskList);
        return taskSet;
    }

    /**
     *  Does nothing when the task passed in is currently managing
     *  this managed object.
     *
     *  Adds an association between the managed object and the task
     *  passed in.  Calls TWGManagedObject.UpdateShadowVersion() and calls
     *  TWGActiveConsole.objectUpdated(this).
     *  
     *  @param  task TWGTask object.
     *
     *  @see com.syrerio.twg.engine.TWGTask
     *  @see com.syrerio.twg.engine.TWGManagedObject#UpdateShadowVersion
     *  @see com.syrerio.twg.engine.TWGActiveConsole#objectUpdated
     */
    public void addTask(TWGTask task) {
        try {
            addTask(task.ObjectID());
        } catch (InvalidObjectIDException ioidx) {
        }
    }

    /**
     *  Does nothing when the task passed in is currently managing
     *  this managed object.
     *
     *  Adds an association between the managed object and the task passed in.
     *  Calls TWGManagedObject.UpdateShadowVersion().  Notifies the
     *  TWGManagedObjectLifeCycleListener when any task filter is active.
     *  Calls TWGActiveConsole.objectUpdated(this).
     *  
     *  @param  task_oid OID of the task being added.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject#UpdateShadowVersion() 
     *  @see com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener
     *  @see com.syrerio.twg.engine.TWGFilter#isAnyTaskFilterActive
     *  @see com.syrerio.twg.engine.TWGActiveConsole#objectUpdated
     */
    public void addTask(long task_oid) {
        // InsertValue returns false for a task already present, so repeat calls cause no
        // notification. Task ids are stored as int.
        if (taskList.InsertValue((int) task_oid)) {
            UpdateShadowVersion();
            setSaveRequired();
            if (TWGFilter.isAnyTaskFilterActive())
                ObjectChangedNotify(7);
            TWGActiveConsole.objectUpdated(this);
        }
    }

    /**
     *  Does nothing when the task passed in is not currently managing this
     *  managed object.
     *
     *  Removes an association between the managed object and the task passed
     *  in. Calls TWGManagedObject.UpdateShadowVerstion().  Calls
     *  TWGActiveConsole.objectUpdated(this).
     *  
     *  @param  task TWGTask object.
     *
     */
    public void removeTask(TWGTask task) {
        try {
            removeTask(task.ObjectID());
        } catch (InvalidObjectIDException ioidx) {
        }
    }

    /**
     *  Does nothing when the task passed in is not currently managing this
     *  managed object.
     *
     *  Removes an association between the managed object and the task passed
     *  in. Calls TWGManagedObject.UpdateShadowVerstion().  Notifies the
     *  TWGManagedObjectLifeCycleListener when any task filter is active.
     *  Calls TWGActiveConsole.objectUpdated(this).
     *  
     *  @param  task_oid OID of the task to be removed
     *
     */
    public void removeTask(long task_oid) {
        if (taskList.RemoveValue((int) task_oid)) {
            UpdateShadowVersion();
            setSaveRequired();
            if (TWGFilter.isAnyTaskFilterActive())
                ObjectChangedNotify(7);
            TWGActiveConsole.objectUpdated(this);
        }
    }

    /**
     *  Removes a task from all managed objects and MOFs.
     *  
     *  @param task a TWGTask object.
     *
     */
    public static void removeAllTaskAssociations(TWGTask task) {
        try {
            removeAllTaskAssociations(task.ObjectID());
        } catch (InvalidObjectIDException ioidx) {
        }
    }

    /**
     *  Removes a task from all managed objects and MOFs.
     *  
     *  @param task_oid - OID of the task being removed.
     */
    public static void removeAllTaskAssociations(long task_oid) {

        // Step through all managed objects, removing the task
        // and saving the managed object.

        TWGManagedObject[] mos = getAllManagedObjects();
        for (int i = 0; i < mos.length; i++) {
            // Each object is saved after the removal. Save failures are ignored so that one object
            // cannot stop the rest.
            mos[i].removeTask(task_oid);
            try {
                mos[i].save();
            } catch (TWGPersistentObjectSaveException pose) {
            }
        }

        // Step through all managed object factories, removing the
        // task and saving the MOF.

        TWGManagedObjectFactory[] mofs =
            TWGManagedObjectFactory.getMOFInstances();
        for (int i = 0; i < mofs.length; i++) {
            mofs[i].removeTask(task_oid);
            try {
                mofs[i].save();
            } catch (TWGPersistentObjectSaveException pose) {
            }
        }
    }

    /**
     *  Gets the length of the task list.
     */
    public int getTaskListSize() { return taskList.Length(); }

    /**
     *  Returns true if the specified TWGTask does manage this
     *  managed object, false otherwise.
     *
     *  @param taskOid OID of the task being searched for.
     *
     *  @see com.syrerio.twg.engine.TWGTask
     */
    public boolean containsTask(long taskOid) {
        return taskList.Find((int) taskOid) != -1;
    }

    /**
     *  Returns true if the specified TWGTask does manage this
     *  TWGManagedObject, false otherwise.
     *
     *  @param task a TWGTask object.
     *
     *  @see com.syrerio.twg.engine.TWGTask
     */
    public boolean containsTask(TWGTask task) {
        try {
            return containsTask(task.ObjectID());
        } catch (InvalidObjectIDException ioidx) {
            return false;
        }
    }

    /**
     *  Sets the state of the managed object.
     *
     *  Valid state values are:
     *
     *  <BR><B>Value</B>              <B>Meaning</B>
     *  <BR>MOSTATE_UNKNOWN           state unknown
     *  <BR>MOSTATE_INDERTERMINATE    state indeterminate
     *  <BR>MOSTATE_ERROR_OFFLINE     offline: error
     *  <BR>MOSTATE_NORMAL_OFFLINE    offline: normal
     *  <BR>MOSTATE_ERROR_ONLINE      online: error
     *  <BR>MOSTATE_NORMAL_ONLINE     online: normal
     *
     *  Notifies each TWGManagedObjectStateListener, and calls
     *  TWGManagedObject.UpdateShadowVersion().
     *
     *  @param new_state Value containing the new state of the managed object.
     *
     *  @see java.lang.Integer
     *  @see com.syrerio.twg.engine.TWGManagedObjectStateListener
     *  @see com.syrerio.twg.engine.TWGManagedObject#UpdateShadowVersion
     */
    public void setState(int new_state) {
        // Compares with the raw field, not getState(). A change made while unlicensed is stored,
        // but listeners are told old and new getState() values, which can both be
        // MOSTATE_UNLICENSED.
        if (new_state != state) {
            int old_state = getState();
            state = new_state;
            ObjectStateChangeNotify(old_state, getState());
            updateStateInDatabaseRecord();
            UpdateShadowVersion();
        }
    }

    /**
     *  Gets the state of the managed object. 
     *  
     *  Valid state values are:
     *
     *  <BR><B>Value</B>              <B>Meaning</B>
     *  <BR>MOSTATE_UNKNOWN Status of the managed object is unknown.
     *  <BR>MOSTATE_INDETERMINATE Status of this managed object is not
     *  determined.
     *  <BR>MOSTATE_ERROR_OFFLINE This managed object could not be reached by
     *  the server and is offline.
     *  <BR>MOSTATE_NORMAL_OFFLINE This managed object is offline.
     *  <BR>MOSTATE_ERROR_ONLINE This managed object is online but an error
     *  has occurred.
     *  <BR>MOSTATE_NORMAL_ONLINE This managed object is online.
     *  <br>MOSTATE_UNLICENSED The managed object does not have a license and
     *  thus needs one.
     *
     *  @return Value containing the state of the managed object.
     *
     *  @see java.lang.Integer
     *  @see com.syrerio.twg.engine.TWGManagedObjectStateListener
     *  @see com.syrerio.twg.engine.TWGManagedObject#UpdateShadowVersion
     */

    public final int getState() {
        // A required but ungranted license overrides the stored state. The stored state is kept,
        // so granting the license later brings back the previous state.
        if (licenseRequired() && !licenseGranted()) {
            return MOSTATE_UNLICENSED;
        } else {
            return state;
        }
    }

    /**
     *  Updates the shadow version.
     */
    public void UpdateShadowVersion() {
        shadowVersion = TWGActiveConsole.nextShadowVersion();
    }

    /**
     *  Gets the shadow version.
     *
     *  @return Value containing the current shadow version.
     */
    public long GetShadowVersion() {
        return shadowVersion;
    }

    /**
     *  Gets the name of the shadowed class.
     *
     *  @return String containing the fully-qualified class name.
     */
    public String GetConShadowClass() {
        return SHADOWCLASSNAME;
    }

    /*
     * Console Shadow Record has the following format:
     * (all offsets are relative to beginning of record):
     *
     * Header:
     * 0L - header length: in bytes
     * 4L - offset of object name
     * 8L - offset to array of task ids
     * 12L - length of array of task ids (i.e. number of task ids)
     * 16L - state
     * 20L - imagesetOid
     * 24L - flags
     * 28L - ping interval
     *
     * Body:
     * variable - object name
     * variable - task id 0
     * variable - task id 1
     * ....
     * variable - task id n
     */

    /**
     *  Gets the shadow record structure.
     *
     *  @return Byte array of values representing the shadow
     *          record for the given managed object.
     *
     *  @param locale Locale of the requester.
     *
     *  @see java.util.Locale
     *  @see java.lang.Byte
     */
    public byte[] GetShadowRecord(Locale locale) {
        // The shadow record is MO_SHADOW_HDRLEN (36) bytes of header, then the encoded name, then
        // 4 bytes per task id. For example, a name that encodes to 10 bytes with 2 tasks gives a
        // 54-byte buffer, with the name at 36 and the task ids at 46.
        int nlen = CompUnicodeString.GetEncodedLength(getName());
        int[] tasks = taskList.GetValues();
        int len = MO_SHADOW_HDRLEN + tasks.length * 4 + nlen;
        byte[] buf = new byte[len];

        IntelByteBuffer.WriteLONG(buf, MO_SHADOW_HDRLEN,
                                  MO_SHADOW_HDRLEN_OFF);
        IntelByteBuffer.WriteLONG(buf, MO_SHADOW_HDRLEN,
                                  MO_SHADOW_OFFNAME_OFF);
        IntelByteBuffer.WriteLONG(buf, MO_SHADOW_HDRLEN + nlen,
                                  MO_SHADOW_OFFTASK_OFF);
        IntelByteBuffer.WriteLONG(buf, tasks.length,
                                  MO_SHADOW_CNTTASK_OFF);
        // getState() is written rather than the raw field, so an object that needs a license but
        // has none shows as MOSTATE_UNLICENSED.
        IntelByteBuffer.WriteLONG(buf, getState(),
                                  MO_SHADOW_STATE_OFF);
        IntelByteBuffer.WriteLONG(buf, imageSetOid,
                                  MO_SHADOW_IMGSET_OFF);
        IntelByteBuffer.WriteLONG(buf, attrib_flags,
                                  MO_SHADOW_ATTRIB_FLAGS_OFF);
        // The 8-byte ping interval fills offsets 28 to 35, which is why the header is 36 bytes and
        // not the 28 of MO_SHADOW_HDRLEN_001.
        IntelByteBuffer.WriteLong64(buf, pingInterval,
                                    MO_SHADOW_PINGINT_OFF);

        int off = MO_SHADOW_HDRLEN;
        // copy name value
        off = IntelByteBuffer.WriteCompUnicode(buf, getName(), off);

        // copy task id values
        IntelByteBuffer.WriteLONGArray(buf, tasks, off);

        return buf;
    }

    /**
     *  Sets the ping interval for the current managed object.
     *
     *  @param intr Value containing the new milliseconds for the
     *              ping interval.
     *
     *  @see java.lang.Long
     *  @see com.syrerio.twg.engine.TWGManagedObject#getPingInterval
     */
    public void setPingInterval(long intr) {
        if (pingInterval != intr) {
            pingInterval = intr;
            setSaveRequired();
            TWGPing.adjustPinger(this);
            UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(this);
        }
    }

    /**
     *  Clears the ping interval for this managed object.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject#setPingInterval
     */
    public void clearPingInterval() {
        setPingInterval(-1);
    }

    /**
     *  Gets the ping interval for this managed object.
     *
     *  @return Value containing the ping interval in milliseconds for this
     *  managed object
     *
     *  @see java.lang.Long
     */
    public long getPingInterval() {
		return getPingInterval(true);
	}

    /**
     *  Passing a true value causes the ping interval of the MOF to be
     *  returned when this managed object has no ping interval of its own.
     *  This distinguishes between a user set value and the MOF default
     *  value.
     *
     *  @return Value containing the ping interval in milliseconds for this
     *  managed object
     *
     *  @param traverseParent Whether to fall back to the MOF ping interval.
     *
     *  @see java.lang.Long
     */
	public long getPingInterval(boolean traverseParent) {
        // -1 means no interval of its own, and then the factory's interval is used. Pass false to
        // see whether a user value was set.
        if ((pingInterval == -1) && traverseParent) {
            // We don't have a specific pingInterval, return the
            // pingInterval of the MOF.
           return getMof().getPingInterval();
        } else {
            return pingInterval;
        }
    }

    /**
     *  Set the interval at which the agent pings addresses we are no
	 * longer pinging but pinging for us.
	 * Does nothing by default.
     *
     *  @param intr Value containing the agent ping interval in milliseconds
	 *              (or -1 for not ping disabled)
     *
     *  @see java.lang.Long
     */
    public void setAgentPingInterval(long intr) { }

	/**
	 *  Returns the interval at which the agent pings addresses we are no
	 *  longer pinging but pinging for us.
	 *  @return the interval at which the agent pings addresses we are no
	 *           longer pinging but pinging for us.  0 by default.
	 */
	public long getAgentPingInterval() {
		return 0;
	}


    // *************************************************************
    //  Database Methods
    // *************************************************************
    /**
     *  Gets the list of databases associated with the factory of this
     *  managed object.
     *
     *  @return The database list of the MOF.
     */
    public StringValueSet getDatabaseList() {
        return getMof().getDatabaseList();
    }


    /**
     *  Calls the member function startPing() without reauthentication.
     *  Returns whether or not a ping is actually started.
     *  If no ping is started, the state of the MO is set to
     *  MOSTATE_UNKNOWN.
     *
     *  @return Whether or not a ping thread was started.
     *
     *  @param mo Reference to the TWGManagedObject being process.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     */
    public static boolean startPing(TWGManagedObject mo) {
		return startPing(mo, false);
	}

    /**
     *  Starts ping for a specific managed object.
     *
     *  @return Whether or not the ping thread was started for the managed object.
     *
     *  @param mo Reference to the managed object being pinged.
     *  @param reauth Whether to reauthenticate with the agent when
     *                starting the ping.
     */
    public static boolean startPing(TWGManagedObject mo, boolean reauth)
	{
		long timestamp = System.currentTimeMillis();

		boolean pingStarted = ( reauth ?
								mo.startPingWithReauthenticate() :
								mo.startPing() );

		if (TWGRas.isTraceENGINE) {
			TWGRas.debug(4L,
						 "TWGManagedObject.startPing: " +
						 (System.currentTimeMillis() - timestamp) +
						 " msec(s) for " +
						 mo.getName());
        }

		if (! pingStarted) mo.setState(MOSTATE_UNKNOWN);
		return pingStarted;
    }

    /**
     *  Starts ping in the implementor, as needed.
     *
     *  @return Whether or not the ping thread was started.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     */
    public boolean startPing() { return false; }

    /**
     *  Starts ping in the implementor and reauthenticate with the agent.
     *
     *  @return Whether or not the ping thread was started.
     */
    public boolean startPingWithReauthenticate() {
		return startPing();
	}

    /**
     *  Returns the current event correlator for current managed object.
     *
     *  @return The event correlator.
     */
    public long getEventCorrelator() {
        return eventCorrelator;
    }

    /** Sets the event correlator.
     *
     *  @param  correlator The event correlator.
     */
    public void setEventCorrelator(long correlator) {
        eventCorrelator = correlator;
    }

    /**
     *  Updates the managed object.  Calls TWGManagedObject.UpdateShadowVersion().
     *  Calls TWGActiveConsole.objectUpdated(this).  Saves the object if
     *  a save is required.
     *
     *  @exception TWGPersistentObjectSaveException
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject#UpdateShadowVersion
     *  @see com.syrerio.twg.engine.TWGActiveConsole
     */
    public void saveAndUpdateIfNeeded()
        throws TWGPersistentObjectSaveException
    {
        UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(this);
        if (isSaveRequired()) {
            save();
        }
    }

    /**
     *  Returns the names of all client services this managed object
     *  currently provides.
     *
     *  @return Array of client service names.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     */
    public String[] GetClientServices() {
        return client_services.GetValues();
    }

    /**
     *  Returns true if the specified client service is supported by
     *  the current managed object; otherwise, false is returned.
     *
     *  @param svcname Name of the client service currently being checked.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     */
    public boolean IsClientServiceSupported(String svcname) {
        return client_services.Find(svcname) != -1;
    }

    /**
     *  Starts the client service identified by the provided name, privileged
     *  by a userid.
     *  Calls ClientServiceStart(svcname, cslistener).
     *
     *  @param svcname Name of the client service currently running.
     *  @param cslistener Name of the listener of the client service currently
     *                    running.
     *  @param userid UserID of TWGUser using the client service.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject#CLIENT_SERVICE_START_SUCCEEDED
     */
    public void ClientServiceStart(
        String svcname, ClientServiceListener cslistener, TWGUser userid)
    {
        ClientServiceStart(svcname, cslistener);
    }
    /**
     *  Starts the client service identified by the provided name.
     *  Calls ClientServiceListener.ClientServiceStartCompleted with
     *  CLIENT_SERVICE_START_SUCCEEDED if the service is supported, otherwise
     *  with CLIENT_SERVICE_NOT_SUPPORTED.
     *  
     *  @param svcname Name of the client service currently running.
     *  @param cslistener Name of the listener of the client service currently
     *                    running.
     *
     */
    public void ClientServiceStart(String svcname, ClientServiceListener cslistener)
    {
        if (IsClientServiceSupported(svcname))
            cslistener.ClientServiceStartCompleted(this,
                                                   CLIENT_SERVICE_START_SUCCEEDED);
        else
            cslistener.ClientServiceStartCompleted(this,
                                                   CLIENT_SERVICE_NOT_SUPPORTED);

    }

    /**
     *  Stops the client service identified by the provided name, privileged
     *  by a userid.
     *  Calls ClientServiceStop(svcname, cslistener).
     * 
     *  @param svcname Name of the client service currently running.
     *  @param cslistener Name of the listener of the client service currently
     *                    running.
     *  @param userid UserID of TWGUser using the client service.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject#CLIENT_SERVICE_STOP_SUCCEEDED
     */
    public void ClientServiceStop(String svcname,
                                  ClientServiceListener cslistener,
                                  TWGUser userid)
    {
        ClientServiceStop(svcname, cslistener);
    }
    /**
     *  Stops the client service identified by the provided name.
     *  Calls ClientServiceListener.ClientServiceStopCompleted with
     *  CLIENT_SERVICE_STOP_SUCCEEDED if the service is supported, otherwise
     *  with CLIENT_SERVICE_NOT_SUPPORTED.
     *  
     *  @param svcname Name of the client service currently running.
     *  @param cslistener Name of the listener of the client service currently
     *                    running.
     *
     */
    public void ClientServiceStop(String svcname,
                                  ClientServiceListener cslistener)
    {
        if (IsClientServiceSupported(svcname))
            cslistener.ClientServiceStopCompleted(this,
                                                  CLIENT_SERVICE_STOP_SUCCEEDED);
        else
            cslistener.ClientServiceStopCompleted(this,
                                                  CLIENT_SERVICE_NOT_SUPPORTED);
    }

    /**
     *  Adds to the list of client services provided by the current
     *  managed object.
     *  The client service name passed in is searched for in the list of
     *  client services.  If the service has not been added yet, we add
     *  it to our current list of client services.
     *  
     *  @param svcname Name of the client service currently running.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     */
    protected void AddClientService(String svcname) {
        // Adding a service that is already present does nothing, so listeners are never told twice
        // about the same service.
        if (!IsClientServiceSupported(svcname)) {
            client_services.InsertValue(svcname);
            setSaveRequired();
            ObjectChangedNotify(8);
            for (int i = 0; i < client_svc_listeners.size(); i++) {
                ClientServiceListenerElement csle =
                    (ClientServiceListenerElement)
                        client_svc_listeners.elementAt(i);
                if (csle.svcname.equals(svcname))
                    csle.listener.clientServiceAdded(svcname, this);
            }
        }
    }

    /**
     *  Removes from the list of client services provided by the current
     *  managed object.
     *  The client service name passed in is removed if it was one  of
     *  the other client services.
     *  
     *  @param svcname Name of the client service currently running.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     */
    protected void RemoveClientService(String svcname) {
        if (IsClientServiceSupported(svcname)) {
            client_services.RemoveValue(svcname);
            setSaveRequired();
            ObjectChangedNotify(8);
            for (int i = 0; i < client_svc_listeners.size(); i++) {
                ClientServiceListenerElement csle =
                    (ClientServiceListenerElement)
                        client_svc_listeners.elementAt(i);
                if (csle.svcname.equals(svcname))
                    csle.listener.clientServiceRemoved(svcname, this);
            }
        }
    }

    /**
     *  Replaces the existing client service list with the new one passed
     *  in.
     *
     *  This method checks to see if the two service lists are equal. If not,
     *  the list is replaced and the client service listeners are notified
     *  of any services that were added or removed.
     *
     *  @param svcnames The new set of client service names.
     *
     *  @return True if the list was changed.
     */
    protected boolean ReplaceClientServiceList(StringValueSet svcnames) {
        boolean changed = false;
        if (!client_services.equals(svcnames)) {
            StringValueSet oldset = null;
            // The old set is copied only when there are listeners. The loop below only
            // dereferences it when the listener list is non-empty, so it is never read while null.
            if (client_svc_listeners.size() > 0) {
                oldset = new StringValueSet(client_services);
            }
            client_services.setEqual(svcnames);
            setSaveRequired();
            changed = true;
            ObjectChangedNotify(8);

            // Notify all client service listeners of any changes
            for (int i = 0; i < client_svc_listeners.size(); i++) {
                ClientServiceListenerElement csle =
                    (ClientServiceListenerElement)
                        client_svc_listeners.elementAt(i);
                // Each subscriber hears only about its own service, and only when that service's
                // presence changed between the old and new sets.
                if ((oldset.Find(csle.svcname) != -1) &&
                    (client_services.Find(csle.svcname) == -1))
                    csle.listener.clientServiceRemoved(csle.svcname, this);
                if ((oldset.Find(csle.svcname) == -1) &&
                    (client_services.Find(csle.svcname) != -1))
                    csle.listener.clientServiceAdded(csle.svcname, this);
            }
        }
        return changed;
    }

    /**
     *  Updates and saves the new image set oid for this managed object.
     *  
     *  @param oid OID of the new image set.
     *
     */
    public void setImageSet(int oid) {
        if (oid != imageSetOid) {
            imageSetOid = oid;
            UpdateShadowVersion();
            setSaveRequired();
        }
    }

    /**
     *  Gets the current image set oid for the current managed object.
     *
     *  @return Integer of current image set oid.
     */
    public int getImageSet() { return imageSetOid; }

    /**
     *  Sets the time zone offset from Greenwich Mean Time (GMT)
     *  used by the managed endpoint agent.
     *
     *  @param tz_off Time zone offset from GMT.
     *
     */
    public void setAgentTimezoneOffset(int tz_off) {
        if (tz_off != agent_timezone_off) {
            agent_timezone_off = tz_off;
            setSaveRequired();
        }
    }

    /**
     *  Gets the time zone offset from Greenwich Mean Time (GMT)
     *  used by the managed endpoint agent.
     *
     *  @return int containing the Time zone offset from GMT.
     *  -1 is returned if the information has not been set.
     */
    public int getAgentTimezoneOffset() { return agent_timezone_off; }

    /**
     *  Registers a TWGManagedObjectStateListener.
     */
    public static void RegisterStateListener(TWGManagedObjectStateListener listener) {
        twgobj_state_listeners.addElement(listener);
    }
    /**
     *  Unregisters a TWGManagedObjectStateListener.
     */
    public static void UnregisterStateListener(TWGManagedObjectStateListener listener) {
        twgobj_state_listeners.removeElement(listener);
    }
    /**
     *  Registers a TWGManagedObjectLifeCycleListener.
     */
    public static void RegisterLifeCycleListener(TWGManagedObjectLifeCycleListener listener) {
        twgobj_life_cycle_listeners.addElement(listener);
    }
    /**
     *  Unregisters a TWGManagedObjectLifeCycleListener.
     */
    public static void UnregisterLifeCycleListener(TWGManagedObjectLifeCycleListener listener) {
        twgobj_life_cycle_listeners.removeElement(listener);
    }
    /**
     *  Adds a TWGManagedObjectIPAddressChangeListener to a vector of
     *  TWGManagedObjectIPAddressChangeListeners.
     *  @param listener Reference to a
     *         TWGManagedObjectIPAddressChangeListener.
     */
    public static void registerIPAddressChangeListener(
            TWGManagedObjectIPAddressChangeListener listener) {
        twgobj_IP_address_change_listeners.addElement(listener);
    }
    /**
     *  Removes a TWGManagedObjectIPAddressChangeListener.
     *  @param listener Reference to a
     *         TWGManagedObjectIPAddressChangeListener.
     */
    public static void unregisterIPAddressChangeListener(
            TWGManagedObjectIPAddressChangeListener listener) {
        twgobj_IP_address_change_listeners.removeElement(listener);
    }

    /**
     *  Notifies each of the IP address change listeners of the IP
     *  address change.
     *  @param mo Reference to the TWGManagedObject.
     *  @param oldAddressSet List of Strings containing the old IP address
     *         set.
     *  @param newAddressSet List of Strings containing the new IP address
     *    set.
     */
    public static void ipAddressChangeNotify(TWGManagedObject mo,
                            String[] oldAddressSet, String[] newAddressSet) {
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L,
                 "TWGManagedObject.ipAddressChangeNotify: " + mo.getName());
        }
        int size = twgobj_IP_address_change_listeners.size();
        // The listener count is taken once. If the list shrinks during notification, the
        // out-of-bounds exception just ends the loop, and null entries are skipped.
        try {
            for (int i = 0; i < size; i++) {
                TWGManagedObjectIPAddressChangeListener listen =
                    (TWGManagedObjectIPAddressChangeListener)
                                twgobj_IP_address_change_listeners.elementAt(i);
                if (listen != null) {
                    long timestamp = System.currentTimeMillis();
                    listen.ipAddressChanged(mo, oldAddressSet, newAddressSet);
                    long time = (System.currentTimeMillis() - timestamp);
                    if (TWGRas.isTraceENGINE) {
                        TWGRas.debug(4L,
                                 "TWGManagedObject.ipAddressChangeNotify: " +
                                 time + " msec(s) in listener " +
                                 listen.getClass().getName());
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException aioob) {
        }
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L,
                 "TWGManagedObject.ipAddressChangeNotify");
        }
    }

    /**
     *  Notifies each of the lifecycle listeners of the creation of
     *  this MO.
     */
    public void ObjectCreateNotify() {
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L,
                "TWGManagedObject.ObjectCreateNotify: " + getName());
        }
        int size = twgobj_life_cycle_listeners.size();
        try {
            for (int i = 0; i < size; i++) {
                TWGManagedObjectLifeCycleListener listen =
                    (TWGManagedObjectLifeCycleListener)
                                twgobj_life_cycle_listeners.elementAt(i);
                if (listen != null) {
                    long timestamp = System.currentTimeMillis();
                    listen.managedObjectCreated(this);
                    long time = (System.currentTimeMillis() - timestamp);
                    if (TWGRas.isTraceENGINE) {
                        TWGRas.debug(4L,
                            "TWGManagedObject.ObjectCreateNotify: " +
                            time + " msec(s) in listener " +
                            listen.getClass().getName());
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aioob) {
        }
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L, "TWGManagedObject.ObjectCreateNotify");
        }
    }
    /**
     *  Notifies each of the lifecycle listeners of the destruction of
     *  this MO.
     */
    public void ObjectDestroyNotify() {
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L,
                "TWGManagedObject.ObjectDestroyNotify: " + getName());
        }
        int size = twgobj_life_cycle_listeners.size();
        try {
            for (int i = 0; i < size; i++) {
                TWGManagedObjectLifeCycleListener listen =
                    (TWGManagedObjectLifeCycleListener)
                                twgobj_life_cycle_listeners.elementAt(i);
                if (listen != null) {
                    long timestamp = System.currentTimeMillis();
                    listen.managedObjectDestroyed(this);
                    long time = (System.currentTimeMillis() - timestamp);
                    if (TWGRas.isTraceENGINE) {
                        TWGRas.debug(4L,
                            "TWGManagedObject.ObjectDestroyNotify: " +
                            time + " msec(s) in listener " +
                            listen.getClass().getName());
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aioob) {
        }
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L, "TWGManagedObject.ObjectDestroyNotify");
        }
    }
    /**
     *  Notifies each of the lifecycle listeners and the active console
     *  of a change to this MO, if the MO is valid.
     *
     *  @param reason_code Code identifying the kind of change.
     */
    public void ObjectChangedNotify(int reason_code) {
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L,
                "TWGManagedObject.ObjectChangedNotify: " + getName() +
                ", reason_code = " + reason_code);
        }
        // Objects without an id send no change notifications.
        if (this.isValid()) {
            int size = twgobj_life_cycle_listeners.size();
            try {
                for (int i = 0; i < size; i++) {
                    TWGManagedObjectLifeCycleListener listen =
                        (TWGManagedObjectLifeCycleListener)
                                    twgobj_life_cycle_listeners.elementAt(i);
                    if (listen != null) {
                        long timestamp = System.currentTimeMillis();
                        listen.managedObjectChanged(this, reason_code);
                        long time = (System.currentTimeMillis() - timestamp);
                        if (TWGRas.isTraceENGINE) {
                            TWGRas.debug(4L,
                                "TWGManagedObject.ObjectChangeNotify: " +
                                time + " msec(s) in listener " +
                                listen.getClass().getName());
                        }
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException aioob) {
            }
            try {
                TWGActiveConsole.managedObjectChanged(this.ObjectID(),
                                                      reason_code);
            }
            catch (InvalidObjectIDException ioidx) {
            }
        }
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L, "TWGManagedObject.ObjectChangedNotify");
        }
    }

    /**
     *  Notifies each registered state listener of a change in the state
     *  of the managed object.
     *
     *  @param old_state State of the managed object prior to updating.
     *  @param new_state State of the managed object the update occurs.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObjectStateListener
     */
    public void ObjectStateChangeNotify(int old_state, int new_state) {
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L,
                "TWGManagedObject.ObjectStateChangeNotify: " + getName() +
                ", old_state = " + old_state +
                ", new_state = " + new_state);
        }
        int size = twgobj_state_listeners.size();
        try {
            for (int i = 0; i < size; i++) {
                TWGManagedObjectStateListener listen =
                    (TWGManagedObjectStateListener)
                        twgobj_state_listeners.elementAt(i);
                if (listen != null) {
                    long timestamp = System.currentTimeMillis();
                    listen.managedObjectStateChange(this, old_state, new_state);
                    long time = (System.currentTimeMillis() - timestamp);
                    if (TWGRas.isTraceENGINE) {
                        TWGRas.debug(4L,
                            "TWGManagedObject.ObjectStateChangeNotify: " +
                            time + " msec(s) in listener " +
                            listen.getClass().getName());
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aioob) {
        }
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L, "TWGManagedObject.ObjectStateChangeNotify");
        }

    }

    /**
     *  Notifies each registered state listener that is a
     *  TWGAddressEntryListener of a change in the address entry.
     */
    public void ObjectAddressEntryChangeNotify() {
        if (TWGRas.isTraceENGINE) {
            TWGRas.entry(4L,
                "TWGManagedObject.ObjectAddressEntryChangeNotify: " + getName());
        }
        int size = twgobj_state_listeners.size();
        byte[] aeval = null;
        boolean aeval_init = false;
        try {
            for (int i = 0; i < size; i++) {
                Object lst = twgobj_state_listeners.elementAt(i);
                if ((lst != null) && (lst instanceof TWGAddressEntryListener))
                {
                    TWGAddressEntryListener listen = (TWGAddressEntryListener) lst;
                    // The address entry record is built once, and only if at least one listener
                    // needs it.
                    if (! aeval_init) {
                        aeval = getAddressEntryRecord();
                        aeval_init = true;
                    }
                    long timestamp = System.currentTimeMillis();
                    listen.managedObjectAddressEntryChange(this, aeval);
                    long time = (System.currentTimeMillis() - timestamp);
                    if (TWGRas.isTraceENGINE) {
                        TWGRas.debug(4L,
                            "TWGManagedObject.ObjectAddressEntryChangeNotify: " +
                            time + " msec(s) in listener " +
                            listen.getClass().getName());
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aioob) {
        }
        if (TWGRas.isTraceENGINE) {
            TWGRas.exit(4L, "TWGManagedObject.ObjectAddressEntryChangeNotify");
        }

    }

/**
 * Gets the managed object's address entry byte array.
 *
 * @return byte array of the addressEntry bytes
 */

    public byte[] getAddressEntryRecord () {
        return TWGManagedObjectFactory.getAddressEntryRecord(this);
    }

/**
 * Gets the managed object's shadow address entry class name.  If the
 * factory is not set or the factory returns null the string is null.
 *
 * @return string representing the shadow address entry class name
 */

    public String getAddressEntryShadowClass () {
        TWGManagedObjectFactory mof = getMof();
        String classname = null;
        if (mof != null) {
            classname = mof.getAddressEntryShadow();
        }
        return classname;
    }

    /**
     *  Gets the ids of all registered managed objects.
     *  
     *  @return An array containing all of the managed object ids.
     *
     *  @see java.lang.Integer
     */
    public static int[] getAllManagedObjectIDs() {
        return all_mo.GetAllKeys();
    }

    /**
     *  Gets back a list of ids for managed object specific attributes.
     *  @return a String array of id strings for the TWGManagedObject
     */
    public String [] getAttributeIDList() {
        // The result is the built-in ids followed by the extension ids, in Hashtable order. The i
        // < len guard stops the fill if the table grows during the enumeration.
        int len = attrib_ids.length + attribute_ext.size();

        String[] all_ids = new String[len];
        System.arraycopy(attrib_ids, 0,
                         all_ids, 0,
                         attrib_ids.length);
        int i = attrib_ids.length;
        for (Enumeration ext_ids = attribute_ext.keys();
                 ext_ids.hasMoreElements() && (i < len); i++) {
            all_ids[i] = new String((String) ext_ids.nextElement());
        }
        return all_ids;
    }

    /**
     *  Gets the attribute value object for the given attribute ID.
     *  Ids that are not built-in attributes are looked up in the
     *  registered attribute extensions.
     *
     *  @param id String representing the id of the attribute value
     *            to retrieve.
     *  @param loc Locale of the requester.
     *  @return The attribute value, or null if the attribute has no value
     *          or is unknown.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject#getMof
     *  @see com.syrerio.twg.engine.TWGManagedObject#getPingInterval
     */
    public DataValue getAttributeValue(String id, Locale loc) {
        // Built-in ids are matched by their position in attrib_ids. The branch order, attrib_types
        // and attrib_labels must all stay aligned with that array.
        if (id.equals(attrib_ids[0])) {
            return new TWGString(getName());
        } else if (id.equals(attrib_ids[1])) {
            return new TWGIntegerArray(taskList.AccessValues(), 0,
                                       taskList.Length());
        } else if (id.equals(attrib_ids[2])) {
            try {
                return new TWGLong(getMof().ObjectID());
            } catch (InvalidObjectIDException ioidx) {
                return null;
            }
        } else if (id.equals(attrib_ids[3])) {
            return new TWGInteger(getState());
        } else if (id.equals(attrib_ids[4])) {
            return new TWGLong(getPingInterval());
        } else if (id.equals(attrib_ids[5])) {
            return new TWGStringArray(client_services);
        } else if (id.equals(attrib_ids[6])) {
            return new TWGInteger(imageSetOid);
        } else if (id.equals(attrib_ids[7])) {
            byte[] ae = getAddressEntryRecord();
            if (ae != null)
                return new TWGByteArray(ae);
            else
                return null;
        } else if (id.equals(attrib_ids[8])) {
            // Answers null when no license is required, so "not applicable" can be told apart from
            // "not granted".
            if (licenseRequired())
                return new TWGBoolean( licenseGranted());
            else
                return null;
        } else if (id.equals(attrib_ids[9])) {
            return new TWGBoolean( isClientSecureSupported());
        } else if (id.equals(attrib_ids[10])) {
            if (isClientSecureSupported())
                return new TWGBoolean( isClientUnsecure());
            else
                return null;
        } else if (id.equals(attrib_ids[11])) {
            return new TWGBoolean( isAccessDenied());
        } else if (id.equals(attrib_ids[12])) {
            return new TWGBoolean( isEncryptionEnabled());
        } else if (id.equals(attrib_ids[13])) {
            return new TWGBoolean( isTMADetectable());
        } else if (id.equals(attrib_ids[14])) {
            return new TWGBoolean( isTMADetected());
        } else if (id.equals(attrib_ids[15])) {
            return new TWGInteger( agent_timezone_off);
        } else if ((TWGGetSetDescInterface)
                     attribute_ext.get(id) != null) {
            return((TWGGetSetDescInterface) attribute_ext.get(id)).getAttributeValue(id,loc);
        } else {
            return null;
        }
    }


    /**
     *  Sets the given value for the given attribute ID. This method
     *  is not valid unless the attribute is intended to be modified
     *  and the corresponding data value is correct.
     *
     *  @param id String representing the id of the attribute value
     *            to set.
     *  @param val Reference to a data value.
     *  @return boolean true if the value was set.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject#setName
     *  @see com.syrerio.twg.engine.TWGManagedObject#setPingInterval
     */
    public boolean setAttributeValue(String id, DataValue val){
        boolean done = false;

        if (id.equals(attrib_ids[0])) {
            if (val.getDataValueType() == 0) {
                setName(((TWGString) val).getValue());
                done = true;
            }
        } else if (id.equals(attrib_ids[4])) {
            if (val.getDataValueType() == 2) {
                setPingInterval(((TWGLong) val).getValue());
                done = true;
            }
        } else if (id.equals(attrib_ids[8])) {
            // A license grant or revoke reports success only when the license state actually
            // changed.
            if (licenseRequired() &&
                val.getDataValueType() == 10)
              done = processGrantRevokeLicense( ((TWGBoolean) val).getValue());
        } else if (id.equals(attrib_ids[15])) {
            if (val.getDataValueType() == 4) {
                setAgentTimezoneOffset(((TWGInteger) val).getValue());
                done = true;
            }
        } else {
            TWGGetSetDescInterface ext =
                (TWGGetSetDescInterface) attribute_ext.get(id);
            if (ext != null) {
                ext.setAttributeValue(id,val);
                done = true;
            }
        }
        return done;
    }
    /**
     *  Gets the attribute type for the given attribute ID.
     *
     *  @param  id String representing the id of the attribute type
     *             to get.
     *  @return The attribute type, or 0xff if the attribute is unknown.
     */
    public int getAttributeType(String id) {
        // attrib_types and attrib_ids must be the same length, since one index serves both. 0xff
        // marks an unknown id.
        for (int i = 0; i < attrib_types.length; i++) {
            if (id.equals(attrib_ids[i])) {
                return attrib_types[i];
            }
        }
        TWGGetSetDescInterface ext =
            (TWGGetSetDescInterface) attribute_ext.get(id);
        if (ext != null)
            return ext.getAttributeType(id);
        else
            return 0xff;
    }

    /**
     *  Gets the attribute description for the given attribute ID and
     *  locale.
     *
     *  @param  id String representing the id of the attribute description
     *             to return.
     *  @param loc Locale of the requester.
     */
    public String getAttributeDescription(String id, Locale loc) {
        for (int i = 0; i < attrib_types.length; i++) {
            if (id.equals(attrib_ids[i])) {
                return(nls_bundle.getString(loc, attrib_labels[i],
                                            attrib_labels[i]));
            }
        }
        TWGGetSetDescInterface ext =
            (TWGGetSetDescInterface) attribute_ext.get(id);
        if (ext != null)
            return ext.getAttributeDescription(id, loc);
        else
            return null;

    }

    /**
     *  Gets the attribute value string for the given attribute ID and locale.
     *
     *  @param  id String representing the id of the attribute value
     *             string to get for a TWGManagedObject.
     *  @param loc Locale of the requester.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObjectFactory#getName
     *  @see com.syrerio.twg.engine.TWGManagedObject#getPingInterval
     */
    public String getAttributeValueString(String id, Locale loc) {
        if (id.equals(attrib_ids[1])) {
            return("");
        } else if (id.equals(attrib_ids[2])) {
            TWGManagedObjectFactory mof = getMof();
            if (mof != null)
                return mof.getName(loc);
        } else if (id.equals(attrib_ids[3])) {
            int s = getState();
            // Only states 0 to 6 have labels, so MOSTATE_INVALID_OBJECT (-1) returns null.
            if ((s >= 0) && (s < state_ids.length))
                return nls_bundle.getString(loc,state_ids[s],state_ids[s]);
        } else if (id.equals(attrib_ids[4])) {
            TWGManagedObjectFactory mof = getMof();
            if ((mof != null) && (mof.getPingSupported())) {
                long pingInterval = getPingInterval();
                if (pingInterval != 0) {
                    // The interval is shown in whole minutes. For example, 300000 ms gives "5",
                    // and 90000 ms gives "1". A value of 0 is shown as disabled.
                    return (new Long(pingInterval/60000)).toString();
                } else {
                    return nls_bundle.getString(
                        loc, "attrib.pingtime.disabled");
                }
            } else
              return("");
        } else if (id.equals(attrib_ids[5])) {
            return("");
        } else if (id.equals(attrib_ids[6])) {
            return(""); // no display
        } else if (id.equals(attrib_ids[7])) {
            return(""); // address entry
        } else if (id.equals(attrib_ids[13])) {
            return(""); // TMA detectable
        } else if (id.equals(attrib_ids[14])) {
            return(""); // TMA detected
        } else if (id.equals(attrib_ids[15])) {
            // -1 means "not set" and shows as an empty string. Other values get an explicit sign,
            // so -5 gives "GMT-5" and 3 gives "GMT+3".
            if (agent_timezone_off != -1) {
                if (agent_timezone_off < 0) {
                    return("GMT-" + (-agent_timezone_off));
                } else {
                    return("GMT+" + agent_timezone_off);
                }
            } else {
                return("");
            }
        } else if ((TWGGetSetDescInterface)
                   attribute_ext.get(id) != null) {
            TWGGetSetDescInterface ext =
                (TWGGetSetDescInterface) attribute_ext.get(id);
            return(ext.getAttributeValueString(id, loc));
        }
        return null;
    }

    /**
     *  Creates the specified attribute for the respective TWGManagedObject.
     *  @param attribID String representing the new id of the attribute value.
     *  @param value DataValue representing the new attribute value.
     *  @param  bundleName String representing the name of the new bundle.
     *  @param bundleAttribDescKey String representing the new bundle
     *         description key.
     *  @param persistFlag Whether the attribute is persisted.
     *  @param hiddenFlag Whether the attribute is hidden.
     */
    public void createAttribute(String attribID, DataValue value,
                                String bundleName,String bundleAttribDescKey,boolean persistFlag,
                                boolean hiddenFlag) {

            TWGAttribute attrib = new TWGAttribute(attribID,
                                                   value,
                                                   bundleName,
                                                   bundleAttribDescKey,
                                                   persistFlag,
                                                   hiddenFlag);

            attributes.addAttribute(attribID,attrib);

            String [] id = new String[1];
            id[0] = attribID;

            this.createAttributes(id,attributes);
    }

    /**
     *  Creates the specified attribute for the respective TWGManagedObject.
     *
     *  @param attributeIDs String array containing the names of the new
     *         attributes.
     *  @param attribExtension TWGGetSetDescInterface containing the create
     *         attribute information.
     *
     *  @see com.syrerio.twg.engine.TWGGetSetDescInterface
     */
    public void createAttributes(String[] attributeIDs,
                                 TWGGetSetDescInterface attribExtension) {
    int len = attributeIDs.length;


        for (int i = 0; i < len; i++) {
            attribute_ext.put(attributeIDs[i], attribExtension);
        }
    }

    /**
     *  Deletes the specified attribute for the respective TWGManagedObject.
     *  @param attribID String representing the name of the attribute
     *         to delete.
     *  @return A true boolean value indicating that the attribute was
     *          successfully deleted.  If an attribute with the specified id
     *          does not exist, return false to indicate as much.
     *
     *  @see com.syrerio.twg.engine.TWGGetSetDescInterface
     */
    public boolean deleteAttribute(String attribID) {
        TWGGetSetDescInterface attribExt =
            (TWGGetSetDescInterface) attribute_ext.remove(attribID);
        // Only attributes owned by a TWGAttributeExt can be deleted and persisted here. For any
        // other extension the mapping is removed but false is returned.
        if ((attribExt != null) &&
            (attribExt instanceof TWGAttributeExt)) {

                TWGAttribute attrib =
                        ((TWGAttributeExt)attribExt).deleteAttribute(attribID);

                if (attrib != null) {
                    try {
                        attributes.saveData(this.ObjectID());
                    }
                    catch (InvalidObjectIDException ex) {
                        TWGRas.error(4L, "TWGManagedObject." +
                             "deleteAttribute." +
                             "Invalid object id. Attribute extension can " +
                             "not be saved!");
                    }
                    catch (IOException iox) {
                        TWGRas.error(4L, "TWGManagedObject." +
                             "deleteAttribute." +
                             "Error accessing file." +
                             "Attribute extension can not be saved!");
                    }

                    return true;
            }
        }
        return false;
    }

    /**
     *  Returns the managed object with the specified ID value. Only
     *  objects of type TWGManagedObject are searched.
     *
     *  @param oid The ID to search for.
     *  @return A null value if the managed object with specified ID doesn't
     *          exist. Otherwise, reutrn the handle to the matching managed
     *          object.
     */
    public static TWGManagedObject getManagedObjectByID ( int oid ) {
        return (TWGManagedObject )all_mo.FindObject(oid);
    }


    /**
     *  Gets the managed object's fingerprint.
     *  null is always returned by default.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObjectFingerprint
     */
    public TWGManagedObjectFingerprint getFingerprint() {
        return null;
    }


    /**
     *  Gets the pinger in use to ping the MO.
     *
     *  @return If not null, pinger is a reference to a TWGPing Object
     *    used by the server to ping the MO.
     *
     *  @see com.syrerio.twg.engine.TWGPing
     */
    public TWGPing getPinger () {
        return pinger;
    }

    /**
     *  Sets the pinger to ping the MO. Method is to be overloaded
     *  by subclasses for MO specific behavior. Note that pinger can be set
     *  to null.
     *
     *  @param pinger Reference to a TWGPing, pinger used by the server to
     *    ping the MO.
     *
     *  @see com.syrerio.twg.engine.TWGPing
     */
    public void setPinger (TWGPing pinger){
        this.pinger = pinger;
    }

    /**
     *  Gets the factory used to create this managed object.
     *
     *  @return A reference to the TWGManagedObject's factory, it may be
     *          null if there is no MOF assoicated with the managed object.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     */
    public TWGManagedObjectFactory getMof () {
        // The factory lookup is cached on first use and may still be null if no factory matches.
        if (mof == null) {
            // Setting the mof value caches this in case another
            // gets installed.
            mof = TWGManagedObjectFactory.findFactoryForManagedObject(this);
        }
        return mof;
    }

    /**
     *  Returns the user ID to impersonate for this managed object.
     *
     *  @return String containing the userID, null by default.
     */
    public String impersonateMO() { return null; }

    /**
     *  Gets the pinger type.
     *
     *  @return The ping type of this object's factory.
     */
    public int getPingType() { return getMof().getPingType(); }

    /**
     *  Get deletable flag.
     *
     *  @return True if the managed object can be deleted from the console.
     */
    public boolean isConsoleDeletable() {
        return isAttribFlagSet(1);
    }

    /**
     *  Set deletable flag.
     *
     *  @param flg Whether the managed object can be deleted from the console.
     */
    public void setConsoleDeletable(boolean flg) {
        setAttribFlag(1, flg);
    }

    /**
     *  Get isRenamable flag value.
     *
     *  @return True if the managed object is renamable; otherwise, false.
     */
    public boolean isConsoleRenamable() {
        return isAttribFlagSet(2);
    }

    /**
     *  Set isRenamable flag value.
     *
     *  @param flg Whether the managed object can be renamed from the console.
     *
     */
    public void setConsoleRenamable(boolean flg) {
        setAttribFlag(2, flg);
    }

    /**
     *  Categorizes a list of OIDs based on the specified managed object
     *  classnames.
     *
     *  @param mo_ids A LongValueSet containing the managed objects' OIDs.
     *         On return it holds the OIDs that matched no class.
     *  @param cls_list A String array of managed object class names.
     *  @param mo_sets The OIDs matching each of the class names.
     *
     *  @see java.lang.Class
     */
    public static void categorizedManagedObjectIDs( LongValueSet mo_ids,
                                                    String [] cls_list,
                                                    LongValueSet [] mo_sets )
    {
        // Assume that all the output are bad by allocating array to
        // the size of the input.'
        int len = mo_ids.Length();
        Class [] cls = new Class[cls_list.length];
        for (int i = 0; i < cls_list.length; i++) {
            cls[i] = TWGExtension.GetRegisteredClass(cls_list[i]);
        }
        long [][] output = new long[cls_list.length][];
        int [] outlen = new int[cls_list.length];
        for (int i = 0; i < cls_list.length; i++) {
            output[i] = new long[len];
            outlen[i] = 0;
        }
        long [] bad_ids = new long[len];
        int bad_id_cnt = 0;

        long[] ids = mo_ids.AccessValues();
        for (int i = 0; i < len; i++) {
            boolean found = false;

            TWGManagedObject o = (TWGManagedObject) all_mo.FindObject(toPersistID(ids[i]));

            if (o != null) {
                // An object goes to the first class in cls_list it is an instance of, so
                // subclasses should be listed before their base classes. Unregistered class names
                // (null) match nothing.
                for (int j = 0; (j < cls.length) && ! found; j++) {
                    if ((cls[j] != null) && cls[j].isInstance(o)) {
                        found = true;
                        output[j][outlen[j]] = ids[i];
                        outlen[j]++;
                    }
                }
            }
            if (! found ) {
                bad_ids[bad_id_cnt] = ids[i];
                bad_id_cnt++;
            }
        }

        // It's possible that nothing is put back into mo_ids, so
        // we simply reset it, and load with the bad ids.
        mo_ids.reset();
        mo_ids.InsertArray(bad_ids, 0, bad_id_cnt);

        // Now load up the new MO Sets.
        for (int i = 0; i < cls_list.length; i++) {
            mo_sets[i].reset();
            mo_sets[i].InsertArray(output[i], 0, outlen[i]);
            output[i] = null;
        }
    }

    /**
     *  Returns all registered managed objects.
     *
     *  @return An array of all managed objects.
     */
    public static TWGManagedObject[] getAllManagedObjects() {
        Object[] all_objs = all_mo.GetAllObjects();
        TWGManagedObject[] all_mos = new TWGManagedObject[all_objs.length];
        for (int i = 0; i < all_objs.length; i ++) {
            all_mos[i] = (TWGManagedObject) all_objs[i];
        }
        return all_mos;
    }

    /**
     *  Sets the isShutdown supported flag to true if the option is currently
     *  supported.
     *
     *  @param flg Whether the shutdown option is supported.
     *
     */
    public void setShutdownSupported(boolean flg) {
        if (setAttribFlag(4, flg) && isValid()) {
            ObjectChangedNotify(10);
        }
    }

    /**
     *  Checks to see if the shutdown option is currently supported.
     *
     *  @return A true value is returned if the option is supported; otherwise,
     *          a false value is returned.
     *
     */
    public boolean isShutdownSupported() {
        return isAttribFlagSet(4);
    }

    /**
     *  Sets the isRestart supported flag to true if the option is currently
     *  supported.
     *
     *  @param flg Whether the restart option is supported.
     *
     */
    public void setRestartSupported(boolean flg) {
        if (setAttribFlag(8, flg) && isValid()) {
            ObjectChangedNotify(10);
        }
    }

    /**
     *  Checks to see if the restart option is currently supported.
     *
     *  @return A true value is returned if the option is supported; otherwise,
     *          a false value is returned.
     *
     */
    public boolean isRestartSupported() {
        return isAttribFlagSet(8);
    }

    /**
     *  Sets the isPowerdown supported flag to true if the option is currently
     *  supported.
     *
     *  @param flg Whether the powerdown option is supported.
     *
     */
    public void setPowerdownSupported(boolean flg) {
        if (setAttribFlag(32, flg) && isValid()) {
            ObjectChangedNotify(10);
        }
    }

    /**
     *  Checks to see if the powerdown option is currently supported.
     *
     *  @return A true value is returned if the option is supported; otherwise,
     *          a false value is returned.
     *
     */
    public boolean isPowerdownSupported() {
        return isAttribFlagSet(32);
    }

    /**
     *  Sets the isWakeOnLAN supported flag to true if the option is currently
     *  supported.
     *
     *  @param flg Whether the WakeOnLAN option is supported.
     *
     */
    public void setWakeOnLANSupported(boolean flg) {
        if (setAttribFlag(16, flg) && isValid()) {
            ObjectChangedNotify(10);
        }
    }

    /**
     *  Checks to see if the WakeOnLAN option is currently supported.
     *
     *  @return A true value is returned if the option is supported; otherwise,
     *          a false value is returned.
     *
     */
    public boolean isWakeOnLANSupported() {
        return isAttribFlagSet(16);
    }

    /**
     *  Sets the isAccessDenied key to true if access is currently denied.
     *  A false value is possible if access is not denied.
     *
     *  @param flg Value containing a boolean flag representing the
     *             condition of accessDenied.
     *
     */
    public void setAccessDenied(boolean flg) {
        if (setAttribFlag(64, flg) && isValid()) {
            ObjectChangedNotify(4);
            // Update the status groups.
            try {
                String stat_def = "AccessDeniedNoReq";
                if (isAccessRequestSupported()) {
                    stat_def = "AccessDenied";
                }
                if (flg) {
                    TWGManagedObjectStatusSet.setManagedObjectStatus( this.ObjectID(),
                                                                      "TWGManagedObject",
                                                                      stat_def,
                                                                      false);
                } else {
                    TWGManagedObjectStatusSet.clearManagedObjectStatus( this.ObjectID(),
                                                                        "TWGManagedObject",
                                                                        stat_def,
                                                                        false);
                }
            } catch (TWGPersistentObjectSaveException posx) {
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,
                     "Error saving updated status set - "+posx);
                }
            } catch (InvalidObjectIDException ioidx) {
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,
                     "Invalid MOID while updating status set - "+ioidx);
                }
            }
        }
    }

    /**
     *  Checks to see if access to this managed object is currently denied.
     *
     *  @return True if access is denied; otherwise, false.
     */
    public boolean isAccessDenied() {
        return isAttribFlagSet(64);
    }

    /**
     *  Checks to see if encryption is enabled for this managed object.
     *
     *  @return True if encryption is enabled; otherwise, false.
     */
    public boolean isEncryptionEnabled() {
        return isAttribFlagSet(32768);
    }

    /**
     *  Sets whether encryption is enabled for this managed object.
     *
     *  @param flg Whether encryption is enabled.
     */
    public void setEncryptionEnabled(boolean flg) {
        setAttribFlag(32768, flg);
    }

    /**
     *  Checks to see if encryption key reset is enabled for this managed
     *  object.
     *
     *  @return True if encryption key reset is enabled; otherwise, false.
     */
    public boolean isEncryptionKeyResetEnabled() {
        return isAttribFlagSet(65536);
    }

    /**
     *  Sets whether encryption key reset is enabled for this managed object.
     *
     *  @param flg Whether encryption key reset is enabled.
     */
    public void setEncryptionKeyResetEnabled(boolean flg) {
        setAttribFlag(65536, flg);
    }

    /**
     *  Sets whether access requests are supported.  If access is currently
     *  denied, the access denied status is moved to the matching status
     *  group.
     *
     *  @param flg Whether access requests are supported.
     */
    public void setAccessRequestSupported(boolean flg) {
        if (setAttribFlag(2048, flg) && isValid() && isAccessDenied()) {
            try {
                if (flg) {
                    TWGManagedObjectStatusSet.clearManagedObjectStatus( this.ObjectID(),
                                                                        "TWGManagedObject",
                                                                        "AccessDeniedNoReq",
                                                                        false);
                    TWGManagedObjectStatusSet.setManagedObjectStatus( this.ObjectID(),
                                                                      "TWGManagedObject",
                                                                      "AccessDenied",
                                                                      false);
                } else {
                    TWGManagedObjectStatusSet.clearManagedObjectStatus( this.ObjectID(),
                                                                        "TWGManagedObject",
                                                                        "AccessDenied",
                                                                        false);
                    TWGManagedObjectStatusSet.setManagedObjectStatus( this.ObjectID(),
                                                                      "TWGManagedObject",
                                                                      "AccessDeniedNoReq",
                                                                      false);
                }
            } catch (TWGPersistentObjectSaveException posx) {
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,
                     "Error saving updated status set - "+posx);
                }
            } catch (InvalidObjectIDException ioidx) {
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,
                     "Invalid MOID while updating status set - "+ioidx);
                }
            }
        }
    }

    /**
     *  Checks to see if access requests are supported.
     *
     *  @return True if access requests are supported; otherwise, false.
     */
    public boolean isAccessRequestSupported() {
        return isAttribFlagSet(2048);
    }

    /**
     *  Sets whether a TMA is detectable on this managed object.
     *
     *  @param flg Whether a TMA is detectable.
     */
    public void setTMADetectable(boolean flg) {
        setAttribFlag(4096, flg);
    }

    /**
     *  Checks to see if a TMA is detectable on this managed object.
     */
    public boolean isTMADetectable() {
        return isAttribFlagSet(4096);
    }

    /**
     *  Sets whether a TMA was detected on this managed object.
     *
     *  @param flg Whether a TMA was detected.
     */
    public void setTMADetected(boolean flg) {
        setAttribFlag(8192, flg);
    }

    /**
     *  Checks to see if a TMA was detected on this managed object.
     */
    public boolean isTMADetected() {
        return isAttribFlagSet(8192);
    }

    /**
     *  Marks this managed object as representing the server.
     *
     *  @param flg Whether this managed object is the server MO.
     */
    public void setAsServerMO(boolean flg) {
        setAttribFlag(16384, flg);
    }

    /**
     *  Checks to see if this managed object represents the server.
     */
    public boolean isServerMO() {
        return isAttribFlagSet(16384);
    }

    /**
     *  Sets or clears the given attribute flag bits.  The shadow version
     *  is updated (for valid objects) and a save is requested only when
     *  the flags actually change.
     *
     *  @return True if the flags changed.
     */
    private boolean setAttribFlag(int attrib_mask, boolean flg) {
        // Returns false without side effects when the bits already have the requested value.
        // Callers use this to send change notifications only on a real change.
        if (flg && ((attrib_flags & attrib_mask) == 0)) {
            attrib_flags |= attrib_mask;
        } else if (!flg && ((attrib_flags & attrib_mask) != 0)) {
            attrib_flags &= ~attrib_mask;
        } else {
            return false;
        }
        // The shadow version is bumped only for objects with an id. Unregistered objects are only
        // marked for saving.
        if (isValid()) {
            UpdateShadowVersion();
        }
        setSaveRequired();
        return true;
    }

    /**
     *  Checks to see if any of the given attribute flag bits are set.
     */
    public boolean isAttribFlagSet(int attrib_mask) {
        return (attrib_flags & attrib_mask) != 0;
    }

    /**
     *  Requests a shutdown of the managed object.  Not supported by
     *  default; the listener is notified with result 1.
     */
    public void requestShutdown(Object req_id_obj,
                                TWGManagedObjectActionListener result_listener) {
        result_listener.actionResultNofication(this, req_id_obj, 1);
    }

    /**
     *  Requests a powerdown of the managed object.  Not supported by
     *  default; the listener is notified with result 1.
     */
    public void requestPowerdown(Object req_id_obj,
                                 TWGManagedObjectActionListener result_listener) {
        result_listener.actionResultNofication(this, req_id_obj, 1);
    }

    /**
     *  Requests a restart of the managed object.  Not supported by
     *  default; the listener is notified with result 1.
     */
    public void requestRestart(Object req_id_obj,
                               TWGManagedObjectActionListener result_listener) {
        result_listener.actionResultNofication(this, req_id_obj, 1);
    }

    /**
     *  Requests a WakeOnLAN of the managed object.  Not supported by
     *  default; the listener is notified with result 1.
     */
    public void requestWakeOnLAN(Object req_id_obj,
                                 TWGManagedObjectActionListener result_listener) {
        result_listener.actionResultNofication(this, req_id_obj, 1);
    }

    /**
     *  Requests access to the managed object.  Not supported by
     *  default; the listener is notified with result 1.
     */
    public void requestAccess(String uid, String pwd, Object req_id_obj,
                              TWGManagedObjectActionListener result_listener) {
        result_listener.actionResultNofication(this, req_id_obj, 1);
    }

    /**
     *  Returns all managed objects supporting the given client service.
     *
     *  @param svcname Name of the client service.
     */
    public static TWGManagedObject[] getManagedObjectsSupportingClientService(String svcname) {
        Object[] all_objs = all_mo.GetAllObjects();
        Vect all_mos = new Vect();
        for (int i = 0; i < all_objs.length; i++) {
            if (((TWGManagedObject) all_objs[i]).IsClientServiceSupported(svcname)) {
                all_mos.addElement(all_objs[i]);
            }
        }
        int len = all_mos.size();
        TWGManagedObject[] all_found = new TWGManagedObject[len];
        for (int i = 0; i < len; i++) {
            all_found[i] = (TWGManagedObject) all_mos.elementAt(i);
        }
        return all_found;
    }

    /**
     *  Registers a listener for additions and removals of the given
     *  client service on managed objects.
     */
    public static void registerClientServiceSubscriber(String svc,
                                                       TWGClientServiceListener listener) {
        ClientServiceListenerElement csle =
            new ClientServiceListenerElement(svc, listener);
        client_svc_listeners.addElement(csle);
    }

    /**
     *  Unregisters a listener registered with
     *  registerClientServiceSubscriber.
     */
    public static void unregisterClientServiceSubscriber(String svc,
                                                         TWGClientServiceListener listener) {
        for (int i = 0; i < client_svc_listeners.size(); i++) {
            ClientServiceListenerElement csle =
                (ClientServiceListenerElement)
                    client_svc_listeners.elementAt(i);
            // Only the first registration with the same service and the same listener instance is
            // removed.
            if (csle.svcname.equals(svc) && csle.listener == listener) {
                client_svc_listeners.removeElementAt(i);
                return;
            }
        }
    }

    /**
     *  Checks to see if this managed object requires a license.
     */
    public final boolean licenseRequired() {
        return isAttribFlagSet(256);
    }

    /**
     *  Checks to see if this managed object has been granted a license.
     */
    public final boolean licenseGranted() {
        return isAttribFlagSet(128);
    }

    /**
     *  Re-obtains the licenses of all restored managed objects.
     *
     *  @return False if a license could not be obtained for a managed
     *          object that previously held one.
     */
    public static boolean initializeRestoredLicenses() {
        boolean has_enough = true;
        Object[] mo_list = all_mo.GetAllObjects();
        for (int i = 0; i < mo_list.length; i++) {
            TWGManagedObject mo = (TWGManagedObject) mo_list[i];
            boolean req_license = false;
            boolean has_license = false;
            // Any per-product grant history is dropped. License flags are rebuilt from the
            // factory's current rule, and a new license is requested only for objects that held
            // one before the restart.
            mo.license_ver_granted = null;
            if (mo.getMof().licenseRequired()) {
                req_license = true;
                if (mo.licenseGranted()) {
                    if (mo.getMof().getLicense(mo)) {
                        has_license = true;
                    } else {
                        has_enough = false;
                    }
                }
            }
            // Objects whose factory no longer needs a license have both flags cleared. has_enough
            // turns false when a previous holder could not get a license back.
            mo.setAttribFlag(128, has_license);
            mo.setAttribFlag(256, req_license);
            try {
                if (mo.isSaveRequired()) {
                    mo.save();
                }
            } catch (TWGPersistentObjectSaveException posx) {
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L, "Error saving managed object");
                }
            }
        }
        return has_enough;
    }

    /**
     *  Puts all restored managed objects with denied access into the
     *  matching access denied status group.
     */
    public static void initializeRestoredStatusGroups() {
        Object[] mo_list = all_mo.GetAllObjects();
        for (int i = 0; i < mo_list.length; i++) {
            TWGManagedObject mo = (TWGManagedObject) mo_list[i];
            if (mo.isAccessDenied()) {
                String stat_def = "AccessDeniedNoReq";
                if (mo.isAccessRequestSupported()) {
                    stat_def = "AccessDenied";
                }
                try {
                    TWGManagedObjectStatusSet.setManagedObjectStatus( mo.ObjectID(),
                                                                      "TWGManagedObject",
                                                                      stat_def,
                                                                      false);
                } catch (TWGPersistentObjectSaveException posx) {
                    if (TWGRas.isTraceENGINE) {
                        TWGRas.error(4L,
                         "Error updating status set - "+posx);
                    }
                } catch (InvalidObjectIDException ioidx) {
                    if (TWGRas.isTraceENGINE) {
                        TWGRas.error(4L,
                         "Error updating status set - "+ioidx);
                    }
                }
            }
        }
    }

    /**
     *  Obtains a license from the factory if one is required and sets
     *  the license flags accordingly.
     */
    private void initializeLicenses() {
        boolean has_license = false;
        boolean req_license = false;
        // Both flags are recomputed from the factory. When a license is needed but none is
        // available, the object ends up required-but-not-granted and getState() reports it as
        // unlicensed.
        license_ver_granted = null;
        if (getMof().licenseRequired()) {
            req_license = true;
            if (getMof().getLicense(this)) {
                has_license = true;
            }
        }
        setAttribFlag(128, has_license);
        setAttribFlag(256, req_license);
    }

    /**
     *  Grants or revokes the license of this managed object, if a license
     *  is required.
     *
     *  @param is_grant True to grant a license, false to revoke it.
     *  @return True if the license state was changed.
     */
    public final boolean processGrantRevokeLicense(boolean is_grant) {
        boolean result = false;
        if (!licenseRequired())
            return result;

        if (is_grant && !licenseGranted()) {
            if (getMof().getLicense(this)) {
                // The old state is read before the flag changes so listeners see the UNLICENSED
                // transition. In the revoke branch, the license is freed before the flag is
                // cleared.
                int old_state = getState();
                setAttribFlag(128, true);
                ObjectStateChangeNotify(old_state, getState());
                updateStateInDatabaseRecord();
                UpdateShadowVersion();
                result = true;
            }
        } else if (!is_grant && licenseGranted()) {
            int old_state = getState();
            getMof().freeLicense(this);
            setAttribFlag(128, false);
            ObjectStateChangeNotify(old_state, getState());
            updateStateInDatabaseRecord();
            UpdateShadowVersion();
            result = true;
        }
        return result;
    }

    /**
     *  Checks to see if the agent supports client secure.
     */
    public final boolean isClientSecureSupported() {
        return isAttribFlagSet(512);
    }

    /**
     *  Checks to see if the agent is currently unsecured.
     */
    public final boolean isClientUnsecure() {
        return isAttribFlagSet(1024);
    }

    /**
     *  Sets whether the agent supports client secure.
     */
    protected void setClientSecureSupported(boolean supported) {
        setAttribFlag(512, supported);
    }

    /**
     *  Sets whether the agent is unsecured.  If it is and the factory has
     *  automatic client secure enabled, a client secure request is made.
     */
    protected void setClientUnsecureFlag(boolean is_unsec) {
        setAttribFlag(1024, is_unsec);
        if (is_unsec) {
            TWGManagedObjectFactory mof = getMof();
            if (mof != null && mof.isAutoClientSecureEnabled()) {
                requestClientSecure(null, false);
            }
        }
    }

    /**
     *  Requests a refresh of the encryption keys used with the agent.
     *  Not supported by default.
     *
     *  @param  req_obj An object identifying the request (can be null).
     *  @param  listener A TWGManagedObjectActionListener to get the
     *          result of the request (can be null).
     *
     *  @return False by default.
     *
     *  @see com.syrerio.twg.engine.TWGManagedObject
     *
     */
   public boolean refreshEncryptionKeys(Object req_obj,
                                        TWGManagedObjectActionListener listener)
   {
       return false;
   }

    /**
     *  If the agent supports client secure, then a client secure with the agent
     *  needs to be established before any other network data requests are made.
     *  This call will establish a secure client connection with the agent.
     *  If client secure is not supported, then a client unsecure operation
     *  needs to be performed.
     *
     *  @param listener TWGSecureRequestListener to receive the result of the
     *          request (can be null).
     *  @param do_unsecure Whether or not to do an unsecure operation
     *          when client secure is not supported.
     *
     *  @return A code indicating the outcome of the request; 1 by default.
     */
    public int requestClientSecure( TWGSecureRequestListener listener,
                                                 boolean do_unsecure)
    {
        return 1;
    }

    /**
     *  Adds a row for this managed object to the managed object database
     *  table.
     */
    public void addDatabaseRecord()
    {
        if (! TWGDatabase.isActive())
	        return;

        try
        {
            TWGDbStoreRowsCmd storeRowsCmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
            storeRowsCmd.setAutoInventoryUpdateSignal(true);
            TWGDbStoreRow storeRow   = new TWGDbStoreRow("TWG_MANAGED_OBJECT");

            // A new row starts with the epoch (Timestamp(0)) as its attempt and update times,
            // meaning "never", while creation and status times get the current time.
            storeRow.addColumnValue("MANAGED_OBJ_ID", PersistID());
            storeRow.addColumnValue("LABEL", getName());
            storeRow.addColumnValue("DATE_CREATED", TWGDbDates.toGMTDatetimeString(new Timestamp( System.currentTimeMillis() )));

            storeRow.addColumnValue("FIRST_ATTEMPT", TWGDbDates.toGMTDatetimeString(new Timestamp(0)));
            storeRow.addColumnValue("LAST_ATTEMPT", TWGDbDates.toGMTDatetimeString(new Timestamp(0)));
            storeRow.addColumnValue("LAST_UPDATE", TWGDbDates.toGMTDatetimeString(new Timestamp(0)));
            storeRow.addColumnValue("STATE", getStateString());
            storeRow.addColumnValue("LAST_STAT_UPDT", TWGDbDates.toGMTDatetimeString(new Timestamp(System.currentTimeMillis())));

            storeRowsCmd.addRow(storeRow);

            AddUpdateManagedObjectCmd dbCmd = new AddUpdateManagedObjectCmd(
				TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD);

            dbCmd.AddObjectAsInputParm(storeRowsCmd);
            // The write is sent asynchronously, so it is not complete when this method returns.
            // Failures are only traced.
            TWGServerServiceNode.GetServiceNode().
				SendLocalAsyncCommand(dbCmd);
        }
        catch (InvalidObjectIDException ioidx)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Invalid object ID in addDatabaseRecord()");
            }
        }
        catch (NotSerializableException nse)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Not serializable exception addDatabaseRecord()");
            }
        }
        catch (BadServiceNodeImplException bsnie)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Bad servicenode implException in addDatabaseRecord()");
            }
        }
        catch (ServiceNodeClosedException snce)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Servicenode Closed Exception in addDatabaseRecord()");
            }
        }
        catch (ServiceNodeException sne) {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Servicenode Exception in addDatabaseRecord()");
            }
        }
        catch (InterruptedException ie)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Interrupted Exception in addDatabaseRecord()");
            }
        }
    }

    public void updateNameInDatabaseRecord()
    {
        if (! TWGDatabase.isActive())
	        return;

        try
        {
            TWGDbStoreRowsCmd storeRowsCmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
            storeRowsCmd.setAutoInventoryUpdateSignal(true);
            TWGDbStoreRow storeRow   = new TWGDbStoreRow("TWG_MANAGED_OBJECT");

            // Update-only, so a rename or state change never creates a row for an object that
            // addDatabaseRecord has not stored.
            storeRow.setUpdateOnly(true); // UPDATE-ONLY

            storeRow.addColumnValue("MANAGED_OBJ_ID", PersistID());
            storeRow.addColumnValue("LABEL", getName());

            storeRowsCmd.addRow(storeRow);

            AddUpdateManagedObjectCmd dbCmd = new AddUpdateManagedObjectCmd(
				TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD);

            dbCmd.AddObjectAsInputParm(storeRowsCmd);
            TWGServerServiceNode.GetServiceNode().
				SendLocalAsyncCommand(dbCmd);
        }
        catch (InvalidObjectIDException ioidx) {
            if(TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                             "Invalid object ID in updateNameInDatabaseRecord()");
            }
        }
        catch (NotSerializableException nse) {
            if(TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                             "Not serializable exception updateNameInDatabaseRecord()");
            }
        }
        catch (BadServiceNodeImplException bsnie) {
            if(TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                             "Bad servicenode implException in updateNameInDatabaseRecord()");
            }
        }
        catch (ServiceNodeClosedException snce) {
            if(TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                             "Servicenode Closed Exception in updateNameInDatabaseRecord()");
            }
        }
        catch (ServiceNodeException sne) {
            if(TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                             "Servicenode Exception in updateNameInDatabaseRecord()");
            }
        }
        catch (InterruptedException ie)
        {
            if(TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                             "Interrupted Exception in updateNameInDatabaseRecord()");
            }
        }
    }

    public void updateStateInDatabaseRecord()
    {
        if (! TWGDatabase.isActive())
	        return;

        try
        {
            TWGDbStoreRowsCmd storeRowsCmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
            storeRowsCmd.setAutoInventoryUpdateSignal(true);
            TWGDbStoreRow storeRow   = new TWGDbStoreRow("TWG_MANAGED_OBJECT");

            storeRow.setUpdateOnly(true); // UPDATE-ONLY

            storeRow.addColumnValue("MANAGED_OBJ_ID", PersistID());
            storeRow.addColumnValue("STATE", getStateString());
            storeRow.addColumnValue("LAST_STAT_UPDT", TWGDbDates.toGMTDatetimeString(new Timestamp(System.currentTimeMillis())));

            storeRowsCmd.addRow(storeRow);

            AddUpdateManagedObjectCmd dbCmd = new AddUpdateManagedObjectCmd(
				TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD);

            dbCmd.AddObjectAsInputParm(storeRowsCmd);
            TWGServerServiceNode.GetServiceNode().
				SendLocalAsyncCommand(dbCmd);
        }
        catch (InvalidObjectIDException ioidx)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Invalid object ID in updateStateInDatabaseRecord()");
            }
        }
        catch (NotSerializableException nse)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Not serializable exception updateStateInDatabaseRecord()");
            }
        }
        catch (BadServiceNodeImplException bsnie)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Bad servicenode implException in updateStateInDatabaseRecord()");
            }
        }
        catch (ServiceNodeClosedException snce)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Servicenode Closed Exception in updateStateInDatabaseRecord()");
            }
        }
        catch (ServiceNodeException sne)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Servicenode Exception in updateStateInDatabaseRecord()");
            }
        }
        catch (InterruptedException ie)
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.error(4L,
                             "Interrupted Exception in updateStateInDatabaseRecord()");
            }
        }
    }


    public static void synchronizedObjectWithDatabase() throws TWGDbException
    {
    	if(! TWGDatabase.isActive())
    	{
    		if (TWGRas.isTraceENGINE)
    		{
    			TWGRas.debug(4L,
    					"TWGManagedObject.synchronizedObjectWithDatabase: SKIPPED - DATABASE INACTIVE");
    		}
    		return;
    	}
        TWGDatabase db = TWGDatabaseTable.getTable("TWG_MANAGED_OBJECT").getDatabase();
        final TWGDatabase testingdb = db;
        TWGDbConnection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        IntValueSet db_moids = null;
        try {

            final TWGDatabaseTable tempManagedObjectTable = db.getTable("TWG_MANAGED_OBJECT");

            // The connection is fetched in a privileged block, so pool access is not limited by
            // the caller's permissions. A failure arrives wrapped in a PrivilegedActionException
            // and is unwrapped below.
            Object obj = AccessController.doPrivileged(new PrivilegedExceptionAction () {

                 public Object run()
                    throws TWGDbException

                 {
                    return testingdb.getConnection(1);
                 }

            });

            conn = (TWGDbConnection) obj;
            stmt = conn.createStatement();
            StringBuffer query = new StringBuffer();
            query.append("SELECT DISTINCT ");
            query.append(tempManagedObjectTable.getRealColumnName("MANAGED_OBJ_ID"));
            query.append(" FROM ");
            query.append(tempManagedObjectTable.getRealName());

            // assemble and execute the query
            String sqlquery = query.toString();

            rs = stmt.executeQuery(sqlquery);

            // iterate over the results
            if(rs != null)
            {
                db_moids = new IntValueSet();
                while(rs.next())
                {
                    db_moids.InsertValue(rs.getInt(1));
                }
            }
        }
        catch (PrivilegedActionException pax) {

            // The wrapped exception is the one thrown while getting the
            // connection
            if (TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                                "Error during database query - "+pax);
            }
            throw (TWGDbException)pax.getException();
        }
        catch (TWGDbException dbx) {
        	if (TWGRas.isTraceENGINE)
        	{
    			    TWGRas.error(4L,
                                "Error during database query - "+dbx);
    	  }
        	throw dbx;
        }
        catch (SQLException e) {
            if (TWGRas.isTraceENGINE) {
                TWGRas.error(4L,
                                "Error during database query - "+e);
            }
            throw new TWGDbException("Query Error", e);
        }
        finally {
            if(rs != null)
            {
                try { rs.close(); } catch(SQLException sex) {	}
                rs = null;
            }
            if(stmt != null)
            {
                try { stmt.close(); } catch(SQLException sex) { }
            }
            if(conn != null)
            {
                try { testingdb.returnConnection(conn); } catch (TWGDbException dbx) { }
                conn = null;
            }
        }

        //
        // now add database records for the managed objects
        // the database doesn't know about yet
        //
        if (db_moids != null) {
            Object[] moids = all_mo.GetAllObjects();
            for (int i = 0; i < moids.length; i ++) {
                try {
                    TWGManagedObject tmo = (TWGManagedObject) moids[i];
                    if (db_moids.Find(tmo.PersistID()) == -1)
                        tmo.addDatabaseRecord();
                }
                catch (InvalidObjectIDException ioidx) {
                }
            }
        }
    }

    /**
     *  Method for the searching of a specific attribute for all objects.
     *  @param cname A String representing the class name of the objects searched.
     *         If cname is null, it defaults to the TWGManagedObject class.
     *  @param aid A String representing the attributeID searched for in the
     *         objects.
     *  @param match_string The String value to match.
     *  @return A List containing the objects whose attribute's matched. If no
     *          objects matched, return an empty list.  If the class
     *          can not be found, return a null value.
     *  @see java.util.List
     */
    public static List FindByAttributeValue(String cname,
                                            String aid,
                                            String match_string) {
        TWGString match_dv = new TWGString(match_string);
        return FindByAttributeValue(cname, aid, match_dv);
    }

    /**
     *  Method for the searching of a specific attribute for all objects.
     *  @param cname A String representing the class name of the objects searched.
     *         If cname is null, it defaults to the TWGManagedObject class.
     *  @param aid A String representing the attributeID searched for in the
     *         objects.
     *  @param match_dv The value to match.
     *  @return A List containing the objects whose attribute's matched. If no
     *          objects matched, return an empty list.  If the class
     *          can not be found, return a null value.
     *  @see java.util.List
     */
    public static List FindByAttributeValue(String cname,
                                            String aid,
                                            DataValue match_dv) {
        Locale loc = Locale.getDefault();
        Vector result = new Vector(2,10);
        if (cname == null)
            cname = "com.syrerio.twg.engine.TWGManagedObject";

        Class cls = null;
        try {
            cls = Class.forName(cname);
        } catch (java.lang.ClassNotFoundException cnfx) {
            return null;
        }
        TWGManagedObject[] allmos = getAllManagedObjects();
        for (int i = 0; i < allmos.length; i++) {
            TWGManagedObject mo = allmos[i];
            if (cls.isInstance(mo) &&
                mo.matchObjectAttribute(aid, match_dv, loc, true))
                result.addElement(mo);
        }
        return result;
    }

    private boolean matchObjectAttribute(String aid, DataValue match_dv,
                                         Locale loc, boolean caseSensitive) {
        int type = getAttributeType(aid);
        int match_type = match_dv.getDataValueType();
        // When types differ, a match is still allowed in two cases: a string found inside a
        // string-array attribute, or a string equal to the attribute's display string. Otherwise
        // the serialized bytes must be identical.
        if (type != match_type) {
            boolean match = false;
            // check for array types (list containment):
            // string array attribute matched against a string
            if (type == 1 &&
                match_type == 0) {
                DataValue dv = getAttributeValue(aid, loc);
                if (dv != null) {
                    TWGStringArray sa = (TWGStringArray) dv;
                    int len = sa.getLength();
                    String s = match_dv.toString();
                    for (int j = 0; match != true && j < len; j++) {
                        if (caseSensitive) {
                            if (s.equals(sa.getValueAt(j))) {
                                 match = true;
                            }
                        }
                        else {
                        if (s.equalsIgnoreCase(sa.getValueAt(j)))
                            match = true;
                        }
                    }
                }
            }
            // check for legal string equivolents (attrib types that are
            // ints or longs whose string value resolve to different strings
            if (match != true && match_type == 0) {
                TWGString match_string = (TWGString) match_dv;
                if (match_string != null) {
                    String s = getAttributeValueString(aid, loc);
                    if (s != null && s.equals(match_string.toString()))
                        match = true;
                }
            }
            if (match == false)
                return false;
        }
        else {
          DataValue dv = getAttributeValue(aid, loc);
          if (dv == null)
              return false;

          // Values of different serialized length can never match, so the byte-by-byte compare
          // runs only on equal-length buffers.
          int len = dv.writeDataValueLength();
          if (len != match_dv.writeDataValueLength())
              return false;
          byte[] valbuf = new byte[len];
          dv.writeDataValue(valbuf, 0);

          byte[] match_valbuf = new byte[len];
          match_dv.writeDataValue(match_valbuf, 0);

          for (int j = 0; j < len; j++) {
              if (valbuf[j] != match_valbuf[j])
                  return false;
          }
        }
        return true;
    }

    /**
     *  Returns the version of the license required for the given product,
     *  if required. If no license is required, this will return -1.
     *
     *  @return Returns the number representing the version of the License
     *  required, if required. Otherwise, returns -1.
     *
     *  @see com.syrerio.twg.engine.License
     */
    public int getLicenseVersionRequired(int prod_id) {

        if (getMof().licenseRequired() && prod_id == 1)
            return License.getPrimaryServerLicenseVersion();

        return -1;
    }

    void pushLicenseGrant(int prod_id, int ver) {
        if (checkLicenseGrant(prod_id) >= 0)
            return;

        if (license_ver_granted == null)
            license_ver_granted = new int[1];
        else {
            int[] n = new int[license_ver_granted.length+1];
            java.lang.System.arraycopy(license_ver_granted, 0, n, 0, license_ver_granted.length);
            license_ver_granted = n;
        }

        // product id in the low 16 bits, version in the high 16 bits
        license_ver_granted[license_ver_granted.length-1] = prod_id + ver*0x10000;
    }

    int popLicenseGrant(int prod_id) {
        int rc = -1;
        int index = -1;
        if (license_ver_granted != null && license_ver_granted.length > 0) {
            for (int i = 0; index == -1 && i < license_ver_granted.length; i++) {
                // Only the first entry for the product is removed. When the last entry goes, the
                // array becomes null rather than empty.
                if (prod_id == (license_ver_granted[i]&0xffff)) {
                    index = i;
                    rc = (license_ver_granted[i]>>16)&0xffff;
                }
            }
            if (index != -1) {
                int[] n = null;
                if (license_ver_granted.length > 1) {
                    n = new int[license_ver_granted.length-1];
                    if (index > 0)
                        java.lang.System.arraycopy(license_ver_granted, 0, n, 0, index);
                    if (index < license_ver_granted.length-1)
                        java.lang.System.arraycopy(license_ver_granted, index+1, n, index, license_ver_granted.length - index - 1);
                }
                license_ver_granted = n;
            }
        }
        return rc;
    }

    int checkLicenseGrant(int prod_id) {
        if (license_ver_granted != null) {
            for (int i = 0; i < license_ver_granted.length; i++) {
                if ((license_ver_granted[i]&0xffff) == prod_id)
                    return (license_ver_granted[i]>>16)&0xffff;
            }
        }
        return -1;
    }

    private void reissueLicenses(int new_oem)
    {
        boolean is_req = false;
        // The license is freed under the old OEM id and obtained again under the new one. Objects
        // that need no license only have their OEM id updated.
        if (licenseRequired()) {
            is_req = true;
            if (licenseGranted()) {
				getMof().freeLicense(this);
				// clear the license granted and license required flags
				attrib_flags = attrib_flags & ~0x180;
            }
        }
        if (new_oem != oem_id) {
            oem_id = (short) new_oem;
            setSaveRequired();
        }
        if (is_req) {
            initializeLicenses();
        }
    }

	/**
	 * Frees and re-obtains the license of this managed object.
	 */
    public void reissueLicenses()
    {
		reissueLicenses(oem_id);
    }

	/**
	 * Returns the OEM identifier
	 *
	 * @return oem identifier
	 */
	public final int getOEMID()
	{
		return oem_id;
	}

	/**
	 * Sets the OEM identifier and reissues the license.
	 */
	protected final void setOEMID(int oem)
	{
		reissueLicenses(oem);
	}

	private String getStateString()
	{
		// MOSTATE_UNKNOWN and any unlisted value are stored as "UNKNOWN".
		switch(getState())
		{
		case MOSTATE_INDETERMINATE:
			return "INDETERMINATE";

		case MOSTATE_ERROR_OFFLINE:
			return "OFFLINEERR";

		case MOSTATE_NORMAL_OFFLINE:
			return "OFFLINE";

		case MOSTATE_ERROR_ONLINE:
			return "ONLINEERR";

		case MOSTATE_NORMAL_ONLINE:
			return "ONLINE";

		case MOSTATE_UNLICENSED:
			return "UNLICENSED";

		case MOSTATE_UNKNOWN:
		default:
			return "UNKNOWN";
		}
	}

// OS Tracking methods
    private static StringValueSet known_os_types = new StringValueSet();
    private static Vector os_subs = new Vector();
    /**
     *  Register for updates about new operating system types seen
     *  on the network.
     *  @param osl Reference to a TWGManagedObjectOSListener.
     */
    public static void registerNewOSListener(TWGManagedObjectOSListener osl) {
        os_subs.addElement(osl);
    }
    /**
     *  Unregister for updates about new operating system types seen
     *  on the network.
     *  @param osl Reference to a TWGManagedObjectOSListener.
     */
    public static void deregisterNewOSListener(TWGManagedObjectOSListener osl) {
        os_subs.removeElement(osl);
    }
    /**
     * Notifies interested parties of new OS types seen.
     * @param os OS type.
     * @param os_major major version number.
     * @param os_minor minor version number.
     */
    protected void reportOSTypeAndVersion(String os, int os_major, int os_minor) {
        if (TWGRas.isTraceENGINE) {
            TWGRas.debug(4L,
                "TWGManagedObject.reportOSTypeAndVersion: " +
                "OS reported: " +
                     "os="+os+", " +
                    "ver="+os_major+"."+os_minor);
        }
        // The set key joins OS and version as "os:major.minor", and listeners are told only the
        // first time each combination is seen.
        if (known_os_types.InsertValue(os+":"+os_major+"."+os_minor)) {
            if (TWGRas.isTraceENGINE) {
                TWGRas.debug(4L,
                    "TWGManagedObject.reportOSTypeAndVersion: " +
                    "New OS reported: " +
                         "os="+os+", " +
                        "ver="+os_major+"."+os_minor);
            }
            int len = os_subs.size();
            for (int i = 0; i < len; i++) {
                TWGManagedObjectOSListener osl = (TWGManagedObjectOSListener) os_subs.elementAt(i);
                osl.reportNewOSVersion(os, os_major, os_minor);
            }
        }
    }

    //
    // software classes
    //

    class AddUpdateManagedObjectCmd extends Command
    {
        public AddUpdateManagedObjectCmd(int cc)
        {
            super(cc);
            SetDestinationAddress("TWGDbUpdate");
            // 1800 * 1000 ms is a 30-minute timeout.
            SetTimeOut(1800 * 1000); // 30 Minute Timeout
        }

        public void CommandComplete()
        {
            if(TWGRas.isTraceENGINE)
            {
                TWGRas.debug(4L,
                "TWGManagedObject:AddUpdateManagedObjectCmd: Added managed object with return code : "+ReturnCode());
            }
        }
    }
}
