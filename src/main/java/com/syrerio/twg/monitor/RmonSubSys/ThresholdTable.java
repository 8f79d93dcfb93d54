package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.adapter.EnumerationAdapter;
import com.syrerio.twg.libs.container.Value;
import com.syrerio.twg.libs.container.ValueRefresher;
import com.syrerio.twg.monitor.TWGMonThresholdEventSink;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Contains all threshold objects for a monitored object.
 *
 * @short Container for Thresholds.
 *
 * @see Value
 */

public class ThresholdTable extends Value implements ValueRefresher {

    /**
     * ID of managed object to which these Thresholds apply.
     */
    private long imnid;

    /**
     * The server to which threshold alerts are reported.
     */
    private TWGMonThresholdEventSink iServer;

    /**
     * Stores the threshold objects for monitoring.
     */
    private Hashtable iThresholds = new Hashtable();

    /**
     * Constructs a new threshold table for monitored objects.
     * @param amnid The managed object id for the monitored object.
     * @param aServer The ThresholdEventServer to which all alerts are reported.
     */

    public ThresholdTable(long amnid, TWGMonThresholdEventSink aServer) {
        // The table starts empty; thresholds are added through put and refreshed against the Stat
        // held as this Value's value.
        super();
        imnid = amnid;
        iServer = aServer;
    }

    /**
     * Associates a threshold object with the table using the key
     * and value arguments.  The value is an instance of a
     * threshold sub class.
     */

    public void put(Object key, Object value) {
        // Values must be Threshold instances; refresh casts every element to Threshold. Hashtable
        // rejects null keys and values.
        iThresholds.put(key, value);
    }

    /**
     * Removes a threshold object.
     */

    public Object remove(Object key) {
        return iThresholds.remove(key);
    }

    /**
     * returns true if the threshold table has no elements.
     */

    public boolean isEmpty() {
        return iThresholds.isEmpty();
    }

    /**
     * Returns the number of elements in the threshold table.
     */

    public int size() {
        return iThresholds.size();
    }

    /**
     * Returns an enumeration of the table's keys.
     */

    Enumeration keys() {
        return new EnumerationAdapter(iThresholds.keys());
    }

    /**
     * This method is used to retrieve the thresholds that this table
     * defines.  It returns an enumeration of the table's values.
     */

    Enumeration elements() {
        return new EnumerationAdapter(iThresholds.elements());
    }

    /**
     * This is the entry point into the monitoring cycle; it refreshes
     * every threshold against the Stat held by this value.
     */

    public void refresh() {
        // Every threshold in the table is refreshed with the same Stat, managed object id and
        // server; an empty table does nothing. The Stat is fetched once per threshold.
        Enumeration eEnum = elements();
        while (eEnum.hasMoreElements()) {
            ((Threshold) eEnum.nextElement()).
                    refresh((Stat) getValue(),
                            imnid,
                            iServer);
        }
    }
}
