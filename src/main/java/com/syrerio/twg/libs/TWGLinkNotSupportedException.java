package com.syrerio.twg.libs;

/**
 * The requested data link type, or the protocol level of the other side, is not supported.
 */
public class TWGLinkNotSupportedException extends TWGLinkInitException {

	public TWGLinkNotSupportedException() {
		super();
	}

	public TWGLinkNotSupportedException(String msg) {
		super(msg);
	}

	public TWGLinkNotSupportedException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
