package com.syrerio.twg.guilibs;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTextFieldUI;

/**
 * The text field UI of the UIDirectorLookAndFeel. Composite fields (IP, IPX and MAC address
 * fields) take the listeners off their part fields so that the whole field acts as one.
 */
public class UIDirectorTextFieldUI extends MetalTextFieldUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new UIDirectorTextFieldUI();
	}

	/**
	 * Removes the listeners this UI installed on its text field.
	 */
	public void uninstallListeners()
	{
		super.uninstallListeners();
	}
}
