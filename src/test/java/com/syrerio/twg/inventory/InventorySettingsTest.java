package com.syrerio.twg.inventory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The inventory server's settings (preferences tab): the console's set-config command is read by
 * the server into the inventory settings and stored in TWGInvConfig.properties; the get-config
 * reply carries them back to the console.
 */
public class InventorySettingsTest {

	@BeforeClass
	public static void root() throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
	}

	@Test
	public void settingsSentByTheConsoleAreStoredAndReportedBack() throws Exception {
		TWGInvConfigProperties.initialize();
		Command set = new TWGInventorySetConfigCommand(false, true, false, false, 14, 30, 5, "t0q", "hw1", "");
		assertEquals("TWGInv", set.DestinationAddress());

		// the server's handling of the set-config command (TWGInvServiceNode)
		TWGInvConfigProperties.enableInventoryData(TWGInventorySetConfigCommand.isInventoryEnabled(set));
		TWGInvConfigProperties.enableOnDiscoveryCollection(TWGInventorySetConfigCommand.getOnDiscoveryCollect(set));
		TWGInvConfigProperties.enableRetryFailure(TWGInventorySetConfigCommand.isRetryFailure(set));
		TWGInvConfigProperties.enableInventoryAfterInitial(TWGInventorySetConfigCommand.isInventoryAfterInitial(set));
		TWGInvConfigProperties.setCollectionTimeout(TWGInventorySetConfigCommand.getTimeout(set));
		TWGInvConfigProperties.setMaxOutstandingReq(TWGInventorySetConfigCommand.getMaxSimultaneous(set));
		TWGInvConfigProperties.setRefreshInterval(TWGInventorySetConfigCommand.getInterval(set));
		TWGInvConfigProperties.setTier0DefaultQID(TWGInventorySetConfigCommand.getTier0DefaultQID(set));
		TWGInvConfigProperties.setTier1DefaultQID(TWGInventorySetConfigCommand.getTier1DefaultQID(set));
		TWGInvConfigProperties.setTier2DefaultQID(TWGInventorySetConfigCommand.getTier2DefaultQID(set));
		assertTrue(TWGInvConfigProperties.storeConfigProperties());

		Properties stored = new Properties();
		try (FileInputStream in = new FileInputStream(TWGInvConfigProperties.PROPERTY_FILENAME)) {
			stored.load(in);
		}
		assertEquals("false", stored.getProperty(TWGInvConfigProperties.KEY_INVENTORY_AT_ALL));
		assertEquals("true", stored.getProperty(TWGInvConfigProperties.KEY_RETRY_ON_FAILURE));
		assertEquals("false", stored.getProperty(TWGInvConfigProperties.KEY_COLLECT_ON_DISCOVERY));
		assertEquals("14", stored.getProperty(TWGInvConfigProperties.KEY_REFRESH_INTERVAL));
		assertEquals("30", stored.getProperty(TWGInvConfigProperties.KEY_COLLECTION_TIMEOUT));
		assertEquals("5", stored.getProperty(TWGInvConfigProperties.KEY_MAX_OUTSTANDING_REQ));
		assertEquals("hw1", stored.getProperty(TWGInvConfigProperties.KEY_INVENTORY_DEFAULT_QUERY1));
		assertEquals(14L * 86400 * 1000, TWGInvConfigProperties.getRefreshIntervalInMillis());
		assertEquals(30L * 60 * 1000, TWGInvConfigProperties.getCollectionTimeoutInMillis());

		// the server's reply to get-config, as the console reads it
		TWGInventoryGetConfigCommand get = new TWGInventoryGetConfigCommand();
		TWGInventoryGetConfigCommand.set(get, TWGInvConfigProperties.isInventoryCollected(),
				TWGInvConfigProperties.isRetryOnFailure(), TWGInvConfigProperties.isRefreshAfterInitial(),
				TWGInvConfigProperties.isOnDiscoveryDataCollected(), TWGInvConfigProperties.getRefreshInterval(),
				TWGInvConfigProperties.getCollectionTimeout(), TWGInvConfigProperties.getMaxOutstandingReq(),
				TWGInvConfigProperties.getTier0DefaultQID(), TWGInvConfigProperties.getTier1DefaultQID(),
				TWGInvConfigProperties.getTier2DefaultQID());
		assertFalse(get.isInventoryEnabled());
		assertTrue(get.isRetryFailure());
		assertFalse(get.isRefreshAfterInitial());
		assertFalse(get.getOnDiscoveryCollect());
		assertEquals(14, get.getInterval());
		assertEquals(30, get.getTimeout());
		assertEquals(5, get.getMaxConnections());
		assertEquals("t0q", get.getTier0DefaultQID());
		assertEquals("hw1", get.getTier1DefaultQID());
		assertEquals("", get.getTier2DefaultQID());

		// nothing changed since: nothing is written
		assertFalse(TWGInvConfigProperties.storeConfigProperties());
	}

	// ------------------------------------------------------------ rules of the settings commands

	@Test
	public void setConfigFieldsDoNotOverlap() {
		Command set = new TWGInventorySetConfigCommand(true, false, true, true, 0x0102030405060708L, 9,
				0x7F7F7F7F7F7F7F7FL, "a", "bc", "def");
		assertTrue(TWGInventorySetConfigCommand.isInventoryEnabled(set));
		assertFalse(TWGInventorySetConfigCommand.isRetryFailure(set));
		assertTrue(TWGInventorySetConfigCommand.getOnDiscoveryCollect(set));
		assertTrue(TWGInventorySetConfigCommand.isInventoryAfterInitial(set));
		assertEquals(0x0102030405060708L, TWGInventorySetConfigCommand.getInterval(set));
		assertEquals(9, TWGInventorySetConfigCommand.getTimeout(set));
		assertEquals(0x7F7F7F7F7F7F7F7FL, TWGInventorySetConfigCommand.getMaxSimultaneous(set));
		assertArrayEquals(new String[] { "a", "bc", "def" }, TWGInventorySetConfigCommand.getTierDefaultQIDs(set));
	}

	@Test
	public void commandWithoutSettingsReadsAsNothingSet() {
		Command empty = new Command(TWGInventorySetConfigCommand.INVENTORY_SET_CONFIG_CMD);
		assertFalse(TWGInventorySetConfigCommand.isInventoryEnabled(empty));
		assertNull(TWGInventorySetConfigCommand.getTierDefaultQIDs(empty));
	}
}
