package com.syrerio.twg.libs.counter;

/**
 * Extends a counter that wraps around at its capacity (such as a 32-bit SNMP counter) to a
 * count that keeps growing: each value lower than the one before counts as one wrap.
 */
public class CountExtender implements Cloneable {

	private long iCapacity;
	private long iLast = 0L;
	private long iWraps = 0L;
	private boolean iStarted = false;

	/**
	 * @param capacity the value at which the counter wraps to 0 (2^32 for a 32-bit counter)
	 */
	public CountExtender(long capacity) {
		iCapacity = capacity;
	}

	/** Sets the capacity of the counter. */
	public synchronized void setCapacity(long capacity) {
		iCapacity = capacity;
	}

	/** Takes the counter's current raw value. */
	public synchronized void setValue(long value) {
		if (iStarted && value < iLast) {
			iWraps++;
		}
		iLast = value;
		iStarted = true;
	}

	/** Returns the extended count. */
	public synchronized long getValue() {
		return iWraps * iCapacity + iLast;
	}

	/** Starts counting anew. */
	public synchronized void clear() {
		iLast = 0L;
		iWraps = 0L;
		iStarted = false;
	}

	public synchronized Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
