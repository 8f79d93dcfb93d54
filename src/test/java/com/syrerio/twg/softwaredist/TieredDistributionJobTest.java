package com.syrerio.twg.softwaredist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystem;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Assume;
import org.junit.Test;

import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.tier.TieredManagedObject;

/**
 * Software distribution to a Level 0 system over SSH, behind the licence step (licensed): an SI
 * package imported with dircli impuapkg goes to the system with dircli runtask; its files are
 * copied there and the install its packagedIU.xml names runs (it writes a file on the SSH server's
 * side), the job completes and the package's history records it. The package whose SI package was
 * removed fails with packdirnoexist; once the system's password changed, the log-on's
 * authorisation failure. Needs port 22 on a loopback address (root).
 */
public class TieredDistributionJobTest {

	/** The SSH system's address (the tier object uses the SSH port 22). */
	private static final String HOST = "127.0.22.30";

	private static volatile String password = "secret";

	/**
	 * "server &lt;extensions and parts&gt;": the server behind the licence step and the SSH system
	 * "sshhost" with access granted; "history &lt;block&gt;": the package's history, per system its
	 * ID and state.
	 */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("history")) {
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
			ServiceNode console = new ServiceNode((String) null, true, false);
			long toid = TWGRemoteTaskManager.getToid(console, "Tivoli|TWGSwPkg|" + args[1] + ".blk");
			for (DistributionStatus s : DistributionStatus.GetDistStatArray(
					TWGRemoteTaskManager.getSubtaskData(console, toid, "distributeHistorySubtask")))
				System.out.println(Long.toHexString(s.getMoid()) + " " + s.getStatus());
			System.exit(0);
		}
		new Thread(() -> {
			try {
				ServerBehindGate.main(java.util.Arrays.copyOfRange(args, 1, args.length));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		for (int i = 0; i < 1200 && !new File(System.getProperty("twg.root"), "temp/daemonactive").exists(); i++)
			Thread.sleep(100);
		TieredManagedObject mo = new TieredManagedObject("sshhost", InetAddress.getByName(HOST), (byte) 2,
				new AttributeHintList(new String[0], new int[0], new String[0]));
		LinkedBlockingQueue<Integer> access = new LinkedBlockingQueue<Integer>();
		mo.requestAccess("root", "secret", null, (o, id, rc) -> access.add(rc));
		System.out.println("access " + access.poll(60, TimeUnit.SECONDS));
	}

	@Test
	public void siPackageIsInstalledOnALevel0System() throws Exception {
		// the SSH port of the system is 22, which only root may open (CI runs as root)
		Assume.assumeTrue("root".equals(System.getProperty("user.name")));
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost(HOST);
		sshd.setPort(22);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, pwd, session) -> "root".equals(user) && password.equals(pwd));
		sshd.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command)
				.createShell(channel));
		File root = Files.createTempDirectory("twgswdtier").toFile();
		// the user's home (where the access request puts its public key) is the test's folder
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory() {
			public Command createSubsystem(ChannelSession channel) {
				return new SftpSubsystem(channel, this) {
					public void setFileSystem(FileSystem fs) {
						super.setFileSystem(fs);
						defaultDir = root.toPath();
					}
				};
			}
		}));
		sshd.start();
		Process server = null;
		try {
			int hub = ServerBehindGate.freePort();
			new File(root, "temp").mkdirs();
			// the server's network transport: datagrams on a free loopback port, no broadcasts
			write(root, "classes/extensions/TCPIP.NETExt",
					"net.name=TCPIP\nnet.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n");
			write(root, "data/NetDrvrCfg.prop", "net.name.1=TCPIP\nnet.datagram.initstring.1=" + ServerBehindGate.freePort()
					+ " -address 127.0.0.1\n");
			write(root, "data/TCPIP.prop", "Broadcast.General=false\nMulticast.TTL=1\n");
			write(root, "data/CurrentVersion.prop", "SwDistPk=" + new File(root, "SwDistPk") + "\n");
			// the engine's command that starts the distribution server's JVM, in this root and hub; the
			// first presence check of the system put past the test (by default at a random time within
			// 45 s: with the changed password it would lock the system before or during the last run)
			write(root, "data/TWGServer.prop", ("twg.start.java=" + new File(System.getProperty("java.home"), "bin/java")
					+ " -Dtwg.root=" + root + " -D" + ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hub + " -classpath "
					+ System.getProperty("java.class.path") + " {0} {1}\ntwg.ping.initial.ping.delay=1000000000000\n")
					.replace("\\", "\\\\"));
			server = ServerBehindGate.java(root, hub, new File(root, "server.txt"), getClass().getName(), "server", "cli",
					"ipc", "licensed", "TWGBaseExtension.TWGExt", "TWGSwPackageExtension.TWGExt",
					"TWGSwDistServerExtension.TWGExt", "TieredManagedObjectExtension.TWGExt");
			for (int i = 0; i < 1200 && !read(new File(root, "server.txt")).contains("access "); i++)
				Thread.sleep(100);
			assertTrue(read(new File(root, "server.txt")), read(new File(root, "server.txt")).contains("access 0"));

			// an SI package whose install writes the file it is given
			File installed = new File(root, "installed.txt");
			write(root, "sipkg/hello/packagedIU.xml", "<iudd:rootIU language_bundle=\"hello.properties\"><identity>"
					+ "<UUID>0123456789abcdef</UUID><version>1.0</version>"
					+ "<displayName><defaultLineText key=\"name\">Hello tool</defaultLineText></displayName>"
					+ "<manufacturer><defaultLineText key=\"mfr\">IBM</defaultLineText></manufacturer></identity>"
					+ "<rootInfo><schemaVersion>1.2.1</schemaVersion><build>1</build></rootInfo><topology><target id=\"os\">"
					+ "<selectionRequirements><requirement name=\"os_selection\"><alternative name=\"linux\"><inlineCheck>"
					+ "<property><propertyName>resourceType</propertyName><value>Linux</value></property></inlineCheck>"
					+ "</alternative></requirement></selectionRequirements></target></topology><installArtifacts>"
					+ "<installArtifact><fileIdRef>Artifact</fileIdRef></installArtifact></installArtifacts><files>"
					+ "<file id=\"Artifact\"><pathname>installArtifact.xml</pathname><length>1</length></file>"
					+ "<file id=\"Payload_1\"><pathname>files/install.sh</pathname><length>1</length></file></files></iudd:rootIU>");
			write(root, "sipkg/hello/installArtifact.xml", "<artifact><artifactSchemaVersion>1.2.1</artifactSchemaVersion>"
					+ "<actionGroup xsi:type=\"osac:OsActionGroup\"><actions><executeExternalCommand><action><invocation_string>"
					+ "<command>./install.sh</command><arguments><argument>" + installed + "</argument></arguments>"
					+ "</invocation_string></action></executeExternalCommand></actions></actionGroup></artifact>");
			write(root, "sipkg/hello/files/install.sh", "echo installed > \"$1\"\n");
			String imported = dircli(root, hub, "impuapkg", "-x", new File(root, "sipkg/hello/packagedIU.xml").getPath());
			assertTrue(imported, imported.endsWith("rc=0"));
			String block = new File(root, "SwDistPk").list((d, n) -> n.endsWith(".jar"))[0].replace(".jar", "");

			String run = distribute(root, hub);
			assertTrue(run, run.matches("(?s).*\\.stat\\.client\\.0 = \\{sshhost, 0x\\w+\\}, Complete\n.*"));
			assertEquals("installed\n", read(installed));
			String history = java(root, hub, getClass().getName(), "history", block);
			assertTrue(history, history.matches("\\w+ 8202\nrc=0"));

			// the SI package kept for the package removed
			File jar = new File(root, "SwDistPk/" + block + ".jar");
			File saved = new File(root, "saved.jar");
			assertTrue(jar.renameTo(saved));
			run = distribute(root, hub);
			assertTrue(run, run.contains("}, Failed error\n"));
			String text = log(root);
			assertTrue(text, text.contains("TWGSwDistTieredDistributor.packdirnoexist|" + jar));
			assertTrue(saved.renameTo(jar));

			// the system's password changed since access was granted
			password = "changed";
			run = distribute(root, hub);
			assertTrue(run, run.contains("}, Failed error\n"));
			text = log(root);
			assertTrue(text, text.contains("TWGSwDistTieredDistributor.deployfail|Remote access authorization failure."));
		} finally {
			sshd.stop(true);
			if (server != null) {
				// the distribution server's JVM, started by the server (before the server ends: then it has no parent)
				server.descendants().forEach(ProcessHandle::destroyForcibly);
				server.destroyForcibly().waitFor();
			}
			try (Stream<Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Distributes the package to the system with dircli, as a user does. */
	private static String distribute(File root, int hub) throws Exception {
		return dircli(root, hub, "runtask", "-n", "sshhost", "-W", "120",
				"Software Distribution/Hello tool/Distribute package to {1}");
	}

	/** The job logs of the root's data folder. */
	private static String log(File root) throws Exception {
		StringBuilder all = new StringBuilder();
		for (File f : new File(root, "data").listFiles((d, n) -> n.endsWith(".log")))
			all.append(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
		return all.toString();
	}

	private static String dircli(File root, int hub, String... args) throws Exception {
		return java(root, hub, CLIClient.class.getName(), args).replaceFirst("(?s).*?-{70}\n", "");
	}

	/** A program of the test class path on the server's hub; what it printed, and "rc=N". */
	private static String java(File root, int hub, String main, String... args) throws Exception {
		File out = File.createTempFile("run", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, main, args);
		assertTrue(p.waitFor(180, TimeUnit.SECONDS));
		return read(out) + "rc=" + p.exitValue();
	}

	private static void write(File root, String name, String text) throws Exception {
		File f = new File(root, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
