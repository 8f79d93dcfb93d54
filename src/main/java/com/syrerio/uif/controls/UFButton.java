package com.syrerio.uif.controls;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * UI Foundation push button. A button made with <em>useMinimumSize</em> is at least as wide as
 * the standard dialog button (OK, Cancel), so that rows of dialog buttons line up.
 *
 * @see javax.swing.JButton
 */
public class UFButton extends JButton
{
    /**
     * The standard width of a dialog button, in pixels.
     */
    public static final int MINIMUM_BUTTON_WIDTH = 75;

    private boolean ivUseMinimumSize = false;

    /**
     * Creates a button with no set text or icon.
     */
    public UFButton()
    {
	super();
	pInit();
    }

    /**
     * Creates a button with text.
     */
    public UFButton(String text)
    {
	super(text);
	pInit();
    }

    /**
     * Creates a button with text.
     *
     * @param text the text of the button
     * @param useMinimumSize true makes the button at least the standard dialog button width
     */
    public UFButton(String text, boolean useMinimumSize)
    {
	super(text);
	ivUseMinimumSize = useMinimumSize;
	pInit();
    }

    /**
     * Creates a button with an icon.
     */
    public UFButton(Icon icon)
    {
	super(icon);
	pInit();
    }

    /**
     * Creates a button with text and an icon.
     */
    public UFButton(String text, Icon icon)
    {
	super(text, icon);
	pInit();
    }

    private void pInit()
    {
	setName("UFButton");
    }

    /**
     * Gets preferred size; at least the standard width when the button uses the minimum size.
     */
    public Dimension getPreferredSize()
    {
	Dimension d = super.getPreferredSize();
	if (ivUseMinimumSize && d.width < MINIMUM_BUTTON_WIDTH)
	    d.width = MINIMUM_BUTTON_WIDTH;
	return d;
    }

    /**
     * Gives all the buttons the preferred size of the largest one, so that a row or column of
     * buttons shows them equally wide and high.
     *
     * @param buttons the buttons; null entries are skipped
     */
    public static void setButtonSizesEqual(AbstractButton[] buttons)
    {
	if (buttons == null)
	    return;
	int width = 0;
	int height = 0;
	for (int i = 0; i < buttons.length; i++)
	{
	    if (buttons[i] == null)
		continue;
	    // Forget a size set by an earlier call, so the buttons can also shrink (new texts, font).
	    buttons[i].setPreferredSize(null);
	    buttons[i].setMinimumSize(null);
	    buttons[i].setMaximumSize(null);
	    Dimension d = buttons[i].getPreferredSize();
	    width = Math.max(width, d.width);
	    height = Math.max(height, d.height);
	}
	Dimension size = new Dimension(width, height);
	for (int i = 0; i < buttons.length; i++)
	{
	    if (buttons[i] == null)
		continue;
	    buttons[i].setPreferredSize(size);
	    buttons[i].setMinimumSize(size);
	    buttons[i].setMaximumSize(size);
	}
    }
}
