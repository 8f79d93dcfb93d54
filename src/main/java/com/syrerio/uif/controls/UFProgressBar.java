/*
 * Creates a JProgressBar with the default range and a fixed component name.
 */
package com.syrerio.uif.controls;

import javax.swing.JProgressBar;

public class UFProgressBar extends JProgressBar
{
    public UFProgressBar()
    {
        super();
        setName("UFProgressBar");
    }
}
