package com.syrerio.twg.engine;

import com.syrerio.twg.engine.slp.Configuration;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Defines a factory for producing ManagedObject classes.  Each ManagedObject class has an associated ManagedObjectFactory
 * class to support the creation of ONLY that ManagedObject class.
 *
 * <P> Each TWG installation has a root ManagedObjectFactory, a single instance of TWGManagedObjectFactory. The root
 * ManagedObjectFactory is the root node of the factory tree and holds information like discovery intervals,
 * ping intervals, morph intervals and image sets that child factories inherit.
 *
 * <P> TWGManagedObjectFactory also associates TWGTask instances to the corresponding ManagedObjectFactory.
 *
 * <p>
 * Notes on persistence:<br>
 * This class is extensible(parent is TWGPersistentObject)<br>
 * Record lenghth indicator is 4 bytes long (INT)<br>
 * <p>
 * Record format (offset: value):<br>
 * 0: Header length<br>
 * 4: discoveryInterval:long(8)<br>
 * 16: ping interval:long(8)<br>
 * 24: image set:ObjectID(4)<br>
 * 28: task set:offset(4)<br>
 * 32: last discovery time:long(8)<br>
 * 40: morph interval:long(8)<br>
 * 48: feature flags:INT(4)<br>
 * <p>
 * set format:<br>
 * 0: length:unpadded(4)<br>
 * 4: data<br>
 *
 */
