package com.syrerio.twg.guilibs;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/** NumericDocument.java
 * <P>
 * This class defines a <code>Document</code> that contains only numeric characters
 * (0-9) and optionally a single decimal separator character.<P>
 * <H3><A NAME="numeric_getting_at_data"></A>Getting at the data</H3>
 * The text value may be read by examining the <code>NumericDocument</code> directly
 * or by accessing the Component where <code>NumericDocument</code> is the model.
 * <P>
 * <H3><A NAME="numeric_constraints"></A>Constraints</H3>
 * All of the numeric digits (0-9) and the one decimal separator character supplied
 * by the DecimalFormatSymbols object are currently allowed.  The decimal separator
 * is rejected if the document already contains one or if it has been disallowed.
 * Negative numbers are explicitly disallowed.  Positive numbers that start with a
 * '+' are also not allowed.<P>
 *
 * @see NumericTextField
 */

public class NumericDocument extends MaxLengthDocument {
  /**
   * Set only by the constructors or subclasses of the superclass; null means the document is not
   * attached to a component, so every rejected character beeps.
   */
  protected JTextComponent _component;
  /**
   * Read once from the default locale when the document is created, so a later locale change does
   * not alter which separator is accepted.
   */
  private final Character decimalChar = new Character(new DecimalFormatSymbols().getDecimalSeparator());
  private boolean _allowsDecimal = true;

  public NumericDocument() {
    this(null);
  }

  public NumericDocument(JTextComponent component) {
    super(component);
  }

  public NumericDocument(JTextComponent component, int maxLength) {
    super(component, maxLength);
  }

  public void setAllowsDecimalSeparator(boolean allowsDecimal) {
    _allowsDecimal = allowsDecimal;
  }

  public boolean allowsDecimalSeparator() {
    return _allowsDecimal;
  }

  /**
   * Scans the whole text on every call, so a paste of n characters costs n full scans; returns
   * false if the text cannot be read.
   */
  public boolean decimalAdded() {
    boolean added = false;
    try {
      String text = getText(0, getLength());
      int dec = text.lastIndexOf(decimalChar.charValue());
      added = (dec >= 0);

    } catch (BadLocationException blx) {
      System.out.println("Unable to read text: " + blx);
    }

    return added;
  }

  /**
   * Filters the text character by character and inserts only what survives; a string with no
   * accepted characters still reaches the superclass as an empty insert.
   */
  public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {

    // Null text inserts nothing and does not beep.
    if (text == null) return;

    char source[] = text.toCharArray();
    char result[] = new char[source.length];
    int j = 0;
    boolean decimalInserted = false;

    // Each rejected character beeps separately, so pasting "a,b" beeps once per letter.
    for (int i = 0; i < result.length; i++) {
      Character c = new Character(source[i]);
      if (Character.isDigit(source[i]) ||
          (_allowsDecimal && (c.compareTo(decimalChar) == 0) && !decimalAdded() && !decimalInserted)) {
        result[j++] = source[i];
        if (c.compareTo(decimalChar) == 0) decimalInserted = true;
      } else if ((_component == null) || _component.isShowing()) {
        // we're either not attached to a component at all, or attached to one, but
        // that component is showing.  So we insert the beep.
        Toolkit.getDefaultToolkit().beep();
      }
    }

    // Length limits belong to MaxLengthDocument, which sees only the filtered text; "12ab" arrives
    // there as "12".
    super.insertString(offs, new String(result, 0, j), attributes);
  }
}
