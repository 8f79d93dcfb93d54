package com.syrerio.uif.controls;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * A UFSatusPanel is a component display various pieces of status information.
 * A UFStatusPanel contains one or more UFStatusField components, which show
 * a single field of information.
 * <P>
 * The contents of a UFStatusPanel is arranged horizontally. 
 * <P>
 *
 * @see UFStatusField
 */
public class UFStatusPanel extends javax.swing.JPanel
{
    /**
     * Constuct StatusPanel of no fields.
     */
    public UFStatusPanel()
    {
	this(false);
    }

    /**
     * Method for UFStatusPanel class. Do not use this constructor unless
     * you really know what you're doing.
     *
     * If set true, allows subclasses to avoid default initialization of 
     * this object.
     *
     * @param issuper Tells UFStatusPanel constructor no to initialize aspects
     *                 of this.
     */
    public UFStatusPanel(boolean issuper)
    {
	// With issuper true, statusBox stays null, so add, remove and getPane need a subclass to
	// create it.
	if (!issuper)
	{
	    this.setLayout(new BorderLayout());
             
	    // Raised bevel with 3 pixels of padding on top, left and bottom, and 2 on the right.
	    this.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(3, 3, 3, 2)));
	    this.setBackground(TWGConsoleColor.getMenuColor());

	    statusBox = new javax.swing.JPanel();
	    statusBox.setLayout(new BoxLayout(statusBox, BoxLayout.X_AXIS));
	    statusBox.setBackground(TWGConsoleColor.getMenuColor());
	    this.add(statusBox, BorderLayout.CENTER);
	}
    }

    /**
     * Construct ViewPanel of one field that has text <em>caption</em>.
     */
    public UFStatusPanel(String caption)
    {
	this();
	UFStatusField temp = new UFStatusField(caption);
	this.add(temp);
    }

    /**
     * Set StatusPanel's statusBox's background color to c instead of the
     * standard color. Should only be used when field colors will need to 
     * change based on state.
     *
     * @param c The color to set as the statusBox background
     */
    public void setStatusBoxBackground(java.awt.Color c)
    {
	statusBox.setBackground(c);
    }

    /**
     * Adds a UFStatusField to the last component in the ViewPanel content area.
     *
     * @param pane To add to the content area of the StatusPanel.
     */
    public void add(javax.swing.JComponent pane)
    {
	// statusBox alternates field, gap, field. A gap goes before every field but the first, so
	// field n sits at index 2n.
	int count = statusBox.getComponentCount();
	if (count > 0)
	{
	    Component temp;
	    // VARIABLE_GAP uses glue, which spreads extra width between fields. Any other value is a
	    // fixed strut of that many pixels.
	    if (ivGap == VARIABLE_GAP)
		temp = Box.createHorizontalGlue();
	    else
		temp = Box.createHorizontalStrut(ivGap);
	    statusBox.add(temp);
	}	    
	statusBox.add(pane);
    }

    /**
     * Adds a UFStatusField to the area in the content area specified by <em>index</em>
     *
     * @param pane To add to the content area of the StatusPanel.
     * @param index Zero-based position within the StatusPanel to place this component.
     */
    public void add(javax.swing.JComponent pane, int index)
    {
	int count = statusBox.getComponentCount();
	if (count > 0)
	{
	    Component temp;
	    if (ivGap == VARIABLE_GAP)
		temp = Box.createHorizontalGlue();
	    else
		temp = Box.createHorizontalStrut(ivGap);
	    // For index > 0 the gap goes just before the new field's slot. At index 0 the gap goes
	    // first and the new field is placed in front of it. For example, index 2 puts the gap at 3
	    // and the field at 4.
	    if (index > 0)
		statusBox.add(temp, 2*index - 1);
	    else
		statusBox.add(temp, 0);
	}	    
	// index must be in 0..field count, or the container throws IllegalArgumentException.
	statusBox.add(pane, 2 * index);
    }

    /**
     * Removes a UFStatusField from the content area of the StatusPanelPanel.
     *
     * @param pane to remove to the content area of the StatusPanel.
     */
    public void remove(javax.swing.JComponent pane)
    {
	int count = statusBox.getComponentCount();
	// A single component has no gap to remove.
	if (count > 1)
	{
	    Component temp[] = statusBox.getComponents();
	    for (int i = 0; i < count; i++)
	    {
		if (temp[i] == pane)
		{
		    // A field after the first drops the gap before it. The first field drops the gap after
		    // it. Either way the even/odd pattern is kept.
		    if (i > 1) // Account for inserted strut
			statusBox.remove(i - 1); 
		    else
			statusBox.remove(i + 1);
		    break; // Super-imprtant. Remove at end
		}
	    }
	}
	// Removed after its gap, so index i was still valid when the gap was removed.
	statusBox.remove(pane);
    }

    /**
     * Gets the UFStatusField at position <em>index</em>
     *
     * @param index Zero-based position in the StatusPanel from which to retrieve 
     *              component
     */
    public javax.swing.JComponent getPane(int index)
    {
	// Fields sit at even indexes, so position n maps to 2n.
	return (javax.swing.JComponent)(statusBox.getComponent(index * 2));
    }

    /**
     * Sets the gap between componets in the UFStatusPanel. All gap values are
     * measured in pixels. A special VARIABLE_GAP value can be set to indicate 
     * that the gap between StatusFields should be managed so as to force the
     * last StatusField to be at the very end of the panel. The default gap
     * is 3 pixels.
     *
     * @param gapSize The number of pixels to insert between components, or
     *                the special VARIABLE_GAP value defined by this class.
     */
    public void setGap(int gapSize)
    {
	ivGap = gapSize;
    }

    // Constants for special meanings of setGap
    public static final int VARIABLE_GAP = -1;

    // Instance components
    private javax.swing.JPanel statusBox = null;
    /**
     * 3 pixel strut by default, replaced through setGap.
     */
    private int ivGap = 3;
}
