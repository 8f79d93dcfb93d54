package com.syrerio.twg.libs;

import java.util.LinkedList;

/**
 * A first-in first-out queue of objects shared between threads. Producers call enqueue, consumer
 * threads call dequeue, which waits until an object is present. The queue object itself is the
 * monitor: callers may synchronize on it to make several calls atomic, and a notifyAll on it
 * wakes the waiting consumers. Null may be queued (as a marker) and is handed back by dequeue.
 */
public class ObjectQueue
{
	private final LinkedList<Object> items = new LinkedList<Object>();

	/** Creates an empty queue. */
	public ObjectQueue()
	{
	}

	/** Adds the object at the tail and wakes a waiting consumer. */
	public synchronized void enqueue(Object obj)
	{
		items.addLast(obj);
		notifyAll();
	}

	/** Adds the object at the head, so it is taken before everything already queued. */
	public synchronized void enqueueHead(Object obj)
	{
		items.addFirst(obj);
		notifyAll();
	}

	/** Takes the object at the head, waiting as long as the queue is empty. */
	public synchronized Object dequeue() throws InterruptedException
	{
		while (items.isEmpty())
			wait();
		return items.removeFirst();
	}

	/**
	 * Takes the object at the head, waiting at most timeout milliseconds for one to arrive;
	 * null if the queue is still empty then (a timeout of 0 or less does not wait).
	 */
	public synchronized Object dequeue(long timeout) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeout;
		while (items.isEmpty()) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return null;
			wait(left);
		}
		return items.removeFirst();
	}

	/** The object at the head without taking it, or null if the queue is empty. */
	public synchronized Object peek()
	{
		return items.isEmpty() ? null : items.getFirst();
	}

	/** Removes the object (the first entry that is the same object); false if it was not queued. */
	public synchronized boolean remove(Object obj)
	{
		for (java.util.Iterator<Object> it = items.iterator(); it.hasNext();) {
			if (it.next() == obj) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/** Number of objects in the queue. */
	public synchronized int getQueueLength()
	{
		return items.size();
	}
}
