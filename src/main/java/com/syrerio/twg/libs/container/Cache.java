package com.syrerio.twg.libs.container;

/**
 * A table that makes each value the first time its key is asked for, through {@link #access},
 * and keeps it.
 */
public abstract class Cache extends Hashtable {

	private static final long serialVersionUID = 1L;

	public Cache() {
		super();
	}

	/**
	 * Makes the value of a key.
	 */
	public abstract Object access(Object aKey);

	/**
	 * Returns the value of a key, making it on the first call; a null value is not kept.
	 */
	public synchronized Object retrieve(Object aKey) {
		Object aValue = get(aKey);
		if (aValue == null) {
			aValue = access(aKey);
			if (aValue != null) {
				put(aKey, aValue);
			}
		}
		return aValue;
	}
}
