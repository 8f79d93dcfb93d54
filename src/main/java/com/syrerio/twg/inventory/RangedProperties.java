/*
 * Extends Properties so that keys written as two hex numbers joined by "->" act as inclusive
 * ranges for lookups by hex key. load() records every such key after the normal load, and
 * getHexRangedProperty tries an exact match first, then scans the recorded ranges.
 */
package com.syrerio.twg.inventory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class RangedProperties extends Properties {

	/**
	 * Range keys in the order load() met them. The list is appended to on every load and never
	 * cleared.
	 */
	Vector rangelist = new Vector();

	RangedProperties()
	{
		super();
	}

	/** Reads the set of properties from the input stream.
	 * Same as in the parent, but this one keeps track of the
	 * X->Z lines.
	 *
	**/
	public void load(InputStream inpstr) throws IOException {
		super.load(inpstr);
		Enumeration allkeys = this.propertyNames();
		while(allkeys.hasMoreElements()) {
			String potent_range = (String)allkeys.nextElement();
			// Only keys containing "->" are kept. Plain keys still resolve through the ordinary
			// exact lookup.
			if (potent_range.indexOf("->") != -1) {
				rangelist.addElement(potent_range);
			}
		}
	}

	public String getHexRangedProperty(String key)
	{
		String prop = this.getProperty(key);
		if (prop == null) {
			// This step is reached only when no exact key matches. The key must parse as hex,
			// otherwise NumberFormatException is thrown.
			long val = Long.parseLong(key,16);
			Enumeration ranges = rangelist.elements();
			while (ranges.hasMoreElements()) {
				String range = (String)ranges.nextElement();
				int separator = range.indexOf("->");
				String firstnum = range.substring(0,separator);
				String secndnum = range.substring(separator+2);
				long firstlong = Long.parseLong(firstnum,16);
				long secondlong = Long.parseLong(secndnum,16);
				// Both bounds are inclusive. For key "1A" (26) and range "10->1F" (16 to 31) this
				// returns that range's value, and the first matching range in list order wins.
				if (val >= firstlong && val <= secondlong)
					return this.getProperty(range);
			}
		}
		// Returns null when neither an exact key nor any range matches.
		return prop;
	}

	public String getHexRangedProperty(String key, String defval)
	{
		// Returns defval only when the lookup result is null.
		String ans = getHexRangedProperty(key);
		if (ans != null)
			return ans;
		else
			return defval;
	}
}
