package com.syrerio.twg.libs.adapter;

/**
 * A base for classes whose objects are copied field by field with a public {@link #clone}.
 */
public class CloneAdapter implements Cloneable {

	/**
	 * Returns a field-by-field copy of this object.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// cannot happen: this class is Cloneable
			throw new InternalError(e.toString());
		}
	}
}
