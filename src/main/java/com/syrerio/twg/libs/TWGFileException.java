package com.syrerio.twg.libs;

import java.io.IOException;

/**
 * A file's attributes can't be read or set.
 */
public class TWGFileException extends IOException {

	private static final long serialVersionUID = 1L;

	public TWGFileException(String message) {
		super(message);
	}

	public TWGFileException(String message, Throwable cause) {
		super(message, cause);
	}
}
