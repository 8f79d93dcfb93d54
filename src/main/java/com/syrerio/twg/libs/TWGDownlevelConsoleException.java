package com.syrerio.twg.libs;

/**
 * A logon was refused because the console runs an older protocol level than the server.
 */
public class TWGDownlevelConsoleException extends TWGLinkNotSupportedException {

	public TWGDownlevelConsoleException(String msg) {
		super(msg);
	}
}
