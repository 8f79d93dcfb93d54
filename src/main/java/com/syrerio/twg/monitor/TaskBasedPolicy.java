package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;

/**
 * A TaskBasedPolicy is a TWGMonThresholdTargetPolicy wrapper for a possible list of
 * individual MOIDs, a list of MOID groups, and the id of the task that created the
 * policy. It is capable of adding and removing individual MOIDs
 * and MOID groups from the target list, as well as detecting MOIDs being released from
 * group membership, and transmitting those parameters to the TWGMonThresholdStateRecord.
 * 
 *
 */
public class TaskBasedPolicy extends TWGMonThresholdTargetPolicy implements TWGMonGroupListener
{
	/*
     * Releases a watch on all groups in its internal list, as well as
     * retracting MOIDs currently being watched from TWGMonThresholdStateRecord
     * updates structure. 
     */
    public void destroy()
    {
        // Watchers are removed first so no group callback arrives while the systems are being
        // retracted.
        long[] groups = systemsByGroup.GetAllKeys();
        
        for ( int index = 0; index < groups.length; index++ )
        {
            TWGMonGroupManager.removeWatcherForFilter( groups[index], this );
        }
        
        IntValueSet systems = getTargetMoidSet();
        
        stateRecord.systemsRemoved( systems );

        super.destroy();
    }
	
	private LongValueSet policyGroupIds = null;
	private LongKeyTable systemsByGroup = null;
	private IntValueSet policySystems = null;
	private long policyTaskId = -1;
	
	private static final int CURRENT_VERSION = 1;

	public TaskBasedPolicy( TWGMonThresholdStateRecord rec, long taskId,
							LongValueSet groups, IntValueSet systems )
	{
		super( rec );
		
		policyTaskId = taskId;
		policyGroupIds = new LongValueSet( groups );
		systemsByGroup = new LongKeyTable();
		policySystems = systems;
		
		for ( int index = 0; index < policyGroupIds.Length(); index++ )
		{
			systemsByGroup.InsertObject( policyGroupIds.GetValue( index ), 
										 new IntValueSet() );
		}
	}
	
	/*
     * Plants watchers and transmits the systems list to the state record.
     */
    public void establishPolicy()
    {
        for ( int index = 0; index < policyGroupIds.Length(); index++ )
        {
            TWGMonGroupManager.addWatcherForFilter( policyGroupIds.GetValue( index ), this );
        }
        
        stateRecord.systemsAdded( policySystems );
    }

	public TaskBasedPolicy( TWGMonThresholdStateRecord rec, IntelByteBuffer iBuf ) 
		throws TWGMonThresholdManagerException
	{
		super( rec );

		// The leading length counts from the offset before it is read, so finalOffset is where
		// this record ends; jumping there after parsing skips any trailing bytes a writer may have
		// added.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		int version = iBuf.ReadLONG();
		
		
		switch ( version )
		{
			case 1:
				policyTaskId = iBuf.ReadLong64();
				policySystems = iBuf.ReadIntValueSet();
				policyGroupIds = iBuf.ReadLongValueSet();
				systemsByGroup = new LongKeyTable();
				int length = iBuf.ReadLONG();
				
				for ( int index = 0; index < length; index++ )
				{
					long groupId = iBuf.ReadLong64();
					IntValueSet systemSet = iBuf.ReadIntValueSet();
					
					systemsByGroup.InsertObject( groupId, systemSet );
				}
				
				// establish listener hooks after all state is restored.
				
				long[] keys = systemsByGroup.GetAllKeys();
				
				// Watchers are added only after every group set is restored, so a callback never
				// finds a group missing from systemsByGroup. A policy read without its state record
				// (a threshold plan file's) has nothing to report group changes to and plants none.
				for ( int index = 0; rec != null && index < keys.length; index++ )
				{
					TWGMonGroupManager.addWatcherForFilter( keys[index], this );
				}

				iBuf.SetOffset( finalOffset );
				break;
			default:
				throw new TWGMonThresholdManagerException(
				  "TaskBasedPolicy.constructor: Unsupported record version read " +
				  "from IntelByteBuffer. Version read was:" + version );
		}
	}
	
	/**
     * Returns the size of this IntelByteBuffer after it was
     * flattened in accordance with the writeIntelByteBuffer
     * member function.
     * 
     * @return int size of IntelByteBuffer.
     */
    public synchronized int getIntelByteBufferSize()
    {
        // Must match writeIntelByteBuffer field for field: 4 length, 4 version, 8 task id, both
        // sets, 4 group count, then 8 plus a set per group.
        int offset = 0;
        
        // flat buffer size
        offset += 4;
        // version
        offset += 4;
        // policyTaskId
        offset += 8;
        // policySystems
        offset += IntelByteBuffer.GetIntValueSetLength( policySystems );
        // policyGroupIds
        offset += IntelByteBuffer.GetLongValueSetLength( policyGroupIds );
        
        long[] keyArray = systemsByGroup.GetAllKeys();
        Object[] systemSetArray = systemsByGroup.GetAllObjects();
        
        // size of hash table...
        offset += 4;
        
        for ( int index = 0; index < keyArray.length; index++ )
        {
            // id of group
            offset += 8;
            IntValueSet intSet = ( IntValueSet ) systemSetArray[index];
            
            offset += IntelByteBuffer.GetIntValueSetLength( intSet );
        }
        
        return offset;
    }
    
