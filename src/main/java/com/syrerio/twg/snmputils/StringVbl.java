package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/** A representation of an ASN.1 String VariableBinding.  Provides size() methods and data retrieval.
 */  
public class StringVbl extends VariableBinding {

	private boolean isBytes;
	/**
	 * The default is a single space, so a null String leaves " " as the value and size() counts 1
	 * byte for it.
	 */
	private String value = " ";
	private byte[] byteValue;
	
	/**
	 * Creates a new String VariableBinding with the specified OID and value.
	 * @param oid a String representing the OID for the VariableBinding.
	 * @param value a String to be set as the value of the VariableBinding.
	 */
	public StringVbl(String oid, String value) {
		setOid(oid);
		// When value is null, isBytes stays false and the default " " is used.
		if (value != null) {
			this.value = value;
			isBytes = false;
		}
	}
	
	/**
	 * Creates a new String VariableBinding with the specified OID and value.
	 * @param oid a String representing the OID for the VariableBinding.
	 * @param value a byte[] to be set as the value of the VariableBinding.
	 */
	public StringVbl(String oid, byte[] value) {
		setOid(oid);
		// When value is null, isBytes stays false and byteValue stays null. The binding then
		// behaves as the string " ", and getBytes() returns null.
		if (value != null) {
			byteValue = value;
			isBytes = true;
		}
	}
	
	/**
	 * String VariableBinding ASN.1 type
	 * @return the String VariableBinding type.
	 */
	public static int getType() {
		// 4 is the ASN.1 OCTET STRING tag.
		return 4;
	}
	
	/**
	 * Retrieves the VariableBinding's MIB type
	 * @return the String MIB type.
	 */
	public static int getMIBType() {
		return 9;
	}
	
	
	/**
	 * Returns the String of the StringVbl.
	 * @return String of the StringVbl.
	 */	
	public String getString() {
		return value;
	}
	
	/**
	 * Returns the byte[] of the StringVbl.
	 * @return byte[] of the StringVbl.
	 */
	public byte[] getBytes() {
		return byteValue;
	}

	/**
	 * Returns the value of the StringVbl.  Since StringVbls have no unit, the value is the same as the String value.
	 * @return the String value of the StringVbl.
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Returns the object representing the value of this VariableBinding.
	 * @return the byte[] or String value of this VariableBinding.
	 */
	public Object getValueAsObject() {
		if (isBytes) {
			return byteValue;
		} else {
			return value;
		}
	}

	/**
	 * Adds this StringVbl's data to an existing SNMPPDU.
	 * @param pdu an SNMP PDU to which the data should be added.
	 */
	public void addToPdu(SNMPPDU pdu) {
		if (isBytes) {
			pdu.AddVblItem(0, getOid(), getType(), byteValue.length, byteValue);
		} else {
			pdu.AddVblItem(0, getOid(), getType(), value);
		}
	}
	
	
	/**
	 * Returns the size this value takes up in a PDU.
	 * @return the int representing the size of the OID plus the String or bytes in this StringVbl.
	 */
	public int size() {
		if (isBytes) {
			// The size counts raw bytes for the byte form and chars for the String form.
			// Multi-byte characters are counted as one.
			return super.size() + byteValue.length;
		} else {
			return super.size() + value.length();
		}
	}
}
