package com.syrerio.twg.monitor.api;

/**
 * Use this class to allow an object to get the response to a call to
 * enumerateOwnedElements().<br>
 * Reference pointers to all objects implementing this interface are stored
 * to use in notifing of a path tree walk.
 */
public interface TWGMonNodeListener
{
  /**
   * This method is called for each response to a call to enumerateOwnedElements.
   * @param enumeration contains the the list returnd by the monitor attribute stub.
   */
  public void attributeListReturned(TWGMonNodeList enumeration);
}
