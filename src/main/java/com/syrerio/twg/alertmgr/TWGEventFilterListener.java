package com.syrerio.twg.alertmgr;

/**
 * Clients of a filter engine implement this interface in order to
 * receive notification any time a filter is added, replaced or deleted.
 */
public interface TWGEventFilterListener {

	/**
	 * Receives a set of filters at once, for example the filters that
	 * already exist when the consumer connects.  The consumer should
	 * add them to its table.
	 */
	void addFilters(TWGEventFilter[] filters);
	/** 
	 * Receives a newly added filter.  The client should add the filter
	 * to its table, assuming it didn't previously exist.
	 */
	void addFilter(TWGEventFilter filter);
	/**
	 * Receives a modified filter.  The client should replace any filter
	 * in the table with the given key with this new filter.
	 */
	void replaceFilter(TWGEventFilter filter);
	/**
	 * Receives the key of a deleted filter.
	 */
	void deleteFilter(long key);
}
