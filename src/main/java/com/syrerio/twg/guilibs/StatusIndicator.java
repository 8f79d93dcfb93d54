package com.syrerio.twg.guilibs;

import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

/**
 * The busy indicator of status bars: an animation in three sizes (small, large and extra large
 * images). The size shown follows the font of the indicator, so it grows with the console's
 * text size.
 */
public class StatusIndicator extends AnimationPanel
{
	/** Font sizes from which the large and the extra large images are shown. */
	private static final int LARGE_FONT_SIZE = 18;
	private static final int EXTRA_LARGE_FONT_SIZE = 28;

	private Image[] ivBackgrounds = new Image[3];
	private Vector[] ivImageLists = new Vector[] { new Vector(), new Vector(), new Vector() };

	public StatusIndicator()
	{
		super();
		setName("StatusIndicator");
	}

	/**
	 * Sets the images shown while the indicator stands still.
	 */
	public void setBackgroundImages(Image small, Image large, Image extraLarge)
	{
		ivBackgrounds = new Image[] { small, large, extraLarge };
		selectSize();
	}

	/**
	 * Sets the frames of the animation in the three sizes.
	 */
	public void setImageLists(Vector small, Vector large, Vector extraLarge)
	{
		ivImageLists = new Vector[] { small == null ? new Vector() : small,
				large == null ? new Vector() : large, extraLarge == null ? new Vector() : extraLarge };
		selectSize();
	}

	public void setFont(Font font)
	{
		super.setFont(font);
		selectSize();
	}

	/**
	 * Shows the images of the size that fits the font.
	 */
	private void selectSize()
	{
		if (ivBackgrounds == null || ivImageLists == null)
			return; // during the JPanel constructor
		Font font = getFont();
		int size = (font == null) ? 0 : font.getSize();
		int index = 0;
		if (size >= EXTRA_LARGE_FONT_SIZE)
			index = 2;
		else if (size >= LARGE_FONT_SIZE)
			index = 1;
		// A size without images falls back to the next smaller one.
		while (index > 0 && ivImageLists[index].isEmpty() && ivBackgrounds[index] == null)
			index--;
		setBackgroundImage(ivBackgrounds[index]);
		setImages(ivImageLists[index]);
	}
}
