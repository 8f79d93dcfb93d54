package com.syrerio.snmp.utils;

import java.nio.charset.StandardCharsets;

/**
 * Formats SNMP values by a textual convention's DISPLAY-HINT (RFC 2579, section 3.1).
 * <ul>
 * <li>Integer hints: "d" or "d-n" (decimal, n digits after an implied point), "x" (hex),
 * "o" (octal), "b" (binary).
 * <li>Octet string hints: a list of specifications [*]length format [separator [terminator]],
 * format being d, x, o (numbers over length octets), a (ASCII) or t (UTF-8). "*" takes a repeat
 * count from the next octet; the last specification is used again until the octets run out.
 * </ul>
 * A missing or unusable hint leaves the plain value.
 */
public class DisplayHint {

	public static String stringFromHint(String hint, int value) {
		return stringFromHint(hint, (long) value);
	}

	public static String stringFromHint(String hint, long value) {
		if (hint == null || hint.length() == 0)
			return String.valueOf(value);
		hint = hint.trim();
		char f = hint.charAt(0);
		switch (f) {
		case 'x': return Long.toHexString(value);
		case 'o': return Long.toOctalString(value);
		case 'b': return Long.toBinaryString(value);
		case 'd':
			int places = 0;
			if (hint.length() > 2 && hint.charAt(1) == '-') {
				try {
					places = Integer.parseInt(hint.substring(2));
				} catch (NumberFormatException e) {
					return String.valueOf(value);
				}
			}
			if (places <= 0)
				return String.valueOf(value);
			boolean neg = value < 0;
			String digits = String.valueOf(Math.abs(value));
			while (digits.length() <= places)
				digits = "0" + digits;
			String s = digits.substring(0, digits.length() - places) + "." + digits.substring(digits.length() - places);
			return neg ? "-" + s : s;
		default:
			return String.valueOf(value);
		}
	}

	public static String stringFromHint(String hint, byte[] octets) {
		if (octets == null)
			return "";
		if (hint == null || hint.trim().length() == 0)
			return new String(octets, StandardCharsets.ISO_8859_1);
		hint = hint.trim();
		StringBuffer out = new StringBuffer();
		int pos = 0;       // next octet
		int h = 0;         // next character of the hint
		int specStart = 0; // start of the specification in use
		while (pos < octets.length) {
			if (h >= hint.length())
				h = specStart; // reuse the last specification
			specStart = h;
			boolean star = false;
			if (hint.charAt(h) == '*') {
				star = true;
				h++;
			}
			int len = 0;
			int digitsStart = h;
			while (h < hint.length() && Character.isDigit(hint.charAt(h)))
				len = len * 10 + (hint.charAt(h++) - '0');
			if (h == digitsStart || h >= hint.length())
				return new String(octets, StandardCharsets.ISO_8859_1); // bad hint
			char format = hint.charAt(h++);
			char sep = 0;
			char term = 0;
			if (h < hint.length() && !Character.isDigit(hint.charAt(h)) && hint.charAt(h) != '*') {
				sep = hint.charAt(h++);
				if (star && h < hint.length() && !Character.isDigit(hint.charAt(h)) && hint.charAt(h) != '*')
					term = hint.charAt(h++);
			}
			int repeat = 1;
			if (star)
				repeat = octets[pos++] & 0xFF;
			for (int r = 0; r < repeat && pos < octets.length; r++) {
				int n = Math.min(len, octets.length - pos);
				switch (format) {
				case 'a':
					out.append(new String(octets, pos, n, StandardCharsets.US_ASCII));
					break;
				case 't':
					out.append(new String(octets, pos, n, StandardCharsets.UTF_8));
					break;
				case 'd':
				case 'x':
				case 'o':
					long v = 0;
					for (int i = 0; i < n; i++)
						v = (v << 8) | (octets[pos + i] & 0xFF);
					if (format == 'd')
						out.append(v);
					else if (format == 'x') {
						String s = Long.toHexString(v);
						while (s.length() < 2 * n)
							s = "0" + s;
						out.append(s);
					} else
						out.append(Long.toOctalString(v));
					break;
				default:
					return new String(octets, StandardCharsets.ISO_8859_1); // bad hint
				}
				pos += n;
				// the separator goes between values, the terminator after a repeated group
				boolean lastOfGroup = (r == repeat - 1);
				if (pos < octets.length) {
					if (star && lastOfGroup && term != 0)
						out.append(term);
					else if (sep != 0)
						out.append(sep);
				}
			}
			if (len == 0 && !star)
				break; // a zero-length specification consumes nothing
		}
		return out.toString();
	}
}
