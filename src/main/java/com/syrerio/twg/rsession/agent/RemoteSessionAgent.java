package com.syrerio.twg.rsession.agent;

import com.ibm.net.ssh.AuthKeyInteractive;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The remote session agent for a system that has no native agent. It takes the place of the
 * native RCSHD service: the remote session server (RemoteSessionServer, service "RSession") sends
 * it the same commands, and it answers with the same screen updates. It opens a terminal session
 * on the system by SSH (the managed object's secure session, or a new session logged on with the
 * user and password the console sends) or by Telnet, keeps the terminal screen (a VT100
 * terminal of 25 rows and 80 columns) and reports its changes.
 */
public class RemoteSessionAgent extends ServiceNode {
	/** Server to agent: open; the reply gives the code page and keyboard. */
	private static final long RCSH_OPEN = 256L;
	/** Server to agent: start the session. */
	private static final long RCSH_START = 257L;
	/** Either way: the session is closed. */
	private static final long RCSH_CLOSE = 258L;
	/** Server to agent: keyboard packets. */
	private static final long RCSH_KEYS = 259L;
	/** Agent to server: screen updates. */
	private static final long RCSH_OUTPUT = 260L;
	/** Server to agent: text to paste. */
	private static final long RCSH_PASTE = 264L;
	/** Agent to server: a status message for the console. */
	private static final long RCSH_MESSAGE = 265L;
	/** Server to agent: user and password from the console's log-on dialog. */
	private static final long RCSH_LOGIN = 266L;

	/** Status messages shown by the console. */
	private static final int MSG_TRYING_SSH = 1;
	private static final int MSG_NO_SSH = 2;
	private static final int MSG_SSH_MODE = 3;
	private static final int MSG_LOGIN_FAILED = 4;
	private static final int MSG_TRYING_TELNET = 5;
	private static final int MSG_NO_TELNET = 6;
	private static final int MSG_TELNET_MODE = 7;

	/** Return code of the start command when no Telnet server answers. */
	private static final long RC_NO_TELNET_SERVER = 4098L;

	/** Screen update types of RCSH_OUTPUT. */
	private static final int UPDATE_TYPE_NEWMODE = 1;
	private static final int UPDATE_TYPE_CHAR_STR = 3;
	private static final int UPDATE_TYPE_N_ATTRS = 6;
	private static final int UPDATE_TYPE_CURSORPOS = 8;

	/** Keyboard packet: a key code (with modifiers) or a typed character. */
	private static final int KEY_CODE = 1;
	private static final int KEY_CHARACTER = 0;
	private static final int MOD_SHIFT = 1;
	private static final int MOD_CTRL = 2;
	private static final int MOD_ALT = 8;
	private static final int KEY_PACKET_SIZE = 12;

	private static final int ROWS = 25;
	private static final int COLUMNS = 80;
	private static final String TERMINAL = "vt100";
	private static final int SSH_PORT = 22;
	private static final int TELNET_PORT = 23;
	private static final int CONNECT_TIMEOUT = 10000;

	/** Agents of this level take the log-on in the password based form. */
	private static final char[] LOGIN_KEY = new char[] {'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E'};

	private InetAddress address;
	private boolean forceSSH;
	private boolean forceTelnet;
	private boolean isOS400;
	/** The managed object's session (not disconnected here), or null. */
	private SecureSession moSession;
	/** A session opened here with the console's log-on, or null. */
	private SecureSession ownSession;
	private SecureProcess shell;
	private Socket telnet;
	private OutputStream toHost;
	private boolean telnetMode;
	private final Screen screen = new Screen(ROWS, COLUMNS);
	private String server;
	private boolean started;
	private volatile boolean ending;

