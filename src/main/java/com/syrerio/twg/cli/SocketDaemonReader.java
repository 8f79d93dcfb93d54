/*
 * Reader that pulls text from a peer through a request/response byte protocol. When its buffered
 * string is used up, read calls readThroughClient, which sends reqCmd, expects respCmd, reads a
 * 4-byte length and then that many bytes. Those bytes are decoded with charsetName into data, with
 * a line terminator added if it is missing. next and length track the read position in data. close
 * does nothing, so the streams stay open.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

//Implementation notes:
//Client contains the required data. Initially the reader is "empty"
//and next contains 0, length contains 0;
//on Reader.read called; if next<length return that
//else we should read more data
//We should start the communications to pick data

public class SocketDaemonReader extends Reader 
{

    protected OutputStream os = null;
    protected InputStream is = null;
    protected byte reqCmd = 12;
    protected byte respCmd = 14;
    String data  = new String();
    int next = 0;
    int length = 0;
	protected String charsetName = null;

// <> Construction
	public SocketDaemonReader(OutputStream _os, InputStream _is,
							  String _charsetName)
    {
        super();
        os = _os;
        is = _is;
		charsetName = _charsetName;
	}

	public SocketDaemonReader(OutputStream _os, InputStream _is,
							  String _charsetName, byte _reqCmd, byte _respCmd)
    {
        super();
        os = _os;
        is = _is;
		charsetName = _charsetName;
        reqCmd = _reqCmd;
        respCmd = _respCmd;
	}
	
// <> Public Methods
	public int read(char[] cbuf, int off, int len) throws IOException {
		// off+len<0 catches int overflow when off and len are both large.
		if (off<0 || off>cbuf.length || len<0 || off+len>cbuf.length || off+len<0) {
			throw new IndexOutOfBoundsException();
		}
		if (len == 0) {
			return 0;
		}

		// Refill happens only when the current string is used up; readThroughClient throws
		// IOException on any protocol error.
		if (next >=length) {
			if (readThroughClient()<=0) {
				return -1;
			}
		}

		// Example: data "abc\n" with next 1 and len 10 gives n=3, copies "bc\n" and sets next to
		// 4, so the next call refills.
		int n = Math.min(length-next,len);
		data.getChars(next, next+n,cbuf,off);
		next+=n;

		return n;
	}// read

	public void close() throws IOException 
    {
	}

    protected int readThroughClient() throws IOException 
    {
        os.write(reqCmd);
        os.flush();
        int cmdCode = is.read();
        // is.read() returns -1 at end of stream, so a closed stream fails here too.
        if (cmdCode != respCmd)
        {// We have failed to get the proper response
            TWGRas.error(4L, "SocketDaemonReader.readThroughClient() Failed code error "+cmdCode);
            throw new IOException("Invalid client code response");
        }
        byte [] buf_len = new byte [4];
        for (int i=0; i<4; i++)
        {
            int b = is.read();
            if (b<0)
            {
                TWGRas.error(4L, "SocketDaemonReader.readThroughClient() Failed at length");
                throw new IOException("Invalid client data length value");
            }
            buf_len[i]= (byte)b;
        }
        long len = IntelByteBuffer.ReadULONG(buf_len, 0);
        // The whole payload is gathered into one array and one String, so lengths beyond
        // Integer.MAX_VALUE are rejected.
        if (len < 0 || len > Integer.MAX_VALUE)
        {
            TWGRas.error(4L, "SocketDaemonReader.readThroughClient() Failed at length "+len);
            throw new IOException("Invalid client data length value");
        }
        // Example: len 20000 gives an 8192-byte chunk. InputStream.read may return fewer bytes
        // than asked, so idx advances by l until 20000.
        int chunkSize = (int)Math.min(len, 8192L);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(chunkSize);
        byte [] chunk = new byte [chunkSize];

        for (long idx=0; idx<len;)
        {
            int l = is.read(chunk, 0, (int)Math.min((long)chunk.length, len-idx));
            if (l < 0)
            {
                TWGRas.error(4L, "SocketDaemonReader.readThroughClient() Failed at data "+idx);
                throw new IOException("Data package malformed");
            }
            bos.write(chunk, 0, l);
            idx += l;
        }
        // Decoding the whole payload at once keeps multi-byte characters from being split across
        // chunks.
        data = new String(bos.toByteArray(), this.charsetName);
		// An empty payload becomes "\r", so length is at least 1 after a refill.
		if (!data.endsWith("\n") && !data.endsWith("\r")) {
			data+="\r";
		}
		next = 0;
        length = data.length();
        return length;
    }

} /* End of SocketDaemonReader  */
