package com.syrerio.twg.libs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A file of records, each found by a tag: an unsigned 32-bit number chosen by the caller or
 * given out by the file.
 * <p>
 * The file starts with a 16-byte header (the letters BAGF, the signature its owner gives, the
 * owner's flags and the format version); the records follow as tag, length and bytes. A new
 * version of a record, or the deletion of one (length -1), is appended; the file is rewritten
 * without the replaced records when they take more room than the live ones.
 * <p>
 * The constructor opens the file and holds it open; {@link #RequestFileOpen} and
 * {@link #ReleaseFileOpen} hold and release it again, and the file is closed when the last hold
 * is released. Records can be read and written while the file is not held: it is then opened
 * for the call only.
 */
public class BagFile {

	private static final int MAGIC = 0x42414746; // "BAGF"
	private static final int VERSION = 1;
	private static final int HEADER_LEN = 16;
	private static final int DELETED = -1;

	/** The tag that {@link #InsertRecord(byte[], int)} returns when it fails. */
	private static final long INVALID_TAG = 0xFFFFFFFFL;

	private final File file;
	private final int signature;
	private final int flags;
	private final long first_auto_tag;
	private final long max_tag;
	private final boolean read_only;
	private boolean write_flush;

	private RandomAccessFile raf = null;
	private int open_count = 0;
	private boolean file_ok = false;
	private boolean new_file = false;

	/** tag (Long) -> {data offset, length} */
	private final TreeMap index = new TreeMap();
	private long live_bytes = 0L;
	private long dead_bytes = 0L;

	/**
	 * Opens (or makes) a record file; tags given out start at 16, the highest tag is 0xFFFFFFFE,
	 * and each change is forced to disk.
	 *
	 * @param filename the file's path
	 * @param flags the owner's flags, kept in the header
	 * @param signature the number that marks the owner's files
	 * @throws IOException when the file can't be opened or made
	 */
	public BagFile(String filename, int flags, int signature) throws IOException {
		this(filename, flags, signature, 16, -2, false, true);
	}

	/**
	 * Opens (or makes) a record file.
	 *
	 * @param filename the file's path
	 * @param flags the owner's flags, kept in the header
	 * @param signature the number that marks the owner's files
	 * @param first_auto_tag the lowest tag {@link #InsertRecord(byte[], int)} gives out
	 * @param max_tag the highest tag (unsigned)
	 * @param read_only true to refuse changes
	 * @param write_flush true to force each change to disk
	 * @throws IOException when the file can't be opened or made
	 */
	public BagFile(String filename, int flags, int signature, int first_auto_tag, int max_tag,
			boolean read_only, boolean write_flush) throws IOException {
		this.file = new File(filename);
		this.flags = flags;
		this.signature = signature;
		this.first_auto_tag = first_auto_tag & 0xFFFFFFFFL;
		this.max_tag = max_tag & 0xFFFFFFFFL;
		this.read_only = read_only;
		this.write_flush = write_flush;
		new_file = !file.exists() || file.length() == 0L;
		RequestFileOpen();
	}

	/** True when the file has the owner's signature (or was made new). */
	public boolean IsFileOK() {
		return file_ok;
	}

	/** True when the file did not exist, or was empty, when it was opened. */
	public boolean IsNewFile() {
		return new_file;
	}

	/**
	 * Holds the file open.
	 *
	 * @return true when the file is open and has the owner's signature
	 * @throws IOException when the file can't be opened
	 */
	public synchronized boolean RequestFileOpen() throws IOException {
		if (open_count == 0) {
			open();
		}
		open_count++;
		return file_ok;
	}

	/**
	 * Releases a hold; the last one closes the file (writing it anew first when most of it holds
	 * replaced records).
	 */
	public synchronized void ReleaseFileOpen() {
		if (open_count == 0) {
			return;
		}
		open_count--;
		if (open_count == 0) {
			close();
		}
	}

	/**
	 * Sets whether each change is forced to disk; turning it on forces what was written.
	 *
	 * @throws IOException when the file can't be written
	 */
	public synchronized void SetWriteFlush(boolean flush) throws IOException {
		write_flush = flush;
		if (flush && raf != null) {
			raf.getFD().sync();
		}
	}

	private void open() throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (!read_only && parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		raf = new RandomAccessFile(file, read_only ? "r" : "rw");
		index.clear();
		live_bytes = 0L;
		dead_bytes = 0L;
		if (raf.length() == 0L) {
			if (read_only) {
				file_ok = false;
				return;
			}
			writeHeader(raf);
			file_ok = true;
			return;
		}
		if (raf.length() < HEADER_LEN) {
			file_ok = false;
			return;
		}
		raf.seek(0L);
		int magic = raf.readInt();
		int sig = raf.readInt();
		raf.readInt(); // owner flags
		int version = raf.readInt();
		file_ok = magic == MAGIC && sig == signature && version == VERSION;
		if (!file_ok) {
			return;
		}
		long pos = HEADER_LEN;
		long end = raf.length();
		while (pos + 8 <= end) {
			raf.seek(pos);
			long tag = raf.readInt() & 0xFFFFFFFFL;
			int len = raf.readInt();
			if (len != DELETED && (len < 0 || pos + 8 + len > end)) {
				break;
			}
			account(tag, len == DELETED ? null : new long[] {pos + 8, len});
			dead_bytes += 8;
			pos += 8 + (len == DELETED ? 0 : len);
		}
		if (pos < end && !read_only) {
			// a record cut short by a crash: drop it
			raf.setLength(pos);
		}
	}

	private void writeHeader(RandomAccessFile out) throws IOException {
		out.seek(0L);
		out.writeInt(MAGIC);
		out.writeInt(signature);
		out.writeInt(flags);
		out.writeInt(VERSION);
	}

	private void account(long tag, long[] entry) {
		long[] old = (long[]) index.remove(Long.valueOf(tag));
		if (old != null) {
			live_bytes -= old[1];
			dead_bytes += old[1];
		}
		if (entry != null) {
			index.put(Long.valueOf(tag), entry);
			live_bytes += entry[1];
		}
	}

	private void close() {
		if (raf == null) {
			return;
		}
		try {
			if (file_ok && !read_only && dead_bytes > 4096 && dead_bytes > live_bytes) {
				compact();
			}
		} catch (IOException e) {
			// the file stays as it is; it is still whole
		}
		try {
			if (raf != null) {
				raf.close();
			}
		} catch (IOException e) {
			// nothing left to do
		}
		raf = null;
	}

	/**
	 * Writes the live records to a new file and puts it in place of this one.
	 */
	private void compact() throws IOException {
		File tmp = new File(file.getPath() + ".tmp");
		RandomAccessFile out = new RandomAccessFile(tmp, "rw");
		TreeMap moved = new TreeMap();
		try {
			out.setLength(0L);
			writeHeader(out);
			long pos = HEADER_LEN;
			for (Iterator it = index.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				long[] entry = (long[]) e.getValue();
				byte[] data = new byte[(int) entry[1]];
				raf.seek(entry[0]);
				raf.readFully(data);
				out.writeInt((int) ((Long) e.getKey()).longValue());
				out.writeInt(data.length);
				out.write(data);
				moved.put(e.getKey(), new long[] {pos + 8, data.length});
				pos += 8 + data.length;
			}
			out.getFD().sync();
		} finally {
			out.close();
		}
		raf.close();
		raf = null;
		if (!tmp.renameTo(file)) {
			file.delete();
			if (!tmp.renameTo(file)) {
				throw new IOException("Cannot replace " + file);
			}
		}
		raf = new RandomAccessFile(file, "rw");
		index.clear();
		index.putAll(moved);
		dead_bytes = 8L * index.size();
	}

	/** Opens the file for one call when it isn't held; returns whether it did. */
	private boolean hold() throws IOException {
		if (open_count == 0) {
			RequestFileOpen();
			return true;
		}
		return false;
	}

	private void check(boolean change) throws IOException {
		if (!file_ok) {
			throw new IOException("Not a valid record file: " + file);
		}
		if (change && read_only) {
			throw new IOException("Record file is read-only: " + file);
		}
	}

	private void append(long tag, byte[] data, int len) throws IOException {
		long pos = raf.length();
		raf.seek(pos);
		raf.writeInt((int) tag);
		raf.writeInt(data == null ? DELETED : len);
		if (data != null) {
			raf.write(data, 0, len);
		}
		if (write_flush) {
			raf.getFD().sync();
		}
		dead_bytes += 8;
		account(tag, data == null ? null : new long[] {pos + 8, len});
	}

	/**
	 * Writes a record under a tag, replacing the record that had it.
	 *
	 * @return true when the record was written
	 * @throws IOException when the file can't be written
	 */
	public synchronized boolean InsertRecord(long tag, byte[] data, int len) throws IOException {
		tag &= 0xFFFFFFFFL;
		if (tag > max_tag || len < 0 || len > data.length) {
			return false;
		}
		boolean held = hold();
		try {
			check(true);
			append(tag, data, len);
			return true;
		} finally {
			if (held) {
				ReleaseFileOpen();
			}
		}
	}

	/**
	 * Writes a record under a new tag: one above the highest in use, and at least the first tag
	 * given out.
	 *
	 * @return the new tag, or 0xFFFFFFFF when no tag is left
	 * @throws IOException when the file can't be written
	 */
	public synchronized long InsertRecord(byte[] data, int len) throws IOException {
		boolean held = hold();
		try {
			check(true);
			long tag = first_auto_tag;
			if (!index.isEmpty()) {
				long last = ((Long) index.lastKey()).longValue();
				if (last + 1 > tag) {
					tag = last + 1;
				}
			}
			if (tag > max_tag || tag >= INVALID_TAG || len < 0 || len > data.length) {
				return INVALID_TAG;
			}
			append(tag, data, len);
			return tag;
		} finally {
			if (held) {
				ReleaseFileOpen();
			}
		}
	}

	/**
	 * Tells whether there is a record with a tag.
	 *
	 * @throws IOException when the file can't be read
	 */
	public synchronized boolean RecordExists(long tag) throws IOException {
		boolean held = hold();
		try {
			check(false);
			return index.containsKey(Long.valueOf(tag & 0xFFFFFFFFL));
		} finally {
			if (held) {
				ReleaseFileOpen();
			}
		}
	}

	/**
	 * Returns the record of a tag, or null when there is none.
	 *
	 * @throws IOException when the file can't be read
	 */
	public synchronized byte[] ReadRecord(long tag) throws IOException {
		boolean held = hold();
		try {
			check(false);
			long[] entry = (long[]) index.get(Long.valueOf(tag & 0xFFFFFFFFL));
			if (entry == null) {
				return null;
			}
			byte[] data = new byte[(int) entry[1]];
			raf.seek(entry[0]);
			raf.readFully(data);
			return data;
		} finally {
			if (held) {
				ReleaseFileOpen();
			}
		}
	}

	/**
	 * Copies the record of a tag into a buffer, as much as fits in len bytes; a null buffer only
	 * asks for the length.
	 *
	 * @return the record's length, or -1 when there is no record with that tag
	 * @throws IOException when the file can't be read
	 */
	public synchronized int ReadRecord(long tag, byte[] buf, int len) throws IOException {
		boolean held = hold();
		try {
			check(false);
			long[] entry = (long[]) index.get(Long.valueOf(tag & 0xFFFFFFFFL));
			if (entry == null) {
				return -1;
			}
			if (buf != null && len > 0) {
				raf.seek(entry[0]);
				raf.readFully(buf, 0, (int) Math.min(Math.min(len, buf.length), entry[1]));
			}
			return (int) entry[1];
		} finally {
			if (held) {
				ReleaseFileOpen();
			}
		}
	}

	/**
	 * Deletes the record of a tag.
	 *
	 * @return true when there was such a record
	 * @throws IOException when the file can't be written
	 */
	public synchronized boolean DeleteRecord(long tag) throws IOException {
		tag &= 0xFFFFFFFFL;
		boolean held = hold();
		try {
			check(true);
			if (!index.containsKey(Long.valueOf(tag))) {
				return false;
			}
			append(tag, null, 0);
			return true;
		} finally {
			if (held) {
				ReleaseFileOpen();
			}
		}
	}

	/**
	 * Hands each record whose tag lies between two tags (both included, unsigned) to a
	 * listener, in ascending tag order. The listener may change the file meanwhile: the records
	 * visited are those there when the traversal began.
	 *
	 * @throws IOException when the file can't be read
	 */
	public void TraverseRecords(BagFileTraverseListener listener, Object parm, long from, long to)
			throws IOException {
		List tags = new ArrayList();
		synchronized (this) {
			boolean held = hold();
			try {
				check(false);
				tags.addAll(index.subMap(Long.valueOf(from & 0xFFFFFFFFL), true,
						Long.valueOf(to & 0xFFFFFFFFL), true).keySet());
			} finally {
				if (held) {
					ReleaseFileOpen();
				}
			}
		}
		for (Iterator it = tags.iterator(); it.hasNext();) {
			long tag = ((Long) it.next()).longValue();
			byte[] data = ReadRecord(tag);
			if (data != null) {
				listener.BagFileRecordFound(parm, tag, data, data.length);
			}
		}
	}

	/**
	 * Deletes all records.
	 *
	 * @return true when the file was emptied
	 * @throws IOException when the file can't be written
	 */
	public synchronized boolean PurgeFile() throws IOException {
		if (read_only) {
			return false;
		}
		boolean held = hold();
		try {
			if (!file_ok) {
				// another owner's file is left alone
				return false;
			}
			raf.setLength(0L);
			writeHeader(raf);
			if (write_flush) {
				raf.getFD().sync();
			}
			index.clear();
			live_bytes = 0L;
			dead_bytes = 0L;
			return true;
		} finally {
			if (held) {
				ReleaseFileOpen();
			}
		}
	}

	/**
	 * Closes the file, whatever holds remain.
	 */
	public synchronized void finalize() {
		open_count = 0;
		close();
	}
}
