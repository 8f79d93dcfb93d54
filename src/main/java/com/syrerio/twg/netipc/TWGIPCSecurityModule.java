package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

/**
 * This interface defines a class that security related transactions are routed through.
*/


public interface TWGIPCSecurityModule extends TWGIPCSecurityModuleConstants
{
  /**
   * useAuth says whether authentication is to be used; a failure to set up is reported as
   * TWGIPCSecurityModuleException.
   */
  public void Initialize(boolean useAuth) throws TWGIPCSecurityModuleException;

  public void Terminate() throws TWGIPCSecurityModuleException;

  /**
   * Generates a bid so we can go on and prove that we are who we say we are
   *
   * @param    username
   * @param    bidtype the type of bid we would like to see
   * @param    seed some information such as random data or a challenge might be
   * given to give us some more bits to do our job successfully
   * @param    destinationhost the host we are trying to get to
   * @param    destinationprocessname the name of the process on the far side that we wish to talk to
   * @return   a bid we can present to prove who we are or null if no bid is returned
   */
  public byte[] GetBid (String username, int bidtype, byte[] seed, String destinationhost, String destinationprocessname);

  /**
   * this method get called in response to some command received from a client
   * the incoming bid is presented in the bid object
   * if it is valid the routine returns SECMOD_ACCEPTED else it returns SECMOD_REJECTED
   *
   * @param    username
   * @param    hostname the host this channel is coming from
   * @param    bid the bid to be tested for validity
   * @param    output this routine can use this to respond to the connect (if more is needed)
   * @param    pid
   * @return   whether this bid is accepted or rejected
   */
  public int TestBid (String username, String hostname, byte[] bid, IntelByteBuffer output,
                      StringValueSet pid);

  /**
   * this routine is called to respond to a challenge.
   * @param    username
   * @param    state which state in the challenge we are in: the first challenge, a continuing challenge, etc
   * @param    challenge the challenge message
   * @param    destinationhost host we are communicating with
   * @param    destinationprocessname name of the process we are communicating with
   * @param    response the previous response, in case we need to calculate from it
   * @return   the byte[] array that we are actually going to send
   */
  public byte[] ProcessChallenge (String username, int state, byte[] challenge,
                                  String destinationhost, String destinationprocessname, byte[] response);

  /**
   * this routine is called to respond to a response.
   * @param    username
   * @param    hostname host we are communicating with
   * @param    response the previous response, in case we need to calculate from it
   * @param    output this routine can use this to respond to the connect (if more is needed)
   * @param    pid
   * @return   whether this response is accepted or rejected
   */
  public int TestResponse (String username, String hostname, byte[] response, IntelByteBuffer output,
                           StringValueSet pid);

  /**
   * handles a command request from IPC
   * @param    cmd the command request
   * @param    cmddata the data for the command
   * @param    response the response buffer
   * @return   the command result
   */
  public long CommandRequest (long cmd, byte[] cmddata, IntelByteBuffer response);
}
