package com.syrerio.twg.libs;

/**
 * A logon was refused because the user's password has expired.
 */
public class TWGExpiredPasswordException extends TWGBadPasswordException {

	public TWGExpiredPasswordException(String msg) {
		super(msg);
	}
}
