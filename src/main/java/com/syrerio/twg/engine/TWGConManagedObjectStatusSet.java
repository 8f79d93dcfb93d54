package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.Vect;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 This class describes a value set mapping between managed objects, run state
 groups, and run states.
 */
public class TWGConManagedObjectStatusSet extends TWGConObject {
	private LongValueSet values;
	private LongValueSet last_added_values;
	private LongValueSet last_removed_values;
	private String status_group_id;
	private String status_id;
	private String status_key;

	private TWGConManagedObjectStatusGroup.StatusDefinition status_def;
	private String sort_str;

	private static Hashtable all_sets = new Hashtable();
	private static StringSortSet sets_by_sortstr = new StringSortSet();
	private static Vect sets_to_link = new Vect();

	/**
	 creates the run state set
	 */
	public TWGConManagedObjectStatusSet ( long obj_id ) 
	throws DuplicateObjectIDException {
		super ( obj_id );
		LongValueSet set;
		set = new LongValueSet();
		// All three fields start out sharing one empty set. Nothing modifies it before the first
		// update replaces or changes them.
		last_removed_values = last_added_values = values = set;
		// Every new set waits in sets_to_link until getAllDefinitionsForMO can resolve its
		// definition.
		sets_to_link.addElement ( this );
		status_def = null;
		sort_str = null;
	}

