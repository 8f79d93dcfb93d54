/*
 * Checked exception for failures to locate or read user table files; each constructor passes its
 * message and cause to Exception.
 */
package com.syrerio.twg.engine;

public class TWGDbUserTableFindFilesException extends Exception {

	public TWGDbUserTableFindFilesException() {
		super();
	}

	public TWGDbUserTableFindFilesException(String message) {
		super(message);
	}

	public TWGDbUserTableFindFilesException(String message, Throwable cause) {
		super(message, cause);
	}

	public TWGDbUserTableFindFilesException(Throwable cause) {
		super(cause);
	}
}
