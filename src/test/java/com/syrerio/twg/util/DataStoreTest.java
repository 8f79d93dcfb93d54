/*
 * Opens DataStore files in a temporary folder and checks that records added, replaced and removed
 * survive a reopen, that close shrinks a file of replaced records, that a truncated tail is
 * dropped, and that a wrong signature, a missing import file, a missing record and a write to a
 * read-only store each throw.
 */
package com.syrerio.twg.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The persistent objects, event action plans, filters and event logs keep their records in
 * DataStore files that the server reads back after a restart.
 */
public class DataStoreTest {

	private static final int SIGNATURE = 923425323;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static byte[] bytes(String s) {
		return s.getBytes();
	}

	/**
	 * A TreeMap keeps the keys in ascending order, so its toString can be compared as text
	 * whatever order enumerate reports them in.
	 */
	private static TreeMap contents(DataStore store) throws DataStoreException {
		final TreeMap map = new TreeMap();
		store.enumerate(new DataStoreEnumeration() {
			public void element(long key, byte[] data, int length) {
				// Only the first length bytes of data belong to the record.
				map.put(Long.valueOf(key), new String(data, 0, length));
			}
		});
		return map;
	}

	@Test
	public void recordsStoredReplacedAndRemovedSurviveReopening() throws Exception {
		String name = new File(folder.getRoot(), "TWGSRVDS.DAT").getPath();
		DataStore store = new DataStore(name, SIGNATURE, true, false);
		assertTrue(store.isNew());
		for (int i = 1; i <= 3; i++)
			store.addUpdate(i, new byte[0], 0);      // reserved slots, as the managers write them
		long a = store.add(bytes("alpha"), 5);
		long b = store.add(bytes("beta"), 4);
		// Keys 1 to 3 are taken, so add hands out the next ones: 4 and 5.
		assertEquals(4, a);
		assertEquals(5, b);
		store.update(a, bytes("ALPHA-2"), 7);
		store.remove(2);
		// The count 2 matches the array lengths, and each int is how many bytes of its array to
		// store; b is replaced by B, while 9 is new and is created, leaving 6 to 8 unused.
		store.addUpdateMultiple(2, new long[] {b, 9}, new byte[][] {bytes("B"), bytes("nine")}, new int[] {1, 4});
		int id = store.getIdentifier();
		store.close();

		store = new DataStore(name, SIGNATURE, true, false);
		assertFalse(store.isNew());
		assertEquals(id, store.getIdentifier());
		TreeMap map = contents(store);
		// Key 2 is gone and 9 jumped the gap; the empty records 1 and 3 still count.
		assertEquals("[1, 3, 4, 5, 9]", map.keySet().toString());
		assertEquals("ALPHA-2", map.get(Long.valueOf(a)));
		assertEquals("B", map.get(Long.valueOf(b)));
		assertEquals(4, store.length(9));
		byte[] buf = new byte[4];
		store.read(9, buf, buf.length);
		assertArrayEquals(bytes("nine"), buf);
		assertFalse(store.exists(2));
		// the next key follows the highest ever used, also one that was removed
		store.remove(9);
		store.close();
		store = new DataStore(name, SIGNATURE, true, false);
		assertEquals(10, store.add(bytes("x"), 1));
		store.close();
	}

	@Test
	public void rewrittenFileKeepsTheRecordsInForce() throws Exception {
		String name = new File(folder.getRoot(), "EventLog.dat").getPath();
		DataStore store = new DataStore(name, SIGNATURE, true, false);
		byte[] big = new byte[1000];
		for (int i = 0; i < 200; i++)
			store.addUpdate(1 + (i % 3), big, big.length);   // many replaced records
		store.add(bytes("last"), 4);
		// Measured while the store is open, when all 200 replaced copies are still in the file;
		// close must rewrite it smaller.
		long before = new File(name).length();
		store.close();
		assertTrue(new File(name).length() < before);

		store = new DataStore(name, SIGNATURE, true, false);
		TreeMap map = contents(store);
		assertEquals("[1, 2, 3, 4]", map.keySet().toString());
		assertEquals("last", map.get(Long.valueOf(4)));
		// The next key follows 4, the highest key kept.
		assertEquals(5, store.nextKey());
		store.close();
	}

	@Test
	public void changeCutShortByAStopIsDropped() throws Exception {
		File file = new File(folder.getRoot(), "cut.dat");
		DataStore store = new DataStore(file.getPath(), SIGNATURE, true, false);
		store.add(bytes("kept"), 4);
		store.close();
		FileOutputStream out = new FileOutputStream(file, true);
		out.write(new byte[] {1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 50, 'x'});   // a record without its data
		out.close();

		// The appended bytes are ignored on reopening, and the next add gets key 2 and survives
		// another reopen.
		store = new DataStore(file.getPath(), SIGNATURE, true, false);
		assertEquals("{1=kept}", contents(store).toString());
		store.add(bytes("next"), 4);
		store.close();
		store = new DataStore(file.getPath(), SIGNATURE, true, false);
		assertEquals("{1=kept, 2=next}", contents(store).toString());
		store.close();
	}

	@Test
	public void wrongFilesAndMissingRecordsAreRefused() throws Exception {
		String name = new File(folder.getRoot(), "filters.exp").getPath();
		// Creates an empty file with SIGNATURE so that the later opens have a file to read.
		new DataStore(name, SIGNATURE, true, false).close();
		try {
			new DataStore(name, SIGNATURE + 1, true, true);    // an export file of another kind
			fail("other signature accepted");
		} catch (DataStoreException e) {
		}
		try {
			new DataStore(new File(folder.getRoot(), "none.exp").getPath(), SIGNATURE, true, true);
			fail("missing import file opened");
		} catch (DataStoreIOException e) {
		}
		// Passing true as the fourth argument opens the file read-only, as the add below shows.
		DataStore store = new DataStore(name, SIGNATURE, true, true);
		try {
			// A missing key makes length throw rather than return 0.
			store.length(1);
			fail("length of a missing record");
		} catch (DataStoreException e) {
		}
		try {
			store.add(bytes("x"), 1);
			fail("write to a read-only store");
		} catch (DataStoreException e) {
		}
		store.close();
	}
}
