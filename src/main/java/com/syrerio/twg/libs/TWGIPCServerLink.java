package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The server end of an IPC session on a data link (a console, a CLI client, or another JVM of
 * this machine). It checks the session's logon with the gateway's {@link TWGIPCSecurity}, then
 * attaches the service nodes of the other side to this JVM's IPC core under their names, so
 * commands reach them and their commands reach the nodes here. The session runs on its own
 * thread; the listener hears of its start, failure and end.
 */
public class TWGIPCServerLink extends TWGIPCDataLink {

	/**
	 * the service node names of every session of a logged-on user, and the link that serves each
	 * (not those of the local hub's sessions: the JVMs of this machine have no user)
	 */
	private static final Hashtable nodeLinks = new Hashtable();

	private final TWGIPCSecurity security;
	private final TWGIPCDataLinkListener listener;
	private final ServiceNodeImplFactory core;
	private final Hashtable names = new Hashtable();
	private TWGIPCSecurityLogon logon;
	private String userid;
	private boolean started;

	/** forwards the packets the core routes to a node of the other side */
	private class Proxy implements ServiceNodeImplFactory.Endpoint {
		public void ReceivePacket(byte[] pkt) {
			try {
				send(MSG_PACKET, pkt);
			} catch (IOException e) {
				TWGRas.debug(TWGRas.NETIPC, "TWGIPCServerLink: send to " + getHostName() + " failed: " + e);
				close();
			}
		}
	}

	/**
	 * Starts serving a session.
	 *
	 * @param sess the data link connected to the session
	 * @param sec  checks the session's logon
	 * @param l    told about the session (may be null)
	 */
	public TWGIPCServerLink(TWGDataLink sess, TWGIPCSecurity sec, TWGIPCDataLinkListener l) throws IOException {
		this(sess, sec, l, ServiceNode.GetServiceNodeFactory());
	}

	TWGIPCServerLink(TWGDataLink sess, TWGIPCSecurity sec, TWGIPCDataLinkListener l, ServiceNodeImplFactory f)
			throws IOException {
		super(sess);
		security = sec;
		listener = l;
		core = f;
		if (core == null) {
			sess.TWGCloseLink();
			throw new IOException("No service node factory for IPC sessions");
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (doLogon())
					readLoop();
			}
		}, "TWGIPCServerLink " + getHostName());
		t.setDaemon(true);
		t.start();
	}

	/** the user ID the session logged on with; null until (or unless) its logon succeeded */
	public String UserID() {
		return userid;
	}

	public TWGIPCSecurityLogon getLogon() {
		return logon;
	}

	/** the session that serves a service node of another program, or null */
	public static TWGIPCServerLink FindIPCServerLinkForServiceNode(String sn_name) {
		if (sn_name == null)
			return null;
		String name = ServiceNodeImplFactory.component(sn_name, 0);
		return (TWGIPCServerLink) nodeLinks.get(name);
	}

	/** ends the session */
	public void Shutdown() {
		close();
	}

	private boolean doLogon() {
		String usr = null;
		byte code;
		try {
			byte[] type = new byte[1];
			byte[] data = receive(type);
			if (type[0] != MSG_LOGON)
				throw new IOException("IPC session did not start with a logon");
			DataInputStream d = unpack(data);
			int level = d.readInt();
			usr = d.readUTF();
			String pwd = d.readUTF();
			if (level < PROTOCOL_LEVEL)
				code = 7;
			else if (level > PROTOCOL_LEVEL)
				code = 8;
			else {
				StringBuffer sb = new StringBuffer(usr);
				code = 9;
				try {
					logon = security.CheckUserLogon(sb, pwd);
					code = (logon != null) ? (byte) 0 : (byte) 1;
					usr = sb.toString();
				} catch (TWGUserIDCountExceededException e) {
					code = 3;
				} catch (TWGLogonCountExceededException e) {
					code = 4;
				} catch (TWGExpiredPasswordException e) {
					code = 5;
				} catch (TWGDisabledUserIDException e) {
					code = 6;
				} catch (TWGBadPasswordException e) {
					code = 2;
				} catch (TWGBadUserIDException e) {
					code = 1;
				} catch (InterruptedException e) {
					code = 9;
				} catch (RuntimeException e) {
					TWGRas.error(TWGRas.NETIPC, "TWGIPCServerLink: logon check failed", e);
					code = 9;
				}
			}
			send(MSG_LOGON_RESP, pack(new Object[] { Byte.valueOf(code), usr }));
		} catch (IOException e) {
			TWGRas.debug(TWGRas.NETIPC, "TWGIPCServerLink: logon from " + getHostName() + " failed: " + e);
			code = 9;
		}
		if (code != 0) {
			if (listener != null)
				listener.TWGIPCLinkFailed(this, usr, code);
			close();
			return false;
		}
		userid = usr;
		started = true;
		if (listener != null)
			listener.TWGIPCLinkStarted(this);
		return true;
	}

	void handleMessage(byte type, byte[] data) throws IOException {
		DataInputStream d = unpack(data);
		switch (type) {
		case MSG_PACKET: {
			CmdPacket p = new CmdPacket(data, 0);
			boolean reply = (p.PacketType() & 1) != 0;
			String from = ServiceNodeImplFactory.component(p.ReturnAddress(), 0);
			if (!reply && !names.containsKey(from)) {
				TWGRas.debug(TWGRas.NETIPC, "TWGIPCServerLink: packet from unknown node " + from + " dropped");
				return;
			}
			if (!reply && !logon.IsDestinationAuthorized(p.DestinationAddress())) {
				send(MSG_PACKET, CmdPacket.BuildFailReply(data, 0, Command.RC_ACCESS_DENIED).GetBuffer());
				return;
			}
			core.routeOrFail(data);
			break;
		}
		case MSG_REQUEST: {
			int id = d.readInt();
			int kind = d.readInt();
			String name = d.readUTF();
			boolean ok;
			if (kind == REQ_ATTACH)
				ok = attach(name);
			else
				ok = core.reachable(name);
			send(MSG_RESPONSE, pack(new Object[] { Integer.valueOf(id), Boolean.valueOf(ok) }));
			break;
		}
		case MSG_DETACH: {
			String name = d.readUTF();
			Proxy px = (Proxy) names.remove(name);
			if (px != null) {
				core.detach(name, px);
				nodeLinks.remove(name);
			}
			break;
		}
		default:
			throw new IOException("Unexpected IPC link message " + type);
		}
	}

	private boolean attach(String name) {
		Proxy px = new Proxy();
		try {
			core.attach(name, px);
		} catch (ServiceNodeException e) {
			TWGRas.debug(TWGRas.NETIPC, "TWGIPCServerLink: cannot attach " + name + ": " + e.getMessage());
			return false;
		}
		names.put(name, px);
		if (!(security instanceof ServiceNodeLocalImplFactory.KeySecurity))
			nodeLinks.put(name, this);
		return true;
	}

	void linkClosed() {
		Vector v = new Vector();
		for (Enumeration e = names.keys(); e.hasMoreElements();)
			v.addElement(e.nextElement());
		for (int i = 0; i < v.size(); i++) {
			String name = (String) v.elementAt(i);
			Proxy px = (Proxy) names.remove(name);
			core.detach(name, px);
			nodeLinks.remove(name);
		}
		if (logon != null)
			security.TerminateLogon(logon);
		if (started && listener != null)
			listener.TWGIPCLinkTerminated(this);
	}
}
