/*
 * Checked exception for failures while building an index; each constructor passes its message and
 * cause straight to Exception.
 */
package com.syrerio.twg.guilibs;

public class GenerateIndexException extends Exception {

	public GenerateIndexException() {
		super();
	}
	public GenerateIndexException(String message) {
		super(message);
	}
	public GenerateIndexException(String message, Throwable cause) {
		super(message, cause);
	}
	public GenerateIndexException(Throwable cause) {
		super(cause);
	}

}
