/*
 * Stores the names of the MIB files loaded into the repository in a DataStore file and mirrors
 * them in an in-memory set. The constructor either creates the file with a version record or
 * replays its records through element. element checks the version record and collects every other
 * record as a file name. add writes a name only if the set lacks it. The store and the set are
 * static, so each new instance replaces them for all instances.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.util.HashSet;
import java.util.Set;

/**
 * Used to keep track of which MIB files have been loaded into the MIB repository.
 */
public class LoadedMibs implements DataStoreEnumeration {

    public static final String FILENAME = TWGMIBRepository.MIB_DATA_DIRECTORY_NAME
    + "loadedmibs.dat";
    public static final int SIGNATURE = 1340941206;
    public static final int VERSION = 1;
    public static final int VERSION_KEY = 1;
    private static DataStore dataStore;
    private static Set fileNames;

    /**
     * constructor.
     */
    public LoadedMibs() throws DataStoreException {

        dataStore = new DataStore( FILENAME, SIGNATURE, true, false );
        fileNames = new HashSet();
        if ( dataStore.isNew() ) {
            TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();

            buffer.writeInt( VERSION );
            byte[] data = buffer.toByteArray();
            // This is the version record under VERSION_KEY. element treats every record with any
            // other key as a file name.
            dataStore.addUpdate( VERSION_KEY, data, data.length );
        } else {
            restore();
        }
        // The store is closed after setup. restore and add each reopen and close it around their
        // own access.
        dataStore.close();
    }

    /**
     * gets fileNames. fileNames is a Set of mib data filenames.
     * @return the fileNames Set.
     */
    public Set getNames() {
        return fileNames;
    }

    /**
     * Restores the list of filenames for the previously loaded MIBS from
     * the LoadedMibs datastore file
     */
    private void restore() {

        try {
            dataStore.open();
            dataStore.enumerate( this );
            dataStore.close();
        } catch ( DataStoreException exception ) {

            // Failures are logged, not thrown, so the constructor still finishes with whatever
            // names element had already collected.
            TWGRas.error(4096L,
                    "LoadedMibs.restore: error loading mib filenames from datastore file "
                    +FILENAME,
                    exception );
        }
    }

    /**
     * Adds a filename to the DataStore file.
     */
    public void add( String filename ) {

        try {
            byte[] buf = filename.getBytes();
            // The check keeps a repeated name from adding a second record. The set changes only
            // after the write succeeds.
            if ( !fileNames.contains( filename ) ) {
                dataStore.open();
                dataStore.add( buf, buf.length );
                dataStore.close();
                fileNames.add( filename );
            }
        } catch ( DataStoreException exception ) {
            TWGRas.error(4096L, "LoadedMibs.add - DataStore error adding: "
                    + filename , exception );
        }
    }

    /**
     * implements DataStore enumeration.
     */
    public void element( long key, byte[] data, int length ) {

        if ( key == VERSION_KEY ) {
            int v = (new TWGByteArrayInputStream(data)).readInt();

            if (v != VERSION){
                TWGRas.error(4096L, "LoadedMibs.element - loadedMibs.dat Version error. Version found: "+v);
            }
        } else {
            // The bytes are decoded with the platform default charset, matching getBytes in add.
            fileNames.add( new String(data) );
        }
    }

    public String toString() {
        return "" + fileNames;
    }
}
