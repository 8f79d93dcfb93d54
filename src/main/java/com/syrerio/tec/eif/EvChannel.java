package com.syrerio.tec.eif;

/**
 * A channel over which TECAgent sends events to a TEC server: NonTMEEvChannel (a TCP socket to
 * the server) or TMEEvChannel (through the TME framework).
 */
interface EvChannel
{
  /**
   * Connects to the server at the port; false when it can't.
   */
  boolean connect(String server, int port);

  boolean connected();

  /**
   * Sends one event in its text form; false when it couldn't be sent.
   */
  boolean sendEvent(String event);

  void close();
}
