package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * IPC over a {@link TWGDataLink}: carries command packets between the IPC cores at the two
 * ends, after a logon. Each message is a type byte, a 4-byte length and the data:
 * <ul>
 * <li>LOGON: protocol level (int), user ID, password (UTF strings)
 * <li>LOGON_RESP: result code (byte, 0 for success, else a reason as in
 * {@link TWGIPCDataLinkListener#TWGIPCLinkFailed}), normalized user ID, super user flag
 * <li>REQUEST: request id (int), kind (1 attach a node name, 2 ask whether a name is
 * reachable), name; answered by RESPONSE: request id, result (boolean)
 * <li>DETACH: name of a node that closed
 * <li>PACKET: a command packet
 * </ul>
 */
public abstract class TWGIPCDataLink {

	/** raised when the message formats change */
	public static final int PROTOCOL_LEVEL = 1;

	static final byte MSG_LOGON = 1;
	static final byte MSG_LOGON_RESP = 2;
	static final byte MSG_REQUEST = 3;
	static final byte MSG_RESPONSE = 4;
	static final byte MSG_DETACH = 5;
	static final byte MSG_PACKET = 6;

	static final int REQ_ATTACH = 1;
	static final int REQ_ACTIVE = 2;

	/** the largest message accepted */
	static final int MAX_MESSAGE = 64 * 1024 * 1024;

	protected TWGDataLink link;
	private DataInputStream in;
	private DataOutputStream out;
	private volatile boolean closed;

	protected TWGIPCDataLink(TWGDataLink lnk) throws IOException {
		link = lnk;
		in = new DataInputStream(lnk.TWGGetInputStream());
		out = new DataOutputStream(lnk.TWGGetOutputStream());
	}

	/** the host at the other end of the link */
	public String getHostName() {
		return link.TWGGetRemoteHostName();
	}

	public boolean isClosed() {
		return closed;
	}

	void send(byte type, byte[] data) throws IOException {
		if (closed)
			throw new EOFException("IPC link closed");
		synchronized (out) {
			out.writeByte(type);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		}
	}

	/** reads one message: the type in [0] of the returned holder, the data in the array */
	byte[] receive(byte[] type) throws IOException {
		int t = in.read();
		if (t < 0)
			throw new EOFException("IPC link closed by the other side");
		int len = in.readInt();
		if (len < 0 || len > MAX_MESSAGE)
			throw new IOException("Bad IPC link message length " + len);
		byte[] b = new byte[len];
		in.readFully(b);
		type[0] = (byte) t;
		return b;
	}

	/** reads messages on a daemon thread until the link closes */
	void startReader(String thread_name) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				readLoop();
			}
		}, thread_name);
		t.setDaemon(true);
		t.start();
	}

	void readLoop() {
		byte[] type = new byte[1];
		try {
			while (!closed) {
				byte[] data = receive(type);
				handleMessage(type[0], data);
			}
		} catch (IOException e) {
			if (!closed)
				TWGRas.debug(TWGRas.NETIPC, "IPC link to " + getHostName() + " ended: " + e);
		} finally {
			close();
		}
	}

	/** handles one message read after the logon */
	abstract void handleMessage(byte type, byte[] data) throws IOException;

	/** told once when the link has closed */
	abstract void linkClosed();

	/** closes the link; {@link #linkClosed()} runs once */
	void close() {
		synchronized (this) {
			if (closed)
				return;
			closed = true;
		}
		try {
			link.TWGCloseLink();
		} catch (IOException e) {
			// already gone
		}
		linkClosed();
	}

	// ----------------------------------------------------------------- message helpers

	static byte[] pack(Object[] items) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bos);
			for (int i = 0; i < items.length; i++) {
				Object o = items[i];
				if (o instanceof String)
					d.writeUTF((String) o);
				else if (o instanceof Integer)
					d.writeInt(((Integer) o).intValue());
				else if (o instanceof Boolean)
					d.writeBoolean(((Boolean) o).booleanValue());
				else if (o instanceof Byte)
					d.writeByte(((Byte) o).byteValue());
			}
			d.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	static DataInputStream unpack(byte[] data) {
		return new DataInputStream(new ByteArrayInputStream(data));
	}
}
