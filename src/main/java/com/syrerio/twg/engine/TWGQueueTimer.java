package com.syrerio.twg.engine;

import com.syrerio.twg.libs.QueueTimer;

/**
 * The engine's shared timer queue: an element queued here has its process(0) called by the
 * timer thread when its time comes. Elements due at the same time pop in the order they were
 * queued; a timer element usually hands its work on to TWGQueueBatch.
 */
public class TWGQueueTimer {

    private static final QueueTimer timer = new QueueTimer("TWGQueueTimer");

    private TWGQueueTimer() {
    }

    /**
     * Queues the element.
     *
     * @param element  the element to pop
     * @param time     delay in milliseconds, or a time in milliseconds since 1970 when absolute
     * @param absolute true if time is a point in time
     */
    public static void enqueue(TWGQueueElement element, long time, boolean absolute) {
        timer.enqueue(element, time, absolute);
    }

    /**
     * Takes every queued entry of the element out of the queue.
     *
     * @return false if the element was not queued
     */
    public static boolean remove(TWGQueueElement element) {
        return timer.remove(element);
    }
}
