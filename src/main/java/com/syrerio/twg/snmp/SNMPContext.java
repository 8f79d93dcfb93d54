/*
 * Holds one SNMP context string, set once and read through GetContext.
 */
package com.syrerio.twg.snmp;

public class SNMPContext {

	private String context;

	public SNMPContext(String in_context) {
		this.context = in_context;
	}

	final public String GetContext() {
		return context;
	}
}
