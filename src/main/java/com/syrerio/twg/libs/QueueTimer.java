package com.syrerio.twg.libs;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import com.syrerio.twg.log.TWGRas;

/**
 * A timer queue: each QueueElement is queued with the time at which it pops, and when that
 * time comes a timer thread calls its process(0) (0 is the timer queue type). Elements due at
 * the same time pop in the order they were queued. An element may be queued more than once;
 * remove takes out all of its entries. The timer threads run only while elements are waiting.
 */
public class QueueTimer
{
	/** The queue type handed to QueueElement.process by the timer threads. */
	private static final int QTYPE_TIMER = 0;

	private static int timerNumber = 0;

	private final String name;
	private final int maxThreads;

	private final LinkedList<Entry> entries = new LinkedList<Entry>();
	private int threads = 0;
	private boolean closed = false;

	private static class Entry
	{
		final QueueElement element;
		final long due;

		Entry(QueueElement element, long due)
		{
			this.element = element;
			this.due = due;
		}
	}

	/** A timer queue with one timer thread and a generated name. */
	public QueueTimer()
	{
		this(null, 1);
	}

	/** A timer queue with one timer thread. */
	public QueueTimer(String name)
	{
		this(name, 1);
	}

	/**
	 * @param name    name of the timer threads
	 * @param threads the most timer threads that run at once (so that a slow element does not
	 *                hold back the others)
	 */
	public QueueTimer(String name, int threads)
	{
		synchronized (QueueTimer.class) {
			timerNumber++;
			this.name = (name != null) ? name : "QueueTimer " + timerNumber;
		}
		this.maxThreads = Math.max(threads, 1);
	}

	/**
	 * Queues the element to pop at a time.
	 *
	 * @param element  the element whose process(0) is called
	 * @param time     milliseconds from now, or the time in milliseconds since 1970 (UTC)
	 * @param absolute true if time is a point in time, false if it is a delay
	 */
	public void enqueue(QueueElement element, long time, boolean absolute)
	{
		long due = absolute ? time : System.currentTimeMillis() + time;
		Thread start = null;
		synchronized (entries) {
			if (closed)
				return;
			ListIterator<Entry> it = entries.listIterator(entries.size());
			while (it.hasPrevious()) {
				if (it.previous().due <= due) {
					it.next();
					break;
				}
			}
			it.add(new Entry(element, due));
			entries.notifyAll();
			if (threads < maxThreads && threads < entries.size()) {
				threads++;
				start = new ServiceThread(new Popper(), name);
			}
		}
		if (start != null) {
			start.setDaemon(true);
			start.start();
		}
	}

	/** Takes every queued entry of the element out; false if it was not queued. */
	public boolean remove(QueueElement element)
	{
		boolean removed = false;
		synchronized (entries) {
			for (Iterator<Entry> it = entries.iterator(); it.hasNext();) {
				if (it.next().element == element) {
					it.remove();
					removed = true;
				}
			}
			entries.notifyAll();
		}
		return removed;
	}

	/** Shuts the timer down: queued elements are dropped and later ones are refused. */
	public void finalize() throws Throwable
	{
		synchronized (entries) {
			closed = true;
			entries.clear();
			entries.notifyAll();
		}
	}

	private class Popper implements Runnable
	{
		public void run()
		{
			while (true) {
				Entry entry = null;
				synchronized (entries) {
					while (entry == null) {
						if (closed || entries.isEmpty()) {
							threads--;
							return;
						}
						long wait = entries.getFirst().due - System.currentTimeMillis();
						if (wait <= 0) {
							entry = entries.removeFirst();
						} else {
							try {
								entries.wait(wait);
							} catch (InterruptedException e) {
								// the program is ending (ServiceThread.shutdown)
								threads--;
								return;
							}
						}
					}
				}
				int debugIndex = ServiceThread.pushDebugObject(entry.element);
				try {
					entry.element.process(QTYPE_TIMER);
				} catch (Throwable t) {
					TWGRas.error(4L, "QueueTimer " + name + ": element " + entry.element + " failed", t);
				} finally {
					ServiceThread.popDebugObjectsUpToIndex(debugIndex);
				}
			}
		}
	}
}
