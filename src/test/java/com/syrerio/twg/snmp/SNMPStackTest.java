package com.syrerio.twg.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.snmp.SnmpAsn1;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;
import com.syrerio.twg.snmputils.EndOfMibViewVbl;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SNMP stack against a loopback peer: a request nobody answers, requests the stack refuses,
 * an exception binding sent, traps (SNMPv1 and SNMPv2) received on the trap port, and the
 * discovery engine's limit on the requests it has in flight.
 */
public class SNMPStackTest {

	private SNMP stack;
	private DatagramSocket agent;

	@Before
	public void setUp() throws Exception {
		stack = new SNMP();
		agent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		agent.setSoTimeout(5000);
	}

	@After
	public void tearDown() {
		stack.ShutDown();
		agent.close();
		System.clearProperty("snmp.trap.port");
	}

	private SNMPEntity target(int port) {
		SNMPEntity t = new SNMPEntity("127.0.0.1");
		t.SetPort(port);
		return t;
	}

	@Test
	public void unansweredRequestTimesOutAfterItsRetries() throws Exception {
		final BlockingQueue done = new ArrayBlockingQueue(1);
		SNMPPDU get = new SNMPPDU(161, (o, arg) -> done.add(o));
		get.AddVblItem(0, "1.3.6.1.2.1.1");
		SNMPEntity t = target(agent.getLocalPort());
		t.SetPolicyRetry(2);
		t.SetPolicyTimeout(300);
		assertEquals(1, stack.SubmitPDU(null, t, new SNMPContext("public"), get));
		for (int i = 0; i < 3; i++)
			agent.receive(new DatagramPacket(new byte[1500], 1500)); // first send and two retries
		assertTrue(done.poll(5, TimeUnit.SECONDS) == get);
		assertTrue(get.IsTimedOut());
		assertEquals(null, get.GetResponsePDU());
	}

	@Test
	public void badRequestsAreRefused() {
		SNMPPDU get = new SNMPPDU(SNMPPDU.SNMP_PDU_GET);
		assertEquals(9, get.AddVblItem(0, "not.an.oid"));
		assertEquals(14, get.AddVblItem(0, "1.3.6", SNMPPDU.SNMP_SYNTAX_INT, 5000000000L));
		get.setVersion(3);
		assertEquals(16, stack.SubmitPDU(null, target(agent.getLocalPort()), null, get));
	}

	@Test
	public void endOfMibViewBindingIsSentAsThatException() throws Exception {
		SNMPPDU rsp = new SNMPPDU(SNMPPDU.SNMP_PDU_RESPONSE);
		rsp.setVersion(2);
		new EndOfMibViewVbl("1.3.6.1.2.1.1.9").addToPdu(rsp);
		assertEquals(1, stack.SubmitPDU(null, target(agent.getLocalPort()), new SNMPContext("public"), rsp));
		DatagramPacket p = new DatagramPacket(new byte[1500], 1500);
		agent.receive(p);
		SNMPPDU got = SNMP.decode(p.getData(), p.getOffset(), p.getLength(), p.getAddress(), p.getPort());
		assertEquals(SNMPPDU.SNMP_SYNTAX_ENDOFMIBVIEW, got.GetVblItemType(1));
	}

	@Test
	public void discoveryProbeParkedWhileRequestsCompleteIsSent() throws Exception {
		final BlockingQueue<SNMPPDU> sent = new LinkedBlockingQueue<SNMPPDU>();
		SNMP recording = new SNMP() {
			public int SubmitPDU(SNMPEntity source, SNMPEntity target, SNMPContext context, SNMPPDU pdu) {
				sent.add(pdu);
				return 1;
			}
		};
		SNMPDisc disc = new SNMPDisc(recording);
		Field parked = SNMPDisc.class.getDeclaredField("outstandingElements");
		Field thread = SNMPDisc.class.getDeclaredField("qThread");
		parked.setAccessible(true);
		thread.setAccessible(true);
		Thread discovery = (Thread) thread.get(disc);
		try {
			// six probes in flight, as many as discovery sends at once
			SNMPPDU[] inFlight = new SNMPPDU[6];
			for (int i = 0; i < inFlight.length; i++) {
				disc.Start("127.0.0." + (2 + i), new SNMPContext("public"));
				inFlight[i] = sent.poll(5, TimeUnit.SECONDS);
				assertNotNull(inFlight[i]);
			}
			// a seventh, which the discovery thread defers while all six complete
			Object lock = parked.get(disc);
			synchronized (lock) {
				disc.Start("127.0.0.8", new SNMPContext("public"));
				for (int i = 0; i < 500 && !blockedOn(discovery, lock); i++)
					Thread.sleep(10);
				for (SNMPPDU pdu : inFlight)
					disc.update(pdu, null);
			}
			assertNotNull(sent.poll(5, TimeUnit.SECONDS));
		} finally {
			disc.stopDiscoveryThread();
			recording.ShutDown();
		}
	}