	/**
	 updates the run state set using data from a shadow record
	 @param buf data from the server
	 @param rec_off offset into the data of this object
	 @param rec_len length of data for this object
	 */
	public void UpdateUsingShadowRecord ( byte [] buf, int rec_off, int rec_len ) {
		int sg_id_off, s_id_off, addoff, deloff;
		LongValueSet addset;

		sg_id_off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x04 );
		// An offset of 0 means the field is absent, and the previously read id is kept.
		if ( sg_id_off > 0 ) 
			status_group_id = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + sg_id_off );

		s_id_off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x08 );
		if ( s_id_off > 0 ) 
			status_id = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + s_id_off );

		addoff = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x0C );
		deloff = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x10 );

		addset = IntelByteBuffer.ReadLongValueSet ( buf, rec_off + addoff );

		// With no delete list, the add list is the complete membership. The added and removed
		// deltas are derived by diffing against the old contents. Example: old {1,2}, new {2,3}
		// gives added {3} and removed {1}.
		if ( deloff == 0 ) {
			last_added_values = new LongValueSet ( addset );
			last_added_values.DifferenceSet ( values );

			last_removed_values = new LongValueSet ( values );
			last_removed_values.DifferenceSet ( addset );

			values = addset;
		}
		else {
			LongValueSet delset;
			delset = IntelByteBuffer.ReadLongValueSet ( buf, rec_off + deloff );
			last_added_values = addset;
			last_removed_values = delset;
			// Delta form applies deletions before additions. An id present in both lists therefore
			// ends up as a member.
			values.DifferenceSet ( delset );
			values.InsertSet ( addset );
		}

		// A null group or status id becomes the text "null" in the key.
		String new_status_key =
			new StringBuffer().append ( status_group_id ).append ( '/' ).append ( status_id ).toString();

		// Changing the key re-registers in all_sets. A set that was already linked drops its sort
		// entry and definition and waits in sets_to_link to be linked again.
		if ( status_key != null && ! status_key.equals ( new_status_key ) )
			all_sets.remove ( status_key );

		if ( status_key == null || ! status_key.equals ( new_status_key ) ) {
			all_sets.put ( new_status_key, this );
			status_key = new_status_key;
			unlink();
		}
	}

	/**
	 unregisters this set and deletes the object
	 */
	public void Delete() {
		if ( status_key != null )
			all_sets.remove ( status_key );
		sets_to_link.removeElement ( this );
		// The sort set is keyed by the string, and separate sets can share it when they name the
		// same status. Removing by value may then affect another entry.
		if ( sort_str != null )
			sets_by_sortstr.RemoveValue ( sort_str );
		super.Delete();
	}

	/**
	 drops the sort entry and definition of a linked set, so that it is linked again with the
	 current definition
	 */
	void unlink() {
		if ( sort_str != null ) {
			sets_by_sortstr.RemoveValue ( sort_str );
			sort_str = null;
			status_def = null;
			sets_to_link.addElement ( this );
		}
	}

	/**
	 returns a string representation of this object.  This is a pretty-printed representation of
	 nearly all of the significant content of this object.
	 @return pretty-print string
	 */
	public String toString() {
		StringBuffer s;

		s = new StringBuffer ( super.toString() );

		s.append ( ", status_group_id=" );
		s.append ( status_group_id );

		s.append ( ", status_id=" );
		s.append ( status_id );

		int i;
		long [] ids;
		int len;

		s.append ( ", set={" );
		ids = this.values.AccessValues();
		len = this.values.Length();
		for ( i = 0; i < len; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( ids[i] );
		}

		s.append ( "}, new_add_set={" );
		ids = this.last_added_values.AccessValues();
		len = this.last_added_values.Length();
		for ( i = 0; i < len; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( ids[i] );
		}

		s.append ( "}, new_remove_set={" );
		ids = this.last_removed_values.AccessValues();
		len = this.last_removed_values.Length();
		for ( i = 0; i < len; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( ids[i] );
		}

		s.append ( "}" );

		return s.toString();
	}

	/**
	 returns the set of managed objects that are associated with this status
	 @return managed object id set
	 */
	public LongValueSet getManagedObjectIDs() {
		return values;
	}

	/**
	 returns the list of members added by the most recent update message involving this object
	 @return managed object id set
	 */
	public LongValueSet getNewlyAddedManagedObjectIDs() {
		return last_added_values;
	}

	/**
	 returns the list of members dropped by the most recent update message involving this object
	 @return managed object id set
	 */
	public LongValueSet getNewlyRemovedManagedObjectIDs() {
		return last_removed_values;
	}

	/**
	 returns the run state set for the status
	 @param status_group status group identifier
	 @param status status identifier within the group
	 @return run state set
	 */
	public static TWGConManagedObjectStatusSet findStatusSet ( String status_group, String status ) {
		return (TWGConManagedObjectStatusSet)all_sets.get (
			new StringBuffer().append ( status_group ).append ( '/' ).append ( status ).toString()
		);
	}

	/**
	 returns all run state sets defined
	 @return list of all run state sets
	 */
	public static Enumeration getAllStatusSets() {
		return all_sets.elements();
	}

	/**
	 returns an identifier for the status group affected.
	 @return status group identifier
	 */
	public String getStatusGroupID() {
		return status_group_id;
	}

	/**
	 returns the run state identifier affected.
	 @return status identifier
	 */
	public String getStatusID() {
		return status_id;
	}

	/**
	 returns true iff a given managed object is associated with this run state
	 @param moid this object's system identifier
	 @return true iff object is associated with this run state
	 */
	public boolean isObjectAssociatedWithStatusSet ( long moid ) {
		return values.Find ( moid ) >= 0;
	}

	/**
	 returns a list of all status definitions for a given object.  The definitions
	 are sorted by severity first, status group sortweight, status definition
	 sortweight, alphabetical status group identifier, then alphabetical status
	 definition identifier.
	 @param moid specifies the managed object.
	 @return list of status definition objects
	 */
	public static TWGConManagedObjectStatusGroup.StatusDefinition [] getAllDefinitionsForMO ( long moid ) {

		Vect rslt;
		Enumeration e;
		int i;

		// Linking happens lazily here. Sets whose group or definition is not known yet stay queued
		// and are retried on later calls.
		if ( sets_to_link.size() > 0 ) {
			Vect sets_linked = new Vect();

			for ( e = sets_to_link.elements(); e.hasMoreElements(); ) {
				TWGConManagedObjectStatusSet ss;
				ss = (TWGConManagedObjectStatusSet) e.nextElement();
				ss.status_def = TWGConManagedObjectStatusGroup.getStatusDefinitionByID ( ss.status_group_id, ss.status_id );
				if ( ss.status_def != null ) {
					sets_linked.addElement ( ss );
					ss.sort_str = ss.status_def.getStatusDefinitionSortString();
					sets_by_sortstr.InsertValue ( ss.sort_str, ss );
				}
			}

			// Linked sets are removed in a second pass so that sets_to_link is not modified while
			// it is being enumerated.
			for ( e = sets_linked.elements(); e.hasMoreElements(); ) {
				TWGConManagedObjectStatusSet ss;
				ss = (TWGConManagedObjectStatusSet) e.nextElement();
				sets_to_link.removeElement ( ss );
			}
		}

		rslt = new Vect();

		TWGConManagedObjectStatusSet ss;
		// Walking the sort set in index order produces the result ordered by severity, group
		// weight, definition weight, group id and then status id, as encoded in the sort string.
		for ( i = 0; i < sets_by_sortstr.Length(); i++ ) {
			ss = (TWGConManagedObjectStatusSet)sets_by_sortstr.GetObject(i);
			if ( ss.isObjectAssociatedWithStatusSet ( moid ) )
				rslt.addElement ( ss.status_def );
		}

		TWGConManagedObjectStatusGroup.StatusDefinition [] rslta =
			new TWGConManagedObjectStatusGroup.StatusDefinition [ rslt.size() ];
		for ( i =0; i < rslt.size(); i++ )
			rslta[i] = (TWGConManagedObjectStatusGroup.StatusDefinition) rslt.elementAt(i);

		return rslta;
	}
}
