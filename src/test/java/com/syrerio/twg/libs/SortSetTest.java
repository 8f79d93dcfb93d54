/*
 * Checks the sort sets of long, string, collator-ordered string and comparator-ordered object
 * keys: sorted insert that keeps equal keys in insertion order, the first index and all objects of
 * a key, removal of one pair or of every pair of a key, unsorted bulk insert followed by a stable
 * sort, a set over part of existing arrays, AddUpdate replacing the object of an existing key, and
 * ordering by a Collator or an ObjectComparator.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.Collator;
import java.util.Locale;

import org.junit.Test;

/**
 * The sort sets: (key, object) pairs in key order, repeated keys kept in insertion order,
 * lookup of all objects of a key, removal of one pair or of a whole key.
 */
public class SortSetTest {

	@Test
	public void repeatedKeysKeepInsertionOrder() {
		LongSortSet s = new LongSortSet();
		s.InsertValue(5, "a");
		s.InsertValue(1, "b");
		s.InsertValue(5, "c");
		// The duplicate pair (5, "a") is kept after the earlier 5s, so the objects of 5 are a, c,
		// a.
		s.InsertValue(5, "a");
		assertArrayEquals(new long[] { 1, 5, 5, 5 }, s.GetValues());
		// Find gives the first index of a key: in [1, 5, 5, 5] that is 1 for key 5, and -1 for a
		// missing key.
		assertEquals(1, s.Find(5));
		assertEquals(-1, s.Find(2));
		assertArrayEquals(new Object[] { "a", "c", "a" }, s.FindAll(5));
		assertEquals(0, s.FindAll(2).length);

		assertTrue(s.RemoveValue(5, "c"));
		assertFalse(s.RemoveValue(5, "x"));
		assertArrayEquals(new Object[] { "b", "a", "a" }, s.GetObjects());
		// With only a key, RemoveValue drops every remaining pair of 5, leaving key 1 alone.
		assertTrue(s.RemoveValue(5));
		assertEquals(1, s.Length());
		try {
			// With length 1, index 1 is past the end and must throw rather than return a value.
			s.GetValue(1);
			fail("read past the end");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void bulkLoadSortIsStable() {
		LongSortSet s = new LongSortSet(4);
		s.unsortedInsertValue(20, "late");
		s.unsortedInsertValue(10, "first");
		s.unsortedInsertValue(20, "later");
		s.unsortedInsertValue(10, "second");
		// The unsorted inserts are sorted here, and equal keys keep insertion order: first before
		// second, late before later.
		s.sortValues();
		assertArrayEquals(new Object[] { "first", "second", "late", "later" }, s.GetObjects());
		// Takes offset 1 and length 2 of the sorted arrays, so the new set holds second and late.
		LongSortSet part = new LongSortSet(s.AccessValues(), 1, s.AccessObjects(), 1, 2);
		assertArrayEquals(new Object[] { "second", "late" }, part.GetObjects());
	}

	@Test
	public void addUpdateReplacesFirstEntryOfKey() {
		StringSortSet s = new StringSortSet();
		s.AddUpdate("k", "1");
		s.AddUpdate("k", "2");
		// The second AddUpdate on k leaves one entry holding the newer object.
		s.AddUpdate("a", "0");
		assertArrayEquals(new String[] { "a", "k" }, s.GetValues());
		assertArrayEquals(new Object[] { "2" }, s.FindAll("k"));
	}

	@Test
	public void localizedAndComparatorOrders() {
		Collator c = Collator.getInstance(Locale.US);
		// US collation puts a before A and both before b; objects move with their keys, so index 1
		// holds A with object "2".
		LocalizedStringSortSet l = new LocalizedStringSortSet(new String[] { "b", "A", "a" }, 0,
				new Object[] { "1", "2", "3" }, 0, 3, c);
		assertEquals("a", l.GetValue(0));
		assertEquals("A", l.GetValue(1));
		assertEquals("2", l.GetObject(1));

		ObjectComparator byLength = new ObjectComparator() {
			public int getRelationship(Object a, Object b) {
				// Orders by length only, so b and a compare equal and keep insertion order:
				// objects 1 and 2, then 0 for ccc.
				return a.toString().length() - b.toString().length();
			}
		};
		ObjectSortSet o = new ObjectSortSet(2, byLength);
		o.unsortedInsertValue("ccc", Integer.valueOf(0));
		o.unsortedInsertValue("b", Integer.valueOf(1));
		o.unsortedInsertValue("a", Integer.valueOf(2));
		o.sortValues();
		assertEquals(Integer.valueOf(1), o.GetObject(0));
		assertEquals(Integer.valueOf(2), o.GetObject(1));
		assertEquals(Integer.valueOf(0), o.GetObject(2));
	}
}
