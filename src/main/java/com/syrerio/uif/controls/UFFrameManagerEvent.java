package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

/*!
	Provide common event functionality for UFFrame instances.
 */
public class UFFrameManagerEvent extends UFEvent {

	/**
	 * The codes start at 1000, so they do not overlap UFDialogEvent's code 1.
	 */
	public static final int FRAME_ADDED           = 1000;
	public static final int FRAME_DELETED         = 1001;
	public static final int FRAME_RECEIVED_FOCUS  = 1002;

	/*!
		Constructs a UFFrameManagerEvent.
	 */
	public UFFrameManagerEvent(Object source) {
		super(source);
	}

	/*!
		Do the work of delivering this event to a listener
		object.
	 */
	public void deliver(UFEventListener listener) {
		((UFFrameManagerListener)listener).frameManagerEvent(this);
	}

	/*!
		Initialize the UFFrameManagerEvent to be a frame added event.
	 */
	public void initFrameAdded(UFFrame frame) {
		// Each frame event carries the affected frame as its payload object.
		setInfo((long)FRAME_ADDED, "Frame Added", frame);
	}

	/*!
		Initialize the UFFrameManagerEvent to be a frame deleted event.
	 */
	public void initFrameDeleted(UFFrame frame) {
		setInfo((long)FRAME_DELETED, "Frame Deleted", frame);
	}

	/*!
		Initialize the UFFrameManagerEvent to be a frame received focus event.
	 */
	public void initFrameReceivedFocus(UFFrame frame) {
		setInfo((long)FRAME_RECEIVED_FOCUS, "Frame Received Focus", frame);
	}

}
