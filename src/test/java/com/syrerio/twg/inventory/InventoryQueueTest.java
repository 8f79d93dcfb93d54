package com.syrerio.twg.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * An inventory collection demanded from the console is queued by the inventory server (TWGInv),
 * run by the collector registered for the system's managed object class, and its result goes
 * back to the console as a demand complete command (first "in progress", then the status).
 */
public class InventoryQueueTest
{
	private static final String MO_CLASS = "test.ProbeManagedObject";
	private static final Vector collected = new Vector();

	/** A collector plug-in for the probe class; it reports completion as the CIM collectors do. */
	public static class ProbeCollector extends TWGInvCollector {
		public String[] getDatabaseTableClassNames() {
			return new String[] { "com.syrerio.twg.inventory.TWGProcessorTable" };
		}
		public String getCollectorThreadName() {
			return "ProbeCollector";
		}
		public void startInventory(long moid, String className, byte[] addrInfo) {
			collected.addElement(className);
			TWGInv.inventoryComplete(moid, INV_COLLECTION_SUCCESS, System.currentTimeMillis());
		}
		public void stopInventory(long moid) {}
		public void shutdown() {}
	}

	@Test
	public void demandedCollectionIsQueuedRunAndReported() throws Exception
	{
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		// the engine: one managed object class (id 0), the class of every system asked about
		new ServiceNode("TWGServer") {
			public boolean CommandReceived(Command cmd) {
				if (cmd.CommandCode() == 8207L) {
					IntelByteBuffer buf = new IntelByteBuffer(12 + IntelByteBuffer.GetUTF8Length(MO_CLASS)
															  + IntelByteBuffer.GetUTF8Length(""));
					buf.WriteLONG(0);
					buf.WriteUTF8(MO_CLASS);
					buf.WriteUTF8("");
					buf.WriteLONG(0);
					cmd.AttachOutputParm(buf.GetBuffer());
				}
				cmd.SetReturnCode(0);
				return true;
			}
		};
		TWGInvCollectorConfig.create(MO_CLASS, ProbeCollector.class.getName(), "", "").instance = new ProbeCollector();
		TWGInv inv = new TWGInv();
		assertTrue(inv.serverActivate(null));

		final Vector statuses = new Vector();
		ServiceNode console = new ServiceNode("InvConsole");
		console.RegisterCommandListener(4473858L, new CommandReceivedListener() {
			public boolean CommandReceived(ServiceNode sn, Command cmd) {
				statuses.addElement(new Integer(TWGInventoryDemandCompleteCommand.getStatus(cmd)));
				return true;
			}
		});
		Command demand = new TWGInventoryDemandStartCommand(7L);
		assertTrue(console.SendCommand(demand));
		assertEquals(0L, demand.ReturnCode());
		for (int i = 0; i < 100 && statuses.size() < 2; i++)
			Thread.sleep(50);

		assertEquals(1, collected.size());
		assertEquals(MO_CLASS, collected.elementAt(0));
		assertEquals(2, statuses.size());
		assertEquals(new Integer(TWGInventoryDemandCompleteCommand.RC_IN_PROGRESS), statuses.elementAt(0));
		assertEquals(new Integer(TWGInventoryDemandCompleteCommand.RC_SUCCESS), statuses.elementAt(1));
		assertEquals(TWGInvCollector.INV_COLLECTION_SUCCESS, inv.getLastStatus(7L));
	}
}
