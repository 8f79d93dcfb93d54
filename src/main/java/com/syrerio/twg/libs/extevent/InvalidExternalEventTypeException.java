package com.syrerio.twg.libs.extevent;

/**
 * An external event type is not a name of exactly ten characters.
 */
public class InvalidExternalEventTypeException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public InvalidExternalEventTypeException(String message) {
		super(message);
	}
}
