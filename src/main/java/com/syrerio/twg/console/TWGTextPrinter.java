package com.syrerio.twg.console;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Prints a text component (the help viewer's page) across as many pages as its whole text
 * needs: the component is printed at its current width and at the height its full text takes at
 * that width, not only the part visible in its scroll pane.
 */
public class TWGTextPrinter extends TWGPrinter
{
    /** The size of the component on screen, restored after printing. */
    private Dimension oldSize;

    public TWGTextPrinter(JComponent printComponent)
    {
        super(printComponent);
    }

    protected void doInitialPrePrintSetup()
    {
        oldSize = printComponent.getSize();
    }

    /**
     * The print size is the current width and the height the whole text needs at that width.
     */
    void determineBestPrintComponentSize()
    {
        Rectangle bounds = printComponent.getBounds(null);
        int width = bounds.width;
        // Laying the text out at the width first makes the preferred height that of the wrapped
        // text.
        printComponent.setSize(width, Integer.MAX_VALUE / 2);
        int height = printComponent.getPreferredSize().height;
        printComponent.setSize(width, height);
        componentPrintSize = new Dimension(width, height);
    }

    protected void doPostPrintReset()
    {
        if (oldSize != null)
            printComponent.setSize(oldSize);
    }
}
