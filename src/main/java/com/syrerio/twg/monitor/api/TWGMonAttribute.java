package com.syrerio.twg.monitor.api;

import com.syrerio.twg.log.TWGRas;

/**
 * Represents an attribute of a node.
 */
public class TWGMonAttribute {

    // Programmatic path of the attribute.
    private TWGMonPath progPath = null;

    // Path to display for the attribute.
    private TWGMonPath dispPath = null;

    // Data associated with the attribute.
    private TWGMonDataHolder data = null;

    // Managed object associated with the attribute.
    private long moid = -1;

    // Handle associated with the attribute.
    private long handle = TWGMonConstants.INVALID_HANDLE;

    /**
     * TWGMonAttribute Constructor
     *
     * @param data Data associated with the attribute
     * @param progPath Program path to the attribute
     * @param dispPath Display path to the attribute
     * @param moid Managed object associated with the attribute
     * @param handle Handle associated with the attribute
     */
    public TWGMonAttribute(
            TWGMonDataHolder data,
            TWGMonPath progPath,
            TWGMonPath dispPath,
            long moid,
            long handle) {
        // check if debug is enabled
        if (TWGRas.isDebugEnabled(512L)) {
            // The message is built only when debug level 512 is enabled, avoiding the string work
            // otherwise.
            TWGRas.entryExitH(512L,
                    "Entering TWGMonAttribute.ctor: creating TWGMonAttribute object"
                    + " for managed object ID="
                    + moid
                    + ", programmatic path="
                    + progPath);
        }
        this.progPath = progPath;

        // If no path is provided for what should be displayed,
        // use registered path, the programmatic node path
        if (null != dispPath)
            this.dispPath = dispPath;
        else
            this.dispPath = progPath;

        this.data = data;
        this.moid = moid;
        this.handle = handle;
    }

    /**
     * Adds an <code>update listener</code> to the attribute that is notified each
     * time the node attribute's status is updated.
     *
     * @param listener The listener to add to the attribute
     */
    public void registerUpdateListener(TWGMonAttributeUpdateListener listener) {
        // forward this listener to the data holder
        data.registerUpdateListener(listener, this);
    }

    /**
     * Removes the specified <code>update listener</code> from the attribute.
     *
     * @param listener The listener to remove from the attribute
     */
    public void deregisterUpdateListener(TWGMonAttributeUpdateListener listener) {
        // forward this listener to the data holder
        data.deregisterUpdateListener(listener, this);
    }

    /**
     * Specifies whether the attribute has valid data.
     *
     * @return true if the attribute's data is valid; false if not
     */
    public boolean hasValidData() {
        // All status queries delegate to the data holder; a null holder from the constructor makes
        // them throw.
        return data.isValidData();
    }

    /**
     * Returns the attribute's data as a string.
     *
     * @return Data, as a string, associated with the attribute
     */
    public String getDataAsString() {
        String result = null;

        // get the current value of the data
        result = data.getValueAsString();

        // if no data is available, return an empty string
        if (null == result)
            result = new String();

        return result;
    }

    /**
     * Specifies whether the attribute has thresholds configured.
     *
     * @return true if the attribute has thresholds configured.
     */
    public boolean hasThresholdSet() {
        return data.isThresholdSet();
    }

    /**
     * Returns whether the last check of the data caused an alert in relation
     * to the configured thresholds.
     *
     * @return true if the data was outside the normal range at the last check; false
     * in case it was inside the normal range.
     */
    public boolean hasThresholdAlert() {
        return data.isThresholdAlert();
    }

    /**
     * Returns the handle for the attribute.
     *
     * @return The attribute's handle
     */
    long getHandle() {
        // Package-private; INVALID_HANDLE (-1) marks an attribute without a valid handle.
        return handle;
    }

}
