package com.syrerio.snmp.data;

/**
 * An SNMP TimeTicks value: hundredths of a second, an unsigned 32-bit number.
 */
public class TimeTicks {

	public long value;

	public TimeTicks(long value) {
		this.value = value & 0xFFFFFFFFL;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
