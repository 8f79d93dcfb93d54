/*
 * Persists, for each managed object ID, a map from task name to an array of provider object IDs
 * issued by PowerProviderPO. getTaskProviders for a managed object creates an empty map when none
 * exists, then resolves each stored ID to a live PowerProvider through
 * PowerProviderPO.getPowerProvider. IDs without a live provider are pruned from the stored array;
 * when none remain the entry is set to null and the task is removed from the managed object.
 * validateProviders runs the same pruning over every object and task, each change to the table is
 * followed by saveIt, and restoreData hands the restored instance to
 * PowerMgmtService.setTaskProviders.
 */
package com.ibm.sysmgt.powerapiserver;

import com.ibm.sysmgt.powerapi.PowerException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PowerTaskProviders extends TWGPersistentObject {
    /**
     * Key: managed object ID; value: Map from task name to long[] of provider object IDs, or to
     * null once all providers were pruned.
     */
    private LongKeyTable moTaskProviders;

    private static final String CLASS_NAME
        = "com.ibm.sysmgt.powerapiserver.PowerTaskProviders";

    /**
     * Unlike the String constructor, this one does not save.
     */
    public PowerTaskProviders() {
        super();

        if (TWGRas.isTracePOWER_API) {
            TWGRas.entryExit(274877906944L,"PowerTaskProviders()");
        }

        moTaskProviders = new LongKeyTable();
    }

    /**
     * The argument is used only in the trace message.
     */
    public PowerTaskProviders(String arg) {
        super();

        if (TWGRas.isTracePOWER_API) {
            TWGRas.entryExit(274877906944L,"PowerTaskProviders("+arg+")");
        }

        moTaskProviders = new LongKeyTable();

        saveIt();
    }

    public void clearTaskProviderMap(long objectID) {
        moTaskProviders.RemoveObject(objectID);

        saveIt();
    }

    public Map initTaskProviderMap(long objectID) {
        Map taskProviderMap = new HashMap();

        // Replaces any map already stored for this ID.
        moTaskProviders.InsertObject(objectID, taskProviderMap);

        saveIt();

        return taskProviderMap;
    }

    public Map getTaskProviderMap(long objectID) {
        Map taskProviderMap = null;

        // Null when no map was ever created for this object.
        taskProviderMap = (Map)moTaskProviders.FindObject(objectID);

        return taskProviderMap;
    }

    public void validateProviders() {
        Map taskProviderMap = null;
        Enumeration providerIDEnum = null;
        Iterator keyIter = null;

        long objectID;
        String task;

        providerIDEnum = moTaskProviders.GetKeys();
        while (providerIDEnum.hasMoreElements()) {
            objectID = ((Long)providerIDEnum.nextElement()).longValue();
            taskProviderMap = (Map)moTaskProviders.FindObject(objectID);
            if (taskProviderMap == null) {
                continue;
            }
            keyIter = taskProviderMap.keySet().iterator();
            while (keyIter.hasNext()) {
                task = (String)keyIter.next();
                try {
                    // Called only for its pruning side effect; a failure is logged per task so the
                    // remaining tasks are still checked.
                    getTaskProviders(objectID, taskProviderMap, task);
                }
                catch (Exception e) {
                    TWGRas.error(274877906944L,
                        "PowerTaskProviders.validateProviders()",e);
                }
            }
        }
    }

    private Collection getTaskProviders
        (long objectID, Map taskProviderMap, String task)
        throws PowerException {

        Collection taskProviders = new ArrayList();

        long[] provIDs = null;
        PowerProvider powerProvider = null;
        ArrayList updateList = null;
        long[] list = null;

        // Null when the task was never recorded or was fully pruned earlier.
        provIDs = (long[])taskProviderMap.get(task);
        if (provIDs == null) {
            // there are no providers for this task
            return taskProviders;
        }

        updateList = new ArrayList();

        for (int i = 0; i < provIDs.length; i++) {
            long provID = provIDs[i];
            // Null when the provider was not registered in this run, for example a restored record
            // whose transient provider was never reattached.
            powerProvider = PowerProviderPO.getPowerProvider(provID);

            if (powerProvider != null) {
                updateList.add(new Long(provID));
                taskProviders.add(powerProvider);
            }
        }

        // Example: stored IDs {7, 9} with only 9 live give updateList [9], so {9} is stored; if
        // neither is live the entry becomes null and the task is detached.
        if (updateList.size() != provIDs.length) {
            try {
                if (updateList.size() == 0) {
                    // there are no providers for this task
                    taskProviderMap.put(task, null);

                    TWGManagedObject managedObject = TWGManagedObject
                        .getManagedObjectByID((int)objectID);
                    if (managedObject != null) {
                        TWGTask twgTask = TWGTask.getTask(task);
                        if (twgTask != null) {
                            // remove TWGTask from ManagedObject
                            managedObject.removeTask(twgTask);

                            managedObject.save();
                        }
                    }
                }
                else {
                    list = new long[updateList.size()];
                    for (int x=0;x<list.length;x++) {
                        list[x] = ((Long)updateList.get(x)).longValue();
                    }

                    taskProviderMap.put(task, list);
                }
            }
            catch (Exception e) {
                // Only the message of the cause is carried into the PowerException.
                throw new PowerException(
                    "PowerTaskProviders.getTaskProviders() "
                        +e.getMessage());
            }
            finally {
                // Saves even when updating the managed object failed, since the map was already
                // changed.
                saveIt();
            }
        }

        return taskProviders;
    }

    public Collection getTaskProviders
        (TWGManagedObject managedObject, String task)
        throws PowerException, InvalidObjectIDException {

        Map taskProviderMap = null;

        taskProviderMap =
            (Map)moTaskProviders.FindObject(managedObject.ObjectID());
        // Creates and saves an empty map on first use, so an unknown task yields an empty
        // collection.
        if (taskProviderMap == null) {
            taskProviderMap = initTaskProviderMap(managedObject.ObjectID());
        }

        return getTaskProviders
            (managedObject.ObjectID(), taskProviderMap, task);
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary)
        throws TWGPersistentObjectSaveException {

        if (TWGRas.isTracePOWER_API) {
            TWGRas.entry(274877906944L,
                "PowerTaskProviders.saveData()");
        }

        try {
            // The whole table, including every nested map and array, is stored as one compressed
            // object under this class's name.
            byte[] objbuff = Command.CompressObject(moTaskProviders);
            dictionary.put(CLASS_NAME, objbuff);

            super.saveData(dictionary);
        }
        catch(Exception e) {
            TWGRas.error(274877906944L,
                "PowerTaskProviders.saveData()",e);
        }
    }

    protected void restoreData
        (TWGPersistentObjectDictionary dictionary,
         boolean resolveObjectReferences)
        throws TWGPersistentObjectRestoreException {

        if (TWGRas.isTracePOWER_API) {
            TWGRas.entry(274877906944L,
                "PowerTaskProviders.restoreData()");
        }

        try {
            super.restoreData(dictionary, resolveObjectReferences);

            // Only the first restore pass reads the data; the second pass does nothing here.
            if (!resolveObjectReferences) {
                byte[] buff = dictionary.get(CLASS_NAME);
                if (buff == null) {
                    throw new TWGPersistentObjectRestoreException
                        ("no moTaskProviders data");
                }

                LongKeyTable moTaskProviders = null;
                try {
                    moTaskProviders = (LongKeyTable)
                        Command.DecompressObject(buff);
                    if (moTaskProviders == null) {
                        throw new TWGPersistentObjectRestoreException
                            ("moTaskProviders is null");
                    }
                }
                catch (InvalidClassException ice) {
                    // stored table has an incompatible class - start with
                    //   an empty one
                    moTaskProviders = new LongKeyTable();
                }

                this.moTaskProviders = moTaskProviders;

                // Hands the restored instance to the service so later lookups use this table.
                PowerMgmtService.setTaskProviders(this);
            }
        }
        catch(Exception e) {
            TWGRas.error(274877906944L,"PowerTaskProviders.restoreData()",
                e);
        }
    }

    /**
     * Save failures are logged rather than thrown.
     */
    private void saveIt() {
        try {
            setSaveRequired();
            save();
        }
        catch(TWGPersistentObjectSaveException e) {
            TWGRas.error(274877906944L, "PowerTaskProviders.saveIt()",e);
        }
    }
}
