package com.syrerio.twg.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.snmp.SnmpAsn1;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEventEvent;
import com.syrerio.twg.alertmgr.TWGPublish;
import com.syrerio.twg.alertmgr.TWGUnpublish;
import com.syrerio.twg.cli.CLIMODiscoveryService;
import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbQueryResults;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbRunQueryCmd;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGEventListener;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.inventory.TWGInvCollectorConfig;
import com.syrerio.twg.inventory.TWGInvGUIServiceNode;
import com.syrerio.twg.inventory.TWGInventoryDemandCompleteCommand;
import com.syrerio.twg.inventory.TWGInventoryDemandStartCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.rmon.TWGRMONDevice;
import com.syrerio.twg.snmp.printer.SNMPPrinter;
import com.syrerio.twg.snmputils.StringVbl;
import com.syrerio.twg.snmputils.TimeticksVbl;
import com.syrerio.twg.snmputils.VariableBinding;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The SNMP jobs behind the licence step, against loopback agents: the SNMP device extensions load
 * with the engine in a JVM of their own (a fresh root, its own IPC hub and trap port), and the
 * jobs are driven as the console and the engine drive them; then the same root starts again and
 * finds what they left, and a root with the server database collects a device's inventory.
 */
public class SNMPJobsTest {

	@Test
	public void jobsRunBehindTheGate() throws Exception {
		File root = Files.createTempDirectory("twgsnmp").toFile();
		File out = new File(root, "jobs.txt");
		DatagramSocket free = new DatagramSocket(0);
		int trapPort = free.getLocalPort();
		free.close();
		File dbRoot = ServerBehindGate.prepare();
		for (Class<?> jobs : new Class<?>[] { Jobs.class, Restarted.class, Inventory.class }) {
			Process p = ServerBehindGate.java(jobs == Inventory.class ? dbRoot : root, ServerBehindGate.freePort(), out,
				SNMPJobsTest.class.getName(), "" + trapPort, jobs.getName());
			assertTrue(p.waitFor(240, TimeUnit.SECONDS) || !p.destroyForcibly().isAlive());
			String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
			assertEquals(text, 0, p.exitValue());
		}
	}

	@Test
	public void addressEntryOfTheOldLayoutIsRefused() throws Exception {
		// the old layout's magic number passes the check, but no branch reads what follows it
		byte[] buf = new byte[8];
		IntelByteBuffer b = new IntelByteBuffer(buf);
		b.WriteUSHORT(buf.length);
		b.WriteUSHORT(TWGSNMPAddressEntryShadow.OLD_MAGIC_NUMBER);
		b.WriteULONG(7);
		try {
			new TWGSNMPAddressEntryShadow().initAddressEntry(buf, 0, buf.length);
			fail("an entry without ID or addresses was taken");
		} catch (AddressEntryFormatException expected) {
		}
	}

