package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEventListener;

/**
 * <p>This interface handles all events associated with TWGLimitFieldEvent.
 * It is only called by TWGLimitFieldEvent.deliver().
 * </p>
 *
 * @see TWGLimitField
 * @see TWGLimitFieldEvent
 * @see com.syrerio.uif.core.UFEvent
 * @see com.syrerio.uif.core.UFEventListener
 */
public interface TWGLimitFieldListener extends UFEventListener {

    /**
     * Interface that both TWGLimitField and TWGLimitFieldEvent  use.
     *
     * @param event The TWGLimitFieldEvent that is causing this event to be initiated.
     */

    public void twgLimitFieldEvent(TWGLimitFieldEvent event);
}
