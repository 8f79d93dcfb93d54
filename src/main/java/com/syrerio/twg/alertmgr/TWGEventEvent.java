package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGManagedObject;

/**
 * The TWGEventEvent is the event used to supply the event context.
 *
 * This event class holds a received event together with its managed object.
 * The class can be queried using the getEvent() method, which returns the
 * event to process.
 *
 */
public class TWGEventEvent {
	private TWGBaseEvent event = null;
	private TWGManagedObject managedObject = null;
	/**
	 * Create a new TWGEventEvent.
	 *
	 * @param managedObject The managed object for the event.
	 * @param iEvent The complete TWGBaseEvent structure.
	 */
	public TWGEventEvent(TWGManagedObject managedObject, TWGBaseEvent iEvent) {
		// The managed object is kept with the event, but only the event has a getter here.
		this.managedObject = managedObject;
		this.event = iEvent;
	}

	/**
	 * Return the current event.
	 *
	 * This method is used to get the event to process.
	 *
	 * @return The event to process.
	 */
	public TWGBaseEvent getEvent() {
		return event;
	}
}
