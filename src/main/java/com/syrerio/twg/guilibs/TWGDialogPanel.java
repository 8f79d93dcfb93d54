package com.syrerio.twg.guilibs;

import java.awt.LayoutManager;

/**
 * The panel that dialogs are built of: a TWGPanel that takes the dialog colours of the console,
 * which are those of javax.swing.JMenu.
 */
public class TWGDialogPanel extends TWGPanel
{
	static Class jMenuClass;

	public TWGDialogPanel()
	{
		super();
		pInit();
	}

	public TWGDialogPanel(LayoutManager layout)
	{
		super(layout);
		pInit();
	}

	private void pInit()
	{
		if (jMenuClass == null)
			jMenuClass = javax.swing.JMenu.class;
		setClassToImitate(jMenuClass);
	}
}
