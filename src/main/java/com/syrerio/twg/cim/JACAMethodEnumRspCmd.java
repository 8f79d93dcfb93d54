package com.syrerio.twg.cim;

/**
 * Response to a method enumeration; the true flag allows several responses per request.
 */
public class JACAMethodEnumRspCmd extends JACACimRspCmd
{
  public JACAMethodEnumRspCmd( )
  {
    super( 5L, true );
  }
  // there's nothing to go through and endianify here..
}