	/** A JVM of the jobs: the trap port, then the tests of the class named. */
	public static void main(String[] args) throws Exception {
		System.setProperty("snmp.trap.port", args[0]);
		System.setProperty("snmp.trap.address", "127.0.0.1");
		Result r = JUnitCore.runClasses(Class.forName(args[1]));
		for (Failure f : r.getFailures())
			System.out.println(f.getTestHeader() + ": " + f.getTrace());
		System.out.println(r.getRunCount() + " run, " + r.getFailureCount() + " failed");
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	static final String TASK = "com.syrerio.twg.snmp.TWGSNMPTask";

	static final String MIB = "TEST-MIB DEFINITIONS ::= BEGIN\n"
		+ "testRoot OBJECT IDENTIFIER ::= { iso org(3) dod(6) 1 4 1 9999 }\n"
		+ "testName OBJECT-TYPE\n SYNTAX OCTET STRING (SIZE (0..32))\n MAX-ACCESS read-write\n STATUS current\n"
		+ " DESCRIPTION \"The name.\"\n ::= { testRoot 1 }\n"
		+ "testDown NOTIFICATION-TYPE\n OBJECTS { testName }\n STATUS current\n DESCRIPTION \"Went down.\"\n"
		+ " ::= { testRoot 0 1 }\n"
		+ "END\n";

	/** An agent answering the system group and one interface of a MIB-II system. */
	static LoopbackAgent agent(String name) throws Exception {
		LoopbackAgent a = new LoopbackAgent("public");
		byte[] ip = InetAddress.getByName(a.address).getAddress();
		return a.put("1.3.6.1.2.1.1.1.0", "Test agent " + name).putOid("1.3.6.1.2.1.1.2.0", "1.3.6.1.4.1.2.3.4")
			.putInt("1.3.6.1.2.1.1.3.0", SnmpAsn1.TIMETICKS, 1234).put("1.3.6.1.2.1.1.4.0", "ops")
			.put("1.3.6.1.2.1.1.5.0", name).put("1.3.6.1.2.1.1.6.0", "lab")
			.put("1.3.6.1.2.1.2.2.1.2.1", "eth0").putInt("1.3.6.1.2.1.2.2.1.3.1", SnmpAsn1.INTEGER, 6)
			.put("1.3.6.1.2.1.2.2.1.6.1", SnmpAsn1.OCTET_STRING, new byte[] { 2, 0, 0, 0, 0, ip[3] })
			.putInt("1.3.6.1.2.1.2.2.1.7.1", SnmpAsn1.INTEGER, 1)
			.put("1.3.6.1.2.1.4.20.1.1." + a.address, SnmpAsn1.IPADDRESS, ip)
			.putInt("1.3.6.1.2.1.4.20.1.2." + a.address, SnmpAsn1.INTEGER, 1)
			.put("1.3.6.1.2.1.4.20.1.3." + a.address, SnmpAsn1.IPADDRESS, new byte[] { (byte) 255, 0, 0, 0 })
			.putInt("1.3.6.1.4.1.2.3.4.1.0", SnmpAsn1.INTEGER, 0);
	}

	/** A console's command to the SNMP task server; its output parameters. */
	static Object[] send(ServiceNode console, long code, Object... in) throws Exception {
		Command cmd = new Command(code);
		cmd.SetDestinationAddress(TASK);
		for (Object o : in)
			cmd.AddObjectAsInputParm(o);
		assertTrue(console.SendCommand(cmd));
		assertEquals(0L, cmd.ReturnCode());
		Object[] out = new Object[cmd.NumOutputParms()];
		for (int i = 0; i < out.length; i++)
			out[i] = cmd.GetObjectFromOutputParm(i);
		return out;
	}

	/** The device the console adds for the agent (its "add SNMP device" dialog). */
	static TWGSNMPDevice addDevice(ServiceNode console, LoopbackAgent a) throws Exception {
		Object[] out = send(console, 14L, new TWGSNMPNewDevice(a.address, 2, "public", false, 0));
		assertEquals(Boolean.TRUE, out[0]);
		long moid = ((Long) out[1]).longValue();
		// a printer's or RMON agent's device may be in its morph, which deletes it and installs one of its type under the ID
		for (int i = 0; i < 100 && TWGSNMPDevice.GetDeviceFromID(moid) == null; i++)
			Thread.sleep(100);
		return TWGSNMPDevice.GetDeviceFromID(moid);
	}

	/** A service node of the console that keeps the commands the server sends it. */
	static class Console extends ServiceNode {
		final BlockingQueue<Command> received = new LinkedBlockingQueue<Command>();

		Console() throws Exception {
		}

		public boolean CommandReceived(Command cmd) {
			received.add(new Command(cmd));
			return true;
		}
	}

	/** The engine with the SNMP device extensions, as far as TWGServer.run starts it behind the licence step. */
	static void startServer() throws Exception {
		// a MIB file waiting in the product's MIB folder when the SNMP task starts
		File mibs = new File(TWGEnvironment.getProdDataDirectory(), "snmp");
		mibs.mkdirs();
		Files.write(new File(mibs, "AUTO-MIB.mib").toPath(),
			MIB.replace("TEST", "AUTO").replace("9999", "9998").replace("test", "auto").getBytes(StandardCharsets.US_ASCII));
		ServerBehindGate.start("TWGSNMPDeviceExtension.TWGExt", "TWGRMONDeviceExtension.TWGExt", "SNMPPrinterExtension.TWGExt");
		ServerBehindGate.activateFactories();
	}

	public static class Jobs {

		static Console console;
		static final BlockingQueue<TWGBaseEvent> events = new LinkedBlockingQueue<TWGBaseEvent>();

		@BeforeClass
		public static void startServer() throws Exception {
			SNMPJobsTest.startServer();
			console = new Console();
			// the SNMP events the event router hands on
			TWGEventRouter.addListener(new TWGEventListener() {
				public void receiveEvent(TWGEventEvent e) {
					if ("SNMP".equals(e.getEvent().getTypeFamily()))
						events.add(e.getEvent());
				}
				public void receivePublishList(Vector v) { }
				public void receivePublish(TWGPublish p) { }
				public void receiveUnpublish(TWGUnpublish u) { }
			});
		}

		@Test
		public void discoveryFindsTheSeedAgent() throws Exception {
			LoopbackAgent a = agent("seed1");
			// a neighbour the seed's ARP table lists
			LoopbackAgent b = agent("neighbour1");
			a.put("1.3.6.1.2.1.4.22.1.3.1." + b.address, SnmpAsn1.IPADDRESS, InetAddress.getByName(b.address).getAddress());
			// the discovery settings as the console's SNMP discovery page sets them
			send(console, 9L, new TWGSnmpDiscoveryData(1, new Vector(Arrays.asList(a.address)),
				new Vector(Arrays.asList("public")), new Vector(Arrays.asList(""))));
			TWGSNMPDeviceObjectFactory.GetFactory().StartDiscoveryPass();
			for (int i = 0; i < 100 && TWGSNMPDevice.GetSNMPDeviceID(a.address) == 0; i++)
				Thread.sleep(100);
			TWGSNMPDevice d = TWGSNMPDevice.GetDeviceFromID(TWGSNMPDevice.GetSNMPDeviceID(a.address));
			assertNotNull(d);
			assertEquals("seed1", d.getName());
			assertEquals(1, d.getVersion());
			assertEquals(a.address, d.GetAddress());
			assertEquals("0200000000" + String.format("%02X", InetAddress.getByName(a.address).getAddress()[3]),
				d.GetAddressList()[0].GetPhyAddressAsString());
			for (int i = 0; i < 100 && TWGSNMPDevice.GetSNMPDeviceID(b.address) == 0; i++)
				Thread.sleep(100);
			assertEquals("neighbour1", TWGSNMPDevice.GetDeviceFromID(TWGSNMPDevice.GetSNMPDeviceID(b.address)).getName());
			// the CLI's discovery definition of the device, from the provider the extension registered
			String definition = CLIMODiscoveryService.getDiscoveryDefinition(d);
			assertEquals("type=SNMP Devices\ncommunity=public\nip=" + a.address + "\nseed=false\nversion=1\n", definition);
		}

		@Test
		public void discoveryFindsASeedWithoutASubnetFilter() throws Exception {
			LoopbackAgent a = agent("seed2");
			LoopbackAgent b = agent("neighbour2");
			a.put("1.3.6.1.2.1.4.22.1.3.1." + b.address, SnmpAsn1.IPADDRESS, InetAddress.getByName(b.address).getAddress());
			Object settings = send(console, 8L)[0];
			try {
				// a seed address with no filter in the list, which the set command takes
				send(console, 9L, new TWGSnmpDiscoveryData(1, new Vector(Arrays.asList(a.address)),
					new Vector(Arrays.asList("public")), new Vector()));
				TWGSNMPDeviceObjectFactory.GetFactory().StartDiscoveryPass();
				for (int i = 0; i < 100 && TWGSNMPDevice.GetSNMPDeviceID(b.address) == 0; i++)
					Thread.sleep(100);
				assertEquals("seed2", TWGSNMPDevice.GetDeviceFromID(TWGSNMPDevice.GetSNMPDeviceID(a.address)).getName());
				assertEquals("neighbour2", TWGSNMPDevice.GetDeviceFromID(TWGSNMPDevice.GetSNMPDeviceID(b.address)).getName());
			} finally {
				send(console, 9L, settings);
			}
		}

		@Test
		public void deviceWithAnInterfaceLackingItsTypeIsAdded() throws Exception {
			// a second interface with a physical address but no ifType row
			LoopbackAgent a = agent("gap1").put("1.3.6.1.2.1.2.2.1.6.2", SnmpAsn1.OCTET_STRING, new byte[] { 2, 0, 0, 0, 0, 9 });
			TWGSNMPDevice d = addDevice(console, a);
			assertEquals("gap1", d.getName());
			assertEquals("0200000000" + String.format("%02X", InetAddress.getByName(a.address).getAddress()[3]),
				d.GetAddressList()[0].GetPhyAddressAsString());
		}

		@Test
		public void deviceIsAddedWhenTheStackRefusesAFollowUpRequest() throws Exception {
			final LoopbackAgent a = agent("refused1");
			final SNMP stack = TWGSNMPDevice.Stack;
			// a stack that cannot send the interface table request that follows the address table
			TWGSNMPDevice.Stack = new SNMP() {
				public int SubmitPDU(SNMPEntity source, SNMPEntity target, SNMPContext context, SNMPPDU pdu) {
					if (a.address.equals(target.GetAddress()) && pdu.GetVblItemName(1).startsWith("1.3.6.1.2.1.2.2.1"))
						return RC_API_ERROR;
					return stack.SubmitPDU(source, target, context, pdu);
				}
			};
			try {
				FutureTask<TWGSNMPDevice> add = new FutureTask<TWGSNMPDevice>(() -> addDevice(console, a));
				new Thread(add).start();
				TWGSNMPDevice d = add.get(20, TimeUnit.SECONDS);
				assertEquals("refused1", d.getName());
				assertEquals(a.address, d.GetAddress());
			} finally {
				TWGSNMPDevice.Stack.ShutDown();
				TWGSNMPDevice.Stack = stack;
			}
		}

		@Test
		public void remoteRequestsGetAndSetTheAgentsValues() throws Exception {
			LoopbackAgent a = agent("remote1");
			long moid = addDevice(console, a).GetDeviceID();
			final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
			SNMPRemoteRequest remote = new SNMPRemoteRequest(SNMPRemoteRequest.SNMP_V2);
			long corr = remote.sendGetRequest(moid, new String[] { "1.3.6.1.2.1.1.5.0", "1.3.6.1.2.1.1.3.0" },
				(caller, m, type, id, vbl, error) -> answers.add(new Object[] { id, vbl, error }));
			Object[] got = answers.poll(10, TimeUnit.SECONDS);
			assertEquals(corr, got[0]);
			assertEquals(SNMPRemoteResponse.NO_ERROR, got[2]);
			VariableBinding[] vbl = (VariableBinding[]) got[1];
			assertEquals("remote1", ((StringVbl) vbl[0]).getString());
			assertEquals(1234L, ((TimeticksVbl) vbl[1]).getValue());
			remote.close();

			// the older interface: a set whose answer comes back to the caller
			final BlockingQueue<String> sets = new LinkedBlockingQueue<String>();
			TWGRemoteSNMP old = new TWGRemoteSNMP();
			assertTrue(old.SNMPSet(moid, new iTWGRemoteSNMPResponse() {
				public void SNMPError(TWGRemoteSNMP r, String text, long v) { sets.add("error " + text); }
				public void SNMPGetResponse(TWGRemoteSNMP r, long id, String oid, Object v, int e, int n) { }
				public void SNMPSetResponse(TWGRemoteSNMP r, long id, String oid, int error) { sets.add(oid + " " + error); }
				public void SNMPGetNextResponse(TWGRemoteSNMP r, long id, String oid, Object v, int e, int n) { }
			}, "1.3.6.1.2.1.1.6.0", TWGMIBItem.TYPE_OCTETSTRING, "roof"));
			assertEquals("1.3.6.1.2.1.1.6.0 0", sets.poll(10, TimeUnit.SECONDS));
			assertEquals("roof", new String(a.mib.get(new OID("1.3.6.1.2.1.1.6.0")), StandardCharsets.US_ASCII).substring(2));
			old.close();
		}

		@Test
		public void browserWalkReturnsTheSubtree() throws Exception {
			LoopbackAgent a = agent("walk1");
			long moid = addDevice(console, a).GetDeviceID();
			console.received.clear();
			Object[] out = send(console, 32L, Long.valueOf(moid), "1.3.6.1.2.1.1", Long.valueOf(77));
			assertEquals(Boolean.TRUE, out[0]); // the walk is under way; the tree comes as a command
			Command done = console.received.poll(20, TimeUnit.SECONDS);
			assertEquals(33L, done.CommandCode());
			assertEquals(Long.valueOf(77), done.GetObjectFromInputParm(1));
			StringBuffer values = new StringBuffer();
			for (SNMPMIBNode n = new SNMPMIBNode(new TWGByteArrayInputStream(done.InputParm(0))); n != null; n = n.Sibling)
				for (SNMPMIBNode c = n; c != null; c = c.Child)
					values.append(c.OID).append('=').append(c.Value).append(';');
			assertTrue(values.toString(), values.indexOf("=walk1;") > 0);
			assertTrue(values.toString(), values.indexOf("=lab;") > 0);
		}

		@Test
		public void mibsAreCompiledIntoTheRepository() throws Exception {
			// the file waiting at start was compiled by the task's MIB autoload (its thread ends then)
			for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().toString().contains("SNMP MIB Autoload"); i++)
				Thread.sleep(100);
			assertEquals("autoName", TWGMIBRepository.find("1.3.6.1.4.1.9998.1").getName());
			// a file the console's MIB compiler sends, with the compiler's messages coming back
			console.received.clear();
			send(console, 6L, "TEST-MIB.mib", MIB.toCharArray());
			String last = "";
			for (Command c; !last.startsWith("MIB compile completed") && (c = console.received.poll(20, TimeUnit.SECONDS)) != null;)
				last = (String) c.GetObjectFromInputParm(0);
			assertEquals("MIB compile completed for: TEST-MIB.mib", last);
			assertTrue(new File(TWGEnvironment.getDataDirectory(), "snmp/TEST-MIB.mibdata").isFile());
			assertTrue(TWGMIBRepository.getLoadedMibNames().containsAll(Arrays.asList("TEST-MIB", "AUTO-MIB")));
			// the lookups of the consoles and monitors name the objects of the new MIB
			TWGRemoteMIB remote = new TWGRemoteMIB();
			TWGMIBItem2 item = remote.OIDLookup("1.3.6.1.4.1.9999.1");
			assertEquals("testName", item.getName());
			assertEquals("The name.", item.getDescription());
			assertEquals("testName.0", remote.formatOID("1.3.6.1.4.1.9999.1.0"));
			assertEquals("testDown", remote.trapLookup("1.3.6.1.4.1.9999.0.1").getName());
		}

		@Test
		public void trapFromADeviceBecomesAnEvent() throws Exception {
			LoopbackAgent a = agent("trap1");
			long moid = addDevice(console, a).GetDeviceID();
			events.clear();
			SnmpTrap trap = new SnmpTrap();
			trap.enterprise = new OID("1.3.6.1.4.1.9999");
			trap.agentAddr = new IPAddress(a.address);
			trap.genericTrap = 6;
			trap.specificTrap = 1;
			trap.timeStamp = new TimeTicks(500);
			trap.addVarBind("1.3.6.1.4.1.9999.1", new OctetString("disk full", true));
			byte[] m = SnmpAsn1.encode(trap, null);
			DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(a.address));
			s.send(new DatagramPacket(m, m.length, InetAddress.getLoopbackAddress(), Integer.getInteger("snmp.trap.port")));
			s.close();
			TWGBaseEvent e = events.poll(20, TimeUnit.SECONDS);
			assertNotNull(e);
			assertEquals("SNMP.1.3.6.1.4.1.9999.1", e.getUglyType());
			assertEquals(moid, e.getManagedObjectId());
			assertEquals("trap1", e.getSenderName());
			assertEquals("public", e.getEventDetail(0).getData());
			assertEquals("disk full", e.getEventDetail(1).getData());
		}

