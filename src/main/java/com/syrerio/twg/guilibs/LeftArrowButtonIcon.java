package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The left arrow shown on Back buttons of wizards.
 */
public class LeftArrowButtonIcon extends ImageIcon
{
	private static final String IMAGE = "/com/syrerio/twg/guilibs/images/LeftArrow_m.gif";

	public LeftArrowButtonIcon()
	{
		super();
		Image image = UFImageLoader.getImage(IMAGE);
		if (image != null)
			setImage(image);
	}
}
