package com.syrerio.twg.snmp;

import com.syrerio.snmp.SnmpAsn1;
import com.syrerio.snmp.data.OID;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <ul>
 * <li>The SNMP stack: sends SNMPv1 and SNMPv2c requests and notifications over UDP (BER encoded,
 * RFC 1157 / RFC 3416) to the entity a caller names, retries and times them out by the entity's
 * policy, and reports each answer to the request's observers.
 * <li>With a trap registration it listens for traps and informs on the trap port (setting
 * snmp.trap.port, default 162; snmp.trap.address binds one local address) and hands every
 * matching one to its own observers as an SNMPPDU in the SNMPv2 form.
 * <li>SNMPv3 (USM) messages are not spoken: a version 3 PDU is refused with "Mode invalid" and a
 * received version 3 message is dropped.
 * </ul>
 * SubmitPDU and the registration calls return 1 on success; other codes are the ones
 * snmputils.OutgoingPdu.checkSession names.
 */
public class SNMP extends Observable {

	static final int RC_API_ERROR = 0;
	static final int RC_SUCCESS = 1;
	static final int RC_ENTITY_INVALID = 5;
	static final int RC_PDU_INVALID = 12;
	static final int RC_SESSION_INVALID = 13;
	static final int RC_MODE_INVALID = 16;

