/*
 * Response to the property set command, constructed with code 11.
 */
package com.syrerio.twg.cim;

public class JACAPropertySetRspCmd extends JACACimRspCmd {

	public JACAPropertySetRspCmd() {
		super(11L, true);
	}

}
