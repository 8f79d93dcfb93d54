package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

/**
 * This class handles the forwarding of TWGEvents to server destinations. It
 * allows for the contingency of sending an event to a backup server in case the
 * primary server is unavailable.
 */
public class TWGEventForwarder implements Runnable {
	private QueuedEventManager queuedEventManager = null;
	private ServiceNode svcNode;
	private Thread resendThread = null;
	private int resendInterval = 1; // minutes
	private ObjectQueue objQueue = null;
	private Object stopObj = new Object();
	private ObjectQueue pendingSendQueue = new ObjectQueue();
	private int maxActiveSends = 0;
	private int activeSends = 0;
	private static final int DEFAULT_MAX_ACTIVE_SENDS = 10;
	private static final int DEFAULT_RETRY_INTERVAL = 5; 

	// Return Codes
	public static final int RC_FORWARD_SUCCESSFUL = 0;
	public static final int RC_FORWARD_BUFFERED = 1001;
	public static final int RC_FORWARD_FAILED = 1002;

	/**
	 * Constructor. The resendInterval is set to the given wakeup interval in
	 * minutes. An EventForwarder thread is started.
	 *
	 * param svcNode Service Node used to send forwarded events
	 */
	public TWGEventForwarder(ServiceNode svcNode, String storePath,
			String storeName, int wakeupInterval, int maxSends) {
		if (TWGRas.isTraceALERTS)
			TWGRas.entryExit(128L,
					"TWGEventForwarder.TWGEventForwarder");

		this.svcNode = svcNode;

		// Create the object queue
		objQueue = new ObjectQueue();

		// Create a thread to process events
		resendThread = new Thread(this);
		// A daemon thread does not keep the JVM alive. stop() enqueues a marker and waits for this
		// thread to end.
		resendThread.setDaemon(true);
		resendThread.start();
		resendThread.setName("EventForwarderResendProcessor");

		// Create event buffer manager
		queuedEventManager = new QueuedEventManager(storePath, storeName);

		// These fields are assigned after the thread has already started, so its first wait may
		// still use the initial interval of 1 minute.
		resendInterval = wakeupInterval;
		maxActiveSends = maxSends;
	}

	/**
	 * Constructor. The resendInterval is set to the default of 5 min. An
	 * EventForwarder thread is started.
	 *
	 * param svcNode Service Node used to send forwarded events
	 */
	public TWGEventForwarder(ServiceNode svcNode, String storePath,
			String storeName) {
		this(svcNode, storePath, storeName, DEFAULT_RETRY_INTERVAL, DEFAULT_MAX_ACTIVE_SENDS);
	}

	/**
	 * Terminate any usages on this object.
	 */
	public void shutdown() {
		if (queuedEventManager != null) {
			queuedEventManager.terminate();
		}
	}

	/**
	 * Stop the EventForwarder thread.
	 */
	public void stop() {
		if (objQueue != null) {
			// The marker goes behind any requests already queued, so those are handled before the
			// thread exits.
			objQueue.enqueue(stopObj);
		}

		if (resendThread != null) {
			try {
				resendThread.join();
			} catch (InterruptedException e) {
				// Ignore this exception
			}
		}
		// After stop(), forwardEvent calls silently drop their requests because the queue is null.
		objQueue = null;
		resendThread = null;
	}

	/**
	 * Queues the given forward request for asynchronous processing by the
	 * EventForwarder thread. The result is reported to the request's listener.
	 */
	public void forwardEvent(ForwardEventObject forwardEventObj) {
		if (TWGRas.isTraceALERTS)
			TWGRas.debug(128L,
					"TWGEventForwarder.forwardEvent( forwardEventObject )");

		if (objQueue != null) {
			objQueue.enqueue(forwardEventObj);
		}
	}

	/**
	 * Forwards the given event to the indicated destinations.
	 *
	 * param event The TWGEvent to be forwarded parm destinations The
	 * destinations this event is to be sent to parm timeToLive The number of
	 * minutes for which the event can be forwarded
	 * <p>
	 * Event forwarding is asynchronous.
	 */
	public void forwardEvent(TWGBaseEvent event, String[] destinations,
			long timeToLive) {
		if (TWGRas.isTraceALERTS) {
			if (TWGRas.isTraceHigh) {
				TWGRas.debug(
						128L,
						"TWGEventForwarder.forwardEvent( event=("
								+ event.getEventId() + "), destinations=("
								+ destinations[0] + "), timeToLive=("
								+ timeToLive + " ) )");
			} else {
				TWGRas.debug(128L,
						"TWGEventForwarder.forwardEvent( event, destinations, timeToLive )");
			}
		}

		ForwardEventObject forwardEventObj = new ForwardEventObject(event,
				destinations, timeToLive);
		forwardEvent(forwardEventObj);
	}

