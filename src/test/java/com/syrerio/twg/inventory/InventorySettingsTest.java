package com.syrerio.twg.inventory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syrerio.twg.libs.Command;

/**
 * The rules of the inventory settings commands (preferences tab) that the inventory server reads.
 */
public class InventorySettingsTest {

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
