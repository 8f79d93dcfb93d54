package com.syrerio.twg.monitor;

/**
 * <p>Title: TWGMonAttributeDataSink</p>
 * <p>Description: Classes that implement this interface will receive
 * current data updates.</p>
 *
 */

public interface TWGMonAttributeDataSink {

    /** Sends a new set of current data to the attribute for its attention.
     * @param cData The current data update.
     */
    public void updateCurrentData(TWGMonCurrentData cData);
}
