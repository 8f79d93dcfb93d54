package com.syrerio.twg.itech;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The news (NNTP) posting of the event action: messages go through TWGMessagePoster to a news
 * server, here one on this machine that posts every article it is sent.
 */
public class TWGMessagePosterTest {

	private final ServerSocket server;

	public TWGMessagePosterTest() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try {
				for (;;) {
					Socket s = server.accept();
					Thread serve = new Thread(() -> serve(s));
					serve.setDaemon(true);
					serve.start();
				}
			} catch (IOException closed) {
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	private static void serve(Socket s) {
		try (Socket c = s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "US-ASCII"));
			OutputStream out = c.getOutputStream();
			out.write("200 news server ready\r\n".getBytes("US-ASCII"));
			for (String line; (line = in.readLine()) != null;) {
				if (line.equalsIgnoreCase("post")) {
					out.write("340 send article\r\n".getBytes("US-ASCII"));
					while (!".".equals(in.readLine()))
						;
					out.write("240 article posted\r\n".getBytes("US-ASCII"));
				}
			}
		} catch (IOException e) {
		}
	}

	@After
	public void tearDown() throws IOException {
		server.close();
	}

	@Test
	public void aMessageIsPostedToTheNewsServer() throws Exception {
		LinkedBlockingQueue statuses = new LinkedBlockingQueue();
		TWGMessagePoster poster = new TWGMessagePoster("localhost", server.getLocalPort(), new NNTPDeliverer(), 1000);
		poster.deliverMessage("ISO8859_1", "Disk C: is full", "twg.alerts", "twg@localhost", "Disk full", statuses::add);
		assertEquals(240, statuses.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void aMessageAfterThePosterHasEndedIsPostedToo() throws Exception {
		LinkedBlockingQueue statuses = new LinkedBlockingQueue();
		TWGMessagePoster poster = new TWGMessagePoster("localhost", server.getLocalPort(), new NNTPDeliverer(), 1000);
		poster.deliverMessage("ISO8859_1", "Disk C: is full", "twg.alerts", "twg@localhost", "Disk full", statuses::add);
		assertEquals(240, statuses.poll(10, TimeUnit.SECONDS));
		// with the queue empty the poster ends, and its watcher after it
		poster.poster.join(10000);
		poster.watcher.join(10000);
		poster.deliverMessage("ISO8859_1", "Fan 2 has failed", "twg.alerts", "twg@localhost", "Fan failed", statuses::add);
		assertEquals(240, statuses.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void aMessageQueuedWhileThePosterTakesTheLastOneIsKept() throws Exception {
		TWGMessagePoster poster = new TWGMessagePoster("localhost", server.getLocalPort(), new NNTPDeliverer(), 1000);
		int queued = 200000;
		// a caller queues messages while the poster's side takes each one, mostly the last one queued
		Thread caller = new Thread(() -> {
			for (int i = 0; i < queued; i++)
				poster.addToMessageQueue(new MessageStruct("ISO8859_1", "Disk C: is full", "twg.alerts", "twg@localhost", "Disk full", null));
		});
		caller.start();
		int taken = 0;
		while (caller.isAlive() || poster.hasMoreMessages())
			if (poster.getNextMessage() != null)
				taken++;
		assertEquals(queued, taken);
	}
}
