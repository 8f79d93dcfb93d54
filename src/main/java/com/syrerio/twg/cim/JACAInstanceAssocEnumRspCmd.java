/*
 * Response command for associator-name enumeration; the no-argument constructor uses code 21 with
 * the last-packet flag set.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;

public class JACAInstanceAssocEnumRspCmd extends JACACimRspCmd {
	
	
	public JACAInstanceAssocEnumRspCmd(){
		super(21L,true);
		
	}
	
	public JACAInstanceAssocEnumRspCmd(long cmdCode, boolean bLastPkt){
		super(cmdCode,bLastPkt);
	}
	
	public JACAInstanceAssocEnumRspCmd(Command cmd){
		super(cmd);
	}


}
