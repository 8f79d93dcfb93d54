package com.syrerio.twg.libs;

/**
 * A logon was refused: the user ID is unknown or may not log on. It is an IOException of the link
 * that carried the logon.
 */
public class TWGBadUserIDException extends java.io.IOException {

	public TWGBadUserIDException(String msg) {
		super(msg);
	}
}
