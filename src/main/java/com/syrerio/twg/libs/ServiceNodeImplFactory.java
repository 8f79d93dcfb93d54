package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The IPC core that service nodes are attached to: it names the nodes of this JVM and routes
 * command packets ({@link CmdPacket}) between them. A destination address is a list of names
 * separated by "::"; the name at the packet's relay step is looked up among the attached nodes.
 * A packet handed to a relay (a {@link RawConnection}, e.g. a network transport) has its step
 * counted up, so the relay finds its own part of the path next. A name that is not attached
 * here goes to {@link #forward(byte[], String)}, which the subclasses implement: to the other
 * JVMs of this machine ({@link ServiceNodeLocalImplFactory}) or over a link to a server
 * ({@link ServiceNodeRemoteImplFactory}).
 */
public abstract class ServiceNodeImplFactory {

	/** something that takes command packets: a service node or a relay */
	interface Endpoint {
		/** takes a packet; must not block for long */
		void ReceivePacket(byte[] pkt);
	}

	/** the most relays a packet may pass */
	static final int MAX_STEPS = 10;

	private static String namePrefix = newNamePrefix();
	private static int nameCount = 0;

	private static byte[][] macList;
	private static byte[] uniqueId;
	private static String systemName;

	private final Hashtable endpoints = new Hashtable();
	private final Hashtable bases = new Hashtable();
	private int featureFlags;

	// ----------------------------------------------------------------- attaching nodes

	/** a new random key, so generated node names differ from those of earlier runs */
	static String newNamePrefix() {
		return "$" + Long.toHexString(new SecureRandom().nextLong() & 0xFFFFFFFFFFFFL) + ".";
	}

	static synchronized void resetNamePrefix() {
		namePrefix = newNamePrefix();
	}

	private static synchronized String generateName() {
		return namePrefix + (++nameCount);
	}

	/**
	 * Attaches an endpoint under a name; a null or empty name gets a generated one that no other
	 * node uses.
	 *
	 * @return the name the endpoint is attached under
	 */
	String attach(String name, Endpoint ep) throws ServiceNodeException {
		synchronized (endpoints) {
			if (name == null || name.length() == 0) {
				do {
					name = generateName();
				} while (endpoints.containsKey(name));
			} else if (endpoints.containsKey(name)) {
				throw new ServiceNodeException("Service node name already in use: " + name);
			}
			if (name.indexOf("::") >= 0)
				throw new ServiceNodeException("Invalid service node name: " + name);
			endpoints.put(name, ep);
		}
		try {
			nodeAttached(name);
		} catch (ServiceNodeException e) {
			synchronized (endpoints) {
				endpoints.remove(name);
			}
			throw e;
		}
		if (TWGRas.isTraceNETIPC)
			TWGRas.debug(TWGRas.NETIPC, "Service node attached: " + name);
		return name;
	}

	void detach(String name, Endpoint ep) {
		boolean removed = false;
		synchronized (endpoints) {
			if (endpoints.get(name) == ep) {
				endpoints.remove(name);
				removed = true;
			}
			if (bases.get(name) == ep)
				bases.remove(name);
		}
		if (removed) {
			nodeDetached(name);
			if (TWGRas.isTraceNETIPC)
				TWGRas.debug(TWGRas.NETIPC, "Service node detached: " + name);
		}
	}

	/**
	 * Makes the endpoint the receiver of commands to "name.anything" for which no node of that
	 * exact name is attached.
	 */
	void setServiceBase(String name, Endpoint ep) {
		synchronized (endpoints) {
			bases.put(name, ep);
		}
	}

	Endpoint findLocal(String name) {
		synchronized (endpoints) {
			Endpoint ep = (Endpoint) endpoints.get(name);
			String n = name;
			while (ep == null) {
				int dot = n.lastIndexOf('.');
				if (dot <= 0)
					break;
				n = n.substring(0, dot);
				ep = (Endpoint) bases.get(n);
			}
			return ep;
		}
	}

	/** the names of the nodes attached here */
	String[] localNames() {
		synchronized (endpoints) {
			String[] s = new String[endpoints.size()];
			int i = 0;
			for (Enumeration e = endpoints.keys(); e.hasMoreElements();)
				s[i++] = (String) e.nextElement();
			return s;
		}
	}

	/** told when a node has been attached; a subclass may publish the name elsewhere */
	void nodeAttached(String name) throws ServiceNodeException {
	}

	/** told when a node has been detached */
	void nodeDetached(String name) {
	}

	// ----------------------------------------------------------------- routing

	/**
	 * Routes a packet to the endpoint its destination names at the packet's step.
	 *
	 * @return false if no endpoint takes it
	 */
	boolean route(byte[] pkt) {
		CmdPacket p = new CmdPacket(pkt, 0);
		int step = p.StepNum();
		String name = component(p.DestinationAddress(), step);
		if (name == null || step > MAX_STEPS)
			return false;
		Endpoint ep = findLocal(name);
		if (ep != null) {
			if (ep instanceof RawConnection.Relay)
				p.SetStepNum(step + 1);
			ep.ReceivePacket(pkt);
			return true;
		}
		return forward(pkt, name);
	}

	/**
	 * Routes a packet; a request that cannot be delivered is answered with a failure reply.
	 */
	void routeOrFail(byte[] pkt) {
		if (!route(pkt)) {
			CmdPacket p = new CmdPacket(pkt, 0);
			if ((p.PacketType() & 1) == 0) {
				long rc = (p.StepNum() > MAX_STEPS) ? Command.RC_BAD_ADDRESS : Command.RC_SEND_FAILED;
				CmdPacket fail = CmdPacket.BuildFailReply(pkt, 0, rc);
				if (TWGRas.isTraceNETIPC)
					TWGRas.debug(TWGRas.NETIPC, "Cannot deliver to " + p.DestinationAddress() + ", failure reply to "
							+ fail.DestinationAddress());
				route(fail.GetBuffer());
			} else if (TWGRas.isTraceNETIPC) {
				TWGRas.debug(TWGRas.NETIPC, "Reply dropped, no route to " + p.DestinationAddress());
			}
		}
	}

	/** the name at the given step of a "::" path, or null */
	static String component(String addr, int step) {
		int pos = 0;
		for (int i = 0; i < step; i++) {
			int n = addr.indexOf("::", pos);
			if (n < 0)
				return null;
			pos = n + 2;
		}
		int e = addr.indexOf("::", pos);
		return (e < 0) ? addr.substring(pos) : addr.substring(pos, e);
	}

	/**
	 * Delivers a packet whose name at the current step is not attached here.
	 *
	 * @return false if it cannot be delivered
	 */
	abstract boolean forward(byte[] pkt, String name);

	/** true if a node of this name can be reached from here */
	public boolean ConnectionActive(String name) throws ServiceNodeException {
		return reachable(name);
	}

	boolean reachable(String name) {
		if (name == null)
			return false;
		if (findLocal(name) != null)
			return true;
		return remoteConnectionActive(name);
	}

	/** true if a node of this name, not attached here, can be reached */
	abstract boolean remoteConnectionActive(String name);

	/** closes the core's connections; the attached nodes get no more packets */
	public void Shutdown() {
	}

	// ----------------------------------------------------------------- system identity

	public String LocalSystemName() throws ServiceNodeException {
		return systemName();
	}

	String systemName() {
		synchronized (ServiceNodeImplFactory.class) {
			if (systemName == null) {
				try {
					systemName = InetAddress.getLocalHost().getHostName();
				} catch (Exception e) {
					systemName = "localhost";
				}
			}
			return systemName;
		}
	}

	/** the hardware address of the first network interface that has one (6 bytes) */
	public byte[] LocalMACAddress() throws ServiceNodeException {
		byte[][] l = macList();
		return (l.length > 0) ? l[0].clone() : new byte[6];
	}

	byte[][] macList() {
		synchronized (ServiceNodeImplFactory.class) {
			if (macList == null) {
				Vector v = new Vector();
				try {
					for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements();) {
						NetworkInterface ni = (NetworkInterface) e.nextElement();
						byte[] hw = ni.getHardwareAddress();
						if (hw != null && hw.length == 6 && !allZero(hw))
							v.addElement(hw);
					}
				} catch (Exception e) {
					// no interfaces readable: none listed
				}
				macList = new byte[v.size()][];
				v.copyInto(macList);
			}
			return macList;
		}
	}

	private static boolean allZero(byte[] b) {
		for (int i = 0; i < b.length; i++)
			if (b[i] != 0)
				return false;
		return true;
	}

	/**
	 * An 8-byte identifier of this system, the same at every start: a digest of the system name
	 * and the hardware addresses.
	 */
	public byte[] LocalUniqueID() throws ServiceNodeException {
		return uniqueId();
	}

	byte[] uniqueId() {
		synchronized (ServiceNodeImplFactory.class) {
			if (uniqueId == null) {
				try {
					MessageDigest md = MessageDigest.getInstance("SHA-256");
					md.update(systemName().getBytes("UTF-8"));
					byte[][] l = macList();
					for (int i = 0; i < l.length; i++)
						md.update(l[i]);
					byte[] d = md.digest();
					uniqueId = new byte[8];
					System.arraycopy(d, 0, uniqueId, 0, 8);
				} catch (Exception e) {
					uniqueId = new byte[8];
				}
			}
			return uniqueId.clone();
		}
	}

	public int GetFeatureFlags() {
		return featureFlags;
	}

	public void SetFeatureFlags(int flags) {
		featureFlags = flags;
	}

	/**
	 * The time-out setting for commands to a destination: the system property
	 * "twg.ipc.timeout.&lt;first name of the path&gt;", else "twg.ipc.timeout", else the default.
	 */
	public int GetGlobalTimeout(String dest, int dflt) throws ServiceNodeException {
		String proto = (dest == null) ? null : component(dest, 0);
		String v = null;
		if (proto != null && dest.indexOf("::") > 0)
			v = System.getProperty("twg.ipc.timeout." + proto);
		if (v == null)
			v = System.getProperty("twg.ipc.timeout");
		if (v == null)
			return dflt;
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new ServiceNodeException("Bad IPC time-out setting: " + v);
		}
	}
}
