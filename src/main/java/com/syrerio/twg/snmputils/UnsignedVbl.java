package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/** 
 * A representation of an ASN.1 Unsigned VariableBinding.  Provides size() methods and data retrieval.
 */
public class UnsignedVbl extends VariableBinding {

	public static final long MIN_VALUE = 0L;
	/**
	 * 4294967295 is 2^32-1, the largest unsigned 32-bit value.
	 */
	public static final long MAX_VALUE = 4294967295L;
	private long value;
	
	/**
	 * Creates a new Unsigned VariableBinding with the specified OID and value.
	 * @param oid a String representing the OID for the VariableBinding.
	 * @param value a long representing the value of the Unsigned VariableBinding.
	 * @throws NumberFormatException if the value is not in an appropriate range.
	 */
	public UnsignedVbl(String oid, long value) throws NumberFormatException {
		if (value < MIN_VALUE || value > MAX_VALUE) {
			throw new NumberFormatException("UnsignedVbl value must be between " + MIN_VALUE + " and " + MAX_VALUE);
		}
		setOid(oid);
		this.value = value;
	}
	
	/**
	 * Creates a new Unsigned VariableBinding with the specified OID and value.
	 * @param oid a String representing the OID for the VariableBinding.
	 * @param valueObject a Long representing the value of the Unsigned VariableBinding.
	 * @throws NumberFormatException if the value is not in an appropriate range.
	 */
	public UnsignedVbl(String oid, Long valueObject) throws NumberFormatException {
		// When valueObject is null, the OID stays null and the value stays 0.
		if (valueObject != null) {
			long tempValue = valueObject.longValue();
			if (tempValue < MIN_VALUE || tempValue > MAX_VALUE) {
				throw new NumberFormatException("UnsignedVbl value must be between " + MIN_VALUE + " and " + MAX_VALUE);
			}
			setOid(oid);
			value = tempValue;
		}
	}
	
	
	/**
	 * Unsigned VariableBinding type.
	 * @return the Unsigned VariableBinding type.
	 */
	public static int getType() {
		// 71 is 0x47, the SNMP application tag used here for unsigned values.
		return 71;
	}
	
	/**
	 * Returns the MIB type of the Unsigned VariableBinding.
	 * @return the Unsigned MIB type.
	 */
	public static int getMIBType() {
		return 16;
	}
	
	/**
	 * Returns the long value of the UnsignedVbl.
	 * @return the long value of the UnsignedVbl.
	 */	
	public long getValue() {
		return value;
	}
	
	/**
	 * Returns the object representing the value of this VariableBinding.
	 * @return the Long object with the value of this VariableBinding.
	 */
	public Object getValueAsObject() {
		return new Long(value);
	}
	
	/**
	 * Adds this UnsignedVbl's data to an existing SNMPPDU.
	 * @param pdu an SNMP PDU to which the data should be added.
	 */
	public void addToPdu(SNMPPDU pdu) {
		pdu.AddVblItem(0, getOid(), getType(), value);
	}
	
	/**
	 * Returns the size of the OID plus the size of the Long as an array of bytes.
	 * @return the OID size plus 8 (bytes in a long).
	 */
	public int size() {
		// This adds a flat 8 bytes for the long, whatever the encoded length of the value.
		return super.size() + 8;
	}
}
