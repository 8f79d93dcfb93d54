package com.syrerio.twg.libs;

/**
 * A thread group that hands the exceptions its threads do not catch to a listener (the agent,
 * a task activator, an inventory collector...), so that a failing extension or task thread is
 * reported and cleaned up by its owner instead of only being printed. A ThreadDeath (a thread
 * stopped on purpose) is not reported. Without a listener the default handling applies.
 */
public class ProtectedThreadGroup extends ThreadGroup
{
	private UncaughtExceptionListener listener;

	public ProtectedThreadGroup(String name)
	{
		super(name);
	}

	public ProtectedThreadGroup(ThreadGroup parent, String name)
	{
		super(parent, name);
	}

	/** Sets the listener told about uncaught exceptions of the group's threads. */
	public synchronized void SetUncaughtExceptionListener(UncaughtExceptionListener listener)
	{
		this.listener = listener;
	}

	public void uncaughtException(Thread t, Throwable e)
	{
		UncaughtExceptionListener l;
		synchronized (this) {
			l = listener;
		}
		if (e instanceof ThreadDeath)
			return;
		if (l != null)
			l.uncaughtException(t, e);
		else
			super.uncaughtException(t, e);
	}
}
