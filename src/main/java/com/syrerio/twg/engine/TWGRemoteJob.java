/*
 * Decodes remote job records from a byte stream read through IntelByteBuffer, in one of two record
 * layouts chosen by a leading version number. Each decoded job registers itself in a static table
 * keyed by its job identifier, which the static find, getAllIdentifiers and delete methods then
 * query or shrink. Each job also keeps its own table of activations keyed by activation ID.
 * Activations come from the record or from createActivation, are changed through updateActivation
 * and are removed by deleteActivation. The display label is built lazily from the job's first task
 * when it is missing or empty.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

/**
 * Representation of a remote job.  Remote jobs now come in two forms.
 * ones created from previous versions of this software and ones created from
 * this version of the software.
 * @see TWGRemoteJobActivation
 */
public class TWGRemoteJob
{
	/**
	 * Registry shared by all jobs; within this class only the constructor inserts into it, and
	 * only the delete methods remove from it.
	 */
	private static LongKeyTable remoteJobs = new LongKeyTable();
	private transient long identifier;
	private transient String label;
	private transient long taskCount;
	/**
	 * Parallel to subtaskIdentifiers, with taskCount entries each; index 0 is the primary task
	 * used by getLabel, taskLabelChanged and the single-task getters.
	 */
	private transient long taskIdentifiers[];
	private transient String subtaskIdentifiers[];
	private transient LongValueSet managedObjectIdentifiers;
	private transient LongValueSet filterIdentifiers;
	/**
	 * Only version 2 records fill this in; for version 1 jobs it stays null.
	 */
	private transient LongValueSet dependantJobs;
	/**
	 * Bit 0x80 means enabled, 0x200 means task deleted, and a set 0x40 bit makes the job not user
	 * deletable.
	 */
	private transient int flags;
	/**
	 * Raw activation bytes kept only from version 2 records with a non-zero length; otherwise
	 * null.
	 */
	private byte jobActData[];
	private transient int activationHistoryMaximum;
	private transient int activationHistoryAge;
	/**
	 * Keyed by each activation's getID(), so the find, update and delete methods look activations
	 * up by that value.
	 */
	private transient IntKeyTable activationHistory;

