/*
 * Keeps a queue of UTF-8 encoded events in one file used as a ring buffer: a header holding maxsz,
 * head and tail, then event bytes that wrap back to just past the header. appendEvent stages bytes
 * in wbuf and advances tail, and sync writes them out (in two pieces when they cross the file end)
 * followed by the header. getCurrEvent loads a chunk starting at head into buf, and stepFile
 * consumes one event by advancing head, so the two must be used as a pair. A head of 0 means
 * empty, and tail_on_open marks where the events present at open end. open must succeed first;
 * resizeFile copies into a temporary cache and swaps the files, and dump walks a read-only copy of
 * the pointers that shares the file handle.
 */
package com.syrerio.tec.eif;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

/**
 * Disk backed ring buffer of events. The file starts with a 54 byte header
 * followed by the event data; each event ends with TECAD_EVENT_END_BYTE.
 * Not thread safe.
 */
final class EIFEvCache {
    public static final int DUMP_ALL = 0;
    public static final int DUMP_QUEUED = 0;
    
    /**
     * Marks the last byte of every stored event; strchr searches for it to find where the current
     * event ends.
     */
    private static final byte TECAD_EVENT_END_BYTE = (byte)1;
    /**
     * Smallest allowed cache size; open and resizeFile raise smaller requests to this value.
     */
    private static final long MIN_CACHE_SZ = 8192L;
    /**
     * Size of both the read buffer and the write staging buffer; an event is only found when its
     * end byte falls within one read chunk.
     */
    private static final int CACHE_RDWR_SZ = 32768;
        
    private String file_path;
    private RandomAccessFile fd;
    /**
     * maxsz is the file size at which offsets wrap, head is the offset of the oldest unconsumed
     * event (0 when empty), tail is where the next event goes, and tail_on_open is the tail at
     * open time, cleared to 0 once head reaches it.
     */
    private long maxsz, head, tail, tail_on_open;
    /**
     * File offset that corresponds to buf[0]; after compaction in getCurrEvent it equals head.
     */
    private long head_at_read;
    /**
     * Count of valid bytes in buf; buf[bytes_read] holds a zero sentinel that stops strchr.
     */
    private int bytes_read;
    private byte[] buf;
    /**
     * curr_pos is the index in buf where the current event starts; curr_step_no counts successful
     * stepFile calls.
     */
    private int curr_pos, curr_step_no;
        /**
         * File offset where wbuf[0] will be written on the next sync, captured when the first
         * event is staged.
         */
        private long tail_to_write;
    /**
     * Number of staged bytes in wbuf not yet on disk.
     */
    private int bytes_to_write;
    private byte[] wbuf;
    private boolean read_only;

    /**
     * Returns the index of the first c at or after start, or -1; scanning stops at a zero byte
     * because that sentinel marks the end of the valid data in buf.
     */
    private static int strchr(byte[] buf, int start, byte c)
    {
	int i;
	for (i = start; i < buf.length; i++)
	    if (buf[i] == '\0')
		break;
	    else if (buf[i] == c)
		return i;
	return -1;
    }

    // Advances a file pointer, wrapping to just after the 54 byte header.
    private long INC_FILE_PTR(long fp, long offset, long maxsz)
    {
	// Handles a single wrap only: for example maxsz 10000, fp 9990 and offset 30 give 10020, which
	// becomes the header length plus 20.
	if (((fp += offset) >= maxsz))
	    fp = CacheHeader.LENGTH +
		(fp - maxsz);
	return fp;
    }

    /**
     * Returns the requested offset on success or -1, so callers detect failure by comparing the
     * result with the offset they asked for.
     */
    static private long sys_lseek(RandomAccessFile fd, long offset) {
        try {
            fd.seek(offset);
            return offset;
        } catch (IOException e) {
            return -1;
        }
    }
    
    /**
     * Returns the byte count read, 0 at end of file instead of -1, and -1 on an I/O error; callers
     * treat any short read as failure.
     */
    static private int sys_read(RandomAccessFile fd, byte buf[], int offset, int nbytes) {
        int rv;
        try {
            rv = fd.read(buf, offset, nbytes);
        } catch (IOException e) {
            return -1;
        }
        if (rv == -1) rv = 0;
        return rv;
    }

    /**
     * Returns the current file length, or -1 if it cannot be read.
     */
    static private long sys_get_file_size2(RandomAccessFile fd) {
        long rv;
        try {
            rv = fd.length();
        } catch (IOException e) {
            return -1;
        }
        return rv;
    }
    
