package com.syrerio.uif.core;

/**
 * Interface for handling events from a UF Manager Status.
 *
 * @see UFEventListener
 */
public interface UFManagerStatusListener extends UFEventListener
{

  /**
   * Handles the event.
   * 
   * @param ufmse The event.
   */
  public void UFManagerStatus(UFManagerStatusEvent ufmse);
  
}
