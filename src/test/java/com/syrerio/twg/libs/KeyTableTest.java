package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Enumeration;

import org.junit.Test;

/**
 * Key tables, the reference-counted table, the string list and the path tree.
 */
public class KeyTableTest {

	@Test
	public void longKeyTableReplacesAndListsInKeyOrder() {
		LongKeyTable t = new LongKeyTable();
		t.InsertObject(9, "nine");
		t.InsertObject(2, "two");
		t.InsertObject(9, "NINE");
		assertEquals(2, t.Count());
		assertEquals("NINE", t.FindObject(9));
		assertArrayEquals(new long[] { 2, 9 }, t.GetAllKeys());
		assertArrayEquals(new Object[] { "two", "NINE" }, t.GetAllObjects());
		Enumeration e = t.GetObjects();
		t.RemoveObject(2);
		assertEquals("two", e.nextElement());
		assertNull(t.RemoveObject(2));
		assertEquals("NINE", t.RemoveObject(9));
		assertEquals(0, t.Count());
	}

	@Test
	public void rcHashtableCountsReferences() throws Exception {
		RcHashtable t = new RcHashtable();
		assertNull(t.rcPut("oid"));
		assertEquals("stat", t.rcPut("oid", "stat"));
		assertEquals("stat", t.rcPut("oid"));
		assertEquals(2, t.getCount("oid"));
		assertEquals("stat", t.get("oid"));
		assertEquals("stat", ((RcObject) t.elements().nextElement()).getValue());
		t.rcRemove("oid");
		assertTrue(t.containsKey("oid"));
		t.rcRemove("oid");
		assertFalse(t.containsKey("oid"));
		assertEquals(0, t.getCount("oid"));
		assertNull(t.rcRemove("oid"));
		try {
			t.rcPut("oid", "stat");
			fail("value stored under a key without references");
		} catch (NoSuchKeyException expected) {
		}
	}

	@Test
	public void stringListHoldsEachStringOnce() {
		StringList l = new StringList();
		l.InsertString("b");
		l.InsertString("a");
		l.InsertString("b");
		Enumeration e = l.GetStrings();
		assertEquals("b", e.nextElement());
		assertEquals("a", e.nextElement());
		assertFalse(e.hasMoreElements());
		assertEquals("a", l.RemoveString("a"));
		assertNull(l.RemoveString("a"));
		assertFalse(l.ContainsString("a"));
	}

	@Test
	public void treeStoresValuesByPath() {
		TWGTree t = new TWGTree();
		assertTrue(t.isEmpty());
		t.addElement(new String[] { "Director", "Test" }, "leaf");
		t.addElement(new String[] { "Director" }, "family");
		t.addElement(new String[] { "Director", "Test" }, "leaf2");
		assertEquals("family", t.getValue(new String[] { "Director" }));
		assertEquals("leaf2", t.getValue(new String[] { "Director", "Test" }));
		assertNull(t.getValue(new String[] { "Director", "Other" }));
		assertFalse(t.isEmpty());
	}
}
