package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.uif.controls.UFStatusField;
import com.syrerio.uif.controls.UFStatusPanel;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

public class TWGStatusIndicationPopup extends JDialog implements WindowListener, WindowAttributeListener {
  private TWGStatusIndicator ivAnimationPanel;
  private UFStatusField ivStatusMsg;
  private UFStatusPanel ivStatusPanel;
  private Frame parent;

  private static final int X_SIZE = 400;
  private static final int Y_SIZE = 60;

  /**
   * Creates a status indication popup holding an animated status indicator
   * and a status message.
   * <p>
   *
   * @param parent Parent frame for this status indication popup.
   * @param title Title for this status indication popup.
   * @param modal Boolean indication of whether this status indication popup is modal or not.
   */
  public TWGStatusIndicationPopup(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    this.parent = parent;
    addWindowListener(this);
    ivStatusPanel = new UFStatusPanel();
    ivAnimationPanel = new TWGStatusIndicator();
    ivStatusPanel.add(ivAnimationPanel);
    ivStatusMsg = new UFStatusField(0);
    ivStatusMsg.setFont(NLSUtilities.getBoldFont());
    ivStatusPanel.add(ivStatusMsg);
    getContentPane().add(ivStatusPanel, java.awt.BorderLayout.SOUTH);
    // Follow the window attribute changes of the main console.
    TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
    // Applied once here, so the initial colors match without waiting for a change event.
    this.setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
    // Automatically set this to these size, regardless of the parent.
    setSize(X_SIZE, Y_SIZE);
  }

  /**
   *
   * @param status Commence an indication of status for this status indication popup.
   */
  public void startStatusIndicator(String status) {
    // The animation and text are set first: if the dialog is modal, setVisible(true) blocks
    // until it is hidden. The popup is positioned and shown only while hidden.
    ivAnimationPanel.startAnimation();
    ivStatusMsg.setText(status);
    if (!isShowing()) {
      setLocationRelativeTo(parent);
      setVisible(true);
    }
  }

  public void setStatusText(String status) {
    ivStatusMsg.setText(status);
  }

  /**
   * cease an indication of status for this status indication popup.
   *
   * @param status Cease status indication for this status indication popup.
   */
  public void stopStatusIndicator(String status) {
    ivAnimationPanel.stopAnimation();
    ivStatusMsg.setText(status);
  }

  /**
   * Get rid of this popup.
   *
   */
  public void dispose() {
    removeWindowListener(this);
    TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
    // After dispose these are null, so start, stop and setStatusText throw NullPointerException.
    ivAnimationPanel = null;
    ivStatusMsg = null;
    ivStatusPanel = null;
    parent = null;
    super.dispose();
  }

  /**
   *
   * @param windowAttributeEvent Event which this java bean acts upon.
   */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
    setWindowAttributes(windowAttributeEvent.getWindowAttributes());
  }

  /**
   * These legal window attributes are to be installed for TWGS StatusLine.
   *
   * @param wa Windows Attributes
   */
  public void setWindowAttributes(WindowAttributes wa) {
    // Guards against calls made after dispose has cleared the field.
    if (ivStatusMsg != null) {
      ivStatusMsg.setBackground(wa.getAppearanceColor(WindowAttributes.STATUS_BACKGND));
      ivStatusMsg.setForeground(wa.getAppearanceColor(WindowAttributes.STATUS_TEXT));
    }
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }
}
