package com.syrerio.twg.libs;

/**
 * A clock that ticks at a fixed period, counted from its creation. nextTick blocks the caller
 * until the next tick, so a loop that calls it runs once per period however long each pass
 * takes (a pass longer than the period skips the ticks it missed).
 */
public class NotifyClock
{
	private final long start;
	private final long period;

	/** @param period milliseconds between ticks */
	public NotifyClock(long period)
	{
		this.period = Math.max(period, 1);
		this.start = System.currentTimeMillis();
	}

	/** Waits for the next tick; returns early if the thread is interrupted. */
	public void nextTick()
	{
		long now = System.currentTimeMillis();
		long next = start + ((now - start) / period + 1) * period;
		try {
			while (now < next) {
				Thread.sleep(next - now);
				now = System.currentTimeMillis();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
