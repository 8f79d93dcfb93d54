/*
 * Stores named values as an OrderedHashtable keyed by identifier, with thin wrappers for adding,
 * testing and reading them.
 */
package com.syrerio.twg.MIBParser;

import java.util.Enumeration;

/** A class for handling metadata "enumerations"
*/
public class MibValueSubtype extends OrderedHashtable
{
	public MibValueSubtype() {
		super();
	}

	/**
	 * Each pair becomes a new indented id=value line; an empty table prints as an empty string.
	 */
	public String toString() {
		String buffer = new String("");
		String index;

		for (Enumeration e=keys(); e.hasMoreElements(); ) {
			index = (String)(e.nextElement());
			buffer = buffer + "\n       " + index + "=" + get(index);
		}

		return buffer;
	}

	public void addValue(String id, Object val) { put(id,val); }

	public boolean isValue(String id) { return containsKey(id); }

	public Object getValue(String id) { return get(id); }
}
