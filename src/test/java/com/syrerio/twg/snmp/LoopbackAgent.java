package com.syrerio.twg.snmp;

import com.syrerio.snmp.SnmpAsn1;
import com.syrerio.snmp.data.OID;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;

/**
 * Test helper: a small SNMPv1/v2c agent on a loopback address. It answers GET, GETNEXT and SET
 * for the community it was given from a sorted table of BER-encoded values, as an agent would
 * (v1: noSuchName; v2c: noSuchObject / endOfMibView), and ignores other communities.
 */
public final class LoopbackAgent implements AutoCloseable {

	public final String address;
	final TreeMap<OID, byte[]> mib = new TreeMap<OID, byte[]>();
	private final String community;
	private final DatagramSocket socket;

	private static int last = (int) (System.nanoTime() % 249);

	/**
	 * An agent on 127.0.0.n:161 (n free from 2..250, and not one an earlier agent of this JVM
	 * had), answering for the community.
	 */
	public LoopbackAgent(String community) throws Exception {
		this.community = community;
		DatagramSocket s = null;
		synchronized (LoopbackAgent.class) {
			while (s == null) {
				last = (last + 1) % 249;
				try {
					s = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0." + (2 + last)), 161));
				} catch (java.net.BindException e) {
					// in use: the next address
				}
			}
		}
		socket = s;
		address = s.getLocalAddress().getHostAddress();
		Thread t = new Thread(this::serve, "loopback SNMP agent " + address);
		t.setDaemon(true);
		t.start();
	}

	LoopbackAgent put(String oid, int tag, byte[] content) {
		mib.put(new OID(oid), SnmpAsn1.tlv(tag, content));
		return this;
	}

	public LoopbackAgent put(String oid, String text) {
		return put(oid, SnmpAsn1.OCTET_STRING, text.getBytes());
	}

	public LoopbackAgent putInt(String oid, int tag, long v) {
		mib.put(new OID(oid), tag == SnmpAsn1.INTEGER ? SnmpAsn1.integer(tag, v) : SnmpAsn1.unsigned(tag, v));
		return this;
	}

	public LoopbackAgent putOid(String oid, String value) {
		mib.put(new OID(oid), SnmpAsn1.oid(new OID(value).value));
		return this;
	}

	private void serve() {
		byte[] buf = new byte[65535];
		while (!socket.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				socket.receive(p);
				byte[] answer = answer(new SnmpAsn1.Reader(buf, 0, p.getLength()).enter(SnmpAsn1.SEQUENCE));
				if (answer != null)
					socket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
			} catch (Exception e) {
				// closed, or a message this agent does not read
			}
		}
	}

	private synchronized byte[] answer(SnmpAsn1.Reader msg) throws Exception {
		long version = msg.readInteger();
		if (!community.equals(new String(msg.next())))
			return null;
		SnmpAsn1.Reader pdu = msg.enterAny();
		int type = msg.lastTag();
		long reqId = pdu.readInteger();
		pdu.readInteger();
		pdu.readInteger();
		SnmpAsn1.Reader vbl = pdu.enter(SnmpAsn1.SEQUENCE);
		java.util.List<byte[]> out = new java.util.ArrayList<byte[]>();
		int error = 0, index = 0;
		for (int i = 1; vbl.hasMore(); i++) {
			SnmpAsn1.Reader vb = vbl.enter(SnmpAsn1.SEQUENCE);
			OID name = new OID(SnmpAsn1.toOid(vb.next()));
			byte[] set = vb.next();
			byte[] value;
			if (type == 161) { // GetNextRequest
				Map.Entry<OID, byte[]> e = mib.higherEntry(name);
				name = (e == null) ? name : e.getKey();
				value = (e == null) ? SnmpAsn1.tlv(SnmpAsn1.END_OF_MIB_VIEW, new byte[0]) : e.getValue();
			} else if (type == 163) { // SetRequest
				value = SnmpAsn1.tlv(vb.lastTag(), set);
				mib.put(name, value);
			} else {
				value = mib.containsKey(name) ? mib.get(name) : SnmpAsn1.tlv(SnmpAsn1.NO_SUCH_OBJECT, new byte[0]);
			}
			if (version == 0 && (value[0] & 0x80) != 0 && error == 0) {
				error = 2; // noSuchName
				index = i;
			}
			out.add(SnmpAsn1.sequence(SnmpAsn1.SEQUENCE, new byte[][] { SnmpAsn1.oid(name.value), value }));
		}
		return SnmpAsn1.sequence(SnmpAsn1.SEQUENCE, new byte[][] {
			SnmpAsn1.integer(SnmpAsn1.INTEGER, version),
			SnmpAsn1.tlv(SnmpAsn1.OCTET_STRING, community.getBytes()),
			SnmpAsn1.sequence(SNMPPDU.SNMP_PDU_RESPONSE, new byte[][] {
				SnmpAsn1.integer(SnmpAsn1.INTEGER, reqId),
				SnmpAsn1.integer(SnmpAsn1.INTEGER, error),
				SnmpAsn1.integer(SnmpAsn1.INTEGER, index),
				SnmpAsn1.sequence(SnmpAsn1.SEQUENCE, out.toArray(new byte[0][])) }) });
	}

	public void close() {
		socket.close();
	}
}