		@Test
		public void printerAndRmonAgentsBecomeTheirDeviceTypes() throws Exception {
			LoopbackAgent printer = agent("printer1").putInt("1.3.6.1.2.1.43.5.1.1.1.1", SnmpAsn1.INTEGER, 3);
			LoopbackAgent probe = agent("probe1").putInt("1.3.6.1.2.1.16.1.1.1.1.1", SnmpAsn1.INTEGER, 1);
			LoopbackAgent plain = agent("plain1");
			// MIB-II only: its view ends before the RMON and printer subtrees (endOfMibView)
			plain.mib.remove(new OID("1.3.6.1.4.1.2.3.4.1.0"));
			long p = addDevice(console, printer).GetDeviceID();
			long r = addDevice(console, probe).GetDeviceID();
			long n = addDevice(console, plain).GetDeviceID();
			for (int i = 0; i < 100 && !(TWGObject.FindObject(p) instanceof SNMPPrinter && TWGObject.FindObject(r) instanceof TWGRMONDevice); i++)
				Thread.sleep(100);
			assertTrue(TWGObject.FindObject(p) instanceof SNMPPrinter);
			assertTrue(TWGObject.FindObject(r) instanceof TWGRMONDevice);
			assertEquals(TWGSNMPDevice.class, TWGObject.FindObject(n).getClass());
		}

