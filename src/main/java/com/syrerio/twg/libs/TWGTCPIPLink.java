/*
 * Wraps either one connected TCP socket or one listening server socket behind the data-link calls.
 * A server link is set up by TWGInitializeServerLink, and each TWGServerListen call then blocks
 * for a connection and returns a new link for it. A client link connects in
 * TWGInitializeClientLink. Both paths end in setSocket, which fills the buffered streams that the
 * stream getters hand out; until then those getters throw.
 */
package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * TCP/IP data link. The initialization parameter is the port ("*" or "" for
 * {@link #DEFAULT_PORT}), optionally preceded by the local address to listen on
 * ("address:port"); a server link listens on every interface otherwise.
 */
public class TWGTCPIPLink extends TWGDataLink {

	/** the console gateway's port when the settings name none */
	public static final int DEFAULT_PORT = 2033;

	private ServerSocket server;
	private Socket sock;
	private InputStream in;
	private OutputStream out;

	public TWGTCPIPLink() {
	}

	/**
	 * Called only by TWGServerListen to wrap an accepted connection, so such a link has no server
	 * socket of its own.
	 */
	private TWGTCPIPLink(Socket s) throws IOException {
		setSocket(s);
	}

	private void setSocket(Socket s) throws IOException {
		sock = s;
		// No-delay sends small protocol messages at once instead of batching them, and keep-alive
		// lets an idle dead peer be noticed.
		sock.setTcpNoDelay(true);
		sock.setKeepAlive(true);
		in = new BufferedInputStream(s.getInputStream());
		out = new BufferedOutputStream(s.getOutputStream());
	}

	/** the port of an initialization parameter */
	static int parsePort(String init) throws TWGInitParmException {
		String p = (init == null) ? "" : init.trim();
		// Only the text after the last colon is the port, so "x:2100" gives 2100, while "x:", ""
		// and "*" all give the default.
		int colon = p.lastIndexOf(':');
		if (colon >= 0)
			p = p.substring(colon + 1).trim();
		if (p.length() == 0 || p.equals("*"))
			return DEFAULT_PORT;
		try {
			int port = Integer.parseInt(p);
			if (port < 0 || port > 65535)
				throw new TWGInitParmException("Port out of range: " + init);
			return port;
		} catch (NumberFormatException e) {
			throw new TWGInitParmException("Bad TCP/IP link parameter: " + init, e);
		}
	}

	public void TWGInitializeServerLink(String init) throws IOException, TWGInitParmException,
			TWGLinkNotSupportedException {
		int port = parsePort(init);
		InetAddress bind = null;
		int colon = (init == null) ? -1 : init.lastIndexOf(':');
		// A colon at index 0 is skipped, so ":2100" binds every interface just as "2100" does; a
		// null address in InetSocketAddress means the wildcard.
		if (colon > 0) {
			try {
				bind = InetAddress.getByName(init.substring(0, colon).trim());
			} catch (UnknownHostException e) {
				throw new TWGInitParmException("Unknown listen address: " + init, e);
			}
		}
		server = new ServerSocket();
		// Reuse lets a restarted server bind its port while old connections still linger; 50 is
		// the backlog of pending connections.
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(bind, port), 50);
		TWGRas.debug(4L, "TWGTCPIPLink listening on " + server.getLocalSocketAddress());
	}

	/** the port a server link listens on */
	public int TWGGetLocalPort() {
		if (server != null)
			return server.getLocalPort();
		return (sock != null) ? sock.getLocalPort() : -1;
	}

	public TWGDataLink TWGServerListen() throws IOException {
		if (server == null)
			throw new IOException("Link not initialized as a server");
		return new TWGTCPIPLink(server.accept());
	}

	public void TWGInitializeClientLink(String host, String init) throws IOException, TWGInitParmException,
			TWGLinkNotSupportedException {
		int port = parsePort(init);
		Socket s = new Socket();
		// The connect gives up after 30 seconds.
		s.connect(new InetSocketAddress(InetAddress.getByName(host), port), 30000);
		setSocket(s);
	}

	public InputStream TWGGetInputStream() throws IOException {
		if (in == null)
			throw new IOException("Link not connected");
		return in;
	}

	public OutputStream TWGGetOutputStream() throws IOException {
		if (out == null)
			throw new IOException("Link not connected");
		return out;
	}

	public String TWGGetRemoteHostName() {
		if (sock == null)
			return null;
		InetAddress a = sock.getInetAddress();
		return (a == null) ? null : a.getHostAddress();
	}

	public String TWGGetLinkDriverName(Locale loc) {
		return "TCPIP";
	}

	public void TWGCloseLink() throws IOException {
		// Both sockets are closed even if the first close fails, and the last failure is then
		// rethrown so the caller still sees it.
		IOException ex = null;
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
				ex = e;
			}
		}
		if (sock != null) {
			try {
				sock.close();
			} catch (IOException e) {
				ex = e;
			}
		}
		if (ex != null)
			throw ex;
	}
}
