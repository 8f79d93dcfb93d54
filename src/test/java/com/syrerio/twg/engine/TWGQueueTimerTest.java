/*
 * Checks the engine timer queue: five elements are queued, some by a bare delay (flag false) and
 * some at now plus an offset (flag true); one is removed, and the test waits for four pops and
 * compares their order.
 */
package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The engine timer queue: elements pop in the order of their times (ties in queueing order),
 * with queue type 0, and a removed element does not pop.
 */
public class TWGQueueTimerTest {

    /**
     * On each pop, records "name:queueType" in the shared list and counts the latch down.
     */
    private static class Element implements TWGQueueElement {
        final String name;
        final List popped;
        final CountDownLatch done;

        Element(String name, List popped, CountDownLatch done) {
            this.name = name;
            this.popped = popped;
            this.done = done;
        }

        public void process(int qType) {
            popped.add(name + ":" + qType);
            done.countDown();
        }
    }

    @Test
    public void elementsPopInTimeOrderAndRemovedOnesNever() throws Exception {
        List popped = Collections.synchronizedList(new ArrayList());
        // Four, because the removed element must never pop.
        CountDownLatch done = new CountDownLatch(4);
        long now = System.currentTimeMillis();
        Element late = new Element("late", popped, done);
        Element first = new Element("first", popped, done);
        Element tieA = new Element("tieA", popped, done);
        Element tieB = new Element("tieB", popped, done);
        Element removed = new Element("removed", popped, done);

        // Expected order: first at 100 ms, tieA then tieB at 400 ms in queueing order, and late at
        // 600 ms.
        TWGQueueTimer.enqueue(late, 600, false);
        TWGQueueTimer.enqueue(removed, 200, false);
        TWGQueueTimer.enqueue(tieA, now + 400, true);
        TWGQueueTimer.enqueue(tieB, now + 400, true);
        TWGQueueTimer.enqueue(first, 100, false);
        TWGQueueTimer.remove(removed);

        assertTrue("elements did not pop", done.await(5, TimeUnit.SECONDS));
        // Lets a wrongly popped removed element reach the list before the comparison.
        Thread.sleep(100);
        assertEquals(java.util.Arrays.asList("first:0", "tieA:0", "tieB:0", "late:0"), popped);
    }
}
