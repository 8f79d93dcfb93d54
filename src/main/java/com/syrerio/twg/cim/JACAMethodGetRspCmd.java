package com.syrerio.twg.cim;

/**
 * Response to a method lookup; the true flag allows several responses per request.
 */
public class JACAMethodGetRspCmd extends JACACimRspCmd
{
  public JACAMethodGetRspCmd( )
  {
    super( 19L, true );
  }
  // there's nothing to go through and endianify here..
}
