package com.syrerio.uif.core;

/**
 * Interface for objects that are sources of UFManagerStatusEvents.
 *
 * @see UFManagerStatusListener
 */
interface UFManagerStatusEventSource
{

  /**
   * Adds a manager status listener.
   * 
   * @param listener The manager status listener to add.
   * 
   * @see com.syrerio.uif.core.UFManagerStatusListener
   */

  public void addManagerStatusListener(UFManagerStatusListener listener);

  /**
   * Removes a manager status listener.
   * 
   * @param listener The manager status listener to remove.
   * 
   * @see com.syrerio.uif.core.UFManagerStatusListener
   */

  public void removeManagerStatusListener(UFManagerStatusListener listener);


}