	public static TWGRemoteJob find( long identifier )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entryExit( 2048L, new StringBuffer("TWGRemoteJob.find( X'").append(Long.toHexString(identifier)).append("' )").toString() );
		return (TWGRemoteJob)remoteJobs.FindObject( identifier );
	}

	public static long[] getAllIdentifiers( )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entryExit( 2048L, "TWGRemoteJob.getAllIdentifiers" );
		return remoteJobs.GetAllKeys();
	}

	public static void delete( long identifier )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entryExit( 2048L, new StringBuffer("TWGRemoteJob.delete( X'").append(Long.toHexString(identifier)).append("' )").toString() );
		remoteJobs.RemoveObject( identifier );
	}

	/**
	 * Calls the single-identifier delete for each entry in array order.
	 */
	public static void delete( long[] identifiers )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entry( 2048L, "TWGRemoteJob.delete" );
		for( int i = 0; i < identifiers.length; i++ )
			delete( identifiers[i] );

		if( TWGRas.isTraceSCHEDULER )
			TWGRas.exit( 2048L, "TWGRemoteJob.delete" );
	}

	/**
	 * Constructs remote job information from a byte stream.
	 * @param data Job data.
	 */
	public TWGRemoteJob( byte[] data )
	throws java.lang.InstantiationException
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entry( 2048L, "TWGRemoteJob.<init>" );

		IntelByteBuffer iBuff = new IntelByteBuffer( data );

		// The first 32-bit value selects the layout; every later read depends on it.
		int version = iBuff.ReadLONG( );

		switch( version )
		{
			case 1:			// Legacy jobs
			{
				identifier 		= iBuff.ReadLong64();
				label			= iBuff.ReadUTF8();
				// Legacy records always describe exactly one task, so both arrays are sized 1.
				taskCount 		= 1;
				taskIdentifiers = new long[1];
				taskIdentifiers[0] = iBuff.ReadLong64();
				subtaskIdentifiers = new String[1];
				subtaskIdentifiers[0] = iBuff.ReadUTF8();
				managedObjectIdentifiers 	= iBuff.ReadLongValueSet();
				filterIdentifiers = iBuff.ReadLongValueSet();
				// Read as an unsigned 32-bit value and then narrowed to int, so the bit tests on
				// flags see the same low bits.
				flags 			= (int)iBuff.ReadULONG();
				activationHistoryMaximum 	= iBuff.ReadLONG();
				activationHistoryAge 		= iBuff.ReadLONG();

				// read in the activations
				activationHistory = new IntKeyTable();
				// Skipped only to advance the buffer past this field.
				iBuff.ReadLONG();	// unused
				// If any read in this loop throws, the registry insert below never runs, so a
				// partly decoded job is not registered.
				int activations = iBuff.ReadLONG();
				for( int i = 0; i < activations; i++ )
				{
					int activationDataLength = iBuff.ReadLONG();
					byte[] activationData = iBuff.ReadCHARArray( activationDataLength );

					// The activation gets a reference back to this job and decodes its bytes from
					// offset 0.
					TWGRemoteJobActivation activation = new TWGRemoteJobActivation( this, activationData, 0 );
					activationHistory.InsertObject( activation.getID(), activation );
				}

				// insert this into the master list of remote jobs.
				remoteJobs.InsertObject( identifier, this );

				break;
			}
			case 2:			// migrated jobs
			{
				identifier 		= iBuff.ReadLong64();
				label			= iBuff.ReadUTF8();
				// The count is 64 bits wide here and is checked below before it sizes any array.
				taskCount 		= iBuff.ReadLong64();
				// every task entry holds at least its 8 byte task identifier
				if( taskCount < 1 || taskCount > data.length / 8 )
				{
					if( TWGRas.isTraceSCHEDULER )
						TWGRas.debug( 2048L, new StringBuffer("TWGRemoteJob.<init>: invalid task count = ").append(taskCount).toString() );
					throw new InstantiationException( "invalid task count" );
				}
				// The bound also keeps the int casts exact, since data.length / 8 always fits in
				// an int; for example, a 100-byte record allows at most 12 tasks, so a count of 0
				// or 13 throws before any array is allocated.
				taskIdentifiers = new long[(int)taskCount];
				subtaskIdentifiers = new String[(int)taskCount];
				// Task entries are interleaved: each 64-bit task identifier is followed directly
				// by its subtask string.
				for( int i = 0; i < taskCount; i++ )
				{
					taskIdentifiers[i] = iBuff.ReadLong64();
					subtaskIdentifiers[i] = iBuff.ReadUTF8();
				}
				managedObjectIdentifiers 	= iBuff.ReadLongValueSet();
				filterIdentifiers = iBuff.ReadLongValueSet();
				dependantJobs = iBuff.ReadLongValueSet();
				flags 			= (int)iBuff.ReadULONG();

				// read the job activation data
				int jobActDataLength = iBuff.ReadLONG();
				// A zero length leaves jobActData null rather than an empty array.
				if( jobActDataLength != 0 )
					jobActData = iBuff.ReadCHARArray( jobActDataLength );

				iBuff.ReadLONG();	// unused

				// read in the time zones.
				int tzvector = iBuff.ReadLONG();
				for( int i = 0; i < tzvector; i++ )
				{
					iBuff.ReadLong64();
					iBuff.ReadLong64();
				}

				activationHistoryMaximum 	= iBuff.ReadLONG();
				activationHistoryAge 		= iBuff.ReadLONG();

				// read in the activations
				activationHistory = new IntKeyTable();
				iBuff.ReadLONG();	// unused
				int activations = iBuff.ReadLONG();
				for( int i = 0; i < activations; i++ )
				{
					int activationDataLength = iBuff.ReadLONG();
					byte[] activationData = iBuff.ReadCHARArray( activationDataLength );

					TWGRemoteJobActivation activation = new TWGRemoteJobActivation( this, activationData, 0 );
					activationHistory.InsertObject( activation.getID(), activation );
				}

				// insert this into the master list of remote jobs.
				remoteJobs.InsertObject( identifier, this );

				break;
			}
			default:
			{
				// Any other version, such as 0 or 3, throws before anything is registered.
				if( TWGRas.isTraceSCHEDULER )
					TWGRas.debug( 2048L, new StringBuffer("TWGRemoteJob.<init>: invalid version = X'").append(Integer.toHexString(version)).append("'").toString() );
				throw new InstantiationException( "invalid version" );
			}
		}

		if( TWGRas.isTraceSCHEDULER )
			TWGRas.exit( 2048L, "TWGRemoteJob.<init>" );
	}

	/**
	 * Creates a job activation.
	 */
	public TWGRemoteJobActivation createActivation( byte[] data )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entry( 2048L, "TWGRemoteJob.createActivation" );

		// The new activation is added to this job's history under its own ID, so it can be found
		// straight away.
		TWGRemoteJobActivation activation = new TWGRemoteJobActivation( this, data, 0 );
		activationHistory.InsertObject( activation.getID(), activation );

		if( TWGRas.isTraceSCHEDULER )
			TWGRas.exit( 2048L, "TWGRemoteJob.createActivation" );

		return activation;
	}

	/**
	 * Deletes a job activation.
	 */
	public void deleteActivation( int activationIdentifier )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entryExit( 2048L, new StringBuffer("TWGRemoteJob.deleteActivation( X'").append(Integer.toHexString(activationIdentifier)).append("' )").toString() );

		activationHistory.RemoveObject( activationIdentifier );
	}

	/**
	 * Updates job activation status.
	 */
	public void updateActivation( int activationIdentifier, byte[] data, TWGRemoteJobListener listener )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entry( 2048L, new StringBuffer("TWGRemoteJob.updateActivation( X'").append(Integer.toHexString(activationIdentifier)).append("' )").toString() );

		// An unknown activation ID is ignored without error.
		TWGRemoteJobActivation activation = (TWGRemoteJobActivation)activationHistory.FindObject( activationIdentifier );
		if( activation != null )
			activation.updateDelta( data, listener );

		if( TWGRas.isTraceSCHEDULER )
			TWGRas.exit( 2048L, "TWGRemoteJob.updateActivation" );
	}

	public long getIdentifier() { return identifier; }

	/**
	 * Resets the label of any non user-deletable remote job whose task object id
	 * matches the given task and notifies the manager of the new label.
	 */
	public static void taskLabelChanged( TWGConTask task, TWGRemoteJobManager rjm )
	{
		// Works on a snapshot of every registered job taken at the start.
		Object[] jobs = remoteJobs.GetAllObjects();
		long toid = task.ObjectID();

		for( int i = 0; i < jobs.length; i++ )
		{
			TWGRemoteJob job = (TWGRemoteJob)jobs[i];
			if( job.isUserDeletable() == false )
			{
				// Only the primary task is compared, and only jobs with the 0x40 flag bit set are
				// touched. Clearing the label makes the getLabel call below rebuild it from the
				// task's current name before it is passed on.
				if( job.taskIdentifiers[0] == toid )
				{
					job.label = null;
					rjm.jobRenamed( job, job.getLabel() );
				}
			}
		}
	}

	/**
	 * Returns the label for this job.  If the task label has not yet been set, we will
	 * look up the relevant task and determine the label from there.
	 */
	public String getLabel()
	{
		// A non-empty label is cached and returned as is; a null or empty one is rebuilt on every
		// call until resolution succeeds.
		if( label == null || label.length() == 0 )
		{
			// attempt to resolve the task
			TWGConObject obj = TWGConObject.FindObject( taskIdentifiers[0] );
			// If the object is missing or is not a task, the error is logged and the null or empty
			// label is returned unchanged.
			if( obj instanceof TWGConTask )
			{
				TWGConTask task = (TWGConTask)obj;
				label = task.getName();

				TWGSubtask subtask = task.getSubtask( subtaskIdentifiers[0] );
				if( subtask != null )
				{
					// get the menu path
					TWGTaskMenuList menu = subtask.getMenu();
					// For example, task "Backup" with nested menu keys "Daily" and "Full" gives
					// "Backup: Daily Full".
					int count = menu.getNestedCount();
					if( count > 0 )
						label += ":";
					for( int i = 0; i < count; i++ )
					{
						label += " ";
						label += menu.getKeyAt(i);
					}
					// A menu key holding a {0} or {1} placeholder makes the built path unusable,
					// so the label falls back to the bare task name.
					if( label.indexOf( "{0}" ) >= 0 || label.indexOf( "{1}" ) >= 0 )
						label = task.getName();
				}
			}
			else
			{
				TWGRas.error( 2048L, new StringBuffer("TWGRemoteJob.getLabel: unable to locate task for object id ").append(taskIdentifiers[0]).toString() );
			}
		}
		return label;
	}

	void setLabel(String label) { this.label = label; }

	/**
	 * Tests bit 0x80; setEnabled sets or clears only that bit.
	 */
	public boolean isEnabled() { return (flags & 0x80) != 0; }

	void setEnabled(boolean bEnabled)
	{
		if( bEnabled )
			flags |= 0x80;
		else
			flags &= ~0x80;
	}

	/**
	 * Tests bit 0x200, which setTaskDeleted sets or clears without touching other bits.
	 */
	public boolean isTaskDeleted() { return (flags & 0x200) != 0; }

	void setTaskDeleted( boolean bDeleted )
	{
		if( bDeleted )
			flags |= 0x200;
		else
			flags &= ~0x200;
	}

	public long getTaskIdentifier() { return taskIdentifiers[0]; }
	public String getSubtaskIdentifier() { return subtaskIdentifiers[0]; }

	public int getTaskCount( ) { return (int)taskCount; }
	/**
	 * Returns the internal array itself, so a caller's changes alter this job's tasks.
	 */
	public long[] getTaskIdentifiers() { return taskIdentifiers; }
	public String[] getSubtaskIdentifiers() { return subtaskIdentifiers; }

	public LongValueSet getManagedObjectIdentifiers() { return managedObjectIdentifiers; }
	public LongValueSet getFilterIdentifiers() { return filterIdentifiers; }
	public int getFlags() { return flags; }
	public int getMaximumActivations() { return activationHistoryMaximum; }
	public int getMaximumActivationAge() { return activationHistoryAge; }
	public int[] getAllActivationIdentifiers() { return activationHistory.GetAllKeys(); }

	/**
	 * A clear 0x40 bit means deletable; flags 0xC0 gives a job that is enabled but not user
	 * deletable.
	 */
	public boolean isUserDeletable() { return (flags & 0x40) == 0; }

	public TWGRemoteJobActivation findActivation( int identifier )
	{
		if( TWGRas.isTraceSCHEDULER )
			TWGRas.entryExit( 2048L, new StringBuffer("TWGRemoteJob.findActivation( X'").append(Integer.toHexString(identifier)).append("' )").toString() );
		return (TWGRemoteJobActivation)activationHistory.FindObject( identifier );
	}

	/**
	 * Prints the stored label field rather than calling getLabel, so an unresolved label shows as
	 * null or empty.
	 */
	public synchronized String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append( new StringBuffer("identifier     : ").append(identifier).append("\n").toString() );
		sb.append( new StringBuffer("label          : ").append(label).append("\n").toString() );
		sb.append( new StringBuffer("taskCount      : ").append(taskCount).append("\n").toString() );
		for( int i = 0; i < taskCount; i++ )
		{
			// Each task identifier is shown with the subtask at the same index.
			sb.append( new StringBuffer("  task id      : ").append(taskIdentifiers[i]).append("\n").toString() );
			sb.append( new StringBuffer("  subtask id   : ").append(subtaskIdentifiers[i]).append("\n").toString() );
		}
		sb.append( new StringBuffer("moids          : ").append(managedObjectIdentifiers.toString()).append("\n").toString() );
		sb.append( new StringBuffer("foids          : ").append(filterIdentifiers.toString()).append("\n").toString() );
		sb.append( new StringBuffer("flags          : 0x").append(Integer.toHexString(flags)).append("\n").toString() );
		// legacy jobs carry no dependant jobs
		sb.append( new StringBuffer("dependant jobs : ").append(dependantJobs).append("\n").toString() );

		return sb.toString();
	}
}
