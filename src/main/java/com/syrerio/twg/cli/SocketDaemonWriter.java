/*
 * StringWriter that sends its buffered text as one package on flush: packageCmdCode, a 4-byte
 * length written by IntelByteBuffer.WriteULONG, then the text encoded with charsetName. The buffer
 * is cleared only after a send succeeds. If an IOException occurs, it is logged and the text is
 * kept, so the next flush sends it again along with any newer text.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

public class SocketDaemonWriter extends StringWriter 
{

    protected OutputStream os = null;
	protected String charsetName = null;
	protected byte packageCmdCode = 0;

// <> Construction
    public SocketDaemonWriter(OutputStream _os, String _charsetName, byte _packageCmdCode)
    {
        super();
        os = _os;
		charsetName = _charsetName;
		packageCmdCode = _packageCmdCode;
    }

// <> Public Methods
	public void flush() 
    {// Send package
        try
        {
            super.flush();
            String outputStr = this.getBuffer().toString();
            if (outputStr.length()== 0)
                return;
            byte [] outputBuf = outputStr.getBytes(this.charsetName);
            os.write(packageCmdCode);
            byte [] lenBuf = new byte[4];
            // The length is the encoded byte count, not the char count; for example, "é" in UTF-8
            // gives 2.
            IntelByteBuffer.WriteULONG(lenBuf, outputBuf.length, 0);
            os.write(lenBuf);
            os.write(outputBuf);
            os.flush();
        }
        catch (IOException e)
        {
            TWGRas.error(4L, "SocketDaemonWriter.flush() error charSet="+this.charsetName+"\n"+e);
            return;
        }
		this.getBuffer().setLength(0);
	}// flush

	public void close() throws IOException 
    {
		// An empty buffer sends nothing, and os itself is not closed.
		if (this.getBuffer().length()>0) 
        {
			this.flush();
		}
	}

} /* End of SocketDaemonWriter  */
