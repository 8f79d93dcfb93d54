package com.syrerio.twg.libs;

import com.syrerio.twg.libs.number.Nums;
import com.syrerio.twg.libs.string.Strings;

import java.util.Enumeration;
import java.util.Vector;

/**
 * General helpers of the monitors: delimited texts, class names for messages, the time.
 */
public class GpUtil {

	/** Returns the current time in milliseconds. */
	public static long now() {
		return Nums.now();
	}

	/** Returns "ClassName[text]", the form of the toString methods. */
	public static String forToString(Object obj, String text) {
		return Strings.forToString(obj, text);
	}

	/** Returns the class name of an object without its package. */
	public static String getClassNameOnly(Object obj) {
		return Strings.getClassNameOnly(obj);
	}

	/**
	 * Returns the number of fields of a text whose fields are separated by a delimiter
	 * ("1.3.6" has 3); 0 for an empty text.
	 */
	public static int countDelimited(String s, char delimiter) {
		if (s == null || s.length() == 0) {
			return 0;
		}
		int n = 1;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == delimiter) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Returns the first fields of a delimited text ("1.3.6.1" with 2 gives "1.3"); the whole
	 * text when it has no more fields.
	 */
	public static String trimFrom(String s, char delimiter, int fields) {
		int seen = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == delimiter && ++seen == fields) {
				return s.substring(0, i);
			}
		}
		return fields <= 0 ? "" : s;
	}

	/** Joins the elements of a vector with a delimiter. */
	public static String v2s(Vector v, String delimiter) {
		StringBuffer sb = new StringBuffer();
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			sb.append(e.nextElement());
			if (e.hasMoreElements()) {
				sb.append(delimiter);
			}
		}
		return sb.toString();
	}

	/** Splits a text at each delimiter, empty fields included. */
	public static Vector s2v(String s, String delimiter) {
		Vector v = new Vector();
		int start = 0;
		int i;
		while ((i = s.indexOf(delimiter, start)) >= 0) {
			v.addElement(s.substring(start, i));
			start = i + delimiter.length();
		}
		v.addElement(s.substring(start));
		return v;
	}
}
