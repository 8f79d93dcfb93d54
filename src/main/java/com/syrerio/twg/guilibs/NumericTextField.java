package com.syrerio.twg.guilibs;

import javax.swing.text.Document;

/** NumericTextField.java
 * <P>
 * This class defines a <code>TextField</code> which is limited to containing only
 * numeric digits, and one decimal separator.  The decimal separator may be
 * disallowed with a call to setAllowsDecimalSeparator().
 *
 * @see NumericDocument
 */

public class NumericTextField extends TWGTextField {

  /**
   * Every constructor delegates to TWGTextField; the numeric filtering comes from the document
   * created in createDocument.
   */
  public NumericTextField() {
    super();
  }

  public NumericTextField(String text) {
    super(text);
  }

  public NumericTextField(int numColumns) {
    super(numColumns);
  }

  public NumericTextField(String text, int numColumns) {
    super(text, numColumns);
  }

  public NumericTextField(int numColumns, int maxLength) {
    super(numColumns, maxLength);
  }

  public NumericTextField(String text, int numColumns, int maxLength) {
    super(text, numColumns, maxLength);
  }

  public NumericTextField(String text, int numColumns, int maxLength, boolean autoSelect) {
    super(text, numColumns, maxLength, autoSelect);
  }

  /**
  * This method sets whether or not the NumericTextField accepts
  * the decimal separator or not
  * @param allow the boolean indicator
  */
  public void setAllowsDecimalSeparator(boolean allow) {
    ((NumericDocument) getDocument()).setAllowsDecimalSeparator(allow);
  }

  /**
   * This override makes NumericDocument the model, which setAllowsDecimalSeparator relies on when
   * it casts getDocument(); replacing the document with another type makes that cast throw
   * ClassCastException.
   */
  protected Document createDocument(int maxLength) {
    // Passing this field lets the document beep only while the field is showing.
    return new NumericDocument(this, maxLength);
  }
}
