package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

/**
 * <p>This class handles all events associated with TWGLimitField.  Other classes
 * and interfaces provide support for this class, and comprise the
 * event model for TWGLimitField.
 * </p>
 *
 * @see TWGLimitField
 * @see TWGLimitFieldListener
 * @see com.syrerio.uif.core.UFEvent
 * @see com.syrerio.uif.core.UFEventListener
 */
public class TWGLimitFieldEvent extends UFEvent {

    /** The text associated with the limit field changed. */
    public static final int LFE_TEXT_MODIFIED = 1;

    /** Tab was hit in the limit field. */
    public static final int LFE_TAB_OCCURRED = 2;


    /**
     * The constructor for TWGLimitFieldEvent.
     *
     * @param source The object that initiated this event.
     */

    public TWGLimitFieldEvent(Object source) {
        super(source);
    }


    /**
     * Set information specific to a TWGLimitField text modified event.
     *
     * @param object The source of this text modified event.
     */

    public void initTextModified(Object object) {
        // Listeners tell this event from a tab event by the id LFE_TEXT_MODIFIED.
        setInfo(LFE_TEXT_MODIFIED, "Limit field text changed", object);
    }


    /**
     * Set information specific to a TWGLimitField tab occurred event.
     *
     * @param object The source of this tab occurred event.
     * @param forwardTab True if a forward occurred, false if a back tab.
     */

    public void initTabOccurred(Object object, boolean forwardTab) {
        // The info object here is the tab direction as a Boolean, not the source object, so
        // listeners must read it as a Boolean to know forward from back tab.
        setInfo(LFE_TAB_OCCURRED, "Limit field tabbed", new Boolean(forwardTab));
    }


    /**
     * The TWGLimitFieldEvent mechanism used by UFEvent.
     * Not meant to be used by apps.
     */

    public void deliver(UFEventListener listener) {
        ((TWGLimitFieldListener) listener).twgLimitFieldEvent(this);
    }
}
