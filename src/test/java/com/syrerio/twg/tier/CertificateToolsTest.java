package com.syrerio.twg.tier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;

/**
 * The certificate tools of the agentless-system support, each run as a program in an installation
 * root: GenCertificate makes the key pair of the CIM client and its credential file, which
 * ListCertificateCredential reads back, ExportCertificate prints the certificate and
 * ImportCertificate adds a peer's certificate to the key store once the stored password is given.
 */
public class CertificateToolsTest {

	private final File root;

	public CertificateToolsTest() throws Exception {
		root = Files.createTempDirectory("twgcert").toFile();
	}

	private String run(Class<?> tool, String stdin, String... args) throws Exception {
		File out = File.createTempFile("tool", ".txt", root);
		Process p = ServerBehindGate.java(root, 0, out, tool.getName(), args);
		try (OutputStream in = p.getOutputStream()) {
			in.write(stdin.getBytes("UTF-8"));
		}
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	private KeyStore keystore() throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(new File(root, "data/cim/keystore/ibmd_cert.jks"))) {
			ks.load(in, "CHANGEIT".toCharArray());
		}
		return ks;
	}

	@Test
	public void certificateIsGeneratedExportedAndAPeerImported() throws Exception {
		run(GenCertificate.class, "");
		String cred = run(ListCertificateCredential.class, "");
		assertTrue(cred, cred.contains("From file : Alias : secureclient\n"));
		String pem = run(ExportCertificate.class, "", "secureclient", "anypassword");
		assertTrue(pem, pem.startsWith("-----BEGIN CERTIFICATE-----"));
		assertTrue(keystore().isKeyEntry("secureclient"));

		// a new key pair replaces the old one, whose certificate comes back as a peer's
		File peer = new File(root, "peer.pem");
		Files.write(peer.toPath(), pem.getBytes("UTF-8"));
		run(GenCertificate.class, "");
		String out = run(ImportCertificate.class, "yes\n", peer.getPath(), "peer", "CHANGEIT");
		assertTrue(out, out.endsWith("Complete\n"));
		KeyStore ks = keystore();
		assertTrue(ks.isKeyEntry("secureclient"));
		assertEquals(CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(pem.getBytes("UTF-8"))), ks.getCertificate("peer"));
	}

	@Test
	public void importNeedsTheStoredPassword() throws Exception {
		run(GenCertificate.class, "");
		File peer = new File(root, "peer.pem");
		Files.write(peer.toPath(), run(ExportCertificate.class, "", "secureclient", "anypassword").getBytes("UTF-8"));
		assertEquals("Wrong password.\n", run(ImportCertificate.class, "yes\n", peer.getPath(), "peer", "NOTTHEONE"));
		assertEquals("The password must have at least 6 characters\n",
				run(ImportCertificate.class, "yes\n", peer.getPath(), "peer", "short"));
		assertFalse(keystore().containsAlias("peer"));
	}

	@Test
	public void systemCheckEndsOnAnOnlineIpcAnswerThatCameBeforeTheWait() throws Exception {
		// an IPC check and one more protocol's; the agent answers online at once
		com.syrerio.twg.engine.AttributeHintList hints = new com.syrerio.twg.engine.AttributeHintList(new String[0], new int[0], new String[0]);
		TierConnectionListener listener = new TierConnectionListener(2, new Object(), hints);
		listener.connectionEvent((byte) 8, 5, hints);
		Thread waiter = new Thread(listener::waitForAllResponses);
		waiter.start();
		waiter.join(10000);
		assertFalse(waiter.isAlive());
		assertEquals(8, listener.getProtocols());
	}

	@Test
	public void sshShutdownOfALinuxSystemRunsNoRestart() throws Exception {
		// an SSH server that notes each command and lets it end well
		java.util.List<String> ran = new java.util.concurrent.CopyOnWriteArrayList<String>();
		org.apache.sshd.server.SshServer sshd = org.apache.sshd.server.SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(0);
		sshd.setKeyPairProvider(new org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> "admin".equals(user) && "secret".equals(password));
		sshd.setCommandFactory((channel, command) -> {
			ran.add(command);
			return new org.apache.sshd.server.shell.ProcessShellFactory("true", "/bin/sh", "-c", "true").createShell(channel);
		});
		sshd.start();
		// the engine's service node factory, which gives the connection timeout
		com.syrerio.twg.libs.ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		com.syrerio.twg.libs.ServiceNode.SetServiceNodeFactory(new com.syrerio.twg.libs.ServiceNodeLocalImplFactory());
		try {
			java.net.InetSocketAddress host = new java.net.InetSocketAddress("127.0.0.1", sshd.getPort());
			TierModuleSSH ssh = new TierModuleSSH();
			assertEquals(5, ssh.requestPowerAction(host, "admin", "secret".toCharArray(), null, 0, 13));
			assertEquals(5, ssh.requestPowerAction(host, "admin", "secret".toCharArray(), null, 1, 13));
			assertTrue(ran.toString(), ran.isEmpty());
			assertEquals(0, ssh.requestPowerAction(host, "admin", "secret".toCharArray(), null, 2, 13));
			assertEquals("[shutdown -r now]", ran.toString());
		} finally {
			sshd.stop(true);
		}
	}
}
