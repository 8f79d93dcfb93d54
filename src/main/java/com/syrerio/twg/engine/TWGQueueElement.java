package com.syrerio.twg.engine;

import com.syrerio.twg.libs.QueueElement;

/**
 * An element of the engine queues: TWGQueueTimer calls process(0) when the element's time comes,
 * TWGQueueBatch calls process(1) when the batch thread reaches it.
 */
public interface TWGQueueElement extends QueueElement {

    /**
     * Does the work of this element.
     *
     * @param qType 0 when called by the timer queue, 1 when called by the batch queue
     */
    public void process(int qType);
}
