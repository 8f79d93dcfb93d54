package com.syrerio.twg.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * dircli requests on the server process's CLI socket (127.0.0.1:2044, protocol version 2) that the
 * daemon or the group bundle refuses, with the return code streamed back. The key file lets the
 * daemon tell its own host's super users (the dirsuper group exists, as an installation creates it).
 */
public class GroupBundleTest {

	private static final byte[] IVEC = { 2, 1, 5, 3, 7, 1, 4, 9 };

	private static File root;
	private static Process server;

	@BeforeClass
	public static void server() throws Exception {
		root = Files.createTempDirectory("twgcli").toFile();
		server = ServerBehindGate.startProcess(root, ServerBehindGate.freePort(), "cli");
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		server.destroyForcibly().waitFor();
	}

	/** One dircli request; returns stdout, "ERR:" + stderr, and "rc=N" at the end. */
	private static String dircli(String user, boolean goodKey, String... args) throws Exception {
		Socket s = new Socket(InetAddress.getLoopbackAddress(), CLISocketDaemon.CLI_SOCKET_PORT);
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			out.write(new byte[] { 1, 2 });
			out.flush();
			byte[] session = new byte[8];
			in.readFully(session);
			if (!goodKey)
				session[7]++;

			// validation block: DES(session key, user, NUL) under the key file's key
			byte[] key = Files.readAllBytes(new File(root, "data/CLISocketKey.dat").toPath());
			byte[] uid = user.getBytes("ASCII");
			byte[] plain = new byte[(8 + uid.length + 1 + 7) / 8 * 8];
			System.arraycopy(session, 0, plain, 0, 8);
			System.arraycopy(uid, 0, plain, 8, uid.length);
			byte[] vblk = new byte[plain.length];
			DES.des_fixup_key_parity(key, 0);
			long[][] sched = DES.allocate_key_sched();
			DES.des_key_sched(key, 0, sched);
			DES.des_cbc_encrypt(plain, 0, vblk, 0, plain.length, sched, IVEC, true);

			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write("en_US\0UTF-8\0".getBytes("ASCII"));
			b.write(vblk.length & 0xFF);
			b.write(vblk.length >> 8);
			b.write(vblk);
			ulong(b, args.length);
			for (int i = 0; i < args.length; i++) {
				byte[] a = args[i].getBytes("UTF-8");
				ulong(b, a.length);
				b.write(a);
			}
			ByteArrayOutputStream req = new ByteArrayOutputStream();
			ulong(req, b.size());
			b.writeTo(req);
			out.write(req.toByteArray());
			out.flush();

			StringBuilder reply = new StringBuilder();
			for (;;) {
				int code = in.read();
				if (code == 20)
					return reply.append("rc=").append(in.read()).toString();
				assertTrue("reply code " + code, code == 10 || code == 11);
				byte[] len = new byte[4];
				in.readFully(len);
				byte[] text = new byte[IntelByteBuffer.ReadLONG(len, 0)];
				in.readFully(text);
				reply.append(code == 11 ? "ERR:" : "").append(new String(text, "UTF-8"));
			}
		} finally {
			s.close();
		}
	}

	private static void ulong(ByteArrayOutputStream b, int v) {
		b.write(v);
		b.write(v >> 8);
		b.write(v >> 16);
		b.write(v >> 24);
	}

	@Test
	public void requestsAreRefusedOrRejected() throws Exception {
		// a validation block without this connection's session key: invalid package
		assertEquals("rc=101", dircli("root", false, "lsgp"));
		// a user who is no super user
		String user = dircli("nobody", true, "lsgp");
		assertTrue(user, user.startsWith("ERR:") && user.endsWith("rc=3"));
		// no such command in any bundle
		assertTrue(dircli("root", true, "nosuchcmd").endsWith("rc=2"));
		// a group needs a definition, and an unknown task defines none
		assertTrue(dircli("root", true, "mkgp", "Empty").endsWith("rc=1"));
		String bad = dircli("root", true, "mkgp", "-T", "%No|Such|Task", "Nothing");
		assertTrue(bad, bad.contains("not found") && bad.endsWith("rc=51"));
		assertFalse(dircli("root", true, "lsgp").contains("Nothing"));
	}
}
