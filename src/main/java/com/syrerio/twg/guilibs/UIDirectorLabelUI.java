package com.syrerio.twg.guilibs;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

/**
 * The label UI of the UIDirectorLookAndFeel; subclasses give labels of special components their
 * own colours.
 */
public class UIDirectorLabelUI extends MetalLabelUI
{
	protected static UIDirectorLabelUI directorLabelUI = new UIDirectorLabelUI();

	public static ComponentUI createUI(JComponent c)
	{
		return directorLabelUI;
	}
}