	private DatagramSocket requestSocket;
	private Thread requestReader;
	private DatagramSocket trapSocket;
	private Thread trapReader;
	private final Vector registrations = new Vector();
	private final Hashtable outstanding = new Hashtable();
	private final Timer timer = new Timer("SNMP retry timer", true);
	private final ExecutorService notifier = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "SNMP notify");
		t.setDaemon(true);
		return t;
	});
	private volatile boolean shutDown;

	/** A request waiting for its answer. */
	private class Outstanding extends TimerTask {
		final SNMPPDU pdu;
		final byte[] message;
		final InetSocketAddress to;
		final long interval;
		int triesLeft;
		final String profile;

		Outstanding(SNMPPDU pdu, byte[] message, InetSocketAddress to, long interval, int tries, String profile) {
			this.pdu = pdu;
			this.message = message;
			this.to = to;
			this.interval = interval;
			this.triesLeft = tries;
			this.profile = profile;
		}

		public void run() {
			synchronized (outstanding) {
				if (outstanding.get(Integer.valueOf(pdu.GetReqID())) != this)
					return;
				if (triesLeft > 0 && !shutDown) {
					triesLeft--;
					send(message, to);
					Outstanding again = new Outstanding(pdu, message, to, interval, triesLeft, profile);
					outstanding.put(Integer.valueOf(pdu.GetReqID()), again);
					timer.schedule(again, interval);
					return;
				}
				outstanding.remove(Integer.valueOf(pdu.GetReqID()));
			}
			if (TWGRas.isTraceSNMP)
				TWGRas.debug(4096L, "SNMP request " + pdu.GetReqID() + " to " + to + " timed out");
			deliver(pdu, null);
		}
	}

	/** One trap registration; null fields match everything. */
	private static class Registration {
		final SNMPEntity agent;
		final SNMPEntity manager;
		final SNMPContext context;
		final String trapOID;

		Registration(SNMPEntity agent, SNMPEntity manager, SNMPContext context, String trapOID) {
			this.agent = agent;
			this.manager = manager;
			this.context = context;
			this.trapOID = trapOID;
		}

		boolean same(SNMPEntity a, SNMPEntity m, SNMPContext c, String t) {
			return addr(agent).equals(addr(a)) && addr(manager).equals(addr(m))
					&& ctx(context).equals(ctx(c)) && String.valueOf(trapOID).equals(String.valueOf(t));
		}

		boolean matches(SNMPPDU trap) {
			if (agent != null && (trap.Src == null || !agent.GetAddress().equals(trap.Src.GetAddress())))
				return false;
			if (context != null && (trap.Context == null || !context.GetContext().equals(trap.Context.GetContext())))
				return false;
			if (trapOID != null) {
				String oid = (trap.GetVblCount() >= 2) ? trap.GetVblString(2) : "";
				if (!(oid.equals(trapOID) || oid.startsWith(trapOID + ".")))
					return false;
			}
			return true;
		}

		private static String addr(SNMPEntity e) {
			return (e == null) ? "" : String.valueOf(e.GetAddress());
		}

		private static String ctx(SNMPContext c) {
			return (c == null) ? "" : String.valueOf(c.GetContext());
		}
	}

	/**
	 * Opens the stack's request socket.
	 * @throws TWGSNMPException when no UDP socket can be opened
	 */
	public SNMP() throws TWGSNMPException {
		try {
			requestSocket = new DatagramSocket();
		} catch (SocketException e) {
			throw new TWGSNMPException("SNMP stack cannot open a UDP socket", e);
		}
		requestReader = new Thread(this::readResponses, "SNMP receiver");
		requestReader.setDaemon(true);
		requestReader.start();
		if (TWGRas.isTraceSNMP)
			TWGRas.debug(4096L, "SNMP stack started on UDP port " + requestSocket.getLocalPort());
	}

	/** This stack is written in Java; pings go through {@link #RequestPing}. */
	public static boolean isNative() {
		return false;
	}

	/**
	 * A boolean setting: a Java system property, else the server configuration, else def.
	 */
	public static boolean checkProperty(String name, boolean def) {
		String v = setting(name);
		return (v == null) ? def : Boolean.valueOf(v.trim()).booleanValue();
	}

	static String setting(String name) {
		String v = System.getProperty(name);
		if (v == null) {
			try {
				v = TWGConfigProperties.get(name, null);
			} catch (RuntimeException e) {
				v = null; // configuration not loaded
			}
		}
		return v;
	}

	// ------------------------------------------------------------------ requests

	/**
	 * Sends pdu from source to target with the community (or context) of context. A request
	 * (GET, GETNEXT, GETBULK, SET, INFORM) is retried by the target's policy and its observers are
	 * told of the response or the timeout; a trap is sent once. For an SNMPv1 trap (type 164) the
	 * source's address is the agent address.
	 * @return 1 when sent, else an error code
	 */
	public int SubmitPDU(SNMPEntity source, SNMPEntity target, SNMPContext context, SNMPPDU pdu) {
		if (shutDown)
			return RC_SESSION_INVALID;
		if (pdu == null || target == null)
			return RC_PDU_INVALID;
		if (pdu.getVersion() == 3)
			return RC_MODE_INVALID;
		InetSocketAddress to;
		try {
			to = new InetSocketAddress(InetAddress.getByName(target.GetAddress()), target.GetPort());
		} catch (UnknownHostException e) {
			return RC_ENTITY_INVALID;
		} catch (RuntimeException e) {
			return RC_ENTITY_INVALID;
		}
		String community = (context == null || context.GetContext() == null) ? "public" : context.GetContext();
		byte[] message;
		try {
			message = encode(pdu, community, source);
		} catch (RuntimeException e) {
			TWGRas.error(4096L, "SNMP.SubmitPDU cannot encode PDU", e);
			return RC_PDU_INVALID;
		}
		pdu.setSent(target, context);
		int type = pdu.GetType();
		if (type == SNMPPDU.SNMP_PDU_V1TRAP || type == SNMPPDU.SNMP_PDU_TRAP || type == SNMPPDU.SNMP_PDU_RESPONSE
				|| type == SNMPPDU.SNMP_PDU_REPORT) {
			return send(message, to) ? RC_SUCCESS : RC_API_ERROR;
		}
		int tries = Math.max(target.GetPolicyRetry(), 0) + 1;
		// The policy timeout is the whole time from the first send to giving up
		long interval = Math.max(target.GetPolicyTimeout() / tries, 1);
		Outstanding o = new Outstanding(pdu, message, to, interval, tries - 1, pdu.getVersion() == 3 ? community : null);
		synchronized (outstanding) {
			outstanding.put(Integer.valueOf(pdu.GetReqID()), o);
			if (!send(message, to)) {
				outstanding.remove(Integer.valueOf(pdu.GetReqID()));
				return RC_API_ERROR;
			}
			timer.schedule(o, interval);
		}
		return RC_SUCCESS;
	}

	private boolean send(byte[] message, InetSocketAddress to) {
		try {
			requestSocket.send(new DatagramPacket(message, message.length, to));
			return true;
		} catch (IOException e) {
			TWGRas.error(4096L, "SNMP send to " + to + " failed", e);
			return false;
		}
	}

	private void readResponses() {
		byte[] buf = new byte[65535];
		while (!shutDown) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				requestSocket.receive(p);
			} catch (IOException e) {
				if (!shutDown)
					TWGRas.error(4096L, "SNMP receive failed", e);
				continue;
			}
			SNMPPDU rsp;
			try {
				rsp = decode(buf, p.getOffset(), p.getLength(), p.getAddress(), p.getPort());
			} catch (SnmpAsn1.DecodeException e) {
				if (TWGRas.isTraceSNMP)
					TWGRas.debug(4096L, "SNMP dropped a bad message from " + p.getAddress() + ": " + e.getMessage());
				continue;
			}
			if (rsp == null || (rsp.GetType() != SNMPPDU.SNMP_PDU_RESPONSE && rsp.GetType() != SNMPPDU.SNMP_PDU_REPORT))
				continue;
			Outstanding o;
			synchronized (outstanding) {
				o = (Outstanding) outstanding.remove(Integer.valueOf(rsp.GetReqID()));
				if (o != null)
					o.cancel();
			}
			if (o != null)
				deliver(o.pdu, rsp);
		}
	}

	private void deliver(final SNMPPDU request, final SNMPPDU response) {
		try {
			notifier.execute(() -> {
				try {
					request.complete(response);
				} catch (RuntimeException e) {
					TWGRas.error(4096L, "SNMP request observer failed", e);
				}
			});
		} catch (java.util.concurrent.RejectedExecutionException e) {
			// stack shut down
		}
	}

	// ------------------------------------------------------------------ traps

	/**
	 * Registers for traps and informs: from agent (null: any), to manager (ignored: all local
	 * addresses listen), with context (null: any community) and trap OID (null: any; else the OID
	 * or one below it). The first registration opens the trap port.
	 * @return 1, or 0 when the trap port cannot be opened
	 */
	public int TrapRegister(SNMPEntity agent, SNMPEntity manager, SNMPContext context, String trapOID) {
		synchronized (registrations) {
			if (trapSocket == null) {
				String portText = setting("snmp.trap.port");
				String addrText = setting("snmp.trap.address");
				try {
					int port = (portText == null) ? 162 : Integer.parseInt(portText.trim());
					InetSocketAddress bind = (addrText == null) ? new InetSocketAddress(port)
							: new InetSocketAddress(InetAddress.getByName(addrText.trim()), port);
					trapSocket = new DatagramSocket(bind);
				} catch (IOException | NumberFormatException e) {
					TWGRas.error(4096L, "SNMP cannot listen for traps on port " + portText, e);
					return RC_API_ERROR;
				}
				final DatagramSocket s = trapSocket;
				trapReader = new Thread(() -> readTraps(s), "SNMP trap receiver");
				trapReader.setDaemon(true);
				trapReader.start();
			}
			registrations.addElement(new Registration(agent, manager, context, trapOID));
		}
		return RC_SUCCESS;
	}

	/**
	 * Removes the registration made with the same arguments; the last one closes the trap port.
	 */
	public int TrapUnregister(SNMPEntity agent, SNMPEntity manager, SNMPContext context, String trapOID) {
		Thread closed = null;
		synchronized (registrations) {
			for (int i = 0; i < registrations.size(); i++) {
				if (((Registration) registrations.elementAt(i)).same(agent, manager, context, trapOID)) {
					registrations.removeElementAt(i);
					break;
				}
			}
			if (registrations.isEmpty() && trapSocket != null) {
				trapSocket.close();
				trapSocket = null;
				closed = trapReader;
			}
		}
		// The port is let go only when the receiver leaves its receive: wait, so that a
		// registration right after this one can open it again
		if (closed != null && closed != Thread.currentThread()) {
			try {
				closed.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return RC_SUCCESS;
	}

	private void readTraps(DatagramSocket socket) {
		byte[] buf = new byte[65535];
		while (!socket.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
			} catch (IOException e) {
				continue;
			}
			SNMPPDU trap;
			try {
				trap = decode(buf, p.getOffset(), p.getLength(), p.getAddress(), p.getPort());
			} catch (SnmpAsn1.DecodeException e) {
				if (TWGRas.isTraceSNMP)
					TWGRas.debug(4096L, "SNMP dropped a bad trap from " + p.getAddress() + ": " + e.getMessage());
				continue;
			}
			if (trap == null)
				continue;
			int type = trap.GetType();
			if (type == SNMPPDU.SNMP_PDU_INFORM) {
				// An inform is acknowledged with a response holding the same bindings
				SNMPPDU ack = new SNMPPDU(SNMPPDU.SNMP_PDU_RESPONSE);
				ack.setReqID(trap.GetReqID());
				ack.setVersion(trap.getVersion());
				for (int i = 1; i <= trap.GetVblCount(); i++) {
					SNMPPDU.Item it = (SNMPPDU.Item) trap.items().elementAt(i - 1);
					ack.addDecoded(it.name, it.type, it.value);
				}
				try {
					byte[] m = encode(ack, trap.Context.GetContext(), null);
					socket.send(new DatagramPacket(m, m.length, p.getAddress(), p.getPort()));
				} catch (IOException | RuntimeException e) {
					TWGRas.error(4096L, "SNMP cannot acknowledge inform", e);
				}
			} else if (type != SNMPPDU.SNMP_PDU_V1TRAP && type != SNMPPDU.SNMP_PDU_TRAP) {
				continue;
			}
			boolean wanted = false;
			synchronized (registrations) {
				for (int i = 0; i < registrations.size() && !wanted; i++)
					wanted = ((Registration) registrations.elementAt(i)).matches(trap);
			}
			if (wanted) {
				// Told on this thread, not the notifier's: an observer may wait for requests of its
				// own, whose answers the notifier hands on.
				try {
					setChanged();
					notifyObservers(trap);
				} catch (RuntimeException e) {
					TWGRas.error(4096L, "SNMP trap observer failed", e);
				}
			}
		}
	}

	// ------------------------------------------------------------------ other services

	/**
	 * Pings the requester's address (ICMP echo, or a TCP echo where that is not allowed) up to
	 * its retry count, waiting its msecs each time, and reports the result to it from another
	 * thread.
	 */
	public void RequestPing(final PingRequester requester) {
		Thread t = new Thread(() -> {
			boolean up = false;
			try {
				InetAddress a = InetAddress.getByName(requester.getAddress());
				for (int i = 0; i <= Math.max(requester.getPingRetries(), 0) && !up; i++)
					up = a.isReachable(Math.max(requester.getPingMsecs(), 1));
			} catch (IOException e) {
				up = false;
			}
			requester.PingStatusChange(up);
		}, "SNMP ping " + requester.getAddress());
		t.setDaemon(true);
		t.start();
	}

	/**
	 * True while a request made with the SNMPv3 profile of that name is waiting for its answer.
	 */
	public boolean isProfileInUse(String profileName) {
		synchronized (outstanding) {
			for (Enumeration e = outstanding.elements(); e.hasMoreElements();) {
				if (profileName != null && profileName.equals(((Outstanding) e.nextElement()).profile))
					return true;
			}
		}
		return false;
	}

	/**
	 * Closes the stack: outstanding requests are dropped and the sockets closed.
	 */
	public void ShutDown() {
		shutDown = true;
		timer.cancel();
		synchronized (outstanding) {
			outstanding.clear();
		}
		synchronized (registrations) {
			registrations.removeAllElements();
			if (trapSocket != null) {
				trapSocket.close();
				trapSocket = null;
			}
		}
		requestSocket.close();
		notifier.shutdown();
	}

	// ------------------------------------------------------------------ BER messages

	/**
	 * Encodes an SNMPv1/v2c message: SEQUENCE { version, community, PDU }.
	 */
	static byte[] encode(SNMPPDU pdu, String community, SNMPEntity source) {
		int version = (pdu.getVersion() == 1) ? 0 : 1;
		Vector items = pdu.items();
		byte[] body;
		if (pdu.GetType() == SNMPPDU.SNMP_PDU_V1TRAP) {
			body = encodeV1Trap(pdu, source);
		} else {
			int f1 = pdu.GetError();
			int f2 = pdu.GetErrorIndex();
			if (pdu.GetType() == SNMPPDU.SNMP_PDU_GETBULK) {
				f1 = pdu.getNonRepeaters();
				f2 = pdu.getMaxRepetitions();
			}
			body = SnmpAsn1.sequence(pdu.GetType(), new byte[][] {
				SnmpAsn1.integer(SnmpAsn1.INTEGER, pdu.GetReqID()),
				SnmpAsn1.integer(SnmpAsn1.INTEGER, f1),
				SnmpAsn1.integer(SnmpAsn1.INTEGER, f2),
				encodeVbl(items) });
		}
		return SnmpAsn1.sequence(SnmpAsn1.SEQUENCE, new byte[][] {
			SnmpAsn1.integer(SnmpAsn1.INTEGER, version),
			SnmpAsn1.tlv(SnmpAsn1.OCTET_STRING, community.getBytes(StandardCharsets.UTF_8)),
			body });
	}

	/**
	 * An SNMPv1 Trap-PDU from the SNMPv2 form (RFC 3584, 3.2): sysUpTime.0 gives the time stamp,
	 * snmpTrapOID.0 (with snmpTrapEnterprise.0) the enterprise and trap numbers.
	 */
	private static byte[] encodeV1Trap(SNMPPDU pdu, SNMPEntity source) {
		Vector items = pdu.items();
		long timeStamp = 0;
		String trapOID = null;
		String enterprise = null;
		Vector rest = new Vector();
		for (int i = 0; i < items.size(); i++) {
			SNMPPDU.Item it = (SNMPPDU.Item) items.elementAt(i);
			if (it.name.equals(SNMPPDU.SYS_UPTIME) && it.value instanceof Long)
				timeStamp = ((Long) it.value).longValue();
			else if (it.name.equals(SNMPPDU.SNMP_TRAP_OID) && it.type == SNMPPDU.SNMP_SYNTAX_OID)
				trapOID = (String) it.value;
			else if (it.name.equals(SNMPPDU.SNMP_TRAP_ENTERPRISE) && it.type == SNMPPDU.SNMP_SYNTAX_OID)
				enterprise = (String) it.value;
			else
				rest.addElement(it);
		}
		if (trapOID == null)
			throw new IllegalArgumentException("SNMPv1 trap without snmpTrapOID.0");
		Object[] f = SNMPPDU.v1TrapFields(trapOID, enterprise);
		byte[] agent = new byte[4];
		if (source != null) {
			try {
				byte[] a = InetAddress.getByName(source.GetAddress()).getAddress();
				if (a.length == 4)
					agent = a;
			} catch (UnknownHostException e) {
				// agent address stays 0.0.0.0
			}
		}
		return SnmpAsn1.sequence(SnmpAsn1.TRAP_V1, new byte[][] {
			SnmpAsn1.oid((long[]) f[0]),
			SnmpAsn1.tlv(SnmpAsn1.IPADDRESS, agent),
			SnmpAsn1.integer(SnmpAsn1.INTEGER, ((Integer) f[1]).intValue()),
			SnmpAsn1.integer(SnmpAsn1.INTEGER, ((Integer) f[2]).intValue()),
			SnmpAsn1.unsigned(SnmpAsn1.TIMETICKS, timeStamp),
			encodeVbl(rest) });
	}

	private static byte[] encodeVbl(Vector items) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < items.size(); i++) {
			SNMPPDU.Item it = (SNMPPDU.Item) items.elementAt(i);
			byte[] vb = SnmpAsn1.sequence(SnmpAsn1.SEQUENCE, new byte[][] {
				SnmpAsn1.oid(new OID(it.name).value), encodeValue(it) });
			out.write(vb, 0, vb.length);
		}
		return SnmpAsn1.tlv(SnmpAsn1.SEQUENCE, out.toByteArray());
	}

	private static byte[] encodeValue(SNMPPDU.Item it) {
		switch (it.type) {
		case SNMPPDU.SNMP_SYNTAX_INT:
			return SnmpAsn1.integer(SnmpAsn1.INTEGER, ((Long) it.value).longValue());
		case SNMPPDU.SNMP_SYNTAX_BITS:
			// BITS travel as an OCTET STRING (RFC 2578, 7.1.4)
			return SnmpAsn1.tlv(SnmpAsn1.OCTET_STRING, (byte[]) it.value);
		case SNMPPDU.SNMP_SYNTAX_OCTETS:
		case SNMPPDU.SNMP_SYNTAX_IPADDR:
		case SNMPPDU.SNMP_SYNTAX_OPAQUE:
		case SNMPPDU.SNMP_SYNTAX_NSAPADDR:
			return SnmpAsn1.tlv(it.type, (byte[]) it.value);
		case SNMPPDU.SNMP_SYNTAX_OID:
			return SnmpAsn1.oid(new OID((String) it.value).value);
		case SNMPPDU.SNMP_SYNTAX_CNTR32:
		case SNMPPDU.SNMP_SYNTAX_GAUGE32:
		case SNMPPDU.SNMP_SYNTAX_TIMETICKS:
		case SNMPPDU.SNMP_SYNTAX_UINT32:
			return SnmpAsn1.unsigned(it.type, ((Long) it.value).longValue());
		case SNMPPDU.SNMP_SYNTAX_CNTR64:
			return SnmpAsn1.tlv(SnmpAsn1.COUNTER64, ((BigInteger) it.value).toByteArray());
		case SNMPPDU.SNMP_SYNTAX_NOSUCHOBJECT:
		case SNMPPDU.SNMP_SYNTAX_NOSUCHINSTANCE:
		case SNMPPDU.SNMP_SYNTAX_ENDOFMIBVIEW:
			return SnmpAsn1.tlv(it.type & 0xFF, new byte[0]);
		default:
			return SnmpAsn1.tlv(SnmpAsn1.NULL, new byte[0]);
		}
	}

	/**
	 * Decodes an SNMPv1/v2c message into a PDU with Src (the sender) and Context (the community);
	 * an SNMPv1 trap comes back in the SNMPv2 form. Returns null for an SNMPv3 message.
	 */
	static SNMPPDU decode(byte[] buf, int off, int len, InetAddress from, int port) throws SnmpAsn1.DecodeException {
		SnmpAsn1.Reader msg = new SnmpAsn1.Reader(buf, off, len).enter(SnmpAsn1.SEQUENCE);
		long version = msg.readInteger();
		if (version != 0 && version != 1)
			return null;
		String community = new String(msg.next(), StandardCharsets.UTF_8);
		SnmpAsn1.Reader body = msg.enterAny();
		int tag = msg.lastTag();
		SNMPPDU pdu = new SNMPPDU(tag);
		pdu.setVersion(version == 0 ? 1 : 2);
		pdu.Context = new SNMPContext(community);
		pdu.Src = new SNMPEntity(from.getHostAddress());
		pdu.Src.SetPort(port);
		if (tag == SnmpAsn1.TRAP_V1) {
			long[] enterprise = SnmpAsn1.toOid(body.next());
			byte[] agent = body.next();
			int generic = (int) body.readInteger();
			int specific = (int) body.readInteger();
			long timeStamp = SnmpAsn1.toUnsigned(body.next());
			decodeVbl(body.enter(SnmpAsn1.SEQUENCE), pdu);
			pdu.setV1TrapFields(enterprise, generic, specific, timeStamp);
			if (agent.length == 4)
				pdu.Src = new SNMPEntity(new com.syrerio.snmp.data.IPAddress(agent).toString());
			return pdu;
		}
		if (tag < SNMPPDU.SNMP_PDU_GET || tag > SNMPPDU.SNMP_PDU_REPORT)
			throw new SnmpAsn1.DecodeException("Unknown PDU type 0x" + Integer.toHexString(tag));
		pdu.setReqID((int) body.readInteger());
		int f1 = (int) body.readInteger();
		int f2 = (int) body.readInteger();
		if (tag == SNMPPDU.SNMP_PDU_GETBULK) {
			pdu.setNonRepeaters(f1);
			pdu.setMaxRepetitions(f2);
		} else {
			pdu.setError(f1, f2);
		}
		decodeVbl(body.enter(SnmpAsn1.SEQUENCE), pdu);
		return pdu;
	}

	private static void decodeVbl(SnmpAsn1.Reader vbl, SNMPPDU pdu) throws SnmpAsn1.DecodeException {
		while (vbl.hasMore()) {
			SnmpAsn1.Reader vb = vbl.enter(SnmpAsn1.SEQUENCE);
			String name = new OID(SnmpAsn1.toOid(vb.next())).toString();
			byte[] c = vb.next();
			int tag = vb.lastTag();
			switch (tag) {
			case SnmpAsn1.INTEGER:
				pdu.addDecoded(name, SNMPPDU.SNMP_SYNTAX_INT, Long.valueOf(SnmpAsn1.toSigned(c)));
				break;
			case SnmpAsn1.BIT_STRING:
			case SnmpAsn1.OCTET_STRING:
			case SnmpAsn1.IPADDRESS:
			case SnmpAsn1.OPAQUE:
			case SnmpAsn1.NSAP:
				pdu.addDecoded(name, tag, c);
				break;
			case SnmpAsn1.NULL:
				pdu.addDecoded(name, SNMPPDU.SNMP_SYNTAX_NULL, null);
				break;
			case SnmpAsn1.OBJECT_ID:
				pdu.addDecoded(name, SNMPPDU.SNMP_SYNTAX_OID, new OID(SnmpAsn1.toOid(c)).toString());
				break;
			case SnmpAsn1.COUNTER32:
			case SnmpAsn1.GAUGE32:
			case SnmpAsn1.TIMETICKS:
			case SnmpAsn1.UINTEGER32:
				pdu.addDecoded(name, tag, Long.valueOf(SnmpAsn1.toUnsigned(c) & 0xFFFFFFFFL));
				break;
			case SnmpAsn1.COUNTER64:
				pdu.addDecoded(name, tag, new BigInteger(1, c));
				break;
			case SnmpAsn1.NO_SUCH_OBJECT:
			case SnmpAsn1.NO_SUCH_INSTANCE:
			case SnmpAsn1.END_OF_MIB_VIEW:
				pdu.addDecoded(name, (byte) tag, null);
				break;
			default:
				throw new SnmpAsn1.DecodeException("Unknown value type 0x" + Integer.toHexString(tag));
			}
		}
	}
}
