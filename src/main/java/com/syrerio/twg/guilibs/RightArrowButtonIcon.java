package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The right arrow shown on Next buttons of wizards.
 */
public class RightArrowButtonIcon extends ImageIcon
{
	private static final String IMAGE = "/com/syrerio/twg/guilibs/images/RightArrow_m.gif";

	public RightArrowButtonIcon()
	{
		super();
		Image image = UFImageLoader.getImage(IMAGE);
		if (image != null)
			setImage(image);
	}
}
