package com.syrerio.twg.libs;

/**
 * The initialization parameter string of a data link or socket is not valid.
 */
public class TWGInitParmException extends TWGLinkInitException {

	public TWGInitParmException(String msg) {
		super(msg);
	}

	public TWGInitParmException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
