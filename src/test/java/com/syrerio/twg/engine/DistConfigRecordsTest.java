package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.netipc.DistConfigMgrAddUpdateDelCmd;
import com.syrerio.twg.netipc.DistConfigMgrSubscribeCmd;
import com.syrerio.twg.netipc.DistConfigMgrSubscribeNotice;
import com.syrerio.twg.netipc.DistConfigMgrUnsubscribeCmd;

/**
 * Distributed configuration records on an agent in its own process: its SvcMgr keeps the records
 * a server sends (TWGNativeUpdateDistConfigCmd), returns them (TWGNativeGetDistConfigCmd), tells
 * the subscribers of their record ID of each change, compares the server's hashcode, and keeps
 * the records in dcfgmgr.dat across a restart.
 */
public class DistConfigRecordsTest {

	private static final String REC = "TestCfg";
	private static final int NOTIFY = 4660;

	/** the subscriber: prints each record it is told of */
	static class Watcher extends ServiceNode {
		final LinkedBlockingQueue<String> notices = new LinkedBlockingQueue<String>();

		Watcher() throws Exception {
			super("DcfgWatcher");
		}

		public boolean CommandReceived(Command cmd) {
			DistConfigMgrSubscribeNotice n = new DistConfigMgrSubscribeNotice(cmd);
			for (int i = 0; i < n.numRecordsReturned(); i++)
				notices.add("notice " + n.getObjectID(i) + " deleted=" + n.isDeletedRecord(i)
						+ (n.isDeletedRecord(i) ? "" : " data=" + new String(n.getData(i))));
			cmd.SetReturnCode(0);
			return true;
		}
	}

