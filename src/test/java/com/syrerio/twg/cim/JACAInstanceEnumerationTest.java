package com.syrerio.twg.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.sysmgt.cim.cimfac.CIMClientFactory;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * The agent's CIM bridge: an instance enumeration sent to the agent's "CIMMgr" node is run against
 * the local CIMOM, and the instances' paths come back in the reply the console's CIM client reads.
 */
public class JACAInstanceEnumerationTest {

	private JACAServiceNode cimMgr;
	private ServiceNode console;
	private final LinkedBlockingQueue replies = new LinkedBlockingQueue();

	@Before
	public void setUp() throws Exception {
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		cimMgr = new JACAServiceNode();
		console = new ServiceNode() {
			public boolean CommandReceived(Command cmd) {
				replies.add(cmd);
				return true;
			}
		};
	}

	@After
	public void tearDown() throws Exception {
		console.Close();
		cimMgr.Close();
		ServiceNode.SetServiceNodeFactory(null);
	}

	private static void addFilter(CIMOMHandle cimom, String name) throws Exception {
		CIMClass c = cimom.getClass(new CIMObjectPath("CIM_IndicationFilter"), false, true, true, null);
		CIMInstance i = c.newInstance();
		i.getProperty("Name").setValue(new CIMValue(name));
		i.getProperty("Query").setValue(new CIMValue("SELECT * FROM CIM_AlertIndication"));
		cimom.createInstance(new CIMObjectPath("CIM_IndicationFilter"), i);
	}

	@Test
	public void instancesOfTheLocalCimomComeBackToTheConsole() throws Exception {
		CIMNameSpace ns = new CIMNameSpace("127.0.0.1");
		ns.setNameSpace("root/jacatest");
		CIMOMHandle cimom = CIMClientFactory.getClient(ns, null, null, 0);
		addFilter(cimom, "DiskFull");
		addFilter(cimom, "FanFailed");

		CIMInstanceEnumCmd req = new CIMInstanceEnumCmd("root/jacatest", "CIM_IndicationFilter", false);
		req.Pack(41, "US", "en");
		req.SetDestinationAddress("CIMMgr");
		assertTrue(console.SendCommand(req));
		assertEquals(0L, req.ReturnCode());

		Command reply = (Command) replies.poll(10, TimeUnit.SECONDS);
		assertEquals(CIMipc.INSTANCE_ENUM_RSP, reply.CommandCode());
		Vector paths = new Vector();
		CIMInstanceEnumRspCmd rsp = new CIMInstanceEnumRspCmd(reply, paths);
		assertTrue(rsp.GoodPacket());
		assertEquals(41, rsp.GetCorrelator());
		assertEquals(2, paths.size());
		assertTrue(paths.elementAt(0).toString(),
				paths.elementAt(0).toString().startsWith("CIM_IndicationFilter."));
		assertTrue(paths.elementAt(0).toString(), paths.elementAt(0).toString().indexOf("Name=\"DiskFull\"") > 0);
		assertTrue(paths.elementAt(1).toString().indexOf("Name=\"FanFailed\"") > 0);
	}

	@Test
	public void aClassEnumerationTheCimomRefusesComesBackAsAnError() throws Exception {
		CIMClassEnumCmd req = new CIMClassEnumCmd("root/jacatest", "CIM_NoSuchClass", false);
		req.Pack(42, "US", "en");
		req.SetDestinationAddress("CIMMgr");
		assertTrue(console.SendCommand(req));

		Command reply = (Command) replies.poll(10, TimeUnit.SECONDS);
		assertEquals(CIMipc.ENUMERATION_ERROR, reply.CommandCode());
		assertEquals(42, new CIMCommand(reply).GetCorrelator());
	}

	@Test
	public void qualifiersOfAPropertyTheClassHasNotComeBackAsAnError() throws Exception {
		CIMQualifierEnumCmd req = new CIMQualifierEnumCmd("root/jacatest", "CIM_IndicationFilter", "NoSuchProperty");
		req.Pack(43, "US", "en");
		req.SetDestinationAddress("CIMMgr");
		assertTrue(console.SendCommand(req));

		Command reply = (Command) replies.poll(10, TimeUnit.SECONDS);
		assertEquals(CIMipc.ENUMERATION_ERROR, reply.CommandCode());
		assertEquals(43, new CIMCommand(reply).GetCorrelator());
	}

	@Test
	public void aDateTimeValueFromTheConsoleKeepsItsInstant() {
		// microseconds after the dot, an offset of one hour east of UTC
		assertEquals(java.time.Instant.parse("2004-03-05T08:07:00.123Z").toEpochMilli(),
				JACACimDataUtils.dateTimeToCalendar("20040305090700.123456+060").getTimeInMillis());
	}
}
