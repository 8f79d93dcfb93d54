/*
 * Checks the remote session agent in two ways. screenFollowsTerminalOutput feeds a Screen one
 * character at a time, then reads back its text grid, its attribute grid, its cursor and the
 * update command it builds. sshSessionRunsTheConsoleKeys starts an SSH server with a plain
 * /bin/sh, connects a SecureSession to it and wraps that session in an agent. A local service node
 * named RSession then sends the agent the open, start and key commands in that order. It queues
 * every command the agent sends back, and the shell's output must appear among them as a row
 * update.
 */
package com.syrerio.twg.rsession.agent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.net.ssh.AuthKeyInteractive;
import com.ibm.net.ssh.SecureSession;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.awt.event.KeyEvent;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.Test;

/**
 * The remote session agent: its terminal screen follows the host's VT100 output, and a session
 * over SSH takes the console's keys to a shell and reports the shell's output as screen updates.
 */
public class RemoteSessionAgentTest {

	/**
	 * Trimming drops the blank and unwritten cells on both sides, since String.trim removes every
	 * character up to U+0020, zero characters included.
	 */
	private static String row(RemoteSessionAgent.Screen s, int r) {
		return new String(s.text[r]).trim();
	}

	@Test
	public void screenFollowsTerminalOutput() {
		// Four rows of ten columns; the escape sequences use 1-based row;column, the arrays are
		// 0-based.
		RemoteSessionAgent.Screen s = new RemoteSessionAgent.Screen(4, 10);
		// Traced: "abc" fills row 0 and CR LF moves to row 1 column 0. ESC[1;31m makes "red"
		// bright red, and ESC[0m resets before " x". ESC[3;4H writes "mid" from row 2 column 3.
		// ESC[1;2H then ESC[K goes to row 0 column 1 and erases to the end of that row, leaving
		// "a".
		String out = "abc\r\n\u001b[1;31mred\u001b[0m x\u001b[3;4Hmid\u001b[1;2H\u001b[K";
		for (int i = 0; i < out.length(); i++)
			s.put(out.charAt(i));
		assertEquals("a", row(s, 0));
		assertEquals("red x", row(s, 1));
		// bright red on black, then the plain attribute
		assertEquals(0x0C, s.attr[1][0]);
		// Cell 0 is the "r" written under ESC[1;31m; cell 4 is the "x" written after ESC[0m.
		assertEquals(0x07, s.attr[1][4]);
		assertEquals("mid", row(s, 2));
		// The erase leaves the cursor where ESC[1;2H put it, row 0 column 1.
		assertEquals(0, s.row);
		assertEquals(1, s.col);

		// a line feed on the last row scrolls the screen up
		String more = "\u001b[4;1Hlast\nnew";
		// ESC[4;1H goes to the last row; the line feed after "last" pushes row 0 ("a") off the top
		// and moves every other row up one.
		for (int i = 0; i < more.length(); i++)
			s.put(more.charAt(i));
		assertEquals("red x", row(s, 0));
		assertEquals("last", row(s, 2));
		// The line feed keeps the column, so "new" starts at column 4 of the fresh last row, and
		// trimming drops the blanks before it.
		assertEquals("new", row(s, 3).trim());

		// the update for the server: the row as characters, its attribute runs, then the cursor
		Command cmd = new Command(260L);
		// Each parameter starts with a kind byte: 3 for a row's characters, which follow from
		// offset 3 as two-byte Unicode, 6 for an attribute run and 8 for the cursor. Row 0 now
		// holds "red x", so its first character is "r".
		s.addChanges(cmd, false);
		byte[] first = cmd.InputParm(0);
		assertEquals(3, first[0]);
		assertEquals('r', IntelByteBuffer.ReadUnicode(first, 3));
		byte[] run = cmd.InputParm(1);
		assertEquals(6, run[0]);
		// The short at offset 3 equals the three cells of "red", and byte 5 carries their bright
		// red attribute.
		assertEquals(3, IntelByteBuffer.ReadSHORT(run, 3));
		assertEquals(0x0C, run[5]);
		byte[] cursor = cmd.InputParm(cmd.NumInputParms() - 1);
		// The cursor bytes are the column, then the row: "new" took columns 4 to 6 of row 3, which
		// leaves the cursor at column 7.
		assertArrayEquals(new byte[] {8, 7, 3}, cursor);
	}