	/**
	 * An agent that runs the session over the managed object's SSH session.
	 * @param session The managed object's connected and logged-on session.
	 */
	public RemoteSessionAgent(SecureSession session)
			throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
		super();
		moSession = session;
	}

	/**
	 * An agent that connects to the system itself.
	 * @param address The system.
	 * @param forceSSH Connect only by SSH.
	 * @param forceTelnet Connect only by Telnet.
	 * @param isOS400 The system is an OS/400 system, which is reached by Telnet.
	 */
	public RemoteSessionAgent(InetAddress address, boolean forceSSH, boolean forceTelnet, boolean isOS400)
			throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
		super();
		this.address = address;
		this.forceSSH = forceSSH;
		this.forceTelnet = forceTelnet;
		this.isOS400 = isOS400;
	}

	public boolean CommandReceived(Command cmd) {
		long code = cmd.CommandCode();
		if (code == RCSH_OPEN || code == RCSH_START || code == RCSH_LOGIN) {
			synchronized (this) {
				server = cmd.DestinationAddress();
			}
		}
		if (code == RCSH_OPEN) {
			// code page 0: characters are sent as two-byte values; keyboard: Java key codes
			byte[] codepage = new byte[4];
			IntelByteBuffer.WriteLONG(codepage, 0, 0);
			byte[] keyboard = new byte[8];
			IntelByteBuffer.WriteASCIIZ(keyboard, "JAVA", 0);
			cmd.AttachOutputParm(codepage);
			cmd.AttachOutputParm(keyboard);
			cmd.SetReturnCode(0L);
		} else if (code == RCSH_START) {
			start(cmd);
		} else if (code == RCSH_LOGIN) {
			cmd.SetReturnCode(0L);
			final String user = decrypt(cmd.InputParm(0));
			final String password = decrypt(cmd.InputParm(1));
			new Thread(new Runnable() {
				public void run() {
					login(user, password);
				}
			}, "RemoteSessionAgent login").start();
		} else if (code == RCSH_KEYS) {
			cmd.SetReturnCode(0L);
			int count = IntelByteBuffer.ReadSHORT(cmd.InputParm(0), 0);
			byte[] packets = cmd.InputParm(1);
			for (int i = 0; i < count && (i + 1) * KEY_PACKET_SIZE <= packets.length; i++) {
				int p = i * KEY_PACKET_SIZE;
				sendToHost(keyBytes(packets[p], IntelByteBuffer.ReadLONG(packets, p + 1), packets[p + 5]));
			}
		} else if (code == RCSH_PASTE) {
			cmd.SetReturnCode(0L);
			String text = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
			sendToHost(hostBytes(text.replace("\r\n", "\r").replace('\n', '\r')));
		} else if (code == RCSH_CLOSE) {
			cmd.SetReturnCode(0L);
			endSession();
		} else {
			return super.CommandReceived(cmd);
		}
		return true;
	}

	/**
	 * Ends the terminal session and detaches the agent.
	 */
	public boolean Close() throws ServiceNodeException {
		endSession();
		return super.Close();
	}

	/**
	 * Starts the session: with the managed object's session the shell opens at once; otherwise
	 * SSH is tried first (the console is then asked for the log-on), Telnet next. The reply waits
	 * for the outcome; it fails with RC_NO_TELNET_SERVER when no way in is found.
	 */
	private void start(final Command cmd) {
		synchronized (this) {
			if (started) {
				cmd.SetReturnCode(0L);
				return;
			}
			started = true;
		}
		cmd.PostponeReply();
		new Thread(new Runnable() {
			public void run() {
				long rc = connect();
				cmd.SetReturnCode(rc);
				try {
					SendPostponedReply(cmd);
				} catch (ServiceNodeException e) {
					// the server has gone
				}
			}
		}, "RemoteSessionAgent start").start();
	}

	private long connect() {
		sendOutput(true);
		if (moSession != null) {
			SecureProcess process = moSession.openShell(TERMINAL, ROWS, COLUMNS);
			if (process == null) {
				return RC_NO_TELNET_SERVER;
			}
			runShell(process);
			return 0L;
		}
		boolean trySSH = forceSSH || (!forceTelnet && !isOS400);
		boolean tryTelnet = forceTelnet || !forceSSH;
		if (trySSH) {
			sendMessage(MSG_TRYING_SSH);
			if (portOpen(SSH_PORT)) {
				// the console answers with RCSH_LOGIN
				sendMessage(MSG_SSH_MODE);
				return 0L;
			}
			sendMessage(MSG_NO_SSH);
		}
		if (tryTelnet) {
			sendMessage(MSG_TRYING_TELNET);
			try {
				Socket s = new Socket();
				s.connect(new InetSocketAddress(address, TELNET_PORT), CONNECT_TIMEOUT);
				sendMessage(MSG_TELNET_MODE);
				runTelnet(s);
				return 0L;
			} catch (IOException e) {
				if (TWGRas.isTraceRSESSION)
					TWGRas.debug(536870912L, "RemoteSessionAgent: no Telnet server at " + address + ": " + e);
				sendMessage(MSG_NO_TELNET);
			}
		}
		return RC_NO_TELNET_SERVER;
	}

	private boolean portOpen(int port) {
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				s.close();
			} catch (IOException e) {
				// only a probe
			}
		}
	}

	/**
	 * Logs on by SSH with the console's user and password and opens the shell; a rejected log-on
	 * asks the console again.
	 */
	private void login(String user, String password) {
		if (user == null || password == null || address == null || shell != null || ending) {
			if (user == null || password == null)
				sendMessage(MSG_LOGIN_FAILED);
			return;
		}
		SecureSession session = new SecureSession();
		int status = session.connect(new InetSocketAddress(address, SSH_PORT), CONNECT_TIMEOUT,
				new AuthKeyInteractive(user, password.toCharArray()), java.util.Locale.getDefault());
		if (status == 5) {
			sendMessage(MSG_LOGIN_FAILED);
			return;
		}
		SecureProcess process = (status == 1) ? session.openShell(TERMINAL, ROWS, COLUMNS) : null;
		if (process == null) {
			session.disconnect();
			sendClose();
			return;
		}
		synchronized (this) {
			ownSession = session;
			if (!ending) {
				runShell(process);
				return;
			}
			shell = process;
		}
		endSession();
	}

	private String decrypt(byte[] data) {
		if (data == null)
			return null;
		byte[] plain = PasswordBasedCipher.decrypt(data, 0, data.length, LOGIN_KEY);
		return (plain == null) ? null : new String(plain, StandardCharsets.UTF_8);
	}

	private void runShell(final SecureProcess process) {
		synchronized (this) {
			shell = process;
			toHost = process.getOutputStream();
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					Reader in = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
					char[] buf = new char[4096];
					int n;
					while ((n = in.read(buf)) >= 0) {
						for (int i = 0; i < n; i++)
							screen.put(buf[i]);
						sendOutput(false);
					}
				} catch (IOException e) {
					if (TWGRas.isTraceRSESSION)
						TWGRas.debug(536870912L, "RemoteSessionAgent: SSH session ended: " + e);
				}
				sendClose();
			}
		}, "RemoteSessionAgent SSH").start();
	}

	private void runTelnet(Socket s) throws IOException {
		final InputStream in = s.getInputStream();
		synchronized (this) {
			telnet = s;
			telnetMode = true;
			toHost = s.getOutputStream();
		}
		new Thread(new Runnable() {
			public void run() {
				Telnet protocol = new Telnet();
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) >= 0) {
						for (int i = 0; i < n; i++) {
							int c = protocol.receive(buf[i] & 0xFF);
							if (c >= 0)
								screen.put((char) c);
						}
						sendOutput(false);
					}
				} catch (IOException e) {
					if (TWGRas.isTraceRSESSION)
						TWGRas.debug(536870912L, "RemoteSessionAgent: Telnet session ended: " + e);
				}
				sendClose();
			}
		}, "RemoteSessionAgent Telnet").start();
	}

	private void endSession() {
		SecureProcess process;
		Socket socket;
		SecureSession session;
		synchronized (this) {
			ending = true;
			process = shell;
			socket = telnet;
			session = ownSession;
			shell = null;
			telnet = null;
			ownSession = null;
			toHost = null;
		}
		try {
			if (process != null)
				process.close();
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			// closed either way
		}
		if (session != null)
			session.disconnect();
	}

	private void sendToHost(byte[] data) {
		if (data == null || data.length == 0)
			return;
		synchronized (this) {
			if (toHost == null)
				return;
			try {
				toHost.write(data);
				toHost.flush();
			} catch (IOException e) {
				if (TWGRas.isTraceRSESSION)
					TWGRas.debug(536870912L, "RemoteSessionAgent: write failed: " + e);
			}
		}
	}

	/**
	 * The bytes a key sends to the host: a typed character as is, a key code as the VT100 key's
	 * control character or escape sequence. Modifier keys alone send nothing.
	 */
	byte[] keyBytes(int type, int key, int modifiers) {
		if (type == KEY_CHARACTER) {
			if (key == KeyEvent.CHAR_UNDEFINED || key < 0)
				return null;
			String s = String.valueOf((char) key);
			if ((modifiers & MOD_CTRL) != 0 && key >= '@' && key <= '~' && (modifiers & MOD_ALT) == 0)
				s = String.valueOf((char) (key & 0x1F));
			return hostBytes(s);
		}
		if (type != KEY_CODE)
			return null;
		String seq;
		switch (key) {
			case KeyEvent.VK_ENTER: seq = "\r"; break;
			case KeyEvent.VK_BACK_SPACE: seq = "\u007f"; break;
			case KeyEvent.VK_TAB: seq = ((modifiers & MOD_SHIFT) != 0) ? "\u001b[Z" : "\t"; break;
			case KeyEvent.VK_ESCAPE: seq = "\u001b"; break;
			case KeyEvent.VK_UP: seq = "\u001b[A"; break;
			case KeyEvent.VK_DOWN: seq = "\u001b[B"; break;
			case KeyEvent.VK_RIGHT: seq = "\u001b[C"; break;
			case KeyEvent.VK_LEFT: seq = "\u001b[D"; break;
			case KeyEvent.VK_HOME: seq = "\u001b[1~"; break;
			case KeyEvent.VK_INSERT: seq = "\u001b[2~"; break;
			case KeyEvent.VK_DELETE: seq = "\u001b[3~"; break;
			case KeyEvent.VK_END: seq = "\u001b[4~"; break;
			case KeyEvent.VK_PAGE_UP: seq = "\u001b[5~"; break;
			case KeyEvent.VK_PAGE_DOWN: seq = "\u001b[6~"; break;
			case KeyEvent.VK_F1: seq = "\u001bOP"; break;
			case KeyEvent.VK_F2: seq = "\u001bOQ"; break;
			case KeyEvent.VK_F3: seq = "\u001bOR"; break;
			case KeyEvent.VK_F4: seq = "\u001bOS"; break;
			case KeyEvent.VK_F5: seq = "\u001b[15~"; break;
			case KeyEvent.VK_F6: seq = "\u001b[17~"; break;
			case KeyEvent.VK_F7: seq = "\u001b[18~"; break;
			case KeyEvent.VK_F8: seq = "\u001b[19~"; break;
			case KeyEvent.VK_F9: seq = "\u001b[20~"; break;
			case KeyEvent.VK_F10: seq = "\u001b[21~"; break;
			case KeyEvent.VK_F11: seq = "\u001b[23~"; break;
			case KeyEvent.VK_F12: seq = "\u001b[24~"; break;
			default: return null;
		}
		return hostBytes(seq);
	}

	private byte[] hostBytes(String s) {
		if (!telnetMode)
			return s.getBytes(StandardCharsets.UTF_8);
		// Telnet: 8-bit characters, a data byte 255 doubled, CR followed by NUL
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		for (int i = 0; i < b.length; i++) {
			out.write(b[i]);
			if ((b[i] & 0xFF) == Telnet.IAC)
				out.write(Telnet.IAC);
			else if (b[i] == '\r')
				out.write(0);
		}
		return out.toByteArray();
	}

	/**
	 * Sends the rows changed since the last report (all rows, with the screen size, when all is
	 * set) and the cursor position to the server.
	 */
	private void sendOutput(boolean all) {
		Command cmd = new Command(RCSH_OUTPUT);
		if (all) {
			cmd.AttachInputParm(new byte[] {UPDATE_TYPE_NEWMODE, COLUMNS, ROWS});
		}
		screen.addChanges(cmd, all);
		send(cmd);
	}

	private void sendMessage(int id) {
		Command cmd = new Command(RCSH_MESSAGE);
		byte[] b = new byte[2];
		IntelByteBuffer.WriteUSHORT(b, id, 0);
		cmd.AttachInputParm(b);
		send(cmd);
	}

	private void sendClose() {
		if (ending)
			return;
		ending = true;
		send(new Command(RCSH_CLOSE));
	}

	private void send(Command cmd) {
		String destination;
		synchronized (this) {
			destination = server;
		}
		if (destination == null)
			return;
		cmd.SetDestinationAddress(destination);
		try {
			SendAsynchCommand(cmd);
		} catch (ServiceNodeException e) {
			if (TWGRas.isTraceRSESSION)
				TWGRas.debug(536870912L, "RemoteSessionAgent: send failed: " + e);
		} catch (InterruptedException e) {
			// the agent is ending
		}
	}

	/**
	 * The Telnet protocol on the receiving side: takes the option negotiation out of the data
	 * and answers it (terminal type VT100, window size, suppress go-ahead and remote echo
	 * accepted; everything else refused).
	 */
	private class Telnet {
		static final int IAC = 255;
		private static final int SE = 240;
		private static final int SB = 250;
		private static final int WILL = 251;
		private static final int WONT = 252;
		private static final int DO = 253;
		private static final int DONT = 254;
		private static final int OPT_ECHO = 1;
		private static final int OPT_SGA = 3;
		private static final int OPT_TTYPE = 24;
		private static final int OPT_NAWS = 31;

		private int state;
		private int verb;
		private final java.io.ByteArrayOutputStream sub = new java.io.ByteArrayOutputStream();

		/**
		 * @return The data character, or -1 for a byte of the protocol.
		 */
		int receive(int b) {
			switch (state) {
				case 0:
					if (b == IAC) {
						state = 1;
						return -1;
					}
					return b;
				case 1:
					state = 0;
					if (b == IAC)
						return IAC;
					if (b >= WILL && b <= DONT) {
						verb = b;
						state = 2;
					} else if (b == SB) {
						sub.reset();
						state = 3;
					}
					return -1;
				case 2:
					state = 0;
					option(verb, b);
					return -1;
				case 3:
					if (b == IAC)
						state = 4;
					else
						sub.write(b);
					return -1;
				default:
					if (b == SE) {
						state = 0;
						subnegotiation(sub.toByteArray());
					} else {
						sub.write(b);
						state = 3;
					}
					return -1;
			}
		}

		private void option(int v, int option) {
			if (v == DO) {
				if (option == OPT_TTYPE || option == OPT_SGA) {
					reply(WILL, option);
				} else if (option == OPT_NAWS) {
					reply(WILL, option);
					sendToHost(new byte[] {(byte) IAC, (byte) SB, OPT_NAWS, 0, COLUMNS, 0, ROWS, (byte) IAC, (byte) SE});
				} else {
					reply(WONT, option);
				}
			} else if (v == WILL) {
				reply((option == OPT_ECHO || option == OPT_SGA) ? DO : DONT, option);
			}
		}

		private void subnegotiation(byte[] b) {
			// terminal type SEND
			if (b.length >= 2 && b[0] == OPT_TTYPE && b[1] == 1) {
				byte[] name = TERMINAL.toUpperCase().getBytes(StandardCharsets.US_ASCII);
				byte[] answer = new byte[name.length + 6];
				answer[0] = (byte) IAC;
				answer[1] = (byte) SB;
				answer[2] = OPT_TTYPE;
				answer[3] = 0;
				System.arraycopy(name, 0, answer, 4, name.length);
				answer[name.length + 4] = (byte) IAC;
				answer[name.length + 5] = (byte) SE;
				sendToHost(answer);
			}
		}

		private void reply(int v, int option) {
			sendToHost(new byte[] {(byte) IAC, (byte) v, (byte) option});
		}
	}

	/**
	 * The terminal screen: characters and PC text attributes (foreground in the low four bits,
	 * background in the next three), changed by the host's output as a VT100 terminal does.
	 */
	static class Screen {
		private static final int NORMAL = 0;
		private static final int ESCAPE = 1;
		private static final int CSI = 2;
		private static final int OSC = 3;
		private static final int CHARSET = 4;
		/** ANSI colour numbers to PC colour numbers. */
		private static final int[] PC_COLOR = {0, 4, 2, 6, 1, 5, 3, 7};

		final int rows;
		final int cols;
		final char[][] text;
		final byte[][] attr;
		private final boolean[] dirty;
		int row;
		int col;
		private boolean wrap;
		private int top;
		private int bottom;
		private int savedRow;
		private int savedCol;
		private int fg = 7;
		private int bg = 0;
		private boolean bold;
		private boolean reverse;
		private byte cur = 0x07;
		private int state;
		private final StringBuilder params = new StringBuilder();

		Screen(int rows, int cols) {
			this.rows = rows;
			this.cols = cols;
			text = new char[rows][cols];
			attr = new byte[rows][cols];
			dirty = new boolean[rows];
			bottom = rows - 1;
			for (int r = 0; r < rows; r++)
				blank(r, 0, cols);
		}

		synchronized void put(char c) {
			switch (state) {
				case ESCAPE:
					escape(c);
					return;
				case CSI:
					if (c >= 0x40 && c <= 0x7E) {
						state = NORMAL;
						csi(c);
					} else {
						params.append(c);
					}
					return;
				case OSC:
					if (c == 7)
						state = NORMAL;
					else if (c == 27)
						state = ESCAPE;
					return;
				case CHARSET:
					state = NORMAL;
					return;
				default:
			}
			switch (c) {
				case 27:
					state = ESCAPE;
					return;
				case 8:
					if (col > 0)
						col--;
					wrap = false;
					return;
				case 9:
					col = Math.min(cols - 1, (col / 8 + 1) * 8);
					return;
				case 10:
				case 11:
				case 12:
					lineFeed();
					return;
				case 13:
					col = 0;
					wrap = false;
					return;
				default:
			}
			if (c < 32 || c == 127)
				return;
			if (wrap) {
				col = 0;
				lineFeed();
			}
			text[row][col] = c;
			attr[row][col] = cur;
			dirty[row] = true;
			if (col == cols - 1)
				wrap = true;
			else
				col++;
		}

		private void escape(char c) {
			state = NORMAL;
			switch (c) {
				case '[':
					params.setLength(0);
					state = CSI;
					break;
				case ']':
					state = OSC;
					break;
				case '(':
				case ')':
					state = CHARSET;
					break;
				case '7':
					savedRow = row;
					savedCol = col;
					break;
				case '8':
					moveTo(savedRow, savedCol);
					break;
				case 'D':
					lineFeed();
					break;
				case 'E':
					col = 0;
					lineFeed();
					break;
				case 'M':
					wrap = false;
					if (row == top)
						scroll(top, bottom, -1);
					else if (row > 0)
						row--;
					break;
				case 'c':
					top = 0;
					bottom = rows - 1;
					sgr(new int[] {0});
					for (int r = 0; r < rows; r++)
						blank(r, 0, cols);
					moveTo(0, 0);
					break;
				default:
			}
		}

		private void csi(char c) {
			String p = params.toString();
			boolean priv = p.startsWith("?");
			if (priv)
				p = p.substring(1);
			String[] parts = p.split(";", -1);
			int[] n = new int[parts.length];
			for (int i = 0; i < parts.length; i++) {
				try {
					n[i] = parts[i].length() == 0 ? 0 : Integer.parseInt(parts[i]);
				} catch (NumberFormatException e) {
					n[i] = 0;
				}
			}
			int n1 = Math.max(1, n[0]);
			switch (c) {
				case 'A': moveTo(Math.max(row - n1, 0), col); break;
				case 'B': moveTo(Math.min(row + n1, rows - 1), col); break;
				case 'C': moveTo(row, Math.min(col + n1, cols - 1)); break;
				case 'D': moveTo(row, Math.max(col - n1, 0)); break;
				case 'E': moveTo(Math.min(row + n1, rows - 1), 0); break;
				case 'F': moveTo(Math.max(row - n1, 0), 0); break;
				case 'G':
				case '`': moveTo(row, n1 - 1); break;
				case 'd': moveTo(n1 - 1, col); break;
				case 'H':
				case 'f': moveTo(n1 - 1, (n.length > 1 ? Math.max(1, n[1]) : 1) - 1); break;
				case 'J':
					if (n[0] == 0) {
						blank(row, col, cols);
						for (int r = row + 1; r < rows; r++)
							blank(r, 0, cols);
					} else if (n[0] == 1) {
						for (int r = 0; r < row; r++)
							blank(r, 0, cols);
						blank(row, 0, col + 1);
					} else {
						for (int r = 0; r < rows; r++)
							blank(r, 0, cols);
					}
					break;
				case 'K':
					if (n[0] == 0)
						blank(row, col, cols);
					else if (n[0] == 1)
						blank(row, 0, col + 1);
					else
						blank(row, 0, cols);
					break;
				case 'L':
					if (row >= top && row <= bottom)
						scroll(row, bottom, -n1);
					break;
				case 'M':
					if (row >= top && row <= bottom)
						scroll(row, bottom, n1);
					break;
				case 'S': scroll(top, bottom, n1); break;
				case 'T': scroll(top, bottom, -n1); break;
				case 'P': shiftLeft(Math.min(n1, cols - col)); break;
				case '@': shiftRight(Math.min(n1, cols - col)); break;
				case 'X': blank(row, col, Math.min(cols, col + n1)); break;
				case 'm':
					if (!priv)
						sgr(n);
					break;
				case 'r':
					if (!priv) {
						int t = Math.max(1, n[0]) - 1;
						int b = (n.length > 1 && n[1] > 0) ? n[1] - 1 : rows - 1;
						if (t < b && b < rows) {
							top = t;
							bottom = b;
						}
						moveTo(0, 0);
					}
					break;
				case 's':
					savedRow = row;
					savedCol = col;
					break;
				case 'u':
					moveTo(savedRow, savedCol);
					break;
				case 'h':
				case 'l':
					// the alternate screen starts and ends cleared
					if (priv && (n[0] == 47 || n[0] == 1047 || n[0] == 1049)) {
						for (int r = 0; r < rows; r++)
							blank(r, 0, cols);
					}
					break;
				default:
			}
		}

		private void sgr(int[] n) {
			for (int i = 0; i < n.length; i++) {
				int v = n[i];
				if (v == 0) {
					fg = 7;
					bg = 0;
					bold = false;
					reverse = false;
				} else if (v == 1) {
					bold = true;
				} else if (v == 22) {
					bold = false;
				} else if (v == 7) {
					reverse = true;
				} else if (v == 27) {
					reverse = false;
				} else if (v >= 30 && v <= 37) {
					fg = PC_COLOR[v - 30];
				} else if (v == 39) {
					fg = 7;
				} else if (v >= 40 && v <= 47) {
					bg = PC_COLOR[v - 40];
				} else if (v == 49) {
					bg = 0;
				} else if (v >= 90 && v <= 97) {
					fg = PC_COLOR[v - 90] | 8;
				} else if (v >= 100 && v <= 107) {
					bg = PC_COLOR[v - 100];
				}
			}
			int f = fg | (bold ? 8 : 0);
			int b = bg;
			if (reverse) {
				b = f & 7;
				f = bg;
			}
			cur = (byte) ((b << 4) | f);
		}

		private void moveTo(int r, int c) {
			row = Math.max(0, Math.min(rows - 1, r));
			col = Math.max(0, Math.min(cols - 1, c));
			wrap = false;
		}

		private void lineFeed() {
			wrap = false;
			if (row == bottom)
				scroll(top, bottom, 1);
			else if (row < rows - 1)
				row++;
		}

		/** Moves rows from..to up by n (down for n below 0), blanking the rows freed. */
		private void scroll(int from, int to, int n) {
			int count = Math.min(Math.abs(n), to - from + 1);
			for (int k = 0; k < count; k++) {
				if (n > 0) {
					char[] t = text[from];
					byte[] a = attr[from];
					for (int r = from; r < to; r++) {
						text[r] = text[r + 1];
						attr[r] = attr[r + 1];
					}
					text[to] = t;
					attr[to] = a;
					blank(to, 0, cols);
				} else {
					char[] t = text[to];
					byte[] a = attr[to];
					for (int r = to; r > from; r--) {
						text[r] = text[r - 1];
						attr[r] = attr[r - 1];
					}
					text[from] = t;
					attr[from] = a;
					blank(from, 0, cols);
				}
			}
			for (int r = from; r <= to; r++)
				dirty[r] = true;
		}

		private void shiftLeft(int n) {
			System.arraycopy(text[row], col + n, text[row], col, cols - col - n);
			System.arraycopy(attr[row], col + n, attr[row], col, cols - col - n);
			blank(row, cols - n, cols);
		}

		private void shiftRight(int n) {
			System.arraycopy(text[row], col, text[row], col + n, cols - col - n);
			System.arraycopy(attr[row], col, attr[row], col + n, cols - col - n);
			blank(row, col, col + n);
		}

		private void blank(int r, int from, int to) {
			byte a = (byte) ((cur & 0x70) | 0x07);
			for (int c = from; c < to; c++) {
				text[r][c] = ' ';
				attr[r][c] = a;
			}
			dirty[r] = true;
		}

		/**
		 * Adds the changed rows (every row when all is set) as character and attribute updates,
		 * and the cursor position, to an RCSH_OUTPUT command.
		 */
		synchronized void addChanges(Command cmd, boolean all) {
			for (int r = 0; r < rows; r++) {
				if (!all && !dirty[r])
					continue;
				dirty[r] = false;
				byte[] chars = new byte[3 + cols * 2];
				chars[0] = UPDATE_TYPE_CHAR_STR;
				chars[1] = 0;
				chars[2] = (byte) r;
				IntelByteBuffer.WriteUnicodeArray(chars, text[r], 3);
				cmd.AttachInputParm(chars);
				for (int c = 0; c < cols;) {
					int n = 1;
					while (c + n < cols && attr[r][c + n] == attr[r][c])
						n++;
					byte[] run = new byte[6];
					run[0] = UPDATE_TYPE_N_ATTRS;
					run[1] = (byte) c;
					run[2] = (byte) r;
					IntelByteBuffer.WriteSHORT(run, n, 3);
					run[5] = attr[r][c];
					cmd.AttachInputParm(run);
					c += n;
				}
			}
			cmd.AttachInputParm(new byte[] {UPDATE_TYPE_CURSORPOS, (byte) col, (byte) row});
		}
	}
}
