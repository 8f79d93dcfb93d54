/*
 * Runs one BagFile through insert, replace, delete, close, reopen and traversal, then opens it
 * with the wrong signature. InsertRecord with a tag writes the record there, replacing any older
 * one, and returns a boolean. InsertRecord without a tag picks the next free tag and returns it;
 * here those are 16 and 17.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The distributed configuration records and the attribute data are kept in BagFiles: records
 * written, replaced and deleted must read back the same after the file is opened again.
 */
public class BagFileTest {

	private static final int SIG = 0x1619ea23;

	@Test
	public void recordsSurviveReopeningAndCompaction() throws Exception {
		File f = new File(Files.createTempDirectory("bag").toFile(), "dcfgmgr.dat");
		BagFile bf = new BagFile(f.getPath(), 0, SIG);
		assertTrue(bf.IsFileOK());
		assertTrue(bf.IsNewFile());
		assertTrue(bf.InsertRecord(0L, new byte[] {1, 2, 3}, 3));
		long tag = bf.InsertRecord(new byte[] {9}, 1);
		assertEquals(16L, tag);
		assertEquals(17L, bf.InsertRecord(new byte[] {8}, 1));
		// 200 replacements of 100 bytes each at tag 5000; only the last one should remain, which
		// the file size check below shows (under 1000 bytes).
		for (int i = 0; i < 200; i++) {
			bf.InsertRecord(5000L, new byte[100], 100); // replaced again and again
		}
		assertTrue(bf.InsertRecord(0L, new byte[] {4, 5}, 2));
		assertTrue(bf.DeleteRecord(17L));
		// A second delete of the same tag returns false.
		assertFalse(bf.DeleteRecord(17L));
		bf.ReleaseFileOpen(); // closes, and drops the replaced records

		BagFile again = new BagFile(f.getPath(), 0, SIG);
		assertFalse(again.IsNewFile());
		// With a null buffer, ReadRecord returns the record's length, here 2, and -1 for a tag
		// with no record.
		assertEquals(2, again.ReadRecord(0L, null, 0));
		assertArrayEquals(new byte[] {4, 5}, again.ReadRecord(0L));
		assertEquals(-1, again.ReadRecord(17L, null, 0));
		final List<Long> seen = new ArrayList<Long>();
		// The range 16 to 0xfffffffe leaves out tag 0, and 17 was deleted, so only 16 and 5000 are
		// visited, in ascending order.
		again.TraverseRecords(new BagFileTraverseListener() {
			public void BagFileRecordFound(Object parm, long t, byte[] rec, int len) {
				seen.add(t);
			}
		}, null, 16L, 0xfffffffeL);
		assertEquals(2, seen.size());
		assertEquals(Long.valueOf(16L), seen.get(0));
		assertEquals(Long.valueOf(5000L), seen.get(1));
		assertTrue(f.length() < 1000);
		again.ReleaseFileOpen();

		// A different signature makes IsFileOK false, and PurgeFile then refuses and returns
		// false.
		BagFile foreign = new BagFile(f.getPath(), 0, 0x12345678);
		assertFalse(foreign.IsFileOK());
		assertFalse(foreign.PurgeFile());
		foreign.finalize();
		assertNull(new BagFile(f.getPath(), 0, SIG).ReadRecord(17L));
	}
}