		@Test
		public void trapFromAnUnknownAgentAddsItsDevice() throws Exception {
			LoopbackAgent a = agent("new1");
			events.clear();
			// an SNMPv2 trap; the observer checks the agent with requests of its own before it adds it
			SNMPPDU trap = new SNMPPDU(SNMPPDU.SNMP_PDU_TRAP);
			trap.setVersion(2);
			trap.AddVblItem(0, "1.3.6.1.2.1.1.3.0", SNMPPDU.SNMP_SYNTAX_TIMETICKS, 99L);
			trap.AddVblItem(0, "1.3.6.1.6.3.1.1.4.1.0", SNMPPDU.SNMP_SYNTAX_OID, "1.3.6.1.6.3.1.1.5.3");
			byte[] m = SNMP.encode(trap, "public", null);
			DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(a.address));
			s.send(new DatagramPacket(m, m.length, InetAddress.getLoopbackAddress(), Integer.getInteger("snmp.trap.port")));
			s.close();
			TWGBaseEvent e = events.poll(20, TimeUnit.SECONDS);
			assertNotNull(e);
			assertEquals("SNMP.1.3.6.1.6.3.1.1.5.3", e.getUglyType());
			assertEquals("new1", e.getSenderName());
			assertEquals(TWGSNMPDevice.GetSNMPDeviceID(a.address), e.getManagedObjectId());
		}

		@Test
		public void badRequestsAreAnsweredWithTheirErrors() throws Exception {
			LoopbackAgent a = agent("gone1");
			TWGSNMPDevice d = addDevice(console, a);
			long moid = d.GetDeviceID();
			a.close();
			// the device's ping finds it offline
			assertTrue(d.startPing());
			for (int i = 0; i < 50 && d.getState() != 3; i++)
				Thread.sleep(100);
			assertEquals(3, d.getState());
			final BlockingQueue<Long> errors = new LinkedBlockingQueue<Long>();
			SNMPRemoteResponse answer = (caller, m, type, id, vbl, error) -> errors.add(error);
			SNMPRemoteRequest remote = new SNMPRemoteRequest(SNMPRemoteRequest.SNMP_V1);
			// an agent that no longer answers: the request times out
			remote.sendGetRequest(moid, "1.3.6.1.2.1.1.5.0", answer);
			assertEquals(Long.valueOf(SNMPRemoteResponse.TIMEOUT), errors.poll(10, TimeUnit.SECONDS));
			// GETBULK is no SNMPv1 request; the task knows no such device
			assertEquals(SNMPRemoteResponse.WRONG_VERSION, remote.sendGetBulkRequest(moid, new String[] { "1.3.6.1.2.1.1" }, 5, 0, answer));
			assertEquals(SNMPRemoteResponse.GENERAL_ERROR, remote.sendGetRequest(moid + 100000, "1.3.6.1.2.1.1.5.0", answer));
			remote.close();
			// the task's own checks: parameter count, command code
			Command c = new Command(20L);
			c.SetDestinationAddress(TASK);
			c.AddObjectAsInputParm(Long.valueOf(moid));
			assertTrue(console.SendCommand(c));
			assertEquals(5L, c.ReturnCode());
			c = new Command(99L);
			c.SetDestinationAddress(TASK);
			assertTrue(console.SendCommand(c));
			assertEquals(3L, c.ReturnCode());
			// a file outside the product's MIB folder is not read for a compile
			console.received.clear();
			send(console, 6L, new File(TWGEnvironment.getDataDirectory(), "../../etc.mib").getPath());
			Command done = console.received.poll(10, TimeUnit.SECONDS);
			assertEquals("Compile Failure", done.GetObjectFromInputParm(0));
			assertEquals(Boolean.TRUE, done.GetObjectFromInputParm(1));
		}
	}

	/**
	 * The inventory of an SNMP device, with the server database on: the console demands it, the
	 * inventory server runs the SNMP collector, and the MIB-II values land in the inventory tables.
	 */
	public static class Inventory {

		@Test
		public void collectionStoresTheMib2Values() throws Exception {
			ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGInvExtension.TWGExt", "TWGSNMPDeviceExtension.TWGExt");
			ServerBehindGate.activateFactories();
			Console console = new Console();
			LoopbackAgent a = agent("inv1");
			long moid = addDevice(console, a).GetDeviceID();
			final BlockingQueue<Integer> statuses = new LinkedBlockingQueue<Integer>();
			console.RegisterCommandListener(TWGInventoryDemandCompleteCommand.INVENTORY_DEMAND_COMPLETE_CMD, (sn, cmd) -> {
				statuses.add(Integer.valueOf(TWGInventoryDemandCompleteCommand.getStatus(cmd)));
				return true;
			});
			console.SendCommand(new TWGInventoryDemandStartCommand(moid));
			assertEquals(Integer.valueOf(TWGInventoryDemandCompleteCommand.RC_IN_PROGRESS), statuses.poll(30, TimeUnit.SECONDS));
			assertEquals(Integer.valueOf(TWGInventoryDemandCompleteCommand.RC_SUCCESS), statuses.poll(60, TimeUnit.SECONDS));
			assertEquals("inv1", row(console, moid, "TWGSnmpMib2Table", "TWG_SNMP_MIB2.SYSNAME"));
			assertEquals(a.address, row(console, moid, "TWGIpAddressTable", "TWG_IP_ADDRESS.IP_ADDRESS"));
			assertEquals("eth0", row(console, moid, "TWGNetworkAdapterTable", "TWG_NETWORK_ADAPTER.DESCRIPTION"));
		}

		/** A column of the device's row, as the console's inventory view queries it. */
		static String row(ServiceNode console, long moid, String table, String column) throws Exception {
			TWGDatabaseQuery query = TWGInvCollectorConfig.GetCreateDefaultQuery(
				TWGDatabaseTable.findTableByClassName("com.syrerio.twg.inventory." + table), "com.syrerio.twg.inventory.TWGInvTableResources");
			LongValueSet moids = new LongValueSet();
			moids.InsertValue(moid);
			// the rows are stored after the collection reports its end
			TWGDbResultSet rs = null;
			for (int i = 0; i < 50 && (rs == null || rs.getNumOfRows() == 0); i++, Thread.sleep(100)) {
				Command run = new Command(131074L);
				run.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
				run.AddObjectAsInputParm(new TWGDbRunQueryCmd(query.ObjectID(), moids));
				console.SendCommand(run);
				rs = ((TWGDbQueryResults) run.GetObjectFromOutputParm(0)).getResultSet();
			}
			rs.setPosition(1);
			return rs.getString(column).trim();
		}
	}

	/** The same root started again: what the jobs left is restored. */
	public static class Restarted {

		@BeforeClass
		public static void startServer() throws Exception {
			SNMPJobsTest.startServer();
		}

		@Test
		public void devicesSettingsAndMibsAreRestored() throws Exception {
			StringBuffer found = new StringBuffer();
			for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects()) {
				if (mo instanceof TWGSNMPDevice) {
					TWGSNMPDevice d = (TWGSNMPDevice) mo;
					found.append(d.getName()).append(':').append(d.getClass().getSimpleName()).append(' ');
					assertEquals(d.GetDeviceID(), TWGSNMPDevice.GetSNMPDeviceID(d.GetAddress()));
					assertEquals("public", d.GetContext());
					if (d.getName().equals("seed1"))
						assertTrue(TWGSNMPDeviceObjectFactory.GetDiscoveryData().SeedAddresses.contains(d.GetAddress()));
				}
			}
			assertTrue(found.toString(), found.indexOf("seed1:TWGSNMPDevice ") >= 0 && found.indexOf("printer1:SNMPPrinter ") >= 0
				&& found.indexOf("probe1:TWGRMONDevice ") >= 0);
			assertEquals("testName", TWGMIBRepository.find("1.3.6.1.4.1.9999.1").getName());
			assertEquals("autoName", TWGMIBRepository.find("1.3.6.1.4.1.9998.1").getName());
		}
	}
}
