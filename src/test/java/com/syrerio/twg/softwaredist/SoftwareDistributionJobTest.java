package com.syrerio.twg.softwaredist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.RemoteTaskActivatorListener;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGCurrentVersionProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.util.Registry;

/**
 * The file distribution servers' check, behind the licence step: the console's check of the
 * shares the software distribution preferences list starts the distribution server in a JVM of
 * its own (as the engine starts it, by the root's start command), whose share job reports each
 * share reachable or not, with its free space. The preferences window's activation, which
 * targets no system, completes.
 */
public class SoftwareDistributionJobTest {

	/** The server's side, a process of its own: prints what the console got. */
	public static void main(String[] args) throws Exception {
		// as the server's start before its licence step: the installation's CurrentVersion values
		Registry.initialize();
		TWGCurrentVersionProperties.initialize();
		ServerBehindGate.start("TWGSwDistServerExtension.TWGExt");
		try {
			ServiceNode console = new ServiceNode() {
				public boolean CommandReceived(Command cmd) {
					results.add(cmd);
					cmd.SetReturnCode(0L);
					return true;
				}
			};
			long activation = activate(console, "checkFDSSubtask", 120);
			System.out.println("activated " + (activation != -1L));

			// the service job's id, then the shares to check
			Command idCmd = new Command(82L);
			idCmd.SetDestinationAddress("TWGSwDistServer");
			byte[] id = new byte[8];
			IntelByteBuffer.WriteLong64(id, activation, 0);
			idCmd.AddInputParm(id);
			console.SendCommand(idCmd);
			int job = IntelByteBuffer.ReadLONG(idCmd.OutputParm(0), 0);
			Command check = new Command(82L);
			check.SetDestinationAddress("FDSServiceJob_" + job);
			for (String share : args) {
				byte[] b = new byte[IntelByteBuffer.GetUTF8Length(share)];
				IntelByteBuffer.WriteUTF8(b, share, 0);
				check.AddInputParm(b);
			}
			console.SendCommand(check);
			Command got = results.poll(60, TimeUnit.SECONDS);
			// per share: its name, 1 when it can be written, its free space in KB (-1 unknown)
			for (int i = 0; got != null && i + 2 < got.NumInputParms(); i += 3)
				System.out.println("share " + IntelByteBuffer.ReadUTF8(got.InputParm(i), 0) + " access "
						+ IntelByteBuffer.ReadULONG(got.InputParm(i + 1), 0) + " space "
						+ (IntelByteBuffer.ReadLong64(got.InputParm(i + 2), 0) > 0));
			// the preferences window's activation, untargeted
			System.out.println("preferences " + (activate(console, "preferencesSubtask", 60) != -1L));
		} finally {
			// the distribution server's JVM ends with the engine's
			ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		}
		System.exit(0);
	}

	/** A subtask of the distribution server's task activated as the console does: its remote id, -1 if it fails. */
	private static long activate(ServiceNode console, String subtask, int seconds) throws Exception {
		final LinkedBlockingQueue<Long> activated = new LinkedBlockingQueue<Long>();
		TWGRemoteTaskManager.activateSubtask(console, 49374L, "Tivoli|TWGSwDistribution|TWGSwDistServer", subtask, null, null,
				new RemoteTaskActivatorListener() {
					public void taskActivationComplete(long rc, long localId, long remoteId, String taskId, long toid,
							String subtaskId, LongValueSet moid, LongValueSet foid) {
						activated.add(rc == 0 ? remoteId : -1L);
					}
					public void taskActivationEnded(int reason, long activationId) {
					}
				});
		Long id = activated.poll(seconds, TimeUnit.SECONDS);
		return id == null ? -1L : id;
	}

	private static final LinkedBlockingQueue<Command> results = new LinkedBlockingQueue<Command>();

