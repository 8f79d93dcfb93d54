package com.syrerio.twg.libs;

/**
 * A logon was refused because the number of distinct user IDs logged on has reached the licensed limit.
 */
public class TWGUserIDCountExceededException extends TWGBadUserIDException {

	public TWGUserIDCountExceededException(String msg) {
		super(msg);
	}

	public TWGUserIDCountExceededException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
