package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import com.syrerio.twg.libs.ServiceNode;

/**
 * The console's snap-in lookup (the CIM browser's extensions and instance browsers).
 */
public class TWGRemoteSnapInManagerTest {

	@After
	public void tearDown() {
		TWGRemoteSnapInManager.terminate();
	}

	@Test
	public void aLookupWhoseServiceNodeCannotBeOpenedFindsNoSnapIn() {
		// no link to a server: the manager's service node cannot be opened
		ServiceNode.SetServiceNodeFactory(null);
		assertEquals(0, TWGRemoteSnapInManager.getSnapInListForType("TWGCIMExtension").size());
	}
}
