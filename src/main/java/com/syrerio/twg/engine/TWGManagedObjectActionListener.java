package com.syrerio.twg.engine;

/**
 * TWGManagedObjectActionListener provides a mechanism for setting the result of an action request.
 */
public interface TWGManagedObjectActionListener {
	public final static int RESULT_OK = 0;
	public final static int RESULT_UNSUPPORTED = 1;
	public final static int RESULT_NOT_AVAIL = 2;
	public final static int RESULT_NOT_ACCESSABLE = 3;
	public final static int RESULT_NOT_AUTHORIZED = 4;
	public final static int RESULT_FAILED = 5;
	public final static int RESULT_ENCRYPT_FAILED = 6;
	
	public abstract void actionResultNofication(TWGManagedObject moid, Object action, int result);
}
