package com.syrerio.uif.controls;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A UFStatusField is a component used to show various status information
 * within a UFSatusPanel. A UFStatusField contains a single field of information,
 * which can be set using the <em>setText</em> method.
 *
 */
public class UFStatusField extends javax.swing.JPanel
{

    /**
     * fieldLabel stays null here. The null checks in the colour and font methods cover this case.
     */
    protected UFStatusField()
    {
    }

    /**
     * Constuct UFStatusField of width <em>w</em>.
     */
    public UFStatusField(int w)
    {
	this("", w, SwingConstants.LEFT);
    }

    /**
     * Constuct UFStatusField of width <em>w</em>.
     */
    public UFStatusField(int w, int halign)
    {
	this("", w, halign);
    }

    /**
     * Construct UFStatusField of caption <em>caption</em>.
     */
    public UFStatusField(String txt)
    {
	this(txt, 0, SwingConstants.LEFT);
    }

    /**
     * Construct UFStatusField of caption <em>caption</em> and width <em>w</em>.
     */
    public UFStatusField(String txt, int w)
    {
	this(txt, w, SwingConstants.LEFT);
    }
    /**
     * Construct UFStatusField of caption <em>caption</em> and width <em>w</em>.
     * Horizontal alignment can be one of: LEFT, RIGHT, CENTER.
     */
    public UFStatusField(String txt, int w, int halign)
    {
	((FlowLayout)getLayout()).setAlignment(FlowLayout.LEFT);
	((FlowLayout)getLayout()).setVgap(3);
	// A non-null text registers the label with the tooltip manager, which is what makes JL's
	// tooltip override get called.
	fieldLabel = new JL(txt, halign);
	this.add(fieldLabel);
	this.setBackground(TWGConsoleColor.getMenuColor());
	
	// 0 means no fixed width, and the size methods then keep the layout's width.
	fieldWidth = w;
	flexMinWidth = 0;
    }

    /**
     * Set width for UFStatusField.
     */
    public void setFieldWidth(int width)
    {
	fieldWidth = width;
    }

    /**
     * Get width for UFStatusField.
     */
    public int getFieldWidth()
    {
	return fieldWidth;
    }

    /**
     * This method is used to set the text on this status field.
     *
     * @param text Text to display on status field.
     */
    public void setText(String text)
    {
	// Each call derives a bold font from the current one before setting the text.
	setFont(NLSUtilities.getBoldFont(getFont()));
	fieldLabel.setText(text);
	Rectangle bounds = this.getBounds(); 
	this.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
	// Invalidate then validate, so the field is laid out again for the new text width at once.
	this.invalidate();
	this.validate();
    }

    /**
     * Gets test on this status field.
     *
     * @return Text currently in status field.
     */
    public String getText()
    {
	return fieldLabel.getText();
    }

    /**
     * Set foreground color.
     */
    public void setForeground(Color c)
    {
	super.setForeground(c);
	// fieldLabel is null while JPanel's constructor installs the look-and-feel colours and font.
	if (fieldLabel != null)
	    fieldLabel.setForeground(c);
    }

    /**
     * Get foreground color.
     */
    public Color getForeground()
    {
	// Once the label exists, its colour is reported, since that is what is drawn.
	Color c = super.getForeground();
	if (fieldLabel != null)
	    c = fieldLabel.getForeground();
	return c;
    }

    /**
     * Set font.
     */
    public void setFont(Font font)
    {
	super.setFont(font);
	if (fieldLabel != null)
	    fieldLabel.setFont(font);
    }

    /**
     * Get font.
     */
    public Font getFont()
    {
	Font font = super.getFont();
	if (fieldLabel != null)
	    font = fieldLabel.getFont();
	return font;
    }

    /**
     * Set horizontal alignment for UFStatusField.
     */
    public void setAlignment(int halign)
    {
	fieldLabel.setHorizontalAlignment(halign);
    }

    /**
     * Get horizontal alignment for UFStatusField.
     */
    public int getAlignment()
    {
	return fieldLabel.getHorizontalAlignment();
    }

    /**
     *  Sets the minimum width for variable-sized StatusFields.
     *
     *  @param minWidth  The minimum width in pixels.
     */	 
    public void setVariableMinWidth(int minWidth)
    {
	flexMinWidth = minWidth;
    }

