package com.syrerio.twg.libs;

import java.util.LinkedList;

import com.syrerio.twg.log.TWGRas;

/**
 * A work queue served by a bank of threads. enqueue puts a QueueElement at the tail; a worker
 * thread takes it and calls its process(1) (1 is the batch queue type). Worker threads are
 * started when work arrives and no thread is free, up to the maximum given; a thread that finds
 * no work for the idle time ends. With one thread the elements run one after the other in the
 * order they were queued.
 */
public class QueueBatch
{
	/** The queue type handed to QueueElement.process by the worker threads. */
	private static final int QTYPE_BATCH = 1;

	private final String name;
	private final int maxThreads;
	private final boolean daemon;
	private final long idleTimeout;
	private final int priority;

	private final LinkedList<Object> queue = new LinkedList<Object>();
	private int threads = 0;
	private int idleThreads = 0;
	private int busyThreads = 0;
	private int threadNumber = 0;
	private boolean closed = false;

	/** A queue with one daemon worker thread that ends after a minute without work. */
	public QueueBatch(String name)
	{
		this(name, 1, true, 60000);
	}

	/**
	 * @param name        name of the worker threads
	 * @param maxThreads  the most worker threads that run at once
	 * @param daemon      whether the worker threads are daemon threads
	 * @param idleTimeout milliseconds a worker thread waits for work before it ends
	 */
	public QueueBatch(String name, int maxThreads, boolean daemon, long idleTimeout)
	{
		this(name, maxThreads, daemon, idleTimeout, Thread.NORM_PRIORITY);
	}

	/** As above, with threads that end after a minute without work. */
	public QueueBatch(String name, int maxThreads, boolean daemon)
	{
		this(name, maxThreads, daemon, 60000);
	}

	/** As above, with the priority of the worker threads. */
	public QueueBatch(String name, int maxThreads, boolean daemon, long idleTimeout, int priority)
	{
		this.name = name;
		this.maxThreads = Math.max(maxThreads, 1);
		this.daemon = daemon;
		this.idleTimeout = idleTimeout;
		this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
	}

	/** Queues the element (a QueueElement); it is processed by one of the worker threads. */
	public void enqueue(Object element)
	{
		Thread start = null;
		synchronized (queue) {
			if (closed)
				return;
			queue.addLast(element);
			if (idleThreads > 0) {
				queue.notifyAll();
			} else if (threads < maxThreads) {
				threads++;
				start = new ServiceThread(new Worker(), name + " " + (++threadNumber));
			}
		}
		if (start != null) {
			start.setDaemon(daemon);
			start.setPriority(priority);
			start.start();
		}
	}

	/** Number of elements waiting in the queue (not counting those being processed). */
	public int elements()
	{
		synchronized (queue) {
			return queue.size();
		}
	}

	/** Number of elements not done yet: those waiting and those being processed. */
	public int getQueuedCount()
	{
		synchronized (queue) {
			return queue.size() + busyThreads;
		}
	}

	/** Waits until the queue is empty and no element is being processed. */
	public void waitForIdle()
	{
		synchronized (queue) {
			while (!closed && (queue.size() > 0 || busyThreads > 0)) {
				try {
					queue.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/**
	 * Shuts the queue down: elements still waiting are dropped, later ones are refused, and the
	 * worker threads end once their current element is done.
	 */
	public void finalize() throws Throwable
	{
		synchronized (queue) {
			closed = true;
			queue.clear();
			queue.notifyAll();
		}
	}

	private class Worker implements Runnable
	{
		public void run()
		{
			while (true) {
				Object element;
				boolean interrupted = false;
				synchronized (queue) {
					long end = System.currentTimeMillis() + idleTimeout;
					while (queue.isEmpty() && !closed && !interrupted) {
						long left = end - System.currentTimeMillis();
						if (left <= 0)
							break;
						idleThreads++;
						try {
							queue.wait(left);
						} catch (InterruptedException e) {
							// the program is ending (ServiceThread.shutdown): this thread ends
							interrupted = true;
						} finally {
							idleThreads--;
						}
					}
					if (queue.isEmpty() || closed || interrupted) {
						threads--;
						queue.notifyAll();
						return;
					}
					element = queue.removeFirst();
					busyThreads++;
				}
				int debugIndex = ServiceThread.pushDebugObject(element);
				try {
					((QueueElement) element).process(QTYPE_BATCH);
				} catch (Throwable t) {
					TWGRas.error(4L, "QueueBatch " + name + ": element " + element + " failed", t);
				} finally {
					ServiceThread.popDebugObjectsUpToIndex(debugIndex);
					synchronized (queue) {
						busyThreads--;
						queue.notifyAll();
					}
				}
			}
		}
	}
}
