/*
 * Tests that TicTable.readBuffer decodes a buffer laid out as group id, version, row count and
 * attribute count, followed by one record per attribute (attribute id, type tag, value), and that
 * a buffer too short for it throws instead of yielding an empty table.
 */
package com.syrerio.tic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Date;

import org.junit.Test;

/**
 * A TIC table as an agent sends it is read into rows of typed attributes.
 */
public class TicTableTest {

	@Test
	public void agentBufferIsReadIntoRows() {
		IntelByteBuffer b = new IntelByteBuffer(200);
		b.WriteULONG(17);  // group id
		b.WriteULONG(3);   // version
		b.WriteULONG(1);   // rows
		b.WriteULONG(3);   // attributes
		// The attributes use ids 1, 2 and 4, with no 3. The string value carries its length 5
		// before its bytes, and the date is a 64-bit millisecond count.
		b.WriteULONG(1); b.WriteUCHAR(tic_data_type_value.TIC_INT); b.WriteLONG(2400);
		b.WriteULONG(2); b.WriteUCHAR(tic_data_type_value.TIC_STRING); b.WriteLONG(5); b.WriteCHARArray("Intel".getBytes());
		b.WriteULONG(4); b.WriteUCHAR(tic_data_type_value.TIC_DATE); b.WriteLong64(86400000L);
		TicTable t = new TicTable();
		t.readBuffer(b.GetBuffer(), 0);
		assertEquals(17, t.getGroupId());
		assertEquals(3, t.getGroupVersion());
		assertEquals(1, t.getNumRows());
		TicTableRow row = t.getRow(0);
		assertEquals(2400, ((tic_data_type_value) row.getAttrib(1).getValue()).intValue());
		assertEquals("Intel", ((tic_data_type_value) row.getAttrib(2).getValue()).toString());
		assertEquals(new Date(86400000L), ((tic_data_type_value) row.getAttrib(4).getValue()).dateValue());
		// Id 3 was never written, so the row has no entry for it and getAttrib gives null rather
		// than an empty value.
		assertNull(row.getAttrib(3));
		// The header declared one row, so index 1 is past the end.
		assertNull(t.getRow(1));
		// tic_data_type_value can also be built from decimal text.
		assertEquals(1536, new tic_data_type_value("1536").intValue());
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void shortBufferIsRejected() {
		// The test needs the out-of-range read of the ten zero bytes to escape readBuffer, not to
		// be caught inside it.
		new TicTable().readBuffer(new byte[10], 0);
	}
}
