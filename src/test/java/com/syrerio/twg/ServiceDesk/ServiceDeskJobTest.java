package com.syrerio.twg.ServiceDesk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;

import org.junit.Test;

/**
 * The service desk bridge behind the licence step: the extension's task server answers the
 * desk's service node "ITDSD" once the scheduler is up, telling which parts it supports (the
 * licence can turn each off; with no limits they are on).
 */
public class ServiceDeskJobTest
{
	@Test
	public void bridgeAnswersWhichPartsItSupports() throws Exception
	{
		ServerBehindGate.start("ServiceDeskExtension.TWGExt");
		ServerBehindGate.startScheduler();
		ServiceNode desk = new ServiceNode();
		try {
			byte[] supported = new byte[3];
			for (int i = 0; i < 100 && supported[2] == 0; i++) {
				Thread.sleep(50);
				for (int part = 0; part < 3; part++) {  // inventory, software distribution, problems
					Command cmd = new Command(37120L + part);
					cmd.SetDestinationAddress("ITDSD");
					desk.SendCommand(cmd);
					assertEquals(0L, cmd.ReturnCode());
					supported[part] = cmd.OutputParm(0)[0];
				}
			}
			assertArrayEquals(new byte[] { 1, 1, 1 }, supported);

			Command unknown = new Command(0x7777L);
			unknown.SetDestinationAddress("ITDSD");
			desk.SendCommand(unknown);
			assertEquals(32773L, unknown.ReturnCode());
		} finally {
			desk.Close();
		}
	}
}
