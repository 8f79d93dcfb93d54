package com.syrerio.twg.libs;

/**
 * A readers/writer lock: any number of readers share access, a writer has it alone. Access is
 * not tied to a thread, so it may be released by another thread than the one that requested it
 * (a connection taken by one thread and given back by another). Readers are let in whenever no
 * writer holds access.
 */
public class ReadWriteMux
{
	private int readers = 0;
	private boolean writer = false;

	public ReadWriteMux()
	{
	}

	/** Waits until no writer holds access, then takes shared access. */
	public synchronized void requestReadAccess() throws InterruptedException
	{
		while (writer)
			wait();
		readers++;
	}

	/** Gives back shared access. */
	public synchronized void releaseReadAccess()
	{
		if (readers > 0)
			readers--;
		if (readers == 0)
			notifyAll();
	}

	/** Waits until nobody holds access, then takes it alone. */
	public synchronized void requestWriteAccess() throws InterruptedException
	{
		while (writer || readers > 0)
			wait();
		writer = true;
	}

	/** Gives back sole access. */
	public synchronized void releaseWriteAccess()
	{
		writer = false;
		notifyAll();
	}
}
