/*
 * Response to the qualifier enumeration command, constructed with code 17.
 */
package com.syrerio.twg.cim;

public class JACAQualifierEnumRspCmd extends JACACimRspCmd {

	public JACAQualifierEnumRspCmd() {
		super(17L, true);
	}
}
