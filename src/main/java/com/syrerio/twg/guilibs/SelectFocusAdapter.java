/*
 * Selects all of a TWGTextField's text when it gains focus; the event source must be a
 * TWGTextField.
 */
package com.syrerio.twg.guilibs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectFocusAdapter extends FocusAdapter {

  public void focusGained(FocusEvent e) {
    TWGTextField field = (TWGTextField)e.getSource();
    field.selectAll();
  }
}
