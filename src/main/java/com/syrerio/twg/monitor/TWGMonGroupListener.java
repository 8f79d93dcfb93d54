/*
 * Callbacks receive a group's long ID and, except on deletion, the set of affected IDs.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntValueSet;

public interface TWGMonGroupListener
{
	public void groupIDsAdded(long groupID, IntValueSet ids);

	public void groupIDsChanged(long groupID, IntValueSet ids);

	public void groupIDsRemoved(long groupID, IntValueSet ids);

	public void groupDeleted(long groupID);
}
