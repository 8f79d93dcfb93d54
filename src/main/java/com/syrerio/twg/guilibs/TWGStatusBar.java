package com.syrerio.twg.guilibs;

/**
 * A class for controlling StatusBar Class in TWGS
 *
 */
public class TWGStatusBar extends StatusBar {
  public TWGStatusBar() {
    // Create the in-process indicator
    super(new TWGStatusIndicator());
  }

  /**
   * These legal window attributes are to be installed for TWGS StatusBar.
   *
   * @param wa Windows Attributes
   */
  public void setWindowAttributes(WindowAttributes wa) {
    // The colors are applied only when the inherited message field exists; otherwise the
    // attributes are ignored.
    if (ivStatusMsg != null) {
      setMsgBackground(wa.getAppearanceColor(WindowAttributes.STATUS_BACKGND));
      setMsgForeground(wa.getAppearanceColor(WindowAttributes.STATUS_TEXT));
    }
  }
}
