package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener;
import com.syrerio.twg.engine.TWGManagedObjectStateListener;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.log.TWGRas;

/**
 * This class listens for **ALL** TWGManagedObject add, delete and change messages.
 */
public class NFObjectAPIMOListener
	implements
		TWGManagedObjectLifeCycleListener, TWGManagedObjectStateListener {

	private NFObjectAPIServer apiserver;
	/**
	 * All events go through one queue so they are handled off the caller's thread and in arrival
	 * order.
	 */
	private QueueBatch queueBatch =
		new QueueBatch("NFObjectAPIServer Queue", 1, true, 30000);

	/**
	* Inner class for processing MO destroyed messages
	*/
	class moDestroyed implements QueueElement {
		private TWGManagedObject twgmo;
		private int pid;
		private long moid;
		private boolean captured = false;
		public moDestroyed(TWGManagedObject twgmo) {
			super();
			this.twgmo = twgmo;
			// The ids are read while the event is delivered, because the object is no longer
			// valid by the time this queued call is processed.
			try {
				if (twgmo.isValid()) {
					pid = twgmo.PersistID();
					moid = TWGManagedObject.fromPersistID(pid);
					captured = true;
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "moListener.moDestroyed()", e);
			}
		}
		public void process(int qType) {
			if (TWGRas.isTraceOBJECT_API)
				TWGRas.entry(137438953472L, "moListener.moDestroyed()");
			try {
				// The ids were captured when the event arrived, so the object itself is not used here.
				if (captured) {
					apiserver.TWGManagedObjectDestroyed(pid, moid);
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "moListener.moDestroyed()", e);
			}
		}
	}
	
	/**
	* Inner class for processing MO changed messages
	*/
	class moChanged implements QueueElement {
		private TWGManagedObject twgmo;
		private int reason;
		public moChanged(TWGManagedObject twgmo, int reason) {
			super();
			this.twgmo = twgmo;
			this.reason = reason;
		}
		public void process(int qType) {
			if (TWGRas.isTraceOBJECT_API)
				TWGRas.entry(137438953472L, "moListener.moChanged()");
			try {
				boolean notify = false;
				// Matched by class name suffix, so any class whose name ends this way bypasses the
				// reason filter.
				if ( twgmo.getClass().getName().endsWith( "NFRackManagedObject" )) {
					// Rack objects pass along every change reason
					notify = true;
				} else {
					switch (reason) {
						// Only reasons 3 to 6 are forwarded for other objects.
						case 3:
						case 4:
						case 5:
						case 6:
							// Pass along these reasons to listeners.
							notify = true;
							break;
						default:
							// Drop everything else...
							break;
					}
				}
				// Validity is checked at processing time, after queuing.
				if ( notify && twgmo.isValid() ) {
					apiserver.TWGManagedObjectChanged(twgmo, reason);
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "moListener.moChanged()", e);
			}
		}
	}
	
	/**
	* Inner class for processing MO state change messages
	*/
	class moStateChange implements QueueElement {
		private TWGManagedObject twgmo;
		private int oldstate;
		private int newstate;
		public moStateChange(
				TWGManagedObject twgmo,
				int oldstate,
				int newstate) {
			super();
			this.twgmo = twgmo;
			this.oldstate = oldstate;
			this.newstate = newstate;
		}
		public void process(int qType) {
			if (TWGRas.isTraceOBJECT_API)
				TWGRas.entry(137438953472L, "moListener.moStateChange()");
			try {
				if (twgmo.isValid()) {
					apiserver.TWGManagedObjectStateChange(twgmo, oldstate, newstate);
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "moListener.moStateChange()", e);
			}
		}
	}

	// *******************************************************************
	// Constructors
	// *******************************************************************

	public NFObjectAPIMOListener(NFObjectAPIServer apiserver) {
		super();
		this.apiserver = apiserver;	
		// Registration happens in the constructor; terminateListeners must be called to undo it,
		// or the platform keeps a reference to this listener.
		TWGManagedObject.RegisterLifeCycleListener(this);
		TWGManagedObject.RegisterStateListener(this);
	}


	// *******************************************************************
	// TWGManagedObjectLifeCycleListener methods
	// *******************************************************************

	/**
	 * Unregisters the managed object listeners.
	 *
	 */
	public void terminateListeners() {
		TWGManagedObject.UnregisterLifeCycleListener(this);
		TWGManagedObject.UnregisterStateListener(this);		
	}

	/**
	* Listen for MOs created
	*
	* @param twgmo Object - TWGManagedObject object
	*/

	public void managedObjectCreated(TWGManagedObject twgmo) {
		/* do nothing */
	}

	/**
	* Listen for MO destruction
	*
	* @param twgmo Object - TWGManagedObject object
	*/
	public void managedObjectDestroyed(TWGManagedObject twgmo) {
		// Work is queued rather than done inline so the managed-object event thread is not
		// blocked.
		moDestroyed qe = new moDestroyed(twgmo);
		queueBatch.enqueue(qe);
	}

	/**
	* Listen for MO changes
	*
	* @param twgmo
	*            Object - TWGManagedObject object
	* @param reason int - change reason
	*/
	public void managedObjectChanged(TWGManagedObject twgmo, int reason) {
		moChanged qe = new moChanged(twgmo, reason);
		queueBatch.enqueue(qe);
	}

	// *******************************************************************
	// TWGManagedObjectStateListener method
	// *******************************************************************

	/**
	* Listen for MO state changes
	*
	* @param twgmo Object - TWGManagedObject object
	* @param oldstate int - old state
	* @param newstate int - new state
	*/
	public void managedObjectStateChange(
			TWGManagedObject twgmo,
			int oldstate,
			int newstate) {
		moStateChange qe = new moStateChange(twgmo, oldstate, newstate);
		queueBatch.enqueue(qe);
	}
}
