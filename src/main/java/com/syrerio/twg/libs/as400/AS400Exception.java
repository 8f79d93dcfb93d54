/*
 * Checked exception for a failed OS/400 system function, with an optional cause.
 */
package com.syrerio.twg.libs.as400;

/**
 * An OS/400 system function failed.
 */
public class AS400Exception extends Exception {

	private static final long serialVersionUID = 1L;

	public AS400Exception(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public AS400Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
