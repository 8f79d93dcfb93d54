package com.syrerio.twg.rcserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.rcconsole.RCCustomCursor;
import com.syrerio.twg.rcconsole.RCImagePanel;
import com.syrerio.twg.rcconsole.RCTextPanel;
import com.syrerio.twg.rcconsole.RCTransport;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the remote-control server sends a console over the console transport is what the
 * console's classes read and show: screen set-up and palette, the screen as ZLIB rows and as
 * GIF, a custom pointer, a text screen; a resent command is shown once; a closed transport ends
 * the console's message loop.
 */
public class RCConsoleRoundTripTest {

	private RCServerToConsole server;
	private RCTransport transport;
	private RCClient client;
	private RCConsole console;

	@Before
	public void setUp() throws Exception {
		System.setProperty("java.awt.headless", "true");
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		server = RCServerToConsole.getServerToConsole();
		assertEquals(0L, server.ConsoleTransportInitialize());
		transport = new RCTransport();

		// the console connects; the server learns its address from the command
		byte[] connect = new byte[IntelByteBuffer.GetASCIIZLength("TCPIP::10.0.0.9") + 1];
		IntelByteBuffer.WriteASCIIZ(connect, "TCPIP::10.0.0.9", 0);
		assertEquals(0L, transport.SendCommandAndData(1, connect));
		RCConsoleData data = server.ConsoleTransportReceive("Master", 5000);
		assertEquals(1, data.commandCode);
		assertEquals("TCPIP::10.0.0.9", IntelByteBuffer.ReadASCIIZ(data.dataBuffer, 0));
		console = new RCConsole();
		console.console_name = data.consoleBuffer;
		console.status = 4;
		server.ConsoleTransportOpen(console.console_name);

		// an 8 x 4 screen of 4-bit pixels: pixel (x, y) has colour (x + y) % 16
		client = new RCClient();
		client.image_size = new Dimension(8, 4);
		client.image_row_length = 4;
		client.image_data = new byte[16];
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 8; x += 2)
				client.image_data[y * 4 + x / 2] = (byte) ((((x + y) % 16) << 4) | ((x + 1 + y) % 16));
		client.palette_size = 16;
		client.red = new int[16];
		client.green = new int[16];
		client.blue = new int[16];
		for (int i = 0; i < 16; i++) {
			client.red[i] = i * 16;
			client.green[i] = 255 - i * 16;
			client.blue[i] = i * 8;
		}
		client.keyboard_layout = "US";
		client.operating_system = 3;
		client.pointer_size = new Dimension(4, 2);
		client.bmp_rect = new Rectangle(0, 0, 8, 4);
		client.console_list.addElement(console);
	}

	@After
	public void tearDown() {
		transport.Close();
		server.ConsoleTransportTerminate();
	}

	private int color(int index) {
		return (client.red[index] << 16) | (client.green[index] << 8) | client.blue[index];
	}

	private IntelByteBuffer next(int type) {
		IntelByteBuffer b = new IntelByteBuffer(transport.ReceiveData());
		assertEquals(type, b.ReadSHORT());
		return b;
	}

	private static BufferedImage paint(javax.swing.JComponent c) {
		Dimension d = c.getPreferredSize();
		c.setSize(d);
		BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		return img;
	}

	/** the share of the pixels of a text row (of two) that have the colour */
	private static double share(BufferedImage img, int row, int rgb) {
		int h = img.getHeight() / 2;
		int n = 0;
		for (int y = row * h; y < (row + 1) * h; y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xFFFFFF) == rgb)
					n++;
		return n / (double) (h * img.getWidth());
	}

	/** reads an image message as RCConsole does and hands it to the panel */
	private boolean addImage(RCImagePanel panel) {
		IntelByteBuffer b = next(1);
		int left = b.ReadSHORT();
		int bottom = b.ReadSHORT();
		int right = b.ReadSHORT();
		int top = b.ReadSHORT();
		byte format = b.ReadCHAR();
		if ((format & 4) != 0)
			return panel.addZLIBData(left, bottom, right, top, b.GetBuffer(), b.GetOffset());
		return panel.addGIFData(left, bottom, right, top, b.GetBuffer(), b.GetOffset());
	}

	@Test
	public void screenReachesTheConsolePanels() throws Exception {
		// set-up message with the palette
		RCServer.InitializeConsole(client, console);
		IntelByteBuffer init = next(4);
		int width = init.ReadSHORT();
		int height = init.ReadSHORT();
		assertEquals(3, init.ReadSHORT());
		assertEquals("US", init.ReadASCIIZ());
		init.ReadSHORT();
		init.ReadSHORT();
		RCImagePanel panel = new RCImagePanel(width, height);
		panel.addZLIBPalette(init.GetBuffer(), init.GetOffset());

		// the whole screen as ZLIB rows, after the pointer scheme and pointer type
		console.data_format = 4;
		RCProtocolMachine machine = new RCProtocolMachine();
		machine.InitializeConsoleImage(client, console);
		next(10);
		next(5);
		assertTrue(addImage(panel));
		BufferedImage shown = paint(panel);
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 8; x++)
				assertEquals("pixel " + x + "," + y, color((x + y) % 16), shown.getRGB(x, y) & 0xFFFFFF);

		// the same screen as a GIF picture, after the screen changed
		client.image_data[0] = (byte) 0xFF;
		console.data_format = 2;
		machine.InitializeConsoleImage(client, console);
		next(10);
		next(5);
		assertTrue(addImage(panel));
		shown = paint(panel);
		assertEquals(color(15), shown.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(color(15), shown.getRGB(1, 0) & 0xFFFFFF);
		assertEquals(color(3), shown.getRGB(2, 1) & 0xFFFFFF);

		// broken data is refused, not shown
		assertTrue(!panel.addZLIBData(0, 0, 7, 3, new byte[] {1, 2, 3}, 0));
	}

	@Test
	public void customPointerAndTextScreen() throws Exception {
		// a pointer the target draws itself, sent to a console in control: mask rows, then colour rows
		console.status = 3;
		client.pointer_type = 126;
		client.pointer_data = new byte[] {1, 0,
				(byte) 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0x9C, (byte) 0x00, (byte) 0x00, (byte) 0x00};
		new RCProtocolMachine().InitializePointerType(client, console);
		IntelByteBuffer ptr = next(5);
		assertEquals(126, ptr.ReadSHORT());
		assertEquals(1, ptr.ReadCHAR());
		assertEquals(0, ptr.ReadCHAR());
		BufferedImage cursor = (BufferedImage) RCCustomCursor.createCursorImage(4, 2,
				ptr.ReadCHARArray((4 * (2 * 2) * 4) / 8));
		assertEquals(0xFFFF0000, cursor.getRGB(0, 0));
		assertEquals(0xFF0000FF, cursor.getRGB(1, 0));
		assertEquals(0, cursor.getRGB(2, 0) >>> 24);

		// a text screen of 2 rows by 3 columns
		client.full_screen_rows = 2;
		client.full_screen_cols = 3;
		client.full_screen_char = "abcdef".toCharArray();
		client.full_screen_attrib = new short[] {0x07, 0x07, 0x07, 0x1F, 0x1F, 0x1F};
		client.full_screen_cursor_row = 1;
		client.full_screen_cursor_col = 2;
		new RCProtocolMachine().InitializeConsoleImage(client, console);
		IntelByteBuffer t = next(6);
		int rows = t.ReadSHORT();
		int cols = t.ReadSHORT();
		RCTextPanel text = new RCTextPanel(rows, cols);
		char[] chars = new char[cols];
		short[] attrib = new short[cols];
		int row = t.ReadUCHAR();
		while (row < rows) {
			for (int i = 0; i < cols; i++)
				chars[i] = t.ReadUnicode();
			for (int i = 0; i < cols; i++)
				attrib[i] = t.ReadUCHAR();
			assertTrue(text.updateRow(row, chars, attrib));
			row = t.ReadUCHAR();
		}
		assertEquals(1, t.ReadSHORT());
		assertEquals(2, t.ReadSHORT());
		assertEquals(0x1F, t.ReadUCHAR());
		assertEquals("def", new String(chars));
		BufferedImage shown = paint(text);
		// row 1 is mostly the blue background of attribute 0x1F, row 0 the black of 0x07
		assertTrue(share(shown, 1, 0x0000AA) > 0.5);
		assertTrue(share(shown, 0, 0x000000) > 0.5);
		assertTrue(!text.updateRow(2, chars, attrib));
	}

	@Test
	public void requesterTakesControlWhenTheControllerLeaves() throws Exception {
		RCServer rcserver = new RCServer();
		// starting the server opens the transport afresh
		server.ConsoleTransportOpen(console.console_name);
		RCConsole controller = new RCConsole();
		controller.console_name = "TCPIP::10.0.0.8";
		controller.status = 3;
		client.console_list.addElement(controller);
		client.requesting_console = console;
		rcserver.consoleTerminate(controller.console_name, client);
		assertEquals(3, console.status);
		assertEquals(3, next(2).ReadSHORT());
		assertNull(client.requesting_console);
	}

	@Test
	public void resentCommandShownOnceAndCloseEndsTheLoop() throws Exception {
		ServiceNode sender = new ServiceNode();
		for (int i = 0; i < 2; i++) {
			Command cmd = new Command(77L);
			cmd.SetDestinationAddress(console.console_name);
			cmd.AddInputParm(new byte[] {8, 0, 3, 0});
			assertTrue(sender.SendCommand(cmd));
			assertEquals(0L, cmd.ReturnCode());
		}
		byte[] mode = new byte[4];
		IntelByteBuffer.WriteSHORT(mode, 2, 0);
		IntelByteBuffer.WriteSHORT(mode, 3, 2);
		assertEquals(0L, server.ConsoleTransportSend(console.console_name, mode, mode.length));
		assertEquals(8, IntelByteBuffer.ReadSHORT(transport.ReceiveData(), 0));
		assertEquals(2, IntelByteBuffer.ReadSHORT(transport.ReceiveData(), 0));
		sender.Close();

		transport.Close();
		assertNull(transport.ReceiveData());
		assertEquals(-6L, transport.SendCommand(3));
		assertNotNull(console.console_name);
	}
}
