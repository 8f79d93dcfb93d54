package com.syrerio.twg.libs;

/**
 * A logon was refused because the user's password has expired.
 */
public class TWGExpiredPasswordException extends TWGBadPasswordException {

	public TWGExpiredPasswordException() {
		super();
	}

	public TWGExpiredPasswordException(String msg) {
		super(msg);
	}

	public TWGExpiredPasswordException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
