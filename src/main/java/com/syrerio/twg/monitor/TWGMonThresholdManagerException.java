package com.syrerio.twg.monitor;

/*************************************************************************
 * This class provides exceptions to signal operational
 * failures with threshold manager attempts.
 *
 *************************************************************************/
public class TWGMonThresholdManagerException extends Exception {

	/**************************************************************************
	 * Creates a new instance of <code>TWGMonThresholdManagerException</code>.
	 *************************************************************************/
	public TWGMonThresholdManagerException() {
	}

	/**************************************************************************
	 * Creates a new instance of <code>TWGMonThresholdManagerException</code>
	 * with the specified message.
	 * @param message String exception text.
	 *************************************************************************/
	public TWGMonThresholdManagerException(String message) {
		// Message only; no cause is attached.
		super(message);
	}

	/**************************************************************************
	 * Creates a new instance of <code>TWGMonThresholdManagerException</code>
	 * with the specified message and cause Throwable.
	 * @param message String exception text.
	 * @param cause the wrapped cause Throwable.
	 *************************************************************************/
	public TWGMonThresholdManagerException(String message, Throwable cause) {
		// Keeps the underlying failure reachable through getCause while adding text specific to
		// the threshold manager.
		super(message, cause);
	}

	/**************************************************************************
	 * Creates a new instance of <code>TWGMonThresholdManagerException</code>
	 * with the specified cause Throwable.
	 * @param cause the wrapped cause Throwable.
	 *************************************************************************/
	public TWGMonThresholdManagerException(Throwable cause) {
		// The message is taken from the cause's toString, as in Exception.
		super(cause);
	}
}
