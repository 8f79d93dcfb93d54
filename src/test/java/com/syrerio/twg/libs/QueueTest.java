/*
 * Checks the thread helpers: object queue order and timed waits, a batch that runs queued elements
 * in order, a lock that keeps a writer waiting until every reader has released, and a poller that
 * calls a waiter's isDone until it returns true or the checks run out and then calls done with the
 * outcome. Rec and Waiter record what they are called with so the tests can check order and counts
 * afterward.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Object queue, batch queue, readers/writer lock and background poller.
 */
public class QueueTest {

	/** records "name:qType" when processed */
	static class Rec implements QueueElement {
		final String name;
		final List<String> log;

		Rec(String name, List<String> log) {
			this.name = name;
			this.log = log;
		}

		/**
		 * The log is shared, which is why the batch test wraps it in a synchronized list.
		 */
		public void process(int qType) {
			log.add(name + ":" + qType);
		}
	}

	@Test
	public void objectQueueIsFifoWithHeadInsert() throws Exception {
		ObjectQueue q = new ObjectQueue();
		q.enqueue("a");
		// The null element counts toward the length of 3 and later comes out of dequeue as null.
		q.enqueue(null);
		q.enqueueHead("first");
		assertEquals(3, q.getQueueLength());
		assertEquals("first", q.peek());
		assertEquals("first", q.dequeue());
		assertTrue(q.remove("a"));
		assertNull(q.dequeue());
		long t0 = System.currentTimeMillis();
		// The queue is now empty, so the timed dequeue waits about 100 ms before returning null;
		// the check accepts 90 ms or more.
		assertNull(q.dequeue(100));
		assertTrue(System.currentTimeMillis() - t0 >= 90);
	}

	@Test
	public void objectQueueDequeueWaitsForProducer() throws Exception {
		final ObjectQueue q = new ObjectQueue();
		new Thread() {
			public void run() {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
				q.enqueue("late");
			}
		}.start();
		// The producer enqueues after 50 ms, so this dequeue must block and wake on the enqueue
		// instead of returning null at once.
		assertEquals("late", q.dequeue(5000));
	}

	@Test
	public void batchRunsElementsInOrderAndWaitsForIdle() throws Exception {
		List<String> log = Collections.synchronizedList(new ArrayList<String>());
		QueueBatch b = new QueueBatch("test batch", 1, true, 1000);
		for (int i = 0; i < 5; i++)
			b.enqueue(new Rec("e" + i, log));
		// waitForIdle returns only after all five elements are processed, so the log is complete
		// when checked.
		b.waitForIdle();
		assertEquals("[e0:1, e1:1, e2:1, e3:1, e4:1]", log.toString());
		assertEquals(0, b.elements());
	}

	@Test
	public void writerWaitsForReaders() throws Exception {
		final ReadWriteMux m = new ReadWriteMux();
		// Two read accesses are held, so a write request needs both released.
		m.requestReadAccess();
		m.requestReadAccess();
		final CountDownLatch wrote = new CountDownLatch(1);
		new Thread() {
			public void run() {
				try {
					m.requestWriteAccess();
					wrote.countDown();
					m.releaseWriteAccess();
				} catch (InterruptedException e) {
				}
			}
		}.start();
		m.releaseReadAccess();
		// After one release the writer is still blocked, so this 100 ms wait must time out.
		assertFalse(wrote.await(100, TimeUnit.MILLISECONDS));
		m.releaseReadAccess();
		assertTrue(wrote.await(5, TimeUnit.SECONDS));
	}

	/** a waiter whose condition is met at the given check (0: never) */
	static class Waiter implements GenericWaiter {
		final int doneAt;
		int checks;
		Boolean result;
		final CountDownLatch ended = new CountDownLatch(1);

		Waiter(int doneAt) {
			this.doneAt = doneAt;
		}

		public boolean isDone() {
			// Counts every call; a doneAt of 0 never matches because checks is at least 1 after
			// the increment.
			return ++checks == doneAt;
		}

		public void done(boolean complete) {
			result = Boolean.valueOf(complete);
			ended.countDown();
		}
	}

	@Test
	public void pollerReportsCompletionOrExpiry() throws Exception {
		Waiter met = new Waiter(2);
		Waiter never = new Waiter(0);
		// The last argument bounds the number of checks, as the counts asserted below show: met
		// ends at its second check, never is given up after 3.
		GenericPoller.wait(met, 10, 5);
		GenericPoller.wait(never, 10, 3);
		assertTrue(met.ended.await(5, TimeUnit.SECONDS));
		assertTrue(never.ended.await(5, TimeUnit.SECONDS));
		assertEquals(Boolean.TRUE, met.result);
		assertEquals(2, met.checks);
		assertEquals(Boolean.FALSE, never.result);
		assertEquals(3, never.checks);
	}
}
