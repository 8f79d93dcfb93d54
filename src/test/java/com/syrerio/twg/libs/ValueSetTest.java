/*
 * Checks LongValueSet and StringValueSet. Inserts keep values ascending and return false for a
 * duplicate, and Find gives a value's index or -1. The static Union, Intersect and Difference
 * return new sets and leave their operands unchanged; the ...Set instance forms change the
 * receiver and return whether it changed. Bulk loading appends unsorted values and needs
 * sortValues before the set is read, and the static array helpers sort, compact and search a range
 * given as a start and an end.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The value sets: ascending order without duplicates, the return codes the callers test, the
 * set operations, and bulk loading.
 */
public class ValueSetTest {

	@Test
	public void insertKeepsOrderAndRefusesDuplicates() {
		LongValueSet s = new LongValueSet();
		assertTrue(s.InsertValue(30));
		assertTrue(s.InsertValue(-5));
		assertTrue(s.InsertValue(10));
		// The duplicate returns false and leaves the set as it was.
		assertFalse(s.InsertValue(10));
		assertArrayEquals(new long[] { -5, 10, 30 }, s.GetValues());
		// Find returns the position in sorted order: 10 sits at index 1, after -5.
		assertEquals(1, s.Find(10));
		assertEquals(-1, s.Find(11));
		assertTrue(s.RemoveValue(10));
		assertFalse(s.RemoveValue(10));
		assertEquals(2, s.Length());
		try {
			// An index equal to Length throws ArrayIndexOutOfBoundsException.
			s.GetValue(2);
			fail("read past the end");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void setOperationsReportChanges() {
		// The constructor sorts and drops duplicates: {3,1,2,2} holds {1,2,3}.
		LongValueSet a = new LongValueSet(new long[] { 3, 1, 2, 2 });
		LongValueSet b = new LongValueSet(new long[] { 2, 4 });
		assertEquals("{1,2,3,4}", LongValueSet.Union(a, b).toString());
		assertEquals("{2}", LongValueSet.Intersect(a, b).toString());
		assertEquals("{1,3}", LongValueSet.Difference(a, b).toString());
		// The three static operations left a unchanged.
		assertEquals("{1,2,3}", a.toString());

		assertTrue(a.InsertSet(b));
		// Inserting b again adds nothing, so the call returns false.
		assertFalse(a.InsertSet(b));
		assertTrue(a.DifferenceSet(b));
		assertFalse(a.DifferenceSet(b));
		// a is now {1,3}; intersecting it with {3} drops 1, so it changed and the call returns
		// true.
		assertTrue(a.IntersectSet(new LongValueSet(new long[] { 3 })));
		assertArrayEquals(new long[] { 3 }, a.GetValues());
		// contains is a subset test, and the order of the argument's values does not matter.
		assertTrue(new LongValueSet(new long[] { 1, 3, 5 }).contains(new LongValueSet(new long[] { 5, 1 })));
		assertFalse(new LongValueSet(new long[] { 1, 3 }).contains(new LongValueSet(new long[] { 2 })));
	}

	@Test
	public void bulkLoadIsSortedOnRequest() {
		StringValueSet s = new StringValueSet();
		s.unsortedInsertValue("b");
		s.unsortedInsertValue("a");
		// Unsorted inserts keep duplicates; sortValues drops the second "b".
		s.unsortedInsertValue("b");
		s.sortValues();
		assertArrayEquals(new String[] { "a", "b" }, s.GetValues());

		long[] keys = { 9, 4, 9, 1 };
		LongValueSet.Sort(keys, 0, keys.length);
		// The range is compacted in place after sorting: {1,4,9,9} leaves {1,4,9} in front and
		// returns 3.
		int n = LongValueSet.DropDuplicates(keys, 0, keys.length);
		assertEquals(3, n);
		assertTrue(LongValueSet.TestIfSorted(keys, 0, n));
		assertEquals(2, LongValueSet.Find(9, keys, 0, n));
	}

	@Test
	public void stringArraysUnionAndDifference() {
		String[] a = { "root", "joe", "ann" };
		String[] b = { "joe", "zed" };
		// The union keeps the first array's order and appends only those values of b not in a,
		// without sorting.
		assertArrayEquals(new String[] { "root", "joe", "ann", "zed" },
				StringValueSet.UnionArrays(a, a.length, b, b.length));
		// The difference keeps a's order and drops the values found in b.
		assertArrayEquals(new String[] { "root", "ann" },
				StringValueSet.DifferenceOfArrays(a, a.length, b, b.length));
	}
}
