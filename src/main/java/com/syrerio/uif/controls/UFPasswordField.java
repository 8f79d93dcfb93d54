package com.syrerio.uif.controls;

import java.awt.Dimension;

import javax.swing.text.Document;

public class UFPasswordField extends javax.swing.JPasswordField
{
    public UFPasswordField()
    {
       	super();      
    }

    public UFPasswordField(String text)
    {
        super(text);
    }

    public UFPasswordField(int columns)
    {
        super(columns);
    }

    public UFPasswordField(Document doc, String text, int columns)
    {
        super(doc, text, columns);
    }

    public UFPasswordField(String text, int columns)
    {
        super(text, columns);
    }

	public Dimension getPreferredSize()
	{
		// We must insure that the preferred height of a UFPasswordField
		// always is large enough to display the text
		Dimension size = super.getPreferredSize();
		java.awt.FontMetrics fm = getFontMetrics(getFont());
		// Height is line height plus leading plus 8 pixels of padding. For example, height 15 and
		// leading 1 give 24. Width stays as the superclass computes it.
		size.height = fm.getHeight()+fm.getLeading()+8;
		return size;
	}

	public Dimension getMaximumSize()
	{
		// We must insure that the maximum height of a UFPasswordField
		// always is large enough to display the text
		Dimension size = super.getMaximumSize();
		java.awt.FontMetrics fm = getFontMetrics(getFont());
		// The maximum height equals the preferred height, so layouts cannot stretch the field
		// vertically.
		size.height = fm.getHeight()+fm.getLeading()+8;
		return size;
	}
}
