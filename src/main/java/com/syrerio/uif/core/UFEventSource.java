package com.syrerio.uif.core;

/**
 * Defines an object that provides a <code>UFEventTracker</code>.
 */
public interface UFEventSource
{

   /**
    * Returns the tracker through which this source registers listeners and broadcasts events.
    */
   public UFEventTracker getEventTracker();


}
