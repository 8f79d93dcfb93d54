package com.syrerio.tic;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

/**
 * A TIC table as an inventory agent reports it: a group (table) id and version and a list of rows.
 * <p>Buffer layout read by readBuffer, all in Intel byte order: group id (32 bits), group version
 * (32 bits), row count (32 bits); then per row the attribute count (32 bits) and per attribute its
 * number (32 bits) and its value as {@link tic_data_type_value} reads it.</p>
 */
public class TicTable {

	private long groupId;
	private long groupVersion;
	private Vector rows = new Vector();

	public TicTable() {
	}

	public TicTable(long groupId, long groupVersion) {
		this.groupId = groupId;
		this.groupVersion = groupVersion;
	}

	/**
	 * Reads the table from b at off, replacing the rows held so far.
	 * @return the offset after the table
	 * @throws ArrayIndexOutOfBoundsException when the buffer is too short or holds an unknown value type
	 */
	public int readBuffer(byte[] b, int off) {
		groupId = IntelByteBuffer.ReadULONG(b, off);
		groupVersion = IntelByteBuffer.ReadULONG(b, off + 4);
		long numRows = IntelByteBuffer.ReadULONG(b, off + 8);
		off += 12;
		Vector newRows = new Vector();
		int[] end = new int[1];
		for (long r = 0; r < numRows; r++) {
			TicTableRow row = new TicTableRow();
			long numAttribs = IntelByteBuffer.ReadULONG(b, off);
			off += 4;
			for (long a = 0; a < numAttribs; a++) {
				long id = IntelByteBuffer.ReadULONG(b, off);
				tic_data_type_value v = tic_data_type_value.read(b, off + 4, end);
				off = end[0];
				row.addAttrib(new TicTableAttrib(id, v));
			}
			newRows.addElement(row);
		}
		rows = newRows;
		return off;
	}

	public long getGroupId() {
		return groupId;
	}

	public long getGroupVersion() {
		return groupVersion;
	}

	public void addRow(TicTableRow row) {
		rows.addElement(row);
	}

	public int getNumRows() {
		return rows.size();
	}

	/**
	 * The row at index i (from 0), or null when there is none.
	 */
	public TicTableRow getRow(int i) {
		if (i < 0 || i >= rows.size())
			return null;
		return (TicTableRow) rows.elementAt(i);
	}
}
