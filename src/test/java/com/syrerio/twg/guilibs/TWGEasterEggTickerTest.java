package com.syrerio.twg.guilibs;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class TWGEasterEggTickerTest {

    /** The running credits refill their queue again and again without it growing each time. */
    @Test
    public void creditsRefilledWhileRunningKeepTheirQueueSize() throws Exception {
        TWGEasterEggTicker ticker = new TWGEasterEggTicker();
        Field queue = TWGEasterEggTicker.class.getDeclaredField("msgList");
        queue.setAccessible(true);
        ticker.getNextComponent();
        int firstRun = ((Object[]) queue.get(ticker)).length;
        for (int i = 0; i < 1000; i++)
            ticker.getNextComponent();
        assertEquals(firstRun, ((Object[]) queue.get(ticker)).length);
    }
}
