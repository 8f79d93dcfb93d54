package com.syrerio.twg.libs;

import java.io.IOException;

/**
 * IPC core of a program that reaches a server over a data link (a console, or a CLI tool with
 * -host): it logs on to the server's gateway, and every command to a node that is not in this
 * JVM goes over the link. The nodes of this JVM are published to the server under their names,
 * so the server's commands and replies come back to them.
 */
public class ServiceNodeRemoteImplFactory extends ServiceNodeImplFactory {

	private final IPCClientLink link;
	private volatile boolean shutdown;

	/**
	 * Connects to a server's gateway and logs on.
	 *
	 * @param linkclass class name of the {@link TWGDataLink} to use
	 * @param linkinit  the link's initialization parameters (for TCP/IP the port, "" for the
	 *                  default)
	 * @param host      the server's host name or address
	 */
	public ServiceNodeRemoteImplFactory(String linkclass, String linkinit, String host, String userid,
			String password) throws IOException, TWGLinkNotSupportedException, TWGInitParmException {
		TWGDataLink dl;
		try {
			dl = (TWGDataLink) Class.forName(linkclass).newInstance();
		} catch (ClassNotFoundException e) {
			throw new TWGLinkNotSupportedException("Link class not found: " + linkclass, e);
		} catch (InstantiationException e) {
			throw new TWGLinkNotSupportedException("Link class cannot be instantiated: " + linkclass, e);
		} catch (IllegalAccessException e) {
			throw new TWGLinkNotSupportedException("Link class not accessible: " + linkclass, e);
		} catch (ClassCastException e) {
			throw new TWGLinkNotSupportedException("Not a data link class: " + linkclass);
		}
		dl.TWGInitializeClientLink(host, linkinit);
		link = new IPCClientLink(dl, this);
		link.logon(userid, password);
	}

	/** the user ID the server accepted (normalized by the server) */
	public String getUserId() {
		return link.getUserId();
	}

	/** closes the link to the server */
	public void Shutdown() {
		shutdown = true;
		link.close();
	}

	boolean isShutdown() {
		return shutdown || link.isClosed();
	}

	void linkLost(IPCClientLink l) {
		shutdown = true;
	}

	void nodeAttached(String name) throws ServiceNodeException {
		if (isShutdown())
			throw new ServiceNodeClosedException("Link to the server is closed");
		if (!link.request(TWGIPCDataLink.REQ_ATTACH, name))
			throw new ServiceNodeException("Server refused service node name " + name);
	}

	void nodeDetached(String name) {
		if (!isShutdown())
			link.detach(name);
	}

	boolean forward(byte[] pkt, String name) {
		if (isShutdown())
			return false;
		try {
			link.sendPacket(pkt);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	boolean remoteConnectionActive(String name) {
		return !isShutdown() && link.request(TWGIPCDataLink.REQ_ACTIVE, name);
	}
}
