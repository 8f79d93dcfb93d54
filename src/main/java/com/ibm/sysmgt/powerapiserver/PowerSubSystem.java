package com.ibm.sysmgt.powerapiserver;

import com.syrerio.twg.engine.TWGManagedObject;

/**
 * Implemented by subsystems that define power tasks.
 */
public interface PowerSubSystem {
    /**
     * Called with the managed object for which power tasks are to be
     * (re)defined.
     */
    public void updatePowerTasks(TWGManagedObject managedObject);
}
