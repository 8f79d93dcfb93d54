/*
 * Tests whether a number falls inside any of a set of inclusive ranges, and reports their text
 * form and overall bounds. Each range is stored across two parallel Vectors: index i of the
 * minimum list and index i of the maximum list form one pair.
 */
package com.syrerio.twg.MIBParser;

import java.util.Vector;

/** A class for handling range-style subtypes.
*/
public class MibRangeSubtype
{
	/**
	 * Both add methods append to both lists together, so the lists stay the same length and pair i
	 * can be read from each.
	 */
	private Vector maxValues, minValues;

	public MibRangeSubtype() {
		maxValues = new Vector();
		minValues = new Vector();
	}

	public boolean withinRange(int val) {
		long l = val;
		return withinRange(l);
	}

	/**
	 * Returns true on the first pair where min <= l <= max, ends included. With no ranges added it
	 * returns false, and a pair added with min above max matches nothing.
	 */
	public boolean withinRange(long l) {
		for (int i = 0; i < maxValues.size(); i++) {
			if (l >= ((Long)minValues.elementAt(i)).longValue() &&
			l <= ((Long)maxValues.elementAt(i)).longValue())
				return true;
		}

		return false;
	}

	/**
	 * This stores Long objects, as withinRange and the min/max methods expect.
	 */
	public void addRange(int min, int max) {
		maxValues.addElement(new Long(max));
		minValues.addElement(new Long(min));
	}

	public void addRange(long min, long max) {
		maxValues.addElement(new Long(max));
		minValues.addElement(new Long(min));
	}

	/**
	 * Pairs print in insertion order, comma-separated, and a pair with equal ends prints as one
	 * number, so ranges (1,1) and (3,5) give [1,3..5]. With no ranges the result is [].
	 */
	public String toString() {
		String buffer = new String("[");
		boolean first = true;

		for (int i = 0; i < maxValues.size(); i++) {
			if (!first)
				buffer = buffer + ",";
			else 
				first = false;

			try {
				long min = ((Long)minValues.elementAt(i)).longValue();
				long max = ((Long)maxValues.elementAt(i)).longValue();

				if (min == max)
					buffer = buffer + min;
				else 
					buffer = buffer + min + ".." + max;
			} catch (ClassCastException e) {
				buffer = buffer + "?,?";
			}
		}
		buffer = buffer + "]";

		return buffer;
	}
	
	/**
	 * Needs at least one range, because element 0 is read before the loop; the scan then keeps the
	 * smallest minimum over all pairs.
	 */
	public long rangeMinimum() {
	
		long answer = ((Long)minValues.elementAt(0)).longValue();
		for (int i=0; i< minValues.size(); i++)
		{
			answer = Math.min(answer , ((Long)minValues.elementAt(i)).longValue());
		}
		return answer;
	}
	
	/**
	 * Same precondition as rangeMinimum, keeping the largest maximum instead.
	 */
	public long rangeMaximum() {
	
		long answer = ((Long)maxValues.elementAt(0)).longValue();
		for (int i=0; i< maxValues.size(); i++)
		{
			answer = Math.max(answer , ((Long)maxValues.elementAt(i)).longValue());
		}
		return answer;
	}
}
