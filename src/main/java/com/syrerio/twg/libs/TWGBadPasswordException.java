package com.syrerio.twg.libs;

/**
 * A logon was refused: the password does not match the user ID. It is an IOException of the link
 * that carried the logon.
 */
public class TWGBadPasswordException extends java.io.IOException {

	public TWGBadPasswordException(String msg) {
		super(msg);
	}
}
