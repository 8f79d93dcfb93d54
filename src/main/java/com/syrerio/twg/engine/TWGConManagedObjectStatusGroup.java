package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 Describes a managed object status group and the status definitions it
 contains.  All groups are registered by their status group identifier.
 */
public class TWGConManagedObjectStatusGroup extends TWGConObject {

	/**
	 describes a status definition
	 */
	public static class StatusDefinition implements Serializable {
		static final long serialVersionUID = 7099455607612368627L;
		private String status_group_id;
		private String status_id;
		private String status_label;
		private String status_hover;
		private int status_flags;
		private String status_task_id;
		private String status_subtask_id;
		private int status_image_set_id;
		private int status_severity;
		private int status_sortweight;
		private String status_sortstring;
		private ImageIcon [] icons = null;
		
		private void writeObject(ObjectOutputStream s) throws IOException { s.defaultWriteObject();}
		private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException { s.defaultReadObject(); }


		/**
		 returns the unique identifier for the status group that
		 contains this definition.
		 @return status group id
		 */
		public String getStatusGroupID() {
			return status_group_id;
		}

		/**
		 returns the unique identifier for this status definition.
		 This is relative to the status group
		 @return status definition id
		 */
		public String getStatusDefinitionID() {
			return status_id;
		}

		/**
		 returns the user interface text associated with this status definition
		 @return user interface label
		 */
		public String getStatusDefinitionLabel() {
			return status_label;
		}

		/**
		 returns the fly-over help text associated with this status definition
		 @return fly-over help text
		 */
		public String getStatusDefinitionHoverHelp() {
			return status_hover;
		}

		/**
		 returns the flags for this status definition
		 @return status definition flags
		 */
		public int getStatusDefinitionFlags() {
			return status_flags;
		}

		/**
		 returns the task id that will be launched when status is changed to this definition
		 @return task identifier
		 */
		public String getStatusDefinitionTaskID() {
			return status_task_id;
		}

		/**
		 returns the task if one exists
		 @return task, or null if there is none
		 @see #getStatusDefinitionTaskID()
		 */
		public TWGConTask getStatusDefinitionTask() {
			TWGConTask t = null;

			if ( status_task_id != null )
				t = TWGConTask.getTask ( status_task_id );

			return t;
		}

		/**
		 returns the sub task that will be launched when status is changed to this definition.
		 @return subtask identifier
		 */
		public String getStatusDefinitionSubtaskID() {
			return status_subtask_id;
		}

		/**
		 returns the image set that contains the available images for this status definition
		 @return image set
		 */
		public TWGConImageSet getStatusDefinitionImageSet() {
			TWGConObject o;
			o = TWGConObject.FindObject(status_image_set_id);
			if ( o != null && o instanceof TWGConImageSet ) 
				return (TWGConImageSet)o;

			return null;
		}

		/**
		 returns the image associated with this status definition
		 @param ico identifies the image within the group
		 @return user interface image
		 */
		public ImageIcon getStatusDefinitionImage(int ico) {
			// Icons are cached on first use for the whole image set, so later calls index the
			// cache directly. An index outside 0..imageCount-1 throws
			// ArrayIndexOutOfBoundsException rather than returning null.
			if ( icons != null )
				return icons[ico];

			TWGConImageSet is = getStatusDefinitionImageSet();

			// With no image set found, nothing is cached, so the lookup is retried on every call
			// until the image set exists.
			if ( is == null)
				return null;

			icons = new ImageIcon[is.imageCount()];

			for ( int i = 0; i < is.imageCount(); i++ )
				icons[i] = is.getImage(i);

			return icons[ico];
		}

		/**
		 returns the severity of this status definition
		 @return severity definition
		 */
		public int getStatusDefinitionSeverity() {
			return status_severity;
		}

		/**
		 returns the sort weight of this status definition
		 @return sort weight definition
		 */
		public int getStatusDefinitionSortWeight() {
			return status_sortweight;
		}

		/**
		 * Sixteen characters is enough width for any int printed in hex, so substring(len) always
		 * leaves a non-negative pad. A negative value prints as eight hex digits and gets eight
		 * zeroes.
		 */
		private static String zeroes = "0000000000000000";

