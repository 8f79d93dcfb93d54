/*
 * Unsynchronized holder of one object reference, which may be null.
 */
package com.syrerio.twg.libs.container;

/**
 * A holder of one value.
 */
public class Value {

	private Object iValue;

	public Value() {
	}

	public Value(Object aValue) {
		iValue = aValue;
	}

	public Object getValue() {
		return iValue;
	}

	public void setValue(Object aValue) {
		iValue = aValue;
	}

	/**
	 * Uses the runtime class name, so subclasses print their own.
	 */
	public String toString() {
		return getClass().getName() + "[" + iValue + "]";
	}
}
