package com.syrerio.twg.libs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * A byte-stream link between two programs, loaded by class name from the gateway settings
 * (twg.gateway.link.N, twg.cli.gateway.link.N). A server link is initialized with
 * {@link #TWGInitializeServerLink(String)} and hands out one connected link per session from
 * {@link #TWGServerListen()}; a client link connects with
 * {@link #TWGInitializeClientLink(String, String)}.
 */
public abstract class TWGDataLink {

	/**
	 * Prepares the link to accept sessions.
	 *
	 * @param init the link's initialization parameters (for TCP/IP the port)
	 */
	public abstract void TWGInitializeServerLink(String init)
			throws IOException, TWGInitParmException, TWGLinkNotSupportedException;

	/** waits for the next session and returns the link connected to it */
	public abstract TWGDataLink TWGServerListen() throws IOException;

	/**
	 * Connects to a server link.
	 *
	 * @param host the server's host name or address
	 * @param init the link's initialization parameters (for TCP/IP the port)
	 */
	public abstract void TWGInitializeClientLink(String host, String init)
			throws IOException, TWGInitParmException, TWGLinkNotSupportedException;

	public abstract InputStream TWGGetInputStream() throws IOException;

	public abstract OutputStream TWGGetOutputStream() throws IOException;

	/** the name of the host at the other end of a connected link */
	public abstract String TWGGetRemoteHostName();

	/** the name of the link type, shown to the user */
	public abstract String TWGGetLinkDriverName(Locale loc);

	public abstract void TWGCloseLink() throws IOException;
}
