package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The client end of an IPC session on a data link (see {@link TWGIPCDataLink}): logs on, then
 * publishes the names of this JVM's service nodes to the server end and carries the packets
 * between this JVM's core and the server's.
 */
class IPCClientLink extends TWGIPCDataLink {

	private final ServiceNodeImplFactory core;
	private final Hashtable waiting = new Hashtable();
	private int nextRequest = 1;
	private String userid;

	/** an answer awaited from the server end */
	private static class Answer {
		boolean done;
		boolean result;
	}

	IPCClientLink(TWGDataLink lnk, ServiceNodeImplFactory core) throws IOException {
		super(lnk);
		this.core = core;
	}

	/**
	 * Logs on and starts reading. A refused logon closes the link and throws the exception
	 * that names the reason.
	 */
	void logon(String user, String password) throws IOException, TWGLinkNotSupportedException {
		send(MSG_LOGON, pack(new Object[] { Integer.valueOf(PROTOCOL_LEVEL), user == null ? "" : user,
				password == null ? "" : password }));
		byte[] type = new byte[1];
		byte[] data;
		try {
			data = receive(type);
		} catch (IOException e) {
			close();
			throw e;
		}
		if (type[0] != MSG_LOGON_RESP) {
			close();
			throw new IOException("Unexpected answer to the logon");
		}
		DataInputStream d = unpack(data);
		byte code = d.readByte();
		String uid = d.readUTF();
		if (code != 0) {
			close();
			String msg = "Logon refused for user " + user;
			switch (code) {
			case 1:
				throw new TWGBadUserIDException(msg);
			case 2:
				throw new TWGBadPasswordException(msg);
			case 3:
				throw new TWGUserIDCountExceededException(msg);
			case 4:
				throw new TWGLogonCountExceededException(msg);
			case 5:
				throw new TWGExpiredPasswordException(msg);
			case 6:
				throw new TWGDisabledUserIDException(msg);
			case 7:
				throw new TWGDownlevelConsoleException(msg);
			case 8:
				throw new TWGUplevelConsoleException(msg);
			default:
				throw new TWGBadUserIDException(msg + " (logon check failed)");
			}
		}
		userid = uid;
		startReader("IPC link to " + getHostName());
	}

	String getUserId() {
		return userid;
	}

	/** asks the server end; false if the link closes or no answer comes in 30 seconds */
	boolean request(int kind, String name) {
		Integer id;
		Answer a = new Answer();
		synchronized (waiting) {
			id = Integer.valueOf(nextRequest++);
			waiting.put(id, a);
		}
		try {
			send(MSG_REQUEST, pack(new Object[] { id, Integer.valueOf(kind), name }));
			long end = System.currentTimeMillis() + 30000;
			synchronized (a) {
				while (!a.done && !isClosed()) {
					long left = end - System.currentTimeMillis();
					if (left <= 0)
						break;
					a.wait(Math.min(left, 1000));
				}
			}
			return a.done && a.result;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		} finally {
			waiting.remove(id);
		}
	}

	void sendPacket(byte[] pkt) throws IOException {
		send(MSG_PACKET, pkt);
	}

	void detach(String name) {
		try {
			send(MSG_DETACH, pack(new Object[] { name }));
		} catch (IOException e) {
			// link gone: nothing to detach
		}
	}

	void handleMessage(byte type, byte[] data) throws IOException {
		switch (type) {
		case MSG_PACKET:
			core.routeOrFail(data);
			break;
		case MSG_RESPONSE: {
			DataInputStream d = unpack(data);
			Answer a = (Answer) waiting.get(Integer.valueOf(d.readInt()));
			if (a != null) {
				synchronized (a) {
					a.result = d.readBoolean();
					a.done = true;
					a.notifyAll();
				}
			}
			break;
		}
		default:
			throw new IOException("Unexpected IPC link message " + type);
		}
	}

	void linkClosed() {
		TWGRas.debug(TWGRas.NETIPC, "IPC link to " + getHostName() + " closed");
		synchronized (waiting) {
			java.util.Enumeration e = waiting.elements();
			while (e.hasMoreElements()) {
				Answer a = (Answer) e.nextElement();
				synchronized (a) {
					a.notifyAll();
				}
			}
		}
		if (core instanceof ServiceNodeRemoteImplFactory)
			((ServiceNodeRemoteImplFactory) core).linkLost(this);
		else if (core instanceof ServiceNodeLocalImplFactory)
			((ServiceNodeLocalImplFactory) core).hubLost(this);
	}
}
