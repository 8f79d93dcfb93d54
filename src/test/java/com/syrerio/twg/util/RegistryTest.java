/*
 * Initializes the registry once under a temporary twg.root and checks keys and values being set,
 * read, typed and deleted, including the file form of a value and the deletion of one task's
 * preferences. Both tests work on the same static registry.
 */
package com.syrerio.twg.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The server keeps CurrentVersion values and the users' console preferences (User.&lt;uid&gt;)
 * in the registry, a file of its own when the registry isn't native.
 */
public class RegistryTest {

	@BeforeClass
	public static void root() throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		Registry.initialize();
	}

	@Test
	public void userPreferencesAreKeptInTheFileAndDeletedWithTheTask() throws Exception {
		// A null parent makes User a top-level key; its children are then named by dotted paths
		// such as User.alice.
		Registry.createKey((String) null, "User");
		Registry.createKey("User", "alice");
		Registry.setBytes("User.alice", "TWGScheduler.sub1.Preferences", new byte[] {1, 2, (byte) 0xff});
		Registry.setBytes("User.alice", "TWGEventLog.sub.Preferences", new byte[] {7});
		Registry.setInt("User.ALICE", "width", 640);   // key names don't depend on case

		assertArrayEquals(new byte[] {1, 2, (byte) 0xff}, Registry.getBytes("User.alice", "TWGScheduler.sub1.Preferences"));
		// Reading with other letter cases of the key and value names finds the same value.
		assertEquals(640, Registry.getInt("user.alice", "Width"));

		Properties file = new Properties();
		FileInputStream in = new FileInputStream(new File(TWGEnvironment.getDataDirectory(), "TWGRegistry.prop"));
		file.load(in);
		in.close();
		// The file keys the value by the lowercased path and value name joined by a slash, and
		// prefixes the number with its type.
		assertEquals("I:640", file.getProperty("V:user.alice/width"));

		// Only the value named after TWGScheduler goes; the TWGEventLog value of the same user
		// stays.
		Registry.deleteTaskPreferences("TWGScheduler");
		try {
			Registry.getBytes("User.alice", "TWGScheduler.sub1.Preferences");
			fail("preference of the deleted task kept");
		} catch (RegistryException e) {
		}
		assertArrayEquals(new byte[] {7}, Registry.getBytes("User.alice", "TWGEventLog.sub.Preferences"));

		// Deleting the key takes its remaining values with it.
		Registry.deleteKey("User", "alice");
		try {
			Registry.getInt("User.alice", "width");
			fail("value of a deleted key");
		} catch (RegistryException e) {
		}
	}

	@Test
	public void valuesNeedTheirKeyAndType() throws Exception {
		try {
			// A value can't be set in a key that doesn't exist; createKey must come first.
			Registry.setString("NoSuchKey", "a", "b");
			fail("value set in a missing key");
		} catch (RegistryException e) {
		}
		Registry.createKey((String) null, "CurrentVersion");
		Registry.setString("CurrentVersion", "SwDistPk", "/opt/pk");
		assertEquals("/opt/pk", Registry.getString("CurrentVersion", "SwDistPk"));
		try {
			Registry.getInt("CurrentVersion", "SwDistPk");
			fail("string read as integer");
		} catch (RegistryException e) {
		}
		Registry.deleteValue("CurrentVersion", "SwDistPk");
		try {
			Registry.getString("CurrentVersion", "SwDistPk");
			fail("deleted value read");
		} catch (RegistryException e) {
		}
	}
}
