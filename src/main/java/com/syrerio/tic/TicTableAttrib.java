package com.syrerio.tic;

/**
 * One attribute (column) of a TIC table row: its attribute number and its value.
 */
public class TicTableAttrib {

	private long id;
	private tic_data_type_value value;

	public TicTableAttrib(long id, tic_data_type_value value) {
		this.id = id;
		this.value = value;
	}

	public long getId() {
		return id;
	}

	public Object getValue() {
		return value;
	}
}
