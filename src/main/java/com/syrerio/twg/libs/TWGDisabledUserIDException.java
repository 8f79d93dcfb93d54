package com.syrerio.twg.libs;

/**
 * A logon was refused because the user ID is disabled.
 */
public class TWGDisabledUserIDException extends TWGBadUserIDException {

	public TWGDisabledUserIDException() {
		super();
	}

	public TWGDisabledUserIDException(String msg) {
		super(msg);
	}

	public TWGDisabledUserIDException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
