package com.syrerio.twg.guilibs;

import com.syrerio.uif.controls.UFStatusPanel;

/**
 * The status panel at the bottom of console and task windows: a row of TWGStatusFields (see
 * UFStatusPanel for the layout of the fields).
 */
public class TWGStatusPanel extends UFStatusPanel
{
	public TWGStatusPanel()
	{
		super();
		setName("TWGStatusPanel");
	}
}
