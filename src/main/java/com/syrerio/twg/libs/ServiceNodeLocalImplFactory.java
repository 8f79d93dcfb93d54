package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * IPC core of a program on this machine. The service nodes of one JVM reach each other
 * directly. The JVMs of the machine are joined through a hub: the first JVM whose core starts
 * listens on the loopback port of the setting {@link #PORT_PROPERTY} (default
 * {@link #DEFAULT_PORT}) and writes a fresh key to the file {@link #KEY_FILE} in the data
 * directory (readable by its owner only); the later ones connect to it, log on with that key,
 * and publish their node names there, so a command to a node of another JVM goes through the
 * hub. A JVM whose external access is switched off ({@link #setExternalVMAccessible(boolean)})
 * keeps its nodes to itself.
 */
public class ServiceNodeLocalImplFactory extends ServiceNodeImplFactory {

	/** system property naming the loopback port of the local IPC hub */
	public static final String PORT_PROPERTY = "twg.ipc.local.port";
	public static final int DEFAULT_PORT = 14250;
	/** the hub's key file, in the data directory */
	public static final String KEY_FILE = "ipclocal.key";

	private static volatile boolean externalVM = true;

	private boolean started;
	private IPCClientLink hubLink;
	private TWGTCPIPLink hubServer;
	private String hubKey;

	public ServiceNodeLocalImplFactory() {
	}

	/** false: the nodes of this JVM neither join nor serve other JVMs */
	public static void setExternalVMAccessible(boolean on) {
		externalVM = on;
	}

	/** starts a new key for the names given to unnamed service nodes */
	public static void resetLocalKey() {
		resetNamePrefix();
	}

	/** true if a node of this name can be reached from this JVM */
	public boolean ConnectionActive(String name) {
		return reachable(name);
	}

	/** true for a core in native code; this one is Java */
	public boolean isNative() {
		return false;
	}

	static int hubPort() {
		String p = System.getProperty(PORT_PROPERTY);
		if (p != null) {
			try {
				return Integer.parseInt(p.trim());
			} catch (NumberFormatException e) {
				TWGRas.error(TWGRas.NETIPC, "Bad " + PORT_PROPERTY + " setting: " + p);
			}
		}
		return DEFAULT_PORT;
	}

	static File keyFile() {
		return new File(TWGEnvironment.getDataDirectory(), KEY_FILE);
	}

	/**
	 * Joins the hub of this machine, or becomes it, once, when the first node is attached.
	 */
	synchronized void ensureStarted() {
		if (!externalVM || hubServer != null || (hubLink != null && !hubLink.isClosed()))
			return;
		if (started && hubLink == null)
			return; // standalone after an earlier refusal
		started = true;
		int port = hubPort();
		for (int attempt = 0; attempt < 2; attempt++) {
			try {
				joinHub(port);
				return;
			} catch (ConnectException e) {
				// no hub yet
			} catch (IOException e) {
				TWGRas.debug(TWGRas.NETIPC, "Local IPC hub refused this JVM (" + e + "), its nodes stay local");
				hubLink = null;
				return;
			}
			try {
				serveHub(port);
				return;
			} catch (IOException e) {
				// another JVM became the hub meanwhile: join it
			} catch (TWGInitParmException e) {
				TWGRas.error(TWGRas.NETIPC, "Local IPC hub: " + e.getMessage());
				return;
			}
		}
		TWGRas.debug(TWGRas.NETIPC, "Local IPC hub not available, the nodes of this JVM stay local");
	}

	private void joinHub(int port) throws IOException {
		TWGTCPIPLink l = new TWGTCPIPLink();
		try {
			l.TWGInitializeClientLink("127.0.0.1", Integer.toString(port));
		} catch (TWGInitParmException e) {
			throw new IOException(e.getMessage());
		} catch (TWGLinkNotSupportedException e) {
			throw new IOException(e.getMessage());
		}
		IPCClientLink cl = new IPCClientLink(l, this);
		try {
			cl.logon("local", readKey());
		} catch (TWGLinkNotSupportedException e) {
			throw new IOException("Local IPC hub of another level: " + e.getMessage());
		}
		hubLink = cl;
		// publish the nodes attached before the hub was joined
		String[] names = localNames();
		for (int i = 0; i < names.length; i++)
			cl.request(TWGIPCDataLink.REQ_ATTACH, names[i]);
		TWGRas.debug(TWGRas.NETIPC, "Joined the local IPC hub on port " + port);
	}

	private void serveHub(int port) throws IOException, TWGInitParmException {
		final TWGTCPIPLink srv = new TWGTCPIPLink();
		try {
			srv.TWGInitializeServerLink("127.0.0.1:" + port);
		} catch (TWGLinkNotSupportedException e) {
			throw new IOException(e.getMessage());
		}
		byte[] k = new byte[24];
		new SecureRandom().nextBytes(k);
		hubKey = toHex(k);
		writeKey(hubKey);
		hubServer = srv;
		final TWGIPCSecurity sec = new KeySecurity();
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					for (;;) {
						TWGDataLink sess = srv.TWGServerListen();
						new TWGIPCServerLink(sess, sec, null, ServiceNodeLocalImplFactory.this);
					}
				} catch (IOException e) {
					TWGRas.debug(TWGRas.NETIPC, "Local IPC hub stopped: " + e);
				}
			}
		}, "Local IPC hub");
		t.setDaemon(true);
		t.start();
		TWGRas.debug(TWGRas.NETIPC, "Serving the local IPC hub on port " + srv.TWGGetLocalPort());
	}

	/** the logon check of the hub: the password must be the hub's key */
	class KeySecurity implements TWGIPCSecurity {
		public TWGIPCSecurityLogon CheckUserLogon(StringBuffer userid, String password)
				throws TWGBadPasswordException, TWGBadUserIDException {
			String key;
			synchronized (ServiceNodeLocalImplFactory.this) {
				key = hubKey;
			}
			if (key == null || password == null
					|| !MessageDigest.isEqual(key.getBytes(), password.getBytes()))
				throw new TWGBadPasswordException("Wrong local IPC key");
			return new TWGIPCSecurityLogon() {
				public boolean IsDestinationAuthorized(String dest_addr) {
					return true;
				}

				public boolean isSuperUser() {
					return false;
				}
			};
		}

		public TWGIPCSecurityLogon CheckUserLogon(String userid, String password)
				throws TWGBadPasswordException, TWGBadUserIDException {
			return CheckUserLogon(new StringBuffer(userid), password);
		}

		public void TerminateLogon(TWGIPCSecurityLogon logon_inst) {
		}

		public void TerminateSecurity() {
		}
	}

	private static String readKey() throws IOException {
		File f = keyFile();
		FileInputStream in = new FileInputStream(f);
		try {
			byte[] b = new byte[256];
			int n = in.read(b);
			return (n <= 0) ? "" : new String(b, 0, n, "ISO-8859-1").trim();
		} finally {
			in.close();
		}
	}

	private static void writeKey(String key) throws IOException {
		File f = keyFile();
		f.delete();
		FileSysFuncs.createOwnerOnlyFile(f);
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(key.getBytes("ISO-8859-1"));
		} finally {
			out.close();
		}
	}

	private static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16));
			sb.append(Character.forDigit(b[i] & 0xF, 16));
		}
		return sb.toString();
	}

	synchronized void hubLost(IPCClientLink l) {
		if (hubLink == l) {
			hubLink = null;
			started = false; // a later node may join a new hub
		}
	}

	void nodeAttached(String name) throws ServiceNodeException {
		IPCClientLink l;
		synchronized (this) {
			l = hubLink;
		}
		if (l != null && !l.isClosed() && !l.request(TWGIPCDataLink.REQ_ATTACH, name))
			throw new ServiceNodeException("Service node name already in use on this system: " + name);
	}

	void nodeDetached(String name) {
		IPCClientLink l;
		synchronized (this) {
			l = hubLink;
		}
		if (l != null)
			l.detach(name);
	}

	boolean forward(byte[] pkt, String name) {
		IPCClientLink l;
		synchronized (this) {
			l = hubLink;
		}
		if (l == null)
			return false;
		try {
			l.sendPacket(pkt);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	boolean remoteConnectionActive(String name) {
		IPCClientLink l;
		ensureStarted(); // a JVM with no node yet asks the hub too
		synchronized (this) {
			l = hubLink;
		}
		return l != null && l.request(TWGIPCDataLink.REQ_ACTIVE, name);
	}

	/** leaves or stops the hub */
	public void Shutdown() {
		IPCClientLink l;
		TWGTCPIPLink s;
		synchronized (this) {
			l = hubLink;
			s = hubServer;
			hubLink = null;
			hubServer = null;
		}
		if (l != null)
			l.close();
		if (s != null) {
			try {
				s.TWGCloseLink();
			} catch (IOException e) {
				// closed already
			}
		}
	}
}
