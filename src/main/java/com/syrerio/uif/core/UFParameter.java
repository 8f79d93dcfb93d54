package com.syrerio.uif.core;

/**
 *	Represents a parameter as a <i>key</i>/<i>value</i> pair of strings.
 */

public class UFParameter {

	private String ivKey;
	private String ivValue;
	
	/**
	 * Constructs a <code>UFParameter</code> instance with the specified <code>key</code>
	 * and <code>value</code> strings.
	 * 
	 * @param key		name of the parameter
	 * @param value		value of the parameter
	 */
	UFParameter(String key, String value) {
		this.ivKey = key;
		this.ivValue = value;
	}

	/**
	 * Returns the value of the key member.
	 * 
	 * @return		Value of the parameter key.
	 */	
	public String getKey() {
		return this.ivKey;
	}
	
	/**
	 * returns the value of the value member.
	 * 
	 * @return		Value of the parameter value.
	 */
	public String getValue() {
		return this.ivValue;
	}

	/**
	 * Returns a string representation of a <code>UFParameter</code>. It contains the
	 * <code>key</code>value pair, separated by an '=' sign.
	 * 
	 * @return		<code>key=value</code> string representing the <code>UFParameter</code>
	 * 				instance.
	 */
	public String toString() {
		return this.ivKey + "=" + this.ivValue;
	}

}
