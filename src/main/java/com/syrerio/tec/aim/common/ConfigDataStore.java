package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.util.Enumeration;

/**
 * <p>
 * This class provides interfaces to perform transactions on the AIM Rules
 * Engine binary configuration file.
 */
public class ConfigDataStore implements RulesEngineConstants
{
    /**
     * signature of the DataStore file
     */
    private int signature;

    /**
     * name of the DataStore file
     */
    private String filename = null;

    /**
     * name of the DataStore path
     */
    private String dataPath = null;

    /**
     * reference to the set of OIDs in the DataStore
     */
    private LongValueSet recordKeys = null;

    /**
     * indicates whether this is initial configuration
     */
    private boolean initialStart = false;

    /**
     * Constructor
     *
     * @param path a reference to the path name for the configuration data store
     * @param fname a reference to the file name of the configuration data store
     * @param signature the signature of the configuration data store
     */
    public ConfigDataStore(String path, String fname, int signature)
    {
        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entryExit(268435456L, "ConfigDataStore.ctor");
        }

        this.dataPath = path;
        this.filename = fname;
        this.signature = signature;

        // get the keys for the records in this collection. If either this is
        // the initial startup for the application, or an error occurred
        // loading the existing config data store, then we're going to get
        // back a zero length set
        this.recordKeys = getDataStoreKeys();
    }

    /**
     * This method is used to determine if this is the initial startup for
     * this application
     *
     * @return true if no configuration data was found on previous startup
     */
    public synchronized boolean isInitialStart()
    {
        return initialStart;
    }

    /**
     * This method is used to get the set of config data keys in this collection.
     *
     * @return the unique data keys for the collection of configuration data records
     */
    public synchronized LongValueSet getConfigKeys()
    {
        // return a copy so callers cannot modify the internal key set...
        return new LongValueSet(recordKeys);
    }

    /**
     * This method is used to get a config data record from the collection
     * managed by this instance
     *
     * @param key the unique identifier for the record
     * @return a reference to the config data record
     */
    public synchronized ConfigDataRecord getConfigRecord(long key)
    {
        ConfigDataRecord cfgRec = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.getConfigRecord: entered with key="+key);
        }

        // retrieve the configuration record using the key provided...
        cfgRec = loadConfigRecord(key);

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.getConfigRecord");
        }

        return cfgRec;
    }

    /**
     * This method is used to get a particular configuration data
     * object from the collection managed by this instance using a
     * particular key value
     *
     * @param cfgId the unique key value for the configuration data object
     *        to be returned
     * @return a reference to the RulesEngineConfigData object whose
     *         key matches otask and ctask
     */
    public synchronized RulesEngineConfigData getConfigData(ConfigDataId cfgId)
    {
        RulesEngineConfigData cfgData = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.getConfigData: entered with cfgId="+cfgId.toString());
        }

        // request the subtask object from the database...
        cfgData = loadConfigData(cfgId.getOID(), cfgId.getUID());

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L,  "ConfigDataStore.getConfigData");
        }

        return cfgData;
    }

    /**
     * This method is used to get a particular configuration data object from
     * the datastore using a particular key value
     *
     * @param oid the OID value for the configuration data record to be
     *        searched for
     * @param taskName the name of the configuration data object to
     *        be returned
     * @return a reference to the RulesEngineConfigData object whose
     *         key matches otask and ctask
     */
    public synchronized RulesEngineConfigData getConfigData(long oid, String taskName)
    {
        RulesEngineConfigData cfgData = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.getConfigData: entered with oid="+oid+", taskName="+taskName);
        }

        // request the subtask object from the database...
        cfgData = loadConfigData(oid, taskName);

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L,  "ConfigDataStore.getConfigData");
        }

        return cfgData;
    }

    /**
     * This method is used to get a particular configuration data
     * object from the collection managed by this instance using
     * the name of the task monitor to which the configuration
     * data object is bound.
     *
     * @param taskName the name of the subtask or steplet for which
     *        configuration data is being requested
     * @return a reference to the task monitor's configuration data
     *         object
     */
    public synchronized RulesEngineConfigData getConfigData(String taskName)
    {
        RulesEngineConfigData cfgData = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.getConfigData(string): entered with taskName="+taskName);
        }

        // determine if there is a subtask name on the list...
        LongValueSet toids = hasTaskName(taskName);

        if (toids != null && toids.Length() > 0) {

            // we'll retrieve configuration data for the first toid that was
            // found...
            cfgData = loadConfigData(toids.GetValue(0), taskName);
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.getConfigData(string)");
        }

        return cfgData;
    }

    /**
     * This method is used to set a particular configuration data
     * object in the collection managed by this instance
     *
     * @param key the unique key value for the configuration
     *        data object
     * @param cfgData the configuration data object to be set in
     *        to the collection
     * @return an integer indicating success or failure of the
     *         method
     */
    public synchronized int setConfigData(long key, RulesEngineConfigData cfgData)
    {
        // Return codes in this class: 0 for success, 1 when the store could not be opened or the
        // operation failed, and 3 for an invalid argument or a record that was not found.
        int rc = 3;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.setConfigData: entered with key="+key+", cfgData="+cfgData);
        }

        // A key of -1 marks an unset identifier throughout this class and is never passed to the
        // store.
        if (key == -1L || cfgData == null) {
            TWGRas.error(268435456L, "ConfigDataStore.setConfigData: was passed an invalid parameter");
        }
        else {
            rc = saveConfigData(key, cfgData);
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.setConfigData: returning rc="+rc);
        }
        return rc;
    }

    /**
     * This method is used to delete a particular configuration
     * data object from the collection managed by this instance
     *
     * @param key the unique key for the configuration data
     *        object
     * @return an integer indicating success or failure of the
     *         method
     */
    public synchronized int deleteConfigRecord(long key)
    {
        int rc = 3;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.deleteConfigRecord: entered with key="+key);
        }

        if (key == -1L) {
            TWGRas.error(268435456L, "ConfigDataStore.deleteConfigRecord: was passed an invalid key");
        }
        else {
            // delete the configuration record with the given key...
            rc = removeConfigRecord(key);
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.deleteConfigRecord: returning rc="+rc);
        }
        return rc;
    }

    /**
     * This method is used to delete a particular configuration
     * data object from the collection managed by this instance
     *
     * @param cfgId a reference to the unique key for the
     *        configuration data object that will be deleted
     * @return an integer indicating success or failure of the
     *         method
     */
    public synchronized int deleteConfigData(ConfigDataId cfgId)
    {
        int rc = 3;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.deleteConfigData: entered with cfgId="+cfgId);
        }

        if (cfgId == null) {
            TWGRas.error(268435456L, "ConfigDataStore.deleteConfigData: was passed a null cfgId");
        }
        else {

            // extract the otask and ctask from the ConfigDataIdObject...
            long oid = cfgId.getOID();
            long cid = cfgId.getUID();

            // make sure otask was set...
            if (oid != -1L) {

                // if there is a valid ctask, then we're removing a config
                // data object from the collection...
                if (cid != -1L && cid != 0L) {
                    rc = removeConfigData(oid, cid);
                }

                // there is no valid ctask, then we're removing a config
                // data record...
                else {
                    rc = removeConfigRecord(oid);
                }
            }
            else {
                TWGRas.error(268435456L, "ConfigDataStore.deleteConfigData: was passed an invalid key");
            }
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.deleteConfigData: returning rc="+rc);
        }

        return rc;
    }

    /**
     * This method is used to determine whether the given
     * RuleBaseInfo exists in any of the configuration data
     * objects held by the collection managed by this
     * instance
     *
     * @param rbInfo the RuleBaseInfo to be looked for
     * @return the LongValueSet of task ids to which the
     *         RuleBaseInfo is bound
     */
    public synchronized LongValueSet hasRuleBaseInfo(RuleBaseInfo rbInfo)
    {
        LongValueSet matches = new LongValueSet();
        LongSortSet records = null;
        ConfigDataRecord cfgRec = null;

        // the RulesEngineConfigData object...
        RulesEngineConfigData cfgData = null;
        RuleBaseInfo rbi = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.hasRuleBaseInfo");
        }

        // as long as we were given a non-null param...
        if (rbInfo != null) {

            // Open the persistent data store for this class and enumerate
            // the records contained within...
            records = enumConfigRecords();

            if (records != null && records.Length() > 0) {

                if (TWGRas.isDebugEnabledH(268435456L)) {
                    TWGRas.debugH(268435456L, "ConfigDataStore.hasRuleBaseInfo: comparing rbInfo="+rbInfo.toString());
                }

                for (int i=0; i<records.Length(); i++) {

                    // extract the ConfigDataRecord object from the collection...
                    cfgRec = (ConfigDataRecord)records.GetObject(i);

                    // request the collection of config data objects...
                    LongKeyTable recs = cfgRec.getRecords();

                    Enumeration e = recs.GetObjects();

                    // step through this collection and see if the given
                    // rulebase info is present...
                    while (e.hasMoreElements()) {

                        // extract the current config data object...
                        cfgData = (RulesEngineConfigData)e.nextElement();

                        // extract the rulebase info from the object...
                        if (cfgData != null) {
                            // rbi and name keep their value from earlier iterations. If an entry
                            // is null, the previous object's value is compared again.
                            rbi = cfgData.getRuleBaseInfo();
                        }

                        // compare the rulebase info with the one given...
                        if (rbi != null && rbi.equals(rbInfo)) {

                            // extract the original monitor task id from which
                            // the config data came...
                            matches.InsertValue(cfgData.getOID());

                            if (TWGRas.isDebugEnabled(268435456L)) {
                                TWGRas.debug(268435456L, "ConfigDataStore.hasRuleBaseInfo: found matching RuleBaseInfo for oid="+cfgData.getOID());
                            }
                        }
                    }
               }
            }
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.hasRuleBaseInfo");
        }

        return matches;
    }

    /**
     * This method is used to determine whether the given
     * task name exists in any of the configuration data
     * objects held by the collection managed by this
     * instance
     *
     * @param taskName the name of the task to be looked for
     * @return a collection of task identifiers for which
     *         the task name has been found
     */
    public synchronized LongValueSet hasTaskName(String taskName)
    {
        LongValueSet matches = new LongValueSet(1);

        // the keys of the configuration records
        LongValueSet keys = null;

        // a reference to the ConfigDataRecord object...
        ConfigDataRecord cfgRecord = null;

        // the RulesEngineConfigData object...
        RulesEngineConfigData cfgData = null;

        // the subtask name...
        String name = null;

        // the current key
        long key = -1L;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.hasTaskName");
        }

        // as long as we were given a non-null param...
        if (taskName != null) {

            // get a copy of the keys of the records in the data store...
            keys = getConfigKeys();

            if (keys != null && keys.Length() > 0) {

                if (TWGRas.isDebugEnabledH(268435456L)) {
                    TWGRas.debugH(268435456L, "ConfigDataStore.hasTaskName: comparing records for taskName="+taskName);
                }

                for (int i=0; i<keys.Length(); i++) {

                    // extract the record key from the list
                    key = keys.GetValue(i);

                    // load the ConfigDataRecord object from the data store...
                    cfgRecord = loadConfigRecord(key);

                    // A key that is cached but missing or unreadable in the file yields null here
                    // and is skipped.
                    if (cfgRecord != null) {

                        // request the collection of config data objects...
                        LongKeyTable recs = cfgRecord.getRecords();

                        Enumeration e = recs.GetObjects();

                        // step through this collection and see if the given
                        // subtask name is present...
                        while (e.hasMoreElements()) {

                            // extract the current config data object...
                            cfgData = (RulesEngineConfigData)e.nextElement();

                            // extract the subtask name from the object...
                            if (cfgData != null) {
                                name = cfgData.getSubtaskName();
                            }

                            // compare the subtask name with the one given...
                            if (name != null && taskName.equals(name)) {

                                // record the key of the matching record...
                                matches.InsertValue(key);

                                if (TWGRas.isDebugEnabled(268435456L)) {
                                    TWGRas.debug(268435456L, "ConfigDataStore.hasTaskName: found matching TaskName for key="+key);
                                }
                            }
                        }
                    }
               }

                cfgRecord = null;
                cfgData = null;
                name = null;
            }
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.hasTaskName");
        }

        return matches;
    }

    /**
     * This method reads all of the records stored in the datastore file,
     * removes any records that could not be read, and returns the set of
     * configuration data records
     *
     * @return a reference to the LongSortSet object containing the
     *         configuration data records
     */
    private LongSortSet enumConfigRecords()
    {
        DataStore cfgStore = null;
        LongSortSet set = new LongSortSet();
        ConfigRecords configRecords = null;
        long[] badKeys = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.enumConfigRecords");
        }

        cfgStore = openDataStore();

        if (cfgStore != null) {
            try {
                // A store that has just been created holds no records, so the enumeration is
                // skipped and the empty set built above is returned.
                if (!cfgStore.isNew()) {

                    configRecords = new ConfigRecords();

                    cfgStore.enumerate(configRecords);

                    // Get the bad keys and the set of configuration data record from the configRecords object.
                    badKeys = configRecords.getBadElementKeys();
                    set = configRecords.getRecordSet();
                }

                // The store is closed here only on the normal path. When an exception is caught,
                // the handle is left for the caller to drop, and the method still returns whatever
                // set it holds.
                closeDataStore(cfgStore);
                cfgStore = null;
            }
            catch (DataStoreException dsx) {
                TWGRas.error(268435456L, "ConfigDataStore.enumConfigRecords: caught DataStoreException="+dsx);
            }
            catch (Exception e) {
                TWGRas.error(268435456L, "ConfigDataStore.enumConfigRecords: caught Exception="+e);
            }
        }

        // now that the enumeration is complete, we can delete any bad records
        if (badKeys != null && badKeys.length > 0) {
            // Bad records are removed only after enumerate() has returned and the store has been
            // closed. Each removeConfigRecord call opens the store again, so it must not run while
            // this method's handle is still open.
            for (int i=0; i<badKeys.length; i++) {
                removeConfigRecord(badKeys[i]);
            }
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.enumConfigRecords: returning number of records = "+set.Length());
        }

        return set;
    }

    /**
     * This method is used to retrieve a ConfigDataRecord
     * object from the persistent data store
     *
     * @param key the unique identifier for the object to be
     *        loaded
     * @return a reference to the ConfigDataRecord object
     */
    private ConfigDataRecord loadConfigRecord(long key)
    {
        DataStore cfgStore = null;
        ConfigDataRecord cfgRecord = null;
        byte[] buf = null;
        IntelByteBuffer iBuf = null;
        int size = 0;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.loadConfigRecord");
        }

        // the key value must be valid!
        if (key == -1L) {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigRecord: passed an invalid key");
            }
            return cfgRecord;
        }

        // open the DataStore...
        cfgStore = openDataStore();

        if (cfgStore != null)
        {
            try
            {
                // as long as we're not dealing with a new datastore...
                if (!cfgStore.isNew())
                {

                    // make sure the key exists, then extract the configuration
                    // record from the data store and pass to the
                    // ConfigDataRecord method to extract...
                    if (cfgStore.exists(key))
                    {
                        size = cfgStore.length(key);

                        // A stored length of zero or less is logged, and the method returns null
                        // instead of building a record.
                        if (size > 0)
                        {
                            buf = new byte[size];
                            // The whole record is read in one call, using the length the store
                            // reports for this key.
                            cfgStore.read(key, buf, buf.length);

                            iBuf = new IntelByteBuffer(buf);

                            // instantiate the config data record
                            // returned from the data store...
                            cfgRecord = new ConfigDataRecord(iBuf);

                            buf = null;
                            iBuf = null;
                        }
                        else
                        {
                            TWGRas.error(268435456L, "ConfigDataStore.loadConfigRecord: record size was <= 0");
                        }
                    }
                    else
                    {
                        if (TWGRas.isDebugEnabledH(268435456L))
                        {
                            TWGRas.debugH(268435456L, "ConfigDataStore.loadConfigRecord: could not find the record, returning null");
                        }
                    }
                }
                closeDataStore(cfgStore);
                cfgStore = null;
            }
            catch (DataStoreException dsx)
            {
                TWGRas.error(268435456L, "ConfigDataStore.loadConfigRecord: caught DataStoreException="+dsx);
            }
            catch (Exception e)
            {
                TWGRas.error(268435456L, "ConfigDataStore.loadConfigRecord: caught Exception="+e);
            }
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            if (cfgRecord != null) {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigRecord: returning cfgRecord="+cfgRecord.toString());
            }
            else {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigData: returning cfgRecord=null");
            }
        }

        return cfgRecord;
    }

    /**
     * This method is used to retrieve a RulesEngineConfigData
     * object from the persistent data store
     *
     * @param key the unique id for the configuration data
     *        record to be loaded
     * @param cid the unique id for the steplet or subtask
     *        whose configuration data is being loaded
     * @return a reference to the RulesEngineConfigData
     *         object
     */
    private RulesEngineConfigData loadConfigData(long key, long cid)
    {
        DataStore cfgStore = null;
        ConfigDataRecord cfgRecord = null;
        RulesEngineConfigData cfgData = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.loadConfigData");
        }

        // the key value must be valid!
        if (key == -1L) {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigData: passed an invalid key");
            }
            return cfgData;
        }

        // get the config data record associated with the key. If we find
        // one, then extract the config data object associated with the
        // specified ctask...
        cfgRecord = loadConfigRecord(key);

        if (cfgRecord != null) {

            // extract the configuration data object for the specific
            // ctask identifier...
            cfgData = cfgRecord.getConfigData(cid);
        }
        else {
            if (TWGRas.isDebugEnabledH(268435456L)) {
                TWGRas.debugH(268435456L, "ConfigDataStore.loadConfigData: could not find the config record");
            }
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            if (cfgData != null) {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigData: returning cfgData="+cfgData.toString());
            }
            else {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigData: returning cfgData=null");
            }
        }

        return cfgData;
    }

    /**
     * This method is used to retrieve a RulesEngineConfigData
     * object from the persistent data store
     *
     * @param key the unique id for the configuration data
     *        record to be loaded
     * @param taskName the name of the monitor to which the
     *        configuration data is bound
     * @return a reference to the RulesEngineConfigData
     *         object
     */
    private RulesEngineConfigData loadConfigData(long key, String taskName)
    {
        DataStore cfgStore = null;
        ConfigDataRecord cfgRecord = null;
        RulesEngineConfigData cfgData = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.loadConfigData");
        }

        // the key value and taskName must be valid
        if (key == -1L || taskName == null) {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigData: passed an invalid parameter");
            }
            return cfgData;
        }

        // get the config data record associated with the key. If we find
        // one, then extract the config data object associated with the
        // specified taskName...
        cfgRecord = loadConfigRecord(key);

        if (cfgRecord != null) {

            // extract the configuration data object for the specific
            // task identifier...
            cfgData = cfgRecord.getConfigData(taskName);
        }
        else {
            if (TWGRas.isDebugEnabledH(268435456L)) {
                TWGRas.debugH(268435456L, "ConfigDataStore.loadConfigData: could not find the config record");
            }
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            if (cfgData != null) {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigData: returning cfgData="+cfgData.toString());
            }
            else {
                TWGRas.exit(268435456L, "ConfigDataStore.loadConfigData: returning cfgData=null");
            }
        }

        return cfgData;
    }

    /**
     * This method is used to update a particular configuration
     * data record to the persistent data store
     *
     * @param key the unique ID for the object to be saved
     * @param cfgData reference to the object that is to be saved
     * @return an integer indicating success or failure of the
     *         method
     */
    private int saveConfigData(long key, RulesEngineConfigData cfgData)
    {
        int rc = 0;
        ConfigDataRecord cfgRec = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.saveConfigData");
        }

        // validate the parameters that were passed in...
        if (cfgData == null) {
            TWGRas.error(268435456L, "ConfigDataStore.saveConfigData: passed an invalid parameter");
            return 3;
        }

        // retrieve the existing config record for this key, if any...
        cfgRec = loadConfigRecord(key);

        // we didn't get a reference to the cfg record, so create
        // a new one
        if (cfgRec == null) {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L, "ConfigDataStore.saveConfigData: creating new config record");
            }

            // instantiate a new ConfigDataRecord...
            cfgRec = new ConfigDataRecord();
        }

        // append this configuration data object to the ConfigDataRecord
        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "ConfigDataStore.saveConfigData: updating config record");
        }
        cfgRec.updateRecord(cfgData);

        // write this ConfigDataRecord to the persistent data store...
        rc = saveConfigRecord(key, cfgRec);

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.saveConfigData: returning rc="+rc);
        }

        return rc;
    }

    /**
     * This method is used to update a particular configuration data
     * record to the persistent data store
     *
     * @param key the unique id of the configuration record
     * @param cfgRec the ConfigDataRecord object that needs to be
     *        updated to the persistent data store
     * @return an integer indicating success or failure of the
     *         method
     */
    private int saveConfigRecord(long key, ConfigDataRecord cfgRec)
    {
        int rc = 0;
        DataStore cfgStore = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.saveConfigRecord");
        }

        // validate the parameters that were passed in...
        if (cfgRec == null) {
            TWGRas.error(268435456L, "ConfigDataStore.saveConfigRecord: passed an invalid cfgRec");
            return 3;
        }

        cfgStore = openDataStore();

        if (cfgStore != null) {
            try {
                // write the record to the data store
                if (TWGRas.isDebugEnabled(268435456L)) {
                    TWGRas.debug(268435456L, "ConfigDataStore.saveConfigRecord: saving configuration data for key="+key);
                }


                IntelByteBuffer iBuf = cfgRec.getIntelByteBuffer();

                cfgStore.addUpdate(key, iBuf.GetBuffer(), iBuf.GetBuffer().length);

                // The cached key set is updated only after addUpdate succeeds. Because it is a
                // set, saving the same key twice leaves one entry.
                recordKeys.InsertValue(key);

                closeDataStore(cfgStore);
                cfgStore = null;
                iBuf = null;
            }
            catch (DataStoreException dsx) {
                TWGRas.error(268435456L, "ConfigDataStore.saveConfigRecord: caught DataStoreException!", dsx);
                rc = 1;
            }
            catch (Exception e) {
                TWGRas.error(268435456L, "ConfigDataStore.saveConfigRecord: caught Exception!", e);
                rc = 1;
            }
        }
        else {
            // The store could not be opened, so nothing was written and the cached key set is
            // unchanged.
            rc = 1;
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.saveConfigRecord");
        }

        return rc;
    }

    /**
     * This method is used to remove a particular ctask's
     * configuration data from the persistent data store
     *
     * @param key the unique id of the configuration record from
     *        which a specific ctask is being removed
     * @param cid the unique id of the ctask to be removed
     * @return an integer indicating success or failure of the
     *         method
     */
    private int removeConfigData(long key, long cid)
    {
        int rc = 0;
        ConfigDataRecord cfgRec = null;
        RulesEngineConfigData cfgData = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.removeConfigData");
        }

        // validate the parameters that were passed in...
        if (key == -1L) {
            TWGRas.error(268435456L, "ConfigDataStore.removeConfigData: passed an invalid key");
            return 3;
        }

        // first retrieve the configuration data record for the
        // specified oid...
        cfgRec = loadConfigRecord(key);

        if (cfgRec != null) {

            // now retrieve the specific config data object for
            // the specified ctask...
            cfgData = cfgRec.getConfigData(cid);

            if (cfgData != null) {

                // remove this from the record
                cfgRec.removeRecord(cfgData);

                // see if there are any records left?
                long[] recs = cfgRec.getRecordIds();

                // if the resulting record list is empty, then we can delete
                // this configuration record from the persistent data store...
                if (recs == null || recs.length == 0) {

                    // delete the configuration record from the persistent data
                    // store
                    rc = removeConfigRecord(key);
                }

                // otherwise update the remaining record in the
                // persistent data store...
                else {
                    rc = saveConfigRecord(key, cfgRec);
                }
            }
            else {
                if (TWGRas.isDebugEnabled(268435456L)) {
                    TWGRas.debug(268435456L, "ConfigDataStore.removeConfigData: could not find the ConfigData for cid="+cid);
                }
                rc = 3;
            }
        }
        else {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L, "ConfigDataStore.removeConfigData: could not find the ConfigRecord for oid="+key);
            }
            rc = 3;
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.removeConfigData: returning rc="+rc);
        }

        return rc;
    }

    /**
     * This method is used to delete the data associated with
     * a particular key from the persistent data store
     *
     * @param key the unique id of the configuration record to
     *        be removed
     * @return an integer indicating success or failure of the
     *         method
     */
    private int removeConfigRecord(long key)
    {
        DataStore cfgStore = null;
        int rc = 0;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.removeConfigRecord: passed key="+key);
        }

        // Zero is rejected as a key here, although other entry points accept it.
        // removeConfigRecord therefore returns 3 for key 0.
        if (key == -1L || key == 0L) {
            TWGRas.error(268435456L, "ConfigDataStore.removeConfigRecord: passed an invalid key");
            return 3;
        }

        // open the DataStore...
        cfgStore = openDataStore();

        if (cfgStore != null) {

            try {

                if (TWGRas.isDebugEnabledH(268435456L)) {
                    TWGRas.debugH(268435456L, "ConfigDataStore.removeConfigRecord: removing configuration record for key="+key);
                }

                // Remove the data...
                if (cfgStore.exists(key)) {
                    cfgStore.remove(key);
                }

                // The key is removed from the cache even when the file held no record for it. This
                // keeps recordKeys in step with the file.
                recordKeys.RemoveValue(key);

                closeDataStore(cfgStore);
                cfgStore = null;
            }
            catch (DataStoreException dsx) {
                TWGRas.error(268435456L, "ConfigDataStore.removeConfigRecord: caught DataStoreException="+dsx);
                rc = 1;
            }
            catch (Exception e) {
                TWGRas.error(268435456L, "ConfigDataStore.removeConfigRecord: caught Exception="+e);
                rc = 1;
            }
        }
        else {
            rc = 1;
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.removeConfigData: returning rc="+rc);
        }
        return rc;
    }

    /**
     * This method reads the keys of the records stored in the datastore file
     * and records whether the datastore is new
     *
     * @return a reference to the LongValueSet object containing the
     *         records keys
     */
    private LongValueSet getDataStoreKeys()
    {
        LongValueSet keySet = null;
        DataStore cfgStore = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.getRecordKeys");
        }

        cfgStore = openDataStore();

        if (cfgStore != null) {

            // initialStart is set only here, from whether the store was just created. When the
            // open fails it stays false, and keySet falls back to an empty set.
            initialStart = cfgStore.isNew();

            // as long as this is not a new datastore...
            if (!initialStart) {
                keySet = cfgStore.getKeySet();
            }

            closeDataStore(cfgStore);

            cfgStore = null;
        }

        // create an empty set if there was an error etc..
        if (keySet == null) {
            // Callers can rely on a non-null set. It is empty both on a first start and when the
            // store could not be opened.
            keySet = new LongValueSet(0);
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.getRecordKeys: returning keySet="+keySet.toString());
        }

        return keySet;
    }

    /**
     * This method is used to open a configuration data store
     *
     * @return a reference to the open persistent data store
     */
    private DataStore openDataStore()
    {
        DataStore cfgStore = null;
        String fname = null;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.openDataStore");
        }

        // create the file name...
        fname = dataPath+filename;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "ConfigDataStore.openDataStore: opening filename="+fname);
        }

        try {
            // Every operation opens and closes its own DataStore handle, so no file handle is held
            // between calls. The file path is dataPath and filename joined with nothing between
            // them, so dataPath must end with its own separator.
            cfgStore = new DataStore(fname, signature, true, false);
        }
        catch (DataStoreException dsx) {
            TWGRas.error(268435456L, "ConfigDataStore.openDataStore: caught DataStoreException="+dsx);
            cfgStore = null;
        }
        catch (Exception e) {
            TWGRas.error(268435456L, "ConfigDataStore.openDataStore: caught Exception="+e);
            cfgStore = null;
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            if (cfgStore != null) {
                TWGRas.exit(268435456L, "ConfigDataStore.openDataStore: returning cfgStore="+cfgStore.toString());
            }
            else {
                TWGRas.exit(268435456L, "ConfigDataStore.openDataStore: returning cfgStore=null");
            }
        }

        return cfgStore;
    }

    /**
     * This method is used to close a configuration data store
     *
     * @param cfgStore a reference to the configuration data store
     *        to be closed
     * @return a boolean indicating success or failure of the method
     */
    private boolean closeDataStore(DataStore cfgStore)
    {
        // This returns false only when close() throws. A null handle counts as already closed.
        boolean brc = true;

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.entry(268435456L, "ConfigDataStore.closeDataStore");
        }

        if (cfgStore == null) {
            return brc;
        }

        try {
            cfgStore.close();
            cfgStore = null;
        }
        catch (DataStoreException dsx) {
            TWGRas.error(268435456L, "ConfigDataStore.closeDataStore: caught DataStoreException="+dsx);
            brc = false;
        }
        catch (Exception e) {
            TWGRas.error(268435456L, "ConfigDataStore.closeDataStore: caught Exception="+e);
            brc = false;
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.exit(268435456L, "ConfigDataStore.closeDataStore");
        }

        return brc;
    }

    /**
     * Private class used to enumerate the records in the DataStore file.
     */
    private class ConfigRecords implements DataStoreEnumeration
    {
        /**
         * This field keeps track of the set of records found in the data store
         */
        private LongSortSet records = new LongSortSet();

        /**
         * This field keeps track of any data store records that could not
         * be read. Objects read for keys in this field should be deleted.
         */
        private LongValueSet badElementKeys = new LongValueSet();

        /**
         * This method is called by the data store reader for each element
         * that is found in the data store.
         *
         * @param key the key of the data store element
         * @param data the byte array or data of the data store element
         * @param length the actual length of the byte array or data
         */
        public void element(long key, byte[] data, int length)
        {
            // validate the length passed in and the data returned...
            if (data == null || data.length < 8) {
                // A payload shorter than 8 bytes is taken as unreadable, and its key is queued for
                // deletion once enumeration ends.
                TWGRas.error(268435456L, "ConfigDataStore$ConfigRecords.element: Error restoring an object from persistent storage. Object will be discarded. key="+key);
                badElementKeys.InsertValue(key);
            }

            if (TWGRas.isDebugEnabledH(268435456L)) {
                TWGRas.debugH(268435456L, "ConfigDataStore$ConfigRecords: Restoring an object from key="+key+", Real Size="+data.length+", Reported Size="+length);
            }

            try {

                // instantiate an IntelByteBuffer...
                IntelByteBuffer dataBuf = new IntelByteBuffer(data);

                // instantiate a new ConfigDataRecord object using the data
                // buffer...
                ConfigDataRecord cfgRec = new ConfigDataRecord(dataBuf);

                // insert the ConfigDataRecord into the LongSortSet...
                records.InsertValue(key, cfgRec);

                dataBuf = null;

                if (TWGRas.isDebugEnabledH(268435456L)) {
                    TWGRas.debugH(268435456L, "ConfigDataStore$ConfigRecords: Restored cfgRec="+cfgRec.toString());
                }
            }
            catch (Exception e) {
                TWGRas.error(268435456L, "ConfigDataStore$ConfigRecords.element: caught Exception="+e);
                // Any failure to rebuild a record, not only a short payload, marks the key as bad.
                // enumConfigRecords then removes that key from the file and from recordKeys.
                badElementKeys.InsertValue(key);
            }
        }

        /**
         * This method is used to get the keys for the data store records whose contents could not be read so
         * that they can be deleted by the caller.
         *
         * @return a long array containing the keys of the bad data store records.
         */
        public long[] getBadElementKeys()
        {
            return badElementKeys.GetValues();
        }

        /**
         * This method is used to get the keys for all of the data store
         * records.
         *
         * @return a long array containing the data store record keys
         */
        public long[] getKeys()
        {
            return records.GetValues();
        }

        /**
         * This method is used to get the set of config data records
         *
         * @return a reference to the set of config data records
         */
        public LongSortSet getRecordSet()
        {
            return records;
        }

        /**
         * This method is used to get a reference to the ConfigDataRecord
         * object specified by the given key
         *
         * @param key The key for the object in the collection that is to be
         *            searched for
         *
         * @return a reference to the ConfigDataRecord object
         */
        public ConfigDataRecord getConfigRecord(long key)
        {
            ConfigDataRecord cfgRec = null;

            try {
                // If Find does not locate the key, the resulting exception is caught and the
                // method returns null.
                cfgRec = (ConfigDataRecord)records.GetObject(records.Find(key));
            }
            catch (Exception e) {
                TWGRas.error(268435456L, "ConfigDataStore$ConfigRecords: could not find object for key="+key);
                TWGRas.error(268435456L, "ConfigDataStore$ConfigRecords.getKey: caught Exception="+e);
            }

            return cfgRec;
        }
    }
}
