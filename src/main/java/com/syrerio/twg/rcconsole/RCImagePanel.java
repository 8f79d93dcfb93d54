package com.syrerio.twg.rcconsole;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Shows the screen of the remote system. The server sends changed areas of the screen either as
 * ZLIB-compressed rows of 4-bit palette indexes (two pixels a byte, high nibble first) or as GIF
 * pictures; both are drawn into the panel's copy of the screen. In monitor mode the pointer of
 * the remote system is drawn over the screen.
 */
public class RCImagePanel extends JPanel {
	private int imageWidth;
	private int imageHeight;
	private BufferedImage screen;
	private int[] palette = new int[0];
	private Image pointer;
	private int pointerX;
	private int pointerY;

	/**
	 * @param width Width of the remote screen in pixels.
	 * @param height Height of the remote screen in pixels.
	 */
	public RCImagePanel(int width, int height) {
		imageWidth = Math.max(1, width);
		imageHeight = Math.max(1, height);
		screen = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
		setOpaque(true);
		setFocusable(true);
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public Dimension getPreferredSize() {
		return new Dimension(imageWidth, imageHeight);
	}

	/**
	 * Takes the palette of the ZLIB data: a four-byte entry count, then red, green and blue
	 * bytes of each entry.
	 * @param buffer The message holding the palette.
	 * @param offset Where the palette starts.
	 */
	public synchronized void addZLIBPalette(byte[] buffer, int offset) {
		int count = IntelByteBuffer.ReadLONG(buffer, offset);
		count = Math.max(0, Math.min(count, (buffer.length - offset - 4) / 3));
		palette = new int[count];
		int p = offset + 4;
		for (int i = 0; i < count; i++, p += 3) {
			palette[i] = ((buffer[p] & 0xFF) << 16) | ((buffer[p + 1] & 0xFF) << 8) | (buffer[p + 2] & 0xFF);
		}
	}

	/**
	 * Takes the palette of a version 1 session log: a four-byte entry count, then red, green and
	 * blue of each entry as four-byte values.
	 * @param buffer The frame holding the palette.
	 * @param offset Where the palette starts.
	 */
	public synchronized void addOldZLIBPalette(byte[] buffer, int offset) {
		int count = IntelByteBuffer.ReadLONG(buffer, offset);
		count = Math.max(0, Math.min(count, (buffer.length - offset - 4) / 12));
		palette = new int[count];
		int p = offset + 4;
		for (int i = 0; i < count; i++, p += 12) {
			palette[i] = ((IntelByteBuffer.ReadLONG(buffer, p) & 0xFF) << 16)
					| ((IntelByteBuffer.ReadLONG(buffer, p + 4) & 0xFF) << 8)
					| (IntelByteBuffer.ReadLONG(buffer, p + 8) & 0xFF);
		}
	}

	/**
	 * Draws an area sent as ZLIB-compressed 4-bit pixel rows: each row holds (width + 1) / 2 bytes,
	 * the first row is row bottom of the screen and the last one row top.
	 * @param left First column of the area.
	 * @param bottom First row of the area.
	 * @param right Last column of the area.
	 * @param top Last row of the area.
	 * @param buffer The message; the compressed data runs from offset to its end.
	 * @param offset Where the compressed data starts.
	 * @return False if the data cannot be decompressed or is too short for the area.
	 */
	public boolean addZLIBData(int left, int bottom, int right, int top, byte[] buffer, int offset) {
		int width = right - left + 1;
		int height = top - bottom + 1;
		if (width <= 0 || height <= 0 || offset > buffer.length) {
			return false;
		}
		int rowBytes = (width + 1) / 2;
		byte[] pixels = new byte[rowBytes * height];
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(buffer, offset, buffer.length - offset);
			int n = 0;
			while (n < pixels.length) {
				int got = inflater.inflate(pixels, n, pixels.length - n);
				if (got == 0 && (inflater.finished() || inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				n += got;
			}
			if (n < pixels.length) {
				return false;
			}
		} catch (DataFormatException e) {
			return false;
		} finally {
			inflater.end();
		}
		synchronized (this) {
			if (screen == null) {
				return false;
			}
			for (int row = 0; row < height; row++) {
				int y = bottom + row;
				if (y < 0 || y >= imageHeight) {
					continue;
				}
				for (int col = 0; col < width; col++) {
					int x = left + col;
					if (x < 0 || x >= imageWidth) {
						continue;
					}
					int b = pixels[row * rowBytes + col / 2];
					int index = ((col & 1) == 0) ? (b >> 4) & 0x0F : b & 0x0F;
					screen.setRGB(x, y, (index < palette.length) ? palette[index] : 0);
				}
			}
		}
		repaint();
		return true;
	}

	/**
	 * Draws an area sent as a GIF picture, with its upper left corner at (left, bottom).
	 * @param left First column of the area.
	 * @param bottom First row of the area.
	 * @param right Last column of the area.
	 * @param top Last row of the area.
	 * @param buffer The message; the picture runs from offset to its end.
	 * @param offset Where the picture starts.
	 * @return False if the picture cannot be read.
	 */
	public boolean addGIFData(int left, int bottom, int right, int top, byte[] buffer, int offset) {
		if (offset > buffer.length) {
			return false;
		}
		BufferedImage picture;
		try {
			picture = ImageIO.read(new ByteArrayInputStream(buffer, offset, buffer.length - offset));
		} catch (IOException e) {
			return false;
		}
		if (picture == null) {
			return false;
		}
		synchronized (this) {
			if (screen == null) {
				return false;
			}
			Graphics g = screen.getGraphics();
			g.clipRect(left, bottom, right - left + 1, top - bottom + 1);
			g.drawImage(picture, left, bottom, null);
			g.dispose();
		}
		repaint();
		return true;
	}

	/**
	 * Draws the remote pointer at a position over the screen, or removes it.
	 * @param pointerImage The pointer's picture, or null to show no pointer.
	 * @param x Column of the picture's upper left corner.
	 * @param y Row of the picture's upper left corner.
	 */
	public synchronized void addPointerData(Image pointerImage, int x, int y) {
		pointer = pointerImage;
		pointerX = x;
		pointerY = y;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		synchronized (this) {
			if (screen != null) {
				g.drawImage(screen, 0, 0, null);
			}
			if (pointer != null) {
				g.drawImage(pointer, pointerX, pointerY, null);
			}
		}
	}

	/**
	 * Frees the screen copy; the panel shows nothing afterwards.
	 */
	public synchronized void Close() {
		screen = null;
		pointer = null;
		palette = new int[0];
	}
}
