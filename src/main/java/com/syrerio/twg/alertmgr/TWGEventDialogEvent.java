package com.syrerio.twg.alertmgr;

/**
 * The TWGEventDialogEvent is the event used to supply the result of an
 * event dialog action.
 *
 * The class can be queried using the getSource() method, which returns the
 * object that created the action, and the getResult() method, which returns
 * the result of the action.
 *
 */
public final class TWGEventDialogEvent {
	private Object source = null;
	private Object result = null;

	/**
	 * Create a new TWGEventDialogEvent.
	 *
	 * This method is used to set the result of an event dialog action.
	 *
	 * @param isource The source object for this event.
	 * @param iresult The result of the action.
	 */
	public TWGEventDialogEvent(Object isource, Object iresult) {
		// Both values are stored as given and may be null; no check is made on either.
		source = isource;
		result = iresult;
	}

	/**
	 * Get the source object for this event.
	 *
	 * This method will return the Object that created this action.
	 *
	 * @return The source of this action.
	 */
	public Object getSource() {
		return source;
	}

	/**
	 * Return the result of the action.
	 *
	 * This method is used to return the result of the action.
	 *
	 * @return The result of the action.
	 */
	public Object getResult() {
		return result;
	}
}
