package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;
import javax.swing.text.Caret;

public class LimitField extends JTextField implements KeyListener {

  /** This field allows the user enter the contents of a single number field
    * and limits the maximum number of characters to be entered.
    * The LimitField allows a tab to be read on either left or right
    * arrow keys.
	* @param limit the maximum number of characters to be entered in the LimitField
   */
  public LimitField (int limit)
    {
    this (limit, false);
    }
    
  /** This field allows the user enter the contents of a single number field
    * and limits the maximum number of characters to be entered.
    * The LimitField allows a tab to be read on either left or right
    * arrow keys.
	* @param limit the maximum number of characters to be entered in the LimitField
	* @param upper indicates whether or not all letters should be converted to uppercase
   */
  public LimitField (int limit, boolean upper)
    {
    // If no radix is given, 16 is used, so only hexadecimal digits are accepted.
    this (limit, upper, 16);
    }
    
  /** This field allows the user enter the contents of a single number field
    * and limits the maximum number of characters to be entered.
    * The LimitField allows a tab to be read on either left or right
    * arrow keys.
	* @param limit the maximum number of characters to be entered in the LimitField
	* @param upper indicates whether or not all letters should be converted to uppercase
	* @param radix allows another radix to be used rather than the default, hexadecimal
   */
  public LimitField (int limit, boolean upper, int radix)
    {
    // The character limit also sets the column width of the field.
    super (limit); // call the superclass constructor
    addKeyListener (this);
    ivLimit = limit;
    ivUpperCase = upper;
    digit_modulus = radix;
    // The listener list is created here. Any fire method called before this point returns without
    // notifying anyone.
    evtListeners = new EventListenerList ();

    guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());
    /* set the accessible name */
    this.getAccessibleContext().
                setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, 
                                    guilibsResources, "LimitFieldAccessibleName"));
    this.getAccessibleContext().
                setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, 
                                   guilibsResources,"LimitFieldAccessibleDesc"));                                     
  }

  public void keyPressed(KeyEvent evt)
    {
    int kc = evt.getKeyCode();
    int pos = getCaretPosition();
    int len = getText().length();
    // Pressing Right at the end of the text moves focus forward. Pressing Left at the start only
    // fires a backward tab event and leaves focus where it is.
    if ((kc == KeyEvent.VK_RIGHT) && (pos == len))
      {
      /* fire a tab occurred event in the forward direction */
      fireTabOccurred(true);
      this.transferFocus();
      }
    else if ((kc == KeyEvent.VK_LEFT) && (pos == 0))
      {
      /* fire a tab occurred event in the backward direction */
      fireTabOccurred(false);
      }
    else if (kc == KeyEvent.VK_TAB)
      {
      /* fire a tab occurred event in the forward direction */
      fireTabOccurred(true);
      }
    }

  public void keyReleased(KeyEvent evt) 
    {
    String newContents = getText();
    // A text-modified event is sent only when the text differs from what it was at the previous
    // key release.
    if (!newContents.equals(contents))
      {
      /* fire an text modified event */
      fireTextModified();
      }
    contents = newContents;
    // When the field is full, a key that produced a character moves focus to the next field. Keys
    // with no character, such as arrows and Shift, do not.
    if (isAtLimit() && (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED))
      {
      /* fire a tab occurred event in the forward direction */
      fireTabOccurred(true);
      this.transferFocus();
      }
    }
    
  public void keyTyped(KeyEvent evt)
    {
    char ch = evt.getKeyChar();
    if (ivUpperCase)
      {
      // The character is upper-cased before the digit test, so a lower-case hex letter is checked
      // as an upper-case one.
      evt.setKeyChar(Character.toUpperCase(ch));
      }
    Caret blkr = getCaret();
    // A key is refused when the field is full and no text is selected, or when the character is
    // not a digit in the radix. If text is selected, typing can replace it even at the limit.
    if ((blkr.getDot() == blkr.getMark()) && (isAtLimit()) ||
        (Character.digit(ch, digit_modulus) == -1))
      {
      evt.consume();
      // The character's low byte is compared with 8, the backspace code, so backspace does not
      // beep.
      if (!evt.isActionKey() && ((byte)ch != 8))
        {
        /* if not an action key or backspace, generate a beep */
        getToolkit().beep();
        }
      }
    }    

  /** Determines if we are at or above the defined limit.
   *
   * @return boolean where true means we are at the limit and
   *         false means we are below it.
   */
  public boolean isAtLimit ()
    {
    String text = getText ();
    // The field counts as full when its length is at the limit or above it, which can happen if
    // setText puts in longer text.
    return (text.length() >= ivLimit);
    }   

  /** Add a <code>TWGLimitFieldListener</code> to the listener list.
   @param l The <code>TWGLimitFieldListener</code> to be added
   */
  public void addLimitListener (TWGLimitFieldListener l)
    {
      evtListeners.add (TWGLimitFieldListener.class, l);
    }

  /** Removes a <code>TWGLimitFieldListener</code> from the listener list.
   @param l The <code>TWGLimitFieldListener</code> to be removed
   */
  public void removeLimitListener (TWGLimitFieldListener l)
    {
      evtListeners.remove (TWGLimitFieldListener.class, l);
    }

  /** Gets called when the contents of the field change, to inform the
    * listener that text modification has occurred.
    * This is used to notify the user that something has been changed.
    */
  public void fireTextModified ()
    {
    if (evtListeners != null)
      {
      /* get the listener list */
      Object[] list = evtListeners.getListenerList ();

      /* Process the listeners last to first, notifying
         those that are interested in this event */
      for (int i = list.length - 2; i >= 0; i -= 2)
        {
        if (list[i] == TWGLimitFieldListener.class)
          {
          TWGLimitFieldEvent evt = new TWGLimitFieldEvent (this);
          evt.initTextModified (this);
          evt.deliver ((TWGLimitFieldListener)list[i + 1]);
          }
        }
      }
    }

  /** Gets called when a tab occurs, to inform the
    * listener that a tab has been entered in the limit field.
    * This is used to be able to do callbacks based on whether or
    * not a tab has been pressed.
    * @param forward indicates whether or not the tab should be
	*                handled as a forward tab (true) or backward tab
	*                (false)
    */
  public void fireTabOccurred (boolean forward)
    {
    if (evtListeners != null)
      {
      /* get the listener list */
      Object[] list = evtListeners.getListenerList ();

      /* Process the listeners last to first, notifying
         those that are interested in this event */
      for (int i = list.length - 2; i >= 0; i -= 2)
        {
        // Each listener gets a fresh event object, so one listener cannot change the event another
        // one receives.
        if (list[i] == TWGLimitFieldListener.class)
          {
          TWGLimitFieldEvent evt = new TWGLimitFieldEvent (this);
          evt.initTabOccurred (this,forward);
          evt.deliver ((TWGLimitFieldListener)list[i + 1]);
          }
        }
      }
    }

 private int ivLimit = 0;
 private boolean ivUpperCase = false;
 private int digit_modulus = 0;
 private String contents = "";
 private EventListenerList evtListeners = null;
 private static String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
 private ResourceBundle guilibsResources = null;
}
