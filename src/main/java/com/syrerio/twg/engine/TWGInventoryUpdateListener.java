package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;

/**
* Interface definition that listeners of inventory updates need to implement
*/
public interface TWGInventoryUpdateListener
{
    /**
	 * This notification will be sent to any classes listening for inventory update
	 * events. It passes the IDs of the managed objects affected by the update.
	 * NOTE: In the case of deleted managed objects, there will no actual object attached to the
	 * ID.
	 @param	updated_ids		list of identifiers for managed objects that changed.
	 @param	tables			list of tables that changed.
	*/
	public void inventoryUpdated(IntValueSet updated_ids, String[] tables);
}
