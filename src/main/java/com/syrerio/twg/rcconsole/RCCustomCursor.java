package com.syrerio.twg.rcconsole;

import java.awt.AWTException;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Pointers of the remote system shown on the console. Named pointers (the entries of
 * RCCursorTable) are loaded from the pictures /com/syrerio/twg/rcconsole/cursors/NAME.gif and
 * kept per name and size ("NAME.WIDTHxHEIGHT"); a pointer the target draws itself arrives as a
 * bitmap and is turned into a picture here. Where a named picture is not there the callers fall
 * back to the standard pointers of the local system.
 */
public class RCCustomCursor {
	private static final String CURSOR_PATH = "/com/syrerio/twg/rcconsole/cursors/";

	/**
	 * The sixteen colours of a pointer bitmap.
	 */
	private static final int[] COLORS = {
		0x000000, 0x800000, 0x008000, 0x808000, 0x000080, 0x800080, 0x008080, 0xC0C0C0,
		0x808080, 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFFFFF
	};

	/**
	 * Loaded pointers by "NAME.WIDTHxHEIGHT".
	 */
	private static final HashMap loaded = new HashMap();

	private static class LoadedCursor {
		Image image;
		Point hotSpot;
		Cursor cursor;
	}

	/**
	 * Gives the pointer of a name at a size, loading its picture the first time.
	 * @param name The pointer's name from RCCursorTable.
	 * @param width Pointer width of the target.
	 * @param height Pointer height of the target.
	 * @return The pointer for the image panel.
	 * @throws AWTException The picture is not there, or the local system takes no custom pointer.
	 */
	public static Cursor loadCustomCursor(String name, int width, int height) throws AWTException {
		LoadedCursor c = load(name, width, height);
		synchronized (c) {
			if (c.cursor == null) {
				try {
					c.cursor = Toolkit.getDefaultToolkit().createCustomCursor(c.image, c.hotSpot, name);
				} catch (RuntimeException e) {
					throw new AWTException("Custom pointer not available: " + e.getMessage());
				}
			}
			return c.cursor;
		}
	}

	/**
	 * @param nameAndSize "NAME.WIDTHxHEIGHT" of a pointer.
	 * @return The pointer's picture.
	 * @throws AWTException The picture is not there.
	 */
	public static Image getCursorImage(String nameAndSize) throws AWTException {
		return load(nameAndSize).image;
	}

	/**
	 * @param nameAndSize "NAME.WIDTHxHEIGHT" of a pointer.
	 * @return The point of the picture that marks the pointer position.
	 * @throws AWTException The picture is not there.
	 */
	public static Point getCursorHotSpot(String nameAndSize) throws AWTException {
		return new Point(load(nameAndSize).hotSpot);
	}

	/**
	 * Makes a pointer of a bitmap sent by the target (see createCursorImage).
	 * @return The pointer, or the default pointer where the local system takes no custom pointer.
	 */
	public static Cursor createCursor(int width, int height, byte[] data, Point hotSpot) {
		Image image = createCursorImage(width, height, data);
		try {
			return Toolkit.getDefaultToolkit().createCustomCursor(image, hotSpot, "RCCustom");
		} catch (RuntimeException e) {
			return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
	}

	/**
	 * Makes a picture of a pointer bitmap sent by the target: 2 * height rows of width 4-bit
	 * pixels, two a byte, high nibble first. The first height rows are the mask (0 where the
	 * pointer is drawn, else the screen shows through); the next height rows hold the colour of
	 * each pixel.
	 */
	public static Image createCursorImage(int width, int height, byte[] data) {
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		int rowBytes = (width + 1) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int mask = nibble(data, y * rowBytes, x);
				int color = nibble(data, (height + y) * rowBytes, x);
				if (mask == 0 && color >= 0) {
					image.setRGB(x, y, 0xFF000000 | COLORS[color]);
				}
			}
		}
		return image;
	}

	/**
	 * @return The 4-bit pixel x of the row starting at rowStart, or -1 past the data.
	 */
	private static int nibble(byte[] data, int rowStart, int x) {
		int i = rowStart + x / 2;
		if (data == null || i >= data.length) {
			return -1;
		}
		return ((x & 1) == 0) ? (data[i] >> 4) & 0x0F : data[i] & 0x0F;
	}

	private static LoadedCursor load(String nameAndSize) throws AWTException {
		int dot = nameAndSize.lastIndexOf('.');
		int x = nameAndSize.lastIndexOf('x');
		if (dot < 0 || x < dot) {
			throw new AWTException("Not a pointer name and size: " + nameAndSize);
		}
		try {
			return load(nameAndSize.substring(0, dot), Integer.parseInt(nameAndSize.substring(dot + 1, x)),
					Integer.parseInt(nameAndSize.substring(x + 1)));
		} catch (NumberFormatException e) {
			throw new AWTException("Not a pointer name and size: " + nameAndSize);
		}
	}

	private static LoadedCursor load(String name, int width, int height) throws AWTException {
		String key = name + "." + width + "x" + height;
		synchronized (loaded) {
			LoadedCursor c = (LoadedCursor) loaded.get(key);
			if (c != null) {
				return c;
			}
			BufferedImage picture = null;
			InputStream in = RCCustomCursor.class.getResourceAsStream(CURSOR_PATH + name + ".gif");
			if (in != null) {
				try {
					picture = ImageIO.read(in);
				} catch (IOException e) {
					picture = null;
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						// nothing more to read
					}
				}
			}
			if (picture == null) {
				throw new AWTException("Pointer picture not found: " + name);
			}
			int w = (width > 0) ? width : picture.getWidth();
			int h = (height > 0) ? height : picture.getHeight();
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			image.getGraphics().drawImage(picture, 0, 0, w, h, null);
			c = new LoadedCursor();
			c.image = image;
			c.hotSpot = hotSpot(name, w, h);
			loaded.put(key, c);
			return c;
		}
	}

	/**
	 * The hot spot by the pointer's role (its column in RCCursorTable): the arrows, hand, help
	 * and pen point with their upper left corner, the up arrow with its top centre, the others
	 * (sizing, moving, text, cross, busy and no-entry pointers) with their centre.
	 */
	private static Point hotSpot(String name, int width, int height) {
		int role = -1;
		for (int s = 0; s < RCCursorTable.cursors.length && role < 0; s++) {
			for (int r = 0; r < RCCursorTable.cursors[s].length; r++) {
				if (RCCursorTable.cursors[s][r].equals(name)) {
					role = r;
					break;
				}
			}
		}
		switch (role) {
			case RCConsole.RC_POINTER_DEFAULT:
			case RCConsole.RC_POINTER_APPSTARTING:
			case RCConsole.RC_POINTER_HELP:
			case RCConsole.RC_POINTER_HAND:
			case RCConsole.RC_POINTER_PEN:
			case -1:
				return new Point(0, 0);
			case RCConsole.RC_POINTER_UPARROW:
				return new Point(width / 2, 0);
			default:
				return new Point(width / 2, height / 2);
		}
	}
}
