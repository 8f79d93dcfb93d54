/*
 * Plain stand-in of the native agent's "RWCService" service (remote control), which is not in this
 * tree. Written from its callers in rcserver (RCServerToClient, RCServer, RCProtocolMachine, RCKey,
 * RCMouse): it shows this machine's display, as java.awt.Robot captures it, to the server and
 * applies the keyboard and mouse packets that come in with Robot.
 */
package com.syrerio.twg.nativeagent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * The agent's remote-control service, "RWCService".
 * <p>
 * The server's "Control" node opens a session with a send-back authorization, then sends commands
 * whose code is a sequence number 1, 2, ...; each input parameter is one buffer and takes the next
 * number (a resent command keeps its number and is skipped). Input 1 of command 1 holds the
 * server's flags (ULONG), output 0 of the reply the flags taken: 1, several buffers a command; never
 * LZW (2) or ZLIB (4), so nothing sent back is compressed. Return codes: 0 done, 2 in use (a
 * session with another server is open), 3 closed (no session, or it ended).
 * <p>
 * A buffer starts with a 6-byte header: length (USHORT), crc, ident, sequence, data type.
 * <ul>
 * <li>Data type 1, notify, its type in byte 6: 2 (start) starts sending the screen, 5 ends the
 * session; 3, 17, 18 (suspend, active, monitor) and 23 (close) get no answer that the server reads.
 * The start's hook, compression (2, run-length) and start-bit bytes are left aside: each rectangle
 * says its own compression, and these are sent uncompressed.</li>
 * <li>Data type 3, keyboard and mouse: 9-byte packets after a 7-byte header. Byte 0 0xFF is a mouse
 * packet: byte 3 the events (1 move, 2 or 4 button 1 down with or without motion, 8 or 16 button 2,
 * 32 or 64 button 3; none, the buttons are up; 0x80 the wheel, its delta a LONG at 5), the row at 5
 * and the column at 7 (USHORTs). Any other packet is a key's, from the keyboard map
 * (proddata/US101.DAT): the character in byte 1 and the PC scan code in byte 2. The server's code
 * shows only that byte (RCKey remaps Ctrl with the arrows) and the shift state at 5 and 6; that
 * byte 3 is 1 for a key release is the map's layout, not visible there.</li>
 * <li>Other buffers (the server's password record, the clipboard) have no effect.</li>
 * </ul>
 * Back to the server, in commands numbered 1, 2, ... to the address the session's commands came
 * from, one buffer each, each sent once the last is answered: the start response (data type 2,
 * response 20, US keyboard, target type 1: the server starts and stops this service through the
 * service manager around such a session and ends it at once when its last console closes), then
 * data type 36 buffers: the screen's set-up (notify type 0: width, height, pointer width and height,
 * 16 colours as blue, green, red) and rectangles (type 1: their count, then each: a type byte that
 * the server does not read (0), left, first row, right, last row, compression 0 and the pixel
 * data's length as a LONG, then the rows, two 4-bit pixels a byte, high nibble first, each row
 * padded to 4 bytes). Rows count from the top: the server copies them to the rows of its image with
 * the same index and the console draws row 0 at the top, whatever the header's "bottom" and "top"
 * once meant. The whole screen goes first, then the rows that changed, looked at twice a second.
 */
public class RWCService extends ServiceNode {

	private static final int RC_IN_USE = 2;
	private static final int RC_CLOSED = 3;

	/** Bytes of pixel rows in one rectangles buffer, well under the header's 64K length. */
	private static final int BAND = 32000;

	/** The 16 colours the screen is shown in. */
	private static final int[] PALETTE = { 0x000000, 0x800000, 0x008000, 0x808000, 0x000080,
			0x800080, 0x008080, 0xC0C0C0, 0x808080, 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF,
			0xFF00FF, 0x00FFFF, 0xFFFFFF };

	/** The key that types each character, by PC scan code from 0 (US layout). */
	private static final String KEYS = "\0\0" + "1234567890-=\0\0" + "qwertyuiop[]\0\0"
			+ "asdfghjkl;'`\0\\" + "zxcvbnm,./\0\0\0 ";

	/** The other keys: scan code, Java key code (0x73 and 0x74 are the arrows with Ctrl). */
	private static final int[] SPECIAL = { 0x01, KeyEvent.VK_ESCAPE, 0x0E, KeyEvent.VK_BACK_SPACE,
			0x0F, KeyEvent.VK_TAB, 0x1C, KeyEvent.VK_ENTER, 0x1D, KeyEvent.VK_CONTROL, 0x2A,
			KeyEvent.VK_SHIFT, 0x36, KeyEvent.VK_SHIFT, 0x38, KeyEvent.VK_ALT, 0x3A,
			KeyEvent.VK_CAPS_LOCK, 0x45, KeyEvent.VK_NUM_LOCK, 0x46, KeyEvent.VK_SCROLL_LOCK, 0x47,
			KeyEvent.VK_HOME, 0x48, KeyEvent.VK_UP, 0x49, KeyEvent.VK_PAGE_UP, 0x4B,
			KeyEvent.VK_LEFT, 0x4D, KeyEvent.VK_RIGHT, 0x4F, KeyEvent.VK_END, 0x50,
			KeyEvent.VK_DOWN, 0x51, KeyEvent.VK_PAGE_DOWN, 0x52, KeyEvent.VK_INSERT, 0x53,
			KeyEvent.VK_DELETE, 0x57, KeyEvent.VK_F11, 0x58, KeyEvent.VK_F12, 0x73,
			KeyEvent.VK_LEFT, 0x74, KeyEvent.VK_RIGHT };

