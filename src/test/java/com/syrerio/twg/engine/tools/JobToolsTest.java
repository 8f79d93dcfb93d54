package com.syrerio.twg.engine.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * The job and task tools, each a process of its own that reaches the server process through the
 * machine's local IPC: jobs that a console schedules are listed by ListJobs and chained by
 * CreateJobDependancy / RemoveJobDependancy, which end after printing a missing or non-numeric job
 * id; DeleteTask removes a task from the task library.
 */
public class JobToolsTest {

	private File root;
	private int hub;
	private Process server;

	@Before
	public void server() throws Exception {
		root = Files.createTempDirectory("twgjobs").toFile();
		hub = ServerBehindGate.freePort();
		server = ServerBehindGate.startProcess(root, hub);
	}

	@After
	public void stop() {
		server.destroyForcibly();
	}

	/** Runs a tool (or this class as the console that schedules jobs) and returns its output. */
	static String run(File root, int hub, Class<?> tool, String... args) throws Exception {
		File out = File.createTempFile("tool", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, tool.getName(), args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	@Test
	public void jobsAreListedAndChained() throws Exception {
		String[] ids = run(root, hub, JobToolsTest.class, "Nightly discovery", "Weekly discovery").trim().split("\n");
		assertEquals(2, ids.length);
		String list = run(root, hub, ListJobs.class);
		assertTrue(list, list.contains("label          : Nightly discovery\n"));
		assertTrue(list, list.contains("label          : Weekly discovery\n"));
		assertTrue(list, list.contains("  subtask id   : DiscoverAllSubtask\n"));
		assertFalse(list, list.contains("dependant jobs : {" + ids[1] + "}"));

		// the weekly job runs after the nightly one, until the link is removed
		run(root, hub, CreateJobDependancy.class, ids[0], ids[1]);
		list = run(root, hub, ListJobs.class);
		assertTrue(list, list.contains("identifier     : " + ids[0] + "\n"));
		assertTrue(list, list.contains("dependant jobs : {" + ids[1] + "}"));
		run(root, hub, RemoveJobDependancy.class, ids[0], ids[1]);
		assertFalse(run(root, hub, ListJobs.class).contains("dependant jobs : {" + ids[1] + "}"));
	}

	@Test
	public void dependencyToolsEndOnABadJobId() throws Exception {
		assertTrue(run(root, hub, CreateJobDependancy.class, "12").contains("ArrayIndexOutOfBoundsException"));
		assertTrue(run(root, hub, RemoveJobDependancy.class, "first", "12").contains("NumberFormatException"));
	}

	@Test
	public void deleteTaskRemovesKnownTasksOnly() throws Exception {
		String out = run(root, hub, DeleteTask.class, "Tivoli|Engine|DiscoverAllTask", "No|Such|Task");
		assertTrue(out, out.contains("Deleting \"Tivoli|Engine|DiscoverAllTask\"...Done\n"));
		assertTrue(out, out.contains("Deleting \"No|Such|Task\"...Unknown Task ID\n"));
		assertFalse(run(root, hub, ListTasks.class, "all").contains("DiscoverAllTask"));
	}

	/** As a console does: schedules a discovery job for each label and prints the job ids. */
	public static void main(String[] labels) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode sn = new ServiceNode((String) null, true, false);
		TWGRemoteJobManager.initialize(sn);
		LongKeyTable tasks = TWGRemoteTaskManager.getConTasks(sn, Locale.getDefault());
		long toid = 0;
		for (long id : tasks.GetAllKeys())
			if (((TWGConTask) tasks.FindObject(id)).getID().equals("Tivoli|Engine|DiscoverAllTask"))
				toid = id;
		for (String label : labels)
			System.out.println(TWGRemoteJobManager.createJob(label, toid, "DiscoverAllSubtask", new LongValueSet(),
					new LongValueSet(), 0, 20, 500));
		System.exit(0);
	}
}