	public synchronized IntelByteBuffer writeIntelByteBuffer( IntelByteBuffer iBuf )
	{
	    int initOffset = iBuf.GetOffset();
	    // flatBuffer length
	    iBuf.SetOffset( initOffset + 4 );
	    // version...
	    iBuf.WriteLONG( CURRENT_VERSION );
	    iBuf.WriteLong64( policyTaskId );
	    iBuf.WriteIntValueSet( policySystems );
	    iBuf.WriteLongValueSet( policyGroupIds );

	    long[] keyArray = systemsByGroup.GetAllKeys();
        Object[] systemSetArray = systemsByGroup.GetAllObjects();
        
        iBuf.WriteLONG( keyArray.length );
        
        for ( int index = 0; index < keyArray.length; index++ )
        {
            iBuf.WriteLong64( keyArray[index] );
            IntValueSet intSet = ( IntValueSet ) systemSetArray[index];
            
            iBuf.WriteIntValueSet( intSet );
        }
        
        int finalOffset = iBuf.GetOffset();
        // The length is written last, back at initOffset, once the full record size is known; it
        // includes its own 4 bytes, so a 40-byte record stores 40.
        iBuf.WriteLONG( finalOffset - initOffset, initOffset );
        
	    return iBuf;
	}
	
	public IntValueSet getTargetMoidSet()
	{
		// Union of the individual systems and every group's members, built as a new set so callers
		// cannot change policy state through it.
		IntValueSet result = new IntValueSet( policySystems );
		
		Object[] systemsByGroupLists = systemsByGroup.GetAllObjects();
		
		for ( int index = 0; index < systemsByGroupLists.length; index++ )
		{
			result.InsertSet( ( IntValueSet ) systemsByGroupLists[index] );
		}
		
		return result;
	}
	
	public long getPolicyTaskId()
	{
		return policyTaskId;
	}
	
	public IntValueSet getPolicySystemSet()
	{
		return new IntValueSet( policySystems );
	}
	
	public IntValueSet getPolicyGroupSet()
	{
		return new IntValueSet( policyGroupIds );
	}
	
	/**
     * Given a moid and a groupId, determine if it is a member of a watched group.
     * 
     * @param moid int with moid to be checked.
     * @param groupId int with group id of group in question.
     */
    public boolean isEventingSystemInGroup( int moid, int groupId )
    {
        // Returns false both for an unwatched group and for a system not in that group.
        IntValueSet systemList = ( IntValueSet ) systemsByGroup.FindObject( groupId );
        
        if ( systemList != null )
        {
            return systemList.containsValue( moid );
        }
        
        return false;
    }
	
    public void notifyMoidDestroyed( int moid )
    {
        IntValueSet ids = new IntValueSet();
        ids.InsertValue( moid );
        
        stateRecord.systemsRemoved( ids );
    }
    
	/**
	   Callback for a group manager, notifying the policy object that a
	   group previously watched for has been eliminated.
	   
	   @param filterId Filter id of group just deleted.
	 * 
	 */
	public void groupDeleted( long filterId )
	{
	    TWGMonGroupManager.removeWatcherForFilter( filterId, this );
	    
	    // Removed systems are the before-minus-after difference, so a system still reached through
	    // policySystems or another group stays watched.
	    IntValueSet startingSystems = getTargetMoidSet();
	    systemsByGroup.RemoveObject( filterId );
	    policyGroupIds.RemoveValue( filterId );
	    IntValueSet endingSystems = getTargetMoidSet();
	    
	    IntValueSet obsoletedSystems = IntValueSet.Difference( startingSystems, 
	                                                           endingSystems );
	    
	    stateRecord.systemsRemoved( obsoletedSystems );
	}
	
	/**
	   Callback for a group manager, notifying the policy object that a
	   previously watched for group has added one or more MOIDs to its group.
	   
	   @param filterId Filter id of group added to.
	   @param ids Set of MOIDs added to filter.
	 * 
	 */
	public void groupIDsAdded( long filterId, IntValueSet ids )
    {
	    // Only systems new to the whole target set are reported; a system already present through
	    // another group is not added twice.
	    IntValueSet startingSystems = getTargetMoidSet();
	    ( ( IntValueSet ) systemsByGroup.FindObject( filterId ) ).InsertSet( ids );
	    
	    IntValueSet endingSystems = getTargetMoidSet();
	    
	    IntValueSet newSystems = IntValueSet.Difference( endingSystems, 
	                                                     startingSystems );
	    
	    stateRecord.systemsAdded( newSystems );
    }
		