	/** The current or last session. */
	private Session session;

	public RWCService() throws ServiceNodeException {
		super("RWCService");
	}

	/** One server's session: its buffers in, the screen out. */
	private class Session implements Runnable {
		final String server;
		final Robot robot;
		volatile boolean open = true;
		/** The number of the next buffer from the server, and of the last command sent to it. */
		long expected = 1;
		long sent;
		Thread screen;
		/** The mouse buttons down (Robot's masks). */
		int buttons;

		Session(String server) throws Exception {
			this.server = server;
			robot = new Robot();
		}

		public void run() {
			try {
				byte[] start = buffer(28, 2);
				start[6] = 20;
				start[9] = 0x70; // the console may monitor and control
				start[11] = 3; // mouse buttons
				IntelByteBuffer.WriteASCIIZ(start, "US", 12);
				IntelByteBuffer.WriteASCIIZ(start, "101", 20);
				start[25] = 2;
				IntelByteBuffer.WriteUSHORT(start, 1, 26);
				send(start);

				Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
				int rowLen = ((size.width + 1) / 2 + 3) & ~3;
				byte[] init = buffer(63, 36);
				IntelByteBuffer.WriteUSHORT(init, size.width, 7);
				IntelByteBuffer.WriteUSHORT(init, size.height, 9);
				IntelByteBuffer.WriteUSHORT(init, 32, 11);
				IntelByteBuffer.WriteUSHORT(init, 32, 13);
				for (int i = 0; i < 16; i++) {
					init[15 + i * 3] = (byte) PALETTE[i];
					init[16 + i * 3] = (byte) (PALETTE[i] >> 8);
					init[17 + i * 3] = (byte) (PALETTE[i] >> 16);
				}
				send(init);

				byte[] shown = null;
				while (open) {
					byte[] now = capture(size, rowLen);
					int first = 0, last = size.height - 1;
					if (shown != null) {
						while (first <= last && same(shown, now, first, rowLen))
							first++;
						while (last >= first && same(shown, now, last, rowLen))
							last--;
					}
					for (int y = first; y <= last && open; y += BAND / rowLen)
						send(rectangle(now, rowLen, size.width, y, Math.min(last, y + BAND / rowLen - 1)));
					shown = now;
					Thread.sleep(500);
				}
			} catch (Exception e) {
				TWGRas.error(1024L, "RWCService: session with " + server + " ended", e);
				open = false;
			}
		}

		/** Sends a buffer to the server in the next command and waits for the answer. */
		private void send(byte[] b) throws Exception {
			Command cmd = new Command(++sent);
			cmd.AttachInputParm(b);
			cmd.SetDestinationAddress(server);
			cmd.SetTimeOut(45000);
			if (open && (!SendCommand(cmd) || cmd.ReturnCode() != 0))
				throw new ServiceNodeException("not taken: rc " + cmd.ReturnCode());
		}

		private byte[] capture(Dimension size, int rowLen) {
			int[] rgb = robot.createScreenCapture(new Rectangle(size)).getRGB(0, 0, size.width,
					size.height, null, 0, size.width);
			byte[] px = new byte[rowLen * size.height];
			int last = -1, colour = 0;
			for (int y = 0; y < size.height; y++)
				for (int x = 0; x < size.width; x++) {
					int c = rgb[y * size.width + x] & 0xFFFFFF;
					if (c != last) {
						last = c;
						colour = nearest(c);
					}
					px[y * rowLen + x / 2] |= (x & 1) == 0 ? colour << 4 : colour;
				}
			return px;
		}

		/** Applies a keyboard or mouse packet. */
		void input(byte[] b, int p) {
			if ((b[p] & 0xFF) == 0xFF) {
				int events = b[p + 3] & 0xFF;
				if (events == 0x80) {
					robot.mouseWheel(IntelByteBuffer.ReadLONG(b, p + 5));
					return;
				}
				robot.mouseMove(IntelByteBuffer.ReadUSHORT(b, p + 7), IntelByteBuffer.ReadUSHORT(b, p + 5));
				int down = ((events & 0x06) != 0 ? InputEvent.BUTTON1_DOWN_MASK : 0)
						| ((events & 0x18) != 0 ? InputEvent.BUTTON3_DOWN_MASK : 0)
						| ((events & 0x60) != 0 ? InputEvent.BUTTON2_DOWN_MASK : 0);
				if ((down & ~buttons) != 0)
					robot.mousePress(down & ~buttons);
				if ((buttons & ~down) != 0)
					robot.mouseRelease(buttons & ~down);
				buttons = down;
			} else {
				int key = key(b[p + 2] & 0xFF);
				if (key == 0)
					return;
				if (b[p + 3] != 0)
					robot.keyRelease(key);
				else
					robot.keyPress(key);
			}
		}
	}

