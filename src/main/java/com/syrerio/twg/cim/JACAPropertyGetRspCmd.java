/*
 * Response to the property get command, constructed with code 9.
 */
package com.syrerio.twg.cim;

public class JACAPropertyGetRspCmd extends JACACimRspCmd {
	public JACAPropertyGetRspCmd() {
		super(9L, true);
	}
}