	@Test
	public void consoleChecksTheFileDistributionServers() throws Exception {
		File root = Files.createTempDirectory("twgswdist").toFile();
		try {
			int hub = ServerBehindGate.freePort();
			File share = new File(root, "share");
			share.mkdirs();
			String missing = new File(root, "gone").getPath();
			// an installed root's folders, the shares the preferences saved, and the engine's command
			// that starts a Java server
			new File(root, "temp").mkdirs();
			new File(root, "data/softwaredist").mkdirs();
			String config = "SwDistConfigMajorVersion=2\nSwDistConfigMinorVersion=1\nRedirectorCount=2\n";
			String[] shares = { share.getPath(), missing };
			for (int i = 0; i < shares.length; i++)
				config += "RedirectorUNC_" + i + "=" + shares[i] + "\nRedirectorMaxSpace_" + i + "=0\nRedirectorUserLimit_" + i
						+ "=10\nRedirectorAccessBW_" + i + "=0\nRedirectorUser_" + i + "=\nRedirectorUserHomeDir_" + i
						+ "=\nRedirectorKey_" + i + "=\n";
			Files.write(new File(root, "data/softwaredist/SwDistConfig.properties").toPath(), config.getBytes("ISO-8859-1"));
			Files.write(new File(root, "data/CurrentVersion.prop").toPath(),
					("SwDistPk=" + new File(root, "SwDistPk").getPath() + "\n").replace("\\", "\\\\").getBytes("ISO-8859-1"));
			Files.write(new File(root, "data/TWGServer.prop").toPath(),
					("twg.start.java=" + new File(System.getProperty("java.home"), "bin/java") + " -Dtwg.root=" + root
							+ " -D" + ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hub + " -classpath "
							+ System.getProperty("java.class.path") + " {0} {1}\n").replace("\\", "\\\\").getBytes("ISO-8859-1"));
			File out = new File(root, "server.txt");
			Process server = ServerBehindGate.java(root, hub, out, getClass().getName(), share.getPath(), missing);
			boolean ended = server.waitFor(200, TimeUnit.SECONDS);
			server.destroyForcibly();
			String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(printed, ended);
			assertTrue(printed, printed.contains("activated true\n"));
			assertTrue(printed, printed.contains("share " + share.getPath() + " access 1 space true\n"));
			assertTrue(printed, printed.contains("share " + missing + " access 0 space false\n"));
			assertTrue(printed, new File(share, "qiviut").exists());
			assertTrue(printed, printed.contains("preferences true\n"));
		} finally {
			Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}

	@Test
	public void emptyPackageBlockIsReportedAsFailed() throws Exception {
		File block = File.createTempFile("twgswd", ".blk");
		try {
			LinkedBlockingQueue<Integer> rc = new LinkedBlockingQueue<Integer>();
			TWGBlockToUNC unpacker = new TWGBlockToUNC(block.getPath(), block.getParent() + File.separator + "pkg", 0, 0,
					null, null, null, 0L);
			unpacker.addListener((name, code) -> rc.add(code));
			unpacker.run();
			assertEquals(Integer.valueOf(-65254), rc.poll());
		} finally {
			block.delete();
		}
	}

	@Test
	public void ftpReplyInTwoReadsIsDelivered() throws Exception {
		// the server's greeting arrives in two reads
		final String[] reads = { "22", "0 ready\r\n" };
		TWGFtpReplyProc rp = new TWGFtpReplyProc(new BufferedReader(new StringReader("")) {
			int n;
			public int read(char[] b) {
				if (n == reads.length)
					return -1;
				reads[n].getChars(0, reads[n].length(), b, 0);
				return reads[n++].length();
			}
		}, 1024);
		StringBuilder got = new StringBuilder();
		rp.addReplyListener((ok, code, text) -> got.append(code + " " + text));
		rp.run();
		assertEquals("2 220 ready", got.toString());
	}

	@Test
	public void ftpPackageDeleteFailsWhenTheFolderChangeGetsNoAnswer() throws Exception {
		// the FTP settings, read from the working folder: this test's server and a short reply wait
		File props = new File(TWGFtpConstants.FTP_PROP_FILE);
		props.getParentFile().mkdirs();
		// the activations whose logs the FTP errors go to, as the first task activation makes them
		java.lang.reflect.Field activations = TWGSwDistServer.class.getDeclaredField("swDistActivationsTable");
		activations.setAccessible(true);
		if (activations.get(null) == null)
			activations.set(null, new com.syrerio.twg.libs.LongKeyTable());
		try (ServerSocket ss = new ServerSocket(0)) {
			Files.write(props.toPath(), ("FTP.Server.Port=" + ss.getLocalPort() + "\nFTP.Command.Reply.TimeOut=1000\n").getBytes("ISO-8859-1"));
			// a server that logs the user in and leaves the change of folder unanswered
			new Thread(() -> {
				try (Socket s = ss.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
					OutputStream out = s.getOutputStream();
					out.write("220 ready\r\n".getBytes("ISO-8859-1"));
					for (String line; (line = in.readLine()) != null;)
						if (!line.startsWith("CWD"))
							out.write((line.startsWith("USER") ? "331 password\r\n" : "230 in\r\n").getBytes("ISO-8859-1"));
				} catch (java.io.IOException e) {
				}
			}).start();
			assertFalse(new TWGFtpTreeDel("FTP:\\\\localhost\\share\\pkg", "user", "pw", 0L).removeFTPDirectory());
		} finally {
			for (File f = props; f != null; f = f.getParentFile())
				f.delete();
		}
	}

	@Test
	public void ftpPackageDeleteFailsWhenTheServerCannotBeReached() throws Exception {
		File props = new File(TWGFtpConstants.FTP_PROP_FILE);
		props.getParentFile().mkdirs();
		try {
			// the FTP settings name a port that nothing listens on
			ServerSocket ss = new ServerSocket(0);
			ss.close();
			Files.write(props.toPath(), ("FTP.Server.Port=" + ss.getLocalPort() + "\n").getBytes("ISO-8859-1"));
			java.lang.reflect.Field activations = TWGSwDistServer.class.getDeclaredField("swDistActivationsTable");
			activations.setAccessible(true);
			if (activations.get(null) == null)
				activations.set(null, new com.syrerio.twg.libs.LongKeyTable());
			assertFalse(new TWGFtpTreeDel("FTP:\\\\localhost\\share\\pkg", "user", "pw", 0L).removeFTPDirectory());
		} finally {
			for (File f = props; f != null; f = f.getParentFile())
				f.delete();
		}
	}

	@Test
	public void storingASharesPackagesKeepsTheRedirectorPreferences() throws Exception {
		// the redirector preferences and the shares' package lists are one file
		File prefs = new File(TWGEnvironment.getDataDirectory(), TWGSwDistConstants.PREF_PROPERTIES_V3);
		prefs.getParentFile().mkdirs();
		byte[] before = prefs.exists() ? Files.readAllBytes(prefs.toPath()) : null;
		try {
			Files.write(prefs.toPath(), (TWGSwDistConstants.PREF_NAME_KEY + "1=share1\n").getBytes("ISO-8859-1"));
			new TWGSwDistShare("share1", 0, 0, 0, null, null).storePkgInfo(null);
			Properties saved = new Properties();
			try (InputStream in = new FileInputStream(prefs)) {
				saved.load(in);
			}
			assertEquals("share1", saved.getProperty(TWGSwDistConstants.PREF_NAME_KEY + "1"));
			assertEquals("", saved.getProperty("share1_PackageIDs"));
		} finally {
			if (before == null)
				prefs.delete();
			else
				Files.write(prefs.toPath(), before);
		}
	}

	@Test
	public void storingAPackageAlreadyOnTheShareEnds() throws Exception {
		File dir = Files.createTempDirectory("twgswstore").toFile();
		java.lang.reflect.Field shares = TWGSwDistServer.class.getDeclaredField("globalShares");
		shares.setAccessible(true);
		Object before = shares.get(null);
		try {
			// the package's definition beside its block, and a share that another job has put it on
			Files.write(new File(dir, "pkg.fp").toPath(), "#*TFP-v2.02\npackage_title=Editor\npackage_type=1\n".getBytes("UTF-8"));
			TWGSwDistShare share = new TWGSwDistShare(new File(dir, "share").getPath(), 0, 10, 0, null, null);
			share.addPackage(1000L, new TWGSwDistPackageInfo(1000L, "Editor", new File(dir, "pkg.blk").getPath(), 1));
			java.util.Vector<TWGSwDistShare> list = new java.util.Vector<TWGSwDistShare>();
			list.add(share);
			shares.set(null, list);
			TWGSwPackageCacheManager p = new TWGSwPackageCacheManager(1000L, new File(dir, "pkg.blk").getPath());
			Thread store = new Thread(() -> p.storePackage(null, share.getShareName()));
			store.setDaemon(true);
			store.start();
			store.join(10000);
			assertFalse(store.isAlive());
		} finally {
			shares.set(null, before);
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}
}
