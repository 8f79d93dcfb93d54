package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Threshold policy whose target systems are the members of one group; membership changes arrive
 * through the group listener callbacks and are passed on to the state record.
 */
public class GroupBasedPolicy extends TWGMonThresholdTargetPolicy implements TWGMonGroupListener
{
	private long policyGroupId = -1;  // Group that this policy applies to.
	private IntValueSet systems = null; // systems that belong to this policy now.
	private static final int CURRENT_VERSION = 1;


	/**
	 * The watcher is not registered here; establishPolicy must be called once the policy is in the
	 * manager's table.
	 */
	public GroupBasedPolicy(TWGMonThresholdStateRecord rec, long group)
	{
		super(rec);
		systems = new IntValueSet();
		policyGroupId = group;
	}

	// called by Manager object once we get added to Manager's table.  This could cause
	// subsequent call to group manager and cause backup connection to be set up. 
	public void establishPolicy()
	{
		TWGMonGroupManager.addWatcherForFilter(policyGroupId, this);
	}

	public GroupBasedPolicy( TWGMonThresholdStateRecord rec, IntelByteBuffer iBuf) throws TWGMonThresholdManagerException
	{
		super(rec);
		
		// The record starts with its total length, so the end of the record
		// can be computed before the rest is read.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();  // Remember where final offset is

		// Now we'll read the rest of the obj
		int version = iBuf.ReadLONG();  // Read version
		switch(version) 
		{
			case 1:
				policyGroupId = iBuf.ReadLong64();
				systems = iBuf.ReadIntValueSet();
				// We should be here at this point, if not we've got a rev clash
				iBuf.SetOffset(finalOffset);
				// A policy restored from a buffer registers itself straight away, unlike the group
				// constructor, which waits for establishPolicy.
				TWGMonGroupManager.addWatcherForFilter(policyGroupId, this);
				break;
			default:
				// Only version 1 can be read; any other version fails the whole load instead of
				// guessing at the layout.
				throw new TWGMonThresholdManagerException("GroupBasedPolicy.constructor: Unsupported record version read from IntelByteBuffer. Version read was:" + version);
		}
	}

	/**
	 * Must stay in step with writeIntelByteBuffer: 4 bytes of length, 4 of version, 8 for the
	 * group id, then the encoded system set.
	 */
	public synchronized int getIntelByteBufferSize()
	{
		int offset = 0;

		offset+=4; // Length
		offset+=4; // version

		// Eight bytes for the 64-bit group id.
		offset+= 8;
		offset+= IntelByteBuffer.GetIntValueSetLength(systems);
		
		return offset;
		
	}

	public synchronized IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		int initOffset = iBuf.GetOffset();  // Record initial position in buffer
		// Four bytes are left for the length, which is only known after the body is written.
		iBuf.SetOffset(initOffset + 4);  // Update to point to where data starts;
		int finalOffset = 0; // Will get set before we leave

		// Write version
		iBuf.WriteLONG(CURRENT_VERSION);
		
		iBuf.WriteLong64(policyGroupId);
		iBuf.WriteIntValueSet(systems);

		// Now that we've done the main write, go back and write the length at the start
		finalOffset = iBuf.GetOffset();
		// The length is written back at the start, so it includes its own 4 bytes; a body of 20
		// bytes gives a stored length of 24.
		iBuf.WriteLONG(finalOffset-initOffset, initOffset);

		return iBuf;
	}

	
	public IntValueSet getTargetMoidSet()
	{
		return systems;
	}

	public IntValueSet getPolicySystemSet()
	{
		// Targets come only from the group, so the set of directly named systems is always empty.
		return new IntValueSet();
	}

	public IntValueSet getPolicyGroupSet()
	{
		// The group id is narrowed to int here and in isEventingSystemInGroup, so both compare
		// only the low 32 bits.
		int[] groupIds = {(int) policyGroupId };
    	return (new IntValueSet(groupIds, 0, groupIds.length));
	}
	
	public boolean isEventingSystemInGroup(int moid, int groupId)
	{
		boolean moidOk = systems.containsValue(moid);
		boolean groupOk = false; 
		groupOk = (((int)policyGroupId) == groupId);
		// True only when the system is a current member and the group is this policy's group.
		return (groupOk && moidOk);
	}


	public void notifyMoidDestroyed(int moid)
	{
	}
	
	public void destroy()
	{
		// The watcher is removed before the systems are released so no further group callbacks
		// reach this policy.
		TWGMonGroupManager.removeWatcherForFilter(policyGroupId, this);
		stateRecord.systemsRemoved(systems);
		super.destroy();
	}

	// These callbacks come DWN the stack which is why stateRecord is being given the calls upstream...

	public void groupDeleted(long filterId)
	{
		TWGMonGroupManager.removeWatcherForFilter(filterId, this);
		// The returned set is the live member set, not a copy.
		IntValueSet obsoletedSystems = getTargetMoidSet();
		stateRecord.systemsRemoved(obsoletedSystems);
		stateRecord.policySourceDeleted();
	}


	public void groupIDsAdded(long filterId, IntValueSet ids)
	{
		// Ids can be existing ids, we need to calculate what has really been added
		IntValueSet newIds = new IntValueSet(ids);
		// Only ids not already held are passed on, so the state record never sees the same system
		// added twice.
		IntValueSet duplicates = IntValueSet.Intersect(systems, newIds);
		newIds.DifferenceSet(duplicates);
		systems.InsertSet(newIds);
		// An empty set is still passed on when every id was already present.
		stateRecord.systemsAdded(newIds);
	}
	
	/**
	 * Notification of a change in group membership; not handled by this policy.
	 */
	public void groupIDsChanged(long filterId, IntValueSet ids)
	{	// Unimplemented
	}
	
	public void groupIDsRemoved(long filterId, IntValueSet ids)
	{
		// ids are what need removing, not what are left over, so no need to calculate difference.
		systems.DifferenceSet(ids);
		stateRecord.systemsRemoved(ids);
	}
	
	public String toString() 
	{
		String result = "GroupBasedPolicy: ";
		result = result + " policyGroupId = " + policyGroupId;
		result = result + " systems = " + systems;
		return result;
	}
	


}
