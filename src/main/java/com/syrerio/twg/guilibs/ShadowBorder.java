package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Rectangle;

import javax.swing.border.Border;

/**
 * Provides the ability to draw
 * a shadow effect around a {@code JPanel}.
 * @see javax.swing.border.Border
 */
public class ShadowBorder implements Border {

	/** The color to paint the shadow. */
	private Color ivShadowColor = TWGConsoleColor.getMenuColor().darker();

	/** The size of the shadow to paint. */
	private Dimension shadowSize;

	/** The amount of padding in pixels applied to the top of the border. */
	private int top;

	/** The amount of padding in pixels applied to the left of the border. */
	private int left;

	/** The amount of padding in pixels applied to the bottom of the border. */
	private int bottom;

	/** The amount of padding in pixels applied to the right of the border. */
	private int right;

	/** The background border image to paint. */
	private Image ivImage = null;

	/**
	 * ShadowBorder Constructor with default border padding of 3 pixels on each
	 * side.
	 */
	public ShadowBorder() {
		// Padding and shadow defaults; getBorderInsets then gives 4 on top and left, 3+5+1 = 9 on
		// bottom and right.
		top = 3;
		left = 3;
		bottom = 3;
		right = 3;
		shadowSize = new Dimension(5, 5);
	}

	/**
	 * Called when the border is being asked to paint itself. This paints the
	 * shadow effect around the border.
	 * @param c the component for which this border is being painted
	 * @param g the paint graphics
	 * @param x the x position of the painted border
	 * @param y the y position of the painted border
	 * @param width the width of the painted border
	 * @param height the height of the painted border
	 */
	public void paintBorder(
	    Component c,
	    Graphics g,
	    int x,
	    int y,
	    int width,
	    int height) {
		Color oldColor = g.getColor();

		int h = height;
		int w = width;
		int imageWidth;
		int imageHeight;
		int imageX;
		int imageY;
		int lastX = 0;
		int lastY = 0;
		Rectangle clipBounds;

		// All drawing below is relative to the border origin, so the translation must be undone
		// before returning or later painting shifts too.
		g.translate(x, y);

		if (ivImage != null && ivImage.getWidth(c) > 0 && ivImage.getHeight(c) > 0) {
			imageWidth = ivImage.getWidth(c);
			imageHeight = ivImage.getHeight(c);

			//Lets paint the top of the border image
			clipBounds = g.getClipBounds();
			g.clipRect(0, 0, width, top);
			// Tiles run one step past the edge (<=) so a partial tile covers the remainder; the
			// clip trims the overflow. An image width of zero or less, which would never advance this
			// loop, takes the plain fill below instead.
			for (imageX = 0; imageX <= width; imageX += imageWidth) {
				//Since this is the top border, the last x number painted
				//will be used for the right side
				if (imageX <= (width - right - shadowSize.width)) {
					// Remembers the last tile start at or left of the right band, so the right
					// side continues the same tile grid instead of restarting at x = 0.
					lastX = imageX;
				}
				for (imageY = 0; imageY <= top; imageY += imageHeight) {
					g.drawImage(ivImage, imageX, imageY, c);
				}
			}
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

			//Lets paint the left side of the border image
			g.clipRect(0, 0, left, height);
			for (imageX = 0; imageX <= left; imageX += imageWidth) {
				for (imageY = 0; imageY <= height; imageY += imageHeight) {
					g.drawImage(ivImage, imageX, imageY, c);
					if (imageY <= (height - bottom - shadowSize.height)) {
						// Likewise keeps the last tile row above the bottom band so the bottom
						// side lines up with the left side's tiles.
						lastY = imageY;
					}
				}
			}
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

			//Lets paint the bottom of the border image
			g.clipRect(0, (height - bottom - shadowSize.height), width,
			    (bottom + shadowSize.height));
			for (imageX = 0; imageX <= width; imageX += imageWidth) {
				for (imageY = lastY; imageY <= height; imageY += imageHeight) {
					g.drawImage(ivImage, imageX, imageY, c);
				}
			}
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

			//Lets paint the right of the border image
			g.clipRect(width - right - shadowSize.width, 0,
			    (right + shadowSize.width), height);
			for (imageX = lastX; imageX <= width; imageX += imageWidth) {
				for (imageY = 0; imageY <= height; imageY += imageHeight) {
					g.drawImage(ivImage, imageX, imageY, c);
				}
			}
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
		}
		else {
			//Lets paint the top of the border
			clipBounds = g.getClipBounds();
			// Without an image the four bands are filled with the component's background; fillRect
			// covers the whole area and only the clip limits it to each band.
			g.setColor(c.getBackground());
			g.clipRect(0, 0, width, top);
			g.fillRect(x, y, width, height);
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

			//Lets paint the left side of the border
			g.clipRect(0, 0, left, height);
			g.fillRect(x, y, width, height);
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

			//Lets paint the bottom of the border
			g.clipRect(0, (height - bottom - shadowSize.height), width,
			    (bottom + shadowSize.height));
			g.fillRect(x, y, width, height);
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

			//Lets paint the right of the border
			g.clipRect(width - right - shadowSize.width, 0,
			    (right + shadowSize.width), height);
			g.fillRect(x, y, width, height);
			g.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
		}

		g.setColor(TWGConsoleColor.getBlackColor());
		// Any nonzero padding gives a full outline inset by the padding and shadow; with all
		// padding zero only a top line is drawn.
		if ((top | bottom | right | left) != 0) {
			// The -1 keeps the outline's right and bottom edges inside the area; with width 100,
			// left and right 3 and shadow 5 the rectangle is 88 wide.
			g.drawRect(left, top, w - right - left - shadowSize.width - 1, h - top
			    - bottom - shadowSize.height - 1);
		}
		else {
			g.drawLine(left, top, w, top);
		}

		g.setColor(ivShadowColor);
		// One line per shadow pixel row, starting 7 pixels in from the left so the shadow looks
		// offset from the panel.
		for (int i = 0; i < shadowSize.height; i++) {
			//Paint the shadow along the bottom of the border
			g.drawLine(left + 7, h - i - bottom - 1, w - right - 1, h - i - bottom - 1);
		}
		for (int i = 0; i < shadowSize.width; i++) {
			//Paint the shadow along the right of the border
			g.drawLine(w - i - right - 1, top + 7, w - i - right - 1, h - bottom - 1);
		}
		// Undoes the translate and restores the caller's colour so the Graphics is returned as
		// received.
		g.translate(-x, -y);
		g.setColor(oldColor);
	}

