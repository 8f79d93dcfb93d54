package com.syrerio.twg.libs;

/**
 * A logon was refused because the console runs a newer protocol level than the server.
 */
public class TWGUplevelConsoleException extends TWGLinkNotSupportedException {

	public TWGUplevelConsoleException() {
		super();
	}

	public TWGUplevelConsoleException(String msg) {
		super(msg);
	}

	public TWGUplevelConsoleException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
