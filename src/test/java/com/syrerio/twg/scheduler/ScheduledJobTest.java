package com.syrerio.twg.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.guilibs.RepeatDialog;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;

/**
 * A job saved as the scheduler's wizard saves it (a once-only trigger from the repeat dialog, the
 * job of a task's subtask, the two attached) fires at its time in the server behind the licence
 * step and runs the task.
 */
public class ScheduledJobTest {

	/** Server and console in one process: prints the job's activation as it is told to the console. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start();
		TWGDefaultTask task = new TWGDefaultTask("com/syrerio/twg/engine/DiscoverAllTask.properties");
		task.save();
		ServerBehindGate.startScheduler();

		ServiceNode console = new ServiceNode();
		TWGRemoteJobManager.initialize(console);
		final LinkedBlockingQueue<String> told = new LinkedBlockingQueue<String>();
		TWGRemoteJobManager.addListener(new TWGRemoteJobListener() {
			public void triggerCreated(TWGRemoteTrigger trigger) {
			}
			public void triggerUpdated(TWGRemoteTrigger trigger) {
			}
			public void triggerDeleted(long triggerIdentifier) {
			}
			public void jobCreated(TWGRemoteJob job) {
			}
			public void jobDeleted(long jobIdentifier) {
			}
			public void jobRenamed(TWGRemoteJob job, String newLabel) {
			}
			public void jobEnabled(TWGRemoteJob job, boolean bEnabled) {
			}
			public void jobTaskDeleted(TWGRemoteJob job, boolean bDeleted) {
			}
			public void jobAttachedToTrigger(long jobIdentifier, long triggerIdentifier) {
			}
			public void jobDetachedFromTrigger(long jobIdentifier, long triggerIdentifier) {
			}
			public void jobActivationCreated(TWGRemoteJobActivation activation) {
				told.add("fired " + (System.currentTimeMillis() >= fireAt));
			}
			public void jobActivationUpdated(TWGRemoteJobActivation activation, int status) {
				told.add("status " + status);
			}
			public void jobActivationClientUpdated(TWGRemoteJobActivation activation, long moid, int status) {
			}
			public void jobActivationDeleted(TWGRemoteJobActivation activation) {
			}
		});

		Date start = new Date(TWGRemoteJobManager.getServerDate().getTime() + 5000);
		fireAt = start.getTime() - 1000;
		RepeatDialog once = new RepeatDialog(null, start);
		long trigger = TWGRemoteJobManager.createTrigger("once", once.getBytes());
		once.dispose();
		long job = TWGRemoteJobManager.createJob("discover", task.ObjectID(), "DiscoverAllSubtask",
				new LongValueSet(), new LongValueSet(), 0, 5, 9999);
		System.out.println("saved " + (trigger != 0 && job != 0 && TWGRemoteJobManager.attachJobToTrigger(job, trigger) == 0));
		// the activation's first status comes once the task's activation has ended
		for (String s = ""; s != null && !s.startsWith("status"); System.out.println(s))
			s = told.poll(60, TimeUnit.SECONDS);
		System.exit(0);
	}

	private static volatile long fireAt = Long.MAX_VALUE;

	@Test
	public void repeatDialogOpensOnAWeeklyTrigger() {
		RepeatDialog weekly = new RepeatDialog(null);
		RepeatDialog reopened = new RepeatDialog(null, weekly.getBytes(), 0);
		assertTrue(java.util.Arrays.equals(weekly.getBytes(), reopened.getBytes()));
		weekly.dispose();
		reopened.dispose();
	}

	@Test
	public void savedJobFiresAtItsTimeAndRunsItsTask() throws Exception {
		File root = Files.createTempDirectory("twgsched").toFile();
		File out = new File(root, "server.txt");
		Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, getClass().getName());
		boolean ended = server.waitFor(120, TimeUnit.SECONDS);
		server.destroyForcibly();
		String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(printed, ended);
		assertTrue(printed, printed.contains("saved true\nfired true\nstatus "));
		assertEquals(printed, 0, server.exitValue());
	}
}
