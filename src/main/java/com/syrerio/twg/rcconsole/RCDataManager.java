package com.syrerio.twg.rcconsole;

import com.syrerio.twg.libs.Command;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * Holds the messages the remote-control server sends to one console until the console's message
 * thread reads them. Each message is the first input parameter of a command the server addressed
 * to the console's service node; the command code is the server's sequence number for that
 * console, so a command the server resends after a time-out is recognised and dropped.
 */
class RCDataManager {
	/**
	 * Messages held before the service node thread is made to wait; the wait delays the replies,
	 * which slows the server down (it keeps only a few commands to a console in progress).
	 */
	private static final int MAX_QUEUED = 64;
	/**
	 * Sequence numbers remembered to recognise a resent command.
	 */
	private static final int SEQUENCE_WINDOW = 256;

	private final LinkedList queue = new LinkedList();
	private final LinkedHashSet received = new LinkedHashSet();
	private RCServiceNode serviceNode;
	private boolean closed;

	/**
	 * Called by the service node when it is created for this manager.
	 * @param node The node that receives the server's commands.
	 */
	synchronized void setServiceNode(RCServiceNode node) {
		serviceNode = node;
	}

	/**
	 * Queues the message of a command received from the server. A command without data, or one
	 * whose sequence number was already received, adds nothing. Waits while the queue is full.
	 * @param cmd The command from the server.
	 */
	synchronized void putData(Command cmd) {
		byte[] data = cmd.InputParm(0);
		if (closed || data == null || data.length < 2) {
			return;
		}
		Long sequence = Long.valueOf(cmd.CommandCode());
		if (!received.add(sequence)) {
			return;
		}
		if (received.size() > SEQUENCE_WINDOW) {
			Iterator oldest = received.iterator();
			oldest.next();
			oldest.remove();
		}
		while (queue.size() >= MAX_QUEUED && !closed) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
		if (!closed) {
			queue.addLast(data);
			notifyAll();
		}
	}

	/**
	 * Waits for the next message from the server.
	 * @return The message, or null once the manager is closed.
	 */
	synchronized byte[] getData() {
		while (queue.isEmpty() && !closed) {
			try {
				wait();
			} catch (InterruptedException e) {
				return null;
			}
		}
		if (closed) {
			return null;
		}
		byte[] data = (byte[]) queue.removeFirst();
		notifyAll();
		return data;
	}

	/**
	 * Drops the queued messages and wakes every waiting thread; getData returns null from now on.
	 */
	synchronized void close() {
		closed = true;
		queue.clear();
		notifyAll();
	}
}
