package com.syrerio.twg.libs.number;

/**
 * Number helpers.
 */
public class Nums {

	/** Returns the current time in milliseconds. */
	public static long now() {
		return System.currentTimeMillis();
	}

	/** Returns the negative of a number. */
	public static int neg(int n) {
		return -n;
	}

	/**
	 * Returns the long value of a number object, or of a text holding a number.
	 *
	 * @throws NumberFormatException when the object holds no number
	 */
	public static long getLong(Object obj) {
		if (obj instanceof Number) {
			return ((Number) obj).longValue();
		}
		if (obj == null) {
			throw new NumberFormatException("null");
		}
		return Long.parseLong(obj.toString().trim());
	}

	/** Returns an array of a given length with every element set to a value. */
	public static long[] toArray(long value, int length) {
		long[] a = new long[length];
		java.util.Arrays.fill(a, value);
		return a;
	}
}
