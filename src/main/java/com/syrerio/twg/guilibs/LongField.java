package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.libs.string.Strings;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * LongField is an edit field for a long numeric data field.
 * You can specify or not the maximum and minimum valid number.
 * LongField rejects invalid numeric input when the operator tabs/click
 * out of the field or when the user presses Enter.
 * LongField generates an action event to its action listeners when
 * the field has been validated.
 */
public class LongField extends JTextField
    implements KeyListener, FocusListener {
    private long iValue;
    private long iMax;
    private long iMin;
    /**
     * This is true when the text has already been parsed into iValue; any edit, setText or delete
     * clears it.
     */
    private boolean iValid;

    /**
     * One event object is reused for every notification.
     */
    private ActionEvent actEvt = new ActionEvent(this,
						 ActionEvent.ACTION_PERFORMED,
						 null);
    /**
     * Our action listener.
     * @see #addActionListener
     * @see #removeActionListener
     */
    private ActionListener actionListener;
    /**
     * The "#" pattern formats whole numbers with no grouping, so the text parses back with Long.
     */
    private DecimalFormat df = new DecimalFormat("#");
    private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle guilibsResources = null;
    private boolean closing  = false;

    /**
     * Returns the preferred size of this object.
     * @return size
     */
    public Dimension getPreferredSize()
    {
	Dimension dim = super.getPreferredSize();
	FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
	// The height follows the plain font line height plus 5 pixels, whatever font the field itself
	// uses.
	dim.height = (fm.getHeight() + 5);
	return dim;
    }

    /**
     * Returns the minimum size required by this object.
     * @return size
     */
    public Dimension getMinimumSize()
    {
	return getPreferredSize();
    }

  public LongField() {
        init();
    }
  /**
       * Create an instance of the LongField with an initial value.
       * @param value is an initial numeric value as a long.
       */
     
    public LongField(long value) {
        init();
        setValue(value);
    }

    private void init() {
	guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, 
						       Locale.getDefault());
	getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString
						 (guilibsResourcesBundleName, guilibsResources, 
						  "LongFieldAccessibleName"));
	getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString
							(guilibsResourcesBundleName, guilibsResources, 
							 "LongFieldAccessibleDesc"));
        setMinimum(Long.MIN_VALUE);
        setMaximum(Long.MAX_VALUE);
        addKeyListener(this);
        addFocusListener(this);
    }

    /**
     * Add an action listener.  This makes the error checking code generic.
     * @param l is an action listener.
     */
    public synchronized void addActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Remove an action listener.  This makes the error checking code generic.
     * @param l is an action listener.
     */
    public synchronized void removeActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
      * Not used.
     */
    public void keyPressed(KeyEvent e) {}

   /**
     * Called when a key has been released.
     * Checks for characters that will invalidate the entered value.
     * @param e is KeyEvent
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            // Delete produces no keyTyped character, so it is caught here to mark the text dirty.
            iValid = false;
        }
    }

    /**
     * Called when a key has been typed.
     * Checks for characters that will invalidate the entered value.
     * @param e is KeyEvent
     */
    public void keyTyped(KeyEvent e) {
        // Enter validates and notifies at once; every other typed character marks the value stale.
        if (e.getKeyChar() == '\n') {
            revalidateText();
            return;
        }
        iValid = false;
    }
    
    
    /**
     * Called when the field focus is lost.
     * Checks for valid info and if not restore last valied value.
     * @param e is FocusEvent
     */
    public void focusLost(FocusEvent e) {
        // Skips revalidation, and so the action event, when nothing changed since the last
        // validation.
        if (iValid) {
            return;
        }
        revalidateText();
    }

    /**
     * Called when the field gains focus; selects the text of a
     * non-editable field.
     * @param evt is FocusEvent
     */    
    public void focusGained(FocusEvent evt) {
        // if editable is false then ignore focus
        // restore caret position back to begining
        // if user does a resize this will send
        // invalid caret position errors to stderr
        if (!isEditable()) {
            // setting these values should scroll the caret
            // back to the begining
	    setCaretPosition(0);
            // Selecting from 0 to the end keeps the caret in range after a resize.
            moveCaretPosition(getText().length());
        }
    }

    /**
      * Validates the text proposed in EditField.
      * @param notify is boolean, when true
      * a ActionEvent is sent to all registered listeners.
      * @return true if the text could not be parsed
      */
    public boolean validateText(boolean notify) {
        return validateText(notify, true);
    }


    /**
      * Validates the input text of the field.
      * @param notify is boolean and when set sents an ActionEvent
      * @param limit is boolean when set to true imply limit testing
      * @return true if the text could not be parsed
      **/
    public boolean validateText(boolean notify, boolean limit) {
        long v;
        boolean failure = false;
        // Already-valid text is not reparsed and no event is sent; the result is false.
        if (iValid) {
            return false;
        }
        try {
            // Empty or non-numeric text, or values beyond the long range, throw
            // NumberFormatException and restore the last good value.
            v = new Long(getText()).longValue();
            // Out-of-range values are clamped in iValue only; the text keeps what the user typed.
            if ((limit == true) && (v > iMax)) {
                iValue = iMax;
            } else {
                if ((limit == true) && (v < iMin)) {
                    iValue = iMin;
                }
		else{
		    iValue = v;
                }
            }
        }
        catch (NumberFormatException e) {
            // restoreText calls setText, which clears iValid, but it is set again just below.
            restoreText();
            failure = true;
        }
        // This is set even on failure, because the restored text matches iValue.
        iValid = true;
        if (notify == true && actionListener != null) {
          actionListener.actionPerformed(actEvt);
        }
        return failure;
    }

    /**
      * Sets the string text to be displayed
      * @param s is string
      **/
    public void setText(String s) {
        iValid = false;
        super.setText(s);
    }

   /**
     * Sets the LongField value to the specified long.
     * Out of limit values are clamped to the limits.
     * @param     v   the new value.
     * @see       #getValue
     */
     public void setValue(long v) {
         setValue(v, true);
     }

    /**
      * Sets the LongField value to the specified long.
      * Out of limit values are clamped to the limits.
      * @param v       the new value.
      * @param notify  send an ActionEvent to the registered listeners.
      * @see      #validateText, #getValue
      */
     public void setValue(long v, boolean notify) {
         // setText clears iValid first, so validateText really parses and clamps v.
         setText(df.format(v));
         validateText(notify);
     }

    /**
      * Sets the minimal valid number.
      * @param min    the minimum number.
      */
    public void setMinimum(long min) {
        iMin = min;
        // The width fits the longer of the two limits; with the defaults that is 20 columns for
        // "-9223372036854775808".
        setColumns(valueMaxSize());
    }

   /**
     * Sets the maximum valid number.
     * @param max    the maximum number.
     */
    public void setMaximum(long max) {
        iMax = max;
        setColumns(valueMaxSize());
    }

  /**
    * Returns the minimum number allowed in the text field.
    * @return    min
    */
    public long getMinimum() {
        return iMin;
    }

    /**
      * Returns the maximum number allowed in the text field.
      * @return    max
      */
     public long getMaximum() {
         return iMax;
     }

  /**
      * Returns boolean describing if text field is empty
      * @return    boolean
      */
    public boolean isEmpty() {
        String s;
        s = getText();
        return (s == null) || (s.length() == 0);
    }

    /**
      * Returns the long value of the number contained in the field.
      * @return    iValue
      */
    public long getValue() {
        return iValue;
    }

    private int valueMaxSize() {
	int max = Long.toString(iMax).length();
	int min = Long.toString(iMin).length();
	return (max > min ? max : min);
    }

    private void restoreText() {
	setText(df.format(iValue));
    }

    private void revalidateText() {
        iValid = false;

        validateText(true);
    }
  
  /**
      * Returns boolean describing whether text is valid
      * @return    boolean
      */
     public boolean hasValidValue() {
         return iValid;
     }

  /**
      * Forces removal of listeners.
      */
     public void pCleanUp() {
         // This guard makes cleanup run once.
         if (closing) {
             return;
         }
         closing = true;
         removeKeyListener(this);
         removeFocusListener(this);
         removeAll();
         actionListener = null;
         setDropTarget(null);
     }

  /**
    * Returns a String representation of this LongField.
    */
   public String toString() {
       return Strings.forToString(this, (super.toString() + "Value =" +
				       iValue + ", Minimum=" + 
				       iMin + ", Maximum=" +
				       iMax + ", Valid=" + iValid));
   }

}
