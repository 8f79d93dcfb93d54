package com.syrerio.twg.libs;

import java.io.IOException;
import java.io.Writer;

import com.syrerio.twg.log.TWGRas;

/**
 * A Writer whose text goes to another service node: each flush sends the text written since the
 * last one as a command with the given command code, its input parm 0 holding the text in
 * compressed Unicode. flush(int) then ends the output with a command holding an empty text and,
 * in input parm 1, the 4-byte return code. Commands are sent one at a time and wait for their
 * reply, so they arrive in order.
 */
public class IPCStringWriter extends Writer
{
	private final ServiceNode sn;
	private final long cmdCode;
	private final String destination;
	private final StringBuffer text = new StringBuffer();
	private boolean closed;

	/**
	 * @param sn node to send from
	 * @param cmdCode command code of the commands sent
	 * @param destination address of the node that receives the text
	 */
	public IPCStringWriter(ServiceNode sn, long cmdCode, String destination)
	{
		this.sn = sn;
		this.cmdCode = cmdCode;
		this.destination = destination;
	}

	public void write(char[] cbuf, int off, int len) throws IOException
	{
		if (closed)
			throw new IOException("IPCStringWriter is closed");
		text.append(cbuf, off, len);
	}

	/** Sends the text written since the last flush, if any. */
	public void flush() throws IOException
	{
		if (closed)
			throw new IOException("IPCStringWriter is closed");
		if (text.length() == 0)
			return;
		String s = text.toString();
		text.setLength(0);
		send(s, null);
	}

	/** Sends the end of the output with the command's return code. */
	public void flush(int returnCode) throws IOException
	{
		flush();
		byte[] rc = new byte[4];
		IntelByteBuffer.WriteLONG(rc, returnCode, 0);
		send("", rc);
	}

	/** Stops the writer; text not flushed yet is dropped. */
	public void close()
	{
		closed = true;
		text.setLength(0);
	}

	private void send(String s, byte[] rc) throws IOException
	{
		byte[] parm = new byte[IntelByteBuffer.GetCompUnicodeLength(s)];
		IntelByteBuffer.WriteCompUnicode(parm, s, 0);
		Command cmd = new Command(cmdCode);
		cmd.SetDestinationAddress(destination);
		cmd.AddInputParm(parm);
		if (rc != null)
			cmd.AddInputParm(rc);
		try {
			if (!sn.SendCommand(cmd)) {
				TWGRas.debug(4L, "IPCStringWriter: send to " + destination + " failed, rc = " + cmd.ReturnCode());
				throw new IOException("IPC send to " + destination + " failed, rc = " + cmd.ReturnCode());
			}
		} catch (ServiceNodeException e) {
			throw new IOException("IPC send to " + destination + " failed: " + e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("IPC send to " + destination + " interrupted");
		}
	}
}
