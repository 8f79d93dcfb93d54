package com.syrerio.twg.engine.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;

/**
 * The task library: the task the server creates from its property file, as TWGServer.run does,
 * is listed with its subtasks by the ListTasks tool, a process of its own that reaches the server
 * node through the machine's local IPC.
 */
public class ListTasksTest {

	@Test
	public void tasksAreListedWithTheirSubtasks() throws Exception {
		File root = Files.createTempDirectory("twgtasks").toFile();
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub);
		try {
			File out = new File(root, "list.txt");
			Process tool = ServerBehindGate.java(root, hub, out, ListTasks.class.getName(), "all");
			assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, tool.exitValue());
			String all = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(all, all.contains(") Tivoli|Engine|DiscoverAllTask\n   1) DiscoverAllSubtask\n"));

			// without "all" the product's own tasks are hidden
			out = new File(root, "list2.txt");
			tool = ServerBehindGate.java(root, hub, out, ListTasks.class.getName(), "nost");
			assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
			assertEquals("", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
		} finally {
			server.destroyForcibly();
		}
	}
}
