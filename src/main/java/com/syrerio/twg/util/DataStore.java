package com.syrerio.twg.util;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * A file of records, each a byte array under a <code>long</code> key, kept across restarts of
 * the program.
 * <p>
 * The file starts with a header (a magic number, the format version, the signature the owner
 * gives, and the store's identifier, drawn when the file is created). Then follow the changes in
 * the order they were made: a record written under a key (replacing an earlier one), a key
 * removed, the next free key. Opening a store reads the changes back into an index of the
 * records in force; a change cut short at the end of the file (the program stopped while writing
 * it) is dropped. When the replaced and removed records take more room than the records in
 * force, closing the store writes the file again with only those.
 * <p>
 * New records from {@link #add(byte[], int)} get the key after the highest used so far
 * (starting at 1), also after a restart, so a removed key is not handed out again.
 */
public class DataStore
{
	private static final int MAGIC = 0x54574744;
	private static final int FORMAT_VERSION = 1;
	private static final int HEADER_SIZE = 16;

	private static final byte OP_PUT = 1;
	private static final byte OP_REMOVE = 2;
	private static final byte OP_NEXTKEY = 3;

	/** op byte, key and length in front of each change. */
	private static final int CHANGE_HEADER_SIZE = 13;

	/** Waste under which the file is not written again on close. */
	private static final long COMPACT_THRESHOLD = 64 * 1024;

	private final String fileName;
	private final int signature;
	private final boolean create;
	private final boolean readOnly;

	private RandomAccessFile file = null;
	private boolean isNew = false;
	private int identifier = 0;

	/** Key to {offset of the data, length} of the records in force. */
	private TreeMap index = new TreeMap();
	private long nextFreeKey = 1;
	private long liveBytes = 0;
	private long deadBytes = 0;

	/** End of the file, pending changes included. */
	private long end = 0;
	private boolean writeFlush = true;
	private ByteArrayOutputStream pending = new ByteArrayOutputStream();

	/**
	 * Opens the store in the file.
	 *
	 * @param fileName path of the file
	 * @param signature number that tells the owner's files apart; a file with another one is refused
	 * @param create create the file when it doesn't exist
	 * @param readOnly open the file for reading only; changes are refused
	 * @exception DataStoreException the file has another signature or isn't a store
	 * @exception DataStoreIOException the file can't be opened, created or read
	 */
	public DataStore(String fileName, int signature, boolean create, boolean readOnly)
		throws DataStoreException
	{
		this.fileName = fileName;
		this.signature = signature;
		this.create = create;
		this.readOnly = readOnly;
		open();
	}

	/**
	 * Opens the store again after {@link #close()}; nothing happens if it is open.
	 */
	public synchronized void open() throws DataStoreException
	{
		if (file != null)
			return;

		File f = new File(fileName);
		boolean exists = f.exists();
		if (!exists && (!create || readOnly))
			throw new DataStoreIOException("DataStore file not found: " + fileName, null);

		index = new TreeMap();
		nextFreeKey = 1;
		liveBytes = 0;
		deadBytes = 0;
		pending.reset();
		try
		{
			if (!exists)
			{
				File dir = f.getAbsoluteFile().getParentFile();
				if (dir != null)
					dir.mkdirs();
			}
			file = new RandomAccessFile(f, readOnly ? "r" : "rw");
			if (file.length() < HEADER_SIZE && !readOnly)
			{
				// new (or never finished) file
				identifier = new Random().nextInt() & 0x7fffffff;
				file.setLength(0);
				file.writeInt(MAGIC);
				file.writeInt(FORMAT_VERSION);
				file.writeInt(signature);
				file.writeInt(identifier);
				end = HEADER_SIZE;
				isNew = true;
			}
			else
			{
				readHeader();
				replay();
				isNew = false;
			}
		}
		catch (IOException e)
		{
			closeQuietly();
			throw new DataStoreIOException("DataStore open failed: " + fileName, e);
		}
		catch (DataStoreException e)
		{
			closeQuietly();
			throw e;
		}
		if (TWGRas.isDebugEnabledH(4L))
			TWGRas.debugH(4L, "DataStore.open: " + this + (isNew ? " created" : " opened"));
	}

	private void readHeader() throws IOException, DataStoreException
	{
		if (file.length() < HEADER_SIZE)
			throw new DataStoreException("Not a DataStore file: " + fileName);
		file.seek(0);
		if (file.readInt() != MAGIC || file.readInt() != FORMAT_VERSION)
			throw new DataStoreException("Not a DataStore file: " + fileName);
		int sig = file.readInt();
		if (sig != signature)
			throw new DataStoreException("DataStore signature " + sig + " of " + fileName
				+ " is not " + signature);
		identifier = file.readInt();
	}

	/**
	 * Reads the changes into the index. A change cut short at the end is dropped (and cut off the
	 * file when it is writable).
	 */
	private void replay() throws IOException
	{
		long length = file.length();
		long pos = HEADER_SIZE;
		file.seek(pos);
		while (pos + CHANGE_HEADER_SIZE <= length)
		{
			byte op = file.readByte();
			long key = file.readLong();
			int len = file.readInt();
			long dataPos = pos + CHANGE_HEADER_SIZE;
			if (op == OP_PUT)
			{
				if (len < 0 || dataPos + len > length)
					break;
				putIndex(key, dataPos, len);
				file.seek(dataPos + len);
				pos = dataPos + len;
			}
			else if (op == OP_REMOVE)
			{
				removeIndex(key);
				deadBytes += CHANGE_HEADER_SIZE;
				pos = dataPos;
			}
			else if (op == OP_NEXTKEY)
			{
				if (key > nextFreeKey)
					nextFreeKey = key;
				deadBytes += CHANGE_HEADER_SIZE;
				pos = dataPos;
			}
			else
				break;
		}
		if (pos < length && !readOnly)
		{
			TWGRas.error(4L, "DataStore.open: " + fileName + ": " + (length - pos)
				+ " bytes of an unfinished change dropped");
			file.setLength(pos);
		}
		end = pos;
	}

	private void putIndex(long key, long dataPos, int len)
	{
		long[] old = (long[]) index.put(Long.valueOf(key), new long[] {dataPos, len});
		if (old != null)
		{
			liveBytes -= old[1] + CHANGE_HEADER_SIZE;
			deadBytes += old[1] + CHANGE_HEADER_SIZE;
		}
		liveBytes += len + CHANGE_HEADER_SIZE;
		if (key >= nextFreeKey)
			nextFreeKey = key + 1;
	}

	private boolean removeIndex(long key)
	{
		long[] old = (long[]) index.remove(Long.valueOf(key));
		if (key >= nextFreeKey)
			nextFreeKey = key + 1;
		if (old == null)
			return false;
		liveBytes -= old[1] + CHANGE_HEADER_SIZE;
		deadBytes += old[1] + CHANGE_HEADER_SIZE;
		return true;
	}

	private void checkOpen() throws DataStoreException
	{
		if (file == null)
			throw new DataStoreException("DataStore is closed: " + fileName);
	}

	private void checkWritable() throws DataStoreException
	{
		checkOpen();
		if (readOnly)
			throw new DataStoreException("DataStore is read-only: " + fileName);
	}

	/**
	 * Appends one change, to the file at once or, without write flush, to the pending changes.
	 */
	private void writeChange(byte op, long key, byte[] data, int len) throws DataStoreException
	{
		try
		{
			ByteArrayOutputStream buf = new ByteArrayOutputStream(CHANGE_HEADER_SIZE + len);
			DataOutputStream out = new DataOutputStream(buf);
			out.writeByte(op);
			out.writeLong(key);
			out.writeInt(len);
			if (len > 0)
				out.write(data, 0, len);
			out.flush();
			buf.writeTo(pending);
			end += buf.size();
			if (writeFlush)
				flushPending();
		}
		catch (IOException e)
		{
			throw new DataStoreIOException("DataStore write failed: " + fileName, e);
		}
	}

	private void flushPending() throws IOException
	{
		if (pending.size() > 0)
		{
			file.seek(file.length());
			file.write(pending.toByteArray());
			pending.reset();
		}
	}

	private void put(long key, byte[] data, int len) throws DataStoreException
	{
		if (len < 0 || (len > 0 && (data == null || len > data.length)))
			throw new DataStoreException("DataStore: bad record length " + len);
		long dataPos = end + CHANGE_HEADER_SIZE;
		writeChange(OP_PUT, key, data, len);
		putIndex(key, dataPos, len);
	}

	/**
	 * Adds a record under a new key.
	 *
	 * @return the key of the record
	 */
	public synchronized long add(byte[] data, int length) throws DataStoreException
	{
		checkWritable();
		long key = nextFreeKey;
		put(key, data, length);
		return key;
	}

	/**
	 * Replaces the record of the key.
	 *
	 * @exception DataStoreException there is no record with the key
	 */
	public synchronized void update(long key, byte[] data, int length) throws DataStoreException
	{
		checkWritable();
		if (!index.containsKey(Long.valueOf(key)))
			throw new DataStoreException("DataStore " + fileName + ": no record with key " + key);
		put(key, data, length);
	}

	/**
	 * Writes the record of the key, adding it or replacing the one there.
	 */
	public synchronized void addUpdate(long key, byte[] data, int length) throws DataStoreException
	{
		checkWritable();
		put(key, data, length);
	}

	/**
	 * Writes the first <var>count</var> records, as {@link #addUpdate(long, byte[], int)} does.
	 */
	public synchronized void addUpdateMultiple(int count, long[] keys, byte[][] data, int[] lengths)
		throws DataStoreException
	{
		checkWritable();
		boolean flush = writeFlush;
		writeFlush = false;
		try
		{
			for (int i = 0; i < count; i++)
				put(keys[i], data[i], lengths[i]);
		}
		finally
		{
			writeFlush = flush;
		}
		if (writeFlush)
			flush();
	}

	/**
	 * Hands out a key that no record has and that {@link #add(byte[], int)} won't hand out; the
	 * caller writes its record later with {@link #addUpdate(long, byte[], int)}.
	 */
	public synchronized long nextKey() throws DataStoreException
	{
		checkOpen();
		return nextFreeKey++;
	}

	/**
	 * Returns the highest key of a record, 0 when there is none.
	 */
	public synchronized long highestKey() throws DataStoreException
	{
		checkOpen();
		return index.isEmpty() ? 0L : ((Long) index.lastKey()).longValue();
	}

	/**
	 * Removes the record of the key; a key without a record is passed over.
	 */
	public synchronized void remove(long key) throws DataStoreException
	{
		checkWritable();
		if (removeIndex(key))
			writeChange(OP_REMOVE, key, null, 0);
	}

	/**
	 * Removes the records of the keys; keys without a record are passed over.
	 */
	public synchronized void remove(long[] keys) throws DataStoreException
	{
		checkWritable();
		boolean flush = writeFlush;
		writeFlush = false;
		try
		{
			for (int i = 0; i < keys.length; i++)
				remove(keys[i]);
		}
		finally
		{
			writeFlush = flush;
		}
		if (writeFlush)
			flush();
	}

	/**
	 * Tells if there is a record with the key.
	 */
	public synchronized boolean exists(long key) throws DataStoreException
	{
		checkOpen();
		return index.containsKey(Long.valueOf(key));
	}

	/**
	 * Returns the length of the record of the key.
	 *
	 * @exception DataStoreException there is no record with the key
	 */
	public synchronized int length(long key) throws DataStoreException
	{
		checkOpen();
		return (int) entry(key)[1];
	}

	private long[] entry(long key) throws DataStoreException
	{
		long[] e = (long[]) index.get(Long.valueOf(key));
		if (e == null)
			throw new DataStoreException("DataStore " + fileName + ": no record with key " + key);
		return e;
	}

	private byte[] readData(long[] e) throws DataStoreException
	{
		byte[] data = new byte[(int) e[1]];
		try
		{
			flushPending();
			file.seek(e[0]);
			file.readFully(data);
		}
		catch (EOFException x)
		{
			throw new DataStoreIOException("DataStore file cut short: " + fileName, x);
		}
		catch (IOException x)
		{
			throw new DataStoreIOException("DataStore read failed: " + fileName, x);
		}
		return data;
	}

	/**
	 * Reads the record of the key into the buffer, at most <var>length</var> bytes.
	 *
	 * @return the number of bytes read
	 * @exception DataStoreException there is no record with the key
	 */
	public synchronized int read(long key, byte[] buffer, int length) throws DataStoreException
	{
		checkOpen();
		byte[] data = readData(entry(key));
		int n = Math.min(length, data.length);
		System.arraycopy(data, 0, buffer, 0, n);
		return n;
	}

	/**
	 * Reads the records of the keys.
	 *
	 * @exception DataStoreException a key has no record
	 */
	public synchronized byte[][] read(long[] keys) throws DataStoreException
	{
		checkOpen();
		byte[][] result = new byte[keys.length][];
		for (int i = 0; i < keys.length; i++)
			result[i] = readData(entry(keys[i]));
		return result;
	}

	/**
	 * Hands each record to the enumeration, in ascending key order. The enumeration may change
	 * the store; it sees the records there when the enumeration started.
	 */
	public synchronized void enumerate(DataStoreEnumeration enumeration) throws DataStoreException
	{
		checkOpen();
		Object[] entries = new TreeMap(index).entrySet().toArray();
		for (int i = 0; i < entries.length; i++)
		{
			Map.Entry e = (Map.Entry) entries[i];
			byte[] data = readData((long[]) e.getValue());
			enumeration.element(((Long) e.getKey()).longValue(), data, data.length);
		}
	}

	/**
	 * Returns the keys of the records; a store that is not open has none.
	 */
	public synchronized LongValueSet getKeySet()
	{
		if (file == null)
			return new LongValueSet(0);
		long[] keys = new long[index.size()];
		int i = 0;
		for (Iterator it = index.keySet().iterator(); it.hasNext(); )
			keys[i++] = ((Long) it.next()).longValue();
		return new LongValueSet(keys);
	}

	/**
	 * Tells if the file was created by this store's opening.
	 */
	public synchronized boolean isNew()
	{
		return isNew;
	}

	/**
	 * Returns the identifier drawn when the file was created; it stays the same over reopenings.
	 */
	public synchronized int getIdentifier()
	{
		return identifier;
	}

	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Sets whether each change is written to the file at once (the default), or kept until
	 * a read, {@link #flush()} or {@link #close()}.
	 */
	public synchronized void setWriteFlush(boolean flush) throws DataStoreException
	{
		writeFlush = flush;
		if (flush)
			flush();
	}

	/**
	 * Writes the pending changes to the file.
	 */
	public synchronized void flush() throws DataStoreException
	{
		if (file == null)
			return;
		try
		{
			flushPending();
		}
		catch (IOException e)
		{
			throw new DataStoreIOException("DataStore write failed: " + fileName, e);
		}
	}

	/**
	 * Writes the pending changes and closes the file; the file is written again with only the
	 * records in force when replaced and removed ones take more room. {@link #open()} opens the
	 * store again.
	 */
	public synchronized void close() throws DataStoreException
	{
		if (file == null)
			return;
		try
		{
			flushPending();
			if (!readOnly && deadBytes > COMPACT_THRESHOLD && deadBytes > liveBytes)
				compact();
			file.close();
		}
		catch (IOException e)
		{
			closeQuietly();
			throw new DataStoreIOException("DataStore close failed: " + fileName, e);
		}
		file = null;
	}

	/**
	 * Writes the records in force to a new file that then takes the place of the old one.
	 */
	private void compact() throws IOException
	{
		File f = new File(fileName);
		File tmp = new File(fileName + ".tmp");
		RandomAccessFile out = new RandomAccessFile(tmp, "rw");
		try
		{
			out.setLength(0);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(buf);
			data.writeInt(MAGIC);
			data.writeInt(FORMAT_VERSION);
			data.writeInt(signature);
			data.writeInt(identifier);
			data.writeByte(OP_NEXTKEY);
			data.writeLong(nextFreeKey);
			data.writeInt(0);
			for (Iterator it = index.entrySet().iterator(); it.hasNext(); )
			{
				Map.Entry e = (Map.Entry) it.next();
				long[] pos = (long[]) e.getValue();
				byte[] record = new byte[(int) pos[1]];
				file.seek(pos[0]);
				file.readFully(record);
				data.writeByte(OP_PUT);
				data.writeLong(((Long) e.getKey()).longValue());
				data.writeInt(record.length);
				data.write(record);
				if (buf.size() > 1024 * 1024)
				{
					data.flush();
					out.write(buf.toByteArray());
					buf.reset();
				}
			}
			data.flush();
			out.write(buf.toByteArray());
		}
		finally
		{
			out.close();
		}
		file.close();
		Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Closes the store and deletes its file.
	 */
	public synchronized void delete() throws DataStoreException
	{
		closeQuietly();
		File f = new File(fileName);
		if (f.exists() && !f.delete())
			throw new DataStoreIOException("DataStore file not deleted: " + fileName, null);
	}

	private void closeQuietly()
	{
		if (file != null)
		{
			try
			{
				file.close();
			}
			catch (IOException e)
			{
			}
			file = null;
		}
		pending.reset();
	}

	public synchronized String toString()
	{
		return "DataStore[" + fileName + ", " + index.size() + " records]";
	}
}
