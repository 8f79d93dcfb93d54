package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * Clients of the server node, each a process of its own that reaches the server process through
 * the machine's local IPC: SendPopup creates a popup for the users it names, CategoryTest makes,
 * renames and deletes a group category, and the console's licence key dialog has its keys
 * verified before it adds them.
 */
public class ServerClientsTest {

	private static File root;
	private static int hub;
	private static Process server;

	@BeforeClass
	public static void server() throws Exception {
		root = Files.createTempDirectory("twgclients").toFile();
		hub = ServerBehindGate.freePort();
		server = ServerBehindGate.startProcess(root, hub);
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		server.destroyForcibly().waitFor();
	}

	private static String run(Class<?> main, String... args) throws Exception {
		File out = File.createTempFile("client", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, main.getName(), args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8") + "exit=" + p.exitValue();
	}

	/** As the licence key dialog does on OK: verifies the keys, adds them only if all are good. */
	public static void main(String[] keys) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode console = new ServiceNode();
		VerifyKeyCmd verify = new VerifyKeyCmd(keys);
		console.SendCommand(verify);
		System.out.println("verify rc=" + verify.ReturnCode() + " ok=" + verify.areAllKeysOK() + " "
				+ Arrays.toString(verify.getKeyRCs()));
		if (verify.areAllKeysOK())
			console.SendCommand(new AddRemoveMultipleKeysCmd(keys, true, false));
		console.Close();
		System.exit(0);
	}

	@Test
	public void sendPopupReachesDefinedUsersOnly() throws Exception {
		assertEquals("exit=0", run(SendPopup.class, "Maintenance", "The server restarts at noon", "*"));
		assertEquals("Error creating event, rc=3\nexit=3", run(SendPopup.class, "Maintenance", "Text", "nobody"));
	}

	@Test
	public void groupCategoryIsCreatedRenamedAndDeleted() throws Exception {
		String made = run(CategoryTest.class, "Create", "Operations", "", "*");
		assertTrue(made, made.matches("Create successful - category object id=\\d+\nexit=0"));
		String id = made.replaceAll("(?s).*id=(\\d+).*", "$1");
		assertEquals("Change successful\nexit=0", run(CategoryTest.class, "Rename", id, "Ops"));
		assertEquals("Delete successful\nexit=0", run(CategoryTest.class, "Delete", id));
		assertEquals("Error deleting category, rc=3\nexit=3", run(CategoryTest.class, "Delete", id));
		// a category no known user may see is refused
		assertEquals("Error creating category, rc=3\nexit=3", run(CategoryTest.class, "Create", "Hidden", "", "nobody"));
	}

	@Test
	public void licenceKeysThatDoNotVerifyAreRefused() throws Exception {
		// a key of 10 bytes whose signature doesn't check, and one too short
		String out = run(ServerClientsTest.class, "0123456789ABCDEF0123", "12AB");
		assertEquals("verify rc=0 ok=false [259, 259]\nexit=0", out);
	}
}
