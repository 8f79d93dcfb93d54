package com.syrerio.twg.engine.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * The server's older command-line clients, each a process of its own on the server's machine:
 * a legacy CLI request (code 357) to the node CommandLineInterfaceServer runs a command of the
 * server bundle and its output streams back with code 1317; GetObjectAttribs prints the
 * attributes of the engine objects of a class. Both run in a locale with a country, as the
 * server asks of its clients.
 */
public class LegacyCliTest {

	private static File root;
	private static int hub;
	private static Process server;

	@BeforeClass
	public static void server() throws Exception {
		root = Files.createTempDirectory("twglegacycli").toFile();
		hub = ServerBehindGate.freePort();
		server = ServerBehindGate.startProcess(root, hub, "cli");
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		server.destroyForcibly().waitFor();
	}

	/** Runs a program of the class path with the locale en_US; returns its output and exit code. */
	private static String run(String mainClass, String... args) throws Exception {
		File out = File.createTempFile("legacy", ".txt", root);
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Dtwg.root=" + root, "-Duser.language=en",
				"-Duser.country=US", "-D" + ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hub, mainClass));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8") + "exit=" + p.exitValue();
	}

	/** The legacy CLI client: sends the bundle and arguments, prints the streamed output and rc. */
	public static void main(String[] args) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		final StringBuffer text = new StringBuffer();
		final BlockingQueue<Integer> rc = new LinkedBlockingQueue<Integer>();
		ServiceNode client = new ServiceNode() {
			public boolean CommandReceived(Command cmd) {
				if (cmd.CommandCode() != 1317L)
					return super.CommandReceived(cmd);
				text.append(IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0));
				if (cmd.NumInputParms() > 1)
					rc.add(IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0));
				cmd.SetReturnCode(0);
				return true;
			}
		};
		Command cmd = new Command(357L);
		cmd.SetDestinationAddress("CommandLineInterfaceServer");
		cmd.AddInputParm(unicode(args[0]));
		cmd.AddInputParm(unicode(""));
		byte[] loc = new byte[IntelByteBuffer.GetCompUnicodeLength("en") + IntelByteBuffer.GetCompUnicodeLength("US")];
		IntelByteBuffer.WriteCompUnicode(loc, "US", IntelByteBuffer.WriteCompUnicode(loc, "en", 0));
		cmd.AddInputParm(loc);
		for (int i = 1; i < args.length; i++)
			cmd.AddInputParm(unicode(args[i]));
		cmd.SetTimeOut(30000);
		client.SendCommand(cmd);
		System.out.println("reply " + cmd.ReturnCode());
		if (cmd.ReturnCode() == 1317L)
			System.out.println("rc " + rc.poll(30, TimeUnit.SECONDS));
		else if (cmd.NumOutputParms() > 0)
			System.out.print(IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(0), 0));
		System.out.print(text);
		client.Close();
		System.exit(0);
	}

	private static byte[] unicode(String s) {
		byte[] b = new byte[IntelByteBuffer.GetCompUnicodeLength(s)];
		IntelByteBuffer.WriteCompUnicode(b, s, 0);
		return b;
	}

	@Test
	public void legacyRequestRunsAServerBundleCommand() throws Exception {
		String out = run(LegacyCliTest.class.getName(), "server", "ListGroups");
		assertTrue(out, out.startsWith("reply 1317\nrc 0\n"));
		assertTrue(out, out.contains("All Managed Objects"));
		// an unknown command is answered at once with the error text
		out = run(LegacyCliTest.class.getName(), "server", "NoSuchCommand");
		assertTrue(out, out.startsWith("reply 1\n") && out.contains("server NoSuchCommand"));
	}

	@Test
	public void getObjectAttribsPrintsTheObjectsOfAClass() throws Exception {
		String out = run(GetObjectAttribs.class.getName(), "-classname", "com.syrerio.twg.engine.TWGUser");
		assertTrue(out, out.contains(".class='com.syrerio.twg.engine.TWGUser'") && out.contains("User.name='$$DEFAULT$$'"));
		assertTrue(out, out.endsWith("}\nexit=0"));
		assertEquals("ERROR: No targets", run(GetObjectAttribs.class.getName(), "-host", "localhost").split("\n")[0]);
	}
}
