/*
 * Bridges remote-console sessions between console clients and remote session agents through one
 * ServiceNode. Each task activation becomes a Connection, kept in the shared connections list and
 * found by activation ID, console address or agent address. A Connection holds a screen mirror,
 * keyboard maps and send-queue state. Agent output is decoded into that mirror, and only changed
 * rows plus the cursor go to the console. Console keystrokes are turned into fixed-size records
 * sent to the agent one command at a time. Order matters: serverActivate runs before run() and
 * subtaskActivate, NEW_CONSOLE_CMD binds the console and sends RCSH_INIT, and the INIT reply in
 * CommandComplete loads the code page and keyboard.
 */
package com.syrerio.twg.rsession;

import com.ibm.net.ssh.SecureSession;
import com.syrerio.twg.engine.ClientServiceListener;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.SSHSessionContext;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.SendAuthorizationCommand;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditLogServer;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.rsession.agent.RemoteSessionAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class RemoteSessionServer implements TWGTaskServer, CommandReceivedListener, CommandCompleteListener,
		ClientServiceListener {
	/**
	 * Lifetime given to each SendAuthorizationCommand built by AuthorizeConnection.
	 */
	private static final int AUTH_TIME = 120000; // milliseconds
	/**
	 * Interval passed to SetPeriodicCallback; each tick, RemoteSessionServiceNode.PeriodicCallback
	 * re-sends authorization for every connection that has an agent address.
	 */
	private static final int CALLBACK_TIME = 50000; // milliseconds

	/**
	 * Created in serverActivate and used both to receive commands in run() and to send every
	 * outgoing command, so it must exist before any other method runs.
	 */
	private ServiceNode sn;
	/**
	 * One Connection per task activation, guarded by locking the list itself because the command
	 * thread, the periodic callback and subtask activation and deactivation all touch it.
	 */
	private ArrayList<Connection> connections;
	/**
	 * Maps "<name>::RCSHD" keys read from KEYBOARD.TXT to keyboard map names; after
	 * loadKeyboardFile it always holds "DEFAULT::RCSHD".
	 */
	private Hashtable keyboard;

	/**
	 * The connection list and keyboard table are built before the ServiceNode, since the node's
	 * periodic callback and command handlers read both. Returns false when the node cannot be
	 * created, and then no periodic callback is scheduled.
	 */
	public boolean serverActivate(TWGTask task) {
		boolean success = false;
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.serverActivate");

		// create data area to keep track of incoming connections
		connections = new ArrayList<>();
		loadKeyboardFile();

		// create a ServiceNode for this service
		try {
			// A node named "RSession" whose only added behaviour is periodic re-authorization.
			sn = new RemoteSessionServiceNode();
			if (!sn.Create())
				TWGRas.error(536870912L, "Service Node Create Failed.");
			else {
				sn.SetPeriodicCallback(CALLBACK_TIME);
				success = true;
			}
		} catch (ServiceNodeException exception) {
			TWGRas.error(536870912L,
					"Service Node Error" + exception);
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L, "RemoteSessionServer.serverActivate");

		return success;
	}

	public void serverDeactivate() {
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.serverDeactivate");

		// close the service node
		try {
			sn.Close();
		} catch (ServiceNodeException exception) {
			TWGRas.error(536870912L, "Service Node Close Failed.",
					exception);
		}

		// Clearing the list only drops the entries; it does not close any RemoteSessionAgent they
		// hold.
		synchronized (connections) {
			connections.clear();
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L, "RemoteSessionServer.serverDeactivate");
	}

	/**
	 * Creates a Connection for the activation and chooses how to reach the target. A native
	 * managed object is addressed by its preferred path plus "::RCSHD". Any other object gets a
	 * RemoteSessionAgent, started on its existing secure session or on the first address in
	 * "MO.IPaddrs". The resulting path becomes the agent address and is authorized. With no path,
	 * the connection is still listed but never authorized. Always returns 0.
	 */
	public int subtaskActivate(TWGTaskActivation act) {
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.subtaskActivate");

		// determine if it is native or remote
		Connection newConnection = new Connection(act);
		// Only the first value of the activation's MOID set is used, narrowed to int for the
		// managed-object lookup.
		long moid = act.getMoid().GetValue(0);
		TWGManagedObject mo = TWGManagedObject
				.getManagedObjectByID((int) moid);
		String path = null;
		if (mo instanceof TWGNativeManagedObject) {
			// route to the RCSHD service on the native agent
			path = ((TWGNativeManagedObject) mo).getPreferredPath()
					+ "::RCSHD";
		} else {
			// start RSA
			RemoteSessionAgent agent = null;
			SecureSession sshSession = null;
			// The secure session is reused only when access to the object is not denied and the
			// object carries an SSH session context; otherwise the agent connects by address.
			if (!mo.isAccessDenied()
					&& (mo instanceof SSHSessionContext))
				sshSession = ((SSHSessionContext) mo)
						.getSecureSession();

			if (sshSession != null) {
				// reuse the managed object's secure session
				try {
					agent = new RemoteSessionAgent(sshSession);
				} catch (BadServiceNodeImplException exception) {
				} catch (ServiceNodeClosedException exception) {
				} catch (ServiceNodeException exception) {
				}
			} else {
				// no secure session available, connect by the MO's ip address
				TWGStringArray ipAddressArray = (TWGStringArray) mo
						.getAttributeValue("MO.IPaddrs", null);
				// isOS400, forceSSH and forceTelnet come from the client services the object
				// advertises and go straight to the agent constructor.
				boolean isOS400 = mo
						.IsClientServiceSupported("mib2.sysObjectID:1.3.6.1.4.1.2.6.11");

				boolean forceSSH = mo.IsClientServiceSupported("SSH");
				boolean forceTelnet = mo.IsClientServiceSupported("Telnet");
				try {
					// Only the first IP address is tried; a lookup or construction failure is
					// swallowed and leaves agent null, so path stays null.
					InetAddress inetAddress = InetAddress
							.getByName(ipAddressArray.getValueAt(0));
					agent = new RemoteSessionAgent(inetAddress,
							forceSSH, forceTelnet, isOS400);
				} catch (UnknownHostException exception) {
				} catch (BadServiceNodeImplException exception) {
				} catch (ServiceNodeClosedException exception) {
				} catch (ServiceNodeException exception) {
				}
			}

			if (agent != null) {
				// The agent's node name becomes the address used by later commands and lookups; if
				// Create fails or Name throws, path stays null.
				if (agent.Create()) {
					try {
						path = agent.Name();
						newConnection.setAgent(path);
						newConnection.setRemoteSessionAgent(agent);
					} catch (ServiceNodeClosedException exception) {
					}
				}
			}
		}

		// add the connection to the active connections
		synchronized (connections) {
			// The duplicate check runs under the list lock, so two activations for one agent
			// cannot both pass. The second gets ERROR_DUPLICATE, stored in its connection until
			// its console attaches, and it is not authorized.
			if (path != null) {
				if (findConnectionForAgent(path) == null) {
					newConnection.setAgent(path);
				} else {
					// a session to this agent is already active
					Command cmd = new Command(RemoteSessionConstants.ERROR_DUPLICATE);
					newConnection.sendErrorCommand(cmd);
					path = null;
				}
			}

			// Added even when path is null, so subtaskDeactivate and NEW_CONSOLE_CMD can still
			// find it by activation ID.
			connections.add(newConnection);
		}

		// authorize connection
		if (path != null) {
			// Authorization is sent outside the lock; the periodic callback repeats it for as long
			// as the connection keeps an agent address.
			AuthorizeConnection(newConnection);
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas
					.exit(536870912L, "RemoteSessionServer.subtaskActivate");

		// return ok since this is not supposed to die here!
		return 0;
	}

	/**
	 * Finds the connection by activation ID, removes it and audits the close. A native RCSHD agent
	 * then gets an RCSH_CLOSE command, while a locally started RemoteSessionAgent is closed
	 * directly. An invalid activation ID skips all of this.
	 */
	public void subtaskDeactivate(TWGTaskActivation act) {
		if (TWGRas.isTraceRSESSION)
			TWGRas
					.entry(536870912L,
							"RemoteSessionServer.subtaskDeactivate");

		// remove the connection from the active connections
		long id = 0;
		try {
			id = act.ObjectID();

			Connection foundConnection = findConnectionForActivation(id);

			if (foundConnection != null) {
				synchronized (connections) {
					connections.remove(connections.indexOf(foundConnection));
				}

				// audit closure of session
				TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
				// Uses the same audit flag, target names and agent string as the session-start
				// audit in CommandComplete.
				if (auditLog.auditingEnabled(64L)) {
					TWGTaskActivation storedAct = foundConnection.getActivation();
					String[] targetName = TWGAuditLogServer.getListOfNames(storedAct.getMoid(), null);
					auditLog.audit(53, storedAct.getUserString(), storedAct
							.getConsoleHostname(), targetName, new String[] { TWGAuditManager
							.getAgentString(foundConnection.getAgent()) });
				}

				// Without a RemoteSessionAgent, any agent path is a native RCSHD address reachable
				// only by command.
				if (foundConnection.getRemoteSessionAgent() == null) {
					// if the agent is set, then send a close command with the
					// active RCSHD
					if (foundConnection.getAgent() != null) {
						Command cmd = new Command(RemoteSessionConstants.RCSH_CLOSE);
						cmd.SetDestinationAddress(foundConnection.getAgent());
						SendCommand(cmd);
					}
				} else {
					// get the RemoteSessionAgent and close it
					try {
						foundConnection.getRemoteSessionAgent().Close();
					} catch (ServiceNodeException exception) {
					}
				}
			}
		} catch (InvalidObjectIDException exception) {
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L,
					"RemoteSessionServer.subtaskDeactivate");
	}

	/**
	 * Registers this server as the default listener so every incoming command reaches
	 * CommandReceived, then hands the thread to ProcessCommands; any of the caught exceptions
	 * simply ends run.
	 */
	public void run() {
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.run");

		try {
			sn.RegisterDefaultCommandListener(this);
			sn.ProcessCommands();
		} catch (ServiceNodeClosedException exception) {
		} catch (ServiceNodeException exception) {
		} catch (InterruptedException exception) {
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L, "RemoteSessionServer.run");
	}

	/**
	 * Linear scan that returns the first connection whose activation ID equals id, or null.
	 * getActivationID yields 0 for an invalid activation, so an id of 0 can match such a
	 * connection.
	 */
	private Connection findConnectionForActivation(long id) {
		Connection connection = null;

		synchronized (connections) {
			// find this connection in the list
			Iterator iterator = connections.iterator();
			while (iterator.hasNext() && connection == null) {
				connection = (Connection) iterator.next();
				if (connection.getActivationID() != id)
					connection = null;
			}
		}

		return connection;
	}

	/**
	 * Same scan keyed on console address; connections not yet bound to a console never match, and
	 * console must be non-null because equals is called on it.
	 */
	private Connection findConnectionForConsole(String console) {
		Connection connection = null;

		synchronized (connections) {
			// find this connection in the list
			Iterator iterator = connections.iterator();
			while (iterator.hasNext() && connection == null) {
				connection = (Connection) iterator.next();
				if (!console.equals(connection.getConsole()))
					connection = null;
			}
		}

		return connection;
	}

	/**
	 * Same scan keyed on agent address. Callers pass normalized destinations, and connections
	 * without an agent never match.
	 */
	private Connection findConnectionForAgent(String agent) {
		Connection connection = null;

		synchronized (connections) {
			// find this connection in the list
			Iterator iterator = connections.iterator();
			while (iterator.hasNext() && connection == null) {
				connection = (Connection) iterator.next();
				if (!agent.equals(connection.getAgent()))
					connection = null;
			}
		}

		return connection;
	}

	private class RemoteSessionServiceNode extends ServiceNode {
		RemoteSessionServiceNode()
				throws BadServiceNodeImplException,
				ServiceNodeClosedException,
				ServiceNodeException {
			super("RSession", false);
		}

		/**
		 * Runs on the node's timer with the list locked, so subtask activation and lookups wait
		 * while authorizations are sent; returning true keeps the callback scheduled.
		 */
		public boolean PeriodicCallback() {
			synchronized (connections) {
				Iterator iterator = connections.iterator();
				while (iterator.hasNext()) {
					Connection connection = (Connection) iterator.next();
					String target = connection.getAgent();
					if (target != null && target.length() > 0)
						AuthorizeConnection(connection);
				}
			}
			// keep the periodic callback active
			return true;
		}
	}

	/**
	 * Per-activation state: console and agent addresses, a row-major character and attribute
	 * screen mirror with a dirty-row range, keyboard maps and modifier state, and a queue that
	 * keeps at most one RCSH_CMD in flight to the agent.
	 */
	private class Connection {
		private TWGTaskActivation act;
		private String console;
		private String agent;
		private int rows;
		private int cols;
		/**
		 * Indexed as row * cols + col. data holds UTF-16 characters, with 0 marking the trailing
		 * slot of a double-byte character; attrib holds the attribute of each cell.
		 */
		private char[] data;
		private short[] attrib;
		private RemoteSessionCodePage codepage;
		/**
		 * Dirty-row range: first_row = rows with last_row = -1 means nothing changed. Updates
		 * widen it, and addChanges sends the rows in between and resets it.
		 */
		private int first_row;
		private int last_row;
		private int cursor_row;
		private int cursor_col;
		/**
		 * Key code to down-sequence bytes from the keyboard map file; char_down_data serves key
		 * type 0 and special_down_data key type 1.
		 */
		private IntKeyTable char_down_data;
		private IntKeyTable special_down_data;
		private short alt_state;
		private short ctrl_state;
		private short shift_state;
		/**
		 * Held-modifier bits for Java keyboard packets: 1 shift, 2 ctrl, 8 alt.
		 */
		private byte modifiers;
		/**
		 * Sequence number written into each twelve-byte agent record; it is incremented before
		 * use, so the first record carries 1.
		 */
		private int send_count;
		/**
		 * True while an RCSH_CMD to the agent awaits completion; further records wait in pending
		 * as twelve-byte arrays until sendComplete batches them.
		 */
		private boolean send_in_progress;
		private ArrayList pending;
		/**
		 * Last error command meant for the console, kept so setConsole can deliver it once the
		 * console address is known.
		 */
		private Command error;
		/**
		 * Return code of the last failed command to the console, reported back as the return code
		 * of key and paste commands.
		 */
		private long console_error_code;
		private boolean java_keyboard;
		private boolean unicode_display;
		private RemoteSessionAgent rsa;

		/**
		 * Set by ProcessOutput from the second agent output on; MPCLI key commands on a Java
		 * keyboard are refused until then.
		 */
		private boolean isInputReady;
		private boolean firstOutput = true;
		/**
		 * Starts true so no cursor-type parameter is sent until setCursorType supplies one.
		 */
		private boolean sentCursorTypeAlready = true;
		private int cursorSize = 20;
		private byte cursorFlags;

		/**
		 * Starts with a 25 by 80 screen and an empty dirty range; setScreenSize replaces the
		 * arrays when the agent reports another mode.
		 */
		Connection(TWGTaskActivation act) {
			this.act = act;
			rows = 25;
			cols = 80;
			data = new char[rows * cols];
			attrib = new short[rows * cols];
			first_row = rows;
			last_row = -1;
			char_down_data = new IntKeyTable();
			special_down_data = new IntKeyTable();
			pending = new ArrayList();
		}

		private void setRemoteSessionAgent(RemoteSessionAgent rsa) {
			this.rsa = rsa;
		}

		private RemoteSessionAgent getRemoteSessionAgent() {
			return rsa;
		}

		/**
		 * A positive code page creates a converter for single and double-byte text. Zero switches
		 * character updates to two-byte Unicode. A negative value sets neither, so bytes map
		 * straight to code points 0 to 255.
		 */
		private void setCodePage(int cp) {
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "Agent codepage = " + cp);

			if (cp > 0)
				codepage = new RemoteSessionCodePage(cp);

			if (cp == 0) {
				unicode_display = true;
			}
		}

		/**
		 * "JAVA" selects raw key codes and reads no map file. Any other name is looked up as
		 * "<name>.DAT" in the product data directory and accepted only if its canonical path stays
		 * inside that directory. Otherwise ERROR_KEYBOARD carrying the name goes to the console
		 * and US101.DAT is used instead.
		 */
		private void setKeyboard(String kb) {
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "Agent keyboard = " + kb);

			if (kb.equals("JAVA")) {
				java_keyboard = true;
				return;
			}

			FileInputStream map;
			int count;
			int size;
			int key;
			byte buffer[] = new byte[4];
			byte keyboard_data[];

			// look for custom keyboard map
			try {
				// From here kb carries the ".DAT" suffix, so the error command and log name the
				// file rather than the keyboard.
				kb = kb + ".DAT";
				String dir = TWGEnvironment.getProdDataDirectory() + File.separator;
				File file = new File(dir + kb);
				if (!isInsideDirectory(new File(dir), file))
					throw new FileNotFoundException(kb);
				map = new FileInputStream(file);
			} catch (FileNotFoundException exception) {
				error = new Command(RemoteSessionConstants.ERROR_KEYBOARD);
				int len = IntelByteBuffer.GetCompUnicodeLength(kb);
				IntelByteBuffer buf = new IntelByteBuffer(len);
				buf.WriteCompUnicode(kb);
				error.AttachInputParm(buf.GetBuffer());
				sendErrorCommand(error);

				TWGRas.error(536870912L,
						"Unable to load keyboard file " + kb);
				map = null;
			}

			// fall back to the US101 map
			if (map == null) {
				try {
					map = new FileInputStream(TWGEnvironment
							.getProdDataDirectory()
							+ File.separator + "US101.DAT");
				} catch (FileNotFoundException exception) {
					TWGRas
							.error(536870912L, "Unable to load US101 keyboard file");
					map = null;
				}
			}

			// File layout, all integers four bytes via ReadLONG: a count of character keys, then
			// per key its code, down length, down bytes, up length and up bytes; then the same for
			// special keys. Up bytes are read only to move past them. Example: count 1, key 65,
			// size 9 stores nine down bytes under 65.
			if (map != null) {
				try {
					// read in number of downs
					map.read(buffer, 0, 4);
					count = IntelByteBuffer.ReadLONG(buffer, 0);
					while (count > 0) {
						map.read(buffer, 0, 4);
						key = IntelByteBuffer.ReadLONG(buffer, 0);

						// get data length
						map.read(buffer, 0, 4);
						size = IntelByteBuffer.ReadLONG(buffer, 0);

						// read in data
						keyboard_data = new byte[size];
						map.read(keyboard_data, 0, size);
						char_down_data.InsertObject(key, keyboard_data);

						// read in ups
						// get data length
						map.read(buffer, 0, 4);
						size = IntelByteBuffer.ReadLONG(buffer, 0);

						// read in data
						keyboard_data = new byte[size];
						map.read(keyboard_data, 0, size);

						count--;
					}
					// done with the downs!

					// read number of specials
					map.read(buffer, 0, 4);
					count = IntelByteBuffer.ReadLONG(buffer, 0);
					while (count > 0) {
						map.read(buffer, 0, 4);
						key = IntelByteBuffer.ReadLONG(buffer, 0);

						// get data length
						map.read(buffer, 0, 4);
						size = IntelByteBuffer.ReadLONG(buffer, 0);

						// read in data
						keyboard_data = new byte[size];
						map.read(keyboard_data, 0, size);
						special_down_data.InsertObject(key, keyboard_data);

						// read in ups
						// get data length
						map.read(buffer, 0, 4);
						size = IntelByteBuffer.ReadLONG(buffer, 0);

						// read in data
						keyboard_data = new byte[size];
						map.read(keyboard_data, 0, size);

						count--;
					}
					// done with the specials

					map.close();
				} catch (IOException exception) {
					TWGRas.error(536870912L, "IOException = "
							+ exception);
				}
			}
		}

		/**
		 * Returns 0 when the activation's ID is no longer valid.
		 */
		private long getActivationID() {
			long id = 0;
			try {
				id = act.ObjectID();
			} catch (InvalidObjectIDException exception) {
				id = 0;
			}
			return id;
		}

		private TWGTaskActivation getActivation() {
			return act;
		}

		/**
		 * First MOID value, or 0 when the activation has no MOID set.
		 */
		private long getActivationMoid() {
			LongValueSet longValueSet = act.getMoid();

			if (longValueSet != null)
				return longValueSet.GetValue(0);

			return 0;
		}

		private String getConsole() {
			return console;
		}

		/**
		 * Shares the connection lock with sendErrorCommand, so an error stored before the console
		 * attached is delivered when it attaches.
		 */
		private synchronized void setConsole(String console) {
			this.console = console;

			// send error if any
			if (error != null) {
				error.SetDestinationAddress(console);
				SendCommand(error);
			}
		}

		private String getAgent() {
			return agent;
		}

		private void setAgent(String agent) {
			this.agent = agent;
		}

		/**
		 * The arrays are reallocated only when the size changes, which discards the old screen;
		 * equal dimensions keep the contents.
		 */
		private void setScreenSize(int rows, int cols) {
			if ((this.rows != rows) || (this.cols != cols)) {
				this.rows = rows;
				this.cols = cols;
				data = new char[rows * cols];
				attrib = new short[rows * cols];
			}
		}

		private void setConsoleErrorCode(long err_code) {
			console_error_code = err_code;
		}

		private long getConsoleErrorCode() {
			return console_error_code;
		}

		/**
		 * Out-of-range positions yield 0 instead of throwing, since the cursor position comes
		 * straight from the agent.
		 */
		private short getAttribute(int row, int col) {
			short attribute = 0;

			if ((row >= 0) && (row < rows) && (col >= 0) && (col < cols))
				attribute = attrib[(cols * row) + col];

			return attribute;
		}

		/**
		 * Clearing the flag makes the next addChanges attach one cursor-type parameter.
		 */
		private void setCursorType(int size, byte flags) {
			sentCursorTypeAlready = false;

			cursorSize = size;
			cursorFlags = flags;
		}

		private void setCursor(int row, int col) {
			cursor_row = row;
			cursor_col = col;
		}

		/**
		 * Stores cmd as the connection's error and sends it at once if the console is known;
		 * otherwise setConsole sends it later.
		 */
		private synchronized void sendErrorCommand(Command cmd) {
			error = cmd;

			// send error if any
			if (console != null) {
				error.SetDestinationAddress(console);
				SendCommand(error);
			}
		}

		/**
		 * Cell strings are byte pairs, character then attribute, starting at offset. With a code
		 * page, the byte two positions on (the next cell's character) completes a double-byte
		 * pair. Such a character fills two slots, the second holding 0 with the same attribute.
		 * Example: cols 80, row 3, col 78 gives next = 318, and wrapping moves to row 4, col 0.
		 * Writing stops at the buffer end or the last screen slot.
		 */
		private void updateCells(int row, int col, byte b[], int offset) {
			char unicode_char;
			boolean dbcs;
			byte xlate[] = new byte[2];
			int next;

			if (row < first_row)
				first_row = row;

			next = (row * cols) + col;
			while (((offset + 1) < b.length) && (next < data.length)) {
				if (row > last_row)
					last_row = row;

				xlate[0] = b[offset];
				if ((offset + 2) < b.length)
					xlate[1] = b[offset + 2];

				if (codepage != null) {
					dbcs = codepage.isDBCSFirstChar(xlate[0]);
					unicode_char = (char) codepage.convertToUnicode(xlate);
				} else {
					dbcs = false;
					unicode_char = (char) (0x00ff & b[offset]);
				}

				data[next] = unicode_char;
				attrib[next] = (short) (0x00ff & b[offset + 1]);
				next++;
				offset += 2;
				col++;

				if (col >= cols) {
					col = 0;
					row++;
				}

				// write a blank for DBCS characters
				if (dbcs) {
					data[next] = 0;
					attrib[next] = attrib[next - 1];
					next++;
					offset += 2;
					col++;
				}
			}
		}

		/**
		 * Like updateCells but one byte per character and no attributes. In Unicode display mode
		 * each character consumes two bytes instead.
		 */
		private void updateChars(int row, int col, byte b[], int offset) {
			char unicode_char;
			boolean dbcs;
			byte xlate[] = new byte[2];
			int next;

			if (row < first_row)
				first_row = row;

			next = (row * cols) + col;
			while ((offset < b.length) && (next < data.length)) {
				if (row > last_row)
					last_row = row;

				xlate[0] = b[offset];
				if ((offset + 1) < b.length)
					xlate[1] = b[offset + 1];

				if (codepage != null) {
					dbcs = codepage.isDBCSFirstChar(xlate[0]);
					unicode_char = (char) codepage.convertToUnicode(xlate);
				} else {
					dbcs = false;
					if (unicode_display) {
						unicode_char = IntelByteBuffer.ReadUnicode(
								xlate, 0);
						offset++;
					} else
						unicode_char = (char) (0x00ff & xlate[0]);
				}

				data[next] = unicode_char;
				next++;
				offset++;
				col++;

				if (col >= cols) {
					col = 0;
					row++;
				}

				// write a blank for DBCS characters
				if (dbcs) {
					data[next] = 0;
					next++;
					offset++;
					col++;
				}
			}
		}

		/**
		 * Run-length fill: a two-byte count, then one character byte and one attribute byte
		 * repeated count times from (row, col). A double-byte character takes two slots and counts
		 * twice, so a count of 6 gives three characters.
		 */
		private void updateNCells(int row, int col, byte b[], int offset) {
			char unicode_char;
			boolean dbcs;
			byte xlate[] = new byte[2];
			int count;
			int next;

			if (row < first_row)
				first_row = row;

			count = IntelByteBuffer.ReadSHORT(b, offset);
			xlate[0] = b[offset + 2];
			xlate[1] = b[offset + 2];

			if (codepage != null) {
				dbcs = codepage.isDBCSFirstChar(xlate[0]);
				unicode_char = (char) codepage.convertToUnicode(xlate);
			} else {
				dbcs = false;
				unicode_char = (char) (0x00ff & xlate[0]);
			}

			next = (row * cols) + col;
			while ((count > 0) && (next < data.length)) {
				if (row > last_row)
					last_row = row;

				data[next] = unicode_char;
				attrib[next] = (short) (0x00ff & b[offset + 3]);
				next++;
				count--;
				col++;

				if (col >= cols) {
					col = 0;
					row++;
				}

				// write a blank for DBCS characters
				if (dbcs) {
					data[next] = 0;
					attrib[next] = attrib[next - 1];
					next++;
					count--;
					col++;
				}
			}
		}

		/**
		 * Same run-length fill for characters only; attributes stay unchanged.
		 */
		private void updateNChars(int row, int col, byte b[], int offset) {
			char unicode_char;
			boolean dbcs;
			byte xlate[] = new byte[2];
			int count;
			int next;

			if (row < first_row)
				first_row = row;

			count = IntelByteBuffer.ReadSHORT(b, offset);
			xlate[0] = b[offset + 2];
			xlate[1] = b[offset + 2];

			if (codepage != null) {
				dbcs = codepage.isDBCSFirstChar(xlate[0]);
				unicode_char = (char) codepage.convertToUnicode(xlate);
			} else {
				dbcs = false;
				unicode_char = (char) (0x00ff & xlate[0]);
			}

			next = (row * cols) + col;
			while ((count > 0) && (next < data.length)) {
				if (row > last_row)
					last_row = row;

				data[next] = unicode_char;
				next++;
				count--;
				col++;

				if (col >= cols) {
					col = 0;
					row++;
				}

				// write a blank for DBCS characters
				if (dbcs) {
					data[next] = 0;
					next++;
					count--;
					col++;
				}
			}
		}

		/**
		 * Run-length attribute fill using the single byte after the count; characters are
		 * untouched.
		 */
		private void updateNAttrs(int row, int col, byte b[], int offset) {
			int count;
			int next;

			if (row < first_row)
				first_row = row;

			count = IntelByteBuffer.ReadSHORT(b, offset);

			next = (row * cols) + col;
			while ((count > 0) && (next < data.length)) {
				if (row > last_row)
					last_row = row;

				attrib[next] = (short) (0x00ff & b[offset + 2]);
				next++;
				count--;
				col++;

				if (col >= cols) {
					col = 0;
					row++;
				}
			}
		}

		/**
		 * Like updateNAttrs, but the attribute is the two-byte value after the count, so its high
		 * byte is kept.
		 */
		private void updateNAttrsShort(int row, int col, byte b[], int offset) {
			int count;
			int next;

			if (row < first_row)
				first_row = row;

			count = IntelByteBuffer.ReadSHORT(b, offset);

			next = (row * cols) + col;
			while ((count > 0) && (next < data.length)) {
				if (row > last_row)
					last_row = row;

				attrib[next] = IntelByteBuffer.ReadSHORT(b, offset + 2);
				next++;
				count--;
				col++;

				if (col >= cols) {
					col = 0;
					row++;
				}
			}
		}

		/**
		 * Marks every row dirty so addChanges emits the whole screen; used when a console first
		 * attaches.
		 */
		private void addData(Command cmd) {
			first_row = 0;
			last_row = rows - 1;
			addChanges(cmd);
		}

		/**
		 * Appends to cmd one UPDATE_TYPE_CELL_STR parameter per dirty row, an optional cursor type
		 * and always the cursor position, then clears the dirty range. Each row parameter is 12 +
		 * 4 * cols bytes: mode, row and column count as four-byte values, then two bytes per
		 * character and two per attribute. For 80 columns that is 332 bytes.
		 */
		private void addChanges(Command cmd) {
			for (int i = first_row; i <= last_row; i++) {
				IntelByteBuffer buf = new IntelByteBuffer(12 + 2 * cols + 2
						* cols);
				buf.WriteLONG(RemoteSessionConstants.UPDATE_TYPE_CELL_STR); // mode
				buf.WriteLONG(i); // row
				buf.WriteLONG(cols); // columns

				int j;
				for (j = 0; j < cols; j++) {
					buf.WriteUnicode(data[i * cols + j]);
				}

				for (j = 0; j < cols; j++) {
					buf.WriteSHORT(attrib[i * cols + j]);
				}
				cmd.AttachInputParm(buf.GetBuffer());
			}
			first_row = rows;
			last_row = -1;

			// send cursor type if client did not get one
			if (sentCursorTypeAlready == false) {
				// Nine bytes: type and size as four-byte values, then the one-byte flags.
				IntelByteBuffer buf = new IntelByteBuffer(9);

				buf.WriteLONG(RemoteSessionConstants.UPDATE_TYPE_CURSORTYPE);
				buf.WriteLONG(cursorSize);
				buf.WriteUCHAR(cursorFlags);

				cmd.AttachInputParm(buf.GetBuffer());
				sentCursorTypeAlready = true;
			}

			// send cursor position
			IntelByteBuffer buf = new IntelByteBuffer(13);
			buf.WriteLONG(RemoteSessionConstants.UPDATE_TYPE_CURSORPOS);
			buf.WriteLONG(cursor_col);
			buf.WriteLONG(cursor_row);
			buf.WriteUCHAR(getAttribute(cursor_row, cursor_col));
			cmd.AttachInputParm(buf.GetBuffer());
		}

		/**
		 * Turns one nine-byte key packet at offset into a twelve-byte agent record. Packet bytes 1
		 * to 6 become bytes 0 to 5, the sequence number fills 6 to 9, and packet bytes 7 and 8
		 * become 10 and 11. Packets whose first byte has the high bit set or equals one of the
		 * three listed values are dropped. The record is sent at once if nothing is in flight,
		 * otherwise queued.
		 */
		private void sendPacketToAgent(byte data[], int offset) {
			byte[] agent_data;
			boolean do_send;
			int test;
			String ras;
			int tmp_data;

			do_send = true;
			test = data[offset] & 0xff;
			// skip packets with the high bit set
			if ((test & 0x80) == 0x80)
				do_send = false;

			if ((data[offset] == 0x2a) || (data[offset] == 0x1d)
					|| (data[offset] == 0x38))
				do_send = false;

			if (do_send) {
				agent_data = new byte[12];

				System.arraycopy(data, offset + 1, agent_data, 0, 6);
				send_count++;
				IntelByteBuffer.WriteLONG(agent_data, send_count, 6);
				System.arraycopy(data, offset + 7, agent_data, 10, 2);

				test = agent_data[0] & 0xff;
				// A leading 0xe0 in the record is cleared to 0.
				if (test == 0xe0)
					agent_data[0] = 0;

				if (TWGRas.isTraceRSESSION) {
					ras = new String();

					for (int i = 0; i < agent_data.length; i++) {
						tmp_data = agent_data[i] & 0xff;
						ras = ras + " ";
						if (tmp_data < 16)
							ras = ras + "0";
						ras = ras + Integer.toHexString(tmp_data);
					}

					TWGRas.debug(536870912L, "Keyboard Packet = " + ras);
				}

				// Locks the connection, as sendComplete does, so the in-flight flag and the queue
				// change together.
				synchronized (this) {
					if (send_in_progress) {
						pending.add(agent_data);
					} else {
						Command cmd2 = new Command(RemoteSessionConstants.RCSH_CMD);
						cmd2.SetDestinationAddress(agent);
						byte agent_data_size[] = new byte[2];

						// The first parameter is the number of twelve-byte records that follow,
						// here 1.
						IntelByteBuffer.WriteSHORT(agent_data_size, 1, 0);
						cmd2.AttachInputParm(agent_data_size);
						cmd2.AttachInputParm(agent_data);

						SendCommand(cmd2);
						send_in_progress = true;
					}
				}
			}
		}

		/**
		 * Called when an RCSH_CMD completes. It sends every queued record in one command and
		 * leaves send_in_progress set, or clears the flag when nothing is queued so the next key
		 * goes out directly. Example: three queued records go as one 36-byte parameter with a
		 * count of 3.
		 */
		private synchronized void sendComplete() {
			byte b[];
			int size;

			size = pending.size();
			if (size > 0) {
				int offset = 0;
				byte agent_data[] = new byte[12 * size];

				Iterator iterator = pending.iterator();
				while (iterator.hasNext()) {
					b = (byte[]) iterator.next();
					System.arraycopy(b, 0, agent_data, offset, 12);
					offset += 12;
				}

				pending.clear();

				Command cmd2 = new Command(RemoteSessionConstants.RCSH_CMD);
				cmd2.SetDestinationAddress(agent);
				byte agent_data_size[] = new byte[2];

				IntelByteBuffer.WriteSHORT(agent_data_size, size, 0);
				cmd2.AttachInputParm(agent_data_size);
				cmd2.AttachInputParm(agent_data);

				SendCommand(cmd2);
			} else {
				send_in_progress = false;
			}
		}

		/**
		 * Parameter parmIndex holds a one-byte key type and a four-byte key code, plus a one-byte
		 * state for types 0 and 1. Type 0 is a character key, type 1 a special key that also
		 * tracks shift, ctrl and alt, and type 2 a release used only with the Java keyboard.
		 * Mapped bytes are copied because sendKeyCommand edits them in place, which would
		 * otherwise alter the stored map.
		 */
		private void handleKeyCommand(Command cmd, int parmIndex) {
			IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(parmIndex));
			short key_type = buf.ReadUCHAR();
			int key = buf.ReadLONG();
			short key_state = 0;
			byte keyData[] = null;

			switch (key_type) {
			case 0:
				key_state = buf.ReadUCHAR();

				// Only key-down (state 1) produces output; releasing a mapped character key sends
				// nothing.
				if (key_state == 1 && !java_keyboard) {
					byte tempData[] = (byte[]) char_down_data.FindObject(key);
					if (tempData != null) {
						keyData = new byte[tempData.length];
						System.arraycopy(tempData, 0, keyData, 0,
								tempData.length);
					}
				}
				break;

			case 1:
				key_state = buf.ReadUCHAR();
				switch (key) {
				case 0x10: // shift
					shift_state = key_state;
					if (key_state == 1)
						modifiers |= 1;
					else
						modifiers &= ~1;
					break;

				case 0x11: // ctrl
					ctrl_state = key_state;
					if (key_state == 1)
						modifiers |= 2;
					else
						modifiers &= ~2;
					break;

				case 0x12: // alt
					alt_state = key_state;
					if (key_state == 1)
						modifiers |= 8;
					else
						modifiers &= ~8;
					break;
				}

				if (key_state == 1) {
					if (java_keyboard) {
						// A nine-byte packet matching sendKeyCommand's stride: byte 1 is 1 for
						// down, bytes 2 to 5 hold the key code and byte 6 the modifier bits. Byte
						// 0 stays 0, so sendPacketToAgent never drops it.
						keyData = new byte[9];
						keyData[1] = 1;

						IntelByteBuffer.WriteLONG(keyData, key, 2);

						keyData[6] = modifiers;
					} else {
						byte tempData[] = (byte[]) special_down_data
								.FindObject(key);
						if (tempData != null) {
							keyData = new byte[tempData.length];
							System.arraycopy(tempData, 0, keyData, 0,
									tempData.length);
						}
					}
				}
				break;

			case 2:
				if (java_keyboard) {
					keyData = new byte[9];
					// Release packet with the same layout, byte 1 set to 0.
					keyData[1] = 0;

					IntelByteBuffer.WriteLONG(keyData, key, 2);

					keyData[6] = modifiers;
				}
				break;
			}

			if (keyData != null) {
				sendKeyCommand(keyData);
			}
		}

		/**
		 * Forwards the console's first parameter unchanged to the agent as RCSH_PASTE.
		 */
		private void handlePasteCommand(Command cmd) {
			Command pasteCmd = new Command(RemoteSessionConstants.RCSH_PASTE);
			pasteCmd.AttachInputParm(cmd.InputParm(0));
			pasteCmd.SetDestinationAddress(agent);
			SendCommand(pasteCmd);
		}

		/**
		 * Walks keyData in nine-byte packets while a whole packet remains (offset + 8 < length),
		 * so an 18-byte sequence yields packets at 0 and 9 and any trailing bytes are ignored. For
		 * map-based keyboards, the held alt, ctrl and shift states are merged into bytes 4 to 6 of
		 * each packet before sending.
		 */
		private void sendKeyCommand(byte keyData[]) {
			// handle all of the key commands
			int offset = 0;
			while (offset + 8 < keyData.length) {
				if (java_keyboard == false) {
					if (alt_state == 1) {
						keyData[offset + 4] = (byte) (keyData[offset + 5] | 8);
						keyData[offset + 5] = (byte) (keyData[offset + 5] | 8);
						keyData[offset + 6] = (byte) (keyData[offset + 6] | 2);
					}

					// Under ctrl, a byte 2 of 'M' or 'K' is also replaced by 't' or 's' before
					// sending.
					if (ctrl_state == 1) {
						keyData[offset + 4] = (byte) (keyData[offset + 5] | 4);
						keyData[offset + 5] = (byte) (keyData[offset + 5] | 4);
						keyData[offset + 6] = (byte) (keyData[offset + 6] | 1);

						// handle odd case for control-M
						if (keyData[offset + 2] == 'M') {
							keyData[offset + 2] = 't';
						}

						// handle odd case for control-K
						if (keyData[offset + 2] == 'K') {
							keyData[offset + 2] = 's';
						}
					}

					if (shift_state == 1) {
						keyData[offset + 4] = (byte) (keyData[offset + 5] | 2);
						keyData[offset + 5] = (byte) (keyData[offset + 5] | 2);
					}
				}

				sendPacketToAgent(keyData, offset);

				offset += 9;
			}
		}

		private boolean isInputReady() {
			return isInputReady;
		}

		private void setInputReady(boolean isInputReady) {
			this.isInputReady = isInputReady;
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. The trailing
	 * separator keeps a sibling such as "data2" from matching "data". Any IOException counts as
	 * outside.
	 */
	private boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator))
				base += File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException exception) {
			return false;
		}
	}

	/**
	 * Splits address into two-segment routes of the form "X::Y::". When a route repeats,
	 * everything after its first occurrence is dropped, collapsing the loop. Whatever follows the
	 * last full pair is kept as a tail. Example: "A::B::C::D::A::B::E" becomes "A::B::E".
	 */
	private String removeDuplicateRoutes(String address) {
		int index = 0;
		int i = 0;
		String route, new_address;
		ArrayList route_list = new ArrayList();

		while (i != -1) {
			i = address.indexOf("::", index);
			if (i != -1)
				i = address.indexOf("::", i + 2);

			if (i != -1) {
				route = address.substring(index, i + 2);
				index = i + 2;

				// i is reused: any non-negative value keeps the loop running, and on a repeat it
				// becomes the position just after the earlier copy, from which the list is
				// truncated.
				i = route_list.indexOf(route);
				if (i == -1) {
					route_list.add(route);
					i = 0;
				} else {
					i++;
					while (route_list.size() > i)
						route_list.remove(i);
				}
			} else {
				route = address.substring(index);
				route_list.add(route);
			}
		}

		new_address = new String();
		for (i = 0; i < route_list.size(); i++) {
			route = (String) route_list.get(i);
			new_address += route;
		}

		if (TWGRas.isTraceRSESSION) {
			if (address.equals(new_address) == false)
				TWGRas.debug(536870912L, "Duplicate route removed: original = " + address + " new = " + new_address);
		}

		return new_address;
	}

	/**
	 * Dispatches on command code using a destination normalized by removeDuplicateRoutes.
	 * Agent-side commands (close, output, message) are matched by agent address, and console-side
	 * ones (login, key, paste) by console address. The MPCLI and new-console commands are matched
	 * by the activation ID in their first parameter. Unknown codes are ignored, and the method
	 * returns true in every case.
	 */
	public boolean CommandReceived(ServiceNode sn, Command cmd) {
		String destination;
		long moid;
		TWGManagedObject mo;

		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.CommandReceived");

		// Normalizing first lets looped routes still match the stored agent and console addresses.
		destination = removeDuplicateRoutes(cmd.DestinationAddress());
		// handle all of the commands
		if (TWGRas.isTraceRSESSION) {
			TWGRas.debug(536870912L, "CommandReceived: Command Code = " + cmd.CommandCode());
			TWGRas.debug(536870912L, "CommandReceived: Destination Address = " + destination);
		}

		switch ((int) cmd.CommandCode()) {
		case RemoteSessionConstants.RCSH_CLOSE: {
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "RCSH_CLOSE");
			cmd.SetReturnCode(0L);
			// The agent closed the session: tell the console if one is attached, drop the
			// connection, close a local agent, and stop the object's "MO.RCSHD" client service
			// after deactivating its clients.
			Connection c = findConnectionForAgent(destination);
			if (c != null) {
				Command cmd2 = new Command(RemoteSessionConstants.RCSH_CLOSE);

				if (c.getConsole() != null) {
					cmd2.SetDestinationAddress(c.getConsole());
					SendCommand(cmd2);
				}

				synchronized (connections) {
					connections.remove(connections.indexOf(c));
				}

				if (c.getRemoteSessionAgent() != null) {
					try {
						c.getRemoteSessionAgent().Close();
					} catch (ServiceNodeException exception) {
						// nothing to do
					}
				}

				// stop the client service
				moid = c.getActivationMoid();
				// Client deactivation is skipped when the MOID no longer resolves.
				mo = TWGManagedObject.getManagedObjectByID((int) moid);
				if (mo != null) {
					c.getActivation().deactivateClients(true);
					mo.ClientServiceStop("MO.RCSHD", this);
				}
			}
			break;
		}

		case RemoteSessionConstants.RCSH_OUTPUT: {
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "RCSH_OUTPUT");
			cmd.SetReturnCode(0L);
			Connection c = findConnectionForAgent(destination);
			if (c != null)
				ProcessOutput(cmd, c);
			break;
		}

		case RemoteSessionConstants.RCSH_MESSAGE: {
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "RCSH_MESSAGE");
			cmd.SetReturnCode(0L);
			Connection c = findConnectionForAgent(destination);
			if (c != null && c.getConsole() != null) {
				Command msgCmd = new Command(RemoteSessionConstants.RCSH_MESSAGE);
				msgCmd.AttachInputParm(cmd.InputParm(0));
				msgCmd.SetDestinationAddress(c.getConsole());
				SendCommand(msgCmd);
			}
			break;
		}

		case RemoteSessionConstants.RCSH_LOGIN: {
			// forward the console's login to the agent
			cmd.SetReturnCode(0L);
			// The login data in the first two parameters goes to this connection's agent.
			Connection c = findConnectionForConsole(destination);
			if (c != null) {
				Command loginCmd = new Command(RemoteSessionConstants.RCSH_LOGIN);
				loginCmd.AttachInputParm(cmd.InputParm(0));
				loginCmd.AttachInputParm(cmd.InputParm(1));
				loginCmd.SetDestinationAddress(c.getAgent());
				SendCommand(loginCmd);
			}

			break;
		}

		case RemoteSessionConstants.RCSH_KEEP_ALIVE: {
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "RCSH_KEEP_ALIVE");
			cmd.SetReturnCode(0L);
			break;
		}

		case RemoteSessionConstants.MPCLI_KEY_CMD: {
			// The first parameter is an eight-byte activation ID; the key data sits in parameter
			// 1.
			long id = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "MPCLI_KEY_CMD");

			Connection c = findConnectionForActivation(id);
			if (c == null) {
				TWGRas
						.error(536870912L,
								"CommandReceived: Unable to locate MPCLI activation for console!, id = "
										+ id);
				break;
			}

			// With the Java keyboard, keys are refused with return code 8195 until ProcessOutput
			// has marked input ready.
			if (c.java_keyboard == true) {
				if (c.isInputReady() == true) {
					c.handleKeyCommand(cmd, 1);
					cmd.SetReturnCode(c.getConsoleErrorCode());
				} else {
					cmd.SetReturnCode(8195L);
				}
			} else {
				c.handleKeyCommand(cmd, 1);
				cmd.SetReturnCode(c.getConsoleErrorCode());
			}
			break;
		}

		// A console announcing itself binds its address and sends RCSH_INIT to the agent, whose
		// reply is handled in CommandComplete. It then pushes the whole current screen and returns
		// an eight-byte agent version as output parameter.
		case RemoteSessionConstants.NEW_CONSOLE_CMD: {
			long id = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "NEW_CONSOLE_CMD");

			// get the Connection object for this activation
			Connection c = findConnectionForActivation(id);
			if (c == null) {
				TWGRas
						.error(536870912L,
								"CommandReceived: Unable to locate activation for console!");
			} else {
				// ProcessOutput sends under this same lock, so none of its updates reach the
				// console between binding and the full-screen send.
				synchronized (c) {
					// send data to console now
					c.setConsole(destination);
					if (c.getAgent() != null) {
						Command cmd2 = new Command(RemoteSessionConstants.RCSH_INIT);
						cmd2.SetDestinationAddress(c.getAgent());
						SendCommand(cmd2);
					}

					// send the full screen
					Command cmd2 = new Command(RemoteSessionConstants.RCSH_OUTPUT);
					c.addData(cmd2);
					if (cmd2.NumInputParms() > 0) {
						cmd2.SetDestinationAddress(c.getConsole());
						SendCommand(cmd2);
					}
				}

				// determine client type by finding out if we have native moid
				// or not
				moid = c.getActivationMoid();
				mo = TWGManagedObject.getManagedObjectByID((int) moid);

				if (mo instanceof TWGNativeManagedObject) {
					DataValue agentVersion = mo.getAttributeValue(
							"NativeMO.agentVer", null);
					// Added only when the attribute's type code is 2, the case cast to TWGLong;
					// otherwise no version is returned.
					if (agentVersion.getDataValueType() == 2) {
						long version = ((TWGLong) agentVersion).getValue();
						byte buffer[] = new byte[8];
						IntelByteBuffer.WriteLong64(buffer, version, 0);
						cmd.AddOutputParm(buffer);
					}
				} else {
					// report a fixed agent version
					byte buffer[] = new byte[8];
					IntelByteBuffer.WriteLong64(buffer, 510000000L, 0);
					cmd.AddOutputParm(buffer);
				}

				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "CommandReceived: Activation = " + c.getActivationID());
					TWGRas.debug(536870912L, "CommandReceived: Console = " + c.getConsole());
					TWGRas.debug(536870912L, "CommandReceived: Agent = " + c.getAgent());
				}

			}
			cmd.SetReturnCode(0L);
			break;
		}

		case RemoteSessionConstants.KEY_CMD: {
			// The return code is the console error last recorded by CommandComplete, or 0 if none
			// was.
			Connection c = findConnectionForConsole(destination);
			if (c != null) {
				c.handleKeyCommand(cmd, 0);
				cmd.SetReturnCode(c.getConsoleErrorCode());
			}
			break;
		}

		case RemoteSessionConstants.PASTE_CMD: {
			Connection c = findConnectionForConsole(destination);
			if (c != null) {
				c.handlePasteCommand(cmd);
				cmd.SetReturnCode(c.getConsoleErrorCode());
			}
			break;
		}
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L, "RemoteSessionServer.CommandReceived");

		return true;
	}

	/**
	 * Client-service start and stop results are not acted on.
	 */
	public void ClientServiceStartCompleted(TWGManagedObject mo, int resultcode) {
	}

	public void ClientServiceStopCompleted(TWGManagedObject mo, int resultcode) {
	}

	/**
	 * Decodes each input parameter of an agent output command: three header bytes give type,
	 * column and row, and the rest goes with its offset to the matching update method. Mode
	 * changes resize the screen and are forwarded as twelve-byte parameters; some types are only
	 * traced. addChanges then appends the dirty rows and the cursor, and the result goes to the
	 * console if one is attached.
	 */
	private void ProcessOutput(Command cmd, Connection c) {
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.ProcessOutput");

		// The first output after connecting does not enable input; every later one sets input
		// ready.
		if (c.firstOutput == false) {
			c.setInputReady(true);
		} else {
			c.firstOutput = false;
		}

		Command cmd2 = new Command(RemoteSessionConstants.RCSH_OUTPUT);

		for (int i = 0; i < cmd.NumInputParms(); i++) {
			int type_code;
			int x;
			int y;
			IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(i));
			type_code = buf.ReadUCHAR();
			x = buf.ReadUCHAR();
			y = buf.ReadUCHAR();

			switch (type_code) {
			case RemoteSessionConstants.UPDATE_TYPE_ANSI:
				if (TWGRas.isTraceRSESSION)
					TWGRas.debug(536870912L, "UPDATE_TYPE_ANSI");
				break;

			case RemoteSessionConstants.UPDATE_TYPE_POST:
				if (TWGRas.isTraceRSESSION)
					TWGRas.debug(536870912L, "UPDATE_TYPE_POST");
				break;

			case RemoteSessionConstants.UPDATE_TYPE_NEWMODE:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_NEWMODE");
					TWGRas.debug(536870912L, "columns = " + x);
					TWGRas.debug(536870912L, "rows = " + y);
				}
				// setScreenSize takes rows first, so y and x are passed in swapped order relative
				// to the header.
				c.setScreenSize(y, x);
				buf = new IntelByteBuffer(12);
				buf.WriteLONG(type_code);
				buf.WriteLONG(x);
				buf.WriteLONG(y);
				cmd2.AttachInputParm(buf.GetBuffer());
				break;

			case RemoteSessionConstants.UPDATE_TYPE_CHAR_STR_ATTR:
				if (TWGRas.isTraceRSESSION)
					TWGRas.debug(536870912L, "UPDATE_TYPE_CHAR_STR_ATTR");
				break;

			case RemoteSessionConstants.UPDATE_TYPE_CELL_STR:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_CELL_STR");
					TWGRas.debug(536870912L, "start column = " + x);
					TWGRas.debug(536870912L, "start row = " + y);
				}
				// The header gives column before row, so y is passed as the row.
				c.updateCells(y, x, buf.GetBuffer(), buf.GetOffset());
				break;

			case RemoteSessionConstants.UPDATE_TYPE_CHAR_STR:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_CHAR_STR");
					TWGRas.debug(536870912L, "start column = " + x);
					TWGRas.debug(536870912L, "start row = " + y);
				}
				c.updateChars(y, x, buf.GetBuffer(), buf.GetOffset());
				break;

			case RemoteSessionConstants.UPDATE_TYPE_N_CELLS:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_N_CELLS");
					TWGRas.debug(536870912L, "start column = " + x);
					TWGRas.debug(536870912L, "start row = " + y);
				}
				c.updateNCells(y, x, buf.GetBuffer(), buf.GetOffset());
				break;

			case RemoteSessionConstants.UPDATE_TYPE_N_CHARS:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_N_CHARS");
					TWGRas.debug(536870912L, "start column = " + x);
					TWGRas.debug(536870912L, "start row = " + y);
				}
				c.updateNChars(y, x, buf.GetBuffer(), buf.GetOffset());
				break;

			case RemoteSessionConstants.UPDATE_TYPE_N_ATTRS:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_N_ATTRS");
					TWGRas.debug(536870912L, "start column = " + x);
					TWGRas.debug(536870912L, "start row = " + y);
				}
				c.updateNAttrs(y, x, buf.GetBuffer(), buf.GetOffset());
				break;

			case RemoteSessionConstants.UPDATE_TYPE_N_ATTRS_SHORT:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_N_ATTRS_SHORT");
					TWGRas.debug(536870912L, "start column = " + x);
					TWGRas.debug(536870912L, "start row = " + y);
				}
				c.updateNAttrsShort(y, x, buf.GetBuffer(), buf.GetOffset());
				break;

			case RemoteSessionConstants.UPDATE_TYPE_CURSORPOS:
				if (TWGRas.isTraceRSESSION) {
					TWGRas.debug(536870912L, "UPDATE_TYPE_CURSORPOS");
					TWGRas.debug(536870912L, "column = " + x);
					TWGRas.debug(536870912L, "row = " + y);
				}
				c.setCursor(y, x);
				break;

			default:
				// ignore other commands
				if (TWGRas.isTraceRSESSION)
					TWGRas.debug(536870912L, "Unknown update type : " + type_code);
			}
		}
		// add the changes
		c.addChanges(cmd2);
		// now send the changes
		if (cmd2.NumInputParms() > 0) {
			synchronized (c) {
				if (c.getConsole() != null) {
					cmd2.SetDestinationAddress(c.getConsole());
					SendCommand(cmd2);
				}
			}
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L, "RemoteSessionServer.ProcessOutput");
	}

	/**
	 * On success, an RCSH_CMD completion releases the next batch of queued key records and an
	 * RCSH_INIT completion configures the connection. On failure, a destination matching an agent
	 * sends ERROR_TRANSPORT with the return code to the console. A destination matching a console
	 * only records the code for later key and paste replies.
	 */
	public void CommandComplete(Command cmd) {
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.CommandComplete");

		Connection c;
		boolean agent_error;
		String destination;

		// Normalized as in CommandReceived so it matches stored addresses.
		destination = removeDuplicateRoutes(cmd.DestinationAddress());
		if (TWGRas.isTraceRSESSION) {
			TWGRas.debug(536870912L, "CommandComplete: Return Code = " + Command.ReturnCodeToString(cmd.ReturnCode()));
			TWGRas.debug(536870912L, "CommandComplete: Command Code = " + cmd.CommandCode());
			TWGRas.debug(536870912L, "CommandComplete: Destination Address = " + destination);
		}

		if (cmd.ReturnCode() == 0) {
			if (cmd.CommandCode() == RemoteSessionConstants.RCSH_CMD) {
				synchronized (connections) {
					c = findConnectionForAgent(destination);
				}
				if (c != null) {
					c.sendComplete();
				}
			}

			if (cmd.CommandCode() == RemoteSessionConstants.RCSH_INIT) {
				String kb;
				int cp;
				IntelByteBuffer buf;

				synchronized (connections) {
					c = findConnectionForAgent(destination);
				}

				if (c != null) {

					if (cmd.NumOutputParms() > 0) {
						buf = new IntelByteBuffer(cmd.OutputParm(0));
						// Parameter 0 is a four-byte code page; see setCodePage.
						cp = buf.ReadLONG();
						c.setCodePage(cp);
					}

					kb = null;

					if (cmd.NumOutputParms() > 1) {
						// The agent's keyboard name is at most eight bytes; byte 8 is set to 0 so
						// ReadASCIIZ stops there. The name is upper-cased, "KO" becomes "KR", and
						// a two-letter name gets "101" appended, so "de" becomes "DE101". Without
						// a name, the KEYBOARD.TXT default applies, and an entry keyed by this
						// exact destination overrides either.
						byte tmp_buffer[] = new byte[9];
						System.arraycopy(cmd.OutputParm(1), 0, tmp_buffer, 0, 8);
						tmp_buffer[8] = 0;
						kb = IntelByteBuffer.ReadASCIIZ(tmp_buffer, 0);
						kb = kb.toUpperCase();
						if (kb.equals("KO"))
							kb = "KR";

						if (kb.length() == 2)
							kb = kb + "101";
					} else {
						// look for default cfg item
						kb = (String) keyboard.get("DEFAULT::RCSHD");
					}

					// look for specific cfg item
					if (keyboard.get(destination) != null)
						kb = (String) keyboard.get(destination);

					// load the keyboard map
					c.setKeyboard(kb);

					// Parameter 2, when present, is a four-byte cursor size and one-byte flags,
					// sent to the console with the next update.
					if (cmd.NumOutputParms() > 2) {
						buf = new IntelByteBuffer(cmd.OutputParm(2));

						int cursorSize = buf.ReadLONG();
						byte cursorFlags = (byte) buf.ReadUCHAR();

						c.setCursorType(cursorSize, cursorFlags);
					}

					// RCSH_END_INIT goes to the agent only after the code page and keyboard are
					// set.
					Command cmd2 = new Command(RemoteSessionConstants.RCSH_END_INIT);
					cmd2.SetDestinationAddress(destination);
					SendCommand(cmd2);

					// audit start of session
					TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
					// Session start is audited under the same flag as the closure in
					// subtaskDeactivate.
					if (auditLog.auditingEnabled(64L)) {
						TWGTaskActivation storedAct = c.getActivation();
						String[] targetName = TWGAuditLogServer.getListOfNames(storedAct.getMoid(), null);
						auditLog.audit(52, storedAct.getUserString(), storedAct
								.getConsoleHostname(), targetName, new String[] { TWGAuditManager
								.getAgentString(c.getAgent()) });
					}
				}
			}
		} else {
			agent_error = true;

			// The destination is tried first as an agent address, then as a console address.
			synchronized (connections) {
				c = findConnectionForAgent(destination);
				if (c == null) {
					agent_error = false;
					c = findConnectionForConsole(destination);
				}
			}
			if (c != null) {
				if (agent_error) {
					Command cmd2 = new Command(RemoteSessionConstants.ERROR_TRANSPORT);
					IntelByteBuffer buf = new IntelByteBuffer(8);
					buf.WriteLong64(cmd.ReturnCode());
					cmd2.AttachInputParm(buf.GetBuffer());
					c.sendErrorCommand(cmd2);
				} else {
					c.setConsoleErrorCode(cmd.ReturnCode());
				}
			}
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L,
					"RemoteSessionServer.CommandComplete");
	}

	/**
	 * Registers this server for completion, so every command sent here comes back through
	 * CommandComplete. Returns false when the node throws while sending.
	 */
	private boolean SendCommand(Command cmd) {
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.SendCommand");

		boolean send_ok = false;
		if (TWGRas.isTraceRSESSION) {
			TWGRas.debug(536870912L, "SendCommand: Command Code = " + cmd.CommandCode());
			TWGRas.debug(536870912L, "SendCommand: Destination Address = " + cmd.DestinationAddress());
		}

		// set the command complete listener
		cmd.setCommandCompleteListener(this);

		// send the command
		try {
			sn.SendAsynchCommand(cmd);
			send_ok = true;
		} catch (InterruptedException exception) {
		} catch (ServiceNodeClosedException exception) {
		} catch (ServiceNodeException exception) {
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L, "RemoteSessionServer.SendCommand");

		return send_ok;
	}

	/**
	 * Sends a SendAuthorizationCommand valid for AUTH_TIME to the connection's agent. Unlike
	 * SendCommand, it registers no completion listener, so CommandComplete is not set up for it.
	 */
	private boolean AuthorizeConnection(Connection c) {
		if (TWGRas.isTraceRSESSION)
			TWGRas.entry(536870912L, "RemoteSessionServer.AuthorizeConnection");

		boolean send_ok = false;
		if (TWGRas.isTraceRSESSION)
			TWGRas.debug(536870912L, "Authorizing connection : " + c.getAgent());

		// create the SendAuthorizationCommand
		SendAuthorizationCommand cmd = new SendAuthorizationCommand(AUTH_TIME);
		cmd.SetDestinationAddress(c.getAgent());

		// send the command
		try {
			sn.SendAsynchCommand(cmd);
			send_ok = true;
		} catch (InterruptedException exception) {
		} catch (ServiceNodeClosedException exception) {
		} catch (ServiceNodeException exception) {
		}

		if (TWGRas.isTraceRSESSION)
			TWGRas.exit(536870912L, "RemoteSessionServer.AuthorizeConnection");

		return send_ok;
	}

	/**
	 * Reads KEYBOARD.TXT from the data directory. Text after '#' is dropped, the line is trimmed,
	 * and "NAME=VALUE" stores VALUE under "NAME::RCSHD", the form that native agent addresses
	 * take. Only whole lines are trimmed, so spaces around '=' stay in key and value. A missing or
	 * unreadable file leaves only the US101 default.
	 */
	private void loadKeyboardFile() {
		keyboard = new Hashtable();

		try {
			BufferedReader br = new BufferedReader(new FileReader(TWGEnvironment.getDataDirectory() + File.separator
							+ "KEYBOARD.TXT"));

			try {
				String txt;
				txt = br.readLine();

				while (txt != null) {
					int i = txt.indexOf('#');
					if (i != -1)
						txt = txt.substring(0, i);

					txt = txt.trim();
					i = txt.indexOf('=');
					if (i != -1) {
						String key = txt.substring(0, i) + "::RCSHD";
						String val = txt.substring(i + 1);
						keyboard.put(key, val);
					}

					txt = br.readLine();
				}

				br.close();
			} catch (IOException exception) {
			}
		} catch (FileNotFoundException exception) {
		}

		// Guarantees the default entry even when the file gave none, so the INIT handler always
		// finds a keyboard name.
		if (keyboard.get("DEFAULT::RCSHD") == null)
			keyboard.put("DEFAULT::RCSHD", "US101");
	}
}
