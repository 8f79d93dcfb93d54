package com.syrerio.twg.snmp;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * The TWGSNMPCompiledMibs.java file contains through the getFileNames method the set of compiled MIB
 * file names contained in the data file snmpcompiledmibs.dat in the data directory.
 * Only the file name of the compiled MIB is placed in this map structure; it is used
 * to determine whether a MIB has been compiled or not.
 *  
 */
public class TWGSNMPCompiledMibs implements DataStoreEnumeration {

    /** MIB Data File Name. */
    public static final String MIBDATA_FILENAME = TWGEnvironment.getDataDirectory() + File.separator
            + "snmpcompiledmibs.dat";

    /** MIB Data file signature. */
    public static final int MIB_DATA_SIG = 0x4FED2395;

    /** Data Store. */
    private static DataStore dataStore;

    /** Map of complied mib file names. */
    private static Map fileNamesMap = Collections.synchronizedMap(new HashMap(137));

    /**
     * Compiled mibs constructor.
     * 
     * @throws DataStoreException
     */
    public TWGSNMPCompiledMibs() throws DataStoreException {
        // The store is static and replaced on each construction, so all instances share the most
        // recently opened file.
        dataStore = new DataStore(MIBDATA_FILENAME, MIB_DATA_SIG, true, false);
    }

    /**
     * Close the datastore.
     */
    public void close() {
        try {
            if (dataStore != null)
                dataStore.close();
        }
        catch (DataStoreException exception) {
            // Close failures are logged with a message that names restore.
            TWGRas.error(
                    4096L,
                    "TWGSNMPCompiledMibs.restore: error loading mib filenames from datastore file "
                            + MIBDATA_FILENAME, exception);
        }
    }

    /**
     * Return the map of all compiled MIB file names from the compiled MIB data store.
     * 
     * @return Map Map of compiled mib file names.
     */
    public Map getFileNames() {
        // Returns the shared, synchronized map itself and not a copy. The map is static, so it is
        // filled once per class load across all instances.
        return fileNamesMap;
    }

    /**
     * Populate the mib file names hash map from the compiled MIB data store.
     */
    public void restore() {
        try {
            // Enumerate the file names in the datastore file and add to hash map.
            dataStore.enumerate(this);
        }
        catch (DataStoreException exception) {
            TWGRas.error(
                    4096L,
                    "TWGSNMPCompiledMibs.restore: error loading mib filenames from datastore file "
                            + MIBDATA_FILENAME, exception);

        }
    }

    /**
     * Add a mib file name to the compiled mibs data store.
     * 
     * @param filename String Mib file name
     */
    public void add(String filename) {
        try {
            // The name is stored using the platform default charset; element decodes it with the
            // same default.
            byte[] barray = filename.getBytes();

            // Only store names that are not yet in the map.
            if (!fileNamesMap.containsKey(filename) && dataStore != null) {
                dataStore.add(barray, barray.length);
                fileNamesMap.put(filename, filename);
            }
        }
        catch (DataStoreException exception) {
        }
    }

    /**
     * Check whether this MIB is already in the compiled MIB data store.
     * 
     * @param filename String MIBT file name
     * @return boolean True mib already compiled
     */
    public static boolean find(String filename) {
        // If the filename does not exist in the map then return false
        if (fileNamesMap.containsKey(filename) == false)
            return false;

        // Looks only at the in-memory map, so names are found only after restore or add has filled
        // it.
        return true;
    }

    /**
     * Enumerational callback method.
     * 
     * @param key Data store key
     * @param data Data store data
     * @param length Data store data length
     */
    public void element(long key, byte[] data, int length) {
        try {
            // Each stored record is cut after the first ".mib", which drops any bytes that follow.
            // A record without ".mib" makes substring throw, and that record is then skipped
            // silently.
            String mibfilenameitem = new String(data);
            int index = mibfilenameitem.indexOf(".mib");
            mibfilenameitem = mibfilenameitem.substring(0, index) + ".mib"; // Add file extension

            // Add this file name to the map of compiled mib file names
            // if it is not already in it.
            if (!fileNamesMap.containsKey(mibfilenameitem)) {
                fileNamesMap.put(mibfilenameitem, mibfilenameitem);
            }
        }
        catch (Exception exception) {
        }
    }
}
