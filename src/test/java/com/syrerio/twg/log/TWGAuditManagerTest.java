/*
 * Checks the audit path end to end. convertMask turns category names into a bit mask, and
 * changeAuditLogSettings stores that mask together with the log file's name. The TWGAuditLog from
 * getAuditLog then writes only records of selected categories to that file. initializeAuditLog
 * runs once before the settings change and again afterwards, to show that the stored settings are
 * read back. deleteAuditLogs removes the written records.
 */
package com.syrerio.twg.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.TWGEnvironment;

/**
 * Audit records written through the audit manager land in the audit log file, for the
 * categories the settings select; changed settings are kept over a restart.
 */
public class TWGAuditManagerTest {

	@BeforeClass
	public static void root() throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
	}

	/**
	 * A missing file reads as an empty list, so content checks fail with the text shown instead of
	 * an I/O error.
	 */
	private static List lines(String name) throws Exception {
		File f = new File(TWGEnvironment.getLogDirectory(), name);
		return f.exists() ? Files.readAllLines(f.toPath()) : java.util.Collections.EMPTY_LIST;
	}

	@Test
	public void auditRecordIsReadBackFromTheAuditLog() throws Exception {
		// The mask later converts back into the same two names, SECURITY and CLI.
		long security = TWGAuditManager.convertMask("SECURITY CLI", 0L);
		TWGAuditManager.initializeAuditLog();
		TWGAuditManager.changeAuditLogSettings(
			new TWGAuditSettings("TWG_AUDIT_LOG", true, "AuditTest.log", 1, 1, security, null),
			false, "admin", "console1");

		TWGAuditLog log = TWGAuditManager.getAuditLog();
		assertTrue(log.auditingEnabled(2L));
		assertTrue(log.auditingEnabled(1));      // logon is a security record
		assertFalse(log.auditingEnabled(6));     // task activation isn't selected
		log.audit(1, "alice", "host7", null, null);
		TWGAuditRecord rec = new TWGAuditRecord(6, "alice", "host7", null, new String[] {"T1", "Title", "S1"});
		log.audit(rec);                          // not written
		// The second string array fills the message text ("result 3"), and the first is written
		// after the message.
		log.audit(new TWGAuditRecord[] {new TWGAuditRecord(50, "bob", "host8", new String[] {"sys1 (12)"}, new String[] {"3"})});

		List lines = lines("AuditTest.log");
		String text = lines.toString();
		assertTrue(text, text.contains("| SECURITY | alice | host7 | User logged on. |"));
		assertTrue(text, text.contains("| bob | host8 | Access to the system refused, result 3. | sys1 (12)"));
		// Record 6's category is not selected, so its title never reaches the file.
		assertFalse(text, text.contains("Title"));

		// the settings come back after a restart
		TWGAuditManager.initializeAuditLog();
		TWGAuditSettings s = TWGAuditManager.getAuditSettings();
		assertEquals("AuditTest.log", s.fileName);
		assertEquals(security, s.categoryMask);
		assertEquals("[SECURITY, CLI]", TWGAuditManager.getSelectedCategories(s.categoryMask).toString());

		TWGAuditManager.deleteAuditLogs("TWG_AUDIT_LOG");
		// After deletion the file is either absent or lacks the record, and lines covers both
		// cases.
		assertFalse(lines("AuditTest.log").toString().contains("alice"));
	}
}
