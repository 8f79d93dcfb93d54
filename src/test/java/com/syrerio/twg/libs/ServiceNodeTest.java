package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Commands between service nodes of one JVM: replies synchronous and asynchronous, time-outs,
 * closed nodes.
 */
public class ServiceNodeTest {

	private ServiceNode server;
	private ServiceNode client;

	/** answers code 7 with rc 5 and its input reversed; postpones code 8 forever */
	static class EchoNode extends ServiceNode {
		EchoNode(String name) throws ServiceNodeException {
			super(name);
			RegisterCommandListener(8L, new CommandReceivedListener() {
				public boolean CommandReceived(ServiceNode sn, Command cmd) {
					cmd.PostponeReply();
					return true;
				}
			});
		}

		public boolean CommandReceived(Command cmd) {
			if (cmd.CommandCode() != 7L)
				return super.CommandReceived(cmd);
			byte[] in = cmd.InputParm(0);
			byte[] out = new byte[in.length];
			for (int i = 0; i < in.length; i++)
				out[i] = in[in.length - 1 - i];
			cmd.AttachOutputParm(out);
			cmd.AttachOutputParm(cmd.DestinationAddress().getBytes());
			cmd.SetReturnCode(5);
			return true;
		}
	}

	@Before
	public void setUp() throws Exception {
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		server = new EchoNode("EchoTest");
		client = new ServiceNode();
	}

	@After
	public void tearDown() throws Exception {
		client.Close();
		server.Close();
		ServiceNode.SetServiceNodeFactory(null);
	}

	private static Command echoCommand() {
		Command cmd = new Command(7L);
		cmd.SetDestinationAddress("EchoTest");
		cmd.AddInputParm(new byte[] { 1, 2, 3 });
		return cmd;
	}

	@Test
	public void synchronousRoundTripCarriesReturnCodeAndOutput() throws Exception {
		Command cmd = echoCommand();
		assertTrue(client.SendCommand(cmd));
		assertEquals(5L, cmd.ReturnCode());
		assertArrayEquals(new byte[] { 3, 2, 1 }, cmd.OutputParm(0));
		// the receiver saw the sender as the command's destination (where the reply goes)
		assertEquals(client.Name(), new String(cmd.OutputParm(1)));
	}

	@Test
	public void asynchronousReplyReachesCompleteListener() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final Command[] got = new Command[1];
		Command cmd = echoCommand();
		cmd.setCommandCompleteListener(new CommandCompleteListener() {
			public void CommandComplete(Command c) {
				got[0] = c;
				done.countDown();
			}
		});
		assertTrue(client.SendAsynchCommand(cmd));
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(cmd, got[0]);
		assertEquals(5L, cmd.ReturnCode());
		assertArrayEquals(new byte[] { 3, 2, 1 }, cmd.OutputParm(0));
	}

	@Test
	public void synchronousSendHasRunCompleteListenerWhenItReturns() throws Exception {
		final long[] heard = new long[2];
		CommandCompleteListener l = new CommandCompleteListener() {
			public void CommandComplete(Command c) {
				heard[c.CommandCode() == 7L ? 0 : 1] = c.ReturnCode();
			}
		};
		Command cmd = echoCommand();
		cmd.setCommandCompleteListener(l);
		assertTrue(client.SendCommand(cmd));
		assertEquals(5L, heard[0]);
		Command lost = new Command(8L, l);
		lost.SetDestinationAddress("EchoTest");
		lost.SetTimeOut(300);
		assertFalse(client.SendCommand(lost));
		assertEquals(Command.RC_TIMEOUT, heard[1]);
	}

	@Test
	public void unansweredCommandTimesOut() throws Exception {
		Command cmd = new Command(8L);
		cmd.SetDestinationAddress("EchoTest");
		cmd.SetTimeOut(300);
		long t0 = System.currentTimeMillis();
		assertFalse(client.SendCommand(cmd));
		assertEquals(Command.RC_TIMEOUT, cmd.ReturnCode());
		assertTrue(System.currentTimeMillis() - t0 >= 250);

		final CountDownLatch done = new CountDownLatch(1);
		Command acmd = new Command(8L, new CommandCompleteListener() {
			public void CommandComplete(Command c) {
				done.countDown();
			}
		});
		acmd.SetDestinationAddress("EchoTest");
		acmd.SetTimeOut(300);
		client.SendAsynchCommand(acmd);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(Command.RC_TIMEOUT, acmd.ReturnCode());
	}

	@Test
	public void postponedReplyIsSentLater() throws Exception {
		final Command[] held = new Command[1];
		server.RegisterCommandListener(9L, new CommandReceivedListener() {
			public boolean CommandReceived(ServiceNode sn, Command cmd) {
				cmd.PostponeReply();
				held[0] = cmd;
				cmd.SetReturnCode(11);
				new Thread() {
					public void run() {
						try {
							Thread.sleep(100);
							server.SendPostponedReply(held[0]);
						} catch (Exception e) {
							// test fails on the time-out below
						}
					}
				}.start();
				return true;
			}
		});
		Command cmd = new Command(9L);
		cmd.SetDestinationAddress("EchoTest");
		cmd.SetTimeOut(10000);
		assertTrue(client.SendCommand(cmd));
		assertEquals(11L, cmd.ReturnCode());
	}

	@Test
	public void closedOrMissingNodeFails() throws Exception {
		Command cmd = echoCommand();
		cmd.SetDestinationAddress("NoSuchNode");
		assertFalse(client.SendCommand(cmd));
		assertEquals(Command.RC_SEND_FAILED, cmd.ReturnCode());
		assertFalse(ServiceNode.ConnectionActive("NoSuchNode"));
		assertTrue(ServiceNode.ConnectionActive("EchoTest"));

		server.Close();
		assertFalse(ServiceNode.ConnectionActive("EchoTest"));
		cmd = echoCommand();
		assertFalse(client.SendCommand(cmd));
		assertEquals(Command.RC_SEND_FAILED, cmd.ReturnCode());

		client.Close();
		try {
			client.SendCommand(echoCommand());
			fail("a closed node must not send");
		} catch (ServiceNodeClosedException e) {
			// expected
		}
	}

	@Test
	public void unknownCodeAndDuplicateName() throws Exception {
		Command cmd = new Command(99L);
		cmd.SetDestinationAddress("EchoTest");
		assertTrue(client.SendCommand(cmd));
		assertEquals(Command.RC_NOT_SUPPORTED, cmd.ReturnCode());
		try {
			new ServiceNode("EchoTest");
			fail("a name can be attached once");
		} catch (ServiceNodeException e) {
			// expected
		}
	}
}
