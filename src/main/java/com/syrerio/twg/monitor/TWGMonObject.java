package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.log.TWGOutput;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base for objects kept in one static chained hash table keyed by object_id; all table access goes
 * through class-level synchronized methods.
 */
public class TWGMonObject {
	// Defined values for ObjectID:
	private static final long NEW_OBJECT_ID     = Long.MIN_VALUE;
	/**
	 * Every id above this value is valid, so new ids (counting down from -1) and persistent ids
	 * (>= 0) are both valid.
	 */
	private static final long DELETED_OBJECT_ID = Long.MIN_VALUE + 1;
	
	// Manage the hash table
	private static final int MAX_LINE_THRESH = 7;
	private static final int[] tab_lens = new int[] {
		31, 67, 131, 257, 509, 1021, 2053, 3061, 4099, 5051,
		6067, 7001, 8209, 10007, 12041, 14011, 16411, 20011, 24001, 28001,
		32003, 40009, 48017, 56003, 64007, 80021, 96001};
    private static TWGMonObject[]  tab = null;      // table
    private static int             tab_cnt = 0;     // number of elements in table
    private static int             tab_len = 0;     // length of table
    private static int             tab_len_index = 0;
    private static long            last_id = 0L;

	// The semantics of ObjectID are:
	//    -2 ^ 63 (Long.MIN_VALUE)       - New, unassigned ID
	//    -2 ^ 63 + 1                    - Deleted object
	//           >= 0                    - Persistent object ID
    private long object_id = Long.MIN_VALUE;

	// Link to the next object in the same hash table bucket.
    private TWGMonObject next;

	// Get the next unassigned ID.
	private static synchronized long GetNextID() {
	    // Counts down -1, -2, ... so generated ids never collide with persistent ids, which are >=
	    // 0.
	    return --last_id;
	}

	// When we assign an Object ID, we put the object in the table.
	// As needed, we adjust table size and balance the lists.
	private static synchronized void InsertInTable(TWGMonObject obj)
			throws DuplicateObjectIDException {
	    if (tab == null) {
			tab_len_index = 0;
			tab_len = tab_lens[tab_len_index];
	        tab = new TWGMonObject[tab_len];
	    }
	    // The mask keeps the low 31 bits, so the bucket is never negative; for example, id -1
	    // masks to 2147483647, which mod 31 is 1.
	    int hash = (int)((obj.object_id & 0x7FFFFFFF) % tab_len);
	    TWGMonObject o = tab[hash];
	    int row_len = 1;
	    for (; o != null; o = o.next) {
	        row_len++;
	        if (o.object_id == obj.object_id)
	            throw new DuplicateObjectIDException();
		}
		obj.next = tab[hash];
	    tab[hash] = obj;
	    tab_cnt++;
	    // Grows when the count reaches the table length or a chain reaches 7 entries. Past 96001
	    // it grows by 16411 each time.
	    if (tab_cnt >= tab_len || row_len >= MAX_LINE_THRESH) {
		// Re-balance needed.
		long old_tab_len = tab_len;
			TWGMonObject[] old_tab = tab;
                // Determine a suitable table length.
		if (tab_len_index >= tab_lens.length - 1)
		    tab_len = tab_len + 16411;
		else
		    tab_len = tab_lens[++tab_len_index];
			tab = new TWGMonObject[tab_len];
	        // Nodes are relinked into the new table, not copied, so each object's next pointer is
	        // rewritten.
	        for (int i = 0; i < old_tab_len; i++)
		    for (o = old_tab[i]; o != null;) {
			TWGMonObject o_next = o.next;
			int h = (int)((o.object_id & 0x7FFFFFFF) % tab_len);
			o.next = tab[h];
			tab[h] = o;
			o = o_next;
		    }
	    }
	}

	// Dispose of an object from the table.
	private static synchronized void RemoveFromTable(TWGMonObject obj) {
	    // Uses the current tab_len; this holds because a resize rehashes every entry, and callers
	    // only remove valid, inserted objects.
	    int hash = (int)((obj.object_id & 0x7FFFFFFF) % tab_len);
	    TWGMonObject o = tab[hash];
	    TWGMonObject o_prev = null;
	    for (; o != null; o = o.next) {
			if (obj == o) {
		        if (o_prev == null)
		            tab[hash] = o.next;
		        else
                            o_prev.next = o.next;
			tab_cnt--;
		        return;
	    	} else
                    o_prev = o;
	    }
	}

