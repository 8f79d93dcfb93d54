package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEventListener;

/**
 * Listener type for UFFrameManagerEvent. Its only method is invoked by the firing event source,
 * not called directly by other code.
 */
public interface UFFrameManagerListener extends UFEventListener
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
 *  @param  evt  Indicates the UFEvent to deliver to the listener.
 */
     public void frameManagerEvent(UFFrameManagerEvent evt);

}
