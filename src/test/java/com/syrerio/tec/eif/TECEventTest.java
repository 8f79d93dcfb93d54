package com.syrerio.tec.eif;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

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

    /** The postemsg-like tool (TECAgent's main) sends one event to the TEC server of its configuration file. */
    @Test
    public void toolPostsTheEventOfItsArguments() throws Exception {
        File cfg = File.createTempFile("tec", ".conf");
        try (ServerSocket tec = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            tec.setSoTimeout(60000);
            Files.write(cfg.toPath(), ("ServerLocation=127.0.0.1\nServerPort=" + tec.getLocalPort()
                    + "\nBufferEvents=NO\n").getBytes(StandardCharsets.ISO_8859_1));
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), TECAgent.class.getName(), "NONTME", "-f", cfg.getPath(),
                    "-r", "CRITICAL", "-m", "Disk D: is full", "drive=D", "Disk_Full", "logfile").inheritIO().start();
            StringBuilder got = new StringBuilder();
            try (Socket s = tec.accept()) {
                s.setSoTimeout(60000);
                InputStream in = s.getInputStream();
                byte[] buf = new byte[4096];
                for (int n; got.indexOf("END") < 0 && (n = in.read(buf)) > 0; )
                    got.append(new String(buf, 0, n, StandardCharsets.ISO_8859_1));
            }
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, p.exitValue());
            String event = got.substring(got.indexOf("Disk_Full;"), got.indexOf("END") + 3);
            assertTrue(event, event.contains("msg='Disk D: is full';"));
            assertTrue(event, event.contains("severity=CRITICAL;"));
            assertTrue(event, event.contains("drive=D;"));
            assertTrue(event, event.contains("source=logfile;"));
        } finally {
            cfg.delete();
        }
    }
}
