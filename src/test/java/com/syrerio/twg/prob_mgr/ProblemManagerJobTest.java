package com.syrerio.twg.prob_mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGObjectEnumCommand;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Component;
import java.awt.Container;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The problem manager behind the licence step: the extension registers the report class and the
 * server command handlers; consoles, event actions and the CLI tools create and update reports
 * through them, and resolved or cancelled reports are deleted once their period is over.
 */
public class ProblemManagerJobTest
{
	private static final String RUN = Long.toString(System.currentTimeMillis(), 36);

	private static ServiceNode console;

	@BeforeClass
	public static void startServer() throws Exception
	{
		ServerBehindGate.start("ProbMgrExtension.TWGExt");
		console = new ServiceNode();
	}

	@AfterClass
	public static void close() throws Exception
	{
		console.Close();
	}

	private static CreateProblemReportCmd create(String title) throws Exception
	{
		CreateProblemReportCmd cmd = new CreateProblemReportCmd(new TWGString(title), new TWGString("Director.Disk"),
			new String[] { "Director", "Disk" }, "", TWGProblemReportConstants.PROBLEM_SEVERITY_CRITICAL, 0, "", 0, "server1");
		console.SendCommand(cmd);
		assertEquals(0L, cmd.ReturnCode());
		return cmd;
	}

	/** Sets a setting the way the configuration panel does. */
	private static void configure(String id, DataValue value) throws Exception
	{
		TWGObjectEnumCommand en = new TWGObjectEnumCommand("com.syrerio.twg.prob_mgr.TWGProblemReport$Configuration");
		console.SendCommand(en);
		TWGSetAttributeCommand set = new TWGSetAttributeCommand(en.getObjectIDs().GetValue(0), id, value);
		console.SendCommand(set);
		assertTrue(set.getAttributeSetSuccess(en.getObjectIDs().GetValue(0), id));
	}

	@Test
	public void reportsAreCreatedAnnotatedAndDeletedWhenResolved() throws Exception
	{
		CreateProblemReportCmd created = create("Disk full " + RUN);
		TWGProblemReport report = TWGProblemReport.findProblemReport(created.getAssignedProblemID());
		assertEquals("Disk full " + RUN, report.getProblemTitle().toString());
		assertEquals("Director.Disk", report.getDottedProblemTypeList());
		assertEquals("server1", report.getProblemManagedObjectName());

		UpdateProblemReportCmd note = new UpdateProblemReportCmd(created.getAssignedProblemID());
		note.addNoteRecord(new TWGString("disk replaced " + RUN));
		console.SendCommand(note);
		assertTrue(note.wasSuccessful());
		GetProblemReportNoteRecsCmd notes = new GetProblemReportNoteRecsCmd(created.getAssignedProblemObjectID(), 0L, Long.MAX_VALUE);
		for (int i = 0; i < 100 && notes.numAnnotationRecords() < 2; i++) {  // notes are written by a queue
			Thread.sleep(50);
			notes = new GetProblemReportNoteRecsCmd(created.getAssignedProblemObjectID(), 0L, Long.MAX_VALUE);
			console.SendCommand(notes);
		}
		// the report's history: opened, then updated with the note
		assertEquals(2, notes.numAnnotationRecords());
		assertEquals(0, notes.getAnnotationRecordType(0));
		assertEquals(5, notes.getAnnotationRecordType(1));
		assertEquals("disk replaced " + RUN, notes.getAnnotationRecordData(1)[0].toString());

		// resolved reports stay for their period (a week by default) ...
		UpdateProblemReportCmd resolve = new UpdateProblemReportCmd(created.getAssignedProblemID());
		resolve.updateProblemState(TWGProblemReportConstants.PROBLEM_STATE_RESOLVED);
		console.SendCommand(resolve);
		assertTrue(resolve.wasSuccessful());
		assertNotNull(TWGProblemReport.findProblemReport(created.getAssignedProblemID()));

		// ... which the administrator can shorten to nothing
		configure("ProbMgrCfg.delResolvedTime", new TWGLong(0L));
		try {
			CreateProblemReportCmd second = create("Fan stopped " + RUN);
			UpdateProblemReportCmd resolve2 = new UpdateProblemReportCmd(second.getAssignedProblemID());
			resolve2.updateProblemState(TWGProblemReportConstants.PROBLEM_STATE_RESOLVED);
			console.SendCommand(resolve2);
			assertNull(TWGProblemReport.findProblemReport(second.getAssignedProblemID()));
		} finally {
			configure("ProbMgrCfg.delResolvedTime", new TWGLong(7L * 24 * 60 * 60 * 1000));
		}
	}

	/** A notes window whose first read of the log timed out reads it when the report next changes. */
	@Test
	public void notesWindowReadsTheLogAgainAfterAFailedRead() throws Exception
	{
		CreateProblemReportCmd created = create("Fan noisy " + RUN);
		TWGConProblemReport report = new TWGConProblemReport(created.getAssignedProblemObjectID()) {
			public long getCurrentNotesLogLength() { return 1L; }  // the console's copy has a note
		};
		ServiceNode timesOutOnce = new ServiceNode() {
			boolean once;
			public boolean SendAsynchCommand(Command cmd) throws com.syrerio.twg.libs.ServiceNodeException, InterruptedException {
				if (once)
					return super.SendAsynchCommand(cmd);
				once = true;
				cmd.SetReturnCode(0xFFFF0002L);  // the time-out's return code
				cmd.CommandComplete();
				return true;
			}
		};
		TWGViewProbRptNotesDialog[] dlg = new TWGViewProbRptNotesDialog[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new TWGViewProbRptNotesDialog(new UFFrame(), report, timesOutOnce, null));
		SwingUtilities.invokeAndWait(() -> { });  // the failed read is handled
		SwingUtilities.invokeAndWait(dlg[0]::updateNotesRequest);
		TWGDialogTextAreaLabel notes = textArea(dlg[0]);
		for (int i = 0; i < 100 && notes.getText().isEmpty(); i++)
			Thread.sleep(50);
		assertFalse(notes.getText().isEmpty());
		SwingUtilities.invokeAndWait(dlg[0]::dispose);
		timesOutOnce.Close();
	}