	/**
	 * Takes the buffers of a session's commands; a command 1 from a server while no other session
	 * is open starts a session.
	 */
	public boolean CommandReceived(Command cmd) {
		String from = cmd.DestinationAddress();
		long code = cmd.CommandCode();
		Session s;
		synchronized (this) {
			s = session;
			if (s != null && s.open && !s.server.equals(from)) {
				cmd.SetReturnCode(RC_IN_USE);
				return true;
			}
			if (code == 1 && (s == null || !s.open)) {
				try {
					session = s = new Session(from);
				} catch (Exception e) {
					TWGRas.error(1024L, "RWCService: no screen to show", e);
					cmd.SetReturnCode(RC_CLOSED);
					return true;
				}
				if (cmd.InputParmLength(1) == 4) {
					byte[] flags = new byte[4];
					IntelByteBuffer.WriteULONG(flags, IntelByteBuffer.ReadULONG(cmd.InputParm(1), 0) & 1, 0);
					cmd.AttachOutputParm(flags);
				}
			}
		}
		if (s == null || !s.open || !s.server.equals(from)) {
			cmd.SetReturnCode(RC_CLOSED);
			return true;
		}
		for (int i = 0; i < cmd.NumInputParms() && (code != 1 || i == 0); i++) {
			if (code + i < s.expected)
				continue;
			s.expected = code + i + 1;
			byte[] b = cmd.InputParm(i);
			int length = Math.min(b.length, b.length < 2 ? 0 : IntelByteBuffer.ReadUSHORT(b, 0));
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L, "RWCService: buffer " + (code + i) + " of " + length + " bytes");
			if (length < 7)
				continue; // the server's keep-alive
			if (b[5] == 1 && b[6] == 2 && s.screen == null) {
				s.screen = new Thread(s, "RWCService screen");
				s.screen.setDaemon(true);
				s.screen.start();
			} else if (b[5] == 1 && b[6] == 5) {
				s.open = false;
			} else if (b[5] == 3) {
				for (int p = 7; p + 9 <= length; p += 9)
					try {
						s.input(b, p);
					} catch (IllegalArgumentException e) {
						TWGRas.debug(1024L, "RWCService: packet not applied: " + e);
					}
			}
		}
		cmd.SetReturnCode(0);
		return true;
	}

	public boolean Close() throws ServiceNodeException {
		Session s = session;
		if (s != null)
			s.open = false;
		return super.Close();
	}

	/** A buffer of the given length and data type, its header filled in. */
	private static byte[] buffer(int length, int type) {
		byte[] b = new byte[length];
		IntelByteBuffer.WriteUSHORT(b, length, 0);
		b[3] = 18; // the usual ident
		b[5] = (byte) type;
		return b;
	}

	/** A rectangles buffer with the rows first to last of the screen. */
	private static byte[] rectangle(byte[] px, int rowLen, int width, int first, int last) {
		int n = (last - first + 1) * rowLen;
		byte[] b = buffer(23 + n, 36);
		b[6] = 1;
		IntelByteBuffer.WriteUSHORT(b, 1, 7);
		IntelByteBuffer.WriteUSHORT(b, 0, 10);
		IntelByteBuffer.WriteUSHORT(b, first, 12);
		IntelByteBuffer.WriteUSHORT(b, width - 1, 14);
		IntelByteBuffer.WriteUSHORT(b, last, 16);
		IntelByteBuffer.WriteLONG(b, n, 19);
		System.arraycopy(px, first * rowLen, b, 23, n);
		return b;
	}

	private static boolean same(byte[] a, byte[] b, int row, int rowLen) {
		for (int i = row * rowLen; i < (row + 1) * rowLen; i++)
			if (a[i] != b[i])
				return false;
		return true;
	}

	/** The palette entry nearest to the colour. */
	private static int nearest(int rgb) {
		int best = 0, bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < 16; i++) {
			int r = ((rgb >> 16) & 0xFF) - ((PALETTE[i] >> 16) & 0xFF);
			int g = ((rgb >> 8) & 0xFF) - ((PALETTE[i] >> 8) & 0xFF);
			int b = (rgb & 0xFF) - (PALETTE[i] & 0xFF);
			int d = r * r + g * g + b * b;
			if (d < bestDistance) {
				best = i;
				bestDistance = d;
			}
		}
		return best;
	}

	/** The Java key code of a PC scan code, 0 for none. */
	private static int key(int scan) {
		if (scan < KEYS.length() && KEYS.charAt(scan) != 0)
			return KeyEvent.getExtendedKeyCodeForChar(KEYS.charAt(scan));
		if (scan >= 0x3B && scan <= 0x44)
			return KeyEvent.VK_F1 + scan - 0x3B;
		for (int i = 0; i < SPECIAL.length; i += 2)
			if (SPECIAL[i] == scan)
				return SPECIAL[i + 1];
		return 0;
	}
}
