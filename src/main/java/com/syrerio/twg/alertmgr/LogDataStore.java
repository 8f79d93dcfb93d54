package com.syrerio.twg.alertmgr;

import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreException;

/**
 * The data store of the event log and the action log: a DataStore whose first keys (1 to the
 * number of reserved slots) hold the log's own settings, and whose other records are log entries
 * under increasing keys. When there are more entries than the maximum count, the oldest (lowest
 * keys) are removed, so the log keeps the newest ones.
 */
public class LogDataStore extends DataStore
{
	private final int entrySize;
	private final int reservedSlots;
	private int maxCount;

	/**
	 * Opens the log.
	 *
	 * @param fileName      path of the file
	 * @param signature     number that tells the owner's files apart
	 * @param create        create the file when it doesn't exist
	 * @param readOnly      open the file for reading only
	 * @param entrySize     the size an entry is padded to (shorter entries are filled with 0)
	 * @param reservedSlots the number of keys (from 1) kept for the log's settings
	 * @param maxCount      the most entries kept
	 */
	public LogDataStore(String fileName, int signature, boolean create, boolean readOnly,
						int entrySize, int reservedSlots, int maxCount) throws DataStoreException
	{
		super(fileName, signature, create, readOnly);
		this.entrySize = entrySize;
		this.reservedSlots = reservedSlots;
		this.maxCount = maxCount;
	}

	/**
	 * Hands out the key of a new entry, written later with addUpdate; 0 when the log can't.
	 */
	public synchronized long nextKey()
	{
		try
		{
			long key = super.nextKey();
			while (key <= reservedSlots)
				key = super.nextKey();
			return key;
		}
		catch (DataStoreException e)
		{
			return 0;
		}
	}

	private byte[] pad(byte[] data, int length)
	{
		if (length >= entrySize)
			return data;
		byte[] padded = new byte[entrySize];
		System.arraycopy(data, 0, padded, 0, Math.min(length, data.length));
		return padded;
	}

	/**
	 * Adds an entry and removes the oldest ones past the maximum count.
	 */
	public synchronized long add(byte[] data, int length) throws DataStoreException
	{
		byte[] d = pad(data, length);
		long key = nextKey();
		super.addUpdate(key, d, (d != data) ? d.length : length);
		trim();
		return key;
	}

	/**
	 * Adds the entries and removes the oldest ones past the maximum count.
	 *
	 * @return the keys of the entries
	 */
	public synchronized long[] addMultiple(int count, byte[][] data, int[] lengths) throws DataStoreException
	{
		long[] keys = new long[count];
		for (int i = 0; i < count; i++)
			keys[i] = nextKey();
		super.addUpdateMultiple(count, keys, data, lengths);
		trim();
		return keys;
	}

	/**
	 * Writes the entries: the first <var>numNew</var> are new, the others replace entries that
	 * were written before (an entry removed meanwhile as one of the oldest stays removed). Then the
	 * oldest past the maximum count are removed.
	 */
	public synchronized void addUpdateMultiple(int numNew, int count, long[] keys, byte[][] data, int[] lengths)
		throws DataStoreException
	{
		int n = 0;
		long[] k = new long[count];
		byte[][] d = new byte[count][];
		int[] l = new int[count];
		for (int i = 0; i < count; i++)
		{
			if (i < numNew || exists(keys[i]))
			{
				k[n] = keys[i];
				d[n] = data[i];
				l[n] = lengths[i];
				n++;
			}
		}
		super.addUpdateMultiple(n, k, d, l);
		trim();
	}

	/**
	 * The number of entries (the reserved slots not counted).
	 */
	public synchronized int numRecords()
	{
		long[] keys = getKeySet().GetValues();
		int n = 0;
		for (int i = 0; i < keys.length; i++)
			if (keys[i] > reservedSlots)
				n++;
		return n;
	}

	/**
	 * Changes the most entries kept, removing the oldest past the new count.
	 */
	public synchronized void setMaxCount(int maxCount) throws DataStoreException
	{
		this.maxCount = maxCount;
		trim();
	}

	private void trim() throws DataStoreException
	{
		int excess = numRecords() - maxCount;
		if (excess <= 0)
			return;
		long[] keys = getKeySet().GetValues();
		long[] old = new long[excess];
		int n = 0;
		for (int i = 0; i < keys.length && n < excess; i++)
			if (keys[i] > reservedSlots)
				old[n++] = keys[i];
		remove(old);
	}
}
