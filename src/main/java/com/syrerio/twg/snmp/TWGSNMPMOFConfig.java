package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGMOFConfigPanel;

/**
 * The MOF (Managed Object Format) editor for SNMP devices.
 * TWGMOFConfigPanel does all the work.
 */

public class TWGSNMPMOFConfig extends TWGMOFConfigPanel
{
	public TWGSNMPMOFConfig()
	{
		// The fully qualified device class name tells the base panel which MOF class to edit.
		super("com.syrerio.twg.snmp.TWGSNMPDevice");
	}
}