	@Test
	public void discoveryGoesOnPastProbesTheStackRefuses() throws Exception {
		final BlockingQueue<String> sent = new LinkedBlockingQueue<String>();
		SNMP stack = new SNMP() {
			public int SubmitPDU(SNMPEntity source, SNMPEntity target, SNMPContext context, SNMPPDU pdu) {
				if (target.GetAddress().startsWith("nosuchhost"))
					return 5; // a seed host name that does not resolve
				sent.add(target.GetAddress());
				return 1;
			}
		};
		SNMPDisc disc = new SNMPDisc(stack);
		try {
			for (int i = 0; i < 6; i++)
				disc.Start("nosuchhost" + i, new SNMPContext("public"));
			disc.Start("127.0.0.2", new SNMPContext("public"));
			assertEquals("127.0.0.2", sent.poll(5, TimeUnit.SECONDS));
		} finally {
			disc.stopDiscoveryThread();
			stack.ShutDown();
		}
	}

	/** Whether the thread waits to enter the lock. */
	private static boolean blockedOn(Thread t, Object lock) {
		LockInfo l = ManagementFactory.getThreadMXBean().getThreadInfo(t.getId()).getLockInfo();
		return t.getState() == Thread.State.BLOCKED && l != null && l.getIdentityHashCode() == System.identityHashCode(lock);
	}

	@Test
	public void trapsAreReceivedInTheV2Form() throws Exception {
		DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		int port = free.getLocalPort();
		free.close();
		System.setProperty("snmp.trap.port", String.valueOf(port));
		final BlockingQueue traps = new ArrayBlockingQueue(4);
		stack.addObserver((o, arg) -> traps.add(arg));
		assertEquals(1, stack.TrapRegister(null, null, null, null));

		// an SNMPv1 trap as another manager would send it
		SnmpTrap v1 = new SnmpTrap();
		v1.communityString = new OctetString("public", true);
		v1.enterprise = new OID("1.3.6.1.4.1.2.6.159.201");
		v1.agentAddr = new IPAddress("10.1.2.3");
		v1.genericTrap = 6;
		v1.specificTrap = 7;
		v1.timeStamp = new TimeTicks(1234);
		v1.addVarBind("1.3.6.1.4.1.2.6.159.202.1", "Disk full");
		byte[] m = SnmpAsn1.encode(v1, null);
		agent.send(new DatagramPacket(m, m.length, InetAddress.getLoopbackAddress(), port));

		SNMPPDU got = (SNMPPDU) traps.poll(5, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals(164, got.GetType());
		assertEquals("10.1.2.3", got.Src.GetAddress());
		assertEquals("public", got.Context.GetContext());
		assertEquals(1234, got.GetVblInt64(1));
		assertEquals("1.3.6.1.4.1.2.6.159.201.0.7", got.GetVblString(2));
		assertEquals("Disk full", got.GetVblString(3));

		// an SNMPv2 trap sent through the stack itself
		SNMPPDU v2 = new SNMPPDU(SNMPPDU.SNMP_PDU_TRAP);
		v2.setVersion(2);
		v2.AddVblItem(0, "1.3.6.1.2.1.1.3.0", 67, 99L);
		v2.AddVblItem(0, "1.3.6.1.6.3.1.1.4.1.0", 6, "1.3.6.1.6.3.1.1.5.3");
		assertEquals(1, stack.SubmitPDU(null, target(port), new SNMPContext("public"), v2));
		got = (SNMPPDU) traps.poll(5, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals(167, got.GetType());
		assertEquals("1.3.6.1.6.3.1.1.5.3", got.GetVblOID(2));

		// a trap filtered out by the registration's community is not reported
		stack.TrapUnregister(null, null, null, null);
		assertEquals(1, stack.TrapRegister(null, null, new SNMPContext("other"), null));
		agent.send(new DatagramPacket(m, m.length, InetAddress.getLoopbackAddress(), port));
		assertEquals(null, traps.poll(500, TimeUnit.MILLISECONDS));
	}
}
