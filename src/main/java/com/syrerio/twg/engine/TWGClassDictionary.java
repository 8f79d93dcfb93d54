/*
 * Keeps a two-way mapping between class names and short numeric identifiers, backed by a data
 * store file so identifiers persist across runs. The static initializer opens the store in the
 * environment's data directory and replays every stored record through the nested enumeration to
 * fill both in-memory maps. Looking up a name returns its cached identifier or appends a new
 * record, whose store key becomes the identifier. Looking up an identifier reads only the
 * in-memory table, and terminate closes the store.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.UTFDataFormatException;
import java.util.Hashtable;

public class TWGClassDictionary {
    // Class Member Variable(s)
    private final static String DATASTORE_FILE_NAME = "TWGSRVCD.DAT";
    private final static int    DATASTORE_SIGNATURE = 0x5352563A;
    private static final int    SIZEOF_INT          = 4;

    /**
     * Identifier-to-name table; it and identifiersByName are filled together by the initializer
     * and by lookup(String), so each name maps back to the identifier it was given.
     */
    private static IntKeyTable        dictionary  = null;
    private static Hashtable          identifiersByName = null;
    private static DataStore          datastore   = null;

    public static void terminate()
    {
        // Any failure while closing is swallowed, so shutdown never throws from here.
        try {
            if (datastore != null)
                datastore.close();
        }
        catch (DataStoreException exception) {
        }
        catch (Throwable exception) {
        }
    }

    // ===============
    // PUBLIC METHOD(S)
    // ===============
    public static int getIdentifier()
    {
        // Delegates to the store opened in the static initializer.
        return(datastore.getIdentifier());
    }

    public static String lookup(short identifier)
    {
        // Consults only memory; an identifier never assigned yields whatever FindObject returns
        // for an absent key, with no store access.
        return((String)dictionary.FindObject(identifier));
    }

    public static short lookup(String name)
                       throws TWGClassDictionaryException
    {
        TWGByteArrayOutputStream buffer     = null;
        byte[]                   data       = null;
        Integer                  element    = null;
        short                    identifier = 0;
        Integer                  key        = null;
        String                   value      = null;

        try {
            // A cache hit returns at once, so a name already known is never written to the store
            // twice.
            element = (Integer)identifiersByName.get(name);
            if (element != null) {
                identifier = (short)element.intValue();
            }
            else {
                // The record holds the name in writeUTF form, which the enumeration reads back
                // with readUTF on the next start.
                buffer = new TWGByteArrayOutputStream(SIZEOF_INT + name.length());
                buffer.writeUTF(name);
                data = buffer.toByteArray();
                // The key the store assigns to the new record becomes the identifier, the same key
                // the enumeration receives when the file is replayed.
                identifier = (short)datastore.add(data, data.length);
                // Both maps are updated only after the add succeeds; if the store throws, neither
                // map changes.
                dictionary.InsertObject(identifier, name);
                identifiersByName.put(name,new Integer(identifier));
            }
            return(identifier);
        }
        catch (DataStoreException exception) {
            TWGRas.debug(4L, "TWGClassDictionary.lookup: exception!", exception);

            throw new TWGClassDictionaryException("exception!", exception);
        }
    }

    // ===============
    // PRIVATE STATIC HELPER CLASS(ES)
    // ===============
    private static class ClassDictionaryDataStoreEnumeration implements DataStoreEnumeration {
        // ===================
        // CONSTRUCTOR METHODS
        // ===================
        public ClassDictionaryDataStoreEnumeration()
        {
            // No operations required
        }

        // ===============
        // PUBLIC METHODS
        // ===============
        public void element(long key, byte[] data, int length)
        {
            TWGByteArrayInputStream buffer  = null;
            Integer                 classIdentifier = null;
            String                  className = null;

            try {
                classIdentifier = new Integer((int)key);
                buffer = new TWGByteArrayInputStream(data, 0, length);
                // A record that fails to decode is logged and skipped, and replay goes on with the
                // next record.
                className = buffer.readUTF();

                dictionary.InsertObject((short)key, className);
                identifiersByName.put(className, classIdentifier);
            }
            catch (UTFDataFormatException exception) {
                TWGRas.debug(4L, "TWGClassDictionary.ClassDictionaryDataStoreEnumeration.element: exception!", exception);
            }
        }
    }

    static {
        String                            fileName    = null;
        ClassDictionaryDataStoreEnumeration enumerator = null;
        String                            path        = null;

        TWGRas.entry(4L, "TWGClassDictionary.static");
        try {
            path = TWGEnvironment.getDataDirectory() + File.separator;
            if (path != null)
                fileName = path + DATASTORE_FILE_NAME;
            else
                fileName = DATASTORE_FILE_NAME;
            TWGRas.debug(4L, "TWGClassDictionary.static: file name = \"" + fileName + "\"");
            dictionary = new IntKeyTable();
            identifiersByName = new Hashtable();
            // Enumeration must follow opening so the maps hold every persisted name before any
            // lookup runs.
            datastore = new DataStore(fileName, DATASTORE_SIGNATURE, true, false);
            enumerator = new ClassDictionaryDataStoreEnumeration();
            datastore.enumerate(enumerator);
        }
        catch (DataStoreException exception) {
            TWGRas.error(4L, "TWGClassDictionary.static: exception!", exception);
            TWGOpSysEvent.logApplicationError("TWGServer", 101, "TWGClassDictionary.static: exception: " + exception, (Exception)exception);

            // Throwing an Error fails class initialization, so later uses of this class fail with
            // NoClassDefFoundError instead of running with no store.
            throw new java.lang.Error("TWGClassDictionary.static: exception!", exception);
        }
        TWGRas.exit(4L, "TWGClassDictionary.static");
    }
}
