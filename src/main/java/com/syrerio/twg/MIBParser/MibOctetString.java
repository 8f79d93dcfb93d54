/*
 * Models the OCTET STRING type, whose optional SIZE range from MibType drives both its printed
 * form and its length check.
 */
package com.syrerio.twg.MIBParser;

public class MibOctetString extends MibType
{
	public MibOctetString(MibModule module) {
		super(module);
	}

	public String toString()
	{
		String buffer = new String("Octet String");

		if (range != null) {
			buffer = buffer + " SIZE"+range.toString();
		}

		return buffer;
	}
	
	/**
	 * With no range attached, every length passes.
	 */
	public boolean hasProperLength(int len) {
		if (range != null)
			return range.withinRange(len);
		else 
			return true;
	}

	public MibType getActualType() { return (MibType)this; }
	public int getTypeEnum() { return OCTETSTRING; }
}
