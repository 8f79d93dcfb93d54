/*
 * Keeps a persisted record for each registered power provider, keyed by a task ID joined with the
 * provider's class name, together with a string weight. registerProvider builds that key, and
 * getProviderPO either updates the weight of an existing record or creates and saves a new one.
 * Construction, and the second pass of restoreData, add the record to three static registries: a
 * key-to-record map, an object-ID table and a set of task IDs. The live PowerProvider is transient
 * and only registerProvider attaches it, so records restored from storage have none until
 * registered again; getRegisteredTaskProviders skips such records and getPowerProvider returns
 * null for them.
 */
package com.ibm.sysmgt.powerapiserver;

import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;

import java.io.InvalidClassException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PowerProviderPO extends TWGPersistentObject {
    /**
     * The only state this class persists itself; saveData rebuilds it as "weight|provIDStr" before
     * each save.
     */
    private String persistentString;
    
    /**
     * Static registries shared by all records, filled by the constructor and by the
     * resolve-references pass of restoreData.
     */
    private static Map providerMap = new HashMap();
    private static LongKeyTable providers = new LongKeyTable();
    private static Set allTasks = new HashSet();
    
    private static final String CLASS_NAME 
        = "com.ibm.sysmgt.powerapiserver.PowerProviderPO";
    
    /**
     * Transient values parsed from persistentString by setData.
     */
    private transient String weight = null;
    private transient String provIDStr = null;
    private transient String taskID = null;
    private transient PowerProvider powerProvider = null;
    
    public PowerProviderPO() {
        super();
    }
    
    public PowerProviderPO(String persistentString) {
        super();
        
        this.persistentString = persistentString;
        
        // Must run before saveIt and the registry inserts: provIDStr and taskID come only from
        // here, and saveData rebuilds persistentString from weight and provIDStr.
        setData();
        
        powerProvider = null;
        
        saveIt();
 
        providerMap.put(provIDStr, this);
        providers.InsertObject(ObjectID(), this);
        allTasks.add(getTaskID());
    }
    
    // persistentString has the form "weight|taskID|providerClassName"
    void setData() {
        // Example: "5|taskA|com.x.Prov" gives weight "5", provIDStr "taskA|com.x.Prov" and,
        // through lastIndexOf, taskID "taskA". Without any "|" all three fields stay null.
        int idx = persistentString.indexOf("|");
        if (idx != -1) {
            weight = persistentString.substring(0,idx);
            provIDStr = persistentString.substring(idx+1);
            idx = provIDStr.lastIndexOf("|");
            if (idx != -1) {
                taskID = provIDStr.substring(0,idx);
            }
        }
    }
    
    String getProvIDStr() {return provIDStr;}
    String getTaskID() {return taskID;}
    String getWeight() {return weight;}
    void setWeight(String weight) {
        this.weight = weight;
        saveIt();
    }
    
    /**
     * Returns 0 instead of throwing when the superclass cannot supply an ID.
     */
    public long ObjectID() {
        long objectID = 0;
        try {
            objectID = super.ObjectID();
        }
        catch(Exception ignore) {}
        return objectID;
    }
    
    PowerProvider getPowerProvider() {return powerProvider;}
    void setPowerProvider(PowerProvider powerProvider) {
        this.powerProvider = powerProvider;
    }
    
    static PowerProviderPO getProviderPO(String provIDStr, String weight) {
        PowerProviderPO providerPO;
        if (providerMap.containsKey(provIDStr)) {
            providerPO = (PowerProviderPO)providerMap.get(provIDStr);
            // Weights are compared as strings, and setWeight saves only when the value actually
            // changes.
            if (!providerPO.getWeight().equals(weight)) {
                providerPO.setWeight(weight);
            }
        }
        else {
            // The constructor expects the weight first, so "3" and "taskA|com.x.Prov" become
            // "3|taskA|com.x.Prov".
            providerPO = new PowerProviderPO(weight+"|"+provIDStr);
        }

        return providerPO;
    }
    
    public static void registerProvider(
        String taskID, PowerProvider powerProvider, int weight) {
        
        // Example: task "taskA" with a provider of class com.x.Prov gives key "taskA|com.x.Prov",
        // so re-registering the same class for the same task reuses one record.
        String provIDStr = taskID + "|" + powerProvider.getClass().getName();
        String weightStr = weight + "";
        
        PowerProviderPO providerPO = PowerProviderPO.getProviderPO
            (provIDStr, weightStr);

        providerPO.setPowerProvider(powerProvider);
    }

    public static Set getAllTasks() {
        return allTasks;
    }
    
    public static long[] getRegisteredTaskProviders(String taskID) {
        StringSortSet providers = new StringSortSet();
        Set provIDSet = providerMap.keySet();
        Iterator iter = provIDSet.iterator();
        while (iter.hasNext()) {
            String provIDStr = (String)iter.next();
            // Keys are matched by prefix against the task ID.
            if (provIDStr.startsWith(taskID)) {
                PowerProviderPO providerPO = (PowerProviderPO)
                    providerMap.get(provIDStr);
                if (providerPO.getPowerProvider() != null) {
                    // Keys use the weight padded to 16 characters so that string comparison of
                    // keys follows numeric order.
                    providers.InsertValue(padValue(providerPO
                        .getWeight()), providerPO);
                }
            }
        }
        Object[] sorted = providers.GetObjects();
        long[] taskIDs = new long[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            PowerProviderPO providerPO = (PowerProviderPO)sorted[i];
            taskIDs[i] = providerPO.ObjectID();
        }
        
        return taskIDs;
    }
    
    /**
     * Example: "42" becomes "0000000000000042".
     */
    private static String padValue(String in) {
        String out = "0000000000000000";
        int idx = out.length()-in.length();
        return out.substring(0, idx)+in;
    }
    
    public static PowerProvider getPowerProvider(long objectID) {
        PowerProvider powerProvider = null;
        PowerProviderPO providerPO = (PowerProviderPO)
            providers.FindObject(objectID);
        if (providerPO != null) {
            powerProvider = providerPO.getPowerProvider();
        }
        return powerProvider;
    }
    
    protected void saveData(TWGPersistentObjectDictionary dictionary)
        throws TWGPersistentObjectSaveException {

        if (TWGRas.isTracePOWER_API) {
            TWGRas.entryExit(274877906944L, 
                "PowerProviderPO.saveData()");
        }

        persistentString = weight + "|" + provIDStr;
        try {
            byte[] objbuff = Command.CompressObject(persistentString);
            dictionary.put(CLASS_NAME, objbuff);

            super.saveData(dictionary);
        }
        catch(Exception e) {
            TWGRas.error(274877906944L, 
                "PowerProviderPO.saveData()",e);
        }
    }

    protected void restoreData
        (TWGPersistentObjectDictionary dictionary, 
         boolean resolveObjectReferences)
        throws TWGPersistentObjectRestoreException {

        if (TWGRas.isTracePOWER_API) {
            TWGRas.entryExit(274877906944L, 
                "PowerProviderPO.restoreData()");
        }

        try {
            super.restoreData(dictionary, resolveObjectReferences);

            // The framework restores in two passes: without references the stored string is read
            // and parsed, and with references the already parsed record is registered.
            if (!resolveObjectReferences) {
                byte[] buff = dictionary.get(CLASS_NAME); 
                if (buff == null)
                    throw new TWGPersistentObjectRestoreException
                        ("no persistentString data");

                String persistentString = null;
                try {
                    persistentString = (String)Command
                        .DecompressObject(buff);
                    if (persistentString == null)
                        throw new TWGPersistentObjectRestoreException
                            ("persistentString is null");
                }
                catch (InvalidClassException ice) {
                }

                this.persistentString = persistentString;
                setData();
            }
            else {
                providerMap.put(getProvIDStr(), this);
                providers.InsertObject(ObjectID(), this);
                allTasks.add(getTaskID());
            }
        }
        catch(Exception e) {
            TWGRas.error(274877906944L, 
                "PowerProviderPO.restoreData()",e);
        }

    }
    
    /**
     * Marks the object dirty before saving; a save failure is logged, not thrown, so callers carry
     * on with unsaved state.
     */
    private void saveIt() {
        setSaveRequired();
        try {
            save();
        }
        catch(TWGPersistentObjectSaveException e) {
            TWGRas.error(274877906944L, "PowerProviderPO.saveIt()",e);
        }
    }
}
