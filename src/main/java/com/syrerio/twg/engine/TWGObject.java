/*
 * Gives each object a long ID and keeps every object with a valid ID in one static chained hash
 * table, so objects can be found by ID or listed by class. Generated IDs come from a counter that
 * counts down from zero, so they are negative. Two reserved values at the bottom of the range mark
 * an object with no ID yet and a deleted one. SetObjectID is the only caller of the table insert
 * and remove helpers: it takes the object out under its old ID, inserts it under the new one, and
 * reports the change to active consoles for shadowed objects.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public class TWGObject {
    /**
     * Marks an object whose ID is not yet set.
     */
    private final static long NEW_OBJECT_ID = Long.MIN_VALUE;
    /**
     * Marks a deleted object; isValid accepts only IDs above this value, so both reserved values
     * are invalid.
     */
    private final static long DELETED_OBJECT_ID = NEW_OBJECT_ID + 1;

    // Hash table variables
    private final static int MAX_LINE_THRESH = 7;
    /**
     * Table sizes tried in order as the table grows; after the last one, each growth adds 16411
     * slots.
     */
    private final static int[] tab_lens = {31, 67, 131, 257, 509, 1021, 2053,
            3061, 4099, 5051, 6067, 7001, 8209, 10007, 12041, 14011,
            16411, 20011, 24001, 28001, 32003, 40009, 48017, 56003,
            64007, 80021, 96001};

    /**
     * Bucket heads, chained through each object's next field; created on the first insert.
     */
    private static TWGObject[] tab = null;
    private static int tab_cnt = 0;
    private static int tab_len = 0;
    private static int tab_len_index = 0;

    /**
     * Counts down, so the first generated ID is -1, then -2; these fail isPersistent, which needs
     * zero or more.
     */
    private static long last_id = 0;

    private synchronized static long GetNextID() {
        return --last_id;
    }

    private synchronized static void InsertInTable(TWGObject obj) throws DuplicateObjectIDException {
        if (tab == null) {
            tab_len_index = 0;
            tab_len = tab_lens[tab_len_index];
            tab = new TWGObject[tab_len];
        }
        // Masking keeps the low 31 bits, so the index is never negative: ID -1 becomes 2147483647,
        // which mod 31 gives slot 1.
        int hash = (int) ((obj.object_id & 0x7fffffff) % tab_len);

        // Check for collisions along the way
        TWGObject o = tab[hash];
        // Ends as the bucket's length including the new object; a duplicate ID found on the walk
        // aborts before anything is linked.
        int row_len = 1;
        while (o != null) {
            ++row_len;
            if (o.object_id == obj.object_id)
                throw new DuplicateObjectIDException();

            o = o.next;
        }

        obj.next = tab[hash];
        tab[hash] = obj;
        ++tab_cnt;

        // Grow and rehash the table when it is full or a row gets too long
        if (tab_cnt >= tab_len || row_len >= MAX_LINE_THRESH) {
            long old_tab_len = tab_len;
            TWGObject[] old_tab = tab;
            // For example, the 31st object in a 31-slot table, or a seventh object in one bucket,
            // moves the table to 67 slots, and every object is then relinked under the new length.
            if (tab_len_index >= ((tab_lens.length)-1))
                tab_len += 16411;
            else {
                ++tab_len_index;
                tab_len = tab_lens[tab_len_index];
            }

            tab = new TWGObject[tab_len];
            for (int i = 0; i < old_tab_len; ++i) {
                o = old_tab[i];
                while (o != null) {
                    TWGObject o_next = o.next;
                    hash = (int) ((o.object_id & 0x7fffffff) % tab_len);
                    o.next = tab[hash];
                    tab[hash] = o;
                    o = o_next;
                }
            }
        }
    }

    /**
     * Matches by identity, not by ID; an object that is not found leaves the table and count
     * unchanged.
     */
    private synchronized static void RemoveFromTable(TWGObject obj) {
        int hash = (int) ((obj.object_id & 0x7fffffff) % tab_len);
        TWGObject o = tab[hash];
        TWGObject o_prev = null;
        while (o != null) {
            if (obj == o) {
                if (o_prev == null)
                    tab[hash] = o.next;
                else
                    o_prev.next = o.next;

                --tab_cnt;
                return;
            }
            o_prev = o;
            o = o.next;
        }
    }

    // The "next" attribute is used to link objects in the hash table.
    private TWGObject next;

    // The object_id attribute identifies this object.
    private long object_id = NEW_OBJECT_ID;

    // Assigns a fresh ID unless do_insert is false
    public TWGObject(boolean do_insert) {
        // A duplicate makes SetObjectID restore NEW_OBJECT_ID, so the loop draws the next ID until
        // an insert succeeds.
        if (do_insert) {
            do {
                try {
                    // Set this object's actual ID
                    SetObjectID(GetNextID());
                } catch (DuplicateObjectIDException doidx) {
                    // On error, re-try
                }
            } while (object_id == NEW_OBJECT_ID);
        }   // Else, delay the actual set until later.
    }

    public TWGObject() {
        this(true);
    }

    // Delete method - Remove this object from the active object space
    public void Delete() {
        // The old ID is saved because SetObjectID below overwrites it. Console-specific objects
        // leave all consoles before the ID changes, and shadowed objects are reported deleted
        // here, since SetObjectID reports only when the new ID is valid.
        if (isValid()) {
            try {
                long oid = object_id;

                if (this instanceof TWGConsoleSpecShadowedObject)
                    TWGActiveConsole.objectRemoveFromAllConsoles(oid);

                SetObjectID(DELETED_OBJECT_ID);

                if (this instanceof TWGShadowedObject)
                    TWGActiveConsole.objectDeleted(oid);
            } catch (DuplicateObjectIDException doidx) {
            }
        }
    }

    public void Destroy() throws TWGObjectDestroyException {
        Delete();
    }

    public long ObjectID() throws InvalidObjectIDException {
        if (isValid())
            return object_id;

        // Object has been destroyed, don't return an ID
        throw new InvalidObjectIDException();
    }

    public void SetObjectID(long oid) throws DuplicateObjectIDException {
        // Remove this object from the current table
        if (isValid())
            RemoveFromTable(this);

        // For a shadowed object moving from one valid ID to another, consoles see the old ID
        // deleted, then the new one created.
        long old_oid = object_id;
        try {
            object_id = oid;
            if (isValid()) {
                InsertInTable(this);
                if (this instanceof TWGShadowedObject) {
                    if (isValid(old_oid))
                        TWGActiveConsole.objectDeleted(old_oid);

                    TWGActiveConsole.objectCreated(object_id, (TWGShadowedObject) this);
                }
            }
        } catch (DuplicateObjectIDException doidx) {
            // Exception, restore original ID
            object_id = old_oid;

            // Reinsert into table with the original ID
            if (isValid())
                InsertInTable(this);

            throw doidx;
        }
    }

    // Find the object associated with a specified ID
    public synchronized static TWGObject FindObject(long oid) {
        if (tab == null)
            return null;

        // Uses the same slot formula as InsertInTable with the current tab_len, so lookups follow
        // any resize.
        int hash = (int) ((oid & 0x7fffffff) % tab_len);
        TWGObject o = tab[hash];
        while (o != null) {
            if (o.object_id == oid)
                return (o);

            o = o.next;
        }
        return (null);
    }

    // Validity of object ID tests
    public final boolean isValid() {
        return (object_id > DELETED_OBJECT_ID);
    }

    public static final boolean isValid(long oid) {
        return (oid > DELETED_OBJECT_ID);
    }

    public final boolean isPersistent() {
        return (object_id >= 0);
    }

    public static final boolean isPersistent(long oid) {
        return (oid >= 0);
    }

    public final boolean isDeleted() {
        return (object_id == DELETED_OBJECT_ID);
    }

    public final boolean isNewObject() {
        return (object_id == NEW_OBJECT_ID);
    }

    /**
     * Walks a snapshot Vect by index; its length is fixed at construction, and nextElement returns
     * null past the end instead of throwing.
     */
    private static class TWGObjectEnumerator implements Enumeration {
        private Vect vv;
        private int i;
        private int len;

        TWGObjectEnumerator(Vect v) {
            vv = v;
            i = 0;
            len = vv.size();
        }

        public boolean hasMoreElements() {
            return (i < len);
        }

        public Object nextElement() {
            Object o = null;
            if (i < len) {
                o = vv.elementAt(i);
                ++i;
            }
            return o;
        }
    }

    /**
     * AllObjects method - Create an Enumeration of all active objects
     */
    public synchronized static Enumeration AllObjects(Class cls) {
        // Objects are copied out while holding the class lock, so later table changes do not alter
        // the returned enumeration.
        Vect vect = new Vect(tab_cnt);

        int tl = tab_len;
        TWGObject[] t = tab;
        try {
            // For managed-object classes, the walk uses the array from getAllManagedObjects,
            // chained through next like the main table, instead of the full table.
            Class mocls = Class.forName("com.syrerio.twg.engine.TWGManagedObject");
            if (cls != null && mocls.isAssignableFrom(cls)) {
                t = TWGManagedObject.getAllManagedObjects();
                tl = t.length;
                TWGRas.debug(4L, "Using optimized TWGObject.AllObjects : cls=" + cls.getName());
            }
        } catch (ClassNotFoundException cnfe) {
            // don't do anything
        }

        for (int i = 0; i < tl; i++) {
            TWGObject o = t[i];
            while (o != null) {
                // A null class matches every object.
                if (cls == null || cls.isInstance(o))
                    vect.addElement(o);
                o = o.next;
            }
        }
        return new TWGObjectEnumerator(vect);
    }

    public synchronized static Enumeration AllObjects() {
        return AllObjects(null);
    }

    public static void DumpTWGObjects() {
        // Logs the ID and class of each object, bucket by bucket, at level 4L.
        int tl = tab_len;
        TWGRas.entry(4L, "<< DumpTWGObjects >>");
        for (int i = 0; i < tl; i++) {
            TWGObject o = tab[i];
            while (o != null) {
                TWGRas.debug(4L, "TWGObject: id=" + o.object_id + ", class=" + o.getClass().getName());
                o = o.next;
            }
        }
        TWGRas.exit(4L, "<< DumpTWGObjects >>");
    }

    // Give an object without an ID a unique ID
    public long setDistinctObjectID() {
        // If there is no id for this object, assign one
        while (!isValid()) {
            // Also gives a deleted object a new ID, since it is not valid; each duplicate draws
            // the next ID.
            try {
                SetObjectID(GetNextID());
            } catch (DuplicateObjectIDException doidx) {
            }
        }

        return object_id;
    }
}
