package com.syrerio.twg.libs;

/**
 * Implemented by work items that can describe themselves in a dump of the running threads.
 */
public interface ServicePrint {

	/**
	 * Adds lines describing this item, as processed by the given thread, to the list.
	 */
	public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception;
}
