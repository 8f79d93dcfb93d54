package com.syrerio.twg.snmputils;

import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.SNMPPDU;

/**
 * Abstract Class representing all SNMP VariableBindings.  Defines common methods ands interfaces to be inherited by all concrete subclasses of SNMP VariableBindings.
 */
public abstract class VariableBinding {

	/** OID representation as a String */
	protected String oid;
	

	/**
	 * Returns the OID of the VariableBinding.
	 * @return the String representation of the VariableBinding's OID.
	 */
	public String getOid() {
		return oid;
	}
	
	/**
	 * Sets the OID of the VariableBinding.
	 * @param oid the String representation of the VariableBinding's OID.
	 */
	public void setOid(String oid) {
		this.oid = oid;
	}
	
	/**
	 * DO NOT CALL THIS METHOD FROM aN ABSTRACT VariableBinding.  This is mainly a helper function for subclasses to determine the type.
	 * @return ALWAYS RETURNS 0
	 */
	public static int getType() {
		// Static methods are hidden, not overridden, so a call through a VariableBinding reference
		// always returns 0. Subclasses call getType() from their own code to get their own tag.
		return 0;
	}
	
	/**
	 * DO NOT CALL THIS METHOD FROM AN ABSTRACT VariableBinding.  This is mainly a helper function for subclasses to determine the type.
	 * @return ALWAYS RETURNS 0
	 */
	public static int getMIBType() {
		return 0;
	}
	
	/**
	 * Retrieves the value of the VariableBinding as a Java Object.
	 * @return the Java Object representing the value of the VariableBinding.
	 */	
	public abstract Object getValueAsObject();
	
	/**
	 * Adds this VariableBinding's data to an existing SNMPPDU.  This is an abstract method and should be handled by the subclass.
	 * @param pdu an SNMP PDU to which the data should be added.
	 */
	public abstract void addToPdu(SNMPPDU pdu);
	
	
	/**
	 * Computes the size this value would take up in a PDU.  Currently defaults to 2 bytes plus two bytes for every "period" in the OID.  This should probably be overridden in suclasses if this inaccurate or incomplete.
	 * @return the PDU size this value will require.
	 */
	public int size() {
		TWGRas.entry(4096L, "VariableBinding.size() entered.");
		// oid must be set before this runs; a null oid throws NullPointerException.
		int i = 0;
		int periodCount = 0;
		for (i = 0; i < oid.length(); i++) {
			if (oid.charAt(i) == '.')
				periodCount++;
		}
		TWGRas.exit(4096L, "VariableBinding.size() exited: " + (2 + (periodCount * 2)) + ".");
		// For example, "1.3.6.1.2.1.1.3.0" has 8 periods, giving 2 + 16 = 18.
		return 2 + (periodCount * 2);
	}
}
