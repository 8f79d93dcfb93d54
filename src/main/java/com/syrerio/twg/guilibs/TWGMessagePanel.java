/*
 * Builds a message panel laid out left to right: an icon chosen by message type, then a client
 * panel. The client panel's centre holds a word-wrapped text label, and its bottom holds a button
 * group with a single OK button. Labels and accessible text come from the GeneralResources bundle
 * for the default locale. Clicks on OK go straight to the owner listener with the action command
 * OK_BUTTON, so the owner tells this button apart by that command. setMessage may grow the text
 * rows after construction, and pCleanUp detaches the listener and drops child components once the
 * dialog is done.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.border.EmptyBorder;

/**
 * <P><B>Description:</B>
 *    <BR>The TWGMessagePanel class provides an informational, warning, or error dialog for the console.
 */

public class TWGMessagePanel extends TWGDialogPanel
{
  private ActionListener parent = null;
  private ImageIcon msgicon = null;
  private JLabel iconlabel = null;
  private TWGDialogPanel clientpanel = null;
  private TWGDialogPanel msgpanel = null;
  private TWGDialogTextAreaLabel msgtext = null;
  private TWGButtonGroup buttongroup = null;
  private UFButton okbutton = null;
  /**
   * Bundle base name, passed to NLSUtilities together with the loaded bundle on each string
   * lookup.
   */
  private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = null;
  /**
   * Default text area size; setMessage also uses these to decide when to add rows and how many.
   */
  private static int DEF_ROWS = 5;
  private static int DEF_COLS = 35;

  /**
   * Action command of the OK button
   */
  public static final String OK_BUTTON = "TWGMessagePanel.OKButton";

  /**
   * Creates a new TWGMessagePanel.
   * @param owner the parent of the dialog
   * @param msg message to be displayed
   * @param messageType type of message: 0 error, 1 information, 2 warning
   */
  public TWGMessagePanel(ActionListener owner, String msg, int messageType)
  {
    parent = owner;

    // Loaded before the switch because every icon, button and accessible string below is looked up
    // in it.
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());

    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    String iconAccName = "";
    String iconAccDesc = "";
    // Only 0, 1 and 2 are handled; any other value leaves msgicon null and both accessible strings
    // empty, so the label shows no image.
    switch(messageType)
    {
      case 0:
      {
        msgicon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/error.gif"));
        msgicon.setDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ErrorIconAccessibleName"));

        iconAccName = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ErrorIconAccessibleName");
        iconAccDesc = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ErrorIconAccessibleDesc");
      } break;

      case 1:
      {
        msgicon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/info.gif"));
        msgicon.setDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "InformationIconAccessibleName"));

        iconAccName = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "InformationIconAccessibleName");
        iconAccDesc = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "InformationIconAccessibleDesc");
      } break;

      case 2:
      {
        msgicon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/warning.gif"));
        msgicon.setDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "WarningIconAccessibleName"));

        iconAccName = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "WarningIconAccessibleName");
        iconAccDesc = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "WarningIconAccessibleDesc");
      } break;

    }

    iconlabel = new JLabel(msgicon);
    iconlabel.getAccessibleContext().setAccessibleName(iconAccName);
    iconlabel.getAccessibleContext().setAccessibleDescription(iconAccDesc);
    iconlabel.setBorder(new EmptyBorder(15, 15, 15, 15));

    msgtext = new TWGDialogTextAreaLabel(DEF_ROWS, DEF_COLS);
    msgtext.setLineWrap(true);
    msgtext.setText(msg);

    msgpanel = new TWGDialogPanel(new BorderLayout());
    msgpanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    msgpanel.add(msgtext, BorderLayout.CENTER);

    buttongroup = new TWGButtonGroup(0);
    buttongroup.setClassToImitate(JMenu.class);
    buttongroup.setName("buttonGroup");
    // Glue goes in before the OK button so the button is pushed to the trailing end of the row.
    buttongroup.add(Box.createHorizontalGlue());
    buttongroup.setBorder(new EmptyBorder(10, 10, 10, 10));

    okbutton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButton"), true);
    okbutton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButtonAccessibleDesc"));
    // The owner receives the click directly; this panel installs no listener of its own.
    okbutton.addActionListener(parent);
    okbutton.setActionCommand(OK_BUTTON);

    buttongroup.add(okbutton);

    clientpanel = new TWGDialogPanel(new BorderLayout());

    clientpanel.add(msgpanel, BorderLayout.CENTER);
    clientpanel.add(buttongroup, BorderLayout.SOUTH);

    this.add(iconlabel);
    this.add(clientpanel);
  }

  /**
   * Sets the text of the message to be displayed.
   * @param msg the message text
   */
  public void setMessage(String msg)
  {

    // Text longer than DEF_ROWS*DEF_COLS (175 characters) gets extra rows: 350 characters give
    // 350/35+2 = 12 rows. Shorter text keeps the current row count, so rows never shrink. A null
    // msg throws at length().
    if (msg.length()>DEF_ROWS*DEF_COLS)
     msgtext.setRows(msg.length()/DEF_COLS+2);
    msgtext.setText(msg);

  }

  public void setBackground(Color c)
  {
    super.setBackground(c);

    // The null checks let this run before the constructor has assigned these children.
    if (buttongroup!=null)
     buttongroup.setBackground(c);

    if (msgtext!=null)
     msgtext.setBackground(c);

  }

  public void setForeground(Color c)
  {

    // Only the message text is recoloured; the panel's own foreground is left unchanged.
    if (msgtext!=null)
     msgtext.setForeground(c);

  }


  /**
   * Returns the TWGDialogTextAreaLabel object that contains the message
   * @return the message text field
   */
  public TWGDialogTextAreaLabel getMessageField()
  {
    return msgtext;
  }

  public UFButton getOKButton()
  {
    return okbutton;
  }

  public void pCleanUp()
  {
    // The listener is removed before okbutton is nulled, since the reference is needed to detach
    // it. Each field is dereferenced and then cleared, so a second call throws
    // NullPointerException; msgtext is left in place.
    okbutton.removeActionListener(parent);
    okbutton = null;

    this.removeAll();

    clientpanel.removeAll();
    clientpanel = null;

    msgpanel.removeAll();
    msgpanel = null;

    buttongroup.removeAll();
    buttongroup = null;

    msgicon = null;
    iconlabel = null;
  }

}
