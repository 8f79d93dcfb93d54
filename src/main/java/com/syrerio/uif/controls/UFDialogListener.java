package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEventListener;

/*!
	Defines the interface to be implemented by UFDialog listeners.

	This is just a convenience interface. A client of UFDialog
	(or its subclasses) may register UFEventListener's instead
	of UFDialogListener's if it wants to receive all events from
	the dialog--not just UFDialogEvent's.
 */
public interface UFDialogListener extends UFEventListener {

	/*!
		Called by UFDialog when an event has occurred in a
		UFDialog that object is listening to.
	 */
	public abstract void dialogEvent(UFDialogEvent evt);

}
