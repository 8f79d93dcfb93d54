package com.syrerio.twg.rcserver;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Converts an area of a client's screen image (4-bit palette pixels, two per byte, high nibble
 * first) into the forms the consoles take: ZLIB-compressed pixel rows, or a GIF picture.
 */
public class RCImageConverter {

	/**
	 * Deflates the rows of rect (x and width even, so each row is whole bytes) into out at off.
	 * @return the offset after the data
	 * @throws ArrayIndexOutOfBoundsException when out cannot hold the compressed data
	 */
	public int convert_raw_to_zlib(RCClient client, Rectangle rect, byte[] out, int off) {
		int rowBytes = (rect.width + 1) / 2;
		byte[] raw = new byte[rowBytes * rect.height];
		for (int row = 0; row < rect.height; row++) {
			int src = (rect.y + row) * client.image_row_length + rect.x / 2;
			int n = Math.max(0, Math.min(rowBytes, client.image_data.length - src));
			System.arraycopy(client.image_data, src, raw, row * rowBytes, n);
		}
		Deflater d = new Deflater();
		try {
			d.setInput(raw);
			d.finish();
			int len = d.deflate(out, off, out.length - off);
			if (!d.finished())
				throw new ArrayIndexOutOfBoundsException("ZLIB image larger than its buffer");
			return off + len;
		} finally {
			d.end();
		}
	}

	/**
	 * Writes rect as a GIF picture with the client's palette into out at off.
	 * @return the offset after the picture
	 * @throws ArrayIndexOutOfBoundsException when out cannot hold the picture
	 */
	public int convert_raw_to_gif(RCClient client, Rectangle rect, byte[] out, int off) {
		byte[] r = new byte[client.palette_size];
		byte[] g = new byte[client.palette_size];
		byte[] b = new byte[client.palette_size];
		for (int i = 0; i < client.palette_size; i++) {
			r[i] = (byte) client.red[i];
			g[i] = (byte) client.green[i];
			b[i] = (byte) client.blue[i];
		}
		IndexColorModel cm = new IndexColorModel(4, client.palette_size, r, g, b);
		BufferedImage img = new BufferedImage(Math.max(rect.width, 1), Math.max(rect.height, 1), BufferedImage.TYPE_BYTE_BINARY, cm);
		WritableRaster raster = img.getRaster();
		for (int y = 0; y < rect.height; y++) {
			for (int x = 0; x < rect.width; x++) {
				int px = rect.x + x;
				int idx = (rect.y + y) * client.image_row_length + px / 2;
				if (idx >= client.image_data.length)
					continue;
				int v = client.image_data[idx];
				raster.setSample(x, y, 0, ((px & 1) == 0) ? (v >> 4) & 0x0F : v & 0x0F);
			}
		}
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		// rows in order: interlaced pictures of few rows come back with their rows mixed up
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		try {
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setProgressiveMode(ImageWriteParam.MODE_DISABLED);
			ImageOutputStream ios = ImageIO.createImageOutputStream(gif);
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
			ios.close();
		} catch (IOException e) {
			throw new IllegalStateException("GIF encoding failed: " + e.getMessage());
		} finally {
			writer.dispose();
		}
		byte[] data = gif.toByteArray();
		System.arraycopy(data, 0, out, off, data.length);
		return off + data.length;
	}
}
