package com.syrerio.twg.engine;

/**
 * This custom exception is thrown when a token table name isn't unique.
 */
public class TWGDbTokenTableNameNotUniqueException extends TWGDbException {

	/**
	 * Carries no message or cause; callers must rely on the exception type alone.
	 */
	public TWGDbTokenTableNameNotUniqueException() {
	}

	public TWGDbTokenTableNameNotUniqueException(String message) {
		super(message);
	}

	public TWGDbTokenTableNameNotUniqueException(String message, Throwable cause) {
		super(message, cause);
	}

	public TWGDbTokenTableNameNotUniqueException(Throwable cause) {
		super(cause);
	}

}
