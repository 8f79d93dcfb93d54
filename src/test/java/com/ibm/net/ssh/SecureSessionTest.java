package com.ibm.net.ssh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SSH replacement against an SSH server on loopback: a command really runs, and a file
 * really goes over SFTP.
 */
public class SecureSessionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SshServer server;
    private Path home;
    private InetSocketAddress address;

    @Before
    public void startServer() throws Exception {
        home = tmp.newFolder("home").toPath();
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port; the port actually bound is read after start.
        server.setPort(0);
        // Generates the host key, so the test needs no key file.
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Any user or password other than admin/secret is refused.
        server.setPasswordAuthenticator((user, password, session) -> "admin".equals(user) && "secret".equals(password));
        // Each command runs as "/bin/sh -c command", so its exit status is the shell's and the
        // test needs a Unix shell.
        server.setCommandFactory((channel, command) ->
            new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel));
        server.setSubsystemFactories(java.util.Collections.singletonList(new SftpSubsystemFactory()));
        // Roots the SFTP view at home, so relative paths such as work/tic1 land inside the
        // temporary folder.
        server.setFileSystemFactory(new VirtualFileSystemFactory(home));
        server.start();
        address = new InetSocketAddress("127.0.0.1", server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        // Stops the server at once instead of waiting for open sessions to close.
        server.stop(true);
    }

    private SecureSession logOn(AuthMethod auth, int expectedStatus) {
        SecureSession session = new SecureSession();
        assertEquals(expectedStatus, session.connect(address, 10000, auth, Locale.US));
        return session;
    }

    @Test
    public void commandRunsAndReportsOutputAndExitStatus() throws Exception {
        SecureSession session = logOn(new AuthKeyInteractive("admin", "secret".toCharArray()), 1);
        assertTrue(session.getServerVersion().startsWith("SSH-2.0-"));
        assertNotNull(session.getFingerprint());

        // The shell prints "hello" and ends with status 3, which must reach the client unchanged.
        SecureProcess process = session.executeCommand("echo hello; exit 3", false);
        assertEquals("hello\n", process.getStandardOutput());
        assertEquals(3, process.getExitStatus());
        process.close();
        session.disconnect();
    }

    @Test
    public void filePutOverSftpArrivesInNewDirectory() throws Exception {
        File local = tmp.newFile("inv2xml");
        byte[] content = "#!/bin/sh\necho inventory\n".getBytes("US-ASCII");
        Files.write(local.toPath(), content);

        SecureSession session = logOn(new AuthKeyInteractive("admin", "secret".toCharArray()), 1);
        SecureFTP sftp = session.openSFTP();
        // The trailing slash is part of the path; code 0 means the nested folders were created.
        assertEquals(0, sftp.makeDirectories("work/tic1/").getErrorCode());
        assertEquals(0, sftp.putFile(local, "work/tic1", true).getErrorCode());
        // The same upload with false in place of true, now that the file exists, must give code
        // 11.
        assertEquals(11, sftp.putFile(local, "work/tic1", false).getErrorCode());
        sftp.close();
        session.disconnect();

        // The file must arrive byte for byte under the server's home.
        assertArrayEquals(content, Files.readAllBytes(home.resolve("work/tic1/inv2xml")));
    }
}
