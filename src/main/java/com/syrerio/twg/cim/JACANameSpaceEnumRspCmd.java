/*
 * Response to a namespace enumeration, carrying quoted namespace names.
 */
package com.syrerio.twg.cim;

public class JACANameSpaceEnumRspCmd extends JACACimRspCmd
{
  public JACANameSpaceEnumRspCmd() {
	super(15L, true);
  }
}
