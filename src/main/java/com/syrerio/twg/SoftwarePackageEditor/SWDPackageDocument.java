package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.guilibs.MaxLengthDocument;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * A text component document that limits the number of characters and prevents 
 * strings from containing the following special characters:
 * | & > < # %
 */
public class SWDPackageDocument extends MaxLengthDocument
{


	   /**
     * Constructs a `SWDPackageDocument `instance with no associated text component.
     */
   public SWDPackageDocument() {
    super(null);
    }


    /**
     * Constructs a `SWDPackageDocument `instance.
     * @param c the text component this document is associated with.
     */
    public SWDPackageDocument(JTextComponent c) {
    super(c);   
    }

    /**
     * Constructs a `SWDPackageDocument `instance.
     * @param c the text component this document is associated with.
     * @param maxChars The maximum length for the document.
     */
    public SWDPackageDocument(JTextComponent c,int maxChars) {
    super(c, maxChars);  
    }


    /** Overrides 'insertString' to drop the special characters, beeping for each one.
    */
    public void insertString(int offs,String str,AttributeSet a) throws BadLocationException
    {
                // A null string inserts nothing.
                if (str==null)
                        return;

            char[] source = str.toCharArray();
                char[] result = new char[source.length];
                int j = 0;

                // Each special character is dropped and the rest are packed into result from the
                // front; j counts the kept characters. For "a|b" result holds "ab" and j is 2.
                for (int i=0; i<result.length;i++)
                   {
            if (str.charAt(i) == '|' || str.charAt(i) == '&' || str.charAt(i) == '>' || str.charAt(i) == '<' 
            	|| str.charAt(i) == '#' || str.charAt(i) == '%')
            {
                            // The beep sounds for each dropped character, but only when no
                            // component is attached or the component is on screen.
                            if (_component == null || _component.isShowing())
                {
                    Toolkit.getDefaultToolkit().beep();
                }
                   }
                        else
            {
                            result[j++] = source[i];
            }
        }

                // Only the first j characters are inserted, and the length limit of the parent
                // class is applied to the filtered text.
                super.insertString(offs,new String(result,0,j),a);
    }



}