    /**
     *  Sets whether the StatusField is allowed to shrink in 
     *  relation to the minimum width.
     *
     *  @param enable  Set to true to enable shrinking or false
     *                 to disable shrinking. The affect of this 
     *                 parameter is context sensitive based on
     *                 the width the field was constructed with.
     *                 For variable-width field, this forces the 
     *                 field the exactly as wide as the minimum. For
     *                 fixed-width fields, this means the field
     *                 may shrink but will never expand.
     */
    public void enableShrinkage(boolean enable)
    {
	// Stored inverted: forceMinimum true means shrinking is disabled.
	forceMinimum = ! enable;
    }

    /**
     * Gets preferred size for UFStatusField.
     */
    public java.awt.Dimension getPreferredSize()
    {
	Dimension s = super.getPreferredSize();
	// With a fixed width and shrinking disabled, the preferred width is exactly fieldWidth.
	// Otherwise flexMinWidth is a floor: natural 40 with minimum 60 gives 60, and natural 80 stays
	// 80.
	if (fieldWidth != 0 && forceMinimum)
	    s.width = fieldWidth;
	else
	    if (flexMinWidth != 0 && s.width < flexMinWidth)
		s.width = flexMinWidth;
	
	return s;
    }
    /**
     * Gets minimum size for UFStatusField.
     */
    public java.awt.Dimension getMinimumSize()
    {
	Dimension s = super.getMinimumSize();
	// Unlike the preferred size, a nonzero flexMinWidth replaces the minimum width outright,
	// larger or smaller.
	if (fieldWidth != 0 && forceMinimum)
	    s.width = fieldWidth;
	else
	    if (flexMinWidth != 0)
		s.width = flexMinWidth;
	
	return s;
    }
    /**
     * Gets maximum size for UFStatusField.
     */
    public java.awt.Dimension getMaximumSize()
    {
	Dimension s = super.getMaximumSize();
	// Any nonzero fieldWidth caps the width, whatever forceMinimum says.
	if (fieldWidth != 0)
	    s.width = fieldWidth;

	return s;
    }
    
    /**
     * Label whose tooltip appears only when its text may be cut off.
     */
    class JL extends JLabel
    {
	public JL(String s, int horizontalAlignment)
	{
	    super(s, horizontalAlignment);
	    this.setToolTipText(s);
	    // Not focusable, so keyboard focus skips status text.
	    this.setFocusable(false);
	}
	/**
	 * Assumes the label sits in a field that itself has a parent. Shows the tooltip when the text
	 * is wider than the field, or when the field ends past its container's width. For example, a
	 * field at x=100 and 80 wide in a 150-wide container ends at 180, so the tooltip shows.
	 */
	public String getToolTipText(MouseEvent evt)
	{
	    String toReturn=this.getText();
	    Container parentContainer=this.getParent();
	    Container greatParent=parentContainer.getParent();
	    int greatParentWidth=greatParent.getSize().width;
	    int parentWidth=parentContainer.getSize().width;
	    int panelBegins=parentContainer.getLocation().x;
	    int panelEnds=panelBegins+parentWidth;
	    boolean fieldTooShort=parentWidth < this.getFontMetrics(this.getFont()).stringWidth(this.getText());
	    boolean panelTooLong=greatParentWidth < panelEnds;
	    if (fieldTooShort || panelTooLong)
	    {
		toReturn=this.getText();
	    }
	    else
	    {
		toReturn=null;
	    }
	    return toReturn;
	}
    }

    // Instance components
    private JL fieldLabel;
    /**
     * Fixed width in pixels, where 0 means unset.
     */
    private int fieldWidth;
    private int flexMinWidth; // This guy has a variable or flexible width
                              // with a minimum value of [flexMinWidth]

    // If true and fieldWidth is non-zero, the minimum and
    // preferred size is forced to be fieldWidth respectively.
    // If false and fieldWidth is non-zero, the minimum size
    // is forced to be fieldWidth and the preferred size
    // is automatic -- this rare case occurs for huge fixed-size
    // fields.
    private boolean forceMinimum = true;
}
