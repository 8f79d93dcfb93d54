package com.syrerio.uif.core;

/**
 * Listens for batch child changes that NestedStateEvent reports for a whole context.
 */
public interface NestedStateListener extends UFEventListener
{


   /** Notifies a NestedStateListener that a nested context state has changed. */
   public void nestedStateChanged(NestedStateEvent event);



}
