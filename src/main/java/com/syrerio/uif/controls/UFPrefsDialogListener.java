package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEventListener;

/**
 * Implemented by addTab customizers that want the OK broadcast. Such customizers are registered
 * automatically when added as tabs.
 */
public interface UFPrefsDialogListener extends UFEventListener
{
    /**
     *  All listeners must implement this method.  When a UFEventSource
     *  fires a UFEvent, it invokes this method on all of its
     *  listeners.  The code which registers listeners uses the
     *  &lt;CODE&gt;register(Object, String)&lt;/CODE&gt; or &lt;CODE&gt;registerAll(
     * Object)&lt;/CODE&gt;
     *  method to indicate interest in receiving specific UFEvents
     *  fired by the UFEventSource invoking this method.  The use of this method by
     *  developers is undefined.
     *  @param  e  Indicates the UFEvent to deliver to the listener.
     */
    public void prefsDialogEvent(UFPrefsDialogEvent e);
}
