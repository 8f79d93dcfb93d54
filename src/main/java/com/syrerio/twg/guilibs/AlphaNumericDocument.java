package com.syrerio.twg.guilibs;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * A <code>Document</code> that holds only letters and digits (of any script), and spaces when
 * they are allowed. Other characters are dropped, with a beep, as NumericDocument does for
 * non-digits; the length limit of MaxLengthDocument applies to what remains.
 *
 * @see AlphaNumericTextField
 */
public class AlphaNumericDocument extends MaxLengthDocument
{
    private boolean _allowsSpaces = false;

    public AlphaNumericDocument(JTextComponent component, int maxLength)
    {
        super(component, maxLength);
    }

    public void setAllowsSpaces(boolean allowsSpaces)
    {
        _allowsSpaces = allowsSpaces;
    }

    public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException
    {
        if (text == null) return;

        StringBuffer result = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || (_allowsSpaces && c == ' '))
            {
                result.append(c);
            }
            else if ((_component == null) || _component.isShowing())
            {
                // Beep only when not attached to a component, or when the component is showing.
                Toolkit.getDefaultToolkit().beep();
            }
        }
        super.insertString(offs, result.toString(), attributes);
    }
}
