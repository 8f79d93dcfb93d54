/*
 * Streams a remote file's bytes to a local reader by fetching the file in chunks of at most 64000
 * bytes. A BlockGetter thread sends up to six asynchronous requests at increasing offsets. Their
 * completion callback stores each reply in a slot, drains the slots in request order, decompresses
 * where needed and passes each block to writeNextBlock, which fills a ring of DataBlocks. Readers
 * take bytes from the same ring under LOCK and re-check every 100 ms, so a full ring stalls the
 * callback and, through the pending-request count, the request thread. A failure anywhere sets
 * readerDeath, after which reads throw.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

class FSInputStream extends java.io.InputStream implements FTConstants {
    /**
     * Upper bound on the ring length; with 64000-byte blocks the ring holds at most 2,560,000
     * bytes.
     */
    private static final int MAX_BLOCKS = 40;
    /**
     * Also the number of reply slots, since slot numbers cycle modulo this value.
     */
    private static final int COMMAND_SEND_AHEAD = 6; // Requests to keep outstanding
    /**
     * Ring of 64000-byte blocks: toWrite is the next block the filler writes and toRead the next
     * block the reader consumes. It is null for an empty file and after close.
     */
    private DataBlock[] blockBuffer;
    private int fsType;
    private FileSource fs;
    private long fileSize;
    /**
     * Bytes handed to callers so far; once it reaches fileSize, reads report end of stream.
     */
    private long actualRead = 0;
    private String filename;
    private BufferedInputStream baseStream = null;

    private int toRead = 0;
    private int toWrite = 0;
    /**
     * Set on any fetch, decompression or send failure; afterwards reads throw and writes are
     * dropped.
     */
    private boolean readerDeath = false;
    /**
     * Guards the ring indexes and readerDeath, and is the monitor that readers and the writer wait
     * on.
     */
    Object LOCK = new Object();

    private BlockGetter blockGetter; /* Thread to retrieve blocks from the file source */
    private BufferCompressor zipper = null;

    /** Creates a new instance of FSInputStream */
    protected FSInputStream(String filename, FileSource fs) throws IOException {

        // Any source state other than 2 is refused before anything is allocated.
        if ( fs.getFileSourceState() != 2 ) {
            throw new IOException();
        }
        this.fs = fs;
        this.filename = filename;
        try {
            fileSize = fs.getFileSize(filename);
        } catch ( FTException e ) {
            e.printStackTrace();
            throw new IOException("File not accessible.");
        }
        zipper = new BufferCompressor();
        // An empty or unknown size leaves blockBuffer null, so the fetch loop never runs (0 < -1
        // is false) and reads return -1.
        if ( fileSize <= 0 ) {
            fileSize = -1;
        } else if ( fileSize < (64000*MAX_BLOCKS) ) {
            // Small files get one block per 64000 bytes, rounded up: 100000 bytes gives
            // ceil(1.5625) = 2 blocks.
            blockBuffer = new DataBlock[(int)Math.ceil( ((float)fileSize) / ((float)64000) )];
        } else {
            blockBuffer = new DataBlock[MAX_BLOCKS];
        }
        if ( blockBuffer != null ) {
            for ( int i = 0; i < blockBuffer.length; i++ ) {
                blockBuffer[i] = new DataBlock();
            }
        }
        // The fetch thread starts here, so requests go out before the first read.
        blockGetter = new BlockGetter("Input Stream BlockGetter for " + filename);
        blockGetter.start();
        if ( fs instanceof FSAgent ) {
            fsType = 1;
        }
    }

    public int available() {
        int rc = 0;
        int numBlocks = 0;
        synchronized(LOCK) {
            if ( blockBuffer == null ) {
                return 0;
            }
            // Counts filled blocks from toRead up to toWrite with wraparound: with ring 40, toRead
            // 38 and toWrite 2, this gives 2 + (40 - 38) = 4 blocks.
            if ( toWrite > toRead ) {
                numBlocks = toWrite - toRead;
            } else if ( toWrite < toRead ) {
                numBlocks = toWrite + (blockBuffer.length - toRead);
            } else if ( !blockBuffer[toRead].isWritable() ) {// toRead==toWrite
                numBlocks = blockBuffer.length;
            }
            // With 4 blocks the total is what remains of block 38, plus 2 * 64000, plus what
            // remains of block (38 + 3) % 40 = 1.
            if ( numBlocks > 1 ) {
                // first and last block may be partly read; the blocks between are full
                rc =  blockBuffer[toRead].available() +
                      ((numBlocks - 2) * 64000) +
                      blockBuffer[(toRead + (numBlocks-1)) % blockBuffer.length].available();
            } else if ( numBlocks == 1 ) {
                rc =  blockBuffer[toRead].available();
            }
        }
        return rc;
    }

    public void close() {
        synchronized(LOCK) {
            // Only cancels the fetch thread; callbacks still in flight find blockBuffer null in
            // writeNextBlock and drop their data.
            if ( blockGetter != null ) {
                blockGetter.pCleanUp();
            }
        }
        // These are cleared outside LOCK; run returns on a null fs, and doRead returns -1 on a
        // null ring.
        blockBuffer = null;
        baseStream = null;
        fs = null;
    }

    /**
     * Marking and skipping are not supported; skip always reports 0 bytes skipped.
     */
    public void mark(int readlimit) {
    }

    public void reset() {
    }

    public boolean markSupported() {
        return false;
    }

    public synchronized long skip(long bytes) {
        return 0;
    }

    public int read() throws java.io.IOException {
        byte[] b = new byte[1];
        int read = read(b);
        if ( read == -1 ) return -1;
        // Masking maps the signed byte to 0..255 so a 0xFF byte is not mistaken for end of stream.
        return b[0] & 0xFF;
    }

    public int read(byte[] b) throws java.io.IOException {
        return read( b, 0, b.length );
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int read = 0;
        synchronized(LOCK) {
            // doRead returns 0 while the current block is still empty, so this waits on LOCK and
            // retries. The 100 ms timeout re-checks even without a notify, and an interrupt is
            // logged and waiting goes on.
            while ( (read = doRead(b, off, len)) == 0 && !readerDeath ) {
                try {LOCK.wait(100);}catch(InterruptedException ix){
                    TWGRas.error(256L, "Interrupted while waiting for read buffer.", ix);
                }
            }
        }
        return read;
    }

    private int doRead(byte[] b, int off, int len) throws IOException {
        // Checked first so a failure surfaces as an exception rather than as end of stream.
        if ( readerDeath ) {
            throw new IOException("Failure occured reading from source");
        }
        int read = 0;
        if ( blockBuffer == null ) {
            return -1;
        }
        if ( actualRead >= fileSize ) {
            return -1;
        }
        // Copies across consecutive filled blocks until len bytes are taken or an empty block is
        // reached, moving toRead past each block it drains.
        while ( read < len && !blockBuffer[toRead].isWritable() ) {
            read += blockBuffer[toRead].read(b, off + read, len - read);
            // close clears the ring without taking LOCK, so the ring is checked again after each
            // copy.
            if ( blockBuffer == null ) {
                return -1;
            }
            if ( blockBuffer[toRead].isWritable() ) {
                toRead = (toRead + 1) % blockBuffer.length;
            }
        }
        actualRead += read;
        return read;
    }

    protected void readerDied() {
        synchronized(LOCK){
            readerDeath = true;
            LOCK.notifyAll();
        }
    }

    protected void writeNextBlock(byte[] data) throws IOException {
        synchronized(LOCK) {
            // Waits until the reader has fully drained the block at toWrite. Because this runs on
            // the reply callback, a full ring holds back further reply processing.
            while ( !readerDeath && blockBuffer != null && (blockBuffer[toWrite] == null || !blockBuffer[toWrite].isWritable()) ) {
                try {LOCK.wait(100);} catch (InterruptedException e) {}
            }
            // After a failure or close the block is dropped, but waiting readers are still notified.
            if ( !readerDeath && blockBuffer != null ) {
                blockBuffer[toWrite].setData(data);
                toWrite = (toWrite + 1) % blockBuffer.length;
            }
            LOCK.notifyAll();
        }
    }

    /**
     * Fixed 64000-byte buffer with a read pointer. It counts as writable, that is empty, once ptr
     * reaches size, which also holds for a new block (0 >= 0).
     */
    static class DataBlock {
        byte[] data;
        int ptr = 0;
        int size = 0;

        public DataBlock() {
            data = new byte[64000];
        }

        public void setData(byte[] data) throws IOException {
            // Data larger than the 64000-byte buffer is refused rather than truncated.
            if ( data.length > this.data.length ) {
                throw new IOException("Data block larger than DEFAULT_BUFFER_SIZE");
            }
            ptr = 0;
            size = data.length;
            System.arraycopy(data, 0, this.data, 0, size);
        }

        public boolean isWritable() {
            return ptr >= size;
        }

        public int available() {
            return size - ptr;
        }

        public int read(byte[] rd, int off, int len) throws IOException {
            int rc = 0;
            if ( ptr > size ) {
                throw new IOException("Data block contains no new data.");
            }
            // Copies at most what is left: with size 64000, ptr 60000 and len 10000, 4000 bytes
            // are copied and the block becomes writable.
            if ( len > size - ptr ) {
                System.arraycopy(data, ptr, rd, off, size - ptr);
                rc = size - ptr;
                ptr = size;
            } else {
                System.arraycopy(data, ptr, rd, off, len);
                ptr += len;
                rc = len;
            }
            return rc;
        }
    }

    /**
     * Sends the chunk requests and, as their completion listener, puts the replies back in file
     * order.
     */
    class BlockGetter extends Thread implements CommandCompleteListener {
        private long received = 0;
        private long requested = 0;
        private boolean cancelled = false;
        /**
         * Requests sent but not yet drained; run waits before sending while this is at
         * COMMAND_SEND_AHEAD.
         */
        int commandsPending = 0;
        Object CMD_LOCK = new Object();
        Object SEND_LOCK = new Object();
        /**
         * cmdNum is the slot attached to the next request and replyCmdNum the next slot to drain.
         * A reply that arrives early waits in its slot until the earlier ones are written.
         */
        int cmdNum = 0;
        int replyCmdNum = 0;
        byte[][] cmdReplyBuffer = new byte[FSInputStream.COMMAND_SEND_AHEAD][];
        int[] cmdReplyCompType = new int[FSInputStream.COMMAND_SEND_AHEAD];
        long[] cmdReplySize = new long[FSInputStream.COMMAND_SEND_AHEAD];

        BlockGetter(String name) {
            super(name);
        }

        public void pCleanUp() {
            cancelled = true;
        }

        public void CommandComplete(Command cmd) {
            if (cmd.ReturnCode() == 0) {
                // Process this reply
                int slot = (int)(new IntelByteBuffer(cmd.InputParm(cmd.NumInputParms()-1))).ReadULONG();
                // Output parameter 3 holds the compression type, parameter 2 the uncompressed size
                // and parameter 0 the data.
                cmdReplyCompType[slot] = IntelByteBuffer.ReadUSHORT(cmd.OutputParm(3), 0);
                cmdReplySize[slot] = IntelByteBuffer.ReadULONG(cmd.OutputParm(2), 0);
                cmdReplyBuffer[slot] = cmd.OutputParm(0);
                // Drains consecutive filled slots starting at replyCmdNum, so blocks reach the
                // ring in file order even when replies complete out of order.
                while ( !cancelled && cmdReplyBuffer[replyCmdNum] != null ) {
                    try {

                        // Compression type and original size are taken from the command owning
                        // the slot being drained.
                        int compType = cmdReplyCompType[replyCmdNum];
                        long originalSize = cmdReplySize[replyCmdNum];
                        if ( compType != 0 ) {
                            zipper.setCompressionLevel(compType);
                            // The uncompressed size from the reply is passed to the decompressor,
                            // and a null result is treated as a failure.
                            byte[] originalBuffer = zipper.decompress(cmdReplyBuffer[replyCmdNum], (int)originalSize);
                            if ( originalBuffer == null ) {
                                TWGRas.error(256L, "FSInputStream.CommmandComplete Unable to uncompress buffer");
                                readerDied();
                                synchronized(CMD_LOCK) { CMD_LOCK.notifyAll(); }
                                return;
                            }
                            cmdReplyBuffer[replyCmdNum] = originalBuffer;
                        }
                        writeNextBlock(cmdReplyBuffer[replyCmdNum]);


                    } catch (IOException e) {
                        TWGRas.debug(256L,"IOException getting data!");
                        // reader died.
                        readerDied();
                        synchronized(CMD_LOCK) { CMD_LOCK.notifyAll(); }
                        return;
                    }
                    // The request slot is freed only after its block is in the ring, so a slot
                    // number is not handed out again while its earlier reply is still waiting.
                    synchronized(CMD_LOCK) { commandsPending--; }
                    received += cmdReplyBuffer[replyCmdNum].length;
                    cmdReplyBuffer[replyCmdNum] = null;
                    replyCmdNum = (replyCmdNum + 1) % FSInputStream.COMMAND_SEND_AHEAD;
                }
            } else {
                // A nonzero return code fails the whole stream.
                TWGRas.debug(256L,"IOException getting data!");
                readerDied();
                return;
            }
        }

        public void run() {
            // Each pass requests the next chunk at offset requested and stops once the whole file
            // has been requested.
            while( !cancelled && requested < fileSize ) {
                if ( fs == null ) return;  // don't do anything if closed().
                Command cmd;
                // issue request
                if ( fs instanceof FSAgent && ((FSAgent)fs).getVersion() < 3.1f ) {
                    cmd = ((FSAgent)fs).buildStatelessRemoteCommand(STATELESS_RECV_FILE, filename);
                } else {
                    cmd = ((FSAgent)fs).buildStatelessRemoteCommand(STATELESS_RECV_FILE2, filename);
                }
                cmd.SetSessionMode((byte) 2);
                cmd.setCommandCompleteListener(this);
                IntelByteBuffer buff;
                long tmpRequested;
                // The chunk length is the remainder for the final chunk, otherwise 64000.
                if ( fileSize-requested < 64000L ) {
                    buff = new IntelByteBuffer(8);
                    buff.WriteULONG( fileSize-requested );
                    cmd.AttachInputParm( buff.GetBuffer() );
                    tmpRequested = fileSize;
                } else {
                    buff = new IntelByteBuffer(8);
                    buff.WriteULONG(64000L);
                    cmd.AttachInputParm( buff.GetBuffer() );
                    tmpRequested = requested + 64000L;
                }
                buff = new IntelByteBuffer(8);
                buff.WriteULONG( requested );
                cmd.AttachInputParm( buff.GetBuffer() );  // Offset
                buff = new IntelByteBuffer(2);
                if ( fs instanceof FSAgent ) {
                    buff.WriteUSHORT(((FSAgent)fs).getRequestedCompression());
                } else {
                    buff.WriteUSHORT(0);
                }
                cmd.AttachInputParm(buff.GetBuffer());
                short opflags = 1;
                // Flag 1 marks the first chunk and flag 2 the final one, so a one-chunk file gets
                // 3. A 100000-byte file is requested as 64000 bytes at offset 0 with flags 1, then
                // 36000 bytes at offset 64000 with flags 2.
                if ( requested == 0 ) {  // first block
                    if ( fileSize-requested <= 64000L ) {
                        opflags |= 2;
                    }
                } else {
                    if ( fileSize-requested <= 64000L ) {
                        opflags = 2;
                    } else {
                        opflags = 0;
                    }
                }
                buff = new IntelByteBuffer(2);
                buff.WriteUSHORT( opflags );
                cmd.AttachInputParm( buff.GetBuffer() );
                // The slot number goes last, which is where CommandComplete reads it back.
                buff = new IntelByteBuffer(4);
                buff.WriteULONG(cmdNum);
                cmd.AttachInputParm(buff.GetBuffer());
                cmdNum = (cmdNum + 1) % FSInputStream.COMMAND_SEND_AHEAD;
                requested = tmpRequested;
                synchronized(CMD_LOCK) {
                    // Blocks while COMMAND_SEND_AHEAD requests are outstanding. CommandComplete
                    // decrements the count without notifying, so the 100 ms timeout is what
                    // re-checks it.
                    while ( commandsPending >= FSInputStream.COMMAND_SEND_AHEAD && !cancelled ) {
                        try {CMD_LOCK.wait(100);}catch(InterruptedException ix){}
                    }
                    try {
                        // A refused send or an exception fails the stream and ends this thread.
                        if ( (FileSource.FSServiceNode.SendAsynchCommand(cmd))) {
                            commandsPending++;
                        } else {
                            TWGRas.debug(256L, "Error Sending STATELESS_RECV");
                            readerDied();
                            return;
                        }
                    } catch ( Exception e) {
                        TWGRas.debug(256L, "Exception: " + e);
                        readerDied();
                        return;
                    }

                }
            }
        }
    }
}