		/**
		 returns the sorting key for this status definition
		 @return sorting identification
		 */
		public String getStatusDefinitionSortString() {
			// The key is built once and kept until a later shadow record for its group clears it.
			// A group that is registered after the first call does not reach it.
			if ( status_sortstring == null ) {
				String sev = Integer.toHexString ( status_severity );
				String grp_wt = "";
				TWGConManagedObjectStatusGroup grp;
				grp = findStatusGroup ( status_group_id );
				// When the group is not registered yet, the group weight is an empty string and
				// pads to sixteen zeroes, so it sorts like weight 0.
				if ( grp != null )
					grp_wt = Integer.toHexString ( grp.getStatusGroupSortWeight() );

				// Example: severity 3, group weight 0x10, definition weight 2 in group G with
				// status S gives 0000000000000003:0000000000000010:0000000000000002:G:S.
				String def_wt = Integer.toHexString ( status_sortweight );
				// each hex value is zero-padded to a fixed width so that string order matches numeric order
				status_sortstring = 
					new StringBuffer().append ( zeroes.substring ( sev.length() ) ).append ( sev ).append ( ':' )
					.append ( zeroes.substring ( grp_wt.length() ) ).append ( grp_wt ).append ( ':' )
					.append ( zeroes.substring ( def_wt.length() ) ).append ( def_wt ).append ( ':' )
					.append ( status_group_id ).append ( ':' ).append ( status_id ).toString();
			}
			return status_sortstring;
		}

		/**
		 returns true iff a user may press the reset button for this particular status
		 definition.
		 @return true iff a user may reset the status when it is on-screen
		 */
		public boolean isUserResetAllowed() {
			return (status_flags&0x01) != 0;
		}

		/**
		 returns true iff the status definition may only be set by the private interface.
		 @return true iff the status is attainable only via the private interface
		 */
		public boolean isPrivateSettableOnly() {
			return (status_flags&0x02) != 0;
		}

		/**
		 returns true iff the group status task is executed when the group status has
		 changed to one whose group status definition is set to run the group status task
		 @return true iff the group status task is run when the group status changes to this status
		 definition
		 */
		public boolean isGroupTaskRunOnGroupStatus() {
			// Bits 0x04, 0x08 and 0x10 form one three-bit field, not separate flags. 0x00 means
			// the member task, 0x04 the group task and 0x08 no task. Any other field value makes
			// all three of these tests false.
			return (status_flags&0x1C) == 0x04;
		}

		/**
		 returns true iff the member status task is executed when the group status has
		 chaged to one whose group status definition is set to run the member status task
		 @return true iff the member status task is run when the group status changes to this
		 status definition
		 */
		public boolean isMemberTaskRunOnGroupStatus() {
			return (status_flags&0x1C) == 0x00;
		}

		/**
		 returns true iff no task is run  when the group status has changed to
		 one whose group status definition is set for no task.

		 @return true iff group status has no run task upon entry to this status definition
		 */
		public boolean isNoTaskRunOnGroupStatus() {
			return (status_flags&0x1C) == 0x08;
		}

		/**
		 returns true iff the status definition is hidden by default.
		 @return true iff the status is hidden from normal operator view by default
		 */
		public boolean isHiddenByDefault() {
			return (status_flags&0x20) != 0;
		}
	};

	private String status_group_id;
	private String status_group_label;
	private String status_group_hover;
	private int flags;

	private int group_sortweight;

	private StatusDefinition [] defs;
	private int group_image_set_id;
	private HashTbl defs_by_id = new HashTbl();

	private static Hashtable all_groups = new Hashtable();

	/**
	 creates a run state group
	 */
	public TWGConManagedObjectStatusGroup ( long obj_id )
	throws DuplicateObjectIDException {
		super ( obj_id );
		defs = new StatusDefinition[0];
	}