	public TWGMonObject(boolean do_insert) {
	    if (do_insert) {
		// Keep trying until an ID not already in use has been assigned.
            do {
                try {
					// On a duplicate, SetObjectID puts back NEW_OBJECT_ID, so the loop draws the
					// next id until one inserts.
					SetObjectID(GetNextID());  // OK if DuplicateObjectIDException
                } catch (DuplicateObjectIDException doidx) {
                    // Spin...
                }
            } while (object_id == Long.MIN_VALUE);
        }
	}

	public TWGMonObject() {
	    this(true);
	}

    public void Delete() {
        if (isValid()) {
            try {
		// DELETED_OBJECT_ID is not valid, so it is never inserted and no duplicate can arise.
		SetObjectID(DELETED_OBJECT_ID);
				// Can never get the DuplicateObjectIDException while deleting.
	    } catch (DuplicateObjectIDException doidx) {}
        }
	}

    public void Destroy() throws TWGObjectDestroyException {
        Delete();
	}

	public long ObjectID() throws InvalidObjectIDException {
        if (isValid())
            return object_id;

            throw new InvalidObjectIDException();
	}

    public void SetObjectID(long oid) throws DuplicateObjectIDException {
        if (isValid())
            RemoveFromTable(this);
        // Remove before changing the id, because the bucket is taken from the old id; on a
        // duplicate the old id is put back in the table and the exception is rethrown.
        long old_oid = object_id;
        try {
                object_id = oid;
            if (isValid())
                InsertInTable(this);  // Both of these 2 methods are synchronized
        } catch (DuplicateObjectIDException doidx) {
                object_id = old_oid;
            if (isValid())
                InsertInTable(this);
            throw doidx;
        }
	}

	public static synchronized TWGMonObject FindObject(long oid) {
            if (tab == null)
                return null;

            int hash = (int)((oid & 0x7FFFFFFF) % tab_len);
            for (TWGMonObject o = tab[hash]; o != null; o = o.next)
                if (o.object_id == oid)
                    return o;
            return null;
	}

	public final boolean isValid() {     // Is this a legitimate Object ID.
	    return object_id > DELETED_OBJECT_ID;
	}

	public static final boolean isValid(long oid) {
	    return oid > DELETED_OBJECT_ID;
	}

	public final boolean isPersistent() {
	    return object_id >= 0;
	}

	public static final boolean isPersistent(long oid) {
	    return oid >= 0;
	}

	public final boolean isDeleted() {
	    return object_id == DELETED_OBJECT_ID;
	}

	public final boolean isNewObject() {
	    return object_id == NEW_OBJECT_ID;
	}

	// Return an enumeration of all TWGMonObjects (or subclasses as well) that
	// are currently allocated in TWGMon.
    public static synchronized Enumeration AllObjects(Class cls) {
            Vector vect = new Vector();
            // The resize comment applies only to the unsynchronized dump; here the lock keeps
            // tab_len steady.
            int tl = tab_len;  // If the table reallocates, this will be out of date!
            for (int i = 0; i < tl; i++)
                for (TWGMonObject o = tab[i]; o != null; o = o.next)
                    if (cls == null || cls.isInstance(o))
			vect.addElement(o);
        // A snapshot: objects added or removed later do not change it.
        return new TWGMonObjectEnumerator(vect);
    }

    public static synchronized Enumeration AllObjects() {
	    return AllObjects(null);
	}

	// Prints the entire TWGMonObject arena once....
    public static void DumpTWGMonObjects() {
            // Not synchronized and does not check for a null table, so call it only after the
            // first insert.
            int tl = tab_len;  // If the table reallocates, this will be out of date!
        TWGOutput.println("*** DumpTWGMonObjects() ***");
            for (int i = 0; i < tl; i++)
                for (TWGMonObject o = tab[i]; o != null; o = o.next)
                    TWGOutput.println("TWGMonObject: id=" + o.object_id +
				", class=" + o.getClass().getName());
        TWGOutput.println("*** DumpTWGMonObjects() (end) ***");
    }

}
