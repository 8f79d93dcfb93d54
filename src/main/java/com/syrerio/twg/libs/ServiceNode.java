package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A named end point of the IPC: it sends commands to other service nodes and receives theirs.
 * <p>
 * A node is attached to the IPC core of the factory set with
 * {@link #SetServiceNodeFactory(ServiceNodeImplFactory)} when it is constructed. Commands it
 * receives go to the listener registered for their command code, else to the default listener,
 * else to {@link #CommandReceived(Command)}; they run one at a time on the node's own thread, or,
 * for a node made without one, on the thread that calls {@link #ProcessCommands()}. The reply is
 * sent when the listener returns, unless it postponed it ({@link Command#PostponeReply()},
 * {@link #SendPostponedReply(Command)}).
 * <p>
 * {@link #SendCommand(Command)} waits for the reply or the command's time-out and runs
 * {@link Command#CommandComplete()} before it returns; {@link #SendAsynchCommand(Command)} returns
 * at once and the reply is handed to {@link Command#CommandComplete()} on the node's thread.
 */
public class ServiceNode {

	private static ServiceNodeImplFactory factory;
	private static Timer timer;
	private static ServiceThread completer;
	private static final LinkedList completions = new LinkedList();

	private final ServiceNodeImplFactory core;
	private final Endpoint endpoint = new Endpoint();
	private String name;
	private final boolean cmdThread;
	private Thread thread;
	private volatile boolean closed;
	private volatile boolean active = true;
	private volatile boolean processing;
	private final LinkedList inbox = new LinkedList();
	private final Hashtable pending = new Hashtable();
	private final Hashtable listeners = new Hashtable();
	private CommandReceivedListener defaultListener;
	private int periodicMs;
	private long nextPeriodic;

	/** a command sent and waiting for its reply */
	private static class Pending {
		final Command cmd;
		final boolean sync;
		boolean done;
		boolean failed;
		TimerTask timeout;

		Pending(Command c, boolean s) {
			cmd = c;
			sync = s;
		}
	}

	/** takes the packets the core routes to this node */
	private class Endpoint implements ServiceNodeImplFactory.Endpoint {
		public void ReceivePacket(byte[] pkt) {
			CmdPacket p = new CmdPacket(pkt, 0);
			if ((p.PacketType() & 1) != 0)
				replyArrived(p);
			else
				enqueue(pkt);
		}
	}

	// ----------------------------------------------------------------- construction

	/** an unnamed node (the core gives it a unique name) with its own command thread */
	public ServiceNode() throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
		this(null, true, true);
	}

	public ServiceNode(String sn_name) throws BadServiceNodeImplException, ServiceNodeClosedException,
			ServiceNodeException {
		this(sn_name, true, true);
	}

	/**
	 * @param cmd_thread true to receive commands on the node's own thread; false when the
	 *                   creator calls {@link #ProcessCommands()}
	 */
	public ServiceNode(String sn_name, boolean cmd_thread) throws BadServiceNodeImplException,
			ServiceNodeClosedException, ServiceNodeException {
		this(sn_name, cmd_thread, true);
	}

	/**
	 * @param cmd_thread true to receive commands on the node's own thread
	 * @param daemon     true if that thread does not keep the JVM running; false for the node
	 *                   of a tool that closes it when done
	 */
	public ServiceNode(String sn_name, boolean cmd_thread, boolean daemon) throws BadServiceNodeImplException,
			ServiceNodeClosedException, ServiceNodeException {
		ServiceNodeImplFactory f = factory;
		if (f == null)
			throw new BadServiceNodeImplException("No service node factory set");
		if (f instanceof ServiceNodeRemoteImplFactory && ((ServiceNodeRemoteImplFactory) f).isShutdown())
			throw new ServiceNodeClosedException("Link to the server is closed");
		if (f instanceof ServiceNodeLocalImplFactory)
			((ServiceNodeLocalImplFactory) f).ensureStarted();
		core = f;
		cmdThread = cmd_thread;
		name = core.attach(sn_name, endpoint);
		if (cmdThread) {
			thread = new Thread(new Runnable() {
				public void run() {
					try {
						loop();
					} catch (InterruptedException e) {
						// node thread ends
					}
				}
			}, "ServiceNode " + name);
			thread.setDaemon(daemon);
			thread.start();
		}
	}

	// ----------------------------------------------------------------- factory and system

	public static ServiceNodeImplFactory GetServiceNodeFactory() {
		return factory;
	}

	public static void SetServiceNodeFactory(ServiceNodeImplFactory f) {
		factory = f;
	}

	private static ServiceNodeImplFactory currentFactory() throws BadServiceNodeImplException {
		ServiceNodeImplFactory f = factory;
		if (f == null)
			throw new BadServiceNodeImplException("No service node factory set");
		return f;
	}

	/** true if a node of this name can be reached */
	public static boolean ConnectionActive(String sn_name) throws BadServiceNodeImplException {
		return currentFactory().reachable(sn_name);
	}

	public static String LocalSystemName() throws BadServiceNodeImplException {
		return currentFactory().systemName();
	}

	public static byte[] LocalUniqueID() throws BadServiceNodeImplException {
		return currentFactory().uniqueId();
	}

	public static byte[] LocalMACAddress() throws BadServiceNodeImplException {
		byte[][] l = currentFactory().macList();
		return (l.length > 0) ? l[0].clone() : new byte[6];
	}

	public static byte[][] LocalMacAddressList() throws BadServiceNodeImplException {
		return currentFactory().macList();
	}

	public static int GetFeatureFlags() throws BadServiceNodeImplException {
		return currentFactory().GetFeatureFlags();
	}

	public static void SetFeatureFlags(int flags) throws BadServiceNodeImplException {
		currentFactory().SetFeatureFlags(flags);
	}

	/** names a command code in trace output */
	public static void setCommandDebugString(long cmd_code, String text) {
		Command.setDebugString(cmd_code, text);
	}

	// ----------------------------------------------------------------- node state

	/** the name the node is attached under */
	public String Name() throws ServiceNodeClosedException {
		if (closed)
			throw new ServiceNodeClosedException("Service node closed: " + name);
		return name;
	}

	/** true if the node is attached to the core and not closed */
	public boolean Create() {
		return !closed;
	}

	/** true if the node hands commands to its listeners (see {@link #SetActive(boolean)}) */
	public boolean IsActive() throws ServiceNodeClosedException {
		if (closed)
			throw new ServiceNodeClosedException("Service node closed: " + name);
		return active;
	}

	/**
	 * An inactive node answers the commands it receives with {@link Command#RC_SEND_FAILED}
	 * instead of handing them to its listeners.
	 */
	public void SetActive(boolean on) throws ServiceNodeException {
		if (closed)
			throw new ServiceNodeClosedException("Service node closed: " + name);
		active = on;
	}

	/** makes this node also receive commands addressed to "name.anything" */
	public void RegisterAsServiceBase() {
		core.setServiceBase(name, endpoint);
	}

	/**
	 * Calls {@link #PeriodicCallback()} every ms milliseconds on the node's command thread; 0
	 * stops the calls.
	 */
	public void SetPeriodicCallback(int ms) throws ServiceNodeClosedException {
		if (closed)
			throw new ServiceNodeClosedException("Service node closed: " + name);
		setPeriodic(ms);
	}

	private void setPeriodic(int ms) {
		synchronized (inbox) {
			periodicMs = ms;
			nextPeriodic = (ms > 0) ? System.currentTimeMillis() + ms : 0;
			inbox.notifyAll();
		}
	}

	/** called every period set by {@link #SetPeriodicCallback(int)}; false stops the calls */
	public boolean PeriodicCallback() {
		return true;
	}

	/**
	 * Detaches the node from the core. Commands still waiting for a reply end with
	 * {@link Command#RC_LINK_CLOSED}.
	 */
	public boolean Close() throws ServiceNodeException {
		synchronized (inbox) {
			if (closed)
				return true;
			closed = true;
			inbox.notifyAll();
		}
		core.detach(name, endpoint);
		Pending[] all;
		synchronized (pending) {
			all = new Pending[pending.size()];
			int i = 0;
			for (Enumeration e = pending.elements(); e.hasMoreElements();)
				all[i++] = (Pending) e.nextElement();
			pending.clear();
		}
		for (int i = 0; i < all.length; i++)
			finish(all[i], Command.RC_LINK_CLOSED, null, true);
		if (thread != null && thread != Thread.currentThread())
			thread.interrupt();
		return true;
	}

	// ----------------------------------------------------------------- listeners

	public void RegisterCommandListener(long cmd_code, CommandReceivedListener l) {
		listeners.put(Long.valueOf(cmd_code), l);
	}

	public void DeregisterCommandListener(long cmd_code) {
		listeners.remove(Long.valueOf(cmd_code));
	}

	public void RegisterDefaultCommandListener(CommandReceivedListener l) {
		defaultListener = l;
	}

	public void DeregisterDefaultCommandListener() {
		defaultListener = null;
	}

	/**
	 * Receives the commands no registered listener takes. This one answers
	 * {@link Command#RC_NOT_SUPPORTED}; service nodes override it.
	 */
	public boolean CommandReceived(Command cmd) {
		cmd.SetReturnCode(Command.RC_NOT_SUPPORTED);
		return false;
	}

	// ----------------------------------------------------------------- sending

	/**
	 * Sends a command and waits for its reply or its time-out; {@link Command#CommandComplete()}
	 * has run on this thread, with the reply or the failure, when it returns.
	 *
	 * @return true if the destination replied; false if the command could not be delivered or
	 *         timed out (the return code tells which)
	 */
	public boolean SendCommand(Command cmd) throws ServiceNodeClosedException, ServiceNodeException,
			InterruptedException {
		Pending pd = send(cmd, true);
		long to = cmd.TimeOut();
		long end = System.currentTimeMillis() + to;
		synchronized (pd) {
			while (!pd.done) {
				if (to > 0) {
					long left = end - System.currentTimeMillis();
					if (left <= 0)
						break;
					pd.wait(left);
				} else {
					pd.wait();
				}
			}
		}
		if (!pd.done) {
			if (pending.remove(Integer.valueOf(cmd.CmdId())) != null)
				finish(pd, Command.RC_TIMEOUT, null, true);
		}
		callComplete(cmd);
		return !pd.failed;
	}

	/**
	 * Sends a command and returns; {@link Command#CommandComplete()} is called with the reply, or
	 * with the failure or time-out.
	 *
	 * @return true if the command was handed to the core
	 */
	public boolean SendAsynchCommand(Command cmd) throws ServiceNodeClosedException, ServiceNodeException,
			InterruptedException {
		send(cmd, false);
		return true;
	}

	/**
	 * Sends a command to a node of this JVM only; false if no such node is attached here.
	 */
	public boolean SendLocalCommand(Command cmd) throws ServiceNodeClosedException, ServiceNodeException,
			InterruptedException {
		if (core.findLocal(ServiceNodeImplFactory.component(cmd.DestinationAddress(), 0)) == null) {
			cmd.SetReturnCode(Command.RC_SEND_FAILED);
			return false;
		}
		return SendCommand(cmd);
	}

	/** the asynchronous form of {@link #SendLocalCommand(Command)} */
	public boolean SendLocalAsyncCommand(Command cmd) throws ServiceNodeClosedException, ServiceNodeException,
			InterruptedException {
		if (core.findLocal(ServiceNodeImplFactory.component(cmd.DestinationAddress(), 0)) == null) {
			cmd.SetReturnCode(Command.RC_SEND_FAILED);
			return false;
		}
		return SendAsynchCommand(cmd);
	}

	/** sends the reply of a received command whose listener postponed it */
	public void SendPostponedReply(Command cmd) throws ServiceNodeClosedException, ServiceNodeException {
		if (closed)
			throw new ServiceNodeClosedException("Service node closed: " + name);
		sendReply(cmd);
	}

	private Pending send(Command cmd, boolean sync) throws ServiceNodeException {
		if (closed)
			throw new ServiceNodeClosedException("Service node closed: " + name);
		if (cmd.DestinationAddress().length() == 0)
			throw new ServiceNodeException("No destination address");
		cmd.SetCmdId(Command.newCmdId());
		cmd.completed = false;
		String ret = cmd.hasReturnAddress() ? cmd.ReturnAddress() : name;
		int flags = (cmd.SessionHold() ? CmdPacket.FLAG_SESSION_HOLD : 0)
				| (cmd.SessionRelease() ? CmdPacket.FLAG_SESSION_RELEASE : 0);
		CmdPacket p = CmdPacket.Build(cmd.packetType(), cmd.CmdId(), cmd.packetCode(),
				cmd.DestinationAddress(), ret, cmd.inputParms(), cmd.SessionMode(), flags);
		final Pending pd = new Pending(cmd, sync);
		pending.put(Integer.valueOf(cmd.CmdId()), pd);
		if (!sync && cmd.TimeOut() > 0) {
			final Integer key = Integer.valueOf(cmd.CmdId());
			pd.timeout = new TimerTask() {
				public void run() {
					if (pending.get(key) == pd && pending.remove(key) != null)
						finish(pd, Command.RC_TIMEOUT, null, true);
				}
			};
			timer().schedule(pd.timeout, cmd.TimeOut());
		}
		if (TWGRas.isTraceNETIPC)
			TWGRas.debug(TWGRas.NETIPC, name + " sends " + cmd);
		core.routeOrFail(p.GetBuffer());
		return pd;
	}

	private void replyArrived(CmdPacket p) {
		Pending pd = (Pending) pending.remove(Integer.valueOf(p.CmdID()));
		if (pd == null) {
			if (TWGRas.isTraceNETIPC)
				TWGRas.debug(TWGRas.NETIPC, name + ": reply to unknown or timed-out command " + p.CmdID());
			return;
		}
		boolean failed = p.PacketType() == CmdPacket.TYPE_FAIL_REPLY;
		finish(pd, p.CmdRetCode(), failed ? null : p, failed);
	}

	private void finish(Pending pd, long rc, CmdPacket reply, boolean failed) {
		if (pd.timeout != null)
			pd.timeout.cancel();
		Command cmd = pd.cmd;
		cmd.SetReturnCode(rc);
		if (reply != null)
			cmd.setOutputParms(reply.Parms());
		synchronized (pd) {
			pd.failed = failed;
			pd.done = true;
			pd.notifyAll();
		}
		if (!pd.sync)
			complete(cmd);
	}

	/** has CommandComplete of an asynchronous command called on a command thread */
	private void complete(Command cmd) {
		if ((cmdThread || processing) && !closed) {
			synchronized (inbox) {
				inbox.addLast(cmd);
				inbox.notifyAll();
			}
			return;
		}
		synchronized (completions) {
			completions.addLast(cmd);
			completions.notifyAll();
			if (completer == null) {
				completer = new ServiceThread(new Runnable() {
					public void run() {
						runCompletions();
					}
				}, "ServiceNode completions");
				completer.setDaemon(true);
				completer.start();
			}
		}
	}

	private static void runCompletions() {
		for (;;) {
			Command cmd;
			synchronized (completions) {
				while (completions.isEmpty()) {
					try {
						completions.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				cmd = (Command) completions.removeFirst();
			}
			callComplete(cmd);
		}
	}

	private static void callComplete(Command cmd) {
		if (cmd.completed)
			return;
		cmd.completed = true;
		try {
			cmd.CommandComplete();
		} catch (RuntimeException e) {
			TWGRas.error(TWGRas.NETIPC, "CommandComplete failed for " + cmd, e);
		}
	}

	private static synchronized Timer timer() {
		if (timer == null)
			timer = new Timer("ServiceNode timer", true);
		return timer;
	}

	// ----------------------------------------------------------------- receiving

	private void enqueue(byte[] pkt) {
		synchronized (inbox) {
			if (closed) {
				routeFailReply(pkt, Command.RC_SEND_FAILED);
				return;
			}
			inbox.addLast(pkt);
			inbox.notifyAll();
		}
	}

	private void routeFailReply(byte[] pkt, long rc) {
		core.route(CmdPacket.BuildFailReply(pkt, 0, rc).GetBuffer());
	}

	/**
	 * Runs the commands received by a node made without its own command thread, until the node
	 * closes.
	 */
	public void ProcessCommands() throws ServiceNodeClosedException, ServiceNodeException, InterruptedException {
		if (closed)
			throw new ServiceNodeClosedException("Service node closed: " + name);
		processing = true;
		try {
			loop();
		} finally {
			processing = false;
		}
	}

	/**
	 * Runs {@link #ProcessCommands()} on the calling thread, so that a subclass that is also a
	 * Runnable can be handed to a thread of its own; it returns when the node closes.
	 */
	public void run() {
		try {
			ProcessCommands();
		} catch (ServiceNodeException e) {
			TWGRas.debug(TWGRas.NETIPC, name + ": command loop ended", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void loop() throws InterruptedException {
		while (true) {
			Object item = null;
			boolean periodic = false;
			synchronized (inbox) {
				while (!closed && inbox.isEmpty()) {
					if (periodicMs > 0) {
						long left = nextPeriodic - System.currentTimeMillis();
						if (left <= 0) {
							periodic = true;
							nextPeriodic = System.currentTimeMillis() + periodicMs;
							break;
						}
						inbox.wait(left);
					} else {
						inbox.wait();
					}
				}
				if (closed)
					break;
				if (!periodic)
					item = inbox.removeFirst();
			}
			if (periodic) {
				boolean go;
				try {
					go = PeriodicCallback();
				} catch (RuntimeException e) {
					TWGRas.error(TWGRas.NETIPC, name + ": PeriodicCallback failed", e);
					go = true;
				}
				if (!go)
					setPeriodic(0);
			} else if (item instanceof Command) {
				callComplete((Command) item);
			} else {
				dispatch((byte[]) item);
			}
		}
		// completions still queued when the node closed are run on the shared thread
		synchronized (inbox) {
			while (!inbox.isEmpty()) {
				Object item = inbox.removeFirst();
				if (item instanceof Command)
					complete((Command) item);
				else
					routeFailReply((byte[]) item, Command.RC_SEND_FAILED);
			}
		}
	}

	private void dispatch(byte[] pkt) {
		CmdPacket p = new CmdPacket(pkt, 0);
		boolean sendback = p.PacketType() == CmdPacket.TYPE_SENDBACK_AUTH;
		Command cmd = new Command(sendback ? (ServiceNodeInternalCommand.INTERNAL_BASE
				| ServiceNodeInternalCommand.SEND_AUTHORIZATION) : p.CmdRetCode());
		cmd.SetCmdId(p.CmdID());
		// a received command is addressed back to its sender: the reply goes to its destination
		cmd.SetDestinationAddress(p.ReturnAddress());
		// the address it was sent to on this system: the path from this node's step on (a command
		// this node sends with it as return address is seen from the sender's side as its path)
		String dest = p.DestinationAddress();
		for (int i = 0, n; i < p.StepNum() && (n = dest.indexOf("::")) >= 0; i++)
			dest = dest.substring(n + 2);
		cmd.SetReturnAddress(dest);
		cmd.SetSessionMode(p.SessionMode());
		cmd.SetSessionHold((p.Flags() & CmdPacket.FLAG_SESSION_HOLD) != 0);
		cmd.SetSessionRelease((p.Flags() & CmdPacket.FLAG_SESSION_RELEASE) != 0);
		cmd.setInputParms(p.Parms());
		cmd.receivedBy = this;
		if (ServiceNodeInternalCommand.isInternal(cmd.CommandCode())) {
			// ping, session hold/release and send-back authorization: the node is here
			cmd.SetReturnCode(0);
			sendReply(cmd);
			return;
		}
		if (!active) {
			cmd.SetReturnCode(Command.RC_SEND_FAILED);
			sendReply(cmd);
			return;
		}
		if (TWGRas.isTraceNETIPC)
			TWGRas.debug(TWGRas.NETIPC, name + " received " + cmd);
		try {
			CommandReceivedListener l = (CommandReceivedListener) listeners.get(Long.valueOf(cmd.CommandCode()));
			if (l == null)
				l = defaultListener;
			if (l != null)
				l.CommandReceived(this, cmd);
			else
				CommandReceived(cmd);
		} catch (RuntimeException e) {
			TWGRas.error(TWGRas.NETIPC, name + ": listener failed for " + cmd, e);
			if (cmd.ReturnCode() == 0)
				cmd.SetReturnCode(Command.RC_NOT_SUPPORTED);
		}
		if (!cmd.postponed)
			sendReply(cmd);
	}

	private void sendReply(Command cmd) {
		synchronized (cmd) {
			if (cmd.replied)
				return;
			cmd.replied = true;
		}
		CmdPacket r = CmdPacket.Build(CmdPacket.TYPE_REPLY, cmd.CmdId(), cmd.ReturnCode(), cmd.DestinationAddress(),
				cmd.ReturnAddress(), cmd.outputParms(), cmd.SessionMode(), 0);
		core.routeOrFail(r.GetBuffer());
	}

	public String toString() {
		return "ServiceNode[" + name + "]";
	}
}
