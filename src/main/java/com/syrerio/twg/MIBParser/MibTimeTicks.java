/*
 * Models the TimeTicks type, which prints as Time Ticks and reports the TIMETICKS type code.
 */
package com.syrerio.twg.MIBParser;

public class MibTimeTicks extends MibType
{
	public MibTimeTicks(MibModule m) {
		super(m);
	}

	public String toString() {
		return new String("Time Ticks");
	}

	public MibType getActualType() { return (MibType)this; }
	public int getTypeEnum() { return TIMETICKS; }
}
