package com.syrerio.twg.engine;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Image filter that lowers the opacity of an image, used to draw the disabled form of an icon.
 * Each pixel keeps its colour; its alpha is scaled by opacity/255, so fully transparent pixels
 * stay transparent.
 */
public class OpaqueFilter extends RGBImageFilter {

	private final int opacity;

	private OpaqueFilter(int opacity) {
		this.opacity = Math.max(0, Math.min(255, opacity));
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		int alpha = (rgb >>> 24) * opacity / 255;
		return (alpha << 24) | (rgb & 0x00FFFFFF);
	}

	/**
	 * Returns a copy of the image with its opacity scaled.
	 *
	 * @param image the image
	 * @param opacity 0 (invisible) to 255 (unchanged)
	 */
	public static Image createOpaqueImage(Image image, int opacity) {
		return Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(image.getSource(), new OpaqueFilter(opacity)));
	}
}