	@Test
	public void sshSessionRunsTheConsoleKeys() throws Exception {
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port, which getPort reads back when the session
		// connects.
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> "admin".equals(user) && "secret".equals(password));
		// The shell runs without a terminal, which is why the typed line below ends in Ctrl+J.
		sshd.setShellFactory(new ProcessShellFactory("/bin/sh", "/bin/sh"));
		sshd.start();
		// Commands between the two nodes then stay inside this JVM.
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		final LinkedBlockingQueue updates = new LinkedBlockingQueue();
		// Takes the address the agent sends its updates to: each one lands in the queue and is
		// answered with return code 0.
		ServiceNode server = new ServiceNode("RSession") {
			public boolean CommandReceived(Command cmd) {
				updates.add(cmd);
				cmd.SetReturnCode(0L);
				return true;
			}
		};
		SecureSession session = new SecureSession();
		RemoteSessionAgent agent = null;
		try {
			// SecureSession.connect reports success as 1; 15000 is the connect timeout in
			// milliseconds.
			assertEquals(1, session.connect(new InetSocketAddress("127.0.0.1", sshd.getPort()), 15000,
					new AuthKeyInteractive("admin", "secret".toCharArray()), Locale.getDefault()));
			agent = new RemoteSessionAgent(session);
			// Create must succeed before commands can be addressed to agent.Name().
			assertTrue(agent.Create());

			// Command 256 answers with a long 0 in output 0 and the ASCIIZ string "JAVA" in output
			// 1.
			Command open = new Command(256L);
			open.SetDestinationAddress(agent.Name());
			assertTrue(server.SendCommand(open));
			assertEquals(0, IntelByteBuffer.ReadLONG(open.OutputParm(0), 0));
			assertEquals("JAVA", IntelByteBuffer.ReadASCIIZ(open.OutputParm(1), 0));

			Command start = new Command(257L);
			start.SetDestinationAddress(agent.Name());
			assertTrue(server.SendCommand(start));
			assertEquals(0L, start.ReturnCode());
			// Starting makes the agent send a first update whose parameter 0 is kind 1 followed by
			// 80 and 25.
			Command first = (Command) updates.poll(10, TimeUnit.SECONDS);
			assertNotNull(first);
			assertArrayEquals(new byte[] {1, 80, 25}, first.InputParm(0));

			// "echo hi", Ctrl+J (the test server's shell has no terminal that turns the Enter
			// key's carriage return into a new line) and Shift as the server passes keys on
			String typed = "echo hi\n";
			// Each key packet takes 12 bytes: a type byte (0 for a character, 1 for a key code),
			// then a long at offset 1. The eight characters plus Shift make nine packets, 108
			// bytes.
			byte[] packets = new byte[12 * (typed.length() + 1)];
			for (int i = 0; i < typed.length(); i++) {
				packets[i * 12] = 0;
				IntelByteBuffer.WriteLONG(packets, typed.charAt(i), i * 12 + 1);
			}
			packets[typed.length() * 12] = 1;
			IntelByteBuffer.WriteLONG(packets, KeyEvent.VK_SHIFT, typed.length() * 12 + 1);
			Command keys = new Command(259L);
			keys.SetDestinationAddress(agent.Name());
			byte[] count = new byte[2];
			// The count parameter comes before the packets and must match them: 9 here.
			IntelByteBuffer.WriteSHORT(count, typed.length() + 1, 0);
			keys.AttachInputParm(count);
			keys.AttachInputParm(packets);
			assertTrue(server.SendCommand(keys));

			boolean seen = false;
			long end = System.currentTimeMillis() + 10000;
			// Polls in half-second slices until a row update reads "hi" or ten seconds pass.
			while (!seen && System.currentTimeMillis() < end) {
				Command update = (Command) updates.poll(500, TimeUnit.MILLISECONDS);
				for (int i = 0; update != null && i < update.NumInputParms(); i++) {
					byte[] p = update.InputParm(i);
					// Kind 3 parameters are row texts of (length − 3) / 2 characters after the
					// three-byte header. The typed line trims to "echo hi", so only the shell's
					// output can match.
					if (p[0] == 3) {
						char[] text = IntelByteBuffer.ReadUnicodeArray(p, 3, (p.length - 3) / 2);
						seen |= new String(text).trim().equals("hi");
					}
				}
			}
			assertTrue("the shell's output reached the server", seen);
		} finally {
			// agent stays null when the connect or the constructor failed, so only a built agent
			// is closed.
			if (agent != null)
				agent.Close();
			session.disconnect();
			server.Close();
			sshd.stop(true);
		}
	}
}
