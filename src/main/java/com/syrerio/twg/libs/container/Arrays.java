package com.syrerio.twg.libs.container;

import java.util.Vector;

/**
 * Array helpers.
 */
public class Arrays {

	/**
	 * Returns a copy of an array with more room at its end.
	 *
	 * @param anArray the array (null counts as empty)
	 * @param extra the number of bytes to add
	 */
	public static byte[] extend(byte[] anArray, int extra) {
		int len = anArray == null ? 0 : anArray.length;
		byte[] result = new byte[len + extra];
		if (len > 0) {
			System.arraycopy(anArray, 0, result, 0, len);
		}
		return result;
	}

	/** Returns a vector of the array's elements, in order. */
	public static Vector toVector(Object[] anArray) {
		Vector v = new Vector(anArray == null ? 0 : anArray.length);
		if (anArray != null) {
			for (int i = 0; i < anArray.length; i++) {
				v.addElement(anArray[i]);
			}
		}
		return v;
	}
}
