package com.syrerio.twg.engine;

import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceThread;

/**
 * A queue serviced by a daemon thread that processes each enqueued
 * TWGQueueElement as a batch element.
 * 
 */
public class TWGQueueBatch implements Runnable {

	protected Thread myThread;

	// The service thread is started when the class is loaded.
	private static TWGQueueBatch queueTimer = new TWGQueueBatch();

	private static ObjectQueue queue;

	private TWGQueueBatch()
	{
		queue = new ObjectQueue();
		myThread = new ServiceThread(this, "TWGQueueBatch");
		myThread.setDaemon(true);
		myThread.start();
	}

	public static void enqueue(TWGQueueElement element) {
		queue.enqueue(element);
	}

	public void run() {
		// Only the thread created in the constructor services the queue; a call to run from any
		// other thread returns at once.
		if (Thread.currentThread() == myThread) {
			TWGQueueElement element = null;

			// Short delay before servicing the queue.

			try {
				Thread.sleep(1 * 1000);
			} catch (InterruptedException ie) {
			}

			while (true) {
				try {
					element = (TWGQueueElement) queue.dequeue();
				} catch (InterruptedException e) {
				}

				int debug_index = ServiceThread.pushDebugObject(element);
				ServiceThread
						.pushDebugObject("Calling element.process(TWGQueueElement.QTYPE_BATCH)");
				// Argument 1 is the batch queue type, per the debug label above.
				element.process(1);
				// Pops this element's debug entries so the debug stack does not grow with each
				// loop pass.
				ServiceThread.popDebugObjectsUpToIndex(debug_index);
			}
		}
	}

}
