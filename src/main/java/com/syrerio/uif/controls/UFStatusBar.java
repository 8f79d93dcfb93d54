/*
 * Creates a default horizontal JToolBar with a fixed component name.
 */
package com.syrerio.uif.controls;

import javax.swing.JToolBar;

public class UFStatusBar extends JToolBar
{
    public UFStatusBar()
    {
	super();
	setName("UFStatusBar");
    }
}