public class TWGManagedObjectFactory extends TWGPersistentObject
        implements TWGShadowedObject, TWGGetSetInterface {
    /**
     * Key under which saveData stores and restoreData reads this class's record in the persistence
     * dictionary, and also the name initialize passes to TWGExtension to list the registered
     * factory classes.
     */
    static final String CLASSNAME = "com.syrerio.twg.engine.TWGManagedObjectFactory"; /** The CLASSNAME is the key used to save the object's persist data into the db */

    /**
     * Returned by GetConShadowClass to name the console-side class paired with the bytes from
     * GetShadowRecord.
     */
    private static final String SHADOWCLASSNAME = "com.syrerio.twg.engine.TWGConManagedObjectFactory";/** SHADOWCLASSNAME is the name(string) representation of this factory's shadow */
    /**
     * Written as the first field of every shadow record and reported by the MOF.version attribute.
     */
    static final int VERSION = 0x1; /** VERSION is the version id number of this object */

    // fixed header offsets
    private static final int PREC_HDRLEN_OFF = 0;   // int; length of persistent record header
    private static final int PREC_DISCINT_OFF = 4;  // int64; auto discovery interval in msecs
    private static final int PREC_PINGTYPE_OFF = 12; // int; type of pinging to be performed
    private static final int PREC_PINGINT_OFF = 16; // int64; ping interval in msecs
    private static final int PREC_IMGSET_OFF = 24;  // int; object id of image set
    private static final int PREC_TASKS_OFF = 28;   // int; offset of task set
    /**
     * Header length of the oldest layout: restoreData rejects a record whose header is shorter,
     * and for a header of exactly 32 bytes it reads only the fields above this point.
     */
    private static final int PREC_HDRLEN_V001 = 32; // size of initial header

    // records whose header is longer than a PREC_HDRLEN_Vnnn value carry the fields that follow it
    private static final int PREC_LASTDISC_OFF = PREC_HDRLEN_V001; // int64; last discovery pass msecs since 1970
    /**
     * Header length 40 marks records that also carry the 8-byte last discovery time stored at
     * offset 32.
     */
    private static final int PREC_HDRLEN_V002 = PREC_LASTDISC_OFF+8;
    /**
     * Starts where the last discovery time ends, so it coincides with the version-2 header length
     * of 40.
     */
    private static final int PREC_MORPHINT_OFF = PREC_LASTDISC_OFF+8; // int64; morph interval in msecs

    /**
     * Header length 48; restoreData reads the flag word only from headers longer than this.
     */
    private static final int PREC_HDRLEN_V003 = PREC_MORPHINT_OFF+8;
    private static final int PREC_ATTRIBS_OFF = PREC_HDRLEN_V003; // int; flag bits

    /**
     * Header length 52; the SLP fields at offsets 52, 56 and 60 are read only from headers longer
     * than this.
     */
    private static final int PREC_HDRLEN_V004 = PREC_ATTRIBS_OFF+4;
    /**
     * An offset of 0 here means no directory agent list was stored and the configured default
     * applies; the scope offset below uses 0 the same way.
     */
    private static final int PREC_SLP_DA_OFF   = PREC_HDRLEN_V004 + 0;  // int; offset of slp.Directory Agent set
    private static final int PREC_SLP_SCOPE_OFF= PREC_HDRLEN_V004 + 4;  // int; offset of slp.Scopes Agent set
    /**
     * A stored -1 means the configured multicast wait applies; restoreData adopts only values of 0
     * or more.
     */
    private static final int PREC_SLP_WAIT_OFF = PREC_HDRLEN_V004 + 8; // long; slp.maximum wait in msec
    /**
     * Ends after the 8-byte wait at offset 60, giving 68.
     */
    private static final int PREC_HDRLEN_V005  = PREC_SLP_WAIT_OFF + 8;

    /**
     * Header length that saveData writes; the task set begins right at this offset, so every
     * record saved now is 68 bytes plus its variable sets.
     */
    private static final int PREC_HDRLEN = PREC_HDRLEN_V005;


    /**
     * Bits of the flag word at PREC_ATTRIBS_OFF; these two carry autoSecureClients and the
     * auto-add setting.
     */
    private static final int ATTRIB_FLAG_AUTOSECURE = 0x00000001;
    private static final int ATTRIB_FLAG_AUTOADD = 0x00000002;

    /**
     * For broadcast, 0x100 says the value equals the configured default and no explicit value was
     * stored; without it, 0x200 holds the explicit value, so a clear 0x200 means off.
     */
    private static final int ATTRIB_FLAG_SLP_BC_IS_DEF = 0x100;
    private static final int ATTRIB_FLAG_SLP_USE_BROADCAST = 0x200;

    /**
     * Multicast uses 0x400 and 0x800 in the same way as the broadcast pair above.
     */
    private static final int ATTRIB_FLAG_SLP_MC_IS_DEF = 0x400;
    private static final int ATTRIB_FLAG_SLP_USE_MULTICAST = 0x800;

    // User attribute IDs
    private static final String attrib_ids[] = {
            "MOF.name",
            "MOF.version",
            "MOF.databaseList",
            "MOF.taskList",
            "MOF.moList",
            "MOF.moClassname",
            "MOF.parentMofId",
            "MOF.childMofId",
            "MOF.discoverySupported",
            "MOF.pingSupported",
            "MOF.ping",
            "MOF.discoveryPeriod",
            "MOF.imageset",
            "MOF.morph",
            "MOF.addObject",
            "MOF.editObject",
            "MOF.clientSecureSupported",
            "MOF.autoSecureActive",
            "MOF.autoAddSupported",
            "MOF.autoAddEnabled",
            "MOF.slp.predefinedDAs",
            "MOF.slp.scopes",
            "MOF.slp.maxWait",
            "MOF.slp.broadcast",
            "MOF.slp.multicast",
            "MOF.addObjectTitle"
    };

    // User attribute types
    private static final int attrib_types[] = {
            0,  //	MOF.name
            4,  //	MOF.version
            1,  //	MOF.databaseList
            5,  //	MOF.taskList
            5,  //	MOF.moList
            0,  //	MOF.moClassname
            4,  //	MOF.parentMofId
            5,  //	MOF.childMofId
            10, //	MOF.discoverySupported
            10, //	MOF.pingSupported
            2,  //	MOF.ping
            2,  //	MOF.discoveryPeriod
            4,  //	MOF.imageset
            2,  //	MOF.morph
            0,  //	MOF.addObject
            0,  //	MOF.editObject
            10, //	MOF.clientSecureSupported
            10, //	MOF.autoSecureActive
            10, //	MOF.autoAddSupported
            10, //	MOF.autoAddEnabled
            1,  //	MOF.slp.predefinedDAs
            1,  //	MOF.slp.scopes
            2,  //	MOF.slp.maxWait
            10, //	MOF.slp.broadcast
            10, //	MOF.slp.multicast
            0,  //       MOF.addObjectTitle
    };

    /** The default image set for managed objects. Used as the default for the root factory */
    private static final String DEF_IMAGE_SET[] =
            {"/com/syrerio/twg/engine/images/dsk32ind.gif", "/com/syrerio/twg/engine/images/dsk32on.gif",
                    "/com/syrerio/twg/engine/images/dsk32of.gif", "/com/syrerio/twg/engine/images/dsk32one.gif",
                    "/com/syrerio/twg/engine/images/dsk32ofe.gif", "/com/syrerio/twg/engine/images/unldev32.gif",
                    "/com/syrerio/twg/engine/images/dsk16ind.gif", "/com/syrerio/twg/engine/images/dsk16on.gif",
                    "/com/syrerio/twg/engine/images/dsk16of.gif", "/com/syrerio/twg/engine/images/dsk16one.gif",
                    "/com/syrerio/twg/engine/images/dsk16ofe.gif", "/com/syrerio/twg/engine/images/unldev16.gif"};

    /** The resource bundle for I18N of ManagedObjectFactory properties */
    private static final String nativeEngineBundleName = "com.syrerio.twg.engine.NativeEngineNLS";

    //i18n Transforms
    private String resourceBundle = null;

    /** The name of the object */
    private String nameKey = null;

    /** The Accessible description of the object */
    private String accessibleDescKey = null;

    /** The list of databases associated to the ManagedObjectFactory */
    private StringValueSet databaseList = new StringValueSet();    //list of database tables (Strings) for this MOF

    /** The set of TWGTasks associated to the ManagedObjectFactory */
    private IntValueSet taskList = new IntValueSet();        //set of tasks (IntValues) for this MOF

    /** The list of ManagedObjects associated to this ManagedObjectFactory */
    private IntValueSet moList = new IntValueSet();       //list of managed objects (IntValues) for this MOF

    /** The class the MOF is autoregistered on.
    * @see TWGExtension
    */
    private String m_o_classname = null;    //class name of the ManagedObject created by this MOF

    /** The class definition the MOF is autoregistered on.
    * @see TWGExtension
    */
    private Class m_o_class = null;      //class of the ManagedObject created by this MOF

    /** The parent of the MOF
    * @see TWGExtension
    */
    private TWGManagedObjectFactory parent_mof = null;        //parent factory for this MOF (null=root)

    /** The child MOFs */
    private Vector child_mof = new Vector();          //child factories for this MOF (if any)

    /** The set of managed objects to be morphed into ManagedObjects of this class*/
    private Vector morphMofs = new Vector();          // set of MOFs that need to be morphed to this MOF

    /** Indicates if this MOF supports discovery */
    private boolean discovery_supported = false;    //auto-discovery support

    /** Interval to discover*/
    private long discover_interval = TWGConfigProperties.getAsLong("twg.discover.interval", 0);
    /* default is no discovery */

    /** Last discovery time */
    private long last_disc_time = 0;  //last discovery (next_time=last_disc_time+discover_interval)

    /** Last auto discovery time*/
    private static long last_process_auto_time = 0;  //time of last auto-discovery processing

    /** flag for discovery daemon timer event */
    private static DiscoveryTimer disc_timer = null;

    /**
     * Type of Ping to perform for this factory, 0=no ping
     */
    private int pingType = 0;         //type of ping to perform, 0=no ping

    /** Ping interval for this factory */
    private long pingInterval = -1;    //ping interval, -1=include in parents pingInterval

    /** Set morph interval */
    private long morphInterval = -1;   //morph interval, -1=include in parents morphInterval

    /** Indicates if secure clients are supported */
    private boolean clientSecureSupport = false;

    /** Indicates if auto secure clients enabled */
    private boolean autoSecureClients = false;

    /** Alternate image set used when bound below a filter node (oid, -1=not active) */
    private long filterImageSetOid = -1;    //alternate image set when filtered (-1=not active)

    /** version id for the shadow object */
    private long shadowVersion = 0L;

    /** Specifies if a MOF is newly registered to the MOFs */
    private boolean newRegisteredExtension = true;     //tracks if this is a newly registered MOF

    /** ImageSet of this factory */
    private int imageSetOid = 0;

    /** MO shadow entry class name */
    private String address_shadow_classname = null;

    /** Add object classname */
    private String add_object_classname = null;

    /**
     * Bundle key for the add-object title; while it is null, getAddObjectTitle, the
     * MOF.addObjectTitle attribute and the shadow record fall back to the factory name.
     */
    private String add_object_title;

    /** Edit object classname */
    private String edit_object_classname = null;

    /**
     * Product code for licensing; 0 means this level needs no license, which getLicense,
     * freeLicense and licenseRequired all check.
     */
    private int license_code = 0;

    /**
     * Set once a default filter exists for this factory, so addMoClassAssociation builds it at
     * most once after initialize.
     */
    private boolean def_filter_done = false;
    /**
     * When cleared through setCreateFilterEnabled, neither initialize nor addMoClassAssociation
     * builds a default filter for this factory.
     */
    private boolean createFilter = true;

    // SLP Addresses defaults
    private TWGStringArray slpDefDAs = new TWGStringArray(Configuration.getInstance().getPredefinedDirectoryAgentsSA());
    /**
     * The SLP settings start from the shared Configuration values at construction; saveData stores
     * each one only when it differs from the current configuration, so a restored factory keeps
     * its initial configuration value for any setting that was not stored.
     */
    private TWGStringArray slpDefScopes = new TWGStringArray(Configuration.getInstance().getScopesSA());
    /**
     * saveData writes -1 in place of this value when it equals the configured multicast wait.
     */
    private TWGLong slpDefMaxWait = new TWGLong(Configuration.getInstance().getMulticastMaximumWait());
    /**
     * The two booleans are saved as flag bits rather than values; see ATTRIB_FLAG_SLP_BC_IS_DEF.
     */
    private TWGBoolean slpUseBroadcast = new TWGBoolean(Configuration.getInstance().isBroadcastEnabled());
    private TWGBoolean slpUseMulticast = new TWGBoolean(Configuration.getInstance().isMulticastEnabled());


    //////////////////////
    //
    // LIST OF MOF INSTANCES SET UP:
    //
    //////////////////////

    private static LongKeyTable mof_instances = new LongKeyTable();   //ObjectID/MOF key table

    /**
     * Keyed by the factory's own class name and changed only in SetObjectID, so a factory appears
     * here once it has a valid object ID; initialize uses it to reuse an existing instance instead
     * of creating another.
     */
    private static Hashtable mof_inst_by_name = new Hashtable();  //MOF class name/MOF instance

    /**
     * Filled by each constructor, so a later factory for the same managed object class replaces
     * the earlier entry; Delete removes the entry.
     */
    private static Hashtable mof_inst_by_mo_classname = new Hashtable();  //MO class name/innermost MOF instance for MO

    /**
     * Set by the no-argument constructor or by initialize; while it is null, ActivateAll and
     * DeactivateAll do nothing and getAllManagedObjectSetAsIds returns an empty set.
     */
    private static TWGManagedObjectFactory root_mof = null;  //root MOF instance

    /**
     * The set stored here for a class is the same object a factory for that class takes as moList,
     * so addMoClassAssociation changes that factory's list directly, and associations made before
     * the factory exists are already in place when it is built.
     */
    private static Hashtable moLists = new Hashtable();  //List of Associated Managed Objects ID's to a MO class

    /**
     * Shared the same way as moLists: tasks added for a class with no factory wait here and become
     * that factory's taskList when it is constructed.
     */
    private static Hashtable taskLists = new Hashtable();  //List of Associated Task ID's to a MO class

    /**
     * Shared with each factory's databaseList through findDatabaseTables, in the same way as the
     * two tables above.
     */
    private static Hashtable db_tables = new Hashtable();  //List of db table names by MO class

    /**
     * public attribute, instance of status
     */
    public static final byte INSTANCE_OF_CALLBACK = 0;/** the instance metbod should be called  */
    /**
     * The base instanceOf returns INSTANCE_OF_YES for every object; the other codes are not
     * returned by this class.
     */
    public static final byte INSTANCE_OF_NO_RESPONSE = 1; /** Instance should be suppressed */
    public static final byte INSTANCE_OF_YES = 2;     /** yes, instance of */
    public static final byte INSTANCE_OF_NO = 3;      /** no, not and instance of */

    /**
     * Constructor used for a factory to represent the ROOT factory
     * @exception ClassNotFoundException
     */
    public TWGManagedObjectFactory() throws ClassNotFoundException {
        // Delegates to the class-name constructor with the base managed object class, which
        // registers this factory for that class and adopts its object, task and table sets.
        this("com.syrerio.twg.engine.TWGManagedObject");

        // Default NLS strings:
        setName("filter.all.name", "com.syrerio.twg.engine.EngineNLS");

        // Makes this instance the root; constructing another factory through this constructor
        // replaces it.
        root_mof = this;
    }

    /**
     * Contstuctor for non-root factories
     *
     * @param m_o_cname class name of the ManagedObject this factory represents
     * @exception ClassNotFoundException
     */
    public TWGManagedObjectFactory(String m_o_cname) throws ClassNotFoundException {
        // The class name serves as the name key until setName is called; with no resource bundle
        // getName returns it unchanged.
        nameKey = m_o_cname;       //default name is object classname
        accessibleDescKey = null;

        // A negative configured interval becomes 0, which ProcessAllAutoDiscovery treats as no
        // automatic discovery for this factory.
        if (discover_interval < 0) discover_interval = 0;

        m_o_classname = m_o_cname;
        // initialize later reads this class's superclass name to find the parent factory. An
        // unknown class name throws here, before the factory is entered in any table.
        m_o_class = Class.forName(m_o_cname);

        // Registered before the sets are adopted; an existing factory for the same managed object
        // class is replaced in the table.
        mof_inst_by_mo_classname.put(m_o_classname, this);

        // The three sets are the instances held in the static tables for this class, so changes
        // made through the static association methods show up in this factory and changes made
        // here show up there.
        databaseList = findDatabaseTables(m_o_classname);
        moList = GetObjectSetForMOClass(m_o_cname);
        taskList = GetTaskSetForMOClass(m_o_cname);
    }

    /**
     * Used for tracing; a factory without an assigned object ID prints oid=none instead of
     * throwing.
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
        sb.append(", name=");
        sb.append(getName());
        sb.append(", m_o_classname=");
        sb.append(m_o_classname);
        sb.append(", discovery_supported=");
        sb.append(discovery_supported);
        sb.append(", discover_interval=");
        sb.append(discover_interval);
        sb.append(", pingType=");
        sb.append(pingType);
        sb.append(", pingInterval=");
        sb.append(pingInterval);
        sb.append("]");

        return (sb.toString());
    }

    /**
     * Delete the ManagedObjectFactory and remove it from the list of MOFs
     */
    public void Delete() {
        // Only the managed-object-class mapping is dropped here; the object-ID and
        // factory-class-name tables are changed only in SetObjectID.
        mof_inst_by_mo_classname.remove(m_o_classname);

        super.Delete();
    }

    /**
     * Assign a persist ID to the ManagedObjectFactory
     *
     * @param oid persist ID
     * @exception DuplicateObjectIDException
     */
    public void SetObjectID(long oid) throws DuplicateObjectIDException {
        //delete any previous ObjectID mapping
        if (isValid()) {
            // Drops the mappings under the old ID before the superclass assigns the new one, so a
            // successful change leaves no entry under the old ID.
            try {
                mof_instances.RemoveObject(ObjectID());
            } catch (InvalidObjectIDException ioidx) {
            }
            mof_inst_by_name.remove(getClass().getName());
        }

        try {
            super.SetObjectID(oid);
        } catch (DuplicateObjectIDException doidx) {
            //reestablish previous mapping
            if (isValid()) {
                // The superclass refused the new ID, so the mappings under the still-valid old ID
                // are put back before the exception is rethrown, leaving both tables as they were.
                try {
                    mof_instances.InsertObject(ObjectID(), this);
                } catch (InvalidObjectIDException ioidx) {
                }
                mof_inst_by_name.put(getClass().getName(), this);
            }
            throw doidx;
        }

        //insert new mapping
        if (isValid()) {
            // Entered only when the new ID is valid; the class-name entry is keyed by the factory
            // class, so a second instance of the same factory class replaces the first.
            mof_instances.InsertObject(oid, this);
            mof_inst_by_name.put(getClass().getName(), this);
        }
    }

    /**
     * Initialize the root ManagedObjectFactory and all registered factories, and build the factory hierarchy.
     */
    public static void initialize() throws ManagedObjectFactoryInitException {
        // initialize default factory
        if (root_mof == null) {
            // Root creation happens only on the first call. The root takes the configured ping
            // interval, with a negative value turned into 0, and morph interval 0; since it has no
            // parent, these are the values reached by descendants that hold -1.
            try {
                root_mof = new TWGManagedObjectFactory("com.syrerio.twg.engine.TWGManagedObject");
                root_mof.setName("filter.all.name", "com.syrerio.twg.engine.EngineNLS");
                long ping_interval = TWGConfigProperties.getAsLong("twg.ping.interval", 0);
                if (ping_interval < 0) ping_interval = 0;
                root_mof.setPingInterval(ping_interval);
                root_mof.setMorphInterval(0);

                // Looks up the image set for the default image list; if it has no resource bundle
                // yet it gets the native bundle and is saved before its ID is taken for the root.
                TWGImageSet defset = TWGImageSet.FindImageSet(DEF_IMAGE_SET, nativeEngineBundleName);
                String rb = defset.getResourceBundle();
                if (rb == null) {
                    defset.setResourceBundle(nativeEngineBundleName);
                    defset.save();
                }

                root_mof.imageSetOid = defset.PersistID();

                // Marked as changed before save so the new root record is written.
                root_mof.setSaveRequired();
                root_mof.save();
            } catch (ClassNotFoundException cnfx) {
                // Each failure is traced and wrapped, so the caller sees one
                // ManagedObjectFactoryInitException carrying the cause and startup stops.
                String err = "ERROR loading default ManagedObjectFactory";
                TWGRas.error(4L, err);
                throw new ManagedObjectFactoryInitException(err, cnfx);
            } catch (TWGPersistentObjectSaveException posx) {
                String err = "ERROR saving default ManagedObjectFactory";
                TWGRas.error(4L, err);
                throw new ManagedObjectFactoryInitException(err, posx);
            } catch (InvalidObjectIDException iodx) {
                String err = "ERROR creating default image set";
                TWGRas.error(4L, err);
                throw new ManagedObjectFactoryInitException(err, iodx);
            }
        }

        // initialize registered factories
        Class mof_list[] = TWGExtension.GetRegisteredClasses(CLASSNAME);
        // made in the order of their names, not of the registration map: the engine's native factory
        // comes before the tier factory that takes it up as its morph factory
        java.util.Arrays.sort(mof_list, java.util.Comparator.comparing(Class::getName));
        TWGManagedObjectFactory mof[] = new TWGManagedObjectFactory[mof_list.length];

        // instantiate factories for registered managed objects
        for (int i = 0; i < mof_list.length; i++) {
            // Reuses a factory already entered under its class name by SetObjectID; otherwise a
            // new instance is made through the class's no-argument constructor and saved at once
            // so it receives its record.
            mof[i] = (TWGManagedObjectFactory) mof_inst_by_name.get(mof_list[i].getName());

            if (mof[i] == null) {
                try {
                    // newInstance needs an accessible no-argument constructor; any failure here
                    // aborts the whole initialization.
                    mof[i] = (TWGManagedObjectFactory) mof_list[i].newInstance();

                    //Save the newly registered MOF
                    mof[i].save();
                } catch (InstantiationException ix) {
                    String err = "Error creating " + mof_list[i].getName() + " instance - " + ix;
                    TWGRas.error(4L, err);
                    throw new ManagedObjectFactoryInitException(err, ix);
                } catch (IllegalAccessException iax) {
                    String err = "Error creating " + mof_list[i].getName() + " instance - " + iax;
                    TWGRas.error(4L, err);
                    throw new ManagedObjectFactoryInitException(err, iax);
                } catch (TWGPersistentObjectSaveException posx) {
                    String err = "Error creating " + mof_list[i].getName() + " instance - " + posx;
                    TWGRas.error(4L, err);
                    throw new ManagedObjectFactoryInitException(err, posx);
                }
            }
        }

        // setup mof hierarchy
        for (int i = 0; i < mof.length; i++) {
            // A factory's parent is the one whose managed object class is the direct superclass of
            // its own. Each pair is tested once in both directions, so array order does not
            // matter. Example: factories for A, B extends A and C extends B end up linked A to B
            // to C whatever their positions.
            String parent_cname = mof[i].m_o_class.getSuperclass().getName();

            for (int j = i + 1; j < mof.length; j++) {
                if (parent_cname.equals(mof[j].m_o_classname)) { // child explicity registered before parent
                    mof[i].parent_mof = mof[j];
                    mof[j].child_mof.addElement(mof[i]);
                } else if (mof[i].m_o_classname.equals(mof[j].m_o_class.getSuperclass().getName())) {
                    // parent registered before child
                    mof[j].parent_mof = mof[i];
                    mof[i].child_mof.addElement(mof[j]);
                }
            }
        }

        // check for orphan factories
        for (int i = 0; i < mof.length; i++) {
            // Any factory other than the root that found no parent stops startup, because
            // inherited settings, licensing and the tree walks need an unbroken chain to the root.
            if (mof[i].parent_mof == null && mof[i] != root_mof) {
                String err = "Orphaned ManagedObjectFactory - " + mof[i].getClass().getName() +
                        " for " + mof[i].m_o_classname + "- parent " +
                        mof[i].m_o_class.getSuperclass().getName();
                TWGRas.error(4L, err);
                throw new ManagedObjectFactoryInitException(err);
            }
        }

        // build default filters, and constuct the shadow entry for the MO
        for (int i = 0; i < mof.length; i++) {
            // A default filter is built only for factories that already have associated objects
            // and allow it; the others get theirs from addMoClassAssociation when their first
            // object arrives.
            if (mof[i].moList.Length() > 0 && mof[i].createFilter) {
                TWGFilter.makeDefaultMOFFilter(mof[i]);
                mof[i].def_filter_done = true;
            }
            // Every factory takes a new shadow version so its shadow record reflects the parent
            // and child links just set.
            mof[i].UpdateShadowVersion();
        }
    }

    /**
     * Returns the default image set PERSIST oid for a managed object
     *
     * @return oid of null imageset (-1)
     */
    public long getDefaultAssociation() {
        // The base factory has no default association and reports -1.
        return (-1);
    }

    public boolean getCreateFilterEnabled() {
        return (createFilter);
    }

    protected void setCreateFilterEnabled(boolean createFilter) {
        this.createFilter = createFilter;
    }

    /**
     * Writes each factory that has an object ID, with its managed object class, parent and
     * children, to the debug trace; factories without an ID do not appear.
     */
    public static void DumpMOFTree() {
        Enumeration enumeration = mof_instances.GetObjects();

        TWGRas.entry(4L, "<< DumpMOFTree >>");

        while (enumeration.hasMoreElements()) {
            TWGManagedObjectFactory mof = (TWGManagedObjectFactory)
                    enumeration.nextElement();

            TWGRas.debug(4L, "Factory: class=" + mof.getClass().getName() +
                    " TWGManagedObject class=" + mof.m_o_classname);

            if (mof.parent_mof != null) {
                TWGRas.debug(4L, "  parent=" + mof.parent_mof.getClass().getName());
            } else {
                TWGRas.debug(4L, "  parent=NONE");
            }

            StringBuffer sb = new StringBuffer("  children={ ");
            for (int i = 0; i < mof.child_mof.size(); i++) {
                TWGManagedObjectFactory mof_c = (TWGManagedObjectFactory)
                        mof.child_mof.elementAt(i);

                sb.append(mof_c.getClass().getName());
                sb.append(" ");
            }
            sb.append("}");
            TWGRas.debug(4L, sb.toString());
        }

        TWGRas.exit(4L, "<< DumpMOFTree >>");
    }

    //
    // Managed Object Finder-lookup method
    //    traverses up from most derived MOF of a managed object to find a
    //    corresponding managed object
    //
    public static TWGManagedObject findManagedObjectByFingerprint(TWGManagedObjectFingerprint fingerprint) {
        // Starts at the factory registered for the fingerprint's class and asks each ancestor in
        // turn until one returns an object; the result is null for a null fingerprint, an
        // unregistered class, or when no level matches.
        TWGManagedObject mo = null;
        if (fingerprint != null) {
            String mo_className = fingerprint.getManagedObjectClassname();
            TWGManagedObjectFactory mof =
                    (TWGManagedObjectFactory) mof_inst_by_mo_classname.get(mo_className);

            while ((mof != null) && (mo == null)) {
                mo = mof.getManagedObjectByFingerprint(fingerprint);
                mof = mof.parent_mof;
            }
        }


        return mo;
    }

    /**
     * Hook for findManagedObjectByFingerprint; the base factory matches nothing, so the search
     * moves on to the parent.
     */
    protected TWGManagedObject getManagedObjectByFingerprint(TWGManagedObjectFingerprint fingerprint) {
        return null;
    }

    //
    // Managed Object type to MOF lookup method
    //
    public static TWGManagedObjectFactory GetFactoryForManagedObject(String mo_classname) {
        // Returns null when no factory is registered for the class name.
        return (TWGManagedObjectFactory)
                mof_inst_by_mo_classname.get(mo_classname);
    }

    /**
     * Looks up by the object's runtime class, so an object whose exact class has no factory gets
     * null rather than an ancestor's factory.
     */
    public static TWGManagedObjectFactory GetFactoryForManagedObject(TWGManagedObject mo) {
        return GetFactoryForManagedObject(mo.getClass().getName());
    }

    /**
     * Walks the tree from the root, activating each parent before its children; without a root
     * nothing happens.
     */
    public static void ActivateAll() throws ManagedObjectFactoryActivateException {
        if (root_mof != null) {
            root_mof.ActivateTree();
        }
    }

    /**
     * Depth-first pre-order; an exception from any factory ends the walk, so later siblings and
     * their subtrees are not activated.
     */
    private void ActivateTree() throws ManagedObjectFactoryActivateException {
        Activate();

        for (int i = 0; i < child_mof.size(); i++) {
            TWGManagedObjectFactory mof = (TWGManagedObjectFactory) child_mof.elementAt(i);

            mof.ActivateTree();
        }
    }


    /**
     * Empty hook, called once per factory by ActivateTree.
     */
    protected void Activate() throws ManagedObjectFactoryActivateException {

    }

    /**
     * Same pre-order walk as ActivateAll, so parents are deactivated before their children.
     */
    public static void DeactivateAll() throws ManagedObjectFactoryDeactivateException {
        if (root_mof != null) {
            root_mof.DeactivateTree();
        }
    }

    private void DeactivateTree() throws ManagedObjectFactoryDeactivateException {
        Deactivate();

        for (int i = 0; i < child_mof.size(); i++) {
            TWGManagedObjectFactory mof = (TWGManagedObjectFactory) child_mof.elementAt(i);

            mof.DeactivateTree();
        }
    }

    protected void Deactivate() throws ManagedObjectFactoryDeactivateException {
    }


    //
    // Discovery methods
    //

    public boolean DiscoverySupported() {
        return discovery_supported;
    }

    protected void SetDiscoverySupported(boolean flg) {
        discovery_supported = flg;
    }

    public long DiscoveryInterval() {
        return discover_interval;
    }

    /**
     * Only a real change updates the shadow version, marks the record for saving and notifies the
     * console; the new interval takes effect at the next ProcessAllAutoDiscovery run.
     */
    public void SetDiscoveryInterval(long intr) {
        if (discover_interval != intr) {
            //Set new interval and notify the console
            // MODIFY EVENT
            discover_interval = intr;
            UpdateShadowVersion();
            setSaveRequired();
            TWGActiveConsole.objectUpdated(this);
        }
    }

    //
    // Auto-discover timer DATA, METHODS, & OBJECTS
    //
    public static long ProcessAllAutoDiscovery() {
        // Result: 0 when no factory takes part in automatic discovery, otherwise the smallest wait
        // in milliseconds until the next factory is due.
        long time_to_next = 0;

        long cur_time = System.currentTimeMillis();
        long elapsed_time = cur_time - last_process_auto_time;

        last_process_auto_time = cur_time;

        // Only factories with a valid object ID are in this table, so factories without one are
        // never discovered automatically.
        Enumeration enumeration = mof_instances.GetObjects();

        while (enumeration.hasMoreElements()) {
            TWGManagedObjectFactory mof = (TWGManagedObjectFactory)
                    enumeration.nextElement();

            // Factories without discovery support or with an interval of 0 or less are skipped and
            // do not affect the returned wait.
            if (mof.DiscoverySupported() && mof.discover_interval > 0) {
                // Due once a full interval has passed. Example: last pass at 1000, interval
                // 600000, now 700000: 700000 >= 601000, so a pass runs and last_disc_time becomes
                // about 700000.
                if (cur_time >= mof.last_disc_time + mof.discover_interval) {
                    // The time is recorded before the pass starts, so the next due time counts
                    // from its start, and the trace below measures the pass length from this
                    // value.
                    mof.last_disc_time = System.currentTimeMillis();

                    mof.setSaveRequired();
                    // Discovery errors are only traced; the recorded time stays, so a failing
                    // factory is retried after a full interval rather than on the next run.
                    try {
                        mof.StartDiscoveryPass();
                    }
                    catch (ManagedObjectFactoryDiscoverException mofdx) {
                        TWGRas.debug(4L, "Discovery error: " + mofdx);
                    }
                    finally {
                        if (TWGRas.isTraceENGINE)
                            TWGRas.debug(4L, "TWGManagedObjectFactory.ProcessAllAutoDiscovery: " +
                                    (System.currentTimeMillis() - mof.last_disc_time) +
                                    " msec(s) for " + mof.getName());
                    }

                    // Save failures are ignored so one factory cannot stop the loop for the rest.
                    try {
                        mof.save();
                    } catch (TWGPersistentObjectSaveException posx) {
                    }
                }
                // Keeps the smallest remaining time; every candidate is positive, so 0 still means
                // none was found. Example: after the pass above 600000 + 700000 - 700000 = 600000,
                // while another factory last run at 500000 with interval 300000 needs 100000, so
                // 100000 is returned.
                if (time_to_next == 0 ||
                        time_to_next > ((mof.discover_interval + mof.last_disc_time) - cur_time))
                    time_to_next = (mof.discover_interval + mof.last_disc_time) - cur_time;
            }
        }

        return time_to_next;
    }


    //
    // Immediate discovery
    //
    public static void ProcessAllImmedDiscovery() {
        // Runs a pass for every factory with discovery support at once, ignoring intervals,
        // including factories with an interval of 0; the recorded time pushes each factory's next
        // automatic pass a full interval away.
        Enumeration enumeration = mof_instances.GetObjects();

        while (enumeration.hasMoreElements()) {
            TWGManagedObjectFactory mof = (TWGManagedObjectFactory)
                    enumeration.nextElement();

            if (mof.DiscoverySupported()) {
                mof.last_disc_time = System.currentTimeMillis();

                mof.setSaveRequired();
                try {
                    mof.StartDiscoveryPass();
                }
                catch (ManagedObjectFactoryDiscoverException mofdx) {
                    TWGRas.debug(4L, "Discovery error: " + mofdx);
                }
                finally {
                    if (TWGRas.isTraceENGINE)
                        TWGRas.debug(4L, "TWGManagedObjectFactory.ProcessAllImmedDiscovery: " +
                                (System.currentTimeMillis() - mof.last_disc_time) +
                                " msec(s) for " + mof.getName());
                }

                try {
                    mof.save();
                } catch (TWGPersistentObjectSaveException posx) {
                }
            }
        }
    }

    /**
     * Same as the form above but only for the listed factory object IDs; IDs with no factory, or
     * factories without discovery support, are skipped.
     */
    public static void ProcessAllImmedDiscovery(LongValueSet mof_ids) {
        for (int i = 0; i < mof_ids.Length(); i++) {
            long oid = mof_ids.GetValue(i);
            TWGManagedObjectFactory mof = (TWGManagedObjectFactory)
                    mof_instances.FindObject(oid);

            if (mof != null && mof.DiscoverySupported()) {
                mof.last_disc_time = System.currentTimeMillis();

                mof.setSaveRequired();
                try {
                    mof.StartDiscoveryPass();
                }
                catch (ManagedObjectFactoryDiscoverException mofdx) {
                    TWGRas.debug(4L, "Discovery error: " + mofdx);
                }
                finally {
                    if (TWGRas.isTraceENGINE)
                        TWGRas.debug(4L, "TWGManagedObjectFactory.ProcessAllImmedDiscovery: " +
                                (System.currentTimeMillis() - mof.last_disc_time) +
                                " msec(s) for " + mof.getName());
                }

                try {
                    mof.save();
                } catch (TWGPersistentObjectSaveException posx) {
                }
            }
        }
    }

    /**
     * Empty hook called by the discovery loops; the base factory discovers nothing.
     */
    public void StartDiscoveryPass() throws ManagedObjectFactoryDiscoverException {
    }

    //
    // TWGPersistentObject methods
    //
    protected void saveData(TWGPersistentObjectDictionary dictionary)
            throws TWGPersistentObjectSaveException {
        // Convert fields to ByteBuf Format
        int attribs = 0;
        // Flag word: 0x1 for auto-secure, 0x2 from getAutoAddEnabled, then the SLP broadcast and
        // multicast bits built below.
        if (autoSecureClients)
            attribs |= ATTRIB_FLAG_AUTOSECURE;
        if (getAutoAddEnabled()) {
            attribs |= ATTRIB_FLAG_AUTOADD;
        }
        // A broadcast value equal to the current configuration is saved only as default (0x100); a
        // different value sets 0x200 when true and leaves both bits clear when false. Example:
        // configuration on and value off gives neither bit, which restoreData reads back as off.
        if (slpUseBroadcast.getValue() == Configuration.getInstance().isBroadcastEnabled()) {
            attribs |= ATTRIB_FLAG_SLP_BC_IS_DEF;
        } else if (slpUseBroadcast.getValue()) {
            attribs |= ATTRIB_FLAG_SLP_USE_BROADCAST;
        }

        // Multicast is encoded the same way with 0x400 and 0x800.
        if (slpUseMulticast.getValue() == Configuration.getInstance().isMulticastEnabled()) {
            attribs |= ATTRIB_FLAG_SLP_MC_IS_DEF;
        } else if (slpUseMulticast.getValue()) {
            attribs |= ATTRIB_FLAG_SLP_USE_MULTICAST;
        }

        int slpDASize;
        int slpDAOff;
        byte slpDABuffer[];

        // A null or empty directory agent list, or one equal to the configured list, is not
        // stored, and its header offset is written as 0.
        if (slpDefDAs == null || slpDefDAs.getLength() == 0 ||
                Arrays.equals(slpDefDAs.getValue(), Configuration.getInstance().getPredefinedDirectoryAgentsSA())) {
            slpDABuffer = null;
            slpDAOff = 0;
            slpDASize = 0;
        } else {
            slpDASize = slpDefDAs.writeDataValueLength();
            slpDABuffer = new byte[slpDASize];
            slpDefDAs.writeDataValue(slpDABuffer, 0);
            // The agent list follows the task set, which starts at the 68-byte header end.
            slpDAOff = PREC_HDRLEN + IntelByteBuffer.GetIntValueSetLength(taskList);
        }

        int slpScopeSize;
        int slpScopeOff;
        byte slpScopeBuffer[];

        if (slpDefScopes == null || slpDefScopes.getLength() == 0 ||
                Arrays.equals(slpDefScopes.getValue(), Configuration.getInstance().getScopesSA())) {
            slpScopeBuffer = null;
            slpScopeOff = 0;
            slpScopeSize = 0;
        } else {
            slpScopeSize = slpDefScopes.writeDataValueLength();
            slpScopeBuffer = new byte[slpScopeSize];
            slpDefScopes.writeDataValue(slpScopeBuffer, 0);
            // Scopes follow the agent list; when no agent list is stored its size is 0 and the
            // scopes sit right after the task set.
            slpScopeOff = PREC_HDRLEN + IntelByteBuffer.GetIntValueSetLength(taskList) + slpDASize;
        }

        // Now allocate the record with enough room for optional fields
        int len = PREC_HDRLEN + IntelByteBuffer.GetIntValueSetLength(taskList) + slpDASize + slpScopeSize;
        // Example: a task set taking 12 bytes, an agent list of 20 and no scopes gives 68 + 12 +
        // 20 = 100 bytes, with the agents at offset 80.
        byte[] buf = new byte[len];

        // Now write the fields
        IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_HDRLEN_OFF);
        IntelByteBuffer.WriteLong64(buf, discover_interval, PREC_DISCINT_OFF);
        IntelByteBuffer.WriteLONG(buf, pingType, PREC_PINGTYPE_OFF);
        IntelByteBuffer.WriteLong64(buf, pingInterval, PREC_PINGINT_OFF);
        IntelByteBuffer.WriteLONG(buf, imageSetOid, PREC_IMGSET_OFF);
        // The task set offset written is the header length, 68, matching where the set is placed
        // on the next line.
        IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_TASKS_OFF);
        IntelByteBuffer.WriteIntValueSet(buf, taskList, PREC_HDRLEN);
        IntelByteBuffer.WriteLong64(buf, last_disc_time, PREC_LASTDISC_OFF);
        IntelByteBuffer.WriteLong64(buf, morphInterval, PREC_MORPHINT_OFF);
        IntelByteBuffer.WriteLONG(buf, attribs, PREC_ATTRIBS_OFF);

        // Offset 0 in the header marks an absent set; restoreData reads a set only when its offset
        // is non-zero.
        if (slpDAOff != 0 && slpDASize != 0 && slpDABuffer != null) {
            IntelByteBuffer.WriteLONG(buf, slpDAOff, PREC_SLP_DA_OFF);
            IntelByteBuffer.WriteCHARArray(buf, slpDABuffer, slpDAOff);
        } else {
            IntelByteBuffer.WriteLONG(buf, 0, PREC_SLP_DA_OFF);
        }

        if (slpScopeOff != 0 && slpScopeSize != 0 && slpScopeBuffer != null) {
            IntelByteBuffer.WriteLONG(buf, slpScopeOff, PREC_SLP_SCOPE_OFF);
            IntelByteBuffer.WriteCHARArray(buf, slpScopeBuffer, slpScopeOff);
        } else {
            IntelByteBuffer.WriteLONG(buf, 0, PREC_SLP_SCOPE_OFF);
        }

        // -1 marks the configured wait; any other value, including other negatives, is stored as
        // is.
        if (slpDefMaxWait.getValue() == Configuration.getInstance().getMulticastMaximumWait()) {
            IntelByteBuffer.WriteLong64(buf, -1, PREC_SLP_WAIT_OFF);
        } else {
            IntelByteBuffer.WriteLong64(buf, slpDefMaxWait.getValue(), PREC_SLP_WAIT_OFF);
        }


        // This class's bytes go under CLASSNAME before the superclass adds its own entries.
        dictionary.put(CLASSNAME, buf);
        super.saveData(dictionary);
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary,
                               boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {
        // The superclass restores first in both phases; this class reads its record only in the
        // phase where object references are not being resolved.
        super.restoreData(dictionary, resolveObjectReferences);
        if (!resolveObjectReferences) {
            // Preserving state information
            byte data[] = dictionary.get(CLASSNAME);

            // A missing record, or one whose header is shorter than 32 bytes, fails the restore.
            if (data == null) {
                throw (new TWGPersistentObjectRestoreException("no data"));
            } else {
                int hdrlen = IntelByteBuffer.ReadLONG(data, PREC_HDRLEN_OFF);
                if (hdrlen < PREC_HDRLEN_V001) {
                    throw (new TWGPersistentObjectRestoreException("too short"));
                } else {
                    // Fixed fields
                    discover_interval = IntelByteBuffer.ReadLong64(data, PREC_DISCINT_OFF);
                    pingType = IntelByteBuffer.ReadLONG(data, PREC_PINGTYPE_OFF);
                    pingInterval = IntelByteBuffer.ReadLong64(data, PREC_PINGINT_OFF);
                    imageSetOid = IntelByteBuffer.ReadLONG(data, PREC_IMGSET_OFF);

                    // The task set is found through its stored offset rather than assumed at the
                    // header end, and is merged into the current taskList, the set shared with the
                    // static task table, so tasks already added for this class are kept.
                    int off = IntelByteBuffer.ReadLONG(data, PREC_TASKS_OFF);
                    IntValueSet tl = IntelByteBuffer.ReadIntValueSet(data, off);
                    taskList.InsertSet(tl);

                    // Each later field is read only when the header extends past the previous
                    // layout's length; for a 32-byte header the last discovery time becomes now,
                    // so automatic discovery waits a full interval.
                    if (hdrlen > PREC_HDRLEN_V001) {
                        last_disc_time = IntelByteBuffer.ReadLong64(data, PREC_LASTDISC_OFF);
                    } else {
                        last_disc_time = System.currentTimeMillis();
                    }

                    // Records without a morph interval keep the -1 default, so the parent's
                    // interval applies.
                    if (hdrlen > PREC_HDRLEN_V002) {
                        morphInterval = IntelByteBuffer.ReadLong64(data, PREC_MORPHINT_OFF);
                    }

                    if (hdrlen > PREC_HDRLEN_V003) {
                        int attribs;
                        attribs = IntelByteBuffer.ReadLONG(data, PREC_ATTRIBS_OFF);
                        if ((attribs & ATTRIB_FLAG_AUTOSECURE) != 0)
                            autoSecureClients = true;
                        else
                            autoSecureClients = false;
                        if ((attribs & ATTRIB_FLAG_AUTOADD) != 0)
                            setAutoAddEnabled(true);
                        else
                            setAutoAddEnabled(false);
                        // When the default bit is set, the value from the field initializer, taken
                        // from the configuration at construction, is kept.
                        if ((attribs & ATTRIB_FLAG_SLP_BC_IS_DEF) == 0) {
                            if ((attribs & ATTRIB_FLAG_SLP_USE_BROADCAST) != 0) {
                                slpUseBroadcast.setValue(true);
                            } else {
                                slpUseBroadcast.setValue(false);
                            }
                        }
                        if ((attribs & ATTRIB_FLAG_SLP_MC_IS_DEF) == 0) {
                            if ((attribs & ATTRIB_FLAG_SLP_USE_MULTICAST) != 0) {
                                slpUseMulticast.setValue(true);
                            } else {
                                slpUseMulticast.setValue(false);
                            }
                        }

                        // A zero offset or a negative stored wait leaves the configured default of
                        // that setting in place.
                        if (hdrlen > PREC_HDRLEN_V004) {
                            off = IntelByteBuffer.ReadLONG(data, PREC_SLP_DA_OFF);
                            if (off != 0) {
                                slpDefDAs.readDataValue(data, off);
                            }

                            off = IntelByteBuffer.ReadLONG(data, PREC_SLP_SCOPE_OFF);
                            if (off != 0) {
                                slpDefScopes.readDataValue(data, off);
                            }

                            long tlong = IntelByteBuffer.ReadLong64(data, PREC_SLP_WAIT_OFF);
                            if (tlong >= 0) {
                                slpDefMaxWait.setValue(tlong);
                            }
                        }
                    } else {
                        // Records that end before the flag word mean auto-secure and auto-add off.
                        autoSecureClients = false;
                        setAutoAddEnabled(false);
                    }
                }
            }
        }
    }

    /*
     * @param mofClassName
     * @return IntValueSet
     * @throws ManagedObjectFactoryUnregisteredClassException
     */
    public static IntValueSet getTaskListAsIds(String mofClassName)
            throws ManagedObjectFactoryUnregisteredClassException {
        // Looks up by factory class name, which covers only factories with a valid object ID; an
        // unknown name throws rather than returning an empty set.
        TWGManagedObjectFactory mof =
                (TWGManagedObjectFactory) mof_inst_by_name.get(mofClassName);

        if (mof == null)
            throw new ManagedObjectFactoryUnregisteredClassException
                    ("Unregistered class name:" + mofClassName);

        return (mof.getTaskListAsIds());
    }

    /*
     * @return IntValueSet - tasks of this MOF and all its parents
     */
    public IntValueSet getTaskListAsIds() {
        // Adds each ancestor's tasks in turn, so the result holds every task from this factory up
        // to the root.
        IntValueSet taskSet = new IntValueSet(taskList);

        TWGManagedObjectFactory parent = parent_mof;

        while (parent != null) {
            taskSet.InsertSet(parent.taskList);

            parent = parent.parent_mof;
        }

        return (taskSet);
    }

    /**
     * When the first object for a class arrives, that class's default filter is built once, if the
     * factory exists and allows it; the ID then goes into the shared set that is the factory's
     * moList.
     */
    public static void addMoClassAssociation(String mo_cname, int oid) {
        IntValueSet os = GetObjectSetForMOClass(mo_cname);
        if (os.Length() == 0) {
            TWGManagedObjectFactory our_mof = findFactoryForManagedObject(mo_cname);
            if (our_mof != null && (!our_mof.def_filter_done) && our_mof.createFilter) {
                TWGFilter.makeDefaultMOFFilter(our_mof);
                our_mof.def_filter_done = true;
            }
        }

        os.InsertValue(oid);
    }

    /**
     * Removes from the shared set; the default filter is kept even when the set becomes empty.
     */
    public static void removeMoClassAssociation(String mo_cname, int oid) {
        GetObjectSetForMOClass(mo_cname).RemoveValue(oid);
    }

    /**
     * Creates and registers an empty set on first use, so callers never get null, and the same set
     * object is returned for that class name on every later call.
     */
    private static IntValueSet GetObjectSetForMOClass(String mo_cname) {
        IntValueSet vs = (IntValueSet) moLists.get(mo_cname);

        if (vs == null) {
            vs = new IntValueSet();
            moLists.put(mo_cname, vs);
        }

        return vs;
    }

    /**
     * Localizes nameKey through the shared bundle for the locale; with no bundle, or a key missing
     * from it, the key itself is returned.
     */
    public String getName(Locale locale) {
        String name = nameKey;
        if (resourceBundle != null) {
            try {
                MultiLocaleBundle mlb =
                        MultiLocaleBundle.getSharedBundle(resourceBundle);

                name = mlb.getString(locale, nameKey);
            } catch (MissingResourceException mrx) {
            }
        }

        return name;
    }

    public String getName() {
        return getName(Locale.getDefault());
    }

    /**
     * Any argument may be null; a null bundle makes getName and getAccessibleDesc return the raw
     * keys. Names are not part of this class's saved record, so only the shadow version changes.
     */
    public void setName(String newNameKey, String newAccessibleDescKey,
                        String newResourceBundle) {
        nameKey = newNameKey;
        accessibleDescKey = newAccessibleDescKey;
        resourceBundle = newResourceBundle;

        UpdateShadowVersion();
    }

    public void setName(String newNameKey, String newResourceBundle) {
        setName(newNameKey, null, newResourceBundle);
    }

    /**
     * Also clears the resource bundle and the accessible description, so the new name is shown
     * literally.
     */
    public void setName(String newName) {
        setName(newName, null);
    }

    public String getNameKey() {
        return nameKey;
    }

    /**
     * A null description key gives an empty string rather than null; otherwise the key is
     * localized like getName.
     */
    public String getAccessibleDesc(Locale locale) {
        String desc = accessibleDescKey;

        if (desc == null)
            return new String("");

        if (resourceBundle != null) {
            try {
                MultiLocaleBundle mlb =
                        MultiLocaleBundle.getSharedBundle(resourceBundle);

                desc = mlb.getString(locale, accessibleDescKey);
            } catch (MissingResourceException mrx) {
            }
        }

        return desc;
    }

    public String getAccessibleDesc() {
        return getAccessibleDesc(Locale.getDefault());
    }

    /**
     * Keeps the current bundle, so the new key is looked up in it.
     */
    public void setAccessibleDesc(String newName) {
        accessibleDescKey = newName;

        UpdateShadowVersion();
    }

    public String getAccessibleDescKey() {
        return accessibleDescKey;
    }

    public String getResourceBundle() {
        return resourceBundle;
    }

    /**
     * public UpdateShadowVersion method
     * update the ShadowVersion
     */
    public void UpdateShadowVersion() {
        // Takes a new version from TWGActiveConsole; called after each change that alters what the
        // shadow record would contain.
        shadowVersion = TWGActiveConsole.nextShadowVersion();
    }

    /**
     * public GetShadowVersion
     *
     * @return the ActiveObject version
     */
    public long GetShadowVersion() {
        return shadowVersion;
    }

    /**
     * public String GetConShadowClass
     *
     * @return String containing SHADOWCLASSNAME
     */
    public String GetConShadowClass() {
        return (SHADOWCLASSNAME);
    }

    /**
     * public GetShadowRecord method
     * Gets the mof Shadow record
     *
     * @return byte array holding the version, root flag, localized name and description, managed object
     * class name, image set, database list, task list, parent MOF ID, child MOF IDs, add/edit object
     * information and the discovery, ping, secure and auto-add settings
     */
    public byte[] GetShadowRecord(Locale locale) {
        TWGByteArrayOutputStream data = null;

        try {
            // Fields are written with no tags, so any reader must take them in exactly this order:
            // version, root flag, name, description, class name and image set, then the counted
            // lists and the settings.
            data = new TWGByteArrayOutputStream();
            data.writeInt(VERSION);
            data.writeBoolean(isRootMOF());
            data.writeUTF(getName(locale));
            data.writeUTF(getAccessibleDesc(locale));
            data.writeUTF(getManagedObjectClassname());
            data.writeInt(getImageSet());

            // Each list is a count followed by its entries; the database list here is this
            // factory's own, not the inherited union from getDatabaseList.
            int size = databaseList.Length();
            data.writeInt(size);
            for( int i = 0; i < size; i++){
                data.writeUTF(databaseList.GetValue(i));
            }


            // Holds the task set's lock while its count and entries are written; the set is shared
            // with the static task table.
            synchronized(taskList){
                size = taskList.Length();
                data.writeInt(size);
                for( int i = 0; i < size; i++){
                    data.writeInt(taskList.GetValue(i));
                }
            }

            //check parent MOF validity before using it
            int pid = 0;
            // 0 stands for no parent or a parent without a valid ID.
            if ((parent_mof != null) && (parent_mof.isValid())) {
                pid = parent_mof.PersistID();
            }

            data.writeInt(pid);

            size = child_mof.size();
            data.writeInt(size);
            for( int i = 0; i < size; i++){
                // A child without a valid ID raises InvalidObjectIDException, handled below.
                pid = ((TWGManagedObjectFactory)child_mof.elementAt(i)).PersistID();
                data.writeInt(pid);
            }

            // Missing class names are written as empty strings; the add-object title falls back to
            // the factory name.
            if (add_object_classname != null) {
                data.writeUTF(add_object_classname);
            } else {
                data.writeUTF("");
            }
            if(add_object_title != null){
                data.writeUTF(getAddObjectTitle(locale));
            } else {
                data.writeUTF(getName(locale));
            }
            if (edit_object_classname != null) {
                data.writeUTF(edit_object_classname);
            } else {
                data.writeUTF("");
            }
            // The ping interval written is the inherited value from getPingInterval, never the raw
            // -1.
            data.writeBoolean(DiscoverySupported());
            data.writeBoolean(clientSecureSupport);
            data.writeBoolean(autoSecureClients);
            data.writeLong(DiscoveryInterval());
            data.writeLong(getPingInterval());
            data.writeBoolean(getPingSupported());
            data.writeBoolean(getAutoAddSupported());
            data.writeBoolean(getAutoAddEnabled());
        } catch (InvalidObjectIDException ioidx) {
            // An invalid ID is traced, logged as an application error and turned into an Error, so
            // callers get no partial record.
            String err = "ERROR creating shadow record.";
            TWGRas.error(4L, err, ioidx);
            TWGOpSysEvent.logApplicationError("TWGServer", 103, err + " - " + ioidx, ioidx);
            throw (new java.lang.Error(err, ioidx));
        }

        return data.toByteArray();

    }


    ///////////////////////////////////////
    //
    // Dynamic TWG Object User Interface
    // to behave like ActiveObjects
    //
    ///////////////////////////////////////

    public boolean getPingSupported() {
        // Ping counts as supported for any ping type other than 0, as set through setPingType.
        return (pingType != 0); // Default
    }

    /**
     * Setting -1 makes getPingInterval follow the parent again; only a real change is saved,
     * published and passed to the pinger for the objects of this factory and all its descendants.
     */
    public void clearPingInterval() {
        // Remove local set value to return value contolled by
        // chain though parent
        if (pingInterval != -1) {
            pingInterval = -1;

            setSaveRequired();
            UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(this);

            // Adjust the ping interval for all our MOs
            IntValueSet moSet = getManagedObjectSetAsIds(true);

            TWGPing.adjustPinger(moSet);
        }
    }

    public long getPingInterval() {
        return (getPingInterval(true));
    }

    /**
     * -1 means inherit: with traverseParent the chain is followed upward to the first factory with
     * its own value, and a root holding -1 gives 0. Example: this -1, parent -1, root 30000 yields
     * 30000. Without traverseParent the raw value, possibly -1, is returned.
     */
    public long getPingInterval(boolean traverseParent) {

        if ((this.pingInterval == -1) && traverseParent) {
            // Follow parent-chain, if any
            if (parent_mof != null) {
                return (parent_mof.getPingInterval());
            } else {
                return ((pingInterval < 0) ? 0 : pingInterval); // Default
            }
        } else {
            return (pingInterval);
        }
    }

    /**
     * Descendants holding -1 inherit the new value, so the pinger is adjusted for the objects of
     * the whole subtree, not only this factory's own.
     */
    public void setPingInterval(long intr) {
        if (pingInterval != intr) {
            // Set new interval and notify AC
            // MODIFY EVENT
            pingInterval = intr;

            setSaveRequired();
            UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(this);

            // Adjust the ping interval for all our MOs
            IntValueSet moSet = getManagedObjectSetAsIds(true);

            TWGPing.adjustPinger(moSet);
        }
    }

    //
    // Agent ping interval access methods.
    //

    /**
     * public void setAgentPingInterval
     *
     * @param intr - Ping interval in msec
     *             <p>
     *             NOTE: the default implementation does nothing
     */
    public void setAgentPingInterval(long intr) {
        // Do nothing for default value
    }

    /**
     * public long getAgentPingInterval()
     *
     * @return long - Agent ping interval in msec
     */
    public long getAgentPingInterval() {
        // Return default value
        return (0);
    }

    /**
     * Same inheritance as getPingInterval: -1 follows the parent, and a root holding -1 gives 0.
     */
    public long getMorphInterval() {
        if (morphInterval == -1) {
            // Follow parent-chain, if any
            if (parent_mof != null) {
                return (parent_mof.getMorphInterval());
            } else {
                return ((morphInterval < 0) ? 0 : (morphInterval)); // Default
            }
        } else {
            return (morphInterval);
        }
    }

    /**
     * Marked for saving and the morph timing adjusted for the whole subtree; the morph interval is
     * not in the shadow record, so no new shadow version is taken.
     */
    public void setMorphInterval(long intr) {
        if (morphInterval != intr) {
            morphInterval = intr;
            setSaveRequired();

            // Adjust the interval for all our MOs
            IntValueSet moSet = getManagedObjectSetAsIds(true);

            TWGMorph.adjustInterval(moSet);
        }
    }

    public StringValueSet getDatabaseList() {
        return getDatabaseList(true);
    }

    /**
     * With traverseParent the result unions every ancestor's tables with this factory's, built by
     * recursion up to the root and filled on the way back; without it only this factory's own
     * tables are returned. Either way a new set is built for the caller.
     */
    public StringValueSet getDatabaseList(boolean traverseParent) {
        // Since we want to 'inherit' the above levels of scope, we
        // recursively look up the MOF tree and add the database tables
        // so that all are displayed...
        StringValueSet dbList;

        if (traverseParent) {
            if (this == root_mof) {
                dbList = new StringValueSet(databaseList);
            } else {
                dbList = parent_mof.getDatabaseList(true);
                dbList.InsertSet(databaseList);
            }
        } else {
            dbList = new StringValueSet(databaseList);
        }

        return (dbList);
    }

    /**
     * Adds to the set shared with db_tables, so lookups through findDatabaseTables for this class
     * see the table as well.
     */
    public void addDatabaseList(String tableName) {
        databaseList.InsertValue(tableName);
    }

    /**
     * Resets the shared set itself, which also empties the class's entry in db_tables.
     */
    public void emptyDatabaseList() {
        databaseList.reset();
    }

    /**
     * Default answer for every object; see the INSTANCE_OF constants.
     */
    public byte instanceOf(TWGMofInstanceOf mofInstanceOf, TWGManagedObject mo) {
        // Return default value
        // This is to be specialized in ManagedObjectFactory subclasses
        return (INSTANCE_OF_YES);

    }

    /**
     * IDs of objects associated with this factory's class only; descendants are not included.
     */
    public int[] getAllAssociatedManagedObjectIDs() {
        return (moList.GetValues());
    }


    public void setImageSet(int oid) {
        imageSetOid = oid;
    }

    public int getImageSet() {
        return imageSetOid;
    }

    protected void setAddressEntryShadow(String classname) {
        address_shadow_classname = classname;
    }

    /**
     * Returns the first shadow class name set on this factory or its nearest ancestor, or null
     * when no factory in the chain has one.
     */
    public String getAddressEntryShadow() {
        TWGManagedObjectFactory mof = this;

        while (mof != null) {
            if (mof.address_shadow_classname != null)
                return mof.address_shadow_classname;

            mof = mof.parent_mof;
        }

        return null;
    }

    /**
     * Asks the object's own factory, then each ancestor, for a record and returns the first
     * non-null one; null if the object's class has no factory or no level supplies one.
     */
    public static byte[] getAddressEntryRecord(TWGManagedObject obj) {
        TWGManagedObjectFactory mof = findFactoryForManagedObject(obj);
        byte rec[] = null;

        while (mof != null) {
            rec = mof.getOurAddressEntryRecord(obj);

            if (rec != null)
                return rec;

            mof = mof.parent_mof;
        }

        return null;
    }

    /**
     * Hook for getAddressEntryRecord; returning null passes the request to the parent.
     */
    protected byte[] getOurAddressEntryRecord(TWGManagedObject obj) {
        return null;
    }

    public static TWGManagedObjectFactory findFactoryForManagedObject(TWGManagedObject obj) {
        return (TWGManagedObjectFactory) mof_inst_by_mo_classname.get(obj.getClass().getName());
    }

    public static TWGManagedObjectFactory findFactoryForManagedObject(String className) {
        return (TWGManagedObjectFactory) mof_inst_by_mo_classname.get(className);
    }

    /**
     * True for any factory without a parent; after initialize that is only the root, since an
     * orphan makes initialize fail.
     */
    public boolean isRootMOF() {
        if (parent_mof == null) return (true);
        return (false);
    }

    /**
     * Only factories with a valid object ID are returned, in the object-ID table's order.
     */
    public static TWGManagedObjectFactory[] getMOFInstances() {
        Object list[] = mof_instances.GetAllObjects();
        TWGManagedObjectFactory moflist[] = new TWGManagedObjectFactory[list.length];
        for (int i = 0; i < list.length; i++)
            moflist[i] = (TWGManagedObjectFactory) list[i];

        return moflist;
    }

    public String getManagedObjectClassname() {
        return m_o_classname;
    }

    /**
     * Pre-order list: the root, then each child followed by its own subtree, children in the order
     * initialize linked them.
     */
    public static Vector getTreeOrderedMOFList() {
        Vector v = new Vector();

        root_mof.addToTreeOrderedMOFList(v);

        return v;
    }

    private void addToTreeOrderedMOFList(Vector v) {
        v.addElement(this);

        for (int i = 0; i < child_mof.size(); i++) {
            TWGManagedObjectFactory mof = (TWGManagedObjectFactory) child_mof.elementAt(i);

            mof.addToTreeOrderedMOFList(v);
        }
    }

    public TWGManagedObjectFactory getParentMOF() {
        return parent_mof;
    }

    public static TWGManagedObjectFactory getRootMOF() {
        return root_mof;
    }

    /**
     * Looks up by factory class name and throws for a name with no entry.
     */
    public static IntValueSet getManagedObjectSetAsIds(String mofClassName, boolean includeChildren)
            throws ManagedObjectFactoryUnregisteredClassException {
        TWGManagedObjectFactory mof =
                (TWGManagedObjectFactory) mof_inst_by_name.get(mofClassName);

        if (mof == null)
            throw new ManagedObjectFactoryUnregisteredClassException
                    ("Unregistered class name:" + mofClassName);

        return (mof.getManagedObjectSetAsIds(includeChildren));
    }

    /**
     * Builds a new set from moList and, when asked, adds each child's full subtree recursively, so
     * the root with includeChildren covers every associated object.
     */
    public IntValueSet getManagedObjectSetAsIds(boolean includeChildren) {
        IntValueSet moSet = new IntValueSet(moList);

        if (includeChildren) {
            for (int i = 0; i < child_mof.size(); i++) {
                TWGManagedObjectFactory mof = (TWGManagedObjectFactory)
                        child_mof.elementAt(i);

                moSet.InsertSet(mof.getManagedObjectSetAsIds(true));
            }
        }

        return (moSet);
    }

    /**
     * Children without a valid object ID are left out of the result.
     */
    public IntValueSet getChildMOFSetAsIds() {
        IntValueSet mofSet = new IntValueSet(child_mof.size());

        for (int i = 0; i < child_mof.size(); i++) {
            try {
                mofSet.InsertValue(TWGPersistentObject.toPersistID
                        (((TWGManagedObjectFactory) child_mof.elementAt(i)).ObjectID()));
            } catch (InvalidObjectIDException ioidx) {
            }
        }

        return (mofSet);
    }

    /**
     * protected void addMorphMOF()
     *
     * @param mof - a MOF that is part of register name list of a Morpher.
     */
    protected void addMorphMOF(TWGManagedObjectFactory mof) {
        // Duplicates are not checked, so adding the same factory twice lists it twice.
        morphMofs.add(mof);
    }

    /**
     * IntValueSet getMorphMOFSetAsIds
     *
     * @return IntValueSet - set of MOF pids of morph MOF registrations.
     */
    IntValueSet getMorphMOFSetAsIds() {
        // Factories without a valid object ID are left out of the result.
        IntValueSet morphMofSet = new IntValueSet(morphMofs.size());

        for (int i = 0; i < morphMofs.size(); i++) {
            try {
                morphMofSet.InsertValue(TWGPersistentObject.toPersistID
                        (((TWGManagedObjectFactory) morphMofs.elementAt(i)).ObjectID()));
            } catch (InvalidObjectIDException ioidx) {
            }
        }

        return (morphMofSet);
    }

    /**
     * Returns an empty set before initialize has created the root.
     */
    public static IntValueSet getAllManagedObjectSetAsIds() {
        if (root_mof != null) {
            return (root_mof.getManagedObjectSetAsIds(true));
        } else {
            return (new IntValueSet());
        }
    }

    /**
     * getParentMofIds
     *
     * @return int[] - MOF ids of self and parent MOFs
     */
    public int[] getParentMofIds() {
        // Ordered from the root down to this factory. Example: root 10, parent 20, this factory 30
        // gives {10, 20, 30}.
        Vector ids = getParentMofIdsVector();

        int size = ids.size();
        int parents[] = new int[size];

        for (int i = 0; i < size; i++) {
            parents[i] = ((Integer) ids.elementAt(i)).intValue();
        }
        return (parents);
    }

    //PRIVATE
    private Vector getParentMofIdsVector() {
        // Recurses to the root first and appends on the way back, which produces root-first order;
        // a level without a valid ID is skipped.
        Vector mofSet;
        if (parent_mof == null) {
            mofSet = new Vector();
        } else {
            mofSet = parent_mof.getParentMofIdsVector();
        }
        try {
            mofSet.addElement(new Integer(PersistID()));
        } catch (InvalidObjectIDException iox) {
        }

        return mofSet;
    }

    // Dynamic TWG attribute support
    public String[] getAttributeIDList() {
        // Returns the shared array itself; its index order is what getAttributeValue,
        // setAttributeValue and getAttributeType rely on.
        return attrib_ids;
    }

    /**
     * Specify and return available attribute values for each
     * managed object instance
     */
    public DataValue getAttributeValue(String id, Locale loc) {
        // MOF.name  (Read Only)
        if (id.equals(attrib_ids[0])) {
            // Attributes are matched by position in attrib_ids, so these indexes must stay in step
            // with that array and with attrib_types.
            return new TWGString(getName(loc));
        }
        // MOF.version  (Read Only)
        else if (id.equals(attrib_ids[1])) {
            return new TWGInteger(VERSION);
        }
        // MOF.databaseList - Database List  (Read Only)
        else if (id.equals(attrib_ids[2])) {
            return new TWGStringArray(databaseList.GetValues());
        }
        // MOF.taskList
        else if (id.equals(attrib_ids[3])) {
            return new TWGIntegerArray(taskList.AccessValues(), 0, taskList.Length());
        }
        // MOF.moList
        else if (id.equals(attrib_ids[4])) {
            return new TWGIntegerArray(moList.AccessValues(), 0, moList.Length());
        }
        //MOF.moClassname
        else if (id.equals(attrib_ids[5])) {
            return new TWGString(getManagedObjectClassname());
        }
        //MOF.parentMofId
        else if (id.equals(attrib_ids[6])) {
            // Null for the root or for a parent without a valid ID.
            try {
                if (parent_mof == null) {
                    return null;
                } else {
                    return new TWGLong(parent_mof.ObjectID());
                }
            }
            catch (InvalidObjectIDException ioidx) {
                return null;
            }
        }
        //MOF.childMofId
        else if (id.equals(attrib_ids[7])) {
            // Children without a valid ID are left out, and each ID is cast to int.
            TWGIntegerArray mofidArray = new TWGIntegerArray();
            Enumeration e = child_mof.elements();
            while (e.hasMoreElements()) {
                try {
                    mofidArray.appendValue
                            ((int) ((TWGManagedObjectFactory) e.nextElement()).ObjectID());
                } catch (InvalidObjectIDException ioidx) {
                }
            }

            return mofidArray;
        }
        // MOF.discoverySupported (Read Only)
        else if (id.equals(attrib_ids[8])) {
            return new TWGBoolean(DiscoverySupported());
        }
        //MOF.pingSupported (Read Only)
        else if (id.equals(attrib_ids[9])) {
            return new TWGBoolean(getPingSupported());
        }
        // MOF.ping - Ping Interval
        else if (id.equals(attrib_ids[10])) {
            // Ping and morph report the inherited interval, not the raw -1.
            return new TWGLong(getPingInterval());
        }
        // MOF.discoveryPeriod - Discovery Interval
        else if (id.equals(attrib_ids[11])) {
            return new TWGLong(DiscoveryInterval());
        }
        //MOF.imageset
        else if (id.equals(attrib_ids[12])) {
            return new TWGInteger(getImageSet());
        }
        // MOF.morph - Morph Interval
        else if (id.equals(attrib_ids[13])) {
            return new TWGLong(getMorphInterval());
        }
        // MOF.addObject - add object class name  (Read Only)
        else if (id.equals(attrib_ids[14])) {
            // Null when no add-object class is set.
            if (add_object_classname != null) {
                return new TWGString(add_object_classname);
            } else {
                return null; // not supported
            }
        }
        // MOF.editObject - edit object class name
        else if (id.equals(attrib_ids[15])) {
            if (edit_object_classname != null) {
                return new TWGString(edit_object_classname);
            } else {
                return null;
            }
        }
        // MOF.clientSecureSuppported
        else if (id.equals(attrib_ids[16])) {
            return new TWGBoolean(clientSecureSupport);
        }
        // MOF.autoSecureActive
        else if (id.equals(attrib_ids[17])) {
            return new TWGBoolean(autoSecureClients);
        }
        // MOF.autoAdd Supported (Read-only)
        else if (id.equals(attrib_ids[18])) {
            return new TWGBoolean(getAutoAddSupported());
        }
        // MOF.autoAdd Enabled
        else if (id.equals(attrib_ids[19])) {
            return new TWGBoolean(getAutoAddEnabled());
        }
        // MOF.slp.predefinedDAs
        else if (id.equals(attrib_ids[20])) {
            // The SLP attributes return this factory's own objects, so a caller that changes one
            // changes this factory's settings.
            return (slpDefDAs);
        }
        // MOF.slp.scopes
        else if (id.equals(attrib_ids[21])) {
            return (slpDefScopes);
        }
        // MOF.slp.maxWait
        else if (id.equals(attrib_ids[22])) {
            return (slpDefMaxWait);
        }
        // MOF.slp.broadcast
        else if (id.equals(attrib_ids[23])) {
            return (slpUseBroadcast);
        }
        // MOF.slp.multicast
        else if (id.equals(attrib_ids[24])) {
            return (slpUseMulticast);
        }
        // MOF.addObjectTitle
        else if (id.equals(attrib_ids[25])) {
            // Falls back to the factory name when no title is set.
            if(add_object_title != null){
                return new TWGString(getAddObjectTitle(loc));
            } else{
                return new TWGString(getName(loc));
            }
        }
        // Unknown IDs give null.
        return null;
    }

    /**
     * Setattribute values for each
     * managed object instance
     */
    public boolean setAttributeValue(String id, DataValue val) {
        // Only writable attributes are handled; a read-only or unknown ID, or a value whose type
        // code does not match, leaves done false and changes nothing.
        boolean done = false;

        // Dynamic TWG attributes (type 0=string, 1=string array, 2=long, 10=boolean)
        if (id.equals(attrib_ids[0])) {
            if (val.getDataValueType() == 0) {
                // The one-argument setName also drops the resource bundle and accessible
                // description.
                setName(((TWGString) val).getValue());
                done = true;
            }
        } else if (id.equals(attrib_ids[10])) {
            if (val.getDataValueType() == 2) {
                setPingInterval(((TWGLong) val).getValue());
                done = true;
            }
        } else if (id.equals(attrib_ids[11])) {
            if (val.getDataValueType() == 2) {
                SetDiscoveryInterval(((TWGLong) val).getValue());
                done = true;
            }
        } else if (id.equals(attrib_ids[13])) {
            if (val.getDataValueType() == 2) {
                setMorphInterval(((TWGLong) val).getValue());
                done = true;
            }
        } else if (id.equals(attrib_ids[17])) {
            if (val.getDataValueType() == 10) {
                setAutoClientSecure(((TWGBoolean) val).getValue());
                // setAutoClientSecure publishes only on a change; these calls publish again even
                // when the value was unchanged.
                UpdateShadowVersion();
                TWGActiveConsole.objectUpdated(this);
                done = true;
            }
        } else if (id.equals(attrib_ids[19])) {
            if (val.getDataValueType() == 10) {
                // The base setAutoAddEnabled does nothing, but the shadow version is still renewed
                // and the console notified.
                setAutoAddEnabled(((TWGBoolean) val).getValue());
                UpdateShadowVersion();
                TWGActiveConsole.objectUpdated(this);
                done = true;
            }
        } else if (id.equals(attrib_ids[20])) {
            if (val.getDataValueType() == 1) {
                // The SLP values replace the field objects with the caller's own, without saving
                // or publishing; saveData picks them up on the next save.
                slpDefDAs = (TWGStringArray) val;
                done = true;
            }
        } else if (id.equals(attrib_ids[21])) {
            if (val.getDataValueType() == 1) {
                slpDefScopes = (TWGStringArray) val;
                done = true;
            }
        } else if (id.equals(attrib_ids[22])) {
            if (val.getDataValueType() == 2) {
                slpDefMaxWait = (TWGLong) val;
                done = true;
            }
        } else if (id.equals(attrib_ids[23])) {
            if (val.getDataValueType() == 10) {
                slpUseBroadcast = (TWGBoolean) val;
                done = true;
            }
        } else if (id.equals(attrib_ids[24])) {
            if (val.getDataValueType() == 10) {
                slpUseMulticast = (TWGBoolean) val;
                done = true;
            }
        }
        return (done);
    }

    /**
     * Linear search by position; 255 for an unknown ID.
     */
    public int getAttributeType(String id) {
        for (int i = 0; i < attrib_types.length; i++) {
            if (id.equals(attrib_ids[i])) {
                return (attrib_types[i]);
            }
        }

        // unknown attribute
        return (255);
    }


    /**
     * Only a change marks the record for saving.
     */
    protected void setPingType(int pingType) {
        if (this.pingType != pingType) {
            this.pingType = pingType;

            setSaveRequired();
        }
    }

    /** If this MO supports Ping, then this method will do the actual Ping attempt.
     * A Ping is defined as a simple send/wait/receive/compare test.
     * @return boolean true = success; otherwise a failure.
     */
    public boolean startPing() {
        // The base factory cannot ping and reports failure.
        return false;
    }

    public int getPingType() {
        return pingType;
    }


    ////////////////////////////////////
    //
    // TWG Extension Hooks
    //
    ////////////////////////////////////


    //
    // MO-to-Task mapper
    //
    private static IntValueSet GetTaskSetForMOClass(String mo_cname) {
        // Same lazy creation and sharing as GetObjectSetForMOClass, for task sets.
        IntValueSet vs = (IntValueSet) taskLists.get(mo_cname);

        if (vs == null) {
            vs = new IntValueSet();
            taskLists.put(mo_cname, vs);
        }

        return vs;
    }

    /**
     * A task without a valid object ID is ignored.
     */
    public static void addTask(String mo_classname, TWGTask task)
    throws TWGPersistentObjectSaveException {
        try {
            addTask(mo_classname, task.ObjectID());
        } catch (InvalidObjectIDException ioidx) {
        }
    }

    /**
     * With a factory for the class, the task goes through the instance method and the factory is
     * saved at once; otherwise the ID, stored as an int, waits in the shared task set that a
     * factory for this class adopts when constructed.
     */
    public static void addTask(String mo_classname, long task_oid)
    throws TWGPersistentObjectSaveException {
        TWGManagedObjectFactory mof =
                findFactoryForManagedObject(mo_classname);

        if (mof != null) {
            mof.addTask(task_oid);    // MOF-aware task
            mof.save();
        } else {
            GetTaskSetForMOClass(mo_classname).InsertValue((int) task_oid);
        }
    }

    public void addTask(TWGTask task) {
        try {
            addTask(task.ObjectID());
        } catch (InvalidObjectIDException ioidx) {
        }
    }

    /**
     * Nothing happens unless InsertValue reports a change, so repeating a task causes no updates.
     * While any task filter is active, every object of this factory and its descendants is told
     * its task list changed; the factory is then published and marked for saving but not saved
     * here.
     */
    public void addTask(long task_oid) {
        if (taskList.InsertValue((int) task_oid)) {
            if (TWGFilter.isAnyTaskFilterActive()) {
                IntValueSet moid_set = getManagedObjectSetAsIds(true);
                int moids[] = moid_set.GetValues();

                for (int i = 0; i < moids.length; i++) {
                    TWGManagedObject mo = (TWGManagedObject)
                            TWGManagedObject.FindObject(moids[i]);

                    // 7 = task list status update
                    if (mo != null)
                        mo.ObjectChangedNotify(7);
                }
            }

            UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(this);
            setSaveRequired();

        }
    }

    public void removeTask(TWGTask task) {
        try {
            removeTask(task.ObjectID());
        } catch (InvalidObjectIDException ioidx) {
        }
    }

    /**
     * Mirrors addTask: nothing happens unless the task was present.
     */
    public void removeTask(long task_oid) {
        if (taskList.RemoveValue((int) task_oid)) {
            UpdateShadowVersion();
            setSaveRequired();

            if (TWGFilter.isAnyTaskFilterActive()) {
                IntValueSet moid_set = getManagedObjectSetAsIds(true);
                int moids[] = moid_set.GetValues();

                for (int i = 0; i < moids.length; i++) {
                    TWGManagedObject mo = (TWGManagedObject)
                            TWGManagedObject.FindObject(moids[i]);

                    // 7 = task list status update
                    if (mo != null)
                        mo.ObjectChangedNotify(7);
                }
            }
            TWGActiveConsole.objectUpdated(this);
        }
    }

    public int getTaskListSize() {
        return (taskList.Length());
    }

    public boolean containsTask(long taskOid) {
        // Find returns -1 when the ID is absent.
        return (taskList.Find((int) taskOid) != -1);
    }

    /**
     * Also false for a task without a valid object ID.
     */
    public boolean containsTask(TWGTask task) {
        try {
            return (containsTask(task.ObjectID()));
        } catch (InvalidObjectIDException ioidx) {
        }

        return false;
    }

    //
    // MO-to-MO & Filter access
    //
    protected void setFilterImageSet(long flt_imgset) {
        // -1 means no alternate image set is active.
        filterImageSetOid = flt_imgset;
    }

    public long getFilterImageSet() {
        return filterImageSetOid;
    }

    //
    // maintenance methods
    //

    public static String[] getAllManagedObjectClassNames() {
        // One entry per factory with a valid object ID, in table order.
        Object mofList[] = mof_instances.GetAllObjects();
        String moClassNames[] = new String[mofList.length];

        for (int i = 0; i < mofList.length; i++)
            moClassNames[i] = ((TWGManagedObjectFactory) mofList[i]).m_o_classname;

        return (moClassNames);
    }

    /**
     * Maps each factory's object ID to its managed object class name; factories without a valid ID
     * are skipped.
     */
    public static LongKeyTable getAllManagedObjectClassNamesAndOIDs() {
        LongKeyTable moSet = new LongKeyTable();

        Object mofList[] = mof_instances.GetAllObjects();

        for (int i = 0; i < mofList.length; i++) {
            try {
                moSet.InsertObject(((TWGManagedObjectFactory) mofList[i]).ObjectID(),
                        ((TWGManagedObjectFactory) mofList[i]).m_o_classname);
            } catch (InvalidObjectIDException ioidx) {
            }
        }

        return (moSet);
    }


    //
    // Utility Methods for Database Registration
    //
    public static StringValueSet findDatabaseTables(String mo_class) {
        // Creates and registers an empty set on first use, so the result is never null and
        // repeated calls for one class share one set.
        StringValueSet set = (StringValueSet) db_tables.get(mo_class);
        if (set == null) {
            set = new StringValueSet();
            db_tables.put(mo_class, set);
        }

        return set;
    }

    /**
     * If a factory for mo_class exists, its databaseList is this same set and gains the table at
     * once.
     */
    public static void associateDatabaseTable(String mo_class, String db_class) {
        StringValueSet set = findDatabaseTables(mo_class);
        set.InsertValue(db_class);
    }

    protected void setAddObjectClassname(String add_classname) {
        add_object_classname = add_classname;
    }

    /**
     * The title is a bundle key that getAddObjectTitle localizes.
     */
    protected void setAddObjectClassname(String add_title, String add_classname) {
        add_object_title = add_title;
        add_object_classname = add_classname;
    }

    /**
     * Localizes the title with the factory's bundle and returns the raw key if the bundle lacks
     * it; without a title the factory name is used.
     */
    public String getAddObjectTitle(Locale locale) {
        if(add_object_title != null){
            String name = add_object_title;
            if (resourceBundle != null) {
                try {
                    MultiLocaleBundle mlb =
                            MultiLocaleBundle.getSharedBundle(resourceBundle);

                    name = mlb.getString(locale, add_object_title);
                } catch (MissingResourceException mrx) {
                }
            }

            return name;
        } else{
            return getName(locale);
        }
    }

    protected void setEditObjectClassname(String edit_classname) {
        edit_object_classname = edit_classname;
    }

    protected void setLicenseProductCode(int code) {
        license_code = code;
    }

    /**
     * Licenses are taken from the root down: the parent chain is checked first, and this level
     * tries only if that succeeds. A level with code 0, or an object that needs no version (-1),
     * passes; an existing grant on the object is reused; otherwise a license is requested and
     * pushed as a grant. If none is free, the grants already taken by the ancestors are released
     * and false is returned.
     */
    public final boolean getLicense(TWGManagedObject mo) {
        boolean ok = true;

        if (parent_mof != null) {
            ok = parent_mof.getLicense(mo);
        }

        if (ok && license_code != 0) {
            int verreq = mo.getLicenseVersionRequired(license_code);

            if (verreq != -1) {
                int ver = mo.checkLicenseGrant(license_code);

                if (ver == -1) {
                    ver = License.getLicense(license_code, verreq, mo.getOEMID());
                    if (ver == -1) {
                        // No free license of our type - release parents'
                        if (parent_mof != null) {
                            parent_mof.freeLicense(mo);
                        }

                        ok = false;
                    } else {
                        mo.pushLicenseGrant(license_code, ver);
                    }
                }
            }
        }

        return ok;
    }

    /**
     * Releases in the same root-first order, popping this level's grant from the object and
     * returning it; -1 means the object held no grant for this code.
     */
    public final void freeLicense(TWGManagedObject mo) {
        if (parent_mof != null) {
            parent_mof.freeLicense(mo);
        }

        if (license_code != 0) {
            int ver = mo.popLicenseGrant(license_code);

            if (ver != -1) {
                License.releaseLicense(license_code, ver, mo.getOEMID());
            }
        }
    }

    /**
     * True if this factory or any ancestor has a non-zero product code.
     */
    public final boolean licenseRequired() {
        if (license_code != 0)
            return true;

        if (parent_mof != null)
            return parent_mof.licenseRequired();

        return false;
    }

    /**
     * Only a change is saved and published. Turning it on for a factory with secure-client support
     * starts securing every object in a new set built from this factory's own moList, one request
     * at a time.
     */
    public void setAutoClientSecure(boolean enab) {
        if (autoSecureClients != enab) {
            autoSecureClients = enab;

            setSaveRequired();
            UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(this);

            // If we are turning on autoclientsecure, we should go
            // through all our MOs and make sure they are secure.
            if (enab && clientSecureSupport) {
                IntValueSet targets = new IntValueSet(moList);

                SecureRequestHandler srh = new SecureRequestHandler(targets);
                srh.processNextRequest();
            }
        }
    }

    /**
     * Both the setting and the support flag must be true.
     */
    public boolean isAutoClientSecureEnabled() {
        return (autoSecureClients && clientSecureSupport);
    }

    /**
     * Works through a fixed list of object IDs, asking each object to become secure. A request
     * answered with 5 (pending) pauses the loop, and clientSecureCompleted resumes it when that
     * object reports back; complete_cnt counts requests that finished.
     */
    private static class SecureRequestHandler
            implements TWGSecureRequestListener {
        private IntValueSet target_ids;
        private int target_index;
        private int complete_cnt;

        private SecureRequestHandler(IntValueSet targets) {
            target_ids = targets;
            target_index = 0;
            complete_cnt = 0;
        }

        // result codes: 5 = request pending, 6 = object deleted
        private void processNextRequest() {
            // Each step takes the ID at target_index and advances it, so a resumed call continues
            // where the last one stopped; an object that no longer exists counts as deleted (6).
            int rc = 0;

            for (int index = target_index; rc != 5 &&
                    index < target_ids.Length(); index++) {
                index = target_index;

                int oid = target_ids.GetValue(target_index);
                TWGManagedObject obj =
                        TWGManagedObject.getManagedObjectByID(oid);

                target_index++;

                if (obj != null) {
                    rc = obj.requestClientSecure(this, false);
                } else {
                    rc = 6;
                }

                if (rc != 5)
                    complete_cnt++;
            }
        }

        /**
         * Counts the reported object if it is in the target list, then continues with the
         * remaining targets; an object without a valid ID ends the callback without continuing.
         */
        public void clientSecureCompleted(TWGManagedObject obj, int rslt) {
            try {
                int oid = obj.PersistID();
                int index = target_ids.Find(oid);

                if (index >= 0) {
                    complete_cnt++;
                }

                processNextRequest();
            } catch (InvalidObjectIDException ioidx) {
            }
        }
    }


    protected void setClientSecureSupport(boolean supported) {
        clientSecureSupport = supported;
    }

    /**
     * Base factories have no auto-add: both getters report false and the setter ignores its
     * argument and returns false.
     */
    public boolean getAutoAddSupported() {
        return false;
    }

    public boolean getAutoAddEnabled() {
        return false;
    }

    public boolean setAutoAddEnabled(boolean enab) {
        return false;
    }


    ////////////////////////////////////
    //
    // Discovery Timer Support
    //
    ////////////////////////////////////

    public static void startDiscoveryDaemon() {
        // The first automatic pass is queued one minute after startup; each run then requeues
        // itself.
        disc_timer = new DiscoveryTimer();

        // auto discovery startup delay... 1 minute
        TWGQueueTimer.enqueue(disc_timer, 60000L, false);
    }

    /**
     * Clearing disc_timer also stops a run already taken off the queue, since process checks it
     * first.
     */
    public static void stopDiscoveryDaemon() {
        if (disc_timer != null) {
            TWGQueueTimer.remove(disc_timer);
            disc_timer = null;
        }
    }


    //
    // auto-discovery timer implementation
    //
    private static class DiscoveryTimer implements TWGQueueElement {
        protected DiscoveryTimer() {
        }

        /**
         * Runs all due discovery passes and requeues itself after the returned wait, never less
         * than 60000 ms. Example: a result of 0 (no factory takes part) or 25000 both become
         * 60000, while 600000 stays as it is.
         */
        public void process(int qType) {
            if (disc_timer == null)
                return;  // paranoid check

            long time_to_next = ProcessAllAutoDiscovery();

            if (time_to_next < 60000)
                time_to_next = 60000;

            TWGQueueTimer.enqueue(this, time_to_next, false);
        }
    }
}
