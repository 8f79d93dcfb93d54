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
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGLogonSecurity;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.TWGIPCServerLink;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.TWGTCPIPLink;
import com.syrerio.twg.libs.UserIDSecurity;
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

	/**
	 * A desk logged on through the gateway's logon check as a user who may shut systems down but
	 * not power them down: the shutdown command passes the check, the power down is refused.
	 */
	@Test
	public void shutdownCommandTakesTheShutdownPrivilege() throws Exception
	{
		ServerBehindGate.start("ServiceDeskExtension.TWGExt");
		ServerBehindGate.startScheduler();
		if (!TWGTask.isTaskID("Tivoli|ConsoleTask"))  // its subtasks run the system commands
			new TWGDefaultTask("com/syrerio/twg/console/ConsoleTask.properties").save();
		ServiceNodeImplFactory core = ServiceNode.GetServiceNodeFactory();
		UserIDSecurity.addNonNativeUserID("sdoper", "sdoper", false);
		TWGUser user = new TWGUser("sdoper", null);
		user.setAccessFlags(0);  // all groups
		user.setAttributeValue("User.privset", new TWGStringArray(new String[] { "engine.shutdownMOs" }));
		final TWGTCPIPLink listener = new TWGTCPIPLink();
		listener.TWGInitializeServerLink("127.0.0.1:0");
		new Thread(() -> {
			try {
				new TWGIPCServerLink(listener.TWGServerListen(), new TWGLogonSecurity(), null);
			} catch (Exception e) {
			}
		}).start();
		ServiceNodeRemoteImplFactory remote = new ServiceNodeRemoteImplFactory("com.syrerio.twg.libs.TWGTCPIPLink",
			Integer.toString(listener.TWGGetLocalPort()), "127.0.0.1", "sdoper", "sdoper");
		ServiceNode.SetServiceNodeFactory(remote);
		ServiceNode desk = new ServiceNode();
		ServiceNode.SetServiceNodeFactory(core);
		try {
			long[] rc = { 32773L, 32773L };  // until the task server answers
			for (int i = 0, sysCmd = 1; sysCmd <= 2 && i < 200; sysCmd += rc[sysCmd - 1] == 32773L ? 0 : 1, i++) {  // shutdown, power down
				Thread.sleep(50);
				Command cmd = new Command(ServiceDeskConstants.EXECUTE_SYSTEM_COMMAND);
				cmd.SetDestinationAddress(ServiceDeskConstants.SERVICE_NODE);
				ServiceDeskUtil.addStringToCommand(cmd, "SDOPDESK");
				ServiceDeskUtil.addIntToCommand(cmd, sysCmd);
				ServiceDeskUtil.addStringToCommand(cmd, "Shut down");
				desk.SendCommand(cmd);
				rc[sysCmd - 1] = cmd.ReturnCode();
			}
			assertTrue(rc[0] != ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
			assertEquals(ServiceDeskConstants.ERROR_USER_AUTHORIZATION, rc[1]);
		} finally {
			desk.Close();
			remote.Shutdown();
			listener.TWGCloseLink();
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

	/**
	 * A desk in a program of its own on the server's machine, the name its argument; with a second
	 * argument, a table column: the desk asks for the software packages, then starts the inventory
	 * migration of that column and prints the first system's values it gets.
	 */
	public static void main(String[] args) throws Exception
	{
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		BlockingQueue<Command> received = new LinkedBlockingQueue<Command>();
		ServiceNode desk = desk(args[0], received);
		if (args.length == 1)
			System.out.println("got report " + migrate(args[0], desk, received));
		else {
			Command packages = new Command(ServiceDeskConstants.GET_SOFTWARE_PACKAGES);
			packages.SetDestinationAddress(ServiceDeskConstants.SERVICE_NODE);
			ServiceDeskUtil.addStringToCommand(packages, args[0]);
			desk.SendCommand(packages);
			for (int i = 0; i < packages.NumOutputParms(); i++)
				System.out.println("package " + IntelByteBuffer.ReadCompUnicode(packages.OutputParm(i), 0));
			for (int code : new int[] { ServiceDeskConstants.DEFINE_INVENTORY_QUERY, ServiceDeskConstants.START_DATA_MIGRATION }) {
				Command cmd = new Command(code);
				cmd.SetDestinationAddress(ServiceDeskConstants.SERVICE_NODE);
				ServiceDeskUtil.addStringToCommand(cmd, args[0]);
				if (code == ServiceDeskConstants.DEFINE_INVENTORY_QUERY)
					ServiceDeskUtil.addStringToCommand(cmd, args[1]);
				desk.SendCommand(cmd);
			}
			// the results: the system's id and unique id, then name, port type and values of the column
			Command c = received.poll(60, TimeUnit.SECONDS);
			for (int i = 2; c != null && c.CommandCode() == ServiceDeskConstants.INVENTORY_RESULTS && i < c.NumInputParms(); i++)
				System.out.println("inventory " + new String(c.InputParm(i), "ISO-8859-1").replaceAll("[^ -~]+", " ").trim());
		}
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

	/** A program of the test class path in the root and hub; what it printed after dircli's header. */
	private static String run(File root, int hub, Class<?> program, String... args) throws Exception
	{
		File out = File.createTempFile("run", ".txt", root);
		assertTrue(ServerBehindGate.java(root, hub, out, program.getName(), args).waitFor(150, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8").replaceAll("(?s).*-{70}\n", "");
	}

	@Test
	public void deskGetsTheSoftwarePackagesAndTheInventoryOfASystem() throws Exception
	{
		int net = ServerBehindGate.udpPortOfBoth();
		// the server with its database, an agent system whose native collectors are the stand-ins
		File root = ServerBehindGate.transport(ServerBehindGate.prepare(), "127.0.0.1", net);
		File agentRoot = ServerBehindGate.transport(Files.createTempDirectory("twgagent").toFile(), "127.0.0.2", net);
		Files.copy(new File("runtime/classes/extensions/NativeAgent.TWGSubagent").toPath(),
			new File(agentRoot, "classes/extensions/NativeAgent.TWGSubagent").toPath());
		Process agent = ServerBehindGate.java(agentRoot, ServerBehindGate.freePort(), new File(agentRoot, "agent.txt"),
			"com.syrerio.twg.agent.TWGAgent");
		Process server = null;
		try {
			for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
			int hub = ServerBehindGate.freePort();
			server = ServerBehindGate.startProcess(root, hub, "ipc", "cli", "licensed", "TWGBaseExtension.TWGExt", "TWGInvExtension.TWGExt",
				"TWGSwPackageExtension.TWGExt", "ServiceDeskExtension.TWGExt", "TieredManagedObjectExtension.TWGExt");
			assertEquals("", run(root, hub, com.syrerio.twg.cli.CLIClient.class, "mkmo", "type=Systems", "ip=127.0.0.2", "name=agent2"));
			// a package imported from an update document, and the system's inventory collected
			File rpm = new File(root, "hello-1.0-1.noarch.rpm");
			Files.write(rpm.toPath(), "an rpm".getBytes("UTF-8"));
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><CIM><INSTANCE CLASSNAME=\"IBMPSG_SystemUpdateElement\">");
			String[][] props = { { "Name", "Hello 1.0" }, { "SoftwareElementID", "hello-1.0" }, { "Version", "1.0" },
				{ "TargetOperatingSystem", "36" }, { "unattendedInstallCommandLine", "rpm -Uvh " + rpm.getName() },
				{ "installDirectory", "." }, { "rebootRequired", "0" }, { "severity", "1" } };
			for (String[] p : props)
				xml.append("<PROPERTY NAME=\"" + p[0] + "\"><VALUE>" + p[1] + "</VALUE></PROPERTY>");
			File bom = new File(root, "update.xml");
			xml.append("<PROPERTY.ARRAY NAME=\"applicableMachineTypes\"><VALUE.ARRAY><VALUE>8676</VALUE></VALUE.ARRAY></PROPERTY.ARRAY>");
			Files.write(bom.toPath(), xml.append("</INSTANCE></CIM>").toString().getBytes("UTF-8"));
			String said = run(root, hub, com.syrerio.twg.cli.CLIClient.class, "impuapkg", "-x", bom.getPath());
			assertTrue(said, said.contains("All packages were imported successfully"));
			said = run(root, hub, com.syrerio.twg.cli.CLIClient.class, "runtask", "-n", "agent2", "-W", "120", "Inventory/Collect Inventory");
			assertTrue(said, said.contains("}, Complete"));
			// the desk's requests are answered: the package, and the system's row of the managed object table
			said = run(root, hub, ServiceDeskJobTest.class, "INVDESK", "TWG_MANAGED_OBJECT.LABEL");
			assertTrue(said, said.startsWith("package Hello 1.0\n"));
			assertTrue(said, said.contains("inventory TWG_MANAGED_OBJECT.LABEL agent2\n"));
		} finally {
			for (Process p : new Process[] { server, agent })
				if (p != null)
					p.destroyForcibly().waitFor();
		}
	}
}
