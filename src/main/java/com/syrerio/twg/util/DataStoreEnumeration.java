package com.syrerio.twg.util;

/**
 * Receives the records of a {@link DataStore}, one call per record in ascending key order,
 * from {@link DataStore#enumerate(DataStoreEnumeration)}.
 */
public interface DataStoreEnumeration
{
	/**
	 * Called with one record.
	 *
	 * @param key the key of the record
	 * @param data the record's bytes
	 * @param length the number of bytes of the record in <var>data</var>
	 */
	public void element(long key, byte[] data, int length);
}
