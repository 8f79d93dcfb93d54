package com.syrerio.twg.ServiceDesk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.prob_mgr.CreateProblemReportCmd;
import com.syrerio.twg.prob_mgr.TWGProblemReport;

import org.junit.Test;

/**
 * The service desk bridge behind the licence step: the extension's task server answers the
 * desk's service node "ITDSD" once the scheduler is up, telling which parts it supports (the
 * licence can turn each off; with no limits they are on). Once a desk starts the problem migration,
 * each report the server opens goes to the desk's service node, and the report keeps the desk's
 * ticket number; a desk in a program of its own reaches the bridge through the local IPC hub.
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

	/** The desk's own service node: it takes each report and answers with its ticket number. */
	private static ServiceNode desk(String name, final BlockingQueue<Command> received) throws Exception
	{
		return new ServiceNode(name) {
			public boolean CommandReceived(Command cmd) {
				received.add(new Command(cmd));
				ServiceDeskUtil.addStringToCommand(cmd, "TICKET-7", ServiceDeskUtil.OUTPUT_PARM);
				cmd.SetReturnCode(0L);
				return true;
			}
		};
	}

	/**
	 * The desk's side: starts the migration once the task server answers, has a console open a
	 * report and checks that the desk got it; the report's id.
	 */
	private static String migrate(String name, ServiceNode desk, BlockingQueue<Command> received) throws Exception
	{
		ServiceNode console = new ServiceNode();
		try {
			Command ready = null;  // the task server starts with the scheduler
			for (int i = 0; i < 100 && (ready == null || ready.ReturnCode() != 0L || ready.OutputParm(0)[0] != 1); i++) {
				Thread.sleep(50);
				ready = new Command(37122L);
				ready.SetDestinationAddress(ServiceDeskConstants.SERVICE_NODE);
				desk.SendCommand(ready);
			}
			Command start = new Command(ServiceDeskConstants.START_PROBLEM_MIGRATION);
			start.SetDestinationAddress(ServiceDeskConstants.SERVICE_NODE);
			ServiceDeskUtil.addStringToCommand(start, name);
			ServiceDeskUtil.addStringToCommand(start, "Help desk");
			ServiceDeskUtil.addLongToCommand(start, 0L);
			ServiceDeskUtil.addIntToCommand(start, 15000);
			ServiceDeskUtil.addStringToCommand(start, ServiceDeskConstants.ALL_OBJECTS_SUPPORTED);
			start.SetTimeOut(30000);
			desk.SendCommand(start);
			assertEquals(0L, start.ReturnCode());

			CreateProblemReportCmd create = new CreateProblemReportCmd(new TWGString("Printer jammed " + name),
				new TWGString("Director.Printer"), new String[] { "Director", "Printer" }, "", 2, 0, "", 0, "server1");
			console.SendCommand(create);
			assertEquals(0L, create.ReturnCode());

			// the reports the server had are sent first; then the new one, with its attributes
			// after its id: name, port type, value
			String title = null;
			for (Command c; !("Printer jammed " + name).equals(title) && (c = received.poll(30, TimeUnit.SECONDS)) != null; ) {
				for (int i = 1; c.CommandCode() == ServiceDeskConstants.PROBLEM_CREATED && i < c.NumInputParms(); i++) {
					byte[] parm = c.InputParm(i);
					String id = IntelByteBuffer.ReadCompUnicode(parm, 0);
					int off = IntelByteBuffer.GetCompUnicodeLength(id) + 4;
					if (id.equals("ProbReport.ProblemTitle"))
						title = TWGDataValue.makeAndInitInstanceByType(parm[off], parm, off + 1).toString();
				}
			}
			assertEquals("Printer jammed " + name, title);
			return create.getAssignedProblemID();
		} finally {
			console.Close();
		}
	}

	@Test
	public void deskGetsTheProblemReportsOpenedAfterItStartsTheMigration() throws Exception
	{
		ServerBehindGate.start("ProbMgrExtension.TWGExt", "ServiceDeskExtension.TWGExt");
		ServerBehindGate.startScheduler();
		String name = "DESK" + Long.toString(System.currentTimeMillis(), 36).toUpperCase();
		BlockingQueue<Command> received = new LinkedBlockingQueue<Command>();
		ServiceNode desk = desk(name, received);
		try {
			// the desk's ticket number is kept in the report
			TWGProblemReport report = TWGProblemReport.findProblemReport(migrate(name, desk, received));
			for (int i = 0; i < 200 && report.getSlotValue("ServiceDesk." + name) == null; i++)
				Thread.sleep(50);
			assertEquals("TICKET-7", String.valueOf(report.getSlotValue("ServiceDesk." + name)));
		} finally {
			Command stop = new Command(ServiceDeskConstants.STOP_PROBLEM_MIGRATION);
			stop.SetDestinationAddress(ServiceDeskConstants.SERVICE_NODE);
			ServiceDeskUtil.addStringToCommand(stop, name);
			desk.SendCommand(stop);
			desk.Close();
		}
	}

	/** A desk in a program of its own on the server's machine, the name its argument. */
	public static void main(String[] args) throws Exception
	{
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		BlockingQueue<Command> received = new LinkedBlockingQueue<Command>();
		System.out.println("got report " + migrate(args[0], desk(args[0], received), received));
		System.exit(0);
	}

	@Test
	public void deskOfAnotherProgramGetsTheReportsThroughTheLocalHub() throws Exception
	{
		File root = Files.createTempDirectory("twgdesk").toFile();
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub, "ProbMgrExtension.TWGExt", "ServiceDeskExtension.TWGExt");
		try {
			File out = new File(root, "desk.txt");
			assertTrue(ServerBehindGate.java(root, hub, out, ServiceDeskJobTest.class.getName(), "HUBDESK").waitFor(120, TimeUnit.SECONDS));
			String said = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(said, said.startsWith("got report "));
		} finally {
			server.destroyForcibly().waitFor();
		}
	}
}
