package com.syrerio.twg.libs;

/**
 * Receives the records of a {@link BagFile} as {@link BagFile#TraverseRecords} visits them.
 */
public interface BagFileTraverseListener {

	/**
	 * Called once for each record, in ascending tag order.
	 *
	 * @param parm the object given to TraverseRecords
	 * @param tag the record's tag
	 * @param rec the record's bytes
	 * @param rec_len the record's length
	 */
	void BagFileRecordFound(Object parm, long tag, byte[] rec, int rec_len);
}
