package com.syrerio.twg.snmp;

import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.uif.controls.UFFrame;

/**
 * The only constructor is private, so this dialog can only be made from inside this class.
 */
public class TWGSNMPTaskInputDialog
    extends TWGInputDialog
{

    /**
     * Constructor
     * 
     * @param owner  a parent main console frame.
     */
    private TWGSNMPTaskInputDialog(UFFrame owner)
    {
	super(owner);
    }
 
}