	/**
	 * Used to find out what the border padding is.
	 * @param c the component for which this border is being painted
	 * @return the padding space around the JPanel
	 */
	public Insets getBorderInsets(Component c) {
		//We will have a white area of 1 pixel plus the shadow area around the border
		if ((top | bottom | right | left) != 0) {
			// One extra pixel on each side for the gap around the outline; bottom and right also
			// reserve room for the shadow.
			return new Insets((top + 1), (left + 1), (bottom + shadowSize.height + 1),
			    (right + shadowSize.width + 1));
		}
		else { //No border padding
			// Only the one-pixel top line is painted when there is no padding, so only the top
			// needs an inset.
			return new Insets(1, 0, 0, 0);
		}
	}

	/**
	 * Sets the amount of padding around the JPanel.
	 * @param borderPad the left, right, bottom, and top border padding.
	 */
	public void setBorderPad(Insets borderPad) {
		// The border keeps the values, not the Insets object, so later changes to the argument
		// have no effect.
		left = borderPad.left;
		right = borderPad.right;
		top = borderPad.top;
		bottom = borderPad.bottom;
	}

	/**
	 * Gets the amount of padding around the JPanel.
	 * @return the left, right, bottom, and top border padding.
	 */
	public Insets getBorderPad() {
		return new Insets(top, left, bottom, right);
	}

	/**
	 * Sets the image used to paint the border, waiting for it to load.
	 * @param image the image the panels background should have.
	 */
	public void setBorderImage(Image image) {
		if (image != null) {
			// Blocks until loaded so paintBorder gets real image sizes instead of -1 from a
			// partial load.
			imageLoadWait(image);
		}
		ivImage = image;
	}

	/**
	 * Gets the Image instance used to paint the panels background.
	 * @return the panels background.
	 */
	public Image getBorderImage() {
		return ivImage;
	}

	/**
	 * Sets the size of the shadow effect.
	 * @param newShadowSize the size of the shadow effect.
	 */
	public void setShadowSize(Dimension newShadowSize) {
		// The Dimension is kept as given, so the caller changing it later changes the shadow; null
		// will fail at paint time.
		shadowSize = newShadowSize;
	}

	/**
	 * Gets the size of the shadow effect.
	 * @return the size of the shadow effect.
	 */
	public Dimension getShadowSize() {
		// Returns a copy so callers cannot change the stored size.
		return new Dimension(shadowSize);
	}

	/**
	 * Sets the color of the shadow effect.
	 * @param shadowColor the shadow color effect.
	 */
	public void setShadowColor(Color shadowColor) {
		ivShadowColor = shadowColor;
	}

	/**
	 * Gets the color of the shadow effect.
	 * @return Color the shadow color effect.
	 */
	public Color getShadowColor() {
		// The returned copy keeps only red, green and blue, so any alpha is not carried over.
		return new Color(ivShadowColor.getRed(),
		    ivShadowColor.getGreen(), ivShadowColor.getBlue());
	}

	/**
	 * Reports the border as opaque.
	 * @return always true
	 */
	public boolean isBorderOpaque() {
		return true;
	}

	/**
	 * Wait for the image to load.
	 * @param image the image that needs to be loaded.
	 */
	private void imageLoadWait(Image image) {
		// MediaTracker needs a component; a throwaway label serves that role only.
		Label dummy = new Label();
		MediaTracker tracker = new MediaTracker(dummy);
		tracker.addImage(image, 0);
		try {
			// An interruption is swallowed and the image may still be partly loaded.
			tracker.waitForAll();
		}
		catch (InterruptedException iex) {
		}
	}
}
