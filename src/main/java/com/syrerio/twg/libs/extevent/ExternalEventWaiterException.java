package com.syrerio.twg.libs.extevent;

/**
 * The waiter for external events can't be started.
 */
public class ExternalEventWaiterException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExternalEventWaiterException(String message) {
		super(message);
	}
}
