package com.syrerio.tec.eif;

import static org.junit.Assert.*;

import org.junit.Test;

/** Parsing and writing of TEC events, the form the event adapters send to an event server. */
public class TECEventTest {

    @Test
    public void parsedEventIsWrittenBackAndParsedAgain() {
        TECEvent ev = new TECEvent();
        assertTrue(ev.init("TWG_Event;msg='disk full';severity=WARNING;END"));
        assertEquals("TWG_Event", ev.className());
        assertEquals("disk full", ev.getSlot("msg"));
        assertEquals("WARNING", ev.getSlot("severity"));

        assertTrue(ev.setSlot("origin", "it's here"));
        TECEvent again = new TECEvent();
        assertTrue(again.init(ev.toString(true)));
        assertEquals("it's here", again.getSlot("origin"));
        assertEquals("disk full", again.getSlot("msg"));
    }

    @Test
    public void malformedEventsAreRefusedAndLeaveNothing() {
        TECEvent ev = new TECEvent();
        assertFalse(ev.init("A;b=1"));
        assertNull(ev.className());
        assertFalse(ev.init("A;b=1;b=2;END"));
        assertFalse(ev.setSlot("x", "bad\u0001value"));
    }
}
