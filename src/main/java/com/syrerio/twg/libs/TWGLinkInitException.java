package com.syrerio.twg.libs;

/**
 * A data link could not be set up: the superclass of the link parameter and link type failures.
 */
public class TWGLinkInitException extends Exception {

	public TWGLinkInitException() {
		super();
	}

	public TWGLinkInitException(String msg) {
		super(msg);
	}
}
