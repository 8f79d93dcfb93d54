package com.syrerio.twg.libs;

/**
 * A logon was refused because the console runs an older protocol level than the server.
 */
public class TWGDownlevelConsoleException extends TWGLinkNotSupportedException {

	public TWGDownlevelConsoleException() {
		super();
	}

	public TWGDownlevelConsoleException(String msg) {
		super(msg);
	}

	public TWGDownlevelConsoleException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