	/**
	 * Forwards the given event to the indicated destination.
	 *
	 * param event The TWGEvent to be forwarded parm destination The
	 * destination this event is to be sent to parm timeToLive The number of
	 * minutes for which the event can be forwarded
	 * <p>
	 * Event forwarding is asynchronous.
	 */
	public void forwardEvent(TWGBaseEvent event, String destination,
			long timeToLive) {
		if (TWGRas.isTraceALERTS) {
			if (TWGRas.isTraceHigh) {
				TWGRas.debug(128L,
						"TWGEventForwarder.forwardEvent( event=("
								+ event.getEventId() + "), destination=("
								+ destination + "), timeToLive=(" + timeToLive
								+ " ) )");
			} else {
				TWGRas.debug(128L,
						"TWGEventForwarder.forwardEvent( event, destination, timeToLive )");
			}
		}

		ForwardEventObject forwardEventObj = new ForwardEventObject(event,
				destination, timeToLive);
		forwardEvent(forwardEventObj);
	}

	/*
	 * Handle events to be forwarded and resend events which are in the store.
	 */
	public void run() {
		if (TWGRas.isTraceALERTS)
			TWGRas.debug(128L, "TWGEventForwarder.run(): begin");

		// How long to wake up at resend interval
		long wakeup_timer = resendInterval * 60L * 1000L; // in milliseconds

		while (true) {
			Object obj = null;

			// Wait for object or timeout at which point resend the buffered
			// events.
			try {
				long before = System.currentTimeMillis();

				// Blocks for at most one resend interval; a null result means the wait timed out,
				// and the loop then resends buffered events. With the 5-minute default the wait is
				// 300000 ms, well within int range.
				obj = objQueue.dequeue((int) wakeup_timer);

				wakeup_timer -= System.currentTimeMillis() - before;

			} catch (InterruptedException e) {
				TWGOutput.println("Interrupted Exception " + e.getMessage());
			}

			// Stop running
			if (obj != null) {
				// The stop marker is compared by identity, so only the object from stop() ends the
				// thread. Anything else on this queue is cast to ForwardEventObject.
				if (obj == stopObj) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
								"TWGEventForwarder.run(): end");
					return;
				}
				handleForwardEventObject((ForwardEventObject) obj);

			}
			if (obj == null || wakeup_timer <= 0) {
				// Resend all buffered events. One queued event per dest.
				String[] destinations = queuedEventManager.getDestinations();

				for (int i = 0; i < destinations.length; i++) {
					QueuedEvent queuedEvent = queuedEventManager
							.getQueuedEvent(destinations[i]);
					if (queuedEvent != null) {
						sendQueuedEvent(queuedEvent);
					}
				}
			}

