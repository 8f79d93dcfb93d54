package com.syrerio.twg.monitor.api;

/**
 * A listener interface for receiving attribute update events.
 */
public interface TWGMonAttributeUpdateListener {

    /**
     * The method is invoked for all the listeners registered on the
     * attribute when the attribute has been updated.
     *
     * @param attribute The attribute that was updated.
     */
    public abstract void attributeUpdated(TWGMonAttribute attribute);
}
