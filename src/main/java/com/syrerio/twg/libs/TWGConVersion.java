package com.syrerio.twg.libs;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConServer;

import java.util.Enumeration;

/**
 * Versions as the console code sees them: its own, and that of the server it works with. In a
 * console the server's version comes from the server object the server sent (a
 * {@link TWGConServer} shadow); code that runs in the server itself gets the server's own version.
 */
public class TWGConVersion {

	private static TWGConServer findServer() {
		Enumeration servers = TWGConObject.AllObjects(TWGConServer.class);
		if (servers != null && servers.hasMoreElements()) {
			return (TWGConServer) servers.nextElement();
		}
		return null;
	}

	/**
	 * True when this code runs in a console, that is when a server object reached it.
	 */
	public static boolean isInConsole() {
		return findServer() != null;
	}

	/** Returns the packed version number of the server (see {@link TWGVersion}). */
	public static int getServerVersion() {
		TWGConServer server = findServer();
		if (server != null && server.getVersion() >= 0) {
			return server.getVersion();
		}
		return TWGVersion.getVersion();
	}

	/** Returns the server version as major.minor. */
	public static String getServerVersionString() {
		int version = getServerVersion();
		return (version / 100000000) + "." + ((version / 1000000) % 100);
	}

	/** Returns the console version as major.minor. */
	public static String getConsoleVersionString() {
		return TWGVersion.getVersionMajor() + "." + TWGVersion.getVersionMinor();
	}
}
