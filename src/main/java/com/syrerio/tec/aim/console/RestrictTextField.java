/*
 * A text field whose document refuses any insertion that equals one of the restricted strings,
 * beeping instead. Each insertion is compared as a whole, so typed single characters are caught,
 * but a pasted string that merely contains a restricted character is inserted.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.twg.log.TWGRas;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class RestrictTextField extends JTextField
{
  /**
   * Read on every insertion, so it must be non-null before the user can type.
   */
  String[] restrictChar = null;
  public RestrictTextField(int col,String[] restChar)
  {     
    super(col); 
    restrictChar = restChar; 
    init();
  }

  public RestrictTextField(String[] restChar)
  {     
    super(); 
    restrictChar = restChar;
    init();
  }

  private void init() 
  {
    setDocument(
      new PlainDocument()
      {
        public void insertString(int offs, String str, AttributeSet a)
          throws BadLocationException
        {
          String current = RestrictTextField.this.getText();
          String left = current.substring(0, offs);
          String right = current.substring(offs);
          String newString = left + str + right;
          if(TWGRas.isDebugEnabled(0x10000000))
            TWGRas.debug(268435456L, "RestrictTextField.insertString, left=" + left + " str=" + str + " right=" + right);
          // For example, with {"'"}, typing ' beeps and is dropped, while pasting "a'b" is
          // inserted because it equals no entry.
          for(int i=0; i<restrictChar.length; i++)
          { 
            if (str.equals(restrictChar[i]))
            {
              Toolkit.getDefaultToolkit().beep();
              return;
            } 
          } 
          super.insertString(offs, str, a);
        }
      }
    );
  }
}