    /**
     * Forces the descriptor to disk after every write, so a successful return means the bytes were
     * synced; returns length or -1.
     */
    static private int sys_write(RandomAccessFile fd, byte buf[], int offset, int length) {
        try {
            fd.write(buf, offset, length);
            fd.getFD().sync();
        } catch (IOException e) {
            return -1;
        }
        return length;
    }
    
    /**
     * Returns false both when File.delete reports failure and when it throws.
     */
    static private boolean sys_remove(String path) {
        try {
            File file = new File(path);
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * If the first rename fails, the target is deleted and the rename is tried once more.
     */
    static private boolean sys_rename(String oldname, String newname) {
        try {
            File oldfile = new File(oldname);
            File file = new File(newname);
            if (oldfile.renameTo(file)) return true;
            file.delete();
            return oldfile.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null instead of throwing when the file cannot be opened.
     */
    private RandomAccessFile sys_open_file(String file_path, String mode) {
        try {
            return new RandomAccessFile(file_path, mode);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Refuses a path that is an existing regular file; otherwise returns what File.mkdirs reports,
     * which is true only when directories were created.
     */
    private boolean sys_mkdir_r(String path) {
        
        File dir = new File(path);
        if (dir.isFile()) return false;
        try {
            return dir.mkdirs();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Only shrinks: returns null if the file is shorter than new_size. Truncation is done by
     * closing the handle, deleting and recreating the file, then writing one zero byte at
     * new_size-1 when new_size is positive. The old handle is closed either way, so the caller
     * must replace its fd with the result.
     */
    private RandomAccessFile sys_truncate(RandomAccessFile fd, String file_path, long new_size) {
        try {
            if (fd.length() < new_size)
                return null;
            
            byte b = 0;
            File file = new File(file_path);
            
            fd.close();
            if (!file.delete()) return null;
            fd = new RandomAccessFile(file_path, "rw");
            if (new_size > 0) {
                fd.seek(new_size - 1);
                fd.write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fd;
    }
    
    public EIFEvCache()
    {
	init();
    }

    /**
     * Closes the handle and, through init, clears file_path so isOpen reports false afterwards.
     */
    public void close()
    {
	if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {}
        }
	init();
    }

    /**
     * Clears only the path, handle and buffers; the pointer fields keep their values until the
     * next open.
     */
    public void init()
    {
        file_path = null;
        fd = null;
        buf = null;
        wbuf = null;
    }
    
    /**
     * Used when an existing file lacks a valid header: its whole content is taken as raw event
     * data and shifted forward by the header length. Chunks are copied from the end backwards so
     * an overlapping destination never overwrites bytes not yet read. Returns 0 on success, 1 if
     * nothing was written yet (including when the size cannot be read), and 2 once writing has
     * begun.
     */
    private int convertFile()
    {
        int RD_BUF_SZ = 8192;
        byte buf[] = new byte[RD_BUF_SZ];
	int retval = 1;

	EIFDbg.dbg1(
                "convertFile(): file_path = " + file_path + "\n");
        
	long bytesLeft;
	if ( ((bytesLeft = sys_get_file_size2(fd)) != -1))
	{
	    EIFDbg.dbg1(
                    "convertFile(): bytesLeft = " + bytesLeft + "\n");

	    // The new ring holds the old data plus MIN_CACHE_SZ free bytes, with head right after the
	    // header and tail right after the shifted data.
	    long newMaxsz = bytesLeft + CacheHeader.LENGTH +
		+ MIN_CACHE_SZ;
	    long newHead = CacheHeader.LENGTH;
	    long newTail = bytesLeft + CacheHeader.LENGTH;

	    while (bytesLeft > 0)
	    {
		int bytesToRead = (bytesLeft >= RD_BUF_SZ) ? RD_BUF_SZ :
		    (int)bytesLeft;
		// rpos is the start of the last unread chunk; for a 10000 byte file the first pass moves
		// bytes 1808..9999 and the second moves bytes 0..1807.
		long rpos = bytesLeft >= RD_BUF_SZ ?
		    bytesLeft - RD_BUF_SZ : 0;
		if ((sys_lseek(fd, rpos) != rpos ||
		     (sys_read(fd, buf, 0, bytesToRead) != bytesToRead)))
                {
		    EIFDbg.dbg1(
                            "convertFile(): seek and read failed, bytesLeft = "
                            + bytesLeft + ", rpos = " + rpos + "\n");
		    return retval;
                }

		retval = 2;
		if ((sys_lseek(fd, rpos + CacheHeader.LENGTH) !=
		     (rpos + CacheHeader.LENGTH) ||
		     (sys_write(fd, buf, 0, bytesToRead) != bytesToRead)))
                {
		    EIFDbg.dbg1(
                            "convertFile(): seek and write failed, bytesLeft = "
                            + bytesLeft + ", rpos = " + rpos + "\n");
		    return retval;
                }
		bytesLeft -= bytesToRead;
	    }

	    CacheHeader header =
		new CacheHeader(newMaxsz, newHead, newTail);
	    byte hdr[] = header._buf;
	    if ((sys_lseek(fd, 0) != 0 ||
		 (sys_write(fd, hdr, 0, CacheHeader.LENGTH) !=
		  CacheHeader.LENGTH)))
            {
		EIFDbg.dbg1(
                        "convertFile(): seek and write of header failed\n");
		return retval;
            }
	    maxsz = newMaxsz;
	    head = newHead;
	    tail = newTail;
	    retval = 0;
	}

	return retval;
    }

    /**
     * Closes and removes the temporary cache and restores head and tail_on_open, which stepFile
     * advanced during copying; the read buffer is reset so the next getCurrEvent rereads from
     * head.
     */
    private void undoResize(EIFEvCache tEC, String tmp_path, long orig_head,
                            long orig_tail_on_open)
    {
	tEC.close();
	sys_remove(tmp_path);
	head = orig_head;
	tail_on_open = orig_tail_on_open;
	head_at_read = head;
	bytes_read = 0;
	curr_pos = 0;
	if (buf != null)
	    buf[curr_pos] = 0;
    }

    /**
     * Copies every queued event into a fresh cache file of the new size, consuming them from this
     * cache, then replaces this file with the copy. Returns 0 on success, 1 while the original
     * file is untouched, and 2 once the original handle is closed.
     */
    int resizeFile(long new_max_size)
    {
	// 0: success
	// 1: shouldn't delete current cache file, allocate memory, or overwrite
	// 2: messed up in creating a tmp file
	int retval = 1;
	StringBuffer event = new StringBuffer();
	String tmp_path = null;
        boolean getCurrRes = false;
        EIFEvCache tEC = null;
	long orig_tail_on_open = tail_on_open;
	long orig_head = head;
        long new_tail_on_open = 0, last_tail_on_open;

	if (new_max_size < MIN_CACHE_SZ)
	    new_max_size = MIN_CACHE_SZ;
	if (new_max_size == maxsz)
	    return 0;

	tEC = new EIFEvCache();
	tmp_path = file_path + ".TMPXYZ";
	EIFDbg.dbg1(
                "resizeFile(): new_max_size = " + new_max_size +
                ", tmp_path = " + tmp_path + "\n");
	// The temporary cache must open empty and with exactly the requested size, so an existing
	// temporary file with content or a different size makes the resize give up.
	if (!tEC.open(tmp_path, new_max_size) || !tEC.isEmpty() ||
	    tEC.maxSize() != new_max_size)
        {
	    EIFDbg.dbg1(
                    "resizeFile(): opening empty cache file failed.\n");
	    tEC = null;
	    tmp_path = null;
	    event = null;
	    return retval;
	}
	
	last_tail_on_open = tail_on_open;
	// getCurrEvent returns true with an empty event once stepFile has emptied the cache, which
	// ends the loop; a false result means a read failure.
	while ( ((getCurrRes = getCurrEvent(event)) &&
		 event.length() != 0))
	{
	    // Each event is copied to the new cache and then consumed here, so a failure part way
	    // restores head and tail_on_open and removes the temporary file before giving up.
	    if (!tEC.appendEvent(event.toString()) || !stepFile())
	    {
		// should optimize this so that we get the curr event and append
		// it to tEC so that we don't open up write a second time.
		EIFDbg.dbg2(
                        "resizeFile: appendEvent or stepFile failed");
		undoResize(tEC, tmp_path, orig_head, orig_tail_on_open);
		tEC = null;
		tmp_path = null;
		event = null;
		return retval;
	    }
	    // When stepFile clears tail_on_open, every event present at open has been copied, so the
	    // temporary cache's tail at that moment becomes the boundary in the new file; if it never
	    // changes, the new value stays 0.
	    if (last_tail_on_open != tail_on_open)
	    {
		EIFDbg.dbg2(
                        "resizeFile: last_tial_on_open != tail_on_open");
		// this happens when the last event in the queue was shorter
		// than the new event we appended to next cache, causing next
		// cache pointers to wrap around.  We need to correctly set
		// tail_on_open to ensure proper oriderly disconnection.
		new_tail_on_open = tEC.tail;
		last_tail_on_open = tail_on_open;
	    }
	}

	// sync writes the staged events and the header of the temporary cache before the files are
	// swapped.
	if (getCurrRes == false || !tEC.sync())
        {
	    undoResize(tEC, tmp_path, orig_head, orig_tail_on_open);
	    tEC = null;
	    tmp_path = null;
	    event = null;
	    return retval;
	}

	retval = 2;
	// Both handles are closed before the delete and rename of the files they refer to.
	try {
            // need to close and delete files here cause we can't overwrite and open.
            fd.close();
            tEC.fd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }	
	fd = null;
        tEC.fd = null;
	
	// If this fails, fd has already been set to null and the method returns 2, so the caller
	// cannot go on using this cache.
	if (!sys_remove(file_path) || !sys_rename(tmp_path, file_path))
        {
	    // file is not deleteable or renammable!!

	    tEC = null;
	    tmp_path = null;
	    event = null;

	    EIFDbg.dbg2(
                    "resizeFile: Can not delete or rename file");
	    return retval;
	}

	retval = 0;

	// The in-memory pointers are taken from the temporary cache, whose header sync has just
	// written to match them.
	fd = sys_open_file(file_path, "rw");
	maxsz = tEC.maxsz;
	head = tEC.head;
	tail = tEC.tail;
	tail_on_open = new_tail_on_open;
	head_at_read = head;
	bytes_read = 0;
	curr_pos = 0;
	if (buf != null)
	    buf[curr_pos] = 0;

	tEC = null;
	tmp_path = null;
	event = null;
	
	return retval;
    }

    /**
     * Opens or creates the cache file, taking the size from a valid header when present and
     * max_size only for a new file. Must not be called on an object that is already open. Any
     * break out of the setup block falls through to cleanup, which closes the handle and leaves
     * the object unopened.
     */
    boolean open(String filePath, long max_size)
    {
	boolean retval = false;

	byte hdr[] = new byte[CacheHeader.LENGTH];
	
	assert(file_path == null);

	fd = null;

	if (max_size < MIN_CACHE_SZ)
	    max_size = MIN_CACHE_SZ;

        setup:
        {
            if (filePath == null || filePath.length() == 0)
                // Caller bug.
                break setup;

            EIFDbg.dbg1(
                    "open(): Attemp to open " + filePath + "\n");
            
            // When the first open fails, the parent directories are created and the open is tried
            // once more, unless the path is itself a directory.
            if ((fd = sys_open_file(filePath, "rw")) == null) {
                File dir_file = new File(filePath).getAbsoluteFile();
            EIFDbg.dbg1(
                    "open(): Making dir where cache file lives.\n");
		// open failed.  try making the directory where this file
		// lives and then try again.
		if (dir_file.isDirectory())
                    // make sure that that is not a directory either
                    break setup;
                if (!sys_mkdir_r(dir_file.getParent())) {
                    EIFDbg.dbg1(
                            "open(): Making dir for cache file failed.\n");
                    break setup;
                }
                if ((fd = sys_open_file(filePath, "rw")) == null) {
                    EIFDbg.dbg1(
                    "open(): Couldn't open cache file at all.\n");
                    return false;
                }
            }
            
            EIFDbg.dbg1(
                    "open(): 1.\n");
	    
            EIFDbg.dbg1(
                    "open(): 2.\n");
            
	    file_path = filePath;
            
            EIFDbg.dbg1(
                    "open(): 3.\n");
            // The fresh handle is positioned at 0, so this reads the header bytes.
            long nbytes =
		sys_read(fd, hdr, 0, CacheHeader.LENGTH);
	    if (nbytes != -1) // read hdr
            {
                EIFDbg.dbg1(
                        "open(): 4.\n");
                // A zero-length file gets a header with head and tail 0, meaning an empty cache.
                if (nbytes == 0) // empty file
                {
                    EIFDbg.dbg1(
                            "open(): new cache file\n");
		    maxsz = max_size;
		    head = tail = 0;
		    CacheHeader header =
			new CacheHeader(maxsz, head, tail);
		    hdr = header._buf;
		    if ((sys_lseek(fd, 0) != 0 ||
                            sys_write(fd, hdr, 0, CacheHeader.LENGTH) !=
			 CacheHeader.LENGTH))
                    {
                        EIFDbg.dbg1(
                                "open(): Writing header failed.\n");
			break setup;
                    }
                }
                else // pre-existing file
                {
		    CacheHeader header = null;
		    // A short read or an invalid header sends the file through convertFile rather than
		    // rejecting it.
		    if (nbytes !=
                        CacheHeader.LENGTH ||
			!(header =
			  new CacheHeader(hdr)).isValid())
                    {
                        EIFDbg.dbg1(
                                "open(): calling convertFile()\n");
			if (convertFile() != 0)
                        {
                            EIFDbg.dbg1(
                                    "open(): convertFile() failed.\n");
                            break setup;
                        }
                    }
		    else
                    {
			maxsz = header._maxsz;
			head = header._head;
			tail = header._tail;
                    }
                }
		
                EIFDbg.dbg1(
                        "open(): 5.\n");

		// An empty cache has no events from before open, so tail_on_open is 0 and
		// doneWithEvCachedAtOpen is immediately true.
		tail_on_open = head == 0 ? 0 : tail;

		head_at_read = 0;
		bytes_read = 0;
		buf = null;
		curr_pos = 0;
		curr_step_no = 0; // step forward number

		// writes stuff
		tail_to_write = 0;
		bytes_to_write = 0;
		wbuf = null;
		read_only = false;

		retval = true;
            }
        }
        if (!retval)
        {
            file_path = null;
            if (fd != null)
            {
                try {
                    fd.close();
                } catch (IOException e) {}
                fd = null;
            }
        }
	return retval;
    }

    boolean isOpen()
    {
	return file_path != null;
    }
    
    String fileName()
    {
	assert(isOpen());
	return file_path;
    }

    long maxSize()
    {
	assert(isOpen());
	return maxsz;
    }
    
    /**
     * head is set to tail by appendEvent on the first event and reset to 0 by stepFile when it
     * catches up with tail.
     */
    boolean isEmpty() {
        assert isOpen();

	return head == 0;
    }
    
    /**
     * Example with maxsz 10000: head 100 and tail 600 leave 10000 minus 500 minus the header
     * length free; a wrapped head 5000 and tail 3000 leave 2000. A non-empty cache with head equal
     * to tail reports 0, meaning full.
     */
    long freeSpace()
    {
	assert(isOpen());

	if (head == 0)
	    return maxsz - CacheHeader.LENGTH; // empty cache
	if (head < tail)
	    return (maxsz - (tail - head) -  CacheHeader.LENGTH);
	return head - tail;
    }

    /**
     * Puts the current event, including its end byte, into event and returns true; returns true
     * with an empty event when the cache is empty, and false with an empty event when reading
     * fails or no end byte is found. It does not move head; stepFile does.
     */
    boolean getCurrEvent(StringBuffer event)
    {
        int eventEnd;

        assert(isOpen());
	
	event.setLength(0);

	if (isEmpty())
	    return true;

	if (buf == null)
        {
            EIFDbg.dbg1(
                    "getCurrEvent(): allocating buffer");
	    head_at_read = head;
	    bytes_read = 0;
	    // one extra byte for the terminating zero
	    buf = new byte[CACHE_RDWR_SZ + 1];
	    curr_pos = 0;
	    buf[curr_pos] = 0;
        }

	// When the buffer already holds a complete event from curr_pos, it is returned without
	// touching the file.
	if ((eventEnd =
	     strchr(buf, curr_pos, TECAD_EVENT_END_BYTE)) == -1)
        {
	    // need to read next
	    // Shift the whole chunk left
	    int bytesLeft = (bytes_read - curr_pos);
            
            EIFDbg.dbg2(
                    "getCurrEvent(): in code to read more data");
	    EIFDbg.dbg2(
                    "getCurrEvent(): bytesLeft = " + bytesLeft);
            readMore:
            {
	    /* A full buffer without an end byte means the event is larger
	     * than CACHE_RDWR_SZ; give up instead of looping on it.
	     */
	    if (bytesLeft == CACHE_RDWR_SZ)
                break readMore;
            
	    // Unconsumed bytes move to the front, and head_at_read advances by the bytes dropped,
	    // which keeps buf[0] mapped to head.
	    System.arraycopy(buf, curr_pos, buf, 0, bytesLeft);

	    head_at_read = INC_FILE_PTR(head_at_read,
					bytes_read - bytesLeft, maxsz);
	    bytes_read = bytesLeft;
	    curr_pos = 0;
	    buf[bytesLeft] = 0;

	    assert(head_at_read == head);
	    
	    // flush pending writes before reading them back from disk
	    if (bytes_to_write > 0 && !sync())
            {
                EIFDbg.err(
                        "getCurrEvent(): synching w/ disk failed.");
		return false;
            }
	    
	    // read in the rest
	    long readOffset = head;
	    // Reading resumes right after the bytes already buffered, wrapping past the file end if
	    // needed.
	    readOffset = INC_FILE_PTR(readOffset, bytes_read, maxsz);
	    int bytesToRead = CACHE_RDWR_SZ - bytes_read;

	    EIFDbg.dbg2(
                    "getCurrEvent(): readOffset = " + readOffset +
                    ", bytesToRead = " + bytesToRead +
                    ", head = " + head +
                    ", tail = " + tail);
            
	    // When head equals tail the ring is full rather than empty, so reading proceeds; otherwise
	    // reaching tail means all stored data is already buffered.
	    if (!(readOffset == tail && head != tail))
            {
		// At or past tail, the data first runs to the file end, so that part is read before
		// wrapping to just after the header.
		if (readOffset >= tail)
                {
		    long bytesToEnd = maxsz - readOffset;
		    if (bytesToRead < bytesToEnd)
			bytesToEnd = bytesToRead;

                    EIFDbg.dbg2(
                            "getCurrEvent(): bytesToEnd = " + bytesToEnd);
            
		    if ((sys_lseek(fd, readOffset) != readOffset ||
			 sys_read(fd, buf, bytes_read, (int)bytesToEnd) !=
                        bytesToEnd))
                    {
                        EIFDbg.err(
                                "getCurrEvent(): 1. seek and read failed.");
                        break readMore;
                    }
		    bytesToRead -= bytesToEnd;
		    bytes_read += bytesToEnd;
		    readOffset = CacheHeader.LENGTH;
                }
		
                EIFDbg.dbg2(
                        "getCurrEvent(): readOffset = " + readOffset +
                        ", bytesToRead = " + bytesToRead +
                        ", head = " + head +
                        ", tail = " + tail);
                
		// The remaining read stops at tail so bytes beyond the newest event are never loaded.
		if (bytesToRead > 0 && readOffset < tail)
                {
		    if (bytesToRead > tail - readOffset)
			bytesToRead = (int)(tail - readOffset);

		    if ((sys_lseek(fd, readOffset) != readOffset ||
			 sys_read(fd, buf, bytes_read, bytesToRead) !=
                        bytesToRead))
                    {
		        EIFDbg.err(
                                "getCurrEvent(): 2. seek and read failed.");
                        break readMore;
                    }
		    bytes_read += bytesToRead;
                }
		buf[bytes_read] = 0;

                EIFDbg.dbg2(
                        "getCurrEvent(): pEC->bytes_read = " + bytes_read);
            
		if ( ((eventEnd = strchr(buf, curr_pos, TECAD_EVENT_END_BYTE)) != -1))
                {
                    try {
                        event.append(new String(buf, curr_pos, eventEnd - curr_pos + 1, "UTF8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                    return true;
                }
            }
            }
            // Reached on a failed read or when no end byte appears; the buffer is reset so the
            // next call starts fresh from head.
            event.setLength(0);
            head_at_read = head;
            bytes_read = 0;
            curr_pos = 0;
            buf[curr_pos] = 0;
            return false;
        }

        try {
            event.append(new String(buf, curr_pos, eventEnd - curr_pos + 1, "UTF8"));
        } catch (UnsupportedEncodingException e) {
        }
        return true;
    }

    /**
     * Consumes the current event: makes sure it is in buf, advances head by its length with wrap,
     * and returns false only when the event cannot be read. Requires a non-empty cache. Example: a
     * 40 byte event at head 100 and curr_pos 0 moves head to 140 and curr_pos to 40.
     */
    boolean stepFile() {
        int eventEnd;
        assert (isOpen());
        assert(!isEmpty());
        
        if (buf == null || (eventEnd = strchr(buf, curr_pos, TECAD_EVENT_END_BYTE)) == -1)
        {
	
            // we take no chances

            StringBuffer event = new StringBuffer();
            if (!getCurrEvent(event))
		return false;
            event = null;

            eventEnd = strchr(buf, curr_pos, TECAD_EVENT_END_BYTE);

            /* This can fail if the writer wrote larger data than the reader
             * expects, or if two readers read from the same cache.
             */
            assert(eventEnd != -1);
        }
	    
        int eventLen = eventEnd - curr_pos + 1;
	    
        long newHead = head;
        newHead = INC_FILE_PTR(newHead, eventLen, maxsz);
        // Reaching tail means every event is consumed, so head becomes 0 to mark the cache empty.
        if (newHead == tail)
            newHead = 0;
        head = newHead;
        // tail_on_open is cleared once the events present at open are all consumed.
        if (head == 0 || head == tail_on_open)
            tail_on_open = 0;
	    
        // only incr cur pos if we haven't just wraped around to the top
        if (head > 0)
            curr_pos += eventLen;
        else
        {
            // now when stepping forward, if wrap around, we have to reset
            // buffer info for the call to get_curr_event
            head_at_read = tail;
            bytes_read = 0;
            curr_pos = 0;
            buf[curr_pos] = 0;
        }
        curr_step_no++;
        return true;
    }

    long currStepNo()
    {
        assert (isOpen());
        return curr_step_no;
    }

    /**
     * True once every event that was in the file at open has been stepped past, or when there were
     * none.
     */
    boolean doneWithEvCachedAtOpen()
    {
	assert (isOpen());
	return tail_on_open == 0;
    }
    
    /**
     * Stages one event for writing and returns false only when it cannot be encoded, exceeds 16384
     * bytes, or when stepping or syncing fails. The string must already end with the end byte;
     * none is added here, and events copied by resizeFile keep the one getCurrEvent returned.
     */
    boolean appendEvent(String event)
    {
	// encode first so that all sizes are in bytes
        byte[] eventArray;
        try {
            eventArray = event.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
	int eventLen = eventArray.length;

        assert (isOpen());
            
        EIFDbg.dbg1(
                "appendEvent(): 0.\n");
            
	// The 16384 limit also guarantees an event fits in wbuf after a flush, since wbuf holds
	// CACHE_RDWR_SZ bytes.
	if (eventLen > 16384)
	    return false;
            
        EIFDbg.dbg1(
                "appendEvent(): 1.\n");
            
	if (eventLen > (maxsz - CacheHeader.LENGTH))
	    // event too big for the cache -- but return true, so that stuff that
	    // are reading cache big enough can still run
	    return true;
            
        EIFDbg.dbg1(
                "appendEvent(): 2.\n");
            
	// Oldest events are dropped until the new one fits; an empty cache offers maxsz minus the
	// header, which the size check above already ensured is enough, so stepFile never runs on an
	// empty cache here.
	while (eventLen > freeSpace())
        {
            EIFDbg.dbg2(
                    "appendEvent: eventLen " + eventLen + " > freeSpace " + freeSpace());
	    if (!stepFile())
		return false;
        }
            
        EIFDbg.dbg1(
                "appendEvent(): 3.\n");
            
	// write the new event
	if (wbuf == null)
        {
	    tail_to_write = 0;
	    bytes_to_write = 0;
	    wbuf = new byte[CACHE_RDWR_SZ];
        }

	// write out the next thing to the disk
	if (eventLen >
	    (CACHE_RDWR_SZ - bytes_to_write) && !sync())
	    return false;
	
	// The first event into an empty cache goes right after the header and also becomes head.
	tail = (tail == 0) ? CacheHeader.LENGTH : tail;
	head = (head == 0) ? tail : head;
	if (bytes_to_write == 0)// first chunk from tail
	    tail_to_write = tail;
            
	// copy the event to write buffer
	System.arraycopy(eventArray, 0, wbuf, bytes_to_write, eventLen);
	    
        bytes_to_write+= eventLen;

	// Only the pointer advances here; the bytes reach disk on sync, for example a 30 byte event at
	// tail 9990 with maxsz 10000 is later written as 10 bytes at 9990 and 20 after the header.
	tail = INC_FILE_PTR(tail, eventLen, maxsz);
	return true;
    }

    /**
     * Writes the staged bytes from tail_to_write to the file end and the rest right after the
     * header, then always rewrites the header, so head changes from stepFile also reach disk.
     * Returns false on any seek or write failure, leaving the staged bytes in place.
     */
    boolean sync()
    {
	if (bytes_to_write > 0)
        {
	    int bytesToWrite = bytes_to_write;
	    long bytesToEnd = maxsz - tail_to_write;
	    
	    // first write from tail_to_write
	    if (bytesToWrite < bytesToEnd)
		bytesToEnd = bytesToWrite;

	    if ((sys_lseek(fd, tail_to_write) != tail_to_write ||
		 (sys_write(fd, wbuf, 0, (int)bytesToEnd) != bytesToEnd)))
            {
                EIFDbg.dbg1(
                        "sync(): 1. seek and write failed\n");
		return false;
            }

	    // write after ring
	    bytesToWrite -= bytesToEnd;
	    if ((bytesToWrite > 0 &&
		 sys_lseek(fd, CacheHeader.LENGTH) != CacheHeader.LENGTH) ||
		sys_write(fd, wbuf, (int)bytesToEnd, bytesToWrite) == -1)
            {
                EIFDbg.dbg1(
                        "sync(): 2. seek and write failed\n");
		return false;
            }
        }

	// write out the header
	CacheHeader header =
	    new CacheHeader(maxsz, head, tail);
	byte hdr[] = header._buf;

	if (sys_lseek(fd, 0) != 0 ||
	    (sys_write(fd, hdr, 0,
		       CacheHeader.LENGTH) !=
	     CacheHeader.LENGTH))
        {
	    EIFDbg.dbg1(
                    "sync(): 3. seek and write failed\n");
	    return false;
        }

	// Staging restarts empty only after the header write has succeeded.
	tail_to_write = 0;
	bytes_to_write = 0;

	return true;
    }

    /**
     * Empties the file to zero length and resets all pointers; maxsz and wbuf are kept, and no
     * header is written until the next sync.
     */
    boolean truncate()
    {
	fd = sys_truncate(fd, file_path, 0L);
	if (fd == null)
	    return false;
	head = tail = tail_on_open = 0;
	head_at_read = 0;
	bytes_read = 0;
	buf = null;
	curr_pos = 0;
	tail_to_write = 0;
	bytes_to_write = 0;
	
       	return true;
    }
    
    /**
     * Passes events to the callback in order, using a second cache object that shares this file
     * handle and maxsz but has its own read buffer, so this cache's head is not moved. Returns
     * false on a read or sync failure, true when the walk ends or the callback stops it.
     */
    boolean dump(TECAgent.DumpCallback callback, int dmode)
    {
	// the callback returns false to stop the dump

	EIFEvCache tEC = new EIFEvCache();
	boolean retval = false;
	StringBuffer ev = new StringBuffer();

	assert(isOpen());
	
	// A tail of 0 means nothing has ever been written since open or truncate.
	if (tail == 0 ||
	    (dmode == DUMP_ALL && isEmpty()))
	    return true;

	// flush pending writes so the view below reads them from disk
	if (bytes_to_write > 0 && !sync())
	    return false;
	
	tEC.file_path = file_path;
	tEC.fd = fd;
	tEC.maxsz = maxsz;
	// For DUMP_ALL the walk starts at the oldest bytes still in the file: right after the header
	// when tail sits at the file end or at the header end, otherwise at tail.
	if (dmode == DUMP_ALL)
        {
	    long fsize;
	    if ((fsize = sys_get_file_size2(fd)) == -1)
            {
		return false;
            }
	    else
		if (tail == fsize || tail == CacheHeader.LENGTH)
		    tEC.head = CacheHeader.LENGTH;
		else
		    tEC.head = tail;
        }
	else
	    tEC.head = head;
	tEC.tail = tail;
	tEC.tail_on_open = 0;
	tEC.head_at_read = 0;
	tEC.bytes_read = 0;
	tEC.buf = null;
	tEC.curr_pos = 0;
	tEC.curr_step_no = 0;
	tEC.tail_to_write = 0;
	tEC.bytes_to_write = 0;
	tEC.wbuf = null;
	tEC.read_only = true;
	
	// Events count as queued once the walk reaches this cache's head; the first event found is
	// passed on only when the walk starts at the head.
	boolean inQedEvents = tEC.head == head;
	boolean ate1stEv = inQedEvents;

	while ((retval = tEC.getCurrEvent(ev)) && ev.length() != 0)
	{
	    
	    // if only are looking at 1 queue, then it won't change after its
	    // first time thru
	    inQedEvents = inQedEvents || tEC.head == head;
	    
	    if (ate1stEv)
            {
		if (!callback.callback(ev.toString(), inQedEvents))
		    break;
            }
	    else
		ate1stEv = true;
	    ev.setLength(0);

	    // When the view's head catches its tail, stepFile sets it to 0, so the next getCurrEvent
	    // returns an empty event and the loop ends.
	    if (!(retval = tEC.stepFile()))
		break;
	}
	// The view is not closed, because close would close the file handle it shares with this cache.
	tEC.buf = null;
	return retval;
    }

    public String toString() {
        return "EIFEvCache (head=" + head + ",tail=" + tail +
                ",maxsz=" + maxsz + ")";
    }
    
    // For testing
    public static void main(String args[])
    {
	// Test driver: opens a cache, resizes it to 10240 bytes, dumps it, truncates and syncs it,
	// then dumps again; an unparsable size falls back to 1024, which open raises to MIN_CACHE_SZ.
	long size = 0;

	if (args.length < 2)
	{
	    System.out.println("Format: java com.syrerio.tec.eif.EIFEvCache cache-file-path cache-size");
	    return;
	}
        EIFDbg.setTraceFileToOut();	
        EIFDbg.dbg1(
                "Cache file is " + args[0] + ", maxsize is " + args[1]);

	try {
	    size = Long.parseLong(args[1]);
	} catch (Exception e) {
	    e.printStackTrace();
	    size = 1024;
	}
	EIFEvCache ec = new EIFEvCache();
	TestCallback callback = new TestCallback();
	ec.open(args[0], size);
	System.out.println("main 1: " + ec);

	ec.resizeFile(10240);
	System.out.println("main 2: " + ec);

        System.out.println("----- before truncate");
        ec.dump(callback, EIFEvCache.DUMP_ALL);
        
	if (!ec.truncate())
	    System.out.println("truncate failed");
	System.out.println("main 3: " + ec);

	if (!ec.sync())
	    System.out.println("sync failed");
	System.out.println("----- after truncate");
	System.out.println("main 4: " + ec);

        ec.dump(callback, EIFEvCache.DUMP_ALL);
	
    }

}
