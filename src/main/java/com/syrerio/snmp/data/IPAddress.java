package com.syrerio.snmp.data;

import java.util.StringTokenizer;

/**
 * An SNMP IpAddress value: four octets.
 */
public class IPAddress {

	public byte[] value = new byte[4];

	/**
	 * @param dotted an IPv4 address in dotted form, e.g. "10.0.0.1"
	 * @throws NumberFormatException when the text is not four numbers from 0 to 255
	 */
	public IPAddress(String dotted) {
		StringTokenizer st = new StringTokenizer(dotted, ".");
		if (st.countTokens() != 4)
			throw new NumberFormatException("Not an IP address: " + dotted);
		for (int i = 0; i < 4; i++) {
			int part = Integer.parseInt(st.nextToken().trim());
			if (part < 0 || part > 255)
				throw new NumberFormatException("Not an IP address: " + dotted);
			value[i] = (byte) part;
		}
	}

	public IPAddress(byte[] value) {
		System.arraycopy(value, 0, this.value, 0, 4);
	}

	public String toString() {
		return (value[0] & 0xFF) + "." + (value[1] & 0xFF) + "." + (value[2] & 0xFF) + "." + (value[3] & 0xFF);
	}
}
