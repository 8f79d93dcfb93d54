package com.syrerio.twg.libs;

/**
 * A logon was refused because the user ID is disabled.
 */
public class TWGDisabledUserIDException extends TWGBadUserIDException {

	public TWGDisabledUserIDException(String msg) {
		super(msg);
	}
}
