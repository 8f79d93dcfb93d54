package com.syrerio.twg.snmp;

import java.util.Observer;

/**
 * <ul>
 * <li>This SNMPDiscPDU is an extension of standard SNMP PDU. It holds an
 * extra item of information used by the discovery engine.
 * </ul>
 */
public class SNMPDiscPDU extends SNMPPDU {
	// Instance variables
	public boolean PhaseOne;
	/**
	 * Only meaningful for PDUs built with a subnet argument; the two-argument observer constructor
	 * leaves it 0.
	 */
	private int subNet;

/**
 * <ul>
 * <li>Create a discovery PDU.
 * </ul>
 */
	public SNMPDiscPDU(int PDU_Type, int subNet) {
		super(PDU_Type);
		this.subNet = subNet;
	}

/**
 * <ul>
 * <li>Creates a discovery PDU for DISC_RESPONSE.
 * </ul>
 */
	public SNMPDiscPDU(int PDU_Type, Observer Done, int subNet) {
		super(PDU_Type, Done);
		this.subNet = subNet;
	}

/**
 * <ul>
 * <li>Creates a discovery PDU for DISC_ADDRESS.
 * </ul>
 */
	public SNMPDiscPDU(int PDU_Type, Observer Done) {
		super(PDU_Type, Done);
		// Only this constructor sets PhaseOne, which tells run() to read the reply as the
		// system-group probe.
		PhaseOne = true;
	}

/**
 * <ul>
 * <li>Returns the subnet information
 * </ul>
 */
	public final int GetSubNet() {
		return (subNet);
	}

}
