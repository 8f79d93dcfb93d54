package com.syrerio.twg.libs;

/**
 * A unit of work that is put on a queue and later run by the queue's worker thread
 * (QueueBatch). The worker calls process once for each element it takes off the queue.
 */
public interface QueueElement
{
	/**
	 * Does the work of this element.
	 *
	 * @param qType the type of the queue that runs the element (a value the queue's owner
	 *              chose when it created the queue)
	 */
	public void process(int qType);
}
