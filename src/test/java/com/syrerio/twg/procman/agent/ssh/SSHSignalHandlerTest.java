package com.syrerio.twg.procman.agent.ssh;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The key of a kill goes on the SSH system's command line: only a process id of the process
 * group is signalled, anything else is refused before a system is reached.
 */
public class SSHSignalHandlerTest {

    private static final long REFUSED = -637534202L;

    @Test
    public void onlyProcessIdsOfTheProcessGroupAreSignalled() {
        SSHSignalHandler handler = new SSHSignalHandler();

        assertEquals(REFUSED, handler.signal(1L, 1, "123; reboot", 4L));
        assertEquals(REFUSED, handler.signal(1L, 1, "$(reboot)", 2L));
        assertEquals(REFUSED, handler.signal(1L, 1, null, 4L));
        assertEquals(REFUSED, handler.signal(1L, 2, "123", 4L));
    }
}
