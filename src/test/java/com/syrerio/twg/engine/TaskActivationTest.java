package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * A console activates a subtask of a task the server holds: the request reaches the task's Java
 * server in the server's JVM, and the server's answer comes back to the console's listener.
 */
public class TaskActivationTest {

	private static final String TASK = "Tivoli|Engine|DiscoverAllTask";

	/** The console's side, a process of its own: activates task/subtask pairs, prints each answer. */
	public static void main(String[] args) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode console = new ServiceNode();
		for (int i = 0; i + 1 < args.length; i += 2) {
			final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
			TWGRemoteTaskManager.activateSubtask(console, 7L, args[i], args[i + 1], null, null,
					new RemoteTaskActivatorListener() {
						public void taskActivationComplete(long rc, long localID, long remoteID, String taskID,
								long toid, String subtaskID, LongValueSet moid, LongValueSet foid) {
							replies.add("rc=" + rc + " " + taskID + " " + subtaskID);
						}

						public void taskActivationEnded(int reason, long activationId) {
						}
					});
			System.out.println(replies.poll(20, TimeUnit.SECONDS));
		}
		console.Close();
		System.exit(0);
	}

	@Test
	public void activationRunsTheTaskServer() throws Exception {
		File root = Files.createTempDirectory("twgact").toFile();
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub);
		try {
			File out = new File(root, "console.txt");
			Process console = ServerBehindGate.java(root, hub, out, TaskActivationTest.class.getName(),
					TASK, "DiscoverAllSubtask", TASK, "NoSuchSubtask", "No|Such|Task", "Any");
			assertTrue(console.waitFor(90, TimeUnit.SECONDS));
			assertEquals(0, console.exitValue());
			String replies = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			// the discovery subtask has ended by the time it answers: the activation is over (rc 1)
			assertTrue(replies, replies.contains("rc=1 " + TASK + " DiscoverAllSubtask\n"));
			// the server's return codes: 3 unknown subtask, 2 unknown task
			assertTrue(replies, replies.contains("rc=3 " + TASK + " NoSuchSubtask\n"));
			assertTrue(replies, replies.contains("rc=2 No|Such|Task Any\n"));
			String log = new String(Files.readAllBytes(new File(root, "log/TWGRas.log").toPath()), "UTF-8");
			assertTrue(log.contains("DiscoverAllTaskServer.serverActivate"));
		} finally {
			server.destroyForcibly();
		}
	}
}