			// Reset the wakeup timer once it has run out.
			if (obj == null || wakeup_timer <= 0) {
				wakeup_timer = resendInterval * 60L * 1000L;
			}

		}
	}

	/*
	 * Send a ForwardEventObject's TWGEvent and notify ForwardEventObject's
	 * listener when event is forwarded. If too many sends are active the
	 * command is queued as a pending send.
	 *
	 * param ForwardEventObject what/where to notify event forwarded
	 */
	private void handleForwardEventObject(ForwardEventObject forwardEventObj) {
		TWGBaseEvent event = forwardEventObj.getEvent();
		String[] destinations = forwardEventObj.getDestinations();
		long timeToLive = forwardEventObj.getLifeSpan();
		// Convert timeToLive from a delta to an expiration date
		long expirationDate = System.currentTimeMillis() + timeToLive * 60 * 1000; // in
																					// ms

		if (TWGRas.isTraceALERTS && TWGRas.isTraceHigh) {
			String msg = "Forward event request received: ";
			msg = msg.concat("Destination list = {" + destinations[0]);
			for (int i = 1; i < destinations.length; i++) {
				msg = msg.concat(", " + destinations[i]);
			}
			msg = msg.concat(" } ");
			msg = msg.concat("Time to live = " + timeToLive + " minutes");
			TWGRas.debugH(128L,
					"TWGEventForwarder.handleForwardEventObject(): " + msg);
			msg = null;
		}

		ForwardEventToServerCmd forwardEventToServerCmd = new ForwardEventToServerCmd(
				event, destinations, expirationDate);
		forwardEventToServerCmd
				.setCommandCompleteListener(new ForwardEventReplyProcessor(
						queuedEventManager));
		forwardEventToServerCmd.setReplyObj(forwardEventObj);
		boolean send_failed = false;
		try {
			boolean do_send = false;
			synchronized(pendingSendQueue)
			{
				// At most maxActiveSends commands are in flight. Extra commands wait in
				// pendingSendQueue and are started by doPendingSend when a send completes. With
				// maxActiveSends of 0, every command is queued and none is sent from here.
				if(activeSends >= maxActiveSends)
				{
					pendingSendQueue.enqueue(forwardEventToServerCmd);
				}
				else
				{
					activeSends++;
					do_send = true;
				}
			}
			if(do_send)
			{
				// The flag is set before the send and cleared after it, so it stays true only if
				// SendAsynchCommand throws. The slot counted by activeSends++ is then passed on to
				// a pending command.
				send_failed = true;
				svcNode.SendAsynchCommand(forwardEventToServerCmd);
				send_failed = false;
			}
		} catch (BadServiceNodeImplException exception) {
			TWGRas.error(128L,
					"TWGEventForwarder.forwardEvent: exception!", exception);
		} catch (InterruptedException exception) {
			TWGRas.error(128L,
					"TWGEventForwarder.forwardEvent: exception!", exception);
		} catch (ServiceNodeClosedException exception) {
			TWGRas.error(128L,
					"TWGEventForwarder.forwardEvent: exception!", exception);
		} catch (ServiceNodeException exception) {
			TWGRas.error(128L,
					"TWGEventForwarder.forwardEvent: exception!", exception);
		}
		// The send slot was taken but not used; give it to a pending send
		if (send_failed) {
			doPendingSend();
			bufferUnsentEvent(forwardEventToServerCmd);
		}
	}

	/* Buffer an event whose command could not be sent and report it to the listener.
	*/
	private void bufferUnsentEvent(ForwardEventToServerCmd cmd) {
		QueuedEvent queuedEvent = new QueuedEvent(cmd.getEvent(),
				cmd.getServerAddresses(), cmd.getExpiration(), cmd.getKey());
		queuedEventManager.saveEvent(queuedEvent);
		ForwardEventObject replyObj = cmd.getReplyObj();
		if (replyObj != null) {
			TWGActionCompleteListener listener = replyObj.getListener();
			if (listener != null) {
				listener.actionComplete(queuedEvent.hasAgedOut() ? RC_FORWARD_FAILED
						: RC_FORWARD_BUFFERED);
			}
		}
	}
	
	/* An existing send has terminated, check the pending send queue for opportunities.
	*/
	private void doPendingSend()
	{
		boolean done = false;
		while(!done)
		{
			ForwardEventToServerCmd cmd = null;
			synchronized(pendingSendQueue)
			{
				// The slot of the finished send either goes to the next pending command or is
				// released. activeSends is decremented only when the queue is empty, so a
				// handed-over slot stays counted.
				if(pendingSendQueue.getQueueLength() > 0)
				{
					try {
						cmd = (ForwardEventToServerCmd)pendingSendQueue.dequeue();
					}catch(InterruptedException ix)
					{
						done = true;
					}
				}
				else
				{
					activeSends--;
					done = true;
				}
			}
			
			if(cmd != null)
			{
				try{
					// If this send throws, the event is buffered and the loop tries the next pending
					// command with the same slot. If the queue has emptied, the slot is released.
					svcNode.SendAsynchCommand(cmd);
					done = true;
				}
				catch (ServiceNodeException snx)
				{
					TWGRas.error(128L,
							"TWGEventForwarder.doPendingSend: exception!", snx);
						
				}
				catch (InterruptedException ix)
				{
					if (TWGRas.isTraceALERTS)
						TWGRas.error(128L,
								"TWGEventForwarder.doPendingSend: exception!", ix);
						
				}
				if (!done)
					bufferUnsentEvent(cmd);
			}
			
		}
	}

	/*
	 * Send a buffered event. Event remains in the buffer until successfully
	 * forwarded.
	 *
	 * param QueuedEvent what to forward and to whom
	 */
	private void sendQueuedEvent(QueuedEvent queuedEvent) {
		if (queuedEvent != null) {
			if (TWGRas.isTraceALERTS) {
				if (TWGRas.isTraceHigh) {
					TWGRas.debug(128L,
							"TWGEventForwarder.SendQueuedEvent(): Event=("
									+ queuedEvent.getEvent().getEventId()
									+ " destination=( "
									+ queuedEvent.getPrimaryDestinationAddress()
									+ ")");

				} else {
					TWGRas.debug(128L,
							"TWGEventForwarder.SendQueuedEvent()");
				}
			}
			ForwardEventToServerCmd forwardEventToServerCmd = new ForwardEventToServerCmd(
					queuedEvent.getEvent(),
					queuedEvent.getDestinationAddresses(),
					queuedEvent.getExpirationTime(), queuedEvent.getKey());
			forwardEventToServerCmd
			.setCommandCompleteListener(new ForwardEventReplyProcessor(
					queuedEventManager));
			boolean send_failed = false;
			try {
				boolean do_send = false;
				synchronized(pendingSendQueue)
				{
					if(activeSends >= maxActiveSends)
					{
						pendingSendQueue.enqueue(forwardEventToServerCmd);
					}
					else
					{
						activeSends++;
						do_send = true;
					}
				}
				if(do_send)
				{
					send_failed = true;
					svcNode.SendAsynchCommand(forwardEventToServerCmd);
					send_failed = false;
				}
			} catch (BadServiceNodeImplException exception) {
				if (TWGRas.isTraceALERTS)
					TWGRas.error(128L,
							"TWGEventForwarder.forwardEvent: exception!",
							exception);
			} catch (InterruptedException exception) {
				if (TWGRas.isTraceALERTS)
					TWGRas.error(128L,
							"TWGEventForwarder.forwardEvent: exception!",
							exception);
			} catch (ServiceNodeClosedException exception) {
				if (TWGRas.isTraceALERTS)
					TWGRas.error(128L,
							"TWGEventForwarder.forwardEvent: exception!",
							exception);
			} catch (ServiceNodeException exception) {
				if (TWGRas.isTraceALERTS)
					TWGRas.error(128L,
							"TWGEventForwarder.forwardEvent: exception!",
							exception);
			}
			// The send slot was taken but not used; give it to a pending send
			if (send_failed) {
				doPendingSend();
			}
		}

	}

	/*
	 * This class is called when the command used to forward an event completes.
	 * It determines if the event was successfully forwarded or needs to be
	 * sent to a backup server. If the event was successfully forwarded and was
	 * being retrieved from the event buffer, the event is removed from the
	 * buffer. If there are more events to be sent, they are queued.
	 */
	private class ForwardEventReplyProcessor implements CommandCompleteListener {
		private QueuedEventManager queuedEventManager = null;

		ForwardEventReplyProcessor(QueuedEventManager qem) {
			queuedEventManager = qem;
		}

		/*
		 * This method is called when the command used to forward an event
		 * completes.
		 *
		 * param cmd the completed command
		 */
		public void CommandComplete(Command cmd) {
			if (TWGRas.isTraceALERTS) {
				TWGRas.debug(128L,
						"ForwardEventReplyProcessor.CommandComplete from "
								+ cmd.DestinationAddress() + "; return code = "
								+ Long.toHexString(cmd.ReturnCode()));
			}

			long rc = cmd.ReturnCode();

			if (cmd instanceof ForwardEventToServerCmd) {
				ForwardEventToServerCmd forwardEventToServerCmd = (ForwardEventToServerCmd) cmd;

				if (TWGRas.isTraceALERTS)
					TWGRas.debug(
							128L,
							"ForwardEventReplyProcessor: ForwardEventToServerCmd complete from '"
									+ forwardEventToServerCmd.getServerAddress()
									+ "'; return code = " + Long.toHexString(rc));

				// The send slot is freed on every outcome, except that a resend to an alternate
				// server keeps it until that send completes.
				
				if (rc == 0) {
					doPendingSend();
					// ----------------------------------------------------------
					// Success --
					// - If event was from buffer then delete it
					// - If additional buffered events exist for this dest then
					// continue
					// forwarding it
					// ----------------------------------------------------------

					// Remove from store if its this events destination
					long key = forwardEventToServerCmd.getKey();
					// A key of 0 marks an event that did not come from the buffer, so there is no
					// stored copy to remove.
					if (key != 0) {
						queuedEventManager.removeEvent(forwardEventToServerCmd
								.getPrimaryServerAddress(), key);
					}

					// See if we have any buffered events for this destination
					forwardEventToServerCmd.getServerAddress();
					String primaryDestination = forwardEventToServerCmd
							.getPrimaryServerAddress();

					ForwardEventObject replyObj = forwardEventToServerCmd
							.getReplyObj();
					if (replyObj != null) {
						TWGActionCompleteListener listener = replyObj
								.getListener();
						if (listener != null) {
							listener.actionComplete(RC_FORWARD_SUCCESSFUL);
						}
					}
					forwardEventToServerCmd = null;

					// More queued events for same destination?
					if (queuedEventManager.hasMoreQueuedEvents(primaryDestination)) {
						QueuedEvent queuedEvent = queuedEventManager
								.getQueuedEvent(primaryDestination);
						sendQueuedEvent(queuedEvent);
					}
				} else {
					// ----------------------------------------------------------
					// Failed to send to primary destination -
					// - If there is an alternate destination then try it
					// - Otherwise buffer the event
					// - Reply buffered, or failed if the event has aged out
					// ----------------------------------------------------------
					String altServerAddress = forwardEventToServerCmd
							.getNextServerAddress();
					if (altServerAddress != null) {
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(
									128L,
									"ForwardEventReplyProcessor.CommandComplete(): Resend to alternate destination "
											+ altServerAddress);
						// Passes the current server index so the new command continues with the
						// address after the one that just failed.
						ForwardEventToServerCmd fwdEventToServerCmd = new ForwardEventToServerCmd(
								forwardEventToServerCmd.getEvent(),
								forwardEventToServerCmd.getServerAddresses(),
								forwardEventToServerCmd.getServerIndex(),
								forwardEventToServerCmd.getExpiration(),
								forwardEventToServerCmd.getKey());

						fwdEventToServerCmd
								.setCommandCompleteListener(new ForwardEventReplyProcessor(
										queuedEventManager));
						fwdEventToServerCmd.setReplyObj(forwardEventToServerCmd
								.getReplyObj());
						boolean alt_failed = true;
						try {
							svcNode.SendAsynchCommand(fwdEventToServerCmd);
							alt_failed = false;
						} catch (BadServiceNodeImplException exception) {
							TWGRas.error(128L,
									"TWGEventForwarder.forwardEvent: exception!",
									exception);
						} catch (InterruptedException exception) {
							TWGRas.error(128L,
									"TWGEventForwarder.forwardEvent: exception!",
									exception);
						} catch (ServiceNodeClosedException exception) {
							TWGRas.error(128L,
									"TWGEventForwarder.forwardEvent: exception!",
									exception);
						} catch (ServiceNodeException exception) {
							TWGRas.error(128L,
									"TWGEventForwarder.forwardEvent: exception!",
									exception);
						}
						if (alt_failed) {
							doPendingSend();
							bufferUnsentEvent(fwdEventToServerCmd);
						}
					} else {
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(
									128L,
									"ForwardEventReplyProcessor.CommandComplete(): All attempts failed; buffer event til later");

						doPendingSend();

						// Store event in the buffer
						QueuedEvent queuedEvent = new QueuedEvent(
								forwardEventToServerCmd.getEvent(),
								forwardEventToServerCmd.getServerAddresses(),
								forwardEventToServerCmd.getExpiration(),
								forwardEventToServerCmd.getKey());
						// The event is saved even when it has aged out. The listener then gets
						// RC_FORWARD_FAILED instead of RC_FORWARD_BUFFERED.
						queuedEventManager.saveEvent(queuedEvent);

						ForwardEventObject replyObj = forwardEventToServerCmd
								.getReplyObj();
						if (replyObj != null) {
							int retCode = RC_FORWARD_FAILED;
							if (!queuedEvent.hasAgedOut()) {
								retCode = RC_FORWARD_BUFFERED;
							}
							TWGActionCompleteListener listener = replyObj
									.getListener();
							if (listener != null) {
								listener.actionComplete(retCode);
							}
						}
					}
				}

			}
		}
	}
}
