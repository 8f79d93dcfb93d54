package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

/**
 * Waits in the background for a GenericWaiter's condition: a daemon thread checks isDone every
 * interval milliseconds, at most count times, and then calls done(true) as soon as the
 * condition is met, or done(false) if it never was. The caller does not wait.
 */
public class GenericPoller
{
	private final GenericWaiter waiter;
	private final long interval;
	private final int count;

	private GenericPoller(GenericWaiter waiter, long interval, int count)
	{
		this.waiter = waiter;
		this.interval = interval;
		this.count = count;
	}

	/** Starts polling the waiter. */
	public static void wait(GenericWaiter waiter, long interval, int count)
	{
		final GenericPoller poller = new GenericPoller(waiter, interval, count);
		Thread t = new ServiceThread(new Runnable() {
			public void run()
			{
				poller.poll();
			}
		}, "GenericPoller");
		t.setDaemon(true);
		t.start();
	}

	private void poll()
	{
		boolean complete = false;
		try {
			for (int i = 0; i < count && !complete; i++) {
				Thread.sleep(interval);
				complete = waiter.isDone();
			}
		} catch (InterruptedException e) {
			// the program is ending: the wait counts as expired
		}
		try {
			waiter.done(complete);
		} catch (Throwable t) {
			TWGRas.error(4L, "GenericPoller: done() of " + waiter + " failed", t);
		}
	}
}
