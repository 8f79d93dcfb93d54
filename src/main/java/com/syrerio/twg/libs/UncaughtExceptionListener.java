package com.syrerio.twg.libs;

/**
 * Told about an exception that ended a thread of a ProtectedThreadGroup.
 */
public interface UncaughtExceptionListener
{
	/**
	 * @param thrd  the thread that ended
	 * @param excp  the exception that it did not catch
	 */
	public void uncaughtException(Thread thrd, Throwable excp);
}
