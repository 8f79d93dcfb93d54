package com.syrerio.twg.libs;

/**
 * A logon was refused because the console runs a newer protocol level than the server.
 */
public class TWGUplevelConsoleException extends TWGLinkNotSupportedException {

	public TWGUplevelConsoleException(String msg) {
		super(msg);
	}
}
