/*
 * Checked exception thrown by TWGUserPropertiesCommand response decoding; each constructor passes
 * its message and cause straight to Exception.
 */
package com.syrerio.twg.engine;

public class TWGUserPropertiesCommandException extends Exception {
	public TWGUserPropertiesCommandException() {
		super();
	}
	public TWGUserPropertiesCommandException(String message) {
		super(message);
	}
	public TWGUserPropertiesCommandException(String message, Throwable cause) {
		super(message, cause);
	}
	public TWGUserPropertiesCommandException(Throwable cause) {
		super(cause);
	}
}
