/*
 * Callback interface for being told when an agent's distributed config record is updated or
 * deleted; each call carries the agent and a version stamp.
 */
package com.syrerio.twg.engine;

public interface TWGDistConfigRecordChangeListener
{
	public void distConfigAgentRecordUpdated(TWGManagedObject agent, long ver_stamp);

	public void distConfigAgentRecordDeleted(TWGManagedObject agent, long ver_stamp);
}
