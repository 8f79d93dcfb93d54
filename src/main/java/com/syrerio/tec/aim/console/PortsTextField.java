/*
 * A text field for lists of ports, whose document accepts an insertion only when every inserted
 * character is a digit or equals the delimiter string. Any other character rejects the whole
 * insertion with a beep. Only the inserted characters are checked, not the text they produce, so
 * the field does not limit the order or count of delimiters.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.twg.log.TWGRas;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class PortsTextField extends JTextField
{
  /**
   * Compared with one character at a time, so only a one-character delimiter can ever match.
   */
  String delimiter = null;

  public PortsTextField(String delim) {     
    super(); 
    delimiter = delim; 
    init();
  }

  public void setIntValue(int val) {     
    setText(Integer.toString(val));
  }
   
  private void init() {      
    setDocument(              
      new PlainDocument() {
        public void insertString(int offs, String str, AttributeSet a)
          throws BadLocationException 
        {
          // The split of the current text around the insert point feeds only the debug trace
          // below.
          String current = PortsTextField.this.getText();
          String left = current.substring(0, offs);
          String right = current.substring(offs);
          String newString = left + str + right;
          if (TWGRas.isDebugEnabled(0x10000000))
          {
            TWGRas.debug(268435456L, "PortsTextField.insertString, left=" + left + " str=" + str + " right=" + right);
          }
          try {
            // Every inserted character must be a digit or the delimiter.
            for(int x=0; x<str.length(); x++) {
              char ch = str.charAt(x);
              if (!String.valueOf(ch).equals(delimiter))
                Integer.valueOf(String.valueOf(ch));
            }
            // Reached only when no character failed, so an insertion is all or nothing.
            super.insertString(offs, str, a);
          } 
          catch (NumberFormatException ex) {
            Toolkit.getDefaultToolkit().beep();
          }
        }
      }
    );
  }
}
