/*
 * Response to a property enumeration, carrying the class's property names.
 */
package com.syrerio.twg.cim;

public class JACAPropertyEnumRspCmd extends JACACimRspCmd
{
  public JACAPropertyEnumRspCmd() {
	super(7L, true);
  }
}
