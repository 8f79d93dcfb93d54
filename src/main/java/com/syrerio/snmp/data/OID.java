package com.syrerio.snmp.data;

import java.util.StringTokenizer;

/**
 * An SNMP OBJECT IDENTIFIER value: its sub-identifiers, compared in MIB (lexicographic) order.
 * Not the MIB parser's OID (com.syrerio.twg.MIBParser.OID), which describes MIB definitions.
 */
public class OID implements Comparable {

	/** The sub-identifiers, each an unsigned 32-bit number. */
	public long[] value;

	/**
	 * Builds an OID from its dotted text, e.g. "1.3.6.1.2.1.1.3.0"; a leading dot is allowed and an
	 * empty text gives an OID with no sub-identifiers.
	 * @throws NumberFormatException when a part is not a number
	 */
	public OID(String dotted) {
		StringTokenizer st = new StringTokenizer(dotted == null ? "" : dotted.trim(), ".");
		value = new long[st.countTokens()];
		for (int i = 0; i < value.length; i++) {
			value[i] = Long.parseLong(st.nextToken().trim());
			if (value[i] < 0 || value[i] > 0xFFFFFFFFL)
				throw new NumberFormatException("OID part out of range: " + value[i]);
		}
	}

	public OID(long[] value) {
		this.value = value.clone();
	}

	/** Copies another OID. */
	public OID(OID other) {
		this.value = (other.value == null) ? null : other.value.clone();
	}

	/**
	 * Compares in MIB order: part by part, a prefix before the longer OID.
	 */
	public int compareTo(OID other) {
		int n = Math.min(value.length, other.value.length);
		for (int i = 0; i < n; i++) {
			if (value[i] != other.value[i])
				return value[i] < other.value[i] ? -1 : 1;
		}
		return value.length - other.value.length;
	}

	public int compareTo(Object other) {
		return compareTo((OID) other);
	}

	public boolean equals(Object o) {
		return (o instanceof OID) && compareTo((OID) o) == 0;
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(value);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				sb.append('.');
			sb.append(value[i]);
		}
		return sb.toString();
	}
}
