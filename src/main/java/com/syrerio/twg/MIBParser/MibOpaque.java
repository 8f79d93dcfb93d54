/*
 * Models the Opaque type; an optional range inherited from MibType limits accepted lengths, and
 * without one every length passes.
 */
package com.syrerio.twg.MIBParser;

public class MibOpaque extends MibType
{
	public MibOpaque(MibModule module) {
		super(module);
	}

	public String toString() { return new String("Opaque"); }

	public boolean hasProperLength(int len) {
		if (range != null)
			return range.withinRange(len);
		else 
			return true;
	}

	public MibType getActualType() { return (MibType)this; }
	public int getTypeEnum() { return OPAQUE; }
}
