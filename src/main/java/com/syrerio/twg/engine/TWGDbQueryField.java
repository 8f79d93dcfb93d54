/*
 * Pairs a table token name with a column token name to identify one query field. Both are set once
 * in the constructor, and no method changes them afterwards.
 */
package com.syrerio.twg.engine;

import java.io.Serializable;

/**
 * This class represents an Ejb Query Field
 */
public class TWGDbQueryField implements Serializable {

	private String tableTokenName;
	private String columnTokenName;
	
	static final long serialVersionUID = 2615895363609220501L;

	/**
	 * Either name may be null; toString then prints the word null in its place.
	 */
	public TWGDbQueryField(String tableTokenName, String columnTokenName) {
		this.tableTokenName = tableTokenName;
		this.columnTokenName = columnTokenName;
	}

	public String getTableTokenName() {
		return tableTokenName;
	}
	
	public String getColumnTokenName() {
		return columnTokenName;
	}

	/**
	 * Debug
	 */
	public String toString() {
		String out = null;
		out = " TWGDbQueryField Object: \n"+
		" \tTable Token Name:       " + tableTokenName + "\n"+
		" \tColumn Token Name:      " + columnTokenName + "\n";
		return out;
	}
}
