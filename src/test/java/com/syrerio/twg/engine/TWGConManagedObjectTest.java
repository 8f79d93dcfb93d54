package com.syrerio.twg.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 * The console's shadow of a managed object read from a record that stands inside a larger
 * buffer, as the server's updates bring them: its offsets count from the record's start, so the
 * system gets its own name and tasks (those a dropped task is checked against).
 */
public class TWGConManagedObjectTest {

	@Test
	public void recordInsideABufferGivesTheObjectsNameAndTasks() throws Exception {
		// as TWGManagedObject.GetShadowRecord writes it: a 36-byte header, the name, the task IDs
		int nlen = IntelByteBuffer.GetCompUnicodeLength("agent2");
		int off = 20;
		byte[] buf = new byte[off + 36 + nlen + 8];
		IntelByteBuffer.WriteLONG(buf, 36, off);
		IntelByteBuffer.WriteLONG(buf, 36, off + 4);
		IntelByteBuffer.WriteLONG(buf, 36 + nlen, off + 8);
		IntelByteBuffer.WriteLONG(buf, 2, off + 12);
		IntelByteBuffer.WriteLONG(buf, 0xf8b, off + 24);
		IntelByteBuffer.WriteCompUnicode(buf, "agent2", off + 36);
		IntelByteBuffer.WriteLONG(buf, 95, off + 36 + nlen);
		IntelByteBuffer.WriteLONG(buf, 84, off + 40 + nlen);
		TWGConManagedObject mo = new TWGConManagedObject(0x7ff1000L);
		try {
			mo.UpdateUsingShadowRecord(buf, off, buf.length - off);
			assertEquals("agent2", mo.getName());
			assertArrayEquals(new int[] { 84, 95 }, mo.getTaskSet().GetValues());
		} finally {
			// the console's objects of this JVM are shared with the console tests
			mo.Delete();
		}
	}

	@Test
	public void objectWithoutAFactoryAddsNoFactory() throws Exception {
		// an object of a class that no factory the console knows has registered
		TWGConManagedObject mo = new TWGConManagedObject(0x7ff1001L);
		try {
			LongValueSet set = new LongValueSet();
			set.InsertValue(mo.ObjectID());
			assertEquals(0, TWGConManagedObject.getMOFSet(set).length);
		} finally {
			mo.Delete();
		}
	}
}