	private static TWGDialogTextAreaLabel textArea(Container c)
	{
		for (Component child : c.getComponents()) {
			if (child instanceof TWGDialogTextAreaLabel)
				return (TWGDialogTextAreaLabel) child;
			if (child instanceof Container && textArea((Container) child) != null)
				return textArea((Container) child);
		}
		return null;
	}

	@Test
	public void aPeriodOfNeverDeleteIsSavedAsNever() throws Exception
	{
		configure("ProbMgrCfg.delCancelledTime", new TWGLong(-1L));
		try {
			Properties saved = new Properties();
			try (InputStream in = new FileInputStream(new File(TWGEnvironment.getDataDirectory(), "ProbMgr.prop"))) {
				saved.load(in);
			}
			// "0" would delete every cancelled report after the next start
			assertEquals("-1", saved.getProperty("DeleteCancelledProblemsPeriod"));
		} finally {
			configure("ProbMgrCfg.delCancelledTime", new TWGLong(24L * 60 * 60 * 1000));
		}
	}

	private static CreateProblemReportCmd create(String id, int sev, String owner, int moid, int dupOption) throws Exception
	{
		CreateProblemReportCmd cmd = new CreateProblemReportCmd(new TWGString("Fan " + id), new TWGString("Director.Fan"),
			new String[] { "Director", "Fan" }, id, sev, 0, owner, moid, "", dupOption);
		console.SendCommand(cmd);
		return cmd;
	}

	@Test
	public void aKnownProblemIdUpdatesTheReportByTheDuplicateOption() throws Exception
	{
		String id = "FAN-" + RUN;
		CreateProblemReportCmd first = create(id, TWGProblemReportConstants.PROBLEM_SEVERITY_MINOR, "", 0, 0);
		assertEquals(0L, first.ReturnCode());
		// only a worse severity counts
		CreateProblemReportCmd milder = create(id, TWGProblemReportConstants.PROBLEM_SEVERITY_WARNING, "", 0,
			TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_HIGHER);
		assertEquals(first.getAssignedProblemObjectID(), milder.getAssignedProblemObjectID());
		assertEquals(TWGProblemReportConstants.PROBLEM_SEVERITY_MINOR, TWGProblemReport.findProblemReport(id).getProblemSeverity());
		create(id, TWGProblemReportConstants.PROBLEM_SEVERITY_CRITICAL, "", 0, TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_HIGHER);
		assertEquals(TWGProblemReportConstants.PROBLEM_SEVERITY_CRITICAL, TWGProblemReport.findProblemReport(id).getProblemSeverity());
		// any severity counts
		CreateProblemReportCmd any = create(id, TWGProblemReportConstants.PROBLEM_SEVERITY_HARMLESS, "", 0,
			TWGProblemReportConstants.CREATE_PROB_DUP_ID_OPT_UPDATE_SEV);
		assertTrue(any.updatedExisting());
		assertEquals(TWGProblemReportConstants.PROBLEM_SEVERITY_HARMLESS, TWGProblemReport.findProblemReport(id).getProblemSeverity());
		assertEquals(first.getAssignedProblemObjectID(), any.getAssignedProblemObjectID());
	}

	@Test
	public void reportsNeedAKnownOwnerAndSystem() throws Exception
	{
		assertEquals(104L, create("", 1, "nobody" + RUN, 0, 0).ReturnCode());
		assertEquals(2L, create("", 1, "", 987654, 0).ReturnCode());
	}

	@Test
	public void cliToolsCreateAReportAndDumpItsNotes() throws Exception
	{
		File root = Files.createTempDirectory("twgprb").toFile();
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub, "ProbMgrExtension.TWGExt");
		try {
			String out = run(root, hub, "com.syrerio.twg.prob_mgr.cli.CreateProblemReport",
				"-title", "Printer jammed", "-type", "Director.Printer", "-sev", "MINOR");
			assertTrue(out, out.matches("\\{ prb_obj_id=\\d+, prb_id='P:\\d+\\.\\d+', rc=0 \\}\\s*"));
			String oid = out.substring(out.indexOf('=') + 1, out.indexOf(','));
			// the report is a persistent object: a new start of the server restores it
			Thread.sleep(500);  // the asynchronous write
			server.getOutputStream().close();
			assertTrue(server.waitFor(60, TimeUnit.SECONDS));
			new File(root, "temp/daemonactive").delete();
			server = ServerBehindGate.startProcess(root, hub, "ProbMgrExtension.TWGExt");
			out = run(root, hub, "com.syrerio.twg.prob_mgr.cli.DumpProblemReportNotes", "-prb_oid", oid);
			assertTrue(out, out.startsWith("{ num_recs = 1, "));
			assertTrue(out, out.contains("{ rec_type=0, "));
			assertTrue(out, out.trim().endsWith("rc=0 }"));
			// without a title nothing is sent
			assertFalse(run(root, hub, "com.syrerio.twg.prob_mgr.cli.CreateProblemReport", "-type", "A.B").contains("rc="));
		} finally {
			server.destroyForcibly();
		}
	}

	private static String run(File root, int hub, String main, String... args) throws Exception
	{
		File out = new File(root, "cli.txt");
		Process p = ServerBehindGate.java(root, hub, out, main, args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}
}
