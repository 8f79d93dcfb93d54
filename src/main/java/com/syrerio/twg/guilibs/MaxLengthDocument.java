/*
 * Caps the number of characters a plain text document can hold by checking every insert first.
 * insertString sends each string through validateString, which may pass it unchanged, cut it to
 * the room left, or reject it with an exception. Subclasses change the rule by overriding
 * validateString. The optional component decides only whether a beep sounds when text is cut.
 */
package com.syrerio.twg.guilibs;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * This Document class allows developers to set a limit to the total
 * number of characters which may be entered into a text field.
 */

public class MaxLengthDocument extends PlainDocument
{
    /**
     * Limit used by the constructors that are not given one.
     */
    public static final int MAX_LENGTH = 256;
    protected   JTextComponent _component;
    protected   int _maxLength;
    
    public MaxLengthDocument()
    {
        // The cast picks the component constructor; with no component the beep in validateString
        // sounds whenever text is cut.
        this( (JTextComponent)null );
    }
    public MaxLengthDocument( JTextComponent component )
    {
        this( component, MAX_LENGTH );
    }
    public MaxLengthDocument( JTextComponent component, int n )
    {
        _component = component;
        _maxLength = n;
    }
    public void insertString( int offs, String str, AttributeSet a )
                 throws BadLocationException
    {
        str = validateString( offs, str );
        // A null result, as for an empty or null string, leaves the document unchanged.
        if( str != null )
        {
            super.insertString( offs, str, a );
        }
    }
    /** Subclasses may override for custom validation */
    protected String validateString( int offs, String str )
                     throws BadLocationException
    {
        String returnStr = null;
        if( (str != null) && !str.equals("") )
        {
            int strLength = str.length();
            int docLength = getLength();
            // The test uses >=, so an insert that fills the document exactly takes this branch:
            // with limit 256, 250 characters held and 6 inserted, all 6 are kept but a beep still
            // sounds.
            if ((docLength+strLength) >= _maxLength)
            {
                if (docLength >= _maxLength)
                {
                    // Reached only when the document is already full, so no part of the string
                    // fits.
                    throw new BadLocationException( "String exceeds " +
                                                    "maximum allowed length", offs );
                }
                else
                {
                    // Keeps only the characters that fit: with limit 256, 250 held and 10
                    // inserted, the first 6 are kept.
                    returnStr = str.substring( 0, _maxLength-docLength );
                    if( _component == null || _component.isShowing() )
                    {
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
            }
            else
            {
                returnStr = str;
            }
        }
        return returnStr;
    }
}
