package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

/**
 * The operating system user the current work runs for. Switching the user of a running thread
 * needs native code, which this Java version does not have: {@link #setContext(String)} records
 * the user asked for and the work keeps the rights of the program's own user.
 */
public class TWGUserContext {

	private String context;

	protected TWGUserContext() {
	}

	public static TWGUserContext newInstance() {
		return new TWGUserContext();
	}

	/** asks for the rights of the given user for the current thread */
	public void setContext(String user) {
		context = user;
		if (TWGRas.isTraceENGINE)
			TWGRas.debug(4L, "TWGUserContext: " + user + " requested, running as "
					+ System.getProperty("user.name"));
	}

	/** returns to the program's own user */
	public void resetContext() {
		context = null;
	}
}
