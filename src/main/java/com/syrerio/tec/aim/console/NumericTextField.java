/*
 * A text field whose document accepts an insertion only if the resulting text still parses as an
 * int and is no longer than maxDigits; any other insertion is dropped with a beep. getIntValue
 * reads the text back and returns 0 for blank text.
 */
package com.syrerio.tec.aim.console;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class NumericTextField extends JTextField
  {
    /**
     * Limit on the whole text length, counting any sign. Integer.valueOf already rejects values
     * outside the int range, so text longer than 11 characters (as in "-2147483648") never passes,
     * whatever this is set to.
     */
    int maxDigits = 20;
    
    public NumericTextField() {
        super();
        init();
    }
    
    public NumericTextField(int cols) {
        super(cols);
        init();
    }
    
    public NumericTextField(int cols, int maximumDigits) {
        super(cols);
        maxDigits = maximumDigits;
        init();
    }
    
    public void setIntValue(int val) {
        setText(Integer.toString(val));
    }
    
    public int getIntValue() {
        // Blank text maps to 0 instead of reaching parseInt, which would throw on an empty string.
        if(getText().trim().equals(""))
          return(0);
        else
          return(Integer.parseInt(getText().trim()));
    }
    
    private void init() {
        setDocument(
            new PlainDocument() {
                public void insertString(int offs, String str, AttributeSet a)
                                                     throws BadLocationException {
                    // Builds the text as it would look after the insert, e.g. current "12", offs
                    // 1, str "5" gives "152", so the check covers the whole result and not just
                    // the new characters.
                    String current = NumericTextField.this.getText();
                    String left    = current.substring(0, offs);
                    String right   = current.substring(offs);
                    String newString = left+str+right;
                    try {
                        // Verify resulting text is a number.
                        Integer.valueOf(newString);
                        // The length limit is raised as a NumberFormatException so it shares the
                        // beep-and-reject path with bad numbers.
                        if(newString.length() > maxDigits)
                          throw new java.lang.NumberFormatException(newString);
                        super.insertString(offs, str, a);
                    } 
                  catch (NumberFormatException ex) {
                        // A rejected insert leaves the document unchanged.
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
            }
        );
    }
}
