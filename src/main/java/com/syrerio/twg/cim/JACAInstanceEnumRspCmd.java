package com.syrerio.twg.cim;

/**
 * Response to an instance enumeration; the true flag allows several response commands for one
 * request.
 */
public class JACAInstanceEnumRspCmd extends JACACimRspCmd
{
  public JACAInstanceEnumRspCmd( )
  {
    super( 3L, true ); /* true since multiple rsps coming back potentially.*/
  }
  // there's nothing to go through and endianify here..
}