	/**
	 updates the status definitions using data from a shadow record
	 @param buf data from the server
	 @param rec_off offset into the data of this object
	 @param rec_len length of data for this object
	 */
	public void UpdateUsingShadowRecord ( byte [] buf, int rec_off, int rec_len ) {
		int off;

		// The record header holds offsets relative to rec_off. The group id is read into a local
		// first so that the registry key can be compared with the previous id at the end.
		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x04 );
		String new_status_group_id = IntelByteBuffer.ReadCompUnicode ( buf, rec_off+off );

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x08 );
		status_group_label = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + off );

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x0C );
		status_group_hover = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + off );

		// The group flags sit at 0x2C, after the per-definition offset slots, so header order does
		// not follow field order.
		flags = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x2C );

		int num_defs = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x10 );

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x14 );

		// A fresh array replaces the old one, but existing StatusDefinition objects are reused by
		// id. Holders of an old definition therefore see its updated values.
		defs = new StatusDefinition[num_defs];

		int i;
		for ( i = 0; i < num_defs; i++ ) {
			String def_id = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + off );
			// String lists are packed back to back. Each entry advances by its own compact-Unicode
			// length, so the reads must stay in list order.
			off += IntelByteBuffer.GetCompUnicodeLength ( def_id );
			defs[i] = (StatusDefinition)defs_by_id.get ( def_id );
			if ( defs[i] == null )
				defs[i] = new StatusDefinition();
			defs[i].status_id = def_id;
			// The group id is written into each definition before the group itself is
			// re-registered under the new id.
			defs[i].status_group_id = new_status_group_id;
			defs[i].status_sortstring = null;
			// A set linked to this definition keeps the key it took, so it is linked again.
			TWGConManagedObjectStatusSet ss = TWGConManagedObjectStatusSet.findStatusSet ( new_status_group_id, def_id );
			if ( ss != null )
				ss.unlink();
		}

		// The map is emptied only after the reuse lookup and refilled in the label pass. Ids
		// dropped from the record thus vanish from getStatusDefinitionByID. A duplicate id in the
		// record maps to the later entry.
		defs_by_id.clear();

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x18 );

		for ( i = 0; i < num_defs; i++ ) {
			// The map is refilled here, so the hover, task and subtask passes that follow do not
			// touch it.
			defs[i].status_label = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + off );
			off += IntelByteBuffer.GetCompUnicodeLength ( defs[i].status_label );
			defs_by_id.put ( defs[i].status_id, defs[i] );
		}

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x1C );

		for ( i = 0; i < num_defs; i++ ) {
			defs[i].status_hover = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + off );
			off += IntelByteBuffer.GetCompUnicodeLength ( defs[i].status_hover );
		}

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x24 );

		for ( i = 0; i < num_defs; i++ ) {
			defs[i].status_task_id = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + off );
			off += IntelByteBuffer.GetCompUnicodeLength ( defs[i].status_task_id );
		}

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x28 );

		for ( i = 0; i < num_defs; i++ ) {
			defs[i].status_subtask_id = IntelByteBuffer.ReadCompUnicode ( buf, rec_off + off );
			off += IntelByteBuffer.GetCompUnicodeLength ( defs[i].status_subtask_id );
		}

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x20 );

		int [] status_flags;
		status_flags = IntelByteBuffer.ReadLONGArray ( buf, rec_off + off, num_defs );

		for ( i = 0; i < num_defs; i++ )
			defs[i].status_flags = status_flags[i];

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x30 );

		int [] status_image_set_ids;
		status_image_set_ids = IntelByteBuffer.ReadLONGArray ( buf, rec_off + off, num_defs );

		for ( i = 0; i < num_defs; i++ ) {
			defs[i].status_image_set_id = status_image_set_ids[i];
			// A new image set id invalidates the cached icons, so getStatusDefinitionImage
			// rebuilds them on the next request.
			defs[i].icons = null;
		}

		group_image_set_id = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x34 );

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x38 );

		for ( i = 0; i < num_defs; i++ ) {
			// Severity is one unsigned byte per definition, so its range is 0..255. Sort weights
			// are 4-byte LONGs.
			defs[i].status_severity = IntelByteBuffer.ReadUCHAR ( buf, rec_off+off );
			off += 1;
		}

		off = IntelByteBuffer.ReadLONG ( buf, rec_off + 0x3C );

		for ( i = 0; i < num_defs; i++ ) {
			defs[i].status_sortweight = IntelByteBuffer.ReadLONG( buf, rec_off+off );
			off += 4;
		}

		group_sortweight = IntelByteBuffer.ReadLONG( buf, rec_off + 0x40 );

		// When the id changed, the old registry key is dropped first. An unchanged id leaves the
		// registration as it is.
		if ( status_group_id != null && ! status_group_id.equals ( new_status_group_id ) )
			all_groups.remove ( status_group_id );

		if ( status_group_id == null || ! status_group_id.equals ( new_status_group_id ) ) {
			all_groups.put ( new_status_group_id, this );
			status_group_id = new_status_group_id;
		}
	}

	/**
	 unregisters this group and deletes the object
	 */
	public void Delete() {
		// Only the registry entry is removed. Status sets that already link to this group's
		// definitions still hold them.
		if ( status_group_id != null )
			all_groups.remove ( status_group_id );
		super.Delete();
	}

	/**
	 returns a string representation of this object.  This is a pretty-printed representation of
	 nearly all of the significant content of this object.
	 @return pretty-print string
	 */
	public String toString()
	{
		StringBuffer s;
		s = new StringBuffer ( super.toString() );
	
		s.append ( ", status_group_id=" );
		s.append ( status_group_id );

		s.append ( ", label=\"" );
		s.append ( status_group_label );

		s.append ( "\", hover=\"" );
		s.append ( status_group_hover );

		s.append ( "\", flags=0x" );
		s.append ( Integer.toHexString(flags) );

		int i;

		s.append ( ", status_ids={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_id );
		}

		s.append ( " }, status_labels={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_label );
		}

		s.append ( " }, status_hovers={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_hover );
		}

		s.append ( " }, status_flags={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_flags );
		}

		s.append ( " }, status_task_ids={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_task_id );
		}

		s.append ( " }, status_subtask_ids={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_subtask_id );
		}

		s.append ( " }, status_image_set_ids={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_image_set_id );
		}

		s.append ( " }, status_severities={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_severity );
		}

		s.append ( " }, status_sortweight={ " );
		for ( i = 0; i < defs.length; i++ ) {
			if ( i > 0 )
				s.append ( ", " );
			s.append ( defs[i].status_sortweight );
		}

		s.append ( " }, group_image_set_id=" );
		s.append ( group_image_set_id );
	
		s.append ( ", group_sortweight=" );
		s.append ( group_sortweight );

		return s.toString();
	}


	/**
	 returns the run state group definition for a given status_group identifier
	 @param status_group identifies the run state group
	 @return run state group
	 */
	public static TWGConManagedObjectStatusGroup findStatusGroup ( String status_group ) {
		return (TWGConManagedObjectStatusGroup)all_groups.get ( status_group );
	}

	/**
	 returns all run state group definitions currently defined
	 @return list of run state group definitions
	 */
	public static Enumeration getAllStatusGroups() {
		return all_groups.elements();
	}

	/**
	 returns the identifier associated with this run state group
	 @return run state group identifier
	 */
	public String getStatusGroupID() {
		return status_group_id;
	}

	/**
	 returns the human readable name for this run state group type  
	 @return run state group name
	 */
	public String getStatusGroupLabel() {
		return status_group_label;
	}

	/**
	 returns the sort weight for the run state group.  It is part of the
	 sort string of each status definition in the group.
	 @return sort weight
	 */
	public int getStatusGroupSortWeight() {
		return group_sortweight;
	}

	/**
	 returns the hover help for this status group
	 @return hover help.  May be null.
	 */
	public String getStatusGroupHoverHelp() {
		return status_group_hover;
	}

	/**
	 returns the flags for this status group
	 @return flags
	 */
	public int getStatusGroupFlags() {
		return flags;
	}

	/**
	 returns the number of status definitions in the group.  These
	 can be viewed using the getStatusDefinition() method.
	 @return number of status definitions
	 @see #getStatusDefinition(int)
	 @see #getStatusDefinitionByID(java.lang.String)
	 */
	public int getNumberOfStatusDefinitions() {
		return defs.length;
	}

	/**
	 retrieves the nth status definition in this group
	 @param n 0-based index into the set of status definitions
	 @return null if there is no status definition at index n
	 */
	public StatusDefinition getStatusDefinition ( int n ) {
		// An out-of-range index, including a negative one, yields null instead of an exception.
		try {
			return defs[n];
		}
		catch ( ArrayIndexOutOfBoundsException aioobx ) {
			return null;
		}
	}

	/**
	 retrieves the status definition with a given identifier
	 @param id identifies the status to retrieve
	 @return null if given identifier is absent
	 */
	public StatusDefinition getStatusDefinitionByID ( String id ) {
		return (StatusDefinition)defs_by_id.get ( id );
	}

	/**
	 retrieves the status definition with a given identifier
	 @param grp_id identifies the group to which the target run state belongs
	 @param id identifies the status to retrieve
	 @return null if given identifier is absent
	 */
	public static StatusDefinition getStatusDefinitionByID ( String grp_id, String id ) {
		TWGConManagedObjectStatusGroup sg = findStatusGroup ( grp_id );
		StatusDefinition sd = null;
		// Returns null when the group is unknown or when the id is not present in the group.
		if ( sg != null )
			sd = (StatusDefinition)sg.defs_by_id.get ( id );
		return sd;
	}

	/**
	 returns the image set that contains the available images for this run state group
	 @return image set
	 */
	public TWGConImageSet getGroupImageSet() {
		TWGConObject o;
		o = TWGConObject.FindObject(group_image_set_id);
		// Returns null when the id is not registered or the object registered under it is not an
		// image set.
		if ( o != null && o instanceof TWGConImageSet ) 
			return (TWGConImageSet)o;

		return null;
	}
}
