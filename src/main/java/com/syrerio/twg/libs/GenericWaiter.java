package com.syrerio.twg.libs;

/**
 * Something that waits for a condition, checked by a GenericPoller.
 */
public interface GenericWaiter
{
	/** True once the condition is met. */
	public boolean isDone();

	/**
	 * Called when the wait ends.
	 *
	 * @param complete true if the condition was met, false if the time limit expired
	 */
	public void done(boolean complete);
}
