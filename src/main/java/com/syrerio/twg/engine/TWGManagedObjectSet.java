/*
 * Keeps a set of persistent object IDs and lets consoles fetch it as a binary shadow record,
 * either whole or as a delta since a given version. Every set that registers lives in a static
 * table keyed by object ID, so a deleted managed object can be dropped from all sets at once. The
 * mutating methods take a new version from TWGActiveConsole.nextShadowVersion when they change the
 * set. They log the changed IDs in two 32-slot rings, one for inserts and one for deletes, stamped
 * with that version; for large changes they restamp every slot instead. GetDeltaShadowRecord reads
 * those rings to build the delta and falls back to the full set when they may have lost changes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Locale;

public class TWGManagedObjectSet extends TWGObject
	implements TWGConsoleSpecShadowedObject, TWGDeltaShadow {

	//shadow buffer offset definitions for mo sets
	private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConManagedObjectSet";
	/**
	 * The record starts with an 8-byte header of two ints: the offset of the add list, always 8,
	 * and the offset of the delete list.
	 */
	private static final int MOS_SHAD_OFFADDLIST_OFF = 0; // int - value set
																												// located at this offset
	private static final int MOS_SHAD_OFFDELLIST_OFF = 4; // int - value set
																												// located at this offset
																												// (is 0 if there isn't one)
	private static final int MOS_SHAD_HDRLEN = 8;

	/**
	 * Current members; the single-ID methods store persist IDs from
	 * TWGPersistentObject.toPersistID, while the array and set methods store the given ints
	 * unchanged.
	 */
	private IntValueSet values;

	/**
	 * Version stamped on the last change; ring slot versions are compared against a caller's
	 * since_ver.
	 */
	private long state_version;

	/**
	 * Registry of every set that registered successfully, keyed by ObjectID; entries leave only
	 * through Delete.
	 */
	private static LongKeyTable mo_sets = new LongKeyTable();

	private static final int INSERT_FIFO_LEN = 32;

	/**
	 * Ring of recently inserted IDs; slot insert_fifo_head is the next to be overwritten, so once
	 * the ring wraps it holds the oldest entry. A zero ID marks an insert cancelled by a later
	 * removal.
	 */
	private int[] insert_fifo;

	/**
	 * Version of each insert slot: 0 for unused or cancelled slots, or the current version in
	 * every slot after a bulk change of 32 or more IDs.
	 */
	private long[] insert_fifo_ver;

	private int insert_fifo_head;

	private static final int DELETE_FIFO_LEN = 32;

	/**
	 * Delete ring, kept the same way as the insert ring with delete_fifo_ver and delete_fifo_head.
	 */
	private int[] delete_fifo;

	private long[] delete_fifo_ver;

	private int delete_fifo_head;

	public TWGManagedObjectSet() {
		super();

		try {
			// The exception is swallowed, so a set that fails to register is simply absent from
			// mo_sets and is skipped by the static removal methods.
			this.mo_sets.InsertObject(this.ObjectID(), this);
		} catch (InvalidObjectIDException ioidx) {
		}

		this.values = new IntValueSet();

		this.insert_fifo = new int[INSERT_FIFO_LEN];
		this.insert_fifo_ver = new long[INSERT_FIFO_LEN];
		this.insert_fifo_head = 0;

		this.delete_fifo = new int[DELETE_FIFO_LEN];
		this.delete_fifo_ver = new long[DELETE_FIFO_LEN];
		this.delete_fifo_head = 0;

		// Gives the new empty set its first version while every ring slot stays at version 0.
		this.UpdateShadowVersion();
	}

	/**
	 * Entries vallist[start] to vallist[start+len-1] are converted to persist IDs before
	 * insertion; these initial members are not logged in the rings.
	 */
	public TWGManagedObjectSet(long[] vallist, int start, int len) {
		this();
		int[] v = new int[len];
		for (int i = 0; i < len; i++)
			v[i] = TWGPersistentObject.toPersistID(vallist[start + i]);
		this.values.InsertArray(v, 0, len);
	}

	public TWGManagedObjectSet(int[] vallist, int start, int len) {
		this();
		this.values.InsertArray(vallist, start, len);
	}

	public void Delete() {
		try {
			// Unregistering first keeps the static removal methods from reaching this set once it
			// is deleted.
			this.mo_sets.RemoveObject(this.ObjectID());
		} catch (InvalidObjectIDException ioidx) {
		}

		super.Delete();
	}

	public void InsertManagedObjectID(long oid) {
		int id = TWGPersistentObject.toPersistID(oid);
		// Only an ID that was not already present bumps the version and is logged; re-inserting a
		// member changes nothing.
		if (this.values.InsertValue(id)) {
			this.UpdateShadowVersion();
			this.insert_fifo[this.insert_fifo_head] = id;
			this.insert_fifo_ver[this.insert_fifo_head] = this.GetShadowVersion();
			// The head wraps modulo 32, so slot 31 is followed by slot 0.
			this.insert_fifo_head = (this.insert_fifo_head + 1) % INSERT_FIFO_LEN;
			// is it in the delete fifo? if so, remove it from there
			for (int i = 0; i < DELETE_FIFO_LEN; i++) {
				if (this.delete_fifo[i] == id) {
					// A version of 0 is never greater than a non-negative since_ver, so a delete
					// that an insert cancelled drops out of later deltas. The head slot keeps its
					// version, since it still bounds the entries already overwritten.
					this.delete_fifo[i] = 0;
					if (i != this.delete_fifo_head)
						this.delete_fifo_ver[i] = 0L;
				}
			}
		}
	}

	public void RemoveManagedObjectID(long oid) {
		int id = TWGPersistentObject.toPersistID(oid);
		// Mirrors InsertManagedObjectID: a real removal is logged in the delete ring and cancels
		// any pending insert of the same ID.
		if (this.values.RemoveValue(id)) {
			this.UpdateShadowVersion();
			this.delete_fifo[this.delete_fifo_head] = id;
			this.delete_fifo_ver[this.delete_fifo_head] = this.GetShadowVersion();
			this.delete_fifo_head = (this.delete_fifo_head + 1) % DELETE_FIFO_LEN;
			// is it in the insert fifo? if so, remove it from there
			for (int i = 0; i < INSERT_FIFO_LEN; i++) {
				if (this.insert_fifo[i] == id) {
					this.insert_fifo[i] = 0;
					if (i != this.insert_fifo_head)
						this.insert_fifo_ver[i] = 0L;
				}
			}
		}
	}

	public void InsertManagedObjectIDArray(int[] oidlist, int start, int len) {
		// IDs are taken as persist IDs already. One version covers the whole batch, so every slot
		// logged here shares it.
		if (this.values.InsertArray(oidlist, start, len)) {
			this.UpdateShadowVersion();

			// A batch of 32 or more would overflow the ring, so every slot in both rings gets the
			// current version instead; the head check in GetDeltaShadowRecord then fails for any
			// since_ver up to that version, and a full record is sent.
			if (len >= INSERT_FIFO_LEN) {
				for (int i = 0; i < INSERT_FIFO_LEN; i++)
					this.insert_fifo_ver[i] = this.GetShadowVersion();
				for (int i = 0; i < DELETE_FIFO_LEN; i++)
					this.delete_fifo_ver[i] = this.GetShadowVersion();
			}
			else {
				// Every ID in the range is logged, including any that were already members.
				for (int i = 0; i < len; i++) {
					int id = oidlist[start + i];
					this.insert_fifo[this.insert_fifo_head] = id;
					this.insert_fifo_ver[this.insert_fifo_head] = this.GetShadowVersion();
					this.insert_fifo_head = (this.insert_fifo_head + 1) % INSERT_FIFO_LEN;
					// is it in the delete fifo? if so, remove it from there
					for (int j = 0; j < DELETE_FIFO_LEN; j++) {
						if (this.delete_fifo[j] == id) {
							this.delete_fifo[j] = 0;
							if (j != this.delete_fifo_head)
								this.delete_fifo_ver[j] = 0L;
						}
					}
				} // end for each array item
			} // end if we can fit all adds into the fifo
		} // end if anything changed
	}

	public void RemoveManagedObjectIDArray(int[] oidlist, int start, int len) {
		// Same scheme as InsertManagedObjectIDArray with the roles of the two rings swapped.
		if (this.values.RemoveArray(oidlist, start, len)) {
			this.UpdateShadowVersion();

			if (len >= DELETE_FIFO_LEN) {
				for (int i = 0; i < DELETE_FIFO_LEN; i++)
					this.delete_fifo_ver[i] = this.GetShadowVersion();
				for (int i = 0; i < INSERT_FIFO_LEN; i++)
					this.insert_fifo_ver[i] = this.GetShadowVersion();
			}
			else {
				for (int i = 0; i < len; i++) {
					int id = oidlist[start + i];
					this.delete_fifo[this.delete_fifo_head] = id;
					this.delete_fifo_ver[this.delete_fifo_head] = this.GetShadowVersion();
					this.delete_fifo_head = (this.delete_fifo_head + 1) % DELETE_FIFO_LEN;
					// is it in the insert fifo? if so, remove it from there
					for (int j = 0; j < INSERT_FIFO_LEN; j++) {
						if (this.insert_fifo[j] == id) {
							this.insert_fifo[j] = 0;
							if (j != this.insert_fifo_head)
								this.insert_fifo_ver[j] = 0L;
						}
					}
				}
			}
		}
	}

	public void InsertManagedObjectIDSet(IntValueSet oidset) {
		// The size of oidset, not the number of IDs actually added, decides between logging and
		// restamping.
		if (this.values.InsertSet(oidset)) {
			this.UpdateShadowVersion();
			int len = oidset.Length();
			int[] oidlist = oidset.AccessValues();
			if (len >= INSERT_FIFO_LEN) {
				for (int i = 0; i < INSERT_FIFO_LEN; i++)
					this.insert_fifo_ver[i] = this.GetShadowVersion();
				for (int i = 0; i < DELETE_FIFO_LEN; i++)
					this.delete_fifo_ver[i] = this.GetShadowVersion();
			}
			else {
				for (int i = 0; i < len; i++) {
					int id = oidlist[i];
					this.insert_fifo[this.insert_fifo_head] = id;
					this.insert_fifo_ver[this.insert_fifo_head] = this.GetShadowVersion();
					this.insert_fifo_head = (this.insert_fifo_head + 1) % INSERT_FIFO_LEN;
					// is it in the delete fifo? if so, remove it from there
					for (int j = 0; j < DELETE_FIFO_LEN; j++) {
						if (this.delete_fifo[j] == id) {
							this.delete_fifo[j] = 0;
							if (j != this.delete_fifo_head)
								this.delete_fifo_ver[j] = 0L;
						}
					}
				}
			}
		}
	}

	public void RemoveManagedObjectIDSet(IntValueSet oidset) {
		// The change comes from values.DifferenceSet; logging mirrors InsertManagedObjectIDSet
		// with the rings swapped.
		if (this.values.DifferenceSet(oidset)) {
			this.UpdateShadowVersion();

			int len = oidset.Length();
			int[] oidlist = oidset.AccessValues();
			if (len >= DELETE_FIFO_LEN) {
				for (int i = 0; i < DELETE_FIFO_LEN; i++)
					this.delete_fifo_ver[i] = this.GetShadowVersion();
				for (int i = 0; i < INSERT_FIFO_LEN; i++)
					this.insert_fifo_ver[i] = this.GetShadowVersion();
			}
			else {
				for (int i = 0; i < len; i++) {
					int id = oidlist[i];
					this.delete_fifo[this.delete_fifo_head] = id;
					this.delete_fifo_ver[this.delete_fifo_head] = this.GetShadowVersion();
					this.delete_fifo_head = (this.delete_fifo_head + 1) % DELETE_FIFO_LEN;
					// is it in the insert fifo? if so, remove it from there
					for (int j = 0; j < INSERT_FIFO_LEN; j++) {
						if (this.insert_fifo[j] == id) {
							this.insert_fifo[j] = 0;
							if (j != this.insert_fifo_head)
								this.insert_fifo_ver[j] = 0L;
						}
					}
				}
			}
		}
	}

	public void UpdateShadowVersion() {
		// The version comes from TWGActiveConsole.nextShadowVersion rather than from a per-set
		// counter.
		this.state_version = TWGActiveConsole.nextShadowVersion();
	}

	public long GetShadowVersion() {
		return this.state_version;
	}

	public String GetConShadowClass() {
		return SHADOWCLASS;
	}

	public byte[] GetShadowRecord(Locale locale) {
		// With since_ver 0 the delta branch needs a head slot version below 0, so while versions
		// are not negative the full set is sent.
		return this.GetDeltaShadowRecord(locale, 0L);
	}

	public byte[] GetDeltaShadowRecord(Locale locale, long since_ver) {
		IntValueSet add_set = null;
		IntValueSet del_set = null;

		// The head slot is the oldest logged entry or an unused one; if both heads predate
		// since_ver, no change newer than since_ver can have been overwritten. For example, with
		// since_ver 10 and head versions 5 and 3, the slots stamped 12 and 14 form the delta.
		if (this.insert_fifo_ver[this.insert_fifo_head] < since_ver
			&& this.delete_fifo_ver[this.delete_fifo_head] < since_ver) {
			// the fifos still hold every change since since_ver: send a delta
			int[] add_vals = new int[INSERT_FIFO_LEN];
			int add_val_cnt = 0;
			int[] del_vals = new int[DELETE_FIFO_LEN];
			int del_val_cnt = 0;

			for (int i = 0; i < INSERT_FIFO_LEN; i++) {
				if (this.insert_fifo_ver[i] > since_ver) {
					add_vals[add_val_cnt] = this.insert_fifo[i];
					add_val_cnt++;
				}
			}

			for (int i = 0; i < DELETE_FIFO_LEN; i++) {
				if (this.delete_fifo_ver[i] > since_ver) {
					del_vals[del_val_cnt] = this.delete_fifo[i];
					del_val_cnt++;
				}
			}

			// Each list holds at most 32 IDs, so the 32-length arrays cannot overflow.
			add_set = new IntValueSet(add_vals, 0, add_val_cnt);
			del_set = new IntValueSet(del_vals, 0, del_val_cnt);
		}
		else {
			// Full record: the whole live set as the add list and no delete list.
			add_set = this.values;
		}

		// The buffer size is the header plus the encoded length of each list that is written.
		int len = MOS_SHAD_HDRLEN + IntelByteBuffer.GetIntValueSetLength(add_set);
		if (del_set != null) {
			len += IntelByteBuffer.GetIntValueSetLength(del_set);
		}

		byte[] buf = new byte[len];

		// WriteLONG takes the value before the offset, so header slot 0 gets 8, because the add
		// list starts right after the header.
		IntelByteBuffer.WriteLONG(buf, MOS_SHAD_HDRLEN, MOS_SHAD_OFFADDLIST_OFF);
		// WriteIntValueSet returns the offset just past what it wrote, which is where the delete
		// list begins.
		int off = IntelByteBuffer.WriteIntValueSet(buf, add_set, MOS_SHAD_HDRLEN);

		if (del_set != null) {
			IntelByteBuffer.WriteLONG(buf, off, MOS_SHAD_OFFDELLIST_OFF);
			off = IntelByteBuffer.WriteIntValueSet(buf, del_set, off);
		}
		else {
			// A zero delete-list offset marks a full record.
			IntelByteBuffer.WriteLONG(buf, 0, MOS_SHAD_OFFDELLIST_OFF);
		}
		return buf;
	}

	public void AttachObjectToConsole(TWGActiveConsole act_con) {
		act_con.objectAddToConsole(this);
	}

	public void DetachObjectFromConsole(TWGActiveConsole act_con) {
		try {
			act_con.objectRemoveFromConsole(this.ObjectID());
		} catch (InvalidObjectIDException ioidx) {
		}
	}

	public void DetachObjectFromAllConsoles() {
		try {
			TWGActiveConsole.objectRemoveFromAllConsoles(this.ObjectID());
		} catch (InvalidObjectIDException ioidx) {
		}
	}

	public static void removeManagedObjectFromAllSets(TWGManagedObject mo) {
		try {
			long mo_id = mo.ObjectID();
			// Walks every registered set; if an invalid object ID exception arises, the walk stops
			// and an error is logged.
			Enumeration enumeration = TWGManagedObjectSet.mo_sets.GetObjects();
			while (enumeration.hasMoreElements()) {
				TWGManagedObjectSet rs = (TWGManagedObjectSet) enumeration.nextElement();
				rs.RemoveManagedObjectID(mo_id);
			}
		} catch (InvalidObjectIDException ioidx) {
			TWGRas.error(4L,
				"Invalid object ID in TWGManagedObjectSet.removeManagedObjectFromAllSets()");
		}
	}

	public static void removeManagedObjectsFromAllSets(IntValueSet mo_ids) {
		// Hands the same IntValueSet to every registered set.
		Enumeration enumeration = TWGManagedObjectSet.mo_sets.GetObjects();
		while (enumeration.hasMoreElements()) {
			TWGManagedObjectSet rs = (TWGManagedObjectSet) enumeration.nextElement();
			rs.RemoveManagedObjectIDSet(mo_ids);
		}
	}

	/**
	 * Returns the live set itself, so changes made through it skip versioning and the rings.
	 */
	IntValueSet getValueSet() {
		return this.values;
	}

	public int[] getMoids() {
		return this.values.GetValues();
	}

	public String toString() {
		String v = "MOS:";
		try {
			v += this.ObjectID();
		} catch (InvalidObjectIDException ioidx) {
			v += "?";
		}
		return v;
	}

	// Empty members & flush buffers
	public void emptySet() {
		// After the reset every slot gets the new version, so a delta for any earlier since_ver
		// becomes a full record, which is now empty.
		this.values.reset();
		this.UpdateShadowVersion();
		for (int i = 0; i < DELETE_FIFO_LEN; i++)
			this.delete_fifo_ver[i] = this.GetShadowVersion();
		for (int i = 0; i < INSERT_FIFO_LEN; i++)
			this.insert_fifo_ver[i] = this.GetShadowVersion();
	}
}
