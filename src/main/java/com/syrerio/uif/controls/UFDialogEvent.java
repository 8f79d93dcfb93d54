package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

/*!
	Provides event functionality for UFDialog instances.
 */
public class UFDialogEvent extends UFEvent {

	public static final int EVT_APPLY_CHANGES  = 1;

	/*!
		Constructs a UFDialogEvent.
	 */
	public UFDialogEvent(Object source) {
		// Delivery is done by the deliver method, which casts each listener to UFDialogListener.
		super(source);
	}

	/*!
		Do the work of delivering this event to a listener
		object.
	 */
	public void deliver(UFEventListener listener) {
		((UFDialogListener)listener).dialogEvent(this);
	}

	/*!
		Initialize the UFDialogEvent to be an apply changes event.
	 */
	public void setApplyChangesEvent() {
		// The event code is widened to long to fit setInfo. No payload object is attached.
		setInfo((long)EVT_APPLY_CHANGES, "Apply dialog changes", null);
	}

}
