package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Objects the server saves (TWGSRVDS.DAT) come back at its next start: a user profile saved by
 * one server process is restored by the next one, and one deleted is gone.
 */
public class PersistentObjectTest {

	/** One server process in the given root: "save", "delete" or "show" the users. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start();
		if (args[0].equals("save")) {
			TWGUser alice = new TWGUser("alice", "");
			alice.setEmail("alice@example.org");
			alice.setPager("555-0100");
			alice.save();
			new TWGUser("bob", "").save();
		} else if (args[0].equals("delete")) {
			TWGUser.find("bob").Destroy();
		}
		String[] ids = TWGUser.getAllUserIDs();
		java.util.Arrays.sort(ids);
		for (int i = 0; i < ids.length; i++) {
			TWGUser u = TWGUser.find(ids[i]);
			System.out.println("user " + u.getName() + " " + u.getEmail() + " " + u.getPager());
		}
		TWGPersistentObject.terminate();
		System.exit(0);
	}

	private static String server(File root, String what) throws Exception {
		File out = new File(root, what + ".txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out,
				PersistentObjectTest.class.getName(), what);
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertEquals(text, 0, p.exitValue());
		return text;
	}

	@Test
	public void savedObjectsAreRestoredAtTheNextStart() throws Exception {
		File root = Files.createTempDirectory("twgstore").toFile();
		server(root, "save");
		assertTrue(new File(root, "data/TWGSRVDS.DAT").length() > 0);
		String restored = server(root, "show");
		assertTrue(restored, restored.contains("user alice alice@example.org 555-0100\n"));
		assertTrue(restored, restored.contains("user bob  \n"));
		server(root, "delete");
		String after = server(root, "show");
		assertTrue(after, after.contains("user alice alice@example.org 555-0100\n"));
		assertTrue(after, after.indexOf("user bob") < 0);
	}
}