	/** The client on the agent's machine: runs the steps of its arguments and prints a line each. */
	public static void main(String[] args) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		Watcher w = new Watcher();
		for (int i = 0; i < args.length; i++) {
			String[] s = args[i].split(" ");
			String out;
			if (s[0].equals("subscribe") || s[0].equals("unsubscribe")) {
				Command c = s[0].equals("subscribe") ? new DistConfigMgrSubscribeCmd(REC, NOTIFY)
						: new DistConfigMgrUnsubscribeCmd(REC, NOTIFY);
				w.SendCommand(c);
				out = s[0] + " rc=" + c.ReturnCode();
				for (int k = 0; k < c.NumOutputParms(); k++)
					out += " " + new String(((DistConfigMgrSubscribeCmd) c).getData(k));
			} else if (s[0].equals("update") || s[0].equals("delete")) {
				TWGNativeUpdateDistConfigCmd c = new TWGNativeUpdateDistConfigCmd("SvcMgr");
				long obj = Long.parseLong(s[1]);
				if (s[0].equals("update"))
					c.addRecord(obj, REC, 2, s[2].getBytes(), hash(s[2], obj));
				else
					c.addDeleteRecord(obj, REC);
				w.SendCommand(c);
				out = s[0] + " rc=" + c.ReturnCode() + " done=" + c.isUpdateSuccessful(0) + " hash="
						+ hex(c.getAgentHashcode());
			} else if (s[0].equals("get")) {
				out = get(w, REC, Long.parseLong(s[1]), false);
			} else if (s[0].equals("owned")) {
				// an agent's own record, as the TEC subagent publishes its status, and as the server
				// fetches it (with the hashcode the server computes for it)
				Command c = new DistConfigMgrAddUpdateDelCmd(0L, "TestOwned", s[1].getBytes(), s[1].length());
				w.SendCommand(c);
				out = "owned rc=" + c.ReturnCode() + " " + get(w, "TestOwned", 0L, true);
			} else if (s[0].equals("check")) {
				// the server's CheckDistConfigHashcodes: its unique ID and the XOR of its hashcodes
				Command c = new Command(768L);
				c.SetDestinationAddress("SvcMgr");
				byte[] key = new byte[24];
				System.arraycopy(ServiceNode.LocalUniqueID(), 0, key, 0, 8);
				for (int k = 0; k < 16; k++)
					key[8 + k] = (byte) Integer.parseInt(s[1].substring(2 * k, 2 * k + 2), 16);
				c.AttachInputParm(key);
				w.SendCommand(c);
				out = "check rc=" + c.ReturnCode()
						+ (c.NumOutputParms() > 0 ? " headers=" + IntelByteBuffer.ReadLONG(c.OutputParm(0), 0) : "");
			} else {
				String n = w.notices.poll(s.length > 1 ? 2 : 20, TimeUnit.SECONDS);
				out = n == null ? "notice none" : n;
			}
			System.out.println(out);
			System.out.flush();
		}
		w.Close();
		System.exit(0);
	}

	private static String get(ServiceNode w, String rec, long obj, boolean hash) throws Exception {
		TWGNativeGetDistConfigCmd c = new TWGNativeGetDistConfigCmd("SvcMgr");
		c.addGetRequest(rec, obj);
		w.SendCommand(c);
		TWGDistConfigRecord r = c.getRecordReturned(0);
		return "get rc=" + c.ReturnCode() + " deleted=" + r.isDeleted()
				+ (r.isDeleted() ? "" : " data=" + new String(r.getRecordData())) + (hash ? " hash=" + hex(r.getHashcode()) : "");
	}

	/** the hashcode the server gives a record of its own for an object */
	static byte[] hash(String data, long obj) {
		return TWGDistConfigRecordHashcode.computeHashcode(REC, data.getBytes(), 0, data.length(), obj, false);
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; b != null && i < b.length; i++)
			s.append(String.format("%02x", b[i] & 0xff));
		return s.toString();
	}

	private static File root;
	private static int hub;
	private static int run;

	/** an installed agent: the TCP/IP transport on a free port of this machine */
	private static Process startAgent(boolean fresh) throws Exception {
		if (fresh) {
			root = Files.createTempDirectory("twgdcfg").toFile();
			File ext = new File(root, "classes/extensions");
			File data = new File(root, "data");
			ext.mkdirs();
			data.mkdirs();
			new File(root, "temp").mkdirs();
			File rt = new File("runtime");
			Files.copy(new File(rt, "classes/extensions/TCPIP.NETExt").toPath(), new File(ext, "TCPIP.NETExt").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			Files.copy(new File(rt, "data/TCPIP.prop").toPath(), new File(data, "TCPIP.prop").toPath());
			String cfg = new String(Files.readAllBytes(new File(rt, "data/NetDrvrCfg.prop").toPath()), "UTF-8");
			Files.write(new File(data, "NetDrvrCfg.prop").toPath(),
					cfg.replace("14247", "" + ServerBehindGate.freePort()).getBytes("UTF-8"));
			hub = ServerBehindGate.freePort();
		}
		Process agent = ServerBehindGate.java(root, hub, new File(root, "agent" + run++ + ".txt"),
				"com.syrerio.twg.agent.TWGAgent");
		File active = new File(root, "temp/daemonactive");
		for (int i = 0; i < 300 && !active.exists() && agent.isAlive(); i++)
			Thread.sleep(100);
		assertTrue("agent not active", active.exists());
		return agent;
	}

	/** the lines the client prints for the steps */
	private static List<String> client(String... steps) throws Exception {
		File out = new File(root, "client" + run++ + ".txt");
		Process p = ServerBehindGate.java(root, hub, out, DistConfigRecordsTest.class.getName(), steps);
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		List<String> lines = Files.readAllLines(out.toPath());
		lines.removeIf(l -> !l.matches("(subscribe|unsubscribe|update|delete|get|owned|check|notice) .*"));
		assertEquals(lines.toString(), steps.length, lines.size());
		return lines;
	}

	@Test
	public void serverRecordsReachTheAgentItsSubscribersAndARestart() throws Exception {
		String alpha = hex(hash("alpha", 7)), beta = hex(hash("beta", 7));
		Process agent = startAgent(true);
		try {
			assertEquals(Arrays.asList("subscribe rc=0",
					"update rc=0 done=true hash=" + alpha, "notice 7 deleted=false data=alpha",
					"get rc=0 deleted=false data=alpha",
					"update rc=0 done=true hash=" + beta, "notice 7 deleted=false data=beta",
					"get rc=0 deleted=false data=beta"),
					client("subscribe", "update 7 alpha", "notice", "get 7", "update 7 beta", "notice",
							"get 7"));

			Process end = ServerBehindGate.java(root, hub, new File(root, "end.txt"),
					"com.syrerio.twg.agent.TWGAgentEndCommand");
			assertTrue(end.waitFor(60, TimeUnit.SECONDS));
			assertTrue(agent.waitFor(60, TimeUnit.SECONDS));
			agent = startAgent(false);
			// the record is read back from dcfgmgr.dat; a subscriber gets it at once
			assertEquals(Arrays.asList("subscribe rc=0 beta", "get rc=0 deleted=false data=beta"),
					client("subscribe", "get 7"));
		} finally {
			agent.destroyForcibly();
		}
	}

	@Test
	public void deletesUnsubscribeAndHashcodeCheck() throws Exception {
		String alpha = hex(hash("alpha", 7)), zero = hex(new byte[16]);
		Process agent = startAgent(true);
		try {
			assertEquals(Arrays.asList("subscribe rc=0", "update rc=0 done=true hash=" + alpha,
					"notice 7 deleted=false data=alpha",
					"delete rc=0 done=true hash=" + zero, "notice 7 deleted=true", "get rc=0 deleted=true",
					"delete rc=0 done=false hash=" + zero, "update rc=0 done=true hash=" + alpha,
					"notice 7 deleted=false data=alpha", "unsubscribe rc=0"),
					client("subscribe", "update 7 alpha", "notice", "delete 7", "notice", "get 7", "delete 7",
							"update 7 alpha", "notice", "unsubscribe"));
			// unsubscribed: no notice of the next change, and nothing left to unsubscribe
			List<String> l = client("update 8 beta", "notice short", "unsubscribe", "owned gamma");
			assertEquals(Arrays.asList("notice none", "unsubscribe rc=3"), l.subList(1, 3));
			// the hashcode the server computes for the agent's own record is the agent's one
			assertTrue(l.get(3), l.get(3).startsWith("owned rc=0 get rc=0 deleted=false data=gamma hash="));
			String owned = l.get(3).substring(l.get(3).lastIndexOf('=') + 1);

			// the server's check: the XOR of its records' hashcodes and the agent's record
			byte[] all = new byte[16], a = hash("alpha", 7), b = hash("beta", 8);
			for (int i = 0; i < 16; i++)
				all[i] = (byte) (a[i] ^ b[i] ^ Integer.parseInt(owned.substring(2 * i, 2 * i + 2), 16));
			assertEquals(Arrays.asList("check rc=0", "check rc=99 headers=3"),
					client("check " + hex(all), "check " + alpha));
		} finally {
			agent.destroyForcibly();
		}
	}
}
