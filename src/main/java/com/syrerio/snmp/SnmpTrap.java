package com.syrerio.snmp;

import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.util.Vector;

/**
 * An SNMPv1 trap (RFC 1157 Trap-PDU) with its community: enterprise, agent address, generic and
 * specific trap numbers, time stamp and variable bindings. {@link SnmpAsn1#encode} gives its BER
 * message.
 */
public class SnmpTrap {

	/** One variable binding: an OID and its value (Integer, Long, String or byte[]). */
	public static class VarBind {
		public final String oid;
		public final Object value;

		public VarBind(String oid, Object value) {
			this.oid = oid;
			this.value = value;
		}
	}

	public OctetString communityString = new OctetString("public", true);
	public OID enterprise;
	public IPAddress agentAddr;
	public int genericTrap;
	public int specificTrap;
	public TimeTicks timeStamp = new TimeTicks(0);
	/** The variable bindings in the order they were added (VarBind elements). */
	public Vector varBinds = new Vector();

	/** Adds an INTEGER binding. */
	public void addVarBind(String oid, Integer value) {
		varBinds.addElement(new VarBind(oid, value));
	}

	/** Adds a binding sent as a Counter64 (the only 64-bit SNMP type). */
	public void addVarBind(String oid, Long value) {
		varBinds.addElement(new VarBind(oid, value));
	}

	/** Adds an OCTET STRING binding with the octets. */
	public void addVarBind(String oid, OctetString value) {
		varBinds.addElement(new VarBind(oid, value.value));
	}

	/** Adds an OCTET STRING binding with the text's UTF-8 bytes. */
	public void addVarBind(String oid, String value) {
		varBinds.addElement(new VarBind(oid, value));
	}
}
