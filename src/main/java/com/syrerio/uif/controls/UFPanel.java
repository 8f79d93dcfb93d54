/*
 * Each constructor forwards its arguments to the matching JPanel constructor and then calls pInit.
 */
package com.syrerio.uif.controls;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class UFPanel extends JPanel
{
    public UFPanel()
    {
       	super();      
        pInit();
    }

    public UFPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
       	super(layout, isDoubleBuffered);      
        pInit();
    }

    public UFPanel(LayoutManager layout)
    {
       	super(layout);
        pInit();
    }

    public UFPanel(boolean isDoubleBuffered)
    {
       	super(isDoubleBuffered);
        pInit();
    }

    /**
     * A new constructor must also call this, or its panels will lack the shared name.
     */
    private void pInit()
    {
        setName("UFPanel");
    }
}
