package com.syrerio.twg.libs.extevent;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * An event sent to a running program from outside it, such as the request to end the server
 * ("ENDSVR    ") or the agent ("ENDAGENT  "). Its source is the event type: a name of exactly
 * ten characters, padded with blanks.
 * <p>
 * Events arrive in an event folder, by default <code>&lt;temp&gt;/extevent</code>: another
 * process sends an event by creating a file named after the type, without the padding (for
 * example <code>ENDSVR</code>). The waiter started by {@link #start} looks at the folder every
 * second, removes each event file, and hands the event to the
 * listeners added for its type; files of types nobody listens to are removed unanswered.
 */
public class ExternalEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/** The length of an event type. */
	private static final int TYPE_LENGTH = 10;

	/** How often the waiter looks for events, in milliseconds. */
	private static final long POLL_INTERVAL = 1000L;

	/** Listener lists by event type. */
	private static final Hashtable listeners = new Hashtable();

	private static Thread waiter = null;

	private static File event_dir = null;

	/**
	 * @param type the event type (ten characters)
	 */
	public ExternalEvent(String type) {
		super(type);
	}

	private static String checkType(String type) {
		if (type == null || type.length() != TYPE_LENGTH) {
			throw new InvalidExternalEventTypeException("External event type must have "
					+ TYPE_LENGTH + " characters: \"" + type + "\"");
		}
		return type;
	}

	/**
	 * Adds a listener for the events of a type.
	 *
	 * @throws InvalidExternalEventTypeException when the type is not ten characters long
	 */
	public static void addListener(String type, ExternalEventListener listener) {
		checkType(type);
		synchronized (listeners) {
			List list = (List) listeners.get(type);
			if (list == null) {
				list = new ArrayList();
				listeners.put(type, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	/**
	 * Starts waiting for events, if no waiter runs yet.
	 *
	 * @param folder the event folder; null for <code>&lt;temp&gt;/extevent</code>
	 * @throws ExternalEventWaiterException when the event folder can't be made
	 */
	public static synchronized void start(String folder) throws ExternalEventWaiterException {
		if (waiter != null) {
			return;
		}
		File dir = new File(folder != null ? folder
				: TWGEnvironment.getTempDataDirectory() + File.separator + "extevent");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new ExternalEventWaiterException("Cannot create the external event folder " + dir);
		}
		event_dir = dir;
		final Thread thread = new Thread("ExternalEventWaiter") {
			public void run() {
				while (waiter == this) {
					deliverPending(event_dir);
					try {
						Thread.sleep(POLL_INTERVAL);
					} catch (InterruptedException e) {
						// terminate() interrupts the sleep
					}
				}
			}
		};
		thread.setDaemon(true);
		waiter = thread;
		thread.start();
	}

	/**
	 * Stops the waiter and removes all listeners.
	 */
	public static void terminate() {
		Thread thread;
		synchronized (ExternalEvent.class) {
			thread = waiter;
			waiter = null;
		}
		if (thread != null) {
			thread.interrupt();
		}
		listeners.clear();
	}

	private static void deliverPending(File dir) {
		String[] names = dir.list();
		if (names == null) {
			return;
		}
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++) {
			File file = new File(dir, names[i]);
			if (!file.isFile() || !file.delete()) {
				continue;
			}
			String type = names[i].toUpperCase(Locale.ENGLISH);
			if (type.length() > TYPE_LENGTH) {
				continue;
			}
			while (type.length() < TYPE_LENGTH) {
				type += " ";
			}
			Object[] targets;
			synchronized (listeners) {
				List list = (List) listeners.get(type);
				targets = list == null ? new Object[0] : list.toArray();
			}
			ExternalEvent event = new ExternalEvent(type);
			for (int k = 0; k < targets.length; k++) {
				try {
					((ExternalEventListener) targets[k]).receiveExternalEvent(event);
				} catch (RuntimeException e) {
					// one listener's failure does not keep the event from the others
				}
			}
		}
	}
}
