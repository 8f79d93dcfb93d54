/*
 * Checked exception whose four constructors pass their message and cause straight to Exception.
 */
package com.syrerio.twg.itech;

public class InvalidRMDException extends Exception {

	public InvalidRMDException() {
		super();
	}

	public InvalidRMDException(String s) {
		super(s);
	}

	public InvalidRMDException(String s, Throwable cause) {
		super(s, cause);
	}

	public InvalidRMDException(Throwable cause) {
		super(cause);
	}
}
