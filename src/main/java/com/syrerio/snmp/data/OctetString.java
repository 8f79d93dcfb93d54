package com.syrerio.snmp.data;

import java.nio.charset.StandardCharsets;

/**
 * An SNMP OCTET STRING value.
 */
public class OctetString {

	public byte[] value;
	private boolean display;

	public OctetString(byte[] value) {
		this.value = (value == null) ? new byte[0] : value;
		this.display = isDisplayBytes(this.value);
	}

	/**
	 * An octet string from text; display says whether the value is to be treated as a
	 * DisplayString (text) rather than raw octets. The octets are the text's UTF-8 bytes.
	 */
	public OctetString(String text, boolean display) {
		this.value = (text == null) ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		this.display = display;
	}

	/**
	 * True when the octets are text as RFC 2579 DisplayString allows: at most 255 printable ASCII
	 * characters, CR, LF, TAB, or a trailing NUL; or when the value was built as text.
	 */
	public boolean isDisplayString() {
		return display;
	}

	private static boolean isDisplayBytes(byte[] b) {
		if (b.length > 255)
			return false;
		for (int i = 0; i < b.length; i++) {
			int c = b[i] & 0xFF;
			if (c == 0 && i == b.length - 1)
				continue;
			if (c != '\r' && c != '\n' && c != '\t' && (c < 0x20 || c > 0x7E))
				return false;
		}
		return true;
	}

	/**
	 * The octets as display text: UTF-8 text, with each control character (other than CR, LF
	 * and TAB) shown as '.'.
	 */
	public String toDisplayString() {
		String t = new String(value, StandardCharsets.UTF_8);
		StringBuffer sb = new StringBuffer(t.length());
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			sb.append((Character.isISOControl(c) && c != '\r' && c != '\n' && c != '\t') ? '.' : c);
		}
		return sb.toString();
	}

	/**
	 * The text of a display string; other octets as hex pairs separated by blanks, e.g. "0a ff".
	 */
	public String toString() {
		if (display) {
			int n = value.length;
			if (n > 0 && value[n - 1] == 0)
				n--;
			return new String(value, 0, n, StandardCharsets.UTF_8);
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				sb.append(' ');
			String h = Integer.toHexString(value[i] & 0xFF);
			if (h.length() == 1)
				sb.append('0');
			sb.append(h);
		}
		return sb.toString();
	}
}
