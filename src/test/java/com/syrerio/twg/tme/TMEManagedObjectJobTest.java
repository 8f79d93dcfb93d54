package com.syrerio.twg.tme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.StringValueSet;

import org.junit.Test;

/**
 * "TEC event systems" behind the licence step: the console's add dialog sends the add command to
 * the server, whose managed object factory (loaded by the extension) makes the managed object.
 */
public class TMEManagedObjectJobTest
{
	@Test
	public void addCommandCreatesTheEventSystem() throws Exception
	{
		ServerBehindGate.start("TMEExtension.TWGExt");
		String run = Long.toString(System.currentTimeMillis(), 36);
		StringValueSet hosts = new StringValueSet();
		hosts.InsertValue("tec-" + run + ".example");
		ServiceNode console = new ServiceNode();
		try {
			TMEManagedObjectAddCommand add = new TMEManagedObjectAddCommand("Events " + run, hosts);
			console.SendCommand(add);
			assertEquals(TMEManagedObjectAddCommand.RETURN_CODE_OK, add.ReturnCode());
			TMEManagedObject mo = TMEManagedObject.find("tec-" + run + ".example");
			assertNotNull(mo);
			assertEquals("Events " + run, mo.getName());
		} finally {
			console.Close();
		}
	}
}
