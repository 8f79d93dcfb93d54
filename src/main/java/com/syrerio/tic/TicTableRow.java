package com.syrerio.tic;

import java.util.Vector;

/**
 * One row of a TIC table: its attributes, found by attribute number.
 */
public class TicTableRow {

	private Vector attribs = new Vector();

	public void addAttrib(TicTableAttrib attrib) {
		attribs.addElement(attrib);
	}

	/**
	 * The attribute with the given attribute number, or null when the row does not hold it.
	 */
	public TicTableAttrib getAttrib(int id) {
		for (int i = 0; i < attribs.size(); i++) {
			TicTableAttrib a = (TicTableAttrib) attribs.elementAt(i);
			if (a.getId() == id)
				return a;
		}
		return null;
	}

	public int getNumAttribs() {
		return attribs.size();
	}
}
