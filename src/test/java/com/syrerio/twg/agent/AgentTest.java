package com.syrerio.twg.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * The agent in its own process: it starts the transport of its .NETExt file and the subagents of
 * its .TWGSubagent files, shows it is active with the daemonactive file, and stops when
 * TWGAgentEndCommand asks it to. The agent has no licence check.
 */
public class AgentTest {

	private static final File RUNTIME = new File("runtime");

	private static int hub;

	/** A process of the agent's machine: same root, same local IPC hub. */
	private static Process java(File root, File out, String mainClass) throws Exception {
		return ServerBehindGate.java(root, hub, out, mainClass);
	}

	@Test
	public void agentRunsItsSubagentsUntilAskedToEnd() throws Exception {
		// a fresh root, no temp folder: the TCP/IP transport on a free port of this machine, one subagent
		File root = Files.createTempDirectory("twgagent").toFile();
		File ext = new File(root, "classes/extensions");
		File data = new File(root, "data");
		ext.mkdirs();
		data.mkdirs();
		for (String f : new String[] { "TCPIP.NETExt", "JACAAgent.TWGSubagent" })
			Files.copy(new File(RUNTIME, "classes/extensions/" + f).toPath(), new File(ext, f).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File(RUNTIME, "data/TCPIP.prop").toPath(), new File(data, "TCPIP.prop").toPath());
		int port = ServerBehindGate.freePort();
		hub = ServerBehindGate.freePort();
		String cfg = new String(Files.readAllBytes(new File(RUNTIME, "data/NetDrvrCfg.prop").toPath()), "UTF-8");
		Files.write(new File(data, "NetDrvrCfg.prop").toPath(), cfg.replace("14247", "" + port).getBytes("UTF-8"));

		Process agent = java(root, new File(root, "agent.txt"), "com.syrerio.twg.agent.TWGAgent");
		File active = new File(root, "temp/daemonactive");
		try {
			for (int i = 0; i < 300 && !active.exists() && agent.isAlive(); i++)
				Thread.sleep(100);
			assertTrue("agent not active", active.exists());
			// the subagent's service node comes up on the agent's thread
			File log = new File(root, "log/TWGRas.log");
			boolean published = false;
			for (int i = 0; i < 300 && !published; i++, Thread.sleep(100))
				published = new String(Files.readAllBytes(log.toPath()), "UTF-8")
						.contains("Prestarted service node CIMMgr published as CIMMgr");
			assertTrue("subagent not started", published);

			Process end = java(root, new File(root, "end.txt"), "com.syrerio.twg.agent.TWGAgentEndCommand");
			assertTrue(end.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, end.exitValue());
			assertTrue("agent still running", agent.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, agent.exitValue());
			assertFalse(active.exists());

			// no agent left to end: the command reports the failed send
			end = java(root, new File(root, "end2.txt"), "com.syrerio.twg.agent.TWGAgentEndCommand");
			assertTrue(end.waitFor(60, TimeUnit.SECONDS));
			assertEquals(1, end.exitValue());
		} finally {
			agent.destroyForcibly();
		}
	}

	@Test
	public void stopOfAServiceThatFailedToStartIsAnswered() throws Exception {
		ServiceNodeImplFactory old = ServiceNode.GetServiceNodeFactory();
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		TWGAgent agent = new TWGAgent();
		TWGAgent.registerService("Broken", "Broken", "com.syrerio.twg.agent.NoSuchService", false);
		ServiceNode node = agent.new TWGAgentServiceNode();
		ServiceNode client = new ServiceNode();
		try {
			// the class does not load: the start fails, the stop has nothing to close
			for (int i = 0; i < 2; i++) {
				Command cmd = new Command(i == 0 ? TWGAgentConstants.AGENTCMD_START_SVC : TWGAgentConstants.AGENTCMD_STOP_SVC);
				byte[] name = new byte[IntelByteBuffer.GetASCIIZLength("Broken")];
				IntelByteBuffer.WriteASCIIZ(name, "Broken", 0);
				cmd.AttachInputParm(name);
				cmd.SetDestinationAddress(TWGAgentConstants.AGENT_SVCNODE_NAME);
				client.SendCommand(cmd);
				assertEquals(i == 0 ? 4 : 0, cmd.ReturnCode());
			}
		} finally {
			client.Close();
			node.Close();
			TWGAgent.deregisterService("Broken");
			ServiceNode.SetServiceNodeFactory(old);
		}
	}
}
