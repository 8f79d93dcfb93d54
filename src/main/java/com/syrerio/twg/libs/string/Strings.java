package com.syrerio.twg.libs.string;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * String helpers: cutting at markers, replacing, class names for messages, checks for plain
 * ASCII text.
 */
public class Strings {

	/** Returns the text followed by each of the suffixes. */
	public static String[] appendTo(String s, String[] suffixes) {
		String[] result = new String[suffixes.length];
		for (int i = 0; i < suffixes.length; i++) {
			result[i] = s + suffixes[i];
		}
		return result;
	}

	/**
	 * Removes the characters from start (included) to end (excluded); the text is returned as it
	 * is when the bounds don't lie within it in that order.
	 */
	public static String compress(String s, int start, int end) {
		if (start < 0 || end < start || end > s.length()) {
			return s;
		}
		return s.substring(0, start) + s.substring(end);
	}

	/**
	 * Puts a prefix before and a suffix after each character of the text that is one of the
	 * given characters (for example to escape them).
	 */
	public static String enclose(String s, String chars, String prefix, String suffix) {
		StringBuffer sb = new StringBuffer(s.length() * 2);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (chars.indexOf(c) >= 0) {
				sb.append(prefix).append(c).append(suffix);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Returns "ClassName[text]", the form of the toString methods. */
	public static String forToString(Object obj, String text) {
		return getClassNameOnly(obj) + "[" + text + "]";
	}

	/** True for a character that prints in plain ASCII (blank to tilde). */
	private static boolean isPrintableAscii(char c) {
		return c >= 0x20 && c <= 0x7e;
	}

	/**
	 * Returns the text with each character that is not printable ASCII replaced by '.', or
	 * dropped when replace is false.
	 */
	public static String formatAsciiOnly(String s, boolean replace) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (isPrintableAscii(c)) {
				sb.append(c);
			} else if (replace) {
				sb.append('.');
			}
		}
		return sb.toString();
	}

	/**
	 * True when every character of the text is printable ASCII; with allow_blanks, tabs, line
	 * ends and trailing NULs count as well.
	 */
	public static boolean hasOnlyAsciiKeys(String s, boolean allow_blanks) {
		int end = s.length();
		if (allow_blanks) {
			while (end > 0 && s.charAt(end - 1) == 0) {
				end--;
			}
		}
		for (int i = 0; i < end; i++) {
			char c = s.charAt(i);
			if (!isPrintableAscii(c) && !(allow_blanks && (c == '\t' || c == '\r' || c == '\n'))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the stack frame of the method that called the method whose frame text holds the
	 * given call text (such as ".debug("), as "class.method(File.java:line)"; the innermost
	 * caller's frame when no frame holds the text.
	 */
	public static String getCallerOf(String call) {
		StackTraceElement[] frames = new Throwable().getStackTrace();
		int found = -1;
		for (int i = 1; i < frames.length; i++) {
			if (frames[i].toString().indexOf(call) >= 0) {
				found = i;
			}
		}
		int index = found >= 0 ? found + 1 : 2;
		if (index >= frames.length) {
			index = frames.length - 1;
		}
		return frames[index].toString();
	}

	/** Returns the full class name of an object. */
	public static String getClassName(Object obj) {
		return obj.getClass().getName();
	}

	/** Returns the class name of an object without its package. */
	public static String getClassNameOnly(Object obj) {
		String name = obj.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/** Returns the length of the common beginning of two texts. */
	public static int matchUntil(String s0, String s1) {
		int n = Math.min(s0.length(), s1.length());
		int i = 0;
		while (i < n && s0.charAt(i) == s1.charAt(i)) {
			i++;
		}
		return i;
	}

	/**
	 * Returns the text with control characters as blanks and without trailing NULs; "" for null.
	 */
	public static String printable(String s) {
		if (s == null) {
			return "";
		}
		int end = s.length();
		while (end > 0 && s.charAt(end - 1) == 0) {
			end--;
		}
		StringBuffer sb = new StringBuffer(end);
		for (int i = 0; i < end; i++) {
			char c = s.charAt(i);
			sb.append(c < 0x20 || c == 0x7f ? ' ' : c);
		}
		return sb.toString();
	}

	/** Replaces every occurrence of a text. */
	public static String replace(String s, String from, String to) {
		if (from == null || from.length() == 0) {
			return s;
		}
		StringBuffer sb = new StringBuffer(s.length());
		int start = 0;
		int i;
		while ((i = s.indexOf(from, start)) >= 0) {
			sb.append(s, start, i).append(to);
			start = i + from.length();
		}
		sb.append(s.substring(start));
		return sb.toString();
	}

	/** Returns the text from an index up to (not including) the next delimiter, or to its end. */
	public static String substring(String s, int start, char delimiter) {
		if (start >= s.length()) {
			return "";
		}
		int end = s.indexOf(delimiter, start);
		return end < 0 ? s.substring(start) : s.substring(start, end);
	}

	/** Returns the parts of a text between the delimiter characters. */
	public static Vector toVector(String s, String delimiters) {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(s, delimiters);
		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken());
		}
		return v;
	}

	/** Returns the text up to and including the first occurrence of a marker (all of it without). */
	public static String trimAfter(String s, String marker) {
		int i = s.indexOf(marker);
		return i < 0 ? s : s.substring(0, i + marker.length());
	}

	/** Returns the text before the first occurrence of a marker (all of it without). */
	public static String trimFrom(String s, String marker) {
		int i = s.indexOf(marker);
		return i < 0 ? s : s.substring(0, i);
	}

	/** Returns the text before the last occurrence of a marker (all of it without). */
	public static String trimFromLast(String s, String marker) {
		int i = s.lastIndexOf(marker);
		return i < 0 ? s : s.substring(0, i);
	}

	/** Returns the text after the first occurrence of a marker (all of it without). */
	public static String trimThru(String s, String marker) {
		int i = s.indexOf(marker);
		return i < 0 ? s : s.substring(i + marker.length());
	}

	/** Returns the text after the last occurrence of a marker (all of it without). */
	public static String trimThruLast(String s, String marker) {
		int i = s.lastIndexOf(marker);
		return i < 0 ? s : s.substring(i + marker.length());
	}
}
