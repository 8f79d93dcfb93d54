/*
 * Models Unsigned32; its withinRange check passes every value when no range was attached and
 * otherwise defers to the range.
 */
package com.syrerio.twg.MIBParser;

public class MibUnsigned32 extends MibType
{
	public MibUnsigned32(MibModule module) {
		super(module);
	}

	public String toString() {
		return new String("Unsigned32");
	}
	
	public boolean withinRange(int n) {
		if (range != null)
			return range.withinRange(n);
		else
			return true;
	}

	public MibType getActualType() { return (MibType)this; }
	public int getTypeEnum() { return UNSIGNED32; }
}
