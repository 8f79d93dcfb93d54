package com.syrerio.twg.engine;

/**
 * Listener for connection events.
 */
public interface ConnectionListener {
  /**
   * Informs the object implementing this interface that a connection event has occurred
   * @param eventType indicates what happened to the connection
   * @param errorCode error code associated with the event
   * @param attributeHintList hints such as the user ID or target server
   **/
  public void connectionEvent(byte eventType, int errorCode, AttributeHintList attributeHintList);
}