	/**
     * A callback for a group manager, notifying the policy object that a
     * previously watched for group has been completely replaced. It is
     * not handled here.
     * 
     * @param filterId Filter id of group changed.
     * @param ids Set of MOIDs now included in group filter.
     */
	public void groupIDsChanged( long filterId, IntValueSet ids )
    {
        // ignored
    }

	/**
     * A callback for a group manager, notifying the policy object that a
     * previously watched for group has removed one or more MOIDs from its group.
     * 
     * @param filterId Filter id of group removed from.
     * @param ids Set of MOIDs removed.
     */
	public void groupIDsRemoved( long filterId, IntValueSet ids )
    {
	    IntValueSet startingSystems = getTargetMoidSet();
	    ( ( IntValueSet ) systemsByGroup.FindObject( filterId ) ).DifferenceSet( ids );
	    
	    IntValueSet endingSystems = getTargetMoidSet();

        IntValueSet obsoletedSystems = IntValueSet.Difference( startingSystems, 
                                                               endingSystems );
        
        stateRecord.systemsRemoved( obsoletedSystems );
    }
	
	/**
	   Adds individual MOIDs to the policy's target MOIDs. Puts any new
	   MOIDs that weren't in the policy's watch set before onto the state
	   record updates structure.
	   
	   @param newSystems IntValueSet of new MOIDS to be watched.
	 * 
	 */
	public void addSystems( IntValueSet newSystems )
	{
	    IntValueSet startingSystems = getTargetMoidSet();
	    
	    policySystems.InsertSet( newSystems );
	    
	    IntValueSet addedSystems = IntValueSet.Difference( getTargetMoidSet(), 
	                                                       startingSystems );
	    stateRecord.systemsAdded( addedSystems );
	    
	}
		
	/**
     * Removes systems from individual MOIDs in the policy's target set,
     * and puts any MOIDs not watched by any group that are also not in
     * list of individual systems onto the state structure's updates
     * list.
     * 
     * @param oldSystems IntValueSet of systems to be removed from watch set.
     */
	public void removeSystems( IntValueSet oldSystems )
    {
	    IntValueSet startingSystems = getTargetMoidSet();
	    policySystems.DifferenceSet( oldSystems );
	    
	    IntValueSet removedSystems = IntValueSet.Difference( startingSystems, 
	                                                         getTargetMoidSet() );
	    stateRecord.systemsRemoved( removedSystems );
    }

	public void addGroups( LongValueSet groupIds )
	{
	    // Only group ids not already in the policy get a fresh empty set and a watcher, so a
	    // duplicate id never replaces an existing member list.
	    LongValueSet existingGroupIds = LongValueSet.Intersect( policyGroupIds, 
	                                                            groupIds );
	    LongValueSet newGroupIds = LongValueSet.Difference( groupIds, 
	                                                        existingGroupIds );
	    
	    long[] newIds = newGroupIds.GetValues();
	    
	    policyGroupIds.InsertSet( newGroupIds );
	    
        for ( int index = 0; index < newIds.length; index++ )
        {
            // A new group starts empty; its systems arrive later through groupIDsAdded, so nothing
            // is sent to the state record here.
            systemsByGroup.InsertObject( newIds[index], new IntValueSet() );
            TWGMonGroupManager.addWatcherForFilter( newIds[index], this );
        }    
	}
	
	/**
     * Removes watchers from previously watched groups, removes mappings
     * involving those MOIDs, and creates a list of MOIDs that are no longer
     * being watched by any group or individually, and puts that list
     * on the state structure's updates list.
     * 
     * @param groupIds LongValueSet containing group filter ids to be disconnected.
     */
	public void removeGroups( LongValueSet groupIds )
	{
	    // handle systems removal for groupIds specified.

	    LongValueSet removeableGroupIds = LongValueSet.Intersect( policyGroupIds, groupIds ); 
	    // The starting set is taken before any group is dropped so the difference below holds
	    // every system that lost its last source.
	    IntValueSet startingSystems = getTargetMoidSet();
	    policyGroupIds.DifferenceSet( removeableGroupIds );
	       
	    long[] oldIds = removeableGroupIds.GetValues();
	    
	    for ( int index = 0; index < oldIds.length; index++ )
	    {
		    TWGMonGroupManager.removeWatcherForFilter( oldIds[index], this );
		    systemsByGroup.RemoveObject( oldIds[index] );
	    }
	    
	    IntValueSet removedSystems = IntValueSet.Difference( startingSystems, 
	                                                         getTargetMoidSet() );
	    
	    stateRecord.systemsRemoved( removedSystems );
	}
	
	public String toString()
	{
		String result = "TaskBasedPolicy: ";
		
		result = result + "policyTaskId   = " + policyTaskId;
		result = result + "policySystems  = " + policySystems;
		result = result + "policyGroupIds = " + policyGroupIds;

		return result;
	}
}
