/*
 * Checks that ExternalEvent, once start is called, watches a directory and turns a file named
 * after a registered type into a call on that type's listeners. Types are registered as
 * ten-character strings padded with spaces, and the file carries the type without the padding; the
 * file is gone after delivery. Listener queues each event's source so the test can wait for it
 * with a timeout, and terminate after each test stops the watcher.
 */
package com.syrerio.twg.libs.extevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * ENDSVR and ENDAGENT reach the server and the agent as external events: each listener gets
 * the events of its own type only.
 */
public class ExternalEventTest {

	static class Listener implements ExternalEventListener {
		final LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<Object>();

		public void receiveExternalEvent(ExternalEvent event) {
			// The source arrives as the padded type string, as the asserts show.
			got.add(event.getSource());
		}
	}

	@After
	public void stop() {
		ExternalEvent.terminate();
	}

	@Test
	public void eachListenerGetsTheEventsOfItsType() throws Exception {
		File dir = Files.createTempDirectory("extevent").toFile();
		Listener server = new Listener();
		Listener agent = new Listener();
		// Listeners are registered before start.
		ExternalEvent.addListener("ENDSVR    ", server);
		ExternalEvent.addListener("ENDAGENT  ", agent);
		ExternalEvent.start(dir.getPath());

		assertTrue(new File(dir, "ENDSVR").createNewFile());
		assertEquals("ENDSVR    ", server.got.poll(10, TimeUnit.SECONDS));
		assertTrue(new File(dir, "ENDAGENT").createNewFile());
		assertEquals("ENDAGENT  ", agent.got.poll(10, TimeUnit.SECONDS));
		// Neither listener received the other's event.
		assertTrue(server.got.isEmpty());
		assertTrue(agent.got.isEmpty());
		// Each trigger file was consumed.
		assertEquals(0, dir.list().length);

		try {
			// An unpadded type is refused with InvalidExternalEventTypeException.
			ExternalEvent.addListener("ENDSVR", server);
			fail("a type must have ten characters");
		} catch (InvalidExternalEventTypeException expected) {
			// refused
		}
	}
}
