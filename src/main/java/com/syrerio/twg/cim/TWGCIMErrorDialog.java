/*
 * Shows a modal error dialog with a message, a read-only text line, the look-and-feel error icon
 * and one localized Ok button. showErrorDialog is the only entry point. It finds an owning UFFrame
 * above the given component, builds and lays out the dialog, and centers it. It then blocks in
 * show() until actionPerformed disposes the dialog. The call returns the input_text field, which
 * the shown code only ever sets to null, so a dismissed dialog yields null; a null parent yields
 * an empty string and no dialog is shown.
 */
package com.syrerio.twg.cim;

import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class TWGCIMErrorDialog extends JDialog implements ActionListener {
  /**
   * Value returned by showErrorDialog once the modal show() returns; the constructor and the Ok
   * action both reset it to null.
   */
  private String input_text;
  private JButton ok_button;
  private JTextField input_field;
  private JLabel icon_area;
  /**
   * Created with the dialog and placed in the west area of the content pane by showErrorDialog
   * through getIcon.
   */
  private ErrorIcon icon = new ErrorIcon();



  /**
   * Private so dialogs are built only through showErrorDialog; a null frame gives a dialog with no
   * owner.
   */
  private TWGCIMErrorDialog(UFFrame parent) {
    super(parent);
    input_text = null;
  }


  public ErrorIcon getIcon() {
    return icon;
  }


  public static String showErrorDialog(
    JComponent parent, String title_text, String message_text, String initial_text) {

    // With no component to start from, no dialog is built and the empty string comes back, which
    // differs from the null a dismissed dialog returns.
    if (parent == null)
      return new String("");

    // The Ok caption comes from key "Ok" in the default-locale bundle; a missing bundle or key
    // throws MissingResourceException before any window exists.
    ResourceBundle cimResources = ResourceBundle.getBundle("com.syrerio.twg.cim.TWGCIMResources",Locale.getDefault());

    UFFrame frame = null;
    // Climbs the parent chain until a parent is a UFFrame; if the top is reached first, frame
    // stays null and the dialog has no owner. Any kind of Container may be passed on the way.
    Container ancestor = parent;
    while(frame == null  &&  ancestor != null) {
      if (ancestor.getParent() instanceof UFFrame)
        frame = (UFFrame) ancestor.getParent();
      else
        ancestor = ancestor.getParent();
    }

    TWGCIMErrorDialog dlg = new TWGCIMErrorDialog(frame);

    dlg.setTitle(title_text);

    JTextArea message_area = new JTextArea();
    message_area.setText(message_text);
    message_area.setEditable(false);
    // Giving the read-only area the content pane background makes it look like a label while it
    // keeps the message's line breaks.
    message_area.setBackground(dlg.getContentPane().getBackground());

    JPanel button_panel = new JPanel();
    button_panel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
    button_panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    dlg.ok_button = new JButton(cimResources.getString("Ok"));
    dlg.ok_button.setActionCommand("ok");
    dlg.ok_button.addActionListener(dlg);
    dlg.ok_button.setEnabled(true);
    button_panel.add(dlg.ok_button);

    dlg.input_field = new JTextField();
    dlg.input_field.setEditable(false);
    dlg.input_field.setBackground(dlg.getContentPane().getBackground());

    // A null or empty initial_text leaves the field blank; otherwise the field shows that text,
    // still read-only.
    if (initial_text != null  &&  initial_text.length() > 0) {
      dlg.input_field.setText(initial_text);
      dlg.ok_button.setEnabled(true);
    }

    // Caret at 0 keeps the start of a text longer than the field in view.
    dlg.input_field.setCaretPosition(0);

    dlg.icon_area = new JLabel();
    dlg.icon_area.setHorizontalAlignment(SwingConstants.CENTER);
    dlg.icon_area.setVerticalAlignment(SwingConstants.CENTER);
    dlg.icon_area.setHorizontalTextPosition(SwingConstants.LEFT);

    dlg.icon_area.setPreferredSize(new Dimension(
      dlg.icon_area.getPreferredSize().width*2,
      dlg.icon_area.getPreferredSize().height*2));

    // 10 pixels above and below and 5 at each side, used for both grid cells.
    Insets i = new Insets(10, 5, 10, 5);

    JPanel message_panel = new JPanel();
    message_panel.setLayout(new GridBagLayout());

    // Message in row 0 and text field in row 1; both stretch to the panel width (weightx 1.0), but
    // with weighty 0.0 neither row takes extra height.
    makeGridBagLayoutItem(message_panel, message_area, 0, 0, 1, 1, 1.0, 0.0, i);
    makeGridBagLayoutItem(message_panel, dlg.input_field, 0, 1, 1, 1, 1.0, 0.0, i);

    dlg.getContentPane().setLayout( new BorderLayout() );
    dlg.getContentPane().add(button_panel, BorderLayout.SOUTH);
    dlg.getContentPane().add(dlg.getIcon(), BorderLayout.WEST);
    dlg.getContentPane().add(message_panel, BorderLayout.CENTER);

    // pack sizes the dialog from its children; the font is copied to the message area only
    // afterwards, so the packed size reflects the text area's original font.
    dlg.pack();
    message_area.setFont( dlg.getContentPane().getFont() );

    // Centering uses the packed size, and setSize then fixes 410 by 160 without moving the corner;
    // e.g. a 1920 by 1080 screen and a packed 300 by 120 dialog give x = 810, y = 480.
    Dimension dsize = dlg.getToolkit().getScreenSize();
    int x = (dsize.width-dlg.getSize().width)/2;
    int y = (dsize.height-dlg.getSize().height)/2;
    dlg.setLocation(x, y);
    dlg.setSize(new Dimension(410, 160));
    // Modal, so show() blocks this thread until actionPerformed disposes the dialog; only then is
    // input_text read.
    dlg.setModal(true);
    dlg.input_field.requestFocus();
    dlg.show();

    return dlg.input_text;
  }


  /**
   * The Ok button is the only registered source; clearing input_text and disposing releases the
   * blocked show() in showErrorDialog.
   */
  public void actionPerformed(ActionEvent e) {
    input_text = null;
    dispose();
  }


  /**
   * Adds comp to cont and assigns its grid cell; cont must already use a GridBagLayout or the cast
   * throws ClassCastException, and a null Insets keeps the default zero insets.
   */
  private static void makeGridBagLayoutItem(
    Container cont, Component comp,
    int x, int y, int w, int h, double weightx, double weighty, Insets i) {

    GridBagLayout gbl = (GridBagLayout) cont.getLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    c.gridx = x;
    c.gridy = y;
    c.gridwidth = w;
    c.gridheight = h;
    c.weightx = weightx;
    c.weighty = weighty;
    if (i != null)
      c.insets = i;

    cont.add(comp);
    gbl.setConstraints(comp, c);
  }



// inner classes


  class ErrorIcon extends JPanel {
    /**
     * Read from the look-and-feel defaults when the panel is created; paintComponent and
     * getPreferredSize both assume it is non-null.
     */
    private Icon icon = UIManager.getIcon("OptionPane.errorIcon");

    public ErrorIcon() {
    }

    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      // Centers the icon when the panel is larger and otherwise draws at the edge; e.g. a 32-wide
      // icon in a 64-wide panel gives x = (64-32)/2 = 16.
      int x = 0, y = 0;
      if (getWidth() > icon.getIconWidth())
        x = (getWidth()-icon.getIconWidth())/2;

      if (getHeight() > icon.getIconHeight())
        y = (getHeight()-icon.getIconHeight())/2;

      icon.paintIcon(this, g, x, y);
    }

    /**
     * Twice the icon size, which leaves half an icon of margin on each side once centered.
     */
    public Dimension getPreferredSize() {
      return new Dimension(icon.getIconWidth()*2,icon.getIconHeight()*2);
    }
  }
}
