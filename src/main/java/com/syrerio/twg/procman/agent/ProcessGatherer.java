package com.syrerio.twg.procman.agent;

import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * Gathers the process list of one system and keeps it between passes. Each pass
 * (gatherProcessData) reads the current processes through the subclass's callback; the items
 * carry the modification time of the pass that last changed them, so that a client polling with
 * the time of its last update gets only what changed since then.
 */
public abstract class ProcessGatherer {

    /**
     * Reads the process data from the system and updates the lists.
     *
     * @return true if the data was gathered
     */
    protected abstract boolean gatherProcessDataCallback();

    /**
     * Runs one gathering pass.
     *
     * @return true if the data was gathered
     */
    public boolean gatherProcessData() {
        boolean rc = gatherProcessDataCallback();

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.debug(32L, "ProcessGatherer.gatherProcessData() - " + getClass().getName() + " returned " + rc);
        }
        return rc;
    }

    /**
     * @return the items of a group, empty for an unknown group
     */
    public abstract Enumeration getProcessData(int groupID);

    /**
     * @return true if an item was removed from the lists after the given time
     */
    public abstract boolean processDeleted(long t);

    /**
     * @return the modification time of the last pass that changed the lists
     */
    public abstract long getMTime();

    /**
     * @return the item of the group with the given key, or null
     */
    public abstract ProcessListItem getProcess(int group, Object key);
}
