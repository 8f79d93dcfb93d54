package com.syrerio.twg.alertmgr;

/**
 * Checked exception; callers must catch or declare it.
 */
public class TWGOutOfBoundsException extends Exception {

	/**
	 * Constructs a TWGOutOfBoundsException with no detail message.
	 */
	public TWGOutOfBoundsException() {
		super();
	} 

	/**
	 * Constructs a TWGOutOfBoundsException with the
	 * specified detail message.
	 *
	 * @param s the detail message.
	 */
	public TWGOutOfBoundsException(String s) {
		super(s);
	}
	/**
	 * Creates a new exception with the specified detail message and cause.
	 */
	public TWGOutOfBoundsException(String s, Throwable cause) {
		super (s, cause);
	}
	
	/**
	 * Creates a new exception with the specified cause.
	 */
	public TWGOutOfBoundsException(Throwable cause) {
		// The detail message is derived from the cause by the standard Exception constructor.
		super (cause);
	}
}
