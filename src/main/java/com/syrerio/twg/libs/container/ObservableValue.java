package com.syrerio.twg.libs.container;

import java.util.Observable;

/**
 * A holder of one value whose observers are told of each new value.
 */
public class ObservableValue extends Observable {

	private Object iValue;

	public ObservableValue() {
	}

	public ObservableValue(Object aValue) {
		iValue = aValue;
	}

	public synchronized Object getValue() {
		return iValue;
	}

	/**
	 * Sets the value and tells the observers, with Boolean.FALSE as argument.
	 */
	public void setValue(Object aValue) {
		setValue(aValue, Boolean.FALSE);
	}

	/**
	 * Sets the value and tells the observers, with the given argument.
	 */
	public void setValue(Object aValue, Object anArg) {
		synchronized (this) {
			iValue = aValue;
			setChanged();
		}
		notifyObservers(anArg);
	}

	/** Equal when the other is an observable value holding an equal value. */
	public boolean equals(Object obj) {
		if (!(obj instanceof ObservableValue)) {
			return false;
		}
		Object other = ((ObservableValue) obj).getValue();
		Object mine = getValue();
		return mine == null ? other == null : mine.equals(other);
	}

	public int hashCode() {
		Object mine = getValue();
		return mine == null ? 0 : mine.hashCode();
	}

	public String toString() {
		return getClass().getName() + "[" + getValue() + "]";
	}
}
